/*
 * Corrects the header of a stored foreign-currency document and rewrites it in several tables. The
 * constructor reads settings through IniXml and opens one JDBC connection that every query shares.
 * It then reads option flags and default values and builds the form. If a document number was
 * passed, it loads the document's two header rows and its item rows, and locks everything except
 * the header fields. The ctrl_* checks run in a fixed order and fill shared fields (partner,
 * currency, warehouse, tax data) that the update methods read later. Pressing OK validates, then
 * updates tizdgla_vp, tizdglad_vp, the item rows and, when enabled, the tira row in one
 * transaction.
 */
package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

/**
 * Holds the whole form state in instance fields. Validation methods write lookup results into
 * these fields, and the update methods read them back, so the order of calls between the two
 * matters.
 */
public class Vp03p20_2 extends MyJFrame implements ActionListener {

	/**
	 * Name of the help file. The help button opens helpDirectory + "/" + w_prghelp + ".pdf", so
	 * with this value the file is Vp03p20_2.pdf.
	 */
	public String w_prghelp= "Vp03p20_2";
	/**
	 * Directory and viewer settings read from IniXml in the constructor. Each falls back to "N/A"
	 * when the key is absent.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	
	/**
	 * Connection settings read from IniXml. They are used once, in the constructor, to open con.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * The single connection used by every query and update here. OK turns off auto-commit around
	 * the updates, and closing the window closes it.
	 */
	public Connection	con; 
	
	/**
	 * Pattern for the date fields, replaced by the IniXml value. Code that slices the date text
	 * takes day from positions 0-1, month from 3-4 and year from 6 on. Any pattern must keep that
	 * day, separator, month, separator, year layout.
	 */
	public String	dateFormat = "dd/MM/yyyy";  
	String stdateFormat = "dd.MM.yyyy";
   	
   	/**
   	 * Session values copied from args[0] to args[6]. They appear in every WHERE clause and in the
   	 * log call. p_godina must equal the year of the document date.
   	 */
   	public String  p_poduzece    = "0";
   	public String  p_nivo        = "0";
   	public String  p_skladiste   = "0";
   	public String  p_trgovina    = "0";
   	public String  p_godina      = "0";
   	public String  p_status      = "0";
   	public String  p_operater    = "";
   	/**
   	 * Document to load, taken from args[8]. It stays 0 when that slot is missing or not numeric,
   	 * and then nothing is loaded.
   	 */
   	public int     p_brojizd     = 0;
	
   	/**
   	 * w_tipizda is parsed with Integer.parseInt and written to the tipizda column of both header
   	 * tables on every update.
   	 */
   	String p_tipizda = "5";
   	String w_tipizda = "5";
   	/**
   	 * Flags read from tchk by read_chk and citaj_dalioj. Only w_dali_ira and w_dali_600 affect
   	 * this window: the first decides whether the tira row is updated, the second whether that
   	 * update filters on oj.
   	 */
   	int w_dali_300    = 0;
   	int w_dali_310    = 0;
   	int w_dali_600    = 0;
   	int w_dali_ira    = 0;
   	int w_dali_stazal = 0;
   	int w_dali_force  = 0;
   	int w_dali_komadi = 0;
   	int w_dali_netto  = 0;
   	int w_dali_rabat  = 0;
   	/**
   	 * Set by ctrl_sifskla from the ira column of tskladis. When w_dali_600 is 1 and this is
   	 * nonzero, it replaces the warehouse code in the oj filter of the tira update.
   	 */
   	int oj_za_iru     = 0;
   	
   	
   	/**
   	 * poruka is the status line. Red text marks a failed check and dark green marks a successful
   	 * update.
   	 */
   	JLabel poruka, linija, linija1;
   	/**
   	 * Header fields. ctrl_* and the update methods read their text, so the format given to each
   	 * constructor decides what text they parse.
   	 */
   	public JFormattedTextField w_brojizd, w_datizd, w_datdvo;
   	public final JFormattedTextField w_sifpart;
   	public JFormattedTextField w_nazpart1, w_sifskla, w_rabgla, w_nazskla;
   	public JFormattedTextField w_sifprom, w_nazprom, w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo;
    public JFormattedTextField w_nacin_otp; 
    public JTextArea w_komentar, w_komentar1;
   	public JFormattedTextField w_sifval, w_tecaj, w_sifdrz, w_sysdat, w_redbr;
   	/**
   	 * Item entry fields. Here they only show loaded items. protect_glava disables them once the
   	 * document is read.
   	 */
   	public JFormattedTextField w_sifart, w_artikal, w_nazart, w_nazartd, w_jm;
   	public JFormattedTextField w_kolicina, w_komada, w_tezina, w_cijena, w_cijenad, w_rabat, w_iznos, w_iznosd, w_nadzor;
   	
   	/**
   	 * Pick lists. Each is built around the text field passed to its constructor.
   	 */
   	Tpartner_Combo       Csifpart;
   	Ttrgovine_Combo      Csiftrg;
   	Tskladis_Combo       Csifskla;
   	TvrpromVpi_Combo	 Csifprom;
   	Tobracpp_Combo       Cobracpp;
   	Tvalute_Combo        Csifval;
   	Tdrzava_Combo        Cdrzava;
   	TartikliN_Combo      Cartikli;
   	
   	public JFrame 		frame;
   	/**
   	 * Calling window. It is told to refresh when this window closes.
   	 */
   	Vp03p20             parent;
   	Vp03p20_2			f1;

   	/**
   	 * Print-variant switches read from the Vp03p20_6 check rows by read_chk_1. The print button
   	 * runs Vp03p20_31 when the first is 1 and Vp03p20_32 when the second is 1; both can run.
   	 */
   	int tip_racuna_1  = 0;
   	int tip_racuna_2  = 0;
   	int tip_racuna_3  = 0;
   	int tip_racuna_4  = 0;
   	int tip_racuna_5  = 0;
	  	
   	private JTable jt; 
   	/**
   	 * Fixed row count of the item table. getFileStats creates exactly this many rows, and loaded
   	 * items go to row brstaiz - 1.
   	 */
   	public int wbrojac = 299;
   	public int w_broj_stavke = 0;
	/**
	 * Scratch fields reused by every date conversion. novi_datum keeps the last converted date,
	 * and that is what the tira log line records.
	 */
	String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * Defaults read from the Vp03p20_2 check rows in the constructor. A missing or non-numeric
	 * value leaves 0.
	 */
	public int d_obracpp  = 0;
	public int d_sifdrz   = 0;
	public int d_sifpart  = 0;
	public int d_sifprom  = 0;
	public int d_sifval   = 0;
	public double d_tecaj = 0;
	public double old_iznos  =  0;
	public double old_iznosd =  0;
	
	JComponent p_artikal;
	public final JButton wartikli;
	public final JButton wkomentar; 
	public final JButton wkomentar1;
		
	/**
	 * Twelve column titles. They must stay in step with the twelve columns that getFileStats fills
	 * and citaj_podatke writes, at indexes 0 to 11.
	 */
	String[] titles = { 
		    "Red.br",
		    "Artikal",
		    "Naziv artikla",
		    "JM ",
		    "Kolicina",
		    "Komada",
		    "Netto",
		    "Cijena",
		    "Cijena dev.",
		    "Rabat",
		    "Iznos",
		    "Iznosd", };
	
	/**
	 * Allowed partner code range. It comes from the Mp08p01 check rows "OD" and "DO" and otherwise
	 * stays 0 to 9999999. ctrl_sifpart rejects codes outside it.
	 */
	public int w_partod          = 0;
	public int w_partdo          = 9999999;
	
	/**
	 * Keys of the update statements. insert_brojizd selects the document rows, insert_brojfak is
	 * passed to the print programs, and insert_redbri selects the tira row. citaj_podatke fills
	 * all three.
	 */
	int insert_brojizd           = 0;
	int insert_brojfak           = 0;
	int insert_redbri            = 0;
	
	public boolean w_debug       = true;
	
	/**
	 * Set by ctrl_obracpp from tobracpp.dalipdv. It is reset to 1 when the code is not found.
	 */
	int tobracpp_dalipdv         = 1;
	/**
	 * Article data cached by read_art_1 for the last looked-up item.
	 */
	public String tartikli_ambalaza  = "";
	public String tartikli_nazart    = "";
	public String tartikli_jm        = "";
	public int tartikli_sifrogr      = 0;
	public int tartikli_sifpor       = 0;
	public double tartikli_pet       = 0;
	
	/**
	 * Currency data. ctrl_sifval sets the code, short name and jedinica, and ctrl_tecaj copies the
	 * entered rate into tvaluta_tecaj. The price-conversion listeners and read_art_1 use the last
	 * values stored.
	 */
	public int    tvaluta_sifval     = 0;
	public String tvaluta_kratval    = "";
	public double tvaluta_jedinica   = 0;
	public double tvaluta_tecaj      = 0;
	
	double tporstop_stopa1;
	String tporstop_oznaka1;
	double tporstop_stopa2;
	String tporstop_oznaka2;
	double tporstop_stopa3;
	String tporstop_oznaka3;
	double tporstop_stopa4;
	String tporstop_oznaka4;

	/**
	 * Contract state. citaj_ugovor sets tugovor_datvaz, or clears it when tugosta has no rows for
	 * that date. citaj_ugovor_artikal fills price and discount for one article from that date's
	 * rows.
	 */
	String tugovor_datvaz = "";
	double tugovor_cijena = 0;
	double tugovor_rabat  = 0;

	/**
	 * Partner data set by ctrl_sifpart. vlapart goes to both header tables and pdvbroj to the
	 * maticni column of tira.
	 */
	String tpartner_nazpart  = "";
	String tpartner_pdvbroj  = "";
	int    tpartner_vlapart  = 0;
	
    /**
     * Decimal places for both price conversions. At 2, a converted price of 10.3333 becomes 10.33.
     */
    public int w_zaokruzi_dev = 2;
    double old_kolicina = 0;
    double old_mpcije   = 0;
    double old_dmpcije  = 0;
    double new_kolicina = 0;
    double new_mpcije   = 0;
    double new_dmpcije  = 0;

	double tzalihe_kolzal = 0;
	double tzalihe_vrizal = 0;
	double tzalihe_kolizl = 0;
	double tzalihe_vriizl = 0;
	double tzalihe_razlcije = 0;
    
	String w_sifpor = "";
	
	double w_ira_ukupno = 0;
	double w_ira_osnovica22 = 0;
	double w_ira_porez22 = 0;
	double w_ira_osnovica0 = 0;
	double w_ira_osnovica10 = 0;
	double w_ira_porez10 = 0;
	double w_ira_iznosd = 0;
	
	/**
	 * Builds the window from the launcher's argument array. Slots 0-6 are the session values, slot
	 * 8 the document number and slot 10 the warehouse. The steps must stay in order: settings,
	 * connection, flags, defaults, widgets, listeners, layout, and last the document load, which
	 * writes into the finished widgets. ParseException comes from the MaskFormatter masks.
	 */
	public Vp03p20_2(String[] args, Vp03p20 prnt ) throws ParseException { 	

    	super.setTitle("Devizni ra\u010dun - ispravak glave");
	    setSize(1010, 768);
	    Fun.center(this);  
   
	    p_poduzece    = args[0];
   	    p_nivo        = args[1];
   	    p_skladiste   = args[2];
	    p_trgovina    = args[3];
   	    p_godina      = args[4];
   	    p_status      = args[5];
   	    p_operater    = args[6];
   	    
   	    f1 = this;
		parent = prnt;

		try {
   	       p_brojizd      = Integer.parseInt(args[8]);
		}
		catch (Exception ep){ p_brojizd = 0;}
		     	    
      	// Fills IniXml.opcije. A failure is only printed, so every setting then takes its "N/A" or
      	// default value.
      	try { IniXml.IniXml();}
		   catch (Exception ep)  {ep.printStackTrace();}
 		helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
 		databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
 		pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
 		acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
 		dbDriver = IniXml.opcije.get("dbDriver" , "N/A");
 		dbUrl = IniXml.opcije.get("dbUrl" , "N/A");
 		dbUser = IniXml.opcije.get("dbUser" , "N/A");
 		dbPassword = IniXml.opcije.get("dbPassword" , "N/A");
 		dateFormat = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");
   	    
	      try
	       {
		         String databaseDriverName = dbDriver;
		         // Loads the configured driver class by name and connects. On failure con stays
		         // null, and each later query fails inside its own try block and reports false.
		         Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection(dbUrl, dbUser,dbPassword );
	       }
	      catch (Exception sqle)
	       { 
	  		 sqle.printStackTrace();
	  		 System.out.println( sqle.getMessage() );
	       }
	      // These reads need con, so they must follow the connection. They run before the widgets
	      // exist; citaj_dalioj writes its message into poruka, which is still null here, and its
	      // catch then returns true.
	      read_chk();
	      read_chk_1();
		  citaj_dalioj();
      try {
    	  // Each value is read separately so that one missing or non-numeric check row does not
    	  // prevent the others from loading.
    	  w_partod = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp08p01", "OD").trim());
      }
      catch (Exception e) {}
      try {
    	  w_partdo = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp08p01", "DO").trim());
      }
      catch (Exception e) {}
      try {
    	  d_obracpp = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "OBRACPP").trim());
      }
      catch (Exception e) {}
      try {
    	  d_sifdrz = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "SIFDRZ").trim());
      }
      catch (Exception e) {}
      try {
    	  d_sifpart = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "SIFPART").trim());
      }
      catch (Exception e) {}
      try {
    	  d_sifprom = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "SIFPROM").trim());
      }
      catch (Exception e) {}
      try {
    	  d_sifval = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "SIFVAL").trim());
      }
      catch (Exception e) {}
      try {
    	  d_tecaj = Double.parseDouble(Fun.GetCheck(con, p_poduzece, "Vp03p20_2", "TECAJ").trim());
      }
      catch (Exception e) {}

      // Shows the document number read-only. Focus that reaches it is passed on by its focus
      // listener.
      DecimalFormat f_brojizd = new DecimalFormat("#####0");
	  w_brojizd = new JFormattedTextField(f_brojizd);
	  w_brojizd.setValue(new Integer(p_brojizd));
	  w_brojizd.setEditable(false);
	  w_brojizd.setColumns(6);
	  w_brojizd.setHorizontalAlignment(SwingConstants.RIGHT);
	  w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
	  JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta")); l_brojizd.setLabelFor(w_brojizd);  
      
		// Document date. It is editable and defaults to today. citaj_podatke replaces it with the
		// stored date, and the year must match p_godina.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datizd.setValue(new java.util.Date());
	    w_datizd.setEditable(true);
	  	w_datizd.setColumns(6);
	  	w_datizd.setHorizontalAlignment(SwingConstants.RIGHT);
	  	w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
	    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta")); l_datizd.setLabelFor(w_datizd);

		// Not placed on the form. It holds the due date that mijenjaj_glavu_fakture computes
		// before writing it to tira.
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datdvo.setValue(new java.util.Date());
		
	      DecimalFormat f_sifpart = new DecimalFormat("#####0");
		  w_sifpart = new JFormattedTextField(f_sifpart);
		  w_sifpart.setValue(new Integer(0));
		  w_sifpart.setEditable(true);
		  w_sifpart.setColumns(6);
		  w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca"));
		  JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra kupca")); l_sifpart.setLabelFor(w_sifpart);
	    
	      // Warehouse field. It cannot be edited or focused, and its pick list is disabled further
	      // down, so the value from args[10] or the session stays fixed.
	      DecimalFormat f_sifskla = new DecimalFormat("###0");
		  w_sifskla = new JFormattedTextField(f_sifskla);
		  w_sifskla.setValue(new Integer(0));
		  w_sifskla.setEditable(false);
		  w_sifskla.setFocusable(false);
		  w_sifskla.setColumns(6);
		  w_sifskla.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		  JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta")); l_sifskla.setLabelFor(w_sifskla);
			
		  DecimalFormat f_sifprom = new DecimalFormat("###0");
		  w_sifprom = new JFormattedTextField(f_sifprom);
		  w_sifprom.setValue(new Integer(0));
		  w_sifprom.setEditable(true);
		  w_sifprom.setColumns(2);
		  w_sifprom.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		  JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa")); l_sifprom.setLabelFor(w_sifprom);

         DecimalFormat f_obracpp = new DecimalFormat("#0");
		 w_obracpp = new JFormattedTextField(f_obracpp);
		 w_obracpp.setValue(new Integer(0));
		 w_obracpp.setEditable(true);
		 w_obracpp.setColumns(2);
		 w_obracpp.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_obracpp.setToolTipText(Fun.Convert("Obr.poreza"));
		 JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza")); l_obracpp.setLabelFor(w_obracpp);

		  // Header discount. read_art_1 copies it into an item's discount when that item has none,
		  // and focusing it while it is zero loads contract terms through citaj_ugovor.
		  DecimalFormat f_rabgla = new DecimalFormat("#,##0.00");
			 w_rabgla = new JFormattedTextField(f_rabgla);
			 w_rabgla.setValue(new Integer(0));
			 w_rabgla.setEditable(true);
			 w_rabgla.setColumns(6);
			 w_rabgla.setHorizontalAlignment(SwingConstants.RIGHT);
			  w_rabgla.setToolTipText(Fun.Convert("Rabat koji ce biti ponu\u0111en u svim stavkama"));
			 JLabel l_rabgla = new JLabel(Fun.Convert("Rabat")); l_rabgla.setLabelFor(w_rabgla);
		
		 // Payment days. mijenjaj_glavu_fakture adds this many days to the document date to get
		 // the due date, and it is stored as rokdvo.
		 DecimalFormat f_dvo = new DecimalFormat("##0");
		 w_dvo = new JFormattedTextField(f_dvo);
		 w_dvo.setValue(new Integer(0));
		 w_dvo.setEditable(true);
		 w_dvo.setColumns(3);
		 w_dvo.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_dvo.setToolTipText(Fun.Convert("DVO"));
		 JLabel l_dvo = new JLabel(Fun.Convert("DVO")); l_dvo.setLabelFor(w_dvo);

		 // The first text area is stored in tizdgla_vp.komentar, the second in
		 // tizdglad_vp.komentar. Both start as a single space.
		 w_komentar = new JTextArea(2,50);
		 w_komentar.setLineWrap(true);
		 w_komentar.setText(" ");
	     JScrollPane komentar_pane = new JScrollPane(w_komentar);
	     JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		 w_komentar.setToolTipText(Fun.Convert("Komentar"));
		 
		 w_komentar1 = new JTextArea(2,50);
		 w_komentar1.setLineWrap(true);
		 w_komentar1.setText(" ");
	     JScrollPane komentar_pane1 = new JScrollPane(w_komentar1);
	     JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar kraj"));
		w_komentar1.setToolTipText(Fun.Convert("Komentar kraj"));

		DecimalFormat f_sifval = new DecimalFormat("##0");
		 w_sifval = new JFormattedTextField(f_sifval);
		 w_sifval.setValue(new Integer(0));
		 w_sifval.setEditable(true);
		 w_sifval.setColumns(3);
		 w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
		 JLabel l_sifval = new JLabel(Fun.Convert("Valuta")); l_sifval.setLabelFor(w_sifval);
		 
		 // The rate is shown with six decimals. ctrl_tecaj rejects zero or negative values before
		 // the rate is used in any conversion.
		 DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
		 w_tecaj = new JFormattedTextField(f_tecaj);
		 w_tecaj.setValue(new Double(0));
		 w_tecaj.setEditable(true);
		 w_tecaj.setColumns(6);
		 w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
		 JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj")); l_tecaj.setLabelFor(w_tecaj);

         DecimalFormat f_sifdrz = new DecimalFormat("##0");
		 w_sifdrz = new JFormattedTextField(f_sifdrz);
		 w_sifdrz.setValue(new Integer(0));
		 w_sifdrz.setEditable(true);
		 w_sifdrz.setColumns(3);
		 w_sifdrz.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_sifdrz.setToolTipText(Fun.Convert("Jezik na kojemu je ra\u010dun"));
		 JLabel l_sifdrz = new JLabel(Fun.Convert("Jezik ra\u010duna")); l_sifdrz.setLabelFor(w_sifdrz);

		 // The number typed here is written to the pronal column of tizdgla_vp. tizdglad_vp always
		 // gets 0 in that column.
		 DecimalFormat f_nadzor = new DecimalFormat("#####0");
		 w_nadzor = new JFormattedTextField(f_nadzor);
		 w_nadzor.setValue(new Integer(0));
		 w_nadzor.setEditable(true);
		 w_nadzor.setColumns(5);
		 w_nadzor.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_nadzor.setToolTipText(Fun.Convert("Broj u nadzornoj knjizi"));
		 JLabel l_nadzor = new JLabel(Fun.Convert("Nadzorna knjiga br.")); l_nadzor.setLabelFor(w_nadzor);

	     // Today's date, not placed on the form. It is written to the sysdat column of both header
	     // tables.
	     w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_sysdat.setValue(new java.util.Date());
		 
	     DecimalFormat f_redbr = new DecimalFormat("##0");
		 w_redbr = new JFormattedTextField(f_redbr);
		 w_redbr.setValue(new Integer(0));
		 w_redbr.setEditable(false);
		 w_redbr.setFocusable(false);
		 w_redbr.setColumns(3);
		 w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
		 JLabel l_redbr = new JLabel(Fun.Convert("Red.br.")); l_redbr.setLabelFor(w_redbr);
		 
   	     // A 25-character mask where every position accepts any character, so barcodes, character
   	     // codes and numeric codes all fit. ctrl_art decides which kind was typed.
   	     MaskFormatter f_artikal;
   	     f_artikal = new MaskFormatter("*************************");
   	     w_artikal = new JFormattedTextField(f_artikal);
		 w_artikal.setValue(new String(" "));
		 w_artikal.setEditable(true);
		 w_artikal.setColumns(9);
		 w_artikal.setToolTipText(Fun.Convert("Artikal,barcod,..."));
		 JLabel l_artikal = new JLabel(Fun.Convert("Artikal,barcod,..")); l_artikal.setLabelFor(w_artikal);
		 
		 // Resolved article number. It is set only by the lookups in ctrl_art and by
		 // citaj_podatke, never typed.
		 DecimalFormat f_sifart = new DecimalFormat("#######0");
		 w_sifart = new JFormattedTextField(f_sifart);
		 w_sifart.setValue(new Integer(0));
		 w_sifart.setEditable(false);
		 w_sifart.setFocusable(false);
		 w_sifart.setColumns(6);
		 w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
		 JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra art.")); l_sifart.setLabelFor(w_sifart);
		 
  	     MaskFormatter f_jm;
  	     f_jm = new MaskFormatter("***");
  	     w_jm = new JFormattedTextField(f_jm);
		 w_jm.setValue(new String(" "));
		 w_jm.setEditable(false);
		 w_jm.setFocusable(false);
		 w_jm.setColumns(2);
		 w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
		 JLabel l_jm = new JLabel(Fun.Convert("JM")); l_jm.setLabelFor(w_jm);
		 
  	     MaskFormatter f_nazart;
  	     f_nazart = new MaskFormatter("****************************************");
  	     w_nazart = new JFormattedTextField(f_nazart);
		 w_nazart.setValue(new String(" "));
		 w_nazart.setEditable(false);
		 w_nazart.setFocusable(false);
		 w_nazart.setColumns(12);

  	     MaskFormatter f_nazartd;
  	     f_nazartd = new MaskFormatter("****************************************");
  	     w_nazartd = new JFormattedTextField(f_nazartd);
		 w_nazartd.setValue(new String(" "));
		 w_nazartd.setEditable(false);
		 w_nazartd.setFocusable(false);
		 w_nazartd.setColumns(12);

		 // Item values. Their formats decide the text that ctrl_iznos and the table-filling code
		 // parse.
		 DecimalFormat f_kolicina = new DecimalFormat("#####0.0000");
		 w_kolicina = new JFormattedTextField(f_kolicina);
		 w_kolicina.setValue(new Double(0));
		 w_kolicina.setEditable(true);
		 w_kolicina.setColumns(6);
		 w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
		 JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina")); l_kolicina.setLabelFor(w_kolicina);

		 DecimalFormat f_komada = new DecimalFormat("#####0");
		 w_komada = new JFormattedTextField(f_komada);
		 w_komada.setValue(new Integer(0));
		 w_komada.setEditable(true);
		 w_komada.setColumns(5);
		 w_komada.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_komada.setToolTipText(Fun.Convert("Komada - koleta"));
		 JLabel l_komada = new JLabel(Fun.Convert("Komada")); l_komada.setLabelFor(w_komada);

		 DecimalFormat f_tezina = new DecimalFormat("#####0.00");
		 w_tezina = new JFormattedTextField(f_tezina);
		 w_tezina.setValue(new Double(0));
		 w_tezina.setEditable(true);
		 w_tezina.setColumns(5);
		 w_tezina.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_tezina.setToolTipText(Fun.Convert("Netto"));
		 JLabel l_tezina = new JLabel(Fun.Convert("Neto")); l_tezina.setLabelFor(w_tezina);

		 DecimalFormat f_cijena = new DecimalFormat("#####0.0000");
		 w_cijena = new JFormattedTextField(f_cijena);
		 w_cijena.setValue(new Double(0));
		 w_cijena.setEditable(true);
		 w_cijena.setColumns(6);
		 w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_cijena.setToolTipText(Fun.Convert("Cijena"));
		 JLabel l_cijena = new JLabel(Fun.Convert("Cijena")); l_cijena.setLabelFor(w_cijena);

		 DecimalFormat f_cijenad = new DecimalFormat("#####0.0000");
		 w_cijenad = new JFormattedTextField(f_cijenad);
		 w_cijenad.setValue(new Double(0));
		 w_cijenad.setEditable(true);
		 w_cijenad.setColumns(6);
		 w_cijenad.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_cijenad.setToolTipText(Fun.Convert("Cijena dev."));
		 JLabel l_cijenad = new JLabel(Fun.Convert("Cijena u valuti")); l_cijenad.setLabelFor(w_cijenad);

		 // Discount shown as a whole percent. citaj_podatke and citaj_stavku store it as an
		 // Integer, but read_art_1 may put in a Double copied from the header discount.
		 DecimalFormat f_rabat = new DecimalFormat("##0");
		 w_rabat = new JFormattedTextField(f_rabat);
		 w_rabat.setValue(new Integer(0));
		 w_rabat.setEditable(true);
		 w_rabat.setColumns(3);
		 w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_rabat.setToolTipText(Fun.Convert("Rabat %"));
		 JLabel l_rabat = new JLabel(Fun.Convert("Rabat %")); l_rabat.setLabelFor(w_rabat);

        // Computed amounts. They are read-only and filled only by ctrl_iznos.
        DecimalFormat f_iznos = new DecimalFormat("#####0.0000");
		 w_iznos = new JFormattedTextField(f_iznos);
		 w_iznos.setValue(new Double(0));
		 w_iznos.setEditable(false);
		 w_iznos.setFocusable(false);
		 w_iznos.setColumns(6);
		 w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
		 w_iznos.setToolTipText(Fun.Convert("Iznos"));
		 JLabel l_iznos = new JLabel(Fun.Convert("Iznos")); l_iznos.setLabelFor(w_iznos);

		 DecimalFormat f_iznosd = new DecimalFormat("#####0.0000");
		 w_iznosd = new JFormattedTextField(f_iznosd);
		 w_iznosd.setValue(new Double(0));
		 w_iznosd.setEditable(false);
		 w_iznosd.setFocusable(false);
		 w_iznosd.setColumns(6);
		 w_iznosd.setHorizontalAlignment(SwingConstants.RIGHT);
		  w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
		 JLabel l_iznosd = new JLabel(Fun.Convert("Iznos dev.")); l_iznosd.setLabelFor(w_iznosd);

	    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
  		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));

        Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));
  		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
  		// Disables the first child component of the warehouse pick list, so the warehouse cannot
  		// be changed from the list either.
  		Csifskla.getComponent(0).setEnabled(false);
  		
  		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
  		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
  		
  		Cobracpp = new Tobracpp_Combo(w_obracpp,15,p_poduzece);
  		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
        
  		Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(p_poduzece));
  		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));
  		
  		Cdrzava = new Tdrzava_Combo(w_sifdrz);
  		Cdrzava.setToolTipText(Fun.Convert("Izaberi jezik na kojem \b7e biti ispisan ra\u010dun "));
  		
  		Cartikli = new TartikliN_Combo(w_sifart,25,p_poduzece);
  		Cartikli.setToolTipText(Fun.Convert("Izaberi artikal "));

  	    // Same source as p_brojizd. citaj_podatke sets it again from the document number field
  	    // before loading.
  	    try {insert_brojizd = Integer.parseInt(args[8]); }
	    catch (Exception ep){ insert_brojizd = 0;}
  
	    // Uses the warehouse in args[10]. When that slot is missing or not numeric, it uses the
	    // session warehouse.
	    try {w_sifskla.setValue(new Integer(args[10])); }
	    catch (Exception ep){ w_sifskla.setValue(new Integer(p_skladiste)); }
  
	    // Fills the header with the configured defaults. When a document is loaded, citaj_podatke
	    // overwrites them with the stored values.
	    w_sifpart.setValue(new Integer(d_sifpart));
	    w_sifdrz.setValue(new Integer(d_sifdrz));
	    w_tecaj.setValue(new Double(d_tecaj));
	    w_sifval.setValue(new Integer(d_sifval));
	    w_sifprom.setValue(new Integer(d_sifprom));
	    w_obracpp.setValue(new Integer(d_obracpp));
	    
	    poruka = new JLabel(" ");
  		poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		poruka.setForeground(Color.green.darker());

  		linija = new JLabel("_________________________________________________________________________________________________");
  		linija.setHorizontalAlignment(SwingConstants.CENTER);
  		linija.setForeground(Color.black.darker());

  		linija1 = new JLabel("________________________________________________________________________________________________________________");
  		linija1.setHorizontalAlignment(SwingConstants.CENTER);
  		linija1.setForeground(Color.black.darker());

  		// The table starts with wbrojac empty rows and never adds rows. Loaded items are written
  		// into existing rows by index.
  		Object[][] stats = getFileStats();
	    
        jt = new JTable (stats,titles)
	     { 
	      // All cells are read-only, so the table only displays items.
	      public boolean isCellEditable(int rowIndex, int mColIndex)
          {
          return false;
          }
	    	     
        };
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221,255,242));
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);
        Font pomfont = new Font ("Dialog"     , Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
       
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	    // Gives every column the multi-line header renderer, so the titles can wrap.
	    Enumeration columns = jt.getColumnModel().getColumns();
	    while (columns.hasMoreElements()) {
	      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	    }
     
	      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	      jt.getColumnModel().getColumn(1).setPreferredWidth(65);
	      jt.getColumnModel().getColumn(2).setPreferredWidth(180);
	      jt.getColumnModel().getColumn(3).setPreferredWidth(40);
	      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
          jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(7).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(8).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(10).setPreferredWidth(80);
	      	      
	    // Numbers are right-aligned in every column except the article name (2) and the unit (3).
	    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	    centar.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(right);
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(right);
        TableColumn c6 = jt.getColumnModel().getColumn(6);
        c6.setCellRenderer(right);
        TableColumn c7 = jt.getColumnModel().getColumn(7);
        c7.setCellRenderer(right);
        TableColumn c8 = jt.getColumnModel().getColumn(8);
        c8.setCellRenderer(right);
        TableColumn c9 = jt.getColumnModel().getColumn(9);
        c9.setCellRenderer(right);
        TableColumn c10 = jt.getColumnModel().getColumn(10);
        c10.setCellRenderer(right);
        
	    JScrollPane jsp = new JScrollPane(jt);
		 
		   
  		JPanel textControlsPane = new JPanel();

	    JButton wok = new JButton("OK"); wok.setMnemonic(KeyEvent.VK_O);
	    JButton wispravak = new JButton("Ispravak"); wispravak.setMnemonic(KeyEvent.VK_I);
	    JButton wbrisanje = new JButton("Brisanje"); wbrisanje.setMnemonic(KeyEvent.VK_B);
	    JButton wstavka = new JButton("Stavka");
	    JButton wstampa = new JButton("\u0160tampa"); wstampa.setMnemonic(KeyEvent.VK_P);
	    JButton wcancel = new JButton(Fun.Convert("Clear")); wcancel.setMnemonic(KeyEvent.VK_C);
	    JButton whelp = new JButton(Fun.Convert("Pomo}")); whelp.setMnemonic(KeyEvent.VK_H);
	    wkomentar = new JButton("Komentar"); wkomentar.setMnemonic(KeyEvent.VK_K);
	    wkomentar1 = new JButton("Komentar"); wkomentar1.setMnemonic(KeyEvent.VK_M);
	    wartikli = new JButton("Artikli"); wartikli.setMnemonic(KeyEvent.VK_A);
	    JButton wnazartd = new JButton("Naziv artikla"); wnazartd.setMnemonic(KeyEvent.VK_D);
    
		// Opens Vp03p20_komentar to edit w_nazartd. Slot 6 is first set to a program name but is
		// replaced by the operator inside the try, so the callee receives the operator there and
		// "0" in slots 7 and 8.
		wnazartd.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e) 
		     	{
		    	 String[] par ={"","","","","","","","",""};
    	    	 par[0] = p_poduzece;
    	    	 par[1] = p_nivo;
    	    	 par[2] = p_skladiste;
    	    	 par[3] = p_trgovina;
    	    	 par[4] = p_godina;
    	    	 par[5] = p_status;
    	    	 par[6] = "Vp03p20_komentar";
    	    	 try 
	    	       {
    	    		par[6] = p_operater;
    	    		par[7] = "0";
    	    		par[8] = "0";
    	    		Vp03p20_komentar.main(par,w_nazartd);
   		       		poruka.setForeground(Color.red);
   		       		poruka.setText(Fun.Convert("  "));
	        	   }
	    	     catch (Exception ep)
	    	      { 
	    	     ep.printStackTrace(); 
	    	      }
		    		
	        }});
		
		// Opens the Mp25p01_art lookup, which gets w_artikal as its target field. The callee
		// receives the operator in slot 6.
		wartikli.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e) 
		     	{
		    	 String[] par ={"","","","","","","","",""};
    	    	 par[0] = p_poduzece;
    	    	 par[1] = p_nivo;
    	    	 par[2] = p_skladiste;
    	    	 par[3] = p_trgovina;
    	    	 par[4] = p_godina;
    	    	 par[5] = p_status;
    	    	 par[6] = "Vp03p01_1";
    	    	 try 
	    	       {
    	    		par[6] = p_operater;
    	    		par[7] = "0";
    	    		par[8] = "0";
    	    		Mp25p01_art.main(par,w_artikal);
   		       		poruka.setForeground(Color.red);
   		       		poruka.setText(Fun.Convert("  "));
	        	   }
	    	     catch (Exception ep)
	    	      { 
	    	     ep.printStackTrace(); 
	    	      }
		    		
	        }});
		
		// Moving focus onto the Artikli button runs the full check chain while the date field is
		// editable. After a document is loaded, the date field is still editable, so the check
		// still runs.
		wartikli.addFocusListener (new FocusAdapter()
	    {
		    public void focusGained(FocusEvent e)
			  { 
		    	 if (w_datizd.isEditable()) {
		    		ctrl_all();
		    	 }
 		      }
	    });

		// Opens Mp50p01_komentar on the upper text area, with key "Vp03p20.top" in slot 7. The
		// lower button below uses "Vp03p20.bot" and the lower area.
		wkomentar.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e) 
		     	{
		    	 String[] par ={"","","","","","","","",""};
    	    	 par[0] = p_poduzece;
    	    	 par[1] = p_nivo;
    	    	 par[2] = p_skladiste;
    	    	 par[3] = p_trgovina;
    	    	 par[4] = p_godina;
    	    	 par[5] = p_status;
    	    	 par[6] = "Vp03p20.top";
    	    	 try 
	    	       {
    	    		par[6] = p_operater;
    	    		par[7] = "Vp03p20.top";
    	    		par[8] = "0";
    	    		Mp50p01_komentar.main(par,w_komentar);
   		       		poruka.setForeground(Color.red);
   		       		poruka.setText(Fun.Convert("  "));
	        	   }
	    	     catch (Exception ep)
	    	      { 
	    	     ep.printStackTrace(); 
	    	      }
		    		
	        }});
		
		wkomentar1.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e) 
		     	{
		    	 String[] par ={"","","","","","","","",""};
    	    	 par[0] = p_poduzece;
    	    	 par[1] = p_nivo;
    	    	 par[2] = p_skladiste;
    	    	 par[3] = p_trgovina;
    	    	 par[4] = p_godina;
    	    	 par[5] = p_status;
    	    	 par[6] = "Vp03p20.bot";
    	    	 try 
	    	       {
    	    		par[6] = p_operater;
    	    		par[7] = "Vp03p20.bot";
    	    		par[8] = "0";
    	    		Mp50p01_komentar.main(par,w_komentar1);
   		       		poruka.setForeground(Color.red);
   		       		poruka.setText(Fun.Convert("  "));
	        	   }
	    	     catch (Exception ep)
	    	      { 
	    	     ep.printStackTrace(); 
	    	      }
		    		
	        }});
		
	    // Saves the corrected header. ctrl_all must pass first, since it fills the partner,
	    // currency and warehouse fields the updates read. ins_data then runs with auto-commit off
	    // and is committed as one unit. Any failure or exception rolls back and shows the message
	    // in an error dialog. Auto-commit is switched back on in both paths.
	    wok.addActionListener(new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e) 
		     	{
		    	 poruka.setText(" ");
		      	 if (!ctrl_all()) return;
		      	 poruka.setText(" ");

				 try {
		      		  con.setAutoCommit( false );
		      		  if (!ins_data()) {
		       	    	 throw new Exception(" Greska kod dodavanja  !!"); 
		       	      }

				 con.commit();
		         }
		         catch (Exception sqle)
			       { 
			  		 try {
			  			 con.rollback();
			  			 con.setAutoCommit( true );
				  		 System.out.println("rollback");
				  		 Fun.ErrDialog(null, sqle.getLocalizedMessage());
			  		 }
			  		 catch (Exception e1) {};
			  		 System.out.println("-------izlazima");
			       }
			    
				try {
					con.setAutoCommit( true );
				}
				catch (Exception e1) {};
	        }});

        // These three buttons only clear the status line.
        wispravak.addActionListener(new ActionListener()
        {
	    public void actionPerformed(ActionEvent e) 
	     {
	    	poruka.setText(" ");
         }});

        wbrisanje.addActionListener(new ActionListener()
        {
	    public void actionPerformed(ActionEvent e) 
	     {
	    	poruka.setText(" ");
         }});

        wstavka.addActionListener(new ActionListener()
        {
	    public void actionPerformed(ActionEvent e) 
	     {
	    	poruka.setText(" ");
         }});

        // Passes the session values, operator, warehouse, and insert_brojfak in slots 8 and 10
        // with "5" in slot 9 to the print programs chosen by tip_racuna_1 and tip_racuna_2.
        // insert_brojfak is 0 until citaj_podatke loads a document.
        wstampa.addActionListener(new ActionListener()
        {
	      public void actionPerformed(ActionEvent e) 
	  	     { String[] par ={"","","","","","","","","","","","",""};
  
	  	       par[0] = p_poduzece;
	  	       par[1] = p_nivo;
	  	       par[2] = p_skladiste;
	  	       par[3] = p_trgovina;
	  	       par[4] = p_godina;
	  	       par[5] = p_status;
	  	       par[6] = "Vp03p20_3";
  
		  	       try 
		  	       {
		  	    	par[6] = p_operater;
		  	        par[7] = p_skladiste;
		  	        par[8] = new StringBuilder(String.valueOf(insert_brojfak)).toString();
		  	        par[9] = "5";
		  	        par[10] = new StringBuilder(String.valueOf(insert_brojfak)).toString();
					if (tip_racuna_1 == 1) {
					   Vp03p20_31.main(par);
					}
					if (tip_racuna_2 == 1) {
					   Vp03p20_32.main(par);
					}

					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
		  	       
		  	       }
		  	     catch (Exception ep)
		  	      { 
		  	     ep.printStackTrace(); 
		  	      }
	  	      }});
        
        // clear_data changes nothing, so Clear leaves the form as it is.
        wcancel.addActionListener(new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e) 
		     	{
        		clear_data();
		     	}
	    });
	    
        // Runs Fun.run with the help PDF path. A failure is only printed.
        whelp.addActionListener(new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e) 
		     	{
	        	 String[] ppp = {helpDirectory+ "/" + w_prghelp + ".pdf"};
	        	 try
	 		     { 
	 		    	Fun.run(ppp);
		        
	 		     }
	 		     
	 		     catch (Exception ep)
	 		       {
	 		    	ep.printStackTrace();
	 		      }
	            
		     	}
	    });
		// The document number can't be edited, so focus that lands here moves to the date while
		// the header is editable and to the article field otherwise.
		w_brojizd.addFocusListener (new FocusAdapter()
	    {
			public void focusGained(FocusEvent e)
			 { 
				 Fun.MyDebug("brojizd gained fokus=" + w_brojizd.isEditable());
				if (w_datizd.isEditable()) {
                   w_datizd.requestFocus();	
				}
				else {
                   w_artikal.requestFocus();	
				}
	 		}
		});
		
		// The row number is display-only, so focus moves straight to the article field.
		w_redbr.addFocusListener (new FocusAdapter()
	    {
		  public void focusGained(FocusEvent e)
	      { 
            w_artikal.requestFocus();		  
	      }
	    });
		
		
		// A zero header discount on entry triggers the contract lookup. That can fill payment
		// days, discount, comment and the contract date; a nonzero discount keeps the typed value.
		w_rabgla.addFocusListener(new FocusAdapter()
	    {
		    public void focusGained(FocusEvent e)
		     { 
		    	double pom_rabgla = 0;
		    	pom_rabgla = MyDouble.parseDouble(w_rabgla.getText().trim());
		    	if (pom_rabgla == 0) {
		    		citaj_ugovor();
		    	}
		     }
	    });
		
		// Entering the article field re-enables the Artikli button. On row 1 it also checks the
		// header with ctrl_all_1, so the currency and rate exist before the first article lookup
		// converts prices. w_redbr text must parse as an integer here.
		w_artikal.addFocusListener (new FocusAdapter()
	    {
		    public void focusGained(FocusEvent e)
			  { 
		    	 if (w_datizd.isEditable()) {
		   		  wartikli.setEnabled(true);
		   		  wartikli.setFocusable(true);
		    	  if (Integer.parseInt(w_redbr.getText().trim()) == 1) {
		 		   ctrl_all_1();
		    	  }
		      	 }
  		      }
	    });
		// Leaving the article field resolves the typed text to an article and fills the dependent
		// fields.
		w_artikal.addFocusListener (new FocusAdapter()
	    {
		    public void focusLost(FocusEvent e)
			  { 
 		   ctrl_art();
  		      }
	    });
		
		
		w_kolicina.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	ctrl_iznos();
            }
        });

		// Converts the entered price to the currency price as price * jedinica / rate, rounded to
		// w_zaokruzi_dev places, then recomputes amounts. For example, price 75, jedinica 1 and
		// rate 7.5 give 10.00.
		w_cijena.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	double pom_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
            	Fun.MyDebug(" pom cijena =" + pom_cijena);
            	Fun.MyDebug(" tecaj      =" + tvaluta_tecaj);
            	Fun.MyDebug(" jedinica   =" + tvaluta_jedinica);
            	double pom_cijenad = Fun.round(pom_cijena * tvaluta_jedinica / tvaluta_tecaj, w_zaokruzi_dev); 
            	w_cijenad.setValue(new Double(pom_cijenad));
            	ctrl_iznos();
            }
        });

		// Reverse conversion: price = currency price * rate / jedinica. Currency price 10, rate
		// 7.5 and jedinica 1 give 75.00, then the amounts are recomputed.
		w_cijenad.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	double pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim());
            	double pom_cijena = Fun.round(pom_cijenad * tvaluta_tecaj / tvaluta_jedinica, w_zaokruzi_dev); 
            	w_cijena.setValue(new Double(pom_cijena));
            	ctrl_iznos();
            }
        });

		w_rabat.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	ctrl_iznos();
            }
        });
	    
		// Leaving the rate field runs ctrl_sifval, which reloads jedinica for the current currency
		// code. tvaluta_tecaj itself is refreshed only by ctrl_tecaj.
		w_tecaj.addFocusListener (new FocusAdapter()
	    {
			public void focusLost(FocusEvent e)
			  { 
				ctrl_sifval();
			  }
	    });
		
	  JPanel por = new JPanel( );	
	  por.setLayout(new GridLayout());	
	  por.add(poruka);     
	  por.setPreferredSize(new Dimension(590, 20));
	  
	  // Left edges of the label column and the two field columns, used by the constraint strings
	  // below.
	  int w_x_koord  = 190;
	  int w_x_koord1 = 290;
	  int w_x_koord2 = 490;
	  
	  // Each XmFormLayout constraint names a component by the key it is later added under.
	  // Renaming a key means changing it both here and in the matching add call, or that component
	  // loses its placement.
	  String[] constraints = {
			  "l_brojizd.top=form.top+15"
			  ,"l_brojizd.left=form.left+60"
			  , "w_brojizd.top=l_brojizd.top"
			  , "w_brojizd.left=form.left+" + w_x_koord
			  , "l_datizd.top=l_brojizd.top"
			  , "l_datizd.left=form.left+" + w_x_koord1
			  , "w_datizd.top=l_brojizd.top"
			  , "w_datizd.left=form.left+" + w_x_koord2
			  ,"l_sifpart.top=l_brojizd.bottom+6"
			  , "l_sifpart.left=form.left+60"
			  , "w_sifpart.top=l_sifpart.top"
			  , "w_sifpart.left=form.left+" + w_x_koord
			  , "Csifpart.top=l_sifpart.top"
			  , "Csifpart.left=form.left+" + w_x_koord1
			  , "Csifpart.right=w_datizd.right"
			  ,"l_sifskla.top=l_sifpart.bottom+6"
			  , "l_sifskla.left=form.left+60"
			  , "w_sifskla.top=l_sifskla.top"
			  , "w_sifskla.left=form.left+" + w_x_koord
			  , "Csifskla.top=l_sifskla.top"
			  , "Csifskla.left=form.left+" + w_x_koord1
			  , "Csifskla.right=w_datizd.right"
			  ,"l_sifprom.top=l_sifskla.bottom+10"
			  , "l_sifprom.left=form.left+60"
			  , "w_sifprom.top=l_sifprom.top"
			  , "w_sifprom.left=form.left+" + w_x_koord
			  , "Csifprom.top=l_sifprom.top"
			  , "Csifprom.left=form.left+" + w_x_koord1
			  , "Csifprom.right=w_datizd.right"
			  ,"l_obracpp.top=l_sifprom.bottom+10"
			  , "l_obracpp.left=form.left+60"
			  , "w_obracpp.top=l_obracpp.top"
			  , "w_obracpp.left=form.left+" + w_x_koord
			  , "Cobracpp.top=l_obracpp.top"
			  , "Cobracpp.left=form.left+" + w_x_koord1
			  , "Cobracpp.right=w_datizd.right"
			  ,"l_rabgla.top=l_obracpp.bottom+10"
			  , "l_rabgla.left=form.left+60"
			  , "w_rabgla.top=l_rabgla.top"
			  , "w_rabgla.left=form.left+" + w_x_koord
			  , "l_dvo.top=l_rabgla.top"
			  , "l_dvo.left=form.left+" + w_x_koord1
			  , "w_dvo.top=l_dvo.top"
			  , "w_dvo.right=w_datizd.right"
			  ,"l_komentar.top=l_dvo.bottom+6"
			  , "l_komentar.left=form.left+60"
			  , "komentar_pane.top=l_komentar.top"
			  , "komentar_pane.left=form.left+" + w_x_koord
			  , "wkomentar.top=l_komentar.top"
			  , "wkomentar.left=komentar_pane.right+10"
			  ,"l_sifval.top=komentar_pane.bottom+6"
			  , "l_sifval.left=form.left+60"
			  , "w_sifval.top=l_sifval.top"
			  , "w_sifval.left=form.left+" + w_x_koord
			  , "Csifval.top=l_sifval.top"
			  , "Csifval.left=form.left+" + w_x_koord1
			  , "l_tecaj.top=l_sifval.top"
			  , "l_tecaj.right=w_datizd.right"
			  , "w_tecaj.top=l_tecaj.top"
			  , "w_tecaj.right=komentar_pane.right"
			  ,"l_sifdrz.top=l_tecaj.bottom+10"
			  , "l_sifdrz.left=form.left+60"
			  , "w_sifdrz.top=l_sifdrz.top"
			  , "w_sifdrz.left=form.left+" + w_x_koord
			  , "Cdrzava.top=l_sifdrz.top"
			  , "Cdrzava.left=form.left+" + w_x_koord1
			  , "l_nadzor.top=l_sifdrz.top"
			  , "l_nadzor.left=l_tecaj.left"
			  , "w_nadzor.top=l_nadzor.top"
			  , "w_nadzor.left=w_tecaj.left"
			  , "linija1.top=l_sifdrz.bottom"
			  , "linija1.left=form.left+60"
			  ,"l_redbr.top=linija1.bottom"
			  , "l_redbr.left=form.left+60"
			  , "w_redbr.top=l_redbr.bottom+4"
			  , "w_redbr.left=l_redbr.left"
			  , "l_artikal.top=linija1.bottom"
			  , "l_artikal.left=w_redbr.right+10"
			  , "w_artikal.top=l_artikal.bottom+4"
			  , "w_artikal.left=l_artikal.left"
			  ,"l_sifart.top=linija1.bottom"
			  , "l_sifart.left=w_artikal.right+10"
			  , "w_sifart.top=l_sifart.bottom+4"
			  , "w_sifart.left=l_sifart.left"
			  , "Cartikli.top=w_sifart.top"
			  , "Cartikli.left=w_sifart.right+10"
			  ,"l_jm.top=linija1.bottom"
			  , "l_jm.left=Cartikli.right+10"
			  , "w_jm.top=l_jm.bottom+4"
			  , "w_jm.left=l_jm.left"
			  ,"l_kolicina.top=linija1.bottom"
			  , "l_kolicina.left=w_jm.right+10"
			  , "w_kolicina.top=l_kolicina.bottom+4"
			  , "w_kolicina.left=l_kolicina.left"
			  ,"l_komada.top=linija1.bottom"
			  , "l_komada.left=w_kolicina.right+10"
			  , "w_komada.top=l_komada.bottom+4"
			  , "w_komada.left=l_komada.left"
			  ,"l_tezina.top=linija1.bottom"
			  , "l_tezina.left=w_komada.right+10"
			  , "w_tezina.top=l_tezina.bottom+4"
			  , "w_tezina.left=l_tezina.left"
			  ,"l_cijena.top=w_redbr.bottom+10"
			  , "l_cijena.left=w_artikal.left"
			  , "w_cijena.top=l_cijena.bottom+4"
			  , "w_cijena.left=l_cijena.left"
              ,"l_cijenad.top=l_cijena.top"
			  , "l_cijenad.left=w_sifart.left"
			  , "w_cijenad.top=l_cijenad.bottom+4"
			  , "w_cijenad.left=l_cijenad.left"
			  ,"l_rabat.top=l_cijena.top"
			  , "l_rabat.left=Cartikli.left+30"
			  , "w_rabat.top=l_rabat.bottom+4"
			  , "w_rabat.left=l_rabat.left"
			  ,"l_iznos.top=l_rabat.top"
			  , "l_iznos.left=l_rabat.right+30"
			  , "w_iznos.top=l_iznos.bottom+4"
			  , "w_iznos.left=l_iznos.left"
			  ,"l_iznosd.top=l_iznos.top"
			  , "l_iznosd.left=l_iznos.right+60"
			  , "w_iznosd.top=l_iznosd.bottom+4"
			  , "w_iznosd.left=l_iznosd.left"
			  , "wartikli.bottom=w_iznosd.bottom"
			  , "wartikli.left=wkomentar.left"
			  , "wartikli.right=wkomentar.right"
			  , "wnazartd.bottom=w_iznosd.bottom"
			  , "wnazartd.right=wartikli.left-10"
			  , "jsp.top=form.top+360"
			  , "jsp.left=form.left"
			  , "jsp.right=form.right"
			  , "jsp.bottom=por.top-60"
			  , "l_komentar1.top=jsp.bottom+6"
			  , "l_komentar1.left=form.left+" + 60
			  , "komentar_pane1.top=l_komentar1.top"
			  , "komentar_pane1.left=form.left+" + w_x_koord
			  , "wkomentar1.top=l_komentar1.top"
			  , "wkomentar1.left=komentar_pane1.right+10"
			  , "por.bottom=wcancel.top-4"
			  , "por.hcenter=form.hcenter"
		      , "wok.bottom=form.bottom-8"
		      , "wok.left=form.left+180"
		      , "wispravak.bottom=form.bottom-8"
		      , "wispravak.top=wok.top"
		      , "wispravak.left=wok.right+4"
		      , "wbrisanje.bottom=form.bottom-8"
		      , "wbrisanje.top=wok.top"
		      , "wbrisanje.left=wispravak.right+4"
		      , "wstampa.bottom=form.bottom-8"
		      , "wstampa.top=wok.top"
		      , "wstampa.left=wbrisanje.right+4"
		      , "wcancel.bottom=wok.bottom"
		      , "wcancel.top=wok.top"
		      , "wcancel.left=wstampa.right+4"
		      , "whelp.bottom=wcancel.bottom"
		      , "whelp.top=wcancel.top"
		      , "whelp.left=wcancel.right+4"
		      
  				  };
	  
	  // Debug output of the layout is switched off.
	  XmFormLayout mfm = new XmFormLayout(constraints);
  	  mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(800,600));
           	  
	   textControlsPane.add( "l_brojizd", l_brojizd );
	   textControlsPane.add( "w_brojizd", w_brojizd );

	   textControlsPane.add( "l_datizd", l_datizd );
	   textControlsPane.add( "w_datizd", w_datizd );

	   textControlsPane.add( "l_sifpart", l_sifpart );
	   textControlsPane.add( "w_sifpart", w_sifpart );
	   textControlsPane.add( "Csifpart", Csifpart );

	   textControlsPane.add( "l_sifskla", l_sifskla );
	   textControlsPane.add( "w_sifskla", w_sifskla );
       textControlsPane.add( "Csifskla", Csifskla );
	   
       textControlsPane.add( "l_sifprom", l_sifprom );
	   textControlsPane.add( "w_sifprom", w_sifprom );
       textControlsPane.add( "Csifprom", Csifprom );
	   
       textControlsPane.add( "l_obracpp", l_obracpp );
	   textControlsPane.add( "w_obracpp", w_obracpp );
       textControlsPane.add( "Cobracpp", Cobracpp );
	   
	   textControlsPane.add( "l_rabgla", l_rabgla );
	   textControlsPane.add( "w_rabgla", w_rabgla );
	   
	   textControlsPane.add( "l_dvo", l_dvo );
	   textControlsPane.add( "w_dvo", w_dvo );
	   
	   textControlsPane.add( "l_komentar", l_komentar );
	   textControlsPane.add( "komentar_pane", komentar_pane );
	   textControlsPane.add( "wkomentar", wkomentar );
	   
	   textControlsPane.add( "l_sifval", l_sifval );
	   textControlsPane.add( "w_sifval", w_sifval );
       textControlsPane.add( "Csifval", Csifval );
	   
	   textControlsPane.add( "l_tecaj", l_tecaj );
	   textControlsPane.add( "w_tecaj", w_tecaj );

	   textControlsPane.add( "l_sifdrz", l_sifdrz );
	   textControlsPane.add( "w_sifdrz", w_sifdrz );
       textControlsPane.add( "Cdrzava", Cdrzava );

	   textControlsPane.add( "l_nadzor", l_nadzor );
	   textControlsPane.add( "w_nadzor", w_nadzor );
	   
       textControlsPane.add( "linija1", linija1 );
	   
	   textControlsPane.add( "l_redbr", l_redbr );
	   textControlsPane.add( "w_redbr", w_redbr );

	   textControlsPane.add( "l_artikal", l_artikal );
	   textControlsPane.add( "w_artikal", w_artikal );
	   
	   textControlsPane.add( "l_sifart", l_sifart );
	   textControlsPane.add( "w_sifart", w_sifart );
       textControlsPane.add( "Cartikli", Cartikli );

	   textControlsPane.add( "l_jm", l_jm );
	   textControlsPane.add( "w_jm", w_jm );
        
	   textControlsPane.add( "l_kolicina", l_kolicina );
	   textControlsPane.add( "w_kolicina", w_kolicina );
	   
	   textControlsPane.add( "l_komada", l_komada );
	   textControlsPane.add( "w_komada", w_komada );

	   textControlsPane.add( "l_tezina", l_tezina );
	   textControlsPane.add( "w_tezina", w_tezina );

	   textControlsPane.add( "l_cijena", l_cijena );
	   textControlsPane.add( "w_cijena", w_cijena );
	   
       textControlsPane.add( "l_cijenad", l_cijenad );
	   textControlsPane.add( "w_cijenad", w_cijenad );
	   
	   textControlsPane.add( "l_rabat", l_rabat );
	   textControlsPane.add( "w_rabat", w_rabat);
	   
	   textControlsPane.add( "l_iznos", l_iznos );
	   textControlsPane.add( "w_iznos", w_iznos);

       textControlsPane.add( "l_iznosd", l_iznosd );
       textControlsPane.add( "w_iznosd", w_iznosd);
       
       textControlsPane.add( "wartikli", wartikli);
       textControlsPane.add( "jsp", jsp);
       
	   textControlsPane.add( "l_komentar1", l_komentar1 );
	   textControlsPane.add( "komentar_pane1", komentar_pane1 );
	   textControlsPane.add( "wkomentar1", wkomentar1 );

	   textControlsPane.add( "por", por );
       textControlsPane.add( "wcancel", wcancel);
       textControlsPane.add( "whelp", whelp);
       textControlsPane.add( "wok", wok);
       textControlsPane.add( "wstampa", wstampa);

       textControlsPane.add( "wispravak", wispravak);
       textControlsPane.add( "wbrisanje", wbrisanje);

 	   textControlsPane.add( "wnazartd", wnazartd);
 	   
       setContentPane(textControlsPane);

       // Loads the document only after every widget, the table and the layout exist, because
       // citaj_podatke writes into all of them.
       if (p_brojizd > 0)
        {
         citaj_podatke();
        }

	}
	
	/**
	 * Required by ActionListener. Each button has its own anonymous listener, and this body is
	 * empty.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Returns true without touching any field.
	 */
	private boolean clear_data()
	{
   		return true;
	}
	/**
	 * Resolves w_artikal to an article number in this order: barcode in tbarcod, character code
	 * sifartc in tartikli, then the text itself as a number. For example, "123" that is neither
	 * barcode nor character code becomes article 123. An empty or non-numeric entry that matches
	 * nothing ends with article 0 and returns true, so a blank item line passes. Otherwise
	 * read_art_1 decides the result.
	 */
	private boolean ctrl_art()
   	{ 
   	    long sifart = 0;
   	    if (!read_art_2()){
   	    	if (!read_art_3()) {
   	   	    	try 
   	   	    	{ 
   	   	    		// The text is stored as a Double, but the "#######0" format shows it without
   	   	    		// decimals, so the parseLong below can read it back.
   	   	    		w_sifart.setValue(new Double(Double.parseDouble(w_artikal.getText().trim())));
   	   	    	}
   	    		catch (Exception sqle)
   	   	    	{ 
   	    			w_sifart.setValue(new Double(0)); 
   	   	    	}
   	    	}
   	    }
	    try {
	    	sifart = Long.parseLong(w_sifart.getText().trim());
	    }
    	catch (Exception e) {}
	    
	    // A zero article number gets a second try as a whole number. When that also fails, the
	    // method returns true without reading tartikli.
	    if (sifart == 0) {
    		long sifartNum = 0;
           	try 
        	{ 
        		sifartNum = Long.parseLong(w_artikal.getText().trim());
           		w_sifart.setValue(new Long(sifartNum));
        	}
    		catch (Exception sqle)
        	{ 
        		return true; 
        	}
	    }    

   	    if (!read_art_1()) return false;
   	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("  "));

   	    return true;
   		
   	} 
	
	
	/**
	 * Loads name, unit and packaging for w_sifart. It then re-runs the currency and rate checks,
	 * because both conversions below use tvaluta_jedinica and tvaluta_tecaj. It returns false when
	 * the article is missing, a check fails or a query throws; the price steps then do not run.
	 */
	private boolean read_art_1()
   	{
		System.out.println("Artikal artikal");
	 	try
	 	 { 

	 	  String sql = "select " +
	 	               " t1.sifart ," +
	 	               " t1.nazart ," +
	 	               " t1.ambalaza ," +
	 	               " t1.jmjere ," +
	 	               " t1.pet " +  
	 	               "     from tartikli t1 " +
	 	               "    where  " +
	 	               "          t1.sifart    = "   + w_sifart.getText().trim() +
	 	               " and     t1.poduzece  = "   + p_poduzece;

	 	 Fun.MyDebug(sql);
	 	 Statement stmt_read  = con.createStatement();
	 	 ResultSet rs = stmt_read.executeQuery(sql);
	 	 
	 	 if( !rs.next()) {
	 	    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		    stmt_read.close();
	 	    return false;
	 	 }	 
	 	  
       // The extra name is filled from the article name only when it is blank, so a name typed
       // through the Naziv artikla button is kept.
       w_jm.setValue(new String(Fun.myGetString(rs,"jmjere")));
       w_nazart.setValue(new String(Fun.myGetString(rs,"nazart")));
       if (w_nazartd.getText().trim().compareTo("") == 0) {
          w_nazartd.setValue(new String(Fun.myGetString(rs,"nazart")));
       }

       tartikli_ambalaza  = Fun.myGetString(rs,"ambalaza");
       tartikli_nazart    = Fun.myGetString(rs,"nazart");
       tartikli_jm        = Fun.myGetString(rs,"jmjere");
       tartikli_sifrogr   = Fun.myGetInt(rs, "sifrogr");
       tartikli_sifpor    = Fun.myGetInt(rs, "sifpor");
       tartikli_pet       = Fun.myGetDouble(rs, "pet");
       double pom_rabat = 0;
       try {
    	   pom_rabat = MyDouble.parseDouble(w_rabat.getText().trim());
       }
       catch (Exception e) {}
       // an empty item discount takes the header discount
       if (pom_rabat == 0) {
    	   Fun.MyDebug("rabat======" + pom_rabat);
           try {
        	  pom_rabat = MyDouble.parseDouble(w_rabgla.getText().trim());
        	  w_rabat.setValue(new Double(pom_rabat));
           }
           catch (Exception e) {}
       } 
       
       stmt_read.close();
	 		  
	  }

	 catch (Exception sqle)
      { 
   	sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
    return false;
      }
	 
	// A failing check moves focus to the offending header field, so the user corrects the header
	// before the item.
	if (!ctrl_sifval()) { w_sifval. requestFocus(); return false; }
	if (!ctrl_tecaj()) { w_tecaj. requestFocus(); return false; }
	try 
 	{
	 	 // Reads cijena1 from tcijene for the article, matching siftrg against the warehouse code.
	 	 String sql = " select cijena1 " +
	 	              "    from  tcijene " +
	 	              "    where         " +
	 	              "    sifart    = " +  w_sifart.getText().trim() +
	 	              " and    poduzece  = " + p_poduzece +
	 	              " and    siftrg    = " + w_sifskla.getText();	                   

	 	 Fun.MyDebug(sql);
	 	 Statement stmt_read  = con.createStatement();
	 	 ResultSet rs = stmt_read.executeQuery(sql);
        
	 	// Without a tcijene row, both prices keep their current values.
	 	if (rs.next()) {
	 		double pom_cijena = Fun.myGetDouble(rs,"cijena1");
	 		double pom_cijenad = 0;
	 		try {
               // Currency price = cijena1 / rate / jedinica, rounded to w_zaokruzi_dev places.
               // cijena1 75, rate 7.5 and jedinica 1 give 10.00. A division error leaves 0.
               pom_cijenad = Fun.round(pom_cijena / tvaluta_tecaj / tvaluta_jedinica, w_zaokruzi_dev); 
	 		}
	 		catch (Exception e) {}
        	// Only zero prices are filled, so prices already set, such as stored ones from
        	// citaj_podatke, are not overwritten by list prices.
        	if (MyDouble.parseDouble(w_cijena.getText().trim()) == 0) w_cijena.setValue(new Double(pom_cijena));
          	if(MyDouble.parseDouble(w_cijenad.getText().trim()) == 0) w_cijenad.setValue(new Double(pom_cijenad));

        }
	 	stmt_read.close();
	 	// a contract price for the partner overrides the foreign currency price
	 	if (citaj_ugovor_artikal(w_sifart.getText())) {
	 		// A zero contract price leaves the currency price computed above.
	 		if (tugovor_cijena != 0) {
	 			w_cijenad.setValue(new Double(tugovor_cijena));
	 		}
	 	}
	 	return true;
 	}
    catch (Exception sqle) 
    { 
   		sqle.printStackTrace();
    	System.out.println( sqle.getMessage() );
    	return false;
     }
	 
	
   }
	
	/**
	 * Reads the partner's contract rows for the current warehouse. ORDER BY 1,2,3 desc puts the
	 * latest datvaz first, and only that row is used. With no row, every field stays unchanged and
	 * the result is still true; only an exception returns false.
	 */
	private boolean citaj_ugovor() {
		  try
		  { 
	      String sql = "select " +
	      		       "     poduzece , " +
		               "      sifpart  , " + 
	      		       "      datvaz   , " +
	      		       "      rabat    , " +
	      		       "      dvo      , " +
	      		       "      dalikomentar , " +
	      		       "      komentar         "  +
	      		       "from tugovori  " +
	      		       "where poduzece = " + p_poduzece.trim()    +
	      		       "   and sifpart  = ?" +
	      		       "   and sifskla  = ?" +
	      		       " order by 1,2,3 desc";

	      System.out.println(sql);
	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setString(1, w_sifpart.getText().trim());
	      stmt_read.setString(2, w_sifskla.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if( rs.next() )
	        {	      
	    	  // Payment days and header discount are taken from the contract. The comment text
	    	  // replaces w_komentar only when dalikomentar is 1.
	    	  w_dvo.setValue(new Double(Fun.myGetDouble(rs, "dvo")));
	    	  w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabat")));
	    	  double w_dalikomentar = 0;
	    	  w_dalikomentar = rs.getDouble("dalikomentar") ;
	    	  if (w_dalikomentar == 1) {
	    	     w_komentar.setText(new String(rs.getString("komentar")));
	    	  }
	    	  // The contract date is kept only when dali_tugosta finds rows for it; otherwise it
	    	  // is cleared, and citaj_ugovor_artikal skips its lookup.
	    	  try {
	    		  tugovor_datvaz = rs.getString("datvaz");
	    		  if (!dali_tugosta()) {
	    			 tugovor_datvaz = "";  
	    		  }
	    	  }
	    	  catch (Exception sqlf) {
	    		  tugovor_datvaz = "";
	    	  }
	       }
	      rs.close();
	      stmt_read.close();
	     return true;
		  }
		    catch (Exception sqle)
		    { 
			  sqle.printStackTrace();
		      System.out.println( sqle.getMessage() );
		      return false;
		    }
	}
	/**
	 * Returns true when tugosta has at least one row for the partner, warehouse and
	 * tugovor_datvaz. The stored text is rebuilt from year (0-3), month (5-6) and day (8 on) into
	 * the form java.sql.Date.valueOf accepts. An unparseable date throws inside the outer try and
	 * returns false.
	 */
	private boolean dali_tugosta() {

		  try
		  { 
			  String novi_datum = "";
		      try {
		         String ddd = tugovor_datvaz;
		         String dday = ddd.substring(8);
		         String dmonth = ddd.substring(5,7);
		         String dyear = ddd.substring(0,4);
		         novi_datum = dyear + "-" + dmonth + "-" + dday;
		      }
		      catch (Exception sqlf) {
		         System.out.println(sqlf);  
		      }

	      String sql = "select * from tugosta where " +
	      		       "        poduzece =  " + p_poduzece +
	      		       "  AND   sifpart  =  ?" +
		    		   "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
		    		   "  AND   sifskla  =  ?" +
		    		  " order by datvaz desc";

	      Fun.MyDebug("N/A=" + sql);
	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setString(1, w_sifpart.getText().trim());
	      stmt_read.setString(2, w_sifskla.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if( !rs.next() )
	        {	      
	    	  rs.close();
	    	  stmt_read.close();
	    	  return false;
	       }
	      rs.close();
	      stmt_read.close();
	     return true;
		  }
	    catch (Exception sqle)
	    { 
		  sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	      return false;
	    }

	}
	/**
	 * Looks up the article's contract price and discount for the stored contract date. An empty
	 * contract date returns true at once and leaves tugovor_cijena and tugovor_rabat as they were.
	 * When no row exists, both are set to 0; only an exception returns false.
	 */
	private boolean citaj_ugovor_artikal(String sifart) {
		
		if (tugovor_datvaz.trim().compareTo("") == 0) {
			return true;
		}
		  try
		  { 
			  String novi_datum = "";
		      try {
		         String ddd = tugovor_datvaz;
		         String dday = ddd.substring(8);
		         String dmonth = ddd.substring(5,7);
		         String dyear = ddd.substring(0,4);
		         novi_datum = dyear + "-" + dmonth + "-" + dday;
		      }
		      catch (Exception sqlf) {
		         System.out.println(sqlf);  
		      }

	      String sql = "select * from tugosta where " +
	      		       "        poduzece =  " + p_poduzece +
	      		       "  AND   sifpart  =  ?" +
		    		   "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
		    		   "  AND   sifskla  =  ?" +
		    		   "  AND   sifart   =  ?";

	      Fun.MyDebug("N/A=" + sql);
	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setString(1, w_sifpart.getText().trim());
	      stmt_read.setString(2, w_sifskla.getText().trim());
	      stmt_read.setString(3, sifart.trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if( rs.next() )
	        {	      
	    	  tugovor_cijena = rs.getDouble("cijena");
	    	  tugovor_rabat = rs.getDouble("rabat");
	        }
	      else {
	    	 tugovor_cijena = 0;
	    	 tugovor_rabat = 0;
	      }
	      rs.close();
	      stmt_read.close();
	     return true;
		  }
	    catch (Exception sqle)
	    { 
		  sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	      return false;
	    }
		
	}
	
	/**
	 * Treats the typed text as a barcode. On a match, the mapped article number is written into
	 * w_sifart and the result is true.
	 */
	private boolean read_art_2()
   	{
		Fun.MyDebug("Artikal barcod");
	 	try
	 	 { 
	      String sql = " select sifart from tbarcod " +
		               "  where barcode  = ?" +
	 	               "   and poduzece = " + p_poduzece;

	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setString(1, w_artikal.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if( !rs.next() ) {
	    	stmt_read.close();
	        return false;
	      }
	      w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
	      stmt_read.close();
	     	return true;
	  }
	    catch (Exception sqle)
	    { 
		  sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	      return false;
	    }
   	}

/**
 * Treats the typed text as the character code sifartc of tartikli. It runs only after the barcode
 * lookup fails.
 */
private boolean read_art_3()
   	{
		Fun.MyDebug("Artikal charart");
	 	try
	 	 { 
	      String sql = " select sifart from tartikli " +
		               "  where sifartc  = ?" +
	 	               "   and poduzece = " + p_poduzece;

	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setString(1, w_artikal.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if( !rs.next() ) {
	    	stmt_read.close();
	        return false;
	      }
	      w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
	      stmt_read.close();
	     	return true;
	  }
	    catch (Exception sqle)
	    { 
		  sqle.printStackTrace();
	      System.out.println( sqle.getMessage() );
	      return false;
	    }
   	}

	
	
	/**
	 * Amount = quantity * price - quantity * price * discount / 100, rounded to 2 places, computed
	 * once in the home price and once in the currency price. Quantity 3, price 75 and discount 10
	 * give 225 - 22.5 = 202.50; currency price 10 gives 27.00. Text that does not parse counts as
	 * 0. The result is always true.
	 */
	private boolean ctrl_iznos() {
		
	   Fun.MyDebug("ctrl iznos");
	 	double kol   = 0; 
	 	double cije  = 0; 
	 	double cijed = 0; 
	 	double rabat = 0; 
	 	double izn   = 0; 
	    double iznd  = 0; 
	    try {
	        kol = MyDouble.parseDouble(w_kolicina.getText().trim());  
	    }
	    catch (Exception sqle) { Fun.MyDebug("_iznos- 1");} 
	    try {    
	        cije = MyDouble.parseDouble(w_cijena.getText().trim());   
	    }
	    catch (Exception sqle) {Fun.MyDebug("_iznos- 2");} 
	    try {
	        cijed = MyDouble.parseDouble(w_cijenad.getText().trim());  
		}
	    catch (Exception sqle) {Fun.MyDebug("_iznos- 3");} 
	    try {
	        rabat = MyDouble.parseDouble(w_rabat.getText().trim());   
	    }
	    catch (Exception sqle) {Fun.MyDebug("_iznos- 4");} 

	    try {  
	        izn = kol * cije - (kol * cije * rabat/100);
	        izn = Fun.round(izn,2);
	        w_iznos.setValue(new Double(izn));
    	}
	    catch (Exception sqle) {Fun.MyDebug("_iznos- 5");} 
	    try {
	        iznd = kol * cijed - (kol * cijed * rabat/100);
	        iznd = Fun.round(iznd,2);
	        w_iznosd.setValue(new Double(iznd));
	    }
	    catch (Exception sqle) {Fun.MyDebug("_iznos- 6");} 
	    
	 	return true;
 	
	}
	
	/**
	 * The order matters. ctrl_sifpart fills the partner fields, ctrl_sifskla fills oj_za_iru and
	 * ctrl_sifval with ctrl_tecaj fill the currency fields, and both ctrl_art and the updates read
	 * them. The chain stops at the first failure, which has already set the message and focus.
	 */
	private boolean ctrl_all()
	{   
		if (!ctrl_datum())   return false;
        if (!ctrl_sifpart()) return false;
        if (!ctrl_sifskla()) return false;
		if (!ctrl_sifprom()) return false;
		if (!ctrl_obracpp()) return false;
		Fun.MyDebug(" ovo je za test sifval");
		if (!ctrl_sifval()) return false;
		if (!ctrl_tecaj())  return false;
		if (!ctrl_sifdrz()) return false;
		
		if (!ctrl_art())     return false;
		Fun.MyDebug(" ovo je za test debugerrrrrr");
		return true;
	}
	/**
	 * The same header chain without the article check. It runs on entering the first item line and
	 * after loading a document, to refresh the shared fields.
	 */
	private boolean ctrl_all_1()
	{   
		if (!ctrl_datum())   return false;
        if (!ctrl_sifpart()) return false;
        if (!ctrl_sifskla()) return false;
		if (!ctrl_sifprom()) return false;
		if (!ctrl_obracpp()) return false;
		if (!ctrl_sifval()) return false;
		if (!ctrl_tecaj())  return false;
		if (!ctrl_sifdrz()) return false;
		return true;
	}
   
   /**
    * Takes the year from position 6 of the date text and requires it to equal p_godina. If slicing
    * fails, the year from the previous call stays in dyear. On the first call that is null,
    * parseInt throws and the result is false.
    */
   private boolean ctrl_datum() {
  	 
  	try 
    {
      try {
    	  	 ddd = w_datizd.getText();
  	         dday = ddd.substring(0,2);
  	         dmonth = ddd.substring(3,5);
  	         dyear = ddd.substring(6);
	        }
		      catch (Exception sqlf) {
		         System.out.println(sqlf);  
		      }

      if (Integer.parseInt(p_godina) == Integer.parseInt(dyear)) {
      } else {
      	w_datizd.requestFocus();
      	poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
          return false;
      } 

    return true;
    }
   catch (Exception sqle)
   { 
  	 sqle.printStackTrace();
   	 System.out.println( sqle.getMessage() );
   	 return false;
   }

   
   }
   
   /**
    * The code must exist in tdrzava, otherwise focus returns to the field with a message.
    */
   private boolean ctrl_sifdrz()
  {   
     try 
     {
 	 String sql = "select * from tdrzava where  sifdrz   = ?";

	 Fun.MyDebug(sql);
	 PreparedStatement stmt_read  = con.prepareStatement(sql);
	 stmt_read.setString(1, w_sifdrz.getText().trim());
	 ResultSet rs = stmt_read.executeQuery();
	 
	 if( !rs.next()) 
	 {
	   poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Dr\u017eava  ne postoji !)) "));
       w_sifdrz.requestFocus();
       rs.close();
       stmt_read.close();
       return false;
	  }
      rs.close();
      stmt_read.close();
      return true;
  }
  catch (Exception sqle)
  { 
	 sqle.printStackTrace();
	 System.out.println( sqle.getMessage() );
	 return false;
  }
    } 
   /**
    * Accepts only a rate above 0; for example, 0 and -1.5 are both refused. An accepted rate is
    * copied into tvaluta_tecaj, which the price conversions divide or multiply by.
    */
   private boolean ctrl_tecaj()
  {   
  	double ccc   = MyDouble.parseDouble(w_tecaj.getText().trim()); 
   	if ((ccc < 0) || (ccc == 0))
  	{
         w_tecaj.requestFocus();
         poruka.setForeground(Color.RED); 
    	 poruka.setText(Fun.Convert("Te\u010daj mora biti ve\u0107i od 0 "));
  	   	return false;
  	}
    tvaluta_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
	return true;
    } 
   
   /**
    * The currency must exist for the company. Its code, short name and jedinica are stored for the
    * conversions.
    */
   private boolean ctrl_sifval()
  {   
    try 
    {
	 String sql = "select " +
        " kratval  ," +
        " nazval   ," +
        " drzava   ," +
        " jedinica ," +
        " pozdrav    " +
        " from tvalute " +
        " where poduzece  = " + p_poduzece + 
	 	" and sifval    = ?";

	 Fun.MyDebug("valute-------" + sql);
	 PreparedStatement stmt_read  = con.prepareStatement(sql);
	 stmt_read.setString(1, w_sifval.getText().trim());
	 ResultSet rs = stmt_read.executeQuery();
	 
	 if( !rs.next()) 
	    {
	     poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
	     w_sifval.requestFocus();
	     rs.close();
	     stmt_read.close();
	     return false;
	 	}
      
	 tvaluta_sifval   = Integer.parseInt(w_sifval.getText());
	 tvaluta_kratval  = Fun.myGetString(rs,"kratval");
	 tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");
		  		
	 rs.close();
 	 stmt_read.close();
     return true;
  }
	  catch (Exception sqle)
	  { 
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 return false;
	  }
    } 
   
   /**
    * On a match, stores dalipdv and returns true. A missing code resets tobracpp_dalipdv to 1 and
    * returns false.
    */
   private boolean ctrl_obracpp() 
   {

  	 
     try 
     { 
	 
	 String sql = "select " +
                  "  nazobrac, " +
                  "  dalipdv " +
                  "    from tobracpp " +
                  "  where poduzece = " + p_poduzece.trim() +
			      "   and sifobrac = ?";


     Fun.MyDebug(sql);
	 PreparedStatement stmt_read  = con.prepareStatement(sql);
	 stmt_read.setString(1, w_obracpp.getText().trim());
	 ResultSet rs = stmt_read.executeQuery();
	 if( rs.next())
		{
    	 tobracpp_dalipdv = Fun.myGetInt(rs, "dalipdv");
		 rs.close();
	 	 stmt_read.close();
	 	 return true;
		}
	 
	 poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
     w_obracpp.requestFocus();
	 rs.close();
 	 stmt_read.close();
 	 tobracpp_dalipdv = 1;
 	 return false;
     }
     catch (Exception sqle)
     { 
  	 sqle.printStackTrace();
  	 System.out.println( sqle.getMessage() );
  	 return false;
     } 
   }
   /**
    * Only transaction types with oznaka 2 are accepted. A code that exists with another oznaka is
    * reported as missing.
    */
   private boolean ctrl_sifprom() 
  {   
 
	   try 
	   {
	    String sql = "select " +
	    		" nazprom , " +
        		" oznaka  , " +
        		" dalicije, " +
        		" zalumin , " +
        		" vpcije  , " +
        		" avans     " +
        		" from tvrprom " +
	            " where      " +
	            " poduzece = " + p_poduzece + 
           	    " and oznaka   =  2 " + 
		 	    " and sifprom  = ?";

	    Fun.MyDebug(sql);
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_sifprom.getText().trim());
		ResultSet rs = stmt_read.executeQuery();
	    if( !rs.next()) 
		 {
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();
 	       stmt_read.close();
		   w_sifprom.requestFocus();
		   return false;
		  }
	    rs.close();
	 	stmt_read.close();
	  	return true;
	    }
	   
     catch (Exception sqle)
     { 
  	 sqle.printStackTrace();
  	 System.out.println( sqle.getMessage() );
  	 return false;
     } 
  }
   
  /**
   * The warehouse must exist. Its ira column becomes oj_za_iru, which can redirect the oj filter
   * of the tira update.
   */
  private boolean ctrl_sifskla() 
  {
		   
		  try 
	      {	
		      String sql = "select  " +
		      "sifskla  ," +  
		      "nazskla  ," +
		      "ira       " +
		      "    from tskladis " +
		      "  where poduzece = " + p_poduzece.trim() + 
		      " and   sifskla   = " + w_sifskla.getText().trim() +
		      " order by 1,2";

		     Statement stmt_read  = con.createStatement();
		     ResultSet rs = stmt_read.executeQuery(sql);
		     if (!rs.next())
	  		   {
	  		   poruka.setForeground(Color.red);
	  		   poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
	  		   w_sifskla.requestFocus();
	  	 	      rs.close();
		 	      stmt_read.close();
	  		   return false;
	  		   }
		     oj_za_iru = Fun.myGetInt(rs, "ira");
	  	     rs.close();
	 	     stmt_read.close();
	  		return true;
		  } 
		   
	     catch (Exception sqle)
	     { 
	  	 sqle.printStackTrace();
	  	 System.out.println( sqle.getMessage() );
	  	 return false;
	     } 
		   
	  }

	  /**
	   * Rejects an empty code, a code longer than 6 characters and a code outside w_partod to
	   * w_partdo. For example, with range 100-199, code 250 is refused. A code that passes must
	   * exist in tpartner, and its name, vlapart and pdvbroj are stored for the updates.
	   */
	  private boolean ctrl_sifpart() 
	  {
		if  (w_sifpart.getText().trim().length() == 0)
	    	{
	         w_sifpart.requestFocus();
	         poruka.setForeground(Color.RED); 
	    	 poruka.setText("Unos obavezan");
	    	 return false;
	    	}
		if  (w_sifpart.getText().trim().length() > 6)
    	{
         w_sifpart.requestFocus();
         poruka.setForeground(Color.RED); 
    	 poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki"));
    	 return false;
    	}

		int ccc = Integer.parseInt(w_sifpart.getText().trim());
		if (  ccc < w_partod || ccc > w_partdo  )
	    	{
	         w_sifpart.requestFocus();
	         poruka.setForeground(Color.RED); 
	    	 poruka.setText(Fun.Convert("Partner van ovla\u0161tenja" + " - mo\u017ee od " + w_partod + " do " + w_partdo));
	    	 return false;
	    	}
	      
  		  try 
  	      {	
			  String sql = " select " +
			  " sifpart," +  
			  " nazpart1, " +
			  " vlapart, " +
			  " pdvbroj " +
			  "  from tpartner " +
			  " where poduzece = " +  p_poduzece.trim() + 
			  "   and sifpart  = ?";

	        Fun.MyDebug(sql); 
		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_sifpart.getText().trim());
		     ResultSet rs = stmt_read.executeQuery();
		     if (rs.next())
	  		   { }
	  		   else
	  		   {
	  	 	     rs.close();
	 		     stmt_read.close();
	  	 	     poruka.setForeground(Color.RED); 
	  		     poruka.setText(Fun.Convert("Partner ne postoji !!"));
	      		 w_sifpart.requestFocus();
	  		     return false;
	  		   }
	  		tpartner_nazpart = Fun.myGetString(rs, "nazpart1");
	  		tpartner_vlapart = Fun.myGetInt(rs, "vlapart"); 
	  		tpartner_pdvbroj = Fun.myGetString(rs, "pdvbroj"); 
	  	    rs.close();
	 	    stmt_read.close(); 
	  		poruka.setForeground(Color.RED); 
	  		return true;
  	      } 
		   
  	     catch (Exception sqle)
  	     { 
  	  	 sqle.printStackTrace();
  	  	 System.out.println( sqle.getMessage() );
  	  	 return false;
  	     } 
		   
	  }
	  /**
	   * Called after a document is loaded. It locks the document number, warehouse and all item
	   * controls, so only header fields can change, then puts focus on the date.
	   */
	  private boolean protect_glava() 
	  {
	     	 try {	
	     	  w_brojizd.setEditable(false);
	     	  w_brojizd.setFocusable(false);
	     	  w_sifskla.setEditable(false);
	     	  w_sifskla.setFocusable(false);
	     	  Csifskla.setEnabled(false);
	     	  Csifskla.setFocusable(false);
	     	  Cartikli.setEnabled(false);
	     	  Cartikli.setFocusable(false);
	     	  w_redbr.setEnabled(false);
	     	  w_artikal.setEnabled(false);
	     	  w_sifart.setEnabled(false);
	     	  w_nazart.setEnabled(false);
	     	  w_nazartd.setEnabled(false);
	     	  w_kolicina.setEnabled(false);
	     	  w_komada.setEnabled(false);
	     	  w_tezina.setEnabled(false);
	     	  w_cijena.setEnabled(false);
	     	  w_cijenad.setEnabled(false);
	     	  w_rabat.setEnabled(false);
	     	  w_iznos.setEnabled(false);
	     	  w_iznosd.setEnabled(false);
	     	  w_redbr.setEditable(false);
	     	  w_artikal.setEditable(false);
	     	  w_sifart.setEditable(false);
	     	  w_nazart.setEditable(false);
	     	  w_nazartd.setEditable(false);
	     	  w_kolicina.setEditable(false);
	     	  w_komada.setEditable(false);
	     	  w_tezina.setEditable(false);
	     	  w_cijena.setEditable(false);
	     	  w_cijenad.setEnabled(false);
	     	  w_rabat.setEditable(false);
	     	  w_iznos.setEditable(false);
	     	  w_iznosd.setEditable(false);
	     	  w_datizd.requestFocus();
	         return true;
	      } 
			   
	     catch (Exception sqle)
	     { 
	  	 sqle.printStackTrace();
	  	 System.out.println( sqle.getMessage() );
	  	 return false;
	     } 
			   
     }

	 /**
	  * Runs the header updates in order: tizdgla_vp with its items, tizdglad_vp with its items,
	  * then tira when w_dali_ira is 1. It does not commit; the OK handler commits or rolls back
	  * depending on the result, and any failure here yields false.
	  */
	 private boolean ins_data()
	 {

         boolean ideiglava = false;
	    
      try 
      {
    	Fun.MyDebug("Insertisem glafuuuu");
    	if (!dodaj_glavu_izdatnice()) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_glavu_izdatnice !!"));
           throw new Exception(" Greska !!");            			
    	}
    	if (!dodaj_glavud_izdatnice()) {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Gre\u0161ka kod dodaj_glavud_izdatnice !!"));
           throw new Exception(" Greska !!");            			
    	}
    	System.out.println("=================================" + w_dali_ira + "=" + w_tipizda + "=");
        if (w_dali_ira == 1) {
            if (!mijenjaj_glavu_fakture()) throw new Exception(" Greska ira  !!");                                  
        }
	    w_datizd.requestFocus();
        return true;
      } 
	     
     catch (Exception sqle)
       { 
  	 sqle.printStackTrace();
  	 System.out.println( sqle.getMessage() );
  	 
  	 return false;
       } 
 }
	 /**
	  * Updates date, due date, partner, maticni and sifras of the tira row numbered insert_redbri.
	  * When w_dali_600 is 1 the row is also matched on oj, which is oj_za_iru when nonzero and
	  * otherwise the warehouse code. With oj_za_iru 0 and warehouse 3, the filter is "and oj = 3".
	  * Any failure is rethrown with its message, so the caller rolls back.
	  */
	 private boolean mijenjaj_glavu_fakture() throws Exception
     { 

      try
      {
 	     String w_ojjj = "";
          if (w_dali_600 == 1) {
        	 if (oj_za_iru == 0) {  
                w_ojjj = "   and oj        = " + w_sifskla.getText();
        	 }
        	 else {
                 w_ojjj = "   and oj        = " + oj_za_iru;
        	 }
              }
 	 	  PreparedStatement stmt = con.prepareStatement( 
 	 	 		  "update tira set" +
 	 	 		  "             datfak    = ?," +
 	 	          "             datdvo    = ?," +
 	 	          "             sifpart   = ?," +
 	 	          "             maticni   = ?," +
 	 	          "             sifras    = ? " +
 	 	          "   where poduzece  = " + p_poduzece + 
 	              w_ojjj +
 	              "   and godina    = " + p_godina +
 	              "   and redbri    = " + insert_redbri  
 	 	                  
 	  	         );
 	 	 
 	  	    stmt.setDate(1,new java.sql.Date( ((java.util.Date) w_datizd.getValue() ).getTime()));
 	  	    ddd = w_datizd.getText();
  	        dday = ddd.substring(0,2);
  	        dmonth = ddd.substring(3,5);
  	        dyear = ddd.substring(6);    
            // due date = document date + payment days
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // Calendar months count from 0, hence the -1. Adding w_dvo days then rolls over month
            // and year ends, so 30 days from the 15th of a 31-day month land on the 14th of the
            // next month.
            calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
            calendar.add(java.util.Calendar.DATE,Integer.parseInt(w_dvo.getText()));
            w_datdvo.setValue(calendar.getTime());
 	  	    stmt.setDate(2,new java.sql.Date( ((java.util.Date) w_datdvo.getValue() ).getTime()));
 	  	    stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
 	  	    stmt.setString(4, tpartner_pdvbroj);
 	  	    stmt.setInt(5, Integer.parseInt(w_sifprom.getText().trim()));
 	 		// Logs the statement before it runs, so the attempt is logged even when the update
 	 		// later fails.
 	 		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,"Vp03p20_2"," ispravak glave devizne izdatnice  - " + novi_datum +" - " + stmt.toString() + Fun.MyTime() + " \n log2 = ");
 	   	    stmt.executeUpdate();
 	   	    stmt.close();
            return true;
  	    } 
  			   
  	     catch (Exception sqle)
  	     { 
  	  	         sqle.printStackTrace();
  	  	         System.out.println( sqle.getMessage() );

               throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()) );
  	     } 
  	}
   /**
    * Loads the document in four steps: the tizdgla_vp header, the tizdglad_vp currency header, a
    * header check plus lock, then the joined item rows into the table. Rows are matched on
    * company, warehouse, p_godina and the document number. If either header is missing, the method
    * reports it and returns false before the items are read.
    */
   private boolean citaj_podatke() 
      {

     try 
     {
	  insert_brojizd = Integer.parseInt(w_brojizd.getText().trim());	
	  String sql = "select  " +
      "poduzece  ," +
      "brojizd   ," +
      "godizd    ," +
      "datizd    ," +
      "sifpart   ," +
      "vlapart   ," +
      "sifprom   ," +
      "datfak    ," +
      "brojfak   ," +
      "sifskla   ," +
      "statusdo  ," +
      "obracpp   ," +
      "tippart   ," +
      "siftipk   ," +
      "rabgla    ," +
      "tipizda   ," +
      "punidat   ," +
      "sysdat    ," +
      "datobr    ," +
      "kamion    ," +
      "autom     ," +
      "rokdvo    ," +
      "nacotp    ," +
      "izdat     ," +
      "komentar  ," +
      "sifval    ," +
      "siftrg    ," +
      "bropri    ," +
      "broobr    ," +
      "pronal     " +
      "    from tizdgla_vp  " +
      "  where          " +
      "  poduzece  = " + p_poduzece +
	  " and     sifskla   = " + w_sifskla.getText().trim() +
	  " and     godizd    = " + p_godina +
	  " and     brojizd   = " + w_brojizd.getText();


     Fun.MyDebug(sql);
	 Statement stmt_read  = con.createStatement();
	 ResultSet rs = stmt_read.executeQuery(sql);
	 if( !rs.next())
		{
	    poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
	    stmt_read.close();
	 	return false;
		}
	 // brojfak goes to the print programs. The izdat text is parsed as the tira row number that
	 // mijenjaj_glavu_fakture updates.
	 insert_brojfak = Fun.myGetInt(rs, "brojfak");
	 insert_redbri = Integer.parseInt(Fun.myGetString(rs, "izdat").trim());

	 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	 try
      {
		// The stored date is read as yyyy-MM-dd text and shown in the form's own date format.
		w_datizd.setValue(datpom.parse(rs.getString("datizd")));  
      }
      catch (Exception sqlf) {
	     w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      }

	   w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart"))); 
	   w_sifskla.setValue(new Integer(Fun.myGetInt(rs, "sifskla"))); 
	   w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabgla"))); 
	   w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom"))); 
	   w_obracpp.setValue(new Integer(Fun.myGetInt(rs, "obracpp"))); 
	   w_dvo.setValue(new Integer(Fun.myGetInt(rs, "rokdvo"))); 
	   w_komentar.setText(rs.getString("komentar"));
	   w_nadzor.setValue(new Integer(Fun.myGetInt(rs, "pronal"))); 
      stmt_read.close();

      sql = "select  " +
      "poduzece  ," +
      "brojizd   ," +
      "godizd    ," +
      "datizd    ," +
      "sifpart   ," +
      "vlapart   ," +
      "sifprom   ," +
      "datfak    ," +
      "brojfak   ," +
      "sifskla   ," +
      "statusdo  ," +
      "obracpp   ," +
      "tippart   ," +
      "siftipk   ," +
      "rabgla    ," +
      "tipizda   ," +
      "punidat   ," +
      "sysdat    ," +
      "datobr    ," +
      "kamion    ," +
      "autom     ," +
      "rokdvo    ," +
      "nacotp    ," +
      "izdat     ," +
      "komentar  ," +
      "sifval    ," +
      "siftrg    ," +
      "bropri    ," +
      "broobr    ," +
      "pronal    ," +
      "sifdrz    ," +
      "tecaj      " +
      "    from tizdglad_vp " +
      "  where          " +
      "  poduzece  = " + p_poduzece +
	  " and     sifskla   = " + w_sifskla.getText().trim() +
	  " and     godizd    = " + p_godina +
	  " and     brojizd   = " + w_brojizd.getText();


     Fun.MyDebug(sql);
	 stmt_read  = con.createStatement();
	 rs = stmt_read.executeQuery(sql);
	 if( !rs.next())
		{
	    poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Devizna izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! "));
	    stmt_read.close();
	 	return false;
		}
	   w_sifdrz.setValue(new Integer(Fun.myGetInt(rs, "sifdrz"))); 
	   w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval"))); 
	   w_tecaj.setValue(new Double(Fun.myGetDouble(rs, "tecaj"))); 
	   w_komentar1.setText(rs.getString("komentar"));
       // Checks the loaded header so that the partner, currency and warehouse fields are filled
       // before any update. protect_glava then locks the non-header fields.
       ctrl_all_1();
       protect_glava();
	    
		// Pairs each tizdsta_vp item with its tizdstad_vp row by brstaiz, taking quantity, price
		// and discount from the first table and currency price, komada and netto from the second.
		sql = " select  " +
		      " t1.sifart ," +
		      " t1.kolizl ," +
		      " t1.vpcije ," +
		      " t1.rabsta as rabat ," +
		      " t1.brstaiz ," +
		      " t2.vpcije as vpcijed ," +
		      " t2.komada ," +
		      " t2.netto " +
		      "    from tizdsta_vp t1, tizdstad_vp t2 " +
		      "   where          " +
		      " t1.poduzece  = " + p_poduzece +
		      " and     t1.sifskla   = " + w_sifskla.getText().trim() +
			  " and     t1.godizd    = " + p_godina +
			  " and     t1.brojizd   = " + w_brojizd.getText() + 
			  " and     t2.poduzece  = t1.poduzece " +
			  " and     t2.sifskla   = t1.sifskla  " +
			  " and     t2.godizd    = t1.godizd   " +
			  " and     t2.brojizd   = t1.brojizd  " +
			  " and     t2.brstaiz   = t1.brstaiz  ";


	    Fun.MyDebug(sql);
		stmt_read  = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		w_broj_stavke = 1;
		while( rs.next())
		   {
		   w_redbr.setValue(new Integer(Fun.myGetInt(rs, "brstaiz"))); 
		   w_artikal.setValue(Fun.myGetString(rs, "sifart")); 
		   w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart"))); 
		   w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl"))); 
		   w_komada.setValue(new Integer(Fun.myGetInt(rs, "komada"))); 
		   w_tezina.setValue(new Double(Fun.myGetDouble(rs, "netto")));
		   w_cijena.setValue(new Double(Fun.myGetDouble(rs, "vpcije")));
		   w_cijenad.setValue(new Double(Fun.myGetDouble(rs, "vpcijed")));
		   w_rabat.setValue(new Integer(Fun.myGetInt(rs, "rabat")));
		   // Article lookup adds name and unit, and the amounts are computed. Stored prices
		   // survive because read_art_1 fills only prices that are still zero.
		   ctrl_art();
		   ctrl_iznos();
           w_broj_stavke = Integer.parseInt(w_redbr.getText());
			
           // Item brstaiz goes to table row brstaiz - 1, so item 1 fills row 0. Table column 0
           // keeps its prefilled row number.
           jt.setValueAt(w_sifart.getText(), w_broj_stavke - 1, 1);
           jt.setValueAt(w_nazart.getText(), w_broj_stavke - 1, 2);
           jt.setValueAt(w_jm.getText(), w_broj_stavke - 1, 3);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())), w_broj_stavke - 1, 4);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText())), w_broj_stavke - 1, 5);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_tezina.getText())), w_broj_stavke - 1, 6);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())), w_broj_stavke - 1, 7);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_cijenad.getText())), w_broj_stavke - 1, 8);
           jt.setValueAt(new Integer(Integer.parseInt(w_rabat.getText())), w_broj_stavke - 1, 9);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())), w_broj_stavke - 1, 10);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())), w_broj_stavke - 1, 11);

		   // Entry fields are emptied after each row so the next row's zero-price checks start
		   // clean and the entry line ends blank.
		   w_redbr.setValue(new Integer(0)); 
		   w_sifart.setValue(new Integer(0)); 
           w_artikal.setValue(new String("")); 
   		   w_nazart.setValue(new String("")); 
   		   w_nazartd.setValue(new String("")); 
		   w_jm.setValue(new String(""));  
		   w_kolicina.setValue(new Double(0)); 
		   w_komada.setValue(new Double(0)); 
		   w_tezina.setValue(new Double(0)); 
		   w_cijena.setValue(new Double(0));
		   w_cijenad.setValue(new Double(0));
		   w_rabat.setValue(new Integer(0));
		   w_iznos.setValue(new Double(0));
		   w_iznosd.setValue(new Double(0));
		   }
           
		stmt_read.close();


	 return true;
   }
    catch (Exception sqle)
    { 
	 sqle.printStackTrace();
     System.out.println( sqle.getMessage() );
  	 return false;
    } 
	   
 }
 /**
  * Loads one item, numbered p_bst, of document insert_brojizd into the entry fields and computes
  * its amounts. A missing item only sets the message and still returns true; false means a query
  * or parse error.
  */
 public boolean citaj_stavku(int p_bst) 
  {

 try 
 {
String sql = " select  " +
     " t1.sifart ," +
     " t1.kolizl ," +
     " t1.vpcije ," +
     " t1.rabsta as rabat ," +
     " t2.vpcije as vpcijed ," +
     " t2.komada ," +
     " t2.netto " +
     "    from tizdsta_vp t1, tizdstad_vp t2 " +
     "   where          " +
     " t1.poduzece  = " + p_poduzece +
     " and     t1.sifskla   = " + w_sifskla.getText().trim() +
	 " and     t1.godizd    = " + p_godina +
	 " and     t1.brojizd   = " + insert_brojizd +
	 " and     t1.brstaiz   = " + p_bst + 
	 " and     t2.poduzece  = t1.poduzece " +
	 " and     t2.sifskla   = t1.sifskla  " +
	 " and     t2.godizd    = t1.godizd   " +
	 " and     t2.brojizd   = t1.brojizd  " +
	 " and     t2.brstaiz   = t1.brstaiz  ";

	 Statement stmt_read  = con.createStatement();
	 ResultSet rs = stmt_read.executeQuery(sql);
	  
	 if( !rs.next())
		{
	    poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Stavka " + p_bst + "misteriozno nestala !!!! "));
	    stmt_read.close();
	 	return true;
		}
      w_redbr.setValue(new Integer(p_bst)); 
	  w_artikal.setValue(Fun.myGetString(rs, "sifart")); 
	  w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart"))); 
	  w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl"))); 
	  w_komada.setValue(new Integer(Fun.myGetInt(rs, "komada"))); 
	  w_tezina.setValue(new Double(Fun.myGetDouble(rs, "netto")));
	  w_cijena.setValue(new Double(Fun.myGetDouble(rs, "vpcije")));
	  w_cijenad.setValue(new Double(Fun.myGetDouble(rs, "vpcijed")));
	  w_rabat.setValue(new Integer(Fun.myGetInt(rs, "rabat")));
	  ctrl_art();
	  ctrl_iznos();
      stmt_read.close();
      return true;
   }
  catch (Exception sqle)
  { 
	 sqle.printStackTrace();
	 System.out.println( sqle.getMessage() );
	 return false;
  } 
	   
	}	
   /**
    * Builds wbrojac rows of 12 cells. The first cell holds the 1-based row number and the rest are
    * empty strings until items are written.
    */
   public Object[][] getFileStats() {
	   Object[][] results = new Object[wbrojac][12];
	   int i=0;
		   for( i=0; i< wbrojac; i++ )
		   { 
			   results[i][0] = new Integer(i+1);   
			   results[i][1] = "";                
			   results[i][2] = "";             
			   results[i][3] = "";
			   results[i][4] = "";
			   results[i][5] = "";
			   results[i][6] = "";
			   results[i][7] = "";
			   results[i][8] = "";
			   results[i][9] = "";
			   results[i][10] = "";
			   results[i][11] = "";
		   } 
	   return results;
	} 
   // option flags are taken from the check rows of Vp03p20_1 in row order
   private boolean read_chk(){ 
	     try
	  		 { 
	  	      String sql = " select * from tchk where  poduzece     = " + p_poduzece +
	 	                   " and program  = 'Vp03p20_1' " +
	 	                   " order by 1,2,3 ";					

	         Statement stmt_read  = con.createStatement();
	         ResultSet rs = stmt_read.executeQuery(sql);
	         if( rs.next() ) {
	        	 // Each successive row's fifth column gives the next flag, in the order ira,
	        	 // stazal, force, komadi, netto, rabat. Missing rows leave the rest at 0, and a
	        	 // non-numeric value stops reading there. The method always returns true.
	        	 w_dali_ira = Integer.parseInt(rs.getString(5));
	        }
	         if (rs.next()) {
	         		 w_dali_stazal = Integer.parseInt(rs.getString(5));
	         }
	         if (rs.next()) {
	         		 w_dali_force = Integer.parseInt(rs.getString(5));
	         }
	         if (rs.next()) {
	         		 w_dali_komadi = Integer.parseInt(rs.getString(5));
	         }
	         if (rs.next()) {
	         		 w_dali_netto = Integer.parseInt(rs.getString(5));
	         }

	         if (rs.next()) {
	         		 w_dali_rabat = Integer.parseInt(rs.getString(5));
	         }

	         rs.close();
		       stmt_read.close();
	  		 }
	  	    catch (Exception sqle)
	  	    {
	  		 sqle.printStackTrace();
	  	      System.out.println( sqle.getMessage() );
	  	    }

	  	     return true;
   	}		
   // invoice print variants are taken from the check rows of Vp03p20_6 in row order
   private boolean read_chk_1(){ 
	     try
	  		 { 
	  	      String sql = "select * from tchk where  poduzece     = " + p_poduzece +
	 	                   " and program  = 'Vp03p20_6' " +
	 	                   " order by 1,2,3 ";

	         Statement stmt_read  = con.createStatement();
	         ResultSet rs = stmt_read.executeQuery(sql);
	         if( rs.next() ) {
	        	 // The fifth column of up to five rows sets tip_racuna_1 to tip_racuna_5 in order.
	        	 // Missing rows leave 0, which turns that print variant off.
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
	  		 }
	  	    catch (Exception sqle)
	  	    {
	  		 sqle.printStackTrace();
	  	      System.out.println( sqle.getMessage() );
	  	    }

	  	     return true;
   	}		
   
   /**
    * Rewrites 18 columns of the tizdgla_vp header, then date, partner and transaction type of all
    * its tizdsta_vp items. The date text is rebuilt as year-month-day for java.sql.Date.valueOf:
    * "15/03/yyyy" becomes "yyyy-03-15". statusdo, siftipk, tippart, kamion and nacotp always get 0
    * or a single space. Any exception returns false, and OK then rolls back.
    */
   private boolean dodaj_glavu_izdatnice()
   {
		 try 
		 {
 	 	     PreparedStatement stmt = con.prepareStatement(
 	 	 	     "update tizdgla_vp set" +
 	 	  		 "  datizd    = ?," +
	 	  		 "  sifpart   = ?," +
	 	  		 "  vlapart   = ?," +
	 	  		 "  sifprom   = ?," +
	 	  		 "  datfak    = ?," +
	 	  		 "  statusdo  = ?," +
	 	  		 "  obracpp   = ?," +
	 	  		 "  tippart   = ?," +
	 	  		 "  siftipk   = ?," +
	 	  		 "  rabgla    = ?," +
	 	  		 "  tipizda   = ?," +
	 	  		 "  sysdat    = ?," +
	 	  		 "  kamion    = ?," +
	 	  		 "  rokdvo    = ?," +
	 	  		 "  nacotp    = ?," +
	 	  		 "  komentar  = ?," +
	 	  		 "  sifval    = ?," +
	 	  		 "  pronal    = ?   " +
	 	  		 "    where          " +
	 	  		 "  poduzece  = " + p_poduzece +
	 	  		 " and     sifskla   = " + w_sifskla.getText().trim() +
	 	  		 " and     godizd    = " + p_godina +
	 	  		 " and     brojizd   = " + insert_brojizd
 	 	 	     );
 	 	 	    try {
	 	       	     ddd = w_datizd.getText();
	 	 	         dday = ddd.substring(0,2);
	 	 	         dmonth = ddd.substring(3,5);
	 	 	         dyear = ddd.substring(6);
	 	 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
	 	 	         stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	 		      }
	 		      catch (Exception sqlf) {
	 		         System.out.println(sqlf);  
	 		      }
 	 	 	    
	 	  		 stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
	 	  		 stmt.setInt(3, tpartner_vlapart);
	 	  		 stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
	 		      try {
	 	       	     ddd = w_datizd.getText();
	 	 	         dday = ddd.substring(0,2);
	 	 	         dmonth = ddd.substring(3,5);
	 	 	         dyear = ddd.substring(6);
	 	 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
	 	 	         stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
	 		      }
	 		      catch (Exception sqlf) {
	 		         System.out.println(sqlf);  
	 		      }

	 		      stmt.setInt(6, 0);
	 		      stmt.setInt(7,Integer.parseInt(w_obracpp.getText()));
	 		      stmt.setString(8, " ");
	 		      stmt.setInt(9, 0);
	 		      stmt.setDouble(10, MyDouble.parseDouble(w_rabgla.getText()));
	 		      stmt.setInt(11,Integer.parseInt(w_tipizda));
			      try {
		       	     ddd = w_sysdat.getText();
		 	         dday = ddd.substring(0,2);
		 	         dmonth = ddd.substring(3,5);
		 	         dyear = ddd.substring(6);
		 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
		 	         stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			      }
			      catch (Exception sqlf) {
			         System.out.println(sqlf);  
			      }
	 		      stmt.setString(13, " ");
	 		      stmt.setInt(14, Integer.parseInt(w_dvo.getText()));
	 		      stmt.setString(15, " ");
	 		      stmt.setString(16, w_komentar.getText());
	 		      stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
		 		  // w_nadzor is parsed from its text after trimming.
		 		  stmt.setInt(18, Integer.parseInt(w_nadzor.getText().trim()));
		 		  poruka.setForeground(Color.green.darker());
	 	          poruka.setText("Podaci promjenjeni");
		 		  Fun.MyDebug(stmt.toString());
		 	      stmt.executeUpdate();
		 	      stmt.close();
		 	 	// The item rows take the same date, partner and transaction type as the header.
		 	 	// Every item of the document matches the WHERE clause, so all of them change.
		 	 	stmt = con.prepareStatement(
		 	 			"update tizdsta_vp set" +
 	 	                "  datizl    = ?," +
 	 	                "  sifpart   = ?," +
 	 	                "  sifprom   = ?   " +
	 	  		        "    where          " +
	 	  		        "  poduzece  = " + p_poduzece +
	 	  		        " and     sifskla   = " + w_sifskla.getText().trim() +
	 	  		        " and     godizd    = " + p_godina +
	 	  		        " and     brojizd   = " + insert_brojizd 
		 	 			);
                 try {
	 	       	     ddd = w_datizd.getText();
	 	 	         dday = ddd.substring(0,2);
	 	 	         dmonth = ddd.substring(3,5);
	 	 	         dyear = ddd.substring(6);
	 	 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
	 	 	         stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	 		      }
	 		      catch (Exception sqlf) {
	 		         System.out.println(sqlf);  
	 		      }

   		         stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
                 stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));
   
	 		 poruka.setForeground(Color.green.darker());
	             poruka.setText("Podaci promjenjeni");
	 		 Fun.MyDebug(stmt.toString());
	  	     stmt.executeUpdate();
	  	     stmt.close();
		  return true;
		  }
	    catch (Exception sqle)
	      { 
		 sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	    return false;
	      }
	  }
   
	/**
	 * Rewrites 20 columns of the tizdglad_vp header, then date, partner and transaction type of
	 * its tizdstad_vp items. It differs from the tizdgla_vp update in using the lower comment,
	 * writing 0 to pronal, and adding sifdrz and the rate. Any exception returns false.
	 */
	private boolean dodaj_glavud_izdatnice()
	   {
			 try 
			 {
 	 	 String sql =  "update tizdglad_vp set" +
 	 	  		 "  datizd    = ?," +
	 	  		 "  sifpart   = ?," +
	 	  		 "  vlapart   = ?," +
	 	  		 "  sifprom   = ?," +
	 	  		 "  datfak    = ?," +
	 	  		 "  statusdo  = ?," +
	 	  		 "  obracpp   = ?," +
	 	  		 "  tippart   = ?," +
	 	  		 "  siftipk   = ?," +
	 	  		 "  rabgla    = ?," +
	 	  		 "  tipizda   = ?," +
	 	  		 "  sysdat    = ?," +
	 	  		 "  kamion    = ?," +
	 	  		 "  rokdvo    = ?," +
	 	  		 "  nacotp    = ?," +
	 	  		 "  komentar  = ?," +
	 	  		 "  sifval    = ?," +
	 	  		 "  pronal    = ?," +
	 	  		 "  sifdrz    = ?," +
	 	  		 "  tecaj     = ?  " +
	 	  		 "    where          " +
	 	  		 "  poduzece  = " + p_poduzece +
	 	  		 " and     sifskla   = " + w_sifskla.getText().trim() +
	 	  		 " and     godizd    = " + p_godina +
	 	  		 " and     brojizd   = " + insert_brojizd; 
 	 	     PreparedStatement stmt = con.prepareStatement(sql);
	 		      try {
	 	       	     ddd = w_datizd.getText();
	 	 	         dday = ddd.substring(0,2);
	 	 	         dmonth = ddd.substring(3,5);
	 	 	         dyear = ddd.substring(6);
	 	 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
	 	 	         stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	 		      }
	 		      catch (Exception sqlf) {
	 		         System.out.println(sqlf);  
	 		      }

		  		 stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
		  		 stmt.setInt(3, tpartner_vlapart);
		  		 stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			      try {
		       	     ddd = w_datizd.getText();
		 	         dday = ddd.substring(0,2);
		 	         dmonth = ddd.substring(3,5);
		 	         dyear = ddd.substring(6);
		 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
		 	         stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
			      }
			      catch (Exception sqlf) {
			         System.out.println(sqlf);  
			      }

			      stmt.setInt(6, 0);
			      stmt.setInt(7,Integer.parseInt(w_obracpp.getText()));
			      stmt.setString(8, " ");
			      stmt.setInt(9, 0);
			      stmt.setDouble(10, MyDouble.parseDouble(w_rabgla.getText()));
			      stmt.setInt(11,Integer.parseInt(w_tipizda));
			      try {
		       	     ddd = w_sysdat.getText();
		 	         dday = ddd.substring(0,2);
		 	         dmonth = ddd.substring(3,5);
		 	         dyear = ddd.substring(6);
		 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
		 	         stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			      }
			      catch (Exception sqlf) {
			         System.out.println(sqlf);  
			      }
			      stmt.setString(13, " ");
			      stmt.setInt(14, Integer.parseInt(w_dvo.getText()));
			      stmt.setString(15, " ");
			      stmt.setString(16, w_komentar1.getText());
			      stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
			      stmt.setInt(18, 0);
			      stmt.setInt(19, Integer.parseInt(w_sifdrz.getText()));
			      stmt.setDouble(20, MyDouble.parseDouble(w_tecaj.getText()));
			      poruka.setForeground(Color.green.darker());
		          poruka.setText("Podaci dodani");
		 		  Fun.MyDebug(stmt.toString());
		 	      stmt.executeUpdate();
		 	      stmt.close();
		 	      
		 	 	  sql = "update tizdstad_vp set" +
   	                "  datizl    = ?," +
   	                "  sifpart   = ?," +
   	                "  sifprom   = ?   " +
  	  		        "    where          " +
  	  		        "  poduzece  = " + p_poduzece +
  	  		        " and     sifskla   = " + w_sifskla.getText().trim() +
  	  		        " and     godizd    = " + p_godina +
  	  		        " and     brojizd   = " + insert_brojizd;
		 	 	  stmt = con.prepareStatement(sql);
                 try {
	 	       	     ddd = w_datizd.getText();
	 	 	         dday = ddd.substring(0,2);
	 	 	         dmonth = ddd.substring(3,5);
	 	 	         dyear = ddd.substring(6);
	 	 	         novi_datum = dyear + "-" + dmonth + "-" + dday;
	 	 	         stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	 		      }
	 		      catch (Exception sqlf) {
	 		         System.out.println(sqlf);  
	 		      }

     	          stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
                  stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));
	 		      poruka.setForeground(Color.green.darker());
		          poruka.setText("Podaci promjenjeni");
		 		  Fun.MyDebug(stmt.toString());
	 	 	      stmt.executeUpdate();
	 	 	      stmt.close();
			  return true;
			  }
		    catch (Exception sqle)
		      { 
			 sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
		    return false;
		      }
		  }

 
/**
 * Right-aligned renderer that formats Double cell values with the given DecimalFormat pattern and
 * shows null as empty text. Any other value type fails the Double cast.
 */
class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }
/**
 * Reads the oj column of tvrdokum document 600 into w_dali_600. A value of 1 adds the oj filter to
 * the tira update. A missing row sets a message and returns false, while any exception, including
 * non-numeric oj, returns true.
 */
private boolean citaj_dalioj()
{
	try 
	{
	 String sql = " select oj from tvrdokum where       " +
     " poduzece = "   + p_poduzece +
	 " and    sifdok =  600 ";

	 Fun.MyDebug(sql);
	 Statement stmt_read  = con.createStatement();
	 ResultSet rs = stmt_read.executeQuery(sql);
	 if (rs.next()) {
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
  }
	catch (Exception sqle)
	{ 
		sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	    return true;
	} 
	   
	
}

/**
 * Shows the window. Closing it asks the parent, when there is one, to refresh its list and then
 * closes the shared connection.
 */
public  void main_1(String[] args, Vp03p20 prnt) throws ParseException {
    
   	frame = this;
    frame.addWindowListener(new WindowAdapter()
   	{
           public void windowClosing(WindowEvent e)
           {
              if (parent != null) {
   				 parent.pomrefresh();
              }
              try {
   	              con.close();
              }
              catch (Exception sqle)
              { 
    	          sqle.printStackTrace();
    	          System.out.println( sqle.getMessage() );
              }
           }
       	});
    frame.setVisible(true);
    
   }

/**
 * Entry point used by the calling window: builds the form, loading the document when one is given,
 * then shows it.
 */
public static void main(String[] args, Vp03p20 prnt) throws ParseException {

	Vp03p20_2 m = new Vp03p20_2(args, prnt);
	m.main_1(args,prnt);
		
}

}

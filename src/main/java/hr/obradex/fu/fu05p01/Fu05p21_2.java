/*
 * Turns a partner's uninvoiced work orders into an invoice in a Swing window. The constructor
 * reads the settings, opens the JDBC connection, fills the header from tnalgla_vp and fills the
 * grid with summed tnalsta_vp items. Each finished grid row is written as one tracun row through
 * insert_all → insert_glava → dodaj_glavu_fakture. The first saved row also draws the invoice and
 * fiscal numbers from tfbroj, advances both counters and stamps the work orders with the invoice
 * number; all of this runs in one transaction, which FaktIra extends by rebuilding the tira
 * record. Fields carry the shared state: w_y is the row being edited or saved, w_y_z the highest
 * stored row, stats holds article codes and last-saved snapshots, and poruka/werrmsg carry
 * messages between editors and checks.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p55;
import hr.obradex.mpvp.vp04p03.Vp04p03;
import hr.obradex.util.BMException;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trate_reg_Combo;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu05p21_2 extends MyJFrame implements ActionListener {

	// from ini file
	public String w_prghelp = "Fu05p21_2";
	/**
	 * Settings read from IniXml in the constructor. Each falls back to "N/A" when its key is
	 * missing, except dateFormat, which falls back to dd/MM/yyyy and drives both date fields and
	 * DateRenderer.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * The single connection used by every query and update here. insert_glava, reverse_charge and
	 * pridruzi_ugovoru turn autocommit off for their transactions and back on afterwards, and the
	 * window-closed listener closes it.
	 */
	public Connection con;

	/**
	 * Row capacity of the grid. getFileStats and clear_all set it to 100, and stats always has
	 * that many rows.
	 */
	public int wbrojac = 0;
	/**
	 * Status line shared by all checks and editors: red text for errors, dark green for success.
	 */
	protected JLabel poruka;
	/**
	 * Message slot shared by the cell editors and checks. Cell_1_Editor treats a non-blank value
	 * after ctrl_art as failure, ctrl_rj overwrites it with the unit's name, and isCellEditable
	 * copies it into poruka.
	 */
	public String werrmsg = "     ";

	public 		String 	sql_where = "";
	/**
	 * Session values taken from the constructor's args. Most are concatenated into SQL text as
	 * numbers, so each must hold digits; w_trgovina is also compared with "200" exactly.
	 */
	public   	String 	w_poduzece = "0";
	public   	String 	w_nivo = "0";
	public   	String 	w_skladiste = "0";
	public   	String 	w_trgovina = "0";
	public   	String 	w_godina = "0";
	public   	String 	w_status = "0";
	public   	String 	w_operater = "";
	public	 	String 	w_tip = "";
	/**
	 * Work-order number from args[8]. It is parsed into i_brodok_param, and becomes 0 when it is
	 * empty or not numeric.
	 */
	public	 	String 	w_brodok_param = "";
	public	 	String 	w_skladiste_rn = "0";
	public	 	String 	w_sifpart_rn   = "0";

	private JTable jt;

	/**
	 * Numeric form of w_tip. citaj_broj and update_broj map 1 to siftipk 2 and keep 5, 6 and 7 as
	 * they are; any other value, including a failed parse, gives 1.
	 */
	public int i_tip    				= 0;	// int varjanta tipa
	/**
	 * Starts as the parsed work-order number. After the first successful save, insert_glava
	 * replaces it with the invoice number, which reverse_charge, pridruzi_ugovoru and FaktIra then
	 * use as brodok.
	 */
	public int i_brodok_param  			= 0;
	/**
	 * Keeps the original work-order number after i_brodok_param is replaced; dodaj_glavu_fakture
	 * writes it to tracun.veza on every row.
	 */
	public int p_brodok_param   		= 0;

 	/**
 	 * Invoice number. citaj_broj reads it from the tip 1 counter on the first saved row, and every
 	 * later row of the same invoice reuses it.
 	 */
 	public int insert_brodok  			= 0;
 	/**
 	 * Number read by citaj_broj from the tfbroj row with tip 99; it is written to tracun.fisbrodok
 	 * and checked there for duplicates.
 	 */
 	public int insert_brodok_fis  		= 0;
 	/**
 	 * Set by a successful insert_glava and cleared at the end of insert_all, so it is only true
 	 * between those two points of one save.
 	 */
 	public boolean dodao_glavu        	= false;
 	
	/**
	 * Index of the row the editors and inserts work on. isCellEditable sets it to the row being
	 * edited, Cell_1_Editor sets it from the editing row, Cell_6_Editor advances it after a save,
	 * and -1 marks a failed article entry.
	 */
	public int w_y   = 0;
	/**
	 * Highest row index already written to tracun; -1 means nothing is stored yet, which makes
	 * insert_glava draw new numbers. Example: after rows 0 and 1 are saved it is 1, so a second
	 * save of row 1 is refused with a message.
	 */
	int       w_y_z   = -1;
	/**
	 * 1 while a row is being edited. When the user moves to another row with this set,
	 * isCellEditable saves the old row through insert_all.
	 */
	public int w_editor     = 0;
	public int w_editor1    = 0;
	
	/**
	 * VAT values filled by ctrl_art or GetArtPorez. Both always set w_porez1 to 0; w_porez2 is the
	 * rate written to a newly created article.
	 */
	double w_porez1 = 0.00;
	double w_porez2 = 0.00;
	
	/**
	 * Scratch quantity and price shared by the quantity, price and article editors, used to work
	 * out the amount column of row w_y.
	 */
	double new_kolicina 	= 0;
	double new_cijena 		= 0;
	/**
	 * Backing rows of the grid, 100 × 17. Column 0 is the row number, 1 the article code (0 means
	 * none yet), 8 the code at the last save, 9–15 a snapshot of grid columns 1–7 at the last
	 * save, and 16 the VAT rate of a loaded work-order item.
	 */
	Object[][] stats;
	
	public JFormattedTextField  w_brodok, w_datum, w_datum_usl,
							 	w_sifpart;
	/**
	 * Partner search combo bound to w_sifpart. Its first child component carries the focus
	 * listener that reloads the contract list, and protect_glava disables that child.
	 */
	public Tpartner_Combo       Csifpart;
	public Torgjed_Search       w_rj;
	public JFormattedTextField  w_nazorgj, w_dvo; 
	public JTextArea            w_komentar, w_prevoznice, 
					 			w_narudzbe;
		
	/**
	 * Comma list of work-order numbers built by citaj_radni_nalog_glava; every tracun row of the
	 * invoice stores it in radni_nalozi.
	 */
	String w_radni_nalozi = "";
	
	/**
	 * parent is refreshed after row saves only when it is not null. parent_rn is the caller passed
	 * to the constructor and is refreshed after each commit in insert_glava.
	 */
	Fu05p01 parent;
	Vp04p03 parent_rn;
	Fu05p21_2 f1;
	public String ddd, dday, dmonth, dyear, novi_datum;
	
	/**
	 * Set to 1 by read_chk. When it is 1, insert_glava also rebuilds the tira record through
	 * FaktIra for invoice numbers below 50000.
	 */
	public int w_dali_ira = 0;
	/**
	 * Counter key derived from i_tip. It selects the tfbroj rows, is written to
	 * tracun.poslprostor, and limits the fiscal-number duplicate check.
	 */
	int    siftipk        = 1;
    
	/**
	 * Header texts for the nine visible columns. View columns 0–8 are addressed by index
	 * throughout the class, so this order must stay.
	 */
	String[] titles = {"Rbr", "Naziv proizvoda ili usluge", "JM", Fun.Convert("Koli~ina"), 
			"Cijena", "Iznos", "RJ", "Ugovor", "PDV"};

	 
	 /**
	  * Contract-rate combo whose items read "contract - rate -- text". pridruzi_ugovoru and
	  * citaj_klasu_urbroj parse the contract, and the rate, out of that displayed text.
	  */
	 Trate_reg_Combo Cugreg     = null;
	 JFormattedTextField  w_sifug_reg    		= null;
	 /**
	  * Comma separated row numbers collected by PitajStavke. An empty value makes pridruzi_ugovoru
	  * act on every row of the invoice.
	  */
	 String w_stavke ="";
	 boolean bstavke = false;
	 JPanel textControlsPane = null;
	 protected String[] constraints;
	 /**
	  * Upper date limit read from tmaxdatern as yyyy-MM-dd text. Every work-order query and
	  * azuriraj_fakt compares datizd or datizl against it.
	  */
	 String w_maxdatum = "";

	/**
	 * Builds the whole window. args needs at least 12 entries (index 9 is not read). A non-zero
	 * args[8] loads the partner's open work orders and saves their items straight away; zero
	 * leaves a blank editable form through clear_all.
	 */
	public Fu05p21_2 ( String[] args, Vp04p03 prnt )
	{
		super.setTitle(Fun.Convert("Fakture po `elji"));
    	
    	setSize(880,560);
    	f1 = this;
    	parent_rn  = prnt;
    	
     	// The trim matters because w_trgovina is compared with "200" exactly in GetArtPorez and
     	// ctrl_art.
     	w_poduzece            = args[0];
     	w_nivo                = args[1];
     	w_skladiste           = args[2];
     	w_trgovina            = args[3].trim();
     	w_godina              = args[4];
     	w_status              = args[5];
     	w_operater            = args[6];
     	w_tip                 = args[7];
     	w_brodok_param        = args[8];
     	w_skladiste_rn        = args[10];
     	w_sifpart_rn          = args[11];
    	
     	// This title replaces the one set through super at the top of the constructor.
     	setTitle(Fun.Convert("Fakture po `elji iz radnih naloga"));
   
    	/* Read properties */
		try {
			// The settings are loaded once here. A failure is only printed, and the lookups below
			// still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
    	// Create a connection to the database.
		try {
			// Load the driver.
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// If either step fails, the error is printed and con stays null.
			Class.forName( databaseDriverName ).newInstance();
			// Connect to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Must run before any save, because it sets w_dali_ira, which decides whether insert_glava
		// calls FaktIra.
		read_chk();

		// Closing the window closes the shared connection; the exit button's dispose call also
		// triggers this.
		addWindowListener (new WindowAdapter ()
		{
			@Override
			public void windowClosed (WindowEvent e)
			{
				try 
				{ 
				    con.close (); 
				}
				catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}
		});


		// Formats
		DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
		// Prices are displayed with six decimals, while the price editor (Cell_4_Editor) works
		// with four.
		DecimalFormat kune4  = new DecimalFormat("##,###,##0.000000");
		DecimalFormat f_sifra= new DecimalFormat("#####0");
		DecimalFormat f_rj   = new DecimalFormat("###0");
		DecimalFormat f_dvo  = new DecimalFormat("##0");
		
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment ( SwingConstants.CENTER );
		poruka.setForeground( Color.green.darker() );
				poruka.setPreferredSize(new Dimension(790,16));
		
// 		Init components	
		w_brodok        = new JFormattedTextField (f_sifra );
		// Both date fields parse and show text with the configured dateFormat. dodaj_glavu_fakture
		// casts their values to java.util.Date, so they must hold a date when a row is saved.
		w_datum         = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datum_usl     = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_sifpart       = new JFormattedTextField (f_sifra);
		Csifpart        = new Tpartner_Combo(w_sifpart,15,w_poduzece); 

		w_nazorgj       = new JFormattedTextField ();
	    // RJ search tied to w_nazorgj. It uses the same company and level "40" that ctrl_rj,
	    // GetNazivOJ and Cell_6_Editor check against.
	    w_rj            = new Torgjed_Search( w_nazorgj, w_poduzece, "40");
	    w_dvo           = new JFormattedTextField (f_dvo);
 		w_komentar      = new   JTextArea(3,50);
		w_prevoznice    = new   JTextArea(3,50);
		w_narudzbe      = new   JTextArea(3,50);
		
		// The partner starts at 0, which ctrl_all rejects, so no cell can be edited until a
		// partner is entered.
		w_sifpart.setValue(  new Integer(0) );  		
		w_komentar.setLineWrap(false);   
		w_prevoznice.setLineWrap(false);   
		w_narudzbe.setLineWrap(false);   

		JLabel l_brodok        = new JLabel(Fun.Convert("Broj fakture"));
		JLabel l_datum         = new JLabel(Fun.Convert("Datum fakture"));
		JLabel l_datum_usl     = new JLabel(Fun.Convert("Datum ob.usl."));
		JLabel l_sifpart       = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_rj            = new JLabel(Fun.Convert("RJ"));
		JLabel l_dvo           = new JLabel(Fun.Convert("DVO"));
		JLabel l_komentar      = new JLabel(Fun.Convert("Opis"));
		JLabel l_prevoznice    = new JLabel(Fun.Convert("Broj prevoz."));
		JLabel l_narudzbe      = new JLabel(Fun.Convert("Narud`ba br."));
		JLabel l_sifraug       = new JLabel(Fun.Convert("Poveži sa ugovorom"));

		l_brodok.setLabelFor(w_brodok);
		l_datum.setLabelFor(w_datum);
		l_datum_usl.setLabelFor(w_datum_usl);
		l_sifpart.setLabelFor(w_sifpart);
		l_rj.setLabelFor(w_rj);
		l_dvo.setLabelFor(w_dvo);
		l_komentar.setLabelFor(w_komentar);
		l_prevoznice.setLabelFor(w_prevoznice);
		l_narudzbe.setLabelFor(w_narudzbe);

		w_brodok.setToolTipText(Fun.Convert("Broj fakture"));
		w_datum.setToolTipText(Fun.Convert("Datum fakture"));
		w_datum_usl.setToolTipText(Fun.Convert("Datum obavljene usluge"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart.setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_rj.setToolTipText(Fun.Convert("Tra`enje - utipkaj dio naziva i pritisni F9"));
		w_nazorgj.setToolTipText(Fun.Convert("Radna jedinica"));
		w_dvo.setToolTipText(Fun.Convert("Rok pla}anja (u danima)"));
		w_komentar.setToolTipText(Fun.Convert("Opis fakture"));
		w_prevoznice.setToolTipText(Fun.Convert("Fakturirano po prevoznicama ..."));
		w_narudzbe.setToolTipText(Fun.Convert("Na osnovu narud`be ..."));
		
		w_sifug_reg   = new JFormattedTextField ();
		// The contract combo receives w_sifpart as well as its own field w_sifug_reg; the partner
		// listeners reload its list through getComponent(0).
		Cugreg  = new Trate_reg_Combo(w_sifug_reg,25,w_poduzece,w_sifpart); 
		
		w_brodok.setColumns(6);
		w_datum.setColumns(8);
		w_datum_usl.setColumns(8);
		w_sifpart.setColumns(6);
		w_rj.setColumns(4);
		w_dvo.setColumns(4);
		w_sifug_reg.setColumns(8);
		
		// Shows the unit's name only; it is never edited.
		w_nazorgj.setEnabled(false);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		try {
			// Type or work-order text that cannot be parsed falls back to 0: type 0 gives siftipk
			// 1, and work order 0 skips loading.
			i_tip = Integer.parseInt(w_tip);
		}
		catch ( Exception e ) {
			i_tip = 0;
		}
		try {
			i_brodok_param = Integer.parseInt(w_brodok_param);
		}
		catch ( Exception e ) {
			i_brodok_param = 0;
		}
		// Copy kept before insert_glava replaces i_brodok_param with the invoice number.
		p_brodok_param = i_brodok_param;

		// header of the work order passed as parameter
		if (i_brodok_param != 0) {
			// The header is read before the grid exists; this call only fills header fields. The
			// number field is then disabled, so its focus listener cannot start a second load.
			citaj_radni_nalog_glava(i_brodok_param);
			w_brodok.setEditable(false);
			w_brodok.setEnabled(false);
			insert_brodok = i_brodok_param;
		}

		w_brodok.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Entering a number and leaving the field loads the header and items, but only
				// when citaj_radni_nalog_glava finds open work orders for the partner. Non-numeric
				// text parses to 0 and does nothing.
				int ibroj = 0;
				try {
					ibroj = Integer.parseInt(w_brodok.getText().trim());
				}
				catch ( Exception e1 ) {}
				if (ibroj != 0 && citaj_radni_nalog_glava(ibroj)) {
					w_brodok.setEditable(false);
					w_brodok.setEnabled(false);
					i_brodok_param = ibroj;
					w_y = 0;
					insert_brodok = i_brodok_param;
					citaj_radni_nalog_stavke(ibroj);
				}
			}
		});

		// reload contract rates for the selected partner
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Rebuilds the contract list for the partner now in w_sifpart. Only contracts with
				// vrsta_ugovora 0 and rates with poslano 0 are offered, newest contract first, and
				// each entry is "contract - rate -- predmet - date" cut to 50 characters.
				int wsifpart = Fun.Str2Int(w_sifpart.getText().trim());

    		    String sql1  =     
    		           "select  t1.sifug_reg || ' - ' || t2.sifrate ,"
    		         + "        t1.sifug_reg || ' - ' || t2.sifrate || ' -- ' || substr(trim(coalesce(trim(' ' from t1.predmet),'')) || ' - ' || to_char(t2.datum,'DD/MM/YYYY') ,1,50) " 
    			     + "  from  tug_registar  t1,"
    			     + "        trate_reg     t2 "
		 		     + "  where  t1.poduzece   =  " + w_poduzece
		 		     + "   and  t1.sifpart    =  " + wsifpart
		 		     + "   and  t1.poduzece   = t2.poduzece   "
		 		     + "   and  t1.sifug_reg  = t2.sifug_reg  "
		 		     + "   and  vrsta_ugovora = 0 "
		 		     + "   and  poslano       = 0 "
		 		     + " order by t1.sifug_reg desc, t2.sifrate";
    		    
    		    ((DBSN_Combo)Cugreg.getComponent(0)).reload(sql1);
			}
		});

		w_sifpart.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Same reload as the combo listener, run when the partner code is typed straight
				// into w_sifpart.
				int wsifpart = Fun.Str2Int(w_sifpart.getText().trim());

    		    String sql1  =     
    		           "select  t1.sifug_reg || ' - ' || t2.sifrate ,"
    		         + "        t1.sifug_reg || ' - ' || t2.sifrate || ' -- ' || substr(trim(coalesce(trim(' ' from t1.predmet),'')) || ' - ' || to_char(t2.datum,'DD/MM/YYYY') ,1,50) " 
    			     + "  from  tug_registar  t1,"
    			     + "        trate_reg     t2 "
		 		     + "  where  t1.poduzece   =  " + w_poduzece
		 		     + "   and  t1.sifpart    =  " + wsifpart
		 		     + "   and  t1.poduzece   = t2.poduzece   "
		 		     + "   and  t1.sifug_reg  = t2.sifug_reg  "
		 		     + "   and  vrsta_ugovora = 0 "
		 		     + "   and  poslano       = 0 "
		 		     + " order by t1.sifug_reg desc, t2.sifrate";
    		    
    		    ((DBSN_Combo)Cugreg.getComponent(0)).reload(sql1);
			}
		});

		// suggest comment from the selected contract
		w_komentar.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Only an empty description is replaced, so typed text is kept. clear_all leaves a
				// single space, which trims to empty, so a fresh form gets the suggestion.
				if (w_komentar.getText().trim().compareTo("") == 0)
					w_komentar.setText(citaj_klasu_urbroj(w_sifug_reg));
			}
		});
		
		// Layout constraints
		String[] constraints = new String[] { 
							     "l_brodok.top=form.top+10",
		                         "l_brodok.left=form.left+20",
		                         "w_brodok.vcenter=l_brodok.vcenter",
		                         "w_brodok.left=l_brodok.right+8",

	                             "l_datum.vcenter=l_brodok.vcenter",
	                             "l_datum.right=w_datum.left-8",
	                             "w_datum.vcenter=l_datum.vcenter",
		                         "w_datum.right=form.right-20",
		                         
		                         "l_sifpart.top=l_brodok.bottom+12",
		                         "l_sifpart.left=l_brodok.left",
		                         "w_sifpart.vcenter=l_sifpart.vcenter",
		                         "w_sifpart.left=w_brodok.left",
		                         "w_sifpart.right=w_brodok.right",

		                         "Csifpart.vcenter=l_sifpart.vcenter",
		                         "Csifpart.left=w_sifpart.right+8",
		                         "Csifpart.right=l_datum.left-16",
		                         "l_datum_usl.vcenter=l_sifpart.vcenter",
		                         "l_datum_usl.right=w_datum_usl.left-8",
		                         "w_datum_usl.vcenter=l_datum_usl.vcenter",
			                     "w_datum_usl.right=form.right-20",

		                         "l_rj.top=l_sifpart.bottom+12",
			                     "l_rj.left=l_brodok.left-12",
		                         "w_rj.vcenter=l_rj.vcenter",
		                         "w_rj.left=w_brodok.left",
		                         "w_rj.right=w_brodok.right",
		                         "w_nazorgj.vcenter=l_rj.vcenter",
		                         "w_nazorgj.left=w_rj.right+8",
		                         "w_nazorgj.right=Csifpart.right",

			                     "l_dvo.vcenter=l_rj.vcenter",
		                         "l_dvo.left=l_datum.left",
		                         "w_dvo.vcenter=l_dvo.vcenter",
		                         "w_dvo.left=w_datum.left",
		                         "w_dvo.right=w_datum.right",

		                         "l_komentar.top=l_rj.bottom+12",
		                         "l_komentar.left=l_rj.left",
		                         "w_komentar.top=l_komentar.top",
		                         "w_komentar.left=w_brodok.left",
		                         "w_komentar.right=w_datum.right",
		                         "w_komentar.bottom=l_komentar.bottom+16",
		                         
		                         "l_prevoznice.top=w_komentar.bottom+8",
	                             "l_prevoznice.left=l_rj.left",
	                             "w_prevoznice.top=l_prevoznice.top",
		                         "w_prevoznice.left=w_brodok.left",
		                         "w_prevoznice.right=w_datum.right",
		                         "w_prevoznice.bottom=l_prevoznice.bottom+16",
		                         
			                     "l_narudzbe.top=w_prevoznice.bottom+8",
                                 "l_narudzbe.left=l_rj.left",
                                 "w_narudzbe.top=l_narudzbe.top",
			                     "w_narudzbe.left=w_brodok.left",
			                     "w_narudzbe.right=w_datum.right",
			                     "w_narudzbe.bottom=l_narudzbe.bottom+16",
			                     
			                     "l_sifraug.top=w_narudzbe.bottom+8",
			                     "l_sifraug.left=l_rj.left",
			                     "w_sifug_reg.top=l_sifraug.top",
			                     "w_sifug_reg.left=l_sifraug.right+10",
			                     
			                     "Cugreg.vcenter=l_sifraug.vcenter",
                                 "Cugreg.left=w_sifug_reg.right+8",
	                             "Cugreg.right=l_datum.left",
	                             
 	                             "porpane.top=w_sifug_reg.bottom+8",
	                             "porpane.left=form.left",
			                     "porpane.right=form.right",
			                     "butpane.top=porpane.bottom+4",
		                         "butpane.hcenter=form.hcenter",
		                         "jsp.top=butpane.bottom+4",
			                     "jsp.left=form.left",
		                         "jsp.right=form.right",
                                 "jsp.bottom=form.bottom"
			};
		
		// Each constraint string pins an edge or centre of a named component to another one. The
		// names must match the keys used in textControlsPane.add below.
		textControlsPane = new JPanel();
		BoxLayout box = new BoxLayout (textControlsPane, BoxLayout.Y_AXIS);
		textControlsPane.setLayout (box);
		// The form layout replaces the BoxLayout set just before it; only XmFormLayout is in
		// effect.
		XmFormLayout mfm = new XmFormLayout (constraints);
		textControlsPane.setLayout (mfm);
		textControlsPane.setPreferredSize(new Dimension(790,400));

		JPanel porpane = new JPanel();
		BoxLayout porBox1 = new BoxLayout(porpane, BoxLayout.X_AXIS);
		porpane.setLayout (porBox1);		
		porpane.add(poruka);
		porpane.setPreferredSize(new Dimension(780,20));
	   	
		JPanel butpane = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(butpane, BoxLayout.X_AXIS);
		butpane.setLayout (leftBox1);		
		JButton wok         = new JButton("OK");
		JButton wstampa     = new JButton("Štampa");
		JButton wcancel     = new JButton(Fun.Convert("Obri{i"));
		JButton wexit       = new JButton("Izlaz");
		JButton wreverse    = new JButton("Reverse charge");
		JButton wugovor     = new JButton("Pridruži Ugovoru");
		
		wok.setMnemonic('O');
		wstampa.setMnemonic('P');
		wcancel.setMnemonic('B');
		wexit.setMnemonic('I');
		
		butpane.add(wstampa);
		
		butpane.add(wexit);
		
		wok.addActionListener(
			new ActionListener ()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
			     	// Save path for the OK action: the header must pass ctrl_all and w_y must be 0
			     	// or more, then insert_glava stores row w_y. Success locks the header and
			     	// refreshes parent when it is set.
			     	if ( ctrl_all() )
			        {
			     		if ( w_y < 0 ) {
							poruka.setForeground( Color.red );
							poruka.setText(Fun.Convert("Najprije unesi stavku"));
			     		}
			     		else {
			     			if (insert_glava())
			     			{
			     				protect_glava(false);
			     				if (parent != null)
			     				    parent.pomrefresh();
			     			}
			     		}
			        }
				}
			}
		);
		
		wreverse.addActionListener(
			new ActionListener ()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
			     	// Reverse charge runs whenever the header passes ctrl_all. Only the header
			     	// locking depends on w_y being 0 or more.
			     	if ( ctrl_all() )
			        {
			     		if ( w_y < 0 ) {
							poruka.setForeground( Color.red );
							poruka.setText(Fun.Convert("Najprije unesi stavku"));
			     		}
			     		else {
			     			protect_glava(false);
			     		}
			     		reverse_charge();
			        }
				}
			}
		);
		
		wugovor.addActionListener(
			new ActionListener ()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
			     	// Linking needs rows, because pridruzi_ugovoru updates the stored tracun rows
			     	// of invoice i_brodok_param.
			     	if ( ctrl_all() )
			        {
			     		if ( w_y < 0 ) {
							poruka.setForeground( Color.red );
							poruka.setText(Fun.Convert("Najprije unesi stavke računa"));
			     		}
			     		else {
			     			protect_glava(false);
			     			pridruzi_ugovoru();
			     		}
			        }
				}
			}
		);


		wstampa.addActionListener(
				new ActionListener ()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
					    try {
					    
							// Builds eleven parameters for Fu06p55.main: the session values in
							// 0–6, the invoice number from w_brodok as both par[7] and par[8], and
							// "0" in par[9].
							String par[] = {"", "", "", "", "", "", "", "", "", "", ""};
							
							par[0] = w_poduzece;
							par[1] = w_nivo;
							par[2] = w_skladiste;
							par[3] = w_trgovina;
							par[4] = w_godina;
							par[5] = w_status;
							par[6] = w_operater;
							
							par[7] = w_brodok.getText();
							par[8] = w_brodok.getText();
							par[9] = "0";

					      // The call runs on the event thread. An exception is printed, and the
					      // status line is only reset when the call returns normally.
					      Fu06p55.main(par);					    	
							poruka.setForeground( Color.green.darker() );
					     	poruka.setText(Fun.Convert(" "));
					    } catch (Exception ep) {
					      ep.printStackTrace();
					    }
					}
				}
			);

		// Clears the form for a new invoice; rows already stored in tracun are not touched.
		wcancel.addActionListener(
				new ActionListener ()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						clear_all();
				    }
				}
			);
		
		wexit.addActionListener(
			new ActionListener ()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// dispose fires windowClosed, and that listener closes the connection.
					setVisible(false);
 					dispose();
				}
			}
		);

      // Table
     stats = getFileStats();
     
		
      // stats has to exist before the model is built. The model gets the nine titles and one
      // editable flag for each of the 17 stats columns.
      HcTableModel htm = 
    	  
		new HcTableModel(stats, titles, new boolean[] {
				 true,  false,  true,  true,  true,  true,  
				 true,  true,  false, false, false, false, false,
                 false, false, true,  true});

		
		// Swing calls this before it starts an edit, so it also triggers row saves and enforces
		// the entry order. Leaving an edited row saves it first. The requested cell is then
		// refused until the cells to its left (article, unit, quantity, price) are filled and the
		// row above has an article code.
		jt = new JTable(htm) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				
				// While the header is still editable (nothing saved yet), each edit first requires
				// a valid header. After the first save protect_glava locks w_datum, and this check
				// is skipped.
				if ( w_datum.isEditable() && ! ctrl_all() )
					return false;

				// Moving to another row while an edit is open saves the previous row. If
				// insert_all fails, grid columns 1–8 are reset from the stats snapshot (columns
				// 9–16), the article code from stats[8] is put back, and the edit is refused.
				if (w_y != rowIndex) {
					if (w_editor != 0) {
						w_editor = 0;
						if (w_y != -1) {
							if (!insert_all()) {
								stats[w_y][1] = stats[w_y][8];
								jt.setValueAt(stats[w_y][9], w_y, jt.convertColumnIndexToView(1) );		                                            
								jt.setValueAt(stats[w_y][10], w_y, jt.convertColumnIndexToView(2) );		                                            
								jt.setValueAt(stats[w_y][11], w_y, jt.convertColumnIndexToView(3) );		                                            
								jt.setValueAt(stats[w_y][12], w_y, jt.convertColumnIndexToView(4) );		                                            
								jt.setValueAt(stats[w_y][13], w_y, jt.convertColumnIndexToView(5) );		                                            
								jt.setValueAt(stats[w_y][14], w_y, jt.convertColumnIndexToView(6) );		                                            
								jt.setValueAt(stats[w_y][15], w_y, jt.convertColumnIndexToView(7) );
								jt.setValueAt(stats[w_y][16], w_y, jt.convertColumnIndexToView(8) );
								return false;
							}
						}
					}
				}
				// The row number is never edited. The amount (column 5, refused further down)
				// always comes from quantity × price.
				if ( mColIndex == 0 )
					return false;

				if ( mColIndex == 15 )
					return false;

				// Only an empty article cell blocks the later columns; the parse just separates
				// codes from names.
				String art = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(1)).toString().trim(); 
				int artp ;
				try {
	            	artp = Integer.parseInt(art);
		 		}
				catch ( Exception e) {
	              	artp = 0;
	            }
				if (mColIndex > 1 && artp == 0 && art.length() == 0) {
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Najprije unesi artikal ({ifru ili naziv)"));
					return false;
				}

				// Each check uses the cell's text length, so a quantity of 0 shows as "0.0" and
				// still counts as filled.
				int pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(2)).toString().length();
				if (mColIndex > 2 && pl == 0) {
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Unesi jedinicu mjere (npr. KOM, TUR, M3 ...)"));
					return false;
				}

				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(3)).toString().length();
				if (mColIndex > 3 && pl == 0) {
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Unesi koli~inu"));
					return false;
				}

				pl = jt.getValueAt(rowIndex, jt.convertColumnIndexToView(4)).toString().length();
				if (mColIndex > 4 && pl == 0) {
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Unesi cijenu"));
					return false;
				}

				if ( mColIndex == 5 )
					return false;

				// Rows are filled top to bottom: row N is editable only when row N-1 has a
				// non-zero article code in stats. The message shows rowIndex, which is the 1-based
				// number of the row above; for example, row index 3 asks for item 3.
				if (rowIndex > 0) {
					if (((Integer) stats[(rowIndex - 1)][1]).intValue() == 0) {
						poruka.setForeground( Color.red );
						poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
						return false;
					}
				}

				// Records the open edit so that the next change of row saves this row.
				w_editor = 1;
				w_y = rowIndex;
				poruka.setText(werrmsg);
				poruka.setForeground( Color.green.darker() );

				return true;
			}
			
			};
			
		// Enter moves to the next cell instead of the next row, whether the table, one of its
		// children or any part of the window has focus.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF ); 
		jt.setRowSelectionAllowed( false );
		jt.setColumnSelectionAllowed( false );

		// Typing on a cell hands focus to the editor component, so search fields get the
		// keystrokes.
		jt.setSurrendersFocusOnKeystroke(true);
		
		// Prepare table
			
			Font pomfont = new Font("Dialog", Font.BOLD, 12);		
			jt.getTableHeader().setFont(pomfont);		
		        
			// Multi-line header
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enumx = jt.getColumnModel().getColumns();
			while (enumx.hasMoreElements())
				((TableColumn)enumx.nextElement()).setHeaderRenderer (h_renderer);
			
			// Column length
			jt.getColumnModel().getColumn( 0).setPreferredWidth(50);
			jt.getColumnModel().getColumn( 1).setPreferredWidth(300);
			jt.getColumnModel().getColumn( 2).setPreferredWidth(40);
			jt.getColumnModel().getColumn( 3).setPreferredWidth(100);
			jt.getColumnModel().getColumn( 4).setPreferredWidth(100);
			jt.getColumnModel().getColumn( 5).setPreferredWidth(100);
			jt.getColumnModel().getColumn( 6).setPreferredWidth(60);
			jt.getColumnModel().getColumn( 7).setPreferredWidth(80);
	        
			// Column format
			DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
			desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
			
			DefaultTableCellRenderer levis = new DefaultTableCellRenderer();
			levis.setHorizontalAlignment(SwingConstants.LEFT);

			TableColumn redni    = jt.getColumnModel().getColumn(0);
			redni.setCellRenderer(desnoba);
			
			TableColumn naziv    = jt.getColumnModel().getColumn(1);
			naziv.setCellRenderer(levis);
			
			TableColumn jedmj    = jt.getColumnModel().getColumn(2);
			jedmj.setCellRenderer(levis);

			TableColumn kolicina    = jt.getColumnModel().getColumn(3);
			// Quantity and amount show two decimals, price six, and RJ shows as a whole number.
			kolicina.setCellRenderer(new DecimalRenderer( kune ));
			
			TableColumn cijena    = jt.getColumnModel().getColumn(4);
			cijena.setCellRenderer(new DecimalRenderer( kune4 ));
			
			TableColumn iznos    = jt.getColumnModel().getColumn(5);
			iznos.setCellRenderer(new DecimalRenderer( kune ));
			
			TableColumn radnaj   = jt.getColumnModel().getColumn(6);
			radnaj.setCellRenderer(new DecimalRenderer( f_rj ));
			
			TableColumn ugovor   = jt.getColumnModel().getColumn(7);
			ugovor.setCellRenderer(levis);			

			TableColumn stopapos   = jt.getColumnModel().getColumn(8);
			stopapos.setCellRenderer(levis);			

	        // Read data
	        if (i_brodok_param != 0) {
				  // Items are loaded only after the table exists, because citaj_radni_nalog_stavke
				  // writes into jt and stats. The contract list is rebuilt later on the event
				  // thread, once the header has filled w_sifpart.
				  w_y   = 0;
				  citaj_radni_nalog_stavke(i_brodok_param);
			      SwingUtilities.invokeLater(new Runnable() {
			            public void run() {
							int wsifpart = Fun.Str2Int(w_sifpart.getText().trim());

			    		    String sql1  =     
			    		           "select  t1.sifug_reg || ' - ' || t2.sifrate ,"
			    		         + "        t1.sifug_reg || ' - ' || t2.sifrate || ' -- ' || substr(trim(coalesce(trim(' ' from t1.predmet),'')) || ' - ' || to_char(t2.datum,'DD/MM/YYYY') ,1,50) " 
			    			     + "  from  tug_registar  t1,"
			    			     + "        trate_reg     t2 "
					 		     + "  where  t1.poduzece   =  " + w_poduzece
					 		     + "   and  t1.sifpart    =  " + wsifpart
					 		     + "   and  t1.poduzece   = t2.poduzece   "
					 		     + "   and  t1.sifug_reg  = t2.sifug_reg  "
					 		     + "   and  vrsta_ugovora = 0 "
					 		     + "   and  poslano       = 0 "
					 		     + " order by t1.sifug_reg desc, t2.sifrate";
			    		    
			    		    ((DBSN_Combo)Cugreg.getComponent(0)).reload(sql1);
			   		  }
	              });
	    	  } 
			  else {
		    	  // Without a work order the form starts blank, editable and with nothing saved.
		    	  clear_all();
		      }	        

			// Add the cell editors
			naziv.setCellEditor( new Cell_1_Editor() );
			// The editors are attached after loading. The loader writes cells with setValueAt,
			// which goes to the model without passing through any editor.
			jedmj.setCellEditor( new Cell_2_Editor() );
			kolicina.setCellEditor( new Cell_3_Editor() );
			cijena.setCellEditor( new Cell_4_Editor() );
			radnaj.setCellEditor( new Cell_6_Editor() );

		JPanel jsp = new JPanel();
		GridLayout splay = new GridLayout(1,1);
		jsp.setLayout (splay);
		jsp.setPreferredSize(new Dimension(790,200));
	   	
		JScrollPane js = new JScrollPane(jt);
		jsp.add(js);

		// Add the components to the panel
		textControlsPane.add ( "l_brodok", l_brodok );
		textControlsPane.add ( "w_brodok", w_brodok );
		textControlsPane.add ( "l_datum", l_datum );
		textControlsPane.add ( "w_datum", w_datum );
		
		textControlsPane.add ( "l_sifpart", l_sifpart );
		textControlsPane.add ( "w_sifpart", w_sifpart );
		textControlsPane.add ( "Csifpart", Csifpart );
		
		textControlsPane.add ( "l_datum_usl", l_datum_usl );
		textControlsPane.add ( "w_datum_usl", w_datum_usl );
	    
		textControlsPane.add ( "l_rj", l_rj );
		textControlsPane.add ( "w_rj", w_rj );
		textControlsPane.add ( "w_nazorgj", w_nazorgj );

		textControlsPane.add ( "l_dvo", l_dvo );
		textControlsPane.add ( "w_dvo", w_dvo );

		textControlsPane.add ( "l_komentar", l_komentar );
		textControlsPane.add ( "w_komentar", w_komentar );
		
		textControlsPane.add ( "l_prevoznice", l_prevoznice );
		textControlsPane.add ( "w_prevoznice", w_prevoznice );
		
		textControlsPane.add ( "l_narudzbe", l_narudzbe );
		textControlsPane.add ( "w_narudzbe", w_narudzbe );
		
		textControlsPane.add ( "l_sifraug", l_sifraug );
		textControlsPane.add ( "w_sifug_reg", w_sifug_reg );
		textControlsPane.add ( "Cugreg", Cugreg );
		
		
		textControlsPane.add ( "porpane", porpane );
		
		textControlsPane.add ( "butpane", butpane );
		
		textControlsPane.add ( "jsp", jsp );

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" "),
                BorderFactory.createEmptyBorder(1,1,1,1)));
		setContentPane(textControlsPane);		
		Fun.center(this);
    }

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Article editor. It accepts a code or a name in a search field, then ctrl_art fills the code,
	 * unit, price and amount. A name that is not found leaves code 0, which dodaj_glavu_fakture
	 * later turns into a new tfartikli row.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

	    DecimalFormat f_sifra= new DecimalFormat("#####0");
	    /**
	     * Code field paired with the search component; ctrl_art writes the resolved article code
	     * into it.
	     */
	    JFormattedTextField  compsifra = new JFormattedTextField(f_sifra);
	    JComponent component;
	    int rowindex;
		
		
		  @Override
		  public Component getTableCellEditorComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    int rowIndex,
		    int vColIndex) {
			  
			  // A new search component is built on every edit, bound to compsifra and preset with
			  // the row's code from stats.
			  rowindex  = rowIndex;
			  
			  // Configure the component with the specified value
			  component = new Tfartikli_Search(compsifra, w_poduzece, "1");
  			  Fun.registerEnter(component);
			  compsifra.setValue(stats[rowindex][1]);
			  if ( value != null )
			     ((JFormattedTextField) component).setValue( new String(value.toString())); 
			  else
			     ((JFormattedTextField) component).setValue( new String());
			  
		      component.putClientProperty("noautofocus", "true");

			  return component;
			  
		  }  
		
		  
		  @Override
		  public Object getCellEditorValue( ) {
			  return new String(((JFormattedTextField) component).getText().trim());
		  }
		  
			
		  @Override
		  public boolean shouldSelectCell( EventObject event ) {
			  return true;
		  }
		  
		  
		  @Override		  
		  public boolean stopCellEditing( ) {
			  
			  // Empty text keeps the editor open with a red message.
			  String s= getCellEditorValue().toString();
			  if( s.compareTo("") == 0 )
			  {
				    werrmsg = Fun.Convert("Unos sifre/naziva artikla je obavezan !");
				    poruka.setForeground( Color.red );
					poruka.setText(werrmsg);
				    return false;
			  }
			  // w_y is taken from the editing row because ctrl_art writes the unit, price and
			  // amount into row w_y.
			  w_y   = jt.getEditingRow();
			  werrmsg = "          "; 
			  poruka.setText(werrmsg);
			  poruka.setForeground( Color.green.darker() );
			  
			  try {
				    // commitEdit moves the typed text into the value that ctrl_art reads through
				    // getValue. Any exception here sets w_y to -1 and keeps the editor open.
				    int ppp = 0; 
					((JFormattedTextField) component).commitEdit();
					if (ctrl_art( compsifra, (JFormattedTextField) component )) 
				  	{
					  try {
						  ppp = Integer.parseInt(compsifra.getText().trim());
					  }
					  catch ( Exception e) {
						  ppp = 0;
					  }
				  	}
					// ctrl_art sets werrmsg only for an unknown numeric code, so that case blocks.
					// An unknown name passes with code 0.
					if( werrmsg.trim().compareTo("")  != 0 ) 
						return false;
					// Stores the resolved code (0 for a new name). isCellEditable, insert_all and
					// dodaj_glavu_fakture read the code from stats, not from the grid.
					stats[w_y][1] = new Integer(ppp);					

				}
				catch ( Exception e) {
					w_y   = -1;
					return false;
				}
			  
			  return super.stopCellEditing();
		  }

		  
	}

	
	/**
	 * Unit editor limited by a three-character mask. dodaj_glavu_fakture writes the unit with a
	 * limit of 3 as well.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {

		MaskFormatter f_jm;
	    JComponent component;

	    Cell_2_Editor() {
	    	try { 
	    		// If the mask cannot be built, the exception is ignored and the field is created
	    		// with a null formatter.
	    		f_jm = new MaskFormatter("***");
			}
	    	catch ( Exception e ) {}
			component = new JFormattedTextField(f_jm);  
	    }
	    
		  @Override
		  public Component getTableCellEditorComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    int rowIndex,
		    int vColIndex) {

			  // Configure the component with the specified value
  			  Fun.registerEnter(component);
  			  if ( value != null )
			     ((JFormattedTextField) component).setValue( new String(value.toString())); 
		      component.putClientProperty("noautofocus", "true");

			  return component;
			  
		  }  
		
		  
		  @Override
		  public Object getCellEditorValue( ) {
			  return new String(((JFormattedTextField) component).getText().trim());
		  }
		  
			
		  @Override
		  public boolean shouldSelectCell( EventObject event ) {
			  return true;
		  }
		  
		  
		  @Override
		  public boolean stopCellEditing( ) {
			  
			  String s= getCellEditorValue().toString();
			  // A blank unit keeps the editor open with a red message.
			  if( s.compareTo("") == 0 )
			  {
				    werrmsg = Fun.Convert("Ukucajte jedinicu mjere !");
				    poruka.setForeground( Color.red );
					poruka.setText(werrmsg);
				    return false;
			  }
			  
			  werrmsg = "          "; 
			  poruka.setText(werrmsg);
			  poruka.setForeground( Color.green.darker() );
			  
			  return super.stopCellEditing();
		  }

		  
	}

	
	/**
	 * Quantity editor. On commit it writes the quantity, reads the price of the same row and
	 * stores the rounded amount.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

        DecimalFormat f_kol= new DecimalFormat("##,###,##0.00");
	    JComponent component = new JFormattedTextField(f_kol);

	    
	    
		  @Override
		  public Component getTableCellEditorComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    int rowIndex,
		    int vColIndex) {
			  
			  // Configure the component with the specified value
  			  Fun.registerEnter(component);
  			  // A zero quantity is shown as an empty field. The cell value must be a Double, which
  			  // getFileStats and the loader provide.
  			  if ( ((Double)value).doubleValue() == 0 )
  				  ((JFormattedTextField) component).setValue( null ); 
  			  else
  				  ((JFormattedTextField) component).setValue( value ); 
		      component.putClientProperty("noautofocus", "true");

			  return component;
			  
		  }  
		
		  
		  @Override
		  public boolean shouldSelectCell( EventObject event ) {
			  return true;
		  }
		  
		  
		  @Override
		  public Object getCellEditorValue( ) {
			  String ppp;
			  Double ppd;
			  
	          ppp = ((JTextField)component).getText();  
	          // The text is turned into a Double through MyDouble.parseDouble.
	          ppd = new Double(MyDouble.parseDouble(ppp));
	          
  			  return ppd;
		  }
		  
		  
		  @Override		  
		  public boolean stopCellEditing( ) {
			  
			  // Works on row w_y, which isCellEditable set to the row being edited. Example:
			  // quantity 3 and price 12.5 store an amount of 37.50 in column 5.
			  new_kolicina = ((Double) getCellEditorValue()).doubleValue();

			  jt.setValueAt(new Double(new_kolicina), w_y, jt.convertColumnIndexToView(3) );
			  
			  new_cijena = ((Double)jt.getValueAt(  w_y, jt.convertColumnIndexToView(4) )).doubleValue();
			  
			  double iznos= new_kolicina * new_cijena;
			  jt.setValueAt(new Double( Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5) );

			  return super.stopCellEditing();
		  }
	}
	
	
	/**
	 * Price editor with four decimals; on commit it recomputes the amount the same way as the
	 * quantity editor.
	 */
	public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat f_cij= new DecimalFormat("##,###,##0.0000");
        JComponent component = new JFormattedTextField(f_cij);
	    
	    @Override
		  public Component getTableCellEditorComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    int rowIndex,
		    int vColIndex) {
			  
			  // Configure the component with the specified value
  			  Fun.registerEnter(component);
  			  if ( ((Double)value).doubleValue() == 0 )
  				  ((JFormattedTextField) component).setValue( null ); 
  			  else
  				  ((JFormattedTextField) component).setValue( value ); 
		      component.putClientProperty("noautofocus", "true");

			  return component;
			  
		  }  
		
		  
		  @Override
		  public boolean shouldSelectCell( EventObject event ) {
			  return true;
		  }
		  
		  
		  @Override
		  public Object getCellEditorValue( ) {
			  String ppp;
			  Double ppd;
			  
	          ppp = ((JTextField)component).getText();  
	          ppd = new Double(MyDouble.parseDouble(ppp));
	          
  			  return ppd;
		  }
		  
		  
		  @Override
		  public boolean stopCellEditing( ) {
			  
			  // Example: price 1.3333 × quantity 2.5 = 3.33325, which Fun.round(…, 2) stores as
			  // 3.33 in column 5.
			  new_cijena = ((Double) getCellEditorValue()).doubleValue();

			  jt.setValueAt(new Double(new_cijena), w_y, jt.convertColumnIndexToView(4) );
			  
			  new_kolicina = ((Double)jt.getValueAt(  w_y, jt.convertColumnIndexToView(3) )).doubleValue();
			  
			  double iznos= new_kolicina * new_cijena;
			  jt.setValueAt(new Double( Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5) );

			  return super.stopCellEditing();
		  }
	    
	}


	/**
	 * RJ editor. Finishing this cell saves the row: it validates the unit, writes it to the grid,
	 * calls insert_all, and on success moves w_y to the next row.
	 */
	public class Cell_6_Editor extends AbstractCellEditor implements TableCellEditor {

	    JComponent component;

	    public Cell_6_Editor() {
			component  = new Torgjed_Search(w_poduzece,"40");
	    }
	    
	    
		  @Override
		  public Component getTableCellEditorComponent(
		    JTable table,
		    Object value,
		    boolean isSelected,
		    int rowIndex,
		    int vColIndex) {

			  // Configure the component with the specified value
  			  Fun.registerEnter(component);
  			  // An empty cell starts from the RJ in the header field.
  			  if ( value != null )
  				((JFormattedTextField) component).setValue(new Integer(value.toString().trim()) );
			  else
				((JFormattedTextField) component).setValue( new Integer(w_rj.getText().trim()) ); 
  			
		      component.putClientProperty("noautofocus", "true");

			  return component;
			  
		  }  
		
		  
		  @Override
		  public Object getCellEditorValue( ) {
			  String s = ((JFormattedTextField) component).getText().trim();
			  // Empty text is returned as a String, so stopCellEditing can report it instead of
			  // failing in new Integer.
			  if (s.length() == 0) return s;
			  return new Integer(s);
		  }
		  
			
		  @Override
		  public boolean shouldSelectCell( EventObject event ) {
			  return true;
		  }
		  
		  
		  @Override
		  public boolean stopCellEditing( ) {
			  
			  String s = getCellEditorValue().toString();
			  // An empty value or 0 is refused. Otherwise the code must exist in torgjed at level
			  // "40", which GetNazivOJ checks.
			  if (( s.compareTo("") == 0 ) || ( s.compareTo("0") == 0))
			  {
				    werrmsg = Fun.Convert("Unesi RJ !");
				    poruka.setForeground( Color.red );
					poruka.setText(werrmsg);
				    return false;
			  }
			  
 			  if ( GetNazivOJ(w_poduzece, "40", s) == null )
			  {
				    werrmsg = Fun.Convert("[ifra RJ ne postoji !");
				    poruka.setForeground( Color.red );
					poruka.setText(werrmsg);
				    return false;
			  }
			  werrmsg = "          "; 
			  poruka.setText(werrmsg);
			  poruka.setForeground( Color.green.darker() );

			  // The validated code goes back into the grid before insert_all reads the row.
			  jt.setValueAt(new Integer(s), w_y, jt.convertColumnIndexToView(6) );

			  // On a failed save, grid columns 1–7 are restored from the stats snapshot, the
			  // article code from stats[8] is put back, and the editor stays open.
			  if ( !insert_all())
			  {
					stats[w_y][1] = stats[w_y][8];
					jt.setValueAt(stats[w_y][9], w_y, jt.convertColumnIndexToView(1) );		                                            
					jt.setValueAt(stats[w_y][10], w_y, jt.convertColumnIndexToView(2) );		                                            
					jt.setValueAt(stats[w_y][11], w_y, jt.convertColumnIndexToView(3) );		                                            
					jt.setValueAt(stats[w_y][12], w_y, jt.convertColumnIndexToView(4) );		                                            
					jt.setValueAt(stats[w_y][13], w_y, jt.convertColumnIndexToView(5) );		                                            
					jt.setValueAt(stats[w_y][14], w_y, jt.convertColumnIndexToView(6) );		                                            
					jt.setValueAt(stats[w_y][15], w_y, jt.convertColumnIndexToView(7) );
					return false;
			  }

			  // Moves to the next row and clears the edit flag, so isCellEditable does not save
			  // this row again when the user moves on.
			  w_y++;
			  w_editor = 0;
			  return super.stopCellEditing();
		  }

		  
	}


	
	// *****************************************
	// Reading Radni Nalog GLAVA
	// *****************************************
	private boolean citaj_radni_nalog_glava(int broj) 
	    {
		 
		
		// Fills the header from the partner's open work orders: every tnalgla_vp row of this
		// company and year with the partner from args[11], datizd up to w_maxdatum and brojfak 0.
		// The argument only appears in the not-found message. Returns false when no row matches;
		// any exception is printed and true is still returned.
		try {
			Statement  stmt = con.createStatement();
			Statement  stmt_read = con.createStatement();
			ResultSet rs = null, rs1 = null;

			w_maxdatum = citaj_datum();
			
			String sql =     
				   "select max(datizd) as datizd " 
		    	 + "  from tnalgla_vp "
		    	 + "   where poduzece    = " + w_poduzece.trim()
				 + "   and   godizd    = " + w_godina
				 + "   and   sifpart   = " + Integer.parseInt(w_sifpart_rn)
				 + "   and   datizd   <=  '" + w_maxdatum + "'"
				 + "   and   brojfak   = 0";

			// First query: the latest datizd among those work orders, used below as the service
			// date.
			rs1  = stmt.executeQuery( sql );

			sql =     
				   "select *               " 
		    	 + "  from tnalgla_vp "
		    	 + "   where poduzece    = " + w_poduzece.trim()
				 + "   and   godizd    = " + w_godina
				 + "   and   sifpart   = " + Integer.parseInt(w_sifpart_rn)
				 + "   and   datizd   <=  '" + w_maxdatum + "'"
				 + "   and   brojfak   = 0";

			rs  = stmt_read.executeQuery( sql );
			String zkomentar = "";
			String zradnal   = "";
			
		    
		    if ( rs.next() ) {
		    	
				// The first matching row gives the number shown in w_brodok and the partner. The
				// invoice date is today.
				w_brodok.setValue( new Integer( Fun.myGetInt( rs, "brodok")) );
				w_datum.setValue(new java.util.Date());
				
				// Datum usluge
				try {
					rs1.next();
					w_datum_usl.setValue( Fun.myGetDate(rs1, "datizd") );
					rs1.close();
				} catch ( Exception sqlf ) {
					sqlf.printStackTrace();
					w_datum_usl.setValue(new java.util.Date());
				}
					
				w_sifpart.setValue( new Integer( Fun.myGetInt( rs, "sifpart")) );
	            
				// odredi rj
				int wpom_rj = citaj_rj (  Fun.myGetInt( rs, "sifart"));
				// The header RJ is the rj of the first row's article in tartikli, 0 when there is
				// none.
				w_rj.setValue(new Integer(wpom_rj));
				
				// The payment term starts at 30 days. It becomes 32 or 31 when the day 30 days
				// from today has the short weekday name "sub" or "ned" in the default locale.
				w_dvo.setValue(new Integer(30));

				GregorianCalendar gc1 = new GregorianCalendar();
				gc1.add(GregorianCalendar.DATE,30);
				// ispitaj je li taj 30 dan u subotu ili nedjelju
				String dayName = gc1.getDisplayName(GregorianCalendar.DAY_OF_WEEK, 
				                                    GregorianCalendar.SHORT, Locale.getDefault());
				if (dayName.compareTo("sub") == 0)
					w_dvo.setValue(new Integer(32));
				if (dayName.compareTo("ned") == 0)
					w_dvo.setValue(new Integer(31));
				w_komentar.setText(new String(""));

				// nacotp and brojizd of each work order are joined into the w_prevoznice text and
				// w_radni_nalozi.
				zkomentar = Fun.myGetString(rs,"nacotp").trim();
				zradnal   = Fun.myGetString(rs,"brojizd").trim();
				w_prevoznice.setText(new String(""));
				w_narudzbe.setText(new String(""));

		     } 
		     else {
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Radni nalog broj "+broj+" ne postoji !"));
					rs.close();
					stmt_read.close();
					return false;
			}
		     
		     // a`uriraj komentar
		     while (rs.next()) {
		    	 	// Example: three rows with nacotp A, B and C give "A, B, C." in w_prevoznice;
		    	 	// brojizd values are joined the same way.
		    	 	zkomentar = zkomentar + ", " + Fun.myGetString(rs,"nacotp").trim();
		    	 	zradnal = zradnal + ", " + Fun.myGetString(rs,"brojizd").trim();
		     }
		     if ( zkomentar.compareTo("") != 0 ) {	
		    	 zkomentar = zkomentar + ".";
		    	 zradnal   = zradnal + ".";
		     }
			w_prevoznice.setText(new String(zkomentar));
			w_radni_nalozi = zradnal;
			rs.close();
			stmt_read.close();
		}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// The status line is cleared both after success and after a printed exception.
		poruka.setForeground( Color.red );
		poruka.setText(Fun.Convert("  "));
		return true;
	}
	
	
	
 	/**
 	 * Reads the company's upper date limit from tmaxdatern as yyyy-MM-dd text. The result is empty
 	 * when no row exists, and any failure is rethrown as a plain Exception for the callers' catch
 	 * blocks.
 	 */
 	private String citaj_datum() throws Exception {
 	
 		String datum ="";
 		try {

	  		String sql = "select to_char(datum,'yyyy-MM-dd')  from tmaxdatern    where poduzece  = " + w_poduzece ;
			Statement  st = con.createStatement();
			ResultSet rs = st.executeQuery( sql );    	
	    	
			if ( rs.next() )  datum = Fun.myGetString( rs, 1);
			rs.close();
			st.close();
			
	    	}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tmaxdatern! \n "+sqle.getMessage()));
		}

         	return datum; 
    }


	// *****************************************
	// Reading Radni Nalog STAVKE
	// *****************************************
	private boolean citaj_radni_nalog_stavke(int broj) 
	    {
		 
	    // Loads the partner's open work-order items into the grid and saves each one at once. The
	    // query sums kolizl per article, name, unit, warehouse, price and VAT rate over items
	    // whose header has brojfak 0, skipping zero prices, zero quantities and items after
	    // w_maxdatum. At most 100 result rows are used.
	    int    i = 0;

	    
		try {
			
			w_maxdatum = citaj_datum();

		  String sql = 
	    	     "select t1.sifart ,              "
	    	   + "       t1.nazart ,              "	    	     
	    	   + "       t1.jm     ,              "	    	     
	    	   + "       t1.sifskla,              "	    	     
	    	   + "       t1.vpcije ,              "	    	     
	    	   + "       stopapos  ,              "	    	     
	    	   + "       sum(t1.kolizl) as kolizl "	    	     
	    	   + "  from tnalsta_vp t1,           "	    	     	      	    	     
	    	   + "       tnalgla_vp t2            "	    	     	      	    	     
	           + " where t1.poduzece    =  " + w_poduzece.trim()
	    	   + "   and t1.godizd      =  " + w_godina  
	    	   + "   and t1.poduzece    =  t2.poduzece "
	    	   + "   and t1.godizd      =  t2.godizd   "
	    	   + "   and t1.brojizd     =  t2.brojizd  "
	    	   + "   and t1.sifskla     =  t2.sifskla  "
	    	   + "   and t1.sifpart     =  t2.sifpart  "
	    	   + "   and t1.sifpart     =  " + Integer.parseInt(w_sifpart_rn)  
	    	   + "   and t2.brojfak     =  0 "
	    	   + "   and t1.vpcije     <>  0 "
	    	   + "   and t1.kolizl     <>  0 "
	    	   + "   and t1.datizl     <=  '" + w_maxdatum + "'"
	    	   + " group by t1.sifart ,      "
	    	   + "          t1.nazart ,      "	    	     
	    	   + "          t1.jm     ,      "	    	     
	    	   + "          t1.sifskla,      "	    	     
	    	   + "          t1.vpcije ,      "	    	     
	    	   + "             stopapos      ";

			Statement  stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );    	
	    			    	
		    
		    int wbrojac = 100;
		    double wkolicina = 0;
		    double wcijena = 0;
		    double wiznos = 0;
		    int wsifugo = 0;
		    int wsifrate = 0;
		    String wugovor = "";
		    double wstopapos = 0;

				// Row numbers 1–100 are written first, so every row shows its number even when
				// fewer items load.
				for (i = 0; i < wbrojac; i++)
				{
					jt.setValueAt(new Integer(i + 1), i, jt.convertColumnIndexToView(0));
				}
		    		    
				// Each item fills grid columns 1–8 and the matching stats snapshot together, so
				// the row equals its snapshot when insert_all runs.
				for (i = 0; i < wbrojac && rs.next() ; i++)
				{
					stats[i][1] = new Integer( Fun.myGetInt( rs, "sifart"));
					stats[i][8] = new Integer( Fun.myGetInt( rs, "sifart"));

					jt.setValueAt( new String(Fun.myGetString( rs,"nazart")) , i, jt.convertColumnIndexToView(1) );
					stats[i][9] =  new String(Fun.myGetString( rs,"nazart"));
                    
					jt.setValueAt( new String(Fun.myGetString( rs,"jm")) , i, jt.convertColumnIndexToView(2) );
					stats[i][10] = new String(Fun.myGetString( rs,"jm"));

					wkolicina = Fun.myGetDouble(rs, "kolizl");
					wcijena   = Fun.myGetDouble(rs, "vpcije");
					// Example: 2.5 × 14.20 gives an amount of 35.50.
					wiznos    = Fun.round(wkolicina * wcijena, 2);
					wstopapos = Fun.myGetDouble(rs, "stopapos");

					jt.setValueAt( new Double(wkolicina), i, jt.convertColumnIndexToView(3) );
					stats[i][11] = new Double(wkolicina);

					jt.setValueAt( new Double(wcijena), i, jt.convertColumnIndexToView(4) );
					stats[i][12] = new Double(wcijena);

					jt.setValueAt( new Double(wiznos), i, jt.convertColumnIndexToView(5) );
					stats[i][13] = new Double(wiznos);

					// odredi rj
					int wpom_rj = citaj_rj (  Fun.myGetInt( rs, "sifart"));
					
					jt.setValueAt( new Integer(wpom_rj), i, jt.convertColumnIndexToView(6) );
					stats[i][14] = new Integer(wpom_rj);

					// Loaded items start with no contract (wsifugo stays 0, so column 7 is empty);
					// pridruzi_ugovoru sets contracts later.
					wsifugo  = 0;
					wsifrate = 0;
					wugovor = "";
					if ( wsifugo != 0 ) wugovor = wsifugo+"-"+wsifrate;
					jt.setValueAt( wugovor, i, jt.convertColumnIndexToView(7) );
					stats[i][15] = wugovor;

					jt.setValueAt( wstopapos, i, jt.convertColumnIndexToView(8) );
					stats[i][16] = wstopapos;

					// Each loaded row is saved right away. Example with 3 items: row 0 is saved
					// first with w_y_z -1, so the invoice number is drawn and the work orders are
					// stamped; rows 1 and 2 are added to the same invoice.
					w_y = i;

					insert_all(); 			
				}
				rs.close();
				stmt_read.close();

		      try {
		    	  SwingUtilities.invokeLater(new Runnable() {
		      		public void run() {
		      		int nrec = 0;
		      		// Counts the filled rows from the top by article code and selects the first
		      		// empty one; with 3 loaded items that is row index 3.
		      		for (int i=0; i<100 && ((Integer)stats[i][1]).intValue() !=0; i++) nrec++;
		      		jt.requestFocus();
		      		jt.getSelectionModel().setSelectionInterval(nrec, nrec);
		      	  }
		      });
		      }
		      catch (Exception e1) {
		    	    return true;
		      }
	    }
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}
	
	
	
	
// *************************************************************************
	private int GetAllocSifart (String naziv) throws BMException {

		// Finds or creates the article code for a name typed in the grid. An existing tfartikli
		// row with that name (oj 1, lowest redbr first) supplies its code. Otherwise the tfbroj
		// counter with tip 2 supplies the next code and is advanced, and a new article is inserted
		// with the row's unit, price and w_porez2. Any failure ends in BMException.
		String sql,sqlb,sqlr,sqlu,sqli,sqlai;
		int newart=0, newredbr=0;
		PreparedStatement stmt;
		PreparedStatement stmtai;
		
		try {
			// uzmi sifru

			sql =  "select        sifart   "
			     + "from tfartikli  "
				 + "where        poduzece =  " + w_poduzece
				 + "   and oj       = 1"
				 + "   and nazart   = ?" 
				 + " order by redbr asc";

			stmt  = con.prepareStatement(sql);
			stmt.setString(1, naziv);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) newart = Fun.myGetInt(rs, "sifart");
			else
			{
			    sqlb = "select broj          from tfbroj        where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 2";

			    Statement stmtbr  = con.createStatement();        // read
			    ResultSet rsbr = stmtbr.executeQuery( sqlb );  
		    	// Example: the counter holds 812, so the article gets code 812 and the counter
		    	// becomes 813. With no counter row the code is 1, and a counter row with broj 2 is
		    	// inserted.
		    	if ( rsbr.next() ) 
		    	{
		    		newart = Fun.myGetInt(rsbr, "broj");
		    		sqlu = "update tfbroj   set broj = " + (newart+1)  + " where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 2";
		    		Statement stmtu  = con.createStatement();
		    		stmtu.executeUpdate( sqlu );  
		    		stmtu.close();
		    	}
		    	else
		    	{
		    		newart = 1;
		    		sqli = "insert into tfbroj   (poduzece,    oj      ,    godina  ,    tip     ,    broj    ,    siftipk) values   (" + w_poduzece + ", "+ "   "+ w_trgovina + ", "+ "   "+ w_godina + ", "+ "   2 , "+ "   2 , "+ "   0)";
		    	    Statement stmti = con.createStatement();
		    	    stmti.executeUpdate( sqli );  
		    	    stmti.close();
		    	}
		    	
			    // uzmi redbr
				Statement stmtr  = con.createStatement();	
				sqlr =  "select        max(redbr) as redbr   "
					     + "from tfartikli  "
						 + "where        poduzece =  " + w_poduzece
						 + "   and oj       = 1";
				ResultSet rsr = stmtr.executeQuery(sqlr);
				// New articles go after the highest redbr, or get 1 when the query returns no row.
				if (rsr.next()) newredbr = 1+Fun.myGetInt(rsr, "redbr");
				else newredbr = 1 ;
				rsr.close();
				stmtr.close();
				
			    rsbr.close();
			    stmtbr.close();
				// dodaj artikl
				// ---------------------------------------------
                sqlai =   "insert into tfartikli   "
                       + "  (poduzece,    oj      ,    sifart  ,"
                       + "   redbr   ,    nazart  ,    jm      ,"
                       + "   cijena  ,    porez) "
    	               + "  values   (?,?,?,?,?,?,?,?)";
    	    
                // Runs on the connection of insert_glava's transaction, so both the counter change
                // and this insert roll back when the row save fails.
                stmtai = con.prepareStatement( sqlai );
	
			    stmtai.setInt(1, Integer.parseInt(w_poduzece));
				stmtai.setInt(2, Integer.parseInt("1"));
				stmtai.setInt(3, newart);
				stmtai.setInt(4, newredbr);
				Fun.safeSetString(stmtai, 5, naziv, 250);
				Fun.safeSetString(stmtai, 6, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(), 3);

				double cijena = ((Double)jt.getValueAt(w_y, jt.convertColumnIndexToView(4))).doubleValue();
				stmtai.setDouble(7, (double)cijena );		                                            
				stmtai.setDouble(8, (double)w_porez2);	                                            
				stmtai.executeUpdate();	
				stmtai.close();

			}

		    rs.close();
			stmt.close();
			
		}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			newart = 0;
		}

		if (newart == 0) 
		throw new BMException(Fun.Convert("Neuspje{no dodavanje nove {ifre artikla!"));
		
		return newart;
	}
	
	
// ****************************************************************************************************

	private void  GetArtPorez ( int sifart, String nazart) {

		// default VAT rate by date, overridden by the article's own rate
	    w_porez1 = 0 ;
		// The default rate is 0 when w_trgovina is "200"; otherwise it is 25, 23 or 22, depending
		// on which of two fixed cut-offs today has passed. An article row matching both code and
		// name then replaces it with its own porez. w_porez1 always ends at 0.
		if ( w_trgovina.compareTo("200") == 0 ) 
			w_porez2 = 0 ;
		else
		{
			GregorianCalendar gc = new GregorianCalendar(2009, 07, 1);
			java.util.Date date_harac = new java.util.Date();
			date_harac.setTime(gc.getTimeInMillis());
			java.util.Date danas = new java.util.Date();
			gc = new GregorianCalendar(2012, 2, 1);
			java.util.Date date_red_harac = new java.util.Date();
			date_red_harac.setTime(gc.getTimeInMillis());
			if ( danas.compareTo(date_harac) > 0 )
			{
				if ( danas.compareTo(date_red_harac) > 0 )
					w_porez2 = 25 ;
				else
					w_porez2 = 23 ;
			}
			else w_porez2 = 22 ;
		}
				
		try {

			// uzmi porez
			// ---------------------------------------------
		
			String sql =  
				    "select  porez   "
		          + "from tfartikli  "
			      + "where        poduzece =  " + w_poduzece
				  + "   and oj       = 1"
				  + "   and sifart   =  " + sifart 
				  + "   and nazart   =  ?"
				  + " order by redbr asc";

			PreparedStatement  stmt  = con.prepareStatement(sql);
			stmt.setString(1, nazart);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
			    w_porez1 = 0.00 ;
				w_porez2 = Fun.myGetDouble(rs, "porez");
			}
			rs.close();
			stmt.close();
		}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		
	}
	
	
	// Validation
	// ----------
    private boolean ctrl_all ( )
    {
		
		// Partner
	 		int pom = Integer.parseInt(w_sifpart.getText());
			// Checks the header before every edit and save: the partner must be non-zero with at
			// most 6 digits, and the RJ non-zero with at most 4 digits and present in torgjed.
			// Both fields must hold plain integer text, because Integer.parseInt throws on
			// anything else. Each failure focuses the field, shows a red message and returns
			// false.
			if ( pom == 0) 
			{
				w_sifpart.requestFocus();
				poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
				return false;
			}
			// ima partner
			if ( w_sifpart.getText().trim().length() > 6 )
			{
				w_sifpart.requestFocus();
				poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
				return false;
			}

			// rj
			pom = Integer.parseInt(w_rj.getText());
			if ( pom == 0) 
			{
				w_rj.requestFocus();
				poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("Unos radne jedinice je obavezan !!"));
				return false;
			}
			if ( w_rj.getText().trim().length() > 4 )
			{
				w_rj.requestFocus();
				poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("Radna jedinica smije imati najvi{e 4 znamenke !!"));
				return false;
			}
			// On success ctrl_rj also leaves the unit's name in werrmsg.
			if (! ctrl_rj(w_rj.getText().trim())) return false;
			
			poruka.setForeground( Color.green );
			poruka.setText(Fun.Convert("  "));
			
			return true;

    }
    
    
	// Checking rj
    // -----------   
    private boolean ctrl_rj(String oj) 
    {
        
    	// Looks the unit up in torgjed at level "40". On success werrmsg gets its name and true is
    	// returned; a miss or an error shows a red message and returns false.
    	boolean ima = false;	
		try {
	  		String sql = " select nazorgj from torgjed  where poduzece = " + w_poduzece  
        				  +"   and siforgj  = " + oj 
        				  +"   and nivoorg  = " + "40" ;
	  		Statement stmt_read;
						stmt_read = con.createStatement(); 
						ResultSet rs = stmt_read.executeQuery(sql);    	
	    	
			if ( rs.next() ) 
			{
                werrmsg = Fun.myGetString(rs, "nazorgj").trim();
				ima = true;
			}
			else
			{
				poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("Radna jedinica ne postoji!"));
			}
			rs.close();
			stmt_read.close();
        }
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			poruka.setForeground( Color.red );
			poruka.setText(sqle.getMessage());
	    }
		return ima;
    }
    

	// a`uriraj radni nalog BROJFAK
	// -----------   
    boolean azuriraj_fakt(String brojevi, int brojfakture) 
    {
		
		// Stamps the work orders that fed this invoice with its number, using the same filters as
		// the header query: company, year, partner from args[11], datizd up to w_maxdatum and
		// brojfak 0. statusdo becomes 1 for a non-zero number and 0 otherwise. Errors are printed
		// and give false instead of throwing.
		try {
			// w_maxdatum is read again, so the update uses the current limit.
			w_maxdatum = citaj_datum();

			String sql =   "update tnalgla_vp       "
						 + "set brojfak  = ?,"
						 + "    statusdo = ? "
						 + " where poduzece = " + w_poduzece.trim()
						 + "   and godizd   = " + w_godina
						 + "   and sifpart  = " + Integer.parseInt(w_sifpart_rn)
						 + "   and datizd  <=  '" + w_maxdatum + "'"
						 + "   and brojfak  = 0";

			PreparedStatement stmt = con.prepareStatement(sql);
			
			stmt.setInt(1, brojfakture);
			if (brojfakture != 0 )
	    		stmt.setInt(2, 1);
	    	else
	    		stmt.setInt(2, 0);
		    
			stmt.executeUpdate();	
			stmt.close();
		}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
    }
    
    
	/**
	 * Saves grid row w_y as one tracun row inside a transaction; rows at or below w_y_z are
	 * already stored and are refused. For the first row, the invoice and fiscal numbers are drawn
	 * before the insert; afterwards both counters are advanced and the work orders stamped, and
	 * FaktIra rebuilds the tira record, all before the commit. On any exception w_y_z is restored,
	 * the transaction is rolled back and an error dialog is shown.
	 */
	private boolean insert_glava()
	{
		// stavke do w_y_z su vec upisane
		if ( w_y <= w_y_z ) {
			poruka.setForeground( Color.red );
			poruka.setText(Fun.Convert("Stavka "+(w_y+1)+" je ve} spremljena !"));
			return false;
		}
		int stari_y_z = w_y_z;
	    // transakcija
	    try {
			con.setAutoCommit(false);

			// citaj broj dokumenta
			w_y_z = w_y;
			// w_y_z is set before the inserts, and the catch restores stari_y_z so a failed row
			// can be tried again. Example: the first save at w_y 0 with w_y_z -1 draws the
			// numbers; saving row 1 next reuses insert_brodok and skips the counters.
			if ( stari_y_z < 0 ) citaj_broj(); 
			dodaj_glavu_fakture(); 
			if ( stari_y_z < 0 ) 
			{
				update_broj();
				azuriraj_fakt(i_brodok_param + "", insert_brodok);
			}
					
			// From here on i_brodok_param holds the invoice number, which reverse charge, contract
			// linking and FaktIra use.
			i_brodok_param = insert_brodok;
			dodao_glavu        = true;
			poruka.setForeground( Color.green.darker() );
			poruka.setHorizontalAlignment ( SwingConstants.CENTER );
			poruka.setForeground( Color.red );
			poruka.setText(Fun.Convert("Radni nalog pretvoren u fakturu "+Integer.parseInt(w_brodok.getText())));
			protect_glava(false);
			// FaktIra runs on every row save, so the tira record is recomputed from all rows
			// stored so far and fails the save when it is already closed.
			if (w_dali_ira == 1 &&  i_brodok_param < 50000) 
				FaktIra(i_brodok_param);
			
			con.commit();
		}
		catch ( Exception sqle ) {
			w_y_z = stari_y_z;
			try {
			try { con.rollback(); } catch ( Exception etomcat ) {}
			try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};
			System.err.println( "rollback" );					
			System.err.println( sqle.getLocalizedMessage() );					
			Fun.ErrDialog(f1, sqle.getLocalizedMessage());
			} catch ( Exception etomcat ) {};

			return false;
		}
		
		// Autocommit is restored here only after a successful commit; the catch restores it on
		// failure.
		try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};
		
    	// The caller's list is refreshed on the event thread once the row is committed.
    	if (parent_rn != null)
    		try {
		      SwingUtilities.invokeLater(new Runnable() {
		    	  public void run() {
		    		         parent_rn.pomrefresh();
		    	  }
		      });
    	  }
           catch (Exception e1) {}
		return true;
	}
	
	
	// ***************************************************************************
	// Reverse charge
	// oznaci rac.
	// ***************************************************************************
	private boolean reverse_charge () {

		// Marks the whole invoice i_brodok_param as reverse charge after a yes/no dialog. It logs
		// the action through Fun.progLog, then in one transaction raises rc by 1, sets porez2 to 0
		// and appends a fixed note to komentar on all of the invoice's tracun rows. Answering no
		// returns true with no change.
		PreparedStatement stmt; 

		try {
			
			if (!Fun.DaNeDialog(f1, "Želite li napraviti prijenos porezne obaveze"))
				 return true;

			// Autocommit is off from here, and progLog receives the same connection as the update
			// that follows.
			con.setAutoCommit(false);

			Fun.progLog(  con, 
					w_poduzece,
					w_nivo,
					w_skladiste,
					w_trgovina,
					w_godina,
					w_status,
					w_operater,
					w_prghelp,
					 System.getProperty("user.name")+" je napravio/napravila prijenos porezne obaveze za račun "+i_brodok_param);

			String wkompom = w_komentar.getText().trim();
			String wnapomena = "";
			// indexOf <= 0 adds the note when the marker is missing and also when the marker
			// starts the text. The note begins with a newline, so it goes on a line of its own.
			if (wkompom.indexOf("Prijenos porezne obveze") <= 0)
				wnapomena = "\nPrijenos porezne obveze po čl. 75 st. 3 Zakona o PDV-u i čl. 152 Pravilnika o PDV-u.";

			String wsql = 
					  "update tracun set  rc       = rc + 1,"+
					  "  porez2   =      0,"+
					  "  komentar = trim(komentar) || '" + wnapomena + "'"+
					  " where poduzece  = " + w_poduzece + 
					  "   and oj        = " + w_trgovina + 
					  "   and godina    = " + w_godina + 
					  "   and brodok    = " + i_brodok_param;
			stmt = con.prepareStatement(wsql);
			stmt.executeUpdate();
			stmt.close();
			//----------------------------------------------------------------
			w_komentar.setText(w_komentar.getText().trim()+wnapomena);

			// Runs after the description area has been given the same note that was stored.
			poruka.setForeground( Color.green.darker() );
			poruka.setText(Fun.Convert("Podaci a`urirani 4"));
			con.commit();
			try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};
		}
		catch ( Exception sqle ) {
			try {
			   try { con.rollback(); } catch ( Exception etomcat ) {}
			   try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};
			   System.err.println( "rollback" );					
			   System.err.println( sqle.getLocalizedMessage() );					
			   Fun.ErrDialog(f1, sqle.getLocalizedMessage());
			} catch ( Exception etomcat ) {};
			
			return false;
		}
		return true;
	}	
	
	
	
	// ***************************************************************************
	// Pridruzi ugovoru
	// oznaci ratu ugovora u trate_reg 
	// ***************************************************************************
	private boolean pridruzi_ugovoru () {

		// Links invoice rows to the contract rate chosen in Cugreg, in one transaction. Rates
		// currently linked to the chosen rows are released (brofak 0, poslano 0), the rows get the
		// new sifugo and sifrate, and the chosen rate is marked with the invoice number and
		// poslano 1, which drops it from the combo's next reload. An empty w_stavke applies every
		// step to all rows of the invoice.
		PreparedStatement stmt; 
		String wsql;

		try {
			
			if (!PitajStavke("Želite li povezati račun sa ugovorom?"))
				 return true;

			con.setAutoCommit(false);

			String pomx = ((DBSN_Combo)Cugreg.getComponent(0)).getText();
			// Example: the combo text "12 - 3 -- text" gives contract "12 " (before the first "-")
			// and rate "3 " (between "- " and "--"), trimmed to 12 and 3.
			String wsifug = pomx.substring(0,pomx.indexOf("-"));
			String wrata = pomx.substring(pomx.indexOf("-")+2,pomx.indexOf("--"));
			int isifug = Integer.parseInt(wsifug.trim());
			int irata = Integer.parseInt(wrata.trim());

			Fun.progLog(  con, 
					w_poduzece,
					w_nivo,
					w_skladiste,
					w_trgovina,
					w_godina,
					w_status,
					w_operater,
					w_prghelp,
					 System.getProperty("user.name")+" je povezao/povezala račun "+i_brodok_param+", stavke ("+w_stavke+") sa ugovorom "+wsifug+" i ratom "+wrata);

			// stavi dosadasnje rate na 0
			stmt = con.prepareStatement("update trate_reg   set brofak=0, poslano=0  "+
				                        "from (   select distinct " +
				                        "     poduzece, " +
                                        "      sifugo, " +
                                        "      sifrate   "+
                                        "from tracun   "+
				                        "where poduzece  = " + w_poduzece  + 
				                        "    and oj        = " + w_trgovina + 
				                        "    and godina    = " + w_godina  + 
				                        "    and brodok    = " + i_brodok_param +
				               ((w_stavke.length()>0) ? " and redbr in (" + w_stavke + ") " : "")+
				                        "   ) tu "+
				                        " where "+
				                        "     trate_reg.poduzece=tu.poduzece "+
				                        " and trate_reg.sifrate=tu.sifrate "+
				                        " and trate_reg.sifug_reg=tu.sifugo");
			// The release runs first, so any rate that pointed at these rows is free before the
			// new link is written.
			stmt.executeUpdate();

			wsql = 
					  "update tracun    set sifugo    = " + isifug + ", "+
					  "       sifrate   = " + irata +
					  " where poduzece  = " + w_poduzece +
					  "   and oj        = " + w_trgovina + 
					  "   and godina    = " + w_godina + 
					  "   and brodok    = " + i_brodok_param +
					  ((w_stavke.length()>0) ? " and redbr in (" + w_stavke + ") " : "");
			stmt = con.prepareStatement(wsql);
			stmt.executeUpdate();

			// Marks the chosen rate as taken by this invoice.
			stmt = con.prepareStatement("update trate_reg    set brofak    =   " + i_brodok_param + ", "+
                              "       poslano   = 1 " +
                              " where poduzece  = " + w_poduzece + "   and sifug_reg = " + isifug + "   and sifrate   = " + irata);
			stmt.executeUpdate();
			stmt.close();
			//----------------------------------------------------------------

			poruka.setForeground( Color.green.darker() );
			poruka.setText(Fun.Convert("Podaci a`urirani 5"));
			con.commit();
			try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};

			// After the commit, the grid items are read again for the number in w_brodok.
			int ibroj = Fun.Str2Int(w_brodok.getText().trim());
			if (ibroj != 0)	citaj_radni_nalog_stavke (ibroj);
		}
		catch ( Exception sqle ) {
			try {
			   try { con.rollback(); } catch ( Exception etomcat ) {}
			   try { con.setAutoCommit(true); } catch ( Exception etomcat ) {};
			   System.err.println( "rollback" );					
			   System.err.println( sqle.getLocalizedMessage() );					
			   Fun.ErrDialog(f1, sqle.getLocalizedMessage());
			} catch ( Exception etomcat ) {};
			
			return false;
		}
		return true;
	}	
	
	
	
	
///******************************************************
//* pitaj Stavke 
//* * *

public boolean PitajStavke ( String naslov ) throws Exception
{

 // Modal prompt for the row numbers to link. It returns true only when Ok was pressed, and leaves
 // the space-separated numbers in w_stavke as a comma list.
 try {                

 w_stavke =""; 
 bstavke = false;

  JPanel textControlsPane = new JPanel();

  JLabel l_bst = new JLabel("Brojevi stavaka");
  JFormattedTextField  w_bst;
  w_bst = new JFormattedTextField ();
  w_bst.setValue( new String() );
  w_bst.setToolTipText("Redni brojevi stavaka koje želimo pridružiti ugovoru (odvojene razmakom)");
  w_bst.setColumns(32);
  JLabel w_por = new JLabel(" ");
  w_por.setHorizontalAlignment ( SwingConstants.CENTER );
  w_por.setForeground( Color.green.darker() );
   
  JPanel rporuka = new JPanel();
  rporuka.setLayout (new GridLayout());		
  rporuka.add(w_por);
  rporuka.setPreferredSize(new Dimension(440,20));

  JButton wdok = new JButton("Ok");
  JButton wdizlaz = new JButton("Izlaz");
   

// constraints
String[] constraints = {
			"l_bst.top=form.top+15",
            "l_bst.left=form.left+20",
            "w_bst.vcenter=l_bst.vcenter",
            "w_bst.left=l_bst.right+8",
            "w_bst.right=form.right-20",
            "rporuka.bottom=wdizlaz.top-4",
            "rporuka.hcenter=form.hcenter",
            "wdok.bottom=form.bottom-4",
            "wdok.right=form.hcenter-20",
            "wdizlaz.bottom=wdok.bottom",
            "wdizlaz.top=wdok.top",
            "wdizlaz.left=wdok.right+8"
            
	};
	XmFormLayout mfm = new XmFormLayout (constraints);
	mfm.setDebug(false);

	textControlsPane.setLayout (mfm);
	
	// Add the components to the panel
	textControlsPane.add ( "l_bst", l_bst );
	textControlsPane.add ( "w_bst", w_bst );
	
	textControlsPane.add ( "rporuka", rporuka );
	
	textControlsPane.add ( "wdok", wdok );
	textControlsPane.add ( "wdizlaz", wdizlaz );

	textControlsPane.setSize(300, 100);

	// * * *
	// define and configure dialog window
	// * * *
	final JDialog dialog = new JDialog (f1, naslov, true);
	dialog.setContentPane (textControlsPane);
	dialog.setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);
	// Closing through the window frame only disposes the dialog (DISPOSE_ON_CLOSE), so bstavke
	// stays false.
	dialog.addWindowListener (new WindowAdapter ()
	{
		@Override
		public void windowClosing (WindowEvent we)
		{
		}
	});

	// LISTENERI
	wdok.addActionListener(
		new ActionListener ()
		{
			@Override
			public void actionPerformed (ActionEvent e)
			{
				bstavke = true;
				dialog.setVisible (false);
				dialog.dispose();
			}
		}
	);
	wdizlaz.addActionListener(
		new ActionListener ()
		{
			@Override
			public void actionPerformed (ActionEvent e)
			{
				dialog.setVisible (false);
				dialog.dispose();
			}
		}
	);

	dialog.pack ();
	Fun.center(dialog);
	w_por.setText( " " );
	// ++++++++++++++++++++++++++++++++
	dialog.setAlwaysOnTop (true);
	// setVisible on a modal dialog blocks until Ok, Izlaz or a window close disposes it; only Ok
	// sets bstavke.
	dialog.setVisible (true);
	// ++++++++++++++++++++++++++++++++

	// collect the entered item numbers as a comma separated list
	if (bstavke)
	{
		String text = w_bst.getText().trim();
		// Example: "1 3 0 5" becomes "1, 3, 5", with zeros dropped. The list is pasted into the
		// SQL "redbr in (...)" parts of pridruzi_ugovoru.
		StringTokenizer tk = new StringTokenizer(text," ");
	    int irb = 0;
		while (tk.hasMoreTokens())
		{
			irb = Fun.Str2Int(tk.nextToken().trim());
			if (irb != 0)
			{
				if (w_stavke.length() > 0) w_stavke+= ", ";
				w_stavke+=irb;
			}
		}
	}

}
 catch ( Exception sqle ) {
     	try {
			System.out.println("PitajStavke:");
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();				
     	} catch ( Exception etomcat ) {};
		// Any failure is printed and rethrown as BMException, which pridruzi_ugovoru's catch
		// handles.
		throw new BMException(sqle.getMessage());
 }  
	return bstavke;          
	}



	// ******************************************************************
    // Insert current table row
	// ******************************************************************
	private boolean insert_all() 
	{
		// Saves row w_y and refreshes its snapshot. insert_glava writes the row first. Then each
		// grid cell is read back with a cast, and a missing or wrong-typed value stops with a
		// message, although the row is already stored by then. When everything succeeds,
		// stats[8..15] copy the current article code and grid columns 1–7, which later restores
		// fall back to.
		try {
			if (insert_glava())
			{
				String nazart;
				try { nazart = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(1) ); }	
				catch ( Exception e ) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte naziv ili {ifru artikla!"));
					return false;}
				String jm;
				try { jm = (String) jt.getValueAt(w_y, jt.convertColumnIndexToView(2) ); }	
				catch ( Exception e ) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;}
				Double kolicina;
				try { kolicina = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(3) ); }	
				catch ( Exception e ) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte koli~inu!"));
					return false;}
				Double cijena;
				try { cijena = (Double) jt.getValueAt(w_y, jt.convertColumnIndexToView(4) ); }	
				catch ( Exception e ) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte cijenu!"));
					return false;}
				Integer rj;
				try { rj = (Integer) jt.getValueAt(w_y, jt.convertColumnIndexToView(6) ); }	
				catch ( Exception e ) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte radnu jedinicu!"));
					return false;}
				Integer sifart1;
				try { sifart1 = (Integer) stats[w_y][1];} 
				catch (Exception e1) { 
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ne postoji {ifra artikla ???"));
					return false;}
				Integer sifart2;
				try { sifart2 = (Integer) stats[w_y][8];} 
				catch (Exception e1) { sifart2 = new Integer(0);}

				if (jm.trim().compareTo("") == 0)
				{
					poruka.setForeground( Color.red );
					poruka.setText(Fun.Convert("Ukucajte jedinicu mjere!"));
					return false;			}
				// dodaj_stavku only schedules a parent refresh, so neither branch changes what is
				// stored.
				if ( sifart1.equals( sifart2 ) && 
					 nazart.equals(stats[w_y][9]) && 
					 jm.equals(stats[w_y][10]) &&  
					 kolicina.equals(stats[w_y][11]) &&
					 cijena.equals(stats[w_y][12])  &&
                     rj.equals(stats[w_y][14]) )
	    			dodaj_stavku();
				else if ( ! dodao_glavu ) 
	    			dodaj_stavku();
			}
			else
				return false;

			// The snapshot is taken after a successful save. stats[16] is not part of it, so it
			// keeps the loaded VAT rate.
			dodao_glavu = false;
		stats[w_y][8] = stats[w_y][1];	                                            
		stats[w_y][9] = jt.getValueAt(w_y, jt.convertColumnIndexToView(1) );
		stats[w_y][10] = jt.getValueAt(w_y, jt.convertColumnIndexToView(2) );                                            
		stats[w_y][11] = jt.getValueAt(w_y, jt.convertColumnIndexToView(3) );                                            
		stats[w_y][12] = jt.getValueAt(w_y, jt.convertColumnIndexToView(4) );                                            
		stats[w_y][13] = jt.getValueAt(w_y, jt.convertColumnIndexToView(5) );                                            
		stats[w_y][14] = jt.getValueAt(w_y, jt.convertColumnIndexToView(6) );                                            
		stats[w_y][15] = jt.getValueAt(w_y, jt.convertColumnIndexToView(7) );                                            
			
		}
		catch ( Exception sqle ) {
			try { Fun.ErrDialog(f1, sqle.getLocalizedMessage()); } catch ( Exception etomcat ) {};
			return false;
		}

		return true;
	}
	

    // ***************************************************************************
	// Read TARTIKLI.RJ
	// 
	// ***************************************************************************
	private  int citaj_rj(int sifart) throws Exception {

		// Returns an article's rj from tartikli, 0 when no row exists; query errors are rethrown.
		int    result;
		result = 0;
		
		try {
	  		String sql = "select rj            from tartikli     where poduzece  = " + w_poduzece +
	  					 "   and sifart    = " + sifart;
			
	  		Statement  stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );    	

	  		if ( rs.next() )  result = Fun.myGetInt( rs, "rj");

			rs.close();
			stmt_read.close();
	    	}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n" + sqle.getMessage()));
		}

         	return result; 
    }


	// ***************************************************************************
	// Read next invoice number and fiscal number from TFBROJ
	// 
	// ***************************************************************************
	private boolean  citaj_broj() throws Exception {

		// Draws the invoice and fiscal numbers without advancing the counters; update_broj
		// advances them later in the same transaction. Each counter is a tfbroj row keyed by
		// company, w_trgovina, year, tip (1 for the invoice number, 99 for the fiscal number) and
		// siftipk.
		siftipk = 1;
		if (i_tip == 1) siftipk = 2;
		if (i_tip == 5) siftipk = 5;
		if (i_tip == 7) siftipk = 7;
		if (i_tip == 6) siftipk = 6;

		
	    // Obicni broj
		try {
	  		String sql = "select broj          from tfbroj        where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 1" + "   and siftipk   = " + siftipk;
	  		Statement  stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );    	

	  		// Example: the tip 1 row holds 57, so the invoice is 57. With no row the number is 1,
	  		// and a row with broj 2 is inserted, which update_broj later sets to 2 again.
	  		if ( rs.next() )  insert_brodok = Fun.myGetInt( rs, "broj");
			else
			{
				insert_brodok = 1;
				String sqli = "insert into tfbroj   (poduzece,    oj      ,    godina  ,    tip     ,    broj    ,    siftipk) values   (" + w_poduzece + ", "+ "   "+ w_trgovina + ", "+ "   "+ w_godina + ", "+ "   1 , "+ "   2 , "+ "   "+ siftipk + ")";
	    		
				Statement  stmt = con.createStatement();
				stmt.executeUpdate( sqli );    	
			}
			rs.close();
			stmt_read.close();
			
			// provjeri jel ga ima 
			sql = "select *  from tracun  where poduzece    = " + w_poduzece.trim()
		    	  +" and   oj          = " + w_trgovina.trim()
			      +" and   godina      = " + w_godina
			      +" and   brodok      = " + insert_brodok;
			stmt_read = con.createStatement();               // read
			rs = stmt_read.executeQuery (sql);         

	        // A tracun row that already has this number aborts the save with BMException, and
	        // insert_glava rolls back.
	        if (rs.next()) 
                throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\nFaktura br. " + insert_brodok + " ve} postoji."));
	        rs.close();

	        
 		    // Fiscal broj
	        sql = "select broj          from tfbroj        where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 99 " + "   and siftipk   = " + siftipk;
			rs = stmt_read.executeQuery( sql );    	
	  		if ( rs.next() )  insert_brodok_fis = Fun.myGetInt( rs, "broj");
			else
			{
				insert_brodok_fis = 1;
				String sqli = "insert into tfbroj   (poduzece,    oj      ,    godina  ,    tip     ,    broj    ,    siftipk) values   (" + w_poduzece + ", "+ "   "+ w_trgovina + ", "+ "   "+ w_godina + ", "+ "   99, "+ "   1 , "+ "   "+ siftipk + " )";
				Statement  stmt = con.createStatement();
				stmt.executeUpdate( sqli );    	
			}
			rs.close();
			stmt_read.close();
			
			// Same check for the fiscal number, within the same siftipk stored in
			// tracun.poslprostor.
			sql = "select *  from tracun  where poduzece    = " + w_poduzece.trim()
		    	  +" and   oj          = " + w_trgovina.trim()
			      +" and   godina      = " + w_godina
			      +" and   poslprostor = " + siftipk
			      +" and   fisbrodok   = " + insert_brodok_fis
			      +" limit 1";
			stmt_read = con.createStatement();               // read
			rs = stmt_read.executeQuery (sql);         

	        if (rs.next()) 
                throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\nRačun sa fiskalnim brojem br. " + insert_brodok_fis + " ve} postoji."));
	        rs.close();
	        stmt_read.close();
	        
	        stmt_read.close();
	    	}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tfbroj!\n" + sqle.getMessage()));
		}

         return true; 
    }
    
    // ***************************************************************************
	// update brojeva u TFBROJ
	// 
	// ***************************************************************************
	private boolean  update_broj() throws Exception {

		// Stores number + 1 in both counters. The siftipk mapping is repeated here and must match
		// citaj_broj's, so that the counters advanced are the ones that were read.
		siftipk = 1;
		if (i_tip == 1) siftipk = 2;
		if (i_tip == 5) siftipk = 5;
		if (i_tip == 7) siftipk = 7;
		if (i_tip == 6) siftipk = 6;

		try {
	  		PreparedStatement stmt = con.prepareStatement( "update tfbroj         set broj = ?      where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 1" + "   and siftipk   = " + siftipk);
			stmt.setInt(1, insert_brodok + 1);
			stmt.executeUpdate();

	  		stmt = con.prepareStatement( "update tfbroj         set broj = ?      where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and tip       = 99" + "   and siftipk   = " + siftipk);
			stmt.setInt(1, insert_brodok_fis + 1);
			stmt.executeUpdate();
	    	}
		 catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tfbroj!\n" + sqle.getMessage()));
		}

         return true; 
    }
    
    
    // ***************************************************************************
	// Ubaci stavku u TRACUN
	// 
	// ***************************************************************************
	private boolean  dodaj_glavu_fakture() throws Exception {
		
 		// Inserts one tracun row: header values from the form plus the article, unit, quantity,
 		// price, RJ and VAT of grid row w_y, under invoice insert_brodok. Parameters are
 		// positional. sysdat and naplatniuredjaj are literals in the VALUES list, so after
 		// parameter 22 the indices are shifted against the column list, and any new column must
 		// keep that order.
 		try {
 			PreparedStatement stmt = con.prepareStatement(
			"insert into tracun "+ 
			"(  poduzece   ,"+
			"  oj         ,"+
			"  godina     ,"+
			"  brodok     ,"+
			"  datum      ,"+
			"  rj         ,"+
			"  sifpart    ,"+
			"  dvo        ,"+
			"  redbr      ,"+
			"  sifart     ,"+
			"  nazart     ,"+
			"  jm         ,"+
			"  kolicina   ,"+
			"  cijena     ,"+
			"  broobr     ,"+
			"  veza       ,"+
			"  poziv      ,"+
			"  komentar   ,"+
			"  prevoznice ,"+
			"  narudzbe   ,"+
			"  porez1     ,"+
			"  porez2     ,"+
			"  sysdat     ,"+
			"  brojobj    ,"+
			"  autom      ,"+
			"  brojink    ,"+
			"  najam      ,"+
			"  mjeseci    ,"+
			"  mjeseci1   ,"+
			"  tippart    ,"+
			"  fisbrodok  ,"+
			"  poslprostor,"+
			"  naplatniuredjaj,"+
			" datusl"+
			"  ,"+
			" radni_nalozi"+
			")"+
			"  values " +
			"( ?,?,?,?,?,"+
			"          ?,?,?,?,?,"+
			"          ?,?,?,?,?,"+
			"          ?,?,?,?,?,"+
			"          ?,?,CURRENT_DATE,?,?,?,"+
			"          ?,?,?,?,?,"+
			"          ?,1,?,?"+
			"  )");
			       stmt.setInt(1  , Integer.parseInt(w_poduzece));
			       stmt.setInt(2  , Integer.parseInt(w_trgovina));
			       stmt.setInt(3, Integer.parseInt(w_godina));
			       stmt.setInt(4, insert_brodok);
			       
			       // Both date fields must hold a java.util.Date at this point; anything else
			       // throws and aborts the save.
			       stmt.setDate(5, new java.sql.Date(((java.util.Date)w_datum.getValue()).getTime()));
			       stmt.setInt(6, Integer.parseInt( jt.getValueAt(w_y, jt.convertColumnIndexToView(6) ).toString().trim() ));

			       stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			       stmt.setInt(8, Integer.parseInt(w_dvo.getText()));

			       int insert_sifart = ((Integer)stats[w_y][1]).intValue();
			       
			       // redbr is the row's number from stats[0], and 0 falls back to w_y + 1.
			       // Example: grid row index 4 gives redbr 5.
			       int insert_redbr = ((Integer)stats[w_y][0]).intValue();
			       String nazart = jt.getValueAt(w_y, jt.convertColumnIndexToView(1)).toString().trim(); 
			       if ( insert_redbr == 0 )  insert_redbr = w_y + 1;
			       
				   // ne postoji ubaci u tfartikli
				   if (insert_sifart == 0) { 
			          // A typed name with no code gets a new article now. The code is kept in
			          // stats so that the snapshot and later saves of the row use it.
			          insert_sifart = GetAllocSifart(nazart);
			          stats[w_y][1] = new Integer(insert_sifart);
			       }
	               stmt.setInt(9, insert_redbr);
				   stmt.setInt(10, insert_sifart);                                        
				   Fun.safeSetString(stmt,11,nazart,250);
				                                        					   
				   Fun.safeSetString(stmt,12, jt.getValueAt(w_y, jt.convertColumnIndexToView(2)).toString().trim(),3); 

				   double kolicina = ((Double)jt.getValueAt(w_y, jt.convertColumnIndexToView(3))).doubleValue();
				   stmt.setDouble(13, kolicina); 
				   
				   double cijena = ((Double)jt.getValueAt(w_y, jt.convertColumnIndexToView(4) )).doubleValue();
				   stmt.setDouble(14, cijena);

				   stmt.setInt(15, 0); 
				   // veza keeps the original work-order number passed to the window.
				   stmt.setInt(16, p_brodok_param); 
				   stmt.setString(17, ""); 				   
				   Fun.safeSetString(stmt,18,w_komentar.getText().trim(),2048);                                        					   				   
				   Fun.safeSetString(stmt,19,w_prevoznice.getText().trim(),2048);                                        					   				   
				   Fun.safeSetString(stmt,20,w_narudzbe.getText().trim(),2048);                                        					   				   
				   
				   // Only w_porez1 is used from GetArtPorez. The next lines replace w_porez2 with
				   // the rate in grid column 8, which must be a Double.
				   GetArtPorez ( insert_sifart, nazart );
				   
				   stmt.setDouble(21, (double) w_porez1 );
				   w_porez2 =  (Double)jt.getValueAt(w_y, jt.convertColumnIndexToView(8));

				   stmt.setDouble(22, (double) w_porez2);
				   stmt.setInt(23, 0);
				   stmt.setInt(24, 1);
				   stmt.setInt(25, 0);
				   stmt.setInt(26, 0);
				   stmt.setInt(27, 1);
				   stmt.setInt(28, 0); 				   
				   stmt.setString(29, ""); 				   
				   stmt.setInt(30, insert_brodok_fis);
				   stmt.setInt(31, siftipk);
				   stmt.setDate(32, new java.sql.Date(((java.util.Date)w_datum_usl.getValue()).getTime()));
				   Fun.safeSetString(stmt,33,w_radni_nalozi,100); 
				   
				   stmt.executeUpdate();	
				   stmt.close();
	               // Shows the invoice number once the row is stored.
	               w_brodok.setValue(new Integer(insert_brodok));
 		} 
 		catch ( Exception sqle ) {
 			sqle.printStackTrace();
 			System.out.println( sqle.getMessage() );
 			throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n" + sqle.getLocalizedMessage()));
 	    }
 		return true;
    }

    // *****************************************
	// Refresh parent
	// *****************************************
	private boolean dodaj_stavku()  throws Exception
	{
		// Schedules a refresh of parent on the event thread when parent is set; it stores nothing.
		if (parent != null)
			try {
		      SwingUtilities.invokeLater(new Runnable() {
		    	  public void run() {
		    		         parent.pomrefresh();
		    	  }
		      });
	    	  }
	           catch (Exception e1) {}
		return true;
	}


	// *****************************************
	// a`uriraj ira 
	// *****************************************
	
	private void FaktIra(int brofak) throws BMException
	{
		// Builds or updates the tira record for invoice brofak from its tracun rows. The query
		// groups those rows by VAT rate, and the inner loop sums the groups into the amount, the
		// zero-rate base and the 10, 22, 23 and 25 buckets. An existing tira row is rewritten only
		// when a field differs, and is refused once broobr is set; a missing one is inserted.
		// Finally all tracun rows of the invoice get autom 1.
		int recnum = 0;
		boolean idesh = false;
		int new_dok = 0;
		int i_poduzece = Integer.parseInt(w_poduzece);
		int i_trgovina = Integer.parseInt(w_trgovina);
		int i_godina   = Integer.parseInt(w_godina);
		
		// DODAVANJE U IRA
		// FAKTURE
		int     wd_redbri     = 0;                                            
		int     wd_brofak     = 0;                                        
		Date    wd_datfak     = null;                                            
		Date    wd_datdvo     = null;                                        
		int     wd_sifpart    = 0;
		String  wd_maticni    = "";
		int     wd_sifpor     = 0;                                        
		double  wd_iznos      = 0.00;                                        
		double  wd_neoporez   = 0.00;                                        
		double  wd_neizvoz    = 0.00;                                        
		double  wd_neostalo   = 0.00;                                        
		double  wd_cl15osnov  = 0.00;                                        
		double  wd_cl15porez  = 0.00;                                        
		double  wd_kposnov    = 0.00;                                        
		double  wd_kpporez    = 0.00;                                        
		int     wd_rjeseno    = 0;                                            
		int     wd_autom      = 0;  
		int     wd_broobr     = 0;
		String  wd_opisfak    = "";
		int     wd_automsk    = 0;                                                                                                    
		double  wd_nulaosn    = 0.00;
		int     wd_autosk     = 0;                                                                                                    
		int     wd_autook     = 0;                                                                                                    
		double  wd_t10osnov   = 0.00;                                        
		double  wd_t10porez   = 0.00;                                        
		double  wd_t23osnov   = 0.00;                                        
		double  wd_t23porez   = 0.00;                                        
		double  wd_t25osnov   = 0.00;                                        
		double  wd_t25porez   = 0.00;                                        
 		
		// IRA
		
		int     wi_redbri     = 0;                                            
		int     wi_brofak     = 0;                                        
		Date    wi_datfak     = null;                                            
		Date    wi_datdvo     = null;                                        
		int     wi_sifpart    = 0; 
		String  wi_maticni    = "";
		int     wi_sifpor     = 0;                                        
		double  wi_iznos      = 0.00;                                        
		double  wi_neoporez   = 0.00;                                        
		double  wi_neizvoz    = 0.00;                                        
		double  wi_neostalo   = 0.00;                                        
		double  wi_cl15osnov  = 0.00;                                        
		double  wi_cl15porez  = 0.00;                                        
		double  wi_kposnov    = 0.00;                                        
		double  wi_kpporez    = 0.00;                                        
		int     wi_rjeseno    = 0;                                            
		int     wi_autom      = 0;
		int     wi_broobr     = 0;
		String  wi_opisfak    = "";
		int     wi_automsk    = 0;                                                                                                    
		double  wi_nulaosn    = 0.00;
		int     wi_autosk     = 0;                                                                                                    
		int     wi_autook     = 0;                                                                                                    
		double  wi_t10osnov   = 0.00;                                        
		double  wi_t10porez   = 0.00;                                        
		double  wi_t23osnov   = 0.00;                                        
		double  wi_t23porez   = 0.00;                                        
		double  wi_t25osnov   = 0.00;                                        
		double  wi_t25porez   = 0.00;                                        
         
		try {
			String sqlfu = 
					"select    t1.brodok  ," +
					"    t1.sifpart ," +
					"    t2.nazpart1," +
					"    t1.porez2  ," +
					"    max(t1.komentar) as komentar," +
					"    max(t1.datum) as datum," +
					"    max(t1.dvo) as dvo," +
					"        sum(round(t1.kolicina*t1.cijena,2)) as osn22 "+
					" from tracun t1 left join tpartner t2 "+
					"                  on (t1.poduzece=t2.poduzece and "+
					"                      t1.sifpart=t2.sifpart) "+
					"       where  "+
				    "        t1.poduzece = " + i_poduzece + 
				    " and    t1.godina   = " + i_godina   + 
				    " and    t1.oj       = " + i_trgovina+
				    " and    t1.brodok   = " + brofak     + 
					" group by t1.brodok, "+
					"   t1.sifpart , "+
					"   t2.nazpart1, "+
					"   t1.porez2    ";

			// A scrollable result lets the inner loop step back with previous() and jump to
			// last().
			Statement  stmtfu = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rsfu = stmtfu.executeQuery(sqlfu);
			
			String sqlins = "insert into tira (  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  "
							+ "maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  "
							+ "cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,"
							+ "  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,"
							+ "  t10porez ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  poduzece ,"
							+ "  godina   ,  oj       ,  redbri      )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String sqlupd = "update tira set  brofak   = ?,  datfak   = ?,  datdvo   = ?,  sifpart  = ?,  " +
							"maticni  = ?,  sifpor   = ?,  iznos    = ?,  neoporez = ?,  neizvoz  = ?,  " +
							"neostalo = ?,  cl15osnov= ?,  cl15porez= ?,  kposnov  = ?,  kpporez  = ?,  " +
							"rjeseno  = ?,  autom    = ?,  broobr   = ?,  opisfak  = ?,  automsk  = ?,  " +
							"nulaosn  = ?,  autosk   = ?,  autook   = ?,  t10osnov = ?,  t10porez = ?,  " +
							"t23osnov = ?,  t23porez = ?,   t25osnov = ?,  t25porez = ?   where        "+
							"poduzece = ? "+
							"   and godina   = ? "+
							"   and oj       = ? "+
							"   and redbri   = ? ";
			
			PreparedStatement stmti = con.prepareStatement(sqlins);
		    PreparedStatement stmtu = con.prepareStatement(sqlupd);
		    
			int updated = 0; int inserted = 0 ;
			
			recnum = 0;
			Statement stmt_read = null;
			ResultSet      rs = null;
			Statement stmtbr    = null;
			ResultSet     rsbr  = null;

			PreparedStatement stmtbru = null;
		    PreparedStatement stmtiu  = null;
		    
			String sqlb = "";
			String sql = "";

			while(rsfu.next()) {
			
				recnum++;
				idesh = false;
	
				//inicijalizacija varijabli
				wd_brofak     = Fun.myGetInt(       rsfu, "brodok");                                        
				// The tira key redbri is the invoice number itself.
				wd_redbri     = wd_brofak;                                            
				wd_datfak     = Fun.myGetDate(      rsfu, "datum");                                            
				wd_datdvo     = new java.util.Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(wd_datfak);
				// Due date = invoice date + dvo days; for example, dvo 30 after the 1st of a
				// 31-day month gives the 31st.
				dod.add(GregorianCalendar.DATE,Fun.myGetInt( rsfu, "dvo"));				
				wd_datdvo.setTime(dod.getTimeInMillis());                                        
				wd_sifpart    = Fun.myGetInt(       rsfu, "sifpart");                                            
				wd_maticni    = "";                                                
				wd_sifpor     = 1;
				
				GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
				java.util.Date date_harac = new java.util.Date();
				date_harac.setTime(gc.getTimeInMillis());
				
				gc = new GregorianCalendar(2012, 2, 1);
				java.util.Date date_red_harac = new java.util.Date();
				date_red_harac.setTime(gc.getTimeInMillis());

				double porezna_stopa = 0.00;
				double osn22 = 0.00;
				double por22 = 0.00;
				double osn0 = 0.00;
				double iznos = 0.00;
			    
				wd_t10osnov   = 0.00;
				wd_t10porez   = 0.00;
				wd_cl15osnov  = 0.00;
				wd_cl15porez  = 0.00;
				wd_t23osnov   = 0.00;
				wd_t23porez   = 0.00;
				wd_t25osnov   = 0.00;
				wd_t25porez   = 0.00;
				// sum all VAT rate rows of the same invoice
				do {
					osn22 = Fun.myGetDouble( rsfu, "osn22");

				    porezna_stopa = Fun.myGetDouble( rsfu, "porez2");

					if (Math.abs(porezna_stopa) > 0.01)
					    por22 = Fun.round(osn22*porezna_stopa/100,2);

					// Example: base 100.00 at rate 25 and base 40.00 at rate 0 give t25osnov
					// 100.00, t25porez 25.00, nulaosn 40.00 and iznos 125.00 + 40.00 = 165.00.
					// Rates other than 0, 10, 22, 23 and 25 only add to iznos.
					iznos += Fun.round(osn22*(1+porezna_stopa/100),2);
					if (porezna_stopa == 0.00) osn0 = osn22;

					if (porezna_stopa == 10.00)
					{
						wd_t10osnov = osn22;
						wd_t10porez = por22;
					}
					if (porezna_stopa == 22.00)
					{
						wd_cl15osnov = osn22;
						wd_cl15porez = por22;
					}
					if (porezna_stopa == 23.00)
					{
						wd_t23osnov = osn22;
						wd_t23porez = por22;
					}
					if (porezna_stopa == 25.00)
					{
						wd_t25osnov = osn22;
						wd_t25porez = por22;
					}
				    // At the end of the result, last() keeps the outer next() false. A row of
				    // another invoice is stepped back so that the outer loop reads it.
				    if (!rsfu.next())
				    {
				    	rsfu.last();
				    	break;
				    }
					new_dok = Fun.myGetInt( rsfu, "brodok");
					if (new_dok != wd_brofak)
					{
					    rsfu.previous();
					    break;
					}
				} while (true);
					
													          
				wd_iznos      = iznos;                                             		
				wd_neoporez   = 0.00;                                        
				wd_neizvoz    = 0.00;                                        
				wd_neostalo   = 0.00;                                        
				wd_kposnov    = 0.00;                                        
				wd_kpporez    = 0.00;                                        
				wd_rjeseno    = 0;                                            
				wd_autom      = 0;
				wd_broobr     = 0;
				// opisfak comes from the row the cursor rests on after the inner loop, which is
				// the last rate group's max(komentar).
				wd_opisfak    = Fun.myGetString(       rsfu, "komentar").trim();                                                
				wd_automsk    = 0;                                                            
				wd_nulaosn    = osn0;
				wd_autosk     = 0;
				wd_autook     = 0;
				
				// dali je takva ira vec pohranjena
				
				sql = "select *      from tira  where poduzece  = " + w_poduzece 
						   + "   and oj        = " + w_trgovina 
						   + "   and godina    = " + w_godina
						   + "   and redbri    = " + wd_redbri;
				stmt_read = con.createStatement();  
				
				rs = stmt_read.executeQuery( sql );    	
				
				// Existing record: once broobr is non-zero it counts as final, and the whole save
				// fails.
				if ( rs.next() )                 // update
				{
					wi_broobr     = Fun.myGetInt(       rs, "broobr");                                                                                                            
					if (wi_broobr != 0)
						throw new BMException(Fun.Convert("Faktura broj "+wd_brofak+" je pro{la obradu poreza\ni ne mo`e se vi{e mijenjati!"));
					
				    wi_redbri     = Fun.myGetInt(       rs, "redbri");                                            
				    wi_brofak     = Fun.myGetInt(       rs, "brofak");                                        
				    wi_datfak     = Fun.myGetDate(      rs, "datfak");                                            
				    wi_datdvo     = Fun.myGetDate(      rs, "datdvo");                                        
				    wi_sifpart    = Fun.myGetInt(       rs, "sifpart");        
				    wi_maticni    = Fun.myGetString(       rs, "maticni").trim();                                                
				    wi_sifpor     = Fun.myGetInt(       rs, "sifpor");                                        
				    wi_iznos      = Fun.myGetDouble(     rs, "iznos");                                        
				    wi_neoporez   = Fun.myGetDouble(     rs, "neoporez");                                        
				    wi_neizvoz    = Fun.myGetDouble(     rs, "neizvoz");                                        
				    wi_neostalo   = Fun.myGetDouble(     rs, "neostalo");                                        
				    wi_cl15osnov  = Fun.myGetDouble(     rs, "cl15osnov");                                        
				    wi_cl15porez  = Fun.myGetDouble(     rs, "cl15porez");                                        
				    wi_kposnov    = Fun.myGetDouble(     rs, "kposnov");                                        
				    wi_kpporez    = Fun.myGetDouble(     rs, "kpporez");                                        
				    wi_rjeseno    = Fun.myGetInt(       rs, "rjeseno");                                            
				    wi_autom      = Fun.myGetInt(       rs, "autom");
				    wi_opisfak    = Fun.myGetString(         rs, "opisfak".trim());                                                                                                    
				    wi_automsk    = Fun.myGetInt(       rs, "automsk");                                                            
				    wi_nulaosn    = Fun.myGetDouble(     rs, "nulaosn");
				    wi_autosk     = Fun.myGetInt(       rs, "autosk");                                                                                                    
				    wi_autook     = Fun.myGetInt(       rs, "autook");         
					
				    wi_t10osnov   = Fun.myGetDouble(     rs, "t10osnov");                                        
				    wi_t10porez   = Fun.myGetDouble(     rs, "t10porez");
				    wi_t23osnov   = Fun.myGetDouble(     rs, "t23osnov");                                        
				    wi_t23porez   = Fun.myGetDouble(     rs, "t23porez");
				    wi_t25osnov   = Fun.myGetDouble(     rs, "t25osnov");                                        
				    wi_t25porez   = Fun.myGetDouble(     rs, "t25porez");
				    
					// Money fields count as equal within 0.01. On update, rjeseno, autom, broobr,
					// automsk, autosk and autook keep their stored values.
					if ((wd_brofak     != wi_brofak                                  ||
					Fun.dateCompare(wd_datfak,wi_datfak)     != 0                  ||                               
					Fun.dateCompare(wd_datdvo,wi_datdvo)     != 0                  ||                               
					wd_sifpart    != wi_sifpart                                    ||                            
					wd_maticni.compareTo(wi_maticni) != 0                        ||
					wd_sifpor     != wi_sifpor                                     ||                            
					Math.abs(wd_iznos      - wi_iznos) >= 0.01                     ||                           
					Math.abs(wd_neoporez   - wi_neoporez) >= 0.01                  ||                              
					Math.abs(wd_neizvoz    - wi_neizvoz) >= 0.01                   ||                             
					Math.abs(wd_neostalo   - wi_neostalo) >= 0.01                  ||                              
					Math.abs(wd_cl15osnov  - wi_cl15osnov) >= 0.01                 ||                            
					Math.abs(wd_cl15porez  - wi_cl15porez) >= 0.01                 ||                            
					Math.abs(wd_kposnov    - wi_kposnov) >= 0.01                   ||                            
					Math.abs(wd_kpporez    - wi_kpporez) >= 0.01                   ||                            
					wd_opisfak.compareTo(wi_opisfak) != 0                        ||
					Math.abs(wd_nulaosn    - wi_nulaosn) >= 0.01                   ||
					Math.abs(wd_t10osnov   - wi_t10osnov) >= 0.01                  ||                               
					Math.abs(wd_t10porez   - wi_t10porez) >= 0.01                  ||                           
					Math.abs(wd_t25osnov   - wi_t25osnov) >= 0.01                  ||
					Math.abs(wd_t25porez   - wi_t25porez) >= 0.01                  ||                           
					Math.abs(wd_t23osnov   - wi_t23osnov) >= 0.01                  ||
					Math.abs(wd_t23porez   - wi_t23porez) >= 0.01))
					{
					    wi_brofak     = wd_brofak;                                    
					    wi_datfak     = wd_datfak;                                                
					    wi_datdvo     = wd_datdvo;                                    
					    wi_sifpart    = wd_sifpart;                                   
					    wi_maticni    = wd_maticni;      
					    wi_sifpor     = wd_sifpor;                                    
					    wi_iznos      = wd_iznos;                                     
					    wi_neoporez   = wd_neoporez;                                  
					    wi_neizvoz    = wd_neizvoz;                                   
					    wi_neostalo   = wd_neostalo;                                  
					    wi_cl15osnov  = wd_cl15osnov;                                 
					    wi_cl15porez  = wd_cl15porez;                                 
					    wi_kposnov    = wd_kposnov;                                   
					    wi_kpporez    = wd_kpporez;     
					    wi_opisfak    = wd_opisfak;
					    wi_nulaosn    = wd_nulaosn;
					    wi_t10osnov   = wd_t10osnov;
					    wi_t10porez   = wd_t10porez;
					    wi_t23osnov   = wd_t23osnov;
					    wi_t23porez   = wd_t23porez;
					    wi_t25osnov   = wd_t25osnov;
					    wi_t25porez   = wd_t25porez;
					    stmtiu        = stmtu;                                                                                  
						idesh         = true;
						updated++;
					}
				}
				else
				{
				    // uzmi broj
					sqlb = "select broj         from tbroj        where poduzece  = " + w_poduzece
				     + "   and oj        = " + w_trgovina
				     + "   and godina    = " + w_godina
				     + "   and sifdok    =  600 ";
					stmtbr  = con.createStatement();        
				            
				    rsbr = stmtbr.executeQuery( sqlb );  
				    // The tbroj counter with sifdok 600 must exist and is advanced by one; redbri
				    // itself is set to the invoice number below.
				    if (!rsbr.next()) 
				    	throw new BMException(Fun.Convert("TBroj 600 ne postoji !")); 
				    wi_redbri = rsbr.getInt(1);
				    rsbr.close();
				    stmtbr.close();

				    // a`uriraj broj
				    stmtbru = con.prepareStatement( "update tbroj         set broj = broj+1  where poduzece  = " + w_poduzece + "   and oj        = " + w_trgovina + "   and godina    = " + w_godina  + "   and sifdok    =  600 ");
					stmtbru.executeUpdate();
					stmtbru.close();
				    
				    wi_redbri     = wd_redbri;                                            
				    wi_brofak     = wd_brofak;                                        
				    wi_datfak     = wd_datfak;                                                
				    wi_datdvo     = wd_datdvo;                                    
				    wi_sifpart    = wd_sifpart;                                   
				    wi_maticni    = wd_maticni;      
				    wi_sifpor     = wd_sifpor;                                    
				    wi_iznos      = wd_iznos;                                     
				    wi_neoporez   = wd_neoporez;                                  
				    wi_neizvoz    = wd_neizvoz;                                   
				    wi_neostalo   = wd_neostalo;                                  
				    wi_cl15osnov  = wd_cl15osnov;                                 
				    wi_cl15porez  = wd_cl15porez;                                 
				    wi_kposnov    = wd_kposnov;                                   
				    wi_kpporez    = wd_kpporez;                                   
				    wi_rjeseno    = wd_rjeseno;                                   
				    wi_autom      = wd_autom;               
				    wi_broobr     = wd_broobr;               
				    wi_opisfak    = wd_opisfak;
				    wi_automsk    = wd_automsk;                                             
				    wi_nulaosn    = wd_nulaosn;
				    wi_autosk     = wd_autosk;                                               
				    wi_autook     = wd_autook;                                      
				    wi_t10osnov   = wd_t10osnov;
				    wi_t10porez   = wd_t10porez;
				    wi_t23osnov   = wd_t23osnov;
				    wi_t23porez   = wd_t23porez;
				    wi_t25osnov   = wd_t25osnov;
				    wi_t25porez   = wd_t25porez;
				    stmtiu  = stmti;          

				    idesh         = true;
					inserted++;
				}
				if (idesh)
				{
				// Insert and update share one parameter order: the 28 data fields, then poduzece,
				// godina, oj and redbri (the update's WHERE part). One block of setters therefore
				// serves both statements.
				stmtiu.setInt(1, wi_brofak);                                        
				stmtiu.setDate(2, new java.sql.Date(wi_datfak.getTime()));
				stmtiu.setDate(3, new java.sql.Date(wi_datdvo.getTime()));                 
				stmtiu.setInt(4, wi_sifpart);                                       
				stmtiu.setString(5, wi_maticni);       
				stmtiu.setInt(6, wi_sifpor);                                        
				stmtiu.setDouble(7, wi_iznos);                                         
				stmtiu.setDouble(8, wi_neoporez);                                      
				stmtiu.setDouble(9, wi_neizvoz);                                       
				stmtiu.setDouble(10, wi_neostalo);                                      
				stmtiu.setDouble(11, wi_cl15osnov);                                     
				stmtiu.setDouble(12, wi_cl15porez);                                     
				stmtiu.setDouble(13, wi_kposnov);                                       
				stmtiu.setDouble(14, wi_kpporez);                                       
				stmtiu.setInt(15, wi_rjeseno);                                       
				stmtiu.setInt(16, wi_autom); 
				stmtiu.setInt(17, wi_broobr);  
				stmtiu.setString(18, wi_opisfak);                                      
				stmtiu.setInt(19, wi_automsk);                                       
				stmtiu.setDouble(20, wi_nulaosn);
				stmtiu.setInt(21, wi_autosk);                                       
				stmtiu.setInt(22, wi_autook);   
				stmtiu.setDouble(23, wi_t10osnov);                                      
				stmtiu.setDouble(24, wi_t10porez);
				stmtiu.setDouble(25, wi_t23osnov);                                      
				stmtiu.setDouble(26, wi_t23porez);
				stmtiu.setDouble(27, wi_t25osnov);                                      
				stmtiu.setDouble(28, wi_t25porez);                                                                                  
				stmtiu.setInt(29, i_poduzece);         
				stmtiu.setInt(30, i_godina);       
				stmtiu.setInt(31, i_trgovina);
				stmtiu.setInt(32, wi_redbri);
				stmtiu.executeUpdate();
				}
			} // while
			// Sets autom to 1 on every tracun row of the invoice after the tira step.
			String sqluf = "update tracun set autom = 1 "
			      +" where poduzece = " + w_poduzece 
			      +"   and godina   = " + w_godina
                  +"   and oj       = " + w_trgovina
                  +"   and brodok   = " + brofak; 
		    PreparedStatement stmtuf = con.prepareStatement(sqluf);
			
		    stmtuf.executeUpdate();

		    // Resources are closed one by one with each failure ignored, so a null from a branch
		    // that never ran does not stop the rest.
		    try  { stmtuf.close();}                                 catch ( Exception e ) {}
			try  { rsfu.close();}                                 catch ( Exception e ) {}
			try  { stmtfu.close();}                                 catch ( Exception e ) {}

			try  { stmti.close();}                                 catch ( Exception e ) {}
			try  { stmtu.close();}                                 catch ( Exception e ) {}
	
			try  { rs.close();}                                    catch ( Exception e ) {}
			try  { stmt_read.close();}                             catch ( Exception e ) {}
			try  { rsbr.close();}                                  catch ( Exception e ) {}
			try  { stmtbr.close();}                                catch ( Exception e ) {}
			try  { stmtbru.close();}                               catch ( Exception e ) {}
		    
			} 
		catch (BMException e) 
		{
          	 // BMException messages pass through unchanged; anything else is wrapped with the
          	 // invoice number.
          	 throw new BMException(e.getMessage());
		}
		catch (Exception e) 
		{
			 throw new BMException("Faktura "+wd_redbri+" "+e.getMessage());
		}
	    
		
	}
	
	//*******************************************************************************
	private boolean protect_glava(boolean state)
	{

	
		// Locks (false) or unlocks (true) the header fields and the partner combo. isCellEditable
		// reads w_datum's editable state to decide whether the header still has to be checked.
		w_brodok.setEditable(state);
		w_datum.setEditable(state);
		w_datum_usl.setEditable(state);
		
		w_sifpart.setEditable(state);
		w_rj.setEditable(state);
		w_dvo.setEditable(state);
		
		w_komentar.setEditable(state);
		w_prevoznice.setEditable(state);
		w_narudzbe.setEditable(state);
		
		w_brodok.setEnabled(state);
		w_datum.setEnabled(state);
		w_datum_usl.setEnabled(state);
		
		w_sifpart.setEnabled(state);
		w_rj.setEnabled(state);
		w_dvo.setEnabled(state);
		
		w_komentar.setEnabled(state);
		w_prevoznice.setEnabled(state);
		w_narudzbe.setEnabled(state);
	    
		Csifpart.getComponent(0).setEnabled(state);
		
		return true;
	}


	//*******************************************************************************
    // Clear_all
    //*******************************************************************************
	private boolean clear_all()
	{
		
		// Resets the form for a new invoice: today's dates, partner and RJ 0, a 15-day term, texts
		// of one space, the header unlocked, the numbers set to 0, and stats columns 0–15 back to
		// their defaults. Column 16 keeps its value, and the model is then told that all data
		// changed.
		w_brodok.setValue(new Integer(0));

		w_datum.setValue(new java.util.Date());
		w_datum_usl.setValue(new java.util.Date());
		
		w_sifpart.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_dvo.setValue(new Integer(15));
		
		w_komentar.setText(" ");
		w_prevoznice.setText(" ");
		w_narudzbe.setText(" ");
		
		protect_glava(true);
		w_brodok.requestFocus();

		i_brodok_param  		= 0;
	 	insert_brodok  			= 0;
		
		wbrojac = 100;
		int i = 0;
		for ( i=0; i < wbrojac; i++ )
		{
			stats[i][0] = new Integer(i+1);
			stats[i][1] = new Integer(0);
			stats[i][2] = new String();
			stats[i][3] = new String();
			stats[i][4] = new Double(0.00);
			stats[i][5] = new Double(0.00);
			stats[i][6] = new Double(0.00);
			stats[i][7] = new Integer(0);
			stats[i][8] = new Integer(0);
			stats[i][9] = new String();
			stats[i][10] = new String();
			stats[i][11] = new Double(0.00);
			stats[i][12] = new Double(0.00);
			stats[i][13] = new Double(0.00);
			stats[i][14] = new Integer(0);
			stats[i][15] = new String();
		}
		
		((HcTableModel)jt.getModel()).fireTableChanged(new TableModelEvent(jt.getModel()));

		return true;
	}
	

	// *****************************************
	// Check za unos na fakturu iz IRA
	// *****************************************
	
	private void read_chk( ){                          

		// Enables FaktIra for every save made in this window.
		w_dali_ira = 1;
		
	}

	private String GetNazivOJ (String poduzece, String nivo, String oj) {

		// Returns the unit's name from torgjed for the given level, or null when there is no row
		// or the query fails; Cell_6_Editor treats null as an unknown code.
		String    nazorgj = null;
		
		try {
	  		String sql = " select nazorgj from torgjed  where poduzece = " + poduzece  
  				  +"   and siforgj  = " + oj 
  				  +"   and nivoorg  = " + nivo ;
	  		Statement stmt_read = con.createStatement(); 
   			ResultSet rs = stmt_read.executeQuery(sql);    	
    	
    		if ( rs.next() )  nazorgj = Fun.myGetString( rs, "nazorgj");
			rs.close();
			stmt_read.close();
    	}
 		catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
    	}

     	return nazorgj; 
	}

	
	// Checking ART (SIFART/NAZART)
	// -----------   
	private boolean ctrl_art(JFormattedTextField sifra, JFormattedTextField naziv) 
    {
        // Resolves the text in naziv as an article code or a name against tfartikli (oj 1). Text
        // that parses as a non-zero integer is treated as a code: "105" looks up code 105, so a
        // name made only of digits is never looked up by name. On a hit it fills the code, unit
        // (column 2), price (column 4) and VAT for row w_y, then the amount. An unknown code sets
        // werrmsg, and an unknown name sets code 0. Returns true only on a hit.
        boolean artok  = false;
        try {
	  		String sql = "";
	  		Statement  stmt = con.createStatement();	
			String nazart = naziv.getValue().toString().trim();
			
			ResultSet rs = null;
			int ppp = 0;

  			try {
               	ppp = Integer.parseInt(nazart);
			}
			catch ( Exception e) {
             	ppp = 0;
            }

			if ( ppp != 0 ) // sifra
			{
				sql =   "select  nazart,  jm    ,  cijena,"
		                 + "  porez     "
		    	         + "from tfartikli  "
					 	 + "where        poduzece =   " + w_poduzece
					 	 + "   and oj       = 1 "
					 	 + "   and sifart   =   " + ppp  
					 	 + " order by redbr asc "; 

				rs = stmt.executeQuery(sql);
				if (rs.next()) {
		        
					    sifra.setValue(new Integer(ppp));
						naziv.setValue( new String(Fun.myGetString(rs, "nazart").trim() ));
						jt.setValueAt( new String( Fun.myGetString( rs, "jm")), w_y, jt.convertColumnIndexToView(2) );

						new_cijena 	= Fun.myGetDouble(rs, "cijena");
						jt.setValueAt( new Double(new_cijena), w_y, jt.convertColumnIndexToView(4) );

						w_porez1    = 0.00;
						w_porez2 	= Fun.myGetDouble(rs, "porez");

						artok = true;
				} 
				else 
				{ 
					werrmsg = Fun.Convert("[ifra "+ppp+" ne postoji!");
				    poruka.setForeground( Color.red );
					poruka.setText(werrmsg);
				}
				rs.close();

			} 
			else   // naziv
			{
				sql =   "select  sifart,  jm    ,  cijena,"
		                 + "  porez     "
		    	         + "from tfartikli  "
					 	 + "where        poduzece =   " + w_poduzece
					 	 + "   and oj       = 1 "
					 	 + "   and nazart   =  ?" 
					 	 + " order by redbr asc"; 
				
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setString(1, nazart);
				rs = pstmt.executeQuery();
				if (rs.next()) {
		        
					    sifra.setValue( new Integer(Fun.myGetInt(rs, "sifart")));
						jt.setValueAt( new String( Fun.myGetString( rs, "jm")), w_y, jt.convertColumnIndexToView(2) );

						new_cijena 	= Fun.myGetDouble(rs, "cijena");
					    jt.setValueAt( new Double(new_cijena), w_y, jt.convertColumnIndexToView(4) );

					    w_porez1    = 0.00;
						w_porez2 	= Fun.myGetDouble(rs, "porez");
						artok = true;
				} 
				else { 
					// Unknown name: code 0 marks the row for a new article at save time, and the
					// VAT default follows the same rule as GetArtPorez.
					sifra.setValue( new Integer(0));
					
					// default VAT rate by date
				    w_porez1 = 0 ;
					if ( w_trgovina.compareTo("200") == 0 ) 
						w_porez2 = 0 ;
					else
					{
						GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
						java.util.Date date_harac = new java.util.Date();
						date_harac.setTime(gc.getTimeInMillis());
						java.util.Date danas = new java.util.Date();
						gc = new GregorianCalendar(2012, 2, 1);
						java.util.Date date_red_harac = new java.util.Date();
						date_red_harac.setTime(gc.getTimeInMillis());
						if ( danas.compareTo(date_harac) > 0 )
						{
							if ( danas.compareTo(date_red_harac) > 0 )
								w_porez2 = 25 ;
							else
								w_porez2 = 23 ;
						}
						else w_porez2 = 22 ;
					}
				}
				rs.close();
				pstmt.close();
			}
			stmt.close();
		}
		catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
        }

        // The amount uses the row's current quantity; for example, 4 × 2.75 gives 11.00.
        if (artok) {
			new_kolicina = ((Double)jt.getValueAt(  w_y, jt.convertColumnIndexToView(3) )).doubleValue();
			double iznos= new_kolicina * new_cijena;
			jt.setValueAt(new Double( Fun.round(iznos, 2)), w_y, jt.convertColumnIndexToView(5) );
        }
		return artok;
	}
	
	// uzmi sifra_ugovora, urudzbeni_broj iz tug_registar
	// koristimo ga za prijedlog komentara
	private String citaj_klasu_urbroj (JFormattedTextField sifra ) 
    {
        // Suggests a description from the contract chosen in Cugreg: sifra_ugovora and
        // urudzbeni_broj on two lines. The contract number is the combo text before the first "-".
        // Any parse or query failure leaves the result empty.
        String result = "";
        
        try {
	  		Statement  stmt = con.createStatement();	
			ResultSet rs = null;

			String pomx = ((DBSN_Combo)Cugreg.getComponent(0)).getText();
			try
			{
				String wsifug = pomx.substring(0,pomx.indexOf("-"));
  		        String sql = "select  t1.sifra_ugovora," +
					         "        t1.urudzbeni_broj " +
					         "  from  tug_registar  t1 " +
					         "  where  t1.poduzece   =  " + w_poduzece +
					         "   and  t1.sifug_reg    =  " + Integer.parseInt(wsifug.trim());

  		        rs = stmt.executeQuery( sql );
				if (rs.next())
					result = Fun.myGetString(rs,1).trim()+"\n"+
					         Fun.myGetString(rs,2).trim();
			}
			catch (Exception e)
			{
			}
			rs.close();
			stmt.close();
		}
		catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage() );
        }
        
		return result;
	}
		
    /**
     * default file stats
     */
      public Object[][] getFileStats() {
        
        // Creates 100 blank rows of 17 columns with the types the rest of the code casts to:
        // Integer codes, String texts and Double amounts.
        wbrojac      = 100;
        Object[][] rstats = new Object[wbrojac][17];
 		
        int i = 0;
   		for (i = 0; i < wbrojac; i++)
   	    {
      	  rstats[i][0]  = new Integer(i+1);												// R.br. (rbr)
      	  rstats[i][1]  = new Integer(0);														// Sifra proiz. (sifart)
   		  rstats[i][2]  = new String();
   	      rstats[i][3]  = new String();                                       
   		  rstats[i][4]  = new Double(0.00);
   	      rstats[i][5]  = new Double(0.00);
   		  rstats[i][6]  = new Double(0.00);
   	      rstats[i][7]  = new Integer(0);
   		  rstats[i][8]  = new Integer(0);
   	      rstats[i][9]  = new String();
   	      rstats[i][10]  = new String();

   	      rstats[i][11] = new Double(0.00);
   	      rstats[i][12]  = new Double(0.00);
   		  rstats[i][13]  = new Double(0.00);
   	      rstats[i][14]  = new Integer(0);
   	      rstats[i][15]  = new String();
   	      rstats[i][16]  = new Double(0.00);
   	    }

        return rstats;
      }

    /**
     *  A class to format the renderered decimal fields
     */

      class DecimalRenderer extends DefaultTableCellRenderer {

        /**
         * Right-aligned number renderer. Double and Integer values go through the DecimalFormat,
         * null shows as empty, and a formatting error shows "00".
         */
        DecimalFormat formatter;
        
        /**
         * Builds the formatter from a pattern string; the grid uses the DecimalFormat constructor.
         */
        DecimalRenderer( String pattern) {
          this( new DecimalFormat( pattern));
        }
    
        DecimalRenderer( DecimalFormat formatter) {
          this.formatter = formatter;
          this.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
		public void setValue(Object value) {
          try {
           if( value == null) {
              setText("");
           } 
           else {
              if( value instanceof Double) setText( formatter.format( ((Double)value).doubleValue()));
              if( value instanceof Integer) setText( formatter.format( ((Integer)value).intValue()));
           }
          }
          catch (Exception e) {
        	  setText("00");
          }
        }
 
    }

    /**
     *  A class to format the rendered gregorian date fields
     */

      class DateRenderer extends DefaultTableCellRenderer {

        /**
         * Shows dates in the configured dateFormat and strings as they are, right aligned.
         */
        DateFormat formatter;

        public DateRenderer() { formatter=new SimpleDateFormat(dateFormat); }

        @Override
		public void setValue(Object value) {

          // Falls back to the default date format when no formatter was built.
          if( formatter == null) formatter = DateFormat.getDateInstance();
          this.setHorizontalAlignment(SwingConstants.RIGHT);
          if( value == null) setText("");
          if( value instanceof java.util.Date) 
               setText( value == null ? "" : formatter.format(value));
          if( value instanceof String ) setText( value.toString());
          this.setHorizontalAlignment(SwingConstants.RIGHT);
        }

       }

         // *****************************************
        // main
        // *****************************************
        public static void main(String[] args, Vp04p03 prnt) throws Exception {
            // The second parameter means the JVM cannot use this method as a startup entry point;
            // callers pass the arguments and the parent window. Construction errors are printed,
            // not rethrown.
            try {
                Fu05p21_2 tf = new Fu05p21_2(args, prnt);
                tf.setVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
			}
		}
	}

/*
 * Provides a Swing window for entering, correcting, deleting and printing the item rows of one
 * contract, stored in i_tugovor under p_sifrai, whose values from args[7] and args[8] appear in
 * the title. The constructor reads settings through IniXml, opens a JDBC connection, and builds
 * header fields (contract code, kind, three dates, partner, document path), item fields (work
 * code, amounts, currency, tax bases and taxes) and a read-only table; when a partner code is
 * passed it loads the stored items through citaj_podatke. Focus listeners validate the header when
 * the user reaches the item area, look up the work code and prefill tax splits. OK runs ctrl_all
 * and then ins_data inside a manual transaction, inserting or updating according to the w_ispravak
 * flag. The table is also the record of used item numbers: citaj_broj_stavke picks the first empty
 * row, and brisi_stavku renumbers the remaining rows in the database before reloading.
 */
package hr.obradex.in.in05p01;

import hr.obradex.mpvp.vp04p01.Vp04p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tradovi_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.VrstaUgovora_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener, and those
 * listeners and the private helpers share state only through the fields below: the connection, the
 * mode flag w_ispravak and the current item number w_broj_stavke.
 */
public class In05p01_1 extends MyJFrame implements ActionListener {

	// =============================================================================
	// korisničke definicije 
	// =============================================================================
	public String w_prghelp   = "In05p01_1";
	
	/**
	 * These settings are filled from IniXml.opcije in the constructor, each defaulting to N/A when
	 * the option is absent; dbDriver, dbUrl, dbUser and dbPassword feed the DriverManager
	 * connection.
	 */
	public String helpDirectory   = "";
	public String databaseDirectory= "";
	public String sNameOfPdf   = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for the three date fields, replaced from the dateFormat option. ins_stavka cuts the
	 * displayed text at fixed positions, so any pattern used must keep the day at characters 0-1,
	 * the month at 3-4 and the year from 6 onward.
	 */
	String dateFormat = "";
	/**
	 * Shared connection used by every query here; several methods reassign it from
	 * IniXml.getConnection(), and the OK and delete handlers switch auto-commit off on it around
	 * their writes.
	 */
	public Connection con;
	
	/**
	 * Startup parameters copied from args[0] to args[6]; p_poduzece is concatenated into every SQL
	 * text and parsed as an int for the combos and the insert, so it must hold a number.
	 */
	public String   p_poduzece = "0";
	public String   p_nivo     = "0";
	public String   p_skladiste= "0";
	public String   p_trgovina= "0";
	public String   p_godina   = "0";
	public String   p_status   = "0";
	public String   p_operater = "";
	/**
	 * Taken from args[7], or 0 when that text is not a number; every i_tugovor query is scoped by
	 * it.
	 */
	public int      p_sifrai   = 0;
	public String   p_nazivi   = "";
	/**
	 * Contract code that citaj_podatke compares with trim(sifugo); it comes from args[9], or a
	 * single space when absent, and brisi_stavku resets it from w_sifugo before reloading.
	 */
	public String   p_ugovor   = "";
	/**
	 * Partner code from args[10]; a value above 0 makes the constructor load the existing items,
	 * and brisi_stavku overwrites it from w_sifpart before reloading.
	 */
	public int      p_sifpart   = 0;
	public int      w_stavka    = 0;
	public String   p_datumk     = "";
	
  // korisničke definicije
	String stdateFormat = "dd.MM.yyyy";
	
 	/**
 	 * Status line above the buttons; failed checks write red text into it, successful writes green
 	 * text.
 	 */
 	JLabel      poruka;
 	JLabel      linija;
 	JLabel      linija1;
 	public String    werrmsg  =  "";
 	/**
 	 * Filled from the sifrai column by citaj_podatke and locked by protect_glava.
 	 */
 	public JFormattedTextField   w_sifrai      ;
 	/**
 	 * Contract code text; every item query binds it trimmed and compares it with trim(sifugo), so
 	 * spaces around it do not change which rows match.
 	 */
 	public JFormattedTextField   w_sifugo      ;
 	/**
 	 * Partner code; Csifpart is bound to this field, and ctrl_partner checks it against tpartner.
 	 */
 	public JFormattedTextField   w_sifpart		;
 	public JFormattedTextField   w_datugo      ;
 	public JFormattedTextField   w_datudo      ;
 	public JFormattedTextField   w_datzav      ;
 	/**
 	 * Contract kind; ctrl_vrugo accepts only 1 or 2.
 	 */
 	public JFormattedTextField   w_vrugo       ;
 	/**
 	 * Path chosen through the Dokument button; ins_stavka stores it trimmed in the datoteka column
 	 * and citaj_podatke reads it back.
 	 */
 	public JFormattedTextField  w_datoteka    ;
 	/**
 	 * Shows the item number taken from w_broj_stavke; it is never typed in.
 	 */
 	public JFormattedTextField   w_brsta       ; 
 	public JFormattedTextField   w_sifrad      ;
 	/**
 	 * Item amount; the tax prefills and the sum check in ctrl_iznosi start from it, and w_ukupno
 	 * shows the total of this column over the contract.
 	 */
 	public JFormattedTextField   w_ratak	   ;
 	public JFormattedTextField   w_sifval      ; 
 	/**
 	 * Amount in the currency chosen in w_sifval; it is stored and shown in table column 5 but no
 	 * check compares it with anything.
 	 */
 	public JFormattedTextField   w_ratad	   ; 	
 	/**
 	 * Base and tax pairs per rate; ctrl_iznosi requires each tax to match its base times the rate
 	 * within a tolerance, and the 0% base has no tax field.
 	 */
 	public JFormattedTextField   w_osnov22		;
 	public JFormattedTextField   w_pdv22      ;
 	public JFormattedTextField   w_osnov23		;
 	public JFormattedTextField   w_pdv23      ;
 	public JFormattedTextField   w_osnov25		;
 	public JFormattedTextField   w_pdv25      ;
 	public JFormattedTextField   w_osnov10		;
 	public JFormattedTextField   w_pdv10      ;
 	public JFormattedTextField   w_osnov0      ;
 	/**
 	 * Comment text saved with the item; clear_stavka and the constructor reset it to a single
 	 * space, which trims to empty when saved.
 	 */
 	public JTextArea            w_komentar    ;
 	/**
 	 * Read-only total of ratak over the contract's stored items, set by ins_data and
 	 * citaj_podatke.
 	 */
 	public JFormattedTextField   w_ukupno      ;

 	/**
 	 * Holds the window that main_1 builds and shows.
 	 */
 	public JFrame    frame;     
  /**
   * Combos bound to the matching text fields through their constructors; protect_glava disables
   * the first child component of Csifpart and Cvrugo together with the header fields.
   */
  public Tpartner_Combo	   Csifpart ;
	public VrstaUgovora_Combo Cvrugo;
	public Tvalute_Combo     Csifval  ;
	/**
	 * Its text becomes the name of the new work row when auto_insert_sifru_rada runs.
	 */
	public I_Tradovi_Combo   Csifrad  ;
  /**
   * The calling window; its pomrefresh runs after a deletion commits and when this window closes.
   */
  In05p01     parent;
  	
  /**
   * This frame, used as the owner of dialogs opened from inner listeners.
   */
  In05p01_1	f1;                    
  /**
   * Display-only item table; row i holds item number i+1, and column 0 doubles as the record of
   * which numbers are in use.
   */
  private JTable jt;
	
	/**
	 * Row count of the item table, fixed when it is built; citaj_broj_stavke and clear_table walk
	 * exactly this many rows, so no more items than this can be shown.
	 */
	public int       wbrojac	         =  999;

	public int w_sifpor    = 0; 
	/**
	 * Number of the item being entered or corrected; it is also the table row plus one that
	 * ins_data writes and the brsta value that ins_stavka, upd_stavka, citaj_stavku and
	 * brisi_stavku use.
	 */
	public int w_broj_stavke    = 0;
	public int insert_rac    = 0;
	public int insert_redbri    = 0;
	/**
	 * Mode flag: 0 makes OK insert a new item, 1, set by citaj_stavku, makes it update item
	 * w_broj_stavke.
	 */
	public int w_ispravak    = 0;
	/**
	 * Work name filled by ctrl_sifrad or citaj_podatke and written to table column 2.
	 */
	public String w_nazrad = " ";
	
		final JButton wok         ;
		final JButton wkomentar         ;
		final JButton w_select_doc      ;
		/**
		 * Column headers; their count fixes the table's column count, and the widths and renderers
		 * below address columns 0 to 5 by index.
		 */
		String[] titles = { "Red.br", "Šifra", "Naziv rada", "Iznos", "Val", "Dev.Iznos"};
    /**
     * Scratch strings shared by the three date conversions in ins_stavka.
     */
    String ddd;
    String dday;
    String dmonth;
    String dyear;
    String novi_datum;


	/**
	 * Set by ctrl_partner from the matched tpartner row.
	 */
	String tpartner_nazpart = "";  
	String tpartner_pdvbroj = "";
	int tpartner_vlapart = 0;
	/**
	 * Short currency name set by ctrl_sifval.
	 */
	public String   tvaluta_kratval = "";
	/**
	 * Currency unit set by ctrl_sifval; ctrl_tecaj divides the rate by it, so ctrl_sifval has to
	 * run first.
	 */
	public double   tvaluta_jedinica = 0;
	public double   tvaluta_tecaj    = 0;
	/**
	 * Rate for a single currency unit, computed by ctrl_tecaj.
	 */
	public double   Rac_dev_tecaj    = 0;
	/**
	 * Default currency code placed in w_sifval at start; replaced from the SIFVAL setting when
	 * that text parses as a number.
	 */
	public int      w_sifraval=978;  
	/**
	 * Company setting read with the PODUZECE key; the values USLUGA and ODVODNJA change two
	 * labels, hide the tax fields, allow work code 9999 and skip the total check.
	 */
	String in_out  = "";



	// =============================================================================
	// konstruktor
	// =============================================================================
public In05p01_1(String[] args,In05p01 prnt) throws java.text.ParseException {
	// args[7] and args[8] are used here before any guarded parsing, so args needs at least nine
	// elements; args[9] and args[10] are optional.
	super.setTitle (Fun.Convert("Unos ugovora za investiciju : "+args[7]+" - "+args[8].trim()));
		// dohvati parametre
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		dateFormat = "dd/MM/yyyy";
  	f1=this;
  	parent=prnt;
		// A non-numeric args[7] leaves p_sifrai at 0 instead of aborting construction.
		try {p_sifrai= Integer.parseInt(args[7]);} catch(Exception ep) {p_sifrai=0;}
		p_nazivi   = args[8];
		// When args is shorter, the out-of-range index is caught here and in the next line, giving
		// a single space and 0.
		try {p_ugovor= args[9];} catch(Exception ep) {p_ugovor=" ";}
		try {p_sifpart= Integer.parseInt(args[10]);} catch(Exception ep) {p_sifpart=0;}
	
	  // inicijalizacija bazea
	try {IniXml.IniXml();} catch( Exception ep) {
		ep.printStackTrace();
		} 
	helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
	dbUser           = IniXml.opcije.get("dbUser",           "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");
	dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  try {
    //setup the database connection
    String databaseDriverName  = dbDriver;
		// Loading the driver class by name lets DriverManager find it before the connection is
		// requested; on failure con stays null, and the queries that later use it fail inside
		// their own try blocks.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection( dbUrl ,dbUser, dbPassword);
    }	catch(Exception sqle){
			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
		}
		// Only NumberFormatException is caught, so 978 is kept only for a setting text that does
		// not parse; surrounding spaces are removed by trim first.
		try {w_sifraval=Integer.parseInt(Fun.GetCheck(con, p_poduzece,"In04p01_1", "SIFVAL").trim());} 
		catch(NumberFormatException e1) 
		  {w_sifraval=978;}
		
	setSize (800,600);
	Fun.center (this);  
  // Closing the window closes the connection and refreshes the parent; any exception, including
  // one from a null parent, is swallowed.
  addWindowListener   
  		  (new WindowAdapter()
     			  {public void windowClosing(WindowEvent e){try {
     			  con.close();
     			  parent.pomrefresh();
			  } catch(Exception e1) {} ;
     			  }});                              
    	try {
    		// Read once here; every later in_out comparison uses this value. When the lookup
    		// throws, in_out stays empty and the default labels and checks apply.
    		in_out=Fun.GetCheck(con, p_poduzece, "Gk23p01_103", "PODUZECE");
    		} catch(Exception e1) {}     
  //------  definicija komponenti 	
         w_komentar		= new JTextArea(2,50);
         w_komentar.setLineWrap(true);
		 		w_komentar.setText(" ");
         DecimalFormat f_sifrai  = new DecimalFormat("#######0");
         w_sifrai       = new JFormattedTextField(f_sifrai);
	       w_sifrai       .setValue(new Integer(0));

 		  			 // Each '*' in a MaskFormatter accepts any character, so the mask only limits
 		  			 // the length of the path text.
 		  			 MaskFormatter f_datoteka = new MaskFormatter("****************************************************************************************************");
 		  			 w_datoteka        = new JFormattedTextField(f_datoteka);
	         w_datoteka       .setValue(new String(""));
	
 		   			 MaskFormatter f_sifugo = new MaskFormatter("**********");
         w_sifugo       = new JFormattedTextField(f_sifugo);
	       w_sifugo       .setValue(new String(""));
			 JLabel l_sifugo		 = null;
			 // For USLUGA and ODVODNJA only the label and tooltip change; the field itself behaves
			 // the same.
			 if(in_out.compareTo("USLUGA")==0 ||in_out.compareTo("ODVODNJA")==0)
         {
				  l_sifugo		 = new JLabel (Fun.Convert("Broj ugovora"));
			 	  w_sifugo       .setToolTipText (Fun.Convert("Broj ugovora"));
         }
         else       
         {
				  l_sifugo		 = new JLabel (Fun.Convert("Šifra ugovora"));
			 	  w_sifugo       .setToolTipText (Fun.Convert("Šifra ugovora"));
			 }
         w_sifugo       .setColumns(8);		

         DecimalFormat f_vrugo    = new DecimalFormat("#0");
         w_vrugo        = new JFormattedTextField(f_vrugo);
	       w_vrugo        .setValue(new Integer(0));
			 w_vrugo        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_vrugo       = new JLabel (Fun.Convert("Vrsta ugovora"));
			 w_vrugo        .setToolTipText (Fun.Convert("Vrsta ugovora"));
         w_vrugo        .setColumns(1);	
        
			  DecimalFormat f_sifpart    = new DecimalFormat("#####0");
         w_sifpart      = new JFormattedTextField(f_sifpart);
	       w_sifpart      .setValue(new Integer(0));
			 w_sifpart        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_sifpart       = null;
		 	 w_sifpart        .setToolTipText (Fun.Convert("Kupac"));
			 if(in_out.compareTo("USLUGA")==0 ||in_out.compareTo("ODVODNJA")==0)
         {
				  l_sifpart = new JLabel (Fun.Convert("Dobavljač"));
			 	  w_sifpart       .setToolTipText (Fun.Convert("Dobavljač"));
         }
         else       
         {
				  l_sifpart = new JLabel (Fun.Convert("Kupac"));
			 	  w_sifpart       .setToolTipText (Fun.Convert("Kupac"));
			 }
         w_sifpart        .setColumns(5);
       
         // Formatted with the configured pattern and started at today; ins_stavka later reads the
         // displayed text, not the value.
         w_datugo       = new JFormattedTextField(new SimpleDateFormat (dateFormat));
      	 w_datugo       .setValue(new Date());
			  JLabel l_datugo      = new JLabel (Fun.Convert("Datum ugovora"));
 				 w_datugo        .setToolTipText (Fun.Convert("Datum ugovora"));
       	 w_datugo       .setColumns(7);
         
         w_datudo       = new JFormattedTextField(new SimpleDateFormat (dateFormat));
      	 w_datudo       .setValue(new Date());
			  JLabel l_datudo      = new JLabel (Fun.Convert("Datum dospijeća"));
 				 w_datudo        .setToolTipText (Fun.Convert("Datum dospijeća"));
       	 w_datudo       .setColumns(7);
       
         w_datzav       = new JFormattedTextField(new SimpleDateFormat (dateFormat));
      	 w_datzav       .setValue(new Date());
			  JLabel l_datzav      = new JLabel (Fun.Convert("Datum završetka"));
 				 w_datzav        .setToolTipText (Fun.Convert("Datum završetka"));
       	 w_datzav       .setColumns(7);
       	 
         DecimalFormat f_brsta    = new DecimalFormat("##0");
         w_brsta        = new JFormattedTextField(f_brsta);
	       w_brsta        .setValue(new Integer(0));
			 w_brsta        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_brsta       = new JLabel (Fun.Convert("Rb."));
		 	 w_brsta        .setToolTipText (Fun.Convert("Redni broj stavke računa"));
         w_brsta        .setColumns(2);	
         // Disabled and read-only, because the number comes from the table and not from typing.
         w_brsta        .setEnabled(false);
         w_brsta        .setEditable(false);
        
			  DecimalFormat f_sifrad    = new DecimalFormat("#####0");
         w_sifrad      = new JFormattedTextField(f_sifrad);
	       w_sifrad      .setValue(new Integer(0));
			 w_sifrad        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_sifrad       = new JLabel (Fun.Convert("Radovi"));
		 	 w_sifrad        .setToolTipText (Fun.Convert("Vrsta radova koji se obavljaju"));
         w_sifrad        .setColumns(5);
         
 		  // The field shows three decimals; ins_data and citaj_podatke round to two when copying
 		  // into the table.
 		  DecimalFormat f_ratak    = new DecimalFormat("####,##0.000");
         w_ratak        = new JFormattedTextField(f_ratak);
	       w_ratak        .setValue(new Double(0));
			 w_ratak        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_ratak       = new JLabel (Fun.Convert("Iznos"));
		 	 w_ratak        .setToolTipText (Fun.Convert("Iznos"));
         w_ratak        .setColumns(8);	
         
			  DecimalFormat f_sifval    = new DecimalFormat("##0");
         w_sifval      = new JFormattedTextField(f_sifval);
	       // Starts with the configured default currency code.
	       w_sifval      .setValue(new Integer(w_sifraval));
			 w_sifval        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_sifval       = new JLabel (Fun.Convert("Valuta"));
		 	 w_sifval        .setToolTipText (Fun.Convert("Šifra valute"));
         w_sifval        .setColumns(3);	
         
 		  DecimalFormat f_ratad    = new DecimalFormat("####,##0.000");
         w_ratad        = new JFormattedTextField(f_ratad);
	       w_ratad        .setValue(new Double(0));
			 w_ratad        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_ratad       = new JLabel (Fun.Convert("Iznos dev."));
		 	 w_ratad        .setToolTipText (Fun.Convert("Iznos devizno"));
         w_ratad        .setColumns(8);	
         
         DecimalFormat f_osnov23    = new DecimalFormat("####,##0.000");
         w_osnov23      = new JFormattedTextField(f_osnov23);
	       w_osnov23      .setValue(new Double(0));
			 w_osnov23      .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_osnov23     = new JLabel (Fun.Convert("Osn.23%"));
		 	 w_osnov23      .setToolTipText (Fun.Convert("Osnovica 23%"));
         w_osnov23      .setColumns(8);	
 		  
			  DecimalFormat f_pdv23    = new DecimalFormat("####,##0.000");
         w_pdv23        = new JFormattedTextField(f_pdv23);
	       w_pdv23        .setValue(new Double(0));
			 w_pdv23        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_pdv23       = new JLabel (Fun.Convert("Pdv 23%"));
		 	 w_pdv23        .setToolTipText (Fun.Convert("Pdv 23%"));
         w_pdv23        .setColumns(8);	
 		  	
			  DecimalFormat f_osnov25    = new DecimalFormat("####,##0.000");
         w_osnov25      = new JFormattedTextField(f_osnov25);
	       w_osnov25      .setValue(new Double(0));
			 w_osnov25      .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_osnov25     = new JLabel (Fun.Convert("Osn.25%"));
		 	 w_osnov25      .setToolTipText (Fun.Convert("Osnovica 25%"));
         w_osnov25      .setColumns(8);	

			  DecimalFormat f_pdv25    = new DecimalFormat("####,##0.000");
         w_pdv25        = new JFormattedTextField(f_pdv25);
	       w_pdv25        .setValue(new Double(0));
			 w_pdv25        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_pdv25       = new JLabel (Fun.Convert("Pdv 25%"));
		 	 w_pdv25        .setToolTipText (Fun.Convert("Pdv 25%"));
         w_pdv25        .setColumns(8);	
         
			  DecimalFormat f_osnov22    = new DecimalFormat("####,##0.000");
         w_osnov22      = new JFormattedTextField(f_osnov22);
	       w_osnov22      .setValue(new Double(0));
			 w_osnov22        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_osnov22       = new JLabel (Fun.Convert("Osn.22%"));
		 	 w_osnov22        .setToolTipText (Fun.Convert("Osnovica 22%"));
         w_osnov22        .setColumns(8);	
         
 		  DecimalFormat f_pdv22    = new DecimalFormat("####,##0.000");
         w_pdv22        = new JFormattedTextField(f_pdv22);
	       w_pdv22        .setValue(new Double(0));
			 w_pdv22        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_pdv22       = new JLabel (Fun.Convert("Pdv 22%"));
		 	 w_pdv22        .setToolTipText (Fun.Convert("Pdv 22%"));
         w_pdv22        .setColumns(8);	
   
 		  DecimalFormat f_osnov10    = new DecimalFormat("####,##0.000");
         w_osnov10      = new JFormattedTextField(f_osnov10);
	       w_osnov10      .setValue(new Double(0));
			 w_osnov10        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_osnov10     = new JLabel (Fun.Convert("Osn.10%"));
		 	 w_osnov10      .setToolTipText (Fun.Convert("Osnovica 10%"));
         w_osnov10      .setColumns(8);	
         
			   DecimalFormat f_pdv10    = new DecimalFormat("####,##0.000");
         w_pdv10        = new JFormattedTextField(f_pdv10);
	       w_pdv10        .setValue(new Double(0));
			 w_pdv10        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_pdv10       = new JLabel (Fun.Convert("Pdv 10%"));
		 	 w_pdv10        .setToolTipText (Fun.Convert("Pdv 10%"));
         w_pdv10        .setColumns(8);	
        
			  DecimalFormat f_osnov0    = new DecimalFormat("####,##0.000");
         w_osnov0      = new JFormattedTextField(f_osnov0);
	       w_osnov0      .setValue(new Double(0));
			 w_osnov0        .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_osnov0       = new JLabel (Fun.Convert("Osn.0%"));
		 	 w_osnov0        .setToolTipText (Fun.Convert("Osnovica 0%"));
         w_osnov0        .setColumns(8);	
			  // For these in_out values the tax rows are hidden but still saved; they keep the
			  // values clear_stavka or loading gave them, and ctrl_iznosi still runs its per-rate
			  // checks on them.
			  if(in_out.compareTo("USLUGA")==0 ||in_out.compareTo("ODVODNJA")==0)
			  {
			  	w_osnov25.setVisible(false);
			  	w_osnov23.setVisible(false);
			  	w_osnov22.setVisible(false);
			  	w_osnov10.setVisible(false);
			  	w_osnov0.setVisible(false);
			  	w_pdv25.setVisible(false);
			  	w_pdv23.setVisible(false);
			  	w_pdv22.setVisible(false);
			  	w_pdv10.setVisible(false);
			  	l_osnov25.setVisible(false);
			  	l_osnov23.setVisible(false);
			  	l_osnov22.setVisible(false);
			  	l_osnov10.setVisible(false);
			  	l_osnov0.setVisible(false);
			  	l_pdv25.setVisible(false);
			  	l_pdv23.setVisible(false);
			  	l_pdv22.setVisible(false);
			  	l_pdv10.setVisible(false);
			  }
         //-----------------------  combo ------------------------
       
               Csifpart= new Tpartner_Combo(w_sifpart,15,p_poduzece);
               // Integer.parseInt here throws when p_poduzece is not numeric, which aborts the
               // constructor.
               Cvrugo  = new VrstaUgovora_Combo(w_vrugo,15,Integer.parseInt(p_poduzece));
              Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(p_poduzece));
	       		 Csifval  .setToolTipText (Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));
               Csifrad = new I_Tradovi_Combo(w_sifrad,15,p_poduzece);
	        		 Csifrad  .setToolTipText (Fun.Convert("Izaberi investiciju"));

		   
         
 	       DecimalFormat f_ukupno    = new DecimalFormat("####,##0.000");
         w_ukupno       = new JFormattedTextField(f_ukupno);
	       w_ukupno       .setValue(new Double(0));
			 w_ukupno       .setHorizontalAlignment (JTextField.RIGHT);
			 JLabel l_ukupno      = new JLabel (Fun.Convert("Ukupno"));
		 	 w_ukupno       .setToolTipText (Fun.Convert("Ukupno"));
         w_ukupno       .setColumns(7);	
         // Only ins_data and citaj_podatke set this total.
         w_ukupno   .setEditable(false);
        
         
         // poruka
         
           poruka = new JLabel(" ");
           poruka .setHorizontalAlignment(JLabel.CENTER);
           poruka .setForeground(Color.green.darker());
         
         // linija
         
           w_broj_stavke = 1;
			  w_brsta.setValue(new Integer(w_broj_stavke));

           linija = new JLabel ("_______________________________________________________________________________________________________");
           linija .setHorizontalAlignment(JLabel.CENTER);
           linija .setForeground(Color.black.darker());

          
           linija1 = new JLabel ("_______________________________________________________________________________________________________");
           linija1 .setHorizontalAlignment(JLabel.CENTER);
           linija1 .setForeground(Color.black.darker());

           //============ eventi

           w_sifugo.addFocusListener(new FocusAdapter(){
              // Once protect_glava locks the header, focus arriving at the contract code is passed
              // on to the work code.
              public void focusGained (FocusEvent e) {if(!w_sifugo.isEditable()) w_sifrad.requestFocus();}
            });
    
    
           w_sifrad.addFocusListener(new FocusAdapter(){
              // Entering the item area validates the header; the result is ignored, but a failing
              // check moves focus to the offending field and shows its message, which pulls the
              // user back.
              public void focusGained (FocusEvent e) {ctrl_glava();}
            });
    
           w_ratak.addFocusListener(new FocusAdapter(){
              // Moving from the work code to the amount looks the code up, which fills w_nazrad
              // and, for 9999, may create a new work row.
              public void focusGained (FocusEvent e) {ctrl_sifrad();}
            });
    
           w_osnov23.addFocusListener(new FocusAdapter(){
              // The prefill acts only while both base and tax are zero, so values the user entered
              // are never overwritten.
              public void focusGained (FocusEvent e) {ctrl_osnov23();}
            });


           w_osnov25.addFocusListener(new FocusAdapter(){
              public void focusGained (FocusEvent e) {ctrl_osnov25();}
              });
            
       // JTable reads this array directly, so later setValueAt calls write into it.
       Object[][] stats = getFileStats();
	     jt = new JTable( stats, titles )  
	     {  // tablica je samo za prikaz
       // No cell is editable; rows change only through setValueAt calls in this class.
       public boolean isCellEditable(int rowIndex, int mColIndex)
         {return false;}
	     };

	     jt.setAutoResizeMode ( JTable.AUTO_RESIZE_OFF );
	     jt.setSelectionBackground(new Color(221,255,242));
	     jt.setRowSelectionAllowed( false );
	     jt.setColumnSelectionAllowed( false );
	     jt.setCellSelectionEnabled( true );

	     Font pomfont = new Font("Dialog", Font.BOLD, 15);
	     jt.getTableHeader().setFont(pomfont);
	     MultiLineHeaderRenderer h_renderer = new  MultiLineHeaderRenderer();
	     // Every column gets the same multi-line header renderer.
	     for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements(); ) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	       jt.getColumnModel().getColumn(0     ).setPreferredWidth(80);
	       jt.getColumnModel().getColumn(1     ).setPreferredWidth(80);
	       jt.getColumnModel().getColumn(2     ).setPreferredWidth(350);
	       jt.getColumnModel().getColumn(3     ).setPreferredWidth(90);
	       jt.getColumnModel().getColumn(4     ).setPreferredWidth(80);
	       jt.getColumnModel().getColumn(5     ).setPreferredWidth(90);

	       DecimalFormat kune     = new DecimalFormat("##,###,##0.00");
	       DefaultTableCellRenderer right;
         right = new DefaultTableCellRenderer();
         right.setHorizontalAlignment(SwingConstants.RIGHT); 
	       DefaultTableCellRenderer left;
         left = new DefaultTableCellRenderer();
         left.setHorizontalAlignment(SwingConstants.LEFT); 
	       DefaultTableCellRenderer centar;
         centar = new DefaultTableCellRenderer();
         centar.setHorizontalAlignment(SwingConstants.CENTER); 

         TableColumn c0=jt.getColumnModel().getColumn(0);
         c0.setCellRenderer(right);	
         TableColumn c1=jt.getColumnModel().getColumn(1);
         c1.setCellRenderer(right);	
         TableColumn c2=jt.getColumnModel().getColumn(2);
         c2.setCellRenderer(left);	
         TableColumn c3=jt.getColumnModel().getColumn(3);
         // Columns 3 and 5 must hold Double values or null because DecimalRenderer casts to
         // Double; getFileStats, clear_table, ins_data and citaj_podatke all put Doubles there.
         c3.setCellRenderer(new DecimalRenderer(kune));	
         TableColumn c4=jt.getColumnModel().getColumn(4);
         c4.setCellRenderer(centar);	
         TableColumn c5=jt.getColumnModel().getColumn(5);
         c5.setCellRenderer(new DecimalRenderer(kune));	    
	    JScrollPane jsp = new JScrollPane(jt);
	  
	  
	  
	  
     	// Every component goes on this one panel and is positioned by the named constraint strings
     	// below.
     	JPanel textControlsPane = new JPanel();
         //-----------------  definicija dugmadi    
      
          wok         = new JButton ("OK");
          JButton wispravak      = new JButton ("Ispravak");
          JButton wbrisanje      = new JButton ("Brisanje");
          JButton wstavka       = new JButton ("Stavka");
          JButton wstampa     = new JButton ("Štampa");
          JButton wcancel     = new JButton (Fun.Convert("Clear"));
          JButton whelp          = new JButton (Fun.Convert("Pomo}"));
         
          wok         .setMnemonic(KeyEvent.VK_O);
          wispravak     .setMnemonic(KeyEvent.VK_I);
          wbrisanje     .setMnemonic(KeyEvent.VK_B);
          wstampa     .setMnemonic(KeyEvent.VK_P);
          wcancel     .setMnemonic(KeyEvent.VK_C);
          whelp          .setMnemonic(KeyEvent.VK_H);
          wkomentar   = new JButton ("Komentar");
          wkomentar   .setMnemonic(KeyEvent.VK_K);
          w_select_doc= new JButton ("Dokument");
          w_select_doc   .setMnemonic(KeyEvent.VK_K);
          // The tooltip shows the current path between = and ==; the Dokument handler refreshes it
          // after each pick.
          w_select_doc .setToolTipText("Dokument="+w_datoteka.getText().trim()+"==");
          //===== eventi 

          
          wok.addActionListener(new ActionListener() {                // dugme "OK"
           	public void actionPerformed(ActionEvent e){
             poruka.setText(" ");
             // All checks run first and nothing is written if any of them fails; the failing check
             // has already set the message and focus.
             if (ctrl_all()) 
             { // glavni if
              poruka.setText(" ");
              try {
              	// This connection is switched to manual commit; ins_data writes through con, and
              	// the commit or rollback below applies to it.
              	con= IniXml.getConnection();
              	con.setAutoCommit(false);
					 		 
              	// A false result is turned into an exception so the same catch rolls back and
              	// shows the error dialog.
              	if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
						con.commit();
						} catch (Exception sqle) {
						try{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
						  Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch(Exception e1) {};
          }     	
						try{
							// Auto-commit is switched back on at the end of both paths, so later
							// lookups do not run inside an open transaction.
							con.setAutoCommit(true);
						} catch(Exception e1) {};
          }// glavni if
          }
       		});

          w_select_doc.addActionListener(new ActionListener() {                // dugme "Dokument"
           	public void actionPerformed(ActionEvent e){
           		// Cancelling the dialog returns spaces, which trim to empty and clear w_datoteka.
           		String pom=select_doc("");
           		if(pom.trim().compareTo("")!=0) 
           		{
           			w_datoteka.setText(pom);
		 						w_select_doc .setToolTipText("Dokument="+w_datoteka.getText().trim()+"==");
           		}
           		else
           		{
           			w_datoteka.setText("");
           		}
	      			}
         			});


          wispravak.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent e){
		 			poruka.setText(" ");
		 			// The selected row index is passed on; citaj_stavku reads the item number from
		 			// column 0 of that row.
		 			int yk =jt.getSelectedRow();
		 			try{


                  // getSelectedRow returns -1 when no row is selected.
                  if (yk > -1)
                  {
											 citaj_stavku(yk);
										} else
										{
				 							poruka.setForeground(Color.red);
 				 							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	 			 						}    	
		 			} catch(Exception ep) { ep.printStackTrace();}           
	      			}
         			});


          wbrisanje.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent e){
		 			poruka.setText(" ");
		 			try{
			 			// The check only requires a nonzero work code; the row actually deleted is
			 			// the one whose brsta equals w_broj_stavke, which citaj_stavku sets when
			 			// an item is chosen with Ispravak.
			 			if(Integer.parseInt(w_sifrad.getText().trim()) == 0)
	 					{
		 						 	poruka.setForeground(Color.red);
			 							poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
			 					}            
			 				else
            {
			 				  if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
		 				    {
									try {
										// Deletion and both renumbering updates run in one
										// transaction on con, so a failure in any of the three
										// statements rolls all of them back.
										con.setAutoCommit(false);
									if (!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
									con.commit();
									// The parent is refreshed only after a successful commit.
									if(parent!=null) parent.pomrefresh();
									} catch (Exception sqle) {
										try{
											con.rollback();
											con.setAutoCommit(true);
											System.out.println("rollback");
							       	                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
										} catch(Exception e1) {};
          	}     	
									try{
										con.setAutoCommit(true);
									} catch(Exception e1) {};
		 				    }
            }
								}  catch(Exception ep) { ep.printStackTrace();}           
    						
		 			}
         			});



          wstavka.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent e){
           poruka.setText(" ");
      			}
         			});


          wstampa.addActionListener(new ActionListener() {
	     						public void actionPerformed(ActionEvent evt) {
							// Thirteen slots go to In05p01_5.main: par[6] ends up holding the
							// operator, par[7] to par[10] identify the investment, contract and
							// partner, par[11] is 1 when the user wants domestic-currency amounts
							// only, else 0, and par[12] stays empty.
							String[] par={"","","","","","","","","","","","",""};
		 	       				par[0]=p_poduzece;
	 	 	     				par[1]=p_nivo;
	 	 		   			par[2]=p_skladiste;
	 	 	   	 		   	par[3]=p_trgovina;
	 	 	   	 		   	par[4]=p_godina;
	 	 		   			par[5]=p_status;
	 	 		   			par[6]="In05p01_3";
	 	 		   			try 
											{
				 				par[6]=p_operater;
              	par[7]=p_sifrai+" ";
              	par[8]=p_nazivi;
              	par[9]=w_sifugo.getText();  
		 			  				par[10]=w_sifpart.getText();   
				 		 			par[11]="0";
			 	    				if(Fun.DaNeDialog(f1, " Samo iznosi u domaćoj valuti ?"))
			 				    		{
				 	       par[11]="1";
        }
  
                 In05p01_5 myprg;
                 myprg=new In05p01_5();
                 // The report receives only the parameter array; nothing from this window's table
                 // is handed over.
                 myprg.main(par);

	      		      			poruka.setForeground(Color.red);
	      		      			poruka.setText(Fun.Convert(""));

										} catch(Exception ep) { ep.printStackTrace();}           
	      			
	      			

      			}
       		});
         

			wcancel.addActionListener(new ActionListener () {  // dugme "Clear"
			public void actionPerformed(ActionEvent e){
      
        	       // Clear leaves correction mode: the next free number is recomputed, the work
        	       // code is unlocked and the item fields reset, while the header and the table
        	       // stay as they are.
        	       citaj_broj_stavke();
        	       w_brsta.setValue(new Integer(w_broj_stavke));
	       w_sifrad.setEditable(true);
	       w_sifrad.setEnabled(true);
	       w_ispravak = 0;
	       clear_stavka();
         w_sifrad.requestFocus();
			}
			});


         
			whelp.addActionListener(new ActionListener () {
    		public void actionPerformed(ActionEvent evt) {
  		 String[] ppp =new String[1];
  	       	 	// Builds the help file path from helpDirectory and w_prghelp.
  	       	 	ppp[0]  =helpDirectory+"/"+w_prghelp+".pdf";
          try {
   		       Fun.run(ppp);
   		  } catch (Exception e) {
              e.printStackTrace();
  		 }
    	}
		});
			wkomentar.addActionListener(new ActionListener () {  
			public void actionPerformed(ActionEvent e){

					 		// Only nine slots are sent; the comment editor also receives the
					 		// w_komentar area, whose text ins_stavka and upd_stavka store.
					 		String[] par={"","","","","","","","",""};
                par[0]=p_poduzece; 
	 		        	par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;  
	 		        	par[4]=p_godina; 
	 		        	par[5]=p_status; 
	 		        	par[6]="Vp04p01_komentar"; 
	 		        	try 
                {
				 				par[6]=p_operater;
              	par[7]="0";
              	par[8]="0";

                 Vp04p01_komentar.main(par,w_komentar);
                    
  
	      		      			poruka.setForeground(Color.red);
	      		      			poruka.setText(Fun.Convert("  "));

                	} catch(Exception ep) { ep.printStackTrace();}           
				}
			});



     //===== panel za poruku
     
           JPanel por   = new JPanel();
		// A one-cell GridLayout lets the status label fill the panel width.
		por   .setLayout (new GridLayout ());
        por   .add  (poruka);
         por   .setPreferredSize (new Dimension (590, 20));

  
              //--------------  stavi komponente u okvir sa layout manager

        String[] constraints = 
            {"l_sifugo.top=form.top+15",
	     "l_sifugo.left=linija.left", 
	     "w_sifugo.top=l_sifugo.top",        
	     "w_sifugo.left=l_sifugo.right+30",  
	     "l_vrugo.top=l_sifugo.top",        
	     "l_vrugo.right=l_datudo.right",  
	     "w_vrugo.top=l_vrugo.top",
	     "w_vrugo.left=w_datudo.left",  
	     "Cvrugo.top=l_vrugo.top",
	     "Cvrugo.left=w_vrugo.right+30",        

	     "l_datugo.top=l_sifugo.bottom+10",
	     "l_datugo.left=l_sifugo.left",   
	     "w_datugo.top=l_datugo.top",
	     "w_datugo.left=w_sifugo.left",  
	     "l_datudo.top=l_sifugo.bottom+10",
	     "l_datudo.left=w_datugo.right+20",        
	     "w_datudo.top=l_datudo.top",
	     "w_datudo.left=l_datudo.right+20",        
	     "l_datzav.top=l_sifugo.bottom+10",
	     "l_datzav.left=w_datudo.right+20",        
	     "w_datzav.top=l_datzav.top",
	     "w_datzav.left=l_datzav.right+20",        

	     "l_sifpart.top=l_datugo.bottom+10",
	     "l_sifpart.left=linija.left",   
	     "w_sifpart.top=l_sifpart.top",
	     "w_sifpart.left=w_sifugo.left",  
	     "Csifpart.top=l_sifpart.top",
	     "Csifpart.left=l_datudo.left",        

	     "w_select_doc.top=l_sifpart.top",  
	     "w_select_doc.right=w_datzav.right", 

	     "linija.top=l_sifpart.bottom",
	     "linija.hcenter=form.hcenter",
  	
	     "l_brsta.top=linija.bottom",
	     "l_brsta.left=form.left+60",        
	     "w_brsta.top=l_brsta.bottom+5",
	     "w_brsta.left=form.left+60",        
	  
	     "l_sifrad.top=linija.bottom",
	     "l_sifrad.left=w_brsta.right+10",        
	     "w_sifrad.top=l_sifrad.bottom+5",
	     "w_sifrad.left=l_sifrad.left",        
	     "Csifrad.top=w_sifrad.top",
	     "Csifrad.left=w_sifrad.right+5",		
	     "Csifrad.right=Csifrad.left+200",		
	  
	     "l_ratak.top=linija.bottom",
	     "l_ratak.left=Csifrad.right+10",        
	     "w_ratak.top=l_ratak.bottom+5",
	     "w_ratak.left=l_ratak.left",        

	  
	     "l_sifval.top=linija.bottom",
	     "l_sifval.left=w_ratak.right+10",        
	     "w_sifval.top=l_sifval.bottom+5",
	     "w_sifval.left=l_sifval.left",        
	     "Csifval.top=l_sifval.bottom+5",
	     "Csifval.left=w_sifval.right+5",		
	     "Csifval.right=Csifval.left+100",	

	     "l_ratad.top=linija.bottom",
	     "l_ratad.left=Csifval.right+10",        
	     "w_ratad.top=l_ratad.bottom+5",
	     "w_ratad.left=l_ratad.left",        
	     
	 	  "l_osnov25.top=w_brsta.bottom+10",        
	     "l_osnov25.left=form.left+5",        
	     "w_osnov25.top=l_osnov25.top",
	     "w_osnov25.left=l_osnov25.right+8",        
	     "l_pdv25.top=l_osnov25.bottom+10",        
	     "l_pdv25.left=l_osnov25.left",        
	     "w_pdv25.top=l_pdv25.top",
	     "w_pdv25.left=w_osnov25.left",  
	 	   	     
	     "l_osnov23.top=w_brsta.bottom+10",        
	     "l_osnov23.left=w_osnov25.right+8",        
	     "w_osnov23.top=l_osnov23.top",
	     "w_osnov23.left=l_osnov23.right+8",        
	 
	     "l_pdv23.top=l_osnov23.bottom+10",        
	     "l_pdv23.left=l_osnov23.left",        
	     "w_pdv23.top=l_pdv23.top",
	     "w_pdv23.left=w_osnov23.left",  
	     
	     "l_osnov22.top=w_brsta.bottom+10",        
	     "l_osnov22.left=w_osnov23.right+8",        
	     "w_osnov22.top=l_osnov22.top",
	     "w_osnov22.left=l_osnov22.right+8",        
	     "l_pdv22.top=l_osnov22.bottom+10",        
	     "l_pdv22.left=l_osnov22.left",        
	     "w_pdv22.top=l_pdv22.top",
	     "w_pdv22.left=w_osnov22.left",  
	 	  
	     "l_osnov10.top=w_brsta.bottom+10",        
	     "l_osnov10.left=w_osnov22.right+8",        
	     "w_osnov10.top=l_osnov10.top",
	     "w_osnov10.left=l_osnov10.right+8",        
	     "l_pdv10.top=l_osnov10.bottom+10",        
	     "l_pdv10.left=l_osnov10.left",        
	     "w_pdv10.top=l_pdv10.top",
	     "w_pdv10.left=w_osnov10.left",        
	              
	     "l_osnov0.top=w_brsta.bottom+10",        
	     "l_osnov0.left=w_osnov10.right+8",        
	     "w_osnov0.top=l_osnov0.top",
	     "w_osnov0.left=l_osnov0.right+8",        
	
	     "wkomentar.top=w_osnov0.bottom+10",        
	     "wkomentar.left=w_osnov0.left",        

	     "jsp.top=w_pdv23.bottom+20",  
	     "jsp.left=form.left",  
	     "jsp.right=form.right",  

	     "jsp.bottom=l_ukupno.top-10",  
	     "l_ukupno.bottom=por.top-10",
	     "l_ukupno.right=w_ukupno.left-20",        
	     "w_ukupno.top=l_ukupno.top",
	     "w_ukupno.right=jsp.right-20",        
	     "por.bottom=wcancel.top-4",  
	     "por.hcenter=form.hcenter",       
	     "wok.bottom=form.bottom-8",
	     "wok.left=form.left+200",               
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
	     "whelp.left=wcancel.right+4"};        


       //================ dodavanje komponenti u layout manager
       XmFormLayout mfm = new XmFormLayout (constraints);
       // Each key passed to add below has to match a name used in the constraint strings above.
       mfm.setDebug(false);
       textControlsPane                 .setLayout(mfm);
       textControlsPane                 .setPreferredSize(new Dimension(300,300));
               textControlsPane                 .add("l_sifugo",         l_sifugo );
	       textControlsPane                 .add("w_sifugo",         w_sifugo );
               textControlsPane                 .add("l_vrugo",        l_vrugo );
               textControlsPane                 .add("w_vrugo",        w_vrugo );
               textControlsPane                 .add("Cvrugo",       Cvrugo);

               textControlsPane                 .add("l_datugo",        l_datugo );
               textControlsPane                 .add("w_datugo",        w_datugo );
               textControlsPane                 .add("l_datudo",        l_datudo );
               textControlsPane                 .add("w_datudo",        w_datudo );
               textControlsPane                 .add("l_datzav",        l_datzav );
               textControlsPane                 .add("w_datzav",        w_datzav );
          	        
        	     textControlsPane                 .add("l_sifpart",      l_sifpart );
               textControlsPane                 .add("w_sifpart",      w_sifpart );
               textControlsPane                 .add("Csifpart", Csifpart);
               textControlsPane                 .add("w_select_doc",      w_select_doc );

               textControlsPane                 .add("linija",     linija    );
          
          
          	   textControlsPane                 .add("l_brsta",    l_brsta    );
               textControlsPane                 .add("w_brsta",    w_brsta    );
            
          
          	   textControlsPane                 .add("l_sifrad",   l_sifrad    );
               textControlsPane                 .add("w_sifrad",   w_sifrad    );
               textControlsPane                 .add("Csifrad",    Csifrad    );
		
 	           textControlsPane                 .add("l_ratak",   l_ratak    );
               textControlsPane                 .add("w_ratak",   w_ratak    );
          
          	   textControlsPane                 .add("l_sifval",   l_sifval    );
               textControlsPane                 .add("w_sifval",   w_sifval    );
               textControlsPane                 .add("Csifval",    Csifval    );
		
	           textControlsPane                 .add("l_ratad",   l_ratad    );
               textControlsPane                 .add("w_ratad",   w_ratad    );
  
               textControlsPane                 .add("l_osnov25",   l_osnov25    );
               textControlsPane                 .add("w_osnov25",   w_osnov25    );
               textControlsPane                 .add("l_pdv25",   l_pdv25    );
               textControlsPane                 .add("w_pdv25",   w_pdv25    );

          	   textControlsPane                 .add("l_osnov23",   l_osnov23    );
               textControlsPane                 .add("w_osnov23",   w_osnov23    );
               textControlsPane                 .add("l_pdv23",   l_pdv23    );
               textControlsPane                 .add("w_pdv23",   w_pdv23    );
          	   textControlsPane                 .add("l_osnov22",   l_osnov22    );
               textControlsPane                 .add("w_osnov22",   w_osnov22    );
               textControlsPane                 .add("l_pdv22",   l_pdv22    );
               textControlsPane                 .add("w_pdv22",   w_pdv22    );

		
		  
          	   textControlsPane                 .add("l_osnov10",   l_osnov10    );
               textControlsPane                 .add("w_osnov10",   w_osnov10    );
               textControlsPane                .add("l_pdv10",   l_pdv10    );
               textControlsPane                .add("w_pdv10",   w_pdv10    );
          
		
          	   textControlsPane                .add("l_osnov0",    l_osnov0    );
               textControlsPane                .add("w_osnov0",    w_osnov0    );
                              
          	   textControlsPane                .add("wkomentar",    wkomentar    );
	       textControlsPane                 .add("jsp",      jsp      );
           
          	   textControlsPane                 .add("l_ukupno",   l_ukupno    );
               textControlsPane                 .add("w_ukupno",   w_ukupno    );
               textControlsPane                 .add("por",   por    );
  
          	  
		   textControlsPane                 .add("wcancel",       wcancel  );
		   textControlsPane                 .add("whelp",         whelp    );
		   textControlsPane                 .add("wok",           wok      );
		   textControlsPane                 .add("wstampa",       wstampa   );
           

          	  
		   textControlsPane                 .add("wispravak",     wispravak  );
		   textControlsPane                 .add("wbrisanje",     wbrisanje  );
           
         setContentPane (textControlsPane);
         
	 // Existing items are loaded only when a partner code was passed; otherwise the form opens
	 // empty with the header editable.
	 if(p_sifpart>0)  citaj_podatke();
	 // Recomputes the next item number from the table; for an empty form that gives 1.
	 citaj_broj_stavke();

	}   
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     public void actionPerformed(ActionEvent e){
     //-----------------------------------------------------------------------------
     }

     //-----------------------------------------------------------------------------
     private boolean ctrl_glava()  
     //-----------------------------------------------------------------------------
     {
        // Checks contract code, kind and partner in screen order and stops at the first failure,
        // so only one message is shown.
        if (!ctrl_sifugo()) return false;            
        if (!ctrl_vrugo()) return false;
        if (!ctrl_partner()) return false;
        return true;
     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_all()  
     //-----------------------------------------------------------------------------
     {
     
        // The header checks come first, then work code, currency and amounts; ctrl_sifrad fills
        // w_nazrad and may insert a work row before ins_data uses them. All of this runs before
        // the OK handler turns auto-commit off.
        if (!ctrl_sifugo()) return false;
        if (!ctrl_vrugo()) return false;
        if (!ctrl_partner()) return false;
        if (!ctrl_sifrad()) return false;
        if(!ctrl_sifval()) return false;
        if(!ctrl_iznosi())return false;
        return true;
     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_sifugo()  
     //-----------------------------------------------------------------------------
     {

        // Only emptiness is checked; the trimmed text is what gets stored and matched.
        if (w_sifugo.getText().trim().compareTo("") == 0)  {
          w_sifugo.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos broja ugovora je obavezan "));
	  return false;
	}
        return true;
       
      }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_vrugo()  
     //-----------------------------------------------------------------------------
     {

       // Accepts 1 or 2 only, so 0 or 3 fail; text that does not parse makes parseInt throw out of
       // this method.
       if(Integer.parseInt(w_vrugo.getText().trim()) < 1 || Integer.parseInt(w_vrugo.getText().trim())>2 )
        {
         w_vrugo.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Može samo 1 - ugovor ili 2- Anex "));
         return false;
        }
        else return true;

     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_partner()  
     //-----------------------------------------------------------------------------
     {


	String sql=" "; 

	try {
	// The lookups share con, so this reassignment also changes the connection the other methods
	// use.
	con=IniXml.getConnection();
	  // p_poduzece is concatenated into the text, while the partner code is bound as a parameter.
	  sql=    " select * "
			+ "from tpartner "
                    	+ " where sifpart "
                    	+ " = ?"
                    	+ "  and  poduzece "
                    	+ "= "
                    	+p_poduzece;
                    	
				
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // An empty or non-numeric partner field throws here; the catch prints it and returns false
        // with no status message.
        stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
	// No row means the code is unknown for this company, so focus returns to the field and the
	// check fails.
	if(!rs.next())
            {
		w_sifpart.requestFocus();
		poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
		rs.close();
		stmt_read.close();
		return false;
            }
               
	    // Keeps the partner name, vlapart and pdvbroj values from the matched row in fields of
	    // this window.
	    tpartner_nazpart  =  Fun.myGetString(rs,"nazpart1");
            tpartner_vlapart= Fun.myGetInt(rs,"vlapart");
            tpartner_pdvbroj= Fun.myGetString(rs,"pdvbroj");
        rs.close();
        stmt_read.close();
		return true;
        } catch (Exception sqle) {
	    sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
        return false;
        }

     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_sifrad()  
     //-----------------------------------------------------------------------------
     {

	String sql=" "; 

	try {
	 // Text that does not parse leaves isifrad at 0, which never takes the 9999 branch.
	 int isifrad=0;
	 try{
	 	isifrad=Integer.parseInt(w_sifrad.getText().trim());
	 } catch(Exception e){}
	 // šifra 9999 upisuje novi rad s nazivom iz comba
	 if((in_out.compareTo("USLUGA")==0 ||in_out.compareTo("ODVODNJA")==0) && 
	 								isifrad==9999)
	 {
	 	// For USLUGA or ODVODNJA, code 9999 creates a new work row named from the combo text, and
	 	// the generated code replaces 9999 in the field before the lookup below.
	 	isifrad=auto_insert_sifru_rada();
	 	w_sifrad.setValue(new Integer(isifrad));
	 	
	 }
     // The lookup binds the field text, so after an auto-insert it finds the row just created.
     sql="select t1.sifrad ,       t1.nazrad "  
					+ "  from i_tradovi t1 "
			    + "   where "
              + "         t1.sifrad    = ?"
			   + " and     t1.poduzece  = "+p_poduzece;
			      
                    	
				
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_sifrad.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();

	// When no row matches, w_nazrad is reset so the previous name cannot reach the table.
	if(!rs.next())
            {
	    w_nazrad    = " ";
            
			    poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Radovi ne postoje !! "));
		w_sifrad.requestFocus();
                stmt_read.close();
		return false;
            }
        w_nazrad    =  Fun.myGetString(rs,"nazrad");

               rs.close();
               stmt_read.close();
            return true;
        }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_sifval()  
     //-----------------------------------------------------------------------------
     {

	String sql=" "; 

	try {
     // Checks that the currency exists for the company and keeps its short name and unit for
     // ctrl_tecaj.
     sql="select   kratval  ,  nazval   ,  drzava   ,  jedinica ,  pozdrav   "  
					+ " from tvalute   where poduzece  = "+p_poduzece
			        +  "   and sifval    = ?";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
	if(!rs.next())
  {
	            poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
		w_sifval.requestFocus();
                rs.close();
                stmt_read.close();
		return false;
  }

	            tvaluta_kratval = Fun.myGetString(rs,"kratval");
	            tvaluta_jedinica = Fun.myGetDouble(rs,"jedinica");
               rs.close();
               stmt_read.close();
               return true;
  }   catch (Exception sqle) {
       sqle.printStackTrace();
 	     System.out.println(sqle.getMessage());
             return false;
   }
  }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
  private boolean ctrl_tecaj()  
     //-----------------------------------------------------------------------------
     {

	String sql=" "; 

	try {
  // Rows are ordered newest first by datumliste, then by brojliste, so the first row holds the
  // latest middle rate.
  sql="select         brojliste  ,  datumliste ,  sifval     ,  srednji  "
					+ "     from ttecaj   where poduzece  = "+p_poduzece 
                     +  "   and sifval    = ?"
                     +  " order by datumliste desc,brojliste desc ";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
	if(rs.next())
  {
	     Rac_dev_tecaj = Fun.myGetDouble(rs,"srednji");
	     // Divides by the unit from ctrl_sifval; e.g. a srednji of 750 with a jedinica of 100
	     // gives 7.5 per unit. While tvaluta_jedinica is still 0 the double division yields
	     // infinity or NaN instead of throwing.
	     Rac_dev_tecaj=Rac_dev_tecaj/tvaluta_jedinica;
             rs.close();
             stmt_read.close();
             return true;
  }
    // Reached only when the currency has no rate rows at all.
    poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Nema unesenih tečajeva  !!)) "));
	  w_sifval.requestFocus();
           rs.close();
          stmt_read.close();
          return false;
  }   catch (Exception sqle) {
       sqle.printStackTrace();
 	     System.out.println(sqle.getMessage());
             return false;
   }
  }

 

     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_osnov23()  
     //-----------------------------------------------------------------------------
     {
     	// Prefills the 23% pair from the amount: the tax part is the amount times the rate
     	// returned by Fun.Preracunata_stopa, divided by 100 and rounded to two places, and the
     	// base is the rest. Had that helper returned 20 for an amount of 123.00, the tax would be
     	// 24.60 and the base 98.40.
     	double ukupno=0.0;
     	double pstopa=0.0;
      double pom=0.0;
     
	try {
	
	ukupno=MyDouble.parseDouble(w_ratak.getText().trim());

	// A nonzero base or tax means the amount is already split, so nothing is changed.
	if(MyDouble.parseDouble(w_osnov23.getText().trim()) !=0) return true;
  if(MyDouble.parseDouble(w_pdv23.getText().trim())   !=0) return true;
    
    pstopa=Fun.Preracunata_stopa(23);
	pom=Fun.round(ukupno*pstopa/100,2);

	w_osnov23.setValue(new Double(ukupno-pom));
  w_pdv23.setValue(new Double(pom));
 
       return true;
     
       }   catch (Exception sqle) {
         sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
     }

     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ctrl_osnov25()  
     //-----------------------------------------------------------------------------
     {

     	double ukupno=0.0;
     	double pstopa=0.0;
      double pom=0.0;
        
     
  try {
     
	// Same prefill as ctrl_osnov23 for the 25% pair; each pair is computed from the whole amount,
	// independently of the other pair.
	ukupno=MyDouble.parseDouble(w_ratak.getText().trim());

	if(MyDouble.parseDouble(w_osnov25.getText().trim()) !=0) return true;
  if(MyDouble.parseDouble(w_pdv25.getText().trim())   !=0) return true;
   
   pstopa=Fun.Preracunata_stopa(25);
	pom=Fun.round(ukupno*pstopa/100,2);
	w_osnov25.setValue(new Double(ukupno-pom));
  w_pdv25.setValue(new Double(pom));
 
       return true;
     
       }   catch (Exception sqle) {
         sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
        }
     }     
     //-----------------------------------------------------------------------------
   private boolean ctrl_iznosi()  
     //-----------------------------------------------------------------------------
     {
      double osnov25=0.0;
      double pdv25=0.0;
      double osnov23=0.0;
      double pdv23=0.0;
      double osnov22=0.0;
      double pdv22=0.0;
      double osnov10=0.0;
      double pdv10=0.0;
      double osnov0=0.0;
      double ukupno=0.0;
      double epsilon=0;
      
      try
      {
      	// The tolerance comes from the RAZLIKA setting; if the lookup throws or its text does not
      	// parse, the whole check fails, so OK cannot save until the setting parses.
      	epsilon=Double.parseDouble(Fun.GetCheck(con, p_poduzece,"In05p01_1", "RAZLIKA"));
      }
      catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
       }
      
  
      Fun.MyDebug("-------ctrl_iznosi-----------");
  try {
                ukupno=MyDouble.parseDouble(w_ratak.getText().trim());

                osnov25=MyDouble.parseDouble(w_osnov25.getText().trim());
                pdv25=MyDouble.parseDouble(w_pdv25.getText().trim());

                osnov23=MyDouble.parseDouble(w_osnov23.getText().trim());
                pdv23=MyDouble.parseDouble(w_pdv23.getText().trim());

                osnov22=MyDouble.parseDouble(w_osnov22.getText().trim());
                pdv22=MyDouble.parseDouble(w_pdv22.getText().trim());

                osnov10=MyDouble.parseDouble(w_osnov10.getText().trim());
                pdv10=MyDouble.parseDouble(w_pdv10.getText().trim());
                osnov0=MyDouble.parseDouble(w_osnov0.getText().trim());

                // Each tax must equal its base times the rate within epsilon, e.g. a 25% base of
                // 100.00 needs a tax of 25.00 give or take epsilon. The factors here are fixed and
                // do not come from Fun.Preracunata_stopa; the first failing rate sets the message
                // and focus.
                if(!Fun.EqlEpsilon((osnov25*0.25),pdv25,epsilon))
                {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Porez 25% ne odgovara osnovici 25% !!)) "));
                     w_osnov25.requestFocus();
                     return false;
                }
                else if(!Fun.EqlEpsilon((osnov23*0.23),pdv23,epsilon))
                {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Porez 23% ne odgovara osnovici 23% !!)) "));
                     w_osnov23.requestFocus();
                     return false;
                }
                else if(!Fun.EqlEpsilon((osnov22*0.22),pdv22,epsilon))
                {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Porez 22% ne odgovara osnovici 22% !!)) "));
                     w_osnov22.requestFocus();
                     return false;
                }
                else if(!Fun.EqlEpsilon((osnov10*0.1),pdv10,epsilon))
                {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Porez 10% ne odgovara osnovici 10% !!)) "));
                     w_osnov10.requestFocus();
                     return false;
                }
                else if(in_out.compareTo("USLUGA")==0 || in_out.compareTo("ODVODNJA")==0)
                	return true;
                else
                {
                	// Otherwise all bases, including 0%, plus all taxes must add up to the amount
                	// within epsilon; e.g. a 25% base of 100.00 and tax of 25.00 balance an amount
                	// of 125.00.
                	if(
                	!Fun.EqlEpsilon((osnov25+osnov23+osnov22+osnov10+osnov0+pdv25+pdv23+pdv22+pdv10),ukupno,epsilon)

                	)
                	{
                		poruka.setForeground(Color.red);
                     	poruka.setText(Fun.Convert("suma poreza i osnovica ne odgovara ukupnom iznosu !!)) "));
                     	w_osnov25.requestFocus();
                     	return false;
                  }
                }
     return true;
          }   catch (Exception sqle) {
                 sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                        return false;
          }
     }


    //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean protect_glava()  
     //-----------------------------------------------------------------------------
     {
     
        // Locks every header field so later items of the session carry the same header values that
        // ins_stavka repeats on each row; only the first child component of each combo is
        // disabled.
        w_sifrai.setEditable(false);
 	w_sifugo.setEditable(false);
 	w_sifpart.setEditable(false);
        w_datugo.setEditable(false);
        w_datudo.setEditable(false);
        w_datzav.setEditable(false);
        w_vrugo.setEditable(false);
	Csifpart.getComponent(0).setEnabled(false);
 	Cvrugo.getComponent(0).setEnabled(false);
	w_select_doc.setEnabled(false);
        // Focus moves to the work code, which is where the next item starts.
        w_sifrad.requestFocus();
        return true;
     }

    //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean clear_stavka()  
     //-----------------------------------------------------------------------------
     {
          // Resets only the item fields; the header, w_datoteka and the table are left alone.
          w_sifrad.setValue(new Integer(0));
          w_ratak.setValue(new Double(0));
          w_ratad.setValue(new Double(0));
          w_osnov22.setValue(new Double(0));
          w_pdv22.setValue(new Double(0));
          w_osnov23.setValue(new Double(0));
          w_pdv23.setValue(new Double(0));
          w_osnov25.setValue(new Double(0));
          w_pdv25.setValue(new Double(0));
          w_osnov10.setValue(new Double(0));
          w_pdv10.setValue(new Double(0));
          w_osnov0.setValue(new Double(0));
          w_komentar.setText(" ");


        return true;
     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean ins_data()  
     //-----------------------------------------------------------------------------
     {

     try {
     
        
     // w_ispravak selects the statement: 0 inserts item w_broj_stavke, 1 updates it.
     if( w_ispravak==0)
     {
      if(!ins_stavka()) return false;
     }
     else
     {
      if(!upd_stavka()) return false;
     }
     
      // The item goes to table row w_broj_stavke-1, so item 3 lands in row index 2; after an
      // update this overwrites the row citaj_stavku read from.
      jt.setValueAt(new Integer(w_broj_stavke),  w_broj_stavke-1,0); 
      jt.setValueAt(w_sifrad.getText(),  w_broj_stavke-1,1); 
      jt.setValueAt(w_nazrad,  w_broj_stavke-1,2); 


      // Amounts are read back from the formatted fields and rounded to two places for display.
      jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_ratak.getText()),2)),  w_broj_stavke-1,3); 
      jt.setValueAt(new Integer(Integer.parseInt(w_sifval.getText())),  w_broj_stavke-1,4); 
      jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_ratad.getText()),2)),  w_broj_stavke-1,5); 
      
     

      w_sifrad.requestFocus();

	 // After an insert the header is locked and the item fields cleared for the next item; after
	 // an update the work code is unlocked and correction mode ends.
	 if(w_ispravak==0)
	 {
          // After an insert or an update the next number is searched again from the table.
          citaj_broj_stavke();
          w_brsta.setValue(new Integer(w_broj_stavke));
	       protect_glava();
	       clear_stavka();
	    }
	    else
	    {
	       citaj_broj_stavke();
               w_brsta.setValue(new Integer(w_broj_stavke));
               w_sifrad.setEditable(true);
               w_sifrad.setEnabled(true);
	       w_ispravak = 0;
	       clear_stavka();
	     }

         // The total shown is recomputed from i_tugovor for this investment, partner and trimmed
         // contract code, not from the table.
         con= IniXml.getConnection();

	   String sql=
				  		" select   sum(ratak) as iznos "
                 +  " from i_tugovor   where          "
	         +  "poduzece    = "+p_poduzece 
                 +  " and   sifrai      = "+p_sifrai
                 +  " and   sifpart     = ?"
		 +  " and   trim(sifugo)      = ?"; 
       Fun.MyDebug(sql);

       PreparedStatement stmt_read=con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
       stmt_read.setString(2, w_sifugo.getText().trim());
          ResultSet rs = stmt_read.executeQuery();
	   // sum without GROUP BY returns a single row, so this branch is taken whenever the query
	   // succeeds.
	   if(rs.next())
	   {
	       double pom = Fun.myGetDouble(rs,"iznos");

	      w_ukupno.setValue(new Double(pom));

	   }

          return true;
      	} catch (Exception sqle) { 
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      		return false;
       	}

     }
     //-----------------------------------------------------------------------------
     private boolean ins_stavka()  
     //-----------------------------------------------------------------------------
     {
     try {
        
          PreparedStatement stmt;
          // Twenty-five columns and twenty-five placeholders; the parameter indexes below follow
          // the column order, with osnov25 and pdv25 last at 24 and 25.
          stmt = con.prepareStatement( 
					"insert into i_tugovor ( " +
					"poduzece , "+
					"oj       , "+
					"sifrai   , "+
					"sifpart  , "+
					"sifugo   , "+
					"vrugo    , "+
					"datugo   , "+
					"datudo   , "+
					"datzav   , "+
					"brsta    , "+
					"sifrad   , "+
					"ratak    , "+
					"sifval   , "+
					"ratad    , "+
					"osnov22  , "+
					"pdv22    , "+
					"osnov23  , "+
					"pdv23    , "+
					"osnov10  , "+
					"pdv10    , "+
					"osnov0   , "+
					"datoteka , "+
					"komentar , "+
					"osnov25  , "+
					"pdv25    )"+
					" values ("+
					"?,?,?,?,?, "+
					"?,?,?,?,?, "+
					"?,?,?,?,?, "+
					"?,?,?,?,?, "+
					"?,?,?,?,? )");

            stmt.setInt( 1,    Integer.parseInt(p_poduzece));  
            // The oj column receives p_trgovina.
            stmt.setInt( 2,    Integer.parseInt(p_trgovina));  
            stmt.setInt( 3,    p_sifrai);
            stmt.setInt( 4,    Integer.parseInt(w_sifpart.getText().trim()));
            // The header values are written again on every item row.
            stmt.setString( 5,    w_sifugo.getText().trim());
            stmt.setInt( 6,    Integer.parseInt(w_vrugo.getText().trim())); 
 
	    try
            {
          // The date text is cut at fixed positions, characters 0-1 as day, 3-4 as month, 6 onward
          // as year, and rearranged into the yyyy-mm-dd form java.sql.Date.valueOf requires; text
          // shown as dd/MM/yyyy becomes yyyy-MM-dd. Another layout makes valueOf or substring
          // throw, and the insert is abandoned with false.
          ddd = w_datugo.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); 
	    }
	    catch (Exception sqlf)
	    {System.out.println( sqlf );
	    return false;
	    }

	    try
            {
          ddd = w_datudo.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); 
	    }
	    catch (Exception sqlf)
	    {System.out.println( sqlf );
	    return false;
	    }

	    try
            {
          ddd = w_datzav.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(9, java.sql.Date.valueOf(novi_datum)); 
	    }
	    catch (Exception sqlf)
	    {System.out.println( sqlf );
	    return false;
	    }

            // brsta receives w_broj_stavke, the number of the first empty table row.
            stmt.setInt( 10,    w_broj_stavke);
            stmt.setInt( 11,    Integer.parseInt(w_sifrad.getText().trim()));
            stmt.setDouble( 12,    MyDouble.parseDouble(w_ratak.getText().trim()));
            stmt.setInt( 13,    Integer.parseInt(w_sifval.getText().trim()));
            stmt.setDouble( 14,    MyDouble.parseDouble(w_ratad.getText().trim()));
            
            stmt.setDouble( 15,    MyDouble.parseDouble(w_osnov22.getText().trim()));  
            stmt.setDouble( 16,    MyDouble.parseDouble(w_pdv22.getText().trim()));
            stmt.setDouble( 17,    MyDouble.parseDouble(w_osnov23.getText().trim()));  
            stmt.setDouble( 18,    MyDouble.parseDouble(w_pdv23.getText().trim()));
            stmt.setDouble( 19,    MyDouble.parseDouble(w_osnov10.getText().trim()));  
            stmt.setDouble( 20,    MyDouble.parseDouble(w_pdv10.getText().trim()));
            stmt.setDouble( 21,    MyDouble.parseDouble(w_osnov0.getText().trim())); 
            // The path and the comment are stored trimmed.
            stmt.setString( 22,    w_datoteka.getText().trim()); 
            stmt.setString( 23,    w_komentar.getText().trim()); 


            stmt.setDouble( 24,    MyDouble.parseDouble(w_osnov25.getText().trim()));  
            stmt.setDouble( 25,    MyDouble.parseDouble(w_pdv25.getText().trim()));
            
          Fun.MyDebug(stmt.toString());
          stmt.executeUpdate();
          stmt.close();
          return true;
      	} catch (Exception sqle) { 
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      		return false;
       	}

     }

     //***********************************************************************************
     //-----------------------------------------------------------------------------
    private int auto_insert_sifru_rada()  
     //-----------------------------------------------------------------------------
    {
    	// Makes the next work code the company's highest sifrad plus one, e.g. 41 when the highest
    	// is 40, and names it from the Csifrad combo text; it returns that code, or 0 when any
    	// step throws.
    	int result=0;
    	try {
    		String sql="select  max(t1.sifrad) " 
    				+"  from  i_tradovi t1"
    				+"   where  t1.poduzece  = " + p_poduzece
    				 ;
    		
	       Statement stmt_read = con.createStatement();
	       ResultSet rs = stmt_read.executeQuery(sql);
	       rs.next();
         	result=Fun.myGetInt(rs,1)+1;
         	rs.close();
         // Company and code are concatenated into the text; only the name is bound.
         sql="insert into i_tradovi "
              +"(poduzece, sifrad, nazrad) "
              +" values " 
              +"("+p_poduzece+"," 
              +result+","
              +"?"
              +")";
          PreparedStatement stmt_ins = con.prepareStatement(sql);
          stmt_ins.setString(1, Csifrad.getText().trim());
          stmt_ins.executeUpdate();
          stmt_ins.close();
          stmt_read.close();
          return result;
          
      	} 
    	catch (Exception sqle) { 
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      		return 0;
       	}

     }
     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean upd_stavka()  
     //-----------------------------------------------------------------------------
     {


     try {

        
                PreparedStatement stmt;
            
                // Header columns and brsta stay as they are; the row is found by company,
                // p_sifrai, partner, trimmed contract code and w_broj_stavke.
                stmt = con.prepareStatement(
          			"update i_tugovor " +
	 		  		"set  sifrad   = ?, "+
					"ratak    = ?, "+
					"sifval   = ?, "+
					"ratad    = ?, "+
					"osnov22  = ?, "+
					"pdv22    = ?, "+
					"osnov23  = ?, "+
					"pdv23    = ?, "+
					"osnov10  = ?, "+
					"pdv10    = ?, "+
					"osnov0   = ?, "+
					"komentar = ?, "+
					"osnov25  = ?, "+
					"pdv25    = ? "+
                     " where          poduzece    = "+p_poduzece 
                     +  " and   sifrai      = "+p_sifrai
                     +  " and   sifpart     = ?"
		     +  " and   trim(sifugo)      = ?"

                     +  " and   brsta    = "+w_broj_stavke); 
                
                
            		stmt.setInt( 1,    Integer.parseInt(w_sifrad.getText().trim()));
            		stmt.setDouble( 2,    MyDouble.parseDouble(w_ratak.getText().trim()));
            		stmt.setInt( 3,    Integer.parseInt(w_sifval.getText().trim()));
            		stmt.setDouble( 4,    MyDouble.parseDouble(w_ratad.getText().trim()));
            		stmt.setDouble( 5,    MyDouble.parseDouble(w_osnov22.getText().trim()));  
            		stmt.setDouble( 6,    MyDouble.parseDouble(w_pdv22.getText().trim()));
            		stmt.setDouble( 7,    MyDouble.parseDouble(w_osnov23.getText().trim()));  
            		stmt.setDouble( 8,    MyDouble.parseDouble(w_pdv23.getText().trim()));
            		stmt.setDouble( 9,    MyDouble.parseDouble(w_osnov10.getText().trim()));  
            		stmt.setDouble( 10,   MyDouble.parseDouble(w_pdv10.getText().trim()));
            		stmt.setDouble( 11,    MyDouble.parseDouble(w_osnov0.getText().trim())); 
            		stmt.setString( 12,   w_komentar.getText().trim() ); 
            		stmt.setDouble( 13,    MyDouble.parseDouble(w_osnov25.getText().trim()));  
            		stmt.setDouble( 14,    MyDouble.parseDouble(w_pdv25.getText().trim()));
            		stmt.setInt( 15,    Integer.parseInt(w_sifpart.getText().trim()));
            		stmt.setString( 16,   w_sifugo.getText().trim() );
            		Fun.MyDebug(stmt.toString());

          stmt.executeUpdate();
          stmt.close();

	      // The same success text is shown after every update.
	      poruka.setForeground(Color.green.darker());
      	  poruka.setText("Podaci dodani");
          return true;

      } catch (Exception sqle) { 
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
        return false;
      }

     }

     //***********************************************************************************
     //-----------------------------------------------------------------------------
     private boolean brisi_stavku()  
     //-----------------------------------------------------------------------------
     {




     try {

        // Each statement below runs on con, the connection whose commit and rollback the caller
        // uses.


	   String sql="delete from i_tugovor   where          "
	         +  "poduzece    = "+p_poduzece 
                 +  " and   sifrai      = "+p_sifrai
                 +  " and   sifpart     = ?"
		 +  " and   trim(sifugo)      = ?"
                 +  " and   brsta    = "+w_broj_stavke;
	   // Removes item w_broj_stavke of this investment, partner and contract.
	   PreparedStatement stmt;
  	   stmt = con.prepareStatement(sql);
	   stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	   stmt.setString(2, w_sifugo.getText().trim());
	   stmt.executeUpdate();
	   stmt.close();


	   // Later items close the gap in two steps: every number above the deleted one first moves up
	   // by 10000, then every number above w_broj_stavke+10000 moves down by 10001. Deleting item
	   // 3 of 5 turns 4 and 5 into 10004 and 10005, then into 3 and 4. Moving the rows out of
	   // range first means no step gives a row a number another row still holds.
	   sql="update i_tugovor   set brsta = brsta + 10000  where          "
	         +  "poduzece    = "+p_poduzece 
                 +  " and   sifrai      = "+p_sifrai
                 +  " and   sifpart     = ?"
		 +  " and   trim(sifugo)      = ?"
                 +  " and   brsta    > "+w_broj_stavke;
 	   stmt = con.prepareStatement(sql);
	   stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	   stmt.setString(2, w_sifugo.getText().trim());
	   stmt.executeUpdate();
	   stmt.close();

      //---------------------------------------------
	   sql="update i_tugovor  set brsta = brsta - 10001  where          "
	         +  "poduzece    = "+p_poduzece 
                 +  " and   sifrai      = "+p_sifrai
                 +  " and   sifpart     = ?"
		 +  " and   trim(sifugo)      = ?"
                 +  " and   brsta    > "+(w_broj_stavke+10000);
 	   stmt = con.prepareStatement(sql);
	   stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
	   stmt.setString(2, w_sifugo.getText().trim());
	   stmt.executeUpdate();
	   stmt.close();

      //---------------------------------------------


           poruka.setForeground(Color.green.darker());
      	   poruka.setText("Podaci brisani");
           // The reload selects by p_sifpart and p_ugovor, so both are taken from the locked
           // header before clear_table and citaj_podatke rebuild the table.
           p_sifpart = Integer.parseInt(w_sifpart.getText().trim());
           p_ugovor = w_sifugo.getText().trim();
           clear_table();
     	   w_ispravak = 0;
           citaj_podatke();
           return true;

      } catch (Exception sqle) { 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
        }

     }
     //-----------------------------------------------------------------------------
     private boolean citaj_podatke()  
     //-----------------------------------------------------------------------------
     {

     	// Loads every item of the contract in brsta order, puts item n into table row n-1 and sums
     	// ratak for w_ukupno.
     	double w_suma=0;
     try {

	  
	 // The left join keeps items whose work code has no i_tradovi row; their nazrad column is then
	 // null.
	 String sql=
		  " select   "
		  + "t1.poduzece , "
		  + "t1.oj       , "
		  + "t1.sifrai   , "
		  + "t1.sifpart  , "
		  + "t1.sifugo   , "
		  + "t1.vrugo    , "
		  + "t1.datugo   , "
		  + "t1.datudo   , "
		  + "t1.datzav   , "
		  + "t1.brsta    , "
		  + "t1.sifrad   , "
		  + "t1.ratak    , "
		  + "t1.sifval   , "
		  + "t1.ratad    , "
		  + "t1.osnov22  , "
		  + "t1.pdv22    , "
		  + "t1.osnov23  , "
		  + "t1.pdv23    , "
		  + "t1.osnov10  , "
		  + "t1.pdv10    , "
		  + "t1.osnov0   , "
		  + " t1.datoteka , "
		  + " t1.komentar , "
		  + " t2.nazrad , "
		  + " t1.osnov25  , "
		  + "t1.pdv25    "
                 +  "  from i_tugovor t1 "
                 +  "left join i_tradovi t2 "
                 +  "on t1.poduzece=t2.poduzece and t1.sifrad=t2.sifrad "
		 +  " where          "
	         +  "t1.poduzece    = "+p_poduzece 
                 +  " and   t1.sifrai      = "+p_sifrai
                 +  " and   t1.sifpart     = "+p_sifpart
		 +  " and   trim(t1.sifugo)= ?"
                 +  " order by t1.brsta   ";


       Fun.MyDebug(sql);

       PreparedStatement stmt_read=con.prepareStatement(sql);
       // Only the contract code is bound; company, investment and partner are concatenated above.
       stmt_read.setString(1, p_ugovor.trim());
        
       ResultSet rs = stmt_read.executeQuery();
        while(rs.next()) 
        {
	 // Each row's brsta decides which table row it fills.
	 w_broj_stavke=Fun.myGetInt(rs,"brsta");

	 // Header fields are read only from item 1; if no row has brsta 1 they keep their current
	 // values.
	 if (w_broj_stavke==1)
	 {
		 
  	    try
    	    {
            	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            	w_datugo.setValue(datpom.parse(rs.getString("datugo"))); 
    	    }
    	    catch (Exception sqlf)
    	    {
              // On a parse failure the field keeps its old value, which the item saves then read;
              // the header is locked after loading, so a blank date could not be filled in.
    	    }

  	    try
    	    {
            	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            	w_datudo.setValue(datpom.parse(rs.getString("datudo"))); 
    	    }
    	    catch (Exception sqlf)
    	    {
    	    }

  	    try
    	    {
            	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            	w_datzav.setValue(datpom.parse(rs.getString("datzav"))); 
    	    }
    	    catch (Exception sqlf)
    	    {
    	    }
	 	
	 		w_sifrai.setValue(new Integer(Fun.myGetInt(rs,"sifrai")));
	 		w_sifugo.setText(new String(Fun.myGetString(rs,"sifugo")));
	 		w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
	 		w_vrugo.setValue(new Integer(Fun.myGetInt(rs,"vrugo")));
	 		w_komentar.setText(new String(Fun.myGetString(rs,"komentar")));
	 		w_datoteka.setText(new String(Fun.myGetString(rs,"datoteka")));
			
	}

  // Each row passes through the item fields so the table values get the same formatting and
  // rounding as after a save; clear_stavka below empties them again.
  w_nazrad = Fun.myGetString(rs,"nazrad");
  w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
  w_ratak.setValue(new Double(Fun.myGetDouble(rs,"ratak")));
  w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
  w_ratad.setValue(new Double(Fun.myGetDouble(rs,"ratad")));
  w_osnov22.setValue(new Double(Fun.myGetDouble(rs,"osnov22")));
  w_pdv22.setValue(new Double(Fun.myGetDouble(rs,"pdv22")));
  w_osnov23.setValue(new Double(Fun.myGetDouble(rs,"osnov23")));
  w_pdv23.setValue(new Double(Fun.myGetDouble(rs,"pdv23")));
  w_osnov10.setValue(new Double(Fun.myGetDouble(rs,"osnov10")));
  w_pdv10.setValue(new Double(Fun.myGetDouble(rs,"pdv10")));
  w_osnov0.setValue(new Double(Fun.myGetDouble(rs,"osnov0")));
  w_osnov25.setValue(new Double(Fun.myGetDouble(rs,"osnov25")));
  w_pdv25.setValue(new Double(Fun.myGetDouble(rs,"pdv25")));

  w_suma+=Fun.myGetDouble(rs,"ratak"); 
         
    jt.setValueAt(new Integer(w_broj_stavke),  w_broj_stavke-1,0); 
      jt.setValueAt(w_sifrad.getText(),  w_broj_stavke-1,1);
      jt.setValueAt(w_nazrad,  w_broj_stavke-1,2); 
      
      jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_ratak.getText()),2)),  w_broj_stavke-1,3); 
      jt.setValueAt(new Integer(Integer.parseInt(w_sifval.getText())),  w_broj_stavke-1,4); 
      jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_ratad.getText()),2)),  w_broj_stavke-1,5); 

         }

 
         // The header is locked even when the query returned no rows.
         protect_glava();
	 clear_stavka();
         // Recomputed from the table; with items 1 to 4 loaded it gives 5.
         citaj_broj_stavke();


         w_sifrad.setEditable(true);
         w_sifrad.setEnabled(true);
         w_ispravak = 0;
         w_brsta.setValue(new Integer(w_broj_stavke));
         // The total is the sum accumulated in the loop, 0 when nothing was loaded.
         w_ukupno.setValue(new Double(w_suma));

         w_sifrad.requestFocus();

               rs.close();
               stmt_read.close();
            return true;
        } catch (Exception sqle) { 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
        }

     }
     //-----------------------------------------------------------------------------
  public boolean citaj_stavku(int p_bst)  
     //-----------------------------------------------------------------------------
     {

    try {

	// p_bst is a table row index and the item number comes from column 0 of that row; an empty row
	// makes parseInt throw, and the method returns false without a status message.
	int i =0;
	i=Integer.parseInt(jt.getValueAt(p_bst,0).toString());
     	w_broj_stavke=i;  

	// Replaces the shared connection before the lookup.
	con= IniXml.getConnection();


	   String sql=
				  		" select  "
								+"poduzece , "
								+"oj       , "
								+"sifrai   , "
								+"sifpart  , "
								+"sifugo   , "
								+"vrugo    , "
								+"datugo   , "
								+"datudo   , "
								+"datzav   , "
								+"brsta    , "
								+"sifrad   , "
								+"ratak    , "
								+"sifval   , "
								+"ratad    , "
								+"osnov22  , "
								+"pdv22    , "
								+"osnov23  , "
								+"pdv23    , "
								+"osnov10  , "
								+"pdv10    , "
								+"osnov0   , "
								+"komentar , "
								+"osnov25  , "
								+"pdv25    "
                 +  "  from i_tugovor   where          "
	         +  "poduzece    = "+p_poduzece 
                 +  " and   sifrai      = "+p_sifrai
                 +  " and   sifpart     = ?"
		 +  " and   trim(sifugo)      = ?"
          + " and   brsta    = "+w_broj_stavke;

       Fun.MyDebug(sql);

       		PreparedStatement stmt_read=con.prepareStatement(sql);
       		stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
       		stmt_read.setString(2, w_sifugo.getText().trim());
           	ResultSet rs = stmt_read.executeQuery();
           	// No stored row matches the number shown in the table.
           	if(!rs.next())
            	{
	    			poruka.setForeground(Color.red);
                    		poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
	    			rs.close();
		    		stmt_read.close();
                    		return false;
            	}

            	// w_brsta briefly holds the row index and receives the item number at the end.
            	w_brsta.setValue(new Integer(p_bst));
            	w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
            	w_ratak.setValue(new Double(Fun.myGetDouble(rs,"ratak")));
            	w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
            	w_ratad.setValue(new Double(Fun.myGetDouble(rs,"ratad")));
            	w_osnov22.setValue(new Double(Fun.myGetDouble(rs,"osnov22")));
            	w_pdv22.setValue(new Double(Fun.myGetDouble(rs,"pdv22")));
            	w_osnov23.setValue(new Double(Fun.myGetDouble(rs,"osnov23")));
            	w_pdv23.setValue(new Double(Fun.myGetDouble(rs,"pdv23")));
            	w_osnov10.setValue(new Double(Fun.myGetDouble(rs,"osnov10")));
            	w_pdv10.setValue(new Double(Fun.myGetDouble(rs,"pdv10")));
            	w_osnov0.setValue(new Double(Fun.myGetDouble(rs,"osnov0")));
           		w_komentar.setText(Fun.myGetString(rs,"komentar"));

            	w_osnov25.setValue(new Double(Fun.myGetDouble(rs,"osnov25")));
            	w_pdv25.setValue(new Double(Fun.myGetDouble(rs,"pdv25")));

               rs.close();
               stmt_read.close();

	       // Locking the work code and setting w_ispravak to 1 makes the next OK update this item
	       // instead of inserting a new one.
	       w_sifrad.setEditable(false);
	       w_sifrad.setEnabled(false);
	       w_ratak.requestFocus();
	       w_ispravak = 1;
         w_brsta.setValue(new Integer(w_broj_stavke));

               return true;
            } 
            catch (Exception sqle) { 
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
            }

     }

    // prazni redovi za tablicu stavki
    private Object[][] getFileStats()  
    {
        // Builds wbrojac empty rows; each row has eight slots but only the six titled columns are
        // shown. Columns 3 and 5 start as Double zero so DecimalRenderer can format them, and
        // column 0 starts empty, which citaj_broj_stavke reads as a free number.
        Object[][] results = new Object[wbrojac][8];
        int i =0;
        double a=0.000;

        for( i = 0; i < wbrojac; i++ )
        {
            results[ i ][0] = "";
            results[ i ][1] = "";
            results[ i ][2] = "";
            results[ i ][3] = new Double(a);
            results[ i ][4] = new Integer(0);
            results[ i ][5] = new Double(a);

    }
 return results;
    }
//^^^^^^^^^^^^^^^^^^^^^   
    private boolean citaj_broj_stavke()  
    {	
		int i =0;
		int ipart=0;
		w_broj_stavke=0;
		// Finds the first row whose column 0 is empty or 0 and sets w_broj_stavke to that index
		// plus one; e.g. with items 1 to 3 in rows 0 to 2, row 3 is empty and the number is 4. If
		// all wbrojac rows are used, w_broj_stavke stays 0.
		for( i = 0; i < wbrojac; i++ )
        {
	 		try {
                    ipart=Integer.parseInt(jt.getValueAt(i,0).toString());} 
             	catch(Exception sqle) {ipart=0;} 
          	if(ipart == 0)
          	{
	  			w_broj_stavke =i+1;
	  			break;
          	}
        }
        // Clears the status text as a side effect, so a message set before this call is lost.
        poruka.setText(Fun.Convert(" "));

        return true;
     }
//^^^^^^^^^^^^^^^^^^^^^^^
   
    private boolean clear_table()  
    {
		// Empties every row and resets the item number and the mode flag; columns 3 and 5 get
		// Double zero to keep DecimalRenderer's cast valid, and column 4 gets an empty string.
		int i=0;
		w_broj_stavke=0;
		w_ispravak=0;
		for( i = 0; i < wbrojac; i++ )
        {
  	 		jt.setValueAt("",i,0);
     		jt.setValueAt("",i,1);
     		jt.setValueAt("",i,2);
     		jt.setValueAt(new Double(0),i,3);
     		jt.setValueAt("",i,4);
     		jt.setValueAt(new Double(0),i,5);
     	}
	   	return true;
	}
   

      /*
       RENDERER for jtable
 		*/
     class DecimalRenderer extends DefaultTableCellRenderer 
     {
         /**
          * Pattern applied by setValue to each cell value.
          */
         DecimalFormat formatter;

         /**
          * Convenience constructor building the DecimalFormat from a pattern text.
          */
         DecimalRenderer(String pattern) 
         {
             this(new DecimalFormat(pattern));
         }

         /**
          * Right alignment is set once here for every cell this renderer draws.
          */
         DecimalRenderer(DecimalFormat formatter) 
         {
             this.formatter = formatter;
             setHorizontalAlignment(SwingConstants.RIGHT);
         }

         /**
          * Shows null as empty and formats Double values with the pattern; e.g. with ##,###,##0.00
          * the value 1234.5 shows as 1,234.50 in a locale using comma grouping and a point
          * decimal. Any value that is not a Double throws ClassCastException.
          */
         public void setValue(Object value) 
         {
             setText((value == null) ? "" :  formatter.format(((Double)value).doubleValue()));
         }

     }

 
  //=============================  select dokumenta
  private String  select_doc(String par) {
   // Opens a load dialog in the directory from the DOC_PATH setting and returns the chosen
   // directory followed by the file name; cancelling returns three spaces and an exception returns
   // the empty string.
   String outFile = "";
       try {
       FileDialog saveFile = new FileDialog (f1,
							  Fun.Convert("Izaber ugovor"),
							  FileDialog.LOAD);

        String w_dir="c:\\23";

          
           try
           {
           // Only a NumberFormatException from the setting lookup switches to the fallback
           // directory.
           w_dir=Fun.GetCheck(con, p_poduzece,"In05p01", "DOC_PATH").trim();
           } catch(NumberFormatException e1) {w_dir="c:\\";} 
            	
            saveFile.setDirectory (w_dir);
            
        // A FileDialog is modal, so this call blocks until the user picks a file or cancels.
        saveFile.setVisible (true);
       if (saveFile.getFile() == null)   return "   ";
       
       
       outFile = saveFile.getDirectory () + saveFile.getFile ();
           	
       	return outFile;
      }   catch (Exception sqle) {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
    	  return outFile;
      }
   }



  
  /**
   * Builds a new window from the same arguments, keeps it in frame and shows it.
   */
  public void main_1(String[] args, In05p01   prnt) throws java.text.ParseException { 
  frame = new In05p01_1 (args, prnt);
  frame.setVisible (true);
  }   
  /**
   * Entry used with the caller's own window as prnt; the instance built here calls main_1, which
   * constructs the window that is shown.
   */
  public static void main (String[] args,In05p01   prnt) throws java.text.ParseException {
  In05p01_1 m = new In05p01_1(args,prnt);
  m.main_1(args,prnt);
  }     


}

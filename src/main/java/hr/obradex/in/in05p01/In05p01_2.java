/*
 * Edits the header of one investment contract: contract code, type, partner, three dates and an
 * attached document path, stored on every item row of i_tugovor. It also lists the contract's
 * items in a read-only table and can load or delete a single item. The constructor reads session
 * values from args, opens a JDBC connection and builds the form and a 999-row table; if a partner
 * key was passed, it calls citaj_podatke, which fills the header from item 1, fills the table,
 * remembers the original keys in k_sifpart and k_sifugo, and locks the item fields. Focus
 * listeners validate fields as the user moves forward, and OK runs ctrl_all and then ins_stavka
 * inside one transaction on con. The methods share con, w_broj_stavke, the key fields and the
 * poruka message label.
 */
package hr.obradex.in.in05p01;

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
 * The frame is its own ActionListener, but its actionPerformed is empty: every button and field
 * gets its own anonymous listener in the constructor.
 */
public class In05p01_2 extends MyJFrame implements ActionListener{	 

	  /**
	   * The help button opens helpDirectory + "/" + this name + ".pdf", so renaming the value also
	   * renames the help file looked up.
	   */
	  public String w_prghelp 	= "In05p01_2"; 												// pomoc za program
	  //////////////////////////////////////////////////////////////////////////////////////////////
	  public String helpDirectory 		= "";
	  /**
	   * These are filled from IniXml options in the constructor, with "N/A" passed as the lookup
	   * default. dbDriver, dbUrl, dbUser and dbPassword are used only to open the connection
	   * there.
	   */
	  public String databaseDirectory 	= "";
	  public String sNameOfPdf  		= "";
	  public String acrobatpath 		= "";
	  public String pdfDirectory 		= "";
	  public String dbDriver 			= "";
	  public String dbUrl 				= "";
	  public String dbUser 				= "";
	  public String dbPassword 			= "";
	  /**
	   * Pattern for the three date fields. The constructor sets a default and then overwrites it
	   * from config. ins_stavka cuts the field text by position (day at 0-1, month at 3-4, year
	   * from 6), so any pattern used here must keep that layout, as "dd/MM/yyyy" does.
	   */
	  String  dateFormat = "";	  
	  /**
	   * Shared connection opened in the constructor. ctrl_partner, citaj_stavku and the OK handler
	   * reassign it from IniXml.getConnection(), so every later statement uses whatever was stored
	   * last. The window-closing handler closes it.
	   */
	  public Connection 	con;
	  /**
	   * Copied from args 0 to 6. p_poduzece is pasted into every SQL WHERE clause and parsed with
	   * Integer.parseInt for the combos and the update, so it must hold digits.
	   */
	  public String  p_poduzece	= "0",
	  				 p_nivo     = "0", 
	  				 p_skladiste= "0",
	  				 p_trgovina = "0",
	                 p_godina   = "0",
	                 p_status   = "0",
	                 p_operater = "";
  	  /**
  	   * p_sifrai, p_ugovor and p_sifpart come from args 7, 9 and 10. citaj_podatke selects the
  	   * contract by these values, not by what the form fields show.
  	   */
  	  public int     p_sifrai   = 0;
  	  public String  p_nazivi   = "";
  	  public String  p_ugovor 	= "";
  	  public int     p_sifpart  = 0; 
      public int     w_stavka   = 0;
      public String  p_datumk   = "";
 	  String stdateFormat	=  "dd.MM.yyyy";
 	  // ispis gresaka
	  JLabel    poruka;
	  JLabel    linija;
	  JLabel    linija1;
	  public String werrmsg 	="";
	  // objekti u formi
	  public JFormattedTextField w_sifrai;
	  /**
	   * Of the header fields, ins_stavka writes back w_sifugo, w_sifpart, w_vrugo, the three dates
	   * and w_datoteka. The item fields from w_brsta down are only filled from the database and
	   * cleared; this class never saves them.
	   */
	  public JFormattedTextField w_sifugo; 
	  public JFormattedTextField w_sifpart; 
	  public JFormattedTextField w_datugo;  
	  public JFormattedTextField w_datudo;  
	  public JFormattedTextField w_datzav; 
	  public JFormattedTextField w_vrugo;  
	  public JFormattedTextField w_datoteka;  
	  /**
	   * Item number shown for the loaded or next free item. The constructor disables it, so only
	   * code sets it.
	   */
	  public JFormattedTextField w_brsta; 
   	  public JFormattedTextField w_sifrad;
   	  public JFormattedTextField w_ratak; 
   	  public JFormattedTextField w_sifval;
   	  public JFormattedTextField w_ratad;
   	  public JFormattedTextField w_osnov22;
   	  public JFormattedTextField w_pdv22;
   	  public JFormattedTextField w_osnov23;
   	  public JFormattedTextField w_pdv23;
   	  public JFormattedTextField w_osnov10;
   	  public JFormattedTextField w_pdv10;
   	  public JFormattedTextField w_osnov0;
   	  public JFormattedTextField w_osnov25;
   	  public JFormattedTextField w_pdv25;
   	  public JTextArea           w_komentar;
   	  public JFormattedTextField w_ukupno;    	  
   	  
   	  public JFrame     frame;
 	  public Tpartner_Combo Csifpart;	
 	  public VrstaUgovora_Combo Cvrugo;	
 	  public Tvalute_Combo  Csifval;      	  
 	  public I_Tradovi_Combo Csifrad;      	  
	  /**
	   * Refreshed through pomrefresh after a delete and when the window closes. f1 points to this
	   * frame so that anonymous listeners, where this means the listener, can pass the frame as
	   * dialog owner.
	   */
	  In05p01   parent;
	  In05p01_2 f1;
	  
	  /**
	   * Fixed-size table backed by the array from getFileStats. Item n is always written to row
	   * n-1.
	   */
	  private JTable jt; 
	  /**
	   * Row count of the table. citaj_broj_stavke and clear_table loop over exactly this many
	   * rows. Because item n lives in row n-1, a brsta above 999 cannot be placed in the table.
	   */
	  public int    wbrojac   = 999;
	  public int    w_sifpor  = 0;
	  public int    w_broj_stavke = 0;
	  public int    insert_rac    = 0;
	  public int    insert_redbri = 0;
	  /**
	   * Set to 1 by citaj_stavku once an item is loaded for viewing. Reset to 0 by citaj_podatke,
	   * clear_table, brisi_stavku and the Clear handler.
	   */
	  public int    w_ispravak    = 0;
	  /**
	   * Work name found by the last ctrl_sifrad lookup or by the current citaj_podatke row. It is
	   * set to a single space when ctrl_sifrad finds nothing.
	   */
	  public String w_nazrad      = " ";
	  
	  /**
	   * Blank-final fields, so the constructor must assign each exactly once before it ends.
	   */
	  final JButton wok,wkomentar,w_select_doc;
	  /**
	   * Partner and contract code as they were loaded, taken from item 1 in citaj_podatke.
	   * ins_stavka matches rows by these keys, so the update still finds the rows after the user
	   * edits the partner or contract code in the form. They stay empty until a load sets them; in
	   * that case parseInt fails in ins_stavka and OK rolls back.
	   */
	  public   String k_sifpart = ""; // kljuc
	  public   String k_sifugo = "";  // kljuc
	  //////////////////////////////////////////////////////////////////////////////////////////////
 	  // JTABLE  ///////////////////////////////////////////////////////////////////////////////
 	  //////////////////////////////////////////////////////////////////////////////////////////////

 	  // naslov table 
 	  String [] titles = {"Red.br","Šifra","Naziv rada","Iznos","Val","Dev.Iznos"
 	  };
 	  // dijelovi datuma
     String   ddd;
     /**
      * ins_stavka declares locals with these same names, so the date conversion there does not
      * write these fields.
      */
     String   dday;
     String   dmonth;
     String   dyear;
     String   novi_datum;
     //////////////////////////////////////////////////////////////////////////////////////////////
   	  //////////////////////////////////////////////////////////////////////////////////////////////
   	  // TPARTNER ///////////////////////////////////////////////////////////////////////////////
   	  //////////////////////////////////////////////////////////////////////////////////////////////
   	 String   tpartner_nazpart = "";
   	 /**
   	  * Filled by ctrl_partner from the matched tpartner row: name from nazpart1, plus vlapart and
   	  * pdvbroj.
   	  */
   	 String   tpartner_pdvbroj = "";
   	 int      tpartner_vlapart = 0 ;
   	 //////////////////////////////////////////////////////////////////////////////////////////////
	  //////////////////////////////////////////////////////////////////////////////////////////////
	  // TVALUTE ///////////////////////////////////////////////////////////////////////////////
	  //////////////////////////////////////////////////////////////////////////////////////////////
	  public String tvaluta_kratval = "";
	  /**
	   * Unit count of the currency, read by ctrl_sifval. ctrl_tecaj divides the middle rate by it,
	   * so ctrl_sifval must run first; a stored 0 makes the double division give infinity or NaN.
	   */
	  public double tvaluta_jedinica= 0;
	  public double tvaluta_tecaj   = 0 ;
	  /**
	   * Rate for one currency unit, computed in ctrl_tecaj and used by the w_ratad focus handler
	   * to turn the local amount into a foreign one.
	   */
	  public double Rac_dev_tecaj   = 0d;
	  /**
	   * Fallback currency code, used when the SIFVAL option in the constructor does not parse as
	   * an integer. It becomes the initial value of w_sifval.
	   */
	  public int    w_sifraval    = 978;
	  //////////////////////////////////////////////////////////////////////////////////////////////
	  // inicijalizacija objekta
	   public In05p01_2(String[] args,In05p01 prnt) throws ParseException {
		// The title reads args[7] and args[8] outside any try, so args needs at least 9 elements
		// or the constructor throws ArrayIndexOutOfBoundsException. Indexes 9 and 10 are guarded
		// below.
		super.setTitle(Fun.Convert("Promjena glave ugovora za investiciju : "+args[7]+" - "+args[8].trim()));   
	    p_poduzece = args[0];	       // tekuce poduzece 
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];	   // tekuca godina
	    p_status   = args[5];
	    p_operater = args[6]; 	   // operater
	    dateFormat     = "dd/MM/yyyy";
  	    f1=this;
  	    parent=prnt;
	    try{
	    	// A non-numeric investment code falls back to 0, which then appears in every WHERE
	    	// clause built with p_sifrai.
	    	p_sifrai     = Integer.parseInt(args[7]); // sifra investicije
	    }catch(Exception ep){
	    	p_sifrai     = 0;
	    }
	    p_nazivi = args[8];	       // naziv investicje
	    try{
	       // With fewer than 10 args the contract code becomes a single space; citaj_podatke trims
	       // it before binding.
	       p_ugovor = args[9];	       // sifra ugovora
	    }catch(Exception ep){
	       p_ugovor= " "; 	   // sifra ugovora	
	    }
	    try{
	      // A missing or non-numeric partner key becomes 0, and the p_sifpart > 0 test at the end
	      // of the constructor then skips loading the contract.
	      p_sifpart = Integer.parseInt(args[10]); // kljuc partnerta	      
	    }catch(Exception ep){
		  p_sifpart=0;  // kljuc partnerta
	    }
	      
    	try { 			
    		// If config loading fails, the error is only printed and the option lookups below
    		// still run.
    		IniXml.IniXml();    
    	} catch(Exception ep){ ep.printStackTrace();}    		
    	helpDirectory  		= IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory  	= IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory  		= IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath  		= IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver  			= IniXml.opcije.get("dbDriver","N/A");
    	dbUrl     			= IniXml.opcije.get("dbUrl","N/A");
    	dbUser    			= IniXml.opcije.get("dbUser","N/A");
    	dbPassword  		= IniXml.opcije.get("dbPassword","N/A");  
    	dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  	  try {
  		String databaseDriverName =  dbDriver;
        // Loads the driver class by name and then connects. On failure the error is printed and
        // con stays null for the code that follows.
        Class.forName(databaseDriverName).newInstance();	        
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  }		  
     //////////////////////////////////////////////////////////////////////////////////////////////
 	 try{
		// Reads the default currency code from the SIFVAL check for this company. Only
		// NumberFormatException is caught here, so any other exception from GetCheck leaves the
		// constructor.
		w_sifraval = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"In04p01_1","SIFVAL").trim());
	 }catch(NumberFormatException e){
		w_sifraval=  978;
	 }
 	 //////////////////////////////////////////////////////////////////////////////////////////////
	    setSize(800,600);
	    Fun.center(this);
	    // Closing the window closes the connection first and then refreshes the parent. Both sit
	    // in one try, so if close() throws, pomrefresh is skipped and the error is discarded.
	    this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	    	try{
	    		con.close();
	    		parent.pomrefresh();
	    	}catch(Exception e1){
	    	}
	      }
	    });		    
	    ////////////////////////////////////////////////////////////////////////////////
	    w_komentar = new JTextArea(2,50);
		// Two rows by 50 columns with line wrapping; citaj_podatke and citaj_stavku load the
		// stored comment into it.
		w_komentar.setLineWrap(true);  
		w_komentar.setText(" ");
		////////////////////////////////////////////////////////////////////////////////
 	    DecimalFormat f_sifrai = new DecimalFormat("#######0");
	    w_sifrai = new JFormattedTextField(f_sifrai);
	    w_sifrai.setValue( new Integer(0)); 
	    ////////////////////////////////////////////////////////////////////////////////
	    
	    MaskFormatter f_datoteka = new MaskFormatter("****************************************************************************************************");
	    // Each '*' in a MaskFormatter pattern accepts any character, so the field allows one
	    // character per placeholder. The same rule gives w_sifugo below its 10-character limit.
	    w_datoteka	 = new JFormattedTextField(f_datoteka);
	    w_datoteka.setValue(new String(""));
	    ////////////////////////////////////////////////////////////////////////////////
	    MaskFormatter f_sifugo = new MaskFormatter("**********");
	    w_sifugo	 = new JFormattedTextField(f_sifugo);
	    w_sifugo.setValue(new String(""));
	    JLabel l_sifugo = new JLabel(Fun.Convert("Šifra ugovora"));
	    w_sifugo.setToolTipText(Fun.Convert("Šifra ugovora"));
	    w_sifugo.setColumns(8);  	
	    ////////////////////////////////////////////////////////////////////////////////
 	    DecimalFormat f_vrugo = new DecimalFormat("#0");
	    // Contract type field with an integer format. ctrl_vrugo accepts only 1 or 2.
	    w_vrugo	 = new JFormattedTextField(f_vrugo);
	    w_vrugo.setValue( new Integer(0)); 
	    w_vrugo.setHorizontalAlignment(JTextField.RIGHT);	
	    JLabel l_vrugo = new JLabel(Fun.Convert("Vrsta ugovora"));
	    w_vrugo.setToolTipText(Fun.Convert("Vrsta ugovora"));
	    w_vrugo.setColumns(1);  	
     ////////////////////////////////////////////////////////////////////////////////
	 	DecimalFormat f_sifpart = new DecimalFormat("#####0");	 	
	    w_sifpart = new JFormattedTextField(f_sifpart);	
	    w_sifpart.setValue(new Integer(0)); 
	    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);	
	    JLabel l_sifpart = new JLabel(Fun.Convert("Kupac"));
	    w_sifpart.setToolTipText(Fun.Convert("Kupac"));
	    w_sifpart.setColumns(5);  	 
	  ////////////////////////////////////////////////////////////////////////////////
	    w_datugo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datugo.setValue(new Date());
	    JLabel l_datugo = new JLabel(Fun.Convert("Datum ugovora"));
	    w_datugo.setToolTipText(Fun.Convert("Datum ugovora"));
	    w_datugo.setColumns(7);
      ////////////////////////////////////////////////////////////////////////////////
	    w_datudo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datudo.setValue(new Date());
	    JLabel l_datudo = new JLabel(Fun.Convert("Datum dospijeća"));
	    w_datudo.setToolTipText(Fun.Convert("Datum dospijeća"));
	    w_datudo.setColumns(7);
	  ////////////////////////////////////////////////////////////////////////////////
	    w_datzav  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datzav.setValue(new Date());
	    JLabel l_datzav = new JLabel(Fun.Convert("Datum završetka"));
	    w_datzav.setToolTipText(Fun.Convert("Datum završetka"));
	    w_datzav.setColumns(7);
	  ////////////////////////////////////////////////////////////////////////////////	  
 	    DecimalFormat f_brsta = new DecimalFormat("##0");
	    w_brsta = new JFormattedTextField(f_brsta);
	    w_brsta.setValue( new Integer(0)); 
	    w_brsta.setHorizontalAlignment(JTextField.RIGHT);	
	    JLabel l_brsta = new JLabel(Fun.Convert("Rb."));
	    w_brsta.setToolTipText(Fun.Convert("Redni broj stavke računa"));
	    w_brsta.setColumns(2);  	
	    w_brsta.setEnabled(false);
	    w_brsta.setEditable(false);
	    ////////////////////////////////////////////////////////////////////////////////	  
 	    DecimalFormat f_sifrad = new DecimalFormat("#####0");
	    w_sifrad = new JFormattedTextField(f_sifrad);
	    w_sifrad.setValue( new Integer(0)); 
	    w_sifrad.setHorizontalAlignment(JTextField.RIGHT);	
	    JLabel l_sifrad = new JLabel(Fun.Convert("Radovi"));
	    w_sifrad.setToolTipText(Fun.Convert("Vrsta radova koji se obavljaju"));
	    w_sifrad.setColumns(5);  	
    ///////////////////////////////////////////////////////////////////////////////	
 	    DecimalFormat f_ratak = new DecimalFormat("####,##0.000");
	    w_ratak  = new JFormattedTextField(f_ratak);
	    w_ratak.setValue( new Double(0));
	    w_ratak.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_ratak = new  JLabel(Fun.Convert("Iznos"));
	    w_ratak.setToolTipText(Fun.Convert("Iznos"));
	    w_ratak.setColumns(8);
     ////////////////////////////////////////////////////////////////////////////////
 	    DecimalFormat f_sifval = new DecimalFormat("##0");
	    w_sifval = new JFormattedTextField(f_sifval);
	    w_sifval.setValue(new Integer(w_sifraval)); 
	    w_sifval.setHorizontalAlignment(JTextField.RIGHT);	
	    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
	    w_sifval.setToolTipText(Fun.Convert("Šifra valute"));
	    w_sifval.setColumns(3);  	
	/////////////////////////////////////////////////////////////////////////////////	  
 	    DecimalFormat f_ratad = new DecimalFormat("####,##0.000");
	    w_ratad  = new JFormattedTextField(f_ratad);
	    w_ratad.setValue( new Double(0));
	    w_ratad.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_ratad = new JLabel(Fun.Convert("Iznos dev."));
	    w_ratad.setToolTipText(Fun.Convert("Iznos devizno"));
	    w_ratad.setColumns(8);	
	 ////////////////////////////////////////////////////////////////////////////////
 	    DecimalFormat f_osnov23 = new DecimalFormat("####,##0.000");
	    w_osnov23  = new JFormattedTextField(f_osnov23);
	    w_osnov23.setValue( new Double(0));
	    w_osnov23.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_osnov23 = new JLabel(Fun.Convert("Osn.23%"));
	    w_osnov23.setToolTipText(Fun.Convert("Osnovica 23%"));
	    w_osnov23.setColumns(8);
		////////////////////////////////////////////////////////////////////////////////	  
 	    DecimalFormat f_pdv23 = new DecimalFormat("####,##0.000");
	    w_pdv23  = new JFormattedTextField(f_pdv23);
	    w_pdv23.setValue( new Double(0));
	    w_pdv23.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_pdv23 = new JLabel(Fun.Convert("Pdv 23%"));
	    w_pdv23.setToolTipText(Fun.Convert("Pdv 23%"));
	    w_pdv23.setColumns(8);	
	 ////////////////////////////////////////////////////////////////////////////////
 	    DecimalFormat f_osnov25 = new DecimalFormat("####,##0.000");
	    w_osnov25  = new JFormattedTextField(f_osnov25);
	    w_osnov25.setValue( new Double(0));
	    w_osnov25.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_osnov25 = new JLabel(Fun.Convert("Osn.25%"));
	    w_osnov25.setToolTipText(Fun.Convert("Osnovica 25%"));
	    w_osnov25.setColumns(8);
		////////////////////////////////////////////////////////////////////////////////	  
 	    DecimalFormat f_pdv25 = new DecimalFormat("####,##0.000");
	    w_pdv25  = new JFormattedTextField(f_pdv25);
	    w_pdv25.setValue( new Double(0));
	    w_pdv25.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_pdv25 = new JLabel(Fun.Convert("Pdv 25%"));
	    w_pdv25.setToolTipText(Fun.Convert("Pdv 25%"));
	    w_pdv25.setColumns(8);	
	////////////////////////////////////////////////////////////////////////////////
	    DecimalFormat f_osnov22 = new DecimalFormat("####,##0.000");
	    w_osnov22  = new JFormattedTextField(f_osnov22);
	    w_osnov22.setValue( new Double(0));
	    w_osnov22.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_osnov22 = new JLabel(Fun.Convert("Osn.22%"));
	    w_osnov22.setToolTipText(Fun.Convert("Osnovica 22%"));
	    w_osnov22.setColumns(8); 
	    ////////////////////////////////////////////////////////////////////////////////	  
	    DecimalFormat f_pdv22 = new DecimalFormat("####,##0.000");
	    w_pdv22  = new JFormattedTextField(f_pdv22);
	    w_pdv22.setValue( new Double(0));
	    w_pdv22.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_pdv22 = new JLabel(Fun.Convert("Pdv 22%"));
	    w_pdv22.setToolTipText(Fun.Convert("Pdv 22%"));
	    w_pdv22.setColumns(8); 
	 ////////////////////////////////////////////////////////////////////////////////
	    DecimalFormat f_osnov10 = new DecimalFormat("####,##0.000");
	    w_osnov10  = new JFormattedTextField(f_osnov10);
	    w_osnov10.setValue( new Double(0));
	    w_osnov10.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_osnov10 = new JLabel(Fun.Convert("Osn.10%"));
	    w_osnov10.setToolTipText(Fun.Convert("Osnovica 10%"));
	    w_osnov10.setColumns(8); 
	    ////////////////////////////////////////////////////////////////////////////////	  
	    DecimalFormat f_pdv10 = new DecimalFormat("####,##0.000");
	    w_pdv10  = new JFormattedTextField(f_pdv10);
	    w_pdv10.setValue( new Double(0));
	    w_pdv10.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_pdv10 = new JLabel(Fun.Convert("Pdv 10%"));
	    w_pdv10.setToolTipText(Fun.Convert("Pdv 10%"));
	    w_pdv10.setColumns(8); 	
	 ////////////////////////////////////////////////////////////////////////////////
	    DecimalFormat f_osnov0   = new DecimalFormat("####,##0.000");
	    w_osnov0  = new JFormattedTextField(f_osnov0);
	    w_osnov0.setValue( new Double(0));
	    w_osnov0.setHorizontalAlignment(JTextField.RIGHT);	 	
	    JLabel l_osnov0  = new JLabel(Fun.Convert("Osn.0%"));
	    w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%"));
	    w_osnov0.setColumns(8); 
	    ////////////////////////////////////////////////////////////////////////////////	  
	    Csifpart = new Tpartner_Combo(w_sifpart,15, p_poduzece);
	    Cvrugo = new VrstaUgovora_Combo(w_vrugo,15,Integer.parseInt(p_poduzece));	
		Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(p_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));
	    Csifrad = new I_Tradovi_Combo(w_sifrad,15,p_poduzece);	
		Csifrad.setToolTipText(Fun.Convert("Izaberi investiciju"));
	 ////////////////////////////////////////////////////////////////////////
    // ukupno
    ////////////////////////////////////////////////////////////////////////
    DecimalFormat f_ukupno = new DecimalFormat("####,##0.000");
    w_ukupno  = new JFormattedTextField(f_ukupno);
    w_ukupno.setValue( new Double(0));
    w_ukupno.setHorizontalAlignment(JTextField.RIGHT);	 	
    JLabel l_ukupno = new JLabel(Fun.Convert("Ukupno"));
    w_ukupno.setToolTipText(Fun.Convert("Ukupno"));
    w_ukupno.setColumns(7);
    // Read-only total. citaj_podatke sets it to the sum of ratak over all loaded items.
    w_ukupno.setEditable(false); 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // poruka
    ////////////////////////////////////////////////////////////////////////////////////////////////
    poruka   = new  JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker()); 
    // naci broj stavke
    w_broj_stavke = 1;
    // Starts at item 1; citaj_broj_stavke at the end of the constructor recomputes the next free
    // number from the table.
    w_brsta.setValue( new Integer(w_broj_stavke));
    linija   = new  JLabel("_______________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());
    linija1   = new  JLabel("_______________________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());
    
    // When the contract code field is read-only, focus is passed straight on to the work code
    // field.
    w_sifugo.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {  
      	if(!w_sifugo.isEditable()){
    		w_sifrad.requestFocus(); 
    	}
      }
    });
    //////////////////////////////////////////////////////////
    // ctrl_1 
    //////////////////////////////////////////////////////////
    w_sifrad.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {  
     	 ctrl_glava();
      }
    });  

    // Entering the amount field looks up the chosen work and stores its name in w_nazrad, or shows
    // an error.
    w_ratak.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {  
        	ctrl_sifrad();
        }
      });  

    w_ratad.addFocusListener(new FocusAdapter() {
        // Fills the foreign amount only when the field is still 0. Both lookups must succeed
        // first, and ctrl_sifval must come before ctrl_tecaj because the rate is divided by the
        // unit count that ctrl_sifval reads.
        public void focusGained(FocusEvent e) {    
        	if(!ctrl_sifval()) return;
        	if(!ctrl_tecaj()) return;
        	if(MyDouble.parseDouble(w_ratad.getText().trim())==0){	
            	double pom_iznos  = MyDouble.parseDouble(w_ratak.getText().trim());
            	Fun.MyDebug("tecaj ="+Rac_dev_tecaj);
            	// Example: a middle rate of 750 for 100 units gives Rac_dev_tecaj 7.5, so an
            	// amount of 1500 gives round(1500 / 7.5, 2) = 200.00.
            	double pom_iznosd = Fun.round(pom_iznos/Rac_dev_tecaj,2);
            	Fun.MyDebug("tecaj1 ="+pom_iznosd);
            	w_ratad.setValue( new Double(pom_iznosd));
        	}
        }
      });  

    // Entering either tax base field splits the amount into base and tax, but only while both
    // fields of that rate are still zero.
    w_osnov23.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {  
        	ctrl_osnov23();
        }
      });  

    w_osnov25.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {  
        	ctrl_osnov25();
        }
      });  
    
      //////////////////////////////////////////////////////////////////////
      // jtable
      //////////////////////////////////////////////////////////////////////
    
      // unesi podatke u jtable
      Object[][] stats = getFileStats();
      // create table
      jt = new JTable(stats, titles) {
    	  // Cells are never editable. Data reaches the table only through setValueAt in
    	  // citaj_podatke and clear_table.
    	  public boolean isCellEditable(int rowIndex, int mColIndex) {
    		  return false;
    	  }
      };
      // With auto-resize off, the preferred widths set below are kept and the scroll pane scrolls
      // horizontally when they exceed its width.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setSelectionBackground(new Color(221,255,242));
      // Only single cells can be selected; getSelectedRow still returns the row of the selected
      // cell, and the Ispravak handler relies on that.
      jt.setRowSelectionAllowed(false);
      jt.setColumnSelectionAllowed(false);
      jt.setCellSelectionEnabled(true);
      // podesi font zaglavlja
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
        
      // dodaj multiline header-renderer 
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // One header renderer instance is shared by all six columns.
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) {
    	  ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
      }
      // definiraj sirinu kolona jtable
      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      jt.getColumnModel().getColumn(2).setPreferredWidth(350);
      jt.getColumnModel().getColumn(3).setPreferredWidth(90);
      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      jt.getColumnModel().getColumn(5).setPreferredWidth(90);
      
      // kune
      // za decimalni part
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      // renderes
      
      // right renderer
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      // Plain renderers for alignment: item number and work code go right, name goes left,
      // currency goes centre.
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      
      // left renderer
      DefaultTableCellRenderer left = new DefaultTableCellRenderer();
      left.setHorizontalAlignment(SwingConstants.LEFT);
      
      // center renderer
      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);
      
      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);

      TableColumn c1 = jt.getColumnModel().getColumn(1);
      c1.setCellRenderer(right);
      
      TableColumn c2 = jt.getColumnModel().getColumn(2);
      c2.setCellRenderer(left);
      
      TableColumn c3 = jt.getColumnModel().getColumn(3);
      // Columns 3 and 5 use DecimalRenderer, which casts to Double, so these cells must hold a
      // Double or null.
      c3.setCellRenderer(new DecimalRenderer(kune));
      
      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(centar);
      
      TableColumn c5 = jt.getColumnModel().getColumn(5);
      c5.setCellRenderer(new DecimalRenderer(kune));
      
      
      // add the table to the frame
      JScrollPane jsp = new JScrollPane(jt);
      
      // pane 
      JPanel textControlsPane = new JPanel();
      
    // definicija botuna
    
      wok = new JButton("OK");
      JButton wispravak = new JButton("Ispravak");
      JButton wbrisanje = new JButton("Brisanje");
      JButton wstavka = new JButton("Stavka");
      JButton wstampa = new JButton("Štampa");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp 	  = new JButton(Fun.Convert("Pomo}"));
      //setnemonics
      wok.setMnemonic(KeyEvent.VK_O);
      wispravak.setMnemonic(KeyEvent.VK_I);
      wbrisanje.setMnemonic(KeyEvent.VK_B);
      wstampa.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);
      //////////////////////////////////////////////////////////////////////
      // buttons
      //////////////////////////////////////////////////////////////////////
      wkomentar   = new JButton("Komentar");
      wkomentar.setMnemonic(KeyEvent.VK_K);
      w_select_doc 	  = new JButton("Dokument");
      w_select_doc.setMnemonic(KeyEvent.VK_K);
      w_select_doc.setToolTipText("Dokument="+w_datoteka.getText().trim()+"==");
      //////////////////////////////////////////////////////////////////////////////////////////////
     
      wok.addActionListener(new ActionListener() {
		    // Saves the header: validates, switches the connection to manual commit, runs
		    // ins_data, and commits only if it returned true. A false result is turned into an
		    // exception so the rollback path below handles it.
		    public void actionPerformed(ActionEvent e) { 
		    	poruka.setText(" ");
		    	if(ctrl_all()){
		    		poruka.setText(" ");	 
					try{
		 				// The connection is fetched again from IniXml before the transaction, so
		 				// con may no longer be the one opened in the constructor.
		 				con = IniXml.getConnection();
		 				con.setAutoCommit(false);
			    		if(ins_data()){}
		 				else throw new Exception(" Greska kod dodavanja  !!");
						con.commit();
					}catch (Exception sqle) { 				
						// Rolls back, restores auto-commit and shows the exception text in an
						// error dialog; anything thrown during this cleanup is swallowed.
						try{
							con.rollback();
							con.setAutoCommit(true);
						    System.out.println("rollback");
						    Fun.ErrDialog(null, sqle.getLocalizedMessage());
						}catch(Exception e1){}			   
					}
					// Auto-commit is restored on both paths, so later lookups on con commit on
					// their own again.
					try{
						con.setAutoCommit(true);						
					}catch(Exception e1){}			    	
		    	}
		    }
		  }
		);        
      
		w_select_doc.addActionListener(new ActionListener() {
		    // select_doc returns three spaces when the dialog is cancelled, so the trimmed test
		    // clears the document path; otherwise the full path goes into w_datoteka and the
		    // tooltip.
		    public void actionPerformed(ActionEvent e) { 
		    	String pom= select_doc("");
		    	if(pom.trim().compareTo("")!=0){
		    		w_datoteka.setText(pom);
		    		w_select_doc.setToolTipText("Dokument="+w_datoteka.getText().trim()+"==");
		    	}else{
		    		w_datoteka.setText("");
		    	}
		    }
		  }
		);        
      
		wispravak.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 	
		    	poruka.setText(" ");
		    	// Ispravak loads the item shown in the selected table row into the item fields;
		    	// with no selection it only shows a message.
		    	int yk=jt.getSelectedRow();
			    try {
			    	if(yk>-1){
			    		citaj_stavku(yk);
			    	}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
			    	}
			     }catch (Exception ep) { ep.printStackTrace();}			         
		    }
		  }
		);	
		
		
		wbrisanje.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 
		    	poruka.setText(" ");
		    	try {
		    		// A work code of 0 means no item is loaded, since clear_stavka resets it to 0
		    		// and only citaj_stavku sets it from a row. Otherwise the user must confirm,
		    		// and brisi_stavku runs in one transaction with the same commit and rollback
		    		// handling as OK.
		    		if(Integer.parseInt(w_sifrad.getText().trim())== 0){
		    			poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));		
		    		}else
		    			if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"))){
		    				try{
		    					con.setAutoCommit(false);
				    			if(brisi_stavku()){}
				 				else throw new Exception(" Greska kod brisanje  !!");
								con.commit();
						    	// After a committed delete the parent list is refreshed;
						    	// brisi_stavku has already reloaded this form.
						    	if(parent!=null)parent.pomrefresh();
							}catch (Exception sqle) { 				
								try{
									con.rollback();
									con.setAutoCommit(true);
								    System.out.println("rollback");
								    Fun.ErrDialog(null, sqle.getLocalizedMessage());
								}catch(Exception e1){}			   
							}
							try{
								con.setAutoCommit(true);						
							}catch(Exception e1){}			    	
		    			}
				 	
		    } catch (Exception ep) { ep.printStackTrace(); } 		          		    
		 }
		});

		wstavka.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 
		    	// The Stavka button only clears the status line.
		    	poruka.setText(" ");
		    }
		  }
		);
		
		//action listener za wstampa			    
		 wstampa.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) { 
				//deklaracija varijabli    
		    	String par[] = { "","","","","","","","","","","","","" };
		    	par[0]= p_poduzece; 
		     	par[1]= p_nivo;
		     	par[2]= p_skladiste;
		     	par[3]= p_trgovina;		     	
		     	par[4]= p_godina;
		     	par[5]= p_status;
		     	par[6]= "In05p01_3";	     	     	
		       try {
   					par[6]= p_operater;
   					par[7]= p_sifrai +" ";
   					par[8]= p_nazivi;
   					par[9]= w_sifugo.getText();   					
   					par[10]= w_sifpart.getText();
                	par[11]="0"; 
					if(Fun.DaNeDialog(f1," Samo iznosi u donaćoj valuti ?")){
						par[11]="1";
					}
					In05p01_5 myprg = new In05p01_5(); 
					// The print program is started through its main method on a new instance, with
					// this parameter array.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
			    }catch (Exception ep) { 
			    	ep.printStackTrace();
				}		          		    
		    }
		  }
		);

		
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 
		    	// Clear recomputes the next free item number, unlocks the work code, drops the
		    	// loaded-item flag and zeroes the item fields, so focus lands on an empty work
		    	// code.
		    	citaj_broj_stavke();
		    	w_brsta.setValue( new Integer(w_broj_stavke));
		    	w_sifrad.setEditable(true);
		    	w_sifrad.setEnabled(true);
		    	w_ispravak=0;
		    	clear_stavka();
		    	w_sifrad.requestFocus();
		    } //public void actionPerformed(ActionEvent e)
		  } // ActionListener()
		); //  wcancel.addActionListener(new ActionListener()
		//action_listener za whelp
		whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {    
            	// The help path is built from helpDirectory and w_prghelp and handed to Fun.run;
            	// failures are only printed.
            	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			    // odskoci na pdf
			    try {
			    	Fun.run(ppp);
			    } catch (Exception e) {
					e.printStackTrace();
				}
		    } //public void actionPerformed(ActionEvent e)
		  } // ActionListener()
		); //  whelp.addActionListener(new ActionListener()
        /////////////////////////////////////////////////////////////////////////////////
        // wkomentar 
        ////////////////////////////////////////////////////////////////////////////////
        wkomentar.addActionListener(new ActionListener() {
   		public void actionPerformed(ActionEvent e) {    			
   					
   		}
   	}); 

		//////////////////////////////////////////////////////////////////////////////////////////////    		
	    // poruka 
	    //////////////////////////////////////////////////////////////////////////////////////////////
		JPanel por = new JPanel();
		// Single-cell grid holding the status label; the form layout places it just above the OK
		// button.
		por.setLayout(new GridLayout());
		por.add(poruka);
		// dodaj i panel u grid
		por.setPreferredSize(new Dimension(590,20));	    
	    // xmform with formattedtext	
	    String [] constraints = {
	    		"l_sifugo.top=form.top+15" 			, "l_sifugo.left=linija.left",
	    		"w_sifugo.top=l_sifugo.top" 		, "w_sifugo.left=l_sifugo.right+30",	    		
	    		"l_vrugo.top=l_sifugo.top"  		, "l_vrugo.right=l_datudo.right",	    		
	    		"w_vrugo.top=l_vrugo.top"			, "w_vrugo.left=w_datudo.left",
	    		"Cvrugo.top=l_vrugo.top"			, "Cvrugo.left=w_vrugo.right+30",	    		
	    		"l_datugo.top=l_sifugo.bottom+10"	, "l_datugo.left=l_sifugo.left",
	    		"w_datugo.top=l_datugo.top" 		, "w_datugo.left=w_sifugo.left",	    		
	    		"l_datudo.top=l_sifugo.bottom+10"	, "l_datudo.left=w_datugo.right+20",
	    		"w_datudo.top=l_datudo.top" 		, "w_datudo.left=l_datudo.right+20",	    		
	    		"l_datzav.top=l_sifugo.bottom+10"	, "l_datzav.left=w_datudo.right+20",
	    		"w_datzav.top=l_datzav.top" 		, "w_datzav.left=l_datzav.right+20",	    		
	    		"l_sifpart.top=l_datugo.bottom+10" 	, "l_sifpart.left=linija.left",
	    		"w_sifpart.top=l_sifpart.top" 		, "w_sifpart.left=w_sifugo.left",	    		
	    		"Csifpart.top=l_sifpart.top" 	    , "Csifpart.left=l_datudo.left",
	    		"w_select_doc.top=l_sifpart.top"  	, "w_select_doc.right=w_datzav.right",    		
	    		"linija.top=l_sifpart.bottom" 		, "linija.hcenter=form.hcenter",
	    		"l_brsta.top=linija.bottom"   	    , "l_brsta.left=form.left+60",	    		
	    		"w_brsta.top=l_brsta.bottom+5"      , "w_brsta.left=form.left+60",
	    		"l_sifrad.top=linija.bottom"    	, "l_sifrad.left=w_brsta.right+10",	    		
	    		"w_sifrad.top=l_sifrad.bottom+5"    , "w_sifrad.left=l_sifrad.left",
	    		"Csifrad.top=w_sifrad.top"        	, "Csifrad.left=w_sifrad.right+5",
	    		"Csifrad.right=Csifrad.left+200"   	, "l_ratak.top=linija.bottom", 
	    		"l_ratak.left=Csifrad.right+10"  	, "w_ratak.top=l_ratak.bottom+5",
	    		"w_ratak.left=l_ratak.left" 		, "l_sifval.top=linija.bottom",	    		
	    		"l_sifval.left=w_ratak.right+10" 	, "w_sifval.top=l_sifval.bottom+5",
	    		"w_sifval.left=l_sifval.left" 		, "Csifval.top=l_sifval.bottom+5",
	    		"Csifval.left=w_sifval.right+5" 	, "Csifval.right=Csifval.left+100",
	    		"l_ratad.top=linija.bottom" 		, "l_ratad.left=Csifval.right+10",
	    		"w_ratad.top=l_ratad.bottom+5" 		, "w_ratad.left=l_ratad.left",
	    		
	    		"l_osnov25.top=w_brsta.bottom+10" 	, "l_osnov25.left=form.left+5",
	    		"w_osnov25.top=l_osnov25.top" 		, "w_osnov25.left=l_osnov25.right+8",
	    		"l_pdv25.top=l_osnov25.bottom+10" 	, "l_pdv25.left=l_osnov25.left",
	    		"w_pdv25.top=l_pdv25.top" 			, "w_pdv25.left=w_osnov25.left",
	    		
	    		"l_osnov23.top=w_brsta.bottom+10" 	, "l_osnov23.left=w_osnov25.right+8",
	    		"w_osnov23.top=l_osnov23.top" 		, "w_osnov23.left=l_osnov23.right+8",
	    		"l_pdv23.top=l_osnov23.bottom+10" 	, "l_pdv23.left=l_osnov23.left",
	    		"w_pdv23.top=l_pdv23.top" 			, "w_pdv23.left=w_osnov23.left",
	    		
	    		"l_osnov22.top=w_brsta.bottom+10" 	, "l_osnov22.left=w_osnov23.right+8",
	    		"w_osnov22.top=l_osnov22.top" 		, "w_osnov22.left=l_osnov22.right+8",
	    		"l_pdv22.top=l_osnov22.bottom+10" 	, "l_pdv22.left=l_osnov22.left",
	    		"w_pdv22.top=l_pdv22.top" 			, "w_pdv22.left=w_osnov22.left",
	    		
	    		"l_osnov10.top=w_brsta.bottom+10" 	, "l_osnov10.left=w_osnov22.right+8",
	    		"w_osnov10.top=l_osnov10.top" 		, "w_osnov10.left=l_osnov10.right+8",
	    		"l_pdv10.top=l_osnov10.bottom+10" 	, "l_pdv10.left=l_osnov10.left",
	    		"w_pdv10.top=l_pdv10.top" 			, "w_pdv10.left=w_osnov10.left",
	    		
	    		"l_osnov0.top=w_brsta.bottom+10" 	, "l_osnov0.left=w_osnov10.right+8",
	    		"w_osnov0.top=l_osnov0.top" 		, "w_osnov0.left=l_osnov0.right+8",	 
	    		"wkomentar.top=w_osnov0.bottom+10", "wkomentar.left=w_osnov0.left",	    		
	    		   		
	    		"jsp.top=w_pdv23.bottom+20" 		, "jsp.left=form.left",
	    		"jsp.right=form.right" 				, "jsp.bottom=l_ukupno.top-10" ,	    		
	    		
	    		"l_ukupno.bottom=por.top-10" 	    , "l_ukupno.right=w_ukupno.left-20",
	    		"w_ukupno.top=l_ukupno.top"  		, "w_ukupno.right=jsp.right-20",
	    		
	    		"por.bottom=wok.top-4" 				, "por.hcenter=form.hcenter",
	    		
	    		"wok.bottom=form.bottom-8"  			, "wok.left=form.left+300",	    		
	    		"wstampa.bottom=form.bottom-8"		, "wstampa.top=wok.top",
	    		"wstampa.left=wok.right+4"			, "whelp.bottom=wok.bottom",
	    		"whelp.top=wok.top"					, "whelp.left=wstampa.right+4"
	    		
	    }; //String [] constraints
	    // create a layout manager with the given constraints
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    // for debugging, if you want
	    mfm.setDebug(false);
	    // main pane to the layout
	    textControlsPane.setLayout(mfm);
	    // XmFormLayout has already been given the constraint list built above, which places each
	    // component by name relative to other components and to the form edges. For example,
	    // l_datudo sits 20 to the right of w_datugo, and jsp stretches from below w_pdv23 to above
	    // l_ukupno.
	    textControlsPane.setPreferredSize(new Dimension(300,300));
	    // add some components to the panel
	    textControlsPane.add("l_sifugo", l_sifugo);
	    textControlsPane.add("w_sifugo", w_sifugo);
	    
	    textControlsPane.add("l_vrugo", l_vrugo);
	    textControlsPane.add("w_vrugo", w_vrugo);
   	    textControlsPane.add("Cvrugo",Cvrugo); 	  

	    textControlsPane.add("l_datugo", l_datugo);
	    textControlsPane.add("w_datugo", w_datugo);
	    
	    textControlsPane.add("l_datudo", l_datudo);
	    textControlsPane.add("w_datudo", w_datudo);
	    
	    textControlsPane.add("l_datzav", l_datzav); 
	    textControlsPane.add("w_datzav", w_datzav);
	    textControlsPane.add("l_sifpart", l_sifpart);
	    textControlsPane.add("w_sifpart", w_sifpart);
	    textControlsPane.add("Csifpart",Csifpart); 
	    textControlsPane.add("w_select_doc", w_select_doc);
	    textControlsPane.add("linija",linija);
	    textControlsPane.add("l_brsta", l_brsta);
	    textControlsPane.add("w_brsta", w_brsta);
	    textControlsPane.add("l_sifrad", l_sifrad);
	    textControlsPane.add("w_sifrad", w_sifrad);
	    textControlsPane.add("Csifrad",Csifrad); 

	    textControlsPane.add("l_ratak", l_ratak);
	    textControlsPane.add("w_ratak", w_ratak);
	    
	    textControlsPane.add("l_sifval", l_sifval);
	    textControlsPane.add("w_sifval", w_sifval);
	    textControlsPane.add("Csifval",Csifval); 
	    
	    textControlsPane.add("l_ratad", l_ratad);
	    textControlsPane.add("w_ratad", w_ratad);
	    
	    textControlsPane.add("l_osnov25", l_osnov25);
	    textControlsPane.add("w_osnov25", w_osnov25);
	    textControlsPane.add("l_pdv25", l_pdv25);
	    textControlsPane.add("w_pdv25", w_pdv25);

	    textControlsPane.add("l_osnov23", l_osnov23);
	    textControlsPane.add("w_osnov23", w_osnov23);  
	    textControlsPane.add("l_pdv23", l_pdv23);
	    textControlsPane.add("w_pdv23", w_pdv23);

	    textControlsPane.add("l_osnov22", l_osnov22);
	    textControlsPane.add("w_osnov22", w_osnov22);  
	    textControlsPane.add("l_pdv22", l_pdv22);
	    textControlsPane.add("w_pdv22", w_pdv22);

	    textControlsPane.add("l_osnov10", l_osnov10);
	    textControlsPane.add("w_osnov10", w_osnov10); 		    	
	    textControlsPane.add("l_pdv10", l_pdv10);
	    textControlsPane.add("w_pdv10", w_pdv10);
	    textControlsPane.add("l_osnov0", l_osnov0);
	    textControlsPane.add("w_osnov0", w_osnov0);	    
	    textControlsPane.add("wkomentar", wkomentar);
	    textControlsPane.add("jsp",jsp);
	    textControlsPane.add("l_ukupno", l_ukupno);  
	    textControlsPane.add("w_ukupno", w_ukupno); 	    
	    textControlsPane.add("por",por);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    textControlsPane.add("wstampa",wstampa);
	    //////////////////////////////////////////////////////////////////////////////////////////////    		
	    //content into panes
	    setContentPane(textControlsPane);
	    // Loading must come after the table is built, because citaj_podatke writes into jt.
	    // citaj_broj_stavke then sets w_broj_stavke from the filled table, or to 1 when nothing
	    // was loaded.
	    if(p_sifpart>0) citaj_podatke();
		citaj_broj_stavke();
	  } // public In05p01_2(String[] args,In05p01 prnt)
     /////////////////////////////////////////////////////////////////////////////
     //                 action listeners
     /////////////////////////////////////////////////////////////////////////////
     public void actionPerformed(ActionEvent e){}
     //////////////////////////////////////////////////////////////////////////////
     // KONTROLA podataka
     //////////////////////////////////////////////////////////////////////////////
     private boolean ctrl_glava(){
        // The checks run in order and stop at the first failure, so only one message shows and
        // focus goes to the first bad field. ctrl_all below runs the same three checks before OK
        // saves.
        if (!ctrl_sifugo()) return false;
        if (!ctrl_vrugo()) return false;
        if (!ctrl_partner()) return false;
        return true;
     }

     private boolean ctrl_all(){
         if (!ctrl_sifugo()) return false;
         if (!ctrl_vrugo()) return false;
         if (!ctrl_partner()) return false;
         return true;
      }
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA broj ugovora
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_sifugo(){
    	// Only an empty or all-blank contract code fails; any other text is accepted.
    	if(w_sifugo.getText().trim().compareTo("")==0){	
        	w_sifugo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja ugovora je obavezan "));
        	return false; 
        }
      return true;
    }
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA  vrsta ugovora
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_vrugo(){
    	// Valid types are 1 and 2. Text that does not parse as an integer throws
    	// NumberFormatException out of this method, since nothing here catches it.
    	if(( Integer.parseInt(w_vrugo.getText().trim())<1)
        		||(Integer.parseInt(w_vrugo.getText().trim())>2)){	
        	w_vrugo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Može samo 1 - ugovor ili 2- Anex "));
        	return false; 
        }
      return true;
    }
                  
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA partnera
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_partner(){
    	try{   
		 	// provjeri da li tpartner postoji
            con = IniXml.getConnection();
			String sql = "";
			sql = 	 " select * from tpartner " +
			         " where sifpart  = ?"+
				     "  and  poduzece = "+p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric partner code throws here; the catch prints it and returns false
			// without setting any message.
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet   rs = stmt_read.executeQuery();	
			if(!rs.next()) {// nema partnera 
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close(); 
				stmt_read.close();
				return false;
			}else{
				// On a match, the partner's name, vlapart and VAT number are kept in the tpartner_
				// fields for later use.
				tpartner_nazpart = Fun.myGetString(rs,"nazpart1");
				tpartner_vlapart = Fun.myGetInt   (rs,"vlapart");
				tpartner_pdvbroj = Fun.myGetString(rs,"pdvbroj");
			}    		
			rs.close(); 
			stmt_read.close();
	    	return true;
        }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
   }


    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA rada
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_sifrad(){    	
    	// Looks up the work code in i_tradovi for this company on the current con. On success its
    	// name goes to w_nazrad; on a miss w_nazrad is reset and focus returns to the work code.
    	try{      
		 	// provjeri da li rad postoji
			String sql = "select t1.sifrad , "+
                         "       t1.nazrad  "+ 
						 "  from i_tradovi t1  "+
						 "   where          t1.sifrad    = ?"+
						 " and     t1.poduzece  = "+p_poduzece;		         			 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifrad.getText().trim()));
			ResultSet   rs = stmt_read.executeQuery();	
			if(!rs.next()) {// nema radova 
				w_nazrad = " ";
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radovi ne postoje !! "));
				w_sifrad.requestFocus();
				stmt_read.close();
				return false;
			}else{
				w_nazrad = Fun.myGetString(rs,"nazrad");
			}    		
			rs.close(); 
			stmt_read.close();
	    	return true;
        }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA valute
    //////////////////////////////////////////////////////////////////////////////

    private boolean ctrl_sifval(){      
    	// Checks that the chosen currency exists for this company and keeps its short name and
    	// unit count. ctrl_tecaj depends on the unit count stored here.
    	try{   			
		 	// provjeri da li valuta postoji
			String sql = "select   kratval  , "+
			             "         nazval   , "+
			             "         drzava   , "+
			             "         jedinica , "+
			             "         pozdrav    "+
			             "  from tvalute  "+
						 "   where poduzece  = "+p_poduzece+
						 "   and sifval    = ?" ;						
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet   rs = stmt_read.executeQuery();	
			if(!rs.next()) {// nema valute 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}else{
				tvaluta_kratval = Fun.myGetString(rs,"kratval");
				tvaluta_jedinica= Fun.myGetDouble(rs,"jedinica");
			}    		
			rs.close(); 
			stmt_read.close();
	    	return true;
        }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA tecaja
    //////////////////////////////////////////////////////////////////////////////

    private boolean ctrl_tecaj(){    	
    	try{   			
		 	// zadnji tecaj za valutu
			String sql = "select         brojliste  , "+
			             "               datumliste , "+
			             "               sifval     , "+
			             "               srednji      "+
			             "  from ttecaj  "+
						 "   where poduzece  = "+p_poduzece+
						 "   and sifval    = ?"  +
						 " order by datumliste desc,brojliste desc ";						
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet   rs = stmt_read.executeQuery();	
			if(rs.next()) {
				Rac_dev_tecaj =  Fun.myGetDouble(rs,"srednji");
				// The middle rate is quoted per tvaluta_jedinica units, so dividing gives the rate
				// for one unit, for example 750 / 100 = 7.5.
				Rac_dev_tecaj =  Rac_dev_tecaj/tvaluta_jedinica;
				rs.close();
				stmt_read.close();
				return true;
			}
			// Reached only when the currency has no rate rows; Rac_dev_tecaj keeps its previous
			// value.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema unesenih tečajeva  !!)) "));
			w_sifval.requestFocus();
			rs.close();
			stmt_read.close();
 	    	return false;
        }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
    
    
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA osnovice23
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_osnov23(){      
    	double ukupno   = 0;
    	double pstopa   = 0;
    	double pom      = 0;
        try{   			
        	// The amount is the gross total. Returning early when either the base or the tax field
        	// is already non-zero keeps values the user typed or that were loaded.
        	ukupno   = MyDouble.parseDouble(w_ratak.getText().trim());
        	if (MyDouble.parseDouble(w_osnov23.getText().trim())!=0) return true;
        	if (MyDouble.parseDouble(w_pdv23.getText().trim())!=0) return true;
	     	// Example: if Fun.Preracunata_stopa(23) returned 20, an amount of 1230 gives tax
	     	// round(1230 * 20 / 100, 2) = 246.00 and base 1230 - 246 = 984.00.
	     	pstopa   = Fun.Preracunata_stopa(23);
	     	pom      = Fun.round((ukupno* pstopa/100),2);
	     	w_osnov23.setValue( new Double(ukupno-pom));	     	
	     	w_pdv23.setValue( new Double(pom));
	    	return true;
	    }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
   
    //////////////////////////////////////////////////////////////////////////////
    // KONTROLA osnovice25
    //////////////////////////////////////////////////////////////////////////////
    private boolean ctrl_osnov25(){      
    	double ukupno   = 0;
    	double pstopa   = 0;
    	double pom      = 0;
        try{   			
        	// Same split as ctrl_osnov23, using the 25 rate and the 25 fields.
        	ukupno   = MyDouble.parseDouble(w_ratak.getText().trim());
        	if (MyDouble.parseDouble(w_osnov25.getText().trim())!=0) return true;
        	if (MyDouble.parseDouble(w_pdv25.getText().trim())!=0) return true;
	     	pstopa   = Fun.Preracunata_stopa(25);
	     	pom      = Fun.round((ukupno* pstopa/100),2);
	     	w_osnov25.setValue( new Double(ukupno-pom));	     	
	     	w_pdv25.setValue( new Double(pom));
	    	return true;
	    }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }


     /////////////////////////////////////////////////////////////////////////////
    // Zakljucava (protect) glavu
    /////////////////////////////////////////////////////////////////////////////
    private boolean protect_glava(){
    	// Makes every item field read-only and disabled, along with the first child of the work
    	// combo and the comment button, then moves focus to the contract type. citaj_podatke calls
    	// it after each load; the only field this class unlocks again is the work code, in the
    	// Clear handler.
    	w_sifrad.setEditable(false); 
    	w_ratak.setEditable(false);  
    	w_ratad.setEditable(false);  
    	w_osnov22.setEditable(false);  
    	w_pdv22.setEditable(false);  
    	w_osnov23.setEditable(false);  
    	w_pdv23.setEditable(false);  
    	w_osnov25.setEditable(false);  
    	w_pdv25.setEditable(false); 
    	w_osnov10.setEditable(false);  
    	w_pdv10.setEditable(false);  
    	w_osnov0.setEditable(false); 
    	w_komentar.setEditable(false); 
    	w_sifval.setEditable(false);
    	////////
    	////////
    	w_sifrad.setEnabled(false); 
    	w_ratak.setEnabled(false);  
    	w_ratad.setEnabled(false);  
    	w_osnov22.setEnabled(false);  
    	w_pdv22.setEnabled(false);  
    	w_osnov23.setEnabled(false);  
    	w_pdv23.setEnabled(false);  
    	w_osnov25.setEnabled(false);  
    	w_pdv25.setEnabled(false); 
    	w_osnov10.setEnabled(false);  
    	w_pdv10.setEnabled(false);  
    	w_osnov0.setEnabled(false); 
    	w_komentar.setEnabled(false); 
    	w_sifval.setEnabled(false);
    	////////
    	Csifrad.getComponent(0).setEnabled(false);
    	wkomentar.setEnabled(false);
    	/////
    	w_vrugo.requestFocus();
    	return true;
     }




     /////////////////////////////////////////////////////////////////////////////
    // Ciste stavku
    /////////////////////////////////////////////////////////////////////////////
    private boolean clear_stavka(){
    	// Zeroes every item field; the comment is set to a single space. A work code of 0 is also
    	// what the delete handler reads as no item loaded.
    	w_sifrad.setValue( new Integer(0));
    	w_ratak.setValue( new Double(0));
    	w_ratad.setValue( new Double(0));
    	w_osnov22.setValue( new Double(0));
    	w_pdv22.setValue( new Double(0));
    	w_osnov23.setValue( new Double(0));
    	w_pdv23.setValue( new Double(0));
    	w_osnov25.setValue( new Double(0));
    	w_pdv25.setValue( new Double(0));
    	w_osnov10.setValue( new Double(0));
    	w_pdv10.setValue( new Double(0));
    	w_osnov0.setValue( new Double(0));
    	w_komentar.setText(" ");
    	return true;
     }
    //////////////////////////////////////////////////////////////////////////////
    // sprema podatke u bazu
    //////////////////////////////////////////////////////////////////////////////
    private boolean ins_data(){         
    	// Wraps ins_stavka; false from it, or any exception, is returned as false so the OK
    	// handler rolls back.
    	try {    		
    		if (ins_stavka()){}
    		else
				return false;
			return true;
        }catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			return false;
		}
    }

    //////////////////////////////////////////////////////////////////////////////
    // azurira  stavku  u bazi
    //////////////////////////////////////////////////////////////////////////////
    private boolean ins_stavka(){
    	try {  
    		// One UPDATE rewrites the header columns on every i_tugovor row of this contract,
    		// since brsta is not part of the WHERE clause. Rows are matched by company, p_sifrai
    		// and the keys as loaded, while the new values come from the form, so partner and
    		// contract code can be changed.
    		PreparedStatement stmt = con.prepareStatement(
   				 //  azuriranje tabele i_tugovor
					"update  i_tugovor "+
					"   set poduzece =?, "+		
					"       oj       =?, "+	
					"       sifrai   =?, "+ 					
					"       sifpart  =?, "+
					"       sifugo   =?, "+   
					"       vrugo    =?, "+					
					"       datugo   =?, "+
					"       datudo   =?, "+
					"       datzav   =?, "+
					"       datoteka =?  "+
					" where          poduzece    = "+p_poduzece +
					" and   sifrai      = "+p_sifrai+
					" and   sifpart     = ?"+
					" and   trim(sifugo)= ?" 
		   	);		   	 
    		stmt.setInt		(1,  Integer.parseInt(p_poduzece)); 
    		// Column oj receives the p_trgovina session value.
    		stmt.setInt		(2,  Integer.parseInt(p_trgovina)); 
    		stmt.setInt		(3,  p_sifrai); 
    		stmt.setInt		(4,  Integer.parseInt(w_sifpart.getText().trim())); 
    		stmt.setString	(5,  w_sifugo.getText().trim()); 
    		stmt.setInt		(6,  Integer.parseInt(w_vrugo.getText().trim())); 
    		String ddd, dday, dmonth, dyear, novi_datum;
  			try{
  				// Rebuilds the date text as yyyy-MM-dd for java.sql.Date.valueOf. With
  				// "dd/MM/yyyy" the pieces are day 0-1, month 3-4 and year from 6. A shorter text
  				// or one that valueOf rejects returns false, which leads to a rollback.
  				ddd     = w_datugo.getText();  
  		    	dday    = ddd.substring(0,2);
  		    	dmonth  = ddd.substring(3,5);
  		    	dyear   = ddd.substring(6);
  				novi_datum  = dyear + "-" + dmonth + "-" + dday;
  				stmt.setDate    (7, java.sql.Date.valueOf(novi_datum));	// formatiraj u sql date
  			}catch(Exception sqlf) {System.out.println(sqlf);return false;}

  			try{
  				ddd     = w_datudo.getText();  
  		    	dday    = ddd.substring(0,2);
  		    	dmonth  = ddd.substring(3,5);
  		    	dyear   = ddd.substring(6);
  				novi_datum  = dyear + "-" + dmonth + "-" + dday;
  				stmt.setDate    (8, java.sql.Date.valueOf(novi_datum));	// formatiraj u sql date
  			}catch(Exception sqlf) {System.out.println(sqlf);return false;}
  			
  			try{
  				ddd     = w_datzav.getText();  
  		    	dday    = ddd.substring(0,2);
  		    	dmonth  = ddd.substring(3,5);
  		    	dyear   = ddd.substring(6);
  				novi_datum  = dyear + "-" + dmonth + "-" + dday;
  				stmt.setDate    (9, java.sql.Date.valueOf(novi_datum));	// formatiraj u sql date
  			}catch(Exception sqlf) {System.out.println(sqlf);return false;}

  			stmt.setString(10,  w_datoteka.getText().trim()); 
  			// The old keys from citaj_podatke; an empty k_sifpart makes parseInt throw and the
  			// method return false.
  			stmt.setInt(11,  Integer.parseInt(k_sifpart.trim())); 
  			stmt.setString(12,  k_sifugo.trim()); 
    		////////////////////////////////////////////////////////////////////////////////////////
    		/////////////////////////////////////////////////////////////////////////////////////////
    		Fun.MyDebug(stmt.toString());
    		////////////////////////////////////////////////////////////////////////////////////////
    		stmt.executeUpdate();    			    		
    		////////////////////////////////////////////////////////////////////////////////////////	

    		stmt.close();
     		poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni !!");
    		return true;
    	}catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			return false;
		}
    }

    //////////////////////////////////////////////////////////////////////////////
		// briši stavku
		//////////////////////////////////////////////////////////////////////////////
		// brsta mora povecati za 10000
    		private boolean brisi_stavku(){
			    // Deletes the loaded item, whose number citaj_stavku put in w_broj_stavke, and
			    // then closes the gap. Example with items 1 to 5 and item 3 deleted: the first
			    // update moves 4 and 5 to 10004 and 10005, and the second moves everything above
			    // 10003 down by 10001, to 3 and 4. No intermediate value lands on an existing item
			    // number.
			    try {       
				// briši stavku
				// Deletes one item by position. The two updates that follow then move every later
				// item down by one, through a temporary offset of 10000.
				PreparedStatement stmt = con.prepareStatement (
				"delete from i_tugovor   where          poduzece    = "+p_poduzece +
				" and   sifrai      = "+p_sifrai+
				" and   sifpart     = ?"+
				" and   trim(sifugo)      = ?"+
				" and   brsta    = "+w_broj_stavke
			        );    			     
				// The keys are bound from the form fields, which after citaj_podatke hold the
				// loaded partner and contract code.
				stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				stmt.setString(2, w_sifugo.getText().trim());
		 		stmt.executeUpdate();
				stmt.close();
				
				
		        //////////////////////////////////////////////////////////////////////////////
		 		stmt = con.prepareStatement (
				"update i_tugovor   set brsta = brsta + 10000  where          poduzece    = "+p_poduzece +
				" and   sifrai      = "+p_sifrai+
				" and   sifpart     = ?"+
				" and   trim(sifugo)      = ?"+
				" and   brsta    > "+w_broj_stavke
			        );    			     
				stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				stmt.setString(2, w_sifugo.getText().trim());
		 		stmt.executeUpdate();
				stmt.close();
				
				//////////////////////////////////////////////////////////////////////////////
		 		stmt = con.prepareStatement (
				"update i_tugovor  set brsta = brsta - 10001  where          poduzece    = "+p_poduzece +
				" and   sifrai      = "+p_sifrai+
				" and   sifpart     = ?"+
				" and   trim(sifugo)      = ?"+
				" and   brsta    > "+(w_broj_stavke+10000)
			        );    			     
				stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				stmt.setString(2, w_sifugo.getText().trim());
		 		stmt.executeUpdate();
				stmt.close();
		        
				poruka.setForeground(Color.green.darker());
			    poruka.setText("Podaci brisani");
				// After the three statements, the table is blanked and the contract reloaded so
				// the rows show the new numbering; reloading also locks the item fields again.
				clear_table();
				w_ispravak=0;
				citaj_podatke();
		        return true;
			    }catch (Exception sqle) { 				
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());  
					return false;
				}
			} // private boolean brisi_stavku()

    //////////////////////////////////////////////////////////////////////////////
    // citaj podatke
    //////////////////////////////////////////////////////////////////////////////
    private boolean citaj_podatke() {
    	// Reads all item rows of the contract ordered by item number, with the work name from a
    	// left join, so an unknown work code still yields a row with a null name. Each row goes
    	// into table row brsta-1, and the amounts are summed into w_ukupno.
    	double w_suma = 0;
        try{  
        	String sql 	= "";        	        	
			PreparedStatement stmt_read;
			ResultSet   rs;		
            //////////////////////////////////////////////////////////////////////////////////////////////
	            sql 	= " select   t1.poduzece , "+ 
                            "t1.oj       , "+  
                            "t1.sifrai   , "+  
                            "t1.sifpart  , "+  
 							"t1.sifugo   , "+   
 							"t1.vrugo    , "+   
 							"t1.datugo   , "+  
 							"t1.datudo   , "+  
 							"t1.datzav   , "+  
                            "t1.brsta    , "+                            
                            "t1.sifrad   , "+                             
                            "t1.ratak    , "+     
                            "t1.sifval   , "+   
                            "t1.ratad    , "+   
                            "t1.osnov22  , "+                           
                            "t1.pdv22    , "+  
                            "t1.osnov23  , "+                           
                            "t1.pdv23    , "+  
                            "t1.osnov10  , "+  
                            "t1.pdv10    , "+  
                            "t1.osnov0   , "+
                            " t1.datoteka  , "+
                            " t1.komentar ,  "+ 
                            " t2.nazrad  ,  "+
                            "t1.osnov25  , "+                           
                            "t1.pdv25    "+
                            "  from i_tugovor t1 left join i_tradovi t2 on t1.poduzece=t2.poduzece and t1.sifrad=t2.sifrad "+
    						" where          t1.poduzece    = "+p_poduzece +
    				        " and   t1.sifrai      = "+p_sifrai+
    				        " and   t1.sifpart     = "+p_sifpart+
    				        " and   trim(t1.sifugo)= ?" +
    				        " order by t1.brsta   ";
     		Fun.MyDebug(sql);
			stmt_read  = con.prepareStatement(sql);
			// The contract is selected by the constructor arguments p_sifpart and p_ugovor, not by
			// the form fields, so a reload after a delete still finds the rows under their stored
			// keys.
			stmt_read.setString(1, p_ugovor.trim());
			rs = stmt_read.executeQuery();				
			while(rs.next()){
				w_broj_stavke = Fun.myGetInt(rs,"brsta");
				// Header fields and the k_ keys come only from the row with item number 1. If that
				// row is missing, the header keeps its defaults and the keys stay empty.
				if(w_broj_stavke == 1){
					try{
				        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");    			
				        // The stored date is parsed from its string form as yyyy-MM-dd; a null or
				        // differently shaped value makes the field empty instead of failing the
				        // load.
				        w_datugo.setValue(datpom.parse(rs.getString("datugo"))); 
				    }catch(Exception  sqlf) { w_datugo.setValue(null);  }
					try{
				        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");    			
				        w_datudo.setValue(datpom.parse(rs.getString("datudo"))); 
				    }catch(Exception  sqlf) { w_datudo.setValue(null);  }
					try{
				        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");    			
				        w_datzav.setValue(datpom.parse(rs.getString("datzav"))); 
				     }catch(Exception  sqlf) { w_datzav.setValue(null);  }
					w_sifrai.setValue( new Integer(Fun.myGetInt(rs,"sifrai")));
					w_sifugo.setText( new String(Fun.myGetString(rs,"sifugo")));
					w_sifpart.setValue( new Integer(Fun.myGetInt(rs,"sifpart")));
					w_vrugo.setValue( new Integer(Fun.myGetInt(rs,"vrugo")));				
					w_komentar.setText( new String(Fun.myGetString(rs,"komentar")));
					w_datoteka.setText( new String(Fun.myGetString(rs,"datoteka")));
					k_sifpart = w_sifpart.getText().trim();
					k_sifugo  = w_sifugo.getText().trim();					
				}				
				w_nazrad = Fun.myGetString(rs,"nazrad")	;
				// Each row is first written into the item fields, and the table cells are then
				// taken from those fields' text, so the amount cells hold values re-parsed from
				// the field text and rounded to two decimals.
				w_sifrad.setValue( new Integer(Fun.myGetInt(rs,"sifrad")));
				w_ratak.setValue( new Double(Fun.myGetDouble(rs,"ratak")));
				w_sifval.setValue( new Integer(Fun.myGetInt(rs,"sifval")));
				w_ratad.setValue( new Double(Fun.myGetDouble(rs,"ratad")));
				w_osnov22.setValue( new Double(Fun.myGetDouble(rs,"osnov22")));
				w_pdv22.setValue( new Double(Fun.myGetDouble(rs,"pdv22")));
				w_osnov23.setValue( new Double(Fun.myGetDouble(rs,"osnov23")));
				w_pdv23.setValue( new Double(Fun.myGetDouble(rs,"pdv23")));
				w_osnov25.setValue( new Double(Fun.myGetDouble(rs,"osnov25")));
				w_pdv25.setValue( new Double(Fun.myGetDouble(rs,"pdv25")));
				w_osnov10.setValue( new Double(Fun.myGetDouble(rs,"osnov10")));
				w_pdv10.setValue( new Double(Fun.myGetDouble(rs,"pdv10")));
				w_osnov0.setValue( new Double(Fun.myGetDouble(rs,"osnov0")));
				w_suma += Fun.myGetDouble(rs,"ratak");
				
				///////////////////////////////
				jt.setValueAt(new Integer(w_broj_stavke ), w_broj_stavke-1, 0);              
				jt.setValueAt( w_sifrad.getText() , w_broj_stavke-1, 1);   
				jt.setValueAt( w_nazrad , w_broj_stavke-1, 2);
				jt.setValueAt( new Double(Fun.round(MyDouble.parseDouble(w_ratak.getText()),2)) , w_broj_stavke-1, 3); 
				jt.setValueAt( new Integer(Integer.parseInt(w_sifval.getText())) , w_broj_stavke-1, 4); 
				jt.setValueAt( new Double(Fun.round(MyDouble.parseDouble(w_ratad.getText()),2)) , w_broj_stavke-1, 5);
			}	
			// ispisi na kraju
			protect_glava();  		    	
			clear_stavka();
			citaj_broj_stavke();
			w_ispravak=0;
	    	w_brsta.setValue( new Integer(w_broj_stavke));
	    	w_ukupno.setValue( new Double(w_suma));
	    	w_vrugo.requestFocus();
	    	rs.close(); 
	        stmt_read.close();
			return true;
		} catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    }
    //////////////////////////////////////////////////////////////////////////////
    // citaj stavku
    //////////////////////////////////////////////////////////////////////////////

    public  boolean citaj_stavku(int p_bst) {
        try{  
        	int i=0;
        	// The item number comes from the first cell of the chosen row. An empty row does not
        	// parse, and the catch returns false.
        	i= Integer.parseInt(jt.getValueAt(p_bst,0).toString());
        	w_broj_stavke  = i;
        	con = IniXml.getConnection();
        	String sql 	= "";        	        	
			PreparedStatement stmt_read;
			ResultSet   rs;
				sql 	= " select  " +  		  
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
                            "osnov25  , "+                           
                            "pdv25    , "+   
                            "osnov10  , "+  
                            "pdv10    , "+  
                            "osnov0   , "+
                            "komentar  "+ 
    			        " from i_tugovor   where          poduzece    =" +p_poduzece+ 
    				    " and   sifrai      ="+p_sifrai+
    				    " and   sifpart     = ?"+
    				    " and   trim(sifugo)      = ?"+
    				    " and   brsta    = "+w_broj_stavke;
    				Fun.MyDebug(sql);
					stmt_read  = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
					stmt_read.setString(2, w_sifugo.getText().trim());
					rs = stmt_read.executeQuery(); 
					// No matching row shows a message and leaves the fields unchanged.
					if(!rs.next()) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));													 				 
							rs.close(); 
							stmt_read.close();
							return false;
					}// !rs.next		
					w_brsta.setValue( new Integer(p_bst));
					w_sifrad.setValue( new Integer(Fun.myGetInt(rs,"sifrad")));				
					w_ratak.setValue( new Double(Fun.myGetDouble(rs,"ratak")));
					w_sifval.setValue( new Integer(Fun.myGetInt(rs,"sifval")));
					w_ratad.setValue( new Double(Fun.myGetDouble(rs,"ratad")));
					w_osnov22.setValue( new Double(Fun.myGetDouble(rs,"osnov22")));
					w_pdv22.setValue( new Double(Fun.myGetDouble(rs,"pdv22")));
					w_osnov23.setValue( new Double(Fun.myGetDouble(rs,"osnov23")));
					w_pdv23.setValue( new Double(Fun.myGetDouble(rs,"pdv23")));
					w_osnov25.setValue( new Double(Fun.myGetDouble(rs,"osnov25")));
					w_pdv25.setValue( new Double(Fun.myGetDouble(rs,"pdv25")));
					w_osnov10.setValue( new Double(Fun.myGetDouble(rs,"osnov10")));
					w_pdv10.setValue( new Double(Fun.myGetDouble(rs,"pdv10")));
					w_osnov0.setValue( new Double(Fun.myGetDouble(rs,"osnov0")));
					w_komentar.setText(Fun.myGetString(rs,"komentar"));
					rs.close(); 
					stmt_read.close();
			        // Only the work code is locked and the loaded flag set. w_brsta first receives
			        // the row index and then the item number, so it ends showing the item number.
			        w_sifrad.setEditable(false);
			    	w_sifrad.setEnabled(false);
			       	w_ratak.requestFocus();
			      	w_ispravak = 1;
			    	w_brsta.setValue( new Integer(w_broj_stavke));
	     	return true;
		} catch (Exception sqle) { 				
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
        }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // JTAble Support Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private Object[][] getFileStats() {
        // prazne stavke za tablicu
        Object[][] results = new Object[wbrojac][8];
        // Pre-fills all wbrojac rows with empty text and zero amounts, so the DecimalRenderer
        // columns start with Double values and citaj_broj_stavke treats every row as free.
        int i      = 0;
        double amount  = 0.00;
        for (i = 0; i < wbrojac; i++){
             results[i][0] = "";
             results[i][1] = "";
             results[i][2] = "";
             results[i][3] = new Double(amount);
             results[i][4] = new Integer(0);
             results[i][5] = new Double(amount);
         
        }
        
        return results;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // brojac stavki koje postoje 
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
     private  boolean citaj_broj_stavke(){
   	  // Finds the first row whose number cell does not parse as an integer or holds 0, and sets
   	  // w_broj_stavke to that row + 1. Example: rows 0 to 2 hold 1, 2 and 3 and row 3 is empty,
   	  // which gives 4. If all rows are used, it stays 0.
   	  int i=0;
   	  int ipart=0;	
   	  w_broj_stavke = 0;
   	  for(i=0;i< wbrojac;i++){    		  
   		   try{ipart=Integer.parseInt(jt.getValueAt(i,0).toString());}catch(Exception sqle){ipart=0;}
      	   if(ipart==0){
      		   w_broj_stavke=i+1;  
      		   break;  
      	   }
       } // for
     poruka.setText(Fun.Convert(" "));
     return true;
    }
     //////////////////////////////////////////////////////////////////////////////////////////////////////////
     //  clear table
     //////////////////////////////////////////////////////////////////////////////////////////////////////////
      private  boolean clear_table(){
         // Blanks number, code and name and sets the amount to 0 in every row. The currency and
         // foreign amount cells are not reset here; citaj_podatke overwrites them only for rows it
         // reads.
         int i=0;
         w_broj_stavke = 0;
	     w_ispravak=0;
         for(i=0;i< wbrojac;i++){      	  	
        	 jt.setValueAt("", i, 0);             
           	 jt.setValueAt("", i, 1);             
             jt.setValueAt("", i, 2);               
             jt.setValueAt(new Double(0), i, 3);             
         } // forsvih stavki
       return true;
      }

      ////////////////////////////////////////////////////////////////////////////////////////////////////////
      // izbor dokumenta ugovora bilo kakve ekstenzije
      ////////////////////////////////////////////////////////////////////////////////////////////////////////
          
       private String select_doc(String par) {       
           String outFile="";
           try{
               // Opens a file dialog in load mode on the DOC_PATH folder from the company checks.
               // The NumberFormatException branch sets a different start folder.
               FileDialog saveFile = new FileDialog(f1,Fun.Convert("Izaber ugovor"), FileDialog.LOAD);
               String w_dir="c:\\23";
               try{
        	         w_dir = (Fun.GetCheck(con,p_poduzece,"In05p01","DOC_PATH").trim());
        	     }catch(NumberFormatException e1){
        		    w_dir="c:\\";
        	     }
               saveFile.setDirectory(w_dir);
               saveFile.setVisible(true);
               if(saveFile.getFile() == null){
                    // A cancelled dialog returns three spaces, which the caller's trim treats as
                    // no choice. An exception is printed and the empty outFile is returned.
                    return "   ";
               } else{
                    // The directory returned by the dialog is joined directly to the file name to
                    // form the full path.
                    outFile = saveFile.getDirectory()+saveFile.getFile();
               }     
           }catch (Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }   
           return outFile;
     } // private String select_doc
         
   /*
   * decimal renderer klasa
   * za decimalne brojeve
   */
   class DecimalRenderer extends DefaultTableCellRenderer  {
     /**
      * Formats Double cells with the given pattern and right alignment; the table passes the kune
      * pattern with two decimals.
      */
     DecimalFormat formatter;
         /**
          * Convenience constructor that builds the DecimalFormat from a pattern string.
          */
         DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
         DecimalRenderer(DecimalFormat formatter) {
             this.formatter = formatter;
             setHorizontalAlignment(SwingConstants.RIGHT);
         }
         /**
          * A null cell renders as empty text; any non-Double value fails the cast with
          * ClassCastException.
          */
         public void setValue(Object value) { 
             setText((value == null) ? "" : formatter.format(((Double)value).doubleValue())); 
         } 
  } // DecimalRenderer
         
  /**
   * Builds a new frame from the same arguments and shows it. The frame this is called on is not
   * made visible here, and each construction opens its own connection.
   */
  public void main_1( String[] args ,In05p01 prnt) throws ParseException { 
	 frame = new In05p01_2(args,prnt);
	 frame.setVisible(true);
  }

/**
 * Not the JVM entry point, since it takes a second parameter; callers pass the parent list so
 * closes and deletes can refresh it.
 */
public static void main(String[] args,In05p01 prnt) throws ParseException { 
   In05p01_2 m = new In05p01_2(args,prnt);
   m.main_1(args,prnt);
}
} // class

/*
 * Shows a Swing form for entering and changing the item lines of one tprimka document, with a
 * fixed grid of items under a header block. The constructor reads session values from args and
 * loads settings through IniXml. It then opens the JDBC connection, reads the tchk flags and
 * builds the form, picking one of two layouts, and loads an existing document through
 * citaj_podatke when args give a positive number. The OK button checks input with ctrl_all and
 * then calls ins_data in one transaction. On the first item, ins_data takes the document and link
 * numbers from the tbroj counters; it then inserts or updates one row. Ispravak loads a grid row
 * into the fields with citaj_stavku, and Brisanje deletes that item, renumbers the rest and
 * reloads. These steps share w_broj_stavke, w_ispravak and the rule that item n sits in grid row
 * n-1; closing the window compares the stored total with the control sum and closes the
 * connection.
 */
package hr.obradex.ok.ok25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Pretpor_Combo;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

public class Ok25p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	//  setup properties  
	public String w_prghelp = "Ok25p01_1";
	/**
	 * Filled in the constructor from IniXml.opcije: dbDriver, dbUrl, dbUser and dbPassword feed
	 * the JDBC connection, and helpDirectory builds the path of the help PDF.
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
	/**
	 * Pattern for both date fields. ins_stavka cuts the date text by fixed positions (day at 0-1,
	 * month at 3-4, year from 6), so any pattern set in the configuration must keep that shape, as
	 * dd/MM/yyyy does.
	 */
	String dateFormat = "";


	/**
	 * Shared by every query method. It stays null if the driver or the connection fails; each
	 * query method then catches the exception, prints it and returns false. Autocommit is turned
	 * off only around the OK and delete transactions and then turned back on.
	 */
	public Connection con = null; // JDBC veza
	//public pomocne objekte                                                                                             
	public String p_poduzece ="0";                                                                                                   
	public String p_nivo ="0";                                                                                                       
	public String p_skladiste ="0";                                                                                                  
	public String p_trgovina ="0";                                                                                                   
	public String p_godina ="0";                                                                                                     
	public String p_status ="0";                                                                                                     
	public String p_operater ="";  

	
	/**
	 * Document and link numbers from args[7] and args[8]. A positive p_brodok makes the
	 * constructor load that document, and it also sends focus from w_brodok straight to the
	 * article field instead of the document field.
	 */
	public int p_brodok =0;
	public int p_veza =0;
	public int w_stavka =0;
	public int wmjezad=0; 
	public String p_datumk="";
	
	
	
	String stdateFormat = "dd.MM.yyyy";
	
  public static JComponent p_artikal;


   /**
    * Status line under the grid. Validation and database steps write their message here, red for
    * problems and dark green for success; most actions blank it first.
    */
   JLabel poruka ;
   JLabel linija;
   JLabel linija1;

	public String werrmsg ="";
    /**
     * w_brodok and w_veza hold the document and link numbers. They stay 0 for a new document until
     * the first item is saved, when ins_data fills them from the tbroj counters; every later query
     * for this document reads them back from these fields.
     */
    public JFormattedTextField w_brodok;
    public JFormattedTextField w_datdok;
    public JFormattedTextField w_veza;

    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifkis;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_kolicina;

    public JFormattedTextField w_cijena;

    public JFormattedTextField w_prenos;
    public JFormattedTextField w_dokument;
    public JFormattedTextField w_datupl;
    public JFormattedTextField w_tipupl;

    public JFormattedTextField w_iznospdv;
    public JFormattedTextField w_odbipdv;
    public JFormattedTextField w_vrprom;
    public JFormattedTextField w_konsum;
    public JFormattedTextField w_pakovanje;
    public JFormattedTextField w_porez;
    public JFormattedTextField w_rabat;
 
    public JFormattedTextField w_jm;
    JTextArea w_komentar;
  

    
    public JFrame frame;

	/**
	 * Lookup combos, each built around the code field it receives. After the first item is saved,
	 * or when a document is loaded, component 0 of Csifpart and Csifkis is disabled together with
	 * the code fields, so the header of a document cannot be changed from the combos.
	 */
	public Tpartner_Combo Csifpart;            
	public TartikliNOK_Combo     Tsifart;          
	public Tkis_Combo Csifkis;            
	public Pretpor_Combo Cpretpor;          
    
	 Ok25p01 parent;
	 Ok25p01_1 f1;
	    
	/**
	 * Fixed grid of wbrojac rows. Item number n always sits in row n-1, and an empty or 0 value in
	 * column 0 marks a free row for citaj_broj_stavke. ins_data, citaj_podatke, citaj_stavku and
	 * clear_table all rely on this mapping.
	 */
	private JTable jt;
	/**
	 * Row capacity of the grid, so at most this many items can be shown. getFileStats, clear_table
	 * and citaj_broj_stavke all loop up to this bound.
	 */
	public int wbrojac = 999;
	
	/**
	 * Article name set by read_art and written into grid column 2 by ins_data, so read_art must
	 * succeed before ins_data runs; it is cleared after each save.
	 */
	public String w_nazart ="";
	/**
	 * Item number used as redbr. While adding it is the next free number; after citaj_stavku it is
	 * the selected item's number. ins_stavka, upd_stavka and brisi_stavku all key on it, and
	 * ins_data writes grid row w_broj_stavke-1.
	 */
	public int w_broj_stavke =0;
	public int insert_brojobr =0;
    /**
     * 1 while an item loaded by Ispravak is being edited, otherwise 0. ins_data uses it to choose
     * between update and insert, and the OK handler applies discount and tax to the price only
     * when it is 0.
     */
    public int w_ispravak=0;
    
    /**
     * Flags read from tchk by read_chk, 0 unless a row sets them. w_dali_konsum turns on the
     * control-sum check when the window closes; w_dali_por_rabat picks the layout with packaging,
     * tax and discount fields and adds those fields to the form.
     */
    public int w_dali_konsum=0;
    public int w_dali_por_rabat=0;
    /**
     * Kept as a field so the price field's focus listener can press it.
     */
    final JButton wok;

	/**
	 * Five column headers; the grid shows only these five columns, even though getFileStats
	 * allocates wider rows.
	 */
	String[] titles = {
		"Red.br", "Šifra",  "Naziv artikla",  "Količina", "Cijena"
	};                    
	
	   
	

 
  /**
   * Builds the whole window, and the order of steps matters. read_chk needs the open connection
   * and must run before the layout choice near the end. citaj_broj_stavke and citaj_podatke need
   * the grid and all fields, so they come last.
   */
  public Ok25p01_1(String[] args, Ok25p01 prnt) throws ParseException {
 
           super.setTitle("P r i m k a");               
           
           // args must hold at least seven entries here; a shorter array throws
           // ArrayIndexOutOfBoundsException out of the constructor.
           p_poduzece    = args[0]; // prihvat parametara 
		   p_nivo        = args[1];
		   p_skladiste   = args[2];
		   p_trgovina    = args[3];
		   p_godina      = args[4];
		   p_status      = args[5];
 		   p_operater    = args[6];
		   
           dateFormat      = "dd/MM/yyyy";
           f1 = this;
           parent = prnt;
           
           
           
     // If either number is missing or not an integer, both fall back to 0. A valid args[7] with a
     // bad args[8] therefore still opens a blank new document.
     try {
        p_brodok      = Integer.parseInt(args[7]);
        p_veza        = Integer.parseInt(args[8]);
  
     }
     catch (Exception ep) {
        p_brodok = 0;	
        p_veza   = 0;
     }
        
        
  	try 
   	{
        // Loads the configuration; a failure is printed and construction continues with the
        // lookups below.
        IniXml.IniXml();
    }
    catch(Exception ep)
    {
       ep.printStackTrace();

    }
     

    // Each setting is read with the second argument as its fallback; the date pattern falls back
    // to dd/MM/yyyy.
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
   		// Loading the driver class registers it with DriverManager. If this or getConnection
   		// fails, the error is printed and con stays null.
   		Class.forName(databaseDriverName).newInstance(); 
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
         
       } catch (Exception sqle) {
         sqle. printStackTrace();
   		 System.out.println(sqle. getMessage());
	}    
   	 
   	 // Reads the tchk flags now, because the layout chosen near the end of the constructor depends
   	 // on w_dali_por_rabat.
   	 read_chk();
   		
  
   
    
    
   setSize(800,630);

	Fun.center(this);  	
	
  	// On closing, the document's total in the database is compared with the control sum field, and
  	// then the connection is closed. No later query from this frame can run after that.
  	this.addWindowListener(
  	     new WindowAdapter(){
  		 public void windowClosing(WindowEvent e) {
   	     
  		
   	     String sql;
  		 double a1=0;
  		 double a2=0;

          try {
            // Sums the unrounded kolicina*cijena over all items of the shown document and link.
            // With no items the sum is SQL NULL, which getDouble returns as 0.
            sql = " select    sum(t1.kolicina * t1.cijena) as iznos from tprimka t1  where         t1.poduzece =  ? " + 
				         "  and   t1.godina   =  ? " +
		 			     "  and   t1.brodok   =  ? " +
		 			     "  and   t1.veza     =  ? ";
                  
         	PreparedStatement stmt_read = con.prepareStatement(sql);
         	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         	stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
         	stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
         	stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
	        ResultSet rs = stmt_read.executeQuery();
	        
	        if (rs.next()) {
	         //cita samo ako ima podatke
	        a2 = rs.getDouble("iznos");
	        }
           
	        
           rs.close();
           stmt_read.close();   
        } catch (Exception sqle) {
         sqle. printStackTrace();
   		 System.out.println(sqle. getMessage());
   	 	 }
  		  
  		// Ok25p01.pomrefresh runs before the comparison, whether or not the sum query succeeded.
  		Ok25p01.pomrefresh();
  		 
  		// Both values are compared exactly as doubles. For example, a control sum of 4.00 against
  		// a database total of 3.999 shows the warning, and the warning appears only when the tchk
  		// flag turned the check on.
  		a1 = MyDouble.parseDouble(w_konsum.getText());
  		 
   	   	if ( a1 != a2 && w_dali_konsum == 1 ) 
   	    	Fun.ErrDialog(null, Fun.Convert("Kontrolna suma ne odgovara sumi unešenih stavaka !!"));
   	    
  		    try {
   	  	 con.close();
   	 	 } catch (Exception sqle)
   	 	 {
   	 		 sqle. printStackTrace();
   	 		 System.out.println(sqle. getMessage());
   	 	 } 
  		 	}
               });
  	 
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

    // Display patterns: codes as plain integers without grouping, quantities and amounts with two
    // decimals, price with four, and packaging with three. The 20-character and 3-character masks
    // accept any character.
    DecimalFormat f_brdok = new DecimalFormat("#####0");
	DecimalFormat f_veza = new DecimalFormat("#######0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
	DecimalFormat f_sifkis = new DecimalFormat("###0"); 
	DecimalFormat f_redbr = new DecimalFormat("##0"); 
	DecimalFormat f_sifart = new DecimalFormat("#####0"); 
    DecimalFormat f_kolicina = new DecimalFormat(",###,###,##0.00");
    DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.0000");
	DecimalFormat f_prenos = new DecimalFormat("0"); 
	MaskFormatter f_dokument = new MaskFormatter("********************");
	DecimalFormat f_tipupl = new DecimalFormat("0"); 
    DecimalFormat f_iznospdv = new DecimalFormat(",###,###,##0.00");
    DecimalFormat f_odbipdv = new DecimalFormat(",###,###,##0.00");
	DecimalFormat f_vrprom = new DecimalFormat("#0");
    DecimalFormat f_konsum = new DecimalFormat(",###,###,##0.00");
    MaskFormatter f_jm = new MaskFormatter("***");
    
    DecimalFormat f_porez = new DecimalFormat("###0.00");
    DecimalFormat f_rabat = new DecimalFormat("###0.00");
    
    DecimalFormat f_pakovanje = new DecimalFormat("##0.000"); 
    
    w_brodok = new JFormattedTextField(f_brdok); 
    w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_veza = new JFormattedTextField(f_veza); 
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifkis = new JFormattedTextField(f_sifkis);
    w_redbr = new JFormattedTextField(f_redbr);
    w_sifart = new JFormattedTextField(f_sifart);
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_cijena = new JFormattedTextField(f_cijena);
    w_prenos = new JFormattedTextField(f_prenos);
    w_dokument = new JFormattedTextField(f_dokument);
    w_datupl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_tipupl = new JFormattedTextField(f_tipupl);
    w_iznospdv = new JFormattedTextField(f_iznospdv);
    w_odbipdv = new JFormattedTextField(f_odbipdv);
    w_vrprom = new JFormattedTextField(f_vrprom);
    w_konsum = new JFormattedTextField(f_konsum);
    
    w_jm = new JFormattedTextField(f_jm);
    
    w_porez = new JFormattedTextField(f_porez);
    w_rabat = new JFormattedTextField(f_rabat);
    w_pakovanje = new JFormattedTextField(f_pakovanje);
   
    // Each field gets a typed starting value (Integer, Double, Date or String). getValue returns
    // this type, which the OK handler saves and restores on failure.
    w_brodok.setValue(new Integer(0));
    w_datdok.setValue(new Date());
    w_veza.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_sifkis.setValue(new Integer(0));
    w_redbr.setValue(new Integer(0));
    w_sifart.setValue(new Integer(0));
    w_kolicina.setValue(new Double(0));
    w_cijena.setValue(new Double(0));
    w_prenos.setValue(new Integer(0));
    w_dokument.setValue(new String(""));
    w_datupl.setValue(new Date());
    w_tipupl.setValue(new Integer(0));
    w_iznospdv.setValue(new Double(0));
    w_odbipdv.setValue(new Double(0));
    w_vrprom.setValue(new Integer(0));
    w_konsum.setValue(new Double(0));
    w_jm.setValue(new String(""));
    w_porez.setValue(new Double(0));
    w_rabat.setValue(new Double(0));
    // Packaging starts at 1, which ins_data treats as no conversion. Every save, reload or delete
    // sets it back to 1.
    w_pakovanje.setValue(new Double(1));
	
	  // Each combo receives its code field and the company code; the article combo also receives
	  // the year.
	  Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      Tsifart =  new TartikliNOK_Combo    (w_sifart ,25,p_poduzece,p_godina);
      Csifkis =  new Tkis_Combo (w_sifkis ,15,Integer.parseInt(p_poduzece));
	  Pretpor_Combo Cpretpor   =  new Pretpor_Combo   (w_vrprom ,25,Integer.parseInt(p_poduzece));
		  
	  JLabel l_brodok= new JLabel(Fun.Convert("Redni broj"));
	  JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
	  JLabel l_veza = new JLabel(Fun.Convert("Veza"));

	  JLabel l_sifpart = new JLabel(Fun.Convert("Dobavljač"));
	  JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
	  JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
	  JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
	  JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
	  JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));

	  JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
	  JLabel l_iznospdv = new JLabel(Fun.Convert("PDV bez odbitka"));
	  JLabel l_odbipdv = new JLabel(Fun.Convert("PDV za odbiti"));
	  JLabel l_vrprom = new JLabel(Fun.Convert("Tip predporeza"));
	  JLabel l_konsum = new JLabel(Fun.Convert("Kontrolna suma"));
	  
	  JLabel l_porez = new JLabel(Fun.Convert("Porez (+) "));
	  JLabel l_rabat = new JLabel(Fun.Convert("Rabat (-) "));
	  
	  
	  
	  l_brodok.setLabelFor(w_brodok);
	  l_datdok.setLabelFor(w_datdok);
	  l_veza.setLabelFor(w_veza);
	  
	  l_sifpart.setLabelFor(w_sifpart);
	  l_sifkis.setLabelFor(w_sifkis);
	  l_redbr.setLabelFor(w_redbr);
	  l_sifart.setLabelFor(w_sifart);
	  l_kolicina.setLabelFor(w_kolicina);
	  l_cijena.setLabelFor(w_cijena);
	  l_dokument.setLabelFor(w_dokument);
	  l_iznospdv.setLabelFor(w_iznospdv);
	  l_odbipdv.setLabelFor(w_odbipdv);
	  l_vrprom.setLabelFor(w_vrprom);
	  l_konsum.setLabelFor(w_konsum);
	  
	  
	   
	  w_brodok.setToolTipText(Fun.Convert("Redni broj"));
	  w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
	  w_veza.setToolTipText(Fun.Convert("Veza"));
	  
	  w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
	  w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
	  w_redbr.setToolTipText(Fun.Convert("Red.br."));
	  w_sifart.setToolTipText(Fun.Convert("Artikal"));
	  w_kolicina.setToolTipText(Fun.Convert("Količina"));
	  w_cijena.setToolTipText(Fun.Convert("Cijena"));
	  w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
	  w_iznospdv.setToolTipText(Fun.Convert("PDV bez odbitka"));
	  w_odbipdv.setToolTipText(Fun.Convert("PDV za odbiti"));
	  w_vrprom.setToolTipText(Fun.Convert("Tip predporeza"));
	  w_konsum.setToolTipText(Fun.Convert("Kontrolna suma"));
	  w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
	  w_porez.setToolTipText(Fun.Convert("Porez (+) "));
	  w_rabat.setToolTipText(Fun.Convert("Rabat (-) "));
	  
	  w_pakovanje.setToolTipText(Fun.Convert("Pakovanje npr. za favorit 0.33 pakovanje = 0.33"));
	   
	  
	  Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
	  
	  
	  // The unit is filled only by read_art, and the document and link numbers only from args or
	  // the tbroj counters, so these three fields are read-only.
	  w_jm.setEditable(false);
	  
      w_brodok.setEditable(false);
	  w_veza.setEditable(false);
	  

	  w_brodok.setColumns(5);
	  w_datdok.setColumns(6);
	  w_veza.setColumns(6);
  
	   
	  w_sifpart.setColumns(5);
	  w_sifkis.setColumns(3);
	  w_redbr.setColumns(3);
	  w_sifart.setColumns(5);
	  w_kolicina.setColumns(7);
	  w_cijena.setColumns(7);
	   
	  w_dokument.setColumns(13);
	  w_iznospdv.setColumns(8);
	  w_odbipdv.setColumns(8);
	  w_vrprom.setColumns(1);
	  w_konsum.setColumns(10);
	  w_jm.setColumns(3);
	  
	  w_pakovanje.setColumns(5);
	  w_porez.setColumns(5);
	  w_rabat.setColumns(5);
	  
	  poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker()); 
      
	  linija = new JLabel("_______________________________________________________________________________________________________");
      linija.setHorizontalAlignment(SwingConstants.CENTER);
      linija.setForeground(Color.black.darker()); 
   
	  linija1 = new JLabel("_______________________________________________________________________________________________________");
      linija1.setHorizontalAlignment(SwingConstants.CENTER);
      linija1.setForeground(Color.black.darker()); 
      
      // A read-only number field should not keep focus, so focus moves on: to the article code for
      // an existing document, or to the document field for a new one.
      w_brodok.addFocusListener(
      new FocusAdapter () {
      public void focusGained(FocusEvent e) {
      if ( p_brodok > 0 )
    	  w_sifart.requestFocus();
    	  else
    	  w_dokument.requestFocus();	  
          }
  	    });
      
      w_veza.addFocusListener(
      new FocusAdapter () {
      public void focusGained(FocusEvent e) {
      w_dokument.requestFocus();
          }
  	    });
      
      // Reaching the unit field works as the article check. read_art fills the name and unit, and
      // focus moves on to packaging; on failure, focus goes back to the article code with the
      // error shown.
      w_jm.addFocusListener(
      new FocusAdapter () {
      public void focusGained(FocusEvent e) {
      if (read_art()) {
      w_pakovanje.requestFocus();
      } else {
     // upozorenje ne postoji u tartiklima     
      w_sifart.requestFocus();
      }
          }
  	    });
      
      
      
      // Pre-fills every row with empty strings and Double zeros, so the grid has a fixed size and
      // the decimal renderers always receive a Double.
      Object[][] stats = getFileStats();

   	   // Cells are never edited in place; values change only through setValueAt calls from
   	   // ins_data, citaj_podatke and clear_table.
   	   jt = new JTable(stats, titles) {
  	      public boolean isCellEditable(int rowIndex, int mColIndex) {
  	         return false;
  	      }
  	   };
  	   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  	   jt.setSelectionBackground(new Color(221, 255, 242));
  	   jt.setRowSelectionAllowed(false);
  	   jt.setColumnSelectionAllowed(false);
  	   // Cell selection is enabled so that getSelectedRow in the Ispravak handler reports the
  	   // clicked row.
  	   jt.setCellSelectionEnabled(true);
       
       Font pomfont = new Font("Dialog", Font.BOLD, 15);
  	   jt.getTableHeader().setFont(pomfont); 
       MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  		Enumeration enum1 = jt.getColumnModel().getColumns();
  		while (enum1.hasMoreElements()) {
  		((TableColumn)enum1.nextElement()).setHeaderRenderer( h_renderer );
                              
    	   }
      jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 370 );
      jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 95 );
  
  
  // The quantity column shows two decimals and the price column four, matching the rounding
  // ins_data uses when it writes those cells.
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  DecimalFormat cijena4 = new DecimalFormat("##,###,##0.0000");
	 
   DefaultTableCellRenderer right = new DefaultTableCellRenderer();
   right.setHorizontalAlignment(SwingConstants.RIGHT);
      
   DefaultTableCellRenderer left = new DefaultTableCellRenderer();
   left.setHorizontalAlignment(SwingConstants.LEFT);
      
   DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
   centar.setHorizontalAlignment(SwingConstants.CENTER);
    
   TableColumn c0 = jt.getColumnModel().getColumn(0);
   c0.setCellRenderer(right);
   TableColumn c1 = jt.getColumnModel().getColumn(1);
   c1.setCellRenderer(right);
  
  TableColumn c2 = jt.getColumnModel().getColumn(2);
  c2.setCellRenderer(left);
  
  TableColumn c3 = jt.getColumnModel().getColumn(3);
  c3.setCellRenderer(new DecimalRenderer(kune));
	   
  TableColumn c4 = jt.getColumnModel().getColumn(4);
  c4.setCellRenderer(new DecimalRenderer(cijena4));
      
	 JScrollPane jsp = new JScrollPane(jt);
	 
	 JPanel     textControlsPane = new JPanel();
	    wok = new JButton("OK");
	    JButton wispravak = new JButton("Ispravak");
	    JButton wbrisanje = new JButton("Brisanje");
        JButton wstavka = new JButton("Stavka");    
        JButton wstampa = new JButton("Štampa");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
	    wok.setMnemonic(KeyEvent.VK_O);
	    wispravak.setMnemonic(KeyEvent.VK_I);
	    wbrisanje.setMnemonic(KeyEvent.VK_B);
	    wstampa.setMnemonic(KeyEvent.VK_P);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	   	    	    	    
	    wok.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e)  { 
	                            poruka.setText(" ");
	    		            	// Saving starts only after every check in ctrl_all passes; a
	    		            	// failed check has already set focus and the message.
	    		            	if( ctrl_all() ) {
	    		            	 poruka.setText(" ");	
                  
                      Object o_brodok = w_brodok.getValue();
                      Object o_veza = w_veza.getValue();
                      // The current field contents are kept so that a failed save can put the
                      // fields back as they were before the price adjustment, the packaging
                      // conversion and the number allocation.
                      String s_cijena = w_cijena.getText();
                      String s_kolicina = w_kolicina.getText();
                      try {
                               // cijena umanjena za rabat pa uvecana za porez
  	                           double p1 = MyDouble.parseDouble(w_rabat.getText().trim());
                               double p2 = MyDouble.parseDouble(w_porez.getText().trim());
                               double p3 = MyDouble.parseDouble(w_cijena.getText().trim());
                               // Applied only to new items, so an edited price is saved as typed.
                               // For example, price 100 with discount 10 and tax 25 gives
                               // 100-10=90, then 90+22.5=112.5. With both fields at 0, as when
                               // they are hidden, the price is unchanged.
                               if ( w_ispravak == 0 ) {
                               p3 = p3-( ( p3 * p1) / 100);
                               p3 = p3+ ( ( p3 * p2) / 100);
                               }
                               
                               w_cijena.setValue(new Double(p3));
                     
                     // The counter updates and the item insert or update share one transaction.
                     // ins_data reports failure by returning false, which is turned into an
                     // exception so the catch rolls everything back.
                     con.setAutoCommit(false);
                   	 if ( !ins_data() ) 
                         throw new Exception (" Greska kod dodavanja  !!") ; 
	                 
  	                 con.commit();
  	                 
               } catch (Exception sqle) {
                   	 try { 
                   	 	  w_brodok.setValue(o_brodok);
                   	 	  w_veza.setValue(o_veza);
                   	 	  w_cijena.setText(s_cijena);
                   	 	  w_kolicina.setText(s_kolicina);
                   	 	  // The rollback also undoes the tbroj counter increments, so the restored
                   	 	  // numbers in w_brodok and w_veza agree with the database again.
                   	 	  con.rollback();
                       	  con.setAutoCommit(true);
                   	 	  System.out.println("rollback");                     	  
                   	 	  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                   	 	  
                     } catch (Exception e1){}
                }   
                      // Runs on both paths so the connection returns to autocommit for the single
                      // lookup queries.
                      try {
                        con.setAutoCommit(true);
                        }catch (Exception e1){}
	    		}    // if ok 		            	       
	    			}
	    		});
        
	    wispravak.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e)  { 
                                 poruka.setText(" ");	
                             // The selected row index goes to citaj_stavku, which reads the item
                             // number from column 0. An empty row fails to parse, so nothing is
                             // loaded and the error is only printed.
                             int yk = jt.getSelectedRow();
                     try {
                         if ( yk > -1)         
		    		    citaj_stavku(yk);
	        	             else {
	        	             poruka.setForeground(Color.red);		   
                             poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	        	             }
                           } 
                        catch (Exception ep) {ep.printStackTrace();}

    			}
    		});
	    wbrisanje.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e)  { 
                                 poruka.setText(" ");	
                             
	                       try {
   	                       // A non-zero article code marks an item loaded by Ispravak, because
   	                       // every save, reload and delete resets the code to 0. w_broj_stavke
   	                       // then names the item to delete.
   	                       if (Integer.parseInt(w_sifart.getText().trim()) == 0 ) {
		                   poruka.setForeground(Color.red);		   
                           poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
		            } else {
    	            if ( Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))  {
                    try {
                    	 // The delete and the renumbering run as one transaction, committed only
                    	 // when brisi_stavku returns true.
                    	 con.setAutoCommit(false);
             		    if ( ! brisi_stavku() )
    	                   throw new Exception (" Greska kod brisanje  !!") ; 
                        con.commit();
                        if (parent != null) Ok25p01.pomrefresh();
    		             } catch (Exception sqle) {
                         try { 
   	      	    	             con.rollback();
                                 con.setAutoCommit(true);
	  		                    System.out.println("rollback");
                      	        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                    } catch (Exception e1){}
                                  }
                         try {
                         con.setAutoCommit(true);
                         }catch (Exception e1){};
    	                             }    
                               } 
                             } catch (Exception ep) {ep.printStackTrace();}

    			}
    		});
	    wstavka.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e)  { 
                                   poruka.setText(" ");	
		                     if (! w_veza.isEditable()) {
                             String[] par = {"","","","","","","","",""};
                             par[0]       = p_poduzece;	    
                             par[1]       = p_nivo;
                             par[2]       = p_skladiste;
                             par[3]       = p_trgovina;
                             par[4]       = p_godina;
                             par[5]       = p_status;
		                     par[6]       = "Ok25p01_3";
		                                
                       try {
                 	         par[6]       = p_operater;
   	                         par[7]       =  "0";
     		                 par[8]       =  "";
		                     poruka.setForeground(Color.red);		   
                             poruka.setText(Fun.Convert(" "));
                               } catch (Exception ep) {ep.printStackTrace();}
			                poruka.setText(" ");
		           	  } else  {
      	            poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
		           	  }    
    			}
    		});
	    wstampa.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e)  { 
		    	               
                              // Printing needs a document number. The session values go into slots
                              // 0 to 5 and the operator into slot 6, and the same document number
                              // goes into slots 7 and 8 of the array passed to Ok25p01_100.main.
                              String[] par = {"","","","","","","","","","","","",""};
                              par[0]       = p_poduzece;	    
                              par[1]       = p_nivo;
                              par[2]       = p_skladiste;
                              par[3]       = p_trgovina;
                              par[4]       = p_godina;
                              par[5]       = p_status;
		                      par[6]       = "Ok25p01_2";
		                                
                       try {
                 	         par[6]       = p_operater;
                 	         par[7]       =  w_brodok.getText().trim();
    		                 par[8]       =  w_brodok.getText().trim();
           	                 par[9]       =  "0";
    		                     
   	                      if ( Integer.parseInt(w_brodok.getText().trim()) == 0 ) {
		                     poruka.setForeground(Color.red);		   
                             poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
		            }  else {
		            Ok25p01_100.main(par);
		            poruka.setForeground(Color.red);		   
                     poruka.setText(Fun.Convert(""));
		                    }   
                     } catch (Exception ep) {ep.printStackTrace();}
		                      
    			}
    		});
	    
	    wcancel.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e)  {
	    	 }
	    		});
	    whelp.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e)  {
	    	 // Opens the PDF named after w_prghelp in helpDirectory through Fun.run.
	    	 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	    	     try {
     				  Fun.run(ppp);
	    	     }
    	         catch (Exception ex) {ex.printStackTrace();};
	
	    	}
	    		});
        		     
	    // Leaving the price field presses OK, so tabbing out of the price saves the line; ctrl_all
	    // still decides whether anything is written.
	    w_cijena.addFocusListener( new FocusAdapter() {
	   	     public void focusLost(FocusEvent e) {
             
	   	    	wok.doClick();	
	           }
	     });
		  
        // Holds the status line in its own panel so the layout can place it just above the
        // buttons.
        JPanel por = new JPanel(); 
        por.setLayout(new GridLayout( )); 
        por.add(poruka); 
	
        por.setPreferredSize(new Dimension(590 , 20));
	
         // raspored sa porezom i rabatom
        String[] constraints = new String[] {
                                         "l_brodok.top=form.top+15",      
				                         "l_brodok.left=linija.left",       
			                             "w_brodok.top=l_brodok.top",
                                         "w_brodok.left=w_dokument.left",
                                         
				                         "l_veza.top=l_brodok.top",     
                                         "l_veza.left=l_datdok.left",
			                             "w_veza.top=l_veza.top",
                                         "w_veza.left=w_datdok.left",
            	                         
                                         "linija1.top=l_brodok.bottom",      
				                         "linija1.hcenter=form.hcenter",
                                         
            	                         "l_dokument.top=linija1.bottom+10",        
				                         "l_dokument.left=linija1.left",       
			                             "w_dokument.top=l_dokument.top",
                                         "w_dokument.left=l_dokument.right+20",
                                                    
				                         "l_datdok.top=l_dokument.top",        
				                         "l_datdok.left=w_dokument.right+20",       
			                             "w_datdok.top=l_dokument.top",
                                         "w_datdok.left=l_datdok.right+20",
                                         
            	                         "l_sifpart.top=l_datdok.bottom+10",        
				                         "l_sifpart.left=linija1.left",       
			                             "w_sifpart.top=l_sifpart.top",
                                         "w_sifpart.left=w_dokument.left",
                                         
          	                             "Csifpart.top=l_sifpart.top",
				                         "Csifpart.right=w_datdok.right",
                                         
        				                 "l_sifkis.top=l_sifpart.bottom+10",         
				                         "l_sifkis.left=linija1.left",       
			                             "w_sifkis.top=l_sifkis.top",
                                         "w_sifkis.left=w_dokument.left",
          	                             "Csifkis.top=l_sifkis.top",
				                         "Csifkis.right=w_datdok.right",

        				                 "l_vrprom.top=l_sifkis.bottom+10",         
				                         "l_vrprom.left=linija1.left",       
			                             "w_vrprom.top=l_vrprom.top",
                                         "w_vrprom.left=w_dokument.left",
                                         "Cpretpor.top=l_vrprom.top",
				                         "Cpretpor.right=w_datdok.right",
				                         
				                                   
            	                         "l_konsum.top=l_vrprom.top",    
				                         "l_konsum.right=w_konsum.left-20",
              	                         "w_konsum.top=l_konsum.top",
				                         "w_konsum.right=linija1.right",
				                         
            	                         "l_odbipdv.top=l_konsum.bottom+10",        
				                         "l_odbipdv.left=linija1.left",       
			                             "w_odbipdv.top=l_odbipdv.top",
                                         "w_odbipdv.left=w_dokument.left",

            	                         "l_iznospdv.top=l_odbipdv.top",
				                         "l_iznospdv.left=w_odbipdv.right+15",       
			                             "w_iznospdv.top=l_iznospdv.top",
                                         "w_iznospdv.right=w_datdok.right",

            	                         "l_porez.top=l_odbipdv.bottom+10",        
				                         "l_porez.left=linija.left",
              	                         "w_porez.top=l_porez.top",
				                         "w_porez.left=w_odbipdv.left",

            	                         "l_rabat.top=l_odbipdv.bottom+10",
			                             "l_rabat.left=l_iznospdv.left",
			                             "w_rabat.top=l_rabat.top",
                                         "w_rabat.left=w_iznospdv.left",
                                     
        				                 "linija.top=l_porez.bottom",         
				                         "linija.hcenter=form.hcenter",
                                      
            	                         "l_sifart.top=linija.bottom+5",   
				                         "l_sifart.left=linija.left",       
			                             "w_sifart.top=l_sifart.top",
                                         "w_sifart.left=l_sifart.right+10", 
                                      
            	                         "Tsifart.top=l_sifart.top",    
				                         "Tsifart.left=w_sifart.right+10",
                                         "Tsifart.right=Tsifart.left+200",
                                         
  	 
  	    	                             "w_jm.top=l_sifart.top",    
				                         "w_jm.left=Tsifart.right+10",

  	    	                             "w_pakovanje.top=l_sifart.top",    
				                         "w_pakovanje.left=w_jm.right+5",

            	                         
                                         "l_kolicina.top=l_sifart.top",        
				                         "l_kolicina.left=w_pakovanje.right+10",       
			                             "w_kolicina.top=l_sifart.top",
                                         "w_kolicina.left=l_kolicina.right+10",
                                         
            	                         "l_cijena.top=l_sifart.top",     
				                         "l_cijena.left=w_kolicina.right+15",       
			                             "w_cijena.top=l_sifart.top",
                                         "w_cijena.left=l_cijena.right+10",
                                      
            	                         "jsp.top=l_kolicina.bottom+20",
				                         "jsp.left=form.left",
				                         "jsp.right=form.right",
				                         "jsp.bottom=por.top-10",       
                                      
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
                                         
        	// Layout without packaging, tax and discount. The article combo stretches to the
        	// partner combo's right edge, and the unit field sits directly before quantity. Every
        	// name here must match a name passed to add below.
        	String[] constraints1 = new String[] {
                  			     
                                        "l_brodok.top=form.top+15",      
				                        "l_brodok.left=linija.left",       
			                            "w_brodok.top=l_brodok.top",
                                        "w_brodok.left=w_dokument.left",
                                         
				                        "l_veza.top=l_brodok.top",     
                                        "l_veza.left=l_datdok.left",
			                            "w_veza.top=l_veza.top",
                                        "w_veza.left=w_datdok.left",
            	                         
            	                        "linija1.top=l_brodok.bottom",      
				                        "linija1.hcenter=form.hcenter",
                                         
            	                        "l_dokument.top=linija1.bottom+10",        
				                        "l_dokument.left=linija1.left",       
			                            "w_dokument.top=l_dokument.top",
                                        "w_dokument.left=l_dokument.right+20",
                                                    
									       "l_datdok.top=l_dokument.top",        
										   "l_datdok.left=w_dokument.right+20",       
										   "w_datdok.top=l_dokument.top",
										   "w_datdok.left=l_datdok.right+20",
											 
										   "l_sifpart.top=l_datdok.bottom+10",        
										   "l_sifpart.left=linija1.left",       
										   "w_sifpart.top=l_sifpart.top",
										   "w_sifpart.left=w_dokument.left",
											 
										   "Csifpart.top=l_sifpart.top",
										   "Csifpart.right=w_datdok.right",
											 
										   "l_sifkis.top=l_sifpart.bottom+10",         
										   "l_sifkis.left=linija1.left",       
										   "w_sifkis.top=l_sifkis.top",
										   "w_sifkis.left=w_dokument.left",
										   "Csifkis.top=l_sifkis.top",
										   "Csifkis.right=w_datdok.right",

										   "l_vrprom.top=l_sifkis.bottom+10",         
										   "l_vrprom.left=linija1.left",       
										   "w_vrprom.top=l_vrprom.top",
										   "w_vrprom.left=w_dokument.left",
										   "Cpretpor.top=l_vrprom.top",
										   "Cpretpor.right=w_datdok.right",
										 
											                 
											 "l_konsum.top=l_vrprom.top", 
								             "l_konsum.right=w_konsum.left-20",
											 "w_konsum.top=l_konsum.top",
											 "w_konsum.right=linija1.right",

										   "l_odbipdv.top=l_konsum.bottom+10",        
										   "l_odbipdv.left=linija1.left",       
										   "w_odbipdv.top=l_odbipdv.top",
										   "w_odbipdv.left=w_dokument.left",

										   "l_iznospdv.top=l_odbipdv.top",
										   "l_iznospdv.left=w_odbipdv.right+15",       
										   "w_iznospdv.top=l_iznospdv.top",
										   "w_iznospdv.right=w_datdok.right",
                            "linija.top=l_odbipdv.bottom",         
                            "linija.hcenter=form.hcenter",
                                      
            	            "l_sifart.top=linija.bottom+20",   
				            "l_sifart.left=linija.left",       
			                "w_sifart.top=l_sifart.top",
                            "w_sifart.left=l_sifart.right+10", 
                                      
            	            "Tsifart.top=l_sifart.top",    
				            "Tsifart.left=w_sifart.right+10",
                            "Tsifart.right=Csifpart.right",
            	                         
  	    	                     
  	    	                "w_jm.top=l_sifart.top",    
				             "w_jm.left=Tsifart.right+5",
  	    	                         
            	             
            	            "l_kolicina.top=l_sifart.top",        
				            "l_kolicina.left=w_jm.right+15",       
			                "w_kolicina.top=l_sifart.top",
                            "w_kolicina.left=l_kolicina.right+10",
                                         
            	            "l_cijena.top=l_sifart.top",     
				            "l_cijena.left=w_kolicina.right+15",       
			                "w_cijena.top=l_sifart.top",
                            "w_cijena.left=l_cijena.right+10",
                                      
            	            "jsp.top=l_kolicina.bottom+20",
				            "jsp.left=form.left",
				            "jsp.right=form.right",
				            "jsp.bottom=por.top-10",       
                                      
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
				            "whelp.left=wcancel.right+4"
				                            };
        	
                                     XmFormLayout mfm ;        	                  	        
      
                                  // Relies on read_chk having set the flag earlier in the
                                  // constructor.
                                  if ( w_dali_por_rabat == 1 ) {
                                  mfm = new XmFormLayout(constraints);
  } else {
	  mfm = new XmFormLayout(constraints1);
  }                            	
            mfm.setDebug(false);
  			textControlsPane.setLayout(mfm);
  			textControlsPane.setPreferredSize(new Dimension(300, 300));
  			textControlsPane.add("l_brodok",      l_brodok); 
  			textControlsPane.add("w_brodok",      w_brodok); 
  			textControlsPane.add("l_veza",        l_veza); 
  			textControlsPane.add("w_veza",      w_veza); 
  			textControlsPane.add("l_dokument",        l_dokument); 
  			textControlsPane.add("w_dokument",        w_dokument); 
  			textControlsPane.add("l_datdok",      l_datdok); 
  			textControlsPane.add("w_datdok",      w_datdok); 
  			textControlsPane.add("l_sifpart",      l_sifpart); 
  		    textControlsPane.add("w_sifpart",      w_sifpart);
         
  		    textControlsPane.add("Csifpart", Csifpart); 
  		 
  		    textControlsPane.add("l_sifkis",      l_sifkis); 
			textControlsPane.add("w_sifkis",      w_sifkis); 
  			textControlsPane.add("Csifkis", Csifkis); 
  			textControlsPane.add("l_konsum",      l_konsum); 
  		 
  			
		    textControlsPane.add("w_konsum", w_konsum); 
		 
		    textControlsPane.add("l_odbipdv",        l_odbipdv); 
  			textControlsPane.add("w_odbipdv",        w_odbipdv); 
  			textControlsPane.add("l_iznospdv",        l_iznospdv); 
  			textControlsPane.add("w_iznospdv",        w_iznospdv); 
  		 
              
  			textControlsPane.add("l_vrprom",      l_vrprom);                         
			textControlsPane.add("w_vrprom",      w_vrprom);
                              
  			textControlsPane.add("Cpretpor",      Cpretpor);
  	             
  		 
  			textControlsPane.add("linija",         linija);
  			textControlsPane.add("linija1",         linija1);

  			                          
  			textControlsPane.add("l_sifart",      l_sifart); 
  			textControlsPane.add("w_sifart",      w_sifart);
  			textControlsPane.add("Tsifart",      Tsifart);
  		 
  		    textControlsPane.add("w_jm",      w_jm);

  		    textControlsPane.add("l_kolicina",      l_kolicina); 
  			  textControlsPane.add("w_kolicina",      w_kolicina); 
  			  textControlsPane.add("l_cijena",      l_cijena); 
  			  textControlsPane.add("w_cijena",      w_cijena); 
  		               
  			textControlsPane.add("jsp",              jsp);       
  			textControlsPane.add("por",              por); 
              textControlsPane.add("wcancel", wcancel); 
              textControlsPane.add("whelp", whelp);   
              
              textControlsPane.add("wok", wok); 
              textControlsPane.add("wstampa", wstampa);   
              textControlsPane.add("wispravak", wispravak); 
              textControlsPane.add("wbrisanje", wbrisanje);   

              
              // These components are added only together with the layout that names them, so the
              // chosen constraints and the added components stay in step. Without them packaging
              // stays 1, and tax and discount stay 0.
              if (  w_dali_por_rabat == 1 ) {

              textControlsPane.add("w_pakovanje", w_pakovanje);
              textControlsPane.add("l_porez", l_porez);   
              textControlsPane.add("w_porez", w_porez); 
              textControlsPane.add("l_rabat", l_rabat);   
              textControlsPane.add("w_rabat", w_rabat);
              
              }
              
  		     
  		   setContentPane(textControlsPane); 
  		   
  		  // On a fresh grid the first free row is row 0, so numbering starts with item 1.
  		  citaj_broj_stavke();
     	 
          // For an existing document, the numbers from args drive citaj_podatke, which fills the
          // header, the items and the control sum and sets the next item number.
          if ( p_brodok > 0 ) {
     	 w_brodok.setValue (new Integer ( p_brodok ));
     	 w_veza.setValue (new Integer ( p_veza ));
     	 citaj_podatke();
          }
  
  } // end of constructor
  
  
// ------------------------------------------------------------------------------  

  
  public void actionPerformed(ActionEvent e)  { 
  	
  }

  
// ------------------------------------------------------------------------------    
    
  private boolean ctrl_all()
  {
	 // The checks run in this order and stop at the first failure, which sets focus and a message:
	 // document number text, partner, accounting document code, type range, then article.
	 if ( w_dokument.getText().trim().compareTo("") == 0 ) {
     	w_dokument.requestFocus();
    	poruka.setText(Fun.Convert("Unos  je obavezan ! "));
        return false;
      }
	 
	 if(! ctrl_partner()) return false;

     if(! ctrl_kis()) return false;
     
     // The type text must be an integer. For example, 0 or 5 fails the range check, while 1 to 4
     // passes.
     int  ppp =  Integer.parseInt(w_vrprom.getText().trim());
     
     if ( ppp < 1 || ppp > 4) {
     	w_vrprom.requestFocus();
     	poruka.setText(Fun.Convert("Može samo 1,2,3 ili 4 ! "));
     	return false;
     }
     
     // read_art comes last because it also loads w_nazart and the unit that ins_data writes into
     // the grid.
     if(!read_art()) return false;
     return true;
  }   
  
  
  
// ------------------------------------------------------------------------------  

  private boolean ctrl_partner()
  {
	PreparedStatement stmt_read;
    String sql;



    // Only existence matters: any row for the code and company counts. A non-numeric code or a
    // database error lands in the catch and counts as missing, without a message on the form.
    try { 
  	      sql = " select * from tpartner  where sifpart  = ? " + 
              "  and  poduzece = ? ";
        
  	         stmt_read = con.prepareStatement(sql);
  	         stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
  	         stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
        
	         ResultSet rs = stmt_read.executeQuery();
	
      
	         if (! rs.next()) {
	    	     w_sifpart.requestFocus();
	    	     poruka.setForeground(Color.red);
	    	     poruka.setText(Fun.Convert("Partner ne postoji ! "));
	        	 rs.close();
	             stmt_read.close();
	    	     return false;
		     }
	         rs.close();
	         stmt_read.close();
	         return true;
  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  	 return false;
  }    
  }
  
// ------------------------------------------------------------------------------    

private boolean ctrl_kis()
{
	PreparedStatement stmt_read;
  String sql;



  // Same existence check as for the partner, on tkis by code and company; errors also count as
  // missing without a message.
  try { 
	      sql = " select * from tkis  where sifkis = ? " + 
            "  and  poduzece = ? ";
      
	         stmt_read = con.prepareStatement(sql);
	         stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
	         stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      
	         ResultSet rs = stmt_read.executeQuery();
	
    
	         if (! rs.next()) {
	    	     w_sifkis.requestFocus();
	    	     poruka.setForeground(Color.red);
	    	     poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji ! "));
	        	 rs.close();
	             stmt_read.close();
	    	     return false;
		     }
	         rs.close();
	         stmt_read.close();
	         return true;
} catch (Exception sqle)
{
	 sqle. printStackTrace();
	 System.out.println(sqle. getMessage());
	 return false;
}    
}

// ------------------------------------------------------------------------------  
  
private boolean read_art()
{
	   PreparedStatement stmt_read;
 
     String sql;
     try {
         
         // Looks the article up by code, year and company. A missing row shows the error and
         // returns focus to the code field; a found row supplies the name for the grid and the
         // unit for w_jm.
         sql = "select t1.sifart ,    t1.nazart ,    t1.jmjere " +
               "  from tartikli_ok t1 " + 
               "  where          t1.sifart    = ? " + 
		       " and     T1.godina    = ? " + 
               " and     t1.poduzece  = ? " ;
         stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
         stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
         stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
         ResultSet rs = stmt_read.executeQuery();
         
         if (! rs.next()) {
        	 poruka.setForeground(Color.red);
        	 poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        	 w_sifart.requestFocus();
             stmt_read.close();
        	 return false;
        	 }
         
        	 w_nazart = rs.getString("nazart");
             w_jm.setValue(rs.getString("jmjere")); 
         
         stmt_read.close();
         return true;
     } catch (Exception sqle)
     {
         sqle. printStackTrace();
         System.out.println(sqle. getMessage());
         return false;
     }    
}

  
// ------------------------------------------------------------------------------  
  
private boolean ins_data()
{
  try { 
	  
      // A document number of 0 means this is the first item of a new document, so numbers must be
      // allocated before the insert.
      int pom_dok = Integer.parseInt(w_brodok.getText());
      
      // Each counter is read and then written back as its value plus one. For example, a counter
      // at 41 gives the document number 41 and leaves 42 for the next document. The read puts the
      // value into w_brodok or w_veza, which the update and ins_stavka then use, so each read must
      // come before its update.
      if (pom_dok == 0)  {
       if ( ! citaj_broj_pri() )
    	   throw new Exception (" Greska kod citanja veze !!") ; 
       if ( ! update_broj_pri() )
    	   throw new Exception (" Greska kod update broj veze !!") ; 
       if ( ! citaj_broj_veze() )
    	   throw new Exception (" Greska kod citanja veze !!") ; 
       if ( ! update_broj_veze() )
    	   throw new Exception (" Greska kod update broj veze !!") ; 
           
      }
	  
      double d_pakovanje = MyDouble.parseDouble(w_pakovanje.getText());   
      double d_kolicina = MyDouble.parseDouble(w_kolicina.getText());   
      double d_cijena = MyDouble.parseDouble(w_cijena.getText());
      // kolicina se mnozi s pakovanjem, a cijena s reciprocnom vrijednoscu pakovanja
      double d_koeficijent =0;
      
      // For example, packaging 0.33, quantity 3 and price 2 give quantity round(0.99,2)=0.99 and
      // price 2*(1/0.33)=6.0606, rounded to 6.06. A packaging of exactly 1 skips the conversion
      // and leaves both values as typed.
      if ( d_pakovanje != 1 ){
    	  d_koeficijent = ( 1 / d_pakovanje ) ;
      d_kolicina = Fun.round ( (d_kolicina * d_pakovanje), 2);
      d_cijena = Fun.round( (d_cijena* d_koeficijent), 2 );
      w_kolicina.setValue(new Double(d_kolicina));   
      w_cijena.setValue(new Double(d_cijena));
      }
      
      // Insert for a new item, update for an item loaded by Ispravak. A false return stops here,
      // before the grid or the fields change.
      if ( w_ispravak == 0 ) {       
      if ( ! ins_stavka() )
       return false;          
      } else {   
      if ( ! upd_stavka() )
        return false;          
              
      }
      
      // Item n is written to row n-1, so an update overwrites the selected item's row in place.
      // Values are read again from the fields, because the packaging step may have changed them.
      jt.setValueAt(new Integer (w_broj_stavke), w_broj_stavke-1, 0);
      jt.setValueAt(w_sifart.getText(), w_broj_stavke-1, 1);
      jt.setValueAt(w_nazart, w_broj_stavke-1, 2);
      jt.setValueAt(new Double (Fun.round (MyDouble.parseDouble(w_kolicina.getText()),2)), w_broj_stavke-1, 3);
      jt.setValueAt(new Double  (Fun.round (MyDouble.parseDouble(w_cijena.getText()),4)), w_broj_stavke-1, 4);
      
      
      // Once any item exists, the header fields and both header combos are locked so all rows of
      // the document keep the same header.
      w_dokument.setEditable(false);
      w_datdok.setEditable(false);
      w_sifpart.setEditable(false);
      w_sifkis.setEditable(false);
      w_konsum.setEditable(false);
	  w_odbipdv.setEditable(false);
	  w_iznospdv.setEditable(false); 
	  w_vrprom.setEditable(false);
	  Csifpart.getComponent(0).setEnabled(false);
      Csifkis.getComponent(0).setEnabled(false);
      
      w_sifart.setValue(new Integer (0));
      w_kolicina.setValue(new Double (0));
      w_cijena.setValue(new Double (0));
      w_pakovanje.setValue(new Double (1));
      
      w_nazart ="";
      w_sifart.requestFocus();
      
      // A new item just advances the number. After an update, w_broj_stavke still points at the
      // edited item, so the next free row is searched again and the article field is unlocked for
      // new entries.
      if ( w_ispravak ==  0 )
      w_broj_stavke++;
      else {
    	citaj_broj_stavke();
    	w_sifart.setEditable(true);
    	Tsifart.getComponent(0).setEnabled(true); 
    	w_sifart.requestFocus();
        w_ispravak = 0;
      }

  	 return true;

  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  	 return false;
  }    
}
  
// ------------------------------------------------------------------------------  

  private boolean citaj_broj_veze()
  {
  	PreparedStatement stmt_read;
    String sql;



    // Reads the current counter value for sifdok 803 and oj 0 into w_veza. A missing counter row
    // shows a message and makes the save fail.
    try { 

         // CITA TABELU BROJACA 
          sql = "select broj " +
          "          from tbroj " + 
          "        where poduzece  = ? " + 
  		  "   and godina    = ? " +
		  "   and oj        = 0 " + 
		  "   and sifdok    = 803 " ;
         
  	   stmt_read = con.prepareStatement(sql);
  	   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  	   stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        
  	   ResultSet rs = stmt_read.executeQuery();
        
  	   if (rs.next()) {
         w_veza.setValue(new Integer(rs.getInt("broj")));
         
  	     rs.close();
  	     stmt_read.close(); 
  	     return true;
  	  
  	   } else {
      
    	     poruka.setForeground(Color.red);
    	     poruka.setText(Fun.Convert("Broj 803 misteriozno nestao :)) "));
    	     rs.close();
    	     stmt_read.close(); 
            return false;

       }
  	   
  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  	 return false;
  }    
  }
// ------------------------------------------------------------------------------  
 
  private boolean update_broj_veze()
  {
  	PreparedStatement stmt;
    String sql;


      try { 

    	    // AZURIRA TABELU BROJACA 
    	     sql = "update tbroj  " +
    	     "        set broj = ?  " +
    	     "     where poduzece  = ? " + 
 		     "   and godina    = ? " +
		     "  and oj        = 0 " + 
    		 "   and sifdok    =  803 ";
    	        
    	          stmt = con.prepareStatement(sql);
    	          // Writes back the value shown in w_veza plus one. It runs inside the OK
    	          // handler's transaction, so a later failure rolls it back.
    	          stmt.setInt( 1, (Integer.parseInt(w_veza.getText())+1));
    	          stmt.setInt( 2, Integer.parseInt(p_poduzece.trim()));
    	          stmt.setInt( 3, Integer.parseInt(p_godina.trim()));
    	          stmt.executeUpdate();

    	          return true;

      } catch (Exception sqle)
      {
      	 sqle. printStackTrace();
      	 System.out.println(sqle. getMessage());
    	     return false;
      }    
  }
  
// ------------------------------------------------------------------------------  
  
  private boolean citaj_broj_pri()
  {
  	PreparedStatement stmt_read;
    String sql;



    // Reads the current counter value for sifdok 801 and oj 0 into w_brodok, which becomes the
    // document number; a missing counter row makes the save fail.
    try { 

         // CITA TABELU BROJACA 
          sql = "select broj " +
          "          from tbroj " + 
          "        where poduzece  = ? " + 
  		  "   and godina    = ? " +
		  "   and oj        = 0 " + 
		  "   and sifdok    = 801 " ;
         
  	   stmt_read = con.prepareStatement(sql);
  	   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  	   stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        
  	   ResultSet rs = stmt_read.executeQuery();
        
  	   if (rs.next()) {
         w_brodok.setValue(new Integer(rs.getInt("broj")));
         
  	     rs.close();
  	     stmt_read.close(); 
  	     return true;
  	  
  	   } else {
      
    	     poruka.setForeground(Color.red);
    	     poruka.setText(Fun.Convert("Broj 801 misteriozno nestao :)) "));
    	     rs.close();
    	     stmt_read.close(); 
            return false;

       }
  	   
  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  	 return false;
  }    
  }
// ------------------------------------------------------------------------------  
 
private boolean update_broj_pri()
  {
  	PreparedStatement stmt;
    String sql;


      try { 

    	    // AZURIRA TABELU BROJACA 
    	     sql = "update tbroj  " +
    	     "        set broj = ?  " +
    	     "     where poduzece  = ? " + 
 		     "   and godina    = ? " +
		     "  and oj        = 0 " + 
    		 "   and sifdok    =  801 ";
    	        
    	          stmt = con.prepareStatement(sql);
    	          // Stores the shown document number plus one, inside the same transaction as the
    	          // item insert.
    	          stmt.setInt( 1, (Integer.parseInt(w_brodok.getText())+1));
    	          stmt.setInt( 2, Integer.parseInt(p_poduzece.trim()));
    	          stmt.setInt( 3, Integer.parseInt(p_godina.trim()));
    	          stmt.executeUpdate();

    	          return true;

      } catch (Exception sqle)
      {
      	 sqle. printStackTrace();
      	 System.out.println(sqle. getMessage());
    	     return false;
      }    
  }
  
// ------------------------------------------------------------------------------  
  
private boolean ins_stavka()
{
	PreparedStatement stmt;
    
    try { 
    	
    	  // Builds one tprimka row from the header fields and the current item. prenos and tipupl
    	  // are always stored as 0, and datupl as NULL.
    	  stmt = con.prepareStatement("insert into tprimka (" +
    						" poduzece , godina   , brodok   , datdok   , veza     , " + 
  						    " sifpart  , sifkis   , redbr    , sifart   , kolicina , " + 
  						    " cijena   , prenos   , dokument , datupl   , tipupl   , " +
						    " iznospdv , odbipdv  , vrprom    ) " +								
                  		    " values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,? )") ;
  			         
  	         stmt.setInt (1, Integer.parseInt(p_poduzece)); 
        	 stmt.setInt (2, Integer.parseInt(p_godina)); 
  	         stmt.setInt (3, Integer.parseInt(w_brodok.getText().trim()));
  	        
  	       
  			try 
    	    {
                // Converts the date text into yyyy-MM-dd for java.sql.Date.valueOf by position:
                // characters 0-1 are the day, 3-4 the month, and 6 onward the year. Text in any
                // other shape makes valueOf throw, and the insert returns false.
                String ddd = w_datdok.getText() ;
                String dday = ddd.substring(0, 2);
    		    String dmonth = ddd.substring(3,5);
    		    String dyear = ddd.substring(6);
    		    String novi_datum = (dyear + "-" + dmonth + "-" + dday );
  	            stmt.setDate (4, java.sql.Date.valueOf(novi_datum));
    	    }
  
    	    catch (Exception sqlf)
    	    {
               System.out.println(sqlf);
               return false;
  	        }
  	         stmt.setInt (5, Integer.parseInt(w_veza.getText().trim()));
  	         stmt.setInt (6, Integer.parseInt(w_sifpart.getText().trim()));
  	         stmt.setInt (7, Integer.parseInt(w_sifkis.getText().trim()));
  	         // redbr is the running item number from w_broj_stavke, not read from a field.
  	         stmt.setInt (8, w_broj_stavke);
  		     stmt.setInt (9, Integer.parseInt(w_sifart.getText().trim()));
  		     stmt.setDouble (10, MyDouble.parseDouble(w_kolicina.getText().trim()));
  		     stmt.setDouble (11, MyDouble.parseDouble(w_cijena.getText().trim()));
  		     stmt.setInt (12, 0);
  		     stmt.setString(13, w_dokument.getText());
  		     stmt.setDate (14, null);
  		     stmt.setInt (15, 0);
  		     stmt.setDouble (16, MyDouble.parseDouble(w_iznospdv.getText().trim()));
  		     stmt.setDouble (17, MyDouble.parseDouble(w_odbipdv.getText().trim()));
  		     stmt.setInt (18, Integer.parseInt(w_vrprom.getText().trim()));
  		     stmt.executeUpdate();
  		     stmt.close();
   	    	
    	      poruka.setForeground(Color.green.darker());  
              poruka.setText("Podaci dodani");
              return true;
              
    
    } catch (Exception sqle)
    {
           sqle. printStackTrace();
           System.out.println(sqle. getMessage());
           return false;
    }    
  
}
  
// ------------------------------------------------------------------------------ 
private boolean upd_stavka()
{
	PreparedStatement stmt;

    try { 
  	
        
        // Only quantity, price and the two VAT amounts change; the article code, the header fields
        // and the item number stay as they are. The row is found by company, year, document, link
        // and w_broj_stavke. Parameters are bound by index, so binding 5 to 9 before 1 to 4 makes
        // no difference.
        stmt = con.prepareStatement("update  tprimka " + 
       			 " set   kolicina = ?  , cijena   = ?  , iznospdv = ?  , odbipdv  = ? " +
       			"   where             poduzece =  ? " + 
       			"  and   godina   =  ? " + 
       			"  AND   brodok   =  ? " + 
       			"  AND   veza     =  ? " +  
       			"  AND   redbr    =  ? " 
       			);
        stmt.setInt (5, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt (6, Integer.parseInt(p_godina.trim()));
        stmt.setInt (7, Integer.parseInt(w_brodok.getText().trim()));
        stmt.setInt (8, Integer.parseInt(w_veza.getText().trim()));
        stmt.setInt (9, w_broj_stavke);
        
           
  	   stmt.setDouble (1, MyDouble.parseDouble(w_kolicina.getText().trim()));
  	   stmt.setDouble (2, MyDouble.parseDouble(w_cijena.getText().trim()));
  	   stmt.setDouble (3, MyDouble.parseDouble(w_iznospdv.getText().trim()));
  	 
  	   stmt.setDouble (4, MyDouble.parseDouble(w_odbipdv.getText().trim()));
 
  	  
  	   stmt.executeUpdate();
  	   stmt.close();
  	    
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        
   	    return true;
      
        
  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  
  	 return false;
  }    
}
// ------------------------------------------------------------------------------ 
private boolean brisi_stavku()
{
	PreparedStatement stmt;

    try { 
  	
        
        // Deletes the one item numbered w_broj_stavke, found with the same key as the update.
        stmt = con.prepareStatement("delete from tprimka " + 
       			"   where             poduzece =  ? " + 
       			"  and   godina   =  ? " + 
       			"  AND   brodok   =  ? " + 
       			"  AND   veza     =  ? " +  
       			"  AND   redbr    =  ? " 
       			);
        stmt.setInt (1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt (2, Integer.parseInt(p_godina.trim()));
        stmt.setInt (3, Integer.parseInt(w_brodok.getText().trim()));
        stmt.setInt (4, Integer.parseInt(w_veza.getText().trim()));
        stmt.setInt (5, w_broj_stavke);
        
        stmt.executeUpdate();
        stmt.close();
        
        // preostale stavke se prenumeriraju
        stmt = con.prepareStatement("update tprimka " + 
       			"   set redbr = redbr - 1 " +
       			"   where             poduzece =  ? " + 
       			"  and   godina   =  ? " + 
       			"  AND   brodok   =  ? " + 
       			"  AND   veza     =  ? " +  
       			"  AND   redbr    >  ? " 
       			);
        stmt.setInt (1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt (2, Integer.parseInt(p_godina.trim()));
        stmt.setInt (3, Integer.parseInt(w_brodok.getText().trim()));
        stmt.setInt (4, Integer.parseInt(w_veza.getText().trim()));
        // For example, with items 1 to 5 and item 3 deleted, items 4 and 5 become 3 and 4. The
        // numbers stay without gaps, so item n still maps to grid row n-1.
        stmt.setInt (5, w_broj_stavke);
           
       	   stmt.executeUpdate();
  	       stmt.close();
  	    
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci brisani");
        
          
        // The grid is cleared before the reload because the reload writes only rows that still
        // exist; otherwise the old last row would stay visible.
        clear_table();  
  	       
        w_dokument.setEditable(false);
        w_datdok.setEditable(false);
        w_sifpart.setEditable(false);
        w_sifkis.setEditable(false);
        w_odbipdv.setEditable(false);
	    w_iznospdv.setEditable(false); 
	    w_vrprom.setEditable(false);
	    w_konsum.setEditable(false);
	    Csifpart.getComponent(0).setEnabled(false);
        Csifkis.getComponent(0).setEnabled(false);
        
        w_sifart.setValue(new Integer (0));
        w_kolicina.setValue(new Double (0));
        w_cijena.setValue(new Double (0));
        w_pakovanje.setValue(new Double(1));
        w_nazart ="";
        // Reopens the article field for new items, undoing the lock set by citaj_stavku.
        w_sifart.setEditable(true);
      	Tsifart.getComponent(0).setEnabled(true); 
        w_ispravak = 0;
        // The reload queries by the document and link numbers shown in the fields.
        citaj_podatke();
        w_sifart.requestFocus();
                  
   	    return true;
      
        
  } catch (Exception sqle)
  {
  	 sqle. printStackTrace();
  	 System.out.println(sqle. getMessage());
  
  	 return false;
  }    
}

// ------------------------------------------------------------------------------  

  private boolean citaj_podatke()
  {
   	PreparedStatement stmt_read;
    String sql;
    
    
    try { 
         
         // Reads all items of the document in redbr order. The left join to tartikli_ok supplies
         // name and unit, so an item whose article is missing still loads, with an empty name.
         sql = " select    t1.datdok   ," + 
         "   t1.sifpart  ," + 
 		 "   t1.sifkis   ," + 
 		 "   t1.redbr    ," +
		 "   t1.sifart   ," + 
		 "   t1.kolicina ," + 
		 "   t1.cijena   ," + 
		 "   t1.prenos   ," + 
		 "   t1.dokument ," +
		 "   t1.datupl   ," + 
		 "   t1.tipupl   ," + 
		 "   t1.iznospdv ," +
		 "   t1.odbipdv  ," + 
		 "   t1.vrprom   ," + 
  		 "   t2.nazart   ," + 
  		 "   t2.jmjere   " + 
         "  from tprimka t1  left join tartikli_ok t2 on " + 
		 "       t1.poduzece =  t2.poduzece " + 
		 "        and  t1.godina   =  t2.godina " + 
		 "        and  t1.sifart   =  t2.sifart " + 
         "   where         t1.poduzece =  ? " + 
		 "  and   t1.godina   =  ? " + 
		 "  and   t1.brodok   =  ? " + 
		 "  and   t1.veza     =  ? " +
         " order by t1.redbr asc";
    	        
          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
          stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
          stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          int p_prenos = 0;
          double pom_sum = 0;
          
          while (rs.next()) {
        	// The rows come sorted, so w_broj_stavke ends at the highest item number, and the
        	// increment after the loop turns it into the next free number. For example, items 1 to
        	// 4 give 5.
        	w_broj_stavke = rs.getInt("redbr");  
        	 // zaglavlje dokumenta cita se iz prve stavke
        	 if ( w_broj_stavke == 1 ) {
        	 w_dokument.setValue(new String(rs.getString("dokument")));
                      
             try {  
            	  // The stored date is read as text and parsed as yyyy-MM-dd.
            	  SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
            	  w_datdok.setValue(datpom.parse(rs.getString("datdok")));
            	  }
            	  
            	  catch (Exception sqlf)
      	          {
                  w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      	          } 
            	 
                  w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
                  w_sifkis.setValue(new Integer(rs.getInt("sifkis"))); 
                  w_odbipdv.setValue(new Double(rs.getDouble("odbipdv")));
                  w_iznospdv.setValue(new Double(rs.getDouble("iznospdv")));
                  w_vrprom.setValue(new Integer(rs.getInt("vrprom"))); 
        	 }
              
        	 // Item n fills row n-1 of the grid; a NULL article name is shown as an empty string.
        	 jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke-1, 0);
    		 jt.setValueAt(new Integer(rs.getInt("sifart")), w_broj_stavke-1, 1);
    		 jt.setValueAt(rs.getString("nazart") == null ? "" : rs.getString("nazart"), w_broj_stavke-1, 2);
    		 
    		 jt.setValueAt(new Double(rs.getDouble("kolicina")), w_broj_stavke-1, 3);
    		 jt.setValueAt(new Double (rs.getDouble("cijena")), w_broj_stavke-1, 4);
        	  
        	// racuna rezultat 
        	 pom_sum += Fun.round((rs.getDouble("cijena")*rs.getDouble("kolicina")),2);
 	        
             	 // prenos of the last item read decides the locking below; any positive value
             	 // marks the document as processed.
             	 p_prenos = rs.getInt("prenos");
        	 
          }
          // Each line product is rounded to two decimals before it is added. For example, 3 x
          // 0.333 = 0.999 counts as 1.00, and 2 x 1.50 adds 3.00, giving 4.00.
          w_konsum.setValue(new Double (pom_sum ));
          
          
          w_dokument.setEditable(false);
          w_datdok.setEditable(false);
          w_sifpart.setEditable(false);
          w_sifkis.setEditable(false);
          
      	  w_odbipdv.setEditable(false);
  	      w_iznospdv.setEditable(false); 
  	      w_vrprom.setEditable(false);
  	      w_konsum.setEditable(false);
  	      w_sifart.setEditable(true);
  		  w_kolicina.setEditable(true);
  		  w_cijena.setEditable(true);
          Csifpart.getComponent(0).setEnabled(false);
          Csifkis.getComponent(0).setEnabled(false);
          
          w_sifart.setValue(new Integer (0));
          w_kolicina.setValue(new Double (0));
          w_cijena.setValue(new Double (0));
          w_pakovanje.setValue(new Double (1));
          w_nazart ="";
          w_broj_stavke++;
          w_sifart.requestFocus();

          // For a processed document, the header and grid are already filled, but the item fields
          // are locked and false is returned so no line can change.
          if ( p_prenos > 0 ) {
        	  w_sifart.setEditable(false);
        	  w_kolicina.setEditable(false);
        	  w_cijena.setEditable(false);
        	  poruka.setForeground(Color.red);
        	  poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
        	  return false;
        	  }
          
          rs.close();
          stmt_read.close();
          
          return true;
    } catch (Exception sqle)
    {
           sqle. printStackTrace();
           System.out.println(sqle. getMessage());
           return false;
      }    
    
  }
      
 
// ------------------------------------------------------------------------------  

  private boolean citaj_stavku(int p_bst)
  {
   
	int i = 0;
    double i1 = 0;
    
    
    try { 
    	// Copies the selected row back into the item fields: column 0 gives w_broj_stavke, column
    	// 1 the article code, and columns 3 and 4 the quantity and price. Column 2 and the unit
    	// are not reloaded.
    	i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
        w_broj_stavke = i;
        
        i = Integer.parseInt(jt.getValueAt(p_bst,1).toString());
        w_sifart.setValue(new Integer(i));
        i1 = Double.parseDouble(jt.getValueAt(p_bst,3).toString());
        w_kolicina.setValue(new Double(i1));    
        
        i1 = Double.parseDouble(jt.getValueAt(p_bst,4).toString());
        w_cijena.setValue(new Double(i1));
        
        // Locking the code leaves only quantity and price to change, which matches the columns
        // upd_stavka writes.
        w_sifart.setEditable(false);
          
  	    w_kolicina.requestFocus();
         
        w_ispravak = 1;
        
  	    return true;
    } catch (Exception sqle)
    {
           sqle. printStackTrace();
           System.out.println(sqle. getMessage());
           return false;
    }    
    
  }
// ------------------------------------------------------------------------------      

  private Object[][] getFileStats() {
      // Rows are allocated eight wide, but the grid built with titles shows five columns. Columns
      // 3 and 4 get Double zeros because DecimalRenderer casts each value to Double.
      Object[][] results = new Object[wbrojac][8];
      int i =0;
      double a=0;
      for (i=0;i<wbrojac;i++) {
          results[i][0] = "";
          results[i][1] = "";
          results[i][2] = "";
          results[i][3] = new Double(a);
          results[i][4] = new Double(a);
          
      }
      return results;
   }
  
// ------------------------------------------------------------------------------  
  
   // prvi red odreduje kontrolu sume, drugi prikaz poreza i rabata
   private boolean read_chk (){
       
  	   PreparedStatement stmt_read;
       String sql;
       
       try {
           
           // Picks the tchk rows for this company and program, ordered by the first three columns,
           // so the order of those two rows is fixed.
           sql = "select * from tchk where  poduzece     = ? " +  
           " and program  = 'Ok25p01_1' " +
           " order by 1,2,3 ";
   	stmt_read = con.prepareStatement(sql);
   	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   	ResultSet rs = stmt_read.executeQuery();
           
       	if (rs.next()) { 
           // Column 5 is read as text and must parse as an integer. Missing rows leave a flag at
           // 0, and a failure is printed but still returns true so construction goes on.
           w_dali_konsum=Integer.parseInt(rs.getString(5));
       	}
       	
       	if (rs.next()) { 
            w_dali_por_rabat=Integer.parseInt(rs.getString(5));
        	}
       	
        	rs.close();
    stmt_read.close();
           return true;
       } catch (Exception sqle)
       {
           sqle. printStackTrace();
           System.out.println(sqle. getMessage());
           return true;
       }    
  }
         
  
   
// ------------------------------------------------------------------------------
  private boolean citaj_broj_stavke()
  {
	int i = 0;
    int ipart = 0;
      
    w_broj_stavke = 0;
      
    // prvi prazni red tablice odreduje broj slijedece stavke
    for (i=0;i<wbrojac;i++) {
		try 
  	      {
        	 // An empty string fails to parse and counts as 0, as does a literal 0. For example,
        	 // rows 0 to 2 filled and row 3 empty give 4. If every row is filled, w_broj_stavke
        	 // stays 0.
        	 ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
  	      }

  	      catch (Exception sqlf)
  	      { 	      
             ipart = 0;
        }
         if (ipart == 0 )
         { 
          w_broj_stavke = i+1;
          break;
         }
    }
            
    poruka.setText(Fun.Convert(" "));  
       

    return true;
       
  }
    
// ------------------------------------------------------------------------------

  
  private boolean clear_table()
  {
  
	int i = 0;
    
    w_broj_stavke =0;
    
    w_ispravak = 0;
    
    // Resets the item number and edit mode, and blanks columns 0 to 3 of every row. Column 3 gets
    // a Double so the renderer can still format it; column 4 keeps its value.
    for (i=0;i<wbrojac;i++) {
         jt.setValueAt("", i, 0);
     	 jt.setValueAt("", i, 1);
     	 jt.setValueAt("", i, 2);
     	 jt.setValueAt(new Double(0), i, 3);
    }
        
        return true;  

  }
// ------------------------------------------------------------------------------



  	 class DecimalRenderer extends DefaultTableCellRenderer 
  	      {
  	      DecimalFormat formatter;
  	      /**
  	       * Convenience constructor that builds the formatter from a pattern string.
  	       */
  	      DecimalRenderer(String pattern) {
  	      this(new DecimalFormat(pattern));
  	   }
  	      
  	   DecimalRenderer(DecimalFormat formatter) {
  	      this.formatter = formatter;
  	      setHorizontalAlignment(SwingConstants.RIGHT);
  	}
  	   /**
  	    * Formats through the given DecimalFormat. The cast means only Double or null may be stored
  	    * in columns using this renderer; any other value throws ClassCastException while the cell
  	    * is painted.
  	    */
  	   public  void setValue(Object value)
       {
  	   setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  	  }
  				
        }
// ------------------------------------------------------------------------------   

    public void main_1(String[] args,Ok25p01 prnt) throws ParseException {
        // Creates a new frame from the same arguments and shows it; the frame is kept in this
        // object's frame field.
        frame = new Ok25p01_1(args,prnt);
        frame.setVisible(true);
        
    }
  

    
// ------------------------------------------------------------------------------  

    
    public static void main (String[] args, Ok25p01 prnt) throws ParseException
    {
     	Ok25p01_1 m = new Ok25p01_1 (args,prnt);
 
    	m.main_1(args,prnt);
    	try {
    		m.con.close();
    	} catch (Exception e) {}
	    
    			
    }	
}

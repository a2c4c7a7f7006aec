/*
 * Builds a PDF goods-receipt report for one receipt, reading its header and line items over JDBC
 * and laying them out with iText tables. main reads the positional arguments and the IniXml
 * settings, picks the output file, opens the iText document and writer, calls Report0, then closes
 * the document and the connection and passes the file path to Fun.run. The document and writer
 * live in static fields that every method writes to. Report0 connects, reads option flags and the
 * tax-code list, then adds three tables per item row and accumulates line and grand totals in
 * fields. PageHead prints the receipt header and column captions again whenever a table no longer
 * fits, so each page starts with it, and MyPageEvents stamps a footer with a page counter on every
 * page.
 */
package hr.obradex.mpvp.vp02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Almost all state is held in public instance fields that the methods read and overwrite in turn,
 * so call order matters: main must set the parameters and settings before Report0 runs, and
 * Report0 must open con before any lookup method is called.
 */
public class Vp02p01_4 {

	/**
	 * Shared by main, Report0, PageHead and the page events; being static, only one report can be
	 * under construction per JVM at a time.
	 */
	static Document document = null ;      
	static PdfWriter writer;      
	
	/**
	 * Settings copied from IniXml.opcije in main, each read with "N/A" as its default; of the logo
	 * values only logoOfset is parsed, into F_logoOfset.
	 */
	public String	        databaseDirectory = "";
	public String   		sNameOfPdf = "";
	public String           acrobatpath = "";
	public String           pdfDirectory = "";
	
	public String           dbDriver = "";
	public String           dbUrl = "";
	public String           dbUser = "";
	public String           dbPassword = "";
	public String           logoFile = "";
	public String           logoX = "";
	public String           logoY = "";
	public String           logoposX = "";
	public String           logoposY = "";
	public String           logoOfset = "";
	public String           fontpath = "";
	public String           potpisfontpath = "";
    
	/**
	 * Offset that getTableNaslov gives every table it creates; parsed from the logoOfset setting
	 * in main.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main only after the document is closed; every query method
	 * here uses it.
	 */
	public Connection con;
	/**
	 * Prefix for both the default and the temporary output file name.
	 */
	public String naziv_cjenika = "Primka_vp_" ;
	/**
	 * Filled from args[0] to args[7] in main; company, warehouse, year and receipt number are the
	 * values bound into the queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	/**
	 * Names filled by citaj_partnera, citaj_trgovinu and citaj_vrprom and printed by PageHead
	 * right after those calls.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	/**
	 * Boxed copies of the current row's values, set next to the matching k_ fields in Report0 and
	 * overwritten on every row.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_fakcije = new Double(0);
	public Double w_rabat = new Double(0);  
	public Double w_jrabat = new Double(0); 
    public Double w_zav_tro = new Double(0);
    public Double w_marza = new Double(0); 
	public Double w_mpcijebez = new Double(0); 
	public Double w_porez = new Double(0);   
	public Double w_mpcije = new Double(0);   
	public Double w_rabvrije = new Double(0);
	public Double w_fakvrije = new Double(0);
	public Double w_marvrije = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije = new Double(0);  
	public Double w_porstop = new Double(0);  
	public Double w_mpvrije = new Double(0);   
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);
    
	
	/**
	 * Per-unit values of the current item row as read from the result set; the later per-line
	 * amounts are built from these.
	 */
	public double k_kolicina = 0;
	public double k_fakcije = 0;
	public double k_rabat = 0;  
	public double k_jrabat = 0;    
    public double k_zav_tro = 0;
    public double k_marza = 0;
    public double k_mpcijebez = 0; 
    public double k_porez = 0;   
	public double k_mpcije = 0;  
	public double k_rabvrije = 0;
	public double k_fakvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;  
	public double k_porstop = 0;  
	public double k_mpvrije = 0;
	public double k_vpet = 0;
	public double k_pet = 0;
	public double k_kolpet = 0;
	
	/**
	 * Dependent costs of the current row: three per-unit amounts and their quantity-weighted total
	 * rounded to two decimals.
	 */
	public double k_zavtro = 0;  
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;
    public double k_sumtro = 0;
	
	
	/**
	 * Line amounts for the current row, normally a per-unit value times the quantity; they are
	 * zeroed at the end of each loop pass.
	 */
	public double k1_rabvrije = 0;                
	public double k1_fakvrije = 0;                
    public double k1_marvrije = 0;               
	public double k1_mpvrijebez = 0;             
	public double k1_porvrije = 0;               
	public double k1_mpvrije = 0;                
	public double k1_zavtro = 0;                 
	public double k1_vpet = 0;  
	public double k1_kolpet = 0;  
	// sume
	public double k2_rabvrije = 0;                
	/**
	 * Grand totals: a row adds to them only when its formula is below 9, and they are printed in
	 * the closing UKUPNO tables.
	 */
	public double k2_fakvrije = 0;                
    public double k2_marvrije = 0;               
	public double k2_mpvrijebez = 0;             
	public double k2_porvrije = 0;               
	public double k2_mpvrije = 0;                
	public double k2_zavtro = 0;                 
	public double k2_vpet = 0;
	public double k2_kolpet = 0; 
	
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Number of tax codes counted by getPorezi; it sizes porezi and bounds the search loop in
	 * Report0.
	 */
	public int wbrojac = 0;
	/**
	 * Tax code of the current row parsed to an int so it can be compared with the Integer codes in
	 * porezi.
	 */
	public int ppppp = 0;
	/**
	 * Index of the tax-code search in Report0; getPorezi uses its own local i instead.
	 */
	public int i = 0;
	/**
	 * Scratch value for adding a line amount to a porezi bucket before it is boxed back.
	 */
	public double pom_calc = 0;
	
	/**
	 * Option flags set by read_chk from the tchk rows in order, except w_dali_euro which comes
	 * from args[10]; each stays 0 unless its source sets it.
	 */
	public int w_dali_barcode = 0;
	public int w_dali_char  = 0;
	public int w_dali_0  = 0;
	public int w_dali_euro  = 0;
	/**
	 * Raw receipt date string as last read by PageHead.
	 */
	public String ddd_datpri = "";
	
	
  /**
   * Instance method, so a caller must create the object first; args[0] to args[7] are read without
   * a length check, so fewer than eight arguments throws ArrayIndexOutOfBoundsException before any
   * PDF work starts.
   */
  public void main( String[] args)
    {
	    w_poduzece    = args[0]; 
	    w_nivo        = args[1];
	    w_skladiste   = args[2]; 
	    w_trgovina    = args[3]; 
	    w_godina      = args[4]; 
	    w_status      = args[5]; 
	    w_operater    = args[6];
	    w_bropri_param      = args[7];
	    
	    // A missing, blank or non-numeric args[10] lands in the catch and leaves the euro flag at
	    // 0.
	    try {
		      w_dali_euro        = Integer.parseInt(args[10].trim()); }
		catch(Exception ep) 
		{ 
			  w_dali_euro = 0; 
		};
	    
	    try {
			  // A failure here is only printed and execution goes on to read the settings below.
			  IniXml.IniXml();
			}
		catch(Exception ep) 
			{
			   ep.printStackTrace();
		}
	  
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  
	  fontpath = IniXml.opcije.get("fontpath", "N/A");
	  potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	  
	    
	  // Default output name, for example "out/Primka_vp_-123.pdf" for pdfDirectory "out/" and
	  // receipt "123"; it is used only if creating the temporary file below fails.
	  sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    
 	
 	File pdffile3 =  new File(pdfDirectory);
	File pdffile1 = new java.io.File(naziv_cjenika); 
	
	try {   		
			// createTempFile inserts a generated unique part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs for the same receipt get separate files; its
			// canonical path then replaces the default name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
	}
	catch(Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	  
	  logoFile =    IniXml.opcije.get("logoFile", "N/A");
	  logoX =       IniXml.opcije.get("logoX", "N/A");
	  logoY =       IniXml.opcije.get("logoY", "N/A");
	  logoposX =    IniXml.opcije.get("logoposX", "N/A");
	  logoposY =    IniXml.opcije.get("logoposY", "N/A");
	  logoOfset =   IniXml.opcije.get("logoOfset", "N/A");
	  // logoOfset must parse as a float; this call is outside any try, so text such as "N/A"
	  // throws NumberFormatException and main ends before the document is created.
	  F_logoOfset = Float.parseFloat(logoOfset);
	    	  
		
		
		
		try 
		{
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));  
			MyPageEvents events = new MyPageEvents();   
	   	
			// Registered before open so that onOpenDocument runs and prepares the font and
			// template that onEndPage relies on.
			writer.setPageEvent(events);    
			
			// Metadata is added before open because iText only writes document info that is set
			// before the document is opened.
			document.addAuthor("Sample Soft d.o.o.");      
			document.addCreator("Mp/Vp.java ver. 1.04");  
			document.addSubject(Fun.Convert("Prijemni list Vp02p04"));   
			document.open();     
							
			// Does all database work and adds all content; it opens con, so closing con has to
			// wait until it returns.
			Report0(args); // napuni sve potrebno
	  	   
			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template, and completes the file before its path is handed on.
			document.close();  
			
			try 
			{
							 
				// If Report0 never connected, con is null and this throws NullPointerException,
				// which the catch prints.
				con.close(); 
						
			} 
			catch(Exception sqle) 
			{ 
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage()); 
			} 
			
			
			String [] ppp = {sNameOfPdf};
		    try {
		           // The only argument passed is the full path of the finished PDF.
		           Fun.run(ppp);
		           	}
			catch (Exception e) 
			{
			    	e.printStackTrace();
				}
			
		}    
		catch (Exception e) 
		{   
			e.printStackTrace();   
		}    
    }       
  /**
   * Connects, reads the flags and tax codes, queries the items, prints the first header, adds
   * three tables per row and then the totals and signature line. Any exception that reaches the
   * outer catch is printed and ends the method, leaving whatever was already added in the
   * document.
   */
  private void Report0(String[] args) 
  {
	  try 
	  {
		    
			try
			{
				
				// The driver class is loaded by reflection; a connection failure is only printed,
				// con stays null, and the first prepareStatement of the item query then throws
				// into the outer catch.
				String databaseDriverName = dbDriver;
				// Loads the driver
				Class.forName(databaseDriverName).newInstance(); 
				// Generates the Connection object
				
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					
			}
			catch(Exception sqle)
			{
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
			
			
			// Must run before the query is built, because its third flag, w_dali_0, decides
			// whether zero-quantity rows are filtered out.
			read_chk();
		
			// Setting up the fonts 
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   
		    //Creating corresponding fonts
			Font cour8  = new Font(wtimes, 8, Font.NORMAL);
			// Both sizes use the font file from fontpath loaded with the Cp1250 encoding and
			// embedded in the PDF.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			
		  // Polje 2D polje za spremanje poreza
			Object [][] porezi = getPorezi(); 
			
			String sql;
			PreparedStatement stmt;
			ResultSet rs;
			
			String w_filter = "";
			// With w_dali_0 at 0, which is also its value when tchk has fewer than three rows,
			// lines whose quantity is zero are left out; any other value keeps them.
			if(w_dali_0 == 0) { w_filter = " and t1.kolicina <> 0 "; }
				
			// Most columns are read by position, so this list's order is part of the code: 7
			// sifart, 9 kolicina, 10 formula, 11 fakcije, 22 sifpor, 23 jporez, 24 vporez, 27
			// nazart, 28 jmjere, 32 to 34 jtros1 to jtros3 and 35 jmpmarza; inserting or moving a
			// column shifts them all. Items are joined to tartikli on article code within the same
			// company.
			sql ="select t1.poduzece   ," +
				 "       t1.sifskla    ," +
				 "       t1.godpri     ," +
				 "       t1.datpri     ," +
				 "       t1.bropri     ," +
				 "       t1.brstapri   ," +
				 "       t1.sifart     ," +
				 "       t1.sifpart    ," +
				 "       t1.kolicina   ," +
				 "       t1.formula    ," +
				 "       t1.fakcije    ," +
				 "       t1.fakrab     ," +
				 "       t1.ozrab      ," +
				 "       t1.zavtro1    ," +
				 "       t1.oztros1    ," +
				 "       t1.zavtro2    ," +
				 "       t1.oztros2    ," +
				 "       t1.zavtro3    ," +
				 "       t1.oztros3    ," +
				 "       t1.mpmarza    ," +
				 "       t1.ozmpmar    ," +
				 "       t1.sifpor     ," +
				 "       t1.jporez     ," +
				 "       t1.vporez     ," +
				 "       t1.mpcije     ," +
				 "       t1.sifoper    ," +
				 "       t2.nazart     ," +
				 "       t2.jmjere     ," +
				 "       t1.jfakvrije  ," +
				 "       t1.jnabvrije  ," +
				 "       t1.jrabat     ," +
				 "       t1.jtros1     ," +
				 "       t1.jtros2     ," +
				 "       t1.jtros3     ," +
				 "       t1.jmpmarza   ," +
				 "       t1.stopapor   ," +
				 "       t1.jmpvrije   ," +
				 "       t1.pet        ," +
				 "       t1.vpet          " +
				 " from tprista_vp t1 , tartikli t2 " +
				 " where t1.poduzece    = ?" +
				 " and   t2.poduzece    = ?" +
				 " and   t1.sifskla     = ?" +
				 " and   t1.godpri      = ?" +
				 " and   t1.bropri      = ?" +
				 w_filter +
				 " and   t1.sifart      = t2.sifart " +
	     	     " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
		 
			// Bound in order: company for each of the two tables, warehouse, year and receipt
			// number; company and warehouse are trimmed, year and receipt number go in as passed.
			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_skladiste.trim());
			stmt.setString(4, w_godina);
			stmt.setString(5, w_bropri_param);
			// The first page's header is added right after this query; later headers come only
			// from the page-break checks.
			rs = stmt.executeQuery(); 
			//  Zaglavlje stranice
			PageHead(args);
			
		
		
			// Amounts print with two decimals and grouping, quantities with three, tax rates with
			// two and no grouping; 1234.5 becomes 1,234.50 under an English locale, since the
			// separators follow the default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			
			Table datatable = getTable(); 
			
			Cell cell = new Cell(new Phrase(" ", cour10));
			
			// Printed as the line number of each item, starting at 1.
			int w_brojac = 0;            
					
			
			// Each item row yields three tables: the item line, a per-unit sub-table and a
			// line-amount sub-table, each checked separately against the space left on the page.
			while(rs.next())
			{
				w_brojac++;
				// START Prva tabela 
			
				datatable = getTable();
				//  Redni broj
				try {cell = new Cell(new Phrase(w_brojac + "", cour10));}
				catch (Exception sqle ) {cell = new Cell(new Phrase(" ", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  Sifra Articla
				try {cell = new Cell(new Phrase(rs.getString(7).trim(), cour10));}
				catch (Exception sqle ) {cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  Naziv Articla
				try {cell = new Cell(new Phrase(rs.getString(27).trim(), cour10));}
				catch (Exception sqle ) {cell = new Cell(new Phrase("Nema jm !!", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				datatable.addCell(cell);
				//  jedinica mjere
				try {cell = new Cell(new Phrase(rs.getString(28).trim(), cour10));}
				catch (Exception sqle ) {cell = new Cell(new Phrase("Nema jm !!", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				try {
					      // The quantity is kept in k_kolicina for the dependent-cost total and
					      // the line amounts computed later in this pass.
					      w_kolicina = new Double(rs.getDouble(9));
					      k_kolicina = rs.getDouble(9);
					      cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour10)); 
					}
				catch (Exception sqle ) 
					{
					      w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour10));
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  Sifra poreza
				
				try {cell = new Cell(new Phrase(rs.getString(22).trim(), cour10));}
				catch (Exception sqle ) {cell = new Cell(new Phrase("??????", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  Poreyna stopa
				try {
					      // Column 23 (jporez) is what the rate cell shows.
					      w_porstop = new Double(rs.getDouble(23));
					      cell = new Cell(new Phrase(f_porez.format(w_porstop), cour10)); 
					}
				catch (Exception sqle ) 
					{
					      w_porstop = new Double(0);
					cell = new Cell(new Phrase(" ", cour10));
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				
				// fitsPage checks the space left on the current page; when the table does not fit,
				// a new page is started and the header repeated before the table is added.
				if (!writer.fitsPage(datatable)) 
				{ 
				       document.newPage(); 
				       PageHead(args);
				       
				   }
				
				// A negative offset shrinks the space before the table so consecutive tables sit
				// close together.
				datatable.setOffset(-5);  
				document.add(datatable); 

				
				// KRAJ Prva tabela 
				// START prva PodTabela 
			
				datatable = getTable1();
				
				//  forumula
				try {cell = new Cell(new Phrase(rs.getString(10).trim(), cour10)); }
				catch (Exception sqle ) {cell = new Cell(new Phrase(" ", cour10));}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  fak cijena
				try{
						// Column 11 is the per-unit invoice price, used later for the invoice line
						// amount.
						w_fakcije = new Double(rs.getDouble(11));
						k_fakcije = rs.getDouble(11);
						cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
					}
				catch (Exception sqle ) 
					{
					      w_fakcije = new Double(0);
					      k_fakcije = 0; 
					cell = new Cell(new Phrase(" ", cour10));
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  rabat iznos
				try 
					{
					      // The discount amount used in the sums is per-unit jrabat, while the
					      // cell shows fakrab followed by "%" when ozrab is P or p and "F"
					      // otherwise; for example fakrab 5 with ozrab "p" prints 5.00%. A null
					      // ozrab makes trim throw, so the row gets a blank cell and a zero
					      // discount.
					      w_jrabat =  new Double(Fun.myGetDouble(rs, "jrabat"));
					      k_rabat =  Fun.myGetDouble(rs, "jrabat");  
					      k_rabvrije = k_rabat;
					       
					      double k1_rabat =  rs.getDouble("fakrab");
					      if (rs.getString("ozrab").trim().compareTo("P") == 0 || rs.getString("ozrab").trim().compareTo("p") == 0) { cell = new Cell(new Phrase(f_cijena.format(k1_rabat) + "%", cour10)); }
					      else
					      { cell = new Cell(new Phrase(f_cijena.format(k1_rabat) + "F", cour10)); }
					}
				catch (Exception sqle ) 
					{
					      w_jrabat = new Double(0);
					      k_rabat = 0; 
					      k_rabvrije = 0;
					      
					      cell = new Cell(new Phrase(" ", cour10));
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  zaviseni troskovi iznos
				try 
					{
					      // Columns 32 to 34 are jtros1 to jtros3, the per-unit dependent costs.
					      k_zavtro1 = rs.getDouble(32);
					      k_zavtro2 = rs.getDouble(33);
					      k_zavtro3 = rs.getDouble(34);
					      
					      w_zavtro1 = new Double(rs.getDouble(32));
					      w_zavtro2 = new Double(rs.getDouble(33));
					      w_zavtro3 = new Double(rs.getDouble(34));
					      
					      
					      // The sum of the three costs times the quantity is rounded half up to
					      // two decimals through BigDecimal; costs 0.25, 0.125 and 0 with quantity
					      // 3 give 1.125, which is printed and kept as 1.13. The quantity here is
					      // still the one read, since the formula 8 override comes later.
					      k_zavtro = (k_zavtro1 + k_zavtro2 + k_zavtro3) * k_kolicina ; 
					      
					       double pom = 0;
					       BigDecimal b = new BigDecimal(0); 
					       BigDecimal a = new BigDecimal(0);
					       
					       pom = k_zavtro;
					       a = new BigDecimal(pom);     
					       b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					       k_zavtro = b.doubleValue();
					       
					       cell = new Cell(new Phrase(f_cijena.format(k_zavtro), cour10));
					}
				catch (Exception sqle ) 
					{
					      
					      k_zavtro1 =0;
					      k_zavtro2 =0;
					      k_zavtro3 =0;
					      
						  w_zavtro1 = new Double(0);
					      w_zavtro2 = new Double(0);
					      w_zavtro3 = new Double(0);
					      k_zavtro = 0;
					      cell = new Cell(new Phrase("????", cour10));
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  marza vrije 
				
				try 
					{
					      // Column 35 is jmpmarza, the per-unit margin.
					      k_marvrije = rs.getDouble(35);
					      
					      w_marvrije = new Double(rs.getDouble(35));
					      cell = new Cell(new Phrase(f_cijena.format(k_marvrije), cour10));
					}
				catch (Exception sqle ) 
					{
					      k_marvrije = 0;
					      w_marvrije = new Double(0);
					      cell = new Cell(new Phrase("????", cour10));
					      
					}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  VP cijena
				//  MPvrije bez poreza
				
				try 
				{
					// vpet, pet and kolicina are read by name; the quantity is read again into
					// k_kolpet so the grand total sums raw quantities even for formula 8 rows.
					k_vpet      = rs.getDouble("vpet"); 
					k_pet       = rs.getDouble("pet");
					k_kolpet    = rs.getDouble("kolicina");
					k_mpvrije   = Fun.myGetDouble(rs, "jmpvrije");
					w_mpvrije   = Fun.myGetDouble(rs, "jmpvrije");
					k_porvrije  = rs.getDouble(24);
					w_porvrije  = new Double(rs.getDouble(24));
					
					// The per-unit value without tax is jmpvrije minus vporez (column 24); 12.50
					// minus 2.50 gives 10.00.
					k_mpvrijebez = k_mpvrije - k_porvrije;     
					w_mpvrijebez = new Double(k_mpvrijebez);
					  
					cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez), cour10));
				 
				}
				catch (Exception sqle ) 
				{
				      k_mpvrije = 0;
				      w_mpvrije = new Double(0);
				      
				      k_porvrije = 0;  
				      w_porvrije = new Double(0);
				      
				      cell = new Cell(new Phrase("????? ", cour10)); 
				      
				}
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			 
				// The tax and value cells print k_porvrije and k_mpvrije as set above, or the
				// zeros set in the catch.
				cell = new Cell(new Phrase(f_cijena.format(k_porvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(k_mpvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (!writer.fitsPage(datatable)) 
				{ 
				       document.newPage(); 
				       PageHead(args);
				   }
				datatable.setOffset(-15);
				document.add(datatable); 
				
				// KRAJ 1 PodTabela 
				// START 2 PodTabela
				datatable = getTable1();
				
				//  formula
				if (Fun.myGetInt(rs, "formula") == 8)
				{
					// For formula 8 every line amount below uses quantity 1, so this sub-table
					// shows per-unit figures: price 4.00 with quantity 10 prints 4.00 instead of
					// 40.00.
					k_kolicina = 1;
				}
				// vpet is printed as read, not multiplied by the quantity.
				cell = new Cell(new Phrase(f_cijena.format(k_vpet), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// This invoice amount is printed unrounded; the same product is computed again and
				// rounded for the net value cell.
				k1_fakvrije = k_fakcije * k_kolicina;  
				cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  Iznos rabata     
				k1_rabvrije = k_rabvrije * k_kolicina;        
				// The discount line amount is jrabat times quantity without explicit rounding;
				// DecimalFormat rounds it only for display.
				cell = new Cell(new Phrase(f_cijena.format(k1_rabvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  nab vrijenost
				k1_fakvrije = k_fakcije * k_kolicina;
				k1_fakvrije = Fun.round(k1_fakvrije,2);
				// Net purchase value is the rounded invoice amount minus the discount amount;
				// 10.00 times 3 is 30.00, less a 1.50 discount gives 28.50.
				cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije - k1_rabvrije) , cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//  marza vrije
				k1_marvrije = k_marvrije * k_kolicina;
				// Margin line amount: per-unit margin times quantity, passed through Fun.round
				// with 2.
				k1_marvrije = Fun.round(k1_marvrije, 2);
				cell = new Cell(new Phrase(f_cijena.format(k1_marvrije) , cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Copied into the k1_ fields so the same figures can be added to the grand totals
				// once the tables are out; k1_zavtro is the quantity-based cost total computed
				// earlier.
				k1_vpet = k_vpet;
				k1_kolpet = k_kolpet;
				k1_zavtro = k_zavtro ;
				
				
				//  MPvrije bez poreza
				
				k1_mpvrije = Fun.round((k_mpvrije * k_kolicina),2); 
				// Both the value and its tax go through Fun.round with 2 before the no-tax amount
				// is derived from them.
				k1_porvrije = Fun.round((k_porvrije * k_kolicina),2);   
				
				
				// Deriving the no-tax amount from the two rounded figures makes the three printed
				// columns add up: 37.50 minus 7.50 gives 30.00.
				k1_mpvrijebez = k1_mpvrije - k1_porvrije;
				cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez), cour10));   
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  Porez
				cell = new Cell(new Phrase(f_cijena.format(k1_porvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//  MPvrijednost
				cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije), cour10));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			 
				if (!writer.fitsPage(datatable)) 
				{ 
				       document.newPage(); 
				       PageHead(args);
				   }
				datatable.setOffset(-15);
				document.add(datatable); 
			
				
				// KRAJ  2 PodTabela
				
				
			// Upisivanje u array porezi 
			// Samo za formule manje od 9
				
				
				if(rs.getInt("formula") < 9)
				{
					// Only rows whose formula is below 9 reach the grand totals and the per-tax
					// buckets; higher formulas are printed but not summed.
					k2_rabvrije += k1_rabvrije;                  
					k2_fakvrije += k1_fakvrije;                
					k2_marvrije += k1_marvrije;                  
					k2_mpvrijebez += k1_mpvrijebez;              
					k2_porvrije += k1_porvrije;                  
					k2_mpvrije += k1_mpvrije;                    
					k2_zavtro += k1_zavtro;                      
					k2_vpet += k1_vpet;
					k2_kolpet += k1_kolpet;
					
					// Column 22 must be numeric text; otherwise parseInt throws and the outer
					// catch ends the report before the totals are printed.
					ppppp = Integer.parseInt(rs.getString(22));
									
				    // Linear search through porezi; a matching entry adds the line's no-tax value,
				    // tax and value at indexes 2, 3 and 4, and a code absent from tporez adds
				    // nothing.
				    for(i = 0; i < wbrojac; i++)
				    {
				       if ( ((Integer)(porezi[i][0])).intValue() == ppppp)
				       {
				       	pom_calc =   ((Double)(porezi[i][2])).doubleValue() + k1_mpvrijebez;
				       	porezi[i][2] = new Double(pom_calc);
				       	pom_calc =   ((Double)(porezi[i][3])).doubleValue() + k1_porvrije;
				       	porezi[i][3] = new Double(pom_calc);
				       	pom_calc =   ((Double)(porezi[i][4])).doubleValue() + k1_mpvrije;
				       	porezi[i][4] = new Double(pom_calc);
				       }
				    	
				    }
				    
				}
				// Kraj 
				
			    //  Nuliranje varijabli;
			    
			    k1_rabvrije = 0;                 
			    // Reset at the end of every pass; each is also reassigned in the next pass before
			    // it is read.
			    k1_fakvrije = 0;                 
			    k1_marvrije = 0;                 
			    k1_mpvrijebez = 0;               
			    k1_porvrije = 0;                 
			    k1_mpvrije = 0;                  
			    k1_zavtro = 0;                   
			    k1_vpet = 0;   
			    k1_kolpet = 0;   
			    
			    // Kraj
				}
			
		/* 	Ispis Sume */	
			Table crta = getTableCrta();
			// A one-cell table from getTableCrta, whose borders are bottom-only, draws a rule
			// under the item lines.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell (cellz);
			crta.setOffset(-15); 
			document.add (crta);
			// KRAJ
			
			// SUMA START 
			
			datatable = getTable1();
			// The totals reuse the 8-column layout so the figures line up under the per-line
			// columns; the first row carries only the caption and the dependent-cost total in its
			// fourth column.
			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// k2_zavtro adds up per-line cost totals that were each already rounded to two
			// decimals.
			cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable)) 
			{ 
			       document.newPage(); 
			       PageHead(args);
			   }
			datatable.setOffset(-12);
			document.add(datatable); 
			
			// KRAJ prve POdSume 
			
			// START 2 PodTabela
			datatable = getTable1();
			
			// Sum of vpet over the summed rows, each taken as read and not weighted by quantity.
			cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  Iznos rabata     
			cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  nab vrijenost
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije) , cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  marza vrije
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije) , cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		 
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable)) 
			{ 
			       document.newPage(); 
			       PageHead(args);
			   }
			datatable.setOffset(-12);
			document.add(datatable); 
			
			
			// KRAJ  2 PodTabela
			
			crta = getTableCrta();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell (cell);
			document.add (crta);
			
		
			// Signature line; getTableNaslov gives this table the configured offset, which the
			// setOffset(-10) below then replaces.
			datatable = getTableNaslov();
			cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
			 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.setOffset(-10);
			datatable.addCell(cell); 
			document.add(datatable);
			// SUMA END
		 
		rs.close();   
		stmt.close();            
	
	  } 
		  catch (Exception e) 
	  { 
	      e.printStackTrace();
	  }
	  
  }    
  
  
/**
 * Seven relative widths summing to 80 for number, code, name, unit, quantity, tax code and rate,
 * so the number column takes 8/80, one tenth of the width; setWidth(100) stretches the table
 * across the full text width.
 */
private Table getTable() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(7);                
	datatable.setPadding(7);       
	datatable.setSpacing(0);       
		          /*  Redni // Sifra Art. // Naziv Articla // J.mjere  // Kolicina // Porez // Stopa */                                 
    float[] headerwidths = { 8, 10, 25, 7, 10, 10, 10};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	// Incomplete rows are padded with empty cells, so a row given fewer cells than the column
	// count still closes properly.
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
}    
     
/**
 * Eight relative widths summing to 80, shared by both sub-tables and by the totals so their
 * columns line up.
 */
private Table getTable1() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(8);                
	datatable.setPadding(7);       
	datatable.setSpacing(0);       
	/*    Formula // Fak. cijena // Rabat // Zav. troskovi // Marza // Bez poreza // Porez // Vrijednost */
    float[] headerwidths = { 8, 10, 10, 12, 10, 10, 10, 10};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
}   

/**
 * Single full-width column carrying the configured offset; used for the title and the signature
 * line.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(1);                
	datatable.setPadding(1);       
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1); 
	return datatable;    
} 

/**
 * Relative widths sum to 85; the 1-unit column is a spacer between the supplier block and the
 * warehouse or traffic-type block.
 */
private Table getTableNaslov7() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(7);                
	datatable.setPadding(2);       
	datatable.setSpacing(0);   

 // 1 oznaka / 2 sifra partnera / 3 naziv partnera / 4 razmak / 5 oznaka / 6 sifra skl / 7 naziv skl									
    float[] headerwidths = { 10, 5, 30, 1, 10, 5, 24};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(.1f);
	// Of the two border-width calls, this later 0 is the one in effect.
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
}    

/**
 * Six columns for the delivery-note and comment rows: caption, text, label, number, "od" and date.
 */
private Table getTableNaslov6() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(6);                
	datatable.setPadding(5);       
	datatable.setSpacing(0);   

	// oznaka / tekst / dostavnica / broj / od / datum                     
    float[] headerwidths = { 10, 30, 15, 20, 5, 10};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
} 

/**
 * Border value 2 is Rectangle.BOTTOM, so the table and its cells draw only a bottom edge; added
 * with one empty cell it serves as a horizontal rule.
 */
private Table getTableCrta() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(1);                
	datatable.setPadding(1);       
	datatable.setSpacing(0);       
	
    float[] headerwidths = { 100 };
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorder(2);          
	datatable.setDefaultCellBorder(2);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
}  

/**
 * Caption layout for the item line; its widths (10, 10, 25, 5, 10, 10, 10) differ slightly from
 * getTable, so captions sit roughly, not exactly, above the values.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(7);                
	datatable.setPadding(7);       
	datatable.setSpacing(0);                     
	/*     R.BROJ // SIFRA    // NAZIV ARTIKLA // JM  // KOLICINA // POREZ // STOPA   */                         
    float[] headerwidths = { 10, 10, 25, 5, 10, 10, 10};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
} 

/**
 * Eight equal relative widths for the two caption rows above the sub-tables.
 */
private Table getTableZaglavlje2() throws BadElementException, DocumentException
{ 
	    
	Table datatable = new Table(8);                
	datatable.setPadding(7);       
	datatable.setSpacing(0);   
	               /*  Formula // FAK. VRIJED. // RABAT  // ZAV. TROSKOVI //  MARZA // CIJENA BEZ POREZA // POREZ // VP CIJENA   */                         
    float[] headerwidths = { 10, 10, 10, 10, 10, 10, 10, 10};
	datatable.setWidths(headerwidths);    
	datatable.setWidth(100);     
	datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(.1f);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);	
	return datatable;    
}     

/**
 * Adds the header for the current page and runs on each page break, so the header and name lookups
 * are queried once per page. The rule and column captions after the inner try are added even when
 * the header query fails.
 */
private void PageHead(String[] args)
{
	try
	{
		// The font is loaded again on each call with the same path and encoding as in Report0.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		
		Font cour8  = new Font(wtimes, 8, Font.NORMAL);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		
		Table tablenaslov = getTableNaslov();
		
		try
		{
			// select * makes the positional reads below depend on the column order of tprigla_vp:
			// 7 receipt date, 8 partner code, 9 comment, 10 traffic-type code, 12 delivery-note
			// date.
			String sql = "select *    " +
			             "    from tprigla_vp " +
			             "    where poduzece    = ?" +
			             " and   sifskla     = ?" +
			             " and   godpri      = ?" +
			             " and   bropri      = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			
			if (rs.next())
			{
				// datum primke
				String ddd = rs.getString(7);
				// The date is sliced as text, characters 0 to 3 year, 5 and 6 month, 8 onward day,
				// and reprinted as day.month.year; a null or shorter value throws and the catch
				// skips the rest of the header block.
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				ddd_datpri = rs.getString(7);
				
				// naslov
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				// The title uses args[7] as passed, untrimmed.
				cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list VP broj : ") + args[7] + "    od  " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-50);
				document.add(tablenaslov);
				
				Table tablenaslov7 = getTableNaslov7();
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				
				// These lookups fill the w_ name fields the cells below print, so they have to run
				// before those tables are built.
				citaj_partnera(rs.getString(8).trim());
				citaj_trgovinu();
				citaj_vrprom(rs.getString(10).trim());
				
				// dobavljac i skladiste
				tablenaslov7 = getTableNaslov7();
				// Supplier row: caption, partner code in the small font, first name line, spacer,
				// warehouse caption, warehouse code and its name.
				cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE"), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_skladiste.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				document.add(tablenaslov7);
				
				// drugi red naziva partnera i vrsta prometa
				tablenaslov7 = getTableNaslov7();
				// The first two columns stay empty so the second name line falls under the first.
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setOffset(-11);
				document.add(tablenaslov7);
				
				// ulica partnera
				tablenaslov7 = getTableNaslov7();
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setOffset(-10);
				document.add(tablenaslov7);
				
				// mjesto partnera
				tablenaslov7 = getTableNaslov7();
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				// w_opcina holds the place code taken from the partner row, printed before the
				// place name.
				cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setOffset(-10);
				document.add(tablenaslov7);
				
				Table tablenaslov6 = getTableNaslov6();
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov6.addCell(cellnaslov);
				
				// dostavnica
				tablenaslov6 = getTableNaslov6();
				cellnaslov = new Cell(new Phrase(" ", cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase("", cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				// Delivery-note number read by name; a null value makes trim throw and the rest of
				// the header block is skipped.
				cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				
				// datum dostavnice
				ddd = rs.getString(12);
				// The delivery-note date from column 12 is reformatted the same way as the receipt
				// date.
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);
				cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
				tablenaslov6.addCell(cellnaslov);
				tablenaslov6.setOffset(-10);
				document.add(tablenaslov6);
				
				// komentar
				tablenaslov6 = getTableNaslov6();
				cellnaslov = new Cell(new Phrase("Komentar", cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				// Column 9 is printed as the comment; a null value throws before this row is
				// added.
				cellnaslov = new Cell(new Phrase(rs.getString(9).trim(), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert(" "), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour10));
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(Fun.Convert(" "), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov6.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(" ", cour10));
				tablenaslov6.addCell(cellnaslov);
				tablenaslov6.setOffset(-10);
				document.add(tablenaslov6);
			}
			else
			{
				// With no matching header row, only a title saying so is printed and all header
				// details are skipped.
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
				cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj :") + args[7] + "misteriozno je nestao ???", cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
			}
			
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) 
		{ 
		   sqle.printStackTrace(); 
		   System.out.println(sqle.getMessage()); 
		} 
		
		// The rule and the three caption rows that follow match the item line and the two
		// sub-tables.
		Table crta = getTableCrta();
		Cell cellz = new Cell(new Phrase("", cour8));
		crta.addCell (cellz);
		crta.setOffset(-10); 
		document.add (crta);
		
		// zaglavlje prve tabele
		Table zagtable1 = getTableZaglavlje1();
		cellz = new Cell(new Phrase(" ", cour8));
		cellz = new Cell(new Phrase(Fun.Convert("R.BOJ"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_LEFT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		zagtable1.setOffset(-10);
		document.add(zagtable1);
		
		// zaglavlje prve podtabele
		Table zagtable2 = getTableZaglavlje2();
		cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("VP.CIJE"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		zagtable2.setOffset(-12);
		document.add(zagtable2);
		
		// zaglavlje druge podtabele
		zagtable2 = getTableZaglavlje2();
		// The second caption row labels the line-amount sub-table, whose first column shows vpet.
		cellz = new Cell(new Phrase(Fun.Convert("PET "), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
		zagtable2.addCell(cellz);
		zagtable2.setOffset(-12);
		document.add(zagtable2);
		
		crta = getTableCrta();
		cellz = new Cell(new Phrase("", cour8));
		crta.addCell (cellz);
		crta.setOffset(-15); 
		document.add (crta);
	}
	catch (Exception e) 
	{ 
		e.printStackTrace();
	}
}
   
    
 /**
  * Page events: onOpenDocument sets cb, template and bf, and the other two handlers rely on those
  * fields being set.
  */
 private class MyPageEvents extends PdfPageEventHelper
 { 
  	 PdfContentByte cb;  
  	 PdfTemplate template;   
  	 BaseFont bf = null;         
  	   
  	 public void onOpenDocument( PdfWriter writer, Document document) 
  	 {           
  	        try {         
  	             // Helvetica with Cp1252, not embedded; both exceptions are swallowed, leaving the
  	             // fields null.
  	             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,BaseFont.NOT_EMBEDDED);        
  	             cb = writer.getDirectContent();          
  	             // A 50 by 50 template is placed on each page now and filled with the total page
  	             // count only when the document closes, since that number is unknown until then.
  	             template = cb.createTemplate(50, 50);    
  	        }       
  	        catch (DocumentException de) {
  	             }     
  	        catch (IOException ioe) {
  	        	
  	        	}
  	 }     
  	 public void onEndPage(PdfWriter writer, Document document) 
  	 {    
  	         cb.beginText();               
  	         /*   potpis u kutu stranice   */
  	         String potpis = "Sample Soft";
  	         cb.setFontAndSize(bf, 4);            
  	         // Tiny size-4 text centered at x 24, y 14, in the bottom-left corner.
  	         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);

  	         //  brojac stranca
  	         int pageN = writer.getPageNumber();
  	         
  	         // On page 3 this gives "Strana   3  /  "; it is right-aligned to x 534 so it ends
  	         // where the template starts.
  	         String text = "Strana" + "   " + pageN + "  " + "/" + "  ";  

  	         cb.setFontAndSize(bf, 8);     

  	         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);      
  	         
  	         
  	         // The template is added at the same point right after the text, so every page later
  	         // shows the total after the slash, such as "3  /  7".
  	         cb.endText();            
  	         
  	         // ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
  	         cb.addTemplate(template, 534, 18);     
  	 }      
  	 public void onCloseDocument(PdfWriter writer, Document document)
  	 {     
  	         template.beginText();             
  	         template.setFontAndSize(bf, 8);           
  	         // At close the writer's page number is one past the last page, so subtracting 1 gives
  	         // the page count; every page shows this same value.
  	         template.showText(String.valueOf(writer.getPageNumber() - 1));      
  	         template.endText();         
  	 }         
	}
  
/**
 * Looks up the partner, then its place, in two queries; the result is only the filled fields,
 * since it returns true whatever happens.
 */
private boolean citaj_partnera(String sifpart) 
{
	
	try
	{
		 String sql = "select * from tpartner  where sifpart = ?   and poduzece= ?" ;
	
	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     stmt_read.setString(1, sifpart);
	     stmt_read.setString(2, w_poduzece);
	     ResultSet rs = stmt_read.executeQuery();
	
	     if (rs.next())
	     {
	    	 // substring(0,35) throws for names shorter than 35 characters and the catch keeps the
	    	 // whole value, so a 50-character name is cut to 35 while a 20-character one stays
	    	 // whole; for the second name line the catch also appends a space.
	    	 try { w_nazpart1 = rs.getString("nazpart1").substring(0,35); }
	         catch(Exception sqle) { w_nazpart1 = rs.getString("nazpart1"); } 
	    	
	         try { w_nazpart2 = rs.getString("nazpart2").substring(0,35); }
	         catch(Exception sqle) { w_nazpart2 = rs.getString("nazpart2") + " "; } 

	    	 try { w_ulpart = rs.getString("ulpart").substring(0,35); }
	         catch(Exception sqle) { w_ulpart = rs.getString("ulpart"); }
	         
	         // sifmje is kept both as the key for the place query below and for printing in the
	         // header.
	         w_opcina = rs.getString("sifmje");
	     }
	     else 
	     {
	    	 w_nazpart1 = "Partner ne postoji !";
	    	 w_nazpart2 = "Partner ne postoji !";
	     	 w_ulpart = "Partner ne postoji !";
	     	 // An unknown partner sets the place code to "0", which is then looked up in tmjesto
	     	 // like any other code.
	     	 w_opcina = "0";
	     }
	     rs.close();
	     stmt_read.close();
	     
	     // citanje mjesta 
	     
	      sql = "select *    " +
	     	" from tmjesto     " +
	     	" where sifmje  = ?" +       
	     	" order by 1";     
	      
	      // The place name is taken from column 2 of tmjesto and truncated to 35 characters the
	      // same way.
	      stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_opcina);
	      rs = stmt_read.executeQuery();
	      if (rs.next())
	      {
	    	  try { w_nazmje = rs.getString(2).substring(0,35); }
	          catch(Exception sqle) { w_nazmje = rs.getString(2); } 
	      }
	      else 
	      {
	    	  w_nazmje = "Mjesto ne postoji !";
	      }
	     
	     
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

/**
 * Reads the warehouse name from column 3 of tskladis for the current company and warehouse, cut to
 * 35 characters, or a notice text when no row matches.
 */
private boolean citaj_trgovinu() 
{
	try
	{
		String sql = "select t1.poduzece,       "+ 
		             "       t1.sifskla  ,       "+  
		             "       t1.nazskla          "+  
		             " from tskladis t1         "+  
		             " where t1.poduzece = ?"+  
		             " and   t1.sifskla  = ?"+  
		             " order by 1,2";  

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_skladiste.trim());
		ResultSet rs = stmt_read.executeQuery();
		if(rs.next())
	    {
			 try { w_naztrg = rs.getString(3).substring(0,35); }
	         catch(Exception sqle) { w_naztrg = rs.getString(3); }         
	    }
	    else
	    {
		    w_naztrg = "Skladiste misteriozno nestala!";
	    }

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

/**
 * Reads the traffic-type name from column 3 of tvrprom for the given code, cut to 35 characters,
 * or a notice text when no row matches.
 */
private boolean citaj_vrprom(String sifprom) 
{
	try
	{
		String sql = "select * from tvrprom where      poduzece = ?"  +
				     " and  sifprom  = ?";  

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, sifprom);
		ResultSet rs = stmt_read.executeQuery();
		if(rs.next())
	    {
			try { w_nazprom = rs.getString(3).substring(0,35); }
	        catch(Exception sqle) { w_nazprom = rs.getString(3); }         
	    
	    }
	    else
	    {
	        w_nazprom = "Vrsta prometa ne postoji!";
	    }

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

/**
 * Counts the company's tax codes first, storing the count in wbrojac and sizing the array by it,
 * then fills one entry per code in sifpor order: [0] the code as Integer, [1] the name cut to 30
 * characters, [2] to [4] zero accumulators that Report0 adds to.
 */
private Object[][] getPorezi()
{

	// Sized by wbrojac before the count runs, 0 on a first call; this array is what gets returned
	// if the queries fail before it is replaced.
	Object [][] results = new Object[wbrojac][5];
	try 
	{
		
	String sql = "select sifpor,       " +
    " nazpor                          " + 
     " from tporez                      " +
    " where poduzece = ?" +
    " order by sifpor                 ";
	
	
	String sql_count = "select count(*)			" +
					   "from tporez				" +
 					   "where poduzece = ?";
	
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	ResultSet rs = stmt_read.executeQuery();
	
	PreparedStatement stmt_count = con.prepareStatement(sql_count);  
	stmt_count.setString(1, w_poduzece.trim());
	ResultSet rs1 = stmt_count.executeQuery();
	// A count(*) query always returns one row, so next() is not checked.
	rs1.next();
	
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();
	
	results = new Object[wbrojac][5];
	
	int i = 0;
	double a = 0;
	// Stops at whichever ends first, the counted size or the code rows.
	for ( i = 0; (i < wbrojac) && rs.next(); i++)
	{
		// sifpor must parse as an int; non-numeric text throws into the catch, leaving the
		// remaining entries unfilled.
		results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		try { results[i][1] = rs.getString(2).substring(0,30); }
	    catch(Exception sqle) { results[i][1] = rs.getString(2); }
	    
		results[i][2] = new Double(a);
		results[i][3] = new Double(a);
		results[i][4] = new Double(a);
		
	}
	
	rs.close();
	stmt_read.close();
	
	}
	
    catch(Exception sqle) 
	{ 
	   sqle.printStackTrace(); 
	   System.out.println(sqle.getMessage()); 
	} 
	
	
	return results;
}
/**
 * Reads this program's status rows from tchk ordered by redni: the first sets w_dali_barcode, the
 * second w_dali_char, the third w_dali_0. Missing rows leave a flag at its current value and rows
 * past the third are ignored.
 */
private boolean read_chk()
{
	try
	{   
		String sql = "select status from tchk " +
		             "where  poduzece     = ?" + 
		             " and program  = 'Vp02p01_4'  order by redni";  
	
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		// Each if takes the next row only if one exists, so the three reads map positions, not
		// keys, to flags.
		if (rs.next())
	    {
			w_dali_barcode = Fun.myGetInt(rs, "status");
		}
		if (rs.next())
	    {
	    	w_dali_char = Fun.myGetInt(rs, "status");
		}
		if (rs.next())
	    {
			w_dali_0 = Fun.myGetInt(rs, "status");
		}
		   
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
}

/*
 * Builds a PDF ledger of the rows in table trgok for one company, year and store, then passes the
 * finished file to Fun.run. main reads the arguments and IniXml options, creates a uniquely named
 * file in pdfDirectory and opens an A4 document with MyPageEvents attached, then calls Report0.
 * Report0 opens the connection, runs one filtered query and writes a one-row table per result,
 * calling PageHead for the first page and after each page break. k2_mpvrije and k2_zvrije are
 * running totals shared by Report0, PageHead, citaj_donos and the page-end footer, so each page
 * shows the same carried amounts at its bottom and at the top of the next page. The static
 * document and writer must be set in main before any other method runs.
 */
package hr.obradex.mpvp.mp29p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/***********************************************************************************
 * Mp29p06_7
 *
 * Ispis Knjige Popisa - statistika za KNJIGA POPISA
 ***********************************************************************************/

public class Mp29p06_7 
{
    /**
     * Static and shared by main, Report0, PageHead and the page events; main assigns both before
     * Report0 is called.
     */
    static	Document document = null;
    static	PdfWriter writer; 
    public 	String       databaseDirectory    = "";
    public 	String       sNameOfPdf           = "";       	
    public 	String       acrobatpath          = "";
    
    
   /**
    * Used as the parent directory of the temp file, and plainly concatenated with naziv_cjenika
    * for the fallback name when that file can't be created.
    */
   public 	String       pdfDirectory         = ""; 	

    public 	String       dbDriver		  = "";
    public 	String       dbUrl            = "";
    public 	String       dbUser			  = "";
    public 	String       dbPassword		  = "";
    
    public   String       logoFile         = "";
    public   String       logoX            = "";
    public   String       logoY            = "";
    public   String       logoposX         = "";
    public   String       logoposY         = "";
    public   String       logoOfset        = "";
    public	 String       fontpath         = "";
    public	 String       potpisfontpath   = "";
    
    /**
     * Parsed from the logoOfset option and used by getTableNaslov as the vertical offset of every
     * title table.
     */
    public			float		F_logoOfset			= 0;

    public Connection           con;  
    
    /**
     * Prefix of the generated PDF file name.
     */
    public 	String      naziv_cjenika     = "Knjiga_popisa_"; 	
    
    /**
     * Store name filled by citaj_trgovinu and printed in every page header.
     */
    public  String		w_naztrg	= "";
    
    public 	String      w_poduzece  = "0";
    public 	String      w_nivo      = "0";
    public 	String      w_skladiste = "0";
    public 	String      w_trgovina  = "0";
    public 	String      w_godina    = "0";
    public 	String      w_status    = "0";
    public 	String      w_operater  = "";
    public 	String      w_bropri_param    = "";
    public 	Double      w_kolicina        = new Double(0);
    public 	Double      w_mpcije          = new Double(0);
    public 	Double      w_mpvrije         = new Double(0);

    public 	double      k_kolicina        = 0;
    public 	double      k_mpcije          = 0;
    /**
     * Amount of the current row only: k_mpvrije for zo 1 rows and k_zvrije for zo 2 rows; the one
     * not matching the row keeps the previous row's value but is neither shown nor summed.
     */
    public 	double      k_mpvrije         = 0;
    public 	double      k_zvrije         = 0;
    
    /**
     * Running totals for the whole run: intake (mpvrije of zo 1 rows) and outtake (zobrac of zo 2
     * rows). They start from the opening balance added by citaj_donos, grow with each row in
     * Report0, and are printed by PageHead as DONOS and by onEndPage as PRENOS and STANJE.
     */
    public 	double      k2_mpvrije        = 0;
    public 	double      k2_zvrije        = 0;
    
	public int          wbrojac    = 0;
	public int          ppppp      = 0;
	public int          i          = 0;
	public double       pom_calc   = 0;
	
	/**
	 * True until the first PageHead finishes; it makes sure citaj_donos adds the opening balance
	 * only once. Report0 sets it back to true at its start.
	 */
	public boolean  	w_prvi_prolaz	= true;   

    String ddd       = "";
    String dday      = "";
    String dmonth    = "";
    String dyear     = "";

    String ddd_1       = "";
    String dday_1      = "";
    String dmonth_1    = "";
    String dyear_1     = "";

    /**
     * Shared by Report0 and citaj_donos, and each rebuilds it before use; Report0's query has
     * already run before PageHead calls citaj_donos, so the overwrite there leaves the listing
     * unchanged.
     */
    String w_where_datum     = "";
    String w_sort     = "";
        
	
	/**
	 * Instance method that needs at least 25 arguments, because Report0 reads up to index 24: 0 to
	 * 6 fill w_poduzece through w_operater, 7 and 8 bound redbr, 9 and 10 bound datknjiz as
	 * dd.mm.yyyy, and the rest are flags and filter values read in Report0 and PageHead.
	 */
	public void main(String[] args) 
	{

 
	    w_poduzece    =	args[0];

	    w_nivo 		  =	args[1];
	    w_skladiste	  =	args[2];
	    w_trgovina 	  =	args[3];
	    w_godina	  =	args[4];
	    w_status 	  =	args[5];
	    w_operater	  =	args[6]; 
	    
	    w_bropri_param	  =	args[7]; 
        
		// citanje opcija
		try
        {   
			// A failure here is only printed, and the run goes on to the option reads below.
			IniXml.IniXml();
        }
		catch (Exception ep) 
		{					      
		  ep.printStackTrace();
		}
                
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 
		 pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		 

		 dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser         = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		 fontpath       = IniXml.opcije.get("fontpath", "N/A");		 
		 potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		 
		 
		 
		 // Fallback name used only if the temp file below can't be created.
		 sNameOfPdf     = pdfDirectory+naziv_cjenika+".pdf";
		 
		 File pdffile3      = new File(pdfDirectory);

		 File pdffile1      = new File(naziv_cjenika);
	         
	     try
	     {
	    	 // createTempFile inserts a generated unique part between the prefix and ".pdf", so
	    	 // repeated runs write separate files; on failure sNameOfPdf keeps the concatenated
	    	 // name.
	    	 pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	    	 sNameOfPdf  = pdffile1.getCanonicalPath() ;
	     }
	     catch (Exception sqle)
	     {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	     }
		 
		 logoFile  = IniXml.opcije.get("logoFile", "N/A");
		 logoX     = IniXml.opcije.get("logoX", "N/A");
		 logoY     = IniXml.opcije.get("logoY", "N/A");
		 logoposX  = IniXml.opcije.get("logoposX", "N/A");
		 logoposY  = IniXml.opcije.get("logoposY", "N/A");
		 logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		 
		 // Runs outside any try, so a non-numeric value, including the "N/A" default, throws
		 // NumberFormatException and ends main before the PDF is opened.
		 F_logoOfset  =	Float.parseFloat(logoOfset);
		 
		 
	 	try 
	 	{
	 		// A4 with 26-point left and right margins and 25-point top and bottom margins.
	 		document   = new Document(PageSize.A4,26,26,25,25);
	 		writer     = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so that onOpenDocument runs and creates the footer
			// font and the page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);		 		
			
	 		document.addAuthor("Primjer Soft d.o.o.");
	 		document.addCreator("Mp/Vp.java ver. 1.04");
	 		document.addSubject(Fun.Convert("Knjiga popisa"));
	 		
	 		document.open();

	 		// Report0 opens the connection that is closed below. If the connection was never made,
	 		// Report0 throws and the catch below ends the run without Fun.run.
	 		Report0(args);

	 		document.close();
		try
		{
			con.close(); 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	 		
	 		// Reached only when Report0 returned normally; Fun.run receives the final PDF path.
	 		String[] ppp = {sNameOfPdf};	 			
            Fun.run(ppp);

         
            
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// A failed report is not opened, but its file and connection are still closed.
			try { document.close(); } catch (Exception de) {}
			try { con.close(); } catch (Exception sqle) {}
		}		
	}
	
	/**
	 * Opens the connection, builds the filtered query from args, writes the first header and then
	 * one table row per result, keeping k2_mpvrije and k2_zvrije up to date. Any failure is
	 * wrapped in a RuntimeException so that main takes its cleanup path.
	 */
	private void Report0(String[] args)
	{
		try 
		{
			ResultSet rs;
			// parametri ispisa
            w_poduzece	=	args[0];	    
		    w_nivo 		  =	args[1];
		    w_skladiste	  =	args[2];
		    w_trgovina 	  =	args[3];
		    w_godina	  =	args[4];
		    w_status 	  =	args[5];
		    w_operater	  =	args[6]; 
		    w_bropri_param	  =	args[7]; 

			// Reset so that the first PageHead call below loads the opening balance.
			w_prvi_prolaz = true;

		
			try 
			 {
	             String databaseDriverName = dbDriver;   
	              
				 // The driver class is loaded by name from the dbDriver option. A failure is only
				 // printed; con then stays unset and the prepareStatement below throws.
				 Class.forName (databaseDriverName).newInstance ();
     

			   	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	           
			 }
			    
	       catch (Exception sqle)
	       {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	       }

            
			// Embedded font from fontpath with the Cp1250 encoding; PageHead and onEndPage each
			// build their own from the same path.
			BaseFont wtimes  	   = BaseFont.createFont(fontpath,"Cp1250", true);

			Font  cour8         = new Font(wtimes,8 , Font.NORMAL);
			Font  cour10        = new Font(wtimes,10 , Font.NORMAL);


            //-- parametri ispisa
            
     	    ddd = args[9].trim();                
			  
     	    // args[9] is read by position as dd.mm.yyyy: characters 0–1 are the day, 3–4 the month
     	    // and 6 onward the year. They are rejoined as yyyy-mm-dd for Date.valueOf, which
     	    // throws IllegalArgumentException for non-numeric parts and so ends Report0.
     	    dday = ddd.substring (0,2) ;    
     	  
     	    dmonth = ddd.substring (3,5) ;  
     	  
     	    dyear = ddd.substring (6) ;  
     	   
     	    
     	    
     	    ddd_1 = args[10].trim();
     	    
     	    dday_1 = ddd_1.substring (0,2) ;
     	    
     	    dmonth_1 = ddd_1.substring (3,5) ;
     	    
     	    dyear_1 = ddd_1.substring (6) ;
            
            // Collects the values for the ? placeholders appended to w_where_datum, in the same
            // order; they are bound after the five fixed parameters.
            List<String> whereParams = new ArrayList<String>();

            // Both ends are inclusive because of between, and both dates are written into the SQL
            // text as yyyy-mm-dd literals instead of being bound.
            w_where_datum = "   and   t1.datknjiz  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
            			    "   and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' ";            
            
            // Last sort key after company, store and year: args[12] equal to "1" sorts by
            // datknjiz, and any other value sorts by redbr.
            w_sort = ",t1.redbr" ;
            
            // sort
            if (args[12].trim().compareTo("1") == 0) 
            	w_sort = ",t1.datknjiz" ;
            else
            	w_sort = ",t1.redbr" ;
            
            
            // ulaz za dobavljaca
            if (args[14].trim().compareTo("0") != 0) 
            {
            	// args[14] equal to "0" means no filter; any other value requires that exact
            	// supplier.
            	w_where_datum = w_where_datum+"   and   t1.dobavljac  = ?" ;
            	whereParams.add(args[14].trim());
            }
            
            // broj primke 
            if (args[17].trim().compareTo("1") == 0) 
            {
            	// When args[17] is "1", limits zo 1 rows to bropri between args[15] and args[16];
            	// the parentheses keep the range and the zo test together. For example, with the
            	// supplier filter also set, the supplier goes to position 6 and this range to
            	// positions 7 and 8.
            	w_where_datum = w_where_datum+
            					"   and  (  t1.bropri  between ? and ?";
            	whereParams.add(args[15].trim());
            	whereParams.add(args[16].trim());
            	w_where_datum = w_where_datum+
            					"   and   t1.zo      =  1 ) ";
            }
            
            // broj prijenosnice 
            if (args[20].trim().compareTo("1") == 0) 
            {
            	// When args[20] is "1", adds a brupl range from args[18] and args[19] grouped with
            	// zo = 2.
            	w_where_datum = w_where_datum+
            					"   and  (   t1.brupl  between ? and ?";
            	whereParams.add(args[18].trim());
            	whereParams.add(args[19].trim());
            	w_where_datum = w_where_datum+
            					"   and   t1.zo      =  2 )";
            }

            // dobavljac 
            if (args[23].trim().compareTo("1") == 0) 
            {
            	// When args[23] is "1", adds a dobavljac range from args[21] and args[22] grouped
            	// with zo = 2.
            	w_where_datum = w_where_datum+
            					"   and  (   t1.dobavljac  between ? and ?";
            	whereParams.add(args[21].trim());
            	whereParams.add(args[22].trim());
            	w_where_datum = w_where_datum+
            					"   and   t1.zo      =  2 )";
            }

            
            // broj dostavnice
            if ( args[24].trim().compareTo("") != 0 )
      	    {
     	    	// A non-blank args[24] matches brdost containing that text anywhere, ignoring case
     	    	// because both sides are upper-cased.
     	    	w_where_datum = w_where_datum + " and upper(t1.brdost) like ?";
     	    	whereParams.add("%"+args[24].trim().toUpperCase()+"%");
      	    }

			// dohvat dokumenta
            
			String sql = 
			"select                "+
			"    t1.poduzece   ,   "+ 			
			"    t1.godina     ,   "+ 			
			"    t1.siftrg     ,   "+ 			
			"    t1.redbr      ,   "+ 			
			"    t1.datknjiz   ,   "+ 			
			"    t1.dobavljac  ,   "+ 			
			"    t1.bropri     ,   "+ 			
			"    t1.brdost     ,   "+ 			
			"    t1.mpvribez   ,   "+			 
			"    t1.vpor       ,   "+			
			"    t1.mpvrije    ,   "+			
			"    t1.zobrac     ,   "+			
			"    t1.zo         ,   "+			
			"    t1.status     ,   "+			
			"    t1.brupl         "  +		
			"from trgok t1       "+ 
			"where   t1.poduzece = ?"+
			"   and   t1.godina   = ?"+
			"   and   t1.siftrg   = ?"+
			"   and   t1.redbr between ? and ?"+
			w_where_datum+
			" order by  t1.poduzece,t1.siftrg,t1.godina"+w_sort;
			// The logged text shows the ? placeholders, not the bound values.
			Fun.MyDebug(sql); 
			PreparedStatement stmt = con.prepareStatement (sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_trgovina.trim());
			// Positions 4 and 5 are the redbr range from args[7] and args[8], bound as strings.
			stmt.setString(4, args[7].trim());
			stmt.setString(5, args[8].trim());
			// Each add above sits next to the append of its placeholder, so the counts match. For
			// example, three collected values go to positions 6, 7 and 8.
			for (int p = 0; p < whereParams.size(); p++)
				stmt.setString(6 + p, whereParams.get(p));
			rs = stmt.executeQuery ();

			
			// The first header is written only after the query has run, so citaj_donos rewriting
			// w_where_datum and w_sort cannot change the listing.
			PageHead (args);
			
			// Two decimals with thousands grouping; the separators follow the default locale.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			
			// A negative offset pulls each row table up so rows sit close under one another.
			int		w_ofset = -17;
			
				while (rs.next()) 
				{ 
					   // po stavci na novu liniju
 
					
						Table datatable = getTable();
						
						Cell cell = new Cell(new Phrase(rs.getString("redbr"),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						// datknjiz is read as text laid out yyyy-mm-dd: substring(8) is the day,
						// 5–7 the month and 0–4 the year, printed as dd.mm.yyyy. with a closing
						// dot.
						ddd = rs.getString("datknjiz").trim();
					     
						dday = ddd.substring(8);
					     
					     dmonth = ddd.substring (5,7);
					  
					     dyear = ddd.substring(0,4);
					   
					    cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(rs.getString("dobavljac"),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(rs.getString("bropri"),cour8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);						
						
						// zo 1 rows show brdost alone; other rows add " UPL.", then brupl, a slash
						// and bropri.
						if (rs.getInt("zo") == 1)
						{
						   cell = new Cell(new Phrase(rs.getString("brdost"),cour8));
						}
						else
						{
						   cell = new Cell(new Phrase(rs.getString("brdost").trim()+" UPL."+rs.getString("brupl").trim()+"/"+rs.getString("bropri").trim(),cour8));
						}

						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);

						
						// Columns 11 and 12 of the select list are mpvrije and zobrac. Only the
						// amount matching the row's zo is read; if reading fails, both amounts
						// become 0.
						try
						{
							 if (rs.getInt("zo") == 1)
							 {
								 k_mpvrije  = rs.getDouble(11);
							 }
							 else
							 {   
							     k_zvrije  = rs.getDouble(12);
							 }
						}
						catch (Exception sqle)
						{						
							k_mpvrije  = 0 ;
							k_zvrije   = 0 ;							
						}
						
						// A zo 1 amount goes in the ZADUŽENJE column and a zo 2 amount in the next
						// one. A row with any other zo gets neither, its remaining cells are
						// auto-filled empty, and it adds to no total.
						if (rs.getInt("zo") == 1)
						{
				   	    	cell = new Cell(new Phrase(f_iznos.format(k_mpvrije),cour10));

				   	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase("",cour10));
				   	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
						}
						
						if (rs.getInt("zo") == 2)
						{
							cell = new Cell(new Phrase("",cour10));
				   	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);

							cell = new Cell(new Phrase(f_iznos.format(k_zvrije),cour10));
				   	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
						}
						
						// The break check runs before this row is added to the totals. A new page
						// fires onEndPage, whose PRENOS uses the totals without this row, and
						// PageHead then prints DONOS with the same figures. For example, with
						// totals 1000 and 200 and a zo 1 row of 50, both show 1000 and 200, and
						// the 50 is added afterwards.
						if ( ! writer.fitsPage(datatable))
						{
							document.newPage();

							PageHead (args);
						}
						
						// Totals are updated after the possible page break, which keeps PRENOS and
						// DONOS equal as described above.
						try
						{
							if (rs.getInt("zo") == 1)
							{
								k2_mpvrije += k_mpvrije;
							}								
							else if (rs.getInt("zo") == 2)
							{
								k2_zvrije  += k_zvrije;
							}
						}
						catch (Exception sqle)
						{						
						}

						datatable.setOffset(w_ofset);    //-- -17
						document.add(datatable);

				}
				// Reached only on the success path; any exception skips these closes and goes to
				// the catch.
				rs.close();
				stmt.close();
		} 
		catch (Exception e)  
		{
			e.printStackTrace();
			// Rethrown so that main's catch closes the document and connection and skips Fun.run.
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * Row table with no borders, 7-point padding and the same seven widths as getTableZaglavlje1,
	 * so each row cell lines up under its header label.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {10f,12f, 10f, 8f, 30f, 15f, 15f};
		//-- sum = 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); 
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column offset by F_logoOfset; PageHead keeps that offset for the main title
	 * and sets -10 on the two lines below it.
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
	 * One-column table whose cells have only a bottom border; holding a single empty cell, it
	 * draws a horizontal rule across the page.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);

		//  BOTTOM:   crta na donjem dijelu celije
		datatable.setDefaultCellBorder(Rectangle.BOTTOM); 

		
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	/**
	 * Header table with the same widths as getTable, so the labels align with the data columns.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {10f,12f, 10f, 8f, 30f, 15f,15f};
		//-- sum = 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); 
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * 70 equals the sum of the first five row widths (10+12+10+8+30), so the two 15-wide amount
	 * cells fall under the ZADUŽENJE and RAZDUŽENJE columns.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(3);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {70f,15f, 15f};
		//-- sum = 100
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); 
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * Writes the title, the redbr range, the store name, two header rows between rules and a DONOS
	 * line with the current totals. It is called for the first page and after every break.
	 * Exceptions are only printed, so a failed header leaves the rows to follow without it.
	 */
	private void PageHead(String[] args)
	{
		try 
		{
			DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
			
			BaseFont wtimes  	   = BaseFont.createFont(fontpath,"Cp1250", true);
			Font  cour8         = new Font(wtimes,8 , Font.NORMAL);
			
			Font  cour4u      = new Font(wtimes,4 , Font.BOLD);

			Font  cour10        = new Font(wtimes,10 , Font.NORMAL);
			Font  cour12b       = new Font(wtimes,12 , Font.BOLD);
			

            // A newline in 4-point bold serves as a small vertical gap.
            Paragraph newLine = new Paragraph("\n", cour4u);
			
			newLine = new Paragraph("\n", cour4u);
			  

					   Table tablenaslov= getTableNaslov();
					     Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KNJIGA POPISA O NABAVI I PRODAJI ROBE"), cour12b));						 
				         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				         tablenaslov.addCell(cellnaslov);
				         
				         document.add(tablenaslov);
				         
				         
				         tablenaslov= getTableNaslov();
				         cellnaslov = new Cell(new Phrase(Fun.Convert("Od broja "+args[7].trim()+" do  "+args[8].trim()), cour10));						 
				         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				         tablenaslov.addCell(cellnaslov);

				 		 tablenaslov.setOffset (-10f);
				         
				         document.add(tablenaslov);


				         //citaj naziv trgovine
				         citaj_trgovinu() ;
  
				         
				         // w_naztrg was just refreshed by citaj_trgovinu, which queries the
				         // database each time a header is drawn.
				         tablenaslov= getTableNaslov();
				         cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg), cour10));						 
				         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				         tablenaslov.addCell(cellnaslov);
				         
				 		 tablenaslov.setOffset (-10f);
				 		         
				         document.add(tablenaslov);

				         
				     	 document.add(newLine);
				     	 document.add(newLine);
				      	
				     	
				     	Table crta = getTableCrta();
				     	
						Cell cellz = new Cell(new Phrase("", cour10));						 
			            
						crta.addCell(cellz);
													         
						// -20 pulls the rule up against the text above it.
						crta.setOffset (-20f);
						         
			            document.add(crta);
			            
				      	Table zagtable1 = getTableZaglavlje1();
				      	cellz = new Cell(new Phrase(Fun.Convert("Redni"), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		

						cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		

						 cellz = new Cell(new Phrase(Fun.Convert(""), cour10));						 
			        	 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		

					     cellz = new Cell(new Phrase(Fun.Convert("Br.Prij."), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		

					     cellz = new Cell(new Phrase(Fun.Convert(" "), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		
					     cellz = new Cell(new Phrase(Fun.Convert(" "), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		
					     cellz = new Cell(new Phrase(Fun.Convert(" "), cour10));						 
		        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					     zagtable1.addCell(cellz);		
		        		 
				         zagtable1.setOffset (-15f);

				         document.add(zagtable1);  
					         
					         
				      	    zagtable1 = getTableZaglavlje1();
					      	cellz = new Cell(new Phrase(Fun.Convert("br."), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
						     zagtable1.addCell(cellz);		

							cellz = new Cell(new Phrase(Fun.Convert("knji`."), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
						     zagtable1.addCell(cellz);		

							 cellz = new Cell(new Phrase(Fun.Convert("Dobav."), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
						     zagtable1.addCell(cellz);		

						     cellz = new Cell(new Phrase(Fun.Convert("lista"), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
						     zagtable1.addCell(cellz);		

						     cellz = new Cell(new Phrase(Fun.Convert(" Broj dostavnica"), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
						     zagtable1.addCell(cellz);		

						     cellz = new Cell(new Phrase(Fun.Convert("ZADU@ENJE "), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable1.addCell(cellz);		

						     cellz = new Cell(new Phrase(Fun.Convert("RAZDU@ENJE"), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable1.addCell(cellz);		
			        		 
					         zagtable1.setOffset (-18f);

					         document.add(zagtable1);  

					         
							     crta = getTableCrta();
							 	
								cellz = new Cell(new Phrase("", cour8));						 
					            
								crta.addCell(cellz);
															         
								crta.setOffset (-20f);
								         
					            document.add(crta);
					            
					           
					            // PRENESENO ZA POCETAK: prva stran
					            if (
					            	   (args[11].trim().compareTo("1") == 0) 
					               ||  (args[13].trim().compareTo("1") == 0) 
					               )
					               if ( w_prvi_prolaz )
					                  citaj_donos(args);
					            // Cleared whatever the flags are, so citaj_donos can only run
					            // under the first header.
					            w_prvi_prolaz = false;
						         
						      	Table zagtable2 = getTableZaglavlje2();
						      	cellz = new Cell(new Phrase(Fun.Convert("D O N O S :"), cour10));						 
				        		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
							     zagtable2.addCell(cellz);		

								// On the first page this shows the opening balance; on later pages
								// it shows the totals carried across the break.
								cellz = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));						 
				        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
							     zagtable2.addCell(cellz);		

								cellz = new Cell(new Phrase(f_cijena.format(k2_zvrije), cour10));						 
				        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
							     zagtable2.addCell(cellz);		
				        		 
						         zagtable2.setOffset (-18f);

						         document.add(zagtable2);  
						         
						         document.add(newLine);
					            
		} 
		catch (Exception e) 
		{
					e.printStackTrace();
		}
	}
	
		
	/**
	 * Inner class, so it reads the outer fontpath and k2 totals directly. At each page end it
	 * writes PRENOS and STANJE lines, a small signature text and "Strana N /", followed by the
	 * shared template that receives the page count at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
	    	PdfContentByte cb;
	    	
	    	// predlozak za ukupni broj stranica, popunjava se pri zatvaranju dokumenta
	    	PdfTemplate template;
                    
	        BaseFont bf = null;
		     
        
	        public void onOpenDocument(PdfWriter writer, Document document)
	        {
	            try 
	            {
	                // Built-in Helvetica, not embedded, used only for the signature and the page
	                // numbers.
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	                cb = writer.getDirectContent();
	                // The 50×50 template is placed on every page now and filled once at close,
	                // when the page count is known.
	                template = cb.createTemplate(50, 50);
	            } 
	            catch (DocumentException de) 
	            {
	            }
	            catch (IOException ioe) 
	            {
	            }
	        }
		     
	        
	        
	        public void onEndPage(PdfWriter writer, Document document) 
	        {
	        	
	        	try			
	 		    {
	 					DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
	 					
	 					// The font is rebuilt from fontpath at every page end.
	 					BaseFont wtimes  	   = BaseFont.createFont(fontpath,"Cp1250", true);
	 					Font  cour10        = new Font(wtimes,10 , Font.NORMAL);

	 					   Table zagtable2 = getTableZaglavlje2();
					      	Cell cellz = new Cell(new Phrase(Fun.Convert("P R E N O S  :"), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
						     zagtable2.addCell(cellz);		

						     cellz = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable2.addCell(cellz);		

						     cellz = new Cell(new Phrase(f_cijena.format(k2_zvrije), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable2.addCell(cellz);		
			        		 
					         zagtable2.setOffset (-18f);

					         document.add(zagtable2);  

						     zagtable2 = getTableZaglavlje2();
						     cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E :"), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
						     zagtable2.addCell(cellz);		

						     cellz = new Cell(new Phrase("", cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable2.addCell(cellz);		

						     // STANJE is intake minus outtake; for example, 1000 and 200 give 800
						     // with two decimals.
						     cellz = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_zvrije), cour10));						 
			        		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						     zagtable2.addCell(cellz);		
			        		 
					         zagtable2.setOffset (-18f);

					         document.add(zagtable2);  
	 		    }				
	 		    catch (Exception e)
	 		    {
	 				  e.printStackTrace();
	 		    }
	        	
	             cb.beginText();
	             String potpis = "Primjer Soft";

	             cb.setFontAndSize(bf, 4);
	             //Position where the text will be printed
	             cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	             
	             cb.setFontAndSize(bf, 8);
	             // Position where the page number will be printed
	             int pageN = writer.getPageNumber();
	             
	             
	             // The text is right-aligned to end at x 534, and the template is drawn at 534, so
	             // the total follows the slash.
	             String text = "Strana" + "   " + pageN + "  /  ";
	             
	             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	             cb.endText();
	             cb.addTemplate(template, 534, 18);
	             
	        }
        
	        
	        
	        
	        /**
	         * At close the writer's page number is one past the last page, so subtracting 1 gives
	         * the page count, which every footer shows through the template.
	         */
	        public void onCloseDocument(PdfWriter writer, Document document) 
	        {
	            template.beginText();
	            template.setFontAndSize(bf,  8);
	            template.showText(String.valueOf(writer.getPageNumber() - 1));
	            template.endText();
	        }

	}
	
	/**
	 * Adds the opening balance to k2_mpvrije and k2_zvrije: the sum of mpvrije over zo 1 rows and
	 * of zobrac over zo 2 rows that come before the report's start. The two sums run in separate
	 * try blocks, so a failed first sum doesn't stop the second. It always returns true.
	 */
	private boolean citaj_donos(String[] args)
	{
		String donosRedbr = null;
		try {
			
			
	   	    
			 // dday, dmonth and dyear are shared with Report0's row loop, which overwrites them
			 // with each datknjiz, so they are parsed again from args[9] here.
			 ddd = args[9].trim();
                 
			 dday = ddd.substring (0,2) ;    
     	  
     	    dmonth = ddd.substring (3,5) ;  
     	  
     	    dyear = ddd.substring (6) ;  
     	   
     	    
     	    
     	    ddd_1 = args[10].trim();
     	    
     	    dday_1 = ddd_1.substring (0,2) ;
     	    
     	    dmonth_1 = ddd_1.substring (3,5) ;
     	    
     	    dyear_1 = ddd_1.substring (6) ;
     	    
			// po broju dokumenta
			if (args[11].trim().compareTo("1") == 0) 
			{
	            	// When args[11] is "1", counts rows with redbr below args[7], which is bound
	            	// as parameter 4.
	            	w_where_datum = "   and   t1.redbr < ? ";
	            	donosRedbr = args[7].trim();
			}            	 
            	
			// po datumu dokumenta
			
			if (args[13].trim().compareTo("1") == 0) 
			{	
               	// When args[13] is "1", counts rows dated before the start date. If both flags are
               	// set, this rule wins, and donosRedbr is cleared so that no fourth parameter is
               	// bound.
               	w_where_datum = "   and   t1.datknjiz  < '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";            
               	donosRedbr = null;
			}

		   
		   
		   w_sort = "";

		   
			    
				  // dohvat vrijednosti               
					String sql = 
						" select "+
						" sum(t1.mpvrije)     "+ 			 			
						"  from trgok t1       "+ 
						"  where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.siftrg   = ?"+ 
						"   and   t1.zo = 1    "+w_where_datum; 
		
						   PreparedStatement stmt = con.prepareStatement (sql);
						   stmt.setString(1, w_poduzece.trim());
						   stmt.setString(2, w_godina.trim());
						   stmt.setString(3, w_trgovina.trim());
						   if (donosRedbr != null)
							   stmt.setString(4, donosRedbr);

			  ResultSet rs = stmt.executeQuery ();
                     
			  // A sum over no rows gives one row holding SQL NULL, for which getDouble returns 0,
			  // so nothing is added.
			  if (rs.next()) 
			  { 
	 				
					   try
					   {
					      k2_mpvrije      += rs.getDouble(1);	    
					   }
					   catch (Exception sqle)
					   {	    
					   }
				  }

				rs.close();
				stmt.close();

	   } 
	   catch (Exception sqle)
	   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	   }

	   try {
		   w_sort = "";

		   
		    
			  // dohvat vrijednosti               
				String sql = 
					" select "+
					" sum(t1.zobrac)     "+ 			 			
					"  from trgok t1       "+ 
					"  where   t1.poduzece = ?"+
					"   and   t1.godina   = ?"+
					"   and   t1.siftrg   = ?"+ 
					"   and   t1.zo = 2    "+w_where_datum; 
		         				
				   PreparedStatement stmt = con.prepareStatement (sql);
				   stmt.setString(1, w_poduzece.trim());
				   stmt.setString(2, w_godina.trim());
				   stmt.setString(3, w_trgovina.trim());
				   if (donosRedbr != null)
					   stmt.setString(4, donosRedbr);

				  ResultSet rs = stmt.executeQuery ();
                     
				  if (rs.next()) 
				  { 
	 				
					   try
					   {
					      k2_zvrije    += rs.getDouble(1);
					   }
					   catch (Exception sqle)
					   {	    
					   }
				  }

				rs.close();
				stmt.close();
       } 
       catch (Exception sqle)
       {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
       }

	   
	   
		return true;
	}
	

	
	/**
	 * Reads the partner name of the current store by joining on sifpart, with both tables filtered
	 * by the same company; only the first row is used.
	 */
	private boolean citaj_trgovinu()
	{
		try 
		{
		       String sql = 
			   	    " select t1.poduzece,        "+
			   	    "        t1.siftrg  ,        "+
		   	        "        t1.sifpart ,        "+
			   	    "        t2.nazpart1    "+    
			   	    "from ttrgovin t1 ,tpartner t2 "+
			   	    "where t1.poduzece = ?"+                
				    " and   t2.poduzece = ?"+                
			   	    " and   t1.siftrg   = ?"+
			   	    " and   t1.sifpart = t2.sifpart "+
					" order by 1,2"; 
                        
			   PreparedStatement stmt_read = con.prepareStatement (sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_poduzece.trim());
			   stmt_read.setString(3, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery ();
				if (rs.next()) 
				{
					try
					{
						// substring(0,35) throws for names shorter than 35 characters, and the
						// catch then keeps the full name, so only longer names are cut.
						w_naztrg          = rs.getString(4).substring(0,35);
					}
					catch (Exception sqle)
					{	    
						w_naztrg          = rs.getString(4);
					}

				}
				else
				{
					// Fixed text printed in the header when no store matches.
					w_naztrg = "Trgovina misteriozno nestala!"; 
				}
				rs.close();
				stmt_read.close();
				
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
		
}

/*
 * Produces an A4 PDF price card from the command-line filters and then passes the file path to
 * Fun.run. main reads positional arguments 0 to 14 and loads settings through IniXml. It then
 * creates a temporary PDF in pdfDirectory, opens the static document and writer, and calls
 * Report0. Report0 opens the JDBC connection in con, queries tprista_vp joined with tartikli, and
 * adds one single-row table per result. PageHead uses citaj_trgovinu, which needs con open, so
 * headers can only be drawn after Report0 has connected; main closes con once Report0 returns.
 * PageHead redraws the title block and column header at the start and after every page break.
 */
package hr.obradex.mpvp.vp06p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Vp06p01_24 {

/**
 * Static, so every instance shares it; main assigns it and both Report0 and PageHead add content
 * to it.
 */
static Document document = null;

	/**
	 * Report0 uses it to test whether the next row still fits on the current page.
	 */
	static PdfWriter writer;
    public String      databaseDirectory   = "";
    public String      sNameOfPdf         = "";
    public String      acrobatpath         = "";
    public String      pdfDirectory        = "";
    public String      dbDriver            = "";
    public String      dbUrl               = "";
    public String      dbUser              = "";
    public String      dbPassword          = "";
    public String      logoFile            = "";
    public String      logoX               = "";
    public String      logoY               = "";
    public String      logoposX            = "";
    public String      logoposY            = "";
    public String      logoOfset           = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from the logoOfset setting in main and applied as the vertical offset of every title
     * table built by getTableNaslov.
     */
    public float       F_logoOfset;
    /**
     * Opened in Report0, reused by citaj_trgovinu, and closed by main after the report is written.
     */
    public Connection con;
	/**
	 * Prefix of the generated PDF file name.
	 */
	public String naziv_cjenika = "Kartica_cijene_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int     w_artod = 0;
	public int     w_artdo = 0;
	public int     w_porezod = 0;
	public int     w_porezdo = 0;
	public int     w_rogrod = 0;
	public int     w_rogrdo = 0;
	public String  w_orderby = "";
	public int     w_sifart = 0;
	public int     w_bropri = 0;
	public String  w_nazart = "";
	public java.util.Date w_ddd = null;
	public int     w_sifrogr = 0;
	public String  w_ambalaza = "";
	public int     w_sifpor = 0;
	public String  w_nazmje = "";
	public String  w_naztrg = "";
	/**
	 * Holds the value returned by Iznosi_old for the current row; this is what the price column
	 * prints.
	 */
	public double w_mpcije = 0.00;

	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;
    
	/**
	 * An instance method, so the caller must construct the object first. Indices 0 to 6 are kept
	 * as strings, 7 to 12 are integer range bounds, and 13 and 14 are dd.mm.yyyy dates read later
	 * by Report0 and PageHead. A non-numeric bound throws NumberFormatException out of main,
	 * because these parses are not inside a try.
	 */
	public void main(String args[]) {

		w_poduzece  = args[0] ;
		w_nivo      = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina  = args[3] ;
		w_godina    = args[4] ;
		w_status    = args[5] ;
		w_operater  = args[6] ;
		w_artod     = Integer.parseInt(args[7]) ;
		w_artdo     = Integer.parseInt(args[8]) ;
		w_porezod   = Integer.parseInt(args[9]) ;
		w_porezdo   = Integer.parseInt(args[10]) ;
		w_rogrod    = Integer.parseInt(args[11]) ;
		w_rogrdo    = Integer.parseInt(args[12]) ;

		try {
			// A failure here is only printed; the lookups below still run and fall back to "N/A"
			// for any key they don't find.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		

		databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		dbUser              = IniXml.opcije.get("dbUser","N/A");
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");
	    fontpath            = IniXml.opcije.get("fontpath","N/A");
 	    potpisfontpath      = IniXml.opcije.get("potpisfontpath","N/A");
	    
	    // Fallback name, kept only if createTempFile below fails. With pdfDirectory "/out/" and
	    // args[7] " 100" it becomes "/out/Kartica_cijene_-100.pdf".
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1= new File(naziv_cjenika);
        try {
        	// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
        	// write separate files; the canonical path becomes the output name.
        	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();       
        } catch (Exception sqle) {
 			sqle.printStackTrace();
    		System.out.println(sqle.getMessage() );
        }
        
        	//jpg
	    logoFile            = IniXml.opcije.get("logoFile","N/A");
	    logoX               = IniXml.opcije.get("logoX","N/A");
	    logoY               = IniXml.opcije.get("logoY","N/A");
	    logoposX            = IniXml.opcije.get("logoposX","N/A");
	    logoposY            = IniXml.opcije.get("logoposY","N/A");
	    logoOfset           = IniXml.opcije.get("logoOfset","N/A");

	    // A missing logoOfset key yields "N/A", which makes parseFloat throw NumberFormatException
	    // outside any try.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    try {

    		// A4 page with 26-point left and right margins and 25-point top and bottom margins.
    		document = new Document(PageSize.A4, 26, 26, 25, 25);
            // step 2 "Bind" a PDF Document to a physical file
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event is registered before open() so it applies from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
                                   // step 3
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("\u0107ifarnik artikala"));
            document.open();
            // Report0 must run between open() and close(), because every table it and PageHead add
            // goes into the open document.
            Report0(args);
            // step 5: close the document
            document.close();
		    // If Report0 could not connect, con is still null, and the exception from close() is
		    // caught and printed here.
		    try {
    		    con.close();
		    } catch (Exception sqle) {
		    	sqle.printStackTrace();
	    		System.out.println(sqle.getMessage() );
		    	
		    }
    		System.out.println("Startam acrobat");
    		// Fun.run takes the path as a one-element array.
    		String[] ppp = new String[1];
           	ppp[0] = sNameOfPdf;
            Fun.run(ppp);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
    
	}
// GLAVNA METODA IZPISA IZVJEŠTAJA

	private void Report0(String args[]) {
    	try { 
    		
    			w_poduzece  = args[0] ;
    			w_nivo      = args[1] ;
    			w_skladiste = args[2] ;
    			w_trgovina  = args[3] ;
    			w_godina    = args[4] ;
    			w_status    = args[5] ;
    			w_operater  = args[6] ;
    			w_artod     = Integer.parseInt(args[7]) ;
    			w_artdo     = Integer.parseInt(args[8]) ;
    			w_porezod   = Integer.parseInt(args[9]) ;
    			w_porezdo   = Integer.parseInt(args[10]) ;
    			w_rogrod    = Integer.parseInt(args[11]) ;
    			w_rogrdo    = Integer.parseInt(args[12]) ;
    			// datumi dolaze u obliku dd.mm.yyyy
    			String ddd = args[13].trim();
    		    String dday =    ddd.substring(0, 2);
    		    String dmonth =  ddd.substring(3, 5);
    		    String dyear =   ddd.substring(6);
    		    String ddd_1 = args[14].trim();
    		    String dday_1 =    ddd_1.substring(0, 2);
    		    String dmonth_1 =  ddd_1.substring(3, 5);
    		    String dyear_1 =   ddd_1.substring(6);

    			try {
    				String databaseDriverName = dbDriver;
    				System.out.println(databaseDriverName);
    				// The driver class is loaded by name. On failure con stays null, so
    				// prepareStatement below throws, and the outer catch ends the report.
    				Class.forName(databaseDriverName).newInstance();
    				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    			} catch (Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage() );
    			}
    			
    			// Font loaded from the fontpath setting with CP1250 encoding and embedded in the
    			// PDF.
    			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
    		    Font cour12 = new Font(wtimes, 12, Font.BOLD);

		  // Company, warehouse and year are bound as parameters. The numeric ranges are
		  // concatenated into the text, and each date is printed by java.sql.Date as yyyy-mm-dd
		  // inside quotes. Rows come sorted by sifart, then datpri, then bropri. The warehouse
		  // filter uses args[2], while the header's warehouse line uses args[3].
		  String sql = "select t1.sifart             , "
		             + "       t1.mpcije              , "
		             + "       t1.bropri              , "
		             + "       t1.datpri               , "
		             + "       t2.nazart                  "  
		 	     	 + "from tprista_vp t1, tartikli t2 " 
			 	     + "where t1.poduzece = ?"
			 	     + " and  t1.sifskla   = ?"
			 	     + " and t1.godpri = ?"
			 	     + " and t1.sifart between " + w_artod + " and "  + w_artdo
					 + " and t1.poduzece = t2.poduzece "    
					 + " and t1.sifart = t2.sifart "  
					 + " and t2.sifpor  between " + w_porezod + " and "  + w_porezdo
					 + " and t2.sifrogr between " + w_rogrod + " and "  + w_rogrdo
					 + " and datpri between '"  
					 + java.sql.Date.valueOf(dyear + "-"+dmonth + "-"+dday) + "'"
					 + " and '"  + java.sql.Date.valueOf(dyear_1 + "-"+dmonth_1 + "-"+dday_1) + "'"
					 + " order by sifart, datpri, bropri"  ;

	        System.out.println(sql);
	        PreparedStatement stmt = con.prepareStatement(sql);
	        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
	        stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		    ResultSet rs = stmt.executeQuery();
	        // Header drawn once before the first row; the page-break branch below draws it again.
	        PageHead(args);
	        // Grouping with exactly two decimals, using the separators of the default locale.
	        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			while ( rs.next() ) {
			w_sifart        = rs.getInt("sifart");
            String d_dat = "";
            try {
                // Expects the text to start with yyyy-mm-dd and rearranges it to dd-mm-yyyy for
                // Fun.myTo_Date. substring(8) keeps everything after the month, so any trailing
                // time text stays attached. On any exception d_dat remains empty.
                String eddd = Fun.myGetString(rs, "datpri");
                String edday =    eddd.substring(8);
                String edmonth =  eddd.substring(5, 7);
                String edyear =   eddd.substring(0, 4);
                String enovi_datum = edday + "-" +edmonth + "-"+edyear;
                d_dat = enovi_datum;
            } catch (Exception e){
           
            }

			// The raw mpcije, the rearranged date and the year argument go to Iznosi_old, and its
			// result replaces the stored price for display.
			double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
			w_mpcije        = x_euro;
			w_bropri        = rs.getInt("bropri");
			w_ddd           = rs.getDate("datpri");
			w_nazart        = rs.getString("nazart");

	    	    // Each result row is its own table; the -13 offset pulls it up against the
	    	    // previous row.
	    	    Table datatable = getTable();
	    	    datatable.setOffset(-13);
	            Cell cell = new Cell(new Phrase(""+w_sifart, cour12));
	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
	    	    cell = new Cell(new Phrase(w_nazart.trim(), cour12));
	    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	    datatable.addCell(cell);
                cell = new Cell(new Phrase(""+w_bropri, cour12));
	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
	            cell = new Cell(new Phrase(FormatDate(w_ddd, "dd.MM.yyyy"), cour12) );
	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_mpcije), cour12) );
	    	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	    datatable.addCell(cell);
                
	    	    // When the row would overflow, a new page starts and the header is repeated before
	    	    // the row is added, so every page opens with column titles.
	    	    if (!writer.fitsPage(datatable)) {
	    	        document.newPage();
	    	        PageHead(args);
	    	    }
	    		document.add(datatable);
			}
	 	    // Reached only when the whole loop succeeds; an exception jumps straight to the catch
	 	    // below.
	 	    rs.close();
	    	stmt.close();
    		
    	} catch (Exception e) {
    		e.printStackTrace();
		}

    
	}
// OSTALE POTREBNE METODE	
	private String FormatDate(java.util.Date date, String pattern) {

		// A new formatter is built on each call; the pattern comes from the caller, so Report0
		// prints dates as dd.MM.yyyy.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
	    	return fmt.format(date);
	}
	
	/**
	 * Column widths 12/42/16/16/14 sum to 100 percent and match getTableZaglavlje1, so data cells
	 * line up under the header titles.
	 */
	private Table getTable() throws BadElementException, DocumentException {

	    Table datatable = new Table(5);

	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float[] headerwidths = {12, 42, 16, 16, 14}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}	
	/**
	 * Single full-width column. The offset comes from configuration; PageHead keeps it only for
	 * the main title and overrides it with -10 for each later line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
	    Table datatable = new Table(1);
	    
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = {100}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);   	    

	    return datatable;
	}
	/**
	 * Same five widths as getTable, but with 0.1-point top and bottom rules on the table and on
	 * every cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

	    Table datatable = new Table(5);

	    datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float[] headerwidths = {12, 42, 16, 16, 14}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
	    
	    return datatable;
	}	

	
	/**
	 * Writes the title, the article, tax, group and date ranges, and the warehouse line, then the
	 * column header, each as its own table. Errors are printed and the rest of the header is
	 * skipped.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
		    Font cour4u = new Font(wtimes, 4, Font.BOLD);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    Font cour_naslov_b= new Font(wtimes, 20, Font.BOLD);
		    Paragraph newLine = new Paragraph("\n", cour4u); 
		    newLine = new Paragraph("\n", cour4u); 

		    // Unos naslova
			Table tablenaslov = getTableNaslov();
	        // This first title keeps the configured offset; each following line is tightened with
	        // -10.
	        Cell cellnaslov = new Cell( new Phrase( Fun.Convert("VP KARTICA CIJENE "), cour_naslov_b) );
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);

	    	document.add(tablenaslov);
			tablenaslov = getTableNaslov();
	        cellnaslov = new Cell( new Phrase( Fun.Convert("Od artikla "+args[7].trim()+" do  "+ args[8].trim()), cour10) );
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

	    	document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
	        cellnaslov = new Cell( new Phrase( Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()), cour10) );
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

	    	document.add(tablenaslov);
			tablenaslov = getTableNaslov();
	        cellnaslov = new Cell( new Phrase( Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10) );
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

	    	document.add(tablenaslov);

    			// The date arguments are split again in the same way as in Report0, so both places
    			// rely on the dd.mm.yyyy layout.
    			String ddd = args[13].trim();
    		    String dday =    ddd.substring(0, 2);
    		    String dmonth =  ddd.substring(3, 5);
    		    String dyear =   ddd.substring(6);
    		    String ddd_1 = args[14].trim();
    		    String dday_1 =    ddd_1.substring(0, 2);
    		    String dmonth_1 =  ddd_1.substring(3, 5);
    		    String dyear_1 =   ddd_1.substring(6);
            

			tablenaslov = getTableNaslov();
	        // Prints each date as day.month.year with a trailing dot, for example dd.mm.yyyy. for
	        // each bound.
	        cellnaslov = new Cell( new Phrase( Fun.Convert("Od datuma  " +dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10) );
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

	    	document.add(tablenaslov);
 
	    	// Fills w_naztrg through con before the warehouse line is built, so con must already
	    	// be open.
	    	citaj_trgovinu();
			tablenaslov = getTableNaslov();
	        // Shows the code from args[3] followed by the looked-up name.
	        cellnaslov = new Cell( new Phrase( Fun.Convert("Skladište: "+ args[3].trim() + "  "+w_naztrg.trim()), cour10) );
    		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
    		tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

     	    document.add(tablenaslov);
          	
          	// slobodni red
		     document.add(newLine);	     	
	      	 document.add(newLine);	
				
		    	Table zagtable1 = getTableZaglavlje1();
		        Cell cellz = new Cell( new Phrase( " ", cour10b) );	
		        cellz = new Cell( new Phrase( Fun.Convert("Šifra\nartikla"), cour10b) );
	    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		zagtable1.addCell(cellz);
		        cellz = new Cell( new Phrase( Fun.Convert("  Naziv artikla"), cour10b) );
	    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		zagtable1.addCell(cellz);
		        cellz = new Cell( new Phrase( Fun.Convert("Broj prij.\nlista"), cour10b) );
		        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		zagtable1.addCell(cellz);
		        cellz = new Cell( new Phrase( Fun.Convert("Datum\nkalkulacije"), cour10b) );
		        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    		zagtable1.addCell(cellz);
		        cellz = new Cell( new Phrase( Fun.Convert("vp cijena"), cour10b) );
		        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		zagtable1.addCell(cellz);
				zagtable1.setOffset(-10);
				
		     	document.add(zagtable1);
				
		     	
			     document.add(newLine);	
			     document.add(newLine);	
				

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Looks up nazskla for the company and the warehouse code in w_trgovina. A name shorter than
	 * 35 characters makes substring throw, so the full name is used; a longer name is cut to 35
	 * characters. With no row a fixed message is stored. On a database error the old w_naztrg
	 * remains, and the method returns true in every case.
	 */
	private boolean citaj_trgovinu(){
		String sql = "select nazskla  "       
 	  + "      from tskladis  "       
	  + "      where poduzece = ?"
	  + "      and sifskla  = ?" ;

		    PreparedStatement stmt_read;

		try {
		 stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		 stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	 	 
		ResultSet rs = stmt_read.executeQuery();
	    	
	    if (  rs.next() ) {
	    	try {
	    	w_naztrg = rs.getString("nazskla").substring(0, 35);
	    	} catch (Exception sqle) {
		    w_naztrg = rs.getString("nazskla");
	    	}
	    	
	    } else {
	    	w_naztrg = "Skladiste misteriozno nestalo!";
	    }
	    rs.close();
	    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			
		}
	return true;
	}
}

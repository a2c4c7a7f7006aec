/*
 * Builds a landscape A4 PDF list of tosa rows joined to tstavka_os, with one table row per item
 * and a closing totals row, then hands the file path to Fun.run. main reads the arguments and
 * IniXml settings, creates a uniquely named PDF file, and opens the shared static document and
 * writer. It then calls Report0, which connects to the database, draws the logo, runs one query
 * and writes PageHead followed by a 10-column row per result, starting a new page with PageHead
 * again whenever a row does not fit. ispis_kraja writes the totals last. prvi_prolaz records
 * whether PageHead has already run, and that decides the title offset.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Os20p14_1 {

	/**
	 * Static, so every instance shares them; main assigns both before Report0, PageHead or
	 * ispis_kraja write through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	// Settings read from IniXml options
	public String  databaseDirectory="";
	public String  sNameOfPdf="";
	public String  acrobatpath="";
	public String  pdfDirectory="";
	public String  dbDriver="";
	public String  dbUrl="";
	public String  dbUser="";
	public String  dbPassword="";

	// Prametri ispisa loga u PDF header
	public String  logoFile="";
	public String  logoX="";
	public String  logoY="";
	public String  logoposX="";
	public String  logoposY="";
	public String  logoposXr="";
	public String  logoposYr="";
	public String  logoOfset="";

	public String  fontpath="";
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the offset of the title table.
     */
    public float F_logoOfset = 0f;

	/**
	 * Opened in Report0 and closed by main, after document.close() on success or in the
	 * BMException handler.
	 */
	public Connection con;
	/**
	 * Used as the temp file prefix and in the fallback file name.
	 */
	public String naziv_liste="Lista OS_a po amortizacionim grupama";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	
	public int brojac_banka=0;
	/**
	 * Stays true until the first PageHead call; PageHead then clears it, so later headers take the
	 * -50 offset unless wskok equals "1".
	 */
	private boolean prvi_prolaz=true;
	private String wskok="0";
	/**
	 * Lower and upper sifgrup bounds, bound as query parameters 5 and 6 and printed in the title.
	 */
	private String wgrupaod="0";
	private String wgrupado="0";
	
	int w_godobr=0;
	int w_mjeobr=0;
	
	/**
	 * Needs at least eleven arguments: indices 0 to 6 are read here and 7 to 10 in Report0; fewer
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void main(String args[]) throws BMException {
		
	    w_poduzece =args[0];
	    w_nivo =args[1];
	    w_skladiste =args[2];
	    w_trgovina =args[3];
	    w_godina =args[4];
	    w_status =args[5];
	    w_operater =args[6];

		// Loads the option settings
		try {
			// A load failure is only printed; the get calls below then fall back to "N/A".
			IniXml.IniXml();				
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}				

		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback path, kept only if createTempFile fails; pdfDirectory is concatenated without a
		// separator, so it must end with one.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		// temp PDF file with unique name
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);  
		try {
			// createTempFile puts a generated part between prefix and suffix, so repeated runs do
			// not overwrite one another's files.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);				
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		
		// Parameters for PDF header logo print
		logoFile     = IniXml.opcije.get("logoFile", "N/A");
		logoX        = IniXml.opcije.get("logoX", "N/A");
		logoY        = IniXml.opcije.get("logoY", "N/A");
		logoposX     = IniXml.opcije.get("logoposX", "N/A");
		logoposY     = IniXml.opcije.get("logoposY", "N/A");
		logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
				
		// Outside any try: a missing logoOfset gives "N/A", parseFloat throws
		// NumberFormatException, and main exits before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			
			// A4 landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
        	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        			
        	// Print page headers
        	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        	writer.setPageEvent(events);
        			
        	// All PDF metadata
			document.addAuthor("Primjer Soft");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OS_a po amortizacionim grupama");
	    
       	    // Open document
       	    document.open();
       	    		
            // Throws BMException both when the query returns no rows and when it fails, so the
            // handler below sees both cases.
            Report0(args);
            
			// Closing the document finishes the file before the connection is closed and the path
			// is passed on.
			document.close();
			
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
    	    String ppp[] = { sNameOfPdf };
    	    Fun.run(ppp);

        }
        catch (BMException e) {
        	   // Drop the partial PDF: close its stream (close() of a document without pages throws
        	   // before closing it) and the connection, and delete the file.
        	   try {
        		   writer.getOs().close();
        	   } catch(Exception ex) {
        		   ex.printStackTrace();
        	   }
        	   try {
        		   if (con != null) con.close();
        	   } catch(Exception ex) {
        		   ex.printStackTrace();
        	   }
        	   // Removes the unfinished file, so no empty report is left behind, before the error
        	   // is passed on to the caller.
        	   new File(sNameOfPdf).delete();
        	   throw new BMException(e);
        }		
        catch (Exception e) {
        	   e.printStackTrace();
        }		

	}	
	
	////////////////////////////////////////////////////
	// Print document
	///////////////////////////////////////////////////
	private void Report0(String  args[]) throws BMException {
		try {
			// Re-reads the same indices 0 to 6 that main set; indices 7 to 10 are read only here.
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			String w_sort=args[7];
			wgrupaod=args[8];
			wgrupado=args[9];
			String    w_uvjet_1 =args[10];
			

			// Order
			String w_order_by="";
			String w_uvjet="";
			
			// Sort by code or by name
			if(w_sort.compareTo("1")==0) {w_order_by=" t1.sifosa  ";} 
			else {w_order_by=" t1.nazosa "; }

			// Filter on t1.vrpro
			if(w_uvjet_1.compareTo("1")==0) {  w_uvjet="  ";}
			if(w_uvjet_1.compareTo("2")==0) {  w_uvjet=" and t1.vrpro < 2 ";}
			if(w_uvjet_1.compareTo("3")==0) {  w_uvjet=" and t1.vrpro > 1 ";}
			
	
			String strsql="";
	
			
		    // Database connection
			try {
				String databaseDriverName = dbDriver;
				// If loading the driver or connecting fails, the error is only printed and con
				// stays null. The later prepareStatement then throws, and the outer catch passes it
				// on as a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);			
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	

			// Cp1250 encoding with embedding on; fontpath must name a font file that BaseFont can
			// load, or the outer catch turns the failure into a BMException.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
		    com.lowagie.text.Font cour08     = new com.lowagie.text.Font(wtimes,  8, com.lowagie.text.Font.NORMAL);
			
		    
    	    
			// Print logo, create pdf directly content manipulation
			PdfContentByte cb = writer.getDirectContent();
		    // Defaults used when the settings do not parse; parsing stops at the first failure, so
		    // with logoX "120" and logoY "N/A" the result is width 120, height 50, x 400, y 790.
		    float     logoWidth  = 100;
		    float     logoHeight = 50;
		    float     x = 400;
		    float     y = 790;
		    
		    try {
			     logoWidth = Float.parseFloat(logoX);
			     logoHeight = Float.parseFloat(logoY);
			     x = Float.parseFloat(logoposX);
			     y = Float.parseFloat(logoposY);
		    } catch(Exception e) {
		         e.printStackTrace(); 
		    }
		    
		    Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(logoWidth, logoHeight);
    	    // Drawn unrotated at absolute x,y through direct content, outside the text flow and
    	    // only once, so it appears only on the page that is current now.
    	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
    	    		
    	    
    	    
	// Primarni upit

	strsql="select t1.sifosa  ,"+
	"        t1.nazosa     ,"+
	"        t1.sifgrup ,"+
	"       t1.rj ,"+
	"       t1.brkom ,"+
	"       to_char(t1.datnab ,'dd-MM-yyyy') as datnab_p,"+
	"       iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, ?::numeric ) as iznosna, "+
	"       sum( iznosi_old( coalesce(t2.iznosam,0), coalesce(t2.ggamo,0)::numeric, ?::numeric ) ) as izamo "+
    "  from tosa t1 left join tstavka_os t2 on"+
	"                    t1.poduzece = t2.poduzece"+
	"          and t1.oj = t2.oj"+
	"          and t1.sifosa = t2.sifosa"+
	" where t1.poduzece  = ?::numeric"+
    "       and  t1.oj = ?::numeric"+ 
    "       and coalesce(t2.statsav,0) <>9"+
	"       and t1.sifgrup between ?::numeric and ?::numeric"+
 	w_uvjet+
	"       group by 1,2,3,4,5,6,7 "+
	"       order by t1.sifgrup, "+w_order_by;
	
	// A scroll-insensitive result lets rs.beforeFirst rewind after the empty check; values are
	// bound as strings and cast by ?::numeric, in this order: year twice, poduzece, w_trgovina as
	// oj, then the group bounds.
	PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	stmt.setString(1, w_godina);
	stmt.setString(2, w_godina);
	stmt.setString(3, w_poduzece);
	stmt.setString(4, w_trgovina);
	stmt.setString(5, wgrupaod);
	stmt.setString(6, wgrupado);
    ResultSet rs = stmt.executeQuery();
	

	
        // This first next only checks for an empty result; with no rows, main deletes the file.
        if ( !rs.next() ) {
        	throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
        }

		int         w_sifosa=0;
		String      w_nazosa="";
		int 	    w_grupa=0;
		int 	    w_rj=0;
		int 	    w_brkom=0;
		String      w_datnab_p="";
		double      w_iznosna=0.00;
		double      w_iznosam=0.00;

	    double      s_nabavna=0.00;
	    double      s_ispravak=0.00;
	    double      s_knjigo=0.00;

		int         brojac=0;
		
		// Two decimals with grouping in the default locale's symbols, so 1234567.5 prints like
		// 1,234,567.50.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	    	    
    	    // Gives the first page its title and column headings before any row is added.
    	    PageHead();
    	
    	
		Cell       cell;
		Table      datatable = null;

        rs.beforeFirst();
        while ( rs.next() ) {

        	w_sifosa  = Fun.myGetInt( rs,"sifosa");
        	w_nazosa   = Fun.myGetString( rs, "nazosa");
        	w_grupa    = Fun.myGetInt( rs, "sifgrup");
        	w_rj    = Fun.myGetInt( rs, "rj");
        	w_brkom    = Fun.myGetInt( rs, "brkom");
        	w_datnab_p = Fun.myGetString( rs, "datnab_p");
    	    w_iznosna  = Fun.myGetDouble(rs, "iznosna");
    	    w_iznosam  = Fun.myGetDouble(rs, "izamo");
      	    

        	brojac= brojac+1;
        	
    	    // Amounts are per piece and are multiplied by brkom: iznosna 1000, izamo 250, brkom 2
    	    // add 2000, 500 and 1500 to the three sums.
    	    s_nabavna=s_nabavna+(w_iznosna*w_brkom);
    	    s_ispravak=s_ispravak+(w_iznosam*w_brkom);
    	    s_knjigo=s_knjigo+((w_iznosna-w_iznosam)*w_brkom);
    	    
    	    

			
			// A new one-row table per record lets fitsPage test each row on its own; the -5 offset
			// pulls the row up toward the previous one.
			datatable =  getTable();
			datatable.setOffset(-5f);
			
			
			cell = new Cell(new Phrase( brojac+"", cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);
    		
    		

			cell = new Cell(new Phrase( w_rj+"", cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);

			cell = new Cell(new Phrase( " "+w_grupa+"", cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
    		datatable.addCell(cell);
    		
			cell = new Cell(new Phrase( w_sifosa+"", cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);
    		
			cell = new Cell(new Phrase( w_nazosa.trim(), cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
    		datatable.addCell(cell);

			cell = new Cell(new Phrase( w_datnab_p, cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
    		datatable.addCell(cell);
 			
			cell = new Cell(new Phrase( fiznos.format(w_iznosna*w_brkom), cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);

			cell = new Cell(new Phrase( w_brkom+"", cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);
    		
			cell = new Cell(new Phrase( fiznos.format(w_iznosam*w_brkom), cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format((w_iznosna-w_iznosam)*w_brkom), cour08));
	   		cell.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
    		datatable.addCell(cell);
        	

	      	// If the row plus a 15-point margin does not fit, a new page gets the headings again
	      	// before the row is added.
	      	if( ! writer.fitsPage(datatable,15f) ) {
	        	document.newPage();
	    	    PageHead();

	        }  
	      	
	      	
			document.add(datatable);
			
            w_iznosam=0.00;

        }
        
	    // Totals come after all rows; rs and stmt are closed only on this success path.
	    ispis_kraja(s_nabavna,s_ispravak, s_knjigo);
                
            rs.close();
            stmt.close();
	        	

        }
        catch (BMException e) {
        	   throw new BMException(e);
        }		
        catch (Exception e) {
        	   e.printStackTrace();
        	   throw new BMException(e);
        }			


	}	
	
	

	/**
	 * Data rows, column headings and the totals row all use this table, so their ten columns line
	 * up; the widths are relative and sum to 100.
	 */
	private Table getTable() throws DocumentException {
    	Table datatable = new Table(10);
		// Insets in table
    	datatable.setPadding(0f);
    	// Spacing between cells
    	datatable.setSpacing(2.5f);
    	float[] headerwidths = {4f, 4f, 6f, 6f, 29f, 8f, 13f, 4f, 13f, 13f};	            
    	datatable.setWidths(headerwidths);
    	// Width as a percentage of the available width, here a little wider than the margins.
    	datatable.setWidth(105);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	// defaultCellBorder - the default value of the cellBorder for every cell declared afterwards.
    	datatable.setDefaultCellBorder(Cell.NO_BORDER);
    	// defaultRowspan - the default value of the rowspan for every cell declared afterwards.
    	datatable.setDefaultRowspan(1);

    	return datatable;
	}
	
	
	
	/**
	 * Single-column title table; its offset comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws DocumentException {
    	Table datatable = new Table(1);
		// Insets in table
    	datatable.setPadding(1f);
    	// Spacing between cells
    	datatable.setSpacing(0f);
    	
    	// Offset above the title table, taken from the logoOfset setting
    	datatable.setOffset(this.F_logoOfset);

    	float[] headerwidths = {100f};	            
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	// defaultCellBorder - the default value of the cellBorder for every cell declared afterwards.
    	datatable.setDefaultCellBorder(Cell.NO_BORDER);
    	// defaultRowspan - the default value of the rowspan for every cell declared afterwards.
    	datatable.setDefaultRowspan(1);

    	return datatable;
	}
	
	
	
	/**
	 * Adds the title table and then the column headings at the current position; any failure is
	 * only printed, so the page goes on without a header.
	 */
	private void PageHead() {
		try {
			
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
		    
		    // Font list
		    com.lowagie.text.Font cour08     = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b    = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour_naslov_b    = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);
			
		    Cell  cellnaslov = null;
		    
		    
			Table tablenaslov = this.getTableNaslov();
		    
			// Move up text on new page if not manual page break or first page
		    if(prvi_prolaz==true || wskok.equals("1")) {
		    	prvi_prolaz=false;
		    } else {
		       tablenaslov.setOffset(-50f);
		    }
		    
			cellnaslov = new Cell(new Phrase( "Lista OSA", cour_naslov_b));			
			cellnaslov.setHorizontalAlignment(  Cell.ALIGN_CENTER  );
			tablenaslov.addCell(cellnaslov);
			// substring(0, length) returns the whole string.
			cellnaslov = new Cell(new Phrase( "Od OSA: "+wgrupaod.substring(0,wgrupaod.length())+"  do OSA: "+wgrupado, cour10b));		
			cellnaslov.setHorizontalAlignment(  Cell.ALIGN_CENTER  );
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);
	       
		//Headers for report
    	Table zagtable2 = this.getTable();
    	// 11-point gap between the title and the column headings.
    	zagtable2.setOffset(11f);
    		
		Cell celz2= null;
		celz2= new Cell(new Phrase( "Rbr.",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		// Adding the two border flags draws lines only above and below each heading cell.
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( " RJ",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Grupa",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
		
		celz2= new Cell(new Phrase( "\u0160ifra",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Naziv OSA",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Datum",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_LEFT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Nabavna\nvrijednost",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Broj komada",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
		
		celz2= new Cell(new Phrase( "Ispravak\nvrijednosti",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "Knjigov.\nvrijednost",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
		
		document.add(zagtable2);
		
		

		} catch(Exception e) {
	         e.printStackTrace(); 
	    }
	    
	}	
	
	
	/**
	 * Writes the totals row; the font here is 10 pt, not the 8 pt used for data rows.
	 */
	private void ispis_kraja(double s_nabavna, double s_ispravak, double s_knjigo) {
			    
		try {
			
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
		    
		    // Font list
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		    com.lowagie.text.Font cour08     = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
	       
    	////////////////////////////////////////
    	// Totals row
    	////////////////////////////////////////
    	Table zagtable2 = this.getTable();
		zagtable2.setOffset(0f);
		
		Cell celz2= null;
		// The currency label depends on the year: w_godina below 2023 gives "kn", otherwise the
		// euro sign.
		celz2= new Cell(new Phrase( "UKUPNO "+( (Fun.Str2Int(w_godina)<2023)?"kn":"\u20AC" )+" : ",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_CENTER  );
		// The label spans the first six columns, so the three sums and the empty cell fill columns
		// 7 to 10, under the amount and count headings.
		celz2.setColspan(6);
		zagtable2.addCell(celz2);
		
		celz2= new Cell(new Phrase( fiznos.format(s_nabavna),cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( "",cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		zagtable2.addCell(celz2);

		celz2= new Cell(new Phrase( fiznos.format(s_ispravak),cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		zagtable2.addCell(celz2);
	
		celz2= new Cell(new Phrase( fiznos.format(s_knjigo),cour08));
		celz2.setHorizontalAlignment(  Cell.ALIGN_RIGHT  );
		zagtable2.addCell(celz2);
		
      	// Same page-break rule as the data rows, so the totals may start a new page that repeats
      	// the headings.
      	if( ! writer.fitsPage(zagtable2,15f) ) {
        	document.newPage();
    	    PageHead();
        }  		
		
		document.add(zagtable2);
		

		} catch(Exception e) {
	         e.printStackTrace(); 
	    }
	    
	}

}

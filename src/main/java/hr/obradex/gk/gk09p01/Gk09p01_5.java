/*
 * Writes a PDF listing formula rows from tlispog, joined to their list types in ttippog, for one
 * company, with a bold heading each time the list code changes. main drives the run: it reads
 * settings, copies args, creates a unique temp PDF, parses the logo offset and opens the document.
 * It then calls Report0, closes the document and the connection, and passes the file to Fun.run.
 * Report0 opens con, queries, and adds one table per row, calling PageHead at the start and at
 * every page break. PageHead needs the open con for GetNazivOJ.
 */
package hr.obradex.gk.gk09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.sql.Statement;
import java.util.Date;

/**
 * Lista formula za pogonsko (tlispog po tipovima listi ttippog) jednog poduzeća u PDF-u, s istim
 * dodatnim uvjetom (args[7]) kao lista na ekranu; datoteka ide u Fun.run.
 */
public class Gk09p01_5 {

//  ------------------------------------------------------------------------------------------
//  Varijable - dokument
//  ------------------------------------------------------------------------------------------
    Document document = null;
    /**
     * Kept as a field because Report0 asks it whether each row table fits on the current page.
     */
    PdfWriter writer;

    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver ="";
    String dbUrl ="";
    String dbUser ="";
    String dbPassword ="";
    String dateFormat = "";

    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath   = "";
    String fontpathb  = "";

    float F_logoOfset = (float)0.0;
    
    // ----------------------------------------------------------
    // Database connection
    // ----------------------------------------------------------
    Connection con;

    // ----------------------------------------------------------
    // Varijable
    // ----------------------------------------------------------
    String naziv_liste = "Formule_pogonsko_";
    /**
     * Appended to the query after the join conditions exactly as given, so it must be empty or
     * begin with a conjunction such as and.
     */
    String sql_where = "";
    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "0";
	
	String stdateFormat = "dd.MM.yyyy";
    
    /** args: the seven session values, then the list's extra condition in args[7]. */
    public void main(String[] args) {

    	// main is an instance method here, not a static entry point, so callers construct the
    	// class and call it; the JVM cannot launch it directly.
    	try {
	        IniXml.IniXml();
 	    } catch(Exception ep) {
 	    	ep.printStackTrace();
 	    }
 	    
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");

    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    	// Arguments are taken by position; fewer than eight throws before any file is created.
    	w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];
    	sql_where  = args[7];
    	
    	// Fallback name, replaced below by a unique temp file so concurrent runs do not overwrite
    	// each other's PDF.
    	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    	// pdffile1 starts as a bare name and is replaced by the created temp file.
    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_liste);
    	try {
    		// createTempFile inserts a generated part between prefix and suffix, so the actual
    		// name is only known from pdffile1 afterwards.
    		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    		sNameOfPdf = pdffile1.getCanonicalPath();
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}

    	logoFile = IniXml.opcije.get("logoFile", "N/A");
    	logoX    = IniXml.opcije.get("logoX", "N/A");
    	logoY    = IniXml.opcije.get("logoY", "N/A");
    	logoposX = IniXml.opcije.get("logoposX", "N/A");
    	logoposY = IniXml.opcije.get("logoposY", "N/A");
    	logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    	logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    	fontpath  = IniXml.opcije.get("fontpath", "N/A");
    	fontpathb = IniXml.opcije.get("fontpathb", "N/A");

    	// logoOfset has no numeric default; if the key is absent, "N/A" makes parseFloat throw
    	// NumberFormatException out of main.
    	F_logoOfset = (float)Float.parseFloat(logoOfset);

    	// Everything from here is inside one try, so a failure at any step skips Fun.run.
    	try {
            // step 1: creation of a document-object
        	document = new Document(PageSize.A4, 26, 26, 25, 25); 
            // step 2: we create a writer that listens to the document  
            // and directs a PDF-stream to a file
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                                           
            // The page event must be registered before document.open(), otherwise the first page
            // gets no header/footer callbacks.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    	writer.setPageEvent(events);

            // step 3: we open the document
            // Set attributes here
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Formule za pogonsko");
            
            // Report0 adds content, so open() must come first; close() afterwards flushes the file
            // that Fun.run then opens.
            document.open();
        	
            // step 4: we add the report to the document
            Report0();
            
            // step 5: we close the document
            document.close();

            // Close database connection
            try  {
    			 // con is opened inside Report0; if that connection failed, Report0 has already
    			 // thrown, so con is not null here.
    			 con.close();   
    		     } catch(Exception sqle) 
    		   		 {
    		    	  sqle.printStackTrace();
    		   	      System.out.println(sqle.getMessage());
    		   		 }

    		String ppp[] = {sNameOfPdf};
            
		   	// Runs only when the report finished without an exception, so an empty result never
		   	// launches a viewer.
		   	Fun.run(ppp);
            
    	} catch(BMException ep) {
    		// Closes con if Report0 got it open, then shows the message with no parent window;
    		// other exceptions are only printed and nothing is opened.
    		if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
    		Fun.ErrDialog(null, ep.getMessage());	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}  	

    }
    
    /**
     * Writes one 4-column table per formula row, starting a new page with a repeated header
     * whenever the next row would not fit.
     */
    private void Report0() throws BMException {

    	try {

    		// Ordering by siflis then redbr keeps each list's rows together, which the
    		// heading-on-change check in the loop relies on.
    		String strsql = "select t1.siflis, t2.naziv, t1.redbr, t1.nazred, t1.formula, t1.dugpot" +
    			     "  from tlispog t1, ttippog t2" +
    			     " where t1.poduzece = ?" +
    			     "   and t2.poduzece = t1.poduzece" +
    			     "   and t2.siflis   = t1.siflis " +
    			     sql_where +
    			     " order by t1.siflis, t1.redbr";

    		try {
    			// A failed connection is only printed; con stays null, prepareStatement below
    			// fails, and the catch turns that into a BMException.
    			Class.forName(dbDriver).newInstance();
    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		} catch(Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}

    		// Both fonts use the Cp1250 encoding and are embedded, as the true flag requests.
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
            Font times8b = new Font(wtimesb,8, Font.BOLD);

            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // The company code is parsed as an int; non-numeric text throws NumberFormatException,
            // which is rethrown as BMException.
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs = stmt.executeQuery();
            // The emptiness check consumes the first row, so beforeFirst rewinds before the loop.
            if(!rs.next()) {
            	throw new BMException(Fun.Convert("Nema podataka za listanje."));
            }
            rs.beforeFirst();

            PageHead();
            // -1 makes the first row start a heading, unless its list code is itself -1.
            int siflis = -1;
            while (rs.next()) {
            	// A heading goes into the same table as the row that follows it, so fitsPage tests
            	// both as a unit and they are never split across pages.
            	Table datatable = getTable();
            	Cell cell = null;
            	// Each list type starts with its own header row.
            	if (Fun.myGetInt(rs, "siflis") != siflis) {
            		siflis = Fun.myGetInt(rs, "siflis");
            		// The heading spans all four columns; list code 3, for example, shows as 3,
            		// two spaces, then the trimmed name.
            		cell = new Cell(new Phrase(siflis + "  " + Fun.myGetString(rs, "naziv").trim(), times8b));
            		cell.setColspan(4);
            		datatable.addCell(cell);
            	}
            	cell = new Cell(new Phrase(Fun.myGetInt(rs, "redbr") + "", times8));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(Fun.myGetString(rs, "nazred").trim(), times8));
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(Fun.myGetString(rs, "formula").trim(), times8));
            	datatable.addCell(cell);
            	// dugpot is printed as a plain integer in the right-aligned last column.
            	cell = new Cell(new Phrase(Fun.myGetInt(rs, "dugpot") + "", times8));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	datatable.addCell(cell);
                // A row that would not fit with 5 points to spare moves to a new page after a
                // fresh header.
                if (!writer.fitsPage(datatable, 5.0f)) {
                    document.newPage();
                    PageHead();
                }
            	document.add(datatable);
            }
			// Reached only when every row was written; con stays open for main to close.
			rs.close();
			stmt.close();

    	} catch(BMException ep) {
    		throw new BMException(ep.getMessage());
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new BMException(e.toString());
    	}
    }

	/**
	 * Shared layout for header and data rows: widths are percentages summing to 100, and autofill
	 * pads rows with fewer than 4 cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);

		// Negative offset pulls each table up against the previous one so the per-row tables read
		// as a single list.
		datatable.setOffset(-6.0f);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		
		float headerwidths[] = { 8.0f, 40.0f, 44.0f, 8.0f }; // percentage
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}    
    
    /**
     * Writes the company name and date, the title and the column captions; any error
     * is only printed, so a page may lack its header.
     */
    private void PageHead() {
		try {

			// Fonts are created on every call, so once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10b = new Font(wtimesb, 10, Font.BOLD);
            Table tablenaslov = getTable();

            Cell cell = null;
            
            // The unit name takes three of the four columns and today's date the fourth.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            tablenaslov.addCell(cell);

            // Today's date uses the configured dateFormat.
            cell = new Cell(new Phrase(Fun.FormatDate((new Date()), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            tablenaslov = getTable();
            // The title sits in its own one-cell table spanning all four columns.
            Cell cellnaslov = new Cell(new Phrase("FORMULE ZA POGONSKO", times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(4);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

        	Table zagtable1 = getTable();
        	// A larger negative offset than the data rows use pulls the captions closer to the
        	// title.
        	zagtable1.setOffset(-8.0f);
        	String[] naslovi = { "Red.br.", "Naziv reda", "Formula", "Dug/Pot" };
        	for (int i = 0; i < naslovi.length; i++) {
        		Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
        		// Captions align like their data: the number and Dug/Pot columns right, the text
        		// columns left.
        		cellz.setHorizontalAlignment(i == 0 || i == 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
        		cellz.setBorder(Rectangle.BOTTOM);
        		zagtable1.addCell(cellz);
        	}

        	document.add(zagtable1);
         	
        	
		} catch (Exception e) {
			e.printStackTrace();
		}

    	return;
    }

    /**
     * Looks up the organisational-unit name at level 10; returns an empty string when no row
     * matches and throws BMException on SQL errors.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {

    	String naziv = "";
    	
    	try {
	    	
	    	String sql = "select nazorgj   "+
	    			"from torgjed "+
	    			" where        poduzece = ?" +
	    			"   and nivoorg  = 10" +
	    			"   and siforgj  = ?";
	    	
    		// con must already be open. PageHead is first called after Report0 connects, and a SQL
    		// failure here ends up in PageHead's catch, which leaves that header out.
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, poduzece);
    		stmt_read.setString(2, oj);
    		ResultSet rs = stmt_read.executeQuery();
    		
    		if(rs.next()) {
    			naziv = Fun.myGetString(rs, "nazorgj").trim();   		    	
    		} else {
    			naziv = "";
    		}
	    		
    		rs.close();
    		stmt_read.close();

        } catch(Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	throw new BMException(sqle.getMessage());
        }

        return naziv;
    	
    }	
    
}

/*
 * Builds a PDF listing of the chart of accounts rows in tkontpl for one company and year, then
 * passes the file to Fun.run. The constructor reads settings from IniXml and seven command-line
 * arguments, creates a uniquely named PDF in pdfDirectory, opens an A4 document and calls Report0.
 * Report0 opens the connection kept in con, which read_chk and GetNazivOJ reuse, so neither may
 * run before it. read_chk sets w_konto8, which decides how much of each analytic account number is
 * printed. Every row goes into its own eight-column table from getTable, and when a row does not
 * fit, a new page starts with PageHead repeated.
 */
package hr.obradex.gk.gk01p01;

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

public class Gk01p01_5 {

//  ------------------------------------------------------------------------------------------
//  Varijable - dokument
//  ------------------------------------------------------------------------------------------
    Document document = null;
    /**
     * Created in the constructor and used by Report0 to test whether each row table still fits on
     * the current page.
     */
    PdfWriter writer;

    String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the temporary file's
     * canonical path when that file can be created.
     */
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

    /**
     * Parsed from logoOfset at construction; with the "N/A" default, Float.parseFloat throws
     * NumberFormatException, and since that line is outside any try it leaves the constructor.
     */
    float F_logoOfset = (float)0.0;
    
    // ----------------------------------------------------------
    // Database connection
    // ----------------------------------------------------------
    Connection con;

    // ----------------------------------------------------------
    // Varijable
    // ----------------------------------------------------------
    String naziv_liste = "Kontnipl_";
    /**
     * Filled from the command-line arguments; the queries and header read w_poduzece, w_godina and
     * w_trgovina.
     */
    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "0";
	
    /**
     * Read from column 5 of the first tchk row by read_chk; 1 prints the whole analytic konto, any
     * other value prints only its first six characters.
     */
    public int w_konto8 = 0;
    
	String stdateFormat = "dd.MM.yyyy";
    
    public Gk01p01_5(String[] args) {

    	try {
	        // A failure to load the settings is only printed, and construction continues with
	        // whatever IniXml.opcije then returns.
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

    	// args must hold at least seven entries in this order, otherwise
    	// ArrayIndexOutOfBoundsException leaves the constructor.
    	w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];
    	
    	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_liste);
    	try {
    		// createTempFile inserts a generated part between the prefix and ".pdf", so repeated
    		// runs do not overwrite each other; if it fails, the fixed name built above is kept.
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

    	// Must come after logoOfset is read; a non-numeric value stops construction here.
    	F_logoOfset = (float)Float.parseFloat(logoOfset);

    	try {
            // step 1: creation of a document-object
        	document = new Document(PageSize.A4, 26, 26, 25, 25); 
            // step 2: we create a writer that listens to the document  
            // and directs a PDF-stream to a file
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                                           
            // The page-event handler is attached before document.open so it applies from the first
            // page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    	writer.setPageEvent(events);

            // step 3: we open the document
            // Set attributes here
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Kontni plan Gk");
            
            // The document must be open before Report0 adds tables, and it is closed only after
            // Report0 returns normally.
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

    		// The finished PDF path is passed as the single element of the array that Fun.run
    		// takes.
    		String ppp[] = {sNameOfPdf};
            
		   	Fun.run(ppp);
            
    	} catch(BMException ep) {
    		// On a report error, con is closed if Report0 got as far as opening it, and the
    		// message, such as the no-data text, is shown in a dialog.
    		if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
    		Fun.ErrDialog(null, ep.getMessage());	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}  	

    }
    
    /**
     * Opens the connection, loads the Cp1250 fonts, calls read_chk, then writes one table per
     * account row, adding the header first and again after each page break; every failure reaches
     * the caller as BMException.
     */
    private void Report0() throws BMException {

    	String konto    = "";
    	String nazkon   = "";
    	int  oznaka     = 0;
    	int  pogonsko   = 0;
    	int  pogonskod  = 0;
    	int  dali_rj    = 0;
    	int  dalivt     = 0;
    	int  dali_izvor = 0;
    	int  pilir      = 0;
    	
    	try {
    	
    		String strsql = "";
    	
    		// Rows come sorted by konto and then oznaka, so the list follows account-number order.
    		strsql = "select konto   "+
    		         ",        nazkon    "+
    		         ",        oznaka    "+
    		         ",        pogonsko  "+
    		         ",        pogonskod "+
    		         ",        dali_rj   "+
    		         ",        dalivt    "+
    		         ",        dali_izvor"+
    		         ",        pilir "+
    			     "        from tkontpl "+
    			     " where poduzece = ?" +
    			     "   and godina   = ?" +
    			     " order by konto, oznaka";

    		try {
		    
    			String databaseDriverName = dbDriver;
    			// A driver or connection failure is only printed here; con then stays null, and
    			// the prepareStatement call below throws, which ends up as BMException.
    			Class.forName(databaseDriverName).newInstance();

    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    			
    		} catch(Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}

    		// The fonts are loaded with the Cp1250 encoding and embedded in the PDF (third
    		// argument true).
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

    		Font times8 = new Font(wtimes,8, Font.NORMAL);
            Font times8b = new Font(wtimesb,8, Font.BOLD);
            
            // Must run after con is opened and before the row loop, because the loop reads
            // w_konto8.
            read_chk();
            
            // A scroll-insensitive result set is required so that rs.beforeFirst can rewind after
            // the emptiness check.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);

            ResultSet rs = stmt.executeQuery();
            
            // An empty result ends the report with a BMException whose message the constructor
            // shows in a dialog.
            if(!rs.next()) {
            	throw new BMException(Fun.Convert("Nema podataka za listanje."));
            } else {
            	rs.beforeFirst();	
            }
//------------------------------------------------------------------------------
            Cell cell = null;
            Table datatable = null;
            
            PageHead();
            
//------------------------------------------------------------------------------            
            while (rs.next()) {
                // retrieve and display the values from the current row
                konto   = Fun.myGetString(rs, "konto");
            	nazkon  = Fun.myGetString(rs, "nazkon");
            	oznaka  = Fun.myGetInt(rs, "oznaka");
				pogonsko  = Fun.myGetInt(rs, "pogonsko");
				pogonskod = Fun.myGetInt(rs, "pogonskod");
				dali_rj   = Fun.myGetInt(rs, "dali_rj");
				dalivt    = Fun.myGetInt(rs, "dalivt");
				dali_izvor= Fun.myGetInt(rs, "dali_izvor");
				pilir     = Fun.myGetInt(rs, "pilir");
				
                // A fresh table per row lets fitsPage judge that single row and move it to the
                // next page on its own.
                datatable = getTable();
            	
				// oznaka 1 marks a synthetic row: the first three characters of konto go in column
				// 1, e.g. "1000" becomes "100", and column 2 is blank. A konto shorter than that
				// throws StringIndexOutOfBoundsException, which the generic catch turns into
				// BMException.
				if(oznaka==1) {
					cell = new Cell(new Phrase(konto.substring(0, 3), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// For analytic rows, e.g. konto "12345678" prints whole when w_konto8 is 1 and
					// as "123456" otherwise.
					cell = new Cell(new Phrase(w_konto8==1 ? konto : konto.substring(0, 6), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(nazkon.trim(), (oznaka==1 ? times8b : times8) ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				if(oznaka==1) {

					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// 2 + 1 + 4 columns make seven cells, and the table's auto-fill pads the
					// eighth.
					cell.setColspan(4);
					datatable.addCell(cell);
					
				} else {

					// Both zero gives a blank cell; otherwise both values are shown, e.g. pogonsko
					// 3 and pogonskod 0 print "3 / 0".
					if(pogonsko == 0 && pogonskod == 0) {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase((pogonsko) + " / " + (pogonskod), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
					}	
					
					cell = new Cell(new Phrase(dali_rj + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(dalivt + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(dali_izvor + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(pilir + "", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
				}
				
                // fitsPage is asked with a 5-point margin; if the row would overflow, a new page
                // is started and the heading is written before the row.
                if (!writer.fitsPage(datatable, 5.0f)) {
                    document.newPage();
                    
                    PageHead();
                }
            	
            	document.add(datatable);

            }
    		   
			rs.close();
			stmt.close();
		
    	} catch(BMException ep) {
    		// Rethrown so the caller can show the message; any other exception is printed and
    		// rethrown as BMException as well.
    		throw new BMException(ep.getMessage());
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new BMException(e.getMessage());
    	}  	

    	return;
    }

	/**
	 * All tables share this layout, so header and data columns line up. The eight widths are
	 * percentages summing to 100 (8+8+48+8+6+6+6+10), and the negative offset pulls each table up
	 * against the one before it.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);

		datatable.setOffset(-6.0f);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		
		float headerwidths[] = { 8.0f, 8.0f, 48.0f, 8.0f, 6.0f, 6.0f, 6.0f, 10.0f }; // percentage
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		// Rows given fewer than eight cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}    
    
    /**
     * Writes the page heading: the organisational unit name and date, a spacer row, the title and
     * the column captions. Any exception, including a BMException from GetNazivOJ, is only
     * printed, so a failed heading does not stop the report.
     */
    private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10b = new Font(wtimesb, 10, Font.BOLD);
            Table tablenaslov = getTable();

            Cell cell = null;
            
            // The name is looked up with w_trgovina as the unit code and comes back empty when no
            // unit matches.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            tablenaslov.addCell(cell);
            
            // The current date, formatted with the dateFormat setting, which defaults to
            // dd/MM/yyyy.
            cell = new Cell(new Phrase(Fun.FormatDate((new Date()), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            tablenaslov = getTable();

            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            tablenaslov = getTable();
            
            Cell cellnaslov = new Cell(new Phrase("KONTNI PLAN", times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            cellnaslov.setColspan(7);
            
            cellnaslov.setLeading(10.0f);
            
            document.add(tablenaslov);

        	Table zagtable1 = getTable();
        	Cell cellz = null;
 
        	// The caption table is pulled up further than the default -6 used for data tables.
        	zagtable1.setOffset(-8.0f);
        	        	        	
        	cellz = new Cell(new Phrase("Sintetički", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);

        	cellz = new Cell(new Phrase("Analitički", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);
                	
        	cellz = new Cell(new Phrase("Naziv konta", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	// The line break puts the caption on two lines inside one narrow column.
        	cellz = new Cell(new Phrase("Pogonsko\nI / II", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Unos RJ", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);

        	cellz = new Cell(new Phrase("Unos VT", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);

        	cellz = new Cell(new Phrase("Izvori", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Prih./Rash.", times8b));
        	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Rectangle.BOTTOM);
        	zagtable1.addCell(cellz);

        	document.add(zagtable1);
         	
        	
		} catch (Exception e) {
			e.printStackTrace();
		}

    	return;
    }

    /**
     * Uses con, so it works only after Report0 has opened it. It looks up the level-10 unit of the
     * given company, returns its trimmed name or "" when no row matches, and turns any SQL error
     * into BMException.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {

    	String naziv = "";
    	
    	try {
	    	
	    	String sql = "select nazorgj   "+
	    			"from torgjed "+
	    			" where        poduzece = ?" +
	    			"   and nivoorg  = 10" +
	    			"   and siforgj  = ?";
	    	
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
    
    /**
     * Only the first tchk row for this company and program, in order of the first three columns,
     * is read. With no row, w_konto8 stays 0; errors are only printed, and the method returns true
     * in every case.
     */
    private boolean read_chk() {
    	
    	try {

    		String sql = "select * from tchk where  poduzece     = ?" + 
    		      " and program  = 'Gk01p01' " +
    		      " order by 1,2,3 ";
   	    		
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece);
        	ResultSet rs = stmt_read.executeQuery();

        	if(rs.next()) {
        		// A null or non-numeric column 5 throws NumberFormatException here, which is
        		// caught below and leaves w_konto8 unchanged.
        		w_konto8 = Integer.parseInt(rs.getString(5));
        	}

        	rs.close();
        	stmt_read.close();

        } catch(Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        } 

    	return(true);
    }

    
}

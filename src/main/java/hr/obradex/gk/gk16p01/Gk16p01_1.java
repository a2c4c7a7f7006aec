/*
 * Builds an A4 PDF that compares retail goods receipts with general-ledger postings, day by day.
 * main reads the configuration and the positional arguments into fields, parses the date range,
 * creates a temporary PDF in the configured directory and then calls Report0. Report0 opens the
 * connection held in con, which PageHead, pisi_dan and GetNazivOJ also use. Report0 reads receipt
 * totals in date order; at each change of date, and once more after the last row, it calls
 * pisi_dan, which reads that day's ledger sum and prints a total row through ukupno. A grand total
 * closes the report, and main then closes the connection and opens the file with Fun.run.
 */
package hr.obradex.gk.gk16p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Usporedba primki MP s glavnom knjigom: primke trgovine (tprigla_mp/tprista_mp, fakturna vrijednost) u
 * rasponu partnera, vrste prometa, datuma i broja primke, po danima, prema prometu konta u glavnoj
 * knjizi (tdnev) na zadanoj strani i radnoj jedinici; datoteka ide u Fun.run.
 */
public class Gk16p01_1 {

//  ------------------------------------------------------------------------------------------
//  Varijable - dokument
//  ------------------------------------------------------------------------------------------
    Document document = null;
    /**
     * Kept as a field so that data rows and total rows can ask fitsPage whether their table still
     * fits before it is added.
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
    /**
     * Output pattern for every printed date, read from configuration with dd/MM/yyyy as the
     * fallback; the two input dates are parsed with stdateFormat instead.
     */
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
    String naziv_liste = "Primke_mp_gk_";
    /**
     * Range bounds are kept as text exactly as passed in; Report0 converts them to int only when
     * binding the query parameters.
     */
    String w_sifpartod = "";
    String w_sifpartdo = "";
    String w_sifpromod = "";
    String w_sifpromdo = "";
    String w_datumod   = "";
    String w_datumdo   = "";
    String w_bropriod  = "";
    String w_broprido  = "";
    String w_siftrg    = "";
    String w_rj        = "";
    String w_konto     = "";
    String w_oznaka    = "";
    /**
     * Read from args[20] through Fun.Str2Int; main tests only whether it is zero.
     */
    public int w_konto8 = 0;
    Date wd_datumod;
    Date wd_datumdo;

    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "0";
	
	/**
	 * Fixed input pattern for the two range dates, separate from the configurable output pattern
	 * in dateFormat.
	 */
	String stdateFormat = "dd.MM.yyyy";
    
    /** args: the seven session values, 7-8 partners, 9-10 kinds of turnover, 11-12 dates (dd.MM.yyyy), 13-14 receipts, 16 shop, 17 unit, 18 account, 19 side, 20 account length. */
    public void main(String[] args) {

    	try {
	        // Configuration must be loaded before the option lookups below; a failure here is only
	        // printed, and main goes on.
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

    	// The argument positions are fixed and args[15] is never read; an array with fewer than 21
    	// elements makes these reads throw ArrayIndexOutOfBoundsException out of main before any
    	// file is created.
    	w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];
    	w_sifpartod = args[7];
    	w_sifpartdo = args[8];
    	w_sifpromod = args[9];
    	w_sifpromdo = args[10];
    	w_datumod   = args[11];
    	w_datumdo   = args[12];
    	w_bropriod  = args[13];
    	w_broprido  = args[14];
    	w_siftrg    = args[16];
    	w_rj        = args[17];
    	// Trimmed so that the six-character test below counts only significant characters, e.g.
    	// "120000 " becomes "120000" and is then padded to "12000000".
    	w_konto     = args[18].trim();
    	w_oznaka    = args[19];
    	w_konto8    = Fun.Str2Int(args[20]);
    	// the window sends its dates as dd.MM.yyyy text
    	SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
    	try {
    		// Both dates must parse; an empty or malformed value shows the dialog and ends main
    		// before any file or connection exists.
    		wd_datumod = df.parse(w_datumod);
    		wd_datumdo = df.parse(w_datumdo);
    	} catch (Exception ep) {
    		Fun.ErrDialog(null, Fun.Convert("Unesi po~etni i krajnji datum"));
    		return;
    	}
    	// a six-character account is stored with "00" at the end
    	if (w_konto8 == 0 && w_konto.length() == 6) w_konto = w_konto + "00";
    	
    	// Fallback name, kept only if creating the temporary file below fails.
    	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    	File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_liste);
    	try {
    		// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
    		// write new files instead of reusing one name.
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

    	try {
            // step 1: creation of a document-object
        	document = new Document(PageSize.A4, 26, 26, 25, 25); 
            // step 2: we create a writer that listens to the document  
            // and directs a PDF-stream to a file
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                                           
            // The page-event handler is attached before open so that it already applies to the
            // first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    	writer.setPageEvent(events);

            // step 3: we open the document
            // Set attributes here
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Usporedba primki MP i GK");
            
            document.open();
        	
            // step 4: we add the report to the document
            Report0();
            
            // step 5: we close the document
            document.close();

            // Close database connection
            try  {
    			 // Report0 opens con and never closes it, so the connection is closed here once
    			 // the PDF is complete.
    			 con.close();   
    		     } catch(Exception sqle) 
    		   		 {
    		    	  sqle.printStackTrace();
    		   	      System.out.println(sqle.getMessage());
    		   		 }

    		String ppp[] = {sNameOfPdf};
            
		   	// Reached only when Report0 returns normally; when the selection is empty, the
		   	// BMException skips document.close and the viewer, and its message is shown instead.
		   	Fun.run(ppp);
            
    	} catch(BMException ep) {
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

    		// Produces one row per receipt. The inner join keeps only receipts that have at least
    		// one item, and the amount is the sum of quantity times invoice unit value over the
    		// items. The left join keeps receipts without a partner record, with an empty name.
    		// The loop's day break relies on the ordering by date.
    		String strsql = "select t1.datpri, t1.bropri, t1.sifpart, t1.brdost, coalesce(t3.nazpart1,'') as nazpart," +
    			     "       sum(t2.kolicina * t2.jfakvrije) as iznos" +
    			     "  from tprigla_mp t1" +
    			     "  join tprista_mp t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg" +
    			     "                    and t2.godpri = t1.godpri and t2.bropri = t1.bropri" +
    			     "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart" +
    			     " where t1.poduzece = ? and t1.siftrg = ?" +
    			     "   and t1.sifpart between ? and ? and t1.sifprom between ? and ?" +
    			     "   and t1.datpri between ? and ? and t1.bropri between ? and ?" +
    			     " group by t1.datpri, t1.bropri, t1.sifpart, t1.brdost, t3.nazpart1" +
    			     " order by t1.datpri, t1.bropri";

    		try {
    			// A connection failure is only printed; con then stays null, the prepareStatement
    			// call below throws, and the generic handler at the end prints that exception.
    			Class.forName(dbDriver).newInstance();
    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		} catch(Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}

    		// Cp1250 encoding with embedding, so Central European characters come from the
    		// configured font files.
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
    		Font times8 = new Font(wtimes,8, Font.NORMAL);
            Font times8b = new Font(wtimesb,8, Font.BOLD);

            // Scroll-insensitive so the cursor can be rewound with beforeFirst after the emptiness
            // check.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Parameters follow the placeholder order: company, shop, partner range, turnover-kind
            // range, date range, receipt range. The company goes through Integer.parseInt, which
            // throws NumberFormatException on non-numeric text.
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Fun.Str2Int(w_siftrg.trim()));
            stmt.setInt(3, Fun.Str2Int(w_sifpartod.trim()));
            stmt.setInt(4, Fun.Str2Int(w_sifpartdo.trim()));
            stmt.setInt(5, Fun.Str2Int(w_sifpromod.trim()));
            stmt.setInt(6, Fun.Str2Int(w_sifpromdo.trim()));
            stmt.setDate(7, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(8, new java.sql.Date(wd_datumdo.getTime()));
            stmt.setInt(9, Fun.Str2Int(w_bropriod.trim()));
            stmt.setInt(10, Fun.Str2Int(w_broprido.trim()));
            ResultSet rs = stmt.executeQuery();
            if(!rs.next()) {
            	throw new BMException(Fun.Convert("Nema podataka za listanje."));
            }
            rs.beforeFirst();

            // The first page header is written only once it is known that rows exist.
            PageHead();
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Date datum = null;
            // primke holds the amount of the day still open; ukprimke and ukgk hold the receipt
            // and ledger totals of the days already closed.
            double primke = 0, ukprimke = 0, ukgk = 0;
            while (rs.next()) {
            	// Each receipt is its own five-cell, one-row table, so the fit test can break the
            	// page between any two receipts.
            	Table datatable = getTable();
            	Cell cell = null;
            	// a new day closes the previous one with its receipts against the ledger
            	if (datum != null && !datum.equals(rs.getDate("datpri"))) {
            		ukgk = ukgk + pisi_dan(datum, primke, times8b);
            		ukprimke = ukprimke + primke;
            		primke = 0;
            	}
            	datum = rs.getDate("datpri");
            	primke = primke + Fun.myGetDouble(rs, "iznos");
            	cell = new Cell(new Phrase(Fun.FormatDate(datum, dateFormat), times8));
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(Fun.myGetInt(rs, "bropri") + "", times8));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart").trim(), times8));
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(Fun.myGetString(rs, "brdost").trim(), times8));
            	datatable.addCell(cell);
            	cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos")), times8));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	datatable.addCell(cell);
                // If the row does not fit with a 5-point margin, a new page begins and its header
                // is written before the row.
                if (!writer.fitsPage(datatable, 5.0f)) {
                    document.newPage();
                    PageHead();
                }
            	document.add(datatable);
            }
            // The last day is never closed inside the loop; datum is non-null here because the
            // emptiness check guaranteed at least one row.
            ukgk = ukgk + pisi_dan(datum, primke, times8b);
            ukprimke = ukprimke + primke;
            // The grand total compares all receipts with the ledger sums of the days that have
            // receipts; days without receipts are not queried.
            ukupno("SVEUKUPNO", ukprimke, ukgk, times8b);
			rs.close();
			stmt.close();

    	} catch(BMException ep) {
    		// Only BMException reaches main; any other exception is printed, and main then closes
    		// and shows whatever had been written.
    		throw new BMException(ep.getMessage());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Shared layout for header and data rows: widths are percentages summing to 100, and autofill
	 * pads rows with fewer than 5 cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Five columns whose percentage widths sum to 100; data rows, header tables and total rows
		// all share this layout, so the columns line up across the separate tables.
		Table datatable = new Table(5);

		// A negative offset pulls each table up against the previous one, so the separate one-row
		// tables read as one list.
		datatable.setOffset(-6.0f);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		
		float headerwidths[] = { 12.0f, 10.0f, 44.0f, 14.0f, 20.0f }; // percentage
		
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

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10b = new Font(wtimesb, 10, Font.BOLD);
            Table tablenaslov = getTable();

            Cell cell = null;
            
            // The company-line name comes from w_trgovina in the session arguments, not from the
            // shop filter w_siftrg, and spans four columns so that the print date takes the fifth.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase(Fun.FormatDate((new Date()), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase("USPOREDBA PRIMKI MP I GLAVNE KNJIGE", times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

        	Table zagtable1 = getTable();
        	// The caption table is pulled up slightly more than the other tables, by -8 instead of
        	// -6.
        	zagtable1.setOffset(-8.0f);
        	String[] naslovi = { "Datum", "Primka", "Partner", "Dostavnica", "Iznos" };
        	for (int i = 0; i < naslovi.length; i++) {
        		Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
        		// The string gives one alignment letter per caption; at i = 1 and i = 4 it reads
        		// 'R', so "Primka" and "Iznos" are right-aligned like their data cells.
        		cellz.setHorizontalAlignment("LRLLR".charAt(i) == 'R' ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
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
     * Writes the day's total of receipts against the ledger's postings of that day on the account,
     * side and unit of the window, and the difference; gives the ledger amount.
     */
    private double pisi_dan(Date datum, double primke, Font font) throws Exception {
    	// The unit filter is added only for a non-zero unit, so a zero or non-numeric unit sums
    	// the postings of every unit.
    	String sql = "select coalesce(sum(iznos),0) as iznos from tdnev" +
    			" where poduzece = ? and godina = ? and konto = ? and oznaka = ? and dknjiz = ?" +
    			(Fun.Str2Int(w_rj.trim()) != 0 ? " and rj = ?" : "");
    	PreparedStatement stmt = con.prepareStatement(sql);
    	stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	stmt.setInt(2, Integer.parseInt(w_godina.trim()));
    	// w_konto may already carry the "00" padding added in main.
    	stmt.setString(3, w_konto);
    	stmt.setInt(4, Fun.Str2Int(w_oznaka.trim()));
    	// Ledger postings are matched on their posting date equal to the receipt day.
    	stmt.setDate(5, new java.sql.Date(datum.getTime()));
    	// Placeholder 6 exists only when the unit filter was added above, so this condition must
    	// stay identical to the one that builds the SQL.
    	if (Fun.Str2Int(w_rj.trim()) != 0) stmt.setInt(6, Fun.Str2Int(w_rj.trim()));
    	ResultSet rs = stmt.executeQuery();
    	// coalesce makes the sum 0 on a day without postings, so the row always exists and the
    	// difference equals the receipt amount.
    	double gk = rs.next() ? Fun.myGetDouble(rs, "iznos") : 0;
    	rs.close();
    	stmt.close();
    	ukupno(Fun.Convert("Ukupno ") + Fun.FormatDate(datum, dateFormat), primke, gk, font);
    	return gk;
    }

    /** One total row: receipts, ledger and their difference. */
    private void ukupno(String naziv, double primke, double gk, Font font) throws Exception {
    	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    	Table datatable = getTable();
    	// The difference is receipts minus ledger, e.g. receipts 150.00 and ledger 120.00 give
    	// 30.00; a negative value means the ledger amount is larger.
    	Cell cell = new Cell(new Phrase(naziv + "   primke: " + fiznos.format(primke) + "   GK: " + fiznos.format(gk)
    			+ "   razlika: " + fiznos.format(primke - gk), font));
    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	cell.setColspan(5);
    	datatable.addCell(cell);
    	// Total rows use the same 5-point fit test as data rows, so a total can also start a new
    	// page with a header.
    	if (!writer.fitsPage(datatable, 5.0f)) {
    		document.newPage();
    		PageHead();
    	}
    	document.add(datatable);
    }

    /**
     * Returns the name of unit oj at organisational level 10 for the company; it is empty when
     * there is no such row, and any error is printed and rethrown as BMException.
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
    
}

/*
 * Produces one PDF report of contract instalments that no invoice has been linked to yet. The
 * constructor reads settings from IniXml and eight command-line arguments, opens an iText document
 * on a temp file, then calls Report0. Report0 connects to the database, runs the query and writes
 * one single-row table per instalment, then a total row. PageHead draws the logo, title and column
 * header at the start and on each new page. The shared fields document, writer, con and d_do carry
 * state between these steps, so document.open must run before Report0 and PageHead.
 */
package hr.obradex.uu.uu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Builds a landscape A4 PDF list of the contract instalments (trate_reg) due up to a date that are
 * not yet linked to an invoice (brofak 0), with their total, then opens the PDF through Fun.run.
 * All work happens in the constructor.
 */
public class Uu01p06_1{
	/**
	 * Created in the constructor and used by Report0 and PageHead, which both add tables to this
	 * document through this writer.
	 */
	Document document = null;
	PdfWriter writer;
	String   databaseDirectory = "";
	String sNameOfPdf = "";	
	String acrobatpath = "";	
	String pdfDirectory = "";
	String dbDriver = "" ;
	String dbUrl = ""; 
	String dbUser = "";    
	String dbPassword = "";
	String logoFile    = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String   fontpath   = "";
	String   fontpathb   = "";
	/**
	 * Parsed from logoOfset in the constructor and used by PageHead as the title table's offset.
	 */
	float F_logoOfset = 0;

	/**
	 * Set inside Report0 and closed by the constructor once the document is closed.
	 */
	Connection con;
    String naziv_liste = "Nepovezane_rate_";

    String w_poduzece = "0";
    String w_nivo     = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
	String w_operater  = "0";
	String stdateFormat = "dd.MM.yyyy";
	String	dateFormat = "dd/MM/yyyy";
	String w_do = "";
	/**
	 * Parsed once from args[7]; it is both the inclusive upper bound in the query and the date
	 * shown in the title.
	 */
	java.util.Date d_do = null;

  /**
   * args must hold at least eight entries, with indexes 0 to 6 copied into the w_ fields and the
   * date at index 7. Fewer entries throw ArrayIndexOutOfBoundsException before any PDF is created.
   */
  public Uu01p06_1(String[] args) throws BMException{
	
    try{  IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    // If IniXml fails, the failure is only printed, and every lookup falls back to its default,
    // mostly "N/A".
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	// This is plain concatenation, so pdfDirectory needs its own trailing separator. For example,
	// "C:/pdf/" gives "C:/pdf/Nepovezane_rate_.pdf".
	sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";	

	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	// the date comes as dd-MM-yyyy whatever the dateFormat setting
	w_do = args[7];
	d_do = Fun.Str2Date(w_do, "dd-MM-yyyy");
	// This is the directory the temp file is created in.
	File pdffile3   = new File(pdfDirectory );		
	File  pdffile1 = new File(naziv_liste );		
	// A unique temp file replaces the fixed name built above, so repeated runs do not collide on
	// an open PDF. If creation fails, the fixed name from the earlier assignment is used instead.
	try{ pdffile1 =  File.createTempFile(naziv_liste,".pdf",pdffile3);		
		 // createTempFile puts generated characters between the prefix and ".pdf", so each run
		 // writes a new file.
		 sNameOfPdf   = pdffile1.getCanonicalPath(); 
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

	logoFile    = IniXml.opcije.get("logoFile","N/A");
	logoX = IniXml.opcije.get("logoX","N/A");
	logoY = IniXml.opcije.get("logoY","N/A");
	logoposX = IniXml.opcije.get("logoposX","N/A");
	logoposY = IniXml.opcije.get("logoposY","N/A");
	logoposXr = IniXml.opcije.get("logoposXr","N/A");
	logoposYr = IniXml.opcije.get("logoposYr","N/A");
	logoOfset = IniXml.opcije.get("logoOfset","N/A");
	fontpath   = IniXml.opcije.get("fontpath","N/A");
	fontpathb   = IniXml.opcije.get("fontpathb","N/A");
	// logoOfset must be numeric; the "N/A" default throws NumberFormatException here, outside any
	// try.
	F_logoOfset = Float.parseFloat(logoOfset); 
	
	// Inicijaliziraj report
      try{ 
	    // A4 turned to landscape, with 26-point left and right margins and 25-point top and bottom
	    // margins.
	    document =  new Document(PageSize.A4.rotate(),26,26,25,25);
	    // The writer must be bound before document.open; this call creates the output file.
	    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
  	        
            Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate();
	    writer.setPageEvent(events);

			    document.addAuthor("Example Soft d.o.o.");
			    document.addSubject(Fun.Convert("Nepovezane rate ugovora"));
			    // Otvaraj report 
			    document.open();

	     // Report0 opens the connection itself, so con is only set once it has run; if the connect
	     // or the report fails, Report0 throws and no PDF is opened.
	     Report0();
	     document.close();
	     try{ con.close();
	    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
             String[] ppp = {sNameOfPdf};
             // Opens the finished PDF, so document.close() must come first or the viewer gets a
             // truncated file.
             Fun.run(ppp);
            } catch (BMException ep) {throw new BMException(ep.getMessage());
            } catch (Exception e) {e.printStackTrace();}
	}


   // Glavni reporting 
   private void Report0() throws BMException{
  // Report0 queries the instalments and lays them out row by row, keeping the running total.
  String strsql;
  ResultSet rs;
  
      try{

	   // Cp1250 with embedding, so Croatian letters render in the PDF.
	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       Font times8         = new Font(wtimes,10,Font.NORMAL);


       // The grouping and decimal symbols come from the default locale. In an English locale,
       // 1234.5 prints as "1,234.50".
       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


            // An instalment is linked once an invoice number (brofak) is written into it.
            strsql =	" select  t1.sifug_reg      ," +
						"            sifra_ugovora  ," +
						"         t2.sifpart        ," +
			                        "            nazpart1       ," +
						"            predmet        ," +
						"         t1.sifrate        ," +
						"         t1.datum          ," +
			                        "         t1.iznos                " +
		        	        "from  trate_reg t1, tug_registar t2 left join tpartner t3 on "+
					"            t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart " +
					"where  t1.poduzece = ? " +
					"   and  t1.datum  <= ? " +
					"   and  coalesce(t1.brofak,0) = 0 " +
			                "   and  t2.poduzece = t1.poduzece " +
			                "   and  t2.sifug_reg = t1.sifug_reg " +
			                " order by t1.datum, t1.sifug_reg, t1.sifrate" ;

        try{
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name so DriverManager can find it for dbUrl.
            Class.forName( databaseDriverName).newInstance();
            con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
     	
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// A non-numeric company argument throws NumberFormatException here, which the outer
			// catch turns into a BMException.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// Converting to java.sql.Date binds only the calendar date to the datum comparison.
			stmt.setDate(2, new java.sql.Date(d_do.getTime()));
			rs = stmt.executeQuery();

            // The header is drawn before the first row and again on every new page.
            PageHead ();
	    Cell cell = null;
	    Table datatable = null;
	    double ukupno = 0;

	    while (rs.next()) {
		    // Each row is its own seven-column table, so the page-fit check below works one row at
		    // a time.
		    datatable = getTable();
			// This replaces the -6 offset that getTable sets, giving rows a smaller gap than the
			// header tables.
			datatable.setOffset(-3);    

		    cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"sifug_reg"),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase((Fun.myGetString(rs,"sifra_ugovora")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			// The partner is shown as code and name joined by a dash, for example "125-Name".
			cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifpart")+"-"+(Fun.myGetString(rs,"nazpart1")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase((Fun.myGetString(rs,"predmet")).trim(),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"sifrate"),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum")),times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);

			// The total adds the same value that the cell below prints, so the total row matches
			// the sum of the printed amounts.
			ukupno += Fun.myGetDouble(rs,"iznos");
			cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznos")),times8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);

			// Ako ne može stati na stranicu, uzmi novu
            if (! writer.fitsPage(datatable, 15f)){
       			document.newPage();
				PageHead ();
            	}
				document.add(datatable);

      }		//svi detalji
	    // In the total row, the label spans the first six columns and the sum fills the seventh.
	    // Border 1 rules only the top edge. With no matching rows, only the header and a 0.00
	    // total appear.
	    datatable = getTable();
	    cell = new Cell(new Phrase("Ukupno",times8));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(6);
	    cell.setBorder(1);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(ukupno),times8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorder(1);
	    datatable.addCell(cell);
            if (! writer.fitsPage(datatable, 15f)){
       			document.newPage();
				PageHead ();
            	}
	    document.add(datatable);
		rs.close();
		stmt.close();
    }	catch(Exception e){e.printStackTrace(); throw new BMException(e.getMessage());}
}

	
  /**
   * Gives the title, column header, data rows and total the same column layout, so their columns
   * line up.
   */
  private Table getTable() throws BadElementException, DocumentException{
	  // Seven columns; the widths below must stay seven entries summing to 100, matching the seven
	  // header cells.
	  Table datatable = new Table(7);
		   // The tables built here keep this offset unless the caller changes it, as Report0 and
		   // PageHead do.
		   datatable.setOffset(-6);        
		   datatable.setPadding(0);        
                   datatable.setSpacing(2);        
	   	   float headerwidths[] = {7, 14, 27, 24, 8, 8, 12}; // percentage
			   datatable.setWidths(headerwidths);
			   datatable.setWidth(100); // percentage
			   // A table with fewer cells than columns gets empty cells, so a short row still
			   // spans the full width.
			   datatable.setAutoFillEmptyCells(true); 						   
			   datatable.setBorderWidth(0);
			   datatable.setDefaultCellBorder(Table.NO_BORDER);		//Ne želi defaultom nikakav border
			   datatable.setDefaultRowspan(1);
			   return datatable;
   }

   
	/**
	 * Any exception in PageHead is printed and swallowed. A missing logo file or font leaves that
	 * page without a header, but the report carries on.
	 */
	private void PageHead() {
            
             try{

	 	   // The bold font is loaded again on every call, which means once per page.
	 	   BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
           Font times8b         = new Font(wtimesb,10,Font.BOLD);
	       Font times12b         = new Font(wtimesb,14,Font.BOLD);

			Table tablenaslov = getTable();
			   // The logo goes straight onto the page content, so it is drawn on every page
			   // PageHead runs for, independent of document flow.
			   PdfContentByte cb = writer.getDirectContent();
			   // These defaults place a 100 by 50 logo box at 400, 790 when parsing fails.
			   float scaleW=100;
			   float scaleH=50;
			   float posX=400;
			   float posY=790;
			   
			   // If any logo size or position value is not numeric, the defaults stay, but any
			   // values parsed before the failing one are kept.
			   try {
				    scaleW=Float.parseFloat(logoX);
				    scaleH=Float.parseFloat(logoY);
				    // The logo position comes from logoposXr and logoposYr; logoposX and logoposY
				    // are read but not used here.
				    posX=Float.parseFloat(logoposXr);
				    posY=Float.parseFloat(logoposYr);

			   }catch (Exception e) {e.printStackTrace();};
			   Image jpeg = Image.getInstance(logoFile);
			   // scaleToFit keeps the aspect ratio inside the box. For example, a 400 by 100 image
			   // becomes 100 by 25.
			   jpeg.scaleToFit(scaleW,scaleH);
			   // The matrix scales the image to its scaled width and height and places its
			   // lower-left corner at posX, posY, measured from the page's bottom-left corner.
			   cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), posX, posY);
				
		    // Report naslov 2
		   // Moj report header

		   tablenaslov = getTable();
           // Pushes the title down by the configured amount so it clears the logo.
           tablenaslov.setOffset(F_logoOfset);        
		    Cell cellnaslov = null;

			cellnaslov = new Cell(new Phrase("Nepovezane rate ugovora do " + Fun.FormatDate(d_do, stdateFormat),times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 		    // The title cell spans all seven columns, so it is centred across the full width.
 		    cellnaslov.setColspan(7);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);		
            document.add(tablenaslov);			

            Table zagtable1 = getTable();
            // This offset of 10 leaves a gap between the title and the column header.
            zagtable1.setOffset(10);        


			Cell cellz = null;

            cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Border 3 is top plus bottom (1|2), giving a ruled header row.
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Klasa",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Partner",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Predmet",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Rata",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Datum",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Iznos",times8b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
			document.add(zagtable1);

		   }catch (Exception e) {e.printStackTrace();}
	    }

    /**
     * All work happens in the constructor. A BMException from it is printed and shown through
     * Fun.ErrDialog with no parent window.
     */
    public static void main(String[] args) {
        try{
	
		
	     Uu01p06_1 m=new Uu01p06_1(args);
	    // Called without holding the monitor, so this throws IllegalMonitorStateException, which
	    // is silently ignored.
	    try{ m.wait();}
	    catch (Exception e){}
            } 	catch(BMException e){e.printStackTrace(); Fun.ErrDialog(null,e.getLocalizedMessage());}
    }
}

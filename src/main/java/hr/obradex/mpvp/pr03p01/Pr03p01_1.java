/*
 * Builds a PDF list of normativs for one company and an inclusive range of normativ numbers, then
 * passes the file path to Fun.run. Each normativ is a header row from tnormgla with its item rows
 * from tnormsta. The constructor reads the command-line arguments and IniXml settings, creates a
 * temporary PDF in the configured directory, opens the iText document and calls Report0. Report0
 * opens the database connection, runs one query ordered by normativ and line number, and writes
 * the rows as small eight-column tables. The current normativ's header values are kept in instance
 * fields, so Head1Norm, PageHead and NormHead can redraw headings after a page break. Argument 9
 * picks the layout: "1" puts each normativ on its own page under Head1Norm, and anything else
 * gives a continuous list under PageHead with one NormHead line per normativ.
 */
package hr.obradex.mpvp.pr03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.text.DecimalFormat;

/**
 * All the work happens inside the constructor, so creating one instance produces one PDF and hands
 * it on; the fields below carry state between the constructor, Report0 and the heading methods.
 */
public class Pr03p01_1 {

	/**
	 * Opened in the constructor and closed there after Report0; Report0 and the heading methods
	 * add to it, so they may only run while it is open.
	 */
	Document document = null;
	/**
	 * Used by Report0 to check whether a table still fits on the current page before adding it.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Full path of the PDF being written, later passed to Fun.run.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * JDBC settings from IniXml; Report0 loads dbDriver by class name and connects with the other
	 * three.
	 */
	String dbDriver = "";
	String dbUrl    = "";
	String dbUser   = "";
	String dbPassword = "";

	String logoFile = "";
	String logoX    = "";
	String logoY    = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr= "";
	String logoposYr= "";
	String logoOfset= "";

	/**
	 * Font files loaded with Cp1250 encoding and embedded; fontpath is used for normal text and
	 * fontpathb for bold headings.
	 */
	String fontpath = "";
	String fontpathb= "";

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor after the document is closed.
	 */
	Connection con ;

	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste = "Normativ_";

	/**
	 * Raw command-line arguments, filled in order from args[0] to args[9]; w_poduzece, w_odnorm
	 * and w_donorm become long query parameters and must hold digits, optionally padded with
	 * spaces.
	 */
	String w_poduzece= "0";
	String w_nivo= "0";
	String w_skladiste= "0";
	String w_trgovina= "0";
	String w_godina= "0";
	String w_status= "0";
	String w_operater= "0";
	String w_odnorm  = "0";
	String w_donorm  = "0";
	String w_stranica= "0";

	/**
	 * True when args[9] is exactly "1": each normativ then starts a new page under the Head1Norm
	 * heading instead of using the continuous list layout.
	 */
	boolean b_stranica = false;

	// varijable za selekciju normativa
	long    o_sifnorm1 = 0;
	/**
	 * Header values of the normativ being printed, taken from its first row; o_sifnorm1 holds its
	 * number and is compared with each row's sifnorm1 to find where the next normativ begins. The
	 * heading methods read these fields directly, so they must be set before any heading is drawn.
	 */
	long    sifnorm1   = 0;
	double  kolicina1  = 0;
	long    sifnorm2   = 0;
	double  kolicina2  = 0;
	int     sifsklaiz  = 0;
	String  komentar   = "";

	// varijable za selekciju artikala u normativu
	int     redni      = 0;
	/**
	 * Values of the current item row, overwritten for every row in Report0.
	 */
	long    sifart     = 0;
	double  kolart     = 0;
	String  nazskla    = "";
	String  nazart     = "";
	String  jmjere     = "";
	String  norm1art   = "";
	String  norm2art   = "";
	int skladiste      = 0;

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Pattern for the print date in the headings; it is replaced by the dateFormat setting, whose
	 * default is the same pattern.
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Needs at least ten arguments, indexed 0 to 9; with fewer, ArrayIndexOutOfBoundsException is
	 * thrown before any file is created. A BMException from Report0 is rethrown with the same
	 * message, while other exceptions in the document block are only printed.
	 */
	public Pr03p01_1( String[] args) throws BMException {

		w_poduzece = args[0];
  		w_nivo     = args[1];
  		w_skladiste= args[2];
  		w_trgovina = args[3];
  		w_godina   = args[4];
  		w_status   = args[5];
  		w_operater = args[6];
  		w_odnorm   = args[7];
  		w_donorm   = args[8];
  		w_stranica = args[9];
  		// compareTo(...)==0 requires an exact match, so " 1" or "true" keep the list layout.
  		if ( w_stranica.compareTo("1")==0  ){
  			b_stranica = true;
  		}

  		// A failure to load the configuration is only printed, and reading of the settings
  		// continues.
  		try{
  			IniXml.IniXml();
  		}catch(Exception ep){ ep.printStackTrace(); }

  		// ucitaj konfiguraciju
  		databaseDirectory = 	IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory = 			IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath =           IniXml.opcije.get("acrobatpath", "N/A");

 		dbDriver =     IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl    =     IniXml.opcije.get("dbUrl", "N/A");
 		dbUser   =     IniXml.opcije.get("dbUser", "N/A");
 		dbPassword =   IniXml.opcije.get("dbPassword", "N/A");

 		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

 		// Fallback file name, kept only if the temporary file below cannot be created.
 		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


		File pdffile3  = new File( pdfDirectory );
 		// TEMP FILE
 		File pdffile1 = new File( naziv_liste );

 		try{
 			// createTempFile puts a generated number between the prefix and ".pdf", for example
 			// Normativ_<number>.pdf in pdfDirectory, so repeated runs do not overwrite one
 			// another.
 			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );

 			sNameOfPdf = pdffile1.getCanonicalPath();

 		}catch(Exception sqle){
  			sqle.printStackTrace();
 			System.out.println( sqle.getMessage() );
 		}



  		logoFile = 			IniXml.opcije.get("logoFile", "N/A");

 		logoX    = 			IniXml.opcije.get("logoX",   "N/A");
 		logoY =    			IniXml.opcije.get("logoY",   "N/A");
 		logoposX =          IniXml.opcije.get("logoposX","N/A");
 		logoposY =          IniXml.opcije.get("logoposY","N/A");
 		logoposXr=          IniXml.opcije.get("logoposXr","N/A");
 		logoposYr =         IniXml.opcije.get("logoposYr","N/A");
 		logoOfset =         IniXml.opcije.get("logoOfset","N/A");

 		fontpath =         IniXml.opcije.get("fontpath","N/A");
 		fontpathb =         IniXml.opcije.get("fontpathb","N/A");

 		// logoOfset must hold a float; this parse sits outside any try, so a missing key ("N/A")
 		// or bad text throws NumberFormatException out of the constructor before the document is
 		// created.
 		F_logoOfset = (float ) Float.parseFloat(logoOfset);

        // KREIRANJE PDF DOKUMENTA **************************************
  		try {
 			// A4 with 26pt left and right margins and 25pt top and bottom margins.
 			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
 			// Registered before open, so its handlers are already in place for the first page.
 			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
 			writer.setPageEvent(events);


 			document.addAuthor("Primjer Soft d.o.o.");
 			document.addCreator("Pr.java ver. 1.00");
 			document.addSubject("\u0160tampa normativa");

 			document.open();


 			{
 	  			Report0();
 			}


			// Closing writes out the rest of the PDF, which must be done before the file is handed
			// to Fun.run.
			document.close();
   			try{
   	 			// con is only set inside Report0; if Report0 stopped before connecting, the
   	 			// exception from this call is printed and the file is still handed on.
   	 			con.close();
   			}catch(Exception sqle){
   	  			sqle.printStackTrace();
   	 			System.out.println( sqle.getMessage() );
   			}

   			// Fun.run receives the PDF path as its only argument.
   			String ppp[] = {sNameOfPdf};
    		Fun.run(ppp);

 		} catch (BMException ep){
 			throw new BMException(ep.getMessage());
  		} catch (Exception e) {
 			e.printStackTrace();
		}
	}// konstruktor

	//*********************************************************
	// ispis normativa
	private void Report0() throws BMException{
 		// A failed connection or an empty range surfaces as BMException. Any other exception, such
 		// as a non-numeric argument or a missing font file, is only printed, and the method
 		// returns with whatever was already added to the document.
 		try {
			// Each result row is one item line from tnormsta. The left joins attach the tnormgla
			// header, the warehouse name for the header's sifsklaiz, the item's article name and
			// unit, and the article names for sifnorm1 and sifnorm2. BETWEEN includes both ends,
			// and ordering by sifnorm1 then redni keeps each normativ's items together and in line
			// order, which the change check in the loop depends on.
			String strsql = "select"                                       +
 		      "      t1.sifnorm1,"                                    +
 		      "      t1.kolicina1,"                                   +
 		      "     t1.sifnorm2,"                                    +
 		      "      t1.kolicina2,"                                   +
 		      "     t1.sifsklaiz,"                                   +
			  "     t1.komentar,"                                    +

 		      "      t2.redni,"                                       +
 		      "      t2.sifart,"                                      +
 		      "      t2.kolicina1 as kolart,"                         +
 		      "     t2.sifSKLA,"                                     +
 		      "       t3.nazskla,"                                      +
 		      "       t4.jmjere,"                                      +
 		      "       t4.nazart,"                                      +
 		      "       t5.nazart as norm1art,"                          +
 		      "       t6.nazart as norm2art"                           +
                "      from"                                           +
                "      tnormsta t2 left join tnormgla t1 on"           +
                "         t1.poduzece=t2.poduzece and"                 +
                "         t1.sifnorm1=t2.sifnorm1"                     +
                "      left join tskladis t3 on"                        +
                "           t3.poduzece=t1.poduzece and"                +
                "         t3.sifskla=t1.sifsklaiz"                     +
                "      left join tartikli t4 on"                        +
                "               t4.poduzece=t2.poduzece and"            +
                "         t4.sifart=t2.sifart"                         +
                "      left join tartikli t5 on"                        +
                "               t5.poduzece=t2.poduzece and"            +
                "         t5.sifart=t2.sifnorm1"                       +
                "      left join tartikli t6 on"                        +
                "               t6.poduzece=t2.poduzece and"            +
                "         t6.sifart=t1.sifnorm2"                       +

                "  where"                                              +
                "       t2.poduzece= ? and"                            +
                "  t2.sifnorm1 between ? "                             +
                "      and ? "                                         +

                " order by "                                           +
                "      t2.sifnorm1, "                                  +
                "      t2.redni "                                      +
 			    "";

			// Cp1250 encoding with embedding turned on, so central-European letters such as č and
			// š print from the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL );

 			// Always six decimals, grouped every three digits: 1234.5 prints as 1,234.500000 with
 			// English symbols; the actual symbols follow the default locale.
 			DecimalFormat fiznos   = new DecimalFormat ("###,###,##0.000000");

 			try{
 	 			String databaseDriverName = dbDriver;
 			    // Loads the driver class so DriverManager can find it; any failure here becomes a
 			    // BMException and stops the report.
 			    Class.forName(databaseDriverName).newInstance();

 			    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
 			}catch(Exception sqle){
  			     sqle.printStackTrace();
 			     System.out.println( sqle.getMessage() );
 			     throw new BMException( sqle.getMessage() );
 			}

 		     // Scroll-insensitive so the cursor can be rewound with beforeFirst after the
 		     // empty-result check.
 		     PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
 		     // Parsed after trim, so " 12" works; an empty or non-numeric argument throws
 		     // NumberFormatException, which the outer catch only prints.
 		     stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
 		     stmt.setLong(2, Long.parseLong(w_odnorm.trim()));
 		     stmt.setLong(3, Long.parseLong(w_donorm.trim()));
 			// izvrsi upit i vidi ima li reda
			ResultSet rs = stmt.executeQuery();
			// An empty range stops the report with a BMException, which the constructor passes on
			// to main.
			if (! (rs.next() )	){
				throw new BMException( Fun.Convert("Ne postoje normativi za dani interval.") );
			}


 			// procitaj podatke iz dataseta
			o_sifnorm1 = Fun.myGetLong(rs, "sifnorm1");
			// The first row's header values are loaded before the loop so that the opening heading
			// shows the first normativ. o_sifnorm1 already equals that row's sifnorm1, so the loop
			// does not treat the first row as a new normativ.
			kolicina1  = Fun.myGetDouble(rs,"kolicina1");
			sifnorm2   = Fun.myGetLong(rs,"sifnorm2");
			kolicina2  = Fun.myGetDouble(rs,"kolicina2");
			sifsklaiz  = Fun.myGetInt(rs,"sifsklaiz");
			komentar   = Fun.myGetString(rs,"komentar").trim();

			nazskla    = Fun.myGetString(rs, "nazskla").trim();
			norm1art   = Fun.myGetString(rs, "norm1art").trim();
			norm2art   = Fun.myGetString(rs, "norm2art").trim();


            // početak ispisa
			rs.beforeFirst();
 		    Cell cell = null;
			Table datatable = null;
			// Opening heading: the per-page layout draws the full Head1Norm block, and the list
			// layout draws the page header followed by a standalone NormHead line.
			if ( b_stranica ){
				Head1Norm();
			}else{
 	 			// head
 	 			PageHead();

				// Head prvog normativa
				NormHead( null );
			}

			// True while the pending datatable begins with an embedded NormHead row; such a table
			// already carries its normativ heading, so a page break does not add another NormHead.
			boolean bnormemb = false;

			// Tighter leading for item cells that share a table with an embedded heading row.
			float hdlead= 8;

 			// Each row gets its own table, and that table is only added when the next row arrives
 			// or after the loop. This one-row delay lets the page-fit check and any repeated
 			// heading happen before the row is placed.
 			while( rs.next() ){

 				sifnorm1 = Fun.myGetLong(rs, "sifnorm1") ;

  				// Adds the previous row's table. The header fields still hold that row's normativ
  				// here, because they are updated only further down, so a heading repeated on a new
  				// page names the right normativ; bnormemb is cleared because the new table has no
  				// heading yet.
  				if ( datatable != null ){
 					// provjera dal stane
 					if ( !writer.fitsPage(datatable, 5) ){
 						document.newPage();
 						// head
 						if ( b_stranica ){
 							Head1Norm();
 						}else{
 							PageHead();
 							if( !bnormemb  )
 								NormHead( null );
 						}
 					}
 					document.add(datatable);
 					datatable = null;
 					bnormemb = false;
 				}

 				datatable = getTable();

  				// A new sifnorm1 means this row starts the next normativ; for rows with sifnorm1
  				// 10, 10, 11 this branch runs only on the third row.
  				if ( sifnorm1 != o_sifnorm1){
  					o_sifnorm1 = sifnorm1;
 					//****************************** novi normativ **************
  					kolicina1  = Fun.myGetDouble(rs,"kolicina1");
                    sifnorm2   = Fun.myGetLong(rs,"sifnorm2");
                    kolicina2  = Fun.myGetDouble(rs,"kolicina2");
               		sifsklaiz  = Fun.myGetInt(rs,"sifsklaiz");
                    komentar   = Fun.myGetString(rs,"komentar").trim();

                    nazskla    = Fun.myGetString(rs, "nazskla").trim();
                    norm1art   = Fun.myGetString(rs, "norm1art").trim();
                    norm2art   = Fun.myGetString(rs, "norm2art").trim();


   					// Per-page layout: the previous normativ's last row was already added above,
   					// so the page break comes after it and Head1Norm opens the new page. List
   					// layout: the heading row goes into this row's table, so the heading and the
   					// first item stay on the same page.
   					if ( b_stranica ){
   						document.newPage();
	  	    			Head1Norm();
	  	    		}else{
	  	    			NormHead( datatable );
	  	    			bnormemb = true;
	  	    		}
 				}

 				redni  = Fun.myGetInt(rs,"redni");
 				sifart = Fun.myGetLong(rs,"sifart");
 				kolart = Fun.myGetDouble(rs,"kolart");
 				// sifskla is the item's own warehouse, printed in the Skl.Iz. column, not the
 				// header's sifsklaiz.
 				skladiste = Fun.myGetInt(rs, "sifskla");

 				jmjere = Fun.myGetString(rs, "jmjere").trim();
 				nazart = Fun.myGetString(rs, "nazart").trim();


 				// Eight columns in all: an empty two-column indent, then line number, article
 				// code, name, unit, warehouse and quantity. This matches PageHead's second header
 				// row and Head1Norm's item header.
 				cell = new Cell(new Phrase("",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

				cell = new Cell(new Phrase(redni+"",times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

 				cell = new Cell(new Phrase(sifart+"",times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

				cell = new Cell(new Phrase(nazart,times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

				cell = new Cell(new Phrase(jmjere,times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

				cell = new Cell(new Phrase(skladiste+"",times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(kolart),times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( bnormemb )
					cell.setLeading( hdlead );
				datatable.addCell(cell);


 			}

 	      	 // Adds the last row's table in the same way as inside the loop, repeating the
 	      	 // headings on a new page when it does not fit.
 	      	 if ( datatable != null ){
 					// provjera dal stane
 					if ( !writer.fitsPage(datatable, 5) ){
 						document.newPage();
 						// head
 						if ( b_stranica ){
                 			Head1Norm();
 						}else{
 							PageHead();
 							if( !bnormemb  )
 								NormHead( null );
 						}
  					}
 					document.add(datatable);
 					datatable = null;
 				}

 			rs.close();
 			stmt.close();

 		} catch (BMException ep){
         	   throw new BMException(ep.getMessage() );
 		} catch (Exception e) {
           e.printStackTrace();
  		}

	}
	// zaglavlje normativa
    	private void NormHead( Table datatable ){
    		// Draws the one-line summary of the current normativ from o_sifnorm1, kolicina1,
    		// sifnorm2, kolicina2 and norm1art. Given null, it builds and adds its own table;
    		// given a table, it appends a top-bordered row to it and leaves adding the table to
    		// the caller. Exceptions are only printed.
    		try {
	  			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
 				Font times10 = new Font(wtimes, 10, Font.NORMAL );
 	 			DecimalFormat    fiznos  = new DecimalFormat ("###,###,##0.000000");

 	 			Cell cell = null;
 	 			Table ltable = null;
	    		float hdlead = 12;

	    		// head
	 			if ( datatable== null ){
		 		    	// Standalone use: its own table with a -4pt offset, which shortens the gap
		 		    	// above it, and leading 12.
		 		    	ltable = getTable();
		 		    	ltable.setOffset(-4.0f);
	 			}else{
	 					// Embedded use: the caller's table offset is reset to zero and the row
	 					// gets leading 10 plus a top border that separates it from the previous
	 					// normativ.
	 					ltable = datatable;
		 				ltable.setOffset(0.0f);
	 					hdlead = 10;
	 			}
  	  			// normativ *****************************************
	 			cell = new Cell(new Phrase(o_sifnorm1+"",times10));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( datatable != null )
 	 				cell.setBorder( Cell.TOP );
 				cell.setLeading( hdlead );
 				ltable.addCell(cell);

 				// kolicina  ****************************************
  				cell = new Cell(new Phrase(fiznos.format(kolicina1),times10));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( datatable != null )
 	 				cell.setBorder( Cell.TOP );
 				cell.setLeading( hdlead );
				ltable.addCell(cell);

 	  			// sifnorm2  ****************************************
 				cell = new Cell(new Phrase(sifnorm2+"",times10));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( datatable != null )
 	 				cell.setBorder( Cell.TOP );
 				cell.setLeading( hdlead );
				ltable.addCell(cell);

				// kolicina2  ***************************************
 				cell = new Cell(new Phrase(fiznos.format(kolicina2),times10));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				if ( datatable != null )
 	 				cell.setBorder( Cell.TOP );
 				cell.setLeading( hdlead );
 				ltable.addCell(cell);

 	 			// norm1art   **************************************
 				cell = new Cell(new Phrase(norm1art,times10));
 				cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
 				if ( datatable != null )
 	 				cell.setBorder( Cell.TOP );
 				// Four columns for the name bring the row to the table's eight: 1+1+1+1+4, lining
 				// up with PageHead's first header row.
 				cell.setColspan(4);
 				cell.setLeading( hdlead );
 				ltable.addCell(cell);

      			// Only the standalone table is added here; an embedded row is added later together
      			// with the caller's table.
      			if ( datatable == null )
           		    document.add(ltable);

    		} catch (Exception e) {
   			  e.printStackTrace();
     		}
    	}

  	/**
  	 * Every table in the report is created here, so changing the widths or column count moves all
  	 * headings and item rows together. The table has eight columns across the full width, no
  	 * default borders, zero padding and 2pt spacing. autoFillEmptyCells pads rows whose colspans
  	 * add up to fewer than eight, such as the seven-column heading rows.
  	 */
  	private Table getTable() throws BadElementException, DocumentException {
 		Table datatable = new Table(8);

 		// A default offset of -6 pulls each one-row table up against the one before it; callers
 		// override it where they need a different gap.
 		datatable.setOffset(-6.0f);

 	    datatable.setPadding(0);
 	    datatable.setSpacing(2);
 	    float[] headerwidths = {8,12,8,12,40,6,10,14}; // percentage
 	    datatable.setWidths(headerwidths);
 	    datatable.setWidth(100);
 	    datatable.setAutoFillEmptyCells(true);
 	    datatable.setBorderWidth(0);
 	    datatable.setDefaultCellBorder( Cell.NO_BORDER );
 		datatable.setDefaultRowspan(1);
 		return datatable;

  	}

     /**
      * Draws the per-page heading of the current normativ: print date, title, quantity, auxiliary
      * code, second quantity, source warehouse, comment, and finally the column header for the
      * item rows. It reads the shared header fields, so Report0 must load them first; an exception
      * is printed and the rest of the heading is skipped.
      */
     private void Head1Norm(){
    	try {
	   		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	 		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

	 		Font times8 = new Font(wtimes, 8, Font.NORMAL );
	 		Font times8b = new Font(wtimesb, 8, Font.BOLD );
	 		Font times10b = new Font(wtimesb, 10, Font.BOLD );
	 		Font times12b = new Font(wtimesb, 12, Font.BOLD );

	 	 	DecimalFormat  fiznos = new DecimalFormat ("###,###,##0.000000");

	 	 	float hdlead = 10;

 	 		Table tablenaslov = getTable();
 	 			Cell cell = null;
 				// Print date taken from the current time and formatted with dateFormat through
 				// Fun.FormatDate.
 				cell = new Cell(new Phrase(Fun.FormatDate( new java.util.Date(), dateFormat ),times8));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				cell.setColspan(7);
 				tablenaslov.addCell(cell);
  			document.add(tablenaslov);

  	    	// naslov normativa
 	    	tablenaslov = getTable();
 	    		// Two-line title: the normativ number, then its article name.
 	    		Cell cellnaslov = new Cell(new Phrase("NORMATIV br. : "+o_sifnorm1+"\n"+norm1art ,times12b));
 				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 				cellnaslov.setColspan(7);
 				cellnaslov.setLeading( 14 );
 	    		tablenaslov.addCell(cellnaslov);
  	    	document.add(tablenaslov);

 	   		tablenaslov = getTable();
   	 			// Empty row used as vertical spacing.
   	 			cell = new Cell(new Phrase("",times8b));
 	 			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	 			cell.setColspan(7);
 	 			tablenaslov.addCell(cell);
   	 		document.add(tablenaslov);

 	    	// kolicina
 	    	tablenaslov = getTable();
 	    	    // Each detail row is a label (2 columns), a value (1) and a text (4), filling
 	    	    // seven of the eight columns.
 	    	    cell = new Cell(new Phrase("Koli\u010dina",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(2);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

 	     		cell = new Cell(new Phrase(fiznos.format(kolicina1),times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				cell.setColspan(1);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

	    		cell = new Cell(new Phrase("",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(4);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

  			// sifnorm2
 	    	    cell = new Cell(new Phrase("Pomo\u0107na \u0161ifra",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(2);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

 	     		cell = new Cell(new Phrase(sifnorm2+"",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				cell.setColspan(1);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

 	    		 		cell = new Cell(new Phrase(norm2art,times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(4);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

  			// kolicina 2
 	    	    cell = new Cell(new Phrase("Koli\u010dina 2",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(2);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);
 	     		cell = new Cell(new Phrase(fiznos.format(kolicina2),times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				cell.setColspan(1);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);
 	     		cell = new Cell(new Phrase("",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(4);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

  	  			// skladiste iz
 	    	    cell = new Cell(new Phrase("Skladi\u0161te iz",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(2);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);
 	     		cell = new Cell(new Phrase(sifsklaiz+"",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 				cell.setColspan(1);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);
 	     		cell = new Cell(new Phrase(nazskla,times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(4);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);

  	  			// Komentar
 	    	    cell = new Cell(new Phrase("Komentar",times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 				cell.setColspan(2);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);
 	     		cell = new Cell(new Phrase(komentar,times10b));
 				cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
 				cell.setColspan(5);
 				cell.setLeading( 12 );
 	    		tablenaslov.addCell(cell);



 	    	document.add(tablenaslov);

 	 	    	// zaglavlje stavki normativa
 	    		Table zagtable1 = getTable();
 	    			// A positive offset leaves a 12pt gap between the detail block and the item
 	    			// column header.
 	    			zagtable1.setOffset(12.0f);

 	    			Cell cellz = null;

 	    			cellz = new Cell(new Phrase("",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    			cellz.setColspan(2);
 	    			// Top and bottom borders frame the column header; its cells line up with the
 	    			// item cells written in Report0.
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM);
 	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("Red.br.",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("Artikal",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("Naziv artikla",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("JM",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("Skl.Iz.",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    			cellz = new Cell(new Phrase("Koli\u010dina",times8b));
 	    			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    			cellz.setBorder( Cell.TOP+ Cell.BOTTOM );
  	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    		document.add(zagtable1);

    	} catch (Exception e) {
   	        e.printStackTrace();
 		}
      }

    	/**
    	 * Draws the list-layout page heading: print date, the requested range, and a two-row
    	 * column header, the first row for NormHead lines and the second for item rows. It is
    	 * called at the start and after every page break in list mode; exceptions are only
    	 * printed.
    	 */
    	private void PageHead(){
     		try {
  	   			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
 		 		BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);

 		 		Font times8 = new Font(wtimes, 8, Font.NORMAL );
 		 		Font times8b = new Font(wtimesb, 8, Font.BOLD );
 		 		Font times12b = new Font(wtimesb, 12, Font.BOLD );

 		 	 	float hdlead = 10;

  	 	 		Table tablenaslov = getTable();
 	 	 			Cell cell = null;
 	 				cell = new Cell(new Phrase(Fun.FormatDate( new java.util.Date(), dateFormat ),times8));
 	 				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	 				cell.setColspan(7);
 	 				tablenaslov.addCell(cell);
 	  			document.add(tablenaslov);

	    	   	// naslov liste normativa
 	    	   	tablenaslov = getTable();
  	 	    		// With arguments 100 and 200 the title reads LISTA NORMATIVA, then OD br. :
  	 	    		// 100  DO br. : 200 on the next line; the raw argument text is printed, spaces
  	 	    		// included.
  	 	    		Cell cellnaslov = new Cell(new Phrase("LISTA NORMATIVA\nOD br. : "+w_odnorm +"  DO br. : "+w_donorm,times12b));
 	 				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 				cellnaslov.setColspan(7);
 	 				cellnaslov.setLeading( 14 );
                    tablenaslov.addCell(cellnaslov);
  	 	    	document.add(tablenaslov);

  	   		tablenaslov = getTable();
  	 	 			cell = new Cell(new Phrase("",times8b));
  	 				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	 				cell.setColspan(7);
  	 				tablenaslov.addCell(cell);
  	 	 		document.add(tablenaslov);

 	   	// zaglavljee
  	    	Table zagtable1 = getTable();
  	    		// First header row, matching NormHead's columns (1+1+1+1+4), with a top border
  	    		// only.
  	    		zagtable1.setOffset(-2.0f);

  	    		Cell cellz = null;

  	    		cellz = new Cell(new Phrase("Normativ",times8b));
  	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	    		cellz.setBorder( Cell.TOP  );
	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

  	    		cellz = new Cell(new Phrase("Koli\u010dina",times8b));
  	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	    		cellz.setBorder( Cell.TOP );
	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    		cellz = new Cell(new Phrase("Pom.no.",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    		cellz.setBorder( Cell.TOP  );
	    			cellz.setLeading( hdlead );
	    			zagtable1.addCell(cellz);

  	    		cellz = new Cell(new Phrase("Koli\u010dina 2",times8b));
  	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	    		cellz.setBorder( Cell.TOP);
	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

  	  			cellz = new Cell(new Phrase("Naziv normativa/proizvoda",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	    		cellz.setBorder( Cell.TOP );
  	    		cellz.setColspan(4);
	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

  	   		document.add(zagtable1);

  	   		zagtable1 = getTable();
	    		// Second header row, pulled up by 8pt to sit under the first, matching the item
	    		// columns and with a bottom border only.
	    		zagtable1.setOffset(-8.0f);

	    		cellz = new Cell(new Phrase("",times8b));
	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    		cellz.setColspan(2);
	    		cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

	    		cellz = new Cell(new Phrase("Red.br.",times8b));
 		    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 		    	cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

 	    		cellz = new Cell(new Phrase("Artikal",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    		cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

	    		cellz = new Cell(new Phrase("Naziv artikla",times8b));
	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    		cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

 	    		cellz = new Cell(new Phrase("JM",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    		cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

 	    		cellz = new Cell(new Phrase("Skl.Iz.",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	    		cellz.setBorder( Cell.BOTTOM );
 	    			cellz.setLeading( hdlead );
 	    			zagtable1.addCell(cellz);

 	    		cellz = new Cell(new Phrase("Koli\u010dina",times8b));
 	    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    		cellz.setBorder( Cell.BOTTOM );
 	    			zagtable1.addCell(cellz);

 	 		document.add(zagtable1);

     	} catch (Exception e) {
   	        e.printStackTrace();
 		}
      }

   	/**
   	 * Runs the report by constructing the class; a BMException, such as an empty range or a failed
   	 * connection, is printed and shown through Fun.ErrDialog.
   	 */
   	public static void main( final String[] args ) {
  		try {
 			Pr03p01_1 m = new Pr03p01_1(args);

  			try{
	     		 m.wait( 1 );
	     	 }catch (Exception e ){ }
    	} catch (BMException e) {
    		e.printStackTrace();
    		Fun.ErrDialog(null, e.getLocalizedMessage() );
  	    }
  	}


}

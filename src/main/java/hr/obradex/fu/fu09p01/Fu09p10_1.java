/*
 * Recomputes the bin columns of active objects from each object's declared volume and records each
 * pass's row count in a PDF that is handed on when the run ends. The constructor reads the options
 * through IniXml, takes ten run parameters and creates a uniquely named PDF file in pdfDirectory.
 * It then opens an A4 iText document with the page-event helper attached and calls Report0.
 * Report0 opens the JDBC connection and runs 31 passes, one per declared volume value. Each pass
 * updates the matching rows, logs each one through Fun.progLog and adds a one-line count table.
 * The constructor then closes the document and the connection and passes the PDF path to Fun.run.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All the work happens inside the constructor. The instance exists to carry the options, the ten
 * run parameters, the open document and writer, and the connection from the constructor into
 * Report0.
 */
public class Fu09p10_1 {

	/**
	 * PDF document
	 */
	Document document = null;
	
	/**
	 * PDF writer
	 */
	PdfWriter writer;

	
	String databaseDirectory = "";

	/**
	 * Starts as pdfDirectory followed by the list title and ".pdf". It is replaced by the
	 * canonical path of the temporary file when that file can be created, and the same final value
	 * is used both by the PdfWriter stream and by Fun.run.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	/**
	 * Parsed into F_logoOfset in the constructor, so the option must read as a number. Otherwise
	 * Float.parseFloat throws NumberFormatException out of the constructor before any PDF output
	 * is opened.
	 */
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0.0f;
	
	/**
	 * Assigned in Report0 and closed by the constructor, on the normal path after the document is
	 * closed and on the BMException path in its catch.
	 */
	Connection con; //baza
	
	/**
	 * Serves as the fallback PDF file name and as the prefix that File.createTempFile puts in
	 * front of the generated unique part.
	 */
	String naziv_liste	= "Kontrola pridruženih kanti sa izjavom";
	/**
	 * These defaults are always replaced from params[0] to params[6] before use. The seven values
	 * are passed unchanged to every Fun.progLog call in Report0, one call per updated row.
	 */
	String	w_poduzece		= "0";
	String	w_nivo			= "0";
	String  w_skladiste     = "0";
	String  w_trgovina     	= "0";
	String  w_godina     	= "0";
	String	w_status     	= "0";
	String  w_operater      = "0";
	String  w_datumod     	= "";
	String  w_datumdo     	= "";
	String	stdateFormat	= "dd.MM.yyyy";
	String	dateFormat      = "dd/MM/yyyy";
	int		w_godina_1		= 0;
	int		w_godina_2		= 0;
	int   tip   			= 0;

	String where_uvjet		= "";
	
	/**
	 * Reassigned to a new PreparedStatement at the start of every pass in Report0, so after the
	 * run it holds the last pass's statement.
	 */
	PreparedStatement stmt = null;
	
	/**
	 * These three values are overwritten from params[7], params[8] and params[9] with
	 * Integer.parseInt. A non-numeric argument throws NumberFormatException out of the
	 * constructor, because those lines sit outside any try.
	 */
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	int w_opcina=348;
	

	
	/**
	 * Does the whole run in order: options, parameters, output file, document, Report0, close,
	 * connection close, hand-off of the file. params must hold at least ten entries, or the
	 * indexing below throws ArrayIndexOutOfBoundsException before any file or connection exists. A
	 * BMException from Report0 is rethrown to the caller. Any other exception from the document
	 * section is only printed, and the constructor then returns normally.
	 */
	public Fu09p10_1(String params[]) throws BMException{
		
			try {
				// Loads the option store that every IniXml.opcije.get call below reads. A failure
				// here is only printed, and the reads that follow still run.
				IniXml.IniXml();
			} catch (Exception ep) {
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
			
			// Used only if the temporary file below cannot be created. pdfDirectory is joined with
			// no separator, so it must already end with one for the file to land inside that
			// directory.
			sNameOfPdf = pdfDirectory +  naziv_liste + ".pdf";
			
			// The positions are fixed: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status,
			// 6 operator, then three numeric values at 7, 8 and 9.
			w_poduzece 	= params[0];
			w_nivo  	= params[1];
			w_skladiste = params[2];
			w_trgovina  = params[3];
			w_godina    = params[4];
			w_status    = params[5];
			w_operater  = params[6];
			w_sifpart_od = Integer.parseInt(params[7]);
			w_sifpart_do = Integer.parseInt(params[8]);
			w_opcina = Integer.parseInt(params[9]);
						
			File pdffile3;
			// The directory handed to createTempFile. If it does not exist, createTempFile throws,
			// and the fallback name from above is kept.
			pdffile3 = new File(pdfDirectory);
			
		
			File pdffile1 = new File(naziv_liste);
			try {
				// createTempFile builds a new name from the prefix, a generated middle part and
				// ".pdf", and creates the empty file. Because of that, repeated runs never write
				// into the same file. getCanonicalPath resolves relative and redundant parts, so
				// Fun.run later receives an absolute path.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}  

			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX = IniXml.opcije.get("logoX","N/A");
			logoY = IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX","N/A");
			logoposY = IniXml.opcije.get("logoposY","N/A");
			logoposXr = IniXml.opcije.get("logoposXr","N/A");
			logoposYr = IniXml.opcije.get("logoposYr","N/A");
			logoOfset = IniXml.opcije.get("logoOfset","N/A");

			// The body font is loaded from a path rooted at this class's package directory rather
			// than from an option. Only the option-based bold path in fontpathb comes from IniXml.
			fontpath  = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
			fontpathb = IniXml.opcije.get("fontpathkb","N/A");

			F_logoOfset = Float.parseFloat(logoOfset);
		
			try {
				// A4 is 595 by 842 points, and the margins are 26 left and right and 25 top and
				// bottom. That leaves a 543-point-wide text column, which every full-width table
				// from getTable1 fills.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
				// Opening the FileOutputStream writes over the empty temporary file. The writer
				// must be bound to the document before open so that every later add goes into this
				// file.
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

				// The page events are registered before document.open so that onOpenDocument runs
				// and sets up the font, the direct content and the template before onEndPage first
				// needs them.
				MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
				writer.setPageEvent(events);

				document.addAuthor("Example Soft d.o.o.");
				document.addCreator("Fu.java ver. 1.00");
				document.addSubject(Fun.Convert("Lista za kontrolu pridruženih kanti sa izjavom"));

				// Must come after setPageEvent and before Report0, because iText refuses content
				// added to a document that is not yet open.
				document.open();  // otvaranje PDF datoteke za pisanje

				// Report0 also opens the connection stored in con. That is why con is closed
				// below, only after this call returns.
				Report0();
			
	            // Closing ends the last page, which fires onEndPage and then onCloseDocument, and
	            // finishes writing the file. Fun.run is called only after this, so it always
	            // receives a complete PDF.
	            document.close(); // zatvaranje PDF datoteke kad je pisanje gotovo

				try {
					// con is assigned inside Report0; a failure to close it is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}  

				// Fun.run takes an array, so the single path is wrapped in a one-element array.
				String[] ppp = {sNameOfPdf};

				Fun.run(ppp); 

			} catch(BMException ep){
				// Only the message is carried over into the new BMException; the original stack
				// trace is dropped. The rethrow skips the close above, so Report0's own
				// connection is closed here.
				try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
				throw new BMException(ep.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}


	//******************************
	//*****     PDF IZVJESTAI ************/
	//******************************
	
	private void Report0() throws BMException {

		// Runs the 31 passes in a fixed order of declared volumes: 60, 120, 180, 240, 360, 480,
		// 720, 770, 960, 1080, 1100, 1200, 1440, 1560, 550, 1340, 1580, 1820, 2200, 2400, 2640,
		// 2880, 3080, 3120, 3300, 4400, 5500, 6240, 7440, 8400 and 12100. Each pass selects the
		// active objects of company 1 and unit 1 whose izjava_obrtnici equals that value. It
		// rewrites all nine bin columns for each such object, logs the change and adds one centred
		// line with the pass's row count. Objects with any other declared value are left
		// untouched.
		int	i = 0;

		// Any exception in any pass lands in the catch at the end of this method, and the passes
		// after it are skipped. This code does not undo updates that already ran. The failure is
		// then passed on to the caller as a BMException.
		try {

			try {

					String databaseDriverName = dbDriver;

					// Class.forName loads the configured driver class, and its static initialiser
					// registers the driver with DriverManager so that getConnection below can
					// resolve dbUrl.
					Class.forName(databaseDriverName).newInstance();

					// A new JDBC connection starts in auto-commit mode by the JDBC standard, and
					// nothing here changes that. So each executeUpdate in the passes is committed
					// as soon as it runs.
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				} catch (Exception sqle) {
					// A connection failure is only printed here, and con keeps its earlier value,
					// which is null on the first call. The first con.prepareStatement below then
					// throws NullPointerException, and the outer catch turns it into a
					// BMException.
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}  


			String strsql  = "";


			//******************************
			//*****    60 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 60 "+
					 " order by izjava_obrtnici " ;
			
			// The result set is opened scroll-insensitive and read-only. That is because the loop
			// changes the same tobjekt rows through a separate Statement while this cursor is
			// still open, and an insensitive cursor is not meant to reflect those changes.
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			ResultSet rs = stmt.executeQuery();

			// One font object serves every count caption in all 31 passes. It uses the Cp1250
			// encoding, and the true flag embeds the font in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);

			
			i=0;
			PdfPCell cell = null;

			PdfPTable datatable = null;

			boolean greska = true;

			// One plain Statement executes every UPDATE of every pass. Each statement text is
			// built by concatenating the integer partner and object numbers read from the current
			// row.
			Statement st = con.createStatement();
			ResultSet rss = null;
			
			// An empty result simply skips the loop, so i stays 0 and the caption for this pass
			// reports 0 rows.
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Writes all nine bin columns on every match, so any earlier mix is cleared.
      			  // Here kanta60 = 1 and the rest are 0, which gives 1×60 = 60 litres. The WHERE
      			  // clause matches on company, unit, partner and object number only, without the
      			  // ddo test used by the SELECT. So it changes every row carrying that partner and
      			  // object number in company 1, unit 1.
      			  String sqlstru =  " update tobjekt set kanta60 = 1, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
							" where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
							" and brojobj = " + wbrojobj  ;
				  
				  // With auto-commit on, this row's change is permanent at once. A failure later
				  // in the run leaves this and all earlier passes applied.
				  st.executeUpdate(sqlstru);

				  // Console progress only. It prints the pass label and the running row number,
				  // for example "60 3" for the third matching object.
				  System.out.println("60 " + i);

					// Called once per updated row, so a pass that changes 40 objects writes 40 log
					// entries. The message combines the JVM user name and the address returned by
					// Fun.getIP.
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta60", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu60 = 1 ostale kante na 0");
					
				  } 

					
			// Each pass builds a fresh one-column table, so every count line is its own block in
			// the document flow.
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);
			// Set once here and reused as the top padding of the caption in every later pass.
			float leading_naslov = 6.0f;

			// The caption carries the pass's final count. With 12 matching objects it reads "Kante
			// 60 - ukupno 12 slogova."
			cell  = new PdfPCell(new Phrase("Kante 60 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			// Adding the table can overflow the page. iText then starts a new page and fires
			// onEndPage for the finished one.
			document.add(datatable);

			
			//******************************
			//*****    120 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 120 "+
					 " order by izjava_obrtnici " ;
			
			// Each pass replaces stmt with a new PreparedStatement. The previous pass's statement
			// and result set are no longer referenced after this point.
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			// Resetting the counter keeps each caption to its own pass. Without it, the 120
			// caption would also include every row already counted for 60.
			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Only kanta120 = 1 is set, so the bins give 1×120 = 120 litres and every other
      			  // column is cleared.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
							" where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
							" and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("120 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta120", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu120 = 1 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			// Uses the count of this pass alone, because i was reset to 0 before the loop.
			cell  = new PdfPCell(new Phrase("Kante 120 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			//******************************
			//*****    180 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 180 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // This pass never sets kanta180; the column stays 0. Instead, kanta60 = 1 and
      			  // kanta120 = 1 together make 60 + 120 = 180 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 1, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
							" where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
							" and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("180 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta180", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu180 = 120+60 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 180 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			//******************************
			//*****    240 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 240 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // A single 240 bin: kanta240 = 1, giving 1×240 = 240 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 1, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
							" where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
							" and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("240 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta240", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu240 = 1 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 240 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);

						
			//******************************
			//*****    360 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 360 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			// Each row of this pass ends with a single 360 bin and every other column at 0.
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta360 is part of the SET list in this pass and in the 60, 120, 180 and 240
      			  // passes as well, so no earlier kanta360 value stays in place
      			  // for those rows.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 1 " +
							" where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
							" and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("360 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta360 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu360 = 1 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 360 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			
			
			
			//******************************
			//*****    480 litara = 360 +120 =  kantu 360 i 120 postaviti na 1 u tobjekt *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 480 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Two bins make up the declared volume: kanta120 = 1 and kanta360 = 1 give 120 +
      			  // 360 = 480 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 1 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("480 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 480 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu360 = 1, kantu120 = 1" + 
   		        				                      "ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 480 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			
			
			
			//******************************
			//*****    720 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 720 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // The bin columns hold counts, not yes/no flags. kanta360 = 2 means two 360
      			  // bins, 2×360 = 720 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 2 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("720 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta720 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu360 = 2" + 
   		        				                      " ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 720 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			
			
			//******************************
			//*****    770 litara       *****
			//******************************
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 770 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // A single 770 bin: kanta770 = 1 and all eight other columns 0.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 1, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("770 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta720 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu770 = 1" + 
   		        				                      " ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 770 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			
			//  kante 960 litara = 2*360 + 240
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 960 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Counts from two sizes combine: kanta240 = 1 plus kanta360 = 2 gives 240 +
      			  // 2×360 = 960 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 1, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 2 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("960 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta960 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu360 = 2 , kantu 240 = 1" + 
   		        				                      "ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 960 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			//  kante 1080 litara = 3*360
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1080 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Three 360 bins: kanta360 = 3 gives 3×360 = 1080 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 3 " +
								  " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1080 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1080 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu360 = 3 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1080 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
	
			//  kante 1100 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1100 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // A single 1100 bin: kanta1100 = 1 and the rest 0.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 1, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1100 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1100 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1100 = 1 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1100 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			//  kante 1200 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1200 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta120 = 1 and kanta360 = 3 give 120 + 3×360 = 1200 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 3 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1200 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1200 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1200 = 3*360 + 1*120 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1200 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			//  kante 1440 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1440 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Four 360 bins: kanta360 = 4 gives 4×360 = 1440 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 4 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1440 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1440 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1440 = 4*360  ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1440 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			//  kante 1560 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1560 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta120 = 1 and kanta360 = 4 give 120 + 4×360 = 1560 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 4 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1560 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1560 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1560 = 4*360 + 1*120 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1560 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			
			
			//  objekti sa 550, postavljaju se u  kantu 360 i kantu 120 *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 550 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			// The UPDATE in this loop also rewrites izjava_obrtnici, the very column this pass's
			// SELECT filters on. The loop still walks every row fetched here, because the
			// scroll-insensitive cursor is not meant to reflect that change.
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Objects declared at 550 get the same bins as the 480 pass, 1×360 + 1×120, and
      			  // their declaration is also rewritten to 480. The 480 pass already ran earlier in
      			  // this run, so these rows are not handled by it again now. On a later run they
      			  // match the 480 pass and get the same kanta120 = 1, kanta360 = 1 again, so the
      			  // bins do not change between runs.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 1, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 1, izjava_obrtnici = 480 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("550 -> 480 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 550 -> 480 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 550 => 360 + 120 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			// The caption wording marks the rewrite; with 4 rows it reads "Kante 550 -> 480 ukupno
			// 4 slogova." These rows do not appear in the 480 caption above, because that pass
			// finished before this one started.
			cell  = new PdfPCell(new Phrase("Kante 550 -> 480 ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			
			//  kante 1340 litara  KANTE   1100 i 240 litara *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1340 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // One 1100 bin plus one 240 bin: kanta1100 = 1 and kanta240 = 1 give 1100 + 240
      			  // = 1340 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 1, kanta550 = 0, kanta1100 = 1, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1340 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1340 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1340 = 1100 + 240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1340 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);				

			
			//  kante 1580 litara  KANTE   1100 i 240 litara *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1580 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta1100 = 1 and kanta240 = 2 give 1100 + 2×240 = 1580 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 2, kanta550 = 0, kanta1100 = 1, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1580 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1580 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1580 = 1100 + 2*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1580 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);				

			
			//  kante 1820 litara  KANTE   1100 i 240 litara *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 1820 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta1100 = 1 and kanta240 = 3 give 1100 + 3×240 = 1820 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 3, kanta550 = 0, kanta1100 = 1, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("1820" + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 1820 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 1820 = 1100 + 3*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 1820 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);				
			//  kante 2200 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 2200 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Two 1100 bins: kanta1100 = 2 gives 2×1100 = 2200 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 2, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("2200 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 2200 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 2200 = 2*1100 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 2200 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);
			//  kante 2400 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 2400 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Large volumes are spread over many 240 bins rather than mixed with 1100s.
      			  // kanta240 = 10 gives 10×240 = 2400 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 10, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("2400 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 2400 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 2400 = 10*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 2400 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			//  kante 2640 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 2640 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 11 gives 11×240 = 2640 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 11, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("2640 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 2640 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 2640 = 11*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 2640 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			//  kante 2880 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 2880 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 12 gives 12×240 = 2880 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 12, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("2880 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 2880 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 2880 = 12*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 2880 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			
			//  kante 3080 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 3080 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Four 770 bins: kanta770 = 4 gives 4×770 = 3080 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 4, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("3080 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 3080 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 3080 = 4*770 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 3080 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 3120 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 3120 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 13 gives 13×240 = 3120 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 13, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("3120 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 3120 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 3120 = 13*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 3120 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			
			//  kante 3300 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 3300 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Three 1100 bins: kanta1100 = 3 gives 3×1100 = 3300 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 3, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("3300 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 3300 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 3300 = 3*1100 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 3300 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 4400 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 4400 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta1100 = 4 gives 4×1100 = 4400 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 4, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("4400 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 4400 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 4400 = 4*1100 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 4400 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			
			
			
			//  kante 5500 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 5500 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // A declared 5500 is stored as five 1100 bins, kanta1100 = 5, giving 5×1100 =
      			  // 5500 litres. The kanta5500 column itself is set to 0 here as in every other
      			  // pass.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 5, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("5500 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 5500 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 5500 = 5*1100 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 5500 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 6240 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 6240 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 26 gives 26×240 = 6240 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 26, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("6240 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 6240 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 6240 = 26*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 6240 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 7440 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 7440 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 31 gives 31×240 = 7440 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 31, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("7440 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 7440 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 7440 = 31*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 7440 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 8400 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 8400 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // kanta240 = 35 gives 35×240 = 8400 litres.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 35, kanta550 = 0, kanta1100 = 0, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("8400 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 8400 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 8400 = 35*240 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 8400 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
			

		   
			
			//  kante 12100 litara     *****
			
			strsql  =  "select sifpart, brojobj   from tobjekt  t1 " +  
	   			     "     where t1.poduzece = 1 " + 
				     "    and t1.oj       = 1 " + 
					 "    and ddo is null "   +
				     "    and izjava_obrtnici = 12100 "+
					 " order by izjava_obrtnici " ;
			
			stmt  =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
		            ResultSet.CONCUR_READ_ONLY);
			
			rs = stmt.executeQuery();

			i=0;
			
			while(rs.next()) { 
				  i++;
      			  int wsifpart = Fun.myGetInt(rs, 1); // Šifra partnera 
      			  int wbrojobj = Fun.myGetInt(rs, 2); // Broj objekta 

      			  // Eleven 1100 bins: kanta1100 = 11 gives 11×1100 = 12100 litres. This is the
      			  // last pass, so its table is the final content of the document.
      			  String sqlstru =  " update tobjekt set kanta60 = 0, kanta120 = 0, kanta180 = 0 , kanta240 = 0, kanta550 = 0, kanta1100 = 11, kanta5500 = 0, kanta770 = 0, kanta360 = 0 " +
      					          " where poduzece = 1 and oj = 1 and sifpart = " + wsifpart +
								  " and brojobj = " + wbrojobj  ;
				  
				  st.executeUpdate(sqlstru);

				  System.out.println("12100 " + i);

					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, 
   		        				  "FU: UpdateObjekt Fu09p10_1 kanta 12100 ", System.getProperty("user.name") + "@" + Fun.getIP() + "  je promijenio objekt na kantu 12100 = 11*1100 ostale kante na 0");
					
				  } 

					
			datatable = getTable1();		
			datatable.setSpacingBefore(5.0f);

			cell  = new PdfPCell(new Phrase("Kante 12100 - ukupno " + i +" slogova.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			document.add(datatable);	
 
		} catch (Exception e) {
			// Catches the failure of any pass, the connection setup, the font load or the table
			// building. The stack trace goes to the console first, because the BMException built
			// below keeps only the message text, which can be null, for example for a
			// NullPointerException.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	} 
	


	/**
	 * Receives iText page callbacks for the whole document once registered on the writer.
	 * onOpenDocument prepares the shared font, the direct content and a 50×50 template. onEndPage
	 * then draws footer text on each page, and onCloseDocument writes the final page count into
	 * the template.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
	BaseFont bf = null;
	
	
	/**
	 * Runs once, inside document.open. cb and template are assigned only here, so onEndPage and
	 * onCloseDocument depend on this having succeeded. Both exception types are caught and
	 * ignored.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
	try {
	
	// The standard Helvetica font with Cp1252 encoding and no embedding. It is used for the footer
	// and the page count only; the report body uses the Cp1250 font from Report0.
	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	cb = writer.getDirectContent();
	// A 50 by 50 point drawing area that stays open until the document closes, so a value known
	// only at the end, the page count, can be written into it.
	template = cb.createTemplate(50, 50);
	} catch (DocumentException de) {
	
	} catch (IOException ioe) {
	
	}
	}
	
	PdfContentByte cb;
	PdfTemplate template;
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
	// Every page ends through here, including the last one during document.close. beginText and
	// endText must be paired, or the page's content stream is left inside an open text block.
	cb.beginText();
	
	String potpis = "";
	
	cb.setFontAndSize(bf, 4);
	// Alignment code 1 is PdfContentByte.ALIGN_CENTER. potpis is centred on x 24, y 14, in 4-point
	// type, near the lower-left corner of the page.
	cb.showTextAligned(1, potpis, 24, 14, 0);
	
	String text = "";
	cb.setFontAndSize(bf, 8);
	// Alignment code 2 is PdfContentByte.ALIGN_RIGHT, so text ends at x 570. On the 595-point-wide
	// A4 page, that is 25 points from the right edge, at y 18, in 8-point type.
	cb.showTextAligned(2, text, 570, 18, 0);
	
	cb.endText();
	
	
	}
	
	@Override
	
	public void onCloseDocument(PdfWriter writer, Document document) {
	
	// Runs during document.close, after the last onEndPage, so the page total is final at this
	// point.
	template.beginText();
	template.setFontAndSize(bf, 8);
	// At close, the writer's page number is already one past the last finished page. After five
	// pages it reports 6, and the template receives "5".
	template.showText(String.valueOf(writer.getPageNumber() - 1));
	template.endText();
	
	}

	}

	    
	/**
	 * Builds the one-column, full-width container used for each pass's count line. setWidths takes
	 * relative widths, so with a single column the value 100 only says that the column takes the
	 * whole table. setWidthPercentage(100) then stretches the table across the 543-point text
	 * column between the margins.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException {
		     PdfPTable datatable = new PdfPTable(1);
		     float[] headerwidths = {100};
		     datatable.setWidths(headerwidths);
		     datatable.setWidthPercentage(100);
		     return datatable;
		  }

	   /**
	    * Passes the command-line arguments straight to the constructor, so at least ten must be
	    * supplied. Their order must follow the parameter layout the constructor indexes.
	    */
	   public static void main(String[] args) {
		   try {
			 Fu09p10_1 m = new Fu09p10_1(args);

				try {
					// Anything thrown here is discarded by the empty catch.
					m.wait();
				} catch (Exception e) {}

		   } catch(BMException e){
		       e.printStackTrace();
			   // Only a BMException reaches this dialog, which means a failure inside Report0. The
			   // dialog gets a null parent and the exception's localized message.
			   Fun.ErrDialog(null, e.getLocalizedMessage());
		   }
		}

	
}

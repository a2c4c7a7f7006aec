/*
 * Builds a landscape A4 PDF listing the rows of one contract (works code, description, amount,
 * base, VAT and, optionally, currency and foreign amount), followed by a totals row, then passes
 * the file path to Fun.run. main loads settings from IniXml, opens the JDBC connection, creates a
 * unique temp file, lets citaj_logo override the logo settings, and opens the document with
 * MyPageEvents attached. Report0 then streams the query rows into one small table per row.
 * PageHead (logo, header rows, partner lookup via citaj_partnera) and PageHead1 (column headings)
 * run again whenever a row does not fit the page. All methods share the static document and
 * writer, the connection con, and samo_kn, which selects the 7- or 5-column layout.
 */
package hr.obradex.in.in05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class In05p01_5 {
	/**
	 * Static and shared by every method and by MyPageEvents; both are set in main before Report0
	 * runs.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Settings filled from IniXml.opcije in main; each one defaults to "N/A" when its key is
	 * missing.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath ="";
	/**
	 * Parsed from logoOfset after citaj_logo; PageHead uses it as the vertical offset of the first
	 * header table.
	 */
	public float F_logoOfset = 0;
	public Connection con;
	/**
	 * Prefix of the temp PDF file name created in main.
	 */
	public String naziv_liste="Ugovor_";
	/**
	 * Hold args[0] to args[6]; of these, only w_poduzece (all three queries) and w_trgovina (the
	 * tlogo lookup) reach SQL in the shown code.
	 */
	public String w_poduzece    ="0";
	public String w_nivo        ="0";
	public String w_skladiste   ="0";
	public String w_trgovina    ="0";
	public String w_godina      ="0";
	public String w_status      ="0";
	public String w_operater    ="0";
	/**
	 * Offset applied to each data row table in Report0; it starts at 0.
	 */
	public int    w_ofset       =0;
	/**
	 * Taken from args[11]: 0 adds the currency code and foreign amount columns (7 columns); any
	 * other value gives the 5-column layout.
	 */
	public int    samo_kn       =0;
	
	
	
	
	/**
	 * Filled by citaj_partnera; of these, only w_nazpart1 is printed, in the page header.
	 */
	public String w_nazpart1    ="";
	public String w_nazpart2    ="";
	public String w_ulpart      ="";
	public String w_opcina      ="";
	public String w_zirorac     ="";
	
	public String w_pdv         ="";	
	public String w_oib         ="";
	public int    w_tipira      =0;
	public String w_nazmje      ="";
	
	
	
	
	/**
	 * args must hold at least 12 entries: indexes 0 to 6 are read here, and Report0 and PageHead
	 * read 7 to 11.
	 */
	public void main(String[] args) {	
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		
		// A failed settings load is only printed; the gets below then return whatever opcije holds
		// or the "N/A" default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 	  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 	  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 	   	  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 		  	  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser 		  	  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword 	  	  = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");	
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");	

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by the configured name so DriverManager can serve dbUrl.
			Class.forName(databaseDriverName).newInstance();
			
			// On failure con stays null and the error is only printed; the later prepareStatement
			// calls then throw and end in the catch blocks.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Fallback name pdfDirectory + "Ugovor_.pdf"; it is kept only if createTempFile below
		// fails.
		sNameOfPdf =pdfDirectory+naziv_liste+".pdf";
		

		File pdffile1 = new File(pdfDirectory);
		File pdffile2 = new File(naziv_liste);
		try
		{
			// createTempFile makes a new file with a unique generated name in pdfDirectory, so
			// repeated runs do not overwrite one another.
			pdffile2 = File.createTempFile(naziv_liste, ".pdf", pdffile1);
			sNameOfPdf=pdffile2.getCanonicalPath();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Config values act as defaults; citaj_logo replaces them when a tlogo row exists.
		logoFile	= IniXml.opcije.get("logoFile", "N/A");
		logoX	    = IniXml.opcije.get("logoX", "N/A");
		logoY	    = IniXml.opcije.get("logoY", "N/A");
		logoposX	= IniXml.opcije.get("logoposX", "N/A");
		logoposY	= IniXml.opcije.get("logoposY", "N/A");
		logoposXr	= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr	= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset	= IniXml.opcije.get("logoOfset", "N/A");
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX	    = IniXml.opcije.get("logoX", "N/A");
		logoY	    = IniXml.opcije.get("logoY", "N/A");
		logoposX	= IniXml.opcije.get("logoposX", "N/A");
		logoposY	= IniXml.opcije.get("logoposY", "N/A");
		logoOfset	= IniXml.opcije.get("logoOfset", "N/A");
		
	
		// Must follow the connection and w_poduzece/w_trgovina setup and precede the parse below,
		// since it may replace logoOfset.
		citaj_logo();
		
		F_logoOfset	= Float.parseFloat(logoOfset);

		try {
		
			// Landscape A4 with 26-point left/right and 25-point top/bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		
			writer = PdfWriter.getInstance(document, new FileOutputStream(
			sNameOfPdf));
			// Registered before open() so onOpenDocument can create the footer template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Acme Software");
			document.addCreator("In06p01_5");
			document.addSubject("Ugovor");
			document.open();

			// Writes all content; any failure inside arrives wrapped in a RuntimeException and
			// lands in the outer catch.
			Report0(args);			
		
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// The path is handed on only after document.close(), so the file is complete by then.
			String[] ppp = new String[] { sNameOfPdf };
			Fun.run(ppp);
			
		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) {
				try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			}
			// The exception message is shown in a dialog after the connection has been closed.
			Fun.ErrDialog(null, e.getMessage());
		}
		
	}
	/**
	 * generate the report
	 */

	private void Report0(String[] args) {
		try {
			
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];
			// args[11] must parse as an int, otherwise the whole report fails.
			samo_kn       = Integer.parseInt(args[11]);
			Fun.MyDebug("Samo kune="+samo_kn);
		
			// Font from fontpath with Cp1250 encoding and embedding on, so Croatian letters such
			// as Š print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour8  = new Font(wtimes, 8, Font.NORMAL);
			// Reads every stored row of one contract, with the work name joined in; the left join
			// keeps rows that have no matching i_tradovi entry.
			String sql = 
				      " select   t1.poduzece , t1.oj       , t1.sifrai   , t1.sifpart  , t1.sifugo   , t1.vrugo    , t1.datugo   , t1.datudo   , t1.datzav   , t1.brsta    , t1.sifrad   "
                   +", t1.ratak    , t1.sifval   , t1.ratad    , t1.osnov22  , t1.pdv22    , t1.osnov23  , t1.pdv23    , t1.osnov25  , t1.pdv25    , t1.osnov10  , t1.pdv10    , t1.osnov0   "
                   +",  t1.datoteka ,  t1.komentar "
                   +",  t2.nazrad ";
				   
			sql=sql+" from i_tugovor t1 "
			       +"left join i_tradovi t2 on t1.poduzece=t2.poduzece and t1.sifrad=t2.sifrad "
			       +" where          t1.poduzece    = ?"
						+" and   t1.sifrai      = ?"
						+" and   trim(t1.sifugo)= ?";
			// The brsta order places the brsta 1 row first when it exists; that row triggers the
			// first page header.
			sql=sql+" order by t1.brsta   ";
						Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// args[7] filters sifrai; args[9] is trimmed and compared with trim(sifugo), so
			// padding on either side does not stop a match.
			stmt_read.setString(2, args[7]);
			stmt_read.setString(3, args[9].trim());
			ResultSet rs = stmt_read.executeQuery();
			
			// Per-row values; the s_ variables below accumulate the totals row.
			double w_iznosk =0;
			double w_iznosd =0;
			double w_osnov  =0;
			double w_pdv    =0;
			
			double s_iznosk =0.00;
			double s_iznosd =0.00;
			double s_osnov  =0.00;
			double s_pdv    =0.00;
			
			// Two decimals with thousands grouping, e.g. 1234567.891 becomes 1,234,567.89; the
			// actual separator symbols come from the default locale.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			int w_brsta=0;
            String w_datugo="";
            String w_datudo="";
            String w_vrugo="";
            
			
			while (rs.next()) {
						// A fresh table per row lets each row be tested with fitsPage and moved to
						// a new page on its own.
						datatable = getTable();
						datatable.setOffset(0f);
						
						
						 w_iznosk  = Fun.myGetDouble(rs, "ratak");
					    w_iznosd  = Fun.myGetDouble(rs, "ratad");
				     	// The base sums five osnov columns; VAT sums only four pdv columns,
				     	// because osnov0 has no pdv counterpart.
				     	w_osnov   = Fun.myGetDouble(rs, "osnov22")+Fun.myGetDouble(rs, "osnov23")+Fun.myGetDouble(rs, "osnov25")+Fun.myGetDouble(rs, "osnov10")+Fun.myGetDouble(rs, "osnov0");
					    w_pdv     = Fun.myGetDouble(rs, "pdv22")+Fun.myGetDouble(rs, "pdv23")+Fun.myGetDouble(rs, "pdv25")+Fun.myGetDouble(rs, "pdv10");
					   
					    // Takes the year from the first four characters of the date's string form,
					    // e.g. "2021-06-30" gives 2021.
					    int  godugo =Integer.parseInt(Fun.myGetDate(rs, "datugo").toString().substring(0, 4));
					    
					    // contracts up to 2022 are in kuna and are converted to euro
					    if (godugo <=2022) {
					    	// Example: 753.45 / 7.5345 = 100.00 after rounding to 2 decimals;
					    	// w_iznosd is not converted.
					    	w_iznosk  = Fun.round(w_iznosk/7.5345,2);
					    	w_osnov   = Fun.round(w_osnov/7.5345,2);
					    	w_pdv     = Fun.round(w_pdv/7.5345,2);
					    	
					    }
					    
					    
						
						
				        // Totals are added after conversion, so the sums mix only converted
				        // values.
				        s_iznosk =s_iznosk +w_iznosk;           
				        s_iznosd =s_iznosd +w_iznosd;           
				        s_osnov  =s_osnov  +w_osnov ;            
				        s_pdv    =s_pdv    +w_pdv   ;           
						
						
						
						
						
						
						   w_brsta=Fun.myGetInt(rs, "brsta");
						   
						   Fun.MyDebug("obradjujem---->"+w_brsta);
						   // Dates and vrugo are captured only from the brsta 1 row and reused for
						   // every later page header.
						   if (w_brsta == 1) {

						    Date w_datumpoc=rs.getDate("datugo");
							w_datugo  = Fun.FormatDate(w_datumpoc,"dd.MM.yyyy");
							w_vrugo   = Fun.myGetString(rs, "vrugo");
							Date w_datumpoc1 = rs.getDate("datudo");
							w_datudo  = Fun.FormatDate(w_datumpoc1,"dd.MM.yyyy");
						    PageHead(args,w_datugo,w_datudo,w_vrugo);
						   }
						
						
						    // Cell order must match the column widths in getTable.
						    cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrad"),cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);	
						  
						    cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrad").trim(),cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						    datatable.addCell(cell);						    
					
					
						    
						    
						    cell = new Cell(new Phrase(fiznos.format(w_iznosk), cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);						    
						    
						    cell = new Cell(new Phrase(fiznos.format(w_osnov), cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);						    
						    
						    cell = new Cell(new Phrase(fiznos.format(w_pdv), cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);						    
						    

						    // These two cells exist only in the 7-column layout; adding them in
						    // the 5-column table would overflow its row.
						    if (samo_kn == 0) {
						    cell = new Cell(new Phrase(Fun.myGetString(rs, "sifval"),cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						    datatable.addCell(cell);						    

						    cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    datatable.addCell(cell);						    
						    }


                            // If the row does not fit the remaining space, a new page with a
                            // repeated header is started before the row is added.
                            if (!writer.fitsPage(datatable)) {
                            	 		document.newPage();
 						        		 PageHead(args,w_datugo,w_datudo,w_vrugo);
 						      }					
						     // The offset is set after the fit test, which ran with offset 0.
						     datatable.setOffset(w_ofset);  
						   
						   document.add(datatable);				
						
						 // A comment row is added only when komentar is not blank.
						 if (Fun.myGetString(rs, "komentar").trim().compareTo("")!= 0 ){
						  
							 datatable = getTable();
							 datatable.setOffset(0f);
						 							    					
							    // A blank cell under the code column, then the text spans 5 of 7
							    // or 3 of 5 columns; auto-fill pads the last column.
							    cell = new Cell(new Phrase("",cour8));
							    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							    datatable.addCell(cell);	
							  
							    cell = new Cell(new Phrase(Fun.myGetString(rs, "komentar").trim(),cour8));
							    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							    
							    if (samo_kn == 0) {
								    cell.setColspan(5);
							    }
							    else {
								    cell.setColspan(3);
							    }
							    datatable.addCell(cell);						    
		                          if (!writer.fitsPage(datatable)) {
		                           	 		document.newPage();
		 						        		 PageHead(args,w_datugo,w_datudo,w_vrugo);
		 						      }					

		 						 // The negative offset pulls the comment up toward its data row.
		 						 datatable.setOffset(-5f);
							   document.add(datatable);				
							 
						 }					
						
			}
				
				 // Totals row: "Ukupno" spans the code and description columns so the sums line up
				 // under their columns.
				 datatable = getTable();
				 datatable.setOffset(0f);

			    cell = new Cell(new Phrase("Ukupno ",cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    // Border value 1 is the top edge only in iText's Rectangle flags, giving a line
			    // above the totals.
			    cell.setBorder(1);
			    cell.setColspan(2);
			    datatable.addCell(cell);	

			    cell = new Cell(new Phrase(fiznos.format(s_iznosk), cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(1);
			    datatable.addCell(cell);						    
			    
			    cell = new Cell(new Phrase(fiznos.format(s_osnov), cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(1);
			    datatable.addCell(cell);						    
			    
			    cell = new Cell(new Phrase(fiznos.format(s_pdv), cour10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setBorder(1);
			    datatable.addCell(cell);						    
			    

				    if (samo_kn == 0) {
				    // Empty cell under the currency column keeps the foreign total in the last
				    // column.
				    cell = new Cell(new Phrase(" ",cour10));
				    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				    cell.setBorder(1);
				    datatable.addCell(cell);						    

				    cell = new Cell(new Phrase(fiznos.format(s_iznosd), cour10));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setBorder(1);
				    datatable.addCell(cell);						    
				    }

					   if (!writer.fitsPage(datatable)) {
                          		 document.newPage();
						        		 PageHead(args,w_datugo,w_datudo,w_vrugo);
						     }					
					
					 datatable.setOffset(0f);  
					document.add(datatable);				
			rs.close();
			return;
			
		} catch (Exception e) {
			// Wrapped so main's catch shows the dialog and closes the connection.
			throw new RuntimeException(e);
		}
	}


	/**
	 * A Table object with 7 columns, or 5 when the foreign currency columns are left out
	 * @throws BadElementException
	 * @throws DocumentException 
	 */
	private Table getTable() throws BadElementException, DocumentException {
		 // Widths are relative and scaled to the table width: they sum to 92 here, so the
		 // description column gets 38/92, about 41 percent.
		 if (samo_kn == 0) {
		        Table datatable = new Table(7);
				datatable.setPadding(0);
				// Cells have no padding, 6 points of spacing and no borders unless a cell sets its
				// own.
				datatable.setSpacing(6);
				float headerwidths[] = { 8, 38, 10, 10, 10,6, 10 }; // percentage
				datatable.setWidths(headerwidths);
				datatable.setWidth(100); // percentage
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Table.NO_BORDER);
		        datatable.setDefaultRowspan(1);
				return datatable;
		 }
		 
		     
				Table datatable = new Table(5);
				datatable.setPadding(0);
				datatable.setSpacing(6);
				float headerwidths[] = { 8, 38, 10, 10, 10}; // percentage
				datatable.setWidths(headerwidths);
				datatable.setWidth(100); // percentage
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Table.NO_BORDER);
		        datatable.setDefaultRowspan(1);
				return datatable;

	}

	/**
	 * Three header columns: label, code and text; the widths sum to 100.
	 */
	private Table getTableNaslov1() throws BadElementException, DocumentException {
	        Table datatable = new Table(3);
			datatable.setPadding(0);
			datatable.setSpacing(6);
			float headerwidths[] = { 10, 15, 75 }; // percentage
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Table.NO_BORDER);
	        datatable.setDefaultRowspan(1);
			return datatable;

	}

	/**
	 * Runs on the brsta 1 row and on each overflow page. It draws the logo at an absolute
	 * position, adds four header rows and then the column headings. Any exception stops the rest
	 * of the header for that page and is only printed.
	 */
	private void PageHead(String[] args,String w_datugo,String w_datudo,String w_vrugo) {
		try {
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b   = new Font(wtimes, 15.0f, Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContent();
	       	Table maintable = null;
	       
			
			 // Fallbacks for the logo box and position; parsing stops at the first bad value, so
			 // earlier ones keep their parsed numbers.
			 float a=100f,b=50f, x=400f, y=790f;
			try {
			a=Float.parseFloat(logoX);
			b=Float.parseFloat(logoY);
			x=Float.parseFloat(logoposX);
			y=Float.parseFloat(logoposY);
			}
			catch (Exception e){
				e.printStackTrace();
			}
			   // If the image cannot be loaded, the catch skips the entire header for this page.
			   Image jpeg = Image.getInstance(logoFile);
               jpeg.scaleToFit(a,b);
                // The matrix scales the image to its fitted size and places its lower-left corner
                // at (x, y) in points from the page's lower-left corner.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
				          jpeg.scaledHeight(), x,y);
				         		
		
			
			maintable = getTableNaslov1();
			
			    Cell cellnaslov = new Cell(new Phrase("Investicija ",  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);		
				
				
				cellnaslov = new Cell(new Phrase(args[7].trim(),  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				maintable.addCell(cellnaslov);		
				
				
				
				cellnaslov = new Cell(new Phrase(args[8],  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);							

		
				// Pushes the first header table down by the configured amount, clear of the logo.
				maintable.setOffset(F_logoOfset);
				
			    document.add(maintable);				

			    maintable = getTableNaslov1();
				
			    cellnaslov = new Cell(new Phrase("Partner ",  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);		
				
				
				cellnaslov = new Cell(new Phrase(args[10].trim(),  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				maintable.addCell(cellnaslov);		
					
				// Must run before w_nazpart1 is read below; the partner is queried again on every
				// page header.
				citaj_partnera(args[10]);
				
				cellnaslov = new Cell(new Phrase(w_nazpart1,  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);							

		
				
			    maintable.setOffset(-10f);
			    document.add(maintable);				

			     maintable = getTableNaslov1();
				
			    cellnaslov = new Cell(new Phrase("Ugovor ",  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);		
				
				
				cellnaslov = new Cell(new Phrase(args[9].trim(),  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				maintable.addCell(cellnaslov);		
									
				// w_vrugo must parse as an int: 1 prints "1 - UGOVOR", and any other number prints
				// "2 - ANEX".
				if (Integer.parseInt(w_vrugo) == 1) {
					cellnaslov = new Cell(new Phrase("1 - UGOVOR",  cour_naslov_b));
				}
				else {
					cellnaslov = new Cell(new Phrase("2 - ANEX",  cour_naslov_b));
				}
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);							

		
				maintable.setOffset(-10f);
			    document.add(maintable);				

			    maintable = getTableNaslov1();
				
			    cellnaslov = new Cell(new Phrase("  ",  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				maintable.addCell(cellnaslov);		
				
				
				cellnaslov = new Cell(new Phrase(" ",  cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				maintable.addCell(cellnaslov);		
				
			    cellnaslov = new Cell(new Phrase("Od dana "+w_datugo+"    Datum dospije\u0107a "+w_datudo,  cour_naslov_b));
			    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			    maintable.addCell(cellnaslov);							

			
					
			    maintable.setOffset(-10f);
			    
			          document.add(maintable);				
			          // Column headings follow the header so they sit right above the data rows.
			          PageHead1();
	       	}
			
			
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Headings use getTable, so they always match the current 5- or 7-column data layout.
	 */
	private void PageHead1() {
		try {
			BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b    = new Font(wtimes, 10, Font.BOLD);
			
	    	
			Cell cellz = null;
	    	Table zagtable1 = null;
            		
			
			zagtable1 = getTable();
			
			// Positive offset leaves a gap between the header block and the headings.
			zagtable1.setOffset(8f);
				
			
			cellz = new Cell(new Phrase("\u0160ifra \nradova",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Border value 15 sets all four edges (top 1, bottom 2, left 4, right 8).
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			
			cellz = new Cell(new Phrase("Opis radova",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			
			
			cellz = new Cell(new Phrase("Iznos u EUR-ima",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			

			cellz = new Cell(new Phrase("Osnovica",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			
			cellz = new Cell(new Phrase("PDV",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			
			if (samo_kn == 0) {
			cellz = new Cell(new Phrase("Dev",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			
			cellz = new Cell(new Phrase("Iznos\nDevizni",  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(15);
			zagtable1.addCell(cellz);		
			}

		
	       document.add(zagtable1);				

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	

	
	

	/**
	 * Footer writer: small text at the bottom left and "Strana N / " right-aligned so it ends at
	 * x=794. The total page count goes into a shared template that is filled only when the
	 * document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica with Cp1252, not embedded; creation errors are swallowed, which leaves
				// cb and template null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Software";
			cb.setFontAndSize(bf, 4);
			// Size-4 text centred at x=24, y=14 near the bottom left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			// The template sits right after "/ " on every page, so the count written into it at
			// close shows on all pages.
			cb.addTemplate(template, 794, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the page counter is one past the last page, e.g. 3 pages leave 4, which
			// prints as "3".
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	
	
/**
 * Reads the first tlogo row for the company and w_trgovina, replacing the logo file, box, position
 * and offset; the file name gets a "resources/" prefix. Without a row the config values stay.
 * Errors are only printed, and it returns true in every case.
 */
private boolean citaj_logo(){
		
		
		try{
		String sql = "select *"+ 
	             "    from tlogo "
	            +" where poduzece = ?"
	            +" and   oj       = ?";
		
		
		Fun.MyDebug(sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();			
		if (rs.next())
		{	
			logoFile  =    "resources/"+rs.getString("fileshort").trim();			
			logoX	   =   rs.getString("logoxs").trim();			
			logoY	   =   rs.getString("logoys").trim();			
			logoposX   =   rs.getString("logoposxls").trim();			
			logoposY   =   rs.getString("logoposyls").trim();			
			logoOfset  =   rs.getString("logoofsets").trim();			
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
 * Loads partner fields for the company, then the place name. Names and street are cut to 35
 * characters; a shorter value makes substring throw and the full value is kept, e.g. a
 * 20-character name prints whole. A missing partner gives placeholder texts and place code "0".
 * Errors are printed, and it returns true in every case.
 */
private boolean citaj_partnera(String sifpart){
	
	
	try{
	String sql = "select * from tpartner "
		          +" where sifpart = ?"
                  +"   and poduzece= ?";
	
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, sifpart);
	stmt_read.setString(2, w_poduzece);
	ResultSet rs = stmt_read.executeQuery();			
	if (rs.next())
	{	
		try {
			   w_nazpart1 = rs.getString("nazpart1").substring(0,35);			
		}
		catch(Exception sqle)
		{
			w_nazpart1 = rs.getString("nazpart1");			
		}
		
		 try {
			   w_nazpart2 = rs.getString("nazpart2").substring(0,35);			
		
	}
	catch(Exception sqle)
	{
		w_nazpart2 = rs.getString("nazpart2");						
	}
		 
		 
		 try {
			   w_ulpart = rs.getString("ulpart").substring(0,35);			
		
		}
		catch(Exception sqle)
		{
			w_ulpart = rs.getString("ulpart");						
		}
		 
		 
	     w_opcina   =   rs.getString("sifmje");			
	     w_pdv  =  rs.getString("pdvbroj").trim();		
		 w_oib      =  rs.getString("oib").trim();
		 // A non-numeric tipira throws here, skipping the remaining fields and the place lookup.
		 w_tipira   =  Integer.parseInt(rs.getString("tipira"));
		 w_zirorac  =  rs.getString("zirorac").trim();
	
	

		 
	
	
	}
	else
	{
		w_nazpart1  =  "Partner ne postoji !";		
		w_nazpart2  =  "Partner ne postoji !";		
		w_ulpart   =  "Partner ne postoji !";		
		w_opcina    =  "0";				
	     w_oib       =  "";                
	}
	rs.close();
	stmt_read.close();	
    
	// Uses the place code from the partner row, or "0" when the partner was not found.
	sql = "select *"
+"          from tmjesto"
+"     where sifmje  = ?"
+" order by 1";

stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, w_opcina);
rs = stmt_read.executeQuery();			
if (rs.next())
{		
	
	try {
		   // The name is read by column position 2 of tmjesto and cut to 35 characters like the
		   // partner fields.
		   w_nazmje = rs.getString(2).substring(0,35);			
	}
	catch(Exception sqle)
	{
		w_nazmje = rs.getString(2);			
	}
	
}
else{
	// Placeholder text shown when the place code has no tmjesto row.
	w_nazmje    =  "Mjesto ne postoji !";				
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

/*
 * Builds a PDF recap of transferred invoices for one company, year and organisational unit over a
 * date range, then hands the file's path to Fun.run. main reads settings from IniXml, picks a
 * unique PDF file name and opens an A4 iText document. It then calls Report0, which connects to
 * the database, draws the logo and titles, writes each query row as its own table and finishes
 * with a total row. The connection, writer and document are instance fields shared by all methods,
 * so Report0, PageHead and the table builders must run only after main has opened the document.
 * PageHead repeats the column header after each page break.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;

/**
 * Ispis liste.
 */
public class Li05p14_1 {

	// iText Document
	Document document = null;

	// iText PdfWriter
	PdfWriter writer;
	
	// Parametri iz IniXml postavki
	public String databaseDirectory = "";
	public String sNameOfPdf = "";					// Puno ime i putanja PDF datoteke - jedinstvenu generira File.createTempFile()
	public String acrobatpath= "";
	public String pdfDirectory ="";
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
	private String fontpath = "";
	public float F_logoOfset=0;
	
	
	//
	// Definicija SQL konekcije
	//

	public Connection con;

	//
	//   Deklaracija zajednickih parametara
	//
	public String naziv_liste="Rekapitulacija_prenesenih_faktura_";
	/**
	 * Filter values taken from args as text; poduzece, godina and trgovina are later parsed as
	 * longs, so they must hold digits, possibly padded with spaces.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_nazivoj = "";
	
	//--- Deklaracija parametara liste ----------
	
	private String w_nazpart = "";
	private String w_datfak  = "";
	private String w_datdvo  = "";
	private String w_opis    = "";
	/**
	 * Values of the current result row, overwritten on each pass of the loop in Report0.
	 */
	private int    w_brufa   = 0;
	private int    w_sifpart = 0;
	private int	   w_indik   = 0;
	private double w_iznospl = 0;
	private double i_iznospl = 0;
	private double t_iznospl = 0;
	
	/**
	 * Date bounds in dd-MM-yyyy form, because the query converts them with to_date using that
	 * mask.
	 */
	private String wdatumod="";
	private String wdatumdo="";

	/**
	 * @param args
	 */
	public void main(String[] args){
		//
		// Inicijalizacija zajednickih parametara
		//
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		 
		//
		// Dohvat parametara iz IniXml postavki
		//
		try {
			// A failure to load the settings is only printed. The lookups below still run, and
			// each one passes "N/A" as its fallback.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// Fallback name; it stays in use only if the temporary file below cannot be created.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		
		File pdfDir = new File(pdfDirectory);
		File pdfTempFile = new File(naziv_liste);
		try {
			// createTempFile adds generated characters between the prefix and ".pdf", so repeated
			// runs do not overwrite each other. The canonical path is what the writer and the
			// viewer call receive.
			pdfTempFile = File.createTempFile(naziv_liste,".pdf",pdfDir);
			sNameOfPdf=pdfTempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		
		// A value of "N/A" or any other non-numeric text throws NumberFormatException here. This
		// is outside every try, so main ends before a document is created.
		F_logoOfset=Float.parseFloat(logoOfset);
   
		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4,26,26,25,25);
			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			
			// The page-event handler is attached before document.open, so it applies from the
			// first page on.
			Fun.MyPageEventsA4 e = new Fun.MyPageEventsA4();
			writer.setPageEvent(e);

			// step 3: we add some meta-info to this pdf
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Rekapitulacija prenesenih faktura");

			// step 4: open the document
			document.open();
	
			
			//------------------------------------------------------------
			// PRVI REDAK - NPR. ZAGLAVLJE IZVJESTAJA
			//------------------------------------------------------------
			Report0(args);

			// step 5: we close the document
			document.close();
			
			// con is opened in Report0; a failure to close it is only printed.
			try {
				// The connection is closed only after document.close, so the PDF is complete
				// whatever happens here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			
			// Receives a one-element array holding the PDF path. It is reached only if nothing
			// above threw, since any exception jumps to the catch below.
			Fun.run(ppp);
			
		} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		
	
	/**
	 * Writes the whole report body into the open document. It re-reads the filters from args,
	 * including both date bounds. It needs writer, document and the settings fields already set by
	 * main, and it leaves con open for main to close.
	 */
	private void Report0(String[] args) {
		try {
			// ulazni parametri
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];
			wdatumod      = args[7];
			wdatumdo      = args[8];
				
			// Definicija i inicijalizacija varijabli potrebnih za ovaj dio liste
			String strsql       = "";
			w_nazivoj = "";
			
			try {
	       	  String databaseDriverName = dbDriver;
	       	  // Loads the JDBC driver class whose name comes from the dbDriver setting.
	       	  Class.forName(databaseDriverName).newInstance(); 
			  // On failure con stays null and the error is only printed; the following calls then
			  // throw and the outer catch rethrows, so the report is not shown.
			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle){
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
		    }
			
			w_nazivoj = citaj_oj(w_poduzece,w_trgovina);

		    // Only a result of 1 puts the organisational unit name above the date range. Any other
		    // value leaves that line empty.
		    int idenaziv = Fun.GetChk(con, w_poduzece,"Li05pListe",1);
		    
			String nazivoj = "";
			
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}
			
			// Definicija fontova
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes,10,Font.NORMAL);
			Font cour12 = new Font(wtimes,10,Font.NORMAL);
			Font cour10b = new Font(wtimes,10,Font.BOLD);
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);   
			
			// dohvati potrebni objekt
			PdfContentByte cb = writer.getDirectContent();

			// default pozicija loga ako XML nije dobar
			float a = 100.0f;
			float b = 50.0f;
			float x = 400.0f;
			float y = 790.0f;

			// The values are parsed in order, so a failure keeps the values already parsed and the
			// defaults for the rest. For example, valid logoX and logoY with "N/A" for logoposX
			// give the configured size at the default position 400,790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
					e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);

			// The matrix (scaled width, 0, 0, scaled height, x, y) draws the image unrotated with
			// its lower-left corner at (x,y) in points from the page's bottom-left. A4 is 595 by
			// 842 points, so the default y of 790 lands near the top. scaleToFit keeps the aspect
			// ratio inside the a by b box.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			
			// ovo je ZAGLAVLJE
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija prenesenih faktura", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(nazivoj + "\n" + "Od " + wdatumod + " do " + wdatumdo, cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Overrides the settings offset set in getTableNaslov, pulling the subtitle up under
			// the title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			// Definicija SQL cursora liste
			
			strsql = "select t1.redbru   ,"+
				     "       t1.opis     ,"+
				     "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,"+
				     "       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo    ,"+
				     "       t1.sifpart  ,"+
				     "       t2.nazpart1 ,"+                                                       
				     "       t1.iznospl  ,"+
				     "       t1.indik        "+
                     "from tufa t1 left join tpartner t2 on "+                                                                
				     "                                                                  t1.poduzece  = t2.poduzece and "+                                     
				     "                                                                  t1.sifpart   = t2.sifpart  "+
				     "where t1.poduzece  = ? and "+
				     "       t1.godina    = ? and "+
				     "       t1.oj        = ? and " +
				     "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				     "                            to_date(?,'dd-MM-yyyy')  and "+
				     "       t1.autosd     <> 0 "+ 
				     " order by  t1.redbru     ";
			
			// Parameters are bound in this order: company, year and unit as numbers, then the two
			// dates as text. Non-numeric filter text throws NumberFormatException, which the outer
			// catch handles. Only invoices with autosd not equal to zero are listed, sorted by
			// redbru.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_godina.trim()));
			stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
			stmt.setString(4, wdatumod);
			stmt.setString(5, wdatumdo);
		    ResultSet rs=stmt.executeQuery();
		    
		    // Groups thousands and always shows two decimals. For example, 1234567.5 becomes
		    // 1,234,567.50, with separators taken from the default locale.
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		    // The header is written before the first row. If the query returns nothing, the page
		    // shows only the header and a total of 0.00.
		    PageHead();
		  		    
		    while (rs.next()) {
		    	
		    	 w_brufa     = Fun.myGetInt(rs,"redbru");
				 w_opis      = Fun.myGetString(rs,"opis");
				 w_datfak    = Fun.myGetString(rs,"datfak");
				 w_datdvo    = Fun.myGetString(rs,"datdvo");
				 w_sifpart   = Fun.myGetInt(rs,"sifpart");
				 w_nazpart   = Fun.myGetString(rs,"nazpart1");
				 w_iznospl   = Fun.myGetDouble(rs,"iznospl");
				 w_indik     = Fun.myGetInt(rs,"indik");
		  
		    	// Racun potrebnih parametara
		    	
		    	i_iznospl = i_iznospl +  w_iznospl;
		    	// t_iznospl feeds the total row. Both sums start at 0 from their field
		    	// initializers and are not reset in this method.
		    	t_iznospl = t_iznospl +  w_iznospl;
		    	
		    	// ispis retka liste
		    	
		    	Table datatable = getTable();
		    	// A negative offset pulls each row table up against the one above it.
		    	datatable.setOffset(-5);
		    	
		    	Cell cell = new Cell(new Phrase(w_brufa+"", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
		    	
				cell = new Cell(new Phrase("  "+w_opis.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_sifpart+"", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_datfak, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_datdvo, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_indik+"", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
								
				// Each row is a separate table, so the fit is checked row by row. On overflow a
				// new page starts and the header is written first, so the row lands under a fresh
				// header.
				if (!writer.fitsPage(datatable)){
		    		   document.newPage();
		    		   PageHead();
		    	}
				
				document.add(datatable);	
		    }
		    
//-------- TOTAL -------------------- 
			Table datatable = getTable();
		    datatable.setOffset(20);
		    datatable.setDefaultCellBorder(1);
		    		   
		    Cell cell = new Cell(new Phrase("Ukupno za fakture :", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Six spanned cells plus the amount fill seven of the eight columns. Auto-fill adds
			// the empty eighth, which keeps the sum under the Iznos column.
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    
			if (!writer.fitsPage(datatable)){
		   		   document.newPage();
		   		   PageHead();
		   	}
			
			document.add(datatable);
		    
			// These are closed only on the success path; after an exception, only the connection
			// is closed.
			rs.close();
			stmt.close();   
		} catch (Exception e) {
			e.printStackTrace();
			// Errors while closing are ignored. Wrapping the exception makes main's catch print
			// it, which skips document.close and the viewer call.
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}
	}

	// Definicija i inicijalizacija taba za ispis OUTPUT retka liste
	private Table getTable() throws BadElementException, DocumentException {
		// Eight columns, in the same order as the PageHead labels and the cells of each data row.
		Table datatable = new Table(8);
		
		datatable.setPadding(0);
		datatable.setSpacing(2);     // Prorjeda izmedju celija
		            
		// definiraj sirinu kolona
		
		float[] headerwidths = {7,25,6,25,10,10,13,4};    //Osam kolona
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); 
		
		datatable.setAutoFillEmptyCells(true);       // auto fill praznih celija
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); 
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	//-- NADJI NAZIV ORGJEDINICE ------
	
	public String citaj_oj(String poduzece,String oj) throws BMException {
		 // Returns the name of unit oj for the company at level 10, reading only the first
		 // matching row. If no row matches it returns a converted fixed text, and if reading the
		 // column fails it returns the exception message. Any other error becomes a BMException,
		 // which Report0's outer catch handles.
		 String nazoj="";
		 try
		 {
		   String sql  = "select nazorgj "+
                         " from torgjed " +
		                 " where poduzece = ?" + 
		                 " and   nivoorg  = " + 10 + 
		                 " and   siforgj  = ?";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		   stmt_read.setLong(2, Long.parseLong(oj.trim()));
		   ResultSet rs=stmt_read.executeQuery();
		   if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle){
					nazoj  =  sqle.getMessage();
							   }
						   } else {
					nazoj  =  Fun.Convert("Nije na{ao Oj");
				 }
		   rs.close();
		   stmt_read.close();
		   return nazoj;
	       } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
	 }
	
	
	   // Definicija i inicijalizacija taba za ispis naslova
	   private Table getTableNaslov() throws BadElementException, DocumentException {
			// A single full-width column holding one cell per table, used for the title lines.
			Table datatable = new Table(1);
			
			datatable.setPadding(1);      
			datatable.setSpacing(0);     // Prorjeda izmedju celija  
			// The offset comes from the logoOfset setting and sets the gap above each title table
			// unless a caller overrides it.
			datatable.setOffset(F_logoOfset);  // offset naslova iz postavki

			float[] headerwidths = {100};          // jedna kolona
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); 
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0); 
			datatable.setDefaultRowspan(1);
			return datatable;
	}
	
	// ispis zaglavlja stranice
	private void PageHead() {
		try {
			// The font is created again on each call, from the same fontpath that Report0 uses.
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10b = new Font(wtimes,10,Font.NORMAL);
			Table zagtable1 = getTable();
			zagtable1.setOffset(14);
			// Cells added to this table take the border 2, while data rows keep border 0 from
			// getTable.
			zagtable1.setDefaultCellBorder(2);    // za naslove sve celije imaju samo donji okvir
			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum fakt.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
						 
			cellz = new Cell(new Phrase("Datum DVO", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ind.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
		}
		catch (Exception e) {
			    // Errors are only printed; the report continues without a header on that page.
			    e.printStackTrace();
				}
		}

}

/*
 * Builds a landscape A4 PDF that recaps incoming invoices for one company, org unit, year and
 * range of processing numbers, then hands the file to a viewer. main reads the arguments and the
 * IniXml settings, picks a temporary output file, opens the iText document and calls Report0.
 * Report0 connects over JDBC, draws the logo and titles, and queries tufa joined with tpartner. It
 * then adds one single-row table per invoice, repeating the PageHead header after each page break,
 * and ends with a totals row and a recap by invoice type. State passes through fields: document,
 * writer and con, the per-row w_ values, the running t_ totals and the R_ recap arrays, with
 * procitaj_uplate writing payment data back into w_datupl. main must run first, because it sets
 * the configuration, F_logoOfset and the open document that everything else uses.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All report state lives in instance fields. main fills in the configuration, and Report0 and its
 * helpers then read and update the row, total and recap fields.
 */
public class Li05p10_1 {

		/**
		 * Created in main and used by Report0, PageHead and the table helpers; content can only be
		 * added between main's open and close calls.
		 */
		Document document=null;
	 	PdfWriter writer;
    	/**
    	 * Configuration values copied from IniXml.opcije in main; a key that is missing from the
    	 * settings arrives as the text "N/A".
    	 */
    	public String databaseDirectory ="";
    	public String sNameOfPdf ="";
    	public String acrobatpath="";
    	public String pdfDirectory="";
    	public String dbDriver="";
    	public String dbUrl  ="";
    	public String dbUser ="";
    	public String dbPassword ="";
    	public String logoFile="";
    	public String logoX="";
    	public String logoY="";
    	public String logoposX="";
    	public String logoposY="";
    	public String logoposXr="";
    	public String logoposYr="";
    	public String logoOfset="";
    	private String fontpath="";

    	String stdateFormat="dd.MM.yyyy";
    	
    	 /**
    	  * Vertical offset for the title tables, parsed from logoOfset in main and read by
    	  * getTableNaslov.
    	  */
    	 public float F_logoOfset=0f;
    	 /**
    	  * Opened in Report0 and closed by main after the document is finished; Report0 also
    	  * closes it when it fails.
    	  */
    	 public Connection con;
    	
    	 /**
    	  * Serves both as the prefix of the temporary PDF name and as part of the fallback file
    	  * name.
    	  */
    	 public  String naziv_liste="Rekapitulacija_za_povrat_poreza_po_obradama_";

    	 /**
    	  * Selection parameters from the first seven arguments; w_trgovina is the org unit code
    	  * bound to the oj column in every query.
    	  */
    	 public  String w_poduzece = "0";
    	 public  String w_nivo = "0";
    	 public  String w_skladiste = "0";
    	 public  String w_trgovina = "0";
    	 public  String w_godina = "0";
   		 public  String w_status  = "0";
    	 public  String w_operater = "0";

   		 /**
   		  * Values of the current result row, overwritten for each row in Report0; w_datupl is
   		  * cleared per row and only procitaj_uplate fills it.
   		  */
   		 private String w_nazpart = "";
    	 private String w_datfak = "";
   		 private String w_datupl = "";
		 private String w_opis = "";
		 private String w_jmbg = "";
		 int  w_brufa = 0;
	     int w_sifpart = 0;
	     int   w_ira = 0;
	     int   w_veza = 0;
	     int w_vrprom = 0;
	     
	     public String w_nazivoj = "";
	     double  w_osnovica22 = 0;
	     double  w_osnovica0 = 0;
	     double  w_neoporez = 0;
	     double  w_iznospl = 0;
	     double  w_iznosu = 0;
	     double  w_pdvodbi = 0;
	     double  w_pdv10 = 0;
	     double  w_neodbi = 0;
	     double  w_nepdv10 = 0;
	     /**
	      * Running sums over all printed rows, used for the "Ukupno" line; they are only ever
	      * added to, starting from zero when the instance is created.
	      */
	     double  t_osnovica22 = 0;
	     double  t_osnovica0 = 0;
	     double  t_osnovica10 = 0;
	     double  t_iznospl = 0;
	     double  t_pdvodbi = 0;
	     double  t_pdv10 = 0;
	     double  t_neodbi = 0;
	     double  t_neoporez = 0;
	     double  t_nepdv10 = 0;

	     /**
	      * Rate-specific base, deductible and non-deductible VAT of the current row, folded into
	      * w_osnovica22, w_pdvodbi and w_neodbi before the totals are taken.
	      */
	     double  w_osnov10 = 0;
	     double  w_osnov23 = 0;
	     double  w_pdv23 = 0;
	     double  w_nepdv23 = 0;
	     double  w_osnov25 = 0;
	     double  w_pdv25 = 0;
	     double  w_nepdv25 = 0;
	     double  w_osnov5 = 0;
	     double  w_pdv5 = 0;
	     double  w_nepdv5 = 0;

	     /**
	      * Recap by invoice type: slot 0 sums every row, and slots 1 to 4 sum rows whose tipira
	      * equals the slot number. A tipira outside 0..4 indexes past the five slots and aborts
	      * the report through Report0's catch.
	      */
	     private double R_osnovica[] =   { 0 , 0 , 0 , 0 , 0 };
	     private double R_porez[] =   { 0 , 0 , 0 , 0 , 0 };

	     
	     	 /**
	     	  * Inclusive range of processing numbers (broobr) bound to the BETWEEN clause, taken
	     	  * from args[7] and args[8].
	     	  */
	     	 private int wod=0;
	     	 private int wdo=0;
		
	     	  /**
	     	   * From args[9]: "1" orders by invoice date and then record number, and any other
	     	   * value orders by record number only.
	     	   */
	     	  private String w_sort="";
	     	  private String w_order_by="";
	     	
	     	 
	/**
	 * Needs at least ten arguments. This method reads args[0] to args[6] outside any try block,
	 * and Report0 reads up to args[9].
	 */
	public void main(String[] args) {

	  w_poduzece  = args[0];  
	  w_nivo      = args[1];
	  w_skladiste = args[2];
	  w_trgovina  = args[3];
	  w_godina    = args[4];
	  w_status    = args[5];
	  w_operater  = args[6];
	  
	  
	 // A failure while loading settings is only printed, and execution continues to the lookups
	 // below.
	 try
   	 {
     	IniXml.IniXml();
  	 }
     catch(Exception ep)
  	 {
		 ep.printStackTrace();
  	 }	
	 
	 
	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

	 pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	 dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	 dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	 dbUser            = IniXml.opcije.get("dbUser", "N/A");
	 dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	 
	  // Fallback path, kept if the temporary file below cannot be created.
	  sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
	  
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);

      try { 
    	  // createTempFile inserts a unique part between the prefix and ".pdf" in pdfDirectory, so
    	  // repeated runs write separate files; the canonical path is what the writer and the
    	  // viewer receive.
    	  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    	  sNameOfPdf = pdffile1.getCanonicalPath(); 
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());                
      }      
	 
	 logoFile 	 = IniXml.opcije.get("logoFile", "N/A");
	 logoX		 = IniXml.opcije.get("logoX", "N/A");
	 logoY		 = IniXml.opcije.get("logoY", "N/A");
	 logoposX	 = IniXml.opcije.get("logoposX", "N/A");
	 logoposY	 = IniXml.opcije.get("logoposY", "N/A");
	 logoposXr	 = IniXml.opcije.get("logoposXr", "N/A");
	 logoposYr	 = IniXml.opcije.get("logoposYr", "N/A");
	 logoOfset	 = IniXml.opcije.get("logoOfset", "N/A");
	 fontpath	 = IniXml.opcije.get("fontpath", "N/A");
	 
	 // Parsed outside any try block, so a non-numeric logoOfset, including "N/A", ends main here
	 // with a NumberFormatException before any document exists.
	 F_logoOfset=Float.parseFloat(logoOfset);


	 // The page event and metadata are set before open, and Report0 may add content only between
	 // open and close.
	 try {
			  /* 1. korak Kreirati document */
			 document = new Document(PageSize.A4.rotate(),26,26,25,25); //ovo su margine
			  /* 2. korak Kreirati PdfWriter instancu */
			 writer = PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf));
			  /* 3. korak Otvoriti document */
			 Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			 writer.setPageEvent(events);
			 document.addAuthor("Primjer Soft d.o.o.");
			 document.addCreator("Li.java ver. 1.00");
			 document.addSubject("Rekapitulacija za povrat poreza po obradama");
			 
			 document.open();
			 // If Report0 fails, it rethrows a RuntimeException. That skips close, the connection
			 // close and the viewer, and lands in the catch at the end of this method.
			 Report0(args);	  
			 document.close();
			 
	    	 try { 
    	  		// The exception here is only printed, and the viewer still runs.
    	  		con.close();
    	     }
    	     catch (Exception sqle) { 
    	          sqle.printStackTrace();
    	          System.out.println(sqle.getMessage());                
    	     };
			
			
			// ****************************************************************
			// Prikaži pdf
			// ****************************************************************
			String[] ppp = { sNameOfPdf  };				
			// Reached only when the report completed; the PDF path is the single argument.
			Fun.run(ppp);
	  } catch (Exception e) {
	      e.printStackTrace();
	  }

	}
	
	
	
	/**
	 * Writes the whole report body into the already open document. Any exception closes the
	 * connection and is rethrown as a RuntimeException, so main never shows a half-built report.
	 */
	private void Report0(String[] args) {

		try {
			
			  // Re-reads the seven arguments main already stored, then reads the range and sort
			  // flag that only this method uses.
			  w_poduzece  = args[0];  
			  w_nivo      = args[1];
			  w_skladiste = args[2];
			  w_trgovina  = args[3];
			  w_godina    = args[4];
			  w_status    = args[5];
			  w_operater  = args[6];
			  
			  wod  = Integer.parseInt(args[7]);
			  wdo  = Integer.parseInt(args[8]);

			  w_sort    = args[9]; 

			  // datfak_jap is the date as yyyy-MM-dd text, so ordering by it is chronological. A
			  // dd-MM-yyyy string would sort by day first. redbru breaks ties within a day.
			  if (w_sort.compareTo("1")==0 )
			  { w_order_by="" +
			  		" order by " +
			  		" datfak_jap  "  +
			  		",           " +
			  		"t1.redbru    ";

			  }else     
			  { w_order_by="" +
			  		" order by " +
			  		"t1.redbru     ";
			  };			  

			String strsql="";		
	
			w_nazivoj = "";
			
			// Driver and connection failures are only printed. con then stays null, the first
			// query in citaj_oj fails, and the outer catch turns that into a RuntimeException.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			w_nazivoj = citaj_oj (w_poduzece , w_trgovina);

			// The org unit name appears in the subtitle only when Fun.GetChk returns 1 for
			// "Li05pListe"; otherwise the subtitle begins with an empty line.
			int idenaziv=Fun.GetChk(con, w_poduzece,"Li05pListe",1);
			String nazivoj = "";
			if (idenaziv == 1){ nazivoj = w_nazivoj; }
			 
			// The Cp1250 encoding with embedding set to true lets Croatian letters in titles and
			// data render in the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour12b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when a logo setting is not numeric. The parses run in order, so a
			// failure at logoposXr keeps the parsed width and height but the default position.
			float a=100,b=50,x=400,y=790;
            try {
	            a = Float.parseFloat(logoX);	
	            b = Float.parseFloat(logoY);
	            x = Float.parseFloat(logoposXr);
	            y = Float.parseFloat(logoposYr);
            } catch (Exception e) { e.printStackTrace(); };
			
			
            Image jpeg = Image.getInstance(logoFile);
			// Keeps the aspect ratio within a by b points: with a=100 and b=50, a 400x100 image
			// becomes 100x25.
			jpeg.scaleToFit(a, b);
			
			// Drawn on the direct content at absolute page coordinates, so the logo takes no space
			// in the table flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			 
			Table tablenaslov = getTableNaslov(); 
			Cell cellnaslov = new Cell(new Phrase ("Rekapitulacija ulaznih računa za obračun predporeza",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov(); 
			cellnaslov =new Cell(new Phrase (nazivoj+"\n"+
					 							 "Od obrade "+wod+" do obrade "+wdo ,cour12));

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the subtitle up against the title table.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			
			// The left join keeps invoices with no matching partner; their name, tax number and
			// tipira come back as SQL NULL.
			strsql = 
						"select" +
						"       t1.redbru   " +
						",        t1.opis     " +
						",        t1.veza     " +
						",        to_char(t1.datfak,'dd-MM-yyyy') as datfak " +
						",       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap" +
						",       t1.sifpart  " +
						",        t2.nazpart1 " +
						",        t2.pdvbroj  " +
						",        t2.tipira   " +
						",        t1.osnov    " +
						",        t1.osnov0   " +
						",        t1.iznospl  " +
						",        t1.pdvodbi  " +
						",        t1.neodbi   " +
						",        t1.neoporez " +
						",        t1.nepdv10  " +
						",        t1.vrprom   " +
						",        t1.osnov10  " +
						",        t1.pdv10    " +
						",        t1.osnov23  " +
						",        t1.pdv23    " +
						",        t1.nepdv23  " +
						",         t1.osnov25  " +
						",        t1.pdv25    " +
						",        t1.nepdv25  " +
						",        t1.osnov5  " +
						",        t1.pdv5    " +
						",        t1.nepdv5      " +
				" from " +
					" tufa t1 left join tpartner t2 on " +
		                                         " t1.poduzece  = t2.poduzece and " +
					                             " t1.sifpart   = t2.sifpart " +
		     "  where" +
		     "       t1.poduzece  = ? and " +
		     "       t1.godina    = ? and " +
		     "       t1.oj        = ? and " +
		     "       t1.broobr    " +
		     "between " +
		     		"? and ?" +
		     		w_order_by;    

			// Bind order follows the placeholders: company, year, org unit, then the low and high
			// processing number.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			ResultSet rs = stmt.executeQuery();

			 
			// Prints 1234567.5 as 1,234,567.50; the grouping and decimal symbols follow the
			// default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The column header is written once before the rows and again after every page break
			// below.
			PageHead();
			
			 Cell cell = null;
			 Table datatable=null;

			while (rs.next()) 
			{

				w_brufa = Fun.myGetInt ( rs ,"redbru");    			
				w_opis   = Fun.myGetString( rs ,"opis");    
				w_datfak = Fun.myGetString( rs ,"datfak");    
				w_datupl = "";
				w_sifpart  = Fun.myGetInt ( rs ,"sifpart");    
				w_nazpart = Fun.myGetString( rs ,"nazpart1");    
				w_jmbg = Fun.myGetString( rs ,"pdvbroj");    

				w_osnovica22 = Fun.myGetDouble ( rs ,"osnov");    
				w_osnovica0 = Fun.myGetDouble ( rs ,"osnov0");    
				w_iznospl = Fun.myGetDouble ( rs ,"iznospl");    

				w_pdvodbi = Fun.myGetDouble ( rs ,"pdvodbi");    
				w_neodbi = Fun.myGetDouble ( rs ,"neodbi");    

				w_ira = Fun.myGetInt ( rs ,"tipira");    
				w_veza = Fun.myGetInt ( rs ,"veza");    
				w_vrprom = Fun.myGetInt ( rs ,"vrprom");    

				// Any vrprom above 4 is stored as 1.
				if (w_vrprom>4) w_vrprom=1;
				
				w_neoporez = Fun.myGetDouble ( rs ,"neoporez");    
				w_nepdv10  = Fun.myGetDouble ( rs ,"nepdv10");    

				w_osnov10 = Fun.myGetDouble ( rs ,"osnov10");    
				w_pdv10 = Fun.myGetDouble ( rs ,"pdv10");    

				w_osnov23 = Fun.myGetDouble ( rs ,"osnov23");   
				w_pdv23   = Fun.myGetDouble ( rs ,"pdv23");   
				w_nepdv23 = Fun.myGetDouble ( rs ,"nepdv23");  
				
				w_osnov25 = Fun.myGetDouble ( rs ,"osnov25");   
				w_pdv25 = Fun.myGetDouble ( rs ,"pdv25");   
				w_nepdv25 = Fun.myGetDouble ( rs ,"nepdv25"); 
				
				w_osnov5 = Fun.myGetDouble( rs ,"osnov5");    
				w_pdv5   = Fun.myGetDouble( rs ,"pdv5");    
				w_nepdv5 = Fun.myGetDouble( rs ,"nepdv5");    
				

				// Folds the rate-specific amounts into the general columns, so each row shows one
				// base and one VAT pair; for example, osnov 100 plus osnov25 200 gives 300.
				// nepdv10 is read but not added to w_neodbi.
				w_osnovica22 = w_osnovica22 + w_osnov10 + w_osnov23 + w_osnov25 + w_osnov5;
				w_pdvodbi = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5;
				w_neodbi = w_neodbi + w_nepdv23 + w_nepdv25 + w_nepdv5;
				
				
				// Only for tipira 2 are the payment date and paid sum looked up by veza; for other
				// types the payment-date column stays empty.
				if (w_ira == 2 ) procitaj_uplate();
				
				t_osnovica22 = t_osnovica22 + w_osnovica22;
				t_osnovica0 =  t_osnovica0 + w_osnovica0;
				t_iznospl = t_iznospl + w_iznospl;
				t_pdvodbi = t_pdvodbi + w_pdvodbi;
				t_neodbi = t_neodbi + w_neodbi;
				
				R_osnovica[0] += w_osnovica22;
				R_porez[0] += w_pdvodbi;

				// Rows with tipira 0 count only in slot 0, so the four type lines of the recap can
				// sum to less than its total.
				if (w_ira != 0) {
					R_osnovica[w_ira] += w_osnovica22;
					R_porez[w_ira] += w_pdvodbi;
				}
				
				// Each invoice is its own one-row table, so fitsPage can decide page breaks row by
				// row; the negative offset keeps the rows tight.
				datatable = getTable();
				datatable.setOffset(-5);

    			cell = new Cell(new Phrase (""+w_brufa,cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (w_opis.trim(),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (w_datfak,cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (w_datupl,cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+w_sifpart,cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (w_nazpart.trim(),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (w_jmbg.trim(),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			
    			
    			// The part of the paid amount not covered by VAT and bases. Example: iznospl
    			// 130.00, osnovica22 100.00, pdvodbi 25.00, neodbi 0 and osnovica0 0 give 5.00.
    			// Values under a cent are zeroed so floating-point residue does not print as
    			// -0.00.
    			double neoporezivo = w_iznospl - w_pdvodbi - w_neodbi - w_osnovica22 - w_osnovica0;
    			if (Math.abs(neoporezivo)<0.01) { neoporezivo = 0.0; }
    			    			
    			cell = new Cell(new Phrase (""+fiznos.format(neoporezivo),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+fiznos.format(w_osnovica0),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+fiznos.format(w_osnovica22),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+fiznos.format(w_iznospl),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			// The total-tax column is deductible plus non-deductible VAT.
    			cell = new Cell(new Phrase (""+fiznos.format(w_pdvodbi+w_neodbi),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+fiznos.format(w_pdvodbi),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+fiznos.format(w_neodbi),cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
    			cell = new Cell(new Phrase (""+w_ira,cour10));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			datatable.addCell(cell);
     			
				// If the row table does not fit the remaining space, a new page is started and the
				// header repeated before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();					
				}
				;
				document.add(datatable);
				
			}

			// The top border and positive offset set the totals apart. The label spans seven
			// columns and seven amounts follow, filling 14 of the 15 columns; auto-fill supplies
			// the last cell.
			datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			
			cell = new Cell(new Phrase ("Ukupno :",cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);
			
			// Same formula and sub-cent rule as each row, applied to the unrounded sums.
			double tneoporezivo = t_iznospl - t_pdvodbi - t_neodbi - t_osnovica22 - t_osnovica0;
			if (Math.abs(tneoporezivo)<0.01) { tneoporezivo = 0.0; }

			cell = new Cell(new Phrase (""+fiznos.format(tneoporezivo),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_osnovica0),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_osnovica22),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_iznospl),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_pdvodbi+t_neodbi),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_pdvodbi),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(t_neodbi),cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			

			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();					
			}

			document.add(datatable);
			
			// Rekap po tipu računa ************************************************************

			datatable = getTableR();
			// A 4-column table with widths 26, 8, 8 and 68; the empty, wide fourth column keeps
			// the figures on the left of the page.
			datatable.setOffset(0);

			
			cell = new Cell(new Phrase ("Razgraničenje pretporeza po tipu računa:",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase ("Pretporez za tip računa 1 - Poduzeća",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_osnovica[1]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_porez[1]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase ("Pretporez za tip računa 2 - Obrtnici",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_osnovica[2]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_porez[2]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase ("Pretporez za tip računa 3 - Van sustava PDV-a",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_osnovica[3]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_porez[3]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Slot 4 holds rows with tipira 4.
			cell = new Cell(new Phrase ("Pretporez za nerazvrstani tip računa",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_osnovica[4]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_porez[4]),cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			// Slot 0, which also includes rows with tipira 0.
			cell = new Cell(new Phrase ("Ukupno",cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_osnovica[0]),cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (""+fiznos.format(R_porez[0]),cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase ("",cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();					
			}

			document.add(datatable);
			
			// The result set and statement are closed only on success; the connection is left for
			// main to close.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Closed here because the rethrow skips main's own close; a null con is absorbed by
			// the empty catch.
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}
	}


	
	/**
	 * A new 15-column table used for the header, each data row and the totals row, so their
	 * columns line up. The widths array must keep 15 entries, and all three uses add cells in the
	 * same column order.
	 */
	private  Table getTable() throws BadElementException, DocumentException {
			
		Table datatable = new Table(15);
		
		datatable.setPadding(0);
		datatable.setSpacing(2);
				
		float[] headerwidths = {4, 11, 7, 7, 5 ,17, 9,7,7,7,7,7,7,7,4 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The recap table; each recap line adds exactly four cells to match the four widths.
	 */
	private  Table getTableR() throws BadElementException, DocumentException {
		
		Table datatable = new Table(4);
		
		datatable.setPadding(0);
		datatable.setSpacing(1);
				
		float[] headerwidths = {26, 8, 8, 68 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	/**
	 * Single-column title table positioned by F_logoOfset, so it relies on main having parsed that
	 * value first.
	 */
	private  Table getTableNaslov() throws BadElementException, DocumentException {
			
		Table datatable = new Table(1);
		
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);		
		
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	  /**
	   * Adds the 15 column captions in the same order as the data cells in Report0, with a bottom
	   * rule. Failures are only printed, so a page can continue without a header.
	   */
	  private void PageHead()
	     {
		try {
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10b  = new Font(wtimes, 8, Font.NORMAL);

				Table zagtable1 = getTable();
				zagtable1.setOffset(14);
				zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
				
				Cell cellz = null;
				cellz = new Cell(new Phrase ("Ulazni",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);		       
				cellz = new Cell(new Phrase ("Opis",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz); 
				cellz = new Cell(new Phrase ("Datum fakt.",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Datum upl.",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Šifra",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Naziv partnera",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("MB/JMBG",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Neoporezivo",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Osnovica 0%",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Osnov. PDV",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Račun",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Ukupno Por.",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Odbija se",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Ne odbija se",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);         
				cellz = new Cell(new Phrase ("Tip R.",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);     
				
	        document.add(zagtable1);
	       
		} catch (Exception e) {
			e.printStackTrace();
		}
     	
	}
	  

	  /**
	   * Returns the name of org unit oj at nivoorg 10 for the company. If no row matches, it
	   * returns a fixed not-found text passed through Fun.Convert; if reading the column fails, it
	   * returns that exception's message. Query errors are printed and rethrown as BMException.
	   */
	  public String citaj_oj(String poduzece,String oj)  throws BMException {
	  
			String nazoj = "";
	  
	  		try {
				String sql =
					  "select nazorgj" +
					  "  from torgjed" +
					  " where poduzece = ?" +
					  " and   nivoorg  = 10" +
					  " and   siforgj  = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) 
				{
					try 
					{
						nazoj = Fun.myGetString(rs,"nazorgj");					
					} 
					catch (Exception sqle) { nazoj  = sqle.getMessage();};
				} 
				else 
				{
					nazoj = Fun.Convert("Nije na{ao Oj") ;
				}
				
				rs.close();
				stmt_read.close();
			} 
			catch (Exception sqle) { 
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());                
		        throw new BMException(sqle.getMessage());
			} 

			return nazoj;
	}
	  
	  /**
	   * Looks up the latest payment date and the paid sum in tufup for the current invoice, using
	   * the selection fields and w_veza set by Report0, and stores them in w_datupl and w_iznosu.
	   */
	  protected void procitaj_uplate() { 
	        
	        PreparedStatement st = null;
	        ResultSet rs = null;

	        Date datupl = null;

	        
	        try {
	            // The max and sum aggregates return one row even when no payment matches; the
	            // guard below leaves w_datupl empty if the date cannot be formatted.
	            String sqlstr = "select max(datupl)" +
	                                "   ,        sum(placeno)" +
	            				   "      from tufup" +   
	            		           " where poduzece  = ? and " +
						           "       godina    = ? and " +
						           "       oj        = ? and " +
						           "       veza      = ?";
	            st = con.prepareStatement(sqlstr);
	    
	            try {
	            	
	            	st.setString(1, w_poduzece);
	            	st.setString(2, w_godina);
	            	st.setString(3, w_trgovina);
	            	st.setInt(4, w_veza);
	            	rs = st.executeQuery();

	                if (rs.next()) {
	                	
	                	datupl = Fun.myGetDate(rs, 1);
	                	// Formats the date with stdateFormat, which is dd.MM.yyyy.
	                	try { w_datupl = Fun.FormatDate(datupl,stdateFormat); } catch (Exception e) { w_datupl = ""; };; 
	                	w_iznosu = Fun.myGetDouble(rs, 2);
	                	
	                }
	                
	            } catch (SQLException ex) {
	                // SQL errors while binding or running the query are printed with code, message
	                // and state; any other failure in this method is dropped by the outer catch.
	                System.out.println(ex.getErrorCode());
	                System.out.println(ex.getMessage());
	                System.out.println(ex.getSQLState());
	            }

	        } 
	        catch (Exception e) { } 
	        finally {
	            // rs or st may be null after an early failure; the empty catches absorb the
	            // resulting exception.
	            try { rs.close(); } catch (Exception e) { }
	            try { 
	            	st.close();
	            } catch (Exception e) {}
	        }
	  
	  }  
	  
}

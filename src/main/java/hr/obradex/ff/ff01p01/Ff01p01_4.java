/*
 * Builds a landscape A4 PDF that lists contract terms per partner, read from the database, and
 * then hands the finished file to Fun.run. main reads the positional arguments and the
 * configuration, creates a temporary PDF file, opens the Document with page events and delegates
 * all content to Report0. Report0 opens the connection, loads the logo settings through citaj_logo
 * and runs the contract query. It then calls PageHead once and red_liste for each result row;
 * red_liste repeats PageHead whenever a row no longer fits the page. The methods share state
 * through instance fields (document, writer, con, the logo fields and the per-row w_ fields), so
 * con must exist before citaj_logo runs, and citaj_logo must fill the logo fields before the first
 * PageHead.
 */
package hr.obradex.ff.ff01p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Keeps all report state in instance fields, so each call of main overwrites document, writer, con
 * and the row values of any earlier call on the same instance.
 */
public class Ff01p01_4 {
//	 ---------------- Parametri ---------------- 
	Document document                = null;
	/**
	 * Set in main before Report0 runs; PageHead draws the logo through its direct content, and
	 * red_liste uses it to test whether a row still fits the page.
	 */
	PdfWriter writer                 ;
	String databaseDirectory          = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the canonical path of
	 * the temporary file when that file can be created.
	 */
	String sNameOfPdf                 = "";
	String acrobatpath                = "";
	String pdfDirectory               = "";
	String dbDriver                   = "";
	String dbUrl                      = "";
	String dbUser                     = "";
	String dbPassword                 = "";
	String fontpath                   = "";
	String fontpathb                  = "";
	String potpisfontpath             = "";
	/**
	 * Filled by citaj_logo as "resources/" followed by the trimmed fileshort column, so it is
	 * resolved relative to the working directory; PageHead loads the image from it.
	 */
	String logoFile                   = "";
	/**
	 * logoX and logoY are the width and height of the box the logo is scaled to fit into, keeping
	 * its aspect ratio.
	 */
	float  logoX                   = 0f;
	float  logoY                   = 0f;
	float  logoposX                = 0f;
	float  logoposY                = 0f;
	/**
	 * logoposXr and logoposYr give the absolute page position of the lower-left corner of the
	 * logo, used by PageHead.
	 */
	float  logoposXr               = 0f;
	float  logoposYr               = 0f;
	float  logoOfset               = 0;	
	/**
	 * Offset passed to getTableNaslov; PageHead then sets the title table's offset to -10f, which
	 * replaces it.
	 */
	float  F_logoOfset                 ;
	/**
	 * Fifteen relative column widths shared by the data-row table and the header table, so every
	 * data cell lines up under its heading. They sum to 103, so the partner-name column gets
	 * 20/103, about 19% of the page width.
	 */
	float[] h1  = {5f,20f,6f,6f,6f,6f,6f,6f,6f,6f,6f,6f,6f,6f,6f};    
	Connection con;
	/**
	 * Used as the prefix of the temporary file name and in the fallback file name.
	 */
	String naziv_liste = "Stampa_ugovora_";
	//    Lokalni prenosivi parametri
	String w_poduzece     = "0";
	String w_nivo         = "0";
	String w_skladiste    = "0";
	String w_trgovina     = "0";
	String w_godina       = "0";
	String w_status       = "0";
	String w_operater     = "0";
	/**
	 * Any value other than 0 adds a filter on the query so that only partners whose trimmed
	 * tippart equals 'N' are listed.
	 */
	int    w_tip          = 0;
	/**
	 * The fields from here to w_prijava hold the current result row; Report0 overwrites them
	 * before each red_liste call, which reads them.
	 */
	int    w_sifpart          = 0;
	String w_nazpart1         = "";
	int    w_dvo              = 0;
	String w_fixpost          = "";
	double w_uvozpost         = 0;
	double w_uvozfix          = 0;
	double w_izvozpost        = 0;
	double w_izvozfix         = 0;
	double w_minimum          = 0;
	double w_maximum          = 0;
	double w_imenovanje       = 0;
	double w_posttrplpr       = 0;
	double w_garanpost        = 0;
	double w_garanfix         = 0;
	double w_prijava          = 0;
	/**
	 * f_iznos2 formats with two decimals and f_iznos3 with three, both with grouping and the
	 * default locale's symbols. Under an English locale, 1234.5 becomes 1,234.50 and 1,234.500.
	 * They are created in Report0, so red_liste depends on Report0 having run first.
	 */
	DecimalFormat f_iznos2            = null;
	DecimalFormat f_iznos3            = null;
	/**
	 * Year parsed from args[4]; in PageHead, 2023 or later selects "eurima" and anything earlier
	 * selects "kunama".
	 */
	int           i_godina            = 0; 
//	 ---------------- Main ---------------- 
	public void main(String[] args) throws BMException {
		w_poduzece  = args[0];
		w_nivo      = args[1];                         
		w_skladiste = args[2];                         
		w_trgovina  = args[3];                         
		w_godina    = args[4];                         
		w_status    = args[5];                         
		w_operater  = args[6];                         
		w_tip       = Integer.parseInt(args[7]);        
		//-------------- Varijable u konfiguracijskom fajlu
		try {
    		// A failure to load the configuration is only printed, and execution continues with
    		// the option lookups below.
    		IniXml.IniXml();
		} 
		catch (Exception ep) {
	        ep.printStackTrace();
		}
		i_godina = Integer.parseInt(w_godina);
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory"     , "undef");               
		acrobatpath         = IniXml.opcije.get("acrobatpath"      , "undef");
		dbDriver            = IniXml.opcije.get("dbDriver"         , "undef");
		dbUrl               = IniXml.opcije.get("dbUrl"            , "undef");	
		dbUser              = IniXml.opcije.get("dbUser"           , "undef");
		dbPassword          = IniXml.opcije.get("dbPassword"       , "undef");
		fontpath            = IniXml.opcije.get("fontpath"         , "undef");
		fontpathb           = IniXml.opcije.get("fontpathb"        , "undef");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath"   , "undef");
        sNameOfPdf          = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
        	// createTempFile puts a uniquely named file in pdfDirectory, so runs do not overwrite
        	// each other's output; if it fails, the fixed fallback name is kept.
        	pdffile1     = File.createTempFile(naziv_liste, ".pdf",pdffile3);
        	sNameOfPdf   = pdffile1.getCanonicalPath();
        } 
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());	
        }
	    FileOutputStream fos = null;
	    try {
	    	// Landscape A4 with margins of 26 points on the left and right and 25 points on the
	    	// top and bottom.
	    	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		    // The stream is kept in fos so the BMException path can close it before deleting the
		    // file.
		    writer = PdfWriter.getInstance(document,fos = new FileOutputStream(sNameOfPdf));
		    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		    // The page events are registered before document.open so they apply from the first
		    // page onward.
		    writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("FF.java ver. 1.00");
		    document.addSubject("Štampa ugovora");
		    document.open();
			// All page content is produced inside Report0; the document must be open before it is
			// called and is closed right after.
			Report0(args);
		    document.close();
            try {
        	   // con is created in Report0, so it is closed here only after the whole document has
        	   // been written.
        	   con.close();
        	}               
            catch (Exception sqle) {
        	   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage());   
        	}
            String[] ppp={sNameOfPdf};                      
            // Only the finished file's path is passed to Fun.run.
            Fun.run(ppp);                                    
	    } 
	    catch(BMException e)   {
	    	 try {
	        	   con.close();
	        	}               
	        catch (Exception e1) {
	        	   ;        
	        }		    
	    	try { fos.close(); } catch (Exception e1) {}
	    	new File(sNameOfPdf).delete();
	    	throw new BMException(e.getMessage());
	    } 
	    catch (Exception e)   {
	    	 try {
	        	   con.close();
	        	}               
	        catch (Exception e1) {
	        	   ;        
	        }
	    	e.printStackTrace();
	    	throw new BMException(e.getMessage());
	    }        
	}
	
	/**
	 * Opens the database connection, checks the logo settings, queries the contracts and writes
	 * the heading plus one table per row. Every failure leaves as a BMException, which main relies
	 * on for its cleanup.
	 */
	private void Report0(String[] args) throws BMException {
	    try {
	    	w_poduzece     = args[0];
	    	w_nivo         = args[1];                         
	    	w_skladiste    = args[2];                         
	    	w_trgovina     = args[3];                         
	    	w_godina       = args[4];                         
	    	w_status       = args[5];                         
	    	w_operater     = args[6];                         
			String where_string = "";
	        if (w_tip != 0) {
			    where_string = " and trim(t2.tippart) = 'N'" ;
			}
		
		    f_iznos2          = new DecimalFormat("###,###,###,##0.00");
		    f_iznos3          = new DecimalFormat("###,###,###,##0.000");
		    try {
		    	String databaseDriverName =dbDriver;
		        // Loads the driver class by its configured name so DriverManager can find a driver
		        // for dbUrl.
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		    catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        // Any connection failure becomes a BMException with a fixed message passed through
		        // Fun.Convert.
		        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		    }	
		    // citaj_logo returns false when no tlogo row exists for the company and outlet; both
		    // that case and an all-zero logo setting stop the report.
		    if (!citaj_logo()) {throw new BMException("Treba unijeti poziciju za mali logo");}
			// The left join keeps contracts that have no matching partner row, and ORDER BY
			// sifpart fixes the order in which rows are printed.
			String sqlstr = " SELECT t1.sifpart    "
				          + " ,        t2.nazpart1   "
				          + " ,        t1.dvo        "
				          + " ,        t1.fixpost    "
				          + " ,        t1.uvozpost   "
				          + " ,        t1.uvozfix    "
				          + " ,        t1.izvozpost  "
				          + " ,        t1.izvozfix   "
				          + " ,        t1.minimum    "
				          + " ,        t1.maximum    "
				          + " ,        t1.imenovanje "
				          + " ,        t1.posttrplpr "
				          + " ,        t1.garanpost  "
				          + " ,        t1.garanfix   "
				          + " ,        t1.prijava    "
				          + "     FROM s_tugovori t1 left join "
				          + "         tpartner t2 on "
				          + "         t2.poduzece =  t1.poduzece "
				          + "       AND t2.sifpart  =  t1.sifpart "
				          + "     WHERE t1.poduzece =  ? "
				          + where_string
				          + "  ORDER BY t1.sifpart ";
			PreparedStatement st  = con.prepareStatement(sqlstr); 
			// The company code is bound as a parameter; only the fixed tippart condition is
			// concatenated into the SQL.
			st.setString(1, w_poduzece);
		    ResultSet rs  = st.executeQuery();
	    	// The heading is written once before the loop, so an empty result still produces a
	    	// page with the title and column headings.
	    	PageHead();
		    while (rs.next()) {
		    	     w_sifpart          = Fun.myGetInt(rs,"sifpart");
		             w_nazpart1         = Fun.myGetString(rs,"nazpart1").trim();
		             w_dvo              = Fun.myGetInt(rs,"dvo");
		             w_fixpost          = Fun.myGetString(rs,"fixpost");
		             w_uvozpost         = Fun.myGetDouble(rs,"uvozpost");
		             w_uvozfix          = Fun.myGetDouble(rs,"uvozfix");
		             w_izvozpost        = Fun.myGetDouble(rs,"izvozpost");
		             w_izvozfix         = Fun.myGetDouble(rs,"izvozfix");
		             w_minimum          = Fun.myGetDouble(rs,"minimum");
		             w_maximum          = Fun.myGetDouble(rs,"maximum");
		             w_imenovanje       = Fun.myGetDouble(rs,"imenovanje");
		             w_posttrplpr       = Fun.myGetDouble(rs,"posttrplpr");
		             w_garanpost        = Fun.myGetDouble(rs,"garanpost");
		             w_garanfix         = Fun.myGetDouble(rs,"garanfix");
		             w_prijava          = Fun.myGetDouble(rs,"prijava");
		    	     // Each row is rendered as its own one-row table, which lets red_liste check
		    	     // page fit row by row.
		    	     red_liste();
		     }
		     rs.close();
		     st.close();
	    } 
	    catch (BMException e) {
	       	// BMExceptions from inside, such as the logo check, are passed on with their message
	       	// unchanged.
	       	throw new BMException(e.getMessage());
	    }
	    catch (Exception e) {
	    	   e.printStackTrace();
	    	   throw new BMException(e.getMessage());
	    }
	} 
//	 ---------------- Metode ronjenja istih stranica ----------------  
	private Table getTable() throws BadElementException,DocumentException {
        Table datatable = new Table(15);
        datatable.setPadding(0f);
        datatable.setSpacing(0f);
        datatable.setOffset(-2f);
         float[] headerwidths = this.h1;        
	    datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
	 }
	 
	/**
	 * Four-column title table whose widths 15, 7, 30 and 48 sum to 100; PageHead fills it with two
	 * rows that each span all four columns.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
        Table datatable = new Table(4);
    	datatable.setPadding(1f);
        datatable.setSpacing(2f);
        datatable.setOffset(this.F_logoOfset);
        float[] headerwidths = {15f,7f,30f,48f};        
	    datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
	 }
	 
	 /**
	  * Column-heading table with the same widths as the data rows. Thin lines of 0.1 points on the
	  * top and bottom of the table and of each cell frame the heading row.
	  */
	 private Table getTableZaglavlje1() throws BadElementException,DocumentException {
	        Table datatable = new Table(15);
	        datatable.setPadding(0f);
	        datatable.setSpacing(2f);
	        float[] headerwidths = this.h1;        
		    datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(.1f);
	        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	        datatable.setDefaultRowspan(1);
	        return datatable;
		 }
		 

/**
 * Adds one data row for the current w_ fields. If the row does not fit the remaining space, it
 * starts a new page and repeats the heading first. Exceptions are only printed, so a failing row
 * is skipped and the loop in Report0 goes on.
 */
private void red_liste() {
		   try {
				   // The font file is loaded with the Cp1250 encoding and embedded; that encoding
				   // covers the Croatian letters used in the texts.
				   BaseFont wtimes        = BaseFont.createFont(fontpath, "Cp1250", true); 
				   Font cour9             = new Font(wtimes, 9f, Font.NORMAL);	               
				   Table datatable = this.getTable();
				   datatable.setOffset(-2f);
				   Cell cell = null;					
				   cell = new Cell(new Phrase(""+w_sifpart,cour9)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); datatable.addCell(cell);	
				   cell = new Cell(new Phrase(w_nazpart1,cour9));   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);   datatable.addCell(cell);	
				   cell = new Cell(new Phrase(""+w_dvo,cour9));     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);datatable.addCell(cell);	
				   // Only the exact value "P" prints as "Postotak"; any other value prints as
				   // "Fiksno".
				   cell = new Cell(new Phrase(w_fixpost.compareTo("P")==0?"Postotak":"Fiksno",cour9));       
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	datatable.addCell(cell);	
				   // The percentage columns use three decimals (f_iznos3) and the amount columns
				   // two (f_iznos2); for example, 2.5 prints as 2.500 in a percentage column.
				   cell = new Cell(new Phrase(""+f_iznos3.format(w_uvozpost),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);	
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_uvozfix),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);	
				   cell = new Cell(new Phrase(""+f_iznos3.format(w_izvozpost),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);	
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_izvozfix),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);	
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_minimum),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_maximum),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
			       cell = new Cell(new Phrase(""+f_iznos2.format(w_imenovanje),cour9));	
                                                                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   cell = new Cell(new Phrase(""+f_iznos3.format(w_posttrplpr),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   cell = new Cell(new Phrase(""+f_iznos3.format(w_garanpost),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_garanfix),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   cell = new Cell(new Phrase(""+f_iznos2.format(w_prijava),cour9));	
				                                                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); datatable.addCell(cell);
				   // fitsPage checks whether the table plus a 2-point margin fits in the space
				   // left on the current page.
				   if (!writer.fitsPage(datatable, 2f)) {
					   	  document.newPage();
					   	  PageHead();
					   	  // On a fresh page the row follows the repeated heading, so the negative
					   	  // offset is cleared and the row is not pulled up into the heading.
					   	  datatable.setOffset(0f);
				   }
				   document.add(datatable);
		   }
		   catch (Exception e) {
		   		e.printStackTrace();
		   }
 }	  
 	 
//	---------------- Glava ----------------	 
private void PageHead() {
		   try {
			       BaseFont wtimes        = BaseFont.createFont(fontpath, "Cp1250", true); 
			       Font cour9b            = new Font(wtimes, 9f, Font.BOLD);
			       Font cour10            = new Font(wtimes, 10f, Font.NORMAL);
				   Font cour10b           = new Font(wtimes, 12f, Font.BOLD);
				   Font cour_naslov_b     = new Font(wtimes, 14f, Font.BOLD);
			   	   PdfContentByte cb      = writer.getDirectContent();
				   float scaleWidth       = 100;            
		           float scaleHeight      = 50;
		           float posX             = 100;
		           float posY             = 100;
		           try {
		        	   scaleWidth  =        logoX;
		        	   scaleHeight =        logoY;
		        	   posX        =        logoposXr;
		        	   posY        =        logoposYr;  
		           } catch (Exception e) {e.printStackTrace();}
		           Image jpeg = Image.getInstance(logoFile);
		           // scaleToFit shrinks or grows the image to fit within logoX by logoY while
		           // keeping its proportions.
		           jpeg.scaleToFit(scaleWidth,scaleHeight);
		           // The transform puts the scaled width and height on the diagonal, so the image
		           // is drawn unrotated with its lower-left corner at posX, posY, regardless of
		           // the page margins.
		           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY); 
		          // Tabela 1 - naslov
		          Table tablenaslov = this.getTableNaslov();
		          //---------------- Red 1
		          Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak ugovora"),cour_naslov_b)); 
		          								cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		          								cellnaslov.setColspan(4);
		          								tablenaslov.addCell(cellnaslov);
		          								tablenaslov.setOffset(-10f);
		          //---------------- Red 2
		          String valuta = "";
				   // The currency word is chosen only by the year argument: 2023 gives "eurima",
				   // and 2022 or earlier gives "kunama".
				   if (i_godina >= 2023) {
					   valuta = "eurima";
				   } else {
					    valuta = "kunama";
				   }
		          cellnaslov = new Cell(new Phrase("svi apsolutni iznosi izraženi u "+ valuta,cour10)); 
																  
                                                                  cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			                                                      cellnaslov.setColspan(4);
                                                                  tablenaslov.addCell(cellnaslov);
                                                                  tablenaslov.setOffset(-10f);
                          document.add(tablenaslov);

                	// Tabela 2- zaglavlje tablice
		          Table zagtable1 = this.getTableZaglavlje1();
		          // The positive offset leaves a gap between the title table and the column
		          // headings.
		          zagtable1.setOffset(10f);
		          //---------------- Red
		          Cell cellz = new Cell(new Phrase(" ",cour10b));    
		          cellz = new Cell(new Phrase("Šifra",cour9b));cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Naziv partnera",cour9b));  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("DVO",cour9b));  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); zagtable1.addCell(cellz);
		          // The embedded line break splits this heading over two lines inside its narrow
		          // column.
		          cellz = new Cell(new Phrase("Fiksno/\nPostotak",cour9b));  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Postotak na uvoz",cour9b));  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Fiksno na uvoz",cour9b));    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Postotak na izvoz",cour9b)); cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Fiksno na izvoz",cour9b));   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Minimum",cour9b));           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Maximum",cour9b));           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Iznos za naimenov.",cour9b));cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("% trošk. plat. prom.",cour9b));                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Garan. post.",cour9b));      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Garan. fiksno",cour9b));     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
		          cellz = new Cell(new Phrase("Prijava",cour9b));           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);zagtable1.addCell(cellz);
	   		      document.add(zagtable1);
		    }
		    catch (Exception e)   {
		    	    e.printStackTrace();
		    }
	}
		    
/**
 * Reads the first tlogo row for the company and outlet (args[0] and args[3], both trimmed), fills
 * the logo fields and returns true, or returns false when no row exists. Every exception,
 * including the all-zero check below, is printed and rethrown as a BMException with the same
 * message.
 */
private boolean citaj_logo() throws BMException {
			boolean blogo = false;
			try {
				String sql  = "select *    from tlogo "
			                + " where poduzece = ?"
			                + " and   oj       = ?";			 
				PreparedStatement stmt_read = con.prepareStatement(sql); 				
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
	    		ResultSet rs = stmt_read.executeQuery();     
	            if (rs.next()) {
	            	logoFile     = "resources/"+ Fun.myGetString(rs,"fileshort").trim() ;
	            	logoX        = Fun.myGetInt(rs,"logoxl");
   		            logoY        = Fun.myGetInt(rs,"logoyl");
   		            logoposXr    = Fun.myGetInt(rs,"logoposxls");
   		            logoposYr    = Fun.myGetInt(rs,"logoposyls");
                    logoOfset    = Fun.myGetInt(rs,"logoofsetl");
                   // A row whose size and position are all zero is rejected; if even one of the
                   // four values is nonzero, it is accepted.
                   if (logoX == 0 && logoY == 0 && logoposXr == 0 && logoposYr == 0)  throw new BMException("Treba unijeti poziciju za mali logo");
                    blogo = true; 
	            	
	            }
	            rs.close();
	            stmt_read.close();
	            return blogo;                       
	        }
			catch (Exception sqle) {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        	throw new BMException(sqle.getMessage());
	        }
	}                

}

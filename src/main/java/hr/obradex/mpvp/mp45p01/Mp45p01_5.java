/*
 * Builds a PDF price list from the rows of a Swing JTable. main reads settings through IniXml,
 * opens a JDBC connection, creates a temporary PDF file in the configured directory and loads logo
 * settings, then opens an iText Document and lets Report0 write one small table per article.
 * PageHead draws the logo, the title, the store line and the column header at the start and again
 * whenever a row no longer fits on the page. MyPageEvents paints the page footer and fills in the
 * total page count when the document closes. Everything is shared through instance fields and the
 * static document and writer, so main must run first: the other methods rely on con, fontpath,
 * F_logoOfset and writer being set.
 */
package hr.obradex.mpvp.mp45p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Mp45p01_5 {

	/**
	 * Connection and path settings copied from IniXml option lookups in main; each falls back to
	 * the text "N/A" when the option is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset only after citaj_logo runs, so a tlogo value wins over the INI value;
	 * used as the vertical offset of the title tables.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for both the temporary PDF file name and the fallback name in sNameOfPdf.
	 */
	public String naziv_cjenika = "Cj_artik_01_";
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "0";
	
	public int    w_artod     = 0;
	public int    w_artdo     = 0;
	public int    w_porezod   = 0;
	public int    w_porezdo   = 0;
	public int    w_rogrod    = 0;
	public int    w_rogrdo    = 0;
	
	public String w_orderby   = "";
	
	// Podaci za datoteku;
	public int    w_sifart    = 0;
	public String w_nazart    = "";
	public Date   w_ddd       = null;
	public int    w_sifrogr   = 0;
	public String w_ambalaza  = "";
	public int    w_sifpor    = 0;
	public String w_nazmje    = "";
	/**
	 * Filled by citaj_trgovinu, cut to 35 characters, and printed on the store line of every page
	 * header.
	 */
	public String w_naztrg    = "";
	public String w_nazprom   = "";
	public double w_cijena2   = 0;
	public double w_cijena1   = 0;
	
	public int    wbrojac    = 0;
	public int    ppppp      = 0;
	public int              i=0;
	public double pom_calc   = 0;
	/**
	 * Taken from args[8]: 0 reads the price from JTable column 3 and titles the page "CJENIK ";
	 * any other value reads column 4 and uses "CJENIK VP".
	 */
	public int tip_cijenika  = 0;
	/**
	 * Taken from args[9]: only the value 1 adds a second line under each article with the rate and
	 * the computed amount from Iznosi.
	 */
	public int b_euro        = 0;
	
	/**
	 * Static, set in main and used by Report0 and PageHead, so only one report can be written at a
	 * time.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Holds today's date; Report0 reads its text back to build the date passed to Iznosi.
	 */
	public static JFormattedTextField w_datum;
	/**
	 * Report0 slices the text at fixed positions 0-2, 3-5 and 6 onward, so this pattern must keep
	 * day, month and year in that order with one-character separators.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
	
	/**
	 * args must hold at least ten entries: 0-6 are the w_ identifiers, 7 is the file name suffix,
	 * 8 is tip_cijenika and 9 is b_euro; w_velicina is the font size used for the article rows.
	 */
	public void main( String[] args, JTable jt, int w_velicina ) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		//>>Citanje iz INI.XML
		//>>============================================================
		tip_cijenika          = Integer.parseInt(args[8]);
		b_euro                = Integer.parseInt(args[9]);
	    try { IniXml.IniXml(); } 
	    catch (Exception ep){ ep.printStackTrace(); }
	
		databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver              = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser                = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword            = IniXml.opcije.get("dbPassword"       ,"N/A");
		fontpath              = IniXml.opcije.get("fontpath"         ,"N/A");
		potpisfontpath        = IniXml.opcije.get("potpisfontpath"   ,"N/A");
		// Fallback name kept only if createTempFile fails; for example, pdfDirectory "out/" and
		// args[7] " 12 " give "out/Cj_artik_01_-12.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+".pdf";
		//>>pocetni datum
		//>>===========================
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue (new Date());
		
		try {
			String databaseDriverName = dbDriver ;
			// A failure here is only printed, leaving con null; the later queries then fail inside
			// their own catch blocks, so the report still renders without the database values.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) { 
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
		}

		
		File pdffile3 = new File( pdfDirectory );
		File pdffile1 = new File( naziv_cjenika );
		try {
		    // Creates a new empty file with a unique name that starts with naziv_cjenika inside
		    // pdfDirectory, so repeated runs do not overwrite each other.
		    pdffile1 = File.createTempFile( naziv_cjenika,".pdf" , pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) { 
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
		}

		//>>============================================================
	    //>>citanje logotipa
	    // ide u Db
		logoFile                = IniXml.opcije.get("logoFile"         ,"N/A");
		logoX                   = IniXml.opcije.get("logoX"            ,"N/A");
		logoY                   = IniXml.opcije.get("logoY"            ,"N/A");
		logoposX                = IniXml.opcije.get("logoposX"         ,"N/A");
		logoposY                = IniXml.opcije.get("logoposY"         ,"N/A");
		logoOfset               = IniXml.opcije.get("logoOfset"        ,"N/A");
		
		citaj_logo();
		F_logoOfset             = Float.parseFloat(logoOfset);

		try {		
			//********************************************************************
			//stampa ...
			//********************************************************************
			document = new Document(PageSize.A4,26,26,25,25);
	    	// The writer must be created and the page event registered before document.open,
	    	// otherwise onOpenDocument would not run and the footer template would stay null.
	    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    	// event za ispis "Strana x / y"
	    	MyPageEvents events = new MyPageEvents();
	    	writer.setPageEvent(events);  
	    	document.addAuthor("Sample Works d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Cjenik"));
			document.open();
			// Must run between open and close; close fires onCloseDocument, which writes the total
			// page count into every footer.
			Report0(args, jt, w_velicina);
			document.close();
			try {
			con.close();
			}
			catch (Exception sqle) { 
				sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
			}

			// The finished file path is handed to Fun.run as a one-element array only after the
			// document and the connection are closed.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		}
		catch (Exception e) { e.printStackTrace();}
	}
	
	
		/**
		 * Reads JTable rows from row 0 onward and stops at the first row whose article code is 0
		 * or is not a number; each article becomes its own table so that a page break can fall
		 * between any two articles.
		 */
		private void Report0( String[] args, JTable jt, int w_velicina ) {
	  	try {
	  	w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		// The font from fontpath is embedded with the Cp1250 encoding, and PageHead loads the same
		// font again for the header text.
		BaseFont wtimes  = BaseFont.createFont( fontpath, "Cp1250", true);
		Font cour12     = new Font(wtimes, w_velicina, Font.BOLD);
		PageHead(args);
		
			DecimalFormat   f_cijena        = new DecimalFormat("###,##0.00");   
			int             petlja          = 0;
			String          w_sifart        = "";
			String          w_nazart        = "";
			String          w_jm            = "";
			double			w_cijena1       = 0.0d;
			Iznosi          x_euro;
			int brojac      = 0;

			// redovi se citaju dok se ne naide na sifru 0 ili neispravnu sifru
			while( petlja == 0 ) {
			  	  
			  // If no stop row exists, getValueAt past the last row throws and the outer catch
			  // ends the loop; rows added before that stay in the PDF.
			  w_sifart = ( jt.getValueAt(brojac,0).toString() ).trim();
			  w_nazart = ( jt.getValueAt(brojac,1).toString()    );
			  w_jm     = ( jt.getValueAt(brojac,2).toString()    );
			  
			  try {
			  // An unparsable price becomes 0 and the row is still printed.
			  if( tip_cijenika == 0 ) {
			  w_cijena1= MyDouble.parseDouble(( jt.getValueAt(brojac,3).toString() ).trim());
			  }
			  else {
			  w_cijena1= MyDouble.parseDouble(( jt.getValueAt(brojac,4).toString() ).trim());
			  }
			  }
			  catch (Exception sqle) { w_cijena1= 0;}
			  //>>>ako je sifra 0 izade
			  try {
			  // Codes such as "0" or "0.00" stop the report, as does any text Double.parseDouble
			  // rejects; the price of the stop row has already been read but is not used.
			  if(Double.parseDouble(w_sifart) == 0) {
  			    petlja =1;
	    		return;
			  }
			  }
			  catch (Exception sqle) { petlja =1;
			  return;
			  }
			  
			  // Turns text in dd/MM/yyyy form into dd-MM-yyyy for Fun.myTo_Date, relying on the
			  // fixed character positions of dateFormat.
			  String ddd = w_datum.getText();
			  String dday   = ddd.substring(0,2) ;
			  String dmonth = ddd.substring(3,5) ;
			  String dyear  = ddd.substring(6)   ;
			  String d_dat  = dday+"-"+dmonth+"-"+dyear;
			  DecimalFormat   f_t_euro        = new DecimalFormat("##0.00000");
			  x_euro = new Iznosi( w_cijena1 , Fun.myTo_Date( d_dat ) );
		  	  //************************
		  	  Table datatable = getTable();
		  	  // A negative offset pulls each row table up toward the one before it, which keeps
		  	  // the rows tightly spaced.
		  	  datatable.setOffset(-10);
		  	  //************************
		  	  // prva linija
		  	  Cell cell = new Cell(new Phrase( (w_sifart) , cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
		  	  datatable.addCell(cell);
		  	  cell = new Cell(new Phrase( (w_nazart).trim()     , cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_LEFT  );
		  	  datatable.addCell(cell);
		  	  cell = new Cell(new Phrase( (w_jm).trim()         , cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_LEFT  );
		  	  datatable.addCell(cell);
		  	  cell = new Cell(new Phrase( f_cijena.format(w_cijena1  ) , cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
		  	  datatable.addCell(cell);
			  cell = new Cell(new Phrase( x_euro.naziv_valute_original, cour12 ));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
			  datatable.addCell(cell);
			  
		      // Checked before adding, so an article line is never split across pages, and each
		      // new page gets its header before the row.
		      if ( !writer.fitsPage(datatable) ) {
		    	document.newPage();
		    	PageHead(args);
			  }
			  
			  //************************
			  document.add(datatable);
		  	  //************************
			  if( b_euro == 1 ) {
			  //>> druga linija
		  	  datatable = getTable();
		  	  // The second line spans the first four columns with a rate shown to five decimals
		  	  // and the computed amount; the currency name from Iznosi goes in the fifth column.
		  	  datatable.setOffset(-15);
		  	  cell = new Cell(new Phrase( "Te\u010Daj: 1" + x_euro.naziv_valute_eu +
		          " = "+ f_t_euro.format( x_euro.tecaj_izracunani   ) + x_euro.naziv_valute_kn + 
		          "          Cijena= " + f_cijena.format( x_euro.iznos_izracunani ),
		          cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
		  	  cell.setColspan( 4 ) ;
		  	  datatable.addCell(cell);
		  	  cell = new Cell(new Phrase( x_euro.naziv_valute_izracunani, cour12 ));
		  	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT  );
		  	  datatable.addCell(cell);
		  	  
		      if ( !writer.fitsPage(datatable) ) {
				  //***************************
	    	      document.newPage();
	    	      //***************************
	              PageHead(args);
			  }
			  
			  //************************
			  document.add(datatable);
		  	  //************************
		      }
			  brojac++;
			}
		}
		
		catch (Exception e) { e.printStackTrace();}
	}
	
	
	
	/**
	 * The widths 20, 42, 9, 16 and 7 are relative shares of the full page width, and they match
	 * getTableZaglavlje1 so that the data columns line up under the header titles.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {20, 42,  9, 16, 7}; // 16- mpcijena 7- t.oznaka
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		//
		// TABELA UTICALA na BORDER
		//
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * A single full-width column used for the title and the store line, shifted by F_logoOfset to
	 * line up with the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		//
		// TABELA UTICALA na BORDER
		//
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * Same column layout as getTable but with thin top and bottom rules; PageHead adds only four
	 * titles, and auto-fill supplies the empty fifth cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {20, 42,  9, 16, 7}; // 16- mpcijena 7- t.oznaka
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		//
		// TABELA UTICALA na HEADER
		//
		datatable.setBorderWidth((float)0.1);
		datatable.setBorder(Rectangle.BOTTOM+Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM+Rectangle.TOP);
		return datatable;
	}
	

/**
 * Fallback logo size 100x50 at position 400,790. Parsing stops at the first bad value, so the
 * values parsed before it are kept and the rest use these defaults.
 */
private void PageHead( String[] args) {
 	      	try {
 	      	BaseFont wtimes  = BaseFont.createFont( fontpath, "Cp1250", true);
 	      	Font cour4u      = new Font(wtimes,  4, Font.BOLD);
 	  		Font cour10      = new Font(wtimes, 10, Font.NORMAL);
 	      	Font cour10b     = new Font(wtimes, 10, Font.BOLD);
 	  		Font cour_naslov_b    = new Font(wtimes, 20, Font.BOLD);
 	Paragraph newLine  = new Paragraph("\n", cour4u);
 	newLine  = new Paragraph("\n", cour4u);
 	PdfContentByte cb = writer.getDirectContent();
 	float a = 100;
 	float b = 50;
 	float x = 400;
 	float y = 790;
 	//>>===========================================
 	
 	try {
 	a = Float.parseFloat(logoX);
  	b = Float.parseFloat(logoY);
 	x = Float.parseFloat(logoposX);
 	y = Float.parseFloat(logoposY);
 	}
 	catch (Exception e) { e.printStackTrace();}
 	// If the image cannot be loaded, the outer catch skips the whole rest of the header, including
 	// the title and the column titles.
 	Image jpeg = Image.getInstance(logoFile);
 	// Scales the image to fit within a by b while keeping its aspect ratio.
 	jpeg.scaleToFit(a,b);
 	// Places the image by an affine matrix at x,y in points from the lower-left corner; on A4,
 	// which is about 842 points high, a y of 790 puts it near the top.
 	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
 	//>>kraj uvoza logo
 	
 	//>>glavni tekst
 	//>>============================================================
 	Table tablenaslov = getTableNaslov();
 	Cell cellnaslov = new Cell(new Phrase( "", cour_naslov_b ));
 	if( tip_cijenika == 0 ) {
 	  cellnaslov = new Cell(new Phrase( Fun.Convert("CJENIK ") , cour_naslov_b ));
 	}
 	else {                  
 	  cellnaslov = new Cell(new Phrase( Fun.Convert("CJENIK VP") , cour_naslov_b ));
 	}
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	tablenaslov.addCell(cellnaslov);
 	
 	// ovo je za centrat uskladjen sa naslovom
		tablenaslov.setOffset(F_logoOfset);
 	document.add(tablenaslov);
 	// Runs a database query every time a header is drawn, so once per page.
 	citaj_trgovinu();
 	//>Tablica
	//+++++++
 	tablenaslov = getTableNaslov();
 	
 	cellnaslov = new Cell(new Phrase( Fun.Convert("TRGOVINA: "
 			                   +  (args[3].trim())
 			                   + "  " + (w_naztrg == null ? "" : w_naztrg.trim()))
 			                   , cour10 ));
 	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
 	tablenaslov.addCell(cellnaslov);
 	tablenaslov.setOffset(-10);
 	document.add(tablenaslov);
 	
 	//>trgovina - u pdf-u
 	document.add(newLine);
 	document.add(newLine);
 	
    // tablica - zaglavlje
	//>============================================================
 	Table zagtable1 = getTableZaglavlje1();
 	Cell cellz = new Cell(new Phrase( " ", cour10b ));
 	cellz = new Cell(new Phrase( Fun.Convert("Artikal") , cour10b ));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT  );
 	zagtable1.addCell(cellz);
 	cellz = new Cell(new Phrase( Fun.Convert("  Naziv artikla") , cour10b ));
 	cellz.setHorizontalAlignment(Element.ALIGN_LEFT  );
 	zagtable1.addCell(cellz);
 	cellz = new Cell(new Phrase( Fun.Convert("JM") , cour10b ));
 	cellz.setHorizontalAlignment(Element.ALIGN_LEFT  );
 	zagtable1.addCell(cellz);
 	cellz = new Cell(new Phrase( Fun.Convert("Cijena") , cour10b ));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT  );
 	zagtable1.addCell(cellz);
 	zagtable1.setOffset(-10);
 	document.add(zagtable1);
 	//\tablica - zaglavlje
 	//>============================================================
 	document.add(newLine);
 	document.add(newLine);
 	}
 	catch (Exception e) { e.printStackTrace();}
}
  
/**
 * Draws the footer on each page; the total page count is written into a shared template that is
 * filled in only when the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

	public void onOpenDocument(PdfWriter writer, Document document) {
            try {
	        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	        cb = writer.getDirectContent();
	        // Reserves a 50x50 template that each footer places right after "/ "; its content is
	        // written in onCloseDocument.
	        template = cb.createTemplate(50, 50);
	        }
            catch (DocumentException de) {
            } catch (IOException ioe) {
	        }
	 }

	//
	// > ovo je footer
	//
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis = "Sample Works Information Systems";
        // Fixed footer text in 4-point type, centred at x=24, y=14.
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis ,
        		24 , 14, 0);
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        // Right-aligned to end at x=534, the same point where the template is placed, so the page
        // total appears right after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,
                   534 , 18, 0);
        cb.endText();
        // ukupan broj stranica upisuje se u template na kraju dokumenta
        cb.addTemplate(template, 534, 18);
    }

    // upisuje ukupan broj stranica u template iz footera
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer already counts the next, unused page; for a three-page document it
        // reports 4, and 3 is printed.
        template.showText(String.valueOf((writer.getPageNumber() - 1)));
        template.endText();
    }
    
}

   
/**
 * Joins ttrgovin with tpartner on company and partner code for the current w_poduzece and
 * w_trgovina, and stores the first row's nazpart1 in w_naztrg. Names shorter than 35 characters
 * make substring throw, and the catch keeps the whole name. When no row is found, a fixed message
 * is stored instead. The method returns true on every path.
 */
private boolean citaj_trgovinu() {
	
   try {
      String sql = "select t1.poduzece, " +
                   "       t1.siftrg  , " +
                   "       t1.sifpart , " +
                   "       t2.nazpart1    " +
                   "from ttrgovin t1 ,tpartner t2 "
                   
                   + " where t1.poduzece = ?" +  
                   " and   t1.siftrg   = ?" +
                   " and t1.poduzece = t2.poduzece " +
                   " and   t1.sifpart = t2.sifpart " +
                   " order by 1,2";
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, w_poduzece.trim());
                   stmt_read.setString(2, w_trgovina.trim());
                   ResultSet rs = stmt_read.executeQuery();
	               if (rs.next()) {
	            	   try {
	                   w_naztrg = rs.getString(4).substring(0,35);
	            	   }
	            	   catch (Exception sqle) { w_naztrg = rs.getString(4); }
	               }
	               else 
	               { w_naztrg ="Trgovina misteriozno nestala!"; }
	               rs.close();
	               stmt_read.close();
	}
	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	return true;
}


   
/**
 * Copies the first matching tlogo row over the six logo fields, adding a "resources/" prefix to
 * the file name. When there is no row, the INI values remain. A null column makes trim throw,
 * leaving only the fields set before it changed.
 */
private boolean citaj_logo() {
    try {
	      String sql = 
	    		          "select *    " +
	                      "from tlogo  "
	                   + " where poduzece = ?" +  
	                   " and   oj       = ?";
	                   PreparedStatement stmt_read = con.prepareStatement(sql);
	                   stmt_read.setString(1, w_poduzece.trim());
	                   stmt_read.setString(2, w_trgovina.trim());
	                   ResultSet rs = stmt_read.executeQuery();
		               if (rs.next()) {
		            	logoFile   = "resources/" + rs.getString("fileshort").trim();
		            	logoX      = rs.getString("logoxs").trim();
		            	logoY      = rs.getString("logoys").trim();
		            	logoposX   = rs.getString("logoposxs").trim();
		            	logoposY   = rs.getString("logoposys").trim();
		            	logoOfset  = rs.getString("logoofsets").trim();
		              }
		              rs.close();
		              stmt_read.close();
	}
	catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	return true;
}

   
}

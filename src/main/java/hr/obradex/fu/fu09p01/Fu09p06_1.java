/*
 * Builds a one-page PDF summary of how many objects have been updated, in total and per operator,
 * and then opens it. The constructor reads settings through IniXml and ten positional arguments,
 * creates a uniquely named temporary PDF in the configured directory, and opens an A4 iText
 * document with a page-event helper attached. Report0 then connects over JDBC, runs two counts on
 * tobjekt and a grouped count on tlog, and adds a single borderless one-column table of text
 * lines. Report0 must run between open and close, and it assigns con, which the constructor closes
 * afterwards.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Fu09p06_1 {


	/**
	 * Created in the constructor and written to by Report0 through document.add, so Report0 needs
	 * it already open.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver =""; 
	String dbUrl =""; 
	String dbUser =""; 
	String dbPassword ="";
	String logoFile ="";
	String logoX ="";
	String logoY ="";
	String logoposX ="";
	String logoposY ="";
	String logoposXr ="";
	String logoposYr ="";
	String logoOfset= "";
	String fontpath= "";
	String fontpathb= "";
	float F_logoOfset = 0.0f;


	/**
	 * Assigned only inside Report0 and closed by the constructor on both the normal path and the
	 * BMException path.
	 */
	Connection con;
	/**
	 * Serves as the prefix for the temporary file name and as the document subject text.
	 */
	String naziv_liste = "Kontrolna lista za punjenje prijedloga za kante - nove";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String stdateFormat = "dd.MM.yyyy";	
	String dateFormat  = "dd/MM/yyyy";		
	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int tip = 0;
	String where_uvjet= "";
	PreparedStatement stmt = null;
	/**
	 * These defaults are replaced by arguments 7 to 9. Integer.parseInt runs outside any try, so a
	 * non-numeric argument throws NumberFormatException straight out of the constructor.
	 */
	int w_sifpart_od = 1;    	//Od Partnera   
	int w_sifpart_do = 999999;	//Do Partnera
	int w_opcina = 348;			//Opcina di je partner


	boolean citaj_slijedeci = true;

	public Fu09p06_1(String[] args)throws BMException{

		try {
			IniXml.IniXml(); 
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");				
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A"); 		
		dbUrl     = IniXml.opcije.get("dbUrl","N/A");		
		dbUser    = IniXml.opcije.get("dbUser","N/A");			
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
		dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Only a fallback. If createTempFile succeeds, this name is replaced by the canonical path
		// of the new file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


		// The arguments are positional, and at least ten are needed. Fewer throws
		// ArrayIndexOutOfBoundsException before any file is created.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart_od = Integer.parseInt(args[7]);    	//Od Partnera   
		w_sifpart_do = Integer.parseInt(args[8]);	//Do Partnera
		w_opcina = Integer.parseInt(args[9]);			//Opcina di je partner

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try{
			// createTempFile puts a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}


		logoFile = IniXml.opcije.get("logoFile", "N/A");        
		logoX = IniXml.opcije.get("logoX", "N/A");              
		logoY = IniXml.opcije.get("logoY", "N/A");              
		logoposX = IniXml.opcije.get("logoposX", "N/A");        
		logoposY = IniXml.opcije.get("logoposY", "N/A");        
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");              
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");              
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath =  "/hr/obradex/fu/fu09p01/Gotham SK Book.otf"; 
		fontpathb =  IniXml.opcije.get("fontpathkb", "N/A");  		

		// The setting must be numeric. With its "N/A" default, parseFloat throws
		// NumberFormatException, which is outside the try below and leaves the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {

			// Margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4fu09 events = new MyPageEventsA4fu09(); 
			// The event helper must be registered before document.open so that its onOpenDocument
			// runs and prepares the font and template.
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Fu.java ver. 1.00");        
			document.addSubject(Fun.Convert("Kontrolna lista za punjenje prijedloga za kante - nove"));

			document.open();
			// All content is added here, between open and close. Closing first would make
			// document.add in Report0 fail.
			Report0();


			document.close();
			try{con.close();}catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());};
			// otvori ispis
			String[] ppp = {sNameOfPdf};
			// This runs only after close, so the file handed to Fun.run is complete.
			Fun.run(ppp);
		} catch (BMException ep) {
			// The rethrow skips the close above, so Report0's own connection is closed here.
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {e.printStackTrace();}

	}
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver ; 
				// A failed connection is only printed, so con stays null and createStatement below
				// throws; the outer catch then rethrows it as a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
			} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			String strsql = "";
			// Counts pending objects: neither statement flag is set, but at least one proposal
			// field is non-zero.
			strsql = "select count(*) from tobjekt where (izjava_kucanstvo = 0) and (izjava_lezajevi = 0) and ((kanta_prijedlog <> 0) or (kanta_prijedlog_lezajevi <> 0))" ; 
			// Cp1250 with embedding enabled, so the Croatian letters in the labels (such as ž) are
			// drawn from the bundled font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 12,0);  

			float leading_naslov = 6;
			int i = 0;
			citaj_slijedeci = true;
			Statement st = null; 
			try {
				st = con.createStatement();
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(e.getErrorCode());
				System.out.println(e.getSQLState());
			}
			// If createStatement failed, st is still null here. The NullPointerException is then
			// turned into a BMException by the outer catch.
			ResultSet rs = st.executeQuery(strsql); 
			int ukupno = 0;
			int uneseno = 0;
			double postotak = 0;

			// count(*) returns exactly one row, so the if only guards the read.
			if(rs.next()){
				    ukupno = Fun.myGetInt(rs, 1);
			}

			rs.close();

			
			// Counts updated objects: either flag is non-zero. These rows never match the first
			// query, so the two counts do not overlap and their sum serves as the total.
			strsql = "select count(*) from tobjekt where (izjava_kucanstvo <> 0) or (izjava_lezajevi <> 0)" ; 
			rs = st.executeQuery(strsql); 
			if(rs.next()){
			    uneseno = Fun.myGetInt(rs, 1);
			}
			
			rs.close();
			PdfPCell cell = null;
			PdfPTable datatable = null;
			datatable = getTable1();
			datatable.setSpacingBefore(5);
			
			cell = new PdfPCell(new Phrase("Ukupno objekata za a\u017eurirati = "+ukupno, times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			DecimalFormat fpercentuale = new DecimalFormat("##0.00%");
			// Divides as doubles over updated plus pending, so a zero total does not throw but gives
			// NaN, which DecimalFormat prints as a symbol. Example: 30 updated and 90 pending gives
			// 0.25, printed "25.00%".
			postotak =  (double) uneseno/((double)ukupno + (double)uneseno);
			
			cell = new PdfPCell(new Phrase("A\u017euriranih objekata = "+uneseno+" ("+fpercentuale.format(postotak)+")", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Po operaterima:", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			// The operator bounds are compared as strings, so '3' falls inside the range while
			// '100' does not, because '1' sorts before '2'.
			strsql = "select operater, count(*) from tlog where prghelp = 'FU: UpdateObjekt' and operater between '22' and '99'  group by operater" ; 
			rs = st.executeQuery(strsql); 
			while(rs.next()){
				    String operater = Fun.myGetString(rs, 1);
				    int unesenih = Fun.myGetInt(rs, 2);
					// The share is taken against the updated-object count. If uneseno is 0, the
					// double division gives NaN or Infinity instead of throwing. Example: 12 out
					// of 48 prints "25.00%".
					postotak =  (double) unesenih/(double)uneseno;
					
					cell = new PdfPCell(new Phrase("Operater "+operater.trim()+"  a\u017euriranih objekata = "+unesenih+" ("+fpercentuale.format(postotak)+")", times7));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setPaddingTop(leading_naslov);
					cell.setBorder(Rectangle.NO_BORDER);
					datatable.addCell(cell);

			}

			rs.close();
			// The table is added once, after every row has been collected.
			document.add(datatable);
		} 
		catch(Exception e) {        
			e.printStackTrace();        
			// Wrapping the exception in BMException lets the constructor's BMException handler
			// close the connection and rethrow.
			throw new BMException(e.toString());
		}
	}
	// Subclass to define page close actions   
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {        

		// This is the contentbyte object of the writer       
		PdfContentByte cb;        
		// we will put the final number of pages in a template       
		PdfTemplate template;        
		// this is the BaseFont we are going to use for the header / footer       
		BaseFont bf = null;                
		// we override the onOpenDocument method       

		public void onOpenDocument(PdfWriter writer, Document document) {                
			// Creation errors are swallowed, so bf, cb and template stay null if font loading
			// fails.
			try {                        

				bf = BaseFont.createFont("Helvetica", "Cp1252", false);                        
				cb = writer.getDirectContent();                         
				// A 50×50 placeholder that onCloseDocument fills once the final page count is
				// known.
				template = cb.createTemplate(50, 50);                
			} catch (DocumentException de) {                        
			} catch (IOException ioe) {                        
			}        
		}               
		// we override the onEndPage method       
		public void onEndPage(PdfWriter writer, Document document) {                
			cb.beginText();   
			String potpis = "";
			cb.setFontAndSize(bf, 4);               
			// Coordinates are in points from the page's bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);               
			String text = "";               
			cb.setFontAndSize(bf, 8);               
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);                
			cb.endText();               
		}

		// we override the onCloseDocument method       
		public void onCloseDocument(PdfWriter writer, Document document) {                
			template.beginText();                
			template.setFontAndSize(bf, 8);                
			// By close time the writer's counter has already moved past the last page, hence the
			// minus 1.
			template.showText(String.valueOf(writer.getPageNumber() - 1));                
			template.endText();

		}


	}

	/**
	 * A single column whose relative width is 100, stretched to the full text width. Each added
	 * cell becomes one row.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException { 
		float[] headerwidths = {100};  
		// Creating table 1 
		PdfPTable datatable = new PdfPTable(1); 
		datatable.setWidths(headerwidths); 
		datatable.setWidthPercentage(100); 
		return datatable; 
	}

	/**
	 * All the work happens inside the constructor. A BMException is printed and shown in an error
	 * dialog.
	 */
	public static void main(String[] args) {
		try {
			Fu09p06_1 m = new Fu09p06_1(args);
			try{ m.wait(); }catch(Exception e){}
		} catch (BMException e){
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());

		}
	}
}

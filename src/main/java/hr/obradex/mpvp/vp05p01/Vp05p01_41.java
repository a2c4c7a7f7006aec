/*
 * Prints a PDF list of articles whose stock quantity (tzalihe_mp.kolzal) is below the article's
 * minimum stock (tartikli.minzal), showing the shortfall, and opens it through Fun.run. The
 * instance method main reads arguments and settings, picks a temp file name, opens the iText
 * document and calls Report0. Report0 connects to the database, runs one parameterised query and
 * adds each row as its own eight-column table. PageHead writes the title, filter ranges, warehouse
 * name and column headers on the first page and again after each page break. MyPageEvents adds a
 * footer whose page total is filled in at close; document and writer are static, so every instance
 * shares them.
 */
package hr.obradex.mpvp.vp05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import hr.obradex.util.Iznosi_old;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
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

/**
 * Stampa stanja minimalnih zaliha VP: artikli cija je kolicina na stanju manja od
 * minimalne zalihe (tartikli.minzal). args[7..14] kao kod Vp05p01_21.
 */
public class Vp05p01_41{

static Document document = null;
static PdfWriter writer = null;
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String logoFile = "";
public String logoX ="";
public String logoY ="";
public String logoposX ="";
public String logoposY ="";
public String logoOfset="";
public String fontpath = "";
public String potpisfontpath = "";
public static String dateFormat = "dd/MM/yyyy";
public float F_logoOfset;
/**
 * Opened in Report0, not in main; closed in main after the document is closed.
 */
public Connection con;
public String naziv_liste = "Min_zal_";

public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "0";
public int w_artod =0;
public int w_artdo =0;
public int w_porezod =0;
public int w_porezdo =0;
public int w_rogrod =0;
public int w_rogrdo =0;
/**
 * From args[13]: 1 skips rows whose stock quantity is exactly 0.
 */
public int samo_kol = 0;
/**
 * From args[14], appended raw as the end of the query, so it must be empty or a complete clause
 * such as "order by t1.sifart".
 */
public String w_orderby = "";
public int w_sifart = 0;
public String w_nazart = "";
public Date w_ddd = null;
public int w_sifrogr = 0;
public String w_ambalaza ="";
public int w_sifpor = 0;
public String w_nazmje ="";
public String w_naztrg = "";
public String w_nazprom ="";
public double w_kolinv = 0d;
public double w_vriinv = 0d;
public double w_kolula = 0d;
public double w_vriula = 0d;
public double w_kolizl = 0d;
public double w_vriizl = 0d;
public double w_kolzal = 0d;
public double w_vrizal = 0d;
public double w_razlcije = 0d;
public double w_cijena1 = 0d;
public double w_prelula = 0d;
public double w_vripula = 0d;
public double w_prelizl = 0d;
public double w_vripizl = 0d;
public double w_razlcije1 = 0d;
public double w_razl1 = 0d;
public double w_sprelula = 0d;
public double w_sprelizl = 0d;

public double w_skolinv = 0d;
public double w_skolula = 0d;
public double w_skolizl = 0d;
public double w_skolzal = 0d;
public double w_skprelula = 0d;
public double w_skprelizl = 0d;
public double w_sinv = 0d;
public double w_sula = 0d;
public double w_sizl = 0d;
public double w_szal = 0d;
public double w_razl = 0d;

public int wbrojac = 0;
public int ppppp = 0;
public int i = 0;
public double pom_calc = 0d;
public double w_iznosod = 0d;
public double w_iznosdo = 0d;
public double w_kolod = 0d;
public double w_koldo = 0d;
String w_outFile = "";
String rec = "";
BufferedWriter out=null;
boolean boutfile = false;
String CRLF=System.getProperty("line.separator");

/**
 * Offset applied to each data row before the fit check; set to 10 in Report0.
 */
public int w_ofset = 0;
double d_tros = 0d;             //jtros1+jtros2+jtros3
double d_fakvrije = 0d;         //jnabvrije
double x_euro = 0d;		 //jmpmarza
double d_mpcije = 0d;		 //mpcije
int w_citaj_cijenu = 0;

 /**
  * Instance method, so a caller must create the object first. Indexes 0 to 6 fill w_poduzece
  * through w_operater as strings. Indexes 7 to 13 fill the article, tax and group ranges and
  * samo_kol, and must parse as ints or NumberFormatException escapes. Index 14 is the order-by
  * tail.
  */
 public void main(String args[]){
 			
 w_poduzece = args[0];
 w_nivo = args[1];
 w_skladiste = args[2];
 w_trgovina = args[3];
 w_godina =  args[4];
 w_status =  args[5];
 w_operater = args[6];
 w_artod =Integer.parseInt(args[7]);
 w_artdo =Integer.parseInt(args[8]);
 w_porezod=Integer.parseInt(args[9]);
 w_porezdo =Integer.parseInt(args[10]);
 w_rogrod =Integer.parseInt(args[11]);
 w_rogrdo =Integer.parseInt(args[12]);
 samo_kol =Integer.parseInt(args[13]);
 w_orderby =args[14];

         
 try {
        // Loads settings; a failure is only printed and the lookups below still run.
        IniXml.IniXml();
      }
      catch (Exception ep) {ep.printStackTrace(); }

databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
dbDriver       = IniXml.opcije.get("dbDriver","N/A");
dbUrl          = IniXml.opcije.get("dbUrl","N/A");
dbUser         = IniXml.opcije.get("dbUser","N/A");
dbPassword     = IniXml.opcije.get("dbPassword","N/A");
fontpath       = IniXml.opcije.get("fontpath","N/A");
potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


         // Fallback name, used only if the temp file below cannot be created; args[7] is the start
         // article.
         sNameOfPdf  = (this.pdfDirectory+this.naziv_liste+ "-" + args[7].trim() + ".pdf");
         File pdffile3 = new File(pdfDirectory);
         File pdffile =  new File(naziv_liste);
         try {
            //Creates an empty file in the pdf directory using the list name as
            //prefix and .pdf as suffix.
            pdffile = File.createTempFile( naziv_liste, ".pdf", pdffile3);
            //returns the canonical pathname of this.
            sNameOfPdf = pdffile.getCanonicalPath();
         } catch( Exception sqle) { 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage() ); }


logoFile = IniXml.opcije.get("logoFile","N/A");
logoX = IniXml.opcije.get("logoX","N/A");
logoY = IniXml.opcije.get("logoY","N/A");
logoposX = IniXml.opcije.get("logoposX","N/A");
logoposY = IniXml.opcije.get("logoposY","N/A");
logoOfset = IniXml.opcije.get("logoOfset","N/A");
// Outside any try: a non-numeric logoOfset throws here, and the PDF is never opened.
F_logoOfset = Float.parseFloat(logoOfset);

    try
    {
	// A4 with 26 pt side margins and 25 pt top and bottom margins.
	document = new Document(PageSize.A4, 26,26,25,25);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        // Registered before open, so that onOpenDocument prepares the footer font and template.
        writer.setPageEvent(events);
	document.addAuthor("Acme Soft d.o.o.");
	document.addCreator("Mp/Vp.java ver. 1.04  Vp05p01_41");
	document.addSubject(Fun.Convert("Stanje minimalnih zaliha"));
	document.open();
                     Report0(args);
        // Closing runs onCloseDocument, which writes the page total, and flushes the file before
        // it is handed to the viewer.
        document.close();
try { 
con.close(); } catch( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }      
    
String[] ppp = {sNameOfPdf};
Fun.run(ppp);
}

catch(Exception e)
{
e.printStackTrace();
}
	    
}

   /**
    * Re-reads the same arguments as main, opens the connection and writes the body. Any exception
    * ends the body with the rows added so far, and main then still closes the document.
    */
   private void Report0(String args[]) {

        try  {

 w_poduzece = args[0];
 w_nivo = args[1];
 w_skladiste = args[2];
 w_trgovina = args[3];
 w_godina =  args[4];
 w_status =  args[5];
 w_operater = args[6];
 w_artod =Integer.parseInt(args[7]);
 w_artdo =Integer.parseInt(args[8]);
 w_porezod=Integer.parseInt(args[9]);
 w_porezdo =Integer.parseInt(args[10]);
 w_rogrod =Integer.parseInt(args[11]);
 w_rogrdo =Integer.parseInt(args[12]);
 samo_kol =Integer.parseInt(args[13]);
 w_orderby =args[14];

       try

      { 
         String databaseDriverName = dbDriver;
         // A failed connect is only printed, leaving con null, so prepareStatement below throws
         // into the outer catch.
         Class.forName(databaseDriverName).newInstance();
   	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch( Exception sqle) 
      {
      	      sqle.printStackTrace();
      	      System.out.println(sqle.getMessage()   );
      }

                	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour10b = new Font(wtimes, 10, Font.BOLD);

// artikli kojima je stanje ispod minimalne zalihe
String sql = "select t1.sifart , t1.kolzal , t2.nazart , t2.jmjere , t2.minzal " +
             "  from tartikli t2 , tzalihe_mp t1 " +
             " where t1.poduzece = ?" +
             " and   t1.siftrg   = ?" +
             " and   t1.godzal = ?" +
             " and   t1.sifart between ? and ?" +
             " and   t1.poduzece = t2.poduzece " +
             " and   t1.sifart = t2.sifart " +
             " and   t1.kolzal < t2.minzal " +
             " and   t2.sifpor  between ? and ?" +
             " and   t2.sifrogr between ? and ? "+
             w_orderby; 
Fun.MyDebug("minimalne-zalihe="+sql);
java.sql.PreparedStatement stmt = con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_skladiste.trim());
stmt.setString(3, w_godina.trim());
stmt.setInt(4, w_artod);
stmt.setInt(5, w_artdo);
stmt.setInt(6, w_porezod);
stmt.setInt(7, w_porezdo);
stmt.setInt(8, w_rogrod);
stmt.setInt(9, w_rogrdo);
java.sql.ResultSet rs = stmt.executeQuery();
		 						
// Header for the first page; later headers come from the fit check.
PageHead(args);
DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

w_ofset = 10;
while (rs.next()) {
w_sifart =  rs.getInt("sifart")  ;     // t1.sifart
w_kolzal =  rs.getDouble("kolzal")  ;  // t1.kolzal
double w_minzal = rs.getDouble("minzal");  // t2.minzal
w_nazart =  Fun.myGetString(rs, "nazart")  ; // t2.nazart
w_nazmje =  Fun.myGetString(rs, "jmjere")  ; // t2.jmjere

       // Only reached for rows already below minimum; with samo_kol 1, a stock of exactly 0 is
       // left out even though it is short.
       if (w_kolzal == 0 && samo_kol == 1) { 
           continue;
       }
 // One single-row table per article lets the fit check below break pages row by row.
 Table datatable = getTable();
 datatable.setOffset(-10);  
      
	   // Eight columns filled by six cells: code, name spanning three columns, unit, minimum,
	   // stock and shortfall, matching the header layout.
	   Cell cell = new Cell(new Phrase(""+w_sifart+"", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(w_nazart.trim(), cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan (3); datatable.addCell(cell);
	   cell = new Cell(new Phrase(w_nazmje.trim(), cour10)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_minzal), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
	   // Shortfall is minimum minus stock: minimum 20 and stock 5 print 15.00, and a stock of −3
	   // against minimum 20 prints 23.00.
	   cell = new Cell(new Phrase(f_cijena.format(w_minzal - w_kolzal), cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);

   // Replaces the -10 set above, so the offset used is 10.
   datatable.setOffset(w_ofset);
  // If the row plus a 10 pt margin does not fit, a new page is started and the header repeated
  // before the row is added.
  if (!writer.fitsPage(datatable, 10)) {
                    document.newPage();
                    PageHead(args);
		}
   	    
   document.add(datatable);
}

rs.close();
stmt.close();
} catch( Exception sqle) {  
        sqle.printStackTrace();
} 

}
    	

    /**
     * Widths 9+33+4+4+8+14+14+14 sum to 100; padding 0, cell spacing 6 and no borders for data
     * rows.
     */
    private Table getTable() throws BadElementException, DocumentException {
       Table datatable = new Table(8);

       datatable.setPadding(0);
       datatable.setSpacing(6);   


        float[] headerwidths = { 9, 33, 4, 4, 8, 14, 14, 14}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
       	datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Single-column title table whose offset starts at F_logoOfset; PageHead replaces it with -10
     * for every line after the main title.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
       Table datatable = new Table(1);

       datatable.setPadding(1);
       datatable.setSpacing(0);        
       datatable.setOffset(F_logoOfset); 
       
       float[] headerwidths = { 100 }; 
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
       	datatable.setDefaultRowspan(1);
        return datatable;
    }

     /**
      * Same widths as getTable, so header and data columns align; border value 3 draws top and
      * bottom only.
      */
     private Table getTableZaglavlje1() throws BadElementException, DocumentException {
       Table datatable = new Table(8);

       datatable.setPadding(0);
       datatable.setSpacing(6);   


        float[] headerwidths = { 9, 33, 4, 4, 8, 14, 14, 14}; //triba zbrojit na 100 ;)
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);      
	datatable.setBorderWidth(0.1f);
	datatable.setBorder(3);
	datatable.setDefaultCellBorder(3);

        return datatable;
    }

  /**
   * Writes the page header; any error is only printed and leaves the rest of the header off that
   * page.
   */
  private void PageHead (String args[]) {

     try {
                	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
          		    Font times4 = new Font(wtimes, 4, Font.BOLD);
            		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      			    Font cour10b = new Font(wtimes, 10, Font.BOLD);
	                    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

                 PdfContentByte datacb = writer.getDirectContent();
		 Table tablenaslov = getTableNaslov();
		 Cell cellnaslov = new Cell(new Phrase(Fun.Convert ( "STANJE MINIMALNIH ZALIHA "), cour_naslov_b)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 document.add(tablenaslov);

                 tablenaslov = getTableNaslov();
		 // Shows the raw argument text of each range, not the parsed values.
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od artikla " + args[7].trim() + " do  "  + args[8].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
		
                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od poreza " + args[9].trim() + " do  "  + args[10].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);


                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "Od robne grupe " + args[11].trim() + " do  "  + args[12].trim() ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);

                // Queried again on every page header, filling w_naztrg before it is printed.
                citaj_trgovinu();

                 tablenaslov = getTableNaslov();
		 // The label shows args[3] next to the name looked up by w_skladiste.
		 cellnaslov = new Cell(new Phrase(Fun.Convert (  "SKLADI[TE: " + args[3].trim() + "  " + w_naztrg ),cour10)); 
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);

                 Table zagtable1 = getTableZaglavlje1();
	         Cell cellz = new Cell(new Phrase(" ", cour10b));
	    // Header labels follow the same order and spans as the data cells in Report0.
	    cellz = new Cell(new Phrase(Fun.Convert ( "Artikal"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( " Naziv artikla"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); cellz.setColspan (3); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "JM"), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Min. zal."), cour10b));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Stanje kol."), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert ( "Nedostaje"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);

            zagtable1.setOffset(0);
   	    document.add(zagtable1);
		 
  	  } catch (Exception e) {	e.printStackTrace(); } 
    }

private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Footer state created once in onOpenDocument and reused on each page and at close.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

  public void onOpenDocument(PdfWriter writer,Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
				    }
        }

/**
 * On each page, writes the 4 pt signature centred at x 24 and "Strana N  /  " right-aligned to end
 * at x 534. The shared template is then placed at 534 to show the total.
 */
public void onEndPage(PdfWriter writer, Document document) {
	    cb.beginText();
	    String potpis = "Acme Soft Information Systems";
    cb.setFontAndSize(bf, 4);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber(); 
            String text = "Strana   " + pageN + "  /  ";
      	      cb.setFontAndSize(bf, 8);
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      	      cb.endText(); 
	      // total page count is filled into the template when the document closes
	      cb.addTemplate(template, 534, 18);
    }


    /**
     * At close the page number is one past the last page, hence the minus 1; for a two-page list
     * every page shows "2".
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8); // set this to the size and style you want to use for your page count
            template.showText(String.valueOf(writer.getPageNumber() -1));
            template.endText();
            
    }
} 

  /**
   * Fills w_naztrg with the warehouse name for w_poduzece and w_skladiste, always returning true.
   * Names of 35 or more characters are cut to 35. substring throws on shorter names, such as a
   * 16-character one, and the catch then keeps the whole name. With no row a fixed notice is used,
   * and query errors are only printed.
   */
  private boolean citaj_trgovinu () {
            
         try {
     String sql=
             "select t1.nazskla " +
             " from tskladis t1 " +
             " where t1.poduzece = ?" +
             " and   t1.sifskla   = ?" ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_skladiste.trim());
    ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) {
        try{
        w_naztrg = (rs.getString("nazskla")).substring(0,35);
    } catch (Exception sqle) {
        w_naztrg = rs.getString("nazskla");
    } 
} else {
    w_naztrg = "Skladi\u0161te misteriozno nestalo!" ;
}
        rs.close();
        stmt_read.close();
         } catch( Exception sqle) {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage() );
} 
   return true;
 }



}

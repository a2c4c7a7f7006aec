/*
 * Produces a PDF list of business partners read over JDBC, one small five-column table per
 * partner, and passes the finished file to Fun.run. main reads the command-line arguments and the
 * IniXml options, opens the connection, lets citaj_logo replace the configured logo settings from
 * the tlogo table, creates a uniquely named PDF file and opens an iText document on it before
 * calling Report0. Report0 runs the partner query. It calls PageHead for the logo, title and
 * column header at the start and whenever the next partner's table would not fit on the page. All
 * state lives in static fields, so the steps must run in this order: the connection before
 * citaj_logo, the logo values before F_logoOfset is parsed, and document.open before any PageHead
 * call.
 */
package hr.obradex.mpvp.mp08p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Lista partnera
 * 
*/


public class Mp08p01_51 {
    
  /**
   * Created in main and used by Report0 and PageHead, which add content to the document and ask
   * the writer whether a table still fits on the current page.
   */
  static Document document = null;
  static PdfWriter writer;
  
  /**
   * Settings read from the IniXml options in main; the four db values are used both in main and
   * again in Report0 to open a connection.
   */
  static String databaseDirectory        = "";
  /**
   * First set to pdfDirectory + "Partneri_.pdf", then replaced by the canonical path of the
   * created temp file when creation succeeds.
   */
  static String sNameOfPdf               = "";
  static String acrobatpath              = "";
  
  static String pdfDirectory              = "";
  static String dbDriver                  = "";
  static String dbUrl                     = "";
  static String  dbUser                   = "";
  static String  dbPassword               = "";
  /**
   * Font file that Report0 and PageHead load with Cp1250 encoding for all text on the page.
   */
  static String  fontpath                 = "";
  static String  fontpathb                = "";
  static String  potpisfontpath           = "";

  /**
   * Logo settings start as IniXml strings and may be replaced by citaj_logo; PageHead parses the
   * size and position values, and main parses logoOfset into F_logoOfset.
   */
  static String logoFile                    = "";
  static String logoX                       = "";
  static String logoY                       = "";
  static String logoposX                    = "";
  static String logoposY                    = "";
  static String logoOfset                   = "";

  /**
   * Filled from args[0] to args[6]; p_poduzece filters both the partner query and the logo lookup,
   * and p_skladiste is matched against the oj column of tlogo.
   */
  static String p_poduzece                = "0";
  static String p_nivo                    = "0";
  static String p_skladiste               = "0";
  static String p_trgovina                = "0";  
  static String p_godina                  = "0";
  static String p_status                  = "0";
  static String p_operater                = "";

  /**
   * Holds either a single space or the search clause with four placeholders; Report0 appends it to
   * the SQL and binds the search pattern only when its trimmed length is non-zero.
   */
  static String w_filter                  = ""; 

  /**
   * p_trazi is args[9], trimmed in main when non-blank; p_aktivni is args[10] and i_aktivni its
   * parsed value, where only 1 selects the query variant joined with tobjekt.
   */
  static String p_trazi                   = ""; 
  static String p_aktivni                 = ""; 
  static int i_aktivni                    = 0;

  /**
   * Space above the title table, parsed from logoOfset in main and read by getTableNaslov.
   */
  static float F_logoOfset;
  
  /**
   * Shared connection opened in main, used by citaj_logo, reassigned in Report0 and closed in main
   * after the document is closed.
   */
  static Connection con;

  /**
   * Prefix of the temp PDF file name; File.createTempFile needs a prefix of at least three
   * characters, which "Partneri_" meets.
   */
  static String naziv_cjenika = "Partneri_"; 

  static int w_blokirani = 0;


  /**
   * Main program. 
   * 
   * @param args - Commandline arguments: poduzece, nivo, skladiste, trgovina, godina,
   *               status, operater, partner od, partner do, pojam za pretragu, samo aktivni
   *
   */
  public static void main(String[] args) {

                // main needs at least eleven arguments: positions 0 to 6 and 9 to 10 are read
                // here, and 7 and 8 are read later as the partner range.
                p_poduzece          = args[0];
                p_nivo              = args[1];
                p_skladiste         = args[2];
                p_trgovina          = args[3];
                p_godina            = args[4];
                p_status            = args[5];                           
                p_operater          = args[6];
                p_trazi             = args[9];
                p_aktivni           = args[10];

                        // Any text that is not an integer, including an empty string, leaves
                        // i_aktivni at 0, which lists all matching partners; only "1" restricts
                        // the list to partners with an open tobjekt row.
                        try {
                                i_aktivni = Integer.parseInt(p_aktivni) ;
		         } catch (Exception e) {       
		                 i_aktivni = 0;
		        }
                
                // The options must be loaded before opcije is read below; a load failure is only
                // printed, and the reads below still run.
                try {
                    IniXml.IniXml();
                 } catch (Exception ep) {
                   ep.printStackTrace();
                 }                


                // Re-taken trimmed, so the company value bound into both queries has no
                // surrounding spaces.
                p_poduzece              = args[0].trim();
                 
               
                databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");

                acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");

                dbDriver                = IniXml.opcije.get("dbDriver","N/A");
                dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
                dbUser                  = IniXml.opcije.get("dbUser","N/A");           
                dbPassword              = IniXml.opcije.get("dbPassword","N/A");  

                fontpath                = IniXml.opcije.get("fontpath","N/A");
                fontpathb               = IniXml.opcije.get("fontpathb","N/A");
                potpisfontpath          = IniXml.opcije.get("potpisfontpath","N/A");

             
                // Fallback file name, kept if the temp file creation below fails.
                sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

                // Class.forName loads the configured driver class so DriverManager can find it. On
                // failure con stays null and the error is only printed, so the query in citaj_logo
                // then fails inside its own catch.
                try {
                        String databaseDriverName = dbDriver;        
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch (Exception sqle){
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());

                } 


                File pdffile3 = new File(pdfDirectory);
                File pdffile1 = new File(naziv_cjenika);
                try {
                    // createTempFile inserts a unique part between the prefix and ".pdf" inside
                    // pdfDirectory, so repeated runs do not overwrite each other's lists. If the
                    // directory is missing, the IOException is printed and the fallback name from
                    // above is kept.
                    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3); // kreiraj PDF datoteku
                    sNameOfPdf = pdffile1.getCanonicalPath();
                } catch (Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
               }
     
                // Dohvat parametara za logo 
                logoFile                = IniXml.opcije.get("logoFile"      ,"N/A");
                logoX                   = IniXml.opcije.get("logoX"         ,"N/A");
                logoY                   = IniXml.opcije.get("logoY"         ,"N/A");
                logoposX                = IniXml.opcije.get("logoposX"      ,"N/A");
                logoposY                = IniXml.opcije.get("logoposY"      ,"N/A");
                logoOfset               = IniXml.opcije.get("logoOfset"     ,"N/A");
                  
                // Runs after the connection is open and after the IniXml logo values are read, so
                // a matching tlogo row replaces them; the boolean result is ignored.
                citaj_logo();

                // parseFloat throws NumberFormatException for a non-numeric value such as "N/A",
                // and this call is outside any try, so main then ends before the PDF file is
                // opened.
                F_logoOfset = Float.parseFloat(logoOfset);
                                                                                
		try {

                        // Inclusive lower and upper bounds, bound to the two sifpart comparisons
                        // in Report0.
                        String partnerod  = args[7];
                        String partnerdo  = args[8];

                        // Tests the raw args[9]; a blank or all-space term leaves w_filter as one
                        // space, so the SQL gets no extra placeholders and none are bound.
                        if ( args[9].trim().compareTo("") != 0 ) {
                            
                            // pojam se veže kao parametar upita
                            p_trazi=p_trazi.trim();
                            
                            w_filter = " and (upper(t1.nazpart1) like upper(?)  or "+
                            		"      upper(t1.nazpart2) like upper(?)  or "+
                            		"      upper(t1.kontakt ) like upper(?)  or "+
                            		"      upper(t1.napomena) like upper(?))    "; 
                            
                         } else {
                             w_filter = " ";
                         }
                        

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			
			// The writer must be attached and the page event handler set before document.open, so
			// both are in place for the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                        writer.setPageEvent(events);

                        document.addAuthor("Primjer Soft d.o.o.");
                        document.addCreator("Mp/Vp.java ver. 1.04");
                        document.addSubject( Fun.Convert("[tampa partnera"));

			// Report0 adds every page between open and close; close writes the remaining PDF
			// structure to the file.
			document.open();			
			Report0(partnerod, partnerdo);
			document.close();
                                                        
                        // The connection is closed only after the document is complete; a failure
                        // here is printed and does not stop the hand-off below.
                        try {
                                con.close();
                        } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                        } 
                                              						
                        // Reached only when no exception occurred above; Fun.run receives the
                        // finished file's path as its only array element.
                        String[] ppp = new String[1];
                        ppp[0] = sNameOfPdf;
                        Fun.run(ppp);			
                 } catch (Exception e) {
                        e.printStackTrace();
		 }	
	}// end main
	
 	
	/**
	 * Queries the partners of p_poduzece whose sifpart lies in the inclusive range
	 * partnerod..partnerdo. Each partner is written as its own table of two to six rows: name,
	 * address, then optional contact, note, OIB/account and phone rows. Because tables are added
	 * one at a time and checked with fitsPage first, a page break falls between partners. Any
	 * exception is printed and ends the listing, leaving in the document whatever was already
	 * added.
	 */
	private static void Report0(String partnerod, String partnerdo ) {

                try {
                                                

                        // Loaded with Cp1250 and with embedding set to true, so letters such as Š
                        // and ž in the data print from the embedded font.
                        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

                        Font cour8      = new Font(wtimes, 8, Font.NORMAL);
                        Font cour10     = new Font(wtimes, 10, Font.NORMAL);


                        // Opens a fresh connection into con for the partner query.
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
                        String sql = "";

                        // Both variants select the same columns in the same order. The i_aktivni
                        // == 1 variant also requires a tobjekt row with the same poduzece and
                        // sifpart and a null ddo, and a partner with several such rows appears
                        // once per row.
                        if ( i_aktivni != 1 ) {
                            sql = "select t1.sifpart  , "+ 
                            "       t1.nazpart1 , "+
                            "       t1.nazpart2 , "+
                            "       t1.ulpart 	, "+
                            "       t1.sifmje 	, "+
                            "       t1.zirorac 	, "+
                            "       t1.kontakt  , "+
                            "       t1.telefon  , "+
                            "       t1.fax 	    , "+
                            "       t1.napomena , "+
                            "       t1.email 	, "+
                            "       t1.url 	    , "+
                            "       t1.pdvbroj  , "+
                            "       t1.tipira 	, "+
                            "       t1.vlapart  , "+
                            "       t2.nazmje   , "+
                            "       t1.tippart  , "+
                            "       t1.oib     "+
                            "   from tpartner t1,  "+
                            "        tmjesto t2 "+
                            "where t1.sifpart >= ? "  +
                            "   and t1.sifpart <= ? "  +
                            "   and t1.poduzece = ? "+
                            "   and t1.sifmje   = t2.sifmje "+w_filter+
                            " order by t1.sifpart";

                        } else {

                            sql = "select t1.sifpart  , "+ 
                            "       t1.nazpart1 , "+
                            "       t1.nazpart2 , "+
                            "       t1.ulpart 	, "+
                            "       t1.sifmje 	, "+
                            "       t1.zirorac 	, "+
                            "       t1.kontakt  , "+
                            "       t1.telefon  , "+
                            "       t1.fax 	    , "+
                            "       t1.napomena , "+
                            "       t1.email 	, "+
                            "       t1.url 	    , "+
                            "       t1.pdvbroj  , "+
                            "       t1.tipira 	, "+
                            "       t1.vlapart  , "+
                            "       t2.nazmje   , "+
                            "       t1.tippart  , "+
                            "       t1.oib     "+
                            "   from tpartner t1,  "+
                            "        tmjesto  t2,  "+
                            "        tobjekt  t3  "+
                            " where t1.sifpart >= ? "  +
                            "   and t1.sifpart <= ? "  +
                            "   and t1.poduzece = ? "+
                            "   and t1.sifmje   = t2.sifmje   "+ 
                            "   and t1.poduzece = t3.poduzece "+
                            "   and t1.sifpart  = t3.sifpart  "+
                            "   and t3.ddo is null            "+
                            w_filter+
                            " order by t1.sifpart";

                        }


   	             // Placeholders are bound in the order they appear in the SQL: partnerod, partnerdo, then
   	             // poduzece, then the four search-pattern copies. The pattern copies are bound
   	             // only when w_filter holds the search clause. The blank filter " " trims to
   	             // length 0, so no extra parameters are set for it. Any change to the WHERE clause
   	             // must keep this order and count.
   	             PreparedStatement stmt = con.prepareStatement(sql);  
   	             int idx = 1;
   	             stmt.setString(idx++, partnerod.trim());
   	             stmt.setString(idx++, partnerdo.trim());
   	             stmt.setString(idx++, p_poduzece);
   	             if (w_filter.trim().length() > 0) {
   	                 // For p_trazi "abc" the pattern is "%abc%", which LIKE matches anywhere in
   	                 // the text; upper() on both sides makes the match case-insensitive.
   	                 String pojam = "%" + p_trazi + "%";
   	                 stmt.setString(idx++, pojam);
   	                 stmt.setString(idx++, pojam);
   	                 stmt.setString(idx++, pojam);
   	                 stmt.setString(idx++, pojam);
   	             }
  	             ResultSet rs = stmt.executeQuery(); 

                     // The title and header go onto the first page before any partner, even when
                     // the query returns no rows, which then gives a page with only the header.
                     PageHead();


                        // Table for the first partner; each later partner gets a new table from
                        // getTable at the end of the previous iteration.
                        Table datatable = getTable();
                        Cell cell1      = new Cell(new Phrase( " ", cour10));  
                        Cell cell2      = new Cell(new Phrase( " ", cour10));  
                        Cell cell3      = new Cell(new Phrase( " ", cour10));  
                        Cell cell4      = new Cell(new Phrase( " ", cour10));  
                        Cell cell5      = new Cell(new Phrase( " ", cour10));  
                 
                    
                                 while (rs.next()){
                                    // šifra
                                    cell1 = new Cell(new Phrase( rs.getString("sifpart"), cour8));
                                    cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    // The top border on all three cells of the first row draws a
                                    // line above each partner, separating one partner from the
                                    // next.
                                    cell1.setBorder(Rectangle.TOP);
                                    datatable.addCell(cell1);

                                    // razmak
                                    cell2 = new Cell(new Phrase( " ", cour8));  
                                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                                    cell2.setBorder(Rectangle.TOP);
                                    datatable.addCell(cell2);

                                    // name
                                    cell3 = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim() 
                                    		                      + " "
                                    		                      + Fun.myGetString(rs, "nazpart2").trim()
                                    		                      , cour8));
                                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3.setBorder(Rectangle.TOP);
                                    // nazpart1 and nazpart2 are trimmed and joined with one space,
                                    // and the cell spans columns 3 to 5 so the row fills all five
                                    // columns.
                                    cell3.setColspan (3);
                                    datatable.addCell(cell3);
                                    
                                    // *********************************************************
                                    // Ulica i Mjesto
                                    // *********************************************************
                                    // šifra
                                    cell1 = new Cell(new Phrase( " ", cour8));
                                    cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                    datatable.addCell(cell1);

                                    // razmak
                                    cell2 = new Cell(new Phrase( " ", cour8));  
                                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                                    datatable.addCell(cell2);

                                    String ulica          = Fun.myGetString(rs, "ulpart").trim();
                                    int    pttbroj        = Fun.myGetInt   (rs, "sifmje");
                                    String mjesto         = Fun.myGetString(rs, "nazmje").trim(); 
                                    // Example: ulpart "Main St 5", sifmje 10000 and nazmje "Town"
                                    // give "Main St 5 10000 Town"; an empty nazmje drops both the
                                    // number and the name, leaving only the street.
                                    String ulica_i_mjesto = ulica + ((mjesto.compareTo("") == 0) ? "" : (" "+pttbroj+" "+mjesto));
                                 
                                    cell3 = new Cell(new Phrase( ulica_i_mjesto.trim(), cour8));
                                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    // The address spans columns 3 and 4, and the empty cell below
                                    // fills column 5 to complete the row.
                                    cell3.setColspan (2);
                                    datatable.addCell(cell3);
                                    
                                    cell3 = new Cell(new Phrase("", cour8));
                                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                    cell3.setColspan (1);
                                    datatable.addCell(cell3);
                                    
                                    // Contact and note rows appear only when non-empty. An empty
                                    // cell spanning columns 1 and 2 indents them under the name,
                                    // and the text spans the remaining three columns.
                                    if ( Fun.myGetString(rs, "kontakt").trim().compareTo("") != 0) {

                                        // razmak     	    
                                        cell3 = new Cell(new Phrase("", cour8));
                                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        cell3.setColspan (2);
                                        datatable.addCell(cell3);

                                        cell3 = new Cell(new Phrase(Fun.myGetString(rs, "kontakt").trim(), cour8));
                                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        cell3.setColspan (3);
                                        datatable.addCell(cell3);
                                        
                                    }
                                                                        
                                    if ( Fun.myGetString(rs, "napomena").trim().compareTo("") != 0) {
                                        // razmak     	    
                                        cell3 = new Cell(new Phrase("", cour8));
                                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        cell3.setColspan (2);
                                        datatable.addCell(cell3);

                                        cell3 = new Cell(new Phrase(Fun.myGetString(rs, "napomena").trim(), cour8));
                                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        cell3.setColspan (3);
                                        datatable.addCell(cell3);	                                    	
                                    }

                                    // *********************************************************
                                    // OIB        i  žiro
                                    // *********************************************************
                                    String mb   = Fun.myGetString(rs, "oib").trim();
                                    String ziro = Fun.myGetString(rs, "zirorac").trim();

                                    // Labels are added only to non-empty values, so a missing
                                    // value leaves its cell empty instead of showing a bare label.
                                    if ( mb.compareTo("") != 0 ) {
                                        mb = "OIB: " + mb;
                                    }

                                    if  ( ziro.compareTo("") != 0 ) {
                                        ziro = "Žiro račun: " + ziro;
                                    } 

                                    // The row is printed when either value exists. OIB goes in
                                    // column 3 and the account in column 5, with spacer column 4
                                    // between them, which is why this row uses five single cells.
                                    if (mb.compareTo("") != 0 || ziro.compareTo("") != 0) {                                  
                                        // šifra
                                        cell1 = new Cell(new Phrase( " ", cour8));
                                        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                        datatable.addCell(cell1);

                                        // razmak
                                        cell2 = new Cell(new Phrase( " ", cour8));  
                                        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                                        datatable.addCell(cell2);

                                        cell3 = new Cell(new Phrase(mb, cour8));
                                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        datatable.addCell(cell3);

                                        // razmak
                                        cell4 = new Cell(new Phrase( " ", cour8));  
                                        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
                                        datatable.addCell(cell4);

                                        cell5 = new Cell(new Phrase(ziro, cour8));
                                        cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        datatable.addCell(cell5);
                                    }

                                    // *********************************************************
                                    // Telefoni
                                    // *********************************************************
                                    String  telefoni = "";
                                    
                                    String  tel      = Fun.myGetString(rs, "telefon").trim();
                                    String  fax      = Fun.myGetString(rs, "fax").trim();

                                    // Example: tel "01 111" and fax "01 222" give "Tel./Fax. 01
                                    // 111, 01 222"; when both are empty the string stays "" and no
                                    // row is added.
                                    telefoni = tel + ((fax.compareTo("") == 0) ? "" : (", "+fax));

                                    if  ( telefoni.compareTo("") != 0 ) {
                                        telefoni =  "Tel./Fax. " + telefoni;
                                    } 

                                    if  ( telefoni.compareTo("") != 0 ) {
                                        // šifra
                                        cell1 = new Cell(new Phrase( " ", cour8));
                                        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                        datatable.addCell(cell1);

                                        // razmak
                                        cell2 = new Cell(new Phrase( " ", cour8));  
                                        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                                        datatable.addCell(cell2);

                                        cell5 = new Cell(new Phrase(telefoni, cour8));
                                        cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
                                        cell5.setColspan (3);
                                        datatable.addCell(cell5);
                                    }
                                    
                                    // fitsPage measures the whole partner table against the space
                                    // left on the page. If it does not fit, a new page is started
                                    // and PageHead repeats the logo, title and header before the
                                    // table is added, so a partner's rows stay together.
                                    if (!writer.fitsPage(datatable)) {
                                        document.newPage();
                                        PageHead();
                                    }

                                    document.add(datatable);   
                                    // Fresh table for the next partner. The -8 offset reduces the
                                    // gap above every later table, while the first table keeps the
                                    // default offset; after the last row this table is created but
                                    // never added.
                                    datatable = getTable();
                                    datatable.setOffset(-8.0f);

                                   }	    
             
	   	 // Reached only when the loop finishes; an exception inside it jumps straight to the catch
	   	 // below.
	   	 rs.close();
	         stmt.close();  
	                        
		} catch (Exception e) {
            e.printStackTrace();
         }
    }
	
        
        /**
         * Builds the borderless five-column layout shared by every partner table. The relative
         * widths 10, 3, 40, 3, 40 sum to 96, so at 100 percent of the text width the name and OIB
         * columns each get 40/96, about 41.7 percent. Auto-fill pads any row that has fewer than
         * five columns.
         */
        private static Table getTable() 
               throws BadElementException, DocumentException {

                Table datatable = new Table(5);
                float headerwidths[] = { 10, 3, 40, 3, 40};

                datatable.setPadding(1);
                datatable.setSpacing(0);
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

                datatable.setDefaultRowspan(1);

                return datatable;
                
        } 


        /**
         * One-column full-width table holding the title; its offset, parsed from logoOfset, sets
         * the space iText leaves above it on the page.
         */
        private static Table getTableNaslov() 
               throws BadElementException, DocumentException {

                Table datatable = new Table(1);
                float headerwidths[] = { 100 };

                datatable.setPadding(1);
                datatable.setSpacing(0);
                datatable.setOffset(F_logoOfset);
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

                datatable.setDefaultRowspan(1);

                return datatable;
                
        }
        
        


        /**
         * Uses the same column widths as getTable so the header labels line up over the partner
         * columns; padding 5 and top and bottom cell borders set the header row apart.
         */
        private static Table getTableZaglavlje() 
                throws BadElementException, DocumentException {

                Table datatable = new Table(5);
                float headerwidths[] = {  10, 3, 40, 3, 40};

                datatable.setPadding(5);
                datatable.setSpacing(0);
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

                datatable.setBorderWidth(0);
                datatable.setDefaultRowspan(1);

                return datatable;
                
        }
                
        
        /**
         * Looks up the tlogo row for p_poduzece, with p_skladiste compared against oj. If a row
         * exists, all six logo strings are replaced by its columns, and the file name is prefixed
         * with "resources/". Without a row the IniXml values stay. Errors, including a trim on a
         * null column, are printed, and fields assigned before the error keep their new values.
         * The result is always true.
         */
        private static boolean citaj_logo() {

                try {
        	    
                    String sql = "select *    "+                                                           
                    		"  from tlogo  "+
                    		" where poduzece = ? "+
                    		" and   oj       = ? ";
                    	    
	            PreparedStatement stmt_read = con.prepareStatement(sql);  
	            stmt_read.setString(1, p_poduzece.trim());
	            stmt_read.setString(2, p_skladiste.trim());
	            ResultSet rs = stmt_read.executeQuery(); 

              	    if ( rs.next() ) {

               	        logoFile                = "resources/" + rs.getString("filelong").trim();
               	        logoX                   = rs.getString("logoxl").trim();
               	        logoY                   = rs.getString("logoyl").trim();
               	        logoposX                = rs.getString("logoposxl").trim();
               	        logoposY                = rs.getString("logoposyl").trim();
               	        logoOfset               = rs.getString("logoofsetl").trim();
          
              	    }

	            rs.close();
	            stmt_read.close();

                } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	
		}
                
        	return  true;	

        }    
                             

      /**
       * Draws the logo at an absolute page position and adds the title table and the column header
       * to the text flow. Report0 calls it for the first page and after each newPage, so every
       * page repeats all three.
       */
      private static void PageHead() {
        try {
                              
              BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
                  
              Font cour4u        = new Font(wtimes, 4, Font.BOLD);
              Font cour10        = new Font(wtimes, 10, Font.NORMAL);
              
              // The header labels use the 12-point bold font held in cour8.
              Font cour8         = new Font(wtimes, 12, Font.BOLD);
              Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
              
              // A "\n" paragraph in the 4-point font adds a small vertical gap; two of these go
              // below the title.
              Paragraph newLine = new Paragraph( "\n", cour4u);
              newLine = new Paragraph( "\n", cour4u);
              
              // Direct content is drawn at absolute page coordinates, independent of the margins
              // and of where the tables have reached.
              PdfContentByte cb = writer.getDirectContent();

              // Defaults used when a logo string does not parse. Parsing stops at the first
              // failure, so a bad logoY keeps the parsed width but uses the default height and
              // position.
              float logoWidth = 100;
              float logoHeight = 50;
              float logoPosX = 400;
              float logoPosY = 790;

              try {
                      logoWidth = Float.parseFloat(logoX);
                      logoHeight = Float.parseFloat(logoY);
                      logoPosX = Float.parseFloat(logoposX);
                      logoPosY = Float.parseFloat(logoposY);

              } catch (Exception e) {

                      e.printStackTrace();

              }

              // Throws if logoFile cannot be read, for example "N/A" when no tlogo row was found;
              // the outer catch then prints it, and no title or header is added for that page.
              Image jpeg = Image.getInstance(logoFile);
              // scaleToFit keeps the aspect ratio inside the box: a 400 by 100 image in a 100 by
              // 50 box becomes 100 by 25.
              jpeg.scaleToFit(logoWidth, logoHeight);
              // The matrix scaledWidth, 0, 0, scaledHeight places the image unrotated with its
              // lower-left corner at logoPosX, logoPosY, in points from the page's lower-left
              // corner. With the default 790 on the 842-point-high A4 page, the bottom of the logo
              // sits 52 points below the top edge.
              cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

              Table   tablenaslov = getTableNaslov();

              Cell    cellnaslov = new Cell(new Phrase( " ", cour_naslov_b));              
                    
              // naslov
              cellnaslov = new Cell(new Phrase( Fun.Convert("Lista partnera"), cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
              tablenaslov.addCell(cellnaslov);

              document.add(tablenaslov);	

              document.add(newLine);
              document.add(newLine);

              // Header row: "Šifra" right-aligned over the code column, "Naziv partnera" centred
              // over the name column, and blank cells in the other columns.
              Table zagtable     = getTableZaglavlje(); 

              Cell cell1         = new Cell(new Phrase( " ", cour10));
              Cell cell2         = new Cell(new Phrase( " ", cour10));
              Cell cell3         = new Cell(new Phrase( " ", cour10));
              Cell cell4         = new Cell(new Phrase( " ", cour10));
              Cell cell5         = new Cell(new Phrase( " ", cour10));
              
              cell1 = new Cell(new Phrase( "Šifra", cour8));
              cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
              zagtable.addCell(cell1);

              cell2 = new Cell(new Phrase( " ", cour8));  // razmak
              cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
              zagtable.addCell(cell2);
                                   
              cell3 = new Cell(new Phrase( "Naziv partnera", cour8 ));
              cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
              zagtable.addCell(cell3);

              cell4 = new Cell(new Phrase( " ", cour8 ));
              cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
              zagtable.addCell(cell4);

              cell5 = new Cell(new Phrase( " ", cour8));
              cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
              zagtable.addCell(cell5);

              document.add(zagtable);	

        } catch (Exception e) {
                e.printStackTrace();
        }
   }
 
}

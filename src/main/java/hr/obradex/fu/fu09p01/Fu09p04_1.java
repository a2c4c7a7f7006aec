/*
 * Reads settings through IniXml and ten positional arguments, creates a uniquely named PDF in the
 * configured directory, then walks the objects of a partner-code range from the database. For each
 * object it derives two container sizes: one from the person count, which is forced to 2 when
 * sezobj is 3, and one from the bed count. It writes both back to TOBJEKT and adds a one-line
 * table to the PDF that echoes the values. The constructor drives everything in order: settings,
 * arguments, file, writer with page events, open, Report0, close document, close connection, then
 * Fun.run on the PDF path. The connection is opened inside Report0 but closed by the constructor.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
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

public class Fu09p04_1
{

	/**
	 * Created in the constructor and opened before Report0 runs, because Report0 adds a table per
	 * row and document.add needs an open document.
	 */
	Document document =  null; 
	PdfWriter writer;
// ======= Parameters =========
	String databaseDirectory = "";
    String sNameOfPdf = ""; // name of the pdf to be printed
    String acrobatpath = ""; // path for Acrobat Reader
	String pdfDirectory = "";
    String dbDriver  = "";
    String dbUrl   = ""; 
    String dbUser    = "";
    String dbPassword  = "";
    String logoFile  = "";
    String logoX   = "";
    String logoY   = "";
    String logoposX  = "";
    String logoposY  = "";
    String logoposXr   = "";
    String logoposYr   = "";
    String logoOfset  = "";
    String fontpath   = "";
    String fontpathb   = "";
    float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor on both the normal and the BMException path.
	 */
	Connection con;


	String naziv_liste        = "Kontrolna lista za punjenje prijedloga za kante - nove";


	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = ""; 
	String w_datumdo = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int tip = 0; //0, 1,..
	String where_uvjet = "";
	PreparedStatement stmt   = null;	

	/**
	 * These defaults are always overwritten from args[7] and args[8], which bound the sifpart
	 * range in the query.
	 */
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	int w_opcina = 348;
	
	/**
	 * Only ever set to true in the code shown, so the loop condition in Report0 always reduces to
	 * rs.next().
	 */
	boolean citaj_slijedeci = true;
// ====================================================================		 
	 public Fu09p04_1(String[] args) throws BMException {
			
				 try {  IniXml.IniXml();} 
				 catch (Exception ep) {ep.printStackTrace();};

					databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
					pdfDirectory           = IniXml.opcije.get("pdfDirectory", "N/A");
					acrobatpath            = IniXml.opcije.get("acrobatpath", "N/A");
					dbDriver             = IniXml.opcije.get("dbDriver", "N/A"); 
					dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
					dbUser               = IniXml.opcije.get("dbUser", "N/A"); 
					dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
					dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
					// Provisional name; if createTempFile below succeeds, it is replaced by the
					// temp file's canonical path.
					sNameOfPdf = pdfDirectory +  naziv_liste + ".pdf";


			       // At least ten arguments are required. This is outside any try, so fewer
			       // arguments, or a non-numeric args[7..9], throw out of the constructor before
			       // any file is created.
			       w_poduzece  = args[0];
			       w_nivo      = args[1];
			       w_skladiste = args[2];
			       w_trgovina  = args[3];
			       w_godina    = args[4];
			       w_status  = args[5];
			       w_operater  = args[6];
			       w_sifpart_od  = Integer.parseInt (args[7]);
			       w_sifpart_do  = Integer.parseInt (args[8]);
			       w_opcina  = Integer.parseInt (args[9]);
					
					File pdffile3 = new File(pdfDirectory);
					File pdffile1 = new File(naziv_liste);
					    try {
					        // createTempFile inserts a generated part between the prefix and
					        // ".pdf", so repeated runs do not overwrite each other. If
					        // pdfDirectory does not exist, the exception is only printed and the
					        // provisional name is kept.
					        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
					    	sNameOfPdf = pdffile1.getCanonicalPath();
					       } 
					    catch(Exception sqle) {
				    		 sqle.printStackTrace();
				    		 System.out.println(sqle.getMessage());
				    	}

					   logoFile   = IniXml.opcije.get("logoFile", "N/A"); 
					   logoX        = IniXml.opcije.get("logoX", "N/A");  
					   logoY        = IniXml.opcije.get("logoY", "N/A");  
					   logoposX     = IniXml.opcije.get("logoposX", "N/A");
					   logoposY     = IniXml.opcije.get("logoposY", "N/A");
					   logoposXr    = IniXml.opcije.get("logoposXr", "N/A"); 
					   logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
					   logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
					   fontpath   = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
					   fontpathb   = IniXml.opcije.get("fontpathkb", "N/A");
					// logoOfset must be configured as a number: the "N/A" default makes parseFloat
					// throw NumberFormatException outside the try, after the temp file already
					// exists.
					F_logoOfset = Float.parseFloat(logoOfset);
				  try { 

			            // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
			            document = new Document(PageSize.A4,26,26, 25, 25); // A4
						writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

				        // Registered before document.open so that onOpenDocument runs and sets cb,
				        // bf and template, which onEndPage and onCloseDocument use.
				        MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
				        writer.setPageEvent(events);
						   
						document.addAuthor("Blue Merlin d.o.o.");
						document.addCreator("Fu.java ver. 1.00");
						document.addSubject(Fun.Convert(naziv_liste));
						
						document.open();
						
						Report0();
						// Closing fires onCloseDocument and flushes the file, so Fun.run only sees
						// a complete PDF.
						document.close();

						try
						{
						    con.close();
						} 
						catch(Exception e) {
							   e.printStackTrace();
							 System.out.println(e.getMessage());}

						String[] ppp = new String[1]; 
						ppp[0] = sNameOfPdf;
									 
						 Fun.run(ppp);
				
					}	  
					  catch (BMException ep) { 
						  // The rethrow skips the close above, so Report0's own connection is closed here.
						  try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
						  throw new BMException(ep.getMessage());
					  }
				 catch (Exception e) {
				  e.printStackTrace();
				 } 
				 

				
			    
		} 

// ---------------------------------------------------------
   private void Report0() throws BMException{		
	   
	
		try {

			
//====== step 1. Load the JDBC Driver

				String databaseDriverName = dbDriver;
			    // Driver and connection failures are only printed. con then stays null,
			    // prepareStatement throws, and the outer catch turns that into a BMException.
			    try {
				    Class.forName (databaseDriverName).newInstance();

//====== step 2. Open a connection to the Database		

				    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			    } catch (Exception sqle) {
		    		 sqle.printStackTrace();
		    		 System.out.println(sqle.getMessage());
			    };				
					  
					  
//====== step 3. Prepare the query
					  

				                   
				    String strsql = " select t1.sifpart   ,        " +
                                    " t1.brojobj   ,        " +
                                    " t1.naziv     ,        " +
                                    " t1.ulica     ,        " +
                                    " t1.mjesto    ,        " +
									
									" t2.nazpart1  ,        " +
									" t2.nazpart2  ,        " +
									" t2.ulpart    ,        " +
									" t2.sifmje    ,        " +
									" t3.nazmje    ,        " +
									" t2.oib       ,        " +
									
									" (t1.pop1 + t1.pop2 + t1.pop3 + " +
									"  t1.pop4 + t1.pop5 + t1.pop6 + t1.pop7) as broj_osoba  , " +
									"  t1.brkreveta, " +
									"  t2.url      , " +    
									"  t1.sezobj    " +
									"from tobjekt  t1, " +
									"     tpartner t2, " +
									"     tmjesto  t3 " +
									"where t1.poduzece = 1 " +
									"  and t1.oj       = 1 " +
									"  and t1.poduzece = t2.poduzece " +
									"  and t1.sifpart  = t2.sifpart  " +
									"  and t2.sifmje   = t3.sifmje   " +
									"  and t1.sifpart  between " + w_sifpart_od + " and " +  w_sifpart_do  + " " +
									"  and ddo is null      " +
									"  and t1.tipcije  in ('212','222','223') " +
									" order by t1.sifpart,  " +
									"          t1.brojobj   ";
									
				    								
//====== step 4. Execute the query
					stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					
					// The query joins objects to partners and places and sums pop1 to pop7 into
					// broj_osoba. Only tipcije 212, 222 and 223 with null ddo are kept, ordered by
					// sifpart then brojobj. The range bounds are concatenated ints, so they can
					// only be numbers.
					ResultSet rs = stmt.executeQuery();


					

		// Define font
			int i = 0;	
       	    // Loaded from a classpath resource with Cp1250 encoding and embedded, so the Croatian
       	    // letters in the row text render.
       	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            Font times7  = new Font(wtimes, 7.0f, Font.NORMAL); 
            
        	citaj_slijedeci = true;
            
        	// Updates go through this second statement rather than stmt, because executing on stmt
        	// would close the result set still being read.
        	Statement st = null;
        	try {
				st = con.createStatement();
			} catch (SQLException e) {
				e.printStackTrace();
				
				   System.out.println(e.getErrorCode());
				   System.out.println(e.getSQLState());
				
			}
				
            
            // Each pass reads one object row. When rs.next() returns false the loop ends, and
            // Report0 returns without closing rs, stmt or st.
            while (citaj_slijedeci == false || rs.next()) {	
			i = i +1;

		   // getInt returns 0 for SQL NULL, so a null population sum or bed count is treated as 0.
		   int osoba    = rs.getInt("broj_osoba");
		   int sezonac  = rs.getInt("sezobj");
		   int kreveta    = rs.getInt("brkreveta");
		   
           // Example: a sezobj 3 object with 7 persons is counted as 2, so it gets a 120 container
           // instead of 240.
           if (sezonac == 3) osoba = 2;
           
           
           int kanta       = odredi_kantu_redovni(osoba);
           int kanta_lez   = odredi_kantu_lezajevi(kreveta);
           
        // update objekta
		   int sifpart  = rs.getInt("sifpart");
		   int brojobj    = rs.getInt("brojobj");
		   
		   // Both keys and sizes are ints, so the concatenation yields numeric literals only. It
		   // updates the row just read, identified by sifpart and brojobj within poduzece 1 and oj
		   // 1.
		   strsql =  "UPDATE TOBJEKT " +
		   "   SET kanta_prijedlog =  " + kanta +
		   ", kanta_prijedlog_lezajevi = " + kanta_lez +
		   " WHERE poduzece = 1 " +
		   "   AND oj       = 1 " +
		   "   AND sifpart  =   " + sifpart +
		   "   AND brojobj  =   " + brojobj;
		   
		   
		   // The counter i is printed as progress. A failed update is logged with its SQL and the
		   // loop continues, so the PDF still lists the proposal even though it was not stored.
		   try { 

					 System.out.println(i);
		          st.executeUpdate(strsql); 
	       } catch (SQLException e) {
				e.printStackTrace();
			       	  System.out.println(strsql);
					   System.out.println(e.getErrorCode());
					   System.out.println(e.getSQLState());
				 }

		   
		   
        // one-row table with the computed proposal
			PdfPCell cell = null;
	    	PdfPTable datatable = null;

	    	// A fresh one-column table is built per row, with 5 pt spacing before it.
	    	datatable = getTable1();

	    	datatable.setSpacingBefore(5.0f);
		
			float leading_naslov = 6.0f;
			// Example text: "sifpart = 12 osoba = 3 kanta redovni 120    ležajeva = 0 kanta
			// ležajevi 0".
			cell = new PdfPCell(new Phrase("sifpart = " + sifpart + " osoba = " + osoba + " kanta redovni " + kanta +  "    ležajeva = " + kreveta + " kanta ležajevi " + kanta_lez, times7));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setPaddingTop(leading_naslov);
			cell.setBorder(0);
			datatable.addCell(cell);
		    

	    	document.add(datatable);


	    }

		}
					catch (Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());} 

	    
	}
  
   
   // ---------------------------------------------------------------------------

public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

    
    /**
     * cb and template are set in onOpenDocument; exceptions there are silently ignored.
     */
    PdfContentByte cb;
    PdfTemplate template;
   
    	 BaseFont bf = null;
    	
	
     public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Helvetica is a built-in PDF font, so it is not embedded.
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException e) {
        } catch (IOException e) {
        }
    
    }
  

     /**
      * Draws two empty strings: 4 pt centred near the bottom-left corner and 8 pt right-aligned at
      * x 570.
      */
     public void onEndPage(PdfWriter writer, Document document) {
       cb.beginText();
       
       String potpis = "";
    	   cb.setFontAndSize(bf, 4);
       cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
       
       
       	    String text = "";
       	    cb.setFontAndSize(bf, 8);
	     cb.showTextAligned(Element.ALIGN_RIGHT, text, 570, 18, 0);
	     cb.endText();

	     }
     
 
     public void onCloseDocument(PdfWriter writer, Document document) {
     	      template.beginText();
             template.setFontAndSize(bf, 8);
             // At close the writer's page number is already one past the last page, hence the -1.
             // For three pages this writes "3".
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
     }

}


// -----------------------------------------------------------------------
private int odredi_kantu_redovni(int broj_osoba) {

	   int result = 0;
	   
	   // Maps persons to container size: 1→60, 2–4→120, 5–8→240, 9–12→360, 13–16→480. Any other
	   // value, including 0, negatives and above 16, falls to default 120.
	   switch (broj_osoba) {
	   
	     case 1: result = 60;
	             break;
	      case 2:
	      case 3:	             
	     case 4:
	    	      result = 120;
	           break;
	      case 5:
		      case 6:	             
		     case 7:
		    case 8	:	          
		    	      result = 240;
		           break;
		      case 9:
		      case 10:
		      case 11:
		      case 12:
		    	  result = 360;
		    	  
		         break;
		      case 13:
		      case 14:
		      case 15:
		      case 16:
		    	  result = 480;
		    	  
		         break;
		     default:   result = 120;
		                     
		   }
    	 
       
      
    
	 return result;  
}
// -----------------------------------------------------------------------
private int odredi_kantu_lezajevi(int broj_lezajeva) {

 	   int result = 0;
 	   
 	   // Maps beds to container size: 0→0, 1–4→60, 5–8→120, 9–16→240, 17–24→360. Anything else,
 	   // meaning above 24 or negative, gives 480.
 	   switch (broj_lezajeva) {
 	   
 		   case 0:
 	     	 result = 0;
 	  	           break;
 	     

 	       case 1:
 	     case 2:
 	      case 3:	             
 	     case 4:
 	    	      result = 60;
 	           break;
 	      case 5:
 		      case 6:	             
 		     case 7:
 		    case 8	:	          
 		    	      result = 120;
 		           break;
 		      case 9:
 		      case 10:
 		      case 11:
 		      case 12:
 		      case 13:
 		      case 14:
 		      case 15:
 		      case 16:
 		    	  result = 240;
 		    	  
 		         break;
 	 	     case 17:
 	 	      case 18:	             
 	 	     case 19:
 	 	    case 20	:	          
 	 	     case 21:
 	 	     case 22:
 	 	     case 23:
 	 	     case 24:
 	 	    	      result = 360;
 	 	           break;
 	
 		     default:   result = 480;
 		                     
 		   }
 	    	 
 	       
 	      
 	    
 		 return result;  
 	}

// -----------------------------------------------------------------------
private PdfPTable getTable1() throws BadElementException, DocumentException
{
	// One column taking the full page width between the margins.
	PdfPTable datatable = new PdfPTable(1);
	float headerwidths[] = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidthPercentage(100);
    
return datatable;	
}

// -----------------------------------------------------------------------
	public static void main( String[] args ) {
		   try
		    {
				// The constructor does all the work. A BMException from it is printed and shown in
				// an error dialog.
				Fu09p04_1 m = new Fu09p04_1(args);

				try { m.wait(); } catch(Exception e) { }

		    } catch (BMException e) {e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage());}


	}
  
  
  
}

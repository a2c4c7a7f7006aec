/*
 * Builds a PDF stock-level report for one company, warehouse and year, optionally also writing the
 * rows to a semicolon-separated text file. main reads run parameters from the argument array and
 * settings from IniXml.opcije, creates a uniquely named PDF in the configured directory, registers
 * the page-event footer and hands control to Report0, then closes the document and the connection.
 * Report0 opens the JDBC connection, queries stock rows joined with articles and prices, replaces
 * each price with the one from citaj_cijenu, and writes one table row per article plus a final
 * total row. PageHead repeats the title block and column header on every new page and calls
 * citaj_trgovinu for the warehouse name. All state lives in fields: document and writer are
 * static, and con is opened in Report0 and reused by both lookup methods, so it must exist before
 * they run.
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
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
 * Holds run parameters, current-row values and running totals as mutable fields, so one instance
 * serves one report run; main here is an instance method, so a caller must create an object and
 * call it.
 */
public class Vp05p01_23{

/**
 * Static, so PageHead, Report0 and the page events all write to the same document; a second
 * instance would replace these for every instance.
 */
static com.lowagie.text.Document document = null;
static PdfWriter  writer;
public String databaseDirectory = "";
/**
 * Used as the prefix of the temporary PDF name and in the fallback name built in main.
 */
public String naziv_liste = "Stanje_zalN_";
public String acrobatpath   = "";
public String dbDriver      = "";
public String dbUrl         = "";
public String dbUser        = "";
public String dbPassword    = "";
public String logoFile      = "";
public String logoX         = "";
public String logoY         = "";
public String logoposX      = "";
public String logoposY      = "";
public String logoOfset      = "";
public String fontpath         = "";
public String potpisfontpath   = "";
public String sNameOfPdf       = "";
public String pdfDirectory     = "";
/**
 * Default pattern, replaced in main by the dateFormat setting; Report0 uses it for its
 * SimpleDateFormat instances.
 */
public static String dateFormat = "dd/MM/yyyy";
/**
 * Parsed from logoOfset in main and used as the initial offset of every title table from
 * getTableNaslov.
 */
public float F_logoOfset;
public Connection con;


/**
 * Text filters copied from args[0] to args[6]; poduzece and skladiste are bound as query
 * parameters, and trgovina is only printed in the page header.
 */
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "0";
/**
 * Inclusive numeric ranges from args[7] to args[12], inlined into the stock query as between
 * clauses.
 */
public int    w_artod = 0;
public int    w_artdo = 0;
public int    w_porezod = 0;
public int    w_porezdo = 0;
public int    w_rogrod = 0;
public int    w_rogrdo = 0;
/**
 * When 1, rows whose closing quantity kolzal is 0 are neither printed, exported nor added to
 * totals.
 */
public int    samo_kol = 0;
/**
 * Appended verbatim after a space at the end of the stock query, so it must be a complete SQL tail
 * or empty.
 */
public String w_orderby = "";
public int    w_sifart = 0;
public String w_nazart = "";
public java.util.Date w_ddd =null;   

public int w_sifrogr = 0;
public String w_ambalaza = "";
public int w_sifpor = 0;
public String w_nazmje = "";

public String w_naztrg = "";
public String w_nazprom = "";
/**
 * Values of the current result row, overwritten on every loop iteration in Report0.
 */
public double w_kolinv = 0;
public double w_vriinv = 0;
public double w_kolula = 0;
public double w_vriula = 0;
public double w_kolizl = 0;
public double w_vriizl = 0;
public double w_kolzal = 0;
public double w_vrizal = 0;
public double w_razlcije = 0;
public double w_cijena1 = 0;


public double w_prelula = 0;
public double w_vripula = 0;
public double w_prelizl = 0;
public double w_vripizl = 0;
public double w_razlcije1 = 0;
public double w_razl1 = 0;
public double w_sprelula = 0;
public double w_sprelizl = 0;
/**
 * Running totals, starting at zero and only ever added to, so they are correct for a single run
 * per instance; of these only w_szal is printed.
 */
public double w_skolinv = 0;
public double w_skolula = 0;
public double w_skolizl = 0;
public double w_skolzal = 0;
public double w_skprelula = 0;
public double w_skprelizl = 0;

public double w_sinv = 0;
public double w_sula = 0;
public double w_sizl = 0;
public double w_szal = 0;
public double w_razl = 0;

public int wbrojac = 0;
public int ppppp=0;
public int i = 0;
public double pom_calc = 0;
/**
 * Inclusive ranges for the stored stock value vrizal and quantity kolzal, parsed from args[16] to
 * args[19].
 */
public double w_iznosod=0;
public double w_iznosdo=0;
public double w_kolod=0;
public double w_koldo=0;
/**
 * Export file path taken from args[19]; boutfile becomes true only when this is non-empty, and out
 * is opened only then.
 */
String w_outFile = "";
String rec = "";
BufferedWriter out = null;
boolean boutfile = false;
/**
 * Platform line separator, so exported line endings differ between operating systems.
 */
String CRLF = System.getProperty( "line.separator" );
/**
 * Offset given to each data-row table before it is added; Report0 sets it to 10.
 */
public int w_ofset = 0;
double d_tros = 0;
double d_fakvrije = 0;
double x_euro = 0;
double d_mpcije = 0;

/**
 * Chooses the price source in the row loop: 0 converts the joined tcijene price with Iznosi_old,
 * any other value reads the receipt cost through citaj_cijenu.
 */
int w_citaj_cijenu = 0;

/**
 * Expects at least 22 arguments because Report0 reads args[21]; indexes 7 to 13 must parse as int
 * and 16 to 19 as double, otherwise NumberFormatException stops the run.
 */
public void main (String[] args) {

		w_poduzece      =  args[0] ;
		w_nivo          =  args[1] ;
		w_skladiste     =  args[2] ;
		w_trgovina      =  args[3] ;
		w_godina        =  args[4] ;
		w_status        =  args[5] ;
		w_operater      =  args[6] ;
		w_artod         =  Integer.parseInt(args[7]);
		w_artdo         =  Integer.parseInt(args[8]) ;
		w_porezod       =  Integer.parseInt(args[9]) ;
		w_porezdo       =  Integer.parseInt(args[10]) ;
		w_rogrod        =  Integer.parseInt(args[11]) ;
		w_rogrdo        =  Integer.parseInt(args[12]) ;
		samo_kol        =  Integer.parseInt(args[13]);
		w_orderby       =  args[14] ;          
		w_outFile       =  args[19] ; 
		
		// compareTo returns 0 only for an equal string, so any non-empty path turns the export on.
		if ( w_outFile.compareTo("") != 0) boutfile = true;

        // IniXml must be loaded before opcije is read; if loading fails the error is printed and
        // the reads below fall back to their defaults, mostly "N/A".
        try {
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception e) {
     	  e.printStackTrace();
        }

    	databaseDirectory= hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory= hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath= hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver= hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
    	dbUrl= hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
    	dbUser= hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
    	dbPassword= hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
    	fontpath= hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
    	potpisfontpath= hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");
    	dateFormat= hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    	// pdfDirectory is joined without a separator, so it must end with one; with "out/" and
    	// args[7] "100" this gives "out/Stanje_zalN_-100.pdf", used only if the temporary file
    	// below cannot be created.
    	sNameOfPdf= pdfDirectory+naziv_liste  +"-"+args[7].trim() + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File (naziv_liste);
        try {
        	// createTempFile adds a generated part between prefix and ".pdf" inside pdfDirectory,
        	// so repeated runs never overwrite an earlier report.
        	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
        	sNameOfPdf= pdffile1.getCanonicalPath();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      	}
        logoFile= hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
    	logoX= hr.obradex.util.IniXml.opcije.get("logoX","N/A");
    	logoY= hr.obradex.util.IniXml.opcije.get("logoY","N/A");
    	logoposX= hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
    	logoposY= hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
    	logoOfset= hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");

    	// logoOfset must be numeric; a missing key yields "N/A", parseFloat throws before any try,
    	// and main ends without creating the document.
    	F_logoOfset = Float.parseFloat(logoOfset);

       		try {
       			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
       			document = new com.lowagie.text.Document(PageSize.A4,26,26,25 ,25);
       			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
       			// dodaj footer na svaku stranicu
       			MyPageEvents events = new MyPageEvents();
       			// Registered before open so that onOpenDocument fires and creates the footer
       			// template the later page events rely on.
       			writer.setPageEvent(events);
       			document.addAuthor("Northwind d.o.o.");
       			document.addCreator("Mp/Vp.java ver. 1.04  Vp05p01_23");
       			document.addSubject(hr.obradex.util.Fun.Convert("Stanje zaliha"));
       			// The document must be open before Report0 and PageHead add content.
       			document.open();

    		Report0 (args);

				// Closing fires onCloseDocument, which writes the final page count into the footer
				// template shown on every page.
				document.close();

				try {
					// con is null if Report0 could not connect; the resulting exception is caught
					// here so the PDF path is still passed on.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				String[] ppp = { sNameOfPdf }; 
          		hr.obradex.util.Fun.run(ppp);
   			}
   			catch (Exception e){
   				e.printStackTrace();
   			}
   		} // main end

   		/**
   		 * Parses the arguments again, connects, runs the stock query and writes every row and the
   		 * totals; any exception is printed and ends the report early, after which main still
   		 * closes the document.
   		 */
   		private void Report0 (String args[]){
     		try {
       		  	w_poduzece      =  args[0] ;
       		  	w_nivo          =  args[1] ;
       		  	w_skladiste     =  args[2] ;
       		  	w_trgovina      =  args[3] ;
       		  	w_godina        =  args[4] ;
       		  	w_status        =  args[5] ;
       		  	w_operater      =  args[6] ;
       		  	w_artod         =  Integer.parseInt(args[7]);
       		  	w_artdo         =  Integer.parseInt(args[8]) ;
       		  	w_porezod       =  Integer.parseInt(args[9]) ;
       		  	w_porezdo       =  Integer.parseInt(args[10]) ;
       		  	w_rogrod        =  Integer.parseInt(args[11]) ;
       		  	w_rogrdo        =  Integer.parseInt(args[12]) ;
       		  	samo_kol        =  Integer.parseInt(args[13]);
       		  	w_orderby       =  args[14] ; 
       		  	// args[15] and args[20] are not read here; the four range bounds are trimmed
       		  	// before parsing.
       		  	w_iznosod       =  Double.parseDouble(args[16].trim()); 
       		  	w_iznosdo       =  Double.parseDouble(args[17].trim()); 
       		  	w_kolod         =  Double.parseDouble(args[18].trim()); 
      		  	w_koldo         =  Double.parseDouble(args[19].trim()); 

 				try {
   		  			String databaseDriverName = dbDriver;
   		  			// Loading the driver class registers it with DriverManager; if this or the
   		  			// connection fails, con stays null and prepareStatement below throws into the
   		  			// outer catch.
   		  			Class.forName(databaseDriverName).newInstance();
   		  			con = DriverManager.getConnection( dbUrl, dbUser,dbPassword);
 				} catch (Exception sqle) {
 					sqle.printStackTrace();
 					System.out.println(sqle.getMessage());
 				}
 				// args[21] is expected with the day at positions 0-1, the month at 3-4 and the
 				// year from position 6 on; a shorter string throws
 				// StringIndexOutOfBoundsException.
 				String w_ddd = args[21];
 				String org_dday  = w_ddd.substring(0,2);
 				String org_dmonth = w_ddd.substring(3,5);
 				String org_dyear =w_ddd.substring(6);

 				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
 				JFormattedTextField w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 				w_datumdo.setValue(new Date());
 				String w1_ddd = w_datumdo.getText();
 				w1_ddd.substring(0,2);
 				w1_ddd.substring(3,5);
 				w1_ddd.substring(6);

                // Set before the loop, so every row in this report takes its price from
                // citaj_cijenu.
                w_citaj_cijenu = 1;

        		// Loads the font file named by fontpath with the CP1250 encoding and embeds it in
        		// the PDF.
        		BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
        		Font cour = new Font(wtimes, 4,Font.BOLD);
        		Font cour8 = new Font(wtimes, 8,Font.NORMAL);
        		Font cour10 = new Font(wtimes, 10,Font.NORMAL);
        		Font cour10b = new Font(wtimes, 10,Font.BOLD);

        		// Stock rows t1 are inner-joined to articles t2 and left-joined to prices t3, so
        		// an article without a price row still appears and getDouble returns 0 for the
        		// null cijena1; razlcije1 is the closing quantity at that price minus the booked
        		// value, for example kolzal 10, cijena1 5, vriinv 20, vriula 30, vriizl 15 and the
        		// other terms 0 give 50 - 35 = 15. Company, store and year are bound parameters;
        		// note that siftrg is bound to w_skladiste.
        		String sql ="select t1.sifart             "
        					+",        t1.kolinv               "
			                +",        t1.vriinv               "
			                +",        t1.kolula               "
			                +",        t1.vriula               "
			                +",        t1.kolizl               "
			                +",        t1.vriizl               "
			                +",        t1.kolzal               "
			                +",        t1.vrizal               "
			                +",        t1.razlcije   "

			                +",       t1.prelula    "
			                +",       t1.vripula    "
			                +",       t1.prelizl    "
			                +",       t1.vripizl    "

			                +",       t2.nazart               "
			                +",        t3.datpri              "
			                +",        t3.cijena1              "
			                +",  (t1.kolzal* t3.cijena1)- (t1.vriinv + t1.vriula + vripula -   t1.vriizl- vripizl  + t1.razlcije) as razlcije1"
			                + "  from  tartikli t2 "
			                + ", tzalihe_mp t1"
			                + "        left join tcijene t3   on"
	           		    	+ "                    t3.poduzece = t1.poduzece and"
	           		    	+ "                  t3.siftrg   = t1.siftrg and"
	           		    	+ "                    t3.sifart   = t1.sifart"
     		                + "        where t1.poduzece = ?"
	        		        + " and   t1.siftrg   = ?"
      		                + " and   t1.godzal = ?"
      		                + " and   t1.sifart between "+w_artod+" and "+w_artdo
      		                + " and   t1.poduzece = t2.poduzece "
                            + " and   t1.sifart = t2.sifart "
      		                + " and   t1.vrizal between "+w_iznosod+" and "+w_iznosdo
      		                + " and   t1.kolzal between "+w_kolod+" and "+w_koldo
			                + " and " 
			                + " t2.sifpor  between "+w_porezod+" and "+w_porezdo 
	        		        + " and   t2.sifrogr between "+w_rogrod+" and "+w_rogrdo
	        		        + " "+w_orderby;

				hr.obradex.util.Fun.MyDebug("skracene-zalihe="+sql);
                PreparedStatement stmt = con.prepareStatement(sql);
                stmt.setString(1, w_poduzece.trim());
                stmt.setString(2, w_skladiste.trim());
                stmt.setString(3, w_godina.trim());
                ResultSet rs = stmt.executeQuery();

                // Prints the first page header before any row, so even an empty result produces a
                // titled page.
                PageHead(args); 
                // Two fixed decimals with thousands grouping in the default locale symbols, for
                // example 1234.5 becomes 1,234.50 in an English locale.
                DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
   		        if (boutfile) {
   		        	// The export header has twelve columns, more than the five printed in the PDF
   		        	// row.
   		        	out = new BufferedWriter(new FileWriter(w_outFile));
   		        	String rec = "Artikal"+";"+"Naziv artikla"+";"
   		        	+"Inv. kol."+";"+"Ulaz kol."+";"+"Izlaz kol."+";"+"Stanje kol."+";"+"Zapisnik"+";"
   		        	+"Inv. vr."+";"+"Ulaz. vr."+";"+"Izlaz vr."+";"+"Stanje vr."+";"+"Cijena"
   		        	+CRLF;
   		        	out.write(rec);
   		        }


	            w_ofset = 10;

		        while (rs.next())   {
		        	w_sifart =rs.getInt("sifart");
		        	w_kolinv =rs.getDouble("kolinv");
			        w_vriinv =rs.getDouble("vriinv");
			        w_kolula =rs.getDouble("kolula");
			        w_vriula =rs.getDouble("vriula");
			        w_kolizl =rs.getDouble("kolizl");
			        w_vriizl =rs.getDouble("vriizl");
			        w_kolzal =rs.getDouble("kolzal");
			        w_vrizal =rs.getDouble("vrizal");
			        // Always 0 for every row, so the Zapisnik export column and the w_razl total
			        // are always zero.
			        w_razlcije =0;
			        w_cijena1 =rs.getDouble("cijena1");

			        w_prelula =rs.getDouble("prelula");
			        w_vripula =rs.getDouble("vripula");
			        w_prelizl =rs.getDouble("prelizl");
			        w_vripizl =rs.getDouble("vripizl");
			        w_razlcije1 =rs.getDouble("razlcije1");
			        String d_dat = "";
			        // This local shadows the field of the same name.
			        double x_euro = 0;
			        try {

			        // Turns a datpri text of the form yyyy-MM-dd into dd-MM-yyyy; a null or
			        // shorter value throws, the catch ignores it, and d_dat stays empty.
			        String ddd = hr.obradex.util.Fun.myGetString(rs,"datpri");
    				String dday  = ddd.substring(8);
    				String dmonth = ddd.substring(5,7);
    				String dyear = ddd.substring(0,4);
    				String novi_datum = dday+"-"+dmonth+"-"+dyear;
    				d_dat = novi_datum;
			        } catch (Exception e) {
			        }
			        try {
					// Because Report0 sets w_citaj_cijenu to 1 before the loop, only the else
					// branch runs in this class.
					if (w_citaj_cijenu == 0) {
		  	    		x_euro =hr.obradex.util.Iznosi_old.Iznosi_old (w_cijena1 ,hr.obradex.util.Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
		  	    		w_cijena1 =x_euro;
					} else {
  	    				if (w_sifart  == 100020 ) {
  	    					hr.obradex.util.Fun.MyDebug("aaaaaaa");
  	    				}
  	    				 // Rearranges the report date from args[21] into yyyy-MM-dd, the only form
  	    				 // java.sql.Date.valueOf in citaj_cijenu accepts.
  	    				 String d_ddd = args[21];  
          		   	     String d_dday= d_ddd.substring(0,2);
           		   	     String d_dmonth = d_ddd.substring(3,5);
           		   	     String d_dyear= d_ddd.substring(6);

  	    				 // The joined price is replaced by the latest receipt cost on or before
  	    				 // the report date; when no receipt matches, the result is 0 and the row
  	    				 // value becomes 0, while an exception here leaves the tcijene price.
  	    				 w_cijena1 = citaj_cijenu(w_sifart  ,
           		   	    		 d_dyear+"-"+d_dmonth+"-"+d_dday);
                          }
			        } catch (Exception e) {
			  		   
			        }
             	   // Recomputes the stock value from the chosen price, so the query's vrizal range
             	   // filter applies to the stored value and not to this one.
             	   w_vrizal = w_cijena1 *  w_kolzal;
			        w_nazart  =  rs.getString("nazart");

			        // Checked after reading the row but before drawing and totalling, so skipped
			        // rows add nothing to the totals.
			        if (w_kolzal == 0 && samo_kol == 1)  continue ;

		    		// A new one-row table per article lets fitsPage test each row on its own
		    		// before it is placed.
		    		Table datatable =  getTable();

						datatable.setOffset(-10);
     						com.lowagie.text.Cell cell =new com.lowagie.text.Cell(new Phrase(""+w_sifart,cour10));
     						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     						datatable.addCell(cell);
     						// Spanning three columns makes the name cover widths 30 + 12 + 12,
     						// i.e. 54 percent, so the row has seven columns like the header.
     						cell =new com.lowagie.text.Cell(new Phrase(w_nazart.trim(),cour10));
     						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     						cell.setColspan(3);
     						datatable.addCell(cell);
     						cell =new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_kolzal),cour10));
     						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     						datatable.addCell(cell);
     						cell =new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_vrizal),cour10));
     						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     						datatable.addCell(cell);
     						cell =new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_cijena1),cour10));
     						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     						datatable.addCell(cell);
     						// The offset applied when the row is added is w_ofset, 10.
     						datatable.setOffset( w_ofset);
     						// A row that would not fit with 10 units to spare starts a new page,
     						// and the header is repeated before the row is added.
     						if (!writer.fitsPage( datatable,10))  {
     							document.newPage();
     							PageHead(args);
     						}
     						document.add(datatable);

   		        		    if (boutfile) {
   		        		    	// Writes all twelve fields with a trailing semicolon, using the
   		        		    	// same grouped two-decimal format as the PDF.
   		        		    	out.write( w_sifart+";"+ w_nazart.trim()+";"
   		        		    	+f_cijena.format( w_kolinv)+";"+f_cijena.format( w_kolula)+";"+f_cijena.format( w_kolizl)+";"+f_cijena.format( w_kolzal)+";"+f_cijena.format( w_razlcije)+";"
   		        		    	+f_cijena.format( w_vriinv)+";"+f_cijena.format( w_vriula)+";"+f_cijena.format( w_vriizl)+";"+ f_cijena.format(w_vrizal)+";"+f_cijena.format( w_cijena1)+";");
   		        		    	out.write(CRLF);
   		        		    }

       			     		w_sinv += w_vriinv;
       			     		w_sula +=  w_vriula;
       			     		w_sizl += w_vriizl;
       			     		// Equals the row value from the recomputed w_vrizal, and is the only
       			     		// total shown in the PDF.
       			     		w_szal += w_kolzal * w_cijena1;
   			     		    w_razl += w_razlcije;
       			     		w_razl1 += w_razlcije1;
       			     		w_sprelula += w_vripula;
       			     		w_sprelizl += w_vripizl;
       			     		w_skolinv += w_kolinv;
       			     		w_skolula += w_kolula;
       			     		w_skolizl += w_kolizl;
       			     		w_skolzal += w_kolzal;
       			     		w_skprelula += w_prelula;
       			     		w_skprelizl += w_prelizl;

		        }

      			// Uses the header grid so that w_szal lands under "Stanje vr.": the label spans
      			// columns 1-2, columns 3-5 stay empty, the sum fills column 6 and column 7 is
      			// empty.
      			Table zagtable1 =  getTableZaglavlje1();
      					Cell cellz2 =new com.lowagie.text.Cell(new Phrase(" ",cour10b));
      					zagtable1.setOffset(0);
      					cellz2=new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("UKUPNO  "),cour10b));
      					cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      					cellz2.setColspan(2);
      					zagtable1.addCell(cellz2);
      					cellz2 =new com.lowagie.text.Cell(new Phrase("",cour8));
      					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					zagtable1.addCell(cellz2);
      					cellz2 =new com.lowagie.text.Cell(new Phrase("",cour8));
      					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					zagtable1.addCell(cellz2);
      					cellz2 =new com.lowagie.text.Cell(new Phrase("",cour8));
      					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					zagtable1.addCell(cellz2);
      					cellz2 =new com.lowagie.text.Cell(new Phrase(f_cijena.format( w_szal),cour8));
      					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					zagtable1.addCell(cellz2);
       					cellz2 =new com.lowagie.text.Cell(new Phrase("",cour8));
      					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      					zagtable1.addCell(cellz2);
     				    // The total row is tested without extra margin; if it doesn't fit, it goes
     				    // on a new page after a fresh header.
     				    if (!writer.fitsPage(zagtable1)) {
     			       		document.newPage();	
     						PageHead(args);
     				    }
     				    document.add(zagtable1);

                rs.close();
            stmt.close();
   				if (boutfile) {
   					out.close();
   				}
   			} catch (Exception e){
     			e.printStackTrace();
   			}
		}

		/**
		 * Seven-column borderless grid with relative widths 10, 30 and five times 12, summing to
		 * 100 and stretched to the full text width; data rows and the header share it so columns
		 * line up.
		 */
		private Table getTable()
    			throws BadElementException, DocumentException {
    		Table datatable = new Table(7);
    		datatable.setPadding(0);
    		datatable.setSpacing(6);
       		float[] headerwidths =  { 10,30,12,12,12,12,12}; 
    		datatable.setWidths(headerwidths);    
    		datatable.setWidth(100);                        // percentage
    		datatable.setAutoFillEmptyCells(true);
    		datatable.setBorderWidth(0);
    		datatable.setDefaultCellBorder(0);

    		datatable.setDefaultRowspan(1);
    		return datatable;

   		}

   		/**
   		 * Single full-width column for title lines, starting at F_logoOfset; PageHead changes the
   		 * offset to -10 for every line after the first.
   		 */
   		private Table getTableNaslov()
   				throws BadElementException, DocumentException {
   			Table datatable = new Table(1);
   			datatable.setPadding(1);
   			datatable.setSpacing(0);
   			datatable.setOffset( F_logoOfset);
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
		 * Same column layout as getTable but with a 0.1 border; value 3 combines Rectangle.TOP and
		 * Rectangle.BOTTOM, drawing only horizontal lines for the header and total rows.
		 */
		private Table getTableZaglavlje1()
   			throws BadElementException, DocumentException {
			Table datatable = new Table(7);
    		datatable.setPadding(0);
    		datatable.setSpacing(6);

       		float[] headerwidths =  { 10,30,12,12,12,12,12}; 
    		datatable.setWidths(headerwidths);    
    		datatable.setWidth(100);                        // percentage
    		datatable.setAutoFillEmptyCells(true);
    		datatable.setBorderWidth(0.1f);
    		datatable.setBorder(3);
    		datatable.setDefaultCellBorder(3);
			return datatable;
 
		}

		/**
		 * Adds the title, the article, tax and goods-group ranges from args[7] to args[12], the
		 * warehouse line and the column header; it needs con open because it queries the warehouse
		 * name on every call, and errors are only printed.
		 */
		private void PageHead(String[] args){
			try {
        		BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
        		Font cour = new Font(wtimes, 4,Font.BOLD);
        		Font cour10 = new Font(wtimes, 10,Font.NORMAL);
          		Font cour10b = new Font(wtimes, 10,Font.BOLD);
        		Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD);

       			PdfContentByte cb = writer.getDirectContent();

         		Table tablenaslov = getTableNaslov();
         		Cell cellnaslov = new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("STANJE ZALIHA - KRATKO PO "+ " NABAVNIM CIJENAMA "),cour_naslov_b));
         		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         		tablenaslov.addCell(cellnaslov);
         		document.add(tablenaslov);
 
 				tablenaslov = getTableNaslov();
         		cellnaslov = new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()),cour10));
         		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         		tablenaslov.addCell(cellnaslov);
         		tablenaslov.setOffset(-10);
         		document.add(tablenaslov);

 				tablenaslov = getTableNaslov();
         		cellnaslov = new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()),cour10));
         		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         		tablenaslov.addCell(cellnaslov);
         		tablenaslov.setOffset(-10);
         		document.add(tablenaslov);

 				tablenaslov = getTableNaslov();
         		cellnaslov = new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()),cour10));
         		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         		tablenaslov.addCell(cellnaslov);
         		tablenaslov.setOffset(-10);
         		document.add(tablenaslov);

 				// Refreshes w_naztrg before the warehouse line; it runs once per page.
 				citaj_trgovinu();
 				tablenaslov = getTableNaslov();
         		// Shows args[3] as the code, while the name comes from the lookup by w_skladiste.
         		cellnaslov = new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("SKLADI[TE: "+args[3].trim()+"  "+w_naztrg),cour10));
         		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
         		tablenaslov.addCell(cellnaslov);
         		tablenaslov.setOffset(-10);
         		document.add(tablenaslov);

        		// Cell widths 1 + 3 + 1 + 1 + 1 fill exactly the seven columns that each data row
        		// also uses.
        		Table zagtable1 =  getTableZaglavlje1();
        		Cell cellz =new com.lowagie.text.Cell(new Phrase(" ",cour10b));
      		   	cellz =new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Artikal"),cour10b));
      		   	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       			zagtable1.addCell(cellz);
       			cellz =new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert(" Naziv artikla"),cour10b));
       			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       			cellz.setColspan(3);
       			zagtable1.addCell(cellz);
       			cellz =new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Stanje kol."),cour10b));
       			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       			zagtable1.addCell(cellz);
       			cellz =new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Stanje vr."),cour10b));
       			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       			zagtable1.addCell(cellz);
       			cellz =new com.lowagie.text.Cell(new Phrase(hr.obradex.util.Fun.Convert("Cijena"),cour10b));
       			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       			zagtable1.addCell(cellz); 
       			zagtable1.setOffset(0);
     		    document.add(zagtable1); 

			} catch (Exception e){
				e.printStackTrace();
			}
		}

    /**
     * Footer writer: each page gets a small text line and "Strana n /", and the total page count
     * is drawn once into a shared template that every page references.
     */
    private class MyPageEvents extends PdfPageEventHelper{

    	PdfContentByte cb;
      	PdfTemplate template;
      	BaseFont bf = null;
      	public void onOpenDocument(PdfWriter writer, Document document) {
      		try {
      			// Uses the built-in Helvetica with CP1252, not embedded; if creation throws, bf
      			// and template stay null.
      			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
      			cb = writer.getDirectContent();
      			// One 50 by 50 template shared by all pages, filled only when the document closes.
      			template = cb.createTemplate(50, 50);

          	} catch (DocumentException de) {
          	} catch (java.io.IOException ioe) {
          	}
      	}
    	public void onEndPage(PdfWriter writer, Document document) {
                cb.beginText();
                String potpis = "Northwind Software";
                cb.setFontAndSize(bf, 4);
        		// Coordinates are points from the lower-left page corner: centred at x 24, y 14, 4
        		// pt high.
        		cb.showTextAligned(Element.ALIGN_CENTER, potpis,24,14,0);

        		int pageN = writer.getPageNumber();
        		String text = "Strana   " + pageN + "  /  ";
        		cb.setFontAndSize(bf, 8);

        		// Right-aligned so the text ends at x 534, exactly where the template with the
        		// total page count is placed.
        		cb.showTextAligned(Element.ALIGN_RIGHT, text,534,18,0);
        		cb.endText();
        		// ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
        		cb.addTemplate(template,534,18  );

    	}
	 	public void onCloseDocument(PdfWriter writer, Document document) {
	 		template.beginText();
	 		template.setFontAndSize(bf, 8);
	 		// At close the writer already counts the next, unused page, hence the minus one: after
	 		// three pages it reports 4 and "3" is written.
	 		template.showText(String.valueOf(writer.getPageNumber() - 1));
	 		template.endText();
	 	}
	}

		/**
		 * Reads the warehouse name into w_naztrg by company and w_skladiste; always returns true,
		 * and on a query error leaves w_naztrg unchanged.
		 */
		private boolean citaj_trgovinu() {

			try {
           		String sql =  "select t1.nazskla "
           			+ " from tskladis t1 "
           			+ " where t1.poduzece = ?"
           			+ " and   t1.sifskla   = ?";

           		PreparedStatement stmt_read = con.prepareStatement(sql);
           		stmt_read.setString(1, w_poduzece.trim());
           		stmt_read.setString(2, w_skladiste.trim());
           		ResultSet rs = stmt_read.executeQuery();

           		boolean any_record = rs.next();
           		if (  any_record )  {
           				try {
           		        	// substring(0,35) throws for names shorter than 35 characters, and the
           		        	// catch then keeps the whole name, so a 20-character name stays whole
           		        	// and a 50-character one is cut to 35.
           		        	w_naztrg = rs.getString("nazskla").substring(0,35);
           		     	} catch (Exception sqle) {
           		       		w_naztrg = rs.getString("nazskla");
           		   		}
           		} else w_naztrg = "Skladi\u0161te misteriozno nestalo!";

           		rs.close();
          		stmt_read.close();
			} catch (Exception sqle) {
          		sqle.printStackTrace();
          		System.out.println(sqle.getMessage());
			}
			return true;
		}

		/**
		 * Returns the cost from the most recent receipt line for the article in the current
		 * warehouse dated on or before p_datpri, or 0 when none matches or any step fails;
		 * p_datpri must be yyyy-MM-dd or java.sql.Date.valueOf throws and 0 is returned.
		 */
		private double citaj_cijenu(long p_sifart, String p_datpri) {
			double w_result = 0;
			double d_tros =0;
			double d_fakvrije = 0;
			double x_euro = 0;
			double d_mpcije = 0;
			try {
			// Keeps only lines with positive mpcije and jnabvrije, formula other than 8 and a
			// document type whose dalicije is 0; ordering by datpri and then bropri descending
			// makes the first row the newest receipt.
			String sql ="select "
			           +"           t1.sifart,              "
			           +"           t1.datpri,              "
			           +"           t1.bropri,              "
			           +"           t1.brstapri,            "
			           +"           t1.mpcije,              "
			           +"           t1.jrabat,              "
			           +"           t1.jmpmarza,            "
			           +"           t1.vporez ,        "
			           +"           t1.fakcije    ,         "
			           +"           t1.jporez     ,         "
			           +"           t1.jfakvrije  ,         "
			           +"           t1.jnabvrije  ,         "
			           +"           t1.jmpvrije   ,         "
			           +"           t1.pet        ,         "
			           +"           t1.vpet       ,         "
			           +"           t1.jtros1       ,         "
			           +"           t1.jtros2       ,         "
			           +"           t1.jtros3           "
			           + " from tprista_vp t1, tprigla_vp t2, tvrprom t3 "
			           + " where t1.poduzece = ?"
			           + " and  t1.sifskla = ?"
			           + " and  t1.formula <> 8"
			           + " and  t1.mpcije > 0 "
			           + " and  t1.jnabvrije > 0 "
			           + " and  t1.poduzece = t2.poduzece "
			           + " and  t1.sifart =  "+p_sifart
			           + " and  t1.datpri <=  '"+  java.sql.Date.valueOf(p_datpri) + "'"
			           + " and  t1.sifskla = t2.sifskla "
			           + " and  t1.godpri = t2.godpri "
			           + " and  t1.bropri = t2.bropri "
			           + " and  t3.poduzece = t2.poduzece "
			           + " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 "
			           +" order by sifart asc , datpri desc, bropri desc";
	    			PreparedStatement stmt = con.prepareStatement(sql);
	    			stmt.setString(1, w_poduzece.trim());
	    			stmt.setString(2, w_skladiste.trim());
	    			ResultSet rs = stmt.executeQuery();
	    			// Only the first row is used; with no rows w_result stays 0.
	    			if (rs.next())   {
	    				if (hr.obradex.util.Fun.myGetInt(rs,"sifart") == 3590007  ) {
	    					hr.obradex.util.Fun.MyDebug("aaaaaaaaaa");
	    				}
	     			    String ddd2 ="";
			      	 	String dday2 ="";
			      	 	String dmonth2 ="";
			      	 	String dyear2 ="";

			      	 	String d_dat = "";
	 	    			try {
				      	 	ddd2 = hr.obradex.util.Fun.myGetString(rs,"datpri");
		  	    			dday2  = ddd2.substring(8);
		  	    			dmonth2 = ddd2.substring(5,7);
		  	    			dyear2 = ddd2.substring(0,4);
		  	    			String novi_datum = dday2+"-"+dmonth2+"-"+dyear2;
		  	    			d_dat = novi_datum;
	 	    			} catch (Exception e) {
	 	    				 
	 	    			}
		    			 // Example: jnabvrije 8.00 and costs 0.5, 0.3 and 0.2 give 9.00, which is
		    			 // passed to Iznosi_old together with the receipt date and w_godina.
		    			 d_tros = hr.obradex.util.Fun.myGetDouble(rs,"jtros1") 
		      			 +  hr.obradex.util.Fun.myGetDouble(rs,"jtros2") 
		      			 +  hr.obradex.util.Fun.myGetDouble(rs,"jtros3");
		    			d_fakvrije = hr.obradex.util.Fun.myGetDouble(rs,"jnabvrije");
		      	 	x_euro =hr.obradex.util.Iznosi_old.Iznosi_old ( hr.obradex.util.Fun.myGetDouble(rs,"jmpmarza"),hr.obradex.util.Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
		      	 	d_mpcije = hr.obradex.util.Iznosi_old.Iznosi_old ( hr.obradex.util.Fun.myGetDouble(rs,"mpcije"),hr.obradex.util.Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

	    			    w_result =hr.obradex.util.Iznosi_old.Iznosi_old ( d_fakvrije + d_tros ,hr.obradex.util.Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

	    			}
	    			rs.close();
	    			stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return w_result;
 

		}

}

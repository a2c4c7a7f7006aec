/*
 * Builds a PDF of the best-selling articles per store over a date range, with an average margin
 * per article, and passes the finished file to Fun.run. main reads filters from positional
 * arguments and settings from IniXml, creates a temporary PDF in the configured directory and
 * calls Report0. Report0 opens the database connection, runs one grouped sales query and walks its
 * rows store by store. For each printed row it calls citaj_marzu, which reads per-unit margin, tax
 * and pet from receipts into fields; PageHead prints the filter header and, through
 * citaj_trgovinu, the name of the current w_siftrg store. The static document and writer, the
 * connection and the filter and date fields are shared state, and MyPageEvents adds a footer
 * reading page N / total.
 */
package hr.obradex.mpvp.mp70p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Mp70p02_4
 * poziv :  java Mp70p02_4 w_poduzece w_nivo w_skladiste w_trgovina w_godina
 *                         w_status  w_operater
 *                         w_pluod   w_pludo
 *                         w_porezod w_porezdo
 *                         w_rogrod  w_rogrdo
 *                         w_datumod w_datumdo
 *                         w_trgod   w_trgdo
 *                         w_brojstart w_brojstop
 *
 * sort (args[20]):
 * sort=0  po trgovini, šifri artikla
 * sort=1  po trgovini, količini
 * sort=2  po trgovini, vrijednosti
 */

public class Mp70p02_4 {
	  /**
	   * Static so the page-building methods and the page events share one document and writer;
	   * main creates both before Report0 runs.
	   */
	  static Document document=null;
	  static PdfWriter writer;
    
	  public  String  databaseDirectory ="";
	  public  String  sNameOfPdf ="";
	  public  String  acrobatpath ="";
	  public  String  pdfDirectory ="";
	  public  String  dbDriver ="";
	  public  String  dbUrl ="";
      public  String  dbUser ="";
      public  String  dbPassword ="";
	  public  String  logoFile ="";
	  public  String  logoX ="";
	  public  String  logoY ="";
	  public  String  logoposX ="";
	  public  String  logoposY ="";
	  public  String  logoOfset ="";
	  public  String  fontpath ="";
	  public  String  potpisfontpath ="";
	   /**
	    * Parsed from the logoOfset setting in main and used as the starting offset of title
	    * tables, though PageHead sets -10 on every title table it adds.
	    */
	   public  float   F_logoOfset ;

	  /**
	   * Opened in Report0 and reused by citaj_trgovinu and citaj_marzu; main closes it after the
	   * document is closed.
	   */
	  public  Connection con;
	  /**
	   * Prefix for the temporary PDF file created in pdfDirectory.
	   */
	  public	  String naziv_cjenika = "Rek_prometa_z05_";
	  public	  String     w_poduzece   = "0";
	  public	  String     w_nivo       = "0";
	  public	  String     w_skladiste  = "0";
 	  public	  String     w_trgovina   = "0";
	  public	  String     w_godina     = "0";
	  public	  String     w_status     = "0";
	  public	  String     w_operater   = "0";
	  public	  String     w_pluod      = "0";
	  public	  String     w_pludo      = "0";
	  public	 int      w_porezod    =  0;
	  public	 int      w_porezdo    =  0;
	  public	  int      w_rogrod     =  0;
	  public	  int      w_rogrdo     =  0;
	  public      String     w_orderby    = "";
      public      String     w_plu        = "";
      public      int      w_sifrogr     =  0;
      public      int      w_sifpor      =  0;
      public  String        w_ddd  = "";
      public  String        w_dday  = "";
      public  String        w_dmonth = "";
      public  String        w_dyear  = "";
      public     int      w_trgod = 0;
      public     int      w_trgdo = 0;
      public     int      w_brojst   = 0;
      public     int      w_brojstdo = 0;	  
	  public	  String     w_nazmje     = "";
	  public	  String     w_naztrg     = "";
	  public	  String     w_nazart     = "";
	  public	  String     w_naziv_kase = "";
	  public	  String     w_barcode    = "";
	  public	  String     w_plu_old    = "";
	  public	  double     w_pstp         = 0;
      public      int        wbrojac      = 0;
      public      int        ppppp        = 0;
      /**
       * Shared row counter: after the rank skip it holds the number of rows passed over in the
       * current store, and each printed row adds one, so it equals the rank of the last printed
       * row.
       */
      public      int        i            = 0;
      public      double     pom_calc     = 0;
      public      double     w_posto_marze= 0;
      /**
       * w_pet and w_porez are per-unit values for the article last read by citaj_marzu, which
       * resets both to 0 for each article.
       */
      public      double        w_pet        = 0;
      public      double        w_porez     = 0;
      String         ddd     ="";
      String         dday    ="";
      String         dmonth  ="";
      String         dyear   ="";
      String         ddd_1   ="";
      String         dday_1  ="";
      String         dmonth_1="";
      String         dyear_1 ="";
      /**
       * Store code of the rows being printed; 0 means no row has been read yet, which Report0 uses
       * to detect the first row.
       */
      int             w_siftrg = 0;
      /**
       * Default order, kept only when sort is not 0, 1 or 2; it orders by value alone, so the rows
       * of one store need not come together.
       */
      String          w_order       =" order by vrijednost desc" ;
      String          w_order_opis  =" sort po vrijednosti " ;
      /**
       * Set from args[20] in Report0; stays 0 when that argument is missing or not a number.
       */
      int             sort=0;
 /**
  * Called on an instance with positional arguments: 0-12 fill the w_ fields in order, 13-14 are
  * the from and to dates, 15-16 the store range, 17-18 the first and last rank per store, 20 the
  * sort and 21-26 the three subgroup ranges.
  */
 public void main(String args[]) {

           w_poduzece  = args[0];
           w_nivo      = args[1];
           w_skladiste = args[2];
           w_trgovina  = args[3];
           w_godina    = args[4];
           w_status    = args[5];
           w_operater  = args[6];
           w_pluod     = args[7];
           w_pludo     = args[8];
           w_porezod   = Integer.parseInt(args[9]);
           w_porezdo   = Integer.parseInt(args[10]);
           w_rogrod    = Integer.parseInt(args[11]);
           w_rogrdo    = Integer.parseInt(args[12]);
           // The rank window is set only here, so Report0 relies on main having run first.
           w_brojst    = Integer.parseInt(args[17]);
           w_brojstdo  = Integer.parseInt(args[18]);
           
        // A failure to load the settings is only printed, and execution goes on to the option
        // reads below.
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
			
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		
		 // Fallback name built from args[7]; it is kept only if the temporary file below cannot be
		 // created.
		 sNameOfPdf =  pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		  
		 File pdffile3        =new File( pdfDirectory);
		 File pdffile1        =new File( naziv_cjenika);
		  
		  try {
			  // createTempFile puts a unique part between the prefix and .pdf, so repeated runs in
			  // the same directory do not overwrite each other's output.
			  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			  sNameOfPdf =  pdffile1.getCanonicalPath();
				}
			catch (Exception sqle) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  		}   
		logoFile = IniXml.opcije.get("logoFile", "N/A");	
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing logoOfset key leaves N/A here, which Float.parseFloat rejects with
		// NumberFormatException outside any try, so main ends before a document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
			  try {
		      // A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
		      document = new Document(PageSize.A4,26f,26f,25f,25f);
			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				MyPageEvents events = new MyPageEvents();
			    // The events are registered before open so that onOpenDocument runs and sets up
			    // the footer font and template.
			    writer.setPageEvent(events);
		         document.addAuthor("Acme Software d.o.o.");
		         document.addCreator("Mp/Vp.java ver. 1.04");
		         document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
		  	  document.open();
			  // Report0 catches its own exceptions, so the document and the connection are still
			  // closed when the report stops part way.
			  Report0(args);
				document.close();
			    try
			    	{
			    	  // con is null if connecting failed; the resulting exception is caught here,
			    	  // so the file is still passed on below.
			    	  con.close();
			    	}
					catch (Exception  sqle) {
			      		sqle.printStackTrace();
			      		System.out.println(sqle.getMessage());
			      		}
			    String ppp[] = { sNameOfPdf };
			    Fun.run( ppp );
			 }
			catch (Exception e) {
			      e.printStackTrace();
			    }
  }
 /**
  * Reads the filters again from args, picks the sort order, runs the grouped sales query and
  * writes one row per article, a totals row per store and one for all stores. Rows are read with a
  * lookahead: vecNaRedu marks that the cursor already stands on an unprocessed row, so the loop
  * must not call next again.
  */
 private void Report0(String[] args) {
	 
try {
	  boolean boProlaz=true;
	  w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_pluod     = args[7];
      w_pludo     = args[8];
      w_porezod   = Integer.parseInt(args[9]);
      w_porezdo   = Integer.parseInt(args[10]);
      w_rogrod    = Integer.parseInt(args[11]);
      w_rogrdo    = Integer.parseInt(args[12]);
      ddd=args[13].trim(); 
      // Dates are cut by position: day at 0-1, month at 3-4, year from 6, so 15.03.2024 gives 15,
      // 03 and 2024; a shorter string throws and ends the report through the outer catch.
      dday     = ddd.substring(0, 2);
      dmonth    = ddd.substring(3, 5);
      dyear    = ddd.substring(6);
      ddd_1=args[14].trim(); 
      dday_1     = ddd_1.substring(0, 2);
      dmonth_1    = ddd_1.substring(3, 5);
      dyear_1   = ddd_1.substring(6);
      w_trgod    = Integer.parseInt(args[15]);
      w_trgdo   = Integer.parseInt(args[16]);
      try {
    	  // A missing or non-numeric args[20] throws inside this try and is ignored, so sort keeps
    	  // its earlier value.
    	  sort    = Integer.parseInt(args[20].trim());
	  } catch (Exception e) {
		  
	  }
     
      // Sorts 0 to 2 all order by store first, which the store-break logic below depends on;
      // within a store they order by article code, by quantity descending or by value descending.
      if (sort==0){
			w_order = " order by t1.siftrg asc, sifart asc";
			w_order_opis=" Sort po trgovini , šifri artikla ";
				}
     if (sort==1){
					w_order = " order by t1.siftrg asc, kolicina desc";
					w_order_opis=" Sort po trgovini, količini";
				}
  if (sort==2){
					w_order = " order by t1.siftrg asc, vrijednost desc";
					w_order_opis=" Sort po trgovini,  vrijednosti";
	  }
		
	try {
	      String	databaseDriverName = dbDriver;
	      
	      // Loading the class registers the JDBC driver with DriverManager. A failure here is only
	      // printed, con stays null and the first prepareStatement below throws into the outer
	      // catch.
	      Class.forName(databaseDriverName).newInstance();
		 
		  con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		    
		}
		catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		}    
		
			// The font at fontpath is embedded with Cp1250 encoding so letters such as č and š
			// print; PageHead builds its own copy on each call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		        Font times8norm = new Font(wtimes, 8, Font.NORMAL);
		        Font times8bnorm = new Font(wtimes, 4, Font.BOLD);

		        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		        Font cour_bold = new Font(wtimes, 12, Font.BOLD);
	
					  
			  Table datatable = null;
			  
			  String sql = "";
			  
  // One row per store and article with value and quantity summed over the date range; the 18
  // parameters are company, year, store range, article range, tax range, group range, three
  // subgroup ranges and the two dates, and the chosen order follows the group by.
  sql = "select  t1.siftrg , "+
		  "  t1.sifart , "+
		  "  sum(t1.vrijednost ) as vrijednost, "+
		  " sum(t1.kolicina ) as kolicina, "+
		  " t2.nazart "+
		  " from tpluret t1, tartikli t2 "+
		  " where t1.poduzece = ? "               +
		  " and  t1.godina = ? "                +
		  " and  t1.poduzece = t2.poduzece "                  +
		  " and  t1.sifart = t2.sifart "                      +
		  " and  t1.siftrg  between ? and ? " +
		  " and  t1.sifart  between ? and ? " +
		  " and  t2.sifpor  between ? and ? " +
		  " and  t2.sifrogr between ? and ? " +
		  " and t2.sifrogr1 between ? and ? " +
		  " and t2.sifrogr2 between ? and ? " +
		  " and t2.sifrogr3 between ? and ? " +
		  " and  t1.datz  between ? and ? " +
    	  " group by t1.siftrg ,t1.sifart,t2.nazart "+w_order;
	 
	    Fun.MyDebug(sql);
		    PreparedStatement  stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    stmt.setString(2, w_godina.trim());
		    stmt.setInt(3, w_trgod);
		    stmt.setInt(4, w_trgdo);
		    stmt.setString(5, w_pluod);
		    stmt.setString(6, w_pludo);
		    stmt.setInt(7, w_porezod);
		    stmt.setInt(8, w_porezdo);
		    stmt.setInt(9, w_rogrod);
		    stmt.setInt(10, w_rogrdo);
		    // Bounds for sifrogr1, sifrogr2 and sifrogr3 are bound straight from args[21] to
		    // args[26] as strings.
		    stmt.setString(11, args[21]);
		    stmt.setString(12, args[22]);
		    stmt.setString(13, args[23]);
		    stmt.setString(14, args[24]);
		    stmt.setString(15, args[25]);
		    stmt.setString(16, args[26]);
		    // 15.03.2024 becomes Date.valueOf("2024-03-15"); valueOf throws
		    // IllegalArgumentException when the parts do not form a yyyy-mm-dd date.
		    stmt.setDate(17, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
		    stmt.setDate(18, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
		    ResultSet rs = stmt.executeQuery();
		    DecimalFormat f_cijena    = new DecimalFormat("###,##0.00");	
		    // Every amount, quantity and percent uses this format with three decimals and
		    // grouping, e.g. 1234.5 prints as 1,234.500 in a locale that groups with commas.
		    DecimalFormat f_cijena3    = new DecimalFormat("######,##0.000");
		    Cell cell = null;
		    // Gap above the first table only; it drops to 0 after the first detail row so later
		    // rows stack directly.
		    float w_ofset=5;
		    // The w_ sums cover one store and are reset at each store break; the w1_ sums run over
		    // all stores for the last line.
		    double w_suma      = 0;
		    double w_suma_m    = 0;
		    double w_suma_por  = 0;
		    double w_suma_pet  = 0;
		    double w1_suma      = 0;
		    double w1_suma_m    = 0;
		    double w1_suma_por  = 0;
		    double w1_suma_pet  = 0;
		    w_siftrg =0;
		    // Set when a lookahead read has already moved the cursor onto a row of another store,
		    // so the loop condition skips rs.next and that row is processed next.
		    boolean vecNaRedu = false;
		  
		     while (vecNaRedu || rs.next())
		     {
		    	 vecNaRedu = false;
		    	
		    	 // First row of the whole result: it sets the store, skips the ranks below
		    	 // w_brojst and prints the page head.
		    	 if (w_siftrg ==0){
		    		 w_siftrg = Fun.myGetInt(rs,"siftrg");
		    		 // Example with w_brojst 3: the loop below advances two rows, leaving i at 2
		    		 // and the cursor on the store's third row; with w_brojst 0 or 1 it does not
		    		 // advance and i stays 0.
		    		 i=0;
		    		 // skip to the starting rank within the store
		    		 for (i=0;i<(w_brojst-1);i++) if (!rs.next() || (vecNaRedu = (w_siftrg!=Fun.myGetInt(rs,"siftrg")))) break;
		    		 // The store ended before rank w_brojst; the next store's row is processed
		    		 // again without advancing the cursor.
		    		 if (vecNaRedu) continue;
		    		 // The data ended during the skip, so no row of this store is printed and only
		    		 // the totals after the loop are written.
		    		 if (i<(w_brojst-1)) break;
		    		 // If the store has fewer rows than w_brojst, the skip stops on the next
		    		 // store's first row, which is handled again as a store break, and no head is
		    		 // printed here.
		    		 if (w_siftrg==Fun.myGetInt(rs,"siftrg")) PageHead(args);	 
		    	 }
		    	 // Store change: the previous store's totals are written, the sums reset, and the
		    	 // new store is skipped to its starting rank and given a new page and head.
		    	 if (w_siftrg !=Fun.myGetInt(rs,"siftrg") ){
		    		 datatable = getTable();
				    	datatable.setOffset(w_ofset);
				    	datatable.setBorderWidth(0.1f);
				    	datatable.setBorder(1);
				    	 cell = null;
				    	  cell = new Cell(new Phrase("",cour10));
				    	  cell.setHorizontalAlignment(0);
				    	  datatable.addCell(cell);
				    	  cell = new Cell(new Phrase("U K U P N O TRGOVINA ",cour10));
				    	  cell.setHorizontalAlignment(0);
				    	  cell.setColspan(2);
				    	  datatable.addCell(cell);
				    	  cell = new Cell(new Phrase(f_cijena3.format(w_suma),cour10));
				    	  cell.setHorizontalAlignment(2);
				    	  datatable.addCell(cell);
				    	  cell = new Cell(new Phrase(f_cijena3.format(w_suma_m),cour10));
				    	  cell.setHorizontalAlignment(2);
				    	  datatable.addCell(cell);
				    	  double posto=0;
				    	  try {
				    		   // Percent is margin over value less tax, pet and margin, e.g. value
				    		   // 125, tax 25, pet 0 and margin 20 give 20 / 80 * 100 = 25. With
				    		   // all sums zero the denominator is 0, and double division then
				    		   // yields NaN or infinity instead of throwing.
				    		   posto = (w_suma_m / ( w_suma-w_suma_por-w_suma_pet-w_suma_m)*100);
				    		   posto = Fun.round(posto, 2);
						} catch (Exception ep) {
							posto=0;
						}
				    	  cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
				    	  cell.setHorizontalAlignment(2);
				    	  datatable.addCell(cell);
				    	  document.add(datatable);
				    	  
		    		 // Only the store sums are reset; the w1_ sums keep running for the grand
		    		 // total.
		    		 w_suma      = 0;
		    		 w_suma_m    = 0;
		    		 w_suma_por  = 0;
		    		 w_suma_pet  = 0;
							w_siftrg = Fun.myGetInt(rs,"siftrg");
							i=0;
							// Same rank skip as for the first row, using i and vecNaRedu the same
							// way.
							for (i=0;i<(w_brojst-1);i++) if (!rs.next() || (vecNaRedu = (w_siftrg!=Fun.myGetInt(rs,"siftrg")))) break;
							if (vecNaRedu) continue;
							if (i<(w_brojst-1)) break;
							// When the skip reaches another store, that row is handled again as a
							// store break.
							if (w_siftrg==Fun.myGetInt(rs,"siftrg")) document.newPage();
							// PageHead reads w_siftrg, so it must follow the assignment above to
							// print the new store's name.
							PageHead(args);
		    	 }
				// Each detail row is its own six-column table so it can be checked with fitsPage
				// before it is added.
				datatable = getTable();
				      	datatable.setOffset(w_ofset);

				      	 cell = null;
				      	  cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),cour10));
				      	  cell.setHorizontalAlignment(0);
				      	  datatable.addCell(cell);

				      	  cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(),cour10));
				      	  cell.setHorizontalAlignment(0);
				      	  datatable.addCell(cell);

				      	  cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")),cour10));
				      	  cell.setHorizontalAlignment(2);
				      	  datatable.addCell(cell);

				      	  cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")),cour10));
				      	  cell.setHorizontalAlignment(2);
				      	  datatable.addCell(cell);

				      	double kolicina       = Fun.myGetDouble(rs,"kolicina");
				        // citaj_marzu returns the per-unit margin for this store and article and
				        // also sets w_porez and w_pet, which the percent and sums below read, so
				        // it must run first. A non-numeric sifart makes Long.parseLong throw,
				        // ending the report through the outer catch with no totals rows.
				        double marza          = citaj_marzu(Long.parseLong(Fun.myGetString(rs,"sifart")));
				        // E.g. quantity 10 and a per-unit margin of 1.50 give a margin value of
				        // 15.00.
				        double vrijednost_marze=  Fun.round(kolicina*marza,2); 
				      	  cell = new Cell(new Phrase(f_cijena3.format(vrijednost_marze),cour10));
				      	  cell.setHorizontalAlignment(2);
				      	  datatable.addCell(cell);
				      	  
				      	// Per-row percent scales the per-unit tax and pet by quantity: value 250,
				      	// quantity 10, tax 2.50, pet 0 and margin 15 give 15 / (250 - 25 - 0 - 15)
				      	// * 100 = 7.14 after rounding.
				      	w_posto_marze= ( vrijednost_marze / ( Fun.myGetDouble(rs,"vrijednost") -Fun.round(kolicina*w_porez,2)-Fun.round(kolicina*w_pet,2)-vrijednost_marze)*100);
				      	w_posto_marze = Fun.round(w_posto_marze,2);
				      	  cell = new Cell(new Phrase(f_cijena3.format(w_posto_marze),cour10));
				      	  cell.setHorizontalAlignment(2);
				      	  datatable.addCell(cell);

				      	  // Tax and pet are rounded per row before summing, so the store and grand
				      	  // percents use the same rounded parts as the rows.
				      	  w_suma=w_suma+Fun.myGetDouble(rs, "vrijednost");
				          w_suma_m=w_suma_m+vrijednost_marze;
				          w_suma_por=w_suma_por+(Fun.round(kolicina*w_porez,2));
				          w_suma_pet=w_suma_pet+(Fun.round(kolicina*w_pet,2));
				          
				          w1_suma=w1_suma+Fun.myGetDouble(rs, "vrijednost");
				          w1_suma_m=w1_suma_m+vrijednost_marze;
				          w1_suma_por=w1_suma_por+(Fun.round(kolicina*w_porez,2));
				          w1_suma_pet=w1_suma_pet+(Fun.round(kolicina*w_pet,2));
				      	  // If the row does not fit, the head for the same store is repeated on a
				      	  // new page and the row gets a 5-point gap below it.
				      	  if (writer.fitsPage (datatable)==false) {
						   	     document.newPage();
						   	PageHead(args);	 
						    datatable.setOffset(5f);
				      	  }
				      	document.add(datatable);
				      	w_ofset=0f;
				         // Example with w_brojst 3 and w_brojstdo 5: i goes 3, 4, 5 over the
				         // printed rows, and at 5 the rest of the store is read past until a row
				         // of another store sets vecNaRedu or the data ends. A w_brojstdo below
				         // w_brojst is never matched, so then the whole store prints.
				         i++;
				      // past the last wanted rank, skip the rest of this store
				      if  (w_brojstdo==i)   {
				    	  while (!vecNaRedu && rs.next()) vecNaRedu = (w_siftrg!=Fun.myGetInt(rs,"siftrg"));
				      }
				      
		     }
		     
		     // Totals for the last store, written after the loop; with an empty result both totals
		     // rows are still written with zero sums.
		     datatable = getTable();
	    	datatable.setOffset(w_ofset);
	    	datatable.setBorderWidth(0.1f);
	    	datatable.setBorder(1);
	    	 cell = null;
	    	  cell = new Cell(new Phrase("",cour10));
	    	  cell.setHorizontalAlignment(0);
	    	  datatable.addCell(cell);
	    	  cell = new Cell(new Phrase("U K U P N O TRGOVINA ",cour10));
	    	  cell.setHorizontalAlignment(0);
	    	  cell.setColspan(2);
	    	  datatable.addCell(cell);
	    	  cell = new Cell(new Phrase(f_cijena3.format(w_suma),cour10));
	    	  cell.setHorizontalAlignment(2);
	    	  datatable.addCell(cell);
	    	  cell = new Cell(new Phrase(f_cijena3.format(w_suma_m),cour10));
	    	  cell.setHorizontalAlignment(2);
	    	  datatable.addCell(cell);
	    	  double posto =0;
	    	  try {
	    		   posto = (w_suma_m / ( w_suma-w_suma_por-w_suma_pet-w_suma_m)*100);
	    		   posto = Fun.round(posto, 2);
			} catch (Exception ep) {
				posto=0;
			}
	    	  cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
	    	  cell.setHorizontalAlignment(2);
	    	  datatable.addCell(cell);
	    	  document.add(datatable);
		     
			  // Grand totals from the w1_ sums, with the same percent formula as the store lines.
			  datatable = getTable();
		    	datatable.setOffset(w_ofset);
		    	datatable.setBorderWidth(0.1f);
		    	datatable.setBorder(1);
		    	 cell = null;
		    	  cell = new Cell(new Phrase("",cour10));
		    	  cell.setHorizontalAlignment(0);
		    	  datatable.addCell(cell);
		    	  cell = new Cell(new Phrase("U K U P N O SVE TRGOVINE ",cour10));
		    	  cell.setHorizontalAlignment(0);
		    	  cell.setColspan(2);
		    	  datatable.addCell(cell);
		    	  cell = new Cell(new Phrase(f_cijena3.format(w1_suma),cour10));
		    	  cell.setHorizontalAlignment(2);
		    	  datatable.addCell(cell);
		    	  cell = new Cell(new Phrase(f_cijena3.format(w1_suma_m),cour10));
		    	  cell.setHorizontalAlignment(2);
		    	  datatable.addCell(cell);
		    	  posto =0;
		    	  try {
		    		   posto = (w1_suma_m / ( w1_suma-w1_suma_por-w1_suma_pet-w1_suma_m)*100);
		    		   posto = Fun.round(posto, 2);
				} catch (Exception ep) {
					posto=0;
				}
		    	  cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
		    	  cell.setHorizontalAlignment(2);
		    	  datatable.addCell(cell);
		    	  document.add(datatable);
		     rs.close();
			    stmt.close();
		 
			  }
  catch (Exception e) {
		      e.printStackTrace();
		    }
	 }

 /**
  * One-column full-width table whose border value 2 is the bottom edge in iText, drawing a
  * horizontal rule.
  */
 private Table getTableCrta() throws
 BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    float[] headerwidths = {
        100f}; // percent
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percent
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(2);
    datatable.setDefaultCellBorder(2);
    datatable.setBorderWidth(0.0f);
    
    datatable.setDefaultRowspan(1);

    return datatable;
  }
 
 /**
  * Six-column table for detail and totals rows with no cell borders; its widths match
  * getTableZaglavlje1 so rows line up under the captions.
  */
 private Table getTable() throws
 BadElementException, DocumentException {
// a table with six columns
    Table datatable = new Table(6);
    datatable.setPadding(0f);
    datatable.setSpacing(6f);
    // Relative widths for code, name, quantity, value, margin and percent.
    float[] headerwidths = {15f,30f,12f,12f,12f,10f}; // percent
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percent
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
 
 /**
  * Single-column full-width table for one centered title line; its offset comes from the logo
  * setting, though PageHead sets -10 on each after creating it.
  */
 private Table getTableNaslov() throws
 BadElementException, DocumentException {

   Table datatable = new Table(1);
   datatable.setPadding(1f);
   datatable.setSpacing(0f);
   datatable.setOffset(F_logoOfset);
   float[] headerwidths = {
       100f}; // percent
   datatable.setWidths(headerwidths);
   datatable.setWidth(100); // percent
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0.0f);
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);

   return datatable;
 }
 
 /**
  * Caption table with the same six widths as getTable; border 3 combines top (1) and bottom (2),
  * so the captions are ruled above and below.
  */
 private Table getTableZaglavlje1() throws
 BadElementException, DocumentException {

   // a table with six columns
   Table datatable = new Table(6);
   datatable.setPadding(0f);
   datatable.setSpacing(6f);
   float[] headerwidths = {15f,30f,12f,12f,12f,10f}; // percent
   datatable.setWidths(headerwidths);
   datatable.setWidth(100); // percent
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0.1f);
   datatable.setBorder(3);
   datatable.setDefaultCellBorder(3);
   datatable.setDefaultRowspan(1);

   return datatable;
 }

 /**
  * Writes the filter summary, the current store's name and the column captions. It reads w_siftrg
  * and w_order_opis, so Report0 must set both first; a failure is only printed and leaves whatever
  * part of the head was already added.
  */
 private void PageHead( String[] args){

	 try {
		
	 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times8norm = new Font(wtimes, 4, Font.BOLD);

        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 10, Font.BOLD);
        Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
        Table  tablenaslov = null;
        tablenaslov  = getTableNaslov();
	       Cell cellnaslov = new      Cell(new Phrase(Fun.Convert("Top lista najprodavanijih artikala po trgovinama sa prosječnom maržom po artiklu "),cour_naslov_b));
	       cellnaslov.setHorizontalAlignment(1);

	       tablenaslov.addCell(cellnaslov);
	       // The negative offset pulls each title line up toward the previous one.
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);
	       
	 tablenaslov=getTableNaslov();
	 cellnaslov = new  Cell(new Phrase(Fun.Convert("Prosječna marža za sve ulaze artikla za trgovinu za koju listamo "),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);	       
	       
         tablenaslov = getTableNaslov();
	       // Filter values are shown as passed in args, not as parsed by Report0.
	       cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);	       
	       
         tablenaslov = getTableNaslov();
	       cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);
	       
         tablenaslov = getTableNaslov();
	       cellnaslov = new	 Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);

	       // Local copies shadow the fields of the same names; 15.03.2024 is shown as 15.03.2024.
	       // with a closing dot.
	       String ddd = args[13].trim(); 
	       String dday     = ddd.substring(0, 2);
	       String dmonth    = ddd.substring(3, 5);
	       String dyear    = ddd.substring(6);
	       String ddd_1 = args[14].trim(); 
	       String dday_1     = ddd_1.substring(0, 2);
	       String dmonth_1    = ddd_1.substring(3, 5);
	       String dyear_1   = ddd_1.substring(6);

	       tablenaslov = getTableNaslov();
	       cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+
	    		                                dday+"."+dmonth+"."+dyear+"."+" do  "+
	    		                                dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);

        tablenaslov = getTableNaslov();
	       cellnaslov = new Cell(new Phrase(Fun.Convert(w_order_opis),cour10));
	       cellnaslov.setHorizontalAlignment(1);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);
	      
           // Fills w_naztrg for the current w_siftrg through the shared connection.
           citaj_trgovinu();
	       
	       tablenaslov = getTableNaslov();
	       cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA  "+w_siftrg+" - "+w_naztrg),cour_naslov_b));
	       cellnaslov.setHorizontalAlignment(0);
	       tablenaslov.addCell(cellnaslov);
	       tablenaslov.setOffset(-10);
	       document.add(tablenaslov);

        Table  zagtable1     = getTableZaglavlje1();
          
          Cell cellz = null;
          cellz = new Cell(new Phrase(" ",cour10b));
          cellz     = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
          cellz.setHorizontalAlignment(0);
          zagtable1.addCell(cellz);
          
          cellz     = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
          cellz.setHorizontalAlignment(1);
          zagtable1.addCell(cellz);
          
          cellz     = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
          cellz.setHorizontalAlignment(2);
          zagtable1.addCell(cellz);

          cellz     = new Cell(new Phrase(Fun.Convert("Iznos\n ( + pdv )"),cour10b));
          cellz.setHorizontalAlignment(2);
          zagtable1.addCell(cellz);
          
          cellz     = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"),cour10b));
          cellz.setHorizontalAlignment(2);
          zagtable1.addCell(cellz);

          cellz     = new Cell(new Phrase(Fun.Convert("Marža\n % "),cour10b));
          cellz.setHorizontalAlignment(2);
          zagtable1.addCell(cellz);

          zagtable1.setOffset(0f);
          document.add(zagtable1);
        } 
  catch (Exception e) {
		      e.printStackTrace();
		    } 
	 }

	  /**
	   * Footer writer: each page gets a small signature at the lower left and Strana N / followed
	   * by a shared template, and the template receives the page total when the document closes,
	   * so every page shows the same total.
	   */
	  private class MyPageEvents extends PdfPageEventHelper {
		  
		  PdfContentByte cb;

		  // we will put the final number of pages in a template
		  PdfTemplate template;

		  // this is the BaseFont we are going to use for the footer
		  BaseFont bf = null;

		  // we override the onOpenDocument method
		  public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		      // Built-in Helvetica with WinAnsi encoding, not embedded; the 50 by 50 template
		      // reserves room for the page total.
		      bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
		      cb = writer.getDirectContent();
		      template = cb.createTemplate(50, 50);
		    } catch (DocumentException de) {
		      
                  } catch (IOException ioe) {
		     
                  }
		  }

		  /**
		   * The right-aligned text ends at x 534, y 18 and the template is placed at that same
		   * point, so the total appears just after the slash.
		   */
		  public void onEndPage(PdfWriter writer, Document document) {
		    cb.beginText();
		    String potpis = "Acme Software";

	        cb.setFontAndSize(bf, 4);
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
		    int pageN = writer.getPageNumber();
		    String text = "Strana   " + pageN + "  /  ";
		   
		    cb.setFontAndSize(bf, 8);
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		    cb.endText();
		       cb.addTemplate(template, 534, 18);
		  }

		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    // At close the writer's page number is one past the last page, so a 3-page document
		    // gives 4 here and the template shows 3.
		    template.showText(String.valueOf(writer.getPageNumber() - 1));
		    template.endText();
		
		  }
		}
	  /**
	   * Looks up the partner name of store w_siftrg for company w_poduzece and stores it in
	   * w_naztrg; it returns true in every case, and SQL errors are only printed, keeping the
	   * previous w_naztrg.
	   */
	  private boolean citaj_trgovinu() {
			try {
				
				String sql = "select t1.poduzece,"+
						"        t1.siftrg  ,"+
						"        t1.sifpart ,"+
						"        t2.nazpart1 "+
						"   from ttrgovin t1 ,tpartner t2 "+
						"where t1.poduzece = ? "+
						" and   t1.siftrg   = ? "   +
						" and   t1.poduzece = t2.poduzece"+
						" and   t1.sifpart = t2.sifpart "+
						" order by 1,2";

				PreparedStatement stmt_read=null;
				ResultSet rs;
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, w_siftrg);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					// Names are cut to 35 characters; a shorter name makes substring throw and the
					// full name is used instead.
					try { w_naztrg = rs.getString(4).substring(0,35); } catch (Exception sqle) { w_naztrg = rs.getString(4); }
				} else {
					w_naztrg = "Trgovina misteriozno nestala!";
				}
				rs.close();
			 
				stmt_read.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true;			
		}
	  /**
	   * Returns the average margin per unit of p_sifart over the store's receipts in the report
	   * year and date range, and sets w_pet and w_porez per unit as a side effect. Receipts with
	   * formula 8, formula 9 or above, or non-positive mpcije or jnabvrije are excluded.
	   */
	  private double citaj_marzu(long p_sifart) {
		  double w_result =0;
		  try {
							
				// for formula 1 the discount is added to the margin
				String sql = "select  "+
				" sum((t1.kolicina *t1.jmpvrije ) ) as vrijednost, "+
				" sum((t1.kolicina *t1.vporez ) ) as porez, "+
				" sum(t1.vpet ) as pet,  "+  
				" sum(case when (t1.formula=1) "+
				           "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "+     
				           "           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , "+
				"   sum(t1.kolicina)as  kolicina "+
				" from tprista_mp t1   "+
				" where t1.poduzece    = ? "+
				" and   t1.siftrg      = ? "+	
				" and   t1.godpri      = ? "+
				" and   t1.sifart =  ? "+
				" and   t1.formula <> 8"+
				" and   t1.mpcije > 0 "+
				" and   t1.jnabvrije > 0 "+
				" and   t1.formula     < 9 "+
				" and   t1.datpri  between ? and ? "; 
				PreparedStatement  stmt     = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setInt(2, w_siftrg);
				// w_godina binds godpri, the same year value the sales query binds to godina.
				stmt.setString(3, w_godina);
				stmt.setLong(4, p_sifart);
				stmt.setDate(5, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
				stmt.setDate(6, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
				ResultSet  rs   = stmt.executeQuery();
				// Reset before reading, so an article with no matching receipts gives zero tax and
				// pet along with a zero margin.
				w_pet     =0;
				w_porez   = 0;
				if (rs.next() && Fun.myGetDouble(rs, "kolicina") != 0) {
					 double w_marza   = Fun.myGetDouble(rs, "vri_mar");
					 double w_kolcina = Fun.myGetDouble(rs, "kolicina");
					 // All three values are totals divided by the summed quantity. For example, a
					 // margin of 50 over a quantity of 20 gives 2.50 per unit. A zero quantity or
					 // a failure inside the try leaves the result at 0.
					 w_result   = Fun.round((w_marza/w_kolcina), 2);
					 w_pet      = Fun.round((Fun.myGetDouble(rs, "pet")/w_kolcina), 2);	 
					 w_porez    = Fun.round((Fun.myGetDouble(rs, "porez")/w_kolcina), 2);
				} 
					
				rs.close();
				stmt.close();
				}
			  catch (Exception e) {
			  }
		  return w_result;
	  }
	  
}

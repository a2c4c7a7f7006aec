/*
 * Builds a PDF report of per-store article sales totals for a date range, with a quantity, value,
 * margin amount and margin percent for each article, then hands the finished file to Fun.run. main
 * reads the selection arguments and the IniXml settings, opens the shared static Document and
 * PdfWriter with a page-event footer, and calls Report0. Report0 opens the database connection,
 * runs one of two grouped queries and walks the rows store by store. At each store change it
 * writes the previous store's total row and calls PageHead for the new store's heading. The
 * connection, document and writer stay open across these calls and are closed in main only after
 * Report0 returns.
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
 * Keeps all report state in instance fields that Report0, PageHead, citaj_trgovinu and citaj_marzu
 * read and write. main is an instance method, so a caller must create an object and call main on
 * it with the argument array.
 */
public class Mp70p02_41 {		  //Rekapitulacija dnevnih prometa
	
	// platno za pisanje
    static Document document=null;
    /**
     * Both the document and the writer are static, so every instance shares one output; main
     * creates them and Report0, PageHead and the page events all write to them.
     */
    static PdfWriter writer;
		    
    // file koji zelimo
    public String databaseDirectory = "";
    public String sNameOfPdf    = ""; 
    public String acrobatpath   = ""; 
    public String pdfDirectory  = ""; 
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    public String logoFile      = "";
    public String logoX         = "";
    public String logoY         = "";
    public String logoposX      = "";
    public String logoposY      = "";
    public String logoOfset   = "";
    public String fontpath    = "";
    public String potpisfontpath    = "";
	/**
	 * Parsed from the logoOfset setting in main; getTableNaslov applies it as the title-table
	 * offset, but each call in PageHead then replaces it with -10.
	 */
	public float F_logoOfset; 
    
    public Connection con;
    /**
     * Used as the prefix passed to File.createTempFile, so each run gets a distinct file name that
     * starts with it.
     */
    public String naziv_cjenika ="Rek_prometa_z05_";

	  //parametri iz deklaracije izbora za ispis
	    public String w_poduzece  = "0";
	    public String w_nivo      = "0";
	    public String w_skladiste = "0";
	    public String w_trgovina  = "0";
	    public String w_godina    = "0";
	    public String w_status    = "0";
	    public String w_operater  = "0";
	    public String w_pluod     = "0";
	    public String w_pludo     = "0";
	    public int w_porezod = 0;  // raspon šifri poreza
	    public int w_porezdo = 0;
	    
	    public int w_rogrod=0;
	    public int w_rogrdo=0;
	    public String w_orderby   = "";
	    public String w_plu       = "";
	    public int w_sifrogr  = 0;
	    public int w_sifpor= 0;
	    public String w_ddd       = "";
	    public String w_dday      = "";
	    public String w_dmonth    = "";
	    public String w_dyear     = "";
	    public int w_trgod  = 0;
	    public int w_trgdo = 0;
	    public int w_brojst= 0;
	    public int w_brojstdo= 0;
	    public String w_nazmje = "";
	    public String w_naztrg = "";
	    public String w_nazart = "";
	    public String w_naziv_kase = "";
	    public String w_barcode      = "";
	    public String w_plu_old      = "";
	    public double w_pstp= 0;
	    public int wbrojac  = 0;
	    public int ppppp    = 0;
	    public int i = 0;
	    public double pom_calc = 0;
	    public double w_posto_marze = 0;
	    public double w_pet =   0;
	    public double w_porez = 0;
	    
	    String ddd            = "";
	    String dday           = "";
	    String dmonth         = "";
	    String dyear          = "";

	    String ddd_1          = "";
	    String dday_1         = "";
	    String dmonth_1       = "";
	    String dyear_1        = "";

		/**
		 * Code of the store currently being printed; 0 means no row has been read yet, and Report0
		 * uses that value to detect the first row.
		 */
		int    w_siftrg             =0;
	    /**
	     * Initial sort clauses, kept only when args[20] parses to a number outside 0 to 3;
	     * otherwise Report0 replaces both fields.
	     */
	    String w_order = " order by vrijednost desc";
	    String w_order_opis = " sort po vrijednosti ";
	    int sort = 0;
		    
	    /**
	     * Reads arguments 0 to 12, 17 and 18 into fields; Report0 reads 0 to 16 and 20 to 26
	     * again, so the caller must supply at least 27 elements or a parse here or there fails.
	     */
	    public void main(String args[]) {		
	    	// tu mogu pokupiti parametre koji dolaze sa siframa
	    	w_poduzece  = args[0];
	        w_nivo      = args[1];
	        w_skladiste = args[2];
	        w_trgovina  = args[3];
	        w_godina     = args[4];
	        w_status     = args[5];
	        w_operater  = args[6];
	        w_pluod      = args[7];
	        w_pludo       = args[8];
	        
	        w_porezod     = Integer.parseInt(args[9]);
	        w_porezdo      = Integer.parseInt(args[10]);
	        w_rogrod    = Integer.parseInt(args[11]);
	        w_rogrdo    = Integer.parseInt(args[12]);
	        w_brojst   = Integer.parseInt(args[17]);
	        w_brojstdo      = Integer.parseInt(args[18]);

	    	
	    	// parameteri potrebni za pristup bazi i slinim poslovima
	    	try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
	    	// Each setting falls back to "N/A" when the key is absent, so a missing dbUrl or
	    	// fontpath surfaces later as a failed connection or font load, not here.
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    	fontpath          = IniXml.opcije.get("fontpath", "N/A");
	    	potpisfontpath          = IniXml.opcije.get("potpisfontpath", "N/A");
	    	
	    	   
	    	// This name built from args[7] is used only if the temp-file creation below fails; on
	    	// success it is replaced by the canonical path of the created file.
	    	sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";
			File pdffile3  = new File(pdfDirectory);
			File pdffile1  = new File(naziv_cjenika); 

//			  KREIRANJE DINAMICKOG NAZIVA ZA PDF 
			try { 
				// Create the empty file with default permissions, etc.
				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				// createTempFile has already created an empty file in pdfDirectory, and the
				// FileOutputStream below overwrites it with the PDF.
				sNameOfPdf = pdffile1.getCanonicalPath();
				
		    } catch (Exception sqle) {
           	sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
            }   
	    	
	    	logoFile          = IniXml.opcije.get("logoFile", "N/A");
	    	logoX             = IniXml.opcije.get("logoX",    "N/A");
	    	logoY             = IniXml.opcije.get("logoY",    "N/A");
	    	logoposX          = IniXml.opcije.get("logoposX", "N/A");
	    	logoposY          = IniXml.opcije.get("logoposY", "N/A");
	    	logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
	    	// Runs outside any try block, so a missing or non-numeric logoOfset setting makes
	    	// parseFloat throw and ends main before any PDF is written.
	    	F_logoOfset =  Float.parseFloat(logoOfset);
	    	        
	    	
			try 
			{
		        // A4 page with 26-point left and right margins and 25-point top and bottom
		        // margins.
		        document = new Document(PageSize.A4,26,26,25,25);		//velicina papira i margine
		        // Opens the output stream on sNameOfPdf right away; any failure here jumps to the
		        // outer catch and no report is produced.
		        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		            //Footer event handler
		        MyPageEvents events = new MyPageEvents();
		        // The page-event handler must be registered before document.open so that
		        // onOpenDocument runs and creates the footer font and page-count template.
		        writer.setPageEvent(events);
				            
		        // dodaj podatke
		        document.addAuthor("Example Soft d.o.o.");
		        document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
	            document.open();
	        	// Report0 opens con itself, so the connection exists only after this call; closing
	        	// it below depends on Report0 having set it.
	        	Report0(args);
	            document.close();
	                
	            // Closed after document.close, because Report0 and the PageHead calls it makes
	            // still query through con while the content is being added.
	            try {con.close();} catch (Exception sqle) {
	            	sqle.printStackTrace();
	            	System.out.println(sqle.getMessage());}

	            // Passes the finished PDF path as a one-element array to Fun.run.
	            String ppp[] = {sNameOfPdf};
	            Fun.run(ppp);
	                
			}
			catch(Exception e)
			{e.printStackTrace();}
	        
	    }

	    
	    
		/**
		 * Produces the whole report body, and catches and prints any exception, so a failure
		 * part-way leaves the rows written so far in the document. Arguments 13 and 14 are the
		 * start and end dates, 15 and 16 the store range, 20 the sort choice, and 21 to 26 the
		 * ranges for the three extra goods-group codes.
		 */
		private void Report0(String args[]) { 
			try {
				// dohvati parametre za ispis iz argumenata
			    boolean boProlaz = true;
		    	w_poduzece     = args[0];
		        w_nivo         = args[1];
		        w_skladiste    = args[2];
		        w_trgovina     = args[3];
		        w_godina       = args[4];
		        w_status       = args[5];
		        w_operater     = args[6];
		        w_pluod        = args[7];
		        w_pludo        = args[8];
		        
		        w_porezod   = Integer.parseInt(args[9]);
		        w_porezdo      = Integer.parseInt(args[10]);
		        w_rogrod    = Integer.parseInt(args[11]);
		        w_rogrdo    = Integer.parseInt(args[12]);
               ddd = args[13].trim();
		        // The date is taken by position: characters 0 and 1 are the day, 3 and 4 the
		        // month, and everything from 6 on the year, so any one-character separators at
		        // positions 2 and 5 work; a shorter string makes substring throw and ends Report0.
		        dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);		
                dyear  = ddd.substring(6);
                
                ddd_1 = args[14].trim();
		        dday_1   = ddd_1.substring(0,2);
                dmonth_1 = ddd_1.substring(3,5);		
                dyear_1  = ddd_1.substring(6);
		        
	            // Store-code range, bound to the siftrg BETWEEN placeholders of whichever query
	            // runs.
	            w_trgod     = Integer.parseInt(args[15]);
	            w_trgdo     = Integer.parseInt(args[16]);
	            // A missing or non-numeric args[20] leaves sort at its current value, which starts
	            // at 0 and selects store then article order.
	            try {sort = Integer.parseInt(args[20].trim());}catch (Exception e) {}
		        // Every choice sorts by store first, which the store-break loop below depends on,
		        // because it expects all rows of one store to be adjacent.
		        if (sort == 0) {
		          w_order = " order by  t1.siftrg asc, sifart asc" ;
		          w_order_opis = " Sort po trgovini, šifri artikla";}
		        if (sort == 1) {
			          w_order = " order by  t1.siftrg asc, kolicina desc" ;
			          w_order_opis = " Sort po trgovini, količini";}
		        if (sort == 2) {
		          w_order = " order by  t1.siftrg asc, vrijednost desc" ;
			       w_order_opis = " Sort po trgovini, vrijednosti";}
		        if (sort == 3) { 
			          w_order = " order by  t1.siftrg asc, vri_mar desc" ;
			          w_order_opis = " Sort po trgovini, vrijednosti marže";}

			   	// A driver or connection failure is only printed; con then stays unset and the
			   	// first prepareStatement below throws into Report0's outer catch.
			   	try {
					String databaseDriverName = dbDriver; 
			    	Class.forName (databaseDriverName).newInstance(); 
		            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    	} 
		    	catch (Exception sqle) 
		    	{sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		    	

	// Font postavke
				BaseFont wtimes;
				// Loads the font from the fontpath setting with the Cp1250 encoding and embeds it,
				// so the Croatian letters print.
				wtimes = BaseFont.createFont (fontpath ,"Cp1250",true);
				Font times8  = new Font (wtimes, 8, Font.NORMAL);
				Font times4  = new Font (wtimes, 4, Font.BOLD);
				Font cour10  = new Font (wtimes, 10, Font.NORMAL);
				Font cour12b = new Font (wtimes, 12, Font.BOLD); 

		        
				            String sql;
				            // Date.valueOf needs year-month-day; for example day 07, month 04 and
				            // year 2020 become "2020-04-07". Any other shape throws
				            // IllegalArgumentException and ends Report0.
				            Date datumOd = Date.valueOf(dyear+"-"+dmonth+"-"+dday);
				            Date datumDo = Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1);
				            	// Default query that joins tpluret rows to articles and filters
				            	// them before grouping. It defines no vri_mar alias, so the
				            	// replace substitutes the margin aggregate expression when sort 3
				            	// is chosen.
				            	sql = "select  t1.siftrg ,   t1.sifart ,   sum(t1.vrijednost ) as vrijednost,  sum(t1.kolicina ) as kolicina,  t2.nazart  from tpluret t1, tartikli t2 "+
								           " where t1.poduzece = ?"+
								           " and  t1.poduzece = t2.poduzece "+
								           " and  t1.sifart = t2.sifart "+
								           " and  t1.siftrg  between ? and ?"+
								           " and  t1.sifart  between  ? and ?"+
								           " and  t2.sifpor  between ? and ?"+
								           " and  t2.sifrogr between ? and ?"+
								           " and t2.sifrogr1 between ? and ?" +
								           " and t2.sifrogr2 between ? and ?" +
								           " and t2.sifrogr3 between ? and ?" +
								           " and  t1.datz  between ? and ?"+  " group by t1.siftrg ,t1.sifart,t2.nazart "+w_order.replace("vri_mar", "sum(t1.marza*t1.kolicina)");

				            	// Ako je opcija Mp70p01.marza uključena, koristi se upit s maržom, porezom i pet iz tpluret

				            	int marza_tpluret = Fun.GetChk(con,w_poduzece,"Mp70p01.marza",1); 
				            	// When Fun.GetChk returns 1 for the Mp70p01.marza option, this
				            	// query aggregates quantity, value, pet, tax and margin per store
				            	// and article inside a subquery restricted to the year, store,
				            	// article and date ranges. It then keeps only articles whose
				            	// ambalaza is 'R' and that fall within the tax and goods-group
				            	// ranges; the WHERE on t2 columns drops rows with no matching
				            	// article despite the left join.
				            	if (marza_tpluret==1)
				            	sql =     "select    t1.siftrg,    t1.sifart,    t1.kolicina,    t1.vrijednost,    t1.pet,    t1.porez,    t1.vri_mar,    t2.nazart    from      (  select   poduzece,  siftrg,  sifart , "+
				              		       "    sum(kolicina ) as kolicina,  sum(vrijednost ) as vrijednost,  sum(pet) as pet , "+
				                             " sum(pdv*kolicina) as porez ,  sum(marza*kolicina) as vri_mar  "+
				                             " from tpluret where poduzece = ?"+
				                             " and  godina = ?"+
						                       " and  siftrg  between ? and ?"+
						                       " and  sifart  between  ? and ?"+
						                       " and  datz  between ? and ?"+	
						                       " group by poduzece,siftrg, sifart  "+
				                             " ) "+
				                             " t1 left join tartikli t2  on "+
				                             "	t2.poduzece=t1.poduzece and "+
				                             "	t2.sifart=t1.sifart "+
				                             " where "+
				                             "      t2.ambalaza = 'R' "+
				                             " and  t2.sifpor  between ? and ?"+
				                             " and  t2.sifrogr between ? and ?"+
				                             " and t2.sifrogr1 between ? and ?" +
				                             " and t2.sifrogr2 between ? and ?" +
				                             " and t2.sifrogr3 between ? and ?" +
				                             w_order; 
				            	
				            	Fun.MyDebug(sql);
						        PreparedStatement stmt = con.prepareStatement (sql);
						        // The two queries put their placeholders in different orders, so a
						        // running index binds them. The year exists only in the margin
						        // query, and the dates come before the article filters there but
						        // last in the default query.
						        int idx = 1;
						        stmt.setString(idx++, w_poduzece.trim());
						        // Binds the year only for the margin query, whose subquery filters
						        // on godina.
						        if (marza_tpluret==1) {
						        	stmt.setString(idx++, w_godina.trim());
						        }
						        stmt.setInt(idx++, w_trgod);
						        stmt.setInt(idx++, w_trgdo);
						        stmt.setString(idx++, w_pluod);
						        stmt.setString(idx++, w_pludo);
						        // In the margin query the datz range sits inside the subquery,
						        // directly after the article range, so the dates are bound here.
						        if (marza_tpluret==1) {
						        	stmt.setDate(idx++, datumOd);
						        	stmt.setDate(idx++, datumDo);
						        }
						        stmt.setInt(idx++, w_porezod);
						        stmt.setInt(idx++, w_porezdo);
						        stmt.setInt(idx++, w_rogrod);
						        stmt.setInt(idx++, w_rogrdo);
						        stmt.setString(idx++, args[21]);
						        stmt.setString(idx++, args[22]);
						        stmt.setString(idx++, args[23]);
						        stmt.setString(idx++, args[24]);
						        stmt.setString(idx++, args[25]);
						        stmt.setString(idx++, args[26]);
						        // The default query tests datz last, so its two dates are the
						        // final parameters.
						        if (marza_tpluret!=1) {
						        	stmt.setDate(idx++, datumOd);
						        	stmt.setDate(idx++, datumDo);
						        }
						        // Columns come back in the chosen store-first order, and the loop
						        // below assumes that order.
						        ResultSet rs = stmt.executeQuery ();
						        
						        DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
						        // Format used for every number in the table: three decimals and a
						        // thousands separator, so 1234.5 prints as 1,234.500 in the
						        // default locale's symbols.
						        DecimalFormat f_cijena3  = new DecimalFormat("######,##0.000");

		                		                        
		                        // Space placed before the next data table; it starts at 5 points,
		                        // the first data row sets it to 0, and it is used again by the
		                        // total rows.
		                        float w_ofset=5f;
		                        // Running totals for the current store, reset after each store's
		                        // total row is written.
		                        double w_suma=0;
		                        double w_suma_m=0;
		                        double w_suma_por=0;
		                        double w_suma_pet=0;
		                        
		                        // Grand totals across all stores; they are never reset and feed
		                        // the final all-stores row.
		                        double w1_suma=0;
		                        double w1_suma_m=0;
		                        double w1_suma_por=0;
		                        double w1_suma_pet=0;
		                        
		                        Table datatable;
		                        w_siftrg=0;
		                        // True when the cursor already sits on an unprocessed row of the
		                        // next store, so the loop test must not call rs.next again and
		                        // skip that row.
		                        boolean naRedu = false;
		                        boolean kraj = false;
		                        // Each pass handles one row that has already been read, either by
		                        // rs.next or, when naRedu is true, by a skip loop that stopped on
		                        // a new store.
		                        while (naRedu || rs.next ()) {
		                            	naRedu = false;
		                            	// First row of the result: record its store and skip ahead
		                            	// to the requested first item.
		                            	if (w_siftrg==0){
		                            		w_siftrg =  Fun.myGetInt(rs,"siftrg");
		                            		i=0;
		                            		i=0;		                            		
		                            		// preskoči stavke do zadane početne stavke
		                            		while (i<w_brojst-1) {
		                            			// w_brojst is a 1-based starting position within the
		                            			// store, so w_brojst minus 1 rows are skipped; with
		                            			// w_brojst 3 the first two rows are passed over.
		                            			// Running out of rows sets kraj and ends the report
		                            			// loop.
		                            			if (!rs.next()) {kraj = true; break;}
		                            			// Stops the skip at a store change and leaves the
		                            			// cursor on that row, so the current pass handles it
		                            			// as the next store.
		                            			if (w_siftrg!=Fun.myGetInt(rs,"siftrg")) break;
		                            			i++;
		                            		}
		                            		// When the result ended during the skip, the loop
		                            		// exits and only the closing total rows, all zero, are
		                            		// written.
		                            		if (kraj) break;
		                            		
		                            		// The heading is written only if the skip stayed
		                            		// inside the first store; otherwise the row falls to
		                            		// the store-break branch below, which writes a zero
		                            		// total for the first store.
		                            		if (w_siftrg==Fun.myGetInt(rs,"siftrg")) {
		                            			
		                            		PageHead(args);
		                            		} 
		                            		
		                            		
		                            	}
		                            	// The row belongs to a new store, so the previous store's
		                            	// total row is written before anything else from this row.
		                            	if (w_siftrg!=Fun.myGetInt(rs,"siftrg")) {
		                            		// zakljuci trgovinu
			                            	datatable = getTable();
			                                datatable.setOffset(w_ofset);
			                                datatable.setBorderWidth(0.1F);
			                                // Border value 1 is the top edge in iText, which draws
			                                // a rule above the total row.
			                                datatable.setBorder(1); 
			                                            
											Cell cell = null;
											cell=new Cell (new Phrase ("",cour10));
											cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
											datatable.addCell(cell);
				                            cell=new Cell (new Phrase ("U K U P N O TRGOVINA ",cour10));
											cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
											cell.setColspan(2);
				                            datatable.addCell(cell);
				                            cell=new Cell (new Phrase (f_cijena3.format(w_suma),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);				                                
				                            cell=new Cell (new Phrase(f_cijena3.format(w_suma_m),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            // ----------- izračun postotka marže
				                           
				                            double posto= 0;
				                            try  {
				                            	// Margin percent is the margin divided by value
				                            	// minus tax, pet and margin. For example, value 125,
				                            	// tax 20, pet 0 and margin 21 give 21 / 84 * 100 =
				                            	// 25. Double division by a zero base gives infinity
				                            	// or NaN rather than an exception.
				                            	posto = (w_suma_m / (w_suma-w_suma_por-w_suma_pet-w_suma_m))*100;
				                            	posto = Fun.round(posto, 2);
				                                }catch (Exception ep) {posto=0;}
				                            cell=new Cell (new Phrase(f_cijena3.format(posto),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            document.add(datatable);
				                            
				                            // Resets the store totals before the new store's rows
				                            // are added; the all-stores totals keep accumulating.
				                            w_suma=0;
				                            w_suma_m=0;
				                            w_suma_por=0;
				                            w_suma_pet=0;
			                            	// Switches to the new store and repeats the same
			                            	// start-position skip as for the first store.
			                            	w_siftrg =  Fun.myGetInt(rs,"siftrg");
		                            		i=0;
		                            		i=0;
		                            		
		                            		while (i<w_brojst-1) {
		                            			if (!rs.next()) {kraj = true; break;}
		                            			// Unlike the first-store skip, reaching another
		                            			// store here sets naRedu so the loop comes back to
		                            			// that row without reading past it.
		                            			if (w_siftrg!=Fun.myGetInt(rs,"siftrg")) {naRedu = true; break;}
		                            			i++;
		                            		}
		                            		if (kraj) break;
		                            		// The row the skip stopped on is a different store, so
		                            		// it is handled on the next pass as another store
		                            		// break.
		                            		if (naRedu) continue;
		                            	
			                            	// The new page is started only when the first row
			                            	// after the skip still belongs to the new store. When
			                            	// the skip reaches another store, that row is handled
			                            	// again as a store break.
			                            	if (w_siftrg==Fun.myGetInt(rs,"siftrg")) {
		                            		document.newPage();
		                            		} 
		                            		
		                            		PageHead(args);	

			                            	            				
		                            	}
	                                    // Each article row is its own one-row table, so fitsPage
	                                    // below can test whether that single row fits on the
	                                    // current page.
	                                    datatable = getTable();
	                                    // Only the first data row gets the 5-point offset; w_ofset
	                                    // is set to 0 after that row's cells are added.
	                                    datatable.setOffset(w_ofset);
	                            				
	                                    Cell cell = null;
	                                            
			                            cell=new Cell (new Phrase(Fun.myGetString(rs,"sifart"),cour10));
			                            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			                            datatable.addCell(cell);
			                            cell=new Cell (new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(),cour10));
			                            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			                            datatable.addCell(cell);
			                            

				                            // Quantity and value columns come from the grouped
				                            // sums in the query.
				                            cell=new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            cell=new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            w_ofset=0;
				                            double w_kolicina = Fun.myGetDouble(rs,"kolicina");
				                            
				                            // Per-row margin amount; in the margin query this is
				                            // the sum of marza times quantity for the article in
				                            // the period.
				                            double  vrijednost_marze =   Fun.myGetDouble(rs,"vri_mar");				                            	
				                            cell=new Cell (new Phrase(f_cijena3.format(vrijednost_marze),cour10));
				                            
				                            
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            
				                            // Same margin formula as the store total, but for this
				                            // row: value minus margin, pet and tax forms the base.
				                            try {w_posto_marze = (vrijednost_marze/(Fun.myGetDouble(rs,"vrijednost")-Fun.myGetDouble(rs,"vri_mar")-Fun.myGetDouble(rs,"pet")-Fun.myGetDouble(rs,"porez")))*100;
				                            w_posto_marze = Fun.round(w_posto_marze, 2);
				                            }catch (Exception ep) {w_posto_marze=0;}
				                            cell=new Cell (new Phrase(f_cijena3.format(w_posto_marze),cour10));
				                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				                            datatable.addCell(cell);
				                            // Row figures are added to the store totals and the
				                            // grand totals before the page-fit check, so a row
				                            // moved to a new page is still counted once.
				                            w_suma     = w_suma+Fun.myGetDouble(rs,"vrijednost");
				                            w_suma_m   = w_suma_m+vrijednost_marze;
				                            w_suma_por = w_suma_por+Fun.myGetDouble(rs,"porez");
				                            w_suma_pet = w_suma_pet+Fun.myGetDouble(rs,"pet"); 

//                                          zbroj za sve trgovine
                                            w1_suma     = w1_suma+Fun.myGetDouble(rs,"vrijednost");
				                            // Feeds the all-stores total row written after the
				                            // loop.
				                            w1_suma_m   = w1_suma_m+vrijednost_marze;
				                            w1_suma_por = w1_suma_por+Fun.myGetDouble(rs,"porez");
				                            w1_suma_pet = w1_suma_pet+Fun.myGetDouble(rs,"pet");
				                            
				                            // provjeri dali tablica stane na stranicu
				                            if (!writer.fitsPage(datatable)) {
				                            	// When the row would overflow, a new page is started
				                            	// with the full heading, and the 5-point offset
				                            	// separates the row from the column headings.
				                            	document.newPage();
				                            	PageHead(args);
				                            	datatable.setOffset(5f);
				                            }
			                                document.add( datatable );
		                            
		                            // i counts the rows of the current store, skipped and printed,
		                            // so after the row at position w_brojst it equals w_brojst.
		                            i++;
		                            // dosegnut zadani broj stavki - preskoči ostatak trgovine
		                            
		                            if (w_brojstdo ==i) {
		                            	
		                            	// When i reaches w_brojstdo, the rest of the store is
		                            	// skipped: the cursor advances until the store changes,
		                            	// and naRedu stays true so that new row is processed next.
		                            	// Because the test is equality, a w_brojstdo below
		                            	// w_brojst never matches and the whole store is printed.
		                            	while (w_siftrg==Fun.myGetInt(rs,"siftrg")){
				                            	// naRedu turns false at the end of the result; the
				                            	// outer loop then calls rs.next, which finds no more
				                            	// rows.
				                            	naRedu = rs.next();
				                            	if (!naRedu) break;
			                            	}	
		                            	
		                            }
		                         }
		                            
		                         // Zadnja trgovina 
		                            	
		                   			// zakljuci trgovinu
		                        	datatable = getTable();
		                            // The last store never meets a store change inside the loop,
		                            // so its total row is written here with the same layout and
		                            // formula.
		                            datatable.setOffset(w_ofset);
		                            datatable.setBorderWidth(0.1F);
		                            datatable.setBorder(1); 
		               				Cell cell = null;
		        					cell=new Cell (new Phrase ("",cour10));
		        					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        					datatable.addCell(cell);
		                             cell=new Cell (new Phrase ("U K U P N O TRGOVINA ",cour10));
		        					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        					cell.setColspan(2);
		                             datatable.addCell(cell);
		                             cell=new Cell (new Phrase (f_cijena3.format(w_suma),cour10));
		                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                             datatable.addCell(cell);				                                
		                             cell=new Cell (new Phrase(f_cijena3.format(w_suma_m),cour10));
		                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                             datatable.addCell(cell);
		                                // ----------- izračun postotka marže
		                            double posto= 0;
		                            try  {
		                            	posto = (w_suma_m / (w_suma-w_suma_por-w_suma_pet-w_suma_m))*100;
		                            	posto = Fun.round(posto, 2);
		                                }catch (Exception ep) {posto=0;}
		                            cell=new Cell (new Phrase(f_cijena3.format(posto),cour10));
		                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                            datatable.addCell(cell);
		                            document.add(datatable);
		                                  
		                            // zakljuci sve
		                        	datatable = getTable();
		                            // Final row with the grand totals across all stores, using the
		                            // same margin-percent formula on the accumulated w1 sums.
		                            datatable.setOffset(w_ofset);
		                            datatable.setBorderWidth(0.1F);
		                            datatable.setBorder(1); 
		 				            cell = null;
		 							cell=new Cell (new Phrase ("",cour10));
		 							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 							datatable.addCell(cell);
		 				            cell=new Cell (new Phrase ("U K U P N O SVE TRGOVINE ",cour10));
		 							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		 							cell.setColspan(2);
		 				            datatable.addCell(cell);
		 				            cell=new Cell (new Phrase (f_cijena3.format(w1_suma),cour10));
		 				            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 				            datatable.addCell(cell);				                                
		 				            cell=new Cell (new Phrase(f_cijena3.format(w1_suma_m),cour10));
		 				            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 				            datatable.addCell(cell);
		 				                                // ----------- izračun postotka marže
		 				            posto= 0;
		 				            try  {
		 				            	// For example, w1 totals of value 1000, tax 160, pet 40
		 				            	// and margin 160 give 160 / 640 * 100 = 25.
		 				            	posto = (w1_suma_m / (w1_suma-w1_suma_por-w1_suma_pet-w1_suma_m))*100;
		 				            	posto = Fun.round(posto, 2);
		 				                }catch (Exception ep) {posto=0;}
		 				            cell=new Cell (new Phrase(f_cijena3.format(posto),cour10));
		 				            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		 				            datatable.addCell(cell);
		 				            document.add(datatable);
		                                  
		                            
		                            // Closed only on the normal path; an exception earlier in
		                            // Report0 skips both closes.
		                            rs.close();
		                	        stmt.close();	                            
				            	
							}catch (Exception e) {e.printStackTrace();}
 
			}		


//Create new table object with 1 column (separator line)
	    @SuppressWarnings("unused")
	    private Table   getTableCrta( ) throws BadElementException, DocumentException {

	      //Create table object with 1 column
	      Table datatable = new Table(1);

	      //Set Column widths
	      datatable.setPadding(1);
	      // One-column table whose only visible line is the bottom border, since border value 2 is
	      // the bottom edge in iText.
	      datatable.setSpacing(0);
	      float[] headerwidths = {100};

	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); // percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorder(2);
	      datatable.setDefaultCellBorder(2); 
	      datatable.setBorderWidth(0f);
	      datatable.setDefaultRowspan(1);
	      return datatable;

	    }



				/**
				 * Six-column layout shared by the data rows and the total rows; widths 15, 30, 12,
				 * 12, 12 and 10 are relative shares of the full page width, so the name column is
				 * twice the code column.
				 */
				private Table 	getTable( ) throws BadElementException, DocumentException {

				      //Create table object with 6 columns
				      Table datatable = new Table(6);

				      //Set Column widths
				      datatable.setPadding(0);
				      datatable.setSpacing(6);
		              // Must match the widths in getTableZaglavlje1 so that the column headings
		              // line up with the data cells.
		              float[] headerwidths = {15,30,12,12,12,10};

				      datatable.setWidths(headerwidths);
				      datatable.setWidth(100); // percentage
				      datatable.setAutoFillEmptyCells(true);
				      datatable.setBorderWidth(0f); 
				      datatable.setDefaultCellBorder(0);
				      datatable.setDefaultRowspan(1);

				      return datatable;

				    }
			    /**
			     * One-column, borderless, full-width table used for each centred title line in
			     * PageHead.
			     */
			    @SuppressWarnings("unused")
				private Table 	getTableNaslov( ) throws BadElementException, DocumentException {

				      //Create table object with 1 column
				      Table datatable = new Table(1);

				      //Set Column widths
				      datatable.setPadding(1);
				      datatable.setSpacing(0);
				      // Offset taken from the logoOfset setting; PageHead replaces it with -10
				      // after each call.
				      datatable.setOffset(F_logoOfset);

		              float[] headerwidths = {100};

				      datatable.setWidths(headerwidths);
				      datatable.setWidth(100); // percentage
				      datatable.setAutoFillEmptyCells(true);
				      datatable.setBorderWidth(0f);
				      datatable.setDefaultCellBorder(0);
				      datatable.setDefaultRowspan(1);
				      return datatable;

				    }


			    /**
			     * Column-heading table with the same six widths as getTable, so the headings line
			     * up over the data cells.
			     */
			    @SuppressWarnings("unused")
				private Table 	getTableZaglavlje1( ) throws BadElementException, DocumentException {

				      //Create table object with 6 columns
				      Table datatable = new Table(6);

				      //Set Column widths
				      datatable.setPadding(0);
				      datatable.setSpacing(6);
		              float[] headerwidths = {15,30,12,12,12,10};

				      datatable.setWidths(headerwidths);
				      datatable.setWidth(100); // percentage
				      datatable.setAutoFillEmptyCells(true);
				      datatable.setBorderWidth(0.1f); 
				      // Border value 3 combines the top (1) and bottom (2) edges, framing the
				      // heading row above and below.
				      datatable.setBorder(3);
				      datatable.setDefaultCellBorder(3);
				      datatable.setDefaultRowspan(1);

				      return datatable;

				    }
			


			    
			    /**
			     * Writes the report title, the selection ranges, the date range, the sort
			     * description, the store line and the column headings. It reads w_siftrg through
			     * citaj_trgovinu, so w_siftrg must already hold the store being started.
			     */
			    @SuppressWarnings("unused")
				private void PageHead(String args[]) { 
						
					try{
						BaseFont wtimes;
						// Loads the font again on each call, because the fonts built in Report0
						// are local to that method.
						wtimes = BaseFont.createFont (fontpath ,"Cp1250",true);
						Font times4b  = new Font (wtimes, 4, Font.BOLD);
						Font cour10 = new Font(wtimes, 10, Font.NORMAL);
						Font cour10b = new Font(wtimes, 10, Font.BOLD);
						Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
						
						
						Table tablenaslov =  getTableNaslov();
						Cell cellnaslov = new Cell(new Phrase (Fun.Convert("Top lista najprodavanijih artikala po trgovinama ")  ,cour_naslov_b ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						// A negative offset pulls each title line up toward the previous one,
						// keeping the stacked title rows close together.
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);
	
						
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("Točna marža na dan prodaje/zadnji izlaz! ")  ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);
						
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("Od artikla " + args[7].trim() + " do  "+ args[8].trim())  ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);

						
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("Od poreza "+  args[9].trim() + " do  "+ args[10].trim())  ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);
						
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("Od robne grupe " + args[11].trim() + " do  "+ args[12].trim())  ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);
						
						
						        // Splits the dates by position again, the same way as Report0, to
						        // print them back in day.month.year form.
						        String ddd = args[13].trim();
						        String dday   = ddd.substring(0,2);
				                String dmonth = ddd.substring(3,5);		
				                String dyear  = ddd.substring(6);
				                
				                String ddd_1 = args[14].trim();
						        String dday_1   = ddd_1.substring(0,2);
				                String dmonth_1 = ddd_1.substring(3,5);		
				                String dyear_1  = ddd_1.substring(6);
				                
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("Od datuma  " + dday+"."+dmonth+"."+dyear+"."+ " do  "+ dday_1+"."+dmonth_1+"."+dyear_1+".")   ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);

						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert(w_order_opis)   ,cour10 ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);

						
						// Looks up the name of store w_siftrg into w_naztrg before the store line
						// below prints it.
						citaj_trgovinu();
						
						tablenaslov =  getTableNaslov();
						cellnaslov = new Cell(new Phrase (Fun.Convert("TRGOVINA  "+  w_siftrg+ " - " + w_naztrg)  ,cour_naslov_b ));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10F);
						document.add(tablenaslov);
						
			              // Tablica zaglavlja - fiksna
			              Table  zagtable1 = getTableZaglavlje1();

			              // Six heading cells, one for each column that getTable rows fill.
			              Cell cellz = new Cell(new Phrase (" ", cour10b ));
			              cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			              //Add headers in bold text
					      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			              zagtable1.addCell(cellz);
			              cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);	                     
			              zagtable1.addCell(cellz);
	          		      cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
	          		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        		      zagtable1.addCell(cellz);
	          		      cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( + pdv )"), cour10b));
	          		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        		      zagtable1.addCell(cellz);
	          		      cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"), cour10b));
	          		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        		      zagtable1.addCell(cellz);
	          		      cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
	          		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        		      zagtable1.addCell(cellz);
	          		      // Zero offset places the column headings directly under the store line.
	          		      zagtable1.setOffset(0);

	        		      document.add(zagtable1);

				}
				    	catch (Exception e)
						{e.printStackTrace();}

			} 
			    
			    /**
			     * Draws a small signature at the bottom left and "Strana N / total" at the bottom
			     * right of every page. The total is a template filled in only when the document
			     * closes, because the page count is known only then.
			     */
			    private class MyPageEvents extends PdfPageEventHelper { 
			        /**
			         * Content byte, template and base font are created in onOpenDocument and used
			         * by the other two handlers; if font creation fails there, bf stays null.
			         */
			        PdfContentByte  cb;
			        PdfTemplate     template;
			        BaseFont bf = null;
			        
			        /** 
			         * Creates the footer font and the template for the total page count. 
			         * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument( 
			         *      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document) 
			         */ 
			        @Override 
			        public void onOpenDocument(PdfWriter writer, Document document) { 
			        	try { 
							   // Uses a built-in Helvetica font that is not embedded, since the
							   // footer text needs no Croatian letters.
							   bf = BaseFont.createFont("Helvetica","Cp1252",false);
			                cb = writer.getDirectContent(); 
			                // 50 by 50 point template that holds the total page count; the same
			                // object is placed on every page, so the number written at close
			                // appears on all of them.
			                template = cb.createTemplate(50,50); 
			            } catch(DocumentException de) { 
			            } catch(IOException ioe) { 
			            } 
			        } 

			        /** 
			         * Add the template with total pages to the footers of all pages. 
			         * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage( 
			         *      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document) 
			         */ 
			        @Override 
			        public void onEndPage(PdfWriter writer,Document document) { 
			        
			        	// Writes directly on the page content, outside the page margins, so the
			        	// footer takes no space from the report body.
			        	cb.beginText();
			        	String potpis = "Example Soft Information Systems" ;
			             cb.setFontAndSize(bf, 4);     //size of the font for the signature
			             cb.showTextAligned (PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);	
			             // Current page number; the total is appended later through the template
			             // placed just after the text.
			             int pageN = writer.getPageNumber(); 
			             String text = "Strana   " + pageN + "  /  "; 
			        
			             cb.setFontAndSize(bf, 8);               //Size of the font used in the label
			             // Right-aligned at x 534 and y 18, so the label ends exactly where the
			             // template with the total begins.
			             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			             cb.endText();
			             // Places the still-empty template at the same point; what is written into
			             // it at close shows up on every page.
			             cb.addTemplate(template, 534, 18); 
			        } 
			        
			        
			        @Override 
			        public void onCloseDocument( PdfWriter writer,Document document) { 
			            /* 
			            * We cheat a bit by ignoring the fact that we're now on the next page 
			            * and just take the number of pages and subtract one. 
			            */ 
			            template.beginText();
			            template.setFontAndSize(bf, 8); 
			            // Writes the page total once into the shared template, which then appears
			            // on every page that received it.
			            template.showText(String.valueOf(writer.getPageNumber() -1)); 
			            template.endText();
				        }

			}

			
				/**
				 * Fills w_naztrg with the name of the partner linked to store w_siftrg within
				 * company w_poduzece. Errors are only printed and leave w_naztrg unchanged. The
				 * method always returns true.
				 */
				private boolean citaj_trgovinu(){
				    
			 try {
			    // The store's partner code links ttrgovin to tpartner, whose nazpart1 column gives
			    // the printed name.
			    String sql ="select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
	            " and   t1.siftrg   = ?"+
			    " and   t1.poduzece = t2.poduzece"+
	           " and   t1.sifpart = t2.sifpart "+
			    " order by 1,2"  ;

						PreparedStatement stmt_read = con.prepareStatement (sql);
						stmt_read.setString(1, w_poduzece.trim());
						stmt_read.setInt(2, w_siftrg);
					    ResultSet rs   = stmt_read.executeQuery ();
			    			    
					    // Names longer than 35 characters are cut to 35; a shorter name makes
					    // substring throw and the full name is kept. When no row matches, a fixed
					    // message is printed instead.
					    if(rs.next()) {try {w_naztrg     = rs.getString(4).substring(0,35);}catch (Exception sqle) {w_naztrg     = rs.getString(4);}}else w_naztrg = "Trgovina misteriozno nestala!" ; 
			    rs.close ();
				stmt_read.close ();
					}catch (Exception sqle) { 
		            	sqle.printStackTrace();
		            	System.out.println(sqle.getMessage());}

					return true;
			    }

				/**
				 * Computes the average margin per unit for one article in the current store and
				 * date range from the tprista_mp records, and also sets w_pet and w_porez to
				 * per-unit amounts. It needs Report0 to have set the date fields and w_siftrg
				 * first, and it returns 0 on a zero quantity or on any exception.
				 */
				private double citaj_marzu(long p_sifart){
				    
				 double w_result = 0;
				 try {
					// Rows with formula 8 or 9 and above, and rows without a positive retail or
					// purchase value, are excluded. For formula 1 the rebate amount is added to
					// the margin.
					String sql = "select   sum((t1.kolicina *t1.jmpvrije ) ) as vrijednost,  sum((t1.kolicina *t1.vporez ) ) as porez,  sum(t1.vpet ) as pet,   " +
							"sum(case when (t1.formula=1) " +
							"           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) " +
							"           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ,    sum(t1.kolicina)as  kolicina  from tprista_mp t1    where t1.poduzece    = ?" +
					           " and   t1.siftrg      = ?" +
					           " and   t1.godpri      = ?" +
					           " and   t1.sifart =  ?" +
					           " and   t1.formula <> 8" +
					           " and   t1.mpcije > 0 " +
					           " and   t1.jnabvrije > 0 " +
					           " and   t1.formula     < 9 " +	
					           " and   t1.datpri  between ? and ?"; 
							
							PreparedStatement stmt = con.prepareStatement (sql);
							stmt.setString(1, w_poduzece.trim());
							stmt.setInt(2, w_siftrg);
							stmt.setString(3, w_godina);
							stmt.setLong(4, p_sifart);
							// Uses the day, month and year fields that Report0 fills from args 13
							// and 14, so calling this method before Report0 makes Date.valueOf
							// throw and the result stays 0.
							stmt.setDate(5, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
							stmt.setDate(6, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
							ResultSet rs   = stmt.executeQuery ();
			    double w_marza    = 0;
			    double w_kolcina  = 0;
			    w_pet       = 0;
			    w_porez     = 0;
			    // A zero or missing total quantity skips the divisions, leaving the result, w_pet
			    // and w_porez at 0.
			    if(rs.next() && Fun.myGetDouble(rs,"kolicina") != 0) {w_marza   = Fun.myGetDouble(rs,"vri_mar");   
							   w_kolcina = Fun.myGetDouble(rs,"kolicina");   
							   // Per-unit margin rounded to two places; for example, a margin of
							   // 30 over 12 units gives 2.5.
							   w_result = w_marza/ w_kolcina;
							   w_result = Fun.round(w_result, 2);
			                   w_pet    = Fun.myGetDouble(rs,"pet");
			                   w_pet    = w_pet/ w_kolcina;
			                   w_pet = Fun.round(w_pet, 2);
			                   w_porez    = Fun.myGetDouble(rs,"porez");
			                   w_porez    = w_porez/ w_kolcina;
			                   w_porez = Fun.round(w_porez, 2);
							}
			    
			    rs.close ();
			    stmt.close ();
					}catch (Exception e) {}
			 
				// Returns 0 when the query fails, and the exception is not reported.
				return w_result;
			    }		
		    
	    
	    
}

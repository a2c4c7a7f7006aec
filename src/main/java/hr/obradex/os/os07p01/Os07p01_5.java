/*
 * Builds a landscape A4 PDF that lists, for each fixed asset, its purchase value, the depreciation
 * for one year, the accumulated depreciation and the book value, grouped by organisational unit
 * with a subtotal per unit and a grand total. The caller invokes main on an instance with at least
 * 14 string arguments. main reads the configuration through IniXml, opens the shared static
 * document and writer, and then calls Report0. Report0 connects to the database, runs one
 * aggregate query and streams its rows into eleven-column tables. PageHead, zaglavlje_rj and the
 * three getTable factories all write into that same document, so they must run between
 * document.open and document.close in main. MyPageEvents stamps a footer on every page and fills
 * in the total page count only when the document is closed.
 */
package hr.obradex.os.os07p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Os07p01_5 {
		
	/**
	 * Static, so every instance shares one document. Two reports run at the same time in one JVM
	 * would write into the same document.
	 */
	static Document  document			  			       			= null;
		
	/**
	 * Used by the row-by-row fitsPage checks that decide page breaks, and by MyPageEvents for page
	 * numbers.
	 */
	static PdfWriter	writer;

	/**
	 * Path and connection settings, filled in main from IniXml options with "N/A" as the default
	 * for each key.
	 */
	public   String databaseDirectory		                 		= "";
	public   String	sNameOfPdf							         	= "";
	public   String	acrobatpath							         	= "";
	public   String	pdfDirectory							     	= "";

	public   String	dbDriver							         	= "";
	public   String	dbUrl								         	= "";
	public   String	dbUser							            	= "";
	public   String	dbPassword							        	= "";
	
	public   String	logoFile								     	= "";
	public   String	logoX									     	= "";
	public   String	logoY									     	= "";
	public   String	logoposX							         	= "";
	public   String	logoposY							         	= "";
	public   String	logoOfset							        	= "";
	public   String	fontpath							        	= "";
	public   String	potpisfontpath								    = "";
	
	/**
	 * Numeric form of logoOfset, used as the initial offset of title tables. PageHead overrides
	 * that offset on each title table it adds.
	 */
	public float F_logoOfset;
	
	
	/**
	 * Opened in Report0 and shared with read_chk and GetNazivOJ. main closes it only after
	 * document.close.
	 */
	public Connection    con;
	
	
	/**
	 * Prefix for the output file name, both for the temporary file and for the fallback name built
	 * from args[7].
	 */
	public String naziv_cjenika     = "God_amort_osa_";        	  

	
	
	    /**
	     * Raw argument strings. Both main and Report0 assign args[0] to args[6] into these fields.
	     */
	    String w_poduzece 					 = "0";
	    String w_nivo                        = "0";
	    String w_skladiste                   = "0";
	    String w_trgovina                    = "0";
	    String w_godina                      = "0";
	    String w_status                      = "0";
	    String w_operater                    = "";

	    /**
	     * Range arguments args[7] to args[13], which Report0 parses into the l_, i_ and s_ fields
	     * below.
	     */
	    String w_sifosaod                    = "";
	    String w_sifosado                    = "";
	    String w_rjod                        = "";
	    String w_rjdo                        = "";
	    String w_kontood                     = "";
	    String w_kontodo                     = "";
	    String a_godina		                 = "";

	    /**
	     * Parsed bounds. Apart from the account bounds, these are concatenated into the SQL text
	     * as numeric literals, not bound as parameters.
	     */
	    long l_sifosaod			             =	0;
	    long l_sifosado			             =	0;
	    int i_rjod			                 =	0;
	    int i_rjdo			                 =	0;
	    int i_godina			             =	0;
	    String s_kontood                     = "";
	    String s_kontodo                     = "";
	    
	    /**
	     * Set by read_chk from column 5 of the first matching tchk row. It stays 0 when no row is
	     * found.
	     */
	    public int w_konto8             = 0;
	    public Date w_ddd            = null;
	    /**
	     * Asset code and unit of the last processed row. When the next row arrives, w_rj still
	     * holds the previous unit, which is what the subtotal check compares against.
	     */
	    int    w_sifosa   = 0;
	    int    w_rj       = 0;
	    double w_suma          = 0.00;
	    
  
	    /**
	     * Per-row amounts, each already multiplied by the piece count brkom.
	     */
	    double w_nabavna            = 0;
	    double w_amortizacija       = 0;
	    double w_kumamo             = 0;
	    double w_kolicina           = 0;
	    double w_kolinv             = 0;

	    /**
	     * Running totals for the current unit. zaglavlje_rj prints them, then the loop in Report0
	     * resets them.
	     */
	    double w1_nabavna              = 0;
	    double w1_kumamo               = 0;
	    double w1_amortizacija         = 0;

	   
	    /**
	     * Grand totals over all printed rows. Report0 resets them before reading the result set.
	     */
	    double ws1_nabavna              = 0;
	    double ws1_kumamo               = 0;
	    double ws1_amortizacija         = 0;

	    
	    
	    /**
	     * Not static, so it is not a JVM entry point; a caller must create an instance first. The
	     * steps run in this order: read config, choose the file name, open the document, fill it
	     * in Report0, close the document and connection, then pass the path to Fun.run.
	     */
	    public void main(String args[]) {
	    	
	    	
	    		    //  Sifra poduzeca --------------------------------------
    			    w_poduzece = args[0];
	    	        w_nivo = args[1];
        	        //  Skladiste --------------------------------------------
	                w_skladiste = args[2];
                    //  Poslovna jedinica (trgovina) ------------------------- 
                    w_trgovina = args[3];
                    //  Tekuca godina --------------------------------------------
                    w_godina = args[4];
                    //  Status stavki
	                w_status = args[5];
	                // Argument positions 0 to 6 are company, level, warehouse, unit (trgovina),
	                // year, item status and operator.
	                w_operater = args[6]; 
	                
   						
    		 
	    		// A failure reading the configuration is only printed, so the run continues with
	    		// whatever the option lookups then return.
	    		try {
	    		    IniXml.IniXml();  // read initial file
	    			} catch (Exception ep ) { ep.printStackTrace(); }
	    		    

		    		//inicijalizacija 'putanja'
		    		databaseDirectory                                              = IniXml.opcije.get("databaseDirectory","N/A");
		    		pdfDirectory                                                   = IniXml.opcije.get("pdfDirectory","N/A");
		    		acrobatpath                                                    = IniXml.opcije.get("acrobatpath","N/A");
		    		dbDriver                                                       = IniXml.opcije.get("dbDriver","N/A");
		    		dbUrl                                                          = IniXml.opcije.get("dbUrl","N/A");
		    		dbUser                                                         = IniXml.opcije.get("dbUser","N/A");
		    		dbPassword                                                     = IniXml.opcije.get("dbPassword","N/A");
		    		fontpath                                                       = IniXml.opcije.get("fontpath","N/A");
		    		potpisfontpath                                                 = IniXml.opcije.get("potpisfontpath","N/A");
		    		
	    		     
	  	       	     // Name built from args[7]. It survives only if the temporary file below
	  	       	     // cannot be created.
	  	       	     sNameOfPdf = pdfDirectory +naziv_cjenika +"-"+ args[7].trim()+ ".pdf";
	    		     
	    		     File      pdffile3 = new File (pdfDirectory);
	    		     File      pdffile1 = new File (naziv_cjenika);
	    		     
		    	     try {
			    		   	  // createTempFile inserts a generated unique part between the prefix
			    		   	  // and ".pdf" and creates the empty file in pdfDirectory, so repeated
			    		   	  // runs do not overwrite each other. The canonical path then replaces
			    		   	  // the name built from args.
			    		   	  pdffile1 = File.createTempFile (naziv_cjenika, ".pdf", pdffile3);
			    		   	  sNameOfPdf = pdffile1.getCanonicalPath ();
			    		} catch (Exception sqle) 
			    		  {
			    		    sqle.printStackTrace();
			    		    System.out.println("" + sqle.getMessage());
			    		  }

	    		     
	    		  
	    		    logoFile  = IniXml.opcije.get("logoFile","N/A");
		    		logoX     = IniXml.opcije.get("logoX","N/A");
		    		logoY     = IniXml.opcije.get("logoY","N/A");
		    		logoposX  = IniXml.opcije.get("logoposX","N/A");
		    		logoposY  = IniXml.opcije.get("logoposY","N/A");
		    		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		    		
		    		// logoOfset must be a parseable number. A value such as the "N/A" default
		    		// makes parseFloat throw NumberFormatException outside any try block, which
		    		// ends main before a document exists.
		    		F_logoOfset = (float)Float.parseFloat(logoOfset);
		     	
		    		
		      	try 
		      	{
		      		
		                                    
		      		// Rotated A4 gives a landscape page of 842 by 595 points, with margins of 26
		      		// left and right and 25 top and bottom.
		      		document                          = new Document (PageSize.A4.rotate() ,26,26,25,25);
		      		writer                            = PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));
		      		MyPageEvents  events              = new MyPageEvents ();
		            // The page-event handler must be registered before document.open, because
		            // onOpenDocument, which creates the footer font and template, fires during
		            // open.
		            writer.setPageEvent(events);
		            document.addAuthor("Acme Soft Ltd");
		            document.addCreator("OSA .java ver. 1.04"  );

		            document.addSubject(Fun.Convert("Godišnja lista obra?una amortizacije OSA"));

		             
		            document.open();
		     		
		            
		            
					// Report0 receives the full argument array and re-reads positions 0 to 13
					// itself.
					Report0 ( args );
		     		
		            

		            
		            
		            // close fires onCloseDocument, which writes the total page count into the
		            // footer template. It must come before Fun.run, so that Fun.run gets a
		            // finished file.
		            document.close();
		            
		            try {
		                  // con is null if the connection failed in Report0. The resulting
		                  // exception is caught and printed here.
		                  con.close();
		    			}
		              catch (Exception sqle) 
		                 {
		                  sqle.printStackTrace();
		                  System.out.println("" + sqle.getMessage());
		                 }
		      		 
		      		
		      		//file zatvoren

		      		String [] ppp = {sNameOfPdf};
		            // Reached only if nothing above in this try threw. Fun.run receives the path
		            // of the closed PDF.
		            Fun.run( ppp );
		      		
		      		
		      	} catch (Exception e) {
		            e. printStackTrace();
		    	}
				
			
	     }
	    
		
	    
	    
	    /**
	     * Fills the open document. It parses the range arguments, connects, runs one aggregate
	     * query, and prints one table per asset row plus a subtotal at each unit change and a
	     * grand total at the end. It needs at least 14 arguments; with fewer, the index exception
	     * is caught at the bottom and nothing is added.
	     */
	    private void Report0(String[] args) {
				
            try {
   
	    		    //  Sifra poduzeca --------------------------------------
	    		                            w_poduzece = args[0];
	    	                                    w_nivo = args[1];
	    	        // // Skladiste 
	    			  	                                    w_skladiste = args[2];
	    		    // // Poslovna jedinica (trgovina) ------------------------- 
		                                    w_trgovina = args[3];
		                // // Tekuca godina --------------------------------------------
	   	            						w_godina = args[4];
		                //                Status stavki
                								w_status = args[5];
                	                             w_operater = args[6];
                								//  Sifra OSA od 
                								               	w_sifosaod   = args[7];
                								//  Sifra OSA do 
                								               	w_sifosado   = args[8];
                								//  RJ od sifra  
                											w_rjod       = args[9];
                								//  RJ do sifra  
                	                							w_rjdo       = args[10];
                								//  Konto  od   
                	                							w_kontood    = args[11];
                								//  Konto  do  
                	                							w_kontodo    = args[12];
                	                							
                	                							// a_godina (args[13]) drives the ggamo year filters
                	                							// and the page title, while w_godina (args[4]) is
                	                							// bound to the query's year parameters and picks the
                	                							// currency label. The two can differ.
                	                							a_godina     = args[13];
              					
	                
                	                			            
                								// The parsed values are concatenated into the SQL
                								// text below as numeric literals.
                								l_sifosaod   = Fun.Str2Long( w_sifosaod );
	                            				l_sifosado   = Fun.Str2Long( w_sifosado );
	                            				i_rjod       = Fun.Str2Int( w_rjod );
                								i_rjdo       = Fun.Str2Int( w_rjdo );
                								i_godina    = Fun.Str2Int( a_godina );
                								// The lower account bound is right-padded with zeros,
                								// the upper with nines, and both are cut to 8
                								// characters so they compare as fixed-width strings.
                								// For example, a lower "4" becomes "40000000" and
                								// "0221234567" becomes "02212345".
                								s_kontood     = (w_kontood+"00000000").substring(0,8);
                								// An upper bound such as "4" becomes "49999999", so
                								// the between test on t3.konto covers every
                								// 8-character account that starts with 4.
                								s_kontodo     = (w_kontodo+"99999999").substring(0,8);
  
	            //inicijalizacija veze sa bazom
                try {
                		
    		            String databaseDriverName = dbDriver;
    		            // Loads the JDBC driver class named in the configuration before the
    		            // connection is requested.
    		            Class.forName(databaseDriverName).newInstance();

    		            // If this fails, con stays null. The later prepareStatement then throws,
    		            // and the outer catch ends the report without adding rows.
    		            con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		            
    				   } catch (Exception sqle) 
    				     {
    				       sqle.printStackTrace();
    				       System.out.println("" + sqle.getMessage());
    				     }
                
                
                
				// Deklaracije fonova

                read_chk();
                
                
				// Loads the font file at fontpath with the Cp1250 encoding, embedded in the PDF.
				// Every table in the report uses this font.
				BaseFont wtimes =  BaseFont.createFont ( fontpath, "Cp1250", true);
        		
				
				
				 Font cour8  = new Font ( wtimes   ,  8     , Font.NORMAL); 
				 Font cour10b= new Font ( wtimes   , 12     , Font.BOLD); 
				 
				 // f_iznos groups thousands and keeps two decimals, with separators taken from the
				 // default locale; for example, 1234567.5 gives "1.234.567,50" under a
				 // comma-decimal locale. f_komada prints whole numbers without grouping.
				 DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");   
				 DecimalFormat f_stopa = new DecimalFormat("##0.00");   
			     DecimalFormat f_komada= new DecimalFormat("###0");   

  				 // SQL INICIJALIZACIJA KONTROLA ----------------------
				 String sql = "select " +
				 				"    t4.siforgj,"+
				 				"    t4.nazorgj," + 	
		  						"    t3.sifosa, "+
		  						"    t3.nazosa, "+
		  						"    t3.datnab, "+
		  						"    max(coalesce(t2.gstopa,0)) as stopa, "+
		  						"     iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric )"+ " as iznosna, "+

		  						"    t3.brkom,  "+
		  						"    max(coalesce(t1.ides,1)) as ides, "+
		  						"    sum(coalesce(t1.iznosam,0)) as iznosam, "+
		  						"    sum(coalesce(t1.kumamo,0)) as kumamo " +
		  						" from " +
		  						"    tosa t3 "+
		  						"    left join "+
		  						"    (select " +
		  						"          sifosa, "+
		  						"          0 as ides,   "+
		  						"          0 as iznosam," +
		  						"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo " +
		  						
		  	      "     from tstavka_os " +
		  	      "     where " +
		  	      "           poduzece=?" +
		  	      "       and       oj=?" +
		  	      "       and    ggamo<"+i_godina +
		  	      "       and (sifosa between "+l_sifosaod +
		  	      "                   and "+ l_sifosado+") "+
		  	      "       and statsav<>9 "+
		  	      "       and brobrad<99999999 " +
		  	      "     group by "+
		  	      "          sifosa "+
		  	       
		  	      "    union all "+
		  	       
			  	 
		  	      "     select "+
		  	      "          sifosa, "+
		  	      "          1 as ides, "+
		  	      "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, "+
		  	      "          0 as kumamo  "+
		  	      "     from tstavka_os   " +
		  	      "     where   " +
		  	      "           poduzece=?" +
		   	      "       and       oj=?" +
		  	      "       and    ggamo="+i_godina +
		  	      "       and (sifosa between "+l_sifosaod +
		  	      "                   and "+ l_sifosado+") "+
		  	 	 "       and statsav<>9 "+
		  		 "       and brobrad<99999999 " +
                 "     group by "+
		  		 "          sifosa "+

		  						       
	 				"    ) t1  on  t1.sifosa=t3.sifosa "+
		  						"          left join tamog t2 on "+
		  						"              t2.poduzece=?"+
		  						"          and   t2.godina=?"+
		  						"          and       t2.oj=?"+
		  						"          and t2.sifgrup=t3.sifgrup "+
	  	                        "         left join torgjed t6 on "+
	    						"              t6.poduzece=?"+
	    						"          and t6.nivoorg=50 "+
		  						"          and t6.siforgj=t3.rj "+
			  		            "   \t   left join torgjed t4 on"+
			  		            "  \t\t    t4.poduzece=?"+
			  		            "  \t\tand t4.nivoorg=40 "+
			  		            "  \t\tand t4.siforgj=t6.vlasnik"+

			  						" where   "+
		  						"       t3.poduzece=?"+
	  							"   and t3.oj=?"+
				  		        "   and t3.rj between "+i_rjod+" and "+i_rjdo+
		  						"   and t3.konto between ? and ? "+
		  						"   and (t3.sifosa between "+l_sifosaod+
		  						"               and "+l_sifosado+") "+
		  						" group by "+
		  						"      t4.siforgj,"+
		  						"      t4.nazorgj,"+
	  							"      t3.sifosa, "+
	  							"      t3.nazosa, "+
	  							"      t3.datnab, "+
	  							"      t3.iznosna,"+
	  							"      t3.brkom   "+
						 		      

		  						" having "+
		  						"        max(coalesce(t1.ides,1))=1 "+
		  						"    and (sum(coalesce(t1.iznosam,0)) <> 0 or "+
		  						"         sum(coalesce(t1.kumamo,0)) <> 0) "+

	  							" order by "+
	  							"      t4.siforgj, "+
	  							"      t3.sifosa ";

				 
				 
		      
				  // Per asset in tosa within the unit, account and code ranges, the inner union
				  // gives one row of prior-year depreciation (ides 0) and one of current-year
				  // depreciation (ides 1), each passed through iznosi_old with the bound year.
				  // tamog supplies the rate by asset group. Two torgjed joins climb from the
				  // asset's level-50 unit to its level-40 owner, which drives grouping and order.
				  // The having clause drops assets with only prior-year rows (max ides 0) and
				  // assets with no rows (ides 1 from coalesce, but both sums zero).
				  PreparedStatement stmt_read  = con.prepareStatement(sql);
				  long p_poduzece = Fun.Str2Long(w_poduzece);
				  long p_trgovina = Fun.Str2Long(w_trgovina);
				  long p_godina   = Fun.Str2Long(w_godina);
				  // Placeholders are bound by position in text order. Positions 1, 2, 5 and 9 take
				  // the year; 3, 6, 8, 11, 12 and 13 the company; 4, 7, 10 and 14 the unit; 15 and
				  // 16 the account bounds. Adding or moving a ? in the SQL shifts every later
				  // index.
				  stmt_read.setLong(1, p_godina);
				  stmt_read.setLong(2, p_godina);
				  stmt_read.setLong(3, p_poduzece);
				  stmt_read.setLong(4, p_trgovina);
				  stmt_read.setLong(5, p_godina);
				  stmt_read.setLong(6, p_poduzece);
				  stmt_read.setLong(7, p_trgovina);
				  stmt_read.setLong(8, p_poduzece);
				  stmt_read.setLong(9, p_godina);
				  stmt_read.setLong(10, p_trgovina);
				  stmt_read.setLong(11, p_poduzece);
				  stmt_read.setLong(12, p_poduzece);
				  stmt_read.setLong(13, p_poduzece);
				  stmt_read.setLong(14, p_trgovina);
				  stmt_read.setString(15, s_kontood);
				  stmt_read.setString(16, s_kontodo);
		          ResultSet rs = stmt_read.executeQuery(); 

				  // i stays at 1 until the first row is printed, so the page header is added
				  // exactly once here. Later headers come only from page breaks.
				  int i=1;
				  // An offset of -7 pulls each row table 7 points up against the previous table.
				  // It is set to 0 for the first row after a subtotal, which leaves a visible gap.
				  int w_ofset=-7;

				  ws1_nabavna=0; 
				  ws1_kumamo=0;
				  ws1_amortizacija=0;
				  
				  			
		          while(rs.next()) {
    
	    	  
			      						// The rows are ordered by t4.siforgj, so each unit's rows
			      						// are contiguous and this check prints one subtotal per
			      						// unit. A null unit code reads as 0 through getInt.
			      						if(i==1) {
			      								PageHead(); 
			      								} else {
				      										  // promjena RJ: ispis medjuzbroja prethodne RJ
				      										  if(w_rj != rs.getInt("siforgj")){
					      										    // Must run before the reset below, because
					      										    // zaglavlje_rj prints the w1_ totals of the unit
					      										    // that just ended, with w_rj still naming it.
					      										    zaglavlje_rj(w_rj);
					      									   
					      											w_ofset=0;
								      							   
					      											w1_nabavna = 0; 
					      											w1_kumamo = 0;
					      											w1_amortizacija  = 0;

			      										  					}
			      									}
			      						    	  w_sifosa    =  rs.getInt("sifosa");
			      						    	  w_rj  	  =  rs.getInt("siforgj");
					      								      w_suma          = 0;
					      								      
					        	        	     		      // The query amounts are per piece and are scaled by
					        	        	     		      // brkom here. For example, brkom 3, iznosna 1000,
					        	        	     		      // kumamo 200 and iznosam 100 give nabavna 3000,
					        	        	     		      // kumamo 600 and amortizacija 300, so the
					        	        	     		      // accumulated column shows 900 and the book value
					        	        	     		      // 2100.
					        	        	     		      w_kolicina  = rs.getInt("brkom");
					        	     		              w_nabavna   = Fun.round(w_kolicina * rs.getDouble("iznosna"),2);
					        	     		              w_kumamo    = Fun.round(w_kolicina * rs.getDouble("kumamo"),2);
					        	     		              w_amortizacija    = Fun.round(w_kolicina * rs.getDouble("iznosam"),2);
					        	     		              
					        	        	     		      
					        	     		             
					        	     		              // Each asset becomes its own one-row table, so
					        	     		              // fitsPage can test it alone and break pages between
					        	     		              // rows. The eleven cells must follow the column
					        	     		              // order of PageHead's header row.
					        	     		              Table zagtable3 = getTableZaglavlje3();
				     		                     
					        	     		              Cell cellz=new Cell(new Phrase(" ", cour10b) );

					        	     		              cellz = new Cell(new Phrase(""+rs.getInt("siforgj"), cour8) ); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		             cellz = new Cell(new Phrase(f_komada.format(w_sifosa), cour8) ); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		              String pom=rs.getString("nazosa");
					        	     		              // Pads with 30 spaces and cuts to 30 characters, so
					        	     		              // every name cell holds exactly 30 characters. A
					        	     		              // null name becomes the text "null" padded out.
					        	     		              pom = (pom+"                              ").substring(0,30);
					        	     		              
					        	     		              cellz = new Cell(new Phrase(Fun.Convert(pom), cour8) ); 
					        	     		              cellz.setHorizontalAlignment(0);   
					        	     		              zagtable3.addCell(cellz);           
					        	     		  		   		
					        	     		              
					        	     		              cellz = new Cell(new Phrase(Fun.FormatDate(rs.getDate("datnab"),"dd.MM.yyyy"), cour8) ); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           
					        	     		              
					        	     		              cellz = new Cell(new Phrase(f_stopa.format(rs.getDouble("stopa")), cour8) ); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		              					        	     		              
					        	     		              					        	     		              
					        	     		              cellz = new Cell(new Phrase(f_iznos.format(w_nabavna), cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		              cellz = new Cell(new Phrase(f_iznos.format(w_amortizacija), cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           
					        	     		              
					        	     		              // Empty cell in the narrow spacer column of width 2.
					        	     		              cellz = new Cell(new Phrase("", cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           
					        	     		              
					        	     		              // Accumulated depreciation: the current year's
					        	     		              // amount plus all prior years.
					        	     		              cellz = new Cell(new Phrase(f_iznos.format(w_amortizacija+w_kumamo), cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           
					        	     		              

					        	     		              // Book value is purchase value minus current and
					        	     		              // prior depreciation. A tiny negative result such as
					        	     		              // -0.004 formats as "-0,00" under a comma-decimal
					        	     		              // locale and is shown as "0,00". The comparison does
					        	     		              // not match the text "-0.00" from a point-decimal
					        	     		              // locale.
					        	     		              String knjv = f_iznos.format(w_nabavna-w_amortizacija-w_kumamo).trim(); 
					        	     		              if (knjv.compareTo("-0,00")==0) knjv="0,00";
					        	     		              cellz = new Cell(new Phrase(knjv, cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		              cellz = new Cell(new Phrase("", cour8)); 
					        	     		              cellz.setHorizontalAlignment(2);   
					        	     		              zagtable3.addCell(cellz);           

					        	     		              
					      								 
					                                	      // fitsPage measures the table with its offset
					                                	      // applied. If it would overflow, a new page and a
					                                	      // fresh header come first, so no row is split and
					                                	      // every page after the first repeats the column
					                                	      // titles.
					                                	      zagtable3.setOffset(w_ofset);
					   					                	  if (!writer.fitsPage(zagtable3))
					                                	         {
					   					                	   	   document.newPage();
		        	                                                      PageHead();
					   					                	     }
					                                	  
					                                	    document.add(zagtable3);
					                                	    
					                                	    w_ofset=-7;
					        	     		               
					        	     		                i++;
					        	     		                
											      
									      
									      // The per-unit and grand totals accumulate only after
									      // the row has been added, both from the same rounded,
									      // scaled amounts.
									      w1_nabavna        = w1_nabavna+w_nabavna; 
									      w1_kumamo         = w1_kumamo+w_kumamo;
									      w1_amortizacija  = w1_amortizacija+w_amortizacija;

									      
									      ws1_nabavna        = ws1_nabavna+w_nabavna; 
									      ws1_kumamo         = ws1_kumamo+w_kumamo;
									      ws1_amortizacija  = ws1_amortizacija+w_amortizacija;
		        	                          
		        	                                                                
					        	     		                
									                        
		          }
                	  
                                      // poslije posljednjeg sloga

					  
                                      zaglavlje_rj(w_rj);
                                 	  
                                 	  rs.close();
  			  				 		  stmt_read.close();
  			  				 		  

	        	        	     	 	 // A one-cell table with only a bottom border acts as a
	        	        	     	 	 // horizontal rule above the grand total.
	        	        	     	 	 Table crta = getTableCrta();

  			  				 		 Cell cellz=new Cell(new Phrase("", cour8) ); 
  			  				 		 crta.addCell(cellz);           

 	      							 crta.setOffset(-10);
  			  				 	     document.add(crta);

 	      							                                 	  
                                 	  Table zagtable3 = getTableZaglavlje3();
                                     
  			  				 		 cellz=new Cell(new Phrase(" ", cour10b) );

                                 	  // The label spans 5 columns, from unit through rate, so the
                                 	  // six cells that follow complete the 11 columns. A w_godina
                                 	  // below 2023 labels the amounts "kn", otherwise "€"; for
                                 	  // example, "2022" gives kn.
                                 	  cellz = new Cell(new Phrase("S V E U K U P N O "+ (Fun.Str2Int(w_godina)< 2023     ?  "kn"  : "€")+":", cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(2);   
  				       	           	  cellz.setColspan(5);            	 
  			  				 		  zagtable3.addCell(cellz);           
  			  				       
  			  				 		  
                                 	  cellz = new Cell(new Phrase(f_iznos.format(ws1_nabavna), cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(2);   
  			  				 		  zagtable3.addCell(cellz);           

                                 	  cellz = new Cell(new Phrase(f_iznos.format(ws1_amortizacija), cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           
  			  				 		               
  			  				 		  cellz = new Cell(new Phrase("", cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           

   			  				 		  cellz = new Cell(new Phrase(f_iznos.format(ws1_amortizacija+ws1_kumamo), cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
    			  				 		  zagtable3.addCell(cellz);           
   			  				 		              
   			  				 		  cellz = new Cell(new Phrase(f_iznos.format(ws1_nabavna-ws1_amortizacija-ws1_kumamo), cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
    			  				 		  zagtable3.addCell(cellz);           

  			  				 		  cellz = new Cell(new Phrase("", cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           
  			  				 		  
  			  				 		  zagtable3.setOffset(w_ofset);
                	  
 				                	  
   									  // Same page-fit rule as for asset rows. The grand total
   									  // moves to a new page with a header rather than being split.
   									  if (!writer.fitsPage(zagtable3))
                                      {
                                          document.newPage();                    // new page
                                            PageHead(); 
                                      };							  
				                	  
                                    document.add(zagtable3);
			        	     	 	 
                             return;
                            

	        	        	 
          } catch (Exception e) {
               // Any SQL, parsing or PDF exception is printed. Whatever was already added stays in
               // the document, which main then closes.
               e. printStackTrace();
			}
	     }

	    


    /**
     * Prints a rule and then the subtotal row for unit oldrj from the w1_ fields, labelled with
     * the unit name from GetNazivOJ. It does not reset the totals; the caller does that
     * afterwards. It runs one name query per call.
     */
    public void zaglavlje_rj(int oldrj) 
    {
   	 
		     Font cour8   ;
		     Font cour10b   ;
		  	 DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00"); 

	      try 
		      {
			    BaseFont wtimes =  BaseFont.createFont ( fontpath, "Cp1250", true);
	  		   	cour8  = new Font ( wtimes   ,  8     , Font.NORMAL); 
  		   		cour10b= new Font ( wtimes   , 12     , Font.BOLD); 
	
     	 	 Table crta = getTableCrta();
     	 	 
   	          Cell cellz=new Cell(new Phrase("", cour8) ); 
  			  crta.addCell(cellz);           

  			  crta.setOffset(-10);
	     	   	  
  			  document.add(crta);
  			  

        
                                 	  Table zagtable3 = getTableZaglavlje3();
   					                     
  			  				 		  cellz=new Cell(new Phrase(" ", cour10b) );

                                 	  // When GetNazivOJ finds no name, the label ends in a dash;
                                 	  // for example, "Ukupno za RJ 12 - ".
                                 	  cellz = new Cell(new Phrase("Ukupno za RJ "+oldrj+" - "+this.GetNazivOJ(w_poduzece, oldrj), cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(0);   
    				       	          cellz.setColspan(5);            
   			  				 		  zagtable3.addCell(cellz);           
  			  				       
  			  				 		  
                                 	  cellz = new Cell(new Phrase(f_iznos.format(w1_nabavna), cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           

                                 	  cellz = new Cell(new Phrase(f_iznos.format(w1_amortizacija), cour8) ); 
  			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           
  			  				 		               
  			  				 		  cellz = new Cell(new Phrase("", cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           

   			  				 		  cellz = new Cell(new Phrase(f_iznos.format(w1_amortizacija+w1_kumamo), cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           
   			  				 		              
   			  				 		  cellz = new Cell(new Phrase(f_iznos.format(w1_nabavna-w1_amortizacija-w1_kumamo), cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           

  			  				 		  cellz = new Cell(new Phrase("", cour8) ); 
   			  				 		  cellz.setHorizontalAlignment(2);   
   			  				 		  zagtable3.addCell(cellz);           

  			  				 		  
  			  				 		  // Fixed at -7, so a subtotal sits tight under the rule drawn
  			  				 		  // just above it.
  			  				 		  zagtable3.setOffset(-7);
  			  				 		  
				                	  
   									  // A subtotal that does not fit moves to a new page with a
   									  // fresh header.
   									  if (!writer.fitsPage(zagtable3))
                                      {
                                          document.newPage();                    // new page
                                            PageHead(); 
                                      };							  
				                	  
                                    document.add(zagtable3);
         	 	 
                             return;
                            

		      
                      
      } catch (Exception e) {
             e. printStackTrace();
          }
    
    }
	    
    
    
    

  /**
   * Borderless single-column table at full width for the title lines. Its initial offset comes
   * from the configured logo offset.
   */
  private Table getTableNaslov()  throws BadElementException, DocumentException
  {
  		// a table with one column
		Table  datatable = new Table(1);
 		datatable.setPadding(1);
 		datatable.setSpacing(0);
 		datatable.setOffset(F_logoOfset );
 		
 	              float[] headerwidths = {100};
		          datatable.setWidths(headerwidths);
		          datatable.setWidth(100);
			      datatable.setAutoFillEmptyCells(true);
			      datatable.setBorderWidth(0);
			 	  datatable.setDefaultCellBorder(0);
         		  datatable.setDefaultRowspan(1);
         		  
       return datatable;  
  }


   /**
    * Eleven-column table shared by the header, asset rows, subtotals and the grand total. The
    * widths are relative with a total of 117, so the name column gets 25/117, about 21% of the
    * page width.
    */
   private Table getTableZaglavlje3()  throws BadElementException, DocumentException
   {
     
   		// a table with eleven columns
 		Table  datatable = new Table(11);
 		datatable.setPadding(0);
 		// A spacing of 6 keeps the cell contents apart even though no borders are drawn.
 		datatable.setSpacing(6);
 	            float[] headerwidths = {10, 10, 25, 10, 10,12, 12 , 2, 12, 12, 2};
			    datatable.setWidths(headerwidths);
			    datatable.setWidth(100);
			    datatable.setAutoFillEmptyCells(true);
			    datatable.setBorderWidth(0);
			    datatable.setDefaultCellBorder(0);
         		datatable.setDefaultRowspan(1);
	       return datatable;      
   }

   
   /**
    * Single-column table whose default cell border is 2, the bottom edge only. One empty cell in
    * it draws a full-width horizontal line.
    */
   private Table getTableCrta()  throws BadElementException, DocumentException
   {
       
   		// a table with one column
 		Table  datatable = new Table(1);
 		datatable.setPadding(1);
 		datatable.setSpacing(0);
 	            float[] headerwidths = {100};
			    datatable.setWidths(headerwidths);
			    datatable.setWidth(100);
			    datatable.setAutoFillEmptyCells(true);
			    datatable.setBorder(2);
			 	datatable.setDefaultCellBorder(2);
			    datatable.setBorderWidth(0);
         		datatable.setDefaultRowspan(1);
	       return datatable;      
   }
   

   
   /**
    * Adds the page header: title, year line, rule, column titles and a second rule. The negative
    * offsets pull each part up to keep the header compact. It is called for the first row and
    * after every page break.
    */
   private void PageHead() 
   {

	try 
	{
		    BaseFont wtimes =  BaseFont.createFont (fontpath, "Cp1250", true);
		    Font cour8  = new Font( wtimes   ,  8     , Font.NORMAL); 
		    Font cour10b= new Font( wtimes   , 14     , Font.BOLD); 

		    Font cour_naslov_b= new Font( wtimes   , 14  , Font.BOLD); 

		    
		    Table tablenaslov = getTableNaslov();
	        Cell cellnaslov = null;
	   		
	        cellnaslov = new Cell(new Phrase(Fun.Convert("Godišnja lista obračuna amortizacije "), cour_naslov_b)); 
 		    cellnaslov.setHorizontalAlignment(1);
 		    tablenaslov.addCell(cellnaslov);
 		    tablenaslov.setOffset(0);
 		    document.add(tablenaslov);
 		    
	        tablenaslov = getTableNaslov();
	        
	        // Shows i_godina, which comes from args[13], not the year bound in the query.
	        cellnaslov = new Cell(new Phrase(Fun.Convert("Za godinu "+ i_godina ), cour_naslov_b)); 
 		    cellnaslov.setHorizontalAlignment(1);
 		    tablenaslov.addCell(cellnaslov);
 		    tablenaslov.setOffset(-10);
 		    document.add(tablenaslov);
		    
   Table crta = getTableCrta();
   
   Cell cellz=new Cell(new Phrase("", cour8) ); 
   crta.addCell(cellz);           

   crta.setOffset(-5);
   document.add(crta);
   
   Table zagtable3 = getTableZaglavlje3();
   
   
   cellz=new Cell(new Phrase(" ", cour10b) );

   // The order of these labels must stay in step with the cells added per asset row in Report0.
   cellz = new Cell(new Phrase(Fun.Convert("Rj"), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   

   cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   

   cellz = new Cell(new Phrase(Fun.Convert("Naziv osa"), cour8) ); 
   cellz.setHorizontalAlignment(0);   
   zagtable3.addCell(cellz);           

   
   
   cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   cellz = new Cell(new Phrase(Fun.Convert("Amortizacija"), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   cellz = new Cell(new Phrase(Fun.Convert(""), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   

   cellz = new Cell(new Phrase(Fun.Convert("Ispravak.vr."), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   cellz = new Cell(new Phrase(Fun.Convert("Knjig.vr."), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
  
   
   cellz = new Cell(new Phrase(Fun.Convert(""), cour8) ); 
   cellz.setHorizontalAlignment(2);   
   zagtable3.addCell(cellz);           
   
   
   
   
   zagtable3.setOffset(-7);
   
   document.add(zagtable3);

   crta = getTableCrta();
   
   cellz=new Cell(new Phrase("", cour8) ); 
   crta.addCell(cellz);           

   // Pulls the closing rule 13 points up, right under the column titles.
   crta.setOffset(-13);
   document.add(crta);
   

   } catch (Exception e) {
        e. printStackTrace();
     }
 	}
   
   
   
   
   
   

   /**
    * Footer handler. cb and template are created once at open, used on every page end, and the
    * template is filled at close.
    */
   private class MyPageEvents extends PdfPageEventHelper {
       PdfContentByte cb;
       BaseFont bf = null;
       
       PdfTemplate template;

      
       /**
        * Creates the non-embedded Helvetica font with CP1252 and reserves a template. Exceptions
        * are swallowed, leaving bf, cb and template as they were.
        */
       public void onOpenDocument(PdfWriter writer, Document document) {
           try {
        	   
           // Declare the fonts
           bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
           cb = writer.getDirectContent();
           // A 50 by 50 point placeholder. Every page shows it, and it receives the total page
           // count only in onCloseDocument.
           template = cb.createTemplate(50, 50);         
           
                   }
            catch(DocumentException de) {
               	  }
               	catch(IOException ioe) {
                   	}
           }
           
     
       public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();
        

         String potpis = "Acme Soft Solutions";
         cb.setFontAndSize(bf, 4);

         // A tiny size-4 line centred at x 24, y 14 near the bottom-left corner.
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14,0);

         
         int pageN = writer.getPageNumber();
         
         // ukupan broj stranica upisuje se u template na zatvaranju dokumenta
         String text = "Strana   "+
          (pageN)+"  /  ";
          cb.setFontAndSize(bf, 8);
          // The text ends at x 534 and the template is drawn starting at x 534, so the total count
          // follows the slash; for example, "Strana   2  /  " followed by "5".
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534, 18, 0);
          cb.endText();
          cb.addTemplate(template, 534, 18);
       }
        

       /**
        * At close the writer's page number is one past the last page, hence the minus 1. For
        * example, after 5 pages it reports 6, and "5" is written into the template that all pages
        * share.
        */
       public void onCloseDocument(PdfWriter writer, Document document) {
           template.beginText();
           template.setFontAndSize(bf, 8);
           template.showText(String.valueOf(writer.getPageNumber() - 1));
           
           template.endText();
       }
   }

   
   /**
    * Reads the first tchk row for the company and the program code 'Gk01p01' (rows sorted by their
    * first three columns) and stores its fifth column as w_konto8. Returns true whether or not a
    * row was found or an error occurred.
    */
   private boolean read_chk()
   {
	   try {

		   String sql =   "select * from tchk where  poduzece     = ? "+ 
				   		" and program  = 'Gk01p01' " +
				   		" order by 1,2,3 "; 
	     	
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setLong(1, Fun.Str2Long(w_poduzece));
		            ResultSet rs = stmt_read.executeQuery();

	  			 
		            if (rs.next()) {

		            
		            	// A null or non-numeric value throws here. The catch prints it, and
		            	// w_konto8 keeps its previous value.
		            	w_konto8 = Integer.parseInt(rs.getString(5)); 

	   	       
	     	       } 
	     	   rs.close();
	     	  stmt_read.close();

                }
	        
		   catch (Exception sqle) 
		   {
  	        sqle.printStackTrace();
  	        System.out.println("" + sqle.getMessage());
           }		   

  	     
  		return true;
  	}
   
   
   

   /**
    * Looks up the name of a level-40 organisational unit for a company and unit code. Returns the
    * trimmed name, or an empty string when no row matches or the query fails.
    */
   public String GetNazivOJ(String poduzece,int oj) 
   {
	   String naziv = "";

	   try {

		   String sql= 
			   "select nazorgj   "+
			   "from torgjed  "+
			   "where        poduzece = ?" +
			   "   and nivoorg  = 40"+
			   "   and siforgj  = ?";
					   		


		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setLong(1, Fun.Str2Long(poduzece));
		   stmt_read.setInt(2, oj);
	
		   ResultSet rs = stmt_read.executeQuery();

	  			 
		   if (rs.next()) {

			   naziv = Fun.myGetString(rs, "nazorgj").trim();

	       } else naziv = "";
	     	   
	     	   rs.close();
	     	  stmt_read.close();

	        }
	        
		   catch (Exception sqle) 
		   {
  	        sqle.printStackTrace();
  	        System.out.println("" + sqle.getMessage());
           }		   

  	      // The empty default covers both a missing row and any caught exception, so callers
  	      // always get a non-null string.
  	      return naziv;
  		
   }
   

   
   
   
}

/*
 * Produces a PDF stock card for one article in one shop over a date range. It reads settings
 * through IniXml, opens a JDBC connection and writes an A4 document with iText. main fills the
 * parameter fields from args, creates the output file and the shared static document and writer,
 * then calls Puni to build the movement subquery with its bind values and Report0 to run it and
 * lay out the pages. Report0 prints a page heading, then an opening block from Donos or Inventura,
 * then one row per movement with running quantity and value balances, and finally totals and stock
 * figures. Totals, inventory figures and lookup results live in instance fields that these methods
 * fill in sequence, so Puni must run before Report0 and the stock reads must finish before the
 * running sums start.
 */
package hr.obradex.mpvp.mp37p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * All report state lives in public fields, and totals such as sum_kol_ula start from their
 * initialisers and are never reset, so each report run needs a fresh instance.
 */
public class Mp37p01_24 {
 

	/**
	 * Shared by every method that adds content, and static, so it is the same object across
	 * instances. main sets it before PageHead, Donos, Inventura or Report0 add anything and closes
	 * it after Report0 returns.
	 */
	static com.lowagie.text.Document document= null;
	/**
	 * Report0 uses it for fitsPage checks before each row and totals table, to decide whether a
	 * page break and a repeated heading are needed.
	 */
	static com.lowagie.text.pdf.PdfWriter writer;
	 
	
	/**
	 * main fills these from the IniXml options, and each falls back to "N/A" when its key is
	 * missing.
	 */
	public String databaseDirectory  =  "";
	public String sNameOfPdf         =  "";
	public String acrobatpath        =  "";
	public String pdfDirectory       =  "";
	public String dbDriver           =  "";
	public String dbUrl              =  "";
	public String dbUser             =  "";
	public String dbPassword         =  "";
	public String logoFile           =  "";
	public String logoX              =  "";
	public String logoY              =  "";
	public String logoposX           =  "";
	public String logoposY           =  "";
	public String logoOfset          =  "";
	public String fontpath           =  "";
	public String potpisfontpath     =  "";
	/**
	 * Vertical offset for title tables, parsed from logoOfset in main; getTableNaslov applies it
	 * to every title table it creates.
	 */
	public float  F_logoOfset            ;
	/**
	 * Shared JDBC connection that main opens and every query method uses; main closes it once the
	 * document is finished.
	 */
	public Connection con;
	/**
	 * main overwrites this with a random number followed by the trimmed shop code and uses it as
	 * the temp-file prefix.
	 */
	public String naziv_liste             = "RobnaKartica_"; 
	/**
	 * main copies args[0] to args[6] into these, and Report0 copies them again. w_poduzece,
	 * w_trgovina and w_godina bind the company, shop and year in every query, and w_operater fills
	 * the kor_ime column of the inner query.
	 */
	public String w_poduzece         = "0";
	public String w_nivo             = "0";
	public String w_skladiste        = "0";
	public String w_trgovina         = "0";
	public String w_godina           = "0";
	public String w_status           = "0";
	public String w_operater         =  "";
	public String w_bropri_param     =  "";
	public String w_nazpart1         =  "";
	public String w_nazpart2         =  "";
	public String w_ulpart           =  "";
	public String w_opcina           =  "";
	public String w_nazmje           =  "";
    /**
     * Display values that citaj_trgovinu and citaj_artikal fill for the page heading.
     */
    public String w_naztrg           =  "";
    public String w_nazart           =  "";
    public String w_sifartc          =  "";
    public String w_nazprom          =  "";
	
    /**
     * Quantities and values that came in and went out before the start date. Only Donos sets them,
     * so in Inventura mode they keep their initial zero.
     */
    public double donos_kol_izl      = 0;
    public double donos_vri_izl      = 0;
	public double donos_kol_ula      = 0;
	public double donos_vri_ula      = 0;
    /**
     * Quantity and value of the current result row in Report0. They are reset at the start of each
     * row, so a receipt leaves the issue pair at zero and an issue leaves the receipt pair at
     * zero.
     */
    public double w_kol_izl     = 0;
    public double w_vri_izl     = 0;
	public double w_kol_ula     = 0;
	public double w_vri_ula     = 0;
	
	/**
	 * Running totals over the opening figures and every row printed so far. The balance columns
	 * print sum_kol_ula minus sum_kol_izl and sum_vri_ula minus sum_vri_izl.
	 */
	public double sum_kol_izl      = 0;
    public double sum_vri_izl      = 0;
	public double sum_kol_ula      = 0;
	public double sum_vri_ula      = 0;

    /**
     * Inventory quantity, value and date come from citaj_zalihe, and stored stock quantity and
     * value from citaj_stanje_zaliha. Report0 folds the inventory quantity and value into the
     * opening receipts.
     */
    public double tzalihe_kolinv = 0;
    public double tzalihe_vriinv = 0;
    public String tzalihe_datinv = "";
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0;

	public int wbrojac = 0;
	public int ppppp   = 0;
	public int i       = 0;
	public double pom_calc = 0;
	public File  pdffile3;
	public File  pdffile1;
	/**
	 * Inner movement query that Puni builds and Report0 wraps in its outer select.
	 */
	String upit = "";
	/**
	 * Bind values for the placeholders in upit, kept in placeholder order. Puni clears and refills
	 * the list, and Report0 binds it before its own company parameter.
	 */
	private java.util.List<String> upitParams = new java.util.ArrayList<String>();
	/**
	 * Set to 1 when the Kljuc_001 CHAR_SIFRA check returns 1; the page heading then shows the
	 * article's sifartc instead of the code passed in args[7]. Any lookup or parse failure gives
	 * 0.
	 */
	public static int w_kljuc001_char_sifra = 0;
	 
	/**
	 * Instance method, so a caller creates the object first. Indexes 0-6 feed the fields, 7 is the
	 * article code, 8 and 9 are the start and end dates as dd.mm.yyyy, 10 is the mode (1 prints
	 * opening balances through Donos, any other number uses Inventura), and 11 is read by
	 * Inventura. Missing indexes 0-6 throw ArrayIndexOutOfBoundsException before any file is made.
	 */
	public void main(String[] args) {
		
	
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		
		
		
	    try {
		    // A failure to load the options is only printed, and execution continues with whatever
		    // IniXml.opcije holds.
		    IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		fontpath           = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath     = IniXml.opcije.get("potpisfontpath","N/A");
		
		// Math.random()*1000000 cast to int gives a value from 0 to 999999, so two runs for the
		// same shop rarely share a prefix. The path built on the next line is used if temp-file
		// creation fails.
		naziv_liste         = ""+(int)(Math.random()*1000000)+w_trgovina.trim();
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
		  
	    // These locals shadow the fields of the same name, so the fields stay unset.
	    File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
		
		    // createTempFile inserts its own unique part between prefix and suffix and creates the
		    // empty file in pdfDirectory. It throws IllegalArgumentException for a prefix shorter
		    // than three characters, for example random 7 with shop code "1" gives "71";
		    // sNameOfPdf then keeps the path built above.
		    pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
		    // The canonical path of the created file becomes the name the writer opens and the
		    // path handed to Fun.run at the end.
		    sNameOfPdf = pdffile1.getCanonicalPath();
		    Fun.MyDebug("------->"+pdffile1.toString());
		
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
		}
		 
		
		logoFile           = IniXml.opcije.get("logoFile","N/A");
		logoX              = IniXml.opcije.get("logoX","N/A");
		logoY              = IniXml.opcije.get("logoY","N/A");
		logoposX           = IniXml.opcije.get("logoposX","N/A");
		logoposY           = IniXml.opcije.get("logoposY","N/A");
		logoOfset          = IniXml.opcije.get("logoOfset","N/A"); 
		// Float.parseFloat throws NumberFormatException for the "N/A" default, and nothing here
		// catches it. A missing logoOfset key therefore ends main before any document is opened.
		F_logoOfset        = Float.parseFloat(logoOfset); 
		
	
	    try {
		        
    		   // A4 page with left and right margins of 26 points and top and bottom margins of
    		   // 25.
    		   document = new Document(PageSize.A4, 26, 26, 25, 25);
    	       // The writer is bound and the page events registered before open(), so
    	       // onOpenDocument fires and creates the footer font and template.
    	       writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    		   MyPageEvents events=new MyPageEvents();
    		   writer.setPageEvent(events);
    		   
    		   document.addAuthor("Acme Soft d.o.o.");
    		   document.addCreator("Mp37p01_24");
    		   document.addSubject(Fun.Convert("Robna kartica"));
  
 		       // From this point Report0 and its helpers can add content, and onEndPage runs for
 		       // every finished page.
 		       document.open();
    		   try {
    		       String databaseDriverName = dbDriver;
    		       // Loads the configured JDBC driver class by name. A failure here or in
    		       // getConnection is only printed, which leaves con null; every later query then
    		       // fails inside its own catch.
    		       Class.forName(databaseDriverName).newInstance();

    		       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    				
    		   } catch(Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());  
    		   }
    		   
    		   try {
	            // Reads the CHAR_SIFRA flag of Kljuc_001 for the company. A null result, blank
	            // text or non-number goes to the catch and gives 0.
	            w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
	           } catch(Exception ep) {
		        w_kljuc001_char_sifra = 0; 
	           }

    	       // Puni must run before Report0 because it fills upitParams, which Report0 binds by
    	       // position.
    	       upit = Puni(args);
    		   Report0(args,sNameOfPdf);
    		   // Closing triggers onCloseDocument, which writes the total page count into the
    		   // footer template shown on every page.
    		   document.close();
    		   try {
    			 // The connection is closed only after all queries, including the per-page heading
    			 // lookups, have finished.
    			 con.close();
    		   } catch(Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());  
    		   }
    		   String ppp[] = new String[1];           
               ppp[0] = sNameOfPdf;
               
               // Passes the finished file path to Fun.run as a one-element array.
               hr.obradex.util.Fun.run(ppp);
          
  	      
		} catch(Exception e) {
		   e.printStackTrace();
		}
		
	}
     

	/**
	 * Runs the full movement query and prints the heading, the opening block, one row per movement
	 * and the totals. The outer query selects from upit, keeps the given company and the
	 * start-to-end date range, and orders by company, date, oznaka and document number. On any one
	 * date, receipts (oznaka 1) therefore print before issues (oznaka 2).
	 */
	private void Report0(String[] args, String sNameOfPdf) {
		
		try {
	
			// Re-reads the parameter fields from args; the values match what main set.
			w_poduzece = args[0];
	        w_nivo     = args[1];
	        w_skladiste= args[2];
	        w_trgovina = args[3];
	        w_godina   = args[4];
	        w_status   = args[5];
	        w_operater = args[6];
			

	    	java.sql.PreparedStatement stmt;
	    	
	    	
	    	 
    		// Embeds the configured font with Cp1250 encoding, so the accented letters in labels
    		// such as KOLIČINA can print.
    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    		
    	    com.lowagie.text.Font cour8   = new com.lowagie.text.Font(wtimes, 8  , com.lowagie.text.Font.NORMAL);
    		com.lowagie.text.Font cour4   = new com.lowagie.text.Font(wtimes, 4  , com.lowagie.text.Font.BOLD);
    		com.lowagie.text.Font cour10  = new com.lowagie.text.Font(wtimes, 10 , com.lowagie.text.Font.NORMAL);
    	  
    		// Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward
    		// the year. Date.valueOf needs the rebuilt yyyy-mm-dd text and otherwise throws
    		// IllegalArgumentException, which ends the method through the outer catch.
    		String ddd     = args[8].trim();
    		String dday    = ddd.substring(0,2);
    		String dmonth  = ddd.substring(3,5);
    		String dyear   = ddd.substring(6);
    	

    		String ddd_1     = args[9].trim();
    		String dday_1    = ddd_1.substring(0,2);
    		String dmonth_1  = ddd_1.substring(3,5);
    		String dyear_1   = ddd_1.substring(6);
    		
    		String w_filter  = " " ;
    		
    		
    		
    		// BETWEEN includes both limits, so movements on the start and end dates both appear.
    		// Date.valueOf turns back into yyyy-mm-dd text inside the SQL literal.
    		w_filter  = " and   datum  between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'" 
   			        + " and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"' ";

    		
  			   // The outer date filter is what limits rows to the chosen range. Puni's receipt
  			   // branch has no date filter, and its issue branches may start from the first of
  			   // January.
  			   String sql="select poduzece        " 
  				        + ",        kor_ime       " 
  				        + ",        temp          "
  				        + ",        sifprom       "
  				        + ",        brdok         "
  				        + ",        sifpart       "
  				        + ",        sifart        "
  				        + ",        datum         "
  				        + ",        kolicina      "
  				        + ",        vrijednost    "
  				        + ",        oznaka        "
  				        + ",        formula       "
  				        + ",        oid             "
  				        + " from  ( "+upit+" ) t1  "
  				        + " where poduzece    = ? "
  				        + w_filter
  				        + " order by  poduzece,datum,oznaka,brdok";
  			   
	           Fun.MyDebug(sql);
  			   stmt = con.prepareStatement(sql);
  			   // Binds the Puni values first, because their placeholders come first in the text,
  			   // then the outer company placeholder right after them (position 16 when Puni
  			   // completed).
  			   int p = 1;
  			   for (String value : upitParams) {
  			       stmt.setString(p++, value);
  			   }
  			   stmt.setString(p, w_poduzece.trim());
  		       java.sql.ResultSet rs = stmt.executeQuery();
 
  		       // Order matters: the heading prints first, then the stock reads run, then the
  		       // opening block, so the opening rows sit under the column headings.
  		       PageHead(args);
    		   // Runs before Donos or Inventura, whose citaj_zalihe call then sets the inventory
    		   // fields last.
    		   citaj_stanje_zaliha(args); 
   		       // Mode 1 prints the balance carried in before the start date. Any other number
   		       // prints only the inventory row, and a non-number throws and ends the report body.
   		       if (Integer.parseInt(args[10].trim()) == 1) {
    		         Donos(args,sNameOfPdf);
   		       } else {
    		         Inventura(args,sNameOfPdf);
    		   }
  		       
   		       
  		       
   		       // Quantities keep three decimals and values two, with grouping separators from the
   		       // default locale.
   		       java.text.DecimalFormat f_kolicina = new java.text.DecimalFormat("##,##0.000");
   		       java.text.DecimalFormat f_iznos    = new java.text.DecimalFormat("######,##0.00");
   		       
 		      
		       // Seeds the running totals with the opening figures, and receipts also take in the
		       // inventory quantity and value. Example: opening receipts 100, inventory 20 and
		       // opening issues 30 give a first balance of 90 before any row.
		       sum_kol_izl += donos_kol_izl;
		       sum_vri_izl += donos_vri_izl;
   
		       sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
		       sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;
		      
		       // Sum of receipt quantities whose movement type has tvrprom.oznaka 2; the footer
		       // prints it with the sign flipped on the Izlaz veleprodaja line.
		       double w_kol_izl_vp = 0;
		      
		       int dali_vp = 0; 
		      
   		       while (rs.next()) {
   		       
   				    w_kol_izl  = 0;
   				    w_vri_izl  = 0;
   				    w_kol_ula  = 0;
  				    w_vri_ula  = 0;
   				    
   				    
 
   				    // oznaka 1 marks a row from Puni's receipt branch, and every other value is
   				    // handled as an issue. A null or non-numeric oznaka throws and stops the loop
   				    // through the outer catch.
   				    if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
   				           // Runs one tvrprom lookup per receipt row.
   				           dali_vp    = ctrl_sifprom (Fun.myGetInt(rs,"sifprom"));
		                   if (dali_vp == 2) {
		                	   w_kol_izl_vp += Fun.myGetDouble(rs,"kolicina"); 
   				           }
   		                   
   		                   try {
   		                	   w_kol_ula  = rs.getDouble("kolicina");
   		    	               // For receipts, vrijednost is a unit price, so the row value is
   		    	               // price times quantity: 4 units at 2.50 give 10.00. With quantity 0
   		    	               // the price itself is taken as the value, for example 3.00.
   		    	               w_vri_ula  = (w_kol_ula != 0? rs.getDouble("vrijednost") * w_kol_ula : (double)rs.getDouble("vrijednost"));
   		                       int pom_formula = 0;
   		                       // A missing or non-numeric formula leaves pom_formula at 0.
   		                       try {
   		                    	 pom_formula = Integer.parseInt(rs.getString("formula").trim());
   		                       } catch(Exception e) {
   		                       }
   		                       Fun.MyDebug(rs.getString("brdok")+"--"+pom_formula +"--"+w_kol_ula+"--"+(w_kol_ula == 0));
   		                       // Formula codes 1 to 7 with zero quantity carry no value. The 3.00
   		                       // from the example above becomes 0 for those codes and stays 3.00
   		                       // for formula 0 or for codes from 8 upward.
   		                       if (pom_formula > 0 &&  pom_formula < 8 && w_kol_ula == 0) {
   		                    	    w_vri_ula  = 0;
   		                    	    Fun.MyDebug(" usoooooooooo");
   		                       }
   		                   } catch (Exception sqle) {
   		                  	  Fun.MyDebug(" traisoooooo ");
   		                   }
   				    } else {
 		                   // Issue rows already carry a total value (tpluret.vrijednost, or vpcije
 		                   // times kolizl), so no multiplication happens here.
 		                   try {
 		                	   w_kol_izl  = rs.getDouble("kolicina");
 		                	   w_vri_izl  = rs.getDouble("vrijednost");
 		                   } catch (Exception sqle) {
 		                   }
   				    }
   				    
  				    // Only one of each pair is non-zero per row, so each total grows only by the
  				    // current row's side.
  				    sum_kol_izl += w_kol_izl;
   		            sum_vri_izl += w_vri_izl;
   		            sum_kol_ula += w_kol_ula;
   		            sum_vri_ula += w_vri_ula;
   		            
   		            /**
   			    	  *  Novi Record
   		              */
   		             Table datatable = getTable();
   		              
  		             Cell cell = new Cell(new Phrase("", cour10));
  				     // Receipts show the movement type code, and issue rows leave the VR column
  				     // empty.
  				     if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
                        cell = new Cell(new Phrase(rs.getString("sifprom"), cour10));
  			         } else {
  				        cell = new Cell(new Phrase("", cour10));
  			         }
      			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  				     datatable.addCell(cell);
  				     cell = new Cell(new Phrase(rs.getString("brdok"), cour10));
  		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  				     datatable.addCell(cell);
  				     // The partner code appears only on receipt rows, because the issue branches
  				     // in Puni set sifpart to 0.
  				     if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
   			            cell = new Cell(new Phrase(rs.getString("sifpart"), cour10));
  			         } else {
  			        	cell = new Cell(new Phrase("", cour10));
  			         }
  		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  				     datatable.addCell(cell);
		             // Expects datum text as yyyy-mm-dd and prints it as dd.mm.yyyy. followed by a
		             // dot. A null datum throws and prints blanks of the same width instead.
		             try {
		                 ddd     = rs.getString("datum").trim();
  		                 dday    = ddd.substring(8);
  		                 dmonth  = ddd.substring(5,7);
  		                 dyear   = ddd.substring(0,4);
		             } catch (Exception sqle) {
  		                 dday    = "  ";
  		                 dmonth  = "  ";
   		                 dyear   = "    ";
		             }
		             cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
  		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		             datatable.addCell(cell);
  				     if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
   			            cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula), cour8));
  			         } else {
  				        cell = new Cell(new Phrase("", cour10));
  			         }
   		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		             datatable.addCell(cell);
  				     // Puni yields only 1 or 2, so each row fills exactly one of the two quantity
  				     // columns.
  				     if ( Integer.parseInt(rs.getString("oznaka").trim()) == 2) {
   			            cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl), cour8));
  			         } else {
 			        	cell = new Cell(new Phrase("", cour10));
  			         }
   		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		             datatable.addCell(cell);
   				     // Running quantity balance after this row: from a start of 90, a receipt of
   				     // 10 shows 100 and a following issue of 5 shows 95.
   				     cell = new Cell(new Phrase(f_kolicina.format((sum_kol_ula-sum_kol_izl)), cour8));
   		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		             datatable.addCell(cell);
   		             double ppp = 0;
   		             // Price column shows the raw vrijednost, which is the unit price on receipt
   		             // rows. It appears only on receipts and uses the three-decimal quantity
   		             // format; an unreadable value prints 0.
   		             try {
   		              ppp = Double.parseDouble(rs.getString("vrijednost"));
   		             } catch (Exception sqle) { 
   		            	 ppp = 0; 
   		             }
   		             if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
      		            cell = new Cell(new Phrase(f_kolicina.format(ppp), cour8));
     			         } else {
     			        	cell = new Cell(new Phrase("", cour10));
     			         }
      		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      		             datatable.addCell(cell);
   		             if ( Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
      		            cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
     			         } else {
     			        	cell = new Cell(new Phrase("", cour10));
     			         }
    		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		             datatable.addCell(cell);
  				     // Issues show their total value in the POTRAZUJE column, and receipts show
  				     // theirs one column to the left.
  				     if ( Integer.parseInt(rs.getString("oznaka").trim()) == 2) {
   			            cell = new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));
  			         } else {
 			        	cell = new Cell(new Phrase("", cour10));
  			         }
   		             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   		             datatable.addCell(cell);
    		         // Running value balance: the debit total minus the credit total, including
    		         // the opening values.
    		         cell = new Cell(new Phrase(f_iznos.format((sum_vri_ula-sum_vri_izl)), cour8));
    		         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		         datatable.addCell(cell);
 		             // When the row no longer fits, a new page starts and the heading repeats, so
 		             // every page carries column headings.
 		             if(!writer.fitsPage(datatable)) {
 	                    document.newPage();
 	                    PageHead(args);
 		             }
 		
 		             // The negative offset removes the default gap above each table, so rows sit
 		             // directly under each other.
 		             datatable.setOffset(-17);
 	    	         document.add(datatable);
 		
 		   }
   		   
  		   // Horizontal rule under the last row, drawn as a one-cell table whose cell has only a
  		   // bottom border.
  		   Table crta = getTableCrta();
	       Cell cellz = new Cell(new Phrase("", cour8));
           crta.addCell(cellz);
    	   crta.setOffset(-20);
	       document.add(crta);
	       
	      
     		// Totals row on the eight-column layout, whose first cell covers the width of the
     		// first four data columns.
     		Table zagtable1 = getTableZaglavlje4();
   		    cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour8));
   		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	    zagtable1.addCell(cellz);
   		    cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
   		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         	zagtable1.addCell(cellz);
   		    cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
   		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     	    zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format((sum_kol_ula-sum_kol_izl)), cour8));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
     		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
     		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     		zagtable1.addCell(cellz);
     		cellz = new Cell(new Phrase(f_iznos.format((sum_vri_ula-sum_vri_izl)), cour8));
     		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     		zagtable1.addCell(cellz);
    		// The totals row moves to a new page with a fresh heading when it does not fit.
    		if(!writer.fitsPage(zagtable1)) {
   	           document.newPage();
   	           PageHead(args);
    		}
    	    	
   	        zagtable1.setOffset(-17);
   	        document.add(zagtable1);
   		    
     	    
   	        // Second footer row holds the sign-flipped wholesale quantity, then the stored stock
   	        // quantity and value from citaj_stanje_zaliha. Colspans 1, 2, 1 and 4 fill exactly the
   	        // eight columns.
   	        zagtable1 = getTableZaglavlje4();
   
   	        // The sign is flipped for display: receipts of 5 under such types print as -5.000.
   	        cellz = new Cell(new Phrase(Fun.Convert("Izlaz veleprodaja: "+f_kolicina.format(w_kol_izl_vp * -1.0)), cour8));
     		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     		cellz.setColspan(1);
    	    zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cellz.setColspan(2);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		cellz.setColspan(4);
            zagtable1.addCell(cellz);
    		
    		if(!writer.fitsPage(zagtable1)) {
   	           document.newPage();
   	           PageHead(args);
    		}
    	    	
   	        zagtable1.setOffset(-17);
   		    document.add(zagtable1);
   		    // Reuses the rule table from above as the closing line.
   		    document.add(crta);
   		  
   		                  
	       rs.close();
	       stmt.close();     

		} catch(Exception e) {
			   e.printStackTrace();
		}
		
	}

	/**
	 * Layout for one movement row: eleven columns with relative widths summing to 121, drawn at
	 * 110 percent of the available width, with no borders. Empty cells are filled automatically so
	 * a short row still spans all columns.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		
		Table datatable = new Table(11);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = { 7, 11, 11, 15, 11 , 11 , 11 , 11  , 11 , 10 , 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); 	 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column title table whose offset comes from the logoOfset option through F_logoOfset, so
	 * every title block moves with that setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		 
	
		float headerwidths[] = { 100 } ;
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 	  //Width of table
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
/**
 * Six columns arranged as two label, code and name triples; PageHead uses it to put the article
 * and the shop on one line.
 */
private Table getTableNaslov6() throws BadElementException, DocumentException {
	Table datatable = new Table(6);
	datatable.setPadding(7);
	datatable.setSpacing(0);
	 
	
	float headerwidths[] = { 13, 13, 24, 13, 13, 24 } ;
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); 	  //Width of table
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
}
	/**
	 * One-column table whose cells have only a bottom border; with one empty cell it draws a
	 * horizontal rule.
	 */
	private com.lowagie.text.Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(110); 	 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(com.lowagie.text.Table.BOTTOM);
		
		datatable.setDefaultCellBorder(com.lowagie.text.Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
private void nextufo() throws BadElementException, DocumentException {
		
	
	  long currentTime = new java.util.Date().getTime();
	  java.util.Date date = new java.util.Date(currentTime);
	  long nextUfoIn = 0;
	  if((currentTime / 60000 % 600) < 15){
	    System.out.println("\nNext UFO will arrive at: NOW");
	  } else {
	    nextUfoIn = ((600 * 60) - ((currentTime / 60000 % 600)) * 60);
	  }
	  System.out.println("Current Time is:");
	  System.out.println(date.toString());
	  System.out.println("\nNext UFO will arrive at: ");
	  System.out.println(
	    "\nWhich is in " + Math.floor(nextUfoIn/60/60) + " Hours " +
	       Math.floor(nextUfoIn/60%60) + " Minutes and " +
	       (Math.floor(nextUfoIn%60)+1) + " Seconds."
	  );
	}

	/**
	 * Column-title layout with eleven columns to match the movement rows below it.
	 */
	private com.lowagie.text.Table getTableZaglavlje2() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(7);
		datatable.setSpacing(0);
	    float headerwidths[] = {  11, 11, 11, 11 , 11 , 11 , 11  , 11  , 11 , 12 , 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); 	 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Five-column group heading above the column titles: movement type, document, quantity, a
	 * spacer and value.
	 */
	private com.lowagie.text.Table getTableZaglavlje3() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = {  11, 33, 33, 11 ,33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); 	 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Eight-column layout for the opening, totals and stock rows. The first width of 44 equals
	 * 7+11+11+15, the first four widths of getTable, so the following cells fall under the
	 * quantity and value columns.
	 */
	private com.lowagie.text.Table getTableZaglavlje4() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);
	    float headerwidths[] = {  44, 11, 11, 11 , 11 , 11 , 12  , 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); 	 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Writes the page heading: title, date range, article and shop, then the two column-heading
	 * rows between rules. It runs again on each page break, so the shop and article lookups repeat
	 * per page. Any failure is printed and the rest of the heading is skipped.
	 */
	private void PageHead(String[] parametri) {
	    try {
		    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		    com.lowagie.text.Font cour8   = new com.lowagie.text.Font(wtimes, 8  , com.lowagie.text.Font.NORMAL);
		    com.lowagie.text.Font cour4u  = new com.lowagie.text.Font(wtimes, 4  , com.lowagie.text.Font.BOLD);
		    com.lowagie.text.Font cour10  = new com.lowagie.text.Font(wtimes, 10 , com.lowagie.text.Font.NORMAL);
	    	com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20  , com.lowagie.text.Font.BOLD);
            // Line breaks in a 4-point font add small vertical gaps.
            com.lowagie.text.Paragraph newLine = new com.lowagie.text.Paragraph("\n" , cour4u);
            newLine = new com.lowagie.text.Paragraph("\n" , cour4u);
            Table tablenaslov   = getTableNaslov();
            Cell cellnaslov;
            cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            
            document.add(tablenaslov);
            tablenaslov   = getTableNaslov();
            // Shows the date arguments as given, without parsing them.
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "+parametri[8].trim()+"     do     "+parametri[9].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            
            
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);     
            
            // Fills w_naztrg, w_nazart and w_sifartc, which the cells just below use.
            citaj_trgovinu();
            citaj_artikal(parametri[7].trim());
            tablenaslov   = getTableNaslov6();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(parametri[7].trim(), cour10));
            // When the CHAR_SIFRA flag is 1, the alternative article code from tartikli replaces
            // the code passed in.
            if (w_kljuc001_char_sifra == 1) 
                 cellnaslov = new Cell(new Phrase(w_sifartc.trim(), cour10));
            
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazart , cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            
            cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            document.add(tablenaslov);     
            
            document.add(newLine);
            document.add(newLine);
            Table crta = getTableCrta();
	        Cell cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
    	    crta.setOffset(-20);
            document.add(crta);
	        
    	    // Group heading row; the titles below follow the same order as the cells of each
    	    // movement row.
    	    Table zagtable1 = getTableZaglavlje3();
            cellz = new Cell(new Phrase(" ", cour8));
    	    cellz = new Cell(new Phrase(Fun.Convert("VR"), cour8));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	zagtable1.addCell(cellz);
        	cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"), cour8));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	zagtable1.addCell(cellz);
        	cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"), cour8));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
        	cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	zagtable1.addCell(cellz);
	         
 	        zagtable1.setOffset(-15);
 	        document.add(zagtable1);
 		
 	        // Eleven column titles in the cell order Report0 writes: type, document number,
 	        // partner, date, in, out, balance, price, debit, credit, value balance.
 	        Table zagtable2 = getTableZaglavlje2();
  	        cellz = new Cell(new Phrase(Fun.Convert("PR."), cour8));
  	        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	        zagtable2.addCell(cellz);
  	        cellz = new Cell(new Phrase(Fun.Convert("BROJ"), cour8));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      	    zagtable2.addCell(cellz);
    	    cellz = new Cell(new Phrase(Fun.Convert("PARTNER"), cour8));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("DATUM"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("U L A Z"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            zagtable2.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
     		cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"), cour8));
     		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     		zagtable2.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("SALDO"), cour8));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    	        	    	  
	        zagtable2.setOffset(-15);
		    document.add(zagtable2);
    		crta = getTableCrta();
 	        cellz = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
    	    crta.setOffset(-20);
 		    document.add(crta);
	
	    } catch(Exception e) {
		   e.printStackTrace();
	    }
	}

    /**
     * Adds the footer to every page: a small signature at the left and "Strana n / total", where
     * the total is written once at close into a shared template.
     */
    private class MyPageEvents extends com.lowagie.text.pdf.PdfPageEventHelper {

    	/**
    	 * Direct content layer, footer font and the 50 by 50 template that holds the total page
    	 * count; onOpenDocument creates all three.
    	 */
    	com.lowagie.text.pdf.PdfContentByte cb;

    	com.lowagie.text.pdf.PdfTemplate template;

    	com.lowagie.text.pdf.BaseFont bf = null;

    	public void onOpenDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {

    	    try {

    	        // Built-in Helvetica with WinAnsi encoding, not embedded.
    	        bf = com.lowagie.text.pdf.BaseFont.createFont("Helvetica",com.lowagie.text.pdf.BaseFont.WINANSI, false);

    	        cb = writer.getDirectContent();

    	        // The template is placed on every page now but filled only in onCloseDocument, so
    	        // each page shows the final count.
    	        template = cb.createTemplate(50, 50);

    	    } catch (com.lowagie.text.DocumentException de) {

    	       

    	    } catch (java.io.IOException ioe) {

    	       
    	    }

    	}

    	/**
    	 * Called as each page is finished; writer.getPageNumber() gives that page's number.
    	 */
    	public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {

    	    // here's where we create our content

    	    cb.beginText();
            String potpis = "Acme Soft Information Systems";
            cb.setFontAndSize(bf, 4);

    	    // The signature uses a 4-point font, centred at x 24 and y 14 points from the
    	    // bottom-left corner.
    	    cb.showTextAligned(com.lowagie.text.pdf.PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
    	    
    	    int pageN = writer.getPageNumber();

    	    String text =  "Strana   " + pageN + "  /  ";

    	    cb.setFontAndSize(bf, 8);

    	    // Right-aligned so the text ends at x 534, where the template is placed; the total
    	    // then appears right after the slash.
    	    cb.showTextAligned(com.lowagie.text.pdf.PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

    	    cb.endText();

    	    cb.addTemplate(template, 534, 18);

    	}

    	public void onCloseDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {

    	    template.beginText();

    	    template.setFontAndSize(bf, 8);

    	    // By close time the writer's page number is one past the last page, so subtracting one
    	    // gives the total: after three pages it reports 4 and the template shows 3.
    	    template.showText(String.valueOf(writer.getPageNumber() - 1));

    	    template.endText();

    	}
 

   	}
    /**
     * Looks up the shop's partner name by joining ttrgovin to tpartner on sifpart. It always
     * returns true, and failures are only printed.
     */
    private boolean citaj_trgovinu() {	
    try {
  			   String sql = "select   t1.poduzece"  
			        + ",        t1.siftrg"     
			        + ",        t1.sifpart"  
			        + ",        t2.nazpart1 " 
  				    + "   from ttrgovin t1 "
  				    + " ,tpartner t2 "
  				    + " where t1.poduzece = ? "
  				    + " and   t2.poduzece = ? "
  				    + " and   t1.siftrg   = ? "
  				    + " and   t1.sifpart = t2.sifpart "
  				    + " order by 1,2";
  			 
  			   PreparedStatement stmt_read = con.prepareStatement(sql);
  			   stmt_read.setString(1, w_poduzece.trim());
  			   stmt_read.setString(2, w_poduzece.trim());
  			   stmt_read.setString(3, w_trgovina.trim());
  		       java.sql.ResultSet rs = stmt_read.executeQuery(); 
  		       if (rs.next() ) {
  		    	   try {
  		               // Keeps at most 35 characters. substring throws for shorter names, so the
  		               // catch takes the whole name: a 20-character name stays whole and a
  		               // 50-character name is cut to 35.
  		               w_naztrg   = rs.getString(4).substring(0,35);
 		    	   } catch (Exception sqle) {
 		    		   w_naztrg   = rs.getString(4); 
 		    	   }
 		    	} else {
  		    	   // With no matching shop, a fixed text fills the heading instead of a name.
  		    	   w_naztrg   = "Trgovina misteriozno nestala!";
  		    	}
		        rs.close();
		        stmt_read.close();
 			 
		        
  			} catch(Exception sqle) {
  				sqle.printStackTrace();
  				System.out.println(sqle.getMessage());  
			}

		return true;	
		}
    
    /**
     * Reads the article name and its alternative code sifartc for the company. It always returns
     * true, and failures are only printed.
     */
    private boolean citaj_artikal(String sifart) {	
    try {
 			   String sql = "select  t1.nazart"  
			        + " ,           t1.sifartc "     
   				    + "   from tartikli t1 "
   				    + " where t1.poduzece = ? "
   				    + " and   t1.sifart = ? ";
  			 
  			   PreparedStatement stmt_read = con.prepareStatement(sql);
  			   stmt_read.setString(1, w_poduzece.trim());
  			   stmt_read.setString(2, sifart);
  		       java.sql.ResultSet rs = stmt_read.executeQuery(); 
  		       if (rs.next() ) {
  		    	   try {
  		               // Truncates to 35 characters the same way as the shop name.
  		               w_nazart   = rs.getString("nazart").substring(0,35);
 		    	   } catch (Exception sqle) {
 		    		   w_nazart   = rs.getString("nazart"); 
 		    	   }
	    		   // Set only when a row exists; otherwise sifartc keeps its previous value.
	    		   w_sifartc     = rs.getString("sifartc");
  		    	} else {
  		    	   w_nazart   = "Artikal  misteriozno nestao!";
  		    	}
		        rs.close();
		        stmt_read.close();
 			 
		        
  			} catch(Exception sqle) {
  				sqle.printStackTrace();
  				System.out.println(sqle.getMessage());  
			}

		return true;	
		}

   // Builds the inner query: receipts (oznaka 1) united with retail sales and issues (oznaka 2)
   private String Puni(String parametri[]) {
		    // Cleared first so each call starts the parameter list from zero; values are then
		    // appended in the same order as the ? marks in the text.
		    upitParams.clear();
		    String sql_upit = "";
		 

		try {
			      // Receipt branch: tprista_mp detail rows joined to their tprigla_mp header on
			      // company, shop, year and receipt number, with brtrgok above zero and only the
			      // requested article. It has no date filter; Report0's outer query applies one.
			      sql_upit = "  select t2.oid                        , "
				           +   "         t1.poduzece  as  poduzece , "
				           +   "         ?                as kor_ime   , "
				           +   "         'pdf'                 as temp , "
				           +   "         t1.sifprom       as sifprom   , "
				           +   "         t1.bropri        as brdok     , "
				           +   "         t1.sifpart       as sifpart   , "
				           +   "         t2.sifart        as sifart    , "
				           +   "         t1.datpri        as datum     , "
				           +   "         t2.kolicina      as kolicina  , "
				           +   "         t2.jmpvrije      as vrijednost, "
				           +   "         1                as oznaka    , "
				           +   "         t2.formula       as formula  "
				        +  " from tprista_mp t2 , tprigla_mp t1 "
				        +  "  where t1.poduzece    = ? "
				        +  "    and   t1.siftrg      = ? "
				        +  "    and   t1.godpri      = ? "
				        +  "    and   t1.poduzece    = t2.poduzece "
				        +  "    and   t1.siftrg      = t2.siftrg "
				        +  "    and   t1.godpri      = t2.godpri "
				        +  "    and   t1.bropri      = t2.bropri "
				        +  "    and   t1.brtrgok     > 0         "
				        +  "    and   t2.sifart      = ? ";
			      // Five values for the five ? marks above: kor_ime, company, shop, year and
			      // article.
			      upitParams.add(w_operater);
			      upitParams.add(w_poduzece.trim());
			      upitParams.add(w_trgovina.trim());
			      upitParams.add(w_godina);
			      upitParams.add(parametri[7].trim());
			      
		   } catch(Exception sqle) {
		 			sqle.printStackTrace();
		 			System.out.println(sqle.getMessage());  
	       }

		try {					      
			 String ddd     = parametri[8].trim();
  		     String dday    = ddd.substring(0,2);
  		      
  		     String dmonth  = ddd.substring(3,5);
  		     String dyear   = ddd.substring(6);
 
  		     String ddd_1     = parametri[9].trim();
  		     String dday_1    = ddd_1.substring(0,2);
  		     String dmonth_1  = ddd_1.substring(3,5);
  		     String dyear_1   = ddd_1.substring(6);
 		   
		     String w_filter  = " " ;
		     String w_filter1  = " " ;
 
 		                
		     // Mode "0" limits the issue branches to the chosen range. Any other mode starts them
		     // on the first of January of the start date's year and ends them on the end date.
		     if (parametri[10].trim().compareTo("0") == 0) {
		    	 w_filter  = " and   datz  between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'" 
			           + " and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"'";
		    	 
		    	 w_filter1  = " and  t2.datizd  between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'" 
		           + " and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"'";
		    } else {
		    	 w_filter  = " and  datz  between '" + java.sql.Date.valueOf(dyear+"-"+"01"+"-"+"01") +"'" 
		           + " and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"'";
		    	w_filter1  = " and t2.datizd  between '" + java.sql.Date.valueOf(dyear+"-"+"01"+"-"+"01") +"'" 
		           + " and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) +"'";
		    	 
		    }
		    
			// The tpluret branch adds retail sales for the shop, year and article. The tizdsta_mp
			// branch adds issue lines with their tizdgla_mp header, matching sifskla to the shop
			// code, with broobr 0 and tvrprom.azur_zal 0, valued at vpcije times kolizl. Both
			// branches set oznaka 2, oid 0 and sifpart 0.
			sql_upit = sql_upit + " UNION ALL "
			            + "  select 0 as oid                          , "
			               + "         poduzece           as poduzece    , "
				           +   "         ?                  as kor_ime     , "
			        + "        'pdf'               as temp        , "
			        + "         0                  as sifprom     , "
			        + "         brrac              as brdok       , "
			        + "         0                  as sifpart     , "
			        + "         sifart             as sifart      , "
			        + "         datz               as datum       , "
			        + "         kolicina           as kolicina    , "
			        + "         vrijednost         as vrijednost  , "
			        + "         2                  as oznaka      , "
			        + "         0                  as formula       "
			        + "    from tpluret                             "  
	                                  + "   where poduzece    = ? "
				                      + "     and siftrg      = ? "
				                      + "     and godina      = ? "
				                      + "     and sifart      = ? "
				                      + w_filter
					    + " UNION ALL " 
				        + "  select 0 as oid                              , "
				        + "         t1.poduzece            as poduzece    , "
				        + "         ?                      as kor_ime     , "
				        + "        'pdf'                   as temp        , "
				        + "         t2.obracpp             as sifprom     , "
				        + "         t2.brojizd             as brdok       , "
				        + "         0                      as sifpart     , "
			        	+ "         t1.sifart              as sifart      , "
				        + "         t2.datizd              as datum       , "
				        + "         t1.kolizl              as kolicina    , "
				        + "        (t1.vpcije * t1.kolizl) as vrijednost  , "
				        + "         2                      as oznaka      , "
				        + "         0                      as formula       "
				        + "    from tizdsta_mp t1 , tizdgla_mp t2 , tvrprom t3 "
				                                       + "   where t1.poduzece  = ? "
				                                       + "     and t1.sifskla   = ? "
				                                       + "     and t1.godizd    = ? "
				                                       + w_filter1
				                                       + "     and  t2.poduzece = t1.poduzece                    "
                                                       + "     and  t2.sifskla  = t1.sifskla                     "
                                                       + "     and  t2.godizd   = t1.godizd                      "
                                                       + "     and  t2.brojizd  = t1.brojizd                     "
                                                       + "     and  t2.broobr   = 0                              "
                                                       + "     and  t3.poduzece = t1.poduzece                    "
                                                       + "     and  t3.sifprom  = t2.sifprom                     "
                                                       + "     and  t3.azur_zal = 0                              "
				                                       + "     and  t1.sifart   = ? ";
			// Ten more values, five for each issue branch, in the order kor_ime, company, shop,
			// year and article, giving fifteen in all.
			upitParams.add(w_operater);
			upitParams.add(w_poduzece.trim());
			upitParams.add(w_trgovina.trim());
			upitParams.add(w_godina);
			upitParams.add(parametri[7].trim());
			upitParams.add(w_operater);
			upitParams.add(w_poduzece.trim());
			upitParams.add(w_trgovina.trim());
			upitParams.add(w_godina.trim());
			upitParams.add(parametri[7].trim());
				                      
 		} catch(Exception sqle) {
 		 			sqle.printStackTrace();
 		 			System.out.println(sqle.getMessage());  
 		 			// On a bad date the method returns an empty string, and upitParams still holds
 		 			// the five receipt values.
 		 			return "";
 		}	 

		Fun.MyDebug("puni="+sql_upit); 
		return sql_upit;
	}

   /**
    * Computes what came in and went out before the start date, then prints the inventory row and
    * the carried-over balance row. The donos fields are reset first so only this call's sums
    * count.
    */
   private boolean Donos(String parametri[],String sNameOfPdf) {
 
	   try {
		       donos_kol_izl      = 0;
		       donos_vri_izl      = 0;
			   donos_kol_ula      = 0;
			   donos_vri_ula      = 0;
			
			    
	  	    		
	    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	    			    	  
	    		com.lowagie.text.Font cour8  = new com.lowagie.text.Font(wtimes, 8  , com.lowagie.text.Font.NORMAL);
	    		java.text.DecimalFormat f_kolicina = new java.text.DecimalFormat("####,##0.000");
	    		java.text.DecimalFormat f_iznos    = new java.text.DecimalFormat("######,##0.00");
	    		
	    		// Fills the tzalihe inventory fields printed in the first row below.
	    		citaj_zalihe(parametri);
	    		String w_filter  = " " ;
	    		String w_filter1  = " " ;
	    		
	    		String ddd     = parametri[8].trim();
	    		String dday    = ddd.substring(0,2);
	    		String dmonth  = ddd.substring(3,5);
	    		String dyear   = ddd.substring(6);
	    		 
	    		w_filter  = " and   datum  < '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' ";

	    		// Takes receipts strictly before the start date; the start day itself belongs to
	    		// the report rows.
	    		w_filter1  = " and   t1.datpri  < '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' ";
	    		
			    String sql1= "  select     "
					     +  "     t2.kolicina     as kolicina, "
				         +  "     t2.jmpvrije     as vrijednost  "
				         + " from tprista_mp t2 , tprigla_mp t1 "
				         + " where t1.poduzece    = ? "
				         + " and   t1.siftrg      = ? "
				         + " and   t1.godpri      = ? "
				         + " and   t1.poduzece    = t2.poduzece "
				         + " and   t1.siftrg      = t2.siftrg "
				         + " and   t1.godpri      = t2.godpri "
				         + " and   t1.bropri      = t2.bropri "
				         + " and   t1.brtrgok     > 0         "
				         + " and   t2.sifart      = ? "
				         + w_filter1;
  
				  // Sums receipt value as quantity times unit price, matching the per-row value in
				  // Report0.
				  String sql  = "select  "
					         + "       sum(kolicina)     as kolicina, " 
					         + "       sum(kolicina*vrijednost) as vrijednost "
					         + "    from (" + sql1 + "  ) t10   ";
				  
				  
				   Fun.MyDebug("-donos1--"+sql);     
				   PreparedStatement stmt = con.prepareStatement(sql);
				   stmt.setString(1, w_poduzece.trim());
				   stmt.setString(2, w_trgovina.trim());
				   stmt.setString(3, w_godina);
				   stmt.setString(4, parametri[7].trim());
				   java.sql.ResultSet rs = stmt.executeQuery();
				   // SUM over no rows yields NULL; parseDouble(null) then throws and the catch
				   // sets both receipt sums to 0.
				   if (rs.next()) {
					   try {
					        donos_kol_ula = Double.parseDouble(rs.getString("kolicina"));
					        donos_vri_ula = Double.parseDouble(rs.getString("vrijednost"));

					      } catch (Exception sqle) {
				        	  donos_kol_ula = 0;
					          donos_vri_ula = 0;
				      }
				   }

	    		
				   
				   // Applies the same strict cut-off to tpluret rows.
				   w_filter  = " and   datz  < '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' ";
				   // Date filter for the tizdsta_mp part of sql2.
				   w_filter1  = " and   t2.datizd  < '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' ";
				   
	    		   // Opening issues come from tpluret and from the tizdsta_mp issues before the
	    		   // start date.
	    		   String sql2= "  select    "
							     +  "     sum(kolicina)   as kolicina , "
						         +  "     sum(vrijednost) as vrijednost "
						         + "   from  tpluret  "  
				                 + "   where poduzece    = ? "
				                 + " and   siftrg      = ? "
				                 + " and   godina      = ? "
				                 + " and   sifart      = ? "
				                 + w_filter
				                 + " UNION ALL "
				                 + "  select    "
				                 + "     sum(t1.kolizl)             as kolicina , "
				                 + "     sum(t1.vpcije * t1.kolizl) as vrijednost "
				                 + "   from tizdsta_mp t1 , tizdgla_mp t2 , tvrprom t3 "
				                 + "   where t1.poduzece  = ? "
				                 + " and   t1.sifskla   = ? "
				                 + " and   t1.godizd    = ? "
				                 + w_filter1
				                 + " and   t2.poduzece = t1.poduzece "
				                 + " and   t2.sifskla  = t1.sifskla "
				                 + " and   t2.godizd   = t1.godizd "
				                 + " and   t2.brojizd  = t1.brojizd "
				                 + " and   t2.broobr   = 0 "
				                 + " and   t3.poduzece = t1.poduzece "
				                 + " and   t3.sifprom  = t2.sifprom "
				                 + " and   t3.azur_zal = 0 "
				                 + " and   t1.sifart   = ? ";
				                 
		    		    // Adds the two partial sums from the union into one quantity and one
		    		    // value. SUM skips a NULL branch, and when both are NULL the catch below
		    		    // gives 0. Example: 12 sold through tpluret and 8 issued give
		    		    // donos_kol_izl 20.
		    		    sql  = "select    "
					       + "      sum(kolicina)     as kolicina , " 
					       + "      sum(vrijednost)   as vrijednost "
					       + " from ( "+sql2+" ) t1 ";


   				   Fun.MyDebug("--donos2-"+sql);     
				   stmt = con.prepareStatement(sql);
				   // Eight values in placeholder order: four for the tpluret part and four for the
				   // tizdsta_mp part.
				   stmt.setString(1, w_poduzece.trim());
				   stmt.setString(2, w_trgovina.trim());
				   stmt.setString(3, w_godina);
				   stmt.setString(4, parametri[7].trim());
				   stmt.setString(5, w_poduzece.trim());
				   stmt.setString(6, w_trgovina.trim());
				   stmt.setString(7, w_godina.trim());
				   stmt.setString(8, parametri[7].trim());
				   rs = stmt.executeQuery();
				   if (rs.next()) {
					   try {
						        donos_kol_izl = Double.parseDouble(rs.getString("kolicina"));
						        donos_vri_izl = Double.parseDouble(rs.getString("vrijednost"));

					      } catch (Exception sqle) {
					        	donos_kol_izl = 0;
					            donos_vri_izl = 0;
					      }
					   
				   }
	    		    

	  		    Cell cellz = new Cell(new Phrase("", cour8));
	    		Table zagtable1 = getTableZaglavlje4();
	    		  	
			    // Inventory row: the quantity sits under the quantity balance column and the value
			    // under the value balance column.
			    cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje iz zaliha od dana " + tzalihe_datinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    
		      	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
    	    	
			    zagtable1.setOffset(-10);
			    document.add(zagtable1);
 					  		    
				
	  		    zagtable1 = getTableZaglavlje4();
	    	
		    	// Carried-over row with receipts, issues and their difference for quantity and
		    	// value; Report0 adds these same figures to the running totals.
		    	cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+parametri[8].trim()), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    
		     	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula-donos_vri_izl), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
    	    	
			    // Offset pulls this row up under the inventory row.
			    zagtable1.setOffset(-15);
			    document.add(zagtable1);
 					  		    
	
		} catch(Exception e) {
		   e.printStackTrace();
		}
	
	   return true;
   }

 
   
   /**
    * Opening block used when args[10] is not 1: it prints only the inventory row, or nothing when
    * args[11] is 0.
    */
   private boolean Inventura(String parametri[],String sNameOfPdf) {
		 
	   try {
		       // A missing or non-numeric args[11] throws, and the catch leads to returning true
		       // without printing.
		       if (Integer.parseInt(parametri[11].trim()) == 0)
		    	    return true;
			    
	  	    		
	    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	    			    	  
	    		com.lowagie.text.Font cour8  = new com.lowagie.text.Font(wtimes, 8  , com.lowagie.text.Font.NORMAL);
	    		java.text.DecimalFormat f_kolicina = new java.text.DecimalFormat("####,##0.000");
	    		java.text.DecimalFormat f_iznos    = new java.text.DecimalFormat("######,##0.00");
	    		
	    		// The inventory values fetched here are also what Report0 adds to the opening
	    		// receipts.
	    		citaj_zalihe(parametri);
	    		sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);
	    		String w_filter  = " " ;
	    		 
	    		 
 
	  		    Cell cellz = new Cell(new Phrase("", cour8));
	    		Table zagtable1 = getTableZaglavlje4();
			    // Same eight-cell layout as the inventory row in Donos.
			    cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje iz zaliha od dana " + tzalihe_datinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
			    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
    	    	
			    zagtable1.setOffset(-10);
			    document.add(zagtable1);
 					  		    
				
	  		    zagtable1 = getTableZaglavlje4();
	    	
			   
	
		} catch(Exception e) {
		   e.printStackTrace();
		}
	
	   return true;
   }

   
   /**
    * Reads the inventory quantity, value and date of the article for the company, shop and year
    * from tzalihe_mp. With no row all three are cleared, and unparsable numbers become 0.
    */
   private boolean citaj_zalihe(String parametri[]) {	
   try {
			   String sql = "select kolinv "  
			        + ",        vriinv "     
			        + ",        datinv "  
			        + "    from tzalihe_mp  "
			        + "    where poduzece  = ? " 
			        + "   and siftrg    = ? " 
			        + "   and godzal    = ? " 
			        + "   and sifart    = ? ";
			 
			   
			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_trgovina);
			   stmt_read.setString(3, w_godina);
			   stmt_read.setString(4, parametri[7].trim());
		       java.sql.ResultSet rs = stmt_read.executeQuery(); 
		       if (rs.next() ) {
		    	   try {
		               tzalihe_kolinv   = Double.parseDouble(rs.getString("kolinv")); 
		    	   } catch (Exception sqle) {
		    		   tzalihe_kolinv   = 0; 
		    	   }
		    	   try {
		               tzalihe_vriinv   = Double.parseDouble(rs.getString("vriinv")); 
		    	   } catch (Exception sqle) {
		    		   tzalihe_vriinv   = 0; 
		    	   }
		    	   try {
		    	         // Turns datinv from yyyy-mm-dd into dd.mm.yyyy; a null date throws and
		    	         // leaves an empty string.
		    	         String ddd     = rs.getString("datinv");
		    	         String dmonth  = ddd.substring(5,7);
		    	         String dday    = ddd.substring(8);
		    	         String dyear   = ddd.substring(0,4);
		    	         tzalihe_datinv = dday+"."+dmonth  + "."+dyear;
		    	  
		    	  } catch (Exception sqle) {
		    		  tzalihe_datinv = "";
		    	 }
		    	 
		    	} else {
		    		tzalihe_kolinv   = 0; 
		    		tzalihe_vriinv   = 0; 
                    tzalihe_datinv   = "";
		        }
			        rs.close();
			        stmt_read.close();
			       
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());  
		}

		return true;	
		}
   
   
/**
 * Reads the stored stock quantity and value (kolzal, vrizal) printed in the Na zalihi footer row,
 * through Fun.myGetDouble, with 0 on failure.
 */
private boolean citaj_stanje_zaliha(String parametri[]) {	
   try {
			   String sql = "select kolzal "  
			        + ",        vrizal "     
			       + "    from tzalihe_mp  "
			        + "    where poduzece  = ? " 
			        + "   and siftrg    = ? " 
			        + "   and godzal    = ? " 
			        + "   and sifart    = ? ";
			 
			     
			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_trgovina);
			   stmt_read.setString(3, w_godina);
			   stmt_read.setString(4, parametri[7].trim());
		       java.sql.ResultSet rs = stmt_read.executeQuery(); 
		       if (rs.next() ) {
		    	   try {
		    		   tzalihe_kolzal   = Fun.myGetDouble( rs,"kolzal");
		    	   } catch (Exception sqle) {
		    		   tzalihe_kolzal   = 0; 
		    	   }
		    	   try {
		               tzalihe_vrizal   = Fun.myGetDouble( rs,"vrizal");
		    	   } catch (Exception sqle) {
		    		   tzalihe_vrizal   = 0; 
		    	   }
		    	   try {
		    	         String ddd     = rs.getString("datinv");
		    	         String dmonth  = ddd.substring(5,7);
		    	         String dday    = ddd.substring(8);
		    	         String dyear   = ddd.substring(0,4);
		    	         tzalihe_datinv = dday+"."+dmonth  + "."+dyear;
		    	  
		    	  } catch (Exception sqle) {
		    		  tzalihe_datinv = "";
		    	 }
		    	 
		    	} else {
		    		tzalihe_kolinv   = 0; 
		    		tzalihe_vriinv   = 0; 
                    tzalihe_datinv   = "";
		        }
			        rs.close();
			        stmt_read.close();
			       
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());  
		}

		return true;	
		}

/**
 * Returns tvrprom.oznaka for the movement type, or -1 when no row matches or the lookup fails;
 * Report0 counts code 2 into the Izlaz veleprodaja figure. It stores the connection from
 * IniXml.getConnection() in the shared con field, which main closes at the end.
 */
private int ctrl_sifprom(int sifprom) {	
    int result = -1;
    try {
			   con = IniXml.getConnection();
			   String sql = "select * from tvrprom where " 
                   		  + "      poduzece = ? " 
			              + " and  sifprom  = ? ";
			   Fun.MyDebug(sql);   
			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece);
			   // Binds the movement type as an integer, unlike the string bindings elsewhere.
			   stmt_read.setInt(2, sifprom);
		       java.sql.ResultSet rs = stmt_read.executeQuery(); 
		       if (rs.next() ) {
                   result = Fun.myGetInt(rs, "oznaka");
	    	   }
			   rs.close();
               stmt_read.close();
		       
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());  
		}

		return result;	
		}

}

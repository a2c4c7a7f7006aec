/*
 * Builds a PDF stock card for one article in one store. It reads connection, font and output
 * settings, checks the numeric arguments, opens an iText document with a footer page-event, and
 * passes the finished file path to Fun.run. Puni builds a SQL union of receipt rows (oznaka 1) and
 * issue rows (oznaka 2), and Report0 wraps it with the reporting date range and prints one table
 * row per result row with running quantity and value balances. Before the rows, Report0 prints
 * either the opening balance from Donos or the inventory line from Inventura, and those values
 * seed the running sums. PageHead prints the title and column headers on the first page and after
 * each forced page break. The methods share state through instance fields and the static document
 * and writer, so main must set them up before Report0 runs.
 */
package hr.obradex.mpvp.mp37p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// robna kartica artikla za trgovinu u PDF-u
public class Mp37p01_22 {

	/**
	 * Runs the whole report from the argument array. Indices 0 to 6 go into the w_ fields, 7 is
	 * the article code, and 8 and 9 are the from and to dates as dd.mm.yyyy. Index 10 picks the
	 * opening-balance mode, and index 11 is read only by Inventura. The steps must stay in this
	 * order: settings, output file, argument checks, document open, connection, Puni, Report0,
	 * close. Most failures are printed and swallowed, but parsing logoOfset sits outside every
	 * try.
	 */
	public void main(String[] args){
		
		w_poduzece = args[0];	// 1-prva
		w_nivo     = args[1];	// 2-druga
		w_skladiste= args[2];	// 3-treca
		w_trgovina = args[3]; 	// 4-cetvrta
		w_godina	  = args[4]; 	// 5-peta
		w_status	  = args[5]; 	// 6-sesta
		w_operater = args[6]; 	// 7-sedma
		   
        // Loads the settings that the opcije lookups below read; a failure is only printed and
        // execution continues to the lookups.
        try {
        	hr.obradex.util.IniXml.IniXml();
        }
        catch (Exception ep){
        	ep.printStackTrace();
        }
        // Every lookup passes the literal "N/A" as its default, and nothing here checks for it, so
        // a missing key only shows up where the value is used.
        databaseDirectory =hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      =hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       =hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          =hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
        dbUrl             =hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
        dbUser            =hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
        dbPassword        =hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
        fontpath          =hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    =hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");

		// A random number from 0 to 999999 followed by the trimmed store code; for example 4821
		// and store 12 give "482112". It becomes the prefix of the temporary file name.
		naziv_cjenika=""+(int)(Math.random()*1000000)+w_trgovina.trim();
		// Fallback path, kept only if createTempFile below fails; it joins pdfDirectory and the
		// name directly, so the directory setting needs its trailing separator for the file to
		// land inside it.
		sNameOfPdf= pdfDirectory+ naziv_cjenika + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	    try {
	       // createTempFile inserts its own unique part between the prefix and ".pdf" and creates
	       // the empty file in pdfDirectory. It rejects prefixes shorter than three characters, so
	       // random value 7 with store "1" gives "71", which throws. The exception is printed and
	       // the fallback name above is kept.
	       pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	       sNameOfPdf= pdffile1.getCanonicalPath();
	       Fun.MyDebug("------->"+pdffile1.toString());
	    }
	    catch (Exception sqle) {
	    	sqle.printStackTrace(); System.out.println(sqle.getMessage());
	    }
        // The logo settings are read as strings; only logoOfset is converted, and getTableNaslov
        // uses the result as the offset of the title tables.
        logoFile             =hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
        logoX             =hr.obradex.util.IniXml.opcije.get("logoX","N/A");
        logoY             =hr.obradex.util.IniXml.opcije.get("logoY","N/A");
        logoposX          =hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
        logoposY          =hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
        logoOfset         =hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
        // Float.parseFloat throws on the "N/A" default or any non-numeric text, and this call is
        // outside every try. So logoOfset must be set to a number, or main stops here before the
        // document is created.
        F_logoOfset       =Float.parseFloat(logoOfset);
        
		// Everything from the argument checks to Fun.run shares this try. An exception not caught
		// more locally is printed by the final catch and skips the remaining steps, including
		// document.close and con.close.
		try {
			// sifre poduzeca, trgovine, godine i artikla ulaze u upite kao brojevi
			provjeriBroj(args[0]);
			// A value that BigDecimal cannot parse, such as an empty string or letters, throws
			// NumberFormatException before the document or the connection is opened.
			provjeriBroj(args[3]);
			provjeriBroj(args[4]);
			provjeriBroj(args[7]);

			// step 1: creates a document object
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			
			// step 2: creates a writer that listens to the document
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			
			// The handler draws the footer on each page and writes the total page count when the
			// document closes. It must be registered before document.open so that onOpenDocument
			// runs and prepares its font and template.
			MyPageEvents event = new MyPageEvents();
			writer.setPageEvent(event);
		
			// Add meta information to the document
			
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 Mp37p01_22");
			document.addSubject(Fun.Convert("Robna kartica"));
	
			// step 3: opens the document
			document.open();
			
			// uskoci na bazu
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class by name so that it registers with DriverManager; a
				// failure in loading or connecting is only printed, and con stays unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		    // kraj uskoka na bazu
			
			//  procitaj konfiguracioni parametar za sifru robe
			try {
			    
			     // Reads the Kljuc_001 / CHAR_SIFRA setting for the company through Fun.GetCheck.
			     // Only the value 1 makes PageHead show the character article code sifartc instead
			     // of the numeric code from args[7].
			     w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001", "CHAR_SIFRA").trim());
			   }
			   catch (Exception ep){
			    	// Any failure here, whether a missing value, non-numeric text or a null
			    	// result, falls back to 0, which selects the numeric code display.
			    	w_kljuc001_char_sifra = 0;
			   }
			
			// Puni must run before Report0 because Report0 embeds upit as a subquery; Puni returns
			// an empty string when its date parsing fails.
			upit = Puni(args);

			// Report0 writes all of the body content and catches its own exceptions, so
			// document.close and Fun.run below still run after a failed query.
			Report0(args,sNameOfPdf);
		
			// step 5: close the document
			document.close();

			// zavrsi rad s bazom
			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = {
			 sNameOfPdf
			};
			// Passes the path of the finished file to Fun.run as a one-element array.
			Fun.run(ppp);
 		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * document and writer are static and set once in main; Report0, PageHead, Donos and Inventura
	 * all add content through them, and Report0 uses writer for its page-fit checks.
	 */
	static Document document = null;
	static PdfWriter writer;
    public String databaseDirectory="";
	
	/**
	 * Full path of the output PDF: first pdfDirectory plus naziv_cjenika, then replaced by the
	 * canonical path of the temporary file once that file is created.
	 */
	public  String sNameOfPdf = "";
	public  String acrobatpath ="";
	public  String pdfDirectory ="";

	public  String dbDriver ="";
	public  String dbUrl ="";
	public  String dbUser ="";
	public  String dbPassword ="";

	public  String logoFile ="";
	public  String logoX ="";
	public  String logoY ="";
	public  String logoposX ="";
	public  String logoposY ="";
	public  String logoOfset ="";

	public  String fontpath ="";
	public  String potpisfontpath ="";

	/**
	 * Vertical offset for the title tables, parsed from the logoOfset setting in main.
	 */
	public float F_logoOfset ;
	/**
	 * The single connection opened in main and used by every query method; main closes it after
	 * the document is closed.
	 */
	public Connection con  ;
	
	
	/**
	 * main replaces this initial value with the random prefix before any file name is built.
	 */
	public String naziv_cjenika="RobnaKartica_";
	/**
	 * Copies of args[0] to args[6], assigned in main and again at the start of Report0; they are
	 * joined straight into the SQL text, and main checks the numeric ones before any query runs.
	 */
	public String w_poduzece ="0" ;
	public String w_nivo     ="0" ;
	public String w_skladiste="0" ;
	public String w_trgovina ="0" ;
	public String w_godina ="0" ;
	public String w_status ="0" ;
	public String w_operater ="" ;
	
	public String w_bropri_param ="";
	public String w_nazpart1="";
	public String w_nazpart2="";
	public String w_ulpart="";
	public String w_opcina="";
	public String w_nazmje="";
	/**
	 * Store partner name, at most 35 characters, set by citaj_trgovinu.
	 */
	public String w_naztrg="";
	/**
	 * Article name, at most 35 characters, set by citaj_artikal.
	 */
	public String w_nazart="";
	
	/**
	 * Character article code from tartikli, shown instead of the numeric code when
	 * w_kljuc001_char_sifra is 1; it keeps its previous value when the article row is missing.
	 */
	public String w_sifartc="";
	public String w_nazprom="";
			
	/**
	 * Totals of receipts (ula) and issues (izl) dated before the from date, filled by Donos. They
	 * stay 0 when Inventura runs instead, and Report0 adds them to the sum_ fields before the
	 * first row.
	 */
	public double donos_kol_izl=0;
	public double donos_vri_izl=0;
	public double donos_kol_ula=0;
	public double donos_vri_ula=0;
	
	/**
	 * Quantity and value of the current result row, reset to 0 for every row; only the ula pair is
	 * set for oznaka 1 and only the izl pair otherwise.
	 */
	public double w_kol_izl=0;
	public double w_vri_izl=0;
	public double w_kol_ula=0;
	public double w_vri_ula=0;
	
	/**
	 * Running totals behind the STANJE and SALDO columns and the U K U P N O row. Each row's
	 * values are added before its cells are built, so the balance shown on a row includes that
	 * row.
	 */
	public double sum_kol_izl=0;
	public double sum_vri_izl=0;
	public double sum_kol_ula=0;
	public double sum_vri_ula=0;
	
	/**
	 * Inventory quantity, value and date (dd.mm.yyyy) from tzalihe_mp, loaded by citaj_zalihe;
	 * Report0 adds the quantity and value into the opening receipt sums.
	 */
	public double tzalihe_kolinv=0;
	public double tzalihe_vriinv=0;
	public String tzalihe_datinv="";
	/**
	 * Current stock quantity and value from tzalihe_mp, loaded by citaj_stanje_zaliha and printed
	 * in the Na zalihi row.
	 */
	public double tzalihe_kolzal=0;
	public double tzalihe_vrizal=0;

		
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0; 
	public File pdffile3;
	public File pdffile1;
	String upit="";
	/**
	 * Static, so the setting read in main is visible to PageHead; the value 1 selects the
	 * character article code.
	 */
	public static int w_kljuc001_char_sifra=0;
	
	/**
	 * Checks that the text is a decimal number by building a BigDecimal and discarding it.
	 * Surrounding blanks are trimmed first, so " 12 " passes, while "12a" or "" throws
	 * NumberFormatException and null throws NullPointerException.
	 */
	private static void provjeriBroj(String vrijednost) {
		new java.math.BigDecimal(vrijednost.trim());
	}
	
	
 	/**
 	 * Writes the report body. It runs the movement query, then prints the heading, the opening
 	 * block (Donos or Inventura), one 11-cell row per result row with running balances, and
 	 * finally the totals and stock rows. Every exception is caught and printed here, so a failure
 	 * ends the body early but lets main still close the document.
 	 */
 	private void Report0(String[] args, String sNameOfPdf) {

		try {
			w_poduzece  		        = args[0]; 	// prva 
			w_nivo  			        = args[1]; 
			w_skladiste  		        = args[2]; 
			w_trgovina  		        = args[3]; 
			w_godina  			        = args[4]; 
			w_status  			        = args[5]; 
			w_operater  		        = args[6]; 
			
			// Fonts are built from the configured font file with Cp1250 encoding and are embedded;
			// a bad fontpath throws into this method's catch before anything is printed.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			
		    // saljemo datum u drugaciju formu
		    String ddd= args[8].trim();;
		    
	        // Dates must be dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, and 6 onward
	        // the year. They are rebuilt as yyyy-mm-dd for java.sql.Date.valueOf, which throws
	        // IllegalArgumentException on anything else; the separator characters themselves are
	        // not checked.
	        String dday      = ddd.substring(0,2);
	        String dmonth    = ddd.substring(3,5);
	        String dyear     = ddd.substring(6);
	        String ddd1= args[9].trim();;
		    
	        String dday1     = ddd1.substring(0,2);
	        String dmonth1   = ddd1.substring(3,5);
	        String dyear1    = ddd1.substring(6);
	        String parametri =" ";
		    // Date.toString gives yyyy-mm-dd, so datum is compared with two quoted ISO date
		    // literals, and both ends of the range are included.
		    parametri = " and   datum  between '"
		    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
		    		 +" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' ";
			
	        // Outer query over Puni's union. It keeps the company's rows inside the from..to range
	        // and sorts by date, then oznaka, then document number, so on the same day receipts
	        // (1) come before issues (2).
	        String sql =
	    	"select poduzece        "+
	        ",        kor_ime       "+
	        ",       temp          "+
	        ",       sifprom       "+
	        ",       brdok         "+
	        ",       sifpart       "+
	        ",       sifart        "+
	        ",       datum         "+
	        ",       kolicina      "+
	        ",       vrijednost    "+
	        ",       oznaka        "+
	        ",       formula       "+
	        ",       oid             "+
	        
	        "from  ( "
	       +upit
	       +" ) t1  "
	       +" where poduzece    = "+ w_poduzece.trim()
	
	       +parametri
	
	       +" order by  poduzece,datum,oznaka,brdok";
	      
	        Fun.MyDebug(sql);    
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
		
			
			// The heading is printed before the opening block, so the first page starts with the
			// title and column headers.
			PageHead(args);
		
			// Loads the current stock totals for the Na zalihi row at the end; it runs before
			// Donos or Inventura.
			citaj_stanje_zaliha(args);
				
			// Mode 1 prints the balance carried forward from before the from date. Any other
			// number prints only the inventory line, subject to args[11]. Non-numeric text throws
			// into this method's catch.
			if(  Integer.parseInt(args[10].trim())==1){
				Donos(args,sNameOfPdf);
			}
			else{
				Inventura(args,sNameOfPdf);
			}	// kraj
			
			// A quantity format with three decimals and a value format with two. Grouping
			// separators fall every three digits and their characters follow the default locale;
			// for example, 1234.5 prints as 1,234.500 in an English locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000"); 
			DecimalFormat f_iznos    = new DecimalFormat("######,##0.00"); 
			// Seeds the running sums, with the inventory line counted as an opening receipt.
			// Example: carried-forward receipts 100, inventory 20 and carried-forward issues 30
			// give an opening STANJE of 100 + 20 - 30 = 90.
			sum_kol_izl = sum_kol_izl + donos_kol_izl;
			sum_vri_izl = sum_vri_izl + donos_vri_izl;
			sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
			sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;
		
			
			
			while  (rs.next()){
	            w_kol_izl=0;
				w_vri_izl=0;
		        w_kol_ula=0;
		        w_vri_ula=0; 
		    
		        // oznaka 1 marks a row from Puni's receipt branch; every other value is handled as
		        // an issue.
		        if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
            		try {
            			// For receipts, vrijednost holds a unit price, so the row value is price
            			// times quantity, e.g. 4 x 2.50 = 10.00; with zero quantity the stored
            			// amount is taken as the value itself.
            			w_kol_ula = rs.getDouble("kolicina") ;
            			if (w_kol_ula!=0){
            				w_vri_ula = rs.getDouble("vrijednost")* w_kol_ula; 
            			}
            			else{
            				w_vri_ula = rs.getDouble("vrijednost") ;
            			}
            			int pom_formula=0;
            			// formula stays 0 when the column is null or not an integer.
            			try {
            			  pom_formula = Integer.parseInt(rs.getString("formula").trim());
            			}
            			catch  (Exception e){
                		}
            			Fun.MyDebug(rs.getString("brdok")+"--"+pom_formula+"--"+w_kol_ula+"--"+ (w_kol_ula==0));
            			// A zero-quantity receipt with formula 1 to 7 adds no value; Donos applies
            			// the same rule in SQL, so the carried-forward value and the row values
            			// agree.
            			if ( pom_formula>0 && pom_formula<8 && w_kol_ula==0){
            				w_vri_ula=0;
            				Fun.MyDebug(" usoooooooooo");
            			}
            		} 
            		catch  (Exception  sqle){
            			Fun.MyDebug(" traisoooooo ");
            		}
            	}
            	else{
            		try {
              	  		// Issue rows are already summed per date in Puni and their vrijednost is a
              	  		// total, so no multiplication is done here.
              	  		w_kol_izl = rs.getDouble("kolicina") ;
              	  		w_vri_izl = rs.getDouble("vrijednost") ; 
              	  		
            		} 
            		catch  (Exception sqle){
            		}
            	}
	  		    
		    
	            sum_kol_izl = sum_kol_izl + w_kol_izl;
	            sum_vri_izl = sum_vri_izl + w_vri_izl;
	            sum_kol_ula = sum_kol_ula + w_kol_ula;
	            sum_vri_ula = sum_vri_ula + w_vri_ula;
		    
				// Each result row becomes its own one-row table, which lets the page-fit check
				// below run per row.
				Table datatable = getTable();
				
				// PR., BROJ and PARTNER stay blank for issue rows.
				Cell cell = new Cell(new Phrase("", cour10));
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase( rs.getString("sifprom"), cour10));
					   }
				else {
					cell = new Cell(new Phrase( "", cour10));
				   }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
	            
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase( rs.getString("brdok"), cour10));
					   }
				else {
					cell = new Cell(new Phrase( "", cour10));
				   }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase( rs.getString("sifpart"), cour10));
					   }
				else {
					cell = new Cell(new Phrase( "", cour10));
				   }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				try {
				    // datum arrives as yyyy-mm-dd text and is shown as dd.mm.yyyy. with a trailing
				    // dot; a null or too-short value falls back to blanks of the same widths.
				    ddd = rs.getString("datum").trim();    
			        dday = ddd.substring(8);
			        dmonth = ddd.substring(5,7);
			        dyear = ddd.substring(0,4);
				}
				catch  (Exception sqle) {
					dday    = "  ";
			        dmonth  = "  ";
			        dyear   = "    ";
				}			
				cell = new Cell(new Phrase( dday+"."+dmonth+"."+dyear+".", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase( f_kolicina.format(w_kol_ula), cour8));
				}
				else {
					cell = new Cell(new Phrase( "", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(Integer.parseInt(rs.getString("oznaka").trim())==2) {
					cell = new Cell(new Phrase( f_kolicina.format(w_kol_izl), cour8));
				}
				else {
					cell = new Cell(new Phrase( "", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// STANJE column: the running quantity balance, receipts minus issues so far,
				// including the opening sums.
				cell = new Cell(new Phrase(f_kolicina.format((sum_kol_ula-sum_kol_izl)), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// The raw vrijednost, which is the unit price for receipts, shown in the CIJENA
				// column with the three-decimal quantity format; null or unparseable text gives 0.
				double ppp=0.00;
				try {
					ppp=Double.parseDouble(rs.getString("vrijednost"));
				}
				catch (Exception sqle){
					ppp=0.00;
				}
		
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase(f_kolicina.format(ppp), cour8));
				}
				else {
					cell = new Cell(new Phrase( "", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(Integer.parseInt(rs.getString("oznaka").trim())==1) {
					cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
				}
				else {
					cell = new Cell(new Phrase( "", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if(Integer.parseInt(rs.getString("oznaka").trim())==2) {
					cell = new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));
				}
				else {
					cell = new Cell(new Phrase( "", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// SALDO column: the running value balance, built the same way as STANJE.
				cell = new Cell(new Phrase(f_iznos.format((sum_vri_ula-sum_vri_izl)), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
					
				
					// When the row no longer fits, a new page is started and the heading repeated,
					// so every page carries the column headers.
					if  (!writer.fitsPage(datatable)){
						document.newPage();
						PageHead(args);
					}  	
					// The negative offset pulls each table up against the previous one, so the
					// single-row tables print as one continuous list.
					datatable.setOffset(-17);
			  		document.add(datatable);
		
		} // kraj rs.next
		
		// ****  U K U P N O *****
		
		Table crta = getTableCrta();
		// A one-cell rule table separates the movement rows from the totals.
		Cell cellz = new Cell(new Phrase("", cour8));
		crta.addCell(cellz);
		crta.setOffset(-20); 
		document.add(crta);

		// Totals use the 8-column layout, whose first column is as wide as the first four data
		// columns. The label therefore spans PR. to DATUM, and the numbers follow in the quantity,
		// price and value columns.
		Table zagtable1 = getTableZaglavlje4();
		cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);
	
		
		cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	
		cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
			
		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula-sum_vri_izl),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
	
		// The same fit check as for the rows applies to both summary tables.
		if(!writer.fitsPage(zagtable1)){
			document.newPage();
			PageHead(args);
		}
		zagtable1.setOffset(-17);
		document.add(zagtable1);
		
		zagtable1 = getTableZaglavlje4();
		
	
	
		// The label spans three columns and the stock value four, so 3 + 1 + 4 fills all eight.
		// The stock quantity lands in the fourth column under the U K U P N O balance quantity,
		// and the right-aligned value ends under SALDO.
		cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setColspan(3);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal),cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setColspan(4);
		zagtable1.addCell(cellz);
	
		if(!writer.fitsPage(zagtable1)){
			document.newPage();
			PageHead(args);
		}
		zagtable1.setOffset(-17);
		document.add(zagtable1);
		// The same rule table is added a second time to close the report.
		document.add(crta);

		rs.close();
		stmt.close();
		}
		catch (Exception e) {
		e.printStackTrace();
		}


	} // Report0

	
	
	/**
	 * Builds an empty row table matching the 11 column headers. It uses relative widths summing to
	 * 121, stretched to 110 percent of the text width, with no borders and missing cells filled
	 * automatically.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		float headerwidths[] = { 7,11,11,15,11,11,11,11,11,10,12 }; // percentage
		datatable.setPadding(7);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One-column borderless table for the centered title lines; its offset comes from the
	 * logoOfset setting, and PageHead overrides it for the date line.
	 */
	private Table getTableNaslov() throws BadElementException,
	DocumentException {
		Table datatable = new Table(1);
		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Six-column heading for the article and store lines, each shown as label, code and name in
	 * columns weighted 13, 13 and 24.
	 */
	private Table getTableNaslov6() throws BadElementException,DocumentException {
		
		Table datatable = new Table(6);
		float headerwidths[] = { 13,13,24,13,13,24 }; // percentage
		datatable.setPadding(7);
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
	 * One-column table whose cells default to a bottom border, so adding a single empty cell draws
	 * a horizontal rule across 110 percent of the text width.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float headerwidths[] = {100}; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    private void nextufo() throws BadElementException, DocumentException {
	   long currentTime=new java.util.Date().getTime();
	   java.util.Date date=new java.util.Date(currentTime);
	   long nextUfoIn=0; // time in seconds
	
	   if((currentTime/60000)%600<15){ // if time's up for a UFO
		System.out.println("\nNext UFO will arrive at: " + "NOW");
	   }
	   else{
		// find out when the next one will occur
		nextUfoIn=(600-((currentTime/60000)%600))*60;
	   }
	   System.out.println("Current Time is:");
	   System.out.println(date.toString());
	   System.out.println("\nNext UFO will arrive at: ");
	   System.out.println(
	      "\nWhich is in " +
	      Math.floor(nextUfoIn/60/60) +
	      " Hours " +
	      Math.floor((nextUfoIn/60)%60) +
	      " Minutes and " +
	      ((Math.floor(nextUfoIn%60))+1) + 
	      " Seconds.");
    }
	
	
	/**
	 * Column header table with the same column count as getTable; the second setBorderWidth call
	 * leaves the table border at 0.
	 */
	private Table getTableZaglavlje2() throws BadElementException,DocumentException {
		Table datatable = new Table(11);
		float headerwidths[] = { 11,11,11,11,11,11,11,11,11,12,10 }; // percentage
		datatable.setPadding(7);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	  
	/**
	 * Five-column group header placed above the column names, with the group labels in the wide 33
	 * columns.
	 */
	private Table getTableZaglavlje3() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		float headerwidths[] = { 11,33,33,11,33 }; // percentage
		datatable.setPadding(7);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	 
	/**
	 * Eight-column layout for summary lines. Its first column (44) equals the first four data
	 * widths, 7 + 11 + 11 + 15, so a label there covers PR. to DATUM and the next seven cells
	 * follow the numeric columns.
	 */
	private Table getTableZaglavlje4() throws BadElementException,DocumentException {
		Table datatable = new Table(8);
		float headerwidths[] = {44,11,11,11,11,11,12,10 }; // percentage
		datatable.setPadding(7);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	

	/**
	 * Prints the heading block: title, date range, the article and store lines, then the group
	 * header and column names between rules. It runs for the first page and again after each
	 * forced page break, querying the store and article names each time. Any exception is printed
	 * and leaves the heading incomplete.
	 */
	private void  PageHead(String[] ars) {
		try{
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// Empty paragraphs in a 4-point font give short vertical gaps.
			Paragraph newLine =  new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			
			Cell cellnaslov;
			Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			// The dates are printed exactly as passed in args[8] and args[9], only trimmed.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "+ ars[8].trim() +
										"     do     "+ ars[9].trim()  ), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset replaces getTableNaslov's configured offset and pulls the date
			// line under the title.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
			// Refreshes w_naztrg, w_nazart and w_sifartc before the cells below use them.
			citaj_trgovinu();
			citaj_artikal(ars[7].trim());
			// trgovina
			tablenaslov = getTableNaslov6();
			
			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// The numeric code from args[7] is the default; this cell is replaced by the trimmed
			// sifartc when the character-code setting is 1.
			cellnaslov = new Cell(new Phrase(ars[7].trim(), cour10));
			
			if(w_kljuc001_char_sifra==1){
				cellnaslov = new Cell(new Phrase(w_sifartc.trim(), cour10));
			}
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

		
			cellnaslov = new Cell(new Phrase(w_nazart, cour10));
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
			
			// Group header: VR sits above PR., followed by the document group, the quantity group,
			// a blank column and the value group.
			Table zagtable1 = getTableZaglavlje3();
			cellz = new Cell(new Phrase(" ", cour8));
			cellz = new Cell(new Phrase(Fun.Convert("VR"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);	
			
			cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I \u010c I N A ----------"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);	
			
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	         
			cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);	
		
			zagtable1.setOffset(-15);
			document.add(zagtable1);
			
			// Column names in the same order in which Report0 fills the 11 cells of each row.
			Table zagtable2 = getTableZaglavlje2();
		
			cellz = new Cell(new Phrase(Fun.Convert("PR."),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
	
			cellz = new Cell(new Phrase(Fun.Convert("BROJ"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("PARTNER"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	
			
			cellz = new Cell(new Phrase(Fun.Convert("DATUM"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("U L A Z"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("CIJENA"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	

			cellz = new Cell(new Phrase(Fun.Convert("SALDO"),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);	
			
			zagtable2.setOffset(-15);
			document.add(zagtable2);
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// M Y = P A G E- E V E N T S
	private class MyPageEvents extends PdfPageEventHelper {
	  	/**
	  	 * Direct content of the writer, taken when the document opens and used for the footer on
	  	 * each page.
	  	 */
	  	PdfContentByte cb;
	  	// we will put the final number of pages in a template
	  	PdfTemplate template;
	  	/**
	  	 * Helvetica with Cp1252, not embedded, used for all footer text.
	  	 */
	  	BaseFont bf = null;

	  	/**
	  	 * Prepares the footer font, the content layer and a 50 x 50 template that stays empty
	  	 * until the document closes; exceptions here are swallowed.
	  	 */
	  	public void onOpenDocument(PdfWriter writer, Document document) {
		  		try {
			  			bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
			  			cb = writer.getDirectContent();
			  			template = cb.createTemplate(50, 50);
		  		} catch (DocumentException de) {
		  		} catch (IOException ioe) {
	  		}
	  	}
	  	
	  	/**
	  	 * Writes a 4-point signature centered at x 24, y 14, then right-aligns "Strana N  /  " to
	  	 * end at x 534, y 18. It places the shared template at that same point, so the total page
	  	 * count appears right after the slash on every page.
	  	 */
	  	public void onEndPage(PdfWriter writer, Document document) {
	  		cb.beginText(); 
	  		String potpis = "Example Soft Information Systems";
	  		cb.setFontAndSize(bf, 4);
	  		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,      24,14,0);  
		  	int pageN = writer.getPageNumber(); 
		  	String text = "Strana   " + pageN + "  /  ";
		  
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18,0);
			cb.endText(); 
			cb.addTemplate(template, 534,18);
	  	}

	  	/**
	  	 * At close the writer's page number is one past the last page, so subtracting 1 writes the
	  	 * real total into the shared template; a three-page report shows 3 on every page.
	  	 */
	  	public void onCloseDocument(PdfWriter writer, Document document) {
		  	template.beginText();
		  	template.setFontAndSize(bf, 8);
		  	template.showText(String.valueOf(writer.getPageNumber() - 1));
		  	template.endText();
	  	}
	}
	
	
	/**
	 * Looks up the partner name of the store by joining ttrgovin to tpartner on sifpart for the
	 * company and store code. It reads only the first row into w_naztrg and returns true in every
	 * case, including when the query fails.
	 */
	private boolean citaj_trgovinu(){
		try {
			String sql =
				"select t1.poduzece"
				+ ",        t1.siftrg  "
				+ ",        t1.sifpart "
				+ ",        t2.nazpart1    "
						+ "from ttrgovin t1 ,tpartner t2 "
						+ "where t1.poduzece = " + w_poduzece.trim()
						+ " and   t2.poduzece = " + w_poduzece.trim()
						+ " and   t1.siftrg   = " + w_trgovina.trim()
						+ " and   t1.sifpart = t2.sifpart "
						+ " order by 1,2"; 			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				try {
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// then keeps the full name, so the result is the name cut to at most 35
					// characters.
					w_naztrg = rs.getString(4).substring(0, 35); 
				}
				catch  (Exception sqle){
					w_naztrg = rs.getString(4);
				}									
			}
			else {
				// Fallback text printed in place of the store name when no row matches.
				w_naztrg =  "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	
	
	/**
	 * Reads the name and character code of one article for the company. The name is cut to at most
	 * 35 characters the same way as in citaj_trgovinu, and the method returns true in every case.
	 */
	private boolean citaj_artikal(String sifart){
		try {
			String sql =
					"select t1.nazart "
					+", t1.sifartc "
					+ " from tartikli t1       "
					+ "where t1.poduzece = " + w_poduzece.trim()
					+ " and   t1.sifart = "  + sifart									;
				
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				try {
					w_nazart = rs.getString("nazart").substring(0, 35); 
				}
				catch  (Exception sqle){
					w_nazart = rs.getString("nazart");
				}
				// sifartc is set only when a row exists; otherwise the previous value stays.
				w_sifartc = rs.getString("sifartc");
			
			}
			else {
				// Fallback text printed in place of the article name when no row matches.
				w_nazart =  "Artikal  misteriozno nestao!";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	    
	/**
	 * Builds the movement subquery that Report0 filters and sorts. It is a UNION of three selects
	 * with the same thirteen columns: receipts carry oznaka 1 and both issue sources carry oznaka
	 * 2. Returns an empty string when the second date parsing fails.
	 */
	private String Puni(String[] args) {

		String sql_upit = "";
		// navodnici u imenu operatera se udvostrucuju
		String operater = String.valueOf(w_operater).replace("'", "''");
 	
	   	try {
		    String ddd= args[8].trim();;
	         
		    String dday      = ddd.substring(0,2);
	        String dmonth    = ddd.substring(3,5);
	        String dyear     = ddd.substring(6);
	   	       
	        String ddd1= args[9].trim();;
	   	        
	        String dday1     = ddd1.substring(0,2);
	        String dmonth1   = ddd1.substring(3,5);
	        String dyear1    = ddd1.substring(6);
	        String parametri =" ";
	   	   	          
		    // Mode "0" limits receipts to from..to. Any other value starts at the first day of the
		    // from year, so earlier rows are fetched as well, and Report0's outer filter then
		    // keeps only from..to.
		    if(args[10].trim().compareTo("0")==0){ 
		    	parametri = " and   t1.datpri  between '"
		    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
		    		 +" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
		    }
		    else {
	   			parametri = " and   t1.datpri  between '"
	   					+java.sql.Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"
	   					+" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'" ;
	    	}	
			
			// Receipt branch: one row per receipt line of the article, with t2.oid kept so UNION
			// does not merge identical lines, the unit price jmpvrije as vrijednost, and only
			// headers with brtrgok above 0.
			sql_upit = 
			 "  select          t2.oid               , "
	         +w_poduzece
	         +" as  poduzece ," 
	         
	         +"         '"+operater+"' as kor_ime ,  "  
	         
	         +"         'pdf'                 as temp ,"
	         
			 
			 +"         t1.sifprom      as sifprom ,  "
			     
			 +"         t1.bropri       as brdok ,"
			     
			 +"         t1.sifpart      as sifpart, "

	         +"         t2.sifart       as sifart, "
			     
			 +"         t1.datpri       as datum ,"
	         
			 +"         t2.kolicina     as kolicina, "
					 
			 +"         t2.jmpvrije     as vrijednost, "
			     
			 +"         1               as oznaka ,  "
			
			 +"         t2.formula      as formula  "
			     
			 +" from tprista_mp t2 , tprigla_mp t1 "
							     
			 +" where t1.poduzece    = " + w_poduzece.trim()
			 +" and   t1.siftrg      = " + w_trgovina.trim()
			 +" and   t1.godpri      = " + w_godina
			 +" and   t1.poduzece    = t2.poduzece "
			 +" and   t1.siftrg      = t2.siftrg "
			 +" and   t1.godpri      = t2.godpri "
			 +" and   t1.bropri      = t2.bropri "
			 +" and   t1.brtrgok     > 0         "
			 +" and   t2.sifart      = "+args[7].trim(
			    	)
			    	;

	      }
	   	      catch (Exception sqle){
	   	            // If parsing fails here, sql_upit stays empty and the next block runs anyway.
	   	            sqle.printStackTrace();
	   	            System.out.println(sqle.getMessage());
	   	      }
	   	      
	   	//---- plusuret 
	   	     
		      try {
		    	// The dates are parsed again for the two issue branches; the filters differ only
		    	// in the column, datz for tpluret and t2.datizd for the issue headers.
		    	String ddd= args[8].trim();;
		   	         
			    String dday      = ddd.substring(0,2);
			    String dmonth    = ddd.substring(3,5);
			    String dyear     = ddd.substring(6);
			   	       
			    String ddd1= args[9].trim();;
			   	        
			    String dday1     = ddd1.substring(0,2);
			    String dmonth1   = ddd1.substring(3,5);
			    String dyear1    = ddd1.substring(6);
			    String parametri  =" ";
			    String parametri1 =" ";
				   	   	          
			    // Same mode rule as for receipts: "0" uses from..to, and anything else starts at
			    // the first day of the from year.
			    if(args[10].trim().compareTo("0")==0){ 
			    	parametri = " and   datz  between '"
			    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
			    		 +" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
			    	
			    	parametri1 = " and  t2.datizd  between '"
				    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
				    		 +" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
				    
			    }
			    else {
			    	parametri = " and  datz  between '"
			    	+java.sql.Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"
			    	+" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'" ;
			    	
			    	parametri1 = " and t2.datizd  between '"
			    	+java.sql.Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"
			    	+" and '"+java.sql.Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'" ;
			    	
			    }	
					    	
		  		// The first issue branch sums tpluret per date and z, with z shown as the document
		  		// number. The second sums tizdsta_mp lines whose header has broobr 0 and whose
		  		// movement type in tvrprom has azur_zal 0, valuing each line at vpcije times
		  		// kolizl. sifprom and sifpart are 0 in both.
		  		sql_upit=sql_upit +
		  		
				 " UNION "+
				 
				 "  select " +
		         " 0 as oid ," + 
		         
		         w_poduzece +	  
		         " as poduzece , "+
				          
		         "         '"+operater+"' as kor_ime ,  "+
				          
					     
				 "         'pdf'         as temp ,  "+
					     
				 "         0             as sifprom, "+
				     
				 "         z             as brdok  , "+
					     
				 "         0             as sifpart, "+
				     
				 "         sifart        as sifart , "+
				     
				 "         datz          as datum ,"+
				     
				 "         sum(kolicina)   as kolicina , "+
					     
				 "         sum(vrijednost) as vrijednost ,  "+
				 "         2               as oznaka , "+
				     
				 "         0               as formula "+
				     
				 " from  tpluret "+
				      
				 " where poduzece    = " + w_poduzece.trim()+
				 " and   siftrg      = " + w_trgovina.trim()+		
				 " and   godina      = " + w_godina+
				 " and   sifart      = " + args[7].trim()+	
				 		parametri+
				 "group by poduzece,siftrg,godina,datz,z,sifart "+
				 
				 " UNION "+
		   		
				 "  select " +
		         
				 " 0 as oid ,"+ w_poduzece +" as poduzece , "+

		         "         '"+operater+"' as kor_ime ,  "+
				          
				 "         'pdf'         as temp ,  "+
					     
				 "         0             as sifprom, "+
					     
				 "         0             as brdok  , "+
					     
				 "         0             as sifpart, "+
				                    
				 "         t1.sifart        as sifart , "+
				     
				 "         t2.datizd          as datum ,"+
					     
				 "         sum(t1.kolizl)   as kolicina , "+
					
				 "         sum(t1.vpcije * t1.kolizl) as vrijednost ,  "+
				     
				 "         2               as oznaka , "+
				     
				 "         0               as formula "+
				     
				 " from tizdsta_mp t1 , tizdgla_mp t2 , tvrprom t3   "+
				      
				 " where "+
				 "t1.poduzece = "+ w_poduzece.trim()+
				 " and  t1.sifskla   = "+ w_trgovina.trim()+
				 " and  t1.godizd    = "+ w_godina.trim( )+
				 parametri1+
				 " and  t2.poduzece = t1.poduzece "+
				 " and  t2.sifskla  = t1.sifskla"+
				 " and  t2.godizd   = t1.godizd"+
				 " and  t2.brojizd  = t1.brojizd"+
				 " and  t2.broobr  = 0 "+
				 " and  t3.poduzece = t1.poduzece "+
				 " and  t3.sifprom  = t2.sifprom "+
				 " and  t3.azur_zal = 0 "+
				 " and  t1.sifart      = " + args[7].trim()+
				 " group by t1.poduzece,siftrg,t1.godizd,datum,brdok,sifart " 
				
				; 
		      }
	   	      catch (Exception sqle){
	   	     
	   	            // The empty string makes the outer query in Report0 fail, and Report0 catches
	   	            // and prints that failure.
	   	            sqle.printStackTrace();
	   	            System.out.println(sqle.getMessage());
	   	            return "";
	   	      }	      		   		
	   		
	   		
		Fun.MyDebug("puni=" + sql_upit); 		
		return sql_upit;
	}
	
	/**
	 * Computes and prints the balance carried forward before the from date, plus the inventory
	 * line. Receipts and issues from tpluret and tizdsta_mp are summed.
	 */
	private boolean Donos(String[] args,String sNameOfPdf){
		
		// Opening balance for mode 1. All sums are limited to the report year (godpri, godina,
		// godizd equal to w_godina) and are done in SQL, one single-row query for receipts and one
		// for issues, with results stored in the donos_ fields. Exceptions are printed and the
		// method still returns true.
		try {
			
			// Reset first, so a failed query leaves zeros rather than values from an earlier call.
			donos_kol_izl=0;
			donos_vri_izl=0;
			donos_kol_ula=0;
			donos_vri_ula=0;
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
		
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");
		    DecimalFormat f_iznos    = new DecimalFormat("######,##0.00"); 
		
		    // citaj zalihe
		
		    citaj_zalihe(args);
		 
		  // izlaz
		   		   		
		   		String parametri1=" ";
		   		
		   
		   		String parametri =" ";
			    String ddd= args[8].trim();;
		   	         
			    String dday      = ddd.substring(0,2);
			    String dmonth    = ddd.substring(3,5);
			    String dyear     = ddd.substring(6);
			   			    		
			    // Strictly before the from date, so the first day of the range is not in the
			    // opening balance and appears as rows instead.
			    parametri = " and   datum  < '"
				    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			
			    parametri1 = " and   t1.datpri  < '"
	    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			    
			    // Receipt lines with the same joins and brtrgok condition as Puni's receipt
			    // branch.
			    String sql1 =
					     		 
			      "  select          t2.kolicina     as kolicina, "
					 
			      +"         t2.jmpvrije     as vrijednost, "
			      +"         t2.formula      as formula "
				     
		     
				  +" from tprista_mp t2 , tprigla_mp t1 "
								     
				  +" where t1.poduzece    = " + w_poduzece.trim()
				  +" and   t1.siftrg      = " + w_trgovina.trim()
				  +" and   t1.godpri      = " + w_godina
				  +" and   t1.poduzece    = t2.poduzece "
				  +" and   t1.siftrg      = t2.siftrg "
				  +" and   t1.godpri      = t2.godpri "
				  +" and   t1.bropri      = t2.bropri "
				  +" and   t1.brtrgok     > 0         "
				  +" and   t2.sifart      = "+args[7].trim()+
				        parametri1;
					
				// Aggregates receipts with the same rule Report0 uses per row: quantity times unit
				// price when quantity is non-zero, 0 when formula is 1 to 7, otherwise the stored
				// amount. For example, lines (2, 5.00) and (0, 3.00, formula 0) give quantity 2
				// and value 13.00.
				String sql= 
				"select         sum(kolicina)     as kolicina"+
				",       sum(case when kolicina <> 0 then kolicina*vrijednost when formula > 0 and formula < 8 then 0 else vrijednost end) as vrijednost " +  
				"   from ("+ sql1 +
				"  ) t10   "
				;
				Fun.MyDebug("-donos1--"+sql);
				
				
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				
				// Only the first row is read. With no matching lines SUM returns NULL, parseDouble
				// fails, and both values become 0.
				while  (rs.next()){
					try {
							donos_kol_ula =    Double.parseDouble(rs.getString("kolicina")); 
							donos_vri_ula=    Double.parseDouble(rs.getString("vrijednost")); 
					}
					catch (Exception sqle){
						donos_kol_ula = 0.00;
						donos_vri_ula = 0.00;
					}
								   	 	
					break;
				}
			   
		   			
		   		// The same strict cut-off applies to both issue sources.
		   		parametri = " and   datz  < '"
		   		
				    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
				 
				parametri1 = " and   t2.datizd  < '"
		    		 +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
				
				// UNION ALL keeps both partial sums even when they are equal, whereas plain UNION
				// would collapse two identical rows into one.
				String sql2 ="  select          sum(kolicina)   as kolicina "+
							 ",          sum(vrijednost) as vrijednost   "+  
				             " from  tpluret "+
				             " where poduzece    = " + w_poduzece.trim()+
							 " and   siftrg      = " + w_trgovina.trim()+	 
							 " and   godina      = " + w_godina+
							 " and   sifart      = " + args[7].trim()+ 
							 parametri+
							 " union all "+
							 "  select          sum(t1.kolizl)   as kolicina "+
							 ",          sum(t1.vpcije * t1.kolizl) as vrijednost   "+
							 " from tizdsta_mp t1 , tizdgla_mp t2 , tvrprom t3   "+
							 " where t1.poduzece = "+ w_poduzece.trim()+
							 " and  t1.sifskla   = "+ w_trgovina.trim()+
							 " and  t1.godizd    = "+ w_godina.trim( )+
							 parametri1+
							 " and  t2.poduzece = t1.poduzece "+
							 " and  t2.sifskla  = t1.sifskla"+
							 " and  t2.godizd   = t1.godizd"+
							 " and  t2.brojizd  = t1.brojizd"+
							 " and  t2.broobr  = 0 "+
							 " and  t3.poduzece = t1.poduzece "+
							 " and  t3.sifprom  = t2.sifprom "+
							 " and  t3.azur_zal = 0 "+
							 " and  t1.sifart      = " + args[7].trim();
							                              
				// The outer sum adds the two partial sums; SUM skips a NULL branch, so issues from
				// only one source still count.
				sql=  "select "+
						
				   		"          sum(kolicina)     as kolicina "+
						",       sum(vrijednost)   as vrijednost "+
						
						" from ( "+
				
				sql2 +					
						
				" ) t1 ";
				Fun.MyDebug("--donos2-"+sql);
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				// Same single-row read and zero fallback as for receipts.
				while  (rs.next()){
					try {
					    donos_kol_izl =    Double.parseDouble(rs.getString("kolicina"));   
					  	donos_vri_izl =    Double.parseDouble(rs.getString("vrijednost"));
					}
					catch (Exception sqle){
						donos_kol_izl = 0.00;
						donos_vri_izl = 0.00;
					}
					break;
				}
			   
				Cell cellz = new Cell(new Phrase("", cour8));
			    Table zagtable1 = getTableZaglavlje4();
				// Inventory line: the quantity goes in the fourth column, under S T A NJ E, and
				// the value in the last column, under SALDO.
				cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje iz zaliha od dana "+tzalihe_datinv),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		         
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		         
				cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		         
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			    
				
				zagtable1.setOffset(-10);
				document.add(zagtable1);
				
				zagtable1 = getTableZaglavlje4();
				// Carried-forward line, laid out like the U K U P N O row: receipts, issues and
				// their difference, for quantity and for value. These figures exclude the
				// inventory, which Report0 adds into the running sums separately.
				cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+args[8].trim()),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		         
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
				cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula-donos_vri_izl),cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				zagtable1.setOffset(-15);
				document.add(zagtable1);
				
			    
		}
		catch (Exception e) {
		
			e.printStackTrace();
		}
		
		
		return true;
	}
	/**
	 * Used instead of Donos when the mode is not 1. It prints only the inventory line and carries
	 * nothing forward, so the donos_ fields stay 0. With args[11] equal to 0 it prints nothing and
	 * does not load the inventory fields.
	 */
	private boolean Inventura(String[] args,String sNameOfPdf){
		
		try {
		
				// Non-numeric args[11] throws into the catch below, which also skips the inventory
				// line.
				if(  Integer.parseInt(args[11].trim())==0){
					return true;
				}	
				
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000"); 
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); 
		
		// citaj zalihe
			citaj_zalihe(args);
		    
			sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15);
	
			Cell cellz = new Cell(new Phrase("", cour8));
			Table zagtable1 = getTableZaglavlje4();
		
			// Same inventory row layout as in Donos.
			cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje iz zaliha od dana "+tzalihe_datinv),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	         
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	         
	
			cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	         
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv),cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
	
			    
				zagtable1.setOffset(-10);
				document.add(zagtable1);
				
				zagtable1 = getTableZaglavlje4();
				
		}
		catch (Exception e) {
		
			e.printStackTrace();
		}
		
		
		return true;
	}
		
	
	/**
	 * Reads the inventory quantity, value and date of the article for the store and year from
	 * tzalihe_mp, using only the first matching row. Each NULL or unparseable value becomes 0, or
	 * an empty date, on its own, and a missing row clears all three.
	 */
	private boolean citaj_zalihe(String[] args){
		try {
			String sql =
				"select kolinv "
				+ ",        vriinv "
				+ ",        datinv     "
						+ "from tzalihe_mp    "
						+ "where poduzece  = " + w_poduzece.trim()
						+ "   and siftrg    = " + w_trgovina
						+ "   and godzal    = " + w_godina
						+ "   and sifart    = "+args[7].trim();
						
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				try {
					tzalihe_kolinv = Double.parseDouble(rs.getString("kolinv"));
				}
				catch  (Exception sqle) {
					tzalihe_kolinv=0;
				}
				
				try {
					tzalihe_vriinv = Double.parseDouble(rs.getString("vriinv")); 
				}
				catch  (Exception sqle) {
					tzalihe_vriinv=0;
				}
				
				try {
					// datinv text yyyy-mm-dd is rearranged by position into dd.mm.yyyy.
					String ddd = rs.getString("datinv");
			        String dmonth = ddd.substring(5,7);
			        String dday = ddd.substring(8);
			        String dyear = ddd.substring(0,4);
			        tzalihe_datinv=dday+"."+dmonth+"."+dyear;
				}
				catch (Exception sqle) {
					tzalihe_datinv="";
				}
				
			}
			else {
				
				tzalihe_kolinv=0;
				tzalihe_vriinv=0;			
				tzalihe_datinv="";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	
    /**
     * Reads the current stock quantity and value (kolzal, vrizal) of the article for the store and
     * year through Fun.myGetDouble. Each falls back to 0 when reading fails, and both are printed
     * in the Na zalihi row.
     */
    private boolean citaj_stanje_zaliha(String[] args){
		
		try {
			String sql =
				"select kolzal "
				+ ",        vrizal     "
						+ "from tzalihe_mp    "
						+ "where poduzece  = " + w_poduzece.trim()
						+ "   and siftrg    = " + w_trgovina
						+ "   and godzal    = " + w_godina
						+ "   and sifart    = "+args[7].trim();
						
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				try {
					tzalihe_kolzal = Fun.myGetDouble(rs,"kolzal");
				}
				catch  (Exception sqle) {
					tzalihe_kolzal =0;
				}
				
				try {
					tzalihe_vrizal = Fun.myGetDouble(rs,"vrizal"); 
				}
				catch  (Exception sqle) {
					tzalihe_vrizal = 0;
				}
				
				try {
					String ddd = rs.getString("datinv");
			        String dmonth = ddd.substring(5,7);
			        String dday = ddd.substring(8);
			        String dyear = ddd.substring(0,4);
			        tzalihe_datinv=dday+"."+dmonth+"."+dyear;
				}
				catch (Exception sqle) {
					tzalihe_datinv="";
				}
				
			}
			else {
				
				tzalihe_kolinv=0;
				tzalihe_vriinv=0;			
				tzalihe_datinv="";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	
	
}

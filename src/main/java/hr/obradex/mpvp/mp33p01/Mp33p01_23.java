/*
 * Builds a PDF stock-level report for one shop, and optionally a semicolon-separated text file of
 * the same rows. main reads settings through IniXml, creates a temporary PDF file, opens the iText
 * Document with a page-event footer, runs Report0, then closes the document and connection and
 * hands the PDF path to Fun.run. Report0 opens the JDBC connection, queries stock rows joined with
 * articles, prices and receipt headers, and adds one small table per article followed by a total
 * row. PageHead draws the title block and column header at the start and after every page break,
 * calling citaj_trgovinu for the shop name. All steps share state through instance fields and the
 * static document and writer.
 */
package hr.obradex.mpvp.mp33p01;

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
 * Trgovine - stampa stanja zaliha artikala
 **/
public class Mp33p01_23 {
		
	 /**
	  * Static, so every instance shares one document and writer; main assigns them before Report0,
	  * PageHead and the page event use them.
	  */
	 static Document document = null;
	 static PdfWriter writer;	 
	 
	 /**
	  * Filled in main from IniXml.opcije, which returns "N/A" for any key that is absent.
	  */
	 public String databaseDirectory                = "";
	 public String sNameOfPdf                       = "";
	 public String acrobatpath                      = "";	 
	 public String pdfDirectory                     = "";
	 public String dbDriver                         = "";
	 public String dbUrl                            = "";
	 public String dbUser                           = "";
	 public String dbPassword                       = "";
	 public String logoFile                         = "";
	 public String logoX                            = "";
	 public String logoY                            = "";
	 public String logoposX                         = "";
	 public String logoposY                         = "";
	 public String logoOfset                        = "";
	 
	 public String fontpath                         = "";
	 public String potpisfontpath                   =  "";
	 /**
	  * Parsed from logoOfset in main; getTableNaslov uses it as the starting offset of each title
	  * table. A non-numeric setting, including the "N/A" default, makes Float.parseFloat throw
	  * before the document exists.
	  */
	 public float F_logoOfset;
	 
	 /**
	  * Opened in Report0 and closed by main, either after document.close or in its catch block.
	  */
	 public Connection	con;
	 
	 /**
	  * Used as the prefix of the temporary PDF file name; File.createTempFile needs at least three
	  * characters here.
	  */
	 public String naziv_liste    = "Stanje_zal_"; 
	 
	 /**
	  * Filters taken from args; the string ones are trimmed and concatenated straight into the SQL
	  * text, so they must hold plain numbers.
	  */
	 public String w_poduzece     = "0";
	 public String w_nivo         = "0";
	 public String w_skladiste    = "0";
	 public String w_trgovina     = "0";
	 public String w_godina       = "0";
	 public String w_status       = "0";
	 public String w_operater     = "0";
	 public int    w_artod        = 0;
	 public int    w_artdo        = 0;
	 public int    w_porezod      = 0;
	 public int    w_porezdo      = 0;
	 public int    w_rogrod       = 0;
	 public int    w_rogrdo       = 0;
	 /**
	  * When 1, rows whose stock quantity kolzal is exactly 0 are skipped before any output or
	  * totals.
	  */
	 public int    samo_kol       = 0;
	 /**
	  * Appended as-is at the end of the query; Report0 replaces it when w_kljuc001_char_sifra is
	  * 1.
	  */
	 public String w_orderby      = "";
	 public int    w_sifart       = 0;
	 public String w_nazart       = ""; 
	 public Date   w_ddd 		   = null;
	 public String w_sifartc      = ""; 
	 public int    w_sifpart      = 0; 
	 public int    w_sifrogr      = 0; 
	 public String w_ambalaza     = ""; 
	 public int    w_sifpor       = 0;   
	 public String w_nazmje       = ""; 
	 public String w_naztrg       = "";
	 public String w_nazprom      = ""; 
	 
	 /**
	  * Per-row values; they are overwritten on every result-set row before they are printed and
	  * added to the totals.
	  */
	 public double w_kolinv    = 0;	 
	 public double w_vriinv    = 0;	 
	 public double w_kolula    = 0;
	 public double w_vriula    = 0;
	 public double w_kolizl    = 0;
	 public double w_vriizl    = 0;
	 public double w_kolzal    = 0;
	 public double w_vrizal    = 0;
	 public double w_razlcije  = 0;
	 public double w_cijena1   = 0;
	 
	 public double w_prelula   = 0;
	 public double w_vripula   = 0;
	 public double w_prelizl   = 0;
	 public double w_vripizl   = 0;
	 public double w_razlcije1 = 0;
	 
	 public double w_razl1     = 0;
	 public double w_sprelula  = 0;
	 public double w_sprelizl  = 0;	
	 
	 /**
	  * Running sums over printed rows; of all of them, only w_szal is shown in the total row.
	  */
	 public double w_skolinv    = 0; 
	 public double w_skolula    = 0;
	 public double w_skolizl    = 0;
	 public double w_skolzal    = 0;

	 public double w_skprelula  = 0;
	 public double w_skprelizl  = 0;	 
	 
	 public double w_sinv   = 0;
	 public double w_sula   = 0;
	 public double w_sizl   = 0;
	 public double w_szal   = 0;	
	 public double w_razl   = 0;	
	 
	 public int wbrojac     = 0;
	 public int ppppp       = 0;	 
	 public int i           = 0;
	 public double pom_calc = 0; 
	 
	 /**
	  * Inclusive bounds on stock value vrizal and stock quantity kolzal, parsed from args 15 to 18
	  * in Report0.
	  */
	 public double w_iznosod = 0;
	 public double w_iznosdo = 0;
	 public double w_kolod = 0;
	 public double w_koldo = 0;
	 
	 /**
	  * Path of the optional text export from args[19]; boutfile becomes true when it is not empty.
	  * CRLF is the platform line separator, not always carriage return plus line feed.
	  */
	 String w_outFile = ""; 
	 String rec = ""; 
	 BufferedWriter out = null; 
	 boolean boutfile = false; 
	 String CRLF = System.getProperty("line.separator");
	 
	 /**
	  * Vertical offset given to each row table: 0 for the first printed row, then -10 to pull the
	  * following rows closer together.
	  */
	 public int  w_ofset               = 0;
	 /**
	  * Value 1, read through Fun.GetCheck, switches the code column to the character code sifartc
	  * and forces ordering by sifrogr and sifartc.
	  */
	 public int  w_kljuc001_char_sifra = 0;
	 /**
	  * Value 1 makes Report0 recompute the stock value as quantity times the converted price
	  * instead of using vrizal from the table.
	  */
	 public int  w_KOLICINA_CIJENA     = 0;
	 
	 /**
	  * An instance method despite its name, so the caller must create an object first. args needs
	  * at least 20 entries here and 27 for Report0, which binds indexes 21 to 26. Index 27 may be
	  * missing.
	  */
	 public void main(String[] args) {
				
				w_poduzece  = args[0];
				w_nivo      = args[1];
				w_skladiste = args[2];
				w_trgovina  = args[3];
				w_godina    = args[4];
				w_status    = args[5];
				w_operater  = args[6];
				w_artod     = Integer.parseInt(args[7]);
				w_artdo     = Integer.parseInt(args[8]);
				w_porezod   = Integer.parseInt(args[9]);
				w_porezdo   = Integer.parseInt(args[10]);
				w_rogrod    = Integer.parseInt(args[11]);
				w_rogrdo    = Integer.parseInt(args[12]);
				samo_kol    = Integer.parseInt(args[13]);
				w_orderby   = args[14];	
				
				// Indexes 15 to 18 are parsed later in Report0; index 19 names the text export
				// file.
				w_outFile   = args[19]; 
				if (w_outFile.compareTo("")!=0) boutfile=true;
				// A settings load failure is only printed, and the get calls below then run
				// against whatever IniXml.opcije holds.
				try{	        
					IniXml.IniXml();		        
				}catch(Exception ep){
				   ep.printStackTrace();
				}
			    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	
				dbDriver                           = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl                              = IniXml.opcije.get("dbUrl", "N/A");
				dbUser                             = IniXml.opcije.get("dbUser", "N/A");
				dbPassword                         = IniXml.opcije.get("dbPassword", "N/A");
				fontpath                           = IniXml.opcije.get("fontpath", "N/A");
				potpisfontpath                     = IniXml.opcije.get("potpisfontpath", "N/A");
	
				// This name, built from args[7], is used only if createTempFile fails. That can
				// happen, for example, when pdfDirectory does not exist. Otherwise the unique
				// temporary file path replaces it.
				sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";	
				File pdffile3 = new File(pdfDirectory);
				File pdffile1 = new File(naziv_liste );
				try { 
					pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
				}catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}			
				
				logoFile                           = IniXml.opcije.get("logoFile", "N/A");
				logoX                              = IniXml.opcije.get("logoX", "N/A");
				logoY                              = IniXml.opcije.get("logoY", "N/A");
				logoposX                           = IniXml.opcije.get("logoposX", "N/A");
				logoposY                           = IniXml.opcije.get("logoposY", "N/A");
				logoOfset                          = IniXml.opcije.get("logoOfset", "N/A");
				// Must run before the document is built, because getTableNaslov reads F_logoOfset
				// on every page head.
				F_logoOfset=Float.parseFloat(logoOfset);
				try{
				   			   
				   // The four numbers are the left, right, top and bottom margins in points.
				   document = new Document(PageSize.A4, 26, 26, 25, 25); // left, right, top and bottom
				   writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
				   // The page event must be set before document.open so that onOpenDocument runs
				   // and creates the font and page-count template used by the footer.
				   MyPageEvents events = new MyPageEvents();
				   writer.setPageEvent(events);
				   document.addAuthor("Example Soft d.o.o.");
				   document.addCreator("Mp/Vp.java ver. 1.04");
				   document.addSubject(Fun.Convert("Stanje zaliha skraćeno mp33p01_23 "));
				   document.open();
				   // Report0 rethrows any failure as a RuntimeException. The outer catch then
				   // closes the connection and skips opening the PDF.
				   Report0(args);
				   document.close();
				   try {
						con.close();
					}catch (Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					// Fun.run receives the finished PDF path; this is reached only when the report
					// and document.close succeed.
					String ppp[] = {sNameOfPdf};		
					Fun.run(ppp);
		        }catch(Exception e){
		            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		            e.printStackTrace();
		        }
			}
			
	/**
	 * Re-reads the same args as main, plus the value and quantity ranges and the optional partner.
	 * It then connects, reads two option flags, runs the query, writes the rows and the total, and
	 * closes the text file. Any exception is printed and rethrown wrapped in a RuntimeException.
	 */
	private void Report0(String[] args){
			try {
				
				w_poduzece  = args[0];
				w_nivo      = args[1];
				w_skladiste = args[2];
				w_trgovina  = args[3];
				w_godina    = args[4];
				w_status    = args[5];
				w_operater  = args[6];
				w_artod     = Integer.parseInt(args[7]);
				w_artdo     = Integer.parseInt(args[8]);
				w_porezod   = Integer.parseInt(args[9]);
				w_porezdo   = Integer.parseInt(args[10]);
				w_rogrod    = Integer.parseInt(args[11]);
				w_rogrdo    = Integer.parseInt(args[12]);
				samo_kol    = Integer.parseInt(args[13]);
				w_orderby   = args[14];
				w_iznosod = Double.parseDouble(args[15].trim());
				w_iznosdo = Double.parseDouble(args[16].trim());
				w_kolod   = Double.parseDouble(args[17].trim());
				w_koldo   = Double.parseDouble(args[18].trim());
				// A missing or non-numeric args[27] leaves w_sifpart at 0, which means no partner
				// filter.
				try {
						w_sifpart = Integer.parseInt(args[27]);
					}catch (Exception ep){w_sifpart = 0;}
				// A connection failure is only printed; con stays null, so prepareStatement below
				// throws and the outer catch ends the report.
				try{	        
					String databaseDriverName=dbDriver; 
			        Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				}catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				// A null, empty or non-numeric option value falls back to 0, which keeps the
				// stored stock value.
				try {
					w_KOLICINA_CIJENA = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp33p01", "KOLZAL_CIJENA").trim());
				}catch (Exception ep){w_KOLICINA_CIJENA = 0;}
				
				try {
					w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
				}catch (Exception ep){w_kljuc001_char_sifra = 0;}
				// The character-code ordering replaces whatever order clause the caller passed in
				// args[14].
				if (w_kljuc001_char_sifra ==1)
				   w_orderby = " order by sifrogr asc, sifartc asc ";
				
				// The font at fontpath is loaded with Cp1250 encoding and embedded in the PDF, so
				// Croatian letters render.
				BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour2           = new Font(wtimes, 4, Font.BOLD);
				Font cour8           = new Font(wtimes, 8, Font.NORMAL);
				Font cour10          = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b         = new Font(wtimes, 10, Font.BOLD);
				// Filters on the partner of the receipt header t4; example: w_sifpart 12 adds "
				// and t4.sifpart = 12 ".
				String filter_partner = "";
				if (w_sifpart != 0 ){
				  filter_partner =  " and t4.sifpart = " + w_sifpart + " ";
				}					
								
				// The joins are left joins, but the where clause tests t2 columns, so a stock row
				// without a matching article fails those BETWEEN tests and is dropped. Each
				// matching tcijene row for an article gives its own output row. Numbers are
				// concatenated with Java's toString: w_artod 100 and w_artdo 200 give "between 100
				// and 200". A double bound of 10000000 prints as 1.0E7. The six placeholders take
				// the sifrogr1, sifrogr2 and sifrogr3 ranges.
				String sql = "select t1.sifart" +
				             "             ," +
				             "        t1.kolinv" +
				             "               ," +
				             "        t1.vriinv" +
				             "               ," +
				             "        t1.kolula" +
				             "               ," +
				             "        t1.vriula" +
				             "               ," +
				             "        t1.kolizl" +
				             "               ," +
				             "        t1.vriizl" +
				             "               ," +				             
				             "        t1.kolzal" +
				             "               ," +
				             "        t1.vrizal" +
				             "               ," +						             
				             "        t1.razlcije" +
				             "             ," +
				             "        t2.nazart" +
				             "               ," +
				             "        t2.sifrogr" +
				             "              ," +
				             "        t2.sifartc" +
				             "              ," +
				             "        t3.datpri" +
				             "               ," +
				             "        t3.bropri" +
				             "               ," +
				             "        t3.brstapri" +
				             "             ," +
				             "        t3.cijena1" +
				             "              ," +
				             "       t4.sifpart" +
				             "                from tzalihe_mp t1" +
				             "   left join tartikli t2 on" +
				             "         t1.poduzece = t2.poduzece" +
				             "    and  t1.sifart   = t2.sifart" +
				             "    left join  tcijene t3 on" +
				             "          t1.poduzece = t3.poduzece" +
				             "    and   t1.siftrg   = t3.siftrg" +
				             "    and   t1.sifart   = t3.sifart" +
				             "    left join tprigla_mp t4 on" +
				             "         t4.poduzece    = t3.poduzece  " +
				             "and   t4.siftrg      = t3.siftrg " +
				             "  and   t4.datpri      = t3.datpri " +
				             "  and   t4.bropri      = t3.bropri " +
				             "   where t1.poduzece = " + w_poduzece.trim() +
				             " and   t1.siftrg   = " + w_trgovina.trim() +
				             " and   t1.godzal = " + w_godina.trim() +
				             " and   t1.sifart between " +
				             w_artod + " and " + w_artdo +
				             " and   t1.vrizal between " + w_iznosod + " and " + w_iznosdo + 
				             " and   t1.kolzal between " + w_kolod + " and " + w_koldo + 	
				             " and " +
				             " t2.sifpor  between " +
				             w_porezod + " and " + w_porezdo +
				             " and   t2.sifrogr between " +
				             w_rogrod + " and " + w_rogrdo +
				             " and   t2.sifrogr1 between " +
				             "? and ?" +
							 " and   t2.sifrogr2 between " +
				             "? and ?" +
							 " and   t2.sifrogr3 between " +
				             "? and ?" +  filter_partner + " " +
							 w_orderby;		          

				// Writes the full SQL text through Fun.MyDebug, which helps when a filter returns
				// no rows.
				Fun.MyDebug("skracene-zalihe="+sql);
				
				// Parameters are bound in pairs as strings: 1 and 2 from args 21 and 22 bound
				// sifrogr1, 3 and 4 bound sifrogr2, 5 and 6 bound sifrogr3.
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, args[21]);
				stmt.setString(2, args[22]);
				stmt.setString(3, args[23]);
				stmt.setString(4, args[24]);
				stmt.setString(5, args[25]);
				stmt.setString(6, args[26]);
		        ResultSet rs = stmt.executeQuery();
		                
		        // The title and column header go on the first page before any row; later pages get
		        // them through the fitsPage check.
		        PageHead(args);
		                
		        /******************** Ispis artikala  ******************/
		        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");  
		        
		      //write zaglavlje 
		   	    if (boutfile){		    	
		   	        // FileWriter uses the platform default charset. The header has 12 fields,
		   	        // matching the 12 values written per row, where the Zapisnik column carries
		   	        // razlcije.
		   	        out = new BufferedWriter(new FileWriter(w_outFile));
		   	        String rec = "Artikal;Naziv artikla;Inv. kol.;Ulaz kol.;Izlaz kol.;" + 
		   	                     "Stanje kol.;Zapisnik;Inv. vr.;Ulaz. vr.;Izlaz vr.;Stanje vr.;" + 
		   	                     "Cijena" + CRLF;
		   	        out.write(rec); 

		   	    }
		   	  
				// Reset here so the first printed row gets offset 0 and later rows -10.
				w_ofset = 0;
 		        boolean prvi_prolaz = true;
		while (rs.next()) {
				
				w_sifart  = rs.getInt("sifart");
				w_sifartc = rs.getString("sifartc");
				w_kolinv  = rs.getDouble("kolinv");
				w_vriinv  = rs.getDouble("vriinv");
				w_kolula  = rs.getDouble("kolula");
				w_vriula  = rs.getDouble("vriula");
				w_kolizl  = rs.getDouble("kolizl");
				w_vriizl  = rs.getDouble("vriizl");
				w_kolzal  = rs.getDouble("kolzal");
				w_vrizal  = rs.getDouble("vrizal");
				w_razlcije = rs.getDouble("razlcije");
				w_cijena1  = rs.getDouble("cijena1");
				
				// Both strings stay empty when datpri is null or too short, because the substring
				// calls throw inside the try. substring(8) keeps everything after the day, so a
				// time part would also show.
				String datum_primme = "";
				String  d_dat  = "";
				// datpri dolazi kao yyyy-MM-dd; bez datuma oba polja ostaju prazna
	    		try{
		        	// For a yyyy-MM-dd value, characters 0 to 4 give the year, 5 to 7 the month
		        	// and 8 onward the day; they are then rebuilt as dd-MM-yyyy for conversion and
		        	// dd.MM.yyyy for printing.
		        	String ddd = Fun.myGetString(rs, "datpri");
	        		String dday = ddd.substring(8);
    			    String dmonth = ddd.substring(5,7);
    			    String dyear = ddd.substring(0,4);
    			    String novi_datum  = dday+"-"+dmonth+"-"+dyear;
	        		datum_primme = dday+"."+dmonth+"."+dyear;
	        		d_dat=novi_datum;
		        }catch(Exception e){
		        	
		        }
				
	    		// The raw price is passed with the receipt date in dd-MM-yyyy form and the report
	    		// year to Iznosi_old. Its result replaces cijena1 for printing, export and value
	    		// recomputation. A non-numeric w_godina throws here and ends the report.
	    		double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				
				w_cijena1 = x_euro;
				// Example: kolzal 4 and converted price 2.50 give vrizal 10.00, rounded to two
				// decimals by Fun.round.
				if (w_KOLICINA_CIJENA == 1){
				   w_vrizal  = Fun.round(w_kolzal * w_cijena1, 2); 	
				}
				// JDBC getInt returns 0 for SQL NULL, so rows without a receipt header print
				// partner 0.
				int sifpart = rs.getInt("sifpart");
				
				/*******************---  Kolone  ---*******************/
				w_nazart = rs.getString("nazart");
	
				// The skip comes after the price conversion but before any table, export line or
				// total, so skipped articles affect nothing in the output.
				if (w_kolzal == 0 && samo_kol == 1) {
					continue;
				}											
				// Each article is its own 9-column table, so the page-fit check below works one
				// row at a time.
				Table datatable = getTable();
				// This value is always replaced before the table is added, by w_ofset at the next
				// offset call or by 10 after a page break.
				datatable.setOffset(-10); 
				Cell cell; 
				/*******************---  Artikl    ---*******************/
				
				cell = new Cell(new Phrase(""+w_sifart,cour10));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   // With character codes on, the cell is rebuilt from sifartc, so the numeric
				   // code is not shown.
				   if (w_kljuc001_char_sifra==1){
					   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					   cell = new Cell(new Phrase(""+w_sifartc,cour10));
				   }
				   datatable.addCell(cell);	
				/******************---  Naziv artikla  ---**************/   
				   
				cell = new Cell(new Phrase(w_nazart.trim(),cour10));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   cell.setColspan(3);
				   datatable.addCell(cell);	
	
				cell = new Cell(new Phrase(f_cijena.format(w_kolzal),cour10));
					   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				       datatable.addCell(cell);
	
				cell = new Cell(new Phrase(f_cijena.format(w_vrizal),cour10));
				       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				       datatable.addCell(cell);	
				       
				       
				cell = new Cell(new Phrase(f_cijena.format(w_cijena1),cour10));
				       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				       datatable.addCell(cell);
				    
		        
				       
				       
				       
				datatable.setOffset(w_ofset); 
				/******************---  Datum  ***************/
				cell = new Cell(new Phrase(datum_primme.trim(),cour10));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   cell.setColspan(1);
				   datatable.addCell(cell);	
				   
				/******************---  Primka  ---**************/   
			    cell = new Cell(new Phrase(rs.getInt("bropri")+" / "+ sifpart,cour10));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   cell.setColspan(1);
				   datatable.addCell(cell);	
				   
 	            // The 10-point margin forces a new page a little before the row would reach the
 	            // bottom. The page head is then redrawn and the row is pushed down by 10.
 	            if (!writer.fitsPage(datatable,10)){
 	            	document.newPage();
 	            	PageHead(args);
 	            	datatable.setOffset(10); 
 	            }
	        	document.add(datatable);
				   
	        	// After the first row is added, later rows use -10; this is not reset on a page
	        	// break.
	        	if (prvi_prolaz){
        			prvi_prolaz=false;
			        w_ofset = -10;
        		}
	        	
	        	/**************  write record tekstualno ***********/
		        if (boutfile){
		        	out.write(""+w_sifart+";"+ w_nazart.trim()+";"+
		        			f_cijena.format(w_kolinv) + ";" + 
		        			f_cijena.format(w_kolula) + ";" + 					
		        			f_cijena.format(w_kolizl) + ";" + 	
		        			f_cijena.format(w_kolzal) + ";" + 	
		        			f_cijena.format(w_razlcije) + ";" + 	
		        						
		        			f_cijena.format(w_vriinv) + ";" + 
		        			f_cijena.format(w_vriula) + ";" + 					
		        			f_cijena.format(w_vriizl) + ";" + 	
							f_cijena.format(w_vrizal) + ";" +
		        			f_cijena.format(w_cijena1) + ";" ); 
		        	out.write(CRLF);
		        }
				
	              // Value sums; w_razlcije1, w_vripula and w_vripizl are not read from the result
	              // set, so they add their current values.
	              if (true) {
					    w_sinv  += w_vriinv;
						w_sula  += w_vriula;    
						w_sizl  += w_vriizl;
						w_szal  += w_vrizal;
						w_razl  += w_razlcije;
	        		    w_razl1 += w_razlcije1;
	        		    w_sprelula  += w_vripula;
	        		    w_sprelizl  += w_vripizl;
	            	  }		                	
			 			                	
	              // Quantity sums, kept in the same order as the value sums above.
	              if (true) {
	        		   w_skolinv += w_kolinv;
	        		   w_skolula += w_kolula;
	        		   w_skolizl += w_kolizl;
	        		   w_skolzal += w_kolzal;
	        		   w_skprelula += w_prelula;
	        		   w_skprelizl += w_prelizl;
	        		 }        		                	        				        		
				
			}	
        		        
        /******************---  Ukupno  ---**************/            
        
        Table zagtable1   = getTableZaglavlje1();
		Cell cellz2; 
		       
        cellz2 = new Cell(new Phrase(" ",cour10b));
        
        zagtable1.setOffset(0);
        cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO  "),cour10b));
        cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz2.setColspan(2);
        zagtable1.addCell(cellz2);
        
        cellz2 = new Cell(new Phrase("",cour8));
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    zagtable1.addCell(cellz2);
 	    
 	   cellz2 = new Cell(new Phrase("",cour8));
       cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz2);	    
 	            
        cellz2 = new Cell(new Phrase("",cour8));
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    zagtable1.addCell(cellz2);

        cellz2 = new Cell(new Phrase(f_cijena.format(w_szal),cour8));
 	    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    zagtable1.addCell(cellz2); 	    
        
        cellz2 = new Cell(new Phrase("",cour8));
        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	    zagtable1.addCell(cellz2);
 	    
	           // Without a margin argument the check uses the plain remaining space; if the total
	           // row does not fit, it moves to a fresh page under a repeated header.
	           if (!writer.fitsPage(zagtable1)){
	        	    document.newPage();
	        	    PageHead(args);  
	           }
	                                      
	           document.add(zagtable1);
		            		
			  		
				/******************---  Zavrsetak liste  ---**************/
		                     	                                
		        rs.close();                
				stmt.close();
				
				//zatvori tekstualnu datoteku 
   	    	    if (boutfile){
   	    	        // Closing flushes the buffered export; this only happens on the success path.
   	    	        out.close();
   	    	    }
		        
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		/********************---  Kreiranje tabela  ---*****************/
		private Table getTable() throws DocumentException, BadElementException{
			
    		Table datatable = new Table(9);
	            datatable.setPadding(0);
	            datatable.setSpacing(6);
	
		    float[] headerwidths = {20,20,2,2,10,10,10,12,18};
		    
	            datatable.setWidths(headerwidths);
	            datatable.setWidth(100);
	            datatable.setAutoFillEmptyCells(true);
	
	            datatable.setBorderWidth(0);
	            datatable.setDefaultCellBorder(0);
	            datatable.setDefaultRowspan(1);
	
	            return datatable;
		}
		
		/**
		 * A single full-width borderless column for title lines; its offset starts at F_logoOfset,
		 * and PageHead sets -10 on every table it builds from it.
		 */
		private Table getTableNaslov() throws DocumentException, BadElementException{
			
    		Table datatable = new Table(1);
	            datatable.setPadding(1);
	            datatable.setSpacing(0);
	            datatable.setOffset(F_logoOfset);		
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
		 * Uses the same nine widths as getTable. Border value 3 combines iText's TOP (1) and
		 * BOTTOM (2), so the header and total rows get lines above and below.
		 */
		private Table getTableZaglavlje1() throws DocumentException, BadElementException{
			
    		Table datatable = new Table(9);
	            datatable.setPadding(0);
	            datatable.setSpacing(6);

		    float[] headerwidths = {20,20,2,2,10,10,10,12,18};
		    
	            datatable.setWidths(headerwidths);
	            datatable.setWidth(100);
	            datatable.setAutoFillEmptyCells(true);
	           
	            datatable.setBorderWidth(0.1f);
	            datatable.setBorder(3);
	            datatable.setDefaultCellBorder(3);

	            return datatable;
	    }
		
		/****************---  Zaglavlje svakog lista  ---******************/
		              
				private void PageHead(String[] args) {
		        	try {
		        		
		         		BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
		                Font omr9b           = new Font(wtimes, 4, Font.BOLD);
		                Font cour10          = new Font(wtimes, 10, Font.NORMAL);
		                Font cour10b         = new Font(wtimes, 10, Font.BOLD);
		                Font cour_naslov_b	 = new Font(wtimes, 20, Font.BOLD);
		                PdfContentByte cb    = writer.getDirectContent();
		        	    		        	    
		        	    String dateFormat    = "dd.MM.yyyy";

		        	    // The formatted field is used only to render the current date as
		        	    // dd.MM.yyyy.
		        	    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			        	w_datumod.setValue(new java.util.Date());
			        	
		        	    Table tablenaslov  = getTableNaslov();
		        	    tablenaslov  = getTableNaslov();
		        	    Cell cellnaslov; 
		        	    /***************---  Datum  ******************/
		        	    cellnaslov = new Cell(new Phrase("Datum:  " + w_datumod.getText(),cour10));	        	                 
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    tablenaslov.addCell(cellnaslov);
		        	    tablenaslov.setOffset(-10);
		        	    document.add(tablenaslov);		        				       
		        	    
		        	    /************************---  NASLOV LISTE  ****************************/	        	    
		        	    tablenaslov  = getTableNaslov();
		        	    cellnaslov = new Cell(new Phrase(Fun.Convert("STANJE ZALIHA - KRATKO + ZADNJI ULAZ "),cour_naslov_b));	        	                 
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        	    
		        	    tablenaslov.setOffset(-10);
		        	    tablenaslov.addCell(cellnaslov);
		        	    document.add(tablenaslov);
		        	    tablenaslov  = getTableNaslov();
		        	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),cour10));
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        	   
		        	    tablenaslov.addCell(cellnaslov);
		        	    tablenaslov.setOffset(-10);
		        	    document.add(tablenaslov);
		        	    tablenaslov  = getTableNaslov();
		        	    
		        	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()),cour10));
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        	   		 
		        	    tablenaslov.addCell(cellnaslov);
		        	    tablenaslov.setOffset(-10);
		        	    document.add(tablenaslov);
		        	    tablenaslov  = getTableNaslov();
		        	    
		        	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()),cour10));
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        	   		 
		        	    tablenaslov.addCell(cellnaslov);
		        	    tablenaslov.setOffset(-10);
		        	    document.add(tablenaslov);        	    
		        	    // Must run before the shop line below, because it sets w_naztrg.
		        	    citaj_trgovinu();		        	    
		        	    tablenaslov  = getTableNaslov();
		        	    cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg),cour10));
		        	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        	   
		        	    tablenaslov.addCell(cellnaslov);
		        	    tablenaslov.setOffset(-10);
		        	    document.add(tablenaslov);
		        	    // Seven header cells with the name spanning three columns give nine
		        	    // columns, matching the data row layout.
		        	    Table zagtable1 = getTableZaglavlje1();
		        	    Cell cellz; 
		        	    /*******************---  Artikal   ---******************/
		        	    cellz = new Cell(new Phrase(" ",cour10b));
		        	    cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    zagtable1.addCell(cellz); 
		        	    /************************---  Naziv  ****************************/   
		        	    cellz = new Cell(new Phrase(Fun.Convert(" Naziv artikla"),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        	    cellz.setColspan(3);
		        	    zagtable1.addCell(cellz); 
		        	    /************************---  Kol   ****************************/	        	    
		        	    cellz = new Cell(new Phrase(Fun.Convert("Kol."),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    zagtable1.addCell(cellz); 
		        	    /************************---  Stanje vr.   ****************************/
		        	    
		        	    cellz = new Cell(new Phrase(Fun.Convert("Stanje vr."),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    zagtable1.addCell(cellz); 
		        	    /************************---  Cijena   ****************************/
		        	    cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    zagtable1.addCell(cellz); 		        	    
		        	    /************************---  Datum  ****************************/	        	    
		        	    cellz = new Cell(new Phrase(Fun.Convert("Datum     "),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		        	    zagtable1.addCell(cellz);
		        	    /*************************---  Primka/Dobavljac   ---******************/	        	    
		        	    cellz = new Cell(new Phrase(Fun.Convert("Primka/Dob."),cour10b));
		        	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        	    
		        	    zagtable1.addCell(cellz);	 
		        	    zagtable1.setOffset(0); 
		        	    document.add(zagtable1);		 			        	
		        	}catch(Exception e){
		                e.printStackTrace();
		           } 
		        }
		        /*************************---  Events  ****************************/                
		private class MyPageEvents extends PdfPageEventHelper {
				
				PdfContentByte cb;
			    PdfTemplate template;
				BaseFont bf = null;
				
			    @Override
			    public void onOpenDocument(PdfWriter writer, Document document) {
			        try {
			              bf = BaseFont.createFont(
			                      BaseFont.HELVETICA, BaseFont.CP1252, false);
			              cb = writer.getDirectContent(); 
			              template = cb.createTemplate(50, 50);
			        }catch (DocumentException de) {
			        }catch (IOException ioe) {  
			        }
			    }

			    @Override
				public void onEndPage(PdfWriter writer, Document document) {
					cb.beginText();
					String potpis = "Example Soft Solutions";

					cb.setFontAndSize(bf, 4);

					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
					 int pageN = writer.getPageNumber();
					 String text = "Strana   " + pageN + "  /  ";
					    cb.setFontAndSize(bf, 8);
					    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,
					    					534,18,0);
					cb.endText();
					cb.addTemplate(template, 534, 18);
			

				}
			   
				@Override
				public void onCloseDocument(PdfWriter writer, Document document) {
			        template.beginText();
			        template.setFontAndSize(bf, 8);
			        template.showText(String.valueOf(writer.getPageNumber() - 1));
			        template.endText();
			    }
			}
		        
		/*******************---  NAZIV TRGOVINE  ---******************/
		private boolean citaj_trgovinu(){
			try {
				String sql = "select t1.poduzece" +
				",        t1.siftrg  " +
				",        t1.sifpart " +
				",        t2.nazpart1   "  +
				" from ttrgovin t1 " +
				",tpartner t2 where t1.poduzece = " + w_poduzece.trim() +
				" and   t1.siftrg   = " + w_trgovina.trim() +
				" and t1.poduzece = t2.poduzece "	+				
				" and   t1.sifpart = t2.sifpart "	+
				" order by 1,2";

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				if (rs.next()) {
					try{
						w_naztrg = rs.getString("nazpart1").substring(0,35);
			    		}catch (Exception sqle){
			    			
			    		    w_naztrg = rs.getString("nazpart1");
			    		}
				}
				else {
					w_naztrg = "Trgovina misteriozno nestala!";
				}
				rs.close();
				stmt_read.close();
				
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}			 
			return true;
	
		}	
		
		/*******************---  CITAJ PRIMKU  ---******************/
		private int citaj_primku(int w_bropri_param){
			int result = 0;
			try {
				String sql = "select sifpart    " +
				             "from tprigla_mp  " +
				             "   where poduzece    = " + w_poduzece.trim() +
				             " and   siftrg      = " + w_trgovina.trim() +
				             " and   godpri      = " + w_godina +
				             " and   bropri      = " + w_bropri_param;
						
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				if (rs.next()) {
					try {
						result = rs.getInt("sifpart");
					}catch (Exception sqle){
						result=0;
		    		}
				}
				else {
					result=0;
				}
				rs.close();
				stmt_read.close();
				
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return result;
		}

}

/*
 * Builds a PDF inventory list for one shop from database rows and passes the finished file to
 * Fun.run. The list has a subtotal for each list page, a grand total, a breakdown by tax code, a
 * deposit total and a signature block. main reads positional arguments and IniXml options, creates
 * a temp PDF in pdfDirectory, opens the shared static Document and PdfWriter, and calls Report0,
 * which opens the connection and runs every query and layout step. PageHead, pisi_komisiju and the
 * table factories all write into that same open document. getPorezi must run after the connection
 * exists, because it sets wbrojac, which bounds both tax loops. MyPageEvents stamps each page's
 * footer with "Strana n / total" and writes the total into a shared template when the document
 * closes.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

public class Mp30p01_5 {
	/**
	 * Static, so all instances share them; main assigns both before Report0 runs, and every helper
	 * and the page-event handler write through them, so those methods only work while main's
	 * document is open.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
		/**
		 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters
		 * here.
		 */
		public String naziv_cjenika = "Invt_list_01_" ;

	/**
	 * Hold positional arguments 0 to 6 as given; poduzece, trgovina and godina are trimmed and
	 * bound into queries.
	 */
	public String w_poduzece   	    = "0";
	public String w_nivo   	        = "0";
	public String w_skladiste       = "0";
	public String w_trgovina        = "0";
	public String w_godina   	    = "0";
	public String w_status          = "0";
	public String w_operater        = "0";

	/**
	 * Arguments 7 to 11: inclusive article-code range, inclusive list-page range, and a flag where
	 * 1 starts each list page's group on a new PDF page.
	 */
	public int    w_artod           = 0;
	public int    w_artdo           = 0;
	public int    w_strod           = 0;
	public int    w_strdo           = 0;
	public int    w_novastr         = 0;

	/**
	 * w_stranas is the list page whose rows are being summed; w_strana is the page of the current
	 * row; a difference between them triggers the page subtotal.
	 */
	public int    w_stranas         = 0;
	public int    w_strana          = 0;
	public int    w_redbr           = 0;
	public int    w_sifart          = 0;
	public int    w_sifpor          = 0;
	public double w_kolinv          = 0;
	public double w_cijena          = 0;
	public double w_vriinv          = 0;
	public String w_nazart          = "";
	public String w_jmjere          = "";
	public String w_sifartc         = "";

	public String w_nazmje          = "";
	public String w_naztrg          = "";
	public String w_naziv_kase      = "";

	public Double w_porez           = new Double(0);
	public double   k_porez           = 0;
	public String w_barcode         = "";
	public int    w_sifart_old      = 0;
	/**
	 * w_sumas is reset at every page change and feeds "UKUPNO STRANICA"; wt_sumas is never reset
	 * and feeds "UKUPNO INVENTURA".
	 */
	public double w_sumas           = 0;
	public double wt_sumas          = 0;
	/**
	 * k1_ values are per row and recomputed each row; k2_ values are running sums over all rows,
	 * printed in the deposit and final total lines.
	 */
	public double k1_mpvrijebez     = 0;
	public double k1_porvrije       = 0;
	public double k1_mpvrije        = 0;
	public double k1_pet            = 0;
	public double k2_mpvrijebez     = 0;
	public double k2_porvrije       = 0;
	public double k2_mpvrije        = 0;
	public double k2_pet            = 0;
	/**
	 * Share of a tax-inclusive amount that is tax, in percent, derived from tporstop_stopa1.
	 */
	public double w_pstp            = 0;
	/**
	 * Row count of tporez for the firm, set by getPorezi; bounds the porezi array in every loop
	 * over it.
	 */
	public int    wbrojac           = 0;
	public int    ppppp             = 0;
	public int    i                 = 0;
	public double pom_calc           = 0;
	
	/**
	 * Filled from the tporstop row matching the current item's sifpor; only stopa1 enters the tax
	 * calculation.
	 */
	public double	tporstop_stopa1;
	public String	tporstop_oznaka1;
	public double	tporstop_stopa2;
	public String	tporstop_oznaka2;
	public double	tporstop_stopa3;
	public String	tporstop_oznaka3;
	public double	tporstop_stopa4;
	public String	tporstop_oznaka4;

	/**
	 * 1 prints the alphanumeric sifartc, left-aligned; any other value, including a failed lookup,
	 * prints the numeric sifart, right-aligned.
	 */
	public int w_kljuc001_char_sifra = 0;

	/**
	 * Instance entry point that needs at least 13 arguments; 7 to 11 must be integers, and a parse
	 * failure here ends the call before any file is made. Argument 12 is a date read by position:
	 * characters 0-1 day, 3-4 month, 6 onward year (dd.mm.yyyy shape), with the separators
	 * ignored.
	 */
	public void main(String args[]){
		w_poduzece   	  = args[0]  ;
		w_nivo   	      = args[1]  ;
		w_skladiste       = args[2]  ;
		w_trgovina        = args[3]  ;
		w_godina   	      = args[4]  ;
		w_status          = args[5]  ;
		w_operater        = args[6]  ;

		w_artod           = Integer.parseInt(args[7]);
		w_artdo           = Integer.parseInt(args[8]);
		w_strod           = Integer.parseInt(args[9]);
		w_strdo           = Integer.parseInt(args[10]);
		w_novastr         = Integer.parseInt(args[11]);

		try{
			// Loads options into IniXml.opcije; a failure is only printed and the run goes on.
			IniXml.IniXml();
			}catch (Exception ep) {
				ep.printStackTrace();
			}

		// Each missing option comes back as "N/A".
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
		// Fallback name; it is replaced below when createTempFile succeeds, so it is used only if
		// that call fails.
		sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf" ;

		File pdffile3      = new File(pdfDirectory);
		File pdffile1      = new File(naziv_cjenika);
		try{
			// createTempFile inserts a unique part between prefix and ".pdf" inside pdfDirectory,
			// so repeated runs do not overwrite earlier lists.
			pdffile1=File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			}catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}

		logoFile          = IniXml.opcije.get("logoFile", "N/A");     
		logoX             = IniXml.opcije.get("logoX", "N/A");     
		logoY             = IniXml.opcije.get("logoY", "N/A");     
		logoposX          = IniXml.opcije.get("logoposX", "N/A");     
		logoposY          = IniXml.opcije.get("logoposY", "N/A");     
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");     
		fontpath          = IniXml.opcije.get("fontpath", "N/A");    
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");     
		// Must parse as a float; "N/A" throws here, outside any try, ending main before the
		// document exists.
		F_logoOfset       = Float.parseFloat(logoOfset);
		try {

			//Step 1: Create a document.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			//Step 2: Create a writer that listens to the document.
			writer     = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The event handler must be set before document.open, because onOpenDocument creates
			// the font and footer template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

	        //Step 3: Optional - add information to the document
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Inv. lista artik. "+"Mp30p01_5 "));


			//Step 4: Open the document
			document.open();


			// Report0 rethrows any failure as RuntimeException, so the catch below closes the
			// connection and Fun.run is not reached.
			this.Report0(args);



			//Step 5: Close the document
			document.close();
			try{
				con.close();
				}catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
			}

			// The path goes to Fun.run only after the document is closed and the file is complete.
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);


		}catch(Exception e){
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();
		}

	}

	/**
	 * Re-reads the arguments, opens the connection, reads the code-display flag and tax table, and
	 * fetches inventory rows sorted by page, row and article. Each row is printed with a subtotal
	 * at every page change, followed by page and grand totals, the tax breakdown, the deposit
	 * line, the overall total and the signature block.
	 */
	private void Report0(String args[]) {

	   try{

		  // True until the first row, which seeds w_stranas so that the first row never triggers a
		  // subtotal.
		  boolean boProlaz = true;

		  w_poduzece   	  = args[0]  ;
		  w_nivo   	      = args[1]  ;
		  w_skladiste     = args[2]  ;
		  w_trgovina      = args[3]  ;
		  w_godina   	  = args[4]  ;
		  w_status        = args[5]  ;
		  w_operater      = args[6]  ;

		  w_artod         = Integer.parseInt(args[7]);
		  w_artdo         = Integer.parseInt(args[8]);
		  w_strod         = Integer.parseInt(args[9]);
		  w_strdo         = Integer.parseInt(args[10]);
		  w_novastr       = Integer.parseInt(args[11]);

		  String ddd      = args[12].trim();

		  // Date parts by position, e.g. "dd.mm.yyyy" gives "dd", "mm" and "yyyy"; shorter input
		  // throws StringIndexOutOfBoundsException, which the outer catch rethrows.
		  String dday     = ddd.substring(0,2);
		  String dmonth   = ddd.substring(3,5);
		  String dyear    = ddd.substring(6);

		  try {
			  String databaseDriverName = dbDriver;
			  // On failure con stays null; the first prepareStatement below then throws, and the
			  // outer catch rethrows.
			  Class.forName(databaseDriverName).newInstance ();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			 }catch (Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
		  }
		  
		  // Šifra artikla kao string ili int
			try{
				// The Fun.GetCheck value is trimmed and parsed; a non-numeric or null value falls
				// to 0.
				w_kljuc001_char_sifra  = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			}catch (Exception ep) {
				w_kljuc001_char_sifra  = 0;
			}

		  // Cp1250 encoding, embedded; cour10b is 12-point bold in this method.
		  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

		  Font          cour8    = new Font(wtimes,  8, Font.NORMAL);
		  Font          cour4u   = new Font(wtimes,  4, Font.BOLD);
		  Font          cour10   = new Font(wtimes, 10, Font.NORMAL);
		  Font          cour10b  = new Font(wtimes, 12, Font.BOLD);
		  // A 4-point empty line used as a small vertical gap between blocks.
		  Paragraph newLine = new Paragraph("\n", cour4u);

		   newLine = new Paragraph("\n", cour4u);

		  // Needs con, so it must follow the connection step; each returned row is [sifpor
		  // Integer, name, base, tax, total], with all sums starting at 0.
		  Object porezi[][]    =  this.getPorezi();

		  // Joins inventory rows with articles on sifart. Both tables are filtered by firm, and
		  // rows by shop, year, inclusive article and page ranges and the exact inventory date.
		  // The ORDER BY is what keeps each page's rows contiguous for the subtotal logic.
		  String sql =     "select  t1.strana    "
				           + " ,         t1.redbr            "
				           + " ,         t1.sifart           "
				           + " ,         t1.sifpor           "
				           + " ,         t1.kolinv           "
				           + " ,         t1.cijena           "
				           + " ,         t1.vriinv           "
				           + " ,         t2.nazart           "
				           + " ,         t2.pet              "
				           + " ,         t2.sifartc           "
				           + " ,         t2.jmjere             "
				           + " from  tinv_mp t1, tartikli t2   "
				           + " where t1.poduzece = ?"
				           + " and  t2.poduzece  = ?"
				           + " and  t1.siftrg   = ?"
				           + " and  t1.godina = ?"
				           + " and  t1.sifart  between ? and ?"
				           + " and  t1.strana  between ? and ?"
				           + " and  t1.datinv  = ?"
				           + " and  t1.sifart = t2.sifart"
				           + " order by  t1.strana, t1.redbr, t1.sifart"
				         ;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_trgovina.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setInt(5, w_artod);
			stmt.setInt(6, w_artdo);
			stmt.setInt(7, w_strod);
			stmt.setInt(8, w_strdo);
			// Date.valueOf needs yyyy-mm-dd, so the parts are reordered; a non-date value throws
			// IllegalArgumentException.
			stmt.setDate(9, Date.valueOf((dyear + "-" + dmonth + "-" + dday)));

			ResultSet rs = stmt.executeQuery();
			
			// The first header is drawn before any row; later headers follow only a newPage.
			PageHead(args);


		    // Grouping plus two decimals; 1234.5 formats as 1,234.50 with English symbols, and the
		    // separators follow the default locale.
		    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");


			 while(rs.next()) {


				if (boProlaz) {
				     boProlaz = false;
				     w_stranas = rs.getInt("strana");
				}

				// The myGet helpers turn SQL NULL into 0 or "", so formatting and trim below never
				// see null from a NULL column.
				w_strana          = myGetInt(rs,"strana");
				w_redbr           = myGetInt(rs,"redbr");
				w_sifart          = myGetInt(rs,"sifart");
				w_sifartc         = myGetString(rs,"sifartc");
				w_sifpor          = myGetInt(rs,"sifpor");
				w_kolinv          = myGetDouble(rs,"kolinv");
				w_cijena          = myGetDouble(rs,"cijena");
				w_vriinv          = myGetDouble(rs,"vriinv");
				w_nazart          = myGetString(rs,"nazart");
				w_jmjere          = myGetString(rs,"jmjere");
				

				// Page change: print the previous group's subtotal, then a rule, then reset. With
				// rows on pages 1, 1, 2, the third row prints the sum of the first two before
				// itself, and its own value starts the new w_sumas.
				if (w_stranas != w_strana){
					Table zagtable2= this.getTableZaglavlje2(); 
					Cell cellz2 = new Cell(new Phrase(" ",cour10b));

					cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas),cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);
					
					zagtable2.setOffset(-10f);

					// fitsPage tests the remaining space; if the table does not fit, a new page
					// with a repeated header comes first.
					if (!writer.fitsPage(zagtable2)) {
						document.newPage();
						PageHead(args);
                    }

					document.add(zagtable2);
					
					document.add( newLine );
					document.add( newLine );
					
					// sa dodatnom crtoj ispod
					Table crta = getTableCrta();
					Cell cellz = new Cell(new Phrase("",cour8));
					crta.addCell(cellz);
					// Negative offsets pull each table up toward the content above it.
					crta.setOffset(-30f);
					document.add(crta);

					w_sumas = 0;
					w_stranas = w_strana;
					// The reset above comes before this break, so the new page starts clean.
					if (w_novastr == 1){
						document.newPage();
						PageHead(args);
					}
				}
				
				// A separate nine-column table for each row lets every row be fit-tested and moved
				// to a new page on its own.
				Table datatable = this.getTable();
				datatable.setOffset(-15f);
				
				Cell cell;

				cell = new Cell(new Phrase(w_strana+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_redbr+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if(w_kljuc001_char_sifra==1){	
					cell = new Cell(new Phrase(w_sifartc+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					
				}else{		
					cell = new Cell(new Phrase(w_sifart+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					
				}
				
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpor+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Price precision comes from Double.toString: more than two digits after the dot
				// switches to four decimals. 12.5 gives "5", printed as 12.50; 3.125 gives "125",
				// printed as 3.1250.
				String pomS = w_cijena+"";
				int pozicija = pomS.indexOf(".");
				String ostatak = pomS.substring(pozicija+1);

				if (ostatak.length()>2) {
					DecimalFormat f_cijena4 = new DecimalFormat("###,##0.0000");
					cell = new Cell(new Phrase(f_cijena4.format(w_cijena), cour10));
				} else {
					cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10));
				}
				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

        		// Checked after all cells are added, so the test measures the full row height.
        		if (!writer.fitsPage(datatable)) {
        			document.newPage();
        			PageHead(args);
            	}

				document.add(datatable);

				// Added after the row is placed, so a row that forced a page break still counts in
				// the current group.
				w_sumas  = w_sumas + w_vriinv;
				wt_sumas = wt_sumas + w_vriinv;

				// Dohvati porez i izracunaj porez iz MPCijene
				try {               

						// Per-row lookup of the active (status 0) rate for the row's tax code;
						// columns are read by position 6 to 13, so tporstop's column order
						// matters.
						String sql1     = "select * from tporstop "
						                + " where poduzece = ?"
				                        + " and sifpor = ?"
						                + " and status =  0 ";
						PreparedStatement stmt_read  = con.prepareStatement (sql1);
						stmt_read.setString(1, w_poduzece.trim());
						stmt_read.setInt(2, w_sifpor);
						ResultSet rs1 = stmt_read.executeQuery ();
			
						// If no row matches, the rate used below is zero. Only stopa1 is used
						// below.
						tporstop_stopa1 = 0.;
						if (rs1.next ()){                                            
							// myGetStringD maps NULL to "0", so NULL rates parse as 0 instead of
							// throwing.
							tporstop_stopa1       =  Double.parseDouble(this.myGetStringD(rs1,6).trim());
							tporstop_oznaka1      =  this.myGetString(rs1,7).trim();
							tporstop_stopa2       =  Double.parseDouble(this.myGetStringD(rs1,8).trim());
							tporstop_oznaka2      =  this.myGetString(rs1,9).trim();
							tporstop_stopa3       =  Double.parseDouble(this.myGetStringD(rs1,10).trim());
							tporstop_oznaka3      =  this.myGetString(rs1,11).trim();
							tporstop_stopa4       =  Double.parseDouble(this.myGetStringD(rs1,12).trim());
							tporstop_oznaka4      =  this.myGetString(rs1,13).trim();
						} else {
							stmt_read.close();
						}
						stmt_read.close();
			        }catch (Exception sqle) {
			            sqle.printStackTrace();
			            System.out.println(sqle.getMessage());
			        }
					
				// Deposit: quantity times the article's per-unit pet; it is removed from the
				// taxable value below.
				k1_pet            =  w_kolinv * Fun.myGetDouble(rs,"pet");
				// Tax share of a gross amount. At rate 25, w_pstp is 2500/125 = 20, so a row worth
				// 125 with no deposit gives tax 25 and net 100.
				w_pstp = 100* tporstop_stopa1  / ( 100 + tporstop_stopa1 );
				k1_porvrije       = (w_vriinv - k1_pet ) * w_pstp / 100 ;
            	k1_mpvrijebez     = w_vriinv  - k1_pet - k1_porvrije;
				
				// k2_mpvrije adds the full row value, including deposit, while the tax breakdown
				// totals below exclude it.
				k2_porvrije       += k1_porvrije;            
				k2_mpvrijebez     += k1_mpvrijebez;      
				k2_mpvrije        += w_vriinv;
				k2_pet            += k1_pet;     

				// Adds net, tax and gross-minus-deposit to every porezi row whose code equals the
				// row's sifpor; a code with no tporez entry still counts in the k2 totals but in
				// no breakdown line.
				ppppp = w_sifpor;
				for (i=0; i<wbrojac; i++)
				{
					// The cast unboxes the stored Integer, so this compares numbers, not
					// references.
					if (((Integer) porezi[i][0]) == ppppp )
					{
							pom_calc = ( (Double)   porezi[i][2]) + k1_mpvrijebez;                                    
							porezi[i][2] = new Double(pom_calc);   
							pom_calc = ( (Double)   porezi[i][3]) + k1_porvrije;                                    
							porezi[i][3] = new Double(pom_calc);  
							pom_calc = ( (Double)   porezi[i][4]) + w_vriinv - k1_pet;                                    
							porezi[i][4] = new Double(pom_calc);                                     
					}                       
				}   

			} 


			// The last group's subtotal, printed after the loop; with no rows it shows 0.00.
			Table zagtable2= this.getTableZaglavlje2(); 
			Cell cellz2 = new Cell(new Phrase(" ",cour10b));

			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			
			zagtable2.setOffset(-10f);

			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
            }

			document.add(zagtable2);

			document.add( newLine );
			
			// Grand total over all rows, from wt_sumas.
			zagtable2= this.getTableZaglavlje2(); 
			zagtable2.setOffset(-10f);

			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			
			zagtable2.setOffset(-10f);

			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
            }

			document.add(zagtable2);

			document.add( newLine );
			
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("",cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);

			// Five-column tax header at 80% width, aligned right to sit under the amount columns.
			Table porZag = getTablePorZag();
			Cell cellp = new Cell(new Phrase("",cour10b));
            
			cellp = new Cell(new Phrase("Porez",cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);
			
			cellp = new Cell(new Phrase("Naziv poreza",cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_LEFT);
			porZag.addCell(cellp);
			
			cellp = new Cell(new Phrase("Osnovica",cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Porez",cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Ukupno",cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);
		
        	if (!writer.fitsPage(porZag)) {
        		document.newPage();
        		PageHead(args);
            }
        	
			porZag.setAlignment(Element.ALIGN_RIGHT);
			document.add(porZag);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("",cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);
			
			// The first tax line is offset -15 and each later one -18.
			int pomak = -15;
			
			for (i=0; i<wbrojac; i++)               {                           
	            
				// Tax codes with all three sums zero are left out.
				if (((Double)   porezi[i][2]) != 0.0 ||
			        ((Double)   porezi[i][3]) != 0.0 ||
			        ((Double)   porezi[i][4]) != 0.0){     
					
					Table datatable = this.getTablePorRed();
					Cell cell = new Cell(new Phrase("",cour10b));

					cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					pom_calc = (Double)   porezi[i][2];
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc = (Double)   porezi[i][3];
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					pom_calc = (Double)   porezi[i][4];
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
						
	        		if (!writer.fitsPage(datatable)) {
	        			document.newPage();
	        			PageHead(args);
	            	}

	        		datatable.setOffset(pomak);
					datatable.setAlignment(Element.ALIGN_RIGHT);
	        		
	        		document.add(datatable);
					pomak = -18;
				}
			}               

			crta = getTableCrta();
			cellz = new Cell(new Phrase("",cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			// Povratna naknada ispis
			Table datatable = this.getTablePorRed();
			Cell cell = new Cell(new Phrase("",cour10b));

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Povratna naknada:", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_pet), cour10b));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
				
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
        	}

			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
    		
    		document.add(datatable);
    		
    		// Final line: total tax k2_porvrije and gross k2_mpvrije; when every code matched, the
    		// breakdown totals plus the deposit equal this gross.
    		datatable = this.getTablePorRed();
			
			cell = new Cell(new Phrase("",cour10b));

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("U K U P N O :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
				
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
        	}

			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
    		
    		document.add(datatable);
    		
			// The signature block follows all totals on the current page flow.
			pisi_komisiju();

			rs.close();
			stmt.close();

	   }catch(Exception e){
		e.printStackTrace();
		// Wrapped so main's catch closes the connection and skips Fun.run.
		throw new RuntimeException(e);
	   }
	}

	/**
	 * Adds four single-column blocks: a closing sentence with blanks for the finishing time, a
	 * responsible-person label and signature line, and three member lines indented with spaces.
	 * Errors are printed and it always returns true.
	 */
	private boolean pisi_komisiju() {

		try {

		  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

		  Font          cour10b   = new Font(wtimes, 12, Font.BOLD);


			Table tablenaslov = getTableNaslov();
			// getTableNaslov sets offset F_logoOfset, which applies where a block does not
			// override it.
			Cell cellnaslov = new Cell(new Phrase("Inventurna komisija  završila je s radom dana _______________ u ________ sati.", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("_______________", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("                                                           Članovi komisije\n"  +
											 "                                                         1.______________________\n" +
											 "                                                         2.______________________\n" +
											 "                                                         3.______________________\n", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

	/**
	 * Table for one inventory row: nine borderless columns whose widths are relative weights
	 * normalized by setWidths.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		  Table datatable = new Table(9);
		  float headerwidths[] = {  6,   5,  15,   25,   6,    8, 12,   14,   17};  // percentage
		  datatable.setPadding(0);
		  datatable.setSpacing(3);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Table.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	}

	/**
	 * Single full-width borderless cell for title and text lines, offset by the configured
	 * logoOfset unless the caller overrides it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		  Table datatable = new Table(1);
		  float headerwidths[] = {  100};  // percentage
		  datatable.setPadding(1);
		  datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Table.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	}

	/**
	 * Column header with the same nine columns as getTable, but a narrower third and wider fourth
	 * column. setBorder(3) is TOP|BOTTOM, so the header sits between two rules.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		  Table datatable = new Table(9);
		  float headerwidths[] = {  6,   5,   9,   31,  6,   8, 12,   14,   17};  // percentage
		  datatable.setPadding(0);
		  datatable.setSpacing(3);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth((float) 0.1);
		  datatable.setBorder(3);
		  datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		  return datatable;
	}

	/**
	 * Two-column total line with the label in the 84 part and the amount in the 16 part, and a
	 * rule on top only (border 1 is TOP).
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException {
		  Table datatable = new Table(2);
		  float headerwidths[] = { 84,  16};  // percentage
		  datatable.setPadding(0);
		  datatable.setSpacing(6);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth((float) 0.1);
		  datatable.setBorder(1);
		  datatable.setDefaultCellBorder(Table.TOP);
		  return datatable;
	}
	
	/**
	 * One empty cell with only a bottom border draws a horizontal rule; border 2 is BOTTOM.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		  Table datatable = new Table(1);
		  float headerwidths[] = {  100};  // percentage
		  datatable.setPadding(1);
		  datatable.setSpacing(0);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorder(2);
		  datatable.setDefaultCellBorder(Table.BOTTOM);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	}

	/**
	 * Weights 10+28+13+13+16 give 80 across an 80% wide table; this must match getTablePorRed so
	 * header and rows align.
	 */
	private Table getTablePorZag() throws BadElementException, DocumentException {
		  Table datatable = new Table(5);
		  float headerwidths[] = {  10,   28,  13,   13,  16};  // percentage
		  datatable.setPadding(5);
		  datatable.setSpacing(0);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(80); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Table.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	}

	/**
	 * Same layout as getTablePorZag, used for each tax line, the deposit line and the final total.
	 */
	private Table getTablePorRed() throws BadElementException, DocumentException {
		  Table datatable = new Table(5);
		  float headerwidths[] = {  10,   28,  13,   13,  16};  // percentage
		  datatable.setPadding(5);
		  datatable.setSpacing(0);
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(80); // percentage
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Table.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	}
	
	/**
	 * Draws the page header: title with the date from argument 12, article range (7, 8), page
	 * range (9, 10), the shop code with its name, and the nine-column header. Errors are printed
	 * and the page goes on without the rest. cour10b is 10-point here.
	 */
	private void PageHead(String args[]) {


        try {

			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			  Font          cour4u   = new Font(wtimes,  4, Font.BOLD);
			  Font          cour10   = new Font(wtimes, 10, Font.NORMAL);
			  Font          cour10b  = new Font(wtimes, 10, Font.BOLD);
			  Font          cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);

			  Paragraph newLine = new Paragraph("\n", cour4u);

			   newLine = new Paragraph("\n", cour4u);
			   
			   // Runs the shop query and sets w_naztrg; it runs again below, so each header runs
			   // that query twice.
			   this.citaj_trgovinu();

			   String ddd      = args[12].trim();

				  String dday     = ddd.substring(0,2);
				  String dmonth   = ddd.substring(3,5);
				  String dyear    = ddd.substring(6);

			   Table tablenaslov = getTableNaslov();
			   Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurna lista na dan " + dday + "." + dmonth + "." + dyear + "."  ), cour_naslov_b));
			   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   tablenaslov.addCell(cellnaslov);
			   document.add(tablenaslov);

			   tablenaslov = getTableNaslov();
			   cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-10f);
			   document.add(tablenaslov);
			   
			   tablenaslov = getTableNaslov();
			   cellnaslov = new Cell(new Phrase(Fun.Convert("Od strane " + args[9].trim() + " do  " + args[10].trim()), cour10));
			   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-10f);
			   document.add(tablenaslov);

			   citaj_trgovinu();

			   tablenaslov = getTableNaslov();
			   cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg), cour10));
			   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-10f);
			   document.add(tablenaslov);
			   document.add( newLine );
			   document.add( newLine );

			   Table zagtable1= this.getTableZaglavlje1();
			   Cell cellz;
			   cellz = new Cell(new Phrase(" ",cour10b));


			   cellz = new Cell(new Phrase(Fun.Convert("Str"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Rb."),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Por."),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Maloprodajna\ncijena"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"),cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   zagtable1.setOffset(-10f);

	           document.add(zagtable1);

			   document.add( newLine );
			   document.add( newLine );

        } catch(Exception e) {
             e.printStackTrace();
        }

	}



	/**
	 * Footer writer. The total page count is unknown while pages are emitted, so each page gets a
	 * reference to one shared template, and the number is drawn into it once at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {


			try {

				// Standard Type 1 font with Cp1252, not embedded, used only for the footer.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);

				cb = writer.getDirectContent();
				// A 50 by 50 template placed at the right end of each page's "Strana n /" text.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Primjer Soft Solutions";
			cb.setFontAndSize(bf, 4);
			// Tiny 4-point line centred at x 24, y 14, at the bottom left.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24.0f,14,0);
			
			int pageN = writer.getPageNumber();
			
			String text = "Strana   " + pageN + "  /  " ;

			
			cb.setFontAndSize(bf, 8);
			// Right-aligned to end at x 534, where the template is added, so the total follows the
			// slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,534f,18,0);




			cb.endText();
			cb.addTemplate(template, 534f, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, e.g. 6 after five
			// pages, so 1 is subtracted.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			
			template.endText();
		}
}

	/**
	 * Looks up the partner name for the shop through ttrgovin joined to tpartner and takes the
	 * first row. A name is cut to 35 characters; shorter names throw in substring and are kept
	 * whole. No row gives a fixed placeholder text.
	 */
	private boolean citaj_trgovinu() {


		try{


			String sql      = "select t1.poduzece"
					          + ",        t1.siftrg  "
					          + ",        t1.sifpart "
					          + ",        t2.nazpart1   "
					          + " from ttrgovin t1 "
					          + ",tpartner t2"
					          + " where t1.poduzece = ?"
					          + " and   t2.poduzece = ?"
					          + " and   t1.siftrg   = ?"
					          + " and   t1.poduzece = t2.poduzece "
					          + " and   t1.sifpart = t2.sifpart "
					          + " order by 1,2";
			PreparedStatement stmt_read  = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next ()){                                            
				   try{
						w_naztrg  = rs.getString(4).substring(0,35);                                                            
				   }catch (Exception sqle) {
					  w_naztrg  = rs.getString(4);
				   }
			 }
			 else{
				 w_naztrg  = "Trgovina misteriozno nestala!";
			 }
			
			 rs.close();
			 stmt_read.close();
		}catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}

		return true;

	}
	
    /**
     * NULL gives 0; any exception, such as an unknown column, also gives 0.
     */
    protected int myGetInt(ResultSet oRs, String val) {
        int rs = 0;
        try{rs = oRs.getInt(val); if (oRs.wasNull()) rs=0;} catch(Exception e){}
        return rs;
    }

    protected double myGetDouble(ResultSet oRs, String val) {
        double rs = 0;
        try{rs = oRs.getDouble(val); if (oRs.wasNull()) rs=0.0;} catch(Exception e){}
        return rs;
    }

    /**
     * NULL gives "", but an exception leaves null, so callers that trim can still fail.
     */
    protected String myGetString(ResultSet oRs, String val) {
        String rs = null;
        try{rs = oRs.getString(val); if (oRs.wasNull()) rs="";} catch(Exception e){}
        return rs;
    }

    protected String myGetString(ResultSet oRs, int val) {
        String rs = null;
        try{rs = oRs.getString(val); if (oRs.wasNull()) rs="";} catch(Exception e){}
        return rs;
    }

    /**
     * Like myGetString, but NULL becomes "0", so Double.parseDouble yields 0.
     */
    protected String myGetStringD(ResultSet oRs, int val) {
      String rs = null;
      try{rs = oRs.getString(val); if (oRs.wasNull()) rs="0";}catch (Exception e) {
      }
      return rs;
  }
    

    /**
     * Counts the firm's tporez rows, sizes the array to that count, and fills it in sifpor order.
     * The loop stops at the count or at the end of the rows, whichever comes first. On failure it
     * returns the array built so far, which has the old wbrojac size before the count runs.
     */
    public Object[][] getPorezi(){
    	String sql;
    	String sql_count;
    	// Sized with the current wbrojac; it is replaced once the count is read.
    	Object results[][]= new Object[wbrojac][5];

       try{
    	 sql = "select sifpor, nazpor "
		  + "  from tporez"
		 + " where  poduzece = ?"
         + " order by sifpor  " ;

    	 sql_count = "select count(*) from tporez"
		 + " where  poduzece = ?" ;

    	 PreparedStatement stmt_read  = con.prepareStatement (sql);
    	 stmt_read.setString(1, this.w_poduzece.trim());
    	 ResultSet rs = stmt_read.executeQuery ();

    	 PreparedStatement stmt_count = con.prepareStatement (sql_count);
    	 stmt_count.setString(1, this.w_poduzece.trim());
    	 ResultSet rs1 = stmt_count.executeQuery ();
    	 rs1.next ();
    	 // Sets the field that Report0's tax loops use as their bound.
    	 this.wbrojac = rs1.getInt(1);

    	 rs1.close();
       	 stmt_count.close();


       	  results= new Object[wbrojac][5];

       	  int i=0;
       	  double a = 0;


    	  for(i=0; i<this.wbrojac && rs.next(); i++) {
    		  // Parsed to Integer so Report0 can compare it with the int sifpor from tinv_mp.
    		  results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
     		 try {
    			 // Cut to 30 characters; shorter names throw in substring and are stored whole.
    			 results[i][1] = rs.getString(2).substring(0,  30);
    	 	 }catch (Exception sqle) {
    	 		 results[i][1] = rs.getString(2);
    	 	 }
     		 // All three sums start at 0 and are increased only by Report0's per-row loop.
     		 results[i][2] = new Double(a);
     		 results[i][3] = new Double(a);
     		 results[i][4] = new Double(a);
          }

    	  rs.close();
      	  stmt_read.close();

    	   return results;

        }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }

       	return results;

    }

}

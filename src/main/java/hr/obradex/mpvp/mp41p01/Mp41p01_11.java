/*
 * Builds a PDF "X obračun" summary of one store's retail sales for one day, then passes the file
 * path to Fun.run. The constructor does all the work: it reads positional arguments, loads
 * settings through IniXml, opens a JDBC connection, creates a temporary PDF and calls Report0
 * between document open and close. Report0 loads the company's tax codes with getPorezi. PageHead
 * prints the header block, invoice range, totals, packaging and payment-type sums, and stores the
 * workplace/operator filter in w_filter, which citaj_poreze then reuses to sum base, tax and total
 * per tax code. Methods pass results through shared mutable fields, so the call order in the
 * constructor and Report0 must be kept.
 */
package hr.obradex.mpvp.mp41p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.fi.FisTrg001;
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
 * Instances are single-use: the constructor runs the whole report, and the fields below hold
 * settings and intermediate results that several methods share.
 */
public class Mp41p01_11 {

	/**
	 * Created in the constructor and filled by Report0 and PageHead; every table is added to it,
	 * so it must be open before either report method runs.
	 */
	Document document = null;
	/**
	 * PageHead draws the logo on its direct content, the page events write the footer there, and
	 * Report0 uses fitsPage on it to decide page breaks.
	 */
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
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
    /**
     * A single connection is opened in the constructor and shared by every query method. It stays
     * null when the driver or login fails, and each query then fails inside its own try block.
     */
    public java.sql.Connection con;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile requires at least three characters
	 * here.
	 */
	public String naziv_cjenika = "X-obracun_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_tipizda = "";
	public int    w_tipiz = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int    w_tipira = 0;	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public java.lang.Double w_kolicina   = new java.lang.Double(0);
	public java.lang.Double w_vpcije     = new java.lang.Double(0);
	public java.lang.Double w_vpvrije    = new java.lang.Double(0);
	public java.lang.Double w_rabvrije   = new java.lang.Double(0);
	public java.lang.Double w_porez      = new java.lang.Double(0);
	public java.lang.Double w_porvrije   = new java.lang.Double(0);
	public java.lang.Double w_zanaplatu  = new java.lang.Double(0);
	public java.lang.Double w_zavtro1    = new java.lang.Double(0);
	public java.lang.Double w_zavtro2    = new java.lang.Double(0);
	public java.lang.Double w_zavtro3    = new java.lang.Double(0);
	public double  k_kolicina   = 0;
	public double  k_vpcije     = 0;
	public double  k_vpvrije    = 0;
	public double  k_rabvrije   = 0;
	public double  k_porez      = 0;
	public double  k_porvrije   = 0;
	public double  k_zanaplatu  = 0;
	public double  k1_kolicina   = 0;
	public double  k1_vpcije     = 0;
	public double  k1_vpvrije    = 0;
	public double  k1_rabvrije   = 0;
	public double  k1_porez      = 0;
	public double  k1_porvrije   = 0;
	public double  k1_zanaplatu  = 0;
	public double  k1_osnovica0  = 0;
	public double  k1_osnovica22 = 0;
	public double  k_zavtro     = 0;
	public double  k_zavtro1    = 0;
	public double  k_zavtro2    = 0;
	public double  k_zavtro3    = 0;
	public String w_glava = "";
	public int    w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	public int    w_daliprije = 0;
	public int    w_daliposlije = 0;
	public int    w_dalizag = 0;
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";
	/**
	 * Vertical shift in points added to the footer lines. Report0 reads it from the tcheck row
	 * POMAK; it is 0 when that row is missing or not numeric.
	 */
	public int    pomak_strane = 0;
	public String w_naziv_dokumenta = "X Obračun";
	public String w_pozivnabroj = "partner-računN";
	/**
	 * wbrojac is the number of tax codes counted by getPorezi and bounds every loop over the
	 * porezi array. i is a field-level loop counter used by both citaj_poreze and Report0, so
	 * citaj_poreze must finish before Report0's print loop starts.
	 */
	public int    wbrojac = 0, ppppp = 0, i = 0;
	public double pom_calc = 0;
	
	/**
	 * w_min through w_popust are filled by PageHead's summary query: lowest and highest invoice
	 * number, net total after discount, and total discount.
	 */
	public int w_min = 0;
	public int w_max = 0;
	public double w_ukupno = 0;
	public double w_popust = 0;
	/**
	 * Sum of quantity times pet over the day's lines. PageHead sets it and Report0 prints it in
	 * the Povratna naknada row.
	 */
	public double w_pet = 0;
	/**
	 * Document type code read from the IZDATNICE_MP check value; headers with this sifprom are
	 * kept out of the join in PageHead's summary query. It is 0 when the value is missing or not
	 * numeric.
	 */
	public int w_izdatnica_vrprom = 0;
	/**
	 * SQL fragment that PageHead builds from the workplace and operator arguments and citaj_poreze
	 * appends to its WHERE clause; it stays empty until PageHead has run.
	 */
	private String w_filter = "";

	/*****************************************************************************************
	 * 
	 * C O N S T R U T 
	 * 
	 ****************************************************************************************/
	public Mp41p01_11(String[] args) {
		// Arguments are positional and all ten must be present, or the constructor throws before
		// anything is opened. Index 7 is a date string read as dd.mm.yyyy, index 8 a workplace
		// number compared with t2.tipizda, and index 9 an operator code compared with t2.oper.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];		
		w_trgovina = args[3];		
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_brojizd = args[8];
		w_tipizda = args[9];
		
		// A failure while loading settings is only printed and construction continues; the lookups
		// below then get whatever IniXml.opcije returns.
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
		
		// The temporary file's path below replaces this name when createTempFile succeeds; the
		// name is kept only if that call fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so DriverManager can find it. On
			// failure con stays null and the report queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// PDF se sprema u privremenu datoteku u pdfDirectory
        File pdffile3  = new File(pdfDirectory);
        File pdffile1  = new File(naziv_cjenika);
		try {
	        // createTempFile adds a unique part between the prefix and .pdf, so separate runs do
	        // not write to the same file; the canonical path becomes the file written and later
	        // passed to Fun.run.
	        pdffile1  = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	        sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/*****************************************************************************************
		* LOGO 								                                                     *
		*****************************************************************************************/
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();
		// Parsed outside any try block. If neither tlogo nor the settings give a number,
		// NumberFormatException ends the constructor here and main prints the error.
		F_logoOfset = Float.parseFloat(logoOfset);
				
		/*****************************************************************************************
		* STAMPA U PDF                                                                           *
		*****************************************************************************************/	
		try {
				try {
					 // parseInt throws on an empty or missing check value, which sets the
					 // exclusion code to 0.
					 w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1" ,"IZDATNICE_MP").trim());
				} catch (Exception ep) {
					 w_izdatnica_vrprom = 0;
				}
				
			   // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			   document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);
				writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));	

				// The page event is registered before open so that its onOpenDocument creates the
				// footer font and template.
				MyPageEvents events = new MyPageEvents();
			    writer.setPageEvent(events);
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(hr.obradex.util.Fun.Convert("X obračun"));
				document.open();	
					// Report0 writes the whole body. Any exception it throws skips close,
					// connection close and Fun.run, and goes to the outer catch below.
					Report0(args);
				document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
			// Fun.run receives the finished PDF's path as its only argument; it is reached only
			// when every earlier step completed without an exception.
			String[] ppp = new String[1]; 
			ppp[0] = sNameOfPdf;
		    hr.obradex.util.Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		}
	}

	/**
	 * Writes the footer on each page: an optional w_zag line, a small signature text, and "page N
	 * /" followed by a shared template that receives the total page count once the document
	 * closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	     PdfContentByte cb;
	     PdfTemplate template;
	     BaseFont bf = null;

	     public void onOpenDocument(PdfWriter writer, Document document) {
	         try {
	             // Helvetica is one of the standard Type 1 fonts, so the false argument leaves it
	             // unembedded; the footer uses it independently of the embedded body font.
	             bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	             cb = writer.getDirectContent();
	             // A 50 by 50 pt template reserves room for the total page count, which is not
	             // known until onCloseDocument.
	             template = cb.createTemplate(50, 50);
	         }
	         catch (DocumentException de) {
	         }
	         catch (java.io.IOException ioe) {
	         }
	                 
	     }
	     
	     public void onEndPage(PdfWriter writer, Document document) {
	         cb.beginText();
	         // The w_zag line is drawn only when w_dalizag is 1, at a fixed position near the
	         // bottom left.
	         if (w_dalizag == 1){
	           cb.setFontAndSize(bf, 8 );
		       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag, 24, 34, 0);
          	   }          
	         String potpis  = "Primjer Soft";
	           cb.setFontAndSize(bf, 4 );
		     // pomak_strane lifts the signature and the page number together. For example, POMAK
		     // 10 moves them from y 14 and 18 to y 24 and 28.
		     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14+pomak_strane, 0);           
	         int pageN = writer.getPageNumber();
	         String text = "Strana   " + pageN + "  /  ";
	           cb.setFontAndSize(bf, 8);
		       // The text is right-aligned to end at x 534, so the template placed at the same x
		       // shows the total directly after the slash.
		       cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
		       cb.endText();
	           cb.addTemplate(template, 534, 18+pomak_strane);	
	     }

	     // Ukupan broj stranica upisuje se u predložak na kraju dokumenta
	     public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
	     template.setFontAndSize(bf, 8);
         // At close the writer's page number is already one past the last page, so a three-page
         // document writes 3.
         template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
	     }
	}
	
	
	/**
	 * Lays out the tax summary. It reads the footer shift and header settings, loads the tax
	 * codes, prints the page header, and sums sales per tax code. It then prints one row per code
	 * with a nonzero value, the grand total and the return-fee row. Exceptions are rethrown as
	 * RuntimeException so the constructor abandons the document.
	 */
	private void Report0(String args[]) {
		try {
				try {
					 // GetCheck returns an empty string when no POMAK row exists; parseInt then
					 // throws and the shift falls back to 0.
					 pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Mp41p01" ,"POMAK").trim());
				} catch (Exception sqle) {
					 pomak_strane = 0;
				}				
				try {
					String sql    = " select *    from tracgla  where poduzece = ?" + 
					                "   and    oj = ?";
					PreparedStatement stmt_read  = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
					ResultSet rs = stmt_read.executeQuery();
										 
					// daliglava decides what PageHead draws at the top: 0 draws the logo image,
					// any other value prints glava as a title line. With no row both fields keep
					// their initial values, so the logo is used.
					if (rs.next()) {
					    w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					    w_glava     = rs.getString("glava");
					}
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}	
				// true embeds the font from fontpath, and Cp1250 covers Central European letters
				// such as č and đ in the labels.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour8  = new Font(wtimes, 8, Font.BOLD);                 
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);      
             
                // Must run before citaj_poreze and the print loop, because it sets wbrojac and
                // builds the array that both of them walk.
                Object[][] porezi = getPorezi();

				/********************************************************************
				*
				*     G L A V A
				*
				*********************************************************************/
				PageHead(args);
				DecimalFormat f_cijena = new DecimalFormat("###,##0.00");  		
				/********************************************************************
				*
				*     C E N E 
				*
				*********************************************************************/
				Table datatable = getTable();
				Cell cell;
							
				cell = new Cell(new Phrase(" ",cour10));	
				
				// Citanje poreza iz tablice
				citaj_poreze(porezi, args);
				
				double k2_mpvrije = 0;
				// Header row of the five-column tax table: code, name, base, tax and total.
				datatable = getTablePorZag();
                cell = new Cell(new Phrase( "Porez", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "Naziv poreza", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "Osnovica", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "Porez", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "Ukupno", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
				    // If the block would not fit, a new page starts and the full page header is
				    // repeated. On each such break PageHead reruns its queries and resets w_filter
				    // and the summary fields.
				    if (!writer.fitsPage(datatable)) {
				        document.newPage();
						PageHead(args);
	                }								
					datatable.setOffset(10);
					datatable.setAlignment(Cell.ALIGN_RIGHT);
					document.add(datatable);

				// A one-cell table with only a bottom border draws a rule under the header; the
				// negative offset pulls it up against the table above.
				datatable = getTableCrta1();
				cell = new Cell(new Phrase("",cour8));
				datatable.addCell(cell);
				datatable.setOffset(-17);
				datatable.setAlignment(Cell.ALIGN_RIGHT);
				document.add(datatable);                

				int pomak = -10;						
				 for (i=0; i < wbrojac ; i++) {
                 				
 					// Rows whose base, tax and total are all zero are skipped, so tax codes with
 					// no sales that day do not appear.
 					if(	((java.lang.Double)porezi[i][2]).doubleValue() != 0 ||  
	 					((java.lang.Double)porezi[i][3]).doubleValue() != 0 ||  
 	 					((java.lang.Double)porezi[i][4]).doubleValue() != 0    ) {
					    	 datatable = getTablePorRed();
					
					 	   	 cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
		                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                     datatable.addCell(cell);
		                     cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
		                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		                     datatable.addCell(cell);
							 pom_calc =  ((java.lang.Double)porezi[i][2]).doubleValue();							
		                     cell = new Cell(new Phrase(  f_cijena.format( pom_calc ) , cour10));
		                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                     datatable.addCell(cell);
							 pom_calc =  ((java.lang.Double)porezi[i][3]).doubleValue();							
		                     cell = new Cell(new Phrase(  f_cijena.format( pom_calc ) , cour10));
		                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                     datatable.addCell(cell);
							 pom_calc =  ((java.lang.Double)porezi[i][4]).doubleValue();
							 // Only the total column is accumulated. For example, rows with totals
							 // 125.00 and 62.50 give 187.50 in the U K U P N O row.
							 k2_mpvrije += pom_calc;							
		                     cell = new Cell(new Phrase(  f_cijena.format( pom_calc ) , cour10));
		                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                     datatable.addCell(cell);

						    if (!writer.fitsPage(datatable)) {
					            document.newPage();
								PageHead(args);
							    }								
							datatable.setOffset(pomak);
							datatable.setAlignment(Cell.ALIGN_RIGHT);
							document.add(datatable);                
                            // pomak is set back to -10 on each pass, so every row follows the
                            // previous one with the same tight spacing.
                            pomak = -10;						                    	
					
                        }		
								
		     }				

				datatable = getTableCrta1();
				cell = new Cell(new Phrase("",cour8));
				datatable.addCell(cell);
				datatable.setOffset(-15);
				datatable.setAlignment(Cell.ALIGN_RIGHT);
				document.add(datatable);                

				// Totals row: only the label and total columns are filled, and the empty cells
				// keep the five columns aligned with the rows above.
				datatable = getTablePorRed();
                cell = new Cell(new Phrase( "", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "U K U P N O :", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( "", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase( f_cijena.format( k2_mpvrije ) , cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
			    if (!writer.fitsPage(datatable)) {
		            document.newPage();
					PageHead(args);
		            }								
				datatable.setOffset(pomak);
				datatable.setAlignment(Cell.ALIGN_RIGHT);
				document.add(datatable);                


				datatable = getTablePorRed();
                cell = new Cell(new Phrase( "", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                // Colspan 3 covers name, base and tax, so 1 + 3 + 1 cells fill the five columns
                // and w_pet lands in the total column.
                cell = new Cell(new Phrase( "Povratna naknada", cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan((3));
                datatable.addCell(cell);
                cell = new Cell(new Phrase(  f_cijena.format( w_pet ) , cour10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

			    if (!writer.fitsPage(datatable)) {
		            document.newPage();
					PageHead(args);
	                }								
				datatable.setOffset(pomak);
				datatable.setAlignment(Cell.ALIGN_RIGHT);
				document.add(datatable);                
		                                
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped so that the constructor's outer catch receives it, which skips closing the
			// document and calling Fun.run.
			throw new RuntimeException(e);
		}
	}	
	
	/**
	 * Adds the day's sales per tax code into porezi in place: column 2 gets the base, column 3 the
	 * tax and column 4 the total. It reads w_filter, so PageHead must have run first, and it binds
	 * w_trgovina as the sifskla parameter.
	 */
	public void citaj_poreze( Object [][] porezi, String args[]) {
		try {
				String ddd     = "";
				String dday    = "";
				String dmonth  = "";
				String dyear   = "";		 
				ddd 		   = args[7];
				// args[7] must have the form dd.mm.yyyy. Characters 0-1 give the day, 3-4 the
				// month and everything from 6 the year, rebuilt as yyyy-mm-dd for Date.valueOf. A
				// shorter string throws here, and the catch rethrows it.
				dday  		   = ddd.substring(0,2);
				dmonth  	   = ddd.substring(3,5);
				dyear   	   = ddd.substring(6);		 

			// Column 2 is net sales after discount minus quantity times pet, and column 3 is the
			// tax amount vporez1. The join to tporez keeps only lines whose tax code exists for
			// the company.
			String sql = "select t1.sifpor            , " +
						 "       sum((t1.kolizl*t1.vpcije)-t1.vrabat- " +
						 "           (t1.kolizl*t1.pet) ), " +
						 "       sum(t1.vporez1)    from tporez t4, tartikli t3, tizdsta_mp t1  " +
						 "      left join tizdgla_mp t2 on " +
						 "      t2.poduzece  = t1.poduzece   and t2.sifskla   = t1.sifskla  " +
						 "  and t2.godizd    = t1.godizd     and t2.brojizd   = t1.brojizd   " +
						 " where t1.poduzece    = ?" +
						 " and   t1.sifskla     = ?" +
						 " and   t1.godizd      = ?" +
						 " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" +
						 " and   t1.poduzece    = t3.poduzece " +
						 " and   t1.sifart      = t3.sifart   " +
						 " and   t4.poduzece    = t1.poduzece " +
						 " and   t4.sifpor      = t1.sifpor   " + w_filter +
						 " group by  t1.sifpor"; 

				PreparedStatement stmt_porezi = con.prepareStatement(sql);
				stmt_porezi.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_porezi.setInt(2, Integer.parseInt(w_trgovina.trim()));
				stmt_porezi.setInt(3, Integer.parseInt(w_godina.trim()));
				ResultSet rs1  = stmt_porezi.executeQuery();
				while (rs1.next()) {
				    ppppp = Integer.parseInt(rs1.getString(1));
					i=0;
					while (i<wbrojac) {
					    // Codes that are not in porezi are ignored; the scan checks every row
					    // instead of stopping at the first match.
					    if( ((Integer)porezi[i][0]).intValue() == ppppp ) {
							pom_calc =  ((java.lang.Double)porezi[i][2]).doubleValue() ;
       					    // Base is the total minus the tax. With column 2 = 125.00 and column 3
       					    // = 25.00, the row gets base 100.00, tax 25.00 and total 125.00.
       					    pom_calc += (rs1.getDouble(2) - rs1.getDouble(3));
					   	    porezi[i][2] = new java.lang.Double(pom_calc);
					    							
							pom_calc =  ((java.lang.Double)porezi[i][3]).doubleValue() ;
					    	pom_calc += rs1.getDouble(3);
					   	    porezi[i][3] = new java.lang.Double(pom_calc);
					    							
							pom_calc =  ((java.lang.Double)porezi[i][4]).doubleValue() ;
					    	pom_calc += rs1.getDouble(2);
					   	    porezi[i][4] = new java.lang.Double(pom_calc);
					    }		
						i++;
					}
					
				}
				rs1.close();
				stmt_porezi.close();
				
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Rethrown so that Report0's catch turns it into a failed run instead of printing
				// a tax table with missing sums.
				throw new RuntimeException(sqle);
		}	
		return ;
	}

	
	/**
	 * Eleven-column borderless table with 7 pt padding and fixed relative column widths at full
	 * page width.
	 */
	private Table getTable() throws BadElementException, DocumentException{
        Table datatable = new Table(11);
        datatable.setPadding(7);
        datatable.setSpacing(0);
        float headerwidths[] = { 5f,   9f,      25f   ,   8f,  10f,        10f,       10f,       14f,        8f,     10f,        10f           };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    /**
     * Single full-width borderless column for title lines. Its default offset is the configured
     * logo offset, which callers may override with setOffset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100f };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    /**
     * Four columns at 15/50/20/15: PageHead leaves the outer ones empty and puts a label in the
     * second column and an amount in the third.
     */
    private Table getTableNaslov6() throws BadElementException, DocumentException{
        Table datatable = new Table(4);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = { 15f   ,        50f,         20f,    15f };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    private Table getTableCrta() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = { 100f };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        // Border value 0x02 is the bottom edge in iText, so the table renders as a horizontal rule
        // under an empty cell.
        datatable.setBorder(0x02);
        datatable.setDefaultCellBorder(0x02);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    private Table getTableCrta1() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = { 80f };      
        datatable.setWidths(headerwidths);
        // The same rule at 80 per cent width, matching the tax tables so that it sits under them
        // when both are right-aligned.
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(0x02);
        datatable.setDefaultCellBorder(0x02);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    


	
	/**
	 * Widths 10/31/13/13/13 are relative and sum to 80; the table itself takes 80 per cent of the
	 * page width.
	 */
	private Table getTablePorZag() throws BadElementException, DocumentException{
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        //                                  PORE   	NAZ         OSNO        POR           UKU 
        float headerwidths[] = { 10f,  		  31f,         13f,        13f,          13f    };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    
	/**
	 * Same layout as getTablePorZag, so body rows line up with the header columns.
	 */
	private Table getTablePorRed() throws BadElementException, DocumentException{
        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        //                                  PORE   	NAZ         OSNO        POR           UKU 
        float headerwidths[] = { 10f,  		  31f,         13f,        13f,          13f    };      
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;            
    }
    /**
     * Prints the page header: logo or header text, a title with the date, store, cash register and
     * filter description, then the invoice range, day total, discount, packaging sums and totals
     * per payment type. It also fills w_filter, w_min, w_max, w_ukupno, w_popust and w_pet.
     * Report0 calls it again on every page break, which repeats the whole block.
     */
    private void PageHead(String args[]) {
    	try {
    			   String w_rm = "0";
    			   String w_oper = "";
   			     try {
    				 // args[8] must parse as an integer. If it does not, or args[9] is missing,
    				 // both filters are cleared and the report covers all workplaces and
    				 // operators.
    				 w_oper = args[9].trim();
    				 w_rm   = args[8].trim();
    				 Integer.parseInt(w_rm);
   			     } catch (Exception sqle) {
   			    	 w_rm  = "0";
   			    	 w_oper = "";
   			     }
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				
				Font cour8 = new Font(wtimes, 8, Font.NORMAL);	
				
				Font cour12 = new Font(wtimes, 12, Font.NORMAL);				
				Font cour14b = new Font(wtimes, 14, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				PdfContentByte cb = writer.getDirectContent();
				DecimalFormat f_min   = new DecimalFormat("#####0"); 
				DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); 
                
                float logoWidth = 100;
                float logoHeight = 50;
                float logoPosXValue = 400;
                float logoPosYValue = 790;
                
				// Values are parsed in order, so a failure keeps the values parsed before it and
				// the defaults for the rest.
				try{
                    logoWidth = Float.parseFloat(logoX);
                    logoHeight = Float.parseFloat(logoY);
                    logoPosXValue =  Float.parseFloat(logoposX);
                    logoPosYValue =  Float.parseFloat(logoposY);  
                } catch(Exception e) {e.printStackTrace();}
                
                if (w_daliglava == 0) {
				    Image jpeg = Image.getInstance(logoFile);
				    jpeg.scaleToFit(logoWidth, logoHeight);
	//*************************************LOGO******************************************			    
				    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue, logoPosYValue);
	//***********************************************************************************			    
                } else {
			        Table glava = getTableNaslov();
					 Cell  cellz = new Cell(new Phrase(w_glava,cour14b));
			         glava.addCell(cellz);
			         glava.setOffset(-5);
				     document.add(glava);                
                }
						    
	//*****************************NASLOVNA TABLICA**************************************	 
			        Table tablenaslov = getTableNaslov();
					 Cell  cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
					 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			         tablenaslov.addCell(cellnaslov);
				     document.add(tablenaslov);
				     
				     try {
						String naslov = "";
						citaj_trgovinu();
	    			    String ddd     = "";
	        		    String dday    = "";
	    				String dmonth  = "";
	    				String dyear   = "";
						 
						ddd 		   = args[7];
						dday  		   = ddd.substring(0,2);
						dmonth  	   = ddd.substring(3,5);
						dyear   	   = ddd.substring(6);	
					    tablenaslov = getTableNaslov();
   						cellnaslov = new Cell(new Phrase(" X obračun od dana :    " + dday + "." + dmonth + "." + dyear + "." ,cour_naslov_b));
   						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    				
					    tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(0);
						document.add(tablenaslov);
											     

					     String filter = "";
	    			     // A workplace number of 0 or less means no workplace filter. For example,
	    			     // args[8] = 3 adds " and t2.tipizda = 3" and the title reads "Za radno
	    			     // mjesto : 3".
	    			     if (Integer.parseInt(w_rm) > 0) {
							naslov = " Za radno mjesto : " + w_rm;
		    			    filter = " and t2.tipizda = " + w_rm;
	    			     }
	    			     else naslov = " Za sva radna mjesta ";
	    			     
	    			     if (w_oper.length() > 0) {
							naslov = naslov + ",  za operatera : " + w_oper;
		    			    // Single quotes in the operator code are doubled so the value stays
		    			    // one SQL string literal.
		    			    filter = filter + " and trim(t2.oper) = '" + w_oper.replace("'", "''") + "' ";
	    			     }
	    			     else naslov = naslov + ", za sve operatere ";
	    			     // Stored for citaj_poreze, which runs after this method and must use the
	    			     // same filter.
	    			     w_filter = filter;
			       
					    tablenaslov = getTableNaslov();
					   	cellnaslov = new Cell(new Phrase("Trgovina  "+ w_trgovina + "   " + w_naztrg.trim() ,cour_naslov_b));
					   	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    				
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10);
						document.add(tablenaslov);
					    // citaj_kasu returns 0 when no register is marked master and -1 when more
					    // than one is; that number is printed as returned.
					    int pom_napl_ur = citaj_kasu(w_poduzece, w_trgovina );
					    tablenaslov = getTableNaslov();
					   	cellnaslov = new Cell(new Phrase("Naplatni uređaj broj: " + pom_napl_ur ,cour_naslov_b));
					   	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    				
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10);
						document.add(tablenaslov);

					    tablenaslov = getTableNaslov();
					   	cellnaslov = new Cell(new Phrase(naslov,cour_naslov_b));
					   	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    				
						tablenaslov.addCell(cellnaslov);
						tablenaslov.setOffset(-10);
						document.add(tablenaslov);
								    
				  		try {
				  				
								// The sifprom test is in the LEFT JOIN's ON clause, so it only
								// keeps those headers out of the join and min and max ignore them.
								// Their lines still enter the sums unless the appended filter,
								// which tests t2 columns, removes them.
								String sql = "select max(t2.brojfak) as max,        " +
											 "       min(t2.brojfak) as min,        " +
											 "       sum((t1.kolizl*t1.vpcije)-vrabat)as ukupno , " +
											 "       sum(t1.vrabat) as popust , " +
											 "       sum(t1.kolizl*t1.pet) as pet from tizdsta_mp t1 " +
											 "    left join tizdgla_mp t2 on " +
											 "      t2.poduzece  = t1.poduzece   and t2.sifskla   = t1.sifskla  " +
											 "  and t2.godizd    = t1.godizd     and t2.brojizd   = t1.brojizd   " +
											 "  and t2.sifprom   <> "+ w_izdatnica_vrprom +" " +
											 " where  t1.poduzece  = ?" +
											 " and    t1.sifskla   = ?" +
											 " and    t1.godizd    = ?" +
											 " and    t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
											 + filter;
		    					Fun.MyDebug("Max filter=" + sql);
		    					PreparedStatement stmt_read  = con.prepareStatement(sql);
		    					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    					stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		    					stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		    					ResultSet rs = stmt_read.executeQuery();
		      					// A read error sets all five values to 0 together, the same as
		      					// when the query returns no row.
		      					if (rs.next()) {
		   							try {
		   								
		   								w_min = Fun.myGetInt(rs,"min");
		   								w_max = Fun.myGetInt(rs,"max");
		   								w_ukupno = Fun.myGetDouble(rs,"ukupno");
		      							w_popust = Fun.myGetDouble(rs,"popust");
		      							w_pet = Fun.myGetDouble(rs,"pet");
		      							
		    					  	                           } 
		   							catch (Exception sqle) {
		   								w_min = 0;
		   								w_max = 0;
		   								w_ukupno = 0;
		   								w_popust = 0;
		   								w_pet = 0;
		    							}
		   							}
		      					else {
		   							w_min = 0;
		   							w_max = 0;
		   							w_ukupno = 0;
		   							w_popust = 0;
		   							w_pet = 0;
		    						}		 	   		 	
		    					rs.close();
		    					stmt_read.close();
		    			  
		  		  } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
							  
	    							    	 
					Table crta = getTableCrta();
			       Cell cellz = new Cell(new Phrase("",cour8));
			        crta.addCell(cellz);
			        crta.setOffset(20);
				    document.add(crta);                
				    
				    
				    
			        Table tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("Početni račun ",cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cellnaslov = new Cell(new Phrase(f_min.format(w_min) ,cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);
					
			        tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("Završni račun ",cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cellnaslov = new Cell(new Phrase(f_min.format(w_max) ,cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					
			        tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("_______________",cour12));
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-20);
					document.add(tablenaslov6);

					
			        tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("Ukupno izdano računa ",cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	// The count is the span of invoice numbers: min 101 and max 150 give 50.
				   	cellnaslov = new Cell(new Phrase(f_min.format(w_max - w_min +1) ,cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					crta = getTableCrta();
				       cellz = new Cell(new Phrase("",cour8));
				        crta.addCell(cellz);
				        crta.setOffset(-10);
					    document.add(crta);                

					/*************************************** DNEVNI ZAKLJUCAK BLAGAJNE ******************************************************************/
					
			        tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("Dnevni zaključak blagajne  ",cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cellnaslov = new Cell(new Phrase(f_iznos.format(w_ukupno)  ,cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					crta = getTableCrta();
				       cellz = new Cell(new Phrase("",cour8));
				        crta.addCell(cellz);
				        crta.setOffset(-10);
					    document.add(crta);                
					    
					/*************************************** POPUST  ******************************************************************/
					    
			        tablenaslov6 = getTableNaslov6();
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				   	cellnaslov = new Cell(new Phrase("Popust  ",cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   	cellnaslov = new Cell(new Phrase(f_iznos.format(w_popust)  ,cour12));
			        tablenaslov6.addCell(cellnaslov);
			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   	cellnaslov = new Cell(new Phrase("",cour12));
			        tablenaslov6.addCell(cellnaslov);
				    tablenaslov6.setOffset(-10);
					document.add(tablenaslov6);

					crta = getTableCrta();
				       cellz = new Cell(new Phrase("",cour8));
				        crta.addCell(cellz);
				        crta.setOffset(-10);
					    document.add(crta);                
					/************************************** PREGLED AMBALAZE ***********************************************************************/

					try {
					     ddd     = "";
		        		 dday    = "";
	    				 dmonth  = "";
	    				 dyear   = "";
	    				 
						ddd 		   = args[7];
						dday  		   = ddd.substring(0,2);
						dmonth  	   = ddd.substring(3,5);
						dyear   	   = ddd.substring(6);	 
						
						

					// Groups the day's net sales by the article's ambalaza field and prints one
					// four-column row per group, labelled with that field's value.
					String sql = "select t3.ambalaza            , " +
								 "       sum((t1.kolizl*t1.vpcije)-t1.vrabat), " +
								 "       sum(t1.vporez1)    from tartikli t3 , tizdsta_mp t1 " +
								 "      left join tizdgla_mp t2 on " +
								 "      t2.poduzece  = t1.poduzece   and t2.sifskla   = t1.sifskla  " +
								 "  and t2.godizd    = t1.godizd     and t2.brojizd   = t1.brojizd   " +
								 " where t1.poduzece    = ?" +
								 " and   t1.sifskla     = ?" +
								 " and   t1.godizd      = ?" +
								 " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" +
								 " and   t1.poduzece    = t3.poduzece " +
								 " and   t1.sifart      = t3.sifart   " + filter +
								 " group by  t3.ambalaza"; 
					Fun.MyDebug( ">>>>" +sql);
						PreparedStatement stmt_porezi = con.prepareStatement(sql);
						stmt_porezi.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt_porezi.setInt(2, Integer.parseInt(w_trgovina.trim()));
						stmt_porezi.setInt(3, Integer.parseInt(w_godina.trim()));
						ResultSet rs1  = stmt_porezi.executeQuery();
						while (rs1.next()) {
	   	  
	    				        tablenaslov6 = getTableNaslov6();
	    					   	cellnaslov = new Cell(new Phrase("",cour12));
	    				        tablenaslov6.addCell(cellnaslov);
	    					   	cellnaslov = new Cell(new Phrase(rs1.getString(1),cour12));
	    				        tablenaslov6.addCell(cellnaslov);
	    				        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    					   	cellnaslov = new Cell(new Phrase(f_iznos.format(rs1.getDouble(2))  ,cour12));
	    				        tablenaslov6.addCell(cellnaslov);
	    				        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    					   	cellnaslov = new Cell(new Phrase("",cour12));
	    				        tablenaslov6.addCell(cellnaslov);
	    					    tablenaslov6.setOffset(-10);
	    						document.add(tablenaslov6);
			            	} // While
						rs1.close();
						stmt_porezi.close();
      				} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}				
					 
					crta = getTableCrta();
				       cellz = new Cell(new Phrase("",cour8));
				        crta.addCell(cellz);
				        crta.setOffset(-10);
					    document.add(crta);                
					
					
					
					/************************************** VRSTE NAPLATA ***********************************************************************/

				try {
				     ddd     = "";
				     dday    = "";
				     dmonth  = "";
				     dyear   = "";
					 
					ddd 		   = args[7];
					dday  		   = ddd.substring(0,2);
					dmonth  	   = ddd.substring(3,5);
					dyear   	   = ddd.substring(6);

					double w_mje_gotovina = 0;
					double w_mje_kartice  = 0;
					
					int w_mjesovito_kartica = -99;
					int w_mjesovito_pl = -99;
					int w_mjesovito_got = -99;
					
					try {					
						// Each payment code stays -99 when its check value is missing or not
						// numeric. A MJESOVITO_PL value of 0 or less turns off the mixed-payment
						// split below.
						w_mjesovito_kartica = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1" ,"MJESOVITO_KARTIC").trim());
					} catch (Exception e) {}
					try {					
						w_mjesovito_got     = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1" ,"MJESOVITO_GOT").trim());
					} catch (Exception e) {}
					try {					
						w_mjesovito_pl      = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1" ,"MJESOVITO_PL").trim());
					} catch (Exception e) {}
					
					// Mješovito plaćanje se raspoređuje na gotovinu i kartice
					if(w_mjesovito_pl > 0) {
						 String sql1 = "select t3.nazplac            , " +
					 	 "       sum((t1.kolizl*t1.vpcije)-t1.vrabat) as ukupno, " +
					 	 "       sum(t1.vporez1)  , " +
						 "       t2.kartica as mj_kartica   "+ 
						 "   from tizdsta_mp t1 , tizdgla_mp t2 " +
						 "   left join tvrplac t3 on  t2.poduzece  = t3.poduzece " +
						 " and t2.obracpp   =  t3.sifplac "+
						 " where t1.poduzece    = ?" +
						 " and   t1.sifskla     = ?" +
						 " and   t1.godizd      = ?" +
						 " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" +
						 " and   t1.poduzece    = t2.poduzece " +
						 " and   t1.sifskla     = t2.sifskla  " +
						 " and   t1.godizd      = t2.godizd  "  +  																		
						 " and   t1.brojizd     = t2.brojizd" + filter +
						 " and   t2.obracpp     = ?" +
						 " group by  t3.nazplac, t2.brojizd, t2.kartica"; 
						PreparedStatement stmt_porezi1 = con.prepareStatement(sql1);
						stmt_porezi1.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt_porezi1.setInt(2, Integer.parseInt(w_trgovina.trim()));
						stmt_porezi1.setInt(3, Integer.parseInt(w_godina.trim()));
						stmt_porezi1.setInt(4, w_mjesovito_pl);
						ResultSet rs12  = stmt_porezi1.executeQuery();
						// Each row is one mixed-payment document, so its card amount is counted once.
						while(rs12.next()) {
							w_mje_kartice   += Fun.myGetDouble(rs12,"mj_kartica");
							w_mje_gotovina  += Fun.myGetDouble(rs12,"ukupno");
					    }
						// For example, two mixed documents totalling 100.00 and 60.00 with card
						// parts 40.00 and 60.00 give card 100.00 and cash 160.00 - 100.00 = 60.00.
						w_mje_gotovina  = Fun.round(w_mje_gotovina - w_mje_kartice,2);
						rs12.close();
						stmt_porezi1.close();									
					}	
					 
	

					// Totals per payment type, ordered by payment code, using the same date and
					// filter as the sections above.
					String sql = "select t3.nazplac            , " +
								 "       sum((t1.kolizl*t1.vpcije)-t1.vrabat) as ukupno, " +
								 "       sum(t1.vporez1) ,        t3.sifplac " +
								 "   from tizdsta_mp t1 , tizdgla_mp t2 " +
								 "   left join tvrplac t3 on  t2.poduzece  = t3.poduzece " +
								 " and t2.obracpp   =  t3.sifplac "+
								 " where t1.poduzece    = ?" +
								 " and   t1.sifskla     = ?" +
								 " and   t1.godizd      = ?" +
								 " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" +
								 " and   t1.poduzece    = t2.poduzece " +
								 " and   t1.sifskla     = t2.sifskla  " +
								 " and   t1.godizd      = t2.godizd  "  +  																		
								 " and   t1.brojizd     = t2.brojizd" + filter +
								 " group by  t3.nazplac, t3.sifplac order by sifplac asc"; 
					PreparedStatement stmt_porezi = con.prepareStatement(sql);
					stmt_porezi.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_porezi.setInt(2, Integer.parseInt(w_trgovina.trim()));
					stmt_porezi.setInt(3, Integer.parseInt(w_godina.trim()));
					ResultSet rs1  = stmt_porezi.executeQuery();
					boolean b_got = false;
					boolean b_kartica = false;
					while (rs1.next()) {							 
					
						// The mixed code is skipped because its sales are already split into the
						// cash and card shares; printing it would count them twice.
						if ( Fun.myGetInt(rs1,"sifplac") == w_mjesovito_pl) continue;

   					    tablenaslov6 = getTableNaslov6();
    				   	cellnaslov = new Cell(new Phrase("",cour12));
    			        tablenaslov6.addCell(cellnaslov);
    			        
                        // A payment code with no tvrplac name prints a row of question marks
                        // instead of an empty label.
                        if( Fun.myGetString(rs1,"nazplac").trim().length() > 0 ) {                           
    			        	cellnaslov = new Cell(new Phrase(Fun.myGetString(rs1,"nazplac"),cour12));
                        }
    			        else {
                            cellnaslov = new Cell(new Phrase("?????????",cour12));
                        }    			        
    			        tablenaslov6.addCell(cellnaslov);
    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				   	cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno"))  ,cour12));
    				   	
    				   	// The cash and card rows add their share of the mixed payments; b_got and
    				   	// b_kartica record that the share has been printed.
    				   	if (Fun.myGetInt(rs1,"sifplac") == w_mjesovito_got) {
    				   		cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_gotovina ) ,cour12));
    				   	    b_got = true;
    				   	}
    				   	
    				   	if (Fun.myGetInt(rs1,"sifplac") == w_mjesovito_kartica) {
    				   		cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_kartice ) ,cour12));
    				   	    b_kartica = true;
    				   	}     			        
    			        tablenaslov6.addCell(cellnaslov);
    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    				   	cellnaslov = new Cell(new Phrase("",cour12));
    			        tablenaslov6.addCell(cellnaslov);
    				    tablenaslov6.setOffset(-10);
    					document.add(tablenaslov6);
                                                                       		
                    } // While
					rs1.close();
					stmt_porezi.close();					
					// If the day had no plain cash or card sales, their mixed-payment shares still
					// need a row, so GOTOVINA and KARTICA are printed here with only those shares.
					if(w_mjesovito_pl > 0) {
						if (b_got == false) {
	   					    tablenaslov6 = getTableNaslov6();
	    				   	cellnaslov = new Cell(new Phrase("",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    			        	cellnaslov = new Cell(new Phrase("GOTOVINA ",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    				   	cellnaslov = new Cell(new Phrase(f_iznos.format(w_mje_gotovina)  ,cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    				   	cellnaslov = new Cell(new Phrase("",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    				    tablenaslov6.setOffset(-10);
	    					document.add(tablenaslov6);
	    					b_got = true;
						}
					    if (b_kartica == false){
	   					    tablenaslov6 = getTableNaslov6();
	    				   	cellnaslov = new Cell(new Phrase("",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    					cellnaslov = new Cell(new Phrase("KARTICA  ",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    				   	cellnaslov = new Cell(new Phrase(f_iznos.format(w_mje_kartice)  ,cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    			        cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    				   	cellnaslov = new Cell(new Phrase("",cour12));
	    			        tablenaslov6.addCell(cellnaslov);
	    				    tablenaslov6.setOffset(-10);
	    					document.add(tablenaslov6);	
	    					b_kartica = true;
					    }					    
					}
				    
			        } catch (Exception sqle) {
				               sqle.printStackTrace();
				               System.out.println(sqle.getMessage());
			        }
				    
				    crta = getTableCrta();
				       cellz = new Cell(new Phrase("",cour8));
				        crta.addCell(cellz);
				        crta.setOffset(-10);
					    document.add(crta);          
					    
					     

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

    }

    /**
     * Returns one row per tax code of the company, ordered by code, as {Integer code, name cut to
     * 30 characters, 0.0, 0.0, 0.0}, and sets wbrojac to the code count. If the list has fewer
     * rows than the count, the remaining rows stay null; on an error, the array built so far is
     * returned.
     */
    public  Object [][] getPorezi() {
        Object [][] results = new Object[wbrojac][5];  
        try {                              
                String  sql   = "select sifpor,       nazpor   from tporez             where poduzece = ?" + " order by sifpor  ";
                String  sql_count   = "select count(*) from tporez where poduzece = ?";
                 	
				PreparedStatement stmt_read  = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				PreparedStatement stmt_count  = con.prepareStatement(sql_count);
				stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
				ResultSet rs1 = stmt_count.executeQuery();
		
				rs1.next();
				// The count query sizes the array before the list is read, so wbrojac matches
				// results.length for the rest of the run.
				wbrojac = rs1.getInt(1);
				rs1.close();
				stmt_count.close();
				
				results = new Object[wbrojac][5];

				int row  = 0;
				double initial    = 0;
				
				for (row = 0; row < wbrojac; ++row) {
          
  					if (rs.next()) {
		                results[row][0] = new Integer(Integer.parseInt(rs.getString(1)));
		                try {
	    			    	// substring throws when the name is shorter than 30 characters, and
	    			    	// the catch then stores the full name.
	    			    	results[row][1] = rs.getString(2).substring(0,30);
	                    }
	                    catch (Exception sqle) {					
		                		results[row][1] = rs.getString(2);
	                    }
		                
		                results[row][2] = new java.lang.Double(initial);
		                results[row][3] = new java.lang.Double(initial);
		                results[row][4] = new java.lang.Double(initial);
	                } else break;
	             
	           }
					rs.close();
					stmt_read.close();

       } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}    	
        return results;
    }
    
	/**
	 * Reads the sifra column of the tcheck row for this company, program and id. It returns an
	 * empty string when there is no row or the query fails; callers then fall back to their
	 * default when parseInt throws.
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";
		try {
			    String sql = " select * from tcheck " +
		                " where poduzece = ?" + 
                        "   and program  = ?" +
                        "   and id  = ?";

				PreparedStatement stmt_read1  = con.prepareStatement(sql);
				stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
				stmt_read1.setString(2, prog.trim());
				stmt_read1.setString(3, id.trim());
				ResultSet rs1 = stmt_read1.executeQuery();
									
			    if (rs1.next()) {
				    val     = rs1.getString("sifra");
			    }
				rs1.close();
				stmt_read1.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        return val;
	}
	
	/**
	 * Overrides the six logo settings from the tlogo row for this company and store, with the file
	 * path taken under resources/. Returns true whether or not a row was read.
	 */
	private boolean citaj_logo() {
		try {
		    String sql    = "select *    from tlogo  where poduzece = ?" + 
		                    " and   oj       = ?";
		    
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
								 	
		    if (rs.next()) {
			    logoFile = "resources/" + rs.getString("fileshort").trim();
			    logoX = rs.getString("logoxs").trim();
			    logoY = rs.getString("logoys").trim();
			    logoposX = rs.getString("logoposxs").trim();
			    logoposY = rs.getString("logoposys").trim();
			    logoOfset  = rs.getString("logoofsets").trim();

		    }
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
        return true;
	}
	/**
	 * Sets w_naztrg to the name of the partner linked to the store, cut to 35 characters. A
	 * shorter name is kept whole through the catch, and a missing store gives a fixed message.
	 */
	private boolean citaj_trgovinu() {
		try {
		    String sql    = "select t1.poduzece,             " +
		    				"       t1.siftrg  ,             " +
		    				"       t1.sifpart ,             " +
		    				"       t2.nazpart1    from ttrgovin t1 ,tpartner t2" +
		    				" where t1.poduzece = ?" + 
		    				" and   t2.poduzece = ?" + 
		                    " and   t1.siftrg   = ?" +
		                    " and   t1.sifpart = t2.sifpart "+
		                    " order by 1,2";
		    
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
								 	
		    if (rs.next()) {
		    	try {
		    		w_naztrg = rs.getString(4).substring(0,35);						    	
		    	}
		    	catch (Exception sqle) {
		    		w_naztrg = rs.getString(4);
		    	}
		    }
		    else w_naztrg = "Trgovina misteriozno nestala!";
			 
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
        return true;
	}	
	
	/**
	 * Finds the register marked master = 9 for the store and returns its sifkasa. It returns 0
	 * when none exists or the query fails, and -1 as soon as a second one is found.
	 */
	private int citaj_kasu(String poduzece, String siftrg) {
		int result = 0;
	    try {
			    String sql    = "select sifkasa  from tkase where " + " poduzece     = ?" +
	    														 " and siftrg  =  ?" +
	    														 " and master  =  9" + 
	    														 " order by 1";
	    		PreparedStatement stmt_read  = con.prepareStatement(sql);
	    		stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
	    		stmt_read.setInt(2, Integer.parseInt(siftrg.trim()));
	    		ResultSet rs = stmt_read.executeQuery();
	    							 	    		
	    		if (rs.next() ) {
			    		  result = Fun.myGetInt(rs,"sifkasa");
			    } else {
			    	result = 0;
			    	Fun.MyDebug("----error---nema kase s oznakom master = 9");
			    }
	    		if (rs.next() ) {
		    		  result = -1;
		    		  Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
		        } 			    
	    		rs.close();
	    		stmt_read.close();
	    	} catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}
		return result;
	}	
	
	/**
	 * Calls FisTrg001.do_fiskalizacija_prep for each header of this store and year whose trimmed
	 * jir is empty, in ascending document order. It returns false if any step throws, which leaves
	 * the later documents unprocessed.
	 */
	private boolean fiskaliziraj_nefiskalizirane() {
		try {
	        String sql    = "select    t2.brojizd " +
	                        "   from tizdgla_mp t2 " +
	                        "   where          t2.poduzece  = ?" + 
	                        "   and     t2.sifskla   = ?" +
	                        "   and     t2.godizd    = ?" +
	                        "   and     trim(t2.jir)   = '' " +
	                        " order by brojizd asc ";
	        
	        PreparedStatement stmt_read  = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	        stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	        ResultSet rs = stmt_read.executeQuery();
	                             
	        while ( rs.next() ) {
	        	hr.obradex.util.Fun.MyDebug("--------Fiskaliziram----" + Fun.myGetInt(rs,"brojizd") );
		      hr.obradex.fi.FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece), 
		                                                                        Integer.parseInt(w_godina),      
		                                                                        w_operater, 
		                                                                        Integer.parseInt(w_trgovina), 
		                                                                        Fun.myGetInt(rs,"brojizd"), 
		                                                                        0,
		                                                                        true);
		           
	        }                            
	        rs.close();
	       stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
		
	}	

	
	/*****************************************************************************************
	* M A I N																				 *
	*****************************************************************************************/	
	public static void main(String[] args) {
		try {
		 	// All the work, from reading settings to writing the PDF and passing it to Fun.run,
		 	// happens inside the constructor.
		 	Mp41p01_11 m = new Mp41p01_11(args);	
		 	// Any exception from the wait call is caught and ignored.
		 	try { m.wait(100); } catch(Exception e) {};		 
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Builds a PDF stock report for articles across shops from the tzalihe_mp table, with an optional
 * semicolon-separated text export of the same rows. main (an instance method) reads positional
 * arguments and IniXml settings, creates a temp PDF in the configured directory, attaches the
 * page-event footer and opens the document before calling Report0. Report0 opens the connection,
 * runs one filtered query, calls PageHead (which calls citaj_trgovinu for the shop name) at the
 * start and after every page break, and writes two table rows per article and a totals row. All of
 * these methods share state through instance fields and the static document and writer. After
 * Report0 returns, main closes the document and the connection and hands the PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp33p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp33p01_201 {
	/**
	 * Static, so every instance shares it; main opens and closes it, and Report0 and PageHead add
	 * to it between those calls.
	 */
	static Document document = null; 

	/**
	 * Bound to document in main; Report0 uses fitsPage for page breaks and the page events draw
	 * the footer through its direct content.
	 */
	static PdfWriter writer;

		/**
		 * Filled in main from IniXml options, each falling back to the string "N/A" when the key
		 * is absent.
		 */
		public String databaseDirectory="";
		public String sNameOfPdf ="";
		public String acrobatpath ="";

		public String pdfDirectory ="";

		public String dbDriver ="";
		public String dbUrl ="";
		public String dbUser ="";
		public String dbPassword ="";

		public String logoFile ="";
		public String logoX ="";
		public String logoY ="";
		public String logoposX ="";
		public String logoposY ="";
		public String logoOfset ="";

		public String fontpath ="";
		public String potpisfontpath="";

		/**
		 * Parsed from logoOfset in main outside any try, so a missing or non-numeric setting
		 * throws NumberFormatException there and no PDF is started.
		 */
		public float  F_logoOfset; 

		/**
		 * Opened in Report0 and closed in main, either after document.close or in main's catch.
		 */
		public Connection con;

		/**
		 * Prefix for the temp PDF file name.
		 */
		public String naziv_liste = "Stanje_zall_";
		/**
		 * Set from args in main and again in Report0; w_poduzece and w_godina are bound to the
		 * poduzece and godzal query columns.
		 */
		public String w_poduzece 	= "0";
		public String w_nivo 	= "0";
		public String w_skladiste 	= "0";
		public String w_trgovina 	= "0";
		public String w_godina 		= "0";
		public String w_status 	= "0";
		public String w_operater 	= "0";
		public int w_artod 	= 0;
		public int w_artdo 	= 0;
		public int w_porezod= 0;
		public int w_porezdo= 0;
		public int w_rogrod = 0;
		public int w_rogrdo = 0;
		/**
		 * When 1, articles whose stock quantity kolzal is exactly 0 are skipped.
		 */
		public int samo_kol = 0 ;
		/**
		 * Appended to the query only after orderByClause accepts it.
		 */
		public String w_orderby = "";

		public int w_sifart = 0;      
		public String w_nazart="";      
		public Date w_ddd = null;

		public String  w_trgod = "0";
		public String  w_trgdo = "0";

		public int w_sifrogr=0;     
		public String w_ambalaza ="";        
		public int w_sifpor=0;      
		public String w_nazmje ="";        
		public String w_naztrg ="";        
		public String w_nazprom="";           

		/**
		 * Values of the current result row, overwritten on each pass of the fetch loop.
		 */
		public double w_kolinv =  0;
		public double w_vriinv =  0;
		public double w_kolula =  0;
		public double w_vriula =  0;
		public double w_kolizl =  0;
		public double w_vriizl =  0;
		public double w_kolzal =  0;
		public double w_vrizal =  0;
		public double w_razlcije =  0;
		public double w_cijena1 =  0;
		/**
		 * Running sums of the value columns over printed rows; they are only ever added to,
		 * starting from 0 at construction.
		 */
		public double w_sinv =  0;
		public double w_sula =  0;
		public double w_sizl =  0;
		public double w_szal =  0;
		public double w_razl =  0;

		public int wbrojac = 0;
		public int ppppp = 0;
		public int i=0;

		public double pom_calc = 0;

		/**
		 * Bounds for vrizal and kolzal, parsed in Report0 from args 15 to 18.
		 */
		public double w_iznosod = 0;
		public double w_iznosdo = 0;  
		public double w_kolod = 0;
		public double w_koldo = 0;    

		/**
		 * Export file path; a non-empty value sets boutfile.
		 */
		String w_outFile = ""; 
		String rec = "";

		BufferedWriter out = null;

		boolean boutfile = false;

		String CRLF = System.getProperty("line.separator");


		/**
		 * Reads filters by position: args 0 to 6 as strings, 7 to 13 as ints (Integer.parseInt
		 * throws on non-numeric text), 14 as the order-by text and 19 as the export path.
		 */
		public void main( String[] args){
			w_poduzece 	= args[0];
			w_nivo 	    = args[1];
			w_skladiste = args[2];
			w_trgovina 	= args[3];
			w_godina 	= args[4];
			w_status 	= args[5];
			w_operater 	= args[6];

			w_artod 	= Integer.parseInt(args[7]);
			w_artdo 	= Integer.parseInt(args[8]);

			w_porezod	= Integer.parseInt(args[9]);
			w_porezdo	= Integer.parseInt(args[10]);

			w_rogrod	= Integer.parseInt(args[11]);
			w_rogrdo	= Integer.parseInt(args[12]);

			samo_kol    = Integer.parseInt(args[13]);
			w_orderby   = args[14];

			w_outFile =args[19];
			if(w_outFile.compareTo("") != 0) boutfile = true; 

			// read environment values 

			try { IniXml.IniXml();} catch(Exception ep){ ep.printStackTrace(); }
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A")     ;
			acrobatpath= IniXml.opcije.get("acrobatpath","N/A"); 
			dbDriver= IniXml.opcije.get("dbDriver","N/A"); 
			dbUrl= IniXml.opcije.get("dbUrl","N/A"); 
			dbUser= IniXml.opcije.get("dbUser","N/A"); 
			dbPassword= IniXml.opcije.get("dbPassword","N/A"); 

			fontpath = IniXml.opcije.get("fontpath","N/A");

			potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

			// Fallback name if the temp file cannot be created; with args[7] " 100 " it becomes
			// pdfDirectory + "Stanje_zall_-100.pdf".
			sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";			

			File pdfDirFile  = new File(pdfDirectory);
			File tempPdfFile = new File(naziv_liste); 

			// createTempFile adds generated characters between the prefix and ".pdf", so repeated
			// runs write distinct files; on failure the name from the line above stays.
			try { tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf=tempPdfFile.getCanonicalPath();
			}
			catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); };

			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX=IniXml.opcije.get("logoX","N/A");
			logoY=IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX", "N/A");
			logoposY = IniXml.opcije.get("logoposY", "N/A");
			logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
			F_logoOfset = Float.parseFloat (logoOfset);

			try {
				// A4 with 26-point left and right margins and 25-point top and bottom margins.
				document = new Document (PageSize.A4,26,26,25,25);

				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

				// Registered before document.open so onOpenDocument runs and creates the
				// page-count template.
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);

				document.addAuthor("Example Soft d.o.o.");
				document.addCreator("Mp/Vp.java ver. 1.04");  
				document.addSubject(Fun.Convert("Stanje zaliha Mp33p01_201"));
				document.open();

				// Report0 opens the connection itself and passes on any error, which skips the
				// rest, so a failed report is not opened.
				Report0(args);

				// Closing fires onCloseDocument, which writes the total page count, and finishes
				// the file before Fun.run receives it.
				document.close();  

				try {

					con.close();
				}  catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());};

				// Fun.run receives the PDF path as its only argument.
				String [] ppp = new String [1]; 
				ppp[0] = sNameOfPdf;

				Fun.run(ppp);

			} catch(Exception e) {
	           // Reached when Report0 throws; the connection is closed if it was opened, and
	           // Fun.run is not called.
	           if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
	           e.printStackTrace();
	         }     
		}

		/**
		 * Re-parses every argument, including 15 to 26, which main does not read; any failure is
		 * printed and rethrown as RuntimeException for main to handle.
		 */
		private  void Report0(String[] args) 
		{

			try {
				w_poduzece 	= args[0];
				w_nivo 	    = args[1];
				w_skladiste = args[2];
				w_trgovina 	= args[3];
				w_godina 	= args[4];

				w_status 	= args[5];
				w_operater 	= args[6];

				w_artod 	= Integer.parseInt(args[7]);
				w_artdo 	= Integer.parseInt(args[8]);

				w_porezod	= Integer.parseInt(args[9]);
				w_porezdo	= Integer.parseInt(args[10]);

				w_rogrod	= Integer.parseInt(args[11]);
				w_rogrdo	= Integer.parseInt(args[12]);

				samo_kol    = Integer.parseInt(args[13]);
				w_orderby   = args[14];

				w_iznosod     	= Double.parseDouble(args[15].trim());
				w_iznosdo 	= Double.parseDouble(args[16].trim());
				w_kolod       	= Double.parseDouble(args[17].trim());
				w_koldo 	= Double.parseDouble(args[18].trim());

				w_trgod   = args[19];
				w_trgdo	= args[20];

				// A driver or connection failure is only printed, leaving con null, so
				// prepareStatement below throws and the outer catch ends the report.
				try {
					String databaseDriverName = dbDriver;


					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
				} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); };

				//
				// Fonts 
				//
				BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);

				Font cour4u 	= new Font(wtimes, 4, Font.BOLD);
				Font cour8	 	= new Font(wtimes, 8, Font.NORMAL);
				Font cour10 	= new Font(wtimes, 10, Font.NORMAL);
				Font cour10b 	= new Font(wtimes, 10, Font.BOLD);

				//=====================================================
				// Empty line creation
				//=====================================================

				Paragraph newLine = new Paragraph("\n", cour4u); 

				newLine = new Paragraph("\n", cour4u); 

				//=====================
				// citaj zalihe 

				String sql = "select"
					+"        t1.siftrg             "
					+",        t1.sifart             "
					+",        t1.kolinv               "
					+",        t1.vriinv               "
					+",        t1.kolula               "
					+",        t1.vriula               "
					+",        t1.kolizl               "
					+",        t1.vriizl               "
					+",        t1.kolzal               "
					+",        t1.vrizal               "
					+",        t1.razlcije             "
					+",        t2.nazart               "
					+",        t2.sifrogr              "
					+",        t2.sifartc              "
					+",        t3.datpri               "
					+",        t3.cijena1                "
					+"from tzalihe_mp t1 " 
					+"  left join tartikli t2 on "
					+"        t1.poduzece = t2.poduzece " 
					+"   and  t1.sifart   = t2.sifart "
					+"   left join  tcijene t3 on "
					+"         t1.poduzece = t3.poduzece "
					+"   and   t1.siftrg   = t3.siftrg "
					+"   and   t1.sifart   = t3.sifart "
					+" where t1.poduzece = ? "
					+" and   t1.godzal = ? "
					+" and   t1.siftrg between ? and ? "
					+" and   t1.sifart between ? and ? "
					+" and   t1.vrizal between ? and ? "
					+" and   t1.kolzal between ? and ? and "
					+" t2.sifpor  between ? and ? "
					+" and   t2.sifrogr between ? and ? "

					+" and   t2.sifrogr1 between ? and ? "
					+" and   t2.sifrogr2 between ? and ? "
					+" and   t2.sifrogr3 between ? and ? "
					+" "
					+ orderByClause(w_orderby);


				// The query has 20 placeholders; every filter is an inclusive BETWEEN range, and
				// the t2 conditions also exclude rows with no matching article.
				Fun.MyDebug(sql);
				 
				// Binding order: 1 company, 2 year, 3-4 shop codes as strings, 5-6 article ints,
				// 7-8 vrizal, 9-10 kolzal, 11-12 sifpor, 13-14 sifrogr, and 15-20 args 21 to 26
				// for sifrogr1, sifrogr2 and sifrogr3.
				PreparedStatement stmt = con.prepareStatement(sql); 
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_godina.trim());
				stmt.setString(3, w_trgod.trim());
				stmt.setString(4, w_trgdo.trim());
				stmt.setInt(5, w_artod);
				stmt.setInt(6, w_artdo);
				stmt.setDouble(7, w_iznosod);
				stmt.setDouble(8, w_iznosdo);
				stmt.setDouble(9, w_kolod);
				stmt.setDouble(10, w_koldo);
				stmt.setInt(11, w_porezod);
				stmt.setInt(12, w_porezdo);
				stmt.setInt(13, w_rogrod);
				stmt.setInt(14, w_rogrdo);
				stmt.setString(15, args[21].trim());
				stmt.setString(16, args[22].trim());
				stmt.setString(17, args[23].trim());
				stmt.setString(18, args[24].trim());
				stmt.setString(19, args[25].trim());
				stmt.setString(20, args[26].trim());
				ResultSet rs =  stmt.executeQuery();

				// Draws the title block and column header before the first article row.
				PageHead(args);

				// Two decimals with grouping, so 1234.5 prints as "1,234.50" in an English locale;
				// the default locale supplies the separators in both the PDF and the export.
				DecimalFormat f_cijena = new DecimalFormat ("###,##0.00");

				if( boutfile) 
				{ 
					// FileWriter replaces any existing file; the header names 12 columns, matching
					// the 12 fields written per row.
					out = new BufferedWriter(new FileWriter(w_outFile));
					String rec = "Artikal;Naziv artikla;Inv. kol.;Ulaz kol.;Izlaz kol.;Stanje kol.;Zapisnik;Inv. vr.;Ulaz. vr.;Izlaz vr.;Stanje vr.;Cijena"+CRLF;
					out.write(rec);
				}

				// Each row produces two PDF tables, one export line and additions to the totals,
				// unless the samo_kol filter skips it.
				while (rs.next()) { // FETCH JOB 

					w_sifart	= rs.getInt("sifart");
					w_kolinv	= rs.getDouble("kolinv")   ;
					w_vriinv	= rs.getDouble("vriinv")   ;
					w_kolula	= rs.getDouble("kolula")   ;
					w_vriula	= rs.getDouble("vriula")   ;
					w_kolizl	= rs.getDouble("kolizl")   ;
					w_vriizl	= rs.getDouble("vriizl")   ;
					w_kolzal	= rs.getDouble("kolzal")   ;
					w_vrizal	= rs.getDouble("vrizal")   ;
					w_razlcije	= rs.getDouble("razlcije") ;
					
					w_cijena1	= rs.getDouble("cijena1")   ;

					// Stays empty when datpri is null or too short, because the substring
					// exception is swallowed; Fun.myTo_Date then gets "".
					String d_dat = "";

					// datpri comes as yyyy-mm-dd, reformat to dd-mm-yyyy
					try 
					{ 

						String ddd   = Fun.myGetString(rs,"datpri");

						// substring(8) keeps everything from position 8 to the end, so any text
						// after the day is carried into d_dat.
						String dday   =  ddd.substring(8);
						String dmonth =  ddd.substring(5,7);
						String dyear  =  ddd.substring(0,4);

						String novi_datum = dday+ "-"+dmonth+"-"+dyear;

						d_dat = novi_datum;		 
					} catch (Exception e){};

					// The price handed to Iznosi_old is read again from the result set; its result
					// replaces w_cijena1 for the PDF and export. Integer.parseInt(w_godina) throws
					// on a non-numeric year, which ends the whole report.
					double x_euro = Iznosi_old.Iznosi_old (Fun.myGetDouble(rs,"cijena1")  
							,Fun.myTo_Date (d_dat)
							, Integer.parseInt(w_godina)
					);

					w_cijena1 = x_euro;

					w_nazart = rs.getString("nazart");

					// Checked before any output, so a skipped row adds nothing to the PDF, the
					// export or the totals.
					if(w_kolzal == 0 && samo_kol==1) continue;

					// First table holds the quantities; the negative offset pulls it up against
					// the previous content.
					Table datatable = getTable();
					datatable.setOffset(-10);
					// siftrg is read as text and right-aligned in the first column.
					Cell cell = new Cell(new Phrase(Fun.myGetString(rs,"siftrg"), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifart + "", cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

					if(Fun.myGetString(rs,"sifartc").trim().compareTo("")!=0)
					{
						cell = new Cell( new Phrase(Fun.myGetString(rs,"sifartc").trim().compareTo("") +" - " + w_nazart.trim(), cour10 ));
					} 
					else
					{
						cell = new Cell( new Phrase(w_nazart.trim(), cour10 ));
					}

					cell = new Cell( new Phrase(w_nazart.trim(), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_kolula), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_kolizl), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					// razlcije fills the eighth column, under the "Zapisnik" heading.
					cell = new Cell(new Phrase(f_cijena.format(w_razlcije), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

					document.add(datatable);

					// Second table holds the values; the larger -15 offset places it close under
					// the quantity row.
					datatable = getTable();
					datatable.setOffset(-15);
					// getTable turns on setAutoFillEmptyCells, which pads out any row left short.
					cell = new Cell(new Phrase(" ", cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(" ", cour10 ));cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_vriula), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_vriizl), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_vrizal), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour10 ));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

					// Only this value table is tested; when it does not fit, a new page and header
					// start and it lands there, while the quantity table already sits on the
					// previous page.
					if (!writer.fitsPage(datatable)) 
					{
						document.newPage(); 
						PageHead(args);
					}

					document.add(datatable);
					document.add(newLine); 

					if( boutfile )
					{	 
						// One line per printed article; every field, including the last, is
						// followed by a semicolon before CRLF.
						out.write(w_sifart+";"+w_nazart.trim()+";"+
								f_cijena.format(w_kolinv)+";"+
								f_cijena.format(w_kolula)+";"+
								f_cijena.format(w_kolizl)+";"+
								f_cijena.format(w_kolzal)+";"+
								f_cijena.format(w_razlcije)+";"+
								f_cijena.format(w_vriinv)+";"+
								f_cijena.format(w_vriula)+";"+
								f_cijena.format(w_vriizl)+";"+
								f_cijena.format(w_vrizal)+";"+
								f_cijena.format(w_cijena1)+";"
						);

						out.write(CRLF);
					}

					// sumiraj

					w_sinv = w_sinv + w_vriinv;
					// Only the value columns and razlcije are summed; quantities are not totalled.
					w_sula = w_sula + w_vriula;
					w_sizl = w_sizl + w_vriizl;
					w_szal = w_szal + w_vrizal;
					w_razl = w_razl + w_razlcije;


				} // while main rs

				// Totals row: "UKUPNO" spans three columns, followed by the five sums, filling the
				// eight columns.
				Table  zagtable1 = getTableZaglavlje1();
				Cell   cellz2 = new Cell(new Phrase(" ", cour10b ));

				zagtable1.setOffset (-10);

				cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO  "), cour10b ));cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);cellz2.setColspan(3);zagtable1.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_sinv), cour8 ));cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_sula), cour8 ));cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_sizl), cour8 ));cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_szal), cour8 ));cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_razl), cour8 ));cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz2);

				// Same fit test as for article rows, so the totals never start a page without a
				// header.
				if (!writer.fitsPage(zagtable1)) 
				{
					document.newPage(); 
					PageHead(args);
				} 

				document.add(zagtable1);
				document.add(newLine); 

				// Reached only on the success path; after an exception the result set and
				// statement are left to the connection close in main.
				rs.close(); 
				stmt.close(); 	
		

				// Flushes and closes the export; an exception earlier in the method skips this.
				if( boutfile ){
					out.close();
				}


			}
			catch(Exception e) {
				e.printStackTrace();
				// Rethrown so main skips document.close and Fun.run and closes the connection.
				throw new RuntimeException(e);
			}

		}

		/**
		 * Returns the clause unchanged if it has only word characters, whitespace, dots and
		 * commas; null gives "". "order by 2, t1.sifart" passes, while anything containing ';',
		 * quotes or parentheses throws SQLException. The text is appended directly, so callers
		 * must include the "order by" keywords; an empty string matches and leaves the rows
		 * unordered.
		 */
		private static String orderByClause(String s) throws SQLException
		{
			if (s == null) return "";
			if (!s.matches("[\\w\\s.,]*")) throw new SQLException("Invalid order by clause: " + s);
			return s;
		}

		/**
		 * Eight columns with relative widths 10,10,30,10,10,10,10,10, so the name column takes 30%
		 * of the full page width; used for both article rows.
		 */
		private  Table getTable() throws BadElementException, DocumentException 
		{

			Table  datatable    = new Table(8);

			datatable.setPadding(0);
			datatable.setSpacing(6);

			float[] headerwidths = 
			{
					10     ,   // trg
					10     ,   // artikal
					30     ,   // naziv
					10     ,   // inv kol
					10     ,   // ulz kol
					10     ,   // izl kol
					10     ,   // zal kol
					10         // raz kol

			};
			datatable.setWidths (headerwidths);
			datatable.setWidth (100);
			datatable.setAutoFillEmptyCells (true);

			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1); 
			return datatable; 
		} 
		/**
		 * One full-width column for title lines; the offset comes from F_logoOfset, and PageHead
		 * replaces it with -10 on every title line after the first.
		 */
		private  Table getTableNaslov() throws BadElementException, DocumentException 
		{ 
			Table  datatable    = new Table(1);

			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset (F_logoOfset);

			float[] headerwidths = 
			{
					100

			};
			datatable.setWidths (headerwidths);
			datatable.setWidth (100);
			datatable.setAutoFillEmptyCells (true);

			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1); 
			return datatable; 
		} 
		/**
		 * Same column widths as getTable so headers and totals line up with article rows, but with
		 * a 0.1-point top and bottom border.
		 */
		private  Table getTableZaglavlje1() throws BadElementException, DocumentException 
		{ 
			Table  datatable    = new Table(8);

			datatable.setPadding(0);
			datatable.setSpacing(6);

			float[] headerwidths = 
			{
					10     ,   // trg
					10     ,   // artikal
					30     ,   // naziv
					10     ,   // inv kol
					10     ,   // ulz kol
					10     ,   // izl kol
					10     ,   // zal kol
					10         // raz kol

			};
			datatable.setWidths (headerwidths);
			datatable.setWidth (100);
			datatable.setAutoFillEmptyCells (true);

			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

			return datatable; 
		} 

		/**
		 * Writes the title, the article, tax and group ranges from args 7 to 12, the shop line
		 * from args[3], and the column header. It runs on the first page and after every page
		 * break, querying the shop each time. Any exception is only printed, so the report
		 * continues with whatever part of the header was added.
		 */
		private void PageHead (String [] args) 
		{ 

			try {
				//=====================================================
				// FONT DEFINICIJA 
				//=====================================================
				BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);

					Font cour4u  = new Font(wtimes, 4, Font.BOLD);
					Font cour10  = new Font(wtimes, 10, Font.NORMAL);
					Font cour10b = new Font(wtimes, 10, Font.BOLD);
					Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

					//=====================================================
					// Empty line creation
					//=====================================================

					Paragraph newLine = new Paragraph("\n", cour4u); 

					newLine = new Paragraph("\n", cour4u); 

					PdfContentByte cb = 
						writer.getDirectContent();



					// Only this first title keeps the F_logoOfset offset.
					Table tablenaslov   = getTableNaslov();
					Cell cellnaslov = new Cell(new Phrase(Fun.Convert("STANJE ZALIHA kroz više trgovina "), cour_naslov_b ));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
					document.add (tablenaslov);

					tablenaslov   = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()+ " do  " +  args[8].trim() ), cour10 ));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);tablenaslov.setOffset ( -10);
					document.add (tablenaslov);

					tablenaslov   = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim()+ " do  " +  args[10].trim() ), cour10 ));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);tablenaslov.setOffset ( -10);
					document.add (tablenaslov);

					tablenaslov   = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim()+ " do  " +  args[12].trim() ), cour10 ));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);tablenaslov.setOffset ( -10);
					document.add (tablenaslov);

					// Runs before the shop line so that w_naztrg holds the current name.
					citaj_trgovinu();

					tablenaslov   = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " +w_naztrg), cour10 ));cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);tablenaslov.addCell(cellnaslov);tablenaslov.setOffset ( -10);
					document.add (tablenaslov);


					document.add(newLine); 
					document.add(newLine); 

					Table  zagtable1 = getTableZaglavlje1();
					Cell   cellz = new Cell(new Phrase(" ", cour10b ));
					cellz = new Cell(new Phrase(Fun.Convert("Trg."), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					// Each heading has two lines: the upper names the quantity row and the lower
					// names the value row of each article.
					cellz = new Cell(new Phrase(Fun.Convert("Inv. kol.\nInv. vr."), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Ulaz kol.\nUlaz vr."), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Izlaz kol.\nIzlaz vr."), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Stanje kol.\nStanje vr."), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Zapisnik\nCijena"), cour10b ));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					zagtable1.setOffset (-10);

					document.add(zagtable1);
					document.add(newLine); 
					document.add(newLine); 

			}catch (Exception e){e.printStackTrace();};
		}    


		/**
		 * Draws a footer on each page: a small signature line and "Strana n /", followed by a
		 * template that receives the total page count when the document closes.
		 */
		private class MyPageEvents extends PdfPageEventHelper {  

			// This is the contentbyte object of the writer   
			PdfContentByte cb;  

			// we will put the final number of pages in a template  
			PdfTemplate template;  

			// this is the BaseFont we are going to use for the header / footer  
			BaseFont bf = null;  

			// we override the onOpenDocument method   
			public void onOpenDocument(PdfWriter writer, Document document) {   

			try {    
				// Helvetica with WINANSI, not embedded; exceptions are swallowed, which would
				// leave bf, cb and template null for the other handlers.
				bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);  
				cb = writer.getDirectContent();  
				// A 50 by 50 point area reserved for the page total, drawn on every page before
				// the total is known.
				template = cb.createTemplate(50, 50); 
				}   catch (DocumentException de) {  
				}     catch (IOException ioe) { 
				}  
			}  

			// we override the onEndPage method  
			public void onEndPage(PdfWriter writer, Document document) {   

			cb.beginText();   
			String potpis = "Example Soft Information Systems";
			cb.setFontAndSize(bf, 4);  
			// Placed at x 24, y 14 points from the lower-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24, 14, 0);  

			String  text = "Strana   " + writer.getPageNumber() + "  /  " ;
			cb.setFontAndSize(bf, 8);  

			// Right-aligned to end at x 534, where the template with the total is placed just
			// after it.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text , 534  , 18, 0);  
			cb.endText();   
			cb.addTemplate(template, 534, 18);
			}      

			// we override the onCloseDocument method  
			public void onCloseDocument(PdfWriter writer, Document document) {   
			template.beginText();   
			template.setFontAndSize(bf, 8);   
			// The code subtracts one from getPageNumber at close; with 3 pages the writer reports
			// 4 here and every footer shows "3".
			template.showText(String.valueOf(writer.getPageNumber() - 1));   
			template.endText();  
			}

		}  

		/**
		 * Looks up the shop's partner name for w_poduzece and w_trgovina, storing it in w_naztrg.
		 * A missing shop gives a fixed message, and a database error is printed and leaves the old
		 * value. It returns true in every case.
		 */
		private boolean citaj_trgovinu ()
		{  
			try{

				String sql = "select t1.poduzece"
					+",        t1.siftrg  "    
					+",        t1.sifpart "             
					+",        t2.nazpart1    "

					+"from ttrgovin t1 "
					+",tpartner t2 "
					+"where t1.poduzece = ? "
					+" and   t1.siftrg   = ? "
					+" and t1.poduzece = t2.poduzece "
					+" and   t1.sifpart = t2.sifpart "
					+" order by 1,2";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs =  stmt_read.executeQuery();
				if (rs.next()) {
					try{  
						// Keeps the first 35 characters; a shorter name makes substring throw, and
						// the catch keeps the whole name.
						w_naztrg = (rs.getString(4)).substring(0,35);
					}catch (Exception sqle) { w_naztrg = rs.getString(4);}

				} else{w_naztrg = "Trgovina misteriozno nestala!";} 
				rs.close();
				stmt_read.close();

			}  catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());};


			return true;
		}	
}

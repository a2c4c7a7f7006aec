/*
 * Builds a landscape PDF inventory report for a range of fixed assets, comparing booked quantities
 * and values with counted ones, then passes the finished file to Fun.run. main reads positional
 * arguments and IniXml settings, creates a uniquely named PDF in the configured directory,
 * registers MyPageEvents for the footer and calls Report0. Report0 opens the JDBC connection,
 * calls read_chk, queries the inventory rows and writes one 12-column table per row, with PageHead
 * on the first row and again whenever a row no longer fits the page; it keeps running sums in the
 * ws* fields and finishes with a totals row and a book-value row. The static document and writer
 * and the con field are shared by all methods, so main must set document and writer before Report0
 * runs, and con is closed only after document.close().
 */
package hr.obradex.os.os05p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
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

public class Os05p04_5 {

	/**
	 * Static, so every instance shares one document; main assigns it and Report0 and PageHead add
	 * tables to it.
	 */
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	public String logoFile          = "";
	public String logoX             = "";
	public String logoY             = "";
	public String logoposX          = "";
	public String logoposY          = "";
	public String logoOfset         = "";
	
	public String fontpath 		    = "";
	public String potpisfontpath    = "";
	
	public float  F_logoOfset;
	
	/**
	 * Opened in Report0 and closed in main after the document is closed; if the connection fails
	 * it stays null, and the following prepareStatement throws, which Report0 catches and only
	 * logs.
	 */
	public Connection con;
	
	/**
	 * Prefix for the temporary PDF name created in main.
	 */
	public String naziv_cjenika = "Kartica_osa_";
	
    String w_poduzece = "0";
    String w_nivo     = "0";
    String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status   = "0";
	String w_operater = "";
	/**
	 * Set by read_chk from the fifth column of the first matching tchk row; stays 0 when no row
	 * matches.
	 */
	public int w_konto8 = 0;
	public Date w_ddd      = null;
	int         w_sifosa    = 0;
	/**
	 * Per-row values: the w1 pair is booked quantity times unit amounts, w2 counted quantity, w3
	 * surplus and w4 shortage; the ws pairs below are running sums over all rows, reset at the
	 * start of Report0.
	 */
	double      w_suma = 0;
	double      w_nabavna = 0;
	double      w_ispravak = 0;
	double      w_kolicina = 0;
	double      w_kolinv   = 0;
	double      w1_nabavna = 0;
	double      w1_ispravak = 0;
	double      w2_nabavna = 0;
	double      w2_ispravak = 0;
	double      w3_nabavna = 0;
	double      w3_ispravak = 0;
	double      w4_nabavna = 0;
	double      w4_ispravak = 0;
	double      ws1_nabavna = 0;
	double      ws1_ispravak = 0;
	double      ws2_nabavna = 0;
	double      ws2_ispravak = 0;
	double      ws3_nabavna = 0;
	double      ws3_ispravak = 0;
	double      ws4_nabavna = 0;
	double      ws4_ispravak = 0;
	
		                 
	/**
	 * Expects at least 11 arguments: args[0] to args[6] fill the filter fields, args[7] and
	 * args[8] bound the asset-code range, args[9] is extra SQL text appended after the range, and
	 * args[10] is an optional order clause; too few arguments throws here before any file is made.
	 */
	public void main(String[] args) {

         w_poduzece  = args[0];
         w_nivo      = args[1];
		 w_skladiste = args[2];
		 w_trgovina  = args[3];
		 w_godina    = args[4];
		 w_status    = args[5];
		 w_operater  = args[6];
		
		
		// A failed configuration load is only logged; the lookups below then fall back to "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
		

		// Provisional name; it is replaced by the temp file path below and only survives if
		// createTempFile fails.
		sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf"; 
		
		File pdffile3  = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated runs do not
			// overwrite earlier reports in the same directory.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf =  pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}

		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
		
		// Outside any try, so a missing or non-numeric logoOfset ("N/A") throws
		// NumberFormatException and ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		                                
		try {
			// A4 rotated to landscape, with 26-point left and right margins and 25-point top and
			// bottom margins.
			document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			
			// Registered before document.open so that onOpenDocument runs and creates the template
			// that onEndPage and onCloseDocument use.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			
			document.addAuthor("Acme Software");
			document.addCreator("OSA .java ver. 1.04");
			document.addSubject(Fun.Convert("Inventurni elaborat OSA"));

			// we open the document
			document.open();
			
			// All content is written between open and close; any failure inside Report0 is caught
			// there, so close still runs on whatever was added.
			Report0(args);

			// Closing fires onCloseDocument, which writes the total page count into the footer
			// template, and must happen before the file is handed on.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace(); 
		}

	}
	
	/**
	 * Connects to the database, runs the inventory query and writes the detail rows, then a
	 * separator, a totals row and a book-value row; every exception, including one from a missing
	 * args[10], is caught at the end and only logged, leaving the document with whatever was
	 * already added.
	 */
	private void Report0(String[] args) {

		try {

			// Re-reads the same argument positions that main already copied into these fields.
			w_poduzece = args[0];
	         w_nivo      = args[1];
			 w_skladiste = args[2];
			 w_trgovina  = args[3];
			 w_godina    = args[4];
			 w_status    = args[5];
			 w_operater  = args[6];
			 
			try
            {
               String databaseDriverName = dbDriver;
               // The driver class name comes from configuration; a failure is logged and con stays
               // null.
               Class.forName(databaseDriverName).newInstance();

               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch (Exception sqle) {
            	sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
			 
			 // Runs on the shared connection before the report query.
			 read_chk();
			 
			// The font file from configuration is embedded with Cp1250 encoding; if fontpath
			// cannot be loaded, the outer catch ends the report with nothing written.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8      = new Font(wtimes, 8, Font.NORMAL);

			Font cour10b    = new Font(wtimes, 12, Font.BOLD);

			// f_iznos gives grouped amounts with two decimals, e.g. 1234567.5 prints as
			// 1,234,567.50 in an English locale; f_komada prints whole numbers without grouping.
			DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
			DecimalFormat f_komada= new DecimalFormat("###0");
		
			String w_order = " order by t1.poduzece,t1.datinv,t1.sifosa ";
			
			// compareTo("") is positive for any non-empty string, so a non-empty args[10] replaces
			// the whole default clause and must include "order by" itself.
			if ( args[10].trim().compareTo("")>0) {
				w_order = args[10].trim();
			}
			
			// Joins tinosa rows (t1) for the company and year with tosa master rows (t2) on
			// company and asset code; iznosna is passed through iznosi_old with its acquisition
			// year and the report year, and ispravak is the sum over tstavka_os rows of the same
			// asset, each passed through iznosi_old, skipping rows with statsav 9 or brobrad
			// 99999999. args[9] lands right after the second range bound, and all eight plain
			// columns are grouped.
			String sql = " select  t1.poduzece "+
			                   ", t1.datinv "+
			                   ", t1.sifosa "+
			                   ", t1.brkom as kolinv "+
			                   ", t1.rj "+ 
			                   ", t2.nazosa "+ 
			                   ", iznosi_old(t2.iznosna, extract(year from t2.datnab)::numeric, "+w_godina+"::numeric ) as iznosna, "+
			                   " t2.brkom "+
			                   " ,(select sum( iznosi_old( coalesce(t3.iznosam,0), coalesce(t3.ggamo,0)::numeric, "+w_godina+"::numeric ) ) from tstavka_os t3 where t3.poduzece = t1.poduzece and t3.sifosa = t1.sifosa and coalesce(t3.statsav,0) <>9 and t3.brobrad<>99999999) as ispravak "+ 
			                   " from tinosa t1,tosa t2"+
			                   " where t1.poduzece = "+w_poduzece.trim()+                              
					           " and   t1.godina   = "+w_godina.trim()+
					           " and   t1.sifosa between  ?"+
					           " and ? "+args[9].trim()+
					           " and t1.poduzece = t2.poduzece "+	
					           " and t1.sifosa   = t2.sifosa   "+
					           " group by 1,2,3,4,5,6,7,8 "+ 
			                   
					           w_order;
			
			   PreparedStatement stmt_read      = con.prepareStatement(sql);
			   // The range bounds are bound as strings, so the comparison follows the database's
			   // handling of a text parameter against sifosa.
			   stmt_read.setString(1, args[7]);
			   stmt_read.setString(2, args[8]);
			   ResultSet rs             = stmt_read.executeQuery();
			
			int i=1;

			// A negative offset pulls each row table up toward the previous one; it is reset after
			// each row and reused for the summary tables.
			int w_ofset = -7; 
			
			ws1_nabavna = 0;
			ws1_ispravak = 0;
			ws2_nabavna = 0;
			ws2_ispravak = 0;
			ws3_nabavna = 0;
			ws3_ispravak = 0;
			ws4_nabavna = 0;
			ws4_ispravak = 0;
			
			// Only another reference to the same result set; PageHead reads datinv from the
			// current row, so a repeated heading shows the date of the row that caused the page
			// break.
			ResultSet rs1 = rs;
				
			while (rs.next()) {
				
				w_sifosa = rs.getInt("sifosa");
				w_suma   = 0;
				w_nabavna = rs.getDouble("iznosna");
				w_ispravak = rs.getDouble("ispravak");
				// getInt truncates any fractional booked or counted quantity before it is
				// multiplied.
				w_kolicina = rs.getInt("brkom");
				w_kolinv = rs.getInt("kolinv");
				
				// Example: brkom 3, iznosna 100.00 and ispravak 40.00 give w1 300.00 and 120.00;
				// kolinv 2 gives w2 200.00 and 80.00.
				w1_nabavna = Fun.round( w_kolicina * w_nabavna ,2);
				w1_ispravak = Fun.round( w_kolicina * w_ispravak ,2);
				
				w2_nabavna = Fun.round(w_kolinv * w_nabavna,2);
				w2_ispravak = Fun.round(w_kolinv * w_ispravak,2);
				
			
				// The heading is printed with the first row only; with no rows no heading is
				// printed here, but the separator and both summary rows are still written.
				if (i == 1)  {
					rs1 = rs;
					PageHead(args, rs1);
				}
				// One table per asset, so fitsPage can test each row on its own and break the page
				// between rows.
				Table zagtable3 = getTableZaglavlje3();

				com.lowagie.text.Cell cellz = new com.lowagie.text.Cell(new Phrase(" ", cour10b));

				cellz = new com.lowagie.text.Cell(new Phrase(f_komada.format(w_sifosa), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				zagtable3.addCell(cellz);
				
				String pom = rs.getString("nazosa");
				// A null nazosa throws here and ends the report through the outer catch.
				pom = pom.trim();
				
				cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert(pom), cour8)); 
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
				zagtable3.addCell(cellz);

				cellz = new com.lowagie.text.Cell(new Phrase(f_komada.format(w_kolicina), cour8));  
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				zagtable3.addCell(cellz);
				
				cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w1_nabavna), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				zagtable3.addCell(cellz);

				cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w1_ispravak), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			    zagtable3.addCell(cellz);

				cellz = new com.lowagie.text.Cell(new Phrase(f_komada.format(w_kolinv), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			    zagtable3.addCell(cellz);

			    cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w2_nabavna), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				zagtable3.addCell(cellz);

				cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w2_ispravak), cour8));
				cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				zagtable3.addCell(cellz);
				
				
				// Continuing the example, kolinv 5 against brkom 3 fills the surplus pair with
				// 200.00 and 80.00; kolinv 2 fills the shortage pair with 100.00 and 40.00. Equal
				// quantities take the else branch and show 0.00 as shortage with blank surplus
				// cells.
				if (w_kolinv > w_kolicina) {
					w3_nabavna = Fun.round((w_kolinv - w_kolicina)*w_nabavna,2);
					w3_ispravak = Fun.round((w_kolinv - w_kolicina)*w_ispravak,2);
					w4_nabavna = 0;
					w4_ispravak = 0;
					
					cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w3_nabavna), cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w3_ispravak), cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    zagtable3.addCell(cellz);

					cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    zagtable3.addCell(cellz);

				    cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

				} else {
					w3_nabavna = 0;
					w3_ispravak = 0;
					w4_nabavna = Fun.round((w_kolicina - w_kolinv)*w_nabavna,2);
					w4_ispravak = Fun.round((w_kolicina - w_kolinv)*w_ispravak,2);
					
					cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w4_nabavna), cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
				    zagtable3.addCell(cellz);

				    cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(w4_ispravak), cour8));
					cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

				}
				
				zagtable3.setOffset(w_ofset);

				// If the row does not fit the remaining space, a new page is started and the
				// heading repeated before the row is added.
				if (!writer.fitsPage(zagtable3)) {
					document.newPage();
					PageHead(args, rs1);
				}
				document.add(zagtable3);
				w_ofset = -7; 
				
				i++;
				
				// Sums are built from the rounded per-row values, so each total equals the sum of
				// the printed amounts in its column.
				ws1_nabavna += w1_nabavna;
				ws1_ispravak += w1_ispravak;
				ws2_nabavna += w2_nabavna;
				ws2_ispravak += w2_ispravak;
				ws3_nabavna += w3_nabavna;
				ws3_ispravak += w3_ispravak;
				ws4_nabavna += w4_nabavna;
				ws4_ispravak += w4_ispravak;
				
				

			}
			rs.close();
			stmt_read.close();
			
			// A one-cell table whose cell has only a bottom border draws a horizontal rule under
			// the detail rows.
			Table crta = getTableCrta();
			com.lowagie.text.Cell cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10f);
			document.add(crta);
			
			Table zagtable3 = getTableZaglavlje3();

			cellz = new com.lowagie.text.Cell(new Phrase(" ", cour10b));
			// The label spans the code, name and quantity columns; the currency text is "kn" when
			// w_godina converts to a year below 2023 and "€" otherwise.
			cellz = new com.lowagie.text.Cell(new Phrase("U K U P N O  "+((Fun.Str2Int(w_godina)<2023)?"kn":"€")+":", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws1_nabavna), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws1_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);

			// The blank cell sits under the counted-quantity column, so the row fills 3 + 2 + 1 +
			// 2 + 2 + 2 = 12 columns.
			cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);

		    cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws2_nabavna), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws2_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws3_nabavna), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws3_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);
		    
		    cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws4_nabavna), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws4_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			zagtable3.setOffset(w_ofset);
			
			// The totals row is kept whole, moving to a new page with a heading if it does not
			// fit; rs is closed by then, so that heading falls back to a blank date.
			if (!writer.fitsPage(zagtable3)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(zagtable3);
			
			// Book value is purchase amount minus adjustment, printed under the adjustment column
			// of each pair, e.g. 300.00 - 120.00 = 180.00; the blank cells keep the row at 12
			// columns.
			zagtable3 = getTableZaglavlje3();

			cellz = new com.lowagie.text.Cell(new Phrase(" ", cour10b));
			cellz = new com.lowagie.text.Cell(new Phrase("Knjigovodstvena vrijednost :", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws1_nabavna-ws1_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);

		    cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);

		    cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws2_nabavna-ws2_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws3_nabavna-ws3_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		    zagtable3.addCell(cellz);
		    
		    cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(f_iznos.format(ws4_nabavna-ws4_ispravak), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			zagtable3.setOffset(w_ofset);
			if (!writer.fitsPage(zagtable3)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(zagtable3);
			

		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}

	
	
	/**
	 * One borderless full-width column for the centred title lines; the offset from logoOfset is
	 * overridden by PageHead before each table is added.
	 */
	private Table getTableNaslov()
			throws BadElementException, DocumentException {
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		//  %  Cells Header
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Twelve columns in order: code, name, booked quantity, booked purchase, booked adjustment,
	 * counted quantity, counted purchase, counted adjustment, then purchase and adjustment for
	 * surplus and for shortage; the relative widths sum to 147 and are scaled to the full page
	 * width.
	 */
	private Table getTableZaglavlje3()   
	throws BadElementException, DocumentException {
		Table datatable2 = new Table(12);

		datatable2.setPadding(0);
		datatable2.setSpacing(6);


		float headerwidths[] = { 10,25,8,12,12,8,12,12,12,12,12,12 }; // percentage
		datatable2.setWidths(headerwidths);
		datatable2.setWidth(100); // percentage
		datatable2.setAutoFillEmptyCells(true);
		datatable2.setBorderWidth(0);
		datatable2.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable2.setDefaultRowspan(1);
		return datatable2;
	}
	
	
	/**
	 * Each added cell gets a bottom border, which draws the horizontal rules used around headings
	 * and before totals.
	 */
	private Table getTableCrta()
	throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float headerwidths[] = { 100 }; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Table.BOTTOM);
	datatable.setDefaultCellBorder(Table.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
   }
	
	
	/**
	 * Writes the page heading: the title with the inventory date from rs, the asset range from
	 * args[7] and args[8], a rule, a group header row, a column header row and a closing rule. Any
	 * exception is logged, leaving a partial heading.
	 */
	private void PageHead(String args[], ResultSet rs){

		try {


			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour10b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			String ddd = "";
			String dday = "";
			String dmonth = "";
			String dyear = "";
			try {
				// Expects year-month-day text: characters 0 to 3 are the year, 5 and 6 the month
				// and 8 onward the day.
				ddd = rs.getString("datinv");
				
				 dday = ddd.substring(8);
				 dmonth = ddd.substring(5,7);
				 dyear = ddd.substring(0,4);
				 
			}catch ( Exception e) {
				// The blank pattern has the same length and layout as a date, so the same
				// substrings succeed and the title shows empty date parts.
				ddd = "  .  .    ";
				
				 dday = ddd.substring(8);
				 dmonth = ddd.substring(5,7);
				 dyear = ddd.substring(0,4);

			}
			
			Table tablenaslov = getTableNaslov();
			com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(
					new Phrase(Fun.Convert("Inventurni elaborat po inventuri na dan "+dday+"."+dmonth+"."+dyear+"."), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov); 
            
			tablenaslov = getTableNaslov();
			cellnaslov = new com.lowagie.text.Cell(
					new Phrase(Fun.Convert("Od sredstva "+args[7]+" do sredstva "+args[8]), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			Table crta = getTableCrta();
			com.lowagie.text.Cell cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-5f);
			document.add(crta);
			
			// Group header: three blank cells over code, name and booked quantity, then two-column
			// groups for booked, counted, surplus and shortage, with one blank cell over counted
			// quantity to reach 12 columns.
			Table zagtable3 = getTableZaglavlje3();

			cellz = new com.lowagie.text.Cell(new Phrase(" ", cour10b));
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("K NJ I @ N O   S T A NJ E"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			cellz.setColspan(2);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("S T V A R N O   S T A NJ E"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			cellz.setColspan(2);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("V I Š A K"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			cellz.setColspan(2);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("M A NJ A K"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
			cellz.setColspan(2);
			zagtable3.addCell(cellz);

			zagtable3.setOffset(0);
			document.add(zagtable3);
			
			zagtable3 = getTableZaglavlje3();

			cellz = new com.lowagie.text.Cell(new Phrase(" ", cour10b));

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Šifra"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Naziv osa"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Kom"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Kom"), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);
			
			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8));
			cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

			
			// Negative offsets here and on the rule below pull the column headers and rule close
			// to the group row.
			zagtable3.setOffset(-7);
			document.add(zagtable3);
			
			crta = getTableCrta();
			cellz = new com.lowagie.text.Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-13f);
			document.add(crta);
			
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}
	
	/**
	 * Draws the footer on each page: a small fixed text and "Strana n / ", followed by a template
	 * into which the total page count is written when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		  PdfContentByte cb;
		  PdfTemplate template;
		  BaseFont bf = null;

		  public void onOpenDocument(PdfWriter writer, Document document) {
		    // we pre-load the doc and the predefined objects
		    try {
		      // Exceptions are swallowed here; if creation fails, cb or bf stays null and the
		      // first onEndPage throws.
		      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		      cb = writer.getDirectContent();
		      // Create a template at specified points
		      template = cb.createTemplate(50, 50);
		    } catch (DocumentException de) {
		    } catch (IOException ioe) {
		    }
		  }

		  public void onEndPage(PdfWriter writer, Document document) {

		    cb.beginText();
		    String potpis = "Acme Software";
		    cb.setFontAndSize(bf, 4);

		    // Coordinates are in points from the bottom-left corner of the page; this text is
		    // centred at x 24, y 14.
		    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
		    
		    int pageN = writer.getPageNumber();
		    String text = "Strana" + "   " + pageN + "  /  ";

		    cb.setFontAndSize(bf, 8);

		    // The page label ends at x 534, y 18, and the template is placed at that same point so
		    // the total appears right after the slash.
		    float tekst = 534;
		    float len = 18;

		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, tekst, len, 0);
		    cb.endText();

		    // total page count is filled into the template when the document closes
		    cb.addTemplate(template, tekst, len);

		  }

		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    // At close the writer's page number is one past the last page, so subtracting 1 gives
		    // the count, e.g. 6 after five pages prints 5.
		    template.showText(String.valueOf(writer.getPageNumber() - 1));
		    template.endText();
		  }
		}
	
	
		 /**
		  * Reads tchk rows for the company and the Gk01p01 program and parses the fifth column of
		  * the first row into w_konto8; a non-numeric value or SQL error is logged and w_konto8
		  * keeps its earlier value. Always returns true.
		  */
		 private boolean read_chk() {
		        
		        try
		        {
		           String sql = "select * from tchk where "+
				                " poduzece     = "+w_poduzece+
		                        " and program  = 'Gk01p01' "+
		                        " order by 1,2,3 ";
		           
		           Statement stmt_read = con.createStatement();
		           ResultSet rs = stmt_read.executeQuery(sql);
		           
		           if (rs.next()) {
		        	   w_konto8     = Integer.parseInt(rs.getString(5));
		        	   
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

}

/*
 * Builds a PDF stock card for one article, one shop and one partner over a date range, then passes
 * the file path to Fun.run. main reads settings through IniXml, creates a uniquely named PDF in
 * the configured directory, opens the shared static document and writer with a footer page-event
 * handler, connects over JDBC, and calls Puni to build a subquery before Report0 wraps it in the
 * outer query. Report0 writes PageHead, optionally the opening rows from Donos, then one
 * single-row table per movement with running balances, and finally a totals row. The lookup
 * methods and citaj_zalihe fill instance fields that PageHead, Donos and Report0 read, so
 * everything depends on main having set the w_ fields and con first.
 */
package hr.obradex.mpvp.mp37p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp37p01_42 {

	/**
	 * Static, so the document and writer are shared by every instance and by the page-event
	 * handler; main assigns them before any other method adds content.
	 */
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	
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
	/**
	 * Parsed from logoOfset in main and used only as the vertical offset of the title tables built
	 * by getTableNaslov.
	 */
	public float F_logoOfset = 0;

	public Connection con;
	/**
	 * Overwritten in main with a random number followed by the shop code, which then serves as the
	 * temp-file prefix.
	 */
	public String naziv_cjenika = "RobnaKartica_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_sifartc = "";
	public String w_nazprom = "";
	/**
	 * Opening totals filled by Donos; the outbound pair is always reset to 0 there, so only the
	 * inbound pair carries a pre-period amount.
	 */
	public double donos_kol_izl = 0;
	public double donos_vri_izl = 0;
	public double donos_kol_ula = 0;
	public double donos_vri_ula = 0;
	/**
	 * Per-row amounts, zeroed at the start of every result row in Report0 so a failed read leaves
	 * 0 rather than the previous row's value.
	 */
	public double w_kol_izl = 0;
	public double w_vri_izl = 0;
	public double w_kol_ula = 0;
	public double w_vri_ula = 0;
	/**
	 * Running totals for the whole card, seeded with the opening values and inventory before the
	 * row loop; nothing resets them, so a second run on the same instance would keep adding to
	 * them.
	 */
	public double sum_kol_izl = 0;
	public double sum_vri_izl = 0;
	public double sum_kol_ula = 0;
	public double sum_vri_ula = 0;
	/**
	 * Inventory quantity, value and display date read by citaj_zalihe; they stay 0 and empty
	 * unless Donos runs.
	 */
	public double tzalihe_kolinv = 0;
	public double tzalihe_vriinv = 0;
	public String tzalihe_datinv = "";
	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
    public File  pdffile3;
    public File  pdffile1;
    
    /**
     * Subquery text built by Puni; Report0 embeds it as its inner query, so Puni must run first.
     */
    String upit = "";
    
	/**
	 * Set to 1 from the Kljuc_001 / CHAR_SIFRA check, which makes PageHead show sifartc instead of
	 * the raw article code; any lookup or parse failure leaves it 0.
	 */
	public static int w_kljuc001_char_sifra = 0;  

	/**
	 * An instance method, not the static entry point. args[0] to args[6] go straight into the w_
	 * fields, and Report0, PageHead, Puni and Donos also read args[7] to args[11], so at least
	 * twelve entries are required.
	 */
	public void main(String[] args) 
	{
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];

		// A failure here is only printed; execution continues to the option lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");  
		acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");  
		dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
		dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
		fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A");
		// Gives a fallback file name inside pdfDirectory, used when createTempFile below throws.
		naziv_cjenika     = (int)(Math.random() * (1000000)) + w_trgovina.trim();
		sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf"; 

        File pdffile3     = new File(pdfDirectory); 
        File pdffile1     = new File(naziv_cjenika);

        try
        {
        	// createTempFile appends its own unique part to the prefix; it throws when the prefix
        	// is shorter than three characters (a random 7 plus shop 1 gives "71"), and the catch
        	// then keeps the fallback name.
        	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);  
        	sNameOfPdf = pdffile1.getCanonicalPath();  
        }  
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }  

        logoFile          = IniXml.opcije.get("logoFile"         , "N/A");
		logoX             = IniXml.opcije.get("logoX"            , "N/A");
		logoY             = IniXml.opcije.get("logoY"            , "N/A");
		logoposX          = IniXml.opcije.get("logoposX"         , "N/A");
		logoposY          = IniXml.opcije.get("logoposY"         , "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset"        , "N/A");
        // Parsed outside any try, so a missing or non-numeric logoOfset (default "N/A") throws
        // here and ends main before the PDF is created.
        F_logoOfset       = Float.parseFloat(logoOfset);


		try 
		{
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// Registered before open so that onOpenDocument fires and prepares the footer
			// template.
			writer.setPageEvent(events);

			document.addAuthor("Acme Systems d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 Mp37p01.42");
			document.addSubject(Fun.Convert("Robna kartica po partneru"));

			// The document is opened before connecting; connection failures are only printed, and
			// the queries that follow fail inside their own catch blocks.
			document.open();
			try 
			{
				String databaseDriverName = dbDriver;
		    	Class.forName(databaseDriverName).newInstance();
		    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try 
			{
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
			} 
			catch (Exception ep) 
			{
				w_kljuc001_char_sifra = 0;
			}
			// Puni has to run before Report0 because Report0 embeds upit as the inner query of its
			// select.
			upit = Puni(args);
			Report0(args,sNameOfPdf);
			// Closing the document triggers onCloseDocument, which writes the final page count
			// into the footer template.
			document.close();

			try 
			{
				con.close();
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	       	// Fun.run receives a one-element array holding the PDF path, only after the document
	       	// has been closed.
	       	String ppp[] = new String[1];
       		ppp[0] = sNameOfPdf;
       		Fun.run(ppp);
        }
        catch(Exception e)
        {
             e.printStackTrace();
        }

	}	

	/**
	 * Runs the movement query for the period and writes the card: page header, optional opening
	 * section, one table per row and a totals block. Any exception ends the whole method through
	 * the outer catch, leaving in the document whatever was already added.
	 */
	private void Report0(String[] args,String sNameOfPdf) 
	{
		try 
		{
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];

//                           citaj fontove       
//                          -----------------------------------------
			BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
  			Font cour8         = new Font(wtimes,  8, Font.NORMAL);
			Font cour4u        = new Font(wtimes,  4, Font.BOLD);
  			Font cour10        = new Font(wtimes, 10, Font.NORMAL);
 
//                           prazan red
//                          -----------------------------------------
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine           = new Paragraph("\n",cour4u);

			// Dates arrive as dd.mm.yyyy: characters 0 to 1 are the day, 3 to 4 the month and 6
			// onward the year, rebuilt below as yyyy-mm-dd for Date.valueOf; a string in another
			// layout throws and ends the report.
			String ddd        = args[8].trim();
			String dday       = ddd.substring(0,2);
			String dmonth     = ddd.substring(3,5);
			String dyear      = ddd.substring(6);
			String ddd_1      = args[9].trim();
			String dday_1     = ddd_1.substring(0,2);
			String dmonth_1   = ddd_1.substring(3,5);
			String dyear_1    = ddd_1.substring(6);
			
			// Only the local copy is cut to its last 15 characters and passed to Donos, which does
			// not use it; a path shorter than 15 characters throws here and skips the whole report
			// body.
			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);  

			String w_filter  = " ";
			// Re-applies the requested range over the subquery, so even when Puni widened its
			// range to the start of the year, only rows inside the period reach the loop; earlier
			// rows show up only through Donos.
			w_filter  =     " and " + 
			" datum  between " + 
			"'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" +
			" and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) +  "' ";
			// Outer select over the Puni subquery aliased t1, filtered by company and date, and
			// ordered by date, oznaka and document number so the running balance follows the order
			// of the movements.
			String sql        = "select "  
			+ "poduzece        "
			+ ",        kor_ime       "
			+ ",       temp          "
			+ ",       sifprom       "
			+ ",       brdok         "
			+ ",       sifpart       "
			+ ",       sifart        "
			+ ",       datum         "
			+ ",       kolicina      "
			+ ",       vrijednost    "
			+ ",       oznaka        " 
			+ ",       formula         " 
			+ "from  ( "
			+ upit + " ) t1  "
			+ " where poduzece    = " 
			+ w_poduzece.trim()
			+ w_filter
			+ " order by  poduzece,datum,oznaka,brdok";

			Statement stmt = con.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);

			// The header is written first so that the opening rows from Donos appear beneath it.
			PageHead(args);

			// Only a value of exactly 1 adds the opening section; Donos also loads the inventory
			// fields used in the seeding just below.
			if(Integer.parseInt(args[10].trim()) == 1) Donos(args,sNameOfPdf);

			// Both patterns group by thousands; quantities keep three decimals and amounts two, so
			// 1234.5 prints as 1,234.500 and 1,234.50 under comma-grouping locale symbols.
			DecimalFormat f_kolicina = new DecimalFormat( "##,##0.000" );
			DecimalFormat f_iznos    = new DecimalFormat( "######,##0.00" );

			// Seeds the running totals; the inbound side starts at opening inbound plus inventory,
			// so the first balance already contains stock from before the period. For example
			// inventory 5 and opening inbound 3 give 8 before the first row.
			sum_kol_izl+=donos_kol_izl;
			sum_vri_izl+=donos_vri_izl;
			sum_kol_ula+=donos_kol_ula + tzalihe_kolinv;  
			sum_vri_ula+=donos_vri_ula + tzalihe_vriinv;  

			while (rs.next()) 
			{
				w_kol_izl   = 0;
				w_vri_izl   = 0;
				w_kol_ula   = 0;
				w_vri_ula   = 0;

				// oznaka 1 marks an inbound row, and Puni's subquery sets it to 1 for every row.
				// The inbound value is vrijednost times kolicina (4 at 2.50 gives 10.00), while
				// the other branch takes vrijednost as the amount itself.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					try 
					{
						w_kol_ula = rs.getDouble("kolicina");
						w_vri_ula = rs.getDouble("vrijednost") * w_kol_ula;
					} 
					catch (Exception e) 
					{
					}
				}
				else
				{
					try 
					{
						w_kol_izl = rs.getDouble("kolicina");
						w_vri_izl = rs.getDouble("vrijednost");
					} 
					catch (Exception e) 
					{
					}
				}
				
       			// Totals are updated before the cells are built, so the balance columns below
       			// already include the current row.
       			sum_kol_izl+=w_kol_izl;
       			sum_vri_izl+=w_vri_izl;
       			sum_kol_ula+=w_kol_ula;
       			sum_vri_ula+=w_vri_ula;


				// Each movement becomes its own one-row table with the same column widths as the
				// header tables, so page breaks can be decided row by row.
				Table datatable = getTable();
				Cell cell       = new Cell(new Phrase("",cour10));

				// The document columns sifprom, brdok and sifpart are filled only for inbound
				// rows; other rows get empty cells so every row still has 11 cells.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					cell    = new Cell(new Phrase((String)rs.getString("sifprom"),cour10));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					cell    = new Cell(new Phrase((String)rs.getString("brdok"),cour10));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					cell    = new Cell(new Phrase((String)rs.getString("sifpart"),cour10));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try 
				{
					// datum arrives as yyyy-mm-dd text and is rearranged to dd.mm.yyyy.; a null
					// date throws and the catch prints blank placeholders instead.
					ddd = rs.getString("datum").trim();
					dday   = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear  = ddd.substring(0,4);
				} 
				catch (Exception sqle) 
				{
					dday = "  ";
					dmonth = "  ";
					dyear = "    ";
				}
                cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".",cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					cell    = new Cell(new Phrase(f_kolicina.format(w_kol_ula),cour8));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 0)
				{
					cell    = new Cell(new Phrase(f_kolicina.format(w_kol_izl),cour8));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Running quantity balance after this row: with 8 seeded and an inbound row of 4,
				// this cell prints 12.000.
				cell    = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);


				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					// The price cell prints the raw vrijednost with the quantity pattern, so it
					// shows three decimals.
					cell    = new Cell(new Phrase(f_kolicina.format(Double.parseDouble(rs.getString("vrijednost"))),cour8));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
				{
					cell    = new Cell(new Phrase(f_iznos.format(w_vri_ula),cour8));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 0)
				{
					cell    = new Cell(new Phrase(f_iznos.format(w_vri_izl),cour8));
				}
				else
				{
					cell    = new Cell(new Phrase("",cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Running value balance, computed the same way as the quantity balance.
				cell    = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row does not fit on the page, a new page is started and the header
				// repeated before the row is added.
				if (!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args);
				}
				// The negative offset pulls each row table up against the previous one instead of
				// leaving the default gap between tables.
				datatable.setOffset(-17);
				document.add(datatable);
			}

			// After the loop come a ruled line, an 8-column totals row aligned under the data
			// columns, and the same rule table again.
			Table crta    = getTableCrta();
			Cell  cellz   = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);
            Table zagtable1 = getTableZaglavlje4();
            // The 44-wide first column of getTableZaglavlje4 equals the first four data columns
            // (7+11+11+15), so the seven figures line up under ULAZ through SALDO.
            cellz = new Cell(new Phrase("U K U P N O",cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The totals row gets the same page-fit check as the data rows, repeating the header
			// on a fresh page.
			if (!writer.fitsPage(zagtable1))
			{
				document.newPage();
				PageHead(args);
			}
			zagtable1.setOffset(-17);
			document.add(zagtable1);

			// The same Table instance from above is added a second time to close the totals block
			// with a rule.
			document.add(crta);

			rs.close();
			stmt.close();

			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widths are relative; 7, 11, 11, 15, five 11s, 12 and 10 sum to 121, and setWidth(110) makes
	 * the table 110 percent of the text width. Cells have no borders, and empty cells are
	 * auto-filled so a short row still renders as 11 columns.
	 */
	private  Table getTable()throws BadElementException, DocumentException{
		Table datatable = new Table(11);
		datatable.setPadding  (7);
		datatable.setSpacing  (0);
		float[] headerwidths = {7,11,11,15,11,11,11,11,11,12,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single full-width column for title lines; its offset comes from F_logoOfset, although
	 * callers may override it with setOffset afterwards.
	 */
	private  Table getTableNaslov()throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding  (1);
		datatable.setSpacing  (0);
		datatable.setOffset   (F_logoOfset);

		float[] headerwidths = {100};
		datatable.setWidths  (headerwidths);
		datatable.setWidth   (100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Six columns of 13, 13 and 24 twice, giving room for label, code and name of two items on one
	 * header line.
	 */
	private  Table getTableNaslov6()throws BadElementException, DocumentException{
		Table datatable = new Table(6);
		datatable.setPadding  (7);
		datatable.setSpacing  (0);
		float[] headerwidths = {13,13,24,13,13,24};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One-cell table whose bottom border draws a horizontal rule across the 110 percent width.
	 */
	private  Table getTableCrta()throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding  (1);
		datatable.setSpacing  (0);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Column header row for the 11 data columns; its widths also sum to 121 so the labels sit over
	 * the data. The later setBorderWidth(0) overrides the 0.1f, leaving no border.
	 */
	private  Table getTableZaglavlje2()throws BadElementException, DocumentException{
		Table datatable = new Table(11);
		datatable.setPadding  (7);
		datatable.setSpacing  (0);
		float[] headerwidths = {11,11,11,11,11,11,11,11,11,12,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Five columns 11, 33, 33, 11 and 33 that each span groups of the 11-column header: 33 covers
	 * three 11-wide columns, and the last 33 covers 11+12+10.
	 */
	private  Table getTableZaglavlje3()throws BadElementException, DocumentException{
		Table datatable = new Table(5);
		datatable.setPadding  (7);
		datatable.setSpacing  (0);
		float[] headerwidths = {11,33,33,11,33};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Eight columns in which the 44-wide first column spans the first four data columns; used for
	 * the totals and opening rows.
	 */
	private  Table getTableZaglavlje4()throws BadElementException, DocumentException{
		Table datatable = new Table(8);
		datatable.setPadding  (7);
		datatable.setSpacing  (0);
		float[] headerwidths = {44,11,11,11,11,11,12,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth  (110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}



	/**
	 * Writes the page header: title, period line, article and shop line, partner line, and the
	 * two-level column header between rules. It reruns the shop, article and partner lookups on
	 * every call, so each page break issues those queries again; an exception is printed and
	 * leaves the header partly written.
	 */
	private void PageHead(String[] args)  
	{
		try 
		{
//                           citaj fontove       
//                          -----------------------------------------
			BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
  			Font cour8         = new Font(wtimes,  8, Font.NORMAL);
			Font cour4u        = new Font(wtimes,  4, Font.BOLD);
  			Font cour10        = new Font(wtimes, 10, Font.NORMAL);
  			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
 
//                           prazan red
//                          -----------------------------------------
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine  = new Paragraph("\n", cour4u);

//                           naslov               
//                          -----------------------------------------
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov   = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA PO PARTNERU"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The period is shown exactly as passed in args[8] and args[9], without reformatting.
			cellnaslov   = new Cell(new Phrase(Fun.Convert("Od datuma     " + args[8].trim() + "     do     " + args[9].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// The lookups must come before the cells below because they fill w_naztrg, w_nazart,
			// w_sifartc and w_nazpart1.
			citaj_trgovinu();  
			citaj_artikal(args[7].trim());  
			citaj_partnera(args);  

			tablenaslov = getTableNaslov6();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "),cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(args[7].trim(),cour10));
			// With the char-code option set, the article's sifartc replaces the code taken from
			// args[7].
			if (w_kljuc001_char_sifra == 1)
			{
				cellnaslov = new Cell(new Phrase(w_sifartc.trim(),cour10));
			}
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazart,cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "),cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_trgovina.trim(),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_naztrg.trim(),cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
            
			document.add(tablenaslov);


			tablenaslov = getTableNaslov6();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Partner : "),cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(args[11].trim(),cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazpart1,cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			// Three empty cells complete the six-column line so the partner row occupies a full
			// table row.
			cellnaslov = new Cell(new Phrase("",cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("",cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("",cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-25);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			Table crta    = getTableCrta();
			Cell  cellz   = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);

            // Upper header row grouping the columns of the next table: VR over PR., the document
            // group over BROJ, PARTNER and DATUM, the quantity group over ULAZ, IZLAZ and STANJE,
            // a blank over CIJENA, and the value group over the last three.
            Table zagtable1 = getTableZaglavlje3();
            cellz = new Cell(new Phrase(" ",cour8));

            cellz = new Cell(new Phrase(Fun.Convert("VR"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I \u010c I N A ----------"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

            zagtable1.setOffset(-15);
            document.add(zagtable1);

            // Eleven labels in the same order as the cells Report0 adds for each movement.
            Table zagtable2 = getTableZaglavlje2();
            cellz = new Cell(new Phrase(Fun.Convert("PR."),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("BROJ"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("PARTNER"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("DATUM"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("U L A Z"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("CIJENA"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("SALDO"),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

            zagtable2.setOffset(-15);
            document.add(zagtable2);

			crta    = getTableCrta();
			cellz   = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
//                           PageEvent               footer  
//                          -----------------------------------------
    private class MyPageEvents extends PdfPageEventHelper
    {
        /**
         * Direct content, a 50 by 50 template that later receives the total page count, and the
         * footer font, all set in onOpenDocument; if that setup throws they stay null.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf=null;

        /**
         * Prepares the footer resources once when the document opens; both exception types are
         * swallowed.
         */
        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de) {
            }
            catch (IOException ioe) {
            }
        }
        /**
         * Draws the footer on every page: a fixed signature string centred at x=24 in 4-point
         * type, then "Strana N / " right-aligned to end at x=534 (alignment codes 1 centre, 2
         * right), followed by the shared template placed at that same point for the total.
         */
        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();
            String potpis = "Acme Systems";
            cb.setFontAndSize(bf, 4.0f);
            cb.showTextAligned(1,potpis,24,14,0);

            int pageN = writer.getPageNumber();

            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8.0f);
            cb.showTextAligned(2,text,534,18,0);
            cb.endText();

            cb.addTemplate(template,534,18);
        }

        /**
         * The template is shared by every page, so writing into it once at close puts the total on
         * every footer; at close the writer's page number is one past the last page, so a 3-page
         * card has 4 here and prints 3.
         */
        public void onCloseDocument(PdfWriter writer, Document document)
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }
    }

    /**
     * Reads the partner named by args[11] within the company, then looks up the place name by the
     * partner's sifmje. A missing partner gets fixed messages and place code 0 for the second
     * lookup. Always returns true; errors are printed.
     */
    private boolean citaj_partnera(String[] args)
    {
     	try 
     	{
     		String sql = " select * from tpartner " +
     		" where sifpart  = " + args[11].trim() +
     		"   and poduzece = " + w_poduzece; 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);


			if (rs.next())
			{
				// Appending spaces and then cutting to 35 both pads and truncates: "ABC" becomes
				// ABC plus 32 spaces, while a 50-character name keeps its first 35.
				w_nazpart1 = (rs.getString("nazpart1") + "                                     ").substring(0, 35);
				w_nazpart2 = (rs.getString("nazpart2") + "                                     ").substring(0, 35);
				w_ulpart   = (rs.getString("ulpart")   + "                                     ").substring(0, 35);
				w_opcina   =  rs.getString("sifmje");
			}
			else
			{
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart   = "Partner ne postoji !";
				w_opcina   =  "0";
			}

			rs.close();
			stmt_read.close();
			
			sql = "select * " +  
				" from tmjesto " + 
				" where sifmje  = " + w_opcina + 
				" order by 1";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{
				try 
				{
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// then keeps the whole name, so the result is at most 35 characters.
					w_nazmje = rs.getString(2).substring(0, 35);
				}
				catch (Exception sqle) 
				{
					w_nazmje = rs.getString(2);
				}
			}
			else
			{
				w_nazmje = "Mjesto ne postoji !";
			}

			rs.close();
			stmt_read.close();

	    } 
     	catch (Exception sqle) 
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return true;
    }

    /**
     * Finds the shop's row in ttrgovin and uses the name of the partner linked through sifpart as
     * the shop name, capped at 35 characters the same way as the place name. Only the first row is
     * read; always returns true.
     */
    private boolean citaj_trgovinu()
    {
     	try 
     	{
     		String sql = "select " + 
				" t1.poduzece,        " +
				" t1.siftrg  ,        " +
				" t1.sifpart ,        " +
				" t2.nazpart1    " +   
				"from ttrgovin t1 " +  
				",tpartner t2 " +  
				"where t1.poduzece = " + w_poduzece.trim() +
				" and   t2.poduzece = " + w_poduzece.trim() +
				" and   t1.siftrg   = " + w_trgovina.trim() +
				" and   t1.sifpart = t2.sifpart " +
				" order by 1,2"; 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())  
			{ 
				try 
				{
					w_naztrg = rs.getString(4).substring(0, 35);
				}
				catch (Exception sqle) 
				{
					w_naztrg = rs.getString(4);
				}
			}
			else  
			{
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();

	    } 
     	catch (Exception sqle) 
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return true;
    }

    /**
     * Reads the article name, capped at 35 characters, and its sifartc; when no row matches,
     * w_sifartc keeps whatever it held before.
     */
    private boolean citaj_artikal(String sifart)
    {
     	try 
     	{
     		String sql = "select " +
     		" t1.nazart , " +
     		" t1.sifartc  " +
				" from tartikli t1       " +  
				" where t1.poduzece = " + w_poduzece.trim() +
				" and   t1.sifart = " + sifart; 

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())  
			{
				try 
				{
					w_nazart = rs.getString("nazart").substring(0, 35);
				}
				catch (Exception sqle) 
				{
					w_nazart = rs.getString("nazart");
				}
				w_sifartc = rs.getString("sifartc");
			}
			else
			{
				w_nazart = "Artikal  misteriozno nestao!";
			}
			rs.close();
			stmt_read.close();

	    } 
     	catch (Exception sqle) 
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return true;
    }

    /**
     * Builds, without running it, the inbound-movement subquery: header rows t1 from tprigla_mp
     * joined to line rows t2 from tprista_mp on company, shop, year and document number, limited
     * to partner args[11], article args[7] and brtrgok above 0. Literal columns give every row the
     * company, operator, 'pdf' and oznaka 1, matching the column list Report0 selects. On any
     * exception it returns the empty string.
     */
    private String Puni(String[] args)
    {
		String sql_upit = "";
		try 
		{
			String ddd      = args[8].trim();
			String dday     = ddd.substring(0,2);
			String dmonth   = ddd.substring(3,5);
			String dyear    = ddd.substring(6);
			String ddd_1    = args[9].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);
			String w_filter = " ";
            
			// Only the exact string "0" keeps the requested range; any other value starts the
			// range on the first day of the start year and keeps the requested end.
			if(args[10].trim().compareTo("0") == 0) 
			{
				w_filter = " and   t1.datpri  between " + 
				"'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" +
				" and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) +  "'";
			}
			else
			{
				w_filter = " and   t1.datpri  between " + 
				"'" + Date.valueOf(dyear + "-" + "01" + "-" + "01") + "'" +
				" and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) +  "'";
			}

			// vrijednost here is the unit price jmpvrije; Report0 multiplies it by kolicina for
			// inbound amounts.
			sql_upit = "  select " +
			w_poduzece                        + "  as  poduzece ," +
			"         '" + w_operater + "' as kor_ime ,  " +
			"         'pdf'                 as temp ," +
			"         t1.sifprom      as sifprom ,  " +
			"         t1.bropri       as brdok ," +
			"         t1.sifpart      as sifpart, " +
			"         t2.sifart       as sifart, " +
			"         t1.datpri       as datum ," +
			"         t2.kolicina     as kolicina, " +
			"         t2.jmpvrije     as vrijednost, " +
			"         1               as oznaka ,  " +
			"         t2.formula      as formula  " +
			" from tprista_mp t2 , tprigla_mp t1 " +
			" where t1.poduzece    = " + w_poduzece.trim() +
			" and   t1.siftrg      = " + w_trgovina.trim() +
			" and   t1.godpri      = " + w_godina  +
			" and   t1.poduzece    = t2.poduzece " +
			" and   t1.siftrg      = t2.siftrg " +
			" and   t1.sifpart     = " + args[11].trim() +
			" and   t1.godpri      = t2.godpri " +
			" and   t1.bropri      = t2.bropri " +
			" and   t1.brtrgok     > 0         " +
			" and   t2.sifart      = " + args[7].trim();

		} 
		catch (Exception sqle) 
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		Fun.MyDebug("puni=" + sql_upit);
		return sql_upit;
    }
    
    /**
     * Computes and prints the opening section: it loads inventory through citaj_zalihe, sums
     * inbound quantity and value dated before the start date, and writes an inventory row and a
     * "Stanje do" row. Unlike Puni's query, sql1 has no partner condition, so the opening figures
     * cover every partner for the article, shop and year.
     */
    private boolean Donos(String[] args,String sNameOfPdf)   
    {
        try 
        {
        	// Reset first so that a failure further down leaves zeros rather than values from an
        	// earlier call.
        	donos_kol_izl = 0;  
        	donos_vri_izl = 0;  
        	donos_kol_ula = 0;  
        	donos_vri_ula = 0;  

// citaj fontove       
//----------------------------------------------------------------------
			BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
  			Font cour8         = new Font(wtimes,  8, Font.NORMAL);

			// Gives the same output as Report0's quantity pattern, since DecimalFormat uses only
			// the last grouping interval, which is three in both.
			DecimalFormat f_kolicina = new DecimalFormat( "####,##0.000" );
			DecimalFormat f_iznos = new DecimalFormat( "######,##0.00" );

			citaj_zalihe(args);

			String w_filter  = " ";
			String w_filter1 = " ";
			String ddd = args[8].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			// Both filters end the window the day before the start date: w_filter1 inside on
			// datpri and w_filter outside on the aliased datum, so the same limit is applied
			// twice.
			w_filter  = " and " + 
			            " datum  < " + 
						"'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
			w_filter1 =     " and " + 
            " t1.datpri  < " + 
            "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
			String sql1       = "  select " +
			w_poduzece                        + " as  poduzece ," +
			"         '" + w_operater + "' as kor_ime ,  " +
			"         'pdf'                 as temp ," +
			"         t1.sifprom      as sifprom ,  " +
			"         t1.bropri       as brdok ," +
			"         t1.sifpart      as sifpart, " +
			"         t2.sifart       as sifart, " +
			"         t1.datpri       as datum ," +
			"         t2.kolicina     as kolicina, " +
			"         t2.jmpvrije     as vrijednost, " +
			"         1               as oznaka ,  " +
			"         t2.formula      as formula  " +
			" from tprista_mp t2 , tprigla_mp t1 " +
			" where t1.poduzece    = " + w_poduzece.trim() +
			" and   t1.siftrg      = " + w_trgovina.trim() +
			" and   t1.godpri      = " + w_godina  +
			" and   t1.poduzece    = t2.poduzece " +
			" and   t1.siftrg      = t2.siftrg " +
			" and   t1.godpri      = t2.godpri " +
			" and   t1.bropri      = t2.bropri " +
			" and   t1.brtrgok     > 0         " +
			" and   t2.sifart      = " + args[7].trim() + w_filter1;

			// The outer select computes kolicina*vrijednost as its ninth column, the line value,
			// and oznaka = 1 keeps only inbound rows.
			String sql =
				"select poduzece " +
				"               " +
				",        kor_ime       " +
				" as kor_ime   " +
				",       temp          " +
				" as temp         " +
				",       brdok         " +
				" as brdok " +
				",        sifpart       " +
				" as sifpart " +
				",       sifart        " +
				" as sifart " +
				",       datum         " +
				" as datum   " +
				",       kolicina      " +
				" as kolicina " +
				",       kolicina*vrijednost " +
				" as vrijednost    " +
				",       oznaka        " +
				" as oznaka    " +
				"from (" +
				sql1 + 
				"  ) t10   " +
				" where poduzece    = " +
				w_poduzece.trim() +
				" and   oznaka      = 1 " + w_filter +
				" order by  poduzece,datum,oznaka,brdok";

        	
			Fun.MyDebug("---" + sql);

			Statement stmt = con.createStatement();
			ResultSet rs   = stmt.executeQuery(sql);

        	while (rs.next())
        	{ 
    			try 
    			{
    				// getString(9) reads that computed value. A row whose text does not parse adds
    				// nothing to either sum; rows of 2 at 3.00 and 5 at 1.20 give 7 and 12.00.
    				donos_kol_ula += Double.parseDouble(rs.getString("kolicina"));
    				donos_vri_ula += Double.parseDouble(rs.getString(9));
    			} 			
    			catch (Exception sqle) 
    			{
    			} 			
        	}
        	// Outbound opening figures are fixed at 0, so the opening balance equals the inbound
        	// sums.
        	donos_kol_izl = 0;  
        	donos_vri_izl = 0;  

        	Cell cellz      = new Cell(new Phrase("", cour8));
            Table zagtable1 = getTableZaglavlje4();

            // Inventory row: the quantity lands in the balance column and the value in the saldo
            // column of the 8-column layout, with the other cells blank.
            cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana " + tzalihe_datinv),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(-10);
            document.add(zagtable1);

            zagtable1 = getTableZaglavlje4();
            // This row shows only the pre-period movements without the inventory, whereas Report0
            // adds both into the running totals.
            cellz = new Cell(new Phrase(Fun.Convert("Stanje do " + args[8].trim()),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula - donos_vri_izl),cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(-15);
            document.add(zagtable1);

        }
        catch(Exception e)
        {
                e.printStackTrace();
        }
        return true;
    }

	/**
	 * Reads the first tzalihe_mp row for company, shop, year and article. Each field falls back to
	 * 0 or empty on its own when it is null or does not parse, and all three are reset when no row
	 * exists. Always returns true.
	 */
	private boolean citaj_zalihe(String[] args) 
	{
		try 
		{
			String sql = 
				"select " + 
				"kolinv " +
				",        vriinv " +
				",        datinv " +
				"    from tzalihe_mp " + 
				"   where poduzece  = " + w_poduzece.trim() +
				"   and siftrg    = " + w_trgovina +
				"   and godzal    = " + w_godina   +
				"   and sifart    = " + args[7].trim();
					
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) 
			{
				try 
				{
					tzalihe_kolinv = Double.parseDouble(rs.getString("kolinv"));
				} 
				catch (Exception sqle) 
				{
					tzalihe_kolinv = 0;
				}

				try 
				{
					tzalihe_vriinv = Double.parseDouble(rs.getString("vriinv"));
				} 
				catch (Exception sqle) 
				{
					tzalihe_vriinv = 0;
				}

				try 
				{
					// yyyy-mm-dd text becomes dd.mm.yyyy, with substring(8) taking everything from
					// the day position onward.
					String ddd = rs.getString("datinv");
					String dmonth = ddd.substring(5,7);
					String dday = ddd.substring(8);
					String dyear = ddd.substring(0,4);

					tzalihe_datinv = dday+"."+dmonth+"."+dyear;
				} 
				catch (Exception sqle) 
				{
					tzalihe_datinv = "";
				} 
			}
			else 
			{
				tzalihe_kolinv = 0;
				tzalihe_vriinv = 0;
				tzalihe_datinv = "";
			}
			rs.close();
			stmt_read.close();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true; 
	}

}

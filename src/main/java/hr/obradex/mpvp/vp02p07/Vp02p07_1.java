/*
 * Builds an A4 PDF report with one line per price record for each article: article code, name,
 * document number, date, currency code and price. The records come from one SQL query filtered by
 * command-line arguments. main reads the arguments and the IniXml settings, creates a temp PDF in
 * the configured directory, opens the document and calls Report0. Report0 opens the JDBC
 * connection in con, which citaj_trgovinu also needs when PageHead runs. It then adds each result
 * row as a one-row table, calling PageHead to redraw the logo, titles and column header whenever a
 * row would overflow the page. main, Report0, PageHead and citaj_trgovinu print exceptions and
 * carry on, so a failure leaves a partial PDF rather than stopping the run.
 */
package hr.obradex.mpvp.vp02p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Vp02p07_1 {

// Najbitnije varijable
	static Document document=null;
	/**
	 * Shared with document; PageHead draws the logo through its direct content, and Report0 uses
	 * fitsPage to decide page breaks.
	 */
	static PdfWriter writer;

// incijalne postavke - nalaze se u ini datoteci
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public String   dbDriver = "";
	public String   dbUrl = "";
	public String   dbUser = "";
	public String   dbPassword = "";

	public String logoFile    = "";
	public String logoX       = "";
	public String logoY       = "";
	public String logoposX    = "";
	public String logoposY    = "";
	public String logoOfset   = "";
	public String fontpath    = "";
	public String potpisfontpath    = "";

	/**
	 * Parsed in main from logoOfset before the document opens; a missing key leaves "N/A", which
	 * makes Float.parseFloat throw outside any try, so main ends before any PDF is written.
	 */
	public float F_logoOfset ;

	/**
	 * Opened in Report0, used there and by citaj_trgovinu, and closed by main after the document
	 * is closed.
	 */
	public Connection con;

	/**
	 * Prefix for the temp PDF file name created in main.
	 */
	public String naziv_cjenika = "Devizna_kartica_cijene_";

// Nacitane  varijable na pocetku ilustracije
	public String  w_poduzece  = "0";
	public String  w_nivo      = "0";
	public String  w_skladiste = "0";
	public String  w_trgovina  = "0";
	public String  w_godina    = "0";
	public String  w_status    = "0";
	public String  w_operater  = "0";
	/**
	 * Range bounds from args 7 to 12, inserted into the SQL as inclusive BETWEEN limits.
	 */
	public int     w_artod     = 0;
	public int     w_artdo     = 0;
	public int     w_porezod   = 0;
	public int     w_porezdo   = 0;
	public int     w_rogrod    = 0;
	public int     w_rogrdo    = 0;
	public String  w_orderby   = "";

// Varijable koje se ocitavaju iz citaca
	public int w_sifart=0;
	public int w_bropri=0;
	public String w_nazart="";
	public String w_kratval="";
	public Date w_ddd=null;
	public int w_sifrogr=0;
	public String w_ambalaza="";
	public int w_sifpor=0;
	public String w_nazmje="";
	public String w_naztrg ="";
	public double w_mpcije=0;

	public int wbrojac = 0;
	public int ppppp=0;

	public int i=0;
// pomocne varijable
	public double pom_calc=0;

// Glavni dio programa
	public void main(String args[]) {

		// The argument positions are fixed: 0 company, 2 warehouse bound into the query, 3 store
		// looked up by citaj_trgovinu, 4 year, 7 to 12 numeric ranges, and 13 and 14 the date
		// range read later by Report0 and PageHead, so at least 15 arguments are required.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		// Integer.parseInt throws on non-numeric text, which is not caught here and ends main.
		w_artod     = Integer.parseInt(args[7]);
		w_artdo     = Integer.parseInt(args[8]);
		w_porezod   = Integer.parseInt(args[9]);
		w_porezdo   = Integer.parseInt(args[10]);
		w_rogrod    = Integer.parseInt(args[11]);
		w_rogrdo    = Integer.parseInt(args[12]);

		try {
			// A loading failure is only printed; the get calls below then fall back to "N/A".
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

							databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
							pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
							acrobatpath  	  = IniXml.opcije.get("acrobatpath","N/A");
 
							dbDriver       = IniXml.opcije.get("dbDriver","N/A");
							dbUrl          = IniXml.opcije.get("dbUrl","N/A");
							dbUser         = IniXml.opcije.get("dbUser","N/A");
							dbPassword     = IniXml.opcije.get("dbPassword","N/A");
							fontpath       = IniXml.opcije.get("fontpath","N/A");
							potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		// Fallback name kept if createTempFile fails, e.g. pdfDirectory "/out/" and args[7] "100"
		// give "/out/Devizna_kartica_cijene_-100.pdf".
		sNameOfPdf =  pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts generated characters after the prefix, so repeated runs write
			// new files instead of overwriting one another.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf =  pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
							logoFile = IniXml.opcije.get("logoFile","N/A");
							logoX    = IniXml.opcije.get("logoX","N/A");
							logoY    = IniXml.opcije.get("logoY","N/A");
							logoposX = IniXml.opcije.get("logoposX","N/A");
							logoposY = IniXml.opcije.get("logoposY","N/A");
							logoOfset= IniXml.opcije.get("logoOfset","N/A");

							F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4,26,26,25,25); // na A4
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Devizna kartica cijene");

			// The document must be open before Report0 adds content, and close writes out the file
			// before it is handed to Fun.run.
			document.open();

			Report0(args);

			document.close();

		  try {
				// If the connection was never opened, con is null and the resulting exception is
				// caught here, so Fun.run is still reached.
				con.close();
		  } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  }

		String ppp[] = {sNameOfPdf};
		// Fun.run gets the finished file's canonical path, or the fallback name if the temp file
		// could not be created.
		Fun.run(ppp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/* --------------------------------------------------------------------------- */
	private void Report0(String[] args)
	{
		try
		{
// Procitamo parametre koje smo dobili na ulazu dobili na ulazu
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

			// Each date is cut at fixed positions in a DD.MM.YYYY string: characters 0-1 give the
			// day, 3-4 the month and 6 onward the year, while the separators at 2 and 5 are
			// skipped; a shorter string throws and the catch at the end skips the whole report
			// body.
			String ddd        = args[13].trim();
			String dday       = ddd.substring(0,2) ;
			String dmonth     = ddd.substring(3,5) ;
			String dyear      = ddd.substring(6) ;

			ddd               = args[14].trim();
			String dday_1     = ddd.substring(0,2) ;
			String dmonth_1   = ddd.substring(3,5) ;
			String dyear_1    = ddd.substring(6) ;

     try {
			String databaseDriverName = dbDriver;
			// The driver class name comes from the settings; if loading or connecting fails, con
			// stays null and prepareStatement below throws into the outer catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl,
                                                  dbUser,
                                                  dbPassword);
      }
      catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
      }


			// Definiraj font koji zelis koristiti
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

			// Definirajmo jedan font.
			// Dodatni parametar moze biti BOLD/ITALIC
			Font cour12 = new Font(wtimes, 12, Font.BOLD);

			// Company, warehouse and year are bound as parameters, while ranges and dates are
			// inserted as text; java.sql.Date.valueOf needs year-month-day and renders the literal
			// as yyyy-mm-dd. Filtering on t2 columns drops rows whose article join found nothing,
			// because a null BETWEEN is never true. Ordering keeps each article's rows together by
			// date and document number.
			String sql ="select t1.sifart ,"+
						"       t1.mpcije   ,"+
						"       t1.bropri   ,"+
						"       t1.datpri   ,"+
						"       t5.kratval  ,"+
						"       t2.nazart "+
						"       "+
						"     from tpristad_vp t1 "+
						" left join tpriglad_vp t4 on "+
						"       t4.poduzece  = t1.poduzece and"+
						"       t4.sifskla   = t1.sifskla  and"+
						"       t4.godpri    = t1.godpri   and"+
						"       t4.bropri    = t1.bropri"+
						"       "+
						" left join tvalute t5 on "+
						"       t5.poduzece  = t4.poduzece and"+
						"       t5.sifval    = t4.sifval"+
						"       "+
						" left join tartikli t2 on "+
						"       t2.poduzece  = t1.poduzece and"+
						"       t2.sifart    = t1.sifart"+
						"       "+
						"       where t1.poduzece = ? and "+
						" t1.sifskla   = ? and "+
						" t1.godpri = ? and "+
						" t1.sifart between "+w_artod+" and "+w_artdo+" and "+
						" t2.sifpor  between "+w_porezod+" and "+w_porezdo+" and "+
						" t2.sifrogr between "+w_rogrod+" and "+w_rogrdo+" and "+
						" datpri between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
						" order by sifart, datpri, bropri";


				Fun.MyDebug (sql);


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			// The first header is drawn before any row, so an empty result still yields a page
			// with titles and column headings.
			PageHead(args);  // header - glava - zaglavlje dokumenta koje se ponavlja
			// Always two decimals with grouping; for example 1234.5 prints as "1,234.50" in an
			// English default locale, while other locales use their own separators.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next())
			{
				w_sifart =  rs.getInt("sifart");
				w_mpcije =  rs.getDouble("mpcije");
				w_bropri =  rs.getInt("bropri");
				w_ddd    =  rs.getDate("datpri");
				// nazart and kratval come from left joins and can be null; they are then printed
				// as empty text.
				w_nazart =  rs.getString("nazart");
				if (w_nazart == null) w_nazart = "";
				w_kratval=  rs.getString("kratval");
				if (w_kratval == null) w_kratval = "";

				// A fresh table per row lets fitsPage test each row on its own.
				Table datatable = getTable();
				// The negative offset pulls each one-row table up, so consecutive rows sit close
				// together instead of being spaced as separate tables.
				datatable.setOffset(-13);
				Cell cell = new Cell(new Phrase(w_sifart+"",cour12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazart.trim(),cour12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);
				cell = new Cell(new Phrase(w_bropri+"",cour12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(FormatDate(w_ddd,"dd.MM.yyyy"),cour12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_kratval.trim(),cour12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_mpcije),cour12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Ako red ne stane, nova stranica sa zaglavljem
				if (!writer.fitsPage(datatable)) {
					// Without this check and the PageHead call, rows after the first page would
					// run on with no header, logo or titles.
					document.newPage();
					PageHead(args);
				}

				document.add(datatable);
			}

			// Reached only when the loop finishes without an exception; otherwise the catch below
			// skips these closes.
			rs.close();
			stmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/* --------------------------------------------------------------------------- */
	private String FormatDate(Date date, String pattern) {
		// A new formatter is built on each call; a null date from the datpri column makes format
		// throw, and Report0's catch then ends the row loop.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	/* --------------------------------------------------------------------------- */
	private Table getTable() throws BadElementException, DocumentException
    {

		// The six column widths add up to 100 percent (12+42+12+12+8+14) and match
		// getTableZaglavlje1, so data columns line up under the header.
		Table datatable = new Table(6);
		//Sirimo i popunjavamo
		float headerwidths[] = { 12, 42, 12, 12,  8,  14  }; // percentage

		datatable.setPadding(2);
		datatable.setSpacing(2);

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage

        // Missing cells are filled so the row keeps all six columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}
	/* --------------------------------------------------------------------------- */
	private Table getTableNaslov() throws BadElementException, DocumentException
    {

		// Single-column table for one centered title line; its offset comes from the settings, and
		// PageHead overrides it to -10 for every title after the first.
		Table datatable = new Table(1);
		 //Sirimo i popunjavamo
		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage

        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);

        datatable.setDefaultRowspan(1);
        return datatable;
    }
 	/* --------------------------------------------------------------------------- */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {

		// Uses the same widths as the data rows, with spacing 6 and thin top and bottom borders
		// that draw rules above and below the header row.
		Table datatable = new Table(6);
		//Sirimo i popunjavamo
		float headerwidths[] = { 12, 42, 12, 12,  8,  14  }; // percentage

		datatable.setPadding(0);
		datatable.setSpacing(6);

        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage

        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

        return datatable;
	}
/* --------------------------------------------------------------------------- */
	private void PageHead(String[] args)
	{
// Header - glava dokumenta koja se ponavlja na svim stranicama
		try
		{
			// Definiraj font koji zelis koristiti
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

			// Definirajmo jedan font.
			// Dodatni parametar moze biti BOLD/ITALIC
			Font cour4u  = new Font(wtimes, 4, Font.BOLD);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// The 4-point font makes these newline paragraphs small vertical gaps rather than full
			// blank lines.
			Paragraph newLine = new Paragraph ("\n",cour4u);

			newLine = new Paragraph ("\n",cour4u);

			// ispisi logotip
			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when parsing fails; the values are parsed in order, so if logoposX is
			// bad the width and height already read from settings are kept.
			float scaleWidth = 100;
			float scaleHeight = 50;
			float posX = 400;
			float posY = 790;

			try {
				scaleWidth = Float.parseFloat(logoX);
				scaleHeight= Float.parseFloat(logoY);
				posX       = Float.parseFloat(logoposX);
				posY       = Float.parseFloat(logoposY);
			} catch(Exception e) {e.printStackTrace();}

			// If the logo file cannot be loaded, the page is printed without it.
			try {
				// scaleToFit keeps the aspect ratio within the width and height box, and addImage
				// places the result at absolute page coordinates outside the text flow, so every
				// page drawn by PageHead gets the logo; a load failure is printed and the page has
				// no logo.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(scaleWidth, scaleHeight);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
			} catch(Exception e) {e.printStackTrace();}

// Prvi red
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(("DEVIZNA KARTICA CIJENE ")),cour_naslov_b));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(( "Od artikla "+args[7].trim()+" do  "+args[8].trim())),cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
			// Offset -10 replaces F_logoOfset so the filter lines sit close below the main title.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(( "Od poreza "+args[9].trim()+" do  "+args[10].trim())),cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(( "Od robne grupe "+args[11].trim()+" do  "+args[12].trim())),cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// The dates are parsed again only for display, and each part is printed with a
			// trailing dot.
			String ddd        = args[13].trim();
			String dday       = ddd.substring(0,2) ;
			String dmonth     = ddd.substring(3,5) ;
			String dyear      = ddd.substring(6) ;

			ddd               = args[14].trim();
			String dday_1     = ddd.substring(0,2) ;
			String dmonth_1   = ddd.substring(3,5) ;
			String dyear_1    = ddd.substring(6) ;

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(( "Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".")),cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			// Citaj trgovinu i ispisi
			citaj_trgovinu();
			// w_naztrg was refreshed by citaj_trgovinu just above, so the warehouse query runs
			// again on every page.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(( "Skladište: "+args[3].trim()+"  "+w_naztrg.trim())),cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT); tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			// filler
			document.add(newLine);

			float hdlead=11;
// zaglavlje tabele sa artiklima
			Table zagtable1 = getTableZaglavlje1();
			// This blank cell is replaced before it is ever added to the table.
			Cell cellz = new Cell(new Phrase(" ",cour10b));
			// 1
			cellz = new Cell(new Phrase("Šifra\nartikla",cour10b));cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// 2
			cellz = new Cell(new Phrase(Fun.Convert("\nNaziv artikla"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT);  cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// 3
			cellz = new Cell(new Phrase(Fun.Convert("Broj prij.\nlista"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// 4
			cellz = new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);  cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// 5
			cellz = new Cell(new Phrase(Fun.Convert("\nValuta"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT);  cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// 6
			cellz = new Cell(new Phrase(Fun.Convert("\nvp cijena"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setLeading(hdlead); zagtable1.addCell(cellz);
			// The negative offset pulls the header table up toward the title lines.
			zagtable1.setOffset(-10);
			document.add(zagtable1);

			// These gaps separate the header from the first data row, whose own offset is -13.
			document.add(newLine);
			document.add(newLine);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/* --------------------------------------------------------------------------- */

	private boolean citaj_trgovinu() {
		try {
				// The lookup uses w_trgovina from args[3], while the report query filters on
				// w_skladiste from args[2].
				String sql = "select nazskla" +
							 "        from tskladis" +
							 "        where poduzece = ?" +
							 "        and sifskla  = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();

				// Ako postoji vrati trgovinu
				if( rs.next ())

				{  try {
						// The name is cut to 35 characters; a shorter name makes substring throw,
						// and the catch keeps the full name.
						w_naztrg=rs.getString ("nazskla").substring(0,35); } catch (Exception sqle) {w_naztrg=rs.getString ("nazskla"); }
				}
				else w_naztrg="Skladiste misteriozno nestalo!";

				rs.close();
				stmt_read.close();
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}

		// Returns true in every case, including after an exception.
		return true;
	}
}

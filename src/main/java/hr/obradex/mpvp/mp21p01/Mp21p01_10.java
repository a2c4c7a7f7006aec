/*
 * Builds a PDF list of articles from table tartikli, filtered by positional command-line
 * arguments, and then passes the finished file to Fun.run. The instance method main reads 22
 * arguments into fields and loads settings through IniXml. It then lets citaj_logo override the
 * logo settings from table tlogo, creates a temporary PDF in pdfDirectory, opens an A4 document
 * and calls Report0. Report0 runs the article query, prints PageHead once and then adds one
 * six-column table per row. When a row does not fit, it starts a new page with a repeated heading.
 * All methods share state through instance fields and the static document and writer, so main must
 * set up writer, document, fontpath and the logo fields before Report0 and PageHead run.
 */
package hr.obradex.mpvp.mp21p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp21p01_10 {

	/** Creating a Document */
	static Document document = null;

	/** The objects that we need to create the PDF */
	static PdfWriter writer;

	/**
	 * Folder and file settings read from IniXml in main. sNameOfPdf ends up as the path of the PDF
	 * that is written and handed to Fun.run.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver     = "";
	public String dbUrl        = "";
	public String dbUser       = "";
	public String dbPassword   = "";

	/**
	 * Logo settings are kept as text and parsed to numbers only where they are used. The IniXml
	 * values are defaults that citaj_logo replaces when a tlogo row matches.
	 */
	public String logoFile     = "";
	public String logoX        = "";
	public String logoY        = "";
	public String logoposX     = "";
	public String logoposY     = "";
	public String logoOfset     = "";

	public String fontpath        = "";
	/**
	 * Parsed from logoOfset in main after citaj_logo has run, and used as the starting offset of
	 * every table made by getTableNaslov.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Used as the prefix of the PDF file name. File.createTempFile needs a prefix of at least
	 * three characters, which this value meets.
	 */
	public String naziv_cjenika = "Rek_Art_";

	/* parametri                                 */

	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "0";

	public int w_artod    = 0;
	public int w_artdo    = 0;

	public int w_porezod  = 0;
	public int w_porezdo  = 0;

	public int w_rogrod   = 0;
	public int w_rogrdo   = 0;

	public String w_orderby = "";

	/* ! parametri                               */

	/* polja artikla                             */

	public int w_sifart    = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int    w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;

	/* ! polja artikla                           */

	/* tekstualni uvjet                          */
	public String w_uvjet    = "";

	public String w_nazmje  = "";
	public String w_naztrg  = "";
	public String w_nazprom  = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0.0;

	/* robne grupe                  */
	public int w_rogrod1 = 0;
	/**
	 * These bounds are read from args 15 to 20 only in main. Report0 does not re-read them but
	 * still puts them into its SQL.
	 */
	public int w_rogrdo1 = 0;
	public int w_rogrod2 = 0;
	public int w_rogrdo2 = 0;
	public int w_rogrod3 = 0;
	public int w_rogrdo3 = 0;

	/**
	 * Needs at least 22 arguments. A missing argument, or a non-numeric value at positions 7 to 12
	 * or 15 to 20, throws here before any try block, so nothing is created.
	 */
	public void main(String[] args)  {

		/* dohvat parametara                          */

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];

		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);

		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);

		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);

		w_orderby = args[13];

		w_ambalaza = args[14].trim();

		w_rogrod1 = Integer.parseInt(args[15]);
		w_rogrdo1 = Integer.parseInt(args[16]);

		w_rogrod2 = Integer.parseInt(args[17]);
		w_rogrdo2 = Integer.parseInt(args[18]);

		w_rogrod3 = Integer.parseInt(args[19]);
		w_rogrdo3 = Integer.parseInt(args[20]);

		w_uvjet = args[21].trim();

		/* ! dohvat parametara                        */

		/* dohvat direktorija iz IniXml                                         */
		try {
			// A failure to load settings is only printed, and the reads below go on, each with
			// "N/A" passed as its fallback value.
			IniXml.IniXml();

		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
		dbUrl        = IniXml.opcije.get("dbUrl","N/A");
		dbUser       = IniXml.opcije.get("dbUser","N/A");
		dbPassword   = IniXml.opcije.get("dbPassword","N/A");

		con = IniXml.getConnection();

		// The first name is pdfDirectory followed directly by the prefix, a dash and args[7], for
		// example a folder plus "Rek_Art_-100.pdf", so pdfDirectory must end with a separator. It
		// stays in use only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		/* stvaranje temp file-a                  */
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try
		{
			// createTempFile picks a unique name in pdfDirectory with the given prefix and a .pdf
			// suffix, so repeated runs do not overwrite one another.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* ! stvaranje temp file-a                */


		logoFile   = IniXml.opcije.get("logoFile","N/A");
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoOfset   = IniXml.opcije.get("logoOfset","N/A");

		fontpath   = IniXml.opcije.get("fontpath","N/A");

		citaj_logo();

		// Must parse as a number, whether it came from the ini file or from tlogo. A value such as
		// "N/A" throws outside the try and stops main before the document exists.
		F_logoOfset   = Float.parseFloat(logoOfset);

		/* ! dohvat direktorija iz IniXml                                       */

		try {

			// step 1: create a document object

			/* portrait od A4 + margine */
			 document = new Document(PageSize.A4, 26, 26, 25, 25);

			 /* stvaranje PDF writer-a */
			 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf) );

			 /* Postavljanje page event-a */
			 Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			 // Page events are attached before open so that they apply from the first page on.
			 writer.setPageEvent(events);

			// we open the document
			document.addAuthor("Acme Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Šifarnik artikala"));

			// The document must be open before Report0 and PageHead add content to it.
			document.open();

			/* glavni report              */
			Report0(args);

			// Closing writes the PDF to disk, which must happen before the path is handed on. An
			// exception anywhere above skips both the close and the hand-off.
			document.close();

			String [] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-reads args 0 to 14 and 21 into the fields, with the same values main set. Every failure
	 * inside it is printed and swallowed, so main still closes the document.
	 */
	private void Report0(String [] args) {

		try {

			/* parametri */

			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];

			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);

			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);

			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			w_orderby = args[13];

			w_ambalaza = args[14].trim();

			w_uvjet    = args[21].trim();

			// The font comes from fontpath with the CP1250 encoding and is embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			/* fontovi   */
			Font cour10= new Font(wtimes,10,Font.NORMAL);

			/* ! postavljanje fontova */

             /***  Glavna SQL naredba  ***/

			String w_filter = "";
			boolean filterAmbalaza = false;
			boolean filterUvjet = false;

			// The packaging filter applies unless the value is empty or "*", so "*" means all
			// packaging.
			if (w_ambalaza.compareTo("") != 0 && w_ambalaza.compareTo("*") != 0 ){
				w_filter =  " and ambalaza = ? " ;
				filterAmbalaza = true;
			}

			if  (w_uvjet.compareTo("") != 0) {
				// ilike is the case-insensitive LIKE of PostgreSQL. The same pattern is tested
				// against three columns, so a row matches if any one of them contains the text.
				w_filter += " and (    sifartc   ilike ? "
				                + "       or nazart    ilike ? "
				                + "       or nazart1   ilike ?) " ;
				filterUvjet = true;
			}

			/* otvaranje veze prema bazi       */
			con = IniXml.getConnection();

			// The integer bounds are joined into the text directly because parseInt has already
			// made them numbers. For example, artod 100 and artdo 200 give " and sifart between
			// 100 and 200". orderByClause throws on a bad value here, before PageHead, which
			// leaves the report empty.
			String sql = "select sifart               , "
		                     + "       nazart               , "
			                 + "       jmjere               , "
			                 + "       sifrogr              , "
			                 + "       ambalaza             , "
			                 + "       sifpor                 "
				     	   + "from tartikli   where poduzece = ? "
				       	   + " and sifart  between " + w_artod + " and " + w_artdo
				       	   + " and sifpor  between " + w_porezod + " and " + w_porezdo
				       	   + " and sifrogr between " + w_rogrod + " and " + w_rogrdo

				       	   /* robne grupe             */
                           + " and sifrogr1 between " + w_rogrod1 + " and " + w_rogrdo1
                           + " and sifrogr2 between " + w_rogrod2 + " and " + w_rogrdo2
                           + " and sifrogr3 between " + w_rogrod3 + " and " + w_rogrdo3

				       	   + w_filter
				       	   + orderByClause(w_orderby);

	  		// Placeholders are filled in the order they appear in the SQL: poduzece, then
	  		// packaging if it is used, then the three text patterns.
	  		PreparedStatement stmt = con.prepareStatement( sql );

			/* vrijednosti filtera */
			int param = 1;
			stmt.setInt(param++, Integer.parseInt(w_poduzece.trim()));
			if (filterAmbalaza) {
				stmt.setString(param++, w_ambalaza);
			}
			if (filterUvjet) {
				// The text is wrapped in % signs so that it matches anywhere in a value: "sok"
				// becomes "%sok%".
				String pattern = "%" + w_uvjet + "%";
				stmt.setString(param++, pattern);
				stmt.setString(param++, pattern);
				stmt.setString(param++, pattern);
			}

			ResultSet rs = stmt.executeQuery();

			// The heading is printed before the loop, so it appears even when the query returns no
			// rows.
			PageHead(args);

			/* citanje po citanje */
			while (rs.next()){

				/* podaci      */

				w_sifart    =    rs.getInt(   "sifart"       );
				w_nazart    =    rs.getString("nazart"       );
				w_jmjere    =    rs.getString("jmjere"       );
				w_sifrogr   =    rs.getInt(   "sifrogr"      );
				w_ambalaza  =    rs.getString("ambalaza"     );
				w_sifpor    =    rs.getInt(   "sifpor"       );

				// Each article gets its own one-row table, so fitsPage can test every row on its
				// own. The negative offset pulls each row up against the one above it.
				Table datatable = getTable();

				datatable.setOffset(-10);

				// The cell order must match the header cells in PageHead and the widths in
				// getTable, so the columns line up.
				Cell cell = new Cell(new Phrase(w_sifart + "",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell = new Cell(new Phrase(w_nazart.trim(),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        	datatable.addCell(cell);

	        	cell = new Cell(new Phrase(w_jmjere,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        	datatable.addCell(cell);

	        	cell = new Cell(new Phrase(w_sifrogr + "",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell = new Cell(new Phrase(w_ambalaza,cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        	datatable.addCell(cell);

	        	cell = new Cell(new Phrase(w_sifpor + "",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        	datatable.addCell(cell);

                // When the row would not fit in the space left, a new page is started and the
                // heading is repeated, so each page opens with the heading.
                if (!writer.fitsPage(datatable)){

                 	document.newPage();
					PageHead(args);

                }

        		document.add(datatable);

			}

			// Reached only when no exception occurred. An earlier failure leaves the result set
			// and statement to the catch, which only prints.
			rs.close();
			stmt.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Static and free of instance state. Report0 catches the IllegalArgumentException it throws
	 * together with every other error.
	 */
	static String orderByClause(String orderBy) {
		if (orderBy == null) {
			return "";
		}
		// Only an "order by" keyword followed by comma-separated column names, each optionally
		// followed by asc or desc, is accepted, so a value like "order by nazart desc, sifart"
		// passes while any other clause, quotes, semicolons or parentheses throw. An empty string
		// passes and adds nothing. The clause is appended as given, so it must start with its own
		// "order by" keyword.
		if (!orderBy.matches("(?i)\\s*(order\\s+by\\s+[\\w.]+(\\s+(asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(asc|desc))?)*)?\\s*")) {
			throw new IllegalArgumentException("Neispravan redoslijed: " + orderBy);
		}
		return orderBy;
	}

	/**
	 * Six columns with relative widths 12:50:8:11:8:11, which add up to 100, so the name column
	 * takes half of the full page width. Rows have no borders, and the widths match
	 * getTableZaglavlje1 so that data sits under the headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// a table with n columns

		Table datatable = new Table(6);
	    datatable.setPadding(0);
	    datatable.setSpacing(6);

	    float[] headerwidths = {12, 50, 8, 11,8,11};
	    datatable.setWidths(headerwidths);

	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);

	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;
	}

	/**
	 * A single full-width cell without borders. Its offset is F_logoOfset, which PageHead keeps
	 * only for the first title table and replaces with -10 for the rest.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// a table with n columns

		Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);

	    datatable.setOffset(F_logoOfset);

	    float[] headerwidths = {100};
	    datatable.setWidths(headerwidths);

	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

        return datatable;
	}

	/**
	 * Has the same columns and widths as getTable, but with a thin 0.1 line above and below the
	 * table and each cell. Adding the two Rectangle flags combines them.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// a table with n columns

		Table datatable = new Table(6);
	    datatable.setPadding(0);
	    datatable.setSpacing(6);

	    float[] headerwidths = {12, 50, 8, 11,8,11};
	    datatable.setWidths(headerwidths);

	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.1f);

	    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);

	    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);

        return datatable;
	}

	/**
	 * Draws the logo at a fixed page position, then adds the title, the range lines, the optional
	 * text-filter line, the shop line and the column headings. Runs at the start and after every
	 * page break.
	 */
	private void PageHead(String [] args) {
		try
		{
			BaseFont    wtimes           = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font           cour4u        = new  Font(wtimes,  4,Font.BOLD);

			Font           cour10        = new  Font(wtimes, 10,Font.NORMAL);
			Font           cour10b       = new  Font(wtimes, 10,Font.BOLD);
			Font           cour_naslov_b = new  Font(wtimes, 20,Font.BOLD);

			// A blank 4-point paragraph, added in pairs to leave small vertical gaps.
			Paragraph      newLine       = new Paragraph("\n",cour4u);

			newLine      = new Paragraph("\n",cour4u);

			PdfContentByte cb         = writer.getDirectContent();

			// These defaults (size 100 by 50 at x 400, y 790) hold for each value not yet parsed
			// when a parse fails. If logoY fails, logoX keeps its parsed value while b, x and y
			// stay at the defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			/* Slika                   */
		    Image jpeg = Image.getInstance(logoFile);

		    /* skalirani dio slike                */
		    jpeg.scaleToFit(a, b);

		    /* pozicija                                         */
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		    /**** NASLOV *********/

		    Table tablenaslov = getTableNaslov();

		    // The logo is placed through the direct content at absolute coordinates, outside the
		    // normal flow of the document. If the logo file cannot be loaded, the exception skips
		    // this whole heading.
		    Cell cellnaslov = new Cell(new Phrase("ŠIFARNIK ARTIKALA ",cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);


			tablenaslov = getTableNaslov();

			// The range lines show the raw argument text, trimmed, not the parsed numbers, for
			// example "Od artikla 100 do  200".
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " +  args[8].trim()) ,cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    /* porezi       */
		    tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " +  args[10].trim()) ,cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    /* rob. grupe    */
		    tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " +  args[12].trim()) ,cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    /* filter tekst */
		    if (w_uvjet.length() > 0) {
			    // Added only when a text filter was given, and it quotes the filter exactly as
			    // entered.
			    tablenaslov = getTableNaslov();

				cellnaslov = new Cell(new Phrase("Za tekstualni uvjet '" + w_uvjet + "'" ,cour10));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);

			    tablenaslov.setOffset(-10);
			    document.add(tablenaslov);
		    }

		    /* trgovina        */
		    citaj_trgovinu();

		    tablenaslov = getTableNaslov();

			// citaj_trgovinu runs on every heading, so the shop name is read again for each page.
			// A null name is shown as empty.
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim()  + "  " +  (w_naztrg == null ? "" : w_naztrg.trim())) ,cour10));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);

		    document.add(newLine);
		    document.add(newLine);

		    /**** zaglavlje  ******/

		    Table zagtable1 = getTableZaglavlje1();

			Cell cellz = new Cell(new Phrase(" ",cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Rob.gr."),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("R/A"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

		    zagtable1.setOffset(-10);
		    document.add(zagtable1);

		    document.add(newLine);
		    document.add(newLine);


	   	}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the shop's partner name by joining ttrgovin and tpartner on sifpart and poduzece,
	 * and takes the fourth column of the first row. It always returns true. On error the message
	 * is only printed, and w_naztrg keeps its earlier value.
	 */
	private boolean citaj_trgovinu() {
		/* citanje naziva trgovine */

		try {

			/* otvaranje veze prema bazi       */
			con = IniXml.getConnection();

			String sql = "select t1.poduzece,        "
		  	   + "t1.siftrg  ,        "
		  	   + "t1.sifpart ,        "
		  	   + "t2.nazpart1    "
	    	   + "from ttrgovin t1 ,tpartner t2 " +
	    			"where t1.poduzece = ? " +
	    			"and   t1.siftrg   = ? " +
	    			"and   t1.sifpart = t2.sifpart " +
	    			" and   t1.poduzece = t2.poduzece " +
	    			" order by 1,2";


			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			/* naziv skracen na 35 znakova */

			if (rs.next())
			{
				try
				{
				    // substring(0,35) throws for names shorter than 35 characters or null, and the
				    // catch then keeps the whole value. A 50-character name is cut to 35
				    // characters, while a 20-character name stays whole.
				    w_naztrg = rs.getString(4).substring(0,35);
				}
				catch (Exception sqle)
				{
					w_naztrg = rs.getString(4);
				}
			}
			else
			{
				// A fixed text is shown when no shop row matches.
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
	 * Reads logo settings from tlogo for the company and the skladiste value used as oj. It always
	 * returns true, and when no row matches or an error occurs, the ini values stay.
	 */
	private boolean citaj_logo() {
		/* citanje podataka o logu */

		try {

			/* otvaranje veze prema bazi       */
			con = IniXml.getConnection();

			String sql = "select *    "
	    	   + "from tlogo  where poduzece = ? "
               + " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				// Fields are assigned one by one, so a null column makes trim throw midway. For
				// example, a null logoys leaves logoFile and logoX updated while the rest keep
				// their ini values.
				logoFile   = "resources/" + rs.getString("fileshort").trim();
				logoX      = rs.getString("logoxs").trim();
				logoY      = rs.getString("logoys").trim();
				logoposX   = rs.getString("logoposxs").trim();
				logoposY   = rs.getString("logoposys").trim();
				logoOfset  = rs.getString("logoofsets").trim();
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

/*
 * Produces a PDF that lists, for every worker with rows in tobrnak_ug, the summed allowance per
 * allowance code, and then opens the file. A subtotal follows each code, each organizational unit
 * can start on a new page, and a grand total closes the list. main reads the settings through
 * IniXml, creates and opens the document and writer, and calls Report0, which connects, runs one
 * grouped query and walks its rows. Report0 shares running state with its helpers through fields.
 * s_nakizn and t_nakizn hold the code subtotal and the grand total, and the prvi_prolaz flags
 * decide whether headers force a page break or keep the logo offset. PageHead redraws the title
 * block and the column headers after every page break.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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

/**
 * Builds a PDF recap of allowance amounts per worker, grouped by allowance code and optionally by
 * organizational unit, then opens the file. The document and writer are static, so only one report
 * can be built at a time per class loader.
 */
public class Ug20p02_1 {

	/**
	 * Created in main and used by every helper; it must be open before any helper adds content.
	 */
	static Document document = null;

	static PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Logo settings arrive as strings; Report0 parses them to floats and falls back to built-in
	 * defaults when parsing fails.
	 */
	public String logoFile = "";

	public String logoX = "";

	public String logoY = "";

	public String logoposX = "";

	public String logoposY = "";

	public String logoposXr = "";

	public String logoposYr = "";

	public String logoOfset = "";

	public String fontpath = "";

	/**
	 * Offset given to every new title table by getTableNaslov; PageHead replaces it with -50 for
	 * the main title on later pages and with -8 for the caption lines.
	 */
	public float F_logoOfset =  0;

	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file and in the fallback file name.
	 */
	public String naziv_liste = "Rekapitulacija naknada po radnicima";
	public String subject = "Radnici po naknadama";
	public String naslov = "Rekap. radnika po naknadama";
	public String stupac = "Iznos naknade";
	/** The rows summed per worker (stavke: code sifra, amount iznos) and their code list (sifarnik: name naziv). */
	protected String stavke = "tobrnak_ug";
	protected String sifarnik = "tnaknad_ug";
	protected String sifra = "sifnak";
	protected String iznos = "nakizn";
	protected String naziv = "naznak";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

    /**
     * Row number within the current allowance code; it is reset when the code or the unit changes.
     */
    public int brojac_sifnak = 0;

    /**
     * Read by PageHead: it is true only until the first title has been printed, so only that title
     * keeps the logo offset.
     */
    private boolean prvi_prolaz = true;

    /**
     * Suppresses the subtotal before the first code group, since there is no earlier group to
     * close.
     */
    private boolean prvi_prolaz1 = true;

    /**
     * Makes ispisi_zaglavlje_rmje skip the page break for the first code header. Report0 sets it
     * again on a unit change, because that change has already started a new page.
     */
    private boolean prvi_prolaz2 = true;

    /**
     * Set to true in Report0 before the loop, which turns on the per-code grouping and the totals.
     */
    private boolean po_zanima = false;

    private String wskok = "0";

    private String wsifnakod = "0";

    private String wukupno = "0";

    private String wsifnakdo = "0";

    private String wbrobradod = "0";

    private String wbrobraddo = "0";

    /**
     * Subtotal of the current allowance code; ispis_kraja_sifnak prints it, and the code is then
     * reset to 0 for the next group.
     */
    private double s_nakizn = 0;

    /**
     * Grand total over all rows; it is never reset and is printed by ispis_ukupno.
     */
    private double t_nakizn = 0;

	/**
	 * Instance method, not a static entry point. args needs at least 7 entries here and 15 in
	 * Report0; fewer throws ArrayIndexOutOfBoundsException before any PDF is written.
	 */
	public void main( String[] args) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		 try {
	            // A failed settings load is only printed; the options read below then fall back to
	            // "N/A".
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

				// This name is only a fallback; the temp file below replaces it with a unique
				// path, so repeated runs do not overwrite each other's PDF.
				sNameOfPdf      = pdfDirectory + naziv_liste  + ".pdf";

				// Target directory for createTempFile.
				File pdffile3 = new File(pdfDirectory);

				File pdffile1 = new File(naziv_liste);

				try {
						// createTempFile needs a prefix of at least three characters and an
						// existing directory. If it fails, the fallback path from above is used,
						// which pdfDirectory must end with a separator to be valid.
						pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
						sNameOfPdf = pdffile1.getCanonicalPath();
				} catch (Exception sqle) {
					sqle.printStackTrace();

					System.out.println(sqle.getMessage());
				}

				logoFile          = IniXml.opcije.get("logoFile", "N/A");

				logoX             = IniXml.opcije.get("logoX", "N/A");

				logoY             = IniXml.opcije.get("logoY", "N/A");

				logoposX          = IniXml.opcije.get("logoposX", "N/A");

				logoposY          = IniXml.opcije.get("logoposY", "N/A");

				logoposXr         = IniXml.opcije.get("logoposXr", "N/A");

				logoposYr         = IniXml.opcije.get("logoposYr", "N/A");

				logoOfset         = IniXml.opcije.get("logoOfset", "N/A");

				fontpath          = IniXml.opcije.get("fontpath", "N/A");

				// A missing logoOfset key yields "N/A", and parseFloat then throws
				// NumberFormatException outside any try, so main ends before the PDF is created.
				F_logoOfset       = Float.parseFloat(logoOfset);

		        try {

		        	document = new Document(PageSize.A4, 26, 26, 25, 25);

		            // The PDF file is opened for writing here. Any exception from here to the
		            // viewer call lands in the catch below, so no viewer is started.
		            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

		            // Page events come from Fun.MyPageEventsA4 and are registered before the
		            // document is opened.
		            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

		            writer.setPageEvent(events);

		            document.addAuthor("Example Soft d.o.o.");

		            document.addCreator("Od.java ver. 1.00");

		            document.addSubject(subject);

		            // The document must be open before Report0 writes content or reads the direct
		            // content byte layer.
		            document.open();

		            Report0(args);

		            // Closing the document finishes and flushes the PDF; it must happen before the
		            // file is handed to the viewer below.
		            document.close();

		            try {
		                // con is set inside Report0; if the connection failed there, con is null
		                // and this close only prints a stack trace.
		                con.close();
		            } catch (Exception sqle) {
		                sqle.printStackTrace();

		                System.out.println(sqle.getMessage());
		            }

		            // otvaranje pdfa
					String[] ppp = new String[1];
					ppp[0] = sNameOfPdf;
					// Fun.run gets the finished PDF path as its only argument.
					Fun.run(ppp);

		        } catch (Exception e) {

		            e.printStackTrace();
		        }


	}

	/**
	 * Layout of args: 0-6 company, level, warehouse, shop, year, status, operator; 7 "1" groups by
	 * organizational unit; 8 worker filter 1/2/3; 9 sort 1 = by code, else by surname; 10 total
	 * flag; 11-12 allowance code range; 13-14 range of the processing number.
	 */
	private void Report0(String[] args) {

		 try {

			 w_poduzece = args[0];

	         w_nivo = args[1];

	         w_skladiste = args[2];

	         w_trgovina = args[3];

	         w_godina = args[4];

	         w_status = args[5];

	         w_operater = args[6];

	         // "1" turns on grouping by organizational unit; any other value reports the whole
	         // company as one list.
	         String woj = args[7];

	         String w_filter = args[8];

	         String w_sort = args[9];

	         String w_order_by1 = "";

	         wukupno = args[10];

	         wsifnakod = args[11];

	         wsifnakdo = args[12];

	         wbrobradod = args[13];

	         wbrobraddo = args[14];

	         String w_order_by = "";

	         // The allowance code always leads the sort order, because the running subtotals below
	         // rely on rows of the same code arriving together.
	         if (w_sort.compareTo("1") == 0) {//po šifri

	        	 w_order_by1 = " t2." + sifra + ",t1.sifrad  ";
	         } else {

	        	 w_order_by1 = " t2." + sifra + ",t1.prezime "; //po prezimenu
	         }

	         // Always true here, so the per-code block in the loop always runs.
	         po_zanima = true;

	         if (woj.compareTo("1") == 0) {

	        	 // Sorting by unit first keeps each unit's rows contiguous, so a change of vlasnik
	        	 // marks a unit boundary exactly once.
	        	 w_order_by = " order by t3.vlasnik ," + w_order_by1;
	         } else { /* ZA CIJELO PODUZEĆE */

	        	 w_order_by = " order by  " + w_order_by1;
	         }

	         // Only these fixed fragments are spliced into the SQL; user values all go through
	         // bind parameters. Unknown codes fall back to no filter.
	         if (w_filter.compareTo("1") == 0) {

	        	 w_filter = " ";
	         } else if (w_filter.compareTo("2") == 0) {

	        	 w_filter = " and t1.datkraj is null ";
	         } else if (w_filter.compareTo("3") == 0) {

	        	 w_filter = "  and t1.datkraj is not null ";
	         } else {

	        	 w_filter = " ";
	         }

	         String strsql = "";

	         try {

	             String databaseDriverName = dbDriver;

	             Class.forName(databaseDriverName).newInstance();

	             // On failure con stays null; the prepareStatement call further down then throws
	             // and the outer catch ends the report with only the page setup done.
	             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	         } catch (Exception sqle) {

	             sqle.printStackTrace();

	             System.out.println(sqle.getMessage());
	         }

	         // Cp1250 with embedding enabled so Croatian letters such as š and č print correctly;
	         // the same font is recreated in every helper.
	         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	         Font cour08 = new Font(wtimes, 8, Font.NORMAL);

	         // Direct content layer for drawing at absolute page coordinates; here it is used only
	         // for the logo.
	         PdfContentByte cb = writer.getDirectContent();

	         //logo
	      	 float logoWidth =  100;
	      	 float logoHeight =  50;
	      	 float logoPosX =  400;
	      	 float logoPosY =  790;

				  // Defaults of 100x50 at (400,790) are kept only for the fields parsed before a
				  // failure; e.g. if logoY is "N/A", the width is already taken from config but
				  // height and position stay default.
				  try{
				      	logoWidth = Float.parseFloat(logoX);
				    	logoHeight = Float.parseFloat(logoY);
				    	logoPosX = Float.parseFloat(logoposX);
				    	logoPosY = Float.parseFloat(logoposY);
				    }catch ( Exception e ) {
				    	e.printStackTrace();
				    }

				    // Image.getInstance throws when logoFile cannot be read, which ends the report
				    // through the outer catch.
				    Image jpeg = Image.getInstance(logoFile);

					jpeg.scaleToFit(logoWidth, logoHeight);

					// Placed in absolute page coordinates on the direct content, so the logo
					// appears only on the first page unless the page events draw it again.
					cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
					//logo

	         strsql = "select t1.sifrad  ,        t1.prezime     ,        t1.ime  ,        t1.mjezad ,"+
	                  "         t2." + sifra + " as sifnak ,        sum(t2." + iznos + ") as nakizn ," +
	                  "       t3.vlasnik ,        t4." + naziv + " as naznak   from tradniko_ug t1 left join " + stavke + " t2 on" +
	                  "                                                                t1.poduzece  = t2.poduzece and" +
	                  "                                       t1.sifrad   = t2.sifrad                       left join torgjed     t3 on" +
	                  "                                                                t1.poduzece  = t3.poduzece and" +
	                  "                                       t1.mjezad    = t3.siforgj                      left join " + sifarnik + "      t4 on" +
	                  "                                                                t1.poduzece  = t4.poduzece and" +
	                  "                                       t2." + sifra + " = t4." + sifra + "        where t1.poduzece  = ?" +
	                  "       and t2." + sifra + " between ?" +
	                  " and ?" +
	                  "       and t2.brobrad  between ?" +
	                  " and ?" +
	                  "       and t3.nivoorg = 50 " + w_filter +
	                  " group by t1.sifrad, t1.prezime, t1.ime, t1.mjezad , t2." + sifra + " ,  t3.vlasnik ,  t4." + naziv + " "+
	                  w_order_by;

	         // The WHERE conditions on t2 and t3 drop workers with no matching allowance or
	         // level-50 unit row, so only workers with allowances in both ranges are listed. Each
	         // result row is one worker and one code, with the amounts summed.
	         PreparedStatement stmt = con.prepareStatement(strsql);
	         stmt.setString(1, w_poduzece);
	         // Ranges are bound as strings, and BETWEEN is inclusive, so a code range of 10 to 20
	         // includes both 10 and 20.
	         stmt.setString(2, wsifnakod);
	         stmt.setString(3, wsifnakdo);
	         stmt.setString(4, wbrobradod);
	         stmt.setString(5, wbrobraddo);
	         ResultSet rs = stmt.executeQuery();

	         int w_sifrad = 0;
	         String w_prezime ="";
	         String w_ime = "";
	         int w_sifnak = 0;
	         // Starts at 0, so the first row opens a code group unless its code is 0.
	         int old_sifnak = 0;
	         double w_nakizn = 0;
	         String w_naznak = "";
	         String old_naznak = "";
	         int w_vlasnik = 0;

	         // Grouping separators and decimal mark follow the default locale; for example, 1234.5
	         // prints as 1,234.50 in an English locale.
	         DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	         // The first page header is printed once before any row; later headers come only from
	         // page breaks.
	         PageHead(args);

	         Cell cell = null;
	         Table datatable = null;
	         // Starts at 0, so with unit grouping the first row always counts as a unit change
	         // unless its vlasnik is 0.
	         int old_vlasnik = 0;
	         // This local hides the field of the same name; the field is the one PageHead uses to
	         // decide the title offset.
	         boolean prvi_prolaz = true;

	         while ( rs.next() ) {

	        	 // These helpers read by column alias, which is why the query renames the code,
	        	 // sum and name columns with as.
	        	 w_sifrad     = Fun.myGetInt(rs,      "sifrad");
	        	 w_prezime    = Fun.myGetString(rs,   "prezime");
	        	 w_ime        = Fun.myGetString(rs,      "ime");
	        	 w_sifnak     = Fun.myGetInt(rs,      "sifnak");
	        	 w_nakizn     = Fun.myGetDouble(rs,   "nakizn");
	        	 w_naznak     = Fun.myGetString(rs,   "naznak");
	        	 w_vlasnik    = Fun.myGetInt(rs,      "vlasnik");

	        	 // On a unit change, the previous code's subtotal is closed, a new page is started
	        	 // and both headers are forced, so each unit starts on a fresh page.
	        	 if (woj.compareTo("1") == 0 && (w_vlasnik != old_vlasnik) ) {

	        		 // For the first unit only the unit header is printed here; old_sifnak is left
	        		 // unchanged, so the per-code block below prints the code header without a
	        		 // subtotal or page break.
	        		 if (prvi_prolaz) {

			                 prvi_prolaz = false;

			                 ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);

			                 old_vlasnik = w_vlasnik;

	        		 } else {

	        			 ispis_kraja_sifnak(old_naznak,args);

	 	                 document.newPage();

	 	                 PageHead(args);

	 	                 // da bi napisao zaglavlje za šifnak jer se ne bi ponovilo
	 	                 prvi_prolaz2    = true;

	 	                 ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);

	 	                 // The code header is printed here directly; because old_sifnak is updated
	 	                 // just after, the per-code block below sees no change for this row and
	 	                 // only counts it.
	 	                 ispisi_zaglavlje_rmje(w_naznak,args);

				         old_naznak = w_naznak;

				         old_sifnak = w_sifnak;

				         brojac_sifnak = 0;

				         old_vlasnik = w_vlasnik;

				         s_nakizn = 0;

			         } // da/ne
	        	 } // za različite vlasnike

	        	 if (po_zanima) {

	        		 // A new allowance code closes the previous subtotal (except for the very
	        		 // first group) and resets the row counter and subtotal. ispisi_zaglavlje_rmje
	        		 // breaks the page for each code after the first.
	        		 if (w_sifnak != old_sifnak) {

	        			 if (prvi_prolaz1) {
	        				 //ovo je prvi
			    			 prvi_prolaz1 = false;
			    		 } else {
			    			 ispis_kraja_sifnak(old_naznak,args);
			    		 }
	        			 ispisi_zaglavlje_rmje(w_naznak,args);

	        			 old_naznak = w_naznak;

				    	 old_sifnak = w_sifnak;

				    	 brojac_sifnak = 0;

				    	 s_nakizn = 0;

	        		 } else {

	        			 // Refreshes the group name from the current row; within one code the
	        			 // joined name is the same.
	        			 old_naznak = Fun.myGetString(rs,   "naznak");

	        		 }

	        		 // The row number restarts at 1 in each code group; the grand total t_nakizn
	        		 // is never reset.
	        		 brojac_sifnak++;

	        		 s_nakizn = s_nakizn + w_nakizn;

	        		 t_nakizn = t_nakizn + w_nakizn;

	        	 }

	        	 // setOffset(0) removes the gap above each one-row table, so consecutive rows read
	        	 // as one list.
	        	 datatable = getTable();

		         datatable.setOffset(0);

		         cell = new Cell(new Phrase(brojac_sifnak + "", cour08) );
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		         datatable.addCell(cell);

		         cell = new Cell(new Phrase(w_sifrad + "", cour08) );
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		         datatable.addCell(cell);

		         cell = new Cell(new Phrase(w_prezime.trim(), cour08) );
			     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

		         datatable.addCell(cell);

		         cell = new Cell(new Phrase(w_ime.trim(), cour08) );
			     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

		         datatable.addCell(cell);

		         // The amount is this worker's sum for the code from the query's sum(), not a
		         // single allowance row.
		         cell = new Cell(new Phrase(fiznos.format(w_nakizn), cour08) );
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		         datatable.addCell(cell);

		         // Each row is its own table, so the page-fit check works per row. The 15 is a
		         // margin passed to fitsPage, and a fresh page header is drawn before the row.
		         if (!writer.fitsPage(datatable, 15)) {

		   			document.newPage();

		   			PageHead(args);

		   		 }

		   		 document.add(datatable);

	         } // while

	         // Called even when there are no rows, so an empty report still shows one subtotal
	         // line with a blank name and 0,00 before the grand total.
	         ispis_kraja_sifnak(old_naznak,args);

	         // The grand total follows the last subtotal; with unit grouping it spans all units.
	         ispis_ukupno(args);

	         rs.close();

	         stmt.close();

		 } catch (Exception e) {

			 e.printStackTrace();
			 // Rethrown so that main's catch skips document.close and the viewer.
			 throw new RuntimeException(e);
		 }

	}

	/**
	 * Five columns: row number, code, surname, first name, amount. Widths are relative:
	 * 6+9+30+25+30 = 100 parts over 105% of the usable width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(5);

        datatable.setPadding(0.0F); // propisuje i margine

        datatable.setSpacing(2.5F);

        float[] headerwidths =  { 6.0F ,9.0F , 30.0F, 25.0F, 30.0F};

        datatable.setWidths(headerwidths);

        datatable.setWidth(105);

        // Auto-fill pads missing cells, so a row with fewer than five cells is still completed.
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);

        // No borders by default; header cells set their own bottom border.
        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }

	/**
	 * Three-column layout for group headers and totals, with relative widths 15:55:30.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

        Table datatable = new Table(3);

        datatable.setPadding(0.0F); // propisuje i margine

        datatable.setSpacing(2.5F);

        // The last column takes 30 of 100 parts here and in getTable, so subtotals and the grand
        // total line up under the amount column.
        float[] headerwidths = { 15, 55, 30};

        datatable.setWidths(headerwidths);

        datatable.setWidth(105);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);

        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }

	/**
	 * Title table offset by the configured logoOfset, so the first title clears the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);

        datatable.setPadding(1.0F); // propisuje i margine

        datatable.setSpacing(0.0F);

        // Every new title table starts with the logo offset; PageHead overrides it for everything
        // but the first title.
        datatable.setOffset( F_logoOfset);

        float[] headerwidths = { 100 };

        datatable.setWidths(headerwidths);

        datatable.setWidth(100);

        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0);

        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }

	/**
	 * Prints the title, the filter caption, the code range and the column headers. It is called at
	 * the start and after every page break.
	 */
	private void PageHead(String[] args) {

		 try {

			 // The font is rebuilt from fontpath on each call; if this fails, the whole header is
			 // skipped apart from the printed stack trace.
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			 Font cour08b = new Font(wtimes, 8, Font.BOLD);

			 Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			 Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			 Table tablenaslov =  getTableNaslov();

			 // Only the first header keeps the logo offset; later pages pull the title up by 50
			 // since there is no logo. wskok is always "0" here.
			 if (prvi_prolaz || wskok.equals("1")) {

		  		 // Clearing the field here means only the very first call keeps the logo offset,
		  		 // whichever caller makes it.
		  		 prvi_prolaz = false;

		  	 } else {

		  		tablenaslov.setOffset(-50);

		  	 }

			 Cell cellnaslov = new Cell(new Phrase(naslov, cour_naslov_b) );

	         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

	         tablenaslov.addCell(cellnaslov);

	         document.add(tablenaslov);

			 tablenaslov =  getTableNaslov();

			 // args[8] still holds the raw filter code and not the SQL fragment, because Report0
			 // changed only its local copy.
			 String w_filter  = args[8];

	         String w_sort = args[9];

			 // For a filter other than 1-3 no caption is set, so the title cell, already added, is
			 // added again.
			 if (w_filter.compareTo("1") == 0) {

				 cellnaslov = new Cell(new Phrase("Svi radnici ", cour10) );

		  	 }

		  	 if (w_filter.compareTo("2") == 0) {

		  		 cellnaslov = new Cell(new Phrase("Samo aktivni ", cour10) );

		  	 }

		  	 if (w_filter.compareTo("3") == 0) {

		  		 cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour10) );

		  	 }

		  	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     tablenaslov.addCell(cellnaslov);

		     // The negative offset pulls the caption up under the title.
		     tablenaslov.setOffset(-8);

		     document.add(tablenaslov);

			 // filtri ispod naslova
			 if (w_sort.compareTo("1") == 0) {//po šifri

				 cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour10) );

		  	 } else {

		  		 cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10) );

		  	 }

			 // This overwrites the sort caption just built, so only the code range is printed.
			 cellnaslov = new Cell(new Phrase("Od vrste sati " + wsifnakod + " do " + wsifnakdo  , cour10));

			 tablenaslov =  getTableNaslov();

		     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     tablenaslov.addCell(cellnaslov);

		     tablenaslov.setOffset(-8);

		     document.add(tablenaslov);

			 // The column header uses the five-column data layout so headings align with the rows;
			 // the name heading spans the surname and first-name columns.
			 Table zagtable1 = getTable();

		     zagtable1.setOffset(5);

		     Cell cellz = null;

		     cellz = new Cell(new Phrase("Red.", cour08b) );

		     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     cellz.setBorder(Rectangle.BOTTOM);

		     zagtable1.addCell(cellz);

		     cellz= new Cell(new Phrase("Šifra", cour08b) );

		     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     cellz.setBorder(Rectangle.BOTTOM);

		     zagtable1.addCell(cellz);

		     cellz= new Cell(new Phrase("Prezime i ime ", cour08b) );

		     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     cellz.setBorder(Rectangle.BOTTOM);

		     cellz.setColspan(2);

		     zagtable1.addCell(cellz);

		     cellz= new Cell(new Phrase(stupac, cour08b) );

		     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		     cellz.setBorder(Rectangle.BOTTOM);

		     zagtable1.addCell(cellz);

		     document.add(zagtable1);

		 } catch (Exception e) {
		        e.printStackTrace();
		 }

	}

	/**
	 * Prints the unit heading for w_vlasnik as one full-width cell, first starting a new page with
	 * a fresh header when the heading would not fit.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args) {

		 try {

			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		     Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			 Table zagtable1 = getTable();

		     zagtable1.setOffset(6);

		     Cell cellz = null;

		     // The unit name is read with a separate query; if that fails the name is blank and
		     // only the number is shown.
		     cellz  = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik  + " " +  citaj_vlasnika(w_vlasnik), cour10) );

		     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     cellz.setColspan(5);

		     zagtable1.addCell(cellz);

		     if (!writer.fitsPage(zagtable1, 15)) {

		   		document.newPage();

		   		PageHead(args);

		   	 }

		     document.add(zagtable1);

		 } catch (Exception e) {
		        e.printStackTrace();
		 }
	}

	/**
	 * Prints the heading for one allowance code; prvi_prolaz2 decides whether it first starts a
	 * new page.
	 */
	private void ispisi_zaglavlje_rmje(String w_naznak ,String[] args) {

		 try {

		 	 // The first code header stays on the current page; every later one starts a new page.
		 	 if (prvi_prolaz2) {

		     	prvi_prolaz2 = false;

		     } else {

		    	 document.newPage();

		    	 PageHead(args);

		     }

			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		     Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			 Table zagtable2 = getTable1();

		     zagtable2.setOffset(0);

		     Cell celz2 = null;

		     celz2 = new Cell(new Phrase("Za vrstu sati : ", cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     celz2.setBorder(Rectangle.BOTTOM);

		     zagtable2.addCell(celz2);

		     celz2 = new Cell(new Phrase(w_naznak.trim(), cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     celz2.setBorder(Rectangle.BOTTOM);

		     zagtable2.addCell(celz2);

		     celz2 = new Cell(new Phrase("", cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     celz2.setBorder(Rectangle.BOTTOM);

		     zagtable2.addCell(celz2);

		     // The fit check comes after the optional page break, so a heading just moved to a new
		     // page is not normally broken again.
		     if (!writer.fitsPage(zagtable2, 15)) {

		   		document.newPage();

		   		PageHead(args);

		   	 }

		     document.add(zagtable2);

		 } catch (Exception e) {

			 e.printStackTrace();
		 }

	}

	/**
	 * Prints the subtotal s_nakizn for the group just closed. It must run before s_nakizn is reset
	 * for the next group.
	 */
	private void ispis_kraja_sifnak(String old_naznak,String[] args) {

		 try {

			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			 DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			 Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			 Table zagtable2 = getTable1();

		     zagtable2.setOffset(0);

		     Cell celz2 = null;

		     celz2 = new Cell(new Phrase("Ukupno za : ", cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     zagtable2.addCell(celz2);

		     // old_naznak is the name of the group being closed, because the caller has not yet
		     // switched it to the new code.
		     celz2 = new Cell(new Phrase(old_naznak.trim(), cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     zagtable2.addCell(celz2);

		     celz2 = new Cell(new Phrase(fiznos.format(s_nakizn), cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		     zagtable2.addCell(celz2);

		     if (!writer.fitsPage(zagtable2, 15)) {

		   		document.newPage();

		   		PageHead(args);

		   	 }

		     document.add(zagtable2);

		 } catch (Exception e) {

			 e.printStackTrace();
		 }

	}

	/**
	 * Prints the grand total t_nakizn accumulated over all rows and units.
	 */
	private void ispis_ukupno(String[] args) {

		 try {

			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			 DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		     Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			 Table zagtable2 = getTable1();

		     zagtable2.setOffset(0);

		     Cell celz2 = null;

		     celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);

		     zagtable2.addCell(celz2);

		     celz2 = new Cell(new Phrase("", cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);

		     zagtable2.addCell(celz2);

		     celz2 = new Cell(new Phrase(fiznos.format(t_nakizn), cour08));

		     celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);

		     zagtable2.addCell(celz2);

		     if (!writer.fitsPage(zagtable2, 15)) {

		   		document.newPage();

		   		PageHead(args);

		   	 }

		     document.add(zagtable2);

		 } catch (Exception e) {

			 e.printStackTrace();
		 }

	}

	/**
	 * Looks up the level-40 unit name for the owner code; it returns "" when no row matches or the
	 * query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {

		 String w_nazorgj = "";

		 try {

			 // Unit names for the headings come from level 40, while the report rows join level-50
			 // units; vlasnik links the two.
			 String sql =  "select nazorgj  from torgjed  where poduzece = ?" +
			               " and   nivoorg = 40 " +
			               " and   siforgj =  ?";

			 PreparedStatement stmt_read = con.prepareStatement(sql);

			 stmt_read.setString(1, w_poduzece.trim());

			 stmt_read.setInt(2, w_vlasnik);

			 ResultSet rs = stmt_read.executeQuery();

			 if (rs.next()) {

	   			// Read by column index because the query selects only nazorgj.
	   			w_nazorgj = Fun.myGetString(rs, 1);

	   		 }

	         rs.close();

	         stmt_read.close();

		 } catch (Exception sqle) {

			 sqle.printStackTrace();

			 System.out.println(sqle.getMessage());
		 }

		 return w_nazorgj;
	}

}

/*
 * Builds a landscape A4 PDF that lists asset records grouped by the rj code, with per-row purchase
 * value, correction and book value, a subtotal after each rj group and a grand total at the end.
 * main reads positional arguments and XML settings, creates a temporary output file and opens the
 * shared document and writer, then calls Report0, which opens the database connection, runs one
 * grouped query and walks its rows. PageHead, ispis_kraja_oj and ispis_kraja all add to the same
 * document and share the connection and filter fields that Report0 fills. After Report0 returns,
 * main closes the document and the connection and passes the file path to Fun.run.
 */
package hr.obradex.os.os20p01;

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

import hr.obradex.util.BMException;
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

public class Os20p03_1 {
	/**
	 * Shared by every method. main assigns it before Report0 runs, so the helper methods always
	 * add to the document that is currently open.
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

	public String logoFile = "";

	public String logoX = "";

	public String logoY = "";

	public String logoposX = "";

	public String logoposY = "";

	public String logoposXr = "";

	public String logoposYr = "";

	public String logoOfset = "";

	public String fontpath = "";

	public float F_logoOfset = 0;

	public Connection con;

	public String naziv_liste = ("Lista OS_a ");

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	/**
	 * True until the first PageHead call, which keeps the configured title offset. Later calls
	 * switch to a fixed negative offset.
	 */
	private boolean prvi_prolaz = true;

	/**
	 * Marks the first row of the report, so that the first rj value seen starts a group without
	 * printing a subtotal for an earlier one.
	 */
	private boolean prvi_prolaz1 = true;

	private String wskok = "0";

	private String wsifosaod = "0";

	private String wsifosado = "0";

	private String wsifojod = "0";

	private String wsifojdo = "0";

	/**
	 * Counts rows in the current rj group. It is reset at each rj change, and the row number
	 * printed in the report comes from the local brojac.
	 */
	private int brojac_osa = 0;
	int  w_godobr = 0;
	int  w_mjeobr = 0;

	/**
	 * Reads only args 0 to 6 here. Report0 reads the same slots again and also needs args 7 to 12,
	 * so the caller must pass at least 13 values.
	 */
	public void main(String[] args) throws BMException {
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
		// ini parametri
		try{ IniXml.IniXml();
		} catch (Exception ep)  { ep.printStackTrace(); }
		// punjenje vrijednosti parametara dohvatom iz XML fajla
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A").toString();
		// A key missing from the settings yields the literal "N/A", so later file, driver and font
		// steps fail on that text rather than on null.
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A").toString();
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A").toString();
		this.dbDriver = IniXml.opcije.get("dbDriver","N/A").toString();
		this.dbUrl = IniXml.opcije.get("dbUrl","N/A").toString();
		this.dbUser = IniXml.opcije.get("dbUser","N/A").toString();
		this.dbPassword = IniXml.opcije.get("dbPassword","N/A").toString();
		// konstrukcija generiranog naziva izlazne datoteke
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";
		File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(this.naziv_liste);
		try {
			// Makes a unique file in pdfDirectory whose name starts with naziv_liste and ends in
			// .pdf. If this fails, sNameOfPdf keeps the plain directory + name + ".pdf" path built
			// above.
			pdffile1 = java.io.File.createTempFile(this.naziv_liste, ".pdf", pdffile3);
			this.sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// kraj - konstrukcija generiranog naziva izlazne datoteke
		this.logoFile      = IniXml.opcije.get("logoFile"     ,"N/A").toString();
		this.logoX         = IniXml.opcije.get("logoX"        ,"N/A").toString();
		this.logoY         = IniXml.opcije.get("logoY"        ,"N/A").toString();
		this.logoposX      = IniXml.opcije.get("logoposX"     ,"N/A").toString();
		this.logoposY      = IniXml.opcije.get("logoposY"     ,"N/A").toString();
		this.logoposXr     = IniXml.opcije.get("logoposXr"    ,"N/A").toString();
		this.logoposYr     = IniXml.opcije.get("logoposYr"    ,"N/A").toString();
		this.logoOfset     = IniXml.opcije.get("logoOfset"    ,"N/A").toString();
		this.fontpath      = IniXml.opcije.get("fontpath"    ,"N/A").toString();

		// Runs outside the try, so a missing or non-numeric logoOfset throws NumberFormatException
		// before the document is created.
		this.F_logoOfset = Float.parseFloat(this.logoOfset);

		try{

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			this.document = new Document( PageSize.A4.rotate(), 26, 26, 25, 25);

		    this.writer = PdfWriter.getInstance(this.document,new FileOutputStream(this.sNameOfPdf));

		    // paging
		    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		    // The page-event handler must be registered before open() so it is active from the
		    // first page.
		    this.writer.setPageEvent(events);

			this.document.addAuthor("Example Soft d.o.o.");
			this.document.addCreator("Os.java ver. 1.00");
			this.document.addSubject( "Lista OS_a ");

			this.document.open();
			// Report0 needs the open document and the writer, because it draws straight onto the
			// writer's content and adds tables.
			Report0(args);
			this.document.close();

			// The connection is opened in Report0 but closed here, once the document has been
			// closed.
			try{ con.close();
			} catch (Exception sqle)  {sqle.printStackTrace();
									   System.out.println(sqle.getMessage()); }

            String[] ppp = {this.sNameOfPdf};
            Fun.run(ppp);
           

		} catch(BMException e) {
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			throw new BMException(e);
		} catch (Exception e)   {
		    e.printStackTrace();
		    throw new BMException(e);
	    }
	}

	/**
	 * Filter and sort values come from args 7 to 12. Any failure, including a missing argument or
	 * a null connection, is rethrown as BMException, which main's handler then uses to remove the
	 * partial file.
	 */
	private void Report0(String[] args) throws BMException {
		try {

			this.w_poduzece = args[0];
			this.w_nivo = args[1];
			this.w_skladiste = args[2];
			this.w_trgovina = args[3];
			this.w_godina = args[4];
			this.w_status = args[5];
			this.w_operater = args[6];

			String w_sort = args[7];
			this.wsifosaod = args[8];
			this.wsifosado = args[9];
			String w_uvjet_1 = args[10];
			this.wsifojod = args[11];
			this.wsifojdo = args[12];

			String w_order_by = "";
			String w_uvjet = "";

			// Only "1" sorts by sifosa within each rj. Any other value, including an empty one,
			// sorts by nazosa.
			if (w_sort.compareTo("1")==0) {
				w_order_by = " t1.sifosa  " ;
			} else {
				w_order_by = " t1.nazosa " ;
			}

			// "1" adds no filter, "2" keeps vrpro below 2 and "3" keeps vrpro above 1. Any other
			// value leaves w_uvjet empty, which is the same as "1".
			if (w_uvjet_1.compareTo("1") == 0) {
				w_uvjet = "  " ;
			}
			if (w_uvjet_1.compareTo("2") == 0) {
				w_uvjet = " and t1.vrpro < 2 " ;
			}
			if (w_uvjet_1.compareTo("3") == 0) {
				w_uvjet = " and t1.vrpro > 1 " ;
			}

			String strsql     = "";

			// konekcija na bazu
			try {
				String databaseDriverName = this.dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If loading the driver or connecting fails, the error is only printed and con
				// stays null, so prepareStatement below throws and the error reaches the outer
				// catch.
				this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes,  8, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			// Fallback logo box and position. The fields are parsed one by one, so if logoX parses
			// but logoY does not, a keeps the parsed value while b, x and y keep these defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try{
				a = (Float.parseFloat(this.logoX));
				b = (Float.parseFloat(this.logoY));
				x = (Float.parseFloat(this.logoposX));
				y = (Float.parseFloat(this.logoposY));
			}catch (Exception e) { e.printStackTrace();
			}

			Image jpeg = Image.getInstance(this.logoFile);
			jpeg.scaleToFit(a, b);
			// Places the scaled logo at absolute coordinates on the current page, independent of
			// the table flow.
			cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x , y );

			Cell cell = null;
			Table datatable = null;

			// Each asset row is joined to its tstavka_os entries on poduzece, oj and sifosa. izamo
			// sums the entries converted with iznosi_old for the selected year, skipping those
			// with statsav 9, and rows come ordered by rj first so that groups appear together.
			strsql = "select t1.sifosa  "
					+ ",        t1.nazosa     "
					+ ",        t1.konto "
					+ ",       t1.rj "
					+ ",       t1.brkom "
					+ ",       to_char(t1.datnab ,'dd-MM-yyyy') as datnab_p"
					+ ",       iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, ?::numeric ) as iznosna, "
					+ "       sum( iznosi_old( coalesce(t2.iznosam,0), coalesce(t2.ggamo,0)::numeric, ?::numeric ) ) as izamo "
					+ "  from tosa t1 left join tstavka_os t2 on"
					+ "                    t1.poduzece = t2.poduzece"
					+ "          and t1.oj = t2.oj"
					+ "          and t1.sifosa = t2.sifosa"
					+ " where t1.poduzece  = ?::numeric"
					+ "       and  t1.oj = ?::numeric"
					+ "       and coalesce(t2.statsav,0) <>9"
					+ "       and t1.sifosa between ?::numeric and ?::numeric"
					+ "       and t1.rj  between ?::numeric and ?::numeric"
					+ w_uvjet
					+ "       group by 1,2,3,4,5,6,7 "
					+ "       order by  rj ,"
					+ w_order_by;

			// A scroll-insensitive result set is needed because the code reads one row to test for
			// data and then calls beforeFirst to start over.
			PreparedStatement stmt = this.con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Slots 1 and 2 pass the year to both iznosi_old calls, slot 3 is the company and slot
			// 4 binds w_trgovina to oj. Slots 5 to 8 are the sifosa and rj ranges.
			stmt.setString(1, this.w_godina);
			stmt.setString(2, this.w_godina);
			stmt.setString(3, this.w_poduzece);
			stmt.setString(4, this.w_trgovina);
			stmt.setString(5, this.wsifosaod);
			stmt.setString(6, this.wsifosado);
			stmt.setString(7, this.wsifojod);
			stmt.setString(8, this.wsifojdo);
			ResultSet rs = stmt.executeQuery();
			// An empty result raises a BMException, which main turns into deleting the partial
			// PDF.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			int    w_sifosa =0;
			String w_nazosa ="";
			String w_konto ="";
			int    w_rj =0;
			int    old_rj =0;
			int    w_brkom =0;
			String w_datnab_p ="";
			double w_iznosna =0;
			double w_iznosam =0;
			double t_nabavna = 0;
			double t_ispravak = 0;
			double t_knjigo = 0;
			double s_nabavna = 0;
			double s_ispravak = 0;
			double s_knjigo = 0;

			// redni broj
			int brojac = 0;

		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The first page header goes out before any row, so the first PageHead call is the one
			// that gets the configured title offset.
			PageHead();

			rs.beforeFirst();
			while (rs.next()) {
				w_sifosa = Fun.myGetInt(rs,"sifosa");
				w_nazosa = Fun.myGetString(rs,"nazosa");
				w_konto = Fun.myGetString(rs, "konto");
				w_rj = Fun.myGetInt(rs, "rj");
				w_brkom = Fun.myGetInt(rs, "brkom");
				w_datnab_p = Fun.myGetString(rs, "datnab_p");
				w_iznosna = Fun.myGetDouble(rs, "iznosna");
				w_iznosam = Fun.myGetDouble(rs, "izamo");

				brojac++;
				// This is the control break. When rj changes after the first row, the finished
				// group's subtotal is printed and a new page with a header starts. For example,
				// rows with rj 5, 5, 7 print the subtotal for 5 before the first 7 row.
				if (w_rj != old_rj) {
					if (this.prvi_prolaz1) {
						this.prvi_prolaz1 = false;
						old_rj = w_rj;
					} else {
						// Book value is recomputed as purchase value minus correction before
						// printing, which gives the same result as the running knjigo sum.
						t_knjigo = t_nabavna - t_ispravak;
						ispis_kraja_oj(old_rj,t_nabavna, t_ispravak, t_knjigo);
						this.document.newPage();
						PageHead();
					}

					old_rj     = w_rj;
					this.brojac_osa = 0;
					t_nabavna = 0;
					t_ispravak = 0;
					t_knjigo = 0;
				}
				this.brojac_osa++;

				// Each amount is multiplied by the piece count. For example, iznosna 1000, izamo
				// 400 and brkom 3 add 3000 to purchase value, 1200 to correction and 1800 to book
				// value.
				t_nabavna = t_nabavna + (w_iznosna  *  w_brkom);
				t_ispravak = t_ispravak  +  (w_iznosam  *  w_brkom);
				t_knjigo = t_knjigo  +  ((w_iznosna - w_iznosam)  *  w_brkom);

				// The s_ totals are never reset, so they build up across every group for the final
				// line.
				s_nabavna = s_nabavna + (w_iznosna  *  w_brkom);
				s_ispravak = s_ispravak  +  (w_iznosam  *  w_brkom);
				s_knjigo = s_knjigo  +  ((w_iznosna -  w_iznosam)  *  w_brkom);

				// A fresh ten-column table is built for each row so that each row can be checked
				// against the remaining page space before it is added.
				datatable = getTable();
				datatable.setOffset((float) -5.0);

				// brojac
				cell = new Cell(new Phrase(brojac+"",cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// rj
				cell = new Cell(new Phrase(w_rj+"",cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// konto
				cell = new Cell(new Phrase(w_konto.trim(),cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// sifosa
				cell = new Cell(new Phrase(w_sifosa+"",cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// nazivosa
				cell = new Cell(new Phrase(w_nazosa.trim(),cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// dat. nabavne
				cell = new Cell(new Phrase(w_datnab_p, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// nabavna vrijednost
				cell = new Cell(new Phrase(fiznos.format(w_iznosna * w_brkom), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// kom
				cell = new Cell(new Phrase(w_brkom+"",cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// is. vr.
				cell = new Cell(new Phrase(fiznos.format(w_iznosam * w_brkom), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// knjig. vr
				cell = new Cell(new Phrase(fiznos.format((w_iznosna - w_iznosam)*w_brkom), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row does not fit with a 15-point margin, a new page and header come
				// first, so no row is split across pages.
				if (!this.writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				w_iznosam = 0;
			}

			// kraj
			ispis_kraja_oj(old_rj,t_nabavna, t_ispravak, t_knjigo);
			ispis_kraja(s_nabavna, s_ispravak, s_knjigo);

			rs.close();
			stmt.close();

		} catch(BMException e) {
			throw new BMException(e);

		} catch (Exception e)   {
		    e.printStackTrace();
		    throw new BMException(e);
	    }
	}

	private Table getTable() throws DocumentException {
		Table datatable = new Table(10);
		// The ten widths add up to 100 and match the ten cells added per row. The total lines use
		// a six-column span plus four cells to fill the same ten.
		int headerwidths[] = { 4,4,6,6,29,8,13,4,13,13};  // percentage

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws DocumentException {
		Table datatable = new Table(1);
		int headerwidths[] = { 100};  // percentage

		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The title's vertical offset comes from the logoOfset setting, which leaves room for the
		// logo on the first page.
		datatable.setOffset(this.F_logoOfset);

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes,  10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

// naslov.............................
			Table tablenaslov = getTableNaslov();
			// Only the first page keeps the configured offset, unless wskok is "1". Every later
			// header pulls the title up by 50 points.
			if (this.prvi_prolaz || this.wskok.equals("1") ) {
				this.prvi_prolaz = false;
			} else {
				tablenaslov.setOffset((float) -50.0);
			}

			Cell cellnaslov = new Cell(new Phrase("LISTA OSA",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Od OSA: " + this.wsifosaod
        									  + "  do OSA: " + this.wsifosado,cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Od RJ: " + this.wsifojod
											  + "  do RJ: " + this.wsifojdo,cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
// ..................................

			Table zagtable2 = getTable();
			zagtable2.setOffset((float) 11.0);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase("RBR.",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Each header cell has only a top and bottom border, which draws ruled lines above and
			// below the column titles.
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" RJ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("KONTO",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("ŠIFRA",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("NAZIV OSA",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("DATUM",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("NABAVNA\nVRIJEDNOST",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("KOM",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("ISPRAVAK\nVRIJEDNOSTI",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("KNJIG.\nVRIJEDNOST",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			document.add(zagtable2);

		} catch (Exception e)   {
		    e.printStackTrace();
	    }
	}

	/**
	 * Adds the subtotal line for one rj group, with the group's name read from the database. Like
	 * row tables, it moves to a new page with a header if it would not fit.
	 */
	private void ispis_kraja_oj(int old_rj,double s_nabavna, double s_ispravak, double s_knjigo) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
  		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes,  10, Font.NORMAL);

    		Table zagtable2 = getTable();
    		zagtable2.setOffset((float) 0.0);
			Cell celz2 = null;

			// The label spans the first six columns, so the three amounts line up under the
			// purchase-value, correction and book-value columns, with an empty cell under the
			// piece count.
			celz2 = new Cell(new Phrase("UKUPNO ZA RJ  : "+ old_rj + " " + citaj_vlasnika(old_rj),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_nabavna),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

    		celz2 = new Cell(new Phrase(fiznos.format(s_ispravak),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

    		celz2 = new Cell(new Phrase(fiznos.format(s_knjigo),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			if (!this.writer.fitsPage(zagtable2, 15)) {
				this.document.newPage();
				PageHead();
			}
			this.document.add(zagtable2);

		} catch (Exception e)   {
		    e.printStackTrace();
	    }
	}

	/**
	 * Adds the grand total line using the same column layout as the group subtotal.
	 */
	private void ispis_kraja(double s_nabavna, double s_ispravak, double s_knjigo) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
  		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes,  10, Font.NORMAL);
    		Table zagtable2 = getTable();
    		zagtable2.setOffset((float) 0.0);
			Cell celz2 = null;
			int unos_god = Fun.Str2Int(this.w_godina);
			String pom_tec = "kn";
			// Years at or above this threshold label the total with the euro sign, and earlier
			// years with "kn". A year that Str2Int cannot read is handled in whatever way that
			// method handles bad input.
			if (unos_god >= 2023) {
				pom_tec = "€";
			}
			celz2 = new Cell(new Phrase("UKUPNO " + pom_tec + " : ",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_nabavna),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

    		celz2 = new Cell(new Phrase(fiznos.format(s_ispravak),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

    		celz2 = new Cell(new Phrase(fiznos.format(s_knjigo),cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			if (!this.writer.fitsPage(zagtable2, 15)) {
				this.document.newPage();
				PageHead();
			}
			this.document.add(zagtable2);

		} catch (Exception e)   {
		    e.printStackTrace();
	    }
	}

	/**
	 * Returns the nazorgj of the level-40 unit whose siforgj equals the given rj within the
	 * current company. It returns an empty string if there is no match or the query fails.
	 */
	private String citaj_vlasnika(int old_rj) {
		String w_nazorgj = "";
		try {

			String sql = "select nazorgj "
					+ " from torgjed "
					+ " where poduzece = ?::numeric"
					+ " and   nivoorg = 40 "
					+ " and   siforgj =  "+ old_rj ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used if several match.
			if (rs.next()){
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

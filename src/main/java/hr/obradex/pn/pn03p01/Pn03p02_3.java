/*
 * Builds an A4 PDF recap of travel orders for one company, date range and employee-code range,
 * then passes the file path to Fun.run. The constructor reads configuration from IniXml and eleven
 * positional arguments, opens the database connection and the PDF writer, and calls Report0
 * between document.open and document.close. Report0 runs a grouped summary query to build running
 * totals. It then has RekapitulacijaRadnik run a per-order query and write one bordered row per
 * order, and lets Sveukupno write the grand total row. All methods share the open Document,
 * PdfWriter, Connection and the filter and total fields, and PageHead is called again whenever a
 * row would not fit, so each new page starts with the logo, title and column header.
 */
package hr.obradex.pn.pn03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Pn03p02_3 {

	/**
	 * Created and opened in the constructor and used by every writing method; the writer is also
	 * needed for fitsPage checks and for the logo drawn on the direct content.
	 */
	Document document = null;
	PdfWriter writer;

	// parametri iz text datoteke //
    String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus the list name, but is replaced by the canonical path of a unique
     * temp file when that file can be created.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String fontpath = "";
    String fontpathb = "";
    String stdateFormat = "dd.MM.yyyy";
    /**
     * The default holds only until the constructor reads the configured dateFormat; it is used to
     * parse the from and to date arguments.
     */
    String dateFormat = "dd/MM/yyyy";

    Connection con;
    /**
     * Used both as the temp file prefix and, with ".pdf", as the fallback output name.
     */
    String naziv_liste = "RekapPN_";

    /**
     * Raw filter values taken from args[0] to args[10]; they stay strings and are trimmed and
     * parsed only when bound to the SQL parameters, so a non-numeric code fails there.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_oddatuma = "";
    String w_dodatuma = "";
    /**
     * Parsed bounds of the period; the upper one is set to 23:59 of the end day so orders dated
     * during that day are included.
     */
    Date d_oddatuma = null;
    Date d_dodatuma = null;
    String w_sifradod = "0";
    String w_sifraddo = "999999";

	/**
	 * Values of the current summary row; old_sifrad, ime and prezime are first set from the first
	 * result row before the cursor is rewound.
	 */
	int old_sifrad = 0;
	int sifrad= 0;
	String ime = "";
	String prezime = "";
	String reg = "";
	String marka = "";
	int kilometara = 0;
	double iznoskm = 0.0;
	double dnevnice = 0.0;
	double troskovi = 0.0;
	
	/**
	 * Counts summary rows in Report0; it is still 0 while RekapitulacijaRadnik runs, so the name
	 * column is filled on every order row.
	 */
	int rbr = 0;

	/**
	 * Per-employee totals added up in Report0's loop and printed by UkupnoRadnik.
	 */
	int r_kilometara = 0;
	double r_iznoskm = 0.0;
	double r_dnevnice = 0.0;
	double r_troskovi = 0.0;

	/**
	 * Grand totals over all summary rows, printed by Sveukupno.
	 */
	int uk_kilometara = 0;
	double uk_iznoskm = 0.0;
	double uk_dnevnice = 0.0;
	double uk_troskovi = 0.0;

	Tlogo logo;

	/**
	 * Row background colours copied from FunColor in Report0 after the company palette is loaded.
	 */
	Color colorC2;
	Color colorD2;
	Color colorC3;
	Color colorD3;
	Color csve;
	Color xc;
	/**
	 * Taken after FunColor.Init_Color(1) and before the company palette is loaded, so order rows
	 * use that first palette's border colour.
	 */
	Color border_color;

	/**
	 * Expects at least eleven arguments in fixed order: company, level, warehouse, shop, year,
	 * status, operator, from date, to date, employee code from, employee code to; fewer throw an
	 * index exception before any PDF work starts.
	 */
	public Pn03p02_3(String[] args) throws BMException {

		try {
			// A failed config load is only printed; the get calls below then fall back to their
			// defaults, mostly "undef".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"undef");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "undef");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "undef");
		dbUser = (String) IniXml.opcije.get("dbUser", "undef");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "undef");
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_oddatuma = args[7];
		w_dodatuma = args[8];
		w_sifradod = args[9];
		w_sifraddo = args[10];

		// Both dates must match dateFormat; the end date gets " 23:59" and the pattern gets "
		// HH:mm" so the bound lands at the end of that day.
		d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
		d_dodatuma = Fun.Str2Date(w_dodatuma + " 23:59", dateFormat + " HH:mm");

		FunColor.Init_Color(1); // nije bitno koja se boja ucitava, koristi se
		// samo border_color
		border_color = FunColor.Color_Border;
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated runs do not
			// overwrite each other's PDF; on failure the default name built above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		fontpath = (String) IniXml.opcije.get("fontpath", "undef");
		fontpathb = (String) IniXml.opcije.get("fontpathb", "undef");

		try {

			con = IniXml.getConnection();

			// The logo configuration is looked up by company and warehouse; without a valid one
			// the report stops with a message asking for it to be entered.
			logo = new Tlogo(con, w_poduzece, w_skladiste);
			if (!logo.isValid) {
				throw new BMException(
						"U matičnima unesi konfiguraciju loga za OJ="
								+ w_skladiste + " !");
			}
			// Loads the company's palette, which PageHead and Report0 read from FunColor.
			FunColor.Init_Color(Integer.parseInt(w_poduzece));

			// A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("PN ver. 1.00");
			document.addSubject("Rekapitulacija putnih naloga");

			// Report0 must run between open and close; the file is handed to Fun.run only after
			// close has completed it.
			document.open();
			Report0();
			document.close();

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException ep) {
			// BMException messages go back to the caller, but any other exception is only printed
			// and the constructor returns normally without running Fun.run.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drives the whole body: summary query, first-row check, header, order rows, totals loop and
	 * grand total, in that order.
	 */
	private void Report0() throws BMException {

		 
			try {

				BaseFont wtimes = BaseFont.createFont(fontpath,
						BaseFont.CP1250, true);

				Font times10 = new Font(wtimes, 10, Font.NORMAL);
				

				DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
				DecimalFormat fkm = new DecimalFormat("###,###,###,##0");

				// Summary per employee and vehicle: each correlated subquery sums one order's
				// relations, allowances or costs, and the outer sum adds those over the group's
				// orders. Each product is rounded to 2 decimals before summing; costs are currency
				// amount times rate minus unrecognised amount times rate, each rounded separately.
				// The left joins keep orders whose employee or vehicle row is missing, with null
				// names.
				String sql = "select "
					     + "     t2.sifrad, "
					     + "     t3.ime, "
					     + "     t3.prezime, "
					     + "     t2.sifvoz, "
					     + "     t4.reg, "
					     + "     t4.marka, "
					     + "     sum((select sum(coalesce(t1.kilometara,0)) from p_trelacije t1 "
					     + "         where "
					     + "          t1.poduzece=t2.poduzece and "
					     + "           t1.godina=t2.godina and "
					     + "           t1.brojnaloga=t2.brojnaloga)) as kilometara, "
					     + "     sum((select sum(round( coalesce(t1.kilometara,0.00) * coalesce(t1.iznoskm,0.00), 2)) from p_trelacije t1 "
					     + "         where "
					     + "          t1.poduzece=t2.poduzece and "
					     + "           t1.godina=t2.godina and "
					     + "           t1.brojnaloga=t2.brojnaloga)) as iznoskm, "				
					     
					     + "    sum((select sum(round( coalesce(t5.dnevnica,0.00) * coalesce(t5.iznosdnev,0.00), 2)) from p_tdnevnice t5 "
					     + "         where "
					     + "          t5.poduzece=t2.poduzece and "
					     + "           t5.godina=t2.godina and "
					     + "           t5.brojnaloga=t2.brojnaloga)) as dnevnice, "
					     
					     + "    sum((select sum(round( coalesce(t6.iznosval,0.00) * coalesce(t6.tecaj,0.00), 2) - "
					     + "                     round( coalesce(t6.nepriznato,0.00) * coalesce(t6.tecaj,0.00), 2)) from p_ttroskovi t6 "
					     + "         where "
					     + "          t6.poduzece=t2.poduzece and "
					     + "           t6.godina=t2.godina and "
					     + "           t6.brojnaloga=t2.brojnaloga)) as troskovi "	
					     
					     + "from  p_tnalog t2 "
					     + "  left join "
					     + "       tradniko t3 on "
					     + "           t3.poduzece=t2.poduzece and "
					     + "           t3.sifrad=t2.sifrad  "			
					     + "  left join "
					     + "       tvozilo t4 on "
					     + "           t4.poduzece=t2.poduzece and "
					     + "           t4.sifvoz=t2.sifvoz "
					     + "  where  "
					     + "       t2.poduzece=? and t2.sifrad between ? and ?  "
					     + "   and t2.datnal >= ? "
					     + "   and t2.datnal <= ? "

					     + "group by 1,2,3,4,5,6  "
					     + "order by 1,4";

				// A scrollable result set is required because the first row is read and the cursor
				// is then moved back with beforeFirst.
				PreparedStatement stmt = con.prepareStatement(sql,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

				// Parameter order follows the placeholders: company, employee code from and to,
				// then the from date and the end-of-day timestamp; unlike the detail query, no
				// year filter is applied here.
				stmt.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
				stmt.setLong(2, Long.parseLong(this.w_sifradod.trim()));
				stmt.setLong(3, Long.parseLong(this.w_sifraddo.trim()));
				stmt.setDate(4, new java.sql.Date(this.d_oddatuma.getTime()));
				stmt.setTimestamp(5, new java.sql.Timestamp(this.d_dodatuma
						.getTime()));

				Fun.MyDebug("-www->" + stmt.toString());

				ResultSet rs = stmt.executeQuery();

				// An empty result ends the report with a "no data" message, which the constructor
				// passes on.
				if (!rs.next()) {
					throw new BMException(Fun
							.Convert("Nema podataka za listanje po zadanim uvjetima."));
				}
				
				this.old_sifrad = Fun.myGetInt(rs,"sifrad");
				this.ime = Fun.myGetString(rs,"ime").trim();
				this.prezime = Fun.myGetString(rs,"prezime").trim();
				rs.beforeFirst(); // da vrati pokazivac na pocetku !
				
				// Draws the first page's logo, title and column header before any data row.
				PageHead();
				
				Cell cell = null;
				Table datatable = null;

				float hdlead = 9f;
				
				rbr = 0;
				
				colorC2 = FunColor.Color_c_2;
				colorD2 = FunColor.Color_d_2;

				colorC3 = FunColor.Color_c_3;
				colorD3 = FunColor.Color_d_3;
				
				csve = FunColor.Color_b_3;

				// A non-null table is passed, so RekapitulacijaRadnik writes each order row to the
				// document itself. This detail query filters by company, year, date range and
				// the sifrad range used above.
				this.RekapitulacijaRadnik(getTableR(),sifrad);

				// Every summary row adds its four amounts to both the per-employee and the grand
				// totals; for example rows with 120 and 80 km give r_kilometara and uk_kilometara
				// of 200.
				while (rs.next()) {
					
					reg = Fun.myGetString(rs,"reg").trim(); 
					marka = Fun.myGetString(rs,"marka").trim();
					
					// suma po radniku
					
					kilometara = Fun.myGetInt(rs,"kilometara"); 
					iznoskm = Fun.myGetDouble(rs,"iznoskm");
					dnevnice = Fun.myGetDouble(rs,"dnevnice");
					troskovi = Fun.myGetDouble(rs,"troskovi");
					
					r_kilometara = r_kilometara + kilometara;
					r_iznoskm = r_iznoskm + iznoskm;
					r_dnevnice = r_dnevnice + dnevnice;
					r_troskovi = r_troskovi + troskovi;
					
					// ukupna suma
					
					uk_kilometara = uk_kilometara + kilometara;
					uk_iznoskm = uk_iznoskm + iznoskm;
					uk_dnevnice = uk_dnevnice + dnevnice;
					uk_troskovi = uk_troskovi + troskovi;

					rbr++;
					
				}

				// datatable is still null here, so Sveukupno builds its own six-column table.
				this.Sveukupno(datatable);

				rs.close();
				stmt.close();

			} catch (BMException ep) {
				throw new BMException(ep.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				// Any other failure is wrapped in a BMException carrying only the message, after
				// the stack trace is printed.
				throw new BMException(e.getMessage());
			}

	}

	/**
	 * Borderless two-column table, split 60 to 40, used by PageHead for the title block.
	 */
	private Table getTableH() throws BadElementException, DocumentException {
		Table datatable;
		datatable = new Table(2);
		datatable.setOffset((float) 0.0);
		datatable.setPadding((float) 1.0);
		datatable.setSpacing((float) 1.0);

		float[] headerwidths = { 60, 40 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six columns whose relative widths add up to 100, matching the column header in PageHead and
	 * the total rows built by UkupnoRadnik and Sveukupno.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;

		datatable = new Table(6);
		datatable.setOffset((float) -2.0);
		datatable.setPadding((float) 2.0);
		datatable.setSpacing((float) 0.0);

		float[] headerwidths = { 24, 28, 10, 14, 12, 12 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.LEFT | Rectangle.RIGHT
				| Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven borderless columns whose widths add up to 100, one per cell written for an order row
	 * in RekapitulacijaRadnik.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable;

		datatable = new Table(7);
		datatable.setOffset((float) -2.0);
		datatable.setPadding((float) 2.0);
		datatable.setSpacing((float) 0.0);

		float[] headerwidths = { 18, 6, 10, 15, 10, 10, 31 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Lists single orders in order of date and then order number. With a null ltable the rows are
	 * built but never written; with a non-null one each row is written as its own table. The
	 * sifrad argument is not read; the code range comes from the fields.
	 */
	private void RekapitulacijaRadnik(Table ltable, int sifrad) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, true);

			Font times10b = new Font(wtimes, 10, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
			DecimalFormat fkm = new DecimalFormat("###,###,###,##0");

			float hdlead = 9f;

			Table datatable = ltable;

			// Inner joins to the employee and place tables, so only orders that match both appear.
			// Per order, kilometres are summed and each relation's km times rate is rounded to 2
			// decimals before summing.
			String sql = "select   t1.brojnaloga , "
					     + " t1.datnal , "
					     + " t1.sifrad , "
					     + " t1.sifrad_dir , "
					     + " t1.zanima , "
					     + " t1.sifram , "
					     + " t1.sifmje, "
					     + " t1.svrha , "
					     + " t1.opis , "
					     + " t1.trajanje , "
					     + " t1.predujam , "
					     + " t1.sifpri , "
					     + " t1.sifvoz , "
					     + " t1.prefixkm , "
					     + " t1.pockm , "
					     + " t1.zavkm , "
					     + " t1.datpov , "
					     + " t1.datobr , "
					     + " t1.izvjestaj,  "
					     + " t2.ime , "
					     + " t2.prezime, "
					     + "  t3.nazmje, " 
					     + "    (select sum(coalesce(t9.kilometara,0)) from p_trelacije t9 "
					     + "         where "
					     + "          t9.poduzece=t1.poduzece and "
					     + "           t9.godina=t1.godina and "
					     + "           t9.brojnaloga=t1.brojnaloga) as kilometara, "
					     + "     (select sum(round( coalesce(t9.kilometara,0.00) * coalesce(t9.iznoskm,0.00), 2)) from p_trelacije t9 "
					     + "         where "
					     + "          t9.poduzece=t1.poduzece and "
					     + "           t9.godina=t1.godina and "
					     + "           t9.brojnaloga=t1.brojnaloga) as iznoskm "
					     + "  from p_tnalog t1, tradniko t2, tmjesto t3 "
					     + "  where   t1.poduzece = ? "
					     + "   and   t1.godina   = ? "
					     + "   and   t1.poduzece = t2.poduzece "
					     + "   and   t1.sifrad = t2.sifrad "
					     + "   and   t1.sifmje = t3.sifmje "
					     + "   and   t1.datnal >= ? "
					     + "   and   t1.datnal <= ? "
					     + "   and   t1.sifrad between ? and ? "
					     + " order by t1.datnal::date asc , t1.brojnaloga asc "; 

			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Parameter order: company, year, from date, end-of-day timestamp, then the employee
			// code range.
			stmt.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(this.w_godina.trim()));
			stmt.setDate(3, new java.sql.Date(this.d_oddatuma.getTime()));
			stmt.setTimestamp(4, new java.sql.Timestamp(this.d_dodatuma
					.getTime()));

			stmt.setLong(5, Long.parseLong(this.w_sifradod.trim()));
			stmt.setLong(6, Long.parseLong(this.w_sifraddo.trim()));

			Fun.MyDebug("-22->" + stmt.toString());

			ResultSet rs = stmt.executeQuery();

			System.out.println(sql);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			if (datatable==null) {
				datatable = getTableR();
				} 

			while (rs.next()) {

				this.ime = Fun.myGetString(rs,"ime").trim();
				this.prezime = Fun.myGetString(rs,"prezime").trim();

				// svaki red ide u novu tablicu
				datatable = getTableR();

				// ime i prezime
				Cell cell = new Cell(new Phrase(" ", times10b));
				// Shows the name only while rbr is 0, which holds for the whole call from Report0.
				cell = new Cell(new Phrase(rbr > 0 ? "" : (this.ime + " " + this.prezime)
						.trim(), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setColspan(1);
				datatable.addCell(cell);

				// broj naloga
				cell = new Cell(new Phrase(""+ Fun.myGetInt(rs,"brojnaloga"), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setColspan(1);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);
				
				// datum naloga (yyyy-MM-dd -> dd.MM.yyyy)
				String ddd = rs.getString("datnal");
				String dyear = ddd.substring(0, 4);
				String dmonth = ddd.substring(5, 7);
				String dday = ddd.substring(8, 10);

				cell = new Cell(new Phrase((dday + ".") + (dmonth + ".")
						+ dyear, times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setColspan(1);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);
				
				// mjesto
				cell = new Cell(new Phrase(Fun.myGetString(rs,"sifmje") + " - " + Fun.myGetString(rs,"nazmje"),
						times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);

				// kilometara
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"kilometara")), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);

				// iznos km
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,"iznoskm")), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(hdlead);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);
				
				// svrha
				cell = new Cell(new Phrase(Fun.myGetString(rs,"svrha"), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(hdlead);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.TOP | Rectangle.BOTTOM);
					cell.setBorderColor(this.border_color); 			
				datatable.addCell(cell);

				// Before each row is written it is checked against the remaining space with 12
				// points to spare; if it does not fit, a new page with a fresh header is started.
				if (ltable != null) {
					if (!writer.fitsPage(datatable, 12f)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}	
			}	
			}		

		catch (Exception e) {
			// Exceptions are printed and swallowed, so Report0 still goes on to the totals.
			e.printStackTrace();
		}
	}

	/**
	 * Builds a six-cell employee total row: the name spans two columns, followed by kilometres and
	 * three amounts from the r_ fields. With a null ltable it creates and writes its own table;
	 * otherwise it only fills the caller's table.
	 */
	private void UkupnoRadnik(Table ltable) {

		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, true);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
			DecimalFormat fkm = new DecimalFormat("###,###,###,##0");
			
			float hdlead = 9f;

			Table datatable = ltable;

			if (datatable==null) {
				datatable = getTable();
			} 

			Cell cell = new Cell(new Phrase("Ukupno - " + (this.ime + " " + this.prezime).trim(),
					times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(hdlead);
			cell.setColspan(2);
			cell.setBackgroundColor(this.colorC3); 
			datatable.addCell(cell);

			// kilometara
			cell = new Cell(new Phrase(fkm.format(this.r_kilometara) + " "
				, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.colorC3); 
			datatable.addCell(cell);

			// iznoskm
			cell = new Cell(new Phrase(fiznos.format(this.r_iznoskm),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.colorC3);
			datatable.addCell(cell);
			
			// dnevnice
			cell = new Cell(new Phrase(fiznos.format(this.r_dnevnice),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.colorC3); 
			datatable.addCell(cell);

			// troskovi
			cell = new Cell(new Phrase(fiznos.format(this.r_troskovi),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.colorC3);
			datatable.addCell(cell);
			
			// Only a table created here is written; a table passed in is left for the caller to
			// add.
			if (ltable == null) {
				if (!writer.fitsPage(datatable, 12f)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the grand total row from the uk_ fields in the same six-column layout as the header:
	 * the label spans two columns and four numbers follow. Unlike UkupnoRadnik, it always adds the
	 * table to the document.
	 */
	private void Sveukupno(Table ltable) {

		Cell cell = null;

		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, true);

			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
			DecimalFormat fkm = new DecimalFormat("###,###,###,##0");

			
			float hdlead = 9f;

			Table datatable = ltable;

			if (datatable==null) {
				datatable = getTable();
			} 

			cell = new Cell(new Phrase("SVEUKUPNO", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(hdlead);
			cell.setColspan(2);
			cell.setBackgroundColor(this.csve); 
			datatable.addCell(cell);

			// kilometara
			cell = new Cell(new Phrase(fkm.format(this.uk_kilometara) + " "
				, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.csve); 
			datatable.addCell(cell);

			// iznoskm
			cell = new Cell(new Phrase(fiznos.format(this.uk_iznoskm),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.csve);
			datatable.addCell(cell);
			
			// dnevnice
			cell = new Cell(new Phrase(fiznos.format(this.uk_dnevnice),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.csve); 
			datatable.addCell(cell);

			// troskovi
			cell = new Cell(new Phrase(fiznos.format(this.uk_troskovi),
				times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setBackgroundColor(this.csve);
			datatable.addCell(cell);

			// Same page-fit rule as the order rows: 12 points of slack, else a new page with the
			// header.
			if (!writer.fitsPage(datatable, 12f)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the logo at an absolute position, then adds the title block and the six-column header.
	 * Any exception, such as an unreadable logo file, is only printed, and everything after the
	 * failing step is skipped.
	 */
	private void PageHead() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, true);

			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);

			float hdlead = 9f;

			PdfContentByte cb = writer.getDirectContent();
			Image jpeg = Image.getInstance(logo.logoFile);
			// The logo is scaled to fit half of its configured width and height and is placed at
			// its configured position shifted by half the width and a quarter of the height.
			jpeg.scaleToFit((float) (logo.logoX / 2.0), (float) (logo.logoY / 2.0));
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					(float) (logo.logoPosX + logo.logoX / 2.0), (float) (logo.logoPosY + logo.logoY / 4.0));

			Table tablenaslov = getTableH();
			tablenaslov = getTableH();
			// The offset of a quarter of the logo height adds space above the title block.
			tablenaslov.setOffset((float) (logo.logoY / 4.0));

			// Empty cells with fixed leading act as spacers above and below the title lines.
			Cell cellnaslov = new Cell(new Phrase("", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("REKAPITULACIJA PUTNIH NALOGA (kronološki)",
					times14b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			tablenaslov.addCell(cellnaslov);

			// Slashes in the raw date arguments become dots, so slash-separated dates are printed
			// with dots.
			cellnaslov = new Cell(new Phrase("Za period od "
					+ this.w_oddatuma.replaceAll("/", ".") + " do " + this.w_dodatuma.replaceAll("/", "."),
					times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			Table zagtable1 = getTable();
			// The header labels are in the same order as the total rows: name, vehicle,
			// kilometres, km amount, allowances and costs.
			zagtable1.setOffset((float) 2.0);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Ime i prezime", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vozilo", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Kilometara ", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos km", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dnevnice", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Troškovi", times9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(FunColor.Color_a_5);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All report work happens in the constructor; any exception it throws is printed and shown in
	 * an error dialog with its message.
	 */
	public static void main(String[] args) {

		try {

			Pn03p02_3 m = new Pn03p02_3(args);
			try {
				// Any exception from this wait call is caught and ignored.
				m.wait(1);
			} catch (Exception e) {
				;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}

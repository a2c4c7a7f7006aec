/*
 * Builds a PDF listing per partner, driven by a control break on sifpart: a header line opens each
 * partner, then one row per record with amount paid, amount used and the remainder, a partner
 * total, and a closing grand total. main copies args[0..6] into fields, reads configuration,
 * reserves a unique output file and opens the document. Report0 opens the connection itself, draws
 * the logo, runs the query, and calls ispisi_zaglavlje_novi_partner and
 * ispisi_ukupno_stari_partner at each partner change. PageHead redraws title, filter lines and
 * captions on each new page, using the field prvi_prolaz and args[11] to pick the title offset.
 * CitajPartnera and GetNazivmj read through the shared con, so they work only once Report0 has
 * connected.
 */
package hr.obradex.li.li04p01;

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
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Listanje akontacija po partneru (Li04p15): the advance payments (takonl) of the partners
 * args[7]..args[8] paid in args[9]..args[10], each with what was drawn from it and what is left,
 * per partner with its total and the grand total; args[11..13] as in Li04p02_1.
 */
public class Li04p15_1 {
	Document document = null;
	PdfWriter writer;

	/* Varijable iz Ini datoteke */

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset = 0f;

	public Connection con;
	public String naziv_liste = "Lista_akontacija_po_partneru_";

	/**
	 * Filled from args[0..6] in main and again in Report0. w_poduzece feeds the query and
	 * CitajPartnera, and w_godina is bound as the year parameter.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Only PageHead reads and clears this field. Report0 declares a local flag of the same name
	 * for its partner break, which does not touch this one.
	 */
	private boolean prvi_prolaz = true;  // PageHead: prvi naslov bez pomaka prema gore
	/**
	 * Copy of args[11]; the value "1" puts each partner on its own page, with logo and heading.
	 */
	private String wskok = "0";
	
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback path, kept only if createTempFile fails. It joins directory and prefix without
		// adding a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts a unique number between prefix and .pdf, so concurrent or
			// repeated runs write separate files.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The logo settings stay strings here; Report0 parses them.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		
		// A missing logoOfset leaves "N/A", which makes this throw outside any try, so main stops.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje akontacija po partneru");

			document.open();

			// Report0 receives the full args array and opens con itself. main only closes con
			// after the document is finished.
			Report0(args);

			document.close();
			try {
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report0 also reads args[7..13]: partner range, date range, page-per-partner switch, year
	 * mode and sort. Its whole body sits in one try, so any failure prints a trace, skips the
	 * rest, and returns to main, which still closes and opens the file.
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
			String wsifpartod = args[7];
			String wsifpartdo = args[8];
			String wdatumod = args[9];
			String wdatumdo = args[10];
			wskok = args[11];
			String w_tekuca_godina = args[12];
			String w_sort = args[13];

			String w_filter = "";
			String w_order_by = "";

			// With args[12] equal to "1", only rows whose godina equals args[4] are taken. Any
			// other value takes that year and all earlier ones through <=. The year is bound as
			// parameter 8 in both cases.
			if (w_tekuca_godina.compareTo("1") == 0) {
				w_filter = " and t1.godina = ?";
			} else {
				w_filter = " and t1.godina <= ?";
			}
			// With args[13] equal to "1", a partner's records run by payment date, then statement;
			// otherwise by statement only. Both orders begin with sifpart, which the partner break
			// depends on.
			if (w_sort.compareTo("1") == 0) {
				w_order_by = " order by t1.sifpart  ,           t1.datupl   ,           t1.broizv     " ;
			} else {
				w_order_by = " order by t1.sifpart  ,           t1.broizv     " ;
			}

			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// If the driver or the connection fails, con stays null. The following
				// prepareStatement then throws into the outer catch, and nothing beyond the
				// heading is written.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The Cp1250 font from fontpath is embedded and used in 10-point for rows and amounts,
			// and 12-point for labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			int w_brufa = 0;
			String w_opis = "";
			int w_sifpart = 0;
			String w_nazpart = "";
			String w_datdvo = "";
			String w_ulpart = "";
			String w_oib = "";
			int w_sifmje = 0;
			String w_mjepart = "";
			double w_iznos = 0;
			double w_placeno = 0;
			double w_razlika = 0;

			double t_iznos = 0;
			double t_placeno = 0;
			double t_razlika = 0;

			double s_iznos = 0;
			double s_placeno = 0;
			double s_razlika = 0;

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PdfContentByte cb = writer.getDirectContent();

			// Defaults for logo size and position, used where a setting does not parse. Parsing
			// runs in order and stops at the first failure: if logoposX fails, width and height
			// already come from the configuration while both positions keep 400 and 790.
			float imgWidth = 100f;
			float imgHeight = 50f;
			float imgPosX = 400f;
			float imgPosY = 790f;
			
			try {
				imgWidth  = Float.parseFloat(logoX);
				imgHeight = Float.parseFloat(logoY);

				imgPosX  = Float.parseFloat(logoposX);
				imgPosY  = Float.parseFloat(logoposY);

			}

			catch (Exception e) {
				e.printStackTrace();
			}
			// If the logo file cannot be read, the exception skips the rest of the report to the
			// outer catch.
			Image jpeg = Image.getInstance(logoFile);

			// scaleToFit keeps the aspect ratio within imgWidth by imgHeight. The matrix
			// (scaledWidth, 0, 0, scaledHeight, x, y) then draws the image at that size with its
			// lower left corner at imgPosX, imgPosY, directly on the current page outside the
			// table flow.
			jpeg.scaleToFit(imgWidth, imgHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), imgPosX, imgPosY);

			// The aliases rename columns: broizv is read as redbru, the paid amount placeno as
			// iznospl, and potros as placeno. In the loop, placeno is therefore the amount used.
			// Both date bounds are passed as text and parsed by to_date with the configured
			// dateFormat, so args[9] and args[10] must follow that pattern.
			strsql = 
					" select t1.broizv as redbru,"+
					"        t1.opis     ,"+
					"        t1.sifpart  ,"+
					"        t2.nazpart1 ,"+
					"        t2.ulpart   ,"+
					"        t2.oib      ,"+
					"        t2.sifmje   ,"+
					"        to_char(t1.datupl,'dd-MM-yyyy') as datdvo,"+
					"        t1.placeno as iznospl,"+
					"        t1.potros  as placeno "+
					" from takonl t1 left join tpartner t2 on"+
					" t1.poduzece  = t2.poduzece and                                     "+
					" t1.sifpart   = t2.sifpart                                          "+
					" where t1.poduzece  = ? and                                     "+
					"       t1.datupl    between to_date(?,?)  and                                     "+
					"                            to_date(?,?)  and                                     "+
					"       t1.sifpart   between ? and ?"+w_filter+
			        w_order_by;

			PreparedStatement stmt = null;
			ResultSet rs = null;

			stmt = con.prepareStatement(strsql);
			// Parameter order: 1 poduzece, 2 to 5 the from and to dates each followed by the
			// pattern, 6 and 7 the partner range, and 8 the year used by w_filter. new BigDecimal
			// throws NumberFormatException on non-numeric text.
			stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt.setString(2, wdatumod);
			stmt.setString(3, dateFormat);
			stmt.setString(4, wdatumdo);
			stmt.setString(5, dateFormat);
			stmt.setBigDecimal(6, new BigDecimal(wsifpartod.trim()));
			stmt.setBigDecimal(7, new BigDecimal(wsifpartdo.trim()));
			stmt.setBigDecimal(8, new BigDecimal(w_godina.trim()));
			rs = stmt.executeQuery();

			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			int old_sifpart = 0;
			// This local flag stays true until the first partner header has been printed.
			boolean prvi_prolaz = true;
			// Seeded with the lower partner bound. If the query returns no rows, the code after
			// the loop still knows which partner to name.
			w_sifpart = Fun.Str2Int(wsifpartod);
			while (rs.next()) {
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_oib = Fun.myGetString(rs, "oib").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_datdvo = Fun.myGetString(rs, "datdvo");
				w_iznos = Fun.myGetDouble(rs, "iznospl");
				w_placeno = Fun.myGetDouble(rs, "placeno");
				// Remainder of one record: paid minus used. For example, 1,000.00 paid and 250.00
				// used leaves 750.00.
				w_razlika = w_iznos -w_placeno;

				// On the first row only the header is printed. On a later change of partner, the
				// previous partner's totals are printed first, and only then zeroed after the new
				// header. With wskok "1", a fresh page with logo and heading comes before the new
				// header.
				if (w_sifpart != old_sifpart) {
					if (prvi_prolaz) {
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart, args, w_sifmje, w_ulpart, w_oib);
						old_sifpart = w_sifpart;
					} else {
						ispisi_ukupno_stari_partner(t_iznos, t_placeno, t_razlika, args);
						if (wskok.compareTo("1") == 0)
						{
							// The logo has to be drawn again because it sits on the page content,
							// not in the table flow. On this path PageHead sees wskok "1" and
							// keeps the normal title offset.
							document.newPage();
							jpeg = Image.getInstance(logoFile);
							jpeg.scaleToFit(imgWidth, imgHeight);
							cb.addImage(jpeg, jpeg.scaledWidth(), 0f, 0f, jpeg.scaledHeight(), imgPosX, imgPosY);
							PageHead(args);
						}
						ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart, args, w_sifmje, w_ulpart, w_oib);
						old_sifpart = w_sifpart;
						t_iznos = 0;
						t_placeno = 0;
						t_razlika = 0;
					}
				}

				// Each record adds the same three values to the partner totals t_ and to the grand
				// totals s_.
				t_iznos = t_iznos + w_iznos;
				t_placeno = t_placeno + w_placeno;
				t_razlika = t_razlika + w_razlika;
			
				s_iznos = s_iznos + w_iznos;
				s_placeno = s_placeno + w_placeno;
				s_razlika = s_razlika + w_razlika;
				
				datatable = getTable();
				datatable.setOffset(0f);

				cell = new Cell(new Phrase(w_brufa+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_opis, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datdvo, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_placeno), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_razlika), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Pages started here get the heading but no logo. PageHead then moves the title 50
				// units up, unless wskok is "1".
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
		// The local flag is still true here only when the loop saw no rows. w_sifpart then still
		// holds the lower bound from args[7], so that partner gets a header with its name from
		// CitajPartnera. Place code, street and OIB keep their initial 0 and empty strings.
		if (prvi_prolaz && w_sifpart !=0) { // z meri izlistamo i partnere koji nemaju ni jedan dokument neplacen
			prvi_prolaz = false;
			w_nazpart = CitajPartnera(w_sifpart);
			ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart, args, w_sifmje, w_ulpart, w_oib);
		}
			// The last partner's totals print in every case, as zeros when there were no rows.
			ispisi_ukupno_stari_partner(t_iznos, t_placeno, t_razlika, args);
			datatable = getTable();
			datatable.setOffset(5f);

			// The grand total label spans three columns, so the three amounts sit under paid, used
			// and remainder. The label is 12-point and the amounts 10-point.
			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_razlika), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
			rs.close();
			stmt.close();
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns the trimmed nazpart1 of the partner within w_poduzece. If there is no such row it
	 * returns a notice with the code, and on a database error the exception message, so the caller
	 * always has text to print.
	 */
	private String CitajPartnera(int sifpart) {

		String nazpart1 = "";
		try {
			String sql = "select t1.nazpart1  " +
					 "  from tpartner t1 " + 
					 " where        t1.poduzece = ?" +
					 "   and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			stmt_read.setInt(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			} else {
				nazpart1 = "Partner ("+sifpart+") ne postoji?!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			nazpart1 = e.getMessage();
		}
		return nazpart1;	
		
	}

	/**
	 * Row, total, caption and partner tables all use this layout, which keeps their six columns
	 * aligned. The widths add to 100, so each is a percentage, with 35 for the description.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0f); // razmak unutar celije
		datatable.setSpacing(2.5f); // razmak izmedu celija

		float[] headerwidths = { 10f, 35f, 10f, 15f, 15f, 15f }; // popunjava po
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f); // koje su %%% sirine papira
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width column for title lines. Its offset starts at F_logoOfset, and PageHead
		// may replace it.
		Table datatable = new Table(1);
		datatable.setPadding(1f); // razmak unutar celije
		datatable.setSpacing(0f); // razmak izmedu celija
		
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100f }; // popunjava po
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f); // koje su %%% sirine papira
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Refreshed from args[11] on every heading, so the offset rule below always sees the
			// current switch.
			wskok = args[11];

			Table tablenaslov = getTableNaslov();
			// The first heading, and every heading in page-per-partner mode, keep F_logoOfset
			// because those pages carry the logo. Other headings are on overflow pages and move 50
			// units up. Clearing the field makes only the first call count as first.
			if (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(-50f); // došlo je do preloma stranice, nastavak podataka.
			}

			Cell cellnaslov = new Cell(new Phrase("Lista akontacija po partnerima", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// A second one-column table holds the three filter lines, one per cell and so one per
			// row.
			tablenaslov = getTableNaslov();

			// The character at index 2 of dateFormat is taken as the date separator and replaced
			// by dashes for display. With dd/MM/yyyy, every slash in args[9] and args[10] becomes
			// a dash.
			cellnaslov = new Cell(new Phrase("Od " + args[9].replace(dateFormat.substring(2,3), "-") + " do " + args[10].replace(dateFormat.substring(2,3), "-"), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Each setOffset(-8f) replaces the previous one. The table is added once, 8 units up
			// toward the title.
			tablenaslov.setOffset(-8f);

			cellnaslov = new Cell(new Phrase("Od partnera " + args[7] + " do partnera " + args[8], cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			
			 // The wording mirrors w_filter in Report0: "1" means the single year args[4],
			 // anything else that year and earlier.
			 String w_tekuca_godina = args[12] ;
			if (w_tekuca_godina.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
			} else {
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			
			document.add(tablenaslov);

			// Captions follow the data row order: statement, description, payment date, paid
			// (iznospl), used (the query's placeno), and remainder.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Izvod", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum upl.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Pla\u0107eno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Potro\u0161eno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostatak", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ispisi_zaglavlje_novi_partner(int w_sifpart, String w_nazpart, String[] args, int w_sifmje, String w_ulpart, String w_oib) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Table zagtable1 = getTable();

			zagtable1.setOffset(5f);
			Cell cellz = null;

			// GetNazivmj throws BMException on a database error. That lands in the catch below,
			// and no header is added for this partner. When the place name is empty, the address
			// is left out but the comma before it stays.
			String w_mjepart = GetNazivmj(w_sifmje);
			String w_ulica = "";
			if (w_mjepart.compareTo("") != 0 ) {
				w_ulica = w_ulpart.trim() + ", "+w_mjepart.trim();
			}
			cellz = new Cell(new Phrase("Za partnera : " + w_sifpart + " " + w_nazpart.trim() +  ",  " + w_ulica + "  OIB: " + w_oib.trim(), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

            // Checked alone with 15 units to spare. A partner line that does not fit starts a new
            // page with the heading.
            if (!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed nazmje for the code, or an empty string when tmjesto has no such row.
	 * Any error is rethrown as BMException with the same message.
	 */
	public String GetNazivmj(int sifmje) throws BMException {

		String nazmje = "";
		try {
			String sql = "select nazmje  from tmjesto  where sifmje = " + sifmje;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				nazmje = Fun.myGetString(rs, "nazmje").trim();
			} else {
				nazmje = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return nazmje;
	}

	/**
	 * Prints the three totals it is given, not the running fields. The label spans three columns
	 * so the amounts align with paid, used and remainder.
	 */
	private void ispisi_ukupno_stari_partner(double t_iznos, double t_placeno, double t_razlika, String[] args) {
		try {

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table datatable = getTable();
			datatable.setOffset(5f);
			Cell cell = null;

			cell = new Cell(new Phrase("Ukupno : ", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			// Border value 1 is Rectangle.TOP, so each cell of the total row gets a rule above it.
			cell.setBorder(1);  
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_razlika), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}

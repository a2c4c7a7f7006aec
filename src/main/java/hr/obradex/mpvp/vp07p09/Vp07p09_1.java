/*
 * Transfers payments into the tirup table and writes a PDF listing the payments it could not
 * transfer, all from inside the constructor. The constructor reads settings through IniXml,
 * creates a unique temp PDF and opens the document, then calls Report0. Report0 connects with
 * auto-commit off and queries payments grouped per invoice (veza) over a date range. Each group
 * either is inserted into tirup (via GetRedbr and StatUpl) or is printed as a rejected row by
 * red_liste, with PageHead repeating the heading on every page. The per-row w_ fields are the
 * state these methods share, and one commit or rollback covers the whole run.
 */
package hr.obradex.mpvp.vp07p09;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 * Holds all report state as mutable instance fields, so an instance runs exactly one report, the
 * one started by its constructor.
 */
public class Vp07p09_1 {

	/**
	 * Shared by Report0, red_liste and PageHead; writer is also used by red_liste to test whether
	 * a row still fits on the current page.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";

	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String fontpath = "";
	String potpisfontpath = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Parsed once in the constructor and applied by getTableNaslov to every title table.
	 */
	float F_logoOfset;

	/**
	 * Opened in Report0 and closed by the constructor; it stays null if the connection attempt
	 * fails, which is why every close and rollback on it sits inside an empty catch.
	 */
	Connection con;

	/**
	 * Used both as the fallback PDF name stem and as the temp-file prefix.
	 */
	String naziv_cjenika = "Prihvat_uplataSK_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";

	/**
	 * The fields from here to w_placeno describe the current result row; Report0 sets them before
	 * calling red_liste, GetRedbr or StatUpl, which read them instead of taking parameters.
	 */
	long w_veza = 0;
	long w_sifpart = 0;
	long w_broizv = 0;
	java.util.Date w_datupl;
	String w_opis = "";
	String w_nazpart = "";
	int w_rjeseno = 0;
	String w_prostor = "";
	int w_oj = 0;
	double w_iznos = 0;
	double w_faktura = 0;
	double w_placeno = 0;

	/**
	 * Row number printed in the first column; red_liste increments it before printing, so
	 * numbering starts at 1 and runs on across page breaks.
	 */
	int wbrojac = 0;
	/**
	 * Holds " " until Report0 reaches its summary line, and is what getPrebaceno returns.
	 */
	String w_obradjeno = " ";

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p09");

	/**
	 * Running sum of iznos over rows that were listed rather than transferred, printed under the
	 * amount column at the end.
	 */
	double w_ukupno_ne = 0;

	public Vp07p09_1(String[] args) throws BMException {

		w_poduzece = args[0];
		w_nivo        = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure here is only printed; the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		this.fontpath = IniXml.opcije.get("fontpath", "N/A");
		this.potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is used only if the temp-file creation below fails.
		sNameOfPdf = this.pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		File pdfDirFile   = new File(this.pdfDirectory);
		File pdfTempFile = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part to the prefix, so repeated runs in the same
			// pdfDirectory never overwrite each other's output.
			pdfTempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf = pdfTempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.logoFile = IniXml.opcije.get("logoFile", "N/A");
		this.logoX = IniXml.opcije.get("logoX", "N/A");
		this.logoY = IniXml.opcije.get("logoY", "N/A");
		this.logoposX = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY = IniXml.opcije.get("logoposY", "N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// If the key is missing, the "N/A" default makes Float.parseFloat throw
		// NumberFormatException, and that exception escapes the constructor unwrapped.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// step 2
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// step 3
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Likvidatura ver. 1.00");
			document.addSubject(Fun.Convert("Automatsko prebacivanje uplata do datuma SK"));

			// step 4
			document.open();

			// Report0 needs the document to be open already, since it adds the heading, rows and
			// summary directly.
			Report0(args);

			// The PDF is finished before the connection is closed and before Fun.run receives its
			// path.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] pdfPaths = {sNameOfPdf};
			Fun.run(pdfPaths);

		} catch (BMException e) {
			try {
				this.con.close();
			} catch (Exception e2) {	}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				this.con.close();
			} catch (Exception e2) {	}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Parses the date range, opens the transaction, and sorts each invoice group into inserted or
	 * listed. It then writes the summary and commits. Any exception rolls back every insert and
	 * every rjeseno update of the run.
	 */
	private void Report0(String[] args) throws BMException {

		try {

			w_poduzece = args[0];
			w_nivo        = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_operater = args[7];
			// Dates are cut at fixed positions: characters 0–1 are the day, 3–4 the month, and 6
			// onward the year. A value shorter than six characters throws
			// StringIndexOutOfBoundsException, which the outer catch wraps.
			String ddd        = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1        = args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			int prebaceno = 0;
			// GregorianCalendar months are zero-based, hence the - 1. The to-date is read first,
			// and the same calendar is then reset to the from-date.
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear_1),
					Integer.parseInt(dmonth_1) - 1,
					Integer.parseInt(dday_1));

			java.util.Date w_datdo = new java.util.Date();
			w_datdo.setTime(gc.getTimeInMillis());

			java.util.Date w_datod = new java.util.Date();
			gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());

			try {

				// 1. Set database preferences
				String databaseDriverName = this.dbDriver;
				// Loads the configured driver class so that DriverManager can find it.
				Class.forName(databaseDriverName).newInstance();

				// 2. Set connection preferences
				this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

				// 3. Set AutoCommit false
				this.con.setAutoCommit(false);

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			// Groups tkupci rows with oznaka 2 and datumk in the range per invoice veza, joined to
			// the tira invoice with matching redbri and sifpart and rjeseno other than 8. iznos
			// sums the new payments, faktura is the invoice amount, and placeno is what tirup
			// already holds for that invoice. The three literal filters are parsed with
			// Integer.parseInt, so non-numeric args fail before the query runs.
			String sql =
					"select "+
							"	   t1.poduzece,"+
							"	   t1.godina, "+
							" 	   t1.oj,"+
							"           t1.veza,"+
							"        t1.sifpart,"+
							"     t3.nazpart1, "+
							"    t3.nazpart2, "+
							"     t2.rjeseno, "+
							"     t1.prostor, "+
							"     min(t1.temelj) as broizv, "+
							"     max(t1.datumd) as datizv, "+
							"     sum(t1.iznos)  as iznos,  "+
							"       max(t2.iznos)  as faktura, "+
							"       (select sum(coalesce(tirup.placeno,0)) from tirup "+
							"				where tirup.poduzece = t1.poduzece "+
							"				and tirup.godina   = t1.godina "+
							"				and tirup.oj  = t1.oj "+
							"				and tirup.redbri= t1.veza) "+
							"				as placeno "+
							" from tkupci t1, tira t2 left join tpartner t3 using (poduzece, sifpart)"+
							" where t1.poduzece = "+Integer.parseInt(w_poduzece.trim())+
							"   and t1.godina   = "+Integer.parseInt(w_godina.trim())+
							"   and t1.oj = "+Integer.parseInt(w_trgovina.trim())+
							"   and t1.oznaka = 2 "+
							"   and t1.datumk between ? and ?"+   // od - do
							"   and t2.poduzece = t1.poduzece"+
							"   and t2.godina   = t1.godina"+
							"   and t2.oj = t1.oj"+
							"   and t2.redbri= t1.veza"+
							"   and t2.sifpart= t1.sifpart"+
							"   and t2.rjeseno != 8 "+
							" group by t1.poduzece, t1.godina, t1.oj, t1.veza, t1.prostor, "+
							"          t1.sifpart, t3.nazpart1, t3.nazpart2, t2.rjeseno"+
							" order by t1.veza";

			// A scroll-insensitive result set lets rs.beforeFirst rewind after the emptiness probe
			// below.
			PreparedStatement stmt = this.con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setDate(1, new java.sql.Date(w_datod.getTime()));
			stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));

			ResultSet rs = stmt.executeQuery();

			// An empty range aborts with BMException before anything is written to the document.
			if (rs.next()) {
			} else {
				throw new BMException(Fun.Convert("Nema uplata\nu zadanom intervalu."));
			}

			String inssql =
					"insert into tirup ("+
							"  poduzece, "+
							" godina , "+
							" oj , "+
							" redbri , "+
							" redni , "+
							" broizv , "+
							" datupl , "+
							" placeno ,"+
							" autosk , "+
							" autook "+
							" ) "+
							" values ( ?,?,?,?,?,?,?,?,?,? )";

			PreparedStatement stmtins = this.con.prepareStatement(inssql);

			rs.beforeFirst(); // vrati na prvi zapis
			
			// The heading is printed once here; red_liste reprints it after each page break.
			PageHead(args);

			while (rs.next()) {

				w_veza = Fun.myGetLong(rs, "veza");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				w_broizv = Fun.myGetLong(rs, "broizv");
				w_datupl = Fun.myGetDate(rs, "datizv");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_faktura = Fun.myGetDouble(rs, "faktura");
				w_placeno = Fun.myGetDouble(rs, "placeno");

				w_nazpart = Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim();

				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_prostor = Fun.myGetString(rs, "prostor").trim();
				w_oj = Fun.myGetInt(rs, "oj");

				// uplata vec postoji
				if (w_rjeseno == 8) {
					w_opis = Fun.Convert("Uplata ve} postoji");
					red_liste(args);
					w_ukupno_ne+= w_iznos;
					continue;
				}

				// Razlika djelomi\u010dnih uplata
				if (w_faktura - (w_iznos + w_placeno) > .01) {
					w_opis = "Djelomi\u010dne uplate ";
					red_liste(args);
					w_ukupno_ne+= w_iznos;
					continue;
				}

				// prepla\u0107ivanje
				if (Math.abs(w_iznos + w_placeno - w_faktura) > .01) {
					w_opis = Fun.Convert("Prepla}eno");
					red_liste(args);
					w_ukupno_ne+= w_iznos;
					continue;
				}

				// Uses the same connection, so the max(redni) lookup also counts rows inserted
				// earlier in this uncommitted transaction.
				long w_redbr = GetRedbr();

				// insert into tirup 
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				stmtins.setInt(3, w_oj);
				stmtins.setLong(4, w_veza);
				stmtins.setLong(5, w_redbr);
				stmtins.setLong(6, w_broizv);
				stmtins.setDate(7, new java.sql.Date(Fun.myGetDate(rs, "datizv").getTime()));
				stmtins.setDouble(8, w_iznos);
				stmtins.setInt(9, 999999);				// autosk
				stmtins.setInt(10, 0);					// autook

				stmtins.executeUpdate();

				// Runs after the insert, so the sum StatUpl reads already includes this payment.
				StatUpl();

				prebaceno++;

			}

			// The font is loaded from fontpath with Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			// A single empty cell with only a bottom border draws a rule under the listed rows;
			// the negative offset pulls it up toward them.
			Table crta = this.getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);

			Table datatable = this.getTable();
			datatable.setOffset(-13);
			w_obradjeno = Fun.Convert("Uspje{no preba~eno "+prebaceno+" uplata.");
			Cell cell = new Cell(new Phrase(w_obradjeno, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Spanning the first three columns puts the total that follows into the fourth column,
			// the amount column, and auto-fill supplies the two remaining cells.
			cell.setColspan(3);
			datatable.addCell(cell);

			// The pattern gives grouping and exactly two decimals, using the default locale's
			// separators.
			DecimalFormat f_iznos = new DecimalFormat ("###,###,###,##0.00");
			cell = new Cell(new Phrase(f_iznos.format(w_ukupno_ne), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// The commit comes after the PDF summary, so a failure while building the report also
			// rolls back the database work.
			con.commit();
			con.setAutoCommit(true);

			stmtins.close();

			rs.close();

			stmt.close();

		} catch (BMException e) {
			try {
				this.con.rollback();
				this.con.setAutoCommit(true); 
			} catch (Exception e2) {		}
			throw new BMException(e.getMessage()); 
		} catch (Exception e) {
			try {
				this.con.rollback();
				this.con.setAutoCommit(true); 
			} catch (Exception e2) {		}
			e.printStackTrace();
			logger.throwing("Vp07p09_1", "Report0", e);
			throw new BMException(e.getMessage());
		}


	} // end report0

	/**
	 * Meaningful only after the constructor has returned normally; otherwise the value stays " ".
	 */
	public String getPrebaceno() {
		return w_obradjeno;
	}

	// Tablica (1 celija) crta znakova

	private Table getTableCrta() throws BadElementException, DocumentException {

		// A one-column table with bottom borders and no content, used as a horizontal rule.
		Table datatable = new Table(1);

		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// Tablica	(6 celija)

	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);

		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);

		// Relative widths summing to 100 across row number, veza, partner, amount, date and
		// description; getTableZaglavlje1 uses the same widths, so the heading lines up with the
		// rows.
		float headerwidths[] = { 6, 8, 8, 14, 10, 54 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// Tablica (1 celija) naslov

	private Table getTableNaslov() throws BadElementException, DocumentException {

		// A borderless full-width title table, offset down by the configured logo offset.
		Table datatable = new Table(1);

		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);

		datatable.setOffset(F_logoOfset); // pomak tablice dolje

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// Tablica zaglavlja1

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		// The column-heading table: same columns as getTable, with thin top and bottom borders.
		Table datatable = new Table(6);

		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);

		float headerwidths[] = { 6, 8, 8, 14, 10, 54 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints one rejected payment from the current w_ fields as its own six-cell table, which
	 * allows a per-row page-fit check. Exceptions are only printed, so a failed row is silently
	 * missing while the loop and the transaction go on.
	 */
	private void red_liste(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);

			DecimalFormat f_iznos = new DecimalFormat ("###,###,###,##0.00");
			Table datatable = this.getTable();
			datatable.setOffset(-13);
			Cell cell = null;

			wbrojac++;

			cell = new Cell(new Phrase(wbrojac+"", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_veza+"", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_sifpart+"", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(w_datupl), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_opis+"("+w_nazpart.trim()+")", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// When the row no longer fits, a new page gets the full heading first, so the row
			// lands under column titles.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the logo at an absolute position, then adds the title, the date range, a spacer and
	 * the column headings. It runs at the start and on every page break, and errors only print, so
	 * a bad logo path leaves the page without the rest of the heading.
	 */
	private void PageHead(String[] args) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);

			newLine = new Paragraph("\n", cour4u);

			PdfContentByte content = writer.getDirectContent();

			// Defaults apply to values not yet parsed when one parse fails: if logoY fails,
			// logoWidth keeps its parsed value while height and position stay at these defaults.
			float logoWidth = 30;
			float logoHeight = 15;
			float posX = 400;
			float posY = 790;

			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				posX = Float.parseFloat(logoposX);
				posY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Logo
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The transformation matrix scales the image to its fitted size and places its
			// lower-left corner at posX, posY, in points from the page's lower-left corner.
			content.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

			Table tablenaslov = this.getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Prikaz uplata koje nisu prene{ene"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Dates are re-cut from args only for display, in the same fixed positions as Report0.
			String w_ddd        = args[8].trim();
			String dday = w_ddd.substring(0, 2);
			String dmonth = w_ddd.substring(3, 5);
			String dyear = w_ddd.substring(6);

			w_ddd        = args[9].trim();
			String dday_1 = w_ddd.substring(0, 2);
			String dmonth_1 = w_ddd.substring(3, 5);
			String dyear_1 = w_ddd.substring(6);

			tablenaslov = this.getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."
							+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".")
					, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// An empty title table used only as vertical spacing.
			tablenaslov = this.getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Zaglavlje tablice
			Table zagtable1 = this.getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Red.Br"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ulazni"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum uplate"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Opis gre{ke"), cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);

			// Two 4-point line breaks leave a small gap before the first row.
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns max(redni) + 1 for the current invoice. For example, existing redni 1 and 2 yield 3;
	 * if no row comes back, red stays 0 and the result is 1. SQL errors become BMException, which
	 * aborts Report0 and rolls back.
	 */
	private long GetRedbr() throws BMException {

		long red = 0;

		try {
			String sql = "select max(redni) from tirup" +
					" where      poduzece = "+Integer.parseInt(w_poduzece.trim())+
					" and godina   = "+Integer.parseInt(w_godina.trim())+
					" and oj       = "+w_oj+
					" and redbri   = "+w_veza
					;
			Statement stmt_read = null;
			ResultSet rs = null;

			stmt_read = this.con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				red = Fun.myGetLong(rs, 1);
			}
			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			logger.throwing("Vp07p09_1", "GetRedbr", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("GetRedbr: "+sqle.getMessage());
		}

		return(red+1);
	}

	/**
	 * Sums all tirup payments for the current invoice and compares that sum with the invoice
	 * amount in tira. If they agree within 0.01, it sets rjeseno to 8, which also keeps the
	 * invoice out of later runs of the Report0 query.
	 */
	private void StatUpl() throws BMException {

		double upl = 0;
		double iznospl = 0;

		try {
			String sql = "select sum(placeno) from tirup" +
					" where      poduzece = "+Integer.parseInt(w_poduzece.trim())+
					" and godina   = "+Integer.parseInt(w_godina.trim())+
					" and oj       = "+w_oj+
					" and redbri     = "+w_veza
					;
			Statement stmt_read = null;
			ResultSet rs = null;
			String sqlu = "";
			PreparedStatement stmtupd = null;

			stmt_read = this.con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				upl = Fun.myGetDouble(rs, 1);
			}

			sql = "select iznos from tira" +
					" where      poduzece = "+Integer.parseInt(w_poduzece.trim())+
					" and godina   = "+Integer.parseInt(w_godina.trim())+
					" and oj       = "+w_oj+
					" and redbri   = "+w_veza
					;

			// Re-executing on the same Statement closes the previous result set, as JDBC requires,
			// so only the second result set is read from here on.
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				iznospl = Fun.myGetDouble(rs, 1);
				// racun je u cijelosti placen - oznaci ga rijesenim
				if (Math.abs(iznospl - upl) < .01) {
					sqlu = "update tira set " +
							"     \trjeseno = 8 " +
							"\t\twhere      poduzece = "+Integer.parseInt(w_poduzece.trim())+
							" and godina   = "+Integer.parseInt(w_godina.trim())+
							" and oj       = "+w_oj+
							" and redbri   = "+w_veza
							;
					stmtupd = this.con.prepareStatement(sqlu);
					System.out.println(stmtupd.toString());
					stmtupd.executeUpdate();

					stmtupd.close();
				}

			}

			stmt_read.close();

		} catch (Exception sqle) {
			logger.throwing("Vp07p09_1", "StatUpl", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("StatUpl: "+sqle.getMessage());

		}


	}


}

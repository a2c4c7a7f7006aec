/*
 * Builds a printable A4 PDF of an internal act in which the company, premises and signature
 * details are left as blank lines, then passes the file to Fun.run to open it. The constructor
 * reads paths from the IniXml options and creates a uniquely named file in pdfDirectory. It then
 * opens an iText Document through a PdfWriter with page events and calls Report0 between open and
 * close. Report0 writes each paragraph through red, which wraps the text in a borderless one-cell
 * table, and adds one bordered four-column table of empty rows.
 */
package hr.obradex.mpvp.mp48p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Prazni interni akt (Mp48p04_1, "Štampaj prazni interni akt"): the decision on the business
 * premises and the sequence of invoice numbers of Mp48p04_5 with blank lines in place of the
 * company, its premises, their marks and addresses, to be filled in by hand.
 */
public class Mp48p04_6 {

	/**
	 * document and writer are shared by red and Report0; both must be assigned and the document
	 * opened before Report0 runs.
	 */
	Document document = null;
	PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	/**
	 * When no bold font is configured, fontpathb falls back to fontpath, so the bold Font is then
	 * built from the same file.
	 */
	public String fontpathb = "";
	public String naziv_cjenika = "Interni_akt_prazni_";

	/**
	 * A blank of 28 underscores; two of them joined make a 56-character line to write on.
	 */
	static final String CRTA = "____________________________";

	public Mp48p04_6(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", fontpath);
		// This name is used only if createTempFile below fails. pdfDirectory is joined without a
		// separator, so it must already end with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// createTempFile puts a random part between the prefix and ".pdf", so repeated prints
			// do not overwrite each other. The files are not deleted afterwards.
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 50, 50, 40, 40);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(Fun.Convert("Interni akt"));
			document.open();
			// Report0 must run after open and before close, because close completes the PDF that
			// Fun.run then opens.
			Report0();
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A full-width, borderless single-column table used as a paragraph holder. Padding 1 and
	 * spacing 0 keep consecutive lines tight.
	 */
	private Table getTableNaslov() throws BadElementException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidth(100);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		return datatable;
	}

	/** One paragraph of the act. */
	private void red(String tekst, Font font, int poravnanje, float ofset) throws Exception {
		Table tablenaslov7 = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(tekst, font));
		cellnaslov.setHorizontalAlignment(poravnanje);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		// The offset is the space before the table. Negative values such as -10 pull continuation
		// lines up under the previous paragraph, and 10 or 20 open a gap before headings.
		tablenaslov7.setOffset(ofset);
		// fitsPage is checked with a margin of 0; a paragraph that does not fit starts on a new
		// page instead of being split.
		if (!writer.fitsPage(tablenaslov7, 0)) document.newPage();
		document.add(tablenaslov7);
	}

	private void Report0() throws Exception {
		// Cp1250 with embedding set to true, so Croatian letters such as č, š and ž print. If
		// either font path is wrong, createFont throws and the constructor only prints the stack
		// trace.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times12n = new Font(wtimes, 12, Font.NORMAL);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);

		red("Temeljem čl. 11. st. 2. Zakona o fiskalizaciji u prometu gotovinom (Nar. nov., br. 133/12) ", times12n, Element.ALIGN_LEFT, 0);
		red(CRTA + CRTA + " , OIB: " + CRTA + ", sa sjedištem na adresi: " + CRTA + CRTA, times12n, Element.ALIGN_LEFT, -10);
		red("i zastupan po  ______________________________________ ( OIB:_______________________ ) ,", times12n, Element.ALIGN_LEFT, -10);
		red("dana ___________ godine, donosi ", times12n, Element.ALIGN_LEFT, -10);
		red("O D L U K U br. __________________", times12b, Element.ALIGN_CENTER, 10);
		red("kojom se uređuje popis poslovnih prostora te dodijeljene oznake poslovnih prostora", times12b, Element.ALIGN_CENTER, -10);
		red("i pravilo slijednosti numeričkih brojeva računa", times12b, Element.ALIGN_CENTER, -10);
		red("I.", times12n, Element.ALIGN_CENTER, 10);
		red("Ovom Odlukom, sukladno Zakonu o fiskalizaciji u prometu gotovinom, uređuje se popis poslovnih prostora s pripadajućim "
				+ "adresama i oznakama koje će se navoditi na izdanim računima te pravilo slijednosti numeričkih brojeva računa.",
				times12n, Element.ALIGN_JUSTIFIED, 0);
		red("II.", times12n, Element.ALIGN_CENTER, 10);
		red("Način slijednosti računa određen je jedinstveno po svakom naplatnom uređaju a počinje s početkom kalendarske godine, "
				+ "na dan 1. siječnja, od rednog broja 1 do broja 'n' na dan 31. prosinca tekuće godine poštujući pravilo slijednosti "
				+ "numeričkih brojeva računa za slijedeći popis poslovnih prostora sa pripadajućim adresama i dodijeljenim oznakama ",
				times12n, Element.ALIGN_JUSTIFIED, 0);

		// The column widths 15/30/35/20 are relative shares that sum to 100 of the full page
		// width.
		Table tabletrg = new Table(4);
		tabletrg.setPadding(2);
		tabletrg.setWidth(100);
		tabletrg.setWidths(new float[] { 15, 30, 35, 20 });
		tabletrg.setBorderWidth(0.1f);
		tabletrg.setDefaultCellBorder(Table.BOX);
		for (String naslov : new String[] { "Oznaka", "Opis poslovnog prostora", "Adresa poslovnog prostora", "Račun / Napomena" }) {
			Cell cell = new Cell(new Phrase(naslov, times12n));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cell);
		}
		// 6 * 4 = 24 empty cells give six blank rows across the four columns. Each cell holds two
		// newlines, so every row is tall enough to write in by hand.
		for (int i = 0; i < 6 * 4; i++) tabletrg.addCell(new Cell(new Phrase("\n\n", times12n)));
		tabletrg.setOffset(10);
		// This table is added directly, without the fitsPage check that red uses, so iText may
		// split it across pages.
		document.add(tabletrg);

		red("Radno vrijeme: " + CRTA + CRTA, times12n, Element.ALIGN_LEFT, 10);
		red("III.", times12n, Element.ALIGN_CENTER, 20);
		red("Ova Odluka stupa na snagu _____________________ godine. ", times12n, Element.ALIGN_LEFT, 0);
		// The right-aligned signature line sits 30 units below the clause on when the act takes
		// effect, with its caption directly beneath.
		red("_____________________________________________ ", times12n, Element.ALIGN_RIGHT, 30);
		red("     Potpis i pečat ovlaštene osobe                ", times12n, Element.ALIGN_RIGHT, 0);
	}

	/**
	 * The constructor does all the work and does not read args.
	 */
	public static void main(String[] args) {
		try {
			new Mp48p04_6(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

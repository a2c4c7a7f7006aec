/*
 * Builds a portrait A4 PDF of one daily turnover document from tizda_ok, chosen by company, year,
 * document number and link, then passes it to Fun.run. Everything runs from the constructor: it
 * reads the settings, connects, opens the document, calls Report0, closes the document and the
 * connection, and opens the file. Report0 fails with a BMException when there are no items.
 * Otherwise it writes a heading taken from the first item row, a seven-column item table with a
 * total, and, when tizdas_ok has a row for the same link, a three-column cash and giro summary.
 * The static main is a command-line entry that shows any failure in an error dialog.
 */
package hr.obradex.ok.ok30p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.text.DecimalFormat;

/**
 * Daily turnover document (tizda_ok) of the company and year with the number args[7] and link
 * args[8]: its items with quantity, price and amount, and the cash / giro split of drinks and food
 * from tizdas_ok. The constructor prints it (Ok30p01's Štampa, Ok30p01_1 and Ok30p01_100).
 */
public class Ok30p01_101 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	String naziv_liste = "Dnevni_promet_";

	/**
	 * The arguments used are args[0] for the company, args[4] for the year, args[7] for the
	 * document number and args[8] for the link. All four must be integers.
	 */
	public Ok30p01_101(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject("Prikaz dnevnog prometa");
			document.open();
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			// A BMException is rethrown unchanged, so the caller sees the "no data" message
			// exactly as written.
			throw e;
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			// Any other failure is printed and wrapped with its message.
			throw new BMException(e.getMessage());
		}
	}

	private void Report0(String[] args) throws Exception {
		// The left joins keep an item row even when its article or its document type has no match
		// in tartikli_ok or tkis.
		String sql = "select t1.dokument, t1.datdok, t1.redbr, t1.sifart, t1.kolicina, t1.cijena, "
				+ "       t2.nazart, t2.jmjere, t3.nazkis "
				+ "  from tizda_ok t1 "
				+ "  left join tartikli_ok t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.sifart = t1.sifart "
				+ "  left join tkis t3 on t3.poduzece = t1.poduzece and t3.sifkis = t1.sifkis "
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brodok = ? and t1.veza = ? "
				+ " order by t1.redbr";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		stmt.setInt(3, Integer.parseInt(args[7].trim()));
		stmt.setInt(4, Integer.parseInt(args[8].trim()));
		ResultSet rs = stmt.executeQuery();
		// An empty result stops the report before any content is added to the document.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
		}

		// Cp1250 encoding with an embedded font so that the Croatian letters in names and labels
		// can be drawn.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");
		// Quantities keep three decimals, so 2.5 prints as 2.500.
		DecimalFormat fkol = new DecimalFormat("##,##0.000");

		// The heading uses nazkis, dokument and datdok from the first row only; every row shares
		// the same number and link.
		document.add(new Paragraph(Fun.myGetString(rs, "nazkis").trim() + " br. " + args[7].trim() + " / " + args[4].trim(),
				new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Dokument " + Fun.myGetString(rs, "dokument").trim() + "   Datum "
				+ Fun.FormatDate(Fun.myGetDate(rs, "datdok"), "dd.MM.yyyy"), cour9));
		document.add(new Paragraph(" ", cour9));

		Table datatable = new Table(7);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Seven relative widths that add up to 100, so each one is a percentage of the page width.
		float[] headerwidths = {6, 10, 36, 6, 14, 14, 14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, "R.br.", cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, "JM", cour9b, Element.ALIGN_CENTER);
		dodaj(datatable, Fun.Convert("Količina"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Cijena", cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Iznos", cour9b, Element.ALIGN_RIGHT);
		datatable.endHeaders();

		double ukupno = 0;
		do {
			// Each line amount is rounded to two decimals before it is added to the total, so the
			// total equals the sum of the printed amounts; for example 0.333 × 2.50 = 0.8325,
			// which becomes 0.83.
			double iznos = Fun.round(Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "cijena"), 2);
			dodaj(datatable, "" + Fun.myGetInt(rs, "redbr"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifart"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazart").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "jmjere").trim(), cour9, Element.ALIGN_CENTER);
			dodaj(datatable, fkol.format(Fun.myGetDouble(rs, "kolicina")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "cijena")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(iznos), cour9, Element.ALIGN_RIGHT);
			ukupno += iznos;
		} while (rs.next());
		rs.close();
		stmt.close();
		Cell cell = new Cell(new Phrase("Ukupno", cour9b));
		// The label spans the first six columns so that the total falls under the Iznos column.
		cell.setColspan(6);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		dodaj(datatable, fiznos.format(ukupno), cour9b, Element.ALIGN_RIGHT);
		document.add(datatable);

		// the cash and giro split the document's entry form keeps in tizdas_ok
		stmt = con.prepareStatement("select picegot, piceziro, hragot, hraziro, ukugot, ukuziro from tizdas_ok"
				+ " where poduzece = ? and godina = ? and veza = ?");
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		stmt.setInt(3, Integer.parseInt(args[8].trim()));
		rs = stmt.executeQuery();
		// When no summary row exists, the summary table is left out and the item list stands
		// alone.
		if (rs.next()) {
			document.add(new Paragraph(" ", cour9));
			Table suma = new Table(3);
			suma.setPadding(1);
			// The summary takes 60 percent of the page width and sits at the left edge instead of
			// being centred.
			suma.setWidth(60);
			suma.setAlignment(Element.ALIGN_LEFT);
			suma.setBorder(Rectangle.NO_BORDER);
			suma.setDefaultCellBorder(Rectangle.NO_BORDER);
			// The empty top-left cell keeps the two column headings above the amount columns.
			dodaj(suma, "", cour9b, Element.ALIGN_LEFT);
			dodaj(suma, "U gotovini", cour9b, Element.ALIGN_RIGHT);
			dodaj(suma, Fun.Convert("Preko žiro računa"), cour9b, Element.ALIGN_RIGHT);
			dodaj(suma, Fun.Convert("Piće"), cour9, Element.ALIGN_LEFT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "picegot")), cour9, Element.ALIGN_RIGHT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "piceziro")), cour9, Element.ALIGN_RIGHT);
			dodaj(suma, "Hrana", cour9, Element.ALIGN_LEFT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "hragot")), cour9, Element.ALIGN_RIGHT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "hraziro")), cour9, Element.ALIGN_RIGHT);
			dodaj(suma, "Ukupno", cour9b, Element.ALIGN_LEFT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "ukugot")), cour9b, Element.ALIGN_RIGHT);
			dodaj(suma, fiznos.format(Fun.myGetDouble(rs, "ukuziro")), cour9b, Element.ALIGN_RIGHT);
			document.add(suma);
		}
		rs.close();
		stmt.close();
	}

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	/**
	 * Runs the constructor, which does all the work; any failure is printed and shown in an error
	 * dialog with no parent window.
	 */
	public static void main(String[] args) {
		try {
			new Ok30p01_101(args);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

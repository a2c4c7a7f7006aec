/*
 * Builds a PDF list of one company's quotations for one year and then opens it. Options come from
 * IniXml, a temporary file name is made in pdfDirectory, and a connection is opened from the
 * dbDriver, dbUrl, dbUser and dbPassword options. main then writes a title, a seven-column table
 * filled from s_tpregla left-joined to tpartner, and a closing count line. The finished file is
 * passed to Fun.run. Any failure while writing closes the output stream and deletes the partial
 * file.
 */
package hr.obradex.ff.ff02p02;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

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
 * Štampa of Ff02p02 with no quotation selected: the list of the quotations (s_tpregla) of the
 * company args[0] and year args[4], with their dates, amount, currency and customer; Ff02p02_101
 * prints one quotation.
 */
public class Ff02p02_100 {

	/**
	 * Static because only the static main uses them; document must be opened before content is
	 * added and closed before the file is handed on.
	 */
	static Document document = null;
	static PdfWriter writer;
	static String naziv_liste = "PonudeFF_";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		String fontpath = IniXml.opcije.get("fontpath", "undef");
		// Fallback name, kept only if createTempFile below fails.
		String sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile makes an empty file named from the prefix, generated digits and .pdf,
			// so parallel runs do not collide; the FileOutputStream below overwrites it.
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "undef")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "undef"), IniXml.opcije.get("dbUser", "undef"),
					IniXml.opcije.get("dbPassword", "undef"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		FileOutputStream fos = null;
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// fos is assigned inline so the catch at the end can close it before deleting the
			// file.
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Soft");
			document.addCreator("Ff02p02_100");
			document.addSubject(Fun.Convert("Ponude"));
			document.open();

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times12b = new Font(wtimes, 12, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Paragraph naslov = new Paragraph(Fun.Convert("Ponude ") + args[4].trim(), times12b);
			naslov.setAlignment(Element.ALIGN_CENTER);
			document.add(naslov);
			document.add(new Paragraph(" ", times8));

			// Relative widths that add up to 100, so for example the partner name gets about 36
			// percent of the row.
			PdfPTable datatable = new PdfPTable(new float[] { 10, 12, 12, 16, 6, 8, 36 });
			datatable.setWidthPercentage(100);
			String[] zaglavlje = { "Broj ponude", "Datum", "Valuta", "Iznos", "Val", "[ifra", "Naziv kupca" };
			for (int i = 0; i < zaglavlje.length; i++) {
				PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
				cell.setBorder(PdfPCell.BOTTOM);
				datatable.addCell(cell);
			}
			// The first row is repeated at the top of every page the table spans.
			datatable.setHeaderRows(1);

			PreparedStatement stmt = con.prepareStatement("select t1.brojracuna, t1.datdug, t1.datval, t1.iznval, t1.sifval, t1.sifpart, t2.nazpart1"
					+ "  from s_tpregla t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godina = ?"
					+ " order by t1.brojracuna");
			// Both parameters go through Fun.Str2Int; the year is args[4], the same value printed
			// in the title.
			stmt.setInt(1, Fun.Str2Int(args[0].trim()));
			stmt.setInt(2, Fun.Str2Int(args[4].trim()));
			ResultSet rs = stmt.executeQuery();
			// Counts the printed rows for the total line after the table.
			int broj = 0;
			while (rs.next()) {
				broj++;
				String[] red = { Fun.myGetInt(rs, "brojracuna") + "", Fun.FormatDate(Fun.myGetDate(rs, "datdug"), dateFormat),
						Fun.FormatDate(Fun.myGetDate(rs, "datval"), dateFormat), fiznos.format(Fun.myGetDouble(rs, "iznval")),
						Fun.myGetString(rs, "sifval").trim(), Fun.myGetInt(rs, "sifpart") + "", Fun.myGetString(rs, "nazpart1").trim() };
				for (int i = 0; i < red.length; i++) {
					PdfPCell cell = new PdfPCell(new Phrase(red[i], times8));
					cell.setBorder(PdfPCell.NO_BORDER);
					// Columns 4 (currency code) and 6 (partner name) stay left-aligned, while
					// numbers and dates are right-aligned.
					if (i != 4 && i != 6) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
			}
			rs.close();
			stmt.close();
			document.add(datatable);
			document.add(new Paragraph(Fun.Convert("Ukupno ponuda: ") + broj, times8b));
			// The document is closed before Fun.run so the file is complete when it is opened.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			// The empty catch covers fos still being null when the failure happened before the
			// stream was created.
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			e.printStackTrace();
		}
	}
}

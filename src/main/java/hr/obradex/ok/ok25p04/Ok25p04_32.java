/*
 * Produces one PDF holding an issue note per document number, then opens it. The constructor does
 * all the work: it loads settings, connects, and creates a temporary PDF. It then loops over the
 * document numbers from args[8] to args[10], starting a new page before every document after the
 * first and calling Report0 for each. Report0 reads that document's lines together with the
 * article name and unit and the optional partner. It writes the heading from the first row and
 * adds the table only when at least one row came back. Both steps share the document and con
 * fields.
 */
package hr.obradex.ok.ok25p04;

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
 * Issue note (izdatnica) of the predračuni OK (tpredp with the articles of tjelo), opened from
 * Ok25p04's Izdatnica: documents args[8] to args[10] of the company and year, one per page, with
 * the partner, the date and the quantities of its items (Ok25p04_31 prints the same documents with
 * prices).
 */
public class Ok25p04_32 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	/**
	 * Prefix for the temporary file name; createTempFile appends generated characters so each run
	 * gets its own file.
	 */
	String naziv_cjenika = "izdatnicaOK_";

	public Ok25p04_32(String[] args) {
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
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Ok java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica"));
			document.open();
			// The range is inclusive at both ends; for example, 5 to 7 produces notes 5, 6 and 7.
			// If brojDo is below brojOd the loop does not run.
			int brojOd = Integer.parseInt(args[8].trim());
			int brojDo = Integer.parseInt(args[10].trim());
			for (int j = brojOd; j <= brojDo; j++) {
				// Skipping newPage for the first number keeps the first note on page one, without
				// a blank page in front of it.
				if (j > brojOd) document.newPage();
				Report0(args, j);
			}
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			// The path is handed to Fun.run only after document.close() has finished the file.
			Fun.run(ppp);
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	/**
	 * brodok is the document number; company and year come from args[0] and args[4].
	 */
	private void Report0(String[] args, int brodok) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		// The grouping and decimal separators follow the default locale; for example, 1234.5
		// prints as 1,234.500 under an English locale.
		DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

		// The inner join on tjelo drops lines whose article has no match there. The left join
		// keeps lines without a partner. Lines with zero quantity are excluded, and the rest come
		// out in line-number order.
		String sql = "select t1.brodok, t1.datdok, t1.redbr, t1.sifart, t1.kolicina, t1.sifpart, "
				+ "       t2.nazjel as nazart, t2.jm as jmjere, t3.nazpart1, t3.ulpart "
				+ "  from tpredp t1 "
				+ "  join tjelo t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.sifjel = t1.sifart "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brodok = ? and t1.kolicina <> 0 "
				+ " order by t1.redbr";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		stmt.setInt(3, brodok);
		ResultSet rs = stmt.executeQuery();

		// Five columns, matching the five header cells and the five cells added per row.
		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {8, 12, 50, 10, 20};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, "R.br.", cour10b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Šifra"), cour10b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour10b, Element.ALIGN_LEFT);
		dodaj(datatable, "JM", cour10b, Element.ALIGN_CENTER);
		dodaj(datatable, Fun.Convert("Količina"), cour10b, Element.ALIGN_RIGHT);
		datatable.endHeaders();

		// The partner, number and date heading is written once, from the first row only, before
		// any table row.
		boolean prvi = true;
		while (rs.next()) {
			if (prvi) {
				document.add(new Paragraph(Fun.myGetString(rs, "nazpart1").trim(), cour10b));
				document.add(new Paragraph(Fun.myGetString(rs, "ulpart").trim(), cour10));
				// The heading shows the document number, a slash, and the year taken from args[4].
				document.add(new Paragraph("Izdatnica br. " + brodok + " / " + args[4].trim(), new Font(wtimes, 14, Font.BOLD)));
				document.add(new Paragraph("Datum " + Fun.FormatDate(Fun.myGetDate(rs, "datdok"), "dd.MM.yyyy"), cour10));
				document.add(new Paragraph(" ", cour10));
				prvi = false;
			}
			dodaj(datatable, "" + Fun.myGetInt(rs, "redbr"), cour10, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifart"), cour10, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazart").trim(), cour10, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "jmjere").trim(), cour10, Element.ALIGN_CENTER);
			dodaj(datatable, f_kolicina.format(Fun.myGetDouble(rs, "kolicina")), cour10, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// A number with no qualifying lines adds nothing to the document, so its page gets no
		// heading, table or signature line.
		if (!prvi) {
			document.add(datatable);
			document.add(new Paragraph(" ", cour10));
			document.add(new Paragraph("Robu izdao:                                        Robu primio:", cour10));
		}
	}

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	/**
	 * Entry point: all the work runs in the constructor.
	 */
	public static void main(String[] args) {
		new Ok25p04_32(args);
	}
}

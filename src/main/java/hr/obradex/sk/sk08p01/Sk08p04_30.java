/*
 * A per-partner notice report whose whole run happens inside the constructor. It fills the shared
 * static fields of Sk08p04_10, opens the connection, reads three texts from ttext, then writes the
 * notices into a temporary PDF passed to Fun.run. Its document state and texts are instance
 * fields, but the rows still come from Sk08p04_10.CitajObradu. Report0 starts a new page block at
 * each change of partner, and Kraj closes each partner with the amount due followed by the closing
 * text.
 */
package hr.obradex.sk.sk08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Štampa zateznih kamata, one notice per partner (Sk08p04_3): for the run args[8] of args[7], each
 * partner (args[9], accounts args[10]; comma lists, empty = all) gets a page with the sender
 * (text 1 of the program "Kamate", Sk05p04), its address, the heading text (2), its interest
 * periods with the total and the closing text (3).
 */
public class Sk08p04_30 {
	Document document = null;
	PdfWriter writer;

	String sNameOfPdf = "";
	String naziv_cjenika = "Obavijest_kamate_";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Texts 1, 2 and 3, read once before the document opens and reused for every partner; each is
	 * empty when its row is missing.
	 */
	String w_adresa = "";
	String w_prizag = "";
	String w_kraj = "";

	public Sk08p04_30(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		Sk08p04_10.fontpath = IniXml.opcije.get("fontpath", "N/A");
		Sk08p04_10.F_logoOfset = Float.parseFloat(IniXml.opcije.get("logoOfset", "N/A"));
		Sk08p04_10.w_poduzece = args[0];
		Sk08p04_10.w_trgovina = args[3];
		Sk08p04_10.w_godina = args[4];
		Sk08p04_10.p_datum = args[7].trim();
		Sk08p04_10.p_broobr = args[8].trim();

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			Sk08p04_10.con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// The texts are read before the document is created, so a failing query means no PDF
			// is written and the error is only printed.
			w_adresa = GetTText(1);
			w_prizag = GetTText(2);
			w_kraj = GetTText(3);
			// Side margins are 40 here, wider than the 26 used by the list reports.
			document = new Document(PageSize.A4, 40, 40, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk08p04_30");
			document.addSubject(Fun.Convert("Obavijest o zateznim kamatama"));
			document.open();
			Report0(args);
			document.close();
			try {
				Sk08p04_10.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.MsgDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text redni of the program "Kamate" for the company, year and unit; "" when there is none.
	 */
	private String GetTText(int redni) throws Exception {
		// The program name is compared after trimming spaces and upper-casing, so a stored "
		// kamate " also matches. Only the first matching row is used.
		String tekst = "";
		PreparedStatement stmt_read = Sk08p04_10.con.prepareStatement("select tekst from ttext where poduzece = ? and godina = ? and oj = ?"
				+ " and trim(' ' from upper(program)) = 'KAMATE' and redni = ?");
		stmt_read.setInt(1, Integer.parseInt(Sk08p04_10.w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(Sk08p04_10.w_godina.trim()));
		stmt_read.setInt(3, Integer.parseInt(Sk08p04_10.w_trgovina.trim()));
		stmt_read.setInt(4, redni);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
			tekst = Fun.myGetString(rs, "tekst");
		rs.close();
		stmt_read.close();
		return tekst;
	}

	private void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(Sk08p04_10.fontpath, "Cp1250", true);
		Font times9 = new Font(wtimes, 9, Font.NORMAL);
		Font times9b = new Font(wtimes, 9, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		ResultSet rs = Sk08p04_10.CitajObradu(args, "t1.sifpart, t2.nazpart1, t2.ulpart, t3.nazmje, t1.faktura, t1.glavnica, t1.datumod, t1.datumdo, t1.dani, t1.stopa, t1.iznosk",
				" order by t1.sifpart, t1.faktura, t1.datumod");
		// -1 means no partner seen yet. It keeps Kraj and newPage from running before the first
		// partner, and if it is still -1 after the loop the result was empty.
		long o_sifpart = -1;
		double p_kamata = 0;
		while (rs.next()) {
			long sifpart = Fun.myGetLong(rs, "sifpart");
			if (sifpart != o_sifpart) {
				// The previous partner is closed before newPage, so its total and closing text
				// stay on its own notice and the next partner begins on a fresh page.
				if (o_sifpart != -1) {
					Kraj(p_kamata, times9, times9b);
					document.newPage();
				}
				p_kamata = 0;
				o_sifpart = sifpart;
				Table tablenaslov = getTable();
				tablenaslov.setOffset(Sk08p04_10.F_logoOfset);
				// The sender text fills columns 1 to 3 and the partner's name, street and place
				// fill columns 4 to 7 on three lines, which together make up all seven columns.
				Cell cell = new Cell(new Phrase(w_adresa, times9));
				cell.setColspan(3);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim() + "\n" + Fun.myGetString(rs, "ulpart").trim() + "\n"
						+ Fun.myGetString(rs, "nazmje").trim(), times9b));
				cell.setColspan(4);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);
				// An empty paragraph leaves a gap between the address block and the title.
				document.add(new Paragraph("\n", times9));
				tablenaslov = getTable();
				cell = new Cell(new Phrase(Fun.Convert("OBRA^UN ZATEZNIH KAMATA"), times12b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(7);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase(w_prizag, times9));
				cell.setColspan(7);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);
				Table zagtable = getTable();
				String[] naslovi = { "Ra~un", "Osnovica", "Od datuma", "Do datuma", "Dana", "Stopa", "Kamata" };
				for (int i = 0; i < naslovi.length; i++) {
					cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times9b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
					zagtable.addCell(cell);
				}
				document.add(zagtable);
			}
			// Only a per-partner sum is kept; unlike the list report, the notices have no grand
			// total.
			double kamata = Fun.myGetDouble(rs, "iznosk");
			p_kamata += kamata;
			Table datatable = getTable();
			String[] polja = { Fun.myGetLong(rs, "faktura") + "", fiznos.format(Fun.myGetDouble(rs, "glavnica")),
					Fun.FormatDate(rs.getDate("datumod"), stdateFormat), Fun.FormatDate(rs.getDate("datumdo"), stdateFormat),
					Fun.myGetInt(rs, "dani") + "", fiznos.format(Fun.myGetDouble(rs, "stopa")), fiznos.format(kamata) };
			for (int i = 0; i < polja.length; i++) {
				Cell cell = new Cell(new Phrase(polja[i], times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// Rows are added without a fitsPage test and no heading is repeated, so a long list
			// simply continues onto the next page.
			document.add(datatable);
		}
		rs.close();
		// Thrown before any notice content exists; the constructor catches it and shows the
		// message in a dialog.
		if (o_sifpart == -1)
			throw new BMException(Fun.Convert("Nema podataka za obradu ") + Sk08p04_10.p_broobr);
		Kraj(p_kamata, times9, times9b);
	}

	/**
	 * The label spans six columns and the amount due sits in the seventh, both ruled above. The
	 * closing text then gets a full-width row with a leading newline for spacing. Example: periods
	 * of 10.00 and 2.50 print 12.50, or 12,50 depending on locale.
	 */
	private void Kraj(double kamata, Font times9, Font times9b) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(Fun.Convert("Ukupno za platiti"), times9b));
		cell.setColspan(6);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(new DecimalFormat("###,###,##0.00").format(kamata), times9b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase("\n" + w_kraj, times9));
		cell.setColspan(7);
		datatable.addCell(cell);
		document.add(datatable);
	}

	/**
	 * Seven relative widths over the full page width; every table on a notice uses them so the
	 * address, title, heading, rows and total share the same columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(1);
		float[] headerwidths = { 12, 16, 14, 14, 9, 10, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}

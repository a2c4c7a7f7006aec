/*
 * For each article received in a date range from the chosen suppliers, puts each supplier's last
 * receipt price in its own column of an A4 PDF. The constructor collects the supplier codes and
 * the configuration, opens the output file and the document, then runs Report0. Report0 connects
 * and folds the receipt lines into per-article maps keyed by supplier, then prints one row per
 * article. PageHead repeats the title lines, a supplier legend and the column heads on each page.
 * MyPageEvents stamps a page-number footer whose total is filled in only at close. The order of
 * w_dobavljaci fixes the column count and order of every table.
 */
package hr.obradex.mpvp.vp38p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kumulativ dobavljača VP - usporedba cijena: for the articles received in the period from the
 * suppliers of args[18..22], the last invoice price (purchase price with args[24]) of each supplier
 * side by side; only the articles all of them delivered unless args[23] asks for all. The
 * warehouse range args[8..9] holds unless args[25] looks through every warehouse. All work happens
 * in the constructor.
 */
public class Vp38p04_1 {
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
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Usporedba_cijena_dob_";
	public String w_poduzece = "0";
	public String w_godina = "0";
	public List<Integer> w_dobavljaci = new ArrayList<Integer>();

	public Vp38p04_1(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];
		// Code 0 marks an empty slot, and a repeated code is kept once in first-seen order; for
		// example, 12, 0, 12, 7, 0 gives [12, 7], which means two price columns.
		for (int k = 18; k <= 22; k++) {
			int sifpart = Integer.parseInt(args[k].trim());
			if (sifpart != 0 && !w_dobavljaci.contains(sifpart)) w_dobavljaci.add(sifpart);
		}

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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// args[7] only shapes the fallback name, which a created temporary file replaces.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The inner MyPageEvents is registered before open, so its onOpenDocument prepares the
			// footer font and template.
			writer.setPageEvent(new MyPageEvents());
			document.addAuthor("Acme Soft Ltd.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Usporedba cijena dobavlja\u010da "));
			document.open();
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try {
			try {
				// A connection failure is printed here, and the query below then fails into the
				// outer catch.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// Each flag is true only for the exact text 1 after trimming: sve keeps articles that
			// not every supplier delivered, the second flag prints jnabvrije instead of fakcije,
			// and sve_trg drops the warehouse range.
			boolean sve = args[23].trim().compareTo("1") == 0;
			String cijena = args[24].trim().compareTo("1") == 0 ? "t1.jnabvrije" : "t1.fakcije";
			boolean sve_trg = args[25].trim().compareTo("1") == 0;

			// primke redom po datumu: zadnja cijena dobavljača ostaje u mapi
			String sql = "select t1.sifart, t2.nazart, t1.sifpart, " + cijena + " as cijena"
					+ " from tprista_vp t1"
					+ " join tprigla_vp t3 on t3.poduzece = t1.poduzece and t3.sifskla = t1.sifskla"
					+ "   and t3.godpri = t1.godpri and t3.bropri = t1.bropri"
					+ " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.godpri = ?"
					+ " and t1.sifpart = any(?)"
					+ " and (? or t1.sifskla between ? and ?)"
					+ " and t1.datpri between ? and ?"
					+ " and t1.sifart between ? and ?"
					+ " and t2.sifrogr between ? and ?"
					+ " and t3.sifprom between ? and ?"
					+ " order by t1.sifart, t1.datpri, t1.bropri, t1.brstapri";
			Fun.MyDebug(sql);
			// Placeholders are bound through the running index p in the order they appear:
			// company, year, supplier array, the all-warehouses flag with the warehouse range, the
			// two dates, then args[12] to args[17] as the article, sifrogr and sifprom ranges.
			PreparedStatement stmt = con.prepareStatement(sql);
			int p = 1;
			stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
			// The supplier codes are passed as an int4 array for any(?); an empty list matches no
			// row.
			stmt.setArray(p++, con.createArrayOf("int4", w_dobavljaci.toArray()));
			// When sve_trg is true, the or makes the warehouse condition irrelevant, so args[8]
			// and args[9] are still parsed but do not filter.
			stmt.setBoolean(p++, sve_trg);
			stmt.setInt(p++, Integer.parseInt(args[8].trim()));
			stmt.setInt(p++, Integer.parseInt(args[9].trim()));
			stmt.setDate(p++, datum(args[10]));
			stmt.setDate(p++, datum(args[11]));
			for (int k = 12; k <= 17; k++) stmt.setInt(p++, Integer.parseInt(args[k].trim()));
			ResultSet rs = stmt.executeQuery();

			// Both maps keep insertion order, so articles print in the query's sifart order. Each
			// inner map holds one price per supplier because later rows overwrite earlier ones;
			// for example, prices 4.10 then 4.30 from one supplier leave 4.30.
			Map<Integer, String> nazivi = new LinkedHashMap<Integer, String>();
			Map<Integer, Map<Integer, Double>> cijene = new LinkedHashMap<Integer, Map<Integer, Double>>();
			while (rs.next()) {
				int sifart = Fun.myGetInt(rs, "sifart");
				nazivi.put(sifart, Fun.myGetString(rs, "nazart"));
				if (!cijene.containsKey(sifart)) cijene.put(sifart, new LinkedHashMap<Integer, Double>());
				cijene.get(sifart).put(Fun.myGetInt(rs, "sifpart"), Fun.myGetDouble(rs, "cijena"));
			}
			rs.close();
			stmt.close();

			PageHead(args);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			boolean prvi = true;
			for (Map.Entry<Integer, Map<Integer, Double>> art : cijene.entrySet()) {
				// The inner map has one entry per supplier that delivered the article, so with
				// three suppliers an article bought from only two has size 2 and is skipped unless
				// sve is set.
				if (!sve && art.getValue().size() < w_dobavljaci.size()) continue;
				Table datatable = getTable();
				datatable.addCell(cell(art.getKey() + "", cour10, Element.ALIGN_LEFT));
				datatable.addCell(cell(Fun.Convert(nazivi.get(art.getKey()).trim()), cour10, Element.ALIGN_LEFT));
				// Cells follow the order of w_dobavljaci to match the head; a supplier with no
				// receipt of this article gets an empty cell.
				for (int sifpart : w_dobavljaci) {
					Double c = art.getValue().get(sifpart);
					datatable.addCell(cell(c == null ? "" : f_cijena.format(c), cour10, Element.ALIGN_RIGHT));
				}
				// When the row does not fit, a new page with a fresh head is started and prvi is
				// reset, so the first row gets the larger gap again.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					prvi = true;
				}
				// Offset 5 separates the first row from the head table; later rows use -7 to sit
				// close together.
				datatable.setOffset(prvi ? 5 : -7);
				prvi = false;
				document.add(datatable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads characters 0-1 as the day, 3-4 as the month and 6 onward as the year, whatever the
	 * separators are, and builds yyyy-MM-dd for Date.valueOf; shorter text throws.
	 */
	private static java.sql.Date datum(String ddd) {
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private static Cell cell(String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		return cell;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Two fixed columns plus one per supplier, with relative widths 10, 40 and 10 each; the
		// width in percent grows with the suppliers, so three suppliers give five columns at 50 +
		// 30 = 80 percent and five give 100 percent.
		Table datatable = new Table(2 + w_dobavljaci.size());
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = new float[2 + w_dobavljaci.size()];
		headerwidths[0] = 10;
		headerwidths[1] = 40;
		for (int k = 2; k < headerwidths.length; k++) headerwidths[k] = 10;
		datatable.setWidths(headerwidths);
		datatable.setWidth(50 + 10 * w_dobavljaci.size());
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void naslov(String text, Font font) throws DocumentException {
		// Each title line is its own one-column table; the -10 offset replaces the logo offset
		// from getTableNaslov so the lines stack closely.
		Table tablenaslov = getTableNaslov();
		tablenaslov.addCell(cell(Fun.Convert(text), font, Element.ALIGN_CENTER));
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
	}

	/** The supplier's name, or a fixed text when the code is not in tpartner. */
	private String citaj_partnera(int sifpart) {
		String naziv = "Nije na\u0161ao partnera";
		try {
			// Runs one query per call, and PageHead calls it for every supplier on every page; any
			// error leaves the fixed text.
			PreparedStatement stmt = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, sifpart);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) naziv = Fun.myGetString(rs, "nazpart1").trim();
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return naziv;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			naslov("VP Kumulativ dobavlja\u010da - usporedba cijena", cour_naslov_b);
			naslov("Od artikla " + args[12].trim() + " do  " + args[13].trim(), cour10);
			naslov("Od datuma  " + args[10].trim() + " do  " + args[11].trim(), cour10);
			// The warehouse line shows only the lower bound args[8] and is left out when all
			// warehouses are included.
			if (args[25].trim().compareTo("1") != 0) naslov("Skladi\u0161te " + args[8].trim(), cour10);
			for (int sifpart : w_dobavljaci) naslov(sifpart + " - " + citaj_partnera(sifpart), cour10);

			// Built by getTable, so the head has exactly the columns and widths of the data rows,
			// then framed by thin top and bottom lines.
			Table zagtable1 = getTable();
			zagtable1.setBorderWidth(0.1f);
			zagtable1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable1.addCell(cell(Fun.Convert("\u0160ifra\n art."), cour10b, Element.ALIGN_LEFT));
			zagtable1.addCell(cell(Fun.Convert("Naziv"), cour10b, Element.ALIGN_LEFT));
			for (int sifpart : w_dobavljaci) zagtable1.addCell(cell(sifpart + "", cour10b, Element.ALIGN_RIGHT));
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a small fixed text at the bottom left and a page number at the bottom right of each
	 * page; the total page count goes into template t, which every page references and which is
	 * filled only at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate t;
		BaseFont bf = null;

		/**
		 * Creating the font and the 50 by 50 template at open makes them ready for onEndPage on
		 * the first page; errors are ignored and leave them null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				t = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Acme Soft Solutions", 24, 14, 0);
			String text = "Strana   " + writer.getPageNumber() + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// The template is placed at the end point of the right-aligned text, so the total
			// written later appears after the slash.
			cb.addTemplate(t, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			t.beginText();
			t.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last page, so subtracting 1 gives
			// the total that every page shows.
			t.showText(String.valueOf(writer.getPageNumber() - 1));
			t.endText();
		}
	}
}

/*
 * Lists each employee's annual leave days for the year in args[4], taken from go_tradnik_dani rows
 * with obrada 1 and split by the first digit of sifra_stje into five bases plus a total. Unlike
 * the other lists, main opens the connection itself inside its main try, so a failed connection
 * skips Report0 and Fun.run. Report0 aggregates per employee in SQL, converts the service-years
 * sum into days through dani_staza, and passes each employee to radnik. naslov_oj, radnik,
 * PageHead and citaj_vlasnika are package-private instance methods, so a subclass can replace how
 * each employee or heading is written while keeping the query and loop.
 */
package hr.obradex.od.od50p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Godišnji odmori (go_tradnik_dani, obrada GO godine sesije): dani godišnjeg odmora svakog radnika
 * po osnovama kao u rješenju Od17p03_1 (prva znamenka šifre stjecanja: 1 zakonski minimum, 2
 * složenost poslova, 3 godine radnog staža koje daju 1 do 10 dana, 4 invaliditet, 5 socijalne
 * prilike) i ukupno. args[7] = "1": svaka OJ (vlasnik mjesta rada nivoa 50) na svojoj stranici;
 * args[8]: 1 svi, 2 aktivni; args[9]: 1 po šifri, 2 po prezimenu. Od50p23_1 i Od50p32_1 daju za
 * svakog radnika rješenje.
 */
public class Od50p22_1 {
	/**
	 * Static, so one document and writer are shared by this class and any subclass instance.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public Connection con;

	/**
	 * Temp-file prefix. PageHead builds the page title from w_godina instead.
	 */
	public String naziv_liste = "Godisnji odmori ";
	public String w_poduzece = "0";
	public String w_godina = "0";

	public void main(String[] args) {
		w_poduzece = args[0];
		w_godina = args[4];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Godi\u0161nji odmori");
			document.open();
			// Opened after document.open and inside the same try, so a failed connection jumps
			// straight to the outer catch.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) throws Exception {
		String woj = args[7];
		// The inner join keeps only employees with at least one go_tradnik_dani row for the year
		// with obrada 1. sifra_stje is cast to text and its first character decides the column;
		// codes starting with any other digit are counted nowhere. nazram and the vlasnik
		// expression are grouped so they can be selected. args[8] = "2" keeps statusr <> 0; there
		// is no departed-only option here.
		String strsql = "select t1.sifrad, t1.prezime, t1.ime, t3.nazram, coalesce(t2.vlasnik,0) as vlasnik,"
				+ " sum(case when substr(t4.sifra_stje::text,1,1) = '1' then t4.br_dana else 0 end) as stje1,"
				+ " sum(case when substr(t4.sifra_stje::text,1,1) = '2' then t4.br_dana else 0 end) as stje2,"
				+ " sum(case when substr(t4.sifra_stje::text,1,1) = '3' then t4.br_dana else 0 end) as staz,"
				+ " sum(case when substr(t4.sifra_stje::text,1,1) = '4' then t4.br_dana else 0 end) as stje4,"
				+ " sum(case when substr(t4.sifra_stje::text,1,1) = '5' then t4.br_dana else 0 end) as stje5"
				+ "  from tradniko t1 join go_tradnik_dani t4 on t4.poduzece = t1.poduzece and t4.sifrad = t1.sifrad and t4.godina = ? and t4.obrada = 1"
				+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
				+ "  left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram"
				+ " where t1.poduzece = ?" + (args[8].compareTo("2") == 0 ? " and t1.statusr <> 0" : "")
				+ " group by t1.sifrad, t1.prezime, t1.ime, t3.nazram, coalesce(t2.vlasnik,0)"
				+ " order by " + (woj.compareTo("1") == 0 ? "coalesce(t2.vlasnik,0), " : "")
				+ (args[9].compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad");
		PreparedStatement stmt = con.prepareStatement(strsql);
		// Bound in placeholder order: the year is in the join and the company is in the where
		// clause.
		stmt.setString(1, w_godina);
		stmt.setString(2, w_poduzece);
		ResultSet rs = stmt.executeQuery();

		PageHead(args);
		int old_vlasnik = -1;
		// Unlike the other lists, Report0 declares its exceptions, so a failure here propagates to
		// main's catch and skips document.close().
		while (rs.next()) {
			int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
			// The first unit passes false and uses the page already started; each later unit
			// starts a new page.
			if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {
				naslov_oj(args, old_vlasnik != -1, "Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik));
				old_vlasnik = w_vlasnik;
			}
			// staz is the summed br_dana of the code-3 rows, treated as years of service.
			// dani_staza turns it into days, so 12 becomes 4.
			int staz = Fun.myGetInt(rs, "staz");
			int[] dani = { Fun.myGetInt(rs, "stje1"), Fun.myGetInt(rs, "stje2"), dani_staza(staz), Fun.myGetInt(rs, "stje4"), Fun.myGetInt(rs, "stje5"), 0 };
			// dani[5] is the sum of the five bases. Example: 20 + 2 + 4 + 0 + 0 = 26.
			for (int k = 0; k < 5; k++)
				dani[5] += dani[k];
			radnik(args, Fun.myGetInt(rs, "sifrad"), Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(),
					Fun.myGetString(rs, "nazram").trim(), staz, dani);
		}
		rs.close();
		stmt.close();
	}

	/** Svaka OJ liste na svojoj stranici sa svojim naslovom; rješenja Od50p23_1 su svako na svojoj stranici. */
	void naslov_oj(String[] args, boolean nova_strana, String tekst) throws Exception {
		if (nova_strana) {
			document.newPage();
			PageHead(args);
		}
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.BOLD)));
		cell.setColspan(9);
		datatable.addCell(cell);
		document.add(datatable);
	}

	/** Dani za radni staž kao u Od17p03_1: 1-4 godine 1, 5-9 2, 10-14 4, 15-19 6, 20-24 8, od 25 10. */
	static int dani_staza(int godine) {
		// Example: 12 years gives 4 days, 25 or more gives 10, and 0 or a negative value gives 0.
		return godine >= 25 ? 10 : godine >= 20 ? 8 : godine >= 15 ? 6 : godine >= 10 ? 4 : godine >= 5 ? 2 : godine >= 1 ? 1 : 0;
	}

	/** Red liste za radnika; Od50p23_1 umjesto njega ispisuje rješenje. */
	void radnik(String[] args, int sifrad, String ime, String nazram, int staz, int[] dani) throws Exception {
		Font cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
		// Nine cells, matching the nine widths. The service column shows years and days together,
		// such as "12 / 4".
		String[] red = { sifrad + "", ime, nazram, dani[0] + "", dani[1] + "", staz + " / " + dani[2], dani[3] + "", dani[4] + "", dani[5] + "" };
		Table datatable = getTable();
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], cour8));
			// Only the name and job-title columns (indexes 1 and 2) are left-aligned.
			cell.setHorizontalAlignment(k == 1 || k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// A row that would not fit with a 15-point reserve moves to a new page that begins with
		// headings.
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		// Relative widths summing to 100 across the full page width.
		datatable.setWidths(new float[] { 6, 26, 20, 8, 8, 9, 8, 8, 7 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Throws instead of catching, so a font or table error here ends Report0 and is handled in
	 * main.
	 */
	void PageHead(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		Table tablenaslov = getTable();
		// The title includes the year from args[4].
		Cell cell = new Cell(new Phrase("Godi\u0161nji odmori za " + w_godina + ". godinu", new Font(wtimes, 16, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(9);
		tablenaslov.addCell(cell);
		cell = new Cell(new Phrase((args[8].compareTo("2") == 0 ? "Aktivni radnici" : "Svi radnici")
				+ (args[9].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri"), new Font(wtimes, 10, Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(9);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		Table zagtable = getTable();
		String[] naslovi = { "\u0160ifra", "Prezime i ime", "Radno mjesto", "Zakonski\nminimum", "Slo\u017eenost\nposla", "Sta\u017e\n(god./dana)",
				"Invalid.", "Socijalni\nuvjeti", "Ukupno\ndana" };
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
			cellz.setHorizontalAlignment(k == 1 || k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}

	/** Naziv OJ nivoa 40 koja je vlasnik mjesta rada; prazan kad je nema. */
	String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		try {
			// One lookup per unit change, finding the level-40 unit named by the owner code.
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 40 and siforgj = ?");
			// The company is bound as a string, matching how Report0 binds it.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			// If no row is found, the name stays empty and the heading shows only the number.
			if (rs.next())
				w_nazorgj = Fun.myGetString(rs, 1).trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_nazorgj;
	}
}

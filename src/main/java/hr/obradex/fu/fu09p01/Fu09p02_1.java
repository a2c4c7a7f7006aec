/*
 * Builds a PDF of statement forms, then opens it. The whole run happens in the constructor: it
 * reads the options, picks a unique temporary file in pdfDirectory, and opens the iText document.
 * It then lets Report0 open con, query the objects and write one page per row. Finally it closes
 * the document and the connection and opens the file through Fun.run. Report0 throws BMException
 * when no row matches; that message is shown in a dialog and the file is not opened.
 */
package hr.obradex.fu.fu09p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

//*****************************************************
//-- Fu09p02_1 -- Izjava o na~inu kori{tenja javne usluge - gospodarski subjekti
//*****************************************************

/**
 * Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti: one statement page per
 * open object (no end date) of a business price type (812 to 823) of the partners args[7]..args[8];
 * args[10] "1" takes the objects in municipality 497 (Višnjan), otherwise the others (Poreč), as
 * Fu09p01_1 does for the households. The page carries the partner and the object, its containers
 * and the last statement (IZJAVA_OBRTNICI), and the container sizes to choose from.
 */
public class Fu09p02_1 {

	/**
	 * Created and opened in the constructor before Report0 writes to it.
	 */
	Document document = null;
	PdfWriter writer;
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	Connection con;
	/**
	 * Prefix for the temporary PDF name.
	 */
	String naziv_liste = "Izjava_gospodarski_";

	String w_poduzece = "0";
	String w_trgovina = "0";
	/**
	 * These defaults are always overwritten by args[7] and args[8].
	 */
	int w_sifpart_od = 0;
	int w_sifpart_do = 999999;
	/**
	 * 1 selects the objects with sifopc 497; any other value selects all the others.
	 */
	int w_opcina1 = 0;
	/**
	 * Container sizes in litres. The index j into this array must match the order of the kante
	 * column names in Report0.
	 */
	static final int[] VELICINE = { 60, 120, 240, 360, 770, 1100 };

	public Fu09p02_1(String[] args) {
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
		w_poduzece = args[0];
		w_trgovina = args[3];
		// args must hold at least eleven entries, because args[10] is read.
		w_sifpart_od = Fun.Str2Int(args[7]);
		w_sifpart_do = Fun.Str2Int(args[8]);
		w_opcina1 = Fun.Str2Int(args[10]);
		// Fallback name, used only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile gives a new unique name, so repeated runs do not overwrite earlier
			// PDFs.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 40, 40, 30, 30);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addCreator("Fu09p02_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();
			// An exception here skips closing the document and the connection and opening the
			// file, and goes straight to the handlers below.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			// Opens the finished PDF by its full path.
			Fun.run(ppp);
		} catch (BMException ep) {
			// BMException carries a message meant for the user, shown in a dialog with no parent
			// frame.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() throws Exception {
		// Loads the configured driver class before connecting.
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		// The font is loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times10 = new Font(wtimes, 10, Font.NORMAL);
		Font times10b = new Font(wtimes, 10, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		// Objects are joined to their partner, while tmjesto is left-joined so that a partner
		// without a place row still appears. Only objects with no ddo are kept, and tipcije must
		// fall between '812' and '823'. That comparison is on strings, which for three-digit codes
		// orders them the same way as numbers. Pages come out ordered by partner, then by object
		// number.
		PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t1.brojobj, t1.naziv, t1.ulica, t1.mjesto,"
				+ " t2.nazpart1, t2.nazpart2, t2.ulpart, t2.sifmje, t3.nazmje, t2.oib, t1.tipcije, t1.sezobj,"
				+ " t1.kanta60, t1.kanta120, t1.kanta240, t1.kanta360, t1.kanta770, t1.kanta1100, t1.izjava_obrtnici"
				+ "  from tobjekt t1, tpartner t2 left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.oj = ?"
				+ "   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
				+ "   and t1.sifpart between ? and ?"
				+ (w_opcina1 == 1 ? " and t1.sifopc = 497" : " and t1.sifopc <> 497")
				+ "   and t1.ddo is null and t1.tipcije between '812' and '823'"
				+ " order by t1.sifpart, t1.brojobj");
		// The company and org unit are parsed as integers; non-numeric text throws, and the
		// generic handler in the constructor prints it.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(3, w_sifpart_od);
		stmt.setInt(4, w_sifpart_do);
		ResultSet rs = stmt.executeQuery();
		int broj = 0;
		while (rs.next()) {
			// Starts a new page before every row except the first, so N rows give N pages.
			if (broj++ > 0) document.newPage();
			Paragraph naslov = new Paragraph(Fun.Convert("IZJAVA O NA^INU KORI[TENJA JAVNE USLUGE\nprikupljanja mije{anog komunalnog otpada - gospodarski subjekti")
					+ (w_opcina1 == 1 ? " - Vi{njan" : " - Pore~"), times12b);
			naslov.setAlignment(Element.ALIGN_CENTER);
			document.add(naslov);
			document.add(new Paragraph(" ", times10));

			PdfPTable podaci = new PdfPTable(new float[] { 35, 65 });
			podaci.setWidthPercentage(100);
			// The two name parts are joined and trimmed again, so an empty second part leaves no
			// trailing space.
			red(podaci, Fun.Convert("Korisnik usluge (naziv)"), (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), times10);
			red(podaci, Fun.Convert("[ifra korisnika"), "" + Fun.myGetInt(rs, "sifpart"), times10);
			red(podaci, "OIB", Fun.myGetString(rs, "oib").trim(), times10);
			red(podaci, "Adresa", Fun.myGetString(rs, "ulpart").trim() + ", " + (Fun.myGetInt(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje").trim()), times10);
			red(podaci, "Objekt (broj, naziv)", Fun.myGetInt(rs, "brojobj") + " " + Fun.myGetString(rs, "naziv").trim(), times10);
			red(podaci, Fun.Convert("Adresa obra~unskog mjesta"), Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim(), times10);
			// sezobj 1 prints the seasonal label; any other value prints the year-round one.
			red(podaci, Fun.Convert("Vrsta objekta"), Fun.Convert(Fun.myGetInt(rs, "sezobj") == 1 ? "sezonski" : "cjelogodi{nji"), times10);
			// Lists only the non-zero container counts. For example, kanta120 = 2 and kanta1100 =
			// 1 give "2 * 120 l, 1 * 1100 l".
			String spremnici = "";
			String[] kante = { "kanta60", "kanta120", "kanta240", "kanta360", "kanta770", "kanta1100" };
			for (int j = 0; j < kante.length; j++) {
				int n = Fun.myGetInt(rs, kante[j]);
				if (n != 0) spremnici += (spremnici.length() > 0 ? ", " : "") + n + " * " + VELICINE[j] + " l";
			}
			red(podaci, Fun.Convert("Spremnici sada"), spremnici, times10);
			red(podaci, Fun.Convert("Zadnja izjava (volumen l)"), "" + Fun.myGetInt(rs, "izjava_obrtnici"), times10);
			document.add(podaci);
			document.add(new Paragraph(Fun.Convert("\nIzjavljujem da }u koristiti spremnik(e) volumena (ozna~iti i upisati broj):\n "), times10b));

			// One row per size, with a size cell, a box to tick and a blank for the count.
			PdfPTable izbor = new PdfPTable(new float[] { 20, 20, 60 });
			izbor.setWidthPercentage(60);
			for (int j = 0; j < VELICINE.length; j++) {
				PdfPCell cell = new PdfPCell(new Phrase(VELICINE[j] + " l", times10));
				izbor.addCell(cell);
				izbor.addCell(new PdfPCell(new Phrase("[   ]", times10)));
				izbor.addCell(new PdfPCell(new Phrase(Fun.Convert("broj spremnika: ______"), times10)));
			}
			document.add(izbor);
			document.add(new Paragraph(Fun.Convert("\n\nU ______________________, dana ______________\n\n"
					+ "                                                                    M.P.          Potpis odgovorne osobe\n"
					+ "                                                                                       ______________________"), times10));
		}
		// Closed only after the loop; the page count in broj decides whether the report counts as
		// empty.
		rs.close();
		stmt.close();
		// No matching rows gives a BMException, which the constructor shows as a dialog.
		if (broj == 0) throw new BMException(Fun.Convert("Nema podataka za listanje."));
	}

	/**
	 * Adds one label and value pair. The label cell has no border, and the value cell has only a
	 * bottom rule, so the value looks like a filled-in form line.
	 */
	private void red(PdfPTable table, String naziv, String vrijednost, Font font) {
		PdfPCell cell = new PdfPCell(new Phrase(naziv, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(vrijednost, font));
		cell.setBorder(PdfPCell.BOTTOM);
		table.addCell(cell);
	}

	/**
	 * The constructor handles its own errors; this catch only sees what escapes it.
	 */
	public static void main(String[] args) {
		try {
			new Fu09p02_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Lists the objects for one poduzece and oj value (args[0], args[3]) with their counts of 120 to
 * 1100 litre containers and a total per size, in a landscape A4 PDF and optionally a
 * semicolon-separated file. The constructor copies args 0 to 19 into the w_ fields, creates a
 * unique temporary PDF, opens document and writer, runs Report0, then closes and hands the path to
 * Fun.run. Report0 joins sql_uvjeti, sql_spremnici and sql_redoslijed into the query; the first
 * two append their values to vrijednosti, which is bound from parameter 3 on, so their call order
 * must match the placeholder order. A BMException is shown with Fun.ErrDialog and rethrown; other
 * exceptions are wrapped in one.
 */
package hr.obradex.fu.fu02p01;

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
import java.text.DecimalFormat;

//*****************************************************
//-- Fu02p09_1 -- Listanje objekata - po veli~ini spremnika
//*****************************************************

/**
 * Listanje objekata - po veli~ini spremnika: the objects (TOBJEKT) chosen on Fu02p09 (slots 7-17
 * as on Fu02p03, see sql_uvjeti; slot 18 the object kind SEZOBJ, -1 all; slot 19 a container size,
 * empty for all), one line per object with its containers and the totals per size; with an
 * export file (slot 16) the lines also go to that CSV file.
 */
public class Fu02p09_1 {

	Document document = null;
	PdfWriter writer;

	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String fontpath = "";
	Connection con;

	String naziv_liste = "Listanje_objekata_spremnici_";

	//Argumenti
	String w_poduzece = "0";
	/**
	 * Defaults only; the constructor overwrites each from args before Report0 reads them.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_akt = "2";
	String w_tipcije = "";
	String w_tipobj = "";
	String w_ulica = "";
	String w_mjesto = "";
	String w_opcina = "";
	String w_order = "3";
	String w_iz_ulice = "1";
	String w_novi_stari = "1";
	String w_outFile = "";
	String w_tipcijedo = "";
	/**
	 * Values for the placeholders added by sql_uvjeti and then sql_spremnici, in that order.
	 */
	java.util.Vector<Object> vrijednosti = new java.util.Vector<Object>();
	/**
	 * The platform line separator, which is not CR LF on every system.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * -1 means every object kind; sql_spremnici adds the sezobj condition only for 0 or more.
	 */
	int w_vo = -1;
	String w_spremnik = "";
	/**
	 * Six sizes in the same order as the kanta columns 6 to 11 of each row, which the totals loop
	 * relies on.
	 */
	static final String[] VELICINE = { "120", "180", "240", "550", "770", "1100" };

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu02p09_1(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_akt = args[7];
		w_tipcije = args[8].trim();
		w_tipobj = args[9].trim();
		w_ulica = args[10].trim();
		w_mjesto = args[11].trim();
		w_opcina = args[12].trim();
		w_order = args[13];
		w_iz_ulice = args[14];
		w_novi_stari = args[15];
		w_outFile = args[16];
		w_tipcijedo = args[17].trim();
		try {
			// An empty or non-numeric slot 18 falls back to -1, every kind.
			w_vo = Integer.parseInt(args[18].trim());
		} catch (NumberFormatException e1) {
			w_vo = -1;
		}
		// Must equal one of VELICINE exactly, such as "240"; any other value, "60" included, adds
		// no size filter.
		w_spremnik = args[19].trim();

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// createTempFile already made the empty file; this stream writes over it.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Example Soft");
			document.addCreator("Fu02p09_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();

			document.close();
			// Reached only after Report0 succeeded, so con is open.
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
			// Covers the no-data message; it is shown and rethrown, with the PDF neither closed
			// nor shown.
			throw ep;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	//-------------------------------------------------------------------------
	//-- tijelo izvjestaja --
	//-------------------------------------------------------------------------
	private void Report0() throws Exception {
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Listanje objekata - po veli~ini spremnika"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(" ", times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		// Twelve relative widths: six descriptive columns, then one per container size.
		PdfPTable datatable = new PdfPTable(new float[] { 6, 20, 5, 16, 11, 5, 6, 6, 6, 6, 6, 6 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Objekt", "Ulica", "Mjesto", "Op}ina", "120 l", "180 l", "240 l", "550 l", "770 l", "1100 l" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		datatable.setHeaderRows(1);

		// The object's street, or the partner's when slot 14 is 2; sql_uvjeti and sql_redoslijed
		// make the same choice for the filter and the sort.
		String ulica = (w_iz_ulice.compareTo("2") == 0) ? "t2.ulpart" : "t1.ulica";
		// Java evaluates the concatenation left to right, so sql_uvjeti adds its values to
		// vrijednosti before sql_spremnici, matching the placeholder order in the text.
		String sqlstr = "select t1.sifpart, t2.nazpart1, t1.brojobj, " + ulica + " as ulica, t1.mjesto, t1.sifopc, t1.kanta120, t1.kanta180, t1.kanta240, t1.kanta550, t1.kanta770, t1.kanta1100" +
				"  from tobjekt t1, tpartner t2" +
				" where t1.poduzece = ? and t1.oj = ?" +
				"   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart" +
				sql_uvjeti() + sql_spremnici() + sql_redoslijed();
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		// Placeholders 1 and 2 are poduzece and oj, so the collected values start at 3.
		for (int i = 0; i < vrijednosti.size(); i++) stmt.setObject(i + 3, vrijednosti.get(i));
		ResultSet rs = stmt.executeQuery();
		java.util.Vector<String[]> redovi = new java.util.Vector<String[]>();
		redovi.add(zaglavlje);
		while (rs.next()) {
			String[] red = {
				"" + Fun.myGetInt(rs, "sifpart"),
				Fun.myGetString(rs, "nazpart1").trim(),
				"" + Fun.myGetInt(rs, "brojobj"),
				Fun.myGetString(rs, "ulica").trim(),
				Fun.myGetString(rs, "mjesto").trim(),
				"" + Fun.myGetInt(rs, "sifopc"),
				"" + Fun.myGetInt(rs, "kanta120"),
				"" + Fun.myGetInt(rs, "kanta180"),
				"" + Fun.myGetInt(rs, "kanta240"),
				"" + Fun.myGetInt(rs, "kanta550"),
				"" + Fun.myGetInt(rs, "kanta770"),
				"" + Fun.myGetInt(rs, "kanta1100"),
			};
			redovi.add(red);
			// Codes, municipality and the six counts are right-aligned; names, street and place
			// stay left.
			for (int i = 0; i < red.length; i++) celija(datatable, red[i], times8, i == 0 || i == 2 || i >= 5);
		}
		rs.close();
		stmt.close();
		// Only the header in redovi means no rows; the BMException stops the report before a total
		// row is added.
		if (redovi.size() == 1) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		int[] ukupno = new int[VELICINE.length];
		// Sums the count strings in columns 6 to 11 of each data row, starting at 1 to skip the
		// header; two rows with 3 and 2 in kanta240 give 5 under 240 l.
		for (int i = 1; i < redovi.size(); i++)
			for (int j = 0; j < VELICINE.length; j++) ukupno[j] += Integer.parseInt(redovi.get(i)[6 + j]);
		// Six leading cells, with Ukupno under the partner name, keep the six totals under their
		// size columns.
		for (int i = 0; i < 6; i++) celija(datatable, i == 1 ? Fun.Convert("Ukupno") : " ", times8b, false);
		for (int j = 0; j < VELICINE.length; j++) celija(datatable, "" + ukupno[j], times8b, true);
		// The export gets the header and data lines but not the totals.
		pisi_csv(redovi);

		document.add(datatable);
	}

	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	/**
	 * The where part of the form choices; the values go into vrijednosti in placeholder order.
	 * Slot 7: 1 active, 2 all, 3 inactive, 4 without household members. Slots 8/17: price type
	 * (from/to) on the new or old price type column (slot 15: 1 new, 2 old). Slot 9: object type,
	 * slots 10-11: start of the street (object's or partner's, slot 14) and place, slot 12:
	 * municipality. Empty slots add nothing.
	 */
	private String sql_uvjeti() {
		String where = "";
		if (w_akt.compareTo("1") == 0) {
			where += " and (t1.ddo is null or t1.ddo >= ?)";
			vrijednosti.add(Fun.mySysDate());
		} else if (w_akt.compareTo("3") == 0) {
			where += " and t1.ddo < ?";
			vrijednosti.add(Fun.mySysDate());
		} else if (w_akt.compareTo("4") == 0) {
			where += " and t1.brocladom = 0";
		}
		String kolona_cijene = (w_novi_stari.compareTo("2") == 0) ? "t1.tipcije_old" : "t1.tipcije";
		if (w_tipcije.compareTo("") != 0 && w_tipcijedo.compareTo("") != 0) {
			where += " and " + kolona_cijene + " between ? and ?";
			vrijednosti.add(w_tipcije);
			vrijednosti.add(w_tipcijedo);
		} else if (w_tipcije.compareTo("") != 0) {
			where += " and " + kolona_cijene + " = ?";
			vrijednosti.add(w_tipcije);
		}
		if (w_tipobj.compareTo("") != 0) {
			where += " and upper(t1.naziv) like upper(?)";
			vrijednosti.add(w_tipobj + "%");
		}
		// The street filter reads the same column the select shows, chosen by slot 14.
		if (w_ulica.compareTo("") != 0) {
			where += (w_iz_ulice.compareTo("2") == 0) ? " and upper(t2.ulpart) like upper(?)" : " and upper(t1.ulica) like upper(?)";
			vrijednosti.add(w_ulica + "%");
		}
		if (w_mjesto.compareTo("") != 0) {
			where += " and upper(t1.mjesto) like upper(?)";
			vrijednosti.add(w_mjesto + "%");
		}
		if (w_opcina.compareTo("") != 0) {
			where += " and t1.sifopc = ?";
			// A non-numeric municipality throws NumberFormatException, which the constructor wraps
			// in BMException.
			vrijednosti.add(Integer.valueOf(Integer.parseInt(w_opcina)));
		}
		return where;
	}

	private String sql_redoslijed() {
		if (w_order.compareTo("1") == 0) return " order by t1.sifpart, t1.brojobj";
		if (w_order.compareTo("2") == 0) return " order by t2.nazpart1, t1.sifpart, t1.brojobj";
		// The default sort is by street, from the same source as the street column.
		return (w_iz_ulice.compareTo("2") == 0) ? " order by t2.ulpart, t1.sifpart, t1.brojobj" : " order by t1.ulica, t1.sifpart, t1.brojobj";
	}

	/** With an export file chosen (slot 16) the same lines are also written there, separated by ";". */
	private void pisi_csv(java.util.Vector<String[]> redovi) throws Exception {
		if (w_outFile.compareTo("") == 0) return;
		// Cp1250, the font's encoding; an existing file at that path is overwritten.
		java.io.Writer out = new java.io.OutputStreamWriter(new FileOutputStream(w_outFile), "Cp1250");
		for (int i = 0; i < redovi.size(); i++) {
			String[] red = redovi.get(i);
			// Fields are written with no quoting, joined by ";".
			for (int j = 0; j < red.length; j++) out.write((j > 0 ? ";" : "") + red[j]);
			out.write(CRLF);
		}
		out.close();
	}

	/** Slot 18 (object kind) and slot 19 (only objects with containers of that size). */
	private String sql_spremnici() {
		String where = "";
		if (w_vo >= 0) {
			where += " and t1.sezobj = ?";
			vrijednosti.add(Integer.valueOf(w_vo));
		}
		for (int i = 0; i < VELICINE.length; i++) {
			// For example w_spremnik "550" adds " and t1.kanta550 > 0".
			if (w_spremnik.compareTo(VELICINE[i]) == 0) where += " and t1.kanta" + VELICINE[i] + " > 0";
		}
		return where;
	}
}

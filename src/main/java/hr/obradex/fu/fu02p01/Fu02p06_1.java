/*
 * Lists the objects for one poduzece and oj value (args[0], args[3]) with their containers and
 * volume, in a landscape A4 PDF and optionally a semicolon-separated file. The constructor does
 * all the work: it reads the options, creates a unique temporary PDF, opens document and writer,
 * runs Report0, closes, and hands the path to Fun.run. Report0 builds the query from ulica, uvjeti
 * and redoslijed, binds the values uvjeti collected in vrijednosti after the two fixed parameters,
 * adds one row per object plus a total row, and passes the same lines to pisi_csv. A BMException
 * is shown with Fun.ErrDialog and rethrown; other exceptions are wrapped in one.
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
import java.util.Vector;

//*****************************************************
//-- Fu02p06_1 -- Listanje objekata - volumen
//*****************************************************

/**
 * Listanje objekata - volumen: the objects (TOBJEKT) chosen on Fu02p06 (slots 7-18, see uvjeti),
 * one line per object with its containers and their volume in litres, and the total volume; with
 * an export file (slot 16) the lines also go to that CSV file.
 */
public class Fu02p06_1 {

	/**
	 * Per-instance document and writer, created in the constructor and used by Report0.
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

	String naziv_liste = "Listanje_objekata_volumen_";
	/**
	 * Kept from the constructor for Report0, which reads slots 0, 3 and 7 to 18.
	 */
	String[] args;
	/**
	 * Filled by uvjeti during Report0 in placeholder order and bound from parameter 3 on; the
	 * constructor runs Report0 once, so nothing is added twice.
	 */
	Vector<Object> vrijednosti = new Vector<Object>();
	/**
	 * Container sizes in litres: each names a column kantaN and is the factor for its volume, and
	 * their order sets the order of the containers text.
	 */
	static final String[] VELICINE = { "60", "120", "180", "240", "360", "550", "770", "1100", "5500", "7000" };

	/**
	 * Whole numbers with grouping, used for each object's volume and the total.
	 */
	DecimalFormat fm0 = new DecimalFormat("#,###,##0");

	public Fu02p06_1(String[] args) throws BMException {
		this.args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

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
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addCreator("Fu02p06_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();

			document.close();
			// Reached only after Report0 succeeded, so con is already open here.
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// Covers the no-data message from Report0; it is shown in a dialog and rethrown, and
			// the PDF is neither closed nor shown.
			Fun.ErrDialog(null, ep.getMessage());
			throw ep;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, a bad connection or SQL included, is printed and rethrown as
			// BMException with the same message.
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

		Paragraph naslov = new Paragraph(Fun.Convert("Listanje objekata - volumen"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", times8));

		PdfPTable datatable = new PdfPTable(new float[] { 6, 20, 5, 16, 11, 5, 5, 20, 8 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Objekt", "Ulica", "Mjesto", "Op}ina", "Tip cij.", "Spremnici", "Volumen l" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// The first row, the titles, repeats at the top of each page the table spans.
		datatable.setHeaderRows(1);

		String kante = "";
		// With the first two sizes this gives ", t1.kanta60, t1.kanta120", so every container
		// column is selected.
		for (int j = 0; j < VELICINE.length; j++) kante += ", t1.kanta" + VELICINE[j];
		// The street expression from ulica is inserted as SQL text and aliased ulica, so each row
		// reads it by that name whichever source it comes from.
		String sqlstr = "select t1.sifpart, t2.nazpart1, t1.brojobj, " + ulica(args) + " as ulica, t1.mjesto, t1.sifopc, t1.tipcije" + kante +
				"  from tobjekt t1, tpartner t2" +
				" where t1.poduzece = ? and t1.oj = ?" +
				"   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart" +
				uvjeti(args, vrijednosti) + redoslijed(args);
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[3].trim()));
		// Placeholders 1 and 2 are poduzece and oj; the street expressions hold none, so uvjeti's
		// values take 3 onward in the order it added them.
		for (int i = 0; i < vrijednosti.size(); i++) stmt.setObject(i + 3, vrijednosti.get(i));
		ResultSet rs = stmt.executeQuery();
		// Collects the header and each data line for pisi_csv; a size of 1 after the loop means
		// the query returned no rows.
		Vector<String[]> redovi = new Vector<String[]>();
		redovi.add(zaglavlje);
		long ukupno = 0;
		while (rs.next()) {
			String spremnici = "";
			long volumen = 0;
			for (int j = 0; j < VELICINE.length; j++) {
				int broj = Fun.myGetInt(rs, "kanta" + VELICINE[j]);
				if (broj == 0) continue;
				// For example kanta120 = 2 and kanta1100 = 1 give "2 * 120 l, 1 * 1100 l" and a
				// volume of 2*120 + 1*1100 = 1340 litres; sizes with count 0 are left out.
				spremnici += (spremnici.length() > 0 ? ", " : "") + broj + " * " + VELICINE[j] + " l";
				// The long cast keeps the product from overflowing int before it is added.
				volumen += (long) broj * Integer.parseInt(VELICINE[j]);
			}
			ukupno += volumen;
			String[] red = {
				"" + Fun.myGetInt(rs, "sifpart"),
				Fun.myGetString(rs, "nazpart1").trim(),
				"" + Fun.myGetInt(rs, "brojobj"),
				Fun.myGetString(rs, "ulica").trim(),
				Fun.myGetString(rs, "mjesto").trim(),
				"" + Fun.myGetInt(rs, "sifopc"),
				Fun.myGetString(rs, "tipcije").trim(),
				spremnici,
				fm0.format(volumen),
			};
			redovi.add(red);
			// Numeric columns (partner, object, municipality, volume) are right-aligned.
			for (int i = 0; i < red.length; i++) celija(datatable, red[i], times8, i == 0 || i == 2 || i == 5 || i == 8);
		}
		rs.close();
		stmt.close();
		if (redovi.size() == 1) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		// Total row: eight cells with Ukupno under the partner name, then the summed volume in the
		// last column.
		for (int i = 0; i < 8; i++) celija(datatable, i == 1 ? Fun.Convert("Ukupno") : "", times8b, false);
		celija(datatable, fm0.format(ukupno), times8b, true);
		// The export gets the header and data lines but not the total; it runs before the table is
		// added, so a failed export aborts the report.
		pisi_csv(args[16], redovi);

		document.add(datatable);
	}

	static void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	/** The street of the object or, with slot 14 = 2, of the partner; slot 13 = 4 takes the object's street where it has one. */
	static String ulica(String[] args) {
		// nullif turns a blank object street into null, so coalesce falls back to the partner's
		// street; the same expression serves the select, the street filter and the sort.
		if (args[13].compareTo("4") == 0) return "coalesce(nullif(trim(t1.ulica), ''), t2.ulpart)";
		return (args[14].compareTo("2") == 0) ? "t2.ulpart" : "t1.ulica";
	}

	/**
	 * The where part of the listing forms Fu02p06 and Fu02p08; the values go into vrijednosti in
	 * placeholder order. Slot 7: 1 active, 2 all, 3 inactive, 4 without household members, 5 without
	 * containers. Slots 8/17: price type (from/to) on the new or old price type column (slot 15: 1
	 * new, 2 old). Slot 9: object name, slots 10-11: start of the street and place, slot 12:
	 * municipality, slot 18: object kind (SEZOBJ, -1 all). Empty slots add nothing.
	 */
	static String uvjeti(String[] args, Vector<Object> vrijednosti) {
		String where = "";
		String akt = args[7];
		// Active means no end date, or one not before the current date from Fun.mySysDate.
		if (akt.compareTo("1") == 0) {
			where += " and (t1.ddo is null or t1.ddo >= ?)";
			vrijednosti.add(Fun.mySysDate());
		} else if (akt.compareTo("3") == 0) {
			where += " and t1.ddo < ?";
			vrijednosti.add(Fun.mySysDate());
		} else if (akt.compareTo("4") == 0) {
			where += " and t1.brocladom = 0";
		} else if (akt.compareTo("5") == 0) {
			// Every container column must be 0, so slot 7 = 5 selects objects with no containers
			// at all.
			for (int j = 0; j < VELICINE.length; j++) where += " and t1.kanta" + VELICINE[j] + " = 0";
		}
		String kolona_cijene = (args[15].compareTo("2") == 0) ? "t1.tipcije_old" : "t1.tipcije";
		String tipcije = args[8].trim();
		String tipcijedo = args[17].trim();
		// between includes both ends; a "to" value without a "from" adds no condition.
		if (tipcije.compareTo("") != 0 && tipcijedo.compareTo("") != 0) {
			where += " and " + kolona_cijene + " between ? and ?";
			vrijednosti.add(tipcije);
			vrijednosti.add(tipcijedo);
		} else if (tipcije.compareTo("") != 0) {
			where += " and " + kolona_cijene + " = ?";
			vrijednosti.add(tipcije);
		}
		if (args[9].trim().compareTo("") != 0) {
			where += " and upper(t1.naziv) like upper(?)";
			// The trailing % makes this a case-insensitive prefix match; % or _ typed by the user
			// still act as wildcards.
			vrijednosti.add(args[9].trim() + "%");
		}
		if (args[10].trim().compareTo("") != 0) {
			where += " and upper(" + ulica(args) + ") like upper(?)";
			vrijednosti.add(args[10].trim() + "%");
		}
		if (args[11].trim().compareTo("") != 0) {
			where += " and upper(t1.mjesto) like upper(?)";
			vrijednosti.add(args[11].trim() + "%");
		}
		if (args[12].trim().compareTo("") != 0) {
			where += " and t1.sifopc = ?";
			vrijednosti.add(Integer.valueOf(Fun.Str2Int(args[12])));
		}
		int vo = Fun.Str2Int(args[18]);
		// Both tests are needed: an empty slot or a negative value such as -1 means every object
		// kind.
		if (args[18].trim().compareTo("") != 0 && vo >= 0) {
			where += " and t1.sezobj = ?";
			vrijednosti.add(Integer.valueOf(vo));
		}
		return where;
	}

	/** Slot 13: 1 by partner code, 2 by partner name, else by street. */
	static String redoslijed(String[] args) {
		if (args[13].compareTo("1") == 0) return " order by t1.sifpart, t1.brojobj";
		if (args[13].compareTo("2") == 0) return " order by t2.nazpart1, t1.sifpart, t1.brojobj";
		return " order by " + ulica(args) + ", t1.sifpart, t1.brojobj";
	}

	/** With an export file chosen (slot 16) the same lines are also written there, separated by ";". */
	static void pisi_csv(String outFile, Vector<String[]> redovi) throws Exception {
		if (outFile.compareTo("") == 0) return;
		// Cp1250, the encoding the PDF font uses; an existing file at that path is overwritten.
		java.io.Writer out = new java.io.OutputStreamWriter(new FileOutputStream(outFile), "Cp1250");
		for (int i = 0; i < redovi.size(); i++) {
			String[] red = redovi.get(i);
			// Fields are written as they are, with no quoting, joined by ";".
			for (int j = 0; j < red.length; j++) out.write((j > 0 ? ";" : "") + red[j]);
			out.write(System.getProperty("line.separator"));
		}
		out.close();
	}
}

/*
 * Builds a landscape A4 PDF that lists objects with their partner, household member counts and,
 * optionally, each partner's balance, then passes the file path to Fun.run. The constructor does
 * all the work in order: it reads the path and connection settings from IniXml, opens the PDF,
 * calls Report0, closes the document and the connection, and hands the file on. Report0 opens the
 * connection and builds one SQL query from fixed text plus the filter and order fragments from
 * Fu02p06_1. It binds the parameters in the order their placeholders appear, then writes one table
 * row per object and a closing totals row. The same rows, led by a header line, go to
 * Fu02p06_1.pisi_csv.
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
//-- Fu02p10_2 -- Listanje objekata - broj osoba
//*****************************************************

/**
 * Listanje objekata - broj osoba: the objects (TOBJEKT) chosen on Fu02p08 (slots 7-18 as on
 * Fu02p06, see Fu02p06_1.uvjeti; slots 19-20 the number of household members compared with
 * = < > <> <= >=), one line per object with its members: regular, pensioners and students.
 * Fu02p10_1 adds the partner's balance.
 */
public class Fu02p10_2 {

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

	String naziv_liste = "Listanje_objekata_osobe_";
	String[] args;
	/**
	 * True adds the Saldo column and the balance subquery; only the two-argument constructor can
	 * set it.
	 */
	boolean saldo;
	/**
	 * Bind values for the filter placeholders, filled first by Fu02p06_1.uvjeti and then by the
	 * member-count condition; their order must match the order of the placeholders in the query
	 * text.
	 */
	Vector<Object> vrijednosti = new Vector<Object>();
	/**
	 * Index 0 is empty, so an operator code of 0 means no member-count condition; codes 1 to 6
	 * pick the comparison.
	 */
	static final String[] OPERATORI = { "", "=", "<", ">", "<>", "<=", ">=" };

	/**
	 * Two decimals with grouping in the default locale's symbols, e.g. 1234567.5 prints as
	 * 1,234,567.50 with comma and dot symbols.
	 */
	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu02p10_2(String[] args) throws BMException {
		this(args, false);
	}

	Fu02p10_2(String[] args, boolean saldo) throws BMException {
		this.args = args;
		this.saldo = saldo;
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
			// A unique temporary name in pdfDirectory keeps runs from overwriting each other's
			// file; if it cannot be created, the fixed name built above is used.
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
			document.addCreator((saldo ? "Fu02p10_1" : "Fu02p10_2") + ".java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();

			document.close();
			// The connection is opened in Report0 and closed here, only after the PDF is complete.
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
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

		// The font from fontpath is loaded with the Cp1250 encoding and embedded, and all three
		// text sizes use it.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Listanje objekata - broj osoba"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", times8));

		String[] zaglavlje = { "Partner", "Naziv partnera", "Objekt", "Ulica", "Mjesto", "Op}ina", "Tip cij.", "Osoba", "Redovni",
				"Umirovlj.", "Studenti", "Saldo" };
		// Without a balance the table has 11 columns, so only the first 11 widths and headers are
		// copied and Saldo is dropped.
		int stupaca = saldo ? 12 : 11;
		float[] sirine = { 6, 20, 5, 16, 11, 5, 5, 5, 5, 5, 5, 8 };
		float[] s = new float[stupaca];
		System.arraycopy(sirine, 0, s, 0, stupaca);
		PdfPTable datatable = new PdfPTable(s);
		datatable.setWidthPercentage(100);
		for (int i = 0; i < stupaca; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// The header row is repeated at the top of every page.
		datatable.setHeaderRows(1);

		// The balance sums TKUPCI amounts for the row's partner, year args[4] and os 0, counting
		// oznaka 1 as plus and any other value as minus: 100 with oznaka 1 and 30 with oznaka 2
		// give 70.
		String sqlstr = "select t1.sifpart, t2.nazpart1, t1.brojobj, " + Fu02p06_1.ulica(args) + " as ulica, t1.mjesto, t1.sifopc, t1.tipcije,"
				+ " t1.brocladom, t1.pop1, t1.pop2 + t1.pop3 + t1.pop4 as umirovljenici, t1.pop5"
				+ (saldo ? ", (select sum(case when k.oznaka = 1 then k.iznos else -k.iznos end) from tkupci k"
						+ " where k.poduzece = t1.poduzece and k.godina = ? and k.oj = t1.oj and k.os = 0 and k.sifpart = t1.sifpart) as saldo" : "")
				+ "  from tobjekt t1, tpartner t2"
				+ " where t1.poduzece = ? and t1.oj = ?"
				+ "   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
				+ Fu02p06_1.uvjeti(args, vrijednosti);
		// Example: args[19] "3" and args[20] "4" append " and t1.brocladom > ?" with 4 bound; a
		// blank args[20] or a code outside 1-6 adds nothing.
		int op = Fun.Str2Int(args[19]);
		if (op > 0 && op < OPERATORI.length && args[20].trim().compareTo("") != 0) {
			sqlstr += " and t1.brocladom " + OPERATORI[op] + " ?";
			vrijednosti.add(Integer.valueOf(Fun.Str2Int(args[20])));
		}
		sqlstr += Fu02p06_1.redoslijed(args);
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		int idx = 1;
		// The year placeholder sits in the select list, ahead of the where clause, so with a
		// balance it is bound first, then company args[0], unit args[3] and the filter values.
		if (saldo) stmt.setInt(idx++, Integer.parseInt(args[4].trim()));
		stmt.setInt(idx++, Integer.parseInt(args[0].trim()));
		stmt.setInt(idx++, Integer.parseInt(args[3].trim()));
		for (int i = 0; i < vrijednosti.size(); i++) stmt.setObject(idx++, vrijednosti.get(i));
		ResultSet rs = stmt.executeQuery();
		Vector<String[]> redovi = new Vector<String[]>();
		// A copy of the header, cut to the column count, is the first line handed to the CSV
		// writer.
		String[] z = new String[stupaca];
		System.arraycopy(zaglavlje, 0, z, 0, stupaca);
		redovi.add(z);
		// Column totals in the order of osobe below: members, regular, pensioners (pop2+pop3+pop4,
		// summed in SQL) and students.
		int[] ukupno = new int[4];
		double usaldo = 0;
		while (rs.next()) {
			String[] red = new String[stupaca];
			red[0] = "" + Fun.myGetInt(rs, "sifpart");
			red[1] = Fun.myGetString(rs, "nazpart1").trim();
			red[2] = "" + Fun.myGetInt(rs, "brojobj");
			red[3] = Fun.myGetString(rs, "ulica").trim();
			red[4] = Fun.myGetString(rs, "mjesto").trim();
			red[5] = "" + Fun.myGetInt(rs, "sifopc");
			red[6] = Fun.myGetString(rs, "tipcije").trim();
			String[] osobe = { "brocladom", "pop1", "umirovljenici", "pop5" };
			for (int j = 0; j < osobe.length; j++) {
				int broj = Fun.myGetInt(rs, osobe[j]);
				ukupno[j] += broj;
				red[7 + j] = "" + broj;
			}
			if (saldo) {
				usaldo += Fun.myGetDouble(rs, "saldo");
				red[11] = fm2.format(Fun.myGetDouble(rs, "saldo"));
			}
			redovi.add(red);
			// Columns 0, 2, 5 and 7 onwards, the numeric ones, pass true as celija's last
			// argument.
			for (int i = 0; i < red.length; i++) Fu02p06_1.celija(datatable, red[i], times8, i == 0 || i == 2 || i == 5 || i >= 7);
		}
		rs.close();
		stmt.close();
		// Only the header line means no object matched; the exception reaches the constructor
		// before the table is added to the document.
		if (redovi.size() == 1) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		// The totals row leaves the first seven cells empty apart from the label in column 1, so
		// each sum falls under its own count column.
		for (int i = 0; i < 7; i++) Fu02p06_1.celija(datatable, i == 1 ? Fun.Convert("Ukupno") : "", times8b, false);
		for (int j = 0; j < ukupno.length; j++) Fu02p06_1.celija(datatable, "" + ukupno[j], times8b, true);
		if (saldo) Fu02p06_1.celija(datatable, fm2.format(usaldo), times8b, true);
		Fu02p06_1.pisi_csv(args[16], redovi);

		document.add(datatable);
	}
}

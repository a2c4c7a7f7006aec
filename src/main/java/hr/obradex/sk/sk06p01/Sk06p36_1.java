/*
 * Validates the arguments, then runs one transaction (autocommit off): puni_dugovanja inserts the
 * new reminder run and Report0 lists the same selection into the PDF. uvjet builds the where
 * clause for both statements and postavi binds its values from a given index, so the fill and the
 * listing filter the same rows. The commit comes only after the document is closed. Any failure
 * goes through zatvori, which closes and deletes the PDF and rolls the insert back before the
 * error is rethrown as a BMException.
 */
package hr.obradex.sk.sk06p01;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Spisak prometa - punjenje dugovanja za obradu opomena - obrtnici: for the turnover (TKUPCI) of the
 * period args[7]..args[8] on the accounts args[10] (all when empty), the open debt of each partner
 * and account (debit, oznaka 1, less credit) goes into TFDUGUJE as a new reminder run (BROOBR_OK,
 * dated args[8]), which the invoice print with reminders (Fu06p0161) reads; the listing shows each
 * partner's debit, credit and balance, ordered by args[9].
 */
public class Sk06p36_1 {
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String fontpath = "";
	String naziv_liste = "Spisak_prometa_obrtnici_";
	Connection con;

	String w_poduzece = "0";
	String w_godina = "0";
	String w_trgovina = "0";
	String w_sort = "";
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * Account codes from args[10]; each one becomes a placeholder in uvjet and is bound as a long
	 * by postavi.
	 */
	List<String> lkonta = new ArrayList<String>();
	/**
	 * Number of the run made by puni_dugovanja; Report0 shows it in the subtitle.
	 */
	int broobr_ok = 0;

	public Sk06p36_1(String args[]) throws BMException {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		w_sort = args[9];
		// "1200, 1201" gives the entries "1200" and "1201"; an empty args[10] gives none, which
		// means no account filter. An empty entry, as in "1200,,1201", makes Long.parseLong in
		// postavi throw.
		if (args[10].trim().compareTo("") != 0) {
			for (String v : args[10].split(",")) lkonta.add(v.trim());
		}
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(args[7]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(args[8]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are accepted; only a start after the end is rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		// w_sort dolazi iz Sk06p36 kao ORDER BY izraz
		if (!w_sort.matches("[\\w.,\\s()=!<>-]*")) {
			throw new BMException("Neispravan redoslijed sortiranja.");
		}
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Autocommit is off so that the insert is kept only if the whole listing succeeds.
			con.setAutoCommit(false);
			puni_dugovanja();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addCreator("Sk06p36_1.java ver. 1.00");
			document.addSubject("Spisak prometa");
			document.open();
			Report0();
			document.close();
			// Reached only after the PDF is closed; any exception before this point goes through
			// zatvori and the rollback.
			con.commit();
			con.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			zatvori();
			throw ep;
		} catch (Exception e) {
			e.printStackTrace();
			zatvori();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Each step has its own try block, so a failure while closing or deleting the file still lets
	 * the rollback run.
	 */
	private void zatvori() {
		try {
			if (document != null && document.isOpen()) document.close();
			new File(sNameOfPdf).delete();
		} catch (Exception e) {
		}
		try {
			con.rollback();
			con.close();
		} catch (Exception e) {
		}
	}

	/** The where part shared by the fill and the listing; its values are bound by postavi. */
	private String uvjet() {
		// Five fixed placeholders, plus one per account: two accounts give "in (?,?)" and seven
		// placeholders in all.
		String sql = " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.os = 0 and t1.datumd between ? and ?";
		if (lkonta.size() > 0) {
			String upiti = "";
			for (int i = 0; i < lkonta.size(); i++) upiti += (i > 0 ? "," : "") + "?";
			sql += " and t1.konto in (" + upiti + ")";
		}
		return sql;
	}

	/**
	 * Binds in the same order as uvjet and returns the next free index. Values that are not
	 * numbers make parseInt or parseLong throw.
	 */
	private int postavi(PreparedStatement stmt, int idx) throws Exception {
		stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(idx++, Integer.parseInt(w_godina.trim()));
		stmt.setInt(idx++, Integer.parseInt(w_trgovina.trim()));
		stmt.setDate(idx++, new java.sql.Date(wd_datumod.getTime()));
		stmt.setDate(idx++, new java.sql.Date(wd_datumdo.getTime()));
		for (String v : lkonta) stmt.setLong(idx++, Long.parseLong(v));
		return idx;
	}

	/** A new reminder run: the open debt of each partner and account as of the end of the period. */
	private void puni_dugovanja() throws Exception {
		// The new run number is the largest existing broobr_ok plus one, or 1 when tfduguje is
		// empty.
		PreparedStatement st = con.prepareStatement("select coalesce(max(broobr_ok), 0) + 1 from tfduguje");
		ResultSet rs = st.executeQuery();
		rs.next();
		broobr_ok = rs.getInt(1);
		rs.close();
		st.close();
		// Inserts one row per partner and account: debit (oznaka 1) minus everything else, kept
		// only when positive. A debit of 500 against 200 inserts 300, and a debit of 100 against
		// 150 inserts nothing. datum is the period end and potroseno starts at 0.
		PreparedStatement stmt = con.prepareStatement("insert into tfduguje (sifpart, broobr_ok, datum, iznos, konto, potroseno)"
				+ " select t1.sifpart, ?, ?, sum(case when t1.oznaka=1 then t1.iznos else -t1.iznos end), t1.konto, 0"
				+ "  from tkupci t1" + uvjet()
				+ " group by t1.sifpart, t1.konto having sum(case when t1.oznaka=1 then t1.iznos else -t1.iznos end) > 0");
		stmt.setInt(1, broobr_ok);
		stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
		// The insert's own two placeholders come first, so the where values start at 3.
		postavi(stmt, 3);
		stmt.executeUpdate();
		stmt.close();
	}

	private void Report0() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		// Groups per partner across all selected accounts and has no having clause, so unlike the
		// fill it also lists partners whose balance is zero or negative.
		PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t2.nazpart1, t2.nazpart2,"
				+ "       sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje,"
				+ "       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as potrazuje"
				+ "  from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ uvjet() + " group by t1.sifpart, t2.nazpart1, t2.nazpart2 order by " + w_sort);
		postavi(stmt, 1);
		ResultSet rs = stmt.executeQuery();

		Paragraph naslov = new Paragraph(Fun.Convert("Spisak prometa sa dugovanjima za obradu opomena - obrtnici  od ")
				+ Fun.FormatDate(wd_datumod, dateFormat) + " do " + Fun.FormatDate(wd_datumdo, dateFormat), times8b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(Fun.Convert("Obrada opomena broj ") + broobr_ok, times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));
		PdfPTable table = new PdfPTable(new float[] { 10f, 45f, 15f, 15f, 15f });
		table.setWidthPercentage(100);
		String[] zaglavlje = { "[ifra", "Naziv partnera", "Duguje", "Potra`uje", "Saldo" };
		// All header cells except the name column (index 1) are right-aligned.
		for (int i = 0; i < zaglavlje.length; i++) celija(table, Fun.Convert(zaglavlje[i]), times8b, i != 1);
		// The first row is repeated as the header on each page the table spans.
		table.setHeaderRows(1);
		double wu_dug = 0;
		double wu_pot = 0;
		int broj = 0;
		while (rs.next()) {
			double dug = Fun.myGetDouble(rs, "duguje");
			double pot = Fun.myGetDouble(rs, "potrazuje");
			celija(table, "" + Fun.myGetLong(rs, "sifpart"), times8, true);
			// The two name parts are joined with a space and trimmed, so a missing second part
			// leaves no trailing space.
			celija(table, (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), times8, false);
			celija(table, fiznos.format(dug), times8, true);
			celija(table, fiznos.format(pot), times8, true);
			celija(table, fiznos.format(dug - pot), times8, true);
			wu_dug += dug;
			wu_pot += pot;
			broj++;
		}
		rs.close();
		stmt.close();
		// Because the exception reaches zatvori, a run without listed rows also rolls back its
		// tfduguje insert.
		if (broj == 0) {
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete."));
		}
		celija(table, "", times8b, true);
		celija(table, "Sveukupno", times8b, false);
		celija(table, fiznos.format(wu_dug), times8b, true);
		celija(table, fiznos.format(wu_pot), times8b, true);
		celija(table, fiznos.format(wu_dug - wu_pot), times8b, true);
		document.add(table);
	}

	/**
	 * Adds a borderless cell, right-aligned when desno is set and left at the default alignment
	 * otherwise.
	 */
	private void celija(PdfPTable table, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
	}
}

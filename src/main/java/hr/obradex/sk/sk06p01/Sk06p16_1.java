/*
 * Prints a per-partner turnover list to a temporary PDF and, along the way, rewrites the partners'
 * balances in tduguje. The constructor reads the connection and font settings from IniXml and the
 * eleven positional arguments, checks the period, opens the document and calls Report0. Report0
 * builds one where clause and its value list, and uses both for the report query and for
 * puni_dugovanja, so the listing and the stored debts cover the same rows. postavi binds that
 * clause's values in placeholder order for each statement, and the finished file is passed to
 * Fun.run.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
 * Spisak prometa sa dugovanjima za obradu - stanovništvo: po partneru zbroj duguje (oznaka 1) i
 * potražuje (ostale oznake) iz tkupci za razdoblje args[7]..args[8] i konta args[10], poredano po
 * args[9], sa saldom. Saldo svakog partnera i konta upisuje se u tduguje kao dugovanje na dan
 * args[8] (yyyy-MM-dd), koje čitaju ispisi računa s uplatnicama i opomene (Fu06p089, Fu06p173).
 */
public class Sk06p16_1 {
	/**
	 * Created in the constructor before Report0 runs, because Report0 adds its table to it and the
	 * document must already be open.
	 */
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
	/**
	 * Prefix of the temporary PDF's name, and also the fixed file name used when the temporary
	 * file can't be created.
	 */
	String naziv_liste = "Spisak_prometa_";
	/**
	 * Opened in Report0 and shared with puni_dugovanja, which runs its transaction on the same
	 * connection; the constructor closes it after Report0 returns.
	 */
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Appended unquoted after order by, which is why Report0 limits its characters before building
	 * the query.
	 */
	String w_sort = "";
	/**
	 * Comma separated account codes; an empty string means no account filter.
	 */
	String w_konta = "";
	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Runs the whole job. args needs at least eleven entries, or an ArrayIndexOutOfBoundsException
	 * is thrown before any file is made. A BMException is thrown on with its message; other
	 * failures in this block are only printed and Fun.run is then skipped, while failures inside
	 * Report0 are printed there and the document is still closed and opened.
	 */
	public Sk06p16_1(String args[]) throws BMException {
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
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_sort = args[9];
		w_konta = args[10];

		// SimpleDateFormat is lenient by default, so a day or month beyond its range rolls over
		// instead of failing; only text that doesn't fit the pattern reaches the catch.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates pass, so a period of a single day is allowed.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		try {
			// createTempFile puts a unique part between the prefix and the suffix, so separate
			// runs get separate files; if it fails, the plain name built from the prefix stays in
			// use.
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addCreator("Sk06p16_1.java ver. 1.00");
			document.addSubject("Spisak prometa");
			document.open();

			Report0();

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			// Reached only after document.close, so the file handed to Fun.run is complete.
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the period's turnover, writes one row per partner and a total row, and updates
	 * tduguje between the two. uvjet and lkonta are kept apart from the select so that
	 * puni_dugovanja can reuse them against tkupci alone.
	 */
	private void Report0() throws BMException {
		try {
			// Embeds the configured font with the Cp1250 encoding; if the font can't be loaded,
			// the exception goes to the generic catch and no table is added.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// duguje sums the rows with oznaka 1 and potrazuje sums every other oznaka; the left
			// join keeps partners that are missing from tpartner, and their names then come back
			// null.
			String strsql = "select t1.sifpart, t2.nazpart1, t2.nazpart2,"
					+ "       sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje,"
					+ "       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as potrazuje"
					+ "  from tkupci t1"
					+ "    left join tpartner t2 on"
					+ "         t2.poduzece = t1.poduzece and"
					+ "         t2.sifpart  = t1.sifpart";
			// Only rows with os 0 count, and between includes both end dates. The placeholder
			// order here must match the order postavi binds in.
			String uvjet = " where t1.poduzece = ?"
					+ "   and t1.godina   = ?"
					+ "   and t1.oj       = ?"
					+ "   and t1.os       = 0"
					+ "   and t1.datumd between ? and ? ";
			List<String> lkonta = new ArrayList<String>();
			// Example: w_konta "1200, 1210" adds " and t1.konto in (?,?)" and puts "1200" and
			// "1210" into lkonta, each trimmed.
			if (w_konta.compareTo("") != 0) {
				StringBuilder sb = new StringBuilder();
				for (String v : w_konta.split(",")) {
					if (sb.length() > 0) sb.append(",");
					sb.append("?");
					lkonta.add(v.trim());
				}
				uvjet += " and t1.konto in (" + sb + ")";
			}
			// w_sort dolazi iz Sk06p16 kao ORDER BY izraz; dopuštene su samo riječi, zagrade,
			// usporedbe, točke, zarezi i razmaci.
			if (!w_sort.matches("[\\w.,\\s()=!<>-]*")) {
				throw new BMException("Neispravan redoslijed sortiranja.");
			}
			// uvjet is kept without group by so that puni_dugovanja can append its own grouping by
			// partner and account.
			strsql += uvjet + " group by t1.sifpart, t2.nazpart1, t2.nazpart2 order by " + w_sort;

			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Binding starts at 1 because the select has no placeholders ahead of the where
			// clause.
			postavi(stmt, 1, lkonta);
			ResultSet rs = stmt.executeQuery();

			Table table = new Table(5);
			float[] headerwidths = { 10f, 45f, 15f, 15f, 15f };
			table.setWidths(headerwidths);
			table.setWidth(100);
			table.setPadding(0);
			table.setSpacing(0);
			table.setBorderWidth(0);
			table.setDefaultCellBorder(Table.NO_BORDER);
			addCell(table, Fun.Convert("Spisak prometa sa dugovanjima za obradu - stanovni{tvo  od " + w_datumod + " do " + w_datumdo), times8, Element.ALIGN_CENTER, 5);
			addCell(table, Fun.Convert("[ifra"), times8, Element.ALIGN_RIGHT, 1);
			addCell(table, "Naziv partnera", times8, Element.ALIGN_LEFT, 1);
			addCell(table, "Duguje", times8, Element.ALIGN_RIGHT, 1);
			addCell(table, Fun.Convert("Potra`uje"), times8, Element.ALIGN_RIGHT, 1);
			addCell(table, "Saldo", times8, Element.ALIGN_RIGHT, 1);
			// Marks the title and column rows as headers, which Table repeats at the top of each
			// page it continues on.
			table.endHeaders();

			double wu_dug = 0;
			double wu_pot = 0;
			int broj = 0;
			// Saldo per partner is duguje less potrazuje; for example, 150.00 and 40.00 print
			// 110.00.
			while (rs.next()) {
				double dug = Fun.myGetDouble(rs, "duguje");
				double pot = Fun.myGetDouble(rs, "potrazuje");
				addCell(table, "" + Fun.myGetLong(rs, "sifpart"), times8, Element.ALIGN_RIGHT, 1);
				addCell(table, Fun.myGetString(rs, "nazpart1") + " " + Fun.myGetString(rs, "nazpart2"), times8, Element.ALIGN_LEFT, 1);
				addCell(table, fiznos.format(dug), times8, Element.ALIGN_RIGHT, 1);
				addCell(table, fiznos.format(pot), times8, Element.ALIGN_RIGHT, 1);
				addCell(table, fiznos.format(dug - pot), times8, Element.ALIGN_RIGHT, 1);
				wu_dug += dug;
				wu_pot += pot;
				broj++;
			}
			rs.close();
			stmt.close();
			// Thrown before puni_dugovanja, so an empty period leaves tduguje untouched and adds
			// no table.
			if (broj == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete."));
			}
			// Runs after the reading statement is closed and before the total row. A failure other
			// than BMException here lands in the generic catch, and the table is then never added.
			puni_dugovanja(uvjet, lkonta);
			addCell(table, "", times8, Element.ALIGN_RIGHT, 1);
			addCell(table, "Sveukupno", times8, Element.ALIGN_LEFT, 1);
			addCell(table, fiznos.format(wu_dug), times8, Element.ALIGN_RIGHT, 1);
			addCell(table, fiznos.format(wu_pot), times8, Element.ALIGN_RIGHT, 1);
			addCell(table, fiznos.format(wu_dug - wu_pot), times8, Element.ALIGN_RIGHT, 1);
			document.add(table);
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The values of the where part: company, year, unit, the period and the accounts. */
	private void postavi(PreparedStatement stmt, int idx, List<String> lkonta) throws Exception {
		// idx counts up from the given start, so a caller whose SQL has placeholders ahead of
		// uvjet passes a larger start. trgovina is bound to t1.oj, and both dates are bound as SQL
		// dates.
		stmt.setString(idx++, w_poduzece);
		stmt.setString(idx++, w_godina);
		stmt.setString(idx++, w_trgovina);
		stmt.setDate(idx++, new java.sql.Date(wd_datumod.getTime()));
		stmt.setDate(idx++, new java.sql.Date(wd_datumdo.getTime()));
		for (String v : lkonta) {
			stmt.setString(idx++, v);
		}
	}

	/**
	 * The debts on the end date: the balance (debit, oznaka 1, less credit) of each partner and
	 * account of the listed turnover replaces that day's row of the pair in tduguje.
	 */
	private void puni_dugovanja(String uvjet, List<String> lkonta) throws Exception {
		// The day is stored as text in yyyy-MM-dd, whatever dateFormat is configured.
		String dan = new SimpleDateFormat("yyyy-MM-dd").format(wd_datumdo);
		// The delete and the insert share one transaction, which is committed only after both
		// succeed.
		con.setAutoCommit(false);
		// The subquery uses the same uvjet, so only the sifpart and konto pairs found in this
		// period's filtered turnover lose their row for that day; other pairs keep theirs.
		PreparedStatement stmt = con.prepareStatement("delete from tduguje where dug_na_dan = ?"
				+ " and (sifpart, konto) in (select t1.sifpart, t1.konto from tkupci t1" + uvjet + ")");
		stmt.setString(1, dan);
		// Binding starts at 2 because dan takes the first placeholder.
		postavi(stmt, 2, lkonta);
		stmt.executeUpdate();
		stmt.close();
		// Credit rows are negated inside a single sum; for example, oznaka 1 rows of 100 and 30
		// with a payment of 80 insert 50. A pair whose balance is zero gets no row, so after the
		// delete it has none for that day. potroseno starts at 0.
		stmt = con.prepareStatement("insert into tduguje (sifpart, dug_na_dan, iznos, konto, potroseno)"
				+ " select t1.sifpart, ?, sum(case when t1.oznaka=1 then t1.iznos else -t1.iznos end), t1.konto, 0"
				+ "  from tkupci t1" + uvjet
				+ " group by t1.sifpart, t1.konto having sum(case when t1.oznaka=1 then t1.iznos else -t1.iznos end) <> 0");
		// dan sits in the select list, ahead of uvjet's placeholders, so it again takes index 1.
		stmt.setString(1, dan);
		postavi(stmt, 2, lkonta);
		stmt.executeUpdate();
		stmt.close();
		con.commit();
	}

	/**
	 * Wraps the text in a Phrase with the given font; a colspan of 5 makes a cell, such as the
	 * title, cover the whole row.
	 */
	private void addCell(Table table, String text, Font font, int align, int colspan) throws Exception {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		cell.setColspan(colspan);
		table.addCell(cell);
	}
}

/*
 * Runs the vet001 automation for company 1 over a whole year and checks what it books. data()
 * first calls clean(), records the existing tbroj counters and adds document 600 to tvrdokum only
 * if it is absent. It then inserts a warehouse, partner, tax rate, calculation type and one VP
 * issue with one line. The first test follows that issue into tira and tfinau and checks that the
 * counter moved on. The second checks that only the payment with transaction 1 is marked for
 * transfer. clean() deletes by the fixed keys and restores tbroj to the recorded counters.
 */
package hr.obradex.batch.autom_vet_001;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OStart;

import java.io.File;
import java.sql.Connection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * vet001 started from its main: Prihvati runs the bookkeeping automation. Its first step books the
 * VP invoices of warehouse 1500 into the book of issued invoices (tira, Vp07p05 with source 4) under
 * the numbers of document 600, the SK step takes them from IRA into tfinau (Sk10p02 with source 3,
 * unit 500), and each step's message goes into "Pročitani podaci"; the steps that wait on a
 * background job (Sk09p02_6, Sk09p01_6) must report their end for the run to finish.
 */
class Vet001Test {

	/**
	 * clean() deletes by these fixed keys, so they must not match rows that other data relies on;
	 * REDBRI is where the document 600 counter starts, and the invoice is expected to take that
	 * number.
	 */
	static final int SKL = 1500, PARTNER = 935101, ARTIKL = 935101, OBRAC = 935, POREZ = 935, BRIZD = 935101, BRFAK = 935102, REDBRI = 935171, UPLATE = 935103;
	Connection con;
	/**
	 * Set only when data() itself added document 600, so clean() removes that row only when the
	 * test created it.
	 */
	boolean dok600;
	Set<File> pdfs;
	/**
	 * Counter keys (year|sifdok|oj) that existed before the test; clean() drops every tbroj row
	 * not in this list.
	 */
	List<String> brojaci;

	@BeforeEach
	void data() throws Exception {
		con = db();
		pdfs = pdfs();
		// clean() runs first to remove leftovers of an aborted run; each test gets a fresh
		// instance, so brojaci is still null and dok600 false here, and those two clean-up steps
		// are skipped.
		clean();
		brojaci = rows(con, "select godina||'|'||sifdok||'|'||oj from tbroj where poduzece = 1");
		// The comparison with 1 records whether the conditional insert actually added the row; an
		// existing document 600 is kept.
		dok600 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 600, 'IRA', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 600)") == 1;
		// The document 600 counter for unit SKL starts at REDBRI, which the first test expects as
		// the invoice's redbri.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 600, ?, ?)", GODINA, SKL, REDBRI);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 1500')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, pdvbroj, tippart) values (1, ?, 'Kupac 935101', ?, '94577403194', '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tporstop (poduzece, sifpor, status, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, 0, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran) values (1, ?, 'PDV 935', 1, 10, 1)", OBRAC);
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, obracpp, tipizda, izdat) values (1, ?, ?, ?::date, ?, ?, 92, ?::date, ?, ?, ?, 1, '0')",
				BRIZD, GODINA, GODINA + "-03-15", PARTNER, PARTNER, GODINA + "-03-15", BRFAK, SKL, OBRAC);
		// One line of 3 units at vpcije 10 with vporez1 7.5 at 25 %: 30 + 7.5 = 37.5, the amount
		// expected in both tira and tfinau.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, vporez1, stopapos) values (1, ?, ?, 1, ?, ?, 3, 10, 7.5, 25)",
				BRIZD, GODINA, ARTIKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tfinau where poduzece = 1 and godina = ? and veza = ?", GODINA, BRFAK);
		sql(con, "delete from tfinau where poduzece = 1 and godina = ? and veza = ?", GODINA, UPLATE);
		sql(con, "delete from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and brojizd = ?", BRIZD);
		sql(con, "delete from tizdgla_vp where poduzece = 1 and brojizd = ?", BRIZD);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 600 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		// The (Object) cast passes the list as one array argument, so it binds to the single "any
		// (?)" parameter instead of spreading into varargs.
		if (brojaci != null) sql(con, "delete from tbroj where poduzece = 1 and not (godina||'|'||sifdok||'|'||oj = any (?))", (Object) brojaci.toArray(new String[0]));
		dropPdfs(pdfs);
		if (dok600) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 600");
		dok600 = false;
	}

	@Test
	void prihvatiBooksTheInvoicesOfWarehouse1500IntoIra() throws Exception {
		OStart.main(() -> vet001.main(OStart.sesija(1)));
		vet001 f = window(vet001.class);
		edt(() -> {
			// Months are zero-based, so the range runs from 1 January to 31 December of GODINA and
			// covers the issue dated 15 March.
			f.w_datumod.setValue(new GregorianCalendar(GODINA, 0, 1).getTime());
			f.w_datumdo.setValue(new GregorianCalendar(GODINA, 11, 31).getTime());
		});
		click(f, "Prihvati");
		// The automation runs in the background; waiting for its final message makes sure every
		// step has ended before the checks.
		await(() -> f.w_opis.getText().contains("Automatika zavr\u0161ena!!"), "automation");
		String opis = f.w_opis.getText();
		assertTrue(opis.contains("Prihva\u0107ene fakture za  1500: A\u017eurirano 0 faktura, Dodana 1 faktura."), opis);
		assertTrue(opis.contains("SK Prihva\u0107ene fakture za  1500: Obra\u0111ena 1 faktura."), opis);
		// redbri is the seeded REDBRI, and iznos is the 30 base plus 7.5 VAT from the issue line.
		assertEquals(List.of(REDBRI + "|" + BRFAK + "|2026-03-15|935101|37.5000"), rows(con,
				"select redbri||'|'||brofak||'|'||datfak||'|'||sifpart||'|'||iznos from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL));
		// The SK step books into unit 500 with oznakadp 30, and the warehouse ends up in prostor.
		assertEquals(List.of("500|30|1500|" + BRFAK + "|37.5000"), rows(con,
				"select oj||'|'||oznakadp||'|'||prostor||'|'||brrac||'|'||iznos from tfinau where poduzece = 1 and godina = ? and veza = ?", GODINA, BRFAK));
		// Taking one invoice number advances the counter by exactly one.
		assertEquals(String.valueOf(REDBRI + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 600 and oj = ?", SKL));
	}

	@Test
	void prihvatiMarksForTransferOnlyThePaymentsOfTheFilter() throws Exception {
		// Two unmoved payments of UPLATE: broizv 1 with siftran 1 and broizv 2 with siftran 5;
		// only the first may get daliprt 1.
		String uplata = "insert into tfinau (poduzece, godina, oznakadp, veza, broizv, siftran, brprenos, daliprt) values (1, ?, 15, ?, ?, ?, 0, 0)";
		sql(con, uplata, GODINA, UPLATE, 1, 1);
		sql(con, uplata, GODINA, UPLATE, 2, 5);
		OStart.main(() -> vet001.main(OStart.sesija(1)));
		vet001 f = window(vet001.class);
		edt(() -> {
			f.w_datumod.setValue(new GregorianCalendar(GODINA, 0, 1).getTime());
			f.w_datumdo.setValue(new GregorianCalendar(GODINA, 11, 31).getTime());
		});
		click(f, "Prihvati");
		await(() -> f.w_opis.getText().contains("Automatika zavr\u0161ena!!"), "automation");
		assertEquals(List.of("1|1", "5|0"), rows(con, "select siftran||'|'||daliprt from tfinau where poduzece = 1 and godina = ? and veza = ? order by broizv", GODINA, UPLATE));
	}
}

/*
 * Drives the four programs that close and cancel a contract run, each started from its main with
 * the session arguments against a freshly calculated test run. Before every test the data are
 * seeded and calculated anew, because each program writes or removes that run's rows. A program is
 * started on the event thread; da then reads its question, answers it and reads the final message,
 * and the test checks the result by counting or reading rows over the one connection. Cleanup
 * closes the windows first and then removes the data.
 */
package hr.obradex.ug.ug90p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.answer;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.GODINA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The closing programs of the contract run, each started from its main with the session:
 * Zaključak obrade (Ug90p05), Poništenje obrade za regos (Ug90p01), Poništenje obrade (Ug90p02)
 * and Poništenje obrade nakon zaključka (Ug90p03), on the calculated test run.
 */
class Ug90p01Test {

	/**
	 * Opened before each test and closed after it; count and the assertions read the run's rows
	 * through it.
	 */
	Connection con;

	@BeforeEach
	void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	private String count(String table) throws Exception {
		// Counts the rows of the given table for company 1 and the test run. The result comes back
		// as text so several counts can be joined with | and compared in one assertion.
		return one(con, "select count(*) from " + table + " where poduzece = 1 and brobrad = ?", BROBRAD);
	}

	/** Starts the program, confirms its question with Da and gives the question and the closing message. */
	private String[] da(Runnable main) throws Exception {
		// main runs later on the event thread, so this thread is free to wait for and handle its
		// dialogs.
		SwingUtilities.invokeLater(main);
		String pitanje = dialog();
		// The two dialog() calls are kept in this order: the first waits for the question, and the
		// second waits for the message shown after the answer.
		return new String[] { pitanje, dialog() };
	}

	/* Closing writes the worker's other-income row (tidde) and IP row (trapl_ug) with the run's figures. */
	@Test
	void zakljucakClosesTheRunIntoTheFormRows() throws Exception {
		String[] d = da(() -> Ug90p05.main(ARGS));
		assertTrue(d[0].contains("Zaključak obrade " + BROBRAD), d[0]);
		assertTrue(d[1].contains("Zaključak uspješno proveden"), d[1]);
		// statobr 1 marks the run as closed.
		assertEquals("1", one(con, "select statobr from tparmobr_ug where poduzece = 1 and brobrad = ?", BROBRAD));
		// The other-income row carries gross 4000, MIO from it 600, health 660 and net 3200.
		// Deductions are 840, so the base is 3200 less 840, which is 2360, and the tax is 508.
		assertEquals("4000.0000|600.0000|660.0000|3200.0000|840.0000|2360.0000|508.0000", one(con,
				"select bruto || '|' || miroiz || '|' || zdravna || '|' || neto1 || '|' || odbici || '|' || osnov || '|' || porez from tidde where poduzece = 1 and brobrad = ?", BROBRAD));
		// The IP row holds gross 4000, net 3200, allowance 150, contributions 800 (600 plus 200),
		// tax base 2360 and tax 508, dated 31 March of GODINA.
		assertEquals("4000.0000|3200.0000|150.0000|800.0000|2360.0000|508.0000|" + GODINA + "-03-31", one(con,
				"select bruiz || '|' || iznospl || '|' || iznosna || '|' || iznosdop || '|' || poreosno || '|' || poreizno || '|' || datobr from trapl_ug where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/** Without an open run there is nothing to close. */
	@Test
	void zakljucakWithoutAnOpenRunIsRefused() throws Exception {
		// Marks the test run as already closed, so the program finds no open run and stops after
		// its message without asking anything.
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = 1 and brobrad = ?", BROBRAD);
		SwingUtilities.invokeLater(() -> Ug90p05.main(ARGS));
		assertTrue(dialog().contains("Ne postoji niti jedna nezaključena obrada"));
		// No form row is written when the closing is refused.
		assertEquals("0", count("tidde"));
	}

	/** A worker with hours but no net row is closed with no tax, not with the previous worker's. */
	@Test
	void zakljucakOfAWorkerWithoutNetRowWritesNoTax() throws Exception {
		// Worker 2602 gets hours but no net row, so the closing must write zeros for that worker
		// rather than figures carried over from the previous worker.
		sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brutizn, netizn) values (1, ?, 2602, ?, 1000, 800)", BROBRAD, UgData.SIFVRSAT);
		da(() -> Ug90p05.main(ARGS));
		assertEquals("0.0000|0.0000|0.0000", one(con, "select porez || '|' || osnov || '|' || odbici from tidde where poduzece = 1 and brobrad = ? and sifrad = 2602", BROBRAD));
	}

	/* Cancelling for the R-S removes the run's R-S, contribution and net rows and gives the R-S number back. */
	@Test
	void ponistenjeZaRegosRemovesTheCalculation() throws Exception {
		String[] d = da(() -> Ug90p01.main(ARGS));
		assertTrue(d[0].contains("obradu broj " + BROBRAD), d[0]);
		// The R-S, contribution and net rows are all removed.
		assertEquals("0|0|0", count("tregos_ug") + "|" + count("tobrplac_ug") + "|" + count("tneto_ug"));
		// The worker's hours stay, so the run can be calculated again.
		assertEquals("1", count("tradsat_ug"));
		// The counter row of sifdok 776 for the test year is back at 1 once the run's number has
		// been returned.
		assertEquals("1", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 776", GODINA));
	}

	/** Answering Ne keeps the calculation. */
	@Test
	void ponistenjeAnsweredNeKeepsTheRun() throws Exception {
		// The answering thread is started before the program so it is already waiting when the
		// question appears; join makes sure it has clicked Ne before the rows are counted.
		Thread ne = answer("Ne");
		SwingUtilities.invokeLater(() -> Ug90p01.main(ARGS));
		ne.join();
		// The calculated run keeps its one R-S row, three contribution rows and one net row.
		assertEquals("1|3|1", count("tregos_ug") + "|" + count("tobrplac_ug") + "|" + count("tneto_ug"));
	}

	/* Cancelling the open run closes its parameters and removes its hours, allowances and results. */
	@Test
	void ponistenjeObradeRemovesTheOpenRun() throws Exception {
		da(() -> Ug90p02.main(ARGS));
		// After the cancel the run's parameters are marked closed with statobr 1.
		assertEquals("1", one(con, "select statobr from tparmobr_ug where poduzece = 1 and brobrad = ?", BROBRAD));
		// Hours, allowances, net and R-S rows are all removed, unlike the R-S cancel, which keeps
		// the hours.
		assertEquals("0|0|0|0", count("tradsat_ug") + "|" + count("tobrnak_ug") + "|" + count("tneto_ug") + "|" + count("tregos_ug"));
	}

	/** Without an open run nothing is cancelled. */
	@Test
	void ponistenjeObradeWithoutAnOpenRunIsRefused() throws Exception {
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = 1 and brobrad = ?", BROBRAD);
		SwingUtilities.invokeLater(() -> Ug90p02.main(ARGS));
		// A closed run is refused, and its net row stays in place.
		assertTrue(dialog().contains("Obrada je zaključena"));
		assertEquals("1", count("tneto_ug"));
	}

	/* Cancelling after the closing removes the closed run's rows, the form rows included. */
	@Test
	void ponistenjeNakonZakljuckaRemovesTheClosedRun() throws Exception {
		da(() -> Ug90p05.main(ARGS));
		// Closes the dialogs and windows the closing left open, so that the next da reads only the
		// dialogs of the cancel program.
		closeAll();
		String[] d = da(() -> Ug90p03.main(ARGS));
		assertTrue(d[0].contains("obradu broj " + BROBRAD), d[0]);
		// Hours, net and both form rows written by the closing are all removed.
		assertEquals("0|0|0|0", count("tradsat_ug") + "|" + count("tneto_ug") + "|" + count("tidde") + "|" + count("trapl_ug"));
	}
}

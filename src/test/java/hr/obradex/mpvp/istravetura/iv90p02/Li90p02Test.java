/*
 * Checks Li90p02's filling of the missing partner of company 1's 2023 payments in tfinau from the
 * partners' IBANs. Setup gives the seeded supplier DOB the IBAN ZIRO. It adds statement 7023 with
 * one payment from that account and one from another account, both without a partner. clean
 * removes the statement before and after each test.
 */
package hr.obradex.mpvp.istravetura.iv90p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Li90p02 from its main: the FINA payments of company 1 in 2023 (tfinau) that have no partner get the
 * partner whose IBAN holds the payer's account; the program is written for that company and year.
 */
class Li90p02Test {

	static final int IZVOD = 7023;
	static final String ZIRO = "HR1723600007023000001";
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		clean();
		// DOB is the partner whose IBAN holds ZIRO, so record 1 must get DOB.
		sql(con, "update tpartner set iban = ? where poduzece = 1 and sifpart = ?", ZIRO, Trg7023.DOB);
		// The second account differs from ZIRO only in its last six digits, so it must match no
		// partner and keep 0.
		sql(con, "insert into tfinau (poduzece, godina, oj, broizv, brsloga, partziro, nazivp, sifpart, iznos) values"
				+ " (1, 2023, 0, ?, '1', ?, 'Dobavljac 7023', 0, 50), (1, 2023, 0, ?, '2', 'HR1723600007023999999', 'Nepoznat', 0, 20)", IZVOD, ZIRO, IZVOD);
	}

	void clean() throws Exception {
		sql(con, "delete from tfinau where poduzece = 1 and godina = 2023 and broizv = ?", IZVOD);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void aPaymentGetsThePartnerOfItsAccountAndAnUnknownAccountStaysWithout() throws Exception {
		Li90p02 w = Trg7023.start(Li90p02.class, () -> Li90p02.main(ARGS));
		press(w, "Obradi");
		assertEquals(List.of("1|" + Trg7023.DOB, "2|0"), rows(con, "select brsloga, sifpart from tfinau where poduzece = 1 and godina = 2023 and broizv = ? order by brsloga", IZVOD));
	}

	@Test
	void aPaymentWithoutAccountStaysWithoutPartner() throws Exception {
		// An empty account is contained in any IBAN, so this record checks that it still gets no
		// partner.
		sql(con, "insert into tfinau (poduzece, godina, oj, broizv, brsloga, partziro, nazivp, sifpart, iznos) values (1, 2023, 0, ?, '3', '', 'Gotovina', 0, 10)", IZVOD);
		Li90p02 w = Trg7023.start(Li90p02.class, () -> Li90p02.main(ARGS));
		press(w, "Obradi");
		assertEquals("0", one(con, "select sifpart from tfinau where poduzece = 1 and godina = 2023 and broizv = ? and brsloga = '3'", IZVOD));
	}
}

package hr.obradex.mpvp.istravetura.iv90p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * iv90p03 from its main: each prepared price change of the session's company and year (tpromc_prep) with
 * stock and a receipt gets as its old price the retail price of that receipt line, a receipt of the kuna
 * years converted at 7.5345 (Iznosi_old).
 */
class iv90p03Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		clean();
		// a receipt line of 2022, in kuna
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, mpcije) values (1, ?, 2022, '2022-06-01', 7024, 1, ?, ?, 5, 1, 75.345)",
				Trg7023.TRG, Trg7023.ART, Trg7023.DOB);
		sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, sifart, bropri1, brstapri1, kolinv, stcije) values"
				+ " (1, ?1, 2024, 1, ?2, ?3, 1, 6, 11), (1, ?1, 2024, 2, ?2, 7024, 1, 5, 9), (1, ?1, 2024, 3, ?2, 0, 0, 4, 9)"
				.replace("?1", "" + Trg7023.TRG).replace("?2", "" + Trg7023.ART).replace("?3", "" + Trg7023.PRIMKA));
	}

	void clean() throws Exception {
		sql(con, "delete from tpromc_prep where poduzece in (1, 2) and siftrg = ?", Trg7023.TRG);
		sql(con, "delete from tprista_mp where poduzece = 2 and siftrg = ?", Trg7023.TRG);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void theOldPriceIsTheReceiptsPriceAndAChangeWithoutReceiptStays() throws Exception {
		String[] s = ARGS.clone();
		s[4] = "2024";
		iv90p03 w = Trg7023.start(iv90p03.class, () -> iv90p03.main(s));
		press(w, "Prihvati");
		awaitText(w, "poruka", "poreces zavr\u0161en !!");
		assertEquals(List.of("1|12.50", "2|10.00", "3|9.00"), rows(con, "select redni, stcije::numeric(9,2) from tpromc_prep where poduzece = 1 and siftrg = ? order by redni", Trg7023.TRG));
	}

	/** In a session of company 2 the changes of company 2 in the session's year are aligned, and those of company 1 stay. */
	@Test
	void theChangesOfTheSessionsCompanyAndYearAreAligned() throws Exception {
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, mpcije) values (2, ?, ?, ?, 7024, 1, ?, ?, 5, 1, 20)",
				Trg7023.TRG, Trg7023.GODINA, Trg7023.DAN, Trg7023.ART, Trg7023.DOB);
		sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, sifart, bropri1, brstapri1, kolinv, stcije) values (2, ?, ?, 1, ?, 7024, 1, 5, 9)",
				Trg7023.TRG, Trg7023.GODINA, Trg7023.ART);
		String[] s = ARGS.clone();
		s[0] = "2";
		iv90p03 w = Trg7023.start(iv90p03.class, () -> iv90p03.main(s));
		press(w, "Prihvati");
		awaitText(w, "poruka", "poreces zavr\u0161en !!");
		assertEquals(List.of("1|1|11.00", "1|2|9.00", "1|3|9.00", "2|1|20.00"),
				rows(con, "select poduzece, redni, stcije::numeric(9,2) from tpromc_prep where poduzece in (1, 2) and siftrg = ? order by 1, 2", Trg7023.TRG));
	}
}

/*
 * Seeds two articles of company 969, with a price for only 96901 in its store 5, plus existing
 * prices for both articles in company 1, store 0. It runs Vp90p01_3 with source company 969 and
 * store 5 and reads the resulting prices back. Article 96901 must take the source price 7.5 in
 * place of its old 3, while 96902, which has no source price, keeps 12.5.
 */
package hr.obradex.mpvp.vp90p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp90p01_3 from its main: takes the articles of company 969 with their prices of store 5 into
 * company 1, store 0. Article 96901 has a price there, 96902 has none.
 */
class Vp90p01_3Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, nazart1, jmjere) values"
				+ " (969, 96901, '96901', 'Artikl A', 'Artikl A', 'kom'), (969, 96902, '96902', 'Artikl B', 'Artikl B', 'kom')");
		// 96901 has a source price of 7.5 and an old target price of 3; 96902 has only its target
		// price of 12.5.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (969, 5, 96901, 7.5), (1, 0, 96901, 3), (1, 0, 96902, 12.5)");
	}

	void clean() throws Exception {
		sql(con, "delete from tartikli where poduzece in (1, 969) and sifart in (96901, 96902)");
		sql(con, "delete from tcijene where poduzece in (1, 969) and sifart in (96901, 96902)");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	String cijena(int sifart) throws Exception {
		// Joins all matching prices with commas, so a duplicated row would show as two values and
		// fail the equality.
		return String.join(",", rows(con, "select cijena1 from tcijene where poduzece = 1 and siftrg = 0 and sifart = ?", sifart));
	}

	@Test
	void anArticleWithoutASourcePriceKeepsItsPrice() throws Exception {
		Vp90p01_3.main(ARGS);
		Vp90p01_3 w = window(Vp90p01_3.class);
		type(w, "w_poduzeceiz", 969);
		type(w, "w_sifsklaiz", 5);
		press(w, "Ok");
		awaitText(w, "poruka", "Podaci prihvaćeni !");
		// The source price 7.5 replaced the old 3.
		assertEquals("7.5000", cijena(96901));
		// 96902 has no price in store 5, so its 12.5 must stay.
		assertEquals("12.5000", cijena(96902));
	}
}

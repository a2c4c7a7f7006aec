package hr.obradex.util;

import hr.obradex.mpvp.mp54p03.FunMp54;

import java.sql.Connection;

/**
 * Wholesale document helpers: the document name and the closing texts chosen by transaction
 * type and tax type, and whether the company and year are still open. The rules are those of
 * FunMp54.
 */
public class FunVp {

	private FunVp() {
	}

	/** The document name for the transaction type, or nazrac when none is set. */
	public static String citaj_nazrac(Connection con, int w_poduzece, int w_sifprom, String nazrac, String tipizda) {
		// This and the other methods pass straight to FunMp54, so a change there also changes
		// wholesale documents.
		return FunMp54.citaj_nazrac(con, w_poduzece, w_sifprom, nazrac, tipizda);
	}

	/** The closing text of the transaction type, joined to poslije. */
	public static String citaj_tvrprom_txt(Connection con, int w_poduzece, int w_sifprom, String poslije) {
		return FunMp54.citaj_tvrprom_txt(con, w_poduzece, w_sifprom, poslije);
	}

	/** The closing text of the tax type, joined to poslije. */
	public static String citaj_obracpp_txt(Connection con, int w_poduzece, int w_obracpp, String poslije) {
		return FunMp54.citaj_obracpp_txt(con, w_poduzece, w_obracpp, poslije);
	}

	/** True while the company and year may still be changed. */
	public static boolean poduzece_aktivno(Connection con, int w_poduzece, int w_godina) {
		// The answer comes from FunMp54 alone. Nothing here is cached.
		return FunMp54.poduzece_aktivno(con, w_poduzece, w_godina);
	}
}

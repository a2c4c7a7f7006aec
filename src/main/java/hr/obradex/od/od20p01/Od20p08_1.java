package hr.obradex.od.od20p01;

/**
 * Rekapitulacija doprinosa na plaću po OJ (tobrplac, izna 2; tdoprino): zbroj svakog doprinosa na
 * plaću obrada args[8]..args[9] za OJ args[10]..args[11], kao Od20p13_1 za naknade.
 */
public class Od20p08_1 extends Od20p09_1 {

	/**
	 * Only fields change here; upit must keep the columns vlasnik, sifra, naziv, sifrad, prezime,
	 * ime, iznos and the five placeholders in the base order, since Od20p09_1 binds and reads
	 * them.
	 */
	public Od20p08_1() {
		naziv_liste = "Rekapitulacija doprinosa na po OJ ";
		naslov = "Rekapitulacija doprinosa na pla\u0107u po OJ";
		stupac = "Doprinos";
		po_radniku = false;
		upit = "select coalesce(t3.vlasnik,0) as vlasnik, t1.sifdop as sifra, t4.nazdop as naziv, t1.sifrad, t2.prezime, t2.ime,"
				+ " sum(t1.iznosdop) as iznos"
				+ "  from tobrplac t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ "  left join torgjed t3 on t3.poduzece = t1.poduzece and t3.siforgj = t2.mjezad and t3.nivoorg = 50"
				+ "  left join tdoprino t4 on t4.poduzece = t1.poduzece and t4.sifdop = t1.sifdop"
				+ " where t1.poduzece = ? and t1.brobrad between ? and ? and coalesce(t3.vlasnik,0) between ? and ? and t1.izna = 2"
				+ " group by coalesce(t3.vlasnik,0), t1.sifdop, t4.nazdop, t1.sifrad, t2.prezime, t2.ime";
	}
}

package hr.obradex.ok.ok03p01;

/** Knjiga prometa (Ok03p04_1's Štampa): Ok03p02_2's list of the book tprom, book codes 2... */
public class Ok03p04_2 extends Ok03p02_2 {

	/**
	 * The PDF file prefix becomes "Knjiga_prometa_".
	 */
	public Ok03p04_2() {
		super("tprom", "2", "Knjiga prometa");
	}
}

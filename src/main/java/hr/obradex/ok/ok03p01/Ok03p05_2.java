package hr.obradex.ok.ok03p01;

/** Knjiga prometa ugostitelja (Ok03p05_1's Štampa): Ok03p02_2's list of the book tkpu, book codes 4... */
public class Ok03p05_2 extends Ok03p02_2 {

	/**
	 * The PDF file prefix becomes "Knjiga_prometa_ugostitelja_".
	 */
	public Ok03p05_2() {
		super("tkpu", "4", "Knjiga prometa ugostitelja");
	}
}

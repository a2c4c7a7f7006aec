package hr.obradex.ok.ok03p01;

/** Knjiga prihoda i rashoda (Ok03p03_1's Štampa): Ok03p02_2's list of the book tprira, book codes 1... */
public class Ok03p03_2 extends Ok03p02_2 {

	/**
	 * The PDF file prefix becomes "Knjiga_prihoda_i_rashoda_".
	 */
	public Ok03p03_2() {
		super("tprira", "1", "Knjiga prihoda i rashoda");
	}
}

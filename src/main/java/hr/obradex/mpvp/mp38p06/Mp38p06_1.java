package hr.obradex.mpvp.mp38p06;

import hr.obradex.mpvp.mp38p04.Mp38p04_1;

/**
 * Cijene dobavljača - usporedba cijena of Mp38p06: the comparison Mp38p04_1 prints, from the same
 * parameter slots (Mp38p06 is Mp38p04's form).
 */
public class Mp38p06_1 extends Mp38p04_1 {

	/**
	 * Adds nothing. The report, its query and the argument slots all come from Mp38p04_1.
	 */
	public Mp38p06_1(String[] args) {
		super(args);
	}
}

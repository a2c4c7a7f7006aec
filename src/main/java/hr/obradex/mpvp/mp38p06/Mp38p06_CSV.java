package hr.obradex.mpvp.mp38p06;

import hr.obradex.mpvp.mp38p04.Mp38p04_CSV;

/**
 * The CSV of Mp38p06: the export Mp38p04_CSV writes, from the same parameter slots (Mp38p06 is
 * Mp38p04's form).
 */
public class Mp38p06_CSV extends Mp38p04_CSV {

	/**
	 * The file is written inside the super constructor; nothing is added here.
	 */
	public Mp38p06_CSV(String[] args) {
		super(args);
	}
}

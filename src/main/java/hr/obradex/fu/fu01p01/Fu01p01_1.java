package hr.obradex.fu.fu01p01;

import hr.obradex.util.BMException;

/**
 * PDF "Pregled uplata po op}inama" for Fu01p01. Fu01p01 builds the same twelve slots as Fu01p06
 * (7-8 date range, 9 accounts, 10-11 processing range) and the payments by municipality are
 * summed and printed the same way for the chosen accounts, so Fu01p06_2 does the work.
 */
public class Fu01p01_1 extends Fu01p06_2 {

	/**
	 * The arguments go unchanged to Fu01p06_2, which reads the twelve slots.
	 */
	public Fu01p01_1(String[] args) throws BMException {
		super(args);
	}

}

package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;

/**
 * Rekapit. potraživanja od kupaca II (Sk06p33): the recapitulation of Sk06p23 read from work_table
 * (tkupci, or the snapshot tkupci_w made by Sk14p01), with the partners' addresses when args[19]
 * is "1".
 */
public class Sk06p33_1 extends Sk06p23_1 {

	public Sk06p33_1(String[] args, String work_table) throws BMException {
		// The flag is true only when args[19] is exactly "1"; any other value, including "",
		// leaves the addresses out.
		super(args, work_table, args[19].compareTo("1") == 0);
	}
}

package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;

/**
 * Payment delay of Sk06p20 with "Interval do 3 godine" ticked: the same links in the intervals up to
 * 1 year, 1 to 3 years and over 3 years of delay.
 */
public class Sk06p20_2 extends Sk06p20_1 {

	public Sk06p20_2(String[] args) throws BMException {
		// Delays up to 365 days, including links not yet due, fall in the first interval.
		super(args, new int[] { 365, 1095 }, new String[] { "Do 1 godine", "1 - 3 godine", "Preko 3 godine" }, false, false, args[17]);
	}
}

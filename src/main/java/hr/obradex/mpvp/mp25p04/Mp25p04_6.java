package hr.obradex.mpvp.mp25p04;

import hr.obradex.mpvp.mp25p12.Mp25p12_6;

import java.text.ParseException;

/**
 * Prihvat primke iz druge trgovine: the receipt args[7] of the shop args[8] copied into the shop
 * args[3] (quantities times -1 when args[9] is "1"), as Mp25p12_6 copies it, from the same
 * parameter slots; its main is Mp25p12_6's.
 */
public class Mp25p04_6 extends Mp25p12_6 {

	public Mp25p04_6() throws ParseException {
		super();
	}
}

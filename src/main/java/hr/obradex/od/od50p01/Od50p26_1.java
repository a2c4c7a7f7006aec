package hr.obradex.od.od50p01;

/**
 * EK-1 obrazac: opći podaci radnika (ime oca, rođenje, OIB, adresa, početak i prestanak rada) kao
 * Od50p07_1 za sve radnike; Od50p26 šalje OJ, filter i sortiranje.
 */
public class Od50p26_1 extends Od50p07_1 {

	public Od50p26_1() {
		// Same as Od50p07_1 apart from the title EK-1 obrazac and the flag false.
		super("EK-1 obrazac", false);
	}
}

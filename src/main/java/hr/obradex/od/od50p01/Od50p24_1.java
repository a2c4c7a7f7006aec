package hr.obradex.od.od50p01;

/**
 * EK-2 obrazac: radnici s radnim mjestom, početkom i prestankom rada; Od50p24 šalje OJ, filter,
 * sortiranje i args[10] = "1" za grupiranje po radnom mjestu, kao Od50p04 listi Od50p03_1.
 */
public class Od50p24_1 extends Od50p03_1 {

	public Od50p24_1() {
		// Passes the sifram key, the tradmje join on company and sifram, and nazram titled Radno
		// mjesto.
		super("EK-2 obrazac", "t1.sifram", "left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram", "t3.nazram",
				"Radno mjesto");
	}
}

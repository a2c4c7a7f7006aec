package hr.obradex.od.od50p01;

/**
 * Šifarnik radnika: Od50p19 šalje OJ, filter i sortiranje kao Od50p01, lista su opći podaci svih
 * radnika (Od50p07_1).
 */
public class Od50p19_1 extends Od50p07_1 {

	public Od50p19_1() {
		super("\u0160ifarnik radnika", false);
	}
}

package hr.obradex.od.od50p01;

/**
 * Šifarnik radnika 2: Od50p18 šalje OJ, filter i sortiranje, lista je Od50p03_1 s radnim mjestom
 * radnika (bez grupiranja, args[10] je prazan).
 */
public class Od50p18_1 extends Od50p03_1 {

	public Od50p18_1() {
		// The t3 alias in the join must match t3.nazram, the column expression.
		super("\u0160ifarnik radnika 2", "t1.sifram", "left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram", "t3.nazram",
				"Radno mjesto");
	}
}

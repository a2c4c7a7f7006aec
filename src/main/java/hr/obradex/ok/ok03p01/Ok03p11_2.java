package hr.obradex.ok.ok03p01;

/**
 * Rekapitulacija po robnim grupama (Ok03p11_1's Štampa): Ok03p10_2's quantities received, used and
 * left, summed by goods group args[10] to args[11]; Ok03p11_4 prints the values.
 */
public class Ok03p11_2 extends Ok03p10_2 {

	public Ok03p11_2() {
		// The inner join through t2.robgru drops articles whose group is not in trobgrup_ok.
		super("t3.sifrogr", "t3.nazrogr", "  join trobgrup_ok t3 on t3.poduzece = t2.poduzece and t3.godina = t2.godina and t3.sifrogr = t2.robgru",
				"Rekapitulacija po robnim grupama");
	}
}

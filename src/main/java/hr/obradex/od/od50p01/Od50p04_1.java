package hr.obradex.od.od50p01;

/** Radnici po radnim mjestima (tradniko, tradmje): lista kao Od50p03_1, grupirana po radnom mjestu. */
public class Od50p04_1 extends Od50p03_1 {

	/**
	 * Groups by t1.sifram with names from tradmje. The alias must stay t3, because t3.nazram
	 * refers to it.
	 */
	public Od50p04_1() {
		super("Radnici po radnim mjestima", "t1.sifram", "left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram",
				"t3.nazram", "Radno mjesto");
	}
}

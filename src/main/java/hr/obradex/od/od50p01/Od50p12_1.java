package hr.obradex.od.od50p01;

/**
 * Struktura zaposlenika prema starosnoj skupini i spolu: godine na dan args[10] (do 30, 31-40,
 * 41-50, 51-60, preko 60), kao Od50p09_1; args[7] = "1" daje blok za svaku OJ.
 */
public class Od50p12_1 extends Od50p09_1 {

	static final String[] SKUPINE = { "do 30 godina", "31 - 40 godina", "41 - 50 godina", "51 - 60 godina", "preko 60 godina" };

	public Od50p12_1() {
		// Each '?' gets args[10] from Od50p09_1. Age 30 falls in group 1 and 31 in group 2.
		super("Struktura zaposlenika prema starosnoj skupini i spolu",
				"case when extract(year from age(?, t1.datrodj)) <= 30 then 1 when extract(year from age(?, t1.datrodj)) <= 40 then 2"
						+ " when extract(year from age(?, t1.datrodj)) <= 50 then 3 when extract(year from age(?, t1.datrodj)) <= 60 then 4 else 5 end",
				"''", "", "Starosna skupina");
	}

	String naziv_grupe(int grupa, String naziv) {
		// The case yields only 1 to 5, which indexes SKUPINE 0 to 4.
		return SKUPINE[grupa - 1];
	}
}

package hr.obradex.od.od50p01;

/** Pregled broja zaposlenika po OJ: broj muškaraca, žena i ukupno za svaku OJ (nivo 40) na dan. */
public class Od50p11_1 extends Od50p09_1 {

	public Od50p11_1() {
		super("Pregled broja zaposlenika po OJ", "coalesce(t2.vlasnik,0)", "coalesce(max(t3.nazorgj),'')",
				"left join torgjed t3 on t3.poduzece = t1.poduzece and t3.nivoorg = 40 and t3.siforgj = t2.vlasnik", "Organizaciona jedinica");
		// The groups already are OJs, so OJ blocks would hold one row each.
		oj_blokovi = false;
	}
}

package hr.obradex.ft.ft03p04;

/** PDF statistics of the cards per korisnik, printed as Ft03p04_6 prints them per sprava-usluga. */
public class Ft03p04_7 {

	public static void main(String[] args) {
		// Groups the cards by t1.sifpart and names each group by t2.nazpart1.
		Ft03p04_6.stampa(args, "t1.sifpart", "t2.nazpart1", "Statistika po korisnicima");
	}
}

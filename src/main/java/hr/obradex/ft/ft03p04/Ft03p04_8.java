package hr.obradex.ft.ft03p04;

/** PDF statistics of the cards per radnik, printed as Ft03p04_6 prints them per sprava-usluga. */
public class Ft03p04_8 {

	public static void main(String[] args) {
		// Groups the cards by t1.sifrax and names each group by t4.naziv.
		Ft03p04_6.stampa(args, "t1.sifrax", "t4.naziv", "Statistika po radnicima");
	}
}

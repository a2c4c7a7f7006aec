package hr.obradex.fu.fu06p01;

/**
 * Štampa računa - fiskalni (obrtnici), poziva se iz Fu06p045 sa args[7..11] = od računa, do
 * računa, od obrade, do obrade, općine (1/0).
 * Ispis stoji u Fu06p0161; njemu se predaje niz od 15 mjesta bez obrade opomena: obrada dugovanja
 * 0, prag iznosa i broj rata 1, crtice desno.
 */
public class Fu06p016 {

	public static void main(String[] args) {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// At least 12 arguments are needed: slots 0 to 9 copy args[0..9], and slot 14 takes
		// args[11].
		for (int i = 0; i < 10; i++) {
			par[i] = args[i];
		}
		par[10] = "0";
		par[11] = "1";
		par[12] = "1";
		par[13] = "R";
		par[14] = args[11];
		Fu06p0161.main(par);
	}
}

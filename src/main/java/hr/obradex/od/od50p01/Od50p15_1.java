package hr.obradex.od.od50p01;

/**
 * Prikaz radnika sa datumom rođenja: Od50p15 šalje iste podatke kao Od50p08 (OJ, filter, sortiranje
 * s datumom rođenja, datum do), lista je Od50p08_1.
 */
public class Od50p15_1 extends Od50p08_1 {

	public Od50p15_1() {
		// Plain letters are used because this becomes the PDF file name prefix.
		naziv_liste = "Prikaz radnika sa datumom rodjenja ";
		naslov = "Prikaz radnika sa datumom ro\u0111enja";
	}
}

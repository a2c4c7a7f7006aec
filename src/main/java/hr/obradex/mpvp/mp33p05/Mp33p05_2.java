package hr.obradex.mpvp.mp33p05;

/**
 * Artikli za grupu: the PDF of the articles of the goods groups args[7]..args[8] with their
 * catalogue numbers, suppliers and brand, as Mp33p05_2CSV writes it when it is given no CSV
 * file.
 */
public class Mp33p05_2 {

	public static void main(String[] args) {
		// There are at least ten slots, so par[9] exists. Setting it empty makes Mp33p05_2CSV
		// produce the PDF.
		String[] par = java.util.Arrays.copyOf(args, Math.max(args.length, 10));
		par[9] = "";
		Mp33p05_2CSV.main(par);
	}
}

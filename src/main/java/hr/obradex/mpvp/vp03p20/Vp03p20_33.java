package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.vp03p01.Vp03p01_33ORG;

/**
 * Foreign-currency invoice print for the document type 3 (tchk of Vp03p20): the layout of
 * Vp03p01_33ORG, which builds and opens the PDF for documents args[8]..args[10] (type args[9]) of
 * warehouse args[7].
 */
public class Vp03p20_33 {

	/**
	 * The arguments are passed on unchanged, so this print uses exactly the argument layout of
	 * Vp03p01_33ORG.
	 */
	public static void main(String[] args) {
		Vp03p01_33ORG.main(args);
	}
}

package hr.obradex.mpvp.vp03p01;

/**
 * Invoice/issue-note print for the document type 4 (tchk Vp03p01_6). The layout is the one of
 * Vp03p01_33ORG, which builds and opens the PDF for args[8]..args[10] of warehouse args[7].
 */
public class Vp03p01_33 {

	/**
	 * This is an instance method, so a caller first creates the object and then passes args
	 * through unchanged.
	 */
	public void main(String[] args) {
		Vp03p01_33ORG.main(args);
	}
}

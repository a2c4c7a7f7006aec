package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p20.Vp03p20_34;

/**
 * Invoice/issue-note print for the document type 5 (tchk Vp03p01_6): the invoice with the
 * foreign-currency part, printed by Vp03p20_34 for document args[8] of warehouse args[7].
 */
public class Vp03p01_34 {

	/**
	 * This is an instance method that forwards args unchanged.
	 */
	public void main(String[] args) {
		Vp03p20_34.main(args);
	}
}

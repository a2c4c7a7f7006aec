package hr.obradex.mpvp.vp03p01;

/**
 * "Štampa od - do" of Vp03p11: prints the invoices of a number range with the printers enabled
 * for the company, through the Vp03p05_1 form. Only slots 0..6 (company, level, warehouse, shop,
 * year, status, operator) are passed.
 */
public class Vp03p05_11 extends Vp03p05_1 {

	public Vp03p05_11(String[] args) {
		super(args);
		// Set after super(args) returns, so this value replaces any w_prghelp the parent
		// constructor assigned.
		w_prghelp = "Vp03p05_11";
	}

	public static void main(String[] args) {
		Vp03p05_11 m = new Vp03p05_11(args);
		m.main_1(args);
	}

}

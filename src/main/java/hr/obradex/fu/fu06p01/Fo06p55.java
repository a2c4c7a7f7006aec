package hr.obradex.fu.fu06p01;

/**
 * Invoice print without the payment slip for Fo05p01 ("[t. bez virmana"). The slots are those of
 * Fu06p55 (7 = from invoice, 8 = to invoice, 9 = signature type), which prints the same TRACUN
 * invoices, so the work is left to it.
 */
public class Fo06p55 {

	/**
	 * The arguments are passed on unchanged; nothing is checked here.
	 */
	public static void main(String[] args) {
		Fu06p55.main(args);
	}

}

package hr.obradex.fu.fu06p01;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Invoice print with the payment slip for Fo05p01 ("[tampa"). Fo05p01 fills only the slots
 * 7 = from invoice, 8 = to invoice and 9 = broobr ("0" = all); Fu06p089, which prints the same
 * TRACUN invoices with the slip, reads 0-15. The rest are filled as a single-invoice print
 * needs them: debt date today (yyyy-MM-dd), no reminder amount or instalment, fold marks left,
 * municipality list not selected, e-invoice objects included.
 */
public class Fo06p089 {

	public static void main(String[] args) {
		String[] par = {"","","","","","","","","","","","","","","",""};
		// Only the first ten arguments are copied. Extra ones are ignored, and missing ones stay
		// empty strings.
		for (int i = 0; i < args.length && i < 10; i++) par[i] = args[i];
		par[10] = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		par[11] = "0";
		par[12] = "0";
		par[13] = "L";
		par[14] = "0";
		par[15] = "1";
		Fu06p089.main(par);
	}

}

package hr.obradex.fu.fu06p01;

/**
 * Štampa računa - fiskalni sa opomenom - NOVO (from Fu06p177): the invoices of the range with the
 * reminder page where the partner's debt of the reminder run (TFDUGUJE) calls for one. Fu06p177
 * fills the same 15 slots as Fu06p175 does for Fu06p0161, which prints exactly that, so the work is
 * Fu06p0161's.
 */
public class Fu06p0162 {

	public static void main(String[] args) {
		// The 15 slots are passed on unchanged, so Fu06p177 must fill every slot Fu06p0161 reads.
		Fu06p0161.main(args);
	}

}

package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd61p01.Pd63p01_1;
import hr.obradex.util.BMException;

/**
 * Writes the 2014 VAT return of the period (tpdv_2014) as XML through the bindings of the form,
 * as Pd63p01_1 does: the constructor does the export.
 */
public class Pd53p01_1 extends Pd63p01_1 {

	public Pd53p01_1(String[] args) throws BMException {
		// BMException from the superclass constructor is not caught here and reaches the caller.
		super(args);
	}
}

package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

/**
 * Pregled broja korisnika i njihove kvadrature na dan (Fu01p04): the comparison of Fu01p03_1 for
 * the day args[7] and the day args[8] (in the dateFormat setting) and the type digits ticked in
 * args[9].
 */
public class Fu01p04_1 extends Fu01p03_1 {

	public Fu01p04_1(String[] args) {
		// Both dates are parsed with the dateFormat setting, defaulting to dd/MM/yyyy. The
		// captions repeat the trimmed arguments as typed.
		super(args, Fun.Str2Date(args[7].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy")),
				Fun.Str2Date(args[8].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy")), "na dan " + args[7].trim(),
				"na dan " + args[8].trim());
	}
}

package hr.obradex.util;

/**
 * IBAN check digits (ISO 13616, mod 97). isValid checks a whole IBAN, calculate gives the two
 * check digits for an IBAN written with "00" in their place, e.g. "HR00" + bank + account.
 */
public class IBAN {

	private IBAN() {
	}

	/** True when iban is two letters, two digits and up to 30 letters or digits with mod 97 equal to 1. */
	public static boolean isValid(String iban) {
		if (!dobarOblik(iban)) {
			return false;
		}
		return mod97(iban) == 1;
	}

	/** The two check digits for iban, whose own check digits are ignored (written as "00"). */
	public static String calculate(String iban) throws Exception {
		if (!dobarOblik(iban)) {
			throw new Exception("Neispravan IBAN " + iban);
		}
		// The written check digits are replaced by "00" so they cannot change the result; 98 minus
		// a remainder of 0..96 gives 2..98.
		int k = 98 - mod97(iban.substring(0, 2) + "00" + iban.substring(4));
		// Pads to two characters, e.g. 5 becomes "05".
		return (k < 10 ? "0" : "") + k;
	}

	private static boolean dobarOblik(String iban) {
		if (iban == null || iban.length() < 5 || iban.length() > 34) {
			return false;
		}
		for (int i = 0; i < iban.length(); i++) {
			char c = iban.charAt(i);
			boolean slovo = c >= 'A' && c <= 'Z';
			boolean znamenka = c >= '0' && c <= '9';
			// Positions 0-1 must be upper-case letters, 2-3 digits, the rest either one; lower
			// case is rejected.
			if (i < 2 ? !slovo : i < 4 ? !znamenka : !(slovo || znamenka)) {
				return false;
			}
		}
		return true;
	}

	// The first four characters go to the end, letters count as 10..35, the number is taken mod 97.
	private static int mod97(String iban) {
		String s = iban.substring(4) + iban.substring(0, 4);
		int ost = 0;
		for (int i = 0; i < s.length(); i++) {
			int v = Character.digit(s.charAt(i), 36);
			// A letter is worth two decimal digits (A = 10), so the remainder is shifted by 100
			// instead of 10; reducing at each step keeps it below 97 for any length.
			ost = (v > 9) ? (ost * 100 + v) % 97 : (ost * 10 + v) % 97;
		}
		return ost;
	}
}

package hr.obradex.util;

/**
 * Check of a payment reference written as "HR" + model + number, e.g. "HR01 12345-6" without the
 * space. kontrolaPNBT returns "" when the reference is right, otherwise the error text. A model
 * whose rule is not known here gives a text with "nije implementirana", which the callers let
 * pass.
 */
public class KontrolaPNB {

	private KontrolaPNB() {
	}

	public static String kontrolaPNBT(String pnb) {
		// Checking the length first keeps charAt(3) and substring(2, 4) in range.
		if (pnb == null || pnb.length() < 4 || !pnb.startsWith("HR")
				|| !Character.isDigit(pnb.charAt(2)) || !Character.isDigit(pnb.charAt(3))) {
			return "Neispravan model poziva na broj";
		}
		String model = pnb.substring(2, 4);
		String broj = pnb.substring(4);

		if (model.equals("99")) {
			// Model 99 is valid only with nothing after it.
			return (broj.length() == 0) ? "" : "Uz model 99 poziv na broj se ne upisuje";
		}
		if (broj.length() == 0) {
			return "Poziv na broj nije upisan";
		}
		if (broj.length() > 22) {
			return "Poziv na broj je duzi od 22 znaka";
		}
		for (int i = 0; i < broj.length(); i++) {
			char c = broj.charAt(i);
			if (c != '-' && (c < '0' || c > '9')) {
				return "Poziv na broj smije imati samo znamenke i crtice";
			}
		}
		// P1-P2-P3, with model 00 also P4
		String[] p = broj.split("-", -1);
		// The -1 limit in split keeps trailing empty parts, so "12-" gives "12" and "", and the
		// loop below rejects the empty one.
		if (p.length > (model.equals("00") ? 4 : 3)) {
			return "Poziv na broj ima previse dijelova";
		}
		for (int i = 0; i < p.length; i++) {
			if (p[i].length() == 0 || p[i].length() > 12) {
				return "Dio P" + (i + 1) + " poziva na broj je prazan ili duzi od 12 znamenki";
			}
		}

		if (model.equals("00")) {
			return "";
		}
		if (model.equals("01")) {
			// P1, P2 and P3 together, the last digit is the control number
			return ok(broj.replace("-", "")) ? "" : "Neispravan kontrolni broj poziva na broj";
		}
		if (model.equals("02")) {
			// the control number closes P2
			if (p.length < 2) {
				return "Uz model 02 poziv na broj treba imati P2";
			}
			return ok(p[1]) ? "" : "Neispravan kontrolni broj u P2";
		}
		if (model.equals("03")) {
			// every part closes with its own control number
			for (int i = 0; i < p.length; i++) {
				if (!ok(p[i])) {
					return "Neispravan kontrolni broj u P" + (i + 1);
				}
			}
			return "";
		}
		return "Kontrola modela " + model + " nije implementirana";
	}

	// the last digit of s against the MOD 11 INI control number of the digits before it
	private static boolean ok(String s) {
		// A single digit has nothing before it to check against.
		if (s.length() < 2) {
			return false;
		}
		return kontrolniBroj(s.substring(0, s.length() - 1)) == s.charAt(s.length() - 1) - '0';
	}

	// MOD 11 INI: weights 2, 3, 4 ... from the right, K = 11 - sum mod 11, 0 when that is 10 or 11
	private static int kontrolniBroj(String s) {
		int suma = 0;
		int tezina = 2;
		for (int i = s.length() - 1; i >= 0; i--) {
			suma += (s.charAt(i) - '0') * tezina++;
		}
		// For "1234" the sum is 4*2 + 3*3 + 2*4 + 1*5 = 30, and 30 mod 11 = 8, so K = 3 and
		// "12343" passes. A sum that is 0 or 1 mod 11 gives 11 or 10, which become 0.
		int k = 11 - suma % 11;
		return (k >= 10) ? 0 : k;
	}
}

/*
 * Checks KontrolaPNB.kontrolaPNBT, which returns an empty string for a reference number its model
 * accepts and a non-empty message otherwise. The cases cover models 00, 01, 02, 03 and 99,
 * malformed input, and a model without a rule.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KontrolaPNBTest {

	// MOD 11 INI of 1234: 4*2 + 3*3 + 2*4 + 1*5 = 30, 30 mod 11 = 8, K = 11 - 8 = 3
	// of 6: 6*2 = 12, 12 mod 11 = 1, K = 10, written as 0

	@Test
	void controlNumbersOfTheModels() {
		// In model 01, "12343" is body 1234 followed by its control digit 3, as worked out above.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR0112343"));
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR0112-343"), "01 counts P1, P2 and P3 together");
		// Body 6 gives K = 10, which is written as 0, so "60" passes.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR0160"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR0112344"));

		// In model 02, only P2 is checked: 12343 passes, while the 999 in P1 and the 7 in P3 are
		// not checked.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR02999-12343-7"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR0212343-999"), "02 checks P2");

		assertEquals("", KontrolaPNB.kontrolaPNBT("HR0312343-60"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR0312343-61"));

		// Model 00 carries no control digit, so any digits split by hyphens pass.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR00123-456"));
		// Model 99 passes with no number and fails as soon as a number follows it.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR99"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR99123"));
	}

	@Test
	void badFormAndUnknownModels() {
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR00"), "no number");
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR00123A"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR00123--4"));
		// Up to four hyphen-separated parts are accepted in model 00, and a fifth part is
		// rejected.
		assertEquals("", KontrolaPNB.kontrolaPNBT("HR001-2-3-4"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR001-2-3-4-5"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR011-2-3-43"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR0012345678901234567890"), "longer than 22");
		assertNotEquals("", KontrolaPNB.kontrolaPNBT("HR 112343"));
		assertNotEquals("", KontrolaPNB.kontrolaPNBT(null));
		// the callers let a model without a known rule pass on this text
		assertTrue(KontrolaPNB.kontrolaPNBT("HR6712345678901").indexOf("implementirana") >= 0);
	}
}

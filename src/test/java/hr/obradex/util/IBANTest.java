/*
 * Checks that IBAN.isValid accepts two good numbers and rejects single changes, spaces, lower
 * case, empty text and null, and that IBAN.calculate returns the two check digits for a number
 * that has "00" in their place.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IBANTest {

	@Test
	void checkDigitsOfGoodAndBadIbans() throws Exception {
		assertTrue(IBAN.isValid("HR1210010051863000160"));
		assertTrue(IBAN.isValid("DE89370400440532013000"));
		assertFalse(IBAN.isValid("HR1210010051863000161"), "one digit changed");
		assertFalse(IBAN.isValid("HR2110010051863000160"), "check digits swapped");
		// Spaces and lower case both fail, so callers must pass the compact, upper-case form.
		assertFalse(IBAN.isValid("HR12 1001 0051 8630 0016 0"), "spaces");
		assertFalse(IBAN.isValid("hr1210010051863000160"));
		assertFalse(IBAN.isValid(""));
		assertFalse(IBAN.isValid(null));

		// the way Mp08p01_15 builds an IBAN from bank and account
		assertEquals("12", IBAN.calculate("HR00" + "1001005" + "1863000160"));
		assertEquals("89", IBAN.calculate("DE00370400440532013000"));
		// A hyphen in the number is expected to throw rather than produce check digits.
		assertThrows(Exception.class, () -> IBAN.calculate("HR00-1001005"));
	}
}

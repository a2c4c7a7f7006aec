package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.print.PrintException;

import org.junit.jupiter.api.Test;

/**
 * Fun_pos sends "@" printer output through PrinterService and catches what it throws.
 */
class PrinterServiceTest {

	@Test
	void unknownPrinterIsRefused() {
		PrinterService ps = new PrinterService();
		// Both the text path and the raw byte path refuse a printer name that no print service
		// has.
		assertThrows(PrintException.class, () -> ps.printString("nepostojeci-printer-9901", "RACUN\n"));
		assertThrows(PrintException.class, () -> ps.printBytes("nepostojeci-printer-9901", new byte[] { 27, 105 }));
	}
}

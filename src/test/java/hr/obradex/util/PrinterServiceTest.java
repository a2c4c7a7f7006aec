/*
 * Checks that PrinterService refuses, with PrintException, a printer name that no print service
 * carries, for both text and raw bytes. It also checks that Fun_pos, with an empty printer name,
 * turns space-separated decimal codes into characters written straight to the given writer.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.print.PrintException;

import org.junit.jupiter.api.Test;

/**
 * Fun_pos sends "@" printer output through PrinterService and catches what it throws.
 */
class PrinterServiceTest {

	@Test
	void unknownPrinterIsRefused() {
		PrinterService ps = new PrinterService();
		assertThrows(PrintException.class, () -> ps.printString("nepostojeci-printer-9901", "RACUN\n"));
		assertThrows(PrintException.class, () -> ps.printBytes("nepostojeci-printer-9901", new byte[] { 27, 105 }));
	}

	@Test
	void controlCodesAreWrittenToThePortWithTheDefaultPrinter() throws Exception {
		// the default printer name is empty: direct mode writes the codes to the port
		File f = File.createTempFile("pos", ".prn");
		f.deleteOnExit();
		Fun_pos.setPrinter("");
		try (FileWriter out = new FileWriter(f)) {
			Fun_pos.KontrolniToPrt("027 112", out);
		}
		assertEquals("\u001bp", new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
	}
}

package hr.obradex.util;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

/**
 * Sends receipt text and raw control bytes (cut, drawer, init) to a POS printer named in the
 * settings ("@" printer names in Fun_pos). The data goes to the printer unchanged, as it would go
 * to the printer port, so the printer's own code page and control codes apply.
 */
public class PrinterService {

	/**
	 * Prints the text as bytes of the platform charset, the same bytes a FileWriter on the
	 * printer port would write.
	 */
	public void printString(String printerName, String text) throws PrintException {
		// getBytes uses the platform default charset, and characters it cannot encode are
		// replaced.
		printBytes(printerName, text.getBytes());
	}

	/**
	 * Sends the bytes as one raw print job. A printer name that no print service carries throws
	 * PrintException and nothing is printed.
	 */
	public void printBytes(String printerName, byte[] bytes) throws PrintException {
		PrintService service = findPrintService(printerName);
		if (service == null) {
			throw new PrintException("Printer ne postoji !!! >>>" + printerName + "<<<");
		}
		DocPrintJob job = service.createPrintJob();
		// AUTOSENSE hands the bytes over as they are. No request attributes are set, so the
		// service defaults apply.
		Doc doc = new SimpleDoc(bytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
		job.print(doc, new HashPrintRequestAttributeSet());
	}

	// Only the service name is trimmed, as in QR_Printer, so the name must come without spaces.
	private PrintService findPrintService(String printerName) {
		// Services are looked up on every call, so a printer added while the program runs is
		// found.
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
		for (PrintService service : services) {
			// An exact, case-sensitive match on the trimmed service name.
			if (service.getName().trim().equals(printerName)) {
				return service;
			}
		}
		return null;
	}
}

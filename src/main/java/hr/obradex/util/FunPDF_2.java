package hr.obradex.util;

import java.io.FileOutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * PDF helpers of the documents with a payment barcode: joining two PDFs, laying one page over
 * the last page of another and writing the 2D (PDF417) payment barcode.
 */
public class FunPDF_2 {

	private FunPDF_2() {
	}

	/** Writes the pages of prvi and then those of drugi into izlaz. */
	public static void concat(String izlaz, String prvi, String drugi) throws Exception {
		Document document = new Document();
		// document.close() also closes this stream.
		PdfCopy copy = new PdfCopy(document, new FileOutputStream(izlaz));
		document.open();
		String[] ulaz = { prvi, drugi };
		for (int f = 0; f < ulaz.length; f++) {
			PdfReader reader = new PdfReader(ulaz[f]);
			int n = reader.getNumberOfPages();
			// iText page numbers start at 1.
			for (int i = 1; i <= n; i++) {
				copy.addPage(copy.getImportedPage(reader, i));
			}
			// This writes out what was imported from this reader, so its memory can go before the
			// next file is read.
			copy.freeReader(reader);
		}
		document.close();
	}

	/** Copies dokument into izlaz with the first page of preko laid over its last page. */
	public static void dodaj_preko_zadnje(String izlaz, String dokument, String preko) throws Exception {
		Document document = new Document();
		PdfCopy copy = new PdfCopy(document, new FileOutputStream(izlaz));
		document.open();
		PdfReader reader = new PdfReader(dokument);
		PdfReader over = new PdfReader(preko);
		// This is imported once, outside the loop. preko must have at least one page.
		PdfImportedPage overPage = copy.getImportedPage(over, 1);
		int n = reader.getNumberOfPages();
		for (int i = 1; i <= n; i++) {
			PdfImportedPage page = copy.getImportedPage(reader, i);
			// Only the last page is stamped. All other pages are copied unchanged.
			if (i == n) {
				PdfCopy.PageStamp stamp = copy.createPageStamp(page);
				// The overlay is placed at the origin without scaling. It lines up with the last
				// page only when both pages have the same size, as with Kreiraj_doc's A4.
				stamp.getOverContent().addTemplate(overPage, 0, 0);
				// This must run before addPage, or the stamp is not written into the page.
				stamp.alterContents();
			}
			copy.addPage(page);
		}
		document.close();
	}

	/**
	 * Writes an A4 page to ime holding only the PDF417 payment barcode of the text bc_txt
	 * (HUB-3 data, ISO-8859-2), at the bottom left where the payment slip part of the page is,
	 * for dodaj_preko_zadnje to lay over the document. args are the caller's run parameters.
	 */
	public static void Kreiraj_doc(String[] args, String ime, String bc_txt) throws Exception {
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(ime));
		document.open();
		BarcodePDF417 pdf417 = new BarcodePDF417();
		// Characters outside ISO-8859-2 are encoded as '?' by getBytes.
		pdf417.setText(bc_txt.getBytes("ISO-8859-2"));
		Image img = pdf417.getImage();
		// Width is scaled to 105%, and height to 70 × YHeight percent. For example, YHeight 3
		// gives 210%.
		img.scalePercent(105, 70 * pdf417.getYHeight());
		PdfContentByte cb = writer.getDirectContent();
		// The matrix draws the image unrotated at its scaled size, 10 pt from the left and 45 pt
		// from the bottom of the page.
		cb.addImage(img, img.getScaledWidth(), 0, 0, img.getScaledHeight(), 10, 45);
		document.close();
	}
}

package hr.obradex.mpvp.mp48p01;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JTable;

/**
 * One address label per page for the partners listed in the Mp48p01 table (columns: code, name 1, name 2, street,
 * postal code, place; the list ends at the first row without a numeric code). args[7] is the offset from the top
 * of the page and args[8] the offset from the left edge (points), both as typed on Mp48p01_4.
 */
public class Mp48p01_5
{
	Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public String naziv_pdf = "MAT_naljepnica_";
	public double w_vrh = 0;
	public double w_lijevo = 0;

	public Mp48p01_5(String[] args, JTable jt) {
		w_vrh = MyDouble.parseDouble(args[7].trim());
		w_lijevo = MyDouble.parseDouble(args[8].trim());

		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try{
			// unique output file in the PDF directory
			File pdffile1 = File.createTempFile(naziv_pdf, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		try
		{
			// Zero margins, so both offsets from args are measured from the paper edge.
			document = new Document(PageSize.A4, 0, 0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject("Naljepnice");
			document.open();
			Report0(jt);
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(JTable jt) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		PdfContentByte cb = writer.getDirectContent();
		float x = (float) w_lijevo;
		// PDF y grows upward from the bottom. A4 is 842 pt high, so w_vrh 20 puts the first
		// baseline at 842 - 20 - 12 = 810.
		float y = PageSize.A4.height() - (float) w_vrh - 12;
		int brojac = 0;
		for (int red = 0; red < jt.getRowCount(); red++) {
			try {
				// A zero or non-numeric code ends the list. The rows below it are not printed.
				if (Integer.parseInt(jt.getValueAt(red, 0).toString().trim()) == 0) break;
			} catch (Exception e) { break; }
			// New page before every label but the first, giving one label per page.
			if (brojac > 0) document.newPage();
			String[] linije = {
				jt.getValueAt(red, 1).toString().trim(),
				jt.getValueAt(red, 2).toString().trim(),
				jt.getValueAt(red, 3).toString().trim(),
				(jt.getValueAt(red, 4).toString().trim() + " " + jt.getValueAt(red, 5).toString().trim()).trim() };
			cb.beginText();
			cb.setFontAndSize(wtimes, 10);
			for (int i = 0; i < linije.length; i++) {
				// Lines go downward 12 pt apart.
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, linije[i], x, y - i * 12, 0);
			}
			cb.endText();
			brojac++;
		}
		// With no labels, a blank text is drawn so the closed document still has a page with
		// content.
		if (brojac == 0) {
			cb.beginText();
			cb.setFontAndSize(wtimes, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, " ", 10, 10, 0);
			cb.endText();
		}
	}
}

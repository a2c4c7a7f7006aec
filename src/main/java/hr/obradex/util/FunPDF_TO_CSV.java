package hr.obradex.util;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Turns the text of a PDF into a CSV file: every text line becomes a row, and the columns of a
 * line are the pieces separated by two or more spaces (or a tab), joined with ";".
 */
public class FunPDF_TO_CSV {

	private FunPDF_TO_CSV() {
	}

	/**
	 * Both names are trimmed. The CSV is UTF-8 with CRLF line ends.
	 */
	public static void Pdf2CsvConvert(String pdf, String csv) throws Exception {
		PdfReader reader = new PdfReader(pdf.trim());
		Writer out = new OutputStreamWriter(new FileOutputStream(csv.trim()), "UTF-8");
		try {
			int n = reader.getNumberOfPages();
			for (int i = 1; i <= n; i++) {
				String[] lines = PdfTextExtractor.getTextFromPage(reader, i).split("\r?\n");
				for (int j = 0; j < lines.length; j++) {
					String line = lines[j].trim();
					// Blank lines are dropped, so the row count can be less than the page line
					// count.
					if (line.length() == 0) {
						continue;
					}
					// "Art  12,50\tkom" becomes "Art;12,50;kom". A run of separators gives one
					// ";", so empty columns vanish, and single spaces stay inside a column.
					out.write(line.replaceAll("(\\s{2,}|\\t)+", ";") + "\r\n");
				}
			}
		} finally {
			out.close();
			reader.close();
		}
	}
}

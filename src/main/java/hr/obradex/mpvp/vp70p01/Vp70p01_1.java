/*
 * Builds the summary wholesale statistics per warehouse, all within the constructor. It maps its
 * args into the parameter layout of Vp70p01_20 and Vp70p01_22 and runs whichever parts the check
 * list leaves ticked, both with the shared t_trgovine array. Only then does it open the database
 * connection. The output reads the same eight columns of each t_trgovine row, picked by STUPCI,
 * and looks up each warehouse's name through naziv, one query per row. csv writes them to a
 * semicolon-separated file; Report0 lays them out in a landscape PDF with a total row, whose path
 * then goes to Fun.run.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JTable;

/**
 * Statistika VP za period od do sumarno: per warehouse of t_trgovine the turnover of the issues
 * (Vp70p01_20: value, margin, margin %, VAT) and of the receipts (Vp70p01_22: purchase value,
 * margin, retail value, margin %) in the period; the check list's first row switches the issues
 * and its second the receipts off. With a file in args[17] the table goes to that CSV, else to a
 * PDF. args: 7/8 dates, 9/10 warehouses, 11/12 articles, 13/14 goods groups, 18 article marks.
 */
public class Vp70p01_1 {

	/**
	 * Used only on the PDF branch; when a CSV is written both stay null.
	 */
	Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoOfset = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Statistika_VP_";
	/**
	 * Taken from args[0]; naziv parses it as an int for each lookup.
	 */
	String poduzece = "0";
	/**
	 * The platform line separator, which ends each CSV record.
	 */
	String CRLF = System.getProperty("line.separator");

	/** Columns of t_trgovine the statistics shows, with their titles. */
	static final int[] STUPCI = { 3, 4, 8, 13, 5, 6, 7, 9 };
	/**
	 * NASLOVI[k] is the title of column STUPCI[k], so both arrays must keep the same length and
	 * order; titles ending in % get an empty cell in the PDF total because percentages are not
	 * summed.
	 */
	static final String[] NASLOVI = { "Promet", "Marža", "Marža %", "PDV", "Nabava", "Marža ulaz", "MP vrijednost", "Marža ulaz %" };

	/**
	 * args needs at least nineteen entries, since args[18] is read.
	 */
	public Vp70p01_1(String[] args, Object[][] t_trgovine, JTable jracun) {
		poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		// parametri u rasporedu Vp70p01_20 i Vp70p01_22
		String[] par = new String[19];
		// Mapping: slots 0-6 are copied as they are, articles args[11]/[12] go to 7/8, goods
		// groups args[13]/[14] to 11/12, dates args[7]/[8] to 13/14 and warehouses args[9]/[10] to
		// 15/16; 9/10 get fixed bounds, 17 is blank and 18 gets the trimmed article marks.
		System.arraycopy(args, 0, par, 0, 7);
		par[7] = args[11];
		par[8] = args[12];
		par[9] = "0";
		par[10] = "9999";
		par[11] = args[13];
		par[12] = args[14];
		par[13] = args[7];
		par[14] = args[8];
		par[15] = args[9];
		par[16] = args[10];
		par[17] = "";
		par[18] = args[18].trim();
		// Row 0 of the check list controls the issues and row 1 the receipts; both parts get the
		// same par and t_trgovine.
		if (ukljucen(jracun, 0)) new Vp70p01_20().main(par, t_trgovine);
		if (ukljucen(jracun, 1)) new Vp70p01_22().main(par, t_trgovine);

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// A blank args[17] selects the PDF; the connection is opened for both outputs because
			// naziv needs it.
			if (args[17].trim().length() > 0) {
				csv(args[17].trim(), t_trgovine);
			} else {
				sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
				try {
					// On failure the fallback name built above is kept.
					File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
					sNameOfPdf = pdffile1.getCanonicalPath();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				// A4 turned to landscape, with margins of 26 points at the sides and 25 at top and
				// bottom.
				document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				writer.setPageEvent(new Fun.MyPageEventsA4rotate());
				document.addAuthor("Acme Soft Ltd.");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("Statistika VP za period"));
				document.open();
				Report0(args, t_trgovine);
				document.close();
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A row of the check list switches its part off when unticked; a missing row leaves it on. */
	static boolean ukljucen(JTable jracun, int red) {
		// Column 1 of the row holds the tick. A null jracun, a null cell or a non-Boolean value
		// makes the expression throw, and the catch then also reports the part as on.
		try {
			return red >= jracun.getRowCount() || ((Boolean) jracun.getValueAt(red, 1)).booleanValue();
		} catch (Exception e) {
			return true;
		}
	}

	static double iznos(Object o) {
		// A non-null value is parsed from its text, so "12.5" gives 12.5, while a text with a
		// decimal comma throws NumberFormatException and ends the output.
		return o == null ? 0 : Double.parseDouble(o.toString());
	}

	/** The warehouse's name, or a fixed text when it is not in tskladis. */
	String naziv(int sifskla) throws Exception {
		// Prepared and closed per call, so a report of n warehouses runs n such queries.
		PreparedStatement stmt = con.prepareStatement("select nazskla from tskladis where poduzece = ? and sifskla = ?");
		stmt.setInt(1, Integer.parseInt(poduzece.trim()));
		stmt.setInt(2, sifskla);
		ResultSet rs = stmt.executeQuery();
		String naziv = rs.next() ? Fun.myGetString(rs, "nazskla").trim() : "Skladiste misteriozno nestalo!";
		rs.close();
		stmt.close();
		return naziv;
	}

	/**
	 * Every record, the header included, ends with a ';' and the line separator. Numbers use the
	 * pattern 0.00 without grouping, e.g. 1234.5 becomes 1234.50 with the default locale's decimal
	 * mark. getBytes encodes with the platform default charset, and red[1] must hold a numeric
	 * warehouse code.
	 */
	private void csv(String datoteka, Object[][] t_trgovine) throws Exception {
		DecimalFormat f = new DecimalFormat("0.00");
		DataOutputStream outstream = new DataOutputStream(new FileOutputStream(datoteka));
		String rec = "Skladiste;Naziv;";
		for (String n : NASLOVI) rec += n + ";";
		outstream.write((rec + CRLF).getBytes());
		for (Object[] red : t_trgovine) {
			rec = red[1] + ";" + naziv(Integer.parseInt(red[1].toString())) + ";";
			for (int k : STUPCI) rec += f.format(iznos(red[k])) + ";";
			outstream.write((rec + CRLF).getBytes());
		}
		outstream.close();
	}

	private void Report0(String[] args, Object[][] t_trgovine) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		Font cour14b = new Font(wtimes, 14, Font.BOLD);
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		Table naslov = getTable(1);
		naslov.setOffset(F_logoOfset);
		naslov.addCell(cell("Statistika VP za period od " + args[7].trim() + " do " + args[8].trim(), cour14b, Element.ALIGN_CENTER));
		naslov.addCell(cell("Od skladišta " + args[9].trim() + " do " + args[10].trim() + "   od artikla " + args[11].trim() + " do " + args[12].trim(), cour9, Element.ALIGN_CENTER));
		document.add(naslov);

		// Two columns for code and name plus one per STUPCI entry, ten in all.
		Table zag = getTable(2 + STUPCI.length);
		zag.setBorderWidth(0.1f);
		zag.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zag.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zag.addCell(cell("Skl.", cour9b, Element.ALIGN_LEFT));
		zag.addCell(cell("Naziv", cour9b, Element.ALIGN_LEFT));
		for (String n : NASLOVI) zag.addCell(cell(n, cour9b, Element.ALIGN_RIGHT));
		document.add(zag);

		// ukupno[k] sums column STUPCI[k] over all rows, in the same order as the headings.
		double[] ukupno = new double[STUPCI.length];
		for (Object[] red : t_trgovine) {
			Table datatable = getTable(2 + STUPCI.length);
			datatable.addCell(cell(red[1].toString(), cour9, Element.ALIGN_LEFT));
			datatable.addCell(cell(naziv(Integer.parseInt(red[1].toString())), cour9, Element.ALIGN_LEFT));
			for (int k = 0; k < STUPCI.length; k++) {
				ukupno[k] += iznos(red[STUPCI[k]]);
				datatable.addCell(cell(f_iznos.format(iznos(red[STUPCI[k]])), cour9, Element.ALIGN_RIGHT));
			}
			// A row that would not fit starts a new page; that page gets no title or heading row.
			if (!writer.fitsPage(datatable)) document.newPage();
			document.add(datatable);
		}
		Table datatable = getTable(2 + STUPCI.length);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP);
		Cell cell = cell("U K U P N O", cour9b, Element.ALIGN_LEFT);
		cell.setColspan(2);
		datatable.addCell(cell);
		// Percentage columns get an empty cell; every other column gets its sum.
		for (int k = 0; k < STUPCI.length; k++)
			datatable.addCell(cell(NASLOVI[k].endsWith("%") ? "" : f_iznos.format(ukupno[k]), cour9b, Element.ALIGN_RIGHT));
		document.add(datatable);
	}

	private static Cell cell(String text, Font font, int align) throws BadElementException {
		// Every cell's text passes through Fun.Convert before it is set in the font.
		Cell cell = new Cell(new Phrase(Fun.Convert(text), font));
		cell.setHorizontalAlignment(align);
		return cell;
	}

	private Table getTable(int stupaca) throws BadElementException, DocumentException {
		Table datatable = new Table(stupaca);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] w = new float[stupaca];
		// One column takes the full width; otherwise code gets 6, name 20 and the rest share 74
		// equally. For example, ten columns give 74 / 8 = 9.25 each, for a total of 100.
		for (int k = 0; k < stupaca; k++) w[k] = stupaca == 1 ? 100 : (k == 1 ? 20 : (k == 0 ? 6 : 74f / (stupaca - 2)));
		datatable.setWidths(w);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}

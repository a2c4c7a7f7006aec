/*
 * Prints address labels from the rows of a Swing table onto a grid of slots on A4 pages and hands
 * the PDF to Fun.run. main reads the grid layout from args, loads the settings and creates a
 * unique output file. It opens a database connection that only citaj_drzavu uses, and runs Report0
 * between opening and closing the document. Report0 walks the table rows, maps each label count to
 * a page and slot, and draws the address lines directly on the page content. A failure in the PDF
 * step is rethrown as BMException; a failed connection is only printed.
 */
package hr.obradex.mpvp.mp48p01;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;

/**
 * Address labels on an A4 grid for the partners listed in the Mp48p01 table (columns: code, name 1, name 2, street,
 * postal code, place; the list ends at the first row without a numeric code). Slots from Mp48p01_7: 13 rows and
 * 14 columns per page, 15/16 X/Y offset of the lower left corner, 17/18 row and column spacing (points),
 * 19 "1" = print the partner's state, 20 "1" = draw a line under each label.
 */
public class Mp48p01_71
{
	Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public Connection con;
	public String naziv_pdf = "MAT_naljepnice_";
	public String w_poduzece = "0";
	/**
	 * These defaults are replaced in main by args[13] and args[14].
	 */
	public int w_redova = 7;
	public int w_kolona = 2;
	public double w_x_ofs = 0;
	public double w_y_ofs = 0;
	public double w_razmak_r = 0;
	public double w_razmak_k = 0;
	public boolean b_drzava = false;
	public boolean b_grid = false;

	public void main(String[] args, JTable jt) throws BMException {
		w_poduzece = args[0];
		w_redova = Fun.Str2Int(args[13].trim());
		w_kolona = Fun.Str2Int(args[14].trim());
		w_x_ofs = MyDouble.parseDouble(args[15].trim());
		w_y_ofs = MyDouble.parseDouble(args[16].trim());
		w_razmak_r = MyDouble.parseDouble(args[17].trim());
		w_razmak_k = MyDouble.parseDouble(args[18].trim());
		b_drzava = args[19].trim().compareTo("1") == 0;
		b_grid = args[20].trim().compareTo("1") == 0;

		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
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
		try {
			String  databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try
		{
			document = new Document(PageSize.A4, 0, 0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject("Naljepnice sa adresama");
			document.open();
			Report0(jt);
			document.close();
			try{ con.close(); } catch(Exception sqle) { sqle.printStackTrace(); }
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private void Report0(JTable jt) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		PdfContentByte cb = writer.getDirectContent();
		// Labels per page. A row or column count of zero makes the % below throw
		// ArithmeticException at the first qualifying row, and main rethrows it as BMException.
		int na_strani = w_redova * w_kolona;
		int brojac = 0;
		// Rows are read until the first one whose code is 0 or not an integer; later rows are
		// ignored.
		for (int red = 0; red < jt.getRowCount(); red++) {
			String w_sifpart = jt.getValueAt(red, 0).toString().trim();
			try {
				if (Integer.parseInt(w_sifpart) == 0) break;
			} catch (Exception e) { break; }
			// A new page starts whenever the counter reaches a multiple of the slots per page,
			// never before the first label.
			if (brojac > 0 && brojac % na_strani == 0) {
				document.newPage();
			}
			// Slots fill row by row: with 7 rows and 2 columns (14 slots), label 9 goes to slot 9,
			// that is row 4, column 1.
			int mjesto = brojac % na_strani;
			int r = mjesto / w_kolona;
			int k = mjesto % w_kolona;
			float x = (float) (w_x_ofs + k * w_razmak_k);
			// PDF y grows upward, so row 0 is placed highest. For row 4 of 7, y = w_y_ofs + 2 *
			// w_razmak_r, the lower left corner of the slot.
			float y = (float) (w_y_ofs + (w_redova - 1 - r) * w_razmak_r);

			// Five lines: postal code and place share the fourth, and the state line is empty
			// unless b_drzava is set.
			String[] linije = {
				jt.getValueAt(red, 1).toString().trim(),
				jt.getValueAt(red, 2).toString().trim(),
				jt.getValueAt(red, 3).toString().trim(),
				(jt.getValueAt(red, 4).toString().trim() + " " + jt.getValueAt(red, 5).toString().trim()).trim(),
				b_drzava ? citaj_drzavu(w_sifpart) : "" };
			// The first line sits 14 points below the top of the slot and later lines follow 12
			// points apart, indented 10 points from the slot's left edge.
			float vrh = y + (float) w_razmak_r - 14;
			cb.beginText();
			cb.setFontAndSize(wtimes, 10);
			for (int i = 0; i < linije.length; i++) {
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, linije[i], x + 10, vrh - i * 12, 0);
			}
			cb.endText();
			// Draws a thin rule along the bottom edge of the slot, as wide as the column spacing.
			if (b_grid) {
				cb.setLineWidth(0.1f);
				cb.moveTo(x, y);
				cb.lineTo(x + (float) w_razmak_k, y);
				cb.stroke();
			}
			brojac++;
		}
		// When no label was printed, a blank string is written, so the page has content when the
		// document is closed.
		if (brojac == 0) {
			cb.beginText();
			cb.setFontAndSize(wtimes, 10);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, " ", 10, 10, 0);
			cb.endText();
		}
	}

	/**
	 * Runs one query per label. It returns an empty string when the partner has no matching state
	 * row or the query fails, including when con is null.
	 */
	private String citaj_drzavu(String w_sifpart) {
		String w_nazdrz = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement(
				"select t2.nazdrz from tpartner t1, tdrzava t2 where t1.poduzece = ? and t1.sifpart = ? and t2.sifdrz = t1.sifdrz");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) w_nazdrz = Fun.myGetString(rs, "nazdrz").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_nazdrz;
	}
}

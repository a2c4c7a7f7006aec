/*
 * Prints barcode labels for fixed assets, or exports the same assets as a CSV file. main reads
 * settings through IniXml and opens its own JDBC connection. citaj_osa then loads the chosen tosa
 * rows as String arrays. A non-blank args[19] sends these rows to Export; otherwise Report0 lays
 * them out on A4 pages and opens the PDF with Fun.run. The connection is closed in main's finally
 * block on every path, and the cr/ck fields carry the grid position from one label to the next.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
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
import java.util.Vector;

/**
 * Barcode labels of the fixed assets by OJ (Os20p15): a label sheet on A4 (rows, columns, offsets
 * and spacing from args[13] to args[18], kept per user for the form) with the asset's name, its
 * code as Code 39 and its RJ, or, when args[19] names a file, the same assets as a CSV for the
 * Brother P-touch label editor. args[7] sort (1 code, 2 name), args[8]-[9] asset range, args[10]
 * status (1 all, 2 active, 3 sold or written off), args[11]-[12] RJ range, args[20]-[21] account
 * range, args[22] the codes picked in the form's list (empty for all).
 */
public class Os20p15_1 {
	/**
	 * Static, so all instances share them; each Report0 call replaces both before it writes.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String w_prghelp = "Os20p15";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String resourcePath = "";

	public Connection con;

	public String naziv_liste = "Barkodovi_OSA";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Label grid taken from args[13]-[18] in Report0. cr and ck are the row and column where the
	 * next label goes.
	 */
	int i_redova = 0;
	int i_kolona = 0;
	double d_x_ofs = 0;
	double d_y_ofs = 0;
	double d_razmak_r = 0;
	double d_razmak_k = 0;
	int cr = 0;
	int ck = 0;
	String username = "";
	String CRLF = "\r\n";

	/**
	 * An instance method, not the JVM entry point. args needs at least 23 entries, because
	 * args[19] and args[22] are read on every path.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		username = System.getProperty("user.name");

		// If the settings fail to load, the error is only printed and every option below falls
		// back to its default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");

		// A failed connection is only printed. con stays null, so the first query throws and the
		// caller gets that failure as a BMException.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			Vector osa = citaj_osa(args);
			if (osa.size() == 0) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			if (args[19].trim().length() > 0) {
				Export(args[19].trim(), osa);
			} else {
				Report0(args, osa);
			}
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/** The chosen assets, each as { sifosa, nazosa, rj, konto }. */
	private Vector citaj_osa(String[] args) throws Exception {
		// Any sort value other than "1" sorts by name. Rows are always grouped by rj first, so
		// labels come out per RJ.
		String w_order_by = args[7].compareTo("1") == 0 ? " t1.sifosa " : " t1.nazosa ";
		String w_uvjet = "";
		// Status "1", or any value other than 2 and 3, adds no vrpro condition.
		if (args[10].compareTo("2") == 0) {
			w_uvjet = " and t1.vrpro < 2 ";
		}
		if (args[10].compareTo("3") == 0) {
			w_uvjet = " and t1.vrpro > 1 ";
		}
		// args[22] goes into the SQL text as given, so it must be a comma-separated list of
		// numeric codes such as 101,105.
		if (args[22].trim().length() > 0) {
			w_uvjet = w_uvjet + " and t1.sifosa in (" + args[22] + ") ";
		}
		// The range values are bound as strings and cast with ::numeric in SQL. A null konto
		// compares as an empty string, so a range that starts at "" also takes assets with no
		// account.
		String strsql = "select t1.sifosa, t1.nazosa, t1.rj, t1.konto "
				+ "  from tosa t1 "
				+ " where t1.poduzece  = ?::numeric"
				+ "   and t1.oj = ?::numeric"
				+ "   and t1.sifosa between ?::numeric and ?::numeric"
				+ "   and t1.rj between ?::numeric and ?::numeric"
				+ "   and coalesce(t1.konto,'') between ? and ?"
				+ w_uvjet
				+ " order by t1.rj, " + w_order_by;
		PreparedStatement stmt = con.prepareStatement(strsql);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_trgovina);
		stmt.setString(3, args[8].trim());
		stmt.setString(4, args[9].trim());
		stmt.setString(5, args[11].trim());
		stmt.setString(6, args[12].trim());
		stmt.setString(7, args[20]);
		stmt.setString(8, args[21]);
		ResultSet rs = stmt.executeQuery();
		Vector osa = new Vector();
		while (rs.next()) {
			// The array order { sifosa, nazosa, rj, konto } is what Export and Report0 index by.
			osa.add(new String[] { "" + Fun.myGetInt(rs, "sifosa"), Fun.myGetString(rs, "nazosa").trim(), "" + Fun.myGetInt(rs, "rj"),
					Fun.myGetString(rs, "konto").trim() });
		}
		rs.close();
		stmt.close();
		return osa;
	}

	/** CSV for P-touch: a header and one quoted line per asset. */
	private void Export(String outFile, Vector osa) throws Exception {
		// Replaces any existing file. Every line is written in Cp1250.
		FileOutputStream outstream = new FileOutputStream(outFile);
		String rec = "SIFRA,NAZIV,RJ,KONTO" + CRLF;
		outstream.write(rec.getBytes("Cp1250"));
		for (int i = 0; i < osa.size(); i++) {
			String[] o = (String[]) osa.get(i);
			// Each field is quoted, and quotes inside the name are doubled. For example, 12" cijev
			// becomes "12"" cijev". The other fields are not escaped.
			rec = "\"" + o[0] + "\",\"" + o[1].replace("\"", "\"\"") + "\",\"" + o[2] + "\",\"" + o[3] + "\"" + CRLF;
			outstream.write(rec.getBytes("Cp1250"));
		}
		outstream.close();
	}

	/**
	 * Parses the grid, saves it per user, draws one label per asset at absolute positions, then
	 * opens the PDF.
	 */
	private void Report0(String[] args, Vector osa) throws Exception {
		i_redova = Fun.Str2Int(args[13].trim());
		i_kolona = Fun.Str2Int(args[14].trim());
		d_x_ofs = MyDouble.parseDouble(args[15]);
		d_y_ofs = MyDouble.parseDouble(args[16]);
		d_razmak_r = MyDouble.parseDouble(args[17]);
		d_razmak_k = MyDouble.parseDouble(args[18]);

		// Saves the raw argument text, so the form can refill the same values next time.
		Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
		Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
		Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
		Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
		Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
		Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);

		// The fixed name is kept only if the temp file cannot be created. A temp file gives each
		// run its own file name.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		// Zero margins, because every label is placed at absolute coordinates in points.
		document = new Document(PageSize.A4, 0, 0, 0, 0);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		document.addAuthor("Example Soft d.o.o.");
		document.addCreator("Os.java ver. 1.00");
		document.addSubject("Barkodovi OSA");
		document.open();

		// An embedded TrueType font with Cp1250 encoding, so the names print with their own
		// letters.
		BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
		Font arial7 = new Font(warial, 7, Font.NORMAL);
		PdfContentByte cb = writer.getDirectContent();
		cr = 0;
		ck = 0;
		for (int i = 0; i < osa.size(); i++) {
			String[] o = (String[]) osa.get(i);
			// Each label is a one-column borderless table with three centred rows: the name, the
			// Code 39 bars, and "RJ n".
			PdfPTable table = new PdfPTable(1);
			table.getDefaultCell().setBorder(0);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell cell = new PdfPCell(new Phrase(8, new Chunk(o[1], arial7)));
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			Barcode39 code39 = new Barcode39();
			code39.setCode(o[0]);
			code39.setBarHeight(24);
			code39.setX(1f);
			code39.setStartStopText(false);
			Image image39 = code39.createImageWithBarcode(cb, null, null);
			cell = new PdfPCell(image39);
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(8, new Chunk("RJ " + o[2], arial7)));
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			// The label width equals the column spacing, so neighbouring labels touch but do not
			// overlap.
			table.setTotalWidth((float) d_razmak_k);
			// The y value is measured down from the A4 top edge of 842 points. With y_ofs 20, row
			// spacing 70 and cr 2, the table's top edge is at 842-(20+140)=682.
			table.writeSelectedRows(0, -1, (float) (d_x_ofs + (d_razmak_k * ck)), (float) (842 - (d_y_ofs + (d_razmak_r * cr))), cb);

			// With 3 columns, ck runs 0, 1, 2 and then wraps to 0 while cr grows by one.
			ck++;
			if (ck == i_kolona) {
				ck = 0;
				cr++;
			}
			// A new page starts only when a further label follows, so a full last page leaves no
			// blank page after it.
			if (cr == i_redova && i < osa.size() - 1) {
				cr = 0;
				document.newPage();
			}
		}
		// The PDF is closed before Fun.run opens it.
		document.close();

		String[] ppp = { sNameOfPdf };
		Fun.run(ppp);
	}
}

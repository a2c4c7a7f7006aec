/*
 * Runs the whole print job in the constructor. It reads the settings and 24 positional arguments,
 * opens the connection and loads the selected donors into adrese. It then writes a text or PDF
 * file in the PDF directory, marks the donors as printed and hands the file to Fun.run. The output
 * methods all read adrese and the layout fields, and the PDF ones also need document and writer
 * opened first.
 */
package hr.obradex.ddk.dk01p03;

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
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Ispis poziva: the addresses of the donors the call list (Dk01p03) selects, on labels (mode "0": a
 * grid of rows x columns from the lower left corner of an A4 page), for a matrix printer (mode "1":
 * a text file with a fixed number of lines a label, in code page 437 or 852, or with the Croatian
 * letters in their 7-bit form) or on invitations (mode "2": one A4 page a donor, the address at the
 * given place). The donors printed are marked as printed (statprt), which the list's filter reads.
 */
public class Dk01p03_3 {

	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";

	Connection con;
	String naziv_liste = "DDKpozivi_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_nacin = "0";
	String sql_query = " ";
	String sql_group = " ";
	String sql_where = " ";
	String sql_sort = " ";
	String sql_limit = " ";
	int n_redova = 10;
	int n_kolona = 4;
	float n_x_ofs = 0;
	float n_y_ofs = 0;
	float n_razmak_r = 0;
	float n_razmak_k = 0;
	float p_x_ofs = 0;
	float p_y_ofs = 0;
	float p_razmak_r = 0;
	int t_redova = 8;
	int t_cp = 0;

	// the addresses: code, name, street, place
	List<String[]> adrese = new ArrayList<String[]>();

	public Dk01p03_3(String[] args) throws BMException {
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// args must hold at least 24 entries; a shorter array fails here, before any connection is
		// tried.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_nacin = args[7];
		sql_query = args[8];
		sql_group = args[9];
		sql_where = args[10];
		sql_sort = args[11];
		sql_limit = args[12];
		// the numbers come as the fields show them, with a decimal comma or point
		n_redova = Fun.Str2Int(args[13].trim());
		n_kolona = Fun.Str2Int(args[14].trim());
		n_x_ofs = (float) MyDouble.parseDouble(args[15]);
		n_y_ofs = (float) MyDouble.parseDouble(args[16]);
		n_razmak_r = (float) MyDouble.parseDouble(args[17]);
		n_razmak_k = (float) MyDouble.parseDouble(args[18]);
		p_x_ofs = (float) MyDouble.parseDouble(args[19]);
		p_y_ofs = (float) MyDouble.parseDouble(args[20]);
		p_razmak_r = (float) MyDouble.parseDouble(args[21]);
		t_redova = Fun.Str2Int(args[22].trim());
		t_cp = Fun.Str2Int(args[23].trim());

		try {
			String databaseDriverName = dbDriver;
			// A failed connection is only logged. con stays null, the first query then fails into
			// the generic catch below, and no file is made.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			citajAdrese();
			// An empty list stops the job before any file is created or any donor is marked.
			if (adrese.isEmpty()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			File pdffile3 = new File(pdfDirectory);
			String ime;
			// Only "1" gives the text file. Any other mode goes to the PDF branch, where only "0"
			// picks labels, so "5", for example, prints invitations.
			if (w_nacin.compareTo("1") == 0) {
				// createTempFile adds a unique number to the DDKpozivi_ prefix, so each run gets a
				// new file.
				ime = File.createTempFile(naziv_liste, ".txt", pdffile3).getCanonicalPath();
				Matricni(ime);
			} else {
				ime = File.createTempFile(naziv_liste, ".pdf", pdffile3).getCanonicalPath();
				// Zero margins let the label and invitation coordinates count from the page edge.
				document = new Document(PageSize.A4, 0, 0, 0, 0);
				writer = PdfWriter.getInstance(document, new FileOutputStream(ime));
				document.addAuthor("Example Soft d.o.o.");
				document.addCreator("DDK java ver. 1.00");
				document.addSubject(w_nacin.compareTo("0") == 0 ? "Naljepnice za pozive" : "Pozivnice");
				document.open();
				if (w_nacin.compareTo("0") == 0) {
					Naljepnice();
				} else {
					Pozivnice();
				}
				document.close();
			}
			// Marking comes after the file is complete, so a failure while writing leaves every
			// donor unmarked.
			oznaciIspisane();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { ime };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The donors of the list, in its order and with its limit. */
	private void citajAdrese() throws Exception {
		// The caller's fragments are joined as given, so each must bring its own spacing and
		// keywords; only " order by " is added here.
		String sql = sql_query + sql_where + sql_group + " order by " + sql_sort + sql_limit;
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			// Each entry is code, name, street and place; sifmje 21000 with nazmje "Split" gives
			// "21000 Split".
			adrese.add(new String[] { Fun.myGetInt(rs, "sifra_dav") + "", Fun.myGetString(rs, "ime").trim(),
					Fun.myGetString(rs, "ulica").trim(),
					(Fun.myGetInt(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje").trim()).trim() });
		}
		rs.close();
		stmt.close();
	}

	/** Labels: row by row from the top of the grid, n_kolona to a row, n_redova rows to a page. */
	private void Naljepnice() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		PdfContentByte cb = writer.getDirectContent();
		// Example: 10 rows by 4 columns give 40 labels a page. Index 45 starts page 2 at place 5,
		// row 1, column 1, so x = n_x_ofs + n_razmak_k and y = n_y_ofs + 8 * n_razmak_r. Math.max
		// keeps a zero grid from dividing by zero.
		int naStranici = Math.max(1, n_redova * n_kolona);
		for (int i = 0; i < adrese.size(); i++) {
			if (i > 0 && i % naStranici == 0) {
				document.newPage();
			}
			int mjesto = i % naStranici;
			int red = mjesto / Math.max(1, n_kolona);
			int kolona = mjesto % Math.max(1, n_kolona);
			float x = n_x_ofs + kolona * n_razmak_k;
			// the lower left corner is the origin: the first row is the highest one
			float y = n_y_ofs + (n_redova - 1 - red) * n_razmak_r;
			String[] adresa = adrese.get(i);
			cb.beginText();
			cb.setFontAndSize(wtimes, 9);
			// Name, street and place sit 12 points apart, with the place on the base line y;
			// adresa[0], the code, is not printed.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, adresa[1], x, y + 24, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, adresa[2], x, y + 12, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, adresa[3], x, y, 0);
			cb.endText();
		}
	}

	/** Invitations: one page a donor with the address at the given place. */
	private void Pozivnice() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		PdfContentByte cb = writer.getDirectContent();
		for (int i = 0; i < adrese.size(); i++) {
			if (i > 0) {
				document.newPage();
			}
			String[] adresa = adrese.get(i);
			cb.beginText();
			cb.setFontAndSize(wtimes, 11);
			for (int j = 1; j < adresa.length; j++) {
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, adresa[j], p_x_ofs, p_y_ofs - (j - 1) * p_razmak_r, 0);
			}
			cb.endText();
		}
	}

	/** Matrix printer: t_redova lines a label (the address, then empty lines), ended by a form feed. */
	private void Matricni(String ime) throws Exception {
		String[] cp = { "Cp437", "Cp852", "US-ASCII" };
		// t_cp is clamped to 0..2: 0 gives Cp437, 1 gives Cp852, 2 or more gives US-ASCII, and a
		// negative value gives Cp437.
		Writer out = new OutputStreamWriter(new FileOutputStream(ime), cp[Math.min(Math.max(t_cp, 0), 2)]);
		for (String[] adresa : adrese) {
			// A label has at least three lines; t_redova 8 gives the three address lines followed
			// by five empty ones.
			for (int j = 1; j <= Math.max(t_redova, 3); j++) {
				String red = j < adresa.length ? adresa[j] : "";
				// czs is applied only when t_cp is exactly 2.
				out.write((t_cp == 2 ? czs(red) : red) + "\r\n");
			}
		}
		out.write("\f");
		out.close();
	}

	/** The Croatian letters in the 7-bit form that Fun.Convert reads back. */
	static String czs(String s) {
		// hr and ascii pair by position: the letter at index k becomes ascii.charAt(k), so the
		// first letter of hr becomes '~'. Characters not in hr pass through unchanged.
		String hr = "\u010d\u010c\u0161\u0160\u0107\u0106\u017e\u017d\u0111\u0110";
		String ascii = "~^{[}]`@|\\";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			int k = hr.indexOf(s.charAt(i));
			sb.append(k >= 0 ? ascii.charAt(k) : s.charAt(i));
		}
		return sb.toString();
	}

	/** Marks the printed donors, so the list can leave them out next time. */
	private void oznaciIspisane() throws Exception {
		// One prepared update serves every donor, with the company from args[0] and the code from
		// adresa[0]; a code listed twice is updated twice.
		PreparedStatement stmt = con.prepareStatement("update tdavaoci set statprt = 1 where poduzece = ? and sifra_dav = ?");
		for (String[] adresa : adrese) {
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(adresa[0]));
			stmt.executeUpdate();
		}
		stmt.close();
	}
}

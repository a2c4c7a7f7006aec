/*
 * Builds a PDF sheet of price labels on A4 pages from the rows of a Swing JTable, placing each
 * label at absolute coordinates in a grid. main reads positional arguments and IniXml options,
 * creates a temporary PDF in the configured directory, opens the document and calls Report0, then
 * closes the document and connection and passes the file path to Fun.run. Report0 opens the JDBC
 * connection, stores the grid settings as user properties, loads the store name into w_naztrg
 * through citaj_trgovinu, skips w_preskoci positions, and then prints each row as many times as
 * its quantity column says through Stampaj_naljepnicu. The static document and writer are shared
 * by these methods, so labels can only be drawn while main has the document open.
 */
package hr.obradex.mpvp.mp42p02;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p02_31 {
	/**
	 * Static, so every instance shares them and each call of main replaces them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String w_prghelp = "Mp42p02";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String resourcePath = "";
	public float F_logoOfset = (float) 0.0;
	public Connection con; // connect to RDBMS
	/**
	 * Prefix of the PDF name; File.createTempFile inserts a unique part between it and ".pdf".
	 */
	public String naziv_liste = "Naljepnice_cije_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Grid layout from args 13 to 18: labels per column and per row, left and top offset in
	 * points, and the vertical and horizontal pitch between labels.
	 */
	int i_redova = 0;
	int i_kolona = 0;
	double d_x_ofs = 0.0;
	double d_y_ofs = 0.0;
	double d_razmak_r = 0.0;
	double d_razmak_k = 0.0;
	/**
	 * Number of label positions to leave empty at the start, so that a partly used sheet can be
	 * printed again.
	 */
	int w_preskoci = 0;
	int w_godobr = 0;
	int w_mjeobr = 0;
	String username = "";
	String CRLF = System.getProperty("line.separator");
	public String w_naztrg = "";
	public int w_dali_barcod = 0;
	/**
	 * When 1, the store-name cell of each label gets border 1, which in iText is the top edge
	 * only.
	 */
	public int w_dali_grid = 0;

	/**
	 * args needs at least 22 elements; parseInt on args 19 to 21 runs before any try, so a
	 * non-numeric value ends main with a NumberFormatException, not a BMException.
	 */
	public void main(String[] args, JTable jt) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_dali_barcod = Integer.parseInt(args[19]);
		w_dali_grid = Integer.parseInt(args[20]);
		w_preskoci = Integer.parseInt(args[21]);
		username = System.getProperty("user.name");


		// procitaj parametre
		try {
			// A failure to load the settings is only printed, and the method continues with
			// whatever IniXml.opcije holds.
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
		// Fallback name used only if createTempFile fails; with pdfDirectory "out/" it becomes
		// "out/Naljepnice_cije_.pdf", so the directory must end with a separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		File pdfTempFile = new File(naziv_liste);
		try {
			pdfTempFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfTempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try, so a missing logoOfset (default "N/A") makes main throw
		// NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Create a document object
			document = new Document(PageSize.A4, 0.0f, 0.0f, 0.0f, 0.0f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("MpVp ver. 1.00");

			document.addSubject("Naljepnice s cijenama");
			// The document must be open before Report0, because newPage and writeSelectedRows need
			// an open document.
			document.open();

			Report0(args, jt);
			document.close();
			// zatvoriti ako bude vec otvorena!!!
			try {
				// If the connection in Report0 failed, con is null and the exception from close is
				// caught here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			hr.obradex.util.Fun.run(ppp);

		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Re-reads args 0 to 6 just as main does, and also reads the grid layout at 13 to 18.
	 */
	private void Report0(String[] args, JTable jt) throws BMException {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			i_redova = Fun.Str2Int(args[13]);
			i_kolona = Fun.Str2Int(args[14]);
			d_x_ofs = MyDouble.parseDouble(args[15]);
			d_y_ofs = MyDouble.parseDouble(args[16]);
			d_razmak_r = MyDouble.parseDouble(args[17]);
			d_razmak_k = MyDouble.parseDouble(args[18]);

			try {
				String databaseDriverName = dbDriver;
				// A failure to load the driver or connect is only printed, and the setUserProp
				// calls below still run with con.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Saves the raw strings under the user name and w_prghelp as the key.
			Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
			Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
			Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
			Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);
			// variable declaration
			int cr = 0;
			int ck = 0;
			int petlja = 0;

			// **********************************************************************
			// dohvati partnera
			citaj_trgovinu();

			// **********************************************************************

			String w_sifart = "", w_nazart = "";
			double w_cijena1 = 0.00;
			String w_bropri = "";
			String w_godpri = "";
			int w_kolicina;
			int brojac = 0;
			// for preskociti sve pozicije tako da se stampa nakon pozicije
			// citacke ako ima w_preskoci>0
			for (int i = 1; i <= w_preskoci; i++) {
				ck++;
				if (ck == i_kolona) {
					ck = 0;
					cr++;
				}
				if (cr == i_redova) {
					cr = 0;
					document.newPage();
				}
			}
			// **********************************************************************

			// Uzmi stavke i stampaj
			while (petlja == 0 && brojac < jt.getRowCount()) {
				w_sifart = jt.getValueAt(brojac, 0).toString().trim();
				Fun.MyDebug("art=" + w_sifart);
				if (w_sifart.trim().compareTo("") == 0)
					petlja = 1;
				else {
					w_nazart = jt.getValueAt(brojac, 1).toString();
					try {
						// A price that will not parse prints as 0.00 rather than stopping the run.
						w_cijena1 = Double.parseDouble(jt.getValueAt(brojac, 3)
								.toString());
					} catch (Exception sqle) {
						w_cijena1 = 0.00;
					}
					try {
						w_bropri = jt.getValueAt(brojac, 5).toString();
						// substring(6) keeps the text from index 6, so a value in dd.mm.yyyy form
						// leaves yyyy; a shorter or null value falls back to blanks.
						w_godpri = jt.getValueAt(brojac, 6).toString()
								.substring(6);
					} catch (Exception sqle) {
						w_bropri = "      ";
						w_godpri = "    ";
					}
					// For example, bropri "125" and godpri "yyyy" give "125/yyyy".
					String trgok = w_bropri + "/" + w_godpri;
					try {
						// Column 7 is the number of copies, and an invalid value gives 1; zero or
						// a negative value prints no copies but still moves to the next row.
						w_kolicina = Integer.parseInt(jt.getValueAt(brojac, 7)
								.toString());
					} catch (Exception e) {
						w_kolicina = 1;
						e.printStackTrace();
					}
					// Each copy takes the next grid position: columns wrap into rows, and rows
					// wrap into a new page, so 3 columns by 8 rows gives 24 labels per page.
					for (int i = 1; i <= w_kolicina; i++) {
						Stampaj_naljepnicu(cr, ck, w_sifart + "", w_nazart,
								trgok, w_cijena1);

						ck++;
						if (ck == i_kolona) {
							ck = 0;
							cr++;
						}
						if (cr == i_redova) {
							cr = 0;
							document.newPage();
						}
					}
					brojac++;
				}
			}

		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Builds a one-column table of label lines and writes it at the cell's absolute position.
	 * Exceptions are only printed, so a failed label leaves its slot blank while the counters in
	 * Report0 still advance.
	 */
	private void Stampaj_naljepnicu(int row, int col, String sifart,
			String nazart, String trgok, double cijena) {
		try {

			// Loaded again for every label, with CP1250 encoding and embedding, so that Central
			// European letters render.
			BaseFont warial = BaseFont.createFont(resourcePath
					+ "fonts/arial.ttf", BaseFont.CP1250, true);

			Font arial6 = new Font(warial, 6, Font.NORMAL);
			Font arial8 = new Font(warial, 7, Font.BOLD);
			Font arial10 = new Font(warial, 9, Font.NORMAL);
			Font arial10b = new Font(warial, 10, Font.BOLD);
			Font arial12b = new Font(warial, 12, Font.BOLD);
			String red = "";

			// Groups thousands, so 1234.5 formats as 1,234.50 with the default locale's
			// separators.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			PdfContentByte cb = writer.getDirectContent();
			PdfPTable table = null;

			table = new PdfPTable(1);

			table.getDefaultCell().setBorder(0);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			// This width applies to the table that is replaced at 304; the effective width is set
			// at 411.
			table.setTotalWidth(((float) (595.0 - d_x_ofs) / (float) i_kolona));

			PdfPCell cell;

			table = new PdfPTable(1);

			// RED 0
			red = (w_naztrg + "                    ").substring(0, 20);
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial6)));
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			if (w_dali_grid == 1)
				cell.setBorder(1);
			else
				cell.setBorder(0);
			table.addCell(cell);

			// RED 1
			cell = new PdfPCell(new Phrase(8.0f, new Chunk("               "
					+ sifart, arial10)));
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			// Negative top padding pulls the article code up onto the line of the store name.
			cell.setPaddingTop(-10);
			cell.setPaddingRight(15);
			table.addCell(cell);
			// RED 2 a-NORMALNO ILI b-VISE RDOVA - VODI NAZ SUSED
			if (nazart.trim().length() < 24) {
				red = (nazart + "                              ").substring(0,
						23);
				cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial10b)));
			} else {
				red = (nazart + "                              ").substring(0,
						30);
				cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial8)));
			}
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setPaddingTop(6);
			table.addCell(cell);

			// RED 3
			red = trgok;
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial6)));
			cell.setBorder(0);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			table.addCell(cell);

			// RED 4
			Iznosi x_euro = new Iznosi(cijena, new Date());
			red = "MP:   " + f_iznos.format(cijena) + " "
					+ x_euro.naziv_valute_original;
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial12b)));
			cell.setBorder(0);
			cell.setPaddingRight(20);
			cell.setPaddingTop(-5);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			table.addCell(cell);

			// RED 5
			DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
			if (x_euro.naziv_valute_izracunani.trim().compareTo("kn") == 0) {

				red = "Tečaj: 1"
						+ x_euro.naziv_valute_izracunani
						+ " = "
						+ f_t_euro.format(x_euro.tecaj_kn_eu)
						+ x_euro.naziv_valute_original;
			} else {
				red = "Tečaj: 1"
						+ x_euro.naziv_valute_izracunani
						+ " = "
						+ f_t_euro.format(x_euro.tecaj_eu_kn)
						+ x_euro.naziv_valute_original;
			}
			red = "Tečaj: 1 EUR = 7,53450 kn";
			red = " ";
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial6)));
			cell.setBorder(0);
			cell.setPaddingRight(20);
			cell.setPaddingTop(0);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			table.addCell(cell);

			// RED 6
			red = f_iznos.format(x_euro.iznos_izracunani) + " "
					+ x_euro.naziv_valute_izracunani;
			red = " ";
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial10)));
			cell.setBorder(0);
			cell.setPaddingRight(20);
			cell.setPaddingTop(-8);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			table.addCell(cell);

			// RED 7 ---------------------------------------
			red = " ";
			cell = new PdfPCell(new Phrase(8.0f, new Chunk(red, arial12b)));
			cell.setBorder(0);
			cell.setPaddingRight(20);
			cell.setPaddingTop(-22);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			table.addCell(cell);

			// The width is (595 − x offset) / columns, where 595 pt is the A4 width; with offset
			// 10 and 3 columns it is 195 pt.
			table.setTotalWidth(((float) (595.0 - d_x_ofs) / (float) i_kolona));
			// PDF y grows upward from the bottom, so the top is 842 − (top offset + row pitch ×
			// row). With offsets 10 and 20, pitches 70 and 105, and row 1, column 2, the top-left
			// corner is at 150, 717.
			table.writeSelectedRows(0, -1,
					(float) (d_x_ofs + (d_razmak_k * col)),
					(float) (842.0 - (d_y_ofs + ((d_razmak_r * row)))), cb);
		} catch (Exception de) {
			de.printStackTrace();
		}
	}

	/**
	 * Looks up the store's partner name and always returns true; on any error it only prints, and
	 * w_naztrg keeps its earlier value.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,"
					+ "             t1.siftrg  ,"
					+ "             t1.sifpart ,"
					+ "             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
					+ "and   t2.poduzece = ? and   t1.siftrg   = ? "
					+ "and   t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company id is bound twice because both tables are filtered by it; a non-numeric
			// id throws and is caught below.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(3, Long.parseLong(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row is used, and no row yields a fixed placeholder text.
			if (rs.next()) {
				try {
					// Cuts the name to 35 characters; shorter names make substring throw, and the
					// catch then keeps the full name.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else
				w_naztrg = "Trgovina misteriozno nestala!";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}

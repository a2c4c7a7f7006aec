/*
 * Builds a PDF sheet of image labels laid out on an A4 grid, then passes the file to Fun.run. main
 * reads settings from IniXml, creates a temporary PDF file, and opens the static document and
 * writer pair. It then calls Report0, which parses the grid layout from the arguments, opens a
 * JDBC connection, stores the layout as user properties, reads the shop name and prints labels
 * through Stampaj_naljepnicu. Stampaj_naljepnicu draws each label at absolute coordinates and
 * moves the shared cr/ck cursor, starting a new page when the grid is full. The document must be
 * open before Report0 runs and is closed only after it returns.
 */
package hr.obradex.naljepnice;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.text.DecimalFormat;

import javax.swing.JTable;

public class Na04p01_1 {

	/**
	 * Static, so every instance shares one document and writer. main assigns them and
	 * Stampaj_naljepnicu draws through writer.
	 */
	static Document document = null;
	static PdfWriter writer = null;
	public String w_prghelp = "Na04p01";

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

	/**
	 * Float.parseFloat runs outside any try, so a missing option (default "N/A") throws
	 * NumberFormatException out of main instead of a BMException.
	 */
	public float F_logoOfset = 0;

	public Connection con = null;

	public String naziv_liste = "Naljepnice";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Grid layout and font size come from args[13] to args[24] and are set in Report0. Offsets and
	 * spacings are in PDF points.
	 */
	int i_redova = 0;
	int i_kolona = 0;
	double d_x_ofs = 0.0;
	double d_y_ofs = 0.0;
	double d_razmak_r = 0.0;
	double d_razmak_k = 0.0;
	int i_cijena = 0;
	int i_zvijezdica = 0;
	float f_x = 0;
	float f_y = 0;
	int i_font = 0;
	int i_nazart = 0;

	int w_godobr = 0;
	int w_mjeobr = 0;
	String username = "";

	String CRLF = System.getProperty("line.separator");

	public String w_naztrg = "";
	/**
	 * Cursor for the next label cell (cr = row, ck = column). It carries over between
	 * Stampaj_naljepnicu calls and is reset in Report0.
	 */
	public int cr = 0;
	public int ck = 0;
	public int w_BC39_CHECK = 0;

	/**
	 * args needs at least 25 entries because Report0 reads up to args[24]. Any failure while
	 * building the PDF is rethrown as a BMException that keeps only the message.
	 */
	public void main(String args[], JTable jt) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		username = System.getProperty("user.name");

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

		// If createTempFile fails, the fallback path is pdfDirectory plus "Naljepnice.pdf".
		// Otherwise a unique file whose name starts with naziv_liste is used.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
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

		F_logoOfset = Float.parseFloat(logoOfset);

		try

		{
			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 0, 0, 0, 0);

			// step 2: we create writer that listens to the document
			// and directs a pdf-stream to a file
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// step 3: we add some meta information to the document
			document.addAuthor("Example Software");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s cijenama");

			// step 5: we open the document
			document.open();

			// Must run between open and close, because labels are written to the writer's direct
			// content of the open document.
			Report0(args, jt);

			document.close();
			try {
				// con is null if the connection failed in Report0. The resulting exception is
				// caught and only logged.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		}

		catch (Exception e)

		{
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Returns from inside the loop, so the final return and the loop condition are not reached in
	 * normal flow. Exceptions are printed and wrapped in BMException.
	 */
	private void Report0(String args[], JTable jt) throws BMException {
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
			i_cijena = Fun.Str2Int(args[19]);
			i_zvijezdica = Fun.Str2Int(args[20]);
			f_x = (float) MyDouble.parseDouble(args[21].trim());
			f_y = (float) MyDouble.parseDouble(args[22].trim());
			// fixed label size, the passed values are not used
			f_x = 150;
			f_y = 70;
			i_font = Fun.Str2Int(args[23]);
			i_nazart = Fun.Str2Int(args[24]);

			try {
				String databaseDriverName = dbDriver;
				// The driver class name comes from the dbDriver option. A connection failure is
				// only logged and leaves con null for the calls that follow.
				java.lang.Class.forName(databaseDriverName).newInstance();
				///// Connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try {
				// Any failure here, such as a null, non-numeric or missing setting, leaves
				// w_BC39_CHECK at 0.
				w_BC39_CHECK = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp42p05", "BC39_CHECK").trim());
			} catch (Exception ep) {
				w_BC39_CHECK = 0;
			}

			// i_redova,i_kolona,d_x_ofs,d_y_ofs,
			// d_razmak_r,d_razmak_k
			Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
			Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
			Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
			Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);
			// f_x,f_y,i_font
			Fun.setUserProp(con, username, w_prghelp, "W_X", args[21]);
			Fun.setUserProp(con, username, w_prghelp, "W_Y", args[22]);
			Fun.setUserProp(con, username, w_prghelp, "W_FONT", args[23]);

			cr = 0;
			ck = 0;
			int petlja = 0;

			// Fills w_naztrg before any label is printed.
			citaj_trgovinu();

			String w_sifart = "";
			String w_nazart = "";
			String w_jmjere = "";
			double w_cijena = 0.0;
			String w_barkod = "";
			int w_komada = 0;

			int brojac = 0;
			// The loop ends when the article code is blank or on the second pass (brojac > 0). So
			// Stampaj_naljepnicu runs once here with komada 50, which prints 50 labels.
			while (petlja == 0) {

				Fun.MyDebug("------brojac =" + brojac);

				w_sifart = "2425";
				w_nazart = "testirammmm";
				w_jmjere = "JM";

				if (w_sifart.trim().compareTo("") == 0) {
					petlja = 1;
					return;
				}
				if (brojac > 0) {
					petlja = 1;
					return;
				}

				w_cijena = 00012.34;
				w_barkod = "123456";
				w_komada = 50;

				Stampaj_naljepnicu(cr, ck, "" + w_sifart, w_nazart, w_jmjere, w_cijena, w_barkod, w_komada);

				brojac = brojac + 1;

			}

			return;

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Label cells split the A4 page (595 x 842 points) minus twice the offsets. Example: d_y_ofs
	 * 20 and i_redova 8 give (842-40)/8 = 100.25. d_x_ofs 10 and i_kolona 3 give (595-20)/3 =
	 * 191.67. Zero rows or columns gives an infinite size, because the division is done in double.
	 */
	private void Stampaj_naljepnicu(int row, int col, String sifart, String nazart, String jmjere, double cijena,
			String w_barkod, int komada) {
		int i = 0;
		try {

			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", BaseFont.CP1250, BaseFont.EMBEDDED);
			Font f_normal = new Font(warial, i_font, Font.NORMAL);
			Font f_bold = new Font(warial, i_font + 6, Font.BOLD);
			DecimalFormat df = new DecimalFormat("######,##0.00");

			PdfContentByte cb = writer.getDirectContent();
			PdfPTable table = new PdfPTable(1);

			float pdf_y = (float) ((842 - (2 * d_y_ofs)) / i_redova);
			float pdf_x = (float) ((595 - (2 * d_x_ofs)) / i_kolona);
			table.setTotalWidth(pdf_x);

			Fun.MyDebug("----PDF_x---->" + pdf_x + " / " + pdf_y);
			for (i = 0; i < komada; i++) {

				// A fresh one-cell table is built for each label. writeSelectedRows needs a total
				// width to place it absolutely.
				table = new PdfPTable(1);
				table.getDefaultCell().setBorder(0);
				table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				table.setTotalWidth(pdf_x);
				// The image path is relative to the working directory and is reloaded for every
				// label.
				Image image39 = Image.getInstance("naljepnica.jpg");

				image39.scaleToFit(pdf_x, pdf_y);

				PdfPCell cell1 = new PdfPCell(image39);
				table.addCell(cell1);
				// x is the left edge and y is the top edge, measured from the page bottom. Example
				// with the sizes above, both spacings 5, ck=1 and cr=2: x = 10 + 196.67 = 206.67
				// and y = 842 - (20 + 2*105.25) = 611.5.
				table.writeSelectedRows(0, -1, (float) (d_x_ofs + ck * (pdf_x + d_razmak_k)), (float) (842 - (d_y_ofs + cr * (pdf_y + d_razmak_r))),
						cb);
				double d_1 = d_x_ofs + ck * (pdf_x + d_razmak_k);
				double d_2 = 842 - (d_y_ofs + cr * (pdf_y + d_razmak_r));
				Fun.MyDebug("----pisem---->" + d_1 + " / " + d_2 + " / " + (d_razmak_r * cr));

				// rotiranje polja

				ck++;
				// The cursor moves across columns first, then down rows. With 3 columns and 8
				// rows, a new page starts after every 24 labels, so 50 labels fill two pages plus
				// 2 labels on a third.
				if (ck == i_kolona) {
					ck = 0;
					cr++;
				}
				if (cr == i_redova) {
					cr = 0;
					document.newPage();
				}

			}

			Fun.MyDebug("-gotova stampa--" + i);

		} catch (Exception de) {
			Fun.MyDebug("-exeption stampaj red--");
			de.printStackTrace();

		}

	}

	// -------------------------------------
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 " + " where t1.poduzece = ?"
					+ " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(3, Long.parseLong(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// substring(0, 35) throws when the name is shorter than 35 characters, so the
					// catch keeps the full name, or null if the column is null.
					w_naztrg = (rs.getString(4)).substring(0, 35);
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

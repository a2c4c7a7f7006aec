/*
 * Builds an archive PDF from a JTable whose column 1 lists file paths: each JPG becomes its own
 * scaled A4 page, then each PDF is appended with a running page label, and the result's path is
 * returned. Kreiraj_doc loads settings through IniXml, opens the shared JDBC connection, reads
 * logo settings and creates two temp files, the output and a merge scratch file. It then calls
 * Report0, which draws images through the static document and writer and merges PDFs via concat,
 * copy and delete. copy and delete send names starting with htt, www or ftp to FTP helpers that
 * read server credentials from the database through init_ftp_param. Nearly all state is static, so
 * every call overwrites the same fields.
 */
package hr.obradex.dok.do01p01;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Run state lives mostly in static fields set by Kreiraj_doc or main and read by the report, logo
 * and FTP helpers.
 */
public class Do01p01_5 {
	/**
	 * Server name, port and credentials are filled by init_ftp_param from the first matching
	 * tauthor row; get_ftp_work_dir also uses the server name's length to strip it from remote
	 * paths.
	 */
	static String FtpServer = "";
	static int FtpPort = 0;
	static String FtpUser = "";
	static String FtpPass = "";

	/**
	 * Shared between Kreiraj_doc, which creates and opens them, and Report0, which draws the image
	 * pages and closes the document.
	 */
	static Document document = null;
	static PdfWriter writer;
	public static String databaseDirectory = "";
	/**
	 * Output path: first built from pdfDirectory and args[7], then replaced by the canonical path
	 * of the first temp file when that file can be created.
	 */
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	public static String logoFile = ""; 
	public String logo_pdv = "resources/PDVN.jpg"; 
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static String potpisfontpath = "";
	/**
	 * Numeric form of logoOfset, set in Kreiraj_doc after both the config and the tlogo values
	 * have been read.
	 */
	public static float F_logoOfset;


	/**
	 * Opened by Kreiraj_doc or main and replaced by init_ftp_param, so whichever ran last decides
	 * which connection the other methods use.
	 */
	public static Connection con;

	/**
	 * Prefix for the temp file names; File.createTempFile needs a prefix of at least three
	 * characters.
	 */
	public static String naziv_cjenika = "Arh_";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = ""; 
	public static String w_bropri_param = ""; 
	
	public int w_pomak_top = 0; 
	public int w_pomak_left = 0; 

	public String w_opcina = "";
	public String w_pdv = "";
	public String w_naztrg = "";
	public String w_porupr = "";
	public String w_nackla = "";

	public JTable jt;
	public int wbrojac = 0;

	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0;

	public File pdffile3;
	public static File pdffile_temp;
	public File pdffile1;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;

	public int w_redbr;

	public static String w_glava = "";
	public static int w_daliglava = 0;
	/**
	 * Vertical offset added to the footer signature's y position in MyPageEvents.onEndPage.
	 */
	public static int pomak_strane = 0;
	public static int pomak_jpg = 0;
	static String sNameOfPdf_prava = "Arh_";
	/**
	 * Path of the scratch temp file that concat writes each merged result into before it is copied
	 * over the output.
	 */
	static String sNameOfPdf1 = "Arh_";

	/**
	 * Returns the output PDF path on success, the first row's file name unchanged when it is
	 * neither JPG nor PDF, and an empty string when building throws. args needs at least ten
	 * entries: 0 to 6 set the context fields, 7 names the fallback output and 9 is kept trimmed in
	 * sNameOfPdf_prava.
	 */
	public static String Kreiraj_doc(String[] args, JTable jt, Do01p01_1 do01p01) {
		// 1. pokretanje
		w_poduzece = args[0]; // prvi argument
		w_nivo = args[1]; // drugi argument
		w_skladiste = args[2]; // treci argument
		w_trgovina = args[3]; // 4. argument
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6]; 
		sNameOfPdf_prava = args[9].trim(); 

		// 2) Citanje XML parametara
		try {
			// A failed config load is only printed, so the reads below run regardless.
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
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback output name; for args[7] " 123 " it is pdfDirectory + "Arh_-123.pdf". It is
		// replaced when the temp files below are created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; // args[7];

		// 3) Otvaranje connectiona
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class registers it with DriverManager; a failure is only printed,
			// so later queries fail inside their own try blocks.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// These locals shadow the same-named fields, so the fields keep their values.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		File pdffile_temp = new File(naziv_cjenika + "_temp");
		try {
			// Creates two empty files named Arh_ plus a random part and .pdf in pdfDirectory: the
			// first receives the report, the second is scratch for each merge. If this fails,
			// sNameOfPdf keeps the fallback name and sNameOfPdf1 its previous value.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			pdffile_temp = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			sNameOfPdf1 = pdffile_temp.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Config logo values are read first so that a tlogo row for w_poduzece and w_skladiste can
		// override them.
		citaj_logo();

		// Parsed outside any try block, so a non-numeric value, such as the "N/A" default, throws
		// NumberFormatException to the caller.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Samo JPG i PDF datoteke idu u arhivu; inace se vraca naziv datoteke
			String pom_file=jt.getValueAt(0, 1).toString().trim(); 
			// Only the first row's extension decides: "scan.doc" is returned as is, while a name
			// shorter than three characters makes substring throw and the method returns an empty
			// string.
			int pom_duzina = pom_file.length(); 
			String pom_ext = pom_file.substring(pom_duzina-3); 
			if (pom_ext.toUpperCase().compareTo("JPG")==0 || pom_ext.toUpperCase().compareTo("PDF")==0 ) {} else { return pom_file; }

			// Margins are 26 points left and right and 25 top and bottom; image pages are drawn at
			// absolute coordinates, so the margins do not move them.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			document.addAuthor("Example Soft d.o.o."); // Global for all documents
			document.addCreator("EXAMPLE-IIS java ver. 1.04"); // Global for all
			// documents
			document
			.addSubject(Fun.Convert("Arhiva"));
			document.open();
			// Report0 closes the document after the image pass, so nothing may be added to
			// document after this call.
			Report0(args, sNameOfPdf, jt);

			try {
				// zatvaranje veze prema bazi
				// /---------------------------------
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return sNameOfPdf; 

		} catch (Exception e) {
			e.printStackTrace();
		}	


		return "";
	}


	/**
	 * Writes one page per JPG row, closes the document, then appends each PDF row onto the output
	 * file in table order. Both passes stop at the first row whose column 1 is blank, and
	 * obradjeno, the count of image pages, decides how the first PDF is handled.
	 */
	private static void Report0(String[] args, String sNameOfPdf,JTable jt) {

		try {
			// 1. pokretanje
			w_poduzece = args[0]; // prvi argument, ne fja firme
			w_nivo = args[1]; // drugi argument, ne fja majka se setja
			w_skladiste = args[2]; // treci argument, ne fja oj se setja
			w_trgovina = args[3]; // nebitno
			w_godina = args[4]; // bitno
			w_status = args[5]; // obrisane-neobrisane
			w_operater = args[6]; 

			try {

				// U prvom krugu idu JPG slike, svaka na svoju stranu
				int i = 0;
				int obradjeno=0;
				int n = jt.getRowCount(); 
				while ( i<n ) {

					Fun.MyDebug("i="+i);
					if (jt.getValueAt(i, 1).toString().trim().compareTo("")==0 ) {
						break;  // Najcesce prestanemo tu...
					}
					// -----------------------------------------------------------------------
					// 2) Logika, pisanje reporta
					// -----------------------------------------------------------------------
					String pom_file=jt.getValueAt(i, 1).toString().trim(); 
					int pom_duzina = pom_file.length(); 
					String pom_ext = pom_file.substring(pom_duzina-3); 
					// Non-JPG rows are left for the second pass. The test ignores case, so
					// "photo.Jpg" counts, but a ".jpeg" name ends in "PEG" and is skipped.
					if (pom_ext.toUpperCase().compareTo("JPG")==0 ) {} else {i++; continue;  }

					Fun.MyDebug("ext=" + pom_ext);
					document.newPage();  // Jedna slika po strani
					PdfContentByte cb = writer.getDirectContent();


					// Fit box: at most 550 points wide and 790 high, with its top edge at y = 790.
					float a = 550;
					float b = 790;
					float x = 20;    
					float y = 20;   
					Image jpeg = Image.getInstance(jt.getValueAt(i, 1).toString().trim());
					float s1 = jpeg.getHeight();
					float s2 = jpeg.getWidth();

					float i1 = jpeg.getHeight();
					float i2 = jpeg.getWidth();
					Fun.MyDebug("height="+s1);
					Fun.MyDebug("width="+s2);
					Fun.MyDebug("height="+jpeg.getScaledWidth());
					Fun.MyDebug("width="+jpeg.getScaledHeight());

					// The width check below recomputes both sizes from the original dimensions, so
					// when both limits are exceeded the width factor decides. Example: an image
					// 600 wide by 400 high skips this test, then koef = 550/600 gives 550 by about
					// 366.7.
					if (s1>b) {
						Fun.MyDebug("s1 > b"); 
						float koef = b/s1;
						i1 = s1*koef;
						i2 = s2*koef;
					}
					if (s2 > a) {
						float koef = a/s2;
						i1 = s1*koef;
						i2 = s2*koef;
						Fun.MyDebug("resize="+i1+"-"+i2);
					}
					// The matrix scales the image to i2 by i1 and puts its lower-left corner at x
					// = 25, y = 790 - i1; in the example that is about 423.3, so the image hangs
					// from the top of the fit box.
					cb.addImage(jpeg, i2, 0, 0, i1, 25, b-i1);

					i++;
					obradjeno++; 
				}




				try { 
					// Closing writes the image-only PDF to sNameOfPdf; a failure here is only
					// logged and the PDF pass still runs.
					document.close();
				}

				catch (Exception e) {
					Fun.MyDebug("Nije bilo slika !");
				}

				// -------------------------------
				// U drugom krugu ide PDF...
				// -------------------------------

				i = 0;
				n = jt.getRowCount(); 
				while ( i<n ) {

					if (jt.getValueAt(i, 1).toString().trim().compareTo("")==0 ) {
						break;
					}
					String pom_file=jt.getValueAt(i, 1).toString().trim(); 
					int pom_duzina = pom_file.length(); 
					String pom_ext = pom_file.substring(pom_duzina-3); 
					// Same extension rule as the first pass, now keeping only PDF rows.
					if (pom_ext.toUpperCase().compareTo("PDF")==0 ) {} else {i++; continue;  }



					// 3) Ovdje je mjesto za spajanje...

					if (obradjeno==0 && i==0) {
						// With no image pages and a PDF in the first row, that PDF is copied over
						// the output instead of merged, so it becomes the base the later PDFs are
						// appended to.
						Fun.MyDebug("tu ne bi trebo biti !!!"); 
						copy(pom_file, sNameOfPdf); 
						i++;
						continue;

					}


					//  1 - temp / default file (generirani)
					//  2 - concat file (novi) 
					//  3 - novi pdf: doc1
					Fun.MyDebug("pdf concat="+sNameOfPdf1+"=="+pom_file+"=="+sNameOfPdf); 
					// concat writes the output's pages and then pom_file's pages into the scratch
					// file, copy puts that back over the output, and the scratch file is deleted;
					// the next merge recreates it. Example: a 3-page output plus a 2-page PDF
					// gives 5 pages labelled Strana 1 / 5 to 5 / 5.
					try {  concat(sNameOfPdf1, sNameOfPdf, pom_file );
						copy(sNameOfPdf1, sNameOfPdf); } catch (Exception e) { e.printStackTrace(); } 
					// delete throws when the scratch file is missing, which is only printed here.
					try {  delete(sNameOfPdf1); } catch (Exception e) { e.printStackTrace(); } 

					i++;
				}



			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Overrides the logo fields from the first tlogo row matching w_poduzece and w_skladiste,
	 * prefixing the file name with resources/. It needs con open and both fields numeric; any
	 * failure, including no connection, is printed and the values already assigned stay. It
	 * returns true in every case.
	 */
	private static boolean citaj_logo() {
		try {
			// 1. Prvo ucitaj logo iz baze za ovo poduzece i skladiste
			// -----------------------------
			String sql = "select *    " + "from tlogo  " + "where poduzece = ?"
					+ " and   " + "oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { 
				logoFile = "resources/"+rs.getString("filelong").trim(); 
				logoX = rs.getString("logoxl").trim(); ;
				logoY = rs.getString("logoyl").trim(); ;
				logoposX = rs.getString("logoposxl").trim(); ;
				logoposY = rs.getString("logoposyl").trim(); ;
				logoOfset = rs.getString("logoofsetl").trim(); ;

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	// ======================================================================
	public class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// initialization of the font
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				// cb and bf are set only here, so onEndPage relies on onOpenDocument having run
				// first; a font or IO failure is swallowed and leaves them null.
				cb = writer.getDirectContent();
				// A 50 by 50 point template that onCloseDocument fills with the page total.
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis ="Example Soft Information Systems"; 
			cb.setFontAndSize(bf, 4);
			// Writes the signature in 4-point Helvetica at x = 24 and y = 14 plus pomak_strane on
			// each finished page.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,potpis , 24, 14+Do01p01_5.pomak_strane, 0);

			cb.endText();

		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// The writer's page number at close is one past the last page, so 3 written pages show
			// as 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}// end PdfPageEventHelper class



	/**
	 * Writes to dest every page of file1 followed by every page of file2, each at its own size,
	 * stamping "Strana p / m" at (20, 20), where m is the combined page count. Any failure is
	 * printed and rethrown as a RuntimeException.
	 */
	public static void concat(String dest, String file1, String file2) {
		try {
			int f = 1;
			// we create a reader for a certain document
			PdfReader reader = new PdfReader(file1);
			// we retrieve the total number of pages
			int m = reader.getNumberOfPages();
			// file1 is opened a second time below because reader is reused here to count file2's
			// pages.
			reader = new PdfReader(file2);
			// we retrieve the total number of pages
			m += reader.getNumberOfPages();
			reader = new PdfReader(file1);
			int n = reader.getNumberOfPages();
			// step 1: creation of a document-object
			Document document = new Document(reader
					.getPageSizeWithRotation(1));
			// step 2: we create a writer that listens to the document
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(dest));
			// step 3: we open the document
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			PdfImportedPage page;
			int rotation;
			int i = 0;
			int p = 0;
			// f counts the two sources, 1 for file1 and 2 for file2; after the first inner loop,
			// reader and n switch to file2.
			while (f < 3) {
				i = 0;
				while (i < n) {
					i++;
					p++;
					// Page size is set before newPage so each new page takes the source page's
					// size with its rotation.
					document.setPageSize(reader.getPageSizeWithRotation(i));
					page = writer.getImportedPage(reader, i);
					document.newPage();
					rotation = reader.getPageRotation(i);
					// Pages rotated by 90 or 270 are drawn a quarter turn round and shifted up by
					// the page height, so the content lands inside the rotated page.
					if (rotation == 90 || rotation == 270) {
						cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader
								.getPageSizeWithRotation(i).getHeight());
					} else {
						cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
					}
					BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA,
							BaseFont.CP1252, false);
					String label = "Strana  " + p + " / " + m;
					// Blank out any label stamped by an earlier merge at the same spot.
					cb.setColorFill(BaseColor.WHITE);
					// The rectangle spans the label's width at 8 points and runs from its descent
					// to its ascent around baseline y = 20, matching the text drawn below.
					cb.rectangle(20, 20 + bf.getDescentPoint(label, 8), bf.getWidthPoint(label, 8),
							bf.getAscentPoint(label, 8) - bf.getDescentPoint(label, 8));
					cb.fill();
					cb.setColorFill(BaseColor.BLACK);
					cb.beginText();
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(PdfContentByte.ALIGN_LEFT,
							"Strana  " + p + " / " + m, 20, 20, 0);
					cb.endText();
				}

				f++;
				if (f < 3) {
					reader = new PdfReader(file2);
					n = reader.getNumberOfPages();
				}
			}
			document.close();
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Remote names, as judged by dali_ftp, are deleted over FTP, where failures are printed, not
	 * thrown. Local paths are checked first and any refusal throws IllegalArgumentException, so an
	 * empty directory can be removed but a non-empty one cannot.
	 */
	public static void delete(String fileName) {
		File f = new File(fileName);
		boolean FileName_ftp = dali_ftp(fileName);
		if (FileName_ftp) {
			try {
				deleteFile_FTP(fileName);
			} catch (IOException ex) {
				System.out.println("Oops! Something wrong happened on ftp delete");
				ex.printStackTrace();
			}
			return;
		}

		// Check if file exists
		if (!f.exists()) {
			throw new IllegalArgumentException(
					"Delete: no such file or directory: " + fileName);
		}

		// Check if Write permission
		if (!f.canWrite()) {
			throw new IllegalArgumentException("Delete: write protected: "
					+ fileName);
		}

		// If it is a directory, make sure it is empty
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0) {
				throw new IllegalArgumentException(
						"Delete: directory not empty: " + fileName);
			}
		}

		// Attempt to delete it
		boolean success = f.delete();

		if (!success) {
			throw new IllegalArgumentException("Delete: deletion failed");
		}
	}


	/**
	 * Exactly one remote side selects FTP: local to remote uploads, remote to local downloads, and
	 * FTP errors are printed rather than thrown. Otherwise both names are used as local paths: the
	 * source must be an existing readable file, a directory target receives the source's name, and
	 * a new target's parent must exist and be writable.
	 */
	public static void copy(String fromFileName, String toFileName)
			throws IOException {

		boolean toFileName_ftp = dali_ftp(toFileName);
		boolean fromFileName_ftp = dali_ftp(fromFileName); 

		if (toFileName_ftp && !fromFileName_ftp) {
			try {
				copyFile_FTP(fromFileName, toFileName); 
			} catch (IOException ex) {
				System.out.println("Oops! Something wrong happened on ftp");
				ex.printStackTrace();
			}
			return;
		} 

		if ( fromFileName_ftp && !toFileName_ftp   ) {
			try {
				copyFTP_File(fromFileName, toFileName); 
			} catch (IOException ex) {
				System.out.println("Oops! Something wrong happened on ftp");
				ex.printStackTrace();
			}
			return;
		} 


		File fromFile = new File(fromFileName);
		File toFile = new File(toFileName);

		if (!fromFile.exists()) {
			throw new IOException("FileCopy: " + "no such source file: "
					+ fromFileName);
		}
		if (!fromFile.isFile()) {
			throw new IOException("FileCopy: " + "can't copy directory: "
					+ fromFileName);
		}
		if (!fromFile.canRead()) {
			throw new IOException("FileCopy: " + "source file is unreadable: "
					+ fromFileName);
		}

		if (toFile.isDirectory()) {
			toFile = new File(toFile, fromFile.getName());
		}

		if (!toFile.exists()) {
			String parent = toFile.getParent();
			if (parent == null) {
				// A bare file name has no parent, so the working directory is checked instead.
				parent = System.getProperty("user.dir");
			}
			File dir = new File(parent);

			if (!dir.exists()) {
				throw new IOException(
						"FileCopy: "
								+ "destination directory doesn't exist: "
								+ parent);
			}
			if (dir.isFile()) {
				throw new IOException(
						"FileCopy: "
								+ "destination is not a directory: "
								+ parent);
			}

			if (!dir.canWrite()) {
				throw new IOException(
						"FileCopy: "
								+ "destination directory is unwriteable: "
								+ parent);
			}
		}

		FileInputStream from = null;
		FileOutputStream to = null;
		try {
			from = new FileInputStream(fromFile);
			to = new FileOutputStream(toFile);
			// Copies in 4096-byte chunks until read returns -1; an existing target is truncated
			// and overwritten.
			byte[] buffer = new byte[4096];
			int bytesRead;

			while ((bytesRead = from.read(buffer)) != -1) {
				to.write(buffer, 0, bytesRead); // write
			}
		} finally {
			// Both streams are closed even after a failure; close errors are ignored, so the
			// copy's own exception, if any, is what propagates.
			if (from != null) {
				try {
					from.close();
				} catch (IOException e) {
				}
			}
			if (to != null) {
				try {
					to.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Treats a name as remote when its first three characters are "htt", "www" or "ftp",
	 * case-sensitive; "ftpsrv/a/b.pdf" is remote and "C:/out/a.pdf" is not. A name shorter than
	 * three characters makes substring throw.
	 */
	public static boolean dali_ftp(String toFileName) {
		Fun.MyDebug(toFileName); 
		if ( toFileName.substring(0, 3).compareTo("htt") == 0  ) { 
			return true; 
		} 
		if ( toFileName.substring(0, 3).compareTo("www") == 0  ) { 
			return true; 
		} 
		if ( toFileName.substring(0, 3).compareTo("ftp") == 0  ) { 
			return true; 
		} 

		return false; 
	}

	/**
	 * Returns the text between the server name with its slash and the last slash, so the name must
	 * start with FtpServer and a separator. With FtpServer "srv", "srv/arh/2/a.pdf" gives "arh/2";
	 * a name with no slash, or only one at index 0, gives an empty string.
	 */
	public static String get_ftp_work_dir (String toFileName)  { 
		String result = "";
		int pozicija = toFileName.lastIndexOf("/"); 
		if (pozicija > 0 ) { 
			result = toFileName.substring(FtpServer.length()+1, pozicija); 
		}	
		return result; 
	}

	/**
	 * Returns the trimmed text after the last slash, "a.pdf" for the example above; with no slash
	 * past index 0 it returns an empty string.
	 */
	public static String get_ftp_tofile(String toFileName) {
		String result = "";
		int pozicija = toFileName.lastIndexOf("/"); 
		if (pozicija > 0 ) {
			result = toFileName.substring(pozicija+1).trim(); 
		}	
		return result; 
	}

	public static boolean init_ftp_param() {
		try {
			// 1. Prvo ucitaj FTP parametre iz baze za ovo poduzece
			con = IniXml.getConnection();
			// -----------------------------
			String sql = "select   poduzece , kor_ime  , pass     , ime      , skladiste , filepotpis from tauthor  "
					+ "where       poduzece = ?"
					+ " and  trim(filepotpis) = '@FTP' "
					+ " order by 1";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) { 
				FtpServer = Fun.myGetString(rs, "ime"); 
				FtpPort   = Fun.myGetInt(rs, "skladiste"); 
				FtpUser   = Fun.myGetString(rs, "kor_ime").trim(); 
				FtpPass   = Fun.myGetString(rs, "pass").trim(); 

				rs.close();
				stmt_read.close();
				return true; 
			}
			rs.close();
			stmt_read.close();
			return false; 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}
	}



	/**
	 * Walks dirPath one segment at a time from the current remote directory, entering each
	 * existing segment and creating then entering each missing one; empty segments from leading or
	 * doubled slashes are never created. Returns false at the first segment that cannot be
	 * created, leaving the client in the last directory reached.
	 */
	public static boolean makeDirectories(FTPClient ftpClient, String dirPath)
			throws IOException {
		String[] pathElements = dirPath.split("/");
		if (pathElements != null && pathElements.length > 0) {
			for (String singleDir : pathElements) {
				boolean existed = ftpClient.changeWorkingDirectory(singleDir);
				if (!existed && singleDir.trim().compareTo("")!=0) {
					boolean created = ftpClient.makeDirectory(singleDir);
					if (created) {
						System.out.println("CREATED directory: " + singleDir);
						ftpClient.changeWorkingDirectory(singleDir);
					} else {
						System.out.println("COULD NOT create directory: " + singleDir);
						return false;
					}
				}
			}
		}
		return true; 
	}

	/**
	 * Uploads a local file to the remote path in toFileName: reads settings, connects, logs in,
	 * enters or creates the directory from get_ftp_work_dir, then stores the file in binary mode
	 * under the name from get_ftp_tofile. Only a failed settings read throws the declared
	 * IOException; connect, login and transfer problems are printed.
	 */
	public static void copyFile_FTP (String fromFileName, String toFileName) throws IOException {

		if (! init_ftp_param()) {
			throw new IOException("Gre\u0161ka kod \u010ditanja parametra FTP servera !!");
		}

		FTPClient ftpClient = new FTPClient();
		try {

			ftpClient.connect(FtpServer, FtpPort);
			int replyCode = ftpClient.getReplyCode();
			// Connecting alone does not confirm success; the server's greeting reply code must be
			// a positive completion.
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				System.out.println("Connect failed");
				return;
			}

			boolean success = ftpClient.login(FtpUser, FtpPass);
			Fun.MyDebug(ftpClient.toString());
			if (!success) {
				System.out.println("Could not login to the server");
				return;
			}
			String ftp_work_dir = get_ftp_work_dir (toFileName);
			success = ftpClient.changeWorkingDirectory(  ftp_work_dir );
			if (success) { 
				System.out.println("Successfully changed working directory.");
			} else {  
				System.out.println("Failed to change working directory. See server's reply.");
				// After makeDirectories the file is stored in whichever remote directory the
				// client ended up in.
				makeDirectories(ftpClient, ftp_work_dir);
			}

			FileInputStream fis = new FileInputStream(fromFileName);
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

			success = ftpClient.storeFile( get_ftp_tofile(toFileName), fis);
			if (success) { 
				System.out.println("Successfully copyed file.");
			} else {  
				System.out.println("Failed to copy file " + toFileName);
			}

			ftpClient.logout();
			ftpClient.disconnect();

		} catch (IOException ex) {
			System.out.println("Oops! Something wrong happened");
			ex.printStackTrace();
		}
	}

	/**
	 * Downloads the remote file named in fromFileName into the local path toFileName, with the
	 * same settings, connect, login and directory steps as copyFile_FTP. The local file is created
	 * or truncated before the transfer, even if retrieval then fails.
	 */
	public static void copyFTP_File ( String fromFileName, String toFileName) throws IOException {

		if (!init_ftp_param()) {
			throw new IOException("Gre\u0161ka kod \u010ditanja parametra FTP servera !!");
		}

		FTPClient ftpClient = new FTPClient();
		try {

			ftpClient.connect(FtpServer, FtpPort);
			int replyCode = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				System.out.println("Connect failed");
				return;
			}

			boolean success = ftpClient.login(FtpUser, FtpPass);

			Fun.MyDebug(ftpClient.toString());
			if (!success) {
				System.out.println("Could not login to the server");
				return;
			}

			String ftp_work_dir = get_ftp_work_dir (fromFileName);
			success = ftpClient.changeWorkingDirectory(  ftp_work_dir );
			if (success) { 
				System.out.println("Successfully changed working directory.");
			} else {  
				System.out.println("Failed to change working directory. See server's reply.");
				makeDirectories(ftpClient, ftp_work_dir);

			}


			FileOutputStream fis = new FileOutputStream(toFileName);

			success = ftpClient.retrieveFile( get_ftp_tofile(fromFileName), fis);

			if (success) { 
				System.out.println("Successfully copyed file from FTP.");
			} else {  
				System.out.println("Failed to copy file " + toFileName);
			}

			fis.close(); 
			ftpClient.logout();
			ftpClient.disconnect();

		} catch (IOException ex) {
			System.out.println("Oops! Something wrong happened");
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes the remote file named in fromFileName after the same settings, connect, login and
	 * directory steps; a missing directory is created first, and a failed delete is only printed.
	 */
	public static void deleteFile_FTP (String fromFileName)  throws IOException { 

		if (! init_ftp_param()) {
			throw new IOException("Gre\u0161ka kod \u010ditanja parametra FTP servera !!");
		}

		FTPClient ftpClient = new FTPClient();
		try {

			ftpClient.connect(FtpServer, FtpPort);
			int replyCode = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				System.out.println("Connect failed");
				return;
			}

			boolean success = ftpClient.login(FtpUser, FtpPass);



			Fun.MyDebug(ftpClient.toString());
			if (!success) {
				System.out.println("Could not login to the server");
				return;
			}

			String ftp_work_dir = get_ftp_work_dir (fromFileName);
			success = ftpClient.changeWorkingDirectory(  ftp_work_dir );
			if (success) { 
				System.out.println("Successfully changed working directory.");
			} else {  
				System.out.println("Failed to change working directory. See server's reply.");
				makeDirectories(ftpClient, ftp_work_dir);

			}

			success = ftpClient.deleteFile(get_ftp_tofile(fromFileName));

			if (success) { 
				System.out.println("Successfully delete file from FTP.");
			} else {  
				System.out.println("Failed to delete " + fromFileName);
			}

			ftpClient.logout();
			ftpClient.disconnect();

		} catch (IOException ex) {
			System.out.println("Oops! Something wrong happened");
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the context fields from args[0] to args[6], loads the config and opens the shared
	 * connection, without building a document; Kreiraj_doc repeats these steps itself, so it does
	 * not depend on main.
	 */
	public static void main(String[] args, JTable jt, Do01p01_1 do01p01) {
		try {
			// 1. pokretanje
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// 2) Citanje XML parametara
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

			// 3) Otvaranje connectiona
			try {
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro  ete: deletion failed");
		}
	}
}

package hr.obradex.naljepnice;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

/**
 * Naljepnice po dizajnu.
 * 
 * barkod se trazi u tbarcod.barcode, a ako ga nema koristi se
 * tartikli.sifart
 */
public class Na04p02_2 {

	// iTextPdf
	static Document document = null;
	// iTextPdf
	static PdfWriter writer;

	public String w_prghelp = "Na04p02_2";

	// ------------ parametri iz ini.xml
	// direktorij baze
	public String databaseDirectory = "";
	// ime pdf izvjestaja
	public String sNameOfPdf = "";
	// putanja programa Acrobat
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// naziv drivera za spajanje na bazu
	public String dbDriver = "";
	// adresa, port i polje za spajane na bazu
	public String dbUrl = "";
	// korisnicko ime za spajanje na bazu
	public String dbUser = "";
	// lozinka za spajanje na bazu
	public String dbPassword = "";
	// ime logo datoteke
	public String logoFile = "";
	// sirina logo slike
	public String logoX = "";
	// visina logo slike
	public String logoY = "";
	// pozicija logo slike na X osi
	public String logoposX = "";
	// pozicija logo slike na Y osi
	public String logoposY = "";
	// desna pozicija logo slike na X osi
	public String logoposXr = "";
	// desna pozicija logo slike na Y osi
	public String logoposYr = "";
	// ofset logo slike
	public String logoOfset = "";
	// put do fontova
	public String fontpath = "";
	public String resourcePath = "";
	// ofset u float
	public float F_logoOfset = 0f;
	// ------------ parametri iz ini.xml

	// baza
	public Connection con;
	// naziv liste
	public String naziv_liste = "Naljepnice";
	// ------------ Preneseni parametri
	// Poduzece
	public String w_poduzece = "0";
	public String w_nivo = "0";
	// skladiste
	public String w_skladiste = "0";
	// trgovina
	public String w_trgovina = "0";
	// godina
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	// ------------ Preneseni parametri

	// ------ struktura parametara iz tabele naljepnice
	// definicija strukture parametara iz tabele naljepnice
	public class ParametriData {
		// parametri selektirane naljepnice
		public int d_sifra;
		public String d_tekst;
		// 1 - dim 2 - bc39
		public int d_oznaka;
		// x y z koordinate BC simbola
		public String d_objekt;
		// x
		public int d_x_size;
		// y
		public int d_y_size;
		// --------------------------------------------------
		// buduci da koristim vise tabela ovo je jedan skup parametara
		// raspored po tablci koje pune ovo polje isti je kao i raspored
		// stupaca u tablici

		// tartikli 1
		public int d_komada;
		public int d_sifart;
		public String d_sifartc;
		public String d_nazart;
		public String d_ambalaza;
		public String d_jmjere;
		public double d_sadrjm;
		public double d_pakoart;
		public double d_pet;
		public int d_sifpor;
		// kartica artikala
		public int d_sifrogr;
		public int d_sifrogr1;
		public int d_sifrogr2;
		public int d_sifrogr3;
		// tbarcod 2
		// varijabla za barkod : default - sifra artikla
		public String d_barcod;
		// =====================================================

		// tcijene 3
		public int d_primka;
		public String d_datpri;
		public double d_mpcije;
		public double d_vpcije;
	}

	// ------ struktura parametara iz tabele naljepnice

	// ******************* global************
	// ---------
	// varijable koje se cesto provlace
	int i_redova = 0;
	int i_kolona = 0;
	// razmak odnosi se na ofset stranice
	double d_x_ofs = 0;
	double d_y_ofs = 0;
	// razmak odnosi se na razmak unutar stranice na osima r i k
	double d_razmak_r = 0;
	double d_razmak_k = 0;
	int i_cijena = 0;
	int i_zvijezdica = 0;
	float f_x = 0;
	float f_y = 0;
	int i_font = 0;
	int i_nazart = 0;
	int i_naljepnica = 0;
	// parameter
	int w_godobr = 0;
	int w_mjeobr = 0;
	// ---------

	// globalna varijabla usera
	String username = "";

	// separator linija
	String CRLF = System.getProperty("line.separator");

	// ******************* global************

	// naziv trgovine
	public String w_naztrg = "";

	// trenutni red i kolona naljepnice na stranici
	public int cr = 0;
	public int ck = 0;

	public int w_BC39_CHECK = 0;

	/**
	 * glavna main metoda,,
	 * 
	 * @param args
	 *            - parametri varijabli
	 * @param jt
	 *            - tablica artikala
	 * @throws BMException
	 */
	public void main(String[] args, JTable jt) throws BMException {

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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// jedinstveno ime privremene pdf datoteke
		File pdfDirFile = new File(pdfDirectory);

		File tempPdfFile = new File(naziv_liste);

		try {
			// The name is made unique in pdfDirectory so that earlier reports are not overwritten.
			// If that fails, sNameOfPdf keeps the fixed pdfDirectory + "Naljepnice.pdf" set above.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);

			sNameOfPdf = tempPdfFile.getCanonicalPath();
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
		//
		F_logoOfset = (float) Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 0f, 0f, 0f, 0f);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice po dizajnu - Na04p02_2");
			document.open();

			// The document has to be opened before Report0 writes to it and closed before Fun.run
			// gets the file name, because the PDF is only complete after close.
			Report0(args, jt);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String args1[] = new String[1];
			args1[0] = sNameOfPdf;

			Fun.run(args1);
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}

	}

	private void Report0(String[] args, JTable jt) throws BMException {
		int wbrojac;
		try {
			// prenos parametara
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// The positions of args are fixed. Index 7 is the label code, 13-24 hold the layout,
			// and indexes 8-12 are not read here.
			i_naljepnica = Integer.parseInt(args[7]);

			i_redova = Fun.Str2Int(args[13]);
			i_kolona = Fun.Str2Int(args[14]);
			//
			d_x_ofs = MyDouble.parseDouble(args[15]);
			d_y_ofs = MyDouble.parseDouble(args[16]);
			//
			d_razmak_r = MyDouble.parseDouble(args[17]);
			d_razmak_k = MyDouble.parseDouble(args[18]);

			// cijena
			i_cijena = Fun.Str2Int(args[19]);;
			//
			i_zvijezdica = Fun.Str2Int(args[20]);;
			//
			f_x = (float) MyDouble.parseDouble(args[21].trim());
			f_y = (float) MyDouble.parseDouble(args[22].trim());

			// fiksne dimenzije, prenesene vrijednosti se ne koriste
			f_x = 150;
			f_y = 70;

			i_font = Fun.Str2Int(args[23]);
			i_nazart = Fun.Str2Int(args[24]);

			// BAZA
			try {
				con = IniXml.getConnection();
			} catch (Exception e) {

			}

			try {
				// When the setting is missing or not a number, the Code 39 check flag stays off
				// (0).
				w_BC39_CHECK = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
						"Mp42p05", "BC39_CHECK").trim());
			} catch (Exception ep) {
				w_BC39_CHECK = 0;
			}

			cr = 0;
			ck = 0;

			int petlja = 0;

			citaj_trgovinu();

			// ********************DECLARE*********************************
			String w_sifart = "";
			String w_nazart = "";
			String w_jmjere = "";
			double w_cijena = 0;
			String w_barkod = "";
			int w_komada = 0;
			int brojac = 0;
			// ovo je parametar naljepnice >>>
			ParametriData d_par = new ParametriData();

			// 1. dohvat parametara naljepnice iz tabele tnaljep
			// 2. punjenje parametara artikla i stampa za svaki redak tablice
			try {
				// =========================================================
				String sql = " select  sifra ,  tekst ,  oznaka ,  objekt ,  x_size,  y_size "
						+ " from tnaljep"
						+ " where  poduzece = ?"
						+ " and  sifra     = ?"
						+ " order by 1";

				// =========================================================
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, i_naljepnica);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first tnaljep row for this company and label code is used. If there is
				// none, the method returns without printing, and the caller still closes and opens
				// an empty PDF.
				if (rs.next()) {
					d_par.d_sifra = Fun.myGetInt(rs, "sifra");
					d_par.d_tekst = Fun.myGetString(rs, "tekst");
					d_par.d_oznaka = Fun.myGetInt(rs, "oznaka");
					d_par.d_objekt = Fun.myGetString(rs, "objekt");
					d_par.d_x_size = Fun.myGetInt(rs, "x_size");
					d_par.d_y_size = Fun.myGetInt(rs, "y_size");
				} else {
					// nista, baca se
					rs.close();
					stmt_read.close();
					return;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return;
			}

			int i = 0;
			wbrojac = jt.getRowCount();

			for (i = 0; i < wbrojac; i++) {

				Fun.MyDebug("------" + "brojac =" + wbrojac + "");

				w_sifart = jt.getValueAt(i, 0).toString().trim();

				// prazan redak oznacava kraj liste
				if (w_sifart.trim().compareTo("") == 0) {
					i = 999999;
					break;
				}

				// sifra artikla iz kolone 0, broj komada iz kolone 2
				d_par.d_sifart = Integer.parseInt(w_sifart);
				d_par.d_komada = Integer.parseInt(jt.getValueAt(i, 2).toString()
						.trim());

				// puni parametre naljepnice tcijene artikli i tbarcod
				if (!puni_paremetre(d_par)) {
					continue;
				}
				Stampaj_naljepnicu(args, cr, ck, d_par);

				brojac++;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	private void Stampaj_naljepnicu(String[] args, int row, int col,
			ParametriData d_par) {

		try {
			// INIT FONTOVA
			BaseFont warial = BaseFont
					.createFont(resourcePath + "fonts/arial.ttf",
							"Cp1250", true);
			Font fontic = new Font(warial, i_font, Font.NORMAL);
			Font fonticbold = new Font(warial, i_font + 6, Font.BOLD);
			// INIT FONTOVA
			DecimalFormat cijenadf = new DecimalFormat("######,##0.00");

			// A4 595 x 842
			PdfContentByte cb = writer.getDirectContent();

			// KREIRAM TABLU 1 KOLONE
			PdfPTable table = new com.itextpdf.text.pdf.PdfPTable(1);
			// Each label cell gets an equal share of the A4 page (595 x 842 pt) after the offset
			// is taken off both sides. With 842 pt, d_y_ofs = 21 and 8 rows, pdf_y = (842 - 42) /
			// 8 = 100 pt. A zero row or column count divides by zero and gives an infinite size.
			float pdf_y = (float) ((842 - (d_y_ofs * 2)) / i_redova);
			float pdf_x = (float) ((595 - (d_x_ofs * 2)) / i_kolona);
			table.setTotalWidth(pdf_x);

			int i = 0;
			int komada = d_par.d_komada;

			// kreiranje vise komada
			for (i = 0; i < komada; i++) {

				// KREIRAM TABLU 1 KOLONE
				table = new com.itextpdf.text.pdf.PdfPTable(1);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
				table.getDefaultCell().setHorizontalAlignment(
						Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				table.setTotalWidth(pdf_x);

				// slika naljepnice se generira u datoteku naljepnica.jpg
				Na03p02 pom = new Na03p02(args);
				pom.kreiraj_logo(args, d_par);

				Image image39 = Image.getInstance("naljepnica.jpg");
				image39.scaleToFit(pdf_x, pdf_y);
				PdfPCell cell1 = new PdfPCell(image39);
				cell1.setBorder(Rectangle.NO_BORDER);

				table.addCell(cell1);

				// The origin of writeSelectedRows is the top left corner of the table, and PDF y
				// grows upward, so the row offset is taken away from the page height. For row 2
				// with the numbers above, the top edge sits at 842 - (21 + 100 * 2) = 621 pt.
				table.writeSelectedRows(0, -1,
						(float) (d_x_ofs + ((pdf_x + d_razmak_k) * ck)),
						(float) (842 - (d_y_ofs + ((pdf_y + d_razmak_r) * cr))), cb);

				double d_1 = d_x_ofs + ((pdf_x + d_razmak_k) * ck);
				double d_2 = 842 - (d_y_ofs + ((pdf_y + d_razmak_r) * cr));

				// pomak na sljedecu poziciju, nova stranica kad se popune redovi
				ck++;
				if (ck == i_kolona) {
					ck = 0;
					cr++;
				}
				// The page breaks only once every cell is used. A page that is already full at the
				// end of the list still starts a new empty page.
				if (cr == i_redova) {
					cr = 0;
					document.newPage();
				}
			}

			Fun.MyDebug("-gotova stampa--" + i + "");
		} catch (Exception de) {
			Fun.MyDebug("-exeption stampaj red--");
			de.printStackTrace();
		}
	}

	/**
	 * Metoda za citanje trgovine
	 */
	private boolean citaj_trgovinu() {
		try {
			// =========================================================
			String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1   "
					+ " from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			// =========================================================
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// naziv se skracuje na 35 znakova ako je duzi
				try {
					// substring throws when the name is shorter than 35 characters, and the catch
					// then keeps the whole name. The result is never longer than 35 characters. A
					// null name stays null.
					w_naztrg = (rs.getString(4)).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = (rs.getString(4));
				}

			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Metoda za stavljanje svih parametara u jedno,,
	 * 
	 * @param d_par
	 * @return
	 */
	private boolean puni_paremetre(ParametriData d_par) {
		try {
			con = IniXml.getConnection();

			// 1. dohvati parametre iz tabele tartikli
			String sql = "select "
					+ "      sifart "
					+ ","
					+ "    sifartc "
					+ ","
					+ "    nazart "
					+ ","
					+ "    ambalaza"
					+ ","
					+ "    jmjere "
					+ "  ,"
					+ "    sadrjm "
					+ "  ,"
					+ "    pakoart "
					+ " ,"
					+ "    pet     "
					+ ","
					+ "    sifpor "
					+ " ,"
					+ "    sifrogr "
					+ ","
					+ "    sifrogr1"
					+ ","
					+ "    sifrogr2"
					+ ","
					+ "    sifrogr3 "
					+ " from tartikli "
					+ " where sifart   = ?"
					+ "   and poduzece = ?";

			// =========================================================
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, d_par.d_sifart);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// A missing article returns false, and the caller then skips the label for that row.
			if (rs.next()) {
				d_par.d_sifart = Fun.myGetInt(rs, "sifart");
				d_par.d_sifartc = Fun.myGetString(rs, "sifartc");
				d_par.d_nazart = Fun.myGetString(rs, "nazart");
				d_par.d_ambalaza = Fun.myGetString(rs, "ambalaza");
				d_par.d_jmjere = Fun.myGetString(rs, "jmjere");
				d_par.d_sadrjm = Fun.myGetDouble(rs, "sadrjm");
				d_par.d_pakoart = Fun.myGetDouble(rs, "pakoart");
				d_par.d_pet = Fun.myGetDouble(rs, "pet");
				d_par.d_sifpor = Fun.myGetInt(rs, "sifpor");
				d_par.d_sifrogr = Fun.myGetInt(rs, "sifrogr");
				d_par.d_sifrogr1 = Fun.myGetInt(rs, "sifrogr1");
				d_par.d_sifrogr2 = Fun.myGetInt(rs, "sifrogr2");
				d_par.d_sifrogr3 = Fun.myGetInt(rs, "sifrogr3");
			} else {
				// artikl ne postoji
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			// 2. dohvati barkod artikla
			sql = " select barcode from tbarcod "
					+ " where sifart = ?"
					+ " and poduzece = ?";

			// =========================================================
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, d_par.d_sifart);
			stmt_read.setString(2, w_poduzece.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The first barcode row found is used. If there is none, the barcode field is set
				// to null.
				d_par.d_barcod = Fun.myGetString(rs, "barcode").trim();
			} else {
				d_par.d_barcod = null;
			}
			rs.close();
			stmt_read.close();

			// 3. parametri tcijene
			sql = "select datpri , cijena1 , cijena2 ,flag, bropri, brstapri ,prenos  ";

			sql = sql + " from tcijene       where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and sifart    = ?";

			// =========================================================
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setInt(3, d_par.d_sifart);
			rs = stmt_read.executeQuery();
			SimpleDateFormat DBDatFor = new SimpleDateFormat("yyyy-MM-dd");

			// Only the first tcijene row for this shop is read, and the retail and wholesale
			// prices come from cijena1 and cijena2.
			if (rs.next()) {
				d_par.d_primka = Fun.myGetInt(rs, "bropri");
				d_par.d_datpri = Fun.myGetString(rs, "datpri");
				d_par.d_mpcije = Fun.myGetDouble(rs, "cijena1");
				d_par.d_vpcije = Fun.myGetDouble(rs, "cijena2");

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * ** U OVOJ FUNKCIJI RADIM BARKOD ***
	 * 
	 * @param d_par
	 * @param bc_x
	 * @param bc_y
	 * @return
	 */
	public java.awt.Image kreiraj_BC(ParametriData d_par, int bc_x, int bc_y) {

		Image imageBC = null;
		java.awt.Image xz = null;

		try {

			String w_barcod = d_par.d_barcod;
			// ako barkod nije dohvacen koristi se prazan
			try {
				// A barcode that was never set is null. trim() then throws, and the barcode is
				// replaced with an empty string, which leads to Code 39.
				w_barcod.trim().length();
			} catch (Exception sqle) {
				w_barcod = "";
			}
			float width = bc_x;
			float height = bc_y;

			PdfContentByte cb = writer.getDirectContent();

			// The length alone chooses the symbology: 13 characters gives EAN-13, 8 gives EAN-8,
			// and anything else gives Code 39 from the numeric article code. When the barcode
			// value is used, it is not trimmed.
			if (w_barcod.trim().length() == 13) {
				// EAN-13
				com.itextpdf.text.pdf.BarcodeEAN codeEAN = new BarcodeEAN();
				codeEAN.setCode(w_barcod);
				codeEAN.setGuardBars(true);
				codeEAN.setBarHeight(height);

				imageBC = codeEAN.createImageWithBarcode(cb, null, null);

				imageBC.scaleToFit(width, height);
				xz = codeEAN.createAwtImage(Color.BLACK, Color.WHITE);

			} else if (w_barcod.trim().length() == 8) {
				// EAN-8, ne provjerava kontrolni broj
				com.itextpdf.text.pdf.BarcodeEAN codeEAN = new BarcodeEAN();

				codeEAN.setCodeType(Barcode.EAN8);
				codeEAN.setCode(w_barcod);

				codeEAN.setGuardBars(true);
				codeEAN.setBarHeight(height);

				imageBC = codeEAN.createImageWithBarcode(cb, null, null);
				xz = codeEAN.createAwtImage(Color.BLACK, Color.WHITE);

			} else {
				// Code 39 iz sifre artikla
				com.itextpdf.text.pdf.Barcode39 code39 = new Barcode39();

				code39.setCode(""+d_par.d_sifart);

				code39.setBarHeight(height);

				code39.setStartStopText(false);

				// With i_zvijezdica = 1, the asterisk start/stop characters are shown in the
				// human-readable text.
				if (i_zvijezdica == 1) {
					code39.setStartStopText(true);
				}

				imageBC = code39.createImageWithBarcode(cb, null, null);
				xz = code39.createAwtImage(Color.BLACK, Color.WHITE);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Only the AWT image is returned. The iText image is built but only used for scaling. On
		// any failure the result is null.
		return xz;

	}

}

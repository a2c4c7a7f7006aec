/*
 * Builds a PDF sheet of shelf price labels from the rows of a Swing table and passes the finished
 * file to Fun.run. The constructor reads settings through IniXml, creates a uniquely named PDF in
 * pdfDirectory, opens a JDBC connection and calls Report0 between opening and closing the
 * document. Report0 reads the store name once through citaj_trgovinu, then draws one label per
 * table row at one of eight vertical slots and starts a new page after every eighth label. For
 * each row, ctrl_art looks the article up (first in tbarcod, then in tartikli) and leaves jmjere
 * and sadrjm in fields that the unit-price line then reads.
 */
package hr.obradex.mpvp.mp42p01;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p01_51 {
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logo_pdv = "resources/PDVN.jpg";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Naljepnice_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public int w_pomak_top = 0;
	public int w_pomak_left = 0;
	public int w_dali_barcod = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_pdv = "";
	public String w_naztrg = "";
	public String w_nazmje = "";
	public String w_porupr = "";
	public String w_nackla = "";
	public JTable jt;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public File pdffile3;
	public File pdffile1;
	public int w_redbr;
	public String temp_art;
	public String jmjere;
	public double sadrjm;

	/**
	 * args must hold at least ten entries, and entries 7 to 9 must be integers; otherwise the
	 * parse throws out of the constructor and only main's catch handles it.
	 */
	public Mp42p01_51(String[] args, JTable jt) {
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
		this.w_pomak_top = Integer.parseInt(args[7]);
		this.w_pomak_left = Integer.parseInt(args[8]);
		this.w_dali_barcod = Integer.parseInt(args[9]);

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
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");


		// This name is only a fallback: when createTempFile succeeds it is replaced by the
		// canonical path of a file whose name has a generated part between the prefix and ".pdf",
		// so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + this.naziv_cjenika + '-' + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(this.naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(this.naziv_cjenika, ".pdf", pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing logoOfset key leaves "N/A", and the parse then throws out of the constructor
		// before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// 8.5 by 12 inches at 72 points per inch gives 612 by 864 points; margins are zero
			// because every label is placed at absolute coordinates.
			Rectangle pageSize = new Rectangle(8.5f * 72.0f, 12 * 72.0f);
			document = new Document(pageSize, 0, 0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.open();
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If this fails, con stays null, the error is printed and the report still runs:
				// each query then fails inside its own catch, and w_naztrg, jmjere and sadrjm keep
				// their initial values.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Report0 draws into writer's direct content, so it has to run after document.open()
			// and before document.close().
			this.Report0(args, sNameOfPdf, jt);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws the whole label sheet; rows are read in order from jt until a row whose code parses
	 * to zero has been drawn, or until any exception, which is also how reading past the last row
	 * ends the loop.
	 */
	private void Report0(String[] args, String sNameOfPdf, JTable jt) {

		try {

			this.w_poduzece = args[0];
			this.w_nivo = args[1];
			this.w_skladiste = args[2];
			this.w_trgovina = args[3];
			this.w_godina = args[4];
			this.w_status = args[5];
			this.w_operater = args[6];

			PdfContentByte cb = writer.getDirectContent();


			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);


			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			// The last comma sets groups of three digits, and two decimals are always shown, so
			// 1234.5 prints as 1,234.50 (separators follow the default locale).
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			String w_sifart = "";
			String w_nazart = "";
			String w_barcod = "";
			double w_cijena1 = 0.00;
			String w_bropri = "";
			String w_godpri = "";
			int a1 = 0;
			int petlja = 0;
			int brojac = 0;
			int brojac_reda = 0;

			this.citaj_trgovinu();
			cb.beginText();

			cb.setFontAndSize(wtimes, 12);

			// petlja is only checked here, so a row whose code parses to zero is still drawn
			// before the loop stops.
			while (petlja == 0) {
				try {
					w_sifart = jt.getValueAt(brojac, 0).toString().trim();
					w_nazart = jt.getValueAt(brojac, 1).toString();
					w_barcod = jt.getValueAt(brojac, 2).toString();
					try {
						// An unparsable price becomes 0, and zero prices are later printed as
						// blanks followed only by the currency name.
						w_cijena1 = Double.parseDouble(jt.getValueAt(brojac, 4).toString());
					} catch (Exception sqle) {
						System.out.println("exeption 04 idemo dalje");
						w_cijena1 = 0.00;
					}
					try {
						w_bropri = jt.getValueAt(brojac, 6).toString();
						// Keeps the characters from index 6 on; a value shorter than that throws,
						// and both fields fall back to blanks.
						w_godpri = jt.getValueAt(brojac, 7).toString().substring(6);
					} catch (Exception sqle) {
						System.out.println("exeption 03 idemo dalje");
						w_bropri = "      ";
						w_godpri = "    ";
					}



					if (Double.parseDouble(w_sifart) == 0) {
						petlja = 1;
					}

					// brojac_reda reaches 8 only after the page break below, so it is reset here
					// at the start of the next row.
					if (brojac_reda == 8) {
						brojac_reda = 0;
					}

					// vertical position of each of the 8 labels on a page
					if (brojac_reda == 0) {
						// Slots are 108 points apart, from 855 down to 99; with w_pomak_top = 5
						// the fourth slot (brojac_reda 3) starts at 536.
						a1 = 855 + this.w_pomak_top;
					}
					if (brojac_reda == 1) {
						a1 = 747 + this.w_pomak_top;
					}
					if (brojac_reda == 2) {
						a1 = 639 + this.w_pomak_top;
					}
					if (brojac_reda == 3) {
						a1 = 531 + this.w_pomak_top;
					}
					if (brojac_reda == 4) {
						a1 = 423 + this.w_pomak_top;
					}
					if (brojac_reda == 5) {
						a1 = 315 + this.w_pomak_top;
					}
					if (brojac_reda == 6) {
						a1 = 207 + this.w_pomak_top;
					}
					if (brojac_reda == 7) {
						a1 = 99 + this.w_pomak_top;
					}



					cb.setFontAndSize(wtimes, 10);
					// Each label uses baselines at a1, a1-15, a1-35 (document number and price),
					// a1-55 (unit price) and a1-70 (rate line), all shifted right by w_pomak_left.
					cb.setTextMatrix(10 + this.w_pomak_left, a1);
					cb.showText(this.w_naztrg + " - " + w_sifart);
					cb.setFontAndSize(wtimes, 12);

					cb.setTextMatrix(10 + this.w_pomak_left, a1 - 15);
					// Padding with 40 spaces keeps substring(0, 40) from throwing on short names
					// and cuts long names to 40 characters.
					w_nazart = w_nazart + "                                        ";
					cb.showText(w_nazart.substring(0, 40));
					cb.setFontAndSize(wtimes, 12);

					cb.setTextMatrix(10 + this.w_pomak_left, a1 - 35);
					cb.showText(w_bropri + "/" + w_godpri);

					Iznosi x_euro = new Iznosi(w_cijena1, new Date());

					String valuta = "kn";

					// The currency suffix comes from Iznosi, built from the price and the current
					// date, so the "kn" assigned above is never printed.
					valuta = x_euro.naziv_valute_original;

					cb.setFontAndSize(wtimes, 24);
					cb.setTextMatrix(80 + this.w_pomak_left, a1 - 35);
					cb.showText("Mp:");

					if (w_cijena1 == 0) {
						// Right alignment anchors the price's end at x = 230 + w_pomak_left; the
						// underscores drawn one point lower underline it.
						cb.showTextAligned(Element.ALIGN_RIGHT, "             " + valuta, 230 + this.w_pomak_left, a1 - 35, 0);
					} else {
						cb.showTextAligned(Element.ALIGN_RIGHT, "" + f_iznos.format(w_cijena1) + valuta, 230 + this.w_pomak_left, a1 - 35, 0);
					}

					cb.showTextAligned(Element.ALIGN_RIGHT, "_________", 230 + this.w_pomak_left, a1 - 36, 0);

					// If neither lookup finds the article, jmjere and sadrjm keep the values from
					// the previous row (null and 0 before the first match).
					ctrl_art(w_sifart);

					cb.setFontAndSize(wtimes, 10);

					String s_jmjere = "";
					String s_bc = "";

					if (this.w_dali_barcod == 1) {
						// Padding and cutting give exactly 13 characters, printed after the
						// unit-price text only when w_dali_barcod is 1.
						w_barcod = (w_barcod + "                    ").substring(0, 13);
						s_bc = w_barcod;
					} else {
						s_jmjere = "1 " + jmjere + " = ";
					}



					double pom_calc = 0;
					if (this.sadrjm != 0) {
						// Inverse of the unit content: with sadrjm = 0.5 and a price of 10,
						// pom_calc is 2 and the unit price is 20.00; sadrjm = 0 gives a unit price
						// of 0.00.
						pom_calc = 1 / this.sadrjm;
					}


					double result = Fun.round(w_cijena1 * pom_calc, 2);


					if (w_cijena1 == 0) {
						s_jmjere = "1 " + jmjere + " = " + "             " + valuta;
						cb.showTextAligned(Element.ALIGN_RIGHT, "             " + valuta, 230 + this.w_pomak_left, a1 - 55, 0);
					} else {
						s_jmjere = "1 " + jmjere + " = " + f_iznos.format(result) + valuta;
					}
					cb.showTextAligned(Element.ALIGN_LEFT, s_jmjere + "  " + s_bc, 10 + this.w_pomak_left, a1 - 55, 0);

					DecimalFormat f_t_euro = new DecimalFormat("##0.00000");

					String red_1 = "";
					String red_2 = "";

					if (x_euro.naziv_valute_izracunani.trim().compareTo("kn") == 0) {
						red_1 = "Tečaj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_kn_eu) + x_euro.naziv_valute_original;
					} else {
						red_1 = "Tečaj: 1" + x_euro.naziv_valute_izracunani + " = " + f_t_euro.format(x_euro.tecaj_eu_kn) + x_euro.naziv_valute_original;
					}

					red_1 = "Tečaj: 1 EUR = 7,53450 kn";

					// Converted amount and currency name come from Iznosi and are right-aligned to
					// the same x as the price, on the rate line.
					red_2 = f_iznos.format(x_euro.iznos_izracunani) + " " + x_euro.naziv_valute_izracunani;

					int pomak_od_cijene = 70;
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(10 + this.w_pomak_left, a1 - pomak_od_cijene);
					cb.showText(red_1);

					int pomak_2_reda = 150;
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(10 + this.w_pomak_left + pomak_2_reda, a1 - pomak_od_cijene);
					cb.showTextAligned(Element.ALIGN_RIGHT, red_2, 230 + this.w_pomak_left, a1 - pomak_od_cijene, 0);

					brojac = brojac + 1;
					brojac_reda = brojac_reda + 1;
					// The text object is ended before the page break and reopened on the new page,
					// so each page's content has balanced text blocks and a font set before the
					// next showText.
					if (brojac_reda == 8) {
						cb.endText();
						document.newPage();
						cb.beginText();
						cb.setFontAndSize(wtimes, 12);
					}
				} catch (Exception sqle) {
					System.out.println("Ljetim vannnn");
					System.out.println(sqle.getMessage());
					petlja = 1;
				}

			}
			// Closes whichever text block is open, the one begun before the loop or the one
			// reopened after the last page break.
			cb.endText();

		}
		catch (Exception e) {
			System.out.println("Ljetim vannnn 01");
			e.printStackTrace();
		}
	}

	/**
	 * Joins ttrgovin and tpartner on sifpart for the current company and store and keeps the
	 * partner name, cut to 35 characters; a shorter name makes substring throw, and the full name
	 * is used instead. It returns true even when the query fails.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece, " + "            t1.siftrg  , " + "            t1.sifpart , " + "            t2.nazpart1" + "    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(this.w_poduzece.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(this.w_poduzece.trim()));
			stmt_read.setBigDecimal(3, new BigDecimal(this.w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					this.w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					this.w_naztrg = rs.getString(4);
				}
			} else {
				this.w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			System.out.println("Ljetim vannnn 02");
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * The code is tried first as a barcode; on a hit temp_art becomes that row's sifart. tartikli
	 * is then read with temp_art in both branches, so the result is read_art_1's.
	 */
	private boolean ctrl_art(String pp) {
		this.temp_art = pp.trim();
		if (this.read_art_2(pp) == false) {
			if (this.read_art_1(this.temp_art) == false) {
				return false;
			}

		} else {
			if (this.read_art_1(this.temp_art) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The code must parse as a number, otherwise BigDecimal throws and false is returned; only the
	 * first matching row sets jmjere and sadrjm.
	 */
	private boolean read_art_1(String pp) {
		try {
			String sql = "select * from tartikli " + " where sifart   = ?" + "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(pp.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(this.w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				this.jmjere = Fun.myGetString(rs, "jmjere");
				this.sadrjm = Fun.myGetDouble(rs, "sadrjm");
			} else {
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Matches the code as text against tbarcod and, on a hit, overwrites temp_art with that row's
	 * sifart for the following tartikli lookup.
	 */
	private boolean read_art_2(String pp) {
		try {
			String sql = " select * from tbarcod " + " where barcode = ?" + " and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, pp.trim());
			stmt_read.setBigDecimal(2, new BigDecimal(this.w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			} else {
				this.temp_art = rs.getString("sifart");
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * The second parameter means the JVM cannot use this as a program entry point; it is a static
	 * helper that builds the report and catches what the constructor throws.
	 */
	public static void main(String[] arg, JTable jt) {
		try {
			String args[] = arg;
			new Mp42p01_51(args, jt);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

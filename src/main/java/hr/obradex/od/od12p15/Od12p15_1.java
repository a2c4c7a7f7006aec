/*
 * Builds a sheet of brsat amounts for one brobrad run, either as a landscape A3 PDF or, when an
 * output file name is passed, as a semicolon-separated text file. The constructor reads settings
 * through IniXml and eleven arguments, opens the PDF and calls Report0. Report0 connects to the
 * database and calls CitajPoduzece, CitajPartnera, CitajParametre and NapuniSate in that order to
 * load header data and the column layout. It then walks the brsat rows grouped by siforgj and
 * sifrad. Instance fields carry all shared state: the connection, the current group keys, the
 * running amount arrays and the maps NapuniSate builds for the summing loops.
 */
package hr.obradex.od.od12p15;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class Od12p15_1 {
	/**
	 * Created and opened in the constructor; PageHead, Report0 and GetRotatedText write into it
	 * through the document and the writer's direct content.
	 */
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
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	
	float F_logoOfset = 0;
	
	/**
	 * Opened in Report0 and reused by the Citaj methods and NapuniSate, so those must run after
	 * Report0 connects; closed by the constructor.
	 */
	Connection con;

	String naziv_liste = "RadneListePune_";

	/**
	 * Raw command-line values; w_poduzece and w_brobrad are bound as query parameters in every
	 * query.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_brobrad = "0";
	String w_siforgj = "";
	String w_siforgjdo = "";

	/**
	 * A non-empty value switches Report0 to text output and stops the PDF from being opened
	 * afterwards.
	 */
	String w_outFile = "";
	
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;

	/**
	 * Period read by CitajParametre and shown in the PageHead title.
	 */
	int w_mjeobr = 0;
	int w_godobr = 0;

	int i_siforgj = 0;
	int i_siforgjdo = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	long w_sifpart = 0;
	long w_matbroj = 0;

	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Incremented once per PageHead call.
	 */
	int brstr = 0;
	/**
	 * Running row number: in the PDF path UkupnoRadnik increments it and it restarts at 0 per
	 * siforgj; in the text path it is never reset.
	 */
	int redbr = 0;
	
	/**
	 * Keys of the group being summed; a row whose siforgj or sifrad differs from these marks a
	 * group break.
	 */
	int o_siforgj = 0;
	int siforgj = 0;
	String nazorgj = "";
	int o_sifrad = 0;
	int sifrad = 0;
	String prezime = "";
	String ime = "";
	int mjezad = 0;
	double kindik = 0;
	int sifvrsat = 0;
	double brsat = 0;
	
	/**
	 * Number of amount columns; every table also has four leading identity columns, so KOLONA + 4
	 * columns in all.
	 */
	static int KOLONA = 26;	
	/**
	 * Row 0 holds the sifvrsat code assigned to each column, row 1 the running amounts; wr_sati is
	 * cleared per sifrad and w_sati per siforgj.
	 */
	double wr_sati[][] = new double[2][KOLONA];
	double w_sati[][] = new double[2][KOLONA];
	/**
	 * Column header labels and the swap flags used once while NapuniSate mirrors the right-hand
	 * columns.
	 */
	String s_sati[] = new String[KOLONA];
	boolean b_sati[] = new boolean[KOLONA];
	
	/**
	 * In the PDF path it maps String(sifvrsat) to its Integer column index; the text path replaces
	 * it with a map from satnica+sifvrsat key to Doumble sums.
	 */
	HashMap vrmap = new HashMap();
	/**
	 * Left block of satnica 1 columns ends at i_ulidx, its total sits at i_ulidx+1, and the right
	 * block runs from i_neulidx to KOLONA-2 with its total at KOLONA-1.
	 */
	int i_ulidx = 0;
	int i_neulidx = 0;
	/**
	 * Shared overflow column for each block, or -1 while no overflow happened; the strings collect
	 * the sifvrsat codes merged into it.
	 */
	int i_ostalo1 = -1;
	int i_ostalo2 = -1;
	String s_ostalo1 = "";
	String s_ostalo2 = "";
	
	/**
	 * Maps each satnica+sifvrsat key with a non-zero amount to its first seen nazsat; rad_sat_srt
	 * is its sorted form, read as entries with "KEY" and "VALUE".
	 */
	HashMap rad_sat = new HashMap();
	Vector rad_sat_srt;
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p15_1");

	/**
	 * Needs at least eleven arguments; fewer throws ArrayIndexOutOfBoundsException out of the
	 * constructor, since the args reads sit outside any try.
	 */
	public Od12p15_1(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Options missing from the settings fall back to "N/A" or the defaults shown.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");
		
		// Fallback name, used only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_brobrad = args[7];
		w_siforgj = args[8];
		w_siforgjdo = args[9];
		w_outFile = args[10];
		
		// Any non-empty fifth-from-last argument enables the text output path.
		if (w_outFile.compareTo("") != 0) boutfile = true;

		i_siforgj = Fun.Str2Int(w_siforgj);
		i_siforgjdo = Fun.Str2Int(w_siforgjdo);
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile gives a unique name in pdfDirectory, so repeated runs do not
			// overwrite each other's PDFs.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Landscape A3 leaves room for the KOLONA + 4 narrow columns.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje radne liste nakon unosa"));
			document
					.open();
			// The whole report is produced here; in the text path Report0 returns without adding
			// PDF content.
			Report0();

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Only the PDF path opens the result through Fun.run.
			if (!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects every brsat row of the run with its sifrad, mjezad, names and the siforgj reached
	 * through the two torgjed joins (nivoorg 50, then 40 via vlasnik), then dispatches to text or
	 * PDF output.
	 */
	private void Report0() throws BMException {
		
		try {
			int idxsat = 0;
			double sati = 0;
			int satnica = 0;
			String strsql = "";
			strsql = "select t3.siforgj," +
					"  t3.nazorgj," +
					"  t1.sifrad ," +
					"  t1.mjezad ," +
					"  t1.prezime," +
					"  t1.ime    ," +
					"  t4.sifvrsat," +
					"  t4.brsat  ," +
					"  t5.satnica" +
					"  from tradsat t4" +
					" left join tradniko t1 on" +
					"  	t1.poduzece=t4.poduzece and" +
					"  	t1.sifrad=t4.sifrad" +
					"   left join torgjed t2 on" +
					"  	t2.poduzece=t1.poduzece and" +
					"  	t2.nivoorg=50 and      " +
					"  	t2.siforgj=t1.mjezad" +
					"   left join torgjed t3 on" +
					" 	t3.poduzece=t1.poduzece and" +
					"   	t3.nivoorg=40 and      " +
					"  	t3.siforgj=t2.vlasnik" +
					"  left join tvrsat t5 on    " +
					"       t5.poduzece=t4.poduzece and    " +
					"       t5.sifvrsat=t4.sifvrsat" +
					" where" +
					"  	t4.poduzece = ? and" +
					"  	t4.brobrad  = ?" ;
			
			// The range filter applies only when at least one bound is non-zero; with both at 0
			// every siforgj is included.
			if (i_siforgj != 0 || i_siforgjdo != 0) {
				strsql += " and t3.siforgj >= " + i_siforgj + " and t3.siforgj <= " + i_siforgjdo ; 
			}
			
			// Ordering by siforgj, then names, keeps each sifrad's rows contiguous so a change of
			// keys reliably marks a group break.
			strsql += " order by t3.siforgj," + 
					"          t1.prezime," +
					"  	      t1.ime     ";
			
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			
			// A scrollable result set is needed because the first row is read for the header
			// values and then the cursor is moved back.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_brobrad);
			ResultSet rs = stmt.executeQuery();
			// An empty result set stops the report with a BMException before any header or page is
			// built.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}
			// Seeding the o_ keys from the first row means the loops below see no break on that
			// row, and nazorgj is ready for the first PageHead.
			o_siforgj = Fun.myGetInt(rs, "siforgj");
			nazorgj = Fun.myGetString(rs, "nazorgj").trim();
			o_sifrad = Fun.myGetInt(rs, "sifrad");
			mjezad = Fun.myGetInt(rs, "mjezad");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();
			
			rs.beforeFirst();
			
			// Order matters: CitajPartnera needs w_sifpart from CitajPoduzece, and PageHead needs
			// the period and the s_sati labels from CitajParametre and NapuniSate.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();
			NapuniSate();
	
			// The header loop and PisiRec both iterate this same Vector, so the text columns stay
			// aligned with their titles.
			rad_sat_srt = Fun.SortHashMap(rad_sat);
			
			if (boutfile) {
				DataOutputStream outstream = new DataOutputStream(
						new FileOutputStream(w_outFile));
				// Header has four fixed titles plus one nazsat per sorted key; getBytes uses the
				// platform default charset.
				String rec = "\"Redni broj\";\"Šifra radnika\";\"Mjesto zaduženja\";\"Prezime i ime\"";
				for (int i = 0; i < rad_sat_srt.size(); i++) {
					rec += ";\"" + ((HashMap) rad_sat_srt.get(i)).get("VALUE").toString() + "\"";
				}
				rec += CRLF;
				outstream.write(rec.getBytes());
			
				// Discards the column map from NapuniSate; from here vrmap holds per-sifrad sums
				// keyed like rad_sat.
				vrmap = new HashMap();
				Object oS = null;
				String sKey = "";
				double sumsat = 0;
				redbr = 0;
				while (rs.next()) {
					
					siforgj = Fun.myGetInt(rs, "siforgj");
					sifrad = Fun.myGetInt(rs, "sifrad");
					// On a break the finished group is written with its counter and keys still
					// describing it, and only then are the keys and names moved on.
					if (o_siforgj != siforgj || o_sifrad != sifrad) {
						redbr++;
						
						PisiRec(outstream);
						
						vrmap = new HashMap();
						o_siforgj = siforgj;
						o_sifrad = sifrad;
						nazorgj = Fun.myGetString(rs, "nazorgj").trim();
						mjezad = Fun.myGetInt(rs, "mjezad");
						prezime = Fun.myGetString(rs, "prezime").trim();
						ime = Fun.myGetString(rs, "ime").trim();
					}
					sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					brsat = Fun.myGetDouble(rs, "brsat");
					satnica = Fun.myGetInt(rs, "satnica");
					// The key joins satnica formatted with "0" and sifvrsat with "0000", exactly
					// as NapuniSate builds rad_sat keys, so PisiRec lookups match.
					sKey = RFormat.FormatInteger(new Integer(satnica), "0") + RFormat.FormatInteger(new Integer(sifvrsat), "0000");
					oS = vrmap.get(sKey);
					// First amount for a key creates its Doumble; later ones add to it.
					if (oS == null) {
						vrmap.put(sKey, new Doumble(brsat));
					} else {
						sumsat = ((Doumble) oS).getValue();
						((Doumble) oS).setValue(sumsat + brsat);
					}
				}
				// write the last worker's record
				redbr++;
				// The loop only writes on a break, so the last group is written here.
				PisiRec(outstream);
				outstream.close();
				rs.close();
				stmt.close();
				return;				
			}
			
			// Each sifrad gets its own small table; it stays null until a row or total has to be
			// written.
			Table datatable = null;
			
			brstr = 0;
			PageHead();
			
			while (rs.next()) {
				
				siforgj = Fun.myGetInt(rs, "siforgj");
				sifrad = Fun.myGetInt(rs, "sifrad");
				if (o_siforgj != siforgj || o_sifrad != sifrad) {
					
					// A sifrad whose amounts sum to about zero gets no row at all.
					sati = 0;
					for (int i = 0; i < KOLONA; i++)
						sati += wr_sati[1][i];
					if (Math.abs(sati) > 0.01) {
						if (datatable == null) {
							datatable = getTable();
						}
						UkupnoRadnik(datatable);
					}
					
					for (int i = 0; i < KOLONA; i++)
						wr_sati[1][i] = 0;
					// On a siforgj change the unit totals row is appended to the same table as the
					// last sifrad row, so both are moved to a new page together.
					if (o_siforgj != siforgj) {
						if (datatable == null) {
							datatable = getTable();
						}
						UkupnoOJ(datatable);
						
						for (int i = 0; i < KOLONA; i++)
							w_sati[1][i] = 0;
						redbr = 0;
					}
					if (datatable != null) {
						// If the table does not fit in what is left of the page, a new page with a
						// fresh header is started first; 12 is the margin passed to fitsPage.
						if (!writer.fitsPage(datatable, 12)) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);						
					}
					
					datatable = null;

					// Each siforgj starts on a new page, headed with its own nazorgj, and its
					// numbering restarts.
					if (o_siforgj != siforgj) {
						document
								.newPage();
						nazorgj = Fun.myGetString(rs, "nazorgj").trim();
						PageHead();
						redbr = 0;
					}
					
					o_siforgj = siforgj;
					o_sifrad = sifrad;
					mjezad = Fun.myGetInt(rs, "mjezad");
					prezime = Fun.myGetString(rs, "prezime").trim();
					ime = Fun.myGetString(rs, "ime").trim();
				}
				// Amounts are summed by sifvrsat column only; satnica decides only which total
				// column also receives them.
				sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				brsat = Fun.myGetDouble(rs, "brsat");
				
				Object vrsath = vrmap.get("" + sifvrsat);
				// A sifvrsat missing from vrmap had only near-zero amounts in NapuniSate; its rows
				// are skipped, with a console line when the amount is non-zero.
				if (vrsath == null) {
					if (Math.abs(brsat) > 0.01)
					    System.out.println("Skipped!!!: " + sifvrsat);
					continue;
				} else {
					idxsat = ((Integer)vrsath).intValue();
					wr_sati[1][idxsat] += brsat;
					w_sati[1][idxsat] += brsat;
					// Columns up to i_ulidx are the satnica 1 block and feed the total at
					// i_ulidx+1; all others feed the final total at KOLONA-1. Example: with
					// i_ulidx 10, an amount in column 4 is added to columns 4 and 11.
					if (idxsat <= i_ulidx) {
						wr_sati[1][i_ulidx+1] += brsat;
						w_sati[1][i_ulidx+1] += brsat;
					} else {
						wr_sati[1][KOLONA-1] += brsat;
						w_sati[1][KOLONA-1] += brsat;
					}
				}
			}
		
			// The last sifrad row and the last siforgj totals are always written here, even when
			// that row sums to zero.
			if (datatable == null) {
				datatable = getTable();
			}
			UkupnoRadnik(datatable);
			UkupnoOJ(datatable);

			if (!writer.fitsPage(datatable, 12)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			rs.close();
			stmt.close();
			return;
			
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Writes one text line for the finished group: redbr, o_sifrad, mjezad, the names, then one
	 * amount per sorted rad_sat key.
	 */
	private void PisiRec(DataOutputStream outStream) throws Exception {

		String red = "";
		String sKey = "";
		Object oS = null;
		double sumsat = 0;
		
		red = red + redbr;
		red = red + ";";
		red = red + o_sifrad;
		red = red + ";";
		red = red + mjezad;
		red = red + ";";
		// The name is written as ="..." so a spreadsheet reads it as a text literal.
		red = red + "=" + "\"" + prezime + " " + ime + "\"";
		
		for (int i = 0; i < rad_sat_srt.size(); i++) {
			sKey = ((HashMap) rad_sat_srt.get(i)).get("KEY").toString();
			oS = vrmap.get(sKey);
			// Keys with no amount for this sifrad are written as the literal "0,00".
			if (oS == null) {
				red = red + ";" + "0,00";
			} else {
				sumsat = ((Doumble) oS).getValue();
				red = red + ";";
				
				red = red + FormatDouble(sumsat);
			}
		}
		red = red + CRLF;
		outStream.write(red.getBytes());
	}
	
	/**
	 * Formats with RFormat.RFormat(val, 0, 18), trims, and then strips every '.' character from
	 * the result.
	 */
	String FormatDouble(double val) {
		String siz = "";

		
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");

		return siz;
	}

	/**
	 * Appends one row to the given table: redbr (incremented first), o_sifrad, mjezad, the names
	 * and the KOLONA amounts from wr_sati[1].
	 */
	private void UkupnoRadnik(Table table) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font timesdet = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			Cell cell = null;
			float detld = 12f;

			redbr++;
			cell = new Cell(new Phrase(redbr + " ", timesdet));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(o_sifrad + " ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(mjezad + " ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase(" " + prezime + " "
					+ ime, timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(detld);
			table.addCell(cell);

			for (int i = 0; i < KOLONA; i++) {
				// Amounts below 0.01 in absolute value print as blank; others use "###0.0", so 7.5
				// gives "7.5" and 160 gives "160.0".
				if (Math.abs(wr_sati[1][i]) < 0.01)
					cell = new Cell(new Phrase("", timesdet));
				else
					cell = new Cell(new Phrase(fiznos.format(wr_sati[1][i]),
							timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}
			return;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an empty data table whose column widths match getPTable, so data rows line up under
	 * the PageHead columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(KOLONA + 4);
		// A negative offset removes the space normally added above a Table, so the per-sifrad
		// tables stack tightly.
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = new float[KOLONA + 4]; // percentage
		headerwidths[0] = 2;
		headerwidths[1] = 2;
		headerwidths[2] = 3;
		headerwidths[3] = 14;

		// The four identity columns take 21 percent; the other 79 percent is split evenly, about
		// 3.04 percent for each of 26 columns.
		float colw = (float) (100 - headerwidths[0] - headerwidths[1]
				- headerwidths[2] - headerwidths[3]) / KOLONA;
		for (int i = 0; i < KOLONA; i++)
			headerwidths[4 + i] = colw;

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.LEFT
				| Rectangle.BOTTOM | Rectangle.RIGHT);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Same column layout as getTable, but as a PdfPTable so the header can hold rotated image
	 * cells.
	 */
	private PdfPTable getPTable() throws BadElementException,
	DocumentException {

		PdfPTable datatable = new PdfPTable(KOLONA + 4);

		float[] headerwidths = new float[KOLONA + 4]; // percentage
		headerwidths[0] = 2;
		headerwidths[1] = 2;
		headerwidths[2] = 3;
		headerwidths[3] = 14;

		float colw = (float) (100 - headerwidths[0] - headerwidths[1]
		                                   				- headerwidths[2] - headerwidths[3]) / KOLONA;
		for (int i = 0; i < KOLONA; i++)
			headerwidths[4 + i] = colw;

		
		datatable.setWidthPercentage(100f);
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		
		return datatable;
	}
	
	/**
	 * Adds the page header: a title row with the partner name, period and nazorgj, and today's
	 * date, then a blank row, then one heading cell per column using the s_sati labels.
	 */
	private void PageHead() {
		try {

			brstr++;
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					"Cp1250", true);
			BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf",
					"Cp1250", true);
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font arial6b = new Font(warialb, 6, Font.BOLD);

			PdfPTable tablenaslov;
			tablenaslov = getPTable();
			PdfPCell cell = null;
			// Splits 3 + KOLONA columns about 4:15:8 between the three title cells; with KOLONA 26
			// that gives k1 = 5, k3 = 10 and k2 = 14.
			int k1 = (int) ((3+KOLONA) * 4f/23f);
			int k3 = (int) ((3+KOLONA) * 8f/23f);
			int k2 = (3+KOLONA) - (k1+k3);
			
			cell = new PdfPCell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setColspan(k1);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase ("RADNA LISTA ZA  " + w_mjeobr + "  MJESEC  " + w_godobr + "  GODINE\n" +
					"OBRAČUNSKA JEDINICA: " + nazorgj, times12b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cell.setColspan(k2);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);
		
			cell = new PdfPCell(new Phrase ("Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setColspan(k3);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);
		
			cell = new PdfPCell(new Phrase("", arial6b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setBorderWidth(0);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(3+KOLONA);
			tablenaslov.addCell(cell);
		
			// Narrow columns get rotated headings from GetRotatedText so long labels fit.
			cell = new PdfPCell(GetRotatedText("REDNI BROJ", 6));
			cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cell.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(GetRotatedText("ŠIFRA\nRADNIKA", 6));
			cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cell.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("MJESTO\nZADUŽENJA", 6));
			cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cell.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new PdfPCell(new Phrase("  PREZIME I IME", arial6b));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);
	
			for (int i = 0; i < KOLONA; i++) {
				cell = new PdfPCell(GetRotatedText(s_sati[i], 6));
				cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
				cell.setVerticalAlignment(Rectangle.ALIGN_BOTTOM);
				tablenaslov.addCell(cell);
			}
		
			document.add(tablenaslov);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the text, one line per '\n' part, into a template sized to the widest line and
	 * returned as an image turned 90 degrees.
	 */
	private Image GetRotatedText(String text, int size) throws DocumentException, IOException {
	
		PdfTemplate template = writer.getDirectContent().createTemplate(120f, 30f);

		BaseFont bf = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf",
				"Cp1250", true);
		
		// The first pass only measures: widest line width at the given size and the line count.
		float width = 0;
		StringTokenizer tk = new StringTokenizer(text, "\n");
		int chunks = 0;
		while (tk.hasMoreTokens()) {
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(),
					size));
			chunks++;
		}

		// Lines are drawn top-down from y = size * lines. Example: "ŠIFRA\nRADNIKA" at size 6
		// places lines at y 12 and 6, and the template height becomes (2+1)*6+4 = 22.
		int top = size * chunks;

		template.beginText();
		template.setTextMatrix(4, top + 2);
		template.setFontAndSize(bf, size);

		tk = new StringTokenizer(text, "\n");
		chunks = 0;
		while (tk.hasMoreTokens()) {
			template.setTextMatrix(4, top - size * chunks);
			template.showText(tk.nextToken().trim());
			chunks++;
		}

		template.endText();

		// Shrinks the template from its initial 120 x 30 to fit the text with a 4-point margin
		// each side.
		template.setWidth(width + 8);
		template.setHeight((chunks + 1) * size + 4);

		Image img = Image.getInstance(template);
		img.setRotationDegrees(90);

		return img;
	}

	/**
	 * Appends the siforgj totals row: a label spanning the four identity columns, then w_sati[1]
	 * with the same blank-below-0.01 and "###0.0" rules as UkupnoRadnik.
	 */
	private void UkupnoOJ(Table tablenaslov) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					"Cp1250", true);
			Font times10b = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO :", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(12f);
			tablenaslov.addCell(cell);

			for (int i = 0; i < KOLONA; i++) {
				if (Math.abs(w_sati[1][i]) < 0.01)
					cell = new Cell(new Phrase("", times10b));
				else
					cell = new Cell(new Phrase(fiznos.format(w_sati[1][i]),
							times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(12f);
				tablenaslov.addCell(cell);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the sifpart of w_poduzece into w_sifpart for CitajPartnera; a missing company raises a
	 * BMException.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql = "select sifpart "
				+ "  from tpoduzec_od "
				+ " where        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				throw new BMException("Poduzeće ("
						+ w_poduzece + ") nije prijavljeno!");
			}
			w_sifpart = Fun.myGetLong(rs, "sifpart");
			rs.close();
			stmt_read.close();
			return;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Reads the partner name, address and place for w_sifpart, used in the PageHead title; a
	 * missing partner raises a BMException.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 , "
					+ "       t1.nazpart2 , "
					+ "       t1.pdvbroj  , "
					+ "       t1.ulpart   , "
					+ "       t1.sifmje   , "
					+ "       t2.nazmje      "
					+ "  from tpartner t1 left join tmjesto t2 on "
					+ "        t2.sifmje = t1.sifmje "
					+ " where        t1.poduzece = ?  "
					+ " and t1.sifpart  = " + w_sifpart;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				throw new BMException("Partner ("
						+ w_sifpart + ") ne postoji?!");
			}
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje = Fun.myGetInt(rs, "sifmje");
			w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
			// w_matbroj is parsed from the pdvbroj text through Fun.Str2Long.
			w_matbroj = Fun.Str2Long(w_pdvbroj);

			rs.close();
			stmt_read.close();
			return;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Reads mjeobr and godobr for the run; the not-found BMException is caught separately so its
	 * message passes through unchanged.
	 */
	private void CitajParametre() throws BMException {
		try {
			String sql = "select mjeobr  , "
				+ "       godobr      "
				+ "  from tparmobr "
				+ " where        poduzece = ?" 
				+ "  and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj "
						+ w_brobrad + " ne postoji!");
			}
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");
			rs.close();
			stmt_read.close();
			return;

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Fills rad_sat and assigns a column to each sifvrsat with a non-zero amount, satnica 1 codes
	 * growing from the left and others from the right, then mirrors the right block and labels
	 * overflow and total columns.
	 */
	private void NapuniSate() throws BMException {
		try {
			
			int sifvrsat = 0;
			String nazsat = "";
			double brsat = 0;
			
			int satnica = 0;
			String sKey = ""; 
			
			int sifvrsatidx = 0;
			int nidx = 0;
			int sif = 0;
			Object oS = null;
			
			String sql = "select t4.siforgj," + 
				"        t1.sifvrsat," +
				"        t1.brsat," + 
				"        t5.nazsat," +
				"        t5.satnica" +
				" from tradsat t1 " +
				"left join tradniko t2 on " +
				"  	   t2.poduzece=t1.poduzece and" +
				"  	   t2.sifrad=t1.sifrad " +
				" left join torgjed t3 on " +
				"  	   t3.poduzece=t2.poduzece and" +
				"  	   t3.nivoorg=50 and      " +
				"  	   t3.siforgj=t2.mjezad" +
				" left join torgjed t4 on " +
				" 	   t4.poduzece=t1.poduzece and" +
				"   	   t4.nivoorg=40 and      " +
				"  	   t4.siforgj=t3.vlasnik" +
				" left join tvrsat t5 on    " +
				"        t5.poduzece=t1.poduzece and    " +
				"        t5.sifvrsat=t1.sifvrsat" +
				" where " + 
				" 	  t1.poduzece = ?" +
				" and t1.brobrad  = ?";
			if (i_siforgj != 0 || i_siforgjdo != 0) {
				sql += " and t4.siforgj >= " + i_siforgj + " and t4.siforgj <= " + i_siforgjdo;
			}
			sql += " order by t1.sifvrsat, t5.satnica ";
			
			
			// All amount arrays, labels and swap flags are cleared here, so this must run before
			// either summing loop.
			for (int i = 0; i < KOLONA; i++) {
				wr_sati[0][i] = 0;
				wr_sati[1][i] = 0;
				w_sati[0][i] = 0;
				w_sati[1][i] = 0;
				b_sati[i] = false;
				s_sati[i] = "";
			}	
			
			i_ostalo1 = -1;
			i_ostalo2 = -1;
			this.s_ostalo1 = "";
			this.s_ostalo2 = "";
			// i_ulidx -1 means no left columns yet; i_neulidx KOLONA-1 is reserved for the final
			// total, so the first right column is KOLONA-2.
			i_ulidx = -1;
			i_neulidx = KOLONA - 1;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			ResultSet rs = stmt_read.executeQuery();
			// Rows arrive ordered by sifvrsat, so codes are assigned in ascending order.
			while (rs.next()) {
				sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				brsat = Fun.myGetDouble(rs, "brsat");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				satnica = Fun.myGetInt(rs, "satnica");
				
				if (Math.abs(brsat) > 0.01) {
					sKey = RFormat.FormatInteger(new Integer(satnica), "0") + RFormat.FormatInteger(new Integer(sifvrsat), "0000");
					Object satvrsat = rad_sat.get(sKey);
					if (satvrsat == null) {
						rad_sat.put(sKey, new String(nazsat));	
					} 
				}
				
				// Only the first non-zero row of a sifvrsat assigns it a column; later rows of the
				// same code leave the map unchanged.
				Object vrsath = vrmap.get("" + sifvrsat);
				
				if (Math.abs(brsat) > 0.01 && vrsath == null) {
					if (satnica == 1) {
						// A gap above 2 keeps a free column for the left total at i_ulidx+1.
						// Example: with i_ulidx 10 and i_neulidx 13 the code gets column 11, the
						// total sits at 12 and the gap drops to 2.
						if (i_neulidx - i_ulidx > 2) {
							i_ulidx++;
							vrmap.put("" + sifvrsat, new Integer(i_ulidx));
							wr_sati[0][i_ulidx] = sifvrsat;
							s_sati[i_ulidx] = SrediNazsat(nazsat);
						} else {
							vrmap.put("" + sifvrsat, new Integer(i_ulidx));
							if (i_ostalo1 == -1) i_ostalo1 = i_ulidx;
						}
					} else {
						// Right-hand codes take columns from KOLONA-2 downward under the same gap
						// rule; once full they share i_neulidx.
						if (i_neulidx - i_ulidx > 2) {
						i_neulidx--;
						vrmap.put(""+sifvrsat, new Integer(i_neulidx));
						wr_sati[0][i_neulidx] = sifvrsat;
						s_sati[i_neulidx] = SrediNazsat(nazsat);
						} else {
							vrmap.put("" + sifvrsat, new Integer(i_neulidx));
							if (i_ostalo2 == -1) i_ostalo2 = i_neulidx;
						}
					}
				}
			}
			rs.close();
			stmt_read.close();
			// Total labels are placed after allocation; with no left columns the left total lands
			// in column 0.
			s_sati[i_ulidx+1] = "U K U P N O";
			s_sati[KOLONA-1] = "UKUPNO";
			
			// Iterates by calling next until NoSuchElementException ends the loop; an empty map
			// ends it at once. The put calls below only replace values of existing keys.
			Set keyset = vrmap.keySet();
	    	Iterator oKi = keyset.iterator();
	    	Object key = null;
	    	try {
	    		key = oKi.next();
	    	} catch (Exception e) {
	    		key = null;
	    	}
	    	while (key != null) {
	        	sKey = key.toString().trim();
	        	sifvrsat = Fun.Str2Int(sKey);
	        	oS = vrmap.get(sKey);
	        	if (oS != null) {
	        		sifvrsatidx = Fun.Str2Int(oS.toString());
	        		// Every code sitting in the left overflow column, including the one assigned
	        		// there before overflow, is listed in its label.
	        		if ( sifvrsatidx == i_ulidx) {
	        			if (i_ostalo1 != -1) {
	        				if ( this.s_ostalo1.compareTo("") == 0) {
	        					this.s_ostalo1 += sifvrsat;
	        				} else {
	        					this.s_ostalo1 += ", " + sifvrsat;
	        				}
	        			}
	        		} else if (sifvrsatidx >= i_neulidx ) {
	        			if (sifvrsatidx == i_neulidx && i_ostalo2 != -1) {
	        				if ( this.s_ostalo2.compareTo("") == 0) {
	        					this.s_ostalo2 += sifvrsat;
	        				} else {
	        					this.s_ostalo2 += ", " + sifvrsat;
	        				}
	        			}
	        			// Mirrors the right block so ascending codes read left to right: with
	        			// i_neulidx 20 and KOLONA 26, index 24 maps to 20, 20 to 24 and 22 stays.
	        			nidx = KOLONA - 2 - sifvrsatidx + i_neulidx;
	        			// The flags mark both ends of a pair, so when the partner code is visited
	        			// its label and code are not swapped back.
	        			if ( ! b_sati[sifvrsatidx]) {
	        				nazsat = s_sati[sifvrsatidx];
	        				s_sati[sifvrsatidx] = s_sati[nidx];
	        				s_sati[nidx] = nazsat;
	        				sif = (int)wr_sati[0][sifvrsatidx];
	        				wr_sati[0][sifvrsatidx] = wr_sati[0][nidx];
	        				wr_sati[0][nidx] = sif;
	        				b_sati[sifvrsatidx] = true;
	        				b_sati[nidx] = true;
	        			}
	        			// Each key is remapped from its own original index, which it still holds
	        			// until it is visited.
	        			vrmap.put(""+sifvrsat, new Integer(nidx));	
	        		}
	        	} 
	        	try {
		    		key = oKi.next();
		    	} catch (Exception e) {
		    		key = null;
		    	}
	        }  
	    	
	    	if (i_ostalo1 != -1) {
	    		s_sati[i_ulidx] = SrediNazsat("OSTALO (" + this.s_ostalo1 + ")");
	    	}
    		// The right overflow column started at i_neulidx, which the mirroring moved to
    		// KOLONA-2, so its label goes there.
    		if (i_ostalo2 != -1) {
    	    	s_sati[KOLONA - 2] =  SrediNazsat("OSTALO (" + this.s_ostalo2 + ")");
	    	}
			
			return;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Splits a label longer than 12 characters into two lines at the first space in its middle
	 * third, else in its middle half; otherwise the text is returned unchanged.
	 */
	private String SrediNazsat(String text) {
		String res = text;
		int tl = text.length();
		int sp = 0;
		
		// Example: "ABCDEFGH IJKLMNO" (16 characters) searches indices 5 to 9, finds the space at
		// 8 and gives "ABCDEFGH\nIJKLMNO".
		if (tl > 12) {
			if (text.substring(tl/3, 2*tl/3).indexOf(' ') >= 0) {
				sp = tl/3 + text.substring(tl/3, 2*tl/3).indexOf(' ');
			} else if (text.substring(tl/4, 3*tl/4).indexOf(' ') >= 0) {
				sp = tl/4 + text.substring(tl/4, 3*tl/4).indexOf(' ');
			}
			
			if (sp > 0) {
				res = text.substring(0, sp) + "\n" + text.substring(sp+1);	
			}
			
		}
		return res;
	}

	/**
	 * All work happens in the constructor; a BMException from it is printed and shown through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			Od12p15_1 m = new Od12p15_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

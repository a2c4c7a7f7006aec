/*
 * Builds a report of hours per worker and hour kind for one company and one processing run. The
 * output is either an A3 landscape PDF table or, when an output file is given, a
 * semicolon-separated text file. The constructor reads settings from IniXml and eleven arguments,
 * opens the PDF and calls Report0. Report0 connects to the database, runs the main hours query and
 * loads company, partner and period data. NapuniSate then assigns each hour kind to one of KOLONA
 * columns, and rows are grouped per unit and worker into PisiRec lines or UkupnoRadnik table rows.
 * Column maps, hour arrays and the current worker live in fields, so NapuniSate must run before
 * either output loop.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class Od20p22_1 {
	Document document = null;
	/**
	 * Created in the constructor; fitsPage in Report0 and the direct content used by
	 * GetRotatedText both depend on it.
	 */
	PdfWriter writer;

	// ulazni parametri
	// file iniciajalizacija parametara
	String databaseDirectory = "";
	/**
	 * Replaced by the canonical path of a temp file in the constructor; this concatenated name is
	 * kept only if creating the temp file fails.
	 */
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

	Connection con;
	/**
	 * Prefix of the temp PDF name; File.createTempFile adds a unique part between it and ".pdf".
	 */
	String naziv_liste = "RadneListePune_";
	// Parametri ekrana
	String w_poduzece = "0";
	String w_nivo = "0"; // zbog org.jed. poduzeca
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0"; // 0-prijavljene ; 1-zakljucene, 2-otvori ved zakljucene
	String w_operater = "0";
	String w_brobrad = "0";
	String w_siforgj = ""; // RGJ
	String w_siforgjdo = ""; // RGJ
	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");

	/**
	 * Set when args[10] is non-empty; Report0 then writes the text file and returns before any PDF
	 * table is built.
	 */
	boolean boutfile = false;

	int w_mjeobr = 0;
	int w_godobr = 0;
	int i_siforgj = 0;
	int i_siforgjdo = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	// Podaci
	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Page counter, reset in Report0 and incremented on each PageHead call.
	 */
	int brstr = 0;
	/**
	 * Running row number; in PDF mode UkupnoRadnik increments it, in file mode Report0 increments
	 * it before each PisiRec.
	 */
	int redbr = 0;
	/**
	 * Unit and worker of the group being collected; a row with a different pair closes that group.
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
	 * Number of hour columns; the PDF tables have KOLONA + 4 columns, the first four being row
	 * number, worker code, assignment place and name.
	 */
	static int KOLONA = 26;
	double wr_sati[][] = new double[2][KOLONA]; // [0] sifra vrste sati, [1] sati radnika
	double w_sati[][] = new double[2][KOLONA]; // [0] sifra vrste sati, [1] ukupno sati
	String s_sati[] = new String[KOLONA]; // naziv radnog sata
	boolean b_sati[] = new boolean[KOLONA]; // da li je sortiran

	/**
	 * In PDF mode maps a kind code (as a string) to its column index, filled by NapuniSate. In
	 * file mode Report0 replaces it per worker with a map from the satnica/kind key to the summed
	 * hours.
	 */
	HashMap vrmap = new HashMap();
	/**
	 * Last column of the satnica == 1 kinds, which fill from column 0 rightwards; column i_ulidx +
	 * 1 holds their subtotal. It stays -1 if there are none.
	 */
	int i_ulidx;
	/**
	 * First column of the other kinds, which fill leftwards from KOLONA - 2; column KOLONA - 1
	 * holds their total.
	 */
	int i_neulidx;
	/**
	 * Column that absorbs satnica == 1 kinds once no column is left, or -1 while every kind has
	 * its own column; i_ostalo2 is the same for the other kinds.
	 */
	int i_ostalo1 = -1;
	int i_ostalo2 = -1;
	String s_ostalo1 = "";
	String s_ostalo2 = "";

	/**
	 * Maps the satnica/kind key to the kind name for every kind with non-zero hours; file mode
	 * uses one column per entry.
	 */
	HashMap rad_sat = new HashMap();
	/**
	 * Entries of rad_sat as returned by Fun.SortHashMap, each a map read through "KEY" and
	 * "VALUE"; this order fixes the column order of the text file.
	 */
	Vector rad_sat_srt;

	// Definicija loggera
	final static java.util.logging.Logger logger = java.util.logging.Logger
			.getLogger("hr.obradex.od.Od20p22_1");

	/**
	 * Needs at least eleven arguments, read by position; fewer throws
	 * ArrayIndexOutOfBoundsException before any try block.
	 */
	public Od20p22_1(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		this.resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		this.fontpath = IniXml.opcije.get("fontpath", "");
		this.fontpathb = IniXml.opcije.get("fontpathb", "");
		// Fallback PDF path, used if the temp file below cannot be created.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo = args[1]; // zbog org.jed. poduzeca
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5]; // 0-prijavljene ; 1-zakljucene, 2-otvori ved
		// zakljucene
		w_operater = args[6];
		w_brobrad = args[7];
		w_siforgj = args[8]; // RGJ
		w_siforgjdo = args[9]; // RGJ
		w_outFile = args[10];
		// Any non-empty output path switches the report to text output.
		if (w_outFile.compareTo("") != 0)
			this.boutfile = true;
		i_siforgj = Fun.Str2Int(w_siforgj);
		i_siforgjdo = Fun.Str2Int(w_siforgjdo);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile gives each run a unique name in pdfDirectory, so earlier reports are
			// not overwritten.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// A3 landscape so that KOLONA + 4 columns fit across the page.
			document = new Document(PageSize.A3.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje radne liste nakon unosa"));

			document.open();

			// Report0 opens con, so closing the connection must follow it.
			Report0();

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Only in PDF mode is the generated file passed to Fun.run.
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

	/** query sa nazivom radnog sata*/
	private void Report0() throws BMException {

		// Works in one pass over the hours query. Rows are grouped by unit and worker, and each
		// group's hours are summed per column, then the group is emitted as one line or table row.
		// Throws BMException when the run has no hour rows at all.
		try {
			int idxsat=0;
			double sati=0;
			int satnica=0;
			ResultSet rs = null;
			String strsql = "";
			// @formatter:off
			strsql = "select "
				+ "  t3.siforgj, "
				+ "  t3.nazorgj, "
				+ "  t1.sifrad , "
				+ "  t1.mjezad , "
				+ "  t1.prezime, "
				+ "  t1.ime    , "
				+ "  t4.sifvrsat, "
				+ "  t4.brsat  , "
				+ "  t5.satnica  "
				+ " from tradsat t4 left join tradniko t1 on "
				+ "  \tt1.poduzece=t4.poduzece and "
				+ "  \tt1.sifrad=t4.sifrad  "
				+ "  left join torgjed t2 on "
				+ "  \tt2.poduzece=t1.poduzece and "
				+ "  \tt2.nivoorg=50 and    "
				+ "  \tt2.siforgj=t1.mjezad  "
				+ "  left join torgjed t3 on"
				+ "  \tt3.poduzece=t1.poduzece and  "
				+ "  \tt3.nivoorg=40 and    "
				+ "  \tt3.siforgj=t2.vlasnik "
				+ "  left join tvrsat t5 on "
				+ "       t5.poduzece=t4.poduzece and "
				+ "       t5.sifvrsat=t4.sifvrsat "

				+ " where "
				+ "  \tt4.poduzece = ? and t4.brobrad  = ?";
			// Ordering is by surname and first name only, so a group change is detected whenever
			// consecutive rows differ in unit or worker.
			strsql = strsql
				+ " order by  t1.prezime, "
				+ "  \t      t1.ime      ";

			try {

				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver by name before asking DriverManager for a
				// connection.
				java.lang.Class.forName(databaseDriverName).newInstance();
				/* povezivanje na bazu */
				con = java.sql.DriverManager.getConnection(this.dbUrl,
						this.dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// @formatter:on

			PreparedStatement stmt2 = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt2.setString(1, w_poduzece);
			stmt2.setString(2, w_brobrad);

			rs = stmt2.executeQuery();
			// An empty result stops the report here, before company, partner or hour data are
			// read.
			if (!rs.next())
				throw new BMException("Ne postoje podaci za zadane uvjete.");

			// Seeding the previous-group fields from the first row keeps that row from triggering
			// a group change, so no empty line or row is written before the first worker.
			o_siforgj = Fun.myGetInt(rs, "siforgj");
			nazorgj = Fun.myGetString(rs, "nazorgj").trim();
			o_sifrad = Fun.myGetInt(rs, "sifrad");
			mjezad = Fun.myGetInt(rs, "mjezad");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();

			// Rewinds so both loops start at the first row again; this is why the statement was
			// prepared as TYPE_SCROLL_INSENSITIVE.
			rs.beforeFirst();

			// Fills the header fields and the column maps used by both output modes; NapuniSate
			// must precede SortHashMap because it fills rad_sat.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();
			NapuniSate();
			rad_sat_srt=Fun.SortHashMap(rad_sat);

			if (boutfile) {
				DataOutputStream outstream = new DataOutputStream(
						new FileOutputStream(w_outFile));
				// Header line: four fixed columns, then one quoted kind name per sorted rad_sat
				// entry, matching the value columns PisiRec writes.
				String rec = "\"Redni broj\";\"Šifra radnika\";\"Mjesto zaduženja\";\"Prezime i ime\"";
				for (int i = 0; i < rad_sat_srt.size(); i++) {
					rec = rec + ";\""
							+ ((HashMap) rad_sat_srt.get(i)).get("VALUE")
									.toString() + "\"";
				}
				rec = rec + CRLF;
				outstream.write(rec.getBytes());
				// Drops the column map built by NapuniSate; from here vrmap only sums hours for
				// the current worker.
				vrmap = new HashMap();
				Object oS=null;
				String sKey="";
				double sumsat=0.0;
				redbr=0;
				while (rs.next()) {

					siforgj = Fun.myGetInt(rs, "siforgj");
					sifrad = Fun.myGetInt(rs, "sifrad");

					// On a new unit or worker, the previous worker's line is written first, while
					// the name fields still hold that worker's values.
					if (o_siforgj != siforgj || o_sifrad != sifrad) {
						redbr++;
						PisiRec(outstream);
						vrmap= new HashMap();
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

					 // Same key construction as in NapuniSate, so the keys match those in
					 // rad_sat_srt that PisiRec looks up.
					 sKey = RFormat.FormatInteger(new Integer(satnica), "0")
							+ RFormat.FormatInteger(new Integer(sifvrsat),
									"0000");

					// Repeated entries of the same kind for one worker are added into the same
					// Doumble.
					oS = vrmap.get(sKey);
					if (oS == null)
						vrmap.put(sKey, new Doumble(brsat));
					else{
					   sumsat = ((Doumble)oS).getValue();
					   ((Doumble)oS).setValue(sumsat + brsat);
					}

				}
				// zadnji radnik
				redbr++;
				// The loop writes a worker only when the next one starts, so the last worker is
				// written here.
				PisiRec(outstream);
				outstream.close();
				rs.close();
				stmt2.close();
				return;

			}else{
			// In PDF mode each worker gets a fresh one-row table, added to the document once the
			// worker is complete.
			Table datatable = null;

			brstr = 0;
			// Header for the first page; later pages get it again when a table does not fit.
			PageHead();
			while (rs.next()) {

				siforgj = Fun.myGetInt(rs, "siforgj");
				sifrad = Fun.myGetInt(rs, "sifrad");

				// Sums the finished worker's hours over all columns. Workers whose total is below
				// 0.01 get no row, and redbr is not advanced for them.
				if (o_siforgj != siforgj || o_sifrad != sifrad) {
					sati = 0;
					for (int i = 0; i < KOLONA; i++) {
						sati += wr_sati[1][i];
					}
					if (Math.abs(sati) > 0.01) {
						if (datatable == null)
							datatable = getTable();
						UkupnoRadnik(datatable);
					}
					for (int i = 0; i < KOLONA; i++) {
						wr_sati[1][i] = 0;
					}

					if (datatable != null) { // ispisi staro
					// fitsPage checks the table with a 12-point margin; if it does not fit, a new
					// page starts with a repeated header.
					if(!writer.fitsPage(datatable, 12)){
						document.newPage();
						PageHead();
					}

					document.add(datatable);

				}

				// Reset so a worker whose total is zero leaves no table to add at the next change.
				datatable = null;
				o_siforgj = siforgj;
				o_sifrad = sifrad;

				mjezad = Fun.myGetInt(rs, "mjezad");
				prezime = Fun.myGetString(rs, "prezime").trim();
				ime = Fun.myGetString(rs, "ime").trim();

			}

			sifvrsat = Fun.myGetInt(rs, "sifvrsat");
			brsat = Fun.myGetDouble(rs, "brsat");
			// Kinds without a column in vrmap are skipped; NapuniSate maps only kinds that had
			// non-zero hours somewhere in the run.
			Object vrsath = vrmap.get(sifvrsat + "");
			if (vrsath == null) {
				// zabilježi da je vrsta sati ispuštena
				if (Math.abs(brsat) > 0.01)
					System.out.println("Skipped!!!: " + sifvrsat);
				continue;
			}else
				idxsat=((Integer) vrsath).intValue();

			// Each hour goes to its own column and to one total column. Example: with satnica == 1
			// kinds in columns 0..2 (i_ulidx = 2), hours in column 1 also add to subtotal column
			// 3, while hours in column 20 also add to column KOLONA - 1.
			wr_sati[1][idxsat] += brsat;
			w_sati[1][idxsat] += brsat;
			if(idxsat<=i_ulidx){
				wr_sati[1][i_ulidx + 1] += brsat;
				w_sati[1][i_ulidx + 1] += brsat;
			}else{
				wr_sati[1][KOLONA - 1] += brsat;
				w_sati[1][KOLONA - 1] += brsat;
			}

		}		if (datatable == null)
			datatable = getTable();
		// Writes the last worker, whose row the loop never reaches because no later group change
		// follows, then the grand totals row.
		UkupnoRadnik(datatable);
		UkupnoOJ(datatable);
		if(!writer.fitsPage(datatable, 12)){
			document.newPage();
			PageHead();
		}
		document.add(datatable);

			rs.close();
			stmt2.close();
		}
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Writes one text line for the previous worker. It gives row number, worker code, assignment
	 * place and the name as an ="..." expression, then one value per rad_sat_srt column. A kind
	 * the worker did not book is written as 0,00.
	 */
	private void PisiRec(DataOutputStream outStream) throws Exception {
		String red = "";
		String sKey="";
		Object oS=null;
		double sumsat=0.0;
		red += redbr;
		red += ";";
		red += o_sifrad;
		red += ";";
		red += mjezad;
		red += ";";
		red += "=\"" + prezime + " " + ime + "\"";
		// Column order comes from rad_sat_srt, not from vrmap, so every line has as many values as
		// the header has kind names.
		for (int i = 0; i < rad_sat_srt.size(); i++) {
			sKey = ((HashMap) rad_sat_srt.get(i)).get("KEY").toString();
			oS = vrmap.get(sKey);
			if(oS==null){
				red += ";0,00";
			}else{
				sumsat = ((Doumble)oS).getValue();
				red += ";";
				red += FormatDouble(sumsat);
			}
		}
		red += CRLF;
		// getBytes uses the platform default charset, so the encoding of names depends on the
		// machine running the report.
		outStream.write(red.getBytes());
	}

	/**
	 * Formats with RFormat.RFormat(val, 0, 18), trims the padding and removes every period from
	 * the result.
	 */
	String FormatDouble(double val) {

		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/** u radnu listu ispisuje ukupno sati/dan jednog radnika */
	private void UkupnoRadnik(Table table) {
		// Appends one worker row of KOLONA + 4 cells to the table and advances redbr. Hour cells
		// below 0.01 are left blank; others show one decimal digit. Exceptions are only printed,
		// so a font error leaves a partial row.
		try {
			// @formatter:off
			int i = 0;
			com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont
					.createFont(this.fontpath, BaseFont.CP1250, true);
			com.lowagie.text.Font timesdet = new com.lowagie.text.Font(wtimes,
					8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			com.lowagie.text.Cell cell = null;

			float detld = 12;

			redbr++;
			cell = new com.lowagie.text.Cell(new Phrase(redbr + " ", timesdet));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			cell = new com.lowagie.text.Cell(new Phrase(o_sifrad + " ",
					timesdet));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			cell = new com.lowagie.text.Cell(new Phrase(mjezad + " ", timesdet));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			cell = new com.lowagie.text.Cell(new Phrase(" " + prezime + " "
					+ ime, timesdet));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setLeading(detld);
			table.addCell(cell);

			for (i = 0; i < KOLONA; i++) {
				if (Math.abs(wr_sati[1][i]) < 0.01)
					cell = new com.lowagie.text.Cell(new Phrase("", timesdet));
				else
					cell = new com.lowagie.text.Cell(new Phrase(fiznos
							.format(wr_sati[1][i]), timesdet));
				cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);

			}
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the per-worker data table with the same column widths as the header from getPTable,
	 * so rows line up under the header.
	 */
	private Table getTable() throws com.lowagie.text.BadElementException,
			com.lowagie.text.DocumentException {
		// tablica s KOLONA + 4 stupca
		Table datatable = new Table(KOLONA + 4);

		datatable.setOffset(-4f);
		datatable.setPadding((float) 0);

		datatable.setSpacing((float) 1);

		// set column widths
		float[] headerwidths = new float[KOLONA + 4];
		headerwidths[0] = 2;
		headerwidths[1] = 2;
		headerwidths[2] = 3;
		headerwidths[3] = 14;
		// Widths are percentages: 100 - (2 + 2 + 3 + 14) = 79 is split over the KOLONA columns, 79
		// / 26 ≈ 3.04 each.
		float colw = (100 - headerwidths[0] - headerwidths[1] - headerwidths[2] - headerwidths[3])
				/ KOLONA;
		for (int i = 0; i < KOLONA; i++) {
			headerwidths[i + 4] = colw;
		}
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		// default border
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		// Border value 15 combines the top, bottom, left and right flags, so each cell is boxed.
		datatable.setDefaultCellBorder(15);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same widths as getTable, but as a PdfPTable for the page header.
	 */
	private com.lowagie.text.pdf.PdfPTable getPTable()
			throws com.lowagie.text.BadElementException,
			com.lowagie.text.DocumentException {
		// tablica s KOLONA + 4 stupca
		com.lowagie.text.pdf.PdfPTable datatable = new com.lowagie.text.pdf.PdfPTable(
				KOLONA + 4);

		// set column widths
		float[] headerwidths = new float[KOLONA + 4];
		headerwidths[0] = 2;
		headerwidths[1] = 2;
		headerwidths[2] = 3;
		headerwidths[3] = 14;
		float colw = (100 - headerwidths[0] - headerwidths[1] - headerwidths[2] - headerwidths[3])
				/ KOLONA;
		for (int i = 0; i < KOLONA; i++) {
			headerwidths[i + 4] = colw;
		}
		datatable.setWidthPercentage(100);
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(
				com.lowagie.text.Table.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(
				com.lowagie.text.Table.ALIGN_MIDDLE);

		return datatable;
	}

	/**
	 * Adds the page header: company name, report title with month, year and unit, and the current
	 * date. Below that come rotated column titles for the four fixed columns and the KOLONA hour
	 * columns. nazorgj must already be set and s_sati filled by NapuniSate.
	 */
	private void PageHead() {
		try {
			brstr++;
			// @formatter:off
			com.lowagie.text.pdf.BaseFont wtimesb = com.lowagie.text.pdf.BaseFont
					.createFont(this.fontpathb, BaseFont.CP1250, true);
			BaseFont warialb = BaseFont.createFont(this.resourcePath + "fonts/arialbd.ttf", BaseFont.CP1250, true);
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font arial6b = new Font(warialb, 6, Font.BOLD);

			com.lowagie.text.pdf.PdfPTable tablenaslov = getPTable();
			com.lowagie.text.pdf.PdfPCell cell = null;

			// Splits KOLONA + 3 columns roughly 4 : 11 : 8 among the three title cells. With
			// KOLONA = 26, k1 = (int)(116 / 23) = 5, k3 = (int)(232 / 23) = 10, and k2 = 29 - 15 =
			// 14.
			int k1 = (int) (((3 + KOLONA) * 4.0f) / 23);
			int k3 = (int) (((3 + KOLONA) * 8.0f) / 23);
			int k2 = 3 + KOLONA - (k1 + k3);

			cell = new PdfPCell(new Phrase(w_nazpart1 + " " + w_nazpart2,
					times8b));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setColspan(k1);
			cell.setBorderWidth(0f);
			cell.setBorder(0);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("RADNA LISTA ZA  " + w_mjeobr
					+ "  MJESEC  " + w_godobr + "  GODINE\n"
					+ "OBRAČUNSKA JEDINICA: " + nazorgj, times12b));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
			cell.setColspan(k2);
			cell.setBorderWidth(0f);
			cell.setBorder(0);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("Datum: "
					+ Fun.FormatDate(new java.util.Date(), stdateFormat),
					times8));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setColspan(k3);
			cell.setBorderWidth(0f);
			cell.setBorder(0);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(new Phrase("", arial6b));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setBorderWidth(0f);
			cell.setBorder(0);
			cell.setColspan(KOLONA + 3);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("REDNI BROJ", 6));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
			cell.setVerticalAlignment(com.lowagie.text.Table.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("ŠIFRA\nRADNIKA", 6));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
			cell.setVerticalAlignment(com.lowagie.text.Table.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new PdfPCell(GetRotatedText("MJESTO\nZADUŽENJA", 6));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
			cell.setVerticalAlignment(com.lowagie.text.Table.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			cell = new com.lowagie.text.pdf.PdfPCell(new Phrase(
					"  PREZIME I IME", arial6b));
			cell
					.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_LEFT);
			cell.setVerticalAlignment(com.lowagie.text.Table.ALIGN_BOTTOM);
			tablenaslov.addCell(cell);

			// Column titles come from s_sati, so names split by SrediNazsat appear as two lines.
			for (int i = 0; i < KOLONA; i++) {
				cell = new PdfPCell(GetRotatedText(s_sati[i], 6));
				cell
						.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_CENTER);
				cell.setVerticalAlignment(com.lowagie.text.Table.ALIGN_BOTTOM);
				tablenaslov.addCell(cell);
			}

			document.add(tablenaslov);
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws text into a PdfTemplate and returns it as an image turned by 90 degrees, for vertical
	 * column titles. Each "\n" starts a new line.
	 */
	private Image GetRotatedText(String text, int size)
			throws DocumentException, IOException {
		PdfTemplate template = writer.getDirectContent().createTemplate(120,
				30);
		BaseFont bf = BaseFont.createFont(this.resourcePath + "fonts/arialbd.ttf",
				BaseFont.CP1250, BaseFont.EMBEDDED);
		float width = 0;
		// The first pass only measures the widest line and counts lines, to size the template
		// afterwards.
		StringTokenizer tk = new StringTokenizer(text, "\n");
		int chunks = 0;
		while (tk.hasMoreTokens()) {
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(),
					size));
			chunks++;
		}
		// Lines are drawn top down from y = size * lines. Example: "ŠIFRA\nRADNIKA" at size 6 has
		// two lines, drawn at y = 12 and y = 6.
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
		// Shrinks the initial 120 × 30 template to the text. For the two-line example the height
		// is (2 + 1) * 6 + 4 = 22.
		template.setWidth(width + 8);
		template.setHeight((chunks + 1) * size + 4);
		Image img = Image.getInstance(template);
		img.setRotationDegrees(90);
		return img;
	}



	/**
	 * Appends the grand totals row: a label over the four fixed columns, then w_sati per column
	 * with values below 0.01 left blank.
	 */
	private void UkupnoOJ(Table tablenaslov) {
		try {
			// @formatter:off
			int i = 0;
			com.lowagie.text.pdf.BaseFont wtimesb = com.lowagie.text.pdf.BaseFont
					.createFont(this.fontpathb, BaseFont.CP1250, true);
			com.lowagie.text.Font times10b = new com.lowagie.text.Font(wtimesb,
					8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###0.0");
			com.lowagie.text.Cell cell = null;


			cell = new com.lowagie.text.Cell(new Phrase("UKUPNO :", times10b));
			cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			for (i = 0; i < KOLONA; i++) {
				if (Math.abs(w_sati[1][i]) < 0.01)
					cell = new com.lowagie.text.Cell(new Phrase("", times10b));
				else
					cell = new com.lowagie.text.Cell(new Phrase(fiznos
							.format(w_sati[1][i]), times10b));
				cell.setHorizontalAlignment(com.lowagie.text.Table.ALIGN_RIGHT);
				cell.setLeading(12);
				tablenaslov.addCell(cell);

			}
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the partner code of the company into w_sifpart, which CitajPartnera needs; a missing
	 * company ends the report with BMException.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			// @formatter:off
			String sql = "select sifpart "
					+ "  from tpoduzec_od "
					+ " where"
					+ "        poduzece = ?";
			PreparedStatement stmt_read;
			ResultSet rs;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			if (!rs.next())
				throw new BMException("Poduzeće (" + w_poduzece
						+ ") nije prijavljeno!");

			w_sifpart = Fun.myGetLong(rs, "sifpart");

			rs.close();
			stmt_read.close();
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Reads the company's partner name, address, place and tax number for the header. Must run
	 * after CitajPoduzece, whose w_sifpart it queries by.
	 */
	private void CitajPartnera() throws BMException {
		try {
			// @formatter:off
			String sql = "select t1.nazpart1 ,"
					+ "        t1.nazpart2 ,"
					+ "        t1.pdvbroj  ,"
					+ "        t1.ulpart   ,"
					+ "        t1.sifmje   ,"
					+ "        t2.nazmje   "
					+ "    from tpartner t1 left join tmjesto t2 on"
					+ "                 t2.sifmje = t1.sifmje"
					+ "       where"
					+ "        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			PreparedStatement stmt_read;
			ResultSet rs;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (!rs.next())
				throw new BMException("Partner (" + w_sifpart
						+ ") ne postoji?!");

			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			w_sifmje = Fun.myGetInt(rs, "sifmje");
			w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
			// w_matbroj is derived from the tax number text with Fun.Str2Long.
			w_matbroj = Fun.Str2Long(w_pdvbroj);

			rs.close();
			stmt_read.close();
			// @formatter:on
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Reads the month and year of the processing run, used in the page title; an unknown run
	 * number throws BMException.
	 */
	private void CitajParametre() throws BMException {

		try {
			// @formatter:off
			String sql = "select mjeobr  ,"
					+ "        godobr  "
					+ "    from tparmobr "
					+ " where"
					+ "        poduzece = ?"
					+ "   and brobrad  = ?";
			PreparedStatement stmt_read;
			ResultSet rs;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			rs = stmt_read.executeQuery();
			// Closes the statement before throwing, since the catch below only wraps the
			// exception.
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException("Obrada broj " + w_brobrad
						+ " ne postoji!");
			}

			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");

			rs.close();
			stmt_read.close();
			// @formatter:on
		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Assigns a PDF column to each hour kind that has non-zero hours in the run, optionally
	 * limited to a unit range. satnica == 1 kinds fill from the left, the others from the right.
	 * Two total columns are reserved, and kinds that no longer fit share an "OSTALO" column. Also
	 * fills rad_sat for the text output.
	 */
	private void NapuniSate() throws BMException {

		try {


			int sifvrsat = 0;
			String nazsat = "";
			double brsat = 0;
			int satnica=0;
			String sKey="";

			int sifvrsatidx = 0;
			int nidx = 0;
			int sif = 0;
			int i;
			String sql;
			PreparedStatement stmt_read;
			ResultSet rs;

			Object oS=null;
			// @formatter:off
			sql = "select t4.siforgj, "
					+ "        t1.sifvrsat,"
					+ "        t1.brsat, "
					+ "        t5.nazsat,"
					+ "        t5.satnica  from tradsat t1 left join tradniko t2 on "
					+ "  \t   t2.poduzece=t1.poduzece and "
					+ "  \t   t2.sifrad=t1.sifrad  "
					+ "  left join torgjed t3 on "
					+ "  \t   t3.poduzece=t2.poduzece and "
					+ "  \t   t3.nivoorg=50 and    "
					+ "  \t   t3.siforgj=t2.mjezad  "
					+ "  left join torgjed t4 on"
					+ "  \t   t4.poduzece=t1.poduzece and  "
					+ "  \t   t4.nivoorg=40 and    "
					+ "  \t   t4.siforgj=t3.vlasnik "
					+ "  left join tvrsat t5 on "
					+ "       t5.poduzece=t1.poduzece and "
					+ "       t5.sifvrsat=t1.sifvrsat "
					+ " where "
					+ "  \t  t1.poduzece = ?"
					+ " and t1.brobrad  = ?";
			// @formatter:on
			if (i_siforgj != 0 || i_siforgjdo != 0) {
				// The range is applied when either bound is non-zero, so a lower bound alone with
				// an upper bound of 0 matches no unit above 0.
				sql = sql + " and t4.siforgj >= " + i_siforgj
					+ " and t4.siforgj <= " + i_siforgjdo;
			}
			// Ordering by kind code makes kinds take columns in ascending code order.
			sql = sql + " order by " + "t1.sifvrsat, t5.satnica ";

			// Clears both hour arrays, so per-worker and total sums start from zero in each run.
			for (i = 0; i < KOLONA; i++) {
				wr_sati[0][i] = 0;
				wr_sati[1][i] = 0;
				w_sati[0][i] = 0;
				w_sati[1][i] = 0;
				b_sati[i] = false; // nije sortiran
				s_sati[i] = "";
			}

			i_ostalo1 = -1;
			i_ostalo2 = -1;
			s_ostalo1 = "";
			s_ostalo2 = "";
			// Columns 0..i_ulidx and i_neulidx..KOLONA - 2 hold kinds; i_ulidx + 1 and KOLONA - 1
			// are the two totals.
			i_ulidx = -1;
			i_neulidx = KOLONA - 1;


			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			rs = stmt_read.executeQuery();
			while (rs.next()) {

				sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				brsat = Fun.myGetDouble(rs, "brsat");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				satnica = Fun.myGetInt(rs, "satnica");
				// rad_sat keeps the first name seen for each key; rows with zero hours add
				// nothing.
				if (Math.abs(brsat) > 0.01) {

					sKey = RFormat.FormatInteger(new Integer(satnica), "0")
							+ RFormat.FormatInteger(new Integer(sifvrsat), "0000");

					Object satvrsat = rad_sat.get(sKey);
					if(satvrsat==null){
						rad_sat.put(sKey, new String(nazsat));
					}
				}

				Object vrsath = (Object) vrmap.get(sifvrsat + "");

				// A kind is placed only once, at its first row with non-zero hours.
				if (Math.abs(brsat) > 0.01 && vrsath==null) {
					if (satnica == 1) {

						// Requires at least two free columns between the sides: one for the new
						// kind and one kept for the subtotal. Example: with i_ulidx = 10 and
						// i_neulidx = 12 no kind can be added, and later kinds share column 10 or
						// 12.
						if (i_neulidx - i_ulidx > 2) {
							i_ulidx++;
							vrmap.put(sifvrsat + "", new Integer(i_ulidx));
							wr_sati[0][i_ulidx] = sifvrsat;
							s_sati[i_ulidx] = SrediNazsat(nazsat);
						} else {
							vrmap.put(sifvrsat + "", new Integer(i_ulidx));

							if (i_ostalo1 == -1)
								i_ostalo1 = i_ulidx;
						}

					} else { // ne uložne
						if (i_neulidx - i_ulidx > 2) {
							i_neulidx--;
							vrmap.put(sifvrsat + "", new Integer(i_neulidx));
							wr_sati[0][i_neulidx] = sifvrsat;

							s_sati[i_neulidx] = SrediNazsat(nazsat);
						} else {
							vrmap.put(sifvrsat + "", new Integer(i_neulidx));
							if (i_ostalo2 == -1)
								i_ostalo2 = i_neulidx;
						}
					}
				}
			}

			rs.close();
			stmt_read.close();

			// sorting
			s_sati[i_ulidx + 1] = "U K U P N O";
			s_sati[KOLONA - 1] = "UKUPNO";

			Set keyset = vrmap.keySet();
			Iterator oKi = keyset.iterator();
			Object key = null;
			try {
				key = oKi.next();
			} catch (Exception e1) {
				key = null;
			}

			// Walks vrmap until next() throws at the end of the key set; an empty map never enters
			// the loop.
			while (key != null) {

				sKey = key.toString().trim();
				sifvrsat = Fun.Str2Int(sKey);
				oS = vrmap.get(sKey);
				if(oS==null){
					// shouldn't be but ...
				}else{
					sifvrsatidx = Fun.Str2Int(oS.toString());
					// Collects the codes of all kinds sharing the left overflow column for its
					// "OSTALO" label; the order follows HashMap iteration.
					if (sifvrsatidx == i_ulidx) {
						if (i_ostalo1 == -1) {
							// radi koda
						} else {
							if (s_ostalo1.compareTo("") == 0)
								s_ostalo1 += sifvrsat;
							else
								s_ostalo1 += ", " + sifvrsat;
						}
					} else if (sifvrsatidx >= i_neulidx) {

						if (sifvrsatidx == i_neulidx) {
							if (i_ostalo2 == -1) {
								// radi koda
							} else {
								if (s_ostalo2.compareTo("") == 0)
									s_ostalo2 += sifvrsat;
								else
									s_ostalo2 += ", " + sifvrsat;
							}
						}

						// zamjena mjesta u zadnjim nesivim vrstama sati
						nidx = KOLONA - 2 - sifvrsatidx + i_neulidx;
						// Right-side kinds were placed from right to left, so mirroring index i to
						// KOLONA - 2 - i + i_neulidx restores ascending order. The shared overflow
						// column moves to KOLONA - 2. b_sati makes each pair swap once, even when
						// several kinds share an index.
						if (!b_sati[sifvrsatidx]) {
							nazsat = s_sati[sifvrsatidx];
							s_sati[sifvrsatidx] = s_sati[nidx];
							s_sati[nidx] = nazsat;
							sif = (int) wr_sati[0][sifvrsatidx];
							wr_sati[0][sifvrsatidx] = wr_sati[0][nidx];
							wr_sati[0][nidx] = sif;
							b_sati[sifvrsatidx] = true; // sortiran
							b_sati[nidx] = true; // sortiran
						}
						// put on a key already in the map is not a structural change, so the
						// running iterator stays valid.
						vrmap.put(sifvrsat + "", new Integer(nidx));
					}
				}

				try {
					key = oKi.next();
				} catch (Exception e) {
					key = null;
				}
			}

			// The label is set after the loop because only then does s_ostalo1 list all sharing
			// codes.
			if (i_ostalo1 != -1) {
				s_sati[i_ulidx] = SrediNazsat("OSTALO (" + s_ostalo1 + ")");
			}

			if (i_ostalo2 != -1) {
				// After mirroring, the right-side overflow column is KOLONA - 2.
				s_sati[KOLONA - 2] = SrediNazsat("OSTALO (" + s_ostalo2 + ")");
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Splits names longer than 12 characters into two lines at a space. The space is sought first
	 * in the middle third, then in the middle half, and only the first space found is replaced.
	 * Example: "OSTALO (101, 102)" has length 17; substring(5, 11) holds a space at offset 1, so
	 * sp = 6 and the result is "OSTALO\n(101, 102)".
	 */
	private String SrediNazsat(String text) {
		String res = text;
		int tl = text.length();
		int sp = 0;
		if (tl > 12) {

			if (text.substring(tl / 3, 2 * tl / 3).indexOf(' ') >= 0) {
				sp = tl / 3 + text.substring(tl / 3, 2 * tl / 3).indexOf(' ');
			} else if (text.substring(tl / 4, 3 * tl / 4).indexOf(' ') >= 0) {
				sp = tl / 4 + text.substring(tl / 4, 3 * tl / 4).indexOf(' ');
			}
			// sp stays 0 when no space is found, leaving the text unchanged; a found space is
			// never at index 0, because the search starts at tl / 4 ≥ 3.
			if (sp > 0) {
				res = text.substring(0, sp) + "\n" + text.substring(sp + 1);
			}
		}

		return res;
	}

	/**
	 * Entry point: the whole report runs inside the constructor.
	 */
	public static void main(String[] args) {
		// launch program
		try {
			Od20p22_1 m = new Od20p22_1(args);
			try {
				m.wait(1);
			} catch (Exception e) {
			}

		} catch (BMException e1) {
			e1.printStackTrace();
			// BMException messages, such as missing data or an unknown run, are shown in an error
			// dialog.
			Fun.ErrDialog(null, e1.getLocalizedMessage());
		}
	}
}

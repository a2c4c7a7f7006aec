/*
 * Builds a landscape A4 PDF, and on request a semicolon-separated text file, that totals personnel
 * costs per owning unit (vlasnik) over a range of payroll runs. main reads settings through
 * IniXml, creates the PDF and calls Report0. Report0 walks the per-worker sums ordered by owner
 * and runs three more queries for each worker, for tax, allowances and contributions. Per-owner
 * sums live in the s_ fields: ispis_kraja_oj prints them when the owner changes, adds them into
 * the t_ fields and zeroes them, and ispis_ukupno prints the t_ fields as a final line. The
 * connection, writer and document are fields shared by every method, so Report0 must connect
 * before any helper that queries runs.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p42_1
{
	/**
	 * Static, so the one document and writer are shared by every instance; PageHead,
	 * ispis_kraja_oj and ispis_ukupno add to this document, and fitsPage measures the current page
	 * through writer.
	 */
	static Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;

	String databaseDirectory = ""; // database directory
	String sNameOfPdf = ""; // name of pdf file
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Logo settings are read as strings. logoX, logoY, logoposX and logoposY are parsed in Report0
	 * with fallbacks, and logoOfset is parsed in main without one.
	 */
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
	/**
	 * Vertical offset given to every title table built by getTableNaslov; it is parsed once from
	 * logoOfset.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in main after the document is closed; every query method uses
	 * it.
	 */
	java.sql.Connection con;
	/**
	 * Used as the prefix of the generated PDF file name.
	 */
	String naziv_liste = "Rek. place po OJ III";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	int brojac_rad = 0;
	/**
	 * Path of the optional text export, taken from args[13]. boutfile turns true when it is
	 * non-empty, which both enables the export and suppresses the Fun.run call in main.
	 */
	String w_outFile = "";
	boolean boutfile = false;

	/**
	 * Per-worker contribution amounts; the trailing number is the ide value whose iznosdop sum
	 * fills the field in the tobrplac query. They are fields rather than locals and are
	 * overwritten for each worker.
	 */
	double w_miroiz = 0.00; // 1
	double w_miroizb = 0.00; // 11

	double w_mirona = 0.00; // 2
	double w_zdraviz = 0.00; // 3
	double w_zdravna = 0.00; // 4
	double w_zapoiz = 0.00; // 5
	double w_zapona = 0.00; // 6
	double w_miro2 = 0.00; // 7
	double w_miro2b = 0.00; // 12

	double w_zdprof = 0.00; // 8
	double w_zdino = 0.00; // 9
	double w_invalidi = 0.00; // 10

	/**
	 * Running sums for the current owner, filled in Report0 per worker and printed, rolled into
	 * the t_ fields and zeroed by ispis_kraja_oj at each owner change.
	 */
	double s_netizn = 0.00;
	double s_brutizn = 0.00;
	double s_netobez = 0.00;
	double s_neto1 = 0.00;
	double s_naknada1 = 0.00;
	double s_naknada2 = 0.00;
	double s_naknada3 = 0.00;
	double s_naknada4 = 0.00;
	double s_naknada5 = 0.00;
	double s_naknada6 = 0.00;
	double s_naknadaost = 0.00;

	/**
	 * s_ukupno and s_sveukupno are derived in ispis_kraja_oj from the other sums rather than added
	 * per worker.
	 */
	double s_ukupno = 0.00;
	double s_sveukupno = 0.00;
	double s_iznosdopn = 0.00;
	double s_iznosdopiz = 0.00;
	double s_iznosdopna = 0.00;
	double s_porez = 0.00;
	double s_prirez = 0.00;
	double s_miroiz = 0.00;
	double s_miroizb = 0.00;

	double s_mirona = 0.00;
	double s_zdraviz = 0.00;
	double s_zdravna = 0.00;
	double s_zapoiz = 0.00;
	double s_zapona = 0.00;
	double s_miro2 = 0.00;
	double s_miro2b = 0.00;

	double s_zdprof = 0.00;
	double s_zdino = 0.00;
	double s_invalidi = 0.00;
	
	/**
	 * Grand totals across all owners, built only from s_ values when ispis_kraja_oj closes a
	 * group, and printed by ispis_ukupno.
	 */
	double t_netizn = 0.00;
	double t_brutizn = 0.00;
	double t_neto1 = 0.00;
	double t_naknada1 = 0.00;
	double t_naknada2 = 0.00;
	double t_naknada3 = 0.00;
	double t_naknada4 = 0.00;
	double t_naknada5 = 0.00;
	double t_naknada6 = 0.00;
	double t_naknadaost = 0.00;

	double t_ukupno = 0.00;
	double t_sveukupno = 0.00;
	double t_iznosdopn = 0.00;
	double t_miroiz = 0.00;
	double t_miroizb = 0.00;
	double t_mirona = 0.00;
	double t_zdraviz = 0.00;
	double t_zdravna = 0.00;
	double t_zapoiz = 0.00;
	double t_zapona = 0.00;
	double t_miro2 = 0.00;
	double t_miro2b = 0.00;

	double t_zdprof = 0.00;
	double t_zdino = 0.00;
	double t_invalidi = 0.00;
	double t_porez = 0.00;
	double t_prirez = 0.00;
	double t_iznosdopiz = 0.00;
	double t_iznosdopna = 0.00;
	double t_netobez = 0.00;

	/**
	 * Inclusive ranges for payroll run (brobrad) and owner (vlasnik), taken from args[8] to
	 * args[11] and bound as strings in the queries.
	 */
	String wbrobradod = "0";
	String wbrobraddo = "0";
	String wsifojod = "0";
	String wsifojdo = "0";
	double w_minuli = 0;
	double w_stimul = 0;
	/**
	 * Worker currently processed; izracun_netobez reads this field instead of taking a parameter,
	 * so it must be set before that call.
	 */
	int w_sifrad = 0;

	/**
	 * Open only when boutfile is true; Report0 creates and closes it.
	 */
	DataOutputStream outstream;
	/**
	 * Platform line separator, so export rows end in CR LF only on Windows, whatever the field
	 * name says.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * Expects at least 14 arguments: indices 0 to 6 are read here, 8 to 11 and 13 in Report0, and
	 * 7 and 12 are never read. Steps run in order: load settings, choose the file, open the
	 * document, fill it, close the document, then the connection, then hand the file to Fun.run.
	 */
	public void main(String args[])
	{

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// lokalizacija ini datoteke

		try
		{
			// Must run first, since the IniXml.opcije lookups below read what it loads; a failure
			// is only printed and execution continues.
			IniXml.IniXml();
		}

		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // path
																			// of
																			// database
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // path of pdf
																	// reports
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // jdbc driver
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // url for database
		dbUser = IniXml.opcije.get("dbUser", "N/A"); // database user name
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // database
																// password

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		java.io.File pdffile3 = new java.io.File(pdfDirectory);
		java.io.File pdffile1 = new java.io.File(naziv_liste);

		try
		{
			// createTempFile inserts a generated unique part between the prefix and .pdf, so each
			// run writes a new file in pdfDirectory rather than overwriting an earlier report. If
			// it fails, sNameOfPdf keeps pdfDirectory joined directly to the title and .pdf, so
			// that path is right only when pdfDirectory ends with a separator.
			pdffile1 = java.io.File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		logoFile = IniXml.opcije.get("logoFile", "N/A"); // file name of logo
		logoX = IniXml.opcije.get("logoX", "N/A"); // logo x size
		logoY = IniXml.opcije.get("logoY", "N/A"); // logo y size
		logoposX = IniXml.opcije.get("logoposX", "N/A"); // logo x position
		logoposY = IniXml.opcije.get("logoposY", "N/A"); // logo y position
		logoposXr = IniXml.opcije.get("logoposXr", "N/A"); // logo x position
		logoposYr = IniXml.opcije.get("logoposYr", "N/A"); // logo y position
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); // logo shift
															// (headers)
		fontpath = IniXml.opcije.get("fontpath", "N/A"); // font path
		fontpathb = IniXml.opcije.get("fontpathb", "N/A"); // font path (bold)
		// There is no try here: a missing or non-numeric logoOfset throws NumberFormatException
		// out of main before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Landscape A4 with 26 point left and right margins and 25 point top and bottom
			// margins; the landscape width is what gives room for the 15-column rows.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events are registered before open so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. place po OJ");

			// The document must be open before Report0 draws the logo on the direct content or
			// adds tables.
			document.open();
			Report0(args);

			// Close document
			document.close();
			// Close db connection
			try
			{
				// Closed after the document. If Report0 never connected, con is null, and the
				// exception is only printed.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			// The PDF path is passed on only when no export file was requested.
			if (boutfile == false)
			{
				String[] ppp = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}

		}
		catch (Exception e)
		{
			// Exceptions from creating, opening or closing the document land here, which skips the
			// connection close and the Fun.run step.
			e.printStackTrace();
		}
	}

	// >>> REPORT 0
	private void Report0(String args[])
	{

		// Drives the whole report. It connects, draws the logo, writes the export header and the
		// page header, then makes one pass over the grouped query with a control break on vlasnik.
		// Any exception ends the report early and is only printed, leaving whatever was already
		// added in the document.
		try
		{
			// assign parameters

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// Indices 8 to 11 and 13 are read only here; a shorter args array throws
			// ArrayIndexOutOfBoundsException into the catch below before any content is added.
			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifojod = args[10];
			wsifojdo = args[11];
			w_outFile = args[13];
			// Any non-empty path turns on the export; an empty string keeps output to the PDF
			// alone.
			if (w_outFile.compareTo("") != 0)
				boutfile = true;

			// >>> Declare variables
			String strsql = "";
			String strsql2 = "";
			try
			{
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings. A connection failure is
				// printed and leaves con null, so the first prepareStatement below fails and ends
				// the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			// Declare font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour = new Font(wtimes, 8, Font.NORMAL);

			// Logo na vrhu

			PdfContentByte cb = writer.getDirectContent();
			// Defaults: a 100 by 50 point box with its lower-left corner at (400, 790).
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;

			try
			{
				// All four parses share one try, so a failure keeps the defaults from that value
				// onward. For example, if logoX parses and logoY is N/A, a takes the setting while
				// b, x and y stay 50, 400 and 790.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside the a by b box; for example, a 400 by 100
			// image in the default box becomes 100 by 25.
			jpeg.scaleToFit(a, b);
			// The matrix (width, 0, 0, height, x, y) draws the scaled image at absolute position
			// (x, y) on the current page. This runs once, so the logo appears on the first page
			// only.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// >>> Beginning of document body
			strsql = "select t1.sifrad ," + "        t2.mjezad , " + "         t3.vlasnik ,"
			        + "        sum(t1.netizn) as netizn , " + "       sum(t1.brutizn) as brutizn"
			        + "    from tradsat t1 left join  tradniko  t2 on" + "                                       t1.poduzece  = t2.poduzece and"
			        + "                                       t1.sifrad   = t2.sifrad"
			        + "                         left join torgjed t3 on" + "                                        t1.poduzece  = t3.poduzece and "
			        + "                                        t2.mjezad    = t3.siforgj" + "         where t1.poduzece  = ?"
			        + "      and t1.brobrad  between ?" + "      and ?" + "      and t3.nivoorg = 50 "
			        + "      and t3.vlasnik between ? and ?" + " group by t1.sifrad,t2.mjezad,t3.vlasnik"
			        + " order by t3.vlasnik,t1.sifrad";

			// The query sums netizn and brutizn per worker, workplace unit and owner, keeping only
			// units at nivoorg 50 whose owner is in range. The where conditions on t3 drop rows
			// whose left joins found nothing. Ordering by vlasnik keeps each owner's rows
			// contiguous, which the control break below depends on.
			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			stmt1.setString(4, wsifojod);
			stmt1.setString(5, wsifojdo);

			ResultSet rs = stmt1.executeQuery();
			ResultSet rs1 = null;
			ResultSet rs2 = null;
			ResultSet rs3 = null;

			double w_netizn = 0.00;
			double w_brutizn = 0.00;
			int w_vlasnik = 0;

			double w_porez = 0.00;
			double w_prirez = 0.00;
			double w_sporeizno = 0.00;
			double w_neto1 = 0.00;

			double w_naknada1 = 0.00;
			double w_naknada2 = 0.00;
			double w_naknada3 = 0.00;
			double w_naknada4 = 0.00;
			double w_naknada5 = 0.00;
			double w_naknada6 = 0.00;
			double w_naknadaost = 0.00;

			double w_iznosdopn = 0.00;

			// The export header has the same 15 columns, in the same order, as the PDF table and
			// as each row written by ispis_kraja_oj.
			if (boutfile == true)
			{
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));

				String rec = new String("\"Mjesto troška\";\"Bruto plaće\";\"Doprinosi iz\";\"Porez i prirez\";\"Neto plaće\";\"Doprinosi na\";\"Ukupno\";\"Putni trošak\";\"Dnevnice\";\"Loko vožnja\";"
				        + "\"Nagrade ostvarene rez. rada\";\"Božićnica\";\"Bolovanje na teret HZZO\";\"Naknade ostale\";\"Sveukupno\";" + CRLF);

				// Encoded as Windows-1250, like the export rows.
				outstream.write(rec.getBytes("Windows-1250"));

			}
			// Adds the title and column headings to the first page; ispis_kraja_oj and
			// ispis_ukupno call it again after each forced page break.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			// old_vlasnik starts at 0, and prvi_prolaz stops a group line from being printed
			// before the first row.
			int old_vlasnik = 0;
			boolean prvi_prolaz = true;

			while (rs.next())
			{
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_netizn = Fun.myGetDouble(rs, "netizn");
				w_brutizn = Fun.myGetDouble(rs, "brutizn");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				// The break is tested before the current worker is added, so the printed s_ sums
				// belong only to the previous owner. For example, with owners 10, 10, 20: row one
				// sets old_vlasnik to 10, row three prints the line for 10 and switches to 20, and
				// the call after the loop prints 20.
				if (w_vlasnik != old_vlasnik)
				{
					if (prvi_prolaz == true)
					{
						prvi_prolaz = false;
						old_vlasnik = w_vlasnik;
					}
					else
					{
						ispis_kraja_oj(old_vlasnik, args);
						old_vlasnik = w_vlasnik;
					}
				}

				strsql = "select  poreizno , " + " pririzno,   " + "sporeizno," + "  obustave" + " " + " from tneto "
				        + " where poduzece =  ? and brobrad between ? and ? and sifrad = ?";

				// Each worker gets its own statement, closed right after its rows are read.
				PreparedStatement stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifrad);

				rs1 = stmt.executeQuery();

				// Needs w_sifrad already set for this row, since izracun_netobez reads the field.
				double w_neto_bez = izracun_netobez();

				// The query returns one row per period in the range. The values are summed over
				// all rows and stay zero for a worker with no row.
				w_porez = 0.00;
				w_prirez = 0.00;
				w_sporeizno = 0.00;
				while (rs1.next())
				{

					w_porez = w_porez + Fun.myGetDouble(rs1, "poreizno");
					w_prirez = w_prirez + Fun.myGetDouble(rs1, "pririzno");
					w_sporeizno = w_sporeizno + Fun.myGetDouble(rs1, "sporeizno");

				}
				rs1.close();
				stmt.close();

				strsql2 = "select       "
				        + " sum(case when sifnak = 1 then nakizn else 0.00 end) as naknada1 , "
				        + "       sum(case when sifnak = 6 then nakizn else 0.00 end) as naknada2 ,   "
				        + "       sum(case when sifnak = 9 then nakizn else 0.00 end) as naknada3 ,  "
				        + "       sum(case when sifnak = 63 then nakizn else 0.00 end) as naknada4 ,  "
				        + "       sum(case when sifnak = 3 then nakizn else 0.00 end) as naknada5 ,  "
				        + "       sum(case when sifnak = 4 then nakizn else 0.00 end) as naknada6 , "
				        + "       sum(case when sifnak not in (1,6,9,63,3,4) then nakizn else 0.00 end) as naknadaost"
				        + "    from tobrnak " + " where poduzece =  ? and brobrad between ? and ?"
				        + " and sifrad = ?";

				// SUM with CASE and no GROUP BY returns exactly one row even when no tobrnak row
				// matches. Codes 1, 6, 9, 63, 3 and 4 feed naknada1 to naknada6 in that order,
				// which are the columns from Putni trošak to Bolovanje, and every other code goes
				// to naknadaost.
				PreparedStatement stmt2 = con.prepareStatement(strsql2);
				stmt2.setString(1, w_poduzece);
				stmt2.setString(2, wbrobradod);
				stmt2.setString(3, wbrobraddo);
				stmt2.setInt(4, w_sifrad);

				rs3 = stmt2.executeQuery();

				while (rs3.next())
				{

					w_naknada1 = Fun.myGetDouble(rs3, "naknada1");
					w_naknada2 = Fun.myGetDouble(rs3, "naknada2");
					w_naknada3 = Fun.myGetDouble(rs3, "naknada3");
					w_naknada4 = Fun.myGetDouble(rs3, "naknada4");
					w_naknada5 = Fun.myGetDouble(rs3, "naknada5");
					w_naknada6 = Fun.myGetDouble(rs3, "naknada6");
					w_naknadaost = Fun.myGetDouble(rs3, "naknadaost");

				}
				rs3.close();
				stmt2.close();

				// Bruto is reduced by the vrstsat 2 amount, and neto1 below takes the same amount
				// off the net. For example, brutizn 5000 and w_neto_bez 800 give 4200. Netizn
				// 4000, porez 300, prirez 60, sporeizno 0 and the same 800 give neto1 2840.
				w_brutizn = w_brutizn - w_neto_bez;

				// Neto 1
				w_neto1 = w_netizn - w_porez - w_prirez - w_sporeizno - w_neto_bez;

				// Contributions for ide codes 1 to 12, again as one aggregate row. Each code has
				// its own field so the iz and na splits below can be formed.
				strsql = "select       " + " sum(case when ide = 1 then iznosdop else 0.00 end) as miroiz ,  "
				        + "      sum(case when ide = 2 then iznosdop else 0.00 end) as mirona ,   "
				        + "      sum(case when ide = 3 then iznosdop else 0.00 end) as zdraviz ,  "
				        + "      sum(case when ide = 4 then iznosdop else 0.00 end) as zdravna ,  "
				        + "      sum(case when ide = 5 then iznosdop else 0.00 end) as zapoiz , "
				        + "      sum(case when ide = 6 then iznosdop else 0.00 end) as zapona , "
				        + "      sum(case when ide = 7 then iznosdop else 0.00 end) as miro2 , "
				        + "      sum(case when ide = 8 then iznosdop else 0.00 end) as zdprof , "
				        + "      sum(case when ide = 9 then iznosdop else 0.00 end) as zdino  ,"
				        + "      sum(case when ide = 10 then iznosdop else 0.00 end) as invalidi , "
				        + "       sum(case when ide = 11 then iznosdop else 0.00 end) as miroizb ,"
				        + "      sum(case when ide = 12 then iznosdop else 0.00 end) as miro2b   " + " from tobrplac " + " where poduzece =  "
				        + "? and brobrad  between ? and ? and sifrad = ?";

				PreparedStatement stmt3 = con.prepareStatement(strsql);
				stmt3.setString(1, w_poduzece);
				stmt3.setString(2, wbrobradod);
				stmt3.setString(3, wbrobraddo);
				stmt3.setInt(4, w_sifrad);

				rs2 = stmt3.executeQuery();

				while (rs2.next())
				{

					w_miroiz = Fun.myGetDouble(rs2, "miroiz");
					w_mirona = Fun.myGetDouble(rs2, "mirona");
					w_zdraviz = Fun.myGetDouble(rs2, "zdraviz");
					w_zdravna = Fun.myGetDouble(rs2, "zdravna");
					w_zapoiz = Fun.myGetDouble(rs2, "zapoiz");
					w_zapona = Fun.myGetDouble(rs2, "zapona");
					w_miro2 = Fun.myGetDouble(rs2, "miro2");
					w_zdprof = Fun.myGetDouble(rs2, "zdprof");
					w_zdino = Fun.myGetDouble(rs2, "zdino");
					w_invalidi = Fun.myGetDouble(rs2, "invalidi");
					w_miroizb = Fun.myGetDouble(rs2, "miroizb");
					w_miro2b = Fun.myGetDouble(rs2, "miro2b");

				}
				rs2.close();
				stmt3.close();

				// zbroj po OJ

				s_miroiz = s_miroiz + w_miroiz;
				s_miroizb = s_miroizb + w_miroizb;
				s_mirona = s_mirona + w_mirona;
				s_zdraviz = s_zdraviz + w_zdraviz;
				s_zdravna = s_zdravna + w_zdravna;
				s_zapoiz = s_zapoiz + w_zapoiz;
				s_zapona = s_zapona + w_zapona;
				s_miro2 = s_miro2 + w_miro2;
				s_miro2b = s_miro2b + w_miro2b;
				s_zdprof = s_zdprof + w_zdprof;
				s_zdino = s_zdino + w_zdino;
				s_invalidi = s_invalidi + w_invalidi;
				s_brutizn = s_brutizn + w_brutizn;
				s_neto1 = s_neto1 + w_neto1;
				s_naknada1 = s_naknada1 + w_naknada1;
				s_naknada2 = s_naknada2 + w_naknada2;
				s_naknada3 = s_naknada3 + w_naknada3;
				s_naknada4 = s_naknada4 + w_naknada4;
				s_naknada5 = s_naknada5 + w_naknada5;
				s_naknada6 = s_naknada6 + w_naknada6;
				s_naknadaost = s_naknadaost + w_naknadaost;
				s_porez = s_porez + w_porez;
				s_prirez = s_prirez + w_prirez;
				// w_neto_bez is also kept as s_netobez, although bruto and neto1 already exclude
				// it.
				s_netobez = s_netobez + w_neto_bez;

				// s_iznosdopn adds all twelve codes, so it equals s_iznosdopiz plus s_iznosdopna
				// below. Codes 1, 3, 5 and 7 count as iz, and codes 2, 4, 6 and 8 to 12 count as
				// na. Only the iz and na parts are printed.
				s_iznosdopn = (s_iznosdopn + w_miroiz + w_miroizb + w_mirona + w_zdraviz + w_zdravna + w_zapoiz + w_zapona + w_miro2 + w_miro2b
				        + w_zdprof + w_zdino + w_invalidi);

				s_iznosdopiz = s_iznosdopiz + w_miroiz + w_zdraviz + w_miro2 + w_zapoiz;
				s_iznosdopna = s_iznosdopna + w_miroizb + w_mirona + w_zdravna + w_zapona + w_miro2b + w_zdprof + w_zdino + w_invalidi;

			}

			// Closes the last owner's group, which gets no break inside the loop. With no rows at
			// all it still prints one line for owner 0 with zero sums.
			ispis_kraja_oj(old_vlasnik, args);

			// The grand total line comes after the final group so that the t_ fields are complete.
			ispis_ukupno(args);

			// >>> Close recordset and statement

			rs.close();
			stmt1.close();
			// Closed only if opened above; the grand total line is never written to the export.
			if (boutfile == true)
				outstream.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Layout for the header and data rows: 15 columns with relative widths 20 and fourteen times
	 * 8. The name column therefore takes 20/132, about 15 percent, and each amount column about 6
	 * percent of a table set to 105 percent of the usable width.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(15);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		// set columns widths of table
		float[] headerwidths =
		{ 20, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(105); // percent
		// Missing cells are filled automatically, so a row with fewer than 15 cells keeps its
		// grid.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		// Cells default to no border; each added cell sets its own bottom and side borders.
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Same settings as getTable; used for the owner rows and the grand total row.
	 */
	private Table getTable1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(15);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		// set columns widths of table
		float[] headerwidths =
		{ 20, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(105); // percent
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width column for the title lines. setOffset with F_logoOfset sets the vertical
	 * space before the table, which places the title below the first-page logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		// set columns widths of table
		float[] headerwidths =
		{ 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	// ispis zaglavlja
	private void PageHead(String args[])
	{
		// Adds the title, an empty second title line and the 15 column headings. It runs on the
		// first page and after every forced page break, so the headings repeat on each page.
		// Errors are printed, and the page keeps whatever was already added.
		try
		{
			Cell cellz;

			// Declare font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font cour08b = new Font(wtimesb, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimesb, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;
			cellnaslov = new Cell(new Phrase("Troškovi osoblja / zaposlenih", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			cellnaslov = new Cell(new Phrase("", cour10));
			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The offset of -8 replaces the F_logoOfset set by getTableNaslov and pulls the blank
			// line up toward the title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			// The heading row sits 5 points below the title lines.
			zagtable1.setOffset(5);

			cellz = null;

			// Only the first cell gets a left border; each cell's right border closes the grid,
			// and the data rows follow the same pattern.
			cellz = new Cell(new Phrase("Naziv OJ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bruto", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Doprinosi iz", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez \n i prirez", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neto", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Doprinosi na", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Putni \n trošak", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dnevnice", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Loko \n vožnja", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nagrada \n Rez. rada", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Božićnica", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bolovanje \n teret HZZO", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naknade\n ostale", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Sveukupno ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			// Add table to document
			document.add(zagtable1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	String FormatDouble(double val)

	{
		// Export values go through RFormat with 0 and 18 as arguments and are trimmed, then every
		// '.' character is removed. replaceAll takes a regex, hence the escaped dot. The PDF
		// formats the same values with DecimalFormat instead.
		String siz = "";

		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");

		return siz;
	}

	// ispis kraja po vlasniku
	private void ispis_kraja_oj(int old_vlasnik, String[] args)
	{
		// Writes the owner's line to the PDF and, when exporting, to the file, then adds the s_
		// sums into the t_ totals and zeroes them. It must run exactly once per owner group; a
		// second call would print a line of zeros.
		String red = "";
		try
		{
			Cell celz2;

			// Declare font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// Two decimals with grouping in the default locale; for example, 1234567.5 prints as
			// 1,234,567.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);

			celz2 = null;

			// citaj_vlasnika runs here and again for the export text, so there are two lookups for
			// the same owner.
			celz2 = new Cell(new Phrase(old_vlasnik + " " + citaj_vlasnika(old_vlasnik), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			// The export name is written as =" followed by the text and a closing quote, so a
			// spreadsheet reads a text formula rather than a number.
			red = red + "=\"" + old_vlasnik + " " + citaj_vlasnika(old_vlasnik) + "\"";

			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_brutizn), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_brutizn);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_iznosdopiz), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_iznosdopiz);
			red = red + ";";

			// Tax and surtax share one column; for example, 300 and 60 print as 360.00.
			celz2 = new Cell(new Phrase(fiznos.format(s_porez + s_prirez), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_porez + s_prirez);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_neto1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_neto1);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_iznosdopna), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_iznosdopna);
			red = red + ";";

			// Ukupno adds only the na contributions to bruto; the iz part is shown but not added.
			// For example, 4200 and 700 give 4900.
			s_ukupno = s_brutizn + s_iznosdopna;

			celz2 = new Cell(new Phrase(fiznos.format(s_ukupno), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_ukupno);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada1);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada2), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada2);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada3), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada3);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada4), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada4);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada5), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada5);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknada6), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknada6);
			red = red + ";";

			celz2 = new Cell(new Phrase(fiznos.format(s_naknadaost), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_naknadaost);
			red = red + ";";

			// Sveukupno adds all seven allowance columns to the parts of Ukupno; for example, 4900
			// plus allowances of 150 and 50 gives 5100.
			s_sveukupno = s_brutizn + s_iznosdopna + s_naknada1 + s_naknada2 + s_naknada3 + s_naknada4 + s_naknada5 + s_naknada6 + s_naknadaost;

			celz2 = new Cell(new Phrase(fiznos.format(s_sveukupno), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			red = red + FormatDouble(s_sveukupno);
			// The final field is followed by the line separator instead of a semicolon.
			red = red + CRLF;

			if (boutfile)
				outstream.write(red.getBytes("Windows-1250"));

			// Add table to document
			if (!writer.fitsPage(zagtable2, 15))
			{
				// fitsPage checks the row against the space left on the page with a 15 point
				// margin. If it does not fit, the new page gets the headings first, so a row never
				// lands on a page without them.
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);

			// Adds the group into the grand totals; t_ukupno and t_sveukupno take the values just
			// computed for this group.
			t_miroiz = t_miroiz + s_miroiz;
			t_miroizb = t_miroizb + s_miroizb;
			t_mirona = t_mirona + s_mirona;
			t_zdraviz = t_zdraviz + s_zdraviz;
			t_zdravna = t_zdravna + s_zdravna;
			t_brutizn = t_brutizn + s_brutizn;
			t_zapoiz = t_zapoiz + s_zapoiz;
			t_zapona = t_zapona + s_zapona;
			t_miro2 = t_miro2 + s_miro2;
			t_miro2b = t_miro2b + s_miro2b;

			t_zdprof = t_zdprof + s_zdprof;
			t_zdino = t_zdino + s_zdino;
			t_invalidi = t_invalidi + s_invalidi;
			t_neto1 = t_neto1 + s_neto1;
			t_naknada1 = t_naknada1 + s_naknada1;
			t_naknada2 = t_naknada2 + s_naknada2;
			t_naknada3 = t_naknada3 + s_naknada3;
			t_naknada4 = t_naknada4 + s_naknada4;
			t_naknada5 = t_naknada5 + s_naknada5;
			t_naknada6 = t_naknada6 + s_naknada6;
			t_naknadaost = t_naknadaost + s_naknadaost;

			t_porez = t_porez + s_porez;
			t_prirez = t_prirez + s_prirez;
			t_netobez = t_netobez + s_netobez;
			t_ukupno = t_ukupno + s_ukupno;
			t_iznosdopiz = t_iznosdopiz + s_iznosdopiz;
			t_iznosdopna = t_iznosdopna + s_iznosdopna;
			t_sveukupno = t_sveukupno + s_sveukupno;

			// Zeroing must follow the roll-up and come before the next worker is added in Report0,
			// which is why Report0 calls this method before adding the new owner's first worker.
			// s_sveukupno is not zeroed because it is recomputed before each use.
			s_miroiz = 0.00;
			s_miroizb = 0.00;
			s_mirona = 0.00;
			s_zdraviz = 0.00;
			s_zdravna = 0.00;
			s_zapoiz = 0.00;
			s_zapona = 0.00;
			s_miro2 = 0.00;
			s_miro2b = 0.00;
			s_zdprof = 0.00;
			s_zdino = 0.00;
			s_invalidi = 0.00;
			s_brutizn = 0.00;
			s_neto1 = 0.00;
			s_naknada1 = 0.00;
			s_naknada2 = 0.00;
			s_naknada3 = 0.00;
			s_naknada4 = 0.00;
			s_naknada5 = 0.00;
			s_naknada6 = 0.00;
			s_naknadaost = 0.00;
			s_porez = 0.00;
			s_prirez = 0.00;
			s_iznosdopn = 0.00;
			s_iznosdopiz = 0.00;
			s_iznosdopna = 0.00;
			s_netizn = 0.00;
			s_ukupno = 0.00;
			s_netobez = 0.00;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// ispis kraja
	private void ispis_ukupno(String[] args)
	{
		// Prints the t_ grand totals as one PDF row in the same 15 columns; nothing goes to the
		// export file. It only reads the totals, so it must run after the final ispis_kraja_oj.
		try
		{

			Cell celz2;

			// Declare font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(0);

			celz2 = null;

			celz2 = new Cell(new Phrase("SVEUKUPNO : ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brutizn), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_iznosdopiz), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_porez + t_prirez), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_neto1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_iznosdopna), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			// t_ukupno is the sum of the groups' ukupno values, which equals t_brutizn plus
			// t_iznosdopna.
			celz2 = new Cell(new Phrase(fiznos.format(t_ukupno), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada1), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada2), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada3), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada4), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada5), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknada6), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_naknadaost), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_sveukupno), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
			zagtable2.addCell(celz2);

			// Add table to document
			if (!writer.fitsPage(zagtable2, 15))
			{
				// Same page-break rule as an owner row, so the total line also gets headings on a
				// new page.
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private double izracun_netobez()
	{
		// Sums brutizn over the worker's tradsat rows in the run range whose hours type has
		// vrstsat 2. It keeps 0 when the query fails, since the exception is only printed.
		double rezultat = 0.00;

		try
		{
			// The t2.vrstsat condition in the where clause drops tradsat rows that have no
			// matching tvrsat row.
			String sql = "select  sum(t1.brutizn) as iznos  from tradsat t1 left join tvrsat  t2 on"
			        + "               t1.poduzece  = t2.poduzece and" + "               t1.sifvrsat  = t2.sifvrsat "
			        + " where t1.poduzece =  ? and t1.brobrad between ? and ?"
			        + " and t1.sifrad = ? and t2.vrstsat= 2";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobradod);
			stmt.setString(3, wbrobraddo);
			stmt.setInt(4, w_sifrad);

			ResultSet rs = stmt.executeQuery();

			if (rs.next())

				rezultat = Fun.myGetDouble(rs, "iznos");
			rs.close();
			stmt.close();

		}

		catch (Exception sqle)
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return rezultat;
	}

	private String citaj_vlasnika(int w_vlasnik)
	{

		// Looks up the name of the unit at nivoorg 40 whose siforgj equals the owner code. It
		// returns an empty string when no row matches or the query fails, so the line still prints
		// with just the code.
		String w_nazorgj = "";
		try
		{

			String sql = "select nazorgj " + " from torgjed " + " where poduzece = ?" + " and   nivoorg = 40 "
			        + " and   siforgj =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed here, unlike in the other queries.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())

				w_nazorgj = Fun.myGetString(rs, 1);

			rs.close();

			stmt_read.close();

		}
		catch (Exception sqle)
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return w_nazorgj;
	}

}

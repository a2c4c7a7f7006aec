/*
 * Builds a landscape A4 PDF card of working hours for a range of payroll runs, with one row per
 * kind of hours (vrsta sati) and a column per month, optionally grouped by organisational unit at
 * a chosen level. The constructor reads settings from IniXml, takes eleven command-line arguments,
 * picks one of five SQL queries plus a worker filter, creates a uniquely named PDF and calls
 * Report0. Report0 opens the JDBC connection that every reader method then shares, and walks the
 * sorted result set. As it goes it fills three sets of 13-slot arrays (current group, current
 * unit, whole report), which UkupnoVrsat, Ukupno_oj and Ukupno print and clear when a group or
 * unit key changes. After the document is closed, the connection is closed and the file path is
 * handed to Fun.run.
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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * The whole report runs inside the constructor, so one instance serves exactly one report and its
 * accumulators and prvi_prolaz start from their initial values.
 */
public class Od20p37_1 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	// Podaci za spajanje na bazu podataka
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	// Podaci za listu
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

	// priprema parametara
	String naziv_liste = "KarticaZaPod_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_nivooj = ""; // 0 poduzece, ostalo organizacijska jedinica
	String w_nazorgj = "";
	String w_statusr = "";
	// 2 - svi 0-stalni,1-sezone
	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_satnica = 0;
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy"; // Format prikaza datuma

	long w_sifpart = 0;
	long w_matbroj = 0;
	long oib = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	int w_mjeobr = 0;
	int w_godobr = 0;
	Date w_datobr = null;
	int w_vrstobr = 0;

	/* podaci */
	int rekap = 0;
	/**
	 * o_sifvrsat and o_orgjed hold the keys of the group currently being summed; Report0 compares
	 * them with each new row to detect a group or unit change.
	 */
	int o_sifvrsat = 0; // Oznaka stare Vrste sati
	int o_orgjed = 0; // Oznaka stare OJ
	int w_orgjed = 0; // Organizaciona jedinica se Ispisuje

	int sifvrsat = 0;
	String nazsat = "";
	int mjeobr = 0;
	String regdopr = "";
	int brradnika = 0;

	double brsat = 0;
	double efisat = 0;
	double bolosat = 0;

	int o_sifdop = 0;
	int sifdop = 0;
	String nazdop = "";
	double iznosdop = 0;
	double[] w_iznosdop = new double[13];

	/**
	 * In every 13-slot array, slots 0 to 11 take months 1 to 12 (index mjeobr - 1) and slot 12 the
	 * sum over the year. w_brsat holds the hours of the vrsta sati group being built and is
	 * emptied by UkupnoVrsat.
	 */
	double[] w_brsat = new double[13];
	double[] w_efisat = new double[13];
	double[] w_bolosat = new double[13];
	double[] w_ostsat = new double[13];

	/**
	 * Unit-level totals, filled row by row in Report0 and printed then zeroed by Ukupno_oj, so
	 * each unit starts from zero.
	 */
	double[] wo_brsat = new double[13];
	double[] wo_efisat = new double[13];
	double[] wo_bolosat = new double[13];
	double[] wo_ostsat = new double[13];

	/**
	 * Report-wide totals printed by Ukupno. wu_brsat is fed group by group from UkupnoVrsat, while
	 * the other three are fed row by row in Report0.
	 */
	double[] wu_brsat = new double[13];
	double[] wu_efisat = new double[13];
	double[] wu_bolosat = new double[13];
	double[] wu_ostsat = new double[13];

	String w_uvjet = "";
	String w_uvrad = "";
	String podnaslov ="";

	/**
	 * True until the first data row has printed its unit heading.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Grouping level as the nivoorg code (10, 20, 30, 40 or 50); set by the constructor switch and
	 * read by Report0, ispisi_zaglavlje_oj and citaj_nazivoj.
	 */
	int w_ojnivo = 10;

	/**
	 * Arguments by position: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina (unit code used for the
	 * page heading), 4 godina, 5 status, 6 operater, 7 first run, 8 last run, 9 grouping level 0
	 * to 4, 10 worker selection 0 to 2. With fewer than eleven arguments an
	 * ArrayIndexOutOfBoundsException leaves the constructor, and main catches only BMException.
	 */
	public Od20p37_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// Podaci za spajanje na bazu podataka
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Podaci za listu
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Default naziv pdf-a

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
		w_nivooj = args[9];
		w_statusr = args[10];

		// Integer.parseInt throws NumberFormatException for a non-numeric level or selection, and
		// nothing here catches it.
		int inivo = Integer.parseInt(w_nivooj);
		int istatr = Integer.parseInt(w_statusr);

		// A run number that Fun.Str2Int turns into 0 stops the report before any query or file is
		// made.
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0)
			throw new BMException("Unesi početni broj obrade");

		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0)
			throw new BMException("Unesi završni broj obrade");

		// Slaganje uvjeta ako su stalni, sezone ili svi
		//
		switch (istatr) {
		// Selection 0 keeps permanent staff and 1 seasonal workers; 2 adds no filter. Any other
		// value matches no case, so w_uvrad and podnaslov stay empty, giving no filter and no
		// subtitle.
		case 0: {
			w_uvrad = " and tr.sezonac = 0 ";
			podnaslov ="ZA STALNE RADNIKE";
			break;
		}
		case 1: {
			w_uvrad = " and tr.sezonac = 1 ";
			podnaslov ="ZA SEZONCE";
			break;
		}
		case 2: {
			w_uvrad = "  ";
			podnaslov ="ZA SVE RADNIKE";
			break;
		}
		}
		
		// slaganje where za nivo 10 poduzece
		switch (inivo) {
		// slaganja where ovisno o nivou koji zadamo
		// 0 poduzece
		case 0: {
			// Level 0 sums brsat per worker, rekap, vrsta sati and month over the run range. It
			// returns no unit column, so ordering is only by rekap and sifvrsat. The three
			// placeholders are bound in Report0 in the order company, first run, last run, and
			// w_uvrad is one of the constant strings chosen above.
			w_uvjet = "select      distinct(t1.sifrad),     t2.rekap , "
					+ "	t1.sifvrsat, 	t2.nazsat,   	t3.mjeobr,   	sum(t1.brsat) as brsat "
					+ " from  	tradsat t1 left join tvrsat t2 on  		t2.poduzece=t1.poduzece and"
					+ "     		t2.sifvrsat=t1.sifvrsat         	left join tparmobr t3 on           "
					+ "		t3.poduzece=t1.poduzece and     		t3.brobrad=t1.brobrad "
					+ "            left join tradniko tr on          tr.poduzece = t1.poduzece and "
					+ "         tr.sifrad = t1.sifrad "

					+ " where        t1.poduzece = ?"
					+ "  and t1.brobrad between ?"
					+ "  and ?"
					+ "  and t2.rekap > 0 "
					+ w_uvrad
					+ " group by t1.sifrad, t2.rekap, t1.sifvrsat, t2.nazsat, t3.mjeobr "
					+ " order by t2.rekap, t1.sifvrsat ";
			w_ojnivo = 10;
			break;
		}

			// slaganje where ovisno o nivou koji zadamo
			// 1 organizacijska jedinica
		case 1: {
			// Level 1 starts from the hours row's unit at nivoorg 50 and climbs the vlasnik links
			// through levels 40 and 30 to the level-20 unit t7, which becomes the grouping key.
			// Because all joins are left joins, a row whose chain breaks still appears, with a
			// null unit.
			w_uvjet = "select   distinct(t1.sifrad),   t7.siforgj , "
					+ "  t7.nazorgj ,   t2.rekap , "
					+ "	t1.sifvrsat, 	t2.nazsat,   	t3.mjeobr,   	sum(t1.brsat) as brsat "
					+ " from  	tradsat t1 left join tvrsat t2 on  		t2.poduzece=t1.poduzece and"
					+ "     		t2.sifvrsat=t1.sifvrsat         	left join tparmobr t3 on           "
					+ "		t3.poduzece=t1.poduzece and     		t3.brobrad=t1.brobrad " 
					+ "            left join torgjed     t4 on               t1.poduzece  = t4.poduzece and "
					+ "         t1.siforgj    = t4.siforgj  and"
					+ "            t4.nivoorg = 50   "
					+ " left join torgjed  t5 on         t1.poduzece  = t5.poduzece and"
					+ "        t5.siforgj    = t4.vlasnik  and"
					+ "        t5.nivoorg = 40          "
					+ "  left join torgjed     t6 on        t1.poduzece  = "
					+ "   t6.poduzece and"
					+ "        t6.siforgj    = t5.vlasnik  and"
					+ "        t6.nivoorg = 30      "
					+ " left join torgjed     t7 on        "
					+ "     t1.poduzece  = t7.poduzece and"
					+ "        t7.siforgj    = t6.vlasnik  and "
					+ "      t7.nivoorg = 20          " 
					+ "    left join tradniko tr on          tr.poduzece = t1.poduzece and "
					+ "         tr.sifrad = t1.sifrad "
					+ " where        t1.poduzece = ?"
					+ "  and t1.brobrad between ?"
					+ "  and ?"
					+ "  and t2.rekap > 0 "
					+ w_uvrad
					+ " group by t1.sifrad, t7.siforgj, t7.nazorgj, "
					+ "t1.sifrad, t2.rekap, t1.sifvrsat, t2.nazsat, t3.mjeobr "
					+ " order by t7.siforgj, t2.rekap, t1.sifvrsat ";
			w_ojnivo = 20;
			break;
		}

		case 2: {
			// Level 2 climbs the same vlasnik chain but stops at the level-30 unit t6 and groups
			// by it.
			w_uvjet = "select    distinct(t1.sifrad),   t6.siforgj , "
					+ "  t2.rekap , "
					+ "	t1.sifvrsat, 	t2.nazsat,   	t3.mjeobr,   	sum(t1.brsat) as brsat "
					+ " from  	tradsat t1 left join tvrsat t2 on  		t2.poduzece=t1.poduzece and"
					+ "     		t2.sifvrsat=t1.sifvrsat         	left join tparmobr t3 on           "
					+ "		t3.poduzece=t1.poduzece and     		t3.brobrad=t1.brobrad " 
					+ "            left join torgjed     t4 on "
					+ "              t1.poduzece  = t4.poduzece and"
					+ "         t1.siforgj    = t4.siforgj  and"
					+ "            t4.nivoorg = 50   "
					+ " left join torgjed     t5 on         t1.poduzece  = t5.poduzece and"
					+ "        t5.siforgj    = t4.vlasnik  and"
					+ "        t5.nivoorg = 40          "
					+ "  left join torgjed  t6 on        t1.poduzece  = "
					+ "   t6.poduzece and"
					+ "        t6.siforgj    = t5.vlasnik  and"
					+ "        t6.nivoorg = 30      "
					+ "    left join tradniko tr on          tr.poduzece = t1.poduzece and"
					+ "         tr.sifrad = t1.sifrad "
					+ " where        t1.poduzece = ?"
					+ "  and t1.brobrad between ?"
					+ "  and ?"
					+ "  and t2.rekap > 0 "
					+ w_uvrad
					+ " group by t1.sifrad, t6.siforgj, t2.rekap, "
					+ "t1.sifvrsat, t2.nazsat, t3.mjeobr "
					+ " order by t6.siforgj, t2.rekap, t1.sifvrsat ";

			w_ojnivo = 30;
			break;
		}

		case 3: {
			// Level 3 climbs one step, from the level-50 unit to its level-40 owner t5.
			w_uvjet = "select    distinct(t1.sifrad),   t5.siforgj , "
					+ "  t2.rekap , "
					+ "	t1.sifvrsat, 	t2.nazsat,   	t3.mjeobr,   	sum(t1.brsat) as brsat "
					+ " from  	tradsat t1 left join tvrsat t2 on  		t2.poduzece=t1.poduzece and"
					+ "     		t2.sifvrsat=t1.sifvrsat         	left join tparmobr t3 on           "
					+ "		t3.poduzece=t1.poduzece and     		t3.brobrad=t1.brobrad " 
					+ "            left join torgjed     t4 on "
					+ "              t1.poduzece  = t4.poduzece and"
					+ "         t1.siforgj    = t4.siforgj  and"
					+ " t4.nivoorg = 50   " + " left join torgjed     t5 on "
					+ " t1.poduzece  = t5.poduzece and"
					+ "        t5.siforgj    = t4.vlasnik  and"
					+ "        t5.nivoorg = 40          "
					+ "    left join tradniko tr on          tr.poduzece = t1.poduzece and"
					+ "         tr.sifrad = t1.sifrad "
					+ " where        t1.poduzece = ?"
					+ "  and t1.brobrad between ?"
					+ "  and ?"
					+ "  and t2.rekap > 0 "
					+ w_uvrad
					+ " group by t1.sifrad, t5.siforgj, t2.rekap, "
					+ "t1.sifvrsat, t2.nazsat, t3.mjeobr "
					+ " order by t5.siforgj, t2.rekap, t1.sifvrsat ";
			w_ojnivo = 40;
			break;
		}

		case 4: {
			// Level 4 groups directly by the level-50 unit the hours were booked on. A level
			// outside 0 to 4 matches no case, leaving w_uvjet empty and w_ojnivo at 10.
			w_uvjet = "select    distinct(t1.sifrad),   t4.siforgj , "
					+ "  t2.rekap , "
					+ "	t1.sifvrsat, 	t2.nazsat,   	t3.mjeobr,   	sum(t1.brsat) as brsat "
					+ " from  	tradsat t1 left join tvrsat t2 on  		t2.poduzece=t1.poduzece and"
					+ "     		t2.sifvrsat=t1.sifvrsat         	left join tparmobr t3 on           "
					+ "		t3.poduzece=t1.poduzece and     		t3.brobrad=t1.brobrad " 
					+ "            left join torgjed     t4 on "
					+ "             t1.poduzece  = t4.poduzece and"
					+ "         t1.siforgj    = t4.siforgj  and"
					+ "            t4.nivoorg = 50      "
					+ "    left join tradniko tr on          tr.poduzece = t1.poduzece and"
					+ "         tr.sifrad = t1.sifrad "
					+ " where        t1.poduzece = ?"
					+ "  and t1.brobrad between ?"
					+ "  and ?"
					+ "  and t2.rekap > 0 "
					+ w_uvrad
					+ " group by t1.sifrad, t4.siforgj, t2.rekap, "
					+ "t1.sifvrsat, t2.nazsat, t3.mjeobr "
					+ " order by t4.siforgj, t2.rekap, t1.sifvrsat ";

			w_ojnivo = 50;
			break;
		}

		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts a unique part between prefix and suffix, so repeated runs do
			// not overwrite each other's PDF; it needs pdfDirectory to exist.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A4 turned to landscape, with margins of 26 points left and right and 25 top and
			// bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// step 3 - Metadata
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Listanje kartice za poduzeće");

			// step 4
			document.open();
			// Report0 writes all content and opens con; the connection is closed only after the
			// document has been closed.
			Report0();

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Pokretanje Acrobata
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Runs the query, then uses the result-set order (unit, rekap, sifvrsat) to emit one table row
	 * per vrsta sati group, unit totals when the unit changes, and grand totals at the end.
	 */
	private void Report0() throws BMException {
		try {
			String strsql = "";
			strsql = w_uvjet;
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager
						.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// The result set must be scrollable, because the first row is read ahead and
			// beforeFirst then rewinds it.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// The raw argument strings are bound, not the parsed run numbers, so the database does
			// the conversion.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			ResultSet rs = stmt.executeQuery();
			// Reading ahead seeds o_sifvrsat, o_orgjed and nazsat from the first row, so the
			// loop's first row is not taken as a change of group. An empty result ends the report
			// with a BMException.
			if (rs.next()) {
				o_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				o_orgjed = Fun.myGetInt(rs, "siforgj");
				nazsat = Fun.myGetString(rs, "nazsat").trim();
				mjeobr = Fun.myGetInt(rs, "mjeobr");
			} else
				throw new BMException("Ne postoje podaci za zadane uvjete.");

			// Za svaki slucaj vratimo se na zapocetak
			rs.beforeFirst();

			// These readers need the connection opened above. CitajPoduzece must run before
			// PageHead, because PageHead prints regdopr.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();

			Table datatable = null;
			PageHead();

			while (rs.next()) {
				sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				rekap = Fun.myGetInt(rs, "rekap");
				w_orgjed = Fun.myGetInt(rs, "siforgj");

				// Only the first row prints a unit heading here; later headings come from the
				// unit-change branch.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					ispisi_zaglavlje_oj(w_orgjed);
					o_orgjed = w_orgjed;
				}

				// On a unit change, the pending vrsta sati group is flushed into the old unit's
				// table first, then the old unit's totals are printed, and the new unit starts on
				// a fresh page with its own heading.
				if (w_orgjed != o_orgjed) {
					{        //da se napravi obrada i vrsta sati i 
						                                 // i organizaciona jedinica
						
						if (datatable == null) 
							datatable = getTable();
                        UkupnoVrsat(datatable);		
						// fitsPage checks whether the table fits in the space left on the page
						// with a 12-point margin; if not, a new page with its heading is started
						// before adding.
						if (!writer.fitsPage(datatable, 12))
						{
							document.newPage();
							PageHead();
						}													
					    document.add(datatable);
						datatable = null;
						// Taking on the new row's key here keeps the check below from flushing the
						// same group a second time.
						o_sifvrsat = sifvrsat;
						nazsat = Fun.myGetString(rs, "nazsat").trim();
					}

					Ukupno_oj();
					
					document.newPage();
					PageHead();
					
					ispisi_zaglavlje_oj(w_orgjed);
					o_orgjed = w_orgjed;

				}

				// A vrsta sati change within the same unit prints the finished group as one table
				// row.
				if (o_sifvrsat != sifvrsat) {

					
					if (datatable == null) 
						datatable = getTable();					
					UkupnoVrsat(datatable);

					if (!writer.fitsPage(datatable, 12))
					{	
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;								
					o_sifvrsat = sifvrsat;
					nazsat = Fun.myGetString(rs, "nazsat").trim();
				}

				// For example, a row with mjeobr 3, rekap 20 and brsat 8 adds 8 to slots 2 and 12
				// of w_brsat, wo_brsat, wo_bolosat and wu_bolosat. wu_brsat receives it later
				// through UkupnoVrsat.
				mjeobr = Fun.myGetInt(rs, "mjeobr");
				brsat = Fun.myGetDouble(rs, "brsat");
				// mjeobr must lie between 1 and 12. Any other value indexes outside the array, and
				// the resulting exception is wrapped into a BMException by the catch below.
				w_brsat[(mjeobr - 1)] += brsat;
				w_brsat[12] += brsat;
				wo_brsat[(mjeobr - 1)] += brsat;
				wo_brsat[12] += brsat;

				// rekap 10, 20 and 30 go to effective, sick-leave and other hours. Any other
				// positive rekap counts only in the brsat totals, so a unit total can exceed the
				// sum of the three categories.
				switch (rekap) {
				case 10: {
					// Efektivni dan
					wo_efisat[(mjeobr - 1)] += brsat;
					wo_efisat[12] += brsat;
					wu_efisat[(mjeobr - 1)] += brsat;
					wu_efisat[12] += brsat;
					break;
				}
				case 20: {
					// BOLOVANJE
					wo_bolosat[(mjeobr - 1)] += brsat;
					wo_bolosat[12] += brsat;
					wu_bolosat[(mjeobr - 1)] += brsat;
					wu_bolosat[12] += brsat;
					break;
				}
				case 30: {
					// OSTALO
					wo_ostsat[(mjeobr - 1)] += brsat;
					wo_ostsat[12] += brsat;
					wu_ostsat[(mjeobr - 1)] += brsat;
					wu_ostsat[12] += brsat;
					break;
				}
				}
			}

			// After the loop the last group is still pending and is flushed the same way.
			if (datatable == null) 
				datatable = getTable();
            UkupnoVrsat(datatable);
			if (!writer.fitsPage(datatable, 12))
			{
				document.newPage();
				PageHead();
			}
            document.add(datatable);
			// At company level the whole report is one group, so only the grand totals follow;
			// otherwise the last unit's totals come first.
			if (w_ojnivo == 10) {
				Ukupno();
			} else {
				Ukupno_oj();
				Ukupno();
			}

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Fifteen columns: the first two (widths 2 and 15) are joined by colspan 2 for labels, and the
	 * next thirteen (6.5 each) hold months 1 to 12 and the year. setWidth(100) makes the table
	 * span the full page width as a percentage.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(15);

		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);

		float headerwidths[] = { 2f, 15f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f,
				6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f, 6.5f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the page heading: the unit name with the contribution register number, the title with
	 * the run range and subtitle, and today's date, spanning 2 + 10 + 3 = 15 columns, followed by
	 * an empty spacer row. Errors are only printed, so the report continues without a heading.
	 */
	private void PageHead() {
		try {
			// Encoding Cp1250 zbog znakova čćđšž
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",
					true);

			Font times6b = new Font(wtimesb, 6, Font.BOLD);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;

			// The name comes from the level-10 unit whose code is the trgovina argument; regdopr
			// must already be loaded by CitajPoduzece.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina)
					+ "\n" + "Reg.broj doprinosa: " + regdopr, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("K A R T I C A   S A T I   OD OBRADE: " + w_odbrobrad
					+ " DO: " + w_dobrobrad + "  " + podnaslov, times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum: "
					+ Fun.FormatDate(new Date(), stdateFormat), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("", times6b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(15);
			cell.setLeading(6);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one row for the finished group, using o_sifvrsat and nazsat, which the caller must not
	 * yet have moved to the new group. Each month slot is then added into wu_brsat and zeroed, so
	 * the next group starts from 0.
	 */
	private void UkupnoVrsat(Table table) {
		try {
			// Encoding Cp1250 zbog znakova čćđšž
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font timesdet = new Font(wtimes, 8, Font.NORMAL);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat(
					"###,###,##0.00");

			Cell cell = null;
			float detld = 8;

			// Two label columns plus thirteen value cells fill the fifteen columns of getTable
			// exactly.
			cell = new Cell(new Phrase(o_sifvrsat + " " + nazsat, timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setColspan(2);
			cell.setLeading(detld + 2);
			table.addCell(cell);

			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(w_brsat[i]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld + 2);
				table.addCell(cell);
				wu_brsat[i] += w_brsat[i];
				w_brsat[i] = 0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds four rows (effective, sick-leave, other, all hours) for the current unit, each made of
	 * a label spanning two columns and thirteen values.
	 */
	private void Ukupno_oj() {
		try {
			// Encoding Cp1250 zbog znakova čćđšž
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",
					true);
			Font timesdet = new Font(wtimesb, 8, Font.BOLD);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat(
					"###,###,##0.00");

			Table table = getTable();
			Cell cell = null;
			float detld = 8;

			cell = new Cell(new Phrase("UKUPNO EFEKTIVNI SATI :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(wo_efisat[i]),
						timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO SATI BOLOVANJA :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int j = 0; j < 13; j++) {
				cell = new Cell(
						new Phrase(fiznos.format(wo_bolosat[j]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO OSTALI SATI :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int k = 0; k < 13; k++) {
				cell = new Cell(
						new Phrase(fiznos.format(wo_ostsat[k]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO ZA RJ : ", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int l = 0; l < 13; l++) {
				cell = new Cell(
						new Phrase(fiznos.format(wo_brsat[l]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			document.add(table);

			// Zeroing happens only after the table was added; an exception above skips it, and the
			// next unit would then start from the old figures.
			for (int m = 0; m < 13; m++) {
				wo_efisat[m] = 0;
				wo_bolosat[m] = 0;
				wo_ostsat[m] = 0;
				wo_brsat[m] = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grand totals, laid out like Ukupno_oj and preceded by an empty full-width row. The wu_
	 * arrays are not cleared, since this is the last output.
	 */
	private void Ukupno() {
		try {
			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250",
					true);
			Font timesdet = new Font(wtimesb, 8, Font.BOLD);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat(
					"###,###,##0.00");

			Table table = getTable();
			Cell cell = null;
			float detld = 8;

			cell = new Cell(new Phrase("", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(15);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO EFEKTIVNI SATI :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int i = 0; i < 13; i++) {
				cell = new Cell(new Phrase(fiznos.format(wu_efisat[i]),
						timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO SATI BOLOVANJA :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int j = 0; j < 13; j++) {
				cell = new Cell(new Phrase(fiznos.format(wu_bolosat[j]),
						timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("UKUPNO OSTALI SATI  :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int k = 0; k < 13; k++) {
				cell = new Cell(
						new Phrase(fiznos.format(wu_ostsat[k]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			cell = new Cell(new Phrase("U K U P N O  :", timesdet));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
			cell.setLeading(detld);
			table.addCell(cell);
			for (int l = 0; l < 13; l++) {
				cell = new Cell(
						new Phrase(fiznos.format(wu_brsat[l]), timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				cell.setLeading(detld);
				table.addCell(cell);
			}

			document.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the company's partner code, needed by CitajPartnera, and its contribution register
	 * number, shown by PageHead. A missing company, and any database error, becomes a BMException
	 * with the message kept.
	 */
	private void CitajPoduzece() throws BMException {
		try {
 				
			String sql = "select sifpart, regdopr " + "  from tpoduzec_od "
					+ " where        poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				regdopr = Fun.myGetString(rs, "regdopr");
			} else {
				throw new BMException("Poduzeće (" + w_poduzece
						+ ") nije prijavljeno!");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Reads the company's partner record by w_sifpart, so CitajPoduzece must run first. w_pdvbroj
	 * is filled from the oib column, and w_matbroj is that value converted by Fun.Str2Long.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 , "
					+ "       t1.nazpart2 , "
					+ "       t1.pdvbroj  , "
					+ "       t1.oib      , "
					+ "       t1.ulpart   , "
					+ "       t1.sifmje   , "
					+ "       t2.nazmje "
					+ "      from tpartner t1 left join tmjesto t2 on "
					+ "                t2.sifmje = t1.sifmje "
					+ "      where        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj = Fun.myGetString(rs, "oib").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart
						+ ") ne postoji?!");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Reads the parameters of the last run in the range. When vrstobr is 0, month and year are
	 * forced to 0. A missing run stops the report with a BMException.
	 */
	private void CitajParametre() throws BMException {
		try {
			String sql = "select mjeobr  , " + "       godobr  , "
					+ "       datobr  , " + "       vrstobr     "
					+ "  from tparmobr  " + " where        poduzece = ?"
					+ "   and brobrad  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_dobrobrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_datobr = Fun.myGetDate(rs, "datobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
				if (w_vrstobr == 0) {
					w_mjeobr = 0;
					w_godobr = 0;
				}
			} else {
				throw new BMException("Ne postoje podaci za obradu "
						+ w_dobrobrad);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * The width passed to RFormat.StrRight is 13 when mb is above 99999999 and 8 otherwise: for
	 * example, 123456789 takes width 13 and 1234567 takes width 8, after thirteen zeros have been
	 * prefixed to the number.
	 */
	public String FormatMB(long mb) {
		// Matični broj: 13 znamenki ako ima više od 8, inače 8
		String res = RFormat.StrRight("0000000000000" + mb,
				((mb > 99999999) ? 13 : 8));
		return res;
	}

	/**
	 * Looks up the level-10 unit name for the given company and code, and returns an empty string
	 * when there is no such row. Database errors are rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj " + "  from torgjed "
					+ " where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ // Poduzece
					"   and siforgj  = ?"; // Organizacijska jedinica
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else
				naziv = "";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	/**
	 * Prints a heading for a unit, or a company-level line when w_ojnivo is 10, followed by the
	 * column captions: a two-column label, months 1 to 12 and the total. Together these again fill
	 * fifteen columns.
	 */
	private void ispisi_zaglavlje_oj(int w_oj) {
		// Inicijalizacija standardnih fontova nad kojima je rađena lista
		try {
			// Encoding Cp1250 zbog znakova čćđšž
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont warial = BaseFont.createFont(
					resourcePath + "fonts/arial.ttf", "Cp1250", true);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font arial8b = new Font(warial, 8, Font.BOLD);

			Table zagtable1 = getTable();
			// A positive offset leaves space above the heading; the data tables use -2 to sit
			// close to what precedes them.
			zagtable1.setOffset(5);
			Cell cell = null;

			if (w_ojnivo == 10) {
				cell = new Cell(new Phrase("ZA NIVO PODUZEĆA ", cour12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOX);
				cell.setColspan(15);
				zagtable1.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Za organizacionu jedinicu : "
						+ w_oj + " " + citaj_nazivoj(w_oj), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOX);
				cell.setColspan(15);
				zagtable1.addCell(cell);				
			}
			
			cell = new Cell(new Phrase("\n\nŠIFRA I \nNAZIV VRSTE SATI",
					arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOX);
			cell.setColspan(2);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"1. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"2. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"3. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"4. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"5. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"6. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"7. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"8. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"9. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"10. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"11. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);
			cell = new Cell(new Phrase(
					"12. MJESEC\nBR.SATI\nBR. IZNOS\nN. IZNOS", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);     
			zagtable1.addCell(cell);
			cell = new Cell(
					new Phrase("\n\n\nU K U P N O", arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			cell.setLeading(10);
			zagtable1.addCell(cell);	
			
			// A 15-point margin is used here; if the heading does not fit, it moves to a new page
			// below a fresh page heading.
			if(!writer.fitsPage(zagtable1, 15)){
				document.newPage();
				PageHead();
			}				
			
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Looks up the unit name at the same nivoorg level the query grouped by. Any error is printed
	 * and an empty name is returned, so the heading still prints.
	 */
	private String citaj_nazivoj(int w_noj)
	{
		String w_nazorgj = "";
		try {
			String sql = "select nazorgj " + "  from torgjed "
					+ " where        poduzece = ?"
					+ "   and   nivoorg =  ?"
					+ "   and   siforgj =  ?"; 
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_ojnivo);
			stmt_read.setInt(3, w_noj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The name is read by column position 1, the only selected column.
				w_nazorgj = Fun.myGetString(rs,1);
			} 
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
	}
	
	/**
	 * All work, including showing the PDF, happens in the constructor. A BMException from it is
	 * shown to the user through Fun.ErrDialog, and anything thrown by the wait call is ignored.
	 */
	public static void main(String[] args) {
		try {
			Od20p37_1 m = new Od20p37_1(args);
			try {
				m.wait(1);
			} catch (Exception ex) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

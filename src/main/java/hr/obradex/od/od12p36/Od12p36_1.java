/*
 * Produces a multi-page PDF payroll statement with one page per employee and processing month.
 * Settings come from the INI options and eighteen positional arguments, then one aggregate SQL
 * query returns one row per employee, month and item code. Report0 groups consecutive rows into a
 * map of Stavka items keyed by that code and calls PisiOP2 whenever the group changes. PisiOP2
 * writes a header table through PageHead and a detail table in which numeric code ranges select
 * the sections, subtotals and net amounts. Fields carry the current group's header data and the
 * table being filled between these methods, so they must run in this order.
 */
package hr.obradex.od.od12p36;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ObjectComparator;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * All work happens in the constructor: it reads settings, validates arguments, opens the PDF, runs
 * Report0, closes the document and connection, and hands the finished file to Fun.run.
 */
public class Od12p36_1 {
	/**
	 * The document is opened before Report0 and closed after it, so every table added by PageHead
	 * and PisiOP2 lands between those two calls.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * The table currently being filled; PageHead and PisiOP2 each replace it, and StampajRed,
	 * StampajInterval and StampajIntervalPorezi append cells to whichever table it holds at the
	 * moment.
	 */
	Table table = null;

	//**********************************************************************************
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus the list prefix plus ".pdf" and is replaced by a unique
	 * temporary file path when one can be created in pdfDirectory.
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

	/**
	 * Opened inside Report0, then also used by StampajIntervalPorezi and GetNazivOJ, and closed by
	 * the constructor once the document is finished.
	 */
	Connection con;

//	-------------------------------------------------------------
	String naziv_liste = "OP2Obrazac_";

	// argumenti korišteni kod ispisa
	String w_poduzece = "0";  // first argument is poduzece
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * The two processing-number bounds and the next two employee-code bounds are kept as text here
	 * and parsed into the i_ fields by the constructor.
	 */
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	/**
	 * Only the exact string "1" turns on b_oj, which inserts t17.vlasnik into the sort order
	 * between month and employee.
	 */
	String w_oj = "0";
	/**
	 * Parsed into i_sort: 0 orders employees by code, while any other value orders them by
	 * surname, first name, then code.
	 */
	String w_sort = "0";
	/**
	 * The employer's account and bank name are not read from the database; they come from
	 * arguments 13 and 14 and appear in header item 4.
	 */
	String w_bziro = "";
	String w_bnaziv = "";
	/**
	 * Printed verbatim as the due date of unpaid pay, with only surrounding whitespace trimmed.
	 */
	String w_datisp = "";
	String w_napomena = "";
	/**
	 * When exactly "1", the expected pay date is printed from datobr; any other value leaves that
	 * cell blank.
	 */
	String w_datum = "0";
	
	// parametri
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;
	int i_pkgodina = 0;
	boolean b_oj = false;
	int i_sort = 0;
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Default used only if the INI has no dateFormat entry; it formats the expected pay date on
	 * each page.
	 */
	String dateFormat="dd/MM/yyyy";

//	_____________ Podaci za listanje
	int old_godobr = 0;
	int old_mjeobr = 0;
	int old_sifrad = 0;
	/**
	 * Items of the current group keyed by Integer.toString(opred), each a Stavka whose hours and
	 * amounts are summed when codes repeat; it is cleared at the start of each new group.
	 */
	HashMap radhash = new HashMap();
	/**
	 * Page counter increased once by every PageHead call.
	 */
	int brstr = 0;
	/**
	 * Year, month and employee code of the row just read; PageHead reads godobr and mjeobr to
	 * title the page, which is why Report0 swaps them back before a flush.
	 */
	int godobr = 0;
	int mjeobr = 0;
	int sifrad = 0;
	/**
	 * Header fields are loaded only from the first row of each group and are still unchanged when
	 * that group is flushed, because the reload happens after PisiOP2 returns.
	 */
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	int sifmje = 0;
	String nazmje = "";
	String oib = "";  // poslodavca
	String ime = "";
	String prezime = "";
	String ulica = "";
	String mjestan = "";
	String roib = "";  // radnika
	Date datpr = null;
	Date datkraj = null;
	/**
	 * brstedk is printed as the employee's account only when zirot is empty.
	 */
	String brstedk = "";
	String zirot = "";
	String nazram = "";
	double brbod = 0;
	/**
	 * Surtax percentage, shown beside the surtax row only when it is non-zero.
	 */
	double prirez = 0;
	String bankar = "";
	/**
	 * Per-row item values, overwritten for every row; datobr therefore holds the value from the
	 * last row of a group when that group is printed.
	 */
	int opred = 0;
	String nazpred = "";
	Date datobr = null;
	double brojsati = 0;
	/**
	 * Hours from items whose source rows had both dalisati and satnica equal to 1, as opposed to
	 * brojsati, which needs only dalisati.
	 */
	double brojsatisum = 0;
	double iznos = 0;
	
//	=============================================================================================

	public Od12p36_1(String[] args) throws BMException {
		// read from the ini file
		try {
			// A failure to load the INI is printed and ignored, so every lookup below then falls
			// back to its default, "N/A" for most keys.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

//		 dohvat INI parametara
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Unlike most keys, dateFormat, resourcePath and the font paths have usable defaults, so
		// fonts are looked for under "resources/fonts/" when no resourcePath is configured.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Fallback path used if createTempFile fails below.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// At least 18 arguments are required; this sits outside any try, so a shorter array ends
		// the constructor with ArrayIndexOutOfBoundsException instead of a BMException.
		w_poduzece = args[0];  // first argument is poduzece
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
		w_odsifrad = args[9];
		w_dosifrad = args[10];
		w_oj = args[11];
		w_sort = args[12];
		w_bziro = args[13];
		w_bnaziv = args[14];
		w_datisp = args[15];
		w_napomena = args[16];
		w_datum = args[17];

		// A bound that parses to 0 aborts before any file or connection is opened, and the message
		// reaches main's error dialog.
		i_odbrobrad = Fun.Str2Int( w_odbrobrad);
		if (i_odbrobrad == 0) {
			throw new BMException("Unesi po\u010detni broj obrade");
		}
		i_dobrobrad = Fun.Str2Int( w_dobrobrad);
		if (i_dobrobrad == 0) {
			throw new BMException("Unesi zavr\u0161ni broj obrade");
		}
		i_odsifrad = Fun.Str2Int( w_odsifrad);
		if (i_odsifrad == 0) {
			throw new BMException("Unesi po\u010detnu \u0161ifru radnika");
		}
		i_dosifrad = Fun.Str2Int( w_dosifrad);
		if (i_dosifrad == 0) {
			throw new BMException("Unesi zavr\u0161nu \u0161ifru radnika");
		}

		// Exact string comparison, so "1 " or "01" leave b_oj false.
		if (w_oj.compareTo("1") == 0) {
			b_oj = true;
		}
		i_sort = Fun.Str2Int( w_sort);

// 		============== generiraj temporary ime pdf-a
		File pdfDir = new File( pdfDirectory);
		// Placeholder only; it is overwritten by the createTempFile result or left unused if that
		// call throws.
		File tempFile = new File( naziv_liste);
		try {
			// createTempFile inserts a unique token between the prefix and ".pdf" inside pdfDir,
			// so repeated runs do not overwrite each other; the canonical path then becomes the
			// output name.
			tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The writer must be attached before document.open so that everything added afterwards
			// streams into the file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Listanje OP obrasca");
			document.open();
			// Report0 writes every page; a BMException from it, such as an empty result, skips
			// close and Fun.run and goes to the rethrow below.
			Report0();
			document.close();

			// Zatvori bazu
			try {
				// Inside its own try because con stays null when the driver or connection failed;
				// that exception is printed here and the file is still handed on.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

//                      *** Otvori generirani PDF ****************************************************************
			String[] ppp = new String[1];
			// Runs only after document.close, so Fun.run receives a complete PDF path.
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
//				========================================================================================================

		} catch (BMException ep) {
			// Rewraps with the message only, and that message is what main shows in its dialog.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any other failure is printed and the constructor returns normally, so main shows no
			// dialog.
			e.printStackTrace();
		}
	}
//	*****************************************************************************************************************
//	***********************************************************************************************************************

	private void Report0() throws BMException {
		try {
			// poduzece ulazi u SQL samo kao broj
			int i_poduzece = Fun.Str2Int( w_poduzece);
			// The inner union gathers one row per processing number, employee and item code from
			// eight branches. Hour items from tradsat keep their own opred, and their hours count
			// only when dalisati=1, or satnica=1 as well for brsatsum. Benefits become
			// 50000+sifnak. Contributions become 61000 when t4.ide is 1 and 62000 when it is 7,
			// otherwise 0, which lies below every range PisiOP2 sums. tneto yields 71000 personal
			// allowance, 72000 tax base, 73000 poreizno plus sporeizno, and 74000 surtax.
			String strsql = "";
			// Deductions get 80000 plus (brobrad*sifpart*rata mod 9997); for example 12*3*2=72
			// gives 80072, and every result stays within 80000-89996. The outer select left-joins
			// period, employee, employer, place, bank, unit, job and municipality data, then
			// groups by the first 25 columns to sum hours and amounts and take max(datobr).
			// Ordering by year, month and employee keeps each group's rows contiguous, which the
			// loop in Report0 relies on.
			strsql = "select " +
					 "  t17.vlasnik, " +
					 "  t10.godobr, " +
					 "  t10.mjeobr, " +
					 "  t11.sifrad, " +
					 "  t14.nazpart1, " +
					 "  t14.nazpart2, " +
					 "  t14.ulpart, " +
					 "  t14.sifmje, " +
					 "  t15.nazmje, " +
					 "  t14.oib, " +
					 "  t12.ime, " +
					 "  t12.prezime, " +
					 "  t12.ulica, " +
					 "  t12.mjestan, " +
					 "  t12.oib as roib, " +
					 "  t12.datpr, " +
					 "  t12.datkraj, " +
					 "  t12.brstedk, " +
					 "  t12.zirot, " +
					 "  t18.nazram, " +
					 "  t18.brbod, " +
					 "  t19.prirez, " +
					 "  t16.nazpart1 as bankar, " +
					 "  t11.opred, " +
					 "  t11.nazpred, " +
					 "  max(t10.datobr) as datobr, " +
					 "  sum(coalesce(t11.brsat, 0)) as brojsati, " +
					 "  sum(coalesce(t11.brsatsum, 0)) as brojsatisum, " +
					 "  sum(coalesce(t11.brutizn, 0)) as iznos " +
					 "from ( " +
					 "  select " +
					 "      t0.brobrad, " +
					 "      t0.sifrad, " +
					 "      t0.opred, " +
					 "      coalesce((select tvrsat.nazsat from tvrsat where tvrsat.poduzece=t0.poduzece and tvrsat.sifvrsat=t0.sifvrsat order by tvrsat.sifvrsat limit 1),'Nepoznat') as nazpred, " +
					 "      sum(coalesce(case t0.dalisati when 1 then t0.brsat else 0 end, 0)) as brsat, " +
					 "      sum(coalesce(case when t0.dalisati=1 and t0.satnica=1 then t0.brsat else 0 end, 0)) as brsatsum, " +
					 "      sum(coalesce(t0.brutizn,0)) as brutizn " +
					 "  from tradsat t0 " +
					 "  where " +
					 "      t0.poduzece = " + i_poduzece + " " +
					 "  and t0.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t0.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4 " +
					 "union all " +
					 "  select " +
					 "      t1.brobrad, " +
					 "      t1.sifrad, " +
					 "      50000+t1.sifnak as opred, " +
					 "      coalesce(t1_1.naznak,'Nedefinirana naknada') as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(t1.nakizn,0)) as brutizn " +
					 "  from tobrnak t1 left join tnaknad t1_1 on " +
					 "       t1_1.poduzece = t1.poduzece and " +
					 "       t1_1.sifnak   = t1.sifnak " +
					 "  where " +
					 "      t1.poduzece = " + i_poduzece + " " +
					 "  and t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t1.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select " +
					 "      t2.brobrad, " +
					 "      t2.sifrad, " +
					 "      case t4.ide when 1 then 61000 " +
					 "                  when 7 then 62000 " +
					 "                         else 0 " +
					 "      end as opred, " +
					 "      case t4.ide when 1 then 'MIO - I stup' " +
					 "                  when 7 then 'MIO - II stup' " +
					 "                         else 'Nepoznat' " +
					 "      end as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(case when t4.izna=1 " +
					 "                        then t3.iznosdop " +
					 "                        else 0 " +
					 "                   end, 0)) as brutizn " +
					 "  from tradsat t2 left join tobrplac t3 on " +
					 "              t3.poduzece = t2.poduzece " +
					 "          and  t3.brobrad  = t2.brobrad " +
					 "          and  t3.sifrad   = t2.sifrad " +
					 "          and  t3.sifvrsat = t2.sifvrsat " +
					 "     left join tdoprino t4 on " +
					 "               t4.poduzece = t2.poduzece " +
					 "          and  t4.sifdop   = t3.sifdop " +
					 "  where " +
					 "      t2.poduzece = " + i_poduzece + " " +
					 "  and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t2.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select " +
					 "      t5.brobrad, " +
					 "      t5.sifrad, " +
					 "      71000 as opred, " +
					 "      'Osobni odbitak' as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(t5.iznosol,0)) as brutizn " +
					 "  from tneto t5 " +
					 "  where " +
					 "      t5.poduzece = " + i_poduzece + " " +
					 "  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select " +
					 "      t5.brobrad, " +
					 "      t5.sifrad, " +
					 "      72000 as opred, " +
					 "      'Porezna osnovica' as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(t5.poreosno,0)) as brutizn " +
					 "  from tneto t5 " +
					 "  where " +
					 "      t5.poduzece = " + i_poduzece + " " +
					 "  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select " +
					 "      t5.brobrad, " +
					 "      t5.sifrad, " +
					 "      73000  as opred, " +
					 "      'Suma poreza' as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(t5.poreizno,0) + " +
					 "          coalesce(t5.sporeizno,0) " +
					 "      ) as brutizn " +
					 "  from tneto t5 " +
					 "  where " +
					 "      t5.poduzece = " + i_poduzece + " " +
					 "  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select " +
					 "      t5.brobrad, " +
					 "      t5.sifrad, " +
					 "      74000 as opred, " +
					 "      'Prirez porezu na dohodak' as nazpred, " +
					 "      0 as brsat, " +
					 "      0 as brsatsum, " +
					 "      sum(coalesce(t5.pririzno,0)) as brutizn " +
					 "  from tneto t5 " +
					 "  where " +
					 "      t5.poduzece = " + i_poduzece + " " +
					 "  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6 " +
					 "union all " +
					 "  select" +
					 "      t6.brobrad," +
					 "      t6.sifrad," +
					 "      80000 + ((t6.brobrad * t6.sifpart * t6.rata) % 9997) as opred," +
					 "      case when trim(t6.opis) = '' then to_char(t6.sifpart,'999999') || ' rata ' || to_char(t6.rata,'999') || ' ' || trim(t6_1.nazpart1) " +
					 "           else trim(t6.opis) " +
					 "      end as nazpred," +
					 "      0 as brsat," +
					 "      0 as brsatsum," +
					 "      sum(coalesce(t6.iznos,0)) as brutizn" +
					 "  from tobusta t6 left join tpartner t6_1 on" +
					 "         t6_1.poduzece = t6.poduzece and" +
					 "         t6_1.sifpart  = t6.sifpart" +
					 "  where" +
					 "      t6.poduzece = " + i_poduzece + " " +
					 "  and t6.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + " " +
					 "  and t6.sifrad between " + i_odsifrad + " and " + i_dosifrad + " " +
					 "  group by 1,2,3,4,5,6" +
					 ") t11 left join tparmobr t10 on " +
					 "    t10.poduzece = " + i_poduzece + " and " +
					 "    t10.brobrad  = t11.brobrad " +
					 " left join tradniko t12 on " +
					 "    t12.poduzece = t10.poduzece and " +
					 "    t12.sifrad   = t11.sifrad " +
					 " left join tpoduzec_od t13 on " +
					 "    t13.poduzece = t10.poduzece " + 
					 " left join tpartner t14 on " +
					 "    t14.poduzece = t10.poduzece and " +
					 "    t14.sifpart  = t13.sifpart " +
					 " left join tmjesto t15 on " +
					 "    t15.sifmje   = t14.sifmje " +
					 " left join tpartner t16 on " +
					 "    t16.poduzece = t10.poduzece and " +
					 "    t16.sifpart  = t12.sifpart " +
					 " left join torgjed  t17 on " +
					 "    t17.poduzece  = t10.poduzece and " +
					 "    t17.siforgj   = t12.mjezad   and " +
					 "    t17.nivoorg   = 50 " +
					 " left join tradmje t18 on    " +
					 "    t18.poduzece = t10.poduzece and    " +
					 "    t18.sifram   = t12.sifram    " +
					 " left join topcine t19 on    " +
					 "    t19.sifopc  = t12.opcinas    " +
					 "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25 " +
					 "order by " +
					 "  t10.godobr," +
					 "  t10.mjeobr,";

			// Optional organisational-unit sort key, placed after month and before the employee
			// keys so the grouping by year, month and employee still holds.
			if (b_oj) {
				strsql = strsql + "  t17.vlasnik,";
			}
			// The employee code always comes last, so employees sharing a name still form
			// contiguous groups.
			if (i_sort == 0) {
				strsql = strsql + "  t11.sifrad";
			} else {
				strsql = strsql + "  t12.prezime, "+
									   "   t12.ime, t11.sifrad";
			}

//                              Connect to the database
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager; a failure is only
				// printed, leaving con null so prepareStatement below throws and the outer catch
				// prints it.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Scroll-insensitive so the code can test for a first row and then rewind with
			// beforeFirst instead of running the query twice.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				// An empty result becomes a BMException that reaches main's dialog, and no page is
				// written.
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			rs.beforeFirst();
			while (rs.next()) {

				godobr = Fun.myGetInt(rs, "godobr");
				mjeobr = Fun.myGetInt(rs, "mjeobr");
				sifrad = Fun.myGetInt(rs, "sifrad");
//	------------ reload Data
				if ((godobr != old_godobr) || (mjeobr != old_mjeobr) || (sifrad != old_sifrad)) {
					if (old_sifrad != 0) {
						// PisiOP2 and PageHead read godobr and mjeobr from fields, so the previous
						// group's period is restored for the flush and the new values are put back
						// afterwards; sifrad needs no swap because neither method reads it.
						int n_godobr = godobr;
						int n_mjeobr = mjeobr;
						godobr = old_godobr;
						mjeobr = old_mjeobr;
						PisiOP2( radhash);
						godobr = n_godobr;
						mjeobr = n_mjeobr;
					}
					// Cleared after the flush and before this row's item is stored, so the new
					// group starts empty.
					radhash.clear();
					old_godobr = godobr;
					old_mjeobr = mjeobr;
					old_sifrad = sifrad;

					// Header fields are refreshed only on a group change, taking the first row of
					// the group; later rows of the same group do not overwrite them.
					nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
					nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
					ulpart   = Fun.myGetString(rs, "ulpart").trim();
					sifmje   = Fun.myGetInt(rs, "sifmje");
					nazmje   = Fun.myGetString(rs, "nazmje").trim();
					oib      = Fun.myGetString(rs, "oib").trim();
					ime      = Fun.myGetString(rs, "ime").trim();
					prezime  = Fun.myGetString(rs, "prezime").trim();
					ulica    = Fun.myGetString(rs, "ulica").trim();
					mjestan  = Fun.myGetString(rs, "mjestan").trim();
					roib     = Fun.myGetString(rs, "roib").trim();
					datpr    = Fun.myGetDate(rs, "datpr");
					datkraj  = Fun.myGetDate(rs, "datkraj");
					brstedk  = Fun.myGetString(rs, "brstedk").trim();
					zirot    = Fun.myGetString(rs, "zirot").trim();
					nazram   = Fun.myGetString(rs, "nazram").trim();
					brbod    = Fun.myGetDouble(rs, "brbod");
					prirez   = Fun.myGetDouble(rs, "prirez");
					bankar   = Fun.myGetString(rs, "bankar").trim();
				} 
				// stavka obračuna radnika
				opred    = Fun.myGetInt(rs, "opred");
				nazpred  = Fun.myGetString(rs, "nazpred").trim();
				datobr   = Fun.myGetDate(rs, "datobr");
				brojsati = Fun.myGetDouble(rs, "brojsati");
				brojsatisum = Fun.myGetDouble(rs, "brojsatisum");
				iznos    =  Fun.myGetDouble(rs, "iznos");

				Stavka stavka = new Stavka();
				stavka.opred = opred;
				stavka.nazpred = nazpred;
				stavka.brojsati = brojsati;
				stavka.brojsatisum = brojsatisum;
				stavka.iznos = iznos;
				// Rows with the same code in a group are merged: for example 8 h / 100 followed by
				// 4 h / 50 under code 1110 become 12 h / 150, and the name from the later row is
				// kept.
				Stavka ost = (Stavka) radhash.get( Integer.toString( opred));
				if (ost != null) {
				   stavka.brojsati += ost.brojsati;
				   stavka.brojsatisum += ost.brojsatisum;
				   stavka.iznos += ost.iznos;
				}
				radhash.put( Integer.toString( opred) , stavka);
			}
			// Flushes the last group, which the loop never flushes because no later key change
			// follows it; at least one row is guaranteed by the check above.
			PisiOP2( radhash);

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// Rewrapped so the message reaches the constructor, which rethrows it to main.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

//	========================================================================================================
	private Stavka SumirajInterval( HashMap rad, int ibeg, int iend) {
		// Returns a new Stavka holding the sums of hours, counted hours and amounts for items
		// whose code lies in the inclusive range ibeg..iend; its code stays 0 and its name empty.
		// For example items 1110 (8 h, 100), 1125 (2 h, 40) and 1210 (1 h, 20) with range
		// 1110-1199 give 10 h and 140.
		String sKey = "";
		Object oS = null;
		Stavka st = new Stavka();
		st.opred = 0;
		st.nazpred = "";
		st.brojsati = 0;
		st.brojsatisum = 0;
		st.iznos = 0;
	
        Set keyset = rad.keySet();
        Iterator oKi = keyset.iterator();
        Object key = null;
        // On an empty map next() throws NoSuchElementException, which is caught so that key is
        // null, the loop is skipped and all totals stay zero.
        try { key = oKi.next(); }
        catch (Exception e) { key = null; }
        while (key != null) {
           // Keys are stored as Integer.toString values, so trimming leaves them unchanged and the
           // lookup finds the same entry.
           sKey = key.toString().trim();
           oS = rad.get( sKey);
           if (oS != null) {
        	   if ((((Stavka) oS).opred >= ibeg) && (((Stavka) oS).opred <= iend)) {
        		   st.brojsati += ((Stavka) oS).brojsati;
        		   st.brojsatisum += ((Stavka) oS).brojsatisum;
        		   st.iznos += ((Stavka) oS).iznos;
        	   }
           }
           try { key = oKi.next(); }
           catch (Exception e) { key = null; }
        }
        
		return st;
	}
//	========================================================================================================
	
	private void StampajRed( HashMap rad , int ibeg, int iend, String naziv) {
		// Adds one summary row for a code range to the current five-column table: an empty cell
		// spanning two columns, the given label, hours and amount. The row is omitted when both
		// hours and amount are zero, even if brojsatisum is not.
		try {
			BaseFont bf = null;
			Font arial8 = null;

			// The font is loaded from resourcePath on every call with Cp1250 encoding and
			// embedding enabled; a missing file throws and is printed, so the row is silently
			// skipped.
			bf = BaseFont.createFont( resourcePath + "fonts/arial.ttf", "Cp1250", true);
			arial8 = new Font(bf, 8, Font.NORMAL);
			Cell cell = null;

			Stavka sint = SumirajInterval(rad, ibeg, iend);
			if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				cell = new Cell( new Phrase( "", arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// The two-column blank cell plus label, hours and amount fill exactly the five
				// columns that getTable defines.
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				table.addCell(cell);
				cell = new Cell( new Phrase( naziv, arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				table.addCell(cell);
				// Detail rows show brojsati, while the section totals in PisiOP2 show brojsatisum,
				// so the two can differ when some items have satnica other than 1.
				cell = new Cell( new Phrase( FormatirajSat( sint.brojsati), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
				cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//	________________________________ StampajRed _______________________________

	private void StampajInterval( HashMap rad, int ibeg, int iend, String naslov) {
		// Unlike StampajRed, lists each item of the range on its own row, named by its own nazpred
		// and ordered by code.
		try {
			BaseFont bf = null;
			Font arial8 = null;
			bf = BaseFont.createFont( resourcePath + "fonts/arial.ttf", "Cp1250", true);
			arial8 = new Font(bf, 8, Font.NORMAL);
			Cell cell = null;

			// 		    ______ kljuc u vector ___
			Stavka sint = null;
	        Vector vcols = new Vector();
			String sKey = "";
			Object oS = null;
			Stavka st = new Stavka();

			sint = SumirajInterval(rad, ibeg, iend);
			// Nothing is printed when the range total is zero, but once it is non-zero, items that
			// are zero themselves are still listed.
			if ((sint.brojsati == 0) && (sint.iznos == 0)) {
				return;
			}
			
			st.opred = 0;
			st.nazpred = "";
			st.brojsati = 0;
			st.brojsatisum = 0;
			st.iznos = 0;
		
	        Set keyset = rad.keySet();
	        Iterator oKi = keyset.iterator();
	        Object key = null;
	        try { key = oKi.next(); }
	        catch (Exception e) { key = null; }
	        while (key != null) {
	           sKey = key.toString().trim();
	           oS = rad.get( sKey);
	           if (oS != null) {
	        	   if ((((Stavka) oS).opred >= ibeg) && (((Stavka) oS).opred <= iend)) {
	        		   // Gathers the matching items, since HashMap iteration order is arbitrary
	        		   // and the rows must be sorted before printing.
	        		   vcols.add( ((Stavka) oS));
	        	   }
	           }
	           try { key = oKi.next(); }
	           catch (Exception e) { key = null; }
	        }

	        // sortiraj po opredjeljenom rasporedu
	        Fun.sort( vcols, new StavkaComparator(), 0, vcols.size() - 1);
	        for (int i = 0; i < vcols.size(); i++) {
	        	sint = (Stavka) vcols.get( i);
				cell = new Cell( new Phrase( "", arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				table.addCell(cell);
				cell = new Cell( new Phrase( sint.nazpred, arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				table.addCell(cell);
				cell = new Cell( new Phrase( FormatirajSat( sint.brojsati), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
				cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
	        }
            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//	________________________________ StampajInterval _______________________________

	private void StampajIntervalPorezi( double porez) {
		// Splits a tax amount across the brackets read from tpnetp in sifpnetp order and prints
		// one row per bracket that receives a positive share.
		try {
			BaseFont bf = null;
			Font arial8 = null;
			bf = BaseFont.createFont( resourcePath + "fonts/arial.ttf", "Cp1250", true);
			arial8 = new Font(bf, 8, Font.NORMAL);
			Cell cell = null;

			double odcif = 0;
			double docif = 0;
			double pfix = 0;
			double ppos = 0;
			double wporst = 0;
			// Remaining tax still to be assigned to later brackets.
			double wpor = porez;
			
			String sql = "select " +
					"       odcifre, " +
					"       docifre, " +
					"       fixpnetp, " +
					"       pospnetp " +
					"  from tpnetp " +
					"  order by sifpnetp ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				odcif = Fun.myGetDouble(rs, "odcifre");
				docif = Fun.myGetDouble(rs, "docifre");
				pfix = Fun.myGetDouble(rs, "fixpnetp");
				ppos = Fun.myGetDouble(rs, "pospnetp");
				// A bracket with a positive cap takes the whole cap when enough tax remains,
				// otherwise the rest; a cap of 0 takes everything left. For example tax 1500 with
				// caps 1000 then 0 gives 1000 and 500, while tax 600 gives 600 and then 0.
				if ((wpor >= pfix) && (pfix > 0)) {
					wporst = pfix;
				} else {
					wporst = wpor;
				}
				wpor = wpor - wporst;
	
				// Zero or negative shares print no row, so brackets after the tax is used up do
				// not appear.
				if (wporst > 0) {
					cell = new Cell( new Phrase( "", arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10);
					cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
					table.addCell(cell);
					// The label shows the bracket's from and to amounts and its rate;
					// FormatirajSat leaves the rate blank when it is below 0.01.
					cell = new Cell( new Phrase( "    Od " + RFormat.RFormat( odcif, 0, 10) + " do " + RFormat.RFormat( docif, 0, 10) + " kn - " + FormatirajSat( ppos) + " %", arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setLeading(10);
					cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
					table.addCell(cell);
					cell = new Cell( new Phrase( "", arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
					cell = new Cell( new Phrase( FormatirajIznos( wporst), arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
				}
			}  // rs
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//	________________________________ StampajIntervalPorezi _______________________________

	private Table getTableH() throws BadElementException, DocumentException {
		// Four columns in the proportions 15:35:15:35, a label and value pair for the employer on
		// the left and for the employee on the right.
		Table datatable = new Table(4);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 35, 15, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows left short are padded with empty cells, so a header row that ends early still
		// closes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		// 15 is the sum of the TOP, BOTTOM, LEFT and RIGHT border bits, so every cell gets a full
		// border unless it sets its own.
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	private Table getTable() throws BadElementException, DocumentException {
		// Five columns in the proportions 10:10:60:14:16; PisiOP2 and the helpers fill each row as
		// two indent columns, a label, hours and amount, so every row's colspans must add up to 5.
		Table datatable = new Table(5);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10,  10,  60,  14,  16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

//	-------------------------------------------------------------
	private String FormatirajSat(double sat) {

		// Groups thousands and always shows two decimals using the default locale's separators, so
		// 1234.5 prints as "1,234.50" under an English locale; values under 0.01 in magnitude
		// print as an empty string, so zero hours stay blank.
		DecimalFormat fsat = new DecimalFormat("###,###,##0.00");

		if (Math.abs(sat) < 0.01) {
			return "";
		} else {
			return fsat.format(sat);
		}

	}

//	-------------------------------------------------------------
	private String FormatirajIznos(double iznos) {

		// Same pattern and blank-below-0.01 rule as FormatirajSat; the zero amounts that result
		// from subtractions in PisiOP2 also appear empty.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		if (Math.abs(iznos) < 0.01) {
			return "";
		} else {
			return fiznos.format(iznos);
		}

	}

	//	*****************************************************
	private void PageHead() {
		try {
			// Counts pages; it is increased once for each employee-month group printed.
			brstr++;

			BaseFont bf = null;
			BaseFont bfb = null;
			BaseFont bfbi = null;
			Font arial8 = null;
			Font arial8b = null;
			Font arial8bi = null;
			Font arial10b = null;

			bf = BaseFont.createFont( resourcePath + "fonts/arial.ttf", "Cp1250", true);
			bfb = BaseFont.createFont( resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
			bfbi = BaseFont.createFont( resourcePath + "fonts/arialbi.ttf", "Cp1250", true);
			// Despite their names these are 6-point fonts, and arial10b is 8-point, giving the
			// header a smaller type than the detail table.
			arial8 = new Font(bf, 6, Font.NORMAL);
			arial8b = new Font(bfb, 6, Font.BOLD);
			arial8bi = new Font(bfbi, 6, Font.BOLDITALIC);
			arial10b = new Font(bfb, 8, Font.BOLD);

			// A fresh four-column table; it is added to the document at the end of this method and
			// is not reused afterwards.
			table = getTableH();

			Cell cell = null;

			cell = new Cell(new Phrase("I. PODACI O POSLODAVCU", arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell = new Cell(new Phrase("II. PODACI O RADNIKU/ICI", arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell = new Cell(new Phrase("1. Naziv / ime i prezime", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The border constants are distinct bits, so adding them gives the same result as
			// OR-ing them: top, bottom and left, without the right border that the value cell
			// supplies.
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(": "+nazpart1.trim() + " " + nazpart2.trim(), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("1. Ime i prezime", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(": "+ime.trim() + " " + prezime.trim(), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			// The employer address includes the numeric place code before the place name.
			cell = new Cell(new Phrase(": "+ulpart + ", " + sifmje + " " + nazmje, arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(": "+ulica + " " + mjestan, arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("3. OIB ", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			// Eleven zeros are prepended before RFormat.StrRight is applied with a length of 11.
			cell = new Cell(new Phrase(": "+RFormat.StrRight("00000000000" + oib, 11), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(": "+RFormat.StrRight("00000000000" + roib, 11), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("4. \u017diro ra\u010dun", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			// The employer bank details come from the arguments rather than the query.
			cell = new Cell(new Phrase(": "+w_bziro.trim() + " kod " + w_bnaziv.trim(), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("4. Ra\u010dun i naziv banke", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);
			
			// The employee's account falls back to brstedk when zirot is empty.
			String lbrstedk = zirot;
			if (lbrstedk.compareTo("") == 0) {
				lbrstedk = brstedk;		
			}

			cell = new Cell(new Phrase(": "+ lbrstedk  + " kod " + bankar, arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);

			// An empty cell spanning two columns fills the employer half, so item 5 lands in the
			// employee columns.
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase("5. Naziv i koeficijent RM", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(": "+nazram + ", " + RFormat.RFormat( brbod, 0, 10).trim(), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP + Cell.BOTTOM + Cell.RIGHT);
			table.addCell(cell);
			

			// Builds the day range shown in the title. The start day is the hire day only if
			// hiring fell in the processing month, otherwise "01". The end day is the leaving day
			// when it fell in that month, otherwise the month's last day.
			String srod = "01";
			String srdo = "";
			Date datp = datpr;
			Date datk = datkraj;
			// First day of the processing month, rebuilt from the godobr and mjeobr fields, which
			// Report0 sets to the group being printed.
			Date obradat = Fun.Str2Date( "01/"+RFormat.StrRight("00"+mjeobr,2)+"/"+RFormat.StrRight("0000"+godobr, 4), "dd/MM/yyyy");
			if (datp != null) {
				if (Fun.FormatDate( obradat, "MMyyyy").compareTo( Fun.FormatDate( datp, "MMyyyy")) == 0) {
					srod = Fun.FormatDate( datp, "dd");
				}
			}
			if (datk != null) {
				if (Fun.FormatDate( obradat, "MMyyyy").compareTo( Fun.FormatDate( datk, "MMyyyy")) == 0) {
					srdo = Fun.FormatDate( datk, "dd");
				} else {
					GregorianCalendar dod = new GregorianCalendar();
					dod.setTime( obradat);
					// Adding one month and subtracting one day gives the last day of the month;
					// for month 4 the 1st of month 5 minus a day gives 30.
					dod.add(GregorianCalendar.MONTH, +1);
					dod.add(GregorianCalendar.DATE, -1);
					obradat.setTime( dod.getTimeInMillis());			
					srdo =  Fun.FormatDate( obradat, "dd");
				}
			} else {
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime( obradat);
				dod.add(GregorianCalendar.MONTH, +1);
				dod.add(GregorianCalendar.DATE, -1);
				obradat.setTime( dod.getTimeInMillis());			
				srdo =  Fun.FormatDate( obradat, "dd");
			}
			
			// The two title cells span all four columns and have no border.
			cell = new Cell(new Phrase("III. OBRA\u010cUN PLA\u0106E I NAKNADE PLA\u0106E ZA GODINU " + godobr + ", MJESEC " + mjeobr, arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(0);
			cell.setLeading(14);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("DANI U MJESECU OD " + srod + " DO " + srdo, arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(0);
			cell.setLeading(8);
			table.addCell(cell);

			// The header table is added now, so PisiOP2 must build a new table for the detail
			// rows.
			document.add(table);

//			=====
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

//	----------------------------- STRANICA OBRASCA OP2       ----------------------------------
	private void PisiOP2( HashMap radnik) {
		// Builds the detail table: sections 1-4 from codes 1110-9999, expense reimbursements
		// 50000-59999, contributions 60000-69999, tax 70000-74999 and deductions 80000-89999. Each
		// section appears only when its hours or amount total is non-zero, and the net and payout
		// figures are computed from these range sums.
		try {
			BaseFont bf = null;
			BaseFont bfb = null;
			BaseFont bfbi = null;
			Font arial8 = null;
			Font arial8b = null;
			Font arial8bi = null;
			Font arial10b = null;

			bf = BaseFont.createFont( resourcePath + "fonts/arial.ttf", "Cp1250", true);
			bfb = BaseFont.createFont( resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
			bfbi = BaseFont.createFont( resourcePath + "fonts/arialbi.ttf", "Cp1250", true);
			arial8 = new Font(bf, 8, Font.NORMAL);
			arial8b = new Font(bfb, 8, Font.BOLD);
			arial8bi = new Font( bfbi, 8, Font.BOLDITALIC);
			arial10b = new Font(bfb, 10, Font.BOLD);

			// PageHead must run first because it starts the page, adds its own header table and
			// replaces the table field, which is then replaced again by the detail table.
			PageHead();
			table = getTable();

			Cell cell = null;

			Stavka sint = null;
			
			// **************************************************
			cell = new Cell(new Phrase("IV. PODACI O RADNOM VREMENU I PLAĆI", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setLeading(10);
			cell.setGrayFill(0.8F);
			table.addCell(cell);
			
			cell = new Cell(new Phrase( "SATI", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10);
			cell.setGrayFill(0.8F);
			table.addCell(cell);

			cell = new Cell(new Phrase("IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10);
			cell.setGrayFill(0.8F);
			table.addCell(cell);
			
			// Section 1 covers every code from 1110 to 1999; codes in that span that fall in no
			// printed subrange, such as 1300, are still included in its totals.
			sint = SumirajInterval(radnik, 1110, 1999);
			if ((sint.brojsati != 0) || (sint.iznos != 0)) {
			
              cell = new Cell(new Phrase("1. PLA\u0106A", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  // Regular work is 1110-1199, split by tens into fixed rows plus an itemised block
			  // for 1150-1189.
			  sint = SumirajInterval(radnik, 1110, 1199);  // Redovni rad
			  if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				  
                cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				table.addCell(cell);
				cell = new Cell( new Phrase( "REDOVNI RAD", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				table.addCell(cell);
				cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				table.addCell(cell);
				cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				table.addCell(cell);
				
			    StampajRed( radnik, 1110, 1119, "Redovni rad");
			    StampajRed( radnik, 1120, 1129, "Rad nedjeljom");
			    StampajRed( radnik, 1130, 1139, "Rad na dane državnog praznika");
			    StampajRed( radnik, 1140, 1149, "Rad no\u0107u");
			    StampajInterval( radnik, 1150, 1189, "REDOVNI RAD");
			    StampajRed( radnik, 1190, 1199, "Redovni rad ostalo");
			    
                cell = new Cell( new Phrase( "REDOVNI RAD UKUPNO", arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    cell.setColspan(3);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
			    // The subtotal shows brojsatisum, which counts only hours with satnica 1, whereas
			    // the detail rows above show brojsati.
			    cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
			    cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
				  
			  }
			  
	          // Overtime uses the same layout as regular work, shifted by 100 codes.
	          sint = SumirajInterval(radnik, 1210, 1299);  // prekovremeni rad
			  if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				
                cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				table.addCell(cell);
				cell = new Cell( new Phrase( "PREKOVREMENI RAD", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				table.addCell(cell);
				cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				table.addCell(cell);
				cell = new Cell( new Phrase( "", arial8b));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(10);
				cell.setGrayFill(0.94F);
				table.addCell(cell);
				
			    StampajRed( radnik, 1210, 1219, "Prekovremeni rad");
			    StampajRed( radnik, 1220, 1229, "Prekovremeni rad nedjeljom");
			    StampajRed( radnik, 1230, 1239, "Prekovremeni rad na dane državnog praznika");
			    StampajRed( radnik, 1240, 1249, "Prekovremeni rad no\u0107u");
			    StampajInterval( radnik, 1250, 1289, "PREKOVREMENI RAD");
			    StampajRed( radnik, 1290, 1299, "Prekovremeni rad ostalo");
			    
                cell = new Cell( new Phrase( "PREKOVREMENI RAD UKUPNO", arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    cell.setColspan(3);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
			    cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
			    cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    cell.setLeading(10);
			    cell.setGrayFill(0.94F);
			    table.addCell(cell);
				  
			  }

			  // These rows and the itemised 1510-1989 block are printed regardless of whether the
			  // regular or overtime blocks appeared.
			  StampajRed( radnik, 1310, 1319, "Dodatak na radni sta\u017e");
			  StampajRed( radnik, 1410, 1419, "Dodatak za tro\u0161kove prehrane");
			  
			  StampajInterval( radnik, 1510, 1989, "PREKOVREMENI RAD");

			  StampajRed( radnik, 1990, 1999, "Ostalo");
			    
			  //  REDOVNI i PREKOVREMENI RAD   UKUPNO
		      sint = SumirajInterval(radnik, 1110, 1299);
		      cell = new Cell( new Phrase( "UKUPNO REDOVNI I PREKOVREMENI RAD", arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              
			}  // plaća  UKUPNO

			// Section 2 covers codes 2110-2999 and ends with its own total.
			sint = SumirajInterval(radnik, 2110, 2999);
			if ((sint.brojsati != 0) || (sint.iznos != 0)) {
			
              cell = new Cell(new Phrase("2. NAKNADA PLAĆE", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
	          StampajRed( radnik, 2110, 2119, "Godi\u0161nji odmor");
	          StampajRed( radnik, 2120, 2129, "Dr\u017eavni praznik");
	          
	          // Sick leave paid by the company uses four fixed subranges, 2210-2249.
	          sint = SumirajInterval(radnik, 2210, 2249);
			  if ((sint.brojsati != 0) || (sint.iznos != 0)) {
					
	                cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
					table.addCell(cell);
					cell = new Cell( new Phrase( "Bolovanje na teret poduze\u0107a", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
					table.addCell(cell);
					cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					table.addCell(cell);
					cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					table.addCell(cell);
					
					StampajRed( radnik, 2210, 2219, "Bolovanje na teret poduze\u0107a 70%");
					StampajRed( radnik, 2220, 2229, "Bolovanje na teret poduze\u0107a 80%");
					StampajRed( radnik, 2230, 2239, "Bolovanje na teret poduze\u0107a 90%");
					StampajRed( radnik, 2240, 2249, "Bolovanje na teret poduze\u0107a 100%");
					
			  }

	          // This gate spans 2310-2999, so the rows for codes 2410 and above are printed only
	          // inside it, and any non-zero value among them opens the block.
	          sint = SumirajInterval(radnik, 2310, 2999);
			  if ((sint.brojsati != 0) || (sint.iznos != 0)) {
					
	                cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
					table.addCell(cell);
					cell = new Cell( new Phrase( "Bolovanje na teret HZZO-a", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
					table.addCell(cell);
					cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					table.addCell(cell);
					cell = new Cell( new Phrase( "", arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					cell.setGrayFill(0.94F);
					table.addCell(cell);
					
					StampajRed( radnik, 2310, 2319, "Bolovanje na teret HZZO-a 70%");
					StampajRed( radnik, 2320, 2329, "Bolovanje na teret HZZO-a 80%");
					StampajRed( radnik, 2330, 2339, "Bolovanje na teret HZZO-a 90%");
					StampajRed( radnik, 2340, 2349, "Bolovanje na teret HZZO-a 100%");
					
					StampajRed( radnik, 2410, 2419, "Pla\u0107eni dopust");
					StampajRed( radnik, 2510, 2519, "Radnik/ca odbio raditi zbog neprovedenih mjera za\u0161tite zdravlja i sigurnosti na radu");
					StampajRed( radnik, 2520, 2529, "Sati prekida rada do kojeg je do\u0161lo krivnjom poslodavca/ke ili uslijed drugih okolnosti za koje radnik/ica nije odgovoran/na");
					StampajRed( radnik, 2530, 2539, "Sati u kojima radnik/ica ne radi zbog drugih opravdanih razloga odre\u0111enih zakonom, drugim propisom ili kolektivnim ugovorom");
					StampajRed( radnik, 2540, 2549, "Sati u kojima radnik/ica nije radio iz razloga za koje je sam odgovoran");

					StampajInterval(radnik, 2610, 2989, "Bolovanje na teret HZZO-a");
					StampajRed( radnik, 2990, 2999, "Ostalo");
			  }
			    
			  //  UKUPNO NAKNADE
		      sint = SumirajInterval(radnik, 2110, 2999);
		      cell = new Cell( new Phrase( "UKUPNO NAKNADE", arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              cell.setGrayFill(0.94F);
              table.addCell(cell);
              
			}  // naknada plaće  UKUPNO
			
		   // *
			sint = SumirajInterval(radnik, 3110, 3999);
			if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				
              cell = new Cell(new Phrase("3. SATI PRIPRAVNOSTI", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
	          StampajRed( radnik, 3110, 3119, "Sati pripravnosti");
	          
			  //  UKUPNO 3
		      cell = new Cell( new Phrase( "UKUPNO SATI PRIPRAVNOSTI", arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              
			}  // 

			// * OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI
			sint = SumirajInterval(radnik, 4110, 9999);
			if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				
              cell = new Cell(new Phrase("4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  StampajInterval( radnik, 4110, 9989, "4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI");
	          StampajRed( radnik, 9990, 9999, "Ostalo");
	          
			  //  UKUPNO 4
		      cell = new Cell( new Phrase( "UKUPNO OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI", arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              
			}  // 

		      // Total pay before expenses covers all four sections, codes 1110-9999.
		      sint = SumirajInterval(radnik, 1110, 9999);
		      cell = new Cell( new Phrase( "UKUPNA PLA\u0106A PRIJE TRO\u0160KOVA", arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);

              // * NAKNADE TROŠKOVA
              sint = SumirajInterval(radnik, 50000, 59999);
			  if ((sint.brojsati != 0) || (sint.iznos != 0)) {

                cell = new Cell(new Phrase("5. NAKNADE TRO\u0160KOVA", arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    cell.setColspan(3);
			    cell.setLeading(10);
			    cell.setGrayFill(0.8F);
			    table.addCell(cell);

			    cell = new Cell(new Phrase("", arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    cell.setLeading(10);
			    cell.setGrayFill(0.8F);
			    table.addCell(cell);
			  
			    cell = new Cell(new Phrase("", arial8b));
			    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    cell.setLeading(10);
			    cell.setGrayFill(0.8F);
			    table.addCell(cell);
			  
			    StampajInterval(radnik, 50000, 59999, "5. NAKNADE TRO\u0160KOVA");

	            //  UKUPNO 5
			    cell = new Cell( new Phrase( "UKUPNO NAKNADE TRO\u0160KOVA", arial8b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(3);
                cell.setLeading(10);
                table.addCell(cell);
                cell = new Cell( new Phrase( FormatirajSat( sint.brojsatisum), arial8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);
                cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);

			  }  // naknade troškova
			  	  
		      // The grand total runs from 1110 to 59999 and leaves the hours cell blank.
		      sint = SumirajInterval(radnik, 1110, 59999);
		      cell = new Cell( new Phrase( "UKUPNA PLA\u0106A, NAKNADA PLA\u0106E I TRO\u0160KOVI", arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( "", arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);
              cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cell.setLeading(10);
              table.addCell(cell);

              // * JAVNA DAVANJA I OBUSTAVE IZ PLAĆE
			  cell = new Cell(new Phrase("JAVNA DAVANJA I OBUSTAVE IZ PLA\u0107E", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);

			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  cell = new Cell(new Phrase("", arial8b));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setLeading(10);
			  cell.setGrayFill(0.8F);
			  table.addCell(cell);
			  
			  // *
				sint = SumirajInterval(radnik, 60000, 69999);
				if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				
	              cell = new Cell(new Phrase("6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setColspan(3);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);

				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);
				  
				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);
				  
				  cell = new Cell( new Phrase( "", arial8b));
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  cell.setLeading(10);
                  cell.setGrayFill(0.94F);
                  cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
                  table.addCell(cell);
                  cell = new Cell( new Phrase( "Doprinosi za MIO", arial8b));
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  cell.setColspan(2);
                  cell.setLeading(10);
                  cell.setGrayFill(0.94F);
                  cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
                  table.addCell(cell);
                  cell = new Cell( new Phrase( "", arial8b));
                  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  cell.setLeading(10);
                  cell.setGrayFill(0.94F);
				  table.addCell(cell);
				  cell = new Cell( new Phrase( "", arial8b));
                  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  cell.setLeading(10);
                  cell.setGrayFill(0.94F);
				  table.addCell(cell);
				  
				  StampajInterval(radnik, 60000, 69999, "6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE");
				  
				} // doprinosi za MIO
			
				// * POREZ NA DOHODAK
				sint = SumirajInterval(radnik, 70000, 74999);
				if ((sint.brojsati != 0) || (sint.iznos != 0)) {
				
	              cell = new Cell(new Phrase("7. POREZ NA DOHODAK", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setColspan(3);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);

				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);
				  
				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);
				  
				  StampajRed( radnik, 71000, 71999, "Osobni odbitak");
				  
				  StampajRed( radnik, 72000, 72999, "Porezna osnovica");

				  // The tax row has empty hours and amount cells; the amount appears split across
				  // the bracket rows printed by StampajIntervalPorezi.
				  sint = SumirajInterval(radnik, 73000, 73999);
				  if (sint.iznos != 0) {
					
	                cell = new Cell( new Phrase( "", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    cell.setColspan(2);
				    cell.setLeading(10);
				    cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				    table.addCell(cell);
				    cell = new Cell( new Phrase( "Porez na dohodak:", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    cell.setLeading(10);
				    cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				    table.addCell(cell);
				    cell = new Cell( new Phrase( "", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    cell.setLeading(10);
				    table.addCell(cell);
				    cell = new Cell( new Phrase( "", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    cell.setLeading(10);
				    table.addCell(cell);
				    
				    StampajIntervalPorezi( sint.iznos);
				    
				  }

				  // prirez
				  sint = SumirajInterval(radnik, 74000, 74999);
				  if (sint.iznos != 0) {
					
	                cell = new Cell( new Phrase( "", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    cell.setColspan(2);
				    cell.setLeading(10);
				    cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				    table.addCell(cell);
				    // prirez is the surtax rate of the group being printed, because Report0
				    // reloads header fields only after the flush.
				    cell = new Cell( new Phrase( "Prirez porezu na dohodak"+(prirez != 0 ?(" "+FormatirajIznos( prirez) + " %"):""), arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    cell.setLeading(10);
				    cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				    table.addCell(cell);
				    cell = new Cell( new Phrase( "", arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    cell.setLeading(10);
				    table.addCell(cell);
				    cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8));
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    cell.setLeading(10);
				    table.addCell(cell);
				    
				  }

				  // porez i prirez ukupno
				  sint = SumirajInterval(radnik, 73000, 74999);
	              cell = new Cell( new Phrase( "", arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setColspan(2);
				  cell.setLeading(10);
				  cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
				  table.addCell(cell);
				  cell = new Cell( new Phrase( "Porez na dohodak i prirez", arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setLeading(10);
				  cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				  table.addCell(cell);
				  cell = new Cell( new Phrase( "", arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setLeading(10);
				  table.addCell(cell);
				  cell = new Cell( new Phrase( FormatirajIznos( sint.iznos), arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setLeading(10);
				  table.addCell(cell);
				    
				} // porez na dohodak
				
				// NETO PLAĆA
				Stavka placnak = SumirajInterval(radnik, 1110, 59999);
				Stavka mio = SumirajInterval(radnik, 60000, 69999);
				Stavka porprir = SumirajInterval(radnik, 73000, 74999);
				
	            cell = new Cell( new Phrase( "NETO PLA\u0106A SA NAKNADAMA I TRO\u0160KOVIMA", arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(3);
                cell.setLeading(10);
                table.addCell(cell);
                cell = new Cell( new Phrase( "", arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);
                cell = new Cell( new Phrase( FormatirajIznos( placnak.iznos - mio.iznos - porprir.iznos), arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);

				// sint is reused after this block by the payout line whether or not deductions
				// were printed; with none, its amount is 0 and payout equals net.
				sint = SumirajInterval(radnik, 80000, 89999);
				if (sint.iznos != 0) {
					
	              cell = new Cell(new Phrase("8. OBUSTAVE IZ NETO PLAĆE", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setColspan(3);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);

				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);
				  
				  cell = new Cell(new Phrase("", arial8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setLeading(10);
				  cell.setGrayFill(0.8F);
				  table.addCell(cell);

	              StampajInterval(radnik, 80000, 89999, "8. OBUSTAVE IZ NETO PLAĆE");
				}
				
				// IZNOS ZA ISPLATU
		        cell = new Cell( new Phrase( "IZNOS ZA ISPLATU", arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(3);
                cell.setLeading(10);
                table.addCell(cell);
                cell = new Cell( new Phrase( "", arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);
                // Payout is net minus deductions, for example 7200 - 300 = 6900.
                cell = new Cell( new Phrase( FormatirajIznos( placnak.iznos - mio.iznos - porprir.iznos - sint.iznos), arial10b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);
                
                // * DATUM OČEKIVANE ISPLATE PLAĆE
                cell = new Cell( new Phrase( "DATUM O\u010cEKIVANE ISPLATE PLA\u0106E", arial8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(4);
                cell.setLeading(10);
                table.addCell(cell);
                if (w_datum.compareTo("1") == 0) {
                  // datobr holds the last row of this group read before the flush, which is the
                  // query's max(t10.datobr) for that row.
                  cell = new Cell( new Phrase( Fun.FormatDate( datobr, dateFormat), arial8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setLeading(10);
                  table.addCell(cell);
                } else {
                  cell = new Cell( new Phrase( "", arial8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  cell.setLeading(10);
                  table.addCell(cell);                	
                }
                
                // * DATUM DOSPIJEĆA PLAĆE
                cell = new Cell( new Phrase( "DATUM DOSPIJE\u0106A PLA\u0106E ILI NAKNADE PLA\u0106E KOJA NIJE ISPLA\u0106ENA ILI NIJE ISPLA\u0106ENA U CIJELOSTI", arial8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(4);
                cell.setLeading(10);
                table.addCell(cell);
                // This single cell completes the row begun by the four-column label.
                cell = new Cell( new Phrase( w_datisp.trim(), arial8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(10);
                table.addCell(cell);

                // * OSTALI PODACI NISU NAVEDENI JER ....
                cell = new Cell( new Phrase( "Prema \u010cl. 3. st. 2 Pravilnika o sadr\u017eaju obra\u010duna pla\u0107e, naknade pla\u0107e ili otpremnine (Nar.nov.br. 37/11.) ostali podaci nisu navedeni jer u mjesecu za koji se pla\u0107a odnosno naknada pla\u0107e ispla\u0107uje radniku/ici, nisu ostvareni.", arial8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(5);
                cell.setLeading(10);
                table.addCell(cell);

                // * NAPOMENA
                cell = new Cell( new Phrase( "Napomena:", arial8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(10);
                cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT);
    			table.addCell(cell);
    			
                cell = new Cell( new Phrase( w_napomena.trim(), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(4);
				cell.setLeading(10);
				cell.setBorder(Cell.TOP | Cell.BOTTOM  | Cell.RIGHT);
				table.addCell(cell);
				
				// The detail table is added only after every row is built, so an exception earlier
				// in this method drops the whole detail table for that page.
				document.add(table);
				Paragraph newLine = new Paragraph("\n", arial10b);
				document.add(newLine);
				document.add(newLine);
				Paragraph potpis = new Paragraph( "Preuze/o/la: __________________________", arial8);
				document.add(potpis);

    		// Each employee-month group starts on a new page.
    		document.newPage();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns nazorgj for unit level 10 with the given code, or "" when no row matches. Both
	 * arguments are inserted into the SQL text as given, so they must be numeric literals, and con
	 * must already be open; any failure is rethrown as BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj " +
					 "  from torgjed " +
					 " where        poduzece = " + poduzece + " " +
					 "   and nivoorg  = 10 " +
					 "   and siforgj  = " + oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
//	========================== Stavka =====================================================
	public class Stavka {
		/**
		 * Item code; its numeric range decides in which section of PisiOP2 the item is summed and
		 * printed.
		 */
		int opred;
		String nazpred;
		/**
		 * All counted hours, which appear on the detail rows.
		 */
		double brojsati;
		/**
		 * Hours used for section totals; this is a subset of brojsati.
		 */
		double brojsatisum;
		/**
		 * Amount of the item, summed per code in Report0 and per range in SumirajInterval.
		 */
		double iznos;
	}
	
//	================== comparator po šifri opred =============================================
	
	static class StavkaComparator implements ObjectComparator {

	   public StavkaComparator() { }

	   /**
	    * Orders items by ascending code, with null first; equal codes compare as 0, so their
	    * relative order is left to Fun.sort.
	    */
	   public int compare(Object a, Object b) {
		  if (a == b) return 0;
		  if (a == null) return -1;
		  if (b == null) return 1;
		  if (((Stavka) a).opred == ((Stavka) b).opred) return 0;
		  if (((Stavka) a).opred < ((Stavka) b).opred) return -1;
		  return 1;
	   }

	} // inner class Comparator

	// ---- public static void main ----
	
	public static void main(String[] args) {
		// Constructing the object produces the whole report; a BMException, such as an invalid
		// bound or an empty result, is printed and shown through Fun.ErrDialog.
		try {
			Od12p36_1 m = new Od12p36_1( args);
			try {
				m.wait(1);
			} catch (Exception e) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog( null, e.getLocalizedMessage());
		}
	}

}

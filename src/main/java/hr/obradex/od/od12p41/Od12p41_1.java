/*
 * Produces a PDF of payroll statement forms, one per employee and processing month, from payroll
 * tables read over JDBC. The constructor reads settings through IniXml and 24 positional
 * arguments, opens an iText document on a temporary file, runs Report0 and then passes the file
 * path to Fun.run. Report0 runs one union query that tags every amount with a numeric code. It
 * folds the rows into radhash per employee-month and calls PisiIP1 whenever the employee or month
 * changes. PisiIP1 prints the header through PageHead, then sums code ranges with SumirajInterval
 * and prints them through StampajRed and StampajInterval, all of which write into the shared table
 * field.
 */
package hr.obradex.od.od12p41;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Each instance renders one report from its constructor; the instance fields carry the current
 * employee-month between Report0, PageHead and PisiIP1.
 */
public class Od12p41_1 {

	/**
	 * Created in the constructor and used by PageHead, PisiIP1 and pisi_crtice; the writer also
	 * supplies fitsPage and the direct content for absolute drawing.
	 */
	Document document= null;
	PdfWriter writer;
	/**
	 * The table under construction. PageHead assigns the header table to it, PisiIP1 replaces it
	 * with the body table, and StampajRed, StampajInterval and StampajIntervalPorezi append rows
	 * to whatever table it holds at that moment, so they depend on PisiIP1 having set it first.
	 */
	Table table= null;

	/**
	 * Filled from IniXml in the constructor; a missing key yields the default given there, such as
	 * N/A.
	 */
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String resourcePath="";

	float F_logoOfset=0;

	Connection con;

	/**
	 * Prefix of the temporary PDF name; File.createTempFile needs a prefix of at least three
	 * characters, which this meets.
	 */
	String naziv_liste="IP1Obrazac_";

	/**
	 * Raw command-line values, assigned from args[0] to args[23] in declaration order. w_poduzece
	 * is later written into SQL text, so it passes checkNumeric first.
	 */
	String w_poduzece="0"; 
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_odbrobrad="";
	String w_dobrobrad="";
	String w_odsifrad="";
	String w_dosifrad="";
	String w_oj="0";
	String w_sort="0";
	String w_bziro="";
	String w_bnaziv="";
	String w_datisp="";
	String w_datpre="";
	String w_napomena="";
	String w_zastrac="0";
	String w_ibanzast="";
	String w_iznred="0";
	String w_iznzas="0";
	String w_odgosob="";
	String w_naknade="";

	/**
	 * Parsed forms of the arguments above; the constructor throws BMException if any of the four
	 * range bounds parses to 0.
	 */
	int i_odbrobrad=0;
	int i_dobrobrad=0;
	int i_odsifrad=0;
	int i_dosifrad=0;
	int i_pkgodina=0;
	boolean b_oj=false;
	int i_sort=0;
	boolean b_zastrac=false;
	double d_iznred=0;
	double d_iznzas=0;
	int i_naknade=0;

	String stdateFormat="dd.MM.yyyy";
	/**
	 * Pattern used to turn the processing date into w_datisp when no payout date was passed; it is
	 * overridden from settings.
	 */
	String dateFormat="dd/MM/yyyy";

	/**
	 * Year, month and employee code of the group being accumulated. All three are zero before the
	 * first row, which is how Report0 knows there is no earlier group to print.
	 */
	int old_godobr=0;
	int old_mjeobr=0;
	int old_sifrad=0;

	/**
	 * Items of the current employee-month, keyed by the decimal text of ipred, e.g. "1100". The
	 * map is cleared at each group change.
	 */
	HashMap radhash=new HashMap();

	/**
	 * Counts PageHead calls, one per printed form.
	 */
	int brstr=0;

	/**
	 * One form line: code, label, all hours, hours where satnica is 1, and amount. Report0 stores
	 * these in radhash, and SumirajInterval returns a range total in the same shape with code 0
	 * and an empty label.
	 */
	public class Stavka {

		int ipred;
		String nazpred;
		double brojsati;
		double brojsatisum;
		double iznos;

	}

	/**
	 * Header data of the current employee-month, loaded from the first row of each group in
	 * Report0 and read by PageHead; godobr and mjeobr also drive the period line.
	 */
	int godobr=0; 
	int mjeobr=0; 
	int sifrad=0; 
	String nazpart1="";
	String nazpart2="";
	String ulpart="";
	int sifmje=0;
	String nazmje="";
	String oib="";
	String ime="";
	String prezime="";
	String ulica="";
	String mjestan="";
	String roib="";
	Date datpr=null;
	Date datkraj=null;
	String ibanr="";
	String nazram="";
	double brbod=0;
	double prirez=0;
	String bankar="";

	/**
	 * Values of the result row being read; they are copied into a new Stavka for radhash.
	 */
	int ipred=0; 
	String nazpred="";
	Date datobr=null;
	double brojsati=0;	
	double brojsatisum=0;	
	double iznos=0;

	/**
	 * Set from Fun.GetCheck in Report0. When true, PageHead adds blank spacer rows, a 30-point
	 * offset and a 12-point font for the employee's name and address, and PisiIP1 draws marks
	 * through pisi_crtice.
	 */
	boolean b_usluga=false;

	/**
	 * Does the whole run: settings, argument checks, temporary file, document, Report0, close and
	 * hand-off. It expects 24 string arguments in the order of the w_ fields.
	 */
	public Od12p41_1(String[] args) throws BMException {

		try {

			// Settings must be loaded before IniXml.opcije is read below; a load failure is only
			// printed and construction continues.
			IniXml.IniXml();

		} catch (Exception ep) {

			ep.printStackTrace();

		}

		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		// JDBC settings that Report0 uses to open con.
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		resourcePath=IniXml.opcije.get("resourcePath", "resources/");

		// Font file paths from settings: fontpath gives the 12-point font in PageHead and
		// fontpathb the mark font in pisi_crtice.
		fontpath=IniXml.opcije.get("fontpath", "");
		fontpathb=IniXml.opcije.get("fontpathb", "");

		// Fallback name, kept only if creating the temporary file below fails.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		// Needs at least 24 arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
		// here, and since it is not a BMException, main does not catch it.
		w_poduzece=args[0]; 
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_odbrobrad=args[7];
		w_dobrobrad=args[8];
		w_odsifrad=args[9];
		w_dosifrad=args[10];
		w_oj=args[11];
		w_sort=args[12];
		w_bziro=args[13];
		w_bnaziv=args[14];
		w_datisp=args[15];
		w_datpre=args[16];
		w_napomena=args[17];
		w_zastrac=args[18];
		w_ibanzast=args[19];
		w_iznred=args[20];
		w_iznzas=args[21];
		w_odgosob=args[22];
		w_naknade=args[23];

		// A Fun.Str2Int result of 0 counts as not entered, so 0 cannot serve as a range bound. The
		// BMException message reaches main, which passes it to Fun.ErrDialog.
		i_odbrobrad=Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad==0) throw new BMException("Unesi početni broj obrade");
		i_dobrobrad=Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad==0) throw new BMException("Unesi završni broj obrade");
		i_odsifrad=Fun.Str2Int(w_odsifrad);
		if (i_odsifrad==0) throw new BMException("Unesi početnu šifru radnika");
		i_dosifrad=Fun.Str2Int(w_dosifrad);
		if (i_dosifrad==0) throw new BMException("Unesi završnu šifru radnika");
		// Only the exact text "1" turns on ordering by unit; any other value leaves the flag
		// false.
		if (w_oj.compareTo("1")==0) b_oj=true;

		// 0 orders employees by code; any other value orders them by surname, first name, then
		// code (see the ORDER BY built in Report0).
		i_sort=Fun.Str2Int(w_sort);

		// When set, items 11 and 12 take the amounts passed as arguments 20 and 21, and the two
		// IBANs in the header swap places.
		if (w_zastrac.compareTo("1")==0) b_zastrac=true;

		d_iznred=MyDouble.parseDouble(w_iznred);
		d_iznzas=MyDouble.parseDouble(w_iznzas);

		// 1 adds the allowance codes 11000–19999 to item 3 and subtracts them again from item 5,
		// so only the printed items 3 and 4 change.
		i_naknade=Fun.Str2Int(w_naknade);

		// createTempFile adds a random part between the prefix and .pdf inside pdfDirectory and
		// creates a file that did not exist, so runs do not write over one another's output.
		File pdfDirFile=new File(pdfDirectory);
		File pdfFile=new File(naziv_liste);

		try {
			pdfFile=File.createTempFile(naziv_liste,".pdf",pdfDirFile);
			// The canonical path replaces the fallback name; if anything above fails, the fallback
			// is used as it is.
			sNameOfPdf=pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		// A4 page with 26-point left and right and 25-point top and bottom margins. The writer
		// must be bound before open, and open must come before any add.
		try {

			//------------------------------ document ----------------------------------

			document=new Document(PageSize.A4,26,26,25,25);

			//-------------------------- pdf file -----------------------------------------

			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			//------------------------------ atributi ----------------------------------------------

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject("Listanje IP1 obrasca");

			document.open();

			// Report0 adds every page. close then finishes the file, which has to happen before
			// the path is handed to Fun.run.
			Report0();

			document.close();

			try {
				// con is opened inside Report0 and closed only here; an error while closing is
				// printed and ignored.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		

			// Fun.run receives the finished file path as its only argument.
			String [] ppp = {sNameOfPdf};
			Fun.run(ppp);

		} catch (BMException ep) {

			// BMException messages are passed up unchanged for main to show; any other exception
			// is printed and the constructor returns normally.
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// the value is written into the SQL text, so only a plain number is accepted
	private static void checkNumeric(String value) {

		// Long.parseLong throws NumberFormatException for anything other than an optionally signed
		// integer once blanks are trimmed; null returns without any check. Callers still use the
		// untrimmed value.
		if (value!=null) Long.parseLong(value.trim());

	}

	/**
	 * Queries all payroll amounts for the requested ranges, groups them by year, month and
	 * employee, and prints one form per group through PisiIP1. Rows must arrive so that each group
	 * is contiguous, which the ORDER BY built below provides.
	 */
	private void Report0() throws BMException {

		try {

			String strsql="";

			// A non-numeric company code throws NumberFormatException here; the generic catch at
			// the end prints it, and no query runs.
			checkNumeric(w_poduzece);

			// The inner union t11 yields rows of (brobrad, sifrad, ipred, nazpred, brsat,
			// brsatsum, brutizn), each branch in its own code band. Hour types keep their own
			// ipred, allowances get 11000+sifnak, pension pillars 6100 and 6200, other
			// contributions 66000+sifdop, personal deduction 8000, tax base 9000, tax plus surtax
			// 10000, and deductions 20000 and up. The outer part joins month, employee, company,
			// bank, unit and municipality data; grouping by the first 24 columns merges several
			// runs of the same month.
			strsql=
					"select " +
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
							"  t12.iban, " +
							"  t18.nazram, " +
							"  t18.brbod, " +
							"  t19.prirez, " +
							"  t16.nazpart1 as bankar, " +
							"  t11.ipred, " +
							"  t11.nazpred, " +
							"  max(t10.datobr) as datobr, " +
							"  sum(coalesce(t11.brsat, 0)) as brojsati, " +
							"  sum(coalesce(t11.brsatsum, 0)) as brojsatisum, " +
							"  sum(coalesce(t11.brutizn, 0)) as iznos" +
							" from ( " +
							"  select " +
							"      t0.brobrad, " +
							"      t0.sifrad, " +
							"      t0.ipred, " +
							"      coalesce((select tvrsat.nazsat from tvrsat where tvrsat.poduzece=t0.poduzece and tvrsat.sifvrsat=t0.sifvrsat order by tvrsat.sifvrsat limit 1),'Nepoznat') as nazpred, " +
							"      sum(coalesce(case t0.ipsat when 1 then t0.brsat else 0 end, 0)) as brsat, " +
							"      sum(coalesce(case when t0.ipsat=1 and t0.satnica=1 then t0.brsat else 0 end, 0)) as brsatsum, " +
							"      sum(coalesce(t0.brutizn,0)) as brutizn " +
							"  from tradsat t0 " +
							"  where " +
							"      t0.poduzece = " + w_poduzece + 
							"  and t0.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t0.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4 " +
							" union all" +
							"  select " +
							"      t1.brobrad, " +
							"      t1.sifrad, " +
							"      11000+t1.sifnak as ipred, " +
							"      coalesce(t1_1.naznak,'Nedefinirana naknada') as nazpred, " +
							"      0 as brsat, " + 
							"      0 as brsatsum, " + 
							"      sum(coalesce(t1.nakizn,0)) as brutizn " + 
							"  from tobrnak t1 left join tnaknad t1_1 on " +
							"       t1_1.poduzece = t1.poduzece and " + 
							"       t1_1.sifnak   = t1.sifnak " +
							"  where " +
							"      t1.poduzece = " + w_poduzece + 
							"  and t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t1.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select " +
							"      t2.brobrad, " +
							"      t2.sifrad, " +
							"      case t4.ide when 1 then 6100 " +
							"                  when 7 then 6200 " +
							"                         else 0 " +
							"      end as ipred, " +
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
							"          and t3.brobrad  = t2.brobrad " +
							"          and t3.sifrad   = t2.sifrad " +
							"          and t3.sifvrsat = t2.sifvrsat " +
							"     left join tdoprino t4 on " +
							"               t4.poduzece = t2.poduzece " +
							"          and t4.sifdop   = t3.sifdop " +
							"  where " +
							"      t2.poduzece = " + w_poduzece + 
							"  and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t2.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select " +
							"      t2.brobrad, " +
							"      t2.sifrad, " +
							"      (66000 + t3.sifdop) as ipred, " +
							"      t4.nazdop as nazpred, " +
							"      0 as brsat, " + 
							"      0 as brsatsum, " + 
							"      sum(coalesce(case when t4.izna=2 " +
							"                        then t3.iznosdop " +
							"                        else 0 " +
							"                   end, 0)) as brutizn " +
							"  from tradsat t2 left join tobrplac t3 on " +
							"              t3.poduzece = t2.poduzece " +
							"          and t3.brobrad  = t2.brobrad " +
							"          and t3.sifrad   = t2.sifrad " +
							"          and t3.sifvrsat = t2.sifvrsat " +
							"     left join tdoprino t4 on " +
							"               t4.poduzece = t2.poduzece " +
							"          and t4.sifdop   = t3.sifdop " +
							"  where " +
							"      t2.poduzece = " + w_poduzece + 
							"  and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t2.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  and t4.izna=2 " +
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select " +
							"      t5.brobrad, " +
							"      t5.sifrad, " +
							"      8000 as ipred, " +
							"      'Osobni odbitak' as nazpred, " +
							"      0 as brsat, " + 
							"      0 as brsatsum, " + 
							"      sum(coalesce(t5.iznosol,0)) as brutizn " +
							"  from tneto t5 " +
							"  where " +
							"      t5.poduzece = " + w_poduzece + 
							"  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select " +
							"      t5.brobrad, " +
							"      t5.sifrad, " +
							"      9000 as ipred, " +
							"      'Porezna osnovica' as nazpred, " +
							"      0 as brsat, " + 
							"      0 as brsatsum, " + 
							"      sum(coalesce(t5.poreosno,0)) as brutizn " +
							"  from tneto t5 " +
							"  where " +
							"      t5.poduzece = " + w_poduzece + 
							"  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select " +
							"      t5.brobrad, " +
							"      t5.sifrad, " +
							"      10000  as ipred, " +
							"      'Suma poreza i prireza' as nazpred, " +
							"      0 as brsat, " + 
							"      0 as brsatsum, " + 
							"      sum(coalesce(t5.poreizno,0)  + " +
							"          coalesce(t5.sporeizno,0) + " +
							"          coalesce(t5.pririzno,0)) as brutizn " +
							"  from tneto t5 " +
							"  where " +
							"      t5.poduzece = " + w_poduzece + 
							"  and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t5.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6 " +
							" union all " +
							"  select" +
							"      t6.brobrad," +
							"      t6.sifrad," +
							"      20000 + ((t6.brobrad * t6.sifpart * t6.rata) % 9997) as ipred," +
							"      case when trim(t6.opis) = '' then to_char(t6.sifpart,'999999') || ' rata ' || to_char(t6.rata,'999') || ' ' || trim(t6_1.nazpart1) " +
							"           else trim(t6.opis) " +
							"      end as nazpred," +
							"      0 as brsat," +
							"      0 as brsatsum," +
							"      sum(coalesce(t6.iznos,0)) as brutizn" +
							"  from tobusta t6 left join tpartner t6_1 on  " +
							"         t6_1.poduzece = t6.poduzece and " +
							"         t6_1.sifpart  = t6.sifpart " +
							"  where" +
							"      t6.poduzece = " + w_poduzece + 
							"  and t6.brobrad between " + i_odbrobrad + " and " + i_dobrobrad + 
							"  and t6.sifrad between " + i_odsifrad + " and " + i_dosifrad + 
							"  group by 1,2,3,4,5,6" +
							")  t11 left join tparmobr t10 on " +
							"    t10.poduzece = " + w_poduzece + " and " +
							"    t10.brobrad  = t11.brobrad" +
							" left join tradniko t12 on" +
							"    t12.poduzece = t10.poduzece and" +
							"    t12.sifrad   = t11.sifrad" +
							" left join tpoduzec_od t13 on" +
							"    t13.poduzece = t10.poduzece" +
							" left join tpartner t14 on" +
							"    t14.poduzece = t10.poduzece and" +
							"    t14.sifpart  = t13.sifpart" +
							" left join tmjesto t15 on" +
							"    t15.sifmje   = t14.sifmje" +
							" left join tpartner t16 on" +
							"    t16.poduzece = t10.poduzece and" +
							"    t16.sifpart  = t12.sifpart" +
							" left join torgjed  t17 on" +
							"    t17.poduzece  = t10.poduzece and" +
							"    t17.siforgj   = t12.mjezad   and" +
							"    t17.nivoorg   = 50 " +
							" left join tradmje t18 on    " +
							"    t18.poduzece = t10.poduzece and    " +
							"    t18.sifram   = t12.sifram    " +
							" left join topcine t19 on    " +
							"    t19.sifopc  = t12.opcinas    " + 
							"group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24 " +

							"order by " +
							"  t10.godobr," +
							"  t10.mjeobr,"; 

			// The ORDER BY text ends with a comma after mjeobr, so the branches below must always
			// append at least one column. The unit owner goes before the employee keys so that
			// forms are grouped by unit.
			if (b_oj==true){

				strsql += "  t17.vlasnik,";

			}

			// Either order keeps sifrad last, so all rows of one employee within a month stay
			// together; the group break in the loop below depends on this.
			if (i_sort==0){

				strsql += "  t11.sifrad";

			} else {
				strsql += "  t12.prezime,    t12.ime,    t11.sifrad";
			}

			try {

				// Loading the driver class by name registers it with DriverManager; a failure is
				// printed and con stays null.
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch(Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The result set is scroll-insensitive so that beforeFirst below can rewind after the
			// check for an empty result.
			PreparedStatement stmt=con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rs=stmt.executeQuery();

			// A result with no rows throws BMException, which the constructor passes on to main
			// for an error dialog.
			if (!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");

			rs.beforeFirst();

			// The lookup runs once per report; only the values USLUGA and ODVODNJA turn on the
			// alternate layout.
			String pod=Fun.GetCheck(con , w_poduzece, "Gk23p01_103", "PODUZECE").trim();
			if (pod.compareTo("USLUGA")==0 || pod.compareTo("ODVODNJA")==0 ) b_usluga=true;

			while (rs.next()) {

				godobr=Fun.myGetInt(rs,"godobr"); 
				mjeobr=Fun.myGetInt(rs,"mjeobr"); 
				sifrad=Fun.myGetInt(rs,"sifrad"); 
				// A change in the year, the month or the employee closes the current group.
				if (godobr!=old_godobr || mjeobr!=old_mjeobr || sifrad!=old_sifrad) {

					// old_sifrad is 0 only before the first group, so nothing is printed on the
					// first row.
					if (old_sifrad!=0) {

						// PageHead builds the period line from godobr and mjeobr, which already
						// hold the new row's values. They are set back to the finished group's
						// values for the call and restored afterwards. The other header fields
						// still describe the finished group because they are reloaded only below.
						int n_godobr=godobr;
						int n_mjeobr=mjeobr;
						godobr=old_godobr;
						mjeobr=old_mjeobr;
						PisiIP1(radhash);
						godobr=n_godobr;
						mjeobr=n_mjeobr;

					}

					// Clearing must come after printing; otherwise the finished group would lose
					// its lines.
					radhash.clear();

					old_godobr=godobr;
					old_mjeobr=mjeobr;
					old_sifrad=sifrad;

					// Header data is taken once from the first row of each group; the group's
					// later rows only add items.
					nazpart1=Fun.myGetString(rs,"nazpart1").trim(); 
					nazpart2=Fun.myGetString(rs,"nazpart2").trim(); 
					ulpart=Fun.myGetString(rs,"ulpart").trim(); 
					sifmje=Fun.myGetInt(rs,"sifmje"); 
					nazmje=Fun.myGetString(rs,"nazmje").trim(); 
					oib=Fun.myGetString(rs,"oib").trim(); 
					ime=Fun.myGetString(rs,"ime").trim(); 
					prezime=Fun.myGetString(rs,"prezime").trim(); 
					ulica=Fun.myGetString(rs,"ulica").trim(); 
					mjestan=Fun.myGetString(rs,"mjestan").trim(); 
					roib=Fun.myGetString(rs,"roib").trim(); 
					datpr=Fun.myGetDate(rs,"datpr"); 
					datkraj=Fun.myGetDate(rs,"datkraj"); 
					ibanr=Fun.myGetString(rs,"iban").trim();
					nazram=Fun.myGetString(rs,"nazram").trim();
					brbod=Fun.myGetDouble(rs,"brbod");
					prirez=Fun.myGetDouble(rs,"prirez");
					bankar=Fun.myGetString(rs,"bankar").trim();

				}

				// Item fields are read on every row, including the first row of a group.
				ipred=Fun.myGetInt(rs,"ipred"); 
				nazpred=Fun.myGetString(rs,"nazpred").trim(); 
				datobr=Fun.myGetDate(rs,"datobr");
				brojsati=Fun.myGetDouble(rs,"brojsati");	
				brojsatisum=Fun.myGetDouble(rs,"brojsatisum");	
				iznos=Fun.myGetDouble(rs,"iznos");	

				// When no payout date was passed, the first row's processing date is used. It is
				// then kept for every later form, since the field is no longer empty.
				if (w_datisp.compareTo("")==0){

					w_datisp=Fun.FormatDate(datobr,dateFormat);

				}

				Stavka stavka=new Stavka();

				stavka.ipred=ipred;
				stavka.nazpred=nazpred;
				stavka.brojsati=brojsati;	
				stavka.brojsatisum=brojsatisum;	
				stavka.iznos=iznos;	

				// Rows with the same code within a group, which the outer GROUP BY still produces
				// when another grouped column such as nazpred differs, are added together. For
				// example, 8 h/400 and 2 h/100 under code 1100 become 10 h/500.
				Stavka ost=(Stavka)radhash.get(""+ipred);
				if (ost!=null) {

					stavka.brojsati+=ost.brojsati;
					stavka.brojsatisum+=ost.brojsatisum;
					stavka.iznos+=ost.iznos;		

				}
				radhash.put(""+ipred,stavka);

			}

			// The last group has no following row to trigger it, so it is printed here; the
			// earlier empty-result check ensures that this group exists.
			PisiIP1(radhash);		

			rs.close();
			stmt.close();

		} catch (BMException ep) {

			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds hours, satnica hours and amounts of every item whose code lies in ibeg..iend, with both
	 * ends included. For example, items 1100 (8 h, 400) and 1150 (2 h, 100) give 10 h and 500 for
	 * the range 1100–1199. An empty map, or a range with no items, returns all zeros.
	 */
	private Stavka SumirajInterval(HashMap rad, int ibeg, int iend) {

		String   sKey="";
		Object   oS=null;

		Stavka st=new Stavka();

		st.ipred=0;
		st.nazpred="";
		st.brojsati=0;
		st.brojsatisum=0;
		st.iznos=0;

		Set keyset    = rad.keySet();
		Iterator oKi  = keyset.iterator();
		Object key=null;
		// The iterator's NoSuchElementException serves as the end signal, so an empty map gives
		// key null and the loop is skipped.
		try { key=(Object)oKi.next(); } catch (Exception e) { key=null; }

		while (key!=null){

			sKey=key.toString().trim();

			// Keys are the text of ipred with no blanks, so the trimmed key finds the same entry.
			oS=rad.get(sKey);

			if (oS!=null) {

				if ( ( ((Stavka)oS).ipred >= ibeg ) && ( ((Stavka)oS).ipred <= iend ) ) {

					st.brojsati+=((Stavka)oS).brojsati;
					st.brojsatisum+=((Stavka)oS).brojsatisum;
					st.iznos+=((Stavka)oS).iznos;

				}

			}

			try { key=(Object)oKi.next(); } catch (Exception e) { key=null; }

		}

		return st;

	}

	//----------------------------------------------------------------------------------------------------------

	private void StampajRed(HashMap rad, int ibeg, int iend, String naziv) {

		// By default, a line whose range totals zero is left out.
		StampajRed(rad, ibeg, iend, naziv, false);

	}

	/**
	 * Prints one summary line for a code range as four cells in the five-column body table: a
	 * blank narrow cell, the label spanning two columns, hours and amount. With forced, the line
	 * appears even when hours and amount are both zero; PisiIP1 uses this to keep subitems 1.1–1.7
	 * on every form. Satnica hours are not considered in the zero test.
	 */
	private void StampajRed (HashMap rad, int ibeg, int iend, String naziv, boolean forced) {

		try {

			// The font is loaded again on every call; the true flag embeds it, and Cp1250 covers
			// letters such as č and š in the labels.
			BaseFont warial=BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
			Font arial8=new Font(warial,8,Font.NORMAL);

			Cell cell=null;
			Stavka sint=null;

			sint=SumirajInterval(rad, ibeg, iend);

			if (sint.brojsati!=0 || sint.iznos!=0 || forced) {

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				// Borders on the left, top and bottom here, and on the right, top and bottom of
				// the label cell, make the two cells look like one box.
				cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
				table.addCell(cell);

				cell=new Cell(new Phrase(naziv,arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
				table.addCell(cell);

				// Both formatters give an empty string for magnitudes below 0.01, so a forced
				// empty line shows only its label.
				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//----------------------------------------------------------------------------------------------------------

	private void StampajInterval(HashMap rad, int ibeg, int iend, String naslov) {

		// By default, the hours cells are not shaded.
		StampajInterval(rad, ibeg, iend, naslov, false);

	}

	/**
	 * Prints one line per item whose code lies in the range, in ascending code order, using each
	 * item's own label. Nothing is printed when the range's hours and amount both total zero,
	 * including when amounts cancel out, e.g. +100 and −100. grsat shades the hours cell gray;
	 * PisiIP1 sets it for contribution lines, which carry no hours.
	 */
	private void StampajInterval(HashMap rad, int ibeg, int iend, String naslov, boolean grsat) {

		try {

			BaseFont warial=BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
			Font arial8=new Font(warial,8,Font.NORMAL);

			Cell cell=null;
			Stavka sint=null;
			Vector vcols=new Vector();

			String   sKey="";
			Object   oS=null;

			Stavka st=new Stavka();

			//------------------------------------------------------------------------------------

			sint=SumirajInterval(rad, ibeg, iend);

			// The early return also ensures that vcols is non-empty before sorting, because a
			// non-zero total needs at least one item.
			if (sint.brojsati==0 && sint.iznos==0) return;

			st.ipred=0;
			st.nazpred="";
			st.brojsati=0;
			st.brojsatisum=0;
			st.iznos=0;

			Set 		keyset 	  = rad.keySet();
			Iterator 	oKi  = keyset.iterator();
			Object key=null;
			try { key=(Object)oKi.next(); } catch (Exception e) { key=null; }

			while (key!=null){

				sKey=key.toString().trim();
	
				oS=rad.get(sKey);

				if (oS!=null) {

					// Uses the same inclusive range test as SumirajInterval.
					if (((Stavka)oS).ipred >=ibeg && ((Stavka)oS).ipred <=iend ) {
						vcols.add((Stavka)oS);
					}

				}
					try { key=(Object)oKi.next(); } catch (Exception e) { key=null; }
			}

			//------------------------------------------------

			Fun.sort(vcols, new StavkaComparator(),0, vcols.size()-1);

			// After the sort by StavkaComparator, codes are in ascending order, e.g. 20072 before
			// 20150, so lines follow code order rather than map order.
			for (int i=0; i<vcols.size(); i++) {

				sint=(Stavka)vcols.get(i);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
				table.addCell(cell);

				cell=new Cell(new Phrase(sint.nazpred,arial8));
				cell.setColspan(2);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10f);
				cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				if (grsat) cell.setGrayFill(0.8f);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//----------------------------------------------------------------------------------------------------------

	private void StampajIntervalPorezi(double porez) {

		// Splits porez across the rows of tpnetp in sifpnetp order. Each row takes fixpnetp when
		// that is positive and the remainder covers it; otherwise it takes the whole remainder. A
		// line is printed only for a positive share, so porez 1500 with fixpnetp 1000 then 0
		// prints 1000 and 500, and rows after the remainder reaches zero add nothing. The method
		// reads con, so it needs the open connection.
		try {

			BaseFont warial=BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
			Font arial8=new Font(warial,8,Font.NORMAL);

			Cell cell=null;

			double odcif=0;
			double docif=0;
			double pfix=0;
			double ppos=0;
			double wporst=0;
			double wpor=porez;

			String sql=
					"select" +
							"        odcifre," +
							"        docifre," +
							"        fixpnetp," +
							"       pospnetp" +
							"   from tpnetp" + 
							"  order by sifpnetp";

			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);

			while (rs.next()) {

				odcif=Fun.myGetDouble(rs,"odcifre");
				docif=Fun.myGetDouble(rs,"docifre"); 
				pfix=Fun.myGetDouble(rs,"fixpnetp"); 
				ppos=Fun.myGetDouble(rs,"pospnetp"); 

				if (wpor>=pfix && pfix>0) {
					wporst=pfix;
				} else {
					wporst=wpor;
				}

				wpor-=wporst;

				if (wporst>0) {

					cell=new Cell(new Phrase("",arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(10f);
					cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
					table.addCell(cell);

					cell=new Cell(new Phrase("    Od "+RFormat.RFormat(odcif,0,10)+" do "+RFormat.RFormat(docif,0,10)+" kn - "+FormatirajSat(ppos)+" %",arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10f);
					cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
					table.addCell(cell);

					// The hours column stays empty on these lines.
					cell=new Cell(new Phrase("",arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10f);
					table.addCell(cell);

					cell=new Cell(new Phrase(FormatirajIznos(wporst),arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10f);
					table.addCell(cell);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//------------------------------------------------------------------------------------------------

	private Table getTableH()throws BadElementException, DocumentException {

		// Four columns at 13/26/20/41 percent of the page width: label and value for the employer
		// on the left, label and value for the employee on the right.
		Table datatable=new Table(4);

		// A negative offset pulls the table 2 points closer to what comes before it; PageHead
		// changes it to 30 in the alternate layout.
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths={13f,26f,20f,41f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill completes any row left short with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Five columns at 4/8/64/12/12 percent. Item headings span the first three columns; subitem
	 * lines leave the first blank and span the next two. The last two columns hold hours and
	 * amount.
	 */
	private Table getTable()throws BadElementException, DocumentException {

		Table datatable=new Table(5);

		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths={4f,8f,64f,12f,12f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//-------------------------------------------------------------------------------------------

	private String FormatirajSat(double sat) {

		// Formats hours with grouping and two decimals, using the default locale's separators.
		// Magnitudes below 0.01 give an empty string, so zero hours show as a blank cell.
		String s="";
		DecimalFormat fsat=new DecimalFormat("###,###,##0.00");

		if (Math.abs(sat)<0.01) return "";

		if (Math.abs(sat)<0.01) sat=0;

		s=fsat.format(sat);

		return s;

	}

	//-------------------------------------------------------------------------------------------

	private String FormatirajIznos(double iznos) {

		return FormatirajIznos(iznos, false);

	}

	/**
	 * With fl0 true, a zero amount prints as 0.00 instead of blank; only item 13.5 uses this.
	 */
	private String FormatirajIznos(double iznos, boolean fl0) {

		String i = "";
		DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");

		if (Math.abs(iznos)<0.01 && fl0==false) return "";

		// Setting the value to exactly 0 keeps, e.g., −0.004 from printing with a minus sign.
		if (Math.abs(iznos)<0.01) iznos=0;

		i=fiznos.format(iznos);

		return i;

	}

	//----------------------------------------------------------------------------------------

	private void PageHead() {

		// Builds the header table for the current employee-month from the shared header fields:
		// title, employer and employee blocks, IBANs and the period line. The table is added to
		// the document at once, before PisiIP1 starts the body table, and it replaces the shared
		// table field.
		try {

			brstr++;

			// Fonts are loaded from resourcePath on each call; the font from fontpath is used only
			// for the employee's name and address in the alternate layout. The fonts named arial8
			// here are 6 point.
			BaseFont warial=BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
			BaseFont warialb=BaseFont.createFont(resourcePath+"fonts/arialbd.ttf","Cp1250",true);
			BaseFont warialbi=BaseFont.createFont(resourcePath+"fonts/arialbi.ttf","Cp1250",true);
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);

			Font arial8=new Font(warial,6,Font.NORMAL);
			Font arial8b=new Font(warialb,6,Font.BOLD);
			Font arial8bi=new Font(warialbi,6,Font.BOLDITALIC);
			Font arial10b=new Font(warialb,8,Font.BOLD);
			Font arial12b=new Font(warialb,10,Font.BOLD);
			Font times12=new Font(wtimes,12,Font.NORMAL);

			table=getTableH();
			// In the alternate layout, a 30-point offset pushes the header down.
			if (b_usluga) table.setOffset(30);

			Cell cell=null;

			cell=new Cell(new Phrase("OBRAČUN ISPLAĆENE PLAĆE",arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(0);
			table.addCell(cell);

			cell=new Cell(new Phrase("Obrazac IP1",arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(0);
			table.addCell(cell);

			cell=new Cell(new Phrase("I. PODACI O POSLODAVCU",arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("II. PODACI O RADNIKU/RADNICI",arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			table.addCell(cell);

			// Six blank cells, each spanning two columns, fill three rows of the four-column
			// table, opening vertical space in both blocks.
			if (b_usluga) {	

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

			}

			cell=new Cell(new Phrase("1. Tvrtka / Ime i prezime",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			cell=new Cell(new Phrase(": "+nazpart1.trim()+" "+nazpart2.trim(),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("1. Ime i prezime",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			// In the alternate layout, name and address use the 12-point font instead of 6-point
			// bold.
			cell=new Cell(new Phrase(ime.trim()+" "+prezime.trim(),b_usluga?times12:arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			cell=new Cell(new Phrase(": "+ulpart+", "+sifmje+" "+nazmje,arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			cell=new Cell(new Phrase(ulica+" "+mjestan,b_usluga?times12:arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			// Ten more blank cells, filling five rows, follow the address in the alternate layout.
			if (b_usluga) {	

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase("",arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
				table.addCell(cell);

			}

			cell=new Cell(new Phrase("3. OIB ",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+oib,11),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("3. OIB",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+roib,11),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. IBAN broj računa",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			// The employer's account and bank name come straight from arguments 13 and 14.
			cell=new Cell(new Phrase(": "+w_bziro.trim()+" kod "+w_bnaziv.trim(),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. IBAN broj računa",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT);
			table.addCell(cell);

			// With b_zastrac, this line shows the account passed as argument 19, and item 5 below
			// shows the employee's own IBAN; otherwise the two are swapped.
			cell=new Cell(new Phrase(": "+(b_zastrac?w_ibanzast:ibanr)+" kod "+bankar,arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setColspan(2);
			table.addCell(cell);

			cell=new Cell(new Phrase("5. IBAN broj računa iz čl.212.Ovršnog zakona: "+(b_zastrac?ibanr:w_ibanzast),arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT+ Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setColspan(2);
			table.addCell(cell);

			// The period days default to the 1st and the month's last day; a start or end date
			// inside the processing month replaces them with its own day. For example, employment
			// starting on the 10th of that month gives OD 10.
			String srod="01";
			String srdo="";

			Date datp=datpr;
			Date datk=datkraj;
			// The first day of the processing month, built from mjeobr and godobr, is the
			// reference for the MMyyyy comparisons.
			Date obradat=Fun.Str2Date("01/"+RFormat.StrRight("00"+mjeobr,2)+"/"+RFormat.StrRight("0000"+godobr,4),"dd/MM/yyyy");

			// Comparing MMyyyy text matches only the same month of the same year; a null start
			// date keeps 01.
			if (datp!=null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy"))==0) {

				srod=Fun.FormatDate(datp,"dd");

			}

			// An end date outside the month, or no end date, falls through to the month's last
			// day.
			if (datk!=null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy"))==0) {

				srdo=Fun.FormatDate(datk,"dd");

			} else {

				// last day of the processing month
				GregorianCalendar dod=new GregorianCalendar();
				// Adding one month to the 1st and stepping back one day gives the month's last
				// day, e.g. 30 for month 4; obradat is overwritten here and not read again.
				dod.setTime(obradat);
				dod.add(Calendar.MONTH, 1);
				dod.add(Calendar.DATE, -1);
				obradat.setTime(dod.getTimeInMillis());

				srdo=Fun.FormatDate(obradat,"dd");

			}

			cell=new Cell(new Phrase("III. RAZDOBLJE NA KOJE SE PLAĆA ODNOSI: GODINA "+godobr+", MJESEC "+mjeobr+" DANI U MJESECU OD "+srod+" DO "+srdo,arial12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(14f);
			table.addCell(cell);

			// The header is added as a table of its own, so it is laid out before the body table
			// exists.
			document.add(table);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Returns a one-column PdfPTable; callers set a total width before writing it at an absolute
	 * position, which writeSelectedRows requires.
	 */
	private PdfPTable getTableCrtice() throws BadElementException, DocumentException {

		PdfPTable datatable=new PdfPTable(1);

		float[] headerwidths={100f};
		datatable.setWidths(headerwidths);

		return datatable;

	}

	/**
	 * Draws a "___" mark in 20-point type from fontpathb at x 540, y 832, near the top right of
	 * the A4 page (595 × 842 points); with zadnja, it adds a second mark 11 points lower. PisiIP1
	 * calls it only in the alternate layout: with false before a page break inside a form, and
	 * with true after the form's last table. The last page of a form therefore carries two marks.
	 */
	private void pisi_crtice(boolean zadnja) {

		try {

			// Direct content draws over the page, independently of the flowing tables.
			PdfContentByte cb=writer.getDirectContent();

			BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times2=new Font(wtimesb,20,Font.NORMAL);

			PdfPTable ptable=getTableCrtice();
			// writeSelectedRows needs a total width; 40 points holds the mark.
			ptable.setTotalWidth(40);

			PdfPCell pcell=null;

			//------------------------------------------------------------------------------------------------------------------------------------

			pcell=new PdfPCell(new Phrase("___",times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			// Rows 0 to −1 means all rows; the y value sets the table's top edge.
			ptable.writeSelectedRows(0, -1, 540f, 832f, cb);

			if (zadnja) {

				ptable=getTableCrtice();
				ptable.setTotalWidth(40);
				// The same cell is reused for the second mark in a fresh table.
				ptable.addCell(pcell);

				ptable.writeSelectedRows(0, -1, 540f, 821f, cb);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Prints the whole form for one employee-month from its items. Each item sums a code band:
	 * 1100–1999 hourly pay, 2000s and 3000s extra pay, 11000s allowances, 6100/6200 pension
	 * pillars, 66000s contributions on pay, 8000 personal deduction, 9000 tax base, 10000 tax and
	 * surtax, 20000s deductions. The derived items are 4 = 1+2+3, 5 = 4 less optional allowances,
	 * 7 = 5 − 6.1 − 6.2, 11 = 7 − 10 + allowances, and 13.5 = 11 + 12 − 13.4. The body goes out as
	 * two tables and ends with a new page.
	 */
	private void PisiIP1(HashMap radnik)  {

		double d_1=0;
		double d_2=0;
		double d_3=0;
		double d_4=0;
		double d_5=0;

		double d_61=0;
		double d_62=0;
		double d_6b=0;
		double d_7=0;
		double d_8=0;
		double d_9=0;
		double d_10=0;
		double d_11=0;
		double d_12=0;

		double d_131=0;
		double d_132=0;
		double d_133=0;
		double d_134=0;
		double d_135=0;

		try {

			BaseFont warial=BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
			BaseFont warialb=BaseFont.createFont(resourcePath+"fonts/arialbd.ttf","Cp1250",true);
			BaseFont warialbi=BaseFont.createFont(resourcePath+"fonts/arialbi.ttf","Cp1250",true);

			Font arial6=new Font(warial, 6, Font.NORMAL);
			Font arial8=new Font(warial,8,Font.NORMAL);
			Font arial8b=new Font(warialb,8,Font.BOLD);
			Font arial8bi=new Font(warialbi,8,Font.BOLDITALIC);
			Font arial10b=new Font(warialb,10,Font.BOLD);

			// PageHead must come first: it replaces the shared table, and the body table created
			// next must not be overwritten.
			PageHead();

			table=getTable();

			Cell cell=null;
			Stavka sint=null;
			Stavka sintn=null;

			// The heading row of item 1 carries the column titles instead of totals.
			cell=new Cell(new Phrase("1. OPIS PLAĆE",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase("SATI RADA",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase("I Z N O S",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------

			sint=SumirajInterval(radnik, 1100, 1999);
			// d_1 sums 1100–1999, while the printed subitems cover only 1100–1799, so codes
			// 1800–1999 count toward item 4 without a line of their own.
			d_1=sint.iznos;

			// Forced, so all seven subitems print even when zero.
			StampajRed(radnik, 1100, 1199, "1.1. za redoviti rad", true);
			StampajRed(radnik, 1200, 1299, "1.2. za redoviti rad noću", true);
			StampajRed(radnik, 1300, 1399, "1.3. za redoviti rad u dane blagdana ili neradnih dana", true);
			StampajRed(radnik, 1400, 1499, "1.4. za prekovremeni rad", true);
			StampajRed(radnik, 1500, 1599, "1.5. za prekovremeni rad noću", true);
			StampajRed(radnik, 1600, 1699, "1.6. za prekovremeni rad u dane blagdana ili neradnih dana", true);
			StampajRed(radnik, 1700, 1799, "1.7. sate za koje radnik ostvaruje pravo na naknadu plaće", true);
			//----------------------------------------------------------------------------------------------------------
			sint=SumirajInterval(radnik, 2000, 2999);
			d_2=sint.iznos;

			cell=new Cell(new Phrase("2. ostali oblici rada temeljem kojih ostvaruje pravo na uvećanje plaće prema kolektivnom ugovoru, pravilniku o radu ili ugovoru o radu i novčani iznos po toj osnovi (sati pripravnosti)",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			// Item 2 shows the satnica hours (brojsatisum), not all hours.
			cell=new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			// The detail lines of item 2 follow in code order, unshaded.
			StampajInterval(radnik, 2000, 2999, "");

			//----------------------------------------------------------------------------------------------------------
			sint=SumirajInterval(radnik, 3000, 3999);
			// Allowances are summed once here and reused for items 5 and 11.
			sintn=SumirajInterval(radnik, 11000, 19999);
			d_3=sint.iznos;
			// With i_naknade 1, allowances join item 3: for example, 200 of own extras plus 400 of
			// allowances prints 600.
			if (i_naknade==1) {d_3+=sintn.iznos;}

			cell=new Cell(new Phrase("3. propisani ili ugovoreni dodaci na plaću radnika i novčani iznos po toj osnovi",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			// The hours shown come from the 3000s only; allowances carry none.
			cell=new Cell(new Phrase(""+FormatirajSat(sint.brojsatisum),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_3),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			StampajInterval(radnik, 3000, 3999, "");
			// Allowance detail lines appear only when allowances are counted in item 3.
			if (i_naknade==1) StampajInterval(radnik, 11000, 19999, "");

			//----------------------------------------------------------------------------------------------------------
			d_4=d_1+d_2+d_3;

			// Item 4 = 1 + 2 + 3, e.g. 5000 + 300 + 600 = 5900 with allowances counted and 5500
			// without. The hours cell is shaded because totals have no hours.
			cell=new Cell(new Phrase("4. ZBROJENI IZNOS PRIMITAKA PO SVIM OSNOVAMA PO STAVKAMA OD 1. DO 3.",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_4),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------

			sint=SumirajInterval(radnik, 20000, 29999);
			// Deduction codes are 20000 plus brobrad*sifpart*rata mod 9997, e.g. run 12, partner
			// 3, instalment 2 gives 20072, so deductions fall in this band as long as the product
			// is not negative.
			d_134=sint.iznos;

			// Item 5 takes the allowances out again, so in the example above it is 5500 in both
			// modes: allowances never enter the contribution base.
			d_5=d_4;
			if (i_naknade==1) {d_5-=sintn.iznos;}

			cell=new Cell(new Phrase("5. OSNOVICA ZA OBRAČUN DOPRINOSA",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_5),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("6. VRSTE I IZNOSI DOPRINOSA ZA OBVEZNA OSIGURANJA KOJI SE OBUSTAVLJAJU IZ PLAĆE",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			// Item 6 is a heading only; both of its value cells are shaded.
			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			//mio I. i II. stup

			sint=SumirajInterval(radnik, 6100, 6199);
			// The union maps contribution kind 1 to 6100 and kind 7 to 6200; any other kind gets
			// code 0, which lies in no band here. Only contributions with izna 1 carry amounts in
			// these codes.
			d_61=sint.iznos;
			sint=SumirajInterval(radnik, 6200, 6299);
			d_62=sint.iznos;

			// The same amounts reappear as items 13.1 and 13.2.
			d_131=d_61;
			d_132=d_62;

			cell=new Cell(new Phrase("",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
			table.addCell(cell);

			cell=new Cell(new Phrase("6.1. za mirovinsko osiguranje na temelju generacijske solidarnosti                (I. STUP)",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_61),arial8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			//mio II. stup

			cell=new Cell(new Phrase("",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.LEFT + Rectangle.TOP + Rectangle.BOTTOM);
			table.addCell(cell);

			cell=new Cell(new Phrase("6.2. za mirovinsko osiguranje na temelju individualne kapitalizirane štednje  (II. STUP)",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.RIGHT + Rectangle.TOP + Rectangle.BOTTOM);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_62),arial8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			//----------------------------------------------------------------------------------------------------------
			//6b. VRSTE I IZNOSI DOPRINOSA NA PLAĆU

			sint=SumirajInterval(radnik, 66000, 66999);
			// Codes 66000+sifdop hold the contributions with izna 2, e.g. sifdop 5 gives 66005.
			d_6b=sint.iznos;

			cell=new Cell(new Phrase("6b. VRSTE I IZNOSI DOPRINOSA NA PLAĆU",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			// The hours cells are shaded, since contributions have no hours.
			StampajInterval(radnik, 66000,  66999, "", true);

			//----------------------------------------------------------------------------------------------------------
			d_7=d_5-d_61-d_62;

			// Item 7 = 5 − 6.1 − 6.2, e.g. 5500 − 825 − 275 = 4400.
			cell=new Cell(new Phrase("7. DOHODAK",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_7),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			sint=SumirajInterval(radnik, 8000, 8999);
			// Items 8 to 10 are taken from the tneto totals as stored, not derived here.
			d_8=sint.iznos;

			cell=new Cell(new Phrase("8. OSOBNI ODBITAK",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_8),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			sint=SumirajInterval(radnik, 9000, 9999);
			d_9=sint.iznos;

			cell=new Cell(new Phrase("9. POREZNA OSNOVICA",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_9),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			sint=SumirajInterval(radnik, 10000, 10999);
			d_10=sint.iznos;

			// Tax and surtax also reappear as item 13.3.
			d_133=d_10;

			cell=new Cell(new Phrase("10. IZNOS PREDUJMA POREZA I PRIREZA POREZU NA DOHODAK",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_10),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			if (b_zastrac) {
				// With b_zastrac, items 11 and 12 are the amounts passed as arguments 20 and 21.
				d_11=d_iznred;
				d_12=d_iznzas;
			} else {
				// Otherwise item 11 = 7 − 10 + allowances, e.g. 4400 − 300 + 400 = 4500, and item
				// 12 stays 0. Allowances are added back in both modes because item 5 always leaves
				// them out.
				d_11=d_7-d_10+sintn.iznos;
			}

			cell=new Cell(new Phrase("11. IZNOS PLAĆE/NAKNADE PLAĆE ISPLAĆEN RADNIKU NA REDOVAN RAČUN",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_11),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			cell=new Cell(new Phrase("12. IZNOS PLAĆE/NAKNADE PLAĆE ISPLAĆEN RADNIKU NA RAČUN IZ ČL.212. OVRŠNOG ZAKONA",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_12),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------
			cell=new Cell(new Phrase("13. DATUM I IZNOS ISPLATE/PLAĆANJA",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase("DATUM",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+"",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("13.1. doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			// The payout date appears only beside an amount of at least 0.01 in magnitude;
			// otherwise the cell is blank.
			cell=new Cell(new Phrase(""+(Math.abs(d_131)<0.01?"":w_datisp),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_131),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			//----------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("13.2. doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+(Math.abs(d_132)<0.01?"":w_datisp),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_132),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			//----------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("13.3. predujma poreza i prireza porezu na dohodak",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+(Math.abs(d_133)<0.01?"":w_datisp),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_133),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			//----------------------------------------------------------------------------------------------------------
			document.add(table);
			table=getTable();

			cell=new Cell(new Phrase("13.4. vrsta i iznos obustave",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+(Math.abs(d_134)<0.01?"":w_datisp),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_134),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			StampajInterval(radnik, 20000, 29999, "");


			//----------------------------------------------------------------------------------------------------------

			d_135=d_11+d_12-d_134;

			// Item 13.5 = 11 + 12 − 13.4, e.g. 4500 + 0 − 150 = 4350; it prints 0.00 rather than a
			// blank.
			cell=new Cell(new Phrase("13.5. neto isplaćena plaća",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			table.addCell(cell);

			// Unlike items 13.1–13.4, this date is printed whatever the amount.
			cell=new Cell(new Phrase(""+w_datisp,arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase(""+FormatirajIznos(d_135,true),arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);

			cell=new Cell(new Phrase("NAPOMENE:",arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			// Border 7 is TOP (1) + BOTTOM (2) + LEFT (4), and 11 below is TOP + BOTTOM + RIGHT
			// (8), so the note label and the note text read as one box across five columns.
			cell.setBorder(7);
			table.addCell(cell);

			cell=new Cell(new Phrase(w_napomena.trim(),arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(11);
			table.addCell(cell);

			// A blank cell spanning all five columns, added twice to leave two empty rows before
			// the handover date.
			cell=new Cell(new Phrase("",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			table.addCell(cell);

			//---------------------------------------------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("V. DATUM PREDAJE RADNIKU/RADNICI: "+w_datpre,arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			//---------------------------------------------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase(w_odgosob,arial8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);

			//---------------------------------------------------------------------------------------------------------------------------------------------

			cell=new Cell(new Phrase("",arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(8f);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			cell=new Cell(new Phrase("(potpis odgovorne osobe poslodavca)",arial6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setLeading(8f);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

			//---------------------------------------------------------------------------------------------------------------------------------------------

			if (!writer.fitsPage(table,12f)) {
				if (b_usluga) pisi_crtice(false);
				document.newPage();
				if (b_usluga) table.setOffset(60);
			}

			document.add(table);

			//---------------------------------------------------------------------------------------------------------------------------------------------

			if (b_usluga) pisi_crtice(true);

			// Every form ends with a page break, so the next employee-month starts on a fresh
			// page.
			document.newPage();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All the work happens in the constructor. A BMException from the argument checks, from an
	 * empty result or from Report0 is printed, and its message is passed to Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try {

			Od12p41_1 m=new Od12p41_1(args);

			try {
				m.wait(1);
			}catch (Exception e) { }

		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}
	
    /**
     * Returns the trimmed name of the level-10 unit with code oj in company poduzece, or an empty
     * string when none matches. Both values are written into the SQL text after checkNumeric. Any
     * failure, including a non-numeric argument, is printed and rethrown as BMException with the
     * same message. It reads con, so it needs the connection opened in Report0.
     */
    public String GetNazivOJ(String poduzece, String oj) throws BMException {

		String naziv="";

		try {

			checkNumeric(poduzece);
			checkNumeric(oj);

			String sql="select nazorgj" + 
					"   from torgjed" +
					"  where " + 
					"       poduzece = " + poduzece + 
					"   and nivoorg  = 10" + 
					"   and siforgj  = " + oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);

			if (rs.next()) {

				naziv=Fun.myGetString(rs,"nazorgj").trim();

			} else {

				naziv="";

			}

			rs.close();
			stmt_read.close();

			return naziv;

		} catch(Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}

	}


	/**
	 * Orders Stavka items by ascending ipred for Fun.sort in StampajInterval. The same object or
	 * equal codes compare as 0, and a null sorts before any item.
	 */
	static class StavkaComparator implements ObjectComparator {

		public StavkaComparator() {

		}

		public int compare(Object a, Object b) {

			if (a==b) return 0;
			if (a==null) return -1;
			if (b==null) return  1;

			if (((Stavka)a).ipred==((Stavka)b).ipred) return 0;
			if (((Stavka)a).ipred <((Stavka)b).ipred) return  -1;
			return  1;

		}

	}
}

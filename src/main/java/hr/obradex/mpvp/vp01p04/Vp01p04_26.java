/*
 * Builds a PDF report for one warehouse and date range that totals wholesale stock movements per
 * turnover type. main reads positional arguments and IniXml settings, creates a uniquely named PDF
 * in the configured directory, opens the iText document and a JDBC connection, and then calls
 * Report0. Report0 runs one four-part UNION query covering receipts, issues, outgoing transfers
 * and incoming transfers, grouped by turnover type. It can first print an opening-balance row
 * through Donos, then prints one row per group, a total row and a balance row, and reprints the
 * PageHead header after every page break. The methods share state through instance fields: the w_
 * parameters, the donos_ values that Donos writes for Report0, and the sum_ accumulators.
 * MyPageEvents draws the footer, and it fills in the total page count only when the document
 * closes.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

//Trgovacka knjiga po vrstama prometa
//-------------------------------

public class Vp01p04_26 {

	/**
	 * Static, so every instance shares the one document and writer that main opens last; Report0,
	 * PageHead and Donos all add content to this document, and the page checks use this writer.
	 */
	static Document document=null;
	static PdfWriter	writer;
	/**
	 * The configuration paths and connection settings below are filled in main from IniXml; if a
	 * key is absent, they hold the default "N/A".
	 */
	public String databaseDirectory="";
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of each
	 * title table.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name, and also the first part of the fallback name used
	 * when creating the temporary file fails.
	 */
	public String naziv_liste = "Trgovacka_knjiga_VP_po_vr_prom_";
	/**
	 * Report parameters copied from args in main; Report0 copies args[0] to args[6] again before
	 * it uses them.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param="";
	public String w_nazpart1="";
	public String w_nazpart2="";
	public String w_ulpart="";
	public String w_opcina="";
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazart="";
	public String w_nazprom="";
	/**
	 * Start and end dates as text; Report0 and Donos split them by character position and expect a
	 * dd.mm.yyyy layout.
	 */
	public String w_od = "";
	public String w_do = "";
	public String w_godzal="";
	/**
	 * Numeric codes parsed from args[7], args[8] and args[12]; w_sifskla is the warehouse code
	 * written into every SQL filter, and w_sifpart above zero restricts receipts and issues to one
	 * partner.
	 */
	public int w_sifart = 0;
	public int w_sifskla = 0;
	public int w_sifpart = 0;

	
	/**
	 * Opening-balance figures: Donos resets them to zero and then sets them, and Report0 adds them
	 * into the sum_ totals before it reads any rows.
	 */
	double   donos_vri_izl_bez_poreza =0;
	double   donos_vri_izl_porez      =0;
	double   donos_vri_izl_sa_porezom =0;
	public double   donos_vri_ula         =0;
	
	/**
	 * Values of the current result row; the loop in Report0 resets them to zero for each row
	 * before it classifies the row.
	 */
	double w_vri_izl_bez_poreza=0;
	double w_vri_izl_porez=0;
	double w_vri_izl_sa_porezom=0;
	public double w_vri_ula=0;
	public double w_cijena=0;

	/**
	 * Running totals printed in the UKUPNO and STANJE rows; they start at zero only on a fresh
	 * instance.
	 */
	public double sum_vri_izl =0;
	public double sum_vri_ula =0;
	double sum_vri_izl_bez_poreza =0;
	double sum_vri_izl_porez =0;
	double sum_vri_izl_sa_porezom =0;
	
	public double  tzalihe_kolinv     =0;
	public double  tzalihe_vriinv     =0;
	public String tzalihe_datinv    ="";

	/**
	 * rb numbers the printed rows, w_vrprom holds the turnover type of the current row for
	 * citaj_sifprom, and w_uvijet_vrste_prometa is the SQL fragment that excludes the configured
	 * turnover type.
	 */
	public int		wbrojac=0;
	public int		ppppp=0;
	public int		i=0;
	public double		pom_calc=0;
	public File              pdffile3;
	public File              pdffile1;
	public String			filter1="";
	public String			filter2="";
	public int w_vise_godina =0;
	public int w_proizvodnja =0;
	public String w_sifprom_pro="";
	int rb=0;
	String w_uvijet_vrste_prometa="";
	public int w_vrprom =0;
	
	/**
	 * An instance method, not the static JVM entry point, so a caller must create the object and
	 * pass the arguments. It expects at least 15 entries: 0 to 10 are report parameters, 11 is the
	 * opening-balance flag read in Report0, 12 is the partner, 13 is the multi-year flag and 14 is
	 * the production flag.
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
		w_sifart = Integer.parseInt(args[7]);
		w_sifskla = Integer.parseInt(args[8]);
		w_od = args[9];
		w_do = args[10];
		// A non-numeric value in any parsed argument throws NumberFormatException here, before any
		// file or connection exists.
		w_sifpart =Integer.parseInt(args[12]);
		w_vise_godina =Integer.parseInt(args[13]);
		w_proizvodnja =Integer.parseInt(args[14]);
		
		// ==============================================================
		// ini xml podaci
		// ==============================================================

		try {
			// If loading the configuration fails, the error is only printed, and every get below
			// then returns its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory	 =	IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath 	 = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver	 =	IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser	 =	IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			fontpath	 =	IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath	 =	IniXml.opcije.get("potpisfontpath", "N/A");

			
	
		
		// ==============================================================
		sNameOfPdf = pdfDirectory+naziv_liste  +"-"+ args[7].trim()+".pdf";

		// These locals shadow the fields of the same names, so the fields stay null.
		File pdffile3 = new File(pdfDirectory);	
		File pdffile1 = new File (naziv_liste);
 		try {
 			 // createTempFile adds a unique part between the prefix and ".pdf" inside
 			 // pdfDirectory, so repeated runs do not overwrite each other; if it throws,
 			 // sNameOfPdf keeps the name built above from args[7].
 			 pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
 			 sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		
		
		logoFile	 =	IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		
		// Sits outside any try, so a missing logoOfset key leaves "N/A", which parseFloat rejects,
		// and main then throws before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try{
				    //All text and pictures on the document must be added between Document.open() und Document.close();
					document = new Document(PageSize.A4, 26, 26, 25, 25);
					// The writer and its page-event handler must be attached before open, because
					// open triggers onOpenDocument, which builds the footer template.
					writer = PdfWriter.getInstance( document , new FileOutputStream(sNameOfPdf));
					MyPageEvents events = new MyPageEvents();
					writer.setPageEvent(events);
					//now we add author, creator and subject
					document.addAuthor("Acme Soft d.o.o.");
					document.addCreator("Mp/Vp.java Vp01p04_26 ");
					document.addSubject(Fun.Convert("Trgovačka knjiga VP po vrstama prometa"));
					// The metadata above must be set before open; after this call, content can be
					// added.
					document.open();
					
					try {
						String databaseDriverName = dbDriver;
						// Loads the driver class by name; on failure, con stays null, the first
						// query in Report0 then fails, and control reaches the outer catch.
						Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
					} catch (Exception sqle) {
						sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					}
					
					// If Report0 throws, control jumps to the outer catch, so document.close and
					// Fun.run below are skipped.
					Report0(args, sNameOfPdf);
					// Closing fires onCloseDocument, which writes the total page count into the
					// footer template; the file is complete only after this call.
					document.close();
					
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					}
					// Passes the canonical path of the finished PDF to Fun.run as a one-element
					// array.
					String[] ppp = {sNameOfPdf};
					Fun.run(ppp);
					
		} 

		catch (Exception de) {
				de.printStackTrace();
				// Only the connection is closed here; the document stays open after a failure.
				try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
	}


	/**
	 * Produces the body of the report: it builds and runs the grouped query, prints the header and
	 * the optional opening balance, then prints the rows, the total row and the balance row. Any
	 * exception is printed and rethrown as a RuntimeException.
	 */
	private void Report0( String[] args , String sNameOfPdf) {

	String sql;
	try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];


			//kreira font sa trazenom fizickom datotekiom (.ttf)
			BaseFont wtimes = BaseFont.createFont(fontpath,
					        BaseFont.CP1250,
						true);
			// kreira instancu fonta ( face,size,style,color)
			Font cour8	 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour4u	 = new Font(wtimes, 4f, Font.BOLD);
			Paragraph newLine = new Paragraph("\n",cour4u );
			newLine = new Paragraph("\n",cour4u );

		    // Keeps the last 15 characters of the path, which needs a path at least 15 long; only
		    // this shortened copy is passed on to Donos.
		    sNameOfPdf  = sNameOfPdf.substring(sNameOfPdf.length()-15);

			//--------------------------------------------------------------
			// Definicija vremenskog intervala
			//--------------------------------------------------------------
			String ddd = w_od;
			// With a date such as dd.mm.yyyy, characters 0-1 give the day, 3-4 give the month and
			// position 6 onward gives the year. They are reassembled as yyyy-mm-dd for
			// Date.valueOf, which throws IllegalArgumentException on a malformed value.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_do;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			
			//---------------------------------------------------------------------------
			// filter po partneru
			//---------------------------------------------------------------------------

			if ( w_sifpart >  0 )
				{
				 // filter1 refers to the receipt header alias t2, and filter2 is unqualified for
				 // the issue part; neither transfer part of the union is filtered by partner.
				 filter1 = " and t2.sifpart = "+w_sifpart ;
				 filter2 = " and sifpart = "+w_sifpart ;
				}
			else
				{
				 filter1 = "";
				 filter2 = "";
				}

			// ==============================
			// da li se racuna na nab cijene
			// ==============================
			int w_dali_nabcije=0;
			// Expression for the issue price per unit. By default it is the list price vpcije;
			// when the check is 1, the stock discount is removed, so vpcije 100 with rabsta 10
			// gives 100 - 100*10/100 = 90.
			String koja_nabcije_tizdsta = "vpcije";
			try {
					// A missing check, or any value that does not parse as an integer, leaves the
					// flag at 0.
					w_dali_nabcije=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL","VP_NABCIJE."+w_skladiste).trim());
				} catch (Exception ep) {
					w_dali_nabcije=0;
				}
			
			if  ( w_dali_nabcije == 1)
				{
					koja_nabcije_tizdsta= " (vpcije-(vpcije*rabsta/100)) ";
				}
			
			//*****************************************************
			// vrsta prometa koja se iskljucuje iz trgovacke
			//*****************************************************

			int iskljuciti_vrstu_prometa =0;
			try {
					// The turnover type to leave out of the book; a missing or unparsable value
					// gives 0, which means no SQL exclusion.
					iskljuciti_vrstu_prometa=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp01p04_24", "Vrsta prometa"));
				} catch (Exception ep) {
					iskljuciti_vrstu_prometa=0;
				}
			
			// The fragment uses alias t2 and is appended to all four union parts and to every
			// Donos query, so each of those header tables needs a sifprom column.
			if ( iskljuciti_vrstu_prometa != 0 )
			w_uvijet_vrste_prometa = " and t2.sifprom <> "+iskljuciti_vrstu_prometa;

			
			
			//*****************************************************
			// vrsta prometa za proizvodnju
			//*****************************************************
			
			 w_sifprom_pro="";
			try {
					// Production turnover type compared as trimmed text against each row's
					// sifprom; an empty value never equals a trimmed non-empty code.
					w_sifprom_pro=Fun.GetCheck(con, w_poduzece, "Vp01p04_24","PROIZVODNJA");
				} catch (Exception ep) {
					w_sifprom_pro="";
				}

			// Each union part tags its rows. 'P' marks receipts, valued by jmpvrije when formula
			// is 8 and otherwise by mpcije times quantity. 'I' marks issues of articles whose
			// ambalaza is 'R', at quantity times the chosen price minus vrabat, with vporez1 as
			// tax. 'P-I' and 'P-U' mark transfers where this warehouse is the source or the
			// destination. Dates and the warehouse code are written into the text, while the firm
			// and year use placeholders.
			sql=
			"select sifprom, 'P' as oznaka, "+ // ulazi
		    "       sum(case when (t1.formula=8) then t1.jmpvrije else t1.mpcije * t1.kolicina  end)  as vrijednost,"+
			"       sum(0) as porez"+
			"         from tprista_vp t1, tprigla_vp t2 " +
			" where t1.poduzece    =  ? and "+
			"       t2.datpri between '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' " +
			"                     and '" +
			Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 ) +"' and " +
			"       t1.sifskla     =  "+ w_sifskla+   " and "+
			"       t1.poduzece =  t2.poduzece          and " +
			"       t1.sifskla  =  t2.sifskla           and " +
			"       t1.godpri   =  t2.godpri            and " +
			(w_vise_godina == 0 ?  " t2.godpri = ? and " :  "" ) +
			"       t1.bropri   =  t2.bropri                "+  filter1 +
			w_uvijet_vrste_prometa +
			" group by 1, 2 "+
			" UNION ALL "+
			//------------------------------------------------------------------------------------------------
			//za iznos izlaza
			//------------------------------------------------------------------------------------------------
			"  select t2.sifprom, 'I' as oznaka, "  + // Izlazi
			"        sum(t1.kolizl * "+koja_nabcije_tizdsta+"-t1.vrabat) as vrijednost,"+
			"        sum(t1.vporez1) as porez       "+
			"   from tizdsta_vp t1 , tizdgla_vp t2 , tartikli t3"+
			"  where t1.poduzece    =  ? and " +
			"        t1.datizl between '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' " +
			"                   and '" +
			Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 ) +"' and " +
			"        t1.sifskla     =  "+ w_sifskla + " and " +
			"         t1.poduzece = t2.poduzece and   " +
			"         t1.godizd = t2.godizd and   " +
			"         t1.sifskla = t2.sifskla and   " +
			"         t1.brojizd = t2.brojizd and " +
			"         t1.poduzece = t3.poduzece and   " +
			"         t1.sifart = t3.sifart and   " +
			"         t3.ambalaza = 'R' " +
			(w_vise_godina == 0 ?  " and t1.godizd =  ?":"" )+
			filter2 +
			w_uvijet_vrste_prometa +
			" group by 1, 2 "+
			" UNION ALL "+
			//------------------------------------------------------------------------------------------------
			// preljevi iz
			//------------------------------------------------------------------------------------------------
			" select sifprom, 'P-I' as oznaka, "+ // izlazi
			"        sum(t1.kolula * t1.vpcije) as vrijednost,  "+
			"        sum(0) as porez       "+
			"   from tprelsta_vp t1, tprelgla_vp t2  "+
			"  where t1.poduzece    =  ? and "+
			"        t2.poduzece    =  t1.poduzece        and "+
			(w_vise_godina == 0 ?  " t1.godprel = ? and " :  "" ) +
			"        t2.godprel     =  t1.godprel         and "+
			"        t1.brojprel    =  t2.brojprel        and "+
			"        t2.datprel between '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' "+
			"                       and '" +
			Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 ) +"' and "+
			"        t1.sifsklaiz   =  "+ w_sifskla+ " and "+
			"        t2.sifsklaiz   =  t1.sifsklaiz          "+ w_uvijet_vrste_prometa +
			" group by 1, 2 "+
			" UNION ALL "+
			//------------------------------------------------------------------------------------------------
			// preljevi u
			//------------------------------------------------------------------------------------------------
			" select sifprom, 'P-U' as oznaka,  "+ // ulazi
			"        sum(t1.kolula * t1.vpcije) as vrijednost, "+
			"        sum(0) as porez       "+
			"   from tprelsta_vp t1, tprelgla_vp t2  "+
			"  where t1.poduzece    =  ? and "+
			"        t2.poduzece    =  t1.poduzece        and "+
			(w_vise_godina == 0 ?  " t1.godprel = ? and " :  "" ) +
			"        t2.godprel     =  t1.godprel         and "+
			"        t1.brojprel    =  t2.brojprel        and "+
			"        t2.datprel between '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' "+
			"                       and '" +
			Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 ) +"' and "+
			"        t2.sifsklau    =  "+ w_sifskla+    " and "+
			"        t1.sifsklaiz   =  t2.sifsklaiz          "+ w_uvijet_vrste_prometa +
			" group by 1, 2 "+
			" order by 1 " ;
			//-------------------------------------------------------------------------------------------------------------------------------------------

			Fun.MyDebug(sql);
			
			//
			// read all records
			//
			PreparedStatement stmt = con.prepareStatement( sql );
			// each of the four parts of the union takes the firm and, for a single year, the year
			int param = 1;
			// With w_vise_godina 0 this binds 8 parameters in the order firm, year, firm, year and
			// so on; otherwise it binds 4 firm values. This matches each part having its firm
			// placeholder before its year placeholder.
			for (int k = 0; k < 4; k++) {
				stmt.setString(param++, w_poduzece);
				if (w_vise_godina == 0)
					stmt.setString(param++, w_godina);
			}
			ResultSet rs = stmt.executeQuery();
				
			
		// CITANJE DONOSA ZA MAGACIN I NA VRIJEDNOST IZRACUNA POCETNU ZALIHU
				
		PageHead();
		// The header is printed before the opening balance so the Donos row appears under the
		// column titles; a value of 1 in args[11] enables it.
		if ( Integer.parseInt(args[11].trim()) == 1 )
		{
			Donos( args, sNameOfPdf, koja_nabcije_tizdsta );
			document.add(newLine);
		    document.add(newLine);
		}
		
		// Two decimals with grouping, using the default locale's symbols; for example, 1234567.5
		// prints as 1,234,567.50 under an English locale.
		DecimalFormat f_iznos = new DecimalFormat ("###,###,##0.00");
			
		//-----------------------------------------------------------------------------------------------------------
		//                                 PORED DONOSA, URACUNA I KUMULATIVE NOVIH PROMENA
		//-----------------------------------------------------------------------------------------------------------
		sum_vri_izl_bez_poreza+= donos_vri_izl_bez_poreza;
		// Seeds the totals with the opening balance. Because the sums are zero on a fresh
		// instance, the total with tax becomes the opening value plus tax, so 100 + 25 gives 125.
		sum_vri_izl_porez += donos_vri_izl_porez;
		sum_vri_izl_sa_porezom += sum_vri_izl_bez_poreza+sum_vri_izl_porez;

		// The opening inventory value is already part of the carried-over intake (donos_vri_ula),
		// so it is not added again here.
		sum_vri_ula = sum_vri_ula + donos_vri_ula;
		
			while (rs.next ())   {
				// Incremented before the skip test below, so a row of the excluded type still uses
				// up a row number.
				rb=++rb;
				// Column 1 is sifprom, read as an integer for the exclusion test and the name
				// lookup.
				w_vrprom   = Fun.myGetInt(rs, 1);
				
				//preskace se
				if (w_vrprom == iskljuciti_vrstu_prometa ) continue;
				// Cleared so that no value from the previous row leaks into columns that this
				// row's branch does not set.
				w_vri_izl_bez_poreza     = 0;
				w_vri_izl_porez  = 0;
				w_vri_izl_sa_porezom = 0;
				w_vri_ula     = 0;
				
				
				// staviti u ulaz
				String w_oznaka = Fun.myGetString(rs, "oznaka");

				// In normal mode, 'I' rows fill the three sales columns (value, tax, and value
				// plus tax). 'P' and 'P-U' add to the intake column, and 'P-I' subtracts, so an
				// outgoing transfer of 500 shows as -500.
				if ( w_proizvodnja  == 0 )
					{
					
					if ( !( w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0 || w_oznaka.compareTo("P-I") == 0))
					{
						w_vri_ula  = 0;
						w_vri_izl_bez_poreza      = Fun.myGetDouble(rs, 3);
						w_vri_izl_porez   = Fun.myGetDouble(rs, 4);
						w_vri_izl_sa_porezom  = w_vri_izl_bez_poreza  + w_vri_izl_porez;
					}
					else
					{
						if ( w_oznaka.compareTo("P-I") ==0 )
						w_vri_ula      = Fun.myGetDouble(rs, 3) * -1;
						else
						w_vri_ula      = Fun.myGetDouble(rs, 3);
	
						w_vri_izl_bez_poreza           = 0;
						w_vri_izl_porez        = 0;
						w_vri_izl_sa_porezom   = 0;
					}
				}
				else
					{
					
					// da li je proizvodnja
					if (  Fun.myGetString(rs,"sifprom").trim().compareTo( w_sifprom_pro.trim() ) != 0 )
					{
						// Rows whose type is not the production type are classified exactly as in
						// normal mode.
						if ( !( w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0 || w_oznaka.compareTo("P-I") == 0))
						{
							w_vri_ula  = 0;
							w_vri_izl_bez_poreza      = Fun.myGetDouble(rs, 3);
							w_vri_izl_porez   = Fun.myGetDouble(rs, 4);
							w_vri_izl_sa_porezom  = w_vri_izl_bez_poreza  + w_vri_izl_porez;
						}
						else
						{
							if ( w_oznaka.compareTo("P-I") ==0 )
							w_vri_ula      = Fun.myGetDouble(rs, 3) * -1;
							else
							w_vri_ula      = Fun.myGetDouble(rs, 3);
	
							w_vri_izl_bez_poreza           = 0;
							w_vri_izl_porez        = 0;
							w_vri_izl_sa_porezom   = 0;
						}
					}
					else
					{
					// proizvodnja
					if (!( w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0 || w_oznaka.compareTo("P-I") == 0))
						{
						 // For the production type, issues are moved into the intake column with
						 // the sign reversed, so an issue worth 300 shows as intake -300.
						 w_vri_izl_bez_poreza      = 0;
						 w_vri_izl_porez   = 0;
						 w_vri_izl_sa_porezom  = 0;
						 w_vri_ula      = Fun.myGetDouble(rs, 3)* -1;
						}
					else
					{
						// For the production type, outgoing transfers go into the sales column as
						// they are, while receipts and incoming transfers go in negated, so a
						// receipt of 300 shows as sales -300 with zero tax.
						if (  w_oznaka.compareTo("P-I") ==0 )
							w_vri_izl_bez_poreza      = Fun.myGetDouble(rs, 3);
						else
							w_vri_izl_bez_poreza      = Fun.myGetDouble(rs, 3) * -1;

						w_vri_izl_porez   = 0;
						w_vri_izl_sa_porezom  = w_vri_izl_bez_poreza  + w_vri_izl_porez;
						w_vri_ula      = 0;
					}
					}
				}
			
				//---------------------------------------------------------------------------
				// suma
				//---------------------------------------------------------------------------
				sum_vri_izl_bez_poreza +=w_vri_izl_bez_poreza;
				// The totals include negative entries, so the reversed production and transfer
				// values lower the column totals.
				sum_vri_izl_porez      +=w_vri_izl_porez;
				sum_vri_izl_sa_porezom +=w_vri_izl_sa_porezom;
				sum_vri_ula            +=w_vri_ula;

				// Each row is its own six-column table; the negative offset removes most of the
				// gap iText leaves before a table so rows sit tightly together.
				Table datatable =  getTable();			
				datatable.setOffset(-17);
				Cell cell = null;

				cell = new Cell(new Phrase(""+rb,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Sets w_nazprom for the current w_vrprom; it must run before the description cell
				// is built.
				citaj_sifprom();
				cell = new Cell(new Phrase(""+w_vrprom+ " " + w_nazprom,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				
				cell = new Cell(new Phrase(f_iznos.format(w_vri_ula),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_bez_poreza),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_porez),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_sa_porezom),cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//----------------------------------------------------------
				// EVAKO IDE U NOVI PAGE
				//----------------------------------------------------------
				if (!writer.fitsPage(datatable)) 
				{
					// When the row would not fit, a new page is started and the header is
					// reprinted before the row is added.
					document.newPage();
					PageHead();
				}
				
				datatable.setOffset(-17);
				document.add(datatable);

			}
				
			//--------------------------------------------------------------------------------------
			//------------------- C R T A -------------------
			//--------------------------------------------------------------------------------------
			Table crta =  getTableCrta();			
			// A one-cell table whose border value 2 is the bottom edge in iText's Rectangle
			// constants, so it draws a horizontal rule.
			Cell cellz = new Cell(new Phrase("",cour8));		
			crta.addCell(cellz);			
			crta.setOffset(-20);
			document.add(crta);
			//--------------------------------------------------------------------------------------

			//--------------------------------------------------------------------------------------
			//------------------- U K U P N O ---------------------------------------------------------
			Table zagtable1 =  getTable();
			// The label spans the first two columns, so the four totals line up under intake,
			// sales without tax, tax and sales with tax.
			cellz = new Cell(new Phrase("UKUPNO",cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_bez_poreza  ),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_porez)  ,cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);	
			
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_sa_porezom)  ,cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			

			//----------------------------------------------------------
			// EVAKO IDE U NOVI PAGE
			//----------------------------------------------------------
			if (!writer.fitsPage(zagtable1)) 
			{
				document.newPage();
				PageHead();
			}
			
			zagtable1.setOffset(-17);
			document.add(zagtable1);
			//-----------------------------------------------------


			//--------------------------------------------------------------------------------------
			//------------------- C R T A -------------------
			//--------------------------------------------------------------------------------------
			document.add(crta);
			//--------------------------------------------------------------------------------------
			

			//--------------------------------------------------------------------------------------
			//------------------- S T A N J E -------------------
			//------------------------------------------------					
			zagtable1 =  getTable();
			cellz = new Cell(new Phrase("STANJE:",cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);			

			cellz = new Cell(new Phrase(" ",cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			

			
			// The balance is total intake minus sales without tax, printed in the
			// sales-without-tax column; for example, intake 1000 and sales 600 give 400.
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl_bez_poreza ),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase("",cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			

			cellz = new Cell(new Phrase("",cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);			
				
			//----------------------------------------------------------
			// EVAKO IDE U NOVI PAGE
			//----------------------------------------------------------
			if (!writer.fitsPage(zagtable1)) 
			{
				document.newPage();
				PageHead();
			}

			zagtable1.setOffset(-17);
			document.add(zagtable1);
			// Closed only on the success path; if an exception occurs earlier, the statement is
			// left to the connection close in main.
			rs.close();
			stmt.close();	
	
	} catch (Exception e) {
		e.printStackTrace();
		// Wrapping keeps the failure visible to main, whose outer catch then skips closing the
		// document.
		throw new RuntimeException(e);
    }
}




	//----------------------------------------------------------------
	//  Kreiranje TABLE
	//
	// Definicija tabele
	// 6  = BROJ KOLONA;
	//----------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Six-column layout shared by the body rows, the totals and the column headers.
		Table datatable;
		datatable = new Table( 6 );
		datatable.setPadding(7);
		datatable.setSpacing(0);
		// 6  = BROJ KOLONA  110 = ROW WIDTH TABELE
		float[] headerwidths = {6,30,13,13,13,13}; // percentages
		datatable.setWidths(headerwidths);
		// 110 percent makes the table wider than the space between the margins.
		datatable.setWidth(110); // percentage
		// Rows with fewer cells than columns are completed with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	//----------------------------------------------------------------
	//  Kreiranje TABLE
	//
	// Definicija tabele
	// 1  = BROJ KOLONA;
	//----------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Single-column title table whose vertical offset comes from the configured logo offset;
		// PageHead resets it to 0 for the second title.
		Table datatable;
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		// 1  = BROJ KOLONA  100 = ROW WIDTH TABELE
		float[] headerwidths = {100}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//----------------------------------------------------------------
	//  Kreiranje Adresa
	//
	// Definicija tabele
	// 6  = BROJ KOLONA;
	//----------------------------------------------------------------
	private Table getTableNaslov6() throws BadElementException, DocumentException {
		// Six-column layout for the warehouse line; its weights sum to 100. PageHead adds only
		// three cells, and auto-fill completes the row.
		Table datatable;
		datatable = new Table( 6 );
		datatable.setPadding(7);
		datatable.setSpacing(0);
		// 6  = BROJ KOLONA  100 = ROW WIDTH TABELE
		float[] headerwidths = {10,10,30,13,7,30}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
			
		return datatable;
	}
	
	//----------------------------------------------------------------
	//  Kreiranje TABLE
	//
	// Definicija tabele
	// 1  = BROJ KOLONA;
	//----------------------------------------------------------------
	private Table  getTableCrta() throws BadElementException,DocumentException {
		// Rule table used for separators; the border settings below decide which edge is drawn.
		Table datatable;
		datatable=new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// 1  = BROJ KOLONA  110 = ROW WIDTH TABELE
		float[] headerwidths = {100}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(110); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/*********************************************************************************************************
		P A G E   H E A D
	**********************************************************************************************************/
	
	private void PageHead() {
		
		// Prints the title, the date range, the warehouse code and name, a rule, two header rows
		// and a closing rule. It runs once at the start and again after every page break, and any
		// exception is printed and swallowed so the report continues without a header.
		try {

			//kreira font sa trazenom fizickom datotekiom (.ttf)
			BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250 , true );
			// kreira instancu fonta ( face,size,style,color)
			Font cour8	 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour4u	 = new Font(wtimes, 4f, Font.BOLD);
			Font cour10	 = new Font(wtimes, 10f, Font.NORMAL);
			Font cour_naslov_b	 = new Font(wtimes, 20f, Font.BOLD);
			Paragraph newLine = new Paragraph("\n",cour4u );
			newLine = new Paragraph("\n",cour4u );
			
			//--------------------------------------------------------------------------************************************
			//------------------- N A S L O V 1 -------------------
			//--------------------------------------------------------------------------************************************
			Table tablenaslov =  getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVAČKA KNJIGA VP - po vrstama prometa") , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			//--------------------------------------------------------------------------************************************
			//------------------- N A S L O V 2 -------------------
			//--------------------------------------------------------------------------************************************
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od " + w_od+" do "+w_do), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			//--------------------------------------------------------------------------************************************
			//------------------- N A S L O V 3 -------------------
			//--------------------------------------------------------------------------************************************
			citaj_trgovinu(w_skladiste);
			tablenaslov =  getTableNaslov6();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_skladiste, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
			//--------------------------------------------------------------------------************************************
			//------------------- C R T A -------------------
			//--------------------------------------------------------------------------************************************
			Table crta =  getTableCrta();			
			Cell cellz = new Cell(new Phrase("",cour8));		
			crta.addCell(cellz);			
			crta.setOffset(-20);
			document.add(crta);
			//--------------------------------------------------------------------------************************************


			//--------------------------------------------------------------------------***************************************
			//------------------- N A S L O V I K O L O N A 1  -------------------
			//--------------------------------------------------------------------------***************************************
			Table zagtable1 =  getTable();
			cellz = new Cell(new Phrase(" ",cour8));
			cellz = new Cell(new Phrase(Fun.Convert("OPIS"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			// The first header row groups the intake column under one label and the three sales
			// columns under one label that spans 3 columns.
			cellz = new Cell(new Phrase(Fun.Convert("---------- NABAVA ----------"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase(Fun.Convert("------------------------------------------------ PRODAJA ------------------------------------------------"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-15);
			document.add(zagtable1);
			
			//--------------------------------------------------------------------------***************************************
			//------------------- N A S L O V I K O L O N A 2  -------------------
			//--------------------------------------------------------------------------***************************************
			zagtable1 =  getTable();

			// The second header row holds one title per column, in the same order as the cells of
			// each data row.
			cellz = new Cell(new Phrase(Fun.Convert("Rb"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Vr. prom."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Bez poreza"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Bez poreza"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Sa porezom"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15);
			document.add(zagtable1);
			//--------------------------------------------------------------------------************************************
			//------------------- C R T A -------------------
			//--------------------------------------------------------------------------************************************
			crta =  getTableCrta();			
			cellz = new Cell(new Phrase("",cour8));		
			crta.addCell(cellz);			
			crta.setOffset(-20);
			document.add(crta);
			//--------------------------------------------------------------------------************************************

		} catch (Exception e) {
			e.printStackTrace();
	    }
	     
	}

	/****************************************************************************************
	
	P A G E   F O O T E R

	***************************************************************************************/
	
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;
		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;
		
		/**
		 * Runs once when the document opens. It prepares the footer font, the direct content layer
		 * and a 50 by 50 template that holds the total page count. Any exception from these steps
		 * is caught and ignored.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
			
		}

		/**
		 * Runs after each page. It writes the fixed signature string at 4 points near the lower
		 * left, and writes "Strana n  /  " right-aligned so that it ends at x 534. The template is
		 * then placed at that point, so the total appears right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis =  "Acme Soft Systems";
			// write the text in the pdf content
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14 , 0);

			// this writes the page x off y number of page
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			// write the text in the pdf content
			cb.setFontAndSize(bf, 8);
			
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * At close the writer's page number is one past the last page, so a 3-page document
		 * reports 4 here and the template shows 3; every footer refers to this one template, so
		 * all pages show the same total.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// writes the total page count into the footer template
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() -1));
			template.endText();

		}

	}

	/****************************************************************************************
	
	Citaj trgovinu

	***************************************************************************************/
	private void citaj_trgovinu(String w_skladiste) {
		// Looks up the warehouse name by firm and warehouse code and stores it in w_naztrg for
		// PageHead. If no row matches, a fixed fallback text is used, and on an exception the
		// previous value is kept.
		try {

			//
			// write sql
			//
			String sql =
			"select nazskla "+
			"   from tskladis "+
			"       where poduzece = ?  "+
			" and sifskla  = ?";

			//
			// read all records
			//
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg    = Fun.myGetString(rs, "nazskla");
			} else {
				w_naztrg    = "Trgovina misteriozno nestala!";
			}
			
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
	}
	
	/****************************************************************************************
	
	DONOS

	***************************************************************************************/
	
	
	private void Donos( String[] args , String sNameOfPdf, String koja_nabcije_tizdsta) {

	
		// Computes the opening balance before w_od as inventory + receipts + incoming transfers -
		// outgoing transfers; for example, 1000 + 400 + 200 - 150 = 1450. It also computes issues
		// without tax and their tax, then prints one row. Errors are printed and swallowed, so
		// Report0 still adds whatever values were set before the failure.
		try {
	
			DecimalFormat f_iznos = new DecimalFormat ("######,##0.00");

			//kreira font sa trazenom fizickom datotekiom (.ttf)
			BaseFont wtimes = BaseFont.createFont(fontpath,
					        BaseFont.CP1250,
						true);
			// kreira instancu fonta ( face,size,style,color)
			Font cour8	 = new Font(wtimes, 8f, Font.NORMAL);
	
			 // Reset first so that values from an earlier call cannot carry into this one.
			 donos_vri_izl_bez_poreza =0;
			 donos_vri_izl_porez = 0;
			 donos_vri_izl_sa_porezom = 0;
			 donos_vri_ula = 0;

			
			sNameOfPdf  = sNameOfPdf.substring(sNameOfPdf.length()-15);
			
			 // The year part of w_od, stored in a field that this class does not read again.
			 w_godzal=w_od.substring(6);
			 
			//--------------------------------------------------------------
			// Definicija vremenskog intervala
			//--------------------------------------------------------------
			String ddd = w_od;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);


			// Inventory value summed from tzalihe_mp, where the warehouse code is matched against
			// siftrg, for the year taken from w_od.
			String sqlz = "    select   sum(vriinv)  as vrijednost  "+
			"  from tzalihe_mp t2  "+
			"  where t2.poduzece    = ? and " +
			"        t2.siftrg    =  "+ w_sifskla + " and " +
			"        t2.godzal      =  ?";
			
			Fun.MyDebug(sqlz);

			//
			// read all records
			//
			
			PreparedStatement stmtz = con.prepareStatement( sqlz );
			stmtz.setString(1, w_poduzece.trim());
			stmtz.setString(2, dyear);
			ResultSet rsz = stmtz.executeQuery();
			
			// When no row is returned, the carried intake starts at 0.
			if (rsz.next()) {
				donos_vri_ula = Fun.myGetDouble(rsz, "vrijednost");
			} else {
				donos_vri_ula =  0;
			}

			// Receipts dated before w_od; this query always binds the year of w_od, regardless of
			// w_vise_godina.
			String sql =
			"   select  sum(case when (t1.formula=8) then t1.jmpvrije else t1.mpcije * t1.kolicina  end)  as vrijednost"+
			"   from tprista_vp t1, tprigla_vp t2" +
			"   where t1.poduzece    = ? and "+
			"        t1.datpri < '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' and " +
			"        t1.sifskla     =  "+ w_sifskla + " and " +
			"        t1.godpri      =  ? and "+
			"        t1.poduzece =  t2.poduzece          and " +
			"        t1.sifskla  =  t2.sifskla           and " +
			"        t1.godpri   =  t2.godpri            and " +
			"        t1.bropri   =  t2.bropri "+ w_uvijet_vrste_prometa;


			Fun.MyDebug(sql);
			//
			// read all records
			//
			PreparedStatement stmt = con.prepareStatement( sql );
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, dyear);
			ResultSet rs = stmt.executeQuery();
			
			if (rs.next()) {
				donos_vri_ula += Fun.myGetDouble(rs, "vrijednost");
			}
			// ------------------------------------------------------------------------------------------------
			// preljevi u do x insta
			sql =
			" select          sum(t1.kolula * t1.vpcije) as vrijednost "+
			"   from tprelsta_vp t1, tprelgla_vp t2  "+
			"  where t1.poduzece    =  ? and "+
			"        t2.poduzece    =  t1.poduzece        and "+
			(w_vise_godina == 0 ?  " t1.godprel = ? and " :  "" ) +
			"        t2.godprel     =  t1.godprel         and "+
			"        t1.brojprel    =  t2.brojprel        and "+
			"        t2.datprel < '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' "+
			" "+
			" and "+
			"        t2.sifsklau    =  "+ w_sifskla+ " and "+
			"        t1.sifsklaiz   =  t2.sifsklaiz          "+ w_uvijet_vrste_prometa;


			Fun.MyDebug(sql);
			//
			// read all records
			//
			stmt = con.prepareStatement( sql );
			// In this query and the next, the year placeholder exists only when w_vise_godina is
			// 0, so it is bound to w_godina only in that case.
			stmt.setString(1, w_poduzece);
			if (w_vise_godina == 0)
				stmt.setString(2, w_godina);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				donos_vri_ula += Fun.myGetDouble(rs, "vrijednost");
			}
			// ------------------------------------------------------------------------------------------------
			// preljevi IZ do x insta
			sql =
			" select         sum(t1.kolula * t1.vpcije) as vrijednost  "+
			"   from tprelsta_vp t1, tprelgla_vp t2  "+
			"  where t1.poduzece    =  ? and "+
			"        t2.poduzece    =  t1.poduzece        and "+
			(w_vise_godina == 0 ?  " t1.godprel = ? and " :  "" ) +
			"        t2.godprel     =  t1.godprel         and "+
			"        t1.brojprel    =  t2.brojprel        and "+
			"        t2.datprel < '" +
			Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' "+
			" and "+
			"        t1.sifsklaiz   =  "+ w_sifskla+    " and "+
			"        t2.sifsklaiz   =  t1.sifsklaiz          "+ w_uvijet_vrste_prometa;

			Fun.MyDebug(sql);
			//
			// read all records
			//
			stmt = con.prepareStatement( sql );
			stmt.setString(1, w_poduzece);
			if (w_vise_godina == 0)
				stmt.setString(2, w_godina);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				// Transfers out of this warehouse before w_od lower the carried intake.
				donos_vri_ula -= Fun.myGetDouble(rs, "vrijednost");
			}
			//----------------------------------------------------------------------------------------------------------------------------------------------
			// kupacu po izlazima x insta
			//----------------------------------------------------------------------------------------------------------------------------------------------
			sql = " select sum(t1.kolizl * "+koja_nabcije_tizdsta+" - t1.vrabat)  as vrijednost, "+
			"        sum(t1.vporez1)          as porez         "+
			" from tizdsta_vp t1, tizdgla_vp t2 , tartikli t3      "+
			" where t1.poduzece    = ? and " +
			"        t1.datizl < '" + Date.valueOf( dyear+"-"+dmonth+"-"+dday )	+ "' and "+
			"        t1.sifskla     =  "+ w_sifskla + " and " +
			"         t1.poduzece = t2.poduzece and   " +
			"         t1.godizd = t2.godizd and   " +
			"         t1.sifskla = t2.sifskla and   " +
			"         t1.brojizd = t2.brojizd  and " +
			"         t1.godizd      =  ? and " +
			"         t1.poduzece = t3.poduzece and   t1.sifart = t3.sifart"+"  and " +
			"         t3.ambalaza = 'R' "+ w_uvijet_vrste_prometa;


			Fun.MyDebug("i donos="+sql);
			
			stmt = con.prepareStatement( sql );
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, dyear);
			rs = stmt.executeQuery();

			// Sales with tax are derived here instead of queried, so value 200 and tax 50 give
			// 250.
			if (rs.next()) {
				donos_vri_izl_bez_poreza = Fun.myGetDouble(rs, "vrijednost")	;
				donos_vri_izl_porez        = Fun.myGetDouble(rs, "porez")	    ;
				donos_vri_izl_sa_porezom   = donos_vri_izl_bez_poreza + donos_vri_izl_porez;
			} else {
				donos_vri_izl_bez_poreza =  0;
				donos_vri_izl_porez      =  0;
				donos_vri_izl_sa_porezom =  0;
			}
		
			// --------------------------------------------------------------------------------------------------						
			// --------------------------------------------------------------------------------------------------			
			// TABLE    D   O   N   O   S   
			// --------------------------------------------------------------------------------------------------			
			// --------------------------------------------------------------------------------------------------
			Cell cellz = new Cell(new Phrase("",cour8));

			Table zagtable1 =  getTable();
			//--------------------------------------------------------------------------------------------------

			zagtable1 =  getTable();
			// The label spans two columns, so the four values line up with intake, sales without
			// tax, tax and sales with tax.
			cellz = new Cell(new Phrase(Fun.Convert("Stanje do " + w_od),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_bez_poreza),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_porez),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// This formatter groups by three as well, so 1450 prints as 1,450.00 under an English
			// locale.
			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_sa_porezom),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			// The negative offset pulls the row up toward the header above it.
			zagtable1.setOffset(-15);
			document.add(zagtable1);

		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	/*====================================================================================

			PROCITAJ VRSTU PROMETA
	=======================================================================================*/
	 //------------------------------------------------------------
					//      P R O C I T A J    T V R P R O M
					//------------------------------------------------------------
					private boolean citaj_sifprom() {
						// Looks up the name of turnover type w_vrprom for the current firm and
						// sets w_nazprom to the trimmed name. It returns false and sets a
						// placeholder when no row matches, and it also returns false on an
						// exception. Report0 ignores the return value.
						try {


							//
							// write sql
							//
							String sql = "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  "+
							"vpcije   ,  avans    ,  indik_sk    from tvrprom where       poduzece = ?" +
							" and  sifprom  = " + w_vrprom;

							//
							// read all records
							//
							PreparedStatement stmt_read = con.prepareStatement( sql );
							stmt_read.setString(1, w_poduzece);
							ResultSet rs = stmt_read.executeQuery();

							if (rs.next()) {
								w_nazprom = (rs.getString("nazprom")).trim();
						        rs.close();
						        stmt_read.close();
							    return true;
							} else {
							    // This placeholder is printed in the description cell, so an
							    // unknown type stays visible in the report.
							    w_nazprom = "?????????";
							    Fun.MyDebug("eror kod vrste prometa !!!");
						        rs.close();
						        stmt_read.close();
						        return false;
							}
							
						} catch (Exception sqle) {
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return false;
						}
					}
	
}

/*
 * Builds a PDF card for each blood donor of one company within a donor code range, showing the
 * donor's details, awards and donations, and then passes the file path to Fun.run. The constructor
 * reads settings through IniXml and seventeen positional arguments, creates a uniquely named PDF
 * in the configured directory, opens the iText document and calls Report0. Report0 opens the JDBC
 * connection and runs one ordered query. For each donor it copies the columns into instance fields
 * that PageHead prints, then writes award and donation rows under the headers drawn by PrizHead
 * and DavHead. All of these tables use the layouts from getTable and getTableZ, and getNazivPart
 * reuses the connection that Report0 opened.
 */
package hr.obradex.ddk.dk03p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Dk03p01_1 {

	/**
	 * Every table is added to this single document; the constructor opens it before Report0 runs
	 * and closes it afterwards.
	 */
	Document document = null;
	/**
	 * Used only for fitsPage checks, which decide when a row or header has to move to a new page.
	 */
	PdfWriter writer ;
	String databaseDirectory = "";   // direktorij gdje se nalaze podatci

	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
	 * temp file when that file can be created; the PDF is written to this path and the same path
	 * goes to Fun.run.
	 */
	String sNameOfPdf = ""; // datoteka pdf sa imenom direktorij/naziv_liste

	String acrobatpath = ""; // putanja do programa Acrobat pdf   
	String pdfDirectory = ""; // putanja do direktorija gdje spremati pdf dokumente 

	/**
	 * JDBC settings read in the constructor; a missing key leaves the literal "N/A".
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";

	/**
	 * Read as text and parsed into F_logoOfset in the constructor.
	 */
	String logoOfset = "";

	String fontpath = "";
	String fontpathb = "";

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor after the document, or by Report0's catch
	 * when the report fails.
	 */
	Connection con; 


	/**
	 * Also the prefix for createTempFile, which adds a unique part, so one run does not overwrite
	 * the file of another.
	 */
	String naziv_liste = "KartonDavaoca_"; // Naziv datoteke pdf za kor.info 

	/**
	 * Set from args[0..16] in the constructor; an empty string in one of the optional filters
	 * means Report0 adds no condition for it.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Inclusive donor code range used by the BETWEEN in each of the three union branches; both
	 * must parse as BigDecimal.
	 */
	String w_odsifra_dav = "";
	String w_dosifra_dav = "";
	String w_kg = "";
	String w_rhf = "";
	String w_spol = "";
	String w_dstatus = "";
	String w_sifmje = "";
	String w_sifopc = "";
	String w_zanima = "";
	String w_sifpart = "";
	String w_filter = "";

	/**
	 * Fixed day.month.four-digit-year pattern used for every date printed on the card.
	 */
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Company name lines filled by getNazivPart and printed at the top of every card.
	 */
	String w_nazpart1 = "";
	String w_nazpart2 = "";


	//Polja iz sql upita
	int sifra_dav = 0;
	/**
	 * The current donor's values, overwritten from each donor's first row in Report0 and read by
	 * PageHead when it draws the card head.
	 */
	String ime = "";
	String ulica = "";
	String nazmje = "";    

	String nazopc = "";    
	String telefon = "";

	Date datum_rodj  = null;
	String spol = "";
	String nazzan = "";


	String oib = "";
	String kg = "";
	String rhf = "";
	String status = "";
	String napomena = "";

	String nazfirm1 = "";
	String nazfirm2 = "";

	/**
	 * davanja holds max(rbr) of the donor's donations and priznanja holds the count of award rows;
	 * PageHead prints both as totals.
	 */
	int davanja;
	int priznanja;

	int srt = 0;  // treba znati kad se mijenja srt



	/**
	 * Does all the work in one pass: it reads settings and arguments, builds the PDF and hands the
	 * file on. args needs at least 17 entries, or an ArrayIndexOutOfBoundsException ends the
	 * constructor before any file exists.
	 */
	public Dk03p01_1(final String[] args) {

		//
		// parametri 
		try {
			// A failure to load settings is only printed, and the constructor still goes on to
			// read the options below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odsifra_dav = args[7];
		w_dosifra_dav = args[8];
		w_kg = args[9];
		w_rhf = args[10];
		w_spol = args[11];
		w_dstatus = args[12];
		w_sifmje = args[13];
		w_sifopc = args[14];
		w_zanima = args[15];
		w_sifpart = args[16];


		// Fallback name, kept only if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";  // direktorij pdf + naziv_liste  

		File pdfDirFile = new File (pdfDirectory);
		File tempPdfFile = new File (naziv_liste);

		try {
			// createTempFile puts a unique part between prefix and suffix, giving a name such as
			// KartonDavaoca_<digits>.pdf inside pdfDirectory.
			tempPdfFile = File.createTempFile(naziv_liste,".pdf" , pdfDirFile);  // kreiraj privremenu datoteku naziv_liste*.pdf u direktoriju pdf            
			sNameOfPdf = tempPdfFile.getCanonicalPath(); // puna putanja kreirane datoteke

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");

		logoOfset = IniXml.opcije.get("logoOfset","N/A");

		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");


		// This call is outside any try, so the "N/A" default for a missing logoOfset throws
		// NumberFormatException, which ends the constructor and reaches the catch in main.
		F_logoOfset = Float.parseFloat(logoOfset);


		try {
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("DDK java ver. 1.00");
			document.addSubject("Karton davaoca");

			// The document must be open before Report0 and the header methods add tables to it.
			document.open();

			Report0();   

			// Closing completes the PDF before its path is passed to Fun.run; the connection is
			// closed after that, and a failure there is only printed.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			final String[] argsPDF = new String[1];
			argsPDF[0]=sNameOfPdf;
			Fun.run(argsPDF);

		} catch (final BMException ep) {
			// Any BMException from Report0, including the no-data message, is shown in a dialog,
			// and in that case Fun.run is not reached.
			Fun.ErrDialog(null,ep.getMessage());
		} catch (final Exception e) {
			e.printStackTrace();
		
		}
	}
////////////////////////////////////////////////////////////////////////////////////////////////

	private void Report0() throws BMException {
		// Reads one result set sorted by donor, then srt, then broj. The srt 0 rows (awards) and
		// srt 1 rows (donations) of a donor come before that donor's single srt 2 row, so the
		// inner loops can always advance one row without leaving the result set.
		try {
			PreparedStatement stmt;
			ResultSet rs;
			String strsql = "";
			// The phone column name comes from Fun.GetCheck and is written into the select list as
			// t2.<name> with the alias telefon, so the reads further down always use "telefon".
			final String fon_polje = Fun.GetCheck(con, w_poduzece, "Dk01p01", "FONPOLJE","telefon").trim();
			// srt: 0 = priznanja, 1 = davanja, 2 = zapis samog davaoca (zavrsava svakog davaoca)
			strsql = "select " +
					"   t1.sifra_dav, " +
					"   coalesce(t2.prezime,'') || ' ' || coalesce(t2.imeime,'') as ime , " +
					"   t2.ulica    , " +
					"   t6.nazpart1 , " +
					"   t6.nazpart2 , " +
					"   t3.nazmje   , " +
					"   t4.nazopc   , " +
					"   t2." + fon_polje + " as telefon , " +
					"   t2.datum_rodj," +
					"   t2.spol     , " +
					"   t5.naziv as  nazzan," +
					"   t2.oib      , " +
					"   t2.kg       , " +
					"   t2.rhf      , " +
					"   t2.status   , " +
					"   t2.napomena , " +
					"   t1.srt,       " +
					"   t1.broj,      " +
					"   t1.datum,     " +
					"   t1.tekst,     " +
					"   t1.ev_broj,   " +
					"   (select max(rbr) from tdavanja " +
					"	    where poduzece=?		  and sifra_dav=t1.sifra_dav) as davanja, " +
					"   (select count(sifra_dav) from tpriznanja " +
					"     where poduzece=?" +
					"	      and sifra_dav=t1.sifra_dav) as priznanja " +
					"from ( " +
					"      (select      " +
					"        sifra_dav, " +
					"        0 as srt,  " +
					"        broj_dav as broj,   " +
					"        datum_priz as datum," +
					"        napomena  as tekst, " +
					"        0 as ev_broj  " +
					"      from tpriznanja " +
					"      where " +
					"        poduzece = ? and  " + 
					"        sifra_dav between ? and ?" + 
					"      ) " +
					"     union all " +
					"      (select  " +
					"        sifra_dav, " +
					"        1 as srt,  " +
					"        rbr  as broj,"+
					"        datum_dav as datum, " +
					"        mjesto as tekst,    " +
					"        ev_broj      " +
					"      from  tdavanja " +
					"      where " +
					"        poduzece = ? and  " + 
					"        sifra_dav between ? and ?" + 
					"      ) " +
					"     union all " +
					"      (select  " +
					"        sifra_dav, " +
					"        2 as srt,  " +
					"        0  as broj," +
					"        now() as datum, " +
					"        '' as tekst,    " +
					"        0 as ev_broj      " +
					"      from  tdavaoci " +
					"      where " +
					"        poduzece = ? and  " + 
					"        sifra_dav between ? and ?" + 
					"      ) " +
					"     ) t1 left join tdavaoci t2 on " +
					"               t2.poduzece=? and " +
					"               t2.sifra_dav=t1.sifra_dav " +
					"          left join tmjesto t3 on    " +
					"               t3.sifmje = t2.sifmje " +
					"          left join topcine t4 on    " +
					"               t4.sifopc = t2.sifopc " +
					"          left join tzanima t5 on    " +
					"               t5.poduzece = t2.poduzece and " +
					"               t5.zanima = t2.zanima " +
					"          left join tpartner t6 on    " +
					"               t6.poduzece = t2.poduzece and " +
					"               t6.sifpart = t2.sifpart " +
					"where " +
					"      t2.poduzece = ?";


			// Placeholder order in the SQL text: the two correlated subqueries, the three union
			// branches, the t2 join, then the final where clause.
			final List<Object> params = new ArrayList<Object>();  // vrijednosti filtera
			final BigDecimal poduzece = new BigDecimal(w_poduzece.trim());
			final BigDecimal odSifra = new BigDecimal(w_odsifra_dav.trim());
			final BigDecimal doSifra = new BigDecimal(w_dosifra_dav.trim());
			params.add(poduzece);
			params.add(poduzece);
			// Each union branch takes poduzece, odSifra and doSifra in that order, which gives 2 +
			// 9 + 2 = 13 base parameters.
			for (int i = 0; i < 3; i++) { params.add(poduzece); params.add(odSifra); params.add(doSifra); }
			params.add(poduzece);
			params.add(poduzece);
			// Each optional filter adds its clause and its value in the same order. For example,
			// with only w_kg and w_spol set, the text ends with "and t2.kg=? and t2.spol=?" and
			// params grows to 15. The last four filters are bound as BigDecimal.
			if (w_kg.compareTo("")!=0 ) { strsql = strsql + " and t2.kg=? "; params.add(w_kg); }
			if (w_rhf.compareTo("")!=0) { strsql = strsql + " and t2.rhf=? "; params.add(w_rhf); }
			if (w_spol.compareTo("")!=0) { strsql = strsql + " and t2.spol=? "; params.add(w_spol); }
			if (w_dstatus.compareTo("")!=0) { strsql = strsql + " and t2.status=? "; params.add(w_dstatus); }
			if (w_sifpart.compareTo("")!=0) { strsql = strsql + " and t2.sifpart=? "; params.add(new BigDecimal(w_sifpart.trim())); }
			if (w_sifmje.compareTo("")!=0) { strsql = strsql + " and t2.sifmje=? "; params.add(new BigDecimal(w_sifmje.trim())); }
			if (w_sifopc.compareTo("")!=0) { strsql = strsql + " and t2.sifopc=? "; params.add(new BigDecimal(w_sifopc.trim())); }
			if (w_zanima.compareTo("")!=0) { strsql = strsql + " and t2.zanima=? "; params.add(new BigDecimal(w_zanima.trim())); }
			// The ordering is appended only after every filter, because the filters extend the
			// where clause.
			strsql = strsql + " order by    t1.sifra_dav,    t1.srt,    t1.broj";


			try {
				final String databaseDriverName = dbDriver;
				// Loads the configured driver class by name so that DriverManager can find it for
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Wrapped so that the constructor shows the message in a dialog.
				throw new BMException(sqle.getMessage());
			}
			
			// A scrollable cursor is required for the beforeFirst() rewind below.
			stmt = con.prepareStatement(strsql ,java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY); 
			// JDBC parameters are 1-based, so list index i is bound to placeholder i + 1.
			for (int i = 0; i < params.size(); i++) stmt.setObject(i + 1, params.get(i));
			rs = stmt.executeQuery();   
			// Probes the first row to report an empty selection, then rewinds so the outer loop's
			// first next() reads that row again.
			if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
			rs.beforeFirst();

			BaseFont wtimes;
			Font times8;

			// CP1250 covers the Croatian letters used in data and labels, and embedding puts the
			// font into the PDF.
			wtimes  = BaseFont.createFont (fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			times8 = new Font(wtimes, 8,      Font.NORMAL);

			Cell cell= null;
			Table datatable = null;

			// Needs con, which is open at this point.
			getNazivPart(w_poduzece);	// dohvati naziv trgovine/partnera

			int new_sifra_dav=0; 

			// Each pass handles one donor: the row read here is either that donor's first award,
			// first donation or, if the donor has neither, the srt 2 row. The inner loops leave
			// the cursor on the srt 2 row, and the next() here steps past it.
			while (rs.next()) {


				// Starts a new page before every donor except the first; new_sifra_dav stays 0
				// until an inner loop has read a following row.
				if (new_sifra_dav !=0)  document.newPage();


				sifra_dav = Fun.myGetInt(rs,"sifra_dav");
				ime = Fun.myGetString(rs,"ime").trim();
				ulica = Fun.myGetString(rs,"ulica").trim();
				nazfirm1 = Fun.myGetString(rs,"nazpart1").trim();
				nazfirm2 = Fun.myGetString(rs,"nazpart2").trim();

				nazmje = Fun.myGetString(rs,"nazmje").trim();
				nazopc = Fun.myGetString(rs,"nazopc").trim();
				telefon = Fun.myGetString(rs,"telefon").trim();

				datum_rodj = Fun.myGetDate(rs,"datum_rodj");
				spol = Fun.myGetString(rs,"spol").trim();
				nazzan = Fun.myGetString(rs,"nazzan").trim();

				oib = Fun.myGetString(rs,"oib").trim();
				kg = Fun.myGetString(rs,"kg").trim();
				rhf = Fun.myGetString(rs,"rhf").trim();
				status = Fun.myGetString(rs,"status").trim();
				napomena = Fun.myGetString(rs,"napomena").trim();

				davanja = Fun.myGetInt(rs,"davanja");
				priznanja = Fun.myGetInt(rs,"priznanja");


				// The first row's srt decides which of the two sections below start for this
				// donor.
				srt = Fun.myGetInt(rs,"srt");

				// Uses the donor fields just set, so it has to run after them.
				PageHead();


				// The award header is drawn only when the donor has at least one award row.
				if (srt==0) PrizHead();

				// Prints award rows until the next row has a different srt or belongs to another
				// donor. The loop exits on that next row, which is the first row of the donation
				// section.
				while (true) {

					if (srt==0) {
						// Each row is a separate one-row table, so the fitsPage check below
						// decides page breaks one row at a time.
						datatable = getTable();    // dohvati table

						cell = new Cell(new Phrase(Integer.toString(Fun.myGetInt(rs,"broj")),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum"), stdateFormat),times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(" " + Fun.myGetString(rs,"tekst").trim(),times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(2);
						datatable.addCell(cell);

						// If the row would not fit with a margin of 5, a new page starts and the
						// award header is repeated above it.
						if (!writer.fitsPage(datatable, 5)) {
							document.newPage();
							PrizHead();
						}
						document.add(datatable); // dodaj genraliziranu tablicu u dokument

						// Always lands on a row, because this donor's srt 2 row sorts after all of
						// its awards and donations.
						rs.next();

						srt = Fun.myGetInt(rs,"srt");
						new_sifra_dav = Fun.myGetInt(rs,"sifra_dav");

						// new_sifra_dav != sifra_dav cannot be true while srt is still 0, since
						// every donor's rows end with srt 2; the srt test is what stops the loop.
						if (srt!=0 || new_sifra_dav != sifra_dav) break;

					}   else  {
						break;
					}

				}

				// Reached with the cursor on the first row after the awards; a srt 1 row there
				// means the donor has donations.
				if (srt==1 ) DavHead();

				while (true) {

					// Same cursor protocol as the award loop, with a four-column donation row and
					// DavHead repeated after a page break.
					if (srt==1 ) {
						datatable = getTable();    // dohvati table

						cell = new Cell(new Phrase(Integer.toString(Fun.myGetInt(rs,"broj")),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datum"), stdateFormat),times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);

						cell = new Cell(new Phrase( Integer.toString(Fun.myGetInt(rs,"ev_broj")),times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase( "    " + Fun.myGetString(rs,"tekst").trim(),times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);

						if (!writer.fitsPage(datatable, 5)) {
							document.newPage();
							DavHead();
						}
						document.add(datatable); // dodaj genraliziranu tablicu u dokument


						rs.next();

						srt = Fun.myGetInt(rs,"srt");
						new_sifra_dav = Fun.myGetInt(rs,"sifra_dav");

						// Stops on the donor's srt 2 row, which the outer loop's next() then
						// skips.
						if (srt!=1 || new_sifra_dav != sifra_dav) break;

					}   else  {
						break;
					}

				}
			}


			// Closed only on success; on failure the catch below closes the document and the
			// connection instead.
			rs.close();
			stmt.close();

		}  catch (final BMException ep) {
			// Rethrown so the constructor shows the message in a dialog. Other exceptions are
			// printed and rethrown the same way.
			throw new BMException(ep.getMessage());   
		} catch (final Exception e) {
			e.printStackTrace();
			// Each close is wrapped separately so that a failure in one does not stop the other or
			// replace the original message.
			try { document.close(); } catch (final Exception e1) { }
			try { con.close(); } catch (final Exception e1) { }
			throw new BMException(e.getMessage());
		}

	} 
////////////////////////////////////////////////////////////////////////////////////////////////

	private Table getTable() throws BadElementException, DocumentException {

		// table


		final Table datatable = new Table(4);


		// A negative offset pulls the table up toward the content above it; every one-row table in
		// this report is built here. The relative widths 14/14/16/56 total 100, and setWidth(100)
		// makes the table span the full text width.
		datatable.setOffset(-4);

		datatable.setPadding(0);
		datatable.setSpacing(1);


		// 56+14+16+14=100 => Ukupno

		final float[] headerwidths = {14,14,16,56};
		// In the award rows the last two columns are joined (16 + 56), and in the donation rows
		// all four columns are used.
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);


		// Fills short rows with empty cells so that a row with fewer than four cells is still
		// complete.
		datatable.setAutoFillEmptyCells(true);

		// border
		datatable.setBorderWidth(0);


		// No borders by default; header cells turn on only the edges they need.
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);


		return datatable;
	}  

	///////////////////////////////////////////////////////////////////////////////////////////
	private Table getTableZ() throws BadElementException, DocumentException {

		// table


		final Table datatable = new Table(6);


		// Six columns used as label/value pairs for the donor detail block in PageHead: the widths
		// 16/20/18/20/18/8 total 100 and give three pairs per row.
		datatable.setOffset(-4);

		datatable.setPadding(0);
		datatable.setSpacing(1);


		// 8+16+18+20+18+20 => 100

		final float[] headerwidths = {16,20,18,20,18,8};
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);


		datatable.setAutoFillEmptyCells(true);

		// border
		datatable.setBorderWidth(0);


		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);



		return datatable;
	}

	/**
	 * Adds the award section title and column headings as one table. Font or layout errors are
	 * printed and swallowed, so the rows still print without a heading.
	 */
	private void PrizHead() {


		BaseFont wtimesb;



		Font times8b;
		Font times9b;


		float hdlead;

		hdlead = 10;  // razmak izmedju header (tablenaslov) table i detalji1  table

		Cell cell= null;



		try {

			wtimesb = BaseFont.createFont (fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			times8b = new Font(wtimesb, 8, Font.BOLD);
			times9b = new Font(wtimesb, 9, Font.BOLD);




			Table tablenaslov = getTable();    // dohvati table


			// column header 


			cell = new Cell(new Phrase(  "" , times9b));
			// The first and third cells are empty spacers whose leading (12 and 4) sets the gap
			// around the title.
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(12);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase(  "PREGLED PRIZNANJA" , times9b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(14);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(  "" , times9b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(4);
			tablenaslov.addCell(cell);



			cell = new Cell(new Phrase(  "Broj davanja" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(  "Datum priznanja" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// Spans two columns to match the award rows, where the remark takes columns 3 and 4.
			cell = new Cell(new Phrase(  "  Napomena" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setColspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);




			document.add(tablenaslov); // dodaj genraliziranu tablicu naslova u dokument



		} catch (final Exception e) {
			e.printStackTrace();
		
		}

	}

	/**
	 * Adds the donation section title and four column headings. Unlike PrizHead, it first checks
	 * whether the heading fits and moves it to a new page if it does not; errors are printed and
	 * swallowed.
	 */
	private void DavHead() {


		BaseFont wtimesb;

		Font times8b;

		Font times9b;


		float hdlead;

		hdlead = 10;  // razmak izmedju header (tablenaslov) table i detalji1  table

		Cell cell= null;



		try {

			wtimesb = BaseFont.createFont (fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			times8b = new Font(wtimesb, 8, Font.BOLD);    

			times9b = new Font(wtimesb, 9, Font.BOLD);



			Table tablenaslov = getTable();    // dohvati table


			// column header 


			cell = new Cell(new Phrase(  "" , times9b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(12);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase(  "PREGLED DAVANJA" , times9b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(14);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase(  "" , times9b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setLeading(4);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase(  "Redni broj" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(  "Datum davanja" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(  "Evidencijski broj" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);


			cell = new Cell(new Phrase(  "    Mjesto davanja" , times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM | Rectangle.TOP );
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);




			// Uses a larger margin of 10 than the data rows, so that the heading does not end up
			// at the very bottom of a page.
			if (!writer.fitsPage(tablenaslov, 10)) {
				document.newPage();
			}


			document.add(tablenaslov); // dodaj genraliziranu tablicu naslova u dokument



		} catch (final Exception e) {
			e.printStackTrace();
			
		}

	}

	/**
	 * Draws the head of a card: company lines and print date, the report title, then the detail
	 * block of the current donor taken from the fields that Report0 set. Errors are printed and
	 * swallowed.
	 */
	private void PageHead() {


		BaseFont wtimes;

		BaseFont wtimesb;



		Font times9;
		Font times8b;
		Font times12b;


		float hdlead;

		hdlead = 9;  // razmak izmedju header (tablenaslov) table i detalji1  table

		Cell cell= null;



		try {

			wtimes  = BaseFont.createFont (fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			wtimesb = BaseFont.createFont (fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			times8b = new Font(wtimesb, 8, Font.BOLD);

			times12b = new Font(wtimesb, 12, Font.BOLD);
			times9 = new Font(wtimes, 9, Font.NORMAL);



			Table tablenaslov = getTable();    // dohvati table


			// column header 



			cell = new Cell(new Phrase(w_nazpart1, times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);



			cell = new Cell(new Phrase("Datum, " +Fun.FormatDate(new Date(),stdateFormat),times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);



			cell = new Cell(new Phrase(w_nazpart2, times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setLeading(10);
			tablenaslov.addCell(cell);





			document.add(tablenaslov); // dodaj genraliziranu tablicu naslova u dokument


			tablenaslov = getTable();    // dohvati table

			// An empty cell spanning the full width, used as a vertical gap before the title.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);

			tablenaslov.addCell(cell);


			document.add(tablenaslov); // dodaj genraliziranu tablicu naslova u dokument

			tablenaslov = getTable();    // dohvati table

			Cell cellnaslov = new Cell(new Phrase("KARTON DOBROVOLJNOG DAVAOCA KRVI", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);

			cellnaslov.setLeading(14);

			tablenaslov.addCell(cellnaslov);


			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);


			document.add(tablenaslov); // dodaj genraliziranu tablicu naslova u dokument


			// The detail block uses the six-column layout; its offset of 2 replaces the -4 set in
			// getTableZ, which leaves a small gap above it.
			Table  zagtable1 = getTableZ();    // dohvati table za detalje1

			zagtable1.setOffset(2);

			Cell cellz= null;


			/****************************** Polja prvi red *******************************/


			cellz= new Cell(new Phrase("\u0160ifra", times8b));
			// The first row has three label/value pairs: code, blood group and total donations.
			// TOP borders draw a rule across the top of the block.
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);

			zagtable1.addCell(cellz);



			cellz= new Cell(new Phrase(" " + sifra_dav,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("Krvna grupa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + kg,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);


			zagtable1.addCell(cellz);



			cellz= new Cell(new Phrase("Ukupno davanja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + davanja,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.TOP);

			zagtable1.addCell(cellz);



			cellz= new Cell(new Phrase("Spol", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + spol,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase("RH faktor", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase(" " + rhf,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("Ukupno priznanja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + priznanja,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			// The status row has the label plus a value spanning 5 columns, which fills the 6; its
			// BOTTOM borders close the framed part of the block.
			cellz= new Cell(new Phrase("Status", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setBorder(Rectangle.BOTTOM);


			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase(" " + status,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);
			cellz.setBorder(Rectangle.BOTTOM);


			zagtable1.addCell(cellz);



			// A blank full-width row separating the framed block from the personal details.
			cellz= new Cell(new Phrase( " ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);


			zagtable1.addCell(cellz);

			/****************************** Polja drugi red (prezime i ime) *******************************/

			cellz= new Cell(new Phrase("Prezime i ime", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);



			cellz= new Cell(new Phrase(" " + ime,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);

			zagtable1.addCell(cellz);



			/****************************** Polja treci red (adresa) *******************************/
			cellz= new Cell(new Phrase("Adresa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase(" " + ulica,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("Mjesto", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + nazmje,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("Podru\u010dje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + nazopc,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase("Telefon", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + telefon,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);

			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("Datum ro\u0111enja", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);

			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + Fun.FormatDate(datum_rodj, stdateFormat),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase("Zanimanje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase(" " + nazzan,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);


			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase("OIB", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);


			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase(" " + oib,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase("Firma", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);


			zagtable1.addCell(cellz);

			// Joins both partner name lines; trim removes the separator space when the second line
			// is empty.
			cellz= new Cell(new Phrase(" " + (nazfirm1 + " " + nazfirm2).trim(),times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);


			zagtable1.addCell(cellz);


			cellz= new Cell(new Phrase("Napomena", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);


			zagtable1.addCell(cellz);

			cellz= new Cell(new Phrase(" " + napomena,times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setLeading(hdlead);
			cellz.setColspan(5);


			zagtable1.addCell(cellz);

			document.add(zagtable1);  // dodaj generaliziranu tablicu detalji1 u dokument

		} catch (final Exception e) {
			e.printStackTrace();
			
		}
	}

	/**
	 * Looks up the names of the partner linked to shop w_trgovina of the given company and stores
	 * them for PageHead. When no shop row matches, fixed placeholder text is stored instead; SQL
	 * errors are rethrown as BMException.
	 */
	public void getNazivPart(final String poduzece) throws BMException {
		try {

			String sql;

			sql = "select t2.nazpart1, t2.nazpart2 " +
					"  from ttrgovin t1 left join tpartner t2 on " +
					"              t2.poduzece = t1.poduzece and " +
					"              t2.sifpart  = t1.sifpart  " +
					"where        t1.poduzece = ?" +
					"  and t1.siftrg = ?";


			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, new BigDecimal(poduzece.trim()));
			// The shop code comes from the field set from args[3], not from a parameter.
			stmt_read.setObject(2, new BigDecimal(w_trgovina.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazpart1 = (Fun.myGetString(rs,"nazpart1")).trim();


				w_nazpart2 = (Fun.myGetString(rs,"nazpart2")).trim();

			}  else  {

				w_nazpart1 = "Niste prijavili";
				w_nazpart2 = "trgovinu/partnera";


			}
			rs.close();
			stmt_read.close(); 



		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		 
		}

	}

	/**
	 * The constructor does all the work; an exception that escapes it, such as a bad argument
	 * count or an unparsable number, is shown in a dialog.
	 */
	public static void main(final String[] args) {
		try {
			final Dk03p01_1 m=new Dk03p01_1(args);
			try {m.wait(1);} catch (final Exception e){};
		} catch (final Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		 
		}
	}
}

/*
 * Builds a PDF of articles per partner from tprista_vp, where each partner's articles are sorted
 * by purchase amount and each partner gets a total, and then passes the file to Fun.run. main
 * reads the argument array and the IniXml options into instance fields, creates a temporary PDF in
 * the configured directory, and opens the shared static Document and PdfWriter. Report0 then opens
 * the JDBC connection, runs one aggregate query and streams its rows into per-partner sections.
 * PageHead prints the title block and column header for the partner held in w_tekuci_partner, and
 * it looks up that partner's name through citaj_partnera, so the field must be set before each
 * call. MyPageEvents stamps each page with a footer and "page N / total", and the total is filled
 * in only when the document closes.
 */
package hr.obradex.mpvp.vp70p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p04_1 {

	/**
	 * Static, so the page-event class and every method reach the same Document and PdfWriter; main
	 * sets both before Report0 runs, and the PDF is complete only after document.close().
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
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
	 * Parsed from the logoOfset option in main and used as the default offset of every title table
	 * built by getTableNaslov.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0, used by the queries there and in citaj_partnera, and closed back in main
	 * after the document closes.
	 */
	public Connection con = null;

	// parameteri za ispis
	public String naziv_cjenika = "VP_top_art_dob_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public int w_orderby = 0;

	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = ""; // dan
	public String w_dmonth = ""; // mjesec
	public String w_dyear = ""; // godina
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;

	/**
	 * First and last ordinal of the rows to print per partner, taken from args[17] and args[18]; a
	 * w_brojst of 0 or 1 prints from the first row, and a w_brojstdo of 0 removes the upper cut.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;

	public String w_uvjet = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0.00; // st. por. artikla
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Rows printed so far for the current partner; Report0 resets it to 0 whenever a new partner
	 * starts and compares it with the w_brojstdo cut.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Partner whose section is being written; 0 means no row has been read yet, which is how
	 * Report0 detects the first row.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";

	/**
	 * Running totals of amount (iznos) and quantity for the current partner; they are printed in
	 * the U K U P N O row and reset after it.
	 */
	public double sum_mp = 0.00;
	public double sum_kol = 0.00;
	public double sum_mar = 0.00;

	/**
	 * Instance method, so the caller must create the object first; args needs at least 19 entries
	 * here and Report0 reads up to args[28]. Entries 9 to 12, 17 and 18 must parse as int, or the
	 * NumberFormatException ends the call before any PDF exists.
	 */
	public void main(String[] args) {

		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // Nivo pristupa
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina = args[4]; // Godina
		w_status = args[5]; // Status
		w_operater = args[6]; // Operater
		w_pluod = args[7]; // Plu od
		w_pludo = args[8]; // Plu do
		w_porezod = Integer.parseInt(args[9]); // Por. od
		w_porezdo = Integer.parseInt(args[10]); // Por. do
		w_rogrod = Integer.parseInt(args[11]); // R.gr od
		w_rogrdo = Integer.parseInt(args[12]); // R.gr. do
		w_brojst = Integer.parseInt(args[17]); // Od rednog broja stavke
		w_brojstdo = Integer.parseInt(args[18]); // Do rednog broja stavke

		try {
			// A failure here is only printed, and the method continues with whatever IniXml.opcije
			// then holds.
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
		// This name is replaced below when createTempFile succeeds; it is kept only if that call
		// throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part between the prefix and .pdf, so repeated runs into
			// the same pdfDirectory do not overwrite each other; getCanonicalPath gives the
			// absolute name that later goes to Fun.run.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		// This line is outside any try: if the logoOfset option is N/A or not a number, parseFloat
		// throws and main ends before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page events must be registered before document.open(), because MyPageEvents
			// creates its font and page-total template in onOpenDocument.
			writer.setPageEvent(events);
			document.addAuthor("Example Software Ltd");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Top lista artikala po dobavljaču"));
			document.open();

			Report0(args);

			// Closing the document triggers onCloseDocument, which writes the final page count
			// into the footer template, and it flushes the file before Fun.run gets its path.
			document.close();
			try {
				// con is set only inside Report0; if the connection was never opened, this call
				// throws and the exception is printed.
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

	} // end main

	/**
	 * Runs the report query and writes one section per partner: a page head, the article rows and
	 * a total row. The rows come from a single forward pass over the ResultSet, so skipping to the
	 * start ordinal, cutting at the end ordinal and detecting a partner change all advance the
	 * same cursor, and each must keep w_tekuci_partner and i in step with it. Any exception is
	 * printed and the method returns, leaving in the document whatever was already added.
	 */
	private void Report0(String[] args) {
		int l = 0;
		float w_ofset = 0;
		
		try {
			// boProlaz turns false when the cursor runs out while skipping leading rows, and
			// boKraj when it runs out while skipping the tail after the w_brojstdo cut; each one
			// stops the loop, and boKraj also suppresses the final total, which the cut already
			// wrote.
			boolean boProlaz = true;
			boolean boKraj = false;
			w_poduzece = args[0]; // Poduzece
			w_nivo = args[1]; // Nivo pristupa
			w_skladiste = args[2]; // Skladiste
			w_trgovina = args[3]; // Trgovina
			w_godina = args[4]; // Godina
			w_status = args[5]; // Status
			w_operater = args[6]; // Operater
			w_pluod = args[7]; // Plu od
			w_pludo = args[8]; // Plu do
			w_porezod = Integer.parseInt(args[9]); // Por. od
			w_porezdo = Integer.parseInt(args[10]); // Por. do
			w_rogrod = Integer.parseInt(args[11]); // R.gr od
			w_rogrdo = Integer.parseInt(args[12]); // R.gr. do
			
			
			// Dates arrive as fixed-position text: characters 0-1 are the day, 3-4 the month and
			// everything from 6 the year, so a value shaped dd.mm.yyyy yields the yyyy-mm-dd
			// string that Date.valueOf needs; a shorter value throws here.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2); // dan
			String dmonth = ddd.substring(3, 5); // mjesec
			String dyear = ddd.substring(6); // godina
	
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2); // dan
			String dmonth_1 = ddd_1.substring(3, 5); // mjesec
			String dyear_1 = ddd_1.substring(6); // godina

			
			
			w_trgod = Integer.parseInt(args[15]); // Trg. od
			w_trgdo = Integer.parseInt(args[16]); // Trg. do
			w_sifpart = Integer.parseInt(args[19]); // partner
			w_orderby = Integer.parseInt(args[21]); // ORDER BY

			w_uvjet = args[28]; // Filter po napomeni partnera

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class before DriverManager picks a driver; a failure
				// is only printed and leaves con null, so the GetCheck call below fails and the
				// method ends.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			@SuppressWarnings("unused")
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			@SuppressWarnings("unused")
			Font cour8b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			@SuppressWarnings("unused")
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			int w_od_sifpart = 0;

			// Lowest partner code used when no single partner is requested; Fun.GetCheck returns
			// text that is trimmed and parsed, and a non-numeric result ends the report.
			w_od_sifpart = Integer.parseInt((Fun.GetCheck(con,w_poduzece, "Vp70p01", "OD_PARTNERA")).trim());

			String sifpart_filter = "";
			// This filter is used only inside the t9 subquery; the outer query gets the same
			// condition appended separately below.
			if (w_sifpart != 0) {
				sifpart_filter = " and t1.sifpart = " + w_sifpart + "";
			} else {
				sifpart_filter = " and  t1.sifpart   between  " + (w_od_sifpart) + " and 999999 ";
			}

			// A non-empty note filter becomes a subselect on tpartner that matches the
			// lower-cased, trimmed text anywhere in the note; single quotes are doubled so the
			// text stays inside the SQL literal.
			if ((w_uvjet.trim()).compareTo("") != 0) {
				w_uvjet = " and t1.sifpart in (select sifpart from tpartner t10 where lower(trim(coalesce(t10.napomena,''))) like '%" + w_uvjet.toLowerCase().trim().replace("'", "''") + "%') ";
			}

			// The outer query sums quantity, amount at purchase price and discount per partner and
			// article. The t9 subquery gives each partner's totals over the same company, partner,
			// warehouse and date range, but without the article and group filters, so pkolicina
			// and piznos cover all of that partner's articles. Its company is the first ? and the
			// outer company the second, which fixes the order of the setBigDecimal calls.
			String sql = "select " + " t1.sifpart, "
					+ " t1.sifart , " + " t2.sifrogr, " + " t2.nazart , "
					+ " sum(kolicina) as kolicina , " + " sum(kolicina * jnabvrije) as iznos ,"
					+ " sum(jrabat * kolicina) as rabat , "
					+ " t9.pkolicina, t9.piznos "
					+ " from "
					+ " tprista_vp t1 "
					+ "        left join tartikli t2   on "
					+ "                   t2.poduzece = t1.poduzece and "
					+ "                 t2.sifart   = t1.sifart "
					+ "       left join (select "
					+ "		 t1.sifpart, "
					+ "		 sum(kolicina) as pkolicina ,"
					+ "		 sum(kolicina * jnabvrije) as piznos"
					+ "		 from "
					+ " tprista_vp t1 "
					+ "        		 where "
					+ "		 t1.poduzece = ? and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"+ " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'" + sifpart_filter 
					+ " and  t1.sifskla  between  "	+ w_trgod + " and " + w_trgdo
					+ " and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"+ " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)	+ "'"
					+ "		 group by t1.sifpart  ) t9 on t9.sifpart = t1.sifpart"
					+ " where t1.poduzece = ?";

			if (w_sifpart != 0) {
				sql = sql + " and t1.sifpart = " + w_sifpart + "";
			} else {
				sql = sql + " and  t1.sifpart   between  "
						+ (w_od_sifpart) + " and 999999 ";
			}

			sql = sql + w_uvjet;

			// By default partners come in code order, and within each partner the largest amount
			// comes first, which makes each section a top list; a w_orderby of 1 puts the partners
			// with the largest total quantity first instead.
			String s_order = " order by t1.sifpart,  iznos desc";

			if (w_orderby == 1) {
				s_order = " order by t9.pkolicina desc , t1.sifpart,  iznos desc ";
			}

			// The ? placeholders appended here are, in order, the article range and then the
			// sifrogr1, sifrogr2 and sifrogr3 ranges, bound as parameters 3 to 10; t2.sifrogr uses
			// the int range inlined from args[11] and args[12].
			sql = sql + " and  t1.sifskla  between  " + w_trgod + " and " + w_trgdo + " and  t1.sifart   between  ? and ?"
				+ " and  t2.sifrogr  between  " + w_rogrod + " and " + w_rogrdo + " and  t2.sifrogr1 between ? and ?"
				+ " and  t2.sifrogr2 between ? and ? and  t2.sifrogr3 between ? and ?"
				+ " and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"+ " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'" + " group by t1.sifpart,t9.pkolicina, t9.piznos,t2.sifrogr, t1.sifart ,t2.nazart  "
					+ s_order;

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			// toNumber throws on an empty or non-numeric argument, which ends the report before
			// any row is written.
			stmt.setBigDecimal(1, toNumber(w_poduzece));
			stmt.setBigDecimal(2, toNumber(w_poduzece));
			stmt.setBigDecimal(3, toNumber(w_pluod));
			stmt.setBigDecimal(4, toNumber(w_pludo));
			stmt.setBigDecimal(5, toNumber(args[22]));
			stmt.setBigDecimal(6, toNumber(args[23]));
			stmt.setBigDecimal(7, toNumber(args[24]));
			stmt.setBigDecimal(8, toNumber(args[25]));
			stmt.setBigDecimal(9, toNumber(args[26]));
			stmt.setBigDecimal(10, toNumber(args[27]));
			ResultSet rs = stmt.executeQuery();

			@SuppressWarnings("unused")
			DecimalFormat f_razlika = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			
			// The first row sits 5 points below the column header; after the first pass w_ofset
			// stays at -8, which packs the rows closer.
			w_ofset = 5;
			
			i=0;
				
			while (rs.next()) {
				
				
				// For w_brojst 3, the skip loop below reads two more rows, and the row with
				// ordinal 3 is the first one printed. If another partner is reached during the
				// skip, the skip stops on that row, and the change branch below closes the short
				// section.
				if(w_tekuci_partner==0) {
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart="";
					i=0;
					PageHead(args);
					// preskoci stavke partnera do pocetnog rednog broja
					for(l=0;l<w_brojst-1;l++) {
						if(!rs.next()) { boProlaz = false; break; }
						if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) break;	
					}						
				}
				
				if(!boProlaz) break;
				// promjena partnera: ukupno i nova stranica
				if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) {

					// The totals are drawn from sum_kol and sum_mp before they are reset, so the
					// reset must stay after document.add; w_tekuci_partner must change before
					// PageHead so that the head shows the new partner.
					Table datatable = getTable();
					// The offset of 10 and a thin top border separate the total row from the last
					// article row.
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);
					Cell cell = null;
		
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(1);
					datatable.addCell(cell);
			
					cell = new Cell(new Phrase(f_cijena3.format(sum_kol), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
			
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					document.add(datatable);
					
					sum_mp=0;
					sum_kol=0;
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart="";
					i=0;
					document.newPage();
					PageHead(args);
					for(l=0;l<w_brojst-1;l++) {
						if(!rs.next()) { boProlaz = false; break; }
						if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) break;	
					}						
				}
				
				if(!boProlaz) break;
				// dosegnut zadnji redni broj: ukupno, preskoci ostatak partnera
				if(w_brojstdo != 0 && w_brojstdo - Math.max(w_brojst - 1, 0) == i) {
					
					// The cut fires when i equals the size of the window: for w_brojst 3 and
					// w_brojstdo 10 that is 10 - 2 = 8, so after rows 3 to 10 are printed, row 11
					// triggers the total instead of being printed. A w_brojst of 0 gives max(-1,
					// 0) = 0, so the window is simply w_brojstdo rows.
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);
					Cell cell = null;
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(1);
					datatable.addCell(cell);
			
					cell = new Cell(new Phrase(f_cijena3.format(sum_kol), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
			
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase( " ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					document.add(datatable);
					sum_mp=0;
					sum_kol=0;
					// Advances past the remaining rows of this partner; if the set ends, boKraj
					// stops the loop and suppresses the final total, since it was just written.
					while(w_tekuci_partner == Fun.myGetInt(rs, "sifpart")) {
						if(!rs.next()) { boKraj = true; break; }
					}
					if(boKraj) break;
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart="";
					i=0;
					document.newPage();
					PageHead(args);
					for(l=0;l<w_brojst-1;l++) {
						if(!rs.next()) { boProlaz = false; break; }
						if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) break;	
					}						
					
				}
				
				
				if(!boProlaz) break;
				// Only rows with a positive partner code are printed and summed.
				if(w_tekuci_partner>0) {
				
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
					Cell cell = null;
					
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
									
					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
	
					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// When the row does not fit, the page head is repeated on a new page, and the
					// row gets a small positive offset instead of the packed -8.
					if(!writer.fitsPage(datatable)) {
						
						document.newPage();
					    PageHead(args);						
						datatable.setOffset(5);				
						
					}
				
					document.add(datatable);										

					// Summed after the row is added, so the totals include exactly the rows
					// printed in this section and exclude skipped ones.
					sum_mp += Fun.myGetDouble(rs, "iznos");
					sum_kol += Fun.myGetDouble(rs, "kolicina");
				
				}
				
				w_ofset = -8;
				// i counts loop passes since the last partner start, which equals the rows
				// printed, because skipped rows are consumed inside the inner loops.
				i++;
			} /* * while citaj sve iz rs */
			
			// Total of the last partner, which no partner change closes inside the loop, unless the cut
			// at w_brojstdo has already written it.
			Table datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);
			Cell cell = null;
			
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(1);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(f_cijena3.format(sum_kol), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
	
			cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase( " ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// When the query returns no rows, this total still appears, with zero sums and without
			// any page head.
			if(!boKraj) document.add(datatable);
		
			sum_mp=0;
			sum_kol=0;
			
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts a trimmed text argument to a BigDecimal for numeric JDBC parameters; non-numeric or
	 * empty text throws NumberFormatException.
	 */
	private static BigDecimal toNumber(String value) {
		return new BigDecimal(value.trim());
	}

	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage tj 100%
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four-column layout shared by the partner line, the data rows and the total rows, with
	 * relative widths of 15, 45, 15 and 25 over the full page width; it has no borders, so only
	 * tables that set one show a line.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 45, 15, 25 }; // 4 kolone
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage tj 100%
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * One-column table for centered titles; its offset defaults to F_logoOfset, which PageHead
	 * overrides with -10 for each title line.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage tj 100%
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same four columns as getTable, with a thin top and bottom border around the column header
	 * and 2 points of cell spacing.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 15, 45, 15, 25 }; // 4 kolone
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage tj 100%
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Writes the title block, the filter ranges taken from args, the current partner line and the
	 * column headers. It relies on w_tekuci_partner being set, because citaj_partnera first reads
	 * that partner's name into w_nazpart. Errors are printed, and whatever part of the head was
	 * already added stays in the document.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			@SuppressWarnings("unused")
			Font cour10_r = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			citaj_partnera();
			
			// NASLOV
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista artikala VP po dobavljaču"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// -10 pulls each title line up under the previous one.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od Skladišta "+args[15].trim()+" do " +args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);		
			
			// Re-parsed from the same args as in Report0, so the fields keep the same values.
			w_trgod = Integer.parseInt(args[15]); // Trg. od
			w_trgdo = Integer.parseInt(args[16]); // Trg. do
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  " +args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);		
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  " +args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
						
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  " +args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);		
			
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2); // dan
			String dmonth = ddd.substring(3, 5); // mjesec
			String dyear = ddd.substring(6); // godina
	
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2); // dan
			String dmonth_1 = ddd_1.substring(3, 5); // mjesec
			String dyear_1 = ddd_1.substring(6); // godina	
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " +dday+"."+dmonth+"."+dyear+"."+" do  " +dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);						
			
			// ZAGLAVLJE LISTE
			
			Table zagtable1 = getTable();
			
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			
			// The partner code goes in the first column and its name spans the other three.
			cellz = new Cell(new Phrase(w_tekuci_partner+"", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);				
			
			cellz = new Cell(new Phrase(w_nazpart.trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(0f);
			document.add(zagtable1);			
			
			
			
			// ZAGLAVLJE 1
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n( - PDV)"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0f);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the footer on each page and fills in the total page count at close through a template
	 * that every footer references, so the count can appear on pages written before it is known.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	 
	    PdfTemplate template; // ukupni broj stranica, popunjava se na zatvaranju
	    BaseFont bf = null;
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf=BaseFont.createFont("Helvetica", "Cp1252", false);
	 
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	            
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }
	 
	 /**
	  * The footer is a small text centered at x 24, plus "Strana N / " right-aligned so it ends at
	  * x 534; the total-page template is placed at that same point, so the count follows the
	  * slash.
	  */
	 public void onEndPage(PdfWriter writer, Document document) {
		    cb.beginText();
		    String potpis="Example Software";
		    cb.setFontAndSize(bf, 4);
		    cb.showTextAligned(1, potpis, 24, 14, 0);
		    int pageN = writer.getPageNumber();
		    String text = "Strana   " + pageN + "  /  ";
		    cb.setFontAndSize(bf, 8);
		    cb.showTextAligned(2, text, 534, 18, 0);
		    cb.endText();
		    cb.addTemplate(template, 534, 18);
		    
		  }
	    
	 public void onCloseDocument(PdfWriter writer, Document document) {
		 template.beginText();
		 template.setFontAndSize(bf, 8);
	     // At close, the writer's page number is one past the last page, hence the minus one; with
	     // three pages it writes 3.
	     template.showText(String.valueOf(writer.getPageNumber() - 1));
	     template.endText();
	     
	 }

	} // end of internal class
	
	/**
	 * Loads the name of w_tekuci_partner for the company into w_nazpart and falls back to a fixed
	 * message when no row is found or the column cannot be read; the result is always true, and
	 * errors are only printed.
	 */
	private boolean citaj_partnera() {

		try {

			String sql = "select "
					+ "poduzece, "
					+ "       nazpart1    from tpartner "
					+ " where poduzece = ?"
					+ " and   sifpart =  " + w_tekuci_partner
					+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, toNumber(w_poduzece));

		
			ResultSet rs = stmt_read.executeQuery();

			
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
	
	private boolean citaj_trgovinu() {

		try {

			String sql = "select t1.nazskla "
					+ " from tskladis t1 "
					+ " where t1.poduzece = ? and "
					+ "  t1.sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, toNumber(w_poduzece));
			stmt_read.setBigDecimal(2, toNumber(w_skladiste));
			
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = rs.getString("nazskla").substring(0,35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazskla");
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
	
}

/*
 * Builds a landscape A4 PDF report of invoice totals. main loads settings through IniXml, picks a
 * unique temp file in the PDF directory, opens the document and passes the argument array to
 * buildReport. buildReport opens the JDBC connection, runs one grouped query and writes one table
 * row per invoice. Rows arrive ordered by sifskla and brojfak, so a change of sifskla closes the
 * previous group with a subtotal and starts a new page through PageHead and PageHead1. The
 * document, writer and connection are shared fields, so buildReport must run between document.open
 * and document.close. MyPageEvents stamps each page footer and fills in the total page count when
 * the document closes.
 */
package hr.obradex.mpvp.vp01p04;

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

import hr.obradex.mpvp.vp03p01v21batch.Vp03p01v21_21batch;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Vp01p04_6 {
	
	/**
	 * Static, so every instance shares this one document and writer; buildReport, PageHead and
	 * PageHead1 all add to it.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Configuration fields filled from IniXml.opcije in main; a missing key leaves the text "N/A".
	 */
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset outside any try, so a missing key ("N/A") or a non-numeric value makes
	 * Float.parseFloat throw and main stops before the PDF is created.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in buildReport and closed in main after the document is closed; citaj_skladiste and
	 * the tax batch reuse it.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Dnevnik_faktura_";
	/**
	 * Filter values copied from positions 0 to 6 of the argument array, set both in main and in
	 * buildReport.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String w_nazskla = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * buildReport reads the array up to index 17, so it needs 18 entries; with fewer, buildReport
	 * fails and main's catch prints the error.
	 */
	public void main(String[] args) {


		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		
		
			try {
				// Loads the settings read through IniXml.opcije below; a failure is only printed
				// and the method carries on.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
	
	
			databaseDirectory = IniXml.opcije.get("databaseDirectory",
					"N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			fontpath = IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
			// Fallback name, kept if the temp file below cannot be created.
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);
			try {
				// createTempFile inserts a generated part between the prefix and ".pdf" and
				// creates a file that did not exist before, so an earlier report is not
				// overwritten. Its canonical path replaces the fallback name.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
			logoposXr = IniXml.opcije.get("logoposXr", "N/A");
			logoposYr = IniXml.opcije.get("logoposYr", "N/A");
			logoOfset = IniXml.opcije.get("logoOfset", "N/A");
			F_logoOfset = Float.parseFloat(logoOfset);
	
		
		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before document.open so that onOpenDocument creates the page-count
			// template before the first onEndPage uses it.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Software");
			document.addCreator("VP01p04_6");
			document.addSubject("Dnevnik faktura");

			// Must come before buildReport, because content cannot be added to a Document that is
			// not open.
			document.open();

			buildReport(args);

			// Closing fires onCloseDocument, which writes the total page count, and finishes the
			// file.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The PDF path is passed to Fun.run only after close, once the file is fully written.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);	
		}

		catch (Exception e) {
			e.printStackTrace();
			// con is still null if the failure happened before buildReport connected, hence the
			// check.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
	}

	/**
	 * Runs the query and writes all rows, subtotals and the grand total. Any exception is printed
	 * and rethrown as RuntimeException, which main's catch prints before closing the connection.
	 */
	private void buildReport(String[] args) {

		try {


			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// The date bounds arrive as text in dd.MM.yyyy layout and are parsed below by fixed
			// character positions.
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			
			String w_where = "";
			boolean b_partner = false;
			// A partner code above zero adds a partner filter. Its placeholder comes before the
			// brojfak range, which matches the binding order below.
			if (Integer.parseInt(args[12]) > 0)  {
				w_where = " and t2.sifpart = ? ";
				b_partner = true;
			}
			
			int w_vlasnik = Integer.parseInt(args[15].trim());
			// When argument 15 is 1, the same placeholder filters on t2.vlapart instead of
			// t2.sifpart. b_partner stays true, so args[12] is still bound to it.
			if (w_vlasnik == 1 && Integer.parseInt(args[12])>0)  {
				w_where = " and t2.vlapart = ? ";
			}
			// Always appended, so the last two placeholders are the brojfak bounds from args[16]
			// and args[17].
			w_where = w_where + " and t2.brojfak between  ? and ? ";
			
			String ddd = wdatumod;
			// Characters 0-1 are the day, 3-4 the month and everything from 6 the year. A string
			// shorter than 7 characters makes this parsing throw.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			// GregorianCalendar months are zero-based, hence the minus one. The time is midnight
			// in the default time zone.
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer
					.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class. A failure here or in getConnection is
				// only printed and con stays unset, so prepareStatement below then fails.
				Class.forName(databaseDriverName).newInstance();


				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding with the embedded font from fontpath, matching the accented letters
			// in the labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Sums the lines of each invoice, grouped by sifskla, date, rokdvo, brojfak and
			// partner. osnovica0 is value minus vrabat for lines with stopapos 0, and osnovica22
			// is the same for every other stopapos. Ordering by sifskla and then brojfak lets the
			// loop detect a change of sifskla.
			String strsql = "select t1.sifskla  "
					+ ",        t2.datfak as datizl"
					+ ",        t2.rokdvo   "
					+ ",        t2.brojfak as brojizd  "
					+ ",        t1.sifpart  "
					+ ",        t3.nazpart1 "
					+ ",        sum(t1.vrabat) as vrabat "
					+ ",        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost"
					+ ",        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat"
					+ "                else 0 end) as osnovica0  "
					+ ",        sum(case t1.stopapos when 0 then 0 "
					+ "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 "
					+ ",        sum(t1.vporez1) as porez "
					+ ",        sum(round( t1.pet * t1.kolizl,2) )  as vpet "
					+ "   from tizdsta_vp t1, tizdgla_vp t2, tpartner t3"
					+ " where t1.poduzece  = ?"
					+ " and "
					+ "       t1.sifskla   between ?"
					+ " and ?"
					+ " and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t2.sifprom   between ? and ?"
					+ " and " + "       t2.brojfak > 0  and "
					+ "       t1.sifpart   = t3.sifpart      "
					+ w_where
					+ " group by t1.sifskla  , "
					+ "          datfak      , "
					+ "          t2.rokdvo   , "
					+ "          brojfak     , "
					+ "          t1.sifpart  , "
					+ "          t3.nazpart1   "
					+ " order by  t1.sifskla  ,brojfak         ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// n advances with each bind, so the optional partner parameter shifts the brojfak
			// bounds: they land at positions 10 and 11 with a partner and at 9 and 10 without one.
			int n = 1;
			stmt.setString(n++, w_poduzece);
			stmt.setString(n++, wsifsklaod);
			stmt.setString(n++, wsifsklado);
			stmt.setDate(n++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(n++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(n++, w_godina);
			stmt.setString(n++, wsifpromod);
			stmt.setString(n++, wsifpromdo);
			if (b_partner) {
				stmt.setString(n++, args[12]);
			}
			stmt.setString(n++, args[16]);
			stmt.setString(n++, args[17]);
			ResultSet rs = stmt.executeQuery();

			// w_ variables hold the current invoice, t_ the running totals of the current sifskla
			// group, and s_ the totals over all groups.
			int w_sifskla = 0;
			int w_sifskla_old = 0;
			String w_datizl = "";
			int w_brojizd = 0;
			int w_datdvo = 0;
			int w_sifpart = 0;
			double w_vrijednost = 0.0;
			double w_rabat = 0.0;
			double w_osnovica0 = 0.0;
			double w_osnovica22 = 0.0;
			double w_porez = 0.0;
			double w_zanaplatu = 0.0;
			double t_vrijednost = 0.0;
			double t_rabat = 0.0;
			double t_osnovica0 = 0.0;
			double t_osnovica22 = 0.0;
			double t_porez = 0.0;
			double t_zanaplatu = 0.0;
			double s_vrijednost = 0.0;
			double s_rabat = 0.0;
			double s_osnovica0 = 0.0;
			double s_osnovica22 = 0.0;
			double s_porez = 0.0;
			double s_zanaplatu = 0.0;
			double w_vpet = 0;
			double t_vpet = 0;
			double s_vpet = 0;

			// Grouping with exactly two decimals; for example 1234567.5 prints as 1,234,567.50
			// when the default locale uses comma grouping.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PageHead(args);

			Cell cell = null;
			Table datatable = null;
			// True until the first row, so the first group gets its heading without a preceding
			// subtotal.
			boolean prvi_prolaz = true;

			// Read through Fun.GetCheck; only a trimmed value of 1 switches on the per-rate
			// recomputation inside the loop.
			boolean b_bez_por_po_st = 1 == Fun.Str2Int(Fun.GetCheck(con,
					"" + w_poduzece, "Vp03p01v21_21","BEZ_POR_PO_ST").trim());

			Vp03p01v21_21batch ppp_batch = null;
			
			if (b_bez_por_po_st) {
				// Created once and reused for every invoice row.
				ppp_batch = new Vp03p01v21_21batch();
			}
			
			while (rs.next()) {

				w_sifskla = rs.getInt("sifskla");
				// Control break: a new sifskla closes the previous group's block before its own
				// rows are written.
				if (w_sifskla != w_sifskla_old) {

					if (prvi_prolaz == false) {

						// The subtotal label spans the first four columns, so the amounts line up
						// under the last six headings.
						datatable = getTable();
						datatable.setOffset(0);
						cell = new Cell(new Phrase("Ukupno skladište ",
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_vrijednost),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_rabat),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica0),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos
								.format(t_osnovica22), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_porez),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos
								.format(t_zanaplatu), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						// Rolls the group totals into the grand totals and then resets them.
						// Without the reset, each group's amounts would be added to the grand
						// total again at the next break.
						s_rabat += t_rabat;
						s_vrijednost += t_vrijednost;
						s_osnovica0 += t_osnovica0;
						s_osnovica22 += t_osnovica22;
						s_porez += t_porez;
						s_zanaplatu += t_zanaplatu;
						s_vpet += t_vpet;

						t_rabat = 0;
						t_vrijednost = 0;
						t_osnovica0 = 0;
						t_osnovica22 = 0;
						t_porez = 0;
						t_zanaplatu = 0;
						t_vpet = 0;

						// If the subtotal does not fit, it goes on a new page that repeats the
						// headings of the group being closed.
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead(args);
							PageHead1(w_sifskla_old);
						}

						document.add(datatable);
						// Each new group starts on its own page with the report heading and its
						// own column heading.
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);

					} else {
						prvi_prolaz = false;
						PageHead1(w_sifskla);
					}
					w_sifskla_old = w_sifskla;

				}

				// The parse further down splits this text at positions 0-1, 3-4 and 6 onward, so
				// it must be in day.month.year layout.
				w_datizl = Fun.FormatDate(Fun.myGetDate(rs, "datizl"));
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");
				w_rabat = rs.getDouble("vrabat");
				w_datdvo = rs.getInt("rokdvo");

				w_vrijednost = rs.getDouble("vrijednost");

				w_osnovica0 = rs.getDouble("osnovica0");
				w_osnovica22 = rs.getDouble("osnovica22");
				w_porez = rs.getDouble("porez");
				w_vpet = rs.getDouble("vpet");
				// w_zanaplatu = value + tax - rabat + vpet, rounded to three and then two
				// decimals; for example 100.00 + 25.00 - 10.00 + 0.50 gives 115.50.
				double ppp = Fun.round(w_vrijednost + w_porez - w_rabat + w_vpet, 3);
				w_zanaplatu = Fun.round(ppp, 2);
				
				
				// Recompute bases and tax per rate from the invoice's tax breakdown
				if (b_bez_por_po_st) {
					// Sixteen parameters. Positions 8 and 10 both carry the invoice number, and
					// positions 11 to 15 stay empty strings.
					String[] par = {"","","","","","","","","","","","","","","",""};
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Vp03p01_3";
					par[7]=w_skladiste;
					par[8]=""+w_brojizd;
					par[9]="5";
					par[10]=""+w_brojizd;
					
					// Runs the batch for this invoice over the shared connection. Afterwards,
					// column 2 of each porezi row is read as a Double.
					ppp_batch.main(par,con);
					
					// Row 0 becomes the zero-rate base. Rows 5, 10 and 13 get their tax at that
					// percentage, and 10 and 13 are merged into one amount.
					double p_nulaosn = Fun.round((Double) ppp_batch.porezi[0][2],2);
					double p_iznos5 = Fun.round((Double) ppp_batch.porezi[5][2],2);
					double p_vporez5 = Fun.round(p_iznos5*5/100,2);
					// p_iznos5 is the base plus its tax, so subtracting p_vporez5 again in the
					// base sum below leaves only the rate-5 base.
					p_iznos5 = p_iznos5 + p_vporez5;
					
					double p_10 = Fun.round((Double) ppp_batch.porezi[10][2],2);
					double p_v10 = Fun.round(p_10*10/100,2);
					double p_13 = Fun.round((Double) ppp_batch.porezi[13][2],2);
					double p_v13 = Fun.round(p_13*13/100,2);
			        double p_iznos10 = p_10 + p_13 + p_v10 + p_v13;
			        double p_vporez10 = p_v10 + p_v13;
					
			        double s_osnovica = 0d;
			        double s1_porez = 0d;
			        // Every other row from 1 to 29 is treated as a base taxed at its index as a
			        // percentage. For example, 400.00 in row 25 adds 400.00 to the base and 100.00
			        // to the tax. porezi must have at least 30 rows.
			        for(int i=0; i<30;i++)
			        {
			            if( i!=0 && i!=5 && i!=10 && i!=13) {
			        	
			            	double por_osn = Fun.round((Double) ppp_batch.porezi[i][2],2);
			            	double por_izn = Fun.round(por_osn*i/100,2);
			            	if( por_osn!=0  || por_izn!=0)
			            	{
			            		s_osnovica   += por_osn;
			            		s1_porez     += por_izn;
			            		
			            	}	
			            }
			        }
			        w_osnovica0 = p_nulaosn;
			        // Worked case: bases of 100 in row 5, 200 in row 10, 400 in row 25 and 50 in
			        // row 0 give osnovica0 50, osnovica22 700 and tax 5 + 20 + 100 = 125. With
			        // vpet 0, w_zanaplatu is 875, and rabat does not enter this branch.
			        w_osnovica22 = s_osnovica + (p_iznos5 - p_vporez5) + (p_iznos10 - p_vporez10);
			        w_porez = Fun.round(s1_porez + p_vporez5 + p_vporez10,2);
			        w_vpet = rs.getDouble("vpet");
			        ppp = Fun.round(w_osnovica0 + w_osnovica22 + w_porez + w_vpet, 3);
					w_zanaplatu = Fun.round(ppp,2);
				}
	
				
				String w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();

				// The totals take the recomputed base and tax when the batch branch ran, while
				// vrijednost and rabat always come from the query.
				t_rabat += w_rabat;
				t_vrijednost += w_vrijednost;
				t_osnovica0 += w_osnovica0;
				t_osnovica22 += w_osnovica22;
				t_porez += w_porez;
				t_zanaplatu += w_zanaplatu;
				t_vpet += w_vpet;

				// A fresh one-row table per invoice lets fitsPage decide page breaks row by row.
				datatable = getTable();
				datatable.setOffset(0);
				cell = new Cell(new Phrase((w_brojizd) + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_datizl, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// The DVO date is the invoice date plus rokdvo days, and Calendar.add carries over
				// month and year ends; for example, day 20 plus 15 days in a 30-day month gives
				// day 5 of the next month.
				int dd = Integer.parseInt(w_datizl.substring(0, 2));
				int mm = Integer.parseInt(w_datizl.substring(3, 5));
				int gg = Integer.parseInt(w_datizl.substring(6));
				Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
				dvo.add(Calendar.DAY_OF_MONTH, w_datdvo);
				String wdvo = "";
				wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");
				cell = new Cell(new Phrase(wdvo, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_sifpart + "-" + w_nazpart1, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(
						new Phrase(fiznos.format(w_vrijednost), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica22), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(
						new Phrase(fiznos.format(w_zanaplatu), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Checked with a 4-point margin. On overflow, the new page gets both headings of
				// the current group before the row is added.
				if (!writer.fitsPage(datatable, 4f)) {
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);
				}

				document.add(datatable);
			}

			// After the loop, the last group's subtotal and the grand total share one table. With
			// no rows, both print zeros and no group heading has been written.
			datatable = getTable();
			datatable.setOffset(0);
			cell = new Cell(new Phrase("Ukupno skladište ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The last group is not rolled up inside the loop, so it is added to the grand totals
			// here, before the grand-total row.
			s_rabat += t_rabat;

			s_vrijednost += t_vrijednost;
			s_osnovica0 += t_osnovica0;
			s_osnovica22 += t_osnovica22;
			s_porez += t_porez;
			s_zanaplatu += t_zanaplatu;
			s_vpet += t_vpet;

			cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica0), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica22), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// On overflow, the new page repeats the heading of the last sifskla read, which is 0
			// when there were no rows.
			if (!writer.fitsPage(datatable, 4f)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}

			document.add(datatable);

			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}


	/**
	 * Builds a new SimpleDateFormat on each call; it is used for the DVO date in dd.MM.yyyy.
	 */
	private String FormatDate(Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	/**
	 * Ten relative column widths in the order of the data and heading cells: number, date, DVO,
	 * partner, then six amounts, with the partner column widest. Borders are off and autofill pads
	 * a short row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6f);
		float[] headerwidths = { 5, 7, 7, 20, 9 ,9 ,9 ,9, 9 ,9};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width borderless column, used for the title and the heading lines.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title and four range lines from arguments 7 to 14, with negative offsets pulling
	 * the lines closer together. Errors are only printed, so the report continues without the
	 * heading.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = null;
			Cell cellnaslov = null;
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Dnevnik faktura", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8],
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
					+ " do skladišta " + args[10], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// args[11] is read only here; the query uses args[12] alone.
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the sifskla line, with the name from citaj_skladiste, followed by the bold column
	 * headings in the same order as the row cells.
	 */
	private void PageHead1(int wsifskla) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table tablenaslov = null;
			Cell cellnaslov = null;
			tablenaslov = getTableNaslov();
			String wnazskla = citaj_skladiste(wsifskla);

			cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - "
					+ wnazskla, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Br. rač.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("DVO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrijednost", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica 25%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Za naplatu", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page footer using a shared template: each page shows "Strana N / " followed by the template,
	 * and the template is filled with the total only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Runs once when the document opens. The 50 by 50 template created here is placed on every
		 * page but written only at close.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {

			} catch (IOException e) {

			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Software";
			String text;
			cb.setFontAndSize(bf, 4);
			// Small 4-point text near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 794 on the 842-point-wide landscape page. The
			// template is placed at that same point, so the total appears right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page counter is already one past the last page, hence the
			// minus one: after 3 pages it reads 4 and the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Looks up the name for the given sifskla under the current w_poduzece. Any exception is
	 * printed and the name stays empty, so the heading then shows only the code.
	 */
	private String citaj_skladiste(int wsifskla) {
		String wnazskla = "";
		try {
			String sql = "select t1.nazskla   from tskladis t1 where t1.poduzece = ?"
					+ "   and t1.sifskla  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			wnazskla = Fun.myGetString(rs, 1);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (wnazskla);
	}
}

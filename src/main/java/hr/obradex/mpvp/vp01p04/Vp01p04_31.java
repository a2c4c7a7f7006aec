/*
 * Builds a landscape A4 PDF journal of invoices and opens it with Fun.run, taking its filters from
 * positional command-line arguments and its paths, database settings and font from IniXml options.
 * main loads the configuration, creates the output file and document, and registers page events.
 * It then calls Report0, which runs one grouped SQL query and writes one table per invoice row,
 * with a subtotal each time the warehouse code changes and a grand total at the end. PageHead and
 * PageHead1 reprint the title block and column headers on every new page. The document, writer and
 * connection are kept in fields that all of these methods share, so main must open them before
 * Report0 runs.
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

public class Vp01p04_31 {

	/**
	 * Expects at least 18 arguments, because Report0 reads args[0] through args[17]; a shorter
	 * array fails with ArrayIndexOutOfBoundsException inside Report0. The order of the steps
	 * matters: the configuration is read before the paths are used, the page events are set before
	 * open, and close runs before the file is handed on.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A configuration failure is only printed; every option lookup below then falls back to
		// its "N/A" default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =	IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath =	IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  =	IniXml.opcije.get("dbDriver","N/A");
		dbUrl 	  =	IniXml.opcije.get("dbUrl","N/A");
		dbUser    = IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");

		fontpath     =	IniXml.opcije.get("fontpath","N/A");
		potpisfontpath =  IniXml.opcije.get("potpisfontpath","N/A");
	
		// This name is only a fallback. If createTempFile below fails, the report is written to
		// this fixed name in pdfDirectory.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
			// the same directory do not overwrite one another's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile =  IniXml.opcije.get("logoFile","N/A");
		logoX 	 =	IniXml.opcije.get("logoX","N/A");
		logoY 	 =	IniXml.opcije.get("logoY","N/A");
		logoposX =	IniXml.opcije.get("logoposX","N/A");
		logoposY =	IniXml.opcije.get("logoposY","N/A");
		logoposXr=	IniXml.opcije.get("logoposXr","N/A");
		logoposYr=	IniXml.opcije.get("logoposYr","N/A");
		logoOfset=  IniXml.opcije.get("logoOfset", "N/A");
		// This runs outside any try, so a missing logoOfset key leaves the "N/A" default,
		// Float.parseFloat throws NumberFormatException and main ends before any PDF is started.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins; the footer coordinates in MyPageEvents assume this rotated page size.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The events must be registered before document.open(), because onOpenDocument creates
			// the font and template that onEndPage and onCloseDocument depend on.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			// we open the document
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Dnevnik deviznoh faktura"); 
			document.open();
			// Report0 writes all page content. Any failure inside it comes back as a
			// RuntimeException and lands in the outer catch below, which skips close() and
			// Fun.run.
			Report0(args);
			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template shared by every page.
			document.close();
			try{
				con.close();
			}	
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());}
	
			// The finished file's path is passed to Fun.run as a one-element argument array.
			String[] ppp= { sNameOfPdf };
			Fun.run( ppp );		

		} catch (Exception e) {
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
	}

	/**
	 * Parses the filter arguments, binds them into one grouped query and streams the rows into the
	 * document, using control-break totals per warehouse. It also opens the connection stored in
	 * con, which main closes afterwards.
	 */
	private  void Report0(String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Argument layout as used here: 7 and 8 are the date bounds, 9 and 10 the warehouse
			// range, 12 the partner code, 13 and 14 the transaction-type range, 15 the owner flag,
			// and 16 and 17 the invoice-number range.
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];

			String wsifpromod= args[13];
			String wsifpromdo= args[14];

			String w_where="";
			boolean w_partner = false;
			//odabrani partner
			if( Integer.parseInt(args[12]) >0){
				w_where=" and t2.sifpart = ? ";
				w_partner = true;
			}

			// With the owner flag at 1 and a partner chosen, the condition moves from sifpart to
			// vlapart. w_partner stays true, so the same args[12] value is bound to the vlapart
			// placeholder instead.
			int w_vlasnik = Integer.parseInt(args[15].trim());
			if( w_vlasnik == 1 && Integer.parseInt(args[12]) >0){
				w_where=" and t2.vlapart = ? ";
			}
			
			// The invoice-number range is always appended last, so its two placeholders are bound
			// after the optional partner value.
			w_where += " and t2.brojfak between ? and ? ";

			// Dates are read by position: the day at characters 0–1, the month at 3–4 and the year
			// from 6 on, so any single-character separator works as long as the widths are fixed.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// The month is reduced by one because GregorianCalendar counts months from 0.
			GregorianCalendar gc = new GregorianCalendar(Integer
					.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer
					.parseInt(dday));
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

			// connect to the database
			try {
				// A connection failure is only printed. con then stays null, and prepareStatement
				// below throws, which ends the report through the outer catch.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			//fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Each result row is one invoice within a warehouse. A line with stopapos 0 goes
			// entirely into osnovica0 and any other rate into osnovica22, in both cases as rounded
			// quantity times price minus rabat. For example, a line of 3 × 10.00 with rabat 2.00
			// adds 28.00 to exactly one of the two. The ordering by warehouse and then invoice
			// number keeps each warehouse's rows together, and the control break below depends on
			// that.
			String strsql = "select t1.sifskla  ,"
				+ "        t2.datfak as datizl,"
				+ "        t2.rokdvo   ," + "        t2.brojfak as brojizd  ,"
				+ "        t1.sifpart  ," + "        t3.nazpart1 ,"
				+ "        sum(t1.vrabat) as vrabat ,"
				+ "        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"
				+ "        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat"
				+ "                else 0 end) as osnovica0  ,"
				+ "        sum(case t1.stopapos when 0 then 0 "
				+ "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"
				+ "        sum(t1.vporez1) as porez ,"
				+ "        sum(round( t1.pet * t1.kolizl,2) )  as vpet   "
				+ "from tizdstad_vp t1, tizdglad_vp t2, tpartner t3 "
				+ "where t1.poduzece  = ? and "
				+ "       t1.sifskla   between ? and ? and " 
				+ "       t2.datfak    between ? and ?  and "
				+ "       t1.poduzece  = t2.poduzece and "
				+ "       t1.sifskla   = t2.sifskla  and "
				+ "       t1.godizd    = t2.godizd   and "
				+ "       t1.godizd    = ?   and "
				+ "       t1.brojizd   = t2.brojizd  and "
				+ "       t1.poduzece  = t3.poduzece and "
				+ "       t2.sifprom   between ? and ? and "
				+ "       t2.brojfak > 0  and "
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
			// p increases with each bind, so the optional partner value shifts the two
			// invoice-number bounds by one position to match the placeholder order built above.
			int p = 1;
			stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifsklaod.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifsklado.trim()));
			stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifpromod.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
			if (w_partner) {
				stmt.setInt(p++, Integer.parseInt(args[12]));
			}
			stmt.setInt(p++, Integer.parseInt(args[16].trim()));
			stmt.setInt(p++, Integer.parseInt(args[17].trim()));
			System.out.println(stmt);
			ResultSet rs = stmt.executeQuery();

			// The w_ values hold the current row. The t_ values accumulate the current warehouse's
			// subtotal, and the s_ values accumulate the grand total across warehouses.
			int w_sifskla = 0; int w_sifskla_old = 0;
			String w_datizl= ""; int w_brojizd = 0; int w_datdvo=0;int w_sifpart = 0;
			String w_nazpart = "";
			double w_vrijednost = 0,  w_rabat = 0 , w_osnovica0 = 0 ,w_osnovica22 = 0,
			w_porez = 0, w_zanaplatu = 0;

			double t_vrijednost = 0,  t_rabat = 0, t_osnovica0 = 0 , t_osnovica22 = 0,
			t_porez = 0, t_zanaplatu = 0;
			double s_vrijednost = 0,  s_rabat = 0, s_osnovica0 = 0 , s_osnovica22 = 0,
			s_porez = 0, s_zanaplatu = 0;

			double w_vpet = 0, t_vpet = 0, s_vpet = 0;
			// Amounts are printed with two decimals and grouped thousands, so 1234567.5 is shown
			// as 1,234,567.50 in the default locale's separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			PageHead(args);

			Cell cell  = null;
			Table datatable = null;
			// prvi_prolaz separates the first warehouse, which only needs its header, from later
			// changes, which must first close the previous warehouse's subtotal.
			boolean prvi_prolaz = true;
			while (rs.next()) {
				w_sifskla = rs.getInt("sifskla");
				// w_sifskla_old starts at 0, so the first row always differs unless its warehouse
				// code is 0.
				if( w_sifskla != w_sifskla_old){
					if(prvi_prolaz){
						prvi_prolaz = false;
						PageHead1(w_sifskla);
					}else{
						//ispisi podtotal
						datatable = getTable();
						datatable.setOffset(0f);	
						cell = new Cell(new Phrase("Ukupno skladište ",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);						
						cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);						
						cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						//totali
						s_rabat +=  t_rabat;
						s_vrijednost +=  t_vrijednost;
				
						s_osnovica0  += t_osnovica0; 
						s_osnovica22 += t_osnovica22 ;
						s_porez      += t_porez ; 
						s_zanaplatu  += t_zanaplatu;
						s_vpet		  += t_vpet;

						//nuliraj totale
						t_rabat  = 0 ;
						t_vrijednost  = 0  ;

						t_osnovica0  = 0 ; 
						t_osnovica22 = 0 ; 
						t_porez      = 0 ; 
						t_zanaplatu  = 0;
						t_vpet		 = 0;
						//nova stranica
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead(args);
							PageHead1(w_sifskla_old);
						}
						document.add(datatable);

						// Each warehouse after the first always starts on a fresh page with its
						// own headers.
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);

					}
					w_sifskla_old = w_sifskla;
				}


				// The invoice date is formatted here and then parsed back below by position to
				// compute the due date, so Fun.FormatDate must return the same day/month/year
				// layout with fixed widths.
				w_datizl = Fun.FormatDate(Fun.myGetDate(rs,"datizl"));
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");
				w_nazpart = rs.getString("nazpart1");
				w_rabat   = rs.getDouble("vrabat");

				w_datdvo=rs.getInt("rokdvo");
				w_vrijednost = rs.getDouble("vrijednost");
				w_osnovica0  = rs.getDouble("osnovica0");
				w_osnovica22 = rs.getDouble("osnovica22");
				w_porez      = rs.getDouble("porez");
				w_vpet		 = rs.getDouble("vpet");

				// The amount due is vrijednost + porez − rabat + vpet, passed through Fun.round
				// with 3 and then with 2. For example, 100.00 + 22.50 − 10.00 + 0.50 gives 113.00.
				double ppp = Fun.round(w_vrijednost+w_porez-w_rabat+w_vpet,3);
			    w_zanaplatu = Fun.round(ppp,2);

				// Subtotals add up the rounded per-invoice amounts, so a subtotal's Za naplatu
				// equals the sum of the printed rows.
				t_rabat  +=  w_rabat;
				t_vrijednost  +=  w_vrijednost  ;
		
				t_osnovica0  += w_osnovica0; 
				t_osnovica22 += w_osnovica22 ;
				t_porez      += w_porez ; 
				t_zanaplatu  += w_zanaplatu;
				t_vpet		 += w_vpet;

				// Each invoice gets its own single-row table with the same column widths, so the
				// fitsPage check below can move one row at a time to a new page.
				datatable = getTable();
				datatable.setOffset(0f);				
				
				cell = new Cell(new Phrase(  w_brojizd+ "",cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(  w_datizl,cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				//datum dospijeca = datum fakture + rok placanja u danima
				int dd = Integer.parseInt(w_datizl.substring(0,2));
				int mm = Integer.parseInt(w_datizl.substring(3,5));
				int gg = Integer.parseInt(w_datizl.substring(6));

				// The due date is the invoice date plus rokdvo days. Calendar.add rolls over month
				// and year ends, so day 30 of a 30-day month plus 5 days gives the 5th of the next
				// month.
				Calendar dvo = new GregorianCalendar(gg,mm-1,dd);
				dvo.add(Calendar.DATE, w_datdvo);
				String wdvo=FormatDate(dvo.getTime(),"dd.MM.yyyy");
				cell = new Cell(new Phrase(  wdvo, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(  w_sifpart+" "+w_nazpart.trim(),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( fiznos.format(w_vrijednost),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(  fiznos.format(w_rabat),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( fiznos.format(w_osnovica0),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( fiznos.format(w_osnovica22),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( fiznos.format(w_porez),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase( fiznos.format(w_zanaplatu),cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// If the row does not fit in what is left of the page, the page is broken first
				// and the title and column headers are repeated for the same warehouse.
				if (!writer.fitsPage(datatable,4f)) {

					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);
				}
				document.add(datatable);
			}
			// After the loop, the last warehouse's subtotal and the grand total share one table,
			// so they are never split across pages. With no rows at all, both are printed with
			// zeros.
			datatable = getTable();
			datatable.setOffset(0f);	
			cell = new Cell(new Phrase("Ukupno skladište ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);						
			cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);						
			cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			//totali
			s_rabat +=  t_rabat;
			s_vrijednost +=  t_vrijednost;
	
			s_osnovica0  += t_osnovica0; 
			s_osnovica22 += t_osnovica22 ;
			s_porez      += t_porez ; 
			s_zanaplatu  += t_zanaplatu;
			s_vpet		 += t_vpet;

			cell = new Cell(new Phrase("Ukupno sva skladišta ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);						
			cell = new Cell(new Phrase(fiznos.format(s_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);						
			cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica0),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica22),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_porez),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_zanaplatu),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		
			// A page break here repeats the headers for the last warehouse read.
			if (!writer.fitsPage(datatable,4f)) {

				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}
			document.add(datatable);


			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

    /**
     * Builds a new SimpleDateFormat on each call, so the pattern can differ from one call to the
     * next.
     */
    private String FormatDate(java.util.Date date, String pattern) {
      SimpleDateFormat fmt = new SimpleDateFormat(pattern);

      return fmt.format(date);
    }

   /**
    * Every data, header and total row is built from this same 10-column layout, which keeps the
    * columns aligned across the many separate tables.
    */
   private Table getTable()  throws BadElementException, DocumentException{
						Table datatable= new Table (10);
						datatable.setPadding(0f);
						datatable.setSpacing(6f);
						// The order is invoice number, date, due date, partner and the six
						// amounts, and it must match the order of the cells added elsewhere.
						float[] headerwidths = { 6f, 8f, 8f,30f, 9f, 9f, 9f,10f, 9f, 9f}; // percentages
						datatable.setWidths(headerwidths);
						datatable.setWidth(100); // percentage
						// Auto-fill pads a row that has fewer than 10 cells with empty cells.
						datatable.setAutoFillEmptyCells(true);
						datatable.setBorderWidth(0f);
						datatable.setDefaultCellBorder(Table.NO_BORDER);
						datatable.setDefaultRowspan(1);
		
						return datatable;
						}
   /**
    * A single full-width column used for the centred title lines and the warehouse caption.
    */
   private Table getTableNaslov()  throws BadElementException, DocumentException{
					Table datatable= new Table (1);
					datatable.setPadding(1f);
					datatable.setSpacing(0f);
					float[] headerwidths = { 100 }; // percentages
					datatable.setWidths(headerwidths);
					datatable.setWidth(100); // percentage
					datatable.setAutoFillEmptyCells(true);
					datatable.setBorderWidth(0f);
					datatable.setDefaultCellBorder(Table.NO_BORDER);
					datatable.setDefaultRowspan(1);
					return datatable;
					}					
	/**
	 * Writes the report title and one line for each filter range, each as its own one-cell table.
	 * The font is loaded again on each call because this is called at the top of every page.
	 */
	private void PageHead(String[] args){
					try{
									BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);		
									Font cour10     = new Font(wtimes, 10, Font.NORMAL);
									Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
		
									Table tablenaslov	= getTableNaslov();
									Cell cellnaslov = null;

									cellnaslov = new Cell(new Phrase("Dnevnik deviznih faktura",cour_naslov_b));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									tablenaslov.addCell(cellnaslov);
									document.add(tablenaslov);

									tablenaslov	= getTableNaslov();
									// The filter lines show the raw argument text, not the parsed
									// values.
									cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8],cour10));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									tablenaslov.addCell(cellnaslov);
									// Negative offsets pull each line up toward the previous
									// table, so the title block stays compact.
									tablenaslov.setOffset(-8f);
									document.add(tablenaslov);

									tablenaslov	= getTableNaslov();									
									cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10],cour10));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									tablenaslov.addCell(cellnaslov);
									tablenaslov.setOffset(-10f);
									document.add(tablenaslov);

									tablenaslov	= getTableNaslov();									
									cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12],cour10));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									tablenaslov.addCell(cellnaslov);
									tablenaslov.setOffset(-10f);
									document.add(tablenaslov);
									
									tablenaslov	= getTableNaslov();									
									cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14],cour10));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									tablenaslov.addCell(cellnaslov);
									tablenaslov.setOffset(-10f);
									document.add(tablenaslov);
																		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the warehouse caption, with its name looked up in the database, and then the bold
	 * column-header row. Its failures are only printed, so the page goes on without headers.
	 */
	private void PageHead1(int wsifskla)	{
		
		try{
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);		
					Font cour10     = new Font(wtimes, 10, Font.NORMAL);
					Font cour10b    = new Font(wtimes, 10, Font.BOLD);
					Table tablenaslov	= getTableNaslov();
					Cell cellnaslov = null;

					// A failed lookup gives an empty name, and the caption then ends with "- ".
					String wnazskla = citaj_skladiste(wsifskla);			
					cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla,cour10));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-10f);
					document.add(tablenaslov);

					Table zagtable1 = getTable();
					zagtable1.setOffset(-5f);
					Cell cellz = null;					

					cellz = new Cell(new Phrase( "Br. rač.",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable1.addCell(cellz);
	
					cellz = new Cell(new Phrase( "Datum",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase( "DVO",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable1.addCell(cellz);
		
					cellz = new Cell(new Phrase( "Partner",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase( "Vrijednost",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase( "Rabat",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase( "Osnovica 0%",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);

					// The labels are fixed text and are not derived from the stopapos values used
					// in the query.
					cellz = new Cell(new Phrase( "Osnovica 25%",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase( "Porez",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase( "Za naplatu",cour10b ));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					document.add(zagtable1);

		} catch (Exception e) {
				e.printStackTrace();
		}
	}


	/**
	 * Draws the footer on every page: a small caption and "Strana N / " followed by a shared
	 * template that receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper { 
      PdfContentByte cb; 
	  PdfTemplate template; 
	  BaseFont bf = null; 
    
	  /**
	   * If the font or the template cannot be created, the exception is swallowed and the fields
	   * stay null.
	   */
	  public void onOpenDocument(PdfWriter writer, Document document) { 
		   try { 
				bf = BaseFont.createFont("Helvetica", "Cp1252", false); 
		       cb = writer.getDirectContent(); 
		       // One 50×50 template is placed on every page, so writing into it once at close
		       // updates the total on all pages.
		       template = cb.createTemplate(50, 50); 
		   } catch (DocumentException de) { 
			   } 
		   catch (IOException ioe) { } 
		  } 
    
	  public void onEndPage(PdfWriter writer,Document document) {

		   cb.beginText();           
				
		   String potpis = "Acme Soft Systems";			
		   cb.setFontAndSize(bf, 4);	
		   cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0); 
					   
		   int pageN = writer.getPageNumber(); 
		   // The text is right-aligned so it ends at x=794, and the template is placed at that
		   // same point, so the total appears directly after the slash.
		   String text = "Strana   " + pageN + "  /  ";			
		   cb.setFontAndSize(bf, 8); 

		   cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794,18, 0);
		   cb.endText(); 
		   cb.addTemplate(template, 794, 18); 
	  }
	  
	  /**
	   * At close, the writer's page number is already one past the last page, so it is reduced by
	   * one. After a 5-page report, getPageNumber() returns 6 and "5" is written.
	   */
	  public void onCloseDocument(PdfWriter writer, Document document) { 
		   int legthPage =  (writer.getPageNumber()-1);
		   template.beginText(); 
		   template.setFontAndSize(bf, 8); 
		   template.showText(String.valueOf(legthPage)); 
		   template.endText();
	  }
	} 

    /**
     * Looks up the warehouse name for the company in w_poduzece and the given code, using the
     * shared connection.
     */
    private String citaj_skladiste(int wsifskla){
  
  					String wnazskla="";
  
					try{		
								String sql ="select t1.nazskla "+  
  								  "  from tskladis t1"+
								  " where t1.poduzece = ?"+
								  "   and t1.sifskla  = ?";
     
								PreparedStatement stmt_read = con.prepareStatement(sql);
								stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
								stmt_read.setInt(2, wsifskla);
								ResultSet rs = stmt_read.executeQuery();	

								// The result of next() is not checked, so a code with no matching
								// row makes the read fail. The catch below then leaves the empty
								// default in place.
								rs.next();
								wnazskla = Fun.myGetString(rs,1);
								rs.close();
								stmt_read.close();  
								} 
		  catch (Exception sqle) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  	}
                    return wnazskla;  			
  			}			

   	/**
   	 * Static, so they are shared by every instance; main sets them and all the report methods
   	 * write through them.
   	 */
   	static Document document=null;
  	static PdfWriter writer;

    public  String   databaseDirectory = "";
	public 	String sNameOfPdf = "";
	public  String   acrobatpath = "";
	public 	String   pdfDirectory = "";
    public  String   dbDriver = "";
    public  String   dbUrl    = "";
    public  String   dbUser   = "";
    public  String   dbPassword = "";
  	public 	String   logoFile = "";
  	public 	String   logoX="";
  	public 	String   logoY="";
	public 	String   logoposX="";
	public 	String   logoposY="";
	public 	String   logoposXr="";
	public 	String   logoposYr="";
	public  String   logoOfset="";
  	public 	String   fontpath ="";
    public 	String   potpisfontpath="";
    public  float    F_logoOfset = 0;

    /**
     * Opened in Report0 and closed in main.
     */
    public  Connection con;
    /**
     * Prefix for the generated PDF file name.
     */
    public String naziv_liste  = "Dnevnik_faktura_"; 
	
	/**
	 * Filled from args[0] to args[6] in main and again in Report0; w_poduzece and w_godina are
	 * parsed as integers for the queries.
	 */
	public 	String w_poduzece= "0";
  	public 	String w_nivo	= "0";
  	public 	String w_skladiste= "0";
  	public 	String w_trgovina	= "0";
  	public 	String w_godina	= "0";
  	public 	String w_status	= "0";
  	public 	String w_operater= "0";

   	public int w_artod =0;
	public int w_artdo =0;  
	public int w_porezod =0;
	public int w_porezdo =0;  
   	public int w_rogrod =0;
	public int w_rogrdo =0;
	
	public String  w_orderby="";

  	public int   w_sifart=0;
  	public String w_nazart="";
  	public String w_jmjere="";
  	public int   w_sifrogr=0;
  	public String w_ambalaza="";
  	public int   w_sifpor=0;
  	public String w_nazskla="";
  	public String w_naztrg="";
	public String w_nazprom="";

   	public int wbrojac =0;
   	public int ppppp=0;
   	public int i= 0;


   	public double pom_calc =0;

   	}

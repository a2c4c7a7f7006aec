/*
 * Produces a landscape A4 PDF list of fixed assets grouped by konto and by RJ, with subtotals per
 * RJ, per konto and a grand total; when an output path is given, it writes the same rows as a
 * semicolon-separated file instead. The constructor reads settings from IniXml.opcije and fifteen
 * positional arguments, opens the JDBC connection and the PDF, and then calls Report0. Report0
 * runs one query and either streams the rows through PisiRec or lays out one table per asset,
 * using PageHead, UkupnoRJ, UkupnoKonto and SveUkupno. These methods share state through instance
 * fields: the current group keys, three levels of running totals, the writer and the connection.
 */
package hr.obradex.os.os20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * A single-use report runner: all the work happens inside the constructor, so each instance
 * produces exactly one output.
 */
public class Os20p07_1 {
	
	/**
	 * Created and opened in the constructor; Report0, PageHead and the totals helpers all add to
	 * it, so they may only run between document.open() and document.close().
	 */
	Document document = null;
	/**
	 * Used for the fitsPage checks before each table is added; when a BMException aborts the
	 * report, its stream is closed directly.
	 */
	PdfWriter writer;
	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath="";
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
	String logoOfset="";

	String fontpath = "";
	String fontpathb = "";
	
	float F_logoOfset=0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	Connection con;
	
	/**
	 * Prefix of the temporary PDF file created in pdfDirectory.
	 */
	String naziv_liste = "OsaPoKontimaIRJ_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Raw konto bounds as typed. PageHead prints these, while the query uses the padded copies
	 * s_kontood and s_kontodo.
	 */
	String w_kontood = "";
	String w_kontodo = "";
	String w_konto8 = "";
	String w_sortsn = "";
	String w_statosa = "";
	String w_rjod = "";
	String w_rjdo = "";
	
	/**
	 * A non-empty value switches the run to export mode (boutfile): rows go to this file instead
	 * of the PDF, and Fun.run is not called.
	 */
	String w_outFile = "";
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	DataOutputStream outstream;
	
	String s_kontood = "";
	String s_kontodo = "";
	/**
	 * An i_konto8 of 0 makes Strip cut konto to 6 characters for grouping and display, and any
	 * other value keeps the full konto. An i_sortsn of 0 sorts the assets within a group by
	 * sifosa, otherwise by nazosa. i_statosa selects the vrpro filter.
	 */
	int i_konto8 = 0;
	int i_sortsn = 0;
	int i_statosa = 0;
	int i_rjod = 0;
	int i_rjdo = 0;
	int i_brobrad = 0;
	int vrsta=0;
	int ggamo=0;
	int mmamood=0;
	int mmamodo=0;

	/**
	 * Keys of the group currently being printed; when either differs from the current row, the
	 * subtotal rows are triggered.
	 */
	String o_konto ="";
	int o_rj = 0;
	/**
	 * Running row number across the whole PDF; it is not restarted for each group.
	 */
	int redbr = 0; 
	
	/**
	 * Values of the current row. PisiRec also overwrites several of these in export mode.
	 */
	String konto ="";
	String nazkon ="";
	int rj = 0;
	String nazorgj ="";
	long sifosa = 0;
	String nazosa ="";
	Date datnab = null;
	double stopa = 0;
	double iznosna = 0;
	double iznosd = 0;
	long brkom = 0;
	long sifgrup= 0;
	String nazgrup = "";
	double iznosam = 0;
	double kumamo = 0;
	
	/**
	 * Running totals per RJ (r_), per konto (k_) and for the whole report (u_). The r_ and k_ sums
	 * are reset at their group breaks; the u_ sums never are.
	 */
	double r_iznosna = 0;
	double r_iznosd = 0;
	double r_iznosam = 0;
	double r_kumamo = 0;
	double k_iznosna = 0;
	double k_iznosd = 0;
	double k_iznosam = 0;
	double k_kumamo = 0;
	double u_iznosna = 0;
	double u_iznosd = 0;
	double u_iznosam = 0;
	double u_kumamo = 0;

	/**
	 * Expects at least 15 arguments in the fixed order read below, where index 14 is the export
	 * path and is empty for a PDF; fewer arguments throw ArrayIndexOutOfBoundsException before any
	 * file or connection exists. A BMException from Report0 removes the partial PDF and is
	 * rethrown; other exceptions are only printed.
	 */
	public Os20p07_1(String args[]) throws BMException {
		super();

		try {
			// A failure to load the settings is only printed, so the get calls below fall back to
			// their defaults.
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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback name, replaced below by a unique temp file when one can be created.
		sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_kontood = args[7];
		w_kontodo = args[8];
		w_konto8 = args[9];
		w_sortsn = args[10];
		w_statosa = args[11];
		w_rjod = args[12];
		w_rjdo = args[13];
		w_outFile = args[14];
		
		if (w_outFile.compareTo("")!=0) {
			boutfile = true;
		}
		
		// Pads the lower bound to 8 characters with zeros and the upper bound with nines, so "12"
		// becomes "12000000" or "12999999", and an empty bound becomes "00000000" or "99999999".
		// Bounds longer than 8 characters are cut to 8.
		s_kontood = (w_kontood+"00000000").substring(0, 8);
		s_kontodo = (w_kontodo+"99999999").substring(0, 8);
		// Fun.Str2Int turns the remaining numeric arguments into ints. The RJ bounds are later
		// placed straight into the SQL text rather than bound as parameters.
		i_konto8 = Fun.Str2Int(w_konto8);
		i_sortsn = Fun.Str2Int(w_sortsn);
		i_statosa = Fun.Str2Int(w_statosa);
		i_rjod = Fun.Str2Int(w_rjod);
		i_rjdo = Fun.Str2Int(w_rjdo);

		File pdffile3 = new File(pdfDirectory);
		
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between the prefix and .pdf, so runs at the
			// same time in the same directory get different files. If it fails, the fixed name
			// from above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		logoFile= IniXml.opcije.get("logoFile", "N/A");
		logoX= IniXml.opcije.get("logoX", "N/A");
		logoY= IniXml.opcije.get("logoY", "N/A");
		logoposX= IniXml.opcije.get("logoposX", "N/A");
		logoposY= IniXml.opcije.get("logoposY", "N/A");
		logoposXr= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset= IniXml.opcije.get("logoOfset", "N/A");

		fontpath= IniXml.opcije.get("fontpath", "N/A");
		fontpathb= IniXml.opcije.get("fontpathb", "N/A");
		
		// logoOfset must parse as a float. With the N/A default, Float.parseFloat throws
		// NumberFormatException here, before the connection or the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
		 	try {
				String databaseDriverName=dbDriver;
				// A failed load or connect is only printed and con stays null. The first
				// prepareStatement in Report0 then fails, Report0 reports it as a BMException, and
				// the handler below drops the PDF.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A4 rotated to landscape, with 26-point side margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open() so that the events see the document from its first
			// page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);			

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OSa po kontima i RJ");

			document.open();
			
			// Report0 needs both con and the opened document.
			Report0();
			
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Only PDF runs hand the file path to Fun.run.
			if (!boutfile) {
				String ppp[] = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);
			}
			
		} catch (BMException ep) {
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			// con may be null here when the connection failed.
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			// Rethrown with only the message, so main's error dialog shows Report0's text, such as
			// the no-data message.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs one query for the selected assets and writes either the export file or the PDF body.
	 * The query orders rows by konto, then the owner RJ siforgj, then the chosen sort column, and
	 * the control-break logic below relies on that order. A RJ total is written when the next
	 * row's RJ or konto differs, and a konto total when its konto differs. Failures other than
	 * BMException are printed and wrapped in a BMException that carries their message.
	 */
	private void Report0() throws BMException {
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String w_order_by = "";
			String w_uvjet = "";

			// i_sortsn only picks the third sort key; konto and siforgj always come first.
			if (i_sortsn==0) {
				w_order_by = " t3.sifosa ";
			} else {
				w_order_by = " t3.nazosa ";
			}

			// Values of i_statosa other than 0, 1 or 2 leave w_uvjet empty, which is the same as 0
			// (no vrpro filter).
			switch (i_statosa) {
			case 0: 
				w_uvjet = "  ";
				break;
			case 1: 
				w_uvjet = " and t3.vrpro < 2 ";
				break;
			case 2: 
				w_uvjet = " and t3.vrpro > 1 ";
				break;
			}

			// iznosna and each tstavka_os amount pass through iznosi_old with their own year and
			// the report year (parameters 1 and 2). The subquery sums amounts per sifosa where
			// statsav is not 9 and brobrad is below 99999999; its kumamo is always 0. t6 (nivoorg
			// 50) maps t3.rj to its vlasnik, and that owner's level-40 row t4 supplies siforgj and
			// nazorgj. The HAVING test keeps assets both with and without a subquery row, because
			// ides is 1 either way.
			String strsql = "select" +
					"     t4.siforgj," +
					"    t4.nazorgj," +
					"    t3.konto," +
					"      t5.nazkon," +
					"     t3.sifosa," +
					"     t3.nazosa," +
					"     t3.datnab," +
					"     t2.gstopa as stopa, " +
					"     iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, " +
					"    t3.iznosd," +
					"    t3.brkom,  " + 
					"    t3.sifgrup as sifgrup," +
					"    t2.nazgrup as nazgrup," +
					"    max(coalesce(t1.ides,1)) as ides, " +
					"    sum(coalesce(t1.iznosam,0)) as iznosam, " +
					"    sum(coalesce(t1.kumamo,0)) as kumamo " +
					" from " +
					"    tosa t3 " +
					"    left join " +
					"    (select " +
					"          sifosa, " +
					"          1 as ides, " +
					"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, " +
					"          0 as kumamo  " +
					"     from tstavka_os   " +
					"     where   " +
					"           poduzece=?" +
					"       and       oj=?" +
					"       and statsav<>9 " +
					"       and brobrad<99999999 " +
					"     group by " +
					"          sifosa  " +
					"    ) t1 on  t1.sifosa=t3.sifosa " +
					"         left join tamog t2 on " +
					"              t2.poduzece=?" +
					"          and   t2.godina=?" +
					"          and       t2.oj=?" +
					"          and t2.sifgrup=t3.sifgrup " +
					"         left join torgjed t6 on " +
					"              t6.poduzece=?" +
					"          and t6.nivoorg=50 " +
					"          and t6.siforgj=t3.rj " +
					"   \t   left join torgjed t4 on" +
					"  \t\t    t4.poduzece=?" +
					"  \t\tand t4.nivoorg=40 " +
					"  \t\tand t4.siforgj=t6.vlasnik" +
					"         left join tkontpl t5 on " +
					"              t5.poduzece=?" +
					"          and t5.godina  =?" +
					"          and t5.oznaka  =" + 2+
					"          and t5.konto=t3.konto " +
					" where   " +
					"       t3.poduzece=?" +
					"   and t3.oj=?" +
					"   and t3.rj between "+i_rjod+" and "+i_rjdo+
					"   and t3.konto between ? and ? "+w_uvjet+
					" group by 1,2,3,4,5,6,7,8,9,10,11,12,13 "+
					" having " +
					"        max(coalesce(t1.ides,1))=1 "+
					" order by "+
					"      t3.konto , "+
					"      t4.siforgj ,    "+w_order_by;
					
		

			// Scroll-insensitive because the code calls beforeFirst to read again from the start
			// after the first next().
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Binds the 15 placeholders in text order: the report year twice for iznosi_old, then
			// the tstavka_os, tamog, both torgjed, tkontpl and tosa filters, and finally the
			// padded konto bounds. toNumeric throws NumberFormatException on a blank or
			// non-numeric argument, and that exception becomes a BMException.
			stmt.setBigDecimal(1, toNumeric(w_godina));
			stmt.setBigDecimal(2, toNumeric(w_godina));
			stmt.setBigDecimal(3, toNumeric(w_poduzece));
			stmt.setBigDecimal(4, toNumeric(w_trgovina));
			stmt.setBigDecimal(5, toNumeric(w_poduzece));
			stmt.setBigDecimal(6, toNumeric(w_godina));
			stmt.setBigDecimal(7, toNumeric(w_trgovina));
			stmt.setBigDecimal(8, toNumeric(w_poduzece));
			stmt.setBigDecimal(9, toNumeric(w_poduzece));
			stmt.setBigDecimal(10, toNumeric(w_poduzece));
			stmt.setBigDecimal(11, toNumeric(w_godina));
			stmt.setBigDecimal(12, toNumeric(w_poduzece));
			stmt.setBigDecimal(13, toNumeric(w_trgovina));
			stmt.setString(14, s_kontood);
			stmt.setString(15, s_kontodo);
			ResultSet rs = stmt.executeQuery();

			// An empty result aborts with a BMException, so the constructor deletes the PDF and
			// this message reaches main's dialog.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			if (boutfile) {

				// Export mode writes a header line and then one line per row, using the platform
				// default byte encoding. It returns before any PDF content is added.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));

				String rec = "Konto"+";"+"\"Naziv konta\""+";"+"RJ"+";"+"\"Naziv RJ\""+";"+
						"\"Šifra OSA\""+";"+"\"Naziv OSA\""+";"+"\"Datum nabave\""+";"+
						"\"Nabavna vrijednost\""+";"+"\"Stopa\""+";"+"\"Ispravak vrijednosti\""+";"+"\"Knjigovodstvena vrijednost\""+";"+"\"Količina\""
						+CRLF; 
				
				outstream.write(rec.getBytes());
				
				// provjera praznog skupa je vec procitala prvi red
				rs.beforeFirst();
				while (rs.next()) {
					PisiRec(rs, outstream);
				}
				
				outstream.close();
				
				rs.close();
				stmt.close();

			 	return;
			}
							
			
			// Seeds the group keys and names from the first row, so the first data row is not
			// treated as a group break.
			o_konto = Strip(Fun.myGetString(rs, "konto"),i_konto8);
			nazkon = Fun.myGetString(rs, "nazkon").trim();
			o_rj = Fun.myGetInt(rs, "siforgj");
			sifosa = Fun.myGetLong(rs, "sifosa");
			nazosa = Fun.myGetString(rs, "nazosa").trim();
			sifgrup = Fun.myGetLong(rs, "sifgrup");
			nazgrup = Fun.myGetString(rs, "nazgrup").trim();
			nazorgj = Fun.myGetString(rs, "nazorgj").trim();

			// Rewinds so that the loop below starts again at the first row.
			rs.beforeFirst();
			
			PageHead();
			
			// Each asset row gets its own Table, which is added to the document only when the next
			// row arrives. This delay lets the totals rows be appended to the last row's table, so
			// they move to a new page together with it.
			Cell cell= null;
			Table datatable =null; 
			while (rs.next()) {
				redbr++;
				
				konto= Strip(Fun.myGetString(rs, "konto"),i_konto8);
				rj = Fun.myGetInt(rs, "siforgj");
				
				// A break can never happen on the first row because the keys were seeded from it,
				// so datatable is never null when the totals methods receive it.
				if (o_rj!=rj || o_konto.compareTo(konto)!=0) {
					// The RJ total comes first and uses the old o_rj and nazorgj; both are
					// switched to the new row only after the table has been added.
					UkupnoRJ(datatable);
					if (o_konto.compareTo(konto)!=0) {
						// The konto total uses the old nazkon and k_ sums, which are reset only
						// after it has been written.
						UkupnoKonto(datatable);
						o_konto = konto;
						k_iznosna = 0;
						k_iznosd = 0;
						k_iznosam = 0;
						k_kumamo = 0;
						nazkon = Fun.myGetString(rs, "nazkon").trim();
					}
					// fitsPage with a 5-point margin decides whether the pending table still fits.
					// If it does not, a new page starts with a repeated header, so no page of rows
					// is left without headings.
					if (!writer.fitsPage(datatable, 5f)) {
					    // nova stranica i ponovljeno zaglavlje
						document.newPage();
						PageHead();
						}
					document.add(datatable);
					// Set to null so that the flush below does not add the same table a second
					// time.
					datatable =null; 
					o_rj = rj;
					r_iznosna = 0;
					r_iznosd = 0;
					r_iznosam = 0;
					r_kumamo = 0;
					nazorgj = Fun.myGetString(rs, "nazorgj").trim();
				}
				if (datatable!=null) {
					if (!writer.fitsPage(datatable, 5f)) {
					    // nova stranica i ponovljeno zaglavlje
						document.newPage();
						PageHead();
						}
					document.add(datatable);
				}
				datatable = getTable();

				sifosa = Fun.myGetLong(rs, "sifosa");
				nazosa = Fun.myGetString(rs, "nazosa").trim();
				datnab = Fun.myGetDate(rs, "datnab");
				stopa = Fun.myGetDouble(rs, "stopa");
				brkom = Fun.myGetLong(rs, "brkom");
				sifgrup = Fun.myGetLong(rs, "sifgrup");
				nazgrup = Fun.myGetString(rs, "nazgrup").trim();
				// Per-unit amounts are multiplied by brkom and rounded to 2 decimals. For brkom 3,
				// iznosna 1000.00 and iznosam 250.00, the row shows 3000.00, 750.00 and a book
				// value of 2250.00 before formatting.
				iznosna = Fun.round(brkom * Fun.myGetDouble(rs, "iznosna"),2);
				iznosd = Fun.round(brkom * Fun.myGetDouble(rs, "iznosd"),2);
				iznosam = Fun.round(brkom * Fun.myGetDouble(rs, "iznosam"),2);
				kumamo = Fun.round(brkom * Fun.myGetDouble(rs, "kumamo"),2);

				// Eleven cells, in the column order set by getTable and the headings in PageHead.
				cell= new  Cell(new Phrase(redbr +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(rj +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(konto, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(sifosa +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new Cell(new Phrase(" "+
						nazosa
						, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(Fun.FormatDate(datnab,stdateFormat),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(fiznos.format(iznosna),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(fiznos.format(stopa),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The ispravak column is iznosam plus kumamo, and the next column is iznosna minus
				// both.
				cell= new  Cell(new Phrase(fiznos.format(iznosam+kumamo),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(fiznos.format(iznosna-iznosam-kumamo),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell= new  Cell(new Phrase(brkom +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Each row's amounts go into the RJ, konto and grand totals at the same time.
				r_iznosna += iznosna;
				r_iznosd += iznosd;
				r_iznosam += iznosam;
				r_kumamo += kumamo;
				k_iznosna += iznosna;
				k_iznosd += iznosd;
				k_iznosam += iznosam;
				k_kumamo += kumamo;
				u_iznosna += iznosna;
				u_iznosd += iznosd;
				u_iznosam += iznosam;
				u_kumamo += kumamo;
				
			}

			// After the last row, the three totals rows go into the last row's table, just as on a
			// break, and that table is then flushed with a page check.
			UkupnoRJ(datatable);
			UkupnoKonto(datatable);
			SveUkupno(datatable);
			
			if (!writer.fitsPage(datatable, 5f)) {
			    // nova stranica i ponovljeno zaglavlje
				document.newPage();
				PageHead();
				}
			document.add(datatable);
			
		   rs.close();
		   stmt.close();

		} catch (BMException e) {
    		// A BMException is rethrown with its message; other exceptions are printed first and
    		// then wrapped.
    		throw new BMException(e.getMessage());
    	} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Writes the current row as one semicolon-separated line with the same 12 columns as the
	 * header. Codes are written in the formula form ="..." so that spreadsheets show them as text
	 * with leading zeros kept. Names are quoted with inner double quotes doubled, and the date
	 * always uses dd/MM/yyyy. Amounts are derived as in the PDF and also overwrite the shared row
	 * fields.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream ) throws Exception {
		String red = "";

		 // Uses Strip with i_konto8 so that the exported konto has the same width as in the PDF
		 // grouping.
		 red += "=\"" + Strip(Fun.myGetString(rs, "konto"),i_konto8)  + "\"";
		 red += ";";
		 // A name such as Ploča "A" becomes "Ploča ""A""" in the line.
		 red += "\"" + Fun.myGetString(rs, "nazkon").trim().replaceAll("\"", "\"\"") + "\"";
		 red += ";";
		 red += "=\"" + Fun.myGetInt(rs, "siforgj")+ "\"";
		 red += ";";
		 red += "\"" +Fun.myGetString(rs, "nazorgj").trim().replaceAll("\"", "\"\"")+"\"";
		 red += ";";
		 red += "=\"" + Fun.myGetInt(rs, "sifosa")+ "\"";
		 red += ";";
		 red += "\""
				+ Fun.myGetString(rs, "nazosa").trim().replaceAll("\"", "\"\"") + "\"";
		 red += ";";
		 red += Fun.FormatDate(Fun.myGetDate(rs, "datnab"),"dd/MM/yyyy");
		 red += ";";
		 stopa = Fun.myGetDouble(rs, "stopa");
		 brkom = Fun.myGetLong(rs, "brkom");
		 iznosna = Fun.round(brkom * Fun.myGetDouble(rs, "iznosna"),2);
		 iznosd = Fun.round(brkom * Fun.myGetDouble(rs, "iznosd"),2);
		 iznosam = Fun.round(brkom * Fun.myGetDouble(rs, "iznosam"),2);
		 kumamo = Fun.round(brkom * Fun.myGetDouble(rs, "kumamo"),2);
		 
		 red += FormatDouble(iznosna);
		 red += ";";
		 red += FormatDouble(stopa);
		 red += ";";
		 red += FormatDouble(iznosam+kumamo);
		 red += ";";
		 red += FormatDouble(iznosna-iznosam-kumamo);
		 red += ";";
		 red += "=\"" + brkom + "\"";

		red += CRLF;
		outStream.write(red.getBytes());

	}
	
	/**
	 * Trims the argument and parses it as a BigDecimal. An empty or non-numeric string throws
	 * NumberFormatException, which the callers turn into a BMException.
	 */
	private BigDecimal toNumeric(String val) {
		return new BigDecimal(val.trim());
	}

	/**
	 * Removes every period from RFormat's trimmed text; the result goes into the export unquoted,
	 * between semicolons.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		
		return siz;
	}
	
	/**
	 * Appends one bold totals row for the RJ that just ended, built from o_rj, nazorgj and the r_
	 * sums. Its cells fill all 11 columns: one blank cell, a 5-column label, the nabavna total, a
	 * blank stopa, the ispravak (iznosam plus kumamo), the book value and a blank quantity. Any
	 * exception, such as a font that cannot be loaded, is only printed.
	 */
	private void UkupnoRJ(Table tab) {

			try {
			    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
				Font times8 = new Font(wtimes, 8, Font.BOLD);
			    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");	
			float hdlead = 10f;
			
			Table ltable = tab;
			
			Cell cell = null;
			
			// prazna 
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// naziv RJ preko 5 stupaca
			cell= new Cell(new Phrase("Ukupno RJ: "+o_rj+" - "+nazorgj, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// nabavna vrijednost
			cell= new Cell(new Phrase(fiznos.format(r_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// stopa (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// ispravak vrijednosti
			cell= new Cell(new Phrase(fiznos.format(r_iznosam+r_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// razlika (knj. vrijednost)
			cell= new Cell(new Phrase(fiznos.format(r_iznosna-r_iznosam-r_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// kolicina (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same layout as UkupnoRJ for the konto that ended, built from o_konto, nazkon and
	 * the k_ sums. Report0 calls it after UkupnoRJ, so the konto total sits below the last RJ
	 * total of that konto.
	 */
	private void UkupnoKonto(Table tab) {

			try {
			    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
				Font times8 = new Font(wtimes, 8, Font.BOLD);
			    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");	
			float hdlead = 10f;
			
			Table ltable = tab;
			
			Cell cell = null;
			
			// prazna 
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// naziv konta preko 5 stupaca
			cell= new Cell(new Phrase("Ukupno za konto: "+o_konto+" - "+nazkon, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// nabavna vrijednost
			cell= new Cell(new Phrase(fiznos.format(k_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// stopa (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// ispravak vrijednosti
			cell= new Cell(new Phrase(fiznos.format(k_iznosam+k_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// razlika (knj. vrijednost)
			cell= new Cell(new Phrase(fiznos.format(k_iznosna-k_iznosam-k_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// kolicina (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Grand total row in the same layout, built from the u_ sums. It is written once, after the
	 * last konto total.
	 */
	private void SveUkupno(Table tab) {

			try {
			    BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
				Font times8 = new Font(wtimes, 8, Font.BOLD);
			    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");	
			float hdlead = 10f;
			
			Table ltable = tab;
			
			Cell cell = null;
			
			// prazna 
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// valuta ovisi o godini (kn do 2022., euro od 2023.)
			cell= new Cell(new Phrase("SVEUKUPNO "+(Fun.Str2Int(w_godina)<2023?"kn":"€")+":", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setColspan(5);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// nabavna vrijednost
			cell= new Cell(new Phrase(fiznos.format(u_iznosna), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// stopa (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// ispravak vrijednosti
			cell= new Cell(new Phrase(fiznos.format(u_iznosam+u_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// razlika (knj. vrijednost)
			cell= new Cell(new Phrase(fiznos.format(u_iznosna-u_iznosam-u_kumamo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);

			// kolicina (prazno)
			cell= new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds an empty 11-column table whose width percentages add up to 100, so the header, data
	 * and totals tables line up column for column. The negative offset pulls each table up against
	 * the previous one, so the per-row tables read as one list. Autofill pads a short row with
	 * empty cells.
	 */
	private Table getTable() throws BadElementException,
			DocumentException {
		// a table with 11 columns
		Table datatable = new Table(11);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// headerwidths
		float[] headerwidths = { 4, 4,6,6,28, 8, 10, 10, 10, 10, 4 }; // percentage
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the page header: the name from GetNazivOJ, the title and the RJ and konto ranges,
	 * followed by the 11 column headings. Report0 calls it once before the first row and again
	 * after every newPage. Any exception, including a BMException from GetNazivOJ, is only
	 * printed, so a failed header does not stop the report.
	 */
	private void PageHead() {

		try {
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);
		Table tablenaslov=getTable();
		Cell cell=null;
		
		//####	Naziv firme		####
		cell= new  Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina) ,times8));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setColspan(11);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		tablenaslov=getTable();
		
		//####	Naziv liste		####
		Cell cellnaslov=new  Cell(new Phrase("L I S T A   O S A   P O   K O N T I M A   I   P O   R J",
								times14b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellnaslov.setColspan(11);
		cellnaslov.setLeading(12f);
		tablenaslov.addCell(cellnaslov);
		
		cellnaslov=new  Cell(new Phrase("Od RJ: "+w_rjod+"  do RJ: "+ w_rjdo,
				times10b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellnaslov.setColspan(11);
		cellnaslov.setLeading(14f);
		tablenaslov.addCell(cellnaslov);

		// Both konto bounds are shown as they were typed.
		cellnaslov=new  Cell(new Phrase("Od konta: "+w_kontood+"  do konta: "+w_kontodo,
				times10b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellnaslov.setColspan(11);
		cellnaslov.setLeading(14f);
		tablenaslov.addCell(cellnaslov);

		
		document.add(tablenaslov);
			
		Table zagtable1=getTable();
		// A positive offset leaves a small gap between the title block and the column headings.
		zagtable1.setOffset(4);
		Cell cellz=null;

		cellz= new  Cell(new Phrase("Red.br. ",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("RJ ",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Konto ",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Šifra ",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz= new  Cell(new Phrase(" Naziv OSA",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz= new  Cell(new Phrase("Datum",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Nabavna vrijednost",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Stopa",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Ispravak vr.",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Knjigov. vr.",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz= new  Cell(new Phrase("Kol",times8b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellnaslov.setLeading(8f);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		document.add(zagtable1);

		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Looks up nazorgj at nivoorg 10 for the given company and code and returns it trimmed, or an
	 * empty string when no row matches. Non-numeric arguments and SQL errors are printed and
	 * rethrown as a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
//		Vraca naziv neke org.jed.
		String naziv="";
		try {
			String sql = "select nazorgj "
					+ "  from torgjed "
					+ " where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, toNumeric(poduzece));
			stmt_read.setBigDecimal(2, toNumeric(oj));
			ResultSet rs = stmt_read.executeQuery();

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
	
	/**
	 * Returns the largest brobrad in tobrada_os for the company and year. max() without GROUP BY
	 * yields one row even when nothing matches; that row holds SQL NULL, and the result then
	 * depends on Fun.myGetInt. Errors become a BMException.
	 */
	public int GetMaxObr(String poduzece, String godina) throws BMException {
//		Vraca najveci broj obrade za godinu
		int obrada=0;
		try {
			String sql = "select max(brobrad) "
					+ "  from tobrada_os "
					+ " where        poduzece = ?"
					+ "   and ggamo    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, toNumeric(poduzece));
			stmt_read.setBigDecimal(2, toNumeric(godina));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				obrada = Fun.myGetInt(rs, 1);
			}

			rs.close();
			stmt_read.close();
			
			return obrada;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * When is8 is 0, cuts konto to its first 6 characters, so 12345678 becomes 123456; any other
	 * is8 keeps it whole. A konto shorter than 6 characters makes substring throw; the exception
	 * is printed and the full string is returned, because k6 is reassigned only on success. A null
	 * kon is returned as null.
	 */
	public String Strip(String kon,int is8) {
		String k6 = kon;
		try {
			if (is8==0) {
				k6 = k6.substring(0, 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return k6;
	}

	/**
	 * Entry point that passes the command-line arguments straight to the constructor, which does
	 * all the work. Any exception from the constructor is printed and shown through Fun.ErrDialog
	 * with its localized message.
	 */
	public static void main(String[] args) {
    	
		try {
			Os20p07_1 m = new Os20p07_1(args);
			try {
				// Any exception from this wait is ignored.
				m.wait(1);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
    }

	
}

/*
 * Produces a PDF statement of open customer items and opens it through Fun.run. The constructor
 * reads configuration and nineteen positional arguments, validates the dates and amount bounds,
 * creates a temporary PDF and calls Report0. Report0 selects account and partner pairs whose open
 * balance magnitude falls in the amount range. For each pair, IosZaPartnera queries the individual
 * items and writes a header, item or per-link rows and partner totals through PageHead, UkupnoVeza
 * and UkupnoPartner, all sharing the instance's document, writer and connection. UkupnoPartner
 * leaves the partner balance in g_za_naplatu, which Report0 reads to decide whether to append a
 * trailing block and, for a single partner, a PDF417 payment barcode stamped onto the last page.
 */
package hr.obradex.sk.sk06p01;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every method works on instance fields set up in the constructor, and the whole report is written
 * while the instance is being constructed.
 */
public class Sk06p07_1 {

	/**
	 * Shared target for all tables added by Report0, IosZaPartnera and PageHead; it is open from
	 * the constructor's open call until it is closed.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Configuration values come from IniXml.opcije, with "N/A" used when a key is absent.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Logo settings start from IniXml and are overwritten from the tlogo row when citaj_logo finds
	 * one; only logoOfset is parsed later, into F_logoOfset.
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
	 * Parsed from logoOfset and set to 0 when that text is not a float, for example "N/A" or an
	 * empty string.
	 */
	float F_logoOfset = 0;

	/**
	 * Assigned first in citaj_logo through IniXml.getConnection, then reassigned in Report0
	 * through DriverManager; the constructor closes it after the document is finished.
	 */
	Connection con;

	/**
	 * Prefix for both temporary files: the report itself and the _radni work file used when
	 * stamping the barcode.
	 */
	String naziv_liste = "Ios_";

	/**
	 * Raw arguments args[0] to args[18], kept in that order; numeric ones are parsed through broj
	 * only when the SQL is built, so a non-numeric value fails there with NumberFormatException.
	 */
	String w_poduzece			= "0";
	String w_nivo				= "0";
	String w_skladiste			= "0";
	String w_trgovina			= "0";;
	String w_godina				= "0";
	String w_status				= "0";
	String w_operater			= "0";
	String w_datumod			= "";
	String w_datumdo			= "";	
	String w_odkonta			= "";
	String w_dokonta			= "";
	String w_konta				= ""; // nizvanje konta
	String w_odpartnera			= "";
	String w_dopartnera			= "";
	String w_partneri			= "";
	String w_redpovezi			= "";
	String w_iznosod			= "";
	String w_iznosdo			= "";
	String w_tippart			= "";
	
	// pripremi
	Date wd_datumod;
	/**
	 * Both dates are parsed with dateFormat. wd_datumod is the cut-off for datumk in both item
	 * queries and the title date; wd_datumdo appears only in the barcode reference and
	 * description.
	 */
	Date wd_datumdo;
	/**
	 * True only when the argument is exactly "1"; it switches IosZaPartnera from one row per item
	 * to one summary row per veza.
	 */
	boolean	b_redpovezi		= false;
	/**
	 * Inclusive bounds for the HAVING ... BETWEEN test on the absolute partner balance; they
	 * default to 0 and 99999999.99 until parsed.
	 */
	double wd_iznosod			= 0;
	double wd_iznosdo			= 99999999.99;	
	
	/**
	 * Overwritten from the first item row of every partner, so when pripremi_2D_barcode runs they
	 * describe the last partner printed.
	 */
	String nazpart1				= "";
	String nazpart2				= "";
	String ulpart				= "";
	String nazmje				= "";
	String w_txtpart			= "";      // formiraj txt sa glave coverpage-a
	/**
	 * Texts read from ttext with sequence numbers 1, 2 and 3: the address block, the line above
	 * the columns (with a [KONTO] placeholder) and the closing line.
	 */
	String w_adresa				= "";
	String w_prizag				= "";
	String w_kraj				= "";

	String stdateFormat			= "dd.MM.yyyy";
	/**
	 * Default only; the constructor replaces it with the configured dateFormat before any date is
	 * parsed or printed.
	 */
	String dateFormat			= "dd/MM/yyyy";

	/**
	 * Set by UkupnoPartner to the partner's balance (debit minus credit) and read by Report0 right
	 * after each partner is printed.
	 */
	double  g_za_naplatu		= 0;
	long	sifpart				= 0;
	/**
	 * Filled by citaj_iban with each value ending in a newline; adresa_primatelja2 is never
	 * assigned and stays empty in the barcode text.
	 */
	String	naziv_primatelja	= ""; 
	String	adresa_primatelja1	= ""; 
	String	adresa_primatelja2	= ""; 

	Image img = null;

	/**
	 * Runs the complete job: configuration, argument parsing, validation, temp file, logo check,
	 * report writing, closing the connection and Fun.run. Fewer than 19 arguments end in
	 * ArrayIndexOutOfBoundsException before any validation.
	 */
	public Sk06p07_1(String[] args			
	) 
	throws BMException {

		try {
			// A configuration load failure is only printed, so the later opcije.get calls may fall
			// back to their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");    
		dateFormat			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");    

		w_poduzece			= args[0];					
		w_nivo				= args[1];
		w_skladiste			= args[2];
		w_trgovina			= args[3];
		w_godina			= args[4];
		w_status			= args[5];
		w_operater			= args[6];
		w_datumod			= args[7];
		w_datumdo			= args[8];
		w_odkonta			= args[9];
		w_dokonta			= args[10];
		w_konta				= args[11]; // nizvanje konta
		w_odpartnera		= args[12];
		w_dopartnera		= args[13];
		w_partneri			= args[14];
		w_redpovezi			= args[15];
		w_iznosod			= args[16];
		w_iznosdo			= args[17];
		w_tippart			= args[18];

		//	Pripremi
		// datumi
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
		// next month instead of failing; only text that cannot be parsed at all raises the
		// BMException.
		try{
			wd_datumod = (Date) df.parse(w_datumod);
		} catch(Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi datum"));
		}	 			

		// After both parses, a from date later than the to date is rejected, while equal dates are
		// accepted.
		try{
			wd_datumdo = (Date) df.parse(w_datumdo);
		} catch(Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}	 			

		// provjera datuma
		if(wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));	

		// Only the exact string "1" turns this on; values such as " 1" or "true" leave it false.
		if (w_redpovezi.compareTo("1") ==0)
			b_redpovezi = true;

		// Any exception from MyDouble.parseDouble is turned into a BMException with the same
		// message for both bounds.
		try {
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch(Exception ep)
		{
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}	 			

		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch(Exception ep)
		{
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}	 			

		// Fallback name if createTempFile fails; it is plain concatenation, so pdfDirectory must
		// end with a path separator for this path to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory); 			
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique number between prefix and suffix and creates the
			// empty file, so parallel runs never share an output file.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citaj tablicu logo-a
		logoFile	= IniXml.opcije.get("logoFile", "N/A");
		logoX		= IniXml.opcije.get("logoX", "N/A");
		logoY		= IniXml.opcije.get("logoY", "N/A");  
		logoposX	= IniXml.opcije.get("logoposX", "N/A");
		logoposY	= IniXml.opcije.get("logoposY", "N/A");
		logoposXr	= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr	= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset	= IniXml.opcije.get("logoOfset", "N/A");

		fontpath	= IniXml.opcije.get("fontpath", "N/A");
		fontpathb	= IniXml.opcije.get("fontpathb", "N/A");

		// Besides reading logo settings, this opens the first connection; a logo row whose four
		// size and position values are all "0" aborts the run here.
		citaj_logo();

		// An unparsable value, including "N/A", falls back to an offset of 0.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// Metadata
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
			// The document must be open before Report0 adds any table.
			document.open();

			Report0();

			document.close();

			// Closed only after document.close, because Report0 and its helpers query through this
			// connection while writing.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// Reached only when Report0 returned normally: a BMException is rethrown, and any
			// other exception is printed and skips this call.
			Fun.run(ppp);
		} catch(BMException ep)
		{
			// Rethrown with the message only, so the original stack trace is not carried along.
			throw new BMException(ep.getMessage());
		} catch	(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Builds the partner selection query, connects, checks that at least one row exists, loads the
	 * three ttext lines and then prints every selected partner in order.
	 */
	private void Report0() throws BMException{		
		try {
			String strsql = "";
			// Per account and partner it sums debits (oznaka 1) and credits (any other oznaka)
			// over open items (os = 0) posted up to the cut-off date; the left join to tpartner
			// exists so the optional tippart filter can apply.
			strsql = "select    t1.konto, "
				+ "    t1.sifpart, "
				+ "  sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug,"
				+ "  sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot "
			+ "  from tkupci t1 left join tpartner t2 on "
			+ "                        t2.poduzece  = t1.poduzece and "
            +  "                       t2.sifpart   = t1.sifpart   "          
			+ "      where        t1.poduzece = "    
			+ broj(w_poduzece)
			+ "   and t1.godina   = "
			+ broj(w_godina)
			+ "   and t1.oj       = "
			+ broj(w_trgovina)          
			+ "   and t1.os = 0 "
			+ "   and t1.datumk <= ? ";		
			// An explicit account list takes precedence and the from/to range is ignored; for
			// example "100, 200" becomes "in (100,200)".
			if(w_konta.compareTo("") !=0)
			{
				strsql +=  " and t1.konto in (" + brojevi(w_konta) + ")"; 
			} 
			else
			{
				if(w_odkonta.compareTo("") !=0)
					strsql +=  " and t1.konto >= " + broj(w_odkonta);			
				if(w_dokonta.compareTo("") !=0)
					strsql +=  " and t1.konto <= " + broj(w_dokonta);			
			}

			// Same rule for partners: a list wins over the from/to range, and empty range ends
			// leave that side open.
			if(w_partneri.compareTo("") != 0)
			{
				strsql += " and t1.sifpart in (" + brojevi(w_partneri) + ")";
			}
			else
			{
				if(w_odpartnera.compareTo("") !=0)
					strsql +=  " and t1.sifpart >= " + broj(w_odpartnera);			
				if(w_dopartnera.compareTo("") !=0)
					strsql +=  " and t1.sifpart <= " + broj(w_dopartnera);
			}
			// Blank or whitespace-only tippart means no filter; otherwise a placeholder is added,
			// which shifts the indexes of the two amount parameters bound below.
			boolean b_tippart = w_tippart.trim().compareTo("") != 0;
			if(b_tippart)
				strsql += "   and t2.tippart  = ? ";
			strsql += " group by t1.konto, t1.sifpart ";			

			// Filters on the absolute balance: for example debit 500 and credit 120 give 380,
			// which passes with the default bounds 0 to 99999999.99.
			strsql += " having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) "
			+ "-"
			+ "            sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? "
			+" order by t1.konto, t1.sifpart";
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name from configuration; any failure here or in
				// connecting becomes a BMException with the same message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// A scrollable result set is required because the code rewinds with beforeFirst and
			// later asks isLast.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// idx follows the placeholders in textual order: cut-off date, optional tippart, lower
			// bound, upper bound.
			int idx = 1;
			stmt.setDate(idx++, new java.sql.Date(wd_datumod.getTime()));
			if(b_tippart)
				stmt.setString(idx++, w_tippart);
			stmt.setDouble(idx++, wd_iznosod);
			stmt.setDouble(idx++, wd_iznosdo);
			ResultSet rs = stmt.executeQuery();

			// An empty result aborts with a BMException before any page is written; otherwise the
			// cursor is rewound so the loop starts at the first row.
			if (!rs.next())
			{
				throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
			}

			rs.beforeFirst();

			// GetTText(w_instanca poduzeca, godina, ou, program, redni )
			w_adresa		= GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 1);
			w_prizag		= GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 2);
			w_kraj			= GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 3);

			// glavna petlja
			while (rs.next()) {

				// rutina za po partnera forma 
				IosZaPartnera(rs);
				
				
			// g_za_naplatu holds the balance of the partner just printed; the check is strict, so
			// 1.00 or less (including any credit balance) adds nothing.
			if(g_za_naplatu > 1){
			
				// A one-cell blank table is used as a spacer; if it does not fit with a 50-point
				// margin, a new page starts and absy moves from 45 near the bottom to 735 near the
				// top.
				Table datatable = null;
				datatable = getTable();
				int absx = 10;
				int absy = 45;

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font times8 = new Font(wtimes, 10, Font.NORMAL);
				Cell cell = new Cell(new Phrase(" ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// ako ne {tima na stranicu prebaci na slijedecu
				if (!writer.fitsPage(datatable, .5f*100))
				{       
					absx = 10;
					absy = 735;
					document.newPage();
				}

				document.add(datatable);

				// napravi i barcode na dnu liste samo ako je samo jedan partner
				if (w_odpartnera.equals(w_dopartnera))
					if (w_odpartnera.compareTo("")!=0 && rs.isLast())
					{
						PdfContentByte cb = writer.getDirectContent();

						cb.beginText();
						String text = "2D bar kod za plaćanje";
						cb.setFontAndSize(wtimes, 10);
						// The label is centred on absx, 65 points above absy, so it sits above the
						// barcode image.
						cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, absx , (absy + 50 + 15), 0);
						cb.endText();						
						// This call closes the document and rewrites the PDF file on disk with the
						// barcode added.
						pripremi_2D_barcode(g_za_naplatu, absx, absy);
					}
				}
				
			}
			
			rs.close();
			stmt.close();
		} catch(BMException ep)
		{
			// BMException messages pass through unchanged; any other exception is printed and
			// wrapped in a BMException.
			throw new BMException(ep.getMessage());
		} catch(Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}



	/**
	 * Prints one partner's statement. Exceptions are only printed, so a failure for one partner
	 * does not stop the remaining partners.
	 */
	private void IosZaPartnera(ResultSet rsp){
		// Values of the current veza group, taken from its first row; dug and pot are base
		// amounts, dugd and potd foreign amounts, all reset when a group is emitted.
		long	konto				= 0;
		long	veza				= 0;
		Date	datumk				= null;
		Date	datumd				= null;
		int		si					= 0;
		long	temelj				= 0;
		String	opis				= "";
		String	kratval				= "";	
		int		oznaka				= 0;
		double	iznos				= 0;
		double	iznosd				= 0;
		double	dug    				= 0;
		double	pot    				= 0;
		double	dugd    			= 0;
		double	potd    			= 0;

		// o_veza is the veza of the group being accumulated, with 0 meaning no row read yet; the
		// k-prefixed totals cover the whole partner and are never reset.
		long	o_veza				= 0;
		double	kdug    			= 0;
		double	kpot    			= 0;
		double	kdugd    			= 0;
		double	kpotd    			= 0;	

		try{
			konto				= Fun.myGetLong(rsp,"konto");
			sifpart				= Fun.myGetLong(rsp,"sifpart");
			String strsql = "";			
			
			// Rows are ordered by veza and then datumk, so all rows of one veza arrive together,
			// which the grouping below depends on.
			strsql = "select        t1.veza, "           
			 + "      t1.datumk, "       
			 + "      t1.datumd, "       
			 + "      t1.si, "           
			 + "      t1.temelj, "       
			 + "      t3.kratval, "      
			 + "      t1.opis, "         
			 + "      t1.oznaka, "       
			 + "      t1.iznos, "        
			 + "      t1.iznosd, "       
			 + "      t2.nazpart1, "     
			 + "      t2.nazpart2, "   
			 + "      t2.ulpart  , "   
			 + "      t4.nazmje   "     
			 + "from tkupci t1 left join tpartner t2 on "
 			 + "                        t2.poduzece  = t1.poduzece and "
             +  "                       t2.sifpart   = t1.sifpart   "  
             + "                      left join tvalute t3 on "
 			 + "                        t3.poduzece  = t1.poduzece and "
             + "                       t3.sifval    = t1.dev   "
             + "                      left join tmjesto t4 on "
 			 + "                        t4.sifmje  = t2.sifmje  "
			 + "where        t1.poduzece = " 
			 + broj(w_poduzece)  
			 + "   and t1.godina   = "
			 + broj(w_godina)
			 + "   and t1.oj       = "
			 + broj(w_trgovina)
			 + "   and t1.os = 0 "    
			 + "   and t1.datumk <= ? "
			 + "   and t1.konto = " 
			 + konto
			 + "   and t1.sifpart = "
			 + sifpart
			 + "   order by t1.veza, t1.datumk ";

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			ResultSet rs = stmt.executeQuery();				

			Table datatable = null;

			// Page counting restarts at 1 for every partner.
			document.setPageCount(1);

			while (rs.next()) {
				// Before the first row of the partner, name and address are captured and the page
				// header is written.
				if(o_veza == 0)
				{
					nazpart1 = (Fun.myGetString(rs,"nazpart1")); 
					nazpart2 =  (Fun.myGetString(rs,"nazpart2"));  
					ulpart =  (Fun.myGetString(rs,"ulpart"));   
					nazmje =  (Fun.myGetString(rs,"nazmje"));    
					// PageHead reads w_txtpart, so it must be set before the header call.
					w_txtpart =  nazpart1.trim() + "\n"
					+ nazpart2.trim() + "\n" 
					+ ulpart.trim()	+ "\n"   
					+ nazmje.trim() + "\n";
					PageHead(konto, sifpart);
				}
				veza = Fun.myGetLong(rs,"veza");
				// On a veza change, link mode first emits the finished group built from its first
				// row and accumulated sums, then resets the sums; the new group's dates, si,
				// temelj, description and currency come from its first row.
				if(o_veza != veza)
				{
					if(o_veza !=  0)
					{
						if(b_redpovezi == true)
						{
							datatable = getTable();
							UkupnoVeza(datatable, o_veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
						}	
						potd = 0.0;   dugd = 0.0;
						pot = 0.0; dug = 0.0;
					}	
					datumk = Fun.myGetDate(rs,"datumk");				
					datumd = Fun.myGetDate(rs,"datumd");					
					si = Fun.myGetInt(rs,"si");	               			
					temelj = Fun.myGetLong(rs,"temelj");	    			
					opis = Fun.myGetString(rs,"opis");
					kratval = Fun.myGetString(rs,"kratval");
					o_veza = veza;
				}
				// A row table built on a previous iteration is added here, after checking it fits
				// with a 5-point margin; on a new page the header is repeated first.
				if(datatable  != null)
				{
					if (!writer.fitsPage(datatable, 0.05f*100))
					{
						document.newPage();
						PageHead(konto, sifpart);
					}
					document.add(datatable);
					datatable = null;
				}

				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs, "iznos");
				iznosd = Fun.myGetDouble(rs, "iznosd");
				// Same split as in Report0: oznaka 1 counts as debit, every other value as credit.
				if(oznaka  == 1)
				{
					dug += iznos;
					dugd += iznosd;
					kdug += iznos;
					kdugd += iznosd;
				}	
				else
				{
					pot += iznos;
					potd += iznosd;
					kpot += iznos;
					kpotd += iznosd;
				}	
				// In item mode each row becomes its own table row, but dates and description still
				// come from the first row of its veza; for example veza 7 with a 100 debit and a
				// 40 credit prints two rows with identical dates.
				if(b_redpovezi == false)
				{
					datatable = getTable();
					UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
					potd = 0.0;   dugd = 0.0;
					pot = 0.0; dug = 0.0;
				}	
			}
			// samo prve stavke unutar jednog broja
			if(b_redpovezi == true)
			{
				// In link mode the last group has no following veza change to trigger it, so it is
				// emitted here.
				datatable = getTable();
				UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
			}	

			if(datatable  != null)
			{
				// The last pending row needs a 25-point margin, leaving room for the totals that
				// follow.
				if (!writer.fitsPage(datatable, .25f*100))
				    {
						document.newPage();
						PageHead(konto, sifpart);
					}
					document.add(datatable);
					datatable = null;
			}       
			
			// table sum za partnera
			datatable = getTable();

			// UkupnoPartner also sets g_za_naplatu, which Report0 reads as soon as this method
			// returns.
			UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd);
			
			if (!writer.fitsPage(datatable, .05f*100))
		    	{ 
		    		document.newPage();
		    		PageHead(konto, sifpart);
		    	}
			// After the totals a new page is forced, so each partner starts on a fresh page.
			document.add(datatable);
			// stanka izmedu partnera
			document.newPage();
			
			rs.close();
			stmt.close();

		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Appends four rows of 11 columns each: debit and credit totals, the balance, a blank row and
	 * the closing text w_kraj padded by one empty cell on each side.
	 */
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd)  
	{
		try {            				           		

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b     = new Font(wtimesb, 8, Font.BOLD);
			Font times10     = new Font(wtimes, 10, Font.NORMAL);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;
			Cell cell = null;

			// The label spans 6 columns, followed by base debit, base credit, an empty currency
			// column, foreign debit and foreign credit, for 11 columns in total.
			cell = new Cell(new Phrase("Ukupno partner :", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dug), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(pot), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugd), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(potd), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			// Balances within 0.01 of zero are forced to 0; for example a debit of 100.004 against
			// a credit of 100 shows 0.00 instead of a tiny remainder.
			double saldo = dug - pot;

			if(Math.abs(saldo)  < 0.01)
				saldo = 0.0;
			
			double saldod = dugd - potd;

			if(Math.abs(saldod)  < 0.01)
				saldod = 0.0;
			
			// A negative balance chooses the second wording of the label.
			String ciju = "na{u";
			if(saldo < 0)
				ciju = "va{u";
			
			cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ ciju + " korist :"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(saldo), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(saldod), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);
			
			// pusta linija
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);
			
			// w_kraj = krajna linija 
			
			cell = new Cell(new Phrase(w_kraj, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(9);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			ltable.addCell(cell);

			// Set last, so if anything above throws, g_za_naplatu keeps the previous partner's
			// value.
			g_za_naplatu = saldo;
			
		} catch(Exception e)
		{
			e.printStackTrace();
		} 

	}

	/**
	 * Appends one 11-cell row; amounts with a magnitude of 0.005 or less print as blank, so 0.004
	 * leaves the cell empty while 0.01 prints.
	 */
	private void UkupnoVeza(Table tab, long veza, Date datumk, Date datumd, int si, long temelj, 
	String opis, String kratval, double dug, double pot, double dugd, double potd)
	{
		try {            				           		

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font times8     = new Font(wtimes, 8, Font.NORMAL);
			// DecimalFormat built from a pattern uses the default locale's grouping and decimal
			// symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable = tab;

			 float tlead = 11f;
			Cell cell = null;

			cell = new Cell(new Phrase(veza+"", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Fun.FormatDate(datumk, dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(tlead);
            ltable.addCell(cell);
			
            cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(si+"", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(temelj+"", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(opis.trim(), times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Math.abs(dug) > .005 ? fiznos.format(dug)  : "" , times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Math.abs(pot) > .005 ? fiznos.format(pot) : "", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            // The currency code is uppercased and trimmed; a null kratval throws here, and the
            // exception is only printed.
            cell = new Cell(new Phrase(kratval.toUpperCase().trim(), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Math.abs(dugd) > .005 ? fiznos.format(dugd) : "", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Math.abs(potd) > .005 ?  fiznos.format(potd) : "", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(tlead);
            ltable.addCell(cell);


		} catch(Exception e)
		{
			e.printStackTrace();
		} 

	}

	/**
	 * Every report table shares this 11-column layout; the widths add up to 100 percent, and each
	 * row builder must fill exactly 11 columns, with auto-fill padding any short row.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		Table datatable =new Table(11);
		// A negative offset pulls each table up against the previous one so consecutive tables
		// read as one list.
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(1.5f);
		float headerwidths[] = { 6, 8.5f, 8.5f, 2.5f, 5.5f, 16, 13, 13, 3, 12, 12 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes three tables: the address and title block, a line with the account text and print
	 * date, and a two-row column header whose column labels follow getTable's widths.
	 */
	private void PageHead(long konto, long sifpart)
	{
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times6      = new Font(wtimes , 6, Font.NORMAL);

			Font times8b     = new Font(wtimesb, 8, Font.BOLD);
			Font times10b     = new Font(wtimesb, 10, Font.BOLD);

			float hdlead = 10f;
			Table tablenaslov = null;
			Cell  cell = null;

			tablenaslov = getTable();

			// The address text spans all 11 columns and 8 rows in the small font.
			cell = new Cell(new Phrase(w_adresa, times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setRowspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(" ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			// Partner block (5 columns), title (5 columns) and an empty cell (1) make up the 11
			// columns.
			cell = new Cell(new Phrase(w_txtpart, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setRowspan(4);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D") + "\n" 
			+ Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN :") + Fun.FormatDate(wd_datumod, dateFormat) +"\n" 
			+ Fun.Convert("[IFRA PARTNERA : " + sifpart), times10b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setRowspan(4);
			cellnaslov.setLeading(hdlead+2);
			tablenaslov.addCell(cellnaslov);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setRowspan(4);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			//--------------------------------------------------------------
			//  linija

			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// w_prizag =  tekst iznad rednog broja  
			
			
		
			String skonto = (new Long(konto)).toString();			
			// The [KONTO] placeholder in the configured text is replaced by the account number,
			// with brackets escaped for the regex; for example "Konto [KONTO]" with account 1200
			// becomes "Konto 1200".
			cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(10);
			cell.setRowspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// Print date is the current date, formatted with dateFormat.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setRowspan(2);
			tablenaslov.addCell(cell);


			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-2f);
			Cell cellz     = null;
			// First header row widths: five single cells, a 2-span, the currency label, a 2-span
			// and the foreign label, for 11 columns; border 1 draws a top line.
			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			// do 2022 kunski, poslije eurski
			if(Integer.parseInt(w_godina) <= 2022)
			{
				// The column label depends on the year argument compared with the fixed cutoff
				// year.
				cellz = new Cell(new Phrase("K U N S K I", times8b));
				
			}
			else
			{
				cellz = new Cell(new Phrase("  E U R I  ", times8b));
			}
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("D E V I Z N I", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			zagtable1 = getTable();
			// Second header row: 11 single cells with a bottom border (2), offset -8 so it sits
			// directly under the first row.
			zagtable1.setOffset(-8f);
			cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Si", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Temelj.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Val", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch(Exception e)
		{
			e.printStackTrace();
		} 
	}

	/**
	 * Returns the tekst column of the first matching ttext row, matching the program name
	 * case-insensitively after trimming; returns empty when no row matches, and turns any SQL
	 * error into a BMException.
	 */
	public String GetTText(String poduzece, String godina, String oj, String prog, int redni)  throws BMException
	{
		String tekst = "";

		try{
			String sql = "select         tekst "
			+ " from ttext "
			+ " where        poduzece = " + broj(poduzece)
			+ "   and godina   = " + broj(godina)
			+ "   and oj       = " + broj(oj)
			+ "   and trim(' ' from upper(program)) = ?"
			+ "   and redni    = " + redni;				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, prog.toUpperCase().trim());
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next()){
				tekst = Fun.myGetString(rs,"tekst");
			}

			rs.close();
			stmt_read.close();

		} 	catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}	
		return tekst;	
	}
	

	/**
	 * Returns the trimmed name of the organisational unit at level 10, or an empty string when
	 * none exists; errors become BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj)  throws BMException
	{
		String  naziv = "";
		try {
			String sql = "select nazorgj "
			+ "  from torgjed "
			+ " where        poduzece = " + broj(poduzece)
			+ "   and nivoorg  = 10"
			+ "   and siforgj  = " + broj(oj);

			Statement stmt_read = con.createStatement();
			// Execute the query
			ResultSet rs = stmt_read.executeQuery(sql);

			if(rs.next()){
				naziv = Fun.myGetString(rs,"nazorgj").trim();
			}
			else
			{
				naziv = "";
			}
			rs.close();
			stmt_read.close();	
		} 	catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}	
		return naziv;
	}

	/**
	 * Reads the first tlogo row for the company and unit, overriding the configured logo values;
	 * it returns true unless it throws. A null column makes trim throw, and that exception is only
	 * printed, leaving the fields partly updated.
	 */
	private boolean citaj_logo()   throws BMException
	{
		String sql = "";  
		Statement stmt_read;
		try {
			sql = "select * "                         
			+ "   from tlogo "                  
			+ " where poduzece = " + broj(w_poduzece) 
			+ " and   oj       = " + broj(w_trgovina);

			// This is where con is first assigned; Report0 reassigns it later.
			con = IniXml.getConnection();
			stmt_read = con.createStatement();
			ResultSet  rs = stmt_read.executeQuery(sql);                

			if(rs.next()){
				logoFile		= "resources/"+rs.getString("fileshort").trim();

				logoX			= rs.getString("logoxs").trim(); 
				logoY			= rs.getString("logoys").trim();
				logoposX		= rs.getString("logoposxs").trim();
				logoposY		= rs.getString("logoposys").trim(); 
				logoOfset		= rs.getString("logoofsets").trim();

				logoposXr		= rs.getString("logoposxls").trim();
				logoposYr		= rs.getString("logoposyls").trim(); 
				logoOfset		= rs.getString("logoofsets").trim(); 

				// All four size and position values equal to "0" are treated as missing position
				// data and abort the run.
				if(logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 
				&& logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
					//nemoj da misli da nema logo
					throw new BMException("Treba unijeti poziciju za mali logo");
			}
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			// Any BMException from the block is replaced by one carrying the same fixed message.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return true;
	}

	/**
	 * Builds a newline-separated payment text, encodes it as PDF417, closes the report, copies
	 * every page into a work file with the barcode stamped on the last page, and copies that file
	 * back over the report.
	 */
	private void pripremi_2D_barcode(double za_naplatu, int absx, int absy)
	{

		try {

			// A negative amount returns before anything is changed, leaving the report unstamped.
			if(za_naplatu < 0)	
				return;
			
			double  x_za_naplatu	= za_naplatu;

			if(x_za_naplatu < 0)
				x_za_naplatu = 0; 
			else
				if(x_za_naplatu < 1)
					x_za_naplatu = 0; 

			String lf = "\n";

			//Zaglavlje
			String  zaglavlje 		= "HRVHUB30" + lf;
			// The currency line is fixed regardless of the report year.
			String valuta     		= "EUR" + lf;
			
			//Iznos
			String iznos 			= zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
			// The payer name is both name parts joined by a space and cut to 30 characters before
			// the newline is added.
			String naziv_uplatitelja = nazpart1.trim() + " " + nazpart2.trim();
			if(naziv_uplatitelja.length() > 30)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
			naziv_uplatitelja 		= naziv_uplatitelja + lf;

			// The street is cut to 27 characters; the second address line is always empty, so it
			// contributes only a newline.
			String adresa_uplatitelja = ulpart.trim(); 
			String adresa_uplatitelja1 = "";

			if(adresa_uplatitelja.length() > 27)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);

			if(adresa_uplatitelja1.length() > 27)
				adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);

			adresa_uplatitelja = adresa_uplatitelja + lf;
			adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

			// primatelj
			String racun_odobrenja = citaj_iban(w_poduzece).trim();

			// citaj_iban also fills the recipient name and address fields, so it must run before
			// the text is assembled; on error the IBAN line is just a newline.
			racun_odobrenja = racun_odobrenja + lf;

			String model_odobrenja = "00" + lf;

			// Reference is the partner code, a dash and the to date as yyyyMMdd; for example
			// partner 1234 gives "1234-" followed by eight digits.
			String pnb_odobrenja = sifpart + "-" +  Fun.FormatDate(wd_datumdo, "yyyyMMdd") + lf;

			String stat_ob = lf;
			
			// The prefix is 23 characters and the date 8, for 31 in total, so the 36-character cut
			// never applies with this date format.
			String opis_placanja = "Otvorene stavke na dan " + Fun.FormatDate(wd_datumdo, "yyyyMMdd");
			if(opis_placanja.length() > 36)
				opis_placanja = opis_placanja.substring(0, 36);

			BarcodePDF417 pdf417 = new BarcodePDF417();

			// Field order is fixed; every field ends in a newline except the last. The recipient
			// contributes three lines: the name, then the street and place held together in
			// adresa_primatelja1.
			String text = zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1
			+naziv_primatelja+adresa_primatelja1+adresa_primatelja2+
			racun_odobrenja+
			model_odobrenja+
			pnb_odobrenja+
			stat_ob+
			opis_placanja;

			// Convert replaces the accented letters it knows with plain ones; the loop then keeps
			// only the low 8 bits of each char.
			text  =  Fun.Convert(text);
			text  =  Convert(text);      			

			byte b[] = new byte[text.length()];
			for(int k = 0; k < text.length(); ++k)
			{
				char cc = text.charAt(k);
				b[k] = (byte)cc;
			}

			pdf417.setText(b);      	        
			img = pdf417.getImage();      	       	        

			// The work file is created in the same directory before the report is closed.
			String w_ime_radni = File.createTempFile(naziv_liste + "_radni", ".pdf", new File(pdfDirectory)).getCanonicalPath();

			// The document must be closed so PdfReader sees the complete file on disk.
			document.close();

			// Copying uses the com.itextpdf classes, separate from the com.lowagie classes that
			// wrote the report.
			com.itextpdf.text.Document document1 = new com.itextpdf.text.Document();      	   
			PdfCopy copy = new PdfCopy(document1, new FileOutputStream(w_ime_radni));    	  
			document1.open();      	        	       

			PdfReader reader = new PdfReader(sNameOfPdf);     	        
			int n = reader.getNumberOfPages();      	       

			Image jpeg = pdf417.getImage();


			// Width is scaled to 105 percent and height by 70 times the barcode's row height
			// percent, then the image is placed at absx, absy.
			jpeg.scalePercent(105, 70*pdf417.getYHeight());
			jpeg.setAbsolutePosition(absx, absy);

			//Add pages of financial report
			for (int i = 1; i <= n; i++) {
				PdfImportedPage page = copy.getImportedPage(reader, i);
				// Only the last page gets the barcode; earlier pages are copied unchanged.
				if(i == n)
				{
					PdfCopy.PageStamp stamp = copy.createPageStamp(page);
					com.itextpdf.text.pdf.PdfContentByte under1 = stamp.getOverContent();          
					under1.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), absx, absy);          
					stamp.alterContents();               
				}
				copy.addPage(page);         	        
			}

			document1.close();

			// Overwrites the report with the stamped copy, then removes this run's _radni work file.
			FunFile.copy(w_ime_radni,sNameOfPdf);
			new File(w_ime_radni).delete();

		} catch (Exception e) {
			// Failures are only printed; if they occur before FunFile.copy, the report file keeps
			// the unstamped content.
			e.printStackTrace();
			return;
		} // try

	} // end of pripremi_2D_barcode

	/**
	 * Trims and parses as long, so only a plain integer reaches the SQL text; for example " 12 "
	 * gives 12, and anything non-numeric throws NumberFormatException.
	 */
	private static long broj(String vrijednost)
	{
		return Long.parseLong(vrijednost.trim());
	}

	/**
	 * Splits on commas and re-joins the parsed numbers; "1, 2,3" becomes "1,2,3", while an empty
	 * element such as in "1,,2" throws.
	 */
	private static String brojevi(String popis)
	{
		StringBuilder sb = new StringBuilder();
		for (String s : popis.split(",")) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(broj(s));
		}
		return sb.toString();
	}

	/**
	 * Formats with two decimals, strips both "," and "." and left-pads with zeros; for example
	 * 1234.5 gives "1,234.50", then "123450", then "000000000123450" for length 15. Longer results
	 * are not truncated.
	 */
	private String zero_pad(double iznos, int duzina)
	{

		String result  = "";

		DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

		//formatiraj doubl u string
		result = fiznos.format(iznos).trim();

		// izbrisi na 1000 
		result = result.replace(",", "");

		// izbrisi tochku 
		result = result.replace(".", "");

		while(result.length() < duzina)
			result = "0" + result;

		return result;

	}

	/**
	 * Reads the IBAN and name and address of the tpartner row whose code equals the company
	 * number, joined to its place in tmjesto; errors are only printed and yield an empty IBAN.
	 */
	private String citaj_iban(String w_poduzece)  throws BMException
	{
		String result = "";
		String lf = "\n";

		try {
			String sql = "select t1.iban      ,"
			+"        t1.nazpart1  ,"
			+"        t1.nazpart2  ,"
			+"        t1.ulpart    ,"
			+"        t2.nazmje   "    
			+" from tpartner  t1  ,"  
			+"       tmjesto   t2   "  
			+" where t1.poduzece = " + broj(w_poduzece) 
			+"   and t1.sifpart  = " + broj(w_poduzece)
			+"   and t1.sifmje   = t2.sifmje";

			Statement stmt_read = con.createStatement();
			// Execute the query
			ResultSet  rs = stmt_read.executeQuery(sql);

			if(rs.next()){
				result =  Fun.myGetString(rs,"iban");	   
				naziv_primatelja = Fun.myGetString(rs,"nazpart1").trim() + " " +  Fun.myGetString(rs,"nazpart2").trim() + lf;
				adresa_primatelja1 = Fun.myGetString(rs,"ulpart").trim() + lf + Fun.myGetString(rs,"nazmje").trim() + lf;
			}

			rs.close();
			stmt_read.close();	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return result;
	}

	/**
	 * Recursively replaces ten accented letters with plain ASCII: each call finds the first letter
	 * in its check order that is present, replaces that occurrence and recurses on both sides. For
	 * example "čaša" becomes "casa"; any exception, including null input, returns an empty string.
	 */
	public static String Convert(String wstr)
	{
		try {
			int pos = wstr.indexOf((int)'\u010D');
			String c = "";        
			if(pos != -1) 
			{
				c = "c";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u010C');
			if(pos != -1) 
			{
				c = "C";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0161');
			if(pos != -1) 
			{
				c = "s";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0160');
			if(pos != -1) 
			{
				c = "S";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0107');
			if(pos != -1) 
			{
				c = "c";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0106');
			if(pos != -1) 
			{
				c = "C";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u017E');
			if(pos != -1) 
			{
				c = "z";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u017D');
			if(pos != -1) 
			{
				c = "Z";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0111');
			if(pos != -1) 
			{
				c = "d";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}
			pos = wstr.indexOf((int)'\u0110');
			if(pos != -1) 
			{
				c = "D";
				return Convert(wstr.substring(0,pos)) +  c  + Convert(wstr.substring(pos+1));
			}

			return wstr;
		} catch (Exception e)
		{
			return "";
		}     
	}     

	/**
	 * Runs the whole report by constructing one instance; a BMException is printed and rethrown
	 * with its localized message.
	 */
	public static void  main(String[] args) throws BMException {  	
		try{
			Sk06p07_1 m = new Sk06p07_1(args);
			try {
				m.wait();
			}
			catch (Exception e)
			{}
		} catch(BMException e)
		{
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage()); 		
		}
	}	
}

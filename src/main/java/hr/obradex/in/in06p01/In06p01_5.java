/*
 * Builds a landscape A4 PDF listing contracts grouped by investment, partner and contract, with
 * one row per work item and subtotals for each group and a grand total. main loads settings
 * through IniXml, opens a JDBC connection, lets citaj_logo override the logo settings from the
 * tlogo table, and creates a uniquely named file in the PDF directory. It then opens the static
 * document and writer, runs Report0, closes both and passes the file path to Fun.run. Report0
 * streams one query's rows and calls PageHead, which calls PageHead1, at the start and whenever a
 * table would not fit on the page. MyPageEvents stamps a footer and a total page count on every
 * page.
 */
package hr.obradex.in.in06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class In06p01_5 {

	/**
	 * Static, so every instance shares the same document and writer; running two reports at once
	 * would make them write into each other's output.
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Numeric form of logoOfset, parsed once in main and used as the vertical offset of the title
	 * table on every page head.
	 */
	public float F_logoOfset = 0;
	public Connection con;
	
	/**
	 * Prefix for the temporary PDF file name, and also part of the fallback name used when the
	 * temporary file cannot be created.
	 */
	public String naziv_liste = "Ugovor_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Offset passed to the contract header table; at 0 the header sits directly under the previous
	 * table.
	 */
	public int w_ofset = 0;
	/**
	 * Column switch read from args[11]: 0 adds the currency-code and foreign-amount columns,
	 * giving 8-column item tables; any other value drops them, giving 6 columns.
	 */
	public int samo_kn =0;
	public String w_nazpart1 = "";
	public String w_nazpart2="";
	public String w_ulpart="";
	public String w_opcina="";
	public String w_zirorac="";
	public String w_pdv="";
	public String w_oib="";
	public int w_tipira=0;
	public String w_nazmje="";

	
	/**
	 * An instance method, so the caller must construct the object first. args needs at least 12
	 * elements, because Report0 and PageHead also read indexes 7, 9 and 11.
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
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when missing; later steps use these strings as they
		// are.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before DriverManager is asked for a
			// connection. If this fails, con stays null and the failure shows up later in
			// citaj_logo and Report0.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Fallback name, used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a random part between the prefix and ".pdf", so each run writes
			// to a new file in pdfDirectory and never overwrites an earlier report.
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

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Must run after the connection is open and before F_logoOfset is parsed, because it can
		// replace the logo values just read from the settings.
		citaj_logo();

		// logoOfset must hold a number at this point, from tlogo or from the settings. "N/A"
		// throws here, before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Rotated A4 is 842 points wide and 595 high; the four numbers are the left, right,
			// top and bottom margins in points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event must be registered before open() so that onOpenDocument runs and
			// prepares the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Nordwind d.o.o.");
			document.addCreator("In06p01_5");
			document.addSubject("Ugovori");
			document.open();

			// Exceptions from Report0 arrive wrapped in RuntimeException and are handled by the
			// catch below, which closes the connection and shows the message.
			Report0(args);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The file is handed on only after document.close() has finished writing it.
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			// con is null when the connection failed, so it is checked before closing.
			if (con != null) {
				try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			}
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Control-break report. Rows come sorted by investment, partner, contract and item number.
	 * Before a row is printed, any group that has ended gets its total row, innermost group first.
	 * Each row's amounts are then added to four sets of running sums: contract (s_), partner
	 * (sp_), investment (si_) and grand total (st_).
	 */
	private void Report0(String[] args) {
		try	{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// Re-reads the same arguments as main and also takes the column switch, which must
			// parse as an integer.
			samo_kn=Integer.parseInt(args[11]);
			Fun.MyDebug("Samo kune="+samo_kn);
			// The font is embedded with the CP1250 encoding so the Croatian letters in names and
			// labels print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// args[7] is appended directly after the company condition, so it must be empty or
			// begin with a further SQL condition such as " and ...". The ORDER BY is what the
			// group-change tests in the loop depend on.
			String sql = " select " + " t1.poduzece , t1.oj       , t1.sifrai   , t1.sifpart  , t1.sifugo   , t1.vrugo    , t1.datugo   , t1.datudo   , t1.datzav   , t1.brsta    , t1.sifrad   , t1.ratak    , t1.sifval   , t1.ratad    "+ " , t1.osnov22  , t1.pdv22    , t1.osnov23  , t1.pdv23    , t1.osnov25  , t1.pdv25    , t1.osnov10  , t1.pdv10    , t1.osnov0   "+ " ,  t1.datoteka ,  t1.komentar ,  t2.nazpart1 ,  t3.nazivi   ,  t4.nazrad  "+ " from i_tugovor t1 "+ " left join tpartner t2 on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart "+ " left join i_tinvest t3 on t1.poduzece=t3.poduzece and t1.sifrai=t3.sifrai "+ " left join i_tradovi t4 on t1.poduzece=t4.poduzece and t1.sifrad=t4.sifrad "+ " where  " + "    t1.poduzece    = " + w_poduzece + args[7] + " " + " order by t1.sifrai,t1.sifpart, t1.sifugo ,t1.brsta ";

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Amounts of the current row after any currency conversion: contract amount, foreign
			// amount, tax base and tax.
			double w_iznosk =0;
			double w_iznosd =0;
			double w_osnov =0;
			double w_pdv =0;
			
			double s_iznosk =0;
			double s_iznosd =0;
			double s_osnov =0;
			double s_pdv =0;

			double sp_iznosk =0;
			double sp_iznosd =0;
			double sp_osnov =0;
			double sp_pdv =0;

			double si_iznosk =0;
			double si_iznosd =0;
			double si_osnov =0;
			double si_pdv =0;

			double st_iznosk =0;
			double st_iznosd =0;
			double st_osnov =0;
			double st_pdv =0;

  		// Two decimals with thousands grouping, for example 1234567.5 formats as 1,234,567.50 in a
  		// locale that uses comma grouping.
  		DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			int w_brsta=0;
			int w_sifrai=0;
			int w_sifpart=0;
			String w_sifugo="";
			String w_datudo="";
			String w_vrugo="";
			
			
			// The first page head is drawn before any row, so an empty result still yields a
			// header followed by zero totals.
			PageHead(args);
			// Stays 0 until the first row is printed, so the group-change tests below cannot print
			// empty totals before any data.
			int w_prvi_prolaz=0;
			while (rs.next()) 	{	
  		//ako je novi ugovor napravi sume	
				if((Fun.myGetString(rs, "sifugo").trim().compareTo(w_sifugo.trim())!=0 || Fun.myGetInt(rs, "sifpart")!=w_sifpart || Fun.myGetInt(rs, "sifrai")!=w_sifrai) && w_prvi_prolaz>0){
					// Contract total row, reached when the contract, partner or investment code
					// differs from the values remembered from the last row whose brsta was 1. The
					// cells fill 8 or 6 columns: a 2-column blank, the label, three amounts and,
					// when samo_kn is 0, a blank and the foreign amount.
					datatable = getTable_stavka();
					datatable.setOffset(0f);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("Ukupno ugovor " + w_sifugo, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_iznosk), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_osnov), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_pdv), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					if(samo_kn==0){
						cell = new Cell(new Phrase(" ", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setBorder(Rectangle.TOP);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_iznosd), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.TOP);
				  	datatable.addCell(cell);
					}
					// If the table would run past the bottom margin, a new page is started and the
					// heads are redrawn so the total appears under fresh column titles.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
			  	datatable.setOffset(0f);
					document.add(datatable);
					// Only the contract sums are cleared here; the partner, investment and grand
					// sums keep accumulating.
					s_iznosk =0;
					s_iznosd =0;
					s_osnov =0;
					s_pdv =0;
				}		
				
				//ako je novi partner napravi sume	
				if((Fun.myGetInt(rs, "sifpart")!=w_sifpart || Fun.myGetInt(rs, "sifrai")!=w_sifrai) && w_prvi_prolaz>0){
					// Partner total, reached when the partner or investment changes. It comes
					// after the contract total, so a partner change prints both in inner-to-outer
					// order.
					datatable = getTable_stavka();
					datatable.setOffset(0f);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("Ukupno partner " + w_sifpart, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(sp_iznosk), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(sp_osnov), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(sp_pdv), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					if(samo_kn==0){
						cell = new Cell(new Phrase(" ", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setBorder(Rectangle.TOP);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(sp_iznosd), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.TOP);
				  	datatable.addCell(cell);
					}
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
			  	datatable.setOffset(0f);
					document.add(datatable);
					sp_iznosk =0;
					sp_iznosd =0;
					sp_osnov =0;
					sp_pdv =0;
				}		
				//ako je nova investicija napravi sume	
				if(Fun.myGetInt(rs, "sifrai")!=w_sifrai && w_prvi_prolaz>0){
					// Investment total, reached only when the investment code changes; by then the
					// contract and partner totals above have already been printed.
					datatable = getTable_stavka();
					datatable.setOffset(0f);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
					cell.setColspan(2);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase("UKUPNO INVESTICIJA " + w_sifrai, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(si_iznosk), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(si_osnov), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(si_pdv), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP);
			  	datatable.addCell(cell);
					if(samo_kn==0){
						cell = new Cell(new Phrase(" ", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setBorder(Rectangle.TOP);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(si_iznosd), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setBorder(Rectangle.TOP);
				  	datatable.addCell(cell);
					}
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
			  	datatable.setOffset(0f);
					document.add(datatable);
					si_iznosk =0;
					si_iznosd =0;
					si_osnov =0;
					si_pdv =0;
				}		
				
				//tisak ugovora
				w_brsta=Fun.myGetInt(rs, "brsta");
				// Only the first item of a contract (brsta 1) prints the contract header line and
				// updates the remembered keys that the group-change tests compare against.
				if(w_brsta==1){
					w_vrugo=Fun.myGetString(rs, "vrugo");
					// The datudo column is shown under the "Datum valute" heading, formatted
					// day-first.
					Date w_datumpoc = rs.getDate("datudo");
					w_datudo=Fun.FormatDate(w_datumpoc, "dd.MM.yyyy");
					w_sifpart=Fun.myGetInt(rs, "sifpart");
					w_sifrai=Fun.myGetInt(rs, "sifrai");
					w_sifugo=Fun.myGetString(rs, "sifugo");
					datatable = getTable() ;
					datatable.setOffset(0f);
					cell = new Cell(new Phrase(w_sifrai+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.myGetString(rs, "nazivi").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifugo") , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// vrugo must parse as an integer: 1 prints as a contract, any other value
					// prints the second label.
					if(Integer.parseInt(w_vrugo.trim())==1) { cell = new Cell(new Phrase("1 - Ugovor", cour10)); }
					else                                    { cell = new Cell(new Phrase("2 - Anexr", cour10)); }
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_sifpart+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(w_datudo, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
			  	// Uses w_ofset rather than 0, so the contract line's gap to the row above can be
			  	// tuned through one field.
			  	datatable.setOffset(w_ofset);
					document.add(datatable);
				}
				
				//tisak radova
				w_iznosk =Fun.myGetDouble(rs, "ratak");
				w_iznosd =Fun.myGetDouble(rs, "ratad");
				// The tax base is the sum of every rate bucket selected, including the zero-rate
				// one.
				w_osnov =Fun.myGetDouble(rs, "osnov22")+Fun.myGetDouble(rs, "osnov23")+Fun.myGetDouble(rs, "osnov25")+Fun.myGetDouble(rs, "osnov10")+Fun.myGetDouble(rs, "osnov0");
				// No zero-rate tax column is selected, so the tax is the sum of the four rated
				// buckets only. For example, pdv25 100 and pdv10 5 give 105.
				w_pdv =Fun.myGetDouble(rs, "pdv22")+Fun.myGetDouble(rs, "pdv23")+Fun.myGetDouble(rs, "pdv25")+Fun.myGetDouble(rs, "pdv10");
				
				//ugovori do 2022. preracunavaju se iz kuna u eure
				int godugo=Integer.parseInt(Fun.myGetDate(rs, "datugo").toString().substring(0,4));
				// Requires the date's string form to begin with the four-digit year. For a
				// contract in or before the cutoff year, an amount of 7534.50 is divided by 7.5345
				// to give 1000.00. The foreign amount ratad is never converted.
				if(godugo<=2022){
					w_iznosk =Fun.round(w_iznosk/7.5345,2);
					w_osnov =Fun.round(w_osnov/7.5345,2);
					w_pdv =Fun.round(w_pdv/7.5345,2);
				}

				// Conversion happens before accumulation, so every total is already in the output
				// currency.
				s_iznosk =s_iznosk+w_iznosk;
				s_iznosd =s_iznosd+w_iznosd;
				s_osnov =s_osnov+w_osnov;
				s_pdv =s_pdv+w_pdv;

				sp_iznosk =sp_iznosk+w_iznosk;
				sp_iznosd =sp_iznosd+w_iznosd;
				sp_osnov =sp_osnov+w_osnov;
				sp_pdv =sp_pdv+w_pdv;

				si_iznosk =si_iznosk+w_iznosk;
				si_iznosd =si_iznosd+w_iznosd;
				si_osnov =si_osnov+w_osnov;
				si_pdv =si_pdv+w_pdv;

				st_iznosk =st_iznosk+w_iznosk;
				st_iznosd =st_iznosd+w_iznosd;
				st_osnov =st_osnov+w_osnov;
				st_pdv =st_pdv+w_pdv;
				// The item row's first cell is left empty so that the work code lines up under the
				// second column of the heading table.
				datatable = getTable_stavka();
				datatable.setOffset(0f);
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifrad") , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		  	cell = new Cell(new Phrase(Fun.myGetString(rs, "nazrad").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
		  	cell = new Cell(new Phrase(fiznos.format(w_iznosk), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		  	cell = new Cell(new Phrase(fiznos.format(w_osnov), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		  	cell = new Cell(new Phrase(fiznos.format(w_pdv), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// The currency code and foreign amount are added only when samo_kn is 0, matching
				// the 8-column table getTable_stavka built.
				if(samo_kn==0){
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifval") , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_iznosd), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				// A negative offset pulls item rows closer together. After a page break it is
				// reset to 0 so the first row does not overlap the column headings.
				datatable.setOffset(-7f);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
		  		datatable.setOffset(0f);
				}
				document.add(datatable);
				// Set after the first printed row, which enables the group-change totals for all
				// later rows.
				w_prvi_prolaz=1;
			}
  		//suma ugovora
			datatable = getTable_stavka();
			// After the loop the last contract, partner and investment are still open, so their
			// totals are printed here in the same inner-to-outer order, with the remembered keys
			// as labels. With no rows at all, all three print zeros with empty or zero keys.
			datatable.setOffset(0f);
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno ugovor " + w_sifugo, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_iznosk), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnov), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_pdv), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			if(samo_kn==0){
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(s_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
		  	datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
	  	datatable.setOffset(0f);
			document.add(datatable);
  		//suma partnera
			datatable = getTable_stavka();
			datatable.setOffset(0f);
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno partner " + w_sifpart, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(sp_iznosk), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(sp_osnov), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(sp_pdv), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			if(samo_kn==0){
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(sp_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
		  	datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
	  	datatable.setOffset(0f);
			document.add(datatable);
  		//suma investicije
			datatable = getTable_stavka();
			datatable.setOffset(0f);
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase("UKUPNO INVESTICIJA " + w_sifrai, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(si_iznosk), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(si_osnov), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(si_pdv), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
	  	datatable.addCell(cell);
			if(samo_kn==0){
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(si_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
		  	datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
	  	datatable.setOffset(0f);
			document.add(datatable);
  		//suma ukupno
			datatable = getTable_stavka();
			datatable.setOffset(0f);
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			// The grand total is drawn with full boxed borders, while group totals only get a top
			// rule.
			cell = new Cell(new Phrase("U  K  U  P  N  O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOX);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(st_iznosk), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOX);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(st_osnov), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOX);
	  	datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(st_pdv), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOX);
	  	datatable.addCell(cell);
			if(samo_kn==0){
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(st_iznosd), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOX);
		  	datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
	  	// A 10-point gap separates the grand total from the last investment total.
	  	datatable.setOffset(10f);
			document.add(datatable);

			rs.close();
			return;
		} catch (Exception e) {
			// Wrapping the exception lets it leave this method without a throws clause and reach
			// main's catch block.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Seven columns matching the contract header written in PageHead1 and the contract line
	 * written in Report0.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);
		// Widths are relative shares of the full table width set below, so their sum of 113 does
		// not need to be 100.
		float headerwidths[] = { 10, 25, 10, 10, 10, 38, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Item and total tables must have the same column count as the cells added to them. When
	 * samo_kn is 0 this is 8 columns: blank, code, description, amount, base, tax, currency and
	 * foreign amount. Otherwise the last two are left out.
	 */
	private Table getTable_stavka() throws BadElementException, DocumentException {
		if(samo_kn==0){
			Table datatable = new Table(8);
			datatable.setPadding(0f);
			datatable.setSpacing(6f);
			float headerwidths[] = { 10, 8, 28, 10, 10, 10, 6, 10 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		} else {
			Table datatable = new Table(6);
			datatable.setPadding(0f);
			datatable.setSpacing(6f);
			float headerwidths[] = { 10, 8, 28, 10, 10, 10 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
	}	


	/**
	 * A single full-width column for the centred title lines, offset by F_logoOfset to leave room
	 * under the logo.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Redrawn at the top of each page the report starts: the logo, the title, the subtitle from
	 * args[9], then the two column-heading rows.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			
			// Fallback logo box and position in points, used when the stored values do not parse.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			// Parsing stops at the first failure, so only the values before that one are replaced.
			// If logoposX is "N/A", the width and height come from the settings while x and y keep
			// 400 and 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// logoFile must name a readable image; if it does not, the exception skips the titles
			// and headings for this page, and the failure is only printed.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The logo is drawn with absolute coordinates on the direct content, outside the
			// normal text flow, scaled to fit within a by b while keeping its proportions.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("LISTA UGOVORA ZA INVESTICIJU ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// args[9] is printed as the subtitle under the main title.
			cellnaslov = new Cell(new Phrase(args[9], cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);
			// Column headings follow the titles on every page, so tables continued after a break
			// keep their headings.
			PageHead1();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes two heading rows: one for the contract line and one for the item and total lines,
	 * whose columns must match getTable and getTable_stavka.
	 */
	private void PageHead1() {
		try {
 			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table zagtable1 = getTable();
			zagtable1.setOffset(8f);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("\u0160ifra \ninvest.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv investicije", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ugovor", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrsta", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum \nvalute", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			// The second heading row uses the same column layout as the item rows, so its width
			// follows samo_kn.
			zagtable1 = getTable_stavka();
			zagtable1.setOffset(6f);
			cellz = null;
			
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis radova", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Iznos EUR", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnovica", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("PDV", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);
			// Same condition as in getTable_stavka; if the two ever differ, the heading cells will
			// not fill or fit the row.
			if(samo_kn==0){
				cellz = new Cell(new Phrase("Dev", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOX);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Iznos Dev.", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOX);
				zagtable1.addCell(cellz);
			}

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
}

	/**
	 * Footer handler. It prints "Strana N / " on each page and places a shared template after it;
	 * the template is filled with the total page count once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Uses a built-in Helvetica font and does not read the font path from the
				// settings. Exceptions here are swallowed, which leaves bf, cb and template null
				// for the other handlers.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// One 50 by 50 template is reused on every page, so writing to it once at close
				// updates the page count on all pages.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Called as each page ends, after its content is laid out, so the footer is drawn over the
		 * page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Nordwind Information Systems";
			cb.setFontAndSize(bf, 4);
			// Small 4-point text anchored near the bottom left corner, centred on x 24.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 794, which is 48 points from the right edge of
			// the 842-point-wide page; the template is placed at that same point.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			// The template is placed immediately after "/ ", where the total will appear.
			cb.addTemplate(template, 794, 18);
		}

		/**
		 * Runs once when the document closes, after every page has been stamped with the empty
		 * template.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// By close the writer's page counter has already moved past the last written page, so
			// one is subtracted. For example, after 3 pages the counter reads 4 and 3 is printed.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Replaces the logo settings with the first tlogo row for the company and for the unit given
	 * by w_trgovina. If there is no row or the query fails, the values from the settings stay. It
	 * always returns true.
	 */
	private boolean citaj_logo() {
		try {
			// Both keys are inserted as text, so w_poduzece and w_trgovina must hold values the
			// database accepts in a numeric comparison.
			String sql = " select *  "
					+ "  from tlogo"
					+ " where poduzece = " + w_poduzece.trim()
					+ " and   oj       = " + w_trgovina.trim()
					;

			Fun.MyDebug(sql);
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				// Stored file names are resolved under the "resources/" directory. logoposXr and
				// logoposYr are not read from the table.
				logoFile = "resources/"+rs.getString("fileshort").trim();
			  logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();
			  logoOfset = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The result ignores whether a row was found or the query failed, so callers cannot tell
		// which logo values are in use.
		return true;
	}

}

/*
 * Builds a landscape A4 PDF listing of fixed assets for one company, unit and asset-code range,
 * then hands the file to Fun.run. main reads the run arguments and settings from IniXml, creates a
 * temporary PDF in pdfDirectory and opens the document. Report0 then connects to the database,
 * draws the logo, runs one grouped query and writes one small table per row. PageHead, getTable
 * and ispis_kraja all write through the static document and writer, so they only work between
 * document.open() and document.close(). A BMException from Report0 deletes the unfinished file and
 * is rethrown.
 */
package hr.obradex.os.os20p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Os20p02_1 {
	/**
	 * Static, so every instance shares one document and writer; main sets both before Report0 and
	 * the helpers use them, which means two reports cannot be built at the same time.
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
	public float F_logoOfset = 0.0f;
	public Connection con;
	public String naziv_liste = "Lista OS_a ";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int brojac_banka = 0;
	/**
	 * True until the first PageHead call; it tells the first title block apart from the ones
	 * repeated on later pages.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Only ever "0" in this class, so after the first page the title is always shifted upward in
	 * PageHead.
	 */
	private String wskok = "0";
	private String wsifosaod = "0";
	private String wsifosado = "0";
	int w_godobr = 0;
	int w_mjeobr = 0;

	/**
	 * An instance method despite its name; args must hold at least eleven entries, because Report0
	 * reads indexes 7 to 10 as well as the seven read here.
	 */
	public void main(String[] args) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// inicijalizacija postavki
		try {
			// A failed settings load is only printed, so each later get falls back to "N/A".
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Used only if createTempFile below fails; otherwise it is replaced by the temp file's
		// canonical path.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		// kreiramo ime tmp filea
		try {
			// createTempFile adds random characters between the prefix and ".pdf", so repeated
			// runs in the same directory do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// posebni podaci za logo sliku
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// This parse sits outside any try, so a logoOfset that is not a number stops main before
		// the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
			writer.setPageEvent(events); 

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Os.java ver. 1.00");
			document.addSubject("Lista OS_a ");

			document.open();
			// Report0 needs the document already open, because it draws the logo and adds tables
			// straight away.
			Report0(args);
			document.close();
			try {
				con.close();		
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			final String[] ppp = {sNameOfPdf};
			// Runs only after a full report, with the temporary PDF path as the single argument.
			Fun.run(ppp);
		} catch(BMException e) {
			// Drop the partial PDF: close its stream (close() of a document without pages throws
			// before closing it) and the connection, and delete the file.
			try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			new File(sNameOfPdf).delete();
			throw new BMException(e);  
		}catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e);
		}

	}

	/**
	 * Reads the same first seven arguments again, plus sort order (7), code range (8 and 9) and
	 * the filter selector (10), then queries and writes every body row followed by the totals.
	 */
	private void Report0(String[] args) throws BMException {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String w_sort  = args[7];
			// restrikcija na sifre po kojima se listaju dokumenti
			wsifosaod      = args[8];
			wsifosado      = args[9];
			String w_uvjet_1 = args[10];


			String w_order_by = "";
			String w_uvjet = "";

			// Any sort value other than "1" orders by name.
			if(w_sort.compareTo("1") == 0) w_order_by = " t1.sifosa  "; else w_order_by = " t1.nazosa ";

			// uvjet
			if (w_uvjet_1.compareTo("1") == 0) w_uvjet = "  ";
			// Values other than "1", "2" or "3" leave w_uvjet empty, which gives the same
			// unfiltered result as "1".
			if (w_uvjet_1.compareTo("2") == 0) w_uvjet = " and t1.vrpro < 2 ";
			if (w_uvjet_1.compareTo("3") == 0) w_uvjet = " and t1.vrpro > 1 ";


			ResultSet rs = null;
			PreparedStatement stmt = null;
			String strsql = "";

			try {
	        String databaseDriverName  = dbDriver;
	        // If the driver or connection fails, con stays unset and the prepareStatement call
	        // below throws. That exception reaches the caller as a BMException.
	        Class.forName(databaseDriverName).newInstance();

        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      	} catch( Exception sqle ) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	 	}

			// The font comes from the configured file with the Cp1250 encoding and is embedded, so
			// the local letters in names print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			// Default logo box of 100 by 50 at position 400,790; parsing stops at the first bad
			// value, so if only logoposX fails, a and b take the configured size while x and y
			// keep 400 and 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// Drawn once on the direct content of the current page, so the logo appears only on
			// the first page.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


			// Parameters 1 and 2 both take the year; 3 is the company, 4 binds w_trgovina to
			// t1.oj, and 5 and 6 bound the asset codes. Grouping by the first seven columns sums
			// each asset's amortization rows into izamo. An asset with no tstavka_os rows still
			// appears, with izamo 0, because coalesce turns the missing statsav into 0, which
			// passes the <>9 test. w_uvjet and w_order_by are put into the SQL text rather than
			// bound.
			strsql = "select t1.sifosa  ,        t1.nazosa     ,        t1.konto ,       t1.rj ,       t1.brkom ,       to_char(t1.datnab ,'dd-MM-yyyy') as datnab_p,       iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, ?::numeric ) as iznosna, " +
					"       sum( iznosi_old( coalesce(t2.iznosam,0), coalesce(t2.ggamo,0)::numeric, ?::numeric ) ) as izamo " +
					"  from tosa t1 left join tstavka_os t2 on"+
					"                    t1.poduzece = t2.poduzece"+
					"          and t1.oj = t2.oj"+
					"          and t1.sifosa = t2.sifosa"+
					" where t1.poduzece  = ?::numeric" +
					"       and  t1.oj = ?::numeric" +
					"       and coalesce(t2.statsav,0) <>9"+
					"       and t1.sifosa between ?::numeric and ?::numeric" +
					w_uvjet +
					"       group by 1,2,3,4,5,6,7 "+
					"       order by  " + w_order_by;

			int w_sifosa=0;
			String w_nazosa="";
			String w_konto="";
			int w_rj = 0;
			int w_brkom = 0;
			String w_datnab_p = "";
			double w_iznosna = 0;
			double w_iznosam = 0;
			double s_nabavna=0,s_ispravak=0,s_knjigo=0;


			int brojac=0;
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 


			// scrollable, da se nakon provjere moze vratiti na pocetak
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_godina);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_trgovina);
			stmt.setString(5, wsifosaod);
			stmt.setString(6, wsifosado);
			rs = stmt.executeQuery();


			// An empty result throws before any header is written; main then closes the stream and
			// deletes the file.
			if(rs.next() == false) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			PageHead();
			Cell cell = null;
			Table datatable = null;

			// Rewinds to before the first row, because the check above already consumed it.
			rs.beforeFirst();
			while (rs.next()) {
				w_sifosa     = Fun.myGetInt(rs,"sifosa");
				w_nazosa     = Fun.myGetString(rs,"nazosa");
				w_konto      = Fun.myGetString(rs,"konto");
				w_rj         = Fun.myGetInt(rs,"rj");
				w_brkom      = Fun.myGetInt(rs,"brkom");
				w_datnab_p   = Fun.myGetString(rs,"datnab_p");
				w_iznosna    = Fun.myGetDouble(rs,"iznosna");
				w_iznosam    = Fun.myGetDouble(rs,"izamo");


				brojac++;

				// All three amounts are scaled by the piece count: iznosna 1000, izamo 300 and
				// brkom 2 give 2000, 600 and 1400, which are added to the running totals and
				// printed in the row.
				s_nabavna    += w_iznosna*w_brkom;
				s_ispravak   += w_iznosam*w_brkom;
				s_knjigo     += (w_iznosna-w_iznosam)*w_brkom;


				//izpis
				datatable = getTable();
				datatable.setOffset((float)-5);

				// rbr
				cell = new Cell(new Phrase(brojac+"", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// rj
				cell = new Cell(new Phrase(w_rj+"", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// konto
				cell = new Cell(new Phrase(w_konto.trim(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// sifra osa
				cell = new Cell(new Phrase(w_sifosa+"", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// naziv osa
				cell = new Cell(new Phrase(w_nazosa.trim(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// datum nabave
				cell = new Cell(new Phrase(w_datnab_p, cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// nabavna
				cell = new Cell(new Phrase(fiznos.format(w_iznosna*w_brkom), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// kolicina
				cell = new Cell(new Phrase(w_brkom+"", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// iznos amortizacije
				cell = new Cell(new Phrase(fiznos.format(w_iznosam*w_brkom), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// knjigovodstvena
				cell = new Cell(new Phrase(fiznos.format((w_iznosna-w_iznosam)*w_brkom), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row no longer fits with a 15-point margin, a new page is started and
				// the title and column header are repeated above it.
				if (writer.fitsPage(datatable,15) == false) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				w_iznosam=0;

			}

			// Totals are written only after every row has been added.
			ispis_kraja(s_nabavna,s_ispravak,s_knjigo);

			rs.close();
			stmt.close();


		} catch(BMException e) {
			throw new BMException(e);  
		}catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e);
		}
	}


	/**
	 * The ten relative widths add up to 100 and follow the column order shared by the header, body
	 * rows and totals row: Rbr, RJ, Konto, Šifra, Naziv, Datum, Nabavna, Broj komada, Ispravak,
	 * Knjigov.
	 */
	private Table getTable() throws DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {4, 4, 6, 6, 29, 8, 13, 4, 13, 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}



	/**
	 * Writes the centred title and the code range, then the bordered column header. Any exception
	 * is printed and swallowed, so a failed header does not stop the report.
	 */
	private void PageHead() {

		try{

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b= new Font(wtimes, 14, Font.BOLD);

			Cell cellnaslov = null;

			// naslov liste
			Table tablenaslov = getTableNaslov();
			// The first call keeps the logoOfset offset from getTableNaslov so the title clears
			// the logo; later calls replace it with -50, because later pages have no logo.
			if(!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset((float)-50);
			}else prvi_prolaz = false;
			cellnaslov = new Cell(new Phrase("Lista OSA", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// substring(0, length) returns the whole string, so both range ends are printed
			// unchanged.
			cellnaslov = new Cell(new Phrase("Od OSA: "+wsifosaod.substring(0,wsifosaod.length()) +"  do OSA: "+wsifosado, cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// zaglavlje tablice
			Table zagtable2 = getTable();
			// Header cells keep only top and bottom borders, which draws one rule above the header
			// and one below it.
			zagtable2.setOffset(11);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("Rbr.", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" RJ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Konto", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Šifra", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Naziv OSA", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Datum", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Nabavna\nvrijednost", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Broj komada", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Ispravak\nvrijednosti", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Knjigov.\nvrijednost", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			document.add(zagtable2);

		}catch ( Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * One full-width column whose offset comes from logoOfset, parsed in main; PageHead may
	 * override it after the first page.
	 */
	private Table getTableNaslov()throws DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset((float)F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Appends one totals row under the body rows; like PageHead, it prints and swallows any
	 * exception.
	 */
	private void ispis_kraja(double s_nabavna, double s_ispravak, double s_knjigo){
		try{

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
			// Despite its name, this font is 10 points, so the totals print larger than the
			// 8-point body rows.
			Font cour08 = new Font(wtimes, 10, Font.NORMAL);


			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;


			// ukupni iznosi
			celz2 = new Cell(new Phrase("UKUPNO "+(Fun.Str2Int(w_godina)<2023?"kn":"€")+" : ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_nabavna), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// An empty cell under Broj komada, so the two remaining totals line up with the
			// Ispravak and Knjigov columns.
			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_ispravak), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_knjigo), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// Uses the same 15-point fit check as the body rows, so the totals can move to a new
			// page with a repeated header.
			if (writer.fitsPage(zagtable2,15) == false) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

		}catch ( Exception e) {
			e.printStackTrace();
		}

	}

}

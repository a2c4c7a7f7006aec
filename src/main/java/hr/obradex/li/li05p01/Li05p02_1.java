/*
 * Builds a PDF list of incoming invoices from table tufa whose datdvo, datknj or datfak year
 * differs from a given year, then passes the file to Fun.run. main reads the command-line
 * parameters and the options in IniXml.opcije, chooses an output file, opens the PDF document and
 * writer, and calls Report0. Report0 connects to the database, draws the logo, runs the query and
 * writes one table per row, followed by a total. PageHead writes the title and column headings at
 * the start and again whenever a row or the total no longer fits. The prvi_prolaz field, shared
 * between calls, tells PageHead whether it is drawing the first page.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li05p02_1 {

	/**
	 * main creates document and writer; Report0 and PageHead then use them, and may only do so
	 * after document.open().
	 */
	Document document = null;

	PdfWriter writer;

	public String databaseDirectory = ""; //direktorij gdje je baza
	public String sNameOfPdf = ""; //sadrzi potpunu putanju do snimljene datoteke
	public String acrobatpath = "";
	public String pdfDirectory = ""; //putanja do odredisnog direktorija s pdf-ovima
	// database connection parameters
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
	private String fontpath = "";

	/**
	 * Vertical offset of the title table on the first page, parsed from the logoOfset option in
	 * main.
	 */
	public float F_logoOfset = 0.0f;

	// Connection references
	public Connection con;

	// parametri
	public String naziv_liste = "Listanje_ulaznih_faktura_sa_pogrešnom_godinom";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Stays true until PageHead draws its first title; later titles get a fixed -50 offset instead
	 * of F_logoOfset.
	 */
	private boolean prvi_prolaz = true;	
	/**
	 * Expects at least nine arguments: 0 to 6 are read here, and Report0 reads 7 (the year to
	 * compare against) and 8 (when non-empty, only the datfak year is checked). With fewer than
	 * seven, this method throws before any file is made.
	 */
	public void main(String args[]) {
		
		//ispitivanje parametara 
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
	    try{
	    	// inicijaliziraj parametre
	    	IniXml.IniXml();
	     } catch(Exception ep){
	    	 ep.printStackTrace();
	     }
		
		//preuzimamo podatke o imenima datoteka, putanjama i sl. iz mape varijabli (opcije)
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// database connection parameters
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// formiram novo ime liste
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// pdfDirectory is joined directly to the list name above, so it must end with a separator
		// for the fallback path to land inside it.
		File pdffile3 = new File(pdfDirectory); // odredisni direktorij
		File pdffile1 = new File(naziv_liste);

		// file je .pdf s generiranim imenom i nalazi se u direktoriju pdfDirectory
		// U slucaju da to ne uspije ostaje ime pdfDirectory + naziv_liste + ".pdf"
		try {
			// createTempFile puts a generated number between the prefix and the suffix, so
			// repeated runs do not overwrite earlier lists; the directory must already exist.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); //inicijalno generiranje imena datoteke		
		    sNameOfPdf = pdffile1.getCanonicalPath(); // uzimaj puno ime datoteke iz OS			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// parametri
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// If the logoOfset option is missing, its default N/A makes parseFloat throw
		// NumberFormatException. That throw is outside any try, so main ends before the PDF is
		// opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// margine pdf-a (lijeva, desna, gornja, donja) u tockama
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = com.lowagie.text.pdf.PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// header i footer
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The events are registered before document.open(), so their callbacks also fire for
			// the first page.
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje ulaznih faktura sa pogrešnom godinom");
			document.open();
			// DATA sadrzaj dokumenta
			Report0(args);
			
			// Reached only when Report0 returns normally. Its RuntimeException jumps to the catch
			// below, so on failure the document is not closed and the file is not opened.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			//otvaramo napravljenu datoteku
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// ######################## Report0 ########################
	private void Report0(String args[]) 
	{
		try 
		{

			// The arguments are read again, so Report0 does not depend on main having set these
			// fields; args[7] and args[8] are read only here.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String wgodinap = args[7];
			String wdatknj = args[8];
			
			String strSql = "";

			// Spajanje na bazu 
			try 
			{

				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named by the dbDriver option so DriverManager can
				// find it.
				Class.forName(databaseDriverName).newInstance();

				// If connecting fails, con stays null and the prepareStatement call below throws,
				// which is caught at the end of this method and rethrown, so no PDF is shown.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

	
			// Cp1250 covers central European letters such as š in the titles; true embeds the font
			// in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();
			// These are the defaults in points. Parsing stops at the first failure, so earlier
			// values keep their parsed numbers. For example, a good logoX with a bad logoY gives a
			// parsed a, b = 50, x = 400, y = 790.
			float a = 100, b = 50, x = 400, y = 790;
			try 
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
	
			} 
			catch (Exception e) 
			{
				e.printStackTrace();

			}
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 400×100 image fitted into a 100×50 box becomes
			// 100×25.
			jpeg.scaleToFit(a, b);
			// The matrix stretches the image to its scaled size and puts its lower-left corner at
			// (x, y). That point is measured from the bottom-left of the A4 page (595×842 points),
			// so y = 790 sits near the top edge.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
	
			// pocetak liste
			String filter = "       (to_char(datdvo,'yyyy') <> ? or " +
							"        to_char(datknj,'yyyy') <> ? or " +
							"        to_char(datfak,'yyyy') <> ? )  ";
			// A non-empty args[8] narrows the check to datfak alone. This changes the number of ?
			// marks, and yearParams below must match it.
			if (!wdatknj.isEmpty())
				filter = "  to_char(datfak,'yyyy') <> ? ";
	
			// Placeholders 1 to 3 are company, oj and year. The left join keeps invoices with no
			// matching partner, and for those nazpart1 comes back null. Dates come back already
			// formatted as dd-MM-yyyy strings.
			strSql = "select t1.redbru   ," +
					 "        t1.opis     ," +
					 "        t1.sifpart  ," +
					 "        t2.nazpart1 ," +
					 "        to_char(t1.datdvo,'dd-MM-yyyy') as datdvo," +
					 "       to_char(t1.datknj,'dd-MM-yyyy') as datknj," +
					 "       to_char(t1.datfak,'dd-MM-yyyy') as datfak," +
					 "       t1.iznospl     " +
					 "from tufa t1 left join tpartner t2 on " +                  
					 "                                                                 t1.poduzece  = t2.poduzece and " + 
					 "                                     t1.sifpart   = t2.sifpart      "+ 
					 "where t1.poduzece  = ? and " +
					 "       t1.oj         = ? and " + 
					 "       t1.godina     = ? and " +
					filter +
					" order by t1.redbru ";					 

			PreparedStatement stmt = con.prepareStatement(strSql);
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			// The value passed as args[3] is what filters the oj column.
			stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
			stmt.setLong(3, Long.parseLong(w_godina.trim()));
			// godina se usporeduje tri puta (bez datuma knjizenja) ili jednom
			int yearParams = wdatknj.isEmpty() ? 3 : 1;
			// With args[8] empty, placeholders 4, 5 and 6 all get args[7], as a string to match
			// the to_char text; otherwise only placeholder 4 is set.
			for (int i = 0; i < yearParams; i++)
				stmt.setString(4 + i, wgodinap);

			ResultSet rs = stmt.executeQuery();

			int w_brufa = 0;
			String w_opis = "";
			int w_sifpart = 0;
			String w_nazpart = "";
			String w_datdvo = "";
			String w_datknj = "";
			String w_datfak = "";
			double w_iznos = 0;
			
			double t_iznos = 0;
			// Two decimals with thousands grouping: 1234567.5 prints as 1,234,567.50 with English
			// symbols. The actual separators follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			// The headings go out before the loop, so they appear even when the query returns no
			// rows; in that case only a 0.00 total follows.
			PageHead();

			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_datdvo = Fun.myGetString(rs, "datdvo");
				w_datknj = Fun.myGetString(rs, "datknj");
				w_datfak = Fun.myGetString(rs, "datfak");
				w_iznos = Fun.myGetDouble(rs, "iznospl");
				
				t_iznos += w_iznos;
				
				// Each record gets its own one-row table, so fitsPage can test it alone and a page
				// break never splits a row.
				datatable = getTable();
				datatable.setOffset(0);
				
				//redbr
				cell = new Cell(new Phrase(w_brufa + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//opis
				cell = new Cell(new Phrase(w_opis.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				//sifpart
				cell = new Cell(new Phrase(w_sifpart + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//nazpart
				cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				//datknj
				cell = new Cell(new Phrase(w_datknj, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				//datfak
				cell = new Cell(new Phrase(w_datfak, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				
				//datdvo
				cell = new Cell(new Phrase(w_datdvo, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
								
				//iznos
				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// If the row does not fit, the headings are repeated on a fresh page before the
				// row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}

			// redak s TOTAL iznosom
			datatable = getTable();
			// Offset 5 leaves a small gap between the last row and the total.
			datatable.setOffset(5);
			
			//total txt
			cell = new Cell(new Phrase("Ukupno :", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Spanning seven columns puts the sum under the eighth column, the amount column.
			cell.setColspan(7);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);


			// close ResultSet and Statement
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// main's con.close is not reached on this path, so the connection is closed here; any
			// failure while closing is ignored.
			try { con.close(); } catch (Exception e2) { }
			// Rethrowing makes main skip document.close() and the opening of the file.
			throw new RuntimeException(e);
		}
	}

	// ######################## getTable metoda ######################
	private Table getTable() throws BadElementException, DocumentException 
	{
		// Headings, rows and the total all use this layout, so their eight columns line up. The
		// relative widths add up to 100, and the table takes 105 percent of the available width.
		Table datatable = new Table(8);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 7f, 15f, 7f, 30f, 10f, 10f, 10f, 11f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		// Missing cells are filled with empty ones, so a short row still spans all eight columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// #########################getTableNaslov #####################
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
		// A single full-width column for the title. Its F_logoOfset offset sets the gap above the
		// title on the first page, and PageHead replaces it on later pages.
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// ###################### PageHead  #########################
	private void PageHead() 
	{

		try 
		{
			// The font is created again on each call, which happens once per page head.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// The first title keeps the offset from getTableNaslov; each later title moves up with
			// a negative offset of 50 points.
			if (prvi_prolaz)
		 	{
				prvi_prolaz = false;
			} 
			else 
			{
				tablenaslov.setOffset(-50f);
			}

			Cell cellnaslov = new Cell(new Phrase(
					"Listanje ulaznih faktura sa pogrešnom godinom", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// zaglavlje table
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
			Cell cellz = null;
			
			//br.ufa
			cellz = new Cell(new Phrase("Br.UFa", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Border value 2 is the bottom edge, so each heading is underlined.
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//opis
			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//sifra
			cellz = new Cell(new Phrase("Sifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//naziv partnera
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//Datum knjizenja
			cellz = new Cell(new Phrase("Dat. KNJ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//Datum fakture
			cellz = new Cell(new Phrase("Dat. FAK", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//Datum dvo
			cellz = new Cell(new Phrase("Datum DVO", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			//iznos
			cellz = new Cell(new Phrase("Iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

		} 
		catch (Exception e) 
		{
			// Errors here are only printed, so a failed heading does not stop the report.
			e.printStackTrace();
		}
	}


}

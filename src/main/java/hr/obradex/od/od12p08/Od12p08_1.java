/*
 * Builds a PDF report from one database query and opens nothing else: the constructor reads
 * settings and 13 command-line arguments, creates a uniquely named PDF file, then runs Report0.
 * Report0 builds a parameterised query over tobusta joined to partner, employee and place tables,
 * and walks its rows in partner order. On every partner change it writes that partner's total and
 * starts a new page, and PageHead redraws the header from the shared header fields. Those fields,
 * the running total wp_iznos and the open connection con are shared instance state, so PageHead
 * and UkupnoPartner only work once Report0 has set them.
 */
package hr.obradex.od.od12p08;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Od12p08_1  {
	/**
	 * Created and opened in the constructor before Report0, and closed there after it, so every
	 * add call below happens while the document is open.
	 */
	Document document = null;
	/**
	 * Kept so that Report0 can call fitsPage on it to ask whether a table still fits on the
	 * current page.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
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
	float F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix of the temporary PDF file name; createTempFile adds a unique middle part, so repeated
	 * runs do not overwrite each other.
	 */
	String naziv_liste = "SpecObu_"; // prefix naziva liste
	/**
	 * These w_ fields hold the command-line filter values in argument order 0 to 12. An empty
	 * string means that a list or bound filter is not applied.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_obrade = "";
	String w_radnici = "";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	// Podaci za zaglavlja
	long o_sifpart = 0;
	/**
	 * Partner key of the current row; o_sifpart above holds the key of the group being printed,
	 * and a difference between them triggers the group break.
	 */
	long sifpart = 0;
	String nazpart1 = "";	
	String nazpart2 = "";	
	String ulpart   = "";	
	int sifmje   = 0;	
	String nazmje   = "";	
	// Podaci za detalje
	String prezime = "";	
	String ime = "";	
	int rata = 0;
	String brdok   = "";	
	Date datisp;	
	double iznos = 0;
	String opis = "";	
	// Podaci za ukupno
	double wp_iznos = 0;

	/**
	 * Pattern used for every printed date, both the detail dates and the header run date.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	public Od12p08_1(String args[]) throws BMException {

		try {
			// A failed settings load is only printed, so the get calls below then fall back to
			// their defaults such as "N/A".
			IniXml.IniXml(); // Ucitavanje ini parametara
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback name, kept only if createTempFile below fails.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

		// Punjenje parametara za selektiranje
		w_poduzece = args[0];
		// args must contain at least 13 entries, or an ArrayIndexOutOfBoundsException leaves the
		// constructor before any PDF is created.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_obrade = args[7];
		w_radnici = args[8];
		w_odbrobrad = args[9];
		w_dobrobrad = args[10];
		w_odsifrad = args[11];
		w_dosifrad = args[12];

		// Kreiranje temp. filea za PDF listu
		File pdfDirFile = new File(this.pdfDirectory);
		File pdfFile = new File(this.naziv_liste);
		try {
			// On success the canonical path replaces the fallback name, and that path is later
			// passed to Fun.run.
			pdfFile = File.createTempFile(this.naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.logoFile = IniXml.opcije.get("logoFile", "N/A");		
		this.logoX = IniXml.opcije.get("logoX", "N/A");	
		this.logoY = IniXml.opcije.get("logoY", "N/A");	
		this.logoposX = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY = IniXml.opcije.get("logoposY", "N/A");
		this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");	
			
        this.fontpath = IniXml.opcije.get("fontpath", "N/A");
	    this.fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// logoOfset must be numeric: the default "N/A" makes parseFloat throw
		// NumberFormatException before the document is created.
		F_logoOfset = Float.parseFloat(this.logoOfset);
		
		try {

			// A4 portrait
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new  Fun.MyPageEventsA4();
			writer.setPageEvent(events);


			document.addAuthor("Northwind Software");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Specifikacija obustava");

			document.open();

			// jedini report
			Report0();

			// Closing the document completes the PDF file; only after that is its path handed to
			// Fun.run.
			document.close();
			try {
				// con is opened inside Report0, and it is closed here only when Report0 returns
				// normally.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {this.sNameOfPdf};
			Fun.run(ppp);

		} catch(BMException ep) {
			// A BMException is passed on with its message only. Any other exception is printed and
			// swallowed, so the constructor then returns without calling Fun.run.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
       e.printStackTrace();
		}
 	}

	////////////////////////////////////////////////////////////////////////////
	// Specifikacija obustava
	////////////////////////////////////////////////////////////////////////////
	private void Report0() throws BMException {

		// Row number inside the current partner; it is reset to 1 on a partner change because it
		// has already been incremented for that row.
		int redni=0;

		try {


		    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);


			// Groups thousands and always shows two decimals; in an English locale 1234567.5
			// prints as 1,234,567.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			String strsql = "";
			// Values for the ? placeholders, kept in the same order as the placeholders are
			// appended to strsql, because they are bound by position later.
			List<String> params = new ArrayList<String>();

			strsql = "select " +
			" t1.sifpart ," +
			" t3.nazpart1," +
			" t3.nazpart2," +
			" t3.ulpart  ," +
			" t3.sifmje  ," +		
			" t4.nazmje  ," +
			" t2.prezime," +
			" t2.ime    ," +
			" t1.rata   ," +
			" t1.brdok  ," +
			" t1.datisp ," +
			" t1.iznos  ," +
			" t1.opis  " +
			" from tobusta t1 " +
			"  left join tpartner t3 on " +
			      "t3.poduzece  = t1.poduzece and " +
			      "t3.sifpart   = t1.sifpart " +
			"   left join tradniko t2 on " +
			      "t2.poduzece  = t1.poduzece and " +
			      "t2.sifrad    = t1.sifrad " +
				"   left join tmjesto t4 on " +
				 "t4.sifmje  = t3.sifmje " +
				"   left join tparmobr t5 on " +
				"t5.poduzece  = t1.poduzece and " +
				"t5.brobrad   = t1.brobrad " +
			  "where t1.poduzece = ?";
			params.add(w_poduzece);

			// An explicit list of processing numbers takes precedence over the from/to range. For
			// example, w_obrade "5, 7" gives "in (?,?)" with the parameters "5" and "7", and both
			// range bounds are then ignored.
			if (w_obrade.compareTo("") != 0) {
				strsql += " and t1.brobrad in (" + inList(w_obrade, params) + ")";
			} else {
	            if (w_odbrobrad.compareTo("") != 0) {
					 strsql += " and t1.brobrad >= ?";
					 params.add(w_odbrobrad);
	            }
	            if (w_dobrobrad.compareTo("") != 0) {
					 strsql += " and t1.brobrad <= ?";
					 params.add(w_dobrobrad);
	            }
			}
				    
			// The same rule applies to employees: the list wins, otherwise each non-empty bound
			// adds its own comparison.
			if (w_radnici.compareTo("") != 0) {
				strsql += " and t1.sifrad in (" + inList(w_radnici, params) + ")";
			} else {
	            if (w_odsifrad.compareTo("") != 0) {
					 strsql += " and t1.sifrad >= ?";
					 params.add(w_odsifrad);
	            }
	            if (w_dosifrad.compareTo("") != 0) {
					 strsql += " and t1.sifrad <= ?";
					 params.add(w_dosifrad);
	            }
			}

			// The partner key comes first in the sort, so all rows of one partner are contiguous,
			// which the group-break logic relies on.
			strsql += " order by t1.sifpart, t1.sifrad, t1.brobrad, t1.rata";

			// Connection to database
			try {
				String databaseDriverName = this.dbDriver;
				// Loads the configured JDBC driver class by name before the connection is opened.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Needs a scroll-insensitive result set because the first row is read ahead and the
			// cursor is then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			ResultSet rs = stmt.executeQuery();

			// An empty result ends the report with a BMException, so the loop below always sees at
			// least one row.
			if (rs.next()) {
			    // ok , postoji prvi record
			} else {
				throw new BMException(Fun
						.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			// default postavi prvo
		    o_sifpart = Fun.myGetLong(rs, "sifpart");
		    nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
		    nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
		    ulpart = Fun.myGetString(rs, "ulpart").trim();
		    sifmje = Fun.myGetInt(rs, "sifmje");
		    nazmje = Fun.myGetString(rs, "nazmje").trim();

			// reset data
			rs.beforeFirst();

			Cell cell = null;
			Table datatable = null;

			PageHead();

			while (rs.next()) {
				redni++;

				sifpart = Fun.myGetLong(rs, "sifpart");
				// On the first row the keys match, so no break happens. A later change closes the
				// previous group: totals are added, the table is placed, and a new page starts
				// before the new partner's header.
				if (sifpart != o_sifpart) {
					if (datatable != null) {
						UkupnoPartner(datatable);
						// provjeri da li sta dolazi na kraju partnera

	                    if (!writer.fitsPage(datatable, 12)) {
						  document.newPage();
						  PageHead();
					    }

						document.add(datatable);
						document.newPage();
						datatable = null;
					}
					// Header fields are switched to the new partner before PageHead so that the
					// new page shows its data.
					o_sifpart = sifpart;
					nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
					nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
					ulpart = Fun.myGetString(rs, "ulpart").trim();
					sifmje = Fun.myGetInt(rs, "sifmje");
					nazmje = Fun.myGetString(rs, "nazmje").trim();

					PageHead();

					wp_iznos = 0;
					redni=1;

				}


				    prezime = Fun.myGetString(rs, "prezime").trim();
				    ime = Fun.myGetString(rs, "ime").trim();
				    rata = Fun.myGetInt(rs, "rata");
				    brdok = Fun.myGetString(rs, "brdok").trim();
					datisp = Fun.myGetDate(rs, "datisp");
				    iznos = Fun.myGetDouble(rs, "iznos");
    			    opis = Fun.myGetString(rs, "opis");

                  // The table from the previous row is placed before a new one is built, so each
                  // table holds one detail row. Page breaks can therefore fall between any two
                  // rows, each followed by a repeated header.
                  if (datatable != null) {	
                    if (!writer.fitsPage(datatable, 12)) {
    			      document.newPage();
					  PageHead();
				    }
				    document.add(datatable);
                    datatable = null;
                  }

				  if (datatable == null)	datatable = getTable();

				// detalji
				
				float lead = 12;

			    // The seven cells added below fill exactly the seven columns that getTable
			    // creates.
			    cell = new Cell(new Phrase(redni + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(lead);
				datatable.addCell(cell);

		     	cell = new Cell(new Phrase(prezime + " " + ime, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(lead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(rata + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(lead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(brdok, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(lead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(datisp, stdateFormat),times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(lead);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(lead);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(opis, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(lead);
				datatable.addCell(cell);

				// Running partner total, printed by UkupnoPartner and reset to 0 on each partner
				// change.
				wp_iznos += iznos;
			}

			// After the loop the table still holds the last row; the total is added to it so the
			// last row and its total are placed together.
			if (datatable == null) datatable = getTable();
			UkupnoPartner(datatable);
            if (!writer.fitsPage(datatable, 12)) {
				      document.newPage();
				      PageHead();
			}

            document.add(datatable);
			
			// Statement and result set are closed only on success; con is closed by the
			// constructor.
			rs.close();
			stmt.close();

		} catch(BMException ep) {
			// Both catch paths turn the error into a BMException with the message, so the
			// constructor sees a single exception type.
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
       e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// Ukupno partner
	//////////////////////////////////////////////////////////////////////////////////////////
	private void UkupnoPartner(Table tab) {

		// Any error while building the total row is only printed, so the report still continues.
		try {
			// resources
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font times8 = new Font(wtimesb, 8, Font.BOLD);

			// Cell
			Cell cell = null;
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The label spans 4 columns and is followed by 3 single cells, filling the 7 columns;
			// the amount therefore lands under the amount column.
			cell = new Cell(new Phrase("UKUPNO :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			tab.addCell(cell);

            cell = new Cell(new Phrase("" , times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wp_iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tab.addCell(cell);

		} catch (Exception e) {
       e.printStackTrace();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	private Table getTable() throws BadElementException, DocumentException {

		// Every table in the report uses this layout, so the header, column titles and detail rows
		// line up column for column.
		Table datatable = new Table(7);
		
		// The negative offset reduces the space before each table, so the tables added one after
		// another look like one continuous list.
		datatable.setOffset(-6);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		// The relative widths add up to 100, and setWidth(100) makes the table span the full width
		// between the margins.
		float[] headerwidths = {8, 24, 6, 16, 9, 14, 23};
		datatable.setWidths(headerwidths);;
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	private void PageHead() {

		// Draws three tables in order: organisation name and run date, then title with partner and
		// address, then column titles. Any failure is only printed, so a page may lack its header
		// without the report stopping.
		try {

		BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);

		Font times4 = new Font(wtimes, 4, Font.NORMAL);

		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimesb, 8, Font.BOLD);

		Font times10 = new Font(wtimes, 10, Font.NORMAL);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);

		Table tablenaslov = getTable();

		Cell cell = null;

		// Runs a query on con for every header, so PageHead may only be called after Report0 has
		// opened the connection.
		cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(5);
		tablenaslov.addCell(cell);
		cell = new Cell(new Phrase("Datum: "	+ Fun.FormatDate(new Date(), stdateFormat), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(2);
		tablenaslov.addCell(cell);

		document.add(tablenaslov);

		tablenaslov = getTable();

		// The positive offset adds space between the first line and the title block.
		tablenaslov.setOffset(16);

		String htekst = "SPECIFIKACIJA OBUSTAVA ZA ";
		// A list without a comma names one processing number and a list with commas names several.
		// With no list, an upper bound of "0" selects the other title, and otherwise the from/to
		// range is printed.
		if (w_obrade.compareTo("") != 0) {
		   if (w_obrade.indexOf(",") == -1) {	
			htekst += "OBRADU br. " +  w_obrade;
		   } else {  
			htekst += "OBRADE " +  w_obrade;
		   }
		  
		} else {
	       if (w_dobrobrad.compareTo("0") == 0) {
		   		htekst = "SPECIFIKACIJA BUDUĆIH OBUSTAVA";
	       } else { 
				htekst += "OBRADE OD:" + w_odbrobrad + "  DO: " + w_dobrobrad;
		   }
		}


		Cell cellnaslov = new Cell(new Phrase(htekst, times12b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(7);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
		
		cellnaslov = new Cell(new Phrase("", times8));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(7);
		cellnaslov.setLeading(8);
		tablenaslov.addCell(cellnaslov);
		
		cellnaslov = new Cell(new Phrase("Partner ", times10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
		// Uses o_sifpart and the partner fields, so the header always shows whatever group Report0
		// last set.
		cellnaslov = new Cell(new Phrase(o_sifpart + " - " + nazpart1 + " " + nazpart2, times10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(6);
		cellnaslov.setLeading(12);
	 	tablenaslov.addCell(cellnaslov);

		cellnaslov = new Cell(new Phrase("Adresa", times10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase(ulpart + ", " + sifmje + " " + nazmje, times10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellnaslov.setColspan(6);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
 
		document.add(tablenaslov);


		//Zaglavlje 1
		Table zagtable1 = getTable();
		zagtable1.setOffset(-2);
		Cell cellz = null;

		cellz = new Cell(new Phrase("Redni", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorderWidth(0.1f);
        // Only top and bottom lines are drawn, giving the column titles a ruled band.
        cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Prezime i ime", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setBorderWidth(0.1f);
    	cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Rata", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorderWidth(0.1f);
		cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Broj dokumenta", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setBorderWidth(0.1f);
		cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Datum", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorderWidth(0.1f);
		cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("IZNOS", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorderWidth(0.1f);
		cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Opis", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setBorderWidth(0.1f);
		cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        cellz.setLeading(10);
		zagtable1.addCell(cellz);

		// An empty row of zero leading across all 7 columns, placed under the column titles.
		cellz = new Cell(new Phrase("", times4));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz.setLeading(0);
        cellz.setColspan(7);
		zagtable1.addCell(cellz);
      
		document.add(zagtable1);

	} catch (Exception e) {
       e.printStackTrace();
		}
	}

//////////////////////////////////////////////////////////////////////////////////////////
	public String GetNazivOJ(String poduzece, String oj) throws BMException {

		String naziv = "";

		try {
			// Looks up the name of the organisational unit at the fixed level 10 for the given
			// company and unit code.
			String sql = "select nazorgj   from torgjed  where " + "       poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			// An unknown unit gives an empty name, so the header cell then stays blank.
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
//////////////////////////////////////////////////////////////////////////////////////////
	private static String inList(String values, List<String> params) {
		// Builds one ? per comma-separated value and appends each trimmed value to params in the
		// same order. For example, "3, 4" returns "?,?" and adds "3" and "4"; an empty piece such
		// as in "3,,4" becomes an empty parameter.
		StringBuilder sb = new StringBuilder();
		for (String v : values.split(",")) {
			if (sb.length() > 0) sb.append(",");
			sb.append("?");
			params.add(v.trim());
		}
		return sb.toString();
	}
//////////////////////////////////////////////////////////////////////////////////////////
	public static void main(final String args[]) {

		try {
			// All work runs in the constructor; an exception from it is printed and then shown
			// through Fun.ErrDialog.
			Od12p08_1 m = new Od12p08_1(args);

			try {
				m.wait(1);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////
}

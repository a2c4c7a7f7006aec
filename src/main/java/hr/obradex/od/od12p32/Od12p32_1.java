/*
 * Builds a landscape A4 PDF that lists, employee by employee, payroll payouts read from a JDBC
 * database, then hands the finished file to Fun.run. All the work runs inside the constructor. It
 * reads settings through IniXml and takes twelve positional arguments, then opens the PDF and
 * calls Report0. Report0 runs one grouped query over payroll rows and calls CitajPoduzece and then
 * CitajPartnera for the employer data. It walks the rows, calling PageHead for each employee's
 * header and UkupnoRadnik for each employee's totals row. The methods share state only through
 * instance fields: the open document and writer, the connection, and the current employee, row and
 * running-total values.
 */
package hr.obradex.od.od12p32;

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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p32_1 {
	
	/**
	 * The document and writer are created in the constructor and used by every rendering method,
	 * so Report0, PageHead and UkupnoRadnik assume document.open() has already run.
	 */
	Document document = null;
	PdfWriter writer;
	
	/**
	 * Settings filled from IniXml.opcije in the constructor; most fall back to "N/A" when the key
	 * is absent.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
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
	String logoOfset = "";
	
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	
	float F_logoOfset = 0f;
	
	Connection con;
	
	/**
	 * Prefix for the temporary PDF file name created in pdfDirectory.
	 */
	String naziv_liste = "DNRObrazac_";
	
	/**
	 * Raw positional arguments, kept as strings; the constructor parses the ones it needs into the
	 * i_ fields and b_nule.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkgodina = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_sifrad = "";
	String w_nule = "0";
	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_sifrad = 0;
	
	/**
	 * True only when args[11] is exactly "1". It then drops the zero-hours filter and the HAVING
	 * clause in Report0, so rows with all-zero amounts are listed too.
	 */
	boolean b_nule = false;
	
	/**
	 * Pattern used for every date cell in the table; dateFormat is read from settings but the
	 * cells use this one.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	
	/**
	 * Employer data shown in header section I. CitajPoduzece sets w_sifpart, and CitajPartnera
	 * sets the rest from that value.
	 */
	long w_sifpart = 0;
	long w_matbroj = 0;			
	String w_nazpart1 = "";   
	String w_nazpart2 = "";   
	String w_ulpart = "";     
	int w_sifmje = 0;
	String w_mjepart = "";    
	String w_pdvbroj= "";     
	
	/**
	 * Counts header tables written by PageHead; Report0 resets it to 0 before the first header.
	 */
	int brstr = 0;
	/**
	 * Employee code of the group being printed; Report0 compares each row's sifrad against it to
	 * detect the start of a new employee.
	 */
	int o_sifrad = 0;
	int sifrad = 0;
	long jmbg = 0L;
	long oib = 0L;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";
	int opcinas = 0;
	/**
	 * A zero kindik gives indikator 2, any other value gives 1; both are refreshed whenever a new
	 * employee starts.
	 */
	double kindik = 0D;
	
	Date datobr = null;
	int fondsat = 0;
	int opcina = 0;
	int indikator = 0;
	
	/**
	 * Values of the current result row, overwritten on each loop pass in Report0.
	 */
	double bruiz = 0D;
	double iznosna = 0D;
	double iznosdop = 0D;
	double kodbi = 0D;
	double iznosol1 = 0D;
	double poreosno = 0D;
	double poreizno = 0D;
	double pririzno = 0D;
	double mio1 = 0D; 		// 1 stup
	double mio2 = 0D; 		// 2 stup
	double premie = 0D; 	// pr.m.p.
	
	/**
	 * Running totals for the current employee, summed per row and zeroed when the employee
	 * changes; UkupnoRadnik prints them.
	 */
	double w_bruiz = 0D;
	double w_iznosna = 0D;
	double w_iznosdop = 0D;
	double w_kodbi = 0D;
	double w_iznosol1 = 0D;
	double w_poreosno = 0D;
	double w_poreizno = 0D;
	double w_pririzno = 0D;
	double w_mio1 = 0D; 		// 1 stup
	double w_mio2 = 0D; 		// 2 stup
	double w_premie = 0D; 		// pr.m.p.
	
	/**
	 * valuta is spliced into the header subtitle by PageHead and depends only on the year in
	 * args[4].
	 */
	int i_godina;
	String valuta;

	/**
	 * Generates the whole report as a side effect: load settings, validate arguments, create the
	 * output file, render and close the document, close the connection, then pass the file path to
	 * Fun.run. Any failure is rethrown as a BMException carrying the original message.
	 */
	public Od12p32_1(String[] args)  throws BMException {
		try {
			// A failure to load settings is only printed; the lookups below then fall back to
			// their defaults.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");

		fontpath = IniXml.opcije.get("fontpath","");
		fontpathb = IniXml.opcije.get("fontpathb","");
		
		// Default output path, kept if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		// prosljedjeni parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		
		w_operater = args[6];
		
		w_pkgodina = args[7];
		w_odbrobrad = args[8];
		w_dobrobrad = args[9];
		w_sifrad = args[10];
		w_nule = args[11];
			
		// Integer.parseInt throws an unchecked NumberFormatException on a non-numeric year, which
		// is not turned into a BMException. The year chooses the currency wording in the header:
		// 2023 or later gives the euro text, and 2022 gives the kuna text.
		i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023)
			valuta = "u eurima i centima";
		else
			valuta = "u kunama i lipama";
		
		
		// The year and both run-number bounds are required: a value that Fun.Str2Int turns into 0
		// stops the report with a message before any file or query is made.
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0) {
			throw new BMException("Unesi godinu");
		}
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0) {
			throw new BMException("Unesi početni broj obrade");
		}
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0) {
			throw new BMException("Unesi završni broj obrade");
		}
		// An employee code of 0 means all employees; any other value adds an equality filter in
		// Report0.
		i_sifrad = Fun.Str2Int(w_sifrad);
		if (w_nule.compareTo("1") == 0) b_nule = true;
		
		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do
			// not overwrite each other. On failure the error is printed and the default path above
			// is used.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			// A4 rotated to landscape, with margins of 26 points left and right and 25 points top
			// and bottom.
			document = new Document(PageSize.A4.rotate(),26,26,25,25);							// left,right,top,bottom 

			// The writer must be bound to the document before open(); the file stream stays open
			// until document.close() flushes it.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Soft");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje DNR obrasca"));

			// otvara dokument
			document.open();

			// Report0 also opens con, which is why the connection is closed only after the
			// document is complete.
			Report0();

			// Closing writes the PDF to disk, so this must happen before the path is handed to
			// Fun.run.
			document.close();
			try {
				con.close();

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the output path as a one-element array.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
/**
 * Queries the payroll rows, loads employer data, and writes one block per employee: a header
 * table, one table per payout row, and a totals row. The blocks are in employee order because the
 * query sorts by sifrad.
 */
private void Report0()  throws BMException {
	try {
		// Font path comes from settings; Cp1250 encoding lets the Croatian characters in the data
		// print, and the font is embedded.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

		// fontovi
		Font timesdet = new Font(wtimes,10f,Font.NORMAL);
		// Amounts print with grouping and two decimals, e.g. 1234567.5 becomes 1,234,567.50 in the
		// default locale.
		DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

		String strsql = "";
		// Joins payroll rows with employee master data and another table on company, run number
		// and employee. Both are left joins, so a missing match yields nulls instead of dropping
		// the row. The company and the inclusive run range are bind parameters 1 to 3.
		strsql="select "+
			   "t2.jmbg    ,"+
			   "        t2.oib     ,"+
			   "        t2.prezime ,"+
			   "        t2.ime     ,"+
			   "        t2.ulica   ,"+
			   "        t2.mjestan ,"+
			   "        t2.opcinas ,"+
			   "        t2.kodbi as kindik ,"+
			   "        t3.miroiz  ,"+
			   "        t3.miro2   ,"+			   
			   
			   "        t1.sifrad  ,"+
			   "        t1.datobr  ,"+
			   "        t1.bruiz   ,"+

			   "        t1.iznosna ,"+
			   "        t1.iznosdop,"+
			   "        t1.kodbi   ,"+
			   "        t1.iznosol1,"+
			   "        t1.poreosno,"+
			   "        t1.poreizno,"+
			   "        t1.pririzno,"+
			   "        t1.fondsat ,"+
			   "        t1.opcina     "+
			   
				"from trapl t1 "+
				"left join tradniko t2 on "+
				"       t2.poduzece=t1.poduzece and "+
				"       t2.sifrad=t1.sifrad        "+
				
				"left join tide t3 on "+
				"       t3.poduzece=t1.poduzece and "+
				"       t3.brobrad=t1.brobrad and "+
				"       t3.sifrad=t1.sifrad   "+
				
			   "where "+						  
			   "        t1.poduzece = ? "+
			   " and (t1.brobrad between ?       and ?)";
			// Without the zeros flag, rows with null or zero fondsat are excluded.
			if (!b_nule) strsql += "  and coalesce(t1.fondsat ,0) <> 0";
			// The employee code is an int parsed earlier, so it is appended directly instead of
			// being bound.
			if (i_sifrad != 0) strsql += " and t1.sifrad = "+i_sifrad;
			// Grouping is by every selected column plus brobrad, so each group matches one payroll
			// row per run. This is what makes the HAVING sums below test single-row amounts.
			strsql += " group by"+			
			   "        t2.jmbg    ,"+
			   "        t2.oib     ,"+
			   "        t2.prezime ,"+
			   "        t2.ime     ,"+
			   "        t2.ulica   ,"+
			   "        t2.mjestan ,"+
			   "        t2.opcinas ,"+
			   "        t2.kodbi   ,"+
			   "        t3.miroiz  ,"+
			   "        t3.miro2   ,"+	   
			   "        t1.sifrad  ,"+
			   "        t1.datobr  ,"+
			   "        t1.bruiz   ,"+
			   "        t1.iznosna ,"+
			   "        t1.iznosdop,"+
			   "        t1.kodbi   ,"+
			   "        t1.iznosol1,"+
			   "        t1.poreosno,"+
			   "        t1.poreizno,"+
			   "        t1.pririzno,"+
			   "        t1.fondsat ,"+
			   "        t1.opcina  , "+
			   "\t\t t1.brobrad   ";
			// Keeps a group only if at least one of the five amounts reaches 0.01. A row where all
			// five are zero or null is dropped unless the zeros flag is set.
			if (!b_nule) strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or "+
			   "         sum(coalesce(t1.iznosol1,0)) >= 0.01 or "+
			   "         sum(coalesce(t1.poreosno,0)) >= 0.01 or "+
			   "         sum(coalesce(t1.poreizno,0)) >= 0.01 or "+
			   "         sum(coalesce(t1.pririzno,0)) >= 0.01 ) ";
			// Sorting by employee first keeps each employee's rows contiguous, which the break on
			// o_sifrad below depends on; within an employee, rows follow run number and payout
			// date.
			strsql += " order by t1.sifrad, t1.brobrad, t1.datobr"; 
		
			try
		    {
		        String databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();
			    // A failure to load the driver or connect is only printed. con then stays null, so
			    // prepareStatement fails and the outer catch reports it as a BMException.
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch (Exception sqle)
		    {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    }

			
			// A scrollable cursor is required because the first row is read ahead and then rewound
			// with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// trim() is needed because Long.parseLong rejects surrounding spaces; a non-numeric
			// value ends the report through the outer catch.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_odbrobrad.trim()));
			stmt.setLong(3, Long.parseLong(w_dobrobrad.trim()));
			ResultSet rs = stmt.executeQuery();
		
			// An empty result stops the report with a message, after the document is already open.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}  
				
			
			// dodatna logika
			o_sifrad = Fun.myGetInt(rs, "sifrad");
			// The first row is read ahead so that o_sifrad and the employee fields are set before
			// the first header is drawn.
			jmbg = Fun.myGetLong(rs, "jmbg");
			oib = Fun.myGetLong(rs, "oib");
			prezime = Fun.myGetString(rs, "prezime").trim();
			ime = Fun.myGetString(rs, "ime").trim();
			ulica = Fun.myGetString(rs, "ulica").trim();
			mjestan = Fun.myGetString(rs, "mjestan").trim();
			opcinas = Fun.myGetInt(rs, "opcinas");
			kindik = Fun.myGetDouble(rs, "kindik");
			if (kindik == 0) indikator = 2; else indikator = 1;
			// Rewinding lets the loop below process the first row again as a data row.
			rs.beforeFirst(); 
			
			// CitajPoduzece must run first because CitajPartnera looks up the partner by the
			// w_sifpart it sets. Both must finish before PageHead, which prints their fields.
			CitajPoduzece();
			CitajPartnera();
			
			Cell cell = null;
			Table datatable = null;
	
		    // papir (potencijalno nekoliko strana)
			brstr = 0;
			PageHead();
			// datatable holds at most the one row just built. It is written only when the next row
			// or employee arrives, so the last payout row and the totals row can be kept on the
			// same page.
			while (rs.next()) {
				
				// mid table	
				sifrad = Fun.myGetInt(rs, "sifrad");
				// A new employee code closes the previous block: totals are appended to the held
				// row, the table is written, and a new page starts. The first row never triggers
				// this because o_sifrad was preset from it.
				if (o_sifrad != sifrad) {
					if (datatable != null) {
						UkupnoRadnik(datatable);
						// If the held row plus totals does not fit within a 12-point margin, a new
						// page with a repeated header is started first.
						if (!writer.fitsPage(datatable, 12)) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);
						document.newPage();
						datatable = null;
					}
					o_sifrad = sifrad;

					jmbg = Fun.myGetLong(rs, "jmbg");
					oib = Fun.myGetLong(rs, "oib");
					prezime = Fun.myGetString(rs, "prezime").trim();
					ime = Fun.myGetString(rs, "ime").trim();
					ulica = Fun.myGetString(rs, "ulica").trim();
					mjestan = Fun.myGetString(rs, "mjestan").trim();
					opcinas = Fun.myGetInt(rs, "opcinas");
					kindik = Fun.myGetDouble(rs, "kindik");
					if (kindik == 0) indikator = 2; else indikator = 1;
					// Each employee's block starts with a header that includes their name, address
					// and OIB, read just above.
					PageHead();
					
					// Totals restart at zero for each employee; the first employee relies on the
					// fields' initial zeros.
					w_bruiz = 0D;
					w_iznosna = 0D;
					w_iznosdop = 0D;
					w_kodbi = 0D;
					w_iznosol1 = 0D;
					w_poreosno = 0D;
					w_poreizno = 0D;
					w_pririzno = 0D;
					w_mio1 = 0D; 	// 1 stup
					w_mio2 = 0D; 	// 2 stup				
				}

				datobr = Fun.myGetDate(rs, "datobr");
				fondsat = Fun.myGetInt(rs, "fondsat");
				opcina = Fun.myGetInt(rs, "opcina");
				
				bruiz = Fun.myGetDouble(rs, "bruiz");
				iznosna = Fun.myGetDouble(rs, "iznosna");
				iznosdop = Fun.myGetDouble(rs, "iznosdop");
				kodbi = Fun.myGetDouble(rs, "kodbi");
				iznosol1 = Fun.myGetDouble(rs, "iznosol1");
				poreosno = Fun.myGetDouble(rs, "poreosno");
				poreizno = Fun.myGetDouble(rs, "poreizno");
				pririzno = Fun.myGetDouble(rs, "pririzno");
				// The two pension contribution amounts come from the joined table, so they read as
				// zero-equivalent values when the join found no row.
				mio1 = Fun.myGetDouble(rs, "miroiz");
				mio2 = Fun.myGetDouble(rs, "miro2");
		
					
				// data table
				if (datatable!=null)
				{
					// The held previous row is written before this row is built; a 14-point margin
					// check moves it and a fresh header to a new page when space runs out.
					if (!writer.fitsPage(datatable,14))
					{
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
				}    
				if(datatable==null)
					datatable=getTable();

				// A null payout date gives an empty cell, so the row still has twelve cells and
				// its columns stay aligned.
				if (datobr != null)
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				else
					cell = new Cell(new Phrase("", timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(mio1), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(mio2), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				// 5
				cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				// 6(2-3-4-5)
				cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
							
				// 7
				cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				// Column 8 repeats the payout date as the payment date; columns 9 to 11 repeat the
				// contribution and tax amounts.
				if (datobr != null)
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				else
					cell = new Cell(new Phrase("", timesdet));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(mio1), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(mio2), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				
				// 11
				cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);
				
				// 12
				cell = new Cell(new Phrase(fiznos.format(bruiz - (mio1 + mio2) - (pririzno + poreizno)), timesdet));
				// The net value in this cell is gross minus both contributions minus tax and
				// surtax. For example, bruiz 1000, mio1 150, mio2 50, poreizno 80 and pririzno 10
				// give 1000 − 200 − 90 = 710.
				cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
				cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
				datatable.addCell(cell);

				
				// sumarno
				w_bruiz += bruiz;
				w_iznosna += iznosna;
				w_iznosdop += iznosdop;
				w_kodbi += kodbi;
				w_iznosol1 += iznosol1;
				w_poreosno += poreosno;
				w_poreizno += poreizno;
				w_pririzno += pririzno;
				w_mio1 += mio1;
				w_mio2 += mio2;

				
			}
			// end of while
	
			if (datatable == null) datatable=getTable();
			// Closes the last employee's block. The loop always runs at least once after the
			// emptiness check, so datatable holds the final row here.
			UkupnoRadnik(datatable);
			// Same 12-point fit check as at an employee change, so the final row and its totals
			// move to a new page together if needed.
			if (!writer.fitsPage(datatable,12))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			// brisanje
			rs.close();
			// The statement and result set are closed only on the success path; the connection is
			// closed by the constructor.
			stmt.close();
		}
		catch(BMException ep) {
			// The BMException is rethrown with its message unchanged; any other exception is
			// printed and converted below.
			throw new BMException(ep.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	 
	/**
	 * Every table in the report comes from here: twelve columns with the same widths, so header,
	 * data and totals columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		// iText's legacy Table places cells left to right and wraps to a new row after twelve
		// columns.
		Table datatable = new Table(12);
		datatable.setOffset(-2f);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		// Relative widths summing to 93, scaled to the full text width by setWidth(100); the
		// narrower 7s are columns 3, 4 and 9.
		float[] headerwidths = {8, 8, 7, 7, 8, 8, 8, 8, 7, 8, 8, 8};//12
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		// Filling empty cells lets a short row, such as one missing a cell after an error, still
		// render as a full bordered row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Cells get a thin 0.1-point border on all four sides unless a cell overrides it, as the
		// header label cells do.
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Table.TOP|Table.LEFT|Table.RIGHT|Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	 
	/**
	 * Writes one header table: the title lines, employer and employee blocks, and a three-level
	 * column heading that ends with column numbers 1 to 12. It reads the employer fields and the
	 * current employee fields, so callers must set those first.
	 */
	private void PageHead()
	{
		try
		{
			// Counted before the fonts load, so a header that fails still increments brstr.
			brstr++;
			// Fonts are loaded again on every call; arial is read from resourcePath plus
			// fonts/arial.ttf.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf","Cp1250",true);
	
			Font times8 = new Font(wtimesb,8f,Font.NORMAL);
			Font times10 = new Font(wtimes,10f,Font.NORMAL);
			Font times10b = new Font(wtimesb,10f,Font.BOLD);
			Font times12b = new Font(wtimesb,12f,Font.BOLD);
			Font times14b = new Font(wtimesb,14f,Font.BOLD);
			Font arial6 = new Font(warial, 6f, Font.NORMAL);
			
			Table tablenaslov = getTable();
			
			Cell cell = null;
		
	
			// Title row spanning all twelve columns, with no border.
			cell = new Cell(new Phrase("OBRAZAC DNR", times10b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setColspan(12);
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
						
			// The second row splits as 2 + 8 + 2 columns: an empty spacer, the centered title, and
			// the currency note built from valuta.
			cell = new Cell(new Phrase("", times14b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("EVIDENCIJA O DOHOTKU OD NESAMOSTALNOG RADA", times14b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(8);
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			tablenaslov.addCell(cell);
						
			cell = new Cell(new Phrase("(iznosi u "+valuta+")", times8));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorderWidth(0f);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);	
	
			// From here on, cells come in left/right pairs of six columns each: employer data on
			// the left and employee data on the right.
			cell = new Cell(new Phrase("I. PODACI O POSLODAVCU - ISPLATITELJU PLAĆE/MIROVINE", times10b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("II. PODACI O RADNIKU, UMIROVLJENIKU, OSOBI KOJA OSTVARUJE PLAĆU", times10b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
	
			// Each data line is a 2-column label plus a 4-column value. The border flags drop the
			// inner vertical line, so the label and value read as one boxed field.
			cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			// Employer name from CitajPartnera, indented by four spaces.
			cell = new Cell(new Phrase("    "+w_nazpart1+" "+w_nazpart2, times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("1. IME I PREZIME", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			// Current employee's name, first name before surname.
			cell = new Cell(new Phrase(ime+" "+prezime, times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("    "+w_ulpart+" "+w_mjepart, times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("2. ADRESA", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase(ulica+" "+mjestan, times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. OIB", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			// The employer number is w_matbroj, the numeric form of the partner OIB parsed in
			// CitajPartnera, prefixed with eleven zeros and passed with width 11 to
			// RFormat.StrRight.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11), times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB", times10));

			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.LEFT |Rectangle.TOP |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
	
			// The employee OIB gets the same eleven-zero prefix and width 11 as the employer
			// number.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+oib, 11), times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER|Rectangle.TOP | Rectangle.RIGHT |Rectangle.BOTTOM);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("III. PODACI O PRIMICIMA OD NESAMOSTALNOG RADA, DOPRINOSIMA, POREZU I PRIREZU", times12b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(12);
			tablenaslov.addCell(cell);
		
			//------------------------
			cell = new Cell(new Phrase("\n\n\nNADNEVAK\nISPLATE", arial6));
			// Column headings use rowspans: one-column headings span all three heading rows, while
			// the contribution group (2 columns) and the paid group (4 columns) take one row and
			// split beneath. Leading newlines push short labels down to line up with taller
			// neighbours.
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
		
			cell = new Cell(new Phrase("\n\n\nIZNOS\nPRIMITAKA", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
			
			cell = new Cell(new Phrase("DOPRINOSI ZA MIROVINSKO\nOSIGURANJE", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
		
			cell = new Cell(new Phrase("\n\n\nOSOBNI\nODBITAK", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
	
			cell = new Cell(new Phrase("\n\n\nPOREZNA\nOSNOVICA", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
		
			cell = new Cell(new Phrase("\n\n\nOBRAČUNANI\nPOREZ I PRIREZ", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
			
			cell = new Cell(new Phrase("\nU P L A Ć E N O", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
	
			cell = new Cell(new Phrase("\n\n\n\n\nNETO ISPLATA", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(3);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);		
	
			//--------------
			cell = new Cell(new Phrase("NA TEMELJU\nGENERACIJSKE\nSOLIDARNOSTI", arial6));
			// The second heading row fills only the gaps under the grouped headings: columns 3 and
			// 4 under contributions, then the date, a two-column contribution group and the tax
			// cell under the paid group.
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
		
			cell = new Cell(new Phrase("NA TEMELJU\nINDIVIDUALNE\nKAPITALIZIRANE\nŠTEDNJE", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("\n\nNADNEVAK\nUPLATE", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("IZNOS DOPRINOSA ZA MIROVINSKO\nOSIGURANJE", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("\n\nIZNOS POREZA\nI PRIREZA", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
	
			//---------------------------------
			cell = new Cell(new Phrase("NA TEMELJU\nGENERACIJSKE\nSOLIDARNOSTI", arial6));
			// The third heading row holds just the two cells under the inner contribution group,
			// i.e. columns 9 and 10.
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("NA TEMELJU\nINDIVIDUALNE\nKAPITALIZIRANE\nŠTEDNJE", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setVerticalAlignment(Table.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(8.0f);
			tablenaslov.addCell(cell);
			
			//--------------
			cell = new Cell(new Phrase("1", arial6));
			// The column-number row. The label "6(2-3-4-5)" states that column 6 is column 2 minus
			// columns 3, 4 and 5.
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("2", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("3", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("4", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("5", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("6(2-3-4-5)", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("7", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("8", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("9", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("10", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("11", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("12", arial6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(7.0f);
			tablenaslov.addCell(cell);
	
	
			// The header is added directly, without a fit check; callers start a new page first
			// when they need one.
			document.add(tablenaslov);
		}
		catch(Exception e)
		{
			// Errors are printed and swallowed, so a failed header leaves the document without
			// that header but does not stop the report.
			e.printStackTrace();
		}
	}

	/**
	 * Appends a bold totals row of twelve cells to the given table. It uses the w_ running totals
	 * in the same column order as a data row, so it belongs on the table holding the employee's
	 * last row.
	 */
	private void UkupnoRadnik(Table tablenaslov)
	{
		try
		{
			// Loads the bold font from fontpathb; if loading fails, the catch below only prints
			// and no totals row is added.
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8b = new Font(wtimesb,10f,Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			
			Cell cell = null;
	
			cell = new Cell(new Phrase("UKUPNO :", times8b));
			// The first column holds the totals label instead of a date.
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_mio1), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_mio2), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta					
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_poreizno+w_pririzno), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);

			// Column 8 is the payment date column, which has no total, so it gets an empty cell.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_mio1), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_mio2), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_poreizno+w_pririzno), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);			
			
			// Net total uses the same formula as a data row, applied to the sums. Totals of 1000
			// gross, 200 contributions and 90 tax give 710.
			cell = new Cell(new Phrase(fiznos.format(w_bruiz-(w_mio1+w_mio2)-(w_poreizno+w_pririzno)), times8b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(10f); 	// razmak izmedju dva reda teksta	
			tablenaslov.addCell(cell);
			
			
			
		}
		catch (Exception e) {
			// Errors are printed only; the caller still adds the table, possibly with a partial
			// totals row.
			e.printStackTrace();
		}
	}
/**
 * Reads the employer's partner code for the company in args[0] into w_sifpart. It needs the
 * connection opened by Report0 and must run before CitajPartnera.
 */
private void CitajPoduzece() throws BMException {
		
		try
	    {
			String sql = "select sifpart   " +
					"from tpoduzec_od  " +
					"where        poduzece = ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A company missing from the table is reported as a BMException. The catch below
			// rewraps it with the same message.
			if (!rs.next()) {
				throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
			}
			w_sifpart = Fun.myGetLong(rs, "sifpart");
	
			rs.close();
	    	stmt_read.close();
	
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
			System.out.println(e.getMessage());
			// Any error, including the missing-company case, leaves as a BMException with the
			// original message, which ends the report.
			throw new BMException(e.getMessage());
	    }
	}

/**
 * Loads the employer's name, street, place and OIB for the w_sifpart set by CitajPoduzece. The
 * left join on the place table keeps the partner even when its place code has no match.
 */
private void CitajPartnera() throws BMException {
	
	try
    {
		String sql = "select t1.nazpart1 ,"+
				"        t1.nazpart2 ,"+
				"        t1.oib      ,"+
				"        t1.pdvbroj  ,"+
				"        t1.ulpart   ,"+
				"        t1.sifmje   ,"+
				"        t2.nazmje       "+
			   "from tpartner t1 "+
			   "left join tmjesto t2 on "+
			   "                t2.sifmje = t1.sifmje "+
			   "      "+
			   "where        t1.poduzece = ?  "+ 
			   " and t1.sifpart  = ?"; 

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
		stmt_read.setLong(2, w_sifpart);
		ResultSet rs = stmt_read.executeQuery();
    	// A missing partner row ends the report through the rewrapping catch below.
    	if (!rs.next()) {
    		throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
    	}
    	w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();  
    	w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
    	w_ulpart = Fun.myGetString(rs, "ulpart").trim();
    	w_mjepart = Fun.myGetString(rs, "nazmje").trim();
    	w_sifmje = Fun.myGetInt(rs, "sifmje");
    	// The OIB column is stored in w_pdvbroj; its numeric form in w_matbroj is what PageHead
    	// prints for the employer.
    	w_pdvbroj= Fun.myGetString(rs, "oib").trim(); // OIB
    	w_matbroj = Fun.Str2Long(w_pdvbroj);
    	
    	
    	rs.close();
    	stmt_read.close();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
		System.out.println(e.getMessage());
		throw new BMException(e.getMessage());
    }
}

	/**
	 * Width is 13 when mb has more than eight digits (above 99,999,999), otherwise 8. For example,
	 * 1234567 is passed with width 8 and 1234567890 with width 13, after a thirteen-zero prefix.
	 */
	public String FormatMB(long mb)
	{
		/** formatira maticni broj
		 */
		String res = RFormat.StrRight("0000000000000"+mb, (mb>99999999L ? 13 : 8));
		return res;
	}
 
	/**
	 * Looks up an organisational unit name at level 10. It returns an empty string when no row
	 * matches and throws BMException on any error. It uses con, so it only works while the
	 * connection opened in Report0 is still open.
	 */
	public String GetNazivOJ(String poduzece,String oj) throws BMException
	{
		String naziv = "";
		try
		{
			String sql = "select nazorgj   " +
					"from torgjed  " +
					"where        poduzece = ?" + 
					"   and nivoorg  = 10" +
					"   and siforgj  = ?";
	
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
		    	naziv = Fun.myGetString(rs, "nazorgj").trim();
			}
			else naziv = "";
			rs.close();
	    	stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
	
	 /**
	  * Entry point: constructing the object runs the whole report, passing the command-line
	  * arguments straight through.
	  */
	 public static void main(String[] args) {
			try {
			    Od12p32_1 m = new Od12p32_1(args);
				try { m.wait(1); } catch (Exception e) {}
		    } catch(BMException e) {
		    	e.printStackTrace();
		    	// A BMException from the constructor is printed and shown with Fun.ErrDialog,
		    	// using no parent component.
		    	Fun.ErrDialog(null,e.getLocalizedMessage());
		    }

		}
}

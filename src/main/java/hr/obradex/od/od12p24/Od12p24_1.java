/*
 * Builds a landscape A4 PDF with the IPP form (report on the special tax on salaries, pensions and
 * other income) for one company and a range of processing numbers, and passes the finished file to
 * Fun.run. The constructor reads settings from IniXml and nine command-line arguments, opens the
 * JDBC connection kept in con, opens the document and calls Report0. Report0 needs both the
 * connection and the open document. It first runs the sum query, then fills the shared w_ fields
 * through CitajPoduzece, CitajPartnera and CitajParametre in that order, and then lays out the
 * table. concat is a separate helper that joins two PDFs and stamps running page numbers on them.
 */
package hr.obradex.od.od12p24;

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
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * All the work starts in the constructor, and the fields carry state from it into the reading
 * methods, so those methods only work once con and the w_ arguments have been set.
 */
public class Od12p24_1
{
	/**
	 * Created in the constructor and bound through writer to sNameOfPdf; Report0 adds its table
	 * here, so the document has to be open before Report0 runs and closed after it for the file to
	 * be complete.
	 */
	Document	document					= null;

	PdfWriter	 writer;

	String databaseDirectory  = "";
String	sNameOfPdf	   = "";

	String acrobatpath				= "";
	
	String	pdfDirectory		   = "";

	String	dbDriver			   = "";
	String	dbUrl					= "";
	String	dbUser					= "";
	String	dbPassword				= "";

	String	logoFile				= "";
	String	logoX					= "";
	String	logoY					= "";
	String	logoposX				= "";
	String	logoposY				= "";
	String	logoposXr				 = "";
	String	logoposYr				 = "";
	String	logoOfset			   = "";

	String	fontpath				= "";
	String	fontpathb			   = "";

/**
 * One connection, opened in the constructor and used by Report0 and every Citaj method; it stays
 * null if loading the driver or logging in fails, and it is closed only after the document has
 * been closed.
 */
Connection con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs a prefix of at least three
	 * characters, and this one has eleven.
	 */
	String	naziv_liste			 = "IPPObrazac_";

	/**
	 * Overwritten from args[0] to args[8] in the constructor; w_poduzece is the company key bound
	 * into every query, while w_odbrobrad and w_dobrobrad are the lower and upper bounds of the
	 * brobrad BETWEEN range.
	 */
	String	w_poduzece				= "0";
	String	w_nivo				  = "0";
	String	w_skladiste			 = "0";
	String	w_trgovina			  = "0";
	String	w_godina				= "0";
	String	w_status				= "0";
	String	w_operater			  = "0";
	String	w_odbrobrad			 = "";
	String	w_dobrobrad			 = "";

	int opcina = 0;
	String nazopc			 = "";

	/**
	 * Tax base and tax sums that Report0 takes from the rows of its query.
	 */
	double		osnov					   = 0.0;
	double		porez					   = 0.0;

	double		w_osnov					   = 0.0;
	double		w_porez					   = 0.0;

	String	stdateFormat   = "dd.MM.yyyy";
	String	dateFormat	 = "dd/MM/yyyy";


	/**
	 * Filled by CitajPoduzece; w_sifpart then becomes the key that CitajPartnera uses to find the
	 * name and address printed in section I.
	 */
	long w_sifpart			 = 0;
	int w_vobu			  = 0;
	int w_sifmba			= 0;
	String w_obrtnica		   = "";
	String w_matbroj			= "";
	String w_nazpart1		   = "";
	String w_nazpart2		   = "";
	String w_ulpart			 = "";
	int w_sifmje			= 0;
	String w_mjepart			= "";
	String w_pdvbroj			= "";
	/**
	 * Set by CitajParametre from the datobr date and printed in the title line; both are 0 when no
	 * parameter row is found or when vrstobr is 0.
	 */
	int w_mjeobr			 = 0;
	int w_godobr			 = 0;
	int w_vrstobr			  = 0;
	int w_idoid			   = 1;

	/**
	 * Year parsed from args[4]; it decides the currency wording kept in valuta, which goes into
	 * the two amount column headings.
	 */
	int i_godina;
	String valuta; 

	/**
	 * Reads the settings and arguments, creates the output file and connection, builds the report
	 * and opens it. A BMException reaches the caller when there is nothing to show or when the
	 * report failed.
	 */
	public Od12p24_1(String args[]) throws BMException
	{
		try
		{
			// A failure to load the settings is only printed, so the option reads below still go
			// ahead.
			IniXml.IniXml();
}
		catch (Exception ep)
		{
			ep.printStackTrace();

}
		databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver =IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =IniXml.opcije.get("dbUrl", "N/A");

		dbUser =IniXml.opcije.get("dbUser", "N/A");
		dbPassword =IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// args must hold at least nine entries; with fewer, this block throws
		// ArrayIndexOutOfBoundsException before any file or connection is created.
		w_poduzece   = args[0];
		w_nivo		 = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina	 = args[4];
		w_status	 = args[5];
		w_operater   = args[6];
		w_odbrobrad  = args[7];
		w_dobrobrad  = args[8];

		// This name stays in use if the temporary file cannot be created; for example,
		// pdfDirectory "C:/pdf/" gives "C:/pdf/IPPObrazac_.pdf", so pdfDirectory has to end with a
		// separator for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3	= new File(pdfDirectory);
		File pdffile1	= new File(naziv_liste);

try
		{

// createTempFile puts a generated string between the prefix and ".pdf", so each run writes a new
// file in pdfDirectory rather than overwriting the last report; the canonical path is the one the
// writer uses and Fun.run later gets.
pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
sNameOfPdf = pdffile1.getCanonicalPath();

}
		catch (Exception sqle)
		{
			sqle.printStackTrace();

System.out.println(sqle.getMessage());

}

// Integer.parseInt throws NumberFormatException for a non-numeric year; "2023" or later selects
// the euro wording, and for example "2022" selects the kuna wording.
i_godina = Integer.parseInt(w_godina);

if (i_godina >= 2023)
{
 valuta = "u eurima i centima"; 
}
else
{
 valuta = "u kunama i lipama"; 
}

		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoposXr = IniXml.opcije.get("logoposXr", "N/A");

		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		try
		{

// A4 turned to landscape, with 26-point left and right margins and 25-point top and bottom
// margins.
document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			// The writer is bound to the document before document.open, so everything added later
			// goes into sNameOfPdf.
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

try
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings by reflection so DriverManager can use
			// it; on any failure the error is printed and con stays null, so the later query in
			// Report0 fails.
			Class.forName(databaseDriverName).newInstance();

con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();

System.out.println(sqle.getMessage());

}
		document.addAuthor("Northwind Soft d.o.o.");
		document.addCreator("Od.java ver. 1.00");
		document.addSubject("IPP obrazac");

		boolean		   imanesto = false;

w_porez = 0.;
w_osnov = 0.;

		// The document must be open when Report0 adds its table; it is closed right after, whether
		// Report0 succeeded or not, which finishes the file on disk.
		document.open();
		try
		{
// Every exception from Report0, including its own no-data BMException and any SQL or font error,
// lands in the empty catch and leaves imanesto false, so all failures end in the same no-data
// message below.
imanesto = Report0("1");
		}
		catch (Exception e)
		{}
		document.close();
try
		{

// Runs after document.close; when con is null, the resulting exception is printed here and
// execution goes on.
con.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();

System.out.println(sqle.getMessage());

}
		// Only a true result from Report0 opens the file, passing its path to Fun.run as a
		// one-element array; otherwise a BMException with the no-data message is thrown.
		if (!imanesto)
{
			throw new BMException(Fun.Convert(
"Nema podataka za listanje\n" + "za zadane obrade."));
		}
		else
{
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);
		}

		}
		catch (BMException ep)
		{
// Passes only the message on to main, which shows it in a dialog; any other exception is printed,
// and the constructor then returns normally.
throw new BMException(ep.getMessage());

}
		catch (Exception e)
		{
			e.printStackTrace();

}
	}


/**
 * Runs the sum query, loads the header data, builds the first-page table and returns true once it
 * is added; any failure comes out as a BMException. oid is parsed into w_idoid and also passed to
 * CitajBrojRadnika.
 */
private boolean  Report0(String oid) throws BMException
{

		PreparedStatement  stmt = null;
		ResultSet		  rs   = null;


Table   datatable		  = null;
Cell	cell			   = null;

		String strsql = "";

BaseFont wtimes;
BaseFont wtimesb;

Font times10b;
Font times11b;
Font times6;
Font times10;
Font times11;
Font times14;

float tlead = 12f;

try
{
	
// The LEFT JOIN matches only on company, and the WHERE test t2.brobrad = t1.brobrad then keeps
// just the tide rows whose brobrad has a tparmobr row for that company; COALESCE makes a null
// sosnov or sporez count as 0 in the sums.
strsql =
"select    sum(coalesce(t1.sosnov, 0)) as osnov, " + 
  "  sum(coalesce(t1.sporez, 0)) as porez "
+ "from tide t1 left join  tparmobr t2 on "
+ "          	t2.poduzece=t1.poduzece "
+ "where "
+ "	t1.poduzece=? and"
+ "	t1.brobrad between ? "
+ "                    and ? "
+ " and	t2.brobrad=t1.brobrad";

// The scroll-insensitive type is needed because the code rewinds the result with rs.beforeFirst,
// both after the first test read and again later; a forward-only result set would reject that
// call.
stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
ResultSet.CONCUR_READ_ONLY);
stmt.setString(1, w_poduzece);
stmt.setString(2, w_odbrobrad);
stmt.setString(3, w_dobrobrad);

rs = stmt.executeQuery();

// This first next() only checks that a row exists; beforeFirst then rewinds, so the loop below
// reads the first row again.
if (!rs.next())
{
throw new BMException(Fun.Convert(
"Nema podataka za listanje\n" + "za zadane obrade."));
}
rs.beforeFirst();

// The order matters: CitajPartnera binds the w_sifpart that CitajPoduzece has just set, and
// CitajParametre sets the month and year that the title line below uses.
CitajPoduzece();
CitajPartnera();
CitajParametre();

// CP1250 encoding covers the Croatian letters used in labels such as "Izvješće" and "ISPLAĆENIM",
// and EMBEDDED stores the font in the PDF; a wrong fontpath or fontpathb from the settings makes
// createFont throw, and that error comes out as a BMException.
wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

times10b = new Font(wtimesb, 10, Font.BOLD);
times11b = new Font(wtimesb, 11, Font.BOLD);

times6  = new Font(wtimes, 6, Font.NORMAL);
times10 = new Font(wtimes, 10, Font.NORMAL);
times11 = new Font(wtimes, 11, Font.NORMAL);
times14 = new Font(wtimes, 14, Font.NORMAL);

CitajBrojRadnika(oid);

w_idoid = Fun.Str2Int(oid);

// Reads from the start again; when there are several rows, osnov and porez keep the values of the
// last one.
while (rs.next())
{


osnov = Fun.myGetDouble(rs, "osnov");
porez = Fun.myGetDouble(rs, "porez");

}

// **********************************************************
// P R V A    L I S T A
// **********************************************************

datatable = getTable();

	// The table has five columns, so a cell with colspan 5 fills a whole row; the title lines are
	// built this way.
	cell = new Cell(new Phrase("OBRAZAC IPP", times10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(tlead);
cell.setColspan(5);
		datatable.addCell(cell);

		// Adding the same empty five-column cell three times makes three blank spacer rows.
		cell = new Cell(new Phrase("", times10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		datatable.addCell(cell);
		datatable.addCell(cell);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(
"Izvješće o posebnom "
+ " porezu na plaće, mirovine i druge primitke", times14));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(5);
		datatable.addCell(cell);

// For example, a datobr in March 2024 prints "u  3 mjesecu  2024 godine", and vrstobr 0 prints "u
// 0 mjesecu  0 godine"; leading tlead - 2 = 10 sets this line closer than the others.
cell = new Cell(new Phrase("u  " + w_mjeobr + " mjesecu  "
+ w_godobr + " godine ", times14));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead - 2);
cell.setColspan(5);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("", times10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setColspan(5);
		datatable.addCell(cell);
		datatable.addCell(cell);
		datatable.addCell(cell);

		// -------------------------------
		// I. podaci o isplatitelju
		// -------------------------------

		cell = new Cell(new Phrase("I.", times11b));
		// Each section header row is a one-column number cell plus a four-column title cell, which
		// makes five columns; the orange background sets the header apart from the data rows.
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		cell.setBackgroundColor(Color.ORANGE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" PODACI O  ISPLATITELJU", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
cell.setColspan(4);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		cell.setBackgroundColor(Color.ORANGE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("1.", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" Naziv/Ime i prezime", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

// The two partner name parts are joined by a space; when CitajPartnera finds no partner, both are
// empty and the cell shows only spaces.
cell = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2, times11));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setColspan(3);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2.", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" Adresa", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

// Printed as "street, place"; with no partner found, both parts are empty and the cell holds just
// " , ".
cell = new Cell(new Phrase(" " + w_ulpart + ", " + w_mjepart, times11));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setColspan(3);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("3.", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" Porezni broj", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

// The tax number comes from the company row's matbroj read in CitajPoduzece, not from the partner,
// and is right-aligned.
cell = new Cell(new Phrase(w_matbroj + " ", times11));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setColspan(3);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);


		// -------------------------------
		// II. obračunata primanja i porezi
		// -------------------------------

		cell = new Cell(new Phrase("II.", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
cell.setColspan(1);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		cell.setBackgroundColor(Color.ORANGE);
		datatable.addCell(cell);

cell = new Cell(new Phrase(
	" PODACI O ISPLAĆENIM PRIMICIMA I OBRAČUNANOM I" +
						   " UPLAĆENOM POSEBNOM POREZU", times11b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
cell.setColspan(4);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		cell.setBackgroundColor(Color.ORANGE);
		datatable.addCell(cell);

		// One heading for each column; the columns have relative widths 10, 30, 10, 25 and 25.
		cell = new Cell(new Phrase("R.br.", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(" Vrsta\nprimitka", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("Broj\nstjecatelja ", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

// valuta supplies the currency wording picked from the year in the constructor, so changing the
// year threshold changes both amount headings.
cell = new Cell(new Phrase("Porezna osnovica\n(u " + valuta + ")", times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("Iznos posebnog poreza\n(u " + valuta + ")", times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

		// A row that numbers the five columns from 1 to 5.
		cell = new Cell(new Phrase("1", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("2", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("3", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("4", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("5", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		// Four income rows (salary, pension, other income, dividends) follow, each with a number,
		// a label and three bordered cells for count, base and tax that stay blank in print.
		cell = new Cell(new Phrase("1.", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

cell = new Cell(new Phrase("Plaća", times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" " , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" " , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" " , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

		cell = new Cell(new Phrase("2.", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

cell = new Cell(new Phrase("Mirovina", times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

		cell = new Cell(new Phrase("3.", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

cell = new Cell(new Phrase("Drugi dohodak", times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

		cell = new Cell(new Phrase("4.", times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

cell = new Cell(new Phrase("Dividende i udjeli u dobiti", times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

// A fully empty bordered five-cell row comes after the four income rows.
cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase("" , times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

// The total row has a label spanning the first two columns and three blank bordered cells for the
// remaining columns.
cell = new Cell(new Phrase(" Ukupno", times11));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setColspan(2);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" ", times11));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setColspan(1);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" ", times11));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setColspan(1);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

cell = new Cell(new Phrase(" ", times11));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setColspan(1);
cell.setBorderWidth(.1f);
cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
datatable.addCell(cell);

// Two borderless rows in 6-point type make a small gap before the signature line.
cell = new Cell(new Phrase("", times6));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setColspan(5);
		datatable.addCell(cell);

cell = new Cell(new Phrase("", times6));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setColspan(5);
datatable.addCell(cell);

// The signature row takes two columns for place and date, one for the stamp mark "MP" and two for
// the signature line, five in total.
cell = new Cell(new Phrase("U ________________________, ________________godine", times10));
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.setLeading(tlead);
cell.setColspan(2);
datatable.addCell(cell);

cell = new Cell(new Phrase("MP", times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setColspan(1);
datatable.addCell(cell);

cell = new Cell(new Phrase("____________________________________\n(potpis ovlaštene osobe)", times10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
cell.setLeading(tlead);
cell.setColspan(2);
datatable.addCell(cell);

// Writes the first-page table into the open document.
document.add(datatable);

// **********************************************************
// D R U G A    L I S T A
// **********************************************************

document.newPage();

// Rewinds the cursor a second time, which also depends on the scroll-insensitive result set type.
rs.beforeFirst();

cell = new Cell(new Phrase("", times11));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
// A gray fill of 0.85 is a light grey, since 0 is black and 1 is white.
cell.setGrayFill((float).85);
		datatable.addCell(cell);

cell = new Cell(new Phrase(" U K U P N O", times11));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(RFormat
			.RFormat(" ", 0, 18), times11));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(RFormat.RFormat(" ", 0, 18),
			times11));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(RFormat.RFormat(" ", 0, 18),
			times11));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setLeading(tlead);
		cell.setBorderWidth(.1f);
		cell.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
		datatable.addCell(cell);


cell = new Cell(new Phrase("", times6));
cell.setHorizontalAlignment(Element.ALIGN_CENTER);
cell.setLeading(tlead);
cell.setColspan(5);
		datatable.addCell(cell);
		datatable.addCell(cell);
		datatable.addCell(cell);

// The result set and statement are closed only on this success path; the true return value becomes
// imanesto in the constructor and lets the file be opened.
rs.close();
stmt.close();

return true;
}
	catch (BMException ep)
		{
			// An inner BMException, such as the no-data one, is thrown again with its message, and
			// any other exception is printed and wrapped, so the caller sees only BMException.
			throw new BMException(ep.getMessage());
}
		catch (Exception e)
		{
			e.printStackTrace();

throw new BMException(e.getMessage());
}
	}

/*
 * Pocetna postavka za tabelu
 */
private Table getTable() throws BadElementException, DocumentException
{
final	int   w		  = 100;
final	int   col	  = 5;
final	int   pad	  = 0;
final	int   spac	 = 1;

Table   datatable		  = new Table(col);
		datatable.setPadding(pad);
		datatable.setSpacing(spac);
// The five relative widths add up to 100, so each is a percentage of the table width, and
// setWidth(100) makes the table fill the usable page width.
final	float[] headerwidths = {10f, 30f, 10f, 25f, 25f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(w);
		// Rows that are not full get padded with empty cells, and the default border of NO_BORDER
		// means only cells that set their own borders show lines.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

return datatable;
}

//----------------
// Citaj podatke o poduzecu
//----------------
private void CitajPoduzece() throws BMException
{

		ResultSet  rs	= null;
		PreparedStatement stmt_read   = null;
		String sql = null;

		try
		{
// Reads the company row from tpoduzec_od by w_poduzece; when no row is found, all five fields are
// reset to 0 or empty, so CitajPartnera then looks up sifpart 0. Any error is printed and rethrown
// as BMException, which ends Report0.
sql = "select "
	+ "vobu    , "
	+ "       sifmba  , "
	+ "       sifpart , "
	+ "       matbroj , "
	+ "       obrtnica "
	+ "   from tpoduzec_od  "
	+ "where "
	+ "       poduzece = ?";

stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, w_poduzece);
rs	= stmt_read.executeQuery();

if (rs.next())
{

w_vobu = Fun.myGetInt(rs, "vobu");
w_sifmba   = Fun.myGetInt(rs, "sifmba");
w_obrtnica = Fun.myGetString(rs, "obrtnica").trim();
w_sifpart  = Fun.myGetLong(rs, "sifpart");
w_matbroj  = Fun.myGetString(rs, "matbroj").trim();

}
else
{
w_vobu = 0;
w_sifmba   = 0;
w_obrtnica = "";
w_sifpart  = 0;
w_matbroj  = "";
}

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

//----------------
// Citaj podatke o partneru
//----------------
private void CitajPartnera() throws BMException
{

		PreparedStatement stmt_read   = null;
		String sql = null;
		ResultSet rs = null;


		try
		{
// Looks up the partner by company and w_sifpart; the LEFT JOIN to tmjesto still returns the
// partner row when its sifmje has no matching place.
sql = "select t1.nazpart1 , "
		+ "       t1.nazpart2 , "
		+ "       t1.pdvbroj  , "
		+ "       t1.ulpart   , "
		+ "       t1.sifmje   , "
		+ "       t2.nazmje       "
		+ "   from tpartner t1 left join tmjesto t2 on "
		+ "                 t2.sifmje = t1.sifmje "
		+ "where "
		+ "       t1.poduzece = ?"
		+ "   and t1.sifpart  = ?";

stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, w_poduzece);
stmt_read.setLong(2, w_sifpart);
rs	= stmt_read.executeQuery();

if (rs.next())
{
w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
w_mjepart  = Fun.myGetString(rs, "nazmje").trim();
w_sifmje   = Fun.myGetInt(rs, "sifmje");
w_pdvbroj  = Fun.myGetString(rs, "pdvbroj").trim();
}
else
{
w_nazpart1 = "";
w_nazpart2 = "";
w_ulpart   = "";
w_sifmje   = 0;
w_mjepart  = "";
w_pdvbroj  = "";
}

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

//----------------
// Citaj parametre obrade
//----------------
private void CitajParametre() throws BMException
{

		PreparedStatement stmt_read   = null;
		String sql = null;
		ResultSet rs	= null;

		try
		{
// Reads the parameters only for w_odbrobrad, the lower bound of the range, so the month and year
// in the title come from the first processing number.
sql = "select mjeobr  , "
		+ "       godobr  , "
		+ "       datobr  , "
		+ "       vrstobr "
		+ "   from tparmobr  "
		+ "where "
		+ "       poduzece = ?"
		+ "   and brobrad  = ?";

stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, w_poduzece);
stmt_read.setString(2, w_odbrobrad);
rs	= stmt_read.executeQuery();

if (rs.next())
{
// The month and the year both come from the stored datobr date of the processing.
w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "MM"));
w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "yyyy"));
w_vrstobr = Fun.myGetInt(rs, "vrstobr");
}
else
{
w_mjeobr = 0;
w_godobr = 0;
w_vrstobr = 0;
}

// A vrstobr of 0 clears the month and year even when a datobr was read.
if (w_vrstobr == 0)
{
w_mjeobr = 0;
w_godobr = 0;
}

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
/*
 * Dohvati broj radnika u obradama
 */
private int CitajBrojRadnika(String oid) throws BMException
{

		ResultSet  rs	= null;
		PreparedStatement stmt_read   = null;
		String sql = null;

int brad  = 0;

		try
		{
// Counts distinct worker codes in tide for the company and range, taking only workers found in
// tradniko whose statusr is not 9, only brobrad values present in tparmobr, and only rows with a
// positive sosnov; a worker with two such rows in the range counts once.
sql = "select count(distinct(t1.sifrad)) as brad "
		+ " from tide t1 , tradniko t2, tparmobr t3 where "
		+ "	t1.poduzece=? and"
		+ "	t1.brobrad between ? "
		+ "                     and ?"
		+ " and	t2.poduzece=t1.poduzece"
		+ " and	t2.sifrad=t1.sifrad"
		+ " and	t2.statusr<>9"
		+ " and	t3.poduzece=t1.poduzece"
		+ " and	t3.brobrad=t1.brobrad"
		+ " and	t1.sosnov > 0";

stmt_read  = con.prepareStatement(sql);
stmt_read.setString(1, w_poduzece);
stmt_read.setString(2, w_odbrobrad);
stmt_read.setString(3, w_dobrobrad);
rs  = stmt_read.executeQuery();

// brad stays 0 when no row comes back.
if (rs.next())
{
brad  = Fun.myGetInt(rs, "brad");

}

rs.close();
stmt_read.close();

return brad;
}
		catch (Exception e)
		{
			e.printStackTrace();

System.out.println(e.getMessage());

throw new BMException(e.getMessage());
}
}

/**
 * Joins all pages of file1 and then all pages of file2 into dest, and stamps each output page with
 * "Strana p / m", where m is the combined page count; errors are printed to stderr.
 */
public void concat(String dest, String file1, String file2)
    {
        try
        {
        	
        	int p		   = 0;
        	int f		   = 1;
        	int i;
        	
        // The first two readers are only used to add up the page counts; for example, 2 pages in
        // file1 and 3 in file2 give m = 5, and the footers run from "1 / 5" to "5 / 5".
        PdfReader reader = new PdfReader(file1);

        int m		   = reader.getNumberOfPages();

reader = new PdfReader(file2);

        m = m + reader.getNumberOfPages();

reader = new PdfReader(file1);

        int n		   = reader.getNumberOfPages();

// The output starts with the size of file1's first page, but every page is resized below before it
// is created.
Document document = new Document(reader.getPageSizeWithRotation(1));
            PdfWriter	   writer  = PdfWriter.getInstance(document, new FileOutputStream(dest));

document.open();

PdfContentByte cb	= writer.getDirectContent();

int				   rotation;
PdfImportedPage	   page;

// f counts the passes, with 1 for file1 and 2 for file2; the loop stops when f reaches 3.
while (f < 3)
{
	i = 0;
	while (i < n)

	{
    // i is increased first because PdfReader numbers pages from 1; p keeps counting across both
    // files.
    i++;
	p++;
	// setPageSize has to come before newPage, because only then does the new page take the size of
	// its source page.
	document.setPageSize(reader.getPageSizeWithRotation(i));
	document.newPage();
    page = writer.getImportedPage(reader, i);
	rotation = reader.getPageRotation(i);
    if (rotation == 90 || rotation == 270)
    {
    // The matrix (0, -1, 1, 0, 0, height) maps each point (x, y) to (y, height - x), a quarter
    // turn that is shifted up by the page height so the imported content lands on a page rotated
    // by 90 or 270; other pages are copied with the identity matrix.
    cb.addTemplate(page, 0, -1f, 1f, 0, 0,
    	reader.getPageSizeWithRotation(i).height());
    }
    else
    {
    cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
    }

// The footer is centred at x 20, y 20 in 8-point Helvetica, a standard font with embedding set to
// false; for example, the fourth page of five reads "Strana  4 / 5".
BaseFont bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	cb.beginText();
cb.setFontAndSize(bf, 8);
	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Strana  " + p + " / " + m, 20, 20, 0);
	cb.endText();

}

f++;
	// After the first pass, the reader switches to file2 and n takes its page count; after the
	// second pass f is 3, so no third reader is opened.
	if (f < 3)
	{
reader = new PdfReader(file2);
	n = reader.getNumberOfPages();
}

}
            
            
            document.close();
        }
        catch (Exception e)
        {
            System.err.println(e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
        }
    }	

	// pokretanje ove klase
	public static void main(String[] args)
	{
		try
		{
// The constructor does the whole job; a BMException such as the no-data message is printed and its
// text is passed to Fun.ErrDialog with a null parent.
Od12p24_1 m = new Od12p24_1(args);
try
			{
m.wait(1l);
}
			catch (Exception e)
			{}
		}
		catch (BMException e)
		{
			e.printStackTrace();

Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

/*
 * Builds a PDF printout of an R-Sm form for one company and form identifier, filled from database
 * rows. The constructor reads settings from IniXml.opcije and nine command-line arguments, then
 * opens a real document and a dummy document and hands control to Report0. Report0 queries the
 * rows and calls CitajPoduzece, CitajPartnera and, when needed, CitajParametre to fill the header
 * fields. It then writes the B pages with PageHeadB and one table per insured person, and finishes
 * with the A page in PageA. Most values pass between these methods through instance fields. The
 * document and writer fields are switched between the two outputs, so the order of these calls
 * matters.
 */
package hr.obradex.od.od12p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Rs obrazac  RADNIK
 */
public class Od12p01_1
{

  /**
   * The active output target. Every add, newPage and fitsPage call goes through this pair, and
   * Report0 points it at either realdoc or dmydoc.
   */
  Document document = null;
  PdfWriter writer;
  /**
   * The document written to sNameOfPdf. It is always the one whose file is handed to Fun.run at
   * the end.
   */
  Document realdoc = null;
  PdfWriter realwriter;
  /**
   * Receives the B pages when w_hash is non-empty. Its file name is the real name with "dmy"
   * inserted before ".pdf".
   */
  Document dmydoc = null;
  PdfWriter dmywriter;
  String   databaseDirectory = "";
  /**
   * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the temp file's canonical
   * path once createTempFile succeeds.
   */
  String   sNameOfPdf        = "";
  String   acrobatpath       = "";
  String   pdfDirectory      = "";
  String   dbDriver          = "";
  String   dbUrl             = "";
  String   dbUser            = "";
  String   dbPassword        = "";
  String   logoFile          = "";
  String   logoX             = "";
  String   logoY             = "";
  String   logoposX          = "";
  String   logoposY          = "";
  String   logoposXr         = "";
  String   logoposYr         = "";
  String   logoOfset         = "";
  String   fontpath          = "";
  String   fontpathb         = "";
  String   resourcePath      = "";
  float    F_logoOfset       = 0f;

  /**
   * Opened in Report0 and closed by the constructor after the document is closed. CitajPoduzece,
   * CitajPartnera, CitajParametre and GetNazivOJ all need it open.
   */
  Connection con;
  /***************************** PARAMETRI *******************************/
  String     naziv_liste   = "RSObrazac_";
  /**
   * Filled from args[0] to args[8] in the constructor. w_poduzece is bound as the company key in
   * every query.
   */
  String     w_poduzece    = "0";
  String     w_nivo        = "0";
  String     w_skladiste   = "0";
  String     w_trgovina    = "0";
  String     w_godina      = "0";
  String     w_status      = "0";
  String     w_operater    = "0";
  /**
   * Bound as the second parameter of the main query. i_idob holds its parsed value, and 0 stops
   * the run.
   */
  String     w_idob        = "0";
  /**
   * Any non-empty value switches the layout: the real file gets only a portrait page A, and the B
   * pages go to the dummy file. A value of exactly 40 characters is also printed digit by digit on
   * page A.
   */
  String     w_hash        = "";
  int        i_idob        = 0;
  /************************ KRAJ PARAMETARA *******************************/

  String     stdateFormat  = "dd.MM.yyyy";
  String     dateFormat    = "dd/MM/yyyy";
  /**
   * Taken from the first result row. When it is 1, the period fields are reloaded from tparmobr.
   */
  int        rucno         = 0;
  /**
   * Ordinal of the current insured person. It starts at 1 and grows on each change of oib, so its
   * final value is the person count shown on page A. Example: rows with oib A, A, B end with redbr
   * 2.
   */
  int        redbr         = 0;
  /**
   * Number printed in the first column of each row. It is set to redbr when a new person starts or
   * a new page begins, so every row of one person shows the same number.
   */
  int        redbrpr       = 0;
  /**
   * B-page counter. It is incremented once per PageHeadB call, printed as the page number, and
   * reported on page A as the number of B pages.
   */
  int        brstr         = 0;
  /**
   * Count of person tables already placed on the current B page. Report0 starts a new page when it
   * reaches 12.
   */
  int        radnastr      = 0;
  /**
   * mbg and oibr belong to the current row, while o_mbg and o_oib belong to the person whose table
   * is being built. A difference in oib marks a new person.
   */
  long       mbg           = 0L;
  long       oibr          = 0L;
  long       o_mbg         = 0L;
  long       o_oib         = 0L;
  String     prezime       = "";
  String     ime           = "";
  String     sifrs         = "";
  String     osob          = "";
  String     dat1          = "";
  String     dat2          = "";
  int        w_vobu        = 0;
  int        w_sifmba      = 0;
  String     w_obrtnica    = "";
  long       w_sifpart     = 0L;
  long       w_matbroj     = 0L;
  long       w_oib1        = 0L;
  String     w_nazpart1    = "";
  String     w_nazpart2    = "";
  String     w_ulpart      = "";
  int        w_sifmje      = 0;
  String     w_mjepart     = "";
  String     w_pdvbroj     = "";
  String     w_oib         = "";
  String     w_kontakt     = "";
  long       w_brobrad     = 0L;
  int        w_mjeobr      = 0;
  int        w_godobr      = 0;
  int        w_vrstobr     = 0;
  /**
   * Amounts of the current row. They are copied into table cells and added to the wu_ totals.
   */
  double     bruto         = 0;
  double     bruto1        = 0;
  double     mio1          = 0;
  double     mio2          = 0;
  double     placan        = 0;
  /**
   * Running totals over every row of the result, including several rows of the same person. PageA
   * prints them in section III.
   */
  double     wu_bruto      = 0;
  double     wu_bruto1     = 0;
  double     wu_mio1       = 0;
  double     wu_mio2       = 0;
  double     wu_placan     = 0;
  String     sMB           = "";
  /**
   * w_matbroj formatted with an eleven-digit zero pattern. It is shown in the B header and in
   * section II of page A.
   */
  String     sMBG          = "";

  /**
   * Parsed from w_godina. Years 2023 and later give the euro wording in valuta, earlier years the
   * kuna wording; valuta is used in the B-page header line.
   */
  int        i_godina;
  String     valuta;

  /**
   * Constructor , read modul parameters and run report
   * 
   */
  public Od12p01_1(String[] args) throws BMException
  {
	// inicijaliziraj pristupe bazama podataka
	try
	{
	  // A failure here is only printed, so the lookups below then fall back to their default
	  // values.
	  IniXml.IniXml();
	}
	catch (Exception ep)
	{
	  ep.printStackTrace();
	}

	// Each key is read together with a fallback value, used when the setting is absent.
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	resourcePath = IniXml.opcije.get("resourcePath", "resources/");

	fontpath = IniXml.opcije.get("fontpath", "");
	fontpathb = IniXml.opcije.get("fontpathb", "");

	// Default output path, kept if the temp file below cannot be created.
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	// The command line must carry at least nine arguments. Fewer throw
	// ArrayIndexOutOfBoundsException before any document exists.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_idob = args[7];
	w_hash = args[8];
	i_idob = Fun.Str2Int(w_idob);
	// A form identifier parsed as 0 aborts the report with a BMException before any file is
	// created.
	if (i_idob == 0)
	{
	  throw new BMException(Fun.Convert("Unesi identifikator obrasca"));
	}

	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);
	try
	{
	  // Creates a new, uniquely named empty file in pdfDirectory with prefix naziv_liste and
	  // suffix .pdf, so repeated runs do not overwrite each other. On failure the error is printed
	  // and the default path stays.
	  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	  sNameOfPdf = pdffile1.getCanonicalPath();
	}
	catch (Exception sqle)
	{
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}

	// Integer.parseInt runs outside the try blocks, so args[4] must be a plain integer. Example:
	// 2022 gives "u kunama i lipama", 2023 gives "u eurima i centima".
	i_godina = Integer.parseInt(w_godina);
	if (i_godina >= 2023)
	  valuta = "u eurima i centima";
	else
	  valuta = "u kunama i lipama";
	
	try
	{

	  // Both documents start as landscape A4 with 26-point side margins and 25-point top and
	  // bottom margins.
	  realdoc = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

	  realwriter = PdfWriter.getInstance(realdoc, new FileOutputStream(sNameOfPdf));
	  dmydoc = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
	  // The dummy file name is the real one with "dmy" inserted before the final extension, e.g.
	  // RSObrazac_123.pdf becomes RSObrazac_123dmy.pdf.
	  dmywriter = PdfWriter.getInstance(dmydoc, new FileOutputStream(sNameOfPdf.replaceAll("\\.pdf$", "dmy.pdf")));

	  // Output starts on the real document; Report0 may redirect it to the dummy document for the
	  // B pages.
	  document = realdoc;
	  writer = realwriter;

	  // The page event draws the signature footer at the end of every page of the real document
	  // while it is registered.
	  PageEA4rotate events = new PageEA4rotate();
	  writer.setPageEvent(events);
	  // Metadata is set on the real document only; the dummy document gets none.
	  document.addAuthor("Example Soft d.o.o.");
	  document.addCreator("OD java ver. 1.00");
	  document.addSubject(Fun.Convert("Listanje R-S obrasca"));
	  // With a hash, the real document holds only page A. It therefore opens in portrait, and the
	  // footer event is removed before open so onOpenDocument and onEndPage never run.
	  if (w_hash.compareTo("") != 0)
	  {
		document.setPageSize(PageSize.A4);
		writer.setPageEvent(null);
	  }
	  // Opening fires onOpenDocument on the registered event, which prepares the footer font and
	  // content byte.
	  document.open();
	  // generate report

	  Report0();
	  // close Document,PDFWriter 

	  document.close();
	  try
	  {
		// The connection is opened inside Report0, so it is closed here only after the whole
		// report has been written.
		con.close();
		
		
	  }
	  catch (Exception sqle)
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	  }
	  String[] ppp = {sNameOfPdf};
	  // The finished file's path is passed to Fun.run as a one-element array.
	  Fun.run(ppp);
	}
	catch (BMException ep)
	{
	  // BMException messages are re-thrown to main. Other exceptions are only printed, and the
	  // constructor returns normally.
	  throw new BMException(ep.getMessage());
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}
  }

  /**
   * MAIN Report : RS obrazac
   **/
  @SuppressWarnings("deprecation")
private void Report0() throws BMException
  {
	try
	{
	  // Font for the data rows, loaded from fontpath with Cp1250 encoding and embedded in the PDF.
	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	  Font times8 = new Font(wtimes, (float) 9.0, Font.NORMAL);

	  // Amounts get grouping separators and exactly two decimals. For example, 1234.5 becomes
	  // 1,234.50 under English locale symbols; the separators follow the default locale.
	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	  String strsql = "";
      // One row per tregos entry of the company and form, with the person from tradniko and the
      // municipality code from topcine. Left joins keep entries without a matching person or
      // municipality, leaving those fields null. Sorting by sifrad then osob keeps a person's rows
      // together for the oib grouping below.
      strsql = "select t2.jmbg   , " + " t2.oib    , " + " t2.prezime, " + " t2.ime    , " + " t3.sifrs  , " + " t1.brobrad," + " t1.mjeobr , " + " t1.godobr , " + " t1.vrstobr," + " t1.rucno  , " + " t1.osob   , " + " t1.dat1   , " + " t1.dat2   , " + " t1.bruto  , " + " t1.bruto1 , "
          + " t1.mio1   , " + " t1.mio2   , " + " t1.placan    " + " from tregos t1 left join tradniko t2 on " + "      t2.poduzece=t1.poduzece and "
	                      + "      t2.sifrad=t1.sifrad    left join topcine t3 on "
	                      + "       t3.sifopc=t2.opcinar " + " where " + "       t1.poduzece = ? " + " and t1.idob     = ? "
	                      + " order by t1.sifrad, t1.osob";

      try
      {
		String databaseDriverName = dbDriver;
		// Loads the configured JDBC driver by name. Any failure to load it or to connect ends the
		// report with a BMException.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	  catch (Exception sqle)
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	  }

	  // A scrollable result set is required because the first row is read ahead and the cursor is
	  // then rewound with beforeFirst.
	  PreparedStatement stmt = con.prepareStatement(strsql,
	                                                ResultSet.TYPE_SCROLL_INSENSITIVE,
	                                                ResultSet.CONCUR_READ_ONLY);
	  stmt.setString(1, w_poduzece);
	  stmt.setString(2, w_idob);
	  ResultSet rs = stmt.executeQuery();

	  // An empty result aborts with a BMException, so no page is written for an unknown
	  // identifier.
	  if (!rs.next())
	  {
		throw new BMException(Fun.Convert("Ne postoje podaci za zadani identifikator."));
	  }

	  // The first row supplies the period fields and seeds o_mbg and o_oib. Because of that seed,
	  // the first person does not count as a change of oib in the loop.
	  rucno = Fun.myGetInt(rs, "rucno");
	  o_mbg = Fun.myGetLong(rs, "jmbg");
	  o_oib = Fun.myGetLong(rs, "oib");
	  w_brobrad = Fun.myGetLong(rs, "brobrad");
	  w_mjeobr = Fun.myGetInt(rs, "mjeobr");
	  w_godobr = Fun.myGetInt(rs, "godobr");
	  w_vrstobr = Fun.myGetInt(rs, "vrstobr");
	  rs.beforeFirst();

	  /***** DOHVATI ZAGLAVLJE OBRASCA - Poduzece info ****/
	  CitajPoduzece();
	  /******************* Dohvati partnera ******************/
	  CitajPartnera();

	  // In manual mode, the month, year and type read from the first row are replaced by the
	  // values in tparmobr.
	  if (rucno == 1)
		CitajParametre();
	  sMBG = RFormat.FormatInteger(new Long(w_matbroj), "00000000000");

	  Cell cell = null;
	  Table datatable = null;
	  // Counters start fresh: person 1, page 0 until PageHeadB increments it, and no tables on the
	  // page yet.
	  redbrpr = 1;
	  redbr = 1;
	  brstr = 0;
	  radnastr = 0;
      // With a hash, the B pages are diverted to the opened dummy document, while the real
      // document stays open with an empty first page.
      if (w_hash.compareTo("") != 0)
      {
            document = dmydoc;
            writer = dmywriter;
            document.open();
      }
      // The first B page gets its header before any row, which also sets brstr to 1.
      PageHeadB(); 
      while (rs.next())
	  {
		mbg = Fun.myGetLong(rs, "jmbg");
		oibr = Fun.myGetLong(rs, "oib");
		// A new oib means the previous person's table is complete. It is placed on the page,
		// moving to a fresh page with a header when it does not fit, and the new person gets the
		// next ordinal.
		if (o_oib != oibr)
		{
		  if (datatable != null)  // ima radnika spremi na stranicu
		  {
			// fitsPage checks the table against the remaining page height with 24 points kept
			// free. When it fails, the page counter of tables restarts, and the increment below
			// makes it 1.
			if (!writer.fitsPage(datatable, 24))
			{
			  document.newPage();
			  PageHeadB();
			  radnastr = 0;
			}
			document.add(datatable);
			datatable = null;
			radnastr++;
		  }
		  o_mbg = mbg;
		  o_oib = oibr;
		  redbr += 1;
		  redbrpr = redbr;
		}
		// Caps a page at 12 persons. The check runs before the new person's first row, so after
		// the twelfth table is flushed the thirteenth person starts on a new page, and the ordinal
		// shown is refreshed there.
		if (radnastr >= 12)
		{
		  document.newPage();
		  PageHeadB();
		  radnastr = 0;
		  redbrpr = redbr;
		}
		prezime = Fun.myGetString(rs, "prezime").trim();
		ime = Fun.myGetString(rs, "ime").trim();
		sifrs = Fun.myGetString(rs, "sifrs");
		osob = Fun.myGetString(rs, "osob");
		dat1 = Fun.myGetString(rs, "dat1");
		dat2 = Fun.myGetString(rs, "dat2");
		bruto = Fun.myGetDouble(rs, "bruto");
		bruto1 = Fun.myGetDouble(rs, "bruto1");
		mio1 = Fun.myGetDouble(rs, "mio1");
		mio2 = Fun.myGetDouble(rs, "mio2");
		placan = Fun.myGetDouble(rs, "placan");
		/**** Radna table */
		if (datatable == null)
		{
          datatable = getTable();
		  datatable.setOffset(0);
		}
	
		if (redbrpr != 0)
		  cell = new Cell(new Phrase("" + redbrpr, times8));
		else
		  cell = new Cell(new Phrase("", times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		// Eleven zeros are prefixed before RFormat.StrRight is called with 11, so a number shorter
		// than eleven digits comes out left-padded with zeros.
		cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oibr, 11), times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(prezime + " " + ime, times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(sifrs, times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		// osob is split into two columns: its first two characters, then the trimmed rest. It
		// needs at least two characters, since substring(0, 2) throws on shorter values.
		cell = new Cell(new Phrase(osob.substring(0, 2), times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(osob.substring(2).trim(), times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(dat1, times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(dat2, times8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(bruto), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(bruto1), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(mio1), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(mio2), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(placan), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderWidth((float) 0.1);
		cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
		datatable.addCell(cell);
		/***************** Izracunaj ukupno */
		wu_bruto += bruto;
		wu_bruto1 += bruto1;
		wu_mio1 += mio1;
		wu_mio2 += mio2;
		wu_placan += placan;
	  }
	  
	  // Flushes the last person's table, which the loop only writes when a different oib follows.
	  if (datatable != null)  // ima radnika spremi na stranicu
	  {
		if (!writer.fitsPage(datatable, 24))
		{
		  document.newPage();
		  PageHeadB();
		}
		document.add(datatable);
		datatable = null;
	  }
      // Closing the dummy document writes its file. Switching back to the real document lets page
      // A land on its still-empty first page.
      if (w_hash.compareTo("") != 0)
      {
           document.close();
           document = realdoc;
           writer = realwriter;
      }
      else
	  {
		 // The page size must be set before newPage so the next page is portrait. The event is
		 // removed after newPage, so the footer is still drawn on the last B page and not on page
		 // A.
		 document.setPageSize(PageSize.A4);
		 document.newPage();
		 writer.setPageEvent(null);
	  }
	  // PageA reads the totals, redbr and brstr accumulated above, so it must come after the loop.
	  PageA();
	  
	  rs.close();
	  stmt.close();
	}
	catch (BMException ep)
	{
	  throw new BMException(ep.getMessage());
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	  throw new BMException(e.getMessage());
	}
  }

  /***********************************************************/
  private Table getTable() throws BadElementException, DocumentException
  {
	/**** Lista table */
    Table datatable = new Table(13);

	// A negative offset pulls the table 2 points closer to the element above it.
	datatable.setOffset(-2);
	datatable.setPadding(1);
	datatable.setSpacing(2);
	// The relative widths sum to 100, so each is a percentage: ordinal, identification number,
	// name, municipality code, the two osob parts, the two dates and the five amounts, 13 columns
	// in all.
	float[] headerwidths =
	{5, 10, 16, 7, 3, 3, 3, 3, 10, 10, 10, 10, 10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  }

  /***********************************************************/
  /***********************************************************/
  private Table getTable10() throws BadElementException, DocumentException
  {
	/**** Lista table */
	Table datatable = new Table(10);

	datatable.setOffset(-2);
	datatable.setPadding(1);
	datatable.setSpacing(2);
	float[] headerwidths =
	{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  }
  /***********************************************************/
  /***********************************************************/
  private Table getTable43() throws BadElementException, DocumentException
  {
	/**** Lista table */
	Table datatable = new Table(43);

	// Forty-three equal widths of 2.32558, summing to about 100. This gives one narrow column per
	// hash character and separator.
	float[] headerwidths = new float[43];
	for (int i = 0; i < 43; i++)
	  headerwidths[i] = 2.32558f;
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setPadding(2);
	datatable.setSpacing(1);
	datatable.setBorderWidth((float) 0.1);
	datatable.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
	datatable.setDefaultRowspan(1);
	return datatable;
  }
  
  /***********************************************************/
  /**** SHOW RS head # B # Radna table */
  private void PageHeadB()
  {
	try
	{
	  // Each header starts a new B page, so the page number printed below comes from this
	  // increment.
	  brstr += 1;
	  // Fonts are loaded on every call, from fontpathb and from the arial files under
	  // resourcePath.
	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	  BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
	  BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
	  Font times8b = new Font(wtimesb, (float) 10.0, Font.BOLD);
	  Font times12b = new Font(wtimesb, (float) 14.0, Font.BOLD);
	  Font arial8 = new Font(warial, (float) 8.0, Font.NORMAL);
	  Font arial12b = new Font(warialb, (float) 14.0, Font.BOLD);
	  //	Zaglavlje  
      Table tablenaslov = getTable();
	  Cell cell = null;

	  // The spans 3, 8 and 2 fill the 13 columns of getTable.
	  cell = new Cell(new Phrase("REGOS - Središnji registar osiguranika", times8b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(3);
	  tablenaslov.addCell(cell);


      cell = new Cell(new Phrase("Identifikacijski broj obveznika " + sMBG + "   Identifikator obrasca "+ RFormat.FormatInteger(new Integer(i_idob), "0000")+"  Godina "+ RFormat.FormatInteger(new Integer(w_godobr), "0000"), times8b));

	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(8);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("OBRAZAC R-Sm", arial12b));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(2);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
	  cell.setLeading(16.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);
	  /*Stranica*/

      tablenaslov = getTable();
	  cell = new Cell(new Phrase("Stranica B ", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(13);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("Broj stranice " + brstr, arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(13);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("Iznosi u "+valuta+"/", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(13);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  tablenaslov = getTable();
	  // The section title sits in a boxed table pulled up 2 points.
	  tablenaslov.setOffset(-2);
	  tablenaslov.setBorderWidth((float) 0.2);
	  tablenaslov.setDefaultCellBorder(Cell.BOX);
	  cell = new Cell(new Phrase("IV. PODACI PO OSIGURANICIMA", times12b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(13);
	  cell.setLeading(16.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  tablenaslov = getTable();
	  tablenaslov.setOffset(0);
	  tablenaslov.setBorderWidth((float) 0.1);
	  tablenaslov.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);

	  // Two header rows: four row-spanning columns, two paired groups whose sub-labels follow on
	  // the second row, then five row-spanning amount columns, 13 columns in all.
	  cell = new Cell(new Phrase("\nRed.\nbroj", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIdentifikacijski broj  osiguranika", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nPrezime i ime osiguranika", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("\nŠifra\nopćine/\ngrada rada", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nOsnova\nobračuna", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("Razdoblje\ns istom\nosnovom\nobračuna", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIznos\nobračunane\nplaće/naknade/\ndrugog dohotka", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIznos\nosnovice za\nobračun\ndoprinosa", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIznos\nobračunanog\ndoprinosa\nza I. stup", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIznos\nobračunanog\ndoprinosa\nza II. stup", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("\nIznos\nisplaćene\nplaće/naknade/\ndrugog dohotka", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setRowspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("OO", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("B", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("OD", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("DO", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  // Numbers the columns 1 to 11. Numbers 5 and 6 span two columns over the paired groups, so 9
	  // single cells and 2 double cells fill 13 columns.
	  int i = 0;
	  for (i = 0; i < 11; i++)
	  {
		cell = new Cell(new Phrase("" + (i + 1), arial8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setLeading(10.0f);
		if (i == 4 || i == 5)
		  cell.setColspan(2);
		tablenaslov.addCell(cell);
	  }
	  document.add(tablenaslov);
	}
	catch (Exception e)
	{
	  // Errors are only printed, so a failed header leaves the page without it while the report
	  // continues.
	  e.printStackTrace();
	}
  }

  /***********************************************************/
  /**** SHOW RS head ***# A ***********************/
  private void PageA()
  {
	try
	{
	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	  BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);
	  BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", "Cp1250", true);
	  Font times8b = new Font(wtimesb, (float) 10.0, Font.BOLD);
	  Font times12b = new Font(wtimesb, (float) 14.0, Font.BOLD);
	  Font arial8 = new Font(warial, (float) 8.0, Font.NORMAL);
	  Font arial10 = new Font(warial, (float) 10.0, Font.NORMAL);
	  Font arial12 = new Font(warial, (float) 12.0, Font.NORMAL);
	  Font arial12b = new Font(warialb, (float) 14.0, Font.BOLD);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	  //	Zaglavlje  

      Table tablenaslov = getTable();

	  Cell cell = null;
	  cell = new Cell(new Phrase("REGOS - Središnji registar osiguranika", times8b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  // The spans 8, 2 and 3 fill the 13 columns of getTable.
	  cell.setColspan(8);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("", times8b));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(2);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("OBRAZAC R-Sm", arial12b));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(3);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.LEFT | Cell.RIGHT |Cell.BOTTOM | Cell.TOP);
	  cell.setLeading(16.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);
	  /*Stranica*/

      tablenaslov = getTable();
      tablenaslov.setOffset(2);
	  cell = new Cell(new Phrase("Stranica A ", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(13);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

 	  document.add(tablenaslov);

	  tablenaslov = getTable();
	  tablenaslov.setOffset(20);
	  cell = new Cell(new Phrase("SPECIFIKACIJA PO OSIGURANICIMA", arial12));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(13);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("O OBRAČUNANIM DOPRINOSIMA ZA OBVEZNA MIROVINSKA OSIGURANJA", arial12));
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setColspan(13);
	  cell.setLeading(12);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  tablenaslov = getTable();
	  tablenaslov.setOffset(18);
	  tablenaslov.setBorderWidth((float) 0.2);
	  tablenaslov.setDefaultCellBorder(Cell.BOX);
	  cell = new Cell(new Phrase("I. OSNOVNI PODACI", times12b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(13);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  tablenaslov = getTable10();
	  tablenaslov.setOffset(0);
	  tablenaslov.setBorderWidth((float) 0.1);
	  tablenaslov.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);

	  cell = new Cell(new Phrase("1. Identifikator obrasca", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(9);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(i_idob), "0000"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("2. Podaci za", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Mjesec", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  // Calculation types 3 and 99 print month 00 instead of the stored month.
	  int i_mo=w_mjeobr;
      if ((w_vrstobr==3) || (w_vrstobr==99))
    	  i_mo=0;
	  
	  cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(i_mo), "00"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Godina", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_godobr), "0000"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("3. Vrsta obračuna/ispravka", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(3);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_vrstobr), "00"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
      
	  cell = new Cell(new Phrase("4. Broj osiguranika za koje se podnosi obrazac R-Sm", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(8);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  // redbr holds the number of distinct consecutive oib values seen by Report0.
	  cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(redbr), "00000"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(2);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("5. Broj stranica B koje se prilažu stranici A", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(9);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  
	  // With a hash, the B pages are in the dummy file rather than attached to this document, so
	  // the count printed is 00000. Otherwise it is brstr.
	  if (w_hash.compareTo("") != 0)
	    cell = new Cell(new Phrase("00000", arial10));
	  else 
		cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(brstr), "00000"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  
	  document.add(tablenaslov);

      tablenaslov = getTable();
      tablenaslov.setOffset(30);
	  tablenaslov.setBorderWidth((float) 0.2);
	  tablenaslov.setDefaultCellBorder(Cell.BOX);
	  cell = new Cell(new Phrase("II. PODACI O OBVEZNIKU PODNOŠENJA PODATAKA", times12b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(13);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  tablenaslov = getTable10();
	  tablenaslov.setOffset(0);
	  tablenaslov.setBorderWidth((float) 0.1);
	  tablenaslov.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);

      cell = new Cell(new Phrase("1. Identifikacijski broj obveznika", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(4);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase(sMBG, arial10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(6);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("2. Naziv/prezime i ime obveznika", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(4);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase(w_nazpart1+" "+w_nazpart2, arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(6);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("3. Adresa obveznika", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(4);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase(w_ulpart+", "+w_mjepart, arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(6);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("4. Vrsta obveznika", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(4);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  // The spans 4, 1 and 5 fill 10 columns. The table's border and default cell border are
	  // cleared before the blank filler cell is added.
	  cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(w_vobu), "00"), arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setLeading(10.0f);
	  tablenaslov.addCell(cell);
	  cell = new Cell(new Phrase("", arial10));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  cell.setColspan(5);
	  cell.setLeading(10.0f);
	  cell.setBorderWidth((float) 0.0);
	  cell.setBorder(Cell.NO_BORDER);
	  tablenaslov.setBorderWidth((float) 0.0);
	  tablenaslov.setDefaultCellBorder(Cell.NO_BORDER);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

      tablenaslov = getTable();
      tablenaslov.setOffset(30);
	  tablenaslov.setBorderWidth((float) 0.2);
	  tablenaslov.setDefaultCellBorder(Cell.BOX);
	  cell = new Cell(new Phrase("III. KONTROLNI PODACI PO OBVEZNIKU PODNOŠENJA PODATAKA", times12b));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(13);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);

	  
 	  tablenaslov = getTable10();
 	  tablenaslov.setOffset(0);
 	  tablenaslov.setBorderWidth((float) 0.1);
 	  tablenaslov.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
 	  
       cell = new Cell(new Phrase("1. Iznos obračunane plaće/naknade/drugog dohotka", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(7);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  cell = new Cell(new Phrase(fiznos.format(wu_bruto), arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(3);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

       cell = new Cell(new Phrase("2. Iznos osnovice za obračun doprinosa", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(7);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  cell = new Cell(new Phrase(fiznos.format(wu_bruto1), arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(3);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

 	  cell = new Cell(new Phrase("3. Iznos obračunanog doprinosa za I. stup", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(7);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  cell = new Cell(new Phrase(fiznos.format(wu_mio1), arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(3);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("4. Iznos obračunanog doprinosa za II. stup", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(7);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  cell = new Cell(new Phrase(fiznos.format(wu_mio2), arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(3);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  
      cell = new Cell(new Phrase("5. Iznos isplaćene plaće/naknade/drugog dohotka", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(7);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);
 	  cell = new Cell(new Phrase(fiznos.format(wu_placan), arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(3);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

       cell = new Cell(new Phrase("6. Godina i mjesec isplate plaće/naknade/drugog dohotka", arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	  cell.setColspan(8);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

 	  Date td = new Date();
      String sG="0000"; String sM = "00";
 	  // The current year and month are printed only when the five totals sum to more than zero.
 	  // Otherwise it shows 0000.00, as for a form whose rows all carry zero amounts.
 	  if (wu_bruto+wu_bruto1+wu_mio1+wu_mio2+wu_placan>0) {
 	     sG = Fun.FormatDate(td, "yyyy");
 	     sM = Fun.FormatDate(td, "MM");
 	  }
 	  cell = new Cell(new Phrase(sG+"."+sM, arial10));
 	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	  cell.setColspan(2);
 	  cell.setLeading(10.0f);
 	  tablenaslov.addCell(cell);

 	  document.add(tablenaslov);
	  
	  tablenaslov = getTable43();
	  tablenaslov.setOffset(24);	  
	  cell = new Cell(new Phrase("-", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(12.0f);
	  // Dashes go at columns 10, 21 and 32 of the first row, separating four groups of ten.
	  tablenaslov.addCell(cell,new Point(0,10));
	  tablenaslov.addCell(cell,new Point(0,21));
	  tablenaslov.addCell(cell,new Point(0,32));
	  // hash se ispisuje u cetiri grupe po deset znakova, odvojene crticama
	  if (w_hash.length()==40) {
		  int j=0;
		  int k,idx=0;
	      for (int i=0; i<4; i++) {
	        for (k=0; k<10; k++)	{
		      cell = new Cell(new Phrase(w_hash.substring(idx, idx+1), arial10));	
	          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	          cell.setLeading(12.0f);
	          tablenaslov.addCell(cell,new Point(0,j));
 	          j++;
	   	      idx++;
	        }
	    	j++;
 	      }
	  }
      document.add(tablenaslov);
      
	  tablenaslov = getTable10();
	  tablenaslov.setOffset(24);	  
	  // Signature block: a bottom-bordered blank cell forms the signature line, with its caption
	  // and the M.P. label beneath it.
	  cell = new Cell(new Phrase(" ", times12b));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(4);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);
	  
	  cell = new Cell(new Phrase(" ", times12b));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(5);
	  cell.setLeading(12.0f);
	  cell.setBorderWidth((float) 0.2);
	  cell.setBorder(Cell.BOTTOM);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase(" ", times12b));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(" ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("(POTPIS OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA PODATAKA)", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(7);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);
	  
 	  cell = new Cell(new Phrase(" ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(10);
	  cell.setLeading(20.0f);
	  tablenaslov.addCell(cell);
	  
	  cell = new Cell(new Phrase(" ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("M.P.", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(7);
	  cell.setLeading(14.0f);
	  tablenaslov.addCell(cell);
	  
	  document.add(tablenaslov);

      tablenaslov = getTable10();
	  tablenaslov.setOffset(30);	  
	  
	  // Box for the receiving office, with the date and stamp lines.
	  cell = new Cell(new Phrase("POPUNJAVA REGOS ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(10);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("   Datum zaprimanja", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(3);
	  cell.setLeading(20.0f);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.LEFT | Cell.TOP);
	  tablenaslov.addCell(cell);
	  
	  cell = new Cell(new Phrase("_________________________  ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setColspan(3);
	  cell.setLeading(20.0f);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.TOP | Cell.RIGHT);
      tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase(" ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
	  cell.setLeading(20.0f);
	  tablenaslov.addCell(cell);


      cell = new Cell(new Phrase("   Pečat i potpis službene osobe", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setColspan(3);
	  cell.setLeading(20.0f);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.LEFT | Cell.BOTTOM);
	  tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase("_________________________  ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(3);
	  cell.setLeading(20.0f);
	  cell.setBorderWidth((float) 0.1);
	  cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
      tablenaslov.addCell(cell);

	  cell = new Cell(new Phrase(" ", arial10));	
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
	  cell.setLeading(20.0f);
	  tablenaslov.addCell(cell);

	  
      cell = new Cell(new Phrase(" ", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(10);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);
      
	  cell = new Cell(new Phrase("Kontakt : ", arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);

	  // w_kontakt comes from the partner row read in CitajPartnera.
	  cell = new Cell(new Phrase(w_kontakt, arial8));
	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(9);
	  cell.setLeading(12.0f);
	  tablenaslov.addCell(cell);

	  document.add(tablenaslov);
	  
	}
	catch (Exception e)
	{
	  // Errors are only printed, so the document may close with page A incomplete.
	  e.printStackTrace();
	}
  }

  /***********************************************************/
  private void CitajPoduzece() throws BMException
  {
	// poduzece - vrsta obveznika ?
	try
	{
	  // Reads the filer type, sifmba, obrtnica and the partner key for the company. A missing row
	  // leaves them all zero or empty, and CitajPartnera then looks up partner 0.
	  String sql = "select vobu    , " + "       sifmba  , "
	               + "       sifpart , " + "       obrtnica " + " from tpoduzec_od "
	               + " where " + "       poduzece = ?";

	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece);
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next())
	  {
		w_vobu = Fun.myGetInt(rs, "vobu");
		w_sifmba = Fun.myGetInt(rs, "sifmba");
		w_obrtnica = Fun.myGetString(rs, "obrtnica").trim();
		w_sifpart = Fun.myGetLong(rs, "sifpart");
	  }
	  else
	  {
		w_vobu = 0;
		w_sifmba = 0;
		w_obrtnica = "";
		w_sifpart = 0;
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

  /***********************************************************/
  private void CitajPartnera() throws BMException
  {
	// nazpart, mbpart, pdvbroj
	try
	{
	  // Reads the partner's name, address, place and contact, with a null oib coalesced to '0'.
	  String sql = "select t1.nazpart1 , " + "       t1.nazpart2 , "
	               + "       t1.pdvbroj  , " + "       t1.ulpart   , "
	               + "       t1.sifmje   , " + "       t1.kontakt  , "
	               + "       t2.nazmje   , "
                   +" (coalesce(t1.oib,'0')) as oib " 
                   + "  from tpartner t1 "
	               + "left join tmjesto t2"
	               + " on                 " + "          t2.sifmje = t1.sifmje "
	               + "     where" + "       t1.poduzece = ?"
	               + "   and t1.sifpart  = ?";

	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece);
	  stmt_read.setLong(2, w_sifpart);
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next())
	  {
		w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
		w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
		w_ulpart = Fun.myGetString(rs, "ulpart").trim();
		w_mjepart = Fun.myGetString(rs, "nazmje").trim();
		w_sifmje = Fun.myGetInt(rs, "sifmje");
		// The partner's oib is kept in w_pdvbroj and converted to w_matbroj, which becomes sMBG.
		w_pdvbroj = Fun.myGetString(rs, "oib").trim();
        w_matbroj = Fun.Str2Long(w_pdvbroj);		
		
        w_kontakt = Fun.myGetString(rs, "kontakt").trim();
	  }
	  else
	  {
		// Without a partner row, w_matbroj is 0, so sMBG shows only zeros.
		w_matbroj = 0;
		w_oib = "0";
		w_nazpart1 = "";
		w_nazpart2 = "";
		w_ulpart = "";
		w_sifmje = 0;
		w_mjepart = "";
		w_pdvbroj = "";
        w_kontakt = "";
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

  /***********************************************************/
  private void CitajParametre() throws BMException
  {
	// Parametri obracuna ?
	try
	{
	  // Looks up the calculation period by brobrad. A missing row zeroes all three fields.
	  String sql = "select mjeobr  , " + "       godobr  , "
	               + "       vrstobr " + " from tparmobr " + " where "
	               + "       poduzece = ?" + "   and brobrad  = ?";

	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece);
	  stmt_read.setLong(2, w_brobrad);
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next())
	  {
		w_mjeobr = Fun.myGetInt(rs, "mjeobr");
		w_godobr = Fun.myGetInt(rs, "godobr");
		w_vrstobr = Fun.myGetInt(rs, "vrstobr");
	  }
	  else
	  {
		w_mjeobr = 0;
		w_godobr = 0;
		w_vrstobr = 0;
	  }
	  // Types 0 and 99 clear month and year. For example, type 99 gives month 00 and year 0000 in
	  // both the B header and page A.
	  if (w_vrstobr==0 || w_vrstobr==99) { w_mjeobr=0; w_godobr=0;}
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

  /***********************************************************/
  public String GetNazivOJ(String poduzece, String oj) throws BMException
  {
	// dohvati naziv organizacijske jedinice
	String naziv = "";
	try
	{
	  // Looks up the name of an organisational unit at level 10. It returns an empty string when
	  // none matches, and con must already be open.
	  String sql = "select nazorgj " + " from torgjed " + "  where "
	               + "       poduzece = ? " + " and nivoorg  = 10" + "" + " and siforgj  = ?";
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, poduzece);
	  stmt_read.setString(2, oj);
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next())
	  {
		naziv = Fun.myGetString(rs, "nazorgj").trim();
	  }
	  else
	  {
		naziv = "";
	  }
	  rs.close();
	  stmt_read.close();
	  return naziv;
	}
	catch (Exception sqle)
	{
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  throw new BMException(sqle.getMessage());
	}
  }
  
  
		 
  /***********************************************************/
  public class PageEA4rotate extends PdfPageEventHelper
  {

	/**
	 * cb and bf are set in onOpenDocument and used by onEndPage on every page. Errors while
	 * creating them are swallowed.
	 */
	PdfContentByte cb;
	PdfTemplate    template;
	// font  
	BaseFont bf = null;

	public void onOpenDocument(PdfWriter writer, Document document)
	{
	  // init  
	  try
	  {
		// Footer font is built-in Helvetica with CP1252 encoding, not embedded.
		bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		cb = writer.getDirectContent();
		template = cb.createTemplate(50, 50);
	  }
	  catch (DocumentException de)
	  {
	  }
	  catch (IOException ioe)
	  {
	  }
	}

	public void onEndPage(PdfWriter writer, Document document)
	{
	  // process footer  
        cb.setColorStroke(Color.black);
	    // The signature line and labels use coordinates that fit the 842-point width of landscape
	    // A4, the layout of the B pages.
	    cb.moveTo(350, 42);  
	    cb.lineTo(720, 42);  
	    cb.stroke();

  		cb.beginText();
		cb.setFontAndSize(bf, 9);
		cb.showTextAligned(Element.ALIGN_CENTER, "M.P.", 150f, 30f, 0);
        String text = "(POTPIS OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA PODATAKA)";
		cb.setFontAndSize(bf, 9);
		cb.showTextAligned(Element.ALIGN_RIGHT, text, 700f, 30f, 0);
		cb.endText();

	}

	public void onCloseDocument(PdfWriter writer, Document document)
	{
	}
  }

  /****** MAIN Method 	**************************/
  public static void main(String[] args)
  {
	try
	{
	  // The constructor does all the work: reading settings, generating both documents and passing
	  // the file to Fun.run.
	  Od12p01_1 m = new Od12p01_1(args);
	  try
	  {
		m.wait(1);
	  }
	  catch (Exception e)
	  {
	  }
	}
	catch (BMException e)
	{
	  // A BMException from the report is printed and shown through Fun.ErrDialog.
	  e.printStackTrace();
	  Fun.ErrDialog(null, e.getLocalizedMessage());
	}
  }
}

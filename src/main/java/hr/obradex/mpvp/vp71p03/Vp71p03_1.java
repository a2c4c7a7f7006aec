/*
 * Builds a PDF report that ranks wholesale customers, listing one row per partner with summed
 * sales value, margin, margin percent and tax, and can also write the same rows to a
 * semicolon-separated text file. The instance method main reads filter values from a positional
 * argument array and settings from IniXml, then opens a PdfWriter with a page-event footer.
 * Report0 opens the database connection, runs one grouped query and streams each result row into
 * its own small table. PageHead repeats the title block and column header at the top of each page.
 * The static document and writer are shared state that every method writes into, so main must open
 * the document before Report0 runs and close it afterwards.
 */
package hr.obradex.mpvp.vp71p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp71p03_1 {

	/**
	 * Static, so every instance of this class writes into the same document and writer; Report0,
	 * PageHead and the page events all rely on main having set them first.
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
  public String logoX = "" ;
  public String logoY = "" ;
  public String logoposX = "" ;
  public String logoposY = "" ;
  public String logoOfset = "" ;
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Parsed from the logoOfset setting in main and used as the default offset of every title table
   * from getTableNaslov.
   */
  public float  F_logoOfset ;

  public Connection con;

  public String naziv_cjenika = "Top_kupciVP_";
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina    = "0";
  public String w_godina      = "0";
  public String w_status      = "0";
  public String w_operater    = "0";
  public String w_pluod       = "0";
  public String w_pludo       = "0";
  public int    w_porezod     = 0;
  public int    w_porezdo     = 0;
  public int    w_rogrod      = 0;
  public int    w_rogrdo      = 0;
  public String w_orderby     = "";
  public String w_plu         = "";
  public int    w_sifrogr     = 0;
  public int    w_sifpor      = 0;
  public String w_ddd         = "";
  public String w_dday        ="";
  public String w_dmonth      ="";
  public String w_dyear       ="";
  public String w_filter      ="";
  public int    w_trgod       = 0;
  public int    w_trgdo       = 0;
  public int    w_brojst      = 0;
  public int    w_brojstdo    = 0;
  public String w_nazmje      ="" ;
  public String w_naztrg	  ="" ;
  public String w_nazart	  ="" ;
  public String w_naziv_kase  ="" ;
  public String w_barcode	  ="" ;
  public String w_plu_old     = "";
  public double w_pstp          =0;

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;

  public double pom_calc = 0;
  /**
   * Line ending appended to each record of the optional export file.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * Set only when args[27] is non-blank after trimming; every write to outstream is guarded by
   * this flag.
   */
  boolean boutfile = false;
  String w_outFile = "";
  DataOutputStream outstream;

  /**
   * Initial ordering and its label, kept only when the sort code in args[21] is not 0, 1, 2 or 5.
   */
  String w_order       = " order by vrijednost desc";
  String w_order_opis  = " sort po vrijednosti ";
  int sort = 0;
  /**
   * Expects at least 28 arguments, because args[27] is read directly. Steps run in a fixed order:
   * copy the filters, load settings, choose the output file, open the PDF, let Report0 fill it,
   * close the document and then the connection, and finally pass the file path to Fun.run.
   */
  public void main(String args[]) {
	// primljeno iz ekrana ....
	  w_poduzece    = args[ 0];
	  w_nivo        = args[ 1];
	  w_skladiste   = args[ 2];
	  w_trgovina    = args[ 3];
	  w_godina      = args[ 4];
	  w_status      = args[ 5];
	  w_operater    = args[ 6];
	  w_pluod       = args[ 7];
	  w_pludo       = args[ 8];
	  // Integer.parseInt throws on a non-numeric argument, and because this is outside any try
	  // block, main then stops before any PDF is created.
	  w_porezod     = Integer.parseInt(args[ 9]);
	  w_porezdo     = Integer.parseInt(args[10]);
	  w_rogrod      = Integer.parseInt(args[11]);
	  w_rogrdo      = Integer.parseInt(args[12]);
	  w_brojst      = Integer.parseInt(args[17]);
	  w_brojstdo    = Integer.parseInt(args[18]);
	  w_filter      = args[20] ;

	  // A blank or whitespace-only value turns the export file off; any other value is used as the
	  // path of the export file.
	  w_outFile     = args[27].trim();
	  Fun.MyDebug("exportiram-"+ w_outFile);
	  if( w_outFile.compareTo("") != 0 ){
		  boutfile = true;
	  }


	try {
		// A failure while loading settings is only printed, so each lookup below then depends on
		// what IniXml.opcije already holds, falling back to "N/A" where a key is missing.
		IniXml.IniXml();
	} catch(Exception ep) {
	  ep.printStackTrace();
	}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");


		// Provisional name built from the first article code; it is replaced just below when the
		// temporary file is created.
		sNameOfPdf = pdfDirectory + naziv_cjenika
		 +'-'+args[7].trim()+ ".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try{
 	  // Creates a uniquely named empty file in pdfDirectory, so concurrent runs do not overwrite
 	  // each other's PDFs. If creation fails, the name from args[7] is kept.
 	  pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
  	  sNameOfPdf	    = pdffile1.getCanonicalPath();
    }catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }






		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A missing logoOfset key leaves "N/A", which makes parseFloat throw here, outside the try
		// block.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
		// A4 page with margins of 26 points left and right and 25 points top and bottom.
		document = new Document(PageSize.A4, 26,  26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		MyPageEvents events = new MyPageEvents();
		// The event handler must be registered before document.open so that its onOpenDocument
		// creates the footer template.
		writer.setPageEvent(events);

		document.addAuthor("Sample Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Top lista kupaca VP "));


		// Report0 adds all content and also opens con, which is why the connection is closed only
		// after the document.
		document.open();
		Report0(args);

		document.close();
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		String ppp[] = {sNameOfPdf};
		// Called only after document.close, so the PDF on disk is complete when Fun.run receives
		// its path.
		Fun.run(ppp);

		} catch (Exception e) {
			 e.printStackTrace();
		}

  }



  /**
   * Runs the query and writes the whole report body. Any exception, including a failed connection
   * or a bad date, is printed, and main then still closes the document with whatever content was
   * already added.
   */
  private void Report0(String[] args) {

  try{
		boolean boProlaz=true;

	  // primljeno iz ekrana ....
		  w_poduzece    = args[ 0];
		  w_nivo        = args[ 1];
		  w_skladiste   = args[ 2];
		  w_trgovina    = args[ 3];
		  w_godina      = args[ 4];
		  w_status      = args[ 5];
		  w_operater    = args[ 6];
		  w_pluod       = args[ 7];
		  w_pludo       = args[ 8];
		  w_porezod     = Integer.parseInt(args[ 9]);
		  w_porezdo     = Integer.parseInt(args[10]);
		  w_rogrod      = Integer.parseInt(args[11]);
		  w_rogrdo      = Integer.parseInt(args[12]);
		  // Each date argument is read by position: two digits of day at 0–1, two of month at 3–4,
		  // and the year from index 6 onward, with any separator at 2 and 5. The parts are joined
		  // as year-month-day for java.sql.Date.valueOf.
		  String ddd         = args[13].trim();
		  String dday        = ddd.substring(0,2);
		  String dmonth      = ddd.substring(3,5);
		  String dyear       = ddd.substring(6);
		  String ddd_1       = args[14].trim();
		  String dday_1      = ddd_1.substring(0,2);
		  String dmonth_1    = ddd_1.substring(3,5);
		  String dyear_1     = ddd_1.substring(6);
		  w_trgod       = Integer.parseInt(args[15]);
		  w_trgdo       = Integer.parseInt(args[16]);
		  // A missing or non-numeric sort code is ignored and sort keeps its last value, 0 on
		  // first use. That means ordering by partner code.
		  try {
			  sort = Integer.parseInt (args[21].trim());
		  } catch(Exception e){}
		  if(sort == 0) {
			  w_order =" order by sifpart asc";
			  w_order_opis = " Sort po šifri artikla";
		  }
		  if(sort == 1) {
			  w_order =" order by kolicina desc";
			  w_order_opis = " Sort po količini";
		  }
		  if(sort == 2) {
			  w_order =" order by iznos desc";
			  w_order_opis = " Sort po vrijednosti";
		  }
		  if(sort == 5) {
			  w_order =" order by nazpart1 asc";
			  w_order_opis = " Sort po nazivu partnera";
		  }
		// A failed driver load or connection is only printed, which leaves con null so that
		// prepareStatement below throws and ends Report0.
		try {
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	  // The font file is embedded with the Cp1250 encoding so that Croatian letters in names
	  // render correctly.
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	  Font cour8s   = new Font( wtimes,  8,Font.NORMAL);
	  Font cour8sb  = new Font( wtimes,  4,Font.BOLD);
	  Font cour10   = new Font( wtimes, 10,Font.NORMAL);
	  Font cour10b  = new Font( wtimes, 12,Font.BOLD);



  // Groups sales lines per partner for one company. It joins each item line t1 to its document
  // header t3 on company, year, warehouse and document number, keeps only articles whose AMBALAZA
  // is 'R', and sums quantity, value net of rabat, rabat, margin and tax. The warehouse range, the
  // date range, w_filter and the ordering are concatenated into the text, while the company and
  // article range are bound below.
  String  sql = "select  "
		    + " t1.sifpart,  t2.nazpart1, "
	        + " sum(t1.kolizl) as kolicina , "
	        + " sum(t1.kolizl * t1.vpcije - vrabat ) as iznos , "
	        + " sum(t1.vrabat) as rabat , "
	        + " sum(t1.vpmarz)  as marza , "
	        + " sum(t1.vporez1)  as porez  "
	        + " from tizdgla_vp t3, tizdsta_vp t1 "
	        + "  left join TARTIKLI t4  "
	        + "  on                    t4.poduzece = t1.poduzece and "
	        + "                  t4.sifART   = t1.sifart "
	        + "       left join tpartner t2  "
	        + "  on                    t2.poduzece = t1.poduzece and "
	        + "                  t2.sifpart   = t1.sifpart "
	        + "       where       t1.poduzece = ?"
	        + " and  t1.sifskla   between  " + w_trgod +" and "+ w_trgdo
	        + " and  t1.sifart   between  ? and ?"
	        + " and  t1.datizl   between " + "'" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"
	        + " and " + "'" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'"
	        + "  and t1.poduzece = t3.poduzece "
			+ "  and t1.godizd   = t3.godizd   "
			+ "  and t1.sifskla  = t3.sifskla   "
			+ "  and t1.brojizd  = t3.brojizd   "
			+ "  and t4.AMBALAZA = 'R' "
	        + w_filter
	        + " group by t1.sifpart , t2.nazpart1"
	        + w_order;

  	Fun.MyDebug( sql );
	// The three placeholders are filled in order: company code, first article code and last
	// article code, each trimmed.
	PreparedStatement  stmt   = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_pluod.trim());
	stmt.setString(3, w_pludo.trim());
	ResultSet  rs     = stmt.executeQuery();

	// The first header is drawn before any rows; later headers are drawn only after a page break
	// inside the loop.
	PageHead(args);


	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
	DecimalFormat f_csv = new DecimalFormat("########0.000");

	// The first data row is offset 5 points below the column header, and later rows use 0 so that
	// consecutive one-row tables stack without gaps.
	float w_ofset = 5;
	double w_suma =0;
	double w_suma_m =0;
	double w_suma_p =0;

	// skip rows before the requested starting row
	int i=0;
	// Advances past rows 1 to w_brojst-1 and leaves i at w_brojst-1. For example, w_brojst 3 skips
	// two rows and leaves i at 2, while w_brojst 0 or 1 skips nothing.
	for(i = 0; i<w_brojst-1;i++){
		rs.next();
	}

	if(boutfile){
		outstream=new DataOutputStream(new FileOutputStream(w_outFile));
	}

	String rec="";
	if(boutfile){
		rec = "Od skladišta "+ w_trgod + " do skladišta "+ w_trgdo + CRLF;
		outstream.write(rec.getBytes());
		rec = "1. Šifra partnera ;2. Naziv partnera;3. Nabavna;4. Marža;5. Marža % ;6. PDV;" + CRLF;
		outstream.write(rec.getBytes());
	}
	// i counts rows already passed, so the loop stops once i reaches w_brojstdo, and 0 means no
	// limit. For example, w_brojst 3 and w_brojstdo 10 print rows 3 through 10, which is eight
	// rows.
	while ((rs.next())&& ( w_brojstdo == 0 || w_brojstdo != i )) {
		i++;

	 Table datatable = getTable();
	 datatable.setOffset(w_ofset);
	 Cell cell = null;

	    cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim(), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		datatable.addCell(cell);



	    cell = new Cell(new Phrase(f_cijena3.format((Fun.myGetDouble( rs, "iznos"))), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(f_cijena3.format((Fun.myGetDouble( rs, "marza"))), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		datatable.addCell(cell);

		double posto=0;
		try{
			// Margin as a percentage of value, rounded to two places. For example, a margin of 250
			// on a value of 1000 gives 25.00.
			posto = (Fun.myGetDouble( rs, "marza")/ Fun.myGetDouble( rs, "iznos") * 100);
			posto = Fun.round(posto, 2);
		}catch( Exception sqle){
			posto = 0;
		}

	    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		datatable.addCell(cell);
	    cell = new Cell(new Phrase(f_cijena3.format((Fun.myGetDouble( rs, "porez"))), cour10));
	    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		datatable.addCell(cell);


		// Writes the same six values as the PDF row, with no thousands grouping and three
		// decimals, each field followed by a semicolon. The bytes use the platform default
		// charset.
		if(boutfile){
		 rec =  Fun.myGetString(rs,"sifpart") + ";"
		 	  + Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim() + ";"
		 	  + f_csv.format((Fun.myGetDouble( rs, "iznos"))) + ";"
		 	  + f_csv.format((Fun.myGetDouble( rs, "marza"))) + ";"
		 	  + f_csv.format(posto) + ";"
		 	  + f_csv.format((Fun.myGetDouble( rs, "porez"))) + ";"
		      + CRLF;

		 outstream.write(rec.getBytes());
		}

		w_suma += Fun.myGetDouble( rs, "iznos");
		w_suma_m += Fun.myGetDouble( rs, "marza");
		w_suma_p += Fun.myGetDouble( rs, "porez");

		// When the row would not fit, it moves to a new page and repeats the header, and resets
		// the offset to 5 so that the first row again clears the column header.
		if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(5);
		}
	document.add(datatable);
	// Only the first row on the first page gets the offset from w_ofset; later rows use 0.
	w_ofset = 0;
	}


	// Totals row with a top rule. It inherits w_ofset, which stays 5 when no rows were printed and
	// is 0 otherwise.
	Table datatable = getTable();
	datatable.setOffset(w_ofset);
	datatable.setBorderWidth(.1f);
	datatable.setBorder(Cell.TOP);
	Cell cell = null;
    cell = new Cell(new Phrase("", cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
	datatable.addCell(cell);
    cell = new Cell(new Phrase("U K U P N O ", cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
	datatable.addCell(cell);
    cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	datatable.addCell(cell);
    cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	datatable.addCell(cell);
	double posto=0;
	try{
		// The percentage is recomputed from the summed totals, not averaged over rows. For
		// example, totals of 500 margin on 4000 value give 12.50.
		posto=(w_suma_m / w_suma * 100);
	}catch( Exception sqle){
	}
	posto = Fun.round(posto, 2);
    cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	datatable.addCell(cell);
    cell = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
    cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	datatable.addCell(cell);

	document.add(datatable);

	// These closes run only when nothing above threw; on an exception the result set, statement
	// and export stream are left to the catch path.
	rs.close();
	stmt.close();

	if(boutfile){
	    outstream.close();
	}

	}catch (Exception e) {
     e.printStackTrace();
    }
  }



  /**
   * Builds a one-column full-width table whose cells carry a bottom border, and sets the table's
   * own border width to 0.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
  	Table datatable = new Table(1);
  	datatable.setPadding(1);
  	datatable.setSpacing(0);
  	float[] headerwidths = { 100f };
  	datatable.setWidths( headerwidths );
  	datatable.setWidth(100);
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorder(Cell.BOTTOM);
  	datatable.setDefaultCellBorder(Cell.BOTTOM);
  	datatable.setBorderWidth(0f);  // crta
  	datatable.setDefaultRowspan(1);
  	return datatable;
  }






  /**
   * Six relative column widths adding up to 100: a narrow code column, a wide name column and four
   * equal number columns. Each data row and the totals row is one such table, so their columns
   * line up with the header.
   */
  private Table getTable() throws BadElementException, DocumentException {
	  	Table datatable = new Table(6);
	  	datatable.setPadding(0);
		datatable.setSpacing(6);
	  	float[] headerwidths = { 
	  		10f, 
	  		30f, 
	  		15f, 
	  		15f, 
	  		15f, 
	  		15f };
	  	datatable.setWidths( headerwidths );
	  	datatable.setWidth(100);
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0f);  // crta
	  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	  	datatable.setDefaultRowspan(1);
	  	return datatable;
	  }



  /**
   * Single full-width borderless cell holder for title lines. PageHead replaces the F_logoOfset
   * offset with -10 on every use, to pull the lines closer together.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
  	Table datatable = new Table(1);
  	datatable.setPadding(1);
  	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
  	float[] headerwidths = { 100f };
  	datatable.setWidths( headerwidths );
  	datatable.setWidth(100);
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0f);  // crta
  	datatable.setDefaultCellBorder(Cell.NO_BORDER);
  	datatable.setDefaultRowspan(1);
  	return datatable;
  }





  /**
   * Same column widths as getTable so that header cells sit over the data, with a thin rule above
   * and below.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
  	Table datatable = new Table(6);
  	datatable.setPadding(0);
	datatable.setSpacing(6);
  	float[] headerwidths = { 
  		10f, 
  		30f, 
  		15f,
  		15f,
  		15f,
  		15f };
  	datatable.setWidths( headerwidths );
  	datatable.setWidth(100);
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(.1f);  // crta
  	datatable.setBorder(Cell.TOP|Cell.BOTTOM);
  	datatable.setDefaultCellBorder(Cell.TOP|Cell.BOTTOM);
  	datatable.setDefaultRowspan(1);
  	return datatable;
  }

  /**
   * Writes the title, the warehouse, article, tax, product group and date ranges, an optional
   * filter line and the column header, all taken from args. It is called at the start and after
   * every page break, and any exception is printed, leaving the header incomplete.
   */
  private void PageHead(String[] args) {
	  try{
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour8sb  = new Font( wtimes,  4,Font.BOLD);
		Font cour10   = new Font( wtimes, 10,Font.NORMAL);
		Font cour10b  = new Font( wtimes, 10,Font.BOLD);

		Font cour_naslov_b = new Font( wtimes, 20,Font.BOLD);

	 Table tablenaslov = getTableNaslov();
	 Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista kupaca VP "), cour_naslov_b));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 // A negative offset overrides F_logoOfset and pulls each title line up closer to the one
	 // above.
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);

	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta "+ args[15].trim() + " do "+ args[16].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);

	 // Refreshes the warehouse range fields from args on every header, so they always match the
	 // values shown on the page.
	 w_trgod = Integer.parseInt(args[15]);
	 w_trgdo = Integer.parseInt(args[16]);

	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+ args[7].trim() + " do  "+ args[8].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);


	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+ args[9].trim() + " do  "+ args[10].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);

	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+ args[11].trim() + " do  "+ args[12].trim()), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);


	 String ddd         = args[13].trim();
	 String dday        = ddd.substring(0,2);
	 String dmonth      = ddd.substring(3,5);
	 String dyear       = ddd.substring(6);
	 String ddd_1       = args[14].trim();
	 String dday_1      = ddd_1.substring(0,2);
	 String dmonth_1    = ddd_1.substring(3,5);
	 String dyear_1     = ddd_1.substring(6);


	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+ dday + "." + dmonth + "." + dyear + "."
			 + " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
	 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 tablenaslov.setOffset(-10);
	 document.add(tablenaslov);

	 // The filter line appears only when w_filter is non-blank, and shows the same text that was
	 // appended to the query.
	 if( w_filter.trim().compareTo("") != 0){
		 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase(Fun.Convert("Filter =  "+ w_filter.trim() ), cour10));
		 cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-10);
		 document.add(tablenaslov);
	 }


	 // The cell created with a single space is replaced immediately; only the six labelled cells
	 // below reach the table.
	 Table zagtable1 = getTableZaglavlje1();
	 Cell cellz = new Cell(new Phrase(" ", cour10b));
	 cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_LEFT );
	 zagtable1.addCell(cellz);
	 cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
	 zagtable1.addCell(cellz);
	 cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);
	 cellz = new Cell(new Phrase(Fun.Convert("Marža\n"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);
	 cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);
	 cellz = new Cell(new Phrase(Fun.Convert("PDV"), cour10b));
	 cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);
	 zagtable1.setOffset(0);
	 document.add(zagtable1);

	 } catch (Exception e) {
	     e.printStackTrace();
	    }
  }



  /**
   * Page-number footer using the page-X-of-Y pattern. Each page draws its own number plus a shared
   * empty template, and the template receives the final page count once the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {

	    PdfContentByte cb;

	    // we will put the final number of pages in a template
	    PdfTemplate template;

	    // this is the BaseFont we are going to use for the header / footer
	    BaseFont bf = null;

	    /**
	     * Creates a PdfTemplate that will hold the number of pages.
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
	    	// Exceptions are swallowed, so a failure here leaves bf, cb and template null, and the
	    	// later page events then fail on them.
	    	bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	    	cb = writer.getDirectContent();
	    	template = cb.createTemplate(50, 50);
	        } catch (DocumentException e) {
	        } catch (IOException e) {
	        }
	    }

	    /**
	     * Adds a footer to every page
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	     	// Draws a fixed 4-point signature string near the bottom-left and a right-aligned
	     	// "Strana N / " ending at x 534. Placing the template at the same point puts the total
	     	// page count just after the slash.
	     	cb.beginText();
	      	String potpis = "Sample Soft Information Systems";
	      	cb.setFontAndSize(bf, 4);
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
	        //Adds "Page X /..."
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text
	                , 534, 18, 0);
	        cb.endText();
	        //Adds "Y" in "Page X of Y"
	        cb.addTemplate(template, 534, 18);
	    }

	    /**
	     * Fills out the total number of pages before the document is closed.
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        // Runs once at close. Writing into the template updates the total on every page that
	        // already placed it.
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // One is subtracted from the writer's page number to get the count of finished pages
	        // shown as the total.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }

	}



  /**
   * Looks up the name of warehouse w_skladiste for company w_poduzece and stores it in w_naztrg.
   * It needs con to be open, and its result is always true, whatever the lookup found.
   */
  private boolean citaj_trgovinu(){
	    try{
	      String sql = "select t1.nazskla  "
	        + " from tskladis t1 "
	        + " where t1.poduzece = ?"
	        + " and   t1.sifskla  = ?";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_skladiste.trim());
	      ResultSet rs   = stmt_read.executeQuery();
	      if( rs.next()){
	          try{
	        	  // Names longer than 35 characters are cut to 35; a shorter name makes substring
	        	  // throw, and the catch then keeps the whole name.
	        	  w_naztrg = rs.getString("nazskla").substring(0,35);
	          }
	          catch(Exception sqle){
	        	  w_naztrg = rs.getString("nazskla");
	          }
	      }
	      else{
	    	  w_naztrg ="Skladiste misteriozno nestalo!";
	      }
	      rs.close();
	      stmt_read.close();
	   } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	  // Query failures are only printed, so w_naztrg keeps its previous value and true is still
	  // returned.
	  return true;
	  }
}

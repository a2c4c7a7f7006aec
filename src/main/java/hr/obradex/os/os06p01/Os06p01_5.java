/*
 * Builds a PDF card for each fixed asset in a code range: it writes a header block of the asset's
 * data, one row per depreciation entry, an optional final write-off row, and closing totals of
 * acquisition, accumulated and book value. main reads settings through IniXml, creates the output
 * file and the iText document, then calls Report0. Report0 opens the JDBC connection in con, runs
 * read_chk, and queries the assets. For each asset row it fills the per-asset fields and calls
 * PageHead, which writes the header and calls pisi_stavke for the entries and totals. The document
 * and writer are static, and the w_* fields are instance state shared across these calls, so the
 * calls must follow this order; main closes the document and connection at the end and passes the
 * file to Fun.run.
 */
package hr.obradex.os.os06p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Os06p01_5 {

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0,
	 * PageHead and pisi_stavke add content to them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";

	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";

	/**
	 * Numeric form of logoOfset, parsed in main and used only as the initial offset of the title
	 * table.
	 */
	public float    F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the generated PDF name; File.createTempFile needs a prefix of at least three
	 * characters, which this one meets.
	 */
	public String naziv_cjenika= "Kartica_osa_";



	/**
	 * Filter values taken from the command-line arguments; w_poduzece and w_godina are pasted
	 * straight into SQL text, so they must be numeric literals.
	 */
	String 		w_poduzece = "0";
	String 		w_nivo ="0";
	String 		w_skladiste = "0";
	String 		w_trgovina = "0";

	String 		w_godina   ="0";
	String 		w_status = "0";
	String		w_operater = "";

	/**
	 * Set by read_chk from the tchk table; 0 makes PageHead print only the first six characters of
	 * the account, and any other value prints it in full.
	 */
	public int      w_konto8 = 0;
	public Date     w_ddd=null;

	/**
	 * Per-asset state, reset or overwritten for each asset row in Report0 and read by pisi_stavke:
	 * w_sifosa selects the entries, w_brkom is the piece count, w_suma is accumulated depreciation
	 * per piece, and w_nabavna is acquisition value for all pieces.
	 */
	int             w_sifosa = 0;
	int             w_brkom = 0;
	double          w_suma = 0.0d;
	double          w_suma_1 = 0.0d;
	double          w_nabavna = 0.0d;


	/**
	 * Instance method, not the static entry point; expects at least eleven arguments: 0–6 are
	 * filters, 7 and 8 are the asset code range, 9 is extra SQL appended to the where clause, and
	 * 10 is an optional replacement order clause.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status= args[5];
		w_operater = args[6] ;


		//======================
		try{
			// A failure to load the settings is only printed, and execution continues to the
			// lookups below.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace() ;
		}
		
		
		// Each lookup falls back to "N/A" when the key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		fontpath 		  = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath 	  = IniXml.opcije.get("potpisfontpath","N/A");

		// Provisional name built from the lower code bound; it is used only if the temp file below
		// cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try{
			// Replaces the name with a unique file in pdfDirectory, such as the prefix plus a
			// random number plus ".pdf", so repeated runs do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}






		logoFile          = IniXml.opcije.get("logoFile","N/A");
		logoX			  = IniXml.opcije.get("logoX","N/A");
		logoY			  = IniXml.opcije.get("logoY","N/A");
		logoposX		  = IniXml.opcije.get("logoposX","N/A");
		logoposY		  = IniXml.opcije.get("logoposY","N/A");
		logoOfset		  = IniXml.opcije.get("logoOfset","N/A");
		// A missing logoOfset key leaves "N/A", and parseFloat then throws NumberFormatException
		// outside any try, which ends main before a document is opened.
		F_logoOfset		  = 	Float.parseFloat(logoOfset);

		//======================
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26,26,25,25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event must be registered before document.open(), because onOpenDocument
			// creates the font and template that onEndPage later uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);




			// iText only records metadata added before open(), so these calls come first.
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator( "OSA .java ver. 1.04"   );
			document.addSubject( Fun.Convert("Kartica OSA") );
			document.open();

			// Report0 opens con, so the connection can only be closed after Report0 returns;
			// close() must also precede Fun.run so the file is complete.
			Report0( args);
			document.close();

			try{
				// If the connection was never opened, con is null and the resulting exception is
				// caught and printed here.
				con.close();
			}
			catch(Exception sqle ){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			String ppp[] = { sNameOfPdf };
			// Passes the finished file path to Fun.run as a one-element array.
			Fun.run( ppp);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}




	/**
	 * Opens the database connection, loads the account display setting, then writes one page per
	 * asset row returned by the range query.
	 */
	private void Report0(String[] args ) {
		try {

			// Re-reads the same argument slots as main, so the fields hold the same values either
			// way.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];

			w_godina   = args[4];
			w_status = args[5];
			w_operater= args[6] ;


			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings before DriverManager is asked
				// for a connection; a failure leaves con null, and the next database call fails
				// into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}

			catch( Exception sqle ){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			// Must run after the connection exists because it queries through con.
			read_chk() ;

			String w_order = " order by t1.sifosa ";
			// compareTo("") > 0 holds for any non-empty string, so a non-blank args[10] replaces
			// the whole default clause and must itself begin with "order by".
			if ( args[10].trim().compareTo("") > 0) {
				w_order =  args[10].trim();
			}

			// The monetary columns go through the database function iznosi_old with the
			// acquisition year and the report year. Each left join keeps assets that lack a group,
			// account, unit, partner or disposal type, with null names. args[9] is inserted right
			// after the between condition, so it must be empty or start with a connective such as
			// "and".
			String sql =  " select  t1.sifosa " +
					 " 	    , t1.nazosa " +
					 " 	    , t1.sifgrup " +
					 " 	    , t1.brtem " +
					 " 	    , t1.brdok " +
					 " 	    , t1.konto " +
					 " 	    , t1.rj " +
					 " 	    , t1.brkom " +
					 " 	    , t1.datnab " +
					 " 	    , t1.sifdob " +
					 " 	    , t1.datpro " +
					 " 	    , t1.sifkup " +
					 " 	    , t1.vrpro " +
					 " 	    , iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, " + w_godina + "::numeric ) as iznosna, " +
					 " 	      iznosi_old(t1.iznospr, extract(year from t1.datnab)::numeric, " + w_godina + "::numeric ) as iznospr, " +
					 " 	      iznosi_old(t1.iznosd, extract(year from t1.datnab)::numeric, " + w_godina + "::numeric ) as iznosd, " +
					 " 	    t1.indik     , " +
					 " 	    t1.status    , " +
					 " 	    t1.oper      , " +
					 " 	    t2.nazgrup   , " +
					 " 	    t3.nazkon    , " +
					 "  	    t4.nazorgj   , " +
					 "  	    t5.nazpart1  ,  " +
			         "  	    t6.nazpro   	 " +
					 " from tosa t1 " +
					 "        left join tamog t2   on   " +
					 "                  t2.poduzece = t1.poduzece and " +
					 "                  t2.sifgrup  = t1.sifgrup  and   " +
					 "                  t2.godina   = " + w_godina +
					 "        left join tkontpl t3   on   " +
					 "                  t3.poduzece = t1.poduzece and " +
					 "                  t3.konto    = t1.konto  and   " +
					 "                  t3.godina   = " + w_godina + " and " +
					 "                  t3.oznaka   =  2 " +
					 "        left join torgjed t4   on   " +
					 "                  t4.poduzece = t1.poduzece and " +
					 "                  t4.siforgj  = t1.rj  and   " +
					 "                  t4.nivoorg  =  50 " +
					 "        left join tpartner t5   on   " +
					 "                  t5.poduzece = t1.poduzece and " +
					 "                  t5.sifpart  = t1.sifdob       " +
			         "        left join tvrpro_os t6   on   " +
					 "                  t6.poduzece = t1.poduzece and " +
					 "                  t6.sifpro   = t1.vrpro        " +
					 " where t1.poduzece = " + w_poduzece.trim() +
					 " and   t1.sifosa between  ? and ? " + args[9].trim() + " " +
					 w_order

			;

			//		---------------------------------------------------------------

			PreparedStatement stmt_read  = con.prepareStatement( sql  );
			// The code bounds are bound as strings, so the comparison with sifosa follows the
			// database's type coercion.
			stmt_read.setString(1, args[7]);
			stmt_read.setString(2, args[8]);
			ResultSet  rs = stmt_read.executeQuery();

			// Each asset row produces its own page.
			while( rs.next()){


				w_sifosa  =  rs.getInt("sifosa") ;
				// Resetting here keeps one asset's depreciation from carrying into the next
				// asset's totals.
				w_suma = 0;
				w_suma_1 = 0;

				// Total acquisition value for all pieces, e.g. iznosna 1000.00 and brkom 2 give
				// 2000.00.
				w_nabavna = rs.getDouble("iznosna") * Fun.myGetInt(rs,"brkom");
				w_brkom   = Fun.myGetInt(rs,"brkom");
				
				// Same ResultSet object, not a copy; PageHead and pisi_stavke read the current row
				// through it.
				ResultSet rs1 = rs;
				
				PageHead( rs1);
				// Starts the next asset on a fresh page; iText ignores newPage on a page that is
				// still empty.
				document.newPage();
			}
			rs.close();
			stmt_read.close();

		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}


	//=========================
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width borderless column for the centered title.
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Four columns with relative widths 15:42:21:16 across the full page width, used for the date
	 * line and the asset code and name line.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		float headerwidths[] = { 15, 42, 21, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns for label, code and name, with relative widths 25:15:54.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		float headerwidths[] = { 25, 15, 54 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven equal columns; every entry row in pisi_stavke must fill exactly seven column slots,
	 * counting colspans.
	 */
	private Table getTableZaglavlje3() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		float headerwidths[] = { 15f,15f,15f,15f,15f,15f,15f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * An empty cell with only a bottom border draws a full-width horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * Writes the header block for the current asset row, then delegates the depreciation entries
	 * and totals to pisi_stavke; any exception stops the rest of this asset's content and is only
	 * printed.
	 */
	private void PageHead(ResultSet rs) {

		try {
			// Loads the embedded font from fontpath with Cp1250 encoding; this happens on every
			// call.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour8  = new Font(wtimes, 8, Font.NORMAL );

			Font cour10b  = new Font(wtimes, 10, Font.BOLD );

			Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD );

			//===================
			Table tablenaslov = getTableNaslov() ;

		  	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("K A R T I C A   O S A"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			// Resetting the offset after the cell is added overrides the value set in
			// getTableNaslov.
			tablenaslov.setOffset(0.0f);
			document.add(tablenaslov);
			//===================


			//===================
			//  1.   Zaglavlje
			//===================
			Table zagtabled   = getTableZaglavlje1();



			// A blank cell spanning two columns pushes the date into the right half of the
			// four-column row.
			Cell celld = new Cell( new Phrase( " " ,  cour10b));
			celld.setColspan(2);
			
			zagtabled.addCell(celld);

			// The date is always year-end of the report year, e.g. w_godina 2022 gives "Datum:
			// 31/12/2022".
			celld = new Cell( new Phrase( "Datum: 31/12/" + w_godina  ,  cour10b));
			celld.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celld.setColspan(2);
			

			zagtabled.addCell(celld);

			// A negative offset pulls the table up toward the preceding one, tightening the header
			// spacing.
			zagtabled.setOffset(-20.0f);
			document.add(zagtabled);
			//===================

			Table crta = getTableCrta() ;
			Cell cellz = new Cell( new Phrase("" ,  cour8));
			crta.addCell(cellz);
			crta.setOffset(-5.0f);
			document.add(crta);


			//===================
			//  1.0.  Osnovna sredstva
			//===================
			Table zagtable1   = getTableZaglavlje1();

		  	cellz = new Cell(new Phrase(" " ,  cour10b));

		  	// Asset code, right-aligned in the first column; the name in the next cell spans the
		  	// other three.
		  	cellz = new Cell(new Phrase(Fun.Convert(rs.getString("sifosa"))   ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert(rs.getString("nazosa").trim())   ,  cour10b));
		  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);			
			zagtable1.addCell(cellz);


			zagtable1.setOffset(-5.0f);
			document.add(zagtable1);
			//===================


			crta = getTableCrta() ;
			cellz = new Cell( new Phrase("" ,  cour8));
			crta.addCell(cellz);
			crta.setOffset(-10.0f);
			document.add(crta);


	 		//===================
				Table zagtable2   = getTableZaglavlje2();

				cellz = new Cell(new Phrase(" " ,  cour10b));


				cellz = new Cell(new Phrase( Fun.Convert("Amortizaciona grupa" )  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase( Fun.Convert(rs.getString("sifgrup"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz);

				// Fun.myGetString is used here, while the other name columns call rs.getString
				// directly.
				cellz = new Cell(new Phrase( Fun.Convert(Fun.myGetString(rs,"nazgrup").trim())   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				zagtable2.setOffset(-5.0f);
				document.add(zagtable2);
			//===================

				//===================
				zagtable2   = getTableZaglavlje2();

				cellz = new Cell(new Phrase(" " ,  cour10b));


				cellz = new Cell(new Phrase( Fun.Convert( "Konto")  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);


				// For example, account "12345678" prints as "123456" when w_konto8 is 0. An
				// account shorter than six characters throws, which the outer catch takes, so the
				// rest of this asset's page is skipped.
				if (w_konto8 == 0 ) {
					cellz = new Cell(new Phrase(Fun.Convert(rs.getString("konto")).substring(0,6)   ,  cour10b));
				}
				else {
					cellz = new Cell(new Phrase(Fun.Convert(rs.getString("konto"))   ,  cour10b));
				}
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(rs.getString("nazkon"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				zagtable2.setOffset(-10.0f);
				document.add(zagtable2);
			//===================

				//===================
				zagtable2   = getTableZaglavlje2();

				cellz = new Cell(new Phrase(" " ,  cour10b));


				cellz = new Cell(new Phrase( Fun.Convert( "Radna jedinica")  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(rs.getString("rj"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(rs.getString("nazorgj"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				zagtable2.setOffset(-10.0f);
				document.add(zagtable2);
			//===================


		 	//===================
				zagtable2   = getTableZaglavlje2();

				cellz = new Cell(new Phrase(" " ,  cour10b));

				cellz = new Cell(new Phrase( Fun.Convert( "Datum nabave")  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				//  Datum
				String ddd = "";
				String dday = "";
				String dmonth ="";
				String dyear  ="";

				try{
					// Expects yyyy-MM-dd text: "2019-03-15" gives day "15", month "03" and year
					// "2019", printed as "15.03.2019.".
					ddd = rs.getString("datnab");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear  = ddd.substring(0,4);
				}
				catch(Exception e){
					// If the value is null or too short, a placeholder of the same length keeps
					// the substring offsets valid so a blank-looking date is printed.
					ddd = "  .  .    ";
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear  = ddd.substring(0,4);
				}

				cellz = new Cell(new Phrase(   dday  + "." + dmonth + "." + dyear  + ".",  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase( Fun.Convert("")  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);
				//===================

				zagtable2.setOffset(-10.0f);
				document.add(zagtable2);
			//===================


			//===================
			zagtable2   = getTableZaglavlje2();

			cellz = new Cell(new Phrase(" " ,  cour10b));

			cellz = new Cell(new Phrase( Fun.Convert( "Broj temeljnice")  ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);

			// The label is document number, but the value comes from the brtem column.
			String w_brdok  =rs.getString("brtem");
			cellz = new Cell(new Phrase(Fun.Convert(w_brdok )   ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);


			cellz = new Cell(new Phrase(Fun.Convert("")   ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);


			zagtable2.setOffset(-10.0f);
			document.add(zagtable2);
			//===================



		 	//===================
				zagtable2 = getTableZaglavlje2();

				cellz = new Cell(new Phrase(" " ,  cour10b));

				cellz = new Cell(new Phrase( Fun.Convert(  "Dobavljač")  ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(rs.getString("sifdob"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(rs.getString("nazpart1"))   ,  cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable2.addCell(cellz);

				zagtable2.setOffset(-10.0f);
				document.add(zagtable2);
			//===================



			//===================
			zagtable2   = getTableZaglavlje2();

			cellz = new Cell(new Phrase(" " ,  cour10b));


			cellz = new Cell(new Phrase(Fun.Convert( "Broj komada")  ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert(rs.getString("brkom"))   ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);

			zagtable2.setOffset(-10.0f);
			document.add(zagtable2);
			//===================



			// Datum prodaje/otpisa
			//===================
			zagtable2   = getTableZaglavlje2();

			cellz = new Cell(new Phrase(" " ,  cour10b));


			cellz = new Cell(new Phrase( Fun.Convert( "Datum prodaje/otpisa")  ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);

		//  Datum
			try{
				// Disposal date is null for assets still in use, which lands in the placeholder
				// branch below.
				ddd = rs.getString("datpro");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear  = ddd.substring(0,4);
			}
			catch(Exception e){
				ddd = "    .  .  ";
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear  = ddd.substring(0,4);
			}

			cellz = new Cell(new Phrase(   dday  + "." + dmonth + "." + dyear  + "."  ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable2.addCell(cellz);


			cellz = new Cell(new Phrase(Fun.Convert("")   ,  cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(cellz);


			zagtable2.setOffset(-10.0f);
			document.add(zagtable2);
			//===================



			//===================
			//  2.0.  Amortizacija
			//===================
			crta = getTableCrta() ;
			cellz = new Cell( new Phrase("" ,  cour8));
			crta.addCell(cellz);
			// Positive offset, leaving extra space before the depreciation section.
			crta.setOffset(10.0f);
			document.add(crta);


			// The column header spans two seven-slot rows; in the second row "amortizacije" spans
			// two columns to stay aligned.
			Table zagtable3   = getTableZaglavlje3();

			cellz = new Cell(new Phrase(" " ,  cour10b));

		  	cellz = new Cell(new Phrase(Fun.Convert("Datum") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("Broj") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("od MM") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("do MM") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("Godina") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("Iznos") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable3.addCell(cellz);

		  	cellz = new Cell(new Phrase(Fun.Convert("Godišnja") , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable3.addCell(cellz);

			zagtable3.setOffset(-10.0f);
			document.add(zagtable3);
		//===================

		zagtable3   = getTableZaglavlje3();

		cellz = new Cell(new Phrase(" " ,  cour10b));

	  	cellz = new Cell(new Phrase(Fun.Convert("Amort.") , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable3.addCell(cellz);

	  	cellz = new Cell(new Phrase(Fun.Convert("Obrade") , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable3.addCell(cellz);

	  	cellz = new Cell(new Phrase(Fun.Convert("amortizacije") , cour10b));
	  	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	cellz.setColspan(2);
		zagtable3.addCell(cellz);

	  	cellz = new Cell(new Phrase(Fun.Convert("") , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable3.addCell(cellz);

	  	cellz = new Cell(new Phrase(Fun.Convert("") , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable3.addCell(cellz);

	  	cellz = new Cell(new Phrase(Fun.Convert("stopa %") , cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable3.addCell(cellz);

		zagtable3.setOffset(-10.0f);
		document.add(zagtable3);
		//===================


		crta = getTableCrta() ;
		cellz = new Cell( new Phrase("" ,  cour8));
		crta.addCell(cellz);
		crta.setOffset(-10.0f);
		document.add(crta);

		// Receives the same asset row; pisi_stavke reads datpro, vrpro, status and nazpro from it.
		pisi_stavke( rs);


		} catch( Exception e ) {
			e.printStackTrace();
		}
	}




	/**
	 * Draws a footer on every page with a "page N / total" counter, where the total is filled in
	 * only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, not embedded, used only for the footer; if creation fails
				// the exception is swallowed and bf stays null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// 50x50 blank template that is stamped on every page and written once at close, so
				// every page shows the same final page count.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ie) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// Runs after each page's content is complete; it draws the text first and then places
			// the template at the same point, right after "Strana N  /  ".
			cb.beginText();

			String potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24 , 14 , 0);

			// Current page number, starting at 1.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN+"  /  " ;
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534 , 18);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// At close the writer's page number is already one past the last page, so subtracting
			// one gives the total count, e.g. a 3-page file shows "3".
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}






	/**
	 * Lists the asset's depreciation entries from tstavka_os, adds a write-off row for disposed
	 * assets, then prints totals. Uses w_sifosa, w_brkom and w_nabavna set by Report0, accumulates
	 * w_suma, and returns true on every path.
	 */
	private  boolean pisi_stavke( ResultSet grs )
	{
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour8  = new Font(wtimes, 8, Font.NORMAL );
			Font cour10b  = new Font(wtimes, 10, Font.BOLD );

			//===================
			String sql =  "select " +
					    "  t1.brobrad  , " +
			            "  t1.sifosa   , " +
			            "  t1.sifgrup  , " +
			            "  t1.stopa    , " +
						"  t1.ggamo    , " +
						"  t1.mmamo    , " +
						"  iznosi_old(t1.iznosam, t1.ggamo::numeric, " + w_godina + "::numeric ) as iznosam, " +
			            " t1.statsav  , " +
			            " t1.inamo    , " +
			            " t2.sysdatum , " +
			            " t2.mmamood  , " +
			            " t2.mmamodo  , " +
			            " t2.ggamo      " +
			     " from tstavka_os t1 " +
			     "       left join tobrada_os t2   on   " +
			     "                 t2.poduzece = t1.poduzece and " +
			     "                 t2.brobrad  = t1.brobrad      " +
			     " where " +
			     "     t1.poduzece = " + w_poduzece   + " and t1.sifosa   = " + w_sifosa +
			     " and t1.brobrad < 99999999" +	
			     " and t1.statsav != 9" +
			     " order by sifosa,brobrad";

			//		---------------------------------------------------------------

				Statement stmt_read  = con.createStatement();
				ResultSet  rs = stmt_read.executeQuery( sql  );

			    // Two decimals with digit grouping every three digits; symbols follow the default
			    // locale, e.g. 1234567.5 gives "1,234,567.50" in an English locale.
			    DecimalFormat kune = new DecimalFormat("####,###,##0.00");

				while( rs.next()){

					Table zagtable3   = getTableZaglavlje3();

					Cell cellz = new Cell(new Phrase(" " ,  cour10b));

					String ddd = "";
					String dday = "";
					String dmonth ="";
					String dyear  ="";

					// Same yyyy-MM-dd parsing and placeholder fallback as the dates in PageHead,
					// applied to the processing date.
					try{
						ddd = rs.getString("sysdatum");
						dday   = ddd.substring(8);
						dmonth = ddd.substring(5,7);
						dyear  = ddd.substring(0,4);
					}
					catch(Exception e){
						ddd = "  .  .    ";
						dday = ddd.substring(8);
						dmonth = ddd.substring(5,7);
						dyear  = ddd.substring(0,4);
					}

					cellz = new Cell(new Phrase(  dday  + "." + dmonth + "." + dyear   + "." ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(rs.getString("brobrad") , cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);


					// The month and year fallbacks apply only when the read throws, such as for a
					// missing column.
					try{
						cellz = new Cell(new Phrase(rs.getString("mmamood") , cour10b));
					}
					catch(Exception e){
						cellz = new Cell(new Phrase( "00" , cour10b));
					}

					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);


					try{
						cellz = new Cell(new Phrase(rs.getString("mmamodo") , cour10b));
					}
					catch(Exception e){
						cellz = new Cell(new Phrase(  "00", cour10b));
					}

					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);


					try{
						cellz = new Cell(new Phrase(rs.getString("ggamo") , cour10b));
					}
					catch(Exception e){
						cellz = new Cell(new Phrase(  "0000", cour10b));
					}

					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);


					// If reading iznosam throws, the cell shows "0.00" and w_suma is left
					// unchanged.
					try{
						// shown amount covers all pieces, the running sum stays per piece
						cellz = new Cell(new Phrase(kune.format(rs.getDouble("iznosam") * w_brkom )  , cour10b));
						w_suma += rs.getDouble("iznosam");	
					}
					catch(Exception e){
						cellz = new Cell(new Phrase("0.00"  , cour10b));
					}
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);


					try{
						cellz = new Cell(new Phrase(rs.getString("stopa") , cour10b));
					}
					catch(Exception e){
						cellz = new Cell(new Phrase("0.00", cour10b));
					}

					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					zagtable3.setOffset(-10.0f);
					document.add(zagtable3);
					// ---------------------------

					Table crta = getTableCrta() ;
					cellz = new Cell( new Phrase("" ,  cour8));
					crta.addCell(cellz);
					crta.setOffset(-10.0f);
					document.add(crta);
				}
				rs.close();
				stmt_read.close();

				//===================================================================
				// sold or written-off asset: book the remaining value as a final row
				Date datpro   = Fun.myGetDate(grs,"datpro");
				int    vrpro   = Fun.myGetInt(grs,"vrpro");
				int    status  = Fun.myGetInt(grs,"status");

				// The row is added only for an asset with a disposal date, a non-zero disposal
				// type and status 0 whose remaining value differs by more than 0.01. With w_brkom
				// 0, w_nabavna is also 0 and the difference is 0, so the division below cannot be
				// reached.
				if ( datpro != null && vrpro != 0  && status == 0
						&& Math.abs(Math.abs(w_nabavna) - Math.abs(w_suma * w_brkom)) > 0.01 ) {

					// The remaining value is written off, e.g. acquisition 2000.00 with 2 pieces
					// and 300.00 per piece accumulated gives 2000 − 600 = 1400.00.
					double otpis = w_nabavna - w_suma * w_brkom;

					String nazpro = Fun.myGetString(grs,"nazpro").trim();

					Table zagtable3   = getTableZaglavlje3();
					Cell cellz = new Cell(new Phrase(" " ,  cour10b));

					cellz = new Cell( new Phrase(Fun.FormatDate(datpro,"dd.MM.yyyy") + "." ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					// The disposal type name spans the four columns between the date and the
					// amount, which keeps the row at seven slots.
					cellz = new Cell( new Phrase(" " + nazpro,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setColspan(4);
					zagtable3.addCell(cellz);

					try{
						cellz = new Cell(new Phrase(kune.format(otpis)  , cour10b));
					}
					catch(Exception e){
						cellz = new Cell(new Phrase("0.00", cour10b));
					}
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase( " " ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					zagtable3.setOffset(-10.0f);
					document.add(zagtable3);
					// ---------------------------

					Table crta = getTableCrta() ;
					cellz = new Cell( new Phrase("" ,  cour8));
					crta.addCell(cellz);
					crta.setOffset(-10.0f);
					document.add(crta);

					// Raises the per-piece sum to the full value per piece (2000 / 2 = 1000 in the
					// example), so the totals below show full depreciation and a book value of
					// 0.00.
					w_suma = w_nabavna / w_brkom;
				}
				//===================================================================


				//===================
				//  Ukupna amortizacija (Total):
				//===================
					Table zagtable3   = getTableZaglavlje3();

					Cell cellz = new Cell( new Phrase(" " ,  cour10b));

					// Currency label depends on the report year: below 2023 it prints "kn",
					// otherwise "€".
					cellz = new Cell( new Phrase("UKUPNA AMORTIZACIJA  "  + (Fun.Str2Int(w_godina) < 2023 ? "kn" : "€")+":" ,  cour10b));
					
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setColspan(5);
					zagtable3.addCell(cellz);

					// Accumulated depreciation for all pieces, the per-piece sum times the piece
					// count.
					cellz = new Cell( new Phrase( kune.format(w_suma * w_brkom ) ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(" ",  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					zagtable3.setOffset(-10.0f);
					document.add(zagtable3);
					//---------------------------


					//===================
					//   Nabavna vrijednost
					//===================
					zagtable3   = getTableZaglavlje3();

					cellz = new Cell( new Phrase(" ",  cour10b));


					cellz = new Cell( new Phrase( "Nabavna vrijednost:" ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);


					cellz = new Cell( new Phrase( kune.format(w_nabavna) ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(" ",  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);

					// A positive offset separates the value summary from the total line above.
					zagtable3.setOffset(10f);
					document.add(zagtable3);
					//===================


					//===================
					//   Ispravak vrijednosti
					//===================
					zagtable3   = getTableZaglavlje3();

					cellz = new Cell(new Phrase(" " ,  cour10b));


					cellz = new Cell( new Phrase( "Ispravak vrijednost:" ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);

					// Same figure as the depreciation total, repeated as the value adjustment.
					cellz = new Cell( new Phrase( kune.format(w_suma * w_brkom) ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(" ",  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);

					zagtable3.setOffset(-10.0f);
					document.add(zagtable3);
					//===================


					//===================
					//  Knjigovodstvena vrijednost
					//===================
					zagtable3   = getTableZaglavlje3();
					cellz = new Cell(new Phrase(" " ,  cour10b));



					cellz = new Cell( new Phrase( "Knjigovodstvena vrijednost:" ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);


					// Book value is acquisition minus accumulated depreciation, e.g. 2000.00 −
					// 600.00 = 1400.00, or 0.00 after a write-off row.
					cellz = new Cell( new Phrase( kune.format(w_nabavna - w_suma * w_brkom )    ,  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(" ",  cour10b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setColspan(3);
					zagtable3.addCell(cellz);

					zagtable3.setOffset(-10.0f);
					document.add(zagtable3);
					//===================

				return true;
		}
		catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		// Reached after a caught exception; callers cannot tell failure from success by the
		// result.
		return true;
	}

	/**
	 * Reads the account display setting from tchk for this company under the program key 'Gk01p01'
	 * and stores it in w_konto8.
	 */
	private  boolean read_chk()
	{
		try {
					String sql = "select * from tchk where "  +
					     "  poduzece     = " + w_poduzece       +
					     " and program  = 'Gk01p01' "   +
					     " order by 1,2,3 " ;


					Statement stmt_read  = con.createStatement();
					ResultSet  rs = stmt_read.executeQuery( sql  );

					// Only the first row under the "order by 1,2,3" ordering is used; with no rows
					// w_konto8 keeps its previous value, 0 on first use.
					if (rs.next()) {

						// The fifth column must hold an integer string; a parse failure is caught
						// and leaves w_konto8 unchanged.
						w_konto8 =  Integer.parseInt( rs.getString(5) );
					}
					rs.close();
					stmt_read.close();
		}
		catch( Exception sqle ){
			sqle.printStackTrace();
			
			System.out.println( sqle.getMessage() );
		}
		
		return true;
	}

}

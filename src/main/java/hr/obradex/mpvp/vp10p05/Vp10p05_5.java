/*
 * Builds a PDF inventory list for one warehouse from the database and revalues every line at an
 * average purchase price as of the inventory date. main reads positional arguments and settings
 * from IniXml.opcije, opens the shared static document and writer, and calls Report0. Report0
 * opens the connection, streams the inventory rows, and for each row calls citaj_pros_cije to
 * replace price and value. It then writes the row, a subtotal whenever the page-number column
 * changes, and finally the grand total and the commission signature block. PageHead redraws the
 * title and column header after every page break, and MyPageEvents stamps a "page N / total"
 * footer.
 */
package hr.obradex.mpvp.vp10p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p05_5 {

	/**
	 * Static, so PageHead, pisi_komisiju and Report0 all write into the one document that main
	 * opens and closes; the writer is also used for fitsPage checks before each add.
	 */
	static com.lowagie.text.Document document = null;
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
	 * Numeric form of logoOfset, used by getTableNaslov as the vertical offset of every title and
	 * signature table.
	 */
	public float F_logoOfset;

	public Connection con;
	/**
	 * Prefix for the temporary PDF file name, and part of the fallback name used when the
	 * temporary file cannot be created.
	 */
	public String naziv_cjenika = "Invt_list_VP_";

	/*
	Dijelovi selekcija
	*/

	// Parametri iz komandne linije
	public String w_poduzece = "0" ;
    public String w_nivo= "0" ;
    public String w_skladiste= "0" ;
    public String w_trgovina= "0" ;
    public String w_godina= "0" ;
    public String w_status= "0" ;
    public String w_operater= "0" ;
    /**
     * Article and page-number bounds are inlined into the main query's BETWEEN clauses, and
     * w_novastr equal to 1 forces a new page at each page-number change.
     */
    public int w_artod = 0;
    public int w_artdo = 0;
    public int w_strod = 0;
    public int w_strdo = 0;
    public int w_novastr = 0;

	// Podaci iz cursora
    public int w_stranas = 0;
    public int w_strana = 0;
    public int w_redbr  = 0;
    public int w_sifart = 0;
    public int w_sifpor  = 0;
    public double w_kolinv = 0.00;
    public double w_cijena= 0.00;
    public double w_vriinv= 0.00;

    public String w_nazart  = "";
    public String w_jmjere  = "";
	public String w_nazmje  = "";
    public String w_naztrg  = "";
	public String w_naziv_kase  = "";
	public Double w_porez = new Double(0);
	public double k_porez = 0.00;
	public String w_barcode = "";
	public int    w_sifart_old = 0;

    // Ostale varijable
    public double w_sumas       =0.00;
    /**
     * w_sumas is the running value of the current page-number group and is reset after each
     * subtotal; wt_sumas is never reset, so it gives the grand total.
     */
    public double wt_sumas		=0.00;
    public double k1_mpvrijebez = 0.00;
    public double k1_porvrije = 0.00;
    public double k1_mpvrije = 0.00;
    public double k2_mpvrijebez = 0.00;
    public double k2_porvrije = 0.00;
    public double k2_mpvrije = 0.00;
    public double w_pstp = 0.00;

	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc = 0.00;

	/**
	 * Tax rates and labels are reset to zero and "P" for every row; with rate 0, w_pstp is 0, so
	 * k1_porvrije stays 0 and k1_mpvrijebez equals the row value.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Expects at least 13 arguments: company, level, warehouse, shop, year, status, operator,
	 * article from/to, page from/to, the new-page flag, and the date as dd.mm.yyyy at index 12;
	 * Report0 parses them again from the same array.
	 */
	public void main(String[] args){

		w_poduzece = args[0]  ;
		w_nivo = args[1] ;
		w_skladiste  = args[2]  ;
		w_trgovina   = args[3]  ;
		w_godina   = args[4]  ;
		w_status    = args[5] ;
		w_operater   = args[6] ;
		w_artod  = Integer.parseInt(args[7]) ;
		w_artdo  = Integer.parseInt(args[8]) ;
		w_strod  = Integer.parseInt(args[9]) ;
		w_strdo  = Integer.parseInt(args[10]) ;
		w_novastr  = Integer.parseInt(args[11]) ;

		try  {
			// A configuration load failure is only printed, so the option lookups below then fall
			// back to "N/A".
			IniXml.IniXml();
		}catch (Exception ep){
            ep.printStackTrace();
        }

		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser= IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");

		// Ime PDF file-a
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// The temporary file gets the prefix, a generated middle part and ".pdf" in pdfDirectory;
		// if creation fails, sNameOfPdf keeps the name built from the article-from argument.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile= IniXml.opcije.get("logoFile", "N/A");
		logoX= IniXml.opcije.get("logoX", "N/A");
		logoY= IniXml.opcije.get("logoY", "N/A");
		logoposX= IniXml.opcije.get("logoposX", "N/A");
		logoposY= IniXml.opcije.get("logoposY", "N/A");
		logoOfset= IniXml.opcije.get("logoOfset", "N/A");

		fontpath= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A");
		// Not inside a try: an absent logoOfset yields "N/A", which parseFloat rejects, so main
		// ends with a NumberFormatException before any PDF is written.
		F_logoOfset = (float) Float.parseFloat(logoOfset);

		try{

			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25) ;
			writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));
			MyPageEvents events = new MyPageEvents();
			// The page events must be registered before open, because onOpenDocument creates the
			// footer font and the total-pages template that onEndPage and onCloseDocument use.
			writer.setPageEvent( events );

			//Inicijalizacija dokumenta
			document.addAuthor("Northwind d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Inv. lista VP artik."));
			document.open();

			// Report0 also opens con, which is why the connection is closed only after the
			// document is finished.
			Report0(args);

			// Closing the document fires onCloseDocument, which fills in the total page count, so
			// the file is complete only after this call.
			document.close();

			try {
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			System.out.println("Starta acrobat");
			String ppp[] = { sNameOfPdf  };
			// Runs only after the document is closed and the connection released, passing the
			// finished file's path as the single argument.
			Fun.run(ppp);

		}catch ( Exception e ){
			e.printStackTrace();
			// Reached also when Report0 rethrows; the document is then left unclosed and the file
			// is not handed on.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}

	}

	/**
	 * Produces the whole body of the report: header, detail rows with per-page subtotals, grand
	 * total and signature block, in that order. Any exception is printed and rethrown as a
	 * RuntimeException so that main's handler takes over.
	 */
	private void Report0(String[] args) {
		try {

		//Declaration of variables
		boolean boProlaz=true;
		// Re-parses the same arguments main already stored, so these fields hold the same values
		// here.
		w_poduzece = args[0]  ;
		w_nivo = args[1] ;
		w_skladiste  = args[2]  ;
		w_trgovina   = args[3]  ;
		w_godina   = args[4]  ;
		w_status    = args[5] ;
		w_operater   = args[6] ;
		w_artod  = Integer.parseInt(args[7]) ;
		w_artdo  = Integer.parseInt(args[8]) ;
		w_strod  = Integer.parseInt(args[9]) ;
		w_strdo  = Integer.parseInt(args[10]) ;
		w_novastr  = Integer.parseInt(args[11]) ;

		// Assumes a dd.mm.yyyy layout with separators at positions 2 and 5: day from characters
		// 0–1, month from 3–4, year from 6 on, rebuilt as yyyy-mm-dd, the form that Date.valueOf
		// requires.
		String ddd = args[12].trim();
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
		String w_datum = dyear+"-" + dmonth+"-" + dday;

			try{
			    String databaseDriverName = dbDriver;
			    System.out.println(databaseDriverName);
			    // A driver or connection failure is only printed; con stays null, and the
			    // prepareStatement call below then throws, ending in the rethrow.
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }

			// Font file from the fontpath setting with Cp1250 encoding, embedded in the PDF; each
			// font below is a size and style of this one base font.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour8 = new Font(wtimes, 8.0f, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4.0f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);

			Font cour10b = new Font(wtimes, 12.0f, Font.BOLD);


			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

			// Joins inventory lines to article names for one company, warehouse and year on a
			// single inventory date, ordered by page and line number so that page groups arrive
			// contiguously for the subtotal logic.
			String sql =  "select"
					+" t1.strana    "
					+",         t1.redbr            "
					+",         t1.sifart           "
					+",         t1.sifpor           "
					+",         t1.kolinv           "
					+",         t1.cijena           "
					+",         t1.vriinv           "
					+",         t2.nazart           "
					+",         t2.jmjere             "
					+ " from " 
				    +"  tinv_mp t1, tartikli t2  "
					+" where t1.poduzece = ?"
					+" and  t2.poduzece  = ?"
					+" and  t1.siftrg   = ?"
					+" and  t1.godina = ?"
					// idemo od unsa.artikl
					+" and  t1.sifart  between "  + w_artod   + " and "  + w_artdo
					// idemo od unsa.strana
					+" and  t1.strana  between "  + w_strod   + " and "  + w_strdo
					+" and  t1.datinv  = ?"
					// spajanje tabela
					+" and  t1.sifart = t2.sifart "
					+" order by  t1.strana, t1.redbr";

			System.out.println(sql);

			// Five placeholders: company twice (once per table), warehouse, year and the inventory
			// date; article and page ranges are already in the SQL text.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setDate(5, Date.valueOf(dyear+"-" + dmonth+"-" + dday   ));
			ResultSet rs = stmt.executeQuery();

			// ispiši zaglavlje
			PageHead(args);
			// Groups thousands and always shows two decimals, so 1234.5 prints as 1,234.50 in the
			// default locale's separators.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			//Loop of rows in result set
			for(;;){
				// With no rows the loop ends at once, and the closing block still prints a page
				// subtotal and a grand total of 0.00.
				if (!rs.next()) break;

				// Seeds the group page number from the first row so that the first row does not
				// trigger an empty subtotal.
				if (boProlaz){
					boProlaz=false;
					w_stranas = rs.getInt("strana");
				}

				w_strana  = myGetInt(rs,"strana");
				w_redbr  = myGetInt(rs,"redbr");
				w_sifart   = myGetInt(rs,"sifart");
				w_sifpor   = myGetInt(rs,"sifpor");
				w_kolinv   = myGetDouble(rs,"kolinv");
				w_cijena   = myGetDouble(rs,"cijena");
				w_vriinv   = myGetDouble(rs,"vriinv");

				w_nazart  = myGetString(rs,"nazart");
				w_jmjere  = myGetString(rs,"jmjere");

				// Isprava cijene
				w_cijena = citaj_pros_cije(Integer.parseInt(w_poduzece), Integer.parseInt(w_godina), Integer.parseInt(w_skladiste), w_datum,w_sifart,w_kolinv, w_vriinv);

				// Ispravi vrijednost
				w_vriinv = Fun.round(w_cijena * w_kolinv, 2);

				// Page number changed: close the previous group with its subtotal and a rule, then
				// start summing the new group.
				if ( w_stranas != w_strana) {

					// Gotova strana ako je nova strana

					// Sumarni podaci grupa

					Table zagtable2 = getTableZaglavlje2();
					Cell cellz2  = null;
					cellz2 = new Cell( new Phrase( " ",cour10b));
					cellz2 = new Cell( new Phrase( Fun.Convert("UKUPNO STRANICA "),cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					cellz2 = new Cell( new Phrase( f_cijena.format(w_sumas),cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					// A negative offset pulls the table up toward the preceding content; the
					// fitsPage check uses the table with this offset already applied.
					zagtable2.setOffset(-10);
					// If the subtotal would not fit, it is moved to a fresh page, and the header
					// is repeated first.
					if ( !writer.fitsPage( zagtable2) ) {
						document.newPage();
						PageHead(args);
					}
					document.add( zagtable2 );

					document.add( newLine );
					document.add( newLine );


					Table crta = getTableCrta();
					Cell  cellz = new Cell( new Phrase( "",cour8));

					crta.addCell(cellz);
					crta.setOffset(-30);
					document.add( crta );

					// Reset after the subtotal is printed but before the current row is added, so
					// the current row counts toward the new group.
					w_sumas = 0.00;

					// incijaliziraj
					w_stranas = w_strana;

					// Ako je nova strana, ispiši novu stranu
					if ( w_novastr == 1){
						// Optional forced break so that each inventory page number starts on its
						// own PDF page.
						document.newPage();
						PageHead(args);
					}
				}



				// Nine columns matching the header from PageHead; the price and value cells show
				// the recalculated figures, not the stored ones.
				Table datatable = getTable();
				datatable.setOffset(-15);

				Cell cell=null;

				cell = new Cell( new Phrase( "" + w_strana, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase( "" + w_redbr, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase( "" + w_sifart, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase( Fun.Convert( w_nazart.trim() ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell( cell );

				// The fifth column is deliberately blank, matching the blank header cell.
				cell = new Cell( new Phrase( "" , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase( Fun.Convert( w_jmjere.trim() ) , cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase(  f_cijena.format(w_kolinv),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase(  f_cijena.format(w_cijena),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

				cell = new Cell( new Phrase(  f_cijena.format(w_vriinv),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell( cell );

			// Row-level page break: the header is redrawn before the row so that every page starts
			// with column titles.
			if ( !writer.fitsPage( datatable) ) {
				document.newPage();
				PageHead(args);
				}

				document.add(datatable);

				// Added after the row is written, using the rounded recalculated value, so the
				// subtotals equal the sum of the printed values.
				w_sumas+=w_vriinv;

				wt_sumas+=w_vriinv;

				// **************************************************************
				// Porezi
				// **************************************************************
				tporstop_stopa1 = 0.00;
				tporstop_oznaka1 = "P";
				tporstop_stopa2 = 0.00;
				tporstop_oznaka2 = "P";
				tporstop_stopa3 = 0.00;
				tporstop_oznaka3 = "P";
				tporstop_stopa4 = 0.00;
				tporstop_oznaka4 = "P";

				// Tax share of a gross amount: rate r gives 100r/(100+r) percent, for example r=25
				// gives 20, so 125.00 splits into 25.00 tax and 100.00 net.
				w_pstp = (100*tporstop_stopa1)/ (100 + tporstop_stopa1);
				k1_porvrije  =  (w_vriinv*w_pstp)/100;
				k1_mpvrijebez  =  w_vriinv - k1_porvrije;

				// Running net, tax and gross totals across all rows, never reset inside the loop.
				k2_porvrije += k1_porvrije;
				k2_mpvrijebez += k1_mpvrijebez;
				k2_mpvrije += w_vriinv;
				ppppp = w_sifpor;

			}

			//Ukupna druga linija
			Table zagtable2 = getTableZaglavlje2();
			// Subtotal for the last page group, which the in-loop logic never reaches because no
			// following row changes the page number.
			Cell cellz2  = null;
			cellz2 = new Cell( new Phrase( " ",cour10b));
			cellz2 = new Cell( new Phrase( Fun.Convert("UKUPNO STRANICA "),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell( new Phrase( f_cijena.format(w_sumas),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			zagtable2.setOffset(-10);
			if ( !writer.fitsPage( zagtable2) ) {
				document.newPage();
				PageHead(args);
			}
			document.add( zagtable2 );

            document.add( newLine );

            // A fresh two-column table for the grand-total line, with the same break check.
            zagtable2 = getTableZaglavlje2();
            zagtable2.setOffset(-10);
			//Ukupna treca linija
			cellz2 = new Cell( new Phrase( Fun.Convert("UKUPNO INVENTURA "),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			cellz2 = new Cell( new Phrase( f_cijena.format(wt_sumas),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			zagtable2.setOffset(-10);
			if ( !writer.fitsPage( zagtable2) ) {
				document.newPage();
				PageHead(args);
			}
			document.add( zagtable2 );

			document.add( newLine );

			// Closing horizontal rule drawn as the bottom border of a one-cell table.
			Table crta = getTableCrta();
			Cell  cellz = new Cell( new Phrase( "",cour8));

			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add( crta );

			// The signature block follows the totals; its return value is always true and is
			// ignored.
			pisi_komisiju();

			rs.close();
			stmt.close();
		}catch ( Exception e ){
			e.printStackTrace();
			// Wrapping lets main's generic handler close the connection and skip the finish steps.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Appends the inventory commission's closing text, the responsible-person line and three
	 * numbered member lines, each as a borderless one-cell table. Errors are printed and
	 * swallowed, so the report can end without this block.
	 */
	private boolean pisi_komisiju() {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour10b = new Font(wtimes, 12.0f, Font.BOLD);
			Table tablenaslov   = getTableNaslov();
			Cell cellnaslov  = null;

			// Blank underscores are left for handwritten completion time and signatures.
			cellnaslov = new Cell( new Phrase( "Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati.",cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase( "Odgovorna osoba",cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase( "_______________",cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Leading spaces push the members' heading and lines toward the right half of the page
			// within a left-aligned cell.
			tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase(  "                                                           \u010clanovi komisije\n"
												+"                                                         1.______________________\n"
												+"                                                         2.______________________\n"
												+"                                                         3.______________________\n"
												,cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);


		}catch ( Exception e ){
			e.printStackTrace();
		}
		return true;
	}


	/**
	 * Layout for detail rows: nine relative widths (sum 108) scaled to 100 percent of the text
	 * width, with no borders, so rows line up with getTableZaglavlje1.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(9);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		// Column 3 (article name) takes 31/108 of the width, about 29 percent, the widest column.
		float headerwidths[]  = {
				//  0     1     2     3      4       5        6     7    8
				6.00f,  5.0f, 9.0f, 31.0f, 6.0f,  8.0f,  12.0f,  14.f, 17.f
		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width borderless cell used for titles and the signature block; its default
	 * offset comes from the logoOfset setting, and callers may override it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[]  = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Same column widths as getTable, but with top and bottom borders so the column header appears
	 * boxed by two rules.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException{
		Table datatable = new Table(9);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		float headerwidths[]  = {6.00f,5.0f, 9.0f,  31.0f,   6.0f, 8.0f,  12.0f, 14.0f, 17.f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		return datatable;
	}

	/**
	 * Two-column totals line: label in the wide left 87 percent and amount in the right 13
	 * percent, with a rule above.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException{
		Table datatable = new Table(2);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		float headerwidths[]  = {87.0f, 13.0f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP);
		datatable.setDefaultCellBorder(Table.TOP);
		return datatable;
	}

	/**
	 * One-cell table whose bottom border serves as a full-width horizontal line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0f);
		float headerwidths[]  = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the page title with the inventory date, the article and page ranges, the warehouse
	 * code and name, and the nine-column header. Called at the start and after every page break,
	 * so it re-runs the warehouse lookup each time; errors are printed and the page continues
	 * without a complete header.
	 */
	private void PageHead(String[] args) {
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			Font cour4u = new Font(wtimes, 4.0f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10.0f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20.0f, Font.BOLD);
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

			// Refreshes w_naztrg from the database before it is printed in the warehouse line
			// below.
			citaj_skladiste();

			// Same dd.mm.yyyy slicing as in Report0, here used to show the date in the title.
			String ddd = args[12].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

		    Table tablenaslov   = getTableNaslov();
			Cell cellnaslov  = null;
			cellnaslov = new Cell( new Phrase( Fun.Convert( "Inventurna lista VP na dan " + dday + "." + dmonth + "." + dyear + "." + " po prosje\u010Dnim cijenama"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		    tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase( Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		    tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase( Fun.Convert("Od strane " + args[9].trim() + " do  " + args[10].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		    tablenaslov   = getTableNaslov();
			cellnaslov = new Cell( new Phrase( Fun.Convert("SKLADI\u0160TE: " + args[2].trim() + "  " + w_naztrg ) ,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add( newLine );
			document.add( newLine );

			// Zaglavlje
			Table zagtable1 = getTableZaglavlje1();
			// Header labels are in the same order and alignment as the cells in each detail row.
			Cell  cellz   = null;
			cellz = new Cell( new Phrase( " ",cour10b));
			cellz= new Cell( new Phrase( Fun.Convert("Str"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("Rb."),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("\u0160ifra"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("Naziv \nartikala" ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// Blank title over the empty fifth column.
			cellz= new Cell( new Phrase( Fun.Convert(" " ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("JM" ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("Inventurna\nkoli\u010dina" ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("Veleprodajna\ncijena" ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz= new Cell( new Phrase( Fun.Convert("Inventurna\nvrijednost" ),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add( zagtable1 );

			document.add( newLine );
		    document.add( newLine );


		}catch ( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Footer handler: each page gets a small fixed text and "Strana N / " followed by a shared
	 * template, and the template receives the total page count only when the document closes, so
	 * every page shows the final total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Exceptions are swallowed; if font or template creation fails, bf, cb or template stay
		 * null, and the later footer calls then fail.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try{
				bf = BaseFont.createFont( "Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}catch (DocumentException de )
			{ }
			catch (IOException ioe){}
		}
		/**
		 * write the page footer
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(
		 *      com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onEndPage( PdfWriter writer, Document document) {

			cb.beginText();
			String  potpis = "Northwind Information Systems";


			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);

			// The writer's current page number at the end of the page, for example 3 on the third
			// page.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text , 534, 18, 0);
			cb.endText();
			// Places the still-empty template right after the right-aligned text, where the total
			// will appear.
			cb.addTemplate(template, 534, 18);
		}
		/**
		 * fill the total number of pages
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(
		 *      com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// The template is written once here, and its content shows on every page that
			// referenced it.
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's counter is one past the last page, so
			// subtracting 1 gives the total page count.
			template.showText(String.valueOf(writer.getPageNumber() -1));
			template.endText();
		}
	}

	/**
	 * Looks up the warehouse name for the current company and warehouse and stores it in w_naztrg
	 * for PageHead; if no row exists, it stores a fixed text instead. Always returns true, and
	 * query errors are only printed.
	 */
	private boolean citaj_skladiste(){
		try{
			String sql =
				"select nazskla "
				+ " from tskladis "
				+ " where poduzece = ?"
				+ " and   sifskla  = ?" ;

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {
				w_naztrg = Fun.myGetString(rs,"nazskla");
			}else {
				w_naztrg = "Skladiste misteriozno nestala!";
			}
		rs.close();
		stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	/**
	 * Reads an int column and maps SQL NULL to 0; any exception, such as an unknown column name,
	 * also yields 0.
	 */
	protected int myGetInt(ResultSet oRs,String val) {
		int rs = 0 ;
		try{
			rs = oRs.getInt(val);
			// wasNull must be checked right after the get call, because it reports on the last
			// column read.
			if (oRs.wasNull()) rs = 0 ;
		}catch (Exception e){
		}
		return rs;
	}

	protected double myGetDouble(ResultSet oRs,String val) {
		double rs = 0.00 ;
		try{
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) rs = 0.00 ;
		}catch (Exception e){
		}
		return rs;
	}

	/**
	 * Maps SQL NULL to an empty string, but returns null if the read itself throws, so callers
	 * that trim the result need the column to exist.
	 */
	protected String myGetString(ResultSet oRs,String val) {
		String rs = null ;
		try{
			rs = oRs.getString(val);
			if (oRs.wasNull()) rs = "" ;
		}catch (Exception e){
		}
		return rs;
	}

	protected String myGetString(ResultSet oRs,int val) {
		String rs = null ;
		try{
			rs = oRs.getString(val);
			if (oRs.wasNull()) rs = "" ;
		}catch (Exception e){
		}
		return rs;
	}

	/**
	 * Same as the index-based string reader, except that SQL NULL becomes "0".
	 */
	protected String myGetStringD(ResultSet oRs,int val) {
		String rs = null ;
		try{
			rs = oRs.getString(val);
			if (oRs.wasNull()) rs = "0" ;
		}catch (Exception e){
		}
		return rs;
	}

	/**
	 * Returns the weighted average price of one article: the discounted receipt value up to
	 * p_datpri plus the stock-table value, divided by the receipt quantity plus the stock
	 * quantity. Returns 0 when the total quantity is not positive or when a query fails (only the
	 * message and article code are printed). Example: 10 units at 5.00 with 20 percent discount
	 * gives 40.00, plus 5 units worth 30.00 in stock, so 70.00 / 15 = 4.6667.
	 */
	private double citaj_pros_cije(int p_poduzece, int p_godina, int p_sifskla, String p_datpri, int p_sifart, double kolinv, double vriinv){
		double wprocije  = 0.00;
		double wkolicina = 0.00;
		double wvrijednost = 0.00;
		double wkolinv   = 0.00;
		double wvriinv   = 0.00;

		try{
			// Absolute quantities are used so that negative-signed lines still add to quantity and
			// value; the discount percentage is subtracted from each line's gross value.
			String sql =" select "+
				" sum (ABS( t1.kolicina )*t1.jfakvrije - ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)  ) as vrijednost "+
				",  sum(abs(t1.kolicina)) as kolicina " +
				"   from tprista_vp t1 "+
				" where t1.poduzece = "  + p_poduzece +
				"   and t1.godpri   = "  + p_godina +
				"   and t1.sifskla  = "  + p_sifskla +
				"   and t1.sifart   = "  + p_sifart +
				"   and t1.datpri <=  ? " ;
			// p_datpri must be yyyy-mm-dd, as built in Report0, or Date.valueOf throws.
			PreparedStatement stmt_pri = con.prepareStatement(sql);
			stmt_pri.setDate(1, Date.valueOf(p_datpri));
			ResultSet rs = stmt_pri.executeQuery();
			if (rs.next() ) {
				wkolicina = Fun.myGetDouble(rs,"kolicina");
				wvrijednost = Fun.myGetDouble(rs,"vrijednost");
			}
			rs.close();
			stmt_pri.close();


			// Stock totals for the same company, year and article, matched against the warehouse
			// code through the siftrg column, with no date filter.
			sql =" select  sum( t2.kolinv) as kolinv"
				+"  ,  sum(t2.vriinv ) as vriinv " +
				"   from tzalihe_mp t2" +
				" where t2.poduzece = "  + p_poduzece +
				"   and t2.godzal   = "  + p_godina +
				"   and t2.siftrg  = "  + p_sifskla +
				"   and t2.sifart   = "  + p_sifart  ;
			Statement stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				wkolicina += Fun.myGetDouble(rs,"kolinv");
				wvrijednost += Fun.myGetDouble(rs,"vriinv");
			}

			rs.close();
			stmt_read.close();

			// Guards against dividing by zero when neither query found any quantity; the price
			// then stays 0.00, and the row value becomes 0.00.
			if ( wkolicina > 0)
			wprocije = wvrijednost/wkolicina;


			}catch (Exception sqle) {
	            System.out.println(sqle.getMessage() + "-" + p_sifart);
	        }
		return wprocije;
	}

}

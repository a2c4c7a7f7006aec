/*
 * Builds a PDF report that ranks the best-selling articles of each warehouse over a date range,
 * with each article's average margin. main reads positional arguments and XML settings, opens an
 * A4 iText document with footer page events, then calls Report0. Report0 runs one grouped sales
 * query and walks its rows warehouse by warehouse. For each warehouse it prints a header through
 * PageHead, keeps only ranks w_brojst to w_brojstdo, then prints a subtotal row, and after the
 * last warehouse a grand total. Per-article margin comes from citaj_marzu, which also sets the
 * shared fields w_pet and w_porez that Report0 reads right after the call.
 */
package hr.obradex.mpvp.vp70p02;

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
import java.util.ArrayList;
import java.util.List;

public class Vp70p02_4 {

	/**
	 * Static, so every instance shares one document; main creates it and Report0 and PageHead add
	 * tables to it.
	 */
	static Document document = null;

	/**
	 * Static writer used by Report0 for fitsPage checks; the page-event helper receives its own
	 * writer argument instead.
	 */
	static PdfWriter writer;

	public String			databaseDirectory = "";
	public String 	sNameOfPdf = "";
	public String 	acrobatpath = "";
	public String 	pdfDirectory ="";
	public String	 dbDriver = "";
	public String	 dbUrl = "";
	public String	 dbUser = "";
	public String 	 dbPassword = "";
	public String 	 logoFile = "";
	public String 	 logoX = "";
	public String 	 logoY = "";
	public String 	 logoposX = "";
	public String 	 logoposY = "";
	public String 	 logoOfset = "";
	public String 	 fontpath = "";
	public String 	 potpisfontpath = "";
	/**
	 * Parsed from the logoOfset setting in main and used as the default offset of every title
	 * table built by getTableNaslov.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed; citaj_trgovinu and
	 * citaj_marzu reuse it for their lookups.
	 */
	public Connection con;
	// parametri

	public String  naziv_cjenika = "Top_artikli_VP04_";
	public String  w_poduzece = "0";
	public String  w_nivo= "0";
	public String  w_skladiste= "0";
	public String  w_trgovina= "0";
	public String  w_godina= "0";
	public String  w_status= "0";
	public String  w_operater= "0";
	public String  w_pluod= "0";
	public String  w_pludo = "0";
	public int     w_porezod = 0;
	public int     w_porezdo = 0;
	public int     w_rogrod = 0;
	public int     w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int    w_sifrogr = 0;
	public int    w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public  int w_trgod = 0;
	public  int w_trgdo = 0;
	public  int w_brojst = 0;
	public  int w_brojstdo = 0;
	public  String w_uvjet = "";
	public  String w_nazmje = "";
	public  String w_naztrg = "";
	public  String w_nazart = "";
	public  String w_naziv_kase = "";
	public  String w_barcode = "";
	public  String w_plu_old = "";
	public  double w_pstp = 0; // postotak stope
	public int    wbrojac = 0;
	public int    ppppp = 0;
	/**
	 * In Report0 this holds the rank of the last printed row within the current warehouse, and it
	 * is compared against w_brojstdo.
	 */
	public int    i = 0;
	public double pom_calc = 0;
	public double w_posto_marze = 0;
	/**
	 * Per-piece values set by citaj_marzu for the article just looked up, and read by Report0
	 * right after that call.
	 */
	public double w_pet = 0;
	public double w_porez = 0;
	/**
	 * From and to date parts, split out of args[13] and args[14] by Report0 and read later by
	 * citaj_marzu's date filter.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	/**
	 * Code of the warehouse being printed; Report0 sets it to 0 before the row loop to mark that
	 * no warehouse has started yet.
	 */
	int w_siftrg   = 0;
	/**
	 * Kept only when args[20] is not one of the sort codes 0, 1, 2 or 5 handled in Report0.
	 */
	String w_order = " order by vrijednost desc";
	String w_order_opis = " sort po vrijednosti ";
	int    sort = 0;

	/**
	 * Instance method, not a static entry point. It reads arguments 0 to 12 and 17 to 19 outside
	 * any try, so args must have at least 20 entries or an index exception leaves the method.
	 */
	public void main(String[] args){

		w_poduzece = args[0];						// poduzece
		w_nivo     = args[1];						// nivo
		w_skladiste= args[2];						// skladiste
		w_trgovina = args[3];						// trgovina
		w_godina   = args[4];						// godina
		w_status   = args[5];						// status
		w_operater = args[6];            // operater

		w_pluod     = args[7];
		w_pludo     = args[8];
		w_porezod   = Integer.parseInt(args[9]);
		w_porezdo   = Integer.parseInt(args[10]);
		w_rogrod    = Integer.parseInt(args[11]);
		w_rogrdo    = Integer.parseInt(args[12]);

		// Start and end rank of the per-warehouse listing, used by the skip loops and by the
		// w_brojstdo check in Report0.
		w_brojst    =	Integer.parseInt(args[17]);
		w_brojstdo   = Integer.parseInt(args[18]);
		w_uvjet    = args[19];

		try{

			// Loads the XML settings that the opcije lookups below read; a failure is only
			// printed, and the lookups then run anyway.
			IniXml.IniXml();

		} catch( Exception ep ){
			ep.printStackTrace();
		}

		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, built from the directory, the report prefix and the first article code;
		// it is kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika) ;

		try{
			// Creates a new, uniquely named file in pdfDirectory so that runs do not overwrite one
			// another; its canonical path becomes the output name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Outside any try, so a logoOfset setting that is not a number throws
		// NumberFormatException and ends main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset) ;

		// Step 1: Create a Document.

		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Step 2: Get a Writer
			//     3 Open the Document.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before document.open so that onOpenDocument runs and prepares the footer
			// font and the page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Northwind d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Top lista najprodavanijih artikala VP po skladistima"));

			document.open();

			// Writes the whole report body; it must run between open and close because it adds
			// tables to the open document.
			Report0(args);
			// Step 6: Close the document.

			document.close();

			try { con.close();
			} catch( Exception sqle ){
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			String [] ppp = {sNameOfPdf};
			// Hands the finished PDF's path to Fun.run once the document and the connection are
			// closed.
			Fun.run(ppp);
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the remaining arguments, queries the sales, and writes one ranked block per warehouse
	 * followed by totals; any exception is printed and ends the report early, with what was
	 * written so far kept.
	 */
	private void Report0(String[] args ){

		try
		{
			boolean boProlaz = true;

			w_poduzece = args[0];						// poduzece
			w_nivo     = args[1];						// nivo
			w_skladiste= args[2];						// skladiste
			w_trgovina = args[3];						// trgovina
			w_godina   = args[4];						// godina
			w_status   = args[5];						// status
			w_operater = args[6];            // operater

			w_pluod     = args[7];
			w_pludo     = args[8];
			w_porezod   = Integer.parseInt(args[9]);
			w_porezdo   = Integer.parseInt(args[10]);
			w_rogrod    = Integer.parseInt(args[11]);
			w_rogrdo    = Integer.parseInt(args[12]);
			w_uvjet     = args[19];

			// Dates are expected as dd.mm.yyyy: characters 0 and 1 are the day, 3 and 4 the month,
			// and the rest the year, so any single separator character works.
			ddd = args[13].trim();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear =  ddd.substring(6);
			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0,2);
			dmonth_1 = ddd_1.substring(3,5);
			dyear_1 =  ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			// args[20] is optional; a missing or non-numeric value is ignored and sort keeps its
			// field value.
			try{
				sort = Integer.parseInt(args[20].trim());
			}catch(Exception e){ }

			// Every listed ordering starts with the warehouse code so that each warehouse's rows
			// come out together, which the break logic in the row loop depends on.
			if(sort==0) { w_order =" order by t1.sifskla asc, sifart asc"; w_order_opis = " Sort po šifri artikla";}
			if(sort==1) { w_order =" order by t1.sifskla asc,kolicina desc"; w_order_opis = " Sort po količini";}
			if(sort==2) { w_order =" order by t1.sifskla asc, vrijednost desc"; w_order_opis = " Sort po vrijednosti";}
			if(sort==5) { w_order =" order by t1.sifskla asc, nazart asc"; w_order_opis = " Sort po nazivu artikla";}

			try	{

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If loading the driver or connecting fails, con stays null, and the first
				// prepareStatement call throws into the outer catch.
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

			} catch( Exception sqle ){

				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			// Loaded with the Cp1250 encoding and embedded, so the Croatian letters in the labels
			// can be shown.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font sitni_bold = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			String sql = "";

			List<String> uvjetValues = new ArrayList<String>();
			// w_uvjet is a comma-separated list of packaging values, split on every comma. For
			// example 'A','B''C' yields the values A and B'C and the clause t2.ambalaza in( ?,? ).
			if(w_uvjet.trim().compareTo("") != 0){
				StringBuilder placeholders = new StringBuilder();
				for (String part : w_uvjet.split(",")) {
					if (placeholders.length() > 0) { placeholders.append(","); }
					placeholders.append("?");
					uvjetValues.add(unquote(part));
				}
				w_uvjet = " and  t2.ambalaza in( "+placeholders+" ) ";
			}

			// Aggregates sales per warehouse and article. The value is quantity times wholesale
			// price minus rabat, and the join to tcijene keeps only articles that have a price row
			// in the same warehouse.
			sql = "select  t1.sifskla as siftrg "
			+",   t1.sifart "
			+",   sum(coalesce(t1.kolizl,0) ) as kolicina,"
			+"  sum(coalesce(t1.kolizl*t1.vpcije - t1.vrabat ,0) ) as vrijednost,"
			+"  sum(( t1.vporez1 ) ) as porez,"
			+"  sum(t1.kolizl * t1.pet ) as pet,"
			+"  sum(t1.vpmarz-t1.vrabat ) as vri_mar,"
			+"  sum(t1.vrabat ) as rabat,"
			+"  t2.nazart "
			+" from tizdsta_vp t1, tartikli t2 , tcijene t3 "
			+"where t1.poduzece = ? "
			+" and  t1.poduzece = t2.poduzece "
			+" and  t1.sifart = t2.sifart "
			+" and  t1.sifskla  between "+w_trgod+" and "+w_trgdo
			+" and  t1.sifart  between  ? and ? "
			+" and  t2.sifpor  between "+w_porezod+" and "+w_porezdo
			+" and  t2.sifrogr between "+w_rogrod+" and "+w_rogrdo
			+ w_uvjet
				+" and  t1.datizl  between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+dday )+"'"
				+" and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1 )+"'"
				+" and  t3.poduzece  = ? "
				+" and  t3.siftrg  = t1.sifskla"
				+" and  t3.sifart    = t1.sifart  "
				+" group by t1.sifskla ,t1.sifart,t2.nazart "
				+w_order;

			Fun.MyDebug(sql);

			// Parameters are bound in the order their placeholders appear in the text: company,
			// article range, packaging values, then the company again for tcijene.
			PreparedStatement stmt = con.prepareStatement(sql);
			int param = 1;
			stmt.setString(param++, w_poduzece.trim());
			stmt.setString(param++, w_pluod);
			stmt.setString(param++, w_pludo);
			for (String value : uvjetValues) {
				stmt.setString(param++, value);
			}
			stmt.setString(param++, w_poduzece.trim());

			ResultSet rs               = stmt.executeQuery();
			// f_cijena3 prints three decimals with thousands grouping and is used for every number
			// in the report.
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// Offset for the next data row; 5 gives a gap under the page header, and it drops to 0
			// after the first row so later rows sit tightly under one another.
			float w_ofset = 5;
            double w_suma = 0;
			double w_suma_m = 0;
			double w_suma_por = 0;
			double w_suma_pet = 0;
			double w1_suma = 0;
			double w1_suma_m = 0;
			double w1_suma_por = 0;
			double w1_suma_pet = 0;

			w_siftrg   = 0;
			boolean naRedu = false;
			boolean imaRed = true;


			// naRedu is true when the rank cut-off has already advanced the cursor to the first
			// row of the next warehouse, so rs.next() is skipped once to avoid losing that row.
			while (naRedu || rs.next()) {
				naRedu = false;

				if( w_siftrg == 0){
					// First row of the whole result: the first warehouse starts here without a
					// subtotal, because there is nothing before it to total.
					w_siftrg   = Fun.myGetInt(rs,"siftrg");
					// preskoci prvih w_brojst-1 artikala skladista
					i = 0;
					// Moves the cursor w_brojst-1 rows forward to start the list at rank w_brojst;
					// a warehouse with fewer rows is passed over and the skip restarts in the next
					// one, so the cursor ends in the warehouse now in w_siftrg and its header is
					// printed.
					for(i=0;i<w_brojst-1;i++) {
						if(!(imaRed = rs.next())) break;
						if(w_siftrg != Fun.myGetInt(rs,"siftrg")) { w_siftrg = Fun.myGetInt(rs,"siftrg"); i = -1; }
					}
					if(!imaRed) break;
					 if(w_siftrg == Fun.myGetInt(rs,"siftrg")) {
			        	 PageHead(args);
			           }
				}

				// The row belongs to another warehouse, so the previous warehouse's subtotal row
				// is printed, its sums are reset, the new warehouse's leading ranks are skipped
				// and a new page with its header begins.
				if(w_siftrg != (Fun.myGetInt(rs,"siftrg")))   {

					// totali unutra
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);
					Cell cell = null;
					cell = new Cell(new Phrase("", cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("U K U P N O SKLADIŠTE ", cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					double posto=0;
					try{
						// Subtotal margin share, for example a margin sum of 50 on a value sum of
						// 400 gives 12.5 percent.
						posto = ((w_suma_m/w_suma)*100);
						posto = Fun.round(posto,2);
					}catch(Exception ep){ posto=0; }
					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					document.add(datatable);

					w_suma = 0;
					w_suma_m = 0;
					w_suma_por = 0;
					w_suma_pet = 0;

					w_siftrg = Fun.myGetInt(rs,"siftrg");
					// preskoci prvih w_brojst-1 artikala skladista
					i = 0;
					for(i=0;i<w_brojst-1;i++) {
						if(!(imaRed = rs.next())) break;
						if(w_siftrg != Fun.myGetInt(rs,"siftrg")) { w_siftrg = Fun.myGetInt(rs,"siftrg"); i = -1; }
					}
					if(!imaRed) break;

					// The skip ends inside the warehouse now in w_siftrg, so a new page is started.
					if(w_siftrg == Fun.myGetInt(rs,"siftrg")) 	{ document.newPage(); }

					PageHead(args);
				}

				// Six cells per article: code, name, quantity, value, margin value and margin
				// percent, matching the six columns of getTable.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);

				Cell cell = null;
				cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"), cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(), cour10 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				double  kolicina      = Fun.myGetDouble(rs,"kolicina");
				// The article code is parsed as a long, so a non-numeric code throws and ends the
				// report through the outer catch.
				double  marza         = citaj_marzu(Long.parseLong(Fun.myGetString(rs,"sifart")));
				double  rabat         = Fun.myGetDouble(rs,"rabat");
				// For example 10 pieces at an average margin of 2.5 with a rabat of 3 give 10 *
				// 2.5 - 3 = 22.00.
				double  vrijednost_marze  = Fun.round((kolicina * marza - rabat ),2);

				cell = new Cell(new Phrase(f_cijena3.format(vrijednost_marze), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {

					// Continuing the example, a margin of 22 on a value of 200 prints 11.00
					// percent.
					w_posto_marze 	=	  (vrijednost_marze  / Fun.myGetDouble(rs,"vrijednost")) *100;
					w_posto_marze  = Fun.round(w_posto_marze,2);

				}catch ( Exception sqle )	{ w_posto_marze = 0; }

				cell = new Cell(new Phrase(f_cijena3.format(w_posto_marze), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The w_ sums restart for each warehouse, while the w1_ sums run over the whole
				// report for the final grand total.
				w_suma += Fun.myGetDouble(rs,"vrijednost");
				w_suma_m += vrijednost_marze;
				// w_porez and w_pet were just set by citaj_marzu for this article, so that call
				// has to stay before these lines.
				w_suma_por += Fun.round(kolicina * w_porez,2);
				w_suma_pet += Fun.round(kolicina * w_pet,2);


				w1_suma += Fun.myGetDouble(rs,"vrijednost");
				w1_suma_m += vrijednost_marze;
				w1_suma_por += Fun.round(kolicina * w_porez,2);
				w1_suma_pet += Fun.round(kolicina * w_pet,2);

				// When the row would overflow the page, the warehouse header is repeated on a new
				// page and the row is given the 5-point gap again.
				if( ! writer.fitsPage( datatable  ) ){

					document.newPage();
					PageHead(args);
					datatable.setOffset(5);

				}

				document.add(datatable);
				w_ofset = 0;
				// i now holds this row's rank. For example with w_brojst 3 and w_brojstdo 5, two
				// rows are skipped, ranks 3, 4 and 5 print, and then the cut-off runs. If
				// w_brojstdo is below w_brojst the equality never holds and the whole warehouse is
				// listed.
				i++;
				// dosegnut zadnji trazeni artikl - preskoci ostatak skladista
				if(w_brojstdo == i) {
					// Once rank w_brojstdo is reached, the rest of this warehouse is skipped; the
					// cursor stays on the first row of the following warehouse, which the loop
					// then handles without another rs.next().
					while((naRedu = rs.next()) && w_siftrg == (Fun.myGetInt(rs,"siftrg")))  { }
					if(!naRedu) break;
				}
			}
			//  zadnje skladiste  totali
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			Cell cell = null;
			cell = new Cell(new Phrase("", cour10 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("U K U P N O SKLADIŠTE ", cour10 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			double posto=0;
			try{
				posto = ((w_suma_m/w_suma)*100);
				posto = Fun.round(posto,2);
			}catch(Exception ep){ posto=0; }
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);

			// totali SVA SKLADISTA
			datatable = getTable();
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			cell = null;
			cell = new Cell(new Phrase("", cour10 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("U K U P N O SVA SKLADIŠTA ", cour10 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w1_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w1_suma_m), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			posto=0;
			try{
				posto = ((w1_suma_m/w1_suma)*100);
				posto = Fun.round(posto,2);
			}catch(Exception ep){ posto=0; }
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();

		} catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Strips one pair of enclosing single quotes and turns doubled quotes inside into single ones,
	 * for example 'O''X' becomes O'X; a value without quotes is only trimmed.
	 */
	private static String unquote(String value) {
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1).replace("''", "'");
		}
		return v;
	}

	// Table Methods
	private Table getTableCrta() throws BadElementException, DocumentException {
		// Builds a full-width one-column table whose default cell border is only the bottom edge.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float [] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Six relative column widths 15, 30, 12, 12, 12 and 10, the same as getTableZaglavlje1, so
		// data rows line up with the column header row.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float [] headerwidths = { 15,  30,  12, 12,  12, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width column for a single centred or left-aligned title line, starting at the
		// configured logo offset.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float [] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// The column header row for PageHead, with top and bottom borders on the table and on each
		// cell.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float [] headerwidths = {  15,  30,  12, 12,  12, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// Header METHODS
	private void PageHead(String[] args) {

		try
		{
			// Prints the report title, the filter ranges, the current warehouse line and the
			// column header row. It relies on w_siftrg already holding the warehouse being
			// started, and errors are only printed.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font sitni_bold = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase (Fun.Convert("Top lista najprodavanijih artikala po skladištima sa prosječnom maržom po artiklu "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Each title table overrides the configured F_logoOfset with -10, pulling the line up
			// against the previous one.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Prosječna marža za sve ulaze artikla za skladište za koju listamo "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od artikla "+args[7].trim()+
					" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od poreza "+args[9].trim()+
					" do  "+args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od robne grupe "+args[11].trim()+
					" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// Re-splits the argument dates locally in the same dd.mm.yyyy layout as Report0, and
			// prints them in that day-month-year form.
			String ddd = args[13].trim();	//koristio kao lokalnu varijablu - bez globalne
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear =  ddd.substring(6);
			String ddd_1 = args[14].trim();	//koristio kao lokalnu varijablu - bez globalne
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 =  ddd_1.substring(6);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+
					dyear+"."+ " do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			// Must run before the warehouse line below because it sets w_naztrg for the current
			// w_siftrg.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("SKLADIŠTE  "+w_siftrg+" - "+w_naztrg), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(- rabat )"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch( Exception e )
		{
			e.printStackTrace();
		}

	}


	/**
	 * Draws a footer on every page: a small fixed label at the lower left and "Strana N / total"
	 * at the lower right, with the total filled in only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50-by-50 template that is placed on every page now and written into only at
				// close; font errors are swallowed here.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			// Lijevo
			String potpis = "Northwind Software";
			cb.setFontAndSize(bf, 4);
			// Size-4 text centred at x 24, y 14 in page coordinates.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);//24-pozicija x,  14-pozicija y

			// Desno
			int pageN = writer.getPageNumber();
			String text = "Strana   "+pageN+"  /  ";   //  za potpis u donjem desnom uglu PDF-a
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text , 534, 18, 0);
			cb.endText();
			// The template is placed at the point where the right-aligned text ends, so the page
			// total appears straight after the slash.
			cb.addTemplate(template, 534, 18);
		}


		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// Writes the page number minus one into the shared template at close; because every
			// page shows the same template, this one number appears on all footers as the total.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}
	}

	// Cita naziv skladista w_siftrg
	private boolean citaj_trgovinu( ) {
		// Reads the name of warehouse w_siftrg into w_naztrg, cut to 35 characters; it returns
		// true whether or not the lookup works.
		try		{


			String sql = " select t1.nazskla " ;
			sql += " from tskladis t1 ";
			sql += " where t1.poduzece = ? ";
			sql += " and   t1.sifskla  = "+w_siftrg;

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();


			if (rs.next()) {

				try{
					// substring(0,35) throws for names shorter than 35 characters, and the catch
					// then keeps the whole name; a 50-character name keeps its first 35.
					w_naztrg = rs.getString("nazskla").substring(0,35);
				}catch( Exception sqle ){
					w_naztrg = rs.getString("nazskla");
				}

			}
			else{
				// No warehouse row was found, so a fixed message is shown in the header instead.
				w_naztrg = "Skladiste misteriozno nestalo!";
			}
			rs.close();
			stmt_read.close();


		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}


		return true;

	}

	// Prosjecna marza po komadu za sve ulaze artikla u skladiste w_siftrg
	private double citaj_marzu( long p_sifart) {
		// Returns the average margin per piece of article p_sifart over the receipts of warehouse
		// w_siftrg, and sets w_pet and w_porez as side effects. It needs Report0 to have parsed
		// the dates first, and on any error it returns 0.
		double w_result = 0;

		try {
			// Receipts are limited to year w_godina and the report's date range. Formula 8 and
			// formulas 9 and above are excluded, as are rows without a positive mpcije or
			// jnabvrije. For formula 1 the rabat per piece is added back into the margin.
			String sql = "select  "
			+" sum((t1.kolicina *t1.jmpvrije ) ) as vrijednost, "
			+" sum((t1.kolicina *t1.vporez ) ) as porez, "
			+" sum(t1.vpet ) as pet,  "
			+" sum(case when (t1.formula=1) "
			+"           then ((t1.kolicina * t1.jmpmarza ) "
			+"+(t1.kolicina * t1.jrabat )  ) "
			+"           else ((t1.kolicina * t1.jmpmarza )) end) "
			+" as vri_mar ,   "
			+" sum(t1.kolicina)as  kolicina "
			+" from tprista_vp t1   "
			+" where t1.poduzece    = ? "
			+" and   t1.sifskla     = "+w_siftrg
			+" and   t1.godpri      = ? "
			+" and   t1.sifart =  "+p_sifart
			+" and   t1.formula <> 8"
			+" and   t1.mpcije > 0 "
			+" and   t1.jnabvrije > 0 "
			+" and   t1.formula     < 9 "

			+" and   t1.datpri  between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+dday )+"'"
		    +" and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1 )+"'";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina);
			ResultSet rs   = stmt.executeQuery();
			// Reset before reading so that they do not keep the previous article's values when no
			// row comes back.
			w_pet=0;
			w_porez=0;

			if (rs.next()) {
				double w_marza = Fun.myGetDouble(rs,"vri_mar");
				double w_kolcina = Fun.myGetDouble(rs,"kolicina");

				// For example 4 pieces at margin 1.5 and 6 pieces at margin 2.0 give (6 + 12) / 10
				// = 1.80 per piece.
				w_result = Fun.round((w_marza/w_kolcina),2);
				w_pet = Fun.round((Fun.myGetDouble(rs,"pet")/w_kolcina),2);
				w_porez = Fun.round((Fun.myGetDouble(rs,"porez")/w_kolcina),2);
			}
			rs.close();
			stmt.close();
		}
		catch ( Exception sqle )
		{
		}

		return w_result;
	}

}

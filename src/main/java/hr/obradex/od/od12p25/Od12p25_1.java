/*
 * Builds a landscape A4 PDF of the form headed "OBRAZAC IPP" for one company and a range of
 * processing numbers, then passes the file path to Fun.run. The constructor does all the work. It
 * reads settings through IniXml, takes nine positional arguments, opens a JDBC connection and an
 * iText document, and calls Report0. Report0 sums osnov and porez from tide and fills the shared
 * w_ fields through CitajPoduzece, CitajPartnera, CitajParametre and CitajBrojRadnika, which must
 * run in that order. It then lays the values out in a five-column table built by getTable. concat
 * is separate: it merges two PDF files and stamps running page numbers on them.
 */
package hr.obradex.od.od12p25;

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
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p25_1 {
	
	//ovo je iText vezano:
	Document document=null;
	/**
	 * Bound to document by PdfWriter.getInstance in the constructor, so anything added to document
	 * is written to the temporary PDF file.
	 */
	PdfWriter writer;
	
	/**
	 * The connection, directory, logo and font settings below are read from IniXml.opcije in the
	 * constructor, each with "N/A" passed as the fallback.
	 */
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	Connection con;
	/**
	 * Prefix for the output file name; File.createTempFile adds a unique middle part and the
	 * ".pdf" suffix, so each run writes a new file.
	 */
	String naziv_liste="IPPObrazac_";

	/**
	 * These hold the nine positional arguments as text, in this order. Every query binds
	 * w_poduzece. The sum and count queries bind the inclusive w_odbrobrad..w_dobrobrad range,
	 * while CitajParametre uses only w_odbrobrad.
	 */
	String	w_poduzece="0";
	String	w_nivo="0";
	String	w_skladiste="0";
	String	w_trgovina="0";
	String	w_godina="0";
	String	w_status="0";
	String	w_operater="0";
	String	w_odbrobrad="";
	String	w_dobrobrad="";
	
	
	int opcina=0;
	String nazopc="";
	/**
	 * osnov and porez hold the values read from the sum query in Report0 and are printed both in
	 * the "Plaća" row and in the "Ukupno" row.
	 */
	double osnov=0.0;
	double porez=0.0;
	double w_osnov=0.0;
	double w_porez=0.0;
	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";
	/**
	 * Company fields set by CitajPoduzece; w_sifpart is the key that CitajPartnera then uses, so
	 * CitajPoduzece has to run first.
	 */
	long   w_sifpart=0;
    int    w_vobu=0;
    int    w_sifmba=0;
    String w_obrtnica="";
    String w_matbroj="";
    /**
     * Partner fields set by CitajPartnera. They are reset to empty text or zero when no partner
     * row matches, so the form then shows blank name and address cells.
     */
    String w_nazpart1="";
    String w_nazpart2="";
    String w_ulpart="";
    int    w_sifmje=0;
    String w_mjepart="";
    String w_pdvbroj="";
	/**
	 * Period fields set by CitajParametre; all three are zero when no parameter row is found, and
	 * the month and year are also zero when vrstobr is 0.
	 */
	int     w_mjeobr=0;
	int     w_godobr=0;
	int     w_vrstobr=0;
	int     w_idoid=1;
	/**
	 * Year parsed from args[4]; it chooses the currency wording in valuta, which is placed into
	 * two column headers.
	 */
	int     i_godina;
	String valuta;


	/**
	 * args must hold at least nine entries. The args reads below are outside any try, so a shorter
	 * array throws ArrayIndexOutOfBoundsException straight to the caller. Failures inside Report0
	 * reach the caller as a BMException carrying Report0's message. A run that finds nothing
	 * raises the "Nema podataka" BMException. Other exceptions, such as a year that is not a
	 * number, are printed, and the constructor then returns normally without opening the PDF.
	 */
	public Od12p25_1(String[] args) throws BMException{
		
		//OTVORI INI XML
		try{
			// A failure to load the ini file is only printed; the option reads below still run.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		// PROCITAJ INI XML....
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// The arguments are taken by position; see the field comments for how each one is used.
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_odbrobrad=args[7];
		w_dobrobrad=args[8];
		// Fallback path built by plain concatenation, so pdfDirectory needs its own trailing
		// separator. It is kept only if createTempFile below fails.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdffile1,pdffile3;
		pdffile3 =new File(pdfDirectory);
		pdffile1 =new File(naziv_liste);


		
		
		try{
			// privremena datoteka u direktoriju za PDF
			pdffile1 =File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		logoFile=IniXml.opcije.get("logoFile", "N/A");
		logoX=IniXml.opcije.get("logoX", "N/A");
		logoY=IniXml.opcije.get("logoY", "N/A");
		logoposX=IniXml.opcije.get("logoposX", "N/A");
		logoposY=IniXml.opcije.get("logoposY", "N/A");
		logoposXr=IniXml.opcije.get("logoposXr", "N/A");
		logoposYr=IniXml.opcije.get("logoposYr", "N/A");
		logoOfset=IniXml.opcije.get("logoOfset", "N/A");
		
		fontpath=IniXml.opcije.get("fontpath","N/A");
		fontpathb=IniXml.opcije.get("fontpathb", "N/A");
		
		try{
			// A4 rotated to landscape, with 26-point left and right margins and 25-point top and
			// bottom margins.
			document=new Document(PageSize.A4.rotate(),26,26,25,25);
		
			// The writer must be attached before document.open(), because iText starts writing to
			// the stream when the document is opened.
			writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		
			
			try{
				String databaseDriverName=dbDriver;
				// The JDBC driver is loaded by class name from the ini file. If loading or
				// connecting fails, con stays null. Report0 then fails on it, and its error is
				// passed on to the user.
				Class.forName(databaseDriverName).newInstance();
				con=DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		
			}
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			

			i_godina=Integer.parseInt(w_godina);
			// The comparison is numeric. For example, "2023" or "2024" gives the euro wording and
			// "2022" gives the kuna wording.
			if (i_godina >= 2023){
				valuta="u eurima i centima";
			} else {
				valuta="u kunama i lipama";
			}


		
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("IPP obrazac");
					
			// Becomes true only when Report0 returns normally, which it does only by returning
			// true.
			boolean imanesto=false;
			
			w_porez=0.0;
			w_osnov=0.0;
			
			
			
			// The document has to be open before Report0 adds the table to it.
			document.open();
			
		
			/** izrada obrasca....*/
			String greska=null;
			try{
				// Any exception from Report0, including a missing connection or font, is kept
				// here and thrown with its own message once the document and connection are
				// closed.
				imanesto=Report0("1");
				}
			catch (Exception e){ greska=e.getMessage(); }
			
	
			// The document is closed before imanesto is checked. After a failure in Report0 it has
			// no page, so closing throws; Report0's own error is the one passed on then.
			try{
				document.close();
			}
			catch (Exception e){
				// The close error is rethrown only when Report0 succeeded; it then lands in the
				// generic catch below and is printed.
				if (greska==null) throw e;
			}
		
				
	
			/**
			 * Zatvaranje baze podataka...
									 */
			try{
			// A missing connection makes con.close() throw NullPointerException, which is caught
			// and printed like any close failure.
			con.close();
			}
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Only the message is kept. A failure whose message is null therefore leaves greska
			// null, and since imanesto is still false the "Nema podataka" exception below is
			// thrown instead.
			if (greska!=null) {
				throw new BMException(greska);
			}
			if (!imanesto) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}
			
			// Reached only when Report0 succeeded and no exception was raised above; the finished
			// file's path is handed to Fun.run.
			String[]ppp={sNameOfPdf};
			Fun.run(ppp);		
		}
		catch (BMException ep){
			// A BMException is passed on to the caller with its message; main shows that message
			// in an error dialog.
			throw new BMException (ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}


	/**
	 * Reads the figures and lays out the whole form as one table on the already open document. It
	 * returns true on success, and every failure reaches the constructor as a BMException with the
	 * original message. The oid argument is turned into w_idoid and is also passed to
	 * CitajBrojRadnika.
	 */
	private boolean Report0(final String oid) throws BMException{
		try {
			String strsql="";
			
			//SQL string 
			
			strsql = "select    sum(coalesce(t1.sosnov, 0)) as osnov,   sum(coalesce(t1.sporez, 0)) as porez "
					+"from tide t1 "
					+"left join  tparmobr t2 on " 
					+"          \tt2.poduzece=t1.poduzece "
					+"where \tt1.poduzece=? and "
					+"\tt1.brobrad between ?"
					+"                    and ? and"
					+"\tt2.brobrad=t1.brobrad"
					;
			// The scroll-insensitive type is what allows the rs.beforeFirst() calls after rows
			// have been read; a forward-only result set would reject them.
			PreparedStatement stmt = con.prepareStatement (strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Both bounds of BETWEEN are inclusive, so tide rows whose brobrad equals w_odbrobrad
			// or w_dobrobrad are counted. Only rows whose brobrad also has a tparmobr row for the
			// same company take part.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			ResultSet rs = stmt.executeQuery();
	
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}//nema podataka
			// The cursor is rewound after the empty check so the loop below can read the same row
			// again.
			rs.beforeFirst();
		
			/**
			CITAJ PODATKE O PODUZEĆU */
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();
			

			Table datatable=null;
			Cell cell=null;
	
			// Fonts are loaded from the ini paths with the Cp1250 encoding and embedded, so the
			// Croatian letters in the labels render. A path left at "N/A" makes createFont throw,
			// and that error becomes Report0's message.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times10b = new Font(wtimesb,10,Font.BOLD);
			Font times11b = new Font(wtimesb, 11, Font.BOLD);
			Font times6 = new Font(wtimes,6,Font.NORMAL);
			Font times10 = new Font(wtimes,10,Font.NORMAL);
			Font times11 = new Font(wtimes,11,Font.NORMAL);
			Font times14 = new Font(wtimes,14,Font.NORMAL);
			
			// Grouping with exactly two decimals; DecimalFormat rounds half-even and takes its
			// separators from the JVM default locale. For example, 1234567.891 becomes
			// "1,234,567.89" in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
			// Line leading in points for every cell; the period line below uses 10.
			float tlead=12f;
			// Counts distinct workers in the same range; this number fills the "Broj stjecatelja"
			// cells.
			int w_brad=CitajBrojRadnika(oid);
			w_idoid=Fun.Str2Int(oid);

			// An aggregate query without GROUP BY returns one row, so the loop reads the two sums
			// once; if there were more rows, the last would win.
			while (rs.next()) {
				osnov=Fun.myGetDouble (rs, "osnov");
				porez=Fun.myGetDouble (rs, "porez");
			}

			// Cells are added row by row. Each row's colspans add up to the table's five columns;
			// for example, "1." (1) + label (1) + value (3) = 5. A short row is padded by
			// setAutoFillEmptyCells.
			datatable=getTable();
			cell=new Cell(new Phrase("OBRAZAC IPP",times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			// Adding this same blank full-width cell three times gives three spacer rows.
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Izvješće o posebnom  porezu na plaće, mirovine i druge primitke",times14));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			// The month and year come from CitajParametre as plain numbers; they print as 0 when
			// no parameter row was found or vrstobr was 0.
			cell=new Cell(new Phrase("u  "+w_mjeobr+" mjesecu  "+w_godobr+" godine ",times14));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(5);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			// Section headings span the row as 1 + 4 columns with an orange fill; the data rows
			// below keep the 0.1-point border on all four sides, which overrides the table's
			// no-border default.
			cell=new Cell(new Phrase("I.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" PODACI O  ISPLATITELJU",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("1.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" Naziv/Ime i prezime",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// The two name parts are joined with a space; empty parts from a missing partner row
			// leave the cell blank apart from spaces.
			cell=new Cell(new Phrase(" "+w_nazpart1+" "+w_nazpart2,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("2.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" Adresa",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Street and place name come from CitajPartnera; the place name is from the
			// left-joined tmjesto row.
			cell=new Cell(new Phrase(" "+w_ulpart+", "+w_mjepart,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("3.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" Porezni broj",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// The tax-number cell prints w_matbroj from CitajPoduzece, right-aligned with a
			// trailing space as padding.
			cell=new Cell(new Phrase(w_matbroj+" ",times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("II.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" PODACI O ISPLAĆENIM PRIMICIMA I OBRAČUNANOM I UPLAĆENOM POSEBNOM POREZU",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);
			// Column headings, followed by a row of column numbers 1 to 5.
			cell=new Cell(new Phrase("R.br.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" Vrsta\nprimitka",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Broj\nstjecatelja ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Porezna osnovica\n(u u "+valuta+")",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Iznos posebnog poreza\n(u "+valuta+")",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("1",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("2",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("3",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("4",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("5",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Only the "Plaća" row carries figures: worker count, summed osnov and summed porez.
			// The other three income kinds are printed with empty cells.
			cell=new Cell(new Phrase("1.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Plaća",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" "+w_brad+" ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// For example, an osnov of 15000.5 prints as "15,000.50" in an English locale.
			cell=new Cell(new Phrase(fiznos.format(osnov),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(porez),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("2.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Mirovina",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("3.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Drugi dohodak",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("4.",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("Dividende i udjeli u dobiti",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// A row of five blank bordered cells after the four income kinds.
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// "Ukupno" spans the first two columns. Its totals repeat the "Plaća" figures because
			// the other rows carry no amounts.
			cell=new Cell(new Phrase(" Ukupno",times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(w_brad+" ",times11));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(osnov),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(porez),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Two blank full-width rows in the 6-point font as spacing before the signature line.
			cell=new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			// Signature row split 2 + 1 + 2 across the five columns: place and date blanks, the
			// "MP" mark, then the signature line.
			cell=new Cell(new Phrase("U ________________________, ________________godine",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("MP",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("____________________________________"+"\n(potpis ovlaštene osobe)",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			// The table is laid out onto the page only here; nothing is on the document before
			// this call.
			document.add(datatable);
			document.newPage();
			
			rs.beforeFirst();//reset
			cell=new Cell(new Phrase("",times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(" U K U P N O",times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(RFormat.RFormat(w_porez, 0, 18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(RFormat.RFormat(osnov, 0, 18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(RFormat.RFormat(porez, 0, 18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.RIGHT|Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);

			// Statement and result set are closed only on this success path.
			rs.close();
			stmt.close();

			return true;
		}
		catch (BMException ep) {
			// The BMException from the check above or from a helper is passed on with its message.
			throw new BMException (ep.getMessage());
		}
		catch (Exception e) {
			// Any other failure, such as an SQL error, a missing connection or a font error, is
			// printed and wrapped as a BMException with the same message.
			e.printStackTrace();
			throw new BMException (e.getMessage());
		}
	}
	

	/**
	 * Builds the empty five-column table used by Report0. The widths 10, 30, 10, 25 and 25 are
	 * relative and add up to 100, and the table spans the full width between the margins. The
	 * table and its default cells have no border, so only cells that set their own border are
	 * outlined. Incomplete rows are padded with empty cells.
	 */
	private  com.lowagie.text.Table getTable()
	throws BadElementException, DocumentException
{
		com.lowagie.text.Table datatable= new com.lowagie.text.Table(5);
		datatable.setPadding(0);
		datatable.setSpacing((float) 1);
		float[] headerwidths = {10,30,10,25,25};
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Reads the company row for w_poduzece from tpoduzec_od. Only the first row returned is used.
	 * With no row, the fields fall back to zero or empty text, so CitajPartnera then searches for
	 * sifpart 0. Any failure is printed and rethrown as BMException.
	 */
	private void CitajPoduzece() throws BMException{

		try {

			String sql = " select vobu    , "
						+"       sifmba  , "
						+"       sifpart , "
						+"       matbroj , "
						+"       obrtnica  "
						+"  from tpoduzec_od "
						+" where "
						+"       poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery ();			

			// The trimmed text values drop any padding that the database leaves in fixed-width
			// columns before they are printed.
			if (rs.next()){
				w_vobu=Fun.myGetInt (rs, "vobu");
				w_sifmba=Fun.myGetInt (rs, "sifmba");
				w_obrtnica=Fun.myGetString (rs, "obrtnica").trim();
				w_sifpart=Fun.myGetLong(rs,"sifpart");
				w_matbroj=Fun.myGetString(rs,"matbroj").trim();
			} else {
				w_vobu=0;
				w_sifmba=0;
				w_obrtnica="";
				w_sifpart=0L;
				w_matbroj="";
			}
			rs.close ();
			stmt_read.close ();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	};
	
	/**
	 * Looks up the partner with key w_sifpart within the company and fills the name, address and
	 * place fields shown in section I. The left join keeps the partner row even when its sifmje
	 * has no tmjesto entry. Only the first matching row is used.
	 */
	private void CitajPartnera() throws BMException{

		try {

			String sql = " select t1.nazpart1 , "
						+"       t1.nazpart2 , "
						+"       t1.pdvbroj  , "
						+"       t1.ulpart   , "
						+"       t1.sifmje   , "
						+"       t2.nazmje     "
						+"  from tpartner t1 "
						+" left join tmjesto t2 on  "
						+"                t2.sifmje = t1.sifmje "
						+" where "
						+"       t1.poduzece = ?"
						+"   and t1.sifpart  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			// w_sifpart must already be set by CitajPoduzece; before that it still holds its
			// initial 0.
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery ();			

			if (rs.next()){
				w_nazpart1=Fun.myGetString (rs, "nazpart1").trim();
				w_nazpart2=Fun.myGetString (rs, "nazpart2").trim();
				w_ulpart=Fun.myGetString (rs, "ulpart").trim();
				w_mjepart=Fun.myGetString (rs, "nazmje").trim();
				w_sifmje=Fun.myGetInt (rs, "sifmje");
				w_pdvbroj=Fun.myGetString(rs,"pdvbroj").trim();
			} else {
				w_nazpart1="";
				w_nazpart2="";
				w_ulpart="";
				w_sifmje=0;
				w_mjepart="";
				w_pdvbroj="";
			}
			rs.close ();
			stmt_read.close ();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	};

	
	/**
	 * Reads the period of the first processing number, w_odbrobrad, only, so the month and year on
	 * the form come from the start of the range. Only the first matching row is used, and failures
	 * become BMException.
	 */
	private void CitajParametre() throws BMException{

		try {

			String sql = " select mjeobr  , "
						+"       godobr  , "
						+"       datobr  , "
						+"       vrstobr   "
						+"  from tparmobr  "
						+" where "
						+"       poduzece = ?"
						+"   and brobrad  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			ResultSet rs = stmt_read.executeQuery ();			

			if (rs.next()){
				// The month and the year both come from datobr.
				w_mjeobr=Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "MM"));
				w_godobr=Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "yyyy"));
				w_vrstobr=Fun.myGetInt(rs, "vrstobr");
			} else {
				w_mjeobr=0;
				w_godobr=0;
				w_vrstobr=0;
			}
			// vrstobr 0 blanks the period even when a row was found. For example, a row with
			// vrstobr 0 and a datobr in month 3 still prints month 0 and year 0.
			if (w_vrstobr==0) {
				w_mjeobr=0;
				w_godobr=0;
			}
		
			rs.close ();
			stmt_read.close ();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	};

	
	/**
	 * Returns the number of distinct sifrad values among tide rows in the range that have sosnov
	 * above 0. Each such worker must also have a tradniko row with statusr other than 9 and a
	 * tparmobr row for the same brobrad. A worker with two qualifying rows counts once, and with
	 * no qualifying rows the count is 0. This set is narrower than the sum query in Report0, which
	 * has no sosnov or status condition.
	 */
	private int CitajBrojRadnika(String oid) throws BMException{
		int brad=0;
		try {

			String sql = " select count(distinct(t1.sifrad)) as brad "
						+" from tide t1 , tradniko t2, tparmobr t3 where "
						+"\tt1.poduzece=? and"
						+"\tt1.brobrad between ?"
						+"                     and ? and"
						+"\tt2.poduzece=t1.poduzece and"
						+"\tt2.sifrad=t1.sifrad and"
						+"\tt2.statusr<>9 and"
						+"\tt3.poduzece=t1.poduzece and"
						+"\tt3.brobrad=t1.brobrad and"
						+"\tt1.sosnov > 0";
			
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			stmt_read.setString(3, w_dobrobrad);
			ResultSet rs = stmt_read.executeQuery ();			

			// COUNT always returns one row, so brad is set whenever the query runs; it stays 0
			// only if no row is read.
			if (rs.next()){
				brad=Fun.myGetInt(rs, "brad");
			}
		
			rs.close ();
			stmt_read.close ();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
		return brad;

	};

	/**
	 * Writes dest as the pages of file1 followed by those of file2. Each page is drawn onto a new
	 * page of its own size and stamped "Strana p / m", where m is the combined page count. For
	 * example, files of 2 and 3 pages give m = 5 and labels "Strana 1 / 5" to "Strana 5 / 5".
	 * Errors are printed to standard error and the method returns normally.
	 */
	public void concat(String dest, String file1, String file2) {
        try {
            int f = 1;
            int i,m,n,p;
            // The first two readers only count pages to get the total m; file1 is then opened
            // again for copying.
            PdfReader reader = new PdfReader(file1);
            m=reader.getNumberOfPages();
            reader = new PdfReader(file2);
            m+=reader.getNumberOfPages();
            reader = new PdfReader(file1);
            n=reader.getNumberOfPages();
            // The output starts with the size of file1's first page; each later page gets its own
            // size set below.
            Document document = new Document(reader.getPageSizeWithRotation(1));
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            PdfImportedPage page;
            int rotation;
            p=0;
            // The outer loop runs twice: f = 1 copies file1, and f = 2 copies file2 after the
            // reader is switched at the end of the first pass.
            while (f < 3) {
            	i = 0;
            	while (i < n) {
            		i++;
            		// p keeps counting across both files, which gives the running page number.
            		p++;
            		// setPageSize applies to the next page, so it has to come before newPage() for
            		// the new page to take this size.
            		document.setPageSize(reader.getPageSizeWithRotation(i));
            		document.newPage();
                    page = writer.getImportedPage(reader, i);
                    rotation = reader.getPageRotation(i);
                    // Pages rotated by 90 or 270 degrees are drawn with a quarter-turn matrix
                    // shifted up by the page height so they land inside the page; all others are
                    // drawn unchanged at the origin.
                    if (rotation == 90 || rotation == 270) {
                        cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).height());
                    }
                    else {
                        cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
                    }
                    BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA,
      	              BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                   
                    cb.beginText();
                    cb.setFontAndSize(bf, 8);
                    // The label is centred at 20 points from the left and bottom edges, in 8-point
                    // Helvetica.
                    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Strana  " + p +" / "+m, 20, 20, 0); 
                    cb.endText();

                }
            	f++;
            	// The reader switches to file2 only after the first pass; after the second pass f
            	// reaches 3 and the loop ends.
            	if (f < 3) {
            		reader = new PdfReader(file2);
                    n = reader.getNumberOfPages();
                }
            }
            document.close();
        }
        catch (Exception e) {
        	System.err.println(e.getClass().getName() + ": " + e.getMessage() );
        	e.printStackTrace();
        }
    }
	

	/**
	 * The whole report, from reading the settings to handing the PDF to Fun.run, runs inside the
	 * constructor call below.
	 */
	public static void main(String[] args)  {
		try{
			Od12p25_1 m = new Od12p25_1(args);
			try { 	m.wait(1); } catch (Exception e) { }
		}
		catch (BMException e){
			// A BMException from the constructor, including the "Nema podataka" case, is printed
			// and shown to the user through Fun.ErrDialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
       
	}

}

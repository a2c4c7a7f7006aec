/*
 * Builds a PDF list of norms for one company and year, covering the norm codes between two bounds
 * given on the command line, and hands the finished file to Fun.run. The constructor reads the
 * arguments and the IniXml settings, opens an A4 document on a new temp file and calls Report0.
 * Report0 queries the database and writes one small table per result row. It calls PageHead for
 * the logo, title and column captions on each page, and NormHead for each norm's header line. The
 * w_ fields are shared state: Report0 fills them from the current row, and PageHead and NormHead
 * print from them.
 */
package hr.obradex.ok.ok24p02;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Does all of its work inside the constructor, so one instance makes one report.
 */
public class Ok24p02_1 {
	// globalne varijable

	Document document = null;
	PdfWriter writer;

	/**
	 * Filled from IniXml.opcije in the constructor; a missing key leaves "N/A" in the field.
	 */
	String databaseDirectory   = "";
	String sNameOfPdf       = "";
	String acrobatpath   = "";
	String pdfDirectory     = "";
	String dbDriver    = "";
	String dbUrl       = "";
	String dbUser      = "";
	String dbPassword  = "";
	String logoFile    = "";
	String logoX    = "";
	String logoY    = "";
	String logoposX    = "";
	String logoposY    = "";
	String logoposXr    = "";
	String logoposYr    = "";
	String logoOfset   = "";
	String fontpath    = "";
	String fontpathb   = "";
	
	/**
	 * Parsed from logoOfset and added to 30 to give the title table's vertical offset in PageHead.
	 */
	float F_logoOfset=0;

	/**
	 * Opened in Report0 and closed by the constructor after the document is finished, or by
	 * Report0's general catch if the report fails.
	 */
	Connection con;
	
	
	// globalne varijable


	// nazivi ispisnice i podataka kojsa se u nju pune
	String naziv_liste = "Normativ_";

	/**
	 * Report parameters, copied in order from args[0] to args[9]; w_poduzece, w_godina, w_odnorm
	 * and w_donorm are bound into the query as strings.
	 */
	String w_poduzece = "0";       
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_odnorm   = "0";
	String w_donorm   = "0";

	String w_stranica = "0";
	/**
	 * Fields of the result row currently being printed; NormHead and PageHead read them, so
	 * Report0 must set them before calling either.
	 */
	int    w_sifjel   = 0;
	/**
	 * Norm code of the row just fetched, compared with w_sifjel to detect the start of a new norm.
	 */
	int    w_sifjel1  = 0;
	String w_nazjel   = "";
	String w_jm       = "";
	String w_unitcode = "";
	int    w_tip      = 0;
	int    w_sifpor   = 0;
	int    w_redbr    = 0;
	int    w_sifart   = 0;
	double w_kolicina = 0.00;
	String w_nazart   = "";
	
	// format datuma
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat     = "dd/MM/yyyy";         // samo inicijaliziran, konacni format se uzima
	                                              // iz ini.xml-a
	
	public Ok24p02_1(String[] args) throws BMException {

		// Needs at least ten arguments, or an ArrayIndexOutOfBoundsException is thrown before
		// anything else runs.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_odnorm    = args[7];
		w_donorm    = args[8];
		w_stranica  = args[9];

		// The settings must be loaded before any IniXml.opcije lookups below; a load failure is
		// only printed, and the lookups then fall back to their defaults.
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
        
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");



		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		// The temp file gets a unique name starting with naziv_liste inside pdfDirectory; if
		// creation fails, sNameOfPdf keeps the plain pdfDirectory + "Normativ_.pdf" path.
		try {
			// otvori temp file
            pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
    		sNameOfPdf = pdffile1.getCanonicalPath(); 
		   	
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile  = IniXml.opcije.get("logoFile","N/A");
		logoX     = IniXml.opcije.get("logoX","N/A");
        logoY     = IniXml.opcije.get("logoY","N/A");
		logoposX  = IniXml.opcije.get("logoposX","N/A");
        logoposY  = IniXml.opcije.get("logoposY","N/A");
		logoposXr  = IniXml.opcije.get("logoposXr","N/A");
        logoposYr  = IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		
		// Sits outside any try, so a logoOfset value that does not parse as a float, such as the
		// "N/A" default, throws NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat (logoOfset);

		try {
            // A4 with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);   
            
			writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler must be set before document.open() so that it sees the first
			// page.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft");
			document.addCreator("Pr.java ver. 1.00");
			document.addSubject("Štampa normativa detaljna");

			document.open();

			// All content is written here; the document must be closed afterwards to complete the
			// PDF before Fun.run gets its path.
			Report0 ();

			document.close();
			try {
				con.close();
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		

			
		}
		catch(BMException ep) {
			// Rethrows under a new BMException with the same message so that main can show it; any
			// other exception is only printed, and the constructor returns normally.
			throw new BMException (ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Streams the query result into the open document; when it returns, con is still open for the
	 * constructor to close.
	 */
	private void Report0 () throws BMException {
		try {
			// Six placeholders: company and year for tjelo, the norm code range, and company and
			// year again for tartikli_ok; the ordering keeps every norm's lines together and in
			// redbr order, which the group change test below relies on.
			String strsql =
			"select "+
			"     t1.sifjel   , "+       
			"     t1.nazjel   , "+
			"     t1.jm       , "+
			"     t1.unitcode , "+
			"     t1.tip      , "+
		    "     t1.sifpor   , "+
			"     t2.redbr    , "+
			"     t2.sifart   , "+
			"     t2.kolicina , "+
			"     t3.nazart   "   +

		    "from "+
		    "     tjelo t1 left join tnormati_ok t2 on "+      
	        "        t1.poduzece = t2.poduzece and "+
		    "        t1.godina   = t2.godina and "+
		    "        t1.sifjel   = t2.sifjel "   +       
		    "     left join tartikli_ok t3  on "+
		    "        t3.poduzece = t2.poduzece and "+
		    "        t3.godina   = t2.godina and "+
            "        t3.sifart   = t2.sifart "+

		    
			"where  "    +  
			"      t1.poduzece = ? and "+
			" t1.godina   = ? and "+
			" t1.sifjel between ? "+
			"     and ? and "+


			" t3.poduzece = ? and "  +
			" t3.godina   = ? and "    +
			" t3.sifart   =  t2.sifart "+       

			"order by "+
			"      t1.sifjel, "+
			"      t2.redbr ";

			// Both the font and the DecimalFormat with six decimals are made once for all rows;
			// for example, 1234.5 prints as 1,234.500000 with the default locale's separators.
			Font times8 = null;
			BaseFont wtimes = null;
			wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			times8   = new Font (wtimes, 8, Font.NORMAL);
			// za ispis
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.000000");

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings before connecting.
				Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException (sqle.getMessage());
			}

			// A scroll-insensitive result set is required because the first row is read ahead and
			// then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,
					                                      ResultSet.TYPE_SCROLL_INSENSITIVE,
					                                      ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_odnorm);
			stmt.setString(4, w_donorm);
			stmt.setString(5, w_poduzece);
			stmt.setString(6, w_godina);
			ResultSet rs = stmt.executeQuery();

			// An empty result ends the report with a BMException before any page is drawn.
			if (!rs.next()) {
				throw new BMException (Fun.Convert("Ne postoje normativi za dani interval."));
			}
			// Reads the first row ahead so that the NormHead(null) call below prints the first
			// norm's header.
			w_sifjel   = Fun.myGetInt(rs, "sifjel");
			w_nazjel   = Fun.myGetString(rs, "nazjel").trim();
			w_jm       = Fun.myGetString(rs, "jm").trim();
			w_unitcode = Fun.myGetString(rs, "unitcode").trim();
			w_tip      = Fun.myGetInt(rs, "tip");
			w_sifpor   = Fun.myGetInt(rs, "sifpor");
			w_redbr    = Fun.myGetInt(rs, "redbr");
			w_sifart   = Fun.myGetInt(rs, "sifart");
			w_kolicina = Fun.myGetDouble(rs, "kolicina");
	     	w_nazart   = Fun.myGetString(rs, "nazart").trim();
	     	
	    	// Rewinds so that the loop also handles the first row as a detail line.
	    	rs.beforeFirst();
	    	

			// setaj tabelu
			Cell cell = null;
			// Holds the previous row's table until the next row, or the end of the loop, decides
			// where it goes.
			Table datatable = null;

			PageHead ();
			
			NormHead(null);
			
			// True while the pending table starts with its own norm header line.
			boolean bnormemb=false;
			float hdlead   = 8.0f;
				
			while (rs.next()) {
				w_sifjel1 = Fun.myGetInt(rs, "sifjel");
				// Each table holds one detail row, plus a header line when a norm starts there, so
				// a page break can only fall between rows and never separates a header from its
				// first line.
				if (datatable != null) {
					if (!writer.fitsPage(datatable,5f)) {
						document.newPage();
						PageHead ();
						// A continued norm gets its header repeated at the top of the new page; w_
						// fields still hold the pending row's norm, which is the one being
						// continued.
						if (!bnormemb) NormHead(null);
					}										
					document.add(datatable);
					datatable = null;
					bnormemb=false;
				}
				datatable = getTable();
				
				// Example: for codes 10, 10, 20, the read-ahead sets w_sifjel to 10, so the header
				// for 10 comes from the call above, while only the third row adds a header for 20
				// inside its own table.
				if (w_sifjel1 != w_sifjel) {
					w_sifjel   = w_sifjel1;
			     	w_nazjel   = Fun.myGetString(rs, "nazjel").trim();
			     	w_jm       = Fun.myGetString(rs, "jm").trim();
			     	w_unitcode = Fun.myGetString(rs, "unitcode").trim();
			     	w_tip      = Fun.myGetInt(rs, "tip");
			     	w_sifpor   = Fun.myGetInt(rs, "sifpor");
			     	w_redbr    = Fun.myGetInt(rs, "redbr");
			     	w_sifart   = Fun.myGetInt(rs, "sifart");
			     	w_kolicina = Fun.myGetDouble(rs, "kolicina");
			     	w_nazart   = Fun.myGetString(rs, "nazart").trim();
			     	NormHead(datatable);
			     	bnormemb=true;
				}

		     	// Refreshes the w_ fields for every row, because within one norm only the article
		     	// columns change.
		     	w_nazjel   = Fun.myGetString(rs, "nazjel").trim();
		     	w_jm       = Fun.myGetString(rs, "jm").trim();
		     	w_unitcode = Fun.myGetString(rs, "unitcode").trim();
		     	w_tip      = Fun.myGetInt(rs, "tip");
		     	w_sifpor   = Fun.myGetInt(rs, "sifpor");
		     	w_redbr    = Fun.myGetInt(rs, "redbr");
		     	w_sifart   = Fun.myGetInt(rs, "sifart");
		     	w_kolicina = Fun.myGetDouble(rs, "kolicina");
		     	w_nazart   = Fun.myGetString(rs, "nazart").trim();
		     	

		    	// Six cells in the six-column layout: blank, article code, article name, unit,
		    	// blank and quantity.
		    	cell = new Cell(new Phrase("",times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	// Rows under a new norm header use a tighter 8-point leading.
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    	cell = new Cell(new Phrase(w_sifart+"",times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    	cell = new Cell(new Phrase(w_nazart,times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    	cell = new Cell(new Phrase(w_jm,times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    	cell = new Cell(new Phrase(w_unitcode,times8));
		    	cell = new Cell(new Phrase("",times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    	cell = new Cell(new Phrase(fiznos.format(w_kolicina),times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	if (bnormemb) cell.setLeading(hdlead);
		    	datatable.addCell(cell);
		    				    	 		    	
			}

			// Places the last row's table with the same page-fit rule used inside the loop.
			if (datatable != null) {
				if (!writer.fitsPage(datatable,5f)) {
					document.newPage();
					PageHead ();
					if (!bnormemb) NormHead(null);
				}										
				document.add(datatable);
				datatable = null;
			}

			// zatvori sve resurse
			rs.close();
			stmt.close();

			
		}
		catch(BMException ep) {
			throw new BMException (ep.getMessage());
		}
		catch (Exception e) {
			// Every other failure becomes a BMException carrying e.toString(), after the
			// connection is closed.
			e.printStackTrace();
			// Closing the connection also releases its statement and result set.
			try {
				con.close();
			}
			catch(Exception ce) {
				ce.printStackTrace();
			}
			throw new BMException (e.toString());
		}
	}

	/**
	 * Writes a norm's header line from the w_ fields: as its own table added straight to the
	 * document when datatable is null, or as the first row of datatable otherwise.
	 */
	private void NormHead (Table datatable) {
		try  {

			BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);

			Font times10 = new Font (wtimes, 10, Font.NORMAL);

			Cell cell = null;
			Table ltable = null;
			float hdlead   = 12.0f;
			
			// A standalone header sits 4 points closer to the element above and uses 12-point
			// leading, without borders.
			if (datatable == null) {
				ltable = getTable();
				ltable.setOffset(-4f);
			}
			else {
				// Inside a row table, the header gets 10-point leading and a top border on each
				// cell, separating it from the previous norm.
				ltable = datatable;
				ltable.setOffset(0f);
				hdlead   = 10.0f;
			}
			cell = new Cell(new Phrase(w_sifjel+"",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_nazjel,times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_jm,times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(w_unitcode,times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			if (datatable != null) cell.setBorder(Cell.TOP);
			cell.setLeading(hdlead);
			ltable.addCell(cell);
			
			// An embedded header is not added here; Report0 adds it together with its row.
			if (datatable == null) document.add(ltable);
			

		}
		catch(Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Gives every table in the report the same six-column layout, so captions, headers and rows
	 * line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		// The negative offset pulls each table 6 points closer to the element above.
		datatable.setOffset ( - 6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths totalling 108, so the first column gets 8/108, about 7.4%, of the table
		// width; shifting by 0 leaves each value unchanged.
		float[] headerwidths = {8<<0,40<<0, 38<<0, 6<<0, 8<<0, 8<<0}; 
		datatable.setWidths(headerwidths);
		// Here the width is a percentage, so the table spans the full page width between the
		// margins.
		datatable.setWidth(100); 
		// Pads rows that have fewer than six cells with empty ones.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the top of a page: the logo, the title with the code range, a spacer row and the
	 * column captions; errors are only printed, so a page may end up with only part of its header.
	 */
	private void PageHead () {
		try  {
// fontovi
			BaseFont wtimesb = BaseFont.createFont(fontpathb,BaseFont.CP1250,BaseFont.EMBEDDED);
			Font times8b   = new Font (wtimesb, 8,  Font.BOLD);
			Font times12b  = new Font (wtimesb, 12, Font.BOLD);

			float hdlead   = 10.0f;

			//  ubaci logo			
			PdfContentByte cb = writer.getDirectContent();
			// Default logo box and position in points, measured from the bottom-left corner; each
			// value is replaced only when it parses, and parsing stops at the first failure, so
			// settings before a bad value are still used.
			float a = 100f;
			float b =  50f;
			float x = 400f;
			float y = 790f;
			try {
				a =  Float.parseFloat (logoX);
				b =  Float.parseFloat (logoY);
				x =  Float.parseFloat (logoposX);
				y =  Float.parseFloat (logoposY);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance ( logoFile );
			// Keeps the aspect ratio within the a by b box; a 300 by 100 image in a 100 by 50 box
			// becomes 100 by about 33.3.
			jpeg.scaleToFit(a,b);
			// Draws at an absolute position on the page content, outside the flow of tables, so it
			// does not move the title.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			
			// pripremi naslovni string ..
			Table tablenaslov = getTable();
			
			Cell cell = null;

            tablenaslov = getTable();
			// Moves the title down from the logo by the configured offset plus 30 points.
			tablenaslov.setOffset(F_logoOfset+30);
			Cell cellnaslov = new Cell(new Phrase("LISTA NORMATIVA"+"\n"+"od šifre "+w_odnorm+"  do šifre "+w_donorm,times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// Spans five of the six columns, and the auto-filled sixth cell completes the row.
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(14.0f);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			
			tablenaslov = getTable();

			cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);
			
//	    	napuni prvi red zaglavlja
			Table zagtable1 = getTable();
			// Shifting by 0 leaves this at -2, so the captions sit 2 points closer to the spacer
			// above.
			zagtable1.setOffset(-2<<0);
			
			Cell cellz = null;

			cellz = new Cell(new Phrase("Normativ",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Top and bottom borders frame the caption row.
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv normativa",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv artikla",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("JM",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Unit code",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Količina",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			
			
			document.add(zagtable1);
			
		}
		catch(Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Expects the ten report arguments that the constructor reads.
	 */
	public static void main(String[] args) {
		try {
				Ok24p02_1 m = new Ok24p02_1(args);
				try {m.wait(1L);} catch (Exception  e) {;}
		}
		catch(BMException e) {
			// A report failure is printed and then shown to the user through Fun.ErrDialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}

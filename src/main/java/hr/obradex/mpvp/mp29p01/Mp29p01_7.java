/*
 * Builds a paged PDF register of the rows in table trgok for one company, year and store, limited
 * to a redbr range and a datknjiz range, with running totals carried from page to page. main reads
 * the options, opens the document with a MyPageEvents listener and calls Report0. Report0 queries
 * the rows and writes one table per row, calling PageHead at the start and after each page break.
 * At each page end, MyPageEvents adds the PRENOS and STANJE totals and the page footer, and it
 * fills in the total page count when the document closes. The static document and writer are
 * shared by all methods, as are the running totals k2_mpvrije and k2_zvrije and the first-pass
 * flag w_prvi_prolaz.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp29p01_7{
		
	/**
	 * Static, so the inner page-event class and every report method write to the same document;
	 * main assigns both before any other method runs.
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
	 * Parsed from logoOfset in main and used as the spacing offset of each title table built by
	 * getTableNaslov.
	 */
	public float  F_logoOfset;

	public Connection con;
	/**
	 * Prefix of the output file name; the actual file gets a generated middle part from
	 * File.createTempFile.
	 */
	public String naziv_cjenika="Knjiga_popisa_";
	public String w_naztrg="";

	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_bropri_param="";
	public Double w_kolicina = new Double(0.0);
	public Double w_mpcije = new Double(0.0);
	public Double w_mpvrije = new Double(0.0);
	public double k_kolicina=0.0;
	public double k_mpcije=0.0;
	public double k_mpvrije=0.0;
	public double k_zvrije=0.0;
	/**
	 * Running debit and credit totals for the whole report, starting at zero. Only citaj_donos and
	 * the row loop add to them, and the header and footer lines print them.
	 */
	public double k2_mpvrije=0.0;
	public double k2_zvrije=0.0;
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0.0;
	/**
	 * Stays true until the first PageHead call finishes, so the opening balance is queried at most
	 * once per run.
	 */
	public boolean w_prvi_prolaz=true;
	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String ddd_1="";
	String dday_1="";
	String dmonth_1="";
	String dyear_1="";
	String w_where_datum="";
	String w_sort="";

	
	/**
	 * args positions as used: 0 binds t1.poduzece, 3 binds t1.siftrg, 4 binds t1.godina, 7 and 8
	 * bound redbr, 9 and 10 are dd.mm.yyyy dates, 11 and 13 select the opening-balance mode, and
	 * 12 selects the sort.
	 */
	public void main(String[] args)
	{
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_bropri_param=args[7];

			try
			{

				//citaj XML
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Every option falls back to the text "N/A" when IniXml has no value for it.
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			fontpath=IniXml.opcije.get("fontpath","N/A");
			potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");

			
			// Fixed fallback name, which is kept only if creating the temporary file below fails.
			sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
			File pdffile3=new File(pdfDirectory);
			File pdffile1=new File(naziv_cjenika);
            try {            	
    			// createTempFile inserts a unique part between prefix and suffix, so repeated runs
    			// write separate files instead of overwriting one.
    			pdffile1=File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
    			sNameOfPdf=pdffile1.getCanonicalPath();
            }
             catch (Exception sqle) {
				   sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
			    }
            
			logoFile=IniXml.opcije.get("logoFile","N/A");
			logoX=IniXml.opcije.get("logoX","N/A");
			logoY=IniXml.opcije.get("logoY","N/A");
			logoposX=IniXml.opcije.get("logoposX","N/A");
			logoposY=IniXml.opcije.get("logoposY","N/A");
			logoOfset=IniXml.opcije.get("logoOfset","N/A");

		// logoOfset must hold a number; the "N/A" default makes parseFloat throw
		// NumberFormatException, and this line is not inside a try.
		F_logoOfset=Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The listener must be registered before open(), because onOpenDocument creates the
			// font and template that onEndPage later uses.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 - Mp29p01_7");
			document.addSubject(Fun.Convert("Knjiga popisa"));
			document.open();

			// Report0 wraps any failure in a RuntimeException, so a failed report ends in the
			// catch block below instead of reaching the close and run steps.
			Report0(args);

			// Closing fires onCloseDocument, which writes the total page count into the footer
			// template. This happens before the file path is passed on.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// One-element argument array holding the path of the finished PDF.
			String ppp[] = new String[1];
			ppp[0]=sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed report is not opened, but its file and connection are still closed.
			try { document.close(); } catch (Exception de) {}
			try { con.close(); } catch (Exception sqle) {}
		}
	}

// ================================================================================================================================================================

	private void Report0(String[] args) {
		
// otvori connection

    try {
    	w_poduzece=args[0];
    	w_nivo=args[1];
    	w_skladiste=args[2];
    	w_trgovina=args[3];
    	w_godina=args[4];
    	w_status=args[5];
    	w_operater=args[6];
    	w_bropri_param=args[7];
    	
        w_prvi_prolaz=true;
    	

    	// A driver or connection failure is only printed. con then stays null, the first
    	// prepareStatement throws, and the report ends through the outer catch.
    	try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();  // instantiate
        									  // driver

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
			   sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	    }

    // Font from the configured path, with Cp1250 encoding and embedding set to true.
    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
    Font cour8 = new Font(wtimes,8,Font.NORMAL);
    Font cour10 = new Font(wtimes,10,Font.NORMAL);

	// Dates arrive as dd.mm.yyyy. Characters 0 to 2 give the day, 3 to 5 the month and 6 onward
	// the year, so a date is rebuilt as yyyy-mm-dd for Date.valueOf.
	ddd=args[9].trim();
	dday=ddd.substring(0,2);
	dmonth=ddd.substring(3,5);
	dyear=ddd.substring(6);
	ddd_1=args[10].trim();
	dday_1=ddd_1.substring(0,2);
	dmonth_1=ddd_1.substring(3,5);
	dyear_1=ddd_1.substring(6);

	// Date.valueOf throws IllegalArgumentException if the pieces do not form a valid yyyy-mm-dd
	// date. Its toString yields the same yyyy-mm-dd text quoted into the SQL.
	w_where_datum= "   and   t1.datknjiz  between '" +  Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"  + "   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' ";
	w_sort=",t1.redbr";
	// Within company, store and year, rows are ordered by booking date when args[12] is "1" and by
	// redbr otherwise.
	if (args[12].trim().compareTo("1") ==0)
	{ w_sort=",t1.datknjiz";}
	else
    { w_sort=",t1.redbr";}

      // Column order matters: the loop reads position 11 (mpvrije) and position 12 (zobrac) by
      // index, not by name.
      String sql =
        "select                      " +
        "t1.poduzece   ,       " +
        "t1.godina     ,       " +
        "t1.siftrg     ,       " +
        "t1.redbr      ,       " +
        "t1.datknjiz   ,       " +
        "t1.dobavljac  ,       " +
        "t1.bropri     ,       " +
        "t1.brdost     ,       " +
        "t1.mpvribez   ,       " +
        "t1.vpor       ,       " +
        "t1.mpvrije    ,       " +
        "t1.zobrac     ,       " +
        "t1.zo         ,       " +
        "t1.status     ,       " +
        "t1.brupl         from trgok t1       where " +
        "   t1.poduzece = ?" +
        "   and   t1.godina   = ?" +
        "   and   t1.siftrg   = ?" +
        "   and   t1.redbr between ? and ?" +
        w_where_datum +
        " order by  t1.poduzece,t1.siftrg,t1.godina" + w_sort;

      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      // The same two bounds are printed in the subtitle by PageHead.
      stmt.setString(4, args[7].trim());
      stmt.setString(5, args[8].trim());
      ResultSet rs = stmt.executeQuery();
 


  // The first header is written before any row. It may read the opening balance, which overwrites
  // w_where_datum and w_sort, but the query has already been built here.
  PageHead(args);

// omoguci ispis decimalnih brojeva

  DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

    // A negative spacing offset pulls each row table up against the previous one, so separate
    // one-row tables read as a continuous list.
    int w_ofset=-17;

    while (rs.next()) {

      // Each record gets its own one-row table, so fitsPage can test that row alone and a page
      // break always falls between records.
      Table datatable = getTable();
 
      Cell cell = new Cell(new Phrase(rs.getString("redbr"), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

		// The database date text yyyy-mm-dd is cut at positions 0 to 4, 5 to 7 and 8 onward, then
		// printed as dd.mm.yyyy. with a trailing dot.
		ddd=rs.getString("datknjiz").trim();
		dday=ddd.substring(8);
		dmonth=ddd.substring(5,7);
		dyear=ddd.substring(0,4);
      cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(rs.getString("dobavljac"), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(rs.getString("bropri"),cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // When zo is not 1, the payment reference is appended. For example, brdost 123, brupl 7 and
      // bropri 45 print as "123 UPL.7/45".
      if (rs.getInt("zo") == 1)
      {
      	cell = new Cell(new Phrase(rs.getString("brdost"),cour8));
      }
      else
      {cell = new Cell(new Phrase(rs.getString("brdost").trim() + " UPL."+rs.getString("brupl").trim()+"/"+rs.getString("bropri").trim(),cour8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

		// The amount is picked by position according to zo; if reading fails, both amounts are
		// reset to zero.
		try
		{
			if (rs.getInt("zo") == 1)
			{k_mpvrije=(rs.getDouble(11));}
			else
			{k_zvrije=(rs.getDouble(12));}

		} catch (Exception sqle) {k_mpvrije=0.00;k_zvrije=0.0;}
		
		// With zo 1, the amount goes in the sixth column and the seventh is blank; with zo 2, it
		// is the reverse. Any other value adds neither cell, and setAutoFillEmptyCells completes
		// the row.
		if (rs.getInt("zo") == 1)
		{
		cell = new Cell(new Phrase(f_iznos.format(k_mpvrije), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("", cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		}

		if (rs.getInt("zo") == 2)
		{
		cell = new Cell(new Phrase("", cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(f_iznos.format(k_zvrije), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);		
		}

      // newPage fires onEndPage, so PRENOS and STANJE on the old page show the totals without this
      // row. PageHead then prints the same totals as DONOS, which is why the row is added to the
      // totals only after this check.
      if (!writer.fitsPage(datatable))
      {
        document.newPage();
        PageHead(args);
      }
// The running totals feed the DONOS line of each header and the PRENOS/STANJE lines of each
// footer. A zo of 1 adds to the debit total, and a zo of 2 to the credit total.
try { 
      if (rs.getInt("zo") == 1)
      {k2_mpvrije=k2_mpvrije+k_mpvrije;}
      else if (rs.getInt("zo") == 2)
      {k2_zvrije=k2_zvrije+k_zvrije;}
     } catch (Exception e) {}
      datatable.setOffset(w_ofset);
      document.add(datatable);
    }

    rs.close();
    stmt.close();
    } catch (Exception e) {
    // Rethrown so main's catch closes the document and connection.
    throw new RuntimeException(e);
}

}
// ============================================================================================================================================
	private Table getTable() throws BadElementException, com.lowagie.text.DocumentException
    {
      // Seven relative widths summing to 100. They must match getTableZaglavlje1 so the column
      // headings sit over the data.
      Table datatable = new Table(7);
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {10,12,10,8,30,15,15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// =========================================================================================

	private Table getTableNaslov() throws BadElementException, com.lowagie.text.DocumentException
    {
      // One full-width column. The spacing offset comes from the configuration, and PageHead
      // overrides it with -10 for the second and third title lines.
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// ====================================================================================================
	private Table getTableCrta() throws BadElementException, com.lowagie.text.DocumentException
    {
      // A single empty cell with only a bottom border, which draws a full-width horizontal rule.
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// ====================================================================================================

	private Table getTableZaglavlje1() throws BadElementException, com.lowagie.text.DocumentException
    {
      // Same seven columns and widths as getTable, so the heading rows align with the data rows.
      Table datatable = new Table(7);
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {10,12,10,8,30,15,15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// ========================================================================================

	private Table getTableZaglavlje2() throws BadElementException, com.lowagie.text.DocumentException
    {
      // The first column is 70, the sum of the first five data columns (10+12+10+8+30), so the two
      // totals fall under the two amount columns.
      Table datatable = new Table(3);
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {70,15,15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// =====================================================================
    
    private void PageHead(String[] args) {
    // Any failure while building the header is only printed, and the report continues on the same
    // page.
    try {
	DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");

BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
Font cour8 = new Font(wtimes,8,Font.NORMAL);
Font cour4u = new Font(wtimes,4,Font.BOLD);
Font cour10 = new Font(wtimes,10,Font.NORMAL);
Font cour12b = new Font(wtimes,12,Font.BOLD);

    Paragraph newLine = new Paragraph("\n", cour4u);

    newLine = new Paragraph("\n", cour4u);
    Table tablenaslov = getTableNaslov();
    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KNJIGA POPISA O NABAVI I PRODAJI ROBE"), cour12b));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);

tablenaslov = getTableNaslov();
cellnaslov = new Cell(new Phrase(Fun.Convert("Od broja " + args[7].trim() + " do  " + args[8].trim()), cour10));
cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
tablenaslov.addCell(cellnaslov);
tablenaslov.setOffset(-10);
document.add(tablenaslov);

	// Runs the store-name query again on every page, refreshing w_naztrg before it is printed.
	citaj_trgovinu();
tablenaslov = getTableNaslov();
cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim()+"  "+ w_naztrg ), cour10));
cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
tablenaslov.addCell(cellnaslov);
tablenaslov.setOffset(-10);
document.add(tablenaslov);

//----------------
    document.add(newLine);
    document.add(newLine);

Table crta = getTableCrta();
Cell cellz = new Cell(new Phrase("" , cour10));
crta.addCell(cellz);
crta.setOffset(-20);
document.add(crta);

Table zagtable1 = getTableZaglavlje1(); // zaglavlje 1
cellz = new Cell(new Phrase(Fun.Convert("Redni") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("Datum") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("Br.Prij.") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert(" ") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert(" ") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert(" ") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);

zagtable1.setOffset(-15);
document.add(zagtable1);
//END zaglavlje 1

zagtable1 = getTableZaglavlje1(); // zaglavlje 1
cellz = new Cell(new Phrase(Fun.Convert("br.") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("knji`.") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("Dobav.") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("lista") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert(" Broj dostavnica") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("ZADU@ENJE ") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);
cellz = new Cell(new Phrase(Fun.Convert("RAZDU@ENJE") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);

zagtable1.setOffset(-18);
document.add(zagtable1);
//END zaglavlje 1

crta = getTableCrta();

        cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);

          crta.setOffset(-20);
          document.add(crta);

	// the opening balance is read only once, on the first page header
	if ((args[11].trim().compareTo("1") ==0) || (args[13].trim().compareTo("1") ==0)) 
	{
		if (w_prvi_prolaz == true)
		{
		citaj_donos(args);
		}
	}
	// Cleared even when no opening balance was queried, so later page headers never run
	// citaj_donos.
	w_prvi_prolaz=false;

Table zagtable2 = getTableZaglavlje2();
cellz = new Cell(new Phrase(Fun.Convert("D O N O S :") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
zagtable2.addCell(cellz);
// On the first page, this shows the opening balance, or zeros; on later pages, it shows the
// running totals, matching the previous page's PRENOS.
cellz = new Cell(new Phrase( f_cijena.format(k2_mpvrije) , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);
cellz = new Cell(new Phrase(f_cijena.format(k2_zvrije)  , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);

zagtable2.setOffset(-18);
document.add(zagtable2);


//----------------
    document.add(newLine);
//----------------
	} catch (Exception e) {
    e.printStackTrace();
}
    }

// ==============================================================================================================================

	private class MyPageEvents extends PdfPageEventHelper
	{
		/**
		 * Direct content and the page-count template are created once in onOpenDocument and reused
		 * on every page end and at close.
		 */
		PdfContentByte cb;
		PdfTemplate template;

		// we will put the final number of pages in a template

		BaseFont bf = null;
		// this is the BaseFont we are going to use for the header / footer

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Non-embedded Helvetica in Cp1252, used only for the footer text drawn directly
				// on the page.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// 50-by-50 area that reserves room for the total page count, which is known only
				// when the document closes.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Adds the carried-forward totals through the document flow at each page end, then draws
		 * the signature and page number directly on the page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

try {
	DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");

BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
Font cour10 = new Font(wtimes,10,Font.NORMAL);

Table zagtable2 = getTableZaglavlje2();
Cell cellz = new Cell(new Phrase(Fun.Convert("P R E N O S  :") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
zagtable2.addCell(cellz);
cellz = new Cell(new Phrase( f_cijena.format(k2_mpvrije) , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);
cellz = new Cell(new Phrase(f_cijena.format(k2_zvrije)  , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);

zagtable2.setOffset(-18);
document.add(zagtable2);

zagtable2 = getTableZaglavlje2();
cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E :") , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
zagtable2.addCell(cellz);
cellz = new Cell(new Phrase("" , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);
// Balance is debit total minus credit total, for example 1500.00 - 400.00 gives 1,100.00 in the
// credit column.
cellz = new Cell(new Phrase(f_cijena.format((k2_mpvrije-k2_zvrije))  , cour10));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable2.addCell(cellz);

zagtable2.setOffset(-18);
document.add(zagtable2);



	} catch (Exception e) {
    e.printStackTrace();
}
	
			//add the page to the footer
		cb.beginText();
            String potpis="Primjer Soft";
			cb.setFontAndSize(bf, 4);
			// Signature text at 4 points, centred on x=24 near the bottom edge at y=14.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  " ;
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x=534; the template placed at the same point then
			// appears just after it, giving "Strana 3  /  " followed by the total.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			
			// the template receives the total page count when the document closes
					cb.addTemplate(template, 534, 18);	
			
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			// add the finalpage
			template.beginText();
			template.setFontAndSize(bf, 8);
			// One is subtracted because, by the time the document closes, the writer's page
			// counter is already past the last written page.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

// ------------------------------------------------------------------------------------------------------------------------

private boolean citaj_donos(String[] args)
{
	// When this stays null, the query has no fourth placeholder and none is bound.
	String donosRedbr = null;
	try
	{
	ddd=args[9].trim();
	dday=ddd.substring(0,2);
	dmonth=ddd.substring(3,5);
	dyear=ddd.substring(6);
	ddd_1=args[10].trim();
	dday_1=ddd_1.substring(0,2);
	dmonth_1=ddd_1.substring(3,5);
	dyear_1=ddd_1.substring(6);
	// Mode "1" in args[11] sums rows with redbr before the report's first number, and mode "1" in
	// args[13] sums rows dated before the start date. If both are set, the date filter wins
	// because it is assigned second and clears donosRedbr.
	if (args[11].trim().compareTo("1") ==0) 
	{w_where_datum= "   and   t1.redbr < ? ";
	 donosRedbr = args[7].trim();
	}
	if (args[13].trim().compareTo("1") ==0) {w_where_datum= "   and   t1.datknjiz  < '" +  Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " " ; donosRedbr = null;}
	
	// Overwrites the shared filter and sort fields; Report0 has already built its own query, so it
	// is unaffected.
	w_sort="";

    	// Debit side of the opening balance: the sum of mpvrije over zo 1 rows before the report
    	// range, added to k2_mpvrije.
    	String sql =
        	"select sum(t1.mpvrije)     from trgok t1       where " +
        	"   t1.poduzece = ?" +
        	"   and   t1.godina   = ?" +
        	"   and   t1.siftrg   = ?" +
		"   and   t1.zo = 1    " +
        	w_where_datum ;

	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_godina);
	stmt.setString(3, w_trgovina);
	if (donosRedbr != null) {stmt.setString(4, donosRedbr);}
	ResultSet rs = stmt.executeQuery();

	// SUM over no rows returns SQL NULL, and getDouble gives 0 for it, so an empty history leaves
	// the total unchanged.
	if (rs.next()) {try{k2_mpvrije=k2_mpvrije+ rs.getDouble(1);} catch (Exception e) {}}
    	rs.close();
    	stmt.close();
	} catch (Exception sqle) {
    		   sqle.printStackTrace();
     		 System.out.println(sqle.getMessage());
	    }

	try
	{
	w_sort="";
       	// Credit side: the sum of zobrac over zo 2 rows with the same filter, added to k2_zvrije.
       	// It runs even if the debit query failed.
       	String sql =
        	"select sum(t1.zobrac)     from trgok t1       where " +
        	"   t1.poduzece = ?" +
        	"   and   t1.godina   = ?" +
        	"   and   t1.siftrg   = ?" +
		"   and   t1.zo = 2    " +
        	w_where_datum ;

	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece);
	stmt.setString(2, w_godina);
	stmt.setString(3, w_trgovina);
	if (donosRedbr != null) {stmt.setString(4, donosRedbr);}
	ResultSet rs = stmt.executeQuery();

            	if (rs.next()) {try{k2_zvrije=k2_zvrije+ rs.getDouble(1);} catch (Exception e) {}}
    		rs.close();
    		stmt.close();

    } catch (Exception sqle) {
		   sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
	    }
	// Returns true in every case, and the caller ignores the value.
	return true;
}
//====================================================================================
private boolean citaj_trgovinu()
{
    	try
	{
      // Finds the store's partner name by joining ttrgovin to tpartner on sifpart within the same
      // poduzece.
      String sql =
        "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and   t2.poduzece = ?" +
        " and   t1.siftrg   = ? and   t1.sifpart = t2.sifpart " +
 		" order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();

	if (rs.next())
	{
	try {
		// Keeps the first 35 characters; a shorter name makes substring throw, and the catch keeps
		// the full name instead.
		w_naztrg=rs.getString(4).substring(0,35);
		} catch (Exception sqle) { w_naztrg=rs.getString(4); }
	}
	else
	{w_naztrg="Trgovina misteriozno nestala!";}
        rs.close();
	stmt_read.close();
    } catch (Exception sqle) {
		   sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
	    }
	    return true;
}
    
}

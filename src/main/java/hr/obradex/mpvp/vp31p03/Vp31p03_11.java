/*
 * Builds a PDF report of summed old and new values from the tpromc table, one line per brpromc and
 * date, followed by a totals row. main copies the filter values from its argument array, reads
 * paths and connection settings through IniXml, opens an A4 document and PdfWriter on a temporary
 * file, and calls Report0. Report0 opens the JDBC connection, runs one grouped query and adds one
 * table per result row. Whenever a row would not fit, it calls PageHead so each page starts with
 * the same title and column header. MyPageEvents stamps each page footer with its number and the
 * total page count. The document, writer and connection are shared through fields, so main must
 * run before the other methods.
 */
package hr.obradex.mpvp.vp31p03;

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
import hr.obradex.util.MyDouble;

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

public class Vp31p03_11  {
    /**
     * Static, so every instance shares this one document and writer; main sets both, and Report0,
     * PageHead and the page events all write through them.
     */
    static  Document document=null;
	static  PdfWriter writer;

    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory		="";
	
	public String dbDriver			="";
	public String dbUrl				="";
	public String dbUser			="";
	public String dbPassword		="";

	public String logoFile	="";	

	public String logoX		="";          	// x dimenzija
	public String logoY		="";			//	y dimenzija
	public String logoposX		="";          // x pozicija 
	public String logoposY		="";	// Y
	public String logoOfset		="";
	/**
	 * Numeric form of logoOfset, parsed in main and used by getTableNaslov as the offset of each
	 * title table.
	 */
	public float F_logoOfset;
	
	public String fontpath	="";
	public String potpisfontpath	="";
	
    public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika ="Rek_Zap_po_artiklu_";

	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";

    public int	w_brpromc = 0;
	public int	w_novastr = 0;
	public int	w_stranas = 0;
	public int	w_redbr = 0;

	public int	w_sifpors = 0;
	public int	w_sifart = 0;
	public int	w_sifpor = 0;
	public int	w_bropri1 = 0;
	public int	w_bropri2 = 0;
	public int	w_sifprom = 0;
	public double	w_vstopapor = 0;
	public double	w_kolinv = 0;
	public double	w_stcije = 0;
	public double	w_stvrije = 0;
	public double	w_novcije = 0;
	public double	w_novvrije = 0,w_razlika = 0,w_razlikap = 0,w_vporez = 0, w_stopap = 0;
	public String	w_nazart = "";
	public String	w_nazprom = "";
	public String	w_jmjere = "";
	public Date		w_datum=null;
	public String		w_nazmje = "";
	public String		w_naztrg = "";
	public String		w_naziv_kase = "";
	public Double	w_porez = new Double(0.0);
	public double	k_porez = 0.0;
	public String		w_barcode = "";
	public int	w_sifart_old = 0;
	public double	w_sumas = 0.0, w_suman = 0.0;
	/**
	 * Running totals over every row written; they start at zero and are never reset, so a second
	 * Report0 call on the same instance would add to the first run's sums.
	 */
	public double	wt_sumas = 0.0, wt_suman = 0.0,wt_kolicina=0.0;
	public double	k1_mpvrijebez = 0,k1_porvrije = 0,k1_mpvrije = 0,
		k2_mpvrijebez = 0,k2_porvrije = 0,k2_mpvrije = 0;
	public double w_pstp=0.0;
	public int	wbrojac=0;
	public int	ppppp=0,i=0;
	public double pom_calc=0.0;
	public double tporstop_stopa1,tporstop_stopa2,tporstop_stopa3,tporstop_stopa4;
	public String tporstop_oznaka1,tporstop_oznaka2,tporstop_oznaka3,tporstop_oznaka4;
	public int w_sifart1 = 0;
	public String w_datumod = "";
	public String w_datumdo = "";
	public int w_sifpromod = 0;
	public int w_sifpromdo = 0;
	
/**
 * @param args
 * args[];
 * 0-poduzece
 * 1-nivo
 * 2-skladiste
 * 3-trgovina
 * 4-godina
 * 5-status
 * 6-operater
 * 7-sifraart 
 * 8-datumod 
 * 9-datumdo 
 * 10-sifpromod 
 * 11-sifpromdo 
 * 12-iznosod 
 * 13-iznosdo 
 */
public void main(String args[]) {
	// main is not static, so a caller creates an instance and passes at least 12 arguments;
	// args[7], args[10] and args[11] must parse as integers, or a NumberFormatException ends main
	// before any output.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
	w_sifart1=Integer.parseInt(args[7]);
	w_datumod=args[8];
	w_datumdo=args[9];
	w_sifpromod=Integer.parseInt(args[10]);
	w_sifpromdo=Integer.parseInt(args[11]);
    
    try{
    	// A failure to load the configuration is only printed, and main goes on to read the
    	// options below.
    	IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();}
	
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	fontpath=IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");
	
	// Fallback name, kept only if the temporary file cannot be created; e.g. args[7] = " 42 "
	// gives naziv_cjenika+"-42.pdf". pdfDirectory is concatenated without a separator, so it must
	// end with one.
	sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	
	try
	{
	  // createTempFile inserts a unique part between prefix and suffix inside pdfDirectory, so
	  // repeated runs don't overwrite each other's PDFs; its canonical path replaces the fallback
	  // name.
	  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	  sNameOfPdf= pdffile1.getCanonicalPath();
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
	logoFile=IniXml.opcije.get("logoFile", "N/A");
	logoX=IniXml.opcije.get("logoX", "N/A");          // x dimenzija
	logoY=IniXml.opcije.get("logoY", "N/A");;		//	y dimenzija
	logoposX=IniXml.opcije.get("logoposX", "N/A");          // x pozicija 
	logoposY=IniXml.opcije.get("logoposY", "N/A");;        // Y
	logoOfset=IniXml.opcije.get("logoOfset", "N/A");
	
	// logoOfset must hold a number: this parse sits outside any try, so non-numeric text throws
	// and ends main before the document is created.
	F_logoOfset=Float.parseFloat(logoOfset);
	
	try {
		// step 1: creation of a document-object
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		// step 2: we create a writer that listens to the document
		   writer= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		   // The page event must be registered before document.open, so that onOpenDocument
		   // creates the footer font and template that onEndPage uses.
		   MyPageEvents events = new MyPageEvents();
		   writer.setPageEvent(events); 
		// step 3: we add some document information
		   document.addAuthor("Primjer d.o.o.");
		   document.addCreator("Mp/Vp.java ver. 1.04");
		   document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));
		   // step 4: we open the document
		   document.open();
		   
		   // Report0 opens the connection, writes all content and catches its own exceptions, so
		   // close below still runs after a failed query.
		   Report0(args);
		 
		   // step 5: we close the document
		   document.close();
		   try{
			   // con is set only inside Report0; if the connection failed it is still null, and
			   // the resulting exception is caught and printed here.
			   con.close();
			 }
			 catch (Exception sqle)
			 {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			 }	
			
	  		// Reached only when the document was built and closed without an exception; the
	  		// finished file's path is handed to Fun.run.
	  		String[] ppp={sNameOfPdf};
			  		Fun.run(ppp);
      } catch (Exception e) {
         e.printStackTrace();
      }
}

//-------------------------------  Report0   -------------------------------------
private void Report0(String[] args) {
	
 	
 	try{
	   	boolean boProlaz = true;
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_brpromc=Integer.parseInt(args[7]);
        
		try
		{
			String databaseDriverName = dbDriver;
	   		// Loads the JDBC driver class named in the configuration. A failure is only printed
	   		// and leaves con unset, so prepareStatement later throws into the outer catch and the
	   		// query and all table output are skipped.
	   		Class.forName(databaseDriverName).newInstance();
	    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The font from fontpath is embedded with the Cp1250 encoding; an unreadable font file
		// throws into the outer catch before any query runs.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 6, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		Font cour4u = new Font(wtimes, 4, Font.BOLD);
		Paragraph newLine = new Paragraph("\n",cour4u);

		newLine = new Paragraph("\n",cour4u);
				 
 		 // args[8] and args[9] are read by position: two-digit day at 0-2, month at 3-5 and year
 		 // from 6, so any one-character separator works. The pieces are rebuilt as year-month-day
 		 // for java.sql.Date.valueOf, which throws on a bad value and skips the whole report body.
 		 String ddd = args[8].trim();
 		 String dday = ddd.substring(0,2);
		 String dmonth = ddd.substring(3,5);
 		 String dyear = ddd.substring(6);
 		 
 		 ddd = args[9].trim();
 		 String dday_1 = ddd.substring(0,2);
		 String dmonth_1 = ddd.substring(3,5);
 		 String dyear_1 = ddd.substring(6);
 		 
	     // SQL BETWEEN includes both end dates; the dates go into the SQL text as quoted literals
	     // instead of bound parameters.
	     String w_filter=" and   datum  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) 
	    				 +"'"+" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' ";
	     
	     // An article code of zero (args[7], parsed in main) means all articles, so the condition
	     // is dropped.
	     String w_filter_sifart = " and t1.sifart   = "+w_sifart1;
	     if (w_sifart1==0) w_filter_sifart="";
	     
	     // If either amount is missing or empty, the amount range is left out. The strict < and >
	     // exclude rows whose difference equals a bound.
	     double w_iznos_od =0.0,w_iznos_do = 0.0;
	     String w_filter_iznos = "";
	     try{
	    	w_iznos_od=MyDouble.parseDouble(args[12].trim());
	    	w_iznos_do=MyDouble.parseDouble(args[13].trim());
	    	if (args[12].trim().length()>0 && args[13].trim().length()>0) w_filter_iznos = " and ( (t1.novvrije -t1.stvrije) < "+w_iznos_do+ " and (t1.novvrije -t1.stvrije) > "+w_iznos_od+ " ) ";
	     }
	     catch(Exception e) {}
	     
	     // Rows of tpromc are summed per brpromc and datum. The join keeps only rows whose
	     // poduzece and sifart also appear in tartikli, and the sifprom bounds are inclusive. Only
	     // the three ? placeholders are bound below; the other filters are already in the text.
	     String sql =  "select          t1.brpromc          "+
	  		       "           ,         t1.datum            "+ 
	  		       "           ,         sum(t1.stvrije) as stvrije   "+ 
	  		       "           ,         sum(t1.novvrije) as novvrije     "+ 
	  		     " from  tpromc t1, tartikli t2  "+
	  		     " where       t1.poduzece = ?"+ 
	  		     	" and t1.siftrg   = ?"+ 
	  		     	" and t1.godina   = ?"+  
	  		     	w_filter_sifart+
	  		     	" and t1.sifprom between "+w_sifpromod+ " and "+w_sifpromdo+ 
	  		     	" and t1.poduzece = t2.poduzece"+ 
	  		     	" and t1.sifart   = t2.sifart"+ 
	  		        w_filter_iznos+
	  		     		w_filter+ //  datum
	  		     		" group by   t1.brpromc ,t1.datum "+ 
	  		     			" order by  t1.datum,t1.brpromc ";
	     
	     
	    	Fun.MyDebug("-----------sssss------------"+sql);
	 		PreparedStatement stmt = con.prepareStatement(sql);
	 		stmt.setString(1, w_poduzece.trim());
	 		// The siftrg column is matched against w_skladiste (args[2]), not w_trgovina.
	 		stmt.setString(2, w_skladiste.trim());
	 		stmt.setString(3, w_godina);
	 		ResultSet rs = stmt.executeQuery();
	 		
	 		// The first header is written before the loop, so a query with no rows still yields
	 		// the title, the column header and the totals row with zero sums.
	 		PageHead(args);

	 		DecimalFormat f_cijena=new DecimalFormat("###,##0.00");
	 		while(rs.next()) {
	 			if(boProlaz) {
	 				boProlaz = false;
	 			}
	 			// The date text is expected with the year in characters 0-4, the month in 5-7 and
	 			// the day from 8. An empty or null value makes substring or trim throw, which ends
	 			// the loop in the outer catch.
	 			ddd = myGetString(rs,"datum").trim();
	 			String dyear2 = ddd.substring(0,4);
	 			String dmonth2 = ddd.substring(5,7);
	 			String dday2 = ddd.substring(8);
	 			String sDatDok = dday2+"."+dmonth2+"."+dyear2;
	 			
	    		w_redbr = myGetInt(rs,"brpromc");
	    		w_stvrije = myGetDouble(rs,"stvrije");
	    		w_novvrije = myGetDouble(rs,"novvrije");
	    		
	    		// Each result row becomes its own one-row 12-column table. Cells 1, 9, 11 and 12
	    		// carry brpromc, old value, new value and difference; the blank cells keep these
	    		// values under the matching header columns built in PageHead.
	    		Table datatable = getTable();
				   // The negative offset removes most of the gap iText places before a table, so
				   // consecutive rows stack tightly.
				   datatable.setOffset(-13);	
				   Cell cell = null;
				   
				   
				   cell = new Cell(new Phrase(w_redbr+"", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase(f_cijena.format(w_stvrije), cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase(f_cijena.format(w_novvrije), cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   // The difference is new minus old: old 1,200.00 and new 1,350.00 give 150.00
				   // with the ###,##0.00 pattern, and a price drop gives a negative value.
				   w_razlika = w_novvrije - w_stvrije;
				   cell = new Cell(new Phrase(f_cijena.format(w_razlika), cour8));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   
				   // When the row no longer fits, a new page is started and the header repeated
				   // first, so every page begins with the column titles.
				   if(! writer.fitsPage(datatable)) {
					   document.newPage();
					   PageHead(args);
				   }
				   document.add(datatable);
				   
				   // w_sumas and w_suman grow alongside the wt_ totals, but only the wt_ fields
				   // are printed.
				   w_sumas += w_stvrije;
				   wt_sumas += w_stvrije;
				   
					
				   
				   w_suman += w_novvrije;
				   wt_suman += w_novvrije;
				   
				   
				   wt_kolicina += w_kolinv;

	 		}
		
	        // The totals use a separate 6-column table whose widths also add up to 100: label, the
	        // wt_kolicina sum, a blank, old total, new total and their difference.
	        Table zagtable2 = getTableZaglavlje2();
	        zagtable2.setOffset(-10);
	        
	        Cell cellz2 = new Cell(new Phrase(Fun.Convert("U K U P N O  "),cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
	        zagtable2.addCell(cellz2);

	        cellz2 = new Cell(new Phrase(f_cijena.format(wt_kolicina),cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable2.addCell(cellz2);
	        
	        cellz2 = new Cell(new Phrase("", cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable2.addCell(cellz2);
	        
	        cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas),cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable2.addCell(cellz2);

	        cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman), cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable2.addCell(cellz2);

	        // The total difference is taken from the two sums rather than added up per row, which
	        // gives the same value apart from floating-point rounding.
	        cellz2 = new Cell(new Phrase(f_cijena.format(wt_suman-wt_sumas), cour8b));
	        cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable2.addCell(cellz2);
	        
	        zagtable2.setOffset(-10);
	        
	        // Same page check as for the data rows, so a totals row pushed to a new page is
	        // preceded by the header.
	        if(! writer.fitsPage(zagtable2)) {
	  		   document.newPage();
	  		   PageHead(args);
	  	   }
	        document.add(zagtable2);
	        
	        document.add(newLine);

	        // A one-cell full-width table with a bottom border closes the report with a horizontal
	        // line.
	        Table crta = getTableCrta();
	        Cell cellz = new Cell(new Phrase("", cour8));
	        crta.addCell(cellz);
	        crta.setOffset(-15);
	        document.add(crta);

			document.add(newLine);
			document.add(newLine);
			
			rs.close();
			stmt.close();
 	}
	catch (Exception e) {
	    e.printStackTrace();

	}
}

/**
 * Layout for one data row: 12 columns whose relative widths add up to 100, no borders, and
 * auto-fill so a row with fewer cells is still completed.
 */
private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(12);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float widths[] = {5,8,19,6,6,6,8,7,10,7,9,9};
    datatable.setWidths(widths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * Single-column full-width table for title lines; its offset comes from the logoOfset option, and
 * PageHead overrides it with -10 for the store line.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);	
    datatable.setOffset(F_logoOfset);
    float widths[] = {100};
    datatable.setWidths(widths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
}

/**
 * Column header layout with the same 12 columns as getTable, except the first two widths (6 and 7
 * instead of 5 and 8); thin top and bottom rules frame the header.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(12);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float widths[] = {6,7,19,6,6,6,8,7,10,7,9,9};
    datatable.setWidths(widths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0.1);
    datatable.setBorder(Table.TOP+Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.TOP+Table.BOTTOM);

    return datatable;
}

/**
 * Only a top border, which draws a rule above the totals.
 */
private Table getTableZaglavlje2() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float widths[] = {31,30,2,16,16,9};
    datatable.setWidths(widths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0.1);
    datatable.setBorder(Table.TOP);
    datatable.setDefaultCellBorder(Table.TOP);

    return datatable;
}
 
private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float widths[] = {100};
    datatable.setWidths(widths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
}
/**
 * Writes the page heading at the current position: a large centred title with args[7], the store
 * line and the 12-column header. It is called once before the rows and again after each page
 * break. Fonts are reloaded from fontpath on every call, and an error skips the rest of the
 * heading.
 */
private void PageHead(String[] args) {
	try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

			Table tablenaslov = getTableNaslov();
	       	Cell cellnaslov = new Cell(new Phrase(Fun.Convert ("Rekapitulacija zapisnika o promjeni cijena VP za artikal "+args[7]),cour_naslov_b));
	       	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	            tablenaslov.addCell(cellnaslov);
	            document.add(tablenaslov);
	        
	        // podaci trgovine
            boolean fff=citaj_trgovinu();
            // citaj_trgovinu has just refreshed w_naztrg with a database lookup for every heading;
            // the code printed is args[3], while the name comes from the tskladis row for
            // w_skladiste.
            tablenaslov = getTableNaslov();
	       	cellnaslov = new Cell(new Phrase(Fun.Convert ("TRGOVINA: "+args[3].trim()+"  "+w_naztrg),cour10));
	       	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	       	tablenaslov.addCell(cellnaslov);
		   	tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);
			Table zagtable1 = getTableZaglavlje1();
	        Cell cellz = new Cell(new Phrase(" ", cour10b));
	        
	        // The cells fill the 12 columns as three singles, a 2-span, two singles, two 2-spans
	        // and one single (3+2+2+4+1 = 12), matching getTableZaglavlje1 and the data rows.
	        cellz = new Cell(new Phrase(Fun.Convert("Zap"), cour10));
	        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Šifra\nart."), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Prijemni list \nstari   novi"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cellz.setColspan(2);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Kol"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Stara\ncijena   vrijednost"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellz.setColspan(2);
	        zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase(Fun.Convert("Nova\ncijena   vrijednost"), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cellz.setColspan(2);
	        zagtable1.addCell(cellz);
	        
	        cellz = new Cell(new Phrase(Fun.Convert("Razlika\nvrijed."), cour10b));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        zagtable1.addCell(cellz);

	        zagtable1.setOffset(-10);
	        document.add(zagtable1);
	        

	        document.add(newLine);
	        document.add(newLine);
	    
	}
	catch (Exception e) {
	    e.printStackTrace();
	}			
   

 }

	/**
	 * Footer writer: on each page it prints a fixed signature and "Strana N / ", then places a
	 * shared template that receives the page total only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica needs no font file; if creation fails the exception is
				// swallowed, and onEndPage relies on bf, cb and template all being set here.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();				
				// The 50x50 template stays empty until onCloseDocument writes the total into it;
				// every page shows that one template.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis= "Primjer Information Systems";
			cb.setFontAndSize(bf, 4);
			// Signature in 4-point text, centred on x 24 near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   "+ pageN + "  /  ";
			
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 534, exactly where the template with the total
			// is placed; page 2 reads "Strana   2  /  " followed by the total.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534,
					18, 0);
			cb.endText();
			cb.addTemplate(template, 534,
					18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			
			
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so a 3-page report
			// gives 4 - 1 = 3, and every footer then ends with 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	//-------------------------------  citaj_trgovinu   -------------------------------------
private boolean citaj_trgovinu() {
	   // Looks up the name for w_poduzece and w_skladiste in tskladis and keeps only the first
	   // row. It always returns true, so callers can't detect a failed query, which leaves
	   // w_naztrg at its previous value.
	   try{
			String sql =
			"select "+
			"t1.poduzece, "+
			" t1.sifskla  , "+
			" t1.nazskla "+
			"   from tskladis t1 "+
			"  where t1.poduzece = ?"+ 
			 " and   t1.sifskla  = ?"+ 
			" order by 1,2";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Names are cut to 35 characters. A shorter name makes substring throw, and
					// the catch keeps the full name, so a 20-character name is shown whole; a null
					// name is stored as null.
					w_naztrg = rs.getString(3).substring(0,35);
				}
				catch (Exception sqle){
					w_naztrg = rs.getString(3);
				}
			}
			else {
				w_naztrg = "skladište misteriozno nestalo!";
			}

			rs.close();
			stmt_read.close();
	   }
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

    return true;
  }

  /**
   * Column readers that never throw: SQL NULL or any read error yields 0 for the numeric ones.
   */
  protected int myGetInt(ResultSet oRs,String val) {int rs=0;try{rs=oRs.getInt(val);if(oRs.wasNull()){rs=0;}}catch(Exception e){}return rs;}  
  protected double myGetDouble(ResultSet oRs,String val) {double rs=0;try{rs=oRs.getDouble(val);if(oRs.wasNull()){rs=0;}}catch(Exception e){}return rs;}
  /**
   * The string readers map SQL NULL to "" (myGetStringD to "0") but return null when the read
   * itself throws, so callers that trim or cut the result must expect that.
   */
  protected String myGetString(ResultSet oRs,String val) {String rs=null;try{rs=oRs.getString(val);if(oRs.wasNull()){rs="";}}catch(Exception e){}return rs;}
  protected String myGetString(ResultSet oRs,int val) {String rs=null;try{rs=oRs.getString(val);if(oRs.wasNull()){rs="";}}catch(Exception e){}return rs;}
  protected String myGetStringD(ResultSet oRs,int val) {String rs=null;try{rs=oRs.getString(val);if(oRs.wasNull()){rs="0";}}catch(Exception e){}return rs;}  
}

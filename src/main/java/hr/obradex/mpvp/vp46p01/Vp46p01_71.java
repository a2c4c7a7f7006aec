/*
 * Produces an A4 PDF that totals, per document number, the value change kolinv × (novcije −
 * stcije) of tpromc_prep rows, filtered by company, year, warehouse, article, tax, group, status
 * and date ranges taken from positional string arguments. main loads settings through IniXml,
 * creates a temporary PDF in the configured directory, registers MyPageEvents for the footer and
 * calls Report0, which runs the query and drives output: PageHead before the first row and after
 * each page break it triggers, red_liste per result row, red_ukupno for the grand total. The table
 * factories return preconfigured iText Table objects, and running totals and the vertical row
 * offset live in instance fields shared across these calls. After the document closes, its path is
 * passed to Fun.run.
 */
package hr.obradex.mpvp.vp46p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp46p01_71 {
	/**
	 * Static, so every instance of this class writes to the same document and writer; the row and
	 * total methods add to whichever document main last opened.
	 */
	static Document document = null;
	static PdfWriter writer; 	

	public String databaseDirectory = "";                         
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory="";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika="Rek_za_autom_zap_";
	//Parametri potrebni za pozivanje funkcije  
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int w_artod=0;
	public int w_artdo=0;
	public int w_porezod=0;
	public int w_porezdo=0;
	public int w_rogrod=0;
	public int w_rogrdo=0;
	public String w_orderby="";
	public int w_sifart=0;
	public int w_sifrogr=0;
	public int w_sifpor=0;
	public  String w_ddd = "";
	public  String w_dday = "";
	public  String w_dmonth = "";
	public  String w_dyear = "";
	
	public int w_odkase=0;
	public int w_dokase=0;
	public int w_odzap=0;
	public int w_dozap=0;
	public String w_uvjet="";
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazart="";
	public String w_naziv_kase="";
	public String w_barcode="";
	public int w_sifart_old = 0;
	/**
	 * w_suma is a per-document subtotal that red_ukupno_dokument prints and resets; w_suma1
	 * accumulates every row's sum for the grand total printed by red_ukupno.
	 */
	public double w_suma=0;
	public double w_suma1=0;
	
	public int wbrojac=0;
	public int ppppp  = 0;
	public int i = 0;
	public double pom_calc = 0;
	public int w_dokument =0;
	/**
	 * Vertical offset applied to the next detail table: 5 for the first row after a page header,
	 * -5 for later rows so consecutive one-row tables sit closer together.
	 */
	public float w_ofset=0;
	
	/**
	 * An instance method, so the caller must construct the object first; args[0]..args[12] are
	 * company, level, warehouse, shop, year, status, operator and the article, tax and group
	 * from/to pairs, and Report0 also reads args[13] to args[16], args[20] and args[21].
	 */
	public void main(String[] args) {
		
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		w_artod=Integer.parseInt(args[7]);
		w_artdo=Integer.parseInt(args[8]);
		w_porezod=Integer.parseInt(args[9]);
		w_porezdo=Integer.parseInt(args[10]);
		w_rogrod=Integer.parseInt(args[11]);
		w_rogrdo=Integer.parseInt(args[12]);
		//Init Properties
		try{IniXml.IniXml(); }  catch(Exception ep) {ep.printStackTrace();}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		sNameOfPdf = 	(pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf" );
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Replaces the name built above with a unique file in pdfDirectory; if creation fails,
			// the concatenated name from the previous step is kept and used for the output stream.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf =   pdffile1.getCanonicalPath();
		} catch (	Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//Report parametars
		logoFile=IniXml.opcije.get("logoFile", "N/A");        
		logoX=IniXml.opcije.get("logoX", "N/A");
		logoY=IniXml.opcije.get("logoY", "N/A");	
		logoposX=IniXml.opcije.get("logoposX", "N/A");    
		logoposY=IniXml.opcije.get("logoposY", "N/A");
		logoOfset=IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must hold a number: parseFloat throws here, outside any try block, so main
		// ends before any PDF is written.
		F_logoOfset = 	Float.parseFloat(logoOfset);	
		try {			
			// New document ...
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page event must be registered before document.open() so that onOpenDocument runs
			// and builds the footer template.
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java" + " ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.za automatski zapisnik o promjeni cijena"));

			document.open();					
			Report0(args);	
			document.close();
			String ppp[]  = {sNameOfPdf};
			Fun.run(ppp);											
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Re-parses the same arguments as main, builds and runs the grouped query, then writes one
	 * table per result row followed by the grand total; any exception is printed and ends the
	 * report early, leaving what was already added.
	 */
	private void Report0(String args[]) {
		try {
			boolean prvi_prolaz = true;
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			w_artod=Integer.parseInt(args[7]);
			w_artdo=Integer.parseInt(args[8]);
			w_porezod=Integer.parseInt(args[9]);
			w_porezdo=Integer.parseInt(args[10]);
			w_rogrod=Integer.parseInt(args[11]);
			w_rogrdo=Integer.parseInt(args[12]);
			// Dates are expected as dd?mm?yyyy: characters 0-1 are the day, 3-4 the month and
			// everything from 6 the year, while the separators at positions 2 and 5 are skipped
			// whatever they are.
			String ddd = args[13].trim();                         
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);    										      		
			String ddd_1 = args[14].trim();                         
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			w_odzap=Integer.parseInt(args[15]);
			w_dozap=Integer.parseInt(args[16]);
			con = IniXml.getConnection();
			BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250",true);	 
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);     	
			Font courb8 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL); 
			Font courb10 = new Font(wtimes, 12, Font.BOLD);
			int butt_kasa=0;
			int butt_primka=0;
			String filter="";
			// Only the exact value "1" (after trimming) sets a flag; when both flags are set or
			// both are clear, filter stays empty and no komentar condition is added.
			if(args[20].trim().compareTo("1")==0){butt_kasa=1;}
			if(args[21].trim().compareTo("1")==0){butt_primka=1;}
			if (butt_kasa==0 && butt_primka==1){filter=" and ( komentar like '%primku%' or komentar like '%ulaz%' ) ";}
			if (butt_kasa==1 && butt_primka==0){filter=" and ( komentar like '%izdatnicu%' or komentar like '%izlaz%' ) ";}
			if (butt_kasa==1 && butt_primka==1){filter="";}
			con = IniXml.getConnection();
			// The inner query computes one value per row: with kolinv 10, stcije 4.00 and novcije
			// 4.50, razlika is 45.00 − 40.00 = 5.00. Conditions on t2 columns reject rows with no
			// matching tartikli row, because their sifpor and sifrogr are NULL.
			String sql="select         t1.poduzece ," +
			               "        t1.siftrg ," +
			               "        t1.godina  ," +
			               "        t1.redni  ," +
			               "        t1.status  ,"+
			               "        t1.sifart  ,"+
			               "        t2.nazart  ,"+
			               "        t2.sifrogr ,"+
			               "        t1.datum  ,"+
			               "        t1.sifpor  ,"+
			               "        t1.bropri1  ,"+
			               "        t1.brstapri1  ,"+
			               "        t1.bropri2  ,"+
			               "        t1.brstapri2  ,"+
			               "        t1.kolinv  ,"+
			               "        t1.stcije  ,"+
			               "        t1.novcije ,"+
			               "   (t1.kolinv * t1.novcije)-(t1.kolinv  *  t1.stcije ) as razlika ,"+
			               "        t1.komentar  "+
			               "  from tpromc_prep t1 left join tartikli t2 on  "+
			               "                        t2.poduzece = t1.poduzece and " +
			               "                 t2.sifart   = t1.sifart      "+ 
			               "  where t1.poduzece = ?"+
			               "   and t1.godina   = ?"+
			               "   and t1.siftrg   = ?"+
			               " and  t1.sifart  between "+w_artod+" and "+w_artdo+	               
			               " and  t2.sifpor  between "+w_porezod+" and "+w_porezdo+
			               " and  t2.sifrogr between "+w_rogrod+" and "+w_rogrdo+	
			               " and  t1.status  between "+w_odzap+" and "+w_dozap+	
			               " and  t1.datum  between '" +  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"'"+ " and "+"'" +  java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)  +"'" +	 	
			               "   and t1.kolinv <> 0 "+
			               filter+
			               " order by t1.poduzece , t1.siftrg ,t2.sifrogr ,t1.sifart";
       // Wraps the filtered query and sums razlika per bropri1, per doc (the three characters of
       // komentar starting at position 2) and per full komentar, so one bropri1 with two different
       // komentar values yields two rows.
       sql = " select t9.bropri1  ,  sum(razlika) as suma , SUBSTRING( t9.komentar ,2, 3 )as doc, t9.komentar  from( "+sql+" ) t9 " +  "group by 1,3,4  order by 1 asc ";
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// The three placeholders are company, year and siftrg; siftrg is bound from
			// w_skladiste (args[2]), not from w_trgovina.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_skladiste);
			ResultSet rs = stmt.executeQuery();			
			// The first page header is written before any row; later headers come from the
			// fitsPage checks in the row and total methods.
			PageHead(args);	
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");

			// Only these totals are reset here; w_suma1 keeps whatever it held on this instance.
			w_suma = 0;
			w_dokument = 0;
			prvi_prolaz=true;
			while (rs.next()) {
                if(prvi_prolaz)
                	{prvi_prolaz=false;
                	w_ofset=5;
                	}
	    	red_liste(args,rs);
	   	    	// Every row after the first is pulled up by 5 points; PageHead sets w_ofset back
	   	    	// to 5 when a row starts a new page.
	   	    	w_ofset=-5;
			}
			red_ukupno(args);
			
			rs.close();
			stmt.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single full-width column; border value 2 is Rectangle.BOTTOM in iText, so cells default to a
	 * bottom rule.
	 */
	private Table getTableCrta() throws BadElementException,DocumentException{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }
	/**
	 * Five borderless columns at relative widths 12:15:10:12:80 (sum 129), so the last column
	 * takes about 62% of the width; PageHead's header and the total rows use the same proportions
	 * so their columns line up.
	 */
	private Table getTable() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {12,15,10,12,80};        
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }
	/**
	 * The offset set from F_logoOfset is replaced by PageHead, which calls setOffset on every
	 * title table it builds.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};        
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }

	/**
	 * Same column geometry as getTable, but with thin top and bottom rules on the table and its
	 * cells, framing the column header and the grand total.
	 */
	private Table getTableZaglavlje1() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {12,15,10,12,80};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }
	/**
	 * Five columns at 10:31:13:13:13 spread over 80% of the page width, without borders;
	 * getTablePorRed builds an identical table.
	 */
	private Table getTablePorZag() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,31,13,13,13};        
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }
	private Table getTablePorRed() throws BadElementException,DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,31,13,13,13};        
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);          
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);          
		return datatable;
	 }



	/**
	 * Writes one result row as its own five-column table: doc, bropri1, blank, suma and blank,
	 * matching the header columns Tip, Dokument, blank, Iznos and blank.
	 */
	private void red_liste(String args[],ResultSet rs )
	{
		try{
			BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);	 
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);     	
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// "#####0" prints bropri1 as a whole number without grouping; "###,##0.000" prints
			// sums with three decimals, so 1234.5 becomes 1,234.500 with separators following the
			// default locale.
			DecimalFormat f_cijena = new DecimalFormat("#####0");
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
			Table datatable = getTable();					
						Cell cell = null;								
						// Records the current document number in w_dokument.
						w_dokument=Fun.myGetInt(rs ,"bropri1");
								cell = new Cell(new Phrase( Fun.myGetString(rs ,"doc") ,cour8));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);																
								cell = new Cell(new Phrase( f_cijena.format(Fun.myGetDouble(rs ,"bropri1")) ,cour8));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

								
								datatable.addCell(cell);	
								cell = new Cell(new Phrase( ""  ,cour8));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

								datatable.addCell(cell);		
								cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs ,"suma")) ,cour8));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);	
								// Both totals grow before the page check below, so a row moved to
								// a new page is still counted exactly once.
								w_suma+=Fun.myGetDouble(rs ,"suma");
								w_suma1+=Fun.myGetDouble(rs ,"suma");
								
								cell = new Cell(new Phrase( ""  ,cour8));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);	
								// The fit check runs before the offset is set, so after a page
								// break the header's w_ofset of 5 applies to this row.
								if (!writer.fitsPage(datatable)) {
									document.newPage();
									PageHead(args);
								}
								datatable.setOffset(w_ofset);
								document.add(datatable);
								
								}catch(Exception e) {e.printStackTrace();
								}
	}
	
	/**
	 * Prints the per-document subtotal from w_suma and resets it to zero so the next document
	 * starts a fresh sum.
	 */
	private void red_ukupno_dokument(String args[])
	{	try{				
		BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);	 
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);     	
		Font courb8 = new Font(wtimes, 4, Font.BOLD);
		Font courb10 = new Font(wtimes, 12, Font.BOLD);
		DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
		DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

		Table zagtable1 = getTableZaglavlje1();
		Cell cellz2 = new Cell(new Phrase( " " ,cour8));
		// The framed table built above is replaced by a borderless getTable, so this subtotal row
		// has no rules.
		zagtable1 = getTable();
			cellz2 = new Cell(new Phrase( " " ,cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz2);			
			// Blank cell, label spanning two columns, amount and blank cell fill the five columns:
			// 1 + 2 + 1 + 1 = 5.
			cellz2 = new Cell(new Phrase( Fun.Convert("UKUPNO DOKUMENT ") ,cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz2.setColspan(2);
			zagtable1.addCell(cellz2);			
			cellz2 = new Cell(new Phrase( f_cijena3.format(w_suma) ,cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			cellz2.setColspan(1);
			cellz2 = new Cell(new Phrase( " " ,cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz2.setColspan(1);
			zagtable1.addCell(cellz2);
			// Pulled 8 points up toward the last detail row; when a page break is needed the
			// offset becomes 4 so the subtotal sits just below the new header.
			zagtable1.setOffset(-8);
			if (!writer.fitsPage(zagtable1)) {document.newPage();PageHead(args);
			zagtable1.setOffset(4);}
			document.add(zagtable1);
	    w_suma=0;
	    
		}catch(Exception e) {e.printStackTrace();
		}
	}
	
	
	/**
	 * Prints the grand total w_suma1 in a framed table from getTableZaglavlje1.
	 */
	private void red_ukupno(String args[])
	{
		try{				
		BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);	 
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);     	
		Font courb8 = new Font(wtimes, 4, Font.BOLD);
		Font courb10 = new Font(wtimes, 12, Font.BOLD);
		DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
		DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
		Table zagtable1 = getTableZaglavlje1();
		Cell cellz2 = new Cell(new Phrase( " " ,cour8));
		// The label spans two columns and the amount and blank cell take one each, so four of five
		// columns are used; setAutoFillEmptyCells(true) in the factory fills the rest.
		cellz2 = new Cell(new Phrase( Fun.Convert("SVEUKUPNO  ") ,courb10));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(2);
		zagtable1.addCell(cellz2);			
		cellz2 = new Cell(new Phrase(  f_cijena3.format(w_suma1) ,courb10));
		cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz2);
		cellz2.setColspan(2);
		cellz2 = new Cell(new Phrase( " " ,courb10));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz2.setColspan(1);
		zagtable1.addCell(cellz2);
		// If the total does not fit, a new page with a full header is started and the table is
		// placed with no extra offset.
		if (!writer.fitsPage(zagtable1)) {document.newPage();PageHead(args);
		zagtable1.setOffset(0);
		}
		document.add(zagtable1);
		}catch(Exception e) {e.printStackTrace();}	
	}
	
	/**
	 * Writes the title block and the column header at the top of the current page; it uses con
	 * through citaj_trgovinu, so Report0 must have opened the connection before the first call.
	 */
	private void PageHead(String args[])
	{
		try{				
		BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);	 
		Font courb8 = new Font(wtimes, 4, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL); 
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);     	
		Font cour10b = new Font(wtimes, 10, Font.BOLD);     	
		Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);     	

                Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase( Fun.Convert("Rekapitulacija automatskih zapisnika (priprema) VP  (po dokumentu) ") ,cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				// Negative offsets pull each title line up to close the gaps between these one-row
				// tables.
				tablenaslov.setOffset(-20);
				document.add(tablenaslov);
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase( Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()) ,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase( Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()) ,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase( Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()) ,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				String ddd = args[13].trim();                         
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);    										      		
				String ddd_1 = args[14].trim();                         
				String dday_1 = ddd_1.substring(0,2);
				String dmonth_1 = ddd_1.substring(3,5);
				String dyear_1 = ddd_1.substring(6);
				tablenaslov = getTableNaslov();
				// Rebuilds the date range in dd.mm.yyyy. form from the same character positions
				// Report0 reads.
				cellnaslov = new Cell(new Phrase( Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".") ,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);				
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
                citaj_trgovinu();
                tablenaslov = getTableNaslov();
				// The number printed is args[3], while w_naztrg was looked up by w_skladiste,
				// which comes from args[2].
				cellnaslov = new Cell(new Phrase( Fun.Convert("Skladište: "+args[3].trim()+"  "+w_naztrg) ,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);				
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
					
				Table zagtable1 = getTableZaglavlje1();
				Cell cellz = new Cell(new Phrase( " " ,cour10b));
				cellz = new Cell(new Phrase(Fun.Convert("Tip") ,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Dokument") ,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(" ") ,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Iznos") ,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert(" ") ,cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				zagtable1.setOffset(0);
				document.add(zagtable1);
				// Resets the spacing so the first detail row after this header is placed 5 points
				// below it.
				w_ofset=5;					
		}catch(Exception e) {e.printStackTrace();
		}
	}

	/**
	 * Draws each page's footer: a small text line at the left, "Strana N / " at the right, and a
	 * shared template that is filled with the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;			
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica is a built-in PDF font, so it is not embedded; if creation fails the
				// exception is ignored and cb, template and bf stay null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch(DocumentException e) {
			} catch(IOException e) {
		}
			
	}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Software Information Systems";
			// Footer Naziv
			cb.setFontAndSize(bf, 4);
			// Centred at x 24, y 14 in font size 4, inside the 25-point bottom margin.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);	
			// End Footer Naziv
			// Footer Page Number
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 534; the template placed at the same point then
			// shows the total right after the slash.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
			// End Footer Page Number

			cb.endText();
		// total page count is written into the template when the document closes
		cb.addTemplate(template, 534, 18);
		
		
	}
	
		/**
		 * When the document closes, getPageNumber already points one past the last page, hence the
		 * subtraction: with 3 pages it returns 4 and the template shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();

		}
	 }
	/**
	 * Looks up the warehouse name by joining tSkladis to tpartner on sifskla = sifpart and stores
	 * it in w_naztrg. If no row matches, a fixed message is stored; if the query fails, w_naztrg
	 * keeps its previous value. The method returns true in every case.
	 */
	private boolean citaj_trgovinu(	 ) {
		try {
			String sql = "select t1.poduzece,"+  
					"        t1.sifskla  ,"+           
					"        t2.nazpart1    " +        
					"from tSkladis t1 ,tpartner t2 where t1.poduzece = ?"+
					" and   t1.sifskla  = ?"+
					" and   t1.poduzece = t2.poduzece"+
					" and   t1.sifskla = t2.sifpart "+
					" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();        
			if ( rs.next() ) {
				try{w_naztrg=Fun.myGetString(rs, "nazpart1").trim();}catch(Exception sqle) {w_naztrg=rs.getString(4);}
			} else{w_naztrg="Skladište misteriozno nestal !";}
			rs.close();
			stmt_read.close();
		} catch(	Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} 	  
		
		
	/**
	 * Returns one row per tax code of the company: sifpor as Integer, nazpor cut to 30 characters,
	 * and three Double zeros. The row count comes from a separate count query stored in wbrojac;
	 * if the tax query returns fewer rows, the remaining array rows stay null. If an exception
	 * occurs, the array allocated so far is returned.
	 */
	public Object[][] getPorezi() 	{// Read Data 
		// Sized from the wbrojac value left by an earlier call, or 0 on the first call; it is
		// reallocated once the count is known.
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql= "select sifpor, nazpor   from tporez "+
					             " where  poduzece = ?"+
					             " order by sifpor  ";
			String sql_count= "select count(*) from tporez where  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac= rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][5]; 
			int i = 0;
			double a = 0.0;
			for(i=0;i<wbrojac && rs.next();i++) {
					results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
					// substring throws for names shorter than 30 characters, and the catch then
					// keeps the full name: a 45-character name is cut to 30, a 12-character one is
					// kept whole.
					try{results[i][1] = rs.getString(2).substring(0,30);}catch(Exception sqle) {results[i][1] = rs.getString(2); }
					results[i][2] = new Double(a);   
					results[i][3] = new Double(a);   
					results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();	
		}catch(Exception sqle) {sqle.printStackTrace();
		System.out.println(sqle.getMessage());}
		return results;
	}
	
	/**
	 * Returns "" for an SQL NULL and null when reading the column throws, for example when the
	 * name is unknown.
	 */
	protected String  myGetString(ResultSet oRs, String val)
	{
		 String rs = null;
		try {
			rs = oRs.getString(val);  
			if (oRs.wasNull()) {rs="";}
		}
		catch (Exception e) {}
		return rs;
	}
	protected String  myGetString(ResultSet oRs, int val)
	{
		 String rs = null;
		try {
			rs = oRs.getString(val);  
			if (oRs.wasNull()) {rs="";}
		}
		catch (Exception e) {}
		return rs;
	}
	
	
	/**
	 * Same as myGetString by index, except that an SQL NULL becomes "0" so the value can be parsed
	 * as a number.
	 */
	protected String  myGetStringD(ResultSet oRs, int val)
	{
		 String rs = null;
		try {
			rs = oRs.getString(val);  
			if (oRs.wasNull()) {rs="0";}
		}
		catch (Exception e) {}
		return rs;
	}
	
}

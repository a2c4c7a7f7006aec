/*
 * Builds a PDF sales report with one row per article, showing summed quantity and value for a
 * company, a store range, an article range and a date range, all taken from positional string
 * arguments. main reads settings through IniXml, creates a temporary PDF in the configured
 * directory, registers the page-footer events and then calls Report0. Report0 opens the JDBC
 * connection, runs one aggregate query and adds one small table per result row. It calls PageHead
 * first and again whenever a row no longer fits, and it ends with a totals row. The static
 * document and writer are created in main and used by every other method, so Report0 and PageHead
 * need main to have opened the document first.
 */
package hr.obradex.mpvp.mp70p02;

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

public class  Mp70p02_1  {
	/**
	 * Shared by every instance because it is static; main assigns it and Report0, PageHead and the
	 * page events write into it.
	 */
	static  Document  document = null;
	static  PdfWriter  writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public  String acrobatpath="";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = ""; 
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = ""; 
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for both the first PDF name and the temporary file that replaces it.
	 */
	public  String naziv_cjenika = "Rek_prometa_z05_";
	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater = "0";
	public  String w_pluod = "0";
	public  String w_pludo = "0";
	public  int w_porezod=0, w_porezdo=0;
	public  int w_rogrod=0, w_rogrdo=0;
	public  String w_orderby="";
	public  String w_plu = "";	
	public  int w_sifrogr = 0;
	public  int w_sifpor = 0;
	public  String w_ddd  = "";
	public  String w_dday   = "";
	public  String w_dmonth = "";
	public  String w_dyear  = "";
	public  int w_trgod = 0;
	public  int w_trgdo = 0;
	public  int w_brojst=0;
	public  int w_brojstdo=0;
	public  String w_nazmje = "";
	public  String w_naztrg = "";
	public  String w_nazart = "";
	public  String w_naziv_kase = "";    
	public  String w_barcode = "";    
	public  String w_plu_old = "";
	public  double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public  double pom_calc = 0.0;
	/**
	 * Default sort clause; Report0 keeps it for sort values other than 0, 1, 2 and 5.
	 */
	String w_order = " order by vrijednost desc";	
	String w_order_opis = " sort po vrijednosti ";
	int sort=0;

	/**
	 * Argument layout as read across this class: 0–12 are company through group range, 13 and 14
	 * are dates in dd.mm.yyyy form, 15 and 16 are the store range, 17 and 18 are the first and
	 * last row to print, 20 is the sort mode and 21–26 are three more group ranges. Any array
	 * shorter than 19 fails here with an uncaught index exception.
	 */
	public void main(String[] args){
		int p_arg=0;
		w_poduzece = args[p_arg++];
		w_nivo = args[p_arg++];
		w_skladiste = args[p_arg++];
		w_trgovina = args[p_arg++];
		w_godina = args[p_arg++];
		w_status = args[p_arg++];
		w_operater = args[p_arg++];
		w_pluod = args[p_arg++];
		w_pludo = args[p_arg++];
		w_porezod = Integer.parseInt(args[p_arg++]);
		w_porezdo = Integer.parseInt(args[p_arg++]);
		w_rogrod = Integer.parseInt(args[p_arg++]);
		w_rogrdo = Integer.parseInt(args[p_arg++]);
		
		// Jumps past the dates and store range to the row window; indices 13–16 are read later by
		// Report0 and PageHead.
		p_arg = 17; 
		w_brojst = Integer.parseInt(args[p_arg++]);
		w_brojstdo = Integer.parseInt(args[p_arg++]);
		 
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} ;
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");
		// Provisional name; when the temporary file is created below, its canonical path replaces
		// this one.
		sNameOfPdf =   pdfDirectory +  naziv_cjenika + "-" + args[7].trim()+".pdf";
		
		File pdffile3 = new File (pdfDirectory);	
		File pdffile1 = new File(naziv_cjenika);
		
		try {			
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other; if it fails, the name built from args[7] is kept.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
        } 
        catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
     
		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must hold a number, because the "N/A" default makes parseFloat throw outside
		// any try block and main stops before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		 
		try {
			
			// A4 page with margins of 26 on the left and right and 25 on the top and bottom.
			document = new Document(PageSize.A4,26,26,25,25); 
			writer = PdfWriter.getInstance(document,
			new FileOutputStream(sNameOfPdf));

			// Registered before document.open() so that onOpenDocument runs and creates the font
			// and page-count template that onEndPage relies on.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Vendor d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			document.open();
			
			Report0(args);
		
	        // Closing fires onCloseDocument, which writes the final page count into every footer.
	        document.close();
	        try {
	            // con is opened inside Report0; if that failed it is null and the resulting
	            // exception is only printed.
	            con.close();
	        } 
	        catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	         	
	        String[] ppp = new String[]{sNameOfPdf};
	        hr.obradex.util.Fun.run(ppp);
	           
		 
		} catch (Exception e) { 		
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Re-reads the same leading arguments as main, parses both dates, chooses the sort order,
	 * connects, and streams the query result into the document while keeping running totals.
	 */
	private void Report0(String[] args ) 
	{
		try{
	
	        boolean boProlaz = true;
			
			int p_arg = 0;
			w_poduzece = args[p_arg++];
			w_nivo = args[p_arg++];
			w_skladiste = args[p_arg++];
			w_trgovina = args[p_arg++];
			w_godina = args[p_arg++];
			w_status = args[p_arg++];
			w_operater = args[p_arg++];
			w_pluod = args[p_arg++];
			w_pludo = args[p_arg++];
			w_porezod = Integer.parseInt(args[p_arg++]);
			w_porezdo = Integer.parseInt(args[p_arg++]);
			w_rogrod = Integer.parseInt(args[p_arg++]);
			w_rogrdo = Integer.parseInt(args[p_arg++]);
			
			// dates are given as dd.mm.yyyy
			String ddd = args[p_arg+0].trim();
			// Fixed positions for dd.mm.yyyy: characters 0–1 give the day, 3–4 the month and 6
			// onward the year; a shorter string throws and the outer catch ends the report.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[p_arg+1].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			p_arg = 15; 
			w_trgod = Integer.parseInt(args[p_arg++]);
			w_trgdo = Integer.parseInt(args[p_arg++]);
			
			// A missing or non-numeric args[20] is ignored and sort keeps its current value, which
			// starts at 0 and so sorts by article code.
			try { 
				sort = Integer.parseInt(args[20].trim()); 
		    } catch(Exception e) { }
			
			if(sort==0) { w_order = " order by sifart asc"; w_order_opis = " Sort po šifri";}
			if(sort==1) { w_order = " order by kolicina desc"; w_order_opis = " Sort po količini";}
			if(sort==2) { w_order = " order by vrijednost desc"; w_order_opis = " Sort po vrijednosti";}
			if(sort==5) { w_order = " order by nazart asc"; w_order_opis = " Sort po nazivu artikla";}
				 
	        // A failed connection is only printed; the prepareStatement call below then throws and
	        // the outer catch ends the report with only the document's metadata added.
	        try {
	           	String databaseDriverName = dbDriver;
	           	Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
	        catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }	
	        
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font courxs = new Font(wtimes,8,0 );
			Font couribs = new Font(wtimes,4,1 );
			Font cour10 = new Font(wtimes,10,0 );
			Font courx = new Font(wtimes,12,1 );
	
		    // The inner query sums quantity and value per company and article for the store,
		    // article and date ranges. The outer query joins article data and keeps only articles
		    // with ambalaza 'R' inside the tax and four group ranges. Because those conditions are
		    // on t2, sums with no matching article are dropped despite the left join.
		    String sql = "select"
			    +"    t1.sifart,"
			    +"    t1.kolicina,"
			    +"    t1.vrijednost,"
			    +"    t2.nazart"
			    +"    from "
			    +"     ("
			    +"  select " 
			    +"  poduzece," 
			    +"  sifart ,"
			    +"     sum(kolicina ) as kolicina,"
			    +"  sum(vrijednost ) as vrijednost"
			    +"  from tpluret"
			    +" where poduzece = ?"
			    +" and  siftrg  between ? and ?"
			    +" and  sifart  between ? and ?"
			    + " and  datz  between ? and ?"
			    +" group by poduzece, sifart  "
			    +" ) " 
			    +" t1 left join tartikli t2  on " 
			    +"\tt2.poduzece=t1.poduzece"
			    +" and "
			    +"\tt2.sifart=t1.sifart "
			    +" where "
			    +"      t2.ambalaza = 'R' "
			    +" and  t2.sifpor  between ? and ?"
			    +" and  t2.sifrogr between ? and ?"
			    +" and t2.sifrogr1 between ? and ?"
			    +" and t2.sifrogr2 between ? and ?"
			    +" and t2.sifrogr3 between ? and ?"
			    +w_order;
			    
				Fun.MyDebug(sql);
					
			// Seventeen placeholders are bound strictly in order: company, store range, article
			// range, date range, tax range, sifrogr range, then args 21–26 as the sifrogr1,
			// sifrogr2 and sifrogr3 ranges.
			PreparedStatement stmt = this.con.prepareStatement(sql);
			int p = 1;
			stmt.setString(p++, w_poduzece.trim());
			stmt.setInt(p++, w_trgod);
			stmt.setInt(p++, w_trgdo);
			stmt.setString(p++, w_pluod);
			stmt.setString(p++, w_pludo);
			// Rebuilds yyyy-mm-dd from the parts, the form Date.valueOf requires.
			stmt.setDate(p++, Date.valueOf(dyear+"-"+ dmonth +"-"+dday));
			stmt.setDate(p++, Date.valueOf(dyear_1+"-"+ dmonth_1 +"-"+dday_1));
			stmt.setInt(p++, w_porezod);
			stmt.setInt(p++, w_porezdo);
			stmt.setInt(p++, w_rogrod);
			stmt.setInt(p++, w_rogrdo);
			stmt.setString(p++, args[21].trim());
			stmt.setString(p++, args[22].trim());
			stmt.setString(p++, args[23].trim());
			stmt.setString(p++, args[24].trim());
			stmt.setString(p++, args[25].trim());
			stmt.setString(p++, args[26].trim());
			ResultSet rs = stmt.executeQuery(); 
						
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			
			// The first row table is offset 5 below the page header; later rows use 0 so they
			// stack directly.
			float w_ofset  = 5.0f;
				
			PageHead(args);
			double w_suma = 0; 
			double w_sumak= 0; 
			int i = 0;

			// skip rows before the requested start row
			for(i=0;i<w_brojst-1;i++) { rs.next();  }					
			while ( rs.next() )	{
				// Stops once i reaches w_brojstdo, so w_brojstdo is the last printed row number,
				// inclusive.
				if(w_brojstdo==i) { break; }
				
				// Each result row gets its own four-column table so that fitsPage can test a
				// single row before it is added.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				
				Cell cell = null;
				cell  = new Cell(new Phrase(Fun.myGetString(rs,"sifart") , cour10));
				cell.setHorizontalAlignment(0);
				datatable.addCell(cell); 
				
				cell  = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim() , cour10));
				cell.setHorizontalAlignment(0);
				datatable.addCell(cell);
				
				cell  = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")) , cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);

				cell  = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")) , cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
	
				w_suma = w_suma + Fun.myGetDouble(rs,"vrijednost");
				w_sumak = w_sumak + Fun.myGetDouble(rs,"kolicina");
				
				// When the row would overflow, a new page is started, the header is repeated and
				// the row is placed 5 below it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5f);	
				}
				document.add(datatable);
				w_ofset=0;
				i++;
			}
			
			// The totals row uses the same column widths as the data rows; setBorder(1) draws only
			// a top rule above the sums. It is added without a fitsPage check.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			
			Cell cell = null;
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(0);
			cell.setColspan(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_sumak), cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);
			
			document.add(datatable);
			
			rs.close();
			stmt.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}
	  
	/**
	 * One-column table with a bottom border (border value 2) across the full width.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Data row layout: the widths 15/35/25/25 are relative shares of the full width, and
	 * PageHead's column header uses the same shares so the columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = {15,35,25,25 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One-column title table offset by the configured logo offset; PageHead overrides that offset
	 * with -10 for every title line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Column header table with the data row widths; border value 3 combines top and bottom rules.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = {15,35,25,25 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);

		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	 
	/**
	 * Writes the title block, the filter ranges taken directly from args, the sort description
	 * chosen in Report0 and the column header. Any exception is printed, leaving the header partly
	 * written. The fonts are rebuilt from fontpath on every call.
	 */
	private void PageHead(String[] args)
	
	{
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font couribs = new Font(wtimes,4,1 );
			Font cour10 = new Font(wtimes,10,0 );
			Font cour10b = new Font(wtimes,10,1 );
			Font cour_naslov_b = new Font(wtimes,20,1 );
	
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Prodaja artikala"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
	
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+args[15].trim()+" do "+args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// Re-parses the store range untrimmed, so args 15 and 16 must be plain integers or the
			// remaining header lines are skipped.
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);			

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);	
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);	

			String ddd = args[13+0].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = args[13+1].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth +"." + dyear + "." +" do  " +dday_1+"."+dmonth_1 +"."+ dyear_1 +"."), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);		
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);	

			tablenaslov = getTableNaslov();
			// w_order_opis must already be set by Report0 before the first call so the header
			// shows the chosen sort.
			cellnaslov = new Cell(new Phrase(Fun.Convert(w_order_opis), cour10));
			cellnaslov.setHorizontalAlignment(1);
			tablenaslov.addCell(cellnaslov);		
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);		
			
			Table zagtable1 = getTableZaglavlje1();
	
			// This cell is replaced on the next line before it is ever added.
			Cell cellz = new Cell(new Phrase(" ", cour10b));  	
			
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(0);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
			cellz.setHorizontalAlignment(2);
			zagtable1.addCell(cellz);
						
			zagtable1.setOffset(0f);
			document.add(zagtable1);
				
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}

	/**
	 * Prints a small signature and "Strana N /" at the bottom of each page, and places a shared
	 * template after it that receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Errors while creating the font or template are swallowed, leaving bf or template null
		 * for the later callbacks.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			String text;
			String potpis;
			
			cb.beginText();
			
			potpis = "Sample Vendor Information Systems";
			cb.setFontAndSize(bf, 4);
			
			float potpisX = +24;
			float potpisY = +14;
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, potpisX , potpisY, 0);
			
			int pageN = writer.getPageNumber();
			
			text = "Strana   " + pageN + "  /  ";
			
			cb.setFontAndSize(bf, 8);
		
			// The same x and y position is used for the right-aligned text and the template, so
			// the total appears right after the slash.
			float kor = +534;
			float stranica_y = +18; 
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  kor, stranica_y, 0);
			cb.endText();
			// total page count is filled into the template when the document closes
			cb.addTemplate(template,  kor,  stranica_y);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// On close the writer's page number is already one past the last page, so subtracting
			// 1 gives the page total.
			template.showText(String.valueOf(writer.getPageNumber() - 1)
					);
			template.endText();
		}

	}
	
	/**
	 * Looks up the partner name of store w_trgovina for company w_poduzece and stores at most its
	 * first 35 characters in w_naztrg. It prints any database error and returns true in every
	 * case.
	 */
	private boolean citaj_trgovinu() {
		
		try{
            String sql = 
			    "select" 
  			    +" t1.poduzece,"
				+"        t1.siftrg  ,"
				+"        t1.sifpart ,"
				+"        t2.nazpart1"
				+"    from ttrgovin t1 ,tpartner t2"
				+" where t1.poduzece = ?"
				+" and   t1.siftrg   = ?"
				+" and   t1.poduzece = t2.poduzece"
				+" and   t1.sifpart = t2.sifpart "
				+" order by 1,2";
			
				PreparedStatement stmt_read = this.con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery(); 
				// substring throws for names shorter than 35 characters, and the catch then keeps
				// the whole name; with no matching row a fixed message is stored instead.
				if(rs.next()) {	try { w_naztrg = rs.getString(4).substring(0,35); } catch(Exception sqle) { w_naztrg = rs.getString(4); } } 
				else {  w_naztrg = "Trgovina misteriozno nestala!"; }
				rs.close();
				stmt_read.close();
              
         } 
         catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        	
         return true;
	}

}

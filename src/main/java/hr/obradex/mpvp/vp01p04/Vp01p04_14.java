/*
 * Builds a short PDF movement card for one article in one warehouse over a date range: receipts,
 * issues and transfers in and out are listed by date, with a running balance and a total row. main
 * reads settings through IniXml, opens the PDF and a JDBC connection, then calls Report0, closes
 * both and passes the file path to Fun.run. Report0 prints the page heading through PageHead,
 * optionally an opening balance through Donos, then one row per query result with per-row partner
 * lookups. Methods share state through instance fields for arguments, lookup results and running
 * sums, and through the static document and writer.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.text.DecimalFormat;

/**
 * One instance serves one report run: the w_, donos_ and sum_ fields are never reset by the shown
 * code, so running sums would carry over if main were called twice on the same instance.
 */
public class Vp01p04_14
{		
	
	/**
	 * Static, so every instance shares one document and writer; main assigns both afresh before
	 * any other method uses them.
	 */
	static Document document = null;
    static PdfWriter writer;
	
	/**
	 * Configuration values copied from IniXml in main, each with "N/A" passed as the default when
	 * the key is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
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
	
	/**
	 * Vertical offset for the title tables built by getTableNaslov, parsed from logoOfset in main;
	 * a missing key leaves "N/A", and parseFloat then throws outside any try block.
	 */
	public float F_logoOfset;
	
	public Connection con;
	
	/**
	 * Prefix for the generated PDF file name, both for the temp file and for the fallback name.
	 */
	public String naziv_cjenika = "Robna_Kartica_VP_K_";	
		
	/**
	 * Report arguments copied from args in main; Report0 copies indices 0 to 6 again before use.
	 */
	public String w_poduzece="0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";	
	public String w_operater = "";
	public String w_bropri_param = "";	
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_nazprom = "";
	public String w_od = "";	
	public String w_do = "";	
	public String w_godzal = "";	
	public int w_sifart = 0;
	public int w_sifskla = 0;
	public int w_sifpart = 0;
	
 	/**
 	 * Opening receipt and issue quantities before w_od, set only by Donos; they stay 0 when the
 	 * opening balance is not requested.
 	 */
 	public double donos_kol_izl = 0;	
	public double donos_vri_izl = 0;	
	public double donos_kol_ula = 0;	
	public double donos_vri_ula = 0;	
	
	/**
	 * Quantities of the current result row; each loop pass resets them so only one of receipt or
	 * issue is non-zero.
	 */
	public double w_kol_izl = 0;	
	public double w_vri_izl = 0;	
	public double w_kol_ula = 0;	
	public double w_vri_ula = 0;	
	public double w_cijena  = 0;	
	
	/**
	 * Cumulative quantities from which each row's running balance and the final total are
	 * computed.
	 */
	public double sum_kol_izl = 0;	
	public double sum_vri_izl = 0;	
	public double sum_kol_ula = 0;	
	public double sum_vri_ula = 0;	
	
	/**
	 * Inventory quantity found by citaj_zalihe; Report0 adds it to the starting receipt sum.
	 */
	public double tzalihe_kolinv = 0;	
	public double tzalihe_vriinv = 0;
	public String tzalihe_datinv = "";
	
	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	
	public double pom_calc = 0;
	
	public File pdffile3;
	public File pdffile1; 
	/**
	 * SQL fragments added to the receipt and issue branches when a partner filter is given; each
	 * adds one placeholder and one bound parameter.
	 */
	public String filter1 = "";
	public String filter2 = "";
	/**
	 * When 0, each branch of the main query is limited to year w_godina and binds one extra
	 * parameter; any other value drops the year condition.
	 */
	public int w_vise_godina = 0;
	
	
	/**
	 * An instance method, so callers must construct the class first. It needs at least 14
	 * arguments: indices 0 to 10, 12 and 13 are read here and index 11 in Report0, and a shorter
	 * array throws before any try block.
	 */
	public void main (String args[] )
    {    	    	
		w_poduzece = args[0];		
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
	    w_operater = args[6];
	    w_sifart   = Integer.parseInt(args[7]);
	    w_sifskla  = Integer.parseInt(args[8]);	    
	    w_od = args[9];
	    w_do = args[10];
	    w_sifpart = Integer.parseInt(args[12]);
	    w_vise_godina = Integer.parseInt(args[13]);
	    
	    
	    // A failed settings load is only printed; the gets below then run anyway.
	    try 
		{
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		} 

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		
		
		
		// Fallback name used only if the temp file cannot be created; pdfDirectory is concatenated
		// directly, so it must end with a path separator. For article "105" this gives the prefix,
		// then "-105.pdf".
		sNameOfPdf  = pdfDirectory + naziv_cjenika + "-"+args[7].trim()+".pdf";
		
		// These locals hide the fields of the same names; the fields stay null.
		File pdffile3 = new File( pdfDirectory);
		File pdffile1 = new File( naziv_cjenika);	
	    try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so every
			// run writes a new file in pdfDirectory instead of overwriting an earlier one.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle) 
		{	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile =    IniXml.opcije.get("logoFile", "N/A");
		logoX =     IniXml.opcije.get("logoX", "N/A");
		logoY =    IniXml.opcije.get("logoY", "N/A");
		logoposX =     IniXml.opcije.get("logoposX", "N/A");
		logoposY =   IniXml.opcije.get("logoposY", "N/A");
		logoOfset =    IniXml.opcije.get("logoOfset", "N/A");		
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// A4 page with 26 pt left and right and 25 pt top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			
			// The writer and page event must be registered before open, because opening fires
			// onOpenDocument, which creates the footer font and template.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    	
	    	MyPageEvents events = new MyPageEvents();
	    	writer.setPageEvent(events);
	    	
	    	document.addAuthor("Sample Soft d.o.o.");			
	        document.addCreator("Mp/Vp.java ver. 1.04");			
	        document.addSubject(Fun.Convert("Robna kartica VP kratka"));			
			document.open();
	    
		    // A failed connection is only printed; con stays null and the first query in Report0
		    // then throws, which the outer catch below handles.
		    try 
			{	
		    	String databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);				
			} 
			catch (Exception sqle) 
			{	
			    sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}				
						
	        // All content is written between open and close; Report0 rethrows its errors as
	        // RuntimeException, so the close and viewer call are skipped on failure.
	        Report0(args, sNameOfPdf);
	        
	        // Closing fires onCloseDocument, which writes the total page count into the footer
	        // template.
	        document.close();
	        
	        try 
			{	
			    con.close();
			} 
			catch (Exception sqle) 
			{	
			    sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
		
	        // Fun.run receives a one-element array holding the finished PDF path.
	        String ppp[] ={sNameOfPdf};
	        Fun.run(ppp); 
			
		}			
		catch(Exception e)
		{
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			
		}	
	}
	 
	private void Report0(String[] args, String sNameOfPdf) 
	{
		
				
		
		try 
		{	
			w_poduzece  = args[0];		
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			
					
			// The font is loaded from fontpath with Cp1250 encoding and embedded; the 8 pt face is
			// for cells and the 4 pt bold face is for thin blank spacer lines.
			BaseFont wtimes = BaseFont.createFont(
			fontpath, "Cp1250", true);
			com.lowagie.text.Font cour8  = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour4u  = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.BOLD);

			Paragraph newLine = new Paragraph("\n",cour4u);
			
			newLine  = new Paragraph("\n",cour4u);
			
			
			sNameOfPdf =  sNameOfPdf.substring(sNameOfPdf.length()-15);
			
			
			// w_od and w_do must look like dd.mm.yyyy: day from positions 0-1, month from 3-4,
			// year from 6 onward. The parts are rebuilt as yyyy-mm-dd because Date.valueOf accepts
			// only that form and throws IllegalArgumentException otherwise.
			String ddd = w_od;			
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			
			String ddd_1 = w_do;
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);
			
			Date d_od = Date.valueOf(dyear+"-"+dmonth+"-"+dday);
			Date d_do = Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1);

			 // The partner filter applies only to the receipt and issue branches; both transfer
			 // branches ignore it.
			 if (w_sifpart > 0)
			 {
				 filter1 = " and t2.sifpart = ?";
				 filter2 = " and sifpart = ?";
				 
			 }
			 else
			 {
				 filter1 = "";
				 filter2 = "" ;
			 }

			// Four branches share one column layout: 1 document number, 2 date, 3 quantity, 4
			// price, 5 row type, 6 partner or warehouse code, 7 formula. A union takes its column
			// names from the first branch, so "kolicina" and "oznaka" also name the issue and
			// transfer columns read in the loop. Receipts take jmpvrije as price when formula is
			// 8. Issues count only transaction types whose tvrprom row has azur_zal 0. P-I rows
			// are transfers out of the warehouse and P-U rows transfers into it. Rows sort by
			// date, then document number.
			String sql = 
			 "select t1.bropri, t1.datpri, t1.kolicina, (case when (t1.formula=8) then t1.jmpvrije  else  t1.mpcije end) as mpcije ,'P' as oznaka, t2.sifpart , t1.formula    " + 
			 "from tprista_vp t1, tprigla_vp t2  " + 
			 "where t1.poduzece    =  ? and " +
			 "        t1.datpri between ? and ? and " +
			 "       t1.sifskla     =  ? and " +
			 "       t1.sifart      =  ? and " +
			 "       t1.poduzece =  t2.poduzece          and " +
			 "       t1.sifskla  =  t2.sifskla           and " +
			 "       t1.godpri   =  t2.godpri            and " +
			 (w_vise_godina==0 ?
			 "       t2.godpri   =  ? and " :"")+
			 "       t1.bropri   =  t2.bropri                "+filter1+
			 " union all " +
			 "select brojizd, datizl, kolizl, vpcije, 'I' as oznaka, sifpart, 1"+
			 "  from tizdsta_vp  " +
			 " where poduzece    =  ? and " +
			 "        datizl between ? and ? and " +
			 "       sifart      =  ? and "+
			 "       sifskla     =  ?"+
			 "   and sifprom in (select sifprom from tvrprom where poduzece = ? and azur_zal = 0)"+
		     (w_vise_godina==0 ?			 
			 " and        godizd      =  ?": "") + filter2 +
			 " union all " +
			 " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka , t2.sifsklau as sifpart,1 as formula "+
			 "  from tprelsta_vp t1, tprelgla_vp t2  "+
			 " where t1.poduzece    =  ?"+
			 " and "+ 
			 "       t2.poduzece    =  t1.poduzece        and "+
			 (w_vise_godina==0 ?	
			 "       t1.godprel     =  ? and ": "")+
			 "       t2.godprel     =  t1.godprel         and "+
			 "       t1.brojprel    =  t2.brojprel        and "+
			 "       t2.datprel between ? and ? and " +
			 "       t1.sifart      =  ? and "+
			 "       t1.sifsklaiz   =  ? and "+
			 "       t2.sifsklaiz   =  t1.sifsklaiz          " +
			 " union all " +
			 " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka , t2.sifsklaiz as sifpart ,1 as formula "+
			 "  from tprelsta_vp t1, tprelgla_vp t2  "+
			 " where t1.poduzece    =  ?"+
			 " and "+ 
			 "       t2.poduzece    =  t1.poduzece        and "+
			 (w_vise_godina==0 ?	
			 "       t1.godprel     =  ? and ": "")+
			 "       t2.godprel     =  t1.godprel         and "+
			 "       t1.brojprel    =  t2.brojprel        and "+
			 "       t2.datprel between ? and ? and " +
			 "       t1.sifart      =  ? and "+
			 "       t2.sifsklau    =  ? and "+
			 "       t1.sifsklaiz   =  t2.sifsklaiz          " +
			 " order by 2, 1 "
			;
			
			// Parameters are bound strictly in placeholder order, branch by branch. The optional
			// year and partner binds must sit where their text appears: after sifart in the
			// receipt branch, after the subquery in the issue branch, and right after poduzece in
			// both transfer branches. With both options on there are 7+8+6+6 = 27 parameters; with
			// both off there are 5+6+5+5 = 21.
			PreparedStatement stmt = con.prepareStatement(sql);
			int p = 1;
			stmt.setString(p++, w_poduzece);
			stmt.setDate(p++, d_od);
			stmt.setDate(p++, d_do);
			stmt.setInt(p++, w_sifskla);
			stmt.setInt(p++, w_sifart);
			if (w_vise_godina==0) stmt.setString(p++, w_godina);
			if (w_sifpart > 0) stmt.setInt(p++, w_sifpart);
			
			stmt.setString(p++, w_poduzece);
			stmt.setDate(p++, d_od);
			stmt.setDate(p++, d_do);
			stmt.setInt(p++, w_sifart);
			stmt.setInt(p++, w_sifskla);
			stmt.setString(p++, w_poduzece);
			if (w_vise_godina==0) stmt.setString(p++, w_godina);
			if (w_sifpart > 0) stmt.setInt(p++, w_sifpart);
			
			stmt.setString(p++, w_poduzece);
			if (w_vise_godina==0) stmt.setString(p++, w_godina);
			stmt.setDate(p++, d_od);
			stmt.setDate(p++, d_do);
			stmt.setInt(p++, w_sifart);
			stmt.setInt(p++, w_sifskla);
			
			stmt.setString(p++, w_poduzece);
			if (w_vise_godina==0) stmt.setString(p++, w_godina);
			stmt.setDate(p++, d_od);
			stmt.setDate(p++, d_do);
			stmt.setInt(p++, w_sifart);
			stmt.setInt(p++, w_sifskla);
			
			ResultSet rs = stmt.executeQuery(); 
			
			// The first heading is printed before any rows; later headings come only from page
			// breaks in the loop.
			PageHead();
			
			// A value of 1 in args[11] enables the opening balance. Donos must run before the
			// starting sums below, because they read the donos_ fields and tzalihe_kolinv that it
			// sets.
			if( Integer.parseInt(args[11].trim()) == 1 ) 
			{
				Donos(args, sNameOfPdf);
				document.add(newLine);
				document.add(newLine);
			}
			
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000" ); 
			
			sum_kol_izl += donos_kol_izl;			
			sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
			
	        while(rs.next()) 
	        {
		        w_kol_izl = 0;	
		        w_kol_ula = 0;
		        
		        String w_oznaka = Fun.myGetString(rs, "oznaka");		        
		        if(w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0)
		        {
		        	w_kol_ula = Fun.myGetDouble(rs, "kolicina");
		        	w_vri_izl = 0;
		        }
		        else
		        {
		        	w_kol_ula = 0;
		        	w_kol_izl = Fun.myGetDouble(rs, "kolicina"); 
		        	         	
		        }
		        sum_kol_izl += w_kol_izl;	
		        sum_kol_ula += w_kol_ula;
		        
		        		        	
    			// A fresh one-row table per result lets fitsPage test each row on its own and move
    			// it to a new page with a repeated heading. The negative offset pulls the row up
    			// against the one before.
    			Table  datatable = getTable();					
    			datatable.setOffset(-17);

    			
    			Cell cell = new Cell(new Phrase(w_oznaka, cour8));											
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);	         
				datatable.addCell(cell);
				
				// Column 6 goes into a local that hides the field w_sifpart, so the partner filter
				// argument is unaffected by row values.
				int w_brodok = Fun.myGetInt(rs, 1); 
				int w_sifpart = Fun.myGetInt(rs, 6); 
								
				cell = new Cell(new Phrase(w_brodok+"", cour8));											
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);	         
				datatable.addCell(cell);
			   	
				// Transfer rows carry a warehouse code from their own transfer header in place of a
				// partner (P-I the destination, P-U the source). Any other row with partner 0 is
				// looked up in the transfer header here: receipts use the source warehouse and issues
				// use the destination warehouse. The result is then looked up as a partner code.
				if (w_sifpart == 0)
				{
					if(w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0)
					{
						w_sifpart = citaj_sifru_partnera_it_prelaznice(w_brodok, 1); 
					}
					else
					{
						w_sifpart = citaj_sifru_partnera_it_prelaznice(w_brodok, 2); 
					}
				}
				
				// One name query per row. An unknown code gives an empty name, so the cell shows
				// only the code.
				String nazpart1 = citaj_naziv_partnera(w_sifpart);
				cell = new Cell(new Phrase(w_sifpart+" "+nazpart1, cour8));											
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);	         
				datatable.addCell(cell);
			   	
				
				// Expects column 2 as yyyy-mm-dd text and prints it as dd.mm.yyyy.; the day part
				// is everything from position 8 onward.
				String ddd1       = rs.getString(2);
				String dday1   = ddd1.substring(8);
				String dmonth1 = ddd1.substring(5,7);
				String dyear1  = ddd1.substring(0,4);
				
				
				cell = new Cell(new Phrase(dday1+"."+dmonth1+"."+dyear1+".", cour8));										
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);	         
				datatable.addCell(cell);
				
							
				cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula), cour8));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl), cour8));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				datatable.addCell(cell);

				// Balance after this row, as cumulative receipts minus cumulative issues,
				// including any opening and inventory amounts.
				cell = new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl), cour8));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				datatable.addCell(cell);
				
				// If the row does not fit, it moves to a new page after the heading is reprinted
				// there. The offset is then set again before the row is added.
				if (!writer.fitsPage(datatable))					 
				{
					document.newPage(); 
					
					PageHead();
				}
							 
				datatable.setOffset(-17);
				document.add(datatable);
				
	        }   	        

	        
	        
	        
	        
	        //crta1
	        Table  crta = getTableCrta();	
			// A single empty cell with a bottom border draws a horizontal rule across the table
			// width.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);
	        
			// Total row: the label spans the first four columns, so the receipt, issue and balance
			// totals line up under their data columns.
			Table  zagtable1 = getTable();					
			cellz = new Cell(new Phrase("UKUPNO", cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	
			cellz.setColspan(4);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
			zagtable1.addCell(cellz);
			
			// Same page-break rule as for data rows, so the total never splits from a reprinted
			// heading.
			if (!writer.fitsPage(zagtable1))					 
			{
				document.newPage(); 
				PageHead();
			}
						 
			zagtable1.setOffset(-17);
			document.add(zagtable1);			
			// The same rule table is added a second time to close the totals underneath.
			document.add(crta);

			rs.close();	   		
			stmt.close();	   		
		} 
		catch(Exception e)
		{
			e.printStackTrace();			
			// Rethrowing makes main's outer catch skip document close and the viewer call.
			throw new RuntimeException(e);
		}		
	}

   	/**
   	 * Seven-column layout shared by the heading, data, opening and total rows so their columns
   	 * line up. The widths 9, 9, 25, 10, 10, 10, 10 are relative, out of 83, so the partner column
   	 * gets about 30 percent. The table spans 110 percent of the usable width.
   	 */
   	private Table getTable() throws BadElementException, DocumentException
   	{
   		Table datatable = null;	
   		datatable = new Table(7);		
		datatable.setPadding(7);					
		datatable.setSpacing(0);				
        float[] headerwidths = {9, 9, 25, 10, 10, 10, 10};
        datatable.setWidths(headerwidths);        
        datatable.setWidth(110);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 	
   	/**
   	 * One-column title table at full width. Its vertical offset comes from configuration, and
   	 * callers may override it as PageHead does for the period line.
   	 */
   	private Table getTableNaslov() throws BadElementException, DocumentException
   	{
   		Table datatable = null;	
   		datatable = new Table(1);		
		datatable.setPadding(1);					
		datatable.setSpacing(0);				
		datatable.setOffset(F_logoOfset);						
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);        
        datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 	
   	/**
   	 * Six columns for the label, code and name pairs of the article and the warehouse; the widths
   	 * add up to 100.
   	 */
   	private Table getTableNaslov6() throws BadElementException, DocumentException
   	{
   		Table datatable = null;	
   		datatable = new Table(6);		
		datatable.setPadding(7);					
		datatable.setSpacing(0);				
        float[] headerwidths = {10, 10, 30, 13, 7, 30};
        datatable.setWidths(headerwidths);        
        datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 	
   	
    /**
     * Cells default to a bottom border only, so adding one empty cell yields a plain horizontal
     * line. The table width of 110 matches getTable so the line spans the data columns.
     */
    private Table getTableCrta() throws BadElementException, DocumentException
   	{
   		Table datatable = null;	
   		datatable = new Table(1);		
		datatable.setPadding(1);					
		datatable.setSpacing(0);				
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);        
        datatable.setWidth(110);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorder(2); 
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM); 
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 	
	  /**
	   * Draws the footer on every page and the total page count once at the end. The count goes
	   * through a template because it is unknown until the document closes.
	   */
	  private class MyPageEvents extends PdfPageEventHelper 
	  {
		    PdfContentByte cb;
		    PdfTemplate template;
		    BaseFont bf = null;
	
		    // we override the onOpenDocument method
		    public void onOpenDocument(PdfWriter writer, Document document) 
		    {
		    	try {
		    		// Helvetica is a built-in font and is not embedded. If creation fails the
		    		// exception is swallowed, the fields stay null, and onEndPage then throws on
		    		// the first page.
		    		bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		    	    cb = writer.getDirectContent();	
		    	    // A 50 by 50 placeholder, drawn on every page and filled only at close, so
		    	    // each page shows the final total.
		    	    template = cb.createTemplate(50, 50);
				} catch (DocumentException e) {
					
				} catch (IOException e) {
					
				}
		      
		    }
	
		    // we override the onEndPage method
		    public void onEndPage(PdfWriter writer, Document document) 
		    {
		    		    	
		      // The small label sits at the bottom left. The page label is right-aligned to end at
		      // x 534, and the template is placed at that same point, so the total follows the
		      // "/".
		      cb.beginText();
		      String potpis = "Sample Soft Solutions";
		      cb.setFontAndSize(bf, 4);
		      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);
		      

		      int pageNumber = writer.getPageNumber();
		      String text = "Strana   " + pageNumber + "  /  ";

		      cb.setFontAndSize(bf, 8);
		      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0);
		      cb.endText();
		      cb.addTemplate(template, 534,18);
		    }
	
		    // we override the onCloseDocument method
		    public void onCloseDocument(PdfWriter writer, Document document) 
		    {
		      template.beginText();
		      template.setFontAndSize(bf, 8);
		      // When the document closes, the writer's page number is one past the last page.
		      // Subtracting 1 gives the total: for 3 pages the writer reports 4 and the template
		      // shows 3.
		      template.showText(String.valueOf(writer.getPageNumber() - 1 ));
		      template.endText();
		    }
	  }

	/**
	 * Sets w_naztrg for the heading from the warehouse code passed in, which PageHead takes from
	 * args[2], while the main query uses args[8]. Missing rows give a fixed message. Errors are
	 * printed and leave the previous name.
	 */
	private void citaj_trgovinu(String w_skladiste) 
	{
		try 
		{	
			String sql = 
			 "select nazskla    " +
			 "from tskladis        "+
			 "where poduzece = ?" + 
			 "   and sifskla  = ?";		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			ResultSet rs = stmt_read.executeQuery(); 
						                
			if(rs.next()) 
	    	{					    		
				w_naztrg = Fun.myGetString(rs, "nazskla");     	
			}
			else
			{
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			
			rs.close();	   		
			stmt_read.close();	   		
		} 
		catch (Exception sqle) 
		{	
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}

	/**
	 * UI 1 returns sifsklaiz and any other value returns sifsklau. This looks only at the year
	 * from args[4], so in multi-year mode documents from other years resolve to 0 or to the wrong
	 * header.
	 */
	private int citaj_sifru_partnera_it_prelaznice(int w_brodok, int UI) 
	{
		// 0 is returned when no transfer header matches or the query fails; the caller then looks
		// up partner 0.
		int wsifpart = 0;
		try 
		{	
			String sql = 
			 "select sifsklaiz, sifsklau      " +
			 "from tprelgla_vp    "+
			 "where poduzece = ?" + 
			 "   and godprel  = ?" + 
			 "   and brojprel = ?";		
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setInt(3, w_brodok);
			ResultSet rs = stmt_read.executeQuery(); 
						                
			if(rs.next()) 
	    	{					    		
				if (UI == 1)
					wsifpart = Fun.myGetInt(rs, "sifsklaiz");     	
				else
					wsifpart = Fun.myGetInt(rs, "sifsklau");     	
			}
			
			rs.close();	   		
			stmt_read.close();	   		
		} 
		catch (Exception sqle) 
		{	
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return wsifpart;
	}

	/**
	 * Returns the trimmed partner name, or an empty string when the code has no row or the query
	 * fails.
	 */
	private String citaj_naziv_partnera(int w_sifpart) 
	{
		String wnazpart1 = "";
		try 
		{	
			String sql = 
			 "select nazpart1     " +
			 "from tpartner    "+
			 "where poduzece = ?" + 
			 "   and sifpart  = ?";		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery(); 
						                
			if(rs.next()) 
	    	{					    		
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();     	
			}
			else
			{
				w_naztrg = "Nema naziva partnera !!!";
			}
			
			rs.close();	   		
			stmt_read.close();	   		
		} 
		catch (Exception sqle) 
		{	
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return wnazpart1;
	}

	/**
	 * Writes the full page heading: title, period, article and warehouse line, a rule, a two-row
	 * column heading and a closing rule. It runs at the start and after each page break, redoing
	 * the font setup and the warehouse and article lookups every time. Errors are printed and
	 * swallowed, so a page may lack its heading.
	 */
	private void PageHead() 
	{
		try 
		{
			BaseFont wtimes = BaseFont.createFont(
			fontpath, "Cp1250", true);
			com.lowagie.text.Font cour8  = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour4u  = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour10  = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);
			Paragraph newLine = new Paragraph("\n",cour4u);
			
			newLine  = new Paragraph("\n",cour4u);

			// naslov 
			Table tablenaslov = getTableNaslov();							
			// Title and period use getTableNaslov, so their offsets follow the configured logo
			// offset; the period line instead uses a fixed -10.
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA - KRATKA"), cour_naslov_b));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);					
			tablenaslov.addCell(cellnaslov);					
			document.add(tablenaslov);	
			
			// naslov 
			tablenaslov = getTableNaslov();							
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od "+w_od+" do "+w_do), cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);					
			tablenaslov.addCell(cellnaslov);					
			tablenaslov.setOffset(-10);						
			document.add(tablenaslov);	
		
			// Both lookups refresh w_naztrg and w_nazart just before they are printed below.
			citaj_trgovinu(w_skladiste);
			citaj_artikal(w_sifart);
						
			// naslov 
			tablenaslov = getTableNaslov6();							
			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);					
			tablenaslov.addCell(cellnaslov);					

			cellnaslov = new Cell(new Phrase(w_sifart+"", cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);					
			tablenaslov.addCell(cellnaslov);					

			cellnaslov = new Cell(new Phrase(w_nazart, cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);					
			tablenaslov.addCell(cellnaslov);					

			cellnaslov = new Cell(new Phrase(Fun.Convert("Skladi\u0161te: "), cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);					
			tablenaslov.addCell(cellnaslov);					

			cellnaslov = new Cell(new Phrase(w_skladiste, cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);					
			tablenaslov.addCell(cellnaslov);					

			cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));					
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);					
			tablenaslov.addCell(cellnaslov);					
			
			document.add(tablenaslov);												
			document.add(newLine);												
			document.add(newLine);												
			
			
			Table  crta = getTableCrta();	
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);

			// First heading row: one type column, then three columns for the document group and
			// three for the quantity group, filling all seven columns.
			Table zagtable1 = getTable();							
			cellz = new Cell(new Phrase(" ", cour8));	
			cellz = new Cell(new Phrase(Fun.Convert("Vrsta"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable1.addCell(cellz);					

			cellz = new Cell(new Phrase(Fun.Convert("---------- D O K U M E N T ----------"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setColspan(3);
			zagtable1.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("-------------- K O L I \u010c I N A --------------"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setColspan(3);
			zagtable1.addCell(cellz);					
			
			
			zagtable1.setOffset(-15);						
			
			document.add(zagtable1);	
			
			// Second heading row: one caption per data column, in the order Report0 fills them.
			Table zagtable2 = getTable();							
			cellz = new Cell(new Phrase(Fun.Convert("prometa"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("Ulaz"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			cellz = new Cell(new Phrase(Fun.Convert("Izlaz"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					

			
			cellz = new Cell(new Phrase(Fun.Convert("Stanje"), cour8));					
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
			zagtable2.addCell(cellz);					
			
			zagtable2.setOffset(-15);						
			
			document.add(zagtable2);	
																	
			//crta
			crta = getTableCrta();	
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);
			
		} 
		catch(Exception e)
		{
			e.printStackTrace();			
		}		
	}
	
	/**
	 * Prints the inventory row and the balance before w_od, and sets the donos_ fields and
	 * tzalihe_kolinv for Report0. Only the receipt and issue tables are summed, for dates before
	 * w_od in the year taken from w_od. Errors are printed and swallowed, leaving whatever values
	 * were already set.
	 */
	private void Donos(String[] args, String sNameOfPdf) 
	{
		try 
		{
	        DecimalFormat f_kolicina = new DecimalFormat("####,##0.000" ); 

			BaseFont wtimes = BaseFont.createFont(
			fontpath, "Cp1250", true);
			com.lowagie.text.Font cour8  = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);

			donos_kol_izl = 0;
			donos_kol_ula = 0;
			// The inventory lookup runs first so tzalihe_kolinv is ready for the inventory row
			// below and for Report0's starting sum.
			citaj_zalihe(args);
			
			sNameOfPdf =  sNameOfPdf.substring(sNameOfPdf.length()-15);
			
			w_godzal = w_od.substring(6);
			String ddd = w_od;			
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);

			//donos
			String sql = 
			" select sum(kolicina) as kolicina," +
			"                   sum(kolicina * mpcije) as vrijednost    " +
			 "from tprista_vp      "+
			 "where poduzece    = ? and " +
			 "        datpri < ?" +
			 " and " +
			 "        sifskla     =  ? and " +
			 "        sifart     =  ? and " +
			 "        godpri     =  ?";
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setDate(2, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			stmt.setInt(3, w_sifskla);
			stmt.setInt(4, w_sifart);
			stmt.setString(5, dyear);
			ResultSet rs = stmt.executeQuery(); 
						                
			// An aggregate without GROUP BY always returns exactly one row, with SUM giving NULL
			// when nothing matches. The result then depends on how Fun.myGetDouble handles NULL,
			// and the else branch is not reached.
			if(rs.next()) 
	    	{					    		
				donos_kol_ula = Fun.myGetDouble(rs, "kolicina");
	    	}
			else
			{
				donos_kol_ula = 0;
			}
	   	    
			sql = 
				" select sum(kolizl) as kolicina," +
				"                   sum(kolizl * vpcije) as vrijednost    " +
				  "from tizdsta_vp                              " +
				 "where poduzece    = ? and " +
			     "        datizl < ?" +
			     " and " +
			     "        sifskla     =  ? and " +
			     "        sifart      =  ? and " +
			     "        godizd     =  ?";
			
				// Closing the statement before reuse also closes its open result set, as JDBC
				// requires.
				stmt.close();
				stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setDate(2, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
				stmt.setInt(3, w_sifskla);
				stmt.setInt(4, w_sifart);
				stmt.setString(5, dyear);
				rs = stmt.executeQuery(); 
							                
				if(rs.next()) 
		    	{					    		
					donos_kol_izl = Fun.myGetDouble(rs, "kolicina");
		    	}
				else
				{
					donos_kol_izl = 0;
				}
		    

				Cell cellz = new Cell(new Phrase("", cour8));
				Table zagtable1 = getTable();					

				// The label spans six columns, so the inventory quantity lands in the balance
				// column.
				cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje "+tzalihe_datinv), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	
				cellz.setColspan(6);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				
	     	    zagtable1.setOffset(-10);						
	     	   
				document.add(zagtable1);
				zagtable1 = getTable();					

				// Balance row: receipts, issues and their difference sit under the matching data
				// columns; for 40 received and 15 issued it shows 25.
				cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+w_od), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	
				cellz.setColspan(4);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl), cour8));					
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				
	     	    zagtable1.setOffset(-15);						
	     	   
				document.add(zagtable1);
			
	   		
		} 
		catch(Exception e)
		{
			e.printStackTrace();			
		}
	}

	/**
	 * Reads the inventory quantity for the warehouse code, the year from w_godina and the article
	 * from args[7] as text. It sets 0 when there is no row, and keeps the previous value when the
	 * query fails.
	 */
	private void citaj_zalihe(String[] args) 
	{
		try 
		{	
			String sql = 
			 "select kolinv        " +
			 "from tzalihe_mp   "+
			 "where poduzece  = ?" +  
			 "   and siftrg    = ?" + 
			 "   and godzal    = ?" +                 
			 "   and sifart    = ?"; 	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifskla);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, args[7].trim());
			ResultSet rs = stmt_read.executeQuery(); 
						                
			if(rs.next()) 
	    	{					    		
				tzalihe_kolinv = Fun.myGetDouble(rs, "kolinv");     	
			}
			else
			{
				tzalihe_kolinv = 0;
			}
			
			rs.close();	   		
			stmt_read.close();	   		
		} 
		catch (Exception sqle) 
		{	
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}

	/**
	 * Sets w_nazart to the trimmed article name, or to a fixed message when the article has no
	 * row.
	 */
	private void citaj_artikal(int w_sifart) 
	{
		try 
		{	
			String sql = 
			 "select nazart   " +
			 "from tartikli   "+
			 "where poduzece  = ?" + 
			 "   and sifart    = ?";		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery(); 
						                
			if(rs.next()) 
	    	{					    		
				w_nazart = Fun.myGetString(rs, "nazart").trim();     	
			}
			else
			{
				w_nazart = "Artikal ne postoji !";
			}
			
			rs.close();	   		
			stmt_read.close();	   		
		} 
		catch (Exception sqle) 
		{	
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}
	
}

/*
 * Builds a PDF listing each article's sales for one partner over a date range and a store range,
 * and passes the finished file to Fun.run. main reads positional arguments and INI options,
 * creates a randomly named PDF in the configured directory, opens an iText Document with a footer
 * page event and calls Report0. Report0 opens the JDBC connection, runs one aggregate query,
 * writes the title block once through PageHead, then writes one six-column table per result row,
 * repeating the column headings through Glava after each page break, and ends with a totals row.
 * Parsed filters, the connection and the running sums are kept in instance fields, and the
 * document and writer are kept in static fields that every render method uses. The required order
 * is open document, then Report0 (which sets con before PageHead reads the partner), then close
 * document, then close connection.
 */
package hr.obradex.mpvp.mp70p09;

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

public class Mp70p09_2 {

	/**
	 * Static, so every instance shares one document and writer; the render methods and
	 * MyPageEvents all write through these two references.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * Filled by main from the INI options; "N/A" is passed as the default for every key that is
	 * read.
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
	 * Parsed from logoOfset and used by getTableNaslov as the starting offset; PageHead then
	 * resets every title table to -10.
	 */
	public float F_logoOfset;;
	
	
    /**
     * Opened in Report0 and closed in main after the document is closed; if the driver or login
     * fails it stays null, and the first prepareStatement throws into Report0's catch.
     */
    public Connection con;
    
	/**
	 * Used as the prefix of the PDF file name.
	 */
	public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	/**
	 * Tax code and goods-group bounds from args 9 to 12; they filter t2.sifpor and t2.sifrogr in
	 * the main query.
	 */
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;

	/**
	 * w_brojstdo, from args[18], caps the number of printed rows; 0 means no cap.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	
	public String w_naziv_kase = "";
	public String w_barcode = "";
	
	public String w_plu_old = "";
	
	public double w_pstp = 0;

	public int wbrojac = 0;
	public int ppppp = 0;
	
	public int i = 0;
	public double pom_calc = 0;
	
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	
	/**
	 * Grand totals for the final row; they start at zero and are only ever added to.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	public double sum_por = 0;
	
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	public double sum1_por = 0;
 
	/**
	 * Parts of args[13], the start date, cut by fixed position from a dd.mm.yyyy string:
	 * characters 0-1 give the day, 3-4 the month and 6 onward the year.
	 */
	String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";

	/**
	 * Same split applied to args[14], the end date.
	 */
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	
	/**
	 * Bounds from args 21 to 24; the amount pair filters the margin total vri_mar and the quantity
	 * pair filters the summed kolicina.
	 */
	public double w_iznosod = 0;
	public double w_iznosdo = 0;
	public double w_kolod   = 0;
	public double w_koldo   = 0;

	/**
	 * Instance method, so a caller must create the object first; at least 25 arguments are needed.
	 * The numeric parses sit outside any try, so a non-numeric value at index 9-12, 17-18 or 21-24
	 * ends main before the PDF is created.
	 */
	public void main(String[] args) {
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];;
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// 13 i 14 su datumi 
		// 15 i 16 su trgovine
		w_brojst =Integer.parseInt(args[17]);
		w_brojstdo =Integer.parseInt(args[18]);
		// 19 je dobavljac
		// 20 je sortiranje
		w_iznosod = Double.parseDouble(args[21]);
		w_iznosdo = Double.parseDouble(args[22]);
		w_kolod   = Double.parseDouble(args[23]);
		w_koldo   = Double.parseDouble(args[24]);
		//
		// ucitaj INI file
		//
		try {
			// A load failure is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Fallback name built from the directory, prefix and args[7]; it is kept only if the
		// temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +".pdf";

		File pdffile3 =new File (pdfDirectory);
		File pdffile1 =new File (naziv_cjenika);
		try {
			//
			// random odabir imena fajla
			//
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		         
			} 
         catch(Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
         }

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// If the option is absent, parsing the "N/A" default throws and main ends before the
		// document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
	
		//
		// izvazi report
		//
		try {

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
	        writer =PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	      
	        // poziv dogadjaja
	        MyPageEvents events = new MyPageEvents();
	        // Must be registered before document.open, so that onOpenDocument runs and sets up the
	        // font, content byte and template that onEndPage uses.
	        writer.setPageEvent(events);
	         
	        document.addAuthor("Northwind Soft d.o.o.");
	        document.addCreator("Mp/Vp.java ver. 1.04");
	        document.addSubject(Fun.Convert("Prodaja artikla po dobavlja\u010du"));

	        // document.add only works on an open document, so this must come before Report0.
	        document.open();       

			Report0(args);

			// Closing fires onCloseDocument, which writes the page total into the footer template;
			// only after this is the file complete for Fun.run.
			document.close();
	
			// 
			// zatvori sve postavljeno
			//
	        try
		     {
		     // Closed here rather than in Report0; a null connection throws and is only printed.
		     con.close();
		     }
		   catch(Exception sqle)
		     {
		     sqle.printStackTrace();
		     System.out.println (sqle.getMessage());
		     }
		   //
		   // prikazi fajl - sa postojecim programom
		   //
				String[] ppp = {sNameOfPdf};
				// The PDF path is passed as the only element of the array.
				Fun.run (ppp);
	     }		
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

/**
 * Parses the filters again from args, opens the connection, runs the report query and writes every
 * row and the totals. Any exception is printed and ends the report early; main still closes
 * whatever was written.
 */
private void Report0(String[] args) {

	try {
		boolean boProlaz = true;
	    // parametri 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];;
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		
		ddd = args[13].trim();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);

        ddd_1 = args[14].trim();
        dday_1 = ddd_1.substring(0, 2);
        dmonth_1 = ddd_1.substring(3,5);
        dyear_1 = ddd_1.substring(6);

		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		w_sifpart = Integer.parseInt(args[19]);
		//
		// sortiranje - global
		//
		int w_sort = Integer.parseInt(args[20]);
		String w_order = "";
		if (w_sort==1)
			w_order = " order by t1.kolicina desc";
		if (w_sort==2)
			w_order = " order by t1.vrijednost desc";
		if (w_sort==3)
			w_order = " order by t1.vri_mar desc";
		        			
		try
	     {
	     String databaseDriverName = dbDriver;

		 Class.forName(databaseDriverName).newInstance();
		 // Loading the driver class registers it with DriverManager; a failure is printed and con
		 // keeps its old value.
		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	     }
	   catch(Exception sqle)
	     {
	     sqle.printStackTrace();
	     System.out.println (sqle.getMessage());
	     }

         // Font loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         Font blue8 = new Font(wtimes, 8, Font.NORMAL);
         Font cour4 = new Font(wtimes, 4, Font.BOLD);
         Font cour10 = new Font(wtimes, 10, Font.NORMAL);
         Font cour12 = new Font(wtimes, 12, Font.BOLD);
         	      
	   //
	   // formatiranje novca
	   //
		  DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");


		  // 
		 // sastavi select - distinct artikli dobavljaca
		 //
		 String za_artikle =  " select distinct(t9.sifart)";
		 za_artikle += " from  tprista_mp t9";
		 za_artikle += " where t9.poduzece = ?";
		 za_artikle += " and   t9.godpri   between ? and ?";
		 za_artikle += " and   t9.siftrg  between ? and ?";
		 za_artikle += " and   t9.sifpart  = ?";
		 za_artikle += " and   t9.kolicina  <> 0 ";
		 za_artikle += "UNION";
		 za_artikle += " select distinct(t9.sifart) ";
		 za_artikle += " from  tprista_mp t9, tzalihe_mp t10 ";
		 za_artikle += " where t9.poduzece = ?";
		 za_artikle += " and   t9.godpri   between ? and ?";
		 za_artikle += " and   t9.siftrg  between ? and ?";
		 za_artikle += " and   t9.sifpart  = ?";
		 za_artikle += " and   t9.kolicina  <> 0 ";
		 za_artikle += " and t10.poduzece = t9.poduzece ";
		 za_artikle += " and t10.godZAL =  ?";
		 za_artikle += " and t10.siftrg =   t9.siftrg ";
		 za_artikle += " and t10.sifART =   t9.sifART ";
		 za_artikle += " and t10.kolinv > 0 ";
		 
		// Inner query sums tpluret per company and article over the store, article and date
		// ranges, giving quantity, value, pet, tax (pdv times quantity) and margin (marza times
		// quantity); the outer query joins article data and applies the remaining filters.
		String sql = "select    t1.sifart,    t1.kolicina,    t1.vrijednost,    t1.pet,    " +
    				"t1.porez,    t1.vri_mar,    t2.nazart    from    " +
    				"  (  select   poduzece ,   sifart ,     sum(kolicina ) as kolicina, " +
    				" sum(vrijednost ) as vrijednost,  sum(pet) as pet ,  " +
    				"sum(pdv*kolicina) as porez ,  sum(marza*kolicina) as vri_mar   " +
    				"from tpluret t4 where poduzece = ?" 	;
			// 1		
			sql += " and  siftrg  between ?" +
					" and ?" ;
			// pluod -- pludo
			sql += " and  sifart  between  ? and ?" ;
			// 2
			sql += " and  datz  between ?" +
					" and ?" ;

			// The subquery's 13 placeholders come after the 7 date and range placeholders, so the
			// binding below must follow this order.
			sql +=" and   sifart in (" + za_artikle + " )     ";
		
			sql += " group by  poduzece, sifart  ";
			sql += " ) ";
			// Rows with no tartikli match get NULL t2 columns, fail the between tests below and
			// are dropped.
			sql += " t1 left join tartikli t2  on ";
			sql += "\tt2.poduzece=t1.poduzece and ";
			sql += "\tt2.sifart=t1.sifart ";
			// uvjet - porez
			sql += " where " ;
			sql += " t2.sifpor  between ? and ?";
			// uvjet - robna grupa
			sql += " and  t2.sifrogr between ? and ?" ;
			// količina od
			// iznos od
			sql += " and  t1.kolicina between ? and ?";
			sql += " and  t1.vri_mar  between ? and ?";
			sql += w_order;
			Fun.MyDebug(sql);
		PreparedStatement stmt = con.prepareStatement(sql);
		// Placeholders are bound strictly in text order, 28 in total: 7 for the inner filters, 13
		// for the subquery and 8 for the outer filters.
		int idx = 1;
		stmt.setString(idx++, w_poduzece.trim());
		stmt.setInt(idx++, w_trgod);
		stmt.setInt(idx++, w_trgdo);
		stmt.setString(idx++, w_pluod);
		stmt.setString(idx++, w_pludo);
		// Date.valueOf needs yyyy-mm-dd, so the cut parts are joined in that order; a badly formed
		// date throws into the outer catch.
		stmt.setDate(idx++, Date.valueOf(dyear + "-"+ dmonth + "-"+ dday));
		stmt.setDate(idx++, Date.valueOf( dyear_1 + "-"+ dmonth_1 + "-"+ dday_1));
		// Binds the 6 placeholders shared by both UNION branches; godpri gets the year strings cut
		// from the two dates.
		for (int k = 0; k < 2; k++) {
			stmt.setString(idx++, w_poduzece.trim());
			stmt.setString(idx++, dyear);
			stmt.setString(idx++, dyear_1);
			stmt.setInt(idx++, w_trgod);
			stmt.setInt(idx++, w_trgdo);
			stmt.setInt(idx++, w_sifpart);
		}
		// The seventh placeholder of the second branch, godZAL, comes after the loop because it is
		// last in that branch's text.
		stmt.setString(idx++, w_godina.trim());
		stmt.setInt(idx++, w_porezod);
		stmt.setInt(idx++, w_porezdo);
		stmt.setInt(idx++, w_rogrod);
		stmt.setInt(idx++, w_rogrdo);
		stmt.setDouble(idx++, w_kolod);
		stmt.setDouble(idx++, w_koldo);
		stmt.setDouble(idx++, w_iznosod);
		stmt.setDouble(idx++, w_iznosdo);
		ResultSet rs = stmt.executeQuery();
		//
		DecimalFormat formatter = new DecimalFormat ("###,##0.00");
		  
		// The first row gets 5 points of space before it; later rows use -8 to pull the per-row
		// tables closer together.
		float w_ofset = 5;
		
	    // Writes the title block and headings once; it reads the partner name through con, so it
	    // must run after the connection is opened.
	    PageHead(args);
	    
		i = 0;
	    // -----------------------------------------------------------------------------------------------------
	    // ispis skromni
		while ((rs.next())  &&   (w_brojstdo == 0 || w_brojstdo != i))
		{
			
			// A new one-row table is made for each result row so that each row can be checked
			// against the remaining page space.
			Table datatable = this.getTable();
			datatable.setOffset(w_ofset);
			Cell cell = null;
	// 1
			cell = new Cell(new Phrase( Fun.myGetString(rs,  "sifart" ) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// 2
			cell = new Cell(new Phrase( Fun.Convert(Fun.myGetString(rs, "nazart" )).trim() , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// 3
			cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"kolicina")) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ovdje neto = vrijednost - marza - porez
			// 4
			double ppp = Fun.myGetDouble(rs,"vrijednost") - Fun.myGetDouble(rs,"vri_mar") - Fun.myGetDouble(rs,"porez");					
			cell = new Cell(new Phrase( f_cijena3.format(ppp) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 5
			cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"vri_mar")) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 6
			cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0;
			try
			{
			posto = (Fun.myGetDouble(rs,"vri_mar") / Fun.myGetDouble(rs,"vrijednost")) * 100;
			posto = Fun.round(posto,2);
			}
			catch (Exception sqle)
			{
				posto = 0;
			}

			//add to document


			     if (!writer.fitsPage(datatable)) {
			     
			         document.newPage();   
			         
			         Glava(args);
			         datatable.setOffset(5);
			      }

			document.add(datatable);
			//
			// uvecaj varijable
			//
			
			sum_mp +=  Fun.myGetDouble(rs,"vrijednost"); 
			sum_mar += Fun.myGetDouble(rs,"vri_mar");
			sum_por += Fun.myGetDouble(rs,"porez");
	
			// 
			sum1_mp +=  Fun.myGetDouble(rs,"vrijednost"); 
			sum1_mar += Fun.myGetDouble(rs,"vri_mar");
			sum1_por += Fun.myGetDouble(rs,"porez");
			
			
			//
			w_ofset = -8;

			i++;
		} //while
// -----------------------------------------------------------------------------------------------------

	     Table datatable = this.getTable();
		 datatable.setOffset (10);
		 datatable.setBorderWidth(0.1f);
	     datatable.setBorder(Table.TOP);
		 Cell cell = null;
		//1
		cell = new Cell(new Phrase( "" , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		// 2
		cell = new Cell(new Phrase( "U K U P N O " , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		// ovo je razdaleko
		cell.setColspan(2);
	      datatable.addCell(cell);
	      
	      // 3 - u ukupno neto
		cell = new Cell(new Phrase( f_cijena3.format(sum_mp - sum_mar - sum_por) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	  // 4 - u ukupno marza+rabat
		cell = new Cell(new Phrase( f_cijena3.format(sum_mar) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	  // 5 - u ukupno mpvrije
		cell = new Cell(new Phrase( f_cijena3.format(sum_mp) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      datatable.addCell(cell);
	          
			double posto = 0;
			try
			{
			posto = (sum_mar / sum_mp) * 100;
			posto = Fun.round(posto,2);
			}
			catch (Exception sqle)
			{
				posto = 0;
			}

			document.add(datatable);
		// Result set and statement are closed only when no exception was thrown earlier.
		rs.close();
		stmt.close(); 
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}



private Table getTableCrta() throws BadElementException,
DocumentException {
	//
	 // tabela za crtu
	   //
    Table datatable = new Table(1);
    datatable.setPadding(1);
	 datatable.setSpacing(0);
	 float[] headerwidths = {100};// percentage
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(100); // percentage
	 datatable.setAutoFillEmptyCells(true);
	 datatable.setBorder(Table.BOTTOM);
	 datatable.setDefaultCellBorder(Table.BOTTOM);
	 datatable.setBorderWidth(0);
	 datatable.setDefaultRowspan(1);
   
	 return datatable;
}
/**
 * Six-column borderless table shared by data rows, the totals row and PageHead's partner line; its
 * widths match getTableZaglavlje1, so the cells line up under the headings.
 */
private Table getTable() throws BadElementException,
			DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(0);
	 datatable.setSpacing(1);
	 float[] headerwidths = {15, 30,12,12,12,12};// percentage
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(100); // percentage
	 datatable.setAutoFillEmptyCells(true);
	 datatable.setBorderWidth(0);
	 datatable.setDefaultCellBorder(0);
	 datatable.setDefaultRowspan(1);
   
	 return datatable;
}
/**
 * One full-width borderless cell for a centered title line; PageHead overrides the offset on each
 * use.
 */
private Table getTableNaslov() throws BadElementException,
DocumentException   {
    Table datatable = new Table(1);
    datatable.setPadding(1);
	 datatable.setSpacing(0);
	 datatable.setOffset(F_logoOfset);
	 float[] headerwidths = {100};// percentage
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(100); // percentage
	 datatable.setAutoFillEmptyCells(true);
	 datatable.setBorderWidth(0);
	 datatable.setDefaultCellBorder(0);
	 datatable.setDefaultRowspan(1);

	 return datatable;
}

/**
 * Heading table with the same six widths as getTable, ruled above and below with 0.1-point lines.
 */
private Table getTableZaglavlje1() throws BadElementException,				
DocumentException   {
    Table datatable = new Table(6);
    datatable.setPadding(0);
	 datatable.setSpacing(2);
	 float[] headerwidths = {15, 30,12,12,12, 12};// percentage
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(100); // percentage
	 datatable.setAutoFillEmptyCells(true);
	 datatable.setBorderWidth(0.1f);
	 datatable.setBorder(Table.TOP + Table.BOTTOM);
	 datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
	 datatable.setDefaultRowspan(1);

	 return datatable;
}

/**
 * Footer writer: each page gets a small label and "Strana N /", followed by a shared template that
 * receives the total page count when the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * Sets the font, content byte and 50 x 50 template that the other two handlers rely on;
     * exceptions are swallowed, leaving these fields null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException e) {
        } catch (IOException e) {
        }
    }

	   public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	         
	        String potpis = "Northwind Soft";
	        cb.setFontAndSize(bf, 4);
	
	        // A 4-point label centered at x 24, y 14 in the bottom-left corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	        
	        //
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " +  pageN + "  /  ";
	       cb.setFontAndSize(bf, 8);
	        // Right-aligned so the text ends at x 534, where the template is placed, so the total
	        // appears right after the slash.
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        // ukupan broj stranica upisuje se u predlozak na zatvaranju dokumenta
	        cb.addTemplate(template, 534, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is one past the last page, so 3 pages read as 4
	        // here and "3" is printed on every page through the template.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}  

	/**
	 * Looks up the name of partner w_sifpart into w_nazpart and puts a fixed message there when no
	 * row matches; it returns true in every case, and on a database error w_nazpart keeps its
	 * previous value.
	 */
	private boolean citaj_partnera( )
	{
		try
	      {
		   String sql = "select poduzece,        " +
					"nazpart1    " +
					"from tpartner  where poduzece = ?" +
					" and   sifpart =  ?" +
					" order by sifpart";
					
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setInt(2, w_sifpart);
		   ResultSet rs = stmt_read.executeQuery();

		   if (rs.next())
		       {
			   try
			     {
			   	w_nazpart = rs.getString("nazpart1");
			     }
			   catch(Exception sqle)
			       {
			   	w_nazpart = "Nema partnera";
			       }
			     
		       }
		   else
		     {
		     w_nazpart = "Nije na\u0161ao partnera";
		     }

		   rs.close() ;    
		   stmt_read.close();
	       }
	   catch(Exception sqle)
	       {
	       sqle.printStackTrace();
	       System.out.println (sqle.getMessage());
	       }
		 return true;
	}


	/**
	 * Stores in w_naztrg the partner name of store w_trgovina, cut to 35 characters; a shorter
	 * name makes substring throw and is then used whole. It returns true in every case.
	 */
	private boolean citaj_trgovinu( )
	{
		try
	      {
		   String sql = "select t1.poduzece,        " +
					"t1.siftrg  ,        " +
					"t1.sifpart ,        " +
					"t2.nazpart1    " +
					"from ttrgovin t1 ,tpartner t2 " +
					"where t1.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.poduzece = t2.poduzece" +
					" and   t1.sifpart = t2.sifpart " +
		   			" order by 1,2";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_trgovina.trim());
		   ResultSet rs = stmt_read.executeQuery();

		   if (rs.next())
		       {
			   try
			     {
			   	w_naztrg = rs.getString(4).substring(0, 35);
			     }
			   catch(Exception sqle)
			       {
			   	w_naztrg = rs.getString(4);
			       }
			     
		       }
		   else
		     {
		     w_naztrg = "Trgovina misteriozno nestala!";
		     }

		  rs.close() ;    
		  stmt_read.close();
	       }
	   catch(Exception sqle)
	       {
	       sqle.printStackTrace();
	       System.out.println (sqle.getMessage());
	       }
		 return true;
	}
	
	/**
	 * Writes the report header: a title, one centered line per filter range echoed from the raw
	 * arguments, the partner line and the column headings. Each line is its own one-cell table
	 * with offset -10, which tightens the vertical spacing.
	 */
	private void PageHead(String[] args) {
		   try
		      {
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         Font cour4 = new Font(wtimes, 4, Font.BOLD);
         Font cour10 = new Font(wtimes, 10, Font.NORMAL);
         Font cour10b = new Font(wtimes, 10, Font.BOLD);
         Font cour20 = new Font(wtimes, 20, Font.BOLD);
		   //
		   // odredi nazive
		   //
		   citaj_partnera();

		         //04.elemen: naslov
			         Table tablenaslov = getTableNaslov();
			     	 Cell cellnaslov  = new Cell(new Phrase(Fun.Convert("Top lista  najprodavanijih artikala po dobavlja\u010du s  mar\u017eom"), cour10b));
			     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			     	 tablenaslov.addCell(cellnaslov);
				     tablenaslov.setOffset(-10);
				     // stavi u dokument
			         document.add(tablenaslov);

			     // 2nd 
				     tablenaslov = getTableNaslov();
		 	     	 cellnaslov  = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() + " do "+  args[16].trim()), cour10));
		 	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 	     	 tablenaslov.addCell(cellnaslov);
			         tablenaslov.setOffset(-10);
			         // stavi u dokument
				     document.add(tablenaslov);

				     // Store bounds are parsed again here from the same arguments Report0 used.
				     w_trgod = Integer.parseInt(args[15]);
				  	 w_trgdo = Integer.parseInt(args[16]);
				    // 3rd 
				     
				     tablenaslov = getTableNaslov();
		 	     	 cellnaslov  = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  "+  args[8].trim()), cour10));
		 	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 	     	 tablenaslov.addCell(cellnaslov);
			         tablenaslov.setOffset(-10);
				     document.add(tablenaslov);
				    // 3.1st 
				     
				     tablenaslov = getTableNaslov();
		 	     	 cellnaslov  = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  "+  args[10].trim()), cour10));
		 	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 	     	 tablenaslov.addCell(cellnaslov);
			         tablenaslov.setOffset(-10);
				     document.add(tablenaslov);
				    // 3.2st 
				     
				     tablenaslov = getTableNaslov();
		 	     	 cellnaslov  = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  "+  args[12].trim()), cour10));
		 	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 	     	 tablenaslov.addCell(cellnaslov);
			         tablenaslov.setOffset(-10);
				     document.add(tablenaslov);
				    // 4th 

	                String ddd = args[13].trim();
	                String dday = ddd.substring(0, 2);
	                String dmonth = ddd.substring(3,5);
	                String dyear = ddd.substring(6);
			
			//
                ddd = args[14].trim();
		        String dday_1 = ddd.substring(0, 2);
		        String dmonth_1 = ddd.substring(3,5);
		        String dyear_1 = ddd.substring(6);
				     
			     	tablenaslov = getTableNaslov();
		 	     	 cellnaslov  = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday +  "." + dmonth + "." + dyear + "." + " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
		 	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 	     	 tablenaslov.addCell(cellnaslov);
			         tablenaslov.setOffset(-10);
				     document.add(tablenaslov);
	 	      // -----------------------------------------------------------------------------------------------------
				    // ispis partnera na vrhu stranice
				    //
		         Table zagtable1 = getTable();
			     //05. element: partner         
			    	 	 Cell cellz = new Cell(new Phrase(" ", cour10b));
			     	// Partner code goes in column 1 and its name spans columns 2 to 4; auto-fill
			     	// adds the remaining empty cells to complete the six-column row.
			     	cellz = new Cell(new Phrase(new String(w_sifpart + "") , cour10b));
			     	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			     	zagtable1.addCell(cellz);
			     	cellz = new Cell(new Phrase(w_nazpart.trim()  , cour10b));
			     	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			     	// ovo je razdaleko
			     	cellz.setColspan(3);
			     	zagtable1.addCell(cellz);
			     	zagtable1.setOffset(0);
			     	 //stavi u dokument
			     	 document.add(zagtable1);
			    	 //
	          // -----------------------------------------------------------------------------------------------------
			     //10. elemenat: zaglavlje
                zagtable1 = getTableZaglavlje1();
                zagtable1 = getTableZaglavlje1();
				    // 2 sa zaglavljem
   		         cellz = new Cell(new Phrase(" ", cour10b));
   		         // !!!!!!!!!  ovdje sastavi zaglavlje 
				 cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n artikla"), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				 zagtable1.addCell(cellz);
		   	  //
				 cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				 zagtable1.addCell(cellz);
				 //
				 cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				 //
				 cellz = new Cell(new Phrase(Fun.Convert("Neto\n nabavna"), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				 //
				 cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n + rabat"), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);
				 //
                 cellz = new Cell(new Phrase(Fun.Convert("Mpvrije "), cour10b));
				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 zagtable1.addCell(cellz);

				 //stavi u dokument
		    	 zagtable1.setOffset(0);
		    	 document.add(zagtable1);
			    
		      }
		   catch (Exception e) {
				
				e.printStackTrace();
			}
	}
	
	/**
	 * Repeats only the column-heading table after a page break; its cells are copied from the last
	 * section of PageHead, so a heading change must be made in both.
	 */
	private void Glava(String[] args) {

		try
	      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour4 = new Font(wtimes, 4, Font.BOLD);
        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 10, Font.BOLD);
        Font cour20 = new Font(wtimes, 20, Font.BOLD);
			 Table zagtable1 = getTable();
		    //10. elemenat: zaglavlje
	         Cell cellz = new Cell(new Phrase(" ", cour10b));
	         
		       zagtable1 = getTableZaglavlje1();
		       zagtable1 = getTableZaglavlje1();
			    // 2 sa zaglavljem
           		         cellz = new Cell(new Phrase(" ", cour10b));
           		         // !!!!!!!!!  ovdje sastavi zaglavlje 
           				 cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n artikla"), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
           				 zagtable1.addCell(cellz);
           		   	  //
           				 cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           				 zagtable1.addCell(cellz);
           				 //
           				 cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           				 zagtable1.addCell(cellz);
           				 //
           				 cellz = new Cell(new Phrase(Fun.Convert("Neto\n nabavna"), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           				 zagtable1.addCell(cellz);
           				 //
           				 cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n + rabat"), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           				 zagtable1.addCell(cellz);
           				 //
                            cellz = new Cell(new Phrase(Fun.Convert("Mpvrije "), cour10b));
           				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           				 zagtable1.addCell(cellz);
           				 //stavi u dokument
           		    	 zagtable1.setOffset(0);
           		    	 document.add(zagtable1);

		    	 
		     
	      }
	   catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}

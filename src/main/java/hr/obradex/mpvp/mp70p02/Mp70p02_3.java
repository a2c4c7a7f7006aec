/*
 * Produces a PDF ranking of articles by sales over a range of stores, articles, taxes, goods
 * groups and dates, with an average margin and a margin percentage for each article taken from
 * receipt records. main reads positional arguments and the settings loaded by IniXml, creates a
 * temp PDF in the configured directory, opens an A4 iText document and calls Report0. Report0
 * opens the JDBC connection, runs the aggregate sales query and writes one single-row table per
 * article. For each article, citaj_marzu queries the receipts and leaves per-unit tax and PET in
 * the shared fields w_porez and w_pet, which Report0 reads right after the call. PageHead writes
 * the title block and column header on the first page and again on each page Report0 starts, and
 * MyPageEvents stamps every page footer with "n / total".
 */
package hr.obradex.mpvp.mp70p02;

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

/**
 * Instance fields carry state between main, Report0, PageHead and citaj_marzu, so those methods
 * depend on main having filled the settings and arguments first.
 */
public class Mp70p02_3 {
	public String databaseDirectory = "";
	/**
	 * Holds a provisional name built from pdfDirectory and args[7] until main replaces it with the
	 * canonical path of the temp file; the writer and Fun.run both use the final value.
	 */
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
	public String logoOfset = "";  //margina od grafike za ispis uzglavlja
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from logoOfset in main; getTableNaslov uses it as the default offset, and PageHead
     * sets its own offset of -10 on each title table afterwards.
     */
    public float F_logoOfset;
    /**
     * Opened in Report0, used there and by citaj_marzu once per article, and closed in main after
     * the document is closed.
     */
    public Connection con;
    
	public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece     = "0";
	public String w_nivo         = "0";
	public String w_skladiste    = "0";
	public String w_trgovina     = "0";
	public String w_godina       = "0";
	public String w_status       = "0";
	public String w_operater     = "0";
	public String w_pluod        = "0";
	public String w_pludo        = "0";
    /**
     * Tax-code and goods-group bounds from args[9] to args[12], bound as query parameters 6 to 9.
     */
    public int w_porezod         = 0;     
    public int w_porezdo         = 0;
    public int w_rogrod          = 0;
    public int w_rogrdo          = 0;	
    public String w_orderby      = "";		
	public String w_plu          = "";
	public int w_sifrogr         = 0;
	public int w_sifpor          = 0;

	public String  w_ddd         = "";
	public String  w_dday        = "";
	public String  w_dmonth      = "";
	public String  w_dyear       = "";
	
	public int w_trgod           = 0;
	public int w_trgdo           = 0;
	/**
	 * First row number to print (1-based) and last row number, from args[17] and args[18]; a last
	 * value of 0 prints every remaining row.
	 */
	public int w_brojst          = 0;
	public int w_brojstdo        = 0;
	
	public String w_nazmje       = "";
	public String w_naztrg       = "";
	public String w_nazart       = "";
	public String w_naziv_kase   = "";
	public String w_barcode      = "";
	public String w_plu_old      = "";
	
    
	public double w_pstp          = 0. ;
	public int wbrojac            = 0;
    public int ppppp              = 0;
    public int i                  = 0;
    public double pom_calc        = 0.;         
	public double w_posto_marze   = 0.;         
	
	/**
	 * Per-unit PET and tax for the article most recently passed to citaj_marzu; Report0 reads them
	 * for that same row.
	 */
	public double w_pet           = 0.;
    public double w_porez         = 0.;

    
	/**
	 * Static, so they are shared by every instance; main creates both before Report0, PageHead and
	 * the page events use them.
	 */
	static Document document = null; // a4 = 210 x 297 mm
	static PdfWriter writer;
	
	/**
	 * Date parts of args[13], filled by Report0 and read again by citaj_marzu; PageHead uses its
	 * own local copies.
	 */
	String ddd                    = "";
    String dday                   = "";
    String dmonth                 = "";
    String dyear                  = "";
    
    /**
     * Date parts of args[14], filled and read the same way as the fields above.
     */
    String ddd_1                    = "";
    String dday_1                   = "";
    String dmonth_1                 = "";
    String dyear_1                  = "";

    /**
     * These defaults survive only when args[20] parses to a number other than 0, 1 or 2.
     */
    String w_order                  = " order by vrijednost desc";
    String w_order_opis             = " sort po vrijednosti ";
    int sort                        = 0;

    
	/**
	 * Although named main, this is an instance method. A non-numeric value at index 9 to 12, 17 or
	 * 18 throws out of the method before any file is created, and Report0 also reads indices up to
	 * 26.
	 */
	public void main(String[] args) {
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		
		w_pluod        = args[7];
		w_pludo        = args[8];
	    w_porezod      = Integer.parseInt(args[9]);     
	    w_porezdo      = Integer.parseInt(args[10]);
	    w_rogrod       = Integer.parseInt(args[11]);
	    w_rogrdo       = Integer.parseInt(args[12]);	
		
    	w_brojst    = Integer.parseInt(args[17]);
    	w_brojstdo  = Integer.parseInt(args[18]);
	
		
		try {
			// The settings must be loaded before the IniXml.opcije lookups below; if loading
			// fails, the trace is printed and execution continues.
			IniXml.IniXml();	// ucitaj podatke iz ini.xml datoteke
	    	} 
	    catch (Exception ep) {
	    	  ep.printStackTrace();
	    	}
		// "N/A" is passed as the fallback for each key.
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath   	    = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
	    fontpath            = IniXml.opcije.get("fontpath", "N/A");
	    potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	   	    
	    try {
	     // createTempFile adds a unique part between the prefix and ".pdf" and creates the empty
	     // file in pdfDirectory, so runs do not overwrite each other's output; if it fails, the
	     // provisional name from above is kept.
	     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	     sNameOfPdf = pdffile1.getCanonicalPath();
	     } catch (Exception sqle) {
	    	 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	     }
	        
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
        
		// The "N/A" fallback is not a number, so a missing logoOfset setting throws out of main
		// here.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
	    	
	    	       // lijeva, desna, gore, dolje
	    	       document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page event is registered before document.open so that onOpenDocument runs and
			// creates the footer font and template.
			writer.setPageEvent(events);
	    	document.addAuthor("Example Soft d.o.o.");
	    	document.addCreator("Mp/Vp.java ver. 1.04");
	    	document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
	    	document.open();
	    	Report0(args);
	    	// Closing the document triggers onCloseDocument, which writes the final page count
	    	// into the footer template.
	    	document.close();
	    	try {
			  // The connection is closed only after the document is finished, because Report0 and
			  // citaj_marzu use it while rows are written.
			  con.close();
	         } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         }    	
	        String ppp[]={sNameOfPdf};
			// The path of the finished PDF is passed to Fun.run as its only argument.
			Fun.run(ppp);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
   	    
	}


	/**
	 * Reads the same filters as main, plus the dates, store range, sort choice and goods-subgroup
	 * ranges, then writes the heading, the article rows and a totals row. Any exception is printed
	 * and ends the report, keeping whatever rows were already added.
	 */
	private void Report0(String[] args) {
		try {

			w_poduzece     = args[0];
			w_nivo         = args[1];
			w_skladiste    = args[2];
			w_trgovina     = args[3];
			w_godina       = args[4];
			w_status       = args[5];
			w_operater     = args[6];
			
			w_pluod        = args[7];
			w_pludo        = args[8];
		    w_porezod      = Integer.parseInt(args[9]);     
		    w_porezdo      = Integer.parseInt(args[10]);
		    w_rogrod       = Integer.parseInt(args[11]);
		    w_rogrdo       = Integer.parseInt(args[12]);	

		    // Dates are expected as a two-digit day, a separator, a two-digit month, a separator
		    // and the year: "05.03.2024" gives day "05", month "03" and year "2024", which are
		    // later joined as "2024-03-05" for Date.valueOf.
		    ddd  = args[13].trim();
		    dday= ddd.substring(0,2);
		    dmonth= ddd.substring(3,5);
		    dyear= ddd.substring(6);

		    ddd_1  = args[14].trim();
		    dday_1= ddd_1.substring(0,2);
		    dmonth_1= ddd_1.substring(3,5);
		    dyear_1= ddd_1.substring(6);
		    
		    w_trgod       = Integer.parseInt(args[15]);
		    w_trgdo       = Integer.parseInt(args[16]);

		    
			// A missing or non-numeric args[20] is ignored, which leaves sort at its current value
			// (0 on a new instance, meaning sort by article code).
			try {
			      sort = Integer.parseInt(args[20].trim());
			     } catch (Exception sqle) {
			     }

			     if (sort ==0) {
			    	w_order         = " order by sifart asc";
				    w_order_opis    = " Sort po šifri";			    	 
			     }

			     if (sort ==1) {
			    	w_order         = " order by kolicina desc";
				    w_order_opis    = " Sort po količini";			    	 
			     }

			     if (sort ==2) {
			    	w_order         = " order by vrijednost desc";
				    w_order_opis    = " Sort po vrijednosti";			    	 
			     }

			     
	        String databaseDriverName = dbDriver;
	        try {
	         // The driver class named in the settings is loaded by reflection; if this fails, con
	         // stays unset and prepareStatement below throws into the outer catch.
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	          
	         } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	         }

	    	
	         // The font at fontpath is loaded with the Cp1250 encoding and embedded in the PDF.
	         BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	         Font red       = new Font(wtimes, 8, Font.NORMAL);
	         Font red_mica  = new Font(wtimes, 4, Font.BOLD);
	         Font cour      = new Font                    (wtimes, 10, Font.NORMAL);
	         Font cour_bold = new Font                    (wtimes, 12, Font.BOLD);
	         
	    	 String sql = "";
	    	 // Totals quantity and value per article from tpluret joined to tartikli. The 17
	    	 // placeholders are bound in order below, and w_order is appended as text, taken only
	    	 // from the three fixed clauses or the default.
	    	 sql = "select " +
	    	 " t1.sifart , " +
	    	 "  sum(t1.kolicina ) as kolicina," +
	    	 "  sum(t1.vrijednost ) as vrijednost," +
	    	 "  sum(t1.kolicina ) as kolicina," +
	    	 "  t2.nazart " +
	    	 " from tpluret t1, tartikli t2 " +    	 
	    	 " where t1.poduzece = ?" +
	    	 " and  t1.poduzece = t2.poduzece " +
	    	 " and  t1.sifart = t2.sifart " +
	    	 " and  t1.siftrg  between ? and ?" +
	    	 " and  t1.sifart  between ? and ?" +
	    	 " and  t2.sifpor  between ? and ?" +
	    	 " and  t2.sifrogr between ? and ?" +
	    	 " and t2.sifrogr1 between ? and ?" +
	    	 " and t2.sifrogr2 between ? and ?" +
	    	 " and t2.sifrogr3 between ? and ?" +
	    	 " and  t1.datz  between ? and ?" +
	    	 " group by t1.sifart,t2.nazart "+
	    	 w_order;
	    		 

	    	 Fun.MyDebug(sql);
	         PreparedStatement stmt = con.prepareStatement(sql);
	         stmt.setString(1, w_poduzece.trim());
	         stmt.setInt(2, w_trgod);
	         stmt.setInt(3, w_trgdo);
	         stmt.setString(4, w_pluod);
	         stmt.setString(5, w_pludo);
	         stmt.setInt(6, w_porezod);
	         stmt.setInt(7, w_porezdo);
	         stmt.setInt(8, w_rogrod);
	         stmt.setInt(9, w_rogrdo);
	         // args[21] to args[26] are the ranges for the three goods subgroups, bound as strings
	         // in from/to pairs.
	         stmt.setString(10, args[21]);
	         stmt.setString(11, args[22]);
	         stmt.setString(12, args[23]);
	         stmt.setString(13, args[24]);
	         stmt.setString(14, args[25]);
	         stmt.setString(15, args[26]);
	         stmt.setDate(16, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	         // The date range is inclusive at both ends because it is matched with BETWEEN.
	         stmt.setDate(17, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	         ResultSet rs = stmt.executeQuery();


	         // The heading is written before the loop so that the first rows sit under the column
	         // header.
	         PageHead(args);
	        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	 		DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
	 		// The first row is placed 5 points below the header; after a row is added this is set
	 		// to 0, so later rows sit closer together.
	 		float w_ofset = 5.f;
	 		
	 		double w_suma = 0.;
	 		double w_suma_m = 0.;
	 		double w_suma_por = 0.;
	 		double w_suma_pet = 0.;
	 		int i = 0;
	 		// preskoci redove do pocetne stavke
	 		for (i = 0 ; i < w_brojst -1 ; i++) {rs.next();}
	 		// i counts from w_brojst-1, so the loop stops once i reaches w_brojstdo: with w_brojst
	 		// 5 and w_brojstdo 10, it prints rows 5 to 10 (i from 4 to 9).
	 		for (; rs.next() && (w_brojstdo == 0 || w_brojstdo != i); i++) {
	             // Each article gets its own single-row table, so fitsPage can test that row alone
	             // before it is added.
	             Table datatable = getTable();
	             datatable.setOffset(w_ofset); 
	             Cell cell = null;
	             cell = new Cell (new Phrase(Fun.myGetString(rs, "sifart"),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	             datatable.addCell(cell);
	             
	             cell = new Cell (new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	             datatable.addCell(cell);
	             
	             
	             
	             
	             cell = new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             datatable.addCell(cell);
	             
	             
	             cell = new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             datatable.addCell(cell);

	             
	             double kolicina = Fun.myGetDouble(rs, "kolicina");
	             // citaj_marzu must run before w_porez and w_pet are read below, because it
	             // overwrites them for this article. An article code that is not a whole number
	             // throws here and ends the report.
	             double marza            = citaj_marzu(Long.parseLong(Fun.myGetString(rs, "sifart")));
	             double vrijednost_marze = 0.;
	             
	             try {
	              // The margin value is quantity times margin per unit: 10 units at a margin of 2
	              // per unit gives 20.
	              vrijednost_marze = Fun.round(kolicina * marza,2);
	             } catch  (Exception sqle) {
	             	 Fun.MyDebug("----"+kolicina);
	             	 Fun.MyDebug("----"+marza);
	             }
	             
	             cell = new Cell (new Phrase(f_cijena3.format(vrijednost_marze),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	             
	             datatable.addCell(cell);

	             // postotak marze u odnosu na iznos bez poreza, PET-a i same marze
	             w_posto_marze = (vrijednost_marze/(Fun.myGetDouble(rs, "vrijednost") - Fun.round(kolicina*w_porez,2) -Fun.round(kolicina*w_pet,2) - vrijednost_marze ))*100.;
	             w_posto_marze = Fun.round(w_posto_marze,2);
	             cell = new Cell (new Phrase(f_cijena3.format(w_posto_marze),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             datatable.addCell(cell);

	             // The tax and PET totals add the same per-row amounts used in each row's
	             // percentage, so the totals row uses a matching base.
	             w_suma     += Fun.myGetDouble(rs, "vrijednost"); 
	             w_suma_m   += vrijednost_marze;
	             w_suma_por += Fun.round(kolicina*w_porez,2);
	             w_suma_pet += Fun.round(kolicina*w_pet,2);
	     		   
	             // When the row does not fit on the current page, a new page is started with the
	             // heading repeated, and the 5-point offset leaves a gap under the new header.
	             if (! writer.fitsPage(datatable)){       
		             document.newPage();
				     PageHead(args);
				     datatable.setOffset(5); //kraj stranice
		        }  
	             
	             
	             document.add(datatable);
			     w_ofset = 0.f;
	     
	            }

	            // The totals row has a blank code cell, a label spanning the name and quantity
	            // columns, then total value, total margin and overall percentage, which fills all
	            // six columns. Its top border separates it from the rows above.
	            Table datatable = getTable();
	            datatable.setOffset(w_ofset);
	            datatable.setBorderWidth(0.1f);
	            datatable.setBorder(Rectangle.TOP);	             

	            Cell cell = null;
	            cell = new Cell (new Phrase("",cour) );
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            datatable.addCell(cell);
	            
	            cell = new Cell (new Phrase("U K U P N O ",cour) );
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(2);	            
	            datatable.addCell(cell);
	            
	            cell = new Cell (new Phrase(f_cijena3.format(w_suma),cour) );
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);

	            cell = new Cell (new Phrase(f_cijena3.format(w_suma_m),cour) );
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);

	            double posto=0.;
	            
	            try {
	             // The overall percentage uses the same formula as the rows but is applied to the
	             // sums, so articles are weighted by value rather than each row's percentage being
	             // averaged.
	             posto = w_suma_m / (w_suma - w_suma_por - w_suma_pet - w_suma_m) * 100.;
	             posto = Fun.round(posto,2);
	            } catch  (Exception ep) {
	              posto=0.;
	            }
	            
	             cell = new Cell (new Phrase(f_cijena3.format(posto),cour) );
	             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             datatable.addCell(cell);
	             
	             document.add(datatable);

		   // The result set and statement are closed only on success; any exception above skips
		   // these lines.
		   rs.close();
		   stmt.close();

		} catch (Exception e) {
	
			e.printStackTrace();
			
		}
	}
	 
	/**
	 * One full-width column with only a bottom border, which draws a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		                       Table datatable = new Table(1);
                               datatable.setPadding(1.f);
                               datatable.setSpacing(0.f);
                               float[] headerwidths = {100.0f};
                               datatable.setWidths(headerwidths);
                               datatable.setWidth(100);
                               datatable.setAutoFillEmptyCells(true);
                               datatable.setBorder(Rectangle.BOTTOM);
                               datatable.setDefaultCellBorder(Rectangle.BOTTOM);
                               datatable.setBorderWidth(0f);
                               datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	
	/**
	 * The six relative column widths match getTableZaglavlje1, so data cells line up under the
	 * header; setWidth(100) spans the full text width, with no borders and 6-point spacing.
	 */
	private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
		datatable.setPadding(0.f);
		datatable.setSpacing(6.f);
		float[] headerwidths = {15.0f, 30.0f,12.0f,12.0f,12.0f,10.0f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
                datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	/**
	 * A single full-width, borderless column for one centered title line; the offset taken from
	 * F_logoOfset is a default that callers can replace.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.f);
		datatable.setSpacing(0.f);
        datatable.setOffset(F_logoOfset); 
		float[] headerwidths = {100.0f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		  
		return datatable;
		
	}
	
	/**
	 * Same columns and spacing as getTable, with top and bottom borders that frame the header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.f);
		datatable.setSpacing(6.f);
		float[] headerwidths = {15.0f, 30.0f,12.0f,12.0f,12.0f,10.0f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f); 
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);	             
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);	             
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	/**
	 * Writes eight centered lines (title, subtitle, store, article, tax and goods-group ranges,
	 * date range and sort description) and then the six-column header. Every title table gets an
	 * offset of -10, which pulls the lines together. It also sets w_trgod and w_trgdo again from
	 * args[15] and args[16]. Errors are printed, and the rest of the heading is then skipped.
	 */
	private void PageHead(String[] args) {
		try {
	    BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font red_mica      = new Font(wtimes, 4, Font.BOLD);
        Font cour          = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b       = new Font(wtimes, 10, Font.BOLD);
        Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
                            
        
        Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell (new Phrase(Fun.Convert("Top lista najprodavanijih artikala sa prosječnom maržom po artiklu"),cour_naslov_b) );
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
	    document.add(tablenaslov);
                            
	    tablenaslov = getTableNaslov();
        cellnaslov = new Cell (new Phrase(Fun.Convert("Prosječna marža za sve ulaze artikla za trgovine za koje listamo "),cour) );
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

        tablenaslov = getTableNaslov();
	    // Shows the store range exactly as given in the arguments, trimmed.
	    cellnaslov = new Cell (new Phrase(Fun.Convert("Od trgovine "+args[15].trim() + " do " +args[16].trim()),cour) );
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    w_trgod = Integer.parseInt(args[15]);
	    w_trgdo = Integer.parseInt(args[16]);

	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell (new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()),cour) );
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell (new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()),cour) );
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);
	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell (new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()),cour) );
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    
	    
	    // Local date parts used only for display, shadowing the fields; "05.03.2024" is shown as
	    // "05.03.2024." with a trailing dot.
	    String ddd  = args[13].trim();
	    String dday= ddd.substring(0,2);
	    String dmonth= ddd.substring(3,5);
	    String dyear= ddd.substring(6);

	    String ddd_1  = args[14].trim();
	    String dday_1= ddd_1.substring(0,2);
	    String dmonth_1= ddd_1.substring(3,5);
	    String dyear_1= ddd_1.substring(6);

	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell (new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour) );
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    tablenaslov = getTableNaslov();
	    // w_order_opis is set by Report0 before it first calls this method, so the description
	    // matches the ORDER BY in use.
	    cellnaslov = new Cell (new Phrase(Fun.Convert(w_order_opis),cour) );
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	             
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

        Table zagtable1 = getTableZaglavlje1();
        
        Cell cellz = new Cell (new Phrase(" ",cour10b) );
                     
        cellz = new Cell (new Phrase(Fun.Convert("Šifra\n artikla"),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	             
        zagtable1.addCell(cellz);
                             
        cellz = new Cell (new Phrase(Fun.Convert("Naziv"),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	             
        zagtable1.addCell(cellz);

        cellz = new Cell (new Phrase(Fun.Convert("Količina"),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	             
        zagtable1.addCell(cellz);

        cellz = new Cell (new Phrase(Fun.Convert("Iznos\n ( + pdv )"),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	             
        zagtable1.addCell(cellz);

        cellz = new Cell (new Phrase(Fun.Convert("Marža\n(+ rabat )"),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	             
        zagtable1.addCell(cellz);

        cellz = new Cell (new Phrase(Fun.Convert("Marža\n % "),cour10b) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	             
        zagtable1.addCell(cellz);
 	    // An offset of 0 places the column header directly under the last title line.
 	    zagtable1.setOffset(0);  
   	    document.add(zagtable1);


 	    
	    } catch (Exception e) {
	    e.printStackTrace();
	    }
	}

	
	// Podnozje stranice: potpis i broj stranice "n / ukupno"
	 private class MyPageEvents extends PdfPageEventHelper {
	  /**
	   * Direct content, the template that receives the total page count, and the footer font; all
	   * three are set in onOpenDocument and used by the later callbacks.
	   */
	  PdfContentByte cb;
	  PdfTemplate template;
	  BaseFont bf = null;
	 
	 /**
	  * Helvetica is one of the built-in PDF fonts, so it is created without embedding.
	  */
	 public void onOpenDocument(PdfWriter writer, Document document) {
	     try {
	    	 bf   = BaseFont.createFont("Helvetica", "Cp1252", false);
	         cb   = writer.getDirectContent();
	         template = cb.createTemplate(50, 50);
	 
	     }
	     catch (DocumentException e) {
	    	 
	     }
	     catch (IOException e) {
	    	 
	     }
	    } 
	    /**
	     * Draws a small signature at the lower left and "Strana n  /  " right-aligned to end at
	     * x=534, y=18. It then places the still-empty 50×50 template at that point, so the total
	     * written into it at close appears after the slash on every page.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
          
	        int pageN    = writer.getPageNumber();
	        
	 	/* Malo potpisa */
      	        String potpis = "Example Soft Information Systems";
        	String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 4);
	        cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
	        cb.endText();
	        cb.addTemplate(template, 534, 18);
	        
	    }
	 
	    public void onCloseDocument(PdfWriter writer, Document document) {
	    	template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is one past the last page written, so 1 is
	        // subtracted: after 3 pages it reads 4 and "3" is drawn.
	        template.showText(String.valueOf(writer.getPageNumber() -1));
	        template.endText();          
	    }
	    
	}
	
	/**
	 * Looks up the name of store w_trgovina for company w_poduzece through its partner record and
	 * stores it in w_naztrg, cut to 35 characters. A shorter name makes substring throw, and the
	 * full name is kept instead; no match stores a fixed text. It returns true in every case,
	 * including when the query fails.
	 */
	private boolean citaj_trgovinu() {
        try {
        	
        String sql = "select t1.poduzece, "+
        "       t1.siftrg  , "+ 
        "       t1.sifpart , "+ 
    	"       t2.nazpart1 "+
    	"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
        " and   t1.siftrg   = ?"+ 
        " and   t1.poduzece = t2.poduzece"+
        " and   t1.sifpart = t2.sifpart "+
        " order by 1,2";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
	    ResultSet rs = stmt_read.executeQuery();
    	
	    if  (rs.next()) {
	    	try {
	    	 // Column 4 is nazpart1, the partner name from tpartner.
	    	 w_naztrg = rs.getString(4).substring(0,35);	
	        } catch (Exception sqle) {
	    	 w_naztrg = rs.getString(4);	
	       }
	    } else w_naztrg = "Trgovina misteriozno nestala!";
	    rs.close();
	    stmt_read.close();
	   } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	     }

        return true;
        
	}

	/**
	 * Sums the receipt lines for one article within the store range, year w_godina and the report
	 * dates. It skips lines whose formula is 8 or higher and lines without a positive retail price
	 * or purchase value. The margin sum adds rabat only where formula is 1. It returns margin per
	 * unit and sets w_pet and w_porez per unit; on any exception it logs the article code and
	 * returns 0.
	 */
	private double citaj_marzu(long p_sifart) {
		double w_result = 0.0;
		double posto = 0.0;
        try {
        	 
        	String sql = "select   "+
        	" sum((t1.kolicina *t1.jmpvrije ) ) as vrijednost, "+
        	" sum((t1.kolicina *t1.vporez ) ) as porez, "+
        	" sum(t1.vpet ) as pet, "+
        	" sum(case when (t1.formula=1) "+
        	"            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) " +
        	"           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ,  "+  
        	" sum(t1.kolicina)as  kolicina "+  
            " from tprista_mp t1 "+   
   		    "   where t1.poduzece    = ?"+
   		    " and   t1.siftrg      between ? and ? "+
   		    " and   t1.godpri      = ?"+
   		    " and   t1.sifart = ?"+
            " and   t1.formula <> 8 "+
   		    " and   t1.mpcije > 0 "+
   		    " and   t1.jnabvrije > 0 "+
   		    " and   t1.formula     < 9 "+
   		    
   		    " and   t1.datpri  between ? and ?";
   		    


	        PreparedStatement stmt = con.prepareStatement(sql);
	        stmt.setString(1, w_poduzece.trim());
	        stmt.setInt(2, w_trgod);
	        stmt.setInt(3, w_trgdo);
	        stmt.setString(4, w_godina);
	        stmt.setLong(5, p_sifart);
	        stmt.setDate(6, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	        stmt.setDate(7, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	        ResultSet rs = stmt.executeQuery();
	        
	        // An aggregate query without GROUP BY returns one row even when no lines match.
	        if  (rs.next()) {
	         double w_marza      = Fun.myGetDouble(rs, "vri_mar");
	         double w_kolcina    = Fun.myGetDouble(rs, "kolicina");
                 w_pet = 0.;         
	         w_porez             = 0.;
	         // A zero quantity leaves the per-unit values at 0 (the division would give NaN).
	         if (w_kolcina != 0.) {
	         // Margin per unit is the margin total over the quantity: a margin total of 50 over 10
	         // units gives 5.
	         w_result            = w_marza / w_kolcina;
	         // Tax is summed as quantity times vporez, while PET is summed as stored; both are
	         // divided by the total quantity to give per-unit figures.
	         w_pet               = Fun.round(Fun.myGetDouble(rs, "pet")   / w_kolcina,2);	
	         w_porez             = Fun.round(Fun.myGetDouble(rs, "porez") / w_kolcina,2);
	         }
	        }
                       rs.close();
                       stmt.close();
             } catch  (Exception sqle) {
                       Fun.MyDebug("----"+p_sifart+"----"+posto);
             }
       return w_result;
       
	}
}

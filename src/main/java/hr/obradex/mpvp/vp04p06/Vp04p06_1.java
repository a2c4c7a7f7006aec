/*
 * Builds a PDF recapitulation of work orders that sums the quantity issued (kolizl) per article,
 * without prices, and then opens the file through Fun.run. The constructor does all the work. It
 * reads settings through IniXml, opens a JDBC connection, picks a temp PDF name, reads logo
 * settings from tlogo, then opens the iText document and calls Report1. Report1 runs one grouped
 * query and adds each result row as its own five-column table. Whenever a row no longer fits, it
 * calls PageHead, so each page repeats the logo or heading, the title and the column headers.
 * MyPageEvents draws a "page N / total" footer, and the total is filled in only when the document
 * closes.
 */
package hr.obradex.mpvp.vp04p06;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Rekapitulacija radnih naloga po artiklima za narudzbu: zbroj kolicina po artiklu (bez cijena),
 * isti parametri kao Vp04p07_1: args[7] uvjet (where), args[9] 1 = sifra artikla dobavljaca.
 */
public class Vp04p06_1 {

    /**
     * Shared by the constructor, Report1, PageHead and the page events; built in the constructor
     * before Report1 runs.
     */
    Document document =null;
    PdfWriter writer;
    
    public String databaseDirectory = "";
    public String sNameOfPdf="";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver   		=	"";
    public String dbUrl      		=	"";
	public String dbUser     		=	"";
	public String dbPassword 		=	"";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	int dali_ziro = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat = 0;
	
	/**
	 * Parsed from logoOfset after citaj_logo has run, so a tlogo row wins over the configuration
	 * value; used as the offset of the title table in PageHead.
	 */
	public float F_logoOfset ;
	
	/**
	 * Opened in the constructor and closed there after the document is closed; citaj_logo, Report1
	 * and PageHead all use it, so a failed connect makes each of them fail inside its own try
	 * block.
	 */
	public Connection con;
	/**
	 * Prefix of the temp PDF file name.
	 */
	public String naziv_cjenika   = "Rek_Rad_nal_nar_";
	
	public String w_poduzece      = "0";   
	public String w_nivo          = "0";   
	public String w_skladiste     = "0";   
	public String w_trgovina      = "0";   
	public String w_godina        = "0";   
	public String w_status        = "0";
	public String w_operater      = "";
	
	public String w_sifskla       = "";
	public String w_brojizd       = "";
	public String w_brojizddo     = "";
	public String w_tipizda       = "";
	public int    w_tipiz       	  = 0;
	public String w_nazpart1      = "";
	public String w_nazpart2      = "";
	public String w_ulpart        = "";
	public String w_opcina        = "";
	public String w_zirorac       =	""; 
	public String w_pdv           =	"";
	public int    w_tipira        = 0;
	public String w_nazmje        = "";
	public String w_naztrg        = "";
	public String w_nazskla       =	"";
	public String w_nazobracpp    =	"";
	public String w_nazprom       =	"";
	public int    w_avans         = 0;
	
	public Double w_kolicina   = new Double(0.00);
	public Double w_vpcije     = new Double(0.00);
	public Double w_vpvrije    = new Double(0.00);
	public Double w_rabvrije   = new Double(0.00);
	public Double w_porez      = new Double(0.00);
	public Double w_porvrije   = new Double(0.00);
	public Double w_zanaplatu  = new Double(0.00);
	public Double w_pet        = new Double(0.00);
	
	public double k_kolicina   = 0.00;
	public double k_vpcije     = 0.00;
	public double k_vpvrije    = 0.00;
	public double k_rabvrije   = 0.00;
	public double k_porez      = 0.00;
	public double k_porvrije   = 0.00;
	public double k_zanaplatu  = 0.00;
	public double k_pet 	   = 0.00;
	public String w_glava   	= "";
	/**
	 * Kept at 0 here, so PageHead draws the logo image rather than the w_glava text heading.
	 */
	public int    w_daliglava   = 0;
	/**
	 * Raw SQL tail from args[7], appended after the fixed join conditions, so it must be empty or
	 * start with a connective such as "and".
	 */
	public String w_where       = "";   
	/**
	 * Added to the fitsPage margin and to the footer's y positions; at 0 the margin is 5 and the
	 * footer sits at y 14 and 18.
	 */
	public int pomak_strane     = 0;
	public String w_naziv_dokumenta = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int  i =0;
	public double pom_calc = 0.0;
	
	/**
	 * From args[9]: 0 prints the internal article code sifart, any other value prints
	 * tartikli.sifartc.
	 */
	public int  b_dobart         = 0;
	
	/**
	 * Indexes 0 to 7 fill w_poduzece through w_where in field order and index 9 fills b_dobart,
	 * which must parse as an int or the constructor throws before any settings are read.
	 */
	public Vp04p06_1(String[] args) { 
	
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_where     = args[7];
		b_dobart    = Integer.parseInt(args[9]);
		
		try { 
			// Loads settings into IniXml.opcije; a failure is only printed and construction
			// continues.
			IniXml.IniXml();
		} 
		catch(Exception ep) { ep.printStackTrace(); } 
		
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");  
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		fontpath 			= IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath 		= IniXml.opcije.get("potpisfontpath", "N/A");

       
         try {
			    String databaseDriverName =  dbDriver;
				System.out.println(databaseDriverName);
				// Registers the driver class named in configuration before DriverManager resolves
				// the URL.
				Class.forName(databaseDriverName).newInstance();
				con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} 
		 catch (Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		} 

		   // Fallback name, used only if the temp file below cannot be created.
		   sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		   File pdffile3    = new File(pdfDirectory);
		   File pdffile1    = new File(naziv_cjenika);
		   try {
			   // createTempFile puts a unique part between prefix and ".pdf" inside pdfDirectory,
			   // so repeated runs do not overwrite an earlier report; the canonical path then
			   // replaces the fallback name.
			   pdffile1		= File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			   sNameOfPdf   = pdffile1.getCanonicalPath();
		   } 
		   catch (Exception sqle) {
				 sqle.printStackTrace(); 
				 System.out.println(sqle.getMessage());
		   }

		// Configuration defaults for the logo; citaj_logo overwrites them when tlogo has a row for
		// this company and warehouse.
		logoFile            = IniXml.opcije.get("logoFile", "N/A");
		logoX               = IniXml.opcije.get("logoX", "N/A");
		logoY               = IniXml.opcije.get("logoY", "N/A");
		logoposX            = IniXml.opcije.get("logoposX", "N/A");
		logoposY            = IniXml.opcije.get("logoposY", "N/A");
		logoOfset 			= IniXml.opcije.get("logoOfset", "N/A");

		citaj_logo();
	
		// Outside any try: if neither tlogo nor configuration gives a number,
		// NumberFormatException ends construction before the PDF is opened.
		F_logoOfset =Float.parseFloat(logoOfset);
		try {
		      // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
		      document = new Document(PageSize.A4, 26, 26, 25, 25);
		      writer = PdfWriter.getInstance(document, new    FileOutputStream(sNameOfPdf));
	
		      // Footer
		      MyPageEvents events = new MyPageEvents();
		      // Events must be registered before open, so that onOpenDocument creates the footer
		      // font and template.
		      writer.setPageEvent(events);

		      document.addAuthor("Acme Soft d.o.o.");
		      document.addCreator("Mp/Vp.java ver. 1.04");
		      document.addSubject(Fun.Convert("Rek. radnih naloga - narudžba"));
		 
		      // Order matters: open, fill, close; close triggers onCloseDocument, which writes the
		      // page total, and flushes the file before the viewer is started.
		      document.open();
		      Report1(args);
		      document.close();
		      try { con.close(); } 
		      catch (Exception sqle) {
				 sqle.printStackTrace(); 
				 System.out.println(sqle.getMessage());
			  } 
			  System.out.println("Fajront- startam acrobat");
			   String[] ppp = new String[1];
			   ppp[0] = sNameOfPdf;
			   // Fun.run receives the PDF path as its only argument.
			   Fun.run(ppp);
		    } 

		 catch(Exception e){
		   e.printStackTrace();
		   }
	}

	/**
	 * Writes the report body. Any exception prints the stack trace and stops adding rows, and the
	 * constructor still closes the document with what was already added.
	 */
	private void Report1(String[] args)
	{
		try { 
			BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
			Font  cour8        = new Font(wtimes, 10, Font.NORMAL); 
			Font  cour10       = new Font(wtimes, 10, Font.NORMAL); 
			Font  cour12       = new Font(wtimes, 12, Font.NORMAL); 
			
			// Both placeholders are single spaces that keep the last fixed condition separated
			// from w_where.
			String w_nula  = " ";
			String w_filter = " ";
                       	// Joins header (t1), lines (t2) and articles (t3) on company, year, order
                       	// number and warehouse, and sums t2.kolizl per article; for example, two
                       	// lines of 3 and 4.5 units of one article yield one row with kolizl 7.5.
                       	// The vrijednost and vpcije columns are selected but not printed.
                       	String sql =            
                            "select "
                       		+"        t2.sifart \t   "
                       		+",        0 as vpcije     "
                       		+",        sum(t2.kolizl) as kolizl"
                       		+",        sum(t2.kolizl*t2.vpcije ) as vrijednost "
                       		+",        t2.nazart     "
                       		+",        t2.jm \t       "
                       		+",        t3.sifartc    "
                       		+",        t3.sifrogr    "
                       		+"   from tnalgla_vp t1 " 
                       		+", tnalsta_vp t2, tartikli t3"
                       		+"  where t1.poduzece    = "+w_poduzece.trim()
							+" and   t2.poduzece    = "+w_poduzece.trim()
							+" and   t3.poduzece    = "+w_poduzece.trim()
							+" and   t1.godizd      = "+w_godina
							+" and   t2.godizd      = "+w_godina
							+" and   t1.brojizd     = t2.brojizd "
							+" and   t1.sifskla     = "+w_skladiste.trim()
							+" and   t2.sifskla     = t1.sifskla "
							+" and   t2.sifart      = t3.sifart  "
							+w_nula		
							+w_filter		
							+w_where		  
                       		+" group by  t2.sifart,t2.nazart,t2.jm,t3.sifartc,t3.sifrogr "
                       		+" order by  t2.sifart ";
         	System.out.println(sql);
			Statement stmt = con.createStatement();
			Statement stmt1 = con.createStatement();

	        ResultSet rs = stmt.executeQuery(sql);
	        // A second result set over the same query is handed to PageHead, which takes it as a
	        // parameter but reads nothing from it.
	        ResultSet rs1 = stmt1.executeQuery(sql);

	        // The first page header is written before the loop; later headers come from the
	        // page-break check.
	        PageHead(args,rs1);
	        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.00");
			Table datatable = getTable();

			Cell  cell = new Cell(new Phrase(" ", cour10));
			// Running row number printed in the first column, 1 for the first article.
			int w_broj_stavke=0;
			double    w_iznos = 0;
			int w_ofset = -2;
			while (rs.next()) {
				w_broj_stavke++;
				// Each article row is a separate one-row table, so the fit check below can decide
				// for each row whether a page break is needed.
				datatable = getTable();

				try {cell = new Cell(new Phrase(w_broj_stavke+"" , cour12));} 
				catch(Exception sqle){ cell = new Cell(new Phrase(" ", cour12)); }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Column chosen by b_dobart; a null code makes trim throw, and the catch prints a
				// placeholder instead.
				if (b_dobart==0)
				{
					try {cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));} 
					catch(Exception sqle){ 
						cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12)); }
				}
				else
				{
					try {cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour12));} 
					catch(Exception sqle){ 
						cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12)); }
				}
				
				
				
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Same pattern for name and unit: a null value falls back to fixed placeholder
				// text rather than aborting the report.
				try {cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));} 
				catch(Exception sqle){ 
					cell = new Cell(new Phrase("Nazart !!", cour8)); }
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				try {cell = new Cell(new Phrase(rs.getString("jm").trim(), cour12));} 
				catch(Exception sqle){ 
					cell = new Cell(new Phrase("jm!", cour12)); }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// A SQL null kolizl reads as 0.0 from getDouble; with pattern "##,###,##0.00" a
				// sum of 1234.5 prints as 1,234.50 in a locale with comma grouping and dot
				// decimal.
				try {
					w_kolicina =  new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					cell = new Cell(new Phrase(
				                            f_kolicina.format(w_kolicina), cour12));
				} catch(Exception sqle){ 
					w_kolicina = new Double(0.00);
					cell       = new Cell(new Phrase(" ", cour12)); }
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			
				
				
				// If the row plus a 5 pt margin no longer fits, a new page is started and the
				// header is repeated before the row is added.
				if (!writer.fitsPage(datatable, 5+pomak_strane)) {
					  document.newPage(); 
					  PageHead(args,rs1);
				  }
				// The negative offset pulls each row up by 2 pt, so consecutive one-row tables
				// touch.
				datatable.setOffset(w_ofset);
				document.add(datatable);
				// The k_ totals are reset per row; no total line is printed.
				k_kolicina  = 0.00;
				k_vpcije    = 0.00;
				k_vpvrije   = 0.00;
				k_rabvrije  = 0.00;
				k_porez     = 0.00;
				k_porvrije  = 0.00;    
				k_zanaplatu = 0.00;				
			  } // while
			
			rs.close();
			stmt.close();
		         
			
		
		        }
		        catch(Exception e){
			        e.printStackTrace();
		                return;
		        }
	}
	
	/**
	 * Five columns whose relative widths 7+14+51+10+18 sum to 100, matching the column-header
	 * table so the columns line up; cell border 15 draws all four sides.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		float headerwidths[] = {    7,  14, 51,  10,  18}; 
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width borderless column, used for the text heading and the title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float headerwidths[] = {    100}; 
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Same widths as getTable but with a 2 pt table border, for the column-header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		float headerwidths[] = {    7,  14, 51,  10,  18};
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(2.0f);
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Draws the page header: logo or text heading, then title, then column headers. Errors are
	 * only printed, so a missing logo file leaves the rest of this header unwritten on that page.
	 */
	private void PageHead(String[] args, ResultSet rs1){

	try {
		BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
		Font  cour8        = new Font(wtimes, 12, Font.NORMAL); 
		Font  cour14b      = new Font(wtimes, 14, Font.BOLD); 
		Font  cour_naslov_b = new Font(wtimes, 22, Font.BOLD); 

		
		Cell  cellz        =null;
		Table zagtable1    =null;
		
		PdfContentByte cb = writer.getDirectContent();
        float a = 100;
        float b = 50;		
        float x = 400;
        float y = 790;

		// Values that parse before a failing one are kept; from the first failure on, the defaults
		// 100, 50, 400 and 790 remain.
		try {
    		a = Float.parseFloat(logoX);
    		b = Float.parseFloat(logoY);
    		x = Float.parseFloat(logoposX);
    		y = Float.parseFloat(logoposY);
    	} catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		
		if (w_daliglava==0)//sa slikom
		{
			//znakic
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside the a by b box, so a 400×100 image in a
			// 100×50 box becomes 100×25; addImage places its lower-left corner at (x, y) in
			// absolute page coordinates.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0 ,jpeg.scaledHeight(),x,y);
		}
		else //sa zaglavljem, bez slike
		{
			// Text heading branch, taken only when w_daliglava is non-zero.
			Table glava = getTableNaslov();
			
			Cell cellz2 = new Cell(new Phrase(w_glava, cour14b));
			glava.addCell(cellz2);
			glava.setOffset(-5);
			
			document.add(glava);
		}

		Cell  cellnaslov   = new Cell(new Phrase(" ", cour_naslov_b));
		// The result is not used; the printed title is the fixed string below.
		Fun.GetCheck(con,w_poduzece,"Vp04p03","NASLOV").trim();
		Table naslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(" Rekapitulacija radnih naloga - narudžba ", cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		naslov.addCell(cellnaslov);

		Fun.MyDebug("---- ofsetttt======="+F_logoOfset);
		
		// Moves the title by the logo offset so it clears the logo drawn in absolute coordinates.
		naslov.setOffset(F_logoOfset);
		document.add(naslov);
		
        // Header labels must be added in the same order as the data cells in Report1: number,
        // code, name, unit, quantity.
        cellz = new Cell(new Phrase("", cour8));
        zagtable1 = getTableZaglavlje1();
        zagtable1.setOffset(5);
        cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		
		document.add(zagtable1);
		

	 } catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Footer
	  private class MyPageEvents extends PdfPageEventHelper {
	    /**
	     * Footer state shared across callbacks: set up in onOpenDocument and used at every page
	     * end and at close.
	     */
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	    
	    public void onOpenDocument(PdfWriter writer, Document document) {
	      try {
	        bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
	        cb = writer.getDirectContent();
	        template = cb.createTemplate(50, 50);
	      } catch (DocumentException de) {
	      } catch (IOException ioe) {
	      }
	    }

	    /**
	     * On each page, writes the 4 pt signature centred at x 24, then "Strana N  /  "
	     * right-aligned to end at x 534. The shared template is placed at 534, so the total
	     * appears right after the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	      
	      cb.beginText();
	    
	      String potpis="Acme Soft Systems";
	      cb.setFontAndSize(bf, 4);
	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14+pomak_strane, 0);
	      
	      int pageN = writer.getPageNumber();
	      String text = "Strana   "+pageN + "  /  ";
	      cb.setFontAndSize(bf, 8);
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);

	      cb.endText();
	      
	       // total page count is written into this template when the document closes
	       cb.addTemplate(template, 534, 18+pomak_strane);
	    }

	    /**
	     * At close the writer's page number is one past the last page, hence the minus 1; the text
	     * lands in the template already placed on every page, so each page of a three-page report
	     * shows "3".
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	       template.beginText();
	      template.setFontAndSize(bf, 8);
	      template.showText(String.valueOf(writer.getPageNumber() - 1));
	      template.endText();
	    }

	     
	  }
	    /**
	     * Overrides the logo settings with the first tlogo row for this company and warehouse,
	     * prefixing the file name with "resources/"; with no row, the configuration values stay.
	     * Always returns true; errors are only printed.
	     */
	    private boolean citaj_logo() {
	    	
			String   sql = "";
			
			try {
				
					sql = "select "
					  	  +"*    "
						  +"from tlogo "
						  +" where poduzece = "+ w_poduzece.trim()
						  +" and   oj       = "+ w_skladiste.trim()
						  ;
					Fun.MyDebug("-----"+sql);
					Statement stmt_read = con.createStatement();
					
			        ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next()) {  // Prvi red
						logoFile 	         = "resources/"+rs.getString("fileshort").trim();
						logoX 	             = rs.getString("logoxs").trim();
						logoY 	             = rs.getString("logoys").trim();
						logoposX 	         = rs.getString("logoposxs").trim();
						logoposY 	         = rs.getString("logoposys").trim();
						logoOfset		     = rs.getString("logoofsets").trim();
						Fun.MyDebug("-logox----"+logoX);
						Fun.MyDebug("-logoy----"+logoY);
						Fun.MyDebug("-logoposx----"+logoposX);
						Fun.MyDebug("-logoposy----"+logoposY);
					}
				rs.close();	
				stmt_read.close();
		    }	catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
			
			return true;
	    }
//--------------------------------------------------------------------
	    public static void main(String [] args) {

			try { 
				// Construction runs the whole report; exceptions escaping the constructor are
				// printed here.
				Vp04p06_1 m = new Vp04p06_1(args);
				try	{ m.wait(100);
				} catch(Exception e)   {}
			} catch(Exception e){ 
				e.printStackTrace(); 
				System.out.println("Error in main");
			}

		}
  
	}

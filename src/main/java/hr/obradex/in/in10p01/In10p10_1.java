/*
 * Builds an A4 PDF report of amounts spent per financing source and investment over a date range,
 * then passes the file path to Fun.run. main loads settings from IniXml and eleven positional
 * arguments into fields, creates a temporary PDF, opens the document with page events and calls
 * Report0, which connects over JDBC, draws the logo and title, runs a two-part union query and
 * walks the rows. The rows come in source then investment order, and shared fields (the previous
 * source code and the running subtotal and grand total) decide when the helper methods add a
 * source header, a detail row or a source subtotal. Every helper adds its own table to the shared
 * document and writer, so it may only run between document.open() and document.close().
 */
package hr.obradex.in.in10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class In10p10_1 {
  /**
   * Created in main and shared by every helper that adds a table.
   */
  Document document	= null;
	/**
	 * Used for the logo's absolute placement and for the fitsPage checks before each row is added.
	 */
	PdfWriter writer;
	/**
	 * Each setting falls back to "N/A" when its key is absent from IniXml.opcije.
	 */
	String		 databaseDirectory	= "", sNameOfPdf = "", acrobatpath	= "", pdfDirectory	= "", dbDriver= "", dbUrl = "", dbUser= "", dbPassword = "" , helpDirectory = "";
	/**
	 * Strings parsed into floats in Report0; a failed parse leaves that value and all later ones
	 * at their built-in defaults.
	 */
	String 		 logoFile = "" ,logoX = "", logoY = "", logoposX = "", logoposY = ""; 
	String 		 logoposXr = "", logoposYr = "";
	/**
	 * Parsed into F_logoOfset in main outside any try block, so it must hold a number.
	 */
	String 		 logoOfset = "";
  /**
   * Font files for regular and bold text; each helper builds its BaseFont from them with Cp1250
   * encoding, embedded.
   */
  String     fontpath = "";
  String     fontpathb = "";

  public float F_logoOfset = 0f;
	/**
	 * Opened in Report0 and closed in main.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Zbirni_prikaz-utrosena_sredstva_po_izvorima_fin";
	
	/**
	 * Background colours: w_oker for column headers, w_oker2 for detail amounts, w_zuta2 for
	 * source headers, w_zuta3 for subtotals and w_plava for the grand total.
	 */
	Color	w_oker		 = new Color(0xf6, 0xf5, 0xe3);
	Color	w_oker2		 = new Color(0xf7, 0xf0, 0xf0);
	Color	w_plava		 = new Color(0x56, 0xbb, 0xf5);
	Color	w_zuta1		 = new Color(0xfc, 0xfe, 0x6c);
	Color	w_zuta2		 = new Color(0xf8, 0xd2, 0x1e);
	Color	w_zuta3		 = new Color(0xb7, 0xf8, 0xc5);
	Color	w_siva		 = new Color(0xad, 0xad, 0xad);
	Color	w_crvena	 = new Color(0xfc, 0xaa, 0x8d);
	Color	w_zelena	 = new Color(0x86, 0xfe, 0x7a);
	/**
	 * Raw argument strings, filled from args[0] to args[10] in main.
	 */
	String  w_poduzece = "0", w_nivo = "0" , w_skladiste = "0" , w_trgovina = "0"; 
	String  w_godina = "0", w_status = "0" , w_operater = "0" , w_izvorod = "0"; 
	String  w_izvordo = "0" , w_datumod = "0" , w_datumdo = "0";
	Date	  wd_datumod , wd_datumdo ;
//---- varijable za ispis 	
	int			w_sifizv = 0 , w_sifrai = 0; 
	String	w_nazivi = "" , w_nazfin = "";
	/**
	 * w_iznosukupno is the running subtotal of the current source and is reset by
	 * ispisi_ukupno_izvor; w_sveukupno sums every row.
	 */
	double	w_iznosk = 0 , w_iznosukupno = 0, w_sveukupno = 0;
	
  /**
   * Source code of the previous row. 0 means no row has been seen yet, so the first source gets a
   * header but no subtotal before it.
   */
  int w_sifizv_old = 0;
  int w_sifrai_old = 0;
  	
  int wod = 0 ;
  int wdo = 0 ;
  
  /**
   * dateFormat is put into the SQL to_date calls and may be replaced from settings; smdateFormat
   * formats the print date in the title.
   */
  String stdateFormat = ("dd.MM.yyyy");
  String dateFormat = "dd/MM/yyyy" ;
  String smdateFormat = "dd-MM-yyyy" ;
  
  String w_sort = "";
  String w_order_by = "";
  
  /**
   * The report year, passed with each row's own year to Fun.myGetDoubleInvesticije.
   */
  int int_w_godina = 0;

	/**
	 * Instance method despite its name; it needs at least eleven arguments, and args[4] must be an
	 * integer.
	 */
	public void main(String[] args) throws BMException {
		try {
			// A load failure is only printed, and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace();	} 
		helpDirectory		 = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory	 = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath	 = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver		 = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl			 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser			 = IniXml.opcije.get("dbUser", "N/A");
		dbPassword	 = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat	 = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Replaced by the temporary file's path below; if creating that file fails, this value is
		// kept.
		sNameOfPdf	 = pdfDirectory + naziv_liste + ".pdf";
		w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_izvorod = args[7];
    w_izvordo = args[8];
    w_datumod = args[9];
    w_datumdo = args[10];
    
    int_w_godina = Integer.parseInt(w_godina);
		File pdffile3 = new File(pdfDirectory);

    File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// write separate files in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    
    logoFile = IniXml.opcije.get("logoFile", "N/A"); 
    logoX    = IniXml.opcije.get("logoX", "N/A");
    logoY 	= IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath   = IniXml.opcije.get("fontpath", "N/A");
    fontpathb  = IniXml.opcije.get("fontpathb", "N/A");
	
	F_logoOfset  = Float.parseFloat(logoOfset);
		try {
      // A4 with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
  		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
  		// Page events are attached before open() so they apply from the first page.
  		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
  		writer.setPageEvent(events);	
  		document.addAuthor("Example Soft d.o.o.");
        document.addCreator("In10p10_1");
        document.addSubject("Zbirni_prikaz-utrosena_sredstva_po_izvorima_fin" + "_" + "zbirni_prikaz_");
        document.open();
  		// Report0 adds all content; a BMException from it, for example when no data is found,
  		// reaches the ErrDialog below.
  		Report0(args);
  		document.close();
			try {
				con.close();
 			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};
            Fun.run(ppp);    
    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getLocalizedMessage());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on every exit path, so a failure midway through the report still closes the document
      // if it is open, and the connection if it was made.
      if (document != null && document.isOpen()) {
        try {
          document.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        if (con != null) con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }
    }
	}

	/**
	 * Adds all report content. Any exception is rethrown as a BMException carrying the message or
	 * the exception text.
	 */
	private void Report0(String[] args) throws BMException {
		try {
      
  		String strsql = "";
      try {
          String databaseDriverName = dbDriver;
          // The driver class is loaded by name. A connection failure is only printed, so con stays
          // null and prepareStatement below throws, which the outer catch turns into a
          // BMException.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
        BaseFont wtimes	  = BaseFont.createFont(fontpath, "Cp1250", true);
        BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);
    	  Font courb09 = new Font(wtimesb, 8, Font.BOLD|Font.ITALIC);
        Font cour07  = new Font(wtimes, 7, Font.NORMAL);
        Font cour12  = new Font(wtimes, 10, Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    
        PdfContentByte cb 	 = writer.getDirectContent();
                   	   
        // Defaults used when a parse fails. Parsing is sequential: if logoY is "N/A", logoWidth
        // keeps its parsed value, while height and position stay 50, 400 and 790.
        float logoWidth = (float) 100.0;
        float logoHeight = (float) 50.0;
        float logoPosX  = (float) 400.0;
        float logoPosY  = (float) 790.0;
        	
        try {
          logoWidth = Float.parseFloat(logoX);
          logoHeight = Float.parseFloat(logoY);
          logoPosX  = Float.parseFloat(logoposX);
          logoPosY  = Float.parseFloat(logoposY);	
        } catch(Exception e){ e.printStackTrace();	}
        
        Image jpeg = Image.getInstance(logoFile);
        
              jpeg.scaleToFit(logoWidth, logoHeight);
              // The matrix scales the image to its fitted size and places it at absolute page
              // coordinates, outside the document flow.
              cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
//                 naslov
              Table tablenaslov = getTableNaslov();    
              Cell cellnaslov = new Cell(new Phrase("Zbirni prikaz utro\u0161enih sredstava po izvorima financiranja", cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              document.add(tablenaslov);
              tablenaslov = getTableNaslov();    
              cellnaslov = new Cell(new Phrase("Od izvora fin. " + w_izvorod + " do izvora fin. " + w_izvordo, cour12));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-8);
              document.add(tablenaslov);
              tablenaslov = getTableNaslov();    
              cellnaslov = new Cell(new Phrase("Od datuma " + w_datumod + " do datuma " + w_datumdo, cour12));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-8);
              document.add(tablenaslov);
              tablenaslov = getTableNaslov();    
              cellnaslov = new Cell(new Phrase("Datum listanja : " + Fun.FormatDate(new Date(), smdateFormat) + "    Listano iz poslovne godine " + w_godina + ".", cour07));
              cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setPadding(5);
              tablenaslov.setOffset(8);
              document.add(tablenaslov);
              // Both halves of the union use the same joins and filters, except that the invoice
              // table is tufa in one and i_tufainv in the other. The outer group by merges rows
              // with the same source, investment and year from both halves, so one investment can
              // give several rows when the years differ. The order by sifizv, sifrai is what the
              // source-change logic below depends on.
              strsql = 
                       " select sifizv , " +
                       "\t\t nazfin , " +
                       "\t\t sifrai , " +
                       "\t\t nazivi , " + 
                       "        godina , " +
                       "\t\t sum(iznos) as iznos " + 
                       " from (" + 
                       "        select t1.sifizv , " +
                       "\t\t       t2.nazfin , " +
                       "\t\t       t3.sifrai , " +
                       "\t\t       t4.nazivi , " +  
                       "              t3.godina as godina , " +
                       "\t\t       sum(t1.iznos) as iznos " +
                       "          from i_tufaizvor t1, i_tizfin t2, tufa t3, i_tinvest t4 " +
                       "         where t3.datfak between to_date(?,'" + dateFormat + "')  and " +
                       "                                to_date(?,'" + dateFormat + "') " +
                       "          and t1.poduzece = ? " +
                       "\t\t   and t1.sifizv between ? and ? " +
                       "\t\t   and t1.oznaka   = 1 " +      
                       "\t       and t2.poduzece = t1.poduzece   " +
                       "\t\t   and t2.sifizf   = t1.sifizv     " +
                       "\t\t   and t3.poduzece = t1.poduzece   " +
                       "\t\t   and t3.godina   = t1.godina     " +
                       "\t\t   and t3.redbru   = t1.redbru     " +
                       "\t\t   and t4.poduzece = t1.poduzece   " +
                       "\t\t   and t4.sifrai   = t3.sifrai     " +
                       "        group by t1.sifizv , t2.nazfin , t3.sifrai , t4.nazivi, t3.godina " +
                       "        union all " +
                       "       select t1.sifizv , " +
                       "\t\t       t2.nazfin , " +
                       "\t\t       t3.sifrai , " +
                       "\t\t       t4.nazivi , " +  
                       "              t3.godina as godina , " +
                       "\t\t       sum(t1.iznos) as iznos " +
                       "         from i_tufaizvor t1, i_tizfin t2, i_tufainv t3, i_tinvest t4 " +
                       "        where t3.datfak between to_date(?,'" + dateFormat + "')  and " +
                       "                                to_date(?,'" + dateFormat + "') " +
                       "          and t1.poduzece = ? " +
                       "\t\t   and t1.sifizv between ? and ? " +
                       "\t\t   and t1.oznaka   = 1 " +      
                       "\t\t   and t2.poduzece = t1.poduzece " +
                       "\t\t   and t2.sifizf   = t1.sifizv     " +
                       "\t\t   and t3.poduzece = t1.poduzece " +
                       "\t\t   and t3.godina   = t1.godina     " +
                       "\t\t   and t3.redbru   = t1.redbru     " +
                       "\t\t   and t4.poduzece = t1.poduzece " +
                       "\t\t   and t4.sifrai   = t3.sifrai     " +       
                       "        group by t1.sifizv , t2.nazfin , t3.sifrai , t4.nazivi, t3.godina ) as tabela " +
                       " group by sifizv , nazfin , sifrai , nazivi, godina " +
                       " order by sifizv, sifrai ";
          
          // Scroll-insensitive so that beforeFirst can rewind after the empty-result check.
          PreparedStatement stmt	= con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
          // isti uvjeti za oba dijela unije
          int param = 1;
          // Ten placeholders, five per union half, in the order: date from, date to, company,
          // source from, source to. Non-numeric company or source arguments throw
          // NumberFormatException, which is wrapped as a BMException.
          for (int dio = 0; dio < 2; dio++) {
            stmt.setString(param++, w_datumod);
            stmt.setString(param++, w_datumdo);
            stmt.setInt(param++, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(param++, Integer.parseInt(w_izvorod.trim()));
            stmt.setInt(param++, Integer.parseInt(w_izvordo.trim()));
          }
          ResultSet rs = stmt.executeQuery();
          // With no rows, the message reaches main's error dialog; the title tables are already in
          // the document.
          if (!rs.next()) {
            throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima"));
          } else {
          rs.beforeFirst();
          while (rs.next()) {
        	  int godina = Fun.myGetInt(rs, "godina");
        	  w_sifizv = Fun.myGetInt(rs, "sifizv");
            w_nazfin = Fun.myGetString(rs, "nazfin").trim();
            w_sifrai = Fun.myGetInt(rs, "sifrai");
            w_nazivi = Fun.myGetString(rs, "nazivi").trim();
            // The amount is read through Fun.myGetDoubleInvesticije using both the report year and
            // the row's year.
            w_iznosk = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs, "iznos");
           
            // promjena izvora: ukupno za prethodni izvor i zaglavlje slijedeceg
            if (w_sifizv_old != w_sifizv) {
              if (w_sifizv_old != 0) {ispisi_ukupno_izvor();}
              ispisi_slijedeci_izvor();
            }
            // Updated after the subtotal call, because ispisi_ukupno_izvor labels its row with
            // w_sifizv_old.
            w_sifizv_old = w_sifizv;
            w_sifrai_old = w_sifrai;
            
            if (w_sifizv_old == w_sifizv) {
              w_iznosukupno += w_iznosk;
            }
          ispisi_redak();
          
          w_sveukupno += w_iznosk;  
          }
          }
          // The last source has no following change to trigger its subtotal, so it is printed
          // after the loop.
          ispisi_ukupno_izvor();
          
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
          Font cour08  = new Font(wtimes, 8, Font.BOLD|Font.ITALIC);
          Cell cell = null;
        	Table datatable = null;

            datatable = getTable();
            // Grand total row: the label spans two columns and the amount fills the third.
            datatable.setOffset(5);
            cell = new Cell(new Phrase("SVEUKUPNI IZNOS ",courb09));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBackgroundColor(w_plava);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(w_sveukupno),courb09));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBackgroundColor(w_plava);
            cell.setBorder(Rectangle.NO_BORDER);
            // This call replaces the border set on the line above, leaving the amount cell with no
            // left border.
            cell.setBorder(Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
            datatable.addCell(cell);
            document.add(datatable);
        
          rs.close();			
          stmt.close();
          
    } catch(BMException ep){
       throw new BMException(ep.getMessage());
    } catch(Exception e){
      e.printStackTrace();
      throw new BMException(e.toString());
    }
    
	}

  /**
   * Three columns in the ratio 12:40:18 across the full width. Column headers, detail rows,
   * subtotals and the grand total all use it, so their columns line up.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(3);
    float[] headerwidths = { 12, 40, 18 }; 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setPadding(2);
    datatable.setSpacing(1);
    datatable.setBorderWidth(0.1f);
    datatable.setDefaultCellBorder(Rectangle.BOX);
    return datatable;
  }

  /**
   * One borderless full-width column for the title lines, offset by F_logoOfset unless the caller
   * changes it.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
	  Table datatable = new Table(1);
	  datatable.setPadding(2);
	  datatable.setSpacing(1);
	  datatable.setOffset(F_logoOfset);
	    float[] headerwidths = { 100 }; 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

	    return datatable;
	  }  

	/**
	 * Adds the column header row; errors are only printed.
	 */
	private void PageHead() {
		try {
		    BaseFont wtimes	  = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour08n = new Font(wtimes, 9, Font.NORMAL);
		    
		    Cell cellz = null;
		    
		    Table zagtable1 = getTable();
		    zagtable1.setDefaultCellBorder(Rectangle.BOX);
		    
		    cellz = new Cell(new Phrase("Investicija",cour08n)); 
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellz.setBackgroundColor(w_oker);
		    zagtable1.addCell(cellz);    
		    
		    cellz = new Cell(new Phrase("Naziv investicije",cour08n)); 
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellz.setBackgroundColor(w_oker);
		    zagtable1.addCell(cellz);    
		    
		    cellz = new Cell(new Phrase("Iznos",cour08n)); 
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBackgroundColor(w_oker);
		    zagtable1.addCell(cellz);
        document.add(zagtable1);
		} catch(Exception e){ e.printStackTrace();	}
	}

  /**
   * Adds the header for the source in w_sifizv and w_nazfin, followed by the column headers. If
   * the header does not fit with 20 points to spare, a new page is started and the column headers
   * are also added there, before the source header.
   */
  private void ispisi_slijedeci_izvor() {
    
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour09  = new Font(wtimes, 9, Font.BOLD);
      
      Cell cell = null;
      Table datatable = null;

        datatable = getTable();
        datatable.setOffset(20);
        cell = new Cell(new Phrase("IZVOR FINANCIRANJA :    " + w_sifizv + "  " +  w_nazfin ,cour09));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBackgroundColor(w_zuta2);
        cell.setColspan(3);
        datatable.addCell(cell);
      if (!writer.fitsPage(datatable, 20)) {
    	  document.newPage();
        PageHead();
      }
      document.add(datatable);
      PageHead();
    } catch(Exception e){ e.printStackTrace();	}
  }

  /**
   * Adds the subtotal for the source in w_sifizv_old, then resets w_iznosukupno for the next
   * source. Errors are printed and swallowed, which skips the reset.
   */
  private void ispisi_ukupno_izvor() {  
    try {
      
    	BaseFont wtimes	  = BaseFont.createFont(fontpath, "Cp1250", true);
    	BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);

    	  Font courb09 = new Font(wtimesb, 7, Font.BOLD|Font.ITALIC);
      
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      
      Font cour09  = new Font(wtimes, 8, Font.BOLD|Font.ITALIC);
    
      Cell cell = null;
      Table datatable = null;

        datatable = getTable();
        
        cell = new Cell(new Phrase("Ukupno za izvor " + w_sifizv_old ,cour09));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBackgroundColor(w_zuta3);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_iznosukupno),courb09));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBackgroundColor(w_zuta3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorder(Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM);
        datatable.addCell(cell);
      // Unlike the other helpers, this page break adds no column headers.
      if (!writer.fitsPage(datatable, 20)) {
    	  document.newPage();
      }
      document.add(datatable);
      w_iznosukupno = 0;
    } catch(Exception e){ e.printStackTrace();	}
  }

  /**
   * Adds one detail row from the current fields. A page break repeats the column headers; errors
   * are printed, and the report continues without the row.
   */
  private void ispisi_redak() {
    
    try {
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour07  = new Font(wtimes, 7, Font.NORMAL);
      
      Cell cell = null;
      Table datatable = null;

        datatable = getTable();
        cell = new Cell(new Phrase(w_sifrai+"",cour07));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(w_nazivi , cour07));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_iznosk) , cour07));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBackgroundColor(w_oker2);
        datatable.addCell(cell);
      if (!writer.fitsPage(datatable, 20)) {
    	  document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch(Exception e){ e.printStackTrace();	}
  }
}

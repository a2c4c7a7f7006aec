/*
 * Builds a landscape A4 PDF of purchase invoices grouped by posting scheme, using settings from
 * IniXml.opcije and filter values from the argument array. main loads the configuration, creates
 * the shared document and writer, and calls Report0. Report0 opens the connection, draws the logo,
 * runs one parameterized query and writes each row as its own table, keeping a running scheme
 * subtotal and a grand total. At each scheme change it calls pisi_ukupno and pisi_zaglavlje_sf,
 * and PageHead runs at the start and after every page break the code itself requests. Once Report0
 * returns, main closes the document and the connection and passes the file path to Fun.run.
 */
package hr.obradex.li.li08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * Lists the purchase invoices (tufa) of a range of posting schemes and a range of invoice dates,
 * grouped by scheme: the scheme code and name, one row per invoice with the amount, a subtotal per
 * scheme and the grand total. argv[7]/argv[8] are the scheme range, argv[9]/argv[10] the dates as
 * the parameter window shows them, argv[11] "1" puts each scheme on its own page, argv[12] "1"
 * takes only the login year (else every year up to it) and argv[13] "1" sorts by invoice date,
 * "0" by UR number.
 */
public class Li08p02_1 {

	  /**
	   * Created in main and used by every drawing method: all tables go into document, while
	   * writer serves page-fit checks and the direct-content layer for the logo.
	   */
	  Document   document = null;
	  PdfWriter  writer;

	  public String databaseDirectory="";
	  public String sNameOfPdf	    ="";
	  public String acrobatpath     ="";
	  public String pdfDirectory	="";
	  public String  dbDriver			="";
	  public String  dbUrl				="";
	  public String  dbUser				="";
	  public String  dbPassword		="";
	  public String  logoFile			="";
	  public String  logoX				="";
	  public String  logoY				="";
	  public String  logoposXr			="";
	  public String  logoposYr			="";
	  public String  logoOfset			="";
	  public String  fontpath			="";
	  /**
	   * Parsed from logoOfset in main; getTableNaslov gives it to every title table as its default
	   * offset.
	   */
	  public float   F_logoOfset      = 0;
	  public  Connection con;

	  public String naziv_liste="Listanje shema po URama ";

	  /**
	   * Company from argv[0] and login year from argv[4]; postaviParametre turns both into
	   * BigDecimal from trimmed text, so they must be numeric.
	   */
	  String w_poduzece	 = "0";
	  String w_godina	 = "0";

    /**
     * Filled in Report0; wskok, w_tekuca_godina and w_sort act only when they equal "1" exactly,
     * and any other value takes the other branch.
     */
    String wshemaod = "";
    String wshemado = "";
    String wdatumod = "";
    String wdatumdo = "";
    String wskok = "";
    String w_tekuca_godina = "";
    String w_sort = "";

	  /**
	   * True until the first PageHead call, so only the first page's title keeps the F_logoOfset
	   * offset; every later title is set to -50.
	   */
	  boolean prvi_prolaz  = true;

        /**
         * Instance method rather than a static entry point, so a caller needs an object of this
         * class. All configuration is read here, while argv is only read by Report0 and PageHead.
         */
        public void main(String argv[]){

                try
                  {
                  // A failure here is only printed, and the lookups below still run.
                  IniXml.IniXml();
                  }
                 catch(Exception ep)
                   {
                   	ep.printStackTrace();
                   }
		databaseDirectory	  = IniXml.opcije.get("databaseDirectory"    , "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory"         , "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath"          , "N/A");
		dbDriver			  = IniXml.opcije.get("dbDriver"			, "N/A");
		dbUrl				  = IniXml.opcije.get("dbUrl"				, "N/A");
		dbUser				  = IniXml.opcije.get("dbUser"				, "N/A");
		dbPassword			  = IniXml.opcije.get("dbPassword"		, "N/A");

		// Fallback path kept if createTempFile fails; otherwise it becomes a unique file in
		// pdfDirectory whose name starts with naziv_liste, so repeated runs do not overwrite each
		// other.
		sNameOfPdf	=  pdfDirectory + naziv_liste +".pdf";
                File pdffile3 = new File(pdfDirectory);
		try
                   {
	            File pdffile1 = File.createTempFile( naziv_liste, ".pdf",pdffile3);
	            sNameOfPdf=pdffile1.getCanonicalPath();
                   }
		 catch(Exception sqle)
                  {
 		   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage());
                  }

		logoFile			  = IniXml.opcije.get("logoFile"        , "N/A");
		logoX				  = IniXml.opcije.get("logoX"			, "N/A");
		logoY				  = IniXml.opcije.get("logoY"			, "N/A");
        logoposXr			  = IniXml.opcije.get("logoposXr"       , "N/A");
		logoposYr			  = IniXml.opcije.get("logoposYr"       , "N/A");
		logoOfset			  = IniXml.opcije.get("logoOfset"       , "N/A");
		fontpath			  = IniXml.opcije.get("fontpath"        , "N/A");
		// logoOfset must be numeric: this parse sits outside any try, so a bad value leaves main
		// before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

       try {
		   // Landscape A4 with 26-point side margins and 25-point top and bottom margins.
		   document = new  Document(PageSize.A4.rotate(),  26f, 26f, 25f, 25f);
           writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           // Registered before open so the page events also apply to the first page.
           Fun.MyPageEventsA4rotate  events  = new Fun.MyPageEventsA4rotate();
		   writer.setPageEvent(events);
	       document.addAuthor("Primjer Soft d.o.o.");
	       document.addCreator("Li.java ver. 1.00");
	       document.addSubject("Listanje shema po URama");
		   document.open();
		   // The document must be open before Report0 adds content, and it is closed before
		   // Fun.run receives the path so the file is complete; the connection that Report0 opened
		   // is closed here.
		   Report0(argv);
		   document.close();
     	   try
	          {
                   con.close();
	          }
	       catch(Exception sqle)
       	      {
 	          sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());
	      	 }
		   String ppp[] = new String[1];
		          ppp[0]        = sNameOfPdf;
		   Fun.run(ppp);
	      }
	      catch (Exception e)
               {
	        e.printStackTrace();
              }
	}


  /**
   * Any exception, such as a short argument array, a non-numeric parameter or a failed query, is
   * printed and ends the report at that point, leaving whatever was already added.
   */
  private void Report0(String argv[]){

	try {
		w_poduzece  = argv[0];
		w_godina    = argv[4];
		wshemaod    = argv[7];
		wshemado    = argv[8];
	    wdatumod    = argv[9];
	    wdatumdo    = argv[10];
	    wskok       = argv[11];
	    w_tekuca_godina = argv[12];
	    w_sort     = argv[13];

		String w_filter = "";
		// Both branches end in one year placeholder, so postaviParametre always binds six values;
		// "1" keeps rows of the login year only, any other value keeps that year and all earlier
		// ones.
		if (w_tekuca_godina.compareTo("1")==0)
		   w_filter = " and t1.godina = ?";
		   else
		   w_filter = " and t1.godina <= ?";

		// The scheme stays the first sort key: the group break below compares each row only with
		// the previous one.
		String w_order_by = "";
		if (w_sort.compareTo("1")==0)
			w_order_by = " order by t1.sifras, t1.datfak, t1.redbru ";
		else
		   w_order_by = " order by t1.sifras, t1.redbru ";

					try
					    {
					     // Loads and instantiates the configured driver class so it registers with
					     // DriverManager before the connection is requested.
					     String databaseDriverName = dbDriver;
					     Class.forName(databaseDriverName).newInstance();
					     con	= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
					    }
					catch(Exception sqle)
					    {
		  			     sqle.printStackTrace();
		        		 System.out.println(sqle.getMessage());
					    }

		PdfContentByte cb = writer.getDirectContent();
		  float imageWidth = 100;
		  float imageHeight = 50;
		  float x = 400;
		  float y = 790;
		  // The defaults of 100 by 50 at (400, 790) stay only for settings not yet read when a
		  // parse fails, because parsing stops at the first bad value.
		  try
		   {
			 imageWidth  = Float.parseFloat(logoX);
			 imageHeight = Float.parseFloat(logoY);
			 x           = Float.parseFloat(logoposXr);
			 y           = Float.parseFloat(logoposYr);
		   }
		   catch(Exception e)
		    {
		      e.printStackTrace();
			}
		  Image jpeg = Image.getInstance(logoFile);
		  jpeg.scaleToFit(imageWidth, imageHeight);
		  // The matrix scales the image to its fitted size and puts its lower-left corner at (x,
		  // y) on the direct-content layer, outside the table flow; this runs once, so the logo
		  // lands on the first page.
		  cb.addImage(jpeg,jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight() , x , y);

		   // Cp1250 covers Croatian letters such as Š in the headings; the third argument embeds
		   // the font in the PDF.
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour10  = new Font(wtimes, 10, Font.NORMAL);

		   // The scheme name comes from the GK formulas (tshema_gk, ozkni = 1) of the invoice's
		   // year; a scheme holds several formula rows, so the names are taken once per scheme.
		   String strsql = "select t1.redbru   ,        "+
				 "t1.opis     ,        "+
				 "t1.sifpart  ,        "+
				 "t2.nazpart1 ,        "+
				 "to_char(t1.datfak,'dd-MM-yyyy') as datfak,       "+
				 "t1.sifras ,        "+
				 "t1.iznospl,        "+
				 "t3.nazivs         "+
				 "from tufa t1      "+
				 "left join tpartner t2 on                                          "+
				 "t1.poduzece  = t2.poduzece and                                      "+
				 "t1.sifpart   = t2.sifpart           "+
				 "left join (select distinct poduzece, godina, sifras, nazivs from tshema_gk where ozkni = 1) t3 on "+
				 "t1.poduzece  = t3.poduzece and                                      "+
				 "t1.godina  = t3.godina and                                       "+
				 "t1.sifras   = t3.sifras       "+
				 "where t1.poduzece  = ? and "+
				 "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				 "                            to_date(?,'dd-MM-yyyy')  and "+
				 "       t1.sifras between ? and ? " +
				 w_filter + " "+
				 w_order_by;

		   PreparedStatement stmt = con.prepareStatement(strsql);
		   postaviParametre(stmt);
           ResultSet rs = stmt.executeQuery();

		  // old_sifras starts at -1 as the "no scheme yet" marker, which relies on no real scheme
		  // code being -1; t_iznos holds the current scheme's subtotal and s_iznos the grand
		  // total.
		  int    w_sifras    = 0;
		  int    old_sifras  = -1;
		  double w_iznos     = 0;
		  double t_iznos     = 0;
		  double s_iznos     = 0;

          Cell cell = null;
	  // With English symbols, 1234567.5 prints as 1,234,567.50; the actual separators come from
	  // the default locale.
	  DecimalFormat  fiznos   = new DecimalFormat("###,###,##0.00");

		// The heading is written before the first row, so an empty result still gives the heading,
		// the column titles and a grand total of 0.00.
		PageHead(argv);
		  while(rs.next())
                      {
                       w_sifras     = Fun.myGetInt(rs, "sifras");
                       w_iznos      = Fun.myGetDouble(rs, "iznospl");

                       // Example: for rows of schemes 10, 10, 12, the first row writes header 10
                       // only and the third writes the subtotal of 10, resets it and writes header
                       // 12; the code after the loop adds the subtotal of 12.
                       if (w_sifras != old_sifras) {
                           if (old_sifras != -1) {
                               pisi_ukupno(t_iznos, fiznos, cour10, argv);
                               t_iznos = 0;
                               // With "1", each scheme after the first starts on a new page with a
                               // full heading; the first scheme follows the heading written before
                               // the loop.
                               if (wskok.compareTo("1")==0) {
                                   document.newPage();
                                   PageHead(argv);
                               }
                           }
                           pisi_zaglavlje_sf(w_sifras, Fun.myGetString(rs, "nazivs"));
                           old_sifras = w_sifras;
                       }
                       t_iznos += w_iznos;
                       s_iznos += w_iznos;

				   // Each invoice becomes a one-row table, so fitsPage can decide row by row
				   // whether a page break and a repeated heading are needed.
				   Table datatable = getTable();
					datatable.setOffset(0f);
				    cell = new Cell(new Phrase(Fun.myGetInt(rs, "redbru")+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifpart")+" " + Fun.myGetString(rs, "nazpart1").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(Fun.myGetString(rs, "datfak"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

			    	   // Requires a 5-point reserve beyond the row's own height; if the row does
			    	   // not fit, a new page gets the heading before the row is added.
			    	   if( !writer.fitsPage(datatable,5))
	                         	{
                                     document.newPage();
				     PageHead(argv);
                                     }
			           document.add(datatable);
		  }
		  // the last scheme's subtotal, then the grand total
		  if (old_sifras != -1)
		      pisi_ukupno(t_iznos, fiznos, cour10, argv);

		 // The label spans the first four columns so the amount sits under the Iznos column;
		 // border value 1 draws only a top rule.
		 Table datatable = getTable();
		        datatable.setOffset(5f);
                        cell = new Cell(new Phrase("Sveukupno ", cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setColspan(4);
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(s_iznos)   , cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        // Unlike the data rows, this check asks for no extra reserve.
                        if( !writer.fitsPage(datatable))
	                   {
	                     document.newPage();
                 		 PageHead(argv);
                           }
                        document.add(datatable);

		// Reached only on the success path; main closes the connection itself.
		rs.close();
		stmt.close();
   	     }
	        catch (Exception e)
                  {
	           e.printStackTrace();
                  }
}

/**
 * Binding order matches the placeholders: company, date from, date to, scheme from, scheme to,
 * then the year of w_filter.
 */
private void postaviParametre(PreparedStatement ps) throws SQLException {
    // Company and year are bound as BigDecimal and schemes as int through Fun.Str2Int; the dates
    // stay strings for to_date in the SQL, so they must follow dd-MM-yyyy.
    ps.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
    ps.setString(2, wdatumod);
    ps.setString(3, wdatumdo);
    ps.setInt(4, Fun.Str2Int(wshemaod.trim()));
    ps.setInt(5, Fun.Str2Int(wshemado.trim()));
    ps.setBigDecimal(6, new BigDecimal(w_godina.trim()));
}

/**
 * Every row drawn under the heading comes from here, so heading, detail, scheme and total rows
 * share the same column grid and line up.
 */
private Table getTable() throws BadElementException, DocumentException {
    // number, description, partner, date, amount
    Table datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    // Relative widths summing to 100, each a share of the table's full width; for example, the
    // partner column gets 35 of it.
    float[] headerwidths = {8, 32, 35, 10, 15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * A single-column, full-width table for each title line; its offset starts at F_logoOfset and
 * PageHead overrides it where needed.
 */
private Table getTableNaslov() throws BadElementException, DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

 /**
  * Writes the title, the scheme range, the date range, the year mode and the column titles, in
  * that order, creating the fonts anew from fontpath on each call; exceptions are printed and the
  * report continues without the rest of the heading.
  */
 private void PageHead(String argv[])
   {
	try
          {
	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	   Font cour_naslov_b      = new Font(wtimes, 20, Font.BOLD);
	   Font cour10b  = new Font(wtimes, 10, Font.BOLD);
	   Font cour12  = new Font(wtimes, 12, Font.NORMAL);

	   Table tablenaslov = getTableNaslov();
	   if (prvi_prolaz)
               prvi_prolaz = false;
	       else
	       tablenaslov.setOffset(-50);

	   Cell cellnaslov = new Cell(new Phrase("Ulazne fakture po shemama", cour_naslov_b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
	   document.add(tablenaslov);

                 tablenaslov = getTableNaslov();
		 // Shows the range exactly as passed in argv; the -8 offset pulls the line up under the
		 // title.
		 cellnaslov = new Cell(new Phrase("Od sheme "+ argv[7]+" do "+argv[8], cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-8);
	   document.add(tablenaslov);

                 tablenaslov = getTableNaslov();
		 cellnaslov = new Cell(new Phrase("Od datuma fakture "+ argv[9]+" do "+argv[10], cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-8);
	   document.add(tablenaslov);

                 tablenaslov = getTableNaslov();
		 // Reads argv[12], the same value Report0 stores in w_tekuca_godina, so the text matches
		 // the year filter in the query.
		 if (argv[12].compareTo("1")==0)
		 	cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
		    else
	     	cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		 tablenaslov.setOffset(-8);
	   document.add(tablenaslov);

	   Table zagtable1 = getTable();
               zagtable1.setOffset(5);
               String[] naslovi = {"Br. UF-a", "Opis", "Šifra- naziv partnera", "Datum fakture", "Iznos"};
               for (int i = 0; i < naslovi.length; i++) {
                   Cell cellz = new Cell(new Phrase(naslovi[i], cour10b));
                   // Only Iznos is right-aligned, matching the amount cells below; border 2 draws
                   // a rule under each column title.
                   cellz.setHorizontalAlignment(i == 4 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER);
                   cellz.setBorder(2);
                   zagtable1.addCell(cellz);
               }
	    document.add(zagtable1);

         } catch (Exception e) {
	    e.printStackTrace();
           }
}

 /** Writes a bold row with the scheme code and name before the scheme's invoices. */
 private void pisi_zaglavlje_sf(int w_sifra1, String w_naziv) {
	try
      {
	 BaseFont wtimesb       = BaseFont.createFont(fontpath, "Cp1250", true);
       	 Font times10b  = new Font(wtimesb, 10, Font.BOLD);
       	 Table zagtable1 = getTable();
     Cell cellz = new Cell(new Phrase("Shema " + w_sifra1+"  " + w_naziv.trim(), times10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     // Spanning all five columns gives the scheme code and name the full row width instead of the
     // narrow first column.
     cellz.setColspan(5);
     zagtable1.addCell(cellz);
	    document.add(zagtable1);
            }
	 catch (Exception e)
                {
                	e.printStackTrace();
        	}
}

 /** The subtotal of the scheme that has just ended. */
 private void pisi_ukupno(double t_iznos, DecimalFormat fiznos, Font cour10, String argv[]) throws Exception {
	 // Exceptions pass up to Report0, where they end the report.
	 Table datatable = getTable();
	 datatable.setOffset(0f);
	 Cell cell = new Cell(new Phrase("Ukupno shema ", cour10));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setColspan(4);
	 cell.setBorder(1);
	 datatable.addCell(cell);
	 cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 cell.setBorder(1);
	 datatable.addCell(cell);
	 // A subtotal that does not fit moves to a new page after a repeated heading; no extra reserve
	 // is required here.
	 if( !writer.fitsPage(datatable))
	 {
		 document.newPage();
		 PageHead(argv);
	 }
	 document.add(datatable);
 }
}

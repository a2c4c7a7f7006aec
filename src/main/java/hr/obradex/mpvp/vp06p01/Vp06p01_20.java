/*
 * Builds a wholesale article price list as a PDF. main copies fourteen positional arguments into
 * the w_ filter fields, loads settings through IniXml and opens the JDBC connection. It then
 * creates a temporary PDF file in the configured directory and reads logo settings, which
 * citaj_logo replaces from the tlogo table when a row matches. Report0 queries tcijene joined with
 * tartikli and adds one five-column table per article. It starts a new page with a fresh header
 * from PageHead whenever the next table does not fit. The static document and writer and the
 * connection in con are shared by all methods, so main must set them before Report0 runs.
 */
package hr.obradex.mpvp.vp06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 <p>Description: This is Vp06p01_20.java - generates the wholesale article price list as PDF </p>
 */
public class Vp06p01_20 {
    /**
     * Static, so shared by every instance; main assigns both before Report0 and PageHead write
     * through them.
     */
    static  Document document = null;
    static	PdfWriter writer;
    /**
     * Filled from IniXml in main, with "N/A" as the default for any missing key.
     */
    public 	String   databaseDirectory  = "";
    public 	String   sNameOfPdf         = "";
    public 	String   acrobatpath 	    = "";
    public 	String   pdfDirectory  		= "";
    public 	String   dbDriver     		= "";
    public 	String   dbUrl      		= "";
    public 	String   dbUser       		= "";
    public 	String   dbPassword   		= "";
    public 	String   logoFile     	    = "";
    /**
     * Logo size and position are kept as text and parsed in PageHead; citaj_logo may overwrite
     * them with database values first.
     */
    public 	String   logoX     	        = "";
    public 	String   logoY     	        = "";
    public 	String   logoposX     	    = "";
    public 	String   logoposY     	    = "";
    /**
     * Parsed with Float.parseFloat in main outside any try block, so by then it must hold a
     * number, from the ini file or from tlogo.
     */
    public 	String   logoOfset     	    = "";
    public 	String   fontpath  	        = "";
    public 	String   potpisfontpath     = "";
    /**
     * Vertical offset given to every title table from getTableNaslov, which pushes the first title
     * line below the logo.
     */
    public  float    F_logoOfset         ;

    public  Connection con           		;
    /**
     * Prefix for the temporary PDF name created in main.
     */
    public  String     naziv_cjenika = "Cj_artik_01_";

	public 	String    w_poduzece 	    = "0"; // Sifra  poduzeca
 	public 	String    w_nivo         	= "0"; // nivo -trgovine
 	public 	String    w_skladiste    	= "0"; // Sifra skladista
 	public 	String    w_trgovina    	= "0"; // Sifra trgovine
  	public 	String    w_godina    		= "0"; // godina
  	public 	String    w_status    		= "0"; // status
  	public 	String    w_operater    	= "0"; // operater
	/**
	 * These bounds feed BETWEEN conditions, so both ends of each range are inclusive.
	 */
	public 	int    	  w_artod      		= 0; // artikl od
	public 	int    	  w_artdo      		= 0; // artlik do
	public 	int    	  w_porezod    		= 0; // Porez od
	public 	int    	  w_porezdo    		= 0; // Porez do
	public 	int    	  w_rogrod     		= 0; // roba grupa od
	public 	int    	  w_rogrdo     		= 0; // roba grupa do
	/**
	 * Appended verbatim after the last range condition, so it is either empty or a complete
	 * trailing clause such as "order by t1.sifart".
	 */
	public 	String    w_orderby    		= ""; // order by dio upita

	public 	int    	  w_sifart   	    = 0;   // sifra artikla
	public 	String    w_nazart   		= "";  // naziv artikla
	public 	Date   	  w_ddd				= null;  // datum cijene
	public 	int    	  w_sifrogr   		= 0 ;  // sifra robne grupe
	public 	String    w_ambalaza   	    = "";
	public 	int    	  w_sifpor  		= 0;  // sifra poreza
	public 	String    w_nazmje  		= "";  // naziv mjesta
	public 	String    w_naztrg  		= "";  // naziv trgovine 
 	public 	String    w_nazprom  		= "";
	/**
	 * Both prices hold the values returned by Iznosi_old, not the raw database values.
	 */
	public 	double    w_cijena2  		= 0.00;  // cijena2
	public 	double    w_cijena1  		= 0.00;  // cijena1
	public  int    	  wbrojac    		= 0   ;
    public  int    ppppp   		    = 0   ;
  	public  int    i          	    = 0   ;
  	public  double pom_calc      	= (double) 0  ;

    /**
     * True right after a page header; Report0 uses it so only the first row table after a header
     * keeps offset 0.
     */
    boolean prvi_prolaz = true;
 /** 
   *  Builds the price list PDF and opens it
   * @param args     0-poduzece 1-nivo 2-skladiste 3-trgovina 4-godina 5-status 6-operater
   *                 7/8-artikl od/do 9/10-porez od/do 11/12-robna grupa od/do 13-order by
   */
 		public void main(String[ ] args) {
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  =  args[6] ;
        w_artod     =  Integer.parseInt(args[7]) ;
        w_artdo     =  Integer.parseInt(args[8]) ;
        w_porezod   =  Integer.parseInt(args[9]) ;
        w_porezdo   =  Integer.parseInt(args[10]) ;
        w_rogrod    =  Integer.parseInt(args[11]) ;
        w_rogrdo    =  Integer.parseInt(args[12]) ;
        w_orderby   =  args[13] ;

        try{
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                 = IniXml.opcije.get("dbUser", "N/A");
        dbPassword             = IniXml.opcije.get("dbPassword", "N/A");
        fontpath             = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath         = IniXml.opcije.get("potpisfontpath", "N/A");
        sNameOfPdf         = pdfDirectory + naziv_cjenika +  "-" + args[7].trim() + ".pdf" ;

        // Connect on database
        try {
            String databaseDriverName= dbDriver;
            System.out.println(databaseDriverName);
            // Loads the driver class by name so DriverManager can find it; on failure con stays
            // null and later queries throw inside their own catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl , dbUser  , dbPassword);

        } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }

        // Create output file and init pdf file
        File  pdffile3  = new File( pdfDirectory );
        File  pdffile1  = new File( naziv_cjenika );

        try {
             // createTempFile inserts a generated part between prefix and suffix, so each run
             // writes a new file such as Cj_artik_01_<generated>.pdf inside pdfDirectory.
             pdffile1   = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
             sNameOfPdf = pdffile1.getCanonicalPath();
            } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }
        
        // Get logo settings from ini, overridden from database
        logoFile   = IniXml.opcije.get("logoFile", "N/A");
        logoX     = IniXml.opcije.get("logoX", "N/A");
        logoY     = IniXml.opcije.get("logoY", "N/A");
        logoposX  = IniXml.opcije.get("logoposX", "N/A");
        logoposY  = IniXml.opcije.get("logoposY", "N/A");
        logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
        // Must run after the ini values are read and after con is opened, because a matching tlogo
        // row overwrites all six logo settings.
        citaj_logo() ;
        F_logoOfset  = Float.parseFloat(logoOfset);

        // create pdf file
        try {
            // A4 page with margins of 26 points left and right and 25 points top and bottom.
            document = new Document(PageSize.A4,  26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            // The page event is registered before open so it applies from the first page.
            writer.setPageEvent(events);
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("šifarnik artikala"));
            // The document must be open before Report0 adds content, and close on the next lines
            // must finish the file before its path goes to Fun.run.
            document.open();
            Report0(args);
            document.close();
            try {
                con.close();
             } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println( sqle.getMessage() );
             }
            System.out.println("Startam acrobat");
            String ppp[] = {sNameOfPdf};
            // The finished file path is passed to Fun.run as a one-element array.
            Fun.run(ppp);
         } catch (Exception e) {
            e.printStackTrace();
         }
        } 

    private
     void
    Report0(String[ ] args) {
      try{
      	 w_poduzece = args[0];
       	 w_nivo     = args[1];
       	 w_skladiste= args[2];
       	 w_trgovina = args[3];
       	 w_godina    = args[4];
       	 w_status    = args[5];
       	 w_operater  =  args[6] ;
       	 w_artod     =  Integer.parseInt(args[7]) ;
       	 w_artdo     =  Integer.parseInt(args[8]) ;
       	 w_porezod   =  Integer.parseInt(args[9]) ;
       	 w_porezdo   =  Integer.parseInt(args[10]) ;
       	 w_rogrod    =  Integer.parseInt(args[11]) ;
       	 w_rogrdo    =  Integer.parseInt(args[12]) ;
       	 w_orderby   =  args[13] ;
          // Font is embedded (true) and uses the Cp1250 encoding for the article names.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          Font     cour12 = new Font(wtimes, 12, Font.BOLD);
          // The eight placeholders are bound below in this order: company, store, article range,
          // tax range, goods group range.
          String   sql    = 
		 "select t1.sifart             " +
		 ",        t1.cijena2              " +
		 ",        t1.cijena1              " +
		 ",        t1.datpri               " +
		 ",        t2.nazart                  " +
		 "from tcijene t1" + ", tartikli t2" +
		 " where t1.poduzece = ?" +
		 " and  t1.siftrg   = ?" +
		 " and t1.sifart between ? and ?" + 
		 " and t1.poduzece = t2.poduzece " +  
		 " and t1.sifart = t2.sifart " + " and " +
		 " t2.sifpor  between ? and ?" + 
		 " and   t2.sifrogr between ? and ? " +
		 w_orderby ;
		 System.out.println(sql);
          PreparedStatement  stmt = con.prepareStatement( sql );
          stmt.setString(1, w_poduzece.trim());
          stmt.setString(2, w_trgovina.trim());
          stmt.setInt(3, w_artod);
          stmt.setInt(4, w_artdo);
          stmt.setInt(5, w_porezod);
          stmt.setInt(6, w_porezdo);
          stmt.setInt(7, w_rogrod);
          stmt.setInt(8, w_rogrdo);
          ResultSet  rs   = stmt.executeQuery();
          prvi_prolaz = true ;
          // Draws the header of the first page before any rows are read.
          PageHead(args);
           DecimalFormat   f_cijena = new DecimalFormat("###,##0.00" );
           // Offset for the next row table: 0 directly after a header, then -10 to pull each
           // single-row table up against the previous one.
           int w_ofset = 0 ;
          while (rs.next()) {
          w_sifart = rs.getInt("sifart");
		  String d_dat	            		= "" ;
		  try {
		  // Expects text in yyyy-MM-dd form and rebuilds it as dd-MM-yyyy; substring(8) keeps
		  // everything after the month, and a shorter string throws, leaving d_dat empty.
		  String eddd = Fun.myGetString(rs,"datpri");
		  String edday  = eddd.substring(8);
		  String edmonth  = eddd.substring(5,7);
		  String edyear = eddd.substring(0,4);
		  String enovi_datum = edday + "-" + edmonth + "-" + edyear;
		  d_dat	            		= enovi_datum ;
          } catch (Exception e) { }
          // Both prices go through Iznosi_old with the converted date and w_godina; a non-numeric
          // w_godina throws into the outer catch and ends the report.
          double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
          w_cijena2  =  x_euro ;
          x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
          w_cijena1  =  x_euro ;
          w_ddd	            		= rs.getDate("datpri")  ;
          w_nazart	            	= rs.getString("nazart")  ;
          // Rows with an empty article name add no table; a null name throws and ends the loop
          // through the outer catch.
          if (w_nazart.compareTo("") != 0 ) {
           // Each row gets its own table so fitsPage can test one row at a time.
           Table datatable = getTable();
	   			datatable.setOffset(w_ofset);
	           Cell cell = new Cell(new Phrase( w_sifart  + "" ,  cour12));
	           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	           datatable.addCell(cell);
	           cell = new Cell(new Phrase( w_nazart.trim()  ,  cour12));
	           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	           // The name spans the second and third columns (widths 42 and 16), so four cells
	           // fill all five columns.
	           cell.setColspan(2);
	           datatable.addCell(cell);
	           cell = new Cell(new Phrase( f_cijena.format(w_cijena1) ,  cour12));
	           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	           datatable.addCell(cell);
	           cell = new Cell(new Phrase( FormatDate(w_ddd,"dd.MM.yyyy") ,  cour12));
	           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	           datatable.addCell(cell);
	           // If the row does not fit, a new page and header are written and this table's
	           // offset is reset to 0 before it is added.
	           if (!writer.fitsPage(datatable)) {
      	            document.newPage();
	       	       PageHead(args);
	       	        prvi_prolaz = true ;
          	        w_ofset = 0 ;
	   	   		    datatable.setOffset(w_ofset);
                        }
	           document.add(datatable);
               }
          // Runs for every row, even skipped ones: after a header the first row uses offset 0,
          // this sets -10, and every later row on that page uses -10.
          if (prvi_prolaz) { w_ofset = -10 ;  prvi_prolaz = false ; }
          }
          rs.close();
          stmt.close();
       } catch (Exception e) {  e.printStackTrace(); }

    }

    private
    String
    FormatDate(Date date, String pattern) {

        // A new SimpleDateFormat is built on each call.
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }
    // Get table

    private
    Table
    getTable() throws BadElementException,DocumentException {
        // Relative column widths 12, 42, 16, 16 and 14 add up to 100, and the table spans the full
        // text width with no borders.
        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = {12, 42, 16, 16, 14};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

    private
    Table
    getTableNaslov() throws BadElementException,DocumentException {
        // Single full-width column; callers may replace the F_logoOfset offset after creation.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private
    Table
    getTableZaglavlje1() throws BadElementException,DocumentException {
        // Uses the same widths as getTable so header labels line up with data columns; only top
        // and bottom lines are drawn.
        Table datatable = new Table(5);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = {12, 42, 16, 16, 14};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        return datatable;
    }

 // PageHead

    private
    void
    PageHead(String[] args){
      try{
        // Fonts are rebuilt on every header call, once per page.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font     cour4u  = new Font(wtimes, 4,  Font.BOLD);

        Font     cour10  = new Font(wtimes, 10, Font.NORMAL);
        Font     cour10b = new Font(wtimes, 10, Font.BOLD);
        Font     cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

       Paragraph newLine = new Paragraph("\n", cour4u);
       newLine    = new Paragraph("\n", cour4u);

        // Draw logo
       PdfContentByte cb = writer.getDirectContent();
       // Defaults apply only up to the first value that fails to parse; if logoposX is "N/A",
       // width and height keep their parsed values and the position stays 400, 790.
       float logoWidth  = 100 ;
       float logoHeight = 50 ;
       float logoPosX   = 400;
       float logoPosY   =790;

       try {
           logoWidth  = Float.parseFloat(logoX);
           logoHeight = Float.parseFloat(logoY);
           logoPosX   = Float.parseFloat(logoposX);
           logoPosY   = Float.parseFloat(logoposY);
       } catch (Exception e) {
                e.printStackTrace();
       }
       // If the logo cannot be loaded, control jumps to the outer catch, so that page gets no
       // titles and no column header.
       Image jpeg = Image.getInstance(logoFile);
       jpeg.scaleToFit(logoWidth, logoHeight);
       // The matrix scales the image to its fitted size and puts its lower-left corner at
       // logoPosX, logoPosY, measured from the page's lower-left corner, outside the text flow.
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

       Table      tablenaslov   = getTableNaslov();
       Cell       cellnaslov    = new Cell(new Phrase(Fun.Convert("CJENIK ARTIKALA VP"),  cour_naslov_b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       // Only the main title uses F_logoOfset; the following title lines use -10 to sit close
       // beneath it.
       tablenaslov.setOffset(F_logoOfset);
       tablenaslov.addCell(cellnaslov);
       document.add(tablenaslov);
       tablenaslov   = getTableNaslov();
       // Indexes 7 and 8 are the article range, 9 and 10 the tax range, 11 and 12 the goods group
       // range.
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() +  " do  " + args[8].trim()),cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
   	   tablenaslov.setOffset(-10);
       document.add(tablenaslov);
       tablenaslov   = getTableNaslov();
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() +  " do  " + args[10].trim()) , cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
   	   tablenaslov.setOffset(-10);
       document.add(tablenaslov);
       tablenaslov   = getTableNaslov();
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() +  " do  " + args[12].trim()) ,cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
   	   tablenaslov.setOffset(-10);
       document.add(tablenaslov);
        // Must run before the next line because it sets w_naztrg, which the store line prints.
        citaj_trgovinu();
       tablenaslov   = getTableNaslov();
       // args[3] is the same store code that citaj_trgovinu looked up.
       cellnaslov    = new Cell(new Phrase(Fun.Convert("Skladište: " +args[3].trim() + 
         "  " + w_naztrg.trim()) ,cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
       tablenaslov.addCell(cellnaslov);
   	   tablenaslov.setOffset(-10);
       document.add( tablenaslov);

       Table       zagtable1   = getTableZaglavlje1();
       Cell        cellz        = new Cell(new Phrase( " ",cour10b));
       cellz                = new Cell(new Phrase( Fun.Convert("Artikal"),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz                = new Cell(new Phrase(Fun.Convert("  Naziv artikla"),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable1.addCell(cellz);
       // Empty label over the third column, which data rows cover with the name's colspan.
       cellz = new Cell(new Phrase(Fun.Convert(" "),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz                = new Cell(new Phrase(Fun.Convert("VP. cijena"),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz                = new Cell(new Phrase(Fun.Convert("Datum cijene"),cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       zagtable1.addCell(cellz);
       zagtable1.setOffset(0);
       document.add(zagtable1);

       }catch (Exception e) {  e.printStackTrace(); }

    }
  // Get Naziv trgovine

    private
    boolean
    citaj_trgovinu() {

     try
      {
        String   sql    = "select nazskla        "    +
		          "from tskladis        "+
			  "where poduzece = ?" +
			  "        and sifskla  = ?" ;

        PreparedStatement  stmt_read  = con.prepareStatement( sql );
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        ResultSet  rs         = stmt_read.executeQuery();

        if (rs.next() )
        {
         try { w_naztrg	   = rs.getString("nazskla").substring(0,35) ; } catch (Exception sqle) { w_naztrg = rs.getString("nazskla")  ; }
       }
        else
         w_naztrg = "Trgovina misteriozno nestala!" ;

        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
      // Returns true on every path, including after an exception.
      return true ;
    }

  // Get Logo

    private
    boolean
    citaj_logo() {

     try
      {
        String   sql    = "select *    " +
		          "from tlogo  " +
                   "where poduzece = ?" +
                   " and   oj       = ?" ;

        PreparedStatement  stmt_read  = con.prepareStatement( sql );
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_skladiste.trim());
        ResultSet  rs         = stmt_read.executeQuery();


        if (rs.next() )
        {
          // The stored file name is read relative to the resources folder; a null column throws on
          // trim and leaves the fields set before it already overwritten.
          logoFile = "resources/" + rs.getString("fileshort").trim();
          logoX    = rs.getString("logoxs").trim() ;
          logoY    = rs.getString("logoys").trim() ;
          logoposX = rs.getString("logoposxs").trim() ;
          logoposY = rs.getString("logoposys").trim() ;
          logoOfset= rs.getString("logoofsets").trim() ;
         }

        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
      return true ;
    }

}

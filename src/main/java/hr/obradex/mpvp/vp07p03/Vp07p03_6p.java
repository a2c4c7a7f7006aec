/*
 * Builds a PDF recapitulation of payments grouped by payment type and statement number, read over
 * JDBC, and hands the finished file's path to Fun.run. main reads configuration through IniXml,
 * creates a uniquely named PDF in the configured directory and opens the document with a
 * page-event helper. It then calls Report0, which connects to the database, runs one ordered query
 * and walks the rows as a control break, writing detail rows, per-statement subtotals,
 * per-payment-type subtotals and a grand total. The document, writer, connection, current and
 * previous group keys and the running sums are all instance fields shared by these methods.
 * PageHead redraws the heading block whenever a row forces a new page, and the page event writes a
 * footer whose total page count is filled in only when the document closes.
 */
package hr.obradex.mpvp.vp07p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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
import java.util.GregorianCalendar;

/**
 * One instance serves one report run, because all group keys and sums live in fields that are
 * never reset between runs; main must run first, since every helper uses document, writer,
 * fontpath and con set up there.
 */
public class Vp07p03_6p{

    Document document = null;
    PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public float F_logoOfset;
    public Connection con;
    /**
     * Used as the prefix of the temporary PDF name and as the fallback base name built from
     * args[7].
     */
    public String naziv_cjenika = "Rekapitulacija uplata_";
   
    // vp07p03 - Rekapitulacija uplata po izvodima i vrsti placanja    
	public String w_poduzece 		= "0";
	public String w_nivo     		= "0";
	public String w_skladiste 		= "0";
	public String w_trgovina  		= "0";
	public String w_godina    		= "0";
	public String w_status     		= "0";
	public String w_operater 		= "0";
	/**
	 * Integer form of the report year from args[4], passed to Iznosi_old for every amount.
	 */
	public int    w_godina_prijave = 0;
	public String w_filter = "";
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String p_odizvoda = "";
	public String p_doizvoda = "";
	public String p_sifplacod = "";	
	public String p_sifplacdo = "";	
	public 	 int w_sifplac = 0;
	/**
	 * Starts at -1 so the first row always counts as a group change but emits no subtotal; this
	 * relies on no real payment code being -1.
	 */
	public   int wold_sifplac = -1;
	public String w_nazplac = "";
	public String wold_nazplac = "";
	public   int w_broizv = 0;
	public   int wold_broizv = 0;    
	public  Date w_datfak;
	public  Date w_datupl;
	public   int w_redbri = 0;
	public   int w_sifpart = 0;
	public String w_nazpart     = "";
	public String w_nazpart2    = "";
	public double w_placeno = 0;
	public String w_opisfak  = "";
	/**
	 * Running sum for the current statement, printed by red_ukupno and cleared at each statement
	 * or payment-type break.
	 */
	public double wsi_placeno = 0;
	/**
	 * Running sum for the current payment type, printed by red_ukupnop and cleared only when the
	 * payment code changes.
	 */
	public double wsp_placeno = 0;
	/**
	 * Grand total over all rows, never cleared, printed by red_sveukupno.
	 */
	public double ws_placeno = 0;
	public String w_nazivoj = "";
	/**
	 * Comma-separated list of organisational units from args[15]; when empty, the single unit in
	 * w_trgovina is queried instead.
	 */
	String  viseoj = "";


    /**
     * Despite its name this is an instance method; args must hold at least 16 entries: 0 to 6 are
     * company, level, warehouse, shop, year, status and operator, 7 goes into the file name, 8 and
     * 9 are the period bounds, 10 to 13 the statement and payment-code ranges, 14 the year flag
     * and 15 the unit list.
     */
    public void main(String[] args) 
                         throws BMException {

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
  	  try{
		// A failure here is only printed, so the option reads below still run against whatever
		// IniXml.opcije holds.
		IniXml.IniXml();
    }catch(Exception ep){
	   ep.printStackTrace();
	}    


	// Reading parameteres
     databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
	   dbDriver         		   = IniXml.opcije.get("dbDriver","N/A");
     dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
     dbUser                  = IniXml.opcije.get("dbUser","N/A");
     dbPassword              = IniXml.opcije.get("dbPassword","N/A");
     fontpath                = IniXml.opcije.get("fontpath","N/A");
     potpisfontpath          = IniXml.opcije.get("potpisfontpath","N/A");
     // This name built from args[7] is kept only if creating the temporary file below fails; on
     // success it is replaced by the temp file's canonical path.
     sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+ args[7].trim()+".pdf";

    
     // Izvjestaj se pise u privremeni pdf file u pdf direktoriju

     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);

     try{
       // createTempFile inserts a generated part between prefix and suffix, so repeated runs into
       // the same directory get distinct files; the prefix meets the API's three-character
       // minimum.
       pdffile1 = (File) File.createTempFile(naziv_cjenika,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
     }catch(Exception sqle){
       sqle.printStackTrace();     
       System.out.println(sqle.getMessage());
      }

     logoFile                = IniXml.opcije.get("logoFile","N/A");
     logoX                   = IniXml.opcije.get("logoX","N/A");
     logoY                   = IniXml.opcije.get("logoY","N/A");
     logoposX                = IniXml.opcije.get("logoposX","N/A");
     logoposY                = IniXml.opcije.get("logoposY","N/A");
     logoOfset               = IniXml.opcije.get("logoOfset","N/A");
     // This parse sits outside any try block, so a missing or non-numeric option, including the
     // "N/A" default, throws NumberFormatException straight out of main.
     F_logoOfset = Float.parseFloat(logoOfset);
    
    try {
    // step 1: creation of a document-object
      document = new Document(PageSize.A4, 26, 26, 25, 25);

    // step 2:
    // we create a writer that listens to the document
    // and directs a PDF-stream to a file
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     	// The page event is attached before document.open so onOpenDocument runs and creates the
     	// font and template that onEndPage and onCloseDocument use.
     	MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events);

   

   // step 3:
      document.addAuthor("Acme Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knjiga IRA - Rekapitulacija uplata po izvodima i vrsti pla}anja"));
    
    // step 4:
    // we open the document
		document.open();

 		// step 5:
		Report0(args);

 		// step 6:
	    document.close();
	    try{
	         // con is opened inside Report0; if Report0 never connected, the call fails and the
	         // exception is only printed.
	         con.close();
         }catch(Exception sqle){
     		   sqle.printStackTrace();
 	   			System.out.println(sqle.getMessage());
		  }


      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    }
    catch(BMException e) {
      try{
		con.close();
      }catch(Exception e1){
      }
      throw new BMException(e.getMessage());
    }
    catch(Exception e) {
      try{
		con.close();
      }catch(Exception e1){
      }
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }


	
	/**
	 * Parses the report arguments, runs the query and writes the whole report body; it expects
	 * main to have opened the document and loaded fontpath and the database options.
	 */
	private void Report0(String[] args) 
                  throws BMException{

    try{
      
      w_poduzece            = args[0];
      w_nivo                = args[1];
      w_skladiste           = args[2];
      w_trgovina            = args[3];
      w_godina              = args[4];
      w_status              = args[5];
      w_operater            = args[6];
      w_operater            = args[7];
      w_godina_prijave = Fun.Str2Int(w_godina);
      
      // Dates are cut by fixed positions: two-digit day at 0–2, two-digit month at 3–5 and the
      // year from index 6 on, so any one-character separator works; a shorter string throws and
      // ends up as a BMException.
      String ddd = args[8].trim();
      String dday   = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear  = ddd.substring(6);
      
      String ddd_1 = args[9].trim();
      String dday_1   = ddd_1.substring(0,2);
      String dmonth_1 = ddd_1.substring(3,5);
      String dyear_1  = ddd_1.substring(6);
      
      p_odizvoda	= args[10];
      p_doizvoda	= args[11];
      p_sifplacod	= args[12];
      p_sifplacdo	= args[13];
      
      // The calendar is built from the end date first and then reset to the start date; months are
      // reduced by one because Calendar months count from zero, and the time of day stays at
      // midnight for both bounds.
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1, Integer.parseInt(dday_1));

      Date w_datdo = new Date();
      w_datdo.setTime(gc.getTimeInMillis());

      Date w_datod = new Date();
      gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());
      
      String w_tekuca_godina = args[14];
      // A flag of "1" limits invoices to the report year itself; any other value includes that
      // year and all earlier ones, and in both cases w_godina is bound as the last parameter.
      if( w_tekuca_godina.compareTo("1") == 0){
		w_filter = " and tira.godina = ?";
      }else{
 		w_filter = " and tira.godina <= ?";
      }
      viseoj = args[15];


      String databaseDriverName = dbDriver;
      
      try{
    	System.out.println(databaseDriverName);
	// Registering JDBC driver with DriverManager
		Class.forName(databaseDriverName).newInstance();
	   	con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);

      }catch(Exception sqle){

		sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      }

  


      // The configured font is loaded with the Cp1250 encoding and embedded in the PDF.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times  = new Font(wtimes,  8, Font.NORMAL);
      
       // Splitting always yields at least one element, so the IN list below gets at least one
       // placeholder; each element must parse as an integer when bound.
       String[] ojovi = (viseoj.length() > 0 ? viseoj : w_trgovina.trim()).split(",");
       // Payments are matched to invoices by company, unit, year and invoice ordinal, and the
       // names of payment type and partner come from left joins so missing names still leave the
       // row. The sort by payment code, then statement, then payment date is what the
       // control-break loop depends on.
       String sql="select  tirup.sifplac, tvrplac.nazplac, tirup.broizv, tirup.datupl," +
               " tira.redbri, tira.sifpart, tira.datfak, tpartner.nazpart1, tpartner.nazpart2," +
               " tirup.placeno, tira.opisfak from tirup" +
               " left join tvrplac on tvrplac.poduzece=tirup.poduzece " +
               "                            and tvrplac.sifplac=tirup.sifplac," +
               "      tira " +
               " left join tpartner on  tpartner.poduzece=tira.poduzece " +
               "                              and tpartner.sifpart=tira.sifpart" +
               " where tirup.poduzece = ?" +
               "  and tirup.oj  in (" + parametri(ojovi.length) + ") "+
               "  and tirup.datupl between ? and ?" +
               "  and tirup.broizv between ? and ?" +
               "  and tirup.sifplac between ? and ?" +
               "  and tira.poduzece = tirup.poduzece" +
               "  and tira.oj       = tirup.oj" +
               "  and tira.godina = tirup.godina" +
               "  and tira.redbri = tirup.redbri" + 
               w_filter +
               " order by tirup.sifplac, tirup.broizv, tirup.datupl"; 
   
               // A scrollable result set is requested so that rs.beforeFirst can rewind after the
               // emptiness probe below.
               PreparedStatement stmt = con.prepareStatement(sql,
                                          ResultSet.TYPE_SCROLL_INSENSITIVE,
                                          ResultSet.CONCUR_READ_ONLY);
               // Parameters are bound in exactly the order of the placeholders: company, each
               // unit, the two payment dates, the two statement numbers, the two payment codes and
               // the year.
               int idx = 1;
               stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
               for (int i = 0; i < ojovi.length; i++){
                   stmt.setInt(idx++, Integer.parseInt(ojovi[i].trim()));
               }
               stmt.setDate(idx++,  new java.sql.Date(w_datod.getTime())); // datupl od
               stmt.setDate(idx++,  new java.sql.Date(w_datdo.getTime())); // datupl do
               stmt.setInt(idx++,  new Integer(p_odizvoda).intValue());
               stmt.setInt(idx++,  new Integer(p_doizvoda).intValue());
               stmt.setInt(idx++,  new Integer(p_sifplacod).intValue());
               stmt.setInt(idx++,  new Integer(p_sifplacdo).intValue());
               stmt.setInt(idx++, Integer.parseInt(w_godina.trim()));
               
               ResultSet rs = stmt.executeQuery();

               // With no rows the report stops here, before any heading is written, and main turns
               // this into the caller's error.
               if( !rs.next() ){
			 throw new BMException(Fun.Convert("Nema uplata\nu zadanom intervalu\nili za zadane uvjete."));
               }
               rs.beforeFirst();
             	// The heading name is looked up for w_trgovina only, even when several units come
             	// from viseoj.
             	w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
		PageHead(args);
               // Control break example: rows with (code, statement) of (1,10), (1,10), (1,11),
               // (2,11) go as follows. The first row only records the keys. The third triggers the
               // statement-10 subtotal and clears wsi_placeno. The fourth triggers the
               // statement-11 subtotal and then the code-1 subtotal, clearing both sums. Because
               // the test uses OR, a repeated statement number under a new payment code still
               // closes the statement group.
               while( rs.next() ){
                   w_sifplac = Fun.myGetInt(rs,"sifplac");
                   w_broizv = Fun.myGetInt(rs,"broizv");
                   if (w_sifplac != wold_sifplac || w_broizv != wold_broizv)
                     {
                    if (wold_sifplac != -1)
                      {
                        // Subtotals are written before the current row is added to the sums, so
                        // each one covers only the group just finished.
                        red_ukupno(args, wold_broizv); 
                        
                        if (w_sifplac != wold_sifplac)
                          {
                             red_ukupnop(args, wold_sifplac, wold_nazplac);
                             wsp_placeno = 0;
                          } 
                        wsi_placeno = 0;
                      }
	               	w_nazplac = Fun.myGetString(rs,"nazplac").trim();
		       wold_sifplac = w_sifplac;
		       wold_nazplac = w_nazplac;
		       wold_broizv = w_broizv;
		     }
		   w_datfak = Fun.myGetDate(rs,"datfak");
		   w_datupl = Fun.myGetDate(rs,"datupl");
                   w_redbri = Fun.myGetInt(rs,"redbri");
                   w_sifpart = Fun.myGetInt(rs,"sifpart");
                   w_nazpart = Fun.myGetString(rs,"nazpart1").trim();
                   w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
                   // The stored amount is passed through Iznosi_old with the invoice date and
                   // report year, and this adjusted value is what is both printed and summed.
                   w_placeno = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"placeno"),w_datfak, w_godina_prijave);
                   w_opisfak = Fun.myGetString(rs,"opisfak").trim();
		    red_liste(args);
		    // All three sums are increased only after red_liste has printed the row.
		    wsi_placeno  += w_placeno;
		    wsp_placeno  += w_placeno;
		    ws_placeno  += w_placeno;
		}
            // After the loop w_broizv and w_sifplac hold the last row's keys, which equal the last
            // group's; the loop ran at least once, so the final subtotals always have a group to
            // close.
            red_ukupno(args, w_broizv); 
            red_ukupnop(args, w_sifplac, w_nazplac);
	    	red_sveukupno(args);


      

      rs.close();
      stmt.close();

     }
     catch(BMException e) {
       throw new BMException(e.getMessage());
     }

     catch(Exception e) {
       e.printStackTrace();
       throw new BMException(e.getMessage());
     }
  }
   /**
    * One full-width column whose only border is the bottom edge, which draws a horizontal rule.
    */
   private Table getTableCrta()
                   throws BadElementException
                        , DocumentException {
          Table datatable         = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    float[] headerwidths    = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.BOTTOM);
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);
        return datatable;
    }
    
   
 
   
   /**
    * Seven columns with relative widths adding up to 100; detail, subtotal and heading rows all
    * use it, so the colspans in each row must add up to seven.
    */
   private Table getTable()
                   throws BadElementException
                        , DocumentException {
          Table datatable         = new Table(7);
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    //                     1  2   3  4   5  6   7
		    float[] headerwidths    = {6, 9, 6, 6, 37, 16, 20};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
        return datatable;
    }
 

   
   /**
    * One borderless full-width column, used for the centred title, period and note lines.
    */
   private Table getTableNaslov()
                   throws BadElementException
                        , DocumentException {
          Table datatable         = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(2);
		    float[] headerwidths    = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
        return datatable;
    }
    
   
   /**
    * Uses the same seven widths as getTable so the column headings line up with the data rows, and
    * adds thin top and bottom rules.
    */
   private Table getTableZaglavlje1()
                        throws BadElementException
                              , DocumentException {
          Table datatable            = new Table(7);
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    //                     1  2   3  4   5  6   7
		    float[] headerwidths    = {6, 9, 6, 6, 37, 16, 20};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(.1f);
            datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes one detail row from the current w_ fields; any exception is printed and swallowed, so
     * a failing row is left out while the report continues.
     */
    private void red_liste(String[] args){
	    try{

	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font cour9  = new Font(wtimes, 9, Font.NORMAL);
        	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

		    Table datatable;
            datatable = getTable();
            Cell cell = null;
		    
		    float hdld = 8;

			cell = new Cell(new Phrase(w_broizv+"", cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase( Fun.FormatDate(w_datupl), cour9));
        	cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_redbri+"",  cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_sifpart+"", cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart+", "+w_nazpart2 , cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(w_placeno) , cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_opisfak , cour9));
			cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cell.setLeading(hdld); 
			datatable.addCell(cell);



			// If the row does not fit in the space left on the page, a new page is started and the
			// heading block is repeated before the row is added, because the page event draws only
			// the footer.
			if (!writer.fitsPage(datatable, 5)){ 
	    		document.newPage();
	    		PageHead(args);
			}
			
	
	        document.add(datatable);

	    }  catch (Exception e) {
	        e.printStackTrace();
	    }
	    
    }






   /**
    * Writes the statement subtotal from wsi_placeno rather than from a parameter, so it must be
    * called before that sum is cleared; the cells span 3+1+1+1+1 = 7 columns.
    */
   private void red_ukupno(String[] args, int broizv){
	    try{

	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font cour9  = new Font(wtimes, 4, Font.NORMAL);
        	Font cour9b = new Font(wtimes, 9, Font.BOLD);
        	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Cell cellz2;

		    Table zagtable1;
            zagtable1 = getTable();
		    Phrase pl = new Phrase(Fun.Convert("Ukupno za izvod :"), cour9b);
		    cellz2 = new Cell(pl);
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
  	        cellz2.setColspan(3);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase(broizv+"", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase("", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase(f_iznos.format(wsi_placeno), cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase("", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    zagtable1.addCell(cellz2);
			
  		    if (!writer.fitsPage(zagtable1, 5)){ 
	    		document.newPage();
	    		PageHead(args);
		    }
			
	
	        document.add(zagtable1);


	    }  catch (Exception e) {
	        e.printStackTrace();
	    }
	    
    }
   /**
    * Writes the payment-type subtotal from wsp_placeno with a top rule on every cell; the spans
    * 3+1+1+1+1 fill the seven columns, and the payment name is passed through Fun.Convert.
    */
   private void red_ukupnop(String[] args, int sifplac, String nazplac){
	    try{

	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font cour8  = new Font(wtimes, 8, Font.NORMAL);
        	Font cour9  = new Font(wtimes, 4, Font.BOLD);
        	Font cour9b = new Font(wtimes, 9, Font.BOLD);
        	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");


		    Table zagtable1;
            zagtable1 = getTable();
            Cell cellz2;

		    //            1   2   3  4   5  6   7
		    Phrase pl = new Phrase(Fun.Convert("Ukupno za vrstu pla}anja : "), cour9b);
		    cellz2 = new Cell(pl);
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    cellz2.setColspan(3);
		    cellz2.setBorder(Rectangle.TOP);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase(sifplac+"", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    cellz2.setBorder(Rectangle.TOP);
		    zagtable1.addCell(cellz2);

		    pl = new Phrase(Fun.Convert(nazplac), cour9b);
		    cellz2 = new Cell(pl);
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    cellz2.setBorder(Rectangle.TOP);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase(f_iznos.format(wsp_placeno), cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    cellz2.setBorder(Rectangle.TOP);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase("", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    cellz2.setBorder(Rectangle.TOP);
		    zagtable1.addCell(cellz2);


  		    if (!writer.fitsPage(zagtable1, 5)){ 
	    		document.newPage();
	    		PageHead(args);
  		    }
			
	        document.add(zagtable1);

	    }  catch (Exception e) {
	        e.printStackTrace();
	    }
	    
    }

   /**
    * Writes the grand total from ws_placeno in 12-point bold, with one label cell spanning five
    * columns followed by the amount and an empty cell.
    */
   private void red_sveukupno(String[] args){
	    try{

	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font cour8  = new Font(wtimes, 8, Font.NORMAL);
        	Font cour9  = new Font(wtimes, 4, Font.BOLD);
        	Font cour9b = new Font(wtimes, 9, Font.BOLD);
        	Font cour10b = new Font(wtimes, 12, Font.BOLD);
        	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");


		    Table zagtable1;
            zagtable1 = getTable();
            Cell cellz2;
            //            1   2   3  4   5  6   7
		    Phrase pl = new Phrase(Fun.Convert("Sveukupno : "), cour10b);
		    cellz2 = new Cell(pl);
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    cellz2.setColspan(5);
		    cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase(f_iznos.format(ws_placeno), cour10b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz2);

		    cellz2 = new Cell(new Phrase("", cour9b));
		    cellz2.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.addCell(cellz2);


  		    // The same fit check as for detail rows, so the grand total is never printed below the
  		    // page's last line.
  		    if (!writer.fitsPage(zagtable1, 5)){ 
	    		document.newPage();
	    		PageHead(args);
  		    }
			
	        document.add(zagtable1);

	    }  catch (Exception e) {
	        e.printStackTrace();
	    }
	    
    }


    
    /**
     * Reads the name of unit oj at organisational level 10; when no row matches, a readable
     * message takes the place of the name so the heading still prints, and a failure while reading
     * the column puts the exception message there instead.
     */
    public String citaj_oj(String poduzece, String oj)
                   throws BMException{
    	String nazoj = "";

	    try{
		   
			  String sql;

			  sql = "select nazorgj "+
			  " from torgjed "+
			  " where poduzece = ?" + 
			  " and   nivoorg  = 10" +
			  " and   siforgj  = ?";
 
			  
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(oj.trim()));
				ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()){

					try{
						nazoj = Fun.myGetString(rs,"nazorgj");
					}catch(Exception sqle){
					    
					    nazoj = sqle.getMessage();
					}
		
			    }else{
					nazoj = Fun.Convert("Ne postoji OJ "+oj+" za nivo 10");
			    }

			    rs.close();
			    stmt_read.close();

	
	    }catch(Exception sqle){
	        sqle.printStackTrace(); 
    		System.out.println(sqle.getMessage());
      		// Statement or parameter failures, including a non-numeric poduzece or oj, are
      		// rethrown as BMException.
      		throw new BMException(sqle.getMessage());
    	}
		
		return nazoj;
    }

    /**
     * Builds a comma-separated run of placeholders for the IN clause, for example "?, ?, ?" for 3;
     * a count of 0 gives an empty string.
     */
    private String parametri(int broj){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < broj; i++){
            if (i > 0) sb.append(", ");
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Writes the heading block: unit name and print date, report title, period, data-scope note
     * and column headings; it reads args 8, 9 and 14 again, so it needs the same argument array
     * that was given to Report0.
     */
    private void PageHead(String[] args){
	    try{

	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font cour9  = new Font(wtimes, 4, Font.BOLD);
        	Font cour9b = new Font(wtimes, 9, Font.BOLD);
        	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        	Font cour10b = new Font(wtimes, 10, Font.BOLD);
        	Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);


		    Table table;
            table = getTable();
            Cell cellnaslov;

		    // Five plus two colspans fill the seven columns of getTable.
		    cellnaslov = new Cell(new Phrase(w_nazivoj, cour9b)); 
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellnaslov.setColspan(5);
	        cellnaslov.setLeading(10); 
			table.addCell(cellnaslov);

		    // This is the date the report is produced, not a bound of the reporting period.
		    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), "dd.MM.yyyy"), cour9b)); 
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellnaslov.setColspan(2);
	        cellnaslov.setLeading(10); 
			table.addCell(cellnaslov);

	        document.add(table);


		    Table zagtable;
            zagtable = getTableNaslov();



		    cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA UPLATA PO IZVODIMA I PO VRSTI PLA]ANJA"), cour_naslov_b)); 
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			zagtable.addCell(cellnaslov);
	  
	        document.add(zagtable);
	        
	        String ddd = args[8].trim();
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear  = ddd.substring(6);
            
            String ddd_1 = args[9].trim(); 
            String dday_1   = ddd_1.substring(0,2);
            String dmonth_1 = ddd_1.substring(3,5);
            String dyear_1  = ddd_1.substring(6);
            
            zagtable = getTableNaslov();
  		    // The period is rebuilt from the same fixed-position substrings that Report0 parsed,
  		    // so the printed bounds match the queried ones.
  		    cellnaslov = new Cell(new Phrase(Fun.Convert("Za razdoblje od  "+ dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10)); 
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setLeading(9); 
			zagtable.addCell(cellnaslov);
	  
	        document.add(zagtable);
	        zagtable = getTableNaslov();
	        String w_tekuca_godina = args[14];
	        String napomena = "";
	        if( w_tekuca_godina.compareTo("1") == 0){
			napomena = "Podaci iz godine prijave";
	        }else{
			napomena = "Podaci iz svih godina";
	        }
		// The explicit unit list is shown only when viseoj was given, since otherwise a single
		// unit is already named in the first heading line.
		if (viseoj.length() > 0) napomena = napomena + ", za OJ (" + viseoj + ")";
  		    cellnaslov = new Cell(new Phrase(napomena, cour10)); 
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellnaslov.setLeading(9); 
			zagtable.addCell(cellnaslov);
	  
	        document.add(zagtable);

		//           1   2   3   4  5   6   7
	        Table zagtable1;
	        zagtable1 = getTableZaglavlje1();

		    Cell cellz;
		    cellz = new Cell(new Phrase(" ", cour10b)); 
		    cellz = new Cell(new Phrase(Fun.Convert("Izvod"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase(Fun.Convert("Dat. upl"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase(Fun.Convert("Br.IFA"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);
		    cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Pla}eni iznos"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);


		    cellz = new Cell(new Phrase(Fun.Convert("Opis"), cour9b)); 
		    cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
		    zagtable1.addCell(cellz);

	        document.add(zagtable1);
	        

 	    }  catch (Exception e) {
	        e.printStackTrace();
	    }
	    
    }

  
    /**
     * Draws a footer on every page and fills in the total page count once the document closes;
     * onOpenDocument has to run first because it creates the shared font, content layer and
     * template.
     */
    private class MyPageEvents extends PdfPageEventHelper {
     	PdfContentByte cb;
	       PdfTemplate template;
	       BaseFont bf = null;

	/**
	 * Both exceptions are swallowed, so if font or template creation fails, bf, cb or template
	 * stay null and the later callbacks fail when they use them.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		 	     bf = BaseFont.createFont("Helvetica",
			            BaseFont.CP1252,
			                        false);
		         cb = writer.getDirectContent();
		         // One 50 by 50 template is created once and placed on every page, so text written
		         // into it at close appears on all pages.
		         template = cb.createTemplate(50, 50);
   		    } catch (DocumentException de) {
   	        } catch (IOException ioe) {
	        }
	    }

	    public void onEndPage(PdfWriter writer, Document document) {

	    cb.beginText();			 
				 String potpis = "Acme Soft";

			     cb.setFontAndSize(bf, 4);
				 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
				 

			     // The current page number is followed by a slash; the total is drawn later from
			     // the template placed right after this text.
			     int pageN = writer.getPageNumber();
				 String text = "Strana   " + pageN + "  /  ";
				 
			     cb.setFontAndSize(bf, 8);
				 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		    cb.endText();
	        // ukupan broj stranica upisuje se u template na kraju dokumenta
	        cb.addTemplate(template, 534, 18);
	    }
    
			/**
			 * At close the writer's page number is already one past the last page, hence the minus
			 * one; writing it into the shared template updates every page's footer at once.
			 */
			public void onCloseDocument(PdfWriter writer, Document document) {
		        template.beginText();
 	            template.setFontAndSize(bf, 8);
	            template.showText(String.valueOf(writer.getPageNumber()-1));
		        template.endText();
		    }
 
	}

   
    
}

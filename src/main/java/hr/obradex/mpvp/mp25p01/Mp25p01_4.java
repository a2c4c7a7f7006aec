/*
 * Builds a PDF receipt report for one goods receipt, chosen by company, shop, year and receipt
 * number from the command-line arguments, and then passes the file path to Fun.run. main reads the
 * configuration, opens an A4 document and calls Report0. Report0 reads the receipt's item rows,
 * prints three small tables per item, adds up the grand totals and a per-tax-code breakdown, and
 * ends with the signature lines. PageHead prints the full heading block and the column headings,
 * and Glava prints only the column headings. Both are called again when a table will not fit on
 * the page. Nearly all state lives in shared instance fields. Lookups such as read_chk, getPorezi
 * and the citaj_ methods fill these fields, so they must run before the code that prints them.
 */
package hr.obradex.mpvp.mp25p01;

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

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp25p01_4 {

/**
 * Static, so every instance shares the same document and writer. Report0, PageHead, Glava and the
 * page-fit checks all work on this one open document.
 */
static Document document =null;
static PdfWriter writer ;
public String databaseDirectory ="";
/**
 * Full path of the PDF being written. It is first built from pdfDirectory, then replaced by the
 * canonical path of a temp file when one can be created.
 */
public String sNameOfPdf      ="";
public String acrobatpath      ="";
public String pdfDirectory      ="";
public String dbDriver       ="";
public String dbUrl          ="";
public String dbUser         ="";
public String dbPassword     ="";
public String logoFile     ="";
public String logoX     ="";
public String logoY     ="";
public String logoposX     ="";
public String logoposY     ="";
public String logoOfset     ="";
public String resourcePath ="";
public String fontpath      ="";
public String potpisfontpath      ="";

/**
 * Parsed from the logoOfset option in main. getTableNaslov uses it as the default vertical offset
 * for title tables.
 */
public float F_logoOfset      ;

/**
 * Reassigned from IniXml.getConnection() at the start of almost every query method, so each lookup
 * uses whatever connection IniXml hands out at that moment.
 */
public Connection  con;

/**
 * Prefix for the temp PDF name and for the fallback file name.
 */
public  String naziv_cjenika = "Primka_";
/**
 * Selection parameters copied from args[0] to args[7] in main. They are trimmed when bound into
 * the queries.
 */
public  String w_poduzece  = "0";
public  String w_nivo      = "0";
public  String w_skladiste = "0";
public  String w_trgovina  = "0";
public  String w_godina    = "0";
public  String w_status    = "0";
public  String w_operater  = "";
public  String w_bropri_param = "";

/**
 * Heading texts filled by citaj_partnera, citaj_trgovinu and citaj_vrprom. Each is cut to 35
 * characters or replaced by a "does not exist" message. PageHead prints them right after the
 * lookups.
 */
public String w_nazpart1     = "";
public String w_nazpart2     = "";
public String w_ulpart  = "";
public String w_opcina      = "";
public String w_nazmje   = "";
public String w_naztrg  = "";
public String w_nazprom      = "";

/**
 * The operator who entered the receipt comes from the header row's kor_ime in PageHead. The
 * checker is taken from item rows' sifoper in Report0. w_primka_ctrl holds the header's ctrl_oper.
 */
public String w_primku_unesao      = "";
public String w_primku_kontrolirao = "";
public String w_primka_ctrl = "";

/**
 * Boxed copies of the current row's values. They are set alongside the k_ primitives, but the
 * printed figures and sums come from the primitives.
 */
public  Double w_kolicina  = new Double(0.0);
public  Double w_fakcije   = new Double(0.0);
public  Double w_rabat     = new Double(0.0);
public  Double w_jrabat    = new Double(0.0);
public  Double w_zav_tro   = new Double(0.0);
public  Double w_marza     = new Double(0.0);
public  Double w_mpcijebez = new Double(0.0);
public  Double w_porez     = new Double(0.0);
public  Double w_mpcije    = new Double(0.0);
public  Double w_rabvrije  = new Double(0.0);
public  Double w_fakvrije  = new Double(0.0);
public  Double w_marvrije  = new Double(0.0);
public  Double w_mpvrijebez = new Double(0.0);
public  Double w_porvrije  = new Double(0.0);
public  Double w_porstop   = new Double(0.0);
public  Double w_mpvrije   = new Double(0.0);
public  Double w_zavtro1   = new Double(0.0);
public  Double w_zavtro2   = new Double(0.0);
public  Double w_zavtro3   = new Double(0.0);

/**
 * Per-unit values of the current item row, overwritten on each pass of the Report0 loop. k_zavtro
 * is the exception: it already holds the three costs multiplied by quantity.
 */
public  double k_kolicina   ;
public  double k_fakcije    ;
public  double k_rabat      ;
public  double k_jrabat     ;
public  double k_zav_tro    ;
public  double k_marza      ;
public  double k_mpcijebez  ;
public  double k_porez      ;
public  double k_mpcije     ;
public  double k_rabvrije   ;
public  double k_fakvrije   ;
public  double k_marvrije   ;
public  double k_mpvrijebez ;
public  double k_porvrije   ;
public  double k_porstop   ;
public double k_mpvrije   ;
public double k_vpet      ;
public double k_pet       ;
public double k_kolpet       ;
public  double k_zavtro     ;
public  double k_zavtro1    ;
public  double k_zavtro2    ;
public  double k_zavtro3    ;


/**
 * Line totals of the current row, that is the per-unit values times quantity. They are reset to
 * zero at the end of each row.
 */
public  double k1_kolicina   ;
public  double k1_rabvrije   ;
public  double k1_fakvrije   ;
public  double k1_marvrije   ;
public  double k1_mpvrijebez ;
public  double k1_porvrije   ;
public  double k1_mpvrije   ;
public  double k1_zavtro     ;
public double k1_vpet      ;
public double k1_kolpet      ;

/**
 * Grand totals, added up only from rows whose formula is below 9. They are printed in the UKUPNO
 * rows and the tax summary.
 */
public  double k2_kolicina   ;
public  double k2_rabvrije   ;
public  double k2_fakvrije   ;
public  double k2_marvrije   ;
public  double k2_mpvrijebez ;
public  double k2_porvrije   ;
public  double k2_mpvrije   ;
public  double k2_zavtro     ;
public double k2_vpet      ;
public double k2_kolpet      ;

/**
 * Scratch loop and work variables shared by Report0.
 */
public String k_ozrab   = "";
public String k_oztros1 = "";
public String k_oztros2  = "";
public String k_oztros3  = "";
/**
 * Number of tax codes for the company. getPorezi sets it from a count query, and it bounds both
 * loops over the porezi array in Report0.
 */
public  int wbrojac = 0;
/**
 * Tax code of the current row, parsed from its sifpor column. It is used to find the matching
 * porezi entry.
 */
public  int ppppp   = 0;
public  int i   = 0;
public double pom_calc  = 0;

/**
 * Display flags. read_chk sets them from the tchk rows in order, and the initial values stay when
 * a row is missing.
 */
public int w_dali_barcode = 0;
public int w_dali_char    = 0;
public int w_dali_0    = 0;
public String w_sifart_char    = "";

/**
 * w_dali_0_siva set to 1 greys rows with a zero retail price. w_dali_zag_nasve set to 1 repeats
 * the full heading on every new page instead of only the column headings. w_dali_sum_kol set to 1
 * prints the quantity total.
 */
public int w_dali_0_siva    = 0;
public int w_dali_zag_nasve = 1;
public int w_dali_sum_kol   = 0;
/**
 * Set from the ODOBRIO check in main, falling back to 1 on any failure. When it is 1, the
 * "Odobrio:" caption and a second operator name appear in the signature block.
 */
public int w_odobrio   = 1;
public int w_dali_euro   = 0;

public String ddd_datpri  = "";


/**
 * Background colour for highlighted cells. Report0 sets it to a lighter grey before any rows are
 * drawn.
 */
public Color crvena_boja;

  /**
   * This is an instance method, so the caller has to create the object first. It needs at least
   * eight arguments, because args[0] to args[7] are read without checks. args[10] is optional: if
   * it is missing or not a number, w_dali_euro becomes 0.
   */
  public void main(String[] args) {

	  w_poduzece  = args[0];
	  w_nivo      = args[1];
	  w_skladiste = args[2];
	  w_trgovina  = args[3];
	  w_godina    = args[4];
	  w_status    = args[5];
	  w_operater  = args[6];
	  w_bropri_param  = args[7];
	  try{
		  w_dali_euro  = Integer.parseInt(args[10].trim());
		  }catch (Exception ep){
			  w_dali_euro = 0;
		  }
	  
	  try{
		  // Initialises IniXml, whose opcije map and connection are read next. A failure here is
		  // only printed, and the later reads then go ahead anyway.
		  IniXml.IniXml();
		  }catch (Exception ep){ep.printStackTrace();}
	  
	  con          = IniXml.getConnection();
	  
      databaseDirectory =  IniXml.opcije.get("databaseDirectory", "nema");
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "nema");
      acrobatpath       =  IniXml.opcije.get("acrobatpath", "nema");
      resourcePath      =  IniXml.opcije.get("resourcePath", "resources/");
      fontpath          =  IniXml.opcije.get("fontpath", "nema");
      potpisfontpath   =  IniXml.opcije.get("potpisfontpath", "nema");
      
      // Fallback name built as directory + prefix + "-" + receipt number + ".pdf". It is kept only
      // if createTempFile below throws.
      sNameOfPdf        =   pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
      
      File pdffile3=new File(pdfDirectory);
      File pdffile1=new File(naziv_cjenika);
      try{
	  // createTempFile adds a unique part to the prefix inside pdfDirectory. Runs for the same
	  // receipt therefore don't overwrite each other's file.
	  pdffile1=File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	  sNameOfPdf        =   pdffile1.getCanonicalPath();
	  }
      catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
      }
      
	  try{
		  // Reads the "ODOBRIO" check for program "Mp25p01". Any exception, including text that is
		  // not a whole number, leaves the approver caption switched on (1).
		  w_odobrio  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp25p01","ODOBRIO").trim());
		  }catch (Exception ep){
			  w_odobrio = 1;
		  }
      
	  logoFile        =  IniXml.opcije.get("logoFile", "novo");
	  logoX        =  IniXml.opcije.get("logoX", "novo");
	  logoY        =  IniXml.opcije.get("logoY", "novo");
	  logoposX        =  IniXml.opcije.get("logoposX", "novo");
	  logoposY        =  IniXml.opcije.get("logoposY", "novo");
	  logoOfset        =  IniXml.opcije.get("logoOfset", "novo");
	  // logoOfset must parse as a float. With its default "novo", parseFloat throws here, outside
	  // any try, and main ends before the document is created.
	  F_logoOfset   =  Float.parseFloat(logoOfset);

	  try {


		  // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		  document = new Document(PageSize.A4, 26, 26, 25, 25);
		  writer =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  // The page-event handler has to be registered before document.open(). Otherwise
		  // onOpenDocument would not create the footer font and the page-count template that
		  // onEndPage uses.
		  MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
		  document.addAuthor("Example Soft d.o.o.");
		  document.addCreator("Mp/Vp.java ver. 1.04 Mp25p01_4");
		  document.addSubject(Fun.Convert("Prijemni list"));

		  document.open();
		  // Report0 writes all the content. It catches its own exceptions, so close() and Fun.run
		  // below still happen after a failure partway through.
		  Report0(args);


		// Closing the document fires onCloseDocument, which writes the final page count into the
		// footer template shared by all pages.
		document.close();

		String [] ppp = {sNameOfPdf};
		Fun.run(ppp);



	  } catch (Exception e) {
		e.printStackTrace();
	  }
}

    /**
     * Writes the body of the report. It reads the flags and tax codes, queries the item rows, and
     * prints the heading. For each row it prints an item line, a calculation line and an amounts
     * line, adding to the totals. Then it prints the total rows, the tax breakdown, the grand
     * totals and the signature block. Any exception ends the method and leaves the document as it
     * is at that point.
     */
    private void Report0(String args[]) {
 
      try  {
       

    	  con          = IniXml.getConnection();
    	  
    	  crvena_boja =  Color.GRAY.brighter();
    	  
    	  // Must run before the query and the loop, because the w_dali_ flags it sets decide the
    	  // SQL filter, the code column, the grey highlighting, page headings and the quantity
    	  // total.
    	  read_chk();
    	  
    	  
      // Creates an embedded font from fontpath with Cp1250 encoding. cour10b is 12-point bold
      // despite its name.
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font cour8 	    = new Font(wtimes, 8,  Font.NORMAL);
      Font cour10 	    = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b 	    = new Font(wtimes, 12, Font.BOLD);
      		// Loads one entry per tax code, each with zeroed accumulators, and sets wbrojac. The
      		// per-row code below adds into this array, and the tax summary prints from it.
      		Object[][] porezi = getPorezi();
      		
           String w_filter = "";
           
           // When zero quantities are not wanted (w_dali_0 is 0), a fixed SQL condition dropping
           // rows with kolicina = 0 is appended. The parameters themselves are always bound
           // through the prepared statement.
           if (w_dali_0 == 0){
           w_filter = " and t1.kolicina <> 0 ";
           }
           
        con = IniXml.getConnection();

        // Joins the receipt item rows with the article master for name, unit and sifartc. The loop
        // reads many columns by position (7 sifart, 9 kolicina, 10 formula, 11 fakcije, 22 sifpor,
        // 23 jporez, 24 vporez, 25 mpcije, 27 nazart, 28 jmjere, 32 jrabat, 33–35 jtros1–3, 36
        // jmpmarza). Inserting or reordering a selected column shifts those indexes.
        String sql = "select t1.poduzece   "+
        		" ,        t1.siftrg     "+
        		" ,        t1.godpri     "+
        		" ,        t1.datpri     "+
        		" ,        t1.bropri     "+
        		" ,        t1.brstapri   "+
        		" ,        t1.sifart     "+
        		" ,        t1.sifpart    "+
        		" ,        t1.kolicina   "+
        		" ,        t1.formula    "+
        		" ,        t1.fakcije    "+
        		" ,        t1.fakrab     "+
        		" ,        t1.ozrab      "+
        		" ,        t1.zavtro1    "+
        		" ,        t1.oztros1    "+
        		" ,        t1.zavtro2    "+
        		" ,        t1.oztros2    "+
        		" ,        t1.zavtro3    "+
        		" ,        t1.oztros3    "+
        		" ,        t1.mpmarza    "+
        		" ,        t1.ozmpmar    "+
	            " ,        t1.sifpor     "+
	            " ,        t1.jporez     "+
	            " ,        t1.vporez     "+
	            " ,        t1.mpcije     "+
	            " ,        t1.sifoper    "+
	            " ,        t2.nazart     "+
	            " ,        t2.jmjere     "+
	            " ,        t2.sifartc    "+
	            " ,        t1.jfakvrije  "+
	            " ,        t1.jnabvrije  "+
	            " ,        t1.jrabat     "+
	            " ,        t1.jtros1     "+
	            " ,        t1.jtros2     "+
	            " ,        t1.jtros3     "+
	            " ,        t1.jmpmarza   "+
	            " ,        t1.stopapor   "+
	            " ,        t1.jmpvrije   "+
	            " ,        t1.pet        "+
	            " ,        t1.vpet        "+

	            "  from tprista_mp t1 , tartikli t2 "+
        		" where t1.poduzece    = ?"+
        		" and   t2.poduzece    = ?"+
        		" and   t1.siftrg      = ?"+
        		" and   t1.godpri      = ?"+
        		" and   t1.bropri      = ?"+w_filter+
        		" and   t1.sifart      = t2.sifart "+
        		" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";

      Fun.MyDebug(sql);

      PreparedStatement stmt   = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_trgovina.trim());
      stmt.setString(4, w_godina.trim());
      stmt.setString(5, w_bropri_param.trim());
      ResultSet rs             = stmt.executeQuery();

      
      // The heading is printed before the first row. It also sets w_primku_unesao from the receipt
      // header, which the checker logic inside the loop compares against.
      PageHead(args);

      DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
      DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
      DecimalFormat f_porez    = new DecimalFormat("#0.00");
      Table datatable=getTable();
      Cell    cell;
      cell = new Cell(new Phrase(" ", cour10));
      int w_brojac = 0;
      // Each row becomes three separate tables: a 7-column item line, an 8-column calculation line
      // and an 8-column amounts line. Each table is checked against the remaining page space on
      // its own, so a row's lines can land on different pages.
      while ( rs.next() ) {
    	  w_brojac++;
      // A fresh table for every row, so fitsPage measures only this row's line and not everything
      // printed so far.
      datatable=getTable();
      // nova_cijena is 0 only when the row's sifoper is exactly "NOVA_CIJENA" after trimming. That
      // value greys every cell of the calculation line below.
      int nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA");
      Fun.MyDebug("------"+Fun.myGetString(rs,"sifoper")+"/"+nova_cijena+"/");
      try{
      cell = new Cell(new Phrase(w_brojac+"", cour10));
      }
      catch(Exception sqle) {
			cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Must be set before GetBarcode is called. In character mode GetBarcode returns this value
      // instead of the barcode it looked up.
      w_sifart_char = Fun.myGetString(rs,"sifartc").trim();
			   // Any row entered by someone other than the receipt's creator becomes the checker.
			   // With several such rows, the last one read wins.
			   if (w_primku_unesao.trim().compareTo(Fun.myGetString(rs,"sifoper").trim()) != 0){
  			   w_primku_kontrolirao = Fun.myGetString(rs,"sifoper"); 
  			  }
      try{
         if (w_dali_barcode == 1 || w_dali_char == 1){
         // Article code (column 7) read as an int for the barcode lookup. A non-numeric code or a
         // failed lookup falls into the catch, and the cell then shows an error text.
         String bar = GetBarcode(Fun.myGetInt(rs,7)).trim();
			      cell = new Cell(new Phrase(bar, cour8));
			      cell.setLeading(15);
			   } else {
      			cell = new Cell(new Phrase(rs.getString(7).trim(), cour10));
      			}
      }
      catch(Exception sqle) {
			  sqle.printStackTrace();
      	cell = new Cell(new Phrase("Nema artiklaaaa!!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      try{
         if (w_dali_barcode == 1 || w_dali_char == 1){
      	// In barcode or character mode the code column shows the barcode, so the article code is
      	// added in front of the name instead.
      	cell = new Cell(new Phrase(rs.getString(7).trim()+" -"+rs.getString(27).trim(), cour10));
			   } else {
      	cell = new Cell(new Phrase(rs.getString(27).trim(), cour10));
      			}
      }
      catch(Exception sqle) {
      	cell = new Cell(new Phrase("Nema jm !!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	      datatable.addCell(cell);

      try{
      	cell = new Cell(new Phrase(rs.getString(28).trim(), cour10));
      }
      catch(Exception sqle) {
      	cell = new Cell(new Phrase("Nema jm !!", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      try{
            // Quantity, column 9. k_kolicina is the multiplier for all line totals and for the
            // three extra costs of this row.
            w_kolicina   = new Double(rs.getDouble(9));
            k_kolicina   = rs.getDouble(9);
          cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour10));
      }
      catch(Exception sqle) {
            w_kolicina   = new Double(0.0);
      	cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      try{
      	// Tax code (sifpor, column 22), shown under the POREZ heading. The same text is later
      	// parsed as an int to find the row's tax bucket.
      	cell = new Cell(new Phrase(rs.getString(22).trim(), cour10));
      }
      catch(Exception sqle) {
      	cell = new Cell(new Phrase("??????", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      try{
          // Per-unit tax figure jporez (column 23), shown under STOPA with two decimals.
          w_porstop   = new Double(rs.getDouble(23));
          cell = new Cell(new Phrase(f_porez.format(w_porstop), cour10));
      }
      catch(Exception sqle) {
          w_porstop   = new Double(0.0);
      	cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // If the item line will not fit, a new page is started first. It gets either the full
      // heading (w_dali_zag_nasve is 1) or only the column headings from Glava.
      if(!writer.fitsPage(datatable))
          {
              if (w_dali_zag_nasve == 1){
            	  		document.newPage();
            	  		PageHead(args);
              } else {
            	  		document.newPage();
            	  		Glava(args);
              }
          }
      
      // A negative offset pulls the table up toward the content above, keeping each row's lines
      // close together.
      datatable.setOffset(-5);
      document.add(datatable);
      
      
      // Calculation line, 8 columns: formula, invoice price, rebate, extra costs, margin, price
      // without tax, tax per unit and retail price.
      datatable=getTable1();

      try{
        	cell = new Cell(new Phrase(rs.getString(10).trim(), cour10));
      }
      catch(Exception sqle) {
      	cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      // A cell is greyed when the row's mpcije is zero and w_dali_0_siva is 1, or when the row is
      // a NOVA_CIJENA entry. The same two checks are repeated for every cell of this line.
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      try{
            w_fakcije   = new Double(rs.getDouble(11));
            k_fakcije   = rs.getDouble(11);
          cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
      }
      catch(Exception sqle) {
            w_fakcije   = new Double(0.0);
            k_fakcije   = 0.0;
      	cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      try{
            // The per-unit rebate value (jrabat, column 32) is what goes into the amounts. The
            // printed figure is fakrab, followed by "%" when ozrab is "P" or "p" and by "F"
            // otherwise.
            w_jrabat     = new Double(rs.getDouble(32));
            k_rabat     = rs.getDouble(32);
            k_rabvrije = k_rabat;
            double k1_rabat      = rs.getDouble("fakrab");
      if (rs.getString("ozrab").trim().compareTo("P") == 0 || rs.getString("ozrab").trim().compareTo("p") == 0){
        cell = new Cell(new Phrase(f_cijena.format(k1_rabat)+"%", cour10));
      } else {
        cell = new Cell(new Phrase(f_cijena.format(k1_rabat)+"F", cour10));
      }
      }
      catch(Exception sqle) {
            w_jrabat     = new Double(0.0);
            k_rabat     = 0.0;
            k_rabvrije = 0.0;
      	cell = new Cell(new Phrase(" ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      try{
            k_zavtro1 = rs.getDouble(33);
            k_zavtro2 = rs.getDouble(34);
            k_zavtro3 = rs.getDouble(35);
            w_zavtro1    = new Double(rs.getDouble(33));
            w_zavtro2    = new Double(rs.getDouble(34));
            w_zavtro3    = new Double(rs.getDouble(35));
            // Each per-unit extra cost is multiplied by quantity and rounded to 2 places by
            // Fun.round before the three are added. Example: jtros1 1.10, jtros2 0.50, jtros3 0,
            // quantity 3 gives 3.30 + 1.50 + 0 = 4.80.
            k_zavtro   = Fun.round(k_zavtro1 * k_kolicina,2)+Fun.round(k_zavtro2 * k_kolicina,2)+Fun.round(k_zavtro3 * k_kolicina,2);
          cell = new Cell(new Phrase(f_cijena.format(k_zavtro), cour10));
      }
      catch(Exception sqle) {
            k_zavtro1 = 0.0;
            k_zavtro2 = 0.0;
            k_zavtro3 = 0.0;
            w_zavtro1    = new Double(0.0);
            w_zavtro2    = new Double(0.0);
            w_zavtro3    = new Double(0.0);
            k_zavtro   = 0.0;
      	cell = new Cell(new Phrase("????", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      try{
            // The per-unit margin value (jmpmarza, column 36) feeds the amounts. The printed
            // figure is mpmarza, with "%" only when ozmpmar is uppercase "P" and "F" otherwise.
            k_marvrije = rs.getDouble(36);
            w_marvrije = new Double(rs.getDouble(36));
            double k1_marza      = rs.getDouble("mpmarza");
      	if (rs.getString("ozmpmar").trim().compareTo("P") == 0){
            cell = new Cell(new Phrase(f_cijena.format(k1_marza)+"%", cour10));
      	} else {
            cell = new Cell(new Phrase(f_cijena.format(k1_marza)+"F", cour10));
      	}
     }
      catch(Exception sqle) {
            k_marvrije = 0.0;
            w_marvrije = new Double(0.0);
      	cell = new Cell(new Phrase("????", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      try{
            k_vpet =rs.getDouble("vpet");
            k_pet =rs.getDouble("pet");
            k_kolpet =rs.getDouble("kolicina"); 
            k_mpvrije = rs.getDouble(25);
            w_mpvrije = new Double(rs.getDouble(25));
            k_porvrije = rs.getDouble(24);
            w_porvrije = new Double(rs.getDouble(24));
            // Per-unit price without tax = retail price − pet − tax. Example: mpcije 12.50, pet
            // 0.50 and vporez 2.40 give 9.60.
            k_mpvrijebez  = k_mpvrije - k_pet - k_porvrije;
            w_mpvrijebez  = new Double(k_mpvrijebez);
           cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez), cour10));
      }
      catch(Exception sqle) {
            k_mpvrije = 0.0;
            w_mpvrije = new Double(0.0);
            k_porvrije = 0.0;
            w_porvrije = new Double(0.0);
      	cell = new Cell(new Phrase("????? ", cour10));
      }
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      // Prints the per-unit tax read in the block above. When that block failed, it prints 0.00
      // from the reset.
      cell = new Cell(new Phrase(f_cijena.format(k_porvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k_mpvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      if (Fun.myGetDouble(rs,"mpcije") == 0 && w_dali_0_siva == 1){
    	    cell.setBackgroundColor(crvena_boja);
      }
      if (nova_cijena == 0){
    	    cell.setBackgroundColor(crvena_boja);
      }
      datatable.addCell(cell);
     
      if(!writer.fitsPage(datatable))
      {
          if (w_dali_zag_nasve == 1){
        	  		document.newPage();
        	  		PageHead(args);
          } else {
        	  		document.newPage();
        	  		Glava(args);
          }
      }
      
      datatable.setOffset(-12);
      document.add(datatable);
      
      datatable=getTable1();

      
      // Amounts line. The first column is vpet exactly as stored, not multiplied by quantity.
      cell = new Cell(new Phrase(f_cijena.format(k_vpet), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // k1_kolicina was reset to zero at the end of the previous row, so after this += it equals
      // the row's quantity.
      k1_kolicina   += k_kolicina;
      // Invoice amount = invoice price × quantity. Example: 10.00 × 4 = 40.00.
      k1_fakvrije    = k_fakcije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Rebate amount = per-unit rebate × quantity. Example: 1.00 × 4 = 4.00, so the next cell
      // shows 40.00 − 4.00 = 36.00.
      k1_rabvrije    = k_rabvrije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      k1_fakvrije    = k_fakcije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije - k1_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      k1_marvrije    = k_marvrije * k_kolicina;
      cell = new Cell(new Phrase(f_cijena.format(k1_marvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      k1_vpet    = k_vpet;
      k1_kolpet    = k_kolpet;

      k1_zavtro      = k_zavtro;
      // Retail amount and tax amount are per-unit × quantity. Example: 12.50 × 4 = 50.00 and 2.40
      // × 4 = 9.60.
      k1_mpvrije     = k_mpvrije * k_kolicina;
      k1_porvrije    = k_porvrije * k_kolicina;
      // Amount without tax = retail amount − vpet − tax amount. vpet is taken unscaled. Example:
      // 50.00 − 2.00 − 9.60 = 38.40.
      k1_mpvrijebez  = k1_mpvrije - k_vpet - k1_porvrije;

      cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k1_porvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

     
      if(!writer.fitsPage(datatable))
          {
              if (w_dali_zag_nasve == 1){
            	  		document.newPage();
            	  		PageHead(args);
              } else {
            	  		document.newPage();
            	  		Glava(args);
              }
          }
      
      datatable.setOffset(-12);
      document.add(datatable);
      
         // Only rows whose formula is below 9 go into the grand totals and the tax breakdown. Rows
         // with a higher formula are printed but not counted.
         if (rs.getInt("formula") < 9){
				   k2_kolicina  +=k1_kolicina ;
				   k2_rabvrije  +=k1_rabvrije ;
				   k2_fakvrije +=k1_fakvrije   ;
				   k2_marvrije +=k1_marvrije   ;
				   k2_mpvrijebez +=k1_mpvrijebez ;
				   k2_porvrije  +=k1_porvrije   ;
				   k2_mpvrije   +=k1_mpvrije ;
				   k2_zavtro    +=k1_zavtro   ;
				   k2_vpet      +=k1_vpet  ;
				   k2_kolpet      +=k1_kolpet  ;
				   
				   //pronadji gdje da bude %
				   ppppp = Integer.parseInt(rs.getString(22));
				   i = 0;
				   // Linear search over the tax codes. The matching entry gets the amount without
				   // tax, the tax, and the retail amount minus vpet. Example: 38.40, 9.60 and
				   // 50.00 − 2.00 = 48.00. A code with no entry is counted only in the grand
				   // totals.
				   while ( i < wbrojac ){
			          if(((Integer)porezi[i][0]).intValue() == ppppp){
			              pom_calc = (Double)porezi[i][2] + k1_mpvrijebez;
			              porezi[i][2] = new Double((double)pom_calc);
			              pom_calc = (Double)porezi[i][3] + k1_porvrije;
			              porezi[i][3] = new Double((double)pom_calc);
			              pom_calc = (Double)porezi[i][4] + k1_mpvrije-k1_vpet;
			              porezi[i][4] = new Double((double)pom_calc);
			          }
		          i++;
		          }
         }

         // Resets the line totals, so the += on quantity at the top of the next row starts from
         // zero.
         k1_kolicina   = 0;
         k1_rabvrije   = 0;
         k1_fakvrije   = 0;
         k1_marvrije   = 0;
         k1_mpvrijebez = 0;
         k1_porvrije   = 0;
         k1_mpvrije    = 0;
         k1_zavtro     = 0;
         k1_vpet       = 0;
         k1_kolpet       = 0;

      }
                           
// An empty one-cell table with only a bottom border, drawn as a horizontal rule under the item
// rows.
Table crta = getTableCrta();
Cell  cellz;
cellz = new Cell(new Phrase("", cour8));
crta.addCell(cellz);
crta.setOffset(-15);
document.add(crta);

      // The first total row has only six cells. The table's auto-fill adds empty cells for the
      // last two of its eight columns. Extra costs sit under the ZAV.TRO column and the quantity
      // under the MARZA column.
      datatable=getTable1();
      
      cell = new Cell(new Phrase("UKUPNO:", cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(" ", cour8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      
      if (w_dali_sum_kol == 1){
      cell = new Cell(new Phrase(f_cijena.format(k2_kolicina), cour10));
      } else {
          cell = new Cell(new Phrase(" ", cour10));
          }
      
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

     
      
      
                                                      
         // Unlike the item rows, total rows always start a new page with the full heading,
         // whatever w_dali_zag_nasve is set to.
         if(!writer.fitsPage(datatable))
         {
         document.newPage();
         PageHead(args);
         }
         datatable.setOffset(-12);
         document.add(datatable);

      datatable=getTable1();

         
      // The second total row repeats the layout of each row's amounts line, but with grand totals.
      // Invoice amount minus rebate is derived here from the two sums.
      cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
     
      
                                                      
         if(!writer.fitsPage(datatable))
         {
         document.newPage();
         PageHead(args);
         }
         datatable.setOffset(-12);
         document.add(datatable);

                                                 
 
 // Headings of the tax summary: a table at 80% page width, aligned right, so it sits under the
 // rightmost amount columns.
 datatable=getTablePorZag();

 cell = new Cell(new Phrase("Porez", cour10b));
 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("Naziv poreza", cour10b));
 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("Osnovica", cour10b));
 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("Porez", cour10b));
 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 datatable.addCell(cell);

 cell = new Cell(new Phrase("Ukupno", cour10b));
 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 datatable.addCell(cell);
 
 if(!writer.fitsPage(datatable))
 {
 document.newPage();
 PageHead(args);
 }
 datatable.setAlignment(Element.ALIGN_RIGHT) ;

 document.add(datatable);

crta = getTableCrta1();
cellz = new Cell(new Phrase("", cour8));
crta.addCell(cellz);
crta.setOffset(-15);
crta.setAlignment(Element.ALIGN_RIGHT);
document.add(crta);

// Only tax codes with at least one non-zero accumulator get a row. All rows use the same -12
// offset.
int pomak = -12;
  i = 0;
  while ( i < wbrojac ){
  		   if ( ((Double)porezi[i][2]).doubleValue() == 0  &&
  		        ((Double)porezi[i][3]).doubleValue() == 0  &&
  		        ((Double)porezi[i][4]).doubleValue() == 0 )
  		   {}
		   else{
				 datatable=getTablePorRed();
				 
				 cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);

				 cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
				 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				 datatable.addCell(cell);

				 pom_calc =((Double)porezi[i][2]);
				 cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);

				 pom_calc =((Double)porezi[i][3]);
				 cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				 datatable.addCell(cell);

				 pom_calc =((Double)porezi[i][4]);
				 cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
			     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
			     if(!writer.fitsPage(datatable))
			     {
			     document.newPage();
			     PageHead(args);
			     }
			     datatable.setOffset(pomak);
			     datatable.setAlignment(Element.ALIGN_RIGHT) ;
			
			     document.add(datatable);
			     pomak = -12;
		   }
  i++;
  }

crta = getTableCrta1();
cellz = new Cell(new Phrase("", cour8));
crta.addCell(cellz);
crta.setOffset(-10);
crta.setAlignment(Element.ALIGN_RIGHT);
document.add(crta);
 
       int w_pom2;
       // pomak is still -12 here, so the closing rows use an offset of -9.
       w_pom2 = pomak+3;
                        datatable=getTablePorRed();
                         
                         cell = new Cell(new Phrase("", cour10b));
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         datatable.addCell(cell);
      
                         cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
                         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                         datatable.addCell(cell);
      
                         cell = new Cell(new Phrase("", cour10));
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         datatable.addCell(cell);
         
                         cell = new Cell(new Phrase("", cour10));
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         
                         // The figure beside "UKUPNO PDV :" is the total retail amount minus the
                         // total vpet. Example: 50.00 − 2.00 = 48.00.
                         cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije - k2_vpet), cour10b));
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                         datatable.addCell(cell);
                                         
                        if(!writer.fitsPage(datatable))
                        {
                        document.newPage();
                        PageHead(args);
                        }
                        datatable.setOffset(w_pom2);
                        datatable.setAlignment(Element.ALIGN_RIGHT) ;
                         
                        document.add(datatable);
      
                        // The PET and SVEUKUPNO rows appear only when the vpet total is non-zero.
                        // SVEUKUPNO is then the full retail total, including vpet.
                        if (k2_vpet != 0){
                                datatable=getTablePorRed();
                                 
                                cell = new Cell(new Phrase("", cour10b));
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                             
                                cell = new Cell(new Phrase("PET :", cour10b));
                                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                datatable.addCell(cell);
                              
                                cell = new Cell(new Phrase("", cour10));
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                    
                                cell = new Cell(new Phrase("", cour10));
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                                                 
                                cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10b));
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                                
                               if(!writer.fitsPage(datatable))
                               {
                               document.newPage();
                               PageHead(args);
                               }
                               datatable.setOffset(w_pom2);
                               datatable.setAlignment(Element.ALIGN_RIGHT) ;
                                
                               document.add(datatable);

                               datatable=getTablePorRed();
                                
                               cell = new Cell(new Phrase("", cour10b));
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                               datatable.addCell(cell);
                            
                               cell = new Cell(new Phrase("SVEUKUPNO :", cour10b));
                               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                               datatable.addCell(cell);
                             
                               cell = new Cell(new Phrase("", cour10));
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                               datatable.addCell(cell);
                   
                               cell = new Cell(new Phrase("", cour10));
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                               datatable.addCell(cell);
                                                                
                               cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                               datatable.addCell(cell);
                                               
                              if(!writer.fitsPage(datatable))
                              {
                              document.newPage();
                              PageHead(args);
                              }
                              datatable.setOffset(w_pom2);
                              datatable.setAlignment(Element.ALIGN_RIGHT) ;
                               
                              document.add(datatable);
                                 
                        }
   

         



crta = getTableCrta();
cellz = new Cell(new Phrase("", cour8));
crta.addCell(cellz);
document.add(crta);


//Notna kalkulacije
datatable=getTableNaslov();
// The caption line ends with "Odobrio:" only when w_odobrio is 1. The name line below follows the
// same switch, so names and captions stay aligned.
if (w_odobrio == 1){
cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
} else {
cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             "), cour10));
}
cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
datatable.setOffset(-5);
datatable.addCell(cell);
document.add(datatable);

// If no item row was entered by someone other than the creator, the creator is also printed as the
// checker.
if (w_primku_kontrolirao.trim().compareTo("") == 0){
	w_primku_kontrolirao = w_primku_unesao;
	}

datatable=getTableNaslov();
// The leading spaces push the name under the "Kalkulirao:" caption. Whoever entered the receipt is
// always printed here, and the checker after it under "Odobrio:" when that caption is printed.
cell = new Cell(new Phrase(Fun.Convert("                                                                                                                                                          "+get_oper(w_primku_unesao)+(w_odobrio == 1 ? "                   "+get_oper(w_primku_kontrolirao) : "")), cour10));
cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
datatable.setOffset(-5);
datatable.addCell(cell);
document.add(datatable);


rs.close();
stmt.close();




      } catch (Exception e) {
            e.printStackTrace();
      }

    }

  /**
   * Layout of the item line: 7 columns with relative widths that getTableZaglavlje1 roughly
   * matches for the headings. The table is full width with no borders, and auto-fill pads rows
   * that have fewer cells.
   */
  private Table getTable()throws BadElementException, DocumentException {
 
  Table datatable = new Table(7);
 
  datatable.setPadding(7);
  datatable.setSpacing(0);
  float[] headerwidths = {8,10,25,7,10,10,10};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

  return datatable ;
  }
  
  /**
   * Layout for the calculation line, the amounts line and both total rows: 8 columns at full width
   * with no borders.
   */
  private Table getTable1()throws BadElementException, DocumentException {
	  	 
	  Table datatable = new Table(8);
	 
	  datatable.setPadding(7);
	  datatable.setSpacing(0);
	  float[] headerwidths = {8,10,10,12,10,10,10,10};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);

	  return datatable ;
	  }

  /**
   * Single full-width column for titles and signature lines. Its offset comes from the logoOfset
   * option unless the caller overrides it.
   */
  private Table getTableNaslov()throws BadElementException, DocumentException {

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

  return datatable ;
  }
    
    /**
     * Seven columns for the supplier and shop block in PageHead: label, code and name on the left,
     * a narrow spacer, then label, code and name on the right. Only the last border width call, 0,
     * takes effect.
     */
    private Table getTableNaslov7()throws BadElementException, DocumentException {

    	  Table datatable = new Table(7);
   
    datatable.setPadding(2);
    datatable.setSpacing(0);
    float[] headerwidths = {10,5,30,1,10,5,24};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) .1);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

    return datatable ;
    }
    
    /**
     * Six columns for the document-reference rows in PageHead (invoice, delivery note, transport
     * document), each with a number and a date.
     */
    private Table getTableNaslov6()throws BadElementException, DocumentException {

    	  Table datatable = new Table(6);
   
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float[] headerwidths = {10,30,15,20,5,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

    return datatable ;
    }
  
  /**
   * Horizontal rule: one empty cell at full width whose default cell border is only the bottom
   * edge.
   */
  private Table getTableCrta()throws BadElementException, DocumentException {
	  	 
	  Table datatable = new Table(1);
	 
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(Rectangle.BOTTOM);
	datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);

  return datatable ;
  }

  /**
   * The same rule at 80% width, used with right alignment so it matches the tax summary tables.
   */
  private Table getTableCrta1()throws BadElementException, DocumentException {
	  	 
	  Table datatable = new Table(1);
	 
	 datatable.setPadding(1);
	 datatable.setSpacing(0);
	 float[] headerwidths = {80};
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(80);
	 datatable.setAutoFillEmptyCells(true);
	 datatable.setBorder(Rectangle.BOTTOM);
	 datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	 datatable.setBorderWidth(0);
	 datatable.setDefaultRowspan(1);

  return datatable ;
  }
  
  /**
   * Column headings over the item line. The widths differ a little from getTable's, so a heading
   * can sit a little off its data column.
   */
  private Table getTableZaglavlje1()throws BadElementException, DocumentException {
   
  Table datatable = new Table(7);
 
  datatable.setPadding(7);
  datatable.setSpacing(0);
  float[] headerwidths = {10,10,25,5,10,10,10};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

  return datatable ;
  }
  
  /**
   * Eight equal-width heading columns over the calculation and amounts lines. The last border
   * width call, 0, is the one that applies.
   */
  private Table getTableZaglavlje2()throws BadElementException, DocumentException {
   
  Table datatable = new Table(8);
 
  datatable.setPadding(7);
  datatable.setSpacing(0);
  float[] headerwidths = {10,10,10,10,10,10,10,10};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) .1);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

  return datatable ;
  }

  /**
   * getTablePorZag and getTablePorRed have identical layouts. This keeps the tax summary headings
   * and rows aligned, so changing one needs the same change in the other.
   */
  private Table getTablePorZag()throws BadElementException, DocumentException {
   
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

  return datatable ;
  }

  private Table getTablePorRed()throws BadElementException, DocumentException {
   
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

  return datatable ;
  }
    
    /**
     * Prints the full page heading. It reads the receipt header, looks up partner, place, shop and
     * transaction type, and then prints the title, the supplier and shop block, document
     * references and comment, and the column headings. Report0 calls it before the first row and
     * on new pages. Each call queries the database again and sets w_primku_unesao and
     * w_primka_ctrl once more.
     */
    private void PageHead(String[] args) {
    
    	try {
    	      BaseFont wtimes          ;
    	      
    	      wtimes        = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    	      
    	      Font cour8             = new Font(wtimes, 8, Font.NORMAL);
    	      Font cour10            = new Font(wtimes, 10, Font.NORMAL);
    	      Font cour_naslov_b     = new Font(wtimes, 20, Font.BOLD);
    	      
            
            
            //----- naslov -----
            
            Table tablenaslov=getTableNaslov();
            	Cell cellnaslov;
            
            
            //---- informacije o kalkulaciji
            
            try {
            	con = IniXml.getConnection();

	          // select * is read partly by position: 6 and 7 for the title, 8 partner code, 9
	          // comment, 10 transaction type, 12, 14 and 16 dates, 17 "Dop.sa". A change in the
	          // column order of tprigla_mp moves all of these.
	          String sql = "select *  "+
	        		  " from tprigla_mp      "+
	        		  " where poduzece    = ?"+
	        		  " and   siftrg      = ?"+
	        		  " and   godpri      = ?"+
	        		  " and   bropri      = ?";
	        PreparedStatement stmt_read   = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_trgovina.trim());
	        stmt_read.setString(3, w_godina.trim());
	        stmt_read.setString(4, w_bropri_param.trim());
	        ResultSet rs             = stmt_read.executeQuery();
	        
	        String ddd="";
	        String dday="";
	        String dmonth="";
	        String dyear="";
	          if (rs.next()){
	        	  
	        	  w_primku_unesao = Fun.myGetString(rs,"kor_ime").trim();
	        	  w_primka_ctrl   = Fun.myGetString(rs,"ctrl_oper").trim();
 	     		  
	        	  // The date is split by character position: 0–3 year, 5–6 month, 8 onward day,
	        	  // and printed as day.month.year. A null or short value throws here and is caught
	        	  // by the block's catch. In that case the heading block is skipped and only the
	        	  // rule and column headings follow.
	        	  ddd_datpri = rs.getString(7);
	        	  
	        	  ddd=rs.getString(7);
     	     		dday=ddd.substring(8);
     	     		dmonth=ddd.substring(5,7);
     	     		dyear=ddd.substring(0,4);
     	     		
  			         cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

	        	  cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj : ")+args[7]+" / "+rs.getString(6).trim()+"    od  "+dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
  			         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  			         tablenaslov.addCell(cellnaslov);
  			         
  				   document.add(tablenaslov);
  				   
  				   
  				   Table tablenaslov7=getTableNaslov7();
  	               	cellnaslov = new Cell(new Phrase("", cour10));
  	               	tablenaslov7.addCell(cellnaslov);

  	               	
  	               // The three lookups fill the shared name fields that the cells below print.
  	               // They must run before those cells are built.
  	               citaj_partnera(rs.getString(8).trim());
  	               
  	               citaj_trgovinu();
  	               
  	               citaj_vrprom(rs.getString(10).trim());
  	            
  	            tablenaslov7=getTableNaslov7();
  	               	cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	               	
  	            	// The partner code comes straight from column 8 of the header. The name beside
  	            	// it comes from citaj_partnera.
  	            	cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	               	tablenaslov7.addCell(cellnaslov);
  	               	
  	            	cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	               	
  	                cellnaslov = new Cell(new Phrase("", cour10));
  	                tablenaslov7.addCell(cellnaslov);
  	        		
  	            	cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	               	
  	                cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	               	tablenaslov7.addCell(cellnaslov);

  	                cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	            
  				  
  				  document.add(tablenaslov7);
  				  
  				  
  				  tablenaslov7=getTableNaslov7();
  	               	cellnaslov = new Cell(new Phrase("", cour10));
  	               	tablenaslov7.addCell(cellnaslov);
  	            
  	                cellnaslov = new Cell(new Phrase("", cour10));
  	                tablenaslov7.addCell(cellnaslov);
  	                
  	                cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	            
  	            cellnaslov = new Cell(new Phrase("", cour10));
  	               	tablenaslov7.addCell(cellnaslov);

  	               	cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	         
  	                cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  	               	tablenaslov7.addCell(cellnaslov);

  	                cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);
  	 			  tablenaslov7.setOffset(-11);
  				  document.add(tablenaslov7);
  				  
  				  
  				  tablenaslov7=getTableNaslov7();
  	               	cellnaslov = new Cell(new Phrase("", cour10));
  	               	tablenaslov7.addCell(cellnaslov);
  	            
  	                cellnaslov = new Cell(new Phrase("", cour10));
  	                tablenaslov7.addCell(cellnaslov);
  	                
  	                cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);

  				  tablenaslov7.setOffset(-10);
  				  document.add(tablenaslov7);
  				  
  				  
  				  tablenaslov7=getTableNaslov7();
  	               	cellnaslov = new Cell(new Phrase("", cour10));
  	               	tablenaslov7.addCell(cellnaslov);
  	            
  	                cellnaslov = new Cell(new Phrase("", cour10));
  	                tablenaslov7.addCell(cellnaslov);
  	                
  	                cellnaslov = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje, cour10));
  	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	               	tablenaslov7.addCell(cellnaslov);

  				  tablenaslov7.setOffset(-10);
  				  document.add(tablenaslov7);
  				  
  				  
  				  
  				  
  				  //tablica
  	    		  Table tablenaslov6=getTableNaslov6();
 	               	cellnaslov = new Cell(new Phrase("", cour10));
 	               	tablenaslov6.addCell(cellnaslov);
 	               	
  	                cellnaslov = new Cell(new Phrase("", cour10));
  	                tablenaslov6.addCell(cellnaslov);
  	        		
 	                cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN "), cour10));
 	                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);

 	                // Invoice number from brrac. Its date (column 14) is parsed in its own try, so
 	                // a missing date shows as blanks instead of ending the heading.
 	                cellnaslov = new Cell(new Phrase(rs.getString("brrac").trim(), cour10));
 	               	tablenaslov6.addCell(cellnaslov);

 	                cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
 	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);
 	               ddd="";
       	     		dday="";
       	     		dmonth="";
       	     		dyear="";

 	                try{
           	        	  
           	        	  ddd=rs.getString(14);
    	     		      dday=ddd.substring(8);
    	     		      dmonth=ddd.substring(5,7);
    	     		      dyear=ddd.substring(0,4);
    	     		      }catch (Exception ep){
    	     		    	 dday="  ";
    	     		    	 dmonth="  ";
    	     		    	 dyear="    ";
    	     		      }

 	                cellnaslov = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
 	               	tablenaslov6.addCell(cellnaslov);
 	            	
 	            	 tablenaslov6.setOffset(-10);
 	            	 document.add(tablenaslov6);
 	            
 	                tablenaslov6=getTableNaslov6();
 	               	cellnaslov = new Cell(new Phrase("Dop.sa:", cour10));
 	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);

 	                // Column 17 is printed under "Dop.sa:". Beside it go the delivery note number
 	                // from brdost and its date from column 12.
 	                cellnaslov = new Cell(new Phrase(rs.getString(17).trim(), cour10));
 	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);
 	               	
 	                cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
 	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);
 	            	
 	            	cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
 	               	tablenaslov6.addCell(cellnaslov);

 	                cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
 	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	               	tablenaslov6.addCell(cellnaslov);

 	                ddd="";
           	     		dday="";
           	     		dmonth="";
           	     		dyear="";

 	          try{
        	        	  
        	        	  ddd=rs.getString(12);
 	     		      dday=ddd.substring(8);
 	     		      dmonth=ddd.substring(5,7);
 	     		      dyear=ddd.substring(0,4);
 	     		      }catch (Exception ep){
 	     		    	 dday="  ";
 	     		    	 dmonth="  ";
 	     		    	 dyear="    ";
 	     		      }

 	                cellnaslov = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
 	               	tablenaslov6.addCell(cellnaslov);

 	               	tablenaslov6.setOffset(-10);
       	            document.add(tablenaslov6);
       	            
       	         tablenaslov6=getTableNaslov6();
     	               	cellnaslov = new Cell(new Phrase("Komentar", cour10));
     	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	               	tablenaslov6.addCell(cellnaslov);

   	               	
   	            	String w_kontrolirao="";
       	            // When the header names a control operator, that operator's name comes first
       	            // in the comment cell, on a line of its own.
       	            if (w_primka_ctrl.trim().compareTo("") != 0){
         	               w_kontrolirao="Primku kontrolirao ; "+get_oper(w_primka_ctrl.trim())+" \n";
        	                  }
     	                cellnaslov = new Cell(new Phrase(w_kontrolirao+rs.getString(9).trim(), cour10));
     	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	               	tablenaslov6.addCell(cellnaslov);

     	                cellnaslov = new Cell(new Phrase(Fun.Convert("Trans.Doc."), cour10));
     	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	               	tablenaslov6.addCell(cellnaslov);
     	            	
     	            	cellnaslov = new Cell(new Phrase(rs.getString("transdoc").trim(), cour10));
     	               	tablenaslov6.addCell(cellnaslov);

     	                cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
     	               	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
     	               	tablenaslov6.addCell(cellnaslov);
     	               	
     	                ddd="";
 	     		  dday="";
 	     		  dmonth="";
 	     		  dyear="";
     	               	
         	             try{
         	        	  
         	        	  // Transport document date from column 16, with the same blank fallback
         	        	  // as the other reference dates.
         	        	  ddd=rs.getString(16);
 	     		      dday=ddd.substring(8);
 	     		      dmonth=ddd.substring(5,7);
 	     		      dyear=ddd.substring(0,4);
 	     		      }catch (Exception ep){
 	     		    	 dday="  ";
 	     		    	 dmonth="  ";
 	     		    	 dyear="    ";
 	     		      }

         	            cellnaslov = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
     	               	tablenaslov6.addCell(cellnaslov);

     	               	tablenaslov6.setOffset(-10);
       	            document.add(tablenaslov6);

	          } else {
                      cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
	        	  // No header row for these parameters: only a title saying the receipt is missing
	        	  // is printed. The column headings still follow.
	        	  cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj :")+args[7]+"misteriozno je nestao ???", cour_naslov_b));
		         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         tablenaslov.addCell(cellnaslov);
		         document.add(tablenaslov);
	        }
	        rs.close();
	        stmt_read.close();



	      } catch (Exception sqle) {
			  		sqle.printStackTrace();
			  		System.out.println(sqle.getMessage());
	      }
     //Crta
     Table crta = getTableCrta();
     Cell  cellz;
     cellz = new Cell(new Phrase("", cour8));
     crta.addCell(cellz);
     crta.setOffset(-10);
     document.add(crta);

     // Zaglavlje
     Table zagtable1=getTableZaglavlje1();
     cellz = new Cell(new Phrase(" ", cour8));
     cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     zagtable1.setOffset(-10);
     document.add(zagtable1);

     Table zagtable2=getTableZaglavlje2();
     cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("MP.CIJE"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     zagtable2.setOffset(-15);
     document.add(zagtable2);

     
     zagtable2=getTableZaglavlje2();
     cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable2.addCell(cellz);

     zagtable2.setOffset(-15);
     document.add(zagtable2);
     

     crta = getTableCrta();
     cellz = new Cell(new Phrase("", cour8));
     crta.addCell(cellz);
     crta.setOffset(-15);
     document.add(crta); 
     
     } catch (Exception e) {
			e.printStackTrace();
		  }
    }

    /**
     * Prints only the rule and the column headings, with no title or partner block. Report0 uses
     * it on new pages when w_dali_zag_nasve is not 1. Its heading cells must match those at the
     * end of PageHead.
     */
    private void Glava(String[] args) {
        
    	try {
    	      BaseFont wtimes          ;
    	      
    	      wtimes        = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    	      
    	      Font cour8             = new Font(wtimes, 8, Font.NORMAL);
    	      Font cour10            = new Font(wtimes, 10, Font.NORMAL);
    	      Font cour_naslov_b     = new Font(wtimes, 20, Font.BOLD);
				  
    	      //Crta
           Table crta = getTableCrta();
           Cell  cellz;
           cellz = new Cell(new Phrase("", cour8));
           crta.addCell(cellz);
           crta.setOffset(-10);
           document.add(crta);
            
            // Zaglavlje
           Table zagtable1=getTableZaglavlje1();
           cellz = new Cell(new Phrase(" ", cour8));
           cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           zagtable1.setOffset(-10);
           document.add(zagtable1);

           Table zagtable2=getTableZaglavlje2();
           cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("MP.CIJE"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           zagtable2.setOffset(-15);
           document.add(zagtable2);

           
           zagtable2=getTableZaglavlje2();
           cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable2.addCell(cellz);

           zagtable2.setOffset(-15);
           document.add(zagtable2);
           

           crta = getTableCrta();
           cellz = new Cell(new Phrase("", cour8));
           crta.addCell(cellz);
           crta.setOffset(-15);
           document.add(crta); 

    	} catch (Exception e) {
			e.printStackTrace();
		  }
	    }
    
    /**
     * Writes a footer with "Strana N / total" on every page. The total is not known until the end,
     * so each page places the same template, which gets its text only when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {

        // This is the contentbyte object of the writer
    	PdfContentByte cb;
 
    	// we will put the final number of pages in a template
    	PdfTemplate template;
 
    	// font used for the footer
    	BaseFont bf = null;
 
    	/**
    	 * creates the footer font and the template for the total page count
    	 */
    	public void onOpenDocument(PdfWriter writer, Document document) {
    	try {
    	// Built-in Helvetica with WinAnsi encoding and no embedding. It is independent of
    	// fontpath, so the footer prints even when the body font differs.
    	bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
    	// initialisation of the template
    	cb = writer.getDirectContent();
    	// One 50 × 50 template is shared by every page. Whatever is written into it at close
    	// appears on all pages at once.
    	template = cb.createTemplate(50, 50);
    	} catch (DocumentException de) {
    	} catch (IOException ioe) {
    	}
         }
    	
    	/**
    	 * adds the footer to every page
    	 */
       public void onEndPage(PdfWriter writer, Document document) {
    	   cb.beginText();
						String potpis = "Example Information Systems";
						
						// A 4-point signature line centred near the bottom-left corner of each
						// page.
						cb.setFontAndSize(bf, 4);
						cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
								potpis , 24, 14, 0);
						int pageN = writer.getPageNumber();								
    	   String text = "Strana   " + pageN + "  /  ";
    	   cb.setFontAndSize(bf, 8);
    	   // The right-aligned text ends at x = 534. The template is placed at that same point, so
    	   // the total page count appears directly after "/".
    	   cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    	   cb.endText();
    	   cb.addTemplate(template,534, 18);

       }
    	
              
    	public void onCloseDocument(PdfWriter writer, Document document) {
    	   template.beginText();
    	   template.setFontAndSize(bf, 8);
    	   // At close the writer's page number is one past the last page written, so 1 is
    	   // subtracted. With 3 pages it reports 4, and "3" is printed.
    	   template.showText(String.valueOf(writer.getPageNumber()-1));
    	   template.endText();
    	}
    	
        
     }
    
    /**
     * Looks up the partner by code and company and fills the name, second name and street, each
     * cut to 35 characters. It then looks up the place name by the partner's place code. When a
     * row is missing, the fields get a "does not exist" text, and a missing partner uses place
     * code "0". It always returns true.
     */
    private boolean citaj_partnera(String sifpart) {
     
     try {
     	con = IniXml.getConnection();

     String sql = "select * "+
     " from tpartner  "+
     " where sifpart = ?"+
     " and   poduzece= ?";
     PreparedStatement stmt_read   = con.prepareStatement(sql);
     stmt_read.setString(1, sifpart);
     stmt_read.setString(2, w_poduzece.trim());
     ResultSet rs             = stmt_read.executeQuery();

     if (rs.next()){
     
     try{
     // substring(0,35) throws for values shorter than 35 characters, and the catch then keeps the
     // whole value. A 40-character name is cut to 35, while a 20-character one is unchanged.
     w_nazpart1      = rs.getString("nazpart1").substring(0,35);
          }
     catch(Exception sqle) {
     w_nazpart1      = rs.getString("nazpart1");
     }

     try{
     w_nazpart2      = rs.getString("nazpart2").substring(0,35);
          }
     catch(Exception sqle) {
     w_nazpart2      = rs.getString("nazpart2");
     }

     try{
     w_ulpart      = rs.getString("ulpart").substring(0,35);
          }
     catch(Exception sqle) {
     w_ulpart      = rs.getString("ulpart");
     }
 
     
     // Partner's place code. PageHead prints it in front of the place name, and the query below
     // uses it.
     w_opcina      = rs.getString("sifmje");
     }
     else{
         w_nazpart1 = "Partner ne postoji !"; 
         w_nazpart2 = "Partner ne postoji !"; 
         w_ulpart      = "Partner ne postoji !";
        w_opcina = "0";
     }
     rs.close();
     stmt_read.close();

     
   	con = IniXml.getConnection();

	 sql = "select * "+
	" from tmjesto     "+
	" where sifmje  = ?"+
	" order by 1";
	stmt_read           = con.prepareStatement(sql);
	stmt_read.setString(1, w_opcina);
	 rs             = stmt_read.executeQuery();
	
	if (rs.next()){
    
    try{
    // Column 2 of tmjesto is taken as the place name, with the same 35-character cut.
    w_nazmje      = rs.getString(2).substring(0,35);
         }
    catch(Exception sqle) {
    w_nazmje      = rs.getString(2);
    }
    
    }
    else{
        w_nazmje = "Mjesto ne postoji !";
    }
    rs.close();
    stmt_read.close();

    
 } catch (Exception sqle) {
 		sqle.printStackTrace();
 		System.out.println(sqle.getMessage());
}
 return true;

    }

    /**
     * Finds the shop's partner for the current company and shop and stores that partner's first
     * name line, cut to 35 characters, in w_naztrg. When nothing is found, it stores a fixed
     * message. It always returns true.
     */
    private boolean citaj_trgovinu() {
        
        try {
        	con = IniXml.getConnection();


           String sql = "select t1.poduzece, "+
            " t1.siftrg  , "+
            " t1.sifpart , "+
            " t2.nazpart1    "+

            " from ttrgovin t1 ,tpartner t2 "+
           " where t1.poduzece = ?"+
			   " and   t2.poduzece = ?"+
            " and   t1.siftrg   = ?"+
            " and   t1.sifpart = t2.sifpart "+
            " order by 1,2";

            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs             = stmt_read.executeQuery();
            if (rs.next()){
            
            try{
            w_naztrg    = rs.getString(4).substring(0,35);
                 }
            catch(Exception sqle) {
            w_naztrg    = rs.getString(4);
            }
 
            
            }
            else{
                w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
            
         } catch (Exception sqle) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		}
         return true;

            }

    /**
     * Looks up the transaction type by company and code and stores column 3, cut to 35 characters,
     * in w_nazprom. When nothing is found, it stores a fixed message. It always returns true.
     */
    private boolean citaj_vrprom(String sifprom) {
        
        try {
        	con = IniXml.getConnection();

            String sql = "select * from tvrprom where      poduzece = ?"+
            " and  sifprom  = ?";
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, sifprom);
            ResultSet rs             = stmt_read.executeQuery();

            if (rs.next()){
            
            try{
            w_nazprom      = rs.getString(3).substring(0,35);
                 }
            catch(Exception sqle) {
            w_nazprom      = rs.getString(3);
            }
            }
            else{
                w_nazprom = "Vrsta prometa ne postoji!";
            }
            rs.close();
            stmt_read.close();

            
         } catch (Exception sqle) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		}
         return true;

            }
    
    /**
     * Builds the table used for the tax breakdown: one entry per tax code of the company, in code
     * order. Column 0 is the code as an Integer, column 1 the name cut to 30 characters, and
     * columns 2–4 zero accumulators for amount without tax, tax, and total. Report0 adds to them
     * per row.
     */
    private Object [][] getPorezi(){
        // Sized with the current wbrojac before the count is known. If a query fails, this array
        // is what gets returned; on the first call wbrojac is 0, so it is empty and the tax loops
        // do nothing.
        Object[][] results = new Object[wbrojac][5];
		try{
			con = IniXml.getConnection();


			String sql= "select sifpor,       "+
			            "       nazpor   "+
						"from tporez             "+
						"where poduzece = ? "+
						"order by sifpor  ";
           	
						
			String sql_count= "select count(*) from tporez where poduzece = ?";
			
			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs             = stmt_read.executeQuery();

			PreparedStatement stmt_count  = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1             = stmt_count.executeQuery();
			rs1.next();
  			// wbrojac is a shared field. Setting it here also sets the bound of both porezi loops
  			// in Report0.
  			wbrojac=rs1.getInt(1);
  			rs1.close();
  			stmt_count.close();
			
  	         results= new Object[wbrojac][5];
			
  			int i=0;
  			double zero = 0;
			
			// The loop stops at the counted size even if the ordered query returns more rows.
			while ((i<wbrojac) && rs.next())
			{
			    // Tax codes are stored as Integers so they can be compared with the int parsed
			    // from each item's sifpor.
			    results[i][0]=new Integer(Integer.parseInt(rs.getString(1)));

			    try{
			    results[i][1] = rs.getString(2).substring(0,30);
                 }
                catch(Exception sqle) {
    			results[i][1] = rs.getString(2);
                }
			    
			    results[i][2] = new Double(zero);
			    results[i][3] = new Double(zero);
			    results[i][4] = new Double(zero);
			    i++;
			}
			rs.close();
			stmt_read.close();
			
			return results;
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        return results;
    }
/**
 * Reads this report's settings from tchk in redni order and assigns them by position. Row 1 is
 * barcode mode, row 2 character-code mode, row 3 showing zero quantities. Rows 4 and 5 are
 * skipped. Row 6 is the full heading on every page, row 7 greying zero prices, row 8 the quantity
 * total. A missing row leaves that flag and all later ones at their initial values. It always
 * returns true.
 */
private boolean read_chk() {
         
         try {
         	con = IniXml.getConnection();

        	   String sql = "select status  "+
				" from tchk     "+
				" where  poduzece     = ?"+
				" and program  = 'Mp25p01_4'  "+
				" order by redni";
           
           
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs             = stmt_read.executeQuery();
             if (rs.next()){
             w_dali_barcode   = Fun.myGetInt(rs,"status");
             }
             
             if (rs.next()){
              w_dali_char    = Fun.myGetInt(rs,"status");
              }
             if (rs.next()){
              w_dali_0    = Fun.myGetInt(rs,"status");
              }
             // the 4th and 5th settings are not used by this report
             rs.next();
             rs.next();
             if (rs.next()){
               w_dali_zag_nasve   = Fun.myGetInt(rs,"status");
               }
                if (rs.next()){
             w_dali_0_siva   = Fun.myGetInt(rs,"status");
          }
             if (rs.next()){
            w_dali_sum_kol   = Fun.myGetInt(rs,"status");
         }

            
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		}

        return true;
    }

/**
 * Returns the operator's name (ime) for the given kor_ime in the current company. It returns "
 * ??????  " when no row matches and " " when the query fails.
 */
private String get_oper(String w_kor_ime) {
    String result =" ";
    
    try {
    	con = IniXml.getConnection();


           String sql = "select ime from tauthor where poduzece = ?"+
            " and kor_ime = ?";
            PreparedStatement stmt_read           = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_kor_ime);
            ResultSet rs             = stmt_read.executeQuery();
            if (!rs.next()){
            result=" ??????  ";
            } else {
            result=Fun.myGetString(rs,"ime");
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
         }
    return result;
       }


/**
 * Returns the text for the code column of an item. A row in tbarcod for the article gives its
 * barcode, and otherwise the code itself is used as text. In character mode (w_dali_char is 1) the
 * result is always the row's sifartc from w_sifart_char, even when a barcode was found. It returns
 * an empty string if the query fails.
 */
private String GetBarcode(int w_sifart) {
    String barcode = "";
    
    try {
    	con = IniXml.getConnection();

    		   String sql = 
    		   "select barcode from tbarcod where      poduzece  = ?"+
	   		   " and sifart    = ?";

            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_sifart);
            ResultSet rs             = stmt_read.executeQuery();

        if (rs.next()) {
    		barcode = Fun.myGetString(rs, "barcode");
    	} else {
    		barcode = w_sifart+"";
		}
        if (w_dali_char == 1) {
        		barcode = w_sifart_char;
		}
			rs.close();
			stmt_read.close();
        
     } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	return barcode;
  }
}

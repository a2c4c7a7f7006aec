/*
 * Builds a PDF recap of retail goods receipts for one company, store and year, and can also write
 * each receipt as a semicolon-separated text line. main reads the options, opens the PDF with a
 * page-event helper for the footer, and hands off to Report0. Report0 connects to the database,
 * runs one grouped query over receipt lines and headers, and prints three table bands per receipt.
 * It reprints the page header through PageHead whenever a band would not fit. Running totals live
 * in instance fields, and citaj_poreze then adds per-tax sums into the matrix that getPorezi
 * prepared.
 */
package hr.obradex.mpvp.mp26p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp26p03_2 {
    /**
     * Both fields are static, so every instance shares the one open document and writer; PageHead,
     * Report0 and the page events all write into whatever main opened last.
     */
    static Document document = null; static PdfWriter writer;
    /**
     * main fills these from IniXml options, and each one falls back to "N/A" when its option is
     * absent.
     */
    public   String           databaseDirectory =""  , sNameOfPdf    =""  , acrobatpath   ="" , pdfDirectory  ="";
    public   String           dbDriver          =""  , dbUrl        =""  , dbUser        ="" , dbPassword   ="";
    public   String           logoFile          =""  , logoX        =""  , logoY         ="" , logoposX     ="";
    public   String           logoposY          =""  , logoOfset    =""  , fontpath      =""   ;
    public   String           potpisfontpath    =""                    ;
    /**
     * Parsed from logoOfset in main; getTableNaslov uses it as the default offset of every title
     * table.
     */
    public   float      F_logoOfset;
    public   Connection       con               ;
    /**
     * Prefix of the temporary PDF file name, and part of the fallback name if the temporary file
     * cannot be created.
     */
    public   String           naziv_cjenika     = "Rek_Primki_" ;
    /**
     * Query parameters are copied from args. The lookup results (w_nazpart1, w_nazmje, w_naztrg
     * and the rest) are overwritten by citaj_partnera and citaj_trgovinu on each call and read
     * right after.
     */
    public   String         	w_poduzece              = "0" ,
                              	w_nivo                  = "0" , w_skladiste          = "0" ,
                              	w_trgovina              = "0" , w_godina             = "0" ,
                              	w_status                = "0" , w_operater	         = "" ,
                              	w_bropri_param 		      = "" ,
                              	w_nazpart1              = "",
                              	w_nazpart2              = "",
                              	w_ulpart                = "",
                              	w_opcina                = "",
                              	w_nazmje                = "",
                              	w_naztrg                = "",
                              	w_nazprom               = "" ;

	/**
	 * Boxed copies of the current receipt's amounts; DecimalFormat formats them into PDF cells and
	 * text fields, and they are kept in step with the matching k_ doubles.
	 */
	public   Double           	w_kolicina              = new Double (0.) ,
					                  w_fakcije               = new Double (0.) , w_rabat           = new Double (0.) ,
					                  w_jrabat                = new Double (0.) , w_zav_tro         = new Double (0.) ,
                         	      w_marza                 = new Double (0.) , w_mpcijebez       = new Double (0.) ,
                        	      w_porez                 = new Double (0.) , w_mpcije          = new Double (0.) ,
                        	      w_rabvrije              = new Double (0.) , w_fakvrije        = new Double (0.) ,
                        	      w_marvrije              = new Double (0.) , w_mpvrijebez      = new Double (0.) ,
                        	      w_porvrije              = new Double (0.) , w_porstop         = new Double (0.) ,
                        	      w_mpvrije               = new Double (0.) , w_vpet            = new Double (0.) ,
                        	      w_vpetkol               = new Double (0.) ,
                        	                                                  w_zavtro          = new Double (0.) ,
                        	                                                  w_zavtro1         = new Double (0.) ,
                        	                                                  w_zavtro2         = new Double (0.) ,
                        	                                                  w_zavtro3         = new Double (0.) ;

	/**
	 * Unboxed amounts of the current receipt, overwritten on every pass of the row loop in
	 * Report0.
	 */
	public   double           k_kolicina              = 0.00 , k_fakcije           = 0.00 ,
					                  k_rabat                 = 0.00 , k_jrabat            = 0.00 ,
                        	      k_zav_tro               = 0.00 , k_marza             = 0.00 ,
                        	      k_mpcijebez             = 0.00 , k_porez             = 0.00 ,
                        	      k_mpcije                = 0.00 ,
                        	      k_rabvrije              = 0.00 , k_fakvrije          = 0.00 ,
                        	      k_marvrije              = 0.00 , k_mpvrijebez        = 0.00 ,
                        	      k_porvrije              = 0.00 , k_porstop           = 0.00 ,
                        	      k_mpvrije               = 0.00 , k_vpet              = 0.00 ,
                        	      k_vpetkol               = 0.00 ,
                        	      k_zavtro                = 0.00 ,
                        	      k_zavtro1               = 0.00 ,
                        	      k_zavtro2               = 0.00 ,
                        	      k_zavtro3               = 0.00 ;

	/**
	 * Grand totals that Report0 adds to after each receipt. They start at zero once per instance
	 * and nothing shown resets them, so a second run on the same object would add onto the first.
	 */
	public   double           k2_rabvrije             = 0.00 , k2_fakvrije         = 0.00 ,
                        	      k2_marvrije             = 0.00 , k2_mpvrijebez       = 0.00 ,
                        	      k2_porvrije             = 0.00 , k2_mpvrije          = 0.00 ,
                        	      k2_zavtro               = 0.00 , k2_vpet             = 0.00 ,
                        	      k2_vpetkol              = 0.00 ;



	public   String           k_ozrab                 = ""   , k_oztros1           = ""   ,
                        	                                     k_oztros2           = ""   ,
                        	                                     k_oztros3           = ""   ;

    /**
     * wbrojac holds the number of tax codes set by getPorezi and bounds every loop over the porezi
     * matrix; i is a field shared by the loops in Report0 and citaj_poreze.
     */
    public   int              wbrojac = 0, ppppp = 0, i = 0;
    public   double 		   	  pom_calc = 0.00;

    /**
     * Ends every text record, so the output file's line endings follow the platform.
     */
    String CRLF = System.getProperty ("line.separator");
    /**
     * boutfile becomes true only when args[16] is non-empty; it guards every use of outstream,
     * which is opened only in that case.
     */
    boolean boutfile = false;
    String  w_outFile = "";
    DataOutputStream outstream;

   /**
    * An instance method named main, not static, so it is called on an object and is not a JVM
    * entry point. Reading args[16] means at least 17 arguments are required, or it throws before
    * any output. The layout is: 0 company, 3 store, 4 year, 7 and 8 partner range, 9 and 10
    * traffic-type range, 11 and 12 date range, 13 and 14 receipt range, 15 sort suffix, 16 text
    * output path.
    */
   public void main (String[] args)
   {
      w_poduzece    = args[0] ;
      w_nivo         = args[1] ;
      w_skladiste    = args[2] ;
      w_trgovina     = args[3] ;
      w_godina       = args[4] ;
      w_status       = args[5] ;
      w_operater	   = args[6] ;
      w_bropri_param = args[7] ;
    w_outFile = args[16];
    // An empty path disables the text output; any other value names the file to create.
    if ( w_outFile.compareTo("") != 0 ) boutfile = true;

    try {
         // A failure here is only printed; the option reads below still run against IniXml.opcije.
         IniXml.IniXml();
    }
    catch (Exception ep) { ep.printStackTrace(); }

      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory",        "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath",         "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver",            "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl",               "N/A");

      dbUser              = IniXml.opcije.get("dbUser",              "N/A");
      dbPassword          = IniXml.opcije.get( "dbPassword", "N/A" );
      fontpath            = IniXml.opcije.get( "fontpath", "N/A" );
      potpisfontpath      = IniXml.opcije.get("potpisfontpath",      "N/A");


     // This name stays in use only if creating the temporary file below fails.
     sNameOfPdf  = pdfDirectory + ( naziv_cjenika + "-" + args[7].trim() + ".pdf" );
     File pdffile3 = new File ( pdfDirectory );
     File pdffile1 = new File ( naziv_cjenika );
     try {
          // createTempFile puts a generated part between the prefix and ".pdf" inside
          // pdfDirectory, so repeated runs do not overwrite each other; its canonical path then
          // replaces the earlier name.
          pdffile1 = File.createTempFile ( naziv_cjenika, ".pdf", pdffile3 );
          sNameOfPdf  = pdffile1.getCanonicalPath();
         }
     catch (Exception sqle) {sqle.printStackTrace();
                             System.out.println (sqle.getMessage());}

     logoFile     = IniXml.opcije.get( "logoFile", "N/A" );
      logoX         = IniXml.opcije.get("logoX"        , "N/A");
	   logoY         = IniXml.opcije.get("logoY"        , "N/A");
     logoposX     = IniXml.opcije.get("logoposX"     , "N/A");
	   logoposY     = IniXml.opcije.get("logoposY"     , "N/A");
     logoOfset    = IniXml.opcije.get("logoOfset"    , "N/A");

     // Precondition: the logoOfset option must parse as a float. The "N/A" default would throw
     // NumberFormatException here, outside any try, and main would end before the PDF exists.
     F_logoOfset = Float.parseFloat (logoOfset);

     // ovdje otvaramo PDF document

     try
      {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4,26,26,25,25);
      writer  = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      // The event helper must be registered before document.open(), so that onOpenDocument creates
      // the footer font and page-count template before the first page ends.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      document.addAuthor    ("Acme Soft d.o.o.");
      document.addCreator   ("Mp/Vp.java ver. 1.04");
      document.addSubject   (Fun.Convert("Rekapitulacija primki"));
      document.open();
      // open .txt file za output
      if ( boutfile ) {
           // Opened after the PDF and before Report0, which writes the header line to it first.
           outstream = new DataOutputStream ( new FileOutputStream(w_outFile) );
      }
      // Report0 catches its own exceptions, so the document and text file are still closed here
      // when the query or a row fails.
      Report0(args);
     document.close();
     if ( boutfile ) {
          outstream.close();
     }
     // con is opened inside Report0; if that connection failed, con is null, and the resulting
     // exception is caught and printed here.
     try { con.close(); } catch (Exception sqle) {sqle.printStackTrace();
                                                  System.out.println (sqle.getMessage());}
       String [] ppp = { sNameOfPdf };
      // The canonical PDF path goes to Fun.run only after document.close(), so the file is
      // complete by then.
      Fun.run (ppp);

      }
     catch (Exception e)
      { e.printStackTrace(); }
     return ;
 }


/**
 * The steps run in this order: copy args into fields, connect, write the text header, build fonts,
 * prepare the tax matrix, parse the date bounds, query, print the page header, print three bands
 * per receipt, print grand totals, then print the tax summary. Any exception abandons the rest but
 * leaves main able to close the document.
 */
private void Report0(String[] args) {

    try {
      String  sql,
              rec = "";

      w_poduzece    = args[0] ;
      w_nivo         = args[1] ;
      w_skladiste    = args[2] ;
      w_trgovina     = args[3] ;
      w_godina       = args[4] ;
      w_status       = args[5] ;
      w_operater	   = args[6] ;
      w_bropri_param = args[7] ;

      // A failed connection is only printed; con stays null, the first createStatement below then
      // throws, and the outer catch ends the report.
      try {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
      catch (Exception sqle) {sqle.printStackTrace();
                              System.out.println (sqle.getMessage());}

      if ( boutfile ) {
           // The column order here matches the order fields are appended to rec per receipt, which
           // differs from the order of cells in the PDF bands.
           rec = "Broj pr.;Datum pr.;Broj Dost.;Datum dost;Dobavljac;Naziv dobavljaca;"                          +
                 "FAK.VRIJE.;RABAT;ZAV.TROS;MARZA;POR.OSN.;POREZ;MP.VRIJE;P E T ;Broj RaCuna;FAK-RABAT;"          + CRLF;
           outstream.write (rec.getBytes());
      }

      //  ovdje definiraj fontove za ispis
      BaseFont  wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      // All three fonts use the configured font file with Cp1250 encoding, embedded; cour10b is
      // 12-point bold despite its name.
      Font      cour8   = new Font (wtimes,  8, Font.NORMAL),
                cour10  = new Font (wtimes, 10, Font.NORMAL),
                cour10b = new Font (wtimes, 12, Font.BOLD);

      //  ovdje napuni matricu poreza :
      Object[][] porezi = getPorezi ( );

      //  ovdje definiraj date parametre
      String  ddd    = args[11].trim(),
              dday   = ddd.substring(0,2),
              dmonth = ddd.substring(3,5),
              dyear  = ddd.substring(6);
      ddd    = args[12].trim();
      String  dday_1   = ddd.substring(0,2),
              dmonth_1 = ddd.substring(3,5),
              dyear_1  = ddd.substring(6);

      // sql definicija
      sql = "select t1.poduzece                ,                    "+
            "       t1.siftrg                  ,                    "+
            "       t1.godpri                  ,                    "+
			      "       t1.datpri                  ,                    "+
            "       t1.bropri                  ,                    "+
            "       t2.brdost                       ,               "+
            "       t2.datdost                      ,               "+
            "       t2.sifpart                      ,               "+
            "       t2.sifprom                      ,               "+
            "       sum(t1.jfakvrije * t1.kolicina) ,               "+
            "       sum(t1.jnabvrije * t1.kolicina) ,               "+
            "       sum(t1.jrabat    * t1.kolicina) ,               "+
            "       sum(t1.jtros1    * t1.kolicina) ,               "+
            "       sum(t1.jtros2    * t1.kolicina) ,               "+
            "       sum(t1.jtros3    * t1.kolicina) ,               "+
            "       sum(t1.jmpmarza  * t1.kolicina) ,               "+
      			"   sum(case when (t1.formula=8) then t1.jmpvrije "+
      			"                              else (t1.jmpvrije * t1.kolicina) end),  "+
            "   sum(case when (t1.formula=8) then t1.vporez "+
      			"                              else (t1.vporez * t1.kolicina) end),       "+
            "        sum(t1.vpet )                   ,               "+
            "        sum(t1.kolicina )               ,               "+
            "        t2.datrac                       ,               "+
			      "        t2.brrac                                   "+
			      "from tprista_mp t1 ,tprigla_mp t2                 "+
            "where t1.poduzece    = "+ w_poduzece.trim()        +" "+ "and   t1.siftrg      = "+ w_trgovina.trim()  +" "+ "and   t1.godpri      = "+ w_godina             +" "+ "and   t1.poduzece    = t2.poduzece "+ "and   t1.siftrg      = t2.siftrg "+ "and   t1.godpri      = t2.godpri "+ "and   t1.bropri      = t2.bropri "+ "and   t1.formula     < 9 "+ "and   t2.sifpart between "+ broj(args[7])  +" "+ "and "+ broj(args[8]) +" "+ "and   t2.sifprom between "+ broj(args[9])   +" "+ "and "+ broj(args[10]) +" "+ "and   t1.bropri  between "+ broj(args[13]) +" "+ "and "+ broj(args[14]) +" "+ "and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" "+ "and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+" "+ "group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"+ " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac "+ "order by  t1.poduzece,t1.siftrg,t1.godpri" + redoslijed(args[15]);

      Statement st_read = con.createStatement();
      ResultSet rs = st_read.executeQuery(sql);
      // The header is printed before the first row, so a query with no rows still yields a titled
      // page with column headers followed by zero totals.
      PageHead(args);
      DecimalFormat f_cijena = new DecimalFormat ("###,##0.00");
      rec = "";

      // Each receipt prints three bands. Band one has delivery note number and date, receipt
      // number and date, partner code and partner name. Band two has eight amounts. Band three has
      // the invoice number and invoice value minus discount.
      while (rs.next ())  {

         // prvi red primke: dostavnica, primka, dobavljac
        Table datatable = getTable();

        Cell cell = new Cell (new Phrase(rs.getString("brdost").trim(), cour8));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // datdost may be null, making trim throw; the catch then substitutes blanks. The slicing
        // assumes yyyy-mm-dd text, and substring(8) takes everything from position 8, so it yields
        // only the day when the value has no time part.
        try { ddd = rs.getString(7).trim();
              dday  = ddd.substring(8);
        	    dmonth= ddd.substring(5,7);
        	    dyear  = ddd.substring(0,4);
        }
        catch (Exception sqle) { dday  = "  ";
                                 dmonth= "  ";
                                 dyear  = "    ";}

        // The dash-separated form is kept aside for the text record, because the receipt number
        // and date must be appended to rec before it.
        String datum_dostavnice = (dday + "-" + dmonth + "-" + dyear + ";");
        cell = new Cell (new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell (new Phrase    (rs.getString("bropri").trim()        , cour10));
	      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT                                 );
        datatable.addCell(cell);
        // rec is built in the text-header order (receipt number first), independent of the order
        // of cells in the band.
        rec   += (Fun.myGetString(rs, "bropri") + ";");

        // Unlike the delivery date, datpri has no fallback; a null here throws and ends Report0.
        ddd    = rs.getString(4).trim();
        dday   = ddd.substring(8);
	      dmonth = ddd.substring(5,7);
	      dyear  = ddd.substring(0,4);
        cell = new Cell (new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (dday + "-" + dmonth + "-" + dyear + ";");

        rec  += (Fun.myGetString(rs, "brdost").trim() + ";");
        rec  += datum_dostavnice;

        cell = new Cell (new Phrase(rs.getString(8), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec += (Fun.myGetString(rs, "sifpart").trim() + ";");

        // citaj_partnera must run before the next cell, because it fills w_nazpart1 for this
        // partner.
        citaj_partnera ( rs.getString(8) );

        cell = new Cell (new Phrase(w_nazpart1, cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
        datatable.addCell(cell);
        rec  += (w_nazpart1.trim() + ";");


        // If the band does not fit on the current page, a new page starts and the header is
        // repeated before the band is added, so a band is never split across pages.
        if(!(writer.fitsPage(datatable))) {document.newPage();PageHead(args);}
        // Negative offsets shrink the gap above each table so the three bands of a receipt sit
        // close together.
        datatable.setOffset (-10);
        document.add(datatable);

        // If any getDouble here fails, the catch below zeroes the amounts, so the row prints zeros
        // and adds nothing to most grand totals.
        try
         {
        w_fakcije        = new Double ( rs.getDouble(10) );
        k_fakcije        = rs.getDouble(10);

        w_jrabat         = new Double ( rs.getDouble(12) );
        k_rabat          = rs.getDouble(12);
        k_rabvrije       = k_rabat;

        k_zavtro1 = rs.getDouble (13);
        k_zavtro2 = rs.getDouble (14);
        k_zavtro3 = rs.getDouble (15);

        w_zavtro1 = new Double (rs.getDouble (13)) ;
        w_zavtro2 = new Double (rs.getDouble (14)) ;
        w_zavtro3 = new Double (rs.getDouble (15)) ;

        k_vpet    = rs.getDouble(19);
        // k_vpetkol is the summed quantity from column 20, not a vpet amount.
        k_vpetkol = rs.getDouble(20);
        w_vpet    = new Double(k_vpet) ;
        w_vpetkol = new Double(k_vpetkol);

        // Dependent costs are the sum of the three cost columns, for example 5 + 3 + 2 = 10.
        k_zavtro  = (k_zavtro1 + k_zavtro2 + k_zavtro3);
        w_zavtro  = new Double(k_zavtro);

        k_marvrije   = rs.getDouble(16);
        w_marvrije   = new Double(rs.getDouble(16));

        k_mpvrije   = rs.getDouble(17);
        w_mpvrije   = new Double(rs.getDouble(17));

        k_porvrije  = rs.getDouble(18);
        w_porvrije  = new Double(rs.getDouble(18));

        // The tax base is the retail value minus vpet minus tax, for example 1250 - 10 - 240 =
        // 1000.
        k_mpvrijebez  = (k_mpvrije - k_vpet - k_porvrije);
        w_mpvrijebez  = new Double (k_mpvrijebez);
        }
        catch (Exception sqle) {
        w_fakcije    = new Double (0);
        k_fakcije    = 0;
        w_jrabat     = new Double (0);
        k_rabat      = 0.00;
        k_rabvrije   = 0.00;

        k_zavtro1    = 0.00;
        k_zavtro2    = 0.00;
        k_zavtro3    = 0.00;

        w_zavtro1    = new Double (0.00) ;
        w_zavtro2    = new Double (0.00) ;
        w_zavtro3    = new Double (0.00) ;
        k_zavtro     = 0.00;
        w_zavtro     = new Double(0.00);

        k_marvrije   = 0.00;
        w_marvrije   = new Double(0.00);

        k_vpet       = 0.00;
        k_vpetkol    = 0.00;
        w_vpet       = new Double(0.00);
        w_vpetkol    = new Double(0.00);

        k_mpvrije   = 0.00;
        w_mpvrije   = new Double(0.00);

        k_porvrije  = 0.00;
        w_porvrije  = new Double(0.00);        }

        // Band two follows the column order of the first zagtable2 header: invoice value,
        // discount, costs, margin, base, tax, retail value, vpet.
        datatable = getTable1();
        cell = new Cell (new Phrase(f_cijena.format(w_fakcije), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_fakcije) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_jrabat), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_jrabat) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_zavtro), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_zavtro) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_marvrije), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_marvrije) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_mpvrijebez), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_mpvrijebez) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_porvrije), cour10));
	cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_porvrije) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_mpvrije), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_mpvrije) + ";");

        cell = new Cell (new Phrase(f_cijena.format(w_vpet), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(w_vpet) + ";");

        if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
        datatable.setOffset (-19);
        document.add(datatable);

        datatable = getTable1();
        datatable = getTable1();
        cell = new Cell (new Phrase    (rs.getString("brrac").trim(), cour8));
	      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT                                 );
        datatable.addCell(cell);
        rec   += (Fun.myGetString(rs, "brrac").trim() + ";");

        // Invoice value minus discount, for example 1000 - 50 = 950, shown under the FAK-RABAT
        // header.
        cell = new Cell (new Phrase(f_cijena.format(k_fakcije - k_rabat), cour10));
	      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        rec  += (f_cijena.format(k_fakcije - k_rabat) + ";");

        cell = new Cell (new Phrase("", cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        // The blank cell spans five columns after the two filled ones, and setAutoFillEmptyCells
        // fills the eighth.
        cell.setColspan(5);
        datatable.addCell(cell);


        if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
        datatable.setOffset (-19);
        document.add(datatable);

        // The record is written only when the text output is on, but rec is reset either way, so
        // it does not grow across receipts.
        rec  += CRLF;
        if ( boutfile ) {
             outstream.write (rec.getBytes());
        }
        rec = "";

        datatable = getTable1();

        // Grand totals are added only after all three bands of the receipt have been printed.
        k2_rabvrije       += k_rabat                 ;
        k2_fakvrije       += k_fakcije               ;
        k2_marvrije       += k_marvrije              ;
        k2_mpvrijebez     += k_mpvrijebez            ;
        k2_porvrije       += k_porvrije              ;
        k2_mpvrije        += k_mpvrije               ;
        k2_zavtro         += k_zavtro                ;
        k2_vpet           += k_vpet                  ;
        k2_vpetkol        += k_vpetkol               ;
      }
      // A single empty cell with a bottom border draws a full-width rule under the last receipt.
      Table crta = getTableCrta();
      Cell cellz = new Cell (new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset (-20);
      document.add(crta);

      // Grand totals use the same eight-column geometry as band two, so each sum sits under its
      // column.
      Table datatable = getTable1();
      Cell  cell = new Cell (new Phrase(f_cijena.format(k2_fakvrije)      , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_rabvrije)            , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_zavtro)              , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_marvrije)            , cour10));
	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_mpvrijebez)          , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_porvrije)            , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_mpvrije)             , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell (new Phrase(f_cijena.format(k2_vpet)                , cour10));
      cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      datatable.addCell(cell);


      if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
      datatable.setOffset (-17);
	  document.add(datatable);

	  datatable = getTable1();
        cell = new Cell (new Phrase("", cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Total invoice value minus total discount, placed under the FAK-RABAT column as in band
        // three.
        cell = new Cell (new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell (new Phrase("", cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        cell.setColspan(5);
        datatable.addCell(cell);

        if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
        datatable.setOffset (-17);
        document.add(datatable);

      // citaj_poreze adds the per-tax sums into porezi in place, so it must run after getPorezi
      // and before the rows below are printed.
      citaj_poreze ( porezi, args );
        Table datatable1 = getTablePorZag();

    	  cell = new Cell (new Phrase("Porez"    , cour10b));
    	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    	  datatable1.addCell(cell);

    	  cell = new Cell (new Phrase("Naziv poreza", cour10b));
    	  cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
    	  datatable1.addCell(cell);

    	  cell = new Cell (new Phrase("Osnovica"   , cour10b));
    	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    	  datatable1.addCell(cell);

    	  cell = new Cell (new Phrase("Porez"      , cour10b));
    	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    	  datatable1.addCell(cell);

        cell = new Cell (new Phrase("Ukupno"     , cour10b));
    	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    	  datatable1.addCell(cell);

        if(!(writer.fitsPage(datatable1))) {document.newPage(); PageHead(args);}
        // The tax tables are 80% wide and right-aligned, so the summary sits under the amount
        // columns.
        datatable1.setAlignment(Table.ALIGN_RIGHT);
        document.add(datatable1);

        crta = getTableCrta1();
        cell = new Cell (new Phrase("", cour8));
        crta.addCell(cell);
        crta.setOffset (-20);
        crta.setAlignment(Table.ALIGN_RIGHT);
        document.add(crta);

        // The first tax row sits -15 under its rule and later rows -18. If no row prints, pomak
        // stays -15 for the final total row as well.
        int pomak = -15;
        for (i = 0; i < wbrojac; i++) {
          // A tax code is shown only if its base, tax or total is non-zero, so codes absent from
          // the selection are skipped.
          if   ( (((Double) porezi[i][2]).doubleValue() != 0.00) ||
                 (((Double) porezi[i][3]).doubleValue() != 0.00) ||
                 (((Double) porezi[i][4]).doubleValue() != 0.00) ) {
            datatable = getTablePorRed();
      	    cell = new Cell (new Phrase(porezi[i][0].toString(), cour10b)); // sifpor
      	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      	    datatable.addCell(cell);

            cell = new Cell (new Phrase(porezi[i][1].toString(), cour10b)); // nazpor
      	    cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
            datatable.addCell(cell);

     	      pom_calc = ((Double) porezi[i][2]).doubleValue();
            cell = new Cell (new Phrase(f_cijena.format (pom_calc), cour10)); //osnovica
      	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

     	      pom_calc = ((Double) porezi[i][3]).doubleValue();
            cell = new Cell (new Phrase(f_cijena.format (pom_calc), cour10));  // porez
      	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable.addCell(cell);

     	      pom_calc = ((Double) porezi[i][4]).doubleValue();
            cell = new Cell (new Phrase(f_cijena.format (pom_calc), cour10));   // ukupno
      	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
      	    datatable.addCell(cell);

            if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
            datatable.setOffset (pomak);
            datatable.setAlignment(Table.ALIGN_RIGHT);
            document.add(datatable);
            pomak = -18;
          }
        }

        crta = getTableCrta1();
        cell = new Cell (new Phrase("", cour8));
        crta.addCell(cell);
        crta.setOffset (-20);
        crta.setAlignment(Table.ALIGN_RIGHT);
        document.add(crta);

        datatable = getTablePorRed();
        cell = new Cell (new Phrase(""                     , cour10b));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell (new Phrase("U K U P N O :", cour10b));
        cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell (new Phrase(""                     , cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell (new Phrase(""                     , cour10));
        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

     	  // The grand total is taken from the running totals as retail value minus vpet, for
     	  // example 1250 - 10 = 1240, not summed from the tax rows.
     	  cell = new Cell (new Phrase(f_cijena.format (k2_mpvrije - k2_vpet), cour10b));   // ukupno
    	  cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
    	  datatable.addCell(cell);

        if(!(writer.fitsPage(datatable))) {document.newPage(); PageHead(args);}
        datatable.setOffset (pomak);
        datatable.setAlignment(Table.ALIGN_RIGHT);
        document.add(datatable);

      rs.close ();
      st_read.close ();

    }
    catch (Exception e) { e.printStackTrace();}

    return;
}


/**
 * Accepts an optional minus sign, digits, and an optional dot followed by digits. "42", "-7" and
 * "3.50" pass, while "", "3." and "1e3" throw IllegalArgumentException carrying the trimmed text.
 * Report0's outer catch handles that exception.
 */
private static String broj(String s) {
    String t = s.trim();
    if (!t.matches("-?\\d+(\\.\\d+)?")) throw new IllegalArgumentException(t);
    return t;
}

/**
 * Accepts an empty string or a run of comma-led names made of word characters and dots, such as ",
 * t1.bropri, t2.datdost". The leading comma is required because the result is appended straight
 * after "t1.godpri"; "t1.bropri" without a comma is rejected.
 */
private static String redoslijed(String s) {
    String t = s.trim();
    if (!t.matches("(\\s*,\\s*[\\w.]+)*")) throw new IllegalArgumentException(t);
    return t;
}

/**
 * Six columns with relative widths summing to 96, so the name column gets 36/96 (37.5%) of the
 * full page width; the geometry matches getTableZaglavlje1 so values line up under their headers.
 */
private Table getTable() throws BadElementException, DocumentException
    {
    Table datatable = new Table(6);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float headerwidths[] = {12,12,12,12,12,36};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

/**
 * Eight equal columns of 12.5% each, shared by bands two and three and by the grand-total rows.
 */
private Table getTable1() throws BadElementException, DocumentException
    {
    Table datatable = new Table(8);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float headerwidths[] = {12,12,12,12,12,12,12,12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

/**
 * Single full-width column for the title lines. The offset starts from F_logoOfset, and PageHead
 * overrides it with -10 for every title line after the first.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
    {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset (this.F_logoOfset);                        //Offset
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

/**
 * Used as a horizontal rule: one empty cell whose bottom border is the drawn line, spanning the
 * full width.
 */
private Table getTableCrta() throws BadElementException, DocumentException
    {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM);
    datatable.setDefaultCellBorder (Table.BOTTOM);
    datatable.setBorderWidth (0);
    datatable.setDefaultRowspan(1);
    return datatable;
}


/**
 * The same rule at 80% width, matching the tax summary tables it separates.
 */
private Table getTableCrta1() throws BadElementException, DocumentException
    {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[] = {80};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM);
    datatable.setDefaultCellBorder (Table.BOTTOM);
    datatable.setBorderWidth (0);
    datatable.setDefaultRowspan(1);
    return datatable;
}



/**
 * Same geometry as getTable, so the band-one headings align with band-one data.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
    Table datatable = new Table(6);
    datatable.setPadding(7);
    datatable.setSpacing(0);
    float headerwidths[] = {12,12,12,12,12,36};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

/**
 * Eight equal columns like getTable1, but with padding 8 instead of 7; used for the headers over
 * bands two and three.
 */
private Table getTableZaglavlje2() throws BadElementException, DocumentException
    {
    Table datatable = new Table(8);
    datatable.setPadding(8);
    datatable.setSpacing(0);
    float headerwidths[] = {12,12,12,12,12,12,12,12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0.1f);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

private Table getTablePorZag() throws BadElementException, DocumentException
    {
    // Five columns with relative widths summing to 80 inside an 80%-wide table: code, name, base,
    // tax, total.
    Table datatable = new Table(5);
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float headerwidths[] = {10,31,13,13,13};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }


  private Table getTablePorRed() throws BadElementException, DocumentException
      {
      // Same geometry as getTablePorZag, so each tax row aligns under the summary headings.
      Table datatable = new Table(5);
      datatable.setPadding(5);
      datatable.setSpacing(0);
      float headerwidths[] = {10,31,13,13,13};
      datatable.setWidths(headerwidths);
      datatable.setWidth(80);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth (0);
      datatable.setDefaultCellBorder (Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
      }


/**
 * Prints the title block, the selection ranges, the store line and the three header bands. It is
 * called once per page, and each call rebuilds the fonts and queries the store name again through
 * citaj_trgovinu. An exception is printed and leaves that page's header incomplete.
 */
private void PageHead(String[] args) {

    try{

      BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
      Font     cour8      = new Font (wtimes, 8         , Font.NORMAL),
               cour4u     = new Font (wtimes, 4         , Font.BOLD),
               cour10     = new Font (wtimes, 10        , Font.NORMAL),
               cour_naslov_b = new Font (wtimes, 20        , Font.BOLD);

      // A 4-point line break, used to add small vertical gaps.
      Paragraph newLine = new Paragraph("\n",cour4u);
      newLine = new Paragraph("\n",cour4u);

//=================   glavno zaglavlje  s naslovima
       Table tablenaslov = getTableNaslov();
       Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA PRIMKI "), cour_naslov_b));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       document.add(tablenaslov);

       tablenaslov = getTableNaslov();
       // The ranges are printed as the trimmed arguments, the same values the query filters on.
       cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke " + args[13].trim() + " do  " + args[14].trim()), cour10 ));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset (-10);
       document.add(tablenaslov);

       tablenaslov = getTableNaslov();
       cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera " + args[7].trim() + " do  " + args[8].trim()), cour10 ));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset (-10);
       document.add(tablenaslov);

       tablenaslov = getTableNaslov ();
       cellnaslov = new Cell(new Phrase(Fun.Convert("Od vrste prometa " + args[9].trim() + " do  " + args[10].trim()), cour10 ));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset (-10);
       document.add(tablenaslov);

       // The same dd?mm?yyyy slicing as in Report0, shown with dots.
       String  ddd    = args[11].trim(),
               dday   = ddd.substring(0,2),
               dmonth = ddd.substring(3,5),
               dyear  = ddd.substring(6);
       ddd            = args[12].trim();
       String  dday_1 = ddd.substring(0,2),
               dmonth_1=ddd.substring(3,5),
               dyear_1 =ddd.substring(6);
       tablenaslov = getTableNaslov();
       cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10 ));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset (-10);
       document.add(tablenaslov);

       // trgovina: odmah dohvati naziv trgovine ...
       citaj_trgovinu ( );
       tablenaslov = getTableNaslov();
       cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg   ), cour10));
       cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset (-10);
       document.add(tablenaslov);

       document.add(newLine) ;
       document.add(newLine) ;
       Table crta = getTableCrta();
       Cell cellz = new Cell (new Phrase("", cour8));
       crta.addCell(cellz);
       crta.setOffset (-20);
       document.add(crta);

       // Header bands mirror the data bands: zagtable1 sits over band one, the first zagtable2
       // over band two, and the second zagtable2 over band three.
       Table zagtable1 = getTableZaglavlje1();
       cellz = new Cell (new Phrase(" ", cour8));
       cellz  = new Cell (new Phrase(Fun.Convert("Broj Dost."                          ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("Datum dost"                     ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("Broj pr."                           ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("Datum pr."                  ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("Dobavlja~"                  ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("Naziv dobavlja~a"         ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
       zagtable1.addCell(cellz);

       zagtable1.setOffset (-15);
       document.add(zagtable1);

       Table zagtable2 = getTableZaglavlje2();
       cellz  = new Cell (new Phrase(Fun.Convert("FAK.VRIJE."    ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("RABAT"         ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("ZAV.TRO["      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("MAR@A"         ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("POR.OSN."      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("POREZ"         ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("MP.VRIJE"      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("P E T "        ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       zagtable2.setOffset (-15);
       document.add(zagtable2);

       zagtable2 = getTableZaglavlje2();
       cellz  = new Cell (new Phrase(Fun.Convert("Broj Rac."     ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert("FAK-RABAT"     ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(""         ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(""      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(""      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(""      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(""      ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       cellz  = new Cell (new Phrase(Fun.Convert(" "     ), cour8));
       cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
       zagtable2.addCell(cellz);
       zagtable2.setOffset (-15);
       document.add(zagtable2);

       crta = getTableCrta();
       cellz = new Cell (new Phrase("", cour8));
       crta.addCell(cellz);
       crta.setOffset (-20);
       document.add(crta);

    } catch (Exception e) { e.printStackTrace();}
  }

  /**
   * Produces a "page n / total" footer. A template is reserved at open, placed on every page at
   * the end of that page, and filled once with the final count at close.
   */
  private class MyPageEvents extends PdfPageEventHelper {
     PdfContentByte cb;
     /** The PdfTemplate that contains the total number of pages. */
     PdfTemplate template;
     BaseFont bf = null;

     /**
      * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
      */

     public void onOpenDocument(PdfWriter writer, Document document) {
        try {
             // Built-in Helvetica with Cp1252, not embedded. Exceptions here are swallowed,
             // leaving bf, cb or template null.
             bf = BaseFont.createFont("Helvetica", "Cp1252", false);
             cb = writer.getDirectContent();
             // A 50-by-50 point box that later receives the page-count digits.
             template = cb.createTemplate(50, 50);
        }
       catch (DocumentException de) {}
       catch (IOException ioe) {}
       }

      /**
       * Draws a 4-point signature centred at (24, 14), then "Strana n / " right-aligned ending at
       * (534, 18). The template is placed at that same point, so the total appears right after the
       * slash.
       */
      public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText ();

      String     potpis  = "Acme Soft Systems";

           cb.setFontAndSize(bf, 4);
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f, 14f, 0f);

         int pageN = writer.getPageNumber ();
         String text = "Strana   " + pageN +  "  /  ";
         cb.setFontAndSize (bf, 8);
         cb.showTextAligned (PdfContentByte.ALIGN_RIGHT, text, 534f, 18f, 0f);
         cb.endText ();
         cb.addTemplate (template, 534f, 18f);
      }
            /**
             * At close the writer's page number is one past the last page, so one is subtracted.
             * Because every page shows the same template, all pages display the same total.
             */
            public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText (String.valueOf(writer.getPageNumber () - 1));
            template.endText();
          }

   }

/**
 * Runs two queries: partner by code and company, then place by the partner's place code. The
 * results go into shared fields; errors are only printed, so the fields keep whatever the previous
 * call set. It always returns true.
 */
private boolean citaj_partnera (String sifpart) {

            try {
                 String  sql;
                 sql = " select * from tpartner "                 +
                       " where sifpart  = " + sifpart          +
                       "   and poduzece = " + w_poduzece;
                 Statement stmt_read = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql);
                 if (rs.next()) {
                     // Appending 33 spaces before cutting to 30 always gives exactly 30
                     // characters: "ABC" becomes "ABC" plus 27 spaces, and longer names are cut at
                     // 30.
                     w_nazpart1   = (rs.getString("nazpart1") + "                                 ").substring(0,30);
                     w_nazpart2   = (rs.getString("nazpart2") + "                                 ").substring(0,30);
                     w_ulpart     = (rs.getString("ulpart")   + "                                 ").substring(0,30);
                     w_opcina     = rs.getString("sifmje");
                 }
                 else {           // ukoliko nije nasao partnera
                     w_nazpart1   = "Partner ne postoji !";
                     w_nazpart2   = "Partner ne postoji !";
                     w_ulpart     = "Partner ne postoji !";
                     // With no partner found, place code "0" is used, so the place query below
                     // still runs.
                     w_opcina     = "0";
                 }
                 rs.close();
                 stmt_read.close();

                 // mjesto
                 sql = "select *          from tmjesto     where sifmje  = " + w_opcina     + " order by 1";
                 stmt_read = con.createStatement();
                 rs = stmt_read.executeQuery(sql);
                 if (rs.next()) {
                      // substring(0, 35) throws when the name is shorter than 35 characters, and
                      // the catch then keeps the whole name, so the result is at most 35
                      // characters.
                      try      { w_nazmje = rs.getString(2).substring(0, 35);}
                      catch (Exception sqle) { w_nazmje = rs.getString(2);   }
                 }
                 else {                               // ukoliko nije nasao mjesto
                     w_nazmje = "Mjesto ne postoji !";
                 }
                 rs.close();
                 stmt_read.close();

                }
           catch (Exception sqle) {sqle.printStackTrace();
                                   System.out.println (sqle.getMessage());}

           return (true);
  }

/**
 * Looks up the store's partner name by company and store code into w_naztrg, using the same
 * 35-character cut. A placeholder is used when no row matches, and always returns true.
 */
private boolean citaj_trgovinu ( ) {

            try {
                 String  sql;
                 sql = "select t1.poduzece,        "+
                       "       t1.siftrg  ,        "+
                       "       t1.sifpart ,        "+
                       "       t2.nazpart1         "+
                       "from ttrgovin t1 ,tpartner t2 "+
                       "where t1.poduzece = " + w_poduzece.trim() +" "+
                       "and   t2.poduzece = " + w_poduzece.trim() +" "+
                       "and   t1.siftrg   = " + w_trgovina.trim() +" "+
                       "and   t1.sifpart = t2.sifpart "+
                       "order by 1,2";
                 Statement stmt_read = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql);
                 if (rs.next()) {
                     try { w_naztrg = rs.getString(4).substring(0, 35); }
                     catch (Exception sqle) { w_naztrg = rs.getString(4);   }
                 }
                 else {                               // ukoliko nije nasao trgovinu
                     w_naztrg = "Trgovina misteriozno nestala!";
                 }
                 rs.close();
                 stmt_read.close();
                }
           catch (Exception sqle) {sqle.printStackTrace();
                                   System.out.println (sqle.getMessage());}
           return (true);
  }

/**
 * Builds the tax matrix, one row per tax code: column 0 is the code as Integer, 1 the name cut to
 * 30 characters, and 2-4 the base, tax and total, starting at zero. The first allocation uses the
 * current wbrojac and is returned as-is if a query fails before the reallocation.
 */
private Object[][] getPorezi ( ) {
    Object[][] results = new Object[wbrojac][5];
    try {
           String  sql, sql_count;
           sql = "select sifpor,       "+
        		 "       nazpor         "+
        		 "from tporez           "+
        		 "where poduzece = " + w_poduzece + " "+
        		 "order by sifpor  ";

           sql_count = "select count(*) from tporez where poduzece = " + w_poduzece;

           Statement  stmt_read = con.createStatement();
           ResultSet  rs = stmt_read.executeQuery(sql);

           Statement stmt_count = con.createStatement();
           // The count comes from a separate statement while the main result set is still open.
           ResultSet rs1 = stmt_count.executeQuery(sql_count);
           rs1.next();
           wbrojac = rs1.getInt(1);
           rs1.close();
           stmt_count.close();

           results = new Object[wbrojac][5];

           int i = 0;
           double a = 0.00;
           // Stops at whichever comes first, the counted size or the end of rows.
           for (i = 0; i < wbrojac && rs.next ();i++) {
                // Stored as Integer because citaj_poreze matches codes through intValue().
                results[i][0] = new Integer (Integer.parseInt(rs.getString("sifpor")));
                try { results[i][1] = rs.getString("nazpor").substring (0, 30); }
                catch (Exception sqle) { results[i][1] = rs.getString("nazpor");}
                results[i][2] = (Double) new Double (a);
                results[i][3] = (Double) new Double (a);
                results[i][4] = (Double) new Double (a);
           }
           rs.close();
           stmt_read.close();
          }


      catch (Exception sqle) {sqle.printStackTrace();
                              System.out.println (sqle.getMessage());}

      return results;
}


   // zbrajanje osnovice, poreza i ukupnog iznosa po sifri poreza
   public void citaj_poreze (Object[][] porezi, String[] args) {
         try {
             // Re-parses the same date bounds as Report0, because this method builds its own
             // grouped query.
             String  ddd    = args[11].trim(),
                     dday   = ddd.substring(0,2),
                     dmonth = ddd.substring(3,5),
                     dyear  = ddd.substring(6);
             ddd    = args[12].trim();
             String  dday_1   = ddd.substring(0,2),
                     dmonth_1 = ddd.substring(3,5),
                     dyear_1  = ddd.substring(6);
             // :SQL:
             String sql = "select t1.sifpor            ,                                                         "+
				 	            " sum(case when (t1.formula=8) then t1.jmpvrije " +
				 	            " else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end), "+
				 	            "   sum(case when (t1.formula=8) then t1.vporez " +
				 	            "                              else (t1.vporez * t1.kolicina) end)   "+
				 	            "from tprista_mp t1 , tprigla_mp t2                                 "+
				 	            "where t1.poduzece    = "       + w_poduzece.trim()    + " "+
				 	            "and   t1.siftrg      = "       + w_trgovina.trim()    + " "+
                        "and   t1.godpri      = "       + w_godina             + " "+
                        "and   t1.poduzece    = t2.poduzece "                          + " "+
                        "and   t1.siftrg      = t2.siftrg "                            + " "+
                        "and   t1.godpri      = t2.godpri "                            + " "+
                        "and   t1.bropri      = t2.bropri "                            + " "+
                        "and   t1.formula     < 9 "                                    + " "+

                         "and   t1.sifpart between "+ args[7].trim()  +" "+ "and "+ args[8].trim() +" "+ "and   t2.sifprom between "+ args[9].trim()   +" "+ "and "+ args[10].trim() +" "+ "and   t1.bropri  between "+ args[13].trim() +" "+ "and "+ args[14].trim() +" "+ "and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" "+ "and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+" "+
                                                "group by  t1.sifpor"                            ;

             // The query groups by tax code. Column 2 is retail value times quantity minus vpet,
             // or jmpvrije as stored for formula 8; column 3 is the tax, computed the same way.
             Statement stmt_porezi = con.createStatement();
             ResultSet rs1 = stmt_porezi.executeQuery(sql);
             while (rs1.next() ) {
                    // Each returned code is matched by a linear scan of porezi; a code not in the
                    // matrix adds nothing.
                    ppppp = Integer.parseInt(rs1.getString(1));
                    for (i = 0; i < wbrojac; i++) {
                         if (((Integer) porezi[i][0]).intValue() == ppppp) {
                             // Base gains column 2 minus column 3, tax gains column 3, and total
                             // gains column 2. For example, 1240 and 240 add 1000 to base, 240 to
                             // tax and 1240 to total.
                             pom_calc = ((Double) porezi[i][2]).doubleValue() + (rs1.getDouble(2) - rs1.getDouble(3));
                             porezi[i][2] = new Double (pom_calc);
                             pom_calc = ((Double) porezi[i][3]).doubleValue() + rs1.getDouble(3);
                             porezi[i][3] = new Double (pom_calc);
                             pom_calc = ((Double) porezi[i][4]).doubleValue() + rs1.getDouble(2);
                             porezi[i][4] = new Double (pom_calc);

                         }

                     }
     }
             rs1.close();
             stmt_porezi.close();
            }
         catch (Exception sqle) {sqle.printStackTrace();
                                 System.out.println (sqle.getMessage());}
   return;
}


}

/*
 * Builds a landscape A4 PDF with one IP form per worker from payroll rows summed per worker and
 * month, then passes the finished file's path to Fun.run. The constructor reads settings through
 * IniXml and twelve positional arguments, checks the year and processing-number range, creates a
 * temporary PDF in pdfDirectory and calls Report0. Report0 opens the JDBC connection kept in con,
 * runs the aggregate query, loads the employer through CitajPoduzece and then CitajPartnera, and
 * writes each row into tables made by getTable. PageHead and UkupnoRadnik take no row data and
 * print only instance fields, so the employer fields, the current worker's fields and the w_
 * running totals must be filled before either is called.
 */
package hr.obradex.od.od12p30;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od12p30_1 
{
 /**
  * Created in the constructor and written to by Report0, PageHead and the constructor's close;
  * writer.fitsPage is what Report0 uses to decide page breaks.
  */
 Document document = null;
 PdfWriter writer;
   
 String databaseDirectory       = "";
 /**
  * Starts as pdfDirectory plus prefix plus ".pdf" and is replaced by the temp file's canonical
  * path when createTempFile succeeds; the PdfWriter and Fun.run both use whatever value it holds.
  */
 String sNameOfPdf              = "";
 String acrobatpath             = "";
 String pdfDirectory            = "";
 String dbDriver                = "";
 String dbUrl                   = "";
 String dbUser                  = "";
 String dbPassword              = "";
 String logoFile                = "";
 String logoX                   = "";
 String logoY                   = "";
 String logoposX                = "";
 String logoposY                = "";
 String logoposXr               = "";
 String logoposYr               = "";
 String logoOfset               = "";
 String fontpath                = "";
 String fontpathb               = "";
 String resourcePath            = "";
 float  F_logoOfset             = 0f;
 /**
  * Opened inside Report0 and then shared by CitajPoduzece, CitajPartnera and GetNazivOJ; the
  * constructor closes it after the document is closed.
  */
 Connection con;

 /**
  * Used as the prefix of the temporary PDF name, so it must stay at least three characters long
  * for File.createTempFile.
  */
 String naziv_liste             = "IPObrazac_";

 /**
  * Raw argument strings; poduzece and the two brobrad bounds are bound to the query as strings,
  * while year and worker code are parsed to int first.
  */
 String w_poduzece              = "0";    
 String w_nivo                  = "0";
 String w_skladiste             = "0";
 String w_trgovina              = "0";
 String w_godina                = "0";
 String w_status                = "0";
 String w_operater              = "0";
 String w_pkgodina              = "0";
 String w_odbrobrad             = "";
 String w_dobrobrad             = "";
 String w_sifrad                = "";
 /**
  * Only the exact text "1" switches on b_nule, which drops the zero-hours filter and the HAVING
  * clause so rows without hours or amounts are printed too.
  */
 String w_nule                  = "0";
 
 /**
  * Parsed copies of the arguments; i_pkgodina filters the query year and appears in the section
  * III heading, and i_sifrad of zero means every worker is listed.
  */
 int i_pkgodina                 = 0;
 int i_odbrobrad                = 0;
 int i_dobrobrad                = 0;
 int i_sifrad                   = 0;
 boolean b_nule                 = false;
  
 String stdateFormat            = "dd.MM.yyyy";
 String dateFormat              = "dd/MM/yyyy";
 
 //deklariranje varijabli za glowi deo stampe......
 long w_sifpart                 = 0L;
 /**
  * Parsed from the partner's oib column in CitajPartnera and printed, zero-padded, as the
  * employer's OIB in the header.
  */
 long w_matbroj                 = 0L;
 String w_nazpart1              = "";
 String w_nazpart2              = "";
 String w_ulpart                = "";
 int    w_sifmje                = 0;
 String w_mjepart               = "";
 String w_pdvbroj               = "";

 //deklariranje varijabli za podatke na obrascu....
 
 int     brstr              = 0;
 /**
  * Worker code of the form being printed; Report0 compares it with each row's sifrad to detect the
  * start of the next worker.
  */
 int     o_sifrad           = 0;
 int     sifrad              = 0;
 long    jmbg               = 0L;
 long    oib                = 0L;
 String  prezime            = "";
 String  ime                = "";
 String  ulica              = "";
 String  mjestan            = ""; 
 int     opcinas            = 0;
 /**
  * Read from tradniko.kodbi and combined with poslodavac to pick indikator: poslodavac 3 gives 3,
  * otherwise kindik 0 gives 2 and any other kindik gives 1.
  */
 double  kindik             = 0d;
 int     poslodavac         = 0;
 int     mjesec             = 0;
 int     godina             = 0;
 int     fondsat            = 0;
 int     opcina             = 0;
 int     indikator          = 0;
 /**
  * Values of the current result row only; they are printed immediately and then added to the
  * matching w_ totals.
  */
 double  bruiz              = 0d;
 double  iznosna            = 0d;
 double  iznosdop           = 0d;
 double  kodbi              = 0d;
 double  iznosol1           = 0d;
 double  poreosno           = 0d;
 double  poreizno           = 0d;
 double  sporeizno          = 0d;
 double  pririzno           = 0d;
 
 /**
  * Running totals for the current worker; reset when sifrad changes and printed by UkupnoRadnik in
  * the UKUPNO row.
  */
 double w_bruiz             = 0d;
 double w_iznosna           = 0d;
 double w_iznosdop          = 0d;
 double w_kodbi             = 0d;
 double w_iznosol1          = 0d;
 double w_poreosno          = 0d;
 double w_poreizno          = 0d;
 double w_sporeizno         = 0d;
 double w_pririzno          = 0d;
 
 /**
  * Parsed from args[4], not from the report year; 2023 or later selects the euro wording for the
  * header, anything earlier the kuna wording.
  */
 int i_godina;
 String valuta;
 
 // Konstruktor klase
  public Od12p30_1(String[] args) throws BMException 
  {
      // A failure loading settings only prints a stack trace, and construction continues with the
      // gets below using their defaults.
      try { 
           IniXml.IniXml();
          }
      catch (Exception ep) 
         { 
          ep.printStackTrace();
         } 
      
      databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory"      , "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath"       , "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver"          , "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl"             , "N/A");
      dbUser              = IniXml.opcije.get("dbUser"            , "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword"        , "N/A");
      dateFormat          = IniXml.opcije.get("dateFormat"        , "dd/MM/yyyy");
      resourcePath        = IniXml.opcije.get("resourcePath"      , "resources/");
      fontpath            = IniXml.opcije.get("fontpath"          , "");
      fontpathb           = IniXml.opcije.get("fontpathb"         , "");
      // Fallback file name, kept only if the temp file cannot be created below.
      sNameOfPdf          = pdfDirectory + naziv_liste + ".pdf";

      // Exactly twelve positional arguments are required; fewer throws
      // ArrayIndexOutOfBoundsException here, before any input is checked.
      w_poduzece          = args[0];
      w_nivo              = args[1];
      w_skladiste         = args[2];
      w_trgovina          = args[3];
      w_godina            = args[4];
      w_status            = args[5];
      w_operater          = args[6];
      w_pkgodina          = args[7];
      w_odbrobrad         = args[8];
      w_dobrobrad         = args[9];
      w_sifrad            = args[10];
      w_nule              = args[11];
      
      // A zero from Fun.Str2Int is treated as missing input, so year 0 and processing number 0 are
      // both rejected with BMException before any file or connection is made.
      i_pkgodina          = Fun.Str2Int(w_pkgodina);
      if (i_pkgodina == 0)
         throw new BMException("Unesi godinu");
      
      i_odbrobrad         = Fun.Str2Int(w_odbrobrad);
      if (i_odbrobrad == 0)
          throw new BMException("Unesi početni broj obrade");
      
      i_dobrobrad         = Fun.Str2Int(w_dobrobrad);
      if (i_dobrobrad == 0)
          throw new BMException("Unesi završni broj obrade");

      // Not checked against zero: zero simply leaves the worker filter out of the query.
      i_sifrad            = Fun.Str2Int(w_sifrad);      
      
      if (w_nule.compareTo("1") == 0)
         b_nule = true;

    //deklariranja za File........
    File pdffile3         = new File(pdfDirectory);	
    // Placeholder only; it is overwritten by createTempFile, which puts a unique part between the
    // prefix and ".pdf" so concurrent runs in the same directory do not overwrite each other.
    File pdffile1         = new File(naziv_liste);
	  
    try
     {
       pdffile1         = File.createTempFile(naziv_liste, ".pdf", pdffile3);
       // On failure the error is printed and sNameOfPdf keeps the fallback name built from
       // pdfDirectory.
       sNameOfPdf       = pdffile1.getCanonicalPath();
     }
    catch (Exception sqle)
     {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
     }
    
    // Integer.parseInt throws NumberFormatException for non-numeric text, which leaves the
    // constructor unchecked since it is not caught here.
    i_godina      = Integer.parseInt(w_godina);
    if (i_godina >=2023)
        valuta    = "u eurima i centima";
    else
        valuta    = "u kunama i lipama";
    
    try 
      {
       // Rotated A4 gives landscape pages; the four numbers are the left, right, top and bottom
       // margins in points.
       document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
       // The writer must be attached before document.open, and open must happen before Report0 or
       // PageHead add any element.
       writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       
       document.addAuthor("Primjer Soft d.o.o.");
       document.addCreator("OD java ver. 1.00");
       document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));
       document.open();

       // Report0 adds all content; closing the document afterwards is what finishes the PDF file
       // before it is handed on.
       Report0();
       document.close(); 
       // Closing the connection has its own try so a failure there still lets the finished PDF be
       // passed to Fun.run.
       try 
         { 
          con.close();
         } 
       catch (Exception sqle) 
         { 
          sqle.printStackTrace();  
          System.out.println(sqle.getMessage()); 
         } 
      
       String[] ppp = {sNameOfPdf};
       Fun.run(ppp);
       
      } catch (BMException ep)
             {
         	   // Rethrown with the same message so main can show it; any other exception is only
         	   // printed, and then Fun.run is skipped.
         	   throw new BMException(ep.getMessage());
             } catch (Exception e)
                    {
                     e.printStackTrace();
                    }       
 }

 /**
  * Builds and runs the aggregate query, then walks the ordered rows with a control break on sifrad
  * so each worker gets its own header, monthly rows and totals, and throws BMException when
  * nothing matches.
  */
 private void Report0() throws BMException
 {
  try
   { 
    // Detail rows use the configured regular font embedded with the Cp1250 encoding so Croatian
    // letters print.
    BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
    Font  timesdet      = new Font(wtimes,  10f , Font.NORMAL);

    // Grouping with exactly two decimals; for example 1234567.5 becomes the digits 1 234 567 with
    // 50 after the decimal point, separators taken from the default locale.
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 
    String strsql = "";
    
    // Left join keeps payroll rows whose worker is missing from tradniko, with null worker
    // columns; coalesce puts rows with a null datobr into month 0 of year 0. Placeholders are 1
    // company, 2 and 3 the inclusive brobrad range, 4 the year.
    strsql = "select t2.jmbg                             ,"+
             "       t2.oib                              ,"+
             "       t2.prezime                          ,"+
             "       t2.ime                              ,"+
             "       t2.ulica                            ,"+
             "       t2.mjestan                          ,"+
             "       t2.opcinas                          ,"+

             "       t2.kodbi as kindik                  ,"+
             "       t2.poslodavac                       ,"+
             "       t1.sifrad                           ,"+
             "       coalesce(extract(month from t1.datobr),0) as mjesec ,"+
             "       coalesce(extract(year  from t1.datobr),0) as godina ,"+

             "       sum(coalesce(t1.bruiz   ,0)) as bruiz   ,"+
             "       sum(coalesce(t1.iznosna ,0)) as iznosna ,"+
             "       sum(coalesce(t1.iznosdop,0)) as iznosdop,"+
             "       sum(coalesce(t1.kodbi   ,0)) as kodbi   ,"+
             "       sum(coalesce(t1.iznosol1,0)) as iznosol1,"+
             "       sum(coalesce(t1.poreosno,0)) as poreosno,"+
             "       sum(coalesce(t1.poreizno,0)) as poreizno,"+
             "       sum(coalesce(t1.pririzno,0)) as pririzno,"+
             "       sum(coalesce(t1.fondsat ,0)) as fondsat ,"+
             "       sum(coalesce(t1.sporeizno ,0)) as sporeizno ,"+
             "       max(coalesce(t1.opcina,0))   as opcina   "+                       
             
             " from trapl t1 left join tradniko t2 on "+
             "       t2.poduzece=t1.poduzece and"+
             "       t2.sifrad=t1.sifrad"+
             
             "  where "+
             "       t1.poduzece = ?"+
               
             "  and (t1.brobrad between ?"+ 
             "       and ?)"+
             
             "  and coalesce(extract(year from t1.datobr),0) = ?" ;

          // Without b_nule, rows with zero or null hours are removed before grouping, so they add
          // nothing to the sums.
          if (!b_nule) 
          {strsql +=  "  and coalesce(t1.fondsat ,0) <> 0";}
  
          // This optional clause becomes the fifth placeholder; the matching setInt below must
          // stay tied to the same condition.
          if (i_sifrad != 0)
          {strsql +=  " and t1.sifrad = ?";}
          
          // Every selected non-aggregate column is grouped, so one row comes out per worker and
          // month; opcina is taken as the largest value in the month.
          strsql += " group by "+
           
          "          t2.jmbg   ,"+
          "          t2.oib    ,"+
          "          t2.prezime,"+
          "          t2.ime    ,"+
          "          t2.ulica  ,"+
          "          t2.mjestan,"+
          "          t2.opcinas,"+
          "          t2.kodbi  ,"+
          "          t2.poslodavac,"+
          "          t1.sifrad ,"+
          
          "          coalesce(extract(month from t1.datobr),0),"+
          "          coalesce(extract(year from t1.datobr),0)  "+
          " ";

          // Without b_nule, a month is kept if any of the five listed sums reaches 0.01; bruiz
          // alone does not keep a month.
          if (!b_nule) 
          {
           strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or"+
                     "         sum(coalesce(t1.iznosol1,0)) >= 0.01 or"+
                     "         sum(coalesce(t1.poreosno,0)) >= 0.01 or"+
                     "         sum(coalesce(t1.poreizno,0)) >= 0.01 or"+
                     "         sum(coalesce(t1.pririzno,0)) >= 0.01 )";
          }

          // The control break below needs all rows of one worker to be contiguous, and months then
          // come in calendar order within each year.
          strsql += " order by t1.sifrad,"+
                    "          coalesce(extract(year from t1.datobr),0),"+
                    "          coalesce(extract(month from t1.datobr),0)";

        // The driver is loaded by class name before DriverManager is asked for a connection; a
        // failure is only printed here.
        try               
          {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con          = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
        catch (Exception sqle)
          {
           sqle.printStackTrace();  
           System.out.println(sqle.getMessage());
          }

        // A scrollable result set is required because the first row is read ahead and then
        // rs.beforeFirst rewinds it.
        PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_odbrobrad);
        stmt.setString(3, w_dobrobrad);
        stmt.setInt(4, i_pkgodina);
        if (i_sifrad != 0)
            stmt.setInt(5, i_sifrad);
        ResultSet rs           = stmt.executeQuery();
        
        // The first row is read only to fill the first worker's header fields; an empty result
        // ends the report with BMException.
        if (rs.next())
           {
            o_sifrad         = Fun.myGetInt(rs, "sifrad");
            jmbg             = Fun.myGetLong(rs, "jmbg");
            oib              = Fun.myGetLong(rs, "oib");
            prezime          = Fun.myGetString(rs, "prezime").trim();
            ime              = Fun.myGetString(rs, "ime").trim();
            ulica            = Fun.myGetString(rs, "ulica").trim();
            mjestan          = Fun.myGetString(rs, "mjestan").trim();
            opcinas          = Fun.myGetInt(rs, "opcinas");
            kindik           = Fun.myGetDouble(rs, "kindik");
            poslodavac       = Fun.myGetInt(rs, "poslodavac");
            
            // Example: poslodavac 3 with kindik 0 gives 3, poslodavac 1 with kindik 0 gives 2,
            // poslodavac 1 with kindik 0.5 gives 1.
            if (poslodavac == 3)
                indikator = 3;
            else if (kindik == 0)
                     indikator = 2;
                 else 
                     indikator = 1;
            
            // Rewinding lets the loop below print the first row as well as using it for the
            // header.
            rs.beforeFirst();

            // CitajPoduzece sets w_sifpart, which CitajPartnera needs as its key, and both must
            // run before PageHead prints the employer block.
            CitajPoduzece();
            CitajPartnera();
            Cell cell          = null;
            Table datatable    = null;
            // Page counter incremented by each PageHead call.
            brstr              = 0;

            // o_sifrad already equals the first row's sifrad, so the loop's worker-change branch
            // does not fire on row one and this header is not printed twice.
            PageHead();
            
            while (rs.next())
             {
              sifrad  = Fun.myGetInt(rs, "sifrad");
              // Worker change: the previous worker's pending table is closed with totals before
              // the new worker's fields are loaded.
              if (o_sifrad != sifrad)
                 {
                  if (datatable != null)
                     {
                      // Totals go into the table that still holds the previous worker's last row,
                      // so that row and UKUPNO are placed together; it moves to a new page with a
                      // header if it will not fit with 12 points to spare.
                      UkupnoRadnik(datatable);
                      if (!writer.fitsPage(datatable, 12f))
                         {
                          document.newPage();
                          PageHead();
                         } 
                      document.add(datatable);
                      // A page break after each finished worker makes every form start on its own
                      // page.
                      document.newPage();
                      datatable = null;
                     }    
                  //kad se mijenja sifrad napuni zaglavlje za novu osobu
                  
                  o_sifrad                    = sifrad;
                  // The new worker's header fields are read from the current row, using the same
                  // indikator rule as for the first worker.
                  jmbg             = Fun.myGetLong(rs, "jmbg");
                  oib              = Fun.myGetLong(rs, "oib");
            prezime          = Fun.myGetString(rs, "prezime").trim();
            ime              = Fun.myGetString(rs, "ime").trim();
            ulica            = Fun.myGetString(rs, "ulica").trim();
            mjestan          = Fun.myGetString(rs, "mjestan").trim();
            opcinas          = Fun.myGetInt(rs, "opcinas");
            kindik           = Fun.myGetDouble(rs, "kindik");
            poslodavac       = Fun.myGetInt(rs, "poslodavac");
            
            if (poslodavac == 3)
                indikator = 3;
            else if (kindik == 0)
                     indikator = 2;
                 else 
                     indikator = 1;
            
            // Header for the new worker on the fresh page, printed from the fields just loaded.
            PageHead();
                  
                  // Totals restart at zero for each worker; the current row is added after it is
                  // printed below.
                  w_bruiz  = 0;
                  w_iznosna  = 0;
                  w_iznosdop  = 0;
                  w_kodbi  = 0;
                  w_iznosol1  = 0;
                  w_poreosno  = 0;
                  w_poreizno  = 0;
                  w_pririzno  = 0;
                  w_sporeizno = 0;
                  }
             
              // mjesec and godina are 0 for rows whose datobr was null.
              mjesec      = Fun.myGetInt(    rs, "mjesec");
              godina      = Fun.myGetInt(    rs, "godina");
              fondsat     = Fun.myGetInt(rs, "fondsat");              
              opcina      = Fun.myGetInt(rs, "opcina");              
              bruiz       = Fun.myGetDouble( rs, "bruiz");              
              iznosna     = Fun.myGetDouble( rs, "iznosna");              
              iznosdop    = Fun.myGetDouble( rs, "iznosdop");              
              kodbi       = Fun.myGetDouble( rs, "kodbi");              
              iznosol1    = Fun.myGetDouble( rs, "iznosol1");              
              poreosno    = Fun.myGetDouble( rs, "poreosno");              
              poreizno    = Fun.myGetDouble( rs, "poreizno");              
              sporeizno   = Fun.myGetDouble( rs, "sporeizno");              
              pririzno    = Fun.myGetDouble( rs, "pririzno");              
                            
              //da se mogu formatirati ovi dijelovi moram sve sto ho
              //cu ispisati u cell - ovu matricu, a zatim ju ispisivati
              //u tabelu tzv datatable
              
              if (datatable != null)
                 {
                  // Each detail row is its own one-row table: the previous one is added here, with
                  // a page break and repeated header when it will not fit with 24 points to spare,
                  // so only the latest row stays pending to receive the totals.
                  if (!writer.fitsPage(datatable, 24f))
                     {
                      document.newPage();
                      PageHead();
                     }
                  document.add(datatable);
                  datatable = null;
                 }
              
              // Always null at this point after the flush above, so each row starts a fresh
              // nine-column table.
              if (datatable == null)
                  datatable = getTable();          
 
              // Month and year are printed joined by a slash; month 0, from a null date, prints an
              // empty cell instead.
              if (mjesec != 0)
                  {
                   cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(mjesec) , "00") + "/" +
                                              RFormat.FormatInteger(new Integer(godina), "0000") , timesdet)); 
                  }
              else
                  {
                   cell = new Cell(new Phrase("", timesdet));}
               
                   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                   datatable.addCell(cell);
                   
              cell = new Cell(new Phrase(RFormat.FormatInteger(new Long(opcina), "000" ) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              cell = new Cell(new Phrase(fiznos.format(bruiz) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              cell = new Cell(new Phrase(fiznos.format(iznosdop) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              // Column 5 is column 3 minus column 4; for example bruiz 1000.00 and iznosdop 200.00
              // print 800.00.
              cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              cell = new Cell(new Phrase(fiznos.format(iznosol1) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              // Column 7 prints the stored tax base, not the difference of columns 5 and 6.
              cell = new Cell(new Phrase(fiznos.format(poreosno) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              // Column 8 is tax plus surtax; for example poreizno 50.00 and pririzno 10.00 print
              // 60.00.
              cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                   
              // Net is bruiz minus iznosdop minus tax and surtax minus sporeizno; with the numbers
              // above and sporeizno 0 it is 1000 - 200 - 60 - 0 = 740.00.
              cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop - (pririzno + poreizno) - sporeizno) , timesdet)); 
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
                 
              // Totals are added after the row is printed, so the UKUPNO row covers every printed
              // month of this worker.
              w_bruiz  += bruiz;
              w_iznosna += iznosna;
              w_iznosdop += iznosdop;
              w_kodbi  += kodbi;
              w_iznosol1 += iznosol1;
              w_poreosno += poreosno;
              w_poreizno += poreizno;
              w_pririzno += pririzno;
              w_sporeizno += sporeizno;
             }
              // Ensures UkupnoRadnik always receives a table even if the loop ended without a
              // pending one.
              if (datatable == null)
                  datatable = getTable();          
 
              
            // The last worker has no following change of sifrad, so the totals are written here,
            // with the same 12-point fit check.
            UkupnoRadnik(datatable);
            if (!writer.fitsPage(datatable, 12f))
               {
                document.newPage();
                PageHead();
               }
            document.add(datatable);
           }
        else
           {
            throw new BMException("Ne postoje podaci za zadane uvjete.");
           }
        // Closed only on the normal path; on an exception the statement and result set are left to
        // the catch blocks.
        rs.close();
        stmt.close();
       }

      catch (BMException ep)
       {
        // BMException is rethrown with its message for the caller; any other exception is only
        // printed and the constructor goes on to close the document.
        throw new BMException(ep.getMessage());
       }
      catch (Exception e)
       {
        e.printStackTrace();
       } 
   }

 /**
  * Every table shares these nine columns so the header, the one-row detail tables and the totals
  * line up; widths are relative, for example the first column gets 8 of 91 parts, about 8.8
  * percent of the full page width.
  */
 private Table getTable() throws BadElementException, DocumentException
 { 
  Table datatable = new Table(9);
  // A negative offset pulls each table up against the previous one, so the stacked one-row tables
  // read as one grid.
  datatable.setOffset(-2);
  datatable.setPadding(1);
  datatable.setSpacing(1);
  float[] headerwidths = {8f, 6f, 11f, 11f,11f,11f,11f,11f,11f};        //broj celija je 9 
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);        //u prazne popuni razmak zbog spacinga
  datatable.setBorderWidth(0);
  
  datatable.setDefaultCellBorderWidth(0.1f);
  datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);
 
  datatable.setDefaultRowspan(1);
  return datatable;
 }
 
 /**
  * Adds a complete header table straight to the document: title, currency note, employer block
  * beside the current worker's block, section III with year and indikator, and the nine column
  * headings with their numbers. It reads only instance fields, so they must be set before the
  * call.
  */
 private void PageHead()
 {
  try
  { 
   // Counts pages started through this method; Report0 resets it to zero before the first header.
   brstr++;
   
   // Fonts are created on every call from the bold font path and the Arial file under
   // resourcePath; a missing file throws, and the header for that call is lost.
   BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
   BaseFont warial   = BaseFont.createFont(resourcePath+"fonts/arial.ttf",  "Cp1250", true);
   Font  times8      = new Font(wtimesb, 8f , Font.NORMAL);
   Font  times8b     = new Font(wtimesb, 8f , Font.BOLD);
   Font  times10b    = new Font(wtimesb, 10f , Font.BOLD);
   // Used for the small column-number row, at 4 points.
   Font  arial6      = new Font(warial,  4f , Font.NORMAL);
   Font  arial8b     = new Font(warial,  8f , Font.BOLD);
   
   Table  tablenaslov = getTable(); 
   Cell  cell         = null;
                                                 
   // Title, spacer and currency lines each span all nine columns without borders.
   cell = new Cell(new Phrase("OBRAZAC IP",times10b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setLeading(8f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("",times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("(iznosi u " + valuta + ")",times8)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setLeading(8f);
        tablenaslov.addCell(cell);

   // Section headings split the width 5 to 4, employer on the left and worker on the right.
   cell = new Cell(new Phrase("I.PODACI O POSLODAVCU- ISPLATITELJU PLAĆE/MIROVINE",times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("II.PODACI O RADNIKU,UMIROVLJENIKU,OSOBI KOJA OSTVARUJE PLAĆU ",times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(4);
        tablenaslov.addCell(cell);

   // Each data line is a two-column label plus a three-column employer value, then a two-column
   // label plus a two-column worker value, which adds up to nine columns.
   cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
   
   cell = new Cell(new Phrase("1. IME I PREZIME",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(ime + " " + prezime,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
   
   cell = new Cell(new Phrase("2. ADRESA",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
   
   cell = new Cell(new Phrase("2. ADRESA",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(ulica + " " + mjestan ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("3. OIB",times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

// ispisuje se matični broj jer je to porezni broj partnera !!!
   cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj,11) ,times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
   
   cell = new Cell(new Phrase("3. OIB",times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.LEFT);
        tablenaslov.addCell(cell);

   // The OIB is stored as a long, which drops leading zeros; the eleven-zero prefix passed to
   // RFormat.StrRight with length 11 is there to give the printed number its fixed eleven-digit
   // width.
   cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oib,11) ,times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorder(Rectangle.TOP+Rectangle.BOTTOM+Rectangle.RIGHT);
        tablenaslov.addCell(cell);
   

   // The heading shows the report year from the arguments and the indikator of the worker
   // currently loaded.
   cell = new Cell(new Phrase("III. PODACI O PLAĆI,MIROVINI,DOPRINOSIMA,POREZU I PRIREZ U " + i_pkgodina + " GODINI  IDENTIFIKATOR " + indikator,times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("\nMJESEC\nISPLATE", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
   
   cell = new Cell(new Phrase("ŠIFRA\nOPĆINE\nGRADA", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("ISPLAĆENA\nPLAĆA I\nMIROVINA", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("UPLAĆENI\nDOPRINOSI IZ\nPLAĆE", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("\n\nDOHODAK", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);             
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("\n\nOSOBNI ODBITAK", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("\nPOREZNA\nOSNOVICA", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   // Three lines at the usual 10-point leading would make this heading taller, so it uses 8-point
   // leading.
   cell = new Cell(new Phrase("UPLAĆENI\nPOREZ I\nPRIREZ", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(8f);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("\nNETO\nISPLATA", arial8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
   
   // The column-number row states how columns 5, 7 and 9 are derived; Report0 and UkupnoRadnik
   // compute 5 and the net column from the same amounts, while 7 is the stored tax base.
   cell = new Cell(new Phrase("1", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("2", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("3", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("4", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("5(3-4)", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);             
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("6", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("7(5-6)", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase("8", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(8f);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("9(5-8)", arial6)); 
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   // Any exception while building the header is only printed, so the report continues without that
   // header.
   document.add(tablenaslov);
  }
  catch (Exception e)
    {
     e.printStackTrace();
    }
 }

 /**
  * Appends the worker's totals and the form footer to the given table but does not add the table
  * to the document; the caller does that after the page-fit check.
  */
 private void UkupnoRadnik(Table tablenaslov) 
 {
  try
  { 
   
  BaseFont wtimes    = BaseFont.createFont(fontpath , "Cp1250", true);
  BaseFont wtimesb   = BaseFont.createFont(fontpathb,"Cp1250",true);  
  BaseFont warial    = BaseFont.createFont(resourcePath+"fonts/arial.ttf",  "Cp1250", true);
  Font  times8       = new Font(wtimes , 8f , Font.NORMAL);
  // Despite the name, totals are printed in the bold font at 10 points.
  Font  times8b      = new Font(wtimesb , 10f , Font.BOLD);
  Font  arial8       = new Font(warial, 8f , Font.NORMAL);
  Font  times4       = new Font(wtimes , 4f , Font.NORMAL);
  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

  Cell  cell          = null; 

   // The label spans the month and municipality columns so the seven amounts line up under columns
   // 3 to 9.
   cell = new Cell(new Phrase("UKUPNO :", times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(w_bruiz) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(w_iznosdop) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(w_iznosol1) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase(fiznos.format(w_poreosno) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);
        
   // Same net formula as the detail rows, applied to the summed totals.
   cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop - (w_poreizno + w_pririzno) - w_sporeizno) , times8b)); 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(10f);
        tablenaslov.addCell(cell);

   // The footnote spans the whole width at 4 points so its long text stays within a few lines.
   cell = new Cell(new Phrase("* 1 za poslodavce kod kojih je Obrazac PK2 za druge poslodavce(ne popunjavaju stupac 6)3 za poslodavce koji isplaćuju plaće i mirovine za prethodna porezna razdoblja(godine)(čl.45.st3. Zakona i čl.61.st10 Pravilnika)4 za druge isplatitelje mirovine(kod kojih se nalazi preslika porezne kartice sukladno čl.61 st.18. Pravilnika)  ", times4));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        tablenaslov.addCell(cell);
        
   // Three empty borderless rows leave space before the date and signature line.
   cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);
        
   cell = new Cell(new Phrase("", times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(9);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);
               
   // Date row: a two-column label, one empty cell with only a bottom border as the space to write
   // in, three empty columns, then a three-column signature caption with a top border as the
   // signing line.
   cell = new Cell(new Phrase("DATUM SASTAVLJANJA :", arial8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);
               
   cell = new Cell(new Phrase("", arial8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        tablenaslov.addCell(cell);
        
   
   cell = new Cell(new Phrase("", arial8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorderWidth(0f);
        cell.setBorder(Rectangle.NO_BORDER);
        tablenaslov.addCell(cell);        
        
   cell = new Cell(new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE", arial8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Rectangle.TOP);
        tablenaslov.addCell(cell);        
        
  }
  catch (Exception e)
    {
     e.printStackTrace();
    }
 }

 /**
  * Looks up the partner code of the company given in the arguments and stores it in w_sifpart for
  * CitajPartnera; a missing company, or any other failure, becomes a BMException carrying the
  * message.
  */
 private void CitajPoduzece() throws BMException
  {
   try 
   {
    String sql = "select sifpart "+
               "  from tpoduzec_od"+
               "  where"+
               "        poduzece = ?";
     
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);

    ResultSet rs = stmt_read.executeQuery();

    if (rs.next())
       {
        w_sifpart = Fun.myGetLong(rs, "sifpart");
       }
    else
       {
        throw new BMException("Poduzeće ("+ w_poduzece +") nije prijavljeno!");
       }
    rs.close();
    stmt_read.close();
   }
  catch (Exception e)
   {
    e.printStackTrace();
    System.out.println(e.getMessage());
    throw new BMException(e.getMessage());
   }
 }  

 /**
  * Reads the employer's name, street, place and tax number for the header, keyed by company and
  * w_sifpart, so CitajPoduzece must have run first; a missing partner, or any other failure,
  * becomes a BMException.
  */
 private void CitajPartnera() throws BMException
  {
   try 
   {
    String sql = "select t1.nazpart1 ,"+
                 "       t1.nazpart2 ,"+
                 "       t1.pdvbroj  ,"+
                 "       t1.ulpart   ,"+
                 "       t1.sifmje   ,"+
                 "       t1.oib      ,"+
               
                 "       t2.nazmje    "+
     
                 "  from tpartner t1 left join tmjesto t2 on "+
                 "                 t2.sifmje = t1.sifmje "+
                 
                 "  where "+
                 "       t1.poduzece = ?" +
               
                 "  and t1.sifpart  = ?" ;

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setLong(2, w_sifpart);

    ResultSet rs = stmt_read.executeQuery();

    if (rs.next())
       {
        w_nazpart1 = Fun.myGetString(rs ,"nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs ,"nazpart2").trim();
        w_ulpart   = Fun.myGetString(rs ,"ulpart").trim();
        w_mjepart  = Fun.myGetString(rs ,"nazmje").trim();
        w_sifmje   = Fun.myGetInt(rs    ,"sifmje");
        // The oib column is kept as text in w_pdvbroj and also parsed into w_matbroj, which is the
        // value the header prints.
        w_pdvbroj  = Fun.myGetString(rs ,"oib").trim();
        w_matbroj  = Fun.Str2Long(w_pdvbroj);
       }
    else
       { 
        throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
       }
    rs.close();
    stmt_read.close();
   }
  catch (Exception e)
   {
    e.printStackTrace();
    System.out.println(e.getMessage());
    throw new BMException(e.getMessage());
   }
 }  

 /**
  * Returns the name of an organisational unit at level 10 for the given company and unit code, or
  * an empty string when there is none; it uses the shared connection, so it works only while con
  * is open.
  */
 public String GetNazivOJ(String poduzece, String oj) throws BMException
  {
   String  naziv = "";
   try
   {
    String sql = "select nazorgj "+
                 "  from torgjed "+
                 "  where"+
                 "        poduzece = ?" +
                 "   and nivoorg  = 10" + 
                 "   and siforgj  = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, poduzece);
    stmt_read.setString(2, oj);
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next())
        { naziv = Fun.myGetString(rs,"nazorgj").trim(); }
    else
        { naziv = ""; }

    rs.close();
    stmt_read.close();
    return(naziv);
   }
  catch (Exception sqle)
   {
    sqle.printStackTrace();  
    System.out.println(sqle.getMessage()); 
    throw new BMException(sqle.getMessage());
   }
 }  

public static void main(String[] args) 
 {
  try 
  {
   // All of the work, from reading the settings to producing the PDF, happens inside the
   // constructor.
   Od12p30_1 m = new Od12p30_1(args);
   try { m.wait(1); } catch (Exception e) {}
  } 
  catch (BMException e) 
  {
   e.printStackTrace();	     
   // Input and data errors raised as BMException are shown to the user through Fun.ErrDialog as
   // well as printed.
   Fun.ErrDialog(null, e.getLocalizedMessage());
  } 
 }
}

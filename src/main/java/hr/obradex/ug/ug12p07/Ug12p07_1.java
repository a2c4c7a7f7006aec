/*
 * Builds a landscape A4 PDF with one certificate per recipient, listing paid income, expenses,
 * contributions, income tax and surtax for one company and an inclusive range of processing
 * numbers. The constructor reads settings through IniXml and thirteen positional arguments,
 * creates a temporary PDF, runs Report0, closes the document and the connection, and then passes
 * the file path to Fun.run. Report0 opens the shared connection, reads payer data through
 * CitajPoduzece and CitajPartnera, then streams the sorted query rows into one small table per
 * row. It adds group subtotals through UkupnoIdd and UkupnoRadnik, and PageHead draws the header
 * from the current recipient fields. All methods share state through instance fields, so the order
 * of calls inside Report0 decides which values each header and total shows.
 */
package hr.obradex.ug.ug12p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.util.Date;

public class Ug12p07_1 {

/**
 * The PDF being built. It is created and opened in the constructor before Report0 runs, and closed
 * after it; PageHead and Report0 add their tables to it directly.
 */
Document document = null;

  /**
   * Bound to the document in the constructor; Report0 uses its fitsPage check to decide whether a
   * table needs a new page and header first.
   */
  PdfWriter writer;
  
  String                     databaseDirectory  = "";
  /**
   * Starts as pdfDirectory plus the list prefix plus ".pdf", for example "out/POIPDObrazac_.pdf"
   * when pdfDirectory is "out/"; it is replaced by the temp file's canonical path when that file
   * is created.
   */
  String                     sNameOfPdf         = ""; 
  String                     acrobatpath        = "";   
  String                     pdfDirectory       = ""; 
  String                     dbDriver           = "";
  String                     dbUrl              = "";
  String                     dbUser             = "";
  String                     dbPassword         = "";
  String                     logoFile           = ""; 
  String                     logoX              = ""; 
  String                     logoY              = ""; 
  String                     logoposX           = ""; 
  String                     logoposY           = ""; 
  String                     logoposXr          = ""; 
  String                     logoposYr          = ""; 
  String                     logoOfset          = ""; 
  /**
   * Paths of the regular and bold fonts; every method that draws text loads them with Cp1250
   * encoding and embedding switched on.
   */
  String                     fontpath           = "";
  String                     fontpathb          = "";
  String                     resourcePath       = "";
  float                      F_logoOfset        = (float) 0.0;
  
  /**
   * Opened inside Report0 and then used by CitajPoduzece, CitajPartnera and CitajOpis, which all
   * expect it to be open already; the constructor closes it after the document is closed.
   */
  Connection                 con;

  /**
   * Serves both as the temp-file prefix and as the base of the fallback PDF name.
   */
  String naziv_liste = "POIPDObrazac_";
  
  /**
   * Raw argument strings, filled from arg[0] to arg[12] in declaration order; w_opis, when not
   * blank, replaces the income-type text in rows and subtotals.
   */
  String w_poduzece     ="0",
         w_nivo         ="0",
         w_skladiste    ="0",
         w_trgovina     ="0",
         w_godina       ="0",
         w_status       ="0",
         w_operater     ="0",
         w_pkgodina     ="0",
         w_odbrobrad    ="",
         w_dobrobrad    ="",
         w_sifrad       ="",
         w_opis         ="",
         w_opis_tparmobr="0";

  /**
   * Parsed forms of the year, the processing-number range and the recipient code; the first three
   * are rejected when they come out as zero, while an i_sifrad of zero means no recipient filter.
   */
  int    i_pkgodina=0,
         i_odbrobrad=0,
         i_dobrobrad=0,
         i_sifrad   =0;
  
  /**
   * True only when arg[12] is exactly "1"; in that case the description column of each row is read
   * from tparmobr_ug by processing number.
   */
  boolean b_opis_tparmobr=false;
  
  /**
   * stdateFormat is the pattern used for both date columns of each row.
   */
  String stdateFormat    = "dd.MM.yyyy",
         dateFormat      = "dd/MM/yyyy";
  
  /**
   * w_sifpart is the company's partner key, read by CitajPoduzece and needed by CitajPartnera;
   * w_matbroj is the payer OIB parsed from the partner record and printed zero-padded in the
   * header.
   */
  long   w_sifpart    = 0,
         w_matbroj    = 0;
  
  /**
   * Payer name and address parts, filled by CitajPartnera and printed by every PageHead call.
   */
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  String w_ulpart   = "";
  int    w_sifmje   = 0;
  String w_mjepart  = "";
  String w_pdvbroj  = "";

  /**
   * redbr numbers the rows within one recipient and restarts at each new recipient; brstr counts
   * PageHead calls; o_idd and o_sifrad hold the keys of the group currently being printed.
   */
  int redbr   = 0,
      brstr   = 0,
      o_idd   = 0,
      o_sifrad= 0,
      sifrad=0;
  /**
   * Recipient details taken from the first row of each recipient; PageHead prints them, so they
   * must be refreshed before the header of a new recipient is drawn.
   */
  long    jmbg=0,
          oib=0;
  String  prezime="",
          ime="",
          ulica="",
          mjestan="";
  int     opcinas=0,
          idd=0;
  String  iddopis="";
  /**
   * Values of the row currently being printed; iznosdop is the sum of the miroiz and miro2
   * columns.
   */
  Date      datobr    = null;
  double    bruiz        = 0,
            iznosdop     = 0,
            poreizno     = 0,
            pririzno     = 0,
            sporez       = 0,
            izdatak      = 0;
  /**
   * Company and processing number of the current row, passed to CitajOpis.
   */
  int       poduzece     = 0,
            brobrad      = 0;
  /**
   * Shared percentage field: each row sets it for its own cell, and UkupnoIdd and UkupnoRadnik
   * overwrite it with the percentage of their totals.
   */
  double    posto        = 0;
  /**
   * Running totals for the current income type within one recipient, cleared whenever the income
   * type or the recipient changes.
   */
  double    wid_bruiz    = 0,
            wid_iznosdop = 0,
            wid_poreizno = 0,
            wid_sporez   = 0,
            wid_pririzno = 0,
            wid_izdatak  = 0;
  /**
   * Running totals for the whole current recipient, cleared only when the recipient changes.
   */
  double    wu_bruiz     = 0,
            wu_iznosdop  = 0,
            wu_poreizno  = 0,
            wu_pririzno  = 0,
            wu_sporez    = 0,
            wu_izdatak   = 0;
  
  /**
   * Year from arg[4]; PageHead uses it only to choose the currency wording.
   */
  int i_godina;
  
  /**
   * Does the whole job: configuration, argument checks, PDF creation, report, cleanup, then
   * hand-off of the file path; a BMException from validation or Report0 reaches the caller with
   * its message.
   */
  public Ug12p07_1(String [] arg) throws BMException {
    
    //configuration
    try {
        // A failure to load the configuration is only printed; the lookups below then fall back to
        // their second-argument defaults.
        IniXml.IniXml();
    }
    catch(Exception ep) {
        ep.printStackTrace();
    }
        
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");  
    dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    resourcePath       = IniXml.opcije.get("resourcePath","resources/");
    fontpath           = IniXml.opcije.get("fontpath","");
    fontpathb          = IniXml.opcije.get("fontpathb","");
    
    // Fallback name, kept only if the temp-file creation below fails.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    
    
    // At least thirteen arguments are needed; with fewer, an ArrayIndexOutOfBoundsException ends
    // the constructor before any file is made.
    w_poduzece     =arg[ 0];
    w_nivo         =arg[ 1];
        w_skladiste    =arg[ 2];
        w_trgovina     =arg[ 3];
        w_godina       =arg[ 4];

        w_status       =arg[ 5];
        w_operater     =arg[ 6];
        
        w_pkgodina     =arg[ 7];
        w_odbrobrad    =arg[ 8];
        w_dobrobrad    =arg[ 9];
        w_sifrad       =arg[10];
        w_opis         =arg[11];
        w_opis_tparmobr=arg[12];

        // This parse sits outside any try block, so a non-numeric arg[4] ends the constructor with
        // a NumberFormatException.
        i_godina       =Integer.parseInt(w_godina);
        
        // A zero result is rejected so the report never runs without a year; the two
        // processing-number bounds below are checked the same way.
        i_pkgodina     =Fun.Str2Int(w_pkgodina);
        if (i_pkgodina==0) {throw new BMException("Unesi godinu");}

        i_odbrobrad    =Fun.Str2Int(w_odbrobrad);
        if (i_odbrobrad==0) {throw new BMException("Unesi početni broj obrade");}

        i_dobrobrad    =Fun.Str2Int(w_dobrobrad);
        if (i_dobrobrad==0) {throw new BMException("Unesi završni broj obrade");}

        // Not validated: zero is a valid value and leaves the query without a recipient filter.
        i_sifrad       =Fun.Str2Int(w_sifrad);
        
        // compareTo("1")==0 needs an exact "1"; " 1" or "true" leave the flag false.
        if (w_opis_tparmobr.compareTo("1")==0) b_opis_tparmobr=true;
        
        // each run writes its own temporary PDF into pdfDirectory
        File pdffile3=new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
          // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
          // so parallel runs do not overwrite each other's output.
          pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
          sNameOfPdf=pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        try {
          // A4 turned to landscape, with left and right margins of 26 points and top and bottom
          // margins of 25 points.
          document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
          // The writer must be attached before document.open, or nothing written afterwards
          // reaches the file.
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("UG java ver. 1.00");
          document.addSubject(Fun.Convert("Listanje potvrde o isplaćenom primitku, dohotku, ..."));

          // Opening must come before Report0, since every table is added to the open document.
          document.open();
          
          Report0();

          // Closing finishes the PDF file; the path is passed on only after this, so the receiver
          // gets a complete file.
          document.close();
          
          try {
            // Errors while closing are only printed, so a failed close still lets the path be
            // handed on.
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

            String[] ppp=new String[1];
            ppp[0]=sNameOfPdf;
            
            // Fun.run receives a one-element array holding only the PDF path.
            Fun.run(ppp);
        }
        catch (BMException ep1) {
          throw new BMException(ep1.getMessage());
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
  }

  /**
   * Runs the query, prints a header per recipient, one table row per record, subtotals per income
   * type and a grand total per recipient with signature lines; every non-BMException is wrapped
   * into a BMException with its message.
   */
  private void Report0() throws BMException {
                
    try {
      
      // Regular font at 10 points, used for the number, date and amount cells of each row.
      BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
      Font     timesdet  = new Font(wtimes, 10,    Font.NORMAL);
      

      String strsql    = "";
      
      // Selects one row per tidde record of the company within the processing range, adding
      // recipient data through a left join. A record is kept only if at least one of bruto,
      // miroiz, miro2, porez, prirez, osnov or izdapn reaches 0.01, and an idd of 0 is reported as
      // 99.
      strsql=                                          
         "select    t1.poduzece  "                      +
         ",    t1.brobrad  "                           +
         ",    t1.sifrad  "                            +
         ",    t2.jmbg    "                            +
         ",    t2.oib     "                            +
         ",    t2.prezime "                            +
         ",    t2.ime     "                            +
         ",    t2.ulica   "                            +
         ",    t2.mjestan "                            +
         ",    t2.opcinas "                            +
         ",    case t1.idd when 0 then 99 else t1.idd end as idd " +
         ",    t1.datobr"                              +
         ",    coalesce(t1.bruto,   0) as bruto"       +
         ",    coalesce(t1.miroiz,  0) as miroiz"      +
         ",    coalesce(t1.miro2,   0) as miro2"       +
         ",    coalesce(t1.porez,   0) as porez"       +
         ",    coalesce(t1.prirez,  0) as prirez"      +
         ",    coalesce(t1.sporez,  0) as sporez"      +
         ",    coalesce(t1.osnov,   0) as osnov "      +
         ",    coalesce(t1.izdapn,  0) as izdapn "     +
         " from tidde t1 "                      +
         " left join tradniko_ug t2 on "                 +
         "       t2.poduzece=t1.poduzece and "           +
         "       t2.sifrad=t1.sifrad   "                 +
         " where "                                       +
         "       t1.poduzece= ? "                                            +
         " and   t1.brobrad between ? "                                      +
         "                      and ? "                                      +
         " and ( coalesce(t1.bruto,   0) >= 0.01 or "    +
         "       coalesce(t1.miroiz,  0) >= 0.01 or "    +
         "       coalesce(t1.miro2,   0) >= 0.01 or "    +
         "       coalesce(t1.porez,   0) >= 0.01 or "    +
         "       coalesce(t1.prirez,  0) >= 0.01 or "    +
         "       coalesce(t1.osnov,   0) >= 0.01 or "    +
         "       coalesce(t1.izdapn,  0) >= 0.01 ) "     ;
      
      // With a recipient given, its numeric code is appended straight into the SQL as an extra
      // condition.
      if (i_sifrad!=0) {
        strsql=strsql+" and t1.sifrad = "+i_sifrad;
      }
      
      // Sorts by select-list positions 3, 11 and 12, which are sifrad, the computed idd and
      // datobr. The grouping logic in the loop needs every recipient's rows to be contiguous, with
      // each income type contiguous inside them; another order would split the groups and their
      // totals.
      strsql=strsql+                       
      
         " order by 3,11,12";
      
      
      try {
        String databaseDriverName = dbDriver;
        // When loading the driver or connecting fails, the error is only printed, and the next
        // line then fails on a null con, which the generic catch passes on as a BMException.
        Class.forName(databaseDriverName).newInstance();
                con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }  
            
      // A scroll-insensitive result set is needed because the first row is read ahead and the
      // cursor is then moved back with beforeFirst.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      // Parameter 1 is the company parsed as a long; parameters 2 and 3 are the inclusive BETWEEN
      // bounds of the processing number.
      stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt.setInt (2, i_odbrobrad);
      stmt.setInt (3, i_dobrobrad);
      ResultSet rs = stmt.executeQuery();
      // An empty result stops the report with a message; the constructor passes it on to main.
      if (!rs.next()) {
        throw new BMException("Ne postoje podaci za zadane uvjete.");
      }
          // Reading the first row ahead seeds the group keys and recipient fields, so the first
          // header shows the first recipient and the loop does not treat row one as a group
          // change.
          o_idd      =Fun.myGetInt   (rs, "idd");
          o_sifrad   =Fun.myGetInt   (rs, "sifrad");
          jmbg       =Fun.myGetLong  (rs, "jmbg");
          oib        =Fun.myGetLong  (rs, "oib");          
          prezime    =Fun.myGetString(rs, "prezime").trim();          
          ime        =Fun.myGetString(rs, "ime").trim();          
          ulica      =Fun.myGetString(rs, "ulica").trim();          
          mjestan    =Fun.myGetString(rs, "mjestan").trim();          
          opcinas    =Fun.myGetInt   (rs, "opcinas");

          // Rewinds so the loop below processes the first row again as a normal data row.
          rs.beforeFirst();
          
      // CitajPoduzece must run before CitajPartnera, because it sets w_sifpart, which the partner
      // query uses as a key.
      CitajPoduzece();
      CitajPartnera();

      Table datatable = null;    
      Cell  cell      = null;
      
      brstr=0;


      // Leading of 12 points applied to every data cell.
      float tlead=12;
      String opis="";
      

      // Header for the first recipient, using the fields seeded above.
      PageHead();
      
      while (rs.next()) {
        
        // Keys of the current row, compared with o_sifrad and o_idd to detect the end of a group.
        idd=     Fun.myGetInt(rs, "idd");
        sifrad=  Fun.myGetInt(rs, "sifrad");
        
        // new recipient or new income type: print the subtotals of the previous group
        if (o_sifrad!=sifrad || o_idd!=idd) {
          // At a group change, datatable still holds the previous row, so the subtotal lands right
          // under it. Example with rows (sifrad 5, idd 1), (5, 1), (5, 3), (7, 1): at the third
          // row only the income-type subtotal is added, while at the fourth both subtotals are
          // added and a new page starts.
          UkupnoIdd(datatable);
          if (o_sifrad!=sifrad) {
            UkupnoRadnik(datatable);
      
            // fitsPage with a margin of 5 decides whether the previous recipient's last table
            // still fits; if not, a new page and header come first.
            if (!writer.fitsPage(datatable,5)) {
              document.newPage();
              PageHead();
            }
            document.add(datatable);
            
            // Every recipient starts on its own page; datatable is set to null so that the block
            // at the end of the row does not add the same table again.
            document.newPage();
            datatable = null;
            
            o_sifrad   =sifrad;            
            // The current row is the first of the new recipient, so its details are copied into
            // the fields before PageHead prints them.
            jmbg       =Fun.myGetLong  (rs, "jmbg");
            oib        =Fun.myGetLong  (rs, "oib");          
            prezime    =Fun.myGetString(rs, "prezime").trim();          
            ime        =Fun.myGetString(rs, "ime").trim();          
            ulica      =Fun.myGetString(rs, "ulica").trim();          
            mjestan    =Fun.myGetString(rs, "mjestan").trim();          
            opcinas    =Fun.myGetInt   (rs, "opcinas");
                        PageHead();    
                        
            // Row numbering and recipient totals restart; the income-type totals are cleared just
            // below for both kinds of change.
            redbr=0;
            wu_bruiz=0;
            wu_iznosdop=0;
            wu_poreizno=0;
            wu_pririzno=0;
            wu_izdatak=0;
            wu_sporez=0;
          }
          // Taking the new income type here means the next subtotal covers only rows from this
          // point on.
          o_idd   =idd;
          
          wid_bruiz=0;
          wid_iznosdop=0;
          wid_poreizno=0;
          wid_pririzno=0;
          wid_izdatak=0;
          wid_sporez=0;
        }
                
        datobr=Fun.myGetDate(rs, "datobr");
        bruiz     =Fun.myGetDouble(rs, "bruto");
        // The two contribution columns are shown as one amount.
        iznosdop  =Fun.myGetDouble(rs, "miroiz")+Fun.myGetDouble(rs, "miro2");
        poreizno  =Fun.myGetDouble(rs, "porez");
        pririzno  =Fun.myGetDouble(rs, "prirez");
        sporez    =Fun.myGetDouble(rs, "sporez");
        izdatak   =Fun.myGetDouble(rs, "izdapn");
        poduzece  =Fun.myGetInt(rs, "poduzece");
        brobrad   =Fun.myGetInt(rs, "brobrad");

        // Expense as a percentage of gross, rounded to two decimals; for example, izdatak 300 and
        // bruto 1000 give 30.00.
        posto=Fun.round(izdatak/bruiz*100,2);
        
        // Any idd other than 1, 3 or 6, including the 99 the query uses for 0, gets the generic
        // description. The text is set after the group check, so UkupnoIdd above still labels the
        // previous group with its own description.
        switch (idd) {
          case 1:  iddopis="Nadzorni i upravni odbori"; break;
          case 3:  iddopis="Autorski honorari koji imaju priznat neoporeziv dio"; break;
          case 6:  iddopis="Primitak učenika i studenata"; break;
          default: iddopis="Ostali ugovori o djelu";
        }
        // The previous row's table is added only now, once it is clear that no subtotal has to be
        // attached to it; the fitsPage check starts a new page with a header when needed.
        if (datatable!=null) {
          
          if (!writer.fitsPage(datatable,5)) {
            document.newPage();
            PageHead();
          }
          
          document.add(datatable);
          datatable=null;
        }
            
        // Each record gets a new 11-column table of its own, so the page can break between any two
        // records.
        datatable = getTable();

        redbr++;
             
        // Column 1 holds the row number within the recipient.
        cell = new Cell(new Phrase(redbr+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);

        // Column 2 holds the payout date; a null date gives an empty cell.
        if (datobr!=null) {      
          cell = new Cell(new Phrase(Fun.FormatDate(datobr,stdateFormat), timesdet));
        }
        else {
          cell = new Cell(new Phrase("", timesdet));
        }
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
              
        
        // Column 3 holds the description, taken from tparmobr_ug when the flag is set, otherwise
        // from w_opis if given, else from the income-type text.
        if (b_opis_tparmobr) {
          opis=CitajOpis(poduzece, brobrad);
          cell = new Cell(new Phrase(" "+opis, timesdet));
          cell.setLeading (9f);
                }
        else {
          if (w_opis.trim().compareTo("")==0) {
           cell = new Cell(new Phrase(" "+iddopis));
         cell.setLeading (tlead);
          }
          else {
            cell = new Cell(new Phrase(w_opis));
          cell.setLeading (tlead);
          }
        }
        
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorderWidth(0.1f);
        cell.setLeading (tlead);   
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
                
        // Column 4 holds the gross amount.
        cell = new Cell(new Phrase(RFormat.RFormat(bruiz, 0, 18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 5 holds the expense percentage computed above.
        cell = new Cell(new Phrase(RFormat.RFormat(posto, 0, 10)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 6 holds the expense amount.
        cell = new Cell(new Phrase(RFormat.RFormat(izdatak, 0, 18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 7 holds the summed contributions.
        cell = new Cell(new Phrase(RFormat.RFormat(iznosdop, 0, 18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 8 is income, computed as column 4 minus 6 minus 7; for example, 1000 - 300 - 0
        // gives 700.
        cell = new Cell(new Phrase(RFormat.RFormat(bruiz-izdatak-iznosdop,0,18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 9 repeats the same payout date as the payment date of contributions and tax.
        if (datobr!=null) {      
          cell = new Cell(new Phrase(Fun.FormatDate(datobr,stdateFormat), timesdet));
        }
        else {
          cell = new Cell(new Phrase("", timesdet));
        }
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
              
        // Column 10 holds income tax plus surtax.
        cell = new Cell(new Phrase(RFormat.RFormat(poreizno+pririzno,0,18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);
        
        // Column 11 is net pay: gross minus contributions minus tax, surtax and sporez; for
        // example, 1000 - 0 - (70 + 7 + 0) gives 923.
        cell = new Cell(new Phrase(RFormat.RFormat(bruiz-iznosdop-(poreizno+pririzno+sporez),0,18)+" ", timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setLeading (tlead);
        cell.setBorderWidth(0.1f);
        cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
        datatable.addCell(cell);

        // Both levels of totals are updated only after the row is printed, so the next subtotal
        // includes this row.
        wid_bruiz    +=bruiz;
        wid_iznosdop +=iznosdop;
        wid_poreizno +=poreizno;
        wid_pririzno +=pririzno;
        wid_sporez   +=sporez;
        wid_izdatak  +=izdatak;
        wu_bruiz     +=bruiz;
        wu_iznosdop  +=iznosdop;
        wu_poreizno  +=poreizno;
        wu_pririzno  +=pririzno;
        wu_sporez    +=sporez;
        wu_izdatak   +=izdatak; 
      }
      
      // After the loop, datatable still holds the last record's table, which receives the last
      // income-type subtotal and the recipient total.
      if (datatable==null) datatable = getTable();
      UkupnoIdd(datatable);
      UkupnoRadnik(datatable);
      
      // The final table goes through the same fit check, so the closing totals and signature block
      // start on a new page with a header if they do not fit.
      if (!writer.fitsPage(datatable,5)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);
      
      rs.close();
      stmt.close();
      
    }
    catch (BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }  
  
  /**
   * Makes the shared 11-column layout used for headers, rows and totals alike, so their columns
   * line up across the many separate tables.
   */
  private Table getTable () throws BadElementException, DocumentException {
    
    Table datatable = null;    
      
    datatable                = new Table(11);
    // A negative offset removes the gap normally placed before a table, so the one-row tables of
    // consecutive records sit together like one grid.
    datatable.setOffset(-2.0f);    
    datatable.setPadding(1);
    datatable.setSpacing(1);  

    // Relative widths summing to 101; for example, the description column gets 18/101, about 17.8
    // percent, of the full width set below.
    float[] headerwidths = {4,8,18, 9,9,9,9,9, 8,9,9};       

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    
    // Rows left short of 11 cells are filled with empty cells.
    datatable.setAutoFillEmptyCells(true);
//      Disable the borders of the table    
    datatable.setBorderWidth(0);
    // Cells without their own border setting get none; callers set borders cell by cell.
    datatable.setDefaultCellBorder(Cell.NO_BORDER );
    datatable.setDefaultRowspan(1);
    
    return datatable;
  }
      
  /**
   * Builds and adds one header table: payer and recipient labels and values, the title, the
   * currency note, 11 column titles and their numbers. Errors are only printed, so the report goes
   * on without a header.
   */
  private void PageHead() {
    
    try {
      
      // Counts headers printed; Report0 resets it to zero before the first one.
      brstr++;
      BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
      
      Font     times10 = new Font(wtimes , 10, Font.NORMAL);
      Font     times12b= new Font(wtimesb, 12, Font.BOLD);
      Font     arial6  = new Font(warial ,  6, Font.NORMAL);
      Font     arial8b = new Font(warial,   8, Font.BOLD);

      Table tablenaslov = getTable();
      Cell  cell=null;

          // Each identity row fills 11 columns: payer label 3, payer value 3, recipient label 3,
          // recipient value 2.
          cell = new Cell(new Phrase("NAZIV/IME I PREZIME ISPLATITELJA", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          // Payer name parts as read by CitajPartnera.
          cell = new Cell(new Phrase(w_nazpart1+" "+w_nazpart2, times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);
          
          cell = new Cell(new Phrase("IME I PREZIME POREZNOG OBVEZNIKA", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          // Recipient name from the current recipient fields, which Report0 refreshes before each
          // call.
          cell = new Cell(new Phrase(ime+" "+prezime, times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(2);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("ADRESA ISPLATITELJA", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase(w_ulpart+" "+w_mjepart, times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("ADRESA POREZNOG OBVEZNIKA", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase(ulica+" "+mjestan, times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(2);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("OIB", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          // The payer OIB is printed as 11 characters, taken by RFormat.StrRight from the value
          // prefixed with eleven zeros.
          cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj, 11), times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("OIB", times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setBorder(cell.LEFT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);

          // The recipient OIB is formatted the same way from the current recipient's oib field.
          cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+oib, 11), times10));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(2);
          cell.setBorder(cell.RIGHT + cell.TOP + cell.BOTTOM);
          tablenaslov.addCell(cell);
          
          // Title across all 11 columns, with the year from arg[7].
          cell = new Cell(new Phrase("POTVRDA O ISPLAĆENOM PRIMITKU, DOHOTKU, UPLAĆENOM DOPRINOSU, POREZU NA DOHODAK I PRIREZU U "+i_pkgodina+" GODINI", times12b));
          cell.setHorizontalAlignment(cell.ALIGN_CENTER);
          cell.setColspan(11);
          tablenaslov.addCell(cell);

          // The currency wording follows i_godina from arg[4], not the title year: 2023 or later
          // gives euros, earlier years give kunas.
          if (i_godina >= 2023) {
                cell = new Cell(new Phrase("Iznosi u eurima i centima/", arial6));
          } else {
                cell = new Cell(new Phrase("Iznosi u kunama i lipama/", arial6));
          }
          cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
          cell.setLeading (11f);
          cell.setColspan(11);
          tablenaslov.addCell(cell);

          // Column titles in the same order as the cells each row adds in Report0.
          cell = new Cell(new Phrase("\nR.\nBR.", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("NADNEVAK\nISPLATE\nPRIMITKA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("\nPRIMITAK PO\nOSNOVI", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("\nIZNOS\nPRIMITKA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("\nIZDATAK U\nPOSTOTKU", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("\nIZNOS\nIZDATKA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("IZNOS\nUPLAĆENOG\nDOPRINOSA\nIZ PRIMITKA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("\nDOHODAK", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (8f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("NADNEVAK UPLATE\nDOPRINOSA,\nPOREZA I PRIREZA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (8f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("IZNOS\nUPLAĆENOG\nPOREZA I PRIREZA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (8f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("\nNETO ISPLATA", arial8b));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (8f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          // Column numbers; the captions of 8 and 11 give the formulas the rows apply.
          cell = new Cell(new Phrase("1", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("2", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("3", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("4", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("5", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("6", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("7", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("8(4-6-7)", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("9", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("10", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
    
          cell = new Cell(new Phrase("11(4-7-10)", arial6));
          cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cell.setLeading (7f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
          
          // The header is added without a fit check.
          document.add(tablenaslov);
          
        }  
        catch (Exception e) {
          e.printStackTrace();
      }
      
    }
    
    /**
     * Appends one income-type subtotal row of 11 cells to the given table without adding it to the
     * document; Report0 adds the table later, so the subtotal stays with the group's last record.
     */
    private void UkupnoIdd(Table tablenaslov) {
        
        try {
            
          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
          // Bold font at 10 points for every subtotal cell.
          Font     times8b = new Font(wtimesb, 10, Font.BOLD);
          
          // Two decimals with grouping; for example, 1234567.5 is printed as 1,234,567.50 using
          // the default locale's symbols.
          DecimalFormat    fiznos = new DecimalFormat("###,###,##0.00");

          Cell cell    =null;

          
          // Percentage of the group's totals, not an average of row percentages; for example,
          // wid_izdatak 600 and wid_bruiz 2000 give 30.00.
          posto=Fun.round(wid_izdatak/wid_bruiz*100,2);
          
          // The label uses iddopis, which still holds the previous group's text, because Report0
          // calls this before switching the description.
          if (w_opis.trim().compareTo("")==0) {
           cell = new Cell(new Phrase( " UKUPNO   "+iddopis, times8b));
          }
          else {
            cell = new Cell(new Phrase( " UKUPNO   "+w_opis, times8b));
          }
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          // The label spans the first three columns: row number, date and description.
          cell.setColspan(3);
                cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);         
          
          cell = new Cell(new Phrase(fiznos.format(wid_bruiz) , times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          cell = new Cell(new Phrase(fiznos.format(posto), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);         
          
          cell = new Cell(new Phrase(fiznos.format(wid_izdatak), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          cell = new Cell(new Phrase(fiznos.format(wid_iznosdop), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          // Income total computed like column 8 of the rows.
          cell = new Cell(new Phrase(RFormat.RFormat(wid_bruiz-wid_izdatak-wid_iznosdop,0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                  
          // The date column stays empty in subtotals.
          cell = new Cell(new Phrase("", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                
          cell = new Cell(new Phrase(RFormat.RFormat(wid_poreizno+wid_pririzno,0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                
          // Net total computed like column 11 of the rows, including wid_sporez.
          cell = new Cell(new Phrase(RFormat.RFormat(wid_bruiz-wid_iznosdop-(wid_poreizno+wid_pririzno+wid_sporez),0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
            
      }  
      catch (Exception e) {
          e.printStackTrace();
      }
      
    }
    
    /**
     * Appends the recipient's grand total row and then the date and signature block to the given
     * table; like UkupnoIdd, it does not add the table to the document itself.
     */
    private void UkupnoRadnik(Table tablenaslov) {
        
        try {

            
          BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
          BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
          
          Font     times8  = new Font(wtimes,8, Font.NORMAL);
          Font     times8b = new Font(wtimesb, 10, Font.BOLD);
          Font     arial8  = new Font(warial,   8, Font.NORMAL);

          DecimalFormat    fiznos = new DecimalFormat("###,###,##0.00");

          Cell cell    =null;

          
          // Recipient-level percentage from wu_ totals, overwriting the shared posto field.
          posto=Fun.round(wu_izdatak/wu_bruiz*100,2);
          
          cell = new Cell(new Phrase( " SVEUKUPNO", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(3);
                cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);         
          
          cell = new Cell(new Phrase(fiznos.format(wu_bruiz) , times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          cell = new Cell(new Phrase(fiznos.format(posto), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);         
          
          cell = new Cell(new Phrase(fiznos.format(wu_izdatak), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          cell = new Cell(new Phrase(fiznos.format(wu_iznosdop), times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);        
          
          // Income total for the recipient, computed like column 8.
          cell = new Cell(new Phrase(RFormat.RFormat(wu_bruiz-wu_izdatak-wu_iznosdop,0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                  
          cell = new Cell(new Phrase("", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                
          cell = new Cell(new Phrase(RFormat.RFormat(wu_poreizno+wu_pririzno,0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
                
          // Net total for the recipient, computed like column 11.
          cell = new Cell(new Phrase(RFormat.RFormat(wu_bruiz-wu_iznosdop-(wu_poreizno+wu_pririzno+wu_sporez),0,18)+" ", times8b));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading (10f);
          cell.setBorderWidth(0.1f);
          cell.setBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT);    
          tablenaslov.addCell(cell);
          
          // Two empty rows spanning all 11 columns leave space before the date line.
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(11);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);
          
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(11);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("NADNEVAK : ", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
          cell.setColspan(2);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

          // Only a bottom border is drawn, giving a line for a handwritten date.
          cell = new Cell(new Phrase("", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(2);
          cell.setBorder(cell.BOTTOM);
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(7);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(11);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

          // The signature row fills 11 columns: blank 7, caption 3, blank 1.
          cell = new Cell(new Phrase("", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setColspan(7);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

          // The top border draws the signature line above the caption.
          cell = new Cell(new Phrase("POTPIS I PEČAT ISPLATITELJA", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_CENTER);
          cell.setColspan(3);
          cell.setBorderWidth(0.1f);    
          cell.setBorder(cell.TOP);    
          tablenaslov.addCell(cell);

          cell = new Cell(new Phrase("", arial8));
          cell.setHorizontalAlignment(cell.ALIGN_LEFT);
          cell.setBorderWidth(0.0f);    
          cell.setBorder(0);    
          tablenaslov.addCell(cell);

      }  
      catch (Exception e) {
          e.printStackTrace();
      }
      
    }   
    
    /**
     * Reads the company's partner key into w_sifpart. A missing company row and any SQL error both
     * end as a BMException, and Report0 passes them on.
     */
    private void CitajPoduzece() throws BMException {
    
      try  {

        String               sql="";
        PreparedStatement stmt_read = null;
        ResultSet rs        = null;

        sql=                                    
           "select sifpart "+
           "  from tpoduzec_ug "+
           " where "+
           "        poduzece = ?";

      stmt_read   = con.prepareStatement(sql);
      // The company argument is parsed as a long; a non-numeric value ends up as a BMException
      // through the catch below.
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      rs          = stmt_read.executeQuery();

      if (!rs.next()) {
          throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");
      }
      w_sifpart=Fun.myGetLong(rs, "sifpart");
      
      rs.close();
      stmt_read.close();
          
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
        throw new BMException (e.getMessage());
    }
    
  }    
    
    /**
     * Returns the processing description for one company and processing number, or an empty string
     * when no row matches or the query fails; it is called once per printed row when the flag is
     * set.
     */
    private String CitajOpis(int poduzece, int brobrad) {
       
      String opis="";

      try  {

        String               sql="";
        Statement stmt_read = null;
        ResultSet rs        = null;

        // Both values are integers and are concatenated straight into the SQL text.
        sql=                                    
           "select nazobr "+
           "  from tparmobr_ug "+
           " where "+
           "        poduzece = " +poduzece+
           "   and brobrad = " +brobrad;

      stmt_read   = con.createStatement();
      rs          = stmt_read.executeQuery(sql);

      // Only the first matching row is used, and its text is returned without trimming.
      if (rs.next()) {
          opis=Fun.myGetString(rs, "nazobr");
      }
      
      rs.close();
      stmt_read.close();
      
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
    }
      
      return opis;
  }  
    
    /**
     * Loads the payer's name, address, place and OIB for the company and w_sifpart, so it must run
     * after CitajPoduzece; a missing partner ends as a BMException.
     */
    private void CitajPartnera() throws BMException {
      
      try  {

        String               sql="";
        PreparedStatement stmt_read = null;
        ResultSet rs        = null;

      // Left join to tmjesto, so the partner is found even when its place code has no match.
      sql=                                    
         "select t1.nazpart1, "+
         "       t1.nazpart2, "+
         "       t1.pdvbroj , "+
         "       t1.oib     , "+
         "       t1.ulpart  , "+
         "       t1.sifmje  , "+
         "       t2.nazmje    "+
         "  from tpartner t1 "+ 
         " left join tmjesto t2 on "+
         "        t2.sifmje = t1.sifmje "+
         " where "+
         "        t1.poduzece = ? "+
         "   and t1.sifpart  = ?";

      stmt_read   = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setLong(2, w_sifpart);
      rs          = stmt_read.executeQuery();

      if (!rs.next()) {
          throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
      }
      w_nazpart1=Fun.myGetString(rs, "nazpart1").trim();
      w_nazpart2=Fun.myGetString(rs, "nazpart2").trim();
      w_ulpart  =Fun.myGetString(rs, "ulpart").trim();
      w_mjepart =Fun.myGetString(rs, "nazmje").trim();
      w_sifmje  =Fun.myGetInt(rs, "sifmje");
      
      // The oib column is kept as text in w_pdvbroj and also converted with Fun.Str2Long into
      // w_matbroj, which PageHead prints.
      w_pdvbroj =Fun.myGetString(rs, "oib").trim();
      w_matbroj =Fun.Str2Long(w_pdvbroj);
        
      rs.close();
      stmt_read.close();
          
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
        throw new BMException (e.getMessage());
    }
  }    

  /**
   * Formats a number the same way PageHead formats OIBs: eleven zeros in front, passed with width
   * 11 to RFormat.StrRight.
   */
  public String FormatMB (long mb) {
    
      String res="";
      res=RFormat.StrRight("00000000000"+mb,11);
    
      return res;
  }
  
  /**
   * Looks up the name of an organisational unit at level 10 for a company and unit code, using the
   * open connection; it returns an empty string when no row matches, and both arguments must parse
   * as longs.
   */
  public String GetNazivOJ (String poduzece,String oj) throws BMException {
      
      
      String naziv="";
      
      try  {

        String               sql="";
        PreparedStatement stmt_read = null;
        ResultSet rs        = null;

        sql=                                    
           "select nazorgj "+
           "  from torgjed "+
           " where "+
           "        poduzece = ? "+
           "   and nivoorg  = 10 "+
           "   and siforgj  = ?";

      stmt_read   = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(oj.trim()));
      rs          = stmt_read.executeQuery();

      // Only the first matching row is used, trimmed.
      if (rs.next()) {
          naziv=Fun.myGetString(rs, "nazorgj").trim();
      }
      else {
          naziv="";
      }
      
      rs.close();
      stmt_read.close();
      
    }
    catch (Exception sqle) {
        
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException (sqle.getMessage());
    }
    
      return naziv;
  }
  
  /**
   * Entry point: the constructor does all the work, and a BMException from it is printed and shown
   * through Fun.ErrDialog with a null parent.
   */
  public static void main(String[] args) {
  
    try {  
      Ug12p07_1 m = new Ug12p07_1(args);
      
      try {
        m.wait(1);
      } catch (Exception e){
          ;
      }
    } 
    catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
    
  }  
  
}

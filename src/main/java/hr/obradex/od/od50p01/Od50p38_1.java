/*
 * Builds a PDF salary certificate for each worker from payroll data. The constructor reads
 * settings from IniXml and twelve positional arguments, opens an A4 document on a temporary file
 * and calls Report0, which runs one grouped query over a range of payroll runs. Rows arrive
 * ordered by worker, year and month. On each change of worker, the previous worker's totals and
 * footer are appended and a new page starts with a header from PageHead. For each row, Satibol
 * fetches that month's hours and the amounts are converted to EUR where needed, then added into
 * shared per-worker accumulators. Company and partner data are read once, CitajPoduzece before
 * CitajPartnera, and the finished file path is handed to Fun.run.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All state lives in instance fields shared across methods, so the order of calls matters: Report0
 * fills the fields that PageHead, Satibol, UkupnoRadnik and IspisOsnoviceKraj read, and each of
 * those reads them at the moment it is called.
 */
public class Od50p38_1 {
  
  /**
   * The document is opened in the constructor, and every report method adds content to it until
   * the constructor closes it; writer binds it to the output file.
   */
  Document document = null;
  PdfWriter writer;
  
  /**
   * The path and connection settings are filled from IniXml options in the constructor; a missing
   * key yields the literal default passed to get, such as N/A.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  String resourcePath = "";
  
  float F_logoOfset = 0;
  
  /**
   * Opened in Report0, replaced inside get_oper, and closed by the constructor after the document
   * is finished.
   */
  Connection con;
  
  /**
   * Used as the prefix of the temporary PDF file name and in the fallback path built in the
   * constructor.
   */
  String naziv_liste = "Potvrda_o_placi";
  
  /**
   * Raw argument strings in positional order; only some are parsed and used by the report queries.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_pkgodina = "0";
  String w_odbrobrad = "";
  String w_dobrobrad = "";
  String w_sifrad = "";
  String w_nule = "0";
  /**
   * Parsed forms of the run-range and worker arguments; the year and both run numbers must be
   * nonzero, while an i_sifrad of 0 means all workers.
   */
  int i_pkgodina = 0;
  int i_odbrobrad = 0;
  int i_dobrobrad = 0;
  int i_sifrad = 0;
  /**
   * True only when argument 11 is exactly "1"; it keeps rows with zero hours and zero amounts that
   * the query would otherwise drop.
   */
  boolean b_nule = false;
  /**
   * Every date printed on the certificate uses stdateFormat; dateFormat is only loaded from the
   * options.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  
  /**
   * Company and partner data for the header, set by CitajPoduzece and CitajPartnera before the
   * first PageHead call.
   */
  long w_sifpart = 0;
  String w_zdrav = "";
  long w_matbroj = 0;
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  String w_ulpart = "";
  int w_sifmje = 0;
  String w_sifmjepart = "";
  String w_pdvbroj = "";
  
  /**
   * Fields of the worker currently being printed; o_sifrad holds the previous row's worker number
   * and is compared with sifrad to detect a change of worker.
   */
  int brstr = 0;
  int o_sifrad = 0;
  int sifrad = 0;
  long jmbg = 0;
  long oib = 0;
  long zbo = 0;
  int stup = 0;
  int radvrem = 0;
  String prezime = "";
  String ime = "";
  String ulica = "";
  String mjestan = "";
  Date datum_rodj = null;
  Date poc_obr = null;
  Date kraj_obr = null;
  int poslodavac = 0;
  int mjesec = 0;
  int godina = 0;
  /**
   * Hour values for the current month row; fondsat comes from the main query, and the others are
   * filled by Satibol.
   */
  int fondsat = 0;
  int odr_sati = 0;
  int ukupno_odr_sati = 0;
  int odr_sati_prekovr = 0;
  int indikator = 0;
  /**
   * Amounts for the current month row, taken from the main query; isplacena is derived from the
   * others.
   */
  double bruiz = 0;
  double isplacena = 0;
  double iznosdop = 0;
  double poreizno = 0;
  double pririzno = 0;

  /**
   * Per-worker totals printed by UkupnoRadnik and averaged by IspisOsnoviceKraj; they are reset on
   * every change of worker, and the two amount totals accumulate EUR values.
   */
  int w_sumafondsat = 0;
  int w_sumaodr_sati = 0;  
  int w_sumaodr_sati_prekovr = 0;
  int w_suma_odsutstvo = 0;
  int w_suma_ukupno_odr_sati = 0;
  double w_bruiz = 0;
  double w_bruiz_isplaceno = 0;
  
  int odsutstvo = 0;
  int bolsat = 0;
  int w_bolsat = 0;

  /**
   * Currency label for the current row, plus its gross and paid amounts in EUR, which feed the
   * amount totals.
   */
  String valuta = "";
  double iznos_izracunani = 0;
  double iznos_izracunani_ispl = 0;
  
  /**
   * Fixed rate used to turn kn amounts into EUR by division; for example 753.45 / 7.5345 gives
   * 100.0.
   */
  private static double tecaj_eu_kn= 7.5345; // kraj 2022 + 2023
        
  
    /**
     * Does the whole job: reads settings and arguments, creates the output file, builds the report
     * and hands the file on. Arguments 0 to 11 are read before anything else happens, so fewer
     * than twelve throws ArrayIndexOutOfBoundsException.
     */
    public Od50p38_1(String[] args) throws BMException {
        
        // A failure to load the settings is only printed; the option lookups below then run
        // anyway.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =       IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =        IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =           IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =              IniXml.opcije.get("dbUrl", "N/A");
        dbUser =             IniXml.opcije.get("dbUser", "N/A");
        dbPassword =         IniXml.opcije.get("dbPassword", "N/A");
        dateFormat  =        IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        resourcePath =       IniXml.opcije.get("resourcePath", "resources/" );
        fontpath =           IniXml.opcije.get("fontpath", "" );
        fontpathb =          IniXml.opcije.get("fontpathb", "" );
        
        // Default output path; it is kept only if creating the temporary file below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
        w_poduzece  = args[0]; // poduzece
        w_nivo      = args[1]; // razina
        w_skladiste = args[2]; // skladiste
        w_trgovina  = args[3]; // trgovina
        w_godina    = args[4]; // godina
        w_status    = args[5];
        w_operater  = args[6]; // Kor. ime
        
        w_pkgodina  = args[7];
        w_odbrobrad = args[8]; // brobr od
        w_dobrobrad = args[9]; // brobr do
        w_sifrad    = args[10]; // radnik   
        w_nule      = args[11]; // nule
 
        // Fun.Str2Int converts the argument; any value that converts to 0 aborts with a
        // BMException whose message is shown to the user by main.
        i_pkgodina  = Fun.Str2Int(w_pkgodina)  ;
        if (i_pkgodina == 0) throw new BMException("Unesi godinu") ;
        
        i_odbrobrad = Fun.Str2Int(w_odbrobrad) ;
        if (i_odbrobrad == 0)throw new BMException("Unesi po\u010detni broj obrade") ;
       
        i_dobrobrad = Fun.Str2Int(w_dobrobrad) ;
        if (i_dobrobrad == 0)throw new BMException("Unesi zavr\u0161ni broj obrade") ;

        // No zero check here: 0 makes Report0 leave out the worker filter, so every worker in the
        // run range is printed.
        i_sifrad = Fun.Str2Int(w_sifrad) ;       
        // compareTo returns 0 only for an exact match, so values such as " 1" or "true" leave
        // b_nule false.
        if (w_nule.compareTo("1") == 0) b_nule = true;  
 
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        
        try {
            // createTempFile inserts a generated unique part between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs do not overwrite each other's files.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf  = pdffile1.getCanonicalPath();
        } catch (Exception sqle){
            sqle.printStackTrace();         System.out.println(sqle.getMessage());
        }
        
        try {
            
            // A4 page size matches the table widths used by getTable and getTable1, which are
            // given as 100 percent of the page width.
            document = new Document(PageSize.A4);
            
            // The writer must be attached before open, otherwise the document content is not
            // written to the file.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("OD java ver. 1.00");
            document.addSubject(Fun.Convert("Listanje potvrde o placi obrasca"));
            
            // The document must be open before Report0 adds tables, and it is closed only after
            // Report0 returns.
            document.open();
            
            Report0();
            
            document.close();
            
            try {  
                // Errors while closing are printed and then ignored, so a close failure does not
                // stop the file from being handed on.
                con.close();
            } catch (Exception sqle){
                sqle.printStackTrace();         System.out.println(sqle.getMessage());
            }
            
            // The path is handed to Fun.run only after document.close, when the PDF file is
            // complete.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
            
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }        
  
    }
    

    /**
     * Runs the main query, prints one page group per worker, and writes each month as a row under
     * that worker's header. It relies on rows being ordered by sifrad so that a worker's months
     * are contiguous.
     */
    private void Report0() throws BMException{
        try {
            // The third argument true embeds the font; this font from fontpath is used only for
            // the data rows, while the header and footer load Arial files from resourcePath.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            Font timesdet   = new Font(wtimes,       8,  Font.NORMAL);
            // Groups thousands and always shows two decimals, using the default locale's symbols;
            // for example 1234567.5 gives 1,234,567.50 in an English locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            // The query returns one row per worker and payroll year/month, summing amounts over
            // all runs between the two run numbers.
            String strsql  = "";
            strsql  =  " select t2.jmbg    , "  ; // jmb
            strsql +=  "        t2.oib     , "  ; // oib
            strsql +=  "        t2.zbo     , "  ; // zbo
            strsql +=  "        t2.prezime , "  ; // prezime
            strsql +=  "        t2.ime     , "  ; // ime
            strsql +=  "        t2.datrodj , "  ; // datrodj
            strsql +=  "        t2.stup , "     ; // stup
            strsql +=  "        t2.ulica   , "  ; // ulica
            strsql +=  "        t2.radvrem   , "  ; // radvrem
            strsql +=  "        t2.mjestan , "  ; // mjestan
            strsql +=  "        t2.opcinas , "  ; // opcinas
            strsql +=  "        t2.poslodavac, "  ; // poslodavac
            strsql +=  "        t1.sifrad  , "  ; // sifrad
            strsql +=  "        t1.godobr , "   ; // godobr
            strsql +=  "        t1.mjeobr , "   ; // mjeobr
            // fondsat comes from the run parameter table, and only from rows with fondsat above
            // 100; coalesce turns runs with no such row into 0.
            strsql +=  "        sum(coalesce(t3.fondsat,0)) as fondsat , "  ; // fondsat
            strsql +=  "        sum(coalesce(t1.bruiz   ,0)) as bruiz   , "  ; // bruiz
            strsql +=  "        sum(coalesce(t1.iznosna ,0)) as iznosna , "  ; // iznosna
            strsql +=  "        sum(coalesce(t1.iznosdop,0)) as iznosdop, "  ; // iznos drogog socijalnog doprinosa
            strsql +=  "        sum(coalesce(t1.poreizno,0)) as poreizno, "  ; // porez
            strsql +=  "        sum(coalesce(t1.pririzno,0)) as pririzno "  ; // prirez  
            strsql += "  from trapl t1"     ;
            
            // Left joins keep payroll rows that have no matching worker or run parameter row, and
            // the worker columns are then null.
            strsql += " left join tradniko t2 on "   ;
            strsql += "                t2.poduzece=t1.poduzece and " ;
            strsql += "                t2.sifrad=t1.sifrad             ";
            
            strsql += " left join tparmobr t3 on "   ;
            strsql += " t3.poduzece=t1.poduzece and " ;
            strsql += "               t3.brobrad=t1.brobrad and " ;
            strsql += "                t3.fondsat > 100 " ;
            
            // Three placeholders, bound after prepareStatement: company, first run number and last
            // run number.
            strsql += " where        t1.poduzece = ? " ;
            
            strsql +=  "  and t1.brobrad between ?       and ?";
            
            // The worker number is appended as an int literal, and only when a specific worker was
            // requested.
            if (i_sifrad != 0) strsql += " and t1.sifrad = " + i_sifrad ;
            
            // Without b_nule, payroll rows whose own fondsat is 0 or null are excluded before
            // grouping.
            if (!b_nule)  strsql += "  and coalesce(t1.fondsat ,0) <> 0";
           
            // The group-by list must contain every non-aggregated column in the select list; the
            // numbered comments give each column's position.
            strsql += " group by "          ;   
            strsql += "          t2.jmbg   ,"    ;   // 0 jmb
            strsql += "          t2.oib    ,"    ;   // 1 oib
            strsql += "          t2.prezime,"    ;   // 2 prezime
            strsql += "          t2.ime    ,"    ;   // 3 ime
            strsql += "          t2.ulica  ,"    ;   // 4 adr
            strsql += "          t2.mjestan,"    ;   // 5 mjes
            strsql += "          t2.opcinas,"    ;   // 6 opcina
            strsql += "       \t  t2.zbo     ,"    ;   // 7 zbo
            strsql += "           t2.datrodj ,"   ;   // 8 dat rodj
            strsql += "           t2.radvrem ,"   ;   // 9 puno is nepuno vrijeme
            strsql += "           t2.stup ,"      ;   // 10 stup
            strsql += "           t2.poslodavac," ;   // 11 poslodavac            
            strsql += "          t1.sifrad,"     ;   // 12 sifrad
            strsql += "          t1.godobr ,"    ;   // 13 godobr
            strsql += "          t1.mjeobr  "    ;   // 14 mjeobr
           
 
         // Without b_nule, a group is kept only if at least one of the five sums reaches 0.01, so
         // all-zero months are dropped.
         if (!b_nule) {
            strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or "              ;   
            strsql += "         sum(coalesce(t1.iznosol1,0)) >= 0.01 or "              ;   
            strsql += "         sum(coalesce(t1.poreosno,0)) >= 0.01 or "              ;   
            strsql += "         sum(coalesce(t1.poreizno,0)) >= 0.01 or "              ;   
            strsql += "         sum(coalesce(t1.pririzno,0)) >= 0.01 ) "              ;   
         } 
            // Ordering by sifrad first is required by the worker-change logic in the loop; godobr
            // and mjeobr then put each worker's months in order.
            strsql += " order by t1.sifrad ," ;
            strsql += "           t1.godobr ,"   ;   // 13 godobr    
            strsql += "           t1.mjeobr "   ;   // 14 mjeobr

            
            try{
                // The JDBC driver class is loaded by name before DriverManager opens the
                // connection; a failure is only printed.
                String databaseDriverName = dbDriver; //JDBCDriver
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword ); //JDBCDriver -> DatabaseURL
            } catch (Exception sqle){
                sqle.printStackTrace();         System.out.println(sqle.getMessage());
            }
 
            // A scroll-insensitive result set is needed because rs.beforeFirst below rewinds it
            // after the first row has been read.
            PreparedStatement stmt =  con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setInt(1, Fun.Str2Int(w_poduzece));
            stmt.setInt(2, i_odbrobrad);
            stmt.setInt(3, i_dobrobrad);
            

            ResultSet rs = stmt.executeQuery();
            // An empty result stops the report with a user-facing BMException before any page is
            // written.
            if (!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");
            
            // The first row fills the header fields for the first page, and priming o_sifrad means
            // the loop does not treat the first row as a change of worker.
            o_sifrad  = Fun.myGetInt(rs,"sifrad"); 
            jmbg = Fun.myGetLong(rs,"jmbg");
            oib = Fun.myGetLong(rs,"oib");
            zbo = Fun.myGetLong(rs,"zbo");
            datum_rodj = Fun.myGetDate(rs,"datrodj");
            stup = Fun.myGetInt(rs,"stup");
            radvrem = Fun.myGetInt(rs,"radvrem");
            prezime = Fun.myGetString(rs,"prezime").trim();
            ime = Fun.myGetString(rs,"ime").trim();
            ulica = Fun.myGetString(rs,"ulica").trim();        
            mjestan = Fun.myGetString(rs,"mjestan").trim();        
            poslodavac = Fun.myGetInt(rs,"poslodavac");  
            // Rewinding lets the while loop process the first row like every other row.
            rs.beforeFirst();    
            
           
            // CitajPoduzece must run first because it sets w_sifpart, which CitajPartnera uses as
            // its key; both must run before PageHead prints their values.
            CitajPoduzece();
            CitajPartnera();            
           
            Date today = new Date();  
                     
            // Start of the period: the first day of the month of the start run's datobr.
            // CitajMjesecGod returns the month counted from 1, and Calendar months count from 0,
            // hence the minus one; month 3 becomes MONTH 2, which is the 1st of March.
            GregorianCalendar dod = new GregorianCalendar();
            dod.set(Calendar.DATE,1);
            dod.set(Calendar.MONTH, CitajMjesecGod(i_odbrobrad)[0] - 1);
            dod.set(Calendar.YEAR, CitajMjesecGod(i_odbrobrad)[1]);
            poc_obr = new Date(dod.getTimeInMillis());           
            
            // End of the period: the last day of the end run's month, found with getActualMaximum;
            // for example month 8 gives day 31. Only the date part is printed, so the current time
            // of day carried in the calendar does not show.
            GregorianCalendar ddo = new GregorianCalendar();
            ddo.set(Calendar.DATE, 1);
            ddo.set(Calendar.MONTH, CitajMjesecGod(i_dobrobrad)[0] - 1);
            ddo.set(Calendar.DATE, ddo.getActualMaximum(Calendar.DATE));
            ddo.set(Calendar.YEAR, CitajMjesecGod(i_dobrobrad)[1]);
            kraj_obr = new Date(ddo.getTimeInMillis());
            
            Cell cell = null;
            // Holds the single-row table for the latest month; it is added to the document only at
            // the next row or at a change of worker, so the totals can still be appended to it.
            Table datatable = null;
            
            // The first worker's header is printed here; later workers get theirs inside the loop.
            brstr = 0;
            
            PageHead();
            
            while (rs.next()) {
                sifrad  = Fun.myGetInt(rs,"sifrad");
                
                // A new worker number closes the previous worker: totals row, footer, then a page
                // break, all appended to the last month's table before it is added.
                if (o_sifrad != sifrad ) {
                    if (datatable != null)      {
                        UkupnoRadnik(datatable);
                        IspisOsnoviceKraj(datatable);   
                        document.add(datatable);
                        
                        document.newPage(); 
                        datatable = null;
                    } 
                    // zbog novog sloga
                    o_sifrad = sifrad ;            
                    // Same reads as before the loop, now for the new worker, so that PageHead
                    // prints that worker's data.
                    jmbg = Fun.myGetLong(rs,"jmbg");
                    oib = Fun.myGetLong(rs,"oib");
                    zbo = Fun.myGetLong(rs,"zbo");
                    datum_rodj = Fun.myGetDate(rs,"datrodj");
                    stup = Fun.myGetInt(rs,"stup");
                     radvrem = Fun.myGetInt(rs,"radvrem");
                    prezime = Fun.myGetString(rs,"prezime").trim();
                    ime = Fun.myGetString(rs,"ime").trim();
                    ulica = Fun.myGetString(rs,"ulica").trim();        
                    mjestan = Fun.myGetString(rs,"mjestan").trim();        
                    poslodavac = Fun.myGetInt(rs,"poslodavac"); 

                    
                    // Prints the new worker's header on the page that document.newPage started.
                    PageHead();
                
                    // Resets the accumulators so that UkupnoRadnik and IspisOsnoviceKraj only
                    // cover this worker's months.
                    w_sumafondsat            = 0;
                    w_sumaodr_sati           = 0;          
                    w_sumaodr_sati_prekovr   = 0;    
                    w_suma_odsutstvo         = 0;
                    w_suma_ukupno_odr_sati   = 0;
                    w_bruiz                  = 0;
                    w_bruiz_isplaceno        = 0;    
                    w_bolsat                 = 0;                
                    iznos_izracunani         = 0;
                    iznos_izracunani_ispl    = 0;
               }               
               
                // Month and year must be set before Satibol runs, because Satibol filters by
                // mjesec.
                mjesec = Fun.myGetInt(rs,"mjeobr");
                godina = Fun.myGetInt(rs,"godobr");
                fondsat = Fun.myGetInt(rs,"fondsat");
                bruiz = Fun.myGetDouble(rs,"bruiz");
                iznosdop = Fun.myGetDouble(rs,"iznosdop");  
                poreizno = Fun.myGetDouble(rs,"poreizno");
                pririzno = Fun.myGetDouble(rs,"pririzno");
                
                // Paid amount is gross minus contributions, tax and surtax; for example 1000 - 200
                // - (8 + 80) gives 712.
                isplacena = bruiz - iznosdop - (pririzno+poreizno) ;                
              
                // valuta do obracuna za 11/2022 = kn, od obracuna za 12/2022 EUR   + konverziona stopa
                if (bruiz == 0.00 && isplacena == 0.00) {
                    // Both values zero: no currency label, and nothing is added to the amount
                    // totals.
                    valuta = "";
                    iznos_izracunani      = 0;
                    iznos_izracunani_ispl = 0;
                } else if (godina  < 2023 && (godina  != 2022 || mjesec != 12)) {
                    valuta = "kn";     
                    iznos_izracunani      = Fun.round( bruiz / tecaj_eu_kn, 4) ;                   
                    iznos_izracunani_ispl = Fun.round( isplacena  / tecaj_eu_kn, 4);
                } else {
                    // Amounts from month 12 of 2022 onward are already in EUR and are taken
                    // unchanged.
                    valuta = "EUR";      
                    iznos_izracunani      = bruiz ;                   
                    iznos_izracunani_ispl = isplacena  ;                    
                }

 
                // Adds the previous month's table now, so that only the current month's table
                // stays pending for totals at a change of worker or at the end.
                if (datatable != null) {
                    document.add(datatable);
                    datatable = null;
                }
                
                // Always true at this point; each month row gets its own 9-column table with the
                // same widths as the header, so the columns line up.
                if (datatable == null)  {
                    datatable = getTable();
                }
                
                // Fills odr_sati, odr_sati_prekovr, odsutstvo, ukupno_odr_sati and bolsat for this
                // worker and month; a failure throws BMException and ends the report.
                Satibol();
                
                // Zero-padded period, for example month 3 of 2021 becomes 03/2021.
                cell    = new Cell(new Phrase(RFormat.FormatInteger(new Integer(mjesec),"00") + "/" +
                                   RFormat.FormatInteger(new Integer(godina),"0000"), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell);                

                // The cell shows the original amount with its own unit (kn or EUR), while the
                // totals below add up the EUR values.
                cell    = new Cell(new Phrase(fiznos.format(bruiz) + " " + valuta    , timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell    = new Cell(new Phrase(fiznos.format(isplacena) + " " + valuta, timesdet)) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);                

                // Hours use the amount format too, so 168 prints as 168.00; the nine cells follow
                // the column numbers 1 to 9 printed in PageHead.
                cell    = new Cell(new Phrase(fiznos.format(odr_sati), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell    = new Cell(new Phrase(fiznos.format(odr_sati_prekovr), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell    = new Cell(new Phrase(fiznos.format(odsutstvo), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell    = new Cell(new Phrase(fiznos.format(ukupno_odr_sati), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell    = new Cell(new Phrase(fiznos.format(bolsat), timesdet) ) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell    = new Cell(new Phrase(fiznos.format(fondsat), timesdet)) ;
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell); 

                
                // Every row adds to the worker's totals; the two amount totals add the EUR values,
                // so kn months are included after conversion.
                w_sumafondsat = w_sumafondsat  + fondsat;  
                w_sumaodr_sati= w_sumaodr_sati + odr_sati;                
                w_sumaodr_sati_prekovr = w_sumaodr_sati_prekovr + odr_sati_prekovr;                
                w_suma_odsutstvo = w_suma_odsutstvo + odsutstvo;               
                w_suma_ukupno_odr_sati = w_suma_ukupno_odr_sati + ukupno_odr_sati;                
                w_bruiz = w_bruiz  + iznos_izracunani;       
                w_bruiz_isplaceno = w_bruiz_isplaceno  + iznos_izracunani_ispl;                
                w_bolsat = w_bolsat  + bolsat;                
            }
            
            // Ensures there is a table to hold the final totals.
            if (datatable == null)  {
                datatable = getTable();
            }            
        
             // Closes the last worker the same way as a change of worker does, but without a
             // following new page.
             UkupnoRadnik(datatable); 
             IspisOsnoviceKraj(datatable);
             document.add(datatable); 
              
             // The result set and statement are closed only when the loop finishes without an
             // exception.
             rs.close();
             stmt.close();
             
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }     
    }        
    
    
    /**
     * Creates the 4-column layout table used by the two header blocks at the top of each worker's
     * page.
     */
    private Table getTable1() throws BadElementException, DocumentException {
        
        Table datatable = new Table(4);
        
        datatable.setOffset(-2f);
        datatable.setPadding(1);
        datatable.setSpacing(1); 
        
        // Relative widths that add up to 100, so the label/value pairs take 20/30 of the width on
        // each side.
        float[] headerwidths = {20f, 30f, 20f, 30f};
        datatable.setWidths(headerwidths);       
        
        datatable.setWidth(100f);
        // Auto-filling pads incomplete rows with empty cells, so rows short of four columns still
        // render.
        datatable.setAutoFillEmptyCells(true);
        
        // The table itself has no border; cells default to thin borders on all four sides, and the
        // header cells override them to draw boxed sections.
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorderWidth(0.1f);
        datatable.setDefaultCellBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT) ;
        datatable.setDefaultRowspan(1);
        
        return datatable;
    }

    /**
     * Creates the 9-column table shared by the column header and every data and totals row, so
     * that all of them line up.
     */
    private Table getTable() throws BadElementException, DocumentException {
        
        Table datatable = new Table(9);
        
        datatable.setOffset(-2f);
        datatable.setPadding(1);
        datatable.setSpacing(1); 
        
        // One width for each printed column, in the order month/year, gross, paid, then the six
        // hour columns.
        float[] headerwidths = {12f, 11f, 11f, 9f, 9f, 12f, 12f, 12f, 12f};
        datatable.setWidths(headerwidths); 
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorderWidth(0.1f);
        datatable.setDefaultCellBorder(Cell.BOTTOM + Cell.TOP + Cell.LEFT + Cell.RIGHT) ;
        datatable.setDefaultRowspan(1);
        
        return datatable;        
    }    
    
    
    /**
     * Prints one worker's header: the company block with the logo, the insured person's block, and
     * the column header for the monthly table. It reads the company, partner, worker and period
     * fields, so those must be set first.
     */
    private void PageHead() {
        try {
            // Page counter that Report0 resets before the first header.
            brstr++;
        
            // Fonts are loaded from files under resourcePath on each call, CP1250-encoded and
            // embedded, so the document can show Croatian letters.
            BaseFont warial  = BaseFont.createFont(resourcePath +"fonts/arial.ttf", BaseFont.CP1250, true);
            BaseFont warialb = BaseFont.createFont(resourcePath +"fonts/arialbd.ttf", BaseFont.CP1250, true);
            
            // The 1-point font is used for empty spacer rows between blocks.
            Font arial1  = new Font(warial,  1,  Font.NORMAL);
            Font arial9b    = new Font(warialb, 9,  Font.BOLD);
            Font arial12b   = new Font(warialb, 12,  Font.BOLD);
            Font arial6     = new Font(warial, 6,  Font.NORMAL);
            Font arial8     = new Font(warial, 8,  Font.NORMAL);

            Font arial8b    = new Font(warialb, 8,  Font.BOLD);
            
            Table table1 = getTable1();
            Table table2 = getTable1();
            Table tablenaslov = getTable();
            
            Cell cell = null;
                        
            // zagljavlje lijevo
            
            cell = new Cell(new Phrase("NAZIV OBVEZNIKA UPLATE DOPRINOSA", arial8b ));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            // The left two columns form a box: this top row opens it, the middle rows draw side
            // borders, and the last rows close it with bottom borders.
            cell.setBorder(Cell.TOP + Cell.LEFT + Cell.RIGHT); 
            cell.setColspan(2);  
            table1.addCell(cell);
            
            // The logo is loaded from the classpath and scaled to 17 percent; the Chunk offset
            // shifts it left and down, and rowspan 5 places it beside the five left rows.
            Image img = Image.getInstance(getClass().getResource("/hr/obradex/resources/ikonice_static/HZZO.gif"));
            img.scalePercent((float)17);
            cell = new Cell();
            cell.addElement(new Chunk(img, -10, -25 ));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.NO_BORDER); 
            cell.setColspan(2); 
            cell.setRowspan(5);  
            table1.addCell(cell);            
            
            // Partner name in two parts, taken from CitajPartnera.
            cell    = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2 , arial8) );
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Cell.LEFT + Cell.RIGHT); 
            table1.addCell(cell);

            // Place code and place name of the partner.
            cell    = new Cell(new Phrase(" " + w_sifmje  + "  " + w_sifmjepart , arial8 ) );
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Cell.LEFT + Cell.RIGHT); 
            table1.addCell(cell);
            
            cell    = new Cell(new Phrase(" " + w_ulpart  , arial8) );
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Cell.LEFT + Cell.RIGHT); 
            table1.addCell(cell);            
            
            // StrRight keeps the last 11 characters of a zero-prefixed number, so 1234567 prints
            // as 00001234567.
            cell = new Cell(new Phrase(" " +  RFormat.StrRight("00000000000" + w_matbroj,11), arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Cell.RIGHT + Cell.LEFT + Cell.BOTTOM  ); 
            table1.addCell(cell);
            
            // Sixth row: the logo's rowspan has ended, so the title cell below fills the right two
            // columns of this row.
            cell = new Cell(new Phrase(" Broj obveze:  " + w_zdrav , arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.LEFT + Cell.RIGHT + Cell.BOTTOM  ); 
            cell.setColspan(2);
            table1.addCell(cell);   
            
            cell = new Cell(new Phrase(" POTVRDA\n  o pla\u0107i", arial12b ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Cell.NO_BORDER);
            table1.addCell(cell);
            
            // A 4-column spacer row in a 1-point font gives a small gap before the next block.
            cell = new Cell(new Phrase("", arial1));
            cell.setColspan(4);
            cell.setBorder(Cell.NO_BORDER);
            table1.addCell(cell );
            
            table2.setSpacing(3);
            float l = cell.leading();
                        
            // Section 1 spans all four columns; the rows below pair a label with a value.
            cell    = new Cell( new Phrase(" 1. PODACI O OSIGURANIKU",arial9b ) );
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.TOP + Cell.LEFT + Cell.RIGHT);  
            cell.setColspan(4);
            
            table2.addCell(cell ) ;
            
            cell    = new Cell(new Phrase(" Prezime:",arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder( Cell.LEFT);   
            table2.addCell(cell);     

            cell    = new Cell(new Phrase(prezime,arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder( Cell.RIGHT );   
            
            table2.addCell(cell);

            cell    = new Cell(new Phrase(" Ime:",arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.NO_BORDER); 
            table2.addCell(cell);

            cell    = new Cell(new Phrase(ime,arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder( Cell.RIGHT );   
            table2.addCell(cell);

            
            // 2 REDA
            cell    = new Cell(new Phrase(" Dan, mjesec, godina\n ro\u0111enja: ",arial8));
            // The birth date label and value span two rows, so that the OIB row and the MBO row
            // both fill columns 3 and 4 beside them.
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setRowspan(2);
            cell.setBorder( Cell.LEFT + Cell.BOTTOM);   
            table2.addCell(cell);

            cell    = new Cell(new Phrase( "" + RFormat.FormatDate(datum_rodj, stdateFormat) ,arial8 ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setRowspan(2);
            cell.setBorder( Cell.RIGHT + Cell.BOTTOM); 
            table2.addCell(cell);

            // oib
            cell    = new Cell(new Phrase(" OIB:",arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.NO_BORDER);   
            table2.addCell(cell);

            // The OIB uses the same 11-digit zero padding as the company number.
            cell    = new Cell(new Phrase(" " +  RFormat.StrRight("00000000000" + oib ,11) ,arial8 ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.RIGHT); 
            table2.addCell(cell);
            
            // Second row of the rowspan: these two cells land in columns 3 and 4.
            cell    = new Cell(new Phrase(" MBO\n osigurane osobe:",arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.BOTTOM);   
            table2.addCell(cell);

            cell    = new Cell(new Phrase( " " + zbo ,arial8 ));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.RIGHT + Cell.BOTTOM); 
            table2.addCell(cell);


            // Only stup equal to 2 prints DA; any other value, including 0 from a null, prints NE.
            String  stupO = "NE";
            if (stup == 2) stupO = "DA";  
              
            cell = new Cell(new Phrase("Osiguranik individualne kapitalizirane \u0161tednje - II. stup mirovinskog osiguranja:  " + stupO ,arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(4);
            table2.addCell(cell);
            
                           
            cell = new Cell(new Phrase("", arial1));
            cell.setColspan(4);
            cell.setBorder(Cell.NO_BORDER);
            table2.addCell(cell ); 
            
            // Section 2 title spans all nine columns of the monthly table.
            cell    = new Cell(new Phrase(" 2. PODACI O IZNOSIMA PLA\u0106E KOJA JE OSIGURANIKU " +
                    "ISPLA\u0106ENA U POSLJEDNJIH \u0160EST MJESECI PRIJE MJESECA U KOJEM JE NASTUPIO " +
                    "SLU\u010cAJ NA OSNOVI KOJEG SE STJE\u010cE PRAVO NA NAKNADU " ,arial9b) );
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.TOP + Cell.LEFT + Cell.RIGHT);  
            cell.setColspan(9);
            tablenaslov.addCell(cell ) ;           

            // Prints the period from poc_obr and kraj_obr, which Report0 computes before the first
            // PageHead call.
            cell    = new Cell(new Phrase("  tj. u razdoblju od "  + RFormat.FormatDate(poc_obr, stdateFormat) + 
                     " do " +  RFormat.FormatDate(kraj_obr , stdateFormat) + " , a za mjesece:",arial8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Cell.LEFT + Cell.RIGHT + Cell.BOTTOM);  
            cell.setColspan(9);
            tablenaslov.addCell(cell ) ;  

            cell = new Cell(new Phrase("", arial1));
            cell.setColspan(9);
            cell.setBorder(Cell.NO_BORDER);
            tablenaslov.addCell(cell ); 


            // The header grid takes three rows: columns 1 to 3 span all three rows, while Broj
            // sati spans columns 4 to 9 in the first row.
            cell    = new Cell(new Phrase("Isplata\nizvr\u0161ena za\nmj./god.",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(3);
            tablenaslov.addCell(cell );

            cell    = new Cell(new Phrase("Pla\u0107a",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(3);
            tablenaslov.addCell(cell );

            cell    = new Cell(new Phrase("Ispla\u0107ena\npla\u0107a",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(3);
            tablenaslov.addCell(cell );

            cell    = new Cell(new Phrase("Broj sati",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setColspan(6);
            tablenaslov.addCell(cell );
            
            // Second header row: columns 4 and 5 share this label, and columns 6 to 9 span the
            // second and third rows.
            cell    = new Cell(new Phrase("Provedenih na radu u",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setColspan(2);
            tablenaslov.addCell(cell );

            cell    = new Cell(new Phrase("Odsutnost\ns rada s pravom\nna naknadu\npla\u0107e po ZOR-u",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(2);
            tablenaslov.addCell(cell );

            cell    = new Cell(new Phrase("Ukupno\nsati",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(2);
            tablenaslov.addCell(cell );
            
            cell    = new Cell(new Phrase("Sati privremene\nnesposobnosti\nna teret HZZO",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(2);
            tablenaslov.addCell(cell ); 

            cell    = new Cell(new Phrase("Sati prema\nkalendaru\nradnog\nvremena",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            cell.setRowspan(2);
            tablenaslov.addCell(cell );  

            // Third header row: only columns 4 and 5 still need cells, for regular and overtime
            // hours.
            cell    = new Cell(new Phrase("punom\nradnom\nvremenu",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            tablenaslov.addCell(cell );             
            
            cell    = new Cell(new Phrase("du\u017eem od\npunog radnog\nvremena",arial8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
            tablenaslov.addCell(cell );            

           // 1-9 redni broj za kolone
            
            cell    = new Cell(new Phrase("1.",arial6));
            // Column numbers 1 to 9 match the order in which Report0 adds the data cells.
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell );   
            
            cell    = new Cell(new Phrase("2.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell );               
            
            cell    = new Cell(new Phrase("3.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell );
            
            cell    = new Cell(new Phrase("4.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell ); 
            
            cell    = new Cell(new Phrase("5.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell ); 
            
             cell    = new Cell(new Phrase("6.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell ); 
             
             cell    = new Cell(new Phrase("7.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell );
             
             cell    = new Cell(new Phrase("8.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell );
             
             cell    = new Cell(new Phrase("9.",arial6));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell ); 

         // dodavanje head u pdf         
         
          document.add(table1);
          // The three header tables are added in order, so the month rows that Report0 adds
          // afterwards follow the column header.
          document.add(table2);          
          document.add(tablenaslov);      
            
        } catch (Exception e) {
            // Any error, for example a missing font or logo, is only printed, and the page may
            // then lack part of its header.
            e.printStackTrace();
	    }
    }
    
    
    
    // ukupno radnik
    private void UkupnoRadnik(Table tablenaslov) {
       // Appends the totals row to the given 9-column table, using the current worker's
       // accumulators, in the same column order as the month rows.
       try {
           BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf", BaseFont.CP1250, true);
           // Loads the bold font file with the NORMAL style, so the text appears bold because of
           // the font file itself.
           Font arial8b    = new Font(warialb, 8,  Font.NORMAL);           
           Cell cell = null;
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 
            cell    = new Cell(new Phrase("UKUPNO :" , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell);
            
            // zaokruzno 2 decimale EUR
            cell    = new Cell(new Phrase(fiznos.format(w_bruiz) + " EUR"    , arial8b) ) ;
            // Both amount totals are labelled EUR because Report0 adds only EUR values to them;
            // the format rounds them to two decimals.
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            
            cell    = new Cell(new Phrase(fiznos.format(w_bruiz_isplaceno) + " EUR", arial8b)) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell); 

            // Hour totals go in columns 4 to 9, in the same order as the monthly cells.
            cell    = new Cell(new Phrase(fiznos.format(w_sumaodr_sati) , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);

            cell    = new Cell(new Phrase(fiznos.format(w_sumaodr_sati_prekovr) , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);

            cell    = new Cell(new Phrase(fiznos.format(w_suma_odsutstvo) , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            
            cell    = new Cell(new Phrase(fiznos.format(w_suma_ukupno_odr_sati) , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell); 
            
            cell    = new Cell(new Phrase(fiznos.format(w_bolsat) , arial8b) ) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            
            
            cell    = new Cell(new Phrase(fiznos.format(w_sumafondsat) , arial8b)) ;
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);       
       } catch (Exception e) {
            // Errors are printed only, and the table is then left without a complete totals row.
            e.printStackTrace();
        }
    }    
    

    // ispis dna u page 
    
    private void IspisOsnoviceKraj(Table tablenaslov) { 
        // Appends the footer to the worker's last table: the basis with hourly averages, the
        // issuing note, place and date, the operator, and a remark.
        try {
            
            BaseFont warial  = BaseFont.createFont(resourcePath +"fonts/arial.ttf", BaseFont.CP1250, true);
            BaseFont warialb = BaseFont.createFont(resourcePath +"fonts/arialbd.ttf", BaseFont.CP1250, true);
            
            Font arial1  = new Font(warial,  1,  Font.NORMAL);
            Font arial50  = new Font(warial,  50,  Font.NORMAL);
            Font arial9b    = new Font(warialb, 9,  Font.BOLD);
            Font arial8     = new Font(warial, 8,  Font.NORMAL);
            Font arial8b    = new Font(warialb, 8,  Font.BOLD);

            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            Cell cell = null;
            // A 1-point spacer row separates the totals row from the footer box.
            cell = new Cell(new Phrase("", arial1));
            cell.setColspan(9);
            cell.setBorder(Cell.NO_BORDER);
            tablenaslov.addCell(cell );
             
              
            cell    = new Cell(new Phrase(" 3. Osnovicu \u010dini prosje\u010dni iznos pla\u0107e ispla\u0107ene u posljednjih "
                    + "\u0161est mjeseci, " ,arial9b ) );
            // Top, left and right borders open the footer box; the last remark row closes it with
            // a bottom border.
            cell.setColspan(9);
            cell.setBorder(Cell.TOP + Cell.LEFT + Cell.RIGHT);  
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cell); 

            // prosjek po satu; bez sati iznos je 0
            double bruto_sve = 0;
            // Average gross EUR per hour over all hours of the worker; for example 6000 / 1000
            // gives 6.00. The int is widened to double, so dividing by zero hours yields Infinity
            // or NaN rather than an exception, and both are reset to 0.
            try {
                bruto_sve = w_bruiz  / w_suma_ukupno_odr_sati ; 
                if (Double.isNaN(bruto_sve) || Double.isInfinite(bruto_sve)) { bruto_sve = 0;}
            } catch (Exception e) {
                bruto_sve = 0;
            } 
      
            double neto_sve = 0;
            
            try {                
                // Same averaging for the paid amount, with the same reset to 0 when there are no
                // hours.
                neto_sve = w_bruiz_isplaceno  / w_suma_ukupno_odr_sati ; 
                if (Double.isNaN(neto_sve)  || Double.isInfinite(neto_sve)) { neto_sve = 0;}
            } catch (Exception e) {
                neto_sve = 0;
            }            
                            
            cell    = new Cell(new Phrase("     a koja iznosi " + fiznos.format(bruto_sve) + 
                                          " EUR po satu - brutto, odnosno " + fiznos.format(neto_sve)  + 
                                          " EUR po satu - netto.",  arial8b) ) ;
            cell.setColspan(9);
            cell.setBorder(Cell.LEFT + Cell.RIGHT);             
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cell);  
            
            // An empty phrase in a 50-point font makes a tall blank row inside the box.
            cell = new Cell(new Phrase("", arial50));
            cell.setColspan(9);
            cell.setBorder(Cell.LEFT + Cell.RIGHT);
            tablenaslov.addCell(cell ); 
            
            cell    = new Cell(new Phrase("Dokument je izdan elektroni\u010dkim putem\nte je " +
                    "punova\u017ee\u0107i bez potpisa i pe\u010data.\n\n",arial8b ));
            cell.setColspan(9);
            cell.setBorder(Cell.LEFT + Cell.RIGHT );  
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cell ) ;  

            // The place name from CitajPartnera and today's date in dd.MM.yyyy form, across four
            // columns.
            cell = new Cell(new Phrase("     " + w_sifmjepart + ", " + Fun.FormatDate(new Date(), stdateFormat)   + " godine.", arial8));
            cell.setColspan(4);
            cell.setBorder(Cell.LEFT); 
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.addCell(cell);          
            
            // Operator text across four more columns; the one-column cell after it completes the
            // nine and draws the right edge.
            cell = new Cell(new Phrase(get_oper(w_operater), arial8));
            cell.setColspan(4);
            cell.setBorder(Cell.NO_BORDER); 
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            tablenaslov.addCell(cell);  
            
            cell = new Cell(new Phrase("", arial8));
            cell.setBorder(Cell.RIGHT );
            tablenaslov.addCell(cell);
            
             cell = new Cell(new Phrase("\nNapomena:\nZa \u0161tetu koja bi nastala zbog davanja neto\u010dnih podataka " +
                     "odgovara obveznik uplate doprinosa u skladu sa Zakonom o obveznom zdravstvenom osiguranju.", arial8));
             // A full-width remark closes the box with bottom, left and right borders.
             cell.setColspan(9);
             cell.setBorder(Cell.BOTTOM+Cell.LEFT+Cell.RIGHT); 
             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
             tablenaslov.addCell(cell);     
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
    
    
    /**
     * Returns the operator's name and OIB, looked up by company and user name, for the footer. It
     * returns an empty string when there is no matching row and a single space when the lookup
     * fails.
     */
    private String get_oper(String  w_kor_ime) {
        String result = " " ;
        // When the company check value equals one fixed code, a fixed name and number are returned
        // without a query.
        String preduzece = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
        if (preduzece.compareTo("DOMPOREC") == 0) {
            result = "Ivana Primjer, 12345678901";
        } else {
            try {
                // Overwrites the shared con field with a new connection, so the rest of Report0
                // and the close in the constructor use this one.
                con = IniXml.getConnection();
                String sql = "select ime, oib from tauthor where poduzece = ? and kor_ime = ?";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
                stmt_read.setString(2, w_kor_ime);
                ResultSet rs = stmt_read.executeQuery();

                if (!rs.next()) {
                    result = "" ;
                } else {
                    // Result format is "name, OIB".
                    result = Fun.myGetString(rs, "ime") + ", " + Fun.myGetString(rs, "oib");
                }

                rs.close();
                stmt_read.close();
            } catch (Exception sqle){
                // On an error the initial single space is returned, and the footer cell is then
                // blank.
                sqle.printStackTrace();         System.out.println(sqle.getMessage());
            }
        }
        return result;
    }
    

    /**
     * Reads the company's partner number and obligation number into w_sifpart and w_zdrav. It must
     * run before CitajPartnera, which uses w_sifpart.
     */
    private void CitajPoduzece() throws BMException {
        try {
            
            String sql  = "select sifpart,        zdrav      from tpoduzec_od  where        poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
            ResultSet rs = stmt_read.executeQuery();
            
            // This exception is caught by the catch below and rethrown with the same message, so
            // callers always receive a BMException.
            if (!rs.next()) throw new BMException("Poduze\u0107e ("+w_poduzece +") nije prijavljeno!");

            w_sifpart   = Fun.myGetLong(rs,"sifpart");
            w_zdrav     = Fun.myGetString(rs,"zdrav").trim();

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();             System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }
   
    /**
     * Reads the partner's name, street, place and OIB for the header, keyed by company and
     * w_sifpart.
     */
    private void CitajPartnera() throws BMException {
        try {
            String sql  = " select t1.nazpart1 , "
                + "       t1.nazpart2 ,"
                + "        t1.pdvbroj  ,"
                + "        t1.ulpart   ,"
                + "        t1.sifmje   ,"
                + "        t1.oib      ,  "
                + "        t2.sifmje   ,"
                + "        t2.nazmje       "                
                + " from tpartner t1 "
                + " left join tmjesto t2 on "
                + "                 t2.sifmje = t1.sifmje "
                + "       where "
                + "        t1.poduzece = ? "
                + "   and t1.sifpart  = ? ";
 
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
            stmt_read.setLong(2, w_sifpart);
            ResultSet rs = stmt_read.executeQuery();
            
            // A missing partner ends the report with a BMException through the catch below.
            if (!rs.next()) throw new BMException("Partner ("+w_sifpart +") ne postoji?!");

            w_nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
            w_nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
            w_ulpart    = Fun.myGetString(rs,"ulpart").trim();
            w_sifmjepart= Fun.myGetString(rs,"nazmje").trim();
            // Two columns are labelled sifmje; JDBC returns the first matching column, t1.sifmje.
            w_sifmje    = Fun.myGetInt(rs,"sifmje");   
            
            // The partner's OIB is kept as text and as a number; the number is printed with
            // 11-digit zero padding in the header.
            w_pdvbroj   = Fun.myGetString(rs,"oib").trim();
            w_matbroj   = Fun.Str2Long(w_pdvbroj) ;

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();             System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }    
    
    
    /**
     * Returns {month, year} of the run's datobr for the given run number, with the month counted
     * from 1. It returns {0, 0} when the run has no parameter row.
     */
    private int[] CitajMjesecGod(final int brobr ) throws BMException {
        int[] mjegod = new int[2];
        
        try {
            String sql  = "select datobr   from tparmobr  where        poduzece = ?   and brobrad  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
            stmt_read.setInt(2, brobr);
            ResultSet rs = stmt_read.executeQuery();
            
            if (rs.next()) {
                // The month and year are obtained by formatting the date as MM and yyyy and
                // parsing the text; for example 15.03.2021 gives {3, 2021}.
                mjegod[0] = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "MM"));
                mjegod[1] = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "yyyy"));
            } 

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();             System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
        return mjegod;
    } 
    
    // sati rada u tekucem mj
    
    private void Satibol() throws BMException {
        // Sums the current worker's hours for the current month over the run range, split into
        // three kinds by hour type. It fills the shared hour fields used in the month row.
        try {
           // Type szpr 4 counts as bolsat; other types with satnica 1 count as work hours when
           // ipred is not 1700 and as absence when it is 1700.
           String sql =   " select sum(coalesce(case when t2.szpr = 4   then t1.brsat	"  ;
                  sql +=  " else 0 end,0)) as bolsat, ";
                  sql +=  " sum(coalesce(case when (t2.szpr not in ( 4) and t2.satnica=1 and t2.ipred <> 1700 ) "  ;  
                  sql +=  "  then t1.brsat	else 0 end,0)) as sati_rada, ";
                  sql +=  " sum(coalesce(case when (t2.szpr not in ( 4) and t2.satnica=1 and t2.ipred = 1700 ) "  ;                    
                  sql +=  "  then t1.brsat	else 0 end,0)) as odsutstvo ";                 
                  sql +=  " from tradsat t1 ";
                  sql +=  " left join tvrsat  t2 on ";
                  sql +=  "                     t1.poduzece  = t2.poduzece and"; 
                  sql +=  "                     t1.sifvrsat  = t2.sifvrsat";
                  
                  // Because the where clause tests t3.mjeobr, only hours from runs that have a
                  // parameter row with fondsat above 100 in the given month are counted.
                  sql +=  "                    left join tparmobr t3 on ";
                  sql +=  "                     t3.poduzece = t1.poduzece and";
                  sql +=  "                    t3.brobrad=t1.brobrad and";
                  sql +=  "                    t3.fondsat > 100 ";
                  
                  sql  +=  "where t1.poduzece  = ? " ;
                  sql  +=  "       and  t1.sifrad =  ? "   ;
                  sql  +=  "       and t1.brobrad between ?       and ? ";
                  sql  +=  "       and t3.mjeobr = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
            stmt_read.setInt(2, sifrad);
            stmt_read.setInt(3, i_odbrobrad);
            stmt_read.setInt(4, i_dobrobrad);
            // mjesec must already hold the current row's month; Report0 sets it before calling
            // this method.
            stmt_read.setInt(5, mjesec);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) throw new BMException("!");
            
            bolsat = Fun.myGetInt(rs,"bolsat");
            odr_sati = Fun.myGetInt(rs,"sati_rada");
       
            odsutstvo = Fun.myGetInt(rs,"odsutstvo"); 
            // Total hours are work plus absence; for example 160 + 8 gives 168. bolsat is not
            // included.
            ukupno_odr_sati = odr_sati + odsutstvo;

            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();  System.out.println(e.getMessage());
            // Any error, including SQL errors, is turned into a BMException, which ends Report0
            // and reaches main as a message.
            throw new BMException(e.getMessage());
        }
    }    
    
   /**
    * Returns the name of the organisational unit at level 10 for the given company and unit codes,
    * or an empty string if there is none; errors become BMException.
    */
   public String GetNazivOJ(String poduzece, String oj) throws BMException {
 
        String naziv = "" ;
 
        try {
            String sql  = "select nazorgj   from torgjed  where        poduzece = ?   and nivoorg  = 10" + "   and siforgj  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(poduzece));
            stmt_read.setInt(2, Fun.Str2Int(oj));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            } else   {
                naziv  = "";
            }
 
            rs.close();
            stmt_read.close();
        } catch (Exception sqle){
            sqle.printStackTrace();         System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
 
        return naziv;
    }    

    
    /**
     * Entry point: the constructor does all the work. Only a BMException from it is shown in an
     * error dialog, and any exception from the wait call is ignored.
     */
    public static void main(String[] args) {
        try {
            Od50p38_1 m = new Od50p38_1(args) ;
            try {
                m.wait(1);
            } catch (Exception e) {}
        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null , e.getLocalizedMessage());
        }
    }
}

/*
 * Builds a PDF of invoices for a range of invoice numbers read through JDBC, then hands the
 * finished file's path to Fun.run. The constructor loads settings from IniXml and the ten
 * command-line arguments, opens an A4 document on a temp file and calls Report0. Report0 walks one
 * header row per invoice and skips partners flagged by na_virman unless printing is forced. For
 * each remaining invoice it calls Glava, then Stavke once per item line, then Rep, then starts a
 * new page. These methods share the current invoice through instance fields: Stavke adds to
 * wukupno, and Glava and Rep reset it.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/*****************************************************************
     Fu06p0121.java     Stampa racuna

     Ulazni parametri (podatci komandne linije):
+------+------------+---------------------------------------------+
|arg[0]| w_poduzece | Broj poduzeca                               |
|arg[1]| w_nivo     | Hijerarhijski nivo organizacijskog dijela   |
|arg[2]| w_skladiste| 1 - fakturiranje prema skladistu            |
|arg[3]| w_trgovina | Broj Org. jedinice                          |
|arg[4]| w_godina   | Godina za izlazne dok                       |
|arg[5]| w_status   | Status dokumenta                            |
|arg[6]| w_operater | Autor dokumenta                             |
|arg[7]| w_od_racuna| Od ili za jedan racun                       |
|arg[8]| w_do_racuna| Do racuna                                   |
|arg[9]| wforced    | =1 - uvijek ispisuj                         |
+------+------------+---------------------------------------------+
*****************************************************************/
public  class Fu06p0121  {

/********************************************************************
 ******************** D E K L A R A C I J A  *************************
 ********************************************************************/
 Document document = null ;               // Dokument
 /**
  * Created in the constructor over the output file. It must exist before document.open() and
  * carries the page-event handler that draws the footer on each page.
  */
 PdfWriter writer ;

 /**
  * Paths read from IniXml. pdfDirectory is the folder the temp PDF is created in, and sNameOfPdf
  * ends up holding that file's canonical path.
  */
 String databaseDirectory   = "" ;
 String sNameOfPdf          = "" ;
 String acrobatpath         = "" ;
 String pdfDirectory        = "" ;

 /**
  * JDBC settings read from IniXml with "N/A" as the default. Report0 loads dbDriver by class name
  * and connects with the other three.
  */
 String dbDriver            = "" ;       // Povezivanje s bazom
 String dbUrl               = "" ;
 String dbUser              = "" ;
 String dbPassword          = "" ;

 String dateFormat       = "" ;
 /**
  * Logo and font settings from IniXml. fontpathb names the font file that the page fonts below are
  * built from, and logoOfset must parse as a float or the constructor throws.
  */
 String logoFile            = "" ;       // Parametri za ispis logo-a
 String logoX               = "" ;
 String logoY               = "" ;
 String logoposX            = "" ;
 String logoposY            = "" ;
 String logoposXr           = "" ;
 String logoposYr           = "" ;
 String logoOfset           = "" ;
 String fontpath            = "" ;
 String fontpathb           = "" ;

 float  F_logoOfset         = (float) 0 ;

/*****************************************************************
 * Deklaracije varijabli
 *****************************************************************/
 Connection con ;                         //  Konekcija na bazu podataka

 /**
  * Prefix of the temp PDF file name. File.createTempFile needs at least three characters, which
  * this six-character prefix meets.
  */
 String   naziv_liste       = "Racun_" ;

 /**
  * Command-line values kept as strings and bound into the SQL parameters as text; for example,
  * w_poduzece fills the PODUZECE placeholder of each query.
  */
 String  w_poduzece         = "0" ;
 String  w_nivo             = "0" ;
 String  w_skladiste        = "0" ;
 String  w_trgovina         = "0" ;
 String  w_godina           = "0" ;
 String  w_status           = "0" ;
 String  w_operater         = "0" ;

 /**
  * Per-invoice and per-line values. Report0 fills them from the current row and Glava, Stavke and
  * Rep read them, so each call sees the row loaded last.
  */
 int     wsifart            = 0 ;
 String  wnazart            = "" ;
 String  wjm                = "" ;
 double  wporez             = 0 ;           // Porezna stopa na artiklu
 /**
  * Header rows are filtered to REDBR 1, so this starts at 1 for each invoice. Stavke prints it and
  * then increments it, giving 1, 2, 3 across both item queries of that invoice.
  */
 int     wredbr             = 0 ;
 int     wbrodok            = 0 ;           // Broj racuna
 /**
  * Inclusive invoice-number range for the BETWEEN clause. Passing the same number twice prints a
  * single invoice.
  */
 int     w_od_racuna        = 0 ;           // Od i do broj racuna
 int     w_do_racuna        = 0 ;           // Od i do broj racuna
 int     wsifpart           = 0 ;           // Sifra partnera
 int     wsifmje            = 0 ;           // Sifra vrste mjesta
 int     w_broobr           = 0 ;           // Broobr za stampu
 String  wdvo               = "" ;           // Rok placanja
 String  wnazpart1          = "" ;           // Naziv partnera
 String  wnazpart2          = "" ;           // Naziv partnera
 String  wulpart            = "" ;           // Ulica partnera
 String  wnazmje            = "" ;           // Naziv mjesta
 String  wpdvbroj           = "" ;           // PDV broj
 String  woib               = "" ;           // Oib broj
 String  wdatum             = "" ;           // Datum ispisa
 String  wkomentar          = "" ;           // Komentar racuna
 String  wobjekt            = "" ;           // Sifra za centar troska
 /**
  * Report0 compares this only with 0: 0 skips partners that na_virman flags, and any other value
  * prints them too.
  */
 int     wforced            = 0 ;            // Forsaj ispisa
 double  wkolicina          = 0 ;
 double  wcijena            = 0 ;
 double  wporez2            = 0 ;
 double  wiznos             = 0 ;
 /**
  * Running sum of the rounded line amounts of the current invoice. Stavke adds to it, and Glava
  * and Rep reset it to 0.
  */
 double  wukupno            = 0 ;
 double  wosnpor0           = 0 ;
 double  wosnpor22          = 0 ;
 double  wporez0            = 0 ;
 /**
  * Added to the total in Rep but only ever set to 0 in this class, so the amount to pay equals
  * wukupno.
  */
 double  wporez22           = 0 ;

 /**
  * Holds first the operator lookup and then the invoice header rows that Report0 loops over.
  * na_virman uses its own local ResultSet, so this cursor is not replaced mid-loop.
  */
 ResultSet rs = null;

 String        stdateFormat    = "dd.MM.yyyy" ;
 /**
  * Pattern with grouping and exactly two decimals, used for quantities, prices and amounts. For
  * example, 1234.5 prints as 1,234.50 in an English locale; the separators follow the JVM's
  * default locale.
  */
 DecimalFormat fiznos   = new  DecimalFormat("#,###,##0.00") ;

 /**
  * Built in the constructor and used by Stavke for item lines. Glava and Rep build their own local
  * fonts from the same file.
  */
 BaseFont  wtimesb ;
 Font      times10 ;

 /**
  * Operator's name from tauthor, printed under the first signature label in Rep.
  */
 String    w_nazoper   = "" ;

 /**
  * Prepared once in Report0 with the company bound to parameters 1 and 3. na_virman binds the
  * partner to parameters 2 and 4 on each call, so Report0 must prepare it before the loop calls
  * na_virman.
  */
 PreparedStatement stmt3     = null ;

/********************************************************************
 ******************** M A I N S E C T I O N *************************
 ********************************************************************/
 public Fu06p0121(String[] args){

/********************* Ucitaj podatke iz inicijalizacijske datoteke **********/
//--------------------------------------------------------------------
// poziv ucitavanja podataka iz INI.XML-a
//--------------------------------------------------------------------
   try {
      // Loads the settings that IniXml.opcije serves. A failure is only printed, and construction
      // continues with whatever opcije then returns.
      hr.obradex.util.IniXml.IniXml();
   } catch ( Exception ep ) {
      ep.printStackTrace();
   }
   databaseDirectory  = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory       = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath        = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

   dbDriver           = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
   dbUrl              = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
   dbUser             = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
   dbPassword         = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
   dateFormat      = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

/********************* Ucitaj podatke iz komandne linije **********/
   w_poduzece        = args[0] ;
   w_nivo            = args[1] ;
   w_skladiste       = args[2] ;
   w_trgovina        = args[3] ;  // OJ
   w_godina          = args[4] ;
   w_status          = args[5] ;
   w_operater        = args[6] ;
   // args must hold at least ten entries, and entries 7 to 9 must be integers. Otherwise parseInt
   // throws NumberFormatException out of the constructor before any PDF file is created.
   w_od_racuna       = Integer.parseInt(args[7]) ;
   w_do_racuna       = Integer.parseInt(args[8]) ;
   wforced           = Integer.parseInt(args[9]) ;  // =1 - uvijek ispisuj

   // Fallback name, kept only if creating the temp file below fails.
   sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

   File pdffile3 = new File(pdfDirectory);     // Direktorij za PDF
   File pdffile1 = new File(naziv_liste);      // Privremeni PDF
   try {                                       // Stvori privremeni PDF
      // Creates an empty file in pdfDirectory named from the prefix, a generated part and .pdf, so
      // separate runs do not overwrite each other's output. Its canonical path becomes the output
      // path.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile        = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
    logoX           = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
    logoY           = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
    logoposX        = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
    logoposY        = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
    logoposXr       = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
    logoposYr       = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
    logoOfset       = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
    fontpath        = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
    fontpathb       = hr.obradex.util.IniXml.opcije.get("fontpathb","N/A");

    // logoOfset must hold a float string. The default "N/A" would make parseFloat throw here,
    // outside any try.
    F_logoOfset = Float.parseFloat(logoOfset) ;

/********************* Stvori i 'open' PDF file **********/
  try {
     // Embeds the font from fontpathb with the Cp1250 encoding, so letters such as č and đ in the
     // fixed texts can be shown.
     wtimesb  = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
     times10  = new Font(wtimesb, 10, Font.NORMAL) ;

     // A4 page with left and right margins of 26 points and top and bottom margins of 25.
     document = new Document(PageSize.A4,26,26,25,25);

     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     // Registers the footer handler before open(), so its onOpenDocument runs and sets up its font
     // and content byte before the first page ends.
     MyPageEventsA4racuni events = new MyPageEventsA4racuni() ;
     writer.setPageEvent(events);

     document.addAuthor("Acme Soft d.o.o.");
     document.addCreator("Fu06p0121.java ver. 1.00");
     document.addSubject("Fakturiranje FD");
     // Must come before Report0, because adding tables to a document that is not open raises
     // DocumentException.
     document.open();

     Report0() ;       // Poziv PDF stampe

     // Closing flushes the last page and completes the file before its path goes to Fun.run. con
     // is closed in a separate try, so a close failure is only printed.
     document.close();
     try {
        con.close();
     } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
    String ppp[]={sNameOfPdf};
    Fun.run(ppp);

  } catch(BMException ep) {
       // Report0 turns every failure, including an empty range, into a BMException whose message
       // is shown through Fun.ErrDialog. In that case the file is not passed to Fun.run.
       Fun.ErrDialog(null,ep.getMessage());
  } catch(Exception e){
       e.printStackTrace();
  }
 }

/********************************************************************
 ********************* Report0 **************************************
 ********************************************************************/
 private void Report0() throws BMException {

 // Connects, reads the operator's name, prepares the item and payment-mode statements, then loops
 // over one header row per invoice in the range. For each invoice it prints the header, the items
 // and the footer, then starts a new page. A BMException is passed up with its message; any other
 // exception closes the connection and the document and is rethrown as BMException for the
 // constructor to report.
 try {
     try {
       String databaseDriverName = dbDriver ;
       // Loading the class by name registers the driver with DriverManager before getConnection is
       // called.
       Class.forName (databaseDriverName).newInstance ();
       // If the driver or connection fails, con stays null and the prepareStatement below throws.
       // The general catch then prints the stack trace and reports the error, so no PDF is shown.
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);    // JDBC
     } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }

    // Looks up the name in tauthor for the company and the trimmed login in w_operater. Only the
    // first row's value is used.
    String sql0 =
            " SELECT trim(ime)"
          + "          FROM tauthor "
          + "          WHERE PODUZECE      = ? "
          + "    AND trim(kor_ime) = ?" ;

     PreparedStatement st = con.prepareStatement(sql0);
     st.setString(1, w_poduzece);
     st.setString(2, w_operater.trim());
     rs =  st.executeQuery();
     rs.next() ;
     w_nazoper = Fun.myGetString(rs,1) ;
     rs.close();

/*****************************************************************

 Stavke racuna

*****************************************************************/

    String sql =
            " SELECT t1.redbr   ,"
          + "         t1.datum   ,"
          + "         t1.brodok  ,"
          + "         t1.komentar,"
          + "         t1.dvo     ,"
          + "         t1.redbr   ,"
          + "         t1.porez2  ,"
          + "         t1.nazart  ,"
          + "         t1.jm      ,"
          + "         t1.kolicina,"
          + "         t1.cijena  ,"
          + "         t1.tippart as smjestaj "
          + "    FROM TRACUN   t1 "
          + "   WHERE T1.PODUZECE = ? "
          + "    AND T1.OJ       = ? "
          + "    AND T1.GODINA   = ? "
          + "    AND (T1.CIJENA * T1.KOLICINA) <> 0 "
          + "    AND T1.BRODOK   = ? "
          + "    AND TRIM(T1.TIPPART) = '1' " ;

    // Same columns and filters as sql, but for lines whose TIPPART is '2', ordered by invoice and
    // line number. Both queries leave out lines with a zero amount. Parameter 4, the invoice
    // number, is bound per invoice in the loop. Type '1' lines are printed first, so they precede
    // type '2' lines on each invoice.
    String sql1 =
        " SELECT t1.redbr   ,"
      + "         t1.datum   ,"
      + "         t1.brodok  ,"
      + "         t1.komentar,"
      + "         t1.dvo     ,"
      + "         t1.redbr   ,"
      + "         t1.porez2  ,"
      + "         t1.nazart  ,"
      + "         t1.jm      ,"
      + "         t1.kolicina,"
      + "         t1.cijena  ,"
      + "         t1.tippart as smjestaj "
      + "    FROM TRACUN   t1 "
      + "   WHERE T1.PODUZECE = ? "
      + "    AND T1.OJ       = ? "
      + "    AND T1.GODINA   = ? "
      + "    AND (T1.CIJENA * T1.KOLICINA) <> 0 "
      + "    AND T1.BRODOK   = ? "
      + "    AND TRIM(T1.TIPPART) = '2'   "
      + "  ORDER BY T1.BRODOK, T1.REDBR " ;

/**********************************************************************
Stampa na virman ili na gotovinu
**********************************************************************/
    String sql2 =
            "SELECT nacin_stampe "
          + "    FROM TSTDEVENT "
          + "       WHERE PODUZECE    = ? "
          + "    AND SIFPART     = ? "
          + "UNION                 "
          + "SELECT nacin_stampe   "
          + "  FROM TSPEEVENT      "
          + "  WHERE PODUZECE    = ? "
          + "    AND SIFPART     = ? "
          +" ORDER BY 1 DESC" ;

     // The item statements are prepared once with company, unit and year; only the invoice number
     // changes per invoice.
     PreparedStatement stmt1 = con.prepareStatement(sql);
     stmt1.setString(1, w_poduzece);
     stmt1.setString(2, w_trgovina);
     stmt1.setString(3, w_godina);
     PreparedStatement stmt2 = con.prepareStatement(sql1);
     stmt2.setString(1, w_poduzece);
     stmt2.setString(2, w_trgovina);
     stmt2.setString(3, w_godina);
     // sql2 unions nacin_stampe for the partner from TSTDEVENT and TSPEEVENT and sorts it
     // descending, so the first row holds the largest value. UNION also drops duplicate values.
     stmt3 = con.prepareStatement(sql2);
     stmt3.setString(1, w_poduzece);
     stmt3.setString(3, w_poduzece);
     ResultSet rs1 = null;

/********************************************************************
 Pronadi sve pripadajuce racune za odabrano razdoblje
********************************************************************/
      String where_broobr = "" ;
      // Adds a BROOBR filter only when w_broobr is nonzero. w_broobr keeps its initial 0 in this
      // class, so the query covers every matching invoice.
      if (w_broobr != 0) {
           where_broobr = " AND t1.broobr = " + w_broobr;
        }

      // Returns, per invoice, the line with REDBR 1 joined to its partner and place, ordered by
      // invoice number. The range values are integers concatenated into the SQL text; for example,
      // 100 and 105 give BETWEEN 100 and 105. An invoice whose partner's SIFMJE has no TMJESTO row
      // drops out through the inner join.
      String sqlstr =
            " SELECT t2.sifpart ,"
          + "         t2.nazpart1,"
          + "         t2.nazpart2,"
          + "         t2.ulpart  ,"
          + "         t2.pdvbroj ,"
          + "         t2.oib     ,"
          + "         t2.sifmje  ,"
          + "         t2.url     ,"
          + "         t3.nazmje  ,"
          + "         t1.redbr   ,"
          + "         t1.datum   ,"
          + "         t1.brodok  ,"
          + "         t1.komentar,"
          + "         t1.dvo     ,"
          + "         t1.redbr   ,"
          + "         t1.porez2  ,"
          + "         t1.nazart  ,"
          + "         t1.jm      ,"
          + "         t1.kolicina,"
          + "         t1.cijena  ,"
          + "         t1.tippart as smjestaj "
          + "    FROM TRACUN   t1,"
          + "         TPARTNER t2,"
          + "         TMJESTO  t3 "
          + "   WHERE T1.PODUZECE = ? "
          + "    AND T1.OJ       = ? "
          + "    AND T1.GODINA   = ? "
          + "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna
          + where_broobr
          + "    AND T1.REDBR    = 1 "
          + "    AND T1.PODUZECE = T2.PODUZECE "
          + "    AND T1.SIFPART  = T2.SIFPART  "
          + "    AND T2.SIFMJE   = T3.SIFMJE   "
          + "  ORDER BY T1.BRODOK " ;

   // Scroll-insensitive, so the cursor can be moved back with beforeFirst after the emptiness
   // check.
   PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
   stmt.setString(1, w_poduzece);
   stmt.setString(2, w_trgovina);
   stmt.setString(3, w_godina);
   rs =  stmt.executeQuery() ;

   // An empty range stops the report with a message instead of producing a blank PDF. beforeFirst
   // then rewinds, so the loop still sees the first row.
   if (rs.next() == false) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
   }
   rs.beforeFirst();

/********************************************************************
   Pocetak ispisa
********************************************************************/

    while (rs.next()) {

      wsifpart   = Fun.myGetInt(rs,"sifpart");

      /******************************************
       Preskoci ako je usluga na automatski virman
      ********************************************/

      if (na_virman(wsifpart) && wforced==0) {
           // When the partner is flagged for automatic transfer and printing is not forced, the
           // invoice gets no page at all.
           continue;
      }

      wnazpart1  = Fun.myGetString(rs,"nazpart1");
      wnazpart2  = Fun.myGetString(rs,"nazpart2");
      wulpart    = Fun.myGetString(rs,"ulpart");
      wsifmje    = Fun.myGetInt(rs,"sifmje");
      // Place code 9999 takes the place text from the partner's url column instead of TMJESTO's
      // name, and Glava then prints it without the code.
      if (wsifmje ==9999) {
          wnazmje    = Fun.myGetString(rs,"url");
      } else {
         wnazmje    = Fun.myGetString(rs,"nazmje");
      }
      wpdvbroj   = Fun.myGetString(rs,"pdvbroj");
      woib       = Fun.myGetString(rs,"oib");

      wredbr     = Fun.myGetInt(rs,"redbr");
      wdatum     = Fun.FormatDate(Fun.myGetDate(rs,"datum"));
      wbrodok    = Fun.myGetInt(rs,"brodok");
      // The due date is the invoice date plus dvo days; for example, a date on the 10th with dvo
      // 15 gives the 25th of the same month.
      wdvo       = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"), Fun.myGetInt(rs,"dvo"))) ;
      wkomentar  = Fun.myGetString(rs,"komentar").trim() ;

      // Glava resets wukupno, so the total starts at 0 for this invoice before any lines are
      // added.
      Glava() ;     // Ispisi glavu stranice

      // Type '1' lines for this invoice are printed first, then type '2' lines, each through
      // Stavke, which numbers and sums them.
      stmt1.setInt(4,wbrodok) ;
      rs1 = stmt1.executeQuery() ;
      while (rs1.next()) {
         wnazart    = Fun.myGetString(rs1,"nazart");
         wjm        = Fun.myGetString(rs1,"jm");
         wkolicina  = Fun.myGetDouble (rs1,"kolicina");
         wcijena    = Fun.myGetDouble (rs1,"cijena");
         wporez2    = Fun.myGetDouble (rs1,"porez2");
         Stavke() ;
       }
       rs1.close();

      stmt2.setInt(4,wbrodok) ;
      rs1 = stmt2.executeQuery() ;
      while (rs1.next()) {
         wnazart    = Fun.myGetString(rs1,"nazart");
         wjm        = Fun.myGetString(rs1,"jm");
         wkolicina  = Fun.myGetDouble (rs1,"kolicina");
         wcijena    = Fun.myGetDouble (rs1,"cijena");
         wporez2    = Fun.myGetDouble (rs1,"porez2");
         Stavke() ;
       }
       rs1.close();
       // Rep prints the total and closing text and resets the totals. newPage puts the next
       // invoice on a fresh page.
       Rep() ;
       document.newPage();
    }      // Kraj glavne petlje ponavljanja
      rs.close() ;
      stmt.close() ;
  }  catch (BMException ep) {
			throw new BMException(ep.getMessage());
  } catch(Exception e){
      e.printStackTrace();
      // Closing the document here completes the partial file, because the constructor's own close
      // is skipped when this exception reaches it.
      try { con.close(); document.close(); } catch (Exception e1) { }
      throw new BMException(e.getMessage());
  }
 }

/********************************************************************
 *********************  na_virman                  ******************
 ********************************************************************/

 private boolean na_virman(int wsifpart) {

   // Returns true when the first row of sql2 for the partner holds a nonzero nacin_stampe. No row,
   // a zero value or any exception gives false, so a failing lookup lets the invoice be printed.
   boolean result = false ;
   try {
     stmt3.setInt(2,wsifpart) ;
     stmt3.setInt(4,wsifpart) ;

     // A local ResultSet, so the field rs that Report0 is iterating is left untouched.
     ResultSet rs = stmt3.executeQuery() ;

     if ( rs.next() ) {
        result = (Fun.myGetInt(rs,1) != 0) ;
     }
     rs.close() ;
  } catch(Exception e){
      e.printStackTrace();
  }
    return(result) ;
 }

/********************************************************************
 ********************* getTable0              ***********************
 ********************************************************************/
 private Table getTable0() throws BadElementException, DocumentException {

     // Two borderless columns at 60 and 40 percent of the full width. Glava uses it for the issuer
     // lines at the top, filling each row with a text cell and an empty cell.
     Table datatable = new Table(2);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float[] headerwidths = { 60, 40 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // Auto-filling empty cells completes any row that receives fewer cells than columns.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable ;
    }

/********************************************************************
 ********************* getTable               ***********************
 ********************************************************************/
 private Table getTable() throws BadElementException, DocumentException {

    // Six-column borderless table with relative widths 4, 50, 12, 12, 12 and 12, used for line
    // number, name, unit, quantity, price and amount. The header, item and footer rows all share
    // it. The widths sum to 102 and are scaled to the full width.
    Table datatable = new Table(6);
      // The negative offset reduces the space before the table by 6 points, keeping consecutive
      // single-row tables tight.
      datatable.setOffset(-6);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable ;
    }

/********************************************************************
 ********************* getTable2              ***********************
 ********************************************************************/
 private Table getTable2() throws BadElementException, DocumentException {

    // Three equal columns, used for the signature block in Rep.
    Table datatable = new Table(3);
      datatable.setOffset(-6);
      datatable.setPadding(0);
      datatable.setSpacing(2);

      float[] headerwidths = { 33, 33, 33 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable ;
    }

/********************************************************************
 ********************* Glava stranice         ***********************
 ********************************************************************/
 private void Glava() {
 // Prints the fixed issuer block, then the partner's code, names, tax number, street and place on
 // the right-hand side. It continues with the place-and-date line with R-1, the invoice title, the
 // due date, the optional comment, and the column headings that Stavke fills. It builds its own
 // fonts on each call: times18 is 24 points and times19 is 13 points bold. Any error is only
 // printed, and the invoice continues with whatever part was added.
 try {
   BaseFont  wtimesb  = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
   Font times10  = new Font(wtimesb, 10, Font.NORMAL) ;
   Font times12  = new Font(wtimesb, 12, Font.NORMAL) ;
   Font times16  = new Font(wtimesb, 16, Font.NORMAL) ;
   Font times18  = new Font(wtimesb, 24, Font.NORMAL) ;
   Font times19  = new Font(wtimesb, 13, Font.BOLD) ;

   // Starts this invoice's total at 0 before Stavke adds line amounts.
   wukupno = 0.00 ;
   Table table = getTable() ;

   table = getTable0() ;
     table.setOffset(-20);

     Cell cell = new Cell(new Phrase("Ustanova Primjer", times19)) ;
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times19));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);
     document.add(table);

     // The same -8 point offset is used for each issuer line so the lines stack closely.
     float offs = -8 ;
     table = getTable0() ;
     table.setOffset(offs);
     cell = new Cell(new Phrase("Primjerna ulica 1, 10000 Mjesto, Hrvatska", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);
     document.add(table);

     table = getTable0() ;
     table.setOffset(offs);

     cell = new Cell(new Phrase("OIB: 00000000000 Tel. 000/000-000 Fax. 000/000-001", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);
     document.add(table);

     table = getTable0() ;
     table.setOffset(offs);
     cell = new Cell(new Phrase("email: info@ustanova.example", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);
     document.add(table);

     table = getTable0() ;
     table.setOffset(offs);

     cell = new Cell(new Phrase("IBAN: HR0000000000000000000", times19));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     table.addCell(cell);
     document.add(table);

    table = getTable() ;
     table.setOffset(20);

     // An empty cell spanning the first three columns pushes the partner block into columns four
     // to six, on the right-hand side of the page.
     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);

     cell = new Cell(new Phrase(wsifpart+"", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     cell = new Cell(new Phrase(wnazpart1.trim(), times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);
     document.add(table);

     // A second name line is printed only when nazpart2 has text after trimming.
     if (wnazpart2.trim().compareTo("") != 0) {

     table = getTable() ;
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     cell = new Cell(new Phrase(wnazpart2.trim(), times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);
     document.add(table);
   }

  // A tax line is printed when either number is present. The OIB wins when both exist, and PB with
  // pdvbroj is used only when the OIB is blank.
  if (wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0) {

     table = getTable() ;
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     if (woib.trim().compareTo("") != 0) {
        cell = new Cell(new Phrase("OIB:"+woib, times12));
      } else {           // Partneri bez OIB-a
        cell = new Cell(new Phrase("PB:"+wpdvbroj, times12));
      }
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);
     document.add(table);
   }

     table = getTable() ;
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     cell = new Cell(new Phrase(wulpart.trim(), times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);
     document.add(table);

    table = getTable() ;
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);

     table.addCell(cell);
     // Code 9999 prints the text taken from url alone. Otherwise name and code are joined; for
     // example, nazmje "Split" and sifmje 21000 give "Split 21000", trimmed when the name is
     // blank.
     if (wsifmje ==9999) {
         cell = new Cell(new Phrase(wnazmje.trim(), times12));
     } else {
         cell = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje).trim(), times12));
     }
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(3);
     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(-10);

     // Three pairs of columns: place and date, a blank gap, and R-1 aligned right.
     cell = new Cell(new Phrase("Mjesto, "+wdatum, times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(2);
     table.addCell(cell);

     cell = new Cell(new Phrase("", times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(2);
     table.addCell(cell);

     cell = new Cell(new Phrase("R-1", times16));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     cell.setColspan(2);
     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(20);

     cell = new Cell(new Phrase("R A Č U N    br:  "+wbrodok, times18));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     cell.setColspan(6);
     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(15);
     cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo, times12));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(6);
     table.addCell(cell);
     document.add(table);

     // The comment block appears only when komentar is not blank; Report0 has already trimmed it.
     if (wkomentar.trim().compareTo("") != 0) {
     table = getTable() ;
     table.setOffset(0);
     cell = new Cell(new Phrase(wkomentar, times12));
     cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
     cell.setColspan(6);
     table.addCell(cell);
     document.add(table);
   }


    // Heading row. Border value 2 is the bottom edge in iText's Rectangle constants, so each
    // heading gets a rule underneath.
    table = getTable() ;
    table.setOffset(5);
    cell = new Cell(new Phrase("Rbr", times10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(2);
    table.addCell(cell);

    cell = new Cell(new Phrase("Naziv robe - usluge", times10)) ;
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell.setBorder(2);
    table.addCell(cell);

    cell = new Cell(new Phrase("JM", times10)) ;
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    cell.setBorder(2);
    table.addCell(cell);

    cell = new Cell(new Phrase("Količina", times10)) ;
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(2);
    table.addCell(cell);

    cell = new Cell(new Phrase("Cijena", times10)) ;
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(2);
    table.addCell(cell);

    cell = new Cell(new Phrase("Iznos", times10)) ;
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(2);
    table.addCell(cell);

    document.add(table);
 } catch(Exception e){
      e.printStackTrace();
    }
 }

/********************************************************************
 ********************* Stavke                 ***********************
 ********************************************************************/
 private void Stavke() {

 // Adds one item row from the fields Report0 loaded. It prints wredbr and then increments it, and
 // formats quantity and price with fiznos. It rounds quantity times price to two decimals through
 // Fun.round and adds that amount to wukupno; for example, 2.5 × 4.10 gives 10.25. Errors are only
 // printed.
 try {

    Table table = getTable() ;
     if (wredbr != 1) table.setOffset(-6);

    Cell cell = null ;

    cell = new Cell(new Phrase("  "+(wredbr++), times10));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.addCell(cell);

    cell = new Cell(new Phrase(wnazart, times10));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    table.addCell(cell);

    cell = new Cell(new Phrase(wjm, times10));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(wcijena), times10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(cell);

    // Summing the rounded amounts keeps the total equal to the sum of the printed line amounts.
    wiznos  =  Fun.round(wkolicina*wcijena,2) ;
    wukupno += wiznos ;

    cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(cell);

    document.add(table);

  } catch(Exception e){
      e.printStackTrace();
    }
 }
/********************************************************************
 ********************* Rep                    ***********************
 ********************************************************************/
 private void Rep() {

 // Prints the total row, the amount in words, two fixed notes, the payment reference and the
 // signature block, then clears the totals for the next invoice. Here times9 is 10 points and
 // times10 is 12 points. Errors are only printed.
 try {

   BaseFont  wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
   Font times9  = new Font(wtimesb, 10, Font.NORMAL) ;
   Font times10  = new Font(wtimesb, 12, Font.NORMAL) ;
   Font times16  = new Font(wtimesb, 16, Font.NORMAL) ;

     Table table = getTable() ;
     table.setOffset(-2);

     Cell cell = null ;

     cell = new Cell(new Phrase("UKUPNO", times10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     cell.setColspan(5);
     // Border value 1 is the top edge, so the total gets a rule above it.
     cell.setBorder(1);
     table.addCell(cell);

     cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     cell.setBorder(1);
     table.addCell(cell);

     document.add(table);

     // wporez22 stays 0 in this class, so this equals wukupno; Fun.Slovima writes the amount out
     // in words.
     double w_za_naplatu = wukupno + wporez22 ;

     table = getTable() ;
     table.setOffset(0);

     cell = new Cell(new Phrase("Slovima : "+ Fun.Slovima(w_za_naplatu), times10));
     cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
     cell.setColspan(6);
     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(0);

    cell = new Cell(new Phrase("Oslobođeno obračuna PDV-a na temelju čl. 11. st. 1. točka 6. Zakona o PDV-u.", times9));
    cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
    cell.setColspan(6);
    table.addCell(cell);
    document.add(table);

    table = getTable() ;
     table.setOffset(0);
     cell = new Cell(new Phrase("Za nepravovremeno plaćanje računa zaračunavamo zakonske zatezne kamate.", times9));
     cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
     cell.setColspan(6);

     table.addCell(cell);
     document.add(table);

     table = getTable() ;
     table.setOffset(5);

     Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
     // The reference joins the partner code and the invoice number with a hyphen; for example,
     // partner 125 and invoice 42 give 125-42. It is set in a larger 16-point chunk.
     Chunk c1 = new Chunk(wsifpart+"-"+wbrodok, times16);
     p1.add(c1) ;
     cell = new Cell(p1);
     cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
     cell.setColspan(6);
     table.addCell(cell);
     document.add(table);

    // Signature block with labels in the first row and names in the second, leaving the middle
    // column blank. The 40-point offset sets it well below the text above.
    table = getTable2() ;
     table.setOffset(40);

     cell = new Cell(new Phrase("Izradila:", times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);

     cell = new Cell(new Phrase(" ", times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);

     cell = new Cell(new Phrase("Ravnateljica:", times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);

     // The operator's name read by Report0 goes under the first label.
     cell = new Cell(new Phrase(w_nazoper, times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);

     cell = new Cell(new Phrase(" ", times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);

     cell = new Cell(new Phrase("Ana Anić", times10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     table.addCell(cell);
     document.add(table);

     // Clearing here as well as in Glava keeps amounts from carrying into the next invoice.
     wporez22 = 0.00 ;
     wosnpor22 = 0.00 ;
     wosnpor0 = 0.00 ;
     wukupno = 0.00 ;
   } catch(Exception e){
      e.printStackTrace();
    }
 }

/********************************************************************
 ********************* MyPageEvents           ***********************
 ********************************************************************/
  public static class MyPageEventsA4racuni extends PdfPageEventHelper {

   /**
    * Footer handler. cb, template and bf are set up in onOpenDocument and used in onEndPage, which
    * relies on them existing. Creation errors are caught without any action.
    */
   PdfContentByte cb;

   PdfTemplate template ;
   BaseFont bf = null;

   public void onOpenDocument(PdfWriter writer, Document document) {
     try {
     // Built-in Helvetica in Cp1252, not embedded. A 50 by 50 template is created and later placed
     // at the footer position.
     bf = BaseFont.createFont("Helvetica",BaseFont.CP1252, false);
       cb = writer.getDirectContent();
       template = cb.createTemplate(50, 50);
     } catch (DocumentException de) {
     } catch (IOException e) {
     }

   }
   public void onEndPage(PdfWriter writer, Document document) {

     // Coordinates are in points from the page's bottom-left corner. On A4, which is 595 points
     // wide, x 570 is near the right edge and y 14 to 18 falls in the bottom margin.
     cb.beginText();

     String potpis = "Acme Soft Solutions" ;
     cb.setFontAndSize(bf, 4);
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

     // Both numbers are the literal 1, not values taken from the writer.
     String text = "Strana   "+1+"  /  "+1 ;

     cb.setFontAndSize(bf, 8);
     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
     cb.endText();
     cb.addTemplate(template, 570, 18);
   }

   public void onCloseDocument(PdfWriter writer, Document document) {
   }
 }

/********************************************************************
 ******************** M A I N S E C T I O N *************************
 ********************************************************************/
 public static void main(String[] args) {
    // All the work, including handing the PDF to Fun.run, happens inside the constructor. Any
    // exception from wait is ignored, so main returns right after construction.
    try {
      Fu06p0121 myprg = new Fu06p0121(args);
      try {
         myprg.wait(100);
      } catch(Exception e){
      }
    } catch(Exception e){
       e.printStackTrace();
       System.out.println("Error in main");
    }
 }

/********************************************************************
 ********************* E N D   O F   C L A S S ********************
 ********************************************************************/
}

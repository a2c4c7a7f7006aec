/*
 * Turns the unprocessed nights in TNOCENJA into invoice rows in tracun for one company, writes a
 * one-page PDF summary of the run and opens it. The constructor reads settings from IniXml and the
 * positional args, picks a unique PDF path, opens the iText document with a footer page event and
 * then calls Report0. Report0 opens the JDBC connection into the field con, compacts the article
 * codes, reads the counters and article data, inserts one row per partner and article, stores the
 * new counters, draws the summary through Report1, marks the TNOCENJA rows and commits. The
 * document must be open before Report0 runs, and the constructor closes the document and then con
 * only after Report0 returns.
 */
package hr.obradex.fu.fu07p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * All working data lives in instance fields, so one instance serves exactly one run, and the
 * constructor performs that whole run.
 */
public class Fu07p20 {

   /** The document to work with. */
   Document document   = null;
   // we create a writer
   PdfWriter writer;
   // the path to the root of the documentation directory databaseDirectory
   String databaseDirectory  = "";
   /**
    * Holds the full path of the PDF being written. The constructor sets it, PdfWriter writes to
    * it, and Fun.run is given it at the end.
    */
   String sNameOfPdf         = "";
   String acrobatpath        = "";
   String pdfDirectory       = "";
   // database Driver and url
   String dbDriver = "";
   /**
    * These connection settings come from IniXml with an "N/A" default, and Report0 passes them
    * unchanged to DriverManager.getConnection.
    */
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String dateFormat = "";

   // Parametrizacija
   String logoFile    = "";
   /**
    * Report1 parses these as floats: logoX and logoY give the box the logo is scaled into, and
    * logoposX and logoposY give its lower-left corner on the page.
    */
   String logoX       = "";
   String logoY       = "";
   String logoposX    = "";
   String logoposY    = "";
   String logoposXr   = "";
   String logoposYr   = "";
   String logoOfset   = "";
   /**
    * Report1 loads fontpathb as the font for every summary cell.
    */
   String fontpath    = "";
   String fontpathb   = "";

   String FUfakturirao = "";         // ime osobe koja autorizira fiskalne racune

   float  F_logoOfset  = 0;
   /**
    * Report0 opens this connection and the constructor closes it after the document is closed. On
    * Report0's error path it is closed there instead.
    */
   public Connection con;
   /**
    * Prefix of the temporary PDF name and of the fallback name.
    */
   String naziv_liste = "Automatska_obrada_";
   /**
    * These hold args[0] to args[6] as strings. Every statement parses w_poduzece and w_godina with
    * Integer.parseInt, so they must hold digits.
    */
   String w_poduzece = "0";
   String w_nivo     = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina   = "0";
   String w_status   = "0";
   String w_operater = "0";
   String w_sqlwhere = "";
   int wsifart = 0;
   String wnazart = "";
   String wjm = "";
   double wporez = 0;
   int wredbr = 0;
   int wbrodok = 0;
   double wkolicina = 0;
   double wkolicinan = 0;
   double wcijena = 0;
   double wporez2 = 0;
   double wiznos = 0;
   double wukupno = 0;

   double wosnpor0  = 0;
   double wosnpor22 = 0;
   double wporez0 = 0;
   double wporez22 = 0;

   String old_objekt = "";
   String old_tippart = "";

   /**
    * The partner of the current loop pass in Report0, also read by the intermediate TNOCENJA
    * update and by citaj_kamate.
    */
   int wsifpart = 0;
   double wkanta240 = 0.0;
   double wkanta360 = 0.0;
   double wkanta770 = 0.0;
   double wkanta1100 = 0.0;

   String wnazpart1 = "";
   String wnazpart2 = "";
   String wulpart   = "";
   String wnazmje   = "";
   String wpdvbroj  = "";
   String wdatum    = "";
   String wkomentar = "";
   String wobjekt   = "";
   String wtippart  = "";

   /**
    * Taken from args[7] and written as tippart on every inserted row.
    */
   String wtipcije = "";

   /**
    * wod and wdvo must be in dd.MM.yyyy form, because Report0 and izracunaj_dvo cut them up by
    * fixed character positions.
    */
   String wod  = "";
   String wdo  = "";
   String wdvo = "";

   /**
    * The comma list of run numbers that citaj_kamate pastes into its IN clause. The constructor
    * builds it.
    */
   String wbroobr_kam = "";

   /**
    * Report0 replaces vsifart with its compacted form. nazart, jm, cijena, cijenaz, cijenal and
    * porez are parallel to it and all have length lenart, so index i names the same article in
    * each.
    */
   int[] vsifart;
      String[] nazart;
      String[] jm;
      double[] cijena;
      double[] cijenaz;
      double[] cijenal;
      double[] porez;
      int lenart;

   /**
    * The run number returned by citaj_broobr. It is written as broobr on every inserted row and
    * used to mark the TNOCENJA rows.
    */
   int wbroobr = 0;

   /**
    * min_racun and max_racun form the document range that Report1 prints. max_racun is updated
    * only when a document is made.
    */
   int min_racun = 0;
   int max_racun = 0;
   int wminrac   = 0;

   /**
    * wbrojkam and wbrojkam2 feed wbroobr_kam. citaj_kamate binds wizvorkam as the oj value.
    */
   int wbrojkam  = 0;
   int wbrojkam2 = 0;
   int wizvorkam = 0;

   /**
    * The first area's trimmed text is written as komentar on every row and printed as the run
    * description, so it must not be null.
    */
   JTextArea wopis;
   JTextArea wopis2;

   int wbrojobj = 0;



   String stdateFormat = "dd.MM.yyyy";
   DecimalFormat fm2 = new DecimalFormat ("###0.00");
   DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
   /**
    * fcijena prints prices with six decimals in the summary, so 12.5 shows as 12.500000, with
    * grouping and separators taken from the default locale.
    */
   DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");

   

/** 
 * 
 * @param args
 */
      public Fu07p20(String args[], JTextArea Wopis, JTextArea Wopis2, int[] Vsifart)
      {
         // A failure to load the settings is only printed, and construction carries on to the
         // reads below.
         try {
           IniXml.IniXml();
         } catch (Exception ep) {
            ep.printStackTrace();
         }

         // Direktorij baze podataka
              databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         //     Direktorij pdfova u kojim se spremaju izvješta
              pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
         //     acrobat
              acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
         // database Driver and url
                      dbDriver       = IniXml.opcije.get("dbDriver"      , "N/A");
                      dbUrl          = IniXml.opcije.get("dbUrl"         , "N/A");       
                      dbUser         = IniXml.opcije.get("dbUser"        , "N/A");       
                      dbPassword     = IniXml.opcije.get("dbPassword"    , "N/A");       
                      dateFormat     = IniXml.opcije.get("dateFormat"    ,"dd/MM/yyyy"); 
               
            // args must hold at least 15 entries. A shorter array, or a non-numeric value in
            // args[11] to args[14], throws out of the constructor before any PDF exists.
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];

            wtipcije    = args[7];
            wod         = args[8];
            wdo         = args[9];
            wdvo        = args[10];

            wminrac     = Integer.parseInt(args[11]);
            wbrojkam    = Integer.parseInt(args[12]);
            wbrojkam2   = Integer.parseInt(args[13]);
            wizvorkam   = Integer.parseInt(args[14]);

            // This builds the comma list used in citaj_kamate's IN clause. 12 and 15 give "12,15",
            // while 0 and 15 give "15". If both are 0 the list stays empty.
            if (wbrojkam != 0) {
               wbroobr_kam = wbroobr_kam + wbrojkam;
            }
            if (wbrojkam2 != 0) {
               if (wbrojkam != 0) {
                  wbroobr_kam = wbroobr_kam + ","+ wbrojkam2;
               }
               else {
                  wbroobr_kam = wbroobr_kam + wbrojkam2;
               }
            }
            
            
            // The text areas and the code array are kept by reference, so Report0 reads wopis's
            // text at the moment each row is inserted.
            wopis = Wopis;
            wopis2 = Wopis2;

            vsifart = Vsifart;

         // This fallback name is used only if the temporary file below cannot be created.
         sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
         // pdffile3 is the target directory for createTempFile. If it cannot be used, the catch
         // below leaves sNameOfPdf at the fallback name.
         File pdffile3 = new File(pdfDirectory);
         File pdffile1 = new File(naziv_liste);

        try{
            // createTempFile adds a unique part to the name, so runs into the same pdfDirectory do
            // not overwrite each other.
            pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();

        }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

                logoFile     = IniXml.opcije.get("logoFile"    ,"N/A");
                logoX        = IniXml.opcije.get("logoX"       ,"N/A");    
                logoY        = IniXml.opcije.get("logoY"       ,"N/A");    
                logoposX     = IniXml.opcije.get("logoposX"    ,"N/A");
                logoposY     = IniXml.opcije.get("logoposY"    ,"N/A");
                logoposXr    = IniXml.opcije.get("logoposXr"   ,"N/A");
                logoposYr    = IniXml.opcije.get("logoposYr"   ,"N/A");
                logoOfset    = IniXml.opcije.get("logoOfset"   ,"N/A");
                fontpath     = IniXml.opcije.get("fontpath"    ,"N/A");
                fontpathb    = IniXml.opcije.get("fontpathb"   ,"N/A");

                // logoOfset must be numeric. The "N/A" default makes parseFloat throw out of the
                // constructor before any document is created.
                F_logoOfset = Float.parseFloat(logoOfset);   
         
        // Any failure from here on goes to one of the two catches at the end, so the close calls
        // and Fun.run are skipped.
        try{
            // step 1: creation of a document-object
            document = new Document(PageSize.A4,26,26,25,25);
            //
            // step 2
            // we create a writer
            writer = PdfWriter.getInstance(document,
                                     new FileOutputStream(sNameOfPdf));
            //
            // we assign an event handler to the writer
            MyPageEventsA4racuni events = new MyPageEventsA4racuni();
            // The page event draws the footer on every page.
            writer.setPageEvent(events);

            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Fu07p12.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");            
            // step 3: we open the document
            document.open();

            // Report0 opens con, which is closed right after the document.
            Report0();
            // step 6: we close the document
            document.close();

            // The connection is closed only after document.close(), because Report0 leaves it
            // open. A close failure is printed, and the PDF still opens.
            try{
                con.close();
            }catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run gets a one-element array holding only the PDF path.
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;
            // This opens the finished PDF.
            Fun.run(ppp);   
        }catch (BMException ep) {
          // A BMException from Report0, such as the "no data" case, is shown in a dialog with no
          // parent component.
          Fun.ErrDialog(null, ep.getMessage());
        } catch(Exception e) {
            e.printStackTrace();
        }

      } // constructor

   // Glavni izbor ( zaglavlje racuna )
   private void Report0() throws BMException {

    // The outer try sends every non-BMException failure in Report0 to the rollback path at the
    // end.
    try {

     // A connection failure is only printed here, and con then stays null.
     try{
        String databaseDriverName = dbDriver;
        // Loading the driver class by name, before getConnection, registers it with DriverManager.
        java.lang.Class.forName(databaseDriverName).newInstance();
        con
           = DriverManager.getConnection(
              dbUrl, dbUser, dbPassword);
     }catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }

      // Set below from izracunaj_dvo and written unchanged on every row.
      int dvo = 0;

      // This keeps only the non-zero article codes. lenart and all per-article arrays are sized
      // from this result, so it must run before they are allocated.
      vsifart = process_sifart(vsifart);

      // Autocommit is off so that the inserts, the counter updates and the TNOCENJA marking
      // commit together. The exceptions are the intermediate commits every 500 documents.
      con.setAutoCommit(false);

      // Sums the nights per partner over rows not yet tied to a run. The ORDER BY on sifpart
      // matters, because the intermediate update marks partners by sifpart being below the current
      // one.
      String sqlstr = " SELECT t1.sifpart"
                     +"  ,          sum(t1.broj_nocenja) as nocenja "
                     +"       FROM TNOCENJA  t1       "
                     +"    WHERE T1.PODUZECE =  ?  "
                     +"    AND T1.OJ       = 1        "
                     +"    AND T1.BROOBR   = 0        "
                     +"  GROUP BY T1.SIFPART          "
                     +"  ORDER BY T1.SIFPART          ";

        // A scroll-insensitive cursor is needed for the beforeFirst call that follows the
        // emptiness check.
        PreparedStatement stmt = con.prepareStatement(sqlstr,
                  ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        ResultSet rs = stmt.executeQuery();

        // This throws when there is no unprocessed row (BROOBR = 0). Nothing has been inserted at
        // that point. The cursor is scrollable so it can be moved back before the first row for
        // the loop.
        if (!rs.next())  throw new BMException(Fun.Convert("Nema podataka za obradu."));
        else             rs.beforeFirst();  // ispalaziti kursor na prvi record

         
         old_objekt = "";
         old_tippart = "";

         // Calendar.getInstance starts at the current moment, and set(year, month, day) changes
         // only the date, so both values keep the current time of day when they become
         // java.sql.Date values.
         Calendar d_od  = Calendar.getInstance();
         Calendar zadnji_u_mjesecu = Calendar.getInstance();

         // wod must be in dd.MM.yyyy form: characters 0-1 are the day, 3-4 the month and 6 onward
         // the year. The month is reduced by 1 because Calendar months count from 0.
         d_od.set   (Integer.parseInt(wod.substring(6)), Integer.parseInt(wod.substring(3,5)) - 1, Integer.parseInt(wod.substring(0,2)));
         // This is the last day of wod's month, taken from d_od's actual maximum. A 30-day month
         // gives day 30. It is written to every row as datusl.
         zadnji_u_mjesecu.set   (Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5)) - 1,d_od.getActualMaximum(Calendar.DAY_OF_MONTH) );
         // This is the number of whole days from wod to wdvo, stored on every row as dvo.
         dvo=izracunaj_dvo(wdvo);
         // The 1-based month of wod, stored as mjeobr1 on every row.
         int mjesec = Integer.parseInt(wod.substring(3,5));

         // citaj_broobr also raises the run counter in TFBROJ, so each run gets its own broobr.
         // The same number later marks the processed TNOCENJA rows.
         wbroobr = citaj_broobr();
         int wbrodok = 0;
         // Unlike wbrodok, this fiscal counter is never used for the summary range. It only goes
         // into fisbrodok.
         int wbrodokfis = 0;
         // Both counters start one below the stored next number, because each document increments
         // them before use. If BROJ is 100, the first document gets 100.
         wbrodok = citaj_tfbroj() -1;
         // If the TIP 99 row is missing, citaj_tfbrojfis returns 0, so fiscal numbering starts at
         // 0.
         wbrodokfis = citaj_tfbrojfis() -1;
         // min_racun and max_racun give the range shown in the summary. With BROJ 100 and three
         // documents the summary reads 100 to 102, 3 invoices.
         min_racun = wbrodok + 1;

      // From here on lenart is the number of non-zero article codes, and every per-document loop
      // runs over it.
      lenart = vsifart.length;
      nazart = new String[lenart];
      jm = new String[lenart];
      cijena = new double[lenart];
      cijenaz = new double[lenart];
      cijenal = new double[lenart];
      porez = new double[lenart];

         // Must run after the arrays are allocated, because it fills them by index.
         procitaj_artikle();
         
          PreparedStatement stu;

          // Prepared once and reused for every row. sysdat comes from current_date, poslprostor
          // and naplatniuredjaj are fixed at 1, and 27 placeholders remain.
          stu = con.prepareStatement(
            "insert into tracun" +
            "     (poduzece, oj, godina, brodok, datum, "       // 5
                 +"     rj, sifpart, dvo, redbr,  sifart, "      // 5 10 
                 +"     nazart, jm, kolicina, cijena, broobr, "  // 5 15
                 +"     komentar, porez1, porez2, sysdat, brojobj, "  // 5 20
                 +"     mjeseci, mjeseci1, tippart, uku_vol_kante, mjeobr1, "  // 5 25
                 +"     mjeobr2, fisbrodok, poslprostor, naplatniuredjaj, datusl) "     // 5 30 
            +"values (?,?,?,?,?,"  // 5
            +"?,?,?,?,?,"  // 10
            +"?,?,?,?,?,"  // 15
            +"?,?,?,current_date,?,"  // 20
            +"?,?,?,?,?,"  // 25
            +"?,?,1,1,?)"); // 30

        // Each partner with a non-zero number of nights becomes one document, with one line per
        // selected article. Both the brodok and fisbrodok numbers advance by one per document.
        while(rs.next()) {
          // Columns are read by their aliases, sifpart and nocenja, from the select above.
          wsifpart  = Fun.myGetInt(rs,"sifpart");
          wkolicinan = Fun.myGetDouble(rs,"nocenja");

          // A partner with no nights is skipped before the counters advance, so no document
          // number is used up for it.
          if (wkolicinan == 0)         {
            continue;
          }

            // Each row records the month of wod as the month it covers.
            int mje_obr1 = mjesec;

            wkolicina = wkolicinan;

            // Both numbers advance before the rows are written, so the first document uses exactly
            // the stored next number.
            wbrodok++;
            wbrodokfis++;
            // povremeni commit svakih 500 dokumenata
            if(wbrodok % 500 == 0){
               // Counters and TNOCENJA marks for the documents finished so far go into the same commit.
               update_tfbroj(wbrodok - 1);
               // At this point document wbrodok has not been inserted, so wbrodok - 1 is the last
               // finished one. The stored next number becomes wbrodok, which matches the state
               // left after a later rollback to this commit.
               update_tfbrojfis(wbrodokfis - 1);
               // With the select ordered by sifpart, partners below the current one are exactly
               // those already handled, including skipped zero-night ones. If the current partner
               // is 740, rows for partners up to 739 are marked, and 740's rows wait for the final
               // update.
               PreparedStatement updp = con.prepareStatement(
                  " UPDATE TNOCENJA SET BROOBR = ? WHERE PODUZECE = ? AND OJ = 1 AND BROOBR = 0 AND SIFPART < ? ");
               updp.setInt(1, wbroobr);
               updp.setInt(2, Integer.parseInt(w_poduzece));
               updp.setInt(3, wsifpart);
               updp.executeUpdate();
               updp.close();
               // Work up to here becomes permanent. A later failure rolls back only to this point.
               con.commit();

               System.out.println("commit nakon dokumenta" + wbrodok);
            }
            // Tracks the last document made, for the summary range.
            max_racun = wbrodok;

            // redbr restarts at 0 for each document; every selected article gets the number of
            // nights as its quantity.
            int redbr = 0;
            // One row per selected article. Each row repeats the document header values and
            // carries its own redbr, code, name, unit, price and tax.
            for (int i = 0; i <= lenart - 1; i++) {
               stu.setInt(1,Integer.parseInt(w_poduzece));
               stu.setInt(2,1); 
               stu.setInt(3,Integer.parseInt(w_godina));           // godina obrade
               stu.setInt(4,wbrodok);           // brodok
               // datum is wod's date, while datusl (parameter 27) is the last day of that month.
               stu.setDate(5,new java.sql.Date(d_od.getTimeInMillis()));               // datum dokumenta
               stu.setInt(6,211);                        // rj
               stu.setInt(7,wsifpart);           // sifpart
               stu.setInt(8,dvo);                      // dvo
               redbr++;                          // redbr
               stu.setInt(9,redbr);

               stu.setInt(10,vsifart[i]);            // sifart
               stu.setString(11,nazart[i]);// nazart
               stu.setString(12,jm[i]);            // jm              
               stu.setDouble(13,wkolicina);   // kolicina
               stu.setDouble(14,cijena[i]);        // cijena
               stu.setInt(15,wbroobr);       // broobr
               // The text is read from the UI area for every row, not once per run.
               stu.setString(16,wopis.getText().trim());        // komentar
               stu.setDouble(17,0.00);        // porez1
               stu.setDouble(18,porez[i]);        // porez2
               stu.setInt(19,wbrojobj);         // brojobj
               // mjeseci and mjeseci1 are fixed at 1 for every row.
               stu.setDouble(20,1);             // mjeseci
               stu.setInt(21,1);                // mjeseci1
               stu.setString(22,wtipcije);          // tippart
               stu.setInt(23,0);          // uku_vol_kante
               stu.setInt(24,mje_obr1);          // mjeobr1
               stu.setInt(25,0);          // mjeobr2
               stu.setInt(26,wbrodokfis);          // fisbrodok
               stu.setDate(27,new java.sql.Date(zadnji_u_mjesecu.getTimeInMillis()));          // datusl
               // Each row is sent on its own, and it stays uncommitted until the next commit.
               stu.executeUpdate();
            }

          } // while(rs.next()) ...  
          
              
              
          // The last used numbers are passed in, and the update methods store that number plus one
          // as the next free number. After documents 100 to 102, BROJ becomes 103.
          update_tfbroj(wbrodok);
          // Runs before Report1 and the TNOCENJA update, inside the same transaction as the
          // inserts.
          update_tfbrojfis(wbrodokfis);

         // ispis pregleda obrade
         Report1();

         // This marks the rows just processed with this run's broobr so that a repeated run does
         // not select them again. It uses the same condition as the opening select.
         sqlstr = " UPDATE TNOCENJA          SET BROOBR      = ? "
              +  "  WHERE PODUZECE = ? "
              +  "    AND OJ       = 1   AND BROOBR   = 0   ";

        // After an intermediate commit, only the rows of the current and later partners still have
        // BROOBR = 0, so this completes the marking started in the loop.
        PreparedStatement upd = con.prepareStatement(sqlstr);
        upd.setInt(1, wbroobr);
        upd.setInt(2, Integer.parseInt(w_poduzece));
        upd.executeUpdate();
        upd.close();

        // The result set and statement are closed only after the loop and the final update have
        // both finished with them.
        rs.close();
        stmt.close();

          // This is the single final commit for everything since the last intermediate commit.
          con.commit();

        } catch (BMException ep) {
          // A BMException, such as "no data", goes up to the constructor, which shows it in a
          // dialog.
          throw new BMException(ep.getMessage());
        } catch (Exception e) {
             // Any other exception rolls back the uncommitted work and restores autocommit. It is
             // rethrown as a BMException, which the constructor shows in a dialog.
             try{
              // Everything since the last commit is undone: the inserted rows, the counter
              // updates, the run counter increment and any TNOCENJA marking.
              System.out.println("rollback");
                con.rollback();
              }catch(SQLException e1) {
                         e1.printStackTrace();
            }
            try{
                         // Restoring autocommit is done on its own, so a rollback failure does not
                         // stop it.
                         con.setAutoCommit(true);
            }catch(SQLException e2) {
            e2.printStackTrace();
            }
            e.printStackTrace();
            // The BMException thrown next skips the constructor's close calls, so the connection
            // and the document are closed here and any failure is ignored.
            try { con.close(); document.close(); } catch (Exception e1) { }
            throw new BMException(e.toString());
        }
      } // Report0()

   // Tablica
   private Table getTable() throws BadElementException, DocumentException {
      // we create a table of 6 columns
      Table datatable = new Table(6);
      // The negative offset pulls the table up by 6 points. Report1 overrides it with 100.
      datatable.setOffset(-6f);
      datatable.setPadding(0);
      datatable.setSpacing(2);

      // Relative widths across six columns. The name column, with colspan 3 in Report1, takes
      // 40+12+12 of the 98 total.
      float[] headerwidths = {10f,40f,12f,12f,12f,12f}; // percentage      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage

      // Rows that are short of six columns are padded with empty cells.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
   }

   /**
    * This writes the run summary: the logo, the run number, the description, the selected articles
    * with prices, and the document number range.
    */
   private void Report1()
   {
      try{
         // CP1250 encoding covers the Croatian letters in the labels, and the font is embedded.
         BaseFont wtimesb = BaseFont.createFont(fontpathb,
                             BaseFont.CP1250, true);
         Font times12 = new Font(wtimesb, 12, Font.NORMAL);

         // The logo is drawn on the direct content, outside the flow of the table.
         PdfContentByte cb = writer.getDirectContent();

         // These defaults apply only to values read before a failed parse. A parse failure keeps
         // the earlier ones already replaced.
         float a = 100f;
         float b = 50f;
         float x = 400f;
         float y = 790f;

         // The four values are parsed in order. A failure leaves the one that failed, and those
         // after it, at their defaults.
         try{
             a = Float.parseFloat(logoX);
             b = Float.parseFloat(logoY);                
             x = Float.parseFloat(logoposX);
             y = Float.parseFloat(logoposY);                
          }
            catch(Exception e)
            {
                e.printStackTrace();
            }
         
         // image
         Image jpeg = Image.getInstance(logoFile);
         // scaleToFit keeps the aspect ratio within a by b points.
         jpeg.scaleToFit(a, b);
         // The matrix scaledWidth, 0, 0, scaledHeight, x, y places the scaled image with its
         // lower-left corner at x, y. A 200 by 100 image fitted to 100 by 50 is drawn 100 by 50.
         cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), x, y);

         wukupno  = 0;

         // table 1 ********************************************************
         Table table;

         // The 100-point offset pushes the table down below the logo area.
         table = getTable();
         table.setOffset(100f);
         
         Cell cell = new Cell(new Phrase ("Izvještaj za obradu  broj  "+wbroobr, times12));
         cell.setHorizontalAlignment( Element.ALIGN_CENTER);

         cell.setColspan(6);
         table.addCell(cell);

         cell = new Cell(new Phrase ("Parametri obrade :", times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);

         cell.setColspan(6);
         table.addCell(cell);

         cell = new Cell(new Phrase ("Tip cijene : Prema broju noćenja ", times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);

         cell.setColspan(6);
         table.addCell(cell);

         cell = new Cell(new Phrase ("Svrha/Opis obrade: "+wopis.getText().trim(), times12));
         cell.setHorizontalAlignment( Element.ALIGN_JUSTIFIED);

         cell.setColspan(6);
         table.addCell(cell);
         
         cell = new Cell(new Phrase ("Obračunati su slijedeći artikli ", times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);

         cell.setColspan(6);
         table.addCell(cell);

         // The header row is 1 + 3 + 1 + 1 = 6 columns, matching the article rows below. The last
         // column stays empty.
         cell = new Cell(new Phrase ("Šifra", times12));
         cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
         table.addCell(cell);

         cell = new Cell(new Phrase ("Naziv usluge", times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);
         cell.setColspan(3);
         table.addCell(cell);

         cell = new Cell(new Phrase ("Cijena", times12));
         cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
         table.addCell(cell);
         
         cell = new Cell(new Phrase ("", times12));
         cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
         table.addCell(cell);
         
         // This prints one row per selected article, in the order of vsifart after process_sifart.
         for (int i = 0; i <= lenart-1; i++) {

            // The article code is printed as a plain integer, with no formatting.
            cell = new Cell(new Phrase (""+vsifart[i], times12));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new Cell(new Phrase (nazart[i], times12));
            cell.setHorizontalAlignment( Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);

            cell = new Cell(new Phrase (fcijena.format(cijena[i]), times12));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new Cell(new Phrase ("", times12));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            table.addCell(cell);
            
         }

         // The count assumes the range is continuous from min_racun to max_racun.
         cell = new Cell(new Phrase ("Ukupno obrađeno računa "+(max_racun-min_racun +1), times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);

         cell.setColspan(6);
         table.addCell(cell);

         // Both numbers come from the values Report0 tracked during the loop.
         cell = new Cell(new Phrase ("Od broja "+min_racun+" do broja "+max_racun, times12));
         cell.setHorizontalAlignment( Element.ALIGN_LEFT);

         cell.setColspan(6);
         table.addCell(cell);         
         
         // Adding the table places it in the document flow. Any failure up to here is only
         // printed, and Report0 still commits.
         document.add(table);
                        
         } catch(Exception e) {
           e.printStackTrace();
        }
      
   } // Report1()

   /**
    * This compacts vsifart, dropping zeros and keeping order. It reads exactly the first 10
    * entries, so a shorter array hits the catch and returns an empty array. For example,
    * {5,0,7,0,...} gives {5,7}.
    */
   private int[] process_sifart(int[] vsifart) {

      // Starts empty, so an exception during counting returns an empty array.
      int[] sifart = {};   
      int j = 0;

      try {
      // izvrsi COUNT
      for(int i = 0; i < 10; i ++) {
         if(vsifart[i]!= 0) {
            j++;
         }
      }
      // The first pass only counts, so the result has exactly j slots and needs no trimming.
      sifart = new int[j];
      j = 0;
      // napuni sifre
      for(int i = 0; i < 10; i ++) {
         if(vsifart[i]!= 0) {
            sifart[j++] = vsifart[i];
         }
      }
      } catch (Exception e) {
           e.printStackTrace();
      }

      return sifart;

   } // process_sifart(int[] vsifart) {

   /**
    * This returns the days from wod to wdvo, negative if wdvo is earlier. Both strings must be in
    * dd.MM.yyyy form, and a parse failure returns 0. Both Calendars share the current time of day,
    * so the millisecond difference, rounded to absorb a daylight-saving hour, gives whole days. Ten days apart gives 10.
    */
   private int izracunaj_dvo(String wdvo){

      // Stays 0 if either string fails to parse.
      int dana = 0;

       try {
           Calendar na_dan = Calendar.getInstance();
           Calendar dvo = Calendar.getInstance();

           na_dan.set   (Integer.parseInt(wod.substring(6)),
                         Integer.parseInt(wod.substring(3,5)) - 1,
                         Integer.parseInt(wod.substring(0,2)));
           dvo.set      (Integer.parseInt(wdvo.substring(6)),
                         Integer.parseInt(wdvo.substring(3,5)) - 1,
                         Integer.parseInt(wdvo.substring(0,2)));

           // The rounding matters: with one date in summer time and the other not, the difference
           // is a day count plus or minus one hour, and rounding restores the whole number, for
           // example 9.958 becomes 10.
           dana = (int) Math.round((dvo.getTimeInMillis() -
                          na_dan.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
       } catch (Exception e) {
           e.printStackTrace();
      }

      return dana;

   } // izracunaj_dvo(String wdvo){   

   /**
    * The parameter is the last used document number, and the stored value is the next free one.
    * SQL errors are printed and then rethrown unchecked.
    */
   private void update_tfbroj(int wbrodok) {   
      // Turns the last used number into the next free one, so passing 102 stores 103.
      wbrodok++;      
      String sqlstr = " UPDATE TFBROJ SET BROJ = ?  WHERE  PODUZECE  =  ? "
                     +"    AND  OJ        = 1 "
                     +"    AND  GODINA    =  ? "
                     +"    AND  TIP       = 1 "
                     +"    AND  SIFTIPK   = 1 ";
      try {
         PreparedStatement st = con.prepareStatement(sqlstr);
         st.setInt(1, wbrodok);
         st.setInt(2, Integer.parseInt(w_poduzece));
         st.setInt(3, Integer.parseInt(w_godina));
         st.executeUpdate();
         st.close();

      }      
      catch (SQLException e) {
            e.printStackTrace();
            System.out.println(sqlstr);

            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
            // Rethrown unchecked so that Report0's generic catch rolls back the whole run.
            throw new RuntimeException(e);
         }
   } // update_tfbroj(int wbrodok)

   /**
    * This is the same as update_tfbroj, but for the fiscal counter (TIP 99).
    */
   private void update_tfbrojfis(int wbrodok) {   
      wbrodok++;      
      String sqlstr = " UPDATE TFBROJ SET BROJ = ?  WHERE  PODUZECE  =  ? "
                     +"    AND  OJ        = 1 "
                     +"    AND  GODINA    =  ? "
                     +"    AND  TIP       = 99 "
                     +"    AND  SIFTIPK   =  1 ";
      try {
         PreparedStatement st = con.prepareStatement(sqlstr);
         st.setInt(1, wbrodok);
         st.setInt(2, Integer.parseInt(w_poduzece));
         st.setInt(3, Integer.parseInt(w_godina));
         st.executeUpdate();
         st.close();

      }      
      catch (SQLException e) {
            e.printStackTrace();
            System.out.println(sqlstr);

            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
            throw new RuntimeException(e);
         }
   } // update_tfbrojfis(int wbrodok)

   /**
    * This reads the next free document number, or 0 if there is no TFBROJ row.
    */
   private int citaj_tfbroj() {
      // Stays 0 when no TFBROJ row matches, so numbering then starts at 0.
      int brodok = 0;
      String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ? "
                +"    AND  OJ        = 1 "
                +"    AND  GODINA    =   ? "
                +"    AND  TIP       = 1 "
                +"    AND  SIFTIPK   = 1 ";

      try {
        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, Integer.parseInt(w_godina));
        ResultSet rs = st.executeQuery();

        // Only the first matching row is read.
        if(rs.next()){
           brodok = Fun.myGetInt(rs, 1);
        }

        rs.close();
        st.close();
      }
      catch (SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);

            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
      }

     return brodok;
   } // citaj_tfbroj()

   /**
    * This reads the next free fiscal number (TIP 99), or 0 if there is no row.
    */
   private int citaj_tfbrojfis() {
      int brodok = 0;
      String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ? "
                +"    AND  OJ        = 1 "
                +"    AND  GODINA    =   ? "
                +"    AND  TIP       = 99 "
                +"    AND  SIFTIPK   =  1 ";

      try {
        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, Integer.parseInt(w_godina));
        ResultSet rs = st.executeQuery();

        if(rs.next()){
           brodok = Fun.myGetInt(rs, 1);
        }

        rs.close();
        st.close();
      }
      catch (SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);

            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
      }

     return brodok;
   } // citaj_tfbrojfis()

   /**
    * This returns the current run counter (TIP 5, SIFTIPK 2), then adds one to it in the database.
    * The returned value is the number before the increment.
    */
   private int citaj_broobr() {
      // Returns 0 if the counter row is missing. The update that follows then changes nothing.
      int brodok = 0;
      String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ? "
                +"    AND  OJ        = 1 "
                +"    AND  GODINA    =   ? "
                +"    AND  TIP       = 5 "
                +"    AND  SIFTIPK   = 2 ";

      try {
        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, Integer.parseInt(w_godina));
        ResultSet rs = st.executeQuery();

        if(rs.next()){
           brodok = Fun.myGetInt(rs, 1);
        }

        rs.close();
        st.close();

      // The increment runs inside Report0's transaction, so a rollback also restores the run
      // counter.
      sqlstr = " UPDATE  TFBROJ             SET  BROJ = BROJ + 1 "
                +" WHERE  PODUZECE  =   ? "
                +"    AND  OJ        = 1 "
                +"    AND  GODINA    =   ? "
                +"    AND  TIP       = 5 "
                +"    AND  SIFTIPK   = 2 ";

        st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, Integer.parseInt(w_godina));
        st.executeUpdate();
        st.close();
      }
      catch (SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);

            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
      }

     return brodok;
   } // citaj_broobr()

   /**
    * This fills the article arrays by index from tfartikli. An article with no row keeps null or 0
    * in its slot.
    */
   private void procitaj_artikle(){
      // Kept outside the try so that the catch can print the statement.
      String sqlstr = "";

      try {
        sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   WHERE  PODUZECE  =   ? "
                  +"    AND  OJ        = 1 "
                  +"    AND  SIFART    =   ?";

        // A single statement is reused for every article, with both parameters set again on each
        // pass.
        PreparedStatement st = con.prepareStatement(sqlstr);

        for (int i = 0; i <= lenart-1; i++) {

        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, vsifart[i]);

        ResultSet rs = st.executeQuery();

        if(rs.next()){
           nazart[i] = Fun.myGetString(rs, "nazart");
           jm[i]     = Fun.myGetString(rs, "jm");
           cijena[i] = Fun.myGetDouble(rs, "cijena");
           cijenaz[i] = Fun.myGetDouble(rs, "cijenaz");
           cijenal[i] = Fun.myGetDouble(rs, "cijenal");
           porez[i]  = Fun.myGetDouble(rs, "porez");
           }
           // The result set is closed on each pass, before the next executeQuery.
           rs.close();
         }
        st.close();

      }
      catch (SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);

         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
      }

   } // procitaj_artikle()

   /**
    * This sums iznosk for the current partner over the runs in wbroobr_kam. Sums below 0.02 are
    * treated as 0.
    */
   private double citaj_kamate() {
      // The local wiznos hides the field of the same name, and only the local is returned.
      String sqlstr = "";
      double wiznos = 0;
      try {
        sqlstr = " SELECT sum(iznosk) as iznos"
                  +"    FROM tobrkam   WHERE poduzece =  ? "
                  +"    AND oj       =  ? "
                  +"    AND godina   =  ? "
                  +"    AND sifpart  =  ? "
                  +"    AND broobr  in (" + wbroobr_kam + ")";

        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        // wizvorkam is bound as the oj value, so interest is read from that unit rather than from
        // OJ 1.
        st.setInt(2, wizvorkam);
        st.setInt(3, Integer.parseInt(w_godina));
        st.setInt(4, wsifpart);
                  
        ResultSet rs = st.executeQuery();
        if(rs.next()){
           wiznos = Fun.myGetDouble(rs, "iznos");
        }
        rs.close();
        st.close();
      }
      catch (SQLException e) {
         e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
      }
      // Values under two hundredths count as nothing.
      if (wiznos < 0.02) {
         wiznos = 0;
      }


     return wiznos;
   } // citaj_kamate()

   /******************************************************************************************************/
   /* MyPageEvents
   ********************************************************************************************************/

   private static class MyPageEventsA4racuni extends PdfPageEventHelper {    

      /**
       * cb, template and bf are set once in onOpenDocument and used by every onEndPage call.
       */
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      /**
       * The font and template are created once per document and reused by every footer.
       */
      public void onOpenDocument(PdfWriter writer, Document document) {
      // If the font cannot be created, the failure is ignored and bf stays null.
      try {
          bf = BaseFont.createFont("Helvetica", "Cp1252", false); 
          cb = writer.getDirectContent();
          // A 50 by 50 template that onEndPage places on every page.
          template = cb.createTemplate(50, 50);
      } catch (DocumentException de) { 
      } catch (IOException ioe) {
      }
      }

      /**
       * The footer is at the page bottom. The signature is at x 24, and the page text is
       * right-aligned at x 570.
       */
      public void onEndPage(PdfWriter writer, Document document) {
         // write the footer
         cb.beginText();

         String potpis = "Example Information Systems";
         cb.setFontAndSize(bf, 4);
         // Signature text at 4 points, centred at x 24 and y 14.
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);                  

         // The page text is a fixed string, so it reads the same on every page.
         String text = "Strana   1  /  1";
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

         cb.endText();

         // The template is placed at the same point as the right-aligned page text.
         cb.addTemplate(template, 570, 18);
      } 

      public void onCloseDocument(PdfWriter writer, Document document) {
      } 
   }
   
   /**
    * This signature takes three extra parameters, so the JVM never uses it as an entry point. It
    * runs only when other code calls it directly.
    */
   public static void main(String args[], JTextArea wopis, JTextArea wopis2, int[] sifart)
   {
      try {
          // The constructor performs the entire run, including opening the PDF, before it returns.
          Fu07p20 myprg = new Fu07p20(args, wopis, wopis2, sifart);

          try{
            myprg.wait(100);

          }catch(Exception e) {
          }
      } catch (Exception e){
          e.printStackTrace();
          System.out.println("Error in main");
      }
   }
}

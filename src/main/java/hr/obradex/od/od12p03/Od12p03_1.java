/*
 * Produces the payroll payment list for one bank as a PDF, writes the matching fixed-width bank
 * file and can mail that file. The constructor opens the PDF and calls Report0. Report0 fills
 * fields from args and runs one aggregate query over tradsat, tneto and tobrnak. It writes bank
 * headings, worker rows and totals to the PDF, then rewinds the same result set to write records
 * 300, 301, one 309 per row, and 399. Fields such as ukupno, brstav, s_isplata and the prvi_prolaz
 * flags carry state between methods, so one object serves one run.
 */
package hr.obradex.od.od12p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Od12p03_1 {
    /**
     * Created and opened in the constructor. Report0, PageHead and the heading and total methods
     * all add to it.
     */
    Document        document=null;
    PdfWriter 		writer;
    String databaseDirectory="",
           sNameOfPdf="",
           acrobatpath="",
           pdfDirectory = "",
           dbDriver = "",
           dbUrl = "",
           dbUser = "",
           dbPassword = "",
           logoFile="",
           logoX="",
           logoY="",
           logoposX="",
           logoposY="",
           logoposXr="",
           logoposYr="",
           logoOfset="",
           fontpath="",
           dateFormat = "dd/MM/yyyy";
    /**
     * Set from logoOfset in the constructor and read only by getTableNaslov, where PageHead then
     * replaces the offset.
     */
    float   F_logoOfset=(float) 0;

    Connection  con;
    /**
     * naziv_liste is the prefix of the temporary PDF. The w_ fields are filled from args in
     * Report0 and read by the record writers and headings.
     */
    String naziv_liste="PlaceNaDsk_",
           w_poduzece="0",
           w_nivo="0",
           w_skladiste="0",
           w_trgovina="0",
           w_godina="0",
           w_status="0",
           w_operater="0",
           w_dest="",
           w_outfile="",
           w_sifpart="",
           w_mbs="",
           w_ziro="",
           w_model="",
           w_poziv="",
           w_odobr="",
           w_doobr="",
           w_banka="",
           w_from="",
           w_to="",
           w_subject="",
           w_tekst="",
           w_datval="",
           w_vrstau="",
           w_kontakt="",
           w_telefon="",
           w_klijent="",
           w_statozn="",
           w_nazpart="",
           w_partoib="",
           w_datdsk="",
           w_tipsloga="";

      /**
       * Every bank record ends with CRLF, whatever the platform.
       */
      final static
      String      R_CRLF="\r\n",
                  R_EOF=Character.toString((char)26);

	int brojac_banka=0;
	/**
	 * prvi_prolaz1 suppresses the bank total before the first bank. prvi_prolaz is only changed
	 * inside PageHead.
	 */
	boolean prvi_prolaz=true,prvi_prolaz1=true,prvi_prolaz2=true;
    /**
     * Report0 sets it to true, so the bank grouping in the row loop always runs.
     */
    boolean po_zanima=false;

    String wskok="0";

    double s_isplata=0;

    /**
     * redtrans counts the 309 records written. brstav counts the rows read in the PDF pass and
     * goes into record 301.
     */
    int    redtrans=0,
           brstav=0;
    /**
     * Sum of all row amounts, written in cents into record 301.
     */
    double ukupno=0;
    /**
     * i_banka is t5_sifpart of the current row and old_banka that of the previous row. Comparing
     * them detects a bank change.
     */
    int    i_banka=0,
           old_banka=0;
    int     w_godobr=0,
            w_mjeobr=0;
    /**
     * Set once from the first row, so every bank header shows that value.
     */
    String  w_ziro_banka="";
    Date    wd_datdsk=null,
            wd_datval=null;
    // podaci o radniku
    int     w_sifrad=0;
    String  w_prezime="",
            w_ime="",
            w_ibanrad="";


    /**
     * args is the block Od12p03 builds (32 slots, 0-29 filled): 7 the destination (1 file, 2
     * e-mail), 8 the file, 9 the company's partner, 10 MBS, 11 the payer's account (IBAN), 12-13
     * the model and reference of the debit, 14-15 the processing range, 16 the bank, 17-20 the
     * mail, 21 the payment date (ddMMyyyy), 22 the record type of the bank, 23 the kind of payment,
     * 24-29 contact and company data. The file carries the records 300, 301, 309 per worker and
     * 399, the payment date standing for both the file date and the value date.
     */
    public Od12p03_1(String[] args) throws BMException {
         /**
         * u ulaznim parametrima su vrijednosti:
         *   0 - w_poduzece<br>
         *   1 - w_nivo<br>
         *   2 - w_skladiste<br>
         *   3 - w_trgovina<br>
         *   4 - w_godina<br>
         *   5 - w_status<br>
         *   6 - w_operater<br>
         */
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try {
            IniXml.IniXml();
        }
        catch( Exception ep ) {
        ep.printStackTrace();
        }

        databaseDirectory=(String)IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=(String)IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=(String)IniXml.opcije.get("acrobatpath","N/A");

        dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
        dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
        dbUser = (String)IniXml.opcije.get("dbUser","N/A");
        dbPassword = (String)IniXml.opcije.get("dbPassword","N/A");

        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

        File pdffile3 = new File(pdfDirectory);
    	// Starts as a plain name and is replaced by the temporary file. If creation fails,
    	// sNameOfPdf keeps the fixed name built above.
    	File pdffile1 = new File(naziv_liste);
        try {
           // A unique temporary file in pdfDirectory replaces the fixed name, so parallel runs do
           // not overwrite each other's PDF.
           pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
           sNameOfPdf=pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

        logoFile=(String)IniXml.opcije.get("logoFile","N/A");
        logoX=(String)IniXml.opcije.get("logoX","N/A");
        logoY=(String)IniXml.opcije.get("logoY","N/A");
        logoposX=(String)IniXml.opcije.get("logoposX","N/A");
        logoposY=(String)IniXml.opcije.get("logoposY","N/A");
        logoposXr=(String)IniXml.opcije.get("logoposXr","N/A");
        logoposYr=(String)IniXml.opcije.get("logoposYr","N/A");
        logoOfset=(String)IniXml.opcije.get("logoOfset","N/A");

        fontpath=(String)IniXml.opcije.get("fontpath","N/A");
        dateFormat = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // logoOfset must be numeric. "N/A" or a missing key makes Float.parseFloat throw outside
        // any catch, and the constructor fails.
        F_logoOfset=Float.parseFloat(logoOfset);

        try {
          // first we need to create the document
          // By default the first page is setup in portrait and uses A4 as page size
          document = new Document(PageSize.A4, 26, 26, 25, 25);
          // and after declaring the document, we need to get an instance of the docwriter
          writer =PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The page event handler from Fun is attached before open, so it sees the first page
          // too.
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);
          // Add metadata
          document.addAuthor("Primjer Soft d.o.o.");
          document.addCreator("Od.java ver. 1.00");
          document.addSubject("Prijepis Plaća radnika na disketu");
          // open the document for writing
          document.open();

            // Report0 throws on any data, IBAN, OIB or file problem. The catch below closes the
            // connection and rethrows the message as a BMException.
            Report0(args);

          // close the document
          document.close();

          // Destination "2" mails the bank file and then deletes it locally. Other values leave
          // the file at w_outfile.
          if (w_dest.compareTo("2")==0) {
             String smtpMailSrv=(String)IniXml.opcije.get("smtpMailSrv","mail.tvrtka.example");
             // The attachment is w_outfile, the bank file, not the PDF.
             sendMail(smtpMailSrv,w_from,w_to,w_subject,w_tekst,w_outfile);
             File ouf = new File(w_outfile);
             // The file is deleted only after sendMail returns. A send failure throws first and
             // leaves the file in place.
             ouf.delete();
          }

          try {con.close();}
          catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());
          }

          // Fun.run receives the PDF path after the document and connection are closed.
          String pdss[] = { sNameOfPdf };
          Fun.run(pdss);
          return;
        }
        catch(Exception e){
            // con is null if the connection never opened. The empty catch absorbs that so the
            // original error is still rethrown.
            try {con.close();}
            catch (Exception e2) {};
            e.printStackTrace();
            // A BMException from Report0 is caught here too and rewrapped with its message.
            // Callers therefore see BMException for any failure after the document is set up.
            throw new BMException( e.getMessage() );
            }
    }


    /**
     * Takes the full args block again, connects and runs the query. It writes the PDF rows, then
     * the bank file, from the same scroll-insensitive result set. It throws BMException when there
     * are no rows or when an IBAN or the employer OIB fails its check.
     */
    private void Report0(String[] args) throws Exception{
         w_poduzece        = args[0];
         w_nivo            = args[1];
         w_skladiste       = args[2];
         w_trgovina        = args[3];
         w_godina          = args[4];
         w_status          = args[5];
         w_operater        = args[6];
         w_dest            = args[7];
         w_outfile         = args[8];
         w_sifpart         = args[9];
         w_mbs             = args[10];
         w_ziro            = args[11];
         w_model           = args[12];
         w_poziv           = args[13];
         w_odobr           = args[14];
         w_doobr           = args[15];
         w_banka           = args[16];
         w_from            = args[17];
         w_to              = args[18];
         w_subject         = args[19];
         w_tekst           = args[20];
         w_datval          = args[21];
         w_tipsloga        = args[22];
         wd_datval         = Fun.Str2Date(w_datval,"ddMMyyyy");
         w_vrstau          = args[23];
         w_kontakt         = args[24];
         w_telefon         = args[25];
         w_klijent         = args[26];
         w_statozn         = args[27];
         w_nazpart         = args[28];
         w_partoib         = args[29];
         w_datdsk          = args[21];
         wd_datdsk         = Fun.Str2Date(w_datdsk,"ddMMyyyy");

         po_zanima=true;

         String  strsql="";

        // ---------- pocetak selekcije ------------------------------
        try {
          String databaseDriverName=dbDriver;
          Class.forName(databaseDriverName).newInstance();
          // A failed connection is only printed. con stays null and prepareStatement below throws,
          // which the constructor turns into BMException.
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
        Font cour08=new Font(wtimes, 8, Font.NORMAL);

        //-------------- definicija slike ----------------------------------------
        PdfContentByte cb = writer.getDirectContent();

         float logoWidth=100;
         float logoHeight=50;
         float logoPosX=400;
         float logoPosY=790;

         // The parse stops at the first bad value. Values parsed before it are kept, and the rest
         // fall back to the defaults above.
         try {
           logoWidth=Float.parseFloat(logoX);
           logoHeight=Float.parseFloat(logoY);
           logoPosX=Float.parseFloat(logoposX);
           logoPosY=Float.parseFloat(logoposY);
         }
         catch(Exception e) {
           e.printStackTrace();
         }

         // A missing or unreadable logo file throws out of Report0 and stops the whole run, unlike
         // PageHead, which only prints its errors.
         Image jpeg=Image.getInstance(logoFile);
         jpeg.scaleToFit(logoWidth, logoHeight);
         // Draws the logo at an absolute position on the first page only, outside the flowing
         // tables.
         cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(),logoPosX,logoPosY);


        // DISTINCT ON (sifrad, virtip, brobrad) together with the ORDER BY below keeps one row per
        // worker, payment type and payroll run, the one with the lowest oznakajoppd. The ORDER BY
        // must keep sifrad, virtip and brobrad as its leading keys or PostgreSQL rejects the
        // DISTINCT ON.
        strsql="select    distinct on (t1.sifrad, t1.virtip, t1.brobrad)"+
               "    t8.oznakajoppd as t8_oznakajoppd,"+
               "    t1.sifrad  as t1_sifrad,"+
               "    t7.prezime as t7_prezime,"+
               "    t7.ime     as t7_ime,"+
               "    t7.iban    as t7_iban,"+
               "    t7.ulica   as t7_ulica,"+
               "    t7.mjestan as t7_mjestan,"+

               "    case when ?=67 "+
               "      then trim(coalesce(t6.matbroj,'')) || '-' || "+
               "            trim(to_char(coalesce(t8.oznakajoppd,0),'99999')) || '-' || "+
               "            trim(to_char(coalesce(t9.podplac,0),'99')) "+
               "      else "+
               "            to_char(coalesce(t1.brobrad,0),'999999') || '-' || "+
               "            to_char(coalesce(t8.oznakajoppd,0),'99999') "+
               "   end as t1_zad1,"+
               "   case when (?=67 AND "+
               "             (coalesce(t1.virtip,0)<90 OR coalesce(t1.virtip,0)>99)) "+
               "      then "+
               "          67 "+
               "      else "+
               "         0 "+
               "   end as t1_sifzad,"+

               "   t1.svrdoz2 as t1_svrdoz1,"+
               "   trim(coalesce(t1.svrdoz1,'')) || ' ' || "+
               "     trim(to_char(coalesce(t9.mjeobr,0),'99')) || '-' || "+
               "     trim(to_char(coalesce(t9.godobr,0),'9999')) as t1_svrdoz2,"+

               "   t1.ukorist1 as t1_ukorist1,"+
               "     t1.ukorist2 as t1_ukorist2,"+
               "     t1.pozivo1 as t1_pozivbr1,"+
               "     t1.pozivo2 as t1_pozivbr2,"+
               "     t1.neto as t1_iznos,"+
               "     t1.iban as t1_iban,"+
               "     t1.sifnam as t1_sifnam,"+
               "     t1.sifvop as t1_sifvop,"+

               "     t2.zirorac as t2_zirorac,"+
               "   t2.pdvbroj as t2_pdvbroj,"+
               "   t2.ulpart  as t2_ulpart ,"+
               "   t2.iban    as t2_iban   ,"+
               "   t3.nazmje as t3_nazmje  ,"+


               "    t5.sifpart   as t5_sifpart,"+
               "   t5.zirorac   as t5_zirorac,"+
               "   t5.iban      as t5_iban   ,"+
               "   t5.vlapart   as t5_vlapart,"+
               "     t5.nazpart1  as t5_nazpart1,"+

               "   t6.matbroj    as t6_oib     ,"+
               "    t6.matbrpodbr as t6_matbrpodbr,"+

               "   t9.mjeobr    as t9_mjeobr    ,"+
               "    t9.godobr    as t9_godobr    "+

               "  FROM "+
               "  (SELECT "+
               "     t1.poduzece,"+
               "     t1.sifpart,"+
               "     t1.sifrad ,"+
               "     t1.brobrad,"+
               "     t1.virtip,"+
               "     t2.sifinv,"+
               "     t2.pozivo1,"+
               "     t2.pozivo2,"+
               "     t2.svrdoz1,"+
               "     t2.svrdoz2,"+
               "     t2.ukorist1,"+
               "     t2.ukorist2,"+
               "     t2.zirop1,"+
               "     t2.iban,"+
               "     t2.sifnam,"+
               "     t2.sifvop,"+
               "     sum(t1.neto) as neto"+
               "    FROM "+
               "   (      SELECT"+
               "        t1.poduzece,"+
               "        coalesce(t2.sifpart,1) AS sifpart,"+
               "        t1.sifrad,"+
               "        t1.brobrad,"+
               "        coalesce(t3.virtip ,1) as virtip,"+
               "        sum(coalesce(t1.netizn,0)) as neto"+
               "      FROM tradsat t1"+
               "        LEFT JOIN tradniko t2 "+
               "          ON t2.poduzece = t1.poduzece"+
               "         AND t2.sifrad = t1.sifrad"+
               "        LEFT JOIN tvrsat t3 "+
               "          ON t3.poduzece = t1.poduzece"+
               "         AND t3.sifvrsat = t1.sifvrsat"+
               "      WHERE t1.poduzece=?"+
               "        AND t1.brobrad between ? and ?"+
               "     GROUP BY t1.poduzece, "+
               "        coalesce(t2.sifpart, 1), "+
               "        t1.sifrad, "+
               "        t1.brobrad, "+
               "        coalesce(t3.virtip ,1) "+
               "    UNION ALL"+
               "     SELECT"+
               "        t1.poduzece,"+
               "        coalesce(t2.sifpart,1) AS sifpart,"+
               "        t1.sifrad,"+
               "        t1.brobrad,"+
               "        1 as virtip,"+
               "        -sum(coalesce(t1.poreizno,0)+ coalesce(t1.pririzno,0)+ coalesce(t1.sporeizno,0)+ coalesce(t1.obustave,0)) as neto"+
               "     FROM tneto t1"+
               "        LEFT JOIN tradniko t2"+
               "          ON t2.poduzece = t1.poduzece"+
               "         AND t2.sifrad = t1.sifrad"+
               "     WHERE t1.poduzece=?"+
               "        AND t1.brobrad between ? and ?"+
               "     GROUP BY t1.poduzece, "+
               "        coalesce(t2.sifpart, 1), "+
               "        t1.sifrad, "+
               "        t1.brobrad"+
               "    UNION ALL"+
               "     SELECT"+
               "        t1.poduzece,"+
               "        coalesce(t2.sifpart,1) AS sifpart,"+
               "        t1.sifrad,"+
               "        t1.brobrad,"+
               "        case when coalesce(t3.tipvir,0) = 0 then "+
               "             coalesce(case when (t1.sifnak+90) > 99 then 99 else (t1.sifnak+90) end, 99) "+
               "        else  "+
               "           t3.tipvir "+
               "        end as virtip, "+
               "        sum(coalesce(t1.nakizn,0)) as neto"+
               "     FROM tobrnak t1"+
               "        LEFT JOIN tradniko t2"+
               "          ON t2.poduzece = t1.poduzece"+
               "         AND t2.sifrad = t1.sifrad"+
               "        LEFT JOIN tnaknad t3"+
               "          ON t3.poduzece = t1.poduzece"+
               "         AND t3.sifnak = t1.sifnak"+
               "     WHERE t1.poduzece=?"+
               "        AND t1.brobrad between ? and ?"+
               "     GROUP BY "+
               "        t1.poduzece , "+
               "        coalesce(t2.sifpart, 1), "+
               "        t1.sifrad, "+
               "        t1.brobrad, "+
               "        case when coalesce(t3.tipvir,0) = 0 then "+
               "             coalesce(case when (t1.sifnak+90) > 99 then 99 else (t1.sifnak+90) end, 99) "+
               "        else  "+
               "           t3.tipvir "+
               "        end "+
               "   ) t1 "+
               "     LEFT JOIN ttipvir_od t2 "+
               "       ON t2.poduzece=?"+
               "      AND t2.banka =t1.sifpart "+
               "      AND t2.tipvir =t1.virtip "+
               "   GROUP BY "+
               "      t1.poduzece, "+
               "      t1.sifpart, "+
               "      t1.sifrad , "+
               "      t1.brobrad, "+
               "      t1.virtip, "+
               "      t2.sifinv, "+
               "      t2.pozivo1, "+
               "      t2.pozivo2, "+
               "      t2.svrdoz1, "+
               "      t2.svrdoz2, "+
               "      t2.ukorist1, "+
               "      t2.ukorist2, "+
               "      t2.zirop1, "+
               "      t2.iban, "+
               "      t2.sifnam, "+
               "      t2.sifvop "+
               "   HAVING sum(t1.neto)>=0.01) t1 left join  tpartner t5 on "+
               "         t5.poduzece=t1.poduzece and "+
               "         t5.sifpart=t1.sifpart "+
               "     left join tpartner t2 on "+
               "         t2.poduzece=t1.poduzece and "+
               "         t2.sifpart=t5.vlapart "+
               "     left join tmjesto t3 on "+
               "         t3.sifmje=t2.sifmje "+
               "     left join tpoduzec_od t6 on "+
               "         t6.poduzece=t1.poduzece "+
               "     left join tradniko t7 on "+
               "         t7.poduzece=t1.poduzece and "+
               "         t7.sifrad=t1.sifrad "+
               "     left join tjoppd_gla t8 on "+
               "         t8.poduzece=t1.poduzece and "+
               "         t8.brobrad=t1.brobrad "+
               "     left join tparmobr t9 on "+
               "         t9.poduzece=t1.poduzece and "+
               "         t9.brobrad=t1.brobrad "+
               "where "+
               "  t1.sifpart=?"+
               " order by  "+
               "  t1.sifrad, "+
               "  t1.virtip, "+
               "  t1.brobrad, "+
               "  t8.oznakajoppd";

       //------------ strsql izdvaja sve plaće za banku u zadanom rasponu obračuna --------------

        PreparedStatement stmt = con.prepareStatement(strsql,
                                             ResultSet.TYPE_SCROLL_INSENSITIVE,
                                             ResultSet.CONCUR_READ_ONLY);
        // The statement has thirteen placeholders, bound in text order: the debit model twice (67
        // takes the JOPPD reference), then each of the three UNION ALL branches takes company,
        // first payroll number and last payroll number. The ttipvir_od join takes company and the
        // final t1.sifpart filter takes the bank. Reordering the SQL means rewriting this binding.
        int pi = 1;
        // The model is bound to both CASE tests. With 67, the debit reference is
        // matbroj-oznakajoppd-podplac, and t1_sifzad is 67 except for virtip 90 to 99, which get
        // 0. Any other model gives brobrad-oznakajoppd as the reference and t1_sifzad 0.
        stmt.setInt(pi++, Fun.Str2Int(w_model));
        stmt.setInt(pi++, Fun.Str2Int(w_model));
        // Each UNION ALL branch takes company, first and last payroll number. The branches are:
        // tradsat amounts by virtip; the negated sum of poreizno, pririzno, sporeizno and obustave
        // from tneto under virtip 1; and tobrnak amounts under tipvir. When tipvir is 0 or
        // missing, tobrnak uses sifnak+90 capped at 99, so sifnak 4 gives 94 and sifnak 12 gives
        // 99. Workers without a tradniko partner fall under sifpart 1.
        for (int k = 0; k < 3; k++) {
            stmt.setLong(pi++, parseNum(w_poduzece));
            stmt.setLong(pi++, parseNum(w_odobr));
            stmt.setLong(pi++, parseNum(w_doobr));
        }
        // Company for the ttipvir_od join, which adds purpose, recipient and reference texts per
        // bank and virtip. The HAVING clause drops groups whose summed amount is below 0.01, so
        // zero and negative nets never reach the file.
        stmt.setLong(pi++, parseNum(w_poduzece));
        // Only rows whose partner equals this bank are kept, so one file covers one bank.
        stmt.setLong(pi++, parseNum(w_banka));
        ResultSet rs = stmt.executeQuery();

        // The first row supplies the payer IBAN and the bank IBAN for the page header.
        // beforeFirst() then rewinds so the loop still sees that row. This and the later rewinds
        // need the scroll-insensitive result set.
        if (!rs.next())
            throw new BMException( Fun.Convert("Nema podataka za dane uvjete!"));

        w_ziro_banka=Fun.myGetString(rs,"t2_iban");

        rs.beforeFirst();

       //------------ Obrada za pojedinog radnika -----------------------------------------
       // ------------radne varijable u okviru obrade za radnika : -----------------------------------

        double w_isplata=0;
        String w_nazpart1="";
        String old_nazpart1="";

        // Grouping and two decimals, so 1234.5 prints as 1,234.50 in an English-style locale.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

        // Page header for the first page. The first bank header is then added to the same page.
        PageHead();

        Cell cell = null;
        Table datatable = null;

       //------------ obrada ---------------------------------------------------------------

        brstav= 0;

        String w_opis="";

        while (rs.next())
        {
          w_sifrad           = Fun.myGetInt(rs,"t1_sifrad");
          // Names are trimmed once here and reused for the PDF row and for any IBAN error message.
          w_prezime          = Fun.myGetString(rs,"t7_prezime").trim();
          w_ime              = Fun.myGetString(rs,"t7_ime").trim();

          // When the tpartner row exists, t5_sifpart equals the bound bank on every row. The bank
          // header then opens once, on the first row, and the total is printed once, after the
          // loop.
          i_banka=Fun.myGetInt(rs,"t5_sifpart");

          w_ibanrad=Fun.myGetString(rs,"t7_iban").trim();
          // The grouped sum from the query, at least 0.01 because of the HAVING clause.
          w_isplata=Fun.myGetDouble(rs,"t1_iznos");
          // Month and year of the processing run are kept in fields for the bank header drawn
          // later in this pass.
          w_godobr=Fun.myGetInt(rs,"t9_godobr");
          w_mjeobr=Fun.myGetInt(rs,"t9_mjeobr");
          // Bank partner name, passed to the bank header and to the bank total.
          w_nazpart1=Fun.myGetString(rs,"t5_nazpart1").trim();
          // Built in SQL as svrdoz1, a space and month-year of the run, so text T with month 3 and
          // year Y gives "T 3-Y".
          w_opis=Fun.myGetString(rs,"t1_svrdoz2").trim();

          // The worker IBAN is checked before any totals change, so a bad IBAN stops the run with
          // the worker named in the message.
          if (!IBAN.isValid(w_ibanrad)) {
             throw new BMException ("Neispravan IBAN ("+w_ibanrad+")\n"+
                                    "za radnika "+w_sifrad+"\n"+
                                    w_prezime+"\n"+
                                    w_ime);
          }
          // ukupno and brstav count every row read here. The 309 loop below reads the same rows,
          // so the 301 control totals match the item records.
          ukupno+=w_isplata;
          ++brstav;

          // ---------- zaglavlje i total po banci --------
          if (po_zanima) {
            // A bank header opens when the partner changes. The previous bank's total is printed
            // first, except before the very first bank. old_banka starts at 0, so the first row
            // always opens a header.
            if (i_banka!=old_banka) {
              if (prvi_prolaz1)
              {
                 prvi_prolaz1=false;
              }
              else
              {
                 ispis_kraja_banka(old_nazpart1);
              };
               ispisi_zaglavlje_rmje(w_nazpart1);
               old_banka=i_banka;
               // old_nazpart1 is replaced only after the previous total has been printed with it.
               old_nazpart1=w_nazpart1;
               // Resetting after the header makes the first row of each bank number 1.
               brojac_banka=0;
               s_isplata=0;
            }
            else
            {
              // Same bank, so the name is refreshed from this row and the total shows the last
              // row's t5_nazpart1.
              old_nazpart1=Fun.myGetString(rs,"t5_nazpart1").trim();
            }
            // brojac_banka is the row number shown in the first column and restarts at 1 for each
            // bank. s_isplata is the per-bank sum printed by ispis_kraja_banka.
            brojac_banka++;
            s_isplata+=w_isplata;
          }

          // ---------- podaci o radniku -------------------------------------------
          datatable = getTable();
          datatable.setOffset((float) 0.);
          cell= new Cell(new Phrase(brojac_banka+"",cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell= new Cell(new Phrase(w_sifrad+"",cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell= new Cell(new Phrase(w_prezime.trim(),cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell= new Cell(new Phrase(w_ime.trim(),cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);

          cell= new Cell(new Phrase(w_ibanrad.trim(),cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);


          cell= new Cell(new Phrase(w_opis.trim(),cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);


          cell= new Cell(new Phrase(fiznos.format(w_isplata),cour08));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          // If the row would not fit, ispisi_zaglavlje_rmje starts a new page and repeats the page
          // header and column headings before the row is added.
          if(!writer.fitsPage(datatable, 15))
          {
              // Only the headings repeat here. brojac_banka and s_isplata carry on, so a bank that
              // spans pages keeps counting.
              ispisi_zaglavlje_rmje(w_nazpart1);
          };

          document.add(datatable);
        } // while obrada jednog lista

        // Closes the last bank's total. The loop ran at least once, because an empty result threw
        // above.
        ispis_kraja_banka(old_nazpart1);


           //----------------------- disketa za banku  na izlaz -------------

        DataOutputStream outstream =new DataOutputStream(new FileOutputStream(w_outfile));

        // The bank file is written in a fixed order: one 300 header, one 301 control record, one
        // 309 per row, then the 399 trailer.
        PisiTip300(wd_datdsk,rs,outstream);

        // Gets the totals gathered in the PDF loop, before the 309 pass reads the rows again.
        PisiTip301(wd_datval,ukupno,brstav,rs,outstream);

        // PisiTip301 left the cursor on the first row. Rewinding lets the loop below start from
        // row one.
        rs.beforeFirst();

        redtrans=0;
        while (rs.next()) {
          ++redtrans;
           // ---------- stavka za radnika ------------------------------------
          PisiTip309(rs,outstream);
        }

        PisiTip399(outstream);
        
        // The bank file is closed before Report0 returns, so sendMail in the constructor attaches
        // a complete file.
        outstream.close();


        // Closed only after the bank file is written, because PisiTip300 to PisiTip309 all read
        // from it.
        rs.close();
        stmt.close();


        //----------------------- disketa za banku  kraj -------------

   }


   /**
    * The payer's account as the form gives it: an IBAN as it is, the giro account
    * "2360000-1101234567" as "HR" + check digits + bank + account.
    */
   private String ibanPlatitelja() throws Exception {
     String ziro=w_ziro.trim();
     int idash=ziro.indexOf("-");
     if (idash>0) {
        // The parts around the first dash are trimmed, so "2360000 - 1101234567" works as well.
        String zirob=ziro.substring(0, idash).trim();
        String zirop=ziro.substring(idash+1).trim();
        // Bank 2360000 and account 1101234567 give the 17 digits 23600001101234567. IBAN.calculate
        // on HR00 plus those digits gives the two check digits. The result, HR plus check digits
        // plus the 17 digits, is 21 characters, the width of the 301 IBAN field.
        return "HR"+IBAN.calculate("HR00"+zirob+zirop)+zirob+zirop;
     }
     // No dash, or a dash in first position, returns the trimmed text unchanged. The record
     // writers then validate it.
     return ziro;
   }

   /**
    * Trims surrounding spaces. A non-numeric or empty argument throws NumberFormatException.
    */
   private static long parseNum(String s) {
     return Long.parseLong(s.trim());
   }

   //---------------------------- zamjena hrvatskih znakova (ISO-8859-2) ----------------------------
   private byte[] ToCZS(byte [] red) {

     // Output has the same length as the input, because each byte maps to exactly one byte.
     byte[] res=new byte[red.length];

     for (int i=0;i<red.length;i++)
     {
         switch (red[i]) {
            case -87: // Š
               res[i]=(byte)'S';
               break;
            case -82: // Ž
               res[i]=(byte)'Z';
               break;
            case -71: // š
               res[i]=(byte)'s';
               break;
            case -66: // ž
               res[i]=(byte)'z';
               break;
            case -58:// Ć
            case -56:// Č
               res[i]=(byte)'C';
               break;
            case -48: // Đ
               res[i]=(byte)'D';
               break;
            case -26: // ć
            case -24: // č
               res[i]=(byte)'c';
               break;
            case -16: // đ
               res[i]=(byte)'d';
               break;
            default:
                if (red[i]>127)
                {
                    // ostali znakovi se zamjenjuju s "?"
                   res[i]=(byte)'?';
                }
                else
                   res[i]=red[i];
         }
     }

     return res;
   }

   //---------- zamjena prijeloma reda razmacima ----------

   private String  EscapeStr(String ins) {
     // Each line break becomes the same number of spaces ("\r\n" becomes two, a lone "\r" or "\n"
     // one), so a fixed-width record keeps its length.
     String siz="";

     siz=
     ins.replaceAll("\r\n","  ").
         replaceAll("\r"," ").
            replaceAll("\n"," ");


     return siz;
   }


   //----------------------------------- podaci o firmi u zaglavlju -------------------------------------------
   private void PisiTip300(Date wdatum,ResultSet rs,DataOutputStream outstream) throws Exception
   {
     // Fields in order: date 8, "4", a 3-character code, "1", OIB, sub-number 11, blank 11, OIB
     // again, blank 940, then "300". With an 11-digit OIB that is 8+1+3+1+11+11+11+11+940+3 = 1000
     // characters before CRLF.
     String red="";
     // Rewinds to the first row. The payer data is the same on every row because of the
     // tpoduzec_od join.
     rs.first();

     //Slog tip 300 - zaglavlje naloga
     red+=RFormat.RFormat(Fun.FormatDate(wdatum,"yyyyMMdd"),   1, 8);
     // Tip pružatelja usluge
     red+="4";
     // Interna oznaka pružatelja usluge (3 znaka)
     red+=RFormat.RFormat(0,   0,3);
     // IBAN platitelja
     String ibanvl=ibanPlatitelja();
     // kontrola IBAN-a

     if (!IBAN.isValid(ibanvl)) {
        // Record 300 only checks the payer IBAN. Record 301 is where it is written.
        throw new BMException( "Neispravan IBAN platitelja ("+ibanvl+")");
     }
     // kontrola IBAN-a primatelja
     String iban=Fun.myGetString(rs,"t1_iban").trim();
     // The recipient IBAN is only validated: t1_iban first, falling back to t2_iban. It is not
     // written into the 300 record.
     if (iban.compareTo("")==0)
         iban=Fun.myGetString(rs,"t2_iban").trim();
     // Only the first row's recipient is checked here. The other rows are not examined by this
     // record.
     if (!IBAN.isValid(iban)) {
        throw new BMException ("Neispravan IBAN ("+iban+")\n"+
                               "za primatelja "+Fun.myGetInt(rs,"t5_sifpart")+"\n"+
                               Fun.myGetString(rs,"t1_ukorist1").trim()+"\n"+
                               Fun.myGetString(rs,"t1_ukorist2").trim());
     }
     // Osobni račun komitenta
     red+="1";
     // OIB poslodavca:
     String oibp="";
     oibp=Fun.myGetString(rs,"t6_oib").trim();
     // An invalid employer OIB aborts the whole file before anything is written.
     if (!Fun.KontrolaOIB(oibp)) {
        throw new BMException( "Neispravan OIB poslodavca ("+oibp+")");
     };
     red+=oibp;
     // Podbroj matičnog broja
     red+=RFormat.RFormat(Fun.myGetString(rs,"t6_matbrpodbr"),0,11);
     // Prazno
     red+=RFormat.RFormat("",0,11);
     // OIB poslodavca
     red+=oibp;
     // Prazno
     red+=RFormat.RFormat("",1,940);
     // Tip sloga
     red+="300";

     red+=R_CRLF;
     // Windows-1250 is a single-byte charset, so the byte length equals the character count and
     // the fixed widths hold in the file.
     outstream.write(red.getBytes("Windows-1250"));

   }

  //-- kontrolni slog 301
  private void PisiTip301(Date wdatumv,double ukupno,int brstav,ResultSet rs, DataOutputStream outstream) throws Exception
  {
     // Amount example: ukupno 1234.56 times 100 is 123456 cents, formatted into the 20-digit
     // field. brstav goes into the 5-wide count, e.g. 37 for thirty-seven rows.
     String red="";
     // Again reads the payer IBAN from the first row, independent of the cursor position left by
     // PisiTip300.
     rs.first();
     String ibanvl=ibanPlatitelja();
     // Same check as in PisiTip300. It is repeated because this is the record that writes the
     // IBAN.
     if (!IBAN.isValid(ibanvl)) {
        throw new BMException( "Neispravan IBAN platitelja ("+ibanvl+")");
     };

     // IBAN
     red+=RFormat.RFormat(ibanvl   ,            1, 21);
     // Valuta
     red+="EUR";
     // Prazno
     red+=RFormat.RFormat("",            1, 21);
     // Prazno
     red+=RFormat.RFormat("",            1, 3);
     // Broj zapisa
     red+=RFormat.RFormat(brstav,            0, 5);
     // Ukupni iznos u centima
     red+=RFormat.RFormat(Fun.FormatDouble(
          new Double(ukupno*100.0).doubleValue(),
          "00000000000000000000")   ,   0, 20);
     // Datum valute
     red+=RFormat.RFormat(Fun.FormatDate(wdatumv,"yyyyMMdd"),   1, 8);


     // Widths 21+3+21+3+5+20+8+916 = 997, plus "301" makes 1000 characters.
     red+=RFormat.RFormat("",   1, 916);
     // tip sloga
     red+="301";

     // Removes line breaks that could come from data, keeping the record on one line and at its
     // width.
     red=EscapeStr(red);

     red+=R_CRLF;
     outstream.write(red.getBytes("Windows-1250"));
  }


  //--------------------------- stavka naloga, slog 309 ----------------------------
  private void PisiTip309(ResultSet rs, DataOutputStream outstream) throws Exception
  {
      // Reads the cursor's current row, which the caller advances. Widths: IBAN 34, name 70,
      // street 35, place 35, code 191 (3), HR plus model (4), reference 22, sifnam 4, purpose 140,
      // cents 15, HR plus model (4), reference 22, blanks 11, 70, 35, 35, constants 000, 0, three
      // spaces, 3 and 0, sifvop 3, blank 446 and 309. Together they make 1000 characters.
      String red="";

      // Reassigns the worker fields, which the PDF loop left holding the last row.
      w_sifrad           = Fun.myGetInt(rs,"t1_sifrad");
      w_prezime          = Fun.myGetString(rs,"t7_prezime").trim();
      w_ime              = Fun.myGetString(rs,"t7_ime").trim();

      //Slog tip 309 - zapis transakcije
       // IBAN primatelja:
      String iban  = Fun.myGetString(rs,"t7_iban").trim();
      if (!IBAN.isValid(iban)) {
         throw new BMException ("Neispravan IBAN ("+iban+")\n"+
                                "za primatelja "+w_sifrad+"\n"+
                                w_prezime+"\n"+
                                w_ime);
      }
      // A worker with an invalid IBAN stops file generation. The PDF loop already checked the same
      // field, so this repeats that check for the file pass.
      red+=RFormat.RFormat(iban,1,34);


     // Naziv primatelja:
     red+=RFormat.RFormat(w_ime+" "+w_prezime,1,70);
     // Ulica primatelja
     red+=RFormat.RFormat(Fun.myGetString(rs,"t7_ulica").trim(),1,35);
     // Mjesto primatelja:
     red+=RFormat.RFormat(Fun.myGetString(rs,"t7_mjestan"),1,35);
     // Kod namjene plaćanja
     red+="191";
     // Model i poziv na broj zaduženja
     red+="HR"+RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad")  ,     0,2);
     // "HR" plus a 2-digit model and a 22-character reference give the 26-character debit
     // reference field.
     red+=RFormat.RFormat(Fun.myGetString(rs,"t1_zad1")  ,    1,22);

     // sifnam (4 znaka)
     red+=RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam")  ,    1,4);

     // Svrha doznake:
     red+=RFormat.RFormat(
           Fun.myGetString(rs,"t1_svrdoz1").trim()+" "
           +
           Fun.myGetString(rs,"t1_svrdoz2").trim()  ,    1,140);

     // Iznos stavke u centima
     red+=RFormat.RFormat(Fun.FormatDouble(
          new Double(Fun.myGetDouble(rs,"t1_iznos")*100.0).doubleValue(),
          "000000000000000"),0,15);

     // Model i poziv na broj primatelja
     int pozivbr1=Fun.myGetInt(rs,"t1_pozivbr1");
     // Model digits from t1_pozivbr1 (pozivo1 of ttipvir_od) are padded to 2 after HR. The pozivo2
     // reference follows in 22 characters.
     red+="HR"+RFormat.RFormat(pozivbr1  ,     0,2);
     red+=RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2")  ,    1,22);


     // Prazno
     red+=RFormat.RFormat("",    1,11);
     // Prazno
     red+=RFormat.RFormat("",    1,70);
     // Prazno
     red+=RFormat.RFormat("",    1,35);
     // Prazno
     red+=RFormat.RFormat("",    1,35);

     red+="000";
     red+="0";
     red+="   ";
     red+="3";
     red+="0";
     // sifvop (3 znaka)
     red+=RFormat.RFormat(Fun.myGetInt(rs,"t1_sifvop"),      0,3);
     // Prazno
     red+=RFormat.RFormat("",1,446);
     // Tip sloga
     red+="309";

     // Names, streets and the purpose text come from the database and may hold line breaks. These
     // are turned into spaces so the record stays one line.
     red=EscapeStr(red);

     red+=R_CRLF;
     outstream.write(red.getBytes("Windows-1250"));
   }


   //------------  završni slog 399 ---------------------------------------------------------------------
   private void PisiTip399(DataOutputStream outstream) throws Exception
   {
     // The trailer carries no totals: 997 blanks and "399" make 1000 characters.
     String red="";
     // Prazno, 997 znakova
     red+=RFormat.RFormat("",   1, 997);
     // tip sloga
     red+="399"  ;

     red+=R_CRLF;
     outstream.write(red.getBytes("Windows-1250"));
   }


   //-------------------------------------------------------------------------------------
   private Table getTable() throws BadElementException,DocumentException {
       // Seven columns, matching the seven cells added per worker row. Widths 4+6+20+15+18+22+15 =
       // 100 relative units.
       Table datatable = new Table(7);

       datatable.setPadding(0);
       datatable.setSpacing((float) 2.5);

       float headerwidths[] = {4,6,20,15,18,22,15}; // proteže ukupan prostor od 100 relativnih tacaka
       datatable.setWidths(headerwidths);
       // Width 105 percent lets the table reach slightly past the page margins.
       datatable.setWidth(105);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth((float) 0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
    return datatable;
   }


   //-------------------------------------------------------------------------------------
   private Table getTable1() throws BadElementException,DocumentException {
       // Three columns, used for the bank header and the bank total. Widths 15+55+30 = 100.
       Table datatable = new Table(3);

       datatable.setPadding(0);
       datatable.setSpacing((float) 2.5);

       float headerwidths[] = {15,55,30}; // proteže ukupan prostor od 100 relativnih tacaka
       datatable.setWidths(headerwidths);
       datatable.setWidth(105);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth((float) 0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
    return datatable;
   }




   //-------------------------------------------------------------------------------------
   private Table getTableNaslov() throws BadElementException,DocumentException {
       Table datatable = new Table(1);

       datatable.setPadding(1);
       datatable.setSpacing((float) 0);
       // The configured logo offset pushes the title table down, past the logo drawn at an
       // absolute position.
       datatable.setOffset(F_logoOfset);


       float headerwidths[] = {100}; // proteže ukupan prostor od 100 relativnih tacaka
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth((float) 0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
    return datatable;
   }




   //------------------------------ ispis zaglavlja stranice --------------------------
   private void PageHead(){

       // Called from Report0 for the first page and after every newPage in the heading and total
       // methods. It adds the company block and the title but not the column headings, which only
       // ispisi_zaglavlje_rmje adds.
       try {

           BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
           Font cour_naslov_b 	=new Font(wtimes,   20, Font.BOLD);
           // Despite the name, this is a 9-point bold font, unlike the 8-point fonts called cour08
           // elsewhere.
           Font cour08 	=new Font(wtimes,   9, Font.BOLD);

          //
          // Tabela 0
          //
           Table zagtable2 = getTable();
           zagtable2.setOffset( (float) 0.);
           Cell celz2 = null;

          //red0 1.
          celz2 = new Cell(new Phrase(" ",cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          // The label spans 2 and the value spans 5, filling the 7 columns of getTable.
          celz2.setColspan(2);
          // An 8-point leading keeps the four header lines tight.
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          // The first label is a blank, so the company name w_nazpart appears without a caption.
          celz2 = new Cell(new Phrase(" "+w_nazpart,cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(5);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          //red2 2.
          celz2 = new Cell(new Phrase("MBS",cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(2);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          celz2 = new Cell(new Phrase(" "+w_mbs,cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(5);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          //red2 3.
          celz2 = new Cell(new Phrase("OIB",cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(2);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          celz2 = new Cell(new Phrase(" "+w_partoib,cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(5);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);


          //red5 5.
          celz2 = new Cell(new Phrase("IBAN",cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(2);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);

          // Shows w_ziro as entered, possibly in the giro form. Only the bank file uses the IBAN
          // built by ibanPlatitelja.
          celz2 = new Cell(new Phrase(" "+w_ziro,cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setColspan(5);
          celz2.setLeading((float) 8.);
          zagtable2.addCell(celz2);


          Table tablenaslov = getTableNaslov();

          if ((prvi_prolaz) || (wskok.equals("1"))) {
            prvi_prolaz=false;
          }

          // This overrides the logo offset set in getTableNaslov, so the title always sits 10
          // points up.
          tablenaslov.setOffset((float)-10.);

          // The company block goes first, with the title below it.
          document.add(zagtable2);

          Cell cellnaslov= new Cell(
              new Phrase("Specifikacija plaća za banku (na disketu)",cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov);


       }
       catch (Exception e) {
       e.printStackTrace();
       }
   }

   //---------------------------- ispisi_zaglavlje_rmje() ------------------------------------------
   private void ispisi_zaglavlje_rmje(String w_nazpart1){
      // Adds the month line, the bank line and the column headings. Report0 calls it once per
      // bank, and the row loop calls it again when a worker row would not fit.
      try {

          // The first call follows the PageHead already written in Report0, so no new page is
          // started. Every later call starts a new page and repeats the page header.
          if (prvi_prolaz2)
          {
              prvi_prolaz2 = false;
          }
          else
          {
             document.newPage(); PageHead();
          }

          BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
          Font cour08b 	=new Font(wtimes,   8, Font.BOLD);
          Font cour10 	=new Font(wtimes,   10, Font.NORMAL);
          Font cour08 	=new Font(wtimes,   8, Font.NORMAL);

          //---------------------------- plaća za ... ---------------------------------------------
          Table zagtable2 = getTable1();
          // The month line uses w_mjeobr and w_godobr of the current row, so month 3 of year Y
          // reads "Plaća za 3 mjesec Y godine".
          zagtable2.setOffset((float)0.);
          Cell celz2= null;
          //red0 1.
          celz2= new Cell(
              new Phrase("Plaća za  "+w_mjeobr+" mjesec "+w_godobr+" godine  ",
                         cour10));
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setColspan(3);
          zagtable2.addCell(celz2);

          celz2= new Cell(
              new Phrase("Za banku : ",cour08));
          // The bank line shows w_banka from args, the name passed in and w_ziro_banka, each over
          // a bottom rule.
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setBorder(Table.BOTTOM);
          zagtable2.addCell(celz2);

          celz2= new Cell(
              new Phrase(" "+w_banka+" "+w_nazpart1.trim()+"   "+w_ziro_banka.trim(),
                         cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setBorder(Table.BOTTOM);
          zagtable2.addCell(celz2);

          celz2= new Cell(
              new Phrase("",
                      cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setBorder(Table.BOTTOM);
          zagtable2.addCell(celz2);

          // If the bank header does not fit, a new page with the page header is started before it.
          if(!writer.fitsPage(zagtable2, 15))
          {
               document.newPage(); PageHead();
          };

          document.add(zagtable2);

          //-------------- zaglavlje tablice ----------------------------

          Table zagtable1 = getTable();
          // An offset of 5 leaves a small gap between the bank line and the column headings.
          zagtable1.setOffset((float)5.);
          Cell cellz = null;

          cellz= new Cell(
              new Phrase("Red.",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Table.BOTTOM);
          zagtable1.addCell(cellz);

          cellz= new Cell(
              new Phrase("Šifra",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Table.BOTTOM);
          zagtable1.addCell(cellz);

          cellz= new Cell(
              new Phrase("Prezime i ime ",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
          cellz.setBorder(Table.BOTTOM);
          // The name heading spans two columns, so six heading cells cover the seven data columns.
          cellz.setColspan(2);
          zagtable1.addCell(cellz);

          cellz= new Cell(
              new Phrase("IBAN",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Table.BOTTOM);
          zagtable1.addCell(cellz);

          cellz= new Cell(
              new Phrase("Opis",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cellz.setBorder(Table.BOTTOM);
          zagtable1.addCell(cellz);

          cellz= new Cell(
              new Phrase("Iznos",
                         cour08b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cellz.setBorder(Table.BOTTOM);
          zagtable1.addCell(cellz);

          // The headings are added without a fit check. The first worker row's own check then
          // handles a page end.
          document.add(zagtable1);


       }
       catch (Exception e) {
       e.printStackTrace();
       }
   }


   //---------------------------------------------------------------------------------
   private void  ispis_kraja_banka(String old_nazpart1) {
      // Adds UKUPNO, the bank name passed in and s_isplata. It must run before the caller resets
      // s_isplata, because the printed total is the sum of the bank just finished.
      try {

          BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

          Font cour08 	=new Font(wtimes,   8, Font.NORMAL);

          //----------- suma za banku ----------------------------------
          Table zagtable2 = getTable1();
          zagtable2.setOffset((float)0.);
          Cell celz2= null;

          celz2= new Cell(
              new Phrase("UKUPNO  : ",cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          zagtable2.addCell(celz2);

          celz2= new Cell(
              new Phrase(old_nazpart1.trim(),
                   cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          zagtable2.addCell(celz2);

          celz2= new Cell(
              new Phrase(fiznos.format(s_isplata),
                         cour08));
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable2.addCell(celz2);

          // If the total does not fit, it moves to a new page under a fresh page header.
          if(!writer.fitsPage(zagtable2, 15))
          {
               document.newPage(); PageHead();
          };
           document.add(zagtable2);



       }
       catch (Exception e) {
       e.printStackTrace();
       }
   }


 /**
  * Sends the bank file as an attachment, with the given text as the body and a copy to the sender.
  * Authentication uses the sender address with an empty password.
  */
 void sendMail(String smtpMailSrv,String sFrom,String sTo, String sSubject,String sTekst,String fileattach) throws Exception {
         Properties fMailServerConfig= new Properties();
         // mail.host and mail.smtp.host both name the server. Port 25 is used, and with STARTTLS
         // enabled the connection is upgraded when the server offers it.
         fMailServerConfig.put("mail.host", smtpMailSrv);
         fMailServerConfig.put("mail.from", sFrom);
         fMailServerConfig.put("mail.transport.protocol", "smtp");
         fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
         fMailServerConfig.put("mail.smtp.port", "25");
         fMailServerConfig.put("mail.smtps.auth ", "true ");
         fMailServerConfig.put("mail.smtp.starttls.enable", "true");

         Session session= Session.getInstance(fMailServerConfig
                                             ,new MyAuthenticator(sFrom,""));

         // Session debug writes the SMTP dialogue to standard output.
         session.setDebug(true);
         Transport trans=null;
         trans = session.getTransport("smtp");
         trans.connect(smtpMailSrv,sFrom,"");

         MimeMessage message= new MimeMessage(session);
         message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
         message.addRecipient(Message.RecipientType.TO,new InternetAddress(sTo));
         message.addRecipient(Message.RecipientType.CC,new InternetAddress((String)fMailServerConfig.get("mail.from")));
         message.setSubject(sSubject);

         // This mail has 2 parts, the BODY and the attached file
         //new line
         MimeBodyPart mbp1 = new MimeBodyPart();
         mbp1.setText(sTekst+"\n");

         //attachment 1
         MimeBodyPart attachment = new MimeBodyPart();
         FileDataSource fds = new FileDataSource(fileattach);
         // The data handler reads the file only when the message is sent, so the file must still
         // exist then. The constructor deletes it afterwards.
         attachment.setDataHandler(new DataHandler(fds));

         String fnamestr=fileattach;

         // The attachment name is the part after the last separator, e.g. "/out/pl.txt" gives
         // "pl.txt". "/" is checked too, for paths written with forward slashes on Windows.
         if (fileattach.indexOf(System.getProperty("file.separator"))
             !=-1)
         {
           fnamestr=fileattach.
               substring(1+
                         fileattach.lastIndexOf(System.getProperty("file.separator"))).
               trim();
         }
         else if (fileattach.indexOf("/")
                !=-1)
         {
           fnamestr=fileattach.
               substring(1+
                         fileattach.lastIndexOf("/")).
               trim();
         }

         // Without any separator, the full fileattach text becomes the attachment name.
         attachment.setFileName(fnamestr);

         //complete message parts
         Multipart mp = new MimeMultipart();
         mp.addBodyPart(mbp1);
         mp.addBodyPart(attachment);

         //add complete message parts to the message
         message.setContent(mp);

         // Transport.send opens its own connection from the session settings.
         Transport.send(message);

   }

   /**
    * Hands the stored user and password to JavaMail whenever the session asks for authentication.
    */
   public class MyAuthenticator extends Authenticator {

      String user=null;
      String pass=null;

      public MyAuthenticator(String user,String pass) {
           this.user=user;
           this.pass=pass;
      }

      public PasswordAuthentication getPasswordAuthentication() {
           return new PasswordAuthentication(user,pass);
      }
  }


}

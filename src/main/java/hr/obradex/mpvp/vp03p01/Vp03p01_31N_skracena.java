/*
 * Builds a PDF of one or more issue documents for a company, warehouse and year, taking the number
 * range from the command-line arguments. The constructor reads settings through IniXml, opens a
 * JDBC connection and a temp PDF file, then calls Report0. Report0 loops over the number range and
 * calls Report1 once per number. Report1 runs the same header-and-items query on two cursors:
 * PageHead reads header fields from one, and the item rows come from the other. The citaj_*
 * readers, read_chk and GetCheck store their results in instance fields that PageHead and Report1
 * read later, so they must run first. The finished file's path is passed to Fun.run.
 */
package hr.obradex.mpvp.vp03p01;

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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

public class Vp03p01_31N_skracena {
  /**
   * Created in the constructor and used by every rendering method and by the page events; nothing
   * can be added before document.open() in the constructor.
   */
  Document   document = null;
  PdfWriter  writer;

  public String databaseDirectory    = "";
  /**
   * First composed from pdfDirectory, naziv_liste and args[7], then replaced by the canonical path
   * of a temp file; the composed name is kept only if temp-file creation throws.
   */
  public String sNameOfPdf           = "";
  public String acrobatpath          = "";
  public String pdfDirectory         = "";
  public String dbDriver             = "";
  public String dbUrl                = "";
  public String dbUser               = "";
  public String dbPassword           = "";
  public String   logoFile              = "";
  public String logoX                = "";
  public String logoY                = "";
  public String logoposX             = "";
  public String logoposY             = "";
  public String logoOfset            = "";
  public String fontpath             = "";
  public String potpisfontpath       = "";
  /**
   * These flags are filled in row order by read_chk from column 5 of the tchk rows; each keeps the
   * value shown here when its row is absent.
   */
  int      tip_racuna_1       = 0;
  int      tip_racuna_2       = 0;
  int      tip_racuna_3       = 0;
  int      tip_racuna_4       = 0;
  int      tip_racuna_5       = 0;
  int      Pdv_broj_na2       = 0;
  /**
   * The default 1 stays only when read_chk finds fewer than seven rows.
   */
  int      dali_ziro          = 1; // 0-ne 1-da
  /**
   * When 1, Report1 drops the "kolizl <> 0" condition, so items with zero quantity are printed
   * too.
   */
  int      dali_kolicina_0    = 0;
  int      dali_komentar      = 0;
  /**
   * Chooses the SQL variant in Report1: 0 selects the query that folds the discount into the unit
   * price and returns zero discount columns.
   */
  int      dali_rabat         = 0;
  int      dali_pm            = 0;
  /**
   * When 1, the code column shows sifartc left-aligned instead of sifart right-aligned.
   */
  int      dali_sifartc       = 0;
  int      dali_sifskla       = 0;
  int      dali_komentar_sivi = 0;
  /**
   * When 1, PageHead prints the shipping method row if the document has non-empty nacotp text.
   */
  int      dali_nacotp        = 0;
  int      dali_skrati_izdat  = 0;
  int      dali_oib_adresa    = 0;
  /**
   * Setting 20 from Fun.GetChk; it is also forced to 1 when args[11] is 4. It turns on the price
   * column in both the header and the item rows.
   */
  int      dali_nar_cijena      = 0;
  /**
   * Setting 21 from Fun.GetChk; together with a non-zero tugovor_s_narudzba it replaces the
   * document number in the title with a blank line.
   */
  int      dali_nar_bb          = 0;

  /**
   * s_narudzba of the first tugovori row found by citaj_ugovor_stampa. It is only overwritten when
   * such a row exists, so in a range run it keeps the value from an earlier document if a later
   * partner has no contract row.
   */
  int tugovor_s_narudzba = 0;

  /**
   * Parsed from logoOfset right after citaj_logo. If neither the ini file nor tlogo supplies a
   * number ("N/A" stays), parseFloat throws out of the constructor before any PDF is opened.
   */
  public float F_logoOfset;
  public Connection con;
  /**
   * Prefix for the temp PDF name; File.createTempFile adds a generated middle part, so repeated
   * runs get distinct files.
   */
  public String naziv_liste = "Izd_Rac_";

  /*
   *  Parametri programa
   */

  public String w_poduzece                = "0";
  public String w_nivo                    = "0";
  public String w_skladiste               = "0";
  public String w_trgovina                = "0";
  public String w_godina                  = "0";
  public String w_status                  = "0";
  public String w_operater                = "";
  public String w_sifskla                 = "";
  public String w_brojizd                 = "";
  public String w_brojizddo               = "";
  public String w_tipizda                 = "";
  /**
   * Optional args[11]; a missing or non-numeric value gives 0, and 4 switches the price column on.
   */
  public int    w_tip_stampe              = 0;
  public int    w_tipiz                   = 0;

  /*
   *  Podaci o izdavatelju racuna
   */

  public String w1_nazpart1 = "";
  public String w1_nazpart2 = "";
  public String w1_ulpart   = "";
  public String w1_opcina   = "";
  public String w1_zirorac  = "";
  public String w1_pdv      = "";
  public String w1_oib      = "";
  public int    w1_tipira   = 0;

  /*
   *  Podaci o kupcu
   */

  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart   = "";
  public String w_opcina   = "";
  public String w_zirorac  = "";
  public String w_pdv      = "";
  public String w_oib      = "";
  public int    w_tipira   = 0;

  public String w_nazmje   = "";
  public String w_naztrg   = "";
  public String w_nazskla  = "";
  public String w_nazobracpp  = "";
  public String w_nazprom  = "";
  public int w_avans = 0;

  /*
   *  Podaci o artiklima na izdatnici/racunu
   */

  public Double    w_kolicina  = new Double(0);
  public Double    w_vpcije    = new Double(0);
  public Double    w_vpvrije   = new Double(0);
  public Double    w_rabvrije  = new Double(0);
  public Double    w_porez     = new Double(0);
  public Double    w_porvrije  = new Double(0);
  public Double    w_zanaplatu = new Double(0);
  public Double    w_pet       = new Double(0);
  public Double    w_zavtro1   = new Double(0);
  public Double    w_zavtro2   = new Double(0);
  public Double    w_zavtro3   = new Double(0);

  /*
   *  Podaci o artiklima na izdatnici/racunu
   */

  public double  k_kolicina        = 0;
  public double  k_vpcije          = 0;
  public double  k_vpvrije         = 0;
  public double  k_rabvrije        = 0;
  public double  k_porez           = 0;
  public double  k_porvrije        = 0;
  public double  k_zanaplatu       = 0;
  public double  k_pet             = 0;
  
  /**
   * Running totals for one document, built only from rows whose ambalaza is R, r or U. The tax
   * base and tax are split into buckets for rates 0, 10 and 22; any other rate goes to the 23
   * bucket.
   */
  public double  k1_kolicina        = 0;
  public double  k1_vpcije          = 0;
  public double  k1_vpvrije         = 0;
  public double  k1_rabvrije        = 0;
  public double  k1_porez           = 0;
  public double  k1_porvrije        = 0;
  public double  k1_porvrije0       = 0;
  public double  k1_porvrije10      = 0;
  public double  k1_porvrije22      = 0;
  public double  k1_porvrije23      = 0;
  public double  k1_zanaplatu       = 0;
  public double  k1_osnovica0       = 0;     
  public double  k1_osnovica10      = 0;     
  public double  k1_osnovica22      = 0;     
  public double  k1_osnovica23      = 0;     
  public double  k1_pet             = 0;

  
  /**
   * Value shown in the price column. It starts as the unit price and is adjusted according to
   * tvrprom_vpcije.
   */
  public double  k_mpc             = 0;
  public double  k_zavtro          = 0;
  public double  k_zavtro1         = 0;
  public double  k_zavtro2         = 0;
  public double  k_zavtro3         = 0;

  /*
   *  Podaci o glavi i podnozju izdatnice/racuna
   */

  public String w_glava      = "";
  public int    w_daliglava  = 0;

  public String w_prije      = "";
  public String w_poslije    = "";
  public String w_zag        = "";
  public int    w_daliprije  = 0;
  public int    w_daliposlije= 0;
  public int    w_dalizag    = 0;

  public String k_ozrab     = "";
  public String k_oztros1    = "";
  public String k_oztros2    = "";
  public String k_oztros3    = "";

  /**
   * Read from tcheck POMAK, with 0 when missing or non-numeric. It is the margin passed to
   * fitsPage and the vertical shift of the footer texts.
   */
  public int      pomak_strane   = 0;
  public int      pomak_jpg      = 0;
  /**
   * Replaced for each document by Koja_izdatnica before the title is built.
   */
  public String   w_naziv_dokumenta = "RAČUN";

  /*
   *  Ostali podaci
   */

  public String   w_pozivnabroj = "partner-račN";
  /**
   * Number of tporez rows, set by getPorezi; it bounds every loop over the porezi array.
   */
  public int wbrojac          = 0;
  public int ppppp            = 0;
  /**
   * Shared loop counter used by Report0 and Report1; the two loops never run at the same time
   * because Report1 is called between them.
   */
  public int i                = 0;
  public double pom_calc      = 0;
  /**
   * Set by read_chk from its 13th row; 1 swaps the alignment of the dates table (to left) and of
   * the partner block (to right).
   */
  public int w_desni_prozor   = 0;
  public String tractxt_potpis = "        Robu naručio                                                                                                            ";
  public String w_ziro_gla       = "";

  /**
   * The vpcije column of tvrprom read by citaj_vrprom. 0 shows price plus tax, headed MPC; 1 shows
   * the plain price, headed VPC; 2 shows price minus the rabsta percentage, headed VPC-RAB.
   */
  public int tvrprom_vpcije = 0;
  double suma_kolicina=0;

  /**
   * Does the whole job inside the constructor. args needs at least 11 entries (indices 0 to 10),
   * or ArrayIndexOutOfBoundsException escapes before anything is opened. Index 11 is optional and
   * read later. Index 7 is both the warehouse code used in queries and part of the fallback file
   * name.
   */
  public Vp03p01_31N_skracena(String[] args) {
    w_poduzece     = args[0];
    w_nivo         = args[1];
    w_skladiste    = args[2];
    w_trgovina     = args[3];
    w_godina       = args[4];
    w_status       = args[5];
    w_operater     = args[6];
    w_sifskla      = args[7];
    w_brojizd      = args[8];
    w_tipizda      = args[9];
    w_brojizddo    = args[10];

    /*
     * Ucitaj INI file
     */

    try {
      // A load failure is only logged; the opcije.get calls below then fall back to "N/A" for each
      // key not found.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

    fontpath           = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A");

    /*
     *  Create conection
     */

    try {
      String databaseDriver = dbDriver;
      // Loads the driver class so DriverManager can find it. On any failure con stays null, and
      // each later query fails inside its own try block and is logged.
      Class.forName(databaseDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /*
     * Preslozi naziv za PDF
     */

    sNameOfPdf = (pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf");

    /*
     *  Napravi temp file za PDF
     */

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // Creates the file in pdfDirectory as naziv_liste + generated part + ".pdf". Its canonical
      // path becomes the output path that FileOutputStream and Fun.run receive.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /*
     * Ucitaj iz baze logo i ostale parametre logote
     */

    logoFile          = IniXml.opcije.get("logoFile", "N/A");
    logoX             = IniXml.opcije.get("logoX", "N/A");
    logoY             = IniXml.opcije.get("logoY", "N/A");
    logoposX          = IniXml.opcije.get("logoposX", "N/A");
    logoposY          = IniXml.opcije.get("logoposY", "N/A");
    logoOfset         = IniXml.opcije.get("logoOfset", "N/A");

    citaj_logo();

    F_logoOfset = Float.parseFloat(logoOfset);

    try {

      /* Iniciraj dokument */

      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Both ends of the range must be integers. A parse failure jumps to the catch at the end,
      // after the writer is created but before the document is opened.
      int fromNo   = Integer.parseInt(w_brojizd);
      int toNo     = Integer.parseInt(w_brojizddo);

      /*
       * Za printanje samo racuna
       */

      if(fromNo == toNo){
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
      }
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Vp03p01_31N_skracena ");
      document.addSubject(Fun.Convert("Izdatnica/Račun - Vp03p01_31N"));

      /* Napravi report */

      document.open();
      Report0(args);
      document.close();

      /*
       *  Close Connection
       */

      try {
        // Closed only after the document is finished, because Report0 queries the database while
        // it renders.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      /*
       * Otvori Acrobat sa PDF-om
       */

      String ppp[] = { sNameOfPdf };
      Fun.run(ppp);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * Report za raspon izdatnica
   */

  private void Report0(String[] args) {

    try {

      Object[][] porezi     = getPorezi();

      /*
       * Prodji kroz sve izdatnice od-do
       */

      int firstNo   = Integer.parseInt(w_brojizd);
      int lastNo    = Integer.parseInt(w_brojizddo);
      int j=0;

      for(j=firstNo;j<lastNo+1;j++){
        w_brojizd = "" + j;
        args[ 8] = j + "";

        i=0;

        while(i<porezi.length){
          porezi[i][2]  = new Double(0);
          porezi[i][3]  = new Double(0);
          porezi[i][4]  = new Double(0);
          i++;
        }

        /*
         *  Reset varijabli koje se sustinjavaju
         */

        k_kolicina    = 0;
        k_vpcije      = 0;
        k_vpvrije     = 0;
        k_rabvrije    = 0;
        k_porez       = 0;
        k_porvrije    = 0;
        k_zanaplatu   = 0;
        k_mpc         = 0;
        
        k1_kolicina    = 0;
        k1_vpcije      = 0;
        k1_vpvrije     = 0;
        k1_rabvrije    = 0;
        k1_porez       = 0;
        k1_porvrije    = 0;
        k1_porvrije0   = 0;
        k1_porvrije10  = 0;
        k1_porvrije22  = 0;
        k1_porvrije23  = 0;
        k1_zanaplatu   = 0;
        k1_pet         = 0;
        k1_osnovica0   = 0;
        k1_osnovica10  = 0;
        k1_osnovica22  = 0;
        k1_osnovica23  = 0;
        
        

        Report1(args);
        document.newPage();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * Samo jedna izdatnica
   */

  private void Report1(String[] args) {

    String        sql          = "";
    String        sql_bez_rabata          = "";
    Statement     stmt         = null;
    Statement     stmt1        = null;
    ResultSet     rs           = null;
    ResultSet     rs1          = null;
    int           w_broj_stavke= 0;

    try {
      try {
        // Uses the setting of program Vp03p01 rather than Vp03p01_31N. A missing setting makes
        // GetCheck return "", and a null sifra makes trim throw; either way the value falls back
        // to 0.
        pomak_strane   = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
      } catch (Exception sqle) {
        pomak_strane   =  0;
      }

      try {
        // Same fallback rule as POMAK, but read for program Vp03p01_31N.
        pomak_jpg      = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01_31N", "POMAK_JPG").trim());
      } catch (Exception sqle) {
        pomak_jpg      =  0;
      }


      try {
        dali_nar_cijena   = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 20);
      } catch (Exception sqle) {
        dali_nar_cijena =  0;
      }
      try {
        dali_nar_bb   = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 21);

      } catch (Exception sqle) {
        dali_nar_bb =  0;
      }
      try {
        // Optional print type; any failure, including a missing index 11, leaves 0.
        w_tip_stampe= Integer.parseInt(args[11]);
      } catch (Exception sqle) {
        w_tip_stampe =0;
      }
      if (w_tip_stampe==4) this.dali_nar_cijena =1;




      /*
       * CITAJ CHECKIRANJE
       */

      read_chk();

      /*
       * Citaj podatke iz baze za glavu i podnozje
       */

      try {

        // Only the first traccfg row for company and warehouse is used. When none is found, or a
        // flag is null or non-numeric, the fields keep their earlier values.
        ResultSet rs5=FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),
                                                 Integer.parseInt(w_skladiste));
        if (rs5.next()){
          w_prije       = rs5.getString("prije".trim());
          w_poslije     = rs5.getString("poslije".trim());
          w_zag         = rs5.getString("zag".trim());

          w_daliprije   = Integer.parseInt(rs5.getString("daliprije".trim()));
          w_daliposlije = Integer.parseInt(rs5.getString("daliposlije".trim()));
          w_dalizag     = Integer.parseInt(rs5.getString("dalizag".trim()));
        }
        rs5.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      /*
       * Citaj tracgla parametre
       */

      try {

        // oj is bound to w_skladiste (args[2]), not to w_sifskla; the same pairing is used by
        // citaj_logo.
        sql = "select *    from tracgla  where poduzece = ?"+
              " and   oj       = ?";

        PreparedStatement pstmt_glava = con.prepareStatement(sql);
        pstmt_glava.setString(1, w_poduzece.trim());
        pstmt_glava.setString(2, w_skladiste.trim());
        stmt = pstmt_glava;

        rs = pstmt_glava.executeQuery();

        if (rs.next()){
          w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
          w_glava     = rs.getString("glava");
        }

        rs.close();
        stmt.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Embeds the font file at fontpath with the Cp1250 (Central European) encoding so Croatian
      // letters render; an invalid path throws and ends this document.
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8      = new Font(wtimes, 8, Font.BOLD);
      Font cour10     = new Font(wtimes, 10, Font.NORMAL);
      Font cour12     = new Font(wtimes, 12, Font.NORMAL);
      Font cour12gray = new Font(wtimes, 12, Font.BOLD);

      // A fresh array with zero sums; this call also sets wbrojac, which the tax-code loop below
      // uses as its bound.
      Object[][] porezi = getPorezi();

        String w_filter=" ";
        // Document type 5 is matched on the invoice number brojfak, every other type on brojizd.
        // In both cases the eighth parameter is w_brojizd.
        if (w_tipizda.compareTo("5")==0) {
          w_filter= " and   t1.brojfak    = ?";
        } else {
          w_filter= " and   t1.brojizd     = ?";
        }

        // By default lines with zero issued quantity are excluded; dali_kolicina_0 == 1 removes
        // this condition.
        String w_nula = " and   t2.kolizl <> 0  ";

        if(dali_kolicina_0 == 1){
          w_nula = "";
        }
        
        // The no-discount variant folds the discount into the unit price: round((vpcije*kolizl -
        // vrabat)/kolizl, 2). For example vpcije 10, kolizl 3 and vrabat 3 give (30 - 3) / 3 =
        // 9.00. It returns vrabat and rabsta as 0, and keeps the raw price when kolizl is 0 to
        // avoid dividing by zero.
        sql_bez_rabata =

        "select t1.poduzece   ,"+
        "        t1.brojizd    ,"+
        "        t1.godizd     ,"+
        "        t1.datizd \t   ,"+
        "        t1.sifpart    ,"+
        "        t1.vlapart    ,"+
        "        t1.sifprom    ,"+
        "        t1.datfak \t   ,"+
        "        t1.brojfak    ,"+
        "        t1.sifskla    ,"+
        "        t1.statusdo   ,"+
        "        t1.obracpp    ,"+
        "        t1.tippart    ,"+
        "        t1.siftipk    ,"+
        "        t1.rabgla \t   ,"+
        "        t1.tipizda    ,"+
        "        t1.punidat    ,"+
        "        t1.sysdat \t   ,"+
        "        t1.datobr \t   ,"+
        "        t1.kamion \t   ,"+
        "        t1.autom \t   ,"+
        "        t1.rokdvo \t   ,"+
        "        t1.nacotp \t   ,"+
        "        t1.izdat \t   ,"+
        "        t1.komentar   ,"+
        "        t1.sifval \t   ,"+
        "        t1.siftrg \t   ,"+
        "        t1.bropri \t   ,"+
        "        t1.broobr \t   ,"+
        "        t1.zirorac \t   ,"+
        "        t2.brstaiz    ,"+
        "        t2.sifart \t   ,"+
        "        t2.kolizl \t   ,"+
        "        t2.vpmarz \t   ,"+
        "        case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ,"+
        "        t2.vtroizvo   ,"+
        "        t2.vporez1    ,"+
        "        t2.vporez2    ,"+
        "        t2.vporez3    ,"+
        "        t2.stopapos   ,"+
        "        t2.stopafix   ,"+
        "        t2.sifpor \t   ,"+
        "        0 as vrabat \t   ,"+
        "        0 as rabsta     ,"+
        "        t2.nazart     ,"+
        "        t2.jm \t       ,"+
        "        t2.broobr \t   ,"+
        "        t2.tip \t   ,"+
        "        t3.ambalaza   ,"+
        "        t3.sifartc   ,"+
        "        t2.pet   "+
        "        from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+
        " where t1.poduzece    = ?"+
        " and   t2.poduzece    = ?"+
        " and   t3.poduzece    = ?"+
        " and   t1.sifskla     = ?"+
        " and   t2.sifskla     = ?"+ w_nula +
        " and   t1.godizd      = ?"+
        " and   t2.godizd      = ?"+
        " and   t1.brojizd     = t2.brojizd "+
        " and   t2.sifart      = t3.sifart  "+ w_filter+
        " order by  poduzece,godizd,brojizd,brstaiz ";
        
        
        // The full variant returns the stored unit price and the vrabat and rabsta columns
        // unchanged. Both variants have the same placeholders in the same order, so
        // pripremi_izdatnicu binds either one.
        sql =

        "select t1.poduzece   ,"+
        "        t1.brojizd    ,"+
        "        t1.godizd     ,"+
        "        t1.datizd \t   ,"+
        "        t1.sifpart    ,"+
        "        t1.vlapart    ,"+
        "        t1.sifprom    ,"+
        "        t1.datfak \t   ,"+
        "        t1.brojfak    ,"+
        "        t1.sifskla    ,"+
        "        t1.statusdo   ,"+
        "        t1.obracpp    ,"+
        "        t1.tippart    ,"+
        "        t1.siftipk    ,"+
        "        t1.rabgla \t   ,"+
        "        t1.tipizda    ,"+
        "        t1.punidat    ,"+
        "        t1.sysdat \t   ,"+
        "        t1.datobr \t   ,"+
        "        t1.kamion \t   ,"+
        "        t1.autom \t   ,"+
        "        t1.rokdvo \t   ,"+
        "        t1.nacotp \t   ,"+
        "        t1.izdat \t   ,"+
        "        t1.komentar   ,"+
        "        t1.sifval \t   ,"+
        "        t1.siftrg \t   ,"+
        "        t1.bropri \t   ,"+
        "        t1.broobr \t   ,"+
        "        t1.zirorac \t   ,"+
        "        t2.brstaiz    ,"+
        "        t2.sifart \t   ,"+
        "        t2.kolizl \t   ,"+
        "        t2.vpmarz \t   ,"+
        "        t2.vpcije \t   ,"+
        "        t2.vtroizvo   ,"+
        "        t2.vporez1    ,"+
        "        t2.vporez2    ,"+
        "        t2.vporez3    ,"+
        "        t2.stopapos   ,"+
        "        t2.stopafix   ,"+
        "        t2.sifpor \t   ,"+
        "        t2.vrabat \t   ,"+
        "        t2.rabsta     ,"+
        "        t2.nazart     ,"+
        "        t2.jm \t       ,"+
        "        t2.broobr \t   ,"+
        "        t2.tip \t   ,"+
        "        t3.ambalaza   ,"+
        "        t3.sifartc    ,"+
        "        t2.pet   "+
        "        from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+
        " where t1.poduzece    = ?"+
        " and   t2.poduzece    = ?"+
        " and   t3.poduzece    = ?"+
        " and   t1.sifskla     = ?"+
        " and   t2.sifskla     = ?"+ w_nula +
        " and   t1.godizd      = ?"+
        " and   t2.godizd      = ?"+
        " and   t1.brojizd     = t2.brojizd "+
        " and   t2.sifart      = t3.sifart  "+ w_filter+
        " order by  poduzece,godizd,brojizd,brstaiz ";
      if (dali_rabat==0)
        sql=sql_bez_rabata;

      /*
       *  Pripremi upit za listu
       */

      PreparedStatement pstmt  = pripremi_izdatnicu(sql);
      PreparedStatement pstmt1 = pripremi_izdatnicu(sql);
      stmt  = pstmt;
      stmt1 = pstmt1;

      rs = pstmt.executeQuery();
      rs1 = pstmt1.executeQuery();

      /*
       * Nacrtaj zaglavlje
       */

      PageHead(args,rs1);

      // Quantity format with grouping and three decimals, using the default locale's symbols;
      // 1234.5 becomes 1,234.500 in an English locale.
      DecimalFormat f_kolicina   = new DecimalFormat("##,##0.000");

      Table  datatable = getTable();
      Cell   cell;

      cell = new Cell(new Phrase(" ", cour10));

      // The quantity total printed in the UKUPNO row counts every printed line, not only the R/r/U
      // rows that feed the k1_ totals.
      suma_kolicina = 0;

      /*
       *  Usisavaj podatke sa baze
       */

      while (rs.next()) {

        w_broj_stavke++;

        // Each item is a separate six-column table so fitsPage can be checked row by row before it
        // is added.
        datatable = getTableZaglavlje1();

        try {
          cell = new Cell(new Phrase("" + w_broj_stavke, cour12));
        } catch(Exception sqle) {
          cell = new Cell(new Phrase(" ", cour12));
        }

        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);             

        try{
          // A null code makes trim throw, and the cell then shows the placeholder text instead.
          if (this.dali_sifartc==1){
            cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          } else {
            cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          }
        } catch(Exception sqle){
          cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
        }
        datatable.addCell(cell);             


        try {
          cell = new Cell(new Phrase(rs.getString("nazart").trim() , cour12));
        } catch(Exception sqle) {
          cell = new Cell(new Phrase("Nema jm !!", cour12));
        }
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        try{
          cell = new Cell(new Phrase(rs.getString("jm").trim() , cour12));
        } catch(Exception sqle) {
          cell = new Cell(new Phrase("Nema jm !!", cour12));
        }

        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);             

        try{
          // On a read failure w_kolicina becomes 0 and k_kolicina keeps the 0 it was reset to
          // after the previous row, so the line value is 0.
          w_kolicina =  new Double(rs.getDouble("kolizl"));
          k_kolicina = rs.getDouble("kolizl") ;
          suma_kolicina=suma_kolicina+w_kolicina.doubleValue();
          cell = new Cell(new Phrase(f_kolicina.format(w_kolicina) , cour12));
        } catch(Exception sqle) {
          w_kolicina = new Double(0);
          cell = new Cell(new Phrase(" ", cour12));
        }

        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);             

        try{
          // k_mpc starts as the unit price and is adjusted below only when the price column is
          // enabled.
          w_vpcije = new Double(rs.getDouble("vpcije"));
          k_vpcije = rs.getDouble("vpcije");
          k_mpc     = k_vpcije;
        } catch(Exception sqle){
        }

        double pom = 0;

        // Line value is quantity times unit price, passed through Fun.round with 2 places; for
        // example 3 × 9.00 = 27.00.
        pom= ( k_kolicina *k_vpcije) ;
        k_vpvrije = Fun.round(pom,2);

        w_vpvrije = new Double(Fun.round((pom),2));

        try{
          w_rabvrije = new Double(rs.getDouble("vrabat") );
          k_rabvrije = rs.getDouble("vrabat");
        } catch(Exception sqle) {
          w_rabvrije = new Double(0);
          k_rabvrije = 0;
        }

        try{
          w_porez = new Double(rs.getDouble("stopapos"));
          k_porez = rs.getDouble("stopapos");
        } catch(Exception sqle) {
          w_porez = new Double(0);
          k_porez    = 0;
        }

        try{
          w_porvrije = new Double(rs.getDouble("vporez1"));
          k_porvrije = rs.getDouble("vporez1");
        } catch(Exception sqle) {
          w_porvrije = new Double(0);
          k_porvrije = 0;
        }
        DecimalFormat f_iznos      = new DecimalFormat("######,##0.00");


        // With the price column on: mode 0 adds the tax, e.g. 9.00 + round(9.00 × 25 / 100, 2) =
        // 11.25. Mode 1 shows 9.00. Mode 2 subtracts rabsta percent, e.g. 10.00 − 10% = 9.00. When
        // the column is off, a blank cell keeps the row at six columns.
        if (this.dali_nar_cijena==1){
          this.k_mpc+=Fun.round(k_vpcije*k_porez/100,2);

          if (this.tvrprom_vpcije==1){
            k_mpc = k_vpcije;
          }
          if (this.tvrprom_vpcije==2)
            k_mpc = k_vpcije-Fun.round(k_vpcije*rs.getDouble("rabsta")/100,2);

          cell = new Cell(new Phrase(f_iznos.format(k_mpc),cour12));
        } else {
          cell = new Cell(new Phrase(Fun.Convert(" "),cour12));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);             

        // Payable amount = line value − discount + tax; for example 27.00 − 0 + 6.75 = 33.75. It
        // is not printed in the row but feeds k1_zanaplatu.
        k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
        w_zanaplatu = new Double(k_zanaplatu);

        /*
         * PAGE FIT
         */

        if (!writer.fitsPage(datatable,pomak_strane)) {

          document.newPage();
          PageHead(args,rs1);
        }
        // A negative offset pulls each row up against the previous one.
        datatable.setOffset(-10);

        document.add(datatable);

        // provjera da li je ambalaza

        if(Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 ||
           Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 ||
           Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0){

          k1_kolicina += k_kolicina;
          k1_vpcije   += k_vpcije;
          k1_vpvrije  += k_vpvrije;
          k1_rabvrije += k_rabvrije;
          k1_porez    += k_porez  ;
          k1_porvrije += k_porvrije;
          k1_zanaplatu += k_zanaplatu;

          k1_pet       += rs.getDouble("pet")* k_kolicina;
          
          // Bucket choice is an exact comparison on the rate: 0, 10 and 22 have their own buckets,
          // and any other rate, such as 25, goes into the 23 bucket.
          if (k_porez       == 0){
            k1_osnovica0 += k_vpvrije-k_rabvrije;
            k1_porvrije0 = 0;
          } else if (k_porez == 10){
            k1_osnovica10 += k_vpvrije-k_rabvrije;
            k1_porvrije10 += + k_porvrije;
          } else if (k_porez == 22){
            k1_osnovica22 += k_vpvrije-k_rabvrije;
            k1_porvrije22 += + k_porvrije;
          } else {
            k1_osnovica23 += k_vpvrije-k_rabvrije;
            k1_porvrije23 += + k_porvrije;
          }

          // The tax code is read by name from the sifpor column of the select list and matched
          // against porezi[i][0].
          ppppp = rs.getInt("sifpor");

          i=0;

          // Scans every tax code; an entry whose code equals sifpor gets the line value added to
          // its column-2 sum.
          while(i<wbrojac){

            if (((Integer)porezi[i][0]).intValue() == ppppp){

             pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;
             porezi[i][2] = new Double(pom_calc) ;

             pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez;
             porezi[i][3] = new Double(pom_calc) ;

             pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
             porezi[i][4] = new Double(pom_calc) ;
            }

            i++;
          }
        }

        /*
         *  Pripemi varijable za novi redak
         */

        k_kolicina    = 0;
        k_vpcije      = 0;
        k_vpvrije     = 0;
        k_rabvrije    = 0;
        k_porez       = 0;
        k_porvrije    = 0;
        k_zanaplatu   = 0;
      }

      /*
       *  Ispis recapitulacije
       */

      Table  crta          = getTableCrta();
      Cell cellz;
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);             
      crta.setOffset(-15);
      document.add(crta);

      // Totals row: an empty cell spanning two columns, the label spanning two, and the quantity
      // sum in column five. Auto-fill supplies the sixth cell.
      datatable = getTableZaglavlje1();
      cell = new Cell(new Phrase("", cour12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);             

      cell = new Cell(new Phrase("UKUPNO :", cour12));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      datatable.addCell(cell);             

      cell = new Cell(new Phrase(f_kolicina.format(suma_kolicina) , cour12));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);             

      // The totals row gets the same fit check as an item row, so it may start a new page with a
      // repeated header.
      if (!writer.fitsPage(datatable,pomak_strane)) {
        document.newPage();
        PageHead(args,rs1);
      }

      document.add(datatable);

      rs.close();
      stmt.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds the eight placeholders in their order in both SQL variants: company three times,
   * w_sifskla twice, year twice, then the document number. w_nula adds no placeholder, so the
   * count never changes. A scroll-insensitive cursor is needed because PageHead calls previous()
   * on it.
   */
  private PreparedStatement pripremi_izdatnicu(String sql) throws Exception {
    PreparedStatement ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    ps.setString(1, w_poduzece.trim());
    ps.setString(2, w_poduzece.trim());
    ps.setString(3, w_poduzece.trim());
    ps.setString(4, w_sifskla.trim());
    ps.setString(5, w_sifskla.trim());
    ps.setString(6, w_godina);
    ps.setString(7, w_godina);
    ps.setString(8, w_brojizd.trim());
    return ps;
  }

  /**
   * Eleven columns with relative widths 7, 15, 25, 7 and seven times 10 (124 in total), scaled to
   * the full page width.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table dataTable = new Table(11);
    dataTable.setPadding(2);
    dataTable.setSpacing(0);
    float[] headerwidths = { (float) 07,
        (float) 15, (float) 25,(float) 7,
        (float) 10, (float) 10, (float) 10, (float) 10,(float) 10,(float) 10,(float) 10};
    dataTable.setWidths(headerwidths);
    dataTable.setWidth(100);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  /**
   * Single full-width column whose default offset is F_logoOfset; the callers in PageHead replace
   * that offset before adding the table.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {

    Table dataTable = new Table(1);
    dataTable.setPadding(1);
    dataTable.setSpacing(0);
    dataTable.setOffset(F_logoOfset);
    float[] headerwidths = { (float) 100};

    dataTable.setWidths(headerwidths);
    dataTable.setWidth(100);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  /**
   * Two columns over half the page width. PageHead leaves the narrow first cell empty as an indent
   * before the partner name.
   */
  private Table getTableNaslov7() throws BadElementException, DocumentException {

    Table dataTable = new Table(2);
    dataTable.setPadding(2);
    dataTable.setSpacing(0);

    float[] headerwidths = { (float) 5,(float) 45};

    dataTable.setWidths(headerwidths);
    dataTable.setWidth(50);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth((float) 0.1);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  private Table getTableNaslov2() throws BadElementException, DocumentException {

    Table dataTable = new Table(3);
    dataTable.setPadding(2);
    dataTable.setSpacing(0);

    float[] headerwidths = { (float) 10,(float) 05,(float) 20};

    dataTable.setWidths(headerwidths);
    dataTable.setWidth(100);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth((float) 0.1);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  /**
   * One cell with only a bottom border, so an empty cell renders as a horizontal rule across the
   * page.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {

    Table dataTable = new Table(1);
    dataTable.setPadding(1);
    dataTable.setSpacing(0);

    float[] headerwidths = { (float) 100};

    dataTable.setWidths(headerwidths);
    dataTable.setWidth(100);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorder(Rectangle.BOTTOM);
    dataTable.setDefaultCellBorder(Rectangle.BOTTOM);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  /**
   * Six columns (row number, code, name, unit, quantity, price) with widths 10/20/40/10/12/12. The
   * heading row, every item row and the totals row all use this layout, so their columns line up.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {

    Table dataTable = new Table(6);
    dataTable.setPadding(2);
    dataTable.setSpacing(3);
    float[] headerwidths = { (float) 10,
        (float) 20, (float) 40,
        (float) 10,(float) 12, (float) 12 };
    dataTable.setWidths(headerwidths);
    dataTable.setWidth(100);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }


  /**
   * Two-column block over 40% of the width, used for the date label and value.
   */
  private Table getTableDatumi() throws BadElementException, DocumentException {

    Table dataTable = new Table(2);
    dataTable.setPadding(5);
    dataTable.setSpacing(0);
    float[] headerwidths = { (float) 15, (float) 25};
    dataTable.setWidths(headerwidths);
    dataTable.setWidth(40);
    dataTable.setAutoFillEmptyCells(true);
    dataTable.setBorderWidth(0);
    dataTable.setDefaultCellBorder(Table.NO_BORDER);
    dataTable.setDefaultRowspan(1);

    return dataTable;
  }

  /**
   * Draws the document header from the current row of rs1. It loads partner, store, contract,
   * transaction type, warehouse and tax-calculation names into fields, then adds the date block,
   * partner name, title and optional shipping line. Failures in that part are logged; the rule and
   * column headings below are still drawn, so item rows always have headings.
   */
  private void PageHead(String[] args, ResultSet rs1)   {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8      = new Font(wtimes, 8, Font.NORMAL );
      Font cour10     = new Font(wtimes, 10, Font.NORMAL );
      Font cour12     = new Font(wtimes, 12, Font.NORMAL);
      Font cour14_b     = new Font(wtimes, 14, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

      PdfContentByte cb = writer.getDirectContent();
      SimpleDateFormat datumcir   = new SimpleDateFormat("dd.MM.yyyy");

      /*
       *  JPEG Logo parametri
       */

      float logoW    = 100;
      float logoH    = 50;
      float logoPosX = 400;
      float logoPosY = 790;

      try {
        logoW    = Float.parseFloat(logoX);
        logoH    = Float.parseFloat(logoY);
        logoPosX = Float.parseFloat(logoposX);
        logoPosY = Float.parseFloat(logoposY);
      } catch(Exception e){
        e.printStackTrace();
      }

      /*
       *  Naslov idemo sad
       */

      Table  tablenaslov = getTableNaslov();
      Cell cellnaslov;
 
      cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

      try {
         // The first call moves to the first row. On a later call after a page break, next()
         // either moves to another row of the same document, whose header columns are identical,
         // or runs past the end and previous() returns to the last row. Both fail only for an
         // empty result, which takes the else branch.
         if (rs1.next() || rs1.previous()) {

           citaj_partnera(w_poduzece);

           Table  tablenaslov2 = getTableNaslov2();
           tablenaslov2.setOffset(25);
           w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojfak").trim();

           // Reads the sifpart partner and copies it into the w1_ fields before
           // citaj_partnera(vlapart) overwrites the w_ fields, so the name printed below is that
           // of vlapart.
           citaj_partnera(rs1.getString("sifpart").trim());

           /* nazivi idu u memoriju */

           w1_nazpart1         = w_nazpart1;
           w1_nazpart2         = w_nazpart2;
           w1_ulpart           = w_ulpart;
           w1_opcina           = w_opcina;
           w1_zirorac          = w_zirorac;
           w1_pdv              = w_pdv;
           w1_tipira           = w_tipira;

           /*
            *   Odi nac partnera i nadji sve o njemu
            */

           citaj_partnera(rs1.getString("vlapart").trim());

           int kupac_specijalani = Integer.parseInt(rs1.getString("sifpart").trim());

           // For customer codes 500 to 507 inclusive, only the printed name is replaced by that
           // tpartner row's nazpart1, e.g. sifpart 503 prints partner 503's name.
           if(kupac_specijalani >= 500 && kupac_specijalani <= 507) {
             citaj_partnera_kupac_specijalni(kupac_specijalani);
           }

           citaj_trgovinu();

          citaj_ugovor_stampa(rs1.getInt("vlapart"));

           citaj_vrprom(rs1.getString("sifprom").trim());
           citaj_skladiste(rs1.getString("sifskla").trim());
           citaj_obracpp(rs1.getString("obracpp").trim());
           
           String w_pdv1 = "PDV Br."+w_pdv.trim()+" / OIB: "+w_oib.trim();

           /*
            *   Datumi racuna i dospijece
            */

           String ddd      = rs1.getString("datizd");
           String dday     = ddd.substring(8);
           String dmonth   = ddd.substring(5,7);
           String dyear    = ddd.substring(0,4);
           Date datizd = rs1.getDate("datizd");

           ddd      = rs1.getString("datizd");
           dday     = ddd.substring(8);
           dmonth   = ddd.substring(5,7);
           dyear    = ddd.substring(0,4);

           Calendar calendar= Calendar.getInstance();
           calendar.set(Integer.parseInt(dyear),
                        Integer.parseInt(dmonth)-1,
                        Integer.parseInt(dday));
           calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));

           /*
            *  Ispis tablice sa datumima
            */

           int w_prozor = Element.ALIGN_RIGHT;
           if (w_desni_prozor==1) w_prozor=Element.ALIGN_LEFT;

           Table table_datumi = getTableDatumi();
           table_datumi.setOffset(-20);

           Cell cell = null;

           /* Red s datumom izdatnice */

           cell = new Cell(new Phrase("Datum",cour12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           table_datumi.addCell(cell);
           cell = new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"),cour12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           table_datumi.addCell(cell);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);

           /*
            *  Ispis tablice sa partnerom
            */

           table_datumi = getTableDatumi();
           table_datumi.setOffset(-10);

           w_prozor = Element.ALIGN_LEFT;

           if (w_desni_prozor==1) w_prozor=Element.ALIGN_RIGHT;

           Table tablenaslov7 = getTableNaslov7();
           // A large negative offset pulls the partner block up alongside the dates block instead
           // of below it.
           tablenaslov7.setOffset(-75);

           cellnaslov = new Cell(new Phrase("", cour10));
           tablenaslov7.addCell(cellnaslov);

           cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
           tablenaslov7.addCell(cellnaslov);
           tablenaslov7.setAlignment(w_prozor);
           document.add(tablenaslov7);

           /*
            *   Naslov racuna
            */

           Table naslov = getTableNaslov();
           naslov.setOffset(-10);

           String p_broj = "0";

           // The invoice number brojfak is used by default; document types 2 and 4 show brojizd
           // instead. The year shown after the slash is the issue year taken from datizd.
           p_broj = rs1.getString("brojfak").trim();

           this.w_naziv_dokumenta = Koja_izdatnica(w_tipizda);

           if (w_tipizda.compareTo("2")==0){
             p_broj = rs1.getString("brojizd").trim();
           }
           if (w_tipizda.compareTo("4")==0){
             p_broj = rs1.getString("brojizd").trim();
           }
           // A blank line replaces the number only when both dali_nar_bb and the partner's
           // contract s_narudzba are set.
           if (this.dali_nar_bb==1){
             if (tugovor_s_narudzba!=0){
               cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+ " : __________" + " / " + dyear, cour_naslov_b));
              } else{
                cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + p_broj + " / " + dyear, cour_naslov_b));
              }
            }
            else {
              cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + p_broj + " / " + dyear, cour_naslov_b));
            }
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            naslov.addCell(cellnaslov);
            document.add(naslov);

           /*
            *  Nacin otpreme
            */

           String w_nacotp = rs1.getString("nacotp").trim();

           // The shipping line needs both the flag and non-empty text; a null nacotp makes trim
           // throw, which skips the rest of this block.
           if (dali_nacotp==1 && w_nacotp.compareTo("") != 0){

             Table tablekomentar = getTableNaslov();
             tablekomentar.setOffset(10);

             cellnaslov = new Cell(new Phrase("Na\u010din otpreme : "+w_nacotp, cour12));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
             tablekomentar.addCell(cellnaslov);

             document.add(tablekomentar);

           }

           String  w_komentar = rs1.getString("komentar").trim();

         } else{
           cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
           cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") +
                                            args[7] +
                                            "misteriozno je nestala ???"
                                            , cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);
         }

      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      /*
       * Ispisi crtu
       */
      Table  crta = getTableCrta();
      Cell cellz;
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);             
      crta.setOffset(0);
      document.add(crta);

      /*
       *  Zaglavlja tablice usisanih artikala
       */

      Table zagtable1 = getTableZaglavlje1();
      zagtable1.setOffset(-8);
      cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);             
      cellz = new Cell(new Phrase(Fun.Convert("[ifra" ), cour12));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);             
      cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);             
      cellz = new Cell(new Phrase(Fun.Convert("JM"), cour12));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);             

      cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour12));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      
      // The price heading follows the same tvrprom_vpcije modes that Report1 uses to compute the
      // value in this column.
      if (this.dali_nar_cijena==1){
        if (this.tvrprom_vpcije==0)
          cellz = new Cell(new Phrase(Fun.Convert("MPC"),cour12));
        if (this.tvrprom_vpcije==1)
          cellz = new Cell(new Phrase(Fun.Convert("VPC"),cour12));
        if (this.tvrprom_vpcije==2)
          cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"),cour12));
      } else {
        cellz = new Cell(new Phrase(Fun.Convert(" "),cour12));
      }
      
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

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
   * Footer writer registered only for single-document runs. Each page gets "Strana N / " plus a
   * shared template, and the template is filled with the total page count when the document
   * closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Uses the built-in Helvetica, unembedded, in Cp1252. If font or template creation throws,
        // the fields stay null.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      } catch (DocumentException e) {
      } catch (IOException e) {
      }
    }

    /**
     * With dali_sifskla on, the warehouse name is centred at x 24. Every page gets the 4-point
     * credit line and the page text, which ends at x 534. The template is placed at x 534, so the
     * total follows "Strana N / " directly; all y values are raised by pomak_strane.
     */
    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();

      w_dalizag = 0;

      if (w_dalizag == 1){

        /*
         * Ispisi zavrsne redove i potpisati se
         */

        try {

          JTextArea w_komentar = new JTextArea(2,50);
          w_komentar.setText(w_zag);

          String w_red01="";
          String w_red02="";
          String w_red03="";

          try{
            w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),
                                                               w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
          } catch(Exception ee){}
          try{
            w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),
                                                               w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
          } catch(Exception ee){}
          try{
            w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),
                                                               w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
          } catch(Exception ee){}


          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

          cb.setFontAndSize(wtimes, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", (document.left() + document.right()) / 2, 64, 0);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54, 0);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44, 0);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34, 0);

        } catch(Exception sqle) {
          System.out.println(sqle.getMessage());
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", 24, 34, 0);
        }

      }

      /*
       * Naziv skladista
       */

      if(dali_sifskla==1){
        String text1 = w_nazskla;
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text1, 24, 18+pomak_strane, 0);
      }

      /*
       *   Ispis naprave
       */

      String potpis= "Example Soft Solutions";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14+pomak_strane, 0);

      /*
       * Strane
       */

      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);

      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18+pomak_strane);
    }

    /**
     * At close the writer's page number is one past the last written page, so subtracting one
     * gives the total; three pages give 4 − 1 = 3, and every page's template then shows 3.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

  /*
   *  Procitaj osnovne podatke o partneru
   */

  private boolean citaj_partnera(String sifpart) {

    try {

      String sql = "select * from tpartner  where sifpart = ?"+
        "   and poduzece= ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece.trim());
      ResultSet rs        = stmt_read.executeQuery();

      if (rs.next()){
        try{
          w_nazpart1     = rs.getString("nazpart1").substring(0,35);
        }catch(Exception sqle){
          w_nazpart1     = rs.getString("nazpart1");
        }
        try{
          w_nazpart2     = rs.getString("nazpart2").substring(0,35);
        }catch(Exception sqle){
          w_nazpart2     = rs.getString("nazpart2");
        }

        try{
          w_ulpart       = rs.getString("ulpart").substring(0,35);
        }catch(Exception sqle){
            w_ulpart       = rs.getString("ulpart");
        }

        w_opcina       = rs.getString("sifmje");
        w_pdv          = rs.getString("pdvbroj").trim();
        w_oib          = rs.getString("oib").trim();
        // A null or non-numeric tipira throws into the outer catch, which also skips the place
        // lookup, so w_nazmje keeps its earlier value.
        w_tipira       = Integer.parseInt(rs.getString("tipira"));
        w_zirorac      = rs.getString("zirorac").trim();

      } else {
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart   = "Partner ne postoji !";
        w_opcina   = "0";
        w_oib      = "";
      }

      rs.close();
      stmt_read.close();

      /*
       *  Mjesto ispis
       */

      sql = "select *          from tmjesto     where sifmje  = ?"+
            " order by 1";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_opcina);

      rs = stmt_read.executeQuery();

      if (rs.next()){
        try{
          // The place name is read by position as the second column of tmjesto.
          w_nazmje = rs.getString(2).substring(0,35);
        }catch(Exception sqle){
          w_nazmje = rs.getString(2);
        }

      } else {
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

  /*
   *  Procitaj naziv specijalnog kupca
   */

  private boolean citaj_partnera_kupac_specijalni(int sifpart) {

    try {

      String sql = "select * from tpartner  where sifpart = ?"+
        "   and poduzece= ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, sifpart);
      stmt_read.setString(2, w_poduzece.trim());
      ResultSet rs        = stmt_read.executeQuery();

      if (rs.next()){
        try{
          w_nazpart1     = rs.getString("nazpart1").substring(0,35);
        }catch(Exception sqle){
          w_nazpart1     = rs.getString("nazpart1");
        }
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /*
   *  naziv trgovine
   */

  private boolean citaj_trgovinu() {

    try {

      String sql = "select t1.poduzece,"+
                   "             t1.siftrg  ,"+
                   "             t1.sifpart ,"+
                   "             t2.nazpart1"+
                   "    from ttrgovin t1 ,tpartner t2"+
                   " where t1.poduzece = ?"+
                   " and   t2.poduzece = ?"+
                   " and   t1.siftrg   = ?"+
                   " and   t1.sifpart = t2.sifpart "+
                   " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs        = stmt_read.executeQuery();

      if (rs.next()){
        try{
          w_naztrg = rs.getString(4).substring(0,35);
        }catch(Exception sqle){
          w_naztrg = rs.getString(4);
        }
      } else {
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

  /*
   *  Proucitaj vrstu prometa
   */

  private boolean citaj_vrprom(String sifprom) {

    try {

      String  sql = "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
      PreparedStatement 	stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, sifprom);
      ResultSet rs = stmt_read.executeQuery();


      if (rs.next()){
        try{
          w_nazprom= rs.getString(3).substring(0,Math.min(35,rs.getString(3).length()));
          this.tvrprom_vpcije= Fun.myGetInt(rs,"vpcije");
          this.w_avans= rs.getInt("avans");
        }catch(Exception sqle){
          w_nazprom= rs.getString(3);
          this.w_avans=0;
        }

      } else {
         w_nazprom= "Vrsta prometa ne postoji!";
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
   * Returns one entry per tporez code: [0] the code as an Integer, [1] the name cut to 30
   * characters, [2]–[4] Double sums starting at 0. The row count is taken first and sizes the
   * array, and filling stops when either the count or the rows run out. If the queries fail, the
   * array sized by the previous wbrojac is returned.
   */
  private Object[][] getPorezi() {

    Object[][] results = new Object[wbrojac][5];

    try {
      String sql = "select sifpor,"+
                   "       nazpor "+
                   "  from tporez "+
                   "            where poduzece = ?"+
                   " order by sifpor  ";

      String sql_count = "select count(*) from tporez where poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs        = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece.trim());
      ResultSet rs1        = stmt_count.executeQuery();

      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      results = new Object[wbrojac][5];

      int i = 0;
      double zero = 0;

      while (i < wbrojac && rs.next()) {
        // The code is read as a string and parsed, so a non-numeric sifpor ends filling; the
        // remaining entries stay null and the error is logged.
        results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

        try{
          results[i][1]    = rs.getString(2).substring(0,30);
        }catch(Exception sqle){
          results[i][1]    = rs.getString(2);
        }
        results[i][2] = new Double(zero);
        results[i][3] = new Double(zero);
        results[i][4] = new Double(zero);

        i++;
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return results;
  }

  /*
   *  Naziv dokumenta iz postavki (NAZIVDOC)
   */

  private String Koja_izdatnica(String w_tipizda) {
    String s_tipizda_1 = "Narudžba";

    try {
      // When no NAZIVDOC setting exists, GetCheck yields an empty string and the default stays.
      String naziv = GetCheck(w_poduzece, "Vp03p01_31N" , "NAZIVDOC").trim();
      if (naziv.length() > 0) {
        s_tipizda_1 = naziv;
      }

    } catch (Exception sqle) {
        s_tipizda_1 = "Narudžba";
    }

    return new String(s_tipizda_1);
  }

  /**
   * Sets the warehouse name used by the footer. When no row exists it sets a placeholder and
   * returns false, otherwise it returns true, including after a logged error.
   */
  private boolean citaj_skladiste(String w_sifskla) {

    try {

      String  sql="select sifskla,         nazskla   from tskladis  where poduzece = ?"+
      " and   sifskla   = ?"+
      " order by 1,2";
      PreparedStatement 	stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()){
        w_nazskla= rs.getString("nazskla").trim();

        rs.close();
        stmt_read.close();
      } else {
           w_nazskla= " Skaldiste nestalooooo ";
           return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /**
   * Looks up the tax-calculation type name by code; a missing row gives a placeholder text.
   */
  private boolean citaj_obracpp(String w_obracpp) {

    try {

      String sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?"+
                   "   and sifobrac = ?"+
                   " order by 1,2";
      PreparedStatement 	stmt_read1=con.prepareStatement(sql);
      stmt_read1.setString(1, w_poduzece.trim());
      stmt_read1.setString(2, w_obracpp.trim());
      ResultSet rs1 = stmt_read1.executeQuery();
      if (rs1.next()){
        w_nazobracpp =  rs1.getString("nazobrac");
      } else {
        w_nazobracpp =  "Tip obracuna poreza misteriozno nestao !! ";
      }
      rs1.close();
      stmt_read1.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }


  /**
   * Returns the sifra of the first tcheck row for company, program and id. It returns "" when
   * there is no row or the query fails, and null when sifra itself is null; the callers' trim then
   * throws into their own fallback.
   */
  private String GetCheck(String pod, String prog, String id){
     String val = "";

    try {
      String sql = " select * from tcheck  where poduzece = ?"+
                   "   and program  = ?"+
                   "   and id  = ?";
      PreparedStatement stmt_read1 = con.prepareStatement(sql);
      stmt_read1.setString(1, pod.trim());
      stmt_read1.setString(2, prog.trim());
      stmt_read1.setString(3, id.trim());
      ResultSet rs1        = stmt_read1.executeQuery();

      if(rs1.next()){
        val = rs1.getString( "sifra" );
      }

      rs1.close();
      stmt_read1.close();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return val;
  }

  /**
   * Assigns column 5 of the tchk rows for program Vp03p01_6, in order by columns 1, 2 and 3, to 18
   * flags by position: the first five rows go to tip_racuna_1..5 and the tenth to dali_rabat.
   * Fewer rows leave the later flags unchanged, and a non-numeric value stops all assignments from
   * that row on. Inserting a row shifts the meaning of every later row.
   */
  private boolean read_chk(){

    try {
      String sql = "select * from tchk where  poduzece     = ?" +
                   " and program  = 'Vp03p01_6' "  +
                   " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs        = stmt_read.executeQuery();

      if(rs.next()){
        this.tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_ziro = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_kolicina_0 = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_komentar = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_rabat = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_pm = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_sifartc = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.w_desni_prozor = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_sifskla = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_komentar_sivi = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_nacotp = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_skrati_izdat = Integer.parseInt(rs.getString(5));
      }
      if(rs.next()){
        this.dali_oib_adresa = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /*
   *  Dohvati tekst potpisa
   */

  private boolean citaj_potpis(){

    try {

      String  sql="select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost"+
      "    from tkomentar where      poduzece = ?"+
      " and program  = 'Vp03p01_32S.potpis'"+
      " and redni    =  1";

      Fun.MyDebug("-----"+sql);

      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()){
        tractxt_potpis= Fun.myGetString(rs,"vrijednost");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  /*
   *  Ucitaj podatke o logottipu
   */

  private boolean citaj_logo(){

    try {

      String  sql =

      "select *    from tlogo  where poduzece = ?"+
      " and   oj       = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs        = stmt_read.executeQuery();

      if (rs.next()){

        logoFile          = "resources/" + rs.getString("filelong").trim();
        logoX             = rs.getString("logoxl").trim();
        logoY             = rs.getString("logoyl").trim();
        logoposX          = rs.getString("logoposxl").trim();
        logoposY          = rs.getString("logoposyl").trim();
        logoOfset         = rs.getString("logoofsetl").trim();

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
   * Reads s_narudzba from the first tugovori row for company, partner and warehouse; rows are
   * sorted by poduzece, sifpart, then datvaz descending. Returns false only when the query throws.
   */
  private boolean citaj_ugovor_stampa(int vlapart) {

    try {

      String sql = 
      "select     poduzece , sifpart  , datvaz   , rabat    , dvo      ,"+
      " dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,"+
      "  s_narudzba  ,  s_ponuda    ,  s_radnal        from tugovori "+
       " where poduzece = ?"+
       "   and sifpart  = ?"+
       "   and sifskla  = ?"+
       " order by 1,2,3 desc";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setInt(2, vlapart);
      stmt_read.setString(3, this.w_sifskla.trim());
      ResultSet rs        = stmt_read.executeQuery();

      
      if(rs.next()){

         tugovor_s_narudzba = Fun.myGetInt(rs, "s_narudzba");
      }

      rs.close();
      stmt_read.close();

      return true;

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * All the work happens in the constructor; main passes the command-line arguments through
   * unchanged.
   */
  public static void main(String[] args) {

    try {

      Vp03p01_31N_skracena m = new Vp03p01_31N_skracena(args);
      try {
       m.wait(100);
      } catch(Exception e) {
      }

    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

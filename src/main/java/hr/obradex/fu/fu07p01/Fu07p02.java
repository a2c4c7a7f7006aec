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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Automatsko fakturiranje (Fu07p01, tip automatske obrade 1): za svaki objekt OJ 1 s izabranim
 * tipom cijene jedan račun za razdoblje obrade.
 * par[7] tip cijene, par[8]..par[10] datumi od, do i dospijeća (dd.MM.yyyy), par[11] minimalni
 * račun (0, 1 = 40 kn, 3 = 120 kn), par[12] i par[13] brojevi obrada kamata, par[14] izvor kamata
 * (OJ obrade kamata: 2 stanovništvo, 3 Červar); opis obrade ide u komentar računa, sifart su
 * šifre artikala iz tablice forme (0 = prazan red).
 * Količina stavke je površina objekta (m2) puta broj mjeseci u kojima je objekt aktivan unutar
 * razdoblja obrade, a mjeseci su 1; cijena je cijena artikla (tfartikli, OJ 1).
 * tfbroj: broj računa (tip 1), broj obrade (tip 5), broj fiskalnog računa (tip 99); obrada se
 * upisuje u tobrada, pa je Fu07p04 može ponovno ispisati.
 */
public class Fu07p02 {

   /** The document to work with. */
   Document document   = null;
   // we create a writer
   PdfWriter writer;
   String databaseDirectory  = "";
   String sNameOfPdf         = "";
   String acrobatpath        = "";
   String pdfDirectory       = "";
   // database Driver and url
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String dateFormat = "";

   // Parametrizacija
   String logoFile    = "";
   String logoX       = "";
   String logoY       = "";
   String logoposX    = "";
   String logoposY    = "";
   String fontpathb   = "";

   public Connection con;
   String naziv_liste = "Automatska_obrada_";
   String w_poduzece = "0";
   String w_nivo     = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina   = "0";
   String w_status   = "0";
   String w_operater = "0";

   int wsifpart = 0;
   int wbrojobj = 0;
   double wkolicina = 0;

   String wtipcije = "";
   String wod  = "";
   String wdo  = "";
   String wdvo = "";

   String wbroobr_kam = "";

   int[] vsifart;
      String[] nazart;
      String[] jm;
      double[] cijena;
      double[] porez;
      int lenart;

   int wbroobr = 0;

   int min_racun = 0;
   int max_racun = 0;
   int wminrac   = 0;

   int wbrojkam  = 0;
   int wbrojkam2 = 0;
   int wizvorkam = 0;

   JTextArea wopis;

   DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");

/**
 * Reads the settings and the run parameters, then runs the billing and opens its summary PDF.
 * args must hold 15 entries; indexes 11 to 14 must parse as int.
 */
      public Fu07p02(String args[], JTextArea Wopis, int[] Vsifart)
      {
         try {
           IniXml.IniXml();
         } catch (Exception ep) {
            ep.printStackTrace();
         }

              databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
              pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
              acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
                      dbDriver       = IniXml.opcije.get("dbDriver"      , "N/A");
                      dbUrl          = IniXml.opcije.get("dbUrl"         , "N/A");
                      dbUser         = IniXml.opcije.get("dbUser"        , "N/A");
                      dbPassword     = IniXml.opcije.get("dbPassword"    , "N/A");
                      dateFormat     = IniXml.opcije.get("dateFormat"    ,"dd/MM/yyyy");

            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];

            wtipcije    = args[7].trim();
            wod         = args[8];
            wdo         = args[9];
            wdvo        = args[10];

            wminrac     = Integer.parseInt(args[11]);
            wbrojkam    = Integer.parseInt(args[12]);
            wbrojkam2   = Integer.parseInt(args[13]);
            wizvorkam   = Integer.parseInt(args[14]);

            // The comma list of the interest runs for citaj_kamate's IN clause: 12 and 15 give
            // "12,15", 0 and 15 give "15"; with both 0 no interest is read.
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

            wopis = Wopis;
            vsifart = Vsifart;

         // This fallback name is used only if the temporary file below cannot be created.
         sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
         File pdffile3 = new File(pdfDirectory);
         File pdffile1 = new File(naziv_liste);

        try{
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
                fontpathb    = IniXml.opcije.get("fontpathb"   ,"N/A");

        try{
            document = new Document(PageSize.A4,26,26,25,25);
            writer = PdfWriter.getInstance(document,
                                     new FileOutputStream(sNameOfPdf));
            MyPageEventsA4racuni events = new MyPageEventsA4racuni();
            writer.setPageEvent(events);

            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Fu07p02.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");
            document.open();

            // Report0 opens con, which is closed right after the document.
            Report0();
            document.close();

            try{
                con.close();
            }catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        }catch (BMException ep) {
          Fun.ErrDialog(null, ep.getMessage());
        } catch(Exception e) {
            e.printStackTrace();
        }

      } // constructor

   // Glavni izbor ( objekti s tipom cijene )
   private void Report0() throws BMException {

    try {

     try{
        String databaseDriverName = dbDriver;
        java.lang.Class.forName(databaseDriverName).newInstance();
        con
           = DriverManager.getConnection(
              dbUrl, dbUser, dbPassword);
     }catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }

      // Keeps only the non-zero article codes; the article arrays are sized from the result.
      vsifart = process_sifart(vsifart);

      // The invoices, the counters and the run record commit together.
      con.setAutoCommit(false);

      String sqlstr = " SELECT t1.od       ,"
                     +"        t1.ddo      ,"
                     +"        t1.sifpart  ,"
                     +"        t1.brojobj  ,"
                     +"        t1.m2        "
                     +"   FROM TOBJEKT  t1  "
                     +"  WHERE T1.PODUZECE = ? "
                     +"    AND T1.OJ       = 1 "
                     +"    AND TRIM(T1.TIPCIJE) = ? "
                     +"  ORDER BY T1.SIFPART, T1.BROJOBJ ";

        PreparedStatement stmt = con.prepareStatement(sqlstr,
                  ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setString(2, wtipcije);
        ResultSet rs = stmt.executeQuery();

        // Nothing is numbered or written when no object has the price type.
        if (!rs.next())  throw new BMException(Fun.Convert("Nema podataka za obradu."));
        else             rs.beforeFirst();

         // wod, wdo and wdvo are in dd.MM.yyyy form, e.g. "01.04.2026".
         Calendar obracun_od = datum(wod);
         Calendar obracun_do = datum(wdo);
         int dvo = izracunaj_dvo(wdvo);

         // citaj_broobr also raises the run counter, so each run gets its own broobr.
         wbroobr = citaj_broobr();
         // Both counters start one below the stored next number, because each invoice increments
         // them before use.
         int wbrodok = citaj_tfbroj() - 1;
         int wbrodokfis = citaj_tfbrojfis() - 1;
         min_racun = wbrodok + 1;

      lenart = vsifart.length;
      nazart = new String[lenart];
      jm = new String[lenart];
      cijena = new double[lenart];
      porez = new double[lenart];

         procitaj_artikle();

          PreparedStatement stu = con.prepareStatement(
            "insert into tracun" +
            "     (poduzece, oj, godina, brodok, datum, "
                 +"     rj, sifpart, dvo, redbr,  sifart, "
                 +"     nazart, jm, kolicina, cijena, broobr, "
                 +"     komentar, porez1, porez2, sysdat, brojobj, "
                 +"     mjeseci, mjeseci1, tippart, fisbrodok, poslprostor, "
                 +"     naplatniuredjaj, datusl, datobausl_od, datobausl_do) "
            +"values (?,?,?,?,current_date,"
            +"?,?,?,?,?,"
            +"?,?,?,?,?,"
            +"?,?,?,current_date,?,"
            +"?,?,?,?,1,"
            +"1,?,?,?)");

         int old_sifpart = 0;

        // One invoice per object that is active in the period, with one line per selected article.
        while(rs.next()) {
          wsifpart  = Fun.myGetInt(rs,"sifpart");
          wbrojobj  = Fun.myGetInt(rs,"brojobj");

          // An object without a start date counts from the start of the period and one without an
          // end date up to its end.
          Calendar objekt_od = obracun_od;
          Calendar objekt_do = obracun_do;
          java.sql.Date od = Fun.myGetDate(rs, "od");
          java.sql.Date ddo = Fun.myGetDate(rs, "ddo");
          if (od != null && datum(od).after(obracun_od)) objekt_od = datum(od);
          if (ddo != null && datum(ddo).before(obracun_do)) objekt_do = datum(ddo);

          // objekt izvan razdoblja obračuna
          if (objekt_od.after(objekt_do)) {
             continue;
          }

          // The months of the period in which the object is active, both ends counted: an object
          // closed in April with the period January to June gives 4.
          int mjeseci = (objekt_do.get(Calendar.YEAR) * 12 + objekt_do.get(Calendar.MONTH))
                      - (objekt_od.get(Calendar.YEAR) * 12 + objekt_od.get(Calendar.MONTH)) + 1;

          wkolicina = Fun.myGetDouble(rs, "m2") * mjeseci;

          // An object without area gives no invoice and uses no number.
          if (wkolicina == 0) {
             continue;
          }

            wbrodok++;
            wbrodokfis++;
            // povremeni commit svakih 500 dokumenata
            if(wbrodok % 500 == 0){
               update_tfbroj(wbrodok - 1);
               update_tfbrojfis(wbrodokfis - 1);
               con.commit();
               System.out.println("commit nakon dokumenta" + wbrodok);
            }
            max_racun = wbrodok;

            int redbr = 0;
            for (int i = 0; i <= lenart - 1; i++) {
               redbr++;
               stavka(stu, wbrodok, wbrodokfis, dvo, redbr, vsifart[i], nazart[i], jm[i], wkolicina, cijena[i],
                      porez[i], obracun_od, obracun_do);
            }

            // Interest of the chosen runs goes once per partner, on its first invoice of the run.
            if (((wbrojkam != 0) || (wbrojkam2 != 0)) && wsifpart != old_sifpart) {
               double iznos_kamata = citaj_kamate();
               if (iznos_kamata > 0.01) {
                  redbr++;
                  stavka(stu, wbrodok, wbrodokfis, dvo, redbr, 800, "Zatezne kamate", "", 1, iznos_kamata,
                         0, obracun_od, obracun_do);
               }
            }
            old_sifpart = wsifpart;

          } // while(rs.next()) ...
          stu.close();

          // The stored counters become the last number used plus one.
          update_tfbroj(wbrodok);
          update_tfbrojfis(wbrodokfis);

          if (wminrac > 0) {
             update_minimalne_racune();
          }

          upisi_obradu(obracun_od, obracun_do);

         // ispis pregleda obrade
         Report1();

        rs.close();
        stmt.close();

          con.commit();

        } catch (BMException ep) {
          throw new BMException(ep.getMessage());
        } catch (Exception e) {
             // Any other exception rolls back the uncommitted work and restores autocommit; it is
             // rethrown as a BMException, which the constructor shows in a dialog.
             try{
              System.out.println("rollback");
                con.rollback();
              }catch(SQLException e1) {
                         e1.printStackTrace();
            }
            try{
                         con.setAutoCommit(true);
            }catch(SQLException e2) {
            e2.printStackTrace();
            }
            e.printStackTrace();
            try { con.close(); document.close(); } catch (Exception e1) { }
            throw new BMException(e.toString());
        }
      } // Report0()

   /**
    * Writes one invoice line of the current object.
    */
   private void stavka(PreparedStatement stu, int wbrodok, int wbrodokfis, int dvo, int redbr, int sifart,
                       String naziv, String jmj, double kolicina, double cij, double por,
                       Calendar obracun_od, Calendar obracun_do) throws SQLException {
               stu.setInt(1,Integer.parseInt(w_poduzece));
               stu.setInt(2,1);
               stu.setInt(3,Integer.parseInt(w_godina));           // godina obrade
               stu.setInt(4,wbrodok);           // brodok
               stu.setInt(5,211);                        // rj
               stu.setInt(6,wsifpart);           // sifpart
               stu.setInt(7,dvo);                      // dvo
               stu.setInt(8,redbr);             // redbr
               stu.setInt(9,sifart);            // sifart
               stu.setString(10,naziv);          // nazart
               stu.setString(11,jmj);            // jm
               stu.setDouble(12,kolicina);      // kolicina
               stu.setDouble(13,cij);           // cijena
               stu.setInt(14,wbroobr);          // broobr
               stu.setString(15,wopis.getText().trim());        // komentar
               stu.setDouble(16,0.00);          // porez1
               stu.setDouble(17,por);           // porez2
               stu.setInt(18,wbrojobj);         // brojobj
               stu.setInt(19,1);                // mjeseci
               stu.setInt(20,1);                // mjeseci1
               stu.setString(21,wtipcije);      // tippart tip cijene
               stu.setInt(22,wbrodokfis);       // fisbrodok
               stu.setDate(23,new java.sql.Date(obracun_do.getTimeInMillis()));  // datusl
               stu.setDate(24,new java.sql.Date(obracun_od.getTimeInMillis()));  // datobausl_od
               stu.setDate(25,new java.sql.Date(obracun_do.getTimeInMillis()));  // datobausl_do
               stu.executeUpdate();
   }

   // Tablica
   private Table getTable() throws BadElementException, DocumentException {
      // we create a table of 6 columns
      Table datatable = new Table(6);
      datatable.setOffset(-6f);
      datatable.setPadding(0);
      datatable.setSpacing(2);

      float[] headerwidths = {10f,40f,12f,12f,12f,12f}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
   }

   private void red(Table table, String text, Font font, int align, int colspan) throws BadElementException {
      Cell cell = new Cell(new Phrase (text, font));
      cell.setHorizontalAlignment(align);
      cell.setColspan(colspan);
      table.addCell(cell);
   }

   /**
    * This writes the run summary: the logo, the run number and its parameters, the selected
    * articles with prices, and the invoice number range.
    */
   private void Report1()
   {
      try{
         BaseFont wtimesb = BaseFont.createFont(fontpathb,
                             BaseFont.CP1250, true);
         Font times12 = new Font(wtimesb, 12, Font.NORMAL);

         PdfContentByte cb = writer.getDirectContent();

         float a = 100f;
         float b = 50f;
         float x = 400f;
         float y = 790f;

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

         // The logo is left out when its file cannot be read; the summary is printed anyway.
         try {
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), x, y);
         } catch (Exception e) {
            e.printStackTrace();
         }

         Table table = getTable();
         table.setOffset(100f);

         red(table, "Izvještaj za obradu  broj  "+wbroobr, times12, Element.ALIGN_CENTER, 6);
         red(table, "Parametri obrade :", times12, Element.ALIGN_LEFT, 6);
         red(table, "Tip cijene : "+wtipcije, times12, Element.ALIGN_LEFT, 6);
         red(table, "Razdoblje obrade: "+wod+" - "+wdo+",  dospijeće "+wdvo, times12, Element.ALIGN_LEFT, 6);
         if (wminrac > 0) {
            red(table, "Minimalni račun : "+(40 * wminrac)+" kn", times12, Element.ALIGN_LEFT, 6);
         }
         if (wbroobr_kam.compareTo("") != 0) {
            red(table, "Kamate iz obrada : "+wbroobr_kam, times12, Element.ALIGN_LEFT, 6);
         }
         red(table, "Svrha/Opis obrade: "+wopis.getText().trim(), times12, Element.ALIGN_JUSTIFIED, 6);
         red(table, "Obračunati su slijedeći artikli ", times12, Element.ALIGN_LEFT, 6);
         red(table, "Šifra", times12, Element.ALIGN_RIGHT, 1);
         red(table, "Naziv usluge", times12, Element.ALIGN_LEFT, 3);
         red(table, "Cijena", times12, Element.ALIGN_RIGHT, 1);
         red(table, "", times12, Element.ALIGN_RIGHT, 1);

         // one row per selected article, in the order of the form's table
         for (int i = 0; i <= lenart-1; i++) {
            red(table, ""+vsifart[i], times12, Element.ALIGN_RIGHT, 1);
            red(table, nazart[i] == null ? "" : nazart[i], times12, Element.ALIGN_LEFT, 3);
            red(table, fcijena.format(cijena[i]), times12, Element.ALIGN_RIGHT, 1);
            red(table, "", times12, Element.ALIGN_RIGHT, 1);
         }

         // With no invoice written max_racun stays 0 and the count is 0.
         int broj = max_racun >= min_racun ? max_racun - min_racun + 1 : 0;
         red(table, "Ukupno obrađeno računa "+broj, times12, Element.ALIGN_LEFT, 6);
         if (broj > 0) {
            red(table, "Od broja "+min_racun+" do broja "+max_racun, times12, Element.ALIGN_LEFT, 6);
         }

         document.add(table);

         } catch(Exception e) {
           e.printStackTrace();
        }

   } // Report1()

   /**
    * This compacts vsifart, dropping zeros and keeping order: {5,0,7,0,...} gives {5,7}.
    */
   private int[] process_sifart(int[] vsifart) {

      int[] sifart = {};
      int j = 0;

      try {
      // izvrsi COUNT
      for(int i = 0; i < vsifart.length; i ++) {
         if(vsifart[i]!= 0) {
            j++;
         }
      }
      sifart = new int[j];
      j = 0;
      // napuni sifre
      for(int i = 0; i < vsifart.length; i ++) {
         if(vsifart[i]!= 0) {
            sifart[j++] = vsifart[i];
         }
      }
      } catch (Exception e) {
           e.printStackTrace();
      }

      return sifart;

   } // process_sifart(int[] vsifart)

   /**
    * A date in dd.MM.yyyy form as a calendar at midnight.
    */
   private Calendar datum(String d) {
      return new GregorianCalendar(Integer.parseInt(d.substring(6, 10)),
                                   Integer.parseInt(d.substring(3, 5)) - 1,
                                   Integer.parseInt(d.substring(0, 2)));
   }

   /**
    * A date of the database as a calendar at midnight.
    */
   private Calendar datum(java.util.Date d) {
      Calendar c = Calendar.getInstance();
      c.setTime(d);
      return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
   }

   /**
    * The days from the run date (the invoice date) to wdvo (the due date), negative if wdvo is
    * earlier; a parse failure returns 0. Ten days apart gives 10.
    */
   private int izracunaj_dvo(String wdvo){

      int dana = 0;

       try {
           // rounded, so a daylight saving change between the dates does not lose a day
           dana = (int) Math.round((datum(wdvo).getTimeInMillis() -
                          datum(new java.util.Date()).getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
       } catch (Exception e) {
           e.printStackTrace();
      }

      return dana;

   } // izracunaj_dvo(String wdvo)

   /**
    * The parameter is the last used invoice number, and the stored value is the next free one.
    */
   private void update_tfbroj(int wbrodok) {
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
            throw new RuntimeException(e);
         }
   } // update_tfbrojfis(int wbrodok)

   /**
    * This reads the next free number of the counter (TIP tip, SIFTIPK 1), or 0 if there is no
    * TFBROJ row.
    */
   private int citaj_broj(int tip) {
      int brodok = 0;
      String sqlstr = " SELECT BROJ FROM TFBROJ   WHERE  PODUZECE  =   ? "
                +"    AND  OJ        = 1 "
                +"    AND  GODINA    =   ? "
                +"    AND  TIP       =   ? "
                +"    AND  SIFTIPK   = 1 ";

      try {
        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, Integer.parseInt(w_godina));
        st.setInt(3, tip);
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
      }

     return brodok;
   }

   /** The next free invoice number (TIP 1). */
   private int citaj_tfbroj() {
      return citaj_broj(1);
   } // citaj_tfbroj()

   /** The next free fiscal number (TIP 99). */
   private int citaj_tfbrojfis() {
      return citaj_broj(99);
   } // citaj_tfbrojfis()

   /**
    * This returns the current run counter (TIP 5, SIFTIPK 2), then adds one to it in the database;
    * a missing counter is made, so the first run is number 1.
    */
   private int citaj_broobr() {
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
        else {
           // Dodaj broj obrade u karticu brojeva
           brodok = 1;
           PreparedStatement sti = con.prepareStatement("insert into tfbroj (poduzece, oj, godina, tip, broj, siftipk)"
                 + " values (?, 1, ?, 5, 1, 2)");
           sti.setInt(1, Integer.parseInt(w_poduzece));
           sti.setInt(2, Integer.parseInt(w_godina));
           sti.executeUpdate();
           sti.close();
        }

        rs.close();
        st.close();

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
      }

     return brodok;
   } // citaj_broobr()

   /**
    * Records the run (number and period) in TOBRADA, which Fu07p04 reads to reprint its report.
    */
   private void upisi_obradu(Calendar obracun_od, Calendar obracun_do) throws SQLException {
      PreparedStatement st = con.prepareStatement(
            "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo, oznaka, sysdat) "
          + " values (?, 1, ?, ?, ?, ?, 1, current_date)");
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      st.setInt(3, wbroobr);
      st.setDate(4, new java.sql.Date(obracun_od.getTimeInMillis()));
      st.setDate(5, new java.sql.Date(obracun_do.getTimeInMillis()));
      st.executeUpdate();
      st.close();
   }

   /**
    * This fills the article arrays by index from tfartikli (OJ 1). An article with no row keeps
    * null or 0 in its slot.
    */
   private void procitaj_artikle(){
      String sqlstr = "";

      try {
        sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   WHERE  PODUZECE  =   ? "
                  +"    AND  OJ        = 1 "
                  +"    AND  SIFART    =   ?";

        PreparedStatement st = con.prepareStatement(sqlstr);

        for (int i = 0; i <= lenart-1; i++) {

        st.setInt(1, Integer.parseInt(w_poduzece));
        st.setInt(2, vsifart[i]);

        ResultSet rs = st.executeQuery();

        if(rs.next()){
           nazart[i] = Fun.myGetString(rs, "nazart");
           jm[i]     = Fun.myGetString(rs, "jm");
           cijena[i] = Fun.myGetDouble(rs, "cijena");
           porez[i]  = Fun.myGetDouble(rs, "porez");
           }
           rs.close();
         }
        st.close();

      }
      catch (SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
      }

   } // procitaj_artikle()

   /**
    * This sums iznosk of the current partner over the interest runs in wbroobr_kam of the chosen
    * source OJ. Sums below 0.02 are treated as 0.
    */
   private double citaj_kamate() {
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
      }
      // Values under two hundredths count as nothing.
      if (wiznos < 0.02) {
         wiznos = 0;
      }

     return wiznos;
   } // citaj_kamate()

   /**
    * Raises the invoices of this run whose total with tax (interest left out) is below the minimum
    * of 40 kn times wminrac: every line price is scaled so that the total is the minimum, e.g. an
    * invoice of 30 kn with the 40 kn minimum gets its prices multiplied by 40 / 30.
    */
   private void update_minimalne_racune() throws SQLException {
      double minimum = 40 * wminrac;

      PreparedStatement st = con.prepareStatement(
              " SELECT brodok, sum(kolicina * cijena * mjeseci * (1+(porez2/100))) as iznos "
            + "   FROM tracun  "
            + "  WHERE poduzece =  ?"
            + "    AND oj       = 1"
            + "    AND godina   =  ?"
            + "    AND broobr   =  ?"
            + "    AND sifart   <> 800 "
            + "  GROUP BY brodok ");
      st.setInt(1, Integer.parseInt(w_poduzece));
      st.setInt(2, Integer.parseInt(w_godina));
      st.setInt(3, wbroobr);

      PreparedStatement upd = con.prepareStatement(
              " UPDATE tracun SET cijena = cijena * ? "
            + "  WHERE poduzece =  ?"
            + "    AND oj       = 1"
            + "    AND godina   =  ?"
            + "    AND brodok   =  ?"
            + "    AND sifart   <> 800 ");

      ResultSet rs = st.executeQuery();
      while (rs.next()) {
         double iznos = Fun.myGetDouble(rs, "iznos");
         // an invoice without amount has nothing to scale
         if (iznos <= 0 || iznos >= minimum) continue;
         upd.setDouble(1, minimum / iznos);
         upd.setInt(2, Integer.parseInt(w_poduzece));
         upd.setInt(3, Integer.parseInt(w_godina));
         upd.setInt(4, Fun.myGetInt(rs, "brodok"));
         upd.executeUpdate();
      }
      rs.close();
      st.close();
      upd.close();
   } // update_minimalne_racune()

   /******************************************************************************************************/
   /* MyPageEvents
   ********************************************************************************************************/

   private static class MyPageEventsA4racuni extends PdfPageEventHelper {

      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument(PdfWriter writer, Document document) {
      try {
          bf = BaseFont.createFont("Helvetica", "Cp1252", false);
          cb = writer.getDirectContent();
          template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
      }
      }

      /**
       * The footer is at the page bottom: the signature at x 24, the page text right-aligned at
       * x 570.
       */
      public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();

         String potpis = "Example Information Systems";
         cb.setFontAndSize(bf, 4);
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

         String text = "Strana   1  /  1";
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);

         cb.endText();
      }

      public void onCloseDocument(PdfWriter writer, Document document) {
      }
   }

   public static void main(String args[], JTextArea wopis, int[] sifart)
   {
      try {
          new Fu07p02(args, wopis, sifart);
      } catch (Exception e){
          e.printStackTrace();
          System.out.println("Error in main");
      }
   }
}

/*
 * Builds a PDF of one wholesale issue document, or of a range of consecutive document numbers,
 * from database tables and hands the finished file's path to Fun.run. The constructor reads
 * settings from IniXml and opens the JDBC connection. It creates a uniquely named PDF in the
 * configured directory, then calls Report0, which calls Report1 once per document number. Report1
 * reads per-company flags, queries the item rows, and prints a page head through PageHead, an item
 * table and a signature block. All these methods share the connection, the iText document and
 * writer, and many mutable fields, so the construction order is fixed. The inner page-event class
 * draws the footer and the page count only when the range holds a single number.
 */
package hr.obradex.mpvp.vp03p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Not reusable: all work happens inside the constructor, and the fields carry state from one
 * method to the next and from one document in the range to the next.
 */
public class Vp03p01_31S {

    /**
     * Shared by every report method; created and opened in the constructor and closed after
     * Report0 returns.
     */
    Document document = null;

    /**
     * PageHead draws the logo through its direct content, and Report1 uses its fitsPage to decide
     * page breaks.
     */
    PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * The logo settings start from IniXml and are then replaced by citaj_logo when tlogo has a row
     * for this company and unit; PageHead parses them as floats.
     */
    public String logoFile = "";
    public String logoX = "";
     public String logoY = "";
     public String logoposX = "";
     public String logoposY = "";
     public String logoOfset = ""; 

    /**
     * Font file used for every text font except the footer's fallback font and page numbers; it is
     * loaded with the Cp1250 encoding so Croatian characters render.
     */
    public String fontpath     = "";
    public String potpisfontpath     = "";

    /**
     * Layout flags filled by read_chk from consecutive tchk rows in row order; a flag keeps its
     * initial value here when tchk has fewer rows.
     */
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    int Pdv_broj_na2 = 0;
    /**
     * The only flag that starts at 1; read_chk replaces it from the seventh tchk row.
     */
    int dali_ziro    = 1;
    int dali_kolicina_0    = 0;  
    int dali_komentar      = 0;
    int dali_rabat         = 0;
    int dali_pm            = 0;
    int dali_sifartc       = 0;
    int dali_sifskla       = 0;
    int dali_komentar_sivi = 0;
    int dali_nacotp        = 0;
    int dali_skrati_izdat  = 0;
    int dali_oib_adresa    = 0;
    /**
     * Set once in the constructor from Fun.GetChk; a value of 1 adds a barcode line under each
     * item in Report1.
     */
    int w_dali_barcod      = 0; 

    /**
     * Extra vertical offset for the address block, read from the pomak_adr column of tlogo.
     */
    public int pomak_adr   = 0;
    /**
     * Parsed once from logoOfset in the constructor and used as the top offset of every table from
     * getTableNaslov and of the head table in PageHead.
     */
    public float F_logoOfset;

    /**
     * Opened in the constructor and closed after the document is closed; every lookup method
     * builds its statements on it.
     */
    public Connection con;

    /**
     * Used as the temp file prefix and in the fallback PDF name; File.createTempFile needs a
     * prefix of at least three characters.
     */
    public String naziv_cjenika = "Izd_Rac_";
    /**
     * Command-line values, each kept as a string and pasted into SQL text; brojcano only checks
     * that the numeric ones parse.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_sifskla = "";
    public String w_brojizd = "";
    public String w_brojizddo = "";

    /**
     * Document type code from args[9]. Type 5 selects rows by brojfak instead of brojizd, and the
     * type also selects the printed title.
     */
    public String w_tipizda = "";
    public int w_tipiz = 0;
    /**
     * Copy of the customer (sifpart) partner fields, made in PageHead before the w_ fields are
     * replaced by the owner (vlapart) partner.
     */
    public String w1_nazpart1 = "";
    public String w1_nazpart2 = "";
    public String w1_ulpart = "";
    public String w1_opcina = "";
    public String w1_zirorac = "";
    public String w1_pdv = "";
    public String w1_oib = "";
    public int w1_tipira = 0;
    /**
     * Filled by citaj_partnera and overwritten by each call, so their contents depend on which
     * partner was read last.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_zirorac = "";
    public String w_pdv = "";
    public String w_oib = "";
    public int w_tipira = 0;
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazskla = "";
    public String w_nazobracpp = "";
    public String w_nazprom = "";
    public int w_avans = 0;

    /**
     * Boxed copies of the current item values; the k_ doubles next to them carry the same numbers
     * for arithmetic.
     */
    public Double w_kolicina = new Double(0);
    public Double w_vpcije = new Double(0);
    public Double w_vpvrije = new Double(0);
    public Double w_rabvrije = new Double(0);
    public Double w_porez = new Double(0);
    public Double w_porvrije = new Double(0);
    public Double w_zanaplatu = new Double(0);
    public Double w_pet = new Double(0);

    public Double w_zavtro1 = new Double(0);
    public Double w_zavtro2 = new Double(0);
    public Double w_zavtro3 = new Double(0);

    /**
     * Per-line working values, cleared at the end of every item row in Report1.
     */
    public double k_kolicina = 0;
    public double k_vpcije = 0;
    public double k_vpvrije = 0;
    public double k_rabvrije = 0;
    public double k_porez = 0;
    public double k_porvrije = 0;
    public double k_zanaplatu = 0;
    public double k_pet = 0;
    /**
     * Per-document totals, reset in Report0 before each document number and summed only for rows
     * whose ambalaza is R, r or U.
     */
    public double k1_kolicina = 0;
    public double k1_vpcije = 0;
    public double k1_vpvrije = 0;
    public double k1_rabvrije = 0;
    public double k1_porez = 0;
    public double k1_porvrije = 0;
    public double k1_porvrije0 = 0;
    public double k1_porvrije10 = 0;
    public double k1_porvrije22 = 0;
    public double k1_porvrije23 = 0;
    public double k1_zanaplatu = 0;
    /**
     * Tax base per rate bucket 0, 10, 22 and everything else under 23, together with the matching
     * tax amounts above.
     */
    public double k1_osnovica0 = 0;
    public double k1_osnovica10 = 0;
    public double k1_osnovica22 = 0;
    public double k1_osnovica23 = 0;
    public double k1_pet = 0;
    public double k_zavtro = 0;
    public double k_zavtro1 = 0;
    public double k_zavtro2 = 0;
    public double k_zavtro3 = 0;

    /**
     * From tracgla; a daliglava value of 0 draws the logo image, and any other value prints this
     * text as the page head instead.
     */
    public String w_glava = "";
    public int w_daliglava = 0;
    
    /**
     * From the traccfg row; w_zag, split into up to three lines, is the footer text, printed when
     * w_dalizag is 1.
     */
    public String w_prije = "";
    public String w_poslije = "";
    public String w_zag = "";
    public int w_daliprije = 0;
    public int w_daliposlije = 0;
    public int w_dalizag = 0;
    
    public String k_ozrab = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";

    /**
     * Read from tcheck key POMAK; Report1 passes it to fitsPage as the margin, and the footer adds
     * it to its y positions.
     */
    public int  pomak_strane = 0; 
    /**
     * Added to the head table offset in PageHead; read in Report1 and read again, from a different
     * program key, in Koja_izdatnica.
     */
    public int  pomak_jpg = 0; 

    /**
     * Title prefix; Koja_izdatnica replaces it for every type except 5, and the value persists
     * across documents in a range.
     */
    public String w_naziv_dokumenta = "RAČUN";

    /**
     * Built in PageHead as vlapart-brojfak, for example owner 12 and invoice 345 give 12-345.
     */
    public String w_pozivnabroj = "partner-račN"; 

    /**
     * Number of tporez rows, set by getPorezi; it bounds the loop over the tax table in Report1.
     */
    public int wbrojac   = 0;
    public int ppppp     = 0; 
    /**
     * Shared loop counter used by both Report0 and Report1, so neither can loop over it while the
     * other is running.
     */
    public int i         = 0; 
    public double pom_calc = 0;

    /**
     * Flag from read_chk: 0 puts the date block on the right and the address on the left, and 1
     * swaps the two sides.
     */
    public int w_desni_prozor = 0;  

    /**
     * Default signature line printed under the items; citaj_potpis replaces it when tkomentar
     * holds a matching row.
     */
    public String tractxt_potpis = "        Izdao                                                                                   Robu preuzeo        ";

    public String w_ziro_gla = ""; 

    /**
     * Expects at least 11 arguments: company, level, warehouse, shop, year, status, operator,
     * sifskla, from-number, type and to-number. A missing index throws before any output is made,
     * and a non-numeric value throws from brojcano; main catches both.
     */
    public Vp03p01_31S(String args[]) {

        // brojcano throws NumberFormatException on a non-numeric value and returns the string
        // unchanged, so surrounding spaces survive; for example " 7" passes and stays " 7".
        w_poduzece = brojcano(args[0]);
        w_nivo = args[1];
        w_skladiste = brojcano(args[2]);
        w_trgovina = args[3];
        w_godina = brojcano(args[4]);
        w_status = args[5];
        w_operater = args[6];
        w_sifskla = brojcano(args[7]);
        w_brojizd = brojcano(args[8]);
        w_tipizda = args[9];
        w_brojizddo = brojcano(args[10]);

        try {
            // Must run before the opcije reads below; if it fails, the trace is printed and the
            // reads continue.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
        dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
        dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

        fontpath = (String) IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = (String) IniXml.opcije.get("potpisfontpath", "N/A");

        // * otvaram bazu
        try {
            // The driver class is loaded by name before DriverManager is asked for the connection;
            // on failure con stays null and later queries fail inside their own catch blocks.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        
        // Fallback file name made from the trimmed sifskla argument; it is kept only if
        // createTempFile below fails.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);

        try {
            // createTempFile gives a new unique file in pdfDirectory, so a second run never
            // overwrites an earlier PDF; the canonical path of that file becomes the output name.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // * try create temp Files

        // Needs the open connection, so it must come after the connection is made.
        w_dali_barcod = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 22); 
        
        // * logoFile 
        logoFile = (String) IniXml.opcije.get("logoFile", "N/A");
        logoX = (String) IniXml.opcije.get("logoX", "N/A");
        logoY = (String) IniXml.opcije.get("logoY", "N/A");

         logoposX        = (String) IniXml.opcije.get("logoposX",      "N/A");
         logoposY        = (String) IniXml.opcije.get("logoposY",      "N/A");
          logoOfset       = (String) IniXml.opcije.get("logoOfset",     "N/A");

            // Runs after the IniXml logo reads, so a tlogo row for this company and unit overrides
            // them; logoOfset must be numeric afterwards, or the parse on the next line throws out
            // of the constructor.
            citaj_logo();

          F_logoOfset = Float.parseFloat(logoOfset);
        
        
        
        try {

            // A4 page with margins in points: 26 left and right, 25 top and bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25); // left,  right, top, bottom

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            int a = Integer.parseInt(w_brojizd);
            int b = Integer.parseInt(w_brojizddo);

            // The footer with page X of Y is attached only when the range is one number; with a
            // range such as 10 to 12, pages carry no footer.
            if (a == b) {
                MyPageEvents events = new MyPageEvents();
                writer.setPageEvent(events);

            } // * if (a==b)

            // Metadata must be set before open(); the subject text is passed through Fun.Convert
            // first.
            document.addAuthor("Northwind Software");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01_31S"));
            document.open();

            // Renders every document in the range; after it returns the document is closed, which
            // finishes the file, and only then is the connection closed and the path handed to
            // Fun.run.
            Report0(args);

            document.close();

            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives the PDF path as the only element of a string array.
            String ppp[] = { sNameOfPdf };
            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks document numbers from w_brojizd to w_brojizddo inclusive and starts a new page after
     * each one; if the start is greater than the end, nothing is rendered.
     */
    private void Report0(String args[]) {
        try {

            // Calling getPorezi here also sets wbrojac from the tporez count before any item is
            // processed.
            Object tablica_po_porezima[][] = getPorezi();

            int i1 = Integer.parseInt(w_brojizd);
            int i2 = Integer.parseInt(w_brojizddo);

            int j = 0;
            // Each pass rewrites w_brojizd and args[8], because Report1 builds its SQL filter from
            // w_brojizd; for example 100 to 102 runs Report1 three times with 100, 101 and 102.
            for (j = i1; j < (i2 + 1); j++) {
                w_brojizd = new StringBuilder().append(j).append("").toString();
                args[8] = new StringBuilder().append(j).append("").toString();

                // Clears the value columns 2 to 4 of the tax table so that no sums carry over from
                // the previous document.
                for (i = 0; i < tablica_po_porezima.length; i++) {
                    tablica_po_porezima[i][2] = new Double(0);
                    tablica_po_porezima[i][3] = new Double(0);
                    tablica_po_porezima[i][4] = new Double(0);
                } // * for

                // Both the per-line and per-document accumulators are cleared before each
                // document.
                k_kolicina = 0;
                k_vpcije = 0;
                k_vpvrije = 0;
                k_rabvrije = 0;
                k_porez = 0;
                k_porvrije = 0;
                k_zanaplatu = 0;

                k1_kolicina = 0;
                k1_vpcije = 0;
                k1_vpvrije = 0;
                k1_rabvrije = 0;
                k1_porez = 0;
                k1_porvrije = 0;
                k1_porvrije0 = 0;
                k1_porvrije10 = 0;
                k1_porvrije22 = 0;
                k1_porvrije23 = 0;
                k1_zanaplatu = 0;
                k1_pet = 0;

                k1_osnovica0 = 0;
                k1_osnovica10 = 0;
                k1_osnovica22 = 0;
                k1_osnovica23 = 0;

                
                // Report1 prints one whole document; the newPage that follows makes the next
                // document in the range start on a fresh page.
                Report1(args);
                document.newPage();

            }

            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one document: reads the layout settings, picks one of two item queries, prints the
     * page head, adds one small table per item row with page breaks as needed, sums the totals and
     * ends with the signature block. A failure anywhere after the settings are read stops the rest
     * of this document, but Report0 still goes on to the next number.
     */
    private void Report1(String args[]) {
        try {

                 try {
                // GetCheck returns an empty string when no tcheck row exists, so parseInt throws
                // and the value falls back to 0.
                pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());
               }  catch (Exception sqle) {
                pomak_strane = 0;  
               }

                 try {
                pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01_31S","POMAK_JPG").trim());
               }  catch (Exception sqle) {
                pomak_jpg = 0;  
               }

              // Reloads every tchk flag for this document, before the query text below is built
              // from dali_kolicina_0 and dali_rabat.
              read_chk(); 

                  try {

                // Only the first traccfg row for this company and warehouse is used; if none
                // exists, the fields keep their values from the previous document or their initial
                // ones.
                ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
              
                if ( rs.next() ) {
                        w_prije  = rs.getString( "prije".trim() ); 
                        w_poslije  = rs.getString( "poslije".trim() ); 
                        w_zag      = rs.getString( "zag".trim() ); 
                        
                        w_daliprije  = Integer.parseInt(rs.getString( "daliprije".trim())); 
                        w_daliposlije  = Integer.parseInt(rs.getString( "daliposlije".trim())); 
                        w_dalizag     =  Integer.parseInt(rs.getString( "dalizag".trim())); 
                    
                }
                 rs.close();      
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            try {
                 // Reads the text-header settings for this company and unit; a missing row leaves
                 // w_daliglava at 0, so the logo image is drawn.
                 String sql = "select *    from tracgla  " + "where poduzece = " + (w_poduzece.trim())
                            + " and   oj       = " + (w_skladiste.trim());
                    Statement stmt_read = con.createStatement();
                    ResultSet  rs = stmt_read.executeQuery(sql);

                 if ( rs.next() ) {
                    
                    w_daliglava     =  Integer.parseInt(rs.getString( "daliglava".trim())); 
                        w_glava         =  rs.getString("glava");
                 }     
                    
                  rs.close(); 
                    stmt_read.close();   
                
                
               } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            
            
            // Fonts are rebuilt for each document from fontpath; the third argument embeds the
            // font in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            // A fresh tax table for this document, indexed 0 to wbrojac-1: column 0 holds the
            // code, 1 the name, and 2 to 4 the sums.
            Object tablica_po_porezima[][] = getPorezi();
            
            String w_filter = " "; 
               // Type 5 documents are matched on brojfak, all others on brojizd, so the from and
               // to arguments mean invoice numbers for type 5.
               if (    w_tipizda.compareTo("5") == 0 )  {
                   w_filter  = " and   t1.brojfak    = " + (w_brojizd.trim());  
               } else   {
                       w_filter  = " and   t1.brojizd     = " + (w_brojizd.trim());  
               }

         // By default, lines with zero quantity are left out; when dali_kolicina_0 is 1 the
         // condition is dropped and they are printed too.
         String w_nula = " and   t2.kolizl <> 0  "; 
            if ( dali_kolicina_0 == 1 )  {
              w_nula = "";   
            } 

                // This query is used when dali_rabat is 0. It folds the line discount into the
                // unit price and reports vrabat as 0. Example: price 10.00, quantity 3, discount
                // 3.00 gives round((30 - 3) / 3, 2) = 9.00. A row with kolizl 0 keeps its
                // unit price as it is.
                String sql_bez_rabata =     "select t1.poduzece   ," + 
                                              "       t1.brojizd    ," +
                                              "       t1.godizd     ," + 
                                              "       t1.datizd 	   ," +
                                              "       t1.sifpart    ," + 
                                              "       t1.vlapart    ," +
                                              "       t1.sifprom    ," + 
                                              "       t1.datfak 	   ," +
                                              "       t1.brojfak    ," + 
                                              "       t1.sifskla    ," +
                                              "       t1.statusdo   ," + 
                                              "       t1.obracpp    ," +
                                              "       t1.tippart    ," + 
                                              "       t1.siftipk    ," +
                                              "       t1.rabgla 	   ," + 
                                              "       t1.tipizda    ," +
                                              "       t1.punidat    ," + 
                                              "       t1.sysdat 	   ," +
                                              "       t1.datobr 	   ," + 
                                              "       t1.kamion 	   ," +
                                              "       t1.autom 	   ," +
                                              "       t1.rokdvo 	   ," +
                                              "       t1.nacotp 	   ," +
                                              "       t1.izdat 	   ," +
                                              "       t1.komentar   ," + 
                                              "       t1.sifval 	   ," +
                                              "       t1.siftrg 	   ," +
                                              "       t1.bropri 	   ," +
                                              "       t1.broobr 	   ," +
                                              "       t1.zirorac 	   ," +
                                              "       t2.brstaiz    ," + 
                                              "       t2.sifart 	   ," +
                                              "       t2.kolizl 	   ," +
                                              "       t2.vpmarz 	   ," +
                                              "       case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ," + 
                                              "       t2.vtroizvo   ," + 
                                              "       t2.vporez1    ," + 
                                              "       t2.vporez2    ," + 
                                              "       t2.vporez3    ," +
                                              "       t2.stopapos   ," + 
                                              "       t2.stopafix   ," + 
                                              "       t2.sifpor 	   ," +
                                              "       0 as vrabat 	   ," + 
                                              "       0 as rabsta     ," + 
                                              "       t2.nazart     ," + 
                                              "       t2.jm 	       ," +
                                              "       t2.broobr 	   ," + 
                                              "       t2.tip 	   ," +
                                              "       t3.ambalaza   ," +
                                              "       t3.sifartc   ," +
					      "       t2.pet       " +     		    
				      "   from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " + 
				      "   where t1.poduzece    = " + (w_poduzece.trim()) +
				      "   and   t2.poduzece    = " + (w_poduzece.trim()) + 
                                      "   and   t3.poduzece    = " + (w_poduzece.trim()) + 
					"   and   t1.sifskla     = " + (w_sifskla.trim()) +
					"   and   t2.sifskla     = " + (w_sifskla.trim()) + 
                                        w_nula +  
					"   and   t1.godizd      = " + (w_godina) +
					"   and   t2.godizd      = " + (w_godina) + 
					"   and   t1.brojizd     = t2.brojizd ";  
					// Join and order tail for the discount-folded query, built with the same
					// document filter as the full query.
					String sql_add = " and   t2.sifart      = t3.sifart  " +  w_filter + 
                                                         " order by  poduzece,godizd,brojizd,brstaiz ";
                                                
                // Default query, which returns the stored unit price and the discount amount as
                // they are; the order by brstaiz keeps the printed line order stable.
                String sql =  "select t1.poduzece   ," + 
                                      "       t1.brojizd    ," +
                                      "       t1.godizd     ," + 
                                      "       t1.datizd 	   ," +
                                      "       t1.sifpart    ," + 
                                      "       t1.vlapart    ," +
                                      "       t1.sifprom    ," + 
                                      "       t1.datfak 	   ," +
                                      "       t1.brojfak    ," + 
                                      "       t1.sifskla    ," +
                                      "       t1.statusdo   ," + 
                                      "       t1.obracpp    ," +
                                      "       t1.tippart    ," + 
                                      "       t1.siftipk    ," +
                                      "       t1.rabgla 	   ," + 
                                      "       t1.tipizda    ," +
                                      "       t1.punidat    ," + 
                                      "       t1.sysdat 	   ," +
                                      "       t1.datobr 	   ," + 
                                      "       t1.kamion 	   ," +
                                      "       t1.autom 	   ," +
                                      "       t1.rokdvo 	   ," +
                                      "       t1.nacotp 	   ," +
                                      "       t1.izdat 	   ," +
                                      "       t1.komentar   ," + 
                                      "       t1.sifval 	   ," +
                                      "       t1.siftrg 	   ," +
                                      "       t1.bropri 	   ," +
                                      "       t1.broobr 	   ," +
                                      "       t1.zirorac 	   ," +
                                      "       t2.brstaiz    ," + 
                                      "       t2.sifart 	   ," +
                                      "       t2.kolizl 	   ," +
                                      "       t2.vpmarz 	   ," +
                                      "       t2.vpcije 	   ," + 
                                      "       t2.vtroizvo   ," + 
                                      "       t2.vporez1    ," + 
                                      "       t2.vporez2    ," + 
                                      "       t2.vporez3    ," +
                                      "       t2.stopapos   ," + 
                                      "       t2.stopafix   ," + 
                                      "       t2.sifpor 	   ," +
                                      "       t2.vrabat 	   ," + 
                                      "       t2.rabsta     ," + 
                                      "       t2.nazart     ," + 
                                      "       t2.jm 	       ," +
                                      "       t2.broobr 	   ," + 
                                      "       t2.tip 	   ," +
					"       t3.ambalaza   ," +   
                                      "       t3.sifartc    ," + 
					"       t2.pet       " +     		    
					"   from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " + 
					"   where t1.poduzece    = " + (w_poduzece.trim()) +
					"   and   t2.poduzece    = " + (w_poduzece.trim()) + 
                                  "   and   t3.poduzece    = " + (w_poduzece.trim()) + 
                                        "   and   t1.sifskla     = " + (w_sifskla.trim()) +
					"   and   t2.sifskla     = " + (w_sifskla.trim()) + 
                                        w_nula + 
					"   and   t1.godizd      = " + (w_godina) +
					"   and   t2.godizd      = " + (w_godina) + 
					"   and   t1.brojizd     = t2.brojizd ";  
					String sql_add2 = " and   t2.sifart      = t3.sifart  " + w_filter + 
                                                         " order by  poduzece,godizd,brojizd,brstaiz ";
      
                                                       
                                                    
                 // The full query is always assembled first, and then replaced when dali_rabat is
                 // 0.
                 sql = sql + sql_add2; 
                
                 
                 if ( dali_rabat == 0 ) {
                     sql = sql_bez_rabata + sql_add;
                 }
                 
         
		// Two statements run the same query: rs walks forward over the items, while the scrollable
		// rs1 is handed to PageHead, which needs to move back.
		Statement stmt = con.createStatement();
                Statement stmt1 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = stmt.executeQuery(sql);
                
		ResultSet rs1 = stmt1.executeQuery(sql);
                
                // The first page head is printed before any item and moves rs1 onto the first row.
                PageHead(args,rs1);
                
                
                // Quantities print with three decimals and grouping, for example 1234.5 prints as
                // 1,234.500 under the default locale symbols.
                DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
                
                Table datatable = getTable();
                Cell cell = new Cell(new Phrase(" ", cour10));
                
                int w_broj_stavke = 0;
               
     
             
   
 
          // Each row becomes its own five-column table (number, code, name, unit, quantity) with
          // the same widths as the column heading in PageHead, so the rows line up under it.
          while (rs.next()) {
                     w_broj_stavke = w_broj_stavke+1;
                     
                     // A new table per item lets fitsPage test a single row before it is added.
                     datatable = getTableZaglavlje1();
                     try {
                        cell = new Cell(new Phrase(new StringBuilder().append(w_broj_stavke).append("").toString(), cour12));
                     } 
                     catch (Exception sqle) {
                        cell = new Cell(new Phrase(" ", cour12));
                     }
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                    
		    
                     // sifArt
				try {
                                  // Flag dali_sifartc picks the alternate article code from
                                  // tartikli instead of sifart; a null value lands in the catch
                                  // and prints the placeholder text.
                                  if ( dali_sifartc == 1 ) {
                                      cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour12));
                                  } else {
                                      cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));
                                  }  
				} 
                                catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
              
			// NazArticle
			try {
				cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour12));
			} 
                        catch (Exception sqle) {
				cell = new Cell(new Phrase("Nema jm !!", cour12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
                        
                        // jm
			try {
				cell = new Cell(new Phrase(rs.getString("jm").trim(), cour12));
			} 
                        catch (Exception sqle) {
				cell = new Cell(new Phrase("Nema jm !!", cour12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
                
			// Number
			try {
				// getDouble returns 0 for an SQL NULL, so a missing quantity prints as 0.000 and
				// not as blank.
				w_kolicina = new Double(rs.getDouble("kolizl"));
                                k_kolicina = rs.getDouble("kolizl");
				cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour12));
			} 
                        catch (Exception sqle) {
				w_kolicina = new Double(0);
				cell = new Cell(new Phrase(" ", cour12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			                         
                        // vpcije
			try {
				w_vpcije = new Double(rs.getDouble("vpcije"));
                        	k_vpcije = rs.getDouble("vpcije");
			} 
                        catch (Exception sqle) {
			}
                        
                        double pom = 0;
                        
                   
                        // Line value is quantity times unit price rounded to 2 places, for example
                        // 3 × 9.00 = 27.00; under the discount-folded query the price already has
                        // the discount taken off.
                        pom = k_kolicina * k_vpcije;
                        w_vpvrije  = new Double(Fun.round(pom,2));    
                        k_vpvrije  = Fun.round(pom,2);   

			// rabvrije  
			try {
				w_rabvrije = new Double(rs.getDouble("vrabat"));
                         	k_rabvrije = rs.getDouble("vrabat");
			} 
                        catch (Exception sqle) {
				w_rabvrije = new Double(0);
                            	k_rabvrije = 0;
			}
			
			// porez
			try {
				w_porez = new Double(rs.getDouble("stopapos"));
				k_porez = rs.getDouble("stopapos");
			} 
                        catch (Exception sqle) {
				w_porez = new Double(0);
				k_porez = 0;
			}
			
			// porvrije  
			try {
				// vporez1 is taken as the line tax amount. After this block, the amount due is
				// value minus discount plus tax, for example 27.00 - 0 + 6.75 = 33.75; the folded
				// query reports the discount as 0, so it is not subtracted twice.
				w_porvrije = new Double(rs.getDouble("vporez1"));
                        	k_porvrije = rs.getDouble("vporez1");
			} 
                        catch (Exception sqle) {
				w_porvrije = new Double(0);
                            	k_porvrije = 0;
			}
                         // * zanaplatu
			k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
			w_zanaplatu = new Double(k_zanaplatu);

	                   // If the row would not fit above the margin pomak_strane, a new page is
	                   // started and the head is printed again from rs1 before the row is added.
	                   if (!writer.fitsPage(datatable,(pomak_strane))) {
                                    document.newPage();
                                    PageHead(args,rs1);
                            }
        		
                            // A negative offset pulls each row table up against the previous one,
                            // so the separate tables read as one list.
                            datatable.setOffset(-10);
                            document.add(datatable);
                            
               
                      // The barcode line uses the 11-column table: two blank columns are spanned
                      // first, then nine columns hold the code.
                      if ( w_dali_barcod == 1 )  {
                            datatable = getTable();
                            cell = new Cell(new Phrase(" ", cour8));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            cell.setColspan(2);
                            datatable.addCell(cell);

                            // GetBarcode returns the newest tbarcod entry for the article, or an
                            // empty string.
                            String bar = GetBarcode(rs.getInt("sifart")).trim(); 
                            cell = new Cell(new Phrase(bar, cour8));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setColspan(9);
                            datatable.addCell(cell);

                           // The barcode line is added only when the code is longer than 6
                           // characters; an empty or short code adds nothing to the page.
                           if (   bar.trim().length() > 6 ) {
                             datatable.setOffset(-10);
                             document.add(datatable); 
                           }
                      } // if ( w_dali_barcod == 1 )  
           
                            
                            // Only items with ambalaza R, r or U count toward the totals. Other
                            // rows are printed but not summed. A null ambalaza counts as none of
                            // these.
                            if (   ( Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 )  ||
                                  ( Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 )  || 
                                  ( Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0 ) )  {
                              
                                // total
                               k1_kolicina += k_kolicina;
                               // The running sums add each counted line; k1_pet adds pet times
                               // quantity, for example 0.50 × 4 = 2.00.
                               k1_vpcije += k_vpcije;
                               k1_vpvrije += k_vpvrije ;
                               k1_rabvrije += k_rabvrije;
                               k1_porez += k_porez;
                               k1_porvrije += k_porvrije;
                               k1_zanaplatu += k_zanaplatu;
                               k1_pet +=  rs.getDouble("pet") * k_kolicina;

                                // Rates are grouped by exact value: 0, 10 and 22 have their own
                                // buckets, and any other rate, 25 for example, falls into the 23
                                // bucket. The base of each bucket is line value minus discount.
                                if ( k_porez == 0. ) {
                                    k1_osnovica0 += k_vpvrije - k_rabvrije;
                                    k1_porvrije0  = 0; 
                                } else if ( k_porez == 10. ) {
                                     k1_osnovica10 += k_vpvrije - k_rabvrije;
                                     k1_porvrije10  += k_porvrije; 
                                } else if ( k_porez == 22. ) {
                                    k1_osnovica22 += k_vpvrije - k_rabvrije;
                                     k1_porvrije22  += k_porvrije; 
                                }  else {
                                    k1_osnovica23 += k_vpvrije - k_rabvrije;
                                     k1_porvrije23   += k_porvrije; 
                                }

                               // stavke po porezima
                               ppppp = rs.getInt("sifpor");

                               // Finds the tax table entry whose code equals sifpor; it adds the
                               // line value to column 2, the rate to column 3 and their sum to
                               // column 4. A code not found in tporez adds nothing.
                               for (i = 0; i < wbrojac; i++) {
                                   if (((Integer)tablica_po_porezima[i][0]).intValue() == ppppp) {
                                       pom_calc = ((Double)tablica_po_porezima[i][2]).doubleValue() + k_vpvrije ;
                                       tablica_po_porezima[i][2]= new Double(pom_calc);
                                       pom_calc = ((Double)tablica_po_porezima[i][3]).doubleValue() + k_porez;
                                       tablica_po_porezima[i][3]= new Double(pom_calc);
                                       pom_calc = ((Double)tablica_po_porezima[i][4]).doubleValue() + (k_vpvrije + k_porez);
                                       tablica_po_porezima[i][4]= new Double(pom_calc);
                                    } // if (((Integer)tablica_po_porezima[i][0]).intValue() == ppppp) 
                               }   // for
                          
                            }  // if ( ambalaza == R)
                           
                       
			
			// Clearing the line values here means that a row whose getDouble fails starts from 0
			// and not from the previous row.
			k_kolicina = 0;
			k_vpcije = 0;
			k_vpvrije = 0;
			k_rabvrije = 0;
			k_porez = 0;
			k_porvrije = 0;
			k_zanaplatu = 0;
			
			
		} // END: while SQL


                    // linija 
               Table crta = getTableCrta();
                // An empty cell in the bottom-bordered single-column table draws the rule under
                // the item list.
                Cell cellz = new Cell(new Phrase("", cour8));
                crta.addCell(cellz);
                crta.setOffset(-15);
                document.add(crta);

		   // The signature line sits in the first of seven columns; the remaining cells of the row
		   // are filled automatically.
		   datatable = getTable1_1();
            
                    // Reloads the signature text for each document; with no tkomentar row, the
                    // previous text stays.
                    citaj_potpis(); 
                
			cell = new Cell(new Phrase(tractxt_potpis, cour10b));
                
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		cell.setColspan(6);
		

     
                   // The signature block is moved to a fresh page with a repeated head when it
                   // does not fit above the margin.
                   if (!writer.fitsPage(datatable,(pomak_strane))) {
                                    document.newPage();
                                    PageHead(args,rs1);
                    }
		
                    // A positive offset of 30 leaves space between the rule and the signatures.
                    datatable.setOffset(30);
                    document.add(datatable);
                    
			rs.close();
			stmt.close();

	
        
        }  //* try
        catch (Exception e) {
		e.printStackTrace();
	}
    }

    /**
     * Eleven-column layout used only for the barcode line; the width array must have one entry per
     * column, or setWidths throws BadElementException.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(11);
        float headerwidths[] = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
        datatable.setPadding(2);
        datatable.setSpacing(0);
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Seven-column, full-width layout with wider padding, used for the signature block.
     */
    private Table getTable1_1() throws BadElementException, DocumentException {

        Table datatable = new Table(7);
        float headerwidths[] = { 46, 10, 10, 10, 10, 10, 20 }; // percentage
        datatable.setPadding(7);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Single full-width column whose top offset is the configured logo offset; callers often
     * override that offset with setOffset after creation.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        float headerwidths[] = { 100 }; // percentage
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Callers that call setOffset afterwards replace this value.
        datatable.setOffset(F_logoOfset);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Two-column address line of half the page width: a narrow blank first column indents the text
     * in the second, and the caller sets the alignment to push it left or right.
     */
    private Table getTableNaslov7() throws BadElementException, DocumentException {

        Table datatable = new Table(2);
        float headerwidths[] = { 5, 45 }; // percentage
        datatable.setPadding(2);
        datatable.setSpacing(0);

        datatable.setWidths(headerwidths);
        datatable.setWidth(50); // percentage
        datatable.setAutoFillEmptyCells(true);
        // The later setBorderWidth(0) replaces this value, so the table has no border.
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Three-column full-width layout used for the spacer table at the top of the head.
     */
    private Table getTableNaslov2() throws BadElementException, DocumentException {

        Table datatable = new Table(3);
        float headerwidths[] = { 10, 5, 20 }; // percentage
        datatable.setPadding(2);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }


    /**
     * The value 2 is the bottom side in iText's border bits, so this table draws only a horizontal
     * line under its single empty cell.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        float headerwidths[] = { 100 }; // percentage
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(2);
        datatable.setDefaultCellBorder(2);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);


        return datatable;
    }

    /**
     * Shared by the column heading and every item row, so the five widths keep the two aligned.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {

        Table datatable = new Table(5);
        float headerwidths[] = { 10, 20, 40, 10, 12 }; // percentage
        datatable.setPadding(2);
        datatable.setSpacing(3);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }
    
    /**
     * Two-column block of 40% page width for the label and value pairs such as the date and OIB;
     * the caller sets its alignment.
     */
    private Table getTableDatumi() throws BadElementException, DocumentException {

        Table datatable = new Table(2);
        float headerwidths[] = { 15, 25 }; // percentage
        datatable.setPadding(5);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(40); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

       return datatable;
    }

    /**
     * Prints the page head: the logo or text header, then the date and OIB block, the address
     * block, the title with number and year, optional shipping and comment lines, and the item
     * column heading. rs1 supplies the document header fields. Called again after each page break,
     * it keeps working by stepping rs1 forward or back one row.
     */
    private void PageHead(String args[], ResultSet rs1) {
        
        try {
           
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour12 = new Font(wtimes, 12, Font.NORMAL);
            Font cour14b = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

            // The logo is drawn on the direct content at absolute coordinates, outside the
            // document flow.
            PdfContentByte cb = writer.getDirectContent();
           
            // * logo djeo 
             float a =  100f;
             // Defaults used when a logo setting does not parse; values parsed before the failing
             // one are kept, for example a good logoX with a bad logoY keeps the parsed width but
             // resets height and position.
             float b =  50f;
             float x =  400f;
             float y =  790f;
             
               try {
               a = Float.parseFloat(logoX);
               b = Float.parseFloat(logoY);
               x = Float.parseFloat(logoposX);
               y = Float.parseFloat(logoposY);
              } catch (Exception e) {
               e.printStackTrace(); 
              }
            
              // scaleToFit keeps the aspect ratio within the a by b box, and the matrix places the
              // lower-left corner at x, y in points from the bottom-left of the page.
              if ( w_daliglava == 0 ) {
            Image jpeg = Image.getInstance(logoFile);
             jpeg.scaleToFit( a, b );
            cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
              } else {
                 Table glava = getTableNaslov();
                 Cell cellz = new Cell(new Phrase(w_glava,cour14b));
                 glava.addCell(cellz);
                 glava.setOffset(-5);
                 document.add(glava); 
              }

          // -- Naslov
	Table tablenaslov = getTableNaslov();

       Cell  cellnaslov = new Cell(new Phrase(" ",             cour_naslov_b));

                        try {
				// On the first call next() lands on row 1. After the last row next() fails and
				// previous() moves back, so repeated heads still have a current row; an empty
				// result takes the else branch.
				if (rs1.next() || rs1.previous()) {
                                    
                                   // Reads the partner whose code equals the company number; the
                                   // customer and owner reads below replace the same fields.
                                   citaj_partnera(w_poduzece); 
                                	// -- naslov 
                                   
                                   
                                    Table tablenaslov2 = getTableNaslov2();
                                    tablenaslov2.setOffset(25);
                                   
			     	   cellnaslov = new Cell(new Phrase("",             cour_naslov_b));
				   cellnaslov.setColspan(2);
                                   tablenaslov2.addCell(cellnaslov);
                
				cellnaslov = new Cell(new Phrase("",             cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov2.addCell(cellnaslov);

                                // The head offset combines the logo offset and pomak_jpg.
                                tablenaslov2.setOffset(F_logoOfset+pomak_jpg);
            	     		document.add(tablenaslov2);
                                
                                w_pozivnabroj =  new StringBuilder().append((rs1.getString("vlapart")).trim()).append("-").
                                                                     append((rs1.getString("brojfak")).trim()).toString(); 
                                // kupac 
                                citaj_partnera(rs1.getString("sifpart").trim()); 
                                
                                // Saves the customer's partner data before the next lookup
                                // replaces the w_ fields with the owner's data; the main address
                                // block therefore prints the owner, and the business unit block
                                // prints this copy.
                                w1_nazpart1 = w_nazpart1;
                                w1_nazpart2 = w_nazpart2;
                                w1_ulpart = w_ulpart;
                                w1_opcina = w_opcina;
                                w1_zirorac = w_zirorac;
                                w1_pdv = w_pdv;
                                w1_tipira = w_tipira;
                                
                               // vlasnik
                               citaj_partnera( rs1.getString("vlapart").trim());
                               // These lookups fill the shop, transaction type, warehouse and tax
                               // method names; w_nazskla is later shown in the footer.
                               citaj_trgovinu();
                               
                                citaj_vrprom(rs1.getString("sifprom").trim()); 
                                citaj_skladiste(rs1.getString("sifskla").trim());
                                citaj_obracpp(rs1.getString("obracpp").trim());
                                
                                String s_oib = new StringBuilder().append("OIB: " ).append(w_oib.trim()).toString(); 
                              
                                // The string form of datizd is cut as year 0-4, month 5-7 and day
                                // from 8 to the end, so the column must come back as yyyy-mm-dd;
                                // the year printed in the title comes from here.
                                String ddd = rs1.getString("datizd");
                                String dday = ddd.substring(8);
                                String dmonth = ddd.substring(5, 7);
                                String dyear = ddd.substring(0, 4);
                                
                                Date datizd = rs1.getDate("datizd");
                                ddd = rs1.getString("datizd");
                                dday = ddd.substring(8);
                                dmonth = ddd.substring(5, 7);
                                dyear = ddd.substring(0, 4);
                                
                                // Calendar.add rolls over month ends, so day 28 plus a rokdvo of 5
                                // lands early in the following month.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
                                calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
                                
                               // Element alignment values: 2 is right and 0 is left. By default
                               // the date block goes right, and w_desni_prozor 1 moves it left.
                               int w_prozor = 2; 
                               if ( w_desni_prozor == 1 ) {
                                  w_prozor   = 0;                 
                               }  
                                
                              Table table_datumi = getTableDatumi();
                                Cell cell = null;
			
			cell = new Cell(new Phrase("Datum",    cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			cell = new Cell(new Phrase((Fun.FormatDate(datizd,"dd.MM.yyyy")), cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			// Each label and value pair is a separate small table so it can be aligned on its own.
			table_datumi.setAlignment(w_prozor);
			document.add(table_datumi);
			
	              	table_datumi = getTableDatumi();
		       table_datumi.setOffset(-10);
		       
                        // When dali_oib_adresa is 0, the OIB shows in the date block; when it is
                        // 1, a blank row keeps the spacing and the OIB moves into the address
                        // block.
                        if ( dali_oib_adresa == 0 ) {
	              	table_datumi = getTableDatumi();
		        table_datumi.setOffset(-10);
		       cell = new Cell(new Phrase("OIB",  cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			cell = new Cell(new Phrase(w_oib,  cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			table_datumi.setAlignment(w_prozor);
			document.add(table_datumi);
                    } else {
                         table_datumi = getTableDatumi();
		       table_datumi.setOffset(-10);
		       cell = new Cell(new Phrase(" ",  cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			cell = new Cell(new Phrase(" ",  cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table_datumi.addCell(cell);
			table_datumi.setAlignment(w_prozor);
			document.add(table_datumi);
                    
                     }   
                     
                    
                    
                    
                     // The address block takes the side opposite the date block.
                     w_prozor = 0; 
                     if ( w_desni_prozor == 1 )  {
                           w_prozor = 2; 
                     } 

                   // BILOKOJI partner
		Table tablenaslov7 = getTableNaslov7();
		// The first address line uses pomak_adr as its offset; the following lines use -10 to stay
		// close together.
		tablenaslov7.setOffset(pomak_adr);
		
		cellnaslov = new Cell(new Phrase("",cour10));
		tablenaslov7.addCell(cellnaslov);
		 
               	cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7);
			
                // Each optional address line is added only when its value is non-empty; w_opcina
                // is the place code from the partner, followed by the place name from tmjesto.
                if ( w_nazpart2.trim().compareTo("") != 0 ) {	
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
               	cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7);
                }
                
                
                // Pdv_broj_na2 puts the tax or OIB line right after the names when it is 1, and
                // after the place line when it is 0; it prints the OIB when dali_oib_adresa is 1
                // and otherwise the PB number.
                if ( Pdv_broj_na2 == 1 ) {
                  tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
                
              	if ( dali_oib_adresa == 1 ) {
                 cellnaslov = new Cell(new Phrase(s_oib.trim(),cour12));
              	}  else {
                 cellnaslov = new Cell(new Phrase(new StringBuilder().append("PB: ").append(w_pdv.trim()).toString(), cour12));
                }
              
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
                  
                }
          
                
                if ( w_ulpart.compareTo("") != 0 )  {
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
               	cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7);
                }
          
                  if ( w_opcina.compareTo("") != 0 ) {
		tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
               	cellnaslov = new Cell(new Phrase(w_opcina.trim()+ " " + w_nazmje, cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
                }
          
                   if ( Pdv_broj_na2 == 0 ) {
                  tablenaslov7 = getTableNaslov7();
          
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
              
              	if ( dali_oib_adresa == 1 ) {
                 cellnaslov = new Cell(new Phrase(s_oib.trim(),cour12));
              	}  else {
                   cellnaslov = new Cell(new Phrase(new StringBuilder().append("PB: ").append(w_pdv.trim()).toString(), cour12));
                } 
              
              
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
                }    
                
        
       
          // A business unit block with the customer's name is added only when customer and owner
          // codes differ and dali_pm is 1.
          if ( (rs1.getInt("sifpart") != rs1.getInt("vlapart")) && ( dali_pm == 1)  ) {
                  tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
            	cellnaslov = new Cell(new Phrase("", cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
          
           
                  tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
            	cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
          
               	tablenaslov7 = getTableNaslov7();
		tablenaslov7.setOffset(-10);
		cellnaslov = new Cell(new Phrase("",cour12));
		tablenaslov7.addCell(cellnaslov);
            	cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(w_prozor);
            	document.add(tablenaslov7); 
          
                   if ( w1_nazpart2.trim().compareTo("") != 0 ) {
               		tablenaslov7 = getTableNaslov7();
			tablenaslov7.setOffset(-10);
			cellnaslov = new Cell(new Phrase("",cour12));
			tablenaslov7.addCell(cellnaslov);
            		cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov7.addCell(cellnaslov);
			tablenaslov7.setAlignment(w_prozor);
            		document.add(tablenaslov7);
                  }
          }
       
          
          
          
          
	Table naslov = getTableNaslov();
	naslov.setOffset(-10);
        
        // The printed number is brojfak, except for types 2 and 4, which print brojizd.
        String p_broj = "0"; 
        p_broj = (rs1.getString("brojfak")).trim(); 
        
        // Koja_izdatnica is called on each head, so it runs again after every page break.
        if ( w_tipizda.compareTo("5") != 0 ) {
           w_naziv_dokumenta = Koja_izdatnica(w_tipizda); 
        }  
        
        if ( w_tipizda.compareTo("2") == 0 ) {
           p_broj = (rs1.getString("brojizd")).trim(); 
        }  
        if ( w_tipizda.compareTo("4") == 0 ) {
           p_broj = (rs1.getString("brojizd")).trim(); 
        }  
        
	// The title reads prefix, number and year, for example a prefix "Račun br. ", number 345 and a
	// year from datizd.
	cellnaslov = new Cell(new Phrase(new StringBuilder().append(w_naziv_dokumenta).append(" : "). 
                append(p_broj).append(" / ").append(dyear).toString(), cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	naslov.addCell(cellnaslov);
	document.add(naslov);
			
		  // trim() on a null nacotp or komentar throws; the catch below prints the trace and skips
		  // the rest of this block, but the rule and column heading after it are still added.
		  String w_nacotp = rs1.getString("nacotp").trim();
		
                 if ( dali_nacotp == 1 ) 
                 {
                 if ( w_nacotp.compareTo("") != 0 ) 
                 {
                               Table tablekomentar = getTableNaslov();
                               tablekomentar.setOffset(10);
                                cellnaslov = new Cell(new Phrase(new StringBuilder().append("Način otpreme : ").
                                append(w_nacotp).toString(), cour12));
                                cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                                tablekomentar.addCell(cellnaslov);
                               document.add(tablekomentar);
                 }
                 }

			
		  // The comment is printed only when dali_komentar is 1 and the text is non-empty.
		  String w_komentar = rs1.getString("komentar").trim();
		
                 if ( dali_komentar == 1 ) {
                 if ( w_komentar.compareTo("") != 0 ) {
                               Table tablekomentar = getTableNaslov();
                               tablekomentar.setOffset(10);
                                cellnaslov = new Cell(new Phrase(w_komentar, cour12));
                                cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                                tablekomentar.addCell(cellnaslov);
                                
                               // Border value 15 sets all four sides (1+2+4+8); with the grey fill
                               // this frames the comment.
                               if ( dali_komentar_sivi == 1 ) { 
                                  cellnaslov.setBorderWidth(0.1f);
                                  cellnaslov.setBorder(15);
                                  cellnaslov.setBackgroundColor(Color.lightGray);
                               } 
                                
                               document.add(tablekomentar);
                 }
                 } //if ( dali_komentar == 1 ) 
                        
			
			
			} else {
				// Reached when the query returned no rows; the head then shows only this notice
				// with args[7], and the fields stay as the previous document left them.
				cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		 	cellnaslov = new Cell(new Phrase(new StringBuilder().append(Fun.Convert("Izdatnica broj :")).
			append(args[7]).append(
			"misteriozno je nestala ???").toString(), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
                        
			}
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
                
                    
                 Table crta = getTableCrta();
                 Cell cellz = new Cell(new Phrase("", cour8));
                 crta.addCell(cellz);
                 crta.setOffset(0);
                 document.add(crta);
                
                 /// -- item column headers
                
                Table zagtable1 = getTableZaglavlje1();
                // The heading row uses the same five-column layout as the item tables that follow.
                zagtable1.setOffset(-8);
                
                // Each heading goes through Fun.Convert, including the text beginning with a
                // bracket.
                cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable1.addCell(cellz);
                 
                cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));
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
   
                  document.add(zagtable1);
                             
                
                // A second rule under the column heading, pulled up by the -15 offset.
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
     * Page event handler, installed only for a single document number. It draws the footer text,
     * the warehouse name and a "page N / " label on each page, and leaves a template that
     * onCloseDocument fills with the page count.
     */
    private class MyPageEvents extends PdfPageEventHelper {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;
      
       /**
        * Errors here are swallowed, and bf and template stay null; the footer code below uses them
        * without a check.
        */
       public void onOpenDocument(PdfWriter writer, Document document) {
          try {
                 bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                 cb = writer.getDirectContent();
                 template = cb.createTemplate(50, 50); 
             
          } catch (DocumentException de)  {
          } catch (IOException ioe) {
          }
        
      }
       
       /**
        * All footer text is written in one text block between beginText and endText; each
        * setFontAndSize must sit inside that block.
        */
       public void onEndPage(PdfWriter writer, Document document) {
           
           cb.beginText();
           
           // The footer text from traccfg is printed only when dalizag is 1.
           if ( w_dalizag == 1 )  {
              try {  
                   // JTextArea is used only to split w_zag into lines at newline characters; for a
                   // line that does not exist the offset call throws and the line stays empty.
                   JTextArea w_komentar = new JTextArea(2,50);
                    w_komentar.setText(w_zag); 

                  String w_red01   = ""; 
                  String w_red02   = "";  
                  String w_red03   = "";  
   
            try { 
                // The trailing line break, CRLF or bare LF, is stripped from each line. The last
                // line, which has no break, is kept whole.
                w_red01   = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", ""); 

                 } catch(Exception sqle) {  }     
                  
                 // A w_zag with only two lines leaves w_red03 empty, so nothing shows at y 34.
                 try { 
                 w_red02   = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");  
              
                 } catch(Exception sqle) {  }     
                  
                   try { 
                 w_red03   = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");  
                 
                 } catch(Exception sqle) {  }     
                   
                // A font failure here falls into the catch below, which prints a marker text in
                // Helvetica at the lower left.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                cb.setFontAndSize(wtimes,8); 

                // A rule at y 64 and up to three lines at 54, 44 and 34, centered between the page
                // margins.
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
                   "_________________________________________________________________________________________________________________________________________", (document.left() + document.right()) / 2, 64, 0);

                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54, 0);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44, 0);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34, 0);
                   
               } catch  (Exception sqle) {
                 System.out.println(sqle.getMessage());
                 cb.setFontAndSize(bf,8); 
                 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, new StringBuilder().append(" greskaaaa").toString(), 24, 34, 0);
               }   
                      
           } // if
         
           // When dali_sifskla is 1, the warehouse name last read by citaj_skladiste is centered
           // on x 24 near the bottom edge.
           if ( dali_sifskla == 1 )  {
            String text1 = w_nazskla;
            
            cb.setFontAndSize(bf,8); 
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text1, 24, 18+pomak_strane, 0);
           }
         
        // A fixed signature in 4-point Helvetica, printed just below the warehouse name and
        // shifted by pomak_strane like the other footer items.
        String potpis = "Northwind Software"; 
        cb.setFontAndSize(bf,4); 
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14+pomak_strane, 0);           

              
         // The label is right-aligned to x 534, and the template with the total is drawn starting
         // at that same point, so the total follows the slash.
         int pageN = writer.getPageNumber();
         String text = new StringBuilder().append("Strana   ").append(pageN).append("  /  ").toString();
         cb.setFontAndSize(bf,8); 
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
             
         cb.endText();
         // The template stays blank until onCloseDocument writes into it, and every page shows the
         // same template.
         cb.addTemplate(template, 534, 18+pomak_strane);
         
           
        }
       
        public void onCloseDocument(PdfWriter writer, Document document) {      
          // At close the writer's page number is one past the last finished page, so 4 - 1 prints
          // 3 for a three-page document.
          template.beginText();
          template.setFontAndSize(bf, 8);
          // -- return total pages minus 1
          template.showText(String.valueOf( writer.getPageNumber() -1 ));    
          template.endText();
        }
    } //End private class




    /**
     * Loads one partner into the w_ fields and then the place name for its sifmje; it always
     * returns true. A missing partner sets placeholder names, place "0" and an empty OIB, while
     * w_pdv, w_zirorac and w_tipira keep the earlier partner's values.
     */
    private boolean citaj_partnera(String sifpart) {

	try {
		String sql = "select * from tpartner  where sifpart = " + sifpart + "   and poduzece= " + w_poduzece;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			// -- nazpart1
			try {
				// substring(0, 35) shortens long names to 35 characters; a shorter value throws
				// and the catch keeps it whole, for example 50 characters give 35 and 20
				// characters stay 20.
				w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
			} 
                        catch (Exception sqle) {
				w_nazpart1 = rs.getString("nazpart1");
			}
                        
                        // -- nazpart2
			try {
				w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
			} 
                        catch (Exception sqle) {
				w_nazpart2 = rs.getString("nazpart2");
			}
			
			// -- Ulica
			try {
				w_ulpart = rs.getString("ulpart").substring(0, 35);
			} 
                        catch (Exception sqle) {
				w_ulpart = rs.getString("ulpart");
			}
			// --  sifmje
                        
                        w_opcina = rs.getString("sifmje");
			// --  PDVBROJ
                        w_pdv = rs.getString("pdvbroj").trim();
                        w_oib = rs.getString("oib").trim();
                         
			// tipira must be numeric; a failure here jumps to the outer catch, skipping zirorac
			// and the place lookup.
			w_tipira = Integer.parseInt(rs.getString("tipira"));
			w_zirorac = rs.getString("zirorac").trim();
                        
			
			} 
                        else {
			// The place code "0" makes the next query look up place 0.
			w_nazpart1 = "Partner ne postoji !";
			w_nazpart2 = "Partner ne postoji !";
                        w_ulpart = "Partner ne postoji !";
			w_opcina = "0";
                        w_oib = "";
		} // * if (rs.next())

		rs.close();
		stmt_read.close();

		// --- Naziv Mjesta -----
		sql = "select *          from tmjesto     where sifmje  = " + w_opcina + " order by 1";
		// w_opcina is pasted in as a number, so it must be a valid numeric place code; the name is
		// read from the second column.
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			// -- nazMje
			try {
				// The place name follows the same rule as the partner names: cut at 35 characters,
				// or kept whole when shorter.
				w_nazmje = rs.getString(2).substring(0, 35);
			} 
                        catch (Exception sqle) {
				w_nazmje = rs.getString(2);
			}
			} else {
				w_nazmje = "Mjesto ne postoji !";
			}

		rs.close();
		stmt_read.close();

		} 
               catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	return true;
    }

    /**
     * Used only as a check: Long.parseLong throws for any value that is not a whole number after
     * trimming, and the original string is returned untouched.
     */
    private static String brojcano(String s) {
        Long.parseLong(s.trim());
        return s;
    }

    /**
     * Looks up the shop name through ttrgovin joined to tpartner on sifpart; a non-numeric shop
     * code throws at the check and leaves w_naztrg unchanged.
     */
    private boolean citaj_trgovinu() {
		
		try {
			// The check result is discarded; only the exception matters.
			brojcano(w_trgovina);
			String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    "
				 + "from ttrgovin t1 ,tpartner t2 "
				 + "where t1.poduzece = " + (w_poduzece.trim()) 
				 + " and   t2.poduzece = " + (w_poduzece.trim()) 
				 + " and   t1.siftrg   = " + (w_trgovina.trim()) 
				 + " and   t1.sifpart = t2.sifpart " 
				 + " order by 1,2";


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// The shop name is column 4 of the select, shortened to 35 characters like the partner
			// names.
			if (rs.next()) {
				
	
			       	// -- naztrg      
				try {
					w_naztrg = rs.getString(4).substring(0, 35);
				} 
                                catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
                                
				} // if (rs.next())
			else  {
					w_naztrg = "Trgovina misteriozno nestala!";
			  }	
				
			rs.close();
			stmt_read.close();
		}
		
		 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		     }
		
		return true;
    }
    

    
    /**
     * Reads the transaction type name from column 3 of tvrprom, together with the avans flag; a
     * missing type sets a placeholder name and keeps the previous avans.
     */
    private boolean citaj_vrprom(String sifprom) {

	try {
		String sql = "select * from tvrprom where      poduzece = " + w_poduzece +
				" and  sifprom  = " + sifprom;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
			if (rs.next()) {
			// -- naziv 
			try {
				// Math.min keeps the substring within the string length, so a short name does not
				// throw; a null name or a missing avans column goes to the catch, which sets avans
				// to 0.
				w_nazprom = rs.getString(3).substring(0, Math.min(35, rs.getString(3).length()));
                                w_avans  = rs.getInt("avans");
			} 
                        catch (Exception sqle) {
				w_nazprom = rs.getString(3);
                                w_avans  = 0;
			}
			} else {
				w_nazprom =  "Vrsta prometa ne postoji!";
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
     * Builds the per-document tax table from tporez, ordered by tax code. It counts the rows
     * first, sizes the array from that count and resets wbrojac, which Report1 uses as the loop
     * bound.
     */
    private Object[][] getPorezi() {
        // If the count query fails, this array, sized from the wbrojac value at entry, is what
        // gets returned.
        Object results[][] = new Object[wbrojac][5];
        try {

            String sql = "select sifpor,       nazpor   from tporez             where poduzece = " + (w_poduzece.trim()) + " order by sifpor  ";
            // The count and the row query are separate statements; the fill loop below stops at
            // whichever ends first.
            String sql_count = "select count(*) from tporez where poduzece = " + (w_poduzece.trim());

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            Statement stmt_count = con.createStatement();

            ResultSet rs1 = stmt_count.executeQuery(sql_count);
            rs1.next();

            wbrojac = rs1.getInt(1);

            rs1.close();
            stmt_count.close();
            
            // Five columns per tax code: Integer code, name, then three Double sums starting at 0.
            results = new Object[wbrojac][5];

            int i = 0;
            double a = 0.;

            // The tax code must be numeric text, or parseInt throws and the rest of the table
            // stays null.
            for (i = 0; (i < wbrojac) && (rs.next()); i++) {
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                // -- naziv
                try {
                    // Names are cut to 30 characters; shorter ones throw in substring and are kept
                    // whole.
                    results[i][1] = rs.getString(2).substring(0, 30);
                } catch (Exception sqle) {
                    results[i][1] = rs.getString(2);
                }

                results[i][2] = new Double(a);
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);

            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return results;

    }

    /**
     * Maps the type code to the title prefix. Labels stored in tcheck under TIPIZDA_1 to TIPIZDA_5
     * replace the built-in ones and get a trailing space, for example "Ponuda" becomes "Ponuda ".
     * Any other code returns an unknown-type text followed by the code.
     */
    private String Koja_izdatnica(String w_tipizda) {
        
       String s_tipizda_1 = "Račun br. ";
       String s_tipizda_2 = "Izdatnica ";
       String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
       String s_tipizda_4 = "Izdatnica iz Mp ";
       String s_tipizda_5 = "Račun br. ";
    
         // This replaces the pomak_jpg read in Report1, using the Vp03p01 key instead of the
         // Vp03p01_31S key; the next PageHead call uses the new value.
         try {
                pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK_JPG").trim());
               }  catch (Exception sqle) {
                pomak_jpg = 0;  
               }
   
    
     String ppp = "";
         
      // An empty or missing tcheck value keeps the built-in label.
      try {
          ppp  = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_1").trim(); 
          
           if ( ppp.compareTo("") != 0 ) {
                s_tipizda_1 = new StringBuilder().append( ppp).append(" ").toString(); 
          } 
        
      } catch (Exception e) {} 
      
      
       
     
      try {
          ppp  = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_2").trim(); 
          
           if ( ppp.compareTo("") != 0 ) {
                s_tipizda_2 = new StringBuilder().append( ppp).append(" ").toString(); 
          } 
        
      } catch (Exception e) {} 
      
      
     try {
          ppp  = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_3").trim(); 
          
           if ( ppp.compareTo("") != 0 ) {
                s_tipizda_3 = new StringBuilder().append( ppp).append(" ").toString(); 
          } 
        
      } catch (Exception e) {} 
     
     try {
          ppp  = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_4").trim(); 
          
           if ( ppp.compareTo("") != 0 ) {
                s_tipizda_4 = new StringBuilder().append( ppp).append(" ").toString(); 
          } 
        
      } catch (Exception e) {} 
     
     try {
          ppp  = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_5").trim(); 
          
           if ( ppp.compareTo("") != 0 ) {
                s_tipizda_5 = new StringBuilder().append( ppp).append(" ").toString(); 
          } 
        
      } catch (Exception e) {} 
     
     
     
     // Codes are compared as exact strings, so " 1" with a space matches nothing and falls through
     // to the unknown-type text.
     if (  w_tipizda.compareTo("1") == 0 ) {
        return new String(s_tipizda_1);  
     } 
     if (  w_tipizda.compareTo("2") == 0 ) {
        return new String(s_tipizda_2);  
     }
    if (  w_tipizda.compareTo("3") == 0 ) {
        return new String(s_tipizda_3);  
     }
    if (  w_tipizda.compareTo("4") == 0 ) {
        return new String(s_tipizda_4);  
     }
    if (  w_tipizda.compareTo("5") == 0 ) {
        return new String(s_tipizda_5);  
     }
   
  
	
 // The unknown-type text trims the code before appending it, for example code 7 prints as the
 // prefix followed by "-7".
 return new String( new StringBuilder().append( "Nepoznati tip izdatnice -").append(w_tipizda.trim()).toString() );  
} // * Koja_izdatnica()

    /**
     * Loads the warehouse name into w_nazskla, which the footer prints; the return value is not
     * used by the callers shown.
     */
    private boolean citaj_skladiste(String w_sifskla) {

		try {
			String sql = "select sifskla,         nazskla   from tskladis  " +  "where poduzece = " + (w_poduzece.trim()) +
                                				" and   sifskla   = " + (w_sifskla.trim()) +
		                                		" order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Statement and result set are closed only on this path.
			if (rs.next()) {
                                w_nazskla =  rs.getString("nazskla").trim(); 
                                rs.close();
                                stmt_read.close();
				return true;
				} 
			else  {
					// A missing warehouse sets a placeholder name, so the footer shows it.
					w_nazskla = " Skaldiste nestalooooo ";
					return false;
			} // * if (rs.next())
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

     /**
      * Loads the tax method name for the given code; a missing row sets a placeholder, and a query
      * error leaves the previous name.
      */
     private boolean citaj_obracpp(String w_obracpp) {

		try {
			String sql = "select sifobrac,         nazobrac   from tobracpp  " +
							"where poduzece = " + (w_poduzece.trim())
							 +"   and sifobrac = " + (w_obracpp.trim()) + 
                                                            " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs1 = stmt_read.executeQuery(sql);

			if (rs1.next()) {
				w_nazobracpp = rs1.getString("nazobrac");
				} 
			else  {
					w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			} // * if (rs.next())

			rs1.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

    /**
     * Reads the sifra value of a tcheck row keyed by company, program and id. It returns an empty
     * string when the row is missing or the query fails, and callers rely on that empty string
     * making their parseInt fail so their defaults apply.
     */
    private String GetCheck(String pod, String prog, String id) {

		String val = "";

		try {
			String sql = " select * from tcheck  where poduzece = " + (pod.trim()) +
									 "   and program  = '" + (prog.trim()) + "'" +
					    			 "   and id  = '" + (id.trim()) + "'";

			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql);
			// When several rows match, only the first returned is used.
			if (rs1.next()) {
			val = rs1.getString("sifra");
		
			} 

			rs1.close();
			stmt_read1.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}
   
    
   
       /**
        * Assigns the fifth column of successive tchk rows for program Vp03p01_6 to the layout
        * flags, strictly by position in the order of columns 1 to 3. Row 1 feeds tip_racuna_1 and
        * row 18 feeds dali_oib_adresa, so inserting or deleting a row shifts the meaning of every
        * later row.
        */
       private boolean read_chk() {
        try {
            String sql = "select * from tchk where  poduzece     = " + w_poduzece + " and program  = 'Vp03p01_6' " + 
                                                    " order by 1,2,3 ";
            
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // Each flag must be numeric text; the first non-numeric value throws, and that flag
            // and every flag after it keep their earlier values.
            if (rs.next()) {
                tip_racuna_1    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

            if (rs.next()) {
                tip_racuna_2    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

            if (rs.next()) {
                tip_racuna_3    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

            if (rs.next()) {
                tip_racuna_4    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

            if (rs.next()) {
                tip_racuna_5    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

            if (rs.next()) {
                Pdv_broj_na2    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())

           if (rs.next()) {
                dali_ziro    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())
          
            if (rs.next()) {
                dali_kolicina_0    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())
           
            if (rs.next()) {
                dali_komentar    = Integer.parseInt(rs.getString(5));
            } //  * if (rs.next())
            
            // Tenth row: 0 switches Report1 to the query that folds the discount into the unit
            // price.
            if (rs.next()) {
                dali_rabat    = Integer.parseInt(rs.getString(5));
            } 
            if (rs.next()) {
                dali_pm    = Integer.parseInt(rs.getString(5));
            } 
            if (rs.next()) {
                dali_sifartc    = Integer.parseInt(rs.getString(5));
            } 
            // Thirteenth row: the side swap between the date and address blocks.
            if (rs.next()) {
                w_desni_prozor    = Integer.parseInt(rs.getString(5));
            }
            
            
               if (rs.next()) {
                dali_sifskla      = Integer.parseInt(rs.getString(5));
            } 
            
            if (rs.next()) {
                dali_komentar_sivi      = Integer.parseInt(rs.getString(5));
            } 
             if (rs.next()) {
                dali_nacotp      = Integer.parseInt(rs.getString(5));
            } 
            
             
            if (rs.next()) {
                dali_skrati_izdat      = Integer.parseInt(rs.getString(5));
            } 
            
              // Eighteenth row: whether the OIB appears in the address block or in the date block.
              if (rs.next()) {
                dali_oib_adresa      = Integer.parseInt(rs.getString(5));
            } 
            
            
            
            
            
          rs.close();
          stmt_read.close();

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    } // *  boolean read_chk()

 /**
  * Reads the signature text from tkomentar for program Vp03p01_32S.potpis, row 1; with no row the
  * current tractxt_potpis stays.
  */
 private boolean citaj_potpis() {

		try {
			String sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost    " + 
                          " from tkomentar where " +
                          "      poduzece = " + w_poduzece +
                          " and program  = 'Vp03p01_32S.potpis'" + 
                          " and redni    =  1";

                               
			// Logs the query through Fun.MyDebug before running it.
			Fun.MyDebug("-----"+ sql);

                      
                        Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Fun.myGetString reads the vrijednost column; only the first matching row is used.
			if (rs.next()) {
                              
				tractxt_potpis = (  Fun.myGetString(rs,"vrijednost"));
                                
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
            * Overrides the logo settings with the first tlogo row for this company and unit; with
            * no row, the IniXml values stay.
            */
           private boolean citaj_logo() {
        try {
            String sql = "select *    from tlogo  where poduzece = " + (w_poduzece.trim()) + " and   oj       = " + (w_skladiste.trim());
            
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                  // The file name from the table is made relative to a resources directory under
                  // the working directory.
                  logoFile = new StringBuilder().append("resources/").append(rs.getString("filelong").trim()).toString();
                  logoX    = rs.getString("logoxl").trim();
                  logoY    = rs.getString("logoyl").trim();
                  logoposX = rs.getString("logoposxl").trim();
                  logoposY = rs.getString("logoposyl").trim();
                 logoOfset = rs.getString("logoofsetl").trim();
                 // pomak_adr is read with Fun.myGetInt, the column helper from Fun.
                 pomak_adr = Fun.myGetInt(rs,"pomak_adr");
                 
             }  
            
            
             rs.close();
            stmt_read.close();
                  
                  

        }   
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

           
           
         /**
          * Returns the place name of the partner whose code equals the given value, through a left
          * join to tmjesto; it returns an empty string when the partner is missing or the query
          * fails.
          */
         private String citaj_mjesto_skladista(String w_sifskla) {

		String result = "";

		try {
        		String sql = "select t1.sifmje,         t2.nazmje   from tpartner t1 " +
                		                    "    left join tmjesto t2 on t1.sifmje = t2.sifmje " + 
                                                    " where poduzece = " + (w_poduzece.trim()) + 
                                                    " and   sifpart   = " + (w_sifskla.trim()) +
		                                    " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
                                result = Fun.myGetString(rs,"nazmje");
	                      } 
			rs.close();
			stmt_read.close();

		} 
                
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
             
		return result;
	}
           
          /**
           * Returns the barcode stored for the article, or an empty string when there is none or
           * the query fails.
           */
          private String  GetBarcode(int w_sifart) {

		String barcode = "";

		try {
			// Sorting by oid descending makes the most recently inserted barcode win when an
			// article has several.
			String sql = "select barcode from tbarcod where      poduzece  = " + (w_poduzece) +
							" and sifart    = " + (w_sifart) +
							" order by oid desc ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				barcode = (  Fun.myGetString(rs,"barcode"));
				} 
                        else  {
                             barcode = "";
                        } // * if (rs.next())
			

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return barcode;
	}
    
	

	

    /**
     * The report is produced entirely inside the constructor, so creating the object runs the
     * whole job; errors that escape it print a trace and a short message.
     */
    public static void main(String args[]) {

        try {
         
            Vp03p01_31S m = new Vp03p01_31S(args);

       
            try {
                m.wait(100);
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }// main()

}

/*
 * Recomputes five per-object counts on tobjekt rows for a partner range and writes them back,
 * started from Fu09p15's print button with its parameter array. The constructor reads settings,
 * parses the arguments, creates a temporary PDF in pdfDirectory, opens an iText document and then
 * calls Report0. Report0 opens both connections, selects the matching rows and sends one UPDATE
 * per row. The constructor then closes the connections and the document. Failures surface as
 * BMException, which main shows in an error dialog.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.sql.Statement;

public class Fu09p15_1 {
    Document document = null;
    PdfWriter writer;
    String databaseDirectory = "";
    String sNameOfPdf = ""; // Filename of PDF
    String acrobatpath = ""; // Path of program to read PDF
    String pdfDirectory = ""; // Path of PDFs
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
    String fontpath = ""; //Path of Fonts
    String fontpathb = ""; //Path of Fonts bold
    float F_logoOfset = 0.0f;
    Connection con;
    Connection conp;
    /**
     * Used as the document subject and as the temporary file prefix.
     */
    String naziv_liste = "Punjenje polja volumen_prije_kucanstva";
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_datumod = "";
    String w_datumdo = "";
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    int w_godina_1 = 0;
    int w_godina_2 = 0;
    int tip = 0;
    String where_uvjet = "";
    PreparedStatement stmt = null;
    /**
     * Overwritten from args[7] and args[8]; both bounds are inclusive in the BETWEEN filter.
     */
    int w_sifpart_od = 1;
    int w_sifpart_do = 999999;
    int w_opcina = 348;

    public Fu09p15_1(String[] args) throws BMException {
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Fallback name, kept only if the temporary file below cannot be created; no separator is
        // inserted, so pdfDirectory "out/" gives "out/Punjenje polja volumen_prije_kucanstva.pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; // Default
        w_poduzece = args[0];
        w_nivo = args[1];

        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        // Receives par[6], the program name sent by Fu09p15.
        w_operater = args[6];

        // Each must be a plain integer; an empty field or text such as "1.000" throws
        // NumberFormatException out of the constructor, outside the BMException handling.
        w_sifpart_od = Integer.parseInt(args[7]);
        w_sifpart_do = Integer.parseInt(args[8]);
        w_opcina = Integer.parseInt(args[9]);


/*        Set options for PDF file creation */
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile puts a unique part between the prefix and ".pdf", so repeated runs
            // get distinct files; getCanonicalPath turns it into an absolute path. On failure the
            // fallback name stays.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");

        // The regular font comes from a classpath resource; the bold one comes from the fontpathkb
        // setting.
        fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
        fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

        // The logoOfset setting must parse as a float; the "N/A" default throws
        // NumberFormatException before the document is created.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {
            // A4 with margins of 26 points left and right and 25 points top and bottom.
            document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Registered before document.open so that onOpenDocument runs on open and prepares the
            // font and template.
            MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
            writer.setPageEvent(events);

            //Step 3: Document MetaData

            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Fu.java ver. 1.00");
            document.addSubject(Fun.Convert(naziv_liste));
            //Step 4: Open the Document
            document.open();
            // Runs after the document is open; a BMException from it skips the closes below and
            // goes to the handler further down.
            Report0();
            System.out.println("Kraj rada");

            try {
                // Order is con, conp, then the document; if closing con throws, conp and the
                // document are left unclosed and the error is only printed.
                con.close();
                conp.close();
                // The job adds no content, and iText refuses to close a document without pages;
                // one empty page lets it close into a complete file.
                writer.setPageEmpty(false);
                document.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        } catch (BMException ep) {
            // Only the message is carried over, not the original stack trace. The rethrow skips
            // the closes above, so Report0's own connections are closed here.
            try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            try { if (conp != null) conp.close(); } catch (Exception e1) { e1.printStackTrace(); }
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * conp comes from the dbUrlPrije setting, or from dbUrl when that setting is absent, with the
     * same credentials; both connections stay open for the constructor to close.
     */
    private void Report0() throws BMException {
        try {

            try {
                String databaseDriverName = dbDriver;
                // A connection failure is only printed. con then stays null, prepareStatement
                // throws NullPointerException, and the outer catch turns it into a BMException
                // whose message may be null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                // Postgresql
                conp = DriverManager.getConnection(IniXml.opcije.get("dbUrlPrije", dbUrl), dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Sums per open object (ddo is null) of company 1, unit 1, in the partner range, for the
            // listed tipcije codes. Example: pop1=2, pop6=1, pop7=0 gives redovni 3; pop2=1, pop3=0, pop4=0 gives
            // penzic 1; pop5=1 gives student 1.
            String strsql = "select sifpart, brojobj,        (t1.pop1 + t1.pop6 + t1.pop7) as  redovni ,         (t1.pop2 + t1.pop3 + t1.pop4) as  penzic  ,          t1.pop5 as  student                      ,          t1.brkreveta                                  from tobjekt  t1      where t1.poduzece = 1    and t1.oj       = 1    and ddo is null         AND T1.TIPCIJE  in ('212','222','223')  and t1.sifpart between ? and ?  order by sifpart, brojobj ";

            // Scroll-insensitive and read-only, though the loop only reads forward.
            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setInt(1, w_sifpart_od);
            stmt.setInt(2, w_sifpart_do);
            ResultSet rs = stmt.executeQuery();
            int i = 0;
            // Updates go through a separate Statement, because executing on stmt would close the
            // ResultSet the loop is still reading.
            Statement stu = con.createStatement();
            while (rs.next()) {
                i++;
                // Prints a running row count to standard output as progress.
                System.out.println(i);
                int sifpart = rs.getInt("sifpart");
                int brojobj = rs.getInt("brojobj");
                int redovni = rs.getInt("redovni");
                int penzic = rs.getInt("penzic");
                int student = rs.getInt("student");
                // Total persons, for example redovni 3, penzic 1 and student 1 give 5.
                int ukupno = redovni  + penzic    +  student ;
                int kreveta = rs.getInt("brkreveta");
                // The values are ints read from the result set and concatenated into the SQL. The
                // key uses the same fixed poduzece 1 and oj 1 as the select, plus sifpart and
                // brojobj, so each selected row rewrites its own record.
                String sqlupd = " update tobjekt "
                  + "     set vol_prije_k_redovni      = " + redovni  + ", "
                  + "        vol_prije_k_penizici     = " + penzic   + ", "
                  + "        vol_prije_k_studenti     = " + student + ", "
                  + "        vol_prije_k_ukupno_osoba = " + ukupno + ", "
                  + "        vol_prije_k_kreveta      = " + kreveta
                  + " where poduzece = 1 "
                  + "   and oj       = 1 "
                  + "   and sifpart  =   " + sifpart
                  + "   and brojobj  =   " + brojobj ;
                // Each update is sent on its own; this class calls no commit, so the connection's
                // auto-commit setting decides when changes persist.
                stu.executeUpdate(sqlupd);

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /*
    * I T E X T   custom event handler
    */
    public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
        /**
         * All three are set in onOpenDocument and used by the later events.
         */
        PdfContentByte  cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * If the font or template cannot be created, the exception is swallowed and bf stays null,
         * so the later page events fail when they set the font.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont (BaseFont.HELVETICA, "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }

        } // onOpenDocument

        //Called at the end of every page
        public void onEndPage(PdfWriter writer, Document document) {
            // Writes two empty strings, one centred at x 24, y 14 in 4-point type and one
            // right-aligned at x 570, y 18 in 8-point type.
            cb.beginText();
            String potpis = "";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
            String text = "";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570f, 18, 0);
            cb.endText();
        }

        //Called on document close, to print out page count
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close, getPageNumber is one past the last page, so one page gives 2 and "1" is
            // written into the template.
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

    /**
     * The constructor does all the work synchronously; a BMException is shown in an error dialog
     * with no parent window.
     */
    public static void main(String[] args) {
        try {
            Fu09p15_1 m = new Fu09p15_1(args);
            try {
                m.wait();
            } catch (Exception wt) {
            }

        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
}

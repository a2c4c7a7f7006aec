/*
 * Runs its whole job from the constructor. It loads the options, reads the keys from args, and
 * picks a unique PDF file. It then opens the document and calls Report0, which connects, runs one
 * UPDATE of tobjekt, and writes a title, the filter and the updated row count. After that the
 * constructor closes the document, then the connection, and hands the PDF path to Fun.run. Report0
 * must run between document.open and document.close.
 */
package hr.obradex.fu.fu09p01;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Punjenje polja volumen_prije (Fu09p12): keeps the present bin volume of every open object
 * (ddo is null) of the partners args[7]..args[8] in the municipality args[9] (0 = all) in its
 * volumen_prije column, the volume the reports of the redistribution compare with (kanta_sada of
 * Fu09p13_1), and writes a PDF with the number of objects filled.
 */
public class Fu09p12_1 {
    /**
     * Shared by the constructor, which opens and closes it, and Report0, which adds the
     * paragraphs.
     */
    Document document = null;
    PdfWriter writer;
    String sNameOfPdf = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String fontpath = "";
    /**
     * Opened in Report0 and closed by the constructor after the document is closed.
     */
    Connection con;
    String naziv_liste = "Punjenje polja volumen_prije";
    String w_poduzece = "0";
    String w_trgovina = "0";
    /**
     * These defaults are always overwritten from args[7] to args[9] in the constructor.
     */
    int w_sifpart_od = 1;
    int w_sifpart_do = 999999;
    int w_opcina = 0;

    /** args follows the layout built by Fu09p12: keys in 0-5, operator in 6, partners and municipality in 7-9. */
    public Fu09p12_1(String[] args) throws BMException {
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        w_poduzece = args[0];
        // Slot 3 carries the organisational unit, bound as oj in the update.
        w_trgovina = args[3];
        w_sifpart_od = Fun.Str2Int(args[7]);
        w_sifpart_do = Fun.Str2Int(args[8]);
        // 0 means no municipality filter; any other value adds the sifopc condition in Report0.
        w_opcina = Fun.Str2Int(args[9]);

        // A fallback name, used only if createTempFile fails. It is joined to pdfDirectory with no
        // separator added.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        try {
            // createTempFile puts a unique part between the prefix and ".pdf", so one run never
            // overwrites the file of another.
            File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            writer.setPageEvent(new Fun.MyPageEventsA4());
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Fu.java ver. 1.00");
            document.addSubject(Fun.Convert(naziv_liste));
            document.open();
            Report0();
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp = { sNameOfPdf };
            Fun.run(ppp);
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Report0() throws BMException {
        try {
            try {
                Class.forName(dbDriver).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // the volume of the bins as Fu09p13_1 counts kanta_sada
            String sqlupd = " update tobjekt "
                + "     set volumen_prije = kanta60 * 60 + kanta120 * 120 + kanta180 * 180 + kanta240 * 240 + "
                + "                         kanta360 * 360 + kanta550 * 550 + kanta770 * 770 + kanta1100 * 1100 + kanta5500 * 5500 "
                + " where poduzece = ? "
                + "   and oj       = ? "
                + "   and ddo is null "
                + "   and sifpart between ? and ? "
                + (w_opcina != 0 ? "   and sifopc = ? " : "");
            // The statement has four placeholders, or five when a municipality is given. setInt(5)
            // runs under the same w_opcina != 0 test that appends "and sifopc = ?", so the two
            // always match. With w_opcina 348 the fifth value is 348; with 0 the clause and the
            // binding are both left out.
            PreparedStatement stu = con.prepareStatement(sqlupd);
            stu.setInt(1, Fun.Str2Int(w_poduzece));
            stu.setInt(2, Fun.Str2Int(w_trgovina));
            stu.setInt(3, w_sifpart_od);
            stu.setInt(4, w_sifpart_do);
            if (w_opcina != 0) stu.setInt(5, w_opcina);
            // The count of rows changed. An object with kanta120 = 2 and kanta240 = 1, all other
            // bins 0, gets volumen_prije = 2 * 120 + 1 * 240 = 480.
            int broj = stu.executeUpdate();
            stu.close();

            // The font file from fontpath is loaded with the Cp1250 encoding and embedded in the
            // PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font times12b = new Font(wtimes, 12, Font.BOLD);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Paragraph naslov = new Paragraph(Fun.Convert(naziv_liste), times12b);
            naslov.setAlignment(Element.ALIGN_CENTER);
            document.add(naslov);
            document.add(new Paragraph(Fun.Convert("Partneri od " + w_sifpart_od + " do " + w_sifpart_do
                + (w_opcina != 0 ? ", op}ina " + w_opcina : ", sve op}ine")), times10));
            document.add(new Paragraph(Fun.Convert("Broj objekata: " + broj), times10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a BMException to the user in a dialog; other failures were already printed in the
     * constructor.
     */
    public static void main(String[] args) {
        try {
            new Fu09p12_1(args);
        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
}

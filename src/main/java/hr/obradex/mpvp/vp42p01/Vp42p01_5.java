/*
 * Builds a PDF of price labels from the rows of a Swing table. The constructor loads settings
 * through IniXml, creates a temporary PDF in the configured directory, opens a JDBC connection,
 * calls Report0 to draw the labels, closes the document and the connection, and then passes the
 * file path to Fun.run. Report0 first calls citaj_trgovinu, which stores the store's partner name
 * in the shared field w_naztrg. It then walks the table rows and places eight labels on each 612 x
 * 864 point page. The order matters: writer and con must be set before Report0 runs, because
 * Report0 draws through writer and citaj_trgovinu queries through con.
 */
package hr.obradex.mpvp.vp42p01;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTable;

public class Vp42p01_5 {

    /**
     * Created in the constructor with zero margins, so every label is placed by absolute
     * coordinates through the writer's direct content.
     */
    Document document = null;
    PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logo_pdv = "resources/PDVN.jpg";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    public float F_logoOfset;
    public Connection con;
    public String naziv_liste = "Naljepnice_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";
    /**
     * Point offsets added to every label's y and x position, parsed from args[7] and args[8].
     */
    public int w_pomak_top = 0;
    public int w_pomak_left = 0;
    /**
     * Zero prints only the table's column 4 price after "Vp:"; any other value prints column 3 and
     * column 4 side by side as "a / b".
     */
    public int w_dali_mpcije = 0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_pdv = "";
    /**
     * Filled by citaj_trgovinu and printed at the top of every label, followed by the article
     * code.
     */
    public String w_naztrg = "";
    public String w_nazmje = "";
    public String w_porupr = "";
    public String w_nackla = "";
    public JTable jt;
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    public File pdffile3;
    public File pdffile1;
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;
    public int w_redbr;

    public Vp42p01_5(String args[], JTable jt) {


        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_pomak_top = Integer.parseInt(args[7]);
        w_pomak_left = Integer.parseInt(args[8]);
        w_dali_mpcije = Integer.parseInt(args[9]);
        // The same two arguments are also sliced as text shaped like dd.mm.yyyy; a value shorter
        // than six characters throws, the exception is only printed, and the remaining d* fields
        // stay null.
        try {
            ddd = args[7];
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            ddd1 = args[8];
            dday1 = ddd1.substring(0, 2);
            dmonth1 = ddd1.substring(3, 5);
            dyear1 = ddd1.substring(6);
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        try {
            // A failure here is only printed; each lookup below passes "N/A" as its default value.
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

        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // Initial name, for example "out/" and " 3" give "out/Naljepnice_-3.pdf"; it is replaced
        // at the createTempFile step if that succeeds.
        sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";

        // These locals shadow the fields of the same names, so the fields pdffile3 and pdffile1
        // stay null.
        File pdffile3 = new File(pdfDirectory);

        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile picks a fresh name that starts with the list prefix and ends in
            // ".pdf" inside pdfDirectory, so separate runs write separate files.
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
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        F_logoOfset = Float.parseFloat(logoOfset);
        try {
            // 612 x 864 points is 8.5 x 12 inches; the label y positions in Report0 assume this
            // height.
            com.lowagie.text.Rectangle pageSize = new com.lowagie.text.Rectangle((float) 612, (float) 864);

            //      inicijaliziraj dokument
            document = new Document(pageSize, 0, 0, 0, 0);

            // The writer must be bound to the document before open, otherwise Report0 has no
            // direct content to draw into.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            //    otvori dokument
            document.open();
            try {

                String databaseDriverName = dbDriver;

                // The driver class name comes from the settings, and instantiating it registers it
                // with DriverManager before the connection is made.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // If the connection failed, con is null; citaj_trgovinu then catches the resulting
            // exception and w_naztrg stays "", while the labels are still drawn.
            Report0(args, sNameOfPdf, jt);

            //    zatvori dokument
            document.close();
            try {

                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives the finished file path as its only argument.
            String ppp[] = {sNameOfPdf};

            Fun.run(ppp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one label per table row in a single text block. It ends and restarts the block at each
     * page break, and stops at an article code equal to zero or at the first row that throws.
     */
    private void Report0(String[] args, String sNameOfPdf, JTable jt) {
        try {
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            PdfContentByte cb = writer.getDirectContent();
            BaseFont wtimes = BaseFont.createFont(fontpath,
                    "Cp1250",
                    true);


            // Changes only this parameter copy; a path shorter than 15 characters throws here, and
            // the outer catch then leaves the document without labels.
            sNameOfPdf = (sNameOfPdf.substring(sNameOfPdf.length() - 15));

            // Must run before the loop, because every label header uses w_naztrg.
            citaj_trgovinu();

            // Both patterns group digits by three and keep two decimals; for example 1234.5 prints
            // as 1,234.50 where the default locale uses comma and period.
            DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
            DecimalFormat f_iznos1 = new DecimalFormat("##,##0.00");
            String w_sifart = "";
            String w_nazart = "";
            double w_cijena1 = 0;
            double w_mpcije = 0;
            String w_bropri = "";
            String w_godpri = "";
            int a1 = 0;
            int petlja = 0;
            int brojac = 0;
            int brojac_reda = 0;

            cb.beginText(); // prvo obilježavamo početak tekst bloka
            cb.setFontAndSize(wtimes, 12);

            while (petlja == 0) {

                try {
                    // Column 0 holds the article code, 1 the name, 3 and 4 the two prices, and 5
                    // and 6 the receipt number and its date text. Reading past the last row
                    // throws, which ends the loop through the outer catch.
                    w_sifart = jt.getValueAt(brojac, 0).toString().trim();

                    w_nazart = jt.getValueAt(brojac, 1).toString();


                    try {
                        // An unreadable price becomes 0, and the price branches below print only
                        // the currency for it.
                        w_cijena1 = Double.parseDouble(jt.getValueAt(brojac, 4).toString());
                    } catch (Exception sqle) {
                        w_cijena1 = 0;
                    }

                    try {
                        w_mpcije = Double.parseDouble(jt.getValueAt(brojac, 3).toString());
                    } catch (Exception sqle) {
                        w_mpcije = 0;
                    }

                    try {
                        w_bropri = jt.getValueAt(brojac, 5).toString();
                        // Keeps the text from the seventh character on, so a value shaped like
                        // dd.mm.yyyy yields yyyy; if either read fails, both get blank
                        // placeholders.
                        w_godpri = jt.getValueAt(brojac, 6).toString().substring(6);
                    } catch (Exception sqle) {
                        w_bropri = "      ";
                        w_godpri = "    ";
                    }


                    // A zero code sets the stop flag, but this row is still drawn before the loop
                    // ends. A non-numeric code throws instead and ends the loop without drawing
                    // the row.
                    if (Double.parseDouble(w_sifart) == 0) {
                        petlja = 1;
                    }

                    // Keeps the slot index within 0..7 so it maps to one of the eight rows on the
                    // page.
                    if (brojac_reda == 8) {
                        brojac_reda = 0;
                    }

                    // Row tops fall 108 points apart from 855; for example slot 3 with w_pomak_top
                    // 5 gives 531 + 5 = 536.
                    if (brojac_reda == 0) {
                        a1 = 855 + w_pomak_top;
                    }
                    if (brojac_reda == 1) {
                        a1 = 747 + w_pomak_top;
                    }
                    if (brojac_reda == 2) {
                        a1 = 639 + w_pomak_top;
                    }
                    if (brojac_reda == 3) {
                        a1 = 531 + w_pomak_top;
                    }
                    if (brojac_reda == 4) {
                        a1 = 423 + w_pomak_top;
                    }
                    if (brojac_reda == 5) {
                        a1 = 315 + w_pomak_top;
                    }
                    if (brojac_reda == 6) {
                        a1 = 207 + w_pomak_top;
                    }
                    if (brojac_reda == 7) {
                        a1 = 99 + w_pomak_top;
                    }

                    // Each label has three text lines at a1, a1 - 25 and a1 - 50, all starting at
                    // x 10 plus the left offset.
                    cb.setFontAndSize(wtimes, 10);
                    cb.setTextMatrix(10 + w_pomak_left, a1);
                    cb.showText(w_naztrg + " - " + w_sifart);

                    cb.setFontAndSize(wtimes, 12);
                    cb.setTextMatrix(10 + w_pomak_left, a1 - 25);
                    // Padding with 40 spaces and then cutting to 40 characters keeps a short name
                    // from throwing in substring and cuts a long name to a fixed width.
                    w_nazart = w_nazart + "                                        ";
                    cb.showText(w_nazart.substring(0, 40));

                    cb.setFontAndSize(wtimes, 12);
                    cb.setTextMatrix(10 + w_pomak_left, a1 - 50);
                    cb.showText(w_bropri + "/" + w_godpri);



                    if (w_dali_mpcije == 0) {
                        cb.setFontAndSize(wtimes, 24);
                        cb.setTextMatrix(80 + w_pomak_left, a1 - 50);
                        cb.showText("Vp:");


                        // A zero price prints only the currency, right-aligned at the same edge as
                        // a real amount.
                        if (w_cijena1 == 0) {
                            cb.showTextAligned(Element.ALIGN_RIGHT, "             EUR", 230 + w_pomak_left, a1 - 50, 0);

                        } else {

                            cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_cijena1) + "EUR", 230 + w_pomak_left, a1 - 50, 0);


                            cb.setFontAndSize(wtimes, 8);
                            // The kuna line converts at 7.5345 and is rounded to two places by
                            // Fun.round; for example 10 EUR gives 75.345 before rounding.
                            cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(Fun.round(w_cijena1 * 7.5345, 2)) + " kn", 230 + w_pomak_left, a1 - 60, 0);
                        }

                    } else {
                        cb.setFontAndSize(wtimes, 20);
                        cb.setTextMatrix(80 + w_pomak_left, a1 - 50);
                        cb.showText("");


                        if (w_cijena1 == 0) {
                            cb.showTextAligned(Element.ALIGN_RIGHT, "             EUR", 230 + w_pomak_left, a1 - 50, 0);

                        } else {

                            // This prints the column 3 price, then the column 4 price, both in
                            // EUR.
                            cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos1.format(w_mpcije) + " / " + f_iznos1.format(w_cijena1) + " EUR", 230 + w_pomak_left, a1 - 50, 0);

                            cb.setFontAndSize(wtimes, 8);
                            // This line is right-aligned at x 210, not at 230 as the EUR line
                            // above it.
                            cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos1.format(Fun.round(w_mpcije * 7.5345, 2)) + " / " + f_iznos1.format(Fun.round(w_cijena1 * 7.5345, 2)) + " kn", 210 + w_pomak_left, a1 - 60, 0);
                        }


                    }

                    // Drawn one point below the price line so the underscores sit under the
                    // amount.
                    cb.showTextAligned(Element.ALIGN_RIGHT, "_________", 230 + w_pomak_left, a1 - 51, 0);

                    brojac++;
                    brojac_reda++;

                    // A text block cannot stay open across a page break, so it is ended before
                    // newPage and reopened after it, and the font is set again for the new page.
                    if (brojac_reda == 8) {
                        cb.endText();
                        document.newPage();
                        cb.beginText(); // prvo obilježavamo početak tekst bloka
                        cb.setFontAndSize(wtimes, 12);
                    }

                } catch (Exception sqle) {
                    // Any failure in a row, including reading past the last one, ends the loop;
                    // later rows are not drawn.
                    petlja = 1;
                }

            }  //petlja

            // Closes the last open text block, whether it holds labels or was just reopened after
            // a page break.
            cb.endText();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Joins ttrgovin and tpartner on company and partner code, filtered by store code, and takes
     * the partner name from the first row. It returns true on every path because exceptions are
     * caught and only printed.
     */
    private boolean citaj_trgovinu() {

        try {
            String sql = "select t1.poduzece, "
                    + "            t1.siftrg  , "
                    + "            t1.sifpart , "
                    + "            t2.nazpart1 "
                    + "   from ttrgovin t1 ,tpartner t2 "
                    + "where t1.poduzece = ?"
                    + " and   "
                    + "t2.poduzece = ?"
                    + " and   "
                    + "t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                try {
                    // A name shorter than 35 characters makes substring throw, so the catch keeps
                    // the full name.
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }

            } else {
                // When no row matches, this text is printed on every label in place of the store
                // name.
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

    /**
     * The extra JTable parameter means the JVM cannot use this method as a launch entry point. All
     * the work happens inside the constructor call.
     */
    public static void main(String args[], JTable jt) {
        try {
            Vp42p01_5 tf = new Vp42p01_5(args, jt);

            try {
                tf.wait(100);
            } catch (Exception _ex) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

/*
 * Prints a sheet of price labels into a PDF. main loads settings, opens an A4 document and hands
 * control to Report0, which walks the rows of a Swing table and places one label per row on a grid
 * of i_redova rows by i_kolona columns, starting a new page when the grid is full.
 * Stampaj_naljepnicu draws each label at absolute page positions as a stack of small two-column
 * tables, and calls the query methods for unit data, barcode, supplier and old price. The methods
 * share state through fields: the JDBC connection opened in Report0 and closed in main, the static
 * document and writer, and per-label values such as w_barcod, w_jm, sadrjm and n_nazpart that the
 * queries write and the drawing code reads.
 */
package hr.obradex.mpvp.mp42p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * Keeps both the settings loaded in main and the working values of the current label in instance
 * fields, so the private methods pass results to each other through these fields rather than
 * through return values.
 */
public class Mp42p01_52 {

    /**
     * Static PDF document shared by all methods; main creates, opens and closes it, and Report0
     * calls newPage on it when the label grid of the current page is full.
     */
    static Document document = null;

    // we create a writer that listens to the document
    static PdfWriter writer;

    /**
     * Program key under which Report0 stores the six layout parameters with Fun.setUserProp.
     */
    public String w_prghelp = "Mp42p01_7";

    public String databaseDirectory = "";

    public String sNameOfPdf = "";

    public String acrobatpath = "";

    public String pdfDirectory = "";

    public String dbDriver = "";

    public String dbUrl = "";

    public String dbUser = "";

    public String dbPassword = "";

    public String logoFile = "";

    public String logoX = "";

    public String logoY = "";

    public String logoposX = "";

    public String logoposY = "";

    public String logoposXr = "";

    public String logoposYr = "";

    public String logoOfset = "";

    public String fontpath = "";

    public String resourcePath = "";

    public float F_logoOfset = 0;

    public Connection con;

    /**
     * Prefix of the temporary PDF created in pdfDirectory; it also forms the fallback file name
     * pdfDirectory + prefix + ".pdf" when the temporary file cannot be created.
     */
    public String naziv_liste = "Naljepnice_cije_";

    // ---------------------------------------
    public String w_poduzece = "0";

    public String w_nivo = "0";

    public String w_skladiste = "0";

    public String w_trgovina = "0";

    public String w_godina = "0";

    public String w_status = "0";

    public String w_operater = "0";

    // ---------------------------------------

    int i_redova = 0;

    int i_kolona = 0;

    /**
     * Base top margin in points, added to every label's distance from the top edge of the page.
     */
    int i_top = 30; // 30

    /**
     * Base left margin in points, added to every label's x position.
     */
    int i_left = 10; // 10

    /**
     * Per-row vertical correction set in Stampaj_naljepnicu: 0 on row 0 and -30 on other rows,
     * then multiplied by the row index, so row 3 is lifted by 90 points.
     */
    int i1_top = 0; // 0

    int i1_left = 0; // 0

    /**
     * Horizontal offset from param[15] minus 1; it shifts every label to the right and is also
     * subtracted from each label table's width.
     */
    double d_x_ofs = 0.;

    double d_y_ofs = 0.;

    /**
     * Row pitch from param[17]: the vertical distance between label rows; Stampaj_naljepnicu also
     * uses it as the barcode image width and in the height of the framed price area.
     */
    double d_razmak_r = 0.;

    /**
     * Column pitch from param[18]: the horizontal distance between label columns; one eighth of it
     * becomes the barcode height.
     */
    double d_razmak_k = 0.;

    @SuppressWarnings("unused")
    int w_godobr = 0;

    @SuppressWarnings("unused")
    int w_mjeobr = 0;

    /**
     * Receipt number and year text of the current table row, set in Report0 and printed by Blok 7;
     * both become blanks when the cells are missing or too short.
     */
    String w_bropri = "";

    String w_godpri = "";

    /**
     * Unit name and sadrjm are filled by read_art_1 for the current code and used by Blok 8 to
     * print the price per unit; a sadrjm of 0 turns the conversion factor into 0.
     */
    String w_jm = "";

    public double sadrjm;

    // -------

    String username = "";

    String CRLF = System.getProperty("line.separator");

    // ---------------------------------------
    public String w_naztrg = "";

    /**
     * Option flags from param[19] to param[22]; only the value 1 turns on, in order, the barcode
     * lookup, the grid borders, the supplier line and the old price.
     */
    public int w_dali_barcod = 0;

    public int w_dali_grid = 0;

    public int w_dali_dobavljac = 0;

    public int w_dali_zapisnik = 0;

    /**
     * Barcode text of the current label, padded or cut to 13 characters, or all blanks when
     * barcodes are off; its trimmed length selects EAN-13, EAN-8 or Code39.
     */
    public String w_barcod = "";

    /**
     * Supplier text written by citaj_partnera as number, dash and name; get_stara_cijena and
     * get_stara_cijena_akcija reset it to empty when they start.
     */
    public String n_nazpart = "";

    /**
     * When 1, Code39 labels show their start and stop characters in the human-readable text;
     * nothing in this class changes it from its initial 0.
     */
    int i_zvijezdica = 0;

    /**
     * Column layout selector passed to main: 4 and 5 are the values for which Report0 reads rows
     * from the table, each with its own column positions.
     */
    public int w_tip = 0;

    /**
     * RGB colour of the price, currency and old price text from param[23] to param[25]; if any of
     * the three fails to parse, all three fall back to 0, which is black.
     */
    int w_boja_r = 0;

    int w_boja_g = 0;

    int w_boja_b = 0;

    /**
     * Total width in points shared among i_kolona columns, e.g. 585 / 3 = 195 points per label
     * before d_x_ofs is subtracted.
     */
    int tot_width = 585;

    /**
     * Numeric year from param[4]; from the year threshold tested in Blok 8 and Blok 9 onward
     * amounts get the eur suffix, below it kn.
     */
    int i_godina;

    // ---------------------------------------

    public void main(String param[], JTable jT_art, int pzp_tip)
            throws BMException {

        // Copies param[0] to param[6] into the w_ context fields, reads the option flags and
        // colours, loads settings through IniXml, creates the output file, builds the PDF through
        // Report0 and finally passes the file path to Fun.run. Any exception raised inside the
        // document block is rethrown as a BMException carrying only the message text.
        w_poduzece = param[0];
        w_nivo = param[1];
        w_skladiste = param[2];
        w_trgovina = param[3];
        w_godina = param[4];
        w_status = param[5];
        w_operater = param[6];

        w_dali_barcod = Integer.parseInt(param[19]);
        w_dali_grid = Integer.parseInt(param[20]);
        w_dali_dobavljac = Integer.parseInt(param[21]);
        w_dali_zapisnik = Integer.parseInt(param[22]);

        w_tip = pzp_tip;
        // A non-numeric param[4] throws NumberFormatException here, before any file is created.
        i_godina = Integer.parseInt(w_godina);

        username = System.getProperty("user.name");

        // Colours are optional: a missing index or a non-numeric value resets all three components
        // to black instead of failing the run.
        try {
            w_boja_r = Integer.parseInt(param[23]);
            w_boja_g = Integer.parseInt(param[24]);
            w_boja_b = Integer.parseInt(param[25]);
        } catch (Exception ep) {
            w_boja_r = 0;
            w_boja_g = 0;
            w_boja_b = 0;
        }

        // A failed settings load is only printed; the lookups below still run and supply their
        // second argument where no value is found.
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
        resourcePath = IniXml.opcije.get("resourcePath", "resources/");

        // This fallback name is kept when createTempFile fails; a successful call replaces it with
        // the canonical path of a new, uniquely named file, so a run does not overwrite an earlier
        // PDF.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);

        try {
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");

        // Parsed outside any try block: an unparseable logoOfset such as the default "N/A" ends
        // main with NumberFormatException before the PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);

        // ---------------------------------------------------------------------

        try {
            // step 1: creation of a document-object
            document = new Document(PageSize.A4, 10, 10, 10, 10);

            // The writer must be attached before document.open; Stampaj_naljepnicu draws through
            // its direct content, so the 10-point page margins do not move the labels.
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));

            // step 2: we add some meta information to the document
            document.addAuthor("Blue Merlin d.o.o.");
            document.addCreator("MpVp ver. 1.00");
            document.addSubject("Naljepnice s cijenama");

            // step 3: we open the document and write the labels
            document.open();

            // Report0 opens the database connection itself and draws every label; it must finish
            // before con is closed below.
            Report0(param, jT_art);

            // Closing the document completes the PDF file on disk before its path is handed to
            // Fun.run.
            document.close();

            // The connection is closed here after all drawing and queries are done; a null
            // connection from a failed connect ends up in this catch.
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // pokreni pdf
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        } catch (Exception e) {
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Reads the layout parameters, opens the connection, saves the layout as user properties, then
     * walks the table row by row and draws one label per row until a row has an empty first
     * column. cr and ck hold the grid row and column of the next label, so labels fill a page left
     * to right and then top to bottom.
     */
    private void Report0(String param[], JTable jT_art)
            throws BMException {

        int cr = 0;
        int ck = 0;

        int petlja = 0;

        try {
            w_poduzece = param[0];
            w_nivo = param[1];
            w_skladiste = param[2];
            w_trgovina = param[3];
            w_godina = param[4];
            w_status = param[5];
            w_operater = param[6];

            // ----------
            i_redova = Fun.Str2Int(param[13]);
            i_kolona = Fun.Str2Int(param[14]);
            // One is subtracted from param[15], so an input of 1 gives no horizontal offset and 0
            // gives a shift of one point to the left.
            d_x_ofs = MyDouble.parseDouble(param[15]) - 1;
            d_y_ofs = MyDouble.parseDouble(param[16]);
            d_razmak_r = MyDouble.parseDouble(param[17]);
            d_razmak_k = MyDouble.parseDouble(param[18]);

            w_dali_barcod = Integer.parseInt(param[19]);
            w_dali_grid = Integer.parseInt(param[20]);
            w_dali_dobavljac = Integer.parseInt(param[21]);
            w_dali_zapisnik = Integer.parseInt(param[22]);

            Fun.MyDebug("Naljepnice " + i_redova + " X " + i_kolona);

            // A failed connection is only printed; con keeps its previous value (null on the first
            // run) and every later query fails inside its own catch.
            try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager
                        .getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Stores the raw layout strings, not the parsed numbers, under the current user name
            // and w_prghelp.
            Fun.setUserProp(con, username, w_prghelp, "REDOVA", param[13]);
            Fun.setUserProp(con, username, w_prghelp, "KOLONA", param[14]);
            Fun.setUserProp(con, username, w_prghelp, "X_OFS", param[15]);
            Fun.setUserProp(con, username, w_prghelp, "Y_OFS", param[16]);
            Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", param[17]);
            Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", param[18]);

            petlja = 0;
            cr = 0;
            ck = 0;

            // citaj_trgovinu fills w_naztrg once per run, before the first label is drawn.
            citaj_trgovinu();

            int brojac = 0;
            String trgok = "";
            String w_sifart = "";
            String w_nazart = "";
            double w_cijena1 = 0;
            // petlja stays 0 until a row's first column is empty; reading past the last row makes
            // getValueAt throw, which is caught and also yields an empty code, so the loop stops
            // there.
            while (petlja == 0) {
                // Layout 4: code in column 0, name in column 1, price in column 4, receipt number
                // in column 6 and year text in column 7.
                if (w_tip == 4) {
                    try {
                        w_sifart = (jT_art.getValueAt(brojac, 0)).toString()
                                .trim();
                    } catch (Exception sqle) {
                        w_sifart = "";
                    }
                    Fun.MyDebug("art=" + w_sifart);

                    if (w_sifart.trim().compareTo("") == 0) {
                        petlja = 1;
                        break;
                    }

                    w_nazart = (jT_art.getValueAt(brojac, 1)).toString();

                    // The price is tried first with Double.parseDouble and then with
                    // MyDouble.parseDouble; if both fail the label is printed with price 0.
                    try {
                        w_cijena1 = Double.parseDouble(jT_art
                                .getValueAt(brojac, 4).toString());
                    } catch (Exception sqle) {
                        try {
                            w_cijena1 = MyDouble.parseDouble(jT_art.getValueAt(
                                    brojac, 4).toString());
                        } catch (Exception sqle1) {
                            w_cijena1 = 0;
                        }
                    }

                    try {
                        w_bropri = (jT_art.getValueAt(brojac, 6)).toString();
                        // substring(6) keeps the text from index 6 on, so a ten-character value
                        // yields its last four characters; a shorter value or a missing cell
                        // throws and both fields become blanks.
                        w_godpri = ((jT_art.getValueAt(brojac, 7)).toString())
                                .substring(6);
                    } catch (Exception sqle) {
                        w_bropri = "      ";
                        w_godpri = "    ";
                    }

                    trgok = w_bropri + "/" + w_godpri;

                }

                // Layout 5 reads the same data as layout 4, with the price, receipt number and
                // year text one column further left (columns 3, 5 and 6).
                if (w_tip == 5) {
                    try {
                        w_sifart = (jT_art.getValueAt(brojac, 0)).toString()
                                .trim();
                    } catch (Exception sqle) {
                        w_sifart = "";
                    }
                    Fun.MyDebug("art=" + w_sifart);

                    if (w_sifart.trim().compareTo("") == 0) {
                        petlja = 1;
                        break;
                    }

                    w_nazart = (jT_art.getValueAt(brojac, 1)).toString();

                    try {
                        w_cijena1 = Double.parseDouble(jT_art
                                .getValueAt(brojac, 3).toString());
                    } catch (Exception sqle) {
                        try {
                            w_cijena1 = MyDouble.parseDouble(jT_art.getValueAt(
                                    brojac, 3).toString());
                        } catch (Exception sqle1) {
                            w_cijena1 = 0;
                        }
                    }

                    try {
                        w_bropri = (jT_art.getValueAt(brojac, 5)).toString();
                        w_godpri = ((jT_art.getValueAt(brojac, 6)).toString())
                                .substring(6);
                    } catch (Exception sqle) {
                        w_bropri = "      ";
                        w_godpri = "    ";
                    }

                    trgok = w_bropri + "/" + w_godpri;

                }

                // --------------
                Stampaj_naljepnicu(cr, ck, "" + w_sifart, w_nazart, trgok,
                        w_cijena1);

                // With 3 columns and 8 rows, ck runs 0, 1, 2 and wraps to 0 while cr grows; after
                // the 24th label cr reaches 8, is reset to 0 and the next label starts on a new
                // page.
                ck = ck + 1;
                if (ck == i_kolona) {
                    ck = 0;
                    cr = cr + 1;
                }
                if (cr == i_redova) {
                    cr = 0;
                    document.newPage();
                }
                // ---
                brojac = brojac + 1;
            }

        } catch (Exception e) {
            throw new BMException(e.getMessage());
        }

    }

    /**
     * Draws one label at grid cell (row, col). Each Blok is a fresh two-column PdfPTable written
     * with writeSelectedRows at the label's x position and at a y counted down from the top of the
     * 842-point A4 page, plus a per-block extra distance; top paddings inside the cells then
     * decide where the text lands. Any exception is printed, and only this label is affected.
     */
    private void Stampaj_naljepnicu(int row, int col, String sifart,
            String nazart, String trgok, double cijena) {

        try {
            // The font file is loaded from resourcePath for every label, with Cp1250 encoding and
            // embedding; if the file is missing the exception skips the whole label.
            BaseFont warial = BaseFont.createFont(resourcePath
                    + "fonts/arial.ttf", "Cp1250", true);
            Font arial6 = new Font(warial, 6, Font.NORMAL);
            Font arial8 = new Font(warial, 8, Font.NORMAL);
            Font arial10 = new Font(warial, 10, Font.NORMAL);
            @SuppressWarnings("unused")
            Font arial10b = new Font(warial, 10, Font.BOLD);
            @SuppressWarnings("unused")
            Font arial15b = new Font(warial, 15, Font.BOLD);
            @SuppressWarnings("unused")
            Font arial12b = new Font(warial, 12, Font.BOLD);
            // Amount format with digit grouping and two decimals, used for the unit price and the
            // old price; DecimalFormat takes its separators from the default locale.
            DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

            String red = "";

            PdfPCell cell;

            PdfContentByte cb = writer.getDirectContent();

            // Rows after the first are pulled up by 30 points per row index through i1_top in
            // every y formula below.
            if (row == 0) {
                i1_top = 0;
            } else {
                i1_top = -30;
            }
            if (col == 0) {
                i1_left = i_left;
            } else {
                i1_left = 0;
            }

            PdfPTable table = new PdfPTable(2);
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            // This width is replaced before each write by tot_width / i_kolona - d_x_ofs, where
            // the integer division comes first: with 2 columns 585 / 2 = 292, and d_x_ofs is then
            // subtracted.
            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            // read_art_1 must run before Blok 8, which prints the price per unit from the sadrjm
            // and w_jm it sets.
            read_art_1(sifart);

            if (w_dali_barcod == 1) {
                w_barcod = "";
                read_art_2(sifart);
                // Padding and then cutting to 13 characters leaves a missing barcode as 13 blanks
                // and truncates a longer one to its first 13 characters.
                w_barcod = (w_barcod + "                    ").substring(0, 13);
            } else {
                w_barcod = "                    ";
            }

            // Barcode size comes from the grid pitches: width equals d_razmak_r and height is
            // d_razmak_k / 8, e.g. a 64-point column pitch gives an 8-point tall barcode.
            float barWidth = (float) d_razmak_r;
            float barHeight = (float) (d_razmak_k / 8);
            // Trimmed barcode length 13 selects EAN-13 and length 8 selects EAN-8; any other
            // length, including the all-blank text used when barcodes are off, draws a Code39 of
            // the sifart text.
            Image imageBC = null;
            // ako je barcode 13
            if (w_barcod.trim().length() == 13) {
                BarcodeEAN codeEAN = new BarcodeEAN();
                codeEAN.setCode(w_barcod);
                codeEAN.setGuardBars(true);
                codeEAN.setBarHeight(barHeight);
                imageBC = codeEAN.createImageWithBarcode(cb, null, null);
                imageBC.scaleToFit(barWidth, barHeight);
            } else if (w_barcod.trim().length() == 8) {
                BarcodeEAN codeEAN = new BarcodeEAN();
                codeEAN.setCodeType(BarcodeEAN.EAN8);
                codeEAN.setCode(w_barcod);
                codeEAN.setGuardBars(true);
                codeEAN.setBarHeight(barHeight);
                imageBC = codeEAN.createImageWithBarcode(cb, null, null);
            } else {
                Barcode39 code39 = new Barcode39();
                code39.setCode(sifart + "");
                code39.setBarHeight(barHeight);
                code39.setStartStopText(false);
                if (i_zvijezdica == 1) {
                    code39.setStartStopText(true);
                }
                imageBC = code39.createImageWithBarcode(cb, null, null);
            }

            // -------------------

            // Blok 1
            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));

            // Both branches cut the name to its first 22 characters; the padding only keeps
            // substring from throwing on shorter names.
            if (nazart.trim().length() < 35) {
                red = (nazart + "                                                        ")
                        .substring(0, 22);
                cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
            } else {
                red = (nazart + "                                         ")
                        .substring(0, 22);
                cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
            }
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(2);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(-1);

            table.addCell(cell);
            // Width example: 3 columns and d_x_ofs 4 give 585 / 3 - 4 = 191 points.
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            // Label anchor: x = d_x_ofs + i_left + d_razmak_k * col and y = 842 - (d_y_ofs +
            // d_razmak_r * row + i_top + i1_top * row); e.g. d_razmak_k 190 and col 1 give x 200,
            // while d_y_ofs 0, d_razmak_r 120 and row 2 give y = 842 - (240 + 30 - 60) = 632.
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top) * row)),
                    cb);
            table = new PdfPTable(2);

            // Blok 2
            imageBC.scaleAbsolute(barWidth, barHeight);
            // scaleAbsolute forces the image to exactly barWidth by barHeight, overriding the
            // scaleToFit done for EAN-13.
            PdfPCell cell1 = new PdfPCell(imageBC);
            cell1.setColspan(2);
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell1.setBorder(Rectangle.NO_BORDER);
            if (w_dali_grid == 1) {
                cell.setBorder(Rectangle.LEFT);
            }
            cell1.setVerticalAlignment(Element.ALIGN_TOP);

            table.addCell(cell1);

            cell = new PdfPCell(new Phrase(8, new Chunk("", arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            if (w_dali_grid == 1) {
                cell.setBorder(Rectangle.RIGHT);
            }
            cell.setColspan(2);
            table.addCell(cell);

            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            // The barcode table is written 10 points below the name line.
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + 10 + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));
            // -------------------

            float visina = (float) (d_razmak_r - d_y_ofs - 30);

            // Blok 3
            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
            // Blok 3 and Blok 4 draw a rule across the label under the barcode and a divider
            // between the halves; with the grid option they become full frames.
            cell.setBorder(Rectangle.TOP);
            if (w_dali_grid == 1) {
                cell.setBorder(Rectangle.LEFT + Rectangle.BOTTOM
                        + Rectangle.TOP);
            }
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            // Price area height is d_razmak_r - d_y_ofs - 30, and these framed cells take 25
            // points less: d_razmak_r 120 with d_y_ofs 0 gives 90, so the cells are 65 points
            // tall.
            cell.setFixedHeight(visina - 25);
            table.addCell(cell);

            // Blok 4
            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
            cell.setBorder(Rectangle.TOP + Rectangle.LEFT);
            if (w_dali_grid == 1) {
                cell.setBorder(Rectangle.BOX);
            }
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            cell.setFixedHeight(visina - 25);
            table.addCell(cell);
            // --------
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            // Written 30 points below the anchor, under the name and barcode lines.
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + 30 + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 5
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            // Blok 5 to Blok 8-1 are all written at the anchor itself; their text lands at
            // different heights only through the top paddings of their cells (48, 55, 40, 30, 39,
            // 46, 54).
            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            // Iznosi is built from the price and the first day of w_godina; its
            // naziv_valute_original names the currency shown after the decimals, and its computed
            // amount and currency fill red_2 at the bottom of the label.
            Iznosi x_euro = new Iznosi(cijena, Fun.myTo_Date("01-01-"
                    + w_godina));
            String valuta = "kn";
            valuta = x_euro.naziv_valute_original;

            // split the price into the whole part and the two decimals
            DecimalFormat kune = new DecimalFormat("######0.00");
            // The price is formatted to two decimals through a Swing text field and then split by
            // position: 12.5 gives "12.50", cije_ljevo "12" and cije_desno "50"; the separator
            // character is dropped whichever it is.
            JFormattedTextField k_mpcije = new JFormattedTextField(kune);
            k_mpcije.setValue(new Double(cijena));
            String cije = k_mpcije.getText();
            String cije_ljevo = cije.substring(0, cije.length() - 3);
            String cije_desno = cije.substring(cije.length() - 2);
            Font cijena1 = new Font(warial, 40, Font.BOLD);
            cijena1.setColor(w_boja_r, w_boja_g, w_boja_b);
            Font cijena1_1 = new Font(warial, 30, Font.BOLD);
            cijena1_1.setColor(w_boja_r, w_boja_g, w_boja_b);
            // A single digit is padded with two spaces; a whole part longer than two characters,
            // e.g. "123", switches to the 30-point whole part and 10-point decimals so the amount
            // fits the label.
            if (cije_ljevo.trim().length() == 1) {
                cije_ljevo = "  " + cije_ljevo;
            }
            if (cije_ljevo.trim().length() > 2) {
                cell = new PdfPCell(new Phrase(8, new Chunk(cije_ljevo,
                        cijena1_1)));
                cell.setPaddingLeft(0);
            } else {
                cell = new PdfPCell(new Phrase(8, new Chunk(cije_ljevo,
                        cijena1)));
                cell.setPaddingLeft(5);
            }
            // A zero price replaces the amount with blanks in the 40-point font, leaving the price
            // area empty.
            if (MyDouble.parseDouble((k_mpcije.getText()).trim()) == 0) {
                cell = new PdfPCell(new Phrase(8, new Chunk("   ", cijena1)));
            }
            if (cije_ljevo.trim().length() == 1) {
                cell.setPaddingLeft(5);
            }

            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            cell.setFixedHeight(visina);
            cell.setPaddingTop(48);
            table.addCell(cell);
            // -----
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 6
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            Font cijena2 = new Font(warial, 15, Font.BOLD);
            cijena2.setColor(w_boja_r, w_boja_g, w_boja_b);
            Font cijena2_1 = new Font(warial, 10, Font.BOLD);
            cijena2_1.setColor(w_boja_r, w_boja_g, w_boja_b);
            // The decimals go in the right-hand cell and use the smaller font whenever the whole
            // part uses the smaller one.
            if (cije_ljevo.trim().length() > 2) {
                cell = new PdfPCell(new Phrase(8, new Chunk(cije_desno,
                        cijena2_1)));
            } else {
                cell = new PdfPCell(new Phrase(8, new Chunk(cije_desno,
                        cijena2)));
            }
            if (MyDouble.parseDouble((k_mpcije.getText()).trim()) == 0) {
                cell = new PdfPCell(new Phrase(8, new Chunk("   ", cijena1)));
            }
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            cell.setPaddingRight(5);
            cell.setPaddingTop(55);
            table.addCell(cell);
            // -----
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 6-1
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cijena2 = new Font(warial, 15, Font.BOLD);
            cijena2.setColor(w_boja_r, w_boja_g, w_boja_b);
            cijena2_1 = new Font(warial, 10, Font.BOLD);
            cijena2_1.setColor(w_boja_r, w_boja_g, w_boja_b);
            // The currency name is right-aligned in the right half, with less top padding than the
            // decimals (40 against 55), so it sits above them.
            cell = new PdfPCell(new Phrase(8, new Chunk(valuta, cijena2_1)));
            cell.setPaddingTop(40);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            cell.setPaddingRight(5);
            table.addCell(cell);
            // -----
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1, (float) (d_x_ofs + i_left
                    + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 6-2
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            // The code is printed in small type at the left, 30 points into the price area.
            cell = new PdfPCell(new Phrase(8, new Chunk(sifart, arial8)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            cell.setPaddingTop(30);
            cell.setPaddingLeft(5);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 7
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            // Receipt number and year from the current table row, as set by Report0.
            cell = new PdfPCell(new Phrase(8, new Chunk(w_bropri + " / "
                    + w_godpri, arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(39);
            cell.setPaddingLeft(5);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);

            table.addCell(cell);
            cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);
            table.addCell(cell);

            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // Blok 8
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            // Price per unit is cijena * (1 / sadrjm) rounded to 2 places: price 3.00 with sadrjm
            // 0.5 gives 6.00 after "1 " + w_jm + " = "; a sadrjm of 0 gives 0.00.
            String kg_jm = "1 " + w_jm + " = ";
            double koeficijent = 0;
            if (sadrjm != 0) {
                koeficijent = 1 / sadrjm;
            }
            double result = Fun.round(cijena * koeficijent, 2);

            // A zero price prints blanks in place of the unit amount; the currency suffix follows
            // the year threshold in either case.
            if (cijena == 0) {
                if (i_godina >= 2023) {
                    kg_jm = kg_jm + "          " + " eur";
                } else {
                    kg_jm = kg_jm + "          " + " kn";
                }
            } else {
                if (i_godina >= 2023) {
                    kg_jm = kg_jm + f_iznos.format(result) + "eur";
                } else {
                    kg_jm = kg_jm + f_iznos.format(result) + "kn";
                }
            }

            cell = new PdfPCell(new Phrase(8, new Chunk(kg_jm, arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(46);
            cell.setPaddingLeft(5);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);

            table.addCell(cell);
            cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);

            table.addCell(cell);

            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // ---------------------------------------------------------------------------------
            // Blok 8-1
            // ---------------------------------------------------------------------------------
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            // citaj_partnera fills n_nazpart, which must be copied into red here because
            // get_stara_cijena below empties n_nazpart again.
            red = " ";
            if (w_dali_dobavljac == 1) {
                citaj_partnera(sifart);
                red = n_nazpart;
            }

            Font arial5 = new Font(warial, 5, Font.NORMAL);

            cell = new PdfPCell(new Phrase(8, new Chunk(red, arial5)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(54);
            cell.setPaddingLeft(5);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(8, new Chunk("", arial6)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(1);

            table.addCell(cell);

            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + (i1_top)
                            * row)), cb);
            table = new PdfPTable(2);

            // ---------------------------------------------------------------------------------
            // Blok 9
            // ---------------------------------------------------------------------------------
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

            table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));

            double stara_cijena = 0;

            // The price history is tried first; the open promotion record is used only when that
            // lookup gives 0.
            stara_cijena = get_stara_cijena(sifart);
            if (stara_cijena == 0) {
                stara_cijena = get_stara_cijena_akcija(sifart);
            }

            // The old price appears only when the option is on and the price found is positive;
            // its caption is written 68 points below the anchor and the amount 76 points below.
            if (w_dali_zapisnik == 1 && stara_cijena > 0) {

                red = "Stara cijena    " + f_iznos.format(stara_cijena)
                        + (i_godina >= 2023 ? " eur" : " kn");
                cell = new PdfPCell(new Phrase(8, new Chunk("Stara cijena",
                        arial6)));
                cell.setBorder(Rectangle.TOP);
                cell.setPaddingTop(-1);
                cell.setPaddingLeft(5);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(1);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setColspan(1);
                table.addCell(cell);
                table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));

                table.writeSelectedRows(0, -1,
                        (float) (d_x_ofs + i_left + d_razmak_k * col),
                        (float) (842 - (d_y_ofs + d_razmak_r * row + i_top
                                + 68 + (i1_top) * row)), cb);

                red = f_iznos.format(stara_cijena)
                        + (i_godina >= 2023 ? " eur" : " kn");
                table = new PdfPTable(2);
                table.getDefaultCell().setBorder(0);
                table.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                table.getDefaultCell()
                        .setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.setTotalWidth(((float) (tot_width - d_x_ofs) / i_kolona));
                Font stcije = new Font(warial, 12, Font.BOLD);
                stcije.setColor(w_boja_r, w_boja_g, w_boja_b);
                cell = new PdfPCell(new Phrase(8, new Chunk(red, stcije)));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingTop(0);
                cell.setPaddingLeft(5);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(1);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setColspan(1);
                table.addCell(cell);

                // The dashes, pulled up by the negative top padding, overprint the old amount in
                // the same right-aligned column.
                red = "-------------";
                Font crta = new Font(warial, 12, Font.BOLD);
                cell = new PdfPCell(new Phrase(8, new Chunk(red, crta)));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingTop(-15);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(1);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(8, new Chunk("", cijena2)));
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.setColspan(1);
                table.addCell(cell);

                table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
                table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));
                table.writeSelectedRows(0, -1,
                        (float) (d_x_ofs + i_left + d_razmak_k * col),
                        (float) (842 - (d_y_ofs + d_razmak_r * row + i_top
                                + 76 + (i1_top) * row)), cb);

            }

            @SuppressWarnings("unused")
            DecimalFormat f_iznos_euro = new DecimalFormat("##0.00000");
            String red_1 = "";
            String red_2 = "";

            // red_1 is fixed text; red_2 shows the amount and currency name computed by Iznosi.
            red_1 = "Te\u010daj: 1 EUR = 7,53450 kn";
            red_2 = f_iznos.format(x_euro.iznos_izracunani) + " "
                    + x_euro.naziv_valute_izracunani;

            // These cells are appended to whichever table is current: the Blok 9 table, or the
            // second old-price table when the old price was drawn, which is then written again at
            // 76 points.
            cell = new PdfPCell(new Phrase(8, new Chunk(red_1, arial5)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(-15);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(8, new Chunk(red_2, arial10)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(13);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(8, new Chunk("", arial5)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(-3);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);
            table.setTotalWidth(((float) (tot_width / i_kolona - d_x_ofs)));

            table.writeSelectedRows(0, -1,
                    (float) (d_x_ofs + i_left + d_razmak_k * col),
                    (float) (842 - (d_y_ofs + d_razmak_r * row + i_top + 76
                            + (i1_top) * row)), cb);

            // a1 to a3 feed only the debug line: the column width and the label x and y before
            // margins.
            double a1 = (tot_width - d_x_ofs) / i_kolona;
            double a2 = d_x_ofs + d_razmak_k * col;
            double a3 = 842 - (d_y_ofs + d_razmak_r * row);

            Fun.MyDebug("\u0161irina=" + a1 + " x=" + a2 + " y=" + a3);

            // ---------------------------------------------------------------------------------
        } catch (Exception de) {
            de.printStackTrace();
        }

    }

    /**
     * Returns an empty two-column table with 50/50 relative column widths, a total width of 100
     * points and a width percentage of 25; no cells are added here.
     */
    private PdfPTable getTable() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(2);

        float[] headerwidths = { 50, 50 };
        datatable.setWidths(headerwidths);
        datatable.setTotalWidth(100);
        datatable.setWidthPercentage(25);
        return datatable;
    }

    // ---------

    private boolean read_art_1(String s_sifra) {

        // Reads the tartikli row of the code and company and sets sadrjm and w_jm, or 0 and ""
        // when no row matches; returns true then. An empty code returns false and leaves both
        // fields as the previous label set them, and a query error zeros sadrjm but keeps w_jm.
        if (s_sifra.trim().compareTo("") == 0) {
            return false;
        }
        try {
            String sql = "";
            sql = "select * from tartikli  " + "where sifart   = ?"
                    + "   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s_sifra.trim());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                sadrjm = 0;
                w_jm = "";
            } else {
                sadrjm = rs.getDouble("sadrjm");
                w_jm = Fun.myGetString(rs, "jmjere").trim();
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            sadrjm = 0;
            return false;
        }

        return true;
    }

    /**
     * Takes the barcode of the matching tbarcod row with the highest oid; unlike read_art_1 the
     * code is not trimmed. With no row or an error it returns false and w_barcod keeps the empty
     * value the caller set.
     */
    private boolean read_art_2(String s_sifra) {

        try {
            String sql = "";
            sql = " select barcode from tbarcod  " + "where sifart = ?"
                    + " and poduzece = ?"
                    + " order by oid desc ";
            Fun.MyDebug("bc=" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s_sifra);
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                return false;
            }
            w_barcod = rs.getString("barcode");
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Joins the ttrgovin row of the company and store with its tpartner row to fill w_naztrg, then
     * returns true whether or not the query worked.
     */
    private boolean citaj_trgovinu() {
        try {
            String sql = "";
            sql = "select t1.poduzece,"
                    + "             t1.siftrg  ,"
                    + "             t1.sifpart ,"
                    + "             t2.nazpart1    "
                    + "from ttrgovin t1 ,tpartner t2"
                    + " where t1.poduzece = ?"
                    + " and   t2.poduzece = ?"
                    + " and   t1.siftrg   = ?"
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // Names longer than 35 characters are cut to 35; a shorter name makes
                    // substring throw and is kept whole by the catch.
                    w_naztrg = rs.getString(4).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString(4);
                }
            } else {
                // A missing store row gives a fixed message instead of a name.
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
     * Two steps: the first tcijene row of the company, store and code gives bropri and brstapri,
     * and the tpromc row with those numbers in year w_godina gives stcije. Missing rows in either
     * step give 0, and an error returns whatever value was found before it.
     */
    private double get_stara_cijena(String sifart) {

        String tcijene_godina = w_godina;
        int i_bropri = 0;
        int i_brstapri = 0;
        n_nazpart = "";

        double result = 0;
        try {
            String sql = "";

            // -----------------------------------------------
            sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and sifart    = ?";
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            stmt_read.setString(3, sifart);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                n_nazpart = "";
                rs.close();
                stmt_read.close();
                return 0;
            }
            i_bropri = Fun.myGetInt(rs, "bropri");
            i_brstapri = Fun.myGetInt(rs, "brstapri");
            String ppp_datpri = "";
            try {
                ppp_datpri = Fun.myGetString(rs, "datpri");
            } catch (Exception sqlf) {
                ppp_datpri = "";
            }
            rs.close();
            stmt_read.close();
            // ----------------------------------------------
            sql = "select t1.stcije      from tpromc t1   where t1.poduzece  = ?"
                    + "   and t1.siftrg    = ?"
                    + "   and t1.godina    = ?"
                    + "   and t1.sifart    = ?"
                    + "   and t1.bropri2 = ?"
                    + "   and t1.brstapri2 = ?"
                    + " order by  bropri2 desc, brstapri2 desc  ";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, sifart);
            stmt_read.setInt(5, i_bropri);
            stmt_read.setInt(6, i_brstapri);
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                result = Fun.myGetDouble(rs, "stcije");
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;
    }

    /**
     * Finds the first open promotion (status_poc 1 and status_kraj 0) for the store, joined to
     * v_tprista_mp through bropri = br_cije and the code; its zapisnik_poc then selects the tpromc
     * row by brpromc in year w_godina. No row in either step gives 0.
     */
    private double get_stara_cijena_akcija(String sifart) {

        String tcijene_godina = w_godina;
        int i_promc = 0;
        int i_brstapri = 0;
        n_nazpart = "";

        double result = 0;

        try {
            String sql = "";

            sql = " select  t3.sifart, t1.zapisnik_poc, t3.brstapri  "
                    + "from t_akcije2_sta  t1 , t_takcije2_gla  t2 , v_tprista_mp  t3  "
                    + "where         t1.poduzece    = ?"
                    + " and   t2.poduzece    = t1.poduzece "
                    + " and   t2.siftrg = t1.siftrg "
                    + " and   t2.godina = t1.godina "
                    + " and   t2.broj_akcije= t1.broj_akcije "
                    + " and   t1.status_poc  = 1 and t1.status_kraj = 0 "
                    + " and   t3.poduzece = t2.poduzece "
                    + " and   t3.godpri   = t2.godina "
                    + " and   t3.siftrg   = t2.siftrg "
                    + " and   t3.bropri   = t2.br_cije "
                    + " and   t3.sifart   = ?"
                    + " and   t1.siftrg_sta= ?";

            Fun.MyDebug("stara_cijena_akcija=" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, sifart);
            stmt_read.setString(3, w_trgovina);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                return 0;
            }
            i_promc = Fun.myGetInt(rs, "zapisnik_poc");
            i_brstapri = Fun.myGetInt(rs, "brstapri");
            rs.close();
            stmt_read.close();
            // ----------------------------------------------
            sql = "select t1.stcije      from tpromc t1   where t1.poduzece  = ?"
                    + "   and t1.siftrg    = ?"
                    + "   and t1.godina    = ?"
                    + "   and t1.sifart    = ?"
                    + "   and t1. brpromc = ?";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, sifart);
            stmt_read.setInt(5, i_promc);
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                result = Fun.myGetDouble(rs, "stcije");
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return result;
    }

    // --------------

    private boolean citaj_partnera(String sifart) {

        // Finds the first tcijene row of the company, store and code, then the tprigla_mp row with
        // that bropri in the year taken from datpri, and joins its partner to build n_nazpart. It
        // always returns true; any failure leaves n_nazpart empty.
        String tcijene_godina = w_godina;
        int i_bropri = 0;
        int i_brstapri = 0;
        n_nazpart = "";

        try {

            String sql = "";

            // -----------------------------------------------
            sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and sifart    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            stmt_read.setString(3, sifart);
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                n_nazpart = "";
                rs.close();
                stmt_read.close();
                return true;
            }
            i_bropri = Fun.myGetInt(rs, "bropri");
            i_brstapri = Fun.myGetInt(rs, "brstapri");
            String ppp_datpri = "";
            try {
                ppp_datpri = Fun.myGetString(rs, "datpri");
            } catch (Exception sqlf) {
                ppp_datpri = "";
            }
            // The year comes from the first four characters of datpri, not from w_godina; a datpri
            // shorter than four characters throws and leaves n_nazpart empty.
            tcijene_godina = ppp_datpri.substring(0, 4);
            rs.close();
            stmt_read.close();
            // ----------------------------------------------
            sql = "select t1.sifpart ,t2.nazpart1      from tprigla_mp t1, tpartner t2   where t1.poduzece  = ?"
                    + "   and t1.siftrg    = ?"
                    + "   and t1.godpri    = ?"
                    + "   and t1.bropri    = ?"
                    + " and   t2.poduzece = ?"
                    + " and   t1.sifpart = t2.sifpart " + "";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setInt(4, i_bropri);
            stmt_read.setString(5, w_poduzece.trim());
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Partner number, dash and trimmed name: sifpart 42 with a padded name "  X  "
                // gives "42 - X".
                n_nazpart = Fun.myGetInt(rs, "sifpart") + " - "
                        + Fun.myGetString(rs, "nazpart1").trim();
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

}

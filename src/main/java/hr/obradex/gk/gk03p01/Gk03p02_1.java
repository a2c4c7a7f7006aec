/*
 * Prints account cards for a company from the journal table tdnev: entries for the chosen accounts
 * and work units between two dates, with a running balance and totals. It becomes a PDF that is
 * opened when done, or a semicolon-separated CSV when args[21] names a file. The constructor reads
 * options and arguments, checks the dates and opens the PDF, then Report0 connects and builds one
 * WHERE clause. The main query and the optional carry-over query both use that clause, and veze
 * binds the same values in the same order to each. In the PDF, rows are grouped by account (and by
 * unit when unit totals are on): KontoHead, an optional carry-over row, one red row per entry, and
 * Saldo totals, with PageHead repeated after every page break.
 */
package hr.obradex.gk.gk03p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Konto kartice za poduzece (sve organizacijske jedinice, oj): stavke dnevnika za konta i radne
 * jedinice iz prozora Gk03p02, s tekucim saldom, zbrojem po kontu (i po RJ), donosom prije pocetnog
 * datuma; uz izlaznu datoteku (args[21]) stavke idu u CSV umjesto u PDF. Gk18p01_1 lista isto za
 * organizacijsku jedinicu i sifre (tdnev.sifra1) od args[22] do args[23].
 */
public class Gk03p02_1 {

    /**
     * The PDF being built; red, Saldo, KontoHead and PageHead all add to it, so both must be
     * created before Report0 runs.
     */
    Document document = null;
    PdfWriter writer;
    /**
     * Ends each line of the CSV file.
     */
    static final String CRLF = "\r\n";

    /**
     * Directory, connection and font settings, all read from IniXml options in the constructor.
     */
    String pdfDirectory = "";
    String sNameOfPdf = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String fontpath = "";
    String fontpathb = "";
    /**
     * Opened in Report0 and closed by the constructor after the document is closed.
     */
    Connection con;

    String naziv_liste = "Konto_kartice_ST_";
    String w_poduzece = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_sort = "";
    String w_konta = "";
    String w_radnej = "";
    String w_odkonta = "";
    String w_dokonta = "";
    String w_odrj = "";
    String w_dorj = "";
    String w_outFile = "";
    /** kartice po sifri (Gk18p01_1): jedinica sesije i raspon sifre; stupac uz rj */
    boolean po_sifri = false;
    /**
     * Bounds of the between condition on sifra1, bound by veze only when po_sifri is set.
     */
    String w_sifraod = "0";
    String w_sifrado = "0";
    /**
     * Column selected next to rj and shown in the last PDF column and the last CSV field: oj
     * normally, sifra1 in the by-code mode.
     */
    String stupac = "oj";
    boolean bnovastr = false;
    boolean bdonos = false;
    boolean bopis = false;
    boolean bsumrj = false;
    boolean bnazpart = false;
    /**
     * Nonzero keeps accounts whole; zero makes konto() cut them to six characters.
     */
    int w_konto8 = 0;
    Date wd_datumod;
    Date wd_datumdo;
    /**
     * Values for the optional account and unit bounds, in the order their placeholders are
     * appended to the condition; veze binds them after the fixed parameters.
     */
    java.util.ArrayList granice = new java.util.ArrayList();
    /**
     * Used for dates printed on the PDF, unlike dateFormat, which parses args[7] and args[8] and
     * prints the run date.
     */
    String stdateFormat = "dd.MM.yyyy";

    /**
     * args: 0-6 session, 7-8 dates, 9 order, 10 account list, 11 unit list, 12-15 account and unit
     * bounds, 16-20 flags (new page, opening, description, unit totals, partner name), 21 CSV file.
     */
    public static void main(String[] args, Gk03p02 prnt) {
        // Any failure, including a BMException with a user message, ends in an error dialog here.
        try {
            new Gk03p02_1(args, prnt);
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

    public Gk03p02_1(String[] args, Gk03p02 prnt) throws BMException {
        // Without a parent window konto8 is 0, so accounts are printed cut to six characters.
        this(args, prnt == null ? 0 : prnt.w_konto8, false);
    }

    protected Gk03p02_1(String[] args, int konto8, boolean po_sifri) throws BMException {
        this.po_sifri = po_sifri;
        w_konto8 = konto8;
        // The by-code mode changes the file prefix and the extra column, and it also needs
        // args[22] and args[23].
        if (po_sifri) {
            naziv_liste = "Konto_kartice_sifra_";
            stupac = "sifra1";
            w_sifraod = args[22].trim();
            w_sifrado = args[23].trim();
        }
        // A failure to load the options is only printed, and the steps below go on.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");

        w_poduzece = args[0];
        w_trgovina = args[3];
        w_godina = args[4];
        w_sort = args[9];
        w_konta = args[10];
        w_radnej = args[11];
        w_odkonta = args[12];
        w_dokonta = args[13];
        w_odrj = args[14];
        w_dorj = args[15];
        // Each flag is on only when its argument is exactly "1".
        bnovastr = args[16].compareTo("1") == 0;
        bdonos = args[17].compareTo("1") == 0;
        bopis = args[18].compareTo("1") == 0;
        bsumrj = args[19].compareTo("1") == 0;
        bnazpart = args[20].compareTo("1") == 0;
        // A non-empty name switches Report0 to CSV output; the PDF file is still created and
        // closed, but it is not opened.
        w_outFile = args[21];

        // Both dates are parsed with the configured format (dd/MM/yyyy when none is set); an
        // unparsable date stops the run with a message.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            wd_datumod = df.parse(args[7]);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
        try {
            wd_datumdo = df.parse(args[8]);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }
        // Equal dates are allowed; only a start date after the end date is rejected.
        if (wd_datumod.after(wd_datumdo)) {
            throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        }

        // Fallback name if the temporary file cannot be made; createTempFile adds a unique part
        // between prefix and suffix, so runs do not overwrite each other's PDF.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        try {
            sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
        try {
            // A4 with margins of 26 points left and right and 25 top and bottom.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            writer.setPageEvent(new Fun.MyPageEventsA4());
            document.addAuthor("Example Software");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("Listanje konto kartica");
            document.open();
            // A BMException from Report0, such as the one for no data, goes to the catch below and
            // is thrown again, so the PDF is not opened.
            Report0();
            document.close();
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
            }
            // Only in PDF mode is the finished file handed to Fun.run to be opened.
            if (w_outFile.compareTo("") == 0) {
                String ppp[] = { sNameOfPdf };
                Fun.run(ppp);
            }
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Report0() throws BMException {
        try {
            try {
                // A failed connection is only printed; con stays null, the prepareStatement below
                // then throws, and the catch at the end turns that into a BMException.
                Class.forName(dbDriver).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
            }
            // Placeholder order of this condition: company, year, then the unit and code range in
            // the by-code mode, then the values of granice; veze must bind in exactly this order.
            String uvjet = " where t1.poduzece = ? and t1.godina = ?"
                + (po_sifri ? " and t1.oj = ? and t1.sifra1 between ? and ?" : "");
            // A list of accounts takes precedence: from/to account bounds are used only when the
            // list is empty.
            if (w_konta.compareTo("") != 0) {
                uvjet = uvjet + " and t1.konto in ('" + w_konta + "')";
            } else {
                if (w_odkonta.compareTo("") != 0) {
                    uvjet = uvjet + " and t1.konto >= ?";
                    granice.add(w_odkonta);
                }
                if (w_dokonta.compareTo("") != 0) {
                    uvjet = uvjet + " and t1.konto <= ?";
                    granice.add(w_dokonta);
                }
            }
            // Units work the same way; unit bounds are parsed to Integer so they bind as numbers.
            if (w_radnej.compareTo("") != 0) {
                uvjet = uvjet + " and t1.rj in (" + w_radnej + ")";
            } else {
                if (w_odrj.compareTo("") != 0) {
                    uvjet = uvjet + " and t1.rj >= ?";
                    granice.add(new Integer(Fun.Str2Int(w_odrj)));
                }
                if (w_dorj.compareTo("") != 0) {
                    uvjet = uvjet + " and t1.rj <= ?";
                    granice.add(new Integer(Fun.Str2Int(w_dorj)));
                }
            }
            // Rows are sorted by account first, then by unit when unit totals are on, then by
            // w_sort; the grouping loop relies on each account's (and unit's) rows being together.
            String strsql = "select t1.konto, t1.rj, t1.simbol, t1.nalog, t1.dknjiz, t1.opis, t1.oznaka, t1.iznos,"
                + "        t1." + stupac + ", coalesce(t2.nazkon,'') as nazkon"
                + "   from tdnev t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina"
                + "                                      and t2.oznaka = 2 and t2.konto = t1.konto"
                + uvjet + " and t1.dknjiz between ? and ?"
                + " order by t1.konto, " + (bsumrj ? "t1.rj, " : "") + w_sort;
            PreparedStatement stmt = con.prepareStatement(strsql);
            // veze returns the next free index, so the two dates of the between condition follow
            // the condition's own parameters.
            int i = veze(stmt);
            stmt.setDate(i++, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
            ResultSet rs = stmt.executeQuery();
            // donos: promet konta (i RJ) godine prije pocetnog datuma
            java.util.HashMap donos = new java.util.HashMap();
            if (bdonos) {
                PreparedStatement stmtdon = con.prepareStatement("select t1.konto, "
                    + (bsumrj ? "t1.rj" : "0") + " as rj, sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) as saldo"
                    + "   from tdnev t1" + uvjet + " and t1.dknjiz < ? group by 1, 2");
                i = veze(stmtdon);
                // Only one date follows the condition here, at the index veze returned.
                stmtdon.setDate(i, new java.sql.Date(wd_datumod.getTime()));
                ResultSet rsdon = stmtdon.executeQuery();
                while (rsdon.next())
                    donos.put(Fun.myGetString(rsdon, "konto") + "/" + Fun.myGetInt(rsdon, "rj"), new Double(Fun.myGetDouble(rsdon, "saldo")));
                rsdon.close();
                stmtdon.close();
            }

            // CSV mode writes the rows in query order, with no carry-over, grouping or totals, and
            // then returns.
            if (w_outFile.compareTo("") != 0) {
                DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
                outstream.write(("Konto;Simbol;Nalog;\"Datum Knjizenja\";Opis;\"Oznaka 1=D 2=P\";\"Promet Duguje\";\"Promet Potrazuje\";Saldo;\"Mjesto Troska\";" + (po_sifri ? "Sifra" : "OJ") + CRLF).getBytes());
                // The CSV balance runs over all rows and is not reset per account: a debit of 100
                // and then a credit of 30 give 100 and 70.
                double saldo = 0;
                while (rs.next()) {
                    double iznos = Fun.myGetDouble(rs, "iznos");
                    int oznaka = Fun.myGetInt(rs, "oznaka");
                    saldo += oznaka == 1 ? iznos : -iznos;
                    // The account is written as ="..." so a spreadsheet keeps it as text; quotes
                    // inside the description are doubled, as CSV requires.
                    outstream.write(("=\"" + konto(Fun.myGetString(rs, "konto")) + "\";" + Fun.myGetInt(rs, "simbol") + ";"
                        + Fun.myGetInt(rs, "nalog") + ";" + Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), "dd/MM/yyyy") + ";\""
                        + Fun.myGetString(rs, "opis").trim().replaceAll("\"", "\"\"") + "\";" + oznaka + ";"
                        + FormatDouble(oznaka == 1 ? iznos : 0) + ";" + FormatDouble(oznaka == 1 ? 0 : iznos) + ";"
                        + FormatDouble(saldo) + ";" + Fun.myGetInt(rs, "rj") + ";" + Fun.myGetInt(rs, stupac) + CRLF).getBytes());
                }
                outstream.close();
                rs.close();
                stmt.close();
                return;
            }

            // Fonts from the configured paths, with CP1250 encoding and embedded in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            // With no rows the report stops with a message; otherwise the cursor is on the first
            // row, which the do loop handles first.
            if (!rs.next()) {
                throw new BMException(Fun.Convert("Nema podataka za listanje."));
            }
            PageHead();
            String okonto = "";
            String onazkon = "";
            // Starting with an empty account and unit -1 makes the first row open a group without
            // printing any totals before it.
            int orj = -1;
            // Debit and credit per account (dug, pot), per unit (rjdug, rjpot) and for the whole
            // report (ukdug, ukpot).
            double dug = 0, pot = 0, rjdug = 0, rjpot = 0, ukdug = 0, ukpot = 0;
            int rb = 0;
            do {
                String konto = Fun.myGetString(rs, "konto");
                // Without unit totals rj is 0 for every row, so a group changes only when the
                // account does.
                int rj = bsumrj ? Fun.myGetInt(rs, "rj") : 0;
                if (konto.compareTo(okonto) != 0 || rj != orj) {
                    // The previous unit's total comes before the account total, since a new
                    // account also ends the unit.
                    if (bsumrj && orj >= 0)
                        Saldo("Saldo RJ " + orj, rjdug, rjpot, times8b);
                    if (konto.compareTo(okonto) != 0) {
                        if (okonto.compareTo("") != 0) {
                            Saldo("S A L D O   K O N T O", dug, pot, times8b);
                            // A new page per account starts only after the first account, never
                            // before it.
                            if (bnovastr) {
                                document.newPage();
                                PageHead();
                            }
                        }
                        dug = 0;
                        pot = 0;
                        onazkon = Fun.myGetString(rs, "nazkon").trim();
                        KontoHead(konto, onazkon, times8b);
                    }
                    rjdug = 0;
                    rjpot = 0;
                    rb = 0;
                    // The carry-over goes in the debit column when positive and the credit column
                    // when negative, and is added to the unit, account and grand totals: for s =
                    // -40 the credit column shows 40 and pot, rjpot and ukpot each grow by 40.
                    Double d = (Double) donos.get(konto + "/" + rj);
                    if (d != null) {
                        double s = d.doubleValue();
                        red("", "", "", "DONOS", s > 0 ? s : 0, s < 0 ? -s : 0, dug + rjdug + s, "", times8);
                        rjdug += s > 0 ? s : 0;
                        rjpot += s < 0 ? -s : 0;
                        dug += s > 0 ? s : 0;
                        pot += s < 0 ? -s : 0;
                        ukdug += s > 0 ? s : 0;
                        ukpot += s < 0 ? -s : 0;
                    }
                    okonto = konto;
                    orj = rj;
                }
                double iznos = Fun.myGetDouble(rs, "iznos");
                boolean duguje = Fun.myGetInt(rs, "oznaka") == 1;
                // Each entry counts on one side only: debit when oznaka is 1, credit otherwise.
                dug += duguje ? iznos : 0;
                pot += duguje ? 0 : iznos;
                rjdug += duguje ? iznos : 0;
                rjpot += duguje ? 0 : iznos;
                ukdug += duguje ? iznos : 0;
                ukpot += duguje ? 0 : iznos;
                String opis = bopis ? Fun.myGetString(rs, "opis").trim() : "";
                // GetNazivP returns the partner name with a leading space, or an empty string, so
                // it can be appended directly.
                if (bopis && bnazpart)
                    opis += GetNazivP(opis);
                rb++;
                // The balance column is the account's running dug - pot, including any carry-over;
                // the last column shows the row's own unit even when unit totals are off.
                red(rb + ".", Fun.myGetInt(rs, "simbol") + " / " + Fun.myGetInt(rs, "nalog"),
                    Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), stdateFormat), opis, duguje ? iznos : 0, duguje ? 0 : iznos,
                    dug - pot, Fun.myGetInt(rs, "rj") + " / " + Fun.myGetInt(rs, stupac), times8);
            } while (rs.next());
            // Closes the last group in the same order as the loop does, then adds the grand total.
            if (bsumrj)
                Saldo("Saldo RJ " + orj, rjdug, rjpot, times8b);
            Saldo("S A L D O   K O N T O", dug, pot, times8b);
            Saldo("U K U P N O", ukdug, ukpot, times8b);
            rs.close();
            stmt.close();
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /** Binds company, year (unit and code range by code), the account and unit bounds of the condition. */
    private int veze(PreparedStatement stmt) throws Exception {
        // Company and year are parsed strictly, so a non-numeric value throws and ends the report.
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_godina.trim()));
        int i = 3;
        if (po_sifri) {
            // The session unit (args[3]) fills the condition on t1.oj.
            stmt.setInt(i++, Integer.parseInt(w_trgovina.trim()));
            stmt.setInt(i++, Fun.Str2Int(w_sifraod));
            stmt.setInt(i++, Fun.Str2Int(w_sifrado));
        }
        // setObject keeps the types of the bounds: strings for accounts, integers for units.
        for (int j = 0; j < granice.size(); j++)
            stmt.setObject(i++, granice.get(j));
        return i;
    }

    private String konto(String konto) {
        // With w_konto8 at 0, "12000123" prints as "120001"; accounts shorter than six characters
        // stay as they are.
        return w_konto8 != 0 || konto.length() < 6 ? konto : konto.substring(0, 6);
    }

    private void red(String rb, String temeljnica, String datum, String opis, double dug, double pot, double saldo,
        String rj, Font font) throws Exception {
        // Thousands are grouped and two decimals are kept; the separators come from the default
        // locale.
        DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
        Table datatable = getTable();
        String[] tekst = { rb, temeljnica, datum, opis, fiznos.format(dug), fiznos.format(pot), fiznos.format(saldo), rj };
        for (int i = 0; i < tekst.length; i++) {
            Cell cell = new Cell(new Phrase(tekst[i], font));
            cell.setHorizontalAlignment(i == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
            datatable.addCell(cell);
        }
        // If the row does not fit, a new page starts with its page head, so the headings repeat on
        // every page.
        if (!writer.fitsPage(datatable, 8)) {
            document.newPage();
            PageHead();
        }
        document.add(datatable);
    }

    private void Saldo(String naziv, double dug, double pot, Font font) throws Exception {
        DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
        Table datatable = getTable();
        Cell cell = new Cell(new Phrase(naziv + " :", font));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(4);
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        // The first cell spans the Rb, Simbol/Nalog, Datum and Opis columns, then come debit,
        // credit and their difference, and an empty cell fills the eighth column.
        double[] iznos = { dug, pot, dug - pot };
        for (int i = 0; i < iznos.length; i++) {
            cell = new Cell(new Phrase(fiznos.format(iznos[i]), font));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            datatable.addCell(cell);
        }
        cell = new Cell(new Phrase("", font));
        cell.setBorder(Rectangle.TOP);
        datatable.addCell(cell);
        if (!writer.fitsPage(datatable, 8)) {
            document.newPage();
            PageHead();
        }
        document.add(datatable);
    }

    private void KontoHead(String konto, String nazkon, Font font) throws Exception {
        Table datatable = getTable();
        // A positive offset leaves space above each account heading, where other tables use -6 to
        // sit close together.
        datatable.setOffset(12f);
        // The account goes through konto() and RFormat with 8 or 6 as the length argument, the
        // same length konto() keeps.
        Cell cell = new Cell(new Phrase(RFormat.RFormat(konto(konto), 1, (w_konto8 != 0 ? 8 : 6)) + "  " + nazkon, font));
        cell.setColspan(8);
        cell.setBorder(Rectangle.BOTTOM);
        datatable.addCell(cell);
        document.add(datatable);
    }

    private Table getTable() throws BadElementException, DocumentException {
        // Eight columns with widths 5+10+10+27+13+13+13+9 = 100 percent; every table uses them, so
        // columns line up from row to row.
        Table datatable = new Table(8);
        datatable.setOffset(-6);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths = { 5f, 10f, 10f, 27f, 13f, 13f, 13f, 9f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private void PageHead() {
        try {
            // Fonts are created again for each page head; any failure in the head is only printed
            // and the report goes on.
            Font times8 = new Font(BaseFont.createFont(fontpath, BaseFont.CP1250, true), 8, Font.NORMAL);
            Font times8b = new Font(BaseFont.createFont(fontpathb, BaseFont.CP1250, true), 8, Font.BOLD);
            Font times10b = new Font(BaseFont.createFont(fontpathb, BaseFont.CP1250, true), 10, Font.BOLD);
            Table tablenaslov = getTable();
            // Unit name looked up for the company and the session unit (args[3]).
            Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setColspan(6);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase((po_sifri ? "KONTO KARTICE PO \u0160IFRI " + w_sifraod + " - " + w_sifrado + "  OD " : "KONTO KARTICE ZA PODUZE\u0106E OD ")
                + Fun.FormatDate(wd_datumod, stdateFormat) + " DO " + Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(8);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            Table zagtable = getTable();
            // The last heading follows the mode, matching what red puts in the last column.
            String[] naslovi = { "Rb", "Simbol/Nalog", "Datum", "Opis", "Duguje", Fun.Convert("Potra`uje"), "Saldo", po_sifri ? Fun.Convert("RJ/[ifra") : "RJ/OJ" };
            for (int i = 0; i < naslovi.length; i++) {
                Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
                cellz.setHorizontalAlignment(i == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                zagtable.addCell(cellz);
            }
            document.add(zagtable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String FormatDouble(double val) {
        // RFormat is given 0 and 18, the result is trimmed, and every dot in the formatted number
        // is removed.
        return RFormat.RFormat(val, 0, 18).trim().replaceAll("\\.", "");
    }

    public String GetNazivOJ(String poduzece, String oj) throws BMException {
        String naziv = "";
        try {
            // Only the level-10 unit row is read; when none matches the name stays empty.
            PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }

    /** Naziv partnera cija sifra stoji u opisu iza crtice ("123-45" daje naziv partnera 45). */
    public String GetNazivP(String op) throws BMException {
        String sifp = "0";
        // For "123-45" the dash is at index 3, digits 4 and 5 are appended to "0" giving "045",
        // that is 45; reading stops at the first non-digit, and with no dash the loop never runs.
        int di = op.indexOf("-");
        for (int i = di + 1; di >= 0 && i < op.length() && Character.isDigit(op.charAt(i)); i++)
            sifp += op.charAt(i);
        // A missing or zero code returns an empty string without a query.
        if (Fun.Str2Long(sifp) <= 0)
            return "";
        try {
            PreparedStatement stmt_read = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setLong(2, Fun.Str2Long(sifp));
            ResultSet rs = stmt_read.executeQuery();
            String naziv = rs.next() ? " " + Fun.myGetString(rs, "nazpart1").trim() : "";
            rs.close();
            stmt_read.close();
            return naziv;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            throw new BMException(sqle.getMessage());
        }
    }
}

/*
 * Exports marked payment orders to a SEPA pain.001.001.09 XML file and prints a recap PDF plus a
 * PDF list of errors. The constructor builds a small Swing form for the file date and the value
 * date. The export button opens both PDF documents, runs Report0 and then opens one of the PDFs.
 * Report0 reads the rows from the subclass query twice over one scrollable result set, in both
 * passes opening a new group whenever the payer IBAN changes. The first pass prints the recap and
 * collects errors. Only if it found none does the second pass build the JAXB tree, run the status
 * update and write the XML, checked against the bundled schema, inside one transaction. The group
 * counters, totals and payer data live in fields shared by the two passes and the PDF helpers.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tlogo;
import hr.obradex.util.XmFormLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import hr.obradex.xml.sepa119.ChargeBearerType1Code;
import hr.obradex.xml.sepa119.DocumentType3Code;
import hr.obradex.xml.sepa119.PaymentMethod3Code;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Forma za prijepis virmana u SEPA pain.001.001.09 XML datoteku uz rekapitulaciju naloga<br>
 */

public abstract class Li03p22_d extends MyJFrame implements ActionListener {
    // podaci za pdf
    com.lowagie.text.Document document = null;
    /**
     * PDF writer for the recap document; red_liste, GroupHead, GroupTail and PageTail ask it
     * whether the next table fits on the current page.
     */
    com.lowagie.text.pdf.PdfWriter writer;
    /**
     * Second PDF document that holds only the error list; PageHeadg and red_listeg write to it,
     * and it uses writerg for its page-fit checks.
     */
    com.lowagie.text.Document documentg = null;
    com.lowagie.text.pdf.PdfWriter writerg;
    /**
     * Set by every red_listeg call and by the payer-IBAN and BIC checks. After the first pass it
     * decides whether any XML is written, and afterwards which PDF the export button opens.
     */
    boolean imagreske = false;
    /**
     * Canonical path of the temporary error PDF created in the export handler.
     */
    String sNameOfPdfg = "";
    private static final String R_CRLF = "\r\n";

    /**
     * Used both as the base name of the help PDF and as the key under which the user's last save
     * directory is stored.
     */
    public String w_prghelp = "Li03p02_3"; // ime programa za help
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Path of the recap PDF; set first to pdfDirectory plus the list name and then replaced by the
     * temporary file path when that file can be created.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String fontpath = "";
    public String fontpathb = "";
    public String potpisfontpath = "";
    public String dateFormat = "";
    /**
     * Shared connection; Report0 turns auto-commit off for the export, so the status update and
     * the XML write succeed or roll back together.
     */
    public Connection con;
    public JFrame frame;
    /**
     * The w_poduzece, w_godina and w_trgovina values are pasted as plain text over the same-named
     * placeholders in the subclass queries.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_filter = "";
    /**
     * Status line under the date fields; the export handler writes date errors into it in red.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    // podaci za formu
    public JFormattedTextField w_datum;
    /**
     * Value date entered by the user; it becomes the requested execution date of every payment
     * group in the XML and is shown in every group header.
     */
    public JFormattedTextField w_datumv;
    // podaci za poduzece
    private String w_nazpart1 = "";
    private String w_nazpart2 = "";
    private String w_ulpart = "";
    private int w_sifmje = 0;
    private String w_nazmje = "";
    private String w_oib = "";
    /**
     * Running row number printed in the first column of the recap. It is pre-incremented for each
     * printed order and is never reset between groups, so numbering continues across groups.
     */
    int w_brojac = 0;
    // podaci za partnere
    Pattern bicpat = null;
    // podaci za rekapitulaciju
    String idporuke = "";
    /**
     * True when the company flag read in the constructor is 1. It switches every table to ten
     * columns on rotated A4 instead of six columns on portrait A4.
     */
    boolean land = false; // Spool ide u landscape mode
    // ostali podaci
    String old_ibanvl = "";
    /**
     * ibanvl holds the payer IBAN in the XML pass, sibanvl in the printing pass; GroupHead prints
     * sibanvl.
     */
    String ibanvl = "";
    String sibanvl = "";
    /**
     * BIC of the payer bank for the current group, read by citaj_bic at each group change.
     */
    String bicppu = "";
    /**
     * Order count and total amount over all rows. They are counted before the first page so that
     * the page header can print them and the XML group header can use them.
     */
    int brstav = 0;
    double ukupno = 0;
    /**
     * Row type and order number of the current row; a non-zero vrsta makes the code fetch the
     * order data from tvirman by redni.
     */
    int vrsta = 0;
    long redni = 0L;
    /**
     * Group number. Both passes start it at 1 and increase it right after a group is opened, so
     * the recap headings and the PmtInfId values carry the same numbers.
     */
    int brojacgr = 1;
    /**
     * Order count and amount of the current group, reset whenever a group is opened.
     */
    int g_brstav = 0;
    double g_ukupno = 0;
    /**
     * File (creation) date as a calendar; it feeds the creation date and time in the XML and the
     * recap header.
     */
    GregorianCalendar datumk;
    java.util.Date datumv = null;
    Tlogo logo;
    /**
     * Optional owning window; after a successful run the export handler calls pomrefresh on it
     * when it is a Li03p02 or a Li03p03.
     */
    Object parent = null;

    /**
     * Prefix for the temporary PDF files; the error PDF uses the same prefix with "Gr" in front.
     */
    abstract public String GetNazivListe();

    /**
     * Creator entry written into the metadata of both PDFs.
     */
    abstract public String GetDocCreator();

    /**
     * Subject entry of the recap PDF; the error PDF gets the same text with a suffix.
     */
    abstract public String GetDocSubject();

    /**
     * Window title, passed through Fun.Convert in the constructor.
     */
    abstract public String GetNaslov();

    /**
     * Main select with w_poduzece, w_godina and w_trgovina placeholders. It must return the
     * t-prefixed columns that are read here, such as t4_ibanvl, t1_iznos, t1_vrsta and t1_redni.
     * Rows with the same t4_ibanvl must be adjacent, because a group is closed whenever the payer
     * IBAN changes.
     */
    abstract public String GetReportQuery();

    /**
     * Update that marks the exported orders; it runs after the XML tree is complete and is
     * committed only if marshalling the file succeeds.
     */
    abstract public String GetUpdStatQuery();

    /**
     * args must hold at least seven values: company, level, warehouse, shop, year, status and
     * operator, in that order.
     */
    public Li03p22_d(String[] args) {
        setTitle(Fun.Convert(GetNaslov()));
        frame = this;
        bicpat = Pattern.compile("[A-Z]{6,6}[A-Z2-9][A-NP-Z0-9]([A-Z0-9]{3,3}){0,1}");
        // procitaj varijable okruzenja
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // A failure to load the settings is only printed, so the option lookups below then return
        // their "undef" defaults.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        fontpath = IniXml.opcije.get("fontpath", "undef");
        fontpathb = IniXml.opcije.get("fontpathb", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        con = IniXml.getConnection();
        // Company check flag 1 for this program selects landscape output; any other value gives
        // portrait.
        if (Fun.GetChk(con, w_poduzece, "Li03p22_d", 1) == 1)
            land = true;
        else
            land = false;
        setSize(500, 180);
        // Both date fields parse and display with the configured format, which defaults to
        // dd/MM/yyyy, and both start with today's date.
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        JLabel w_datumLabel = new JLabel("Datum datoteke");
        JLabel w_datumvLabel = new JLabel("Datum valute");
        w_datumLabel.setLabelFor(w_datum);
        w_datumvLabel.setLabelFor(w_datumv);
        w_datum.setToolTipText(Fun.Convert("Datum datoteke"));
        w_datumv.setToolTipText(Fun.Convert("Datum valute"));
        w_datum.setColumns(8);
        w_datumv.setColumns(8);
        w_datum.setValue(new java.util.Date());
        w_datumv.setValue(new java.util.Date());
        // poruka
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        JPanel textControlsPane = new JPanel();
        // XmFormLayout attaches components by the names used in the add calls below, so every name
        // in these constraints must match one of those add names.
        String[] constraints = {"w_datumLabel.top=form.top+20",
                "w_datumLabel.right=w_datum.left-8",
                "w_datum.vcenter=w_datumLabel.vcenter",
                "w_datum.left=form.hcenter",
                "w_datumvLabel.top=w_datumLabel.bottom+16",
                "w_datumvLabel.left=w_datumLabel.left",
                "w_datumv.vcenter=w_datumvLabel.vcenter",
                "w_datumv.left=w_datum.left",
                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
                "wcancel.bottom=form.bottom-8",
                "wcancel.hcenter=form.hcenter",
                "wpvirman.bottom=wcancel.bottom",
                "wpvirman.top=wcancel.top",
                "wpvirman.right=wcancel.left-4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4",};
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        // Declared final because the export listener refers to this button when it looks for the
        // owning Frame.
        final JButton wpvirman = new JButton(Fun.Convert("Prijepis"));
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        textControlsPane.add("w_datumLabel", w_datumLabel);
        textControlsPane.add("w_datumvLabel", w_datumvLabel);
        textControlsPane.add("w_datum", w_datum);
        textControlsPane.add("w_datumv", w_datumv);
        textControlsPane.add("por", por);
        textControlsPane.add("wpvirman", wpvirman);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        // shortcut-i
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wpvirman.setMnemonic(KeyEvent.VK_T);
        // The export chain: read both dates, ask for the target file, create the two temporary
        // PDFs, open both documents, run Report0, close both and open the result. Any exception
        // ends in the error dialog at the bottom, and the form then stays open.
        wpvirman.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
                    ParsePosition pos = new ParsePosition(0);
                    java.util.Date dd = new java.util.Date();
                    java.util.Date dv = new java.util.Date();
                    try {
                        dd = sf.parse(w_datum.getText(), pos);
                    } catch (Exception er) {
                        poruka.setForeground(java.awt.Color.red);
                        poruka.setText(Fun.Convert("Datum datoteke je obavezan"));
                        return;
                    }
                    try {
                        pos = new ParsePosition(0);
                        dv = sf.parse(w_datumv.getText(), pos);
                    } catch (Exception er) {
                        poruka.setForeground(java.awt.Color.red);
                        poruka.setText(Fun.Convert("Datum valute je obavezan"));
                        return;
                    }
                    // pripremi FileDialog
                    Component fr = wpvirman;
                    while (null != fr && !(fr instanceof java.awt.Frame)) {
                        fr = fr.getParent();
                    }

                    java.awt.FileDialog saveFile = new java.awt.FileDialog((java.awt.Frame) fr,
                            Fun.Convert("Zapis virmana u XML datoteku (SEPA format)"), java.awt.FileDialog.SAVE);
                    // Last save directory stored for this operator and program; when it is blank
                    // the user's home directory is used.
                    String defdir = Fun.getUserProp(con, w_operater, w_prghelp, "savedir").trim();
                    if (defdir.compareTo("") == 0) {
                        defdir = System.getProperty("user.home");
                    }
                    saveFile.setDirectory(defdir);
                    // Suggested name: "Pain", the file date as yyyyMMdd, a random number from 0 to
                    // 9998 formatted with pattern 0000 (so 42 becomes 0042), and "701.xml".
                    saveFile.setFile("Pain" + Fun.FormatDate(dd, "yyyyMMdd")
                            + RFormat.FormatInteger(new Integer((int) (9999.0 * Math.random())), "0000") + "701.xml");
                    // The save dialog is modal, so showing it blocks until the user closes it; a
                    // null file name afterwards means the user cancelled.
                    saveFile.setVisible(true);
                    saveFile.setVisible(false);
                    if (saveFile.getFile() == null) {
                        return;
                    }
                    String outFile = saveFile.getDirectory() + saveFile.getFile();
                    // The suffix test ignores case, so "out.XML" is kept as it is while "out"
                    // becomes "out.xml".
                    if (!(outFile.toLowerCase().endsWith(".xml"))) {
                        outFile = outFile + ".xml";
                    }
                    // zapamti odabranu datoteku
                    Fun.setUserProp(con, w_operater, w_prghelp, "savedir", saveFile.getDirectory());
                    sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
                    File pdffile3 = new File(pdfDirectory);
                    File pdffile1 = new File(GetNazivListe());
                    File pdffile1g = new File("Gr" + GetNazivListe());
                    try {
                        // Temporary files in pdfDirectory get unique names, so repeated runs do
                        // not overwrite each other's PDFs; a failure here is only printed and the
                        // fallback path above is kept.
                        pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
                        sNameOfPdf = pdffile1.getCanonicalPath();
                        pdffile1g = File.createTempFile("Gr" + GetNazivListe(), ".pdf", pdffile3);
                        sNameOfPdfg = pdffile1g.getCanonicalPath();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                    // Landscape uses rotated A4 with narrower margins to fit ten columns; the
                    // error PDF is always portrait.
                    if (land)
                        document = new Document(PageSize.A4.rotate(), 12, 12, 10, 10);
                    else
                        document = new Document(PageSize.A4, 26, 26, 25, 25);
                    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                    documentg = new Document(PageSize.A4, 26, 26, 25, 25);
                    writerg = PdfWriter.getInstance(documentg, new FileOutputStream(sNameOfPdfg));
                    document.addAuthor("Primjer d.o.o.");
                    document.addCreator(GetDocCreator());
                    document.addSubject(GetDocSubject());
                    documentg.addAuthor("Primjer d.o.o.");
                    documentg.addCreator(GetDocCreator());
                    documentg.addSubject(GetDocSubject() + " (greške)");
                    // Both documents must be open before Report0, because its first writes,
                    // PageHead and PageHeadg, add tables to them.
                    document.open();
                    documentg.open();
                    Report0(dd, dv, outFile);
                    document.close();
                    documentg.close();
                    String[] ppp = new String[1];
                    // If any error was recorded, the user sees the error list instead of the
                    // recap.
                    ppp[0] = imagreske ? sNameOfPdfg : sNameOfPdf;
                    Fun.run(ppp);
                    if (parent instanceof Li03p02) {
                        ((Li03p02) parent).pomrefresh();
                    }
                    if (parent instanceof Li03p03) {
                        ((Li03p03) parent).pomrefresh();
                    }
                    setVisible(false);
                    dispose();
                } catch (Exception er) {
                    er.printStackTrace();
                    Fun.ErrDialog(null, er.getMessage());
                }
            }
        });
        // Closes the form without touching the database.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        // Opens helpDirectory/w_prghelp.pdf; a failure is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setContentPane(textControlsPane);
        Fun.center(this);
    }

    /**
     * Required by the ActionListener interface; each button has its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Runs the whole export for the given file date, value date and output path. The first pass
     * prints the recap and error rows; any error rolls back and returns early, which leaves the
     * caller to open the error PDF. Otherwise the second pass rebuilds the same groups as pain.001
     * objects, runs the status update, marshals with schema validation and commits. Every failure
     * is rolled back and rethrown as a BMException.
     */
    private void Report0(java.util.Date wdatum, java.util.Date wdatumv, String outf) throws BMException {
        // osnovni podaci
        String pom = "";
        String err = "";
        boolean rseof = false;
        double iznos = 0;
        // pocetak
        try {
            // Auto-commit is off from here on, so the status update stays invisible until the
            // commit after a successful write.
            con.setAutoCommit(false);
            datumk = new GregorianCalendar();
            datumk.setTime(wdatum);
            datumv = wdatumv;
            // Example with '/' as the separator: "dir/abc.xml" gives fnb 3 and fne 7, so idporuke
            // becomes "abc". Without a separator, or when ".xml" is not after it, the whole path
            // is kept.
            int fnb = outf.lastIndexOf(File.separator);
            int fne = outf.toLowerCase().lastIndexOf(".xml");
            idporuke = outf;
            if ((fnb >= 0) && (fne > fnb)) {
                idporuke = outf.substring(fnb + 1, fne);
            }
            // replaceAll takes the placeholder names as regular expressions; these are plain
            // words, so every occurrence is replaced with the raw field value.
            String sql = GetReportQuery();
            sql = sql.replaceAll("w_poduzece", w_poduzece);
            sql = sql.replaceAll("w_godina", w_godina);
            sql = sql.replaceAll("w_trgovina", w_trgovina);
            // A scroll-insensitive result set is needed because the code rewinds it with
            // beforeFirst twice: for the first pass and again for the second.
            PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = stmt.executeQuery();
            // No rows at all ends the export with a message and without creating any file.
            if (!rs.next())
                throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza prijepis."));
            // procitaj IBAN i izracunaj koliko ima naloga i ukupne iznose
            ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
            sibanvl = ibanvl;
            // Counting pass: for rows of 10.00, 20.00 and 5.50, brstav becomes 3 and ukupno 35.5.
            // The amounts come from the main rows even when vrsta points to a tvirman record.
            rs.beforeFirst();
            brstav = 0;
            ukupno = 0D;
            while (rs.next()) {
                brstav++;
                ukupno += Fun.myGetDouble(rs, "t1_iznos");
            }
            // procitaj osnovne podatke za payera
            citaj_partnera(w_poduzece, w_poduzece);
            // inicijaliziraj list
            PageHead();
            PageHeadg();
            rs.beforeFirst();
            PreparedStatement stmtemb = null;
            ResultSet rsemb = null;
            ResultSet rsx = null;
            // Control-break loop. It runs one extra time after the last row with rseof set, so
            // that the last open group gets its tail before the loop breaks.
            while (!rseof) {
                String locerr = "";
                // nadji sljedeci virman
                rseof = !rs.next();
                if (!rseof) {
                    // Every row with an invalid payer IBAN gets its own error message, not only
                    // the first row of a group.
                    sibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
                    if (!IBAN.isValid(sibanvl)) {
                        if (locerr.length() > 0)
                            locerr += "\n";
                        locerr += "Neispravan IBAN platitelja (" + sibanvl + "), za šifru virmana "
                                + Fun.myGetString(rs, "t1_sifzir").trim();
                        imagreske = true;
                    }
                }
                // Example with payer IBANs A, A, B: the first row opens GRUPA1 without a tail
                // because old_ibanvl is empty. The third row closes GRUPA1 and opens GRUPA2, and
                // the end of the data closes GRUPA2.
                if (rseof || (sibanvl.compareTo(old_ibanvl) != 0)) {
                    // zaokruzi staru grupu
                    if (rseof || (old_ibanvl.compareTo("") != 0)) {
                        GroupTail();
                    }
                    if (rseof)
                        break;
                    // nadji podatke za novu grupu
                    try {
                        // A failed BIC lookup is only recorded here, and bicppu keeps its previous
                        // value for the printed header.
                        bicppu = citaj_bic(w_poduzece, sibanvl);
                    } catch (Exception en) {
                        imagreske = true;
                        if (locerr.length() > 0)
                            locerr += "\n";
                        locerr += en.getMessage();
                    }
                    // napravi novu grupu
                    GroupHead();
                    g_brstav = 0;
                    g_ukupno = 0D;
                    old_ibanvl = sibanvl;
                    brojacgr++;
                }
                g_brstav++;
                vrsta = Fun.myGetInt(rs, "t1_vrsta");
                redni = Fun.myGetLong(rs, "t1_redni");
                // nadji emblem (ako postoji)
                if (vrsta == 0) {
                    red_liste(rs);
                    iznos  = Fun.myGetDouble(rs, "t1_iznos");
                    g_ukupno += iznos;
                    rsx = rs;
                } else {
                    // The tvirman query ends in "where redni = ", so appending the number
                    // completes its condition.
                    String sqlemb = GetPMReportQuery() + redni;
                    sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
                    sqlemb = sqlemb.replaceAll("w_godina", w_godina);
                    sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);
                    stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    rsemb = stmtemb.executeQuery();
                    // A missing tvirman record is listed as an error (red_listeg also sets
                    // imagreske) and skips the remaining checks for this row.
                    if (!rsemb.next()) {
                        red_listeg(rs,
                                Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije prona|en?."));
                        continue;
                    }
                    red_liste(rsemb);
                    iznos  = Fun.myGetDouble(rsemb, "t1_iznos");
                    g_ukupno += iznos;
                    rsx = rsemb;
                }
                // A zero amount is recorded as an error for this order number.
                if (iznos == 0.0) {
                    if (locerr.length() > 0)
                        locerr += "\n";
                    locerr += "Iznos je nula za virman broj "
                            + redni;
                }
                // ispravnost PNB-a platitelja
                pom = "HR" + RFormat.RFormat(Fun.myGetInt(rsx, "t1_sifzad"), 0, 2) + Fun.myGetString(rsx, "t1_zad1").trim();
                err = hr.obradex.util.KontrolaPNB.kontrolaPNBT(pom);
                // Any message that contains "implementirana" is ignored, so such a reference
                // passes the check; the XML pass applies the same rule.
                if ((err.length() > 0) && (err.indexOf("implementirana") < 0)) {
                    if (locerr.length() > 0)
                        locerr += "\n";
                    locerr += "[" + redni + "] PNB platitelja " + pom + ": " + err;
                }
                // provjeri IBAN
                String iban = Fun.myGetString(rsx, "t1_iban").trim();
                if (!hr.obradex.util.IBAN.isValid(iban)) {
                    if (locerr.length() > 0)
                        locerr += "\n";
                    locerr += "[" + redni + "] Neispravan IBAN " + iban + " primatelja";
                }
                // ispravnost pozivnog broja primatelja
                pom = "HR" + RFormat.RFormat(Fun.myGetInt(rsx, "t1_pozivbr1"), 0, 2) + Fun.myGetString(rsx, "t1_pozivbr2").trim();
                err = hr.obradex.util.KontrolaPNB.kontrolaPNBT(pom);
                if ((err.length() > 0) && (err.indexOf("implementirana") < 0)) {
                    if (locerr.length() > 0)
                        locerr += "\n";
                    locerr += "[" + redni + "] PNB primatelja " + pom + ": " + err;
                }
                // A blank purpose code is an error because the XML pass writes it into the Purp
                // element.
                pom = Fun.myGetString(rsx, "t1_sifnam").trim();
                if (pom.length() == 0) {
                    if (locerr.length() > 0)
                        locerr += "\n";
                    locerr += "Upiši šifru namjene za virman rb. " + redni;
                }
                // All problems found in one order go into a single error-list row, separated by
                // newlines.
                if (locerr.length() > 0) {
                    red_listeg(rsx, locerr);
                }
            }
            // Signature block at the end of the recap, printed even when errors were found.
            PageTail();
            // With any error nothing has been updated yet; the rollback just ends the transaction
            // and turns auto-commit back on before returning without XML.
            if(imagreske) {
                try {
                    con.rollback();
                    con.setAutoCommit(true);
                } catch (Exception ex) {

                }
                return;
            }

            //kreiraj pain datoteku
            javax.xml.bind.JAXBContext jc = javax.xml.bind.JAXBContext.newInstance("hr.obradex.xml.sepa119");
            hr.obradex.xml.sepa119.ObjectFactory objFactory = new hr.obradex.xml.sepa119.ObjectFactory();
            hr.obradex.xml.sepa119.Document pain = objFactory.createDocument();
            hr.obradex.xml.sepa119.CustomerCreditTransferInitiationV09 ci = objFactory.createCustomerCreditTransferInitiationV09();
            hr.obradex.xml.sepa119.GroupHeader85 gh = objFactory.createGroupHeader85();
            // The creation date and time come from the file date entered on the form.
            gh.setCreDtTm(datumk);
            // new BigDecimal(double) keeps the exact binary value, so rounding HALF_UP to 2
            // decimals turns a sum such as 35.499999999 into 35.50.
            gh.setCtrlSum(new BigDecimal(ukupno).setScale(2, BigDecimal.ROUND_HALF_UP));
            hr.obradex.xml.sepa119.PartyIdentification1352 ptid = objFactory.createPartyIdentification1352();
            ptid.setNm(w_nazpart1);
            gh.setInitgPty(ptid);
            gh.setMsgId(idporuke);
            gh.setNbOfTxs(brstav + "");
            ci.setGrpHdr(gh);
            // The list returned here is filled directly when each group is closed.
            List pinfs = ci.getPmtInves();
            // Second pass: the group state is reset to the same start values as in the first pass,
            // so the same groups with the same numbers are rebuilt.
            rs.beforeFirst();

            hr.obradex.xml.sepa119.PaymentInstruction30 pinf = null;
            List cttis = null;
            rseof = false;
            brojacgr = 1;
            g_brstav = 0;
            g_ukupno = 0D;
            old_ibanvl = "";
            while(!rseof) {
                // nadji sljedeci virman
                rseof = !rs.next();
                if (!rseof) {
                    ibanvl = Fun.myGetString(rs, "t4_ibanvl").trim();
                }
                if (rseof || (ibanvl.compareTo(old_ibanvl) != 0)) {
                    // zaokruzi staru grupu
                    if (rseof || (old_ibanvl.compareTo("") != 0)) {
                        // pinf is never null here, because a group was opened for the first row
                        // before any tail can run.
                        pinf.setCtrlSum(new BigDecimal(g_ukupno).setScale(2, BigDecimal.ROUND_HALF_UP));
                        pinf.setNbOfTxs(g_brstav + "");
                        pinfs.add(pinf);
                    }
                    if (rseof)
                        break;
                    // nadji podatke za novu grupu
                    bicppu = citaj_bic(w_poduzece, ibanvl);
                    pinf = objFactory.createPaymentInstruction30();
                    // "GRUPA" plus the number matches the group headings in the recap.
                    pinf.setPmtInfId("GRUPA"+brojacgr);
                    pinf.setPmtMtd(PaymentMethod3Code.fromValue("TRF"));
                    pinf.setBtchBookg(false);
                    // payment info #1
                    hr.obradex.xml.sepa119.PaymentTypeInformation26PmtInf pty = objFactory.createPaymentTypeInformation26PmtInf();
                    pty.setInstrPrty(hr.obradex.xml.sepa119.Priority2Code.NORM);
                    pinf.setPmtTpInf(pty);
                    // execution date
                    hr.obradex.xml.sepa119.DateAndDateTime2Choice dtc = objFactory.createDateAndDateTime2Choice();
                    // Every group gets the value date from the form as its requested execution
                    // date.
                    GregorianCalendar dv = new GregorianCalendar();
                    dv.setTime(wdatumv);
                    dtc.setDt(dv);
                    pinf.setReqdExctnDt(dtc);
                    // ime payera
                    hr.obradex.xml.sepa119.PartyIdentification1351 pinm = objFactory.createPartyIdentification1351();
                    pinm.setNm(w_nazpart1);
                    pinf.setDbtr(pinm);
                    // racun platitelja
                    hr.obradex.xml.sepa119.CashAccount38Dbtr dbtac = objFactory.createCashAccount38Dbtr();
                    hr.obradex.xml.sepa119.AccountIdentification4Choice acid = objFactory.createAccountIdentification4Choice();
                    // Repeats the first-pass check, so an invalid payer IBAN can never reach the
                    // XML.
                    if (!IBAN.isValid(ibanvl)) {
                        throw new BMException("Neispravan IBAN platitelja (" + ibanvl
                                + "), za šifru virmana " + Fun.myGetString(rs, "t1_sifzir").trim());
                    }
                    acid.setIBAN(ibanvl);
                    dbtac.setId(acid);
                    pinf.setDbtrAcct(dbtac);
                    // banka platitelja
                    hr.obradex.xml.sepa119.BranchAndFinancialInstitutionIdentification6DbtrAgt pbic = objFactory.createBranchAndFinancialInstitutionIdentification6DbtrAgt();
                    hr.obradex.xml.sepa119.FinancialInstitutionIdentification18DbtrAgt fii = objFactory.createFinancialInstitutionIdentification18DbtrAgt();
                    fii.setBICFI(bicppu);
                    pbic.setFinInstnId(fii);
                    pinf.setDbtrAgt(pbic);

                    // Transactions of this group are added to this list; it is replaced whenever a
                    // new group opens.
                    cttis = pinf.getCdtTrfTxInves();
                    old_ibanvl = ibanvl;
                    g_brstav = 0;
                    g_ukupno = 0D;
                    brojacgr++;
                }

                // Same tvirman lookup as in the first pass, but a missing record now aborts the
                // export.
                vrsta = Fun.myGetInt(rs, "t1_vrsta");
                redni = Fun.myGetLong(rs, "t1_redni");
                // nadji emblem (ako postoji)
                if (vrsta == 0) {
                    rsx = rs;
                } else {
                    String sqlemb = GetPMReportQuery() + redni;
                    sqlemb = sqlemb.replaceAll("w_poduzece", w_poduzece);
                    sqlemb = sqlemb.replaceAll("w_godina", w_godina);
                    sqlemb = sqlemb.replaceAll("w_trgovina", w_trgovina);
                    stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    rsemb = stmtemb.executeQuery();
                    // The statement and result set of the lookup are closed only at the end of
                    // each iteration, after all fields have been read from rsx.
                    if (!rsemb.next()) {
                        throw new BMException(Fun.Convert("Virman (pisa}a ma{ina)\nbroj " + redni + " nije pronadjen?."));
                    }
                    rsx = rsemb;
                }

                hr.obradex.xml.sepa119.CreditTransferTransaction34 ctt34 = objFactory.createCreditTransferTransaction34();
                hr.obradex.xml.sepa119.PaymentIdentification6 pi6 = objFactory.createPaymentIdentification6();
                // The payer reference is validated again and used as the end-to-end id of the
                // transaction.
                pom = "HR" + RFormat.RFormat(Fun.myGetInt(rsx, "t1_sifzad"), 0, 2) + Fun.myGetString(rsx, "t1_zad1").trim();
                err = hr.obradex.util.KontrolaPNB.kontrolaPNBT(pom);
                if ((err.length() > 0) && (err.indexOf("implementirana") < 0)) {
                    throw new BMException("[" + redni + "] PNB platitelja " + pom + ": " + err);
                }
                pi6.setEndToEndId(pom);
                ctt34.setPmtId(pi6);
                // iznos
                hr.obradex.xml.sepa119.AmountType4Choice amnt = objFactory.createAmountType4Choice();
                hr.obradex.xml.sepa119.ActiveOrHistoricCurrencyAndAmount ccamt
                        = objFactory.createActiveOrHistoricCurrencyAndAmount();
                // The currency is always EUR; the amount comes from rsx and is rounded HALF_UP to
                // 2 decimals.
                ccamt.setCcy("EUR");
                ccamt.setValue(new BigDecimal(Fun.myGetDouble(rsx, "t1_iznos")).setScale(2, BigDecimal.ROUND_HALF_UP));
                amnt.setInstdAmt(ccamt);
                ctt34.setAmt(amnt);
                // charges rules
                ctt34.setChrgBr(ChargeBearerType1Code.SLEV);
                // payable to
                hr.obradex.xml.sepa119.PartyIdentification1351 pi1351 = objFactory.createPartyIdentification1351();
                // Name parts joined with a space; a result longer than 70 characters keeps its
                // first 70 and is then trimmed, so it can end up shorter than 70.
                pom = Fun.myGetString(rsx, "t2_nazpart1").trim() + " " + Fun.myGetString(rsx, "t2_nazpart2").trim();
                if (pom.length() > 70) {
                    pom = pom.substring(0, 70).trim();
                }
                pi1351.setNm(pom);
                // adresa primatelja
                hr.obradex.xml.sepa119.PostalAddress24 pa24 = objFactory.createPostalAddress24();
                // Country is fixed to HR; the street and the place are added as separate address
                // lines when they are not blank, and at least one line is required.
                pa24.setCtry("HR");
                String al = Fun.myGetString(rsx, "t2_ulpart").trim();
                if (al.length() != 0)
                    pa24.getAdrLines().add(al);
                al = Fun.myGetString(rsx, "t3_nazmje").trim();
                if (al.length() != 0)
                    pa24.getAdrLines().add(al);
                if (pa24.getAdrLines().size() == 0)
                    throw new BMException("[" + redni + "] Nije popunjena poštanska adresa\nza primatelja "
                            + Fun.myGetInt(rsx, "t5_sifpart") + " " + Fun.myGetString(rsx, "t2_nazpart1").trim());
                pi1351.setPstlAdr(pa24);
                ctt34.setCdtr(pi1351);
                // acct
                hr.obradex.xml.sepa119.CashAccount38Cdtr ca38c = objFactory.createCashAccount38Cdtr();
                hr.obradex.xml.sepa119.AccountIdentification4Choice2 ai4c2 = objFactory.createAccountIdentification4Choice2();
                // The recipient IBAN is checked again; an invalid one aborts with the partner code
                // and name in the message.
                String iban = Fun.myGetString(rsx, "t1_iban").trim();
                if (!hr.obradex.util.IBAN.isValid(iban)) {
                    throw new BMException("[" + redni + "] Neispravan IBAN " + iban + "\nza primatelja "
                            + Fun.myGetInt(rsx, "t5_sifpart") + " " + Fun.myGetString(rsx, "t2_nazpart1").trim());
                }
                ai4c2.setIBAN(iban);
                ca38c.setId(ai4c2);
                ctt34.setCdtrAcct(ca38c);
                // opis namjene
                hr.obradex.xml.sepa119.Purpose2Choice p2c = objFactory.createPurpose2Choice();
                // Purpose code written as is; the first pass already rejected blank codes.
                p2c.setCd(Fun.myGetString(rsx, "t1_sifnam").trim());
                ctt34.setPurp(p2c);
                // poziv na broj
                hr.obradex.xml.sepa119.RemittanceInformation16 ri16 = objFactory.createRemittanceInformation16();
                hr.obradex.xml.sepa119.StructuredRemittanceInformation16 sri16 = objFactory.createStructuredRemittanceInformation16();
                hr.obradex.xml.sepa119.CreditorReferenceInformation2 cri2 = objFactory.createCreditorReferenceInformation2();
                hr.obradex.xml.sepa119.CreditorReferenceType2 crt2 = objFactory.createCreditorReferenceType2();
                hr.obradex.xml.sepa119.CreditorReferenceType1Choice crt1c = objFactory.createCreditorReferenceType1Choice();
                // The recipient reference is sent as a structured creditor reference of type SCOR,
                // after the same validation as for the payer reference.
                crt1c.setCd(DocumentType3Code.SCOR);
                crt2.setCdOrPrtry(crt1c);
                cri2.setTp(crt2);
                pom = "HR" + RFormat.RFormat(Fun.myGetInt(rsx, "t1_pozivbr1"), 0, 2) + Fun.myGetString(rsx, "t1_pozivbr2").trim();
                err = hr.obradex.util.KontrolaPNB.kontrolaPNBT(pom);
                if ((err.length() > 0) && (err.indexOf("implementirana") < 0)) {
                    throw new BMException("[" + redni + "] PNB primatelja " + pom + ": " + err);
                }
                cri2.setRef(pom);
                sri16.setCdtrRefInf(cri2);
                // Both description fields joined and trimmed; when both are blank a single "." is
                // written so the element never holds an empty string.
                pom = (Fun.myGetString(rsx, "t1_svrdoz").trim() + " " + Fun.myGetString(rsx, "t1_svrdoz1").trim()).trim();
                if (pom.compareTo("") == 0) {
                    pom = ".";
                }
                sri16.setAddtlRmtInf(pom);
                ri16.setStrd(sri16);
                ctt34.setRmtInf(ri16);
                cttis.add(ctt34);
                // The group totals use the amount from rsx, the same source as the transaction
                // amount.
                g_ukupno += Fun.myGetDouble(rsx, "t1_iznos");
                g_brstav++;
                // Only tvirman rows opened extra statements, so only those are closed here.
                if(vrsta != 0) {
                    rsemb.close();
                    stmtemb.close();
                }
            }
            // The finished transaction list is attached to the root document only after the loop.
            pain.setCstmrCdtTrfInitn(ci);
            rs.close();
            stmt.close();

            // oznaci virmane kao ispisane
            String sqlup = GetUpdStatQuery();
            sqlup = sqlup.replaceAll("w_poduzece", w_poduzece);
            sqlup = sqlup.replaceAll("w_godina", w_godina);
            sqlup = sqlup.replaceAll("w_trgovina", w_trgovina);
            PreparedStatement stmtupd = con.prepareStatement(sqlup);
            stmtupd.executeUpdate();
            stmtupd.close();

            // Create SchemaFactory
            javax.xml.validation.SchemaFactory schemaFactory = javax.xml.validation.SchemaFactory
                    .newInstance("http://www.w3.org/2001/XMLSchema");

            // Load a WXS schema, represented by a Schema instance
            java.io.InputStream url = this.getClass().getResourceAsStream("/hr/obradex/xml/sepa119/pain.001.001.09.xsd");
            StreamSource schemaFile = new StreamSource(url);
            javax.xml.validation.Schema s = schemaFactory.newSchema(schemaFile);

            // zapisi XML u datoteku uz provjeru sheme
            Marshaller m = jc.createMarshaller();
            m.setProperty("jaxb.formatted.output", Boolean.TRUE);
            m.setSchema(s);
            // The database changes are committed only after the file has been written without a
            // validation error.
            m.marshal(pain, new FileOutputStream(outf));
            con.commit();
            con.setAutoCommit(true);
        } catch (BMException e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception ex) {

            }
            throw new BMException(e.getMessage());
        } catch (javax.xml.bind.ValidationException e) {
            try {
                con.rollback();
                con.close();
            } catch (Exception ex) {

            }
            e.printStackTrace();
            throw new BMException("[" + GetCause(e.getLinkedException(),"serializeBody")+"]\n"
                    + e.getLinkedException().getMessage());
        } catch (javax.xml.bind.MarshalException e) {
            try {
                con.rollback();
                con.close();
            } catch (Exception ex) {

            }
            e.printStackTrace();
            throw new BMException("[" + GetCause(e.getLinkedException(),"serializeBody")+"]\n"
                    + e.getLinkedException().getMessage());
        }
        catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception ex) {

            }
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Walks the stack trace of ex and returns the source file name of the first frame whose method
     * name equals what exactly, or an empty string when no frame matches.
     */
    private String GetCause(Throwable ex, String what) {
        String res = "";
        StackTraceElement[] stk = ex.getStackTrace();
        for(int i = 0;i < stk.length;i++) {

            if(stk[i].getMethodName().compareTo(what)==0) {
                res = stk[i].getFileName();
                break;
            }
        }
        return res;
    }

    /**
     * Flattens line breaks: each CRLF becomes two spaces and each remaining CR or LF one space, so
     * "a\r\nb" becomes "a  b".
     */
    private String EscapeStr(String ins) {
        String siz = "";
        siz = ins.replaceAll("\r\n", "  ").replaceAll("\r", " ").
                replaceAll("\n", " ");
        return siz;
    }

    /**
     * Select from tvirman whose aliases copy the column names of the main query, so red_liste,
     * red_listeg and the XML code read either result set the same way. t2_nazpart2 is always
     * empty, and the text ends in "where redni = ", so the caller must append an order number.
     */
    public String GetPMReportQuery() {
        return "select "
                + "        sifpar as t5_sifpart,"
                + "        sifpar as t5_vlapart,"
                + "        sifpar as t1_sifpart,"
                + "        iznos  as t1_iznos,"
                + "        redbru as t1_redbru,"
                + "        pm_naziv1  as t4_naziv1,"
                + "        pm_naziv2  as t4_naziv2,"
                + "        pm_nazsjed as t4_nazsjed,"
                + "        sifzad     as t1_sifzad,"
                + "        pm_zirovl  as t4_zirovl,"
                + "        pm_ibanvl  as t4_ibanvl,"
                + "        zad1       as t1_zad1,"
                + "        pm_nazpart1 as t2_nazpart1,"
                + "        ''          as t2_nazpart2,"
                + "        pm_ulpart  as t2_ulpart,"
                + "        pm_nazmje  as t3_nazmje,"
                + "        pozivbr1   as t1_pozivbr1,"
                + "        ziro       as t1_ziro,"
                + "        iban       as t1_iban,"
                + "        iban       as t2_iban,"
                + "        sifnam     as t1_sifnam,"
                + "        ziro       as t2_zirorac,"
                + "        pozivbr2   as t1_pozivbr2,"
                + "        pozivbr2   as t5_zirorac,"
                + "        invsif     as t1_invsif,"
                + "        svrdoz1    as t1_svrdoz1,"
                + "        svrdoz     as t1_svrdoz,"
                + "        pm_datum   as t1_sysdat,"
                + "       pm_datum   as t6_datdvo "
                + "  from  tvirman "
                + "  where redni   = ";
    }

    /**
     * Row table for the recap. Its 10 or 6 columns, with relative widths, must match the header
     * built by getTableZaglavlje2, and every row added by red_liste, GroupHead, GroupTail and
     * PageTail must use colspans that add up to that count.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable;
        if (land) {
            datatable = new Table(10);
        } else {
            datatable = new Table(6);
        }
        datatable.setPadding(1);
        datatable.setSpacing(0);
        if (land) {
            float headerwidthsl[] = {2.5F,    // RBR
                    14F,    // Naziv primatelja
                    14F,    // Adresa
                    3.5F,    // Sifra namjene
                    3F,    // T.O.
                    9F,    // Iznos
                    14F,    // PNB platitelja
                    14F,    // IBAN primatelja
                    12F,    // Poziv na broj primatelja
                    14F};   // Dodatni detalji
            datatable.setWidths(headerwidthsl);
        } else {
            float headerwidths[] = {6, 11, 12, 14, 25, 32};
            datatable.setWidths(headerwidths);
        }
        datatable.setWidth(100); // percent
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * One full-width column for the centred titles of both PDFs.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percent
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Four columns with widths 30/40/20/10; PageHead puts a label in the first column and lets its
     * value span the other three.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(4);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = {30, 40, 20, 10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percent
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Same columns and widths as getTable, so the headings line up with the data; lt and lb choose
     * the top and bottom rules, for example true/false gives only a top line.
     */
    private Table getTableZaglavlje2(boolean lt, boolean lb) throws BadElementException, DocumentException {
        Table datatable;
        if (land) {
            datatable = new Table(10);
        } else {
            datatable = new Table(6);
        }
        datatable.setPadding(1);
        datatable.setSpacing(0);
        if (land) {
            float headerwidthsl[] = {2.5F,    // RBR
                    14F,    // Naziv primatelja
                    14F,    // Adresa
                    3.5F,    // Sifra namjene
                    3F,    // T.O.
                    9F,    // Iznos
                    14F,    // PNB platitelja
                    14F,    // IBAN primatelja
                    12F,    // Poziv na broj primatelja
                    14F};   // Dodatni detalji
            datatable.setWidths(headerwidthsl);
        } else {
            float headerwidths[] = {6, 11, 12, 14, 25, 32};
            datatable.setWidths(headerwidths);
        }
        datatable.setWidth(100); // percent
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth((float) 0.1);
        datatable.setBorder((lt ? Rectangle.TOP : Rectangle.NO_BORDER) | (lb ? Rectangle.BOTTOM : Rectangle.NO_BORDER));
        datatable.setDefaultCellBorder((lt ? Rectangle.TOP : Rectangle.NO_BORDER) | (lb ? Rectangle.BOTTOM : Rectangle.NO_BORDER));
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Writes the recap title, the summary block and the column headings. It runs once at the start
     * and again after every page break forced by a row helper, so each page repeats the summary.
     * Errors are only printed.
     */
    private void PageHead() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            Font cour9b = new Font(wtimesb, 9, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);
            // naslov
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA NALOGA ZA PRIJENOS"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            // prvi dio zaglavlja
            Table zagtable1 = getTableZaglavlje1();
            // A 12-point gap separates the summary from the title.
            zagtable1.setOffset(12F); // razmak u odnosu na prethodno
            Cell cellz = new Cell(new Phrase("Naziv inicijatora plaćanja", cour9b));
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(w_nazpart1, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Identifikacijska oznaka poruke", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(idporuke, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum kreiranja", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.FormatDate(datumk.getTime()), cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Broj naloga", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(brstav + "", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Suma naloga", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            // The total is formatted by RFormat and trimmed of the padding before printing.
            cellz = new Cell(new Phrase(RFormat.RFormat(ukupno, 1, 18).trim(), cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setLeading(9);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
            // dio zaglavlja koji se ponavlja u grupi

            if (land) {
                zagtable1 = getTableZaglavlje2(true, true);
                // A negative offset pulls the heading up against the summary table.
                zagtable1.setOffset(-4F); // odstupanje na prethodno
                cellz = new Cell(new Phrase("R.b.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Naziv primatelja plaćanja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Adresa", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Š.N.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("T.O.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Iznos", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Poziv na broj platitelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Račun primatelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Poziv na broj primatelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Dodatni detalji plaćanja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);

            } else {
                zagtable1 = getTableZaglavlje2(true, false);
                zagtable1.setOffset(-4F); // odstupanje na prethodno
                cellz = new Cell(new Phrase("R.br.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Poziv na broj platitelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setColspan(2);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Iznos", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Naziv primatelja plaćanja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Račun primatelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                // The first portrait heading row is added here; the second is added after the
                // if/else.
                document.add(zagtable1);
                zagtable1 = getTableZaglavlje2(false, true);
                cellz = new Cell(new Phrase("T.O.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Poziv na broj primatelja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setColspan(2);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Š.N.", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Adresa", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Dodatni detalji plaćanja", cour9b));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setLeading(11);
                zagtable1.addCell(cellz);
                // The offset is set before the add below, which pulls the second heading row up
                // against the first.
                zagtable1.setOffset(-10F); // odstupanje na prethodno
            }
            document.add(zagtable1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Six columns with widths 5/8/6/20/12/49, leaving the widest column for the error text; lt and
     * lb choose the top and bottom rules.
     */
    private Table getTableZaglavljeg(boolean lt, boolean lb) throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = {5, 8, 6, 20, 12, 49};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100); // percent
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth((float) 0.1);
        datatable.setBorder((lt ? Rectangle.TOP : Rectangle.NO_BORDER) | (lb ? Rectangle.BOTTOM : Rectangle.NO_BORDER));
        datatable.setDefaultCellBorder((lt ? Rectangle.TOP : Rectangle.NO_BORDER) | (lb ? Rectangle.BOTTOM : Rectangle.NO_BORDER));
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Title and column headings of the error list. It runs at the start and again after each page
     * break in red_listeg; errors are only printed.
     */
    private void PageHeadg() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            Font cour9b = new Font(wtimesb, 9, Font.BOLD);
            Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);
            // naslov
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("LISTA GREŠAKA PRI KONVERZIJI U SEPA FORMAT"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            documentg.add(tablenaslov);
            Table zagtable1 = getTableZaglavljeg(true, true);
            zagtable1.setOffset(12F); // razmak u odnosu na prethodno
            Cell cellz = new Cell(new Phrase("Redni", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("DVO", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Partner", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(" Naziv partnera", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Iznos", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(" Opis greške", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(11);
            zagtable1.addCell(cellz);
            documentg.add(zagtable1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one error row with the order number, date, partner, amount and message. It reads
     * t1_redbru, t6_datdvo and t1_sifpart, so every result set passed in must have them. Each call
     * sets imagreske, and a row that does not fit starts a new page with the headings repeated.
     */
    private void red_listeg(ResultSet rs, String errp) {
        float L1 = 8;
        float L2 = 8;
        try {
            // The DecimalFormat pattern groups thousands and always shows two decimals, so 1234.5
            // prints as 1,234.50 in the default locale.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Table datatable = getTableZaglavljeg(false, false);
            Cell cell = null;
            // stupac1
            cell = new Cell(new Phrase(Fun.myGetLong(rs, "t1_redbru") + "", cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(L1);
            datatable.addCell(cell);
            // stupac1
            cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "t6_datdvo"), "dd.MM.yyyy"), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setLeading(L1);
            datatable.addCell(cell);
            // stupac1
            cell = new Cell(new Phrase(Fun.myGetLong(rs, "t1_sifpart") + "", cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(L1);
            datatable.addCell(cell);
            // stupac
            cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "t2_nazpart1").trim(), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setLeading(L1);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "t1_iznos")), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(L1);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(errp, cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setLeading(L1);
            datatable.addCell(cell);
            if (!writerg.fitsPage(datatable)) {
                documentg.newPage();
                PageHeadg();
            }
            documentg.add(datatable);
            imagreske = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one order to the recap: ten cells in landscape, or two rows of six columns in portrait
     * that mirror the two heading rows. Before adding, it checks the fit and starts a new page
     * with PageHead when needed.
     */
    private void red_liste(ResultSet rs) {
        float L1 = 8;
        float L2 = 8;
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", false);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Table datatable = getTable();
            Cell cell = null;
            if (land) {
                // stupac1
                cell = new Cell(new Phrase(++w_brojac + "", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t2_nazpart1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t2_ulpart").trim() + ", " + Fun.myGetString(rs, "t3_nazmje").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_sifnam") + "", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("SLEV", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "t1_iznos")), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2) + Fun.myGetString(rs, "t1_zad1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                String iban = Fun.myGetString(rs, "t1_iban").trim();
                if (iban.compareTo("") == 0)
                    iban = Fun.myGetString(rs, "t2_iban").trim();
                cell = new Cell(new Phrase(iban, cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"), 0, 2) + Fun.myGetString(rs, "t1_pozivbr2").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_svrdoz").trim() + " " + Fun.myGetString(rs, "t1_svrdoz1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
            } else {
                // stupac1
                cell = new Cell(new Phrase(++w_brojac + "", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2) + Fun.myGetString(rs, "t1_zad1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(2);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac1
                cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "t1_iznos")), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t2_nazpart1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                String iban = Fun.myGetString(rs, "t1_iban").trim();
                if (iban.compareTo("") == 0)
                    iban = Fun.myGetString(rs, "t2_iban").trim();
                cell = new Cell(new Phrase(iban, cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L1);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("SLEV", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L2);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.001F);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase("HR" + RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"), 0, 2) + Fun.myGetString(rs, "t1_pozivbr2").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.001F);
                cell.setColspan(2);
                cell.setLeading(L2);
                datatable.addCell(cell);
                // stupac1
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_sifnam") + "", cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(L2);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.001F);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t2_ulpart").trim() + ", " + Fun.myGetString(rs, "t3_nazmje").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L2);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.001F);
                datatable.addCell(cell);
                // stupac
                cell = new Cell(new Phrase(Fun.myGetString(rs, "t1_svrdoz").trim() + " " + Fun.myGetString(rs, "t1_svrdoz1").trim(), cour9));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(L2);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.001F);
                datatable.addCell(cell);
            }
            // A row that does not fit goes to a fresh page, and the headings are printed again
            // first.
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the group header with the number brojacgr, the payer name, the value date, the BIC
     * and sibanvl. Report0 increases brojacgr only after this call, and the colspans switch so
     * that each line adds up to 6 or 10 columns.
     */
    private void GroupHead() {
        float L1 = 8;
        float L2 = 8;
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            Font cour9b = new Font(wtimesb, 9, Font.NORMAL);
            DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Table datatable = getTable();
            Cell cellz = new Cell(new Phrase("Grupa naloga GRUPA" + brojacgr, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(3);
            cellz.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan((land ? 7 : 3));
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("Naziv platitelja", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(2);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(w_nazpart1, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan((land ? 3 : 2));
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("Datum izvršenja", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.FormatDate(datumv), cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            if (land)
                cellz.setColspan(4);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("BIC platitelja", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan(2);
            cellz.setBorder(Rectangle.BOTTOM);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(bicppu, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan((land ? 3 : 2));
            cellz.setBorder(Rectangle.BOTTOM);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("IBAN platitelja", cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            cellz.setLeading(L1);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(sibanvl, cour9));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.BOTTOM);
            if (land)
                cellz.setColspan(4);
            cellz.setLeading(L1);
            datatable.addCell(cellz);

            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the group total and order count; it labels the group brojacgr - 1 because the counter
     * was increased right after the matching GroupHead, so after GRUPA1 was opened and brojacgr
     * became 2, this prints GRUPA1.
     */
    private void GroupTail() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            Font cour9b = new Font(wtimesb, 9, Font.NORMAL);
            DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Table datatable = getTable();
            Cell cellz = new Cell(new Phrase("Ukupno za grupu GRUPA" + (brojacgr - 1), cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setColspan((land ? 5 : 3));
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(f_iznos.format(g_ukupno), cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase("Ukupno naloga", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.addCell(cellz);
            cellz = new Cell(new Phrase(g_brstav + "", cour9b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            if (land) cellz.setColspan(3);
            datatable.addCell(cellz);
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the recap with a blank full-width row and a signature block. When the check value is
     * USLUGA or ODVODNJA it prints two signature labels and a note line; otherwise it prints one
     * label spanning the row.
     */
    private void PageTail() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour9 = new Font(wtimes, 9, Font.NORMAL);
            DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            Table datatable = getTable();
            Cell cellz = new Cell(new Phrase("", cour9));
            cellz.setColspan(land ? 10 : 6);
            datatable.addCell(cellz);
            String preduzece = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
            if (preduzece.compareTo("USLUGA") == 0 || preduzece.compareTo("ODVODNJA") == 0) {
                cellz = new Cell(new Phrase(Fun.Convert("Izradio/la"), cour9));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan((land ? 3 : 3));
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert(""), cour9));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setColspan((land ? 5 : 2));
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Odobrio/la"), cour9));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan((land ? 2 : 1));
                datatable.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("\n\nNapomena:"), cour9));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setColspan((land ? 10 : 6));
                datatable.addCell(cellz);
            } else {
                cellz = new Cell(new Phrase(Fun.Convert("Pe~at i potpis nalogodavca"), cour9));
                cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellz.setColspan((land ? 10 : 6));
                datatable.addCell(cellz);
            }
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the payer's name, street, place code, place name and tax number into the w_ fields.
     * When check flag 99 is 1, partner 900 is read instead of the given partner. The fields are
     * cleared before the query, so a missing partner leaves them empty, and every exception is
     * rethrown as a BMException carrying its message.
     */
    private void citaj_partnera(String poduzece, String partner) throws BMException {
        try {
            String sql = "";
            if (Fun.GetChk(con, w_poduzece, "Li03p22_d", 99) == 1) {
                sql = "select " +
                        "       t1.nazpart1," +
                        "       t1.nazpart2 ," +
                        "        t1.ulpart ," +
                        "        t1.sifmje ," +
                        "        t3.nazmje ," +
                        "        t1.oib " +
                        "       from tpartner t1 left join tmjesto t3 on " +
                        "        t3.sifmje   = t1.sifmje " +
                        " where t1.poduzece = " + poduzece + " and   t1.sifpart  = 900 ";
            } else {
                sql = "select " +
                        "       t1.nazpart1," +
                        "       t1.nazpart2 ," +
                        "        t1.ulpart ," +
                        "        t1.sifmje ," +
                        "        t3.nazmje ," +
                        "        t1.oib " +
                        "       from tpartner t1 left join tmjesto t3 on " +
                        "        t3.sifmje   = t1.sifmje " +
                        " where t1.poduzece = " + poduzece + " and   t1.sifpart  = " + partner;
            }
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            w_nazpart1 = "";
            w_nazpart2 = "";
            w_ulpart = "";
            w_sifmje = 0;
            w_nazmje = "";
            w_oib = "";
            if (!rs.next()) {
                throw new BMException("Partner " + partner + " nije prijavljen!");
            }
            w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
            w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
            w_ulpart = Fun.myGetString(rs, "ulpart").trim();
            w_sifmje = Fun.myGetInt(rs, "sifmje");
            w_nazmje = Fun.myGetString(rs, "nazmje").trim();
            w_oib = Fun.myGetString(rs, "oib").trim();
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /**
     * Finds the partner whose trimmed IBAN equals iban and returns its BIC after checking it
     * against bicpat. Sorting by BIC descending and then by partner code picks a filled BIC first:
     * with partners 10 (empty BIC) and 20 (filled BIC) on one IBAN, 20 is chosen. A missing IBAN,
     * a blank BIC or a bad format throws, and the message names the partner.
     */
    private String citaj_bic(String poduzece, String iban) throws BMException {
        int sifpart = 0;
        String bic = "";
        try {
            String sql = "select "
                    + "       sifpart," +
                    "        trim(coalesce(bic,'')) as bic " +
                    " from tpartner " +
                    " where poduzece = " + poduzece + " and   trim(coalesce(iban,'')) = ?" +
                    " order by 2 desc, 1 limit 1";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, iban.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                throw new BMException("IBAN " + iban + " nije prijavljen u partnerima!");
            }
            sifpart = Fun.myGetInt(rs, "sifpart");
            bic = Fun.myGetString(rs, "bic");
            if (bic.length() == 0) {
                throw new BMException("Unesi BIC za partnera " + sifpart + " !");
            }
            Matcher m = bicpat.matcher(bic);
            if (!m.matches()) {
                throw new BMException("BIC (" + bic + ") za partnera " + sifpart + "\n"
                        + "nije u ispravnom formatu!");
            }
            rs.close();
            stmt_read.close();
            return bic;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /**
     * Formats val with the given DecimalFormat pattern; val must not be null because it is
     * unboxed.
     */
    String FormatDouble(Double val, String pattern) {
        DecimalFormat nf = new DecimalFormat(pattern);
        return nf.format(val.doubleValue());
    }

}

/*
 * Shows a small window with from and to date fields; its print button checks that both dates parse
 * and then produces a landscape A4 PDF, which it opens through Fun.run. The PDF lists the invoices
 * in tira for the session's company, unit and year whose invoice date falls in that range. The
 * constructor reads the arguments and settings and lays out the window. stampa creates the
 * temporary file and document, Report0 queries and writes rows and totals, and PageHead writes the
 * title, range and column headings on each page. IZNOSI drives both the selected amount columns
 * and the totals, and NASLOVI sets the column count of every table. The two arrays and the widths
 * in getTable must change together.
 */
package hr.obradex.mpvp.vp07p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listanje knjige IRA: the invoices of the book of issued invoices (tira) of the company, unit
 * (the shop of the session) and year whose invoice date falls in the range, one line each with the
 * buyer, the amount, the exempt part and the bases and VAT per rate, and the totals; an A4 landscape
 * PDF opened through Fun.run.
 */
public class Vp07p02 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp07p02";
  public String helpDirectory = "";
  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String dateFormat = "";
  public String logoOfset = "";
  public String fontpath = "";
  /**
   * Parsed from logoOfset in stampa and used as the title offset in PageHead.
   */
  float F_logoOfset;
  public Connection con;
  /**
   * Per instance and replaced on every print.
   */
  Document document = null;
  PdfWriter writer;

  public String p_poduzece = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_operater = "";

  protected JLabel poruka;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;

  /**
   * Result columns read for each row in this order; index i is shared with the ukupno totals
   * array. These eight amounts follow five text columns, giving 13.
   */
  static final String[] IZNOSI = {"iznos", "oslobodjeno", "t5osnov", "t5porez", "t13osnov", "t13porez", "t25osnov", "t25porez"};
  /**
   * Thirteen labels, whose count sets the column number of every table; each goes through
   * Fun.Convert before output.
   */
  static final String[] NASLOVI = {"Red.br.", "Ra~un", "Datum", "Kupac", "OIB", "Iznos", "Oslobo|eno", "Osnov. 5%", "PDV 5%",
      "Osnov. 13%", "PDV 13%", "Osnov. 25%", "PDV 25%"};

  /**
   * Reads args positions 0, 3, 4 and 6, so at least seven arguments are needed.
   */
  public Vp07p02(String[] args) {
    super.setTitle("Listanje knjige IRA");
    p_poduzece = args[0];
    p_trgovina = args[3];
    p_godina = args[4];
    p_operater = args[6];
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    // Without a configured dateFormat, dd/MM/yyyy is used; the same pattern formats the fields and
    // parses them on print.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // The from date defaults to 1 January of the session year, built with a fixed pattern whatever
    // dateFormat is; the to date defaults to today.
    w_datumod.setValue(Fun.Str2Date("01/01/" + p_godina.trim(), "dd/MM/yyyy"));
    w_datumdo.setValue(new java.util.Date());
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_datumod.setToolTipText(Fun.Convert("Datum ra~una od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum ra~una do kojeg se lista "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    JLabel[] labele = {w_datumodLabel, w_datumdoLabel};
    JFormattedTextField[] polja = {w_datumod, w_datumdo};
    for (int i = 0; i < 2; i++) {
      c.gridy = 0;
      // For i = 0 the label goes to column 0 and its field to column 1; for i = 1 they go to
      // columns 2 and 3, all on row 0.
      c.gridx = i * 2;
      gridbag.setConstraints(labele[i], c);
      textControlsPane.add(labele[i]);
      c.gridx++;
      gridbag.setConstraints(polja[i], c);
      textControlsPane.add(polja[i]);
    }
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel p = new JPanel();
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wstampa.setMnemonic(KeyEvent.VK_T);
    whelp.setMnemonic(KeyEvent.VK_P);
    // Clears the message, then parses both fields with the configured pattern; if either fails, it
    // shows a message and prints nothing.
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        java.sql.Date od = Fun.To_Date(w_datumod.getText(), dateFormat);
        java.sql.Date doo = Fun.To_Date(w_datumdo.getText(), dateFormat);
        if (od == null || doo == null) {
          poruka.setText(Fun.Convert("Neispravan datum"));
          return;
        }
        stampa(od, doo);
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file is named after the program, in helpDirectory.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(wstampa);
    p.add(whelp);
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
    contentPane.add(textControlsPane);
    contentPane.add(p);
    setContentPane(contentPane);
    setSize(400, 150);
    Fun.center(this);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /** The book of the date range as a PDF, shown through Fun.run. */
  private void stampa(java.sql.Date od, java.sql.Date doo) {
    // Any failure is only printed, with no message in the window; this includes a non-numeric
    // logoOfset, an unwritable pdfDirectory or an error thrown from Report0.
    try {
      F_logoOfset = Float.parseFloat(logoOfset);
      // A generated part in the name gives each print its own file.
      sNameOfPdf = File.createTempFile("Knjiga_IRA_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4rotate());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knjiga IRA"));
      document.open();
      // If Report0 throws, close and Fun.run are skipped.
      Report0(od, doo);
      document.close();
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void Report0(java.sql.Date od, java.sql.Date doo) throws Exception {
    // A new connection is taken on every print.
    con = IniXml.getConnection();
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    Font cour8b = new Font(wtimes, 8, Font.BOLD);
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    // The left join keeps invoices that have no partner row. The exempt amount is summed in SQL
    // from three columns, and between includes both end dates.
    PreparedStatement stmt = con.prepareStatement("select t1.redbri, t1.brofak, t1.datfak, t1.sifpart, t2.nazpart1, t2.oib, t1.iznos,"
        + " t1.neoporez + t1.neizvoz + t1.neostalo as oslobodjeno, t1.t5osnov, t1.t5porez, t1.t13osnov, t1.t13porez,"
        + " t1.t25osnov, t1.t25porez"
        + " from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
        + " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.datfak between ? and ?"
        + " order by t1.redbri");
    // Non-numeric session values throw NumberFormatException, which stampa catches.
    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
    stmt.setInt(3, Integer.parseInt(p_godina.trim()));
    stmt.setDate(4, od);
    stmt.setDate(5, doo);
    ResultSet rs = stmt.executeQuery();
    PageHead(wtimes, od, doo);
    // Unlike a table per row, one table grows row by row until a page is full.
    Table datatable = getTable();
    double[] ukupno = new double[IZNOSI.length];
    while (rs.next()) {
      datatable.addCell(cell(Fun.myGetString(rs, "redbri"), cour8, Cell.ALIGN_RIGHT));
      datatable.addCell(cell(Fun.myGetString(rs, "brofak"), cour8, Cell.ALIGN_RIGHT));
      // An invoice without a date gets an empty cell.
      datatable.addCell(cell(rs.getDate("datfak") == null ? "" : Fun.FormatDate(rs.getDate("datfak"), "dd.MM.yyyy"), cour8, Cell.ALIGN_RIGHT));
      datatable.addCell(cell(Fun.myGetString(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), cour8, Cell.ALIGN_LEFT));
      datatable.addCell(cell(Fun.myGetString(rs, "oib").trim(), cour8, Cell.ALIGN_LEFT));
      for (int i = 0; i < IZNOSI.length; i++) {
        double iznos = Fun.myGetDouble(rs, IZNOSI[i]);
        // Each amount is both printed and added to the total at the same index, e.g. an iznos of
        // 125.00 adds to ukupno[0].
        ukupno[i] += iznos;
        datatable.addCell(cell(f_iznos.format(iznos), cour8, Cell.ALIGN_RIGHT));
      }
      // Once the grown table no longer fits, it is written as it is, a new page gets the heading,
      // and a fresh table starts; the totals keep running across pages.
      if (!writer.fitsPage(datatable)) {
        document.add(datatable);
        document.newPage();
        PageHead(wtimes, od, doo);
        datatable = getTable();
      }
    }
    rs.close();
    stmt.close();
    // The label spans the five text columns; the eight sums that follow complete one 13-cell row.
    Cell cellu = cell(Fun.Convert("U K U P N O"), cour8b, Cell.ALIGN_RIGHT);
    cellu.setColspan(5);
    datatable.addCell(cellu);
    for (double iznos : ukupno)
      datatable.addCell(cell(f_iznos.format(iznos), cour8b, Cell.ALIGN_RIGHT));
    // The last table holds the rows since the last page break plus the totals; with no invoices it
    // holds only the totals.
    document.add(datatable);
  }

  private static Cell cell(String text, Font font, int align) throws BadElementException {
    Cell cell = new Cell(new Phrase(text, font));
    cell.setHorizontalAlignment(align);
    return cell;
  }

  /**
   * Relative widths: the 13 values sum to 101, and the buyer column gets 20 of them.
   */
  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(NASLOVI.length);
    datatable.setWidths(new float[] {5, 6, 7, 20, 9, 8, 7, 7, 6, 7, 6, 7, 6});
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Writes the title, the unit and date range, a small spacer and the bordered heading row; called
   * once at the start and after each page break.
   */
  private void PageHead(BaseFont wtimes, java.sql.Date od, java.sql.Date doo) throws DocumentException {
    Font cour4u = new Font(wtimes, 4, Font.BOLD);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour8b = new Font(wtimes, 8, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    tablenaslov.addCell(cell(Fun.Convert("KNJIGA IZLAZNIH RA^UNA"), cour_naslov_b, Cell.ALIGN_CENTER));
    tablenaslov.addCell(cell(Fun.Convert("OJ: " + p_trgovina.trim() + "   od datuma " + Fun.FormatDate(od, "dd.MM.yyyy") + " do "
        + Fun.FormatDate(doo, "dd.MM.yyyy")), cour10, Cell.ALIGN_LEFT));
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    // 3 is Rectangle.TOP | Rectangle.BOTTOM (1 | 2), drawing lines above and below the heading
    // cells.
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    for (int i = 0; i < NASLOVI.length; i++)
      zagtable.addCell(cell(Fun.Convert(NASLOVI[i]), cour8b, i == 3 || i == 4 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
    document.add(zagtable);
  }

  /**
   * Creates the window from the arguments and shows it; a failure in the constructor is only
   * printed.
   */
  public static void main(String[] args) {
    try {
      Vp07p02 frm = new Vp07p02(args);
      frm.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

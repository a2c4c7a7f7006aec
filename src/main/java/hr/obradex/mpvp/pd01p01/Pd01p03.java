package hr.obradex.mpvp.pd01p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Prints one row of the VAT return items (tpdvsta) on the VAT form: the form image is the page
 * background and the amounts are written over its boxes, the base in the left column and the tax
 * in the right one. Pd01p03 prints on the form without the 23 % rows (resources/PDVN.jpg, or the
 * colour image when the first tchk row of Pd01p01 is 1); Pd01p03_23 on the form with them. Pd01p04
 * and Pd01p04_23 print the VAT return itself (tpdv) the same way.
 */
public class Pd01p03 {

  PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String fontpath = "";
  /**
   * Background for the forms without the 23 % rows. It is replaced by the colour image when the
   * check at construction returns 1.
   */
  public String logo_pdv = "resources/PDVN.jpg";
  public Connection con;

  public String naziv_cjenika = "PDV_stavka_";
  public String naslov = "STAVKE POREZNE PRIJAVE";

  public String w_poduzece = "0";
  public String w_godina = "0";
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  public String w_pdv = "";
  public String w_nazmje = "";
  public String w_porupr = "";
  public String w_nackla = "";

  /**
   * Cut from args[7] and args[8]. If either is too short, the parts stay null and the query dates
   * fail to parse.
   */
  public String dday, dmonth, dyear, dday1, dmonth1, dyear1;
  public int w_redbr;

  /** Rows of the form from the top: the base (left) and tax (right) columns, null where a row has none. */
  static final String[][] REDOVI = {{"p0", null}, {"p1", null}, {"p11", null}, {"p12", null}, {"p121", null}, {"p122", null},
      {"p123", null}, {"p13", null}, {"p21", "p22"}, {"p211", "p212"}, {"p221", "p222"}, {"p221_23", "p222_23"}, {"p231", "p232"},
      {"p241", "p242"}, {"p251", "p252"}, {"p31", "p32"}, {"p311", "p312"}, {"p321", "p322"}, {"p321_23", "p322_23"},
      {"p331", "p332"}, {"p341", "p342"}, {"p351", "p352"}, {"p351_23", "p352_23"}, {null, "p362"}, {null, "p4"}, {null, "p5"},
      {null, "p6"}};

  /**
   * args[7] and args[8] are the period dates as the lists show them (dd.mm.yyyy), args[11] the row
   * number of the item.
   */
  public Pd01p03(String[] args) {
    this(args, false, false);
  }

  /** obrazac: the VAT return (tpdv) rather than one item; stope23: the form with the 23 % rows. */
  protected Pd01p03(String[] args, boolean obrazac, boolean stope23) {
    w_poduzece = args[0];
    w_godina = args[4];
    try {
      // Fixed positions of dd.mm.yyyy: "01.03.2013" gives 01, 03 and 2013. The separators are not
      // checked.
      dday = args[7].substring(0, 2);
      dmonth = args[7].substring(3, 5);
      dyear = args[7].substring(6);
      dday1 = args[8].substring(0, 2);
      dmonth1 = args[8].substring(3, 5);
      dyear1 = args[8].substring(6);
    } catch (Exception sqlf) {
      System.out.println("greška kod parametra-datum");
    }
    // Only the item variant reads args[11]. A non-number there throws out of the constructor to
    // main.
    if (obrazac) {
      naziv_cjenika = "PDV_obrazac_";
      naslov = "PRIJAVA POREZA NA DODANU VRIJEDNOST";
    } else
      w_redbr = Integer.parseInt(args[11].trim());

    try {
      // On failure the lookups below fall back to "N/A".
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
    try {
      // The file name is reserved before the query because Report0 writes to it, or deletes it
      // when no row is found. naziv_cjenika is the file name prefix.
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // Must run before Report0, which reads logo_pdv.
      if (Fun.GetChk(con, w_poduzece, "Pd01p01", 1) == 1)
        logo_pdv = "resources/PDV_boja.jpg";
      // The connection is closed before the viewer starts, since Report0 does all its reading
      // first.
      boolean ima = Report0(obrazac, stope23);
      con.close();
      // Nothing is opened when the period has no row.
      if (ima)
        Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Writes the form of the row; false when the row does not exist (nothing is shown then). */
  private boolean Report0(boolean obrazac, boolean stope23) throws Exception {
    // The table name comes only from the boolean, so the text is one of two fixed queries. The
    // item query binds a fourth parameter.
    String sql = "select * from " + (obrazac ? "tpdv" : "tpdvsta") + " where poduzece = ? and datumod = ? and datumdo = ?"
        + (obrazac ? "" : " and redbr = ?");
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece));
    // Built as yyyy-mm-dd, the form Date.valueOf reads.
    stmt_read.setDate(2, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
    stmt_read.setDate(3, Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1));
    if (!obrazac)
      stmt_read.setInt(4, w_redbr);
    ResultSet rs = stmt_read.executeQuery();
    if (!rs.next()) {
      rs.close();
      stmt_read.close();
      new File(sNameOfPdf).delete();
      return false;
    }
    // The header lookups run only once the row exists. Their failures leave blanks in the header
    // rather than stopping the print.
    citaj_partnera();
    citaj_tpdvgla();

    Document document = new Document(PageSize.A4);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    document.addAuthor("Primjer Soft");
    document.addCreator("PDV-obrazac");
    document.addSubject(Fun.Convert("Prijava poreza na dodanu vrijednost"));
    document.open();
    // CP1250 covers letters such as č, ć, š, ž and đ in partner names. The font is embedded, so
    // the PDF shows them without the font being installed.
    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

    // the form image under the text, over the whole page
    try {
      URL url = getClass().getResource("/hr/obradex/mpvp/pd01p01/PDVN-800-23.gif");
      Image podloga = stope23 && url != null ? Image.getInstance(url) : Image.getInstance(logo_pdv);
      // Stretched over the whole A4 page, 595 by 842 points, so the form boxes line up with the
      // fixed coordinates below.
      podloga.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
      podloga.setAbsolutePosition(0, 0);
      // Drawn on the under layer, so the text added to the direct content lies on top of it.
      writer.getDirectContentUnder().addImage(podloga);
    } catch (Exception e) {
      // A missing image still leaves a page with the amounts but no form behind them.
      e.printStackTrace();
    }

    // Coordinates are in points from the bottom left corner. Header lines step 8 points down to
    // match the 8 point font.
    PdfContentByte cb = writer.getDirectContent();
    cb.beginText();
    cb.setFontAndSize(wtimes, 8.f);
    tekst(cb, 70f, 737f, w_nazpart1);
    tekst(cb, 70f, 729f, w_nazpart2);
    tekst(cb, 70f, 721f, w_ulpart);
    tekst(cb, 70f, 713f, w_opcina.trim() + " " + w_nazmje);
    tekst(cb, 70f, 705f, "OIB: " + w_pdv);
    tekst(cb, 350f, 737f, w_porupr);
    tekst(cb, 350f, 729f, w_nackla);
    cb.setFontAndSize(wtimes, 12.f);
    tekst(cb, 300f, 775f, naslov);
    cb.setFontAndSize(wtimes, 10.f);
    tekst(cb, 355f, 695f, dday + "." + dmonth + "." + dyear + " - " + dday1 + "." + dmonth1 + "." + dyear1);

    DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
    // Row baselines are 22 points apart on the form without the 23 % rows and 20 with them.
    // Example: without them 24 rows print, the last at 665 - 23 * 22 = 159. With them 27 rows
    // print, the last at 665 - 26 * 20 = 145.
    float y = 665f;
    for (String[] red : REDOVI) {
      // Every _23 row has a base column, so testing red[0] drops the whole row. y is not advanced
      // for it, so the later rows move up.
      if (!stope23 && (red[0] != null && red[0].endsWith("_23")))
        continue;
      if (red[0] != null)
        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(Fun.myGetDouble(rs, red[0])), 377f, y, 0);
      if (red[1] != null)
        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(Fun.myGetDouble(rs, red[1])), 500f, y, 0);
      y -= stope23 ? 20f : 22f;
    }
    cb.endText();
    rs.close();
    stmt_read.close();
    document.close();
    return true;
  }

  /** Text at x, y; an empty text is left out (a PDF text run of no characters is not read back). */
  private static void tekst(PdfContentByte cb, float x, float y, String text) {
    if (text == null || text.trim().length() == 0)
      return;
    cb.setTextMatrix(x, y);
    cb.showText(text);
  }

  /** The company's own partner row (sifpart = company) gives the name, street and place of the header. */
  private void citaj_partnera() {
    try {
      // Both parameters are the company number, because the company is its own partner.
      PreparedStatement stmt_read = con.prepareStatement("select * from tpartner where sifpart = ? and poduzece = ?");
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs, "nazpart1"), 1, 35);
        w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs, "nazpart2"), 1, 35);
        w_ulpart = RFormat.RFormat(Fun.myGetString(rs, "ulpart"), 1, 35);
        w_opcina = Fun.myGetString(rs, "sifmje");
        w_pdv = Fun.myGetString(rs, "oib");
      } else {
        w_nazpart1 = "Partner ne postoji !";
        // "0" keeps the place lookup below parsable.
        w_opcina = "0";
      }
      rs.close();
      stmt_read.close();
      stmt_read = con.prepareStatement("select nazmje from tmjesto where sifmje = ?");
      // A non-numeric sifmje throws here, and the catch leaves w_nazmje empty.
      stmt_read.setInt(1, Integer.parseInt(w_opcina.trim()));
      rs = stmt_read.executeQuery();
      w_nazmje = rs.next() ? Fun.myGetString(rs, "nazmje").trim() : "Mjesto ne postoji !";
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /** porupr and nackla of the company's header of the tax return (Glava porezne prijave). */
  private void citaj_tpdvgla() {
    try {
      PreparedStatement stmt_read = con.prepareStatement("select * from tpdvgla where poduzece = ?");
      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_porupr = Fun.myGetString(rs, "porupr").trim();
        w_nackla = Fun.myGetString(rs, "nackla").trim();
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  public static void main(String[] args) {
    try {
      new Pd01p03(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

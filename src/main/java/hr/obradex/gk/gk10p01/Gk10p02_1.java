/*
 * Produces a PDF for a cost-accounting list. Each row of the chosen list type has a formula,
 * evaluated once per reporting unit from that unit's debit and credit sums per pogonsko code. The
 * constructor reads configuration and arguments, checks the dates, opens the PDF and calls
 * Report0, then closes the connection and opens the file. Report0 loads the formulas and builds
 * owner and name maps from torgjed. It then sums tdnev by rj, pogonsko and side and rolls each rj
 * up to the requested level. For each unit it builds a fresh JEP parser whose SD and SP functions
 * read that unit's sums.
 */
package hr.obradex.gk.gk10p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Pogonsko po mjestu troška: formule liste (tlispog, tip liste args[9]) računate za svako mjesto
 * troška od args[11] do args[12] iz prometa razdoblja args[7]-args[8] (tdnev, bez simbola 98) po
 * pogonskom konta (tkontpl). Mjesta troška (rj, nivo 50) se zbrajaju u svoju jedinicu na nivou
 * args[10] preko vlasnika u torgjed; nivo 0 daje jedan zbroj za sva mjesta.
 */
public class Gk10p02_1 {

  /**
   * Shared by PageHead and the row loop in Report0 for adding content and checking page space.
   */
  Document document = null;
  PdfWriter writer;

  String pdfDirectory = "";
  String sNameOfPdf = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String fontpath = "";
  String fontpathb = "";
  Connection con;

  /**
   * Prefix of the temporary PDF file name.
   */
  String naziv_liste = "Pogonsko_MT_";
  String w_poduzece = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_tippog = "";
  int w_nivoorg = 0;
  /**
   * Bounds of the rj range; args[11] and args[12] always overwrite these defaults.
   */
  int w_mtod = 0;
  int w_mtdo = 9999;
  Date wd_datumod;
  Date wd_datumdo;
  /**
   * stdateFormat formats dates on the page; dateFormat from the configuration parses the argument
   * dates.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  public Gk10p02_1(String[] args) throws BMException {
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
    w_datumod = args[7];
    w_datumdo = args[8];
    w_tippog = args[9].trim();
    // 0 means one total for all cost places; any other value is the level each rj is rolled up to.
    w_nivoorg = Fun.Str2Int(args[10].trim());
    w_mtod = Fun.Str2Int(args[11].trim());
    w_mtdo = Fun.Str2Int(args[12].trim());

    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal dates are allowed; only a start after the end is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try {
      // If this fails, the fixed name built just above is used.
      sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      // The writer and page event must be set before open, and close must come before Fun.run so
      // the viewer gets a finished file.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Glavna knjiga ver. 1.00");
      document.addSubject(Fun.Convert("Pogonsko po mjestu tro{ka"));
      document.open();

      Report0();

      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }
      String ppp[] = { sNameOfPdf };
      Fun.run(ppp);
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Zbrojevi po pogonskom (ključ S<pogonsko>D ili S<pogonsko>P) za svaku jedinicu, pa lista
   * formula za svaku jedinicu na svojoj stranici.
   */
  private void Report0() throws BMException {
    try {
      try {
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        // A connection failure stops the report here with a BMException carrying the driver
        // message.
        throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
      }
      Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // The formula set is scroll-insensitive because beforeFirst re-reads it once per pass and
      // once per printed unit; a forward-only set would reject beforeFirst.
      PreparedStatement stmtp = con.prepareStatement("select t2.naziv, t1.redbr, t1.nazred, t1.formula"
          + "  from tlispog t1 left join ttippog t2 on t2.poduzece = t1.poduzece and t2.siflis = t1.siflis"
          + " where t1.poduzece = ? and t1.siflis = ? order by t1.redbr",
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmtp.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmtp.setInt(2, Fun.Str2Int(w_tippog));
      ResultSet rs_formule = stmtp.executeQuery();
      // This first next() also positions on the first row so the list name can be read; an
      // undefined list type ends the report.
      if (!rs_formule.next()) {
        throw new BMException(Fun.Convert("Ne postoji definicija liste za tip " + w_tippog));
      }
      // Every "xxxx" in the list type name is replaced by the year argument.
      String naziv = Fun.myGetString(rs_formule, "naziv").replaceAll("xxxx", w_godina);

      // vlasnik svake organizacijske jedinice, ključ nivo/šifra
      HashMap vlasnici = new HashMap();
      // Names use the same "level/code" key, e.g. "30/31", and are later looked up at the
      // requested level.
      HashMap nazivi = new HashMap();
      PreparedStatement stmt = con.prepareStatement("select nivoorg, siforgj, vlasnik, nazorgj from torgjed where poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        String kljuc = Fun.myGetInt(rs, "nivoorg") + "/" + Fun.myGetInt(rs, "siforgj");
        vlasnici.put(kljuc, new Integer(Fun.myGetInt(rs, "vlasnik")));
        nazivi.put(kljuc, Fun.myGetString(rs, "nazorgj").trim());
      }
      rs.close();
      stmt.close();

      // Sums per rj, pogonsko code and side for the company, the year and the organizational unit
      // from args[3], within the date and rj ranges. Rows with simbol 98 and konta whose pogonsko
      // is not positive are left out.
      stmt = con.prepareStatement("select t1.rj, t2.pogonsko, t1.oznaka, sum(t1.iznos) as iznos"
          + "  from tdnev t1, tkontpl t2"
          + " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?"
          + "   and t1.simbol <> 98 and t1.dknjiz between ? and ? and t1.rj between ? and ?"
          + "   and t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.konto = t1.konto"
          + "   and t2.oznaka = 2 and t2.pogonsko > 0"
          + " group by t1.rj, t2.pogonsko, t1.oznaka");
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
      stmt.setInt(6, w_mtod);
      stmt.setInt(7, w_mtdo);
      rs = stmt.executeQuery();
      // TreeMap keeps units in ascending code order, which is the page order of the report.
      TreeMap jedinice = new TreeMap();
      while (rs.next()) {
        // mjesto troška (nivo 50) se penje po vlasnicima do traženog nivoa
        int jedinica = Fun.myGetInt(rs, "rj");
        // Example: with w_nivoorg 30, rj 501 owned under "50/501" by 41, and 41 owned under
        // "40/41" by 31, the loop steps 501→41→31 and stops at level 30. If an owner is missing,
        // the climb stops early and the amount is grouped under the code reached so far.
        int nivo = 50;
        while (w_nivoorg > 0 && nivo > w_nivoorg && vlasnici.get(nivo + "/" + jedinica) != null) {
          jedinica = ((Integer) vlasnici.get(nivo + "/" + jedinica)).intValue();
          nivo -= 10;
        }
        // At level 0 every rj falls into unit 0, which gives one combined page.
        if (w_nivoorg == 0)
          jedinica = 0;
        HashMap sume = (HashMap) jedinice.get(new Integer(jedinica));
        if (sume == null) {
          sume = new HashMap();
          jedinice.put(new Integer(jedinica), sume);
        }
        // Key example: pogonsko 4000 with oznaka 1 gives "S4000D"; any other oznaka counts as the
        // credit side, "S4000P".
        String kljuc = "S" + Fun.myGetInt(rs, "pogonsko") + (Fun.myGetInt(rs, "oznaka") == 1 ? "D" : "P");
        Double staro = (Double) sume.get(kljuc);
        sume.put(kljuc, new Double((staro == null ? 0 : staro.doubleValue()) + Fun.myGetDouble(rs, "iznos")));
      }
      rs.close();
      stmt.close();
      // An empty map means no turnover matched, so no page would be produced.
      if (jedinice.isEmpty()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }

      boolean prva = true;
      for (Iterator it = jedinice.keySet().iterator(); it.hasNext();) {
        Integer jedinica = (Integer) it.next();
        HashMap sume = (HashMap) jedinice.get(jedinica);
        // A new parser per unit keeps variables assigned by one unit's formulas out of the next,
        // and binds SD and SP to this unit's sums.
        JEP parser = new JEP();
        parser.addStandardFunctions();
        parser.addStandardConstants();
        parser.setAllowAssignment(true);
        parser.setAllowUndeclared(true);
        parser.addFunction("SD", new SD(sume));
        parser.addFunction("SP", new SP(sume));

        // više prolaza da se razriješe varijable koje formule međusobno koriste
        for (int prolaz = 0; prolaz < 8; prolaz++) {
          // Every pass re-runs all rows in redbr order, so a variable assigned by a later row is
          // seen by earlier rows from the next pass on. The eight passes limit how long such
          // chains can be.
          rs_formule.beforeFirst();
          while (rs_formule.next())
            racunaj(parser, rs_formule, false);
        }

        // Every unit after the first starts on a new page.
        if (!prva)
          document.newPage();
        prva = false;
        // At level 0 the heading shows the rj range instead of a unit name.
        String jedinica_naziv = w_nivoorg == 0 ? "Sva mjesta tro\u0161ka " + w_mtod + " - " + w_mtdo
            : jedinica + " " + (nazivi.get(w_nivoorg + "/" + jedinica) == null ? "" : (String) nazivi.get(w_nivoorg + "/" + jedinica));
        PageHead(naziv, jedinica_naziv);
        rs_formule.beforeFirst();
        while (rs_formule.next()) {
          // Print pass: evaluation errors now throw. A Double is formatted as an amount and
          // anything else is printed as text, e.g. "" for a row with no formula.
          Object rezultat = racunaj(parser, rs_formule, true);
          Table datatable = getTable();
          Cell cell = new Cell(new Phrase(Fun.myGetInt(rs_formule, "redbr") + "", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(Fun.myGetString(rs_formule, "nazred").trim(), times8));
          datatable.addCell(cell);
          cell = new Cell(new Phrase(rezultat instanceof Double ? fiznos.format(((Double) rezultat).doubleValue())
              : rezultat.toString(), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // The row is checked against the remaining space with a 4-point margin; if it does not
          // fit, a new page with the full heading comes first.
          if (!writer.fitsPage(datatable, 4f)) {
            document.newPage();
            PageHead(naziv, jedinica_naziv);
          }
          document.add(datatable);
        }
      }
      rs_formule.close();
      stmtp.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Vrijednost formule tekućeg reda liste; red bez formule daje prazan tekst. Sintaksa se provjerava
   * u svakom prolazu, izračun tek pri ispisu, kad su varijable ostalih redova već poznate.
   */
  private Object racunaj(JEP parser, ResultSet rs, boolean ispis) throws Exception {
    String formula = Fun.myGetString(rs, "formula");
    if (formula.trim().length() == 0)
      return "";
    parser.parseExpression(formula);
    // A parse error throws in every pass. An evaluation error is tolerated in the earlier passes,
    // where variables may not be set yet, and throws only when ispis is true.
    if (!parser.hasError()) {
      Object rezultat = parser.getValueAsObject();
      if (!ispis || !parser.hasError())
        return rezultat;
    }
    // The message gives the row number, its description, the formula text and the parser's error
    // info.
    throw new BMException(Fun.Convert("Gre{ka u formuli\nza red = " + Fun.myGetInt(rs, "redbr") + ", "
        + Fun.myGetString(rs, "nazred").trim() + "\n" + "tekst formule = " + formula + "\n"
        + "opis gre{ke = " + parser.getErrorInfo()));
  }

  private Table getTable() throws BadElementException, DocumentException {
    // Three columns: row number, description and amount; the widths are percentages that add up to
    // 100.
    Table datatable = new Table(3);
    datatable.setPadding(0f);
    datatable.setSpacing(2);
    float[] headerwidths = { 6f, 70f, 24f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private void PageHead(String naziv, String jedinica) {
    try {
      // The fonts are rebuilt for every heading; any exception is only printed, and the page
      // continues without a complete heading.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);
      Font times12b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 12, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
      cell.setColspan(2);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(naziv, times12b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Za razdoblje od : " + Fun.FormatDate(wd_datumod, stdateFormat) + " do "
          + Fun.FormatDate(wd_datumdo, stdateFormat), times8));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("Mjesto tro\u0161ka : " + jedinica, times8b));
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      Table zagtable = getTable();
      String[] naslovi = { "Rb", "Opis", "Iznos" };
      for (int i = 0; i < naslovi.length; i++) {
        Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
        cellz.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable.addCell(cellz);
      }
      document.add(zagtable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the name of organizational unit oj at level 10, or an empty string if there is none;
   * both values are bound as strings.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      rs.close();
      stmt_read.close();
      return naziv;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      throw new BMException(sqle.getMessage());
    }
  }

  /** funkcija SD(n) u formulama: zbir dugovne strane za pogonsko n */
  class SD extends PostfixMathCommand {
    /**
     * The sums map of the unit being evaluated, handed over by Report0 when the parser is built.
     */
    HashMap sume;

    public SD(HashMap s) {
      // numberOfParameters 1 lets checkStack verify that exactly one argument is on the stack.
      numberOfParameters = 1;
      sume = s;
    }

    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if (param instanceof Double) {
        // The argument is truncated to int, so SD(4000) and SD(4000.7) both read "S4000D"; a code
        // with no turnover gives 0.0.
        Object rez = sume.get("S" + ((Double) param).intValue() + "D");
        inStack.push(rez == null ? new Double(0) : rez);
        return;
      }
      throw new ParseException("Krivi parametar za funkciju SD()" + param.toString());
    }
  }

  /** funkcija SP(n) u formulama: zbir potražne strane za pogonsko n */
  class SP extends PostfixMathCommand {
    HashMap sume;

    public SP(HashMap s) {
      numberOfParameters = 1;
      sume = s;
    }

    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if (param instanceof Double) {
        // Same lookup as SD but with the credit key, e.g. SP(4000) reads "S4000P"; a non-numeric
        // argument raises a ParseException.
        Object rez = sume.get("S" + ((Double) param).intValue() + "P");
        inStack.push(rez == null ? new Double(0) : rez);
        return;
      }
      throw new ParseException("Krivi parametar za funkciju SP()" + param.toString());
    }
  }
}

/*
 * Reprints the report for one processing run as an A4 PDF. The constructor reads connection and
 * font settings from IniXml and eight command-line arguments. It then opens a JDBC connection and
 * a PdfWriter on a new temporary file, runs Report1, and closes the document and the connection
 * before handing the file path to Fun.run. Report1 fills one six-column table built by getTable,
 * adding its cells through addRow. It takes its data from three queries, each of which gets the
 * same four parameters from bind. The connection and the open document must exist before Report1
 * runs.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

/**
 * Ponovljena štampa izvještaja o obradi: iz tobrada i tracun ponovno ispisuje izvještaj za obradu
 * broj args[7] (razdoblje obrade, obračunati artikli sa cijenom, raspon brojeva računa).
 */
public class Fu07p04_1 {

   Document document = null;
   PdfWriter writer;
   String pdfDirectory = "";
   String sNameOfPdf = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String fontpathb = "";
   /**
    * Serves as the prefix of the temporary PDF name and as part of the fallback name.
    */
   String naziv_liste = "Izvjestaj_obrade_";
   Connection con;

   String w_poduzece = "0";
   String w_nivo = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina = "0";
   String w_status = "0";
   String w_operater = "";
   /**
    * Taken from args[7] through Fun.Str2Int, and bound as the fourth parameter of every query.
    */
   int wbroobr = 0;

   /**
    * Prints prices with six decimals, e.g. 1234.5 becomes 1,234.500000 with English separators.
    */
   DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");

   public Fu07p04_1(String[] args) {
      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
      dbUser       = IniXml.opcije.get("dbUser", "N/A");
      dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
      fontpathb    = IniXml.opcije.get("fontpathb", "N/A");

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      wbroobr     = Fun.Str2Int(args[7]);

      // Fallback used only if createTempFile fails; pdfDirectory is joined without a separator, so
      // it needs a trailing one.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      try {
         // createTempFile puts a unique part between the prefix and ".pdf", so repeated reprints
         // get separate files; the directory must already exist.
         File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
         sNameOfPdf = pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
         sqle.printStackTrace();
      }

      try {
         Class.forName(dbDriver).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

         // A4 page with margins of 26 points left and right and 25 points top and bottom.
         document = new Document(PageSize.A4, 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         document.addCreator("Fu07p04_1.java ver. 1.00");
         document.addSubject("Fakturiranje Usluga Fu");
         document.open();

         Report1();

         // Closing the document writes the finished PDF before its path goes to Fun.run.
         document.close();
         try {
            con.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
         }
         String[] ppp = { sNameOfPdf };
         Fun.run(ppp);
      } catch (BMException ep) {
         Fun.ErrDialog(null, ep.getMessage());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The six columns have relative widths of 10:40:12:12:12:12 across the full width, with no
    * borders; auto-fill pads a row whose cells do not reach six columns.
    */
   private Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(6);
      datatable.setOffset(-6f);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths = {10f,40f,12f,12f,12f,12f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Adds one cell per call, so the colspans of one row must add up to 6, e.g. 1+3+1+1 for an item
    * row.
    */
   private void addRow(Table table, String text, Font font, int align, int colspan) throws BadElementException {
      Cell cell = new Cell(new Phrase(text, font));
      cell.setHorizontalAlignment(align);
      cell.setColspan(colspan);
      table.addCell(cell);
   }

   /** Ispisuje izvještaj; bez računa u obradi javlja grešku. */
   private void Report1() throws Exception {
      // An aggregate query without grouping returns one row even when nothing matches; broj is
      // then 0, which the check below turns into an error.
      PreparedStatement st = con.prepareStatement(
            "select min(brodok) as min_racun, max(brodok) as max_racun, count(distinct brodok) as broj "
          + "  from tracun where poduzece = ? and oj = ? and godina = ? and broobr = ?");
      bind(st);
      ResultSet rs = st.executeQuery();
      int min_racun = 0, max_racun = 0, broj = 0;
      if (rs.next()) {
         min_racun = rs.getInt("min_racun");
         max_racun = rs.getInt("max_racun");
         broj = rs.getInt("broj");
      }
      rs.close();
      st.close();
      if (broj == 0) {
         throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }

      // Stays empty when tobrada has no row for this run, and the period line is still printed.
      String razdoblje = "";
      st = con.prepareStatement("select datumod, datumdo from tobrada "
          + " where poduzece = ? and oj = ? and godina = ? and broobr = ?");
      bind(st);
      rs = st.executeQuery();
      if (rs.next()) {
         razdoblje = Fun.myGetString(rs, "datumod") + " - " + Fun.myGetString(rs, "datumdo");
      }
      rs.close();
      st.close();

      // CP1250 encoding covers the Croatian letters in the labels, and the true flag embeds the
      // font in the PDF.
      BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
      Font times12 = new Font(wtimesb, 12, Font.NORMAL);

      Table table = getTable();
      table.setOffset(100f);
      addRow(table, "Izvještaj za obradu  broj  " + wbroobr, times12, Element.ALIGN_CENTER, 6);
      addRow(table, "Parametri obrade :", times12, Element.ALIGN_LEFT, 6);
      addRow(table, "Razdoblje obrade: " + razdoblje, times12, Element.ALIGN_JUSTIFIED, 6);
      addRow(table, "Obračunati su slijedeći artikli ", times12, Element.ALIGN_LEFT, 6);
      addRow(table, "Šifra", times12, Element.ALIGN_RIGHT, 1);
      addRow(table, "Naziv usluge", times12, Element.ALIGN_LEFT, 3);
      addRow(table, "Cijena", times12, Element.ALIGN_RIGHT, 1);
      // An empty sixth cell completes the header row (1+3+1+1 columns).
      addRow(table, "", times12, Element.ALIGN_RIGHT, 1);

      // Grouping by both sifart and cijena lists an item once per distinct price; max(nazart)
      // picks one name for each group.
      st = con.prepareStatement("select sifart, max(nazart) as nazart, cijena from tracun "
          + " where poduzece = ? and oj = ? and godina = ? and broobr = ? "
          + " group by sifart, cijena order by sifart, cijena");
      bind(st);
      rs = st.executeQuery();
      while (rs.next()) {
         addRow(table, "" + rs.getInt("sifart"), times12, Element.ALIGN_RIGHT, 1);
         addRow(table, Fun.myGetString(rs, "nazart"), times12, Element.ALIGN_LEFT, 3);
         addRow(table, fcijena.format(Fun.myGetDouble(rs, "cijena")), times12, Element.ALIGN_RIGHT, 1);
         addRow(table, "", times12, Element.ALIGN_RIGHT, 1);
      }
      rs.close();
      st.close();

      // The count of distinct brodok can be less than max-min+1 when the numbers in the range have
      // gaps.
      addRow(table, "Ukupno obrađeno računa " + broj, times12, Element.ALIGN_LEFT, 6);
      addRow(table, "Od broja " + min_racun + " do broja " + max_racun, times12, Element.ALIGN_LEFT, 6);
      document.add(table);
   }

   /**
    * The order must match the placeholders of all three queries: poduzece, oj (filled from
    * w_trgovina), godina, broobr.
    */
   private void bind(PreparedStatement st) throws java.sql.SQLException {
      st.setString(1, w_poduzece);
      st.setString(2, w_trgovina);
      st.setString(3, w_godina);
      st.setInt(4, wbroobr);
   }

   /**
    * If fewer than eight arguments are given, the constructor throws, and the exception is caught
    * and printed here.
    */
   public static void main(String[] args) {
      try {
         new Fu07p04_1(args);
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
      }
   }
}

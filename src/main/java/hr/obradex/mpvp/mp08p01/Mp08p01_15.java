/*
 * Scans seven database tables for one company (topcine for all its rows), checks each stored IBAN
 * against the row's domestic account number, and fills in missing IBANs built from that account.
 * It writes a PDF report of the problems found and the totals. The constructor reads configuration
 * through IniXml, creates a temporary PDF file and opens the JDBC connection. start then opens the
 * PDF, runs GenerirajIBAN, closes the connection and hands the file path to Fun.run. GenerirajIBAN
 * counts all rows up front for progress, then passes each row to SrediIBAN, which validates,
 * updates and prints it inside one transaction that is committed only at the end. Progress and
 * messages go to the single registered PropertyChangeListener as named events.
 */
package hr.obradex.mpvp.mp08p01;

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

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

/*
 * Generiranje IBANa
 * 
 */

public class Mp08p01_15 implements ProgressBean {
  /**
   * The only listener. Each addPropertyChangeListener call replaces it, and every records, value,
   * list, inserted and greska event goes to it when it is not null.
   */
  private PropertyChangeListener listener;
  /**
   * Set by cancel and read by each row loop in GenerirajIBAN. Once it is true, the loops read no
   * further rows, and the exception thrown after the summary rolls the transaction back.
   */
  private boolean cancelled;
  /**
   * Reset to 0.0 by start and returned by getStatus.
   */
  private double status;
  /**
   * Created and opened in start. GenerirajIBAN, SrediIBAN and PageHead add tables to it, so they
   * must run only between open and close.
   */
  Document document=null;
  PdfWriter writer;
  String w_prghelp="Mp08p01_15"; // helpFile

  String helpDirectory="";

  String databaseDirectory="";
  /**
   * Path of the output PDF. It is first built from pdfDirectory, the fixed prefix and args[7],
   * then replaced by the canonical path of a temp file created in pdfDirectory.
   */
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";
  String tprepPath="";
  String fontpath="";
  String fontpathb="";
  String potpisfontpath="";
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoOfset="";
  String stdateFormat="dd.MM.yyyy";
  float F_logoOfset;
  Connection con;
  /**
   * Prefix of both the args[7]-based name and the temp file name.
   */
  String naziv_pdfa = "Generiranje_IBANa_";

  // Parametri iz poziva:
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  JLabel poruka;
  String w_nazpart="";
  /**
   * Report mode taken from start's params[0]. Only "1" sets b_detaljno, which adds detail rows for
   * invalid IBANs and accounts. Mismatch rows between a valid IBAN and its account print in either
   * mode.
   */
  String w_detaljno="0";
  boolean b_detaljno=false;

  /**
   * recno counts rows processed across all sections and drives the value events. recnum is the
   * total row count of all seven queries, sent once as the records event. inserted counts IBANs
   * written by SrediIBAN.
   */
  long recno;
  long recnum;
  long inserted;
  /**
   * Text carried by list events: first each section title, then the final summary lines.
   */
  String area="";
  String username="";
  
  /**
   * Tallies kept by SrediIBAN: valid stored IBANs, invalid stored IBANs, and accounts that could
   * not be turned into an IBAN. All three appear in the PDF summary and the final list event.
   */
  long goodiban=0;
  long badiban=0;
  long badziro=0;
  
  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp08p01");  
  
  /**
   * Indices 0 to 6 of args fill the p_ fields in order, and index 7 is trimmed into the first PDF
   * name, so at least eight elements are required. Throws BMException when the temp PDF cannot be
   * created or the connection fails.
   */
  public Mp08p01_15(String[] args)  throws BMException  {
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    // A failure loading the configuration is only logged and printed. The constructor goes on to
    // the lookups below, whose second argument is the default value.
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      logger.throwing("Mp08p01_15", "IniXml()", ep);
      ep.printStackTrace();
    }
    // Parametri iz datoteke:
    helpDirectory     =IniXml.opcije.get("helpDirectory","undef");
    databaseDirectory =IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory      =IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath=IniXml.opcije.get("acrobatpath","undef");
    dbDriver          =IniXml.opcije.get("dbDriver","undef");
    dbUrl             =IniXml.opcije.get("dbUrl","undef");
    dbUser            =IniXml.opcije.get("dbUser","undef");
    dbPassword        =IniXml.opcije.get("dbPassword","undef");
    dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    fontpath          =IniXml.opcije.get("fontpath","undef");
    fontpathb         =IniXml.opcije.get("fontpathb","undef");
    potpisfontpath    =IniXml.opcije.get("potpisfontpath","undef");
    
    sNameOfPdf=pdfDirectory + naziv_pdfa+"-"+args[7].trim()+".pdf";                           // ime izlazne pdf datoteke

    // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory. Its
    // canonical path replaces the args[7]-based name.
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_pdfa); 
    try {
      pdffile1 = File.createTempFile(naziv_pdfa, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    
    try {
      // Instantiating the configured driver class registers it before DriverManager opens the
      // connection that every query and update here uses.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle) {
      logger.throwing("Mp08p01_15", "getConnection()", sqle); 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Stores one listener, replacing any earlier one.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

  /**
   * Runs the whole job, with params[0] choosing detailed mode. On success, the document is closed,
   * then the connection, and the PDF path goes to Fun.run. On any exception, the document is
   * closed if possible and the message is sent as a greska event rather than thrown.
   */
  @Override
  public void start(String[] params) {
    Assert.isNotEDT();
    cancelled = false;
    status = 0.0;
    try {      
      document = new Document(PageSize.A4, 26, 26, 25, 25);  // left,right,top,bottom predefined: PageSize.A4
      // The writer is attached before document.open, and the page event helper from Fun is
      // registered on it so it applies to every page.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      //  Info dokumenta i pdf
      document.addAuthor("Primjer Soft d.o.o.");     // transfer creator info to pdf
      document.addCreator("Matični ver. 1.00");     // transfer creator info to pdf
      document.addSubject("Generiranje IBAN-a");
      // document skriptiranje
      document.open();
      // Any BMException from here, including the no-data and cancellation cases, skips Fun.run and
      // lands in the catch below.
      GenerirajIBAN(params);
      document.close();
      // A failure closing the connection is ignored, so the PDF is still handed on.
      try {  
        con.close();  
      }
      catch (SQLException ex) {}
      String[] ppp = { sNameOfPdf};
      Fun.run(ppp);
    } catch (Exception e) {
      // Wrapped because the document may be null or never opened if the failure came from creating
      // it.
      try {
        document.close();
      } catch (Exception e1) {}
      if (listener != null)
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
    }
  }

  /**
   * Only sets the flag. The row in progress finishes, and the loops in GenerirajIBAN stop before
   * reading the next one.
   */
  @Override
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }

  /**
   * Runs one scroll-insensitive query per table, counts their rows, then prints a title per
   * section and sends each row to SrediIBAN. Report order is tdoprino, tmatvir, topcine, tpartner,
   * ttipvir, ttipvir_od, ttipvir_ug, then a summary. Any exception rolls back the open
   * transaction, restores autocommit and is rethrown as BMException with its message.
   */
  @SuppressWarnings("unused")
  private void GenerirajIBAN(String[] args) throws BMException  {
    int    banka=0;
    int    sifra=0;
    String naziv="";
    String zirorac="";
    String iban="";

    // Only the exact string "1" turns on detailed rows.
    w_detaljno  = args[0];
    if (w_detaljno.compareTo("1")==0) {
      b_detaljno=true;
    }
    else {
      b_detaljno=false;
    }
    
    try {
      // Fonts come from the configured paths in Cp1250 encoding, embedded in the PDF.
      BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", BaseFont.EMBEDDED);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      Font cour9  = new Font(wtimes , 9, Font.NORMAL);
      Font cour9b = new Font(wtimesb, 9, Font.BOLD);

      username=System.getProperty("user.name").trim();

      String sql = "select *   "
                 + "from tpartner  "
                 + "where        poduzece = ? "
                 + "order by "
                 + "       sifpart";
      // TYPE_SCROLL_INSENSITIVE lets last() and getRow() yield the row count, and beforeFirst()
      // rewinds so the later while(next()) loop starts at the first row. The next six queries
      // repeat this pattern and add to recnum; for example, 120 partners and 5 tdoprino rows give
      // 125 after the second query.
      PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs = stmt.executeQuery();
      rs.last();
      recnum=rs.getRow();
      rs.beforeFirst();

      sql = "select *   "
          + "from tdoprino  "
          + "where        poduzece = ? "
          + "order by "
          + "       sifdop";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs_dop = stmt.executeQuery();
      rs_dop.last();
      recnum+=rs_dop.getRow();
      rs_dop.beforeFirst();

      sql = "select *   "
            + "from tmatvir  "
            + "where        poduzece = ? "
            + "order by "
            + "       sifzir";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs_mat = stmt.executeQuery();
      rs_mat.last();
      recnum+=rs_mat.getRow();
      rs_mat.beforeFirst();

      // topcine is read without a company filter, so the whole table is processed and its update
      // key is sifopc alone.
      sql = "select *   "
        + "from topcine  "
        + "order by "
        + "       sifopc";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rs_opc = stmt.executeQuery();
      rs_opc.last();
      recnum+=rs_opc.getRow();
      rs_opc.beforeFirst();

      sql = "select *   "
          + "from ttipvir  "
          + "where        poduzece = ? "
          + "order by "
          + "       tipvir";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs_tip = stmt.executeQuery();
      rs_tip.last();
      recnum+=rs_tip.getRow();
      rs_tip.beforeFirst();

      sql = "select *   "
          + "from ttipvir_od  "
          + "where        poduzece = ? "
          + "order by "
          + "       banka,tipvir";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs_tip_od = stmt.executeQuery();
      rs_tip_od.last();
      recnum+=rs_tip_od.getRow();
      rs_tip_od.beforeFirst();

      sql = "select *   "
          + "from ttipvir_ug  "
          + "where        poduzece = ? "
          + "order by "
          + "       banka,tipvir";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, p_poduzece);
      ResultSet rs_tip_ug = stmt.executeQuery();
      rs_tip_ug.last();
      recnum+=rs_tip_ug.getRow();
      rs_tip_ug.beforeFirst();


      // The total is sent before any row is processed, so the receiver can measure recno against
      // it.
      if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0), new Long(recnum)));
      }
      // From here on, every update from SrediIBAN stays uncommitted until the commit near the end,
      // so a cancel or error undoes all generated IBANs together.
      con.setAutoCommit(false);
      // Thrown when all seven queries are empty. The catch below rolls back and resets autocommit.
      if (recnum==0) throw new BMException("Nema podataka za obradu");
      inserted=0;
      recno = 0;
      // The first page starts with the header. Later headers are printed only after a table does
      // not fit and a new page is started.
      PageHead();
      
      Table datatable= null;
      Cell  cell= null;
      // The section title row spans all four columns. This first one is added without a fitsPage
      // check, directly after the first header.
      datatable = getTable();
      cell = new Cell(new Phrase("DOPRINOSI",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      document.add(datatable);      
      if (listener != null) {
        area = "DOPRINOSI" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      // The condition checks cancelled before next(), so no further rows are read after cancel.
      // Each row bumps recno and sends a value event with the old and new count before SrediIBAN
      // runs.
      while (!cancelled && rs_dop.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        sifra=Fun.myGetInt(rs_dop,"sifdop");
        naziv=Fun.myGetString(rs_dop,"nazdop").trim();
        zirorac=Fun.myGetString(rs_dop,"zirorac").trim();
        iban=Fun.myGetString(rs_dop,"iban").trim();
        
        // The tdoprino update key is poduzece plus sifdop. The empty third key pair is left out of
        // the WHERE clause.
        SrediIBAN(sifra,naziv,zirorac,iban,"tdoprino", "poduzece", p_poduzece, "sifdop", sifra+"", "","");
      }
      
      datatable = getTable();
      cell = new Cell(new Phrase("MATIČNI O VIRMANIMA",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      // A section title that would not fit starts a new page and reprints the header before it is
      // added.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);      
      if (listener != null) {
        area = "MATIČNI O VIRMANIMA" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      while (!cancelled && rs_mat.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        sifra=Fun.myGetInt(rs_mat,"sifzir");
        naziv=Fun.myGetString(rs_mat,"naziv1").trim();
        // For tmatvir, the account comes from column zirovl.
        zirorac=Fun.myGetString(rs_mat,"zirovl").trim();
        iban=Fun.myGetString(rs_mat,"iban").trim();
        
        SrediIBAN(sifra,naziv,zirorac,iban,"tmatvir", "poduzece", p_poduzece, "sifzir", sifra+"", "","");
      }
      
      datatable = getTable();
      cell = new Cell(new Phrase("OPĆINE (OD)",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);      
      if (listener != null)
      {
        area = "OPĆINE (OD)" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      while (!cancelled && rs_opc.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        sifra=Fun.myGetInt(rs_opc,"sifopc");
        naziv=Fun.myGetString(rs_opc,"nazopc").trim();
        zirorac=Fun.myGetString(rs_opc,"zirop").trim();
        iban=Fun.myGetString(rs_opc,"iban").trim();
        
        // The topcine key is sifopc only, so the WHERE clause has a single condition.
        SrediIBAN(sifra,naziv,zirorac,iban,"topcine", "sifopc", sifra+"", "","","","");
      }
      
      datatable = getTable();
      cell = new Cell(new Phrase("PARTNERI",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);      
      if (listener != null)
      {
        area = "PARTNERI" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      // rs holds the tpartner query, which was opened first but is processed fourth.
      while (!cancelled && rs.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        sifra=Fun.myGetInt(rs,"sifpart");
        naziv=Fun.myGetString(rs,"nazpart1").trim();
        zirorac=Fun.myGetString(rs,"zirorac").trim();
        iban=Fun.myGetString(rs,"iban").trim();
        
        SrediIBAN(sifra,naziv,zirorac,iban,"tpartner", "poduzece", p_poduzece, "sifpart", sifra+"", "","");
      }
      
      datatable = getTable();
      cell = new Cell(new Phrase("TIPOVI VIRMANA (LI)",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);            
      if (listener != null) {
        area = "TIPOVI VIRMANA (LI)" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      while (!cancelled && rs_tip.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        // tipvir is printed in the code column for these rows.
        sifra=Fun.myGetInt(rs_tip,"tipvir");
        naziv=Fun.myGetString(rs_tip,"nazvir").trim();
        zirorac=Fun.myGetString(rs_tip,"zirop1").trim();
        iban=Fun.myGetString(rs_tip,"iban").trim();
        
        SrediIBAN(sifra,naziv,zirorac,iban,"ttipvir", "poduzece", p_poduzece, "tipvir", sifra+"", "","");
      }
      
      datatable = getTable();
      cell = new Cell(new Phrase("TIPOVI VIRMANA (OD)",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);      
      if (listener != null)
      {
        area = "TIPOVI VIRMANA (OD)" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      while (!cancelled && rs_tip_od.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        
        // ttipvir_od rows are keyed by poduzece, banka and tipvir, so all three go into the
        // update's WHERE clause. banka is used only as a key and is not printed.
        banka=Fun.myGetInt(rs_tip_od,"banka");
        sifra=Fun.myGetInt(rs_tip_od,"tipvir");
        naziv=Fun.myGetString(rs_tip_od,"nazivr").trim();
        zirorac=Fun.myGetString(rs_tip_od,"zirop1").trim();
        iban=Fun.myGetString(rs_tip_od,"iban").trim();
        
        SrediIBAN(sifra,naziv,zirorac,iban,"ttipvir_od", "poduzece", p_poduzece, "banka", banka+"","tipvir", sifra+"");
        
      }

      datatable = getTable();
      cell = new Cell(new Phrase("TIPOVI VIRMANA (UG)",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);            
      if (listener != null) {
        area = "TIPOVI VIRMANA (UG)" + "\n";
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      }
      while (!cancelled && rs_tip_ug.next()) {
        recno++;
        if (listener != null)
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recno - 1), new Long(recno)));
        
        // Same three-part key as ttipvir_od, applied to ttipvir_ug.
        banka=Fun.myGetInt(rs_tip_ug,"banka");
        sifra=Fun.myGetInt(rs_tip_ug,"tipvir");
        naziv=Fun.myGetString(rs_tip_ug,"nazivr").trim();
        zirorac=Fun.myGetString(rs_tip_ug,"zirop1").trim();
        iban=Fun.myGetString(rs_tip_ug,"iban").trim();
        
        SrediIBAN(sifra,naziv,zirorac,iban,"ttipvir_ug", "poduzece", p_poduzece, "banka", banka+"","tipvir",sifra+"");
        
      }

      // The summary starts with an empty row whose thin bottom border acts as a separator,
      // followed by the three tallies and the count of IBANs written.
      datatable = getTable();
      cell = new Cell(new Phrase("",cour9));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorderWidth((float) 0.1);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);      

      cell = new Cell(new Phrase("Pronašao "+goodiban+" ispravnih IBAN-a, "+badiban+" neispravnih.",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);      
      cell = new Cell(new Phrase("Pronašao "+badziro+" neispravnih žiro računa.",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);      
      cell = new Cell(new Phrase("Generirao "+inserted+" IBAN-a iz postojećih žiro računa.",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      datatable.addCell(cell);      
      // The summary is one table, so it moves to a new page as a whole if it does not fit.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);      
      
      rs.close();
      stmt.close();
      // Cancellation is checked here, after the summary is already in the PDF. The throw goes to
      // the catch, which rolls back every update made before the cancel.
      if(cancelled) throw new BMException("Operacija poništena");
      if (listener != null)
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(recno-1), new Long(recno)));
      area ="Pronašao "+goodiban+" ispravnih IBAN-a, "+badiban+" neispravnih.\n";
      area+="Pronašao "+badziro+" neispravnih žiro računa.\n";
      area+="Generirao "+inserted+" IBAN-a iz postojećih žiro računa.\n";
      if (listener != null)
        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
      // The commit makes every IBAN written by SrediIBAN permanent at once, then autocommit is
      // restored.
      con.commit();
      con.setAutoCommit(true);
    }
    catch (Exception e) {
      // The rollback and the autocommit reset each swallow their own failures, so the original
      // message still reaches the caller.
      try { con.rollback();  } catch(Exception e2){}
      try { con.setAutoCommit(true);   }  catch(Exception e2){}
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Checks one row and reports or repairs it. An invalid stored IBAN counts in badiban and gets a
   * detail row only when it starts with "HR" and detailed mode is on. A valid one counts in
   * goodiban and is compared with the IBAN built from the account when an account exists. With no
   * stored IBAN, a well-formed account yields a generated IBAN written back to tabela. key1 must
   * be non-empty whenever key2 or key3 is, because those are appended with a leading "and".
   */
  private void SrediIBAN(int sifra,String naziv,String ziro,String iban,String tabela,String key1,String key1val,String key2,String key2val,String key3,String key3val) throws Exception {
    String ibangen="";
    String zirob="";
    String zirop="";
    int    idash=0;
    long   lzirob=0;
    long   lzirop=0;
    Table datatable= null;
    Cell  cell= null;
    BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
    BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
    Font cour9  = new Font(wtimes , 9, Font.NORMAL);
    Font cour9b = new Font(wtimesb, 9, Font.BOLD);

    // For example, ttipvir_od with keys poduzece, banka, tipvir gives "update ttipvir_od set  iban
    // = ?  where poduzece = ?  and banka = ?  and tipvir = ? ". The IBAN is parameter 1, so key
    // values start at index 2.
    String updiban=    "update "+tabela+" set "
                     + " iban = ? "
                     + " where ";
    if (key1.compareTo("")!=0) updiban+= key1+" = ? ";
    if (key2.compareTo("")!=0) updiban+=" and "+key2+" = ? ";
    if (key3.compareTo("")!=0) updiban+=" and "+key3+" = ? ";
    // Prepared and bound for every row, but executed only in the generation branch below.
    PreparedStatement updi = con.prepareStatement(updiban);
    int keyidx=2;
    if (key1.compareTo("")!=0) updi.setString(keyidx++, key1val);
    if (key2.compareTo("")!=0) updi.setString(keyidx++, key2val);
    if (key3.compareTo("")!=0) updi.setString(keyidx++, key3val);

    // An empty iban (after the caller's trim) means no IBAN is stored, which sends the row to the
    // generation branch.
    if (iban.compareTo("")!=0) {
      if (!IBAN.isValid(iban)) {
        // Invalid IBANs that do not start with "HR" are counted but never printed.
        if (iban.startsWith("HR")) {
          if (b_detaljno) {
            datatable = getTable();
            cell = new Cell(new Phrase(sifra+"",cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);      
            cell = new Cell(new Phrase(" "+naziv,cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);      
            cell = new Cell(new Phrase(iban,cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);      
            cell = new Cell(new Phrase("Neispravan IBAN (kontrolni broj)",cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);      
            if (!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead();
            }
            document.add(datatable);      
          }
        }
        badiban++;
      }
      else {
        goodiban++;
        // With a valid IBAN but no account text, nothing more is checked.
        if (ziro.compareTo("")!=0) {
          idash=ziro.indexOf("-");
          // With no dash, or a dash at index 0, ibangen stays empty, so the valid IBAN counts as a
          // mismatch and is printed.
          if (idash>0) {
            zirob=(ziro.substring(0, idash)).trim();
            zirop=(ziro+" ").substring(idash+1).trim();
            lzirob=Fun.Str2Long(zirob);
            lzirop=Fun.Str2Long(zirop);
            // The bank part must be exactly 7 characters and the account part exactly 10, each
            // equal to the decimal text of the long Fun.Str2Long returns for it. For example,
            // "1234567-1234567890" splits into "1234567" and "1234567890", passes, and gives
            // "HR00" plus 17 digits to IBAN.calculate. The result is placed between "HR" and those
            // digits.
            if (zirob.compareTo(""+lzirob)==0 && zirob.length()==7 && zirop.compareTo(""+lzirop)==0 && zirop.length()==10) {
              try {
                ibangen="HR"+IBAN.calculate("HR00"+zirob+zirop)+zirob+zirop;
              }
              catch(Exception eb) {
                // A failed calculation leaves ibangen empty, so the comparison below reports a
                // mismatch.
                ibangen="";
              }
            }
          }
          // Printed in either mode. The stored IBAN is only reported here, never changed.
          if (ibangen.compareTo(iban)!=0) {
            datatable = getTable();
            cell = new Cell(new Phrase(sifra+"",cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);      
            cell = new Cell(new Phrase(" "+naziv,cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);      
            cell = new Cell(new Phrase("Ž.R. ["+ziro+"] ne odgovara IBAN-u ["+iban+"]",cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            // The message spans the last two columns.
            cell.setColspan(2);
            datatable.addCell(cell);      
            if (!writer.fitsPage(datatable)) {
              document.newPage();
              PageHead();
            }
            document.add(datatable);      
          }
        }
      }
    }
    else {
      // Rows with neither an IBAN nor an account are skipped without being counted.
      if (ziro.compareTo("")!=0) {
        idash=ziro.indexOf("-");
        // An account with no dash after its first character is neither counted nor reported.
        if (idash>0) {
          zirob=(ziro.substring(0, idash)).trim();
          zirop=(ziro+" ").substring(idash+1).trim();
          lzirob=Fun.Str2Long(zirob);
          lzirop=Fun.Str2Long(zirop);
          // Same format test as above. Only an account that passes it is written.
          if (zirob.compareTo(""+lzirob)==0 && zirob.length()==7 && zirop.compareTo(""+lzirop)==0 && zirop.length()==10) {
            try {
              ibangen="HR"+IBAN.calculate("HR00"+zirob+zirop)+zirob+zirop;
              // The calculation and the update share this try, so a failure of either counts in
              // badziro instead of inserted. In detailed mode it prints the digits prefixed with
              // the literal "HRcc", followed by the exception message.
              Fun.safeSetString(updi, 1,ibangen,50);
              updi.executeUpdate();
              // Counted once executeUpdate returns without an exception, whatever row count it
              // reports.
              inserted++;
            }
            catch(Exception eb) {
              if (b_detaljno) {
                datatable = getTable();
                cell = new Cell(new Phrase(sifra+"",cour9));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);      
                cell = new Cell(new Phrase(" "+naziv,cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);      
                cell = new Cell(new Phrase("HRcc"+zirob+zirop,cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);      
                cell = new Cell(new Phrase("Neispravan IBAN (banka ili partija) "+eb.getMessage(),cour9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);      
                if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead();
                }
                document.add(datatable);      
              }
              badziro++;
            }
          }
          else {
            // A malformed account counts in badziro, but a row is printed only in detailed mode.
            if (b_detaljno) {
              datatable = getTable();
              cell = new Cell(new Phrase(sifra+"",cour9));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);      
              cell = new Cell(new Phrase(" "+naziv,cour9));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);      
              cell = new Cell(new Phrase(ziro,cour9));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);      
              cell = new Cell(new Phrase("Neispravan žiro račun",cour9));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);      
              if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead();
              }
              document.add(datatable);      
            }
            badziro++;
          }
        }
      }
    }
    updi.close();
  }

  /**
   * Adds the page header: a row with today's date in stdateFormat in the last column, the two-line
   * centered title, then the bordered column header. Exceptions are only printed, so a failed
   * header does not stop the report.
   */
  private void PageHead() {
    try {
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      Font cour9b = new Font(wtimesb, 9, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = null;
      cell = new Cell(new Phrase("",cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      // The empty cell spans three columns, so the date falls in the fourth.
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),cour9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      
      document.add(tablenaslov);

      tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("GENERIRANJE IBAN-a IZ ŽIRO RAČUNA"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.Convert("PO SVIM TABELAMA"),cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);

      Table zagtable1 = getTableZaglavlje1();
      Cell  cellz= null;
      cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert(" Naziv"),cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);      

      cellz = new Cell(new Phrase(Fun.Convert("IBAN/ŽIRO"),cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);      
      cellz = new Cell(new Phrase(Fun.Convert("Opis"),cour9b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);      

      // Adds 10 points of space above the column header.
      zagtable1.setOffset(10);
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Four columns with relative widths 7, 34, 34 and 25 across 100% of the page width, with no
   * borders. Section titles, detail rows and the summary all use it, so their columns line up with
   * getTableZaglavlje1. Empty cells are filled in automatically when a row has fewer than four.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(4);
    datatable.setPadding(0f);
    datatable.setSpacing(2f);
    float[] headerwidths = {7f, 34f, 34f, 25f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);      
    return datatable;
  }
  
  /**
   * A single full-width column for the title lines, with padding 1 and no borders.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    float[] headerwidths = {100f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);      
    return datatable;
  }
  
  /**
   * Same widths as getTable, but with thin top and bottom borders on the table and on each cell,
   * framing the column titles.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    Table datatable = new Table(4);
    datatable.setPadding(0f);
    datatable.setSpacing(2f); 

    float[] headerwidths = {7f, 34f, 34f, 25f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float)0.1);
    datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;                    
  }
  
}

/*
 * Builds a PDF summary of an institution's liabilities and receivables for one year from
 * general-ledger postings in a JDBC database. The constructor reads settings through IniXml and
 * positional command-line arguments, then creates a uniquely named PDF. It opens an iText document
 * and calls Report0, which connects to the database and writes a fixed sequence of rows. Each
 * pisi_red or pisi_red_in row sums debits and credits for a set of accounts and adds the net
 * figure to a running liabilities or receivables total. The total and balance rows later read
 * those totals, so the order of calls in Report0 decides what they contain. The remaining helpers
 * build account-card tables (account header, carried-forward amounts, balances) and CSV lines;
 * they share the document, writer, connection and the hdkonto/hddonos flags.
 */
package hr.obradex.gk.gk03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

/**
 * Bilanca Obaveze i potraživanja
 * 
 * Bilanca GK03P04_1
 */
public class Gk03p04_1 {
  /**
   * Created in the constructor and opened there before Report0 runs; every row-writing helper adds
   * its table to this document, so none of them may be called before it is open.
   */
  Document document  = null;
  /**
   * Bound to the document and output file in the constructor; the helpers use its fitsPage check
   * to decide whether a table needs a fresh page.
   */
  PdfWriter writer;
  /**
   * Each setting below is read from IniXml.opcije and holds the text "nema" when the key is
   * absent.
   */
  String databaseDirectory = "";
  /**
   * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the canonical path of a
   * temporary file when that file can be created.
   */
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  /**
   * Connection settings passed unchanged to Class.forName and DriverManager.getConnection in
   * Report0.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Logo settings are kept as text; PageHead parses the size and position, and the constructor
   * parses logoOfset into F_logoOfset.
   */
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  float F_logoOfset = 0f;
   JComboBox sortCombo;
  /**
   * Opened in Report0 and closed by the constructor after the document is closed; every query
   * helper needs it to be open.
   */
  Connection con;
  PreparedStatement stmtdon = null;
  /**
   * DonosRJ moves this cursor forward only and never rewinds it, so its rows must come in
   * ascending konto then rj order.
   */
  ResultSet rsdon = null;

  /**
   * Prefix for the temporary PDF name; File.createTempFile adds a generated middle part and the
   * ".pdf" suffix.
   */
  String naziv_liste = "Obaveze_i_potrazivanja_GK_";

  /**
   * Report parameters filled from fixed argument positions in the constructor; the "0" and empty
   * defaults apply only until then.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_sort = "";
  String w_konta = "";
  String w_radnej = "";
  String w_odkonta = "";
  String w_dokonta = "";
  String w_odrj    = "";
  String w_dorj    = "";
  String w_fnovastr = "";
  String w_fdonos   = "";
  String w_fopis    = "";
  String w_fsumrj   = "";
  String w_fnazpart = "";
  String w_fnazivrj = "";
  String w_outFile  = "";
  /**
   * Platform line separator that ends each CSV line written by PisiRec.
   */
  String CRLF = System.getProperty("line.separator");
  /**
   * Set to 1 January and 31 December of w_godina, not to the date arguments; only PageHead and
   * DonosRJ display them.
   */
  Date wd_datumod;
  Date wd_datumdo;
  int   w_godod = 0;
  int   w_goddo = 0;

  /**
   * Page and header state: KontoHead sets hdkonto, DonosRJ sets hddonos, and SaldoKonto,
   * SaldoUkupno and (for hddonos) SaldoRJ clear them after a closing table is added.
   */
  boolean hdpage = false;
  boolean hdkonto = false;
  boolean hddonos = false;
  /**
   * Pattern for dates shown in the PDF, unlike dateFormat, which is used to parse the year bounds.
   */
  String  stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";
  Gk03p01 parent = null;

  /**
   * Zero means account codes are cut or padded to 6 characters; any other value means 8. The same
   * test appears in PisiRec, KontoHead and PageHead.
   */
  int     w_konto8=0;
  /**
   * Running debit, credit and balance for PisiRec's CSV lines; they carry over between calls
   * because PisiRec only adds to them.
   */
  double  ucsv_dug = 0;
  double  ucsv_pot = 0;
  double  ucsv_saldo = 0;

  Color color_a1,color_b1,color_c1,color_d1,color_e1,color_f1,color_b2,color_c2,color_b3,color_c3;
  /**
   * Taken from FunColor after Init_Color has been run for the company in the constructor.
   */
  Color border_color;
  DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");
  /**
   * Running totals filled by pisi_red and pisi_red_in (liabilities when duguje_potrazuje is 1,
   * otherwise receivables) and read by pisi_red_ukupno and pisi_red_saldo.
   */
  double  w_ukupno_obaveze = 0;
  double  w_ukupno_potrazivanja = 0;
  double  w_saldo = 0;
  /**
   * Rebuilt in the constructor once the configured dateFormat is known.
   */
  SimpleDateFormat df = new SimpleDateFormat(dateFormat);


  /**
   * Does the whole job on construction: it reads the configuration and arguments, computes the
   * year bounds and PDF path, writes the report and hands the file to Fun.run. A BMException from
   * validation or from Report0 reaches the caller; other exceptions inside the PDF block are only
   * printed.
   */
  public Gk03p04_1(String[] args) throws BMException  {
    try {
      // A failure to load the configuration is printed and construction goes on, so every later
      // lookup falls back to its default.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
    acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

        dbDriver = IniXml.opcije.get("dbDriver", "nema");
        dbUrl = IniXml.opcije.get("dbUrl", "nema");
        dbUser = IniXml.opcije.get("dbUser", "nema");
        dbPassword = IniXml.opcije.get("dbPassword", "nema");
    // The configured pattern has to accept the "dd/MM/yyyy"-shaped literals parsed below,
    // otherwise those parses fail with BMException.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // Fallback file name, used only if creating the temporary file below fails.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      // Positional arguments: 0 company, 1 level, 2 warehouse, 3 store (used as the organisational
      // unit in PageHead), 4 year, 5 status, 6 operator, 8 and 9 the from and to dates. Index 7 is
      // not read, and fewer than ten arguments throws ArrayIndexOutOfBoundsException.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_datumod   = args[8];
      w_datumdo   = args[9];
      // Slashes become dots so that the dates read "dd.MM.yyyy" in the report title; the same
      // strings go to Fun.dateSqlString for the queries.
      w_datumod=w_datumod.replaceAll("/",".");
      w_datumdo=w_datumdo.replaceAll("/",".");
      // Integer.parseInt rejects a non-numeric company argument with NumberFormatException, which
      // leaves the constructor and is reported by main.
      FunColor.Init_Color(Integer.parseInt(w_poduzece));
      border_color=FunColor.Color_Border;

      df  = new SimpleDateFormat(dateFormat);
      try {
        // The bounds are always the whole year of w_godina; for example "2023" gives "01/01/2023"
        // and "31/12/2023".
        wd_datumod = df.parse("01/01/"+w_godina);
      }
      catch (Exception ep) {
         throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }
      try {
        wd_datumdo = df.parse("31/12/"+w_godina);
      }
      catch (Exception ep) {
        throw new BMException(Fun.Convert("Unesi krajnji datum"));
      }
      // Rejects a start bound that falls after the end bound before any file is created.
      if (wd_datumod.after(wd_datumdo)) {
         throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
      }
      // Pulls the calendar year out of each bound into w_godod and w_goddo.
      GregorianCalendar datgod = new GregorianCalendar();
      datgod.setTime(wd_datumod);
      w_godod = datgod.get(Calendar.YEAR);
      datgod.setTime(wd_datumdo);
      w_goddo = datgod.get(Calendar.YEAR);

      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try {
          // createTempFile makes a new, uniquely named file in pdfDirectory, so separate runs do
          // not overwrite each other's output.
          pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
          sNameOfPdf=pdffile1.getCanonicalPath();

        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        logoFile = IniXml.opcije.get("logoFile", "nema");
        logoX = IniXml.opcije.get("logoX", "nema");
        logoY = IniXml.opcije.get("logoY", "nema");
        logoposX = IniXml.opcije.get("logoposX", "nema");
        logoposY = IniXml.opcije.get("logoposY", "nema");
        logoposXr = IniXml.opcije.get("logoposXr", "nema");
        logoposYr = IniXml.opcije.get("logoposYr", "nema");
        logoOfset = IniXml.opcije.get("logoOfset", "nema");
        fontpath =  IniXml.opcije.get("fontpath", "nema");
        fontpathb =  IniXml.opcije.get("fontpathb", "nema");
        // logoOfset must be a number; the "nema" default makes Float.parseFloat throw
        // NumberFormatException outside the try below, so construction stops before any PDF is
        // written.
        F_logoOfset=Float.parseFloat(logoOfset);
       try
        {
      //step 1
          document = new Document(PageSize.A4, 26, 26, 25, 25);
      //step 2
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

          // Registered before open so the handler is in place for the first page.
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);

          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("Gk.java ver. 1.00");
          document.addSubject("Obaveze i potra\u017eivanja");

      //step 3
          document.open();
      //step 4
          Report0();
    // step5: we close the document
          document.close();
          // open the pdf file
              String [] ppp = {sNameOfPdf};    
           Fun.run(ppp);
          try {
            // The connection is closed only after the document is done, because every row query in
            // Report0 uses it.
            con.close();
          }
          catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        }
        catch (BMException ep) {
          throw new BMException(ep.getMessage());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
  }


  /**
   * Writes the report body in a fixed order: title, the liabilities block and its total, the
   * receivables block and its total, then the closing balance. The total rows read the running
   * sums, so each must follow the rows it covers. Connection failures come back as BMException;
   * other errors are printed and stop the remaining rows.
   */
  private void Report0() throws BMException {
    try {

            // Loads the regular font once up front, and the result is discarded; a bad fontpath
            // throws here and is caught at the end, so no rows are written.
            BaseFont.createFont(fontpath,"Cp1250",true);
         try {
             String databaseDriverName =  dbDriver;
             // Loads the JDBC driver class by name so that DriverManager can find it for dbUrl.
             Class.forName(databaseDriverName).newInstance();
             // A failed connection is logged and stops the report, so no partial report is opened.
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
          catch(Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             throw new BMException(sqle.getMessage());
          }
          // The 50-point offset leaves space above the title; the period shown comes from the from
          // and to date arguments.
          pisi_zaglavlje("Primjer ustanova, za razdoblje od "+
              w_datumod.replaceAll("/",".")+". do "+w_datumdo.replaceAll("/",".")+".",50f);
          pisi_zaglavlje("Obaveze ustanove",10f);
          // Column headings for the three-column layout that getTable defines: description, an
          // empty middle column and the year-end amount.
          pisi_zaglavlje_sa_okvirom("Opis","","Stanje 31.12."+w_godina+".",10f);
          // The last argument 1 puts the row in the liabilities block, so its debit-minus-credit
          // result is sign-flipped and added to w_ukupno_obaveze.
          pisi_red("Obveze prema dobavlja\u010dima","22000000","22999900",0f,1);
          pisi_red("Obveze prema zaposlenima (isplata neto pla\u0107e za prosinac i otpremnine)","23000000","23111200",0f,1);
          // pisi_red_in takes a literal SQL IN list, so each code is already single-quoted and
          // comma-separated in the string.
          pisi_red_in("Obveze za poreze, prireze i sl.davanja)","'24100000','24110000','24153000'",0f,1);
          pisi_red_in("Obveze za doprinose iz i na pla\u0107e)","'24200000','24210000','24230000'",0f,1);
          pisi_red("Obveze za porez na dohodak","24300000","24300000",0f,1);
          pisi_red("Obveze javnih davanja (OKF\u0160)","24900000","24900000",0f,1);
          pisi_red_in("Ostali prihodi budu\u0107eg razdoblja (donirana osa)","'29390000','29391000'",0f,1);
          // Shows w_ukupno_obaveze as built up by the seven calls above.
          pisi_red_ukupno("Ukupno",0f,1);         
          pisi_zaglavlje("Potra\u017eivanja ustanove",10f);    
          pisi_zaglavlje_sa_okvirom("Opis","","Stanje 31.12."+w_godina+".",10f);
          // The last argument 2 marks a receivable: debit minus credit is kept as is and added to
          // w_ukupno_potrazivanja.
          pisi_red("Novac u banci i blagajni","10000000","10230000",0f,2);
          pisi_red("Potra\u017eivanja za pru\u017eene usluge","12000000","12013000",0f,2);
          pisi_red_in("Potra\u017eivanja za porez na dobitak","'14300000'",0f,2);
          pisi_red_in("Potra\u017eivanja za refundaciju i bolovanja","'15000000','15500000'",0f,2);
          pisi_red_in("Ostala poslovna potra\u017eivanja","'19100000','19110000'",0f,2);
          pisi_red_ukupno("Ukupno",0f,2);
          // Receivables total minus liabilities total, printed with a 20-point gap above it.
          pisi_red_saldo("Saldo",20f);
    }
    catch (BMException e) {
           throw e;
    }
    catch (Exception e) {
           e.printStackTrace();
    }
  }

  /**
   * Writes one semicolon-separated CSV line for the current row of rs: account, symbol, posting
   * number, posting date, quoted description, side, debit, credit, running debit, running credit,
   * running balance and unit. The running values come from the ucsv_ fields, so rows must be
   * passed in the order the running balance should follow.
   */
  private  void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
    String red = "";

    // The ="..." wrapper makes a spreadsheet keep the account as text. substring throws
    // StringIndexOutOfBoundsException when the stored code is shorter than 6 or 8 characters.
    red+="=\""+Fun.myGetString(rs,"konto").substring(0,w_konto8!=0?8:6)+"\"";
    red+=";";
    red+=Fun.myGetInt(rs,"simbol");
    red+=";";
    red+= Fun.myGetInt(rs,"nalog");
    red+=";";
    red+= Fun.FormatDate(Fun.myGetDate(rs,"dknjiz"),"dd/MM/yyyy");
    red+=";";
     String opis = Fun.myGetString(rs,"opis").trim();
     // Embedded double quotes are doubled, which is how CSV escapes a quote inside a quoted field.
     red+="\""+opis.replaceAll("\"","\"\"")+"\"";
    red+=";";
    int oznaka = Fun.myGetInt(rs,"oznaka");
    red+=oznaka;
    red+=";";
    double iznos = Fun.myGetDouble(rs,"iznos");

    // Side 1 is a debit; any other value is handled as a credit. A debit of 100 fills the debit
    // column, writes 0,00 for credit, and raises both ucsv_dug and ucsv_saldo by 100.
    if (oznaka == 1) {
      red+=FormatDouble(iznos);
      red+=";";
      red+="0,00"+";";
      ucsv_dug+=iznos;
      ucsv_saldo+=iznos;
    }
    else {
     red+="0,00"+";";
     red+=FormatDouble(iznos);
      red+=";";
     ucsv_pot+=iznos;
     ucsv_saldo-=iznos;
    }
      red+= FormatDouble(ucsv_dug);
      red+=";";
      red+=FormatDouble(ucsv_pot);
      red+=";";
      red+=FormatDouble(ucsv_saldo);
      red+=";";
      red+=Fun.myGetInt(rs,"rj");
      red+=CRLF;
      // getBytes uses the platform default charset, so the encoding of the file depends on where
      // it runs.
      outStream.write(red.getBytes());

  }

  /**
   * Formats through RFormat with zero as the second argument and width 18, trims the padding, and
   * then deletes every '.' from the result.
   */
  String FormatDouble(double val) {
    String siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");
    return siz;
  }

  /**
   * Adds a unit balance row: a label, the unit number and name, debit, credit, their difference
   * and a blank closing cell. With tab set, the cells are only appended to that table; with null,
   * the method builds its own table and adds it to the document, reprinting the account header if
   * a page break is needed.
   */
  private void SaldoRJ(Table tab, double dug, double pot, int rj,String nazivrj, String konto, String nazkon) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8=new Font(wtimesb,8,Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;
            if (tab == null) {
                 ltable=getTable();
            }
            else
                 ltable=tab;
            Cell cell=null;
            cell=new Cell(new Phrase("Saldo RJ : ",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(rj+"  "+nazivrj.trim(),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(dug),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(pot),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            // Differences below 0.01 in either direction are shown as zero, so rounding leftovers
            // such as -0.004 do not print as a negative zero amount.
            double saldo = dug-pot;
            if (Math.abs(saldo) < 0.01)
                saldo=0;
            cell=new Cell(new Phrase(fiznos.format(saldo),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            if (tab == null) {
                if (! writer.fitsPage(ltable,5f)) {
                    document.newPage();
                    KontoHead(null, konto, nazkon);
                }
                document.add(ltable);
                // Clears the carried-forward flag only when the row went into the document
                // directly.
                hddonos = false;
            }

    }

    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds the account balance row in the same way as SaldoRJ, with a stronger background and a -4
   * offset that pulls it toward the preceding table. When it adds the row itself, it clears both
   * hdkonto and hddonos so that the next account starts with a fresh header.
   */
  private void SaldoKonto(Table tab, double dug, double pot, String konto,String nazkon) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8=new Font(wtimesb,8,Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;
            if (tab == null) {
                 ltable=getTable();
            }
            else
                 ltable=tab;
            Cell cell=null;
            ltable.setOffset(-4);
            cell=new Cell(new Phrase("S A L D O   K O N T O :",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(dug),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(pot),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            double saldo = dug-pot;
            // The cut-off here is 0.0099 rather than 0.01, so a difference of exactly 0.0099 or
            // more still prints.
            if (Math.abs(saldo) < 0.0099)
                saldo=0;
            cell=new Cell(new Phrase(fiznos.format(saldo),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times8));
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_c1);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            if (tab == null) {
                if (! writer.fitsPage(ltable,5f)) {
                    document.newPage();
                    KontoHead(null, konto, nazkon);
                }
                document.add(ltable);
                hdkonto = false;
                hddonos = false;
            }

    }

    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds the grand total row with a 9-point bold font and a 10-point gap above it. Unlike the unit
   * and account rows, it starts a new page without reprinting an account header when it does not
   * fit.
   */
  private void SaldoUkupno(Table tab, double dug, double pot) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8=new Font(wtimesb,9,Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;
            if (tab == null) {
                 ltable=getTable();
            }
            else
                 ltable=tab;
            Cell cell=null;
            ltable.setOffset(10);
            cell=new Cell(new Phrase("S V E U K U P N O :",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b3);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(dug),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b3);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(pot),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b3);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            double saldo = dug-pot;
            double abs = Math.abs(saldo);
            // Rounds the absolute balance to cents, rounding halves up, before the zero test. new
            // BigDecimal(double) keeps the exact binary value, so 0.004999 rounds to 0.00 and is
            // shown as 0, while 0.005 (stored slightly above 0.005) rounds to 0.01 and keeps its
            // value.
            BigDecimal bd = new BigDecimal (abs);
            bd = bd.setScale(2, RoundingMode.HALF_UP);
            if (bd.doubleValue() < 0.01)
                saldo=0;
            cell=new Cell(new Phrase(fiznos.format(saldo),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b3);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b3);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            if (tab == null) {
                if (! writer.fitsPage(ltable,5f)) {
                    document.newPage();
                }
                document.add(ltable);
                hdkonto = false;
                hddonos = false;
            }

    }

    catch (Exception e) {
      e.printStackTrace();
    }

  }



   /**
    * Writes a borderless title line across all three columns using the bold font file at size 12.
    * The caller's offset sets the gap above it.
    */
   private void pisi_zaglavlje(String wnaslov, float offset) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;

                 ltable=getTable();
            Cell cell=null;
            ltable.setOffset(offset);
            cell=new Cell(new Phrase(wnaslov,times));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(3);
            ltable.addCell(cell);
            // Starts a new page when the table plus a 5-point margin would not fit in the space
            // left. The same check comes before each document.add in this class.
            if (! writer.fitsPage(ltable,5f)) {
                    document.newPage();
             }
             document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

   /**
    * Writes three bordered, centred heading cells, one per column of getTable, using the regular
    * font.
    */
   private void pisi_zaglavlje_sa_okvirom(String wstr1,String wstr2,String wstr3, float offset) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpath,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;

           ltable=getTable();
           Cell cell=null;
           ltable.setOffset(offset);
           cell=new Cell(new Phrase(wstr1,times));
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase(wstr2,times));
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase(wstr3,times));
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           if (! writer.fitsPage(ltable,5f)) {
                  document.newPage();
           }
           document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

   /**
    * Computes and writes one summary row for the accounts from wkontood to wkontodo inclusive. The
    * query sums debits (oznaka 1) and credits (oznaka 2) from tdnev for company 1 and unit 1
    * within the date arguments, and returns their difference.
    */
   private void pisi_red(String wnaziv, String wkontood, String wkontodo, float offset, int duguje_potrazuje) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpath,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String strsql = "";


            // The account bounds are bound with setString, so BETWEEN compares them as text; for
            // example "22000000" to "22999900" covers every eight-character code starting with 22
            // up to 22999900.
            strsql="select duguje - potrazuje from "+
                   "      (select sum(case when oznaka = 1 then  iznos else 0 end) as duguje , "+
                   "              sum(case when oznaka = 2 then  iznos else 0 end) as potrazuje "+
                   "         from tdnev t1 "+
                   "        where t1.poduzece = 1 "+
                   "          and ((t1.godina = ?) or (t1.simbol<>1 and t1.godina > ?)) "+
                   "          and t1.godina  <= ? "+
                   "          and t1.oj = 1 "+
                   "          and t1.dknjiz between "+ Fun.dateSqlString(w_datumod)+" and "+ Fun.dateSqlString(w_datumdo)+
                   "          and t1.konto between ? and ?) t1 ";


            stmt = con.prepareStatement(strsql,
                                 ResultSet.TYPE_SCROLL_INSENSITIVE,
                                 ResultSet.CONCUR_READ_ONLY);
            // All three year placeholders receive w_godina.
            stmt.setString(1, w_godina);
            stmt.setString(2, w_godina);
            stmt.setString(3, w_godina);
            stmt.setString(4, wkontood);
            stmt.setString(5, wkontodo);
            rs = stmt.executeQuery();

            double wiznos=0;
            double faktor=1;
           // obveze se prikazuju kao potrazuje - duguje
           if (duguje_potrazuje==1)
               faktor=-1;
            if (rs.next()) {
                 wiznos = Fun.myGetDouble(rs,1)*faktor;
            }
            // Values below one cent become zero before they are added to the running total, so the
            // total matches what the row shows.
            if (Math.abs(wiznos) < 0.01)
                wiznos = 0;

           // Adding to the shared totals here is what pisi_red_ukupno and pisi_red_saldo later
           // rely on.
           if (duguje_potrazuje==1)
               w_ukupno_obaveze+=wiznos;
           else
               w_ukupno_potrazivanja+=wiznos;
            // Closed only after the value has been read; the table below is built from wiznos
            // alone.
            rs.close();
            stmt.close();

           Table ltable;

                 ltable=getTable();
            Cell cell=null;
            ltable.setOffset(offset);
            cell=new Cell(new Phrase(wnaziv,times));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(wiznos),times));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
           if (! writer.fitsPage(ltable,5f)) {
                  document.newPage();
           }
           document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

      /**
       * Writes a bold total row showing the current running total for the chosen block. It does
       * not reset the total, so it reflects only the rows written before the call.
       */
      private void pisi_red_ukupno(String wnaziv, float offset, int duguje_potrazuje) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           Table ltable;

                 ltable=getTable();
            Cell cell=null;
            ltable.setOffset(offset);
            cell=new Cell(new Phrase(wnaziv,times));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
            if ( duguje_potrazuje==1)
                cell=new Cell(new Phrase(fiznos.format(w_ukupno_obaveze),times));
            else
                cell=new Cell(new Phrase(fiznos.format(w_ukupno_potrazivanja),times));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_a1);
            cell.setColspan(1);
            ltable.addCell(cell);
           if (! writer.fitsPage(ltable,5f)) {
                  document.newPage();
           }
            document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

       /**
        * Writes the closing balance as receivables minus liabilities; for example, 5,000.00
        * receivables and 3,200.00 liabilities print 1,800.00. A negative result means the
        * liabilities are larger.
        */
       private void pisi_red_saldo(String wnaziv, float offset) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;

                 ltable=getTable();
            Cell cell=null;
           ltable.setOffset(offset);
           cell=new Cell(new Phrase(wnaziv,times));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase("",times));
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase(fiznos.format(w_ukupno_potrazivanja-w_ukupno_obaveze),times));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           if (! writer.fitsPage(ltable,5f)) {
                  document.newPage();
           }
           document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

    /**
     * Does the same as pisi_red for a list of accounts instead of a range.
     */
    private void pisi_red_in(String wnaziv, String wkonta, float offset, int duguje_potrazuje) {
    try {
            BaseFont wtimesb=BaseFont.createFont(fontpath,"Cp1250",true);
           Font times=new Font(wtimesb,12,Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           PreparedStatement stmt = null;
           ResultSet rs = null;
           String strsql = "";


           strsql="select duguje - potrazuje from "+
                   "      (select sum(case when oznaka = 1 then  iznos else 0 end) as duguje , "+
                   "              sum(case when oznaka = 2 then  iznos else 0 end) as potrazuje "+
                   "         from tdnev t1 "+
                   "        where t1.poduzece = 1 "+
                   "          and ((t1.godina = ?) or (t1.simbol<>1 and t1.godina > ?)) "+
                   "          and t1.godina  <= ? "+
                   "          and t1.oj = 1 "+
                   "          and t1.dknjiz between "+ Fun.dateSqlString(w_datumod)+" and "+ Fun.dateSqlString(w_datumdo)+
                   "          and t1.konto in ("+wkonta+")) t1 ";


           stmt = con.prepareStatement(strsql,
                                 ResultSet.TYPE_SCROLL_INSENSITIVE,
                                 ResultSet.CONCUR_READ_ONLY);
           // Only the three year placeholders are bound here, because the account list is part of
           // the SQL text.
           stmt.setString(1, w_godina);
           stmt.setString(2, w_godina);
           stmt.setString(3, w_godina);
           rs = stmt.executeQuery();

           double wiznos=0;
           double faktor=1;
           if (duguje_potrazuje==1)
               faktor=-1;
           if (rs.next()) {
                wiznos = Fun.myGetDouble(rs,1)*faktor;
           }
           if (Math.abs(wiznos) < 0.01)
               wiznos = 0;

           if (duguje_potrazuje==1)
               w_ukupno_obaveze+=wiznos;
           else
               w_ukupno_potrazivanja+=wiznos;
           rs.close();
           stmt.close();

           Table ltable;

           ltable=getTable();
           Cell cell=null;
           ltable.setOffset(offset);
           cell=new Cell(new Phrase(wnaziv,times));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase("",times));
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           cell=new Cell(new Phrase(fiznos.format(wiznos),times));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
           cell.setBackgroundColor(color_a1);
           cell.setColspan(1);
           ltable.addCell(cell);
           if (! writer.fitsPage(ltable,5f)) {
                  document.newPage();
           }
           document.add(ltable);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
   }

   /**
    * Returns a new three-column table that every row helper starts from. The widths 60, 15 and 35
    * are relative weights (total 110), so the columns take about 54.5%, 13.6% and 31.8% of the
    * full width.
    */
   private Table getTable() throws BadElementException, DocumentException {
            Table datatable = new Table(3);
            // The default -6 offset pulls each table up toward the previous one; most callers
            // replace it with their own offset.
            datatable.setOffset(-6);
            datatable.setPadding(2);
            datatable.setSpacing(1);

            float[] headerwidths = {60,15,35};
            datatable.setWidths(headerwidths);   //percentage
            datatable.setWidth(100);
            // Empty cells are added to finish any incomplete row.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Table.NO_BORDER);
            datatable.setDefaultRowspan(1);
         return datatable;
    }

 /**
  * Finds the carried-forward debit and credit for one account and unit in rsdon and returns them
  * through the dug and pot holders, which start at zero. It then adds a row showing them with the
  * start date and their balance. The cursor only moves forward, so calls must come in the same
  * ascending order as the rows. Example: with rows (2200,1), (2200,3), (2210,1), a call for
  * (2200,2) stops at (2200,3), returns zeros and leaves the cursor there for the next call.
  */
 private void DonosRJ(Table tab, String konto, String nazkon, int rj, Doumble dug, Doumble pot) {
    String dkonto="";
    int    drj=0;
    try {
            BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
            Font times8=new Font(wtimes,8,Font.NORMAL);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Table ltable;
            if (tab == null) {
                 ltable=getTable();
            }
            else
                 ltable=tab;
            Cell cell=null;
            dug.setValue(0);
            pot.setValue(0);
            double prometp=0, prometd=0;
                if (!rsdon.isAfterLast()) {
                    // A fresh cursor is moved to its first row; getRow() returns 0 once the cursor
                    // has passed the end.
                    if (rsdon.isBeforeFirst())
                         rsdon.next();
                    while (rsdon.getRow() != 0) {
                        dkonto = Fun.myGetString(rsdon,"konto");
                        drj = Fun.myGetInt(rsdon,"rj");
                        // Stops at the first row that is not before the requested account and
                        // unit. If next() runs off the end, dkonto and drj keep the last row's
                        // values.
                        if ( dkonto.compareTo(konto) > 0 ||
                                (dkonto.compareTo(konto) == 0 && drj >= rj))
                            break;
                        if (! rsdon.next())
                            break;
                    }
                    // Amounts are taken only on an exact match; otherwise the holders keep their
                    // zero values.
                    if (dkonto.compareTo(konto) == 0 && drj == rj) {
                        prometd = Fun.myGetDouble(rsdon,"prometd");
                        prometp = Fun.myGetDouble(rsdon,"prometp");
                        dug.setValue(prometd);
                        pot.setValue(prometp);
                    }
                }
            cell=new Cell(new Phrase("Donos do :",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            cell.setColspan(2);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("  "+Fun.FormatDate(wd_datumod,stdateFormat),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            cell.setColspan(2);
            ltable.addCell(cell);
            cell=new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            cell.setColspan(3);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(dug.getValue()),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(fiznos.format(pot.getValue()),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            double saldo = dug.getValue()-pot.getValue();
            if (Math.abs(saldo) < 0.01)
                saldo=0;
            cell=new Cell(new Phrase(fiznos.format(saldo),times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            cell=new Cell(new Phrase(rj+"",times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM|Rectangle.RIGHT);
            cell.setBackgroundColor(color_b2);
            cell.setBorderColor(border_color);
            ltable.addCell(cell);
            if (tab == null) {
                if (! writer.fitsPage(ltable,5f)) {
                    document.newPage();
                    // After a page break the account header is added only when hdkonto is false.
                    if (!hdkonto) {
                        KontoHead(null, konto, nazkon);
                    }
                }
                document.add(ltable);
            }
    }

    catch (Exception e) {
      e.printStackTrace();
    }
    // Set even when building the row failed, because it sits outside the try.
    hddonos=true;
  }

   /**
    * Builds the account header: the account code, padded by RFormat to 6 or 8 characters, its
    * name, and two heading rows for turnover, total turnover, balance and cost centre. It adds the
    * header to the document only when tab is null. It sets hdkonto afterwards, even if an
    * exception was printed.
    */
   private void KontoHead(Table tab, String konto, String nazkon){
    try {

            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8b=new Font(wtimesb,8,Font.BOLD);
            Font times9b=new Font(wtimesb,9,Font.BOLD);
        Table zagtable1;
        if (tab==null)
            zagtable1=getTable();
        else
            zagtable1=tab;
        // The 18-point offset leaves a gap between the previous account's rows and this header.
        zagtable1.setOffset(18);
        Cell cellz=null;

        float hdlead = 8f;
        cellz=new Cell(new Phrase(RFormat.RFormat(konto,1,w_konto8!=0?8:6),times9b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.BOTTOM);
        cellz.setBackgroundColor(color_b1);
        cellz.setColspan(2);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("  "+nazkon.trim(),times9b));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_b1);
        cellz.setColspan(3);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setColspan(3);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("               P  r  o  m  e  t",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setColspan(2);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
      cellz=new Cell(new Phrase("               U k u p a n    p r o m e t",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setColspan(2);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("S a l d o",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Mjesto",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(8f);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Rb",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Simbol",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Nalog",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
      cellz=new Cell(new Phrase("Datum",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Duguje",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("Duguje",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase("",times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        cellz=new Cell(new Phrase(Fun.Convert("tro{ka"),times8b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.LEFT|Rectangle.TOP|Rectangle.BOTTOM|Rectangle.RIGHT);
        cellz.setBackgroundColor(color_a1);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        if (tab==null) {
            if (! writer.fitsPage(zagtable1,5f)) {
                 document.newPage();
            }
            document.add(zagtable1);
        }
    }
    catch (Exception e) {
       e.printStackTrace();
    }
    hdkonto = true;
   }

   /**
    * Prepares the page heading: the organisational unit name from GetNazivOJ for w_poduzece and
    * w_trgovina, the logo drawn at an absolute position, and title lines for the period and
    * accounts. It sets hdpage when it finishes.
    */
   private void PageHead() {
    try {
            BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
            BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8=new Font(wtimes,8,Font.NORMAL);
            Font times10=new Font(wtimes,10,Font.NORMAL);
            Font times12b=new Font(wtimesb,12,Font.BOLD);
           Table tablenaslov=getTable();
           Cell cell=null;
           cell=new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(3);
           tablenaslov.addCell(cell);
           document.add(tablenaslov);
           PdfContentByte cb = writer.getDirectContent();
           // Defaults for the logo's fit box and position. Parsing replaces them one at a time, so
           // if a later value fails to parse, the ones parsed before it are still used.
           float a = 100f, b = 50f, x = 400f, y = 790f;
           try {
            a = Float.parseFloat(logoX);
            b = Float.parseFloat(logoY);
            x = Float.parseFloat(logoposX);
            y = Float.parseFloat(logoposY);
           }
           catch (Exception e) {
                  e.printStackTrace();
           }
           // Image.getInstance throws if logoFile cannot be read; the outer catch prints the error
           // and the remaining title lines are not built.
           Image jpeg = Image.getInstance(logoFile);
           jpeg.scaleToFit(a, b);

           // Places the scaled logo with its lower-left corner at (x, y) in page coordinates,
           // outside the normal flow of tables.
           cb.addImage(jpeg, jpeg.scaledWidth(),0, 0,jpeg.scaledHeight(), x, y);


           tablenaslov=getTable();
           // Moves the title down by the configured logo offset so that it is placed below the
           // logo.
           tablenaslov.setOffset(F_logoOfset);
           Cell cellnaslov=new Cell(new Phrase("K O N T O    K A R T I C A",times12b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellnaslov.setColspan(3);
           cellnaslov.setLeading(12f);
           tablenaslov.addCell(cellnaslov);
           cellnaslov=new Cell(new Phrase("Od: "+ Fun.FormatDate(wd_datumod,stdateFormat)+" Do: "+
                                                  Fun.FormatDate(wd_datumdo,stdateFormat),times10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellnaslov.setColspan(3);
           cellnaslov.setLeading(12f);
           tablenaslov.addCell(cellnaslov);
           // A list of accounts takes priority; otherwise the text is "ZA SVA KONTA", "Od konta:
           // X", "Do konta: Y", or both joined by two spaces when both bounds are set.
           if (w_konta.compareTo("") != 0) {
                 cellnaslov=new Cell(new Phrase("ZA KONTO : "+NormalizeK(w_konta.trim()),times10));
           }
           else {
                String kk = "ZA SVA KONTA";
                if (w_odkonta.compareTo("") != 0)
                   kk = "Od konta: "+RFormat.RFormat(w_odkonta,1,w_konto8!=0?8:6);
             if (w_dokonta.compareTo("") != 0) {
                if (w_odkonta.compareTo("") == 0)
                  kk="";
               else
                  kk+="  ";

               kk += "Do konta: "+RFormat.RFormat(w_dokonta,1,w_konto8!=0?8:6);

            }
            cellnaslov=new Cell(new Phrase(kk,times10));
           }
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellnaslov.setColspan(3);
           cellnaslov.setLeading(12f);
           tablenaslov.addCell(cellnaslov);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
       hdpage=true;
   }



      /**
       * Formats a quoted account list for display. In 8-digit mode the text is returned unchanged;
       * otherwise each code is formatted by RFormat to width 6 and the results are joined with ",
       * ".
       */
      public String NormalizeK(String konta) {
         String res = "";

         if (w_konto8!=0)
             res=konta;

         else {
            try {
          // The delimiter argument is a set of characters, so both the quote and the comma split
          // tokens; "'2200','2210'" yields 2200 and 2210.
          StringTokenizer tk=new StringTokenizer(konta,"','");
                while (tk.hasMoreTokens()) {
                  if (res.compareTo("")!=0)
                      res+=", ";
               res+=RFormat.RFormat(tk.nextToken().trim(),1,6);

                }
                return(res);

              }
              catch(Exception e)
              {
                e.printStackTrace();
                System.out.println(e.getMessage());
             }
         }
         return(res);
      }

      /**
       * Splits a comma-separated unit list, formats each part by RFormat to width 4 and joins the
       * parts with ", "; an empty input returns an empty string.
       */
      public String NormalizeRJ(String rj) {
         String res = "";
         try {
             StringTokenizer tk=new StringTokenizer(rj,",");
             while (tk.hasMoreTokens()) {
                 if (res.compareTo("")!=0)
                     res+=", ";
                 res+=RFormat.RFormat(tk.nextToken().trim(),1,4);
             }
             return(res);


         }
         catch(Exception e)
         {
             e.printStackTrace();
             System.out.println(e.getMessage());
         }

         return(res);
      }


      /**
       * Looks up the name of organisational unit oj at level 10 for the company. It returns an
       * empty string when no row matches and turns any database error into BMException. It needs
       * con to be open.
       */
      public String GetNazivOJ(String poduzece, String oj) throws BMException {
        String naziv = "";
        try {
          PreparedStatement stmt_read = null;
          ResultSet rs = null;
          String sql = "";
          sql = "select nazorgj "+
                 "  from torgjed "+
                 " where        poduzece = ?"+
                 "   and nivoorg  = 10"+
                 "   and siforgj  = ?";

          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          rs = stmt_read.executeQuery();
          if (rs.next())
            naziv = Fun.myGetString(rs,"nazorgj").trim();
          else
            naziv = "";
          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
        }
        return(naziv);
      }

      /**
       * Takes the first run of digits after the first '-' in op as a partner code and returns "
       * (name1 name2)" for that partner. It returns an empty string when op has no '-', when the
       * code is not positive or when no partner row exists.
       */
      public String GetNazivP(String poduzece, String op) throws BMException  {
        String naziv = "";

        try {
        int di=0;
        int i=0;
        long part=0;
        String sifp="";
        if ((di = op.indexOf("-")) >= 0) {
            // The leading "0" keeps sifp non-empty; for example "ab-123x" gives "0123", which is
            // then converted to 123.
            sifp="0";
              for (i=di+1;i<op.length() && Character.isDigit(op.charAt(i));i++)
                sifp+=op.charAt(i);
            part=Fun.Str2Long(sifp);
            if (part > 0) {

                PreparedStatement stmt_read = null;
                ResultSet rs = null;
                String sql = "";

                sql = "select nazpart1,nazpart2 "+
                 "  from tpartner "+
                 " where        poduzece = ?"+
                 "   and sifpart  = ?";

          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setLong(2, part);
          rs = stmt_read.executeQuery();
          if (rs.next())
            naziv = " ("+Fun.myGetString(rs,"nazpart1").trim()+" "+Fun.myGetString(rs,"nazpart2").trim()+")";
          rs.close();
          stmt_read.close();

            }

        }
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
        }
        return(naziv);
      }







  /**
   * Entry point that passes the command-line arguments to the constructor, where all the work
   * happens. Any exception that reaches this method is printed and shown to the user through
   * Fun.ErrDialog.
   */
  public static void main(String[] args) {
      try {
         Gk03p04_1 m  = new Gk03p04_1(args);
         try {
           m.wait();
         }
         catch (Exception e) {

         }
      }
      catch (Exception e) {
       e.printStackTrace();
       Fun.ErrDialog(null, e.getLocalizedMessage());
     }
    }

}

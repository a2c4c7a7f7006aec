/*
 * Produces a landscape A4 PDF that lists rows of tufa, joined with partner data, for one company,
 * year and organisational unit, limited to an inclusive number range and an inclusive invoice-date
 * range. main reads settings through IniXml, takes twelve positional arguments, checks the dates,
 * creates a uniquely named PDF file and opens the document. Report0 then opens the database
 * connection and draws the logo, the titles and a two-row column header, followed by one two-row
 * block per invoice, grand totals and a recapitulation split by kind. Values for the current row
 * are held in w_ fields, sums in t_ fields, and per-kind sums in R_ arrays indexed by vrprom. For
 * each row, procitaj_uplate fills in the latest payment date using w_veza. After the document and
 * the connection are closed, main passes the file path to Fun.run.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.Fun;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Listanje knjige UR-a sa PDV-om
 *
 * Ulazni parametri:
 *       args[0]  poduzece
 *       args[1]  nivo
 *       args[2]  skladiste
 *       args[3]  trgovina
 *       args[4]  godina
 *       args[5]  status
 *       args[6]  operater
 *       args[7]  od broja
 *       args[8]  do broja
 *       args[9]  sort (1 = po datumu fakture, 3 = po datumu uplate)
 *       args[10] datum od
 *       args[11] datum do
 */

public class Li05p09_1 {
	/**
	 * Created in main and used by Report0 and PageHead. Every document.add and newPage call has to
	 * happen between document.open and document.close in main.
	 */
	Document document = null;
	PdfWriter writer;

    /**
     * Settings filled in main from IniXml.opcije. Each lookup supplies its own default, which is
     * "N/A" for every key except dateFormat.
     */
    String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String helpDirectory = "";
	/**
	 * Logo size and position strings. Report0 parses logoX, logoY, logoposXr and logoposYr as
	 * floats and falls back to built-in numbers when a parse fails. logoposX and logoposY are read
	 * in main but not used by the shown code.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	/**
	 * Parsed in main into F_logoOfset without any try block, so this key must hold a number before
	 * any PDF work can start.
	 */
	String logoOfset = "";
	String fontpath = "";
	/**
	 * Used by getTableNaslov as the offset of each title table. Only the first title keeps this
	 * offset, because Report0 overrides it with -8 on the next two.
	 */
	public float F_logoOfset = (float)0.0;
	/**
	 * Opened in Report0 and shared with citaj_oj and procitaj_uplate. It stays null if the
	 * connection attempt fails. main closes it after document.close; Report0's catch closes it on
	 * error.
	 */
	public Connection con = null;
    /**
     * Used as the fixed part of the PDF name: as the prefix passed to createTempFile, and in the
     * fallback path built in main.
     */
    public String naziv_liste = "Listanje_knjige_URa_sa_PDVom_"; // naziv pdf izvje{taja
    
	// paramteti za izvje{taj 
    String w_poduzece = "0";
	String w_nivo = "0";   // org jedinica
	String w_skladiste = "0";  // org jedinica
	String w_trgovina = "0"; // org jedinica
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Text of the period limits. main parses them with dateFormat into wd_datumod and wd_datumdo.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Text values of the invoice row currently being printed; each pass of the loop in Report0
	 * overwrites them. w_datupl is written by procitaj_uplate.
	 */
	String w_nazpart = "";
	String w_datfak = "";
	String w_datupl = "";
	String w_opis = "";
	String w_jmbg = "";
	String w_oib = "";

	/**
	 * Parsed period limits. They are bound as java.sql.Date to the datfak between clause and
	 * printed in the subtitle using stdateFormat.
	 */
	Date wd_datumod, wd_datumdo;

	/**
	 * Organisational unit name returned by citaj_oj. It is shown in the subtitle only when
	 * Fun.GetChk returns 1.
	 */
	public String w_nazivoj = ""; 
	/**
	 * Integer fields of the current row. procitaj_uplate uses w_veza to look up payments, and
	 * w_vrprom chooses the R_ slot the row is added to.
	 */
	int w_brufa = 0;
	int w_sifpart = 0;
	int w_ira = 0;
	int w_veza = 0;
	int w_vrprom = 0;
	int w_broobr= 0;

	/**
	 * Amounts of the current row by rate suffix. In the printed table, w_pdvodbi and w_neodbi
	 * appear under the Odb.se22% and NeOdb.22% headers, and w_neoporez may be derived in Report0
	 * when the column is zero.
	 */
	double w_osnovica22 = 0; double w_osnovica10 = 0; double w_osnovica0 = 0;
	double w_neoporez = 0;
	double w_iznospl = 0; 
	double w_pdvodbi = 0; double w_neodbi = 0;  double w_pdv10 = 0;
	double w_nepdv10 = 0;
	double w_osnovica23 = 0; 
	double w_pdv23 = 0; double w_nepdv23 = 0;
	double w_osnovica25 = 0; 
	double w_pdv25 = 0; double w_nepdv25 = 0;

	/**
	 * Running sums over all listed rows, printed in the Ukupno block. Nothing in the shown code
	 * resets them, so they start from zero only on a fresh instance.
	 */
	double t_osnovica22 = 0; double t_osnovica10 = 0; double t_osnovica0 = 0;
	double t_iznospl = 0; 
	double t_pdvodbi = 0; double t_neodbi = 0; double t_pdv10 = 0;
	double t_neoporez = 0;
	double t_nepdv10 = 0;
	double t_osnovica23 = 0; 
	double t_osnov23_da = 0; double t_osnov23_ne = 0; 
	double t_pdv23 = 0; double t_nepdv23 = 0; 
	double t_osnovica25 = 0; 
	double t_osnov25_da = 0; double t_osnov25_ne = 0; 
	double t_pdv25 = 0; double t_nepdv25 = 0; 

	/**
	 * Five-slot sums for the recapitulation. Slot 0 collects every row, and slots 1 to 4 collect
	 * rows by vrprom. R_osnovica and R_porez hold the 22% base and the w_pdvodbi tax; the suffixed
	 * arrays hold the 10/13%, 23% and 25% pairs. Like the t_ fields, they are never reset here.
	 */
	double[] R_osnovica = {0,0,0,0,0};
	double[] R_porez = {0,0,0,0,0};
	double[] R_osnovica10 = {0,0,0,0,0};
	double[] R_porez10 = {0,0,0,0,0};
	double[] R_osnovica23 = {0,0,0,0,0};
	double[] R_porez23 = {0,0,0,0,0};
	double[] R_osnovica25 = {0,0,0,0,0};
	double[] R_porez25 = {0,0,0,0,0};

	/**
	 * Inclusive bounds on redbru. They are written into the SQL text as ints, so wod 10 and wdo 20
	 * list numbers 10 through 20, both included.
	 */
	int wod = 0;  //   od do redni broj ufa
	int wdo = 0;

	/**
	 * stdateFormat formats dates for printing. dateFormat, which main may replace from settings,
	 * parses the date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * w_sort holds args[9]. w_order_by is the ORDER BY clause that main builds for the first
	 * query; the sort "3" query carries its own ordering.
	 */
	String w_sort = "";
        String w_order_by = "";
    

  /**
  * Main method of the class
  */
  public void main(String[] args) throws BMException {

      // Because main is an instance method, it is not a JVM entry point: a caller creates the
      // object and passes at least twelve arguments, or args[11] throws
      // ArrayIndexOutOfBoundsException. IniXml.IniXml() runs before any opcije lookup. If it
      // throws, the error is only printed and the lookups below still run.
      try {
          hr.obradex.util.IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }

      helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
      dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
      dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
      dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

      // Input date format. Without a setting it is day/month/year with slashes, so an argument
      // such as 05/11/2012 is read day first.
      dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // Plain concatenation, so pdfDirectory must end with a path separator for the file to land
      // inside it. This value is kept only if createTempFile below fails.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
       
      // The arguments are positional: indexes 0 to 6 are stored as text without checks, and 7 to
      // 11 are parsed or interpreted below.
      w_poduzece 	= args[0];
      w_nivo		= args[1];
      w_skladiste 	= args[2];
      w_trgovina	= args[3];
      w_godina		= args[4];
      w_status		= args[5];
      w_operater	= args[6];
      // Integer.parseInt throws NumberFormatException on non-numeric text. That exception is
      // unchecked and not caught here, so it ends main before any file is created.
      wod           = Integer.parseInt(args[7]);
      wdo           = Integer.parseInt(args[8]);
      w_sort        = args[9];
      // Sort "1" orders by the ISO-form invoice date and then by number. Any value other than "3"
      // orders by number alone. Value "3" ignores w_order_by, because Report0 switches to the
      // query that orders by payment date.
      if (w_sort.compareTo("1") == 0)
        w_order_by =  " order by  datfak_jap  " +
                      ",           t1.redbru    " ;
      else 
        w_order_by =  " order by t1.redbru     ";   

      w_datumod     = args[10];
      w_datumdo     = args[11];

      // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over into
      // the next month instead of failing.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);

      // Either parse failure becomes a BMException carrying a converted message, which stops main
      // before the PDF is created. Only the first failure also prints a stack trace.
      try {
          wd_datumod = df.parse(w_datumod);
      } 
      catch (Exception ep) {
          ep.printStackTrace();
          throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }
      try {
          wd_datumdo = df.parse(w_datumdo);
      } 
      catch (Exception ep) {
          throw new BMException(Fun.Convert("Unesi krajnji datum"));
      }
      // Equal dates pass and list a single day; only a start later than the end is rejected.
      if (wd_datumod.after(wd_datumdo)) {
        throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
      }

      java.io.File pdffile3 = new java.io.File(pdfDirectory);
      java.io.File pdffile1 = new java.io.File(naziv_liste);

      try {
          // createTempFile creates a new empty file in pdfDirectory named with the prefix,
          // generated characters and ".pdf", so each run writes its own file. If it throws, the
          // error is printed and sNameOfPdf keeps the concatenated name from above.
          pdffile1 = java.io.File.createTempFile(naziv_liste,".pdf",pdffile3); 
          sNameOfPdf = pdffile1.getCanonicalPath();
      } 
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
      logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
      logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
      logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
      logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
      logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
      logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
      logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
      fontpath = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
      // Float.parseFloat("N/A") throws NumberFormatException, so a missing logoOfset setting ends
      // main here, outside any try block.
      F_logoOfset = Float.parseFloat(logoOfset);
      
      try {              

              // A4 turned to landscape, with 26-point left and right margins and 25-point top and
              // bottom margins.
              document = new Document(PageSize.A4.rotate(),26,26,25,25); 
              // The writer has to be attached before document.open so that everything added
              // afterwards goes to the file at sNameOfPdf.
              writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

   
              // The page event handler is registered before open, so it also applies to the first
              // page.
              Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
              writer.setPageEvent(events);

              document.addAuthor("Primjer Soft");      
              document.addCreator("Li.java ver. 1.00");      
              document.addSubject("Listanje knjige UR-a sa PDV-om"); 
              

              // The order is fixed: open, fill through Report0, then close, which writes the rest
              // of the file. The connection is closed only after the document is closed.
              document.open(); 
              Report0(args);
              document.close(); 
              try {con.close();} catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

              // Reached only when nothing in the try block threw, so Fun.run receives a
              // one-element array with the path of a completed PDF.
              String[] ppp = {sNameOfPdf};
              Fun.run(ppp);  	

          }
        catch (BMException ep) {
          throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
                 // Any other failure, including the RuntimeException that Report0 throws, is only
                 // printed. main then returns normally without calling Fun.run and without closing
                 // the document.
                 e.printStackTrace();
           }
    };

   
    /**
     * Builds the whole report: it opens the connection, draws the logo and titles, lists one
     * two-row block per invoice, then adds the totals and the recapitulation by kind. Any
     * exception is printed and rethrown, so the incomplete document is not shown.
     */
    private void Report0(String[] args){
          try {
                 String strsql = "";
                 // Cleared first, so the subtitle never shows a name left over from an earlier
                 // call.
                 w_nazivoj = "";

                 // The driver class is loaded by name and then the connection is opened. If this
                 // fails, the error is printed and con stays null, so the first query in citaj_oj
                 // fails and the outer catch ends the report.
                 try { 
                       String databaseDriverName  = dbDriver;
                       Class.forName(databaseDriverName).newInstance();
                       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                     }
                 catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                  } 

                  // Passes w_trgovina as the organisational unit code. A missing unit still
                  // returns text, and only a database error throws.
                  w_nazivoj = citaj_oj(w_poduzece, w_trgovina);

                  // The name appears in the subtitle only when Fun.GetChk returns exactly 1 for
                  // this company and the "Li05pListe" key; otherwise the subtitle begins with an
                  // empty name.
                  int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);

                  String nazivoj = "";
                  if (idenaziv == 1) {
                   nazivoj = w_nazivoj;
                  }

                  // One embedded base font in the Cp1250 code page, so Central European letters
                  // such as č and š print correctly. The font variable names do not match their
                  // sizes: cour10 is 8 points and cour12 is 10 points.
                  BaseFont wtimes  = BaseFont.createFont(this.fontpath,"Cp1250",true);
                  Font cour07 = new Font(wtimes, 7,Font.NORMAL);  // 7 font
                  Font cour10 = new Font(wtimes, 8,Font.NORMAL);  // 8 font
                  Font cour12 = new Font(wtimes, 10,Font.NORMAL); // 10 font
                  Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD); // 20 bold font

                  // The logo is drawn on direct content at absolute coordinates, outside the table
                  // flow. Because this runs once, it appears only on the page that is current now,
                  // the first one.
                  PdfContentByte cb = writer.getDirectContent();
                  // Built-in fallbacks. The parses run in order, so if logoX parses and logoY
                  // fails, a takes the setting while b, x and y keep 50, 400 and 790.
                  float a=100,b=50,x=400,y=790;
                  try {
                  a = Float.parseFloat(logoX);
                  b = Float.parseFloat(logoY);
                  x = Float.parseFloat(logoposXr);
                  y = Float.parseFloat(logoposYr);
                  }   
                  catch (Exception e) {
                   e.printStackTrace();
                   }
                  Image jpeg =  Image.getInstance(logoFile);
                  // scaleToFit keeps the aspect ratio inside an a-by-b box. With a 100 by 50 box,
                  // a 400 by 100 image scales by 0.25 to 100 by 25.
                  jpeg.scaleToFit(a,b); 
                  // The matrix width, 0, 0, height, x, y draws the image unrotated at its scaled
                  // size, with its lower-left corner at point x, y.
                  cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y); 


                 // The first title takes F_logoOfset from getTableNaslov, which sets how far below
                 // the preceding content it starts.
                 Table  tablenaslov = getTableNaslov();       
                 Cell  cellnaslov  = new Cell(new Phrase("Lisatnje knjige UR-a sa PDV-om",cour_naslov_b));
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                 tablenaslov.addCell(cellnaslov); 
                 document.add(tablenaslov);   

                 tablenaslov = getTableNaslov();       
                 // The subtitle shows the optional unit name and then the period, formatted with
                 // stdateFormat, on a second line.
                 cellnaslov = new Cell(new Phrase(nazivoj  
                                  + "\nZA PERIOD OD " + Fun.FormatDate(wd_datumod,stdateFormat)   
                                     + " DO  " + Fun.FormatDate(wd_datumdo,stdateFormat),cour12)); 
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                 tablenaslov.addCell(cellnaslov); 
                 // A negative offset pulls this title up toward the one above; the range line
                 // below does the same.
                 tablenaslov.setOffset(-8);
                 document.add(tablenaslov);   

                 tablenaslov = getTableNaslov();       
                 cellnaslov = new Cell(new Phrase("Od broja " + wod + " do broja " + wdo,  cour12)); 
                 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                 tablenaslov.addCell(cellnaslov); 
                 tablenaslov.setOffset(-8);
                 document.add(tablenaslov);   

                 // Sort "3" uses a second query that adds the latest payment date as datupl and
                 // orders by it. That query selects the same amount columns as the first one.
                 // Every other sort value uses w_order_by.
                 if (w_sort.compareTo("3") != 0)
                  strsql = "select t1.redbru   ,        "
                              + "t1.opis     ,        "
                              + "t1.veza     ,        "
                              + "to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "
                              + "to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "
                              + "t1.sifpart  ,        "
                              + "t2.nazpart1 ,        "
                              + "t2.pdvbroj  ,        " 
                              + "t2.oib      ,        "
                              + "t2.tipira   ,        "
                              + "t1.osnov    ,        "
                              + "t1.osnov0   ,        "
                              + "t1.osnov10  ,        "
                              + "t1.iznospl  ,        "
                              + "t1.pdvodbi  ,        "
                              + "t1.pdv10    ,        "
                              + "t1.neodbi   ,        "
                              + "t1.vrprom   ,        "
                              + "t1.neoporez ,        "
                              + "t1.nepdv10  ,        "
                              + "t1.osnov23  ,        "
                              + "t1.pdv23    ,        "
                              + "t1.nepdv23  ,        "
                              + "t1.osnov25  ,        "
                              + "t1.pdv25    ,        "
                              + "t1.nepdv25  ,         "
 
                              + "t1.broobr       from tufa t1 left join tpartner t2 on "
                              + "                                                                 " + "t1.poduzece  = t2.poduzece and "
                              + "                                     " + "t1.sifpart   = t2.sifpart "
                              + "      where t1.poduzece  = ? and " 
                              + "       t1.godina    = ? and " 
                              + "       t1.oj        = ? and " 
                              + "       t1.redbru    between " +  wod  + " and " +  wdo  + " and " 
                              + "       t1.datfak    between ? and ? " 
                              + w_order_by; 
                 else                             
                  strsql = "select t1.redbru   ,        "
                              + "t1.opis     ,        "
                              + "t1.veza     ,        "
                              + "to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "
                              + "to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "
                              + "t1.sifpart  ,        "
                              + "t2.nazpart1 ,        "
                              + "t2.pdvbroj  ,        " 
                              + "t2.oib      ,        "
                              + "t2.tipira   ,        "
                              + "t1.osnov    ,        "
                              + "t1.osnov0   ,        "
                              + "t1.iznospl  ,        "
                              + "t1.pdvodbi  ,        "
                              + "t1.neodbi   ,        "
                              + "t1.vrprom   ,        "
                              + "t1.neoporez ,        "
                              + "t1.nepdv10  ,        "
                              + "t1.osnov23  ,        "
                              + "t1.pdv23    ,        "
                              + "t1.nepdv23  ,        "
                              + "t1.broobr   ,        "
                              + "t1.osnov10  ,        "
                              + "t1.pdv10    ,        "
                              + "t1.osnov25  ,        "
                              + "t1.pdv25    ,        "
                              + "t1.nepdv25 ,        "
                              + "(select max(datupl)          "
                              + "from tufup t3         "
                              + "where t1.poduzece = t3.poduzece and "
                              + "                 t1.godina   = t3.godina   and "
                              + "                 t1.oj       = t3.oj       and "
                              + "                 t1.veza     = t3.veza) as datupl   "
                              + "from tufa t1 left join tpartner t2 on "
                              + "                                                                 " + "t1.poduzece  = t2.poduzece and "
                              + "                                     " + "t1.sifpart   = t2.sifpart "
                              + "      where t1.poduzece  = ? and " 
                              + "       t1.godina    = ? and " 
                              + "       t1.oj        = ? and " 
                              + "       t1.redbru    between " +  wod  + " and " +  wdo  + " and " 
                              + "       t1.datfak    between ? and ? " 
                              + " order by datupl, "
                              + "       t1.redbru  "
                              ;
                 
                 // Both query texts select datfak twice. The dd-MM-yyyy copy is for printing, and
                 // the yyyy-MM-dd copy sorts correctly as text, whereas day-first text would put
                 // the 1st of any month before the 2nd of an earlier month. The left join keeps
                 // invoices that have no matching partner, and their partner columns come back as
                 // SQL NULL.
                 PreparedStatement stmt = con.prepareStatement(strsql);
                 
                 ResultSet rs;
                 // The five placeholders are bound in order: company, year, organisational unit
                 // (from w_trgovina), period start and period end. Trimming allows surrounding
                 // spaces, while non-numeric text throws into the outer catch.
                 stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
                 stmt.setInt(2,Integer.parseInt(w_godina.trim()));
                 stmt.setInt(3,Integer.parseInt(w_trgovina.trim()));
                 // java.sql.Date is built from the millisecond value. between includes both ends,
                 // so invoices dated on the first or last day are listed.
                 stmt.setDate(4,new java.sql.Date(wd_datumod.getTime()));
                 stmt.setDate(5,new java.sql.Date(wd_datumdo.getTime()));

                 rs=stmt.executeQuery();

                 // Two fixed decimals with thousands grouping, using the default locale's
                 // separators and half-even rounding. In an English locale, 1234567.5 prints as
                 // 1,234,567.50.
                 java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");

                 // The column header goes on the first page before any data row. Later pages get
                 // it again only through the fitsPage checks.
                 PageHead();

                 Table  datatable = null;
                 Cell cell = null;
                 
                 while (rs.next()){

                     // Every column the loop reads is selected by both query texts, so the loop
                     // runs unchanged whichever sort was chosen.
                     w_brufa  = Fun.myGetInt(rs, "redbru");
                     w_opis   = Fun.myGetString(rs, "opis");
                     w_datfak = Fun.myGetString(rs, "datfak");
                     // Cleared before procitaj_uplate runs, so a row whose payment date cannot be
                     // set prints empty instead of the previous row's date.
                     w_datupl = "";
                     w_sifpart= Fun.myGetInt(rs, "sifpart");
                     w_nazpart= Fun.myGetString(rs, "nazpart1");
                     w_jmbg   = Fun.myGetString(rs, "pdvbroj");
                     w_oib    = Fun.myGetString(rs, "oib");

                     w_osnovica22 = Fun.myGetDouble(rs, "osnov");
                     w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
                     w_osnovica0  = Fun.myGetDouble(rs, "osnov0");
                     w_osnovica23 = Fun.myGetDouble(rs, "osnov23");
                     w_pdv23  = Fun.myGetDouble(rs, "pdv23");
                     w_nepdv23 = Fun.myGetDouble(rs, "nepdv23");
                     w_osnovica25 = Fun.myGetDouble(rs, "osnov25");
                     w_pdv25  = Fun.myGetDouble(rs, "pdv25");
                     w_nepdv25 = Fun.myGetDouble(rs, "nepdv25");
                     w_iznospl = Fun.myGetDouble(rs, "iznospl");
                     w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
                     w_pdv10  = Fun.myGetDouble(rs, "pdv10");
                     w_neodbi = Fun.myGetDouble(rs, "neodbi");
                     // The partner's tipira code is printed in the last column of the first row,
                     // under the "Tip R." header.
                     w_ira = Fun.myGetInt(rs, "tipira");
                     w_veza = Fun.myGetInt(rs, "veza");
                     w_vrprom = Fun.myGetInt(rs, "vrprom");
                     // Values of vrprom above 4 or below 1 are booked as 1 so the index stays
                     // within slots 1 to 4 of the five-slot R_ arrays; slot 0 is the running total.
                     if (w_vrprom > 4 || w_vrprom < 1) w_vrprom = 1;
                     w_neoporez = Fun.myGetDouble(rs, "neoporez");
                     w_nepdv10   = Fun.myGetDouble(rs, "nepdv10");
                     // A stored zero neoporez is recomputed as the invoice total minus every base
                     // and tax column. For example, iznospl 1300, osnovica25 1000 and pdv25 250
                     // give 50, while iznospl 1250 with the same amounts gives 0.
                     if (w_neoporez == (double)0.0) 
                     {
                      w_neoporez  = w_iznospl 
                                     - w_pdvodbi - w_pdv10 - w_neodbi
                                     - w_osnovica22 
                                     - w_osnovica0
                                     - w_osnovica10 - w_nepdv10 
                                     - w_osnovica23 - w_nepdv23 - w_pdv23  
                                     - w_osnovica25 - w_nepdv25 - w_pdv25;  
                       // Floating-point leftovers below one cent are set to exactly zero. A
                       // difference of 0.004 prints as 0.00, and the total takes it as 0.
                       if (Math.abs(w_neoporez) < 0.01) w_neoporez = (double)0.0;
                     } 
                     
                     w_broobr  = Fun.myGetInt(rs, "broobr");

                     // Must follow the read of w_veza, because procitaj_uplate looks up payments
                     // by that value and writes w_datupl for this row.
                     procitaj_uplate();
 
                     // The totals include the derived neoporez, so the Ukupno column matches the
                     // sum of the printed row values.
                     t_osnovica22 = t_osnovica22 + w_osnovica22; 
                     t_osnovica0 = t_osnovica0 + w_osnovica0; 
                     t_osnovica10 = t_osnovica10 + w_osnovica10; 
                     t_iznospl = t_iznospl + w_iznospl;
                     t_pdvodbi = t_pdvodbi + w_pdvodbi;
                     t_pdv10 = t_pdv10 + w_pdv10;
                     t_neodbi = t_neodbi + w_neodbi;
                     t_nepdv10 = t_nepdv10 + w_nepdv10; 
                     t_neoporez = t_neoporez + w_neoporez;
                     t_osnovica23 = t_osnovica23 + w_osnovica23; 
                     t_pdv23  = t_pdv23  + w_pdv23; 
                     t_nepdv23  = t_nepdv23  + w_nepdv23;  

                     t_osnovica25 = t_osnovica25 + w_osnovica25; 
                     t_pdv25  = t_pdv25  + w_pdv25; 
                     t_nepdv25  = t_nepdv25  + w_nepdv25;  

                      // Slot 0 receives every row. Since each row is also added to exactly one of
                      // slots 1 to 4, slot 0 always equals their sum. Only deductible tax columns
                      // go into the recapitulation; the non-deductible amounts are excluded.
                      R_osnovica[0]=R_osnovica[0]+w_osnovica22;
                      R_porez[0]=R_porez[0]+w_pdvodbi;
                      R_osnovica10[0]=R_osnovica10[0]+w_osnovica10;
                      R_porez10[0]=R_porez10[0]+w_pdv10;
                      R_osnovica23[0]=R_osnovica23[0]+w_osnovica23;
                      R_porez23[0]=R_porez23[0]+w_pdv23;
                      R_osnovica25[0]=R_osnovica25[0]+w_osnovica25;
                      R_porez25[0]=R_porez25[0]+w_pdv25;
 
                      // Example: a row with vrprom 2, osnovica25 1000 and pdv25 250 adds 1000 and
                      // 250 to slots 0 and 2 of the 25% arrays, so it shows in both the import row
                      // and the Ukupno row of the recapitulation.
                      R_osnovica[w_vrprom]=R_osnovica[w_vrprom]+w_osnovica22;
                      R_porez[w_vrprom]=R_porez[w_vrprom]+w_pdvodbi;
                      R_osnovica10[w_vrprom]=R_osnovica10[w_vrprom]+w_osnovica10;
                      R_porez10[w_vrprom]=R_porez10[w_vrprom]+w_pdv10;
                      R_osnovica23[w_vrprom]=R_osnovica23[w_vrprom]+w_osnovica23;
                      R_porez23[w_vrprom]=R_porez23[w_vrprom]+w_pdv23;
                      R_osnovica25[w_vrprom]=R_osnovica25[w_vrprom]+w_osnovica25;
                      R_porez25[w_vrprom]=R_porez25[w_vrprom]+w_pdv25;

                    // Each invoice gets its own 16-column table, so fitsPage can move a whole
                    // two-row block to the next page without splitting it.
                    datatable = getTable();
                    // The negative offset closes the gap between consecutive invoice tables, so
                    // the blocks read as one continuous list.
                    datatable.setOffset(-5);
                   
                    // Columns 1, 2, 4, 5 and 6 span both rows, leaving those five positions taken
                    // in the second row.
                    cell = new Cell(new Phrase(w_brufa + "", cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
            
                    cell = new Cell(new Phrase(w_opis.trim(), cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
            
            
                    // Column 3 holds the invoice date in the first row and the payment date in the
                    // second, matching the two header labels.
                    cell = new Cell(new Phrase(w_datfak,cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell(cell);
            
                    cell = new Cell(new Phrase(w_sifpart + "", cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(w_nazpart.trim(),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(w_oib.trim(), cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

                    // Columns 7 to 16 of the first row follow the header order: non-taxable,
                    // 10/13% base, 23% base, invoice total, total tax, the four non-deductible
                    // columns, then the type.
                    cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_osnovica10),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);
                    // Total tax is the sum of the deductible and non-deductible tax for every
                    // rate. For example, pdv25 200 plus nepdv25 50 prints as 250.00.
                    cell = new Cell(new Phrase(fiznos.format(w_pdvodbi 
                            + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 + w_pdv25 + w_nepdv25),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_nepdv10),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(w_ira + "",cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell);  
                
                    // The second row needs only 11 cells, because five columns are still occupied
                    // by the rowspans above. These cells fill columns 3 and 7 to 16.
                    cell = new Cell(new Phrase(w_datupl,cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);   
                    cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    // Empty cells hold columns 10 and 11 so that the deductible tax amounts land
                    // under the Odb.se headers in columns 12 to 15.
                    cell = new Cell(new Phrase("",cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("",cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_pdv10),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("",cour07));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

                    // If the block does not fit on the rest of the page, a new page is started and
                    // the column header is added again before the block.
                    if (!writer.fitsPage(datatable)) 
                     {
                      document.newPage();   
                      PageHead();
                     }
                    document.add(datatable);   
                  }
                 
                 // Totals use the same 16-column layout as the invoice rows, so each sum sits
                 // under its own column.
                 datatable = getTable();
                 datatable.setOffset(5);
                 datatable.setDefaultCellBorder(Table.TOP);
                 cell = new Cell(new Phrase("Ukupno :", cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 // Spanning six columns places the first total under column 7, the non-taxable
                 // column.
                 cell.setColspan(6);
                 datatable.addCell(cell);
                 

                 cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_osnovica10),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);
                 // Same composition as the per-row total tax, built here from the t_ sums.
                 cell = new Cell(new Phrase(fiznos.format(
                     t_pdvodbi + t_neodbi +
                     t_pdv10+t_nepdv10 + t_pdv23+t_nepdv23 + t_pdv25+t_nepdv25),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_nepdv10),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("",cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 datatable.addCell(cell);

                 // The second totals row also starts at column 7. The colspan-2 blank further on
                 // covers columns 10 and 11, keeping the deductible tax sums in columns 12 to 15.
                 cell = new Cell(new Phrase("",cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 cell.setColspan(6);
                 datatable.addCell(cell);
     
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("",cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 cell.setColspan(2);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_pdv10),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("",cour07));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
     
                 // Same page-fit rule as the invoice blocks; if a new page is started, it repeats
                 // the column header.
                 if (!writer.fitsPage(datatable)) 
                     {
                      document.newPage();   
                      PageHead();
                     }
                 document.add(datatable);   

                 // The recapitulation uses its own 11-column table: a label, base and tax for each
                 // of four rates, then the overall base and tax.
                 datatable = getTableR();
                 datatable.setOffset(0);
                 cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 // The heading spans all 11 columns and fills the first row on its own.
                 cell.setColspan(11);
                 datatable.addCell(cell);

                 // The empty cell sits above the row labels, so the ten headings align with the
                 // value columns.
                 cell = new Cell(new Phrase("", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("PDV 10/13%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("Osnovica 22%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("PDV 22% ", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Osnovica 23%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("PDV 23%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Osnovica 25%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("PDV 25%", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Ukup.Osn", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("Ukup.PDV", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 // The four labelled rows print slots 1 to 4 of the R_ arrays in order. The 22%
                 // pair comes from R_osnovica and R_porez.
                 cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica23[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez23[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 // The last two columns add the four rate columns of the same slot. For example,
                 // 1000 at 25% plus 200 at 10/13% gives 1,200.00.
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica23[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez23[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica23[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez23[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Ispravci pretporeza prema \u010dl. 20/5", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica23[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez23[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 // The Ukupno row prints slot 0, which equals the sum of the four rows above
                 // because every listed invoice was added to both.
                 cell = new Cell(new Phrase("Ukupno", cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell); 
                 cell = new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);         
                 cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);


                 cell = new Cell(new Phrase(fiznos.format(R_osnovica23[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez23[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);


                 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
                 datatable.addCell(cell);

                 // The whole recapitulation moves to a new page with a fresh column header if it
                 // does not fit.
                 if (!writer.fitsPage(datatable)) 
                     {
                      document.newPage();   
                      PageHead();
                     }                   
                 document.add(datatable); 

              // The result set and statement are closed only on this success path. On failure, the
              // catch closes only the connection before rethrowing.
              rs.close();
              stmt.close();
         } catch (Exception e) { e.printStackTrace(); try {con.close();} catch (Exception e2) { } throw new RuntimeException(e); }
            
    }       


    /**
     * Builds an empty 16-column table for the column header, invoice blocks and totals; callers
     * then set the offset and borders they need.
     */
    private Table getTable () throws BadElementException, DocumentException {
         Table   datatable = new Table(16); //16 columns
         datatable.setPadding(0);
         datatable.setSpacing(2);
         // The widths are relative and add up to 120. Partner name gets 17/120 of the page width,
         // about 14 percent, and each amount column gets 7/120.
         float[] headerwidths = {4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4};  
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); //percent
         // Missing cells in a row are filled automatically, so a short row still takes the full
         // width instead of leaving a gap.
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         // No border by default. Individual cells choose a top or bottom line, which is how the
         // two-row blocks are separated.
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
                 
     }
    /**
     * Builds the 11-column recapitulation table; its relative widths add up to 116, and the row
     * label takes 20 of them.
     */
    private Table getTableR () throws BadElementException, DocumentException {
         Table   datatable = new Table(11); //11 columns
         datatable.setPadding(0);
         datatable.setSpacing(1);
         float[] headerwidths = {20, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12};  
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); //percent
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
                 
     }
       
     /**
      * Builds a single-column, full-width table used for each centred title line.
      */
     private Table getTableNaslov () throws BadElementException, DocumentException {
         Table   datatable = new Table(1); //1 columns
         datatable.setPadding(1);
         datatable.setSpacing(0);
         // Starts with the configured logo offset; Report0 replaces it on the second and third
         // titles.
         datatable.setOffset(F_logoOfset);

         float[] headerwidths = {100};  
         datatable.setWidths(headerwidths);
         datatable.setWidth(100); //percent
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
         return datatable;
                 
     }
                    

    /**
     * Adds the two-row column header that matches getTable's layout. Any error is only printed, so
     * the report continues without that header.
     */
    private void PageHead(){ 
      
      try {

          // The font is created again on each call, with the same path and code page as in
          // Report0.
          BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
          Font  cour08b    = new Font(wtimes,8,Font.NORMAL);  // 8 font

        
          Table  zagtable1 = getTable();
          // A positive offset leaves space above the header before it is added.
          zagtable1.setOffset(14);
          zagtable1.setDefaultCellBorder(Table.BOTTOM);
          Cell  cellz = null;

          // The first header row labels the 16 columns in the same order as the first row of each
          // invoice block.
          cellz = new Cell(new Phrase("Ulazni", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Opis", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Datum fakt.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Šifra", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Naziv partnera", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("OIB", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Neoporezivo", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Osn.10/13%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Osn.23%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Račun", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Uku.Por.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          

          cellz = new Cell(new Phrase("NeOdb.10/13%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("NeOdb.22%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase("NeOdb.23%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);
          cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase("Tip R.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.TOP);
          zagtable1.addCell(cellz);



          // drugi red

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          // The second header row uses bottom borders and labels column 3 and columns 7 to 9 and
          // 12 to 15, matching the second row of each block.
          cellz = new Cell(new Phrase("Datum upl.", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          // These labels head the 0%, 22% and 25% bases printed in the same columns of each
          // block's second row.
          cellz = new Cell(new Phrase("Osnov.0%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Osnov.22%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("Osnov.25%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
   
          // The deductible tax labels sit directly below their non-deductible counterparts in
          // columns 12 to 15.
          cellz = new Cell(new Phrase("Odb.se10/13%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);


          cellz = new Cell(new Phrase("Odb.se22%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
         
          cellz = new Cell(new Phrase("Odb.se23%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("Odb.se25%", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);
         

          cellz = new Cell(new Phrase("", cour08b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(Rectangle.BOTTOM);
          zagtable1.addCell(cellz);

          // The header is added at the current position in the flow, so callers must call this
          // after starting a new page and before the block that triggered it.
          document.add(zagtable1);
                      
         }
      catch (Exception e)
         {
          e.printStackTrace();
         }
          
     }


  /**
   * Looks up the name of an organisational unit at level 10 for a company. It returns text even
   * when no row matches, and throws BMException only when the query itself fails.
   */
  public String citaj_oj(String poduzece, String oj) throws BMException {

    String nazoj = "";
 
    try {
      
      // The level is fixed at 10 in the query. Only the company and unit codes are parameters, and
      // both are trimmed and parsed to int.
      String sql = "select nazorgj "      +        
                          " from torgjed "     +        
                          " where poduzece = ? " +       
                          " and   nivoorg  = 10 " +                   
                          " and   siforgj  = ? ";    

      java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(oj.trim()));
      java.sql.ResultSet rs = stmt_read.executeQuery();

        // If a row exists, its name is returned; a failure while reading it returns the exception
        // message instead. If no row exists, a converted fixed message is returned, and that text
        // then appears in the subtitle.
        if (rs.next()) {
            try {
               nazoj  = Fun.myGetString(rs,"nazorgj");
               } 
            catch (Exception sqle) {
               nazoj = sqle.getMessage();
               } 
        }
        else {    
              nazoj  = Fun.Convert("Nije na{ao Oj");
              } 

         // Closed only when no exception occurred. On failure, control jumps straight to the
         // catch.
         rs.close();
         stmt_read.close();
         
       
    } catch (Exception sqle)   {
        // A parse or SQL failure becomes a BMException with the same message. Report0 then wraps
        // it in a RuntimeException.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
    } 
     
    return nazoj;    
    }


        /**
         * Writes the formatted latest payment date for the current w_veza into w_datupl. Report0
         * clears w_datupl before each call, so any failure here leaves it empty.
         */
        protected void procitaj_uplate() {

            PreparedStatement st = null;
            ResultSet rs = null;

            Date datupl = null;

            try {
                // An aggregate without GROUP BY always returns exactly one row. When no payment
                // matches, that row holds SQL NULL.
                String sqlstr =
                    "select max(datupl)       " +
                    "from tufup            " +
                    "where poduzece  = ? and " +
                    "       godina    = ? and " +
                    "       oj        = ? and " +
                    "       veza      = ?";
                st = con.prepareStatement(sqlstr);


                try {
                    st.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    st.setInt(2, Integer.parseInt(w_godina.trim()));
                    st.setInt(3, Integer.parseInt(w_trgovina.trim()));
                    // The same company, year and unit values as the main query, plus the current
                    // row's w_veza, select the payments.
                    st.setInt(4, w_veza);
                    rs = st.executeQuery();
                    if (rs.next()) {
                        // The column is read by position 1 because max(datupl) has no alias.
                        datupl = Fun.myGetDate(rs,1);
                        // A formatting failure, whatever myGetDate returned for a NULL maximum,
                        // leaves the date empty instead of stopping the report.
                        try { w_datupl = Fun.FormatDate(datupl,stdateFormat); } catch (Exception e) { w_datupl = ""; }
                        
                    
                    }
                } catch (java.sql.SQLException ex) {
                        System.out.println(ex.getErrorCode());
                        System.out.println(ex.getMessage());
                        System.out.println(ex.getSQLState());
                } 

                 
            } catch (Exception e) {
            } finally {
                // The closes run in finally on every path. An exception from either close,
                // including when the object was never created and is still null, is swallowed.
                try { rs.close(); } catch (Exception e) { }
                try { st.close(); } catch (Exception e) { }
            }
        }


}// public class Li05p09_1

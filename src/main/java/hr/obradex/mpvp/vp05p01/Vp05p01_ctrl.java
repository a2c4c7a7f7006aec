/*
 * Builds a landscape A4 PDF report of stock status for one company, store and year, listing only
 * articles whose priced stock differs from their booked value. main reads positional arguments and
 * IniXml settings, creates a uniquely named PDF in pdfDirectory, opens the iText document and
 * calls Report0. It then closes the document and connection and hands the file path to Fun.run.
 * Report0 opens the JDBC connection, queries stock rows, picks each row's price and writes
 * two-line article tables with running totals. PageHead prints the title and column header on
 * every page, and citaj_cijenu and citaj_trgovinu read prices and the store name through the
 * connection Report0 opened. All methods share the static document and writer and many instance
 * fields, so the call order main, then Report0, then the helpers, must hold.
 */
package hr.obradex.mpvp.vp05p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Every field except document and writer belongs to the instance. Those two are static, so all
 * instances share one PDF document and writer.
 */
public class Vp05p01_ctrl
{
    //objekti koje ce nam trebati kroz citav ispis
    static Document document = null;
    /**
     * Used for the fitsPage checks that decide when to start a new page before adding a table.
     */
    static PdfWriter writer;
    /**
     * The configuration strings below are filled from IniXml in main and fall back to "N/A" when a
     * key is missing.
     */
    public String  databaseDirectory = "";
    public String  sNameOfPdf  = "";
    public String  acrobatpath  = "";
    /**
     * Concatenated directly in front of the file name, so it must end with a path separator.
     */
    public String  pdfDirectory  = "";
    public String  dbDriver = "";
    public String  dbUrl = "";
    public String  dbUser = "";
    public String  dbPassword = "";
    public String  logoFile   = "";
    public String  logoX      = "";
    public String  logoY      = "";
    public String  logoposX   = "";
    public String  logoposY   = "";
    /**
     * Parsed into F_logoOfset in main and used as the default offset of title tables.
     */
    public String  logoOfset  = "";
    public String  fontpath  = "";
    public String  potpisfontpath  = "";

    /**
     * Overwritten in main from settings. Report0 cuts today's date at positions 0-2, 3-5 and 6+,
     * so the pattern must keep day, month and year in those places, as dd/MM/yyyy does.
     */
    public static String dateFormat = "dd/MM/yyyy";

    public float F_logoOfset ;
    /**
     * Opened in Report0 and closed in main; it stays null if the connection attempt fails.
     */
    public Connection 		      con;

    // ***** ulazni parametri ispisa ******
      public String naziv_cjenika="Stanje_zal_";
      /**
       * The fields down to w_orderby are copied from s[0] to s[14] in both main and Report0.
       */
      public String w_poduzece = "0";
      public String w_nivo = "0";
      /**
       * Bound as siftrg in the stock query and as sifskla in the price and store-name queries.
       */
      public String w_skladiste = "0";
      public String w_trgovina = "0";
      public String w_godina = "0";
      public String w_status = "0";
      public String w_operater = "0";
      public int w_artod = 0;
      public int w_artdo = 0;
      public int w_porezod = 0;
      public int w_porezdo = 0;
      public int w_rogrod = 0;
      public int w_rogrdo = 0;
      /**
       * 1 means rows with zero stock quantity are left out.
       */
      public int samo_kol=0 ;
      /**
       * Appended raw to the end of the stock query, so it must be empty or a complete ORDER BY
       * clause.
       */
      public String w_orderby = "";


    //pomocne varijable
    public int w_sifart = 0 ;
    public String w_nazart = "" ;
    public java.util.Date w_ddd = null ;
    public int w_sifrogr = 0 ;
    public String w_ambalaza = "" ;
    public int w_sifpor = 0 ;
    public String w_nazmje= "";
    public String w_naztrg= "";
    public String w_nazprom = "" ;

      /**
       * Values of the current stock row, overwritten on every pass of the Report0 loop.
       */
      public double w_kolinv = 0;
      public double w_vriinv = 0;
      public double w_kolula = 0;
      public double w_vriula = 0;
      public double w_kolizl = 0;
      public double w_vriizl = 0;
      public double w_kolzal = 0;
      public double w_vrizal = 0;

      public double w_razlcije =0 ;
      public double w_cijena1 =0 ;
      public double w_prelula =0 ;
      public double w_vripula =0 ;
      public double w_prelizl =0 ;
      public double w_vripizl =0 ;
      public double w_razlcije1 =0 ;

    // sume
      public double w_sinv = 0;
      public double w_sula = 0;
      public double w_sizl = 0;
      public double w_szal = 0;
      public double w_razl = 0;

  // sume za komadno
      public double w_skolinv = 0;
      public double w_skolula = 0;
      public double w_skolizl = 0;
      public double w_skolzal = 0;

      public double w_skprelula =0 ;
      public double w_skprelizl =0 ;
      public double w_razl1 =0 ;
 public double w_sprelula =0 ;
      public double w_sprelizl =0 ;

      // pomocne varijable
      public int   wbrojac = 0;
      public int   ppppp = 0;
      public  int i = 0;
      public double pom_calc=0;
      /**
       * Value and quantity ranges from s[16] to s[19], inserted into the stock query as numeric
       * literals.
       */
      public double w_iznosod=0;
      public double w_iznosdo=0;
      public double w_kolod=0;
      public double w_koldo=0;

  double d_tros=0;
  double d_fakvrije=0;
  double x_euro=0;
  double d_mpcije=0;

  /**
   * 0 when the report date equals today, so the tcijene price is converted with Iznosi_old; 1 when
   * it differs, so the receipt price for that date is read through citaj_cijenu.
   */
  int w_citaj_cijenu = 0;

  /**
   * An instance method, not the static JVM entry point; the caller passes s, which must hold at
   * least 22 entries because Report0 and PageHead read up to s[21]. The parseInt calls sit outside
   * any try, so a non-numeric s[7] to s[13] aborts the whole report.
   */
  public void main(String s[])
  {

      w_poduzece                  =   s[0];
      w_nivo                       =   s[1];
      w_skladiste               =   s[2];
      w_trgovina                 =   s[3];
      w_godina                     =   s[4];
      w_status                      =   s[5];
      w_operater                 =   s[6];
      w_artod                       =   Integer.parseInt(s[7]);
      w_artdo                       =   Integer.parseInt (s[8]);
      w_porezod                  =   Integer.parseInt (s[9]);
      w_porezdo                  =   Integer.parseInt (s[10]);
      w_rogrod                    =   Integer.parseInt (s[11]);
      w_rogrdo                    =   Integer.parseInt (s[12]);
      samo_kol                    =    Integer.parseInt (s[13]);
      w_orderby                    =    s[14];


  
    // A loading failure is only printed, and the lookups below then run against whatever
    // IniXml.opcije holds.
    try{ IniXml.IniXml(); } catch( Exception ep) { ep.printStackTrace();}
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get("dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get("dbUrl", "N/A" );
    dbUser = IniXml.opcije.get("dbUser", "N/A" );
    dbPassword = IniXml.opcije.get("dbPassword", "N/A" );
    fontpath = IniXml.opcije.get("fontpath", "N/A" );
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A" );

	// First-guess name: with s[7] as " 100 " it becomes pdfDirectory + "Stanje_zal_-100.pdf". It
	// is kept only if createTempFile below fails.
	sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+s[7].trim() +".pdf";

     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);

     try
     {
             // createTempFile adds a generated middle part to the prefix, so repeated runs get
             // distinct files instead of overwriting one.
             pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
             sNameOfPdf    = pdffile1.getCanonicalPath();
     }
     catch (Exception sqle)
     {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
     }


    logoFile = IniXml.opcije.get("logoFile", "N/A" );
    logoX = IniXml.opcije.get("logoX", "N/A" );
    logoY = IniXml.opcije.get("logoY", "N/A" );
    logoposX = IniXml.opcije.get("logoposX", "N/A" );
    logoposY = IniXml.opcije.get("logoposY", "N/A" );
    logoOfset = IniXml.opcije.get("logoOfset", "N/A" );
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );
    // Outside any try, so a missing or non-numeric logoOfset ("N/A") throws here, before any PDF
    // is created.
    F_logoOfset = Float.parseFloat(logoOfset);

    try
    {
        // Landscape A4 gives room for the ten report columns; margins are 24 points left and right
        // and 18 top and bottom.
        document = new Document(PageSize.A4.rotate(),24,24,18,18);// left, right, top, bottom
        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

               Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

               writer.setPageEvent(events);
               document.addAuthor("Example Soft");
               document.addCreator("Mp/Vp.java ver. 1.04 Vp05p01_ctrl");
               document.addSubject(Fun.Convert("Stanje zaliha"));


        // The document must be open before Report0 and PageHead add tables to it.
        document.open();
	    // Report0 catches all of its own exceptions, so close and Fun.run are still reached after
	    // a query or connection failure, leaving a partial or empty PDF.
	    Report0(s);

        document.close();

             try
             {
                 // If the connection was never opened, con is null, and the resulting exception is
                 // caught and printed here.
                 con.close();
             }
             catch (Exception sqle)
             {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }


// Fun.run receives only the canonical path of the finished file.
String[] ppp={sNameOfPdf};
Fun.run(ppp);
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
  }

  /**
   * Reparses s[0] to s[14] as main does, then reads the ranges s[16] to s[19], the piece-total
   * flag s[15] and the report date s[21]. All failures end in the outer catch, which leaves the
   * document as far as it was written.
   */
  private void Report0(String[] s)
{
 try{

   	w_poduzece                  =   s[0];
   	w_nivo                       =   s[1];
   	w_skladiste               =   s[2];
   	w_trgovina                 =   s[3];
   	w_godina                     =   s[4];
   	w_status                      =   s[5];
   	w_operater                 =   s[6];
   	w_artod                       =   Integer.parseInt(s[7]);
   	w_artdo                       =   Integer.parseInt (s[8]);
   	w_porezod                  =   Integer.parseInt (s[9]);
   	w_porezdo                  =   Integer.parseInt (s[10]);
   	w_rogrod                    =   Integer.parseInt (s[11]);
   	w_rogrdo                    =   Integer.parseInt (s[12]);
   	samo_kol                    =    Integer.parseInt (s[13]);
   	w_orderby                    =    s[14];

      w_iznosod =   Double.parseDouble (s[16].trim());
      w_iznosdo  =   Double.parseDouble (s[17].trim());
      w_kolod =       Double.parseDouble (s[18].trim());
      w_koldo =       Double.parseDouble (s[19].trim());



  try
  {

      String databaseDriverName= dbDriver;

      System.out.println(databaseDriverName);
      // Loading the driver class by name lets DriverManager find it. A failure is only printed,
      // con stays null and the later prepareStatement throws into the outer catch.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch(Exception sqle)
  {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }

   // Company option BEZ_NIVELACIJE from Fun.GetCheck; any failure or non-numeric text yields 0,
   // which enables the stock-value recalculation further down.
   int w_bez_nivelacije = 0;
   try
   { w_bez_nivelacije  = Integer.parseInt(Fun.GetCheck( con, w_poduzece ,"ALL","BEZ_NIVELACIJE" ).trim()); }
   catch(Exception ep) {w_bez_nivelacije=0;}

  // s[21] is expected as two-digit day, separator, two-digit month, separator and year, such as
  // dd.mm.yyyy; day comes from 0-2, month from 3-5 and year from 6 to the end.
  String w_ddd = s[21];
  String w_dday  = w_ddd.substring(0,2);;
  String w_dmonth= w_ddd.substring(3,5);
  String w_dyear= w_ddd.substring(6);;

      SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
      // The text field is used only to render today's date in dateFormat, so it can be cut at the
      // same positions as s[21].
      JFormattedTextField w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo.setValue(new java.util.Date());
      String w1_ddd=w_datumdo.getText();

      String w1_dday=w1_ddd.substring(0,2);
      String w1_dmonth=w1_ddd.substring(3,5);
      String w1_dyear=w1_ddd.substring(6);

  // cijena se cita iz primki samo ako datum ispisa nije danasnji
  if (  w_dyear.trim().compareTo(w1_dyear.trim())==0  && w_dday.trim().compareTo(w1_dday.trim())==0 && w_dmonth.trim().compareTo(w1_dmonth.trim())==0  ) w_citaj_cijenu=0;
  else  w_citaj_cijenu=1;

  // Cp1250 encoding with the font embedded (third argument true); the three sizes are 4 bold, 10
  // normal and 10 bold.
  BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
  Font cour8 = new Font(wtimes,4, Font.BOLD);
  Font cour10  = new Font(wtimes,10, Font.NORMAL);
  Font cour10b  = new Font(wtimes,10, Font.BOLD);

  String sql = "";

   // The left join keeps articles that have no tcijene row. Their cijena1 and datpri come back as
   // SQL NULL, getDouble returns 0 and the date parse fails. The three placeholders are company,
   // store and year; the article, value, quantity, tax and group ranges are inlined as literals.
   sql  = "select "+
         "t1.sifart             ,  "+
         "t1.kolinv               ,  "+
         "t1.vriinv               ,  "+
         "t1.kolula               ,  "+
         "t1.vriula               ,  "+
         "t1.kolizl               ,  "+
         "t1.vriizl               ,  "+
         "t1.kolzal               ,  "+
         "t1.vrizal               ,  "+
         "t1.razlcije   ,       "+
         "t1.prelula    ,       "+
         "t1.vripula    ,       "+
         "t1.prelizl    ,       "+
         "t1.vripizl    ,       "+
         "t2.nazart               ,  "+
         "t3.datpri              ,  "+
         "t3.cijena1              ,  "+
       "(t1.kolzal* t3.cijena1)- (t1.vriinv + t1.vriula + vripula -   t1.vriizl- vripizl  + t1.razlcije) as razlcije1  "+
        " from  "+
        " tartikli t2 , "+
        " tzalihe_mp t1 "+
        "      left join tcijene t3   "+
        "      on                    "+
        "      t3.poduzece = t1.poduzece and                  "+
        "      t3.siftrg   = t1.siftrg and                    "+
        "      t3.sifart   = t1.sifart"+
        "       where"+
        " t1.poduzece = ? and   "+
        " t1.siftrg   = ? and   "+
        " t1.godzal = ? and   "+
        " t1.sifart between " + w_artod +" and "+w_artdo+ " and   "+
        " t1.poduzece = t2.poduzece "+" and   "+
        " t1.sifart = t2.sifart "+" and   "+
        " t1.vrizal between " + w_iznosod +" and " + w_iznosdo + " and   "+
        " t1.kolzal between " + w_kolod +" and " + w_koldo + " and "+
        " t2.sifpor  between " + w_porezod +" and " + w_porezdo + " and   "+
        " t2.sifrogr between " + w_rogrod +" and " + w_rogrdo+" "+
        w_orderby;


  Fun.MyDebug("prt="+sql);

  // Placeholders 1 to 3 are bound in the order they appear in the where clause.
  PreparedStatement stmt = con.prepareStatement(sql);
  stmt.setString(1, w_poduzece.trim());
  stmt.setString(2, w_skladiste.trim());
  stmt.setString(3, w_godina.trim());
  ResultSet rs = stmt.executeQuery();

      // The header is printed before the loop, so the first page has it even when no row
      // qualifies.
      PageHead(s);
  // Two decimals with grouping; 1234.5 prints as 1,234.50, with the symbols taken from the default
  // locale.
  DecimalFormat f_cijena=new DecimalFormat("###,##0.00");

  while (rs.next())
 {

  w_sifart    =     rs.getInt("sifart");

  w_kolinv     =   rs.getDouble("kolinv");

  w_vriinv     =   rs.getDouble("vriinv") ;

  w_kolula     =   rs.getDouble("kolula") ;

  w_vriula     =   rs.getDouble("vriula") ;

  w_kolizl     =   rs.getDouble("kolizl") ;

  w_vriizl     =   rs.getDouble("vriizl") ;

  w_kolzal     =   rs.getDouble("kolzal");

  w_vrizal     =   rs.getDouble("vrizal") ;

  w_razlcije  =  rs.getDouble("razlcije") ;

  w_cijena1  =  rs.getDouble("cijena1") ;

  w_prelula  =  rs.getDouble("prelula") ;

  w_vripula  =  rs.getDouble("vripula") ;

  w_prelizl  =  rs.getDouble("prelizl") ;

  w_vripizl  =  rs.getDouble("vripizl") ;

  w_razlcije1  =  rs.getDouble("razlcije") ;

  String d_dat="";
  // This local shadows the field x_euro and resets to 0 for every row, so a price from the
  // previous article never carries over.
  double x_euro=0;

  try
        {
      // PRONADJI CJENU na ZADNJI DATUM u tcijene


 String ddd  =      Fun.myGetString(rs,"datpri");
 // datpri text is expected as yyyy-MM-dd. It is rearranged into dd-MM-yyyy for Fun.myTo_Date, and
 // when datpri is null the exception is swallowed and d_dat stays empty.
 String dday  = ddd.substring(8);;
 String dmonth= ddd.substring(5,7);
 String dyear= ddd.substring(0,4);

 String novi_datum = dday  +"-"+dmonth+"-"+dyear;
  d_dat=novi_datum;

  }catch(Exception e){  }
  try
        {
  // On the today path the tcijene price is converted by Iznosi_old using its price date and the
  // report year, and x_euro keeps that converted price for the recalculation below.
  if(w_citaj_cijenu==0)
  {
  x_euro = Iznosi_old.Iznosi_old (w_cijena1,  Fun.myTo_Date(d_dat),Integer.parseInt(w_godina)) ;
  w_cijena1=x_euro;
  }
   else
  {
if(w_sifart==100020) { Fun.MyDebug("aaaaaaa"); }

   String d_ddd = s[21];
   String d_dday  = d_ddd.substring(0,2);;
   String d_dmonth= d_ddd.substring(3,5);
   String d_dyear= d_ddd.substring(6);;

  // The date is rebuilt as yyyy-MM-dd because citaj_cijenu passes it to java.sql.Date.valueOf,
  // which accepts only that form.
  w_cijena1=citaj_cijenu( w_sifart,d_dyear+"-"+d_dmonth+"-"+d_dday);
  }

  }catch(Exception e){  }

// ppp is stock quantity times the chosen price, and ppp1 is the booked value of inventory plus
// inputs minus outputs, both rounded to two decimals. With kolzal 10 and price 2.50, ppp is 25.00;
// with vriinv 20, vriula 10 and vriizl 5, ppp1 is 25.00 too.
double ppp = Fun.round(w_kolzal * w_cijena1,2);
double ppp1 = Fun.round(w_vriinv + w_vriula - w_vriizl,2);

// Equal rounded values, as in the 25.00 example, mean no difference, so the article is skipped and
// added to no total.
if( ppp == ppp1 )
{
  continue;
}
else if (w_bez_nivelacije==0)
{
  // Recalculated from the raw result-set columns: stock quantity times x_euro, minus inventory,
  // transfer-in and input values, plus output and transfer-out values, minus razlcije. The valued
  // stock is reset to quantity times x_euro.
  w_razlcije1 = Fun.myGetDouble(rs,"kolzal") * x_euro - (Fun.myGetDouble(rs,"vriinv") + Fun.myGetDouble(rs,"vripula") + Fun.myGetDouble(rs,"vriula") - Fun.myGetDouble(rs,"vriizl") - Fun.myGetDouble(rs,"vripizl") + Fun.myGetDouble(rs,"razlcije") );
  w_vrizal = Fun.myGetDouble(rs,"kolzal") * x_euro;
}

 w_nazart = rs.getString("nazart");


 // The zero-stock filter runs only after the equality check, so it affects only rows that would
 // otherwise be printed.
 if( w_kolzal == 0 && samo_kol==1)
 {
   continue   ;
 }

 // Each article becomes its own ten-column table of two lines. The first line holds code, name,
 // quantities, price, transfers, the difference and stock quantity. The second holds a blank cell
 // and then the values under the second label of each header column.
 Table datatable = getTable();
 datatable.setOffset(0f);

      Cell cell = new Cell( new Phrase(w_sifart+"",cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Spanning two rows, the name fills column 2 on both lines, which is why the second line has
      // one cell fewer.
      cell = new Cell( new Phrase(w_nazart.trim(),cour10 ));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setRowspan(2);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_kolinv),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_kolula),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_kolizl),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_cijena1),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

       cell = new Cell( new Phrase(f_cijena.format(w_prelizl),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_prelula),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

       // Printed difference between the priced stock and the booked value computed above.
       cell = new Cell( new Phrase( f_cijena.format( (ppp-ppp1)),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_kolzal),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // Fills column 1 of the second line, so the values that follow start in column 3 under their
      // headers.
      cell = new Cell( new Phrase(" ",cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_vriinv),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_vriula),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_vriizl),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_razlcije),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_vripizl),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase(f_cijena.format(w_vripula),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      // ppp1 sits on the second line, under the "Vrijednosti" label of the difference column.
      cell = new Cell( new Phrase(f_cijena.format(ppp1).trim(),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      cell = new Cell( new Phrase( f_cijena.format((w_kolzal*w_cijena1)),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setLeading(-1);
      datatable.addCell(cell);

      // The whole two-line table is measured first, so an article is never split across pages, and
      // each new page gets the header again.
      if ( !writer.fitsPage(datatable))
      {
          document.newPage();
          PageHead(s);
      }


    document.add(datatable);

  // SUME
      w_sinv += w_vriinv ;
      w_sula += w_vriula ;
      w_sizl += w_vriizl ;
      w_szal += w_kolzal*w_cijena1 ;
      w_razl += ppp1 ;
      w_razl1 += ppp1 ;
      w_sprelula += w_vripula ;
      w_sprelizl += w_vripizl ;

  // SUME KOMADNO
      w_skolinv += w_kolinv ;
      w_skolula += w_kolula ;
      w_skolizl += w_kolizl ;
      w_skolzal += w_kolzal ;
      w_skprelula +=w_prelula ;
      w_skprelizl += w_prelizl ;


 }// END WHILE

    // Total rows use the bordered header layout. The label spans columns 1 and 2, and the eight
    // sums fill columns 3 to 10 in the same order as the second line of the data rows.
    Table zagtable1  = getTableZaglavlje1();
    Cell cellz2 = new Cell( new Phrase(" ",cour10b));
    zagtable1.setOffset(-10f);

     cellz2 = new Cell( new Phrase(Fun.Convert("UKUPNO  "),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz2.setColspan(2);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_sinv),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_sula),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_sizl),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_razl),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_sprelizl),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_sprelula),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_razl1),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     w_razl1 += w_razlcije1 ;
      w_sprelula += w_vripula ;
      w_sprelizl += w_vripizl ;

     cellz2 = new Cell( new Phrase(f_cijena.format(w_szal),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     // This offset replaces the -10 set earlier; only the last setOffset before add takes effect.
     zagtable1.setOffset(5f);

     // As with the data rows, a totals row that does not fit starts a new page with a fresh
     // header.
     if ( !writer.fitsPage(zagtable1))
      {
          document.newPage();
          PageHead(s);
       }


    document.add(zagtable1);


Fun.MyDebug("====15===="+s[15]);

// KOMADNO

     if (Integer.parseInt(s[15].trim())==1)
     {
     zagtable1  = getTableZaglavlje1();
     cellz2 = new Cell( new Phrase(" ",cour10b));
     zagtable1.setOffset(-10f);
     cellz2 = new Cell( new Phrase(Fun.Convert("UKUPNO KOMADNO  "),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz2.setColspan(2);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skolinv ),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skolula),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skolizl),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     // Blank cells keep price and difference columns empty, since summing those makes no sense as
     // piece counts.
     cellz2 = new Cell( new Phrase(" ",cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skprelizl),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skprelula),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     // This phrase has no font, so it uses the library's default font.
     cellz2 = new Cell( new Phrase(" "));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     cellz2 = new Cell( new Phrase(f_cijena.format(w_skolzal),cour10b));
     cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz2);

     zagtable1.setOffset(5);

      if ( !writer.fitsPage(zagtable1))
      {
          document.newPage();
          PageHead(s);
      }


    document.add(zagtable1);
    }





  // Reached only when the loop and totals succeed.
  rs.close();
  stmt.close();



 }catch(Exception e){ e.printStackTrace(); }
  }


  /**
   * Layout for one article block. The relative widths add up to 136, so the name column takes
   * 30/136, about 22%, of the full page width (setWidth is a percentage). Cells have no borders,
   * and missing cells are filled automatically.
   */
  private  Table getTable()
  throws BadElementException, DocumentException
  {

  Table datatable = new Table(10);
  datatable.setPadding(0f);
  datatable.setSpacing(6f);
  float[] headerwidths =  {10,30,12,12,12 ,12,12,12 ,12,12  } ;

  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0f);
  datatable.setDefaultCellBorder(0);
  datatable.setDefaultRowspan(1);

  return datatable;
 }


  /**
   * One-column full-width title table. Its default offset is F_logoOfset from settings, which
   * PageHead keeps only for the first title and replaces with -10 for the rest.
   */
  private  Table getTableNaslov()
  throws BadElementException, DocumentException
  {
  Table datatable = new Table(1);
  datatable.setPadding(1f);
  datatable.setSpacing(0f);
  datatable.setOffset(F_logoOfset);
  float[] headerwidths = {100};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0f);
  datatable.setDefaultCellBorder(0);
  datatable.setDefaultRowspan(1);

  return datatable;
  }


  /**
   * Same column widths as getTable, so header and totals cells line up with the article rows; only
   * thin top and bottom borders are drawn.
   */
  private  Table getTableZaglavlje1()
  throws BadElementException, DocumentException
  {
  Table datatable = new Table(10);
  datatable.setPadding(0f);
  datatable.setSpacing(6f);
    float[] headerwidths =  {10,30,12,12,12 ,12,12,12 ,12,12  } ;

  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0.1f);
  datatable.setBorder(Table.TOP | Table.BOTTOM);
  datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
  return datatable;
  }



  /**
   * Writes the page header: a title with the report date from s[21], the article, tax and group
   * ranges from s[7] to s[12], the store line and the two-line column captions. Report0 calls it
   * before the first row and after every newPage; any exception is printed and leaves the header
   * partial.
   */
  private void PageHead(String[] s)
  {


try
{
  // Font is rebuilt from fontpath on each call, since the fonts made in Report0 are local to that
  // method.
  BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
  Font cour8 = new Font(wtimes,4, Font.BOLD);

  Font cour10  = new Font(wtimes,10, Font.NORMAL);
  Font cour10b  = new Font(wtimes,10, Font.BOLD);
  Font cour_naslov_b  = new Font(wtimes,20, Font.BOLD);

      String ddd = s[21];
      String dday  = ddd.substring(0,2);;
      String dmonth= ddd.substring(3,5);
      String dyear= ddd.substring(6);;
// do/while(false) runs its body exactly once and only limits the scope of tablenaslov.
do
{
    Table tablenaslov  = getTableNaslov();
    Cell cellnaslov = new Cell( new Phrase( Fun.Convert("STANJE ZALIHA VP NA DAN " + dday+"."+dmonth+"."+dyear +"."),cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);

    document.add(tablenaslov);
}while(false);


do
{
    Table tablenaslov  = getTableNaslov();
    Cell cellnaslov = new Cell( new Phrase( Fun.Convert("Od artikla "+s[7].trim() +" do  "+ s[8].trim()),cour10 ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);

    document.add(tablenaslov);
}while(false);

do
{
    Table tablenaslov  = getTableNaslov();
    Cell cellnaslov = new Cell( new Phrase( Fun.Convert("Od poreza "+s[9].trim() +" do  "+ s[10].trim()),cour10 ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);

    document.add(tablenaslov);
}while(false);


do
{
    Table tablenaslov  = getTableNaslov();
    Cell cellnaslov = new Cell( new Phrase( Fun.Convert("Od robne grupe "+s[11].trim() +" do  "+ s[12].trim()),cour10 ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10f);

    document.add(tablenaslov);
}while(false);


//TRGOVINA
if(citaj_trgovinu()) {} else {w_naztrg="";}

    do
    {

     Table tablenaslov  = getTableNaslov();
     // The label shows the code from s[3], while the name next to it is looked up with w_skladiste
     // from s[2].
     Cell  cellnaslov = new Cell( new Phrase( Fun.Convert( "SKLADI[TE: "+s[3].trim() + "  "+w_naztrg ),cour10 ));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset(-10f);

     document.add(tablenaslov);
    }while(false);



    Table zagtable1  = getTableZaglavlje1();
    Cell cellz2 = new Cell( new Phrase(" ",cour10b));

   do
    {
    // Each caption has two lines separated by \n, matching the first and second lines of every
    // article table.
    Cell cellz = new Cell( new Phrase(Fun.Convert("Artikal"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("  Naziv artikla"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Inv. kol.\nInv. vr."),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Ulaz kol.\nUlaz vr."),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Izlaz kol.\nIzlaz vr."),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Cijena\nZapisnik"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Prijelaz \nIzlaz"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Prijelaz \nUlaz"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    cellz = new Cell( new Phrase(Fun.Convert("Razlika \nVrijednosti"),cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);


    cellz = new Cell( new Phrase(Fun.Convert("Stanje kol.\nStanje vr."),cour10b)); 
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    zagtable1.addCell(cellz);

    zagtable1.setOffset(0f);

   }while(false);

     document.add(zagtable1);

}catch(Exception e){e.printStackTrace(); } }


/**
 * Returns the retail price from the newest qualifying receipt line for the article on or before
 * p_datpri, converted by Iznosi_old with that receipt's date and the report year. Lines with
 * formula 8, non-positive mpcije or jnabvrije, or a transaction type whose dalicije is not 0 are
 * left out. It returns 0 when no line matches or anything fails.
 */
private double  citaj_cijenu(long p_sifart,String p_datpri)
{

  double w_result=0;

  double d_tros=0;
  double d_fakvrije=0;
  double x_euro=0;
  double d_mpcije=0;


      try
      {
         String sql="";
         String d_dat="";

         sql  = "select "+
         "           t1.sifart,              "+
         "           t1.datpri,              "+
         "           t1.bropri,              "+
         "           t1.brstapri,            "+
         "           t1.mpcije,              "+
         "           t1.jrabat,              "+
         "           t1.jmpmarza,            "+
         "           t1.vporez ,        "+
         "           t1.fakcije    ,         "+
         "           t1.jporez     ,         "+
         "           t1.jfakvrije  ,         "+
         "           t1.jnabvrije  ,         "+
         "           t1.jmpvrije   ,         "+
         "           t1.pet        ,         "+
         "           t1.vpet       ,         "+
         "           t1.jtros1       ,         "+
         "           t1.jtros2       ,         "+
         "           t1.jtros3           "+
         " from tprista_vp t1, tprigla_vp t2, tvrprom t3"+
         "  where t1.poduzece = ?" +
         " and  t1.sifskla = ?" +
         " and  t1.formula <> 8"+
         " and  t1.mpcije > 0 "+
         " and  t1.jnabvrije > 0 "+
         " and  t1.poduzece = t2.poduzece "+
         " and  t1.sifart =  "+p_sifart +
         " and  t1.datpri <=  '"+java.sql.Date.valueOf(p_datpri) +"'"+
         " and  t1.sifskla = t2.sifskla "+
         " and  t1.godpri = t2.godpri "+
         " and  t1.bropri = t2.bropri " +
         " and  t3.poduzece = t2.poduzece "+
         " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 "+
         " order by sifart asc , datpri desc, bropri desc" ;

         PreparedStatement stmt = con.prepareStatement(sql);
         // The finally closes the statement even when execution throws; closing a JDBC statement
         // also closes its result set.
         try {
         stmt.setString(1, w_poduzece.trim());
         stmt.setString(2, w_skladiste.trim());
         ResultSet rs = stmt.executeQuery();
         if(rs.next())
         {
         if(Fun.myGetInt (rs,"sifart")==3590007) { Fun.MyDebug("aaaaaaaaaa" ); }

       try
        {
 // Same yyyy-MM-dd to dd-MM-yyyy rearrangement as in Report0; a null datpri leaves d_dat empty
 // before conversion.
 String ddd2      =      Fun.myGetString(rs,"datpri");
 String dday2  = ddd2.substring(8);;
 String dmonth2= ddd2.substring(5,7);
 String dyear2= ddd2.substring(0,4);
 String novi_datum = dday2  +"-"+dmonth2+"-"+dyear2;
 d_dat=novi_datum;
         } catch(Exception e){  }



            d_tros = Fun.myGetDouble(rs,"jtros1") + Fun.myGetDouble(rs,"jtros2") +  Fun.myGetDouble(rs,"jtros3");
            d_fakvrije= Fun.myGetDouble(rs,"jnabvrije");
            x_euro = Iznosi_old.Iznosi_old ( Fun.myGetDouble(rs,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
            d_mpcije=  Iznosi_old.Iznosi_old ( Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));;
            // The returned price is the converted mpcije, the same value computed into d_mpcije
            // just above.
            w_result =  Iznosi_old.Iznosi_old ( Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));


         }
         } finally { stmt.close(); }
      } catch (Exception sqle)
      {
       sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      return w_result;
}

/**
 * Loads the store name for the company and w_skladiste into w_naztrg, cut to 35 characters. Errors
 * are printed and leave w_naztrg unchanged.
 */
private boolean citaj_trgovinu()
{
      boolean result=true;

     try
     {
         String sql = ""+
         "select t1.nazskla  "+
         "from tskladis t1 "+

         " where t1.poduzece = ? and   "+
         " t1.sifskla   = ?" ;

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_skladiste.trim());
         ResultSet rs = stmt_read.executeQuery();
         if(rs.next())
         {
           try{
            // substring(0,35) throws for names shorter than 35 characters, and the catch then
            // stores the full name instead; a null name ends up as null.
            w_naztrg=rs.getString("nazskla").substring(0,35);
            }
            catch(Exception sqle) { w_naztrg=rs.getString("nazskla"); }
         }
         else
         {
             // Text shown in the header when no store row matches.
             w_naztrg="Skladište misteriozno nestalo!";
         }

         rs.close();
         stmt_read.close();

     }
     catch (Exception sqle)
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }

    // Never set to false, so callers always receive true.
    return result;
}


}

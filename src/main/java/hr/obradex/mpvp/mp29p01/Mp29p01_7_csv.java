/*
 * Produces a goods purchase-and-sale ledger for one store as a PDF and, when an output path is
 * given, as a semicolon-separated text file with the same rows. main reads the command-line
 * arguments and the XML configuration, creates a temporary PDF in the configured directory,
 * attaches the page event handler and calls Report0. Report0 connects to the database, selects
 * ledger records by number and booking-date range, and writes one seven-column table row per
 * record. Debit and credit amounts accumulate in the shared running totals k2_mpvrije and
 * k2_zvrije. PageHead prints these totals as the brought-forward line at the top of each page,
 * seeded once by citaj_donos from earlier records, and MyPageEvents prints them as carried-forward
 * and balance lines at the foot of each page. The static document and writer, the connection con
 * and these totals are shared by all methods, so main must open the document before Report0 runs
 * and close it afterward.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 *  Funkcija      :       Knjiga popisa o nabavi i prodaji robe (PDF i CSV)
 **/

public class Mp29p01_7_csv  {
 //  *******************************************************************
 //    D E K L A R A C I J E
 //  *******************************************************************

  static Document document = null;


  /**
   * Static together with document, so that PageHead, Report0 and the page event handler all write
   * to the single PDF opened in main; its fitsPage check decides the page breaks in Report0.
   */
  static PdfWriter writer;

  public String       databaseDirectory     = "";   //  Direktorij podataka
  /**
   * Starts as the directory plus a fixed name and is replaced by the canonical path of a temporary
   * file created in main; the writer and the final Fun.run call both use whatever value it ends up
   * with.
   */
  public String       sNameOfPdf            = "";
  public String       acrobatpath           = "";
  public String       pdfDirectory          = "";

  public String       dbDriver              = "";   //  Podaci za spajanje sa bazom
  public String       dbUrl                 = "";   //  Putanja baze
  public String       dbUser                = "";
  public String       dbPassword            = "";

  public String       logoFile              = "";    // logo za ispis
  public String       logoX                 = "";
  public String       logoY                 = "";
  public String       logoposX              = "";
  public String       logoposY              = "";
  public String       logoOfset             = "";

  public String       fontpath              = "";
  public String       potpisfontpath        = "";
  /**
   * Parsed in main from the logoOfset setting and used as the default offset of every one-column
   * title table built by getTableNaslov.
   */
  public float        F_logoOfset;

  /**
   * Opened in Report0 and reused by citaj_donos and citaj_trgovinu; main closes it both after
   * success and after failure.
   */
  public Connection   con;
  /**
   * Used as the temp-file prefix, so the PDF name is this text followed by a generated part and
   * .pdf.
   */
  public String      naziv_cjenika = "Knjiga_popisa_";

  /**
   * Store name for the page heading, refreshed by citaj_trgovinu on every PageHead call.
   */
  public String w_naztrg       = "";
  /**
   * These hold command-line arguments 0 to 7 as strings; poduzece, godina and trgovina are bound
   * as parameters in every query of the report.
   */
  public String w_poduzece     = "0";
  public String w_nivo         = "0";
  public String w_skladiste    = "0";
  public String w_trgovina     = "0";
  public String w_godina       = "0";
  public String w_status       = "0";
  public String w_operater     = "";
  public String w_bropri_param = "";

  public Double w_kolicina     = new Double(0);  //  kolicina
  public Double w_mpcije       = new Double(0);  //  prod. cijena cije
  public Double w_mpvrije      = new Double(0);  //  prod. cijena vrije

  /**
   * Amount of the current row: k_mpvrije is set for zo 1 records and k_zvrije for zo 2 records,
   * and each keeps its last value while rows of the other kind pass.
   */
  public double k_kolicina    = 0;
  public double k_mpcije      = 0;
  public double k_mpvrije     = 0;
  public double k_zvrije      = 0;

  /**
   * Running totals of debits and credits, starting at zero, raised by citaj_donos for the
   * brought-forward amount and by each printed row; their difference is the balance printed as
   * STANJE.
   */
  public double k2_mpvrije    = 0;
  public double k2_zvrije     = 0;

  public int    wbrojac       = 0;
  public int    ppppp         = 0;


  public int    i             = 0;
  public double pom_calc      = 0;

  /**
   * Lets PageHead call citaj_donos only on the first page; Report0 sets it back to true so the
   * carry-forward is added once per report.
   */
  public boolean w_prvi_prolaz = true;

  String ddd      = "";             //  day datum knji`enja
  /**
   * Scratch parts of a date, overwritten by Report0, citaj_donos and the row loop in turn.
   */
  String dday     = "";
  String dmonth   = "";
  String dyear    = "";

  String ddd_1    = "";             //  day datum knji`enja
  String dday_1   = "";
  String dmonth_1 = "";
  String dyear_1  = "";


  /**
   * Extra WHERE text: Report0 sets a between-dates filter, and citaj_donos replaces it with a
   * single less-than filter on number or on date.
   */
  String w_where_datum = "";        //  dio where clause

  /**
   * Appended after the fixed ORDER BY columns, so it must start with a comma.
   */
  String w_sort        = "";        //  sortiranje

  /**
   * Path of the CSV output taken from args[19]; an empty string turns CSV output off through
   * boutfile.
   */
  String w_outFile     = "";
  /**
   * One CSV line being built, with fields separated by semicolons.
   */
  String rec           = "";

  BufferedWriter out  = null;
  boolean  boutfile   = false;

  /**
   * Platform line separator, so the CSV uses the line ending of the machine that runs the report.
   */
  String   CRLF       = System.getProperty("line.separator");



  //  *******************************************************************
  //
  //                 M   A   I   N
  //
  //  *******************************************************************


  public void main(String[] args)
  {

    //  *******************************************************************
    //   M.p. 0    Prihvat parametara
    //  *******************************************************************
    w_poduzece      = args[0];
    w_nivo          = args[1];
    w_skladiste     = args[2];
    w_trgovina      = args[3];
    w_godina        = args[4];
    w_status        = args[5];
    w_operater      = args[6];
    w_bropri_param  = args[7];
    
    // args must have at least 20 elements; index 19 is the CSV path, and indices 8 to 13 are read
    // later by Report0, PageHead and citaj_donos.
    w_outFile       = args[19];
    
    if (w_outFile.compareTo("") !=0)
    {
        boutfile = true;
    }

    try
    {
        // Loads the configuration into IniXml.opcije; a failure is only printed, and the run goes
        // on to the lookups below.
        IniXml.IniXml();  // Hmpp.ini - xml
    }
    catch(Exception ep)
    {
        ep.printStackTrace();
    }


    //  *******************************************************************
    //   M.p. 2    Citanje iz ini filea parametara
    //  *******************************************************************

    databaseDirectory       =  IniXml.opcije.get("databaseDirectory","N/A");
    // Every lookup passes N/A as its default, so a missing key only shows up later, where the
    // value is used as a path, driver or credential.
    pdfDirectory            =  IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath             =  IniXml.opcije.get("acrobatpath","N/A");
    dbDriver                =  IniXml.opcije.get("dbDriver","N/A");
    dbUrl                   =  IniXml.opcije.get("dbUrl","N/A");
    dbUser                  =  IniXml.opcije.get("dbUser","N/A");
    dbPassword              =  IniXml.opcije.get("dbPassword","N/A");
    fontpath                =  IniXml.opcije.get("fontpath","N/A");
    potpisfontpath          =  IniXml.opcije.get("potpisfontpath","N/A");

    // Fallback name, kept when the temporary file below cannot be created.
    sNameOfPdf              =  pdfDirectory + naziv_cjenika + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1=new File(naziv_cjenika );
    try
    {

        // createTempFile inserts a generated part between prefix and suffix, so each run writes a
        // new file in pdfDirectory instead of overwriting the previous report.
        pdffile1=File.createTempFile(naziv_cjenika , ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }


    logoFile                =  IniXml.opcije.get("logoFile","N/A");
    logoX                   =  IniXml.opcije.get("logoX","N/A");
    logoY                   =  IniXml.opcije.get("logoY","N/A");
    logoposX                =  IniXml.opcije.get("logoposX","N/A");
    logoposY                =  IniXml.opcije.get("logoposY","N/A");
    logoOfset               =  IniXml.opcije.get("logoOfset","N/A");

    // logoOfset must be a parseable number; this line is outside any try, so a missing or
    // non-numeric setting ends main with a NumberFormatException before the PDF is created.
    F_logoOfset             = Float.parseFloat(logoOfset);


    //  *******************************************************************
    //   M.p. 3    Inicijalizacija PDFa
    //
    //  *******************************************************************

      try {
		    // 3.a    New document

          document =                      //com.lowagie.text.Document
          new Document(PageSize.A4 , 26, 26, 25 , 25);

        // 3.b    Document listener info

        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // Inner class instance, so its footer code can read the running totals and fontpath of
        // this object.
        MyPageEvents events = new MyPageEvents();

        // Registered before document.open so that onOpenDocument runs and creates the footer font
        // and the page-count template.
        writer.setPageEvent(events);

        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04 - Mp29p01_7_csv");
        document.addSubject(Fun.Convert("Knjiga popisa"));

        // 3.c Start of document

        document.open();

        


        //  *******************************************************************
        //   M.p. 4    Glavni dio programa
        //
        //  *******************************************************************

        Report0(args);


        //  4.d    Zavrsetak dokumenta

          document.close();

          // Zatvaranje db

          try {
            // Closed after document.close has finished the PDF; a close failure is printed but
            // does not keep the PDF from being passed on.
            con.close();
              }

          catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
                  }


        //  4.f    Pokretanje dokumenta

            String ppp[] = {sNameOfPdf};

            // Receives a one-element array holding the path of the finished PDF.
            Fun.run (ppp);

        }

    catch ( Exception e ) {
        // Report0 wraps its failures in RuntimeException, so database and PDF errors both end up
        // here.
        e.printStackTrace();
        // A failed report is not opened, but its file and connection are still closed.
        try { document.close(); } catch (Exception de) {}
        try { con.close(); } catch (Exception sqle) {}
        }

  }

 //  *******************************************************************
 //
 //   Report0
 //
 //  *******************************************************************

    private void Report0(String[] args) {

          try {

              // Sets the same fields as main from args, so they match the array passed to this
              // method.
              w_poduzece      = args[0];
              w_nivo          = args[1];
              w_skladiste     = args[2];
              w_trgovina      = args[3];
              w_godina        = args[4];
              w_status        = args[5];
              w_operater      = args[6];
              w_bropri_param  = args[7];

              w_prvi_prolaz = true;            //  Prvi prolaz za donos


          // Spajanje sa bazom



          String         sqlquery     = "";


                  try {
                   String     databaseDriverName  =  dbDriver;
                   // Loads the JDBC driver class named in the configuration so that DriverManager
                   // can find it.
                   Class.forName(databaseDriverName).newInstance();

                   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                      }


                   catch(Exception sqle) {
                     // A failed connection is only printed; con keeps its previous value, and if
                     // that is null the prepareStatement call below throws and the outer catch
                     // rethrows it.
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                           }



                  // Embedded font read from the configured fontpath, using the Cp1250 Central
                  // European encoding.
                  BaseFont        wtimes = BaseFont.createFont (fontpath,"Cp1250",true);
                  Font            cour8  = new Font(wtimes,  8, Font.NORMAL);
                  Font            cour10 = new Font(wtimes, 10, Font.NORMAL);

                  // args[9] and args[10] are the from and to dates as dd.mm.yyyy: characters 0-1
                  // are the day, 3-4 the month and everything from 6 on the year, so the separator
                  // characters are skipped whatever they are.
                  ddd         =  args[ 9].trim();           //  day datum
                  dday        =  ddd.substring(0,2);      //  dan
                  dmonth      =  ddd.substring(3,5);      //  mjesec
                  dyear       =  ddd.substring(6);        //  godina

                  ddd_1         =  args[ 10].trim();           //  day datum_1
                  dday_1        =  ddd_1.substring(0,2);      //  dan
                  dmonth_1      =  ddd_1.substring(3,5);      //  mjesec
                  dyear_1       =  ddd_1.substring(6);        //  godina


                  // Reassembled as yyyy-mm-dd, the form Date.valueOf accepts; any other layout of
                  // the arguments throws IllegalArgumentException and aborts the report.
                  java.sql.Date w_datum_od = java.sql.Date.valueOf ( dyear +  "-" + dmonth +  "-" + dday );
                  java.sql.Date w_datum_do = java.sql.Date.valueOf ( dyear_1 +  "-" + dmonth_1 +  "-" + dday_1);
                  // Both dates are bound as parameters 6 and 7, and between includes both end
                  // days.
                  w_where_datum = "   and   t1.datknjiz  between ? and ? ";

          //  Sortiranje
                  w_sort      = ",t1.redbr";
                  // args[12] equal to 1 sorts records within a store and year by booking date; any
                  // other value keeps the ledger number order.
                  if ( args[12].trim().compareTo("1")  == 0  ) {
                      w_sort        = ",t1.datknjiz";
                                                                }
                  else {
                      w_sort        = ",t1.redbr";
                       }


                  // Selects fifteen columns in a fixed order; the loop reads amounts by position,
                  // mpvrije as column 11 and zobrac as column 12, so adding or moving a column
                  // here shifts them.
                  sqlquery =    " select                      " +
                                " t1.poduzece   ,       " +
                                " t1.godina     ,       " +
                                " t1.siftrg     ,       " +
                                " t1.redbr      ,       " +
                                " t1.datknjiz   ,       " +
                                " t1.dobavljac  ,       " +
                                " t1.bropri     ,       " +
                                " t1.brdost     ,       " +
                                " t1.mpvribez   ,       " +
                                " t1.vpor       ,       " +
                                " t1.mpvrije    ,       " +
                                " t1.zobrac     ,       " +
                                " t1.zo         ,       " +
                                " t1.status     ,       " +
                                " t1.brupl       " +
                                " from trgok t1       " +
                                " where   t1.poduzece = ?" +
                                " and   t1.godina   = ?" +
                                " and   t1.siftrg   = ?" +
                                " and   t1.redbr between ? and ?" + w_where_datum  +
                                " order by  " +
                                " t1.poduzece,t1.siftrg,t1.godina"  + w_sort ;


                  //  *******************************************************************
                  //   Citanje sa baze
                  //  *******************************************************************

                Statement      stmt         = null;                  //  Naziv statementa i resultseta
                ResultSet      rs           = null;

               // Read from database


               stmt_read:

                {

                  // Parameters follow the placeholders: company, year and store, then the number
                  // range from args[7] and args[8] bound as strings, then the two dates.
                  PreparedStatement pstmt = con.prepareStatement(sqlquery);
                  pstmt.setString(1, w_poduzece.trim());
                  pstmt.setString(2, w_godina.trim());
                  pstmt.setString(3, w_trgovina.trim());
                  pstmt.setString(4, args[7].trim());
                  pstmt.setString(5, args[8].trim());
                  pstmt.setDate(6, w_datum_od);
                  pstmt.setDate(7, w_datum_do);
                  stmt          =  pstmt;
                  rs            =  pstmt.executeQuery();

                }   // koda Begina


                  // The first heading is written before the loop so the first page shows the
                  // title, the column heads and the DONOS line; this call also runs citaj_donos
                  // once.
                  PageHead( args);

                    // Groups digits in threes with two decimals, so 1234567.5 prints as
                    // 1,234,567.50 in a locale that uses comma grouping and a decimal point.
                    DecimalFormat      f_iznos    =  new DecimalFormat("######,##0.00");

                    // Negative offset given to every row table, pulling each one-row table up
                    // toward the previous one so the rows form a continuous list.
                    int w_ofset = -17;
                    
                    
                    // Zapisivanje u file:
                    if(boutfile)
                    {
                        // FileWriter uses the platform default encoding, so the Unicode escapes in
                        // the header are written in that encoding.
                        out = new BufferedWriter(new FileWriter(w_outFile));
                        
                        // Header with the same seven fields as each data line.
                        rec =  "Redni br.;Datum knj.;Dobavlja\u010d ;Br. prij. lista;Broj dostavnica;ZADU\u017EENJE;RAZDU\u017EENJE " + CRLF ;
                        out.write(rec);
                    }
                    
                while ( rs.next()) {

                    rec =  "";
                    
                      // Each record gets a fresh one-row table and a fresh CSV line, both filled
                      // in the same column order.
                      Table datatable=getTable();

                      Cell         cell  = new Cell(new Phrase(rs.getString("redbr"),cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       datatable.addCell(cell);
                       rec = rec + rs.getString("redbr") + ";" ;

                      // datknjiz is read as text in yyyy-mm-dd form: substring(8) is the day, 5-7
                      // the month and 0-4 the year, printed as dd.mm.yyyy. with a trailing period.
                      ddd         =  rs.getString("datknjiz").trim();           //  day datum
                      dday        =  ddd.substring(8);                         //  dan
                      dmonth      =  ddd.substring(5,7);                      //  mjesec
                      dyear       =  ddd.substring(0,4);                        //  godina

                      cell  = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + "." ,cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       datatable.addCell(cell);
                       rec = rec + dday + "." + dmonth + "." + dyear + "." + ";" ;

                      cell  = new Cell(new Phrase(rs.getString("dobavljac"),cour10));
                       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       datatable.addCell(cell);
                       rec = rec + rs.getString("dobavljac") + ";" ;

                      cell   = new Cell(new Phrase(rs.getString("bropri"),cour8));
                       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       datatable.addCell(cell);
                       rec = rec + rs.getString("bropri") + ";" ;

                      // zo 1 rows show the delivery note number as is; other rows join brdost,
                      // UPL., brupl and bropri, so there brdost and brupl must not be null or trim
                      // throws.
                      if ( rs.getInt("zo")  == 1 ) {
                          cell     = new Cell(new Phrase(rs.getString("brdost"),cour8));
                           rec = rec + rs.getString("brdost") + ";" ;
                                                    }
                      else {
                          cell     = new Cell(new Phrase(rs.getString("brdost").trim() + " UPL." + rs.getString("brupl").trim() + "/"  +  rs.getString("bropri").trim(),cour8));
                           rec = rec + rs.getString("brdost").trim() + " UPL." + rs.getString("brupl").trim()  + "/"  + rs.getString("bropri").trim() + ";" ;
                            }
                       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                       datatable.addCell(cell);



                      // Only the amount for the record's kind is refreshed; a read failure sets
                      // both to zero, so the row prints 0.00 rather than a stale value.
                      try {
                      if ( rs.getInt("zo")  == 1 ) {
                          k_mpvrije  = rs.getDouble(11);
                                                   }
                      else {
                            k_zvrije    = rs.getDouble(12);
                            }   }
                  catch (Exception sqle) {
                          k_mpvrije = 0;
                          k_zvrije  = 0;

                                    }


                      // A zo 1 record fills the debit column and leaves the credit column empty;
                      // the CSV writes 0.00 for the empty side so every line keeps seven fields.
                      if ( rs.getInt("zo")  == 1 ) {
                          cell  = new Cell(new Phrase(f_iznos.format(k_mpvrije),cour10));
                          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                          datatable.addCell(cell);
                          rec = rec + f_iznos.format(k_mpvrije) + ";" ;

                          cell  = new Cell(new Phrase("",cour10));
                          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                          datatable.addCell(cell);
                          rec = rec + f_iznos.format(0) + ";" ;
                }
                      // A zo 2 record is the mirror case; records with any other zo value get no
                      // amount cells and add nothing to the totals.
                      if ( rs.getInt("zo")  == 2 ) {
                          cell  = new Cell(new Phrase("",cour10));
                          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                          datatable.addCell(cell);
                          rec = rec + f_iznos.format(0) + ";" ;

                          cell  = new Cell(new Phrase(f_iznos.format(k_zvrije),cour10));
                          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                          datatable.addCell(cell);
                          rec = rec + f_iznos.format(k_zvrije) + ";" ;
                }

                      // Ako red ne stane na stranicu, nova stranica sa zaglavljem
                      if ( !writer.fitsPage( datatable )) { 
                          // The break is taken before this row is counted: newPage fires
                          // onEndPage, whose PRENOS line shows the totals up to the previous row,
                          // and PageHead repeats the same totals as DONOS on the new page.
                          document.newPage( );
                          PageHead(args);
                      }

                        if(boutfile)
                        {
                            
                                // An extra semicolon ends each line, giving an empty eighth field
                                // after the seven values.
                                out.write(rec + ";");
                                out.write(CRLF);
                            
                        }
                      
                      
                      // Totals rise only after the page-break check, which keeps the carried and
                      // brought-forward figures equal; with 100.00 carried, a zo 1 row of 25.00
                      // that starts a new page shows 100.00 on both sides of the break and then
                      // makes the total 125.00.
                      try {
                          if ( rs.getInt("zo")  == 1 ) {
                              k2_mpvrije = k2_mpvrije + k_mpvrije;
                                                   }
                          else if ( rs.getInt("zo")  == 2 ) {
                              k2_zvrije   = k2_zvrije + k_zvrije;
                              }    }

                            catch (Exception sqle) {
                                                    }

                      // Added last, after any page break and new heading, so the row lands below
                      // that heading.
                      datatable.setOffset(w_ofset);
                      document.add(datatable);


                        } // while end


              // Reached only when the loop ends without an exception; an exception skips these
              // closes and the CSV close below.
              rs.close();       // Obavezno
              stmt.close();

              //  Prekid za off-line postupak
                if(boutfile)
                {
                    // Trailer after the data: a near-empty spacer line, the final totals as PRENOS
                    // and the balance as STANJE; for example 1500.00 debit and 400.00 credit give
                    // 1,100.00.
                    DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
                    rec =  " ;  ;  ; .  ;    ;  ;  " + CRLF ;
                    out.write(rec);
                        
                    rec = " ;  ;  ; .  ; P R E N O S   ;" + f_cijena.format(k2_mpvrije) + " ; " + f_cijena.format(k2_zvrije) + " ; " + CRLF ;
                    out.write(rec);

                    rec = " ;  ;  ; .  ; S T A NJ E   ;  ; " + f_cijena.format(k2_mpvrije - k2_zvrije) + " ; " +  CRLF ;
                    out.write(rec);
                    
                    out.close();
                }
            } catch ( Exception e ) {
              e.printStackTrace();
              // Rethrown unchecked so that main's catch closes the document and connection and
              // does not pass the PDF on.
              throw new RuntimeException(e);
              }


        }




    //  ===================================================================
    //
    //  1.1.  TABELA
    //
    //  ===================================================================


    private Table getTable() throws BadElementException, DocumentException {

      //  1. Definiranje prazne tabele -- 7 kolona


      Table datatable = new Table(7);
      // Padding 7 with no spacing; the column widths below are relative shares that add up to 100.
      datatable.setPadding(7);
      datatable.setSpacing(0);

      //  2. Dimenzije i ispuna kolona   -- table layout fixed

      float[] headerwidths = {10, 12, 10, 8, 30, 15, 15};
      // Same widths as getTableZaglavlje1, so data cells line up under the column headings.
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);


      //  3. Globalni predlosci celija


      datatable.setBorderWidth(0);
      // No borders on the table or its cells, so rows print as plain text lines.
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);





      return datatable;

    }




      /**
       * One-column, full-width table for a centred or left-aligned title line; its offset defaults
       * to the configured logo offset, which PageHead overrides with -10 for every title line
       * after the first.
       */
      private Table getTableNaslov() throws BadElementException, DocumentException {

      //  1. Definiranje prazne tabele -- 1 kolona


      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);

      datatable.setOffset(F_logoOfset);

      //  2. Dimenzije i ispuna kolona   -- table layout fixed

      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);


      //  3. Globalni predlosci celija


      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);


      return datatable;

    }


      /**
       * One-column table whose bottom border draws a horizontal rule; PageHead adds one empty cell
       * to it above and below the column headings.
       */
      private Table getTableCrta() throws BadElementException, DocumentException {

      //  1. Definiranje prazne tabele -- 1 kolona


      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);


      //  2. Dimenzije i ispuna kolona   -- table layout fixed

      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);


      //  3. Globalni predlosci celija


      datatable.setBorder(Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);


      return datatable;

    }

    /**
     * Seven-column heading table with the same width shares as getTable; PageHead builds two of
     * them for the two lines of each column heading.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {

      //  1. Definiranje prazne tabele -- 7 kolona


      Table datatable = new Table(7);
      datatable.setPadding(7);
      datatable.setSpacing(0);

      //  2. Dimenzije i ispuna kolona   -- table layout fixed

      float[] headerwidths = {10, 12,10, 8, 30, 15,15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);


      //  3. Globalni predlosci celija


      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);


      return datatable;

    }


    /**
     * Three-column totals table; its first width of 70 equals the first five data columns
     * (10+12+10+8+30), so the two amounts sit under the last two data columns, each 15 wide.
     */
    private Table getTableZaglavlje2() throws BadElementException, DocumentException {

      //  1. Definiranje prazne tabele -- 3 kolone


      Table datatable = new Table(3);
      datatable.setPadding(7);
      datatable.setSpacing(0);


      //  2. Dimenzije i ispuna kolona   -- table layout fixed

      float[] headerwidths = {70, 15, 15};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);


      //  3. Globalni predlosci celija


      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);

      return datatable;

    }

    //  ===================================================================
    //
    //  1.2.  PAGE HEAD
    //
    //  ===================================================================

    private void PageHead(String[] args)
    {

        // Runs at the top of every page: once from Report0 before the first row and once after
        // each page break, rebuilding its fonts from fontpath on each call.
        try {
            DecimalFormat      f_cijena  =  new DecimalFormat("#####,##0.00");

                  BaseFont     wtimes    = BaseFont.createFont  (fontpath,"Cp1250",true);
                  Font         cour8     = new Font(wtimes, 8 , Font.NORMAL);
                  Font         cour4u    = new Font(wtimes, 4 , Font.BOLD);
                  Font         cour10    = new Font(wtimes, 10, Font.NORMAL);
                  Font         cour12b   = new Font(wtimes, 12, Font.BOLD);

                  // A 4-point paragraph holding only a line break, used as a small vertical gap.
                  Paragraph    newLine   =
                  new   Paragraph( "\n", cour4u );

                  newLine   =
                  new   Paragraph( "\n", cour4u );


            // The first title line keeps the logo offset from getTableNaslov; the following title
            // tables override it with -10.
            Table tablenaslov = getTableNaslov();

            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KNJIGA POPISA O NABAVI I PRODAJI ROBE"),cour12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();
            // Shows the record number range from args[7] to args[8] that bounds the query.
            cellnaslov = new Cell(new Phrase(Fun.Convert( "Od broja " + args[7].trim() + " do  " + args[8].trim() ),cour10));

            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);


            // Reloads w_naztrg so the line below names the store given in args[3].
            citaj_trgovinu();

            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert( "TRGOVINA: " + args[3].trim() + "  " + w_naztrg ),cour10));

            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            document.add(newLine);
            document.add(newLine);





//    =============================ROV===================

              Table  crta = getTableCrta();
              // The empty cell only carries the bottom border that draws the rule.
              Cell   cellz     = new Cell(new Phrase("",cour10));
              
                  crta.addCell(cellz);
              
              crta.setOffset(-20);
              document.add(crta);


//    =============================rov  ===================

            Table  zagtable1 = getTableZaglavlje1();

            // First heading line; empty cells keep all seven positions so the words of the second
            // line sit under the right columns.
            cellz     = new Cell(new Phrase(Fun.Convert("Redni"),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert("Datum"),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert(""),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert("Br.Prij."),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert(" "),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert(" "),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

            cellz     = new Cell(new Phrase(Fun.Convert(" "),cour10));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

              zagtable1.setOffset(-15);
              document.add(zagtable1);

                  // Second heading line, completing the two-line column titles.
                  zagtable1 = getTableZaglavlje1();

                  cellz     = new Cell(new Phrase(Fun.Convert("br."),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert("knji`."),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert("Dobav."),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert("lista"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert(" Broj dostavnica"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert("ZADU@ENJE "),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable1.addCell(cellz);

                  cellz     = new Cell(new Phrase(Fun.Convert("RAZDU@ENJE"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable1.addCell(cellz);

                  zagtable1.setOffset(-18);
                  document.add(zagtable1);



//    =============================rov  ===================

              crta = getTableCrta();
              cellz     = new Cell(new Phrase("",cour8));
              crta.addCell(cellz);
              crta.setOffset(-20);
              document.add(crta);

//    =============================rov  ===================
            if ( ( args[11].trim().compareTo("1")  == 0  ||  args[13].trim().compareTo("1")  == 0) && w_prvi_prolaz ) { 
            // The carry-forward is read only when args[11] (by number) or args[13] (by date) is 1,
            // and only on the first heading, since w_prvi_prolaz is cleared next; later pages show
            // the running totals instead.
            citaj_donos(args);
                                                                                                    }
            
            w_prvi_prolaz = false;
            

                  // DONOS shows the totals at the start of this page: the carry-forward on the
                  // first page, and on later pages the same values the previous footer showed as
                  // PRENOS.
                  Table  zagtable2   = getTableZaglavlje2();

                  cellz     = new Cell(new Phrase(Fun.Convert("D O N O S :"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                  zagtable2.addCell(cellz);

                  cellz     = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);

                  cellz     = new Cell(new Phrase(f_cijena.format(k2_zvrije),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);
                  zagtable2.setOffset(-18);
                  document.add(zagtable2);


              document.add(newLine);
            }

            catch ( Exception e ) {
              // Failures are only printed, so a page can lack part of its heading while the report
              // goes on.
              e.printStackTrace();
              }

        }   // Page Head end

//  ############################################################
    
private class MyPageEvents extends PdfPageEventHelper {
     
    /**
     * Direct content layer of the writer, used for the footer text drawn outside the page flow.
     */
    PdfContentByte cb;
    
    /**
     * Placeholder drawn in every footer and filled with the total page count only in
     * onCloseDocument, once that count is known.
     */
    PdfTemplate template;
    
    /**
     * Stays null if onOpenDocument fails to create it.
     */
    BaseFont bf = null;

    /**
     * Called once when document.open runs, which is why main registers the handler before opening.
     */
    public void onOpenDocument(PdfWriter writer, Document document) 
    {
        try 
        {
            // Built-in Helvetica with Cp1252 and no embedding, used only for the footer text.
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) 
        {

        }
        catch (IOException ioe) 
        {

        }
    }
    
    /**
     * Called at the end of each page, including the last one when the document closes; it adds
     * PRENOS with the current totals and STANJE with their difference, for example 2000.00 and
     * 750.00 give 1,250.00.
     */
    public void onEndPage(PdfWriter writer, Document document) 
    {
        try 
        {
            DecimalFormat      f_cijena  =  new DecimalFormat("#####,##0.00");
            BaseFont     wtimes    = BaseFont.createFont  (fontpath,"Cp1250",true);
            Font         cour10    = new Font(wtimes, 10, Font.NORMAL);
             Table  zagtable2   = getTableZaglavlje2();

                  Cell     cellz     = new Cell(new Phrase(Fun.Convert("P R E N O S  :"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                  zagtable2.addCell(cellz);

                  cellz     = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);

                  cellz     = new Cell(new Phrase(f_cijena.format(k2_zvrije),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);

                  zagtable2.setOffset(-18);
                  document.add(zagtable2);
             zagtable2   = getTableZaglavlje2();

                  cellz     = new Cell(new Phrase(Fun.Convert("S T A NJ E :"),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                  zagtable2.addCell(cellz);

                  cellz     = new Cell(new Phrase("",cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);
                  
                  cellz     = new Cell(new Phrase(f_cijena.format(k2_mpvrije - k2_zvrije),cour10));
                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  zagtable2.addCell(cellz);
                  
                  zagtable2.setOffset(-18);
                  document.add(zagtable2);
                  
            }    
            catch (Exception e) {
              e.printStackTrace();
              }
    
        
        // Footer text is drawn at fixed coordinates measured from the lower-left corner of the
        // page, so it takes no space from the table flow.
        cb.beginText();

        String text = "Example Soft Information Systems";
        
          cb.setFontAndSize(bf, 4);
        
        // Small 4-point line centred on x 24 near the bottom-left corner.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, 24, 14, 0);
       
        // Number of the page being finished.
        int pageN = writer.getPageNumber();
        
        text = "Strana   " + pageN ;
        
        text = text + "  /  ";
       
        cb.setFontAndSize(bf, 8);
        
          // Right-aligned so the text ends at x 534, where the template with the total page count
          // is placed right after it, giving a footer such as Strana 3 / 7.
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        
        cb.endText();
        
        cb.addTemplate(template, 534, 18);
        
    }

     /**
      * Runs once on close; one less than the writer's page number is written into the template,
      * and that value appears in every footer that placed it.
      */
     public void onCloseDocument(PdfWriter writer, Document document) 
     {
         template.beginText();
         template.setFontAndSize(bf, 8);
       template.showText(String.valueOf(writer.getPageNumber() - 1));
  
         template.endText();
     }
     
    }
    
//   ***************************************************
//
//   Citaj_donos
//
//   ***************************************************




private void postaviDonos(PreparedStatement pstmt, String redbr, java.sql.Date datum) throws SQLException {
   // Binds company, year and store as the first three parameters of a carry-forward query, then
   // the fourth: the date when given, otherwise the number; with both null only three parameters
   // are bound.
   pstmt.setString(1, w_poduzece.trim());
   pstmt.setString(2, w_godina.trim());
   pstmt.setString(3, w_trgovina.trim());
   // The date wins when both are set, matching citaj_donos, where the date filter text is assigned
   // last.
   if (datum != null) {
      pstmt.setDate(4, datum);
   } else if (redbr != null) {
      pstmt.setString(4, redbr);
   }
}

/**
 * Adds to the running totals the sums of all records before the report's start, by number or by
 * date, and always returns true; failures are printed and leave the totals as they were.
 */
private boolean citaj_donos(String[]  args) {

   String        w_redbr_donos = null;
   java.sql.Date w_datum_donos = null;

   try {         //  Citaj_donos u pdf

      // Same dd.mm.yyyy split as in Report0; the date filter here uses the from date.
      ddd         =  args[9].trim();           //  day datum
      dday        =  ddd.substring(0,2);      //  dan
      dmonth      =  ddd.substring(3,5);      //  mjesec
      dyear       =  ddd.substring(6);        //  godina

      ddd_1         =  args[10].trim();           //  day datum_1
      dday_1        =  ddd_1.substring(0,2);      //  dan
      dmonth_1      =  ddd_1.substring(3,5);      //  mjesec
      dyear_1       =  ddd_1.substring(6);        //  godina
      
      // Red. brojevi
      if ( args[11].trim().compareTo("1")  == 0  ) {
         // By number: records whose redbr is below args[7], the report's first number.
         w_where_datum = "   and   t1.redbr < ? ";
         w_redbr_donos = args[7].trim();
                                                   }

      // Datumi
      if ( args[13].trim().compareTo("1")  == 0  ) {

          // By date: records booked before the report's from date; when args[11] is also 1, this
          // replaces the number filter.
          w_datum_donos = java.sql.Date.valueOf ( dyear +  "-" + dmonth +  "-" + dday );
          w_where_datum = "   and   t1.datknjiz  < ? ";
                                                   }

      w_sort      = "";

      // Sum of the debit values mpvrije over zo 1 records.
      String sqlquery =  "select sum(t1.mpvrije)     " +
                         "from trgok t1       " +
                         "where   t1.poduzece = ?" +
                         "   and   t1.godina   = ?" +
                         "   and   t1.siftrg   = ?" +
                         "   and   t1.zo = 1    " +
                         w_where_datum ;

       Statement      stmt         = null;                  //  Naziv statementa i resultseta
       ResultSet      rs           = null;
      
      stmt_read:
    
        {
        
        PreparedStatement pstmt = con.prepareStatement(sqlquery);
        postaviDonos(pstmt, w_redbr_donos, w_datum_donos);
        stmt          =  pstmt;
        rs            =  pstmt.executeQuery();
        
        
        }   // koda Begina
        
        
        if (rs.next()) {
      
     try {                    
                   // SUM over no rows is SQL NULL, which getDouble reads as 0, so an empty history
                   // adds nothing.
                   k2_mpvrije =  k2_mpvrije + rs.getDouble(1) ;
                   
         
                  }
     catch (Exception sqle) { 
                      
                          
                            }
                   
                   
                   }
              
               
              rs.close();          // Obavezno
              stmt.close();

        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
                                  }
    
    
//Kraj  1.prolaza

   try {         //  Citaj_donos u pdf

      w_sort      = "";

      // Second pass sums the credit values zobrac over zo 2 records, with the same filter and
      // parameters.
      String sqlquery =  "select sum(t1.zobrac)     " +
                         "from trgok t1       " +
                         "where   t1.poduzece = ?" +
                         "   and   t1.godina   = ?" +
                         "   and   t1.siftrg   = ?" +
                         "   and   t1.zo = 2    " +
                         w_where_datum ;

       Statement      stmt         = null;                  //  Naziv statementa i resultseta
       ResultSet      rs           = null;
      
      stmt_read:
    
        {
        
        PreparedStatement pstmt = con.prepareStatement(sqlquery);
        postaviDonos(pstmt, w_redbr_donos, w_datum_donos);
        stmt          =  pstmt;
        rs            =  pstmt.executeQuery();
        
        
                                  }   // koda Begina
        
        
  if (rs.next()) {
      
     try {                    
                   k2_zvrije =  k2_zvrije + rs.getDouble(1) ;
                   
         
                  }
     catch (Exception sqle) { 
                      
                          
                            }
                   
                   
                   }
              
               
              rs.close();          // Obavezno
              stmt.close();
     return true;
     
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
                                  }
 return true;
}




// ............CITAJ TRGOVINU -----------------------------------


private boolean citaj_trgovinu() {


  try {
         // Joins the store to its partner record within the same company to get the store name;
         // the company is bound twice, once for each table.
         String sqlquery =  "select t1.poduzece,        " +
                         "t1.siftrg  ,        " +
                         "t1.sifpart ,        " +
                         "t2.nazpart1    " +
                         "from ttrgovin t1 ,tpartner t2 " +
                         "where t1.poduzece = ?" +
                         " and   t2.poduzece = ?" +
                         " and   t1.siftrg   = ?" +
                         " and   t1.sifpart = t2.sifpart " +
                         " order by 1,2";


       Statement      stmt_read         = null;                  //  Naziv statementa i resultseta
       ResultSet      rs           = null;

      stmt_read:

        {

        PreparedStatement pstmt = con.prepareStatement(sqlquery);
        pstmt.setString(1, w_poduzece.trim());
        pstmt.setString(2, w_poduzece.trim());
        pstmt.setString(3, w_trgovina.trim());
        stmt_read       =  pstmt;
        rs            =  pstmt.executeQuery();

                                  }   // koda Begina

        if (rs.next()) {

     try {
                  // Cuts the name to 35 characters; a shorter name makes substring throw, and the
                  // catch then uses the whole name.
                  w_naztrg = rs.getString(4).substring(0,35) ;


                  }
     catch (Exception sqle) {


                  w_naztrg = rs.getString(4)  ;

                            }


                   }
        else {
                  // Fallback text shown in the heading when no store row matches.
                  w_naztrg = "Trgovina misteriozno nestala!";
             }

               rs.close();          // Obavezno
               stmt_read.close();

        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
                                  }
  
  // Always returns true; PageHead ignores the result.
  return true;
}
}

/*
 * Produces a two-part PDF for one JOPPD report. Settings come from IniXml, the report key and two
 * codes from the command-line arguments, and the data from one header row (tjoppd_gla_ug) and
 * ordered detail rows (tjoppd_sta_ug). The constructor opens the connection and the PdfWriter,
 * then calls Report0, which reads the detail rows twice: first to sum the page A totals, then to
 * print one two-line record per row on landscape page B. StranaA, PageHeadB, getPTableB and
 * GetRotatedText build the tables, and TableHeader numbers the B pages. All methods share the
 * instance fields as scratch state, so they only work in this call order.
 */
package hr.obradex.ug.ug12p37;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Does all of its work inside the constructor. An instance holds the open Document, PdfWriter and
 * JDBC Connection plus one set of per-row and total fields, so one instance produces a single
 * report.
 */
public class Ug12p37_3 { 

  /**
   * Created in the constructor and used by every rendering method. Report0 switches its page size
   * to landscape before page B, and that change only affects pages started after the call.
   */
  Document document=null;  
  /**
   * Report0 uses it for the vertical-position checks that decide page breaks, GetRotatedText uses
   * it to create templates, and it carries the TableHeader page event.
   */
  PdfWriter writer;

  /**
   * Filled from IniXml in the constructor, where most keys fall back to "N/A" when missing.
   * dbDriver, dbUrl, dbUser and dbPassword go straight to JDBC.
   */
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoposXr="";
  String logoposYr="";
  String logoOfset="";  
  /**
   * Font files for page A only. Page B and the page-number stamp load their fonts from
   * resourcePath instead.
   */
  String fontpath="";
  String fontpathb="";
  /**
   * Joined directly with "fonts/arial.ttf" and "fonts/arialbd.ttf", so it needs its trailing
   * separator, as in the default "resources/".
   */
  String resourcePath="";
  String dateFormat="dd/MM/yyyy";
  float F_logoOfset=0;

  /**
   * Pattern for every printed date: the report date in the page A title and the period columns
   * 10.1 and 10.2 on page B. It gives a two-digit day and month and a four-digit year, separated
   * by dots. The configurable dateFormat above is not used for these dates.
   */
  String stdateFormat = "dd.MM.yyyy";
  
  /**
   * Opened in the constructor and used by both queries in Report0. The constructor closes it after
   * the PDF has been handed to Fun.run.
   */
  Connection con;

  /**
   * Prefix of the temporary output file name. File.createTempFile appends a generated part and the
   * ".pdf" suffix.
   */
  String naziv_liste="JOPPD_";
  
  /**
   * Set from args[0] to args[6]. w_poduzece, together with w_brobrad and w_brjoppd below, is bound
   * as a string into both queries.
   */
  String w_poduzece="0";
  String w_nivo="0";
  String w_skladiste="0";
  String w_trgovina="0";
  String w_godina="0";
  String w_status="0";
  String w_operater="0";
  String w_brjoppd="";
  String w_brobrad="";  
  
  /**
   * Start as the parsed args[9] and args[10], but Report0 overwrites both from the header row. The
   * printed report label, the printed report kind and the kind-4 check after page A therefore use
   * database values. The argument value of w_vrizvn only selects rows and decides the empty-detail
   * check.
   */
  int w_oznakajoppd=0;
  int w_vrizvn=0;
  /**
   * Submitter mark from the header. Values below 6 blank the payer block on page A, and value 2
   * takes part in one of the per-row overrides in Report0.
   */
  int w_sifpodizv=0;

  /**
   * Submitter details (suffix p) and payer details (suffix o) from the header row. They are
   * trimmed on read, so the address joined on page A has no inner padding.
   */
  String w_nazivp="";
  String w_mjestop="";
  String w_ulicap="";  
  String w_kbrp="";  
  String w_emailp="";
  String w_oibp="";
  
  String w_nazivo="";
  String w_mjestoo="";
  String w_ulicao="";  
  String w_kbro="";  
  String w_emailo="";
  String w_oibo="";

  String w_sasime="";
  String w_sasprezime="";
  
  String w_nastavak="";

  int i_brobrad=0;  
  int i_brjoppd=0;  
  int i_oznakajoppd=0;  
  int i_vrizvn=0;  
  
  /**
   * Report date from the header row, printed in the last title line of page A.
   */
  Date d_datumjoppd=null;
  
  /**
   * brstav counts detail rows and brosoba counts persons. The first pass fills both for section IV
   * of page A; the second pass recounts only brstav.
   */
  int brstav=0;
  int brosoba=0;  
  /**
   * rbstavke is the row sequence number printed in the first page B column, and the detail query
   * orders rows by it.
   */
  int rbstavke=0;
  int sifrad=0;
  int opcinas=0;
  int opcinar=0;
  String nazopcs="";
  String nazopcr="";
  
  /**
   * Values of the current detail row, which Report0 overwrites for every row in both passes. The
   * first pass does not re-read j_9, j_15_1, j_16_1 or the municipality codes, so those keep older
   * values there, but that pass never sums them.
   */
  int j_6_1=0;
  int j_6_2=0;
  int j_2=0;
  int j_7_1=0;
  int j_7_2=0;
  int j_8=0;
  int j_9=0;
  
  /**
   * Hour counts that may hold fractions. Page B prints them as whole numbers unless the fractional
   * part exceeds 0.01.
   */
  double j_10=0;
  double j_10_0=0;  
  Date j_10_1=null;
  Date j_10_2=null;
  double j_11=0;
  double j_12=0;
  double j_12_1=0;
  double j_12_2=0;
  double j_12_3=0;
  double j_12_4=0;
  double j_12_5=0;
  double j_12_6=0;
  double j_12_7=0;
  double j_12_8=0;
  double j_12_9=0;
  double j_13_1=0;  
  double j_13_2=0;  
  double j_13_3=0;  
  double j_13_4=0;  
  double j_13_5=0;  
  double j_14_1=0;  
  double j_14_2=0;
  int j_15_1=0;
  double j_15_2=0;
  int j_16_1=0;
  double j_16_2=0;  
  double j_17=0;

  /**
   * Page A totals. Report0 zeroes them before the first pass and adds the current row into the
   * matching ones; StranaA prints each through a two-decimal format.
   */
  double A5_1=0;  
  double A5_11=0;
  double A5_12=0;
  
  double A5_2=0;
  double A5_3=0;
  double A5_4=0;
  double A5_5=0;
  double A5_6=0;
  
  double A61_1=0;
  double A61_2=0;
  double A61_3=0;
  double A61_4=0;
  double A61_5=0;
  double A61_6=0;
  double A61_7=0;
  
  double A62_1=0;
  double A62_2=0;
  double A62_3=0;
  double A62_4=0;
  double A62_5=0;
  double A62_6=0;

  double A63_1=0;
  double A63_2=0;
  double A63_3=0;
  double A63_4=0;
  double A63_5=0;
  double A63_6=0;
  double A63_7=0;
  double A63_8=0;
  double A63_9=0;
  double A63_10=0;
  double A63_11=0;
  double A63_12=0;

  double A64_1=0;
  double A64_2=0;
  double A64_3=0;
  double A64_4=0;
  
  /**
   * A7 and A8 are summed over the detail rows. A9, A10_1 and A10_2 are copied from the header row.
   */
  double A7=0;
  double A8=0;
  double A9=0;
  double A10_1=0;  
  double A10_2=0;

  String w_vloib="";

  long w_sifpart=0;
  int w_vobu=0;
  int w_sifmba=0;
  String w_obrtnica="";
  String w_matbroj="";
  String w_porured="";
  String w_porispostava="";

  String w_nazpart1="";
  String w_nazpart2="";
  String w_ulpart="";
  int w_sifmje=0;
  String w_mjepart="";
  String w_pdvbroj="";

  int w_vrstobr=0;
  /**
   * While this is 0, Report0 clamps the derived 13.2, 13.3, 13.5 and 16.2 at zero right after
   * computing each one. Any non-zero value lets those amounts stay negative.
   */
  int w_mozeminus=0;  
  

  /**
   * Expects at least eleven arguments; indexes 0 to 10 map in order onto w_poduzece through
   * w_vrizvn. Fewer arguments throw ArrayIndexOutOfBoundsException before anything is opened. Only
   * BMException reaches the caller, from a failed connection or from Report0; other errors while
   * writing are printed and swallowed.
   */
  public Ug12p37_3(String[] args) throws BMException {

    // IniXml - ucitavanja inicijalizacijskih parametara
    try {
        // A failed settings load is only printed, and the reads below still run.
        IniXml.IniXml();
    } catch(Exception ep) {
        ep.printStackTrace();
    }

    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    resourcePath=IniXml.opcije.get("resourcePath","resources/");
    fontpath=IniXml.opcije.get("fontpath","");
    fontpathb=IniXml.opcije.get("fontpathb","");

    // Provisional output path. It is replaced by the temporary file's path below and kept only
    // when that file cannot be created.
    sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";      

    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    w_brjoppd=args[7];    
    w_brobrad=args[8];
    // args[9] and args[10] become ints here. w_vrizvn is bound with setInt as the fourth parameter
    // of both queries.
    w_oznakajoppd=Fun.Str2Int(args[9]);
    w_vrizvn=Fun.Str2Int(args[10]);
      
    // Konekcija na bazu  
    try {
        // Loading the driver class registers it with DriverManager. Any failure here or in
        // getConnection is printed and rethrown as BMException, so no PDF file is created.
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println("" + sqle.getMessage());
        throw new BMException(sqle.getMessage());
    }

    // pdffile1 is replaced at once, so only the directory object matters. createTempFile puts a
    // new, uniquely named file into pdfDirectory, so repeated runs do not overwrite each other's
    // PDF.
    File pdffile3=new File(pdfDirectory);
    File pdffile1=new File(naziv_liste);
    
    try
    {
        pdffile1=File.createTempFile(naziv_liste,".pdf", pdffile3);
        // The canonical path is both what PdfWriter writes to and what Fun.run later receives.
        sNameOfPdf=pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println("" + sqle.getMessage());
    }    

    // Covers creating, filling and closing the document. A BMException from Report0 is rethrown;
    // any other exception is printed and the constructor returns normally.
    try
    {
        // step 1: creation of a document-object
        
        document = new Document(PageSize.A4, 20, 20, 20, 20); // portrait

        // getInstance ties the writer to the document. The output stream is written through and
        // closed when document.close() runs.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // step 3: we open the document
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("OD java ver. 1.00");
        document.addSubject("JOPPD obrazac");
        // Metadata must be set before open(), and content can only be added after it. Report0 adds
        // all of the content.
        document.open();
      
        // step 4: we generate the report
        Report0();
        // step 5: we close the document
        document.close();

        // Fun.run receives a one-element array holding the finished file's path. It runs only
        // after document.close(), so the file is complete by then. A failure here is only printed.
        try {
    	    String[] ppp = new String[1];
       	    ppp[0]=sNameOfPdf;
    	    Fun.run(ppp);                                    
        } catch (Exception e) {
            e.printStackTrace();    
        }  

        // Zatvaranje konekcije na bazu
        try {
            // Reached only on the success path. When Report0 throws, control goes straight to the
            // catch clauses below.
            con.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println("" + sqle.getMessage());
        }	
    } catch(BMException ep) {
        throw new BMException(ep.getMessage());
    } catch(Exception e) {
        e.printStackTrace();        
    }
  }


  /**
   * Reads the header and detail rows for the report key and computes each row's derived columns
   * and the page A totals in a first pass. It then renders page A through StranaA. Unless the
   * header's report kind is 4, it rewinds the detail rows and renders page B, one two-line table
   * per row. Every failure leaves as BMException, including the ExceptionConverter thrown by
   * StranaA.
   */
  private void Report0() throws BMException {
      String strsql="", strsqlg="";

      try {
        
        // Detail query with one row per item. It joins the worker table for OIB and name, and the
        // municipality table twice to turn the stored municipality keys into printed codes. Left
        // joins keep items whose worker or municipality is missing, with null columns. Ordering by
        // rbstavke makes both passes meet the rows in the same sequence.
        strsql="select    t1.sifrad "+  
        // Osobni podaci  
        " ,   t2.oib    "+
        " ,   t2.prezime"+
        " ,   t2.ime    "+
        " ,   t3.sifrs as opcinas"+
        " ,   t4.sifrs as opcinar"+ 
        // 6. Oznaka primitka
        " ,   t1.j_6_1  "+
        " ,   t1.j_6_2  "+
        // 7. Obveza dodatnog/ posebnog doprinosa
        " ,   t1.j_7_1  "+
        " ,   t1.j_7_2  "+
        // 8. Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi
        " ,   t1.j_8    "+
        // 9. Oznaka punog vremena
        " ,   t1.j_9    "+
        // 10. Ukupni sati
        " ,   t1.j_10   "+
        " ,   t1.j_10_0 "+
        // 10.1-10.2 Razdoblje obracuna od-do
        " ,   t1.j_10_1 "+
        " ,   t1.j_10_2 "+
        // 11. Iznos primitka
        " ,   t1.j_11   "+
        // 12. Osnovice
        " ,   t1.j_12   "+
        " ,   t1.j_12_1 "+
        " ,   t1.j_12_2 "+
        " ,   t1.j_12_3 "+
        " ,   t1.j_12_4 "+
        " ,   t1.j_12_5 "+
        " ,   t1.j_12_6 "+
        " ,   t1.j_12_7 "+
        " ,   t1.j_12_8 "+
        " ,   t1.j_12_9 "+
        // 13.1/4. Izdaci
        " ,   t1.j_13_1 "+
        " ,   t1.j_13_4 "+
        // 14.1-14.2. Porezi, prirez
        " ,   t1.j_14_1 "+
        " ,   t1.j_14_2 "+
        // 15. Neoporezivi primitak
        " ,   t1.j_15_1 "+
        " ,   t1.j_15_2 "+
        // 16. Nacin isplate
        " ,   t1.j_16_1 "+
        // 17. Obracunani primitka od nesamostalnog rade
        " ,   t1.j_17   "+
        
        " ,    t1.rbstavke "+
        
        " from tjoppd_sta_ug t1 "+
        " left join tradniko_ug t2 on        "+
        "        t2.poduzece = t1.poduzece and " +
        "        t2.sifrad   = t1.sifrad       "+
        " left join topcine t3 on         "+ 
        "        t3.sifopc = t1.opcinas       "+
        " left join topcine t4 on         "+
        "        t4.sifopc = t1.opcinar "+
        
        " where  \t     t1.poduzece= ?" + 
        "   and t1.brobrad = ?" +
        "   and t1.brojoppd= ?" +
        "   and t1.vrizvn  = ?" +
        
        " order by " +
        "          t1.rbstavke";

      // A scrollable result set is required because both passes rewind it with beforeFirst. A
      // forward-only one would reject that call.
      PreparedStatement stmt=con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);        
      // Parameters follow the four placeholders: w_poduzece, w_brobrad and w_brjoppd as strings,
      // then w_vrizvn as an int.
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_brobrad);
      stmt.setString(3, w_brjoppd);
      stmt.setInt(4, w_vrizvn);
      ResultSet rs = stmt.executeQuery();
    
      // An empty detail set is an error except for report kind 4, which prints no page B. w_vrizvn
      // still holds the argument value here because the header is read later. beforeFirst undoes
      // the probing next().
      if(!rs.next() && w_vrizvn != 4) {
	    throw new BMException("Ne postoje stavke JOPPD-obrasca.");  	
      }        
      rs.beforeFirst();

      strsqlg="";
      // Header query for the same four keys. The partner table is joined twice, on sifpartp and
      // sifparto, only to fetch the two OIBs; a missing partner leaves that OIB column null.
      strsqlg="select   t1.datumjoppd "+
         " ,   t1.oznakajoppd"+
         " ,   t1.vrizvn     "+
         " ,   t1.sifpodizv  "+
         " ,   t1.sifpartp   "+
         " ,   t1.nazivp     "+
         " ,   t1.mjestop    "+
         " ,   t1.ulicap     "+
         " ,   t1.kbrp       "+
         " ,   t1.emailp     "+
         " ,   t1.sifparto   "+
         " ,   t1.nazivo     "+
         " ,   t1.mjestoo    "+
         " ,   t1.ulicao     "+
         " ,   t1.kbro       "+
         " ,   t1.emailo     "+
         " ,   t1.sasime     "+
         " ,   t1.sasprezime "+
         " ,   t1.a_9        "+
         " ,   t1.a_10_1     "+
         " ,   t1.a_10_2     "+
       // ref.selektovi
         " ,   t2.oib as oibp"+
         " ,   t3.oib as oibo "+
         "   from tjoppd_gla_ug t1 "+
        " left join tpartner t2 on         "+
        "        t2.poduzece=t1.poduzece and "+  
        "        t2.sifpart =t1.sifpartp     "+
        " left join tpartner t3 on         "+
        "        t3.poduzece=t1.poduzece and "+  
        "        t3.sifpart =t1.sifparto     "+
         " where  \t     t1.poduzece= ?" + 
        "   and t1.brobrad = ?" +
        "   and t1.brojoppd= ?" +
        "   and t1.vrizvn  = ?";
        PreparedStatement stmtg=con.prepareStatement(strsqlg);
        stmtg.setString(1, w_poduzece);
        stmtg.setString(2, w_brobrad);
        stmtg.setString(3, w_brjoppd);
        stmtg.setInt(4, w_vrizvn);
        ResultSet rsg = stmtg.executeQuery();
        // Only the first header row is used. A missing header ends the report with BMException
        // before any content is added to the document.
        if(!rsg.next()) {
          throw new BMException("Ne postoji glava JOPPD-obrasca.");  	
       }

//-------------------------------GLAVA---------------------------------------------------
    
       
       
       A5_1=0;  
       // Totals are reset before the first pass so the sums below start from zero.
       A5_11=0;
       A5_12=0;
       A5_2=0;
       A5_3=0;
       A5_4=0;
       A5_5=0;
       A5_6=0;
       
       A61_1=0;
       A61_2=0;
       A61_3=0;
       A61_4=0;
       A61_5=0;
       A61_6=0;
       A61_7=0;
       A62_1=0;
       A62_2=0;
       A62_3=0;
       A62_4=0;
       A62_5=0;
       A62_6=0;

       A63_1=0;
       A63_2=0;
       A63_3=0;
       A63_4=0;
       A63_5=0;
       A63_6=0;
       A63_7=0;
       A63_8=0;
       A63_9=0;
       A63_10=0;
       A63_11=0;
       A63_12=0;

       A64_1=0;
       A64_2=0;
       A64_3=0;
       A64_4=0;
       
       A7=0;
       A8=0;
       // Sections IX and X are not summed from detail rows. They come straight from the header
       // columns a_9, a_10_1 and a_10_2; A10_1 is read as an int and later printed without
       // decimals.
       A9=Fun.myGetDouble(rsg,"a_9");
       A10_1=Fun.myGetInt(rsg,"a_10_1");  
       A10_2=Fun.myGetDouble(rsg,"a_10_2");

       // Header text fields are trimmed here so page A and the page B heading print them without
       // surrounding blanks.
       w_sifpodizv=Fun.myGetInt(rsg,"sifpodizv");           
	   w_nazivp=Fun.myGetString(rsg,"nazivp").trim();
	   w_mjestop=Fun.myGetString(rsg,"mjestop").trim();
	   w_ulicap=Fun.myGetString(rsg,"ulicap").trim();  
  	   w_kbrp=Fun.myGetString(rsg,"kbrp").trim();  
	   w_emailp=Fun.myGetString(rsg,"emailp").trim();
	   w_oibp=Fun.myGetString(rsg,"oibp").trim();
	    
	   w_nazivo=Fun.myGetString(rsg,"nazivo").trim();
	   w_mjestoo=Fun.myGetString(rsg,"mjestoo").trim();
	   w_ulicao=Fun.myGetString(rsg,"ulicao").trim();  
	   w_kbro=Fun.myGetString(rsg,"kbro").trim();  
	   w_emailo=Fun.myGetString(rsg,"emailo").trim();
	   w_oibo=Fun.myGetString(rsg,"oibo").trim();

	   w_sasime=Fun.myGetString(rsg,"sasime").trim();
  	   w_sasprezime=Fun.myGetString(rsg,"sasprezime").trim();

	   d_datumjoppd=Fun.myGetDate(rsg,"datumjoppd");
	   // These overwrite the argument values, so both pages print the header's label and kind, and
	   // the kind-4 return after StranaA tests the header's kind.
	   w_oznakajoppd=Fun.myGetInt(rsg,"oznakajoppd");  
  	   w_vrizvn=Fun.myGetInt(rsg,"vrizvn");
       
	   // For submitter marks below 6 the whole payer block is blanked, so page A prints empty
	   // III.2 cells. A mark of 2 blanks it; a mark of 6 keeps it.
	   if(w_sifpodizv<6) {
	       w_nazivo="";
		   w_mjestoo="";
		   w_ulicao="";  
		   w_kbro="";  
		   w_emailo="";
		   w_oibo="";
	   }
       
       String oibrad="";

       // osifrad remembers the previous row's worker. It starts at 0, so a first row whose sifrad
       // is 0 is not counted as a person.
       int osifrad=0;
       
       brstav=0;
       brosoba=0;
       
	   
	   
	   // First pass: rebuilds each row's derived columns with the same rules as the second pass
	   // and adds the row into the page A totals, without printing anything. The two copies of the
	   // rules have to stay in step, or page B will print contributions that page A did not sum.
	   while(rs.next()) {
	    brstav=brstav+1;
		
        sifrad=Fun.myGetInt(rs,"sifrad");
        // A person is counted whenever sifrad differs from the previous row's. With rows in
        // rbstavke order, worker sequence 7, 7, 9, 7 gives 3 persons.
        if(osifrad != sifrad) {
          brosoba=brosoba+1;
          osifrad=sifrad;
        }		
	    
		// Only the columns that the rules or the totals need are read in this pass.
		j_6_1=Fun.myGetInt(rs,"j_6_1");    
		j_6_2=Fun.myGetInt(rs,"j_6_2");
		
		j_7_2=Fun.myGetInt(rs,"j_7_2");
		
		j_10=Fun.myGetDouble(rs,"j_10");
		j_10_0=Fun.myGetDouble(rs,"j_10_0");

		j_11=Fun.myGetDouble(rs,"j_11");

		j_12=Fun.myGetDouble(rs,"j_12");
		j_12_1=Fun.myGetDouble(rs,"j_12_1");
        j_12_2=Fun.myGetDouble(rs,"j_12_2");
        j_12_3=Fun.myGetDouble(rs,"j_12_3");
        j_12_4=Fun.myGetDouble(rs,"j_12_4");
        j_12_5=Fun.myGetDouble(rs,"j_12_5");
        j_12_6=Fun.myGetDouble(rs,"j_12_6");
        j_12_7=Fun.myGetDouble(rs,"j_12_7");
        j_12_8=Fun.myGetDouble(rs,"j_12_8");
        j_12_9=Fun.myGetDouble(rs,"j_12_9");

		j_13_1=Fun.myGetDouble(rs,"j_13_1");
        j_13_4=Fun.myGetDouble(rs,"j_13_4");
		
		j_14_1=Fun.myGetDouble(rs,"j_14_1");
        j_14_2=Fun.myGetDouble(rs,"j_14_2");
		
        j_15_2=Fun.myGetDouble(rs,"j_15_2");
        
        j_17=Fun.myGetDouble(rs,"j_17");

        // For 6.1 code 4002 with 6.2 code 4001 or 4002, the expense 13.1 is replaced by 11 minus
        // 12. For example, 11 = 1000 and 12 = 700 give 13.1 = 300.
        if(j_6_1 == 4002 && (j_6_2 == 4001 || j_6_2 == 4002)) {
           j_13_1=j_11-j_12;
        }
        
        // 13.2 is the sum of the two pension contributions. Then 13.3 = 11 − 13.2 − 13.1 and 13.5
        // = 13.3 − 13.4. For example, 11 = 1000, 12.1 = 150, 12.2 = 50, 13.1 = 0 and 13.4 = 400
        // give 13.2 = 200, 13.3 = 800 and 13.5 = 400.
        j_13_2=j_12_1+j_12_2;
        // Each clamp runs right after its amount is computed, so a clamped 13.3 is what feeds 13.5
        // and 16.2.
        if(w_mozeminus == 0 && j_13_2<0) j_13_2=0;
        j_13_3=j_11-j_13_2-j_13_1;
        if(w_mozeminus == 0 && j_13_3<0) j_13_3=0;
        
        j_13_5=j_13_3-j_13_4;
        // Rows with 6.2 code 406 keep a negative 13.5.
        if(w_mozeminus == 0 && j_6_2 != 406 && j_13_5<0) j_13_5=0;

        // 16.2 is the payout. When 13.1 is non-zero it starts from 11 − 13.2 and leaves 13.1 out;
        // otherwise it starts from 13.3. Both branches then subtract 14.1 and 14.2 and add 15.2.
        // With the earlier numbers plus 14.1 = 80, 14.2 = 8 and 15.2 = 100, the result is 800 − 88
        // + 100 = 812.
        if(j_13_1 != 0) {
            j_16_2=j_11-j_13_2-j_14_1-j_14_2+j_15_2;
        } else {
            j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
        }  
        if(w_mozeminus == 0 && j_16_2<0) j_16_2=0;

        // The overrides below run after 16.2 is computed, so zeroing 13.2 or 13.3 changes only
        // what page B prints, not the payout. Here, submitter mark 2 with 6.2 code 103 and 6.1
        // code 31 to 33 prints 13.2 and 13.3 as zero.
        if(w_sifpodizv==2 && j_6_2==103 && (j_6_1 == 31 || j_6_1 == 32 || j_6_1 == 33)) {
			j_13_2=0;
			j_13_3=0;
        }
        
        // 6.2 code 41 prints 13.2 as zero; the blocks below do the same for the 5701–5703 codes
        // and for 6.2 code 45.
        if(j_6_2==41) {
           j_13_2=0;
        }

        // && binds tighter than ||, so the test reads as 6.1 in 5701–5703 or 6.2 in 5701–5703.
        if(j_6_1 >= 5701 && j_6_1 <= 5703 || j_6_2 >= 5701 && j_6_2 <= 5703) {
           j_13_2=0;
        }

        // Clears column 9 for 6.1 code 5201 with no 6.2 code. Only the second pass prints j_9.
        if(j_6_1 == 5201 && j_6_2 == 0) {
           j_9=0;
        }
           
        
        if(j_6_2==45) {
           j_13_2=0;
        }

        // For 6.2 code 51, 13.2 is recomputed from this row's 12.1 and 12.2 before every 12.x, 12
        // and 17 is zeroed. The recomputed 13.2 is not clamped and overrides any earlier zeroing.
        // The contribution totals below receive nothing from such a row, and 16.2 keeps the value
        // computed from the original figures.
        if(j_6_2==51) {
           j_13_2=j_12_1+j_12_2;
           j_12_9=0;
           j_12_8=0;
           j_12_7=0;
           j_12_6=0;
           j_12_5=0;
           j_12_4=0;
           j_12_3=0;
           j_12_2=0;
           j_12_1=0;
           j_12=0;
           j_17=0;
        }

        // For 6.2 code 406, 16.2 is recomputed from 13.3 without the 13.1 branch and without the
        // zero clamp, so a negative payout survives. For example, 13.3 = 50, 14.1 + 14.2 = 88 and
        // 15.2 = 0 give −38.
        if(j_6_2==406) {
           j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
        }

        // 6.2 code 5002 clears the work municipality and column 9. Both matter only in the second
        // pass, which prints them.
        if(j_6_2==5002) {
           opcinar=0;
           j_9=0;
        }
        
        // These three 6.1/6.2 pairs zero the income, expense, tax and payout columns but leave 12
        // and 12.1 to 12.4 untouched. Their 6.1 lies in 5701–5799, so such rows still add to the
        // pension and health totals and print those contributions on page B.
        if((j_6_1 == 5701 && j_6_2 == 5701) || (j_6_1 == 5702 && j_6_2 == 5703) 
        	|| (j_6_1 == 5702 && j_6_2 == 5701)) {
        	j_11=0;
        	j_12_9=0;
        	j_12_8=0;
        	j_12_7=0;
        	j_12_6=0;
        	j_12_5=0;
        	j_13_5=0;
        	j_13_4=0;
        	j_13_3=0;
        	j_13_2=0;
        	j_13_1=0;
        	j_14_2=0;
        	j_14_1=0;
        	j_15_1=0;
        	j_15_2=0;
        	j_16_1=0;
        	j_16_2=0;
        	j_17=0;        	
        	
        }
 
        // Tax totals: each row's 14.1 + 14.2 goes into the group chosen by 6.1. Codes 1–39, 201
        // and 5103 go to A5_11; 101–119 and 121 go to A5_12; both also go into A5_1. For example,
        // 6.1 = 1 with 14.1 = 80 and 14.2 = 8 adds 88 to both A5_11 and A5_1. A row matching no
        // range adds to no tax total.
        if((j_6_1 >= 1 && j_6_1 <= 39) || j_6_1 == 201 || j_6_1 == 5103) {
           A5_11=A5_11+j_14_1+j_14_2;
           A5_1 =A5_1+j_14_1+j_14_2;
        }
        if((j_6_1 >= 101 && j_6_1 <= 119) || j_6_1==121) {
           A5_12=A5_12+j_14_1+j_14_2;
           A5_1 =A5_1+j_14_1+j_14_2;
        }
        // The 1001–1009, 2001–2009 and 3001–3009 blocks, and 4001–4009 with 5501, feed A5_2 to
        // A5_5. They stay outside A5_1.
        if((j_6_1 >= 1001 && j_6_1 <= 1009)) {
           A5_2=A5_2+j_14_1+j_14_2;
        }
        if((j_6_1 >= 2001 && j_6_1 <= 2009)) {
           A5_3=A5_3+j_14_1+j_14_2;
        }
        if((j_6_1 >= 3001 && j_6_1 <= 3009)) {
           A5_4=A5_4+j_14_1+j_14_2;
        }
        if((j_6_1 >= 4001 && j_6_1 <= 4009) || (j_6_1 == 5501)) {
           A5_5=A5_5+j_14_1+j_14_2;
        }
        // A5_1 je ukupno
		
		// 6.1. UKUPAN IZNOS OBRAČUNANOG DOPRINOSA ZA MIROVINSKO OSIGURANJE NA TEMELJU GENERACIJSKE SOLIDARNOSTI
		// 1. po osnovi radnog odnosa
		if((j_6_1 >= 1 && j_6_1 <= 3) || (j_6_1 >= 5 && j_6_1 <= 10) || (j_6_1 >= 21 && j_6_1 <= 29)
			|| (j_6_1 >= 5701 && j_6_1 <= 5799)) {
           // The employment ranges 1–3, 5–10, 21–29 and 5701–5799 select rows for 12.1 here and
           // for 12.2 in VI.2 below, so the two range lists must change together.
           A61_1=A61_1+j_12_1;
        }
        // 2. po osnovi drugog dohotka
		if((j_6_1 == 201) || (j_6_1 == 4002)) {
           // 6.1 code 4002 also feeds A5_5 above, so one row can add to both the tax side and the
           // contribution side.
           A61_2=A61_2+j_12_1;
        }
        // 3. po osnovi poduzetničke plaće
		if((j_6_1 >= 31 && j_6_1 <= 39)) {
           // Codes 31–39 also count in A5_11 above, so their tax and their pension contributions
           // are both totalled.
           A61_3=A61_3+j_12_1;
        }
        // 4. za osiguranike za koje se doprinos uplaćuje prema posebnim propisima
		if((j_6_1 >= 5401 && j_6_1 <= 5403) || (j_6_1 == 5608)) {
           // In VI.1 only 5401–5403 and 5608 count as contributions paid under special rules; VI.2
           // item 4 below takes a wider list.
           A61_4=A61_4+j_12_1;
        }
        // 5. za osobe osigurane u određenim okolnostima
		if((j_6_1 == 5302) || (j_6_1==5501) || (j_6_1==5604) || (j_6_1==5606) || (j_6_1==5607)) {
           // The same five codes feed A63_10 below with their 12.4, so these rows appear in both
           // the pension and the health sections.
           A61_5=A61_5+j_12_1;
        }
        // 6.za staž osiguranja koji se računa s povećanim trajanjem
		A61_6=A61_6+j_12_6;
		
        // VI.2. UKUPAN IZNOS OBRAČUNANOG DOPRINOSA ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE
		// 1. po osnovi radnog odnosa
		if((j_6_1 >= 1 && j_6_1 <= 3) || (j_6_1 >= 5 && j_6_1 <= 10) || (j_6_1 >= 21 && j_6_1 <= 29)
			|| (j_6_1 >= 5701 && j_6_1 <= 5799)) {
           // VI.1 item 6 and VI.2 item 5 add 12.6 and 12.7 from every row, whatever its codes.
           A62_1=A62_1+j_12_2;
        }
        // 2. po osnovi drugog dohotka
		if((j_6_1 == 201) || (j_6_1 == 4002)) {
           // Same two codes as VI.1 item 2, summing the second pension contribution 12.2 instead
           // of 12.1.
           A62_2=A62_2+j_12_2;
        }
        // 3. po osnovi poduzetničke plaće
		if((j_6_1 >= 31 && j_6_1 <= 39)) {
           // Codes 31–39 also feed VI.3 items 3 and 4 and item 6 of VI.3 below.
           A62_3=A62_3+j_12_2;
        }
        // 4. za osiguranike za koje se doprinos uplaćuje prema posebnim propisima
		if((j_6_1 >= 5101 && j_6_1 <= 5103) || (j_6_1 >= 5201 && j_6_1 <= 5299) 
			|| (j_6_1 == 5301) || (j_6_1 >= 5401 && j_6_1 <= 5403) || (j_6_1 == 5608)) {
           // Takes 5101–5103, 5201–5299 and 5301 in addition to 5401–5403 and 5608, so VI.2 item 4
           // can exceed its VI.1 counterpart.
           A62_4=A62_4+j_12_2;
        }
        // 5. za staž osiguranja koji se računa s povećanim trajanjem
		A62_5=A62_5+j_12_7;

        // VI.3. DOPRINOS ZA ZDRAVSTVENO OSIGURANJE 
		// 1. po osnovi radnog odnosa
		if((j_6_1==1) || (j_6_1 == 5) || (j_6_1 == 8) || (j_6_1 == 9) || (j_6_1 >= 21 && j_6_1 <= 29)
			|| (j_6_1 >= 5701 && j_6_1 <= 5799)) {
           // Health totals use a narrower employment list than VI.1 (1, 5, 8, 9, 21–29,
           // 5701–5799). 12.3 and 12.4 go to the separate items 1 and 2.
           A63_1=A63_1+j_12_3;
           A63_2=A63_2+j_12_4;
        }
        
        // 3. po osnovi poduzetničke plaće
		if((j_6_1 >= 31 && j_6_1 <= 39)) {
           // Codes 31–39 split the same way, 12.3 into item 3 and 12.4 into item 4.
           A63_3=A63_3+j_12_3;
           A63_4=A63_4+j_12_4;
        }

        // 5. po osnovi drugog dohotka
		if((j_6_1 == 201) || (j_6_1 == 4002)) {
           // Only 12.3 is summed for these codes; their 12.4 goes into no total.
           A63_5=A63_5+j_12_3;
        }
        
        // 6. posebnog doprinosa za korištenje zdravstvene zaštite u inozemstvu
		if((j_6_1 >= 1 && j_6_1 <= 39) || (j_6_1>=5001 && j_6_1<=5009) || (j_6_1 == 5402)) {
           // 12.8 is summed for codes 1–39, 5001–5009 and 5402, so it overlaps the employment and
           // business-owner rows above.
           A63_6=A63_6+j_12_8;
        }

        // 7. dodatnog doprinosa za zdravstveno osiguranje
		// - za obveznike po osnovi korisnika mirovina
		if((j_6_1 >= 101 && j_6_1 <= 119)) {
           // Pension recipients 101–119 add 12.3 to item 7; their 12.4 is not summed anywhere.
           A63_7=A63_7+j_12_3;
        }
		// - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima
		if((j_6_1 == 5401) || (j_6_1==5403) || (j_6_1 == 5601) || (j_6_1 == 5602) 
		    || (j_6_1 == 5603) || (j_6_1 == 5605) || (j_6_1 == 5608)) {
           // Codes 5401, 5403 and 5608 add 12.3 to item 8 and, in the next block, 12.4 to item 9.
           A63_8=A63_8+j_12_3;
        }
        
        // 8. posebnog doprinosa za zaštitu zdravlja na radu 
		// - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima
		if((j_6_1 == 5401) || (j_6_1==5403) || (j_6_1 == 5608)) {
           // A narrower list than item 8: 5601–5603 and 5605 add to item 8 but not here.
           A63_9=A63_9+j_12_4;
        }
		// - za osobe osigurane u određenim okolnostima
		if((j_6_1 == 5302) || (j_6_1==5501) || (j_6_1 == 5604) || (j_6_1 == 5606) 
		    || (j_6_1 == 5607)) {
           // Same five codes as VI.1 item 5, now summing 12.4.
           A63_10=A63_10+j_12_4;
        }
        
		// 9. zapošljavanje
		A64_1=A64_1+j_12_5;
        // 10. za zapošljavanje osoba s invaliditetom
        A64_2=A64_2+j_12_9;
		
        // VII. ISPLAĆENI NEOPOREZIVI PRIMICI
        A7=A7+j_15_2;
		
        // VIII. NAPLAĆENA KAMATA ZA DOPRINOSE ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE
        if(j_6_2 == 5721) {
          // By this point 12.5, 12.9 and 15.2 have been summed for every row regardless of codes.
          // A8 takes 12.2 only for 6.2 code 5721, so such a row can add to both A8 and a VI.2
          // item.
          A8=A8+j_12_2;
        }
    
      } // while(rs.next())

	  // Page A is rendered only after the whole first pass, so its totals are complete. It fills
	  // the first, portrait part of the document.
	  StranaA();      
      // Report kind 4 ends after page A. The detail cursor is closed and the method returns, with
      // no landscape page and no page numbering.
      if(w_vrizvn == 4) {       // vrsta izvješća 4 nema stranicu B
        rs.close();
        stmt.close();                	
        return;
      }

      // The new size applies only from the next page, so it has to come before newPage(). Page A
      // keeps portrait.
      document.setPageSize(PageSize.A4.rotate());  //landscape
      document.newPage();
      // Registered after page A has ended, so only landscape pages get the "n / total" stamp. The
      // document is already open by then, so TableHeader creates its template on first use.
      TableHeader event = new TableHeader();
      writer.setPageEvent(event);
      

// ***********************************************************************************    
//--------------------------------STRANA B----------------------------------------------
// ***********************************************************************************    
     
      rs.beforeFirst();
      brstav=0;
      
      String fontnameb= resourcePath + "fonts/arial.ttf";
      // The true flag embeds the font, and CP1250 covers the Central European letters in names.
      // Size 5 is for names, 6 for data and 8 for the signature block.
      BaseFont warial = BaseFont.createFont(fontnameb, BaseFont.CP1250, true);
      Font arialstsm=new Font(warial,5,0);
      Font arialst=new Font(warial,6,0);
      Font arialp=new Font(warial,8,0);

      PdfPTable datatable=null;
      PdfPCell cell=null;
      
      // Prints the heading and the two-row column header at the top of the first B page. Later
      // pages get it from the page-break check below.
      PageHeadB();

      String imerad="";
      
      
      // Second pass: reads every display column, applies the same derivation and overrides as the
      // first pass, and prints one two-line record per detail row.
      while(rs.next()) {
        brstav=brstav+1;  
        sifrad=Fun.myGetInt(rs,"sifrad");

        // The name cell joins first name and surname with one space, so a missing part leaves a
        // single stray blank.
        oibrad=Fun.myGetString(rs,"oib").trim();
  		imerad=Fun.myGetString(rs,"ime").trim()+" "+Fun.myGetString(rs,"prezime").trim();
  		
		opcinas=Fun.myGetInt(rs,"opcinas");
		opcinar=Fun.myGetInt(rs,"opcinar");
        rbstavke=Fun.myGetInt(rs,"rbstavke");
		
		j_6_1=Fun.myGetInt(rs,"j_6_1");    
		j_6_2=Fun.myGetInt(rs,"j_6_2");
		// A row with no 6.2 code prints 00000 as its work municipality.
		if(j_6_2==0) opcinar=0;

		j_7_1=Fun.myGetInt(rs,"j_7_1");    
		j_7_2=Fun.myGetInt(rs,"j_7_2");
		
        j_8=Fun.myGetInt(rs,"j_8");
        j_9=Fun.myGetInt(rs,"j_9");
		
		j_10=Fun.myGetDouble(rs,"j_10");
		j_10_0=Fun.myGetDouble(rs,"j_10_0");
		
		j_10_1=Fun.myGetDate(rs,"j_10_1");
		j_10_2=Fun.myGetDate(rs,"j_10_2");

		j_11=Fun.myGetDouble(rs,"j_11");

		j_12=Fun.myGetDouble(rs,"j_12");
		j_12_1=Fun.myGetDouble(rs,"j_12_1");
        j_12_2=Fun.myGetDouble(rs,"j_12_2");
        j_12_3=Fun.myGetDouble(rs,"j_12_3");
        j_12_4=Fun.myGetDouble(rs,"j_12_4");
        j_12_5=Fun.myGetDouble(rs,"j_12_5");
        j_12_6=Fun.myGetDouble(rs,"j_12_6");
        j_12_7=Fun.myGetDouble(rs,"j_12_7");
        j_12_8=Fun.myGetDouble(rs,"j_12_8");
        j_12_9=Fun.myGetDouble(rs,"j_12_9");

		j_13_1=Fun.myGetDouble(rs,"j_13_1");
        j_13_4=Fun.myGetDouble(rs,"j_13_4");
		
		j_14_1=Fun.myGetDouble(rs,"j_14_1");
        j_14_2=Fun.myGetDouble(rs,"j_14_2");
		
        j_15_1=Fun.myGetInt(rs,"j_15_1");  
        j_15_2=Fun.myGetDouble(rs,"j_15_2");
        
        j_16_1=Fun.myGetInt(rs,"j_16_1");
        
        j_17=Fun.myGetDouble(rs,"j_17");

        // Must match the first pass rule for rule and in the same order. In particular the code-51
        // zeroing decides both what page B prints here and what page A summed.
        if(j_6_1 == 4002 && (j_6_2 == 4001 || j_6_2 == 4002)) {
           j_13_1=j_11-j_12;
        }
        
        j_13_2=j_12_1+j_12_2;
        if(w_mozeminus == 0 && j_13_2<0) j_13_2=0;
        j_13_3=j_11-j_13_2-j_13_1;
        if(w_mozeminus == 0 && j_13_3<0) j_13_3=0;
        
        j_13_5=j_13_3-j_13_4;
        if(w_mozeminus == 0 && j_6_2 != 406 && j_13_5<0) j_13_5=0;

        if(j_13_1 != 0) {
            j_16_2=j_11-j_13_2-j_14_1-j_14_2+j_15_2;
        } else {
            j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
        }  
        if(w_mozeminus == 0 && j_16_2<0) j_16_2=0;

        if(w_sifpodizv==2 && j_6_2==103 && (j_6_1 == 31 || j_6_1 == 32 || j_6_1 == 33)) {
			j_13_2=0;
			j_13_3=0;
        }
        if(j_6_2==41) {
           j_13_2=0;
        }
        if(j_6_1 >= 5701 && j_6_1 <= 5703 || j_6_2 >= 5701 && j_6_2 <= 5703) {
           j_13_2=0;
        }
        if(j_6_1 == 5201 && j_6_2 == 0) {
           j_9=0;
        }
     
        if(j_6_2==45) {
           j_13_2=0;
        }
        if(j_6_2==51) {
           j_13_2=j_12_1+j_12_2;
           j_12_9=0;
           j_12_8=0;
           j_12_7=0;
           j_12_6=0;
           j_12_5=0;
           j_12_4=0;
           j_12_3=0;
           j_12_2=0;
           j_12_1=0;
           j_12=0;
           j_17=0;
        }
        if(j_6_2==406) {
           j_16_2=j_13_3-j_14_1-j_14_2+j_15_2;
        }

        if(j_6_2==5002) {
           opcinar=0;
           j_9=0;
        }
 
        if((j_6_1 == 5701 && j_6_2 == 5701) || (j_6_1 == 5702 && j_6_2 == 5703) 
        	|| (j_6_1 == 5702 && j_6_2 == 5701)) {
        	j_11=0;
        	j_12_9=0;
        	j_12_8=0;
        	j_12_7=0;
        	j_12_6=0;
        	j_12_5=0;
        	j_13_5=0;
        	j_13_4=0;
        	j_13_3=0;
        	j_13_2=0;
        	j_13_1=0;
        	j_14_2=0;
        	j_14_1=0;
        	j_15_1=0;
        	j_15_2=0;
        	j_16_1=0;
        	j_16_2=0;
        	j_17=0;        	
        	
        }
  
		
										
      // Each row gets its own table so the fit check can measure both lines before they are added.
      // Line one has 20 cells, starting with the row number that spans both lines, so line two
      // needs only 19. The cells follow PageHeadB's header column for column.
      datatable = getPTableB();

      cell = new PdfPCell(new Phrase(rbstavke+"",arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
      cell.setRowspan(2);
      datatable.addCell(cell);
      
      // A zero residence municipality prints as 99999; other codes are zero-padded to five digits,
      // e.g. 1234 → 01234. The work municipality cell on line two has no such substitute, so zero
      // prints there as 00000.
      cell = new PdfPCell(new Phrase(RFormat.FormatInteger(Integer.valueOf((opcinas==0)?99999:opcinas),"00000"),arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(oibrad,arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);  
      datatable.addCell(cell);
   
      // 6.1 and 6.2 are padded to four digits, e.g. 1 → 0001.
      cell = new PdfPCell(new Phrase(RFormat.FormatInteger(Integer.valueOf(j_6_1),"0000"),arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(""+j_7_1,arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(""+j_8,arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      
      // The hours are truncated to int. If the value differs from that int by no more than 0.01,
      // it prints as the int: 160.0 and 160.004 both give 160. Otherwise, e.g. 7.5, it goes
      // through RFormat.
      double j10int;
      j10int= (int)j_10;
      if( Math.abs(j_10-j10int) > 0.01) 
        cell = new PdfPCell(new Phrase(RFormat.RFormat(j_10,18,0).trim(),arialst));      
      else
        cell = new PdfPCell(new Phrase(""+(int)j_10,arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      double j10_0int;
      j10_0int= (int)j_10_0;
      if( Math.abs(j_10_0-j10_0int) > 0.01) 
        cell = new PdfPCell(new Phrase(RFormat.RFormat(j_10_0,18,0).trim(),arialst));      
      else
        cell = new PdfPCell(new Phrase(""+(int)j_10_0,arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
    
      // Money cells use RFormat(value, 18, 0) and trim the result, so no surrounding blanks reach
      // the narrow right-aligned cell.
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_11,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      

      // Line one carries the odd-numbered contributions 12.1, 12.3, 12.5, 12.7 and 12.9. Line two
      // below carries 12, 12.2, 12.4, 12.6 and 12.8 in the columns beneath them.
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_1,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_3,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_5,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_7,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_9,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // 13.2 and the later 13.1, 13.3, 13.5 and 16.2 print the derived values from the rules
      // above, not the stored columns.
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_13_2,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_13_4,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_14_1,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // 15.1 and 16.1 are codes, printed centred as plain integers.
      cell = new PdfPCell(new Phrase(""+j_15_1,arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(""+j_16_1,arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_17,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.FormatInteger(Integer.valueOf(opcinar),"00000"),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
      datatable.addCell(cell);

      // The name uses the smaller font because the name column is only 17.5 of 271 width units.
      cell = new PdfPCell(new Phrase(imerad,arialstsm));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.FormatInteger(Integer.valueOf(j_6_2),"0000"),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
   
      cell = new PdfPCell(new Phrase(""+j_7_2,arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(""+j_9,arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(Fun.FormatDate(j_10_1,stdateFormat),arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(Fun.FormatDate(j_10_2,stdateFormat),arialst));    
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);

      
      // First cell of line two's amount block: the base 12, which the code-51 rule prints as zero.
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_2,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_4,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_6,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_12_8,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_13_1,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_13_3,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_13_5,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_14_2,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_15_2,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // The payout printed here is the value left after the 406 recompute and the clamp.
      cell = new PdfPCell(new Phrase(RFormat.RFormat(j_16_2,18,0).trim(),arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // This empty cell fills the twentieth column under the blank header cell, so every record
      // spans 20 columns.
      cell = new PdfPCell(new Phrase("",arialst));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
   
  
      
      // Page-break check: if the current position minus both line heights and a 2-point margin
      // falls below the bottom margin, a new page is started and the column header is repeated, so
      // the record lands below a fresh header. getRowHeight gives usable values here because
      // getPTableB locks the table's total width.
      if (writer.getVerticalPosition(true) - datatable.getRowHeight(0) - datatable.getRowHeight(1) -2  < document.bottom()) {
            document.newPage();
            PageHeadB();
      }
      document.add(datatable);
   }

      // Closing block: a 24-point spacer, then a stamp row with "M.P." and an underlined 7-column
      // signature field in columns 13–19, then the caption under it. The colspans add up to 20 in
      // each row (11 + 1 + 7 + 1 and 12 + 7 + 1).
      datatable = getPTableB();

      addPadding(datatable,24);
         
      cell = new PdfPCell(new Phrase("",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      cell.setColspan(11);
      cell.setBorderWidth(0.0f);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      
      // Right-aligned so the stamp mark sits just left of the signature line.
      cell = new PdfPCell(new Phrase("M.P. ",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorderWidth(0.0f);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase("",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(7);
      cell.setBorder(Rectangle.BOTTOM);
      datatable.addCell(cell);

      cell = new PdfPCell(new Phrase(" ",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorderWidth(0.0f);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
         
      cell = new PdfPCell(new Phrase("",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      cell.setColspan(12);
      cell.setBorderWidth(0.0f);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      
      // The caption spans the same 7 columns as the underlined field above it.
      cell = new PdfPCell(new Phrase("(POTPIS I PEČAT OVLAŠTENE OSOBE OBVEZNIKA PODNOŠENJA)",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(7);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);
      
      cell = new PdfPCell(new Phrase(" ",arialp));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorderWidth(0.0f);
      cell.setBorder(Rectangle.NO_BORDER);
      datatable.addCell(cell);

      // Trailing 2-point spacer closing the block.
      addPadding(datatable);
         
      // The same fit check measures only the first two rows of the block, the spacer and the stamp
      // row. If they do not fit, a fresh page with the column header is started first.
      if(writer.getVerticalPosition(true) - datatable.getRowHeight(0) - datatable.getRowHeight(1) -2  < document.bottom()) {
            document.newPage();
            PageHeadB();
      }
      document.add(datatable);


      // After the detail cursor closes, control returns to the constructor, whose document.close()
      // triggers TableHeader.onCloseDocument to write the page total.
      rs.close();
      stmt.close();  

	} catch(BMException ep) {
	    throw new BMException(ep.getMessage());
    } catch(Exception e) {
        e.printStackTrace();
        throw new BMException(e.getMessage());
    }
  }
  
  /**
   * Adds a borderless spacer spanning every column, 2 points high unless a height is given. It
   * fills a complete row only when added at a row boundary, as every caller here does.
   */
  private void addPadding(PdfPTable table)
  {
    addPadding(table,2);
  }
  private void addPadding(PdfPTable table, float fh)
  {
    PdfPCell cell = new PdfPCell();
    cell.setFixedHeight(fh);
    cell.setBorder(Rectangle.NO_BORDER);
    cell.setColspan(table.getNumberOfColumns());
    table.addCell(cell);
  }  
    
  private void StranaA() {	
  
	  try{

          // Page A fonts come from the fontpath and fontpathb settings, not from resourcePath, and
          // are embedded with CP1250 encoding.
          BaseFont wtimes= BaseFont.createFont(fontpath, BaseFont.CP1250, true);
    	  BaseFont wtimesb= BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
    	  
          // Sizes 10 to 12 are for titles and section headings, 9 for items and 6 for the thin
          // blank separator rows.
          Font timeszmf =  new Font(wtimesb,10,Font.BOLDITALIC);
          Font timeszjb =  new Font(wtimesb,11,Font.BOLD);
          Font timesziz =  new Font(wtimesb,12,Font.BOLD);
          Font timeshb =  new Font(wtimesb,10,Font.BOLD);
          Font timesr =  new Font(wtimes,9,0);
          Font timesrb =  new Font(wtimesb,9,Font.BOLD);
          Font timesrs =  new Font(wtimes,6,0);
		  
		  // Amounts always show two decimals with thousands grouping. The symbols follow the
		  // default locale: 1234.5 prints as 1,234.50 under an English locale and as 1.234,50
		  // under a Croatian one.
		  DecimalFormat fiznos =  new DecimalFormat("###,###,###,##0.00");
		  
		  float hld=12;
		  float rld=10;
			  
		  // Gray level 0.85 shades the label cells; value cells stay white.
		  float gf=(float)0.85;
		  
		  PdfPCell cell=null;
		  
	      // The title block uses 5 + 1 + 2 columns for two rows, then three full-width title
	      // lines.
	      PdfPTable ztable=getTable();
          
		  cell = new PdfPCell(new Phrase("MINISTARSTVO FINANCIJA, POREZNA UPRAVA",timeszmf));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(5);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase("",timeszmf));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("OBRAZAC JOPPD",timeszjb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase("SREDIŠNJI REGISTAR OSIGURANIKA",timeszmf));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(5);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("",timeszmf));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("- stranica A -",timeszjb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("I Z V J E Š Ć E",timesziz));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(8);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  
		  cell = new PdfPCell(new Phrase("o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja",timesziz));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(8);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  // Title line with the header's report date in stdateFormat.
		  cell = new PdfPCell(new Phrase("na dan "+Fun.FormatDate(d_datumjoppd,stdateFormat),timesziz));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(8);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

          addPadding(ztable);
//------------------------- Glava A ----------------------------------------------------
	
          cell = new PdfPCell(new Phrase("I.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("OZNAKA IZVJEŠĆA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          // Shows the header's label, since Report0 replaced the argument value.
          cell = new PdfPCell(new Phrase(""+w_oznakajoppd,timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase("II.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("VRSTA IZVJEŠĆA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(""+w_vrizvn,timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
	
          // Section III heading row is 1 + 2 + 3 + 2. The 3-column part heads the submitter values
          // and the 2-column part the payer values below.
          cell = new PdfPCell(new Phrase("III.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("PODACI O:",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("III.1. PODNOSITELJU IZVJEŠĆA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
          
          cell = new PdfPCell(new Phrase("III.2. OBVEZNIKU PLAĆANJA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);          
	
          // Rows 1 to 5 use number 1, label 2, submitter 3 and payer 2 columns. For w_sifpodizv
          // below 6 the payer cells hold empty strings.
          cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Naziv/ime i prezime",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(w_nazivp,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase(w_nazivo,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Adresa",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          // Street, house number and place are joined as "street number, place" and trimmed, so
          // empty parts leave fragments: all three empty prints ",".
          cell = new PdfPCell(new Phrase((w_ulicap + " " + w_kbrp+", "+w_mjestop).trim(),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase((w_ulicao + " " + w_kbro+", "+w_mjestoo).trim(),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);
    
          cell = new PdfPCell(new Phrase("3.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Adresa elektroničke pošte",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(w_emailp,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase(w_emailo,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);      

		  cell = new PdfPCell(new Phrase("4.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("OIB",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(w_oibp,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase(w_oibo,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);      


          cell = new PdfPCell(new Phrase("5.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Oznaka podnositelja",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  ztable.addCell(cell);

          // The mark is prefixed with a space. The payer cell next to it is shaded and empty.
          cell = new PdfPCell(new Phrase(" "+w_sifpodizv,timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  ztable.addCell(cell);          
	
          cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);      
    

		  // Section IV puts both counts on one row, 1 + 2 + 1 for IV.1 and the same for IV.2.
		  cell = new PdfPCell(new Phrase("IV.1.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("BROJ OSOBA ZA KOJE SE\nPODNOSI IZVJEŠĆE",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  cell.setGrayFill(gf);
          ztable.addCell(cell);
    
		  // brosoba counts changes of worker between consecutive rows, and brstav counts the
		  // detail rows read in the first pass.
		  cell = new PdfPCell(new Phrase(brosoba+"",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
	    
		  cell = new PdfPCell(new Phrase("IV.2.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("BROJ REDAKA NA POPISU POJEDINAČNIH\nOBRAČUNA SA STRANICE B",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(2);
		  cell.setGrayFill(gf);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(brstav+"",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
    
		  // Each amount row below is number 1, text 6 and value 1 columns. Blank rows in the
		  // 6-point font separate the groups.
		  cell = new PdfPCell(new Phrase("V.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG PREDUJMA POREZA NA DOHODAK I\nPRIREZA POREZU NA DOHODAK",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
		  cell.setGrayFill(gf);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase("I Z N O S",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi nesamostalnog rada\n(1.1.+1.2.)",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // A5_1 is the sum of what Report0 added to items 1.1 and 1.2.
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_1),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          



		  cell = new PdfPCell(new Phrase("1.1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (plaća)",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_11),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          


		  cell = new PdfPCell(new Phrase("1.2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan zbroj stupaca 14.1. i 14.2. sa stranice B pod oznakom stjecatelja primitka/osiguranika (mirovina)",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_12),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kapitala",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // Items 2 to 5 print A5_2 to A5_5 from the 1000, 2000, 3000 and 4000 code blocks.
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("3.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od imovinskih prava i posebnih vrsta imovine",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_3),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("4.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od osiguranja",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_4),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("5.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi primitka od kojeg se utvrđuje drugi dohodak ",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_5),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("6.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos predujma poreza na dohodak i prireza porezu na dohodak po osnovi dohotka od kamata",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A5_6),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
     
		  // The VI heading spans 1 + 7, and each subsection heading (VI.1 to VI.4 and X) does the
		  // same.
		  cell = new PdfPCell(new Phrase("VI.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("PODACI O UKUPNOM IZNOSU OBRAČUNANOG DOPRINOSA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  cell.setColspan(7);
          ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("VI.1.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU GENERACIJSKE SOLIDARNOSTI",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(7);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi radnog odnosa",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_1),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);           


          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi drugog dohotka",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("3.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);           

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi poduzetničke plaće",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_3),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("4.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_4),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("5.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za osobe osigurane u određenim okolnostima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_5),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("6.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti za staž osiguranja koji se računa s povećanim trajanjem",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // Item 6 holds 12.6 summed over every row.
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_6),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("7.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju generacijske solidarnosti po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A61_7),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("VI.2.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("DOPRINOS ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  cell.setColspan(7);
	      ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi radnog odnosa",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // VI.2 items follow the same 1 + 6 + 1 layout, printing the A62 totals.
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_1),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi drugog dohotka",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("3.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi poduzetničke plaće",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_3),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("4.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_4),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("5.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje za staž osiguranja koji se računa s povećanim trajanjem",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_5),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("6.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za mirovinsko osiguranje na temelju individualne kapitalizirane štednje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A62_6),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("VI.3.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("DOPRINOS ZA ZDRAVSTVENO OSIGURANJE",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  cell.setColspan(7);
	      ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);
          
          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi radnog odnosa",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // Items 1 and 2 split the employment rows' 12.3 and 12.4.
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_1),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
          
          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi radnog odnosa",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("3.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi poduzetničke plaće",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_3),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("4.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu po osnovi poduzetničke plaće",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_4),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("5.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi drugog dohotka",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_5),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("6.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za korištenje zdravstvene zaštite u inozemstvu",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_6),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("7.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos dodatnog doprinosa za zdravstveno osiguranje - za obveznike po osnovi korisnika mirovina",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_7),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("8.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_8),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("9.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu zdravlja na radu - za osiguranike za koje se doprinos uplaćuje prema posebnim propisima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_9),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
   
		  cell = new PdfPCell(new Phrase("10.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zaštitu zdravlja na radu - za osobe osigurane u određenim okolnostima",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_10),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("11.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zdravstveno osiguranje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_11),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
		  cell = new PdfPCell(new Phrase("12.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zaštitu na radu po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A63_12),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          


		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("VI.4.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);          

          cell = new PdfPCell(new Phrase("DOPRINOS ZA ZAPOŠLJAVANJE",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  cell.setColspan(7);
	      ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);
          
          cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // Item 1 holds 12.5 summed over every row, and item 2 holds 12.9 likewise.
		  cell = new PdfPCell(new Phrase(fiznos.format(A64_1),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);          
          
          cell = new PdfPCell(new Phrase("Ukupan iznos posebnog doprinosa za zapošljavanje osoba s invaliditetom",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(fiznos.format(A64_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          
		  
          // Item 3 appears when either A64_3 or A64_4 is non-zero, so item 4 never shows without
          // item 3; when both are zero, VI.4 ends after item 2. Each optional row is 1 + 6 + 1, so
          // leaving it out keeps the table aligned.
          if(A64_3 != 0 || A64_4 != 0) {
		  
              cell = new PdfPCell(new Phrase("3.",timesr));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		      ztable.addCell(cell);          

              cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje prema poduzetničkoj plaći",timesrb));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		      cell.setColspan(6);
              ztable.addCell(cell);
    
		      cell = new PdfPCell(new Phrase(fiznos.format(A64_3),timesr));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		      ztable.addCell(cell);          
	      }
		  
          if(A64_4 != 0) {
              cell = new PdfPCell(new Phrase("4.",timesr));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		      ztable.addCell(cell);          

              cell = new PdfPCell(new Phrase("Ukupan iznos doprinosa za zapošljavanje po osnovi obavljanja samostalne djelatnosti za osobe koje su same za sebe obvezne obračunati doprinose",timesrb));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		      cell.setColspan(6);
              ztable.addCell(cell);
    
		      cell = new PdfPCell(new Phrase(fiznos.format(A64_4),timesr));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		      ztable.addCell(cell);          
          }
		  
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  // Sections VII to IX put heading and value in one row: number 1, heading 6, amount 1.
		  cell = new PdfPCell(new Phrase("VII.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("ISPLAĆENI NEOPOREZIVI PRIMICI",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
		  cell.setGrayFill(gf);
	      ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(fiznos.format(A7),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("VIII.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("NAPLAĆENA KAMATA ZA DOPRINOSE ZA MIROVINSKO OSIGURANJE NA TEMELJU INDIVIDUALNE KAPITALIZIRANE ŠTEDNJE",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
		  cell.setGrayFill(gf);
	      ztable.addCell(cell);

          cell = new PdfPCell(new Phrase(fiznos.format(A8),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("IX.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

          cell = new PdfPCell(new Phrase("UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA KOJE ISPLAĆUJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
		  cell.setGrayFill(gf);
	      ztable.addCell(cell);

          // A9 is the header's a_9, not a detail-row sum.
          cell = new PdfPCell(new Phrase(fiznos.format(A9),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("X.",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
		  
          cell = new PdfPCell(new Phrase("PODACI O BROJU OSOBA I NAKNADI UTVRĐENOJ SUKLADNO ODREDBAMA ZAKONA O PROFESIONALNOJ REHABILITACIJI I ZAPOŠLJAVANJU OSOBA S INVALIDITETOM",timeshb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setGrayFill(gf);
		  cell.setColspan(7);
	      ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("1.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);		

          cell = new PdfPCell(new Phrase("Broj osoba s invaliditetom koje je obveznik bio dužan zaposliti",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);
    
		  // The person count is cast to int, which truncates any fraction, and printed without
		  // grouping.
		  cell = new PdfPCell(new Phrase((int)A10_1+"",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          

		  cell = new PdfPCell(new Phrase("2.",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  ztable.addCell(cell);		

          cell = new PdfPCell(new Phrase("Inos obračunane naknade",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(6);
          ztable.addCell(cell);

		  // A10_2 is the header's a_10_2, printed with the amount format.
		  cell = new PdfPCell(new Phrase(fiznos.format(A10_2),timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		  ztable.addCell(cell);          


		  // The same borderless full-width cell is added twice, giving two blank rows before the
		  // signatures.
		  cell = new PdfPCell(new Phrase(" ",timesrs));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.NO_BORDER);
          cell.setColspan(8);
          ztable.addCell(cell);

          ztable.addCell(cell);
    
		  // Signature row: label 2, underlined space 3, second label 1, underlined space 1, blank
		  // 1 = 8.
		  cell = new PdfPCell(new Phrase("IZVJEŠĆE SASTAVIO\n(IME, PREZIME I POTPIS)",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.BOTTOM);
          cell.setColspan(3);
          ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("POTPIS I PEČAT\nOVLAŠTENE OSOBE\nOBVEZNIKA PODNOŠENJA",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setBorder(Rectangle.NO_BORDER);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setBorder(Rectangle.BOTTOM);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setBorder(Rectangle.NO_BORDER);
          ztable.addCell(cell);          

		  // A blank 8-column row and a one-space 8-column row separate the two signature lines.
		  cell = new PdfPCell(new Phrase("",timesrb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setBorder(Rectangle.NO_BORDER);
          cell.setColspan(8);
          ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase(" ",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.NO_BORDER);
          cell.setColspan(8);
          ztable.addCell(cell);
		  
		  
          // The last line repeats the 2 + 3 + 1 + 1 + 1 layout for the office signature and
          // receipt date.
          cell = new PdfPCell(new Phrase("POTPIS SLUŽBENIKA PU",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setBorder(Rectangle.NO_BORDER);
		  cell.setColspan(2);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.BOTTOM);
          cell.setColspan(3);
          ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("DATUM PRIMITKA",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setBorder(Rectangle.NO_BORDER);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.BOTTOM);
          ztable.addCell(cell);          
    
		  cell = new PdfPCell(new Phrase("",timesr));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.NO_BORDER);
          ztable.addCell(cell);

	  // Adding the finished table is the step that writes page A into the document.
	  document.add(ztable);
  } catch(Exception e) {
      e.printStackTrace();
      // ExceptionConverter wraps a checked exception in an unchecked one, so StranaA needs no
      // throws clause; Report0's generic catch turns it into BMException.
      throw new ExceptionConverter(e);
  }      	
}	  
      
  /**
   * Draws the page B heading: the report identifiers on one line, then a two-row, 20-column header
   * whose cell order must match the data cells in Report0 exactly. It runs at the top of each B
   * page. Exceptions are printed and swallowed, so a missing font leaves that page without a
   * heading while the report continues.
   */
  private void PageHeadB() {

  try{

          // Both Arial files are loaded again on every call, so once per B page.
          String fontnamesb= resourcePath + "fonts/arial.ttf";
          String fontnamebb= resourcePath + "fonts/arialbd.ttf";
        
          BaseFont whelv = BaseFont.createFont(fontnamesb, BaseFont.CP1250, true);
          BaseFont whelvb = BaseFont.createFont(fontnamebb, BaseFont.CP1250, true);
    	  
          Font helvsta =  new Font(whelv,6,0);
          Font helvhd =  new Font(whelv,8,0);
          // Style 0x01 is Font.BOLD.
          Font helvhdb =  new Font(whelvb,8,0x01);
		  
		  float hld=12;
		  float rld=10;

		  float gf=(float)0.85;

		  PdfPCell cell=null;

		  // Uses getPTableB so the header columns share the data rows' widths.
		  PdfPTable ztable=getPTableB();
          
		  // First line: 15 empty columns, then the part title over 5.
		  cell = new PdfPCell(new Phrase("",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(15);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase("- stranica B -",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(5);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  // Second line: 3 + 2 for the submitter OIB, 3 + 1 for the report label, 2 + 1 for the
		  // kind, 3 blank, and 3 + 2 for the page-number label and an empty cell. The number
		  // itself is stamped by TableHeader at a fixed position, not in this table.
		  cell = new PdfPCell(new Phrase("I. OIB podnositelja izvješća",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase(w_oibp,helvhd));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("II. Oznaka izvješća",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(3);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase(w_oznakajoppd+"",helvhd));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);          
	
		  cell = new PdfPCell(new Phrase("III. Vrsta izvješća",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase(w_vrizvn+"",helvhd));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);          
	
		  cell = new PdfPCell(new Phrase("",helvhd));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(3);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase("IV. Redni broj stranice",helvhdb));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		  cell.setColspan(3);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);
          
		  cell = new PdfPCell(new Phrase("",helvhd));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setColspan(2);
		  cell.setBorder(Rectangle.NO_BORDER);
		  ztable.addCell(cell);          

		  // The spacer separates the identifier lines from the column header.
		  addPadding(ztable);
		  
		  // Column 1's header is rotated text spanning both header rows, like the row-number cell
		  // beneath it.
		  cell = new PdfPCell(GetRotatedText("1. Redni broj",6));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		  cell.setRowspan(2);
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  // From here to the end of the first header row the cells follow line one of each record:
		  // 2, 4, 6.1, 7.1, 8, 10, 10.0, 11, 12.1, 12.3, 12.5, 12.7, 12.9, 13.2, 13.4, 14.1, 15.1,
		  // 16.1, 17.
		  cell = new PdfPCell(new Phrase("2. Šifra općine/ grada prebivališta /boravišta",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("4. OIB stjecatelja/ osiguranika",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);



		  cell = new PdfPCell(new Phrase("6.1. Oznaka stjecatelja/ osiguranika",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("7.1. Obveza dodatnog doprinosa za MO za staž s povećanim trajanjem",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("8. Oznaka prvog/ zadnjeg mjeseca u osiguranju po istoj osnovi",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("10. Ukupni sati rada prema kojima se radi obračun",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("10.0. Ukupni neodrađeni sati rada",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("11. Iznos primitka (oporeziv)",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.1. Doprinos za mirovinsko osiguranje",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.3. Doprinos za zdravstveno osiguranje",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.5. Doprinos za zapošljavanje",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.7. Dodatni doprinos za mirovinsko osiguranje za staž osiguranja koji se računa s povećanim trajanjem - II STUP",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("12.9. Poseban doprinos za zapošljavanje osoba s invaliditetom",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("13.2. Izdatak - uplaćeni doprinos za mirovinsko osiguranje",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("13.4. Osobni odbitak",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("14.1. Iznos obračunanog poreza na dohodak",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("15.1. Oznaka neoporezivog primitka",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("16.1. Oznaka načina isplate",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("17. Obračunani primitak od nesam. rada (plaća)",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);


// ****************** drugi red ***********************************************************


		  cell = new PdfPCell(new Phrase("3. Šifra općine /grada rada",helvsta));
		  // The second header row matches line two of each record: 3, 5, 6.2, 7.2, 9, 10.1, 10.2,
		  // 12, 12.2, 12.4, 12.6, 12.8, 13.1, 13.3, 13.5, 14.2, 15.2, 16.2.
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("5. Ime i prezime stjecatelja/ osiguranika",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("6.2. Oznaka primitka /obveze doprinosa",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("7.2. Obveza posebnog doprinosa za poticanje zapošljavanja osoba s invaliditetom",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("9. Oznaka punog/ nepunog radnog vremena ili rada s polovicom radnog vremena",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("10.1. Razdoblje obračuna od",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("10.2. Razdoblje obračuna do",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12. Osnovica za obračun doprinosa",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.2. Doprinos za mirovinsko osiguranje - II STUP",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.4. Doprinos za zaštitu zdravlja na radu",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("12.6. Dodatni doprinos za mirovinsko osig. za staž osiguranja koji se računa s povećanim trajanjem",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);
		  
		  cell = new PdfPCell(new Phrase("12.8. Poseban doprinos za korištenje zdravstvene zaštite u inozemstvu",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);


		  cell = new PdfPCell(new Phrase("13.1. Izdatak",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("13.3 Dohodak",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("13.5. Porezna osnovica",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("14.2. Iznos obračunanog prireza porezu na dohodak",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("15.2. Iznos neoporezivog primitka",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

		  cell = new PdfPCell(new Phrase("16.2. Iznos za isplatu",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);


		  // Fills the twentieth column so the header row is complete.
		  cell = new PdfPCell(new Phrase("",helvsta));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		  cell.setGrayFill(gf);
		  ztable.addCell(cell);

	  // Added at the current position. Report0 calls this at the start of page B or right after
	  // newPage.
	  document.add(ztable);
  } catch(Exception e) {
      e.printStackTrace();
  }      	

	      
  }

  /**
   * The relative widths sum to 100, so each is a percentage of the width between the margins. The
   * 22 column, for example, gets 22% of 555 points on portrait A4, about 122 points.
   */
  private PdfPTable getTable() throws BadElementException,	DocumentException{
      
      PdfPTable datatable = new PdfPTable(8);
      float[] headerwidths = { 8, 18, 8, 6, 6, 22, 18, 14};
      datatable.setWidths(headerwidths);
      datatable.setWidthPercentage(100);
      return datatable;
  }
  
  /**
   * The widths are divided by their sum, 271, so they are fractions adding to 1; setWidths only
   * uses their ratios. The locked total of 802 points equals landscape A4's 842-point width minus
   * the two 20-point margins, so column 1 is 7.3 / 271 × 802 ≈ 21.6 points. Locking the width lets
   * Report0 measure row heights before the table is added.
   */
  private PdfPTable getPTableB() throws BadElementException,	DocumentException{
      
      PdfPTable datatable = new PdfPTable(20);
      float x=271;
      float[] headerwidths = {7.3f/x, 11.8f/x, 17.5f/x, 12.0f/x, 14.0f/x, 13.0f/x, 11.6f/x, 11.6f/x, 15.5f/x, 16.0f/x, 16.0f/x, 16.0f/x, 19.0f/x, 14.0f/x, 13.0f/x, 12.0f/x, 13.5f/x, 13.7f/x, 11.5f/x, 12.0f/x};
      datatable.setWidths(headerwidths);
      datatable.setTotalWidth(802);
      datatable.setLockedWidth(true);            
      // The default cell only affects cells added from plain text or phrases. Every cell in this
      // file is built explicitly and sets its own alignment.
      datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      
      return datatable;
  }
  
	/**
	 * Draws text into a template, one line per "\n"-separated part, then sizes the template to the
	 * widest line plus 8 points and to (lines + 1) × size + 4 points. It wraps the template in an
	 * Image rotated 90 degrees to make a vertical header label.
	 */
	private Image GetRotatedText(String text, int size) throws DocumentException,
			IOException {
		// The starting size of 120 × 30 is provisional; setWidth and setHeight below replace it
		// after measuring.
		PdfTemplate tpl = writer.getDirectContent().createTemplate(120, 30);
		String fontnamebb = resourcePath + "fonts/arialbd.ttf";

		BaseFont bf = BaseFont.createFont(fontnamebb, BaseFont.CP1250, true);

		float width = 0;
		int chunks = 0;

		StringTokenizer tk = new StringTokenizer(text, "\n");
		while (tk.hasMoreTokens()) {
			// Each line is trimmed before measuring, and again before drawing, so the width
			// matches the visible text.
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
			++chunks;
		}
		// Lines are laid out top-down from y = size × lines, each one size lower. For "1. Redni
		// broj" at size 6 there is one line, drawn at y = 6, and the template ends up 16 points
		// high.
		int top = size * chunks;
		tpl.beginText();
		// The loop's setTextMatrix replaces this position before any text is shown.
		tpl.setTextMatrix(4, top + 2);
		tpl.setFontAndSize(bf, size);

		tk = new StringTokenizer(text, "\n");
		// Resetting chunks makes it count lines again in the drawing loop, so it ends equal to the
		// line count used for the height.
		chunks = 0;
		while (tk.hasMoreTokens()) {
			tpl.setTextMatrix(4, top - (size * chunks));
			tpl.showText(tk.nextToken().trim());
			++chunks;
		}

		tpl.endText();
		tpl.setWidth(width + 8);
		tpl.setHeight(((chunks + 1) * size) + 4);
		Image img = Image.getInstance(tpl);

		// The rotation turns the horizontal label to run vertically inside the narrow first
		// column.
		img.setRotationDegrees(90);
		return img;
	}
  
  /**
   * Page event for page B. onEndPage draws "n / " followed by a shared template in a small table
   * near the top-right corner. onCloseDocument writes the total into that template once, so every
   * page shows the final count.
   */
  class TableHeader extends PdfPageEventHelper {
      
      /**
       * Shared by all pages, 30 × 16 points. It is created by whichever callback runs first.
       */
      PdfTemplate total = null;
    
      /**
       * iText calls this when the document opens. This event is registered later, so the null
       * checks in the other two callbacks create the template.
       */
      public void onOpenDocument(PdfWriter writer, Document document) {
    	  total = writer.getDirectContent().createTemplate(30, 16);
      }

      public void onEndPage(PdfWriter writer, Document document) {

          try{
      	 
			  // Creates the template lazily, because onOpenDocument did not run for this
			  // late-registered event.
			  if (total == null)   total = writer.getDirectContent().createTemplate(30, 16);

              String fontnamesb= resourcePath + "fonts/arial.ttf";
             
              // The font is loaded again at every page end.
              BaseFont whelv = BaseFont.createFont(fontnamesb, BaseFont.CP1250, true);
              Font helvhd =  new Font(whelv,8,0);

  	          PdfPTable table = new PdfPTable(2);
			  try {
				// Two columns, 42 points in total, in the ratio 30 : 20, which is 25.2 and 16.8
				// points.
				table.setWidths(new int[] { 30,20 });
				table.setTotalWidth(42);
				table.setLockedWidth(true);
				table.getDefaultCell().setFixedHeight(20);
				table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

                // The page number printed is the writer's current page number minus 2.
                PdfPCell cel = new PdfPCell(new Phrase(String.format("%d / ", writer.getPageNumber() - 2),helvhd));
                cel.setBorder(Rectangle.NO_BORDER);
                table.addCell(cel);

				// Places the still-empty shared template. The number written at close then appears
				// in each of these places.
				PdfPCell cell = new PdfPCell(Image.getInstance(total));
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				// Writes the rows at x = 750, y = 562 in absolute page coordinates, independent of
				// the document flow.
				table.writeSelectedRows(0, -1, 750, 562, writer.getDirectContent());
			  } catch (DocumentException de) {
				throw new ExceptionConverter(de);
			  }
          } catch(Exception e){
			  e.printStackTrace();
		  }      	
      }
  
      /**
       * Writes the total page count into the shared template when the document closes. The value
       * is the writer's page number at that moment minus 3, drawn at (2, 6) inside the template.
       */
      public void onCloseDocument(PdfWriter writer, Document document) {
          try{
			  // Covers the case where no B page ended before closing, so the template still exists
			  // to draw into.
			  if (total == null)  {     	  
    	         total = writer.getDirectContent().createTemplate(30, 16);
              }
              
              String fontnamesb= resourcePath + "fonts/arial.ttf";
             
              BaseFont whelv = BaseFont.createFont(fontnamesb, BaseFont.CP1250, true);
              Font helvhd =  new Font(whelv,8,0);

    		  ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                new Phrase(String.valueOf(writer.getPageNumber() - 3),helvhd),
                2, 6, 0);
    	      
          } catch(Exception e){
			  e.printStackTrace();
		  }      	
		
      }
  }  

   /**
    * Entry point: the constructor does all the work. A BMException is printed and its message
    * shown through Fun.ErrDialog.
    */
   public static void main(String[] args) {
   	  Ug12p37_3 m;
      
      try {
          m = new Ug12p37_3(args);
          
          try {
              m.wait(1);
          } catch (Exception e) {
          }
          
      } catch (BMException e) {
              e.printStackTrace();
              Fun.ErrDialog(null, e.getLocalizedMessage());
      }
      
   }

}

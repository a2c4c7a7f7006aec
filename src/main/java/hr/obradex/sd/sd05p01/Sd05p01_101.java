/*
 * Produces a PDF listing of postings from tunosd, one temeljnica per group of si, temelj, datumk
 * and konto, and then hands the file to Fun.run, first passing it through Do02p01_likvidiraj when
 * a company check is set. All work runs from the constructor. It reads settings from IniXml and
 * thirteen positional arguments, creates a temp PDF, and calls Report0, which queries the group
 * totals and calls ReportTem once per group. ReportTem prints a header through PageHead, one
 * 11-column row per posting and a totals block, then pads with blank rows so each temeljnica fills
 * a fixed slice of the page. The shared state is the iText document and writer, the JDBC
 * connection opened in Report0 and reused by the later methods, and w_linecount, the row count on
 * the current page that drives paging and padding.
 */
package hr.obradex.sd.sd05p01;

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

import hr.obradex.dok.do02p01.Do02p01_likvidiraj;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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

public class Sd05p01_101
{
  /**
   * Created in the constructor and used by ReportTem and PageHead, so those methods may only run
   * between document.open() and document.close().
   */
  Document      document                                    = null;
	PdfWriter writer;
  /**
   * Row budget per page for the section padding in ReportTem. It counts tables added, one per
   * posting, header line or total, not printed text lines, and it must divide evenly by wi_nastr.
   */
  public int    PAGE_LEN                                    = 60;
  String        databaseDirectory                           = "";
  String        sNameOfPdf                                  = "";
  String        acrobatpath                                 = "";
  String        pdfDirectory                                = "";
  String        dbDriver                                    = "";
  String        dbUrl                                       = "";
  String        dbUser                                      = "";
  String        dbPassword                                  = "";
  String        dateFormat                                  = "";
  String        logoFile                                    = "";
  String        logoX                                       = "";
  String        logoY                                       = "";
  String        logoposX                                    = "";
  String        logoposY                                    = "";
  String        logoposXr                                   = "";
  String        logoposYr                                   = "";
  String        logoOfset                                   = "";
  String        fontpath                                    = "";
  String        fontpathb                                   = "";
  float         F_logoOfset                                 = 0;
  Connection    con;
  String        naziv_liste                                 = "Temeljnica_";
  /**
   * Positional parameters copied from args[0] to args[12] in the constructor; the defaults here
   * are overwritten before any use.
   */
  String        w_poduzece                                  = "0";
  String        w_nivo                                      = "0";
  String        w_skladiste                                 = "0";
  String        w_trgovina                                  = "0";
  String        w_godina                                    = "0";
  String        w_status                                    = "0";
  String        w_operater                                  = "0";
  String        w_tipstam                                   = "0";
  String        w_nastr                                     = "1";
  /**
   * Numeric form of w_nastr; falls back to 1 when w_nastr is not an integer.
   */
  int           wi_nastr                                    = 1;
  /**
   * Rows per temeljnica section. It starts from PAGE_LEN, which is declared above and so is
   * already 60, and the constructor recomputes it.
   */
  int 		 wi_section									= PAGE_LEN;
  String        w_simbol                                    = "0";
  String        w_temelj                                    = "0";
  String        w_konto                                     = "0";
  String        w_datumk                                    = "0";
  String        w_filter                                    = "";
  /**
   * Rows added to the current page. It is reset to 0 at every new page, and PageHead adds 5 to it
   * each time it runs.
   */
  int           w_linecount                                 = 0;
  /**
   * Layout switch read per group through Fun.read_chk; the value 1 shows the partner name column
   * in rows and headings.
   */
  int           w_izgled_1                                  = 0;
  /**
   * Parsed from w_datumk with dateFormat. It stays null when parsing fails, unless w_tipstam is
   * "4", in which case the constructor throws instead.
   */
  Date          wd_datumk                                   = null;
  String        stdateFormat                                = "dd.MM.yyyy";
  /**
   * Set by ReportTem from each posting row's datumk, so after Report0 it holds the last printed
   * row's date, or stays empty if no detail row was printed.
   */
  String datum_knjizenja 									  = "";
  /**
   * Runs the whole report. args must hold at least 13 entries. It throws BMException when the page
   * count is outside 1 to 4, or when type "4" is requested without a parsable date.
   */
  public Sd05p01_101(String args[]) throws BMException
  {
    try
    {
      // A failure to load the settings is only printed, and the lookups below still run.
      IniXml.IniXml();
    } catch (Exception ep)
    {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // The same pattern parses w_datumk and formats every printed date; it defaults to dd/MM/yyyy.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    //--- Parametri ---
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipstam = args[7];
    w_nastr = args[8];
    w_simbol = args[9]; 
    w_temelj = args[10];
    w_konto = args[11];
    w_datumk = args[12];
 	try
	  {
 		// A non-numeric page count falls back to one temeljnica per page.
 		wi_nastr = Integer.parseInt(w_nastr);
	  } catch (Exception ep)
	  {
 		wi_nastr = 1;		  
	  }
   	SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try
    {
    	// SimpleDateFormat is lenient by default, so out-of-range day or month values roll over
    	// rather than fail.
    	wd_datumk = df.parse(w_datumk);
    } catch (Exception ep)
    {
    	if (w_tipstam.compareTo("4") == 0)
    		throw new BMException(Fun.Convert("Unesi datum knji`enja"));    	
    }
	 // Only 1 to 4 temeljnice per page are accepted; any other value reaches the throw in the else
	 // branch.
	 if ((wi_nastr >= 1) && (wi_nastr <= 4))
    {
    	// For example, 2 per page gives 30 rows per section, 3 gives 20 and 4 gives 15. With
    	// PAGE_LEN at 60, every allowed count divides evenly, and the check matters only if
    	// PAGE_LEN changes.
    	wi_section = PAGE_LEN / wi_nastr;
    	if (wi_section * wi_nastr != PAGE_LEN)
    	  throw new BMException(PAGE_LEN + " nije djeljivo sa " + wi_nastr);
    	// Fallback output name, kept when the temp file below cannot be created.
    	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
   	 	File pdffile3	= new File(pdfDirectory);
   	 	File pdffile1 = new File(naziv_liste);
    	try
    	{
   			// createTempFile adds a unique generated part between the prefix and ".pdf" inside
   			// pdfDirectory, so repeated runs get separate files. The canonical path then becomes
   			// both the PDF target and the input to the workflow.
   			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
   			sNameOfPdf =  pdffile1.getCanonicalPath();
		 }
    	 catch (Exception sqle)
   		 {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}
		// Logo and font settings. fontpath and fontpathb are loaded later by ReportTem and
		// PageHead.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);
    	try
    	{
    		// A4 page with left and right margins of 26 points and top and bottom margins of 25
    		// points.
    		document = new Document(PageSize.A4, 26, 26, 25, 25);
    		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    		// The page event handler is attached before open() so that it also fires for the first
    		// page.
    		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);
    		document.addAuthor("Example Soft d.o.o.");
    		document.addCreator("Sk.java ver. 1.00");
    		document.addSubject("Listanje temeljnica");
    		document.open();
          // Must run after open() and before close(). It also opens con, which the workflow check
          // and the close below rely on.
          Report0();
          document.close();
          // workflow: likvidacija dokumenta
          if (Fun.GetChk(con,w_poduzece,"ALL",8)==1)
          {
			      // Nineteen slots, and the ones not set stay empty strings. par[6] first gets
			      // "Do02p01" and is then overwritten with w_operater, so only the operator
			      // reaches Likvidiraj_doc.
			      String[] par ={ "","","","","","","","","","","","","","","","","","","" }; /* parametri */
    	  		 /* 0 */ par[0] = w_poduzece;
    			 /* 1 */ par[1] = w_nivo;
    			 /* 2 */ par[2] = w_skladiste;
    			 /* 3 */ par[3] = w_trgovina;
    			 /* 4 */ par[4] = w_godina;
   			     /* 5 */ par[5] = w_status;
    			 /* 6 */ par[6] = "Do02p01";
				 String[] ppp = { sNameOfPdf };
    			 /* 6 */ par[6] = w_operater;
    			 /* 7 */ par[7] = "c:/Blue/ljogo.jpg";
        		 /* 8 */ par[8] = sNameOfPdf;
        		 /* 10 */ 
        		 try 
        		{
        			 // Reslices the date into day (characters 0 and 1), month (3 and 4) and year
        			 // (6 onward), joined with dots, so the default dd/MM/yyyy becomes dd.MM.yyyy.
        			 // A shorter string, such as the empty value left when no row was printed,
        			 // throws, and par[10] then stays empty.
        			 String ddd=datum_knjizenja;
        			 String dday = ddd.substring(0,2);
        			 String dmonth = ddd.substring(3,5);
        			 String dyear = ddd.substring(6);
        			par[10] = dday+"."+dmonth+"."+ dyear;
      			 } catch (Exception sqlf)
    			 {
  				  par[10] = "";
   				  System.out.println(sqlf);
    			 }
        		 Do02p01_likvidiraj ppp1 = new Do02p01_likvidiraj();
				 String result_file = ppp1.Likvidiraj_doc(par);
				 String[] ppp_11 = {result_file};
        		 
        		 Fun.run(ppp_11);
          }
          else
          {	 
          	String[] ppp = { sNameOfPdf };
          	Fun.run(ppp);
		  }
          try
          {
            // The connection is closed last because the workflow check above still uses it.
            con.close();
          } catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        } catch (BMException ep)
    		{
    			// A BMException from Report0, such as the no-data case, is shown as a dialog; any
    			// other exception is only printed.
    			Fun.ErrDialog(null, ep.getMessage());
    	  	}
    	catch (Exception e)
    	{
    	  e.printStackTrace();
    	}
    }
  else 
  // wi_nastr >= 1 && <=4
 	throw new BMException(Fun.Convert(
		  "Da, jo{ i glazbenu `elju :)\nbroj temeljnica na stranici\nmo`e biti od 1 do 4"));
  }
  
  /**
   * Builds one summary row per temeljnica group, opens the shared connection, runs the query and
   * calls ReportTem for each row in order.
   */
  private void Report0() throws BMException
  {
    try
    {
      String strsql = "";
      // Each sum splits by oznaka: 1 counts as dug, any other value as pot, separately for iznos
      // and iznosd. tkonto matches on either konto or kontop, so postings on either number are
      // grouped under t3.konto.
      strsql = "select t1.temelj, t1.si, t1.datumk, t3.konto,  "
        + " sum(case when t1.oznaka=1 then t1.iznos                                "
        +  "             else 0.0 end) as dug,  "
        + " sum(case when t1.oznaka!=1 then t1.iznos                                    " 
        + "             else 0.0 end) as pot, "
        + " sum(case when t1.oznaka=1 then t1.iznosd                                "
        +  "             else 0.0 end) as dugd,  "
        + " sum(case when t1.oznaka!=1 then t1.iznosd                                    " 
        + "             else 0.0 end) as potd "
        + " from tunosd t1 left join tkonto t3 on "
        + "                         t3.poduzece = t1.poduzece and  "
        + "                 (t3.konto  = t1.konto or       "
        + "                       t3.kontop = t1.konto)        "
        + "        where t1.poduzece = ? "
        + "  and t1.godina   = ? "
        + "  and t1.oj       = ?  ";
      // Type "4" narrows the query to one temeljnica, identified by si, temelj, datumk and konto,
      // which are bound as parameters 4 to 7.
      if (w_tipstam.compareTo("4")==0)
      {
    	  strsql = strsql 
    	  + " and t1.si     = ? "
          + " and t1.temelj = ? "
          + " and t1.datumk = ? "
          + " and t3.konto  = ? ";
      }
      strsql = strsql + " group by t1.temelj, t1.si, t1.datumk, t3.konto";
      // This is a string comparison, not a numeric one, so "0", "1", "2" and also "10" sort before
      // "3". Type "1" keeps groups where both sum pairs are equal. The other types that sort
      // before "3" keep groups where either pair differs; for example, dug 100 and pot 90 passes
      // for "2". Types "3" and "4" get no having filter.
      if (w_tipstam.compareTo("3") < 0)
      {
    	  strsql = strsql + " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)";
    	  if (w_tipstam.compareTo("1")==0)
    		  strsql = strsql + " = ";
    	  else
    	  	  strsql = strsql + " <> ";
    	  strsql = strsql + " sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";
    	  if (w_tipstam.compareTo("1")==0)
    		  strsql = strsql + " and ";
    	  else
    	  	  strsql = strsql + " or ";
    	  strsql = strsql + " sum(case when t1.oznaka=1 then t1.iznosd else 0.0 end)";
    	  if (w_tipstam.compareTo("1")==0)
    		  strsql = strsql + " = ";
    	  else
    	  	  strsql = strsql + " <> ";
    	  strsql = strsql + " sum(case when t1.oznaka!=1 then t1.iznosd else 0.0 end)";
    	  
      }
      // Sorting by si and then temelj prints the groups of the same document next to each other.
      strsql = strsql + " order by t1.si,t1.temelj ";
      try
      {
        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded before the DriverManager lookup. con is
        // kept in the field for ReportTem, PageHead, GetNazivOJ and the constructor.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // The result set must be scrollable because rs.beforeFirst() below rewinds it after the
      // emptiness probe.
      PreparedStatement stmt = con.prepareStatement(strsql,
        		ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      if (w_tipstam.compareTo("4")==0)
      {
    	  stmt.setString(4, w_simbol);
    	  stmt.setString(5, w_temelj);
    	  // wd_datumk is non-null here, because for type "4" the constructor throws when the date
    	  // fails to parse.
    	  stmt.setDate(6, new java.sql.Date(wd_datumk.getTime()));
    	  stmt.setString(7, w_konto);
      }
      ResultSet rs = stmt.executeQuery();
      // An empty result raises BMException, which travels back to the constructor and is shown
      // there as a dialog.
      if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka\u0020za\u0020listanje."));
      rs.beforeFirst();
    	
      w_linecount = 0;
      while (rs.next())
      {
      	ReportTem(rs);
      }
      rs.close();
      stmt.close();
    } catch (BMException ep)
    {
      // BMException is rethrown with its message only; any other exception is printed, and the
      // listing stops.
      throw new BMException(ep.getMessage());
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  //   * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *  *
  //   Ispis jedne temeljnice na jednoj ili vise stranica
  //   * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *  *
  private void ReportTem(ResultSet rsp)
  {
	  	// This local shadows the field and holds the group's datumk from rsp.
	  	Date wd_datumk = null;
		int bst=0;
		// konto is updated only on rows whose bst is not 99999, so the totals label shows the last
		// such row's konto, or 0 if there is none.
		long konto=0;
		long sifpart = 0;
		Date datumd = null;
		int oznaka = 0;
		double iznos = 0;
		int dev = 0;
		double iznosd = 0;
		long veza =0;
		String opis ="";
	  	String w_nazpart = "";
    try
    {
    	
   	  // Read again for every group through the shared connection. It drives the partner-name
   	  // column in both the rows and the header.
   	  w_izgled_1 	 = Fun.read_chk(Integer.parseInt(w_poduzece), "Sd05p01_101",1,con);
      String strsql = "";
      int wi_temelj = Fun.myGetInt(rsp, "temelj");
      int wi_si = Fun.myGetInt(rsp, "si");
      long wl_konto = Fun.myGetLong(rsp, "konto");
      wd_datumk = Fun.myGetDate(rsp, "datumk");
      double wd_dug = Fun.myGetDouble(rsp, "dug");
      double wd_pot = Fun.myGetDouble(rsp, "pot");
      double wd_dugd = Fun.myGetDouble(rsp, "dugd");
      double wd_potd = Fun.myGetDouble(rsp, "potd");
      // Fetches the detail rows for the same poduzece, godina and oj and for the group's si,
      // temelj and konto, ordered by bst and then konto. datumk is not part of the filter.
      strsql = "select  t1.bst    ,  "
          + " t1.konto  ,  "
          + " t1.sifpart,  t1.datumd ,  t1.datumk ,  "
          + " t1.oznaka ,  t1.iznos  ,  t1.dev    ,  "
          + " t1.iznosd ,  t1.veza   ,  t1.opis   ,   "
          + " t2.nazpart1   "
          + " from tunosd t1 left join tpartner t2 on "
          + "                         t2.poduzece = t1.poduzece and  "
          + "                 t2.sifpart = t1.sifpart  "
          + " left join tkonto t3 on  "
          + "                 t3.poduzece = t1.poduzece and          "
          + "                         (t3.konto  = t1.konto or  "
          + "          t3.kontop = t1.konto)        " 
          + "        where t1.poduzece = ? "
          + "  and t1.godina   = ? "
          + "  and t1.oj       = ? "
          + " and t1.si       = ? "
          + " and t1.temelj   = ? "
          + " and t3.konto    = ? "
          + " order by t1.bst, t1.konto";
      // font 
      BaseFont wtimes     = 
  		BaseFont.createFont(fontpath, "Cp1250", true); /* obicna */
      BaseFont wtimesb     = 
    		BaseFont.createFont(fontpathb, "Cp1250", true); /* bold */
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      // For example, 1234567.5 becomes 1,234,567.50, with separators taken from the default
      // locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      PreparedStatement stmt;
      stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setInt(4, wi_si);
      stmt.setInt(5, wi_temelj);
      stmt.setLong(6, wl_konto);
      ResultSet rs = stmt.executeQuery();
      Cell cell = null;
      Table datatable = null;
      // The header comes first, so every temeljnica starts with its title and column headings.
      PageHead(wi_temelj, wi_si, wd_datumk,  w_izgled_1);
      while (rs.next())
      {
    	  // bst konto sifpart datumd datumk
    	  // oznaka iznos dev iznosd veza opis
    	  bst = Fun.myGetInt(rs,"bst");
    	  // Rows with bst 99999 print sifpart 999999 and a fixed name; their konto, sifpart and
    	  // nazpart1 columns are not read.
    	  if (bst == 99999)
    	  {
    		  sifpart = 999999;
    		  w_nazpart = "Prelazni konto";
    	  }
    	  else
    	  {
    		  konto = Fun.myGetLong(rs, "konto");
    		  sifpart = Fun.myGetLong(rs,"sifpart");
    		  w_nazpart = Fun.myGetString(rs,"nazpart1");
      	  }
    	  datumd = Fun.myGetDate(rs,"datumd");
    	  oznaka = Fun.myGetInt(rs,"oznaka");
    	  iznos = Fun.myGetDouble(rs,"iznos");
    	  dev = Fun.myGetInt(rs,"dev");
    	  iznosd = Fun.myGetDouble(rs,"iznosd");
    	  veza = Fun.myGetLong(rs,"veza");
    	  opis = Fun.myGetString(rs,"opis");
    	  // Overwritten on each row; the constructor reads the final value after Report0 for the
    	  // workflow date.
    	  datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs, "datumk"), dateFormat);
    	  
          // Each posting is its own one-row table, so fitsPage can test each row separately before
          // it is added.
          datatable = getTable();
          // 11 kolona
          cell = new Cell(new Phrase(bst + "", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(sifpart + "", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
   		// The third column holds the partner name when w_izgled_1 is 1, and a blank placeholder
   		// otherwise, which keeps the row at 11 cells.
   		if (w_izgled_1 == 1)
		{
		    cell = new Cell(new Phrase(w_nazpart.trim(), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
		}            
		else
		{  
          cell = new Cell(new Phrase("               ", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
		}
          cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8)); // dateFormat
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          // When oznaka is 1 the amount goes in the Duguje column, otherwise in the Potražuje
          // column, and the other column stays empty. The same rule applies to iznosd after the
          // dev column.
          if (oznaka==1)
          {
              cell = new Cell(new Phrase(fiznos.format(iznos), times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);        	  
          }
          else
          {
              cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(iznos), times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);        	  
          }
          cell = new Cell(new Phrase(dev + "", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if (oznaka==1)
          {
              cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);        	  
          }
          else
          {
              cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);        	  
          }
          cell = new Cell(new Phrase(veza+"", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(opis.trim(), times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          // Tests the fit with a margin of 5. If the row does not fit, a new page starts, the
          // count resets and the header is repeated, so continuation pages keep their headings.
          if (!writer.fitsPage(datatable, 5))
          {
            document.newPage();
            w_linecount = 0;
            PageHead(wi_temelj, wi_si, wd_datumk,  w_izgled_1);
          }
          document.add(datatable);
          w_linecount += 1;
        } // while rs.next()
      // ukupno i saldo temeljnice
      datatable = getTable();
      // An offset of -4 instead of getTable's -6 leaves a little more space above the totals.
      datatable.setOffset(-4f);
        // The first totals row spans 4+1+1+1+1+1+2 = 11 columns: label, dug, pot, a blank under
        // Val, dugd, potd, and a blank under Veza and Opis.
        cell = new Cell(new Phrase("Ukupno tem. za konto " + konto + " :", times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(4);
        cell.setLeading(12f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(wd_dug), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);      
        cell = new Cell(new Phrase(fiznos.format(wd_pot), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);      
        cell = new Cell(new Phrase("", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(wd_dugd), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);              
        cell = new Cell(new Phrase(fiznos.format(wd_potd), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        cell.setLeading(12f);
        datatable.addCell(cell);
        //
        cell = new Cell(new Phrase("SALDO TEMELJNICE :", times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setLeading(10f);
        datatable.addCell(cell);
        // Balance is pot minus dug, so dug 100.00 and pot 80.00 print -20.00. The totals come from
        // Report0's group row, not from summing the printed rows.
        cell = new Cell(new Phrase(fiznos.format(wd_pot-wd_dug), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        cell.setLeading(10f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(wd_potd-wd_dugd), times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setLeading(10f);
        datatable.addCell(cell);
        cell = new Cell(new Phrase("", times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setLeading(10f);
        datatable.addCell(cell);
          //*********** FORM FEED *****************************************************************
		  if (!writer.fitsPage(datatable))
          {
            document.newPage();
            w_linecount = 0;
            PageHead(wi_temelj, wi_si, wd_datumk, w_izgled_1);
          }
		  document.add(datatable);
          w_linecount += 1;
        // balansiraj ovu stranicu praznim redovima do kraja sekcije

      //*****************************************************************************************
      int walign = wi_section * (( w_linecount/wi_section) + 1);
        if (walign < PAGE_LEN)
        {
          while (w_linecount < walign)
          {
            datatable = getTable();
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(11);
            datatable.addCell(cell);
            // If a blank row no longer fits, a new page starts and the padding stops, so the next
            // group begins at the top of that page.
            if (!writer.fitsPage(datatable, 5))
            {
              document.newPage();
              w_linecount = 0;
              break;
            }
            document.add(datatable);
            w_linecount += 1;
          } // while
        }
        else
        {
          document.newPage();
          w_linecount = 0;
        }
      rs.close();
      stmt.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
	  /**
	   * Returns an empty, borderless 11-column table, used for every row, heading and total so
	   * that all columns line up. The widths are relative proportions adding up to 96, stretched
	   * across the full page width; the narrow seventh column holds dev.
	   */
	  private Table getTable() throws BadElementException, DocumentException
	  {
	    Table datatable = new Table(11);
        // The negative offset pulls the table up close to the previous element.
        datatable.setOffset(-6);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    //
	    float[] headerwidths = { 6, 6, 15, 10, 10, 10, 3, 9, 9, 6, 12 }; /* percentage */
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100f); /* percentage */
	    // Auto-fill pads any row whose cells do not reach 11 columns.
	    datatable.setAutoFillEmptyCells(true);
	    // no cell border
	    datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	  }
	  
	  /**
	   * Writes five one-row tables: the org unit name and print date, a blank row, the title, and
	   * two heading rows, adding 1 to w_linecount for each. The parameter w_izgled_1 shadows the
	   * field. An exception, for example from GetNazivOJ, is printed and skips the rest of the
	   * header.
	   */
	  private void PageHead(int temelj, int si, Date datumk, int w_izgled_1)
	  {
		    try
		    {
		      BaseFont wtimes     = 
		    		BaseFont.createFont(fontpath, "Cp1250", true); /* obicna */
	          BaseFont wtimesb     = 
	  			BaseFont.createFont(fontpathb, "Cp1250", true); /* bold */
		      Font times8 = new Font(wtimes, 8, Font.NORMAL);
		      Font times8b = new Font(wtimesb, 8, Font.BOLD);
		      Font times10b = new Font(wtimesb, 10, Font.BOLD);
		      float hdlead = 10f;
		      // naslov stranice
		        Table tablenaslov = getTable();
		        Cell cell = null;
			      // The org unit name for w_trgovina spans 5 columns and today's date spans the
			      // other 6.
			      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      cell.setColspan(5);
			      tablenaslov.addCell(cell);
			      cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setColspan(6);
			      tablenaslov.addCell(cell);
			      document.add(tablenaslov);
		          w_linecount += 1;
			      tablenaslov = getTable();
			      cell = new Cell(new Phrase("", times8b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      cell.setColspan(11);
			      tablenaslov.addCell(cell);
			      document.add(tablenaslov);
		          w_linecount += 1;
		          tablenaslov = getTable();
		          Cell cellnaslov = new Cell(new Phrase("TEMELJNICA DOBAVLJA\u010cA : " 
		        		  + temelj + "/" + si + " NA DAN : " + Fun.FormatDate(datumk,dateFormat), times10b));
		          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		          tablenaslov.addCell(cellnaslov);
		          cellnaslov.setColspan(11);
		          cellnaslov.setLeading(10f);
		          document.add(tablenaslov);
		          w_linecount += 1;
			      // zaglavlje kolona, prvi red
			      Table zagtable1 = getTable();
		          zagtable1.setOffset(-2);
			      Cell cellz = null;
			          cellz = new Cell(new Phrase("Broj", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setColspan(2);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Datum", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("K  U  N  S  K  I", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setColspan(2);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setColspan(2);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.TOP);
			          cellz.setColspan(2);
			          cellz.setLeading(hdlead);
			          zagtable1.addCell(cellz);
			          document.add(zagtable1);
			          w_linecount += 1;
			          zagtable1 = getTable();
			          // An offset of -8 tucks the second heading row close under the first.
			          zagtable1.setOffset(-8);
				      // Stavke ,Partner ,Nazpart ,Dospije}a
			          // ,Duguje ,Potra`uje ,Val ,Duguje
				      // ,Potra`uje ,Veza ,Opis
			          cellz = new Cell(new Phrase("Stavke", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Partner", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          /*********************************************************************/
			       	  if (w_izgled_1 == 1)
					  {
			      	     cellz = new Cell(new Phrase("Naziv partnera", times8b));
			      	     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			       	     cellz.setBorder(Rectangle.BOTTOM);
			       	     zagtable1.addCell(cellz);
					  }
					  else
			 	      {
			       	     cellz = new Cell(new Phrase("              ", times8b));
			       	     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			       	     cellz.setBorder(Rectangle.BOTTOM);
			       	     zagtable1.addCell(cellz);
					  }
			          /*********************************************************************/
			          cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Duguje", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase(Fun.Convert("Val"), times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Duguje", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Veza", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          cellz = new Cell(new Phrase("Opis", times8b));
			          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			          cellz.setBorder(Rectangle.BOTTOM);
			          zagtable1.addCell(cellz);
			          document.add(zagtable1);
			          w_linecount += 1;
		    	} catch (Exception e)
		    	{
		    		e.printStackTrace();
		    	}
	  }

	  /**
	   * Looks up nazorgj at nivoorg 10 for the given unit through the shared connection, which
	   * must already be open. It returns the trimmed name, or an empty string when no row matches,
	   * and turns any SQL error into a BMException.
	   */
	  public String GetNazivOJ(String poduzece, String oj) throws BMException 
	  {
	    String naziv = "";
	    try
	    {
	    	String sql = "select nazorgj "
	    		+ "  from torgjed  where "
	    		+ "       poduzece = ?"
	    		+ "   and nivoorg  = 10"
	    		+ "   and siforgj  = ?";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, poduzece);
	    	stmt_read.setString(2, oj);
	    	ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next())
	    	{
	    		naziv = Fun.myGetString(rs, "nazorgj").trim();
	    	}
	    	else
	    		naziv = "";
	    	rs.close();
	    	stmt_read.close();
	    	return naziv;
	    } catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }
	  }
  /**
   * All work happens inside the constructor. A BMException from it, such as a bad page count or a
   * missing date, is printed and shown through Fun.ErrDialog.
   */
  public static void main(String args[])
  {
    try
    {
          Sd05p01_101 m = new Sd05p01_101(args);
          try
          {
        	m.wait(100);
          }
          catch (Exception e) {}
     } catch (BMException e)
     {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
     } 
  }
} /* end class Sd05p01_101 */

package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All report state lives in instance fields, and the constructor runs the whole report, so each
 * instance produces exactly one PDF.
 */
public class Fu06p151 {

  /**
   * Both are set in the constructor before Report0 runs; every drawing method adds flowing
   * elements to document, and uses writer's direct content for absolute placement.
   */
  Document document = null;
  PdfWriter writer;
  
  /**
   * Settings read from IniXml.opcije; a key that is missing yields the literal "N/A".
   */
  String 	databaseDirectory = "", sNameOfPdf = "";
  String 	acrobatpath = "", pdfDirectory = "";
  String 	dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  String    dateFormat = "";
  String    logoFile = "";
  String    logoX = "";
  String    logoY = "";
  String    logoposX = "";
  String    logoposY = "";
  String    logoposXr = "";
  String    logoposYr = "";
  String    logoOfset = "";
  String 	fontpath = "";
  String 	fontpathb = "";	
  String 	FUfakturirao = "";
  /**
   * Parsed from logoOfset in the constructor.
   */
  float     F_logoOfset = 0;
  /**
   * Opened in Report0; closed by the constructor after the document closes, or in Report0's error
   * path.
   */
  Connection    con;

  /**
   * Used as the prefix of the temporary PDF file name created in pdfDirectory.
   */
  String      naziv_liste = "Racun_";
  /**
   * Raw command-line values kept as strings; only w_poduzece, w_trgovina and w_godina are parsed
   * and bound as query parameters.
   */
  String      w_poduzece  = "0";
  String      w_nivo      = "0";
  String      w_skladiste = "0";
  String      w_trgovina = "0";
  String      w_godina   = "0";
  String      w_status   = "0";
  String      w_operater = "0";  
  String      w_sqlwhere  = "";  
  /**
   * The w-prefixed fields below hold the current result row and are overwritten on every loop
   * iteration in Report0.
   */
  int         wsifart     = 0;
  String      wnazart     = "";
  String      wjm         = "";
  double      wporez      = 0;
  int         wredbr      = 0; 
  int         wbrodok     = 0;
  String      wbrodokfis  = "";
  /**
   * Inclusive invoice-number range, concatenated into the SQL as BETWEEN w_od_racuna and
   * w_do_racuna.
   */
  int         w_od_racuna = 0;
  int         w_do_racuna = 0;
  int         wsifpart    = 0;
  int         wkupac      = 0;
  int     	  wsifmje     = 0;
  /**
   * Optional filter on t1.broobr: 0 disables it; a nonzero start with end 0 selects a single
   * value; otherwise it selects a range.
   */
  int         w_broobr    = 0;
  int         w_broobrdo  = 0;
  String      wdvo        = "";  
  String      wnazpart1   = "";  
  String      wnazpart2   = ""; 
  String      wulpart     = "";
  String      wnazmje     = "";
  String      wpdvbroj    = "";
  String      woib        = "";
  String      wdatum      = "";
  String      wdatum_usl  = "";
  Date        wdatumh     = null;
  Date        old_datumh  = null;
  String      wkomentar   = "";
  String      wobjekt     = "";
  String      wtippart    = "";
  double      wkolicina   = 0;
  double      wcijena     = 0;
  double      wporez2     = 0;
  double      wiznos      = 0;
  double      wukupno     = 0;
  /**
   * Per-invoice tax bases, summed from wiznos after each line: rate 0, rate 13, and every other
   * rate in the third bucket. Rep prints them and then zeroes them.
   */
  double      wosnpor0    = 0;
  double      wosnpor13   = 0;
  double      wosnpor22   = 0;
  double      wporez0     = 0;
  double      wporez13    = 0;
  double      wporez22    = 0;
  /**
   * Container counts by volume (120, 240, 750 and 1100 litres) from TSPREMNIK. The sn* group is
   * printed in Glava under the "nedjeljom" label.
   */
  double      ws120       = 0;
  double      ws240       = 0;
  double      ws750       = 0;
  double      ws1100      = 0;
  double      wsn120      = 0;
  double      wsn240      = 0;
  double      wsn750      = 0;
  double      wsn1100     = 0;
  /**
   * Snapshot of the invoice-level values taken when a new document number starts. Rep reads these
   * because, at a break, the w* fields already hold the first row of the next invoice.
   */
  String      old_objekt  = "";
  String      old_tippart = "";
  int         old_brodok  = 0;
  int         old_sifpart = 0;
  int 		  old_litara  = 0;
  int 		  old_litaran = 0;
  int	 	  mjeobr1	  = 0;
  int	 	  mjeobr2	  = 0;
  int	 	  old_mjeobr1 = 0;
  int	 	  old_mjeobr2 = 0; 
  int         wuku_vol_kante  = 0; 
  int         wuku_vol_kanten = 0;
    
  /**
   * Set from Fun.GetChk in the constructor; when true, the header logo and footer image are drawn.
   */
  boolean     na_obicni_papir   = false;
 
  String stdateFormat = "dd.MM.yyyy";

  /**
   * The symbols follow the default locale. For example, fiznos formats 1234567.891 with grouping
   * and two decimals, as 1,234,567.89 in an English locale.
   */
  DecimalFormat fm2        = new DecimalFormat("###0.00");
  DecimalFormat fiznos     = new DecimalFormat("#,###,##0.00");
  DecimalFormat fcijena    = new DecimalFormat("#,###,##0.00");  
  /**
   * Prints whole counts; a value of 2.0 prints as "2", and fractions are rounded by
   * DecimalFormat's default HALF_EVEN mode.
   */
  DecimalFormat fkomada    = new DecimalFormat("####0");
  
/**
 * Runs the whole job. args needs at least eleven entries, in this order: company, level,
 * warehouse, unit, year, status, operator, invoice-from, invoice-to, broobr-from and broobr-to.
 */
public Fu06p151(String[] args) {

	//  get ini opcije
    //  ---------------
    try {
    	// A failure here is only printed, and the reads below then use whatever IniXml.opcije
    	// holds.
    	IniXml.IniXml();
    } catch (Exception ep) {
    	ep.printStackTrace();
    } //end catch
    
    databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get ("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get ("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get ("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get ("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get ("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
    // Unlike the other keys, dateFormat falls back to a real pattern rather than "N/A".
    dateFormat        = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");
    
    //  get argument list
    //  -----------------
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    // These parse outside any try, so a non-numeric argument throws NumberFormatException out of
    // the constructor, and main prints it.
    w_od_racuna = Integer.parseInt(args[7]);
    w_do_racuna = Integer.parseInt(args[8]);
    w_broobr    = Integer.parseInt(args[9]);
    w_broobrdo  = Integer.parseInt(args[10]);
     
    // This is the fallback name, kept if createTempFile fails below.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
      // repeated runs do not overwrite each other. The canonical path then becomes the output
      // name.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath(); 
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    logoFile    = IniXml.opcije.get ("logoFile", "N/A");
    logoX       = IniXml.opcije.get ("logoX", "N/A");
    logoY       = IniXml.opcije.get ("logoY", "N/A");
    logoposX    = IniXml.opcije.get ("logoposX", "N/A");
    logoposY    = IniXml.opcije.get ("logoposY", "N/A");
    logoposXr   = IniXml.opcije.get ("logoposXr", "N/A");
    logoposYr   = IniXml.opcije.get ("logoposYr", "N/A");
    logoOfset   = IniXml.opcije.get ("logoOfset", "N/A");
    fontpath    = IniXml.opcije.get ("fontpathk", "N/A");
    fontpathb   = IniXml.opcije.get ("fontpathkb", "N/A");
    FUfakturirao= IniXml.opcije.get ("FUfakturirao", "N/A");
    // logoOfset must be a numeric string. The "N/A" default makes parseFloat throw
    // NumberFormatException, which ends construction before any PDF is written.
    F_logoOfset = (float) Float.parseFloat(logoOfset);

// create document, writer and pageevent
// -------------------------------------
    try {
      // A check value of 1 for this company and report switches on the images drawn only on plain
      // paper.
      if(Fun.GetChk(con, w_poduzece, "Fu06p151",1)==1)
    	na_obicni_papir=true;
      else
        na_obicni_papir=false;
      // A4 with margins of 60 left, 48 right, 25 top and 25 bottom, in points.
      document = new Document(PageSize.A4, 60, 48, 25, 25);
	  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	  // The event handler must be registered before document.open(), so that its onOpenDocument
	  // runs and sets the font and content byte used by onEndPage.
	  MyPageEventsA4racuni events = new MyPageEventsA4racuni();
	  writer.setPageEvent(events);
	  document.addAuthor("Sample Soft d.o.o.");
	  document.addCreator("Fu06p01.java ver. 1.00");
	  document.addSubject("Fakturiranje Usluga Fu");
	  document.open();

	  // Report0 needs the document already open; any BMException it throws skips close and Fun.run
	  // and goes to the dialog below.
	  Report0();

      // Closing writes the PDF to disk, and this must happen before Fun.run opens the file.
      document.close();

	  //  Zatvori konekciju na server
	  //  ---------------------------
	  try {
		con.close();
	  } catch (Exception sqle) { 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());      	
      } 
      
      // Fun.run receives the single path of the finished PDF.
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
       
    } catch (BMException ep) { 
      Fun.ErrDialog(null, ep.getMessage() );
    } catch (Exception e) { 
  	  e.printStackTrace();
    }
  } //end Fu06p151(args)

  /**
   * Connects to the database, runs the invoice query and drives the header, line and footer
   * methods through a control break on the document number. Every failure reaches the caller as a
   * BMException.
   */
  private void Report0() throws BMException {
	try {  
      //  Povezi se na server
      //  -------------------
      try {  
        String databaseDriverName = dbDriver;
        // A driver or connection failure is only printed and leaves con null. prepareStatement
        // then throws, and the generic catch below converts that into a BMException.
        Class.forName(databaseDriverName).newInstance();      	
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      // For example, w_broobr 5 with w_broobrdo 0 appends " AND t1.broobr = 5"; with 5 and 9 it
      // appends " AND t1.broobr between 5 and 9".
      String where_broobr="";
      if(w_broobr !=0) {
    	if(w_broobrdo == 0)
    		where_broobr = " AND t1.broobr = " + w_broobr;
    	else
    		where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo;
      }

      //  find data for report
      //  --------------------
      String sqlstr = " SELECT t5.sifpart ," +
                      "        t2.sifpart as kupac," +
                      "        t2.vlapart ," +
                      "        t5.nazpart1," +
                      "        t5.nazpart2," +
                      "        t5.ulpart  ," +
                      "        t5.pdvbroj ," +
                      "        t5.oib     ," +
                      "        t5.sifmje  ," +
                      "        t5.url     ," +
                      "        t4.s120    ," +
                      "        t4.s240    ," +
                      "        t4.s750    ," +
                      "        t4.s1100   ," +
                      "        t4.sn120   ," +
                      "        t4.sn240   ," +
                      "        t4.sn750   ," +
                      "        t4.sn1100  ," +
                      "        t3.nazmje  ," +
                      "        t1.redbr   ," +
                      "        t1.datum   ," +
                      "        t1.datusl  ," +
                      "        t1.brodok  ," +
                      "        t1.komentar," +
                      "        t1.dvo     ," +
                      "        t1.redbr   ," +
                      "        t1.porez2  ," +
                      "        t1.nazart  ," +
                      "        t1.jm      ," +
                      "        t1.kolicina," +
                      "        t1.cijena  ," +
                      "        t1.tippart ," +
                      "        t2.nazpart1 as kupac1," +
                      "        t2.nazpart2 as kupac2," +
                      "        t1.uku_vol_kante," +  
                      "        t1.mjeobr1 ," +  
                      "        t1.mjeobr2 ," +    
                      "        t1.time_stamp," + 
                      "        t1.fisbrodok ," +
   					  "        t1.poslprostor, " +
					  "        t1.naplatniuredjaj " +
                      "   FROM TRACUN    t1," +
                      "        TPARTNER  t2," +
                      "        TMJESTO   t3," +
                      "        TSPREMNIK t4," +
                      "        TPARTNER  t5 " +
                      "  WHERE T1.PODUZECE = ?" +
                      "    AND T1.OJ       = ?" +
                      "    AND T1.GODINA   = ?" +
                      "    AND extract(year from T4.DATUM) = ?" + 
                      "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna + where_broobr +                     
                      "    AND T1.PODUZECE = T2.PODUZECE " +
                      "    AND T1.SIFPART  = T2.SIFPART  " +
                      "    AND T5.SIFMJE   = T3.SIFMJE   " +
                      "    AND T1.PODUZECE = T4.PODUZECE " +
                      "    AND T1.OJ       = T4.OJ       " +
                      "    AND T1.BROOBR   = T4.BROOBR   " +                       
                      "    AND T2.SIFPART  = T4.SIFPART  " +
                      "    AND T2.PODUZECE = T5.PODUZECE " +
                      "    AND T2.VLAPART  = T5.SIFPART  " +
                      "  ORDER BY T1.BRODOK, T1.REDBR ";

      // The query joins the invoice lines (t1) to the buyer (t2), the buyer's vlapart partner
      // (t5), that partner's place (t3) and the container counts (t4) matched on company, unit,
      // broobr and buyer. The ORDER BY on BRODOK and REDBR is what makes the control break below
      // group lines correctly. A scroll-insensitive result set is needed because the code rewinds
      // it with beforeFirst.
      PreparedStatement stmt = con.prepareStatement(sqlstr, 
                                                    ResultSet.TYPE_SCROLL_INSENSITIVE, 
                                                    ResultSet.CONCUR_READ_ONLY);
      // argumenti iz komandne linije vezani kao parametri upita
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      // Parameter 2 binds OJ from the unit argument, and the year is bound twice: once for the
      // invoice year and once for the year of the container record date.
      stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, Integer.parseInt(w_godina.trim()));
      ResultSet rs = stmt.executeQuery();
      // Reading the first row is only a probe for empty results; beforeFirst rewinds so that the
      // loop below also processes that row.
      if(!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      } else {
    	rs.beforeFirst();	
        // old_brodok 0 stands for "no invoice open yet", so the first row starts a header without
        // closing anything.
        old_brodok = 0; old_objekt ="";old_tippart = ""; old_sifpart = 0; old_litara = 0; old_litaran = 0; 
        mjeobr1 = 0; mjeobr2 = 0; old_mjeobr1 = 0; old_mjeobr2 = 0;     
        while(rs.next()) {	
          wsifpart   = Fun.myGetInt(rs,    "sifpart");
          wkupac     = Fun.myGetInt(rs,    "kupac");
          wnazpart1  = Fun.myGetString(rs, "nazpart1").trim();
          wnazpart2  = Fun.myGetString(rs, "nazpart2").trim();
          
          // The buyer's two name parts, joined by a space, form the object text used in the
          // service description when the addressee is a different partner.
          String pnazpart1 = Fun.myGetString(rs, "kupac1").trim();
	          String pnazpart2 = Fun.myGetString(rs, "kupac2").trim();
	          wobjekt=pnazpart1 + " " + pnazpart2;

          wnazpart2  = Fun.myGetString(rs, "nazpart2").trim();
          wulpart    = Fun.myGetString(rs, "ulpart").trim();          
          wsifmje    = Fun.myGetInt(rs,    "sifmje");                    
          // Place code 9999 takes its display text from the partner's url column instead of the
          // TMJESTO name.
          if(wsifmje==9999)
            wnazmje = Fun.myGetString(rs, "url");
          else
            wnazmje = Fun.myGetString(rs, "nazmje");
          wpdvbroj  = Fun.myGetString(rs, "pdvbroj");          
          woib      = Fun.myGetString(rs, "oib");
          wredbr    = Fun.myGetInt(rs,    "redbr");
          // The formatted date, followed by ", " and the time part of time_stamp, is printed after
          // the place name in the header.
          wdatum    = Fun.FormatDate(Fun.myGetDate(rs,    "datum")) + ", " + rs.getTime("time_stamp");
          wdatum_usl= Fun.FormatDate(Fun.myGetDate(rs,    "datusl"));
          wdatumh   = Fun.myGetDate(rs,    "datum");
          wbrodok   = Fun.myGetInt(rs,    "brodok");
          // For example, fisbrodok 15, poslprostor 1 and naplatniuredjaj 2 give "15/1/2", which is
          // printed as the invoice number.
          wbrodokfis   = Fun.myGetInt(rs,    "fisbrodok") + "/" 
          			   + Fun.myGetInt(rs,    "poslprostor") + "/"
          			   + Fun.myGetInt(rs,    "naplatniuredjaj");
          
          // The due date is the invoice date plus dvo days; for example, a dvo of 15 moves the
          // date 15 days forward.
          wdvo      = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,    "datum"), Fun.myGetInt(rs,    "dvo")));
          wkomentar = Fun.myGetString(rs, "komentar").trim();
          wnazart   = Fun.myGetString(rs, "nazart");
          wjm       = Fun.myGetString(rs, "jm");
          wkolicina = Fun.myGetDouble(rs, "kolicina");
          wcijena   = Fun.myGetDouble(rs, "cijena");
          wporez2    = Fun.myGetDouble(rs, "porez2");
          wtippart   = Fun.myGetString(rs, "tippart");
          ws120      = Fun.myGetDouble(rs,    "s120");  
          ws240      = Fun.myGetDouble(rs,    "s240");  
          ws750      = Fun.myGetDouble(rs,    "s750");  
          ws1100     = Fun.myGetDouble(rs,    "s1100");   
          wsn120     = Fun.myGetDouble(rs,    "sn120");
          wsn240     = Fun.myGetDouble(rs,    "sn240");
          wsn750     = Fun.myGetDouble(rs,    "sn750");
          wsn1100    = Fun.myGetDouble(rs,    "sn1100");
          wuku_vol_kante  = Fun.myGetInt(rs,    "uku_vol_kante");        
          mjeobr1    = Fun.myGetInt(rs,    "mjeobr1");
          mjeobr2    = Fun.myGetInt(rs,    "mjeobr2");
          
          // A change of document number closes the previous invoice with Rep on its own page, then
          // draws the new header. Because Glava and the snapshot read the current row, they must
          // run after the field loads above.
          if(wbrodok != old_brodok) {
            if (old_brodok != 0) {               
              Rep();
              document.newPage();
            } //end if  
      		// Glava prints the addressee, dates and description from the w* fields of the
      		// invoice's first row, and resets wukupno.
      		Glava();
            // These snapshots keep the previous invoice's date, partner and number available to
            // Rep at the next break.
            old_brodok  = wbrodok;
            old_datumh  = wdatumh;
            old_tippart = wtippart;
            old_objekt  = wobjekt;
            old_sifpart = wsifpart;
            old_litara  = wuku_vol_kante;        
            old_litaran = wuku_vol_kanten;
            old_mjeobr1 = mjeobr1;
            old_mjeobr2 = mjeobr2;
		  } //end if

  	      // Stavke sets wiznos, so it must run before the tax-base bucket below adds that amount.
  	      Stavke();

          // For example, a line of 37.50 at porez2 25 goes to wosnpor22, and at porez2 0 it goes
          // to wosnpor0.
          if (wporez2 == 0)
            wosnpor0  = wosnpor0  + wiznos;
          else if (wporez2 == 13)
            wosnpor13 = wosnpor13 + wiznos;
          else
            wosnpor22 = wosnpor22 + wiznos;
        } //end while

	    // Closes the last invoice, because the loop only calls Rep when a new document number
	    // appears.
	    Rep();

	 	rs.close();
	  	stmt.close();		 	  
      } //end else
  	} catch (BMException ep) { 
      // Re-wraps the message so the caller sees a single exception type.
      throw new BMException(ep.getMessage());
    } catch (Exception e) { 
  	  // Any other failure is printed and passed up the same way, so no partial PDF is opened.
  	  e.printStackTrace();
  	  // Closes the connection and document best-effort, and ignores errors during that cleanup.
  	  try { con.close(); document.close(); } catch (Exception e1) { }
  	  throw new BMException(e.toString());
    }
  } //end Report0()
  
  /**
   * This is the six-column layout for line number, name, unit, quantity, price and amount, with
   * relative widths 5.5/55/8/9/10/12. The offset is the gap iText leaves before a Table; a
   * negative value pulls it up toward the previous element. Auto-fill pads short rows with empty
   * cells.
   */
  private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(6);
	datatable.setOffset(-6);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {5.5f,55f,8f,9f,10f,12f};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0); 
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  } //end getTable()

  /**
   * This is the four-column tax-summary row: label, base, "PDV" caption and tax amount.
   */
  private Table getTable1() throws BadElementException, DocumentException {
	Table datatable = new Table(4);
	datatable.setOffset(-6);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {25f,15f,50f,12f};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0); 
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  } //end getTable1()
  
  /**
   * Three equal columns for the signature labels and names; auto-fill completes rows that are
   * given fewer cells.
   */
  private Table getTable2() throws BadElementException, DocumentException {
	Table datatable = new Table(3);
	datatable.setOffset(-6);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {33f,33f,33f};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0); 
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  } //end getTable2()
  
  /**
   * Two columns, 57 and 43. Glava leaves the wide left cell empty, so the addressee text sits in
   * the right part of the page.
   */
  private Table getTablePrimatelj() throws BadElementException, DocumentException {
	Table datatable = new Table(2);
	datatable.setOffset(-6);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {57f,43f};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0); 
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  } //end getTablePrimatelj()
  
  /**
   * Draws one invoice header from the current row fields. Any exception is printed and swallowed,
   * so the report continues without a header.
   */
  private void Glava() {
  	try {
		// Fonts are loaded from the configured paths on every call, with the Cp1250 encoding and
		// embedded in the PDF.
		BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times10  = new Font(wtimes,  10, Font.NORMAL);		
		Font times12  = new Font(wtimes,  12, Font.NORMAL);
		// Despite its name, times16 is the bold font at 12 points.
		Font times16  = new Font(wtimesb,  12, Font.NORMAL);

		
		PdfContentByte cb = writer.getDirectContent();
		float a = 162;		// Sirina
		float b = 100;		// Visina
		float x = 52;		// Pozicija
		float y = 753;		// Pozicija
        // The logo is loaded from the classpath and scaled to fit 162 by 100 points while keeping
        // its aspect ratio.
        URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
        Image jpeg = Image.getInstance(url);
		jpeg.scaleToFit(a, b);
		// It is placed at absolute position 52, 753 only for plain paper.
		if(na_obicni_papir)
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		
        Table table = getTable();
        Cell cell = null;
        // The invoice running total starts from zero at each header; Stavke adds to it.
        wukupno = 0;
        table = getTablePrimatelj();
        // A positive offset of 105 pushes the addressee block down below the logo area; the
        // following rows use -10 to keep the lines tight.
        table.setOffset(+105);
        cell = new Cell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase(wnazpart1.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);
        // The second name line is printed only when it is non-blank.
        if(wnazpart2.trim().compareTo("") != 0) {
            table = getTablePrimatelj();
            table.setOffset(-10);
            cell = new Cell(new Phrase("", times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase(wnazpart2.trim(), times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
          }
        table = getTablePrimatelj();
        table.setOffset(-10);
        cell = new Cell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase(wulpart.trim(), times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);
      	// This line is printed only if OIB or VAT number exists; OIB wins when both are present,
      	// otherwise the "PB:" number is shown.
      	if(wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0 ) {
          table = getTablePrimatelj();
          table.setOffset(-10);
          cell = new Cell(new Phrase("", times12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table.addCell(cell);
          if ( woib.trim().compareTo("") != 0 )
            cell = new Cell(new Phrase("OIB: " + woib.trim(), times12));
          else
            cell = new Cell(new Phrase("PB: " + wpdvbroj.trim(), times12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          table.addCell(cell);
          document.add(table);
        }
        table = getTablePrimatelj();
        table.setOffset(-10);
        cell = new Cell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        // For code 9999 only the url-derived text is shown; otherwise the place name is followed
        // by its code. The third cell in this two-column table starts a row that auto-fill
        // completes.
        if(wsifmje==9999)
          cell = new Cell(new Phrase(wnazmje.trim(), times12));
        else
   	      cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12) );
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("", times16));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

      // A PdfPTable needs a total width before writeSelectedRows can place it at absolute
      // coordinates.
      PdfPTable ptable = getTableZiro();
      ptable.setTotalWidth(300);
      PdfPCell pcell = null;
      pcell = new PdfPCell(new Phrase("R-1", times16));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
      // Rows 0 to -1 means all rows; the y value is the table's top edge, here 752.
      ptable.writeSelectedRows(0, -1, 56, 752, cb);
      
      // This empty full-width row only adds vertical space in the flowing layout.
      table = getTable();
      table.setOffset(-5);
      cell = new Cell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times12));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      table.addCell(cell);
      document.add(table);
      
      ptable = getTableZiro();
      ptable.setTotalWidth(300);
      pcell = new PdfPCell(new Phrase( "Poreč, " + wdatum, times10));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);      
      // The service-date line is drawn 10 points lower, at y 722.
      ptable.writeSelectedRows(0, -1, 56, 732, cb);
      
      ptable = getTableZiro();
      ptable.setTotalWidth(300);
      pcell = new PdfPCell(new Phrase( "Datum obavljene usluge: " + wdatum_usl, times10));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);      
      ptable.writeSelectedRows(0, -1, 56, 722, cb);
      // The invoice number uses the fiscal triple, not brodok.
      table = getTable();
      table.setOffset(-20);
      cell = new Cell(new Phrase("RAČUN br: " + wbrodokfis, times12));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);
      
      table = getTable();
      table.setOffset(-22);
      cell = new Cell(new Phrase("Rok plaćanja: " + wdvo, times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(+20);
      // When the addressee (the vlapart partner) differs from the row's buyer, the description
      // names the buyer's object.
      if( wsifpart != wkupac)
        cell = new Cell(new Phrase("Javna usluga prikupljanja MKO i BKO za razdoblje " + wkomentar + " za " + wobjekt , times10)                );
      else
    	    cell = new Cell(new Phrase("Javna usluga prikupljanja MKO i BKO za razdoblje " + wkomentar , times10));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(0);
      // prvi_spremnik stays true until the first non-zero count in a group is written, so that
      // commas go only between entries.
      boolean prvi_spremnik=true;
      String wtextspremnici="U navedenom razdoblju prikupljeni su slijedeći spremnici: ";
      
      // For example, ws1100 2 and ws240 3 (others 0) append "\n    -> 2 * 1100 l, 3 * 240 l;".
      if ((ws1100 + ws750 + ws240 + ws120) != 0)
      {
    	  wtextspremnici = wtextspremnici + "\n    -> ";
    	  if(ws1100 != 0)
    	  {
    		  wtextspremnici = wtextspremnici + fkomada.format(ws1100) + " * 1100 l";
        	  prvi_spremnik=false;        		  
    	  }
    	  if(ws750 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(ws750) + " * 750 l";
        	  prvi_spremnik=false;
    	  }
    	  if(ws240 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(ws240) + " * 240 l";
        	  prvi_spremnik=false;
    	  }
    	  if(ws120 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(ws120) + " * 120 l";
        	  prvi_spremnik=false;
    	  }
    	  // The semicolon closes the group only if at least one entry was written.
    	  if(!prvi_spremnik)
    		  wtextspremnici = wtextspremnici + ";";
      }
      // The flag is reset so that the second group's first entry gets no leading comma.
      prvi_spremnik=true;
      if ((wsn1100 + wsn750 + wsn240 + wsn120) != 0)
      {
    	  wtextspremnici = wtextspremnici + "\n    - nedjeljom ";

    	  if(wsn1100 != 0)
    	  {
    		  wtextspremnici = wtextspremnici + fkomada.format(wsn1100) + " * 1100 l";
        	  prvi_spremnik=false;        		  
    	  }
    	  if(wsn750 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(wsn750) + " * 750 l";
        	  prvi_spremnik=false;
    	  }
    	  if(wsn240 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(wsn240) + " * 240 l";
        	  prvi_spremnik=false;
    	  }
    	  if(wsn120 != 0)
    	  {
    		  if(!prvi_spremnik)
    			  wtextspremnici = wtextspremnici + ", ";
    		  wtextspremnici = wtextspremnici + fkomada.format(wsn120) + " * 120 l";
        	  prvi_spremnik=false;
    	  }
    	  if(!prvi_spremnik)
    		  wtextspremnici = wtextspremnici + ";";
      }
      // If both groups are zero, only the introductory sentence is printed.
      cell = new Cell(new Phrase(wtextspremnici, times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      // Column captions use bottom borders only, which forms a rule under the header row.
      table = getTable();
      table.setOffset(5);
      cell = new Cell(new Phrase("Rbr", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      cell = new Cell(new Phrase("Naziv robe - usluge", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      cell = new Cell(new Phrase("JM", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      cell = new Cell(new Phrase("Količina", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      cell = new Cell(new Phrase("Cijena", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      cell = new Cell(new Phrase("Iznos", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.BOTTOM);
      table.addCell(cell);
      document.add(table);
    } catch (Exception e) { 
      e.printStackTrace();
    } //end catch
  } //end Glava()
  
  /**
   * This is a three-column PdfPTable for signature images; unlike the Table helpers, it sets no
   * offsets or borders.
   */
  private PdfPTable getTablePotpisi() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = {33f,33f,33f};
		datatable.setWidths(headerwidths);
		return datatable;
  }
  
  /**
   * This is a single-column PdfPTable used for text placed at absolute coordinates.
   */
  private PdfPTable getTableZiro() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		return datatable;
  }
  
  /**
   * Prints the current row as one line, and adds its rounded amount to wukupno. Errors are printed
   * and swallowed.
   */
  private void Stavke() {
	try {
	  BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
	  Font times10b = new Font(wtimesb, 10, Font.NORMAL);
	  Table table = getTable();
	  if(wredbr!=1)
		  table.setOffset(-6);
	  Cell cell = null;
	  // Zero-rate lines get an asterisk before the line number; others get two spaces so the
	  // numbers stay aligned.
	  if (wporez2==0)
		  cell = new Cell(new Phrase("* " + wredbr, times10b));
	  else
		  cell = new Cell(new Phrase("  " + wredbr, times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      cell = new Cell(new Phrase(wnazart, times10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      table.addCell(cell);
      cell = new Cell(new Phrase(wjm, times10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wkolicina), times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      cell = new Cell(new Phrase(fcijena.format(wcijena), times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      // The amount is rounded to cents before being summed. For example, 3 × 12.50 gives 37.50,
      // and wukupno grows by exactly the printed value.
      wiznos = Fun.round(wkolicina * wcijena, 2);
      wukupno = wukupno + wiznos;
      cell = new Cell(new Phrase(fiznos.format(wiznos), times10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      document.add(table);
    } catch (Exception e) { 
      e.printStackTrace();
    }
  } //end Stavke()

  /**
   * Writes the totals, tax summary, payment text and signature blocks for the invoice snapshotted
   * in the old_* fields, then zeroes the per-invoice accumulators. Errors are printed and
   * swallowed.
   */
  private void Rep() {
  	try {
      BaseFont wtimes  = BaseFont.createFont(fontpath,  "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times10  = new Font(wtimes, 10, Font.NORMAL);
      Font times16  = new Font(wtimesb, 12, Font.NORMAL); 
      Font timesz  = new Font(wtimesb, 10, Font.NORMAL);
      Font timesc  = new Font(wtimesb, 10, Font.NORMAL);
      
      // The label spans five columns and the amount one, so the total lines up under the Iznos
      // column.
      Table table = getTable();
      table.setOffset(-2);
      Cell cell = null;
      cell = new Cell(new Phrase("UKUPNO", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(Rectangle.TOP);
      table.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      table.addCell(cell);
      document.add(table);
      
      table = getTable1();
      table.setOffset(-8);
      cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      table.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      cell = new Cell(new Phrase("PDV", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      // Tax for the 0% base is printed as a constant zero.
      cell = new Cell(new Phrase(fiznos.format(0), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      document.add(table);
      
      table = getTable1();
      table.setOffset(-8);
      cell = new Cell(new Phrase("Porezna osnovica 13%", times10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      table.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wosnpor13), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      cell = new Cell(new Phrase("PDV", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      // For example, a 13% base of 200.00 gives 26.00; the value is not rounded before formatting.
      wporez13 = wosnpor13 * 0.13;
      cell = new Cell(new Phrase(fiznos.format(wporez13), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      document.add(table);

      table = getTable1();
      table.setOffset(-8);
      
      // These are the two date thresholds that choose the rate for the third base;
      // GregorianCalendar's month argument counts from zero.
      GregorianCalendar gc = new GregorianCalendar(2009, 7, 1); 
      Date date_harac = new Date();
      date_harac.setTime (gc.getTimeInMillis()); 
      
      gc = new GregorianCalendar(2012, 2, 1); 	// Od 2012-03-01 porez je 25%  
      Date date_red_harac = new Date();
      date_red_harac.setTime (gc.getTimeInMillis()); 
      
      // The label is chosen by the invoice date in old_datumh. This chain must stay in step with
      // the rate chain below, or the printed percentage and the tax will disagree.
      if(old_datumh.compareTo(date_harac)>= 0) {
    	if(old_datumh.compareTo(date_red_harac)>= 0)
    		cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
    	else
    		cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
      }
      else {
    	cell = new Cell(new Phrase("Porezna osnovica 22%", times10));    
      }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      table.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      cell = new Cell(new Phrase("PDV", times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      // For example, a base of 100.00 gives 25.00 on or after the later threshold, 23.00 between
      // the thresholds, and 22.00 before the first.
      if(old_datumh.compareTo(date_harac)>= 0) {
      	if(old_datumh.compareTo(date_red_harac)>= 0)
      		wporez22 = wosnpor22 * 0.25;
      	else 
      		wporez22 = wosnpor22 * 0.23;
      }
      else {
       	wporez22 = wosnpor22 * 0.22;
      }
      cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(0);
      cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times16));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Rectangle.TOP);
      table.addCell(cell);
      // Payable equals net total plus both tax amounts; for example, 200.00 + 25.00 + 0 gives
      // 225.00.
      double w_za_naplatu = wukupno + wporez22 + wporez13;
      cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(2);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(0);
      // Fun.Slovima renders the payable amount in words.
      cell = new Cell(new Phrase("Slovima: " + Fun.Slovima(w_za_naplatu), times10));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(-10);
      cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun", times10));
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table = getTable();
      table.setOffset(-10);
      Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
      Chunk c1 = null;
      // The payment reference is "11-" + partner + "-" + invoice; for example, partner 42 and
      // invoice 1007 give "11-42-1007".
      c1 = new Chunk("11-" + old_sifpart + "-" + old_brodok, times10);
      p1.add(c1);
      cell = new Cell(p1);
      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);
      
      // The signature captions sit in the first and third of three equal columns; the middle
      // column stays empty.
      table = getTable2();
      table.setOffset( + 10);
      cell = new Cell(new Phrase("Fakturirala:", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      table = getTable2();
      table.setOffset(-8);
      cell = new Cell(new Phrase("Ana Anić", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      table = getTable2();
      table.setOffset(+12);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("Direktor:", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);

      table = getTable2();
      table.setOffset(-8);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("Ivo Ivić, dipl.ing.", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      table = getTable2();
      // The large negative offset pulls the following image rows up onto the signature area.
      table.setOffset(-65);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);

      PdfContentByte cb = writer.getDirectContent();
      PdfPTable ptable = getTablePotpisi();
      ptable.setTotalWidth(300);
      PdfPCell pcell = null;
      Image jpeg=null;
      
      // Signature images are read from a path relative to the working directory, not from the
      // classpath.
      jpeg = Image.getInstance("resources/potpis_ana.jpg");
	  jpeg.scaleToFit(80, 55);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  pcell.setBorder(Rectangle.NO_BORDER);
	  pcell.setIndent(-10);
      ptable.addCell(pcell);

      // 1×1 filler images occupy the unused columns so that each signature lands in its intended
      // column.
      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleAbsoluteHeight(1f);
	  jpeg.scaleAbsoluteWidth(1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);

      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleAbsoluteHeight(1f);
	  jpeg.scaleAbsoluteWidth(1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
		
      // Added as flowing content, the table follows the previous elements rather than the width
      // set above.
      document.add(ptable);
          
      ptable = getTablePotpisi();
      ptable.setTotalWidth(300);
      table = getTable2();
      table.setOffset(-25);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleToFit(1f, 1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);

      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleToFit(1f,1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
      
      // This image is scaled to an exact 115 × 35 points and indented within the right-hand
      // column.
      jpeg = Image.getInstance("resources/potpis_ivic.jpg");
	  jpeg.scaleAbsoluteWidth(115f);
	  jpeg.scaleAbsoluteHeight(35f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  pcell.setBorder(Rectangle.NO_BORDER);
	  pcell.setIndent(40f);
      ptable.addCell(pcell);
      document.add(ptable);

      table = getTable2();
      table.setOffset(-16);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      ptable = getTablePotpisi();
      ptable.setTotalWidth(300);
      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleToFit(1f, 1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);

      jpeg = Image.getInstance("resources/empty.jpg");
	  jpeg.scaleToFit(1f,1f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
      
      jpeg = Image.getInstance("resources/potpis_pecat.jpg");
	  jpeg.scaleAbsoluteWidth(115f);
	  jpeg.scaleAbsoluteHeight(40f);
	  pcell = new PdfPCell(jpeg);
	  pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  pcell.setBorder(Rectangle.NO_BORDER);
	  pcell.setIndent(40f);
      ptable.addCell(pcell);
      document.add(ptable);

      // The underscore line goes in the third column, under the right-hand signature.
      table = getTable23();
      table.setOffset(-65);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      cell = new Cell(new Phrase("", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);      
      cell = new Cell(new Phrase("_____________________", times10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      table.addCell(cell);
      document.add(table);
      
      // The footer image is scaled to fit 500 × 75 and placed at absolute 48.7, 25, only on plain
      // paper.
      jpeg = Image.getInstance("resources/potpisi_dno.jpg");
	  jpeg.scaleToFit(500, 75);
	  if(na_obicni_papir)
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 48.7f, 25);
	  
	  ptable = getTableZiro();
      ptable.setTotalWidth(300);
      pcell = null;
      
      String ziro_racun = "IBAN: HR0000000000000000000";
      
      pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
	  
      // This 200-point single-cell table is written at absolute x 50, y 33, near the bottom edge.
      ptable = getTableZiro();
      ptable.setTotalWidth(200);      
      pcell = null;
      
      pcell = new PdfPCell(new Phrase("", timesc));
      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
      pcell.setBorder(Rectangle.NO_BORDER);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 50, 33, cb);
      
      // These totals must be reset after all their uses in this method, so the next invoice starts
      // from zero.
      wporez22 = 0; wosnpor22 = 0;          wporez13 = 0; wosnpor13 = 0;    
      wosnpor0 = 0; wukupno   = 0;
    } catch (Exception e) { 
      e.printStackTrace();
    }
  } //end Rep()
  
  /**
   * Same three equal columns as getTable2.
   */
  private Table getTable23() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {33f,33f,33f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); 
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	  } //end getTable23()
  
  /**
   * Page-event handler that stamps a small footer text on every page.
   */
  public static class MyPageEventsA4racuni extends PdfPageEventHelper {
    
	PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    /**
     * This runs once when the document opens. It prepares the non-embedded Helvetica font and the
     * direct content that onEndPage needs; font errors are ignored.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
    	bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);  
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);        
      }
      catch (DocumentException e) {}
      catch (IOException e) {}
    } //end onOpenDocument()

    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis;
      cb.setFontAndSize(bf, 4);
      potpis = "Sample Soft Information Systems"; 
      // The text is centered on x 24 at y 4 in 4-point type, in the page's bottom-left corner,
      // with no rotation.
      cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24F, 4F, 0);
	  
      cb.endText();	  
    } //end onEndPage
    
    /**
     * Nothing happens at close.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {}
  } //end class

  
  /*****************************************************************************/ 
  /* M a i n                                                                   */
  /*****************************************************************************/
  public static void main(String[] args) 
  {
    try 
    {
      // Construction does all the work; any exception from the following wait is ignored.
      Fu06p151 myprg = new Fu06p151(args);
      try {
        myprg.wait(100);
      } catch(Exception e){}
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  } //end main
} //end class Fu06p151

/*
 * Builds a PDF report from the tdobav rows with os = 0 for one company, year and unit, grouped by
 * account and partner with running totals. The constructor loads settings through IniXml, parses
 * the arguments, opens a JDBC connection, opens the iText document and calls Report0, then closes
 * both and passes the file path to Fun.run. Report0 writes each result row as its own small
 * 11-column table. When the account or partner changes, it calls UkupnoPartner and UkupnoKonto,
 * and at the end Sveukupno. The fields document, writer and con, and the flags hdpage and hdpart,
 * are shared by all methods. PageHead and PartHead set the flags after drawing, and Report0 clears
 * them to force a new header.
 */
package hr.obradex.sd.sd06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All work happens inside the constructor. The connection and the document are closed before it
 * returns, so an instance cannot produce a second report.
 */
public class Sd06p01_1 {
	/**
	 * Opened in the constructor before Report0 runs. Every header, detail and total method adds
	 * tables to it, so none of them may run before it is open.
	 */
	Document document = null;
  /**
   * Bound to the output file before the document opens. The layout methods ask it whether a table
   * still fits on the current page before adding it.
   */
  PdfWriter writer;
  /**
   * The configuration strings below start empty and are filled from IniXml.opcije, which yields
   * "N/A" for any missing key.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  /**
   * The logo size and position are kept as text and parsed only in PageHead. citaj_logo may
   * replace them with values from tlogo.
   */
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  /**
   * Vertical offset for the title table in PageHead. It is 0 when logoOfset is not a number, for
   * example "N/A".
   */
  float F_logoOfset = 0f;

  /**
   * Opened in the constructor and used by citaj_logo, Report0 and GetNazivOJ. It is closed right
   * after Report0 finishes.
   */
  Connection con;

  /**
   * Prefix of the generated PDF name. File.createTempFile needs a prefix of at least three
   * characters, which this one meets.
   */
  String naziv_liste ="Temeljnica_";
  
  /**
   * Filter values copied from argument positions 0 to 11. w_poduzece, w_godina and w_trgovina must
   * parse as long values when they are bound to the query.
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
  String w_partneri = "";
  String w_filter = "";
  /**
   * A value of 1 filters rows on datumd. Any other value, including a missing or unparsable
   * argument, filters on datumk.
   */
  int    w_dali_datumd = 0;
  /**
   * Parsed from w_datumod and w_datumdo with dateFormat. They are bound as the two date query
   * parameters and printed in the page title.
   */
  java.util.Date wd_datumod;
  java.util.Date wd_datumdo;
  /**
   * Set to true by PageHead and cleared when the account changes. Report0 draws a page header
   * before the next detail row whenever this is false.
   */
  boolean hdpage = false;
  /**
   * Set to true by PartHead and cleared whenever a new partner or account group starts, so each
   * group gets exactly one partner block.
   */
  boolean hdpart = false;
  /**
   * Pattern used only for printing dates in the PDF. dateFormat below is used only for parsing the
   * two input dates and may be replaced by the configuration.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

      /** Konstruktor
      * @param args - parametri izvjestaja
      */

   public Sd06p01_1(String[] args) throws BMException {

      // A failure to load the settings is only printed. Construction goes on to the lookups below
      // regardless.
      try {

        IniXml.IniXml();
      }


      catch (Exception e1){
        e1.printStackTrace();
      }

      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser =IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      // Unlike the other keys, dateFormat falls back to a usable pattern, so parsing works even
      // without a setting.
      dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
      // Provisional output name. It is replaced by the temp-file path below when that file can be
      // created.
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
      
      // At least twelve arguments are required. Fewer throws ArrayIndexOutOfBoundsException, which
      // is not a BMException, so main's handler does not catch it.
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      w_datumod    = args[7];
      w_datumdo    = args[8];
      w_sort       = args[9];
      w_konta      = args[10];
      w_partneri   = args[11];
      
      try {
        // The thirteenth argument is optional. Absence or non-numeric text lands in the catch and
        // leaves 0.
        w_dali_datumd   = Integer.parseInt(args[12].trim());
      }
      catch (Exception e1){
      	w_dali_datumd   = 0;
      }
      
      // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the following
      // month instead of failing. Only text that cannot be parsed at all reaches the error
      // messages below.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      try{
        wd_datumod = df.parse(w_datumod);
      }
      catch (Exception e2){
        throw new BMException(Fun.Convert("Unesi po~etni datum"));
      }
      try{
        wd_datumdo = df.parse(w_datumdo);
      }
      catch (Exception e2){
  	   throw new BMException(Fun.Convert("Unesi krajnji datum"));
      }

      
   	 // after() is strict, so equal start and end dates are accepted and select a single day.
   	 if (wd_datumod.after(wd_datumdo))
       throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));


      File pdffile3 = new File(pdfDirectory);
      File pdffile1= new File(naziv_liste);
      
      try {
       // createTempFile inserts a unique part between prefix and suffix, so runs writing into the
       // same directory get different files. If it fails, for example because the directory does
       // not exist, the provisional name from above is kept.
       pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();

     }
     catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     }



      try {
          String databaseDriverName = dbDriver;
          // Instantiating the driver class by name registers it with DriverManager before
          // getConnection. Any failure here aborts construction with a BMException carrying the
          // driver's message.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
      }

      // These configuration values are read before citaj_logo so that a matching tlogo row can
      // overwrite them. Reversing the order would let the configuration override the database.
      logoFile  = IniXml.opcije.get("logoFile","N/A");
      logoX     = IniXml.opcije.get("logoX","N/A");
      logoY     = IniXml.opcije.get("logoY","N/A");
      logoposX  = IniXml.opcije.get("logoposX","N/A");
      logoposY  = IniXml.opcije.get("logoposY","N/A");
      logoposXr  = IniXml.opcije.get("logoposXr","N/A");
      logoposYr  = IniXml.opcije.get("logoposYr","N/A");
      logoOfset = IniXml.opcije.get("logoOfset","N/A");
      fontpath = IniXml.opcije.get("fontpath","N/A");
      fontpathb = IniXml.opcije.get("fontpathb","N/A");


      // citaj_logo needs the open connection. It throws BMException only when the tlogo row has
      // all four position values equal to "0".
      try {
        //citaj logo za malu firmu
        citaj_logo();
        try {
          F_logoOfset = Float.parseFloat(logoOfset);
        } catch (NumberFormatException e3) {
          F_logoOfset = 0f;
        }

        // A4 page with margins of 26 points left and right and 25 points top and bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document,
                                       new FileOutputStream(sNameOfPdf));

        // The page event helper is attached before document.open so that it also applies to the
        // first page.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        writer.setPageEvent(events);
        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Sd.java ver. 1.00");
        document.addSubject("Listanje otvorenih stavaka");
        // The document must be open before Report0, because every layout method adds content to it
        // directly.
        document.open();

        Report0();
        // Closing the document completes the PDF. The connection is closed separately, and a
        // failure there is only printed.
        document.close();
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        String[] ppp = {sNameOfPdf};

        // The path is passed to Fun.run only after the document is closed, so the file is complete
        // by then.
        Fun.run(ppp);


      } catch (BMException ep){
    	  // BMException messages propagate to the caller. Any other exception is only printed, and
    	  // the constructor returns normally.
    	  throw new BMException(ep.getMessage());
       } catch (Exception e) {
          e.printStackTrace();
      }


    }

   /**
    * Control-break loop over rows sorted by account and then partner. A change of either key first
    * prints the finished group's totals, then loads the new partner's details. Each row is written
    * as its own table with a page-fit check, and the last group's totals plus the grand total are
    * appended after the loop.
    */
   private void Report0() throws BMException {

     long   veza      = 0;
     int    si        = 0;
     long   temelj    = 0;
     Date   datumk    = null;
     Date   datumd    = null;
     String opis      = "";
     int    oznaka    = 0;
     double iznos     = 0;
     int    dev       = 0;
     double iznosd    = 0;
     long   sifpart   = 0;
     String nazpart1  = "";
     String nazpart2  = "";
     String ulpart    = "";
     String w_oib     = "";
     String kontakt   = "";
     String nazmje    = "";
     long   konto     = 0;
     String nazivk    = "";

     
     //Pomocne vrijednosti kupaca i partnera
     long   o_sifpart = 0;
     long   o_konto   = 0;
     // Three levels of sums, each with a domestic and a foreign pair. Partner sums reset on every
     // group change, account sums reset only when the account changes, and the grand sums are
     // never reset.
     double wp_dug    = 0; // dug ukupno partner
     double wp_pot    = 0; // pot ukupno partner
     
     double wk_dug    = 0; // dug ukupno konta
     double wk_pot    = 0; // pot ukupno konta
     
     double wu_dug    = 0; // dug ukupno
     double wu_pot    = 0; // pot ukupno
   
     double wp_dugd   = 0; // DEVIZNI dug ukupno partner
     double wp_potd   = 0; // DEVIZNI pot ukupno partner
     
     double wk_dugd   = 0; // DEVIZNI dug ukupno konta
     double wk_potd   = 0; // DEVIZNI pot ukupno konta
     
     double wu_dugd   = 0; // DEVIZNI dug ukupno
     double wu_potd   = 0; // DEVIZNI pot ukupno

     try {

       // The font is embedded with Cp1250 encoding so that Croatian letters in the data render
       // correctly.
       BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
       Font times8 = new Font(wtimes, 8, Font.NORMAL);

       // Groups thousands and always shows two decimals. For example, 1234567.5 prints as
       // 1,234,567.50 in a locale using comma grouping, and 0 prints as 0.00.
       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      String strsql = "";
      // Partner, account and place names come from LEFT JOINs, so a row still appears when a
      // lookup row is missing.
      strsql = "select t1.*," +
          "        t2.nazpart1," +
          "        t2.nazpart2," +
          "        t2.ulpart," +
          "          t2.oib      ," +
          "        t2.kontakt," +
          "         t3.nazivk," +
          "          t4.nazmje" +
          "      from tdobav t1" +
          "        left join tpartner t2 on" +
          "             t2.poduzece  = t1.poduzece and" +
          "             t2.sifpart   = t1.sifpart" +
          "             left join tkonto t3 on" +
          "               t3.poduzece  = t1.poduzece and" +
          "             t3.konto     = t1.konto \t" +
          "       left join tmjesto t4 on" +
          "                t4.sifmje  = t2.sifmje" +
          "   where t1.poduzece = ?" +
          "   and t1.godina   = ?" +
          "   and t1.oj       = ?" +
          "   and t1.os       = 0";
      // Either date column is bound to parameters 4 and 5 below, so the parameter positions do not
      // depend on this choice.
      if (w_dali_datumd == 1)
          strsql += "   and t1.datumd between ? and ? ";
      else
          strsql += "   and t1.datumk between ? and ? ";
      
      // Account and partner lists become IN clauses with one placeholder per comma-separated
      // value. The values are bound later by postaviListu in the same order.
      if (w_konta.compareTo("") != 0)
          strsql += " and t1.konto in ("+upitnici(w_konta)+")";
      
      if (w_partneri.compareTo("") != 0){
          strsql += " and t1.sifpart in ("+upitnici(w_partneri)+")";
      }
      // w_sort is concatenated into the SQL, not bound as a parameter. It is therefore limited to
      // letters, digits, underscore, dot, comma and whitespace, and anything else is rejected
      // before the statement is prepared.
      if (!w_sort.matches("[A-Za-z0-9_.,\\s]*"))
          throw new BMException("Neispravan redoslijed sortiranja");
      // Ordering by konto and then sifpart keeps every account/partner group contiguous. The
      // group-change detection in the loop depends on that.
      strsql += " order by t1.konto, t1.sifpart, "+w_sort;

	    
       // A scroll-insensitive result set is required because the code tests rs.next() and then
       // rewinds with beforeFirst().
       PreparedStatement stmt = con.prepareStatement(strsql,
           ResultSet.TYPE_SCROLL_INSENSITIVE,
           ResultSet.CONCUR_READ_ONLY);

	     // Parameters 1 to 5 are company, year, unit (from w_trgovina) and the two dates.
	     // Non-numeric text throws NumberFormatException, which the outer catch wraps in a
	     // BMException.
	     stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
	     stmt.setLong(2, Long.parseLong(w_godina.trim()));
	     stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
	     stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
	     stmt.setDate(5,new java.sql.Date(wd_datumdo.getTime()));
	     // The list parameters start at index 6. For example, w_konta "100,200" binds indexes 6
	     // and 7 and returns 8, so the partner list starts at 8.
	     int idx = 6;
	     if (w_konta.compareTo("") != 0)
	       idx = postaviListu(stmt, idx, w_konta);
	     if (w_partneri.compareTo("") != 0)
	       postaviListu(stmt, idx, w_partneri);

       ResultSet rs = stmt.executeQuery();

       // An empty result aborts with a BMException before any row is written. Otherwise
       // beforeFirst() rewinds so the loop below also sees the first row.
       if (!rs.next())
          throw new BMException(Fun.Convert("Nema otvorenih stavaka za zadane uvjete."));
       rs.beforeFirst();

      Cell cell = null;
      Table datatable = null;
          
      while (rs.next()) {
      			
        konto   = Fun.myGetLong(rs, "konto");
        sifpart = Fun.myGetLong(rs, "sifpart");
        
        // Trace for rows (100,5), (100,5), (100,7), (200,7). On row 1 both old keys are 0, so no
        // totals print. On row 3 the partner changed, so partner 5's totals print. On row 4 the
        // account changed, so partner 7's totals and then account 100's totals print.
        if (konto != o_konto || sifpart != o_sifpart){
        	
        	//ispisi totale partnera
        	if (o_sifpart != 0){
        		// Passing null makes UkupnoPartner build, fit-check and add its own table.
        		UkupnoPartner(null, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
        		wp_dug = wp_pot = wp_dugd = wp_potd = 0;
        	}

          // Account totals are added as a standalone table followed by a new page. Clearing hdpage
          // makes the next row draw a page header for the new account.
          if (o_konto != konto && o_konto != 0){
        	  //ispisi total po kontu
        	  UkupnoKonto(null, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);
        		wk_dug = wk_pot = wk_dugd = wk_potd = 0;
            hdpage = false;
        	}
        	
        	//Pronadi detalje podataka partnera
        	  nazpart1  = Fun.myGetString(rs, "nazpart1");
            nazpart2  = Fun.myGetString(rs, "nazpart2");
            ulpart    = Fun.myGetString(rs, "ulpart");
            w_oib     = Fun.myGetString(rs, "oib").trim();
            kontakt   = Fun.myGetString(rs, "kontakt");
            nazmje    = Fun.myGetString(rs, "nazmje");
            nazivk    = Fun.myGetString(rs, "nazivk");

            // Clearing the flag and storing the new keys makes the next checks treat following
            // rows as the same group until a key differs.
            hdpart    = false;
            o_sifpart = sifpart;
            o_konto   = konto;

        	
        }

        veza    = Fun.myGetLong(rs, "veza");
        si      = Fun.myGetInt(rs, "si");
        temelj  = Fun.myGetLong(rs, "temelj");
        datumk  = Fun.myGetDate(rs, "datumk");
        datumd  = Fun.myGetDate(rs, "datumd");
        opis    = Fun.myGetString(rs, "opis");
        oznaka  = Fun.myGetInt(rs, "oznaka");
        iznos   = Fun.myGetDouble(rs, "iznos");
        dev  = Fun.myGetInt(rs, "dev");
        iznosd  = Fun.myGetDouble(rs, "iznosd");

        // Headers are drawn lazily, just before the first detail row that needs them.
        if (!hdpage)
        	PageHead(o_konto, nazivk);
        
        if (!hdpart)
      	PartHead(o_konto, nazivk,
                  o_sifpart,
                  nazpart1,
                  nazpart2,
                  ulpart,
                  nazmje,
                  kontakt,
                  w_oib);
        
        
        // Each detail row gets its own table so that the fit check below can move a single row to
        // the next page.
        datatable = getTable();

        //Ispis detalja
        // kolona 1 - Veza
        cell = new Cell(new Phrase(""+veza, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // kolona 2 - SI
        cell = new Cell(new Phrase(""+si, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // kolona 3 - Temeljnica
        cell = new Cell(new Phrase(""+temelj, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // kolona 4 - Datum knjizenja
        cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        // kolona 5 - Datum dospijeca
        cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        // kolona 6 - Opis
        cell = new Cell(new Phrase(opis.trim(), times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        // kolona 7 - Duguje
        if (oznaka==1) {
          cell = new Cell(new Phrase(fiznos.format(iznos), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          wp_dug += iznos;
          wk_dug += iznos;
          wu_dug += iznos;
        }
        else{
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // kolona 8 - Potrazuje
          cell = new Cell(new Phrase(fiznos.format(iznos), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          wp_pot += iznos;
          wk_pot += iznos;
          wu_pot += iznos;
        }
        // kolona 9 - Dev
        cell = new Cell(new Phrase(""+dev, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // kolona 10 - Duguje devizno
        if (oznaka==1) {
          cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          wp_dugd += iznosd;
          wk_dugd += iznosd;
          wu_dugd += iznosd;
        }
        else{
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // kolona 11 - Potrazuje devizno
          cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          wp_potd += iznosd;
          wk_potd += iznosd;
          wu_potd += iznosd;
        }

  
        //Pravljenje novog lista ako nije stalo na trenutnu stranicu
        if (!writer.fitsPage(datatable, 36.0f)) {
          document.newPage();
          PageHead(o_konto, nazivk);
        }

        //dodavanje reda na trenutnu stranicu....
        document.add(datatable);
      }
      
      //moramo zabiljeziti ostatak totala za zadnjeg partnera i konto
      if (!hdpage)
      	PageHead(o_konto, nazivk);
      
      if (!hdpart)
    	PartHead(o_konto, nazivk,
                o_sifpart,
                nazpart1,
                nazpart2,
                ulpart,
                nazmje,
                kontakt,
                w_oib);
      
      // The three final total blocks share one table, so they are placed together with a single
      // fit check. Because the table is non-null, none of the total methods adds a table or starts
      // a page on its own.
      datatable = getTable();

      //zadnji totali
      UkupnoPartner(datatable, wp_dug, wp_pot, wp_dugd, wp_potd, o_konto, nazivk);
      
      //ispisi total po kontu
      UkupnoKonto(datatable, wk_dug, wk_pot, wk_dugd, wk_potd, o_konto, nazivk);

      //i totalni total s ukupno bude na kraju posljednje stranice
      Sveukupno(datatable, wu_dug, wu_pot, wu_dugd, wu_potd, o_konto, nazivk);

      //Pravljenje novog lista ako nije stalo na trenutnu stranicu
      if (!writer.fitsPage(datatable, 5.0f)) {
        document.newPage();
        PageHead(o_konto, nazivk);
      }

      //dodavanje totala na trenutnu stranicu....
      document.add(datatable);
      
      rs.close();
      stmt.close();

      } catch (BMException ep){
    	  // BMException messages pass through unchanged. Any other failure is printed and wrapped
    	  // in a BMException with the same message.
    	  throw new BMException(ep.getMessage());

       } catch (Exception e) {
          e.printStackTrace();
          throw new BMException(e.getMessage());
      }

    }
   
   /**
    * Adds two rows for a partner, the totals and the balance, with balance = pot - dug. For
    * example, dug 1500 and pot 400 print a balance of -1,100.00. With tab null it builds,
    * fit-checks and adds its own table; otherwise it only appends rows to the caller's table.
    */
   private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
	   try{
		   
	       BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
	       Font times8 = new Font(wtimesb, 8, Font.BOLD);	

		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
       
		   Table ltable;
		   if (tab == null)
			   ltable = getTable();
		   else
			   ltable = tab;
           
	        Cell cell = null;

	        //Ukupno partner
	        cell = new Cell(new Phrase("Ukupno partner", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        // The spans 5+2+1+1+1+1 add up to the table's 11 columns. The domestic debit total
	        // ends under column 7, and column 9, the currency column, stays empty.
	        cell.setColspan(5);
	        ltable.addCell(cell);
	        //ukupno dug kn
	        cell = new Cell(new Phrase(fiznos.format(dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        ltable.addCell(cell);
	        //ukupno pot kn
	        cell = new Cell(new Phrase(fiznos.format(pot), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno dug dev
	        cell = new Cell(new Phrase(fiznos.format(dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno pot dev
	        cell = new Cell(new Phrase(fiznos.format(potd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);

	        //SALDO
	        cell = new Cell(new Phrase("SALDO-PARTNER", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(5);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo kn
	        cell = new Cell(new Phrase(fiznos.format(pot-dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo dev
	        cell = new Cell(new Phrase(fiznos.format(potd-dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(3);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);

	        // Only a table this method created itself is placed here. A caller-supplied table is
	        // placed by the caller.
	        if (tab == null){
				   //Pravljenje novog lista ako nije stalo na trenutnu stranicu
			        if (!writer.fitsPage(ltable, 5.0f)) {
			          document.newPage();
			          PageHead(konto, nazivk);
			        }
		
			      //dodavanje totala na trenutnu stranicu....
			      document.add(ltable);
	        }
		      

	   }  catch (Exception e) {
	          e.printStackTrace();
	   }		   

   }
   /**
    * Same layout and balance rule as UkupnoPartner, applied to one account's sums. The standalone
    * branch also starts a new page after the totals.
    */
   private void UkupnoKonto(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
	   try{
		   
	       BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
	       Font times8 = new Font(wtimesb, 8, Font.BOLD);	

		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		   Table ltable;
		   if (tab == null)
			   ltable = getTable();
		   else
			   ltable = tab;
           
	        Cell cell = null;

	        //Ukupno konto
	        cell = new Cell(new Phrase("Ukupno konto", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(5);
	        ltable.addCell(cell);
	        //ukupno dug kn
	        cell = new Cell(new Phrase(fiznos.format(dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        ltable.addCell(cell);
	        //ukupno pot kn
	        cell = new Cell(new Phrase(fiznos.format(pot), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno dug dev
	        cell = new Cell(new Phrase(fiznos.format(dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno pot dev
	        cell = new Cell(new Phrase(fiznos.format(potd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);

	        //SALDO
	        cell = new Cell(new Phrase("SALDO-KONTO", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(5);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo kn
	        cell = new Cell(new Phrase(fiznos.format(pot-dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo dev
	        cell = new Cell(new Phrase(fiznos.format(potd-dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(3);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);

	        if (tab == null){
				   //Pravljenje novog lista ako nije stalo na trenutnu stranicu
			        if (!writer.fitsPage(ltable, 5.0f)) {
			          document.newPage();
			          PageHead(konto, nazivk);
			        }

			        //dodavanje totala na trenutnu stranicu....
			        document.add(ltable);
			        // Starting a new page after each standalone account total makes every
			        // following account begin on its own page.
			        document.newPage();
		      }
	        

	   }  catch (Exception e) {
	          e.printStackTrace();
	   }		   

   }

   /**
    * Grand totals and balance with the same 11-column layout. Report0 always passes its shared
    * final table, so in this code the rows are only appended and Report0 places them.
    */
   private void Sveukupno(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk) {
	   try{
		   
	       BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
	       Font times8 = new Font(wtimesb, 8, Font.BOLD);	

		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
       
		   Table ltable;
		   if (tab != null)
			   ltable = tab;
		   else
	           ltable = getTable();


	        Cell cell = null;

	        //Ukupno
	        cell = new Cell(new Phrase("SVEUKUPNO", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(5);
	        ltable.addCell(cell);
	        //ukupno dug kn
	        cell = new Cell(new Phrase(fiznos.format(dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        ltable.addCell(cell);
	        //ukupno pot kn
	        cell = new Cell(new Phrase(fiznos.format(pot), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno dug dev
	        cell = new Cell(new Phrase(fiznos.format(dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);
	        //ukupno pot dev
	        cell = new Cell(new Phrase(fiznos.format(potd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        ltable.addCell(cell);

	        //SALDO
	        cell = new Cell(new Phrase("SALDO-SVEUKUPNO", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(5);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo kn
	        cell = new Cell(new Phrase(fiznos.format(pot-dug), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(2);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //saldo dev
	        cell = new Cell(new Phrase(fiznos.format(potd-dugd), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(3);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);
	        //prazna kolona
	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setLeading(10.f);
	        ltable.addCell(cell);

	        if (tab == null){
				   //Pravljenje novog lista ako nije stalo na trenutnu stranicu
			        if (!writer.fitsPage(ltable, 5.0f)) {
			          document.newPage();
			          PageHead(konto, nazivk);
			        }

			        //dodavanje totala na trenutnu stranicu....
			        document.add(ltable);
			        document.newPage();
		      }

	   }  catch (Exception e) {
	          e.printStackTrace();
	   }		   

   }

   /**
    * Builds one placeholder per list element. For example, "5, 7,9" splits into 3 parts and yields
    * "?,?,?".
    */
   private String upitnici(String lista) {
     // split drops trailing empty strings, so "1,2," gives two placeholders. postaviListu splits
     // the same way, so the placeholder and value counts match.
     int n = lista.split(",").length;
     StringBuffer sb = new StringBuffer("?");
     for (int i = 1; i < n; i++)
       sb.append(",?");
     return sb.toString();
   }

   /**
    * Binds each trimmed list element as a long from idx onward and returns the next free index. An
    * element that is not a number, as in "1,,2", throws NumberFormatException.
    */
   private int postaviListu(PreparedStatement stmt, int idx, String lista) throws Exception {
     String[] dijelovi = lista.split(",");
     for (int i = 0; i < dijelovi.length; i++)
       stmt.setLong(idx++, Long.parseLong(dijelovi[i].trim()));
     return idx;
   }

   /**
    * Every table in the report is built here, so all rows line up on the same 11 column widths.
    * Changing a width or the column count here shifts every header, detail and total row.
    */
   private Table getTable() throws BadElementException, DocumentException {
       //11 kolona ima header tabela - prvih 11 pozicija
     Table datatable = new Table(11);
     datatable.setOffset(-6f);
     datatable.setPadding(0);
     datatable.setSpacing(1);
     	//7+3+5+8+8+17+12+12+4+12+12
     	// 0  1 2 3 4  5  6  7 8  9  10
     float[] headerwidths = {7, 3, 5, 8, 8, 17, 12, 12, 4, 12, 12};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100f); // 100% of page
     // Auto-filling empty cells completes any row given fewer than 11 columns. Borders are off by
     // default, so only cells that set a border show lines.
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
   }


   /**
    * Draws the partner block: a spacer row, a line with code, names, street, place and OIB, and a
    * contact row. The whole block moves to a new page with a page header when it needs more than
    * the room left.
    */
   private void PartHead(long konto,
		   				         String nazivk,
		   				         long sifpart,
                         String nazpart1,
                         String nazpart2,
                         String ulpart,
                         String nazmje,
                         String kontakt,
                         String oib
        ) {
     try {
       BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
       Font times8  = new Font(wtimes, 8, Font.NORMAL);

       Table ltable = getTable();
       Cell cell = null;

       cell = new Cell(new Phrase("", times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(11);
       // The empty spanning cell with leading 8 adds vertical space before each partner.
       cell.setLeading(8.0f);
       ltable.addCell(cell);

       cell = new Cell(new Phrase("Za partnera : "+sifpart
                                  +" "
                                  +nazpart1.trim()
                                  +" "
                                  +nazpart2.trim()
                                  +",  "
                                  +ulpart.trim()
                                  +", "
                                  +nazmje.trim()
                                  +"  OIB: "
                                  +oib.trim()
                                  , times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(11);
       ltable.addCell(cell);

       cell = new Cell(new Phrase("Kontakt :", times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(2);
       // Border value 2 is the bottom edge in iText's Rectangle constants, so a line is drawn
       // under the contact row. The row spans 2+9 columns.
       cell.setBorder(2);
       cell.setLeading(10.0f);
       ltable.addCell(cell);

       cell = new Cell(new Phrase(kontakt.trim(), times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(9);
       cell.setBorder(2);
       cell.setLeading(10.0f);
       ltable.addCell(cell);

       //Pravljenje nove stranice ako nije stalo na trenutnu
       if (!writer.fitsPage(ltable,14.f)) {
         document.newPage();
         PageHead(konto, nazivk);
       }
       document.add(ltable);

     } catch (Exception e) {
       e.printStackTrace();
     }

     // The flag is set even if drawing failed, so a failing partner block is not retried on every
     // row.
     hdpart = true;
   }
   
   /**
    * Draws the page header: the unit name, the logo at absolute coordinates, the title, period,
    * processing date and account, and two column-header rows. Report0 calls it for each new
    * account and after every page break.
    */
   private void PageHead(long konto,
		   				 String nazivk) {

     try {

       BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
       BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
       Font times8 = new Font(wtimes, 8, Font.NORMAL);
       Font times8b = new Font(wtimesb, 8, Font.BOLD);
       Font times10 = new Font(wtimes, 10, Font.NORMAL);
       Font times12b = new Font(wtimesb, 12, Font.BOLD);
           /*
              Podaci za firmu na pocetku strane
            */

       Table tablenaslov = getTable();
       Cell cell = null;

       // GetNazivOJ returns an empty string when no torgjed row matches, which leaves this line
       // blank.
       cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(11);
       tablenaslov.addCell(cell);
       
       //Zapisivanje table na stranicu!
       document.add(tablenaslov);

       // The logo goes onto the direct content layer, so its position is absolute and does not
       // move the table flow.
       PdfContentByte cb = writer.getDirectContent();

       // Defaults are a 100 by 50 box at 400, 790. The values are parsed in order and the first
       // failure stops parsing, so with logoX "80" and logoY "N/A", a becomes 80 while b, x and y
       // keep their defaults.
       float a, b;
       a = 100f;
       b = 50f;
       float x, y;
       x = 400f;
       y = 790f;

       try{
         a = Float.parseFloat(logoX);
         b = Float.parseFloat(logoY);
         x = Float.parseFloat(logoposX);
         y = Float.parseFloat(logoposY);
       }
       catch (Exception e) {
    	   e.printStackTrace();
       }
       Image jpeg = Image.getInstance(logoFile);
       // scaleToFit keeps the aspect ratio within a by b. The transform uses the scaled width and
       // height as scale factors and x, y as the lower-left corner.
       jpeg.scaleToFit(a, b);
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

       tablenaslov = getTable();
       // The configured offset moves the title table vertically to make room for the logo.
       tablenaslov.setOffset(F_logoOfset);
       Cell cellnaslov = new Cell(new Phrase("O T V O R E N E    S T A V K E    D O B A V LJ A \u010c A", times12b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(11);
       cellnaslov.setLeading(12.f);
       tablenaslov.addCell(cellnaslov);

       cellnaslov = new Cell(new Phrase("ZA PERIOD OD " + 
                                        Fun.FormatDate(wd_datumod,
                                                   stdateFormat)
                               + " DO  " + 
                               Fun.FormatDate(wd_datumdo, stdateFormat), times10));
       
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(11);
       cellnaslov.setLeading(12.f);

       tablenaslov.addCell(cellnaslov);

       // The processing date is the current system date. The account shown is the konto and nazivk
       // passed in by the caller.
       cellnaslov = new Cell(new Phrase("DATUM OBRADE : " + 
                                        Fun.FormatDate(new Date(),
                                                   stdateFormat)
                               + "    KONTO : " +
                               konto + " "+nazivk.trim(), times10));
       
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellnaslov.setColspan(11);
       cellnaslov.setLeading(12.f);

       tablenaslov.addCell(cellnaslov);

       //Zapisivanje table na stranicu!
       document.add(tablenaslov);


       // First header row, with border value 1 (top edge). The spans 2+1+1+1+1+2+1+2 fill all 11
       // columns.
       Table zagtable1 = getTable();
       zagtable1.setOffset(-2.f);
       Cell cellz = null;

       cellz = new Cell(new Phrase("", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(1);
       cellz.setColspan(2);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Broj", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Datum", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Datum", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);
       
       // Fun.Str2Int of w_godina chooses between the spaced label and an empty text. Either way
       // the cell spans columns 7 and 8, above the domestic amounts.
       cellz = new Cell(new Phrase(
    		   Fun.Str2Int(w_godina)<2023?  //provjera zadnje godine u kojoj se racuna u kunama
    				   "K  U  N  S  K  I" : "", 
    						   times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       cellz.setColspan(2);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(1);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(1);
       cellz.setColspan(2);
       cellnaslov.setLeading(8.f);
       zagtable1.addCell(cellz);

       document.add(zagtable1);
       
       
       
       
       // Second header row, with one label per column and bottom borders. The offset of -8 pulls
       // it close to the first header row.
       zagtable1 = getTable();
       zagtable1.setOffset(-8.f);
      // 1 2 3 4 5 6 7 8 9 10 11
     //Veza   SI  Tem   knjiz  dosp opis  duguje potr  dev duguje potraz  
     
       cellz = new Cell(new Phrase("Veza", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("SI", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Temelj.", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("Opis", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Duguje", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase(Fun.Convert("Dev"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);
       
       cellz = new Cell(new Phrase("Duguje", times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(2);
       zagtable1.addCell(cellz);

       document.add(zagtable1);

     } catch (Exception e) {
       e.printStackTrace();
     }
     // Set even after a failure, so a broken header is not redrawn before every detail row.
     hdpage = true;
   }
   
   /**
    * Reads the first tlogo row for the company and unit, and overwrites the logo settings with it,
    * adding a "resources/" prefix to the file name. Without a row, the configuration values stay.
    * It returns true on every path that does not throw.
    */
   private boolean citaj_logo() throws BMException {
       try {
           String sql = "select *" +
                                "    from tlogo " +
                                " where poduzece = ?" +
                                " and   oj       = ?";
           PreparedStatement stmt_read =  con.prepareStatement(sql);
           stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
           stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
           ResultSet rs = stmt_read.executeQuery();

           if (rs.next()) {
               logoFile =  "resources/"+rs.getString("fileshort").trim();
               logoX = rs.getString("logoxs").trim();
               logoY = rs.getString("logoys").trim();
               logoposX = rs.getString("logoposxs").trim();
               logoposY = rs.getString("logoposys").trim();
               logoOfset = rs.getString("logoofsets").trim();
               // The test compares exact trimmed text, so "0.0" would not count as zero. Only the
               // case where all four values equal "0" is rejected.
               if (logoX.compareTo("0")==0 &&
                   logoY.compareTo("0")==0 &&
                   logoposX.compareTo("0")==0 &&
                   logoposY.compareTo("0")==0 )
                   throw new BMException("Treba unijeti poziciju za mali logo");

           }
           rs.close();
           stmt_read.close();
       } catch (BMException ep){
           // The BMException thrown above is rethrown with the same message. Other errors are
           // printed, and the method still returns true.
           throw new BMException("Treba unijeti poziciju za mali logo");
       }
       catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       return true;
   }
   
   /**
    * Looks up the unit name at organisational level 10 for the given company and unit code. It
    * returns an empty string when there is no row and wraps any error, including non-numeric
    * codes, in a BMException.
    */
   public String GetNazivOJ(String poduzece, String oj) throws BMException {

       /*******************************
        * Dohvat podataka GetNazivOJ
        *******************************/

       try {
         String w_nazorgj  = "";
         
         String sql = "" +
             "select nazorgj" +
             "   from torgjed " +
             " where " +
             "       poduzece = ?"+
             "   and nivoorg  = 10"+
             "   and siforgj  = ?";

         PreparedStatement stmt_read =  con.prepareStatement(sql);
         stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
         stmt_read.setLong(2, Long.parseLong(oj.trim()));
         ResultSet rs  = stmt_read.executeQuery();

         if (rs.next()) {

           w_nazorgj  = Fun.myGetString(rs, "nazorgj").trim();
         } else {
           w_nazorgj = "";
         }

         rs.close();
         stmt_read.close();

         return w_nazorgj;

       }
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
       }
   }


   /**
    * The whole report is produced by the constructor. A BMException from it is printed and shown
    * through Fun.ErrDialog.
    */
   public static void main(String args[]){

       try{
          Sd06p01_1 m = new Sd06p01_1(args);
          try{m.wait(100);}catch(Exception e){}
          
       }
       catch(BMException e){
           e.printStackTrace();
           Fun.ErrDialog(null, e.getLocalizedMessage());
      }
   }

}

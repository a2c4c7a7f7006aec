/*
 * Builds one PDF of service invoices for a range of invoice numbers, optionally limited to one
 * processing run or a range of runs, and hands the finished file to Fun.run. The constructor reads
 * the ini options and eleven arguments, opens an A4 document on a temporary file and calls
 * Report0, which reads invoice lines ordered by invoice and line number. Each change of invoice
 * number closes the previous invoice with Rep, starts a new page, sums the customer's collected
 * containers with citaj_spremnike and prints the header with Glava. Every line is then printed by
 * Stavke and added to its tax base. The w fields carry the current row between these methods,
 * while the old fields keep the invoice that Rep is finishing.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Štampa računa (po volumenu) - l, prema prikupljenim spremnicima (turizam), poziva se iz
 * Fu06p042 kad je izabrana vrsta "prema prikupljenim spremnicima".
 * args[0..5] kontekst (poduzeće, nivo, skladište, trgovina = OJ računa, godina, status),
 * args[6] program, args[7] i args[8] raspon brojeva računa, args[9] i args[10] raspon brojeva
 * obrade (0 = bez ograničenja).
 * Račun se ispisuje kao u Fu06p05; ispod opisa usluge navodi spremnike prikupljene za kupca u
 * obradi računa (TSPREMNIK, broobr obrade, godina datuma prikupljanja) i njihov ukupni volumen u
 * litrama.
 */
// ==========================================================
public class Fu06p14
{
	// Declartions ========================================
		 // dokument
         Document       document = null;

         /**
          * Bound to document and the output file in the constructor; it also carries the
          * page-event handler that draws the footer.
          */
         PdfWriter      writer;

 		 /**
 		  * Paths read from the ini options in the constructor, with the text N/A passed as the
 		  * default when an option is absent.
 		  */
 		 String         databaseDirectory = "";
 		 String         sNameOfPdf        = "";
 		 String         acrobatpath       = "";
 		 String         pdfDirectory      = "";

 		 /**
 		  * Connection settings that Report0 hands to the driver loader and DriverManager.
 		  */
 		 String         dbDriver          = "";
 		 String         dbUrl             = "";
 		 String         dbUser            = "";
 		 String         dbPassword        = "";
 		 String         dateFormat        = "";

 		 /**
 		  * Font file that Glava, Stavke and Rep each load anew with the Cp1250 encoding, so
 		  * Croatian letters print.
 		  */
 		 String         fontpathb         = "";

 		 /**
 		  * Opened by Report0 and closed by the constructor once the document is finished, or by
 		  * Report0's own failure handler.
 		  */
 		 Connection     con;
          /**
           * Prefix of the temporary PDF name and of the fixed fallback name.
           */
          String         naziv_liste = "Racun_";

     // ostalo
          String         w_poduzece       = "0";
          /**
           * Context from args[0..5]. Poduzece, trgovina and godina go into the invoice query as
           * strings, but citaj_spremnike parses them to int, so they must be numeric.
           */
          String         w_nivo           = "0";
          String         w_skladiste      = "0";
          String         w_trgovina       = "0";
          String         w_godina         = "0";
          String         w_status         = "0";
          String         w_operater       = "0";

          /**
           * Article name and unit of measure of the current invoice line.
           */
          String         wnazart          = "";
          String         wjm              = "";

          /**
           * Line ordinal of the current row; Stavke treats the value 1 as the first line of an
           * invoice.
           */
          int            wredbr           = 0;
          /**
           * Invoice number of the current row, the key that splits rows into invoices; wbrodokfis
           * is the printed fiscal number.
           */
          int            wbrodok          = 0;
          String         wbrodokfis       = "";

          /**
           * Inclusive range of invoice numbers and the optional processing-run filter, taken from
           * args[7..10].
           */
          int            w_od_racuna      = 0;
          int            w_do_racuna      = 0;
          int            w_broobr         = 0;
          int            w_broobrdo       = 0;

          /**
           * Partner code and place code of the current row; place code 9999 changes how the place
           * is read and printed.
           */
          int            wsifpart         = 0;
          int            wsifmje          = 0;

          String         wdvo             = "";
          String         wnazpart1        = "";
          String         wnazpart2        = "";
          String         wulpart          = "";
          String         wnazmje          = "";
          String         wpdvbroj         = "";
          String         woib             = "";
          String         wdatum           = "";
          String         wdatum_usl       = "";
          /**
           * Processing run of the current row; citaj_spremnike uses it as the run in which the
           * containers were collected.
           */
          int            wbroobr_racuna   = 0;

          /**
           * Date of the current row; old_datumh keeps the date of the invoice being finished,
           * which selects the general tax rate in Rep.
           */
          Date           wdatumh          = null;
          Date           old_datumh       = null;
		  /**
		   * Period text appended to the service description in Glava.
		   */
		  String         wkomentar        = "";
		  String         wtippart         = "";

		  // prikupljeni spremnici kupca: komada po velicini (litara), redom od najvece
		  int[]          velicine         = {1100, 770, 750, 360, 240, 120, 60};
		  /**
		   * Parallel to velicine: index i holds the count for size velicine[i]. Both arrays must
		   * keep the same length and order, and each size must match a query alias "s" plus that
		   * size.
		   */
		  double[]       wspremnici       = new double[7];
		  // prikupljeni nedjeljom
		  int[]          velicinen        = {1100, 750, 240, 120};
		  /**
		   * Parallel to velicinen for Sunday collections, read from aliases "sn" plus the size.
		   */
		  double[]       wspremnicin      = new double[4];
		  /**
		   * Prepared once in Report0 and re-executed with new parameters for every invoice.
		   */
		  PreparedStatement stmt_spremnici = null;

		  double         wkolicina        = 0;
		  double         wcijena          = 0;
		  /**
		   * Tax rate of the current line in percent; 0 and 13 have their own bases, and every
		   * other value goes to the general base.
		   */
		  double         wporez2          = 0;
		  /**
		   * Rounded amount of the current line, set by Stavke and added to a tax base by Report0
		   * right after.
		   */
		  double         wiznos           = 0;
          /**
           * Running total of the current invoice's lines, reset in Glava and again at the end of
           * Rep.
           */
          double         wukupno          = 0;

	      /**
	       * Tax bases that add up across the lines of one invoice. For example, lines at 0, 13 and
	       * 25 percent of 10, 20 and 30 fill wosnpor0=10, wosnpor13=20 and wosnpor22=30.
	       */
	      double         wosnpor0         = 0;
	      double         wosnpor13        = 0;
	      double         wosnpor22        = 0;

	      /**
	       * Taxes computed in Rep from the bases above.
	       */
	      double         wporez13         = 0;
	      double         wporez22         = 0;

	      /**
	       * Values of the invoice being printed. Rep reads these because, when it closes an
	       * invoice, the w fields already hold the first row of the next one.
	       */
	      String         old_tippart      = "";
	      int            old_brodok       = 0;
	      int            old_sifpart      = 0;

	      /**
	       * Two-decimal amounts with grouping: 1234.5 becomes 1,234.50 under an English locale,
	       * with separators following the default locale. fcijena shows four decimals, and fkomada
	       * prints whole numbers, so 2.0 is printed as 2.
	       */
	      DecimalFormat fiznos   = new DecimalFormat ("#,###,##0.00");
	      DecimalFormat fcijena  = new DecimalFormat ("#,###,##0.0000");
	      DecimalFormat fkomada  = new DecimalFormat ("####0");


	// Metode ==============================================
	// constructor
	public Fu06p14(String[] args)
	{
		 // citanje parametara inicijalizacije -ini.xml
	        try
	        {
	          // Loads the ini options; a failure is only printed, and the reads below still run.
	          IniXml.IniXml();
	        }
	        catch (Exception ep)
	        {
	          ep.printStackTrace();
	        }

	      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

	      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	      dbUser            = IniXml.opcije.get("dbUser","N/A");
	      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	      // When no date format is configured, day/month/year is used.
	      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	      fontpathb         = IniXml.opcije.get("fontpathb","N/A");

	      // Eleven arguments are required, the last four integers as the callers fill them from
	      // their number fields.
	      w_poduzece     = args[0];
          w_nivo         = args[1];
          w_skladiste    = args[2];
          w_trgovina     = args[3];
          w_godina       = args[4];
          w_status       = args[5];
          w_operater     = args[6];
          // Integer.parseInt throws NumberFormatException on a blank or non-numeric value. That
          // stops the constructor before any file is created, and main's handler catches it.
          w_od_racuna    = Integer.parseInt(args[7]);
          w_do_racuna    = Integer.parseInt(args[8]);
          w_broobr       = Integer.parseInt(args[9]);
          w_broobrdo     = Integer.parseInt(args[10]);

	      // Replaced below by a unique temporary name in pdfDirectory; if that fails this fixed
	      // name is used.
	      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		  // The PDF directory in which the temporary file is created.
		  File pdffile3 = new File(pdfDirectory);
	      File pdffile1 = new File(naziv_liste);

		  try
		  {
		      // createTempFile inserts a generated part between prefix and suffix, so separate
		      // runs write separate files. It fails with an IOException if the directory does not
		      // exist, leaving the fixed name from above.
		      pdffile1          = File.createTempFile(naziv_liste,".pdf",pdffile3);
		  	  // Canonical path used both for the output stream and for Fun.run.
		  	  sNameOfPdf        = pdffile1.getCanonicalPath();
		  }
		  catch (Exception sqle)
	      {
		   sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	      }

	      // A BMException from Report0, such as the no-data case, ends up in an error dialog; any
	      // other exception is only printed.
	      try
	      {
	       // kreiramo i otvaram dokument
	       document = new Document(PageSize.A4,26,26,25,25);

	        // kreiramo writer koji je vezan za document i za fajl na disku
	       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       // registered before open so that onOpenDocument prepares the footer font
	       MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		   writer.setPageEvent(events);

	       // dodajemo metapodatke o dokumentu
	       document.addAuthor("Primjer d.o.o.");
	       // Document metadata, written into the PDF's information dictionary.
	       document.addCreator("Fu06p14.java ver. 1.00");
	       document.addSubject("Fakturiranje Usluga Fu");

	       // otvaramo document
	       document.open();

	       // Report0 opens the connection itself; it is closed here after the document is done.
	       Report0();

	       // zatvaranje document-a
	       document.close();

	       try
	       {
	      	 // Reached only when Report0 returned normally, so con is the open connection. A close
	      	 // failure is only printed, and the PDF is still passed on.
	      	 con.close();
	       }
	       catch (Exception sqle)
	       {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       }
	       String ppp[] = { sNameOfPdf };
	       // Passes the finished PDF's path to Fun.run as a one-element array.
	       Fun.run(ppp);

	      }
	      catch (BMException ep)
	      {
	    	// Shows the exception's message in a dialog with no parent window.
	    	Fun.ErrDialog(null,ep.getMessage());
	      }
	      catch (Exception ep)
	      {
	            ep.printStackTrace();
	      }

	}
  	// Report0 =============================================
	private void Report0() throws BMException
	{
	// Turns every failure into a BMException: one already of that type is re-raised with the same
	// message, and any other kind is reported through its toString text.
	try{
		// konektiramo na bazu i dohvatimo neophodne stvari
	  try
	  {
	    String databaseDriverName = dbDriver;
	    // Loading the driver class lets it register with DriverManager before the connection is
	    // requested.
	    Class jdbcDriverClass = Class.forName(databaseDriverName);
	    jdbcDriverClass.newInstance() ;

	    // A connection failure is only printed here. con stays null, so prepareStatement below
	    // throws, and the outer handler turns that into a BMException.
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	  }
	  catch (Exception sqle)
	  {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	  }

	  // With w_broobr at 0 there is no processing filter; with only the lower bound set it is an
	  // exact match, with both an inclusive range.
	  String where_broobr = "";
	  if (w_broobr != 0) {
		  if (w_broobrdo == 0) where_broobr = "    AND T1.BROOBR   = ? ";
		  else where_broobr = "    AND T1.BROOBR   BETWEEN ? and ? ";
	  }

	  // operativni dio
	  String sqlstr = " SELECT t2.sifpart ,"+
		              "         t2.nazpart1,"+
		                 "         t2.nazpart2,"+
		                 "         t2.ulpart  ,"+
		                 "         t2.pdvbroj ,"+
		                 "         t2.oib     ,"+
		                 "         t2.sifmje  ,"+
		                 "         t2.url     ,"+
		                 "         t3.nazmje  ,"+
		                 "         t1.redbr   ,"+
		                 "         t1.datum   ,"+
		                 "         t1.datusl  ,"+
		                 "         t1.brodok  ,"+
		                 "         t1.komentar,"+
		                 "         t1.broobr  ,"+
		                 "         t1.dvo     ,"+
		                 "         t1.porez2  ,"+
		                 "         t1.nazart  ,"+
		                 "         t1.jm      ,"+
		                 "         t1.kolicina,"+
		                 "         t1.cijena  ,"+
		                 "         t1.tippart ,"+
		                 "         t1.time_stamp,"+
		                 "         t1.fisbrodok ,"+
		                 "         t1.poslprostor,"+
		                 "        t1.naplatniuredjaj"+
		                 "    FROM TRACUN   t1,"+
		                 "         TPARTNER t2,"+
		                 "         TMJESTO  t3"+
		                 "    WHERE T1.PODUZECE = ? "+
		                 "    AND T1.OJ       = ? "+
		                 "    AND T1.GODINA   = ? "+
		                 "    AND T1.BRODOK   BETWEEN ? and ? "+
		                 where_broobr +
		                 "    AND T1.PODUZECE = T2.PODUZECE "+
		                 "    AND T1.SIFPART  = T2.SIFPART  "+
		                 "    AND T2.SIFMJE   = T3.SIFMJE   "+
		                 "  ORDER BY T1.BRODOK, T1.REDBR ";

	  	  // The ORDER BY keeps each invoice's lines consecutive, which the grouping loop relies
	  	  // on. The scroll-insensitive cursor lets rs.beforeFirst() rewind after the emptiness
	  	  // check.
	  	  PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	  	  // Positions 1 to 5 are always bound. Position 6, and 7 with an upper bound, exist only
	  	  // when where_broobr added them: w_broobr=5 with w_broobrdo=0 binds one exact value, and
	  	  // 5 with 8 binds BETWEEN 5 and 8.
	  	  stmt.setString(1, w_poduzece);
	  	  // The OJ of the invoices is the store of the session, as in Fu06p05.
	  	  stmt.setString(2, w_trgovina);
	  	  stmt.setString(3, w_godina);
	  	  // Inclusive invoice-number range; a lower bound above the upper one returns no rows and
	  	  // so ends in the no-data message.
	  	  stmt.setInt(4, w_od_racuna);
	  	  stmt.setInt(5, w_do_racuna);
	  	  if (w_broobr != 0) {
	  		  stmt.setInt(6, w_broobr);
	  		  if (w_broobrdo != 0) stmt.setInt(7, w_broobrdo);
	  	  }
	  	  ResultSet rs = stmt.executeQuery();

	  	  // the containers collected for the invoice's customer in the invoice's processing run
	  	  stmt_spremnici = con.prepareStatement(
	  			  " SELECT sum(s1100) as s1100, sum(s770) as s770, sum(s750) as s750, sum(s360) as s360,"+
	  			  "        sum(s240) as s240, sum(s120) as s120, sum(s60) as s60,"+
	  			  "        sum(sn1100) as sn1100, sum(sn750) as sn750, sum(sn240) as sn240, sum(sn120) as sn120"+
	  			  "   FROM TSPREMNIK "+
	  			  "  WHERE PODUZECE = ? "+
	  			  "    AND OJ       = ? "+
	  			  "    AND BROOBR   = ? "+
	  			  "    AND SIFPART  = ? "+
	  			  "    AND extract(year from DATUM) = ? ");

		  // With no rows a BMException is raised, and the constructor shows its message in a
		  // dialog instead of opening a PDF.
		  if (!rs.next())
		  {
		     // The message text goes through Fun.Convert before it is shown.
		     throw new BMException(Fun.Convert("Nema podataka za listanje."));
		  }
		  else
		  {
		     // The emptiness check consumed the first row, so the cursor is rewound to let the
		     // loop read it again.
		     rs.beforeFirst();
		     // Zero marks that no invoice has been started yet.
		     old_brodok  = 0;
		     old_tippart ="";
		     old_sifpart = 0;

		     while (rs.next())
		     {
		      // podaci iz partnera vezani za fakturu
		      wsifpart   = Fun.myGetInt(rs,"sifpart");

		      wnazpart1  = Fun.myGetString(rs,"nazpart1").trim();
		      wnazpart2  = Fun.myGetString(rs,"nazpart2").trim();
		      wulpart    = Fun.myGetString(rs,"ulpart").trim();
		      wsifmje    = Fun.myGetInt(rs,"sifmje");

		      // Place code 9999 takes the place name from the partner's url column.
		      if ( wsifmje == 9999 ) wnazmje = Fun.myGetString(rs,"url");
		      else wnazmje   = Fun.myGetString(rs,"nazmje");

		      wpdvbroj   = Fun.myGetString(rs,"pdvbroj");
		      woib       = Fun.myGetString(rs,"oib");

		      wredbr     = Fun.myGetInt(rs,"redbr");

		      // The printed date is followed by the time from time_stamp, as produced by
		      // java.sql.Time's hh:mm:ss text.
		      wdatum     = Fun.FormatDate(Fun.myGetDate(rs,"datum"))+", "+rs.getTime("time_stamp");
		      wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs,"datusl"));
		      wdatumh    = Fun.myGetDate(rs,"datum");
		      wbrodok    = Fun.myGetInt (rs,"brodok");
		      // Fiscal number joined from three columns, e.g. fisbrodok 45, poslprostor 1 and
		      // naplatniuredjaj 2 give 45/1/2.
		      wbrodokfis = Fun.myGetInt (rs,"fisbrodok")+"/"+Fun.myGetInt (rs,"poslprostor")+"/"+Fun.myGetInt (rs,"naplatniuredjaj");

		      // Payment due date is the invoice date plus dvo days.
		      wdvo       = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));

		      wkomentar  = Fun.myGetString (rs,"komentar").trim();
		      // Read on every row, but only the value from an invoice's first row reaches
		      // citaj_spremnike.
		      wbroobr_racuna = Fun.myGetInt (rs,"broobr");

		      wnazart   = Fun.myGetString (rs,"nazart");
		      wjm       = Fun.myGetString (rs,"jm");
		      wkolicina = Fun.myGetDouble(rs,"kolicina");
		      wcijena   = Fun.myGetDouble(rs,"cijena");
		      wporez2   = Fun.myGetDouble(rs,"porez2");
		      wtippart  = Fun.myGetString (rs,"tippart");

		      // lista racuna
		      if ( wbrodok != old_brodok )
		      {
			     // zavrsi staru glavu; old_brodok is 0 only before the first invoice
		      if(old_brodok != 0)
		       {
				       // Runs before the new invoice's first line is added, so the bases and total
				       // it prints still belong only to the previous invoice.
				       Rep();
				       // zavrsi stranicu
				         document.newPage();
		       }
		       // ispisi novu
		       citaj_spremnike();
		       // Glava prints the container counts that citaj_spremnike just loaded, so that call
		       // must stay first; Glava also resets wukupno.
		       Glava();

		       // zapamti stare vrijednosti, Rep reads them for the payment reference
		       old_brodok  = wbrodok;
		       // Saved only when a new invoice starts, so Rep later sees the first row's date,
		       // partner type and partner of the invoice it closes.
		       old_datumh  = wdatumh;
		       old_tippart = wtippart;
		       old_sifpart = wsifpart;
		      }

		      // ispis stavki
		      Stavke();

		      // saberi porezne osnovice
		      if (wporez2 == 0 ) wosnpor0  += wiznos;
		      else if (wporez2 == 13 ) wosnpor13 += wiznos;
		      else wosnpor22 += wiznos;

		     }
		  }

		        // ispisi rekapitulaciju zadnjeg racuna
		        Rep();

				// zatvori kursor
			     rs.close();
				// zavrsi statement
				   stmt.close();
				   // Statements and cursor are closed only on the normal path; the failure paths
				   // below close the connection instead.
				   stmt_spremnici.close();

	} catch (BMException ep){
		// Passes on the no-data message unchanged.
		throw new BMException(ep.getMessage());
    } catch (Exception ep)
	{
		ep.printStackTrace();
		// On any other failure, the connection and document are closed before reporting, and
		// errors from that cleanup are ignored.
		try { con.close(); document.close(); } catch (Exception e1) { }
		throw new BMException(ep.toString());
	}
}

	// getTable ===========================================
	private Table getTable() throws BadElementException, DocumentException
	{
	      // ova metoda konfigurira tabelu sa 6 stupaca
	      Table datatable = new Table(6);
	      // The default offset pulls each table up against the previous block; callers override it
	      // for every block.
	      datatable.setOffset(-6);

	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	      // Relative widths, scaled to the full page width, for ordinal, name, unit, quantity,
	      // price and amount.
	      float [] headerwidths = {6,50,12,12,12,12};
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100);
	      // A row with fewer cells than columns is completed with empty cells.
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      // Cells have no borders by default; the column header and total rows set their own top
	      // or bottom border.
	      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);

	      // vracamo tabelu
	      return datatable;
	 }
	// getTable1 ===========================================
		private Table getTable1() throws BadElementException, DocumentException
		{
		      // ova metoda konfigurira tabelu sa 4 stupca
		      Table datatable = new Table(4);
		      datatable.setOffset(-6);

		      datatable.setPadding(0);
		      datatable.setSpacing(2);
		      // Columns for the tax rows: label, base, the word PDV and the tax amount.
		      float [] headerwidths = {25,15,50,12};
		      datatable.setWidths(headerwidths);
		      datatable.setWidth(100);
		      datatable.setAutoFillEmptyCells(true);
		      datatable.setBorderWidth(0);
		      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		      datatable.setDefaultRowspan(1);

		      // vracamo tabelu
		      return datatable;
		 }
	// red ================================================
	// one cell of colspan columns added to a fresh six-column table at this offset
	private void red(String text, Font font, int align, float offset) throws DocumentException
	{
		// Full-width single-cell row. A positive offset adds space above the row, and a negative
		// one moves it up toward the previous block.
		Table table = getTable();
		table.setOffset(offset);
		Cell cell = new Cell(new Phrase(text,font));
		cell.setHorizontalAlignment(align);
		cell.setColspan(6);
		table.addCell(cell);
		document.add(table);
	}
	// Glava ==============================================
	private void Glava()
	{

		try
		{
		      // The true argument embeds the font in the PDF.
		      BaseFont wtimesb   = BaseFont.createFont(fontpathb,"Cp1250",true);

		      Font   times10  = new Font(wtimesb,10,Font.NORMAL);
		      Font   times12  = new Font(wtimesb,12,Font.NORMAL);
		      Font   times16  = new Font(wtimesb,16,Font.NORMAL);
		      Font   times18  = new Font(wtimesb,20,Font.NORMAL);

		      // Starts the new invoice's total at zero.
		      wukupno=0;

		      // The first line carries a large offset that leaves room at the top of the page
		      // before the partner block.
		      red(wsifpart+"",times12,Element.ALIGN_LEFT,100);
		      red(wnazpart1,times12,Element.ALIGN_LEFT,-10);
		      // A second name line is printed only when it is not blank.
		      if ( wnazpart2.compareTo("") != 0 ) red(wnazpart2,times12,Element.ALIGN_LEFT,-10);
		      red(wulpart,times12,Element.ALIGN_LEFT,-10);

		      // OIB takes priority over the VAT number; an empty row keeps the layout height.
		      if ( woib.trim().compareTo("") != 0 ) red("OIB: "+woib.trim(),times12,Element.ALIGN_LEFT,-10);
		      else if ( wpdvbroj.trim().compareTo("") != 0 ) red("PB: "+wpdvbroj.trim(),times12,Element.ALIGN_LEFT,-10);
		      else red("",times12,Element.ALIGN_LEFT,-10);

		      Table table = getTable();
			  table.setOffset(-10);

			  Cell cell = null;
			  // For code 9999 only the place name is shown; otherwise the code is appended.
			  if(wsifmje == 9999 ) cell = new Cell(new Phrase(wnazmje.trim(),times12));
			  else cell = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje).trim(),times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(4);
		      table.addCell(cell);

		      cell = new Cell(new Phrase("R-1",times16));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(2);
		      table.addCell(cell);

		      document.add(table);

		      red("Pore\u010d, "+wdatum,times12,Element.ALIGN_RIGHT,-10);
		      red("Datum obavljene usluge: "+wdatum_usl,times12,Element.ALIGN_RIGHT,-10);
		      // The title shows the fiscal number, while Veza below shows the internal invoice
		      // number.
		      red("RAČUN   br:  "+wbrodokfis,times18,Element.ALIGN_CENTER,20);

		      table = getTable();
			  table.setOffset(15);

		      cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(4);
		      table.addCell(cell);

		      cell = new Cell(new Phrase("Veza : "+wbrodok,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(2);
		      table.addCell(cell);

		      document.add(table);

			  red("Javna usluga prikupljanja MKO i BKO za razdoblje "+wkomentar,times10,Element.ALIGN_JUSTIFIED,20);

			  // Lists the collected containers from the largest size down, e.g. 2 of 1100 l and 3
			  // of 120 l give "2 * 1100 l, 3 * 120 l;", then the total volume in litres.
			  String spremnici = popis(velicine, wspremnici);
			  String nedjeljom = popis(velicinen, wspremnicin);
			  // The container block is printed only when at least one count, weekday or Sunday, is
			  // non-zero.
			  if ( spremnici.compareTo("") != 0 || nedjeljom.compareTo("") != 0 ) {
				  String tekst = "U navedenom razdoblju prikupljeni su slijedeći spremnici: ";
				  if ( spremnici.compareTo("") != 0 ) tekst += "\n    -> "+spremnici;
				  if ( nedjeljom.compareTo("") != 0 ) tekst += "\n    - nedjeljom "+nedjeljom;
				  red(tekst,times10,Element.ALIGN_LEFT,0);
				  // Continuing the example, 2 × 1100 + 3 × 120 gives a total of 2560 l.
				  red("Ukupni volumen prikupljenih spremnika: "+fkomada.format(litara())+" l",times10,Element.ALIGN_LEFT,0);
			  }

			  // table sa liste
			  table = getTable();
			  table.setOffset(5);

			  // Six header cells, one per getTable column, with a bottom border that underlines
			  // the row.
			  String[] naslovi = {"Rbr","Naziv robe - usluge","JM","Količina","Cijena","Iznos"};
			  int[] poravnanje = {Element.ALIGN_RIGHT,Element.ALIGN_LEFT,Element.ALIGN_CENTER,Element.ALIGN_RIGHT,Element.ALIGN_RIGHT,Element.ALIGN_RIGHT};
			  for (int i = 0; i < naslovi.length; i++) {
				    cell = new Cell(new Phrase(naslovi[i],times10));
				    cell.setHorizontalAlignment(poravnanje[i]);
				    cell.setBorder(Rectangle.BOTTOM);
				    table.addCell(cell);
			  }

				document.add(table);
		  }catch(Exception ep){ep.printStackTrace();};
		}
	// citaj_spremnike ====================================
	// sums the containers of the current invoice's customer; nothing collected leaves zeros
	private void citaj_spremnike() throws java.sql.SQLException
	{
		// The context strings are parsed to int here; a non-numeric value raises
		// NumberFormatException, which Report0 reports as a BMException.
		stmt_spremnici.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_spremnici.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt_spremnici.setInt(3, wbroobr_racuna);
		stmt_spremnici.setInt(4, wsifpart);
		// Matched against the year extracted from the collection date.
		stmt_spremnici.setInt(5, Integer.parseInt(w_godina.trim()));
		ResultSet rs = stmt_spremnici.executeQuery();
		// SUM without GROUP BY always returns exactly one row, so the result of next() is not
		// checked.
		rs.next();
		// Column aliases are built from the sizes, e.g. s1100 or, for Sunday, sn750.
		for (int i = 0; i < velicine.length; i++) wspremnici[i] = Fun.myGetDouble(rs, "s"+velicine[i]);
		for (int i = 0; i < velicinen.length; i++) wspremnicin[i] = Fun.myGetDouble(rs, "sn"+velicinen[i]);
		rs.close();
	}
	// popis ==============================================
	// "komada * velicina l" for every size with containers, comma separated, ending with ";"
	private String popis(int[] velicina, double[] komada)
	{
		String tekst = "";
		for (int i = 0; i < velicina.length; i++) {
			// Sizes with no containers are left out, so a single 240-litre container gives "1 *
			// 240 l;", and no containers at all give an empty string.
			if (komada[i] == 0) continue;
			if (tekst.compareTo("") != 0) tekst += ", ";
			tekst += fkomada.format(komada[i])+" * "+velicina[i]+" l";
		}
		if (tekst.compareTo("") != 0) tekst += ";";
		return tekst;
	}
	// litara =============================================
	// total volume of the collected containers, Sunday collections included
	private double litara()
	{
		double litara = 0;
		// Each count is multiplied by its size in litres, and weekday and Sunday totals are added
		// together.
		for (int i = 0; i < velicine.length; i++) litara += wspremnici[i] * velicine[i];
		for (int i = 0; i < velicinen.length; i++) litara += wspremnicin[i] * velicinen[i];
		return litara;
	}
	// Stavke ========================================
	private void Stavke()
	{

		try{
		      // The font is loaded again for every line.
		      BaseFont   wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
		      Font   times10      = new Font(wtimesb,10,Font.NORMAL);

		      Table table = getTable();
			// The first item keeps the default offset so it does not overlap the column header.
			if(wredbr != 1) table.setOffset(-6);

	      Cell cell = null;

	// redni broj
	        cell = new Cell(new Phrase(""+wredbr,times10));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        table.addCell(cell);

	// naziv
	        cell = new Cell(new Phrase(wnazart,times10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table.addCell(cell);

    // jm
			cell = new Cell(new Phrase(wjm,times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			// Quantity with two decimals and price with four, both right-aligned under their
			// headers.
			cell = new Cell(new Phrase(fiznos.format(wkolicina),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fcijena.format(wcijena),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

// iznos stavke, rounded to 2 decimals; the totals are built from the rounded amounts
			wiznos = Fun.round(wkolicina * wcijena, 2);
			// For example, 2.5 × 10.1234 = 25.3085 is rounded to 25.31, and that rounded value is
			// both added here and used by Report0 for the tax base.
			wukupno += wiznos;

			cell = new Cell(new Phrase(fiznos.format(wiznos),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

		    document.add(table);

		}catch(Exception ep){ep.printStackTrace();};
	 }
	// osnovica ===========================================
	// one tax summary row: label, base, "PDV", tax
	private void osnovica(String label, double osnovica, double porez, Font font) throws DocumentException
	{
		Table table = getTable1();
		// The negative offset stacks the tax rows tightly under each other.
		table.setOffset(-8);
		String[] tekst = {label, fiznos.format(osnovica), "PDV", fiznos.format(porez)};
		for (int i = 0; i < tekst.length; i++) {
			Cell cell = new Cell(new Phrase(tekst[i],font));
			cell.setHorizontalAlignment(i == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			table.addCell(cell);
		}
		document.add(table);
	}
	// Rep ================================================
	private void Rep()
	{
		try
		{
			 BaseFont   wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
			 Font   times10      = new Font(wtimesb,10,Font.NORMAL);
			 // The fonts are loaded again for every invoice footer.
			 Font   times16      = new Font(wtimesb,14,Font.NORMAL);

				      Table table = getTable();
					table.setOffset(-2);

				      Cell cell = null;

			// za naplatu
			      cell = new Cell(new Phrase("UKUPNO",times10));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      cell.setColspan(5);
			      cell.setBorder(Rectangle.TOP);
			      table.addCell(cell);

			      cell = new Cell(new Phrase(fiznos.format(wukupno),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setBorder(Rectangle.TOP);
			      table.addCell(cell);

			      document.add(table);

			      // The zero-rate row always shows a tax of 0.
			      osnovica("Porezna osnovica 0%", wosnpor0, 0, times10);

			      // The tax is the unrounded product, e.g. 150.55 × 0.13 = 19.5715, which fiznos
			      // shows as 19.57.
			      wporez13 = wosnpor13*0.13;
			      osnovica("Porezna osnovica 13%", wosnpor13, wporez13, times10);

				      // The general rate depends on the invoice date, with the same thresholds as
				      // Fu06p05: 22% before 1 August 2009, 23% until 1 March 2012, 25% afterwards.
				      Date date_harac = new GregorianCalendar(2009,7,1).getTime();
				      // Months are zero-based in GregorianCalendar, so the 7 above means the
				      // eighth month and this 2 means the third.
				      Date date_red_harac = new GregorianCalendar(2012,2,1).getTime();

				      String stopa = "22%";
				      double koef = 0.22;
				      // Compared with old_datumh rather than wdatumh, because wdatumh already
				      // holds the date of the next invoice's first row.
				      if (old_datumh.compareTo(date_harac) >= 0) {
				    	  if (old_datumh.compareTo(date_red_harac) >= 0) {
				    		  stopa = "25%";
				    		  koef = 0.25;
				    	  } else {
				    		  stopa = "23%";
				    		  koef = 0.23;
				    	  }
				      }
				      wporez22 = wosnpor22*koef;
				      osnovica("Porezna osnovica "+stopa, wosnpor22, wporez22, times10);

				      // Lines total plus taxes: 300.00 of lines, with 100 at 13% and 200 at 25%,
				      // gives 300 + 13 + 50 = 363.00.
				      double w_za_naplatu = wukupno + wporez22 + wporez13;

				      table = getTable();
					  table.setOffset(0);

				      cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times16));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(4);
				      cell.setBorder(Rectangle.TOP);
				      table.addCell(cell);

					  cell = new Cell(new Phrase(fiznos.format(w_za_naplatu),times16));
				      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				      cell.setColspan(2);
				      cell.setBorder(Rectangle.TOP);
				      table.addCell(cell);

				      document.add(table);

				      // The amount in words comes from Fun.Slovima, followed by the fixed payment
				      // method.
				      red("Slovima : "+Fun.Slovima(w_za_naplatu)+"\nNačin plaćanja: (T) Transakcijski račun",times10,Element.ALIGN_JUSTIFIED,0);

					table = getTable();
				    table.setOffset(5);

				    Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10);
				    Chunk c1 = null;
				    // With an empty partner type the reference is partner and invoice; otherwise
				    // type, partner and invoice, e.g. A-123-45.
				    if(old_tippart.trim().compareTo("")==0){
		    	      // With an empty partner type, partner 123 and invoice 45 give the reference
		    	      // 123-45.
		    	      c1 = new Chunk(old_sifpart+"-"+old_brodok,times16);
				    }else {
		    	      c1 = new Chunk(old_tippart.trim()+"-"+old_sifpart+"-"+old_brodok,times16);
				    }
			        p1.add(c1);

				    cell = new Cell(p1);
				      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				      cell.setColspan(6);
				      table.addCell(cell);

				      document.add(table);

				      // Fixed account line printed under the payment reference.
				      red("IBAN: HR0000000000000000000",times10,Element.ALIGN_LEFT,5);

			// These sums are kept across invoices, so they are cleared after each footer.
			wporez22 = 0;
			wosnpor22 = 0;
			wporez13 = 0;
			wosnpor13 = 0;
			wosnpor0= 0 ;
			wukupno = 0;

		}
		catch (Exception ep)
		{
			// A failure is only printed; the caller still starts the next page and invoice.
			ep.printStackTrace();
		}
	}

	//////////////////////////////////////////
	// MyPageEventsA4 ============================
	//////////////////////////////////////////
	// koristi se u PageEvent header i footerima
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		/**
		 * Drawing surface and template, filled in onOpenDocument.
		 */
		PdfContentByte cb;
        PdfTemplate template;

        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document)
        {
                try
                {
					// Standard Helvetica with WinAnsi encoding, not embedded, prepared once when
					// the document opens.
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
                    cb = writer.getDirectContent();
                    template = cb.createTemplate(50, 50);

                } catch (DocumentException de) {
                } catch (IOException ioe) {
                }
        }

        public void onEndPage(PdfWriter writer, Document document)
        {
                // Runs for every finished page and writes a tiny centred signature at x=24, y=4
                // points in size-4 type.
                cb.beginText();

                String potpis    = "Primjer Information Systems";

                // donji lijevi kut
                cb.setFontAndSize(bf, 4);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);

                cb.endText();
        }

        public void onCloseDocument(PdfWriter writer, Document document)
        {

        }
	}

	// MAIN PROGRAM HERE /////////////////////////////////////////////

	   public static void main(String[] args)
	   {
          try
          {
              // All the work happens in the constructor; fewer than eleven arguments throw
              // ArrayIndexOutOfBoundsException, which is printed here.
              new Fu06p14(args);
          }
          catch (Exception e)
          {
            e.printStackTrace();
            System.out.println("Error in main");

          }

       } // main

} // class ///////////////////////////////////////////////////////////////////

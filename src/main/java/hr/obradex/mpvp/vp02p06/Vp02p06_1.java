/*
 * Builds a landscape A4 PDF that recaps foreign-currency goods receipts for one company and year,
 * grouped by warehouse, and then passes the file path to Fun.run. The instance main reads settings
 * through IniXml and creates a temporary PDF in the configured directory. It opens the shared
 * static document and writer, and Report0 then runs one grouped SQL query and streams its rows
 * into small iText tables. PageHead and PageHead1 redraw the title block and column headings after
 * each page break. MyPageEvents stamps "Strana N / total" on each page. Per-currency subtotals for
 * each warehouse and for the whole report are summed in HashMaps through UpdHash and read back
 * through GetHash.
 */
package hr.obradex.mpvp.vp02p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Vp02p06_1 {
	/**
	 * Static, so every instance, and the page-break logic in Report0, PageHead and PageHead1,
	 * writes into the same document; main creates it and closes it after Report0 returns.
	 */
	static Document document = null;
	/**
	 * Used by Report0 for fitsPage checks before each table is added; main registers MyPageEvents
	 * on it.
	 */
	static PdfWriter writer;
	public String     databaseDirectory     = "";
	public String     sNameOfPdf            = "";
	public String     acrobatpath           = "";
	public String     pdfDirectory          = "";
	public String     dbDriver              = "";
	public String     dbUrl                 = "";
	public String     dbUser                = "";
	public String     dbPassword            = "";
	public String     logoFile              = "";
	public String     logoX                 = "";
	public String     logoY                 = "";
	public String     logoposX              = "";
	public String     logoposY              = "";       // vertikalna pozicija logo slike
	public String     logoposXr             = "";
	public String     logoposYr             = "";
	public String     logoOfset             = "";       // ofset logo slike
	public String     fontpath              = "";
	public String     potpisfontpath        = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the default offset of every
	 * one-column heading table.
	 */
	public float      F_logoOfset           = (float)0.00;
	/**
	 * Opened in Report0 from the dbDriver/dbUrl settings, used by Report0's query and by
	 * citaj_skladiste, and closed in main after the document is closed.
	 */
	public Connection con;

   /**
    * Used as the prefix of the temporary PDF file name and as the fallback file name if the
    * temporary file cannot be created.
    */
   public String naziv_liste  = "Rekapitulacija_DPrimki_";
   public String w_poduzece   = "0";
   public String w_nivo       = "0";
   public String w_skladiste  = "0";
   public String w_trgovina   = "0";
   public String w_godina     = "0";
   public String w_status     = "0";
   public String w_operater   = "0";
   public int w_artod         = 0;
   public int w_artdo         = 0;
   public int w_porezod       = 0;
   public int w_porezdo       = 0;
   public int w_rogrod        = 0;
   public int w_rogrdo        = 0;
   public int w_sifpromod       = 0;
   public int w_sifpromdo       = 0;
   public int w_sifpart       = 0;
   public String w_orderby    = "";
   public int w_sifart        = 0;
   public String w_nazart     = "";
   public String w_jmjere     = "";
   public int w_sifrogr       = 0;
   public String w_ambalaza   = "";
   public int w_sifpor        = 0;
   public String w_nazskla    = "";

   public String w_naztrg     = "";
   public String w_nazprom    = "";

   public int wbrojac         = 0;
   public int ppppp           = 0;
   public int i               = 0;
   public double pom_calc    = 0.00;

   /**
    * Vertical offset applied to each detail-row table; PageHead resets it to 0 each time a page
    * heading is drawn.
    */
   public int w_ofset = 0;

	/**
	 * Set in main from args[4]; valuta is the label and HashMap key under which the summed
	 * iznos_kn amounts are kept.
	 */
	int i_godina;
	String valuta;

/**
 * Instance method, not the static entry point: callers must construct the class and pass an args
 * array with at least 15 elements, because Report0 and PageHead read up to args[14], with dates in
 * args[7]/args[8] as dd.mm.yyyy.
 */
public void main(String[] args)
{
   w_poduzece  = args[0];
   w_nivo      = args[1];
   w_skladiste = args[2];
   w_trgovina  = args[3];
   w_godina    = args[4];
   w_status    = args[5];
   w_operater  = args[6];

   i_godina     = Integer.parseInt(w_godina);
   // The year picks the label of the converted-amount column totals, for example 2023 gives "EUR"
   // and 2022 gives "kn"; a non-numeric year throws here, outside any try block.
   if (i_godina >= 2023)
	   valuta = "EUR";
   else
	   valuta = "kn";

   // IniXml.IniXml() must run before the opcije reads below; if it throws, the trace is printed
   // and each setting is requested with "N/A" as its second argument.
   try {
        IniXml.IniXml();
   } catch (Exception ep) {
	   ep.printStackTrace();
   }

   databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver                = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
   dbUser                  = IniXml.opcije.get("dbUser", "N/A");
   dbPassword              = IniXml.opcije.get("dbPassword", "N/A");
   fontpath                = IniXml.opcije.get("fontpath", "N/A");
   potpisfontpath          = IniXml.opcije.get("potpisfontpath", "N/A");

   // Fallback name, kept only if the temporary file below cannot be created.
   sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_liste );

   try
      {
       // createTempFile adds a unique suffix between the prefix and ".pdf", so repeated runs do
       // not overwrite each other's reports in pdfDirectory.
       pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
      }
   catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }

   logoFile      = IniXml.opcije.get("logoFile", "N/A");
   logoX         = IniXml.opcije.get("logoX", "N/A");
   logoY         = IniXml.opcije.get("logoY", "N/A");
   logoposX      = IniXml.opcije.get("logoposX", "N/A");
   logoposY      = IniXml.opcije.get("logoposY", "N/A");
   logoposXr     = IniXml.opcije.get("logoposXr", "N/A");
   logoposYr     = IniXml.opcije.get("logoposYr", "N/A");
   logoOfset     = IniXml.opcije.get("logoOfset", "N/A");
   // Float.parseFloat sits outside any try block, so a missing or non-numeric logoOfset setting
   // throws NumberFormatException out of main before any PDF is written.
   F_logoOfset   = Float.parseFloat(logoOfset);

   try {
       // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins;
       // the footer x positions in MyPageEvents assume this rotated width.
       document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       MyPageEvents events = new MyPageEvents();
       // The page events must be registered before document.open(), because onOpenDocument creates
       // the font and template that onEndPage and onCloseDocument use.
       writer.setPageEvent(events);
       document.addAuthor("Acme Soft d.o.o.");
       document.addCreator("Mp/Vp.java ver. 1.04");
       document.addSubject("Rekapitulacija deviznih primki");
       document.open();
       // Report0 catches its own exceptions, so a failed query still reaches document.close()
       // below and leaves a PDF with whatever had been written.
       Report0(args);

       // Closing fires onCloseDocument, which writes the total page count into the shared footer
       // template, so the file must not be handed on before this point.
       document.close();

       try
          {con.close();}
       catch (Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }

		// Fun.run receives the canonical path of the finished PDF as a one-element array.
		String[] ppp = new String[1];
		ppp[0]=sNameOfPdf;
		Fun.run(ppp);

      } catch (Exception e){
         e.printStackTrace();
      }
 }

/**
 * Parses the date range and warehouse, movement-type and partner filters from args, connects to
 * the database and runs one grouped query ordered by warehouse. It walks the rows once and emits
 * one detail table per receipt. When the warehouse code changes, it flushes that warehouse's
 * per-currency subtotals and starts a new page. After the last row, it writes the final warehouse
 * subtotal and then the grand totals across all warehouses.
 */
private void Report0(String[] args)
{
   try {
        w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];

        String wdatumod    = args[7];
        String wdatumdo    = args[8];
        String wsifsklaod  = args[9];
        String wsifsklado  = args[10];

        // Index 11 is not read here; 12 is the partner filter and 13/14 bound the movement-type
        // range.
        w_sifpromod        = Integer.parseInt(args[13]);
        w_sifpromdo        = Integer.parseInt(args[14]);

        w_sifpart          = Integer.parseInt(args[12]);

	       // Dates are sliced by position as dd?mm?yyyy with any separator, for example
	       // "05.03.2024" gives day 5, month "03" minus 1 = 2 (GregorianCalendar counts January as
	       // 0, so March) and year 2024.
	       String ddd    = wdatumod;
          String dday   = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);
          String dyear  = ddd.substring(6);
		  GregorianCalendar gc = new GregorianCalendar (Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
          Date w_datumod  = new java.util.Date();
          w_datumod.setTime( gc.getTimeInMillis() );

	       ddd      = wdatumdo;
          dday     = ddd.substring(0,2);
          dmonth   = ddd.substring(3,5);
          dyear    = ddd.substring(6);
          gc       = new GregorianCalendar (Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
          Date w_datumdo = new java.util.Date();
          w_datumdo.setTime( gc.getTimeInMillis() );

         // A failed connection only prints the error, so con stays null and the prepareStatement
         // call below throws into the outer catch, which ends the report body.
         try
            {
              String  databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
         catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }

         // A partner code of 0 or less means no partner filter; otherwise the condition, with its
         // trailing "and", is spliced in just before the formula test in the WHERE clause.
         String w_filter = "";
         if (w_sifpart > 0)
             w_filter =  "t2.sifpart   = " + w_sifpart + "  and ";

         // The Cp1250 encoding with an embedded font is needed to print Croatian letters such as š
         // and č in cell text.
         BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour10      = new Font(wtimes, 10, Font.NORMAL);

			// Groups receipt lines per receipt and sums two values. Formula 8 lines add jmpvrije
			// to the purchase value and nothing to the wholesale value. Other lines add quantity
			// times fakcije and quantity times mpcije, for example 10 × 2.50 = 25.00 and 10 × 3.00
			// = 30.00. Ordering by sifskla first keeps each warehouse's rows contiguous, which the
			// warehouse-break logic below depends on.
			String strsql = "select t1.sifskla  ,        " +
								 "       t2.datdost, "        +
								 "       t2.datpri , "        +
								 "       t1.bropri   , "      +
								 "       t2.brdost   , "      +
								 "       t4.tecaj    , "      +
								 "       t4.iznos_kn , "      +
								 "       t5.kratval  , "      +
								 "       t2.sifpart  , "      +
								 "       t3.nazpart1 , "      +
                         "   sum(case when (t1.formula=8) then t1.jmpvrije "+
                         "                            else (t1.kolicina * t1.fakcije) end)  as nabavna,    "+
                         "   sum(case when (t1.formula=8) then 0 "+
                         "                            else (t1.kolicina * t1.mpcije) end) as veleprodajna "+
								 "    from tpristad_vp t1  "                            +
								 " left join tprigla_vp t2 on "                            +
								 "        t2.poduzece  = t1.poduzece and "                 +
								 "        t2.sifskla   = t1.sifskla and "                  +
								 "        t2.godpri    = t1.godpri and "                   +
								 "        t2.bropri    = t1.bropri "                       +
								 "       left join tpriglad_vp t4 on "                     +
								 "        t4.poduzece  = t1.poduzece and "                 +
								 "        t4.sifskla   = t1.sifskla and "                  +
								 "        t4.godpri    = t1.godpri and "                   +
								 "        t4.bropri    = t1.bropri "                       +
								 "       left join tpartner t3 on "                        +
								 "        t3.poduzece  = t2.poduzece and "                 +
								 "        t3.sifpart   = t2.sifpart  "                     +
                         "       left join tvalute t5 on "        +
			                   "        t5.poduzece  = t4.poduzece and "        +
			                   "        t5.sifval    = t4.sifval   "            +
								 "       where t1.poduzece  = "  + Integer.parseInt(w_poduzece.trim())  + " and " +
								 "             t1.godpri    = "  + w_godina    + " and " +
								 "             t1.sifskla   between "+ Integer.parseInt(wsifsklaod.trim()) + " and "   + Integer.parseInt(wsifsklado.trim())  + " and " +
								 "             t2.sifprom   between " + w_sifpromod + " and " + w_sifpromdo +       " and " +
								 "             t2.datpri    between ? and ? "           + " and " + w_filter      +
                         "             t1.formula   < 9  "  +
							   	 "       group by t1.sifskla  , "                              +
                         "                t2.datdost, "                              +
                         "                t2.datpri , "                              +
                         "                t1.bropri   , "                            +
                         "                t2.brdost   , "                            +
                         "                t4.tecaj    , "                            +
                         "                t4.iznos_kn , "                            +
                         "                t5.kratval  , "                            +
								 "                t2.sifpart  , "                            +
                         "                t3.nazpart1   "                            +
                         " order by t1.sifskla  , " +
								 "          t2.datpri , "                              +
								 "          t1.bropri   , "                            +
                         "          t2.datdost, "                              +
                         "          t2.brdost   , "                            +
                         "          t2.sifpart  , "                            +
                         "          t3.nazpart1   " ;

            // Only the two receipt dates are bound as parameters; the two ? placeholders are
            // filled in order, from then to.
            PreparedStatement stmt        = con.prepareStatement(strsql);
            stmt.setDate( 1, new java.sql.Date(w_datumod.getTime()));
					stmt.setDate( 2, new java.sql.Date(w_datumdo.getTime()));
            ResultSet rs         = stmt.executeQuery();

            int w_sifskla        = 0;
            int w_sifskla_old    = 0;
            String w_datpri      = "";
            String w_datdost     = "";
            int w_bropri         = 0;
            int w_sifpart        = 0;
            String w_nazpart     = "";
            String w_brdost      = "";
            double w_tecaj       = 0.00;
            double w_iznos_kn    = 0.00;
            String w_kratval     = "";

            double w_nabavna     = 0.00;
            double w_veleprodajna     = 0.00;
            double w_marza     = 0.00;


             // ht_ maps hold the current warehouse's totals, keyed by currency code, with the
             // converted amount keyed by valuta; they are replaced with empty maps at each
             // warehouse change.
             HashMap ht_keys = new HashMap();;
             HashMap ht_iznos_kn = new HashMap();
             HashMap ht_nabavna= new HashMap();
             HashMap ht_veleprodajna = new HashMap();
             HashMap ht_marza = new HashMap();

             // hs_ maps receive the same additions as the ht_ maps but are never reset, so they
             // hold the grand totals over all warehouses.
             HashMap hs_keys = new HashMap();;
             HashMap hs_iznos_kn = new HashMap();
             HashMap hs_nabavna= new HashMap();
             HashMap hs_veleprodajna = new HashMap();
             HashMap hs_marza = new HashMap();

            DecimalFormat fiznos = new DecimalFormat("###,##0.00");

          	PageHead(args);

            Cell cell = null;
            Table datatable = null;
            float hdlead = (float) 11.00;
            // Marks that no warehouse has been started yet, so the first row only prints its
            // warehouse heading and does not flush an empty subtotal.
            boolean   prvi_prolaz = true;
            String sKey = "";
            Set keyset=null;
            Iterator oKi=null;
            Object key=null;

       		// Each row becomes its own one-row table, so the page-fit check can break pages
       		// between receipts rather than inside them.
       		while ( rs.next()  ) {
                  w_sifskla   = rs.getInt("sifskla");
                  // A change of warehouse code, including the first row against the initial 0,
                  // triggers the group break.
                  if (w_sifskla != w_sifskla_old)
                  {
                    if (prvi_prolaz == false)
                    {

                     // Subtotal row layout: the label spans the first six columns, column 7 is
                     // empty, column 8 holds the converted total and column 9 the valuta label.
                     datatable = getTable();
                     datatable.setOffset(0);

                     cell = new Cell(new Phrase("Ukupno skladište ",cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setColspan(6);
                        cell.setBorder(Cell.TOP);
                     datatable.addCell(cell);
                     cell = new Cell(new Phrase("",cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(Cell.TOP);
                     datatable.addCell(cell);
                     cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_iznos_kn,valuta)),cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(Cell.TOP);
                     datatable.addCell(cell);
                     cell = new Cell(new Phrase(valuta,cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        cell.setBorder(Cell.TOP);
                     datatable.addCell(cell);

                     cell = new Cell(new Phrase("",cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(Cell.TOP);
                     datatable.addCell(cell);

                     // One row per currency seen in this warehouse: eight empty columns, then the
                     // code under Valuta and its purchase, margin and wholesale sums; HashMap
                     // order, not sort order, decides the order of these rows.
                     keyset = ht_keys.keySet();
                     oKi = keyset.iterator();

                     // The loop ends when the iterator's next() throws on exhaustion, which the
                     // catch turns into a null key; an empty key set gives no currency rows.
                     key = null;
                     try  {
                           key =  oKi.next();
                          } catch(Exception e1){
                           key = null;
                     }
                     while (key != null)
                     {
                       sKey = key.toString().trim();

                       cell = new Cell(new Phrase("",cour10));
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          cell.setColspan(8);
                          cell.setLeading(hdlead);
                       datatable.addCell(cell);

                       cell = new Cell(new Phrase(sKey,cour10));
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                          cell.setLeading(hdlead);
                       datatable.addCell(cell);

                       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_nabavna, sKey)),cour10));
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          cell.setLeading(hdlead);
                       datatable.addCell(cell);

                       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_marza, sKey)),cour10));
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          cell.setLeading(hdlead);
                       datatable.addCell(cell);

                       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_veleprodajna, sKey)),cour10));
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                          cell.setLeading(hdlead);
                       datatable.addCell(cell);

                       try  {
                            key =  oKi.next();
                            } catch(Exception e){
                             key = null;
                       }
                     }  // while <key != null>


                     // The old warehouse's totals have already been copied into cells, so fresh
                     // maps start the next warehouse at zero.
                     ht_keys = new HashMap();;
                     ht_iznos_kn = new HashMap();
                     ht_nabavna= new HashMap();
                     ht_veleprodajna = new HashMap();
                     ht_marza = new HashMap();

                     // The 4-point margin gives the subtotal table some slack; if it does not fit,
                     // the page is broken and the old warehouse's heading is repeated so the
                     // subtotal is not left without a heading.
                     if (!writer.fitsPage(datatable, 4.00f))
                        {
                          document.newPage();
                          this.PageHead(args);
                          this.PageHead1(w_sifskla_old);
                        }

                     document.add(datatable);
                     // Each warehouse after the first starts on a new page with the title block
                     // and its own heading.
                     document.newPage();
                     this.PageHead(args);
                     this.PageHead1(w_sifskla);
                    } else
                    	{
                        prvi_prolaz = false;
                        this.PageHead1(w_sifskla);
                        }
                   // Updated only on a change, so rows of the same warehouse skip the break block.
                   w_sifskla_old = w_sifskla;
                  }

                  w_datpri    = Fun.FormatDate ( Fun.myGetDate(rs,"datpri") );

                  w_datdost   = Fun.FormatDate ( Fun.myGetDate(rs,"datdost") );

                  w_bropri    = rs.getInt("bropri");
                  w_brdost    = rs.getString("brdost");
                  w_sifpart   = rs.getInt("sifpart");
                  // A null partner name, for example from the left join finding no partner, makes
                  // trim() throw, and the row shows a row of question marks instead.
                  try   {
                         w_nazpart   = rs.getString("nazpart1").trim();
                        } catch(Exception sqle) {
                         w_nazpart   ="???????????????";
                  }

                  // tecaj, iznos_kn and kratval come from the left-joined header and currency
                  // tables, so they are read through the Fun helpers rather than directly.
                  w_tecaj     = Fun.myGetDouble(rs,"tecaj");
                  w_iznos_kn  = Fun.myGetDouble(rs,"iznos_kn");
                  w_kratval   = Fun.myGetString(rs,"kratval").trim();

                  w_nabavna   =  rs.getDouble("nabavna");
                  w_veleprodajna   =  rs.getDouble("veleprodajna");
                  // Margin is wholesale minus purchase value per row, for example 30.00 − 25.00 =
                  // 5.00; formula 8 rows have zero wholesale value, so their margin is minus their
                  // purchase value.
                  w_marza = w_veleprodajna - w_nabavna;

                  // The converted amount is summed under the single valuta key, while purchase,
                  // wholesale and margin are split by the row's currency code, for example "USD".
                  ht_keys.put(w_kratval, "");
                  this.UpdHash(ht_iznos_kn,valuta,w_iznos_kn);
                  this.UpdHash(ht_nabavna ,w_kratval,w_nabavna);
                  this.UpdHash(ht_veleprodajna ,w_kratval,w_veleprodajna);
                  this.UpdHash(ht_marza ,w_kratval,w_marza);

                  // Same additions into the grand-total maps, so the final all-warehouse rows
                  // equal the sum of every warehouse subtotal.
                  hs_keys.put(w_kratval, "");
                  this.UpdHash(hs_iznos_kn,valuta,w_iznos_kn);
                  this.UpdHash(hs_nabavna ,w_kratval,w_nabavna);
                  this.UpdHash(hs_veleprodajna ,w_kratval,w_veleprodajna);
                  this.UpdHash(hs_marza ,w_kratval,w_marza);

                  // Twelve cells fill exactly one row of the 12-column table, in the same order as
                  // the headings drawn by PageHead1.
                  datatable = getTable();
                  datatable.setOffset(0);

                  cell = new Cell(new Phrase(w_brdost.trim(),cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(w_datdost.trim(),cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(String.valueOf(w_bropri), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(w_datpri.trim(),cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(String.valueOf(w_sifpart), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(fiznos.format(w_tecaj), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(fiznos.format(w_iznos_kn), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(w_kratval,cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(fiznos.format(w_nabavna), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  cell = new Cell(new Phrase(fiznos.format(w_veleprodajna), cour10));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     cell.setLeading(hdlead);
                  datatable.addCell(cell);

                  // If the row does not fit, a new page is started and both headings are redrawn
                  // for the current warehouse before the row is added.
                  if (!writer.fitsPage(datatable))
                     {
                      document.newPage();
                      this.PageHead(args);
                      this.PageHead1(w_sifskla);
                     }

                  // w_ofset was reset to 0 by the last PageHead call, so detail rows sit directly
                  // under the previous table.
                  datatable.setOffset(w_ofset);
                  document.add(datatable);
                 }


     // After the loop, the last warehouse's totals are still in the ht_ maps, because no later
     // code change flushed them. With no rows at all, this still prints a zero subtotal and an
     // empty grand total.
     datatable = getTable();
     datatable.setOffset(0);

     cell = new Cell(new Phrase("Ukupno skladište ",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(6);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_iznos_kn,valuta)),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(valuta,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     // The colspan of 3 fills columns 10–12, so this row completes all 12 columns.
     cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);

     keyset = ht_keys.keySet();
     oKi = keyset.iterator();

     key = null;
     try  {
           key =  oKi.next();
          } catch(Exception e1){
           key = null;
     }
     while (key != null)
     {
       sKey = key.toString().trim();
       cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setColspan(8);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(sKey,cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_nabavna, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_marza, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(ht_veleprodajna, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       try  {
            key =  oKi.next();
            } catch(Exception e){
             key = null;
       }
     }  // while <key != null>


     // The grand-total block is added to the same table as the last warehouse subtotal, so both
     // move to a new page together if they do not fit.
     cell = new Cell(new Phrase("Ukupno sva skladišta ",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(6);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(fiznos.format(this.GetHash(hs_iznos_kn,valuta)),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase(valuta,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);
     cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Cell.TOP);
     datatable.addCell(cell);

     // Lists every currency seen anywhere in the report with its purchase, margin and wholesale
     // sums over all warehouses.
     keyset = hs_keys.keySet();
     oKi = keyset.iterator();

     key = null;
     try  {
           key =  oKi.next();
          } catch(Exception e1){
           key = null;
     }
     while (key != null)
     {
       sKey = key.toString().trim();
       cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setColspan(8);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(sKey,cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(hs_nabavna, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(hs_marza, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(this.GetHash(hs_veleprodajna, sKey)),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setLeading(hdlead);
       datatable.addCell(cell);

       try  {
            key =  oKi.next();
            } catch(Exception e){
             key = null;
       }
     }  // while <key != null>


     // On overflow, the heading is redrawn with the last warehouse's code; w_sifskla here is the
     // loop's final value, or 0 when no rows were read.
     if (!writer.fitsPage(datatable, 4.00f))
        {
          document.newPage();
          this.PageHead(args);
          this.PageHead1(w_sifskla);
        }
     document.add(datatable);

     rs.close();
     stmt.close();

   } catch (Exception e) {
        e.printStackTrace();
   }

}

/**
 * Builds the shared 12-column, full-width, borderless layout used for column headings, detail rows
 * and totals, so their columns line up.
 */
private Table getTable()  
 throws BadElementException, DocumentException {

   Table datatable = new Table(12);
   datatable.setPadding(1);
   datatable.setSpacing(1);

   // The relative widths add up to 100, so each value is a percentage of the page width; the
   // widest column, 20, holds the supplier name.
   float[] headerwidths = {+6,7,5,7,5,+20,7,10,5,9,9,10};        // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);
   // Auto-fill pads a row that has fewer cells than columns with empty cells.
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   /** default cell border thickness. */
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
   return datatable;
}


/**
 * Builds a single-column, full-width table for heading lines; callers override its default
 * F_logoOfset offset with their own negative offsets.
 */
private Table getTableNaslov()  
 throws BadElementException, DocumentException {

   Table datatable = new Table(1);
   datatable.setPadding(1);
   datatable.setSpacing(0);
   datatable.setOffset(F_logoOfset);
   float[] headerwidths = {+100};        // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   /** default cell border thickness. */
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
   return datatable;
}

/**
 * Adds the report title, the date range, the warehouse range and the movement-type range as four
 * stacked one-line tables. The negative offsets (−10, −4) pull each line up to keep the block
 * compact. It is called at report start and after every page break, and it also resets w_ofset to
 * 0.
 */
private void PageHead(String[] args)
{
 try
       {
       	BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true);
        Font cour10         = new Font(wtimes, 10, Font.NORMAL);
        Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
   	    float hdlead       = (float) 11.00;

          Table tablenaslov = getTableNaslov();
          Cell cellnaslov  = new Cell( new Phrase("Rekapitulacija deviznih primki", cour_naslov_b));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               tablenaslov.addCell(cellnaslov);
               tablenaslov.setOffset(-10);

           document.add(tablenaslov);

          tablenaslov = getTableNaslov();
          cellnaslov  = new Cell( new Phrase("Od " + args[7] + " do " + args[8]   , cour10));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               cellnaslov.setLeading(hdlead);
               tablenaslov.addCell(cellnaslov);
               tablenaslov.setOffset(-4);

           document.add(tablenaslov);

          tablenaslov = getTableNaslov();
          cellnaslov  = new Cell( new Phrase("Od skladišta " + args[9] + " do skladišta " + args[10] , cour10));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               cellnaslov.setLeading(hdlead);
               tablenaslov.addCell(cellnaslov);
               w_ofset=0;
               tablenaslov.setOffset(-4);
           document.add(tablenaslov);

           tablenaslov = getTableNaslov();
           cellnaslov  = new Cell( new Phrase("Od vrste prometa " + args[13] + " do  " + args[14]   , cour10));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
               cellnaslov.setLeading(hdlead);
               tablenaslov.addCell(cellnaslov);
               w_ofset=0;
               tablenaslov.setOffset(-4);
           document.add(tablenaslov);

 	  } catch (Exception e) {
	 	             e.printStackTrace();
	  }
}

/**
 * Adds the heading for one warehouse, with its code and the name looked up in the database, then
 * the 12 bold column headings. Each heading uses a line break for a two-line caption, and vertical
 * rules are drawn on every heading after the first.
 */
private void PageHead1(int wsifskla)
{
 try
       {
       	BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
        Font cour10      = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b      = new Font(wtimes, 10, Font.BOLD);


           Table tablenaslov = getTableNaslov();
           Cell cellnaslov  = null;
           // Runs one database query per heading, so the name is read again after every page break
           // within the same warehouse.
           String wnazskla = citaj_skladiste(wsifskla);
           cellnaslov  = new Cell( new Phrase( "Skladište: " + wsifskla + " - " + wnazskla, cour10));
               cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
               tablenaslov.addCell(cellnaslov);
               tablenaslov.setOffset(-8);
           document.add(tablenaslov);

           Table zagtable1 = getTable();
           zagtable1.setOffset(0);

           Cell cellz = null;
           float hlead = (float) 11.00;


           cellz = new Cell( new Phrase("Broj\ndost.", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Datum\ndost.", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Broj\nprimke", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Datum\nprimke", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Šifra\ndob.", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Naziv\ndobavljača", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("\nTečaj", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("\nIznos u kunama", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("\nValuta", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Nabavna\nvrijednost", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Veleprodajna\nmarža", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell( new Phrase("Veleprodajna\nvrijednost", cour10b));
               cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               cellz.setLeading(hlead);
               cellz.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
           zagtable1.addCell(cellz);



           document.add(zagtable1);

       } catch (Exception e) {
	 	             e.printStackTrace();
	  }
}

// ispis broja strane  !!!
private class MyPageEvents extends PdfPageEventHelper
{
        /**
         * Set up in onOpenDocument; if font or template creation throws, the exception is
         * swallowed and these stay null for the later callbacks.
         */
        PdfContentByte  cb;
        PdfTemplate     template;
        BaseFont        bf = null;

		/**
		 * Runs once when the document is opened. It creates the footer font and a 50×50 template
		 * that is drawn on every page and filled in only at close.
		 */
		public void onOpenDocument(PdfWriter writer, Document document)
     	{
            try
                 {
                   bf               = BaseFont.createFont("Helvetica", "Cp1252", false);
                   cb               = writer.getDirectContent();
                   template         = cb.createTemplate(50, 50);
                 }
            catch (DocumentException de)
                 {}
            catch (IOException ioe)
                 {}
   	 	}

        /**
         * Draws the 4-point footer label near the left edge and "Strana N  /  " right-aligned to
         * x=794. It then places the still-empty template at that same point, so the total appears
         * just after the slash.
         */
        public void onEndPage(PdfWriter writer, Document document) {
           cb.beginText();
               String potpis = "Acme Soft Systems";
   	           cb.setFontAndSize(bf, 4);
               cb.showTextAligned(PdfContentByte.ALIGN_CENTER , potpis , 24, 14, 0);
               int pageN = writer.getPageNumber();
               String text = "Strana   " + pageN + "  /  " ;
   	           cb.setFontAndSize(bf, 8);
               cb.showTextAligned(PdfContentByte.ALIGN_RIGHT , text , 794, 18, 0);
           cb.endText();
           // ukupan broj strana upisuje se u predlozak na kraju dokumenta
           cb.addTemplate(template, 794, 18);

      } // onEndPage

      /**
       * Fills the shared template once; because every page references the same template, all
       * footers show the same total.
       */
      public void onCloseDocument(PdfWriter writer, Document document)
        {
           template.beginText();
           template.setFontAndSize(bf, 8);
           // By the time the document closes, the writer's page counter stands one past the last
           // page, for example 4 after three pages, so one is subtracted to print 3.
           template.showText(String.valueOf(writer.getPageNumber() - 1));
           template.endText();

        }
  } //inner class


// Metode za vodjenje hash tabela po kratvalute i zbrajanje iznosa


     private void UpdHash( HashMap map,String key,double val)
     {
        // Adds val to the running total for key; a missing or non-Double entry counts as 0, so
        // adding 100.00 then 50.00 under "USD" leaves 150.00.
        Object dv  =  map.get(key);
        double oldv = 0.00;
        if (dv != null)
           if (dv instanceof  Double)
           {
               oldv = ((Double) dv).doubleValue();
           }

        map.put(key,new Double(val+oldv));

     }

     /**
      * Returns the stored total for key, or 0.00 when the key is absent or not a Double, so a
      * subtotal for an unseen currency prints as 0,00.
      */
     private double GetHash( HashMap map, String key)
     {
       Object dv  =  map.get(key);
       if (dv == null)
           return 0.00;

       if (!(dv instanceof  Double))
           return 0.00;

        double val  =((Double) dv).doubleValue();
       return val;
     }

     /**
      * Returns the warehouse name for the given code within the current company, using the open
      * connection. If the query or read throws, for example when no row matches, the error is
      * printed and an empty name is returned.
      */
     private String citaj_skladiste(int wsifskla)
     {
      String wnazskla = "";
         try {
                // The company code is parsed to an int, so a non-numeric args[0] throws and yields
                // the empty name.
                String sql = "select t1.nazskla   "                                + "from tskladis t1 " +
                             "where t1.poduzece = " + Integer.parseInt(w_poduzece.trim()) + "   "      +
                             "and t1.sifskla  = " + wsifskla ;
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                rs.next();
                wnazskla =  Fun.myGetString(rs,1);
                rs.close();
                stmt_read.close();
              } catch (Exception sqle) {
                             sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
             }
      return wnazskla;
     }
}       //end Vp02p06_1

/*
 * Builds a landscape A4 PDF that compares, plan by plan, the planned value of investments with
 * their contracted, realized, paid and advance amounts, then hands the finished file to Fun.run.
 * main reads options from IniXml and ten command-line arguments into instance fields, creates a
 * temporary PDF in pdfDirectory and calls Report0, which opens the database connection, draws the
 * logo and titles, and walks the investment rows of the requested plan range. For each investment
 * row Report0 runs four more queries (contracts, realized documents, payments per document,
 * advances) and adds the results into per-plan (sp_) and overall (us_) totals. Whenever the plan
 * code changes, ispisi_ukupno_plan prints the finished plan as a two-row block, and a grand-total
 * block in the same 13-column layout closes the report. main must run first, because document,
 * writer, the options and the selection fields it sets are read by every other method.
 */
package hr.obradex.in.in10p01;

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
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All report state lives in instance fields, and the overall totals and prvi_prolaz are never
 * reset, so one instance serves one call of main; a second call would carry the first run's totals
 * and plan grouping into the new file.
 */
public class In10p02_1 {
         // PDF document
        Document document = null;
        /**
         * Set in main before Report0 runs; Report0 draws the logo through its direct content, and
         * both block printers ask it whether a table still fits on the current page.
         */
        PdfWriter writer;
        // Ucitavanje reda INI fajla
        String databaseDirectory = "";
        /**
         * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the canonical
         * path of the temporary file when that file can be created; the PDF is written to this
         * path and the same path is passed to Fun.run.
         */
        String sNameOfPdf = "";
        String acrobatpath = "";
        String pdfDirectory = "";
        /**
         * The four database settings are read from the options in main and used in Report0 to load
         * the driver class and open con.
         */
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        String helpDirectory = "";
        /**
         * logoX and logoY give the box the logo is scaled to fit, and logoposXr and logoposYr give
         * where it is drawn; Report0 parses them and keeps its own defaults when parsing fails.
         */
        String logoFile = "";
        String logoX = "";
        String logoY = "";
        String logoposX = "";
        String logoposY = "";
        String logoposXr = "";
        String logoposYr = "";
        /**
         * Parsed into F_logoOfset by main outside any try block, so a missing or non-numeric value
         * makes main throw NumberFormatException before the PDF is created.
         */
        String logoOfset = "";
        String fontpath = "";
        /**
         * Used as the offset of every title table made by getTableNaslov, unless a caller then
         * sets its own offset.
         */
        public float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by main, either after the document is closed or in the
	 * RuntimeException branch; it stays null when the driver or the connection fails.
	 */
	public Connection con = null;

	/**
	 * Prefix of the temporary file name and part of the fallback name; createTempFile needs a
	 * prefix of at least three characters, which this value has.
	 */
	public String naziv_liste = "Plan,ugov,real_";

         // selekcije
         String w_poduzece = "0";   
         String w_nivo = "0";  
         String w_skladiste = "0";
         String w_trgovina = "0";   
         String w_godina = "0";  
         String w_status = "0";
         String w_operater  = "0";
         String w_sifraiod  = "0";
         String w_sifraido  = "0";
         /**
          * Inclusive bounds of the plan range, used in the BETWEEN of the main query and printed
          * in the third title line.
          */
         String w_sifplanod = "0";
         String w_sifplando = "0";
         String w_sifvlaod = "0";
         String w_sifvlado = "0";
         /**
          * Inserted into the ORDER BY clause only after orderByColumns has checked it.
          */
         String w_order = "0";

        String w_nazpart = "";
        String w_datfak = "";
        String w_datupl ="";
        String w_opis = "";
        String w_jmbg = "";
        String w_oib = "";
        Date    wd_datumod;      // od datuma     
        Date    wd_datumdo;       // do datuma     

        /**
         * The w_ fields hold the current investment row and the current row of each sub-query;
         * each is overwritten row by row and only matters until it is added to the totals.
         */
        int w_sifrai = 0;
        String w_nazivi = "0";
        int w_sifpla = 0;
        int old_sifpla = 0;
        String w_nazplan = "";
        String old_nazplan = "";
        int w_statusi = 0;
        int w_sifugo = 0;
        double w_iznosk = 0.0;
        double w_ugosnov = 0.0;
        double w_ugporez = 0.0;
        double w_reosnov = 0.0;
        double w_reporez = 0.0;
        double w_placeno = 0.0;
        double w_akont = 0.0;

        double si_ugosnov = 0.0;
        double si_ugporez = 0.0;
        double si_reosnov = 0.0;
        double si_reporez = 0.0;
        double si_placeno = 0.0;
        double si_akont = 0.0;

        /**
         * Totals of the plan being printed; Report0 prints them through ispisi_ukupno_plan and
         * resets them to zero when the plan code changes, and the last plan's values are left in
         * place after the final print.
         */
        double sp_iznosk = 0.0;
        double sp_ugosnov = 0.0;
        double sp_ugporez = 0.0;
        double sp_reosnov = 0.0;
        double sp_reporez = 0.0;
        double sp_placeno = 0.0;
        double sp_akont = 0.0;

        /**
         * Totals over every investment row of the run; they are never reset and are printed once
         * in the closing block.
         */
        double us_iznosk = 0.0;
        double us_ugosnov = 0.0;
        double us_ugporez = 0.0;
        double us_reosnov = 0.0;
        double us_reporez = 0.0;
        double us_placeno = 0.0;
        double us_akont = 0.0;

        int w_brufa = 0;
        int w_sifpart = 0;
        int w_ira = 0;
        int w_veza = 0;
        int w_vrprom = 0;   
        int w_broobr = 0;   

        int int_w_godina = 0;

        double w_osnovica22 = 0.00;
        double w_osnovica10 = 0.00;
        double w_osnovica0 = 0.00;
        double w_osnovica = 0.00;
        double w_neoporez = 0.00;
        double w_iznospl = 0.00;
        double w_pdvodbi = 0.00;
        double w_neodbi = 0.00;
        double w_pdv10 = 0.00;
        double w_nepdv10 = 0.00;
        double w_osnovica23 = 0.00;
        double w_pdv23 = 0.00;
        double w_nepdv23 = 0.00;

        double t_osnovica22 = 0.00;
        double t_osnovica10 = 0.00;
        double t_osnovica0 = 0.00;
        double t_iznospl = 0.00;
        double t_pdvodbi = 0.00;
        double t_neodbi = 0.00;
        double t_pdv10 = 0.00;
        double t_neoporez = 0.00;
        double t_nepdv10 = 0.00;
        double t_osnovica23 = 0.00;
        double t_osnov23_da=0.00;
        double t_osnov23_ne=0.00;
        double t_pdv23 = 0.00;
        double t_nepdv23 = 0.00;


        /**
         * Lets the first investment row set old_sifpla and old_nazplan without printing a
         * subtotal, since no plan has been collected yet.
         */
        boolean prvi_prolaz = true;

        double [] R_osnovica   = { 0.0,0.0,0.0,0.0,0.0 };
        double [] R_porez      = { 0.0,0.0,0.0,0.0,0.0 };
        double [] R_osnovica10 = { 0.0,0.0,0.0,0.0,0.0 };
        double [] R_porez10    = { 0.0,0.0,0.0,0.0,0.0 };
        double [] R_osnovica23 = { 0.0,0.0,0.0,0.0,0.0 };
        double [] R_porez23    = { 0.0,0.0,0.0,0.0,0.0 };

        int wod = 0;
        int wdo = 0;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat   = "dd/MM/yyyy";
        /**
         * Used by PageHead for the print date in the header line.
         */
        String smdateFormat = "dd-MM-yyyy";

        String w_sort = "";
        String w_order_by = "";
        /**
         * Result sets are kept in fields; rs is the outer investment query, and rs1 to rs4 are
         * opened and closed once per investment row, rs3 once per realized group.
         */
        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ResultSet rs4 = null;
        /**
         * Set again for every investment row before the realized, payment and advance queries are
         * built, because their text contains these values.
         */
        double tecaj = 1.0;
        double tecajNovi = 1.0;


       
	/**
	 * Instance method despite its name; args must hold at least ten entries and args[4] must be a
	 * whole-number year, otherwise ArrayIndexOutOfBoundsException or NumberFormatException leaves
	 * main before any file is opened.
	 */
	public void main(String[] args) throws BMException {

		try {
                        // A failure to load the options is only printed and execution goes on to
                        // read them.
                        IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
                helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                dbUser = IniXml.opcije.get("dbUser", "N/A");
                dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


               /*
                *        Citanje parametara programa:
                *    
                *         0 - poduzece
                *         1 - nivo
                *         2 - skladište
                *         3 - trgovina (oj)
                *         4 - poslovna godina
                *         5 - status
                *         6 - operater
                *         7 - broj plana od
                *         8 - broj plana do
                *         9 - order by
                */

                sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
                w_poduzece  = args[0];
                w_nivo      = args[1];
                w_skladiste = args[2];
                w_trgovina  = args[3];
                w_godina    = args[4];
                w_status    = args[5];
                w_operater  = args[6];
                w_sifplanod = args[7];
                w_sifplando = args[8];
                w_order     = args[9];

        
                // The numeric year is compared with 2023 in Report0 to pick the currency branch of
                // every amount query, and appears in the header text as w_godina.
                int_w_godina = Integer.parseInt(w_godina);

                File pdffile3 = new File(pdfDirectory);
                File pdffile1 = new File(naziv_liste);

       		try {
                	 // createTempFile adds a generated part between prefix and suffix, so every
                	 // run writes a new file; if the directory does not exist or is not writable
                	 // the error is printed and the fallback name built above is used instead.
                	 pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
                         sNameOfPdf = pdffile1.getCanonicalPath();
                         
        	} catch (Exception sqle) {
	        	sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
		}    

                
                logoFile = IniXml.opcije.get("logoFile", "N/A");
                logoX = IniXml.opcije.get("logoX", "N/A");
                logoY = IniXml.opcije.get("logoY", "N/A");
                logoposX = IniXml.opcije.get("logoposX", "N/A");
                logoposY = IniXml.opcije.get("logoposY", "N/A");
                logoposXr = IniXml.opcije.get("logoposXr", "N/A");
                logoposYr = IniXml.opcije.get("logoposYr", "N/A");
                logoOfset = IniXml.opcije.get("logoOfset", "N/A");
                fontpath = IniXml.opcije.get("fontpath", "N/A");
                // This parse runs outside any try block, so a value that is not a float ends main
                // here.
                F_logoOfset = Float.parseFloat(logoOfset);


		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2: creation of the writer
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        	// Registered on the writer before document.open, so the event object sees every
	        	// page the document produces.
	        	Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	        	writer.setPageEvent(events);
                        
			// step 3: we add some document information
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("In10p02_1");
			document.addSubject("Plan,ugov,real");
			
			// step 4: we open document and start to write
			document.open();

			// Report0 catches all of its own failures and rethrows them as RuntimeException, so
			// they reach the RuntimeException branch below.
			Report0(args);

			// step 5: we close the document
			document.close();

			// step 6: we close DB Connection
                        try {
                                // A failure to close is only printed, so the file is still
                                // passed on.
                                con.close();
                        } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                        }

                        // Fun.run gets a one-element array holding the PDF path; it is only
                        // reached when the document closed without throwing.
                        String[] ppp = {sNameOfPdf};
                        Fun.run(ppp);

		} catch (BMException ep) {
         	   // A BMException, or a failure of Report0, is rethrown with only its message. Every
         	   // other exception is printed and then swallowed.
         	   throw new BMException(ep.getMessage());
		
		} catch (RuntimeException ep) {
         	   // con can still be null here when Report0 failed before the connection was opened.
         	   if (con != null) {
         		   try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
         	   }
         	   throw new BMException(ep.getMessage());
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****************************************************************************
	 * Report0 - Ispis sadržaja u dokumentu
	 *****************************************************************************/
	private void Report0(String[] args) {

                 // Any exception inside this block, including a null con, a bad order string or a
                 // failed query, is printed and rethrown wrapped in RuntimeException.
                 try {

        		String strsql="";

		        try {
                		// step 1: loading the driver
              	 		String databaseDriverName = dbDriver;
               			// If the driver or the connection fails, the error is printed and con
               			// stays null; the first prepareStatement below then throws
               			// NullPointerException, which aborts the report through the outer catch.
               			Class.forName(databaseDriverName).newInstance();
               			// step 2: creating a connection to the data source
  		            	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        	    	} catch (Exception sqle) {
                    		sqle.printStackTrace();
                    		System.out.println(sqle.getMessage());
            		}

               		// The font at fontpath is loaded with the Central European CP1250 encoding and
               		// embedded in the PDF; PageHead and ispisi_ukupno_plan load it again on each
               		// call.
               		BaseFont wtimes=BaseFont.createFont(fontpath,BaseFont.CP1250,true);
                        // The second argument is the point size and the third the style, where 0
                        // is normal and 1 is bold, giving 8 and 10 point body text and a 20 point
                        // bold title.
                        Font cour07 = new Font(wtimes, 8,0);
                        Font cour12 = new Font(wtimes, 10,0);
                        Font cour_naslov_b = new Font(wtimes, 20,1);


			 PdfContentByte cb = writer.getDirectContent();

                         // Fallback logo box and position; because each parse assigns as it goes,
                         // a failure part way keeps the values parsed before it, for example valid
                         // logoX and logoY with a bad logoposXr give the configured size at
                         // position 400, 790.
                         float a = 100;
                         float b = 50;
                         float x = 400;
                         float y = 790;

                         try {
                          a = Float.parseFloat(logoX);
                          b = Float.parseFloat(logoY);
                          x = Float.parseFloat(logoposXr);
                          y = Float.parseFloat(logoposYr);
                         } catch (Exception e) {
                              e.printStackTrace();
                        }

                         // An unreadable logoFile throws here and aborts the whole report, since
                         // this call is not inside the small try above.
                         Image jpeg = Image.getInstance(logoFile);
                         jpeg.scaleToFit(a,b);
                         // The matrix width, 0, 0, height, x, y draws the image unrotated at its
                         // scaled size with its lower-left corner at x, y in page coordinates; it
                         // is drawn once, so it appears on the first page only.
                         cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

                         Table tablenaslov = null;
                         Cell cellnaslov = null;
                         tablenaslov = getTableNaslov();
                         // Alignment 1 is centre.
                         cellnaslov = new Cell(new Phrase("Planirano,ugovoreno i ostvareno ",cour_naslov_b));
                         cellnaslov.setHorizontalAlignment(1);
                         tablenaslov.addCell(cellnaslov);
                         document.add(tablenaslov);

                         tablenaslov = getTableNaslov();
                         cellnaslov = new Cell(new Phrase(" ",cour12));
                         cellnaslov.setHorizontalAlignment(1);
                         tablenaslov.addCell(cellnaslov);
                         // The negative offset replaces the F_logoOfset set by getTableNaslov,
                         // pulling this line up toward the title above it.
                         tablenaslov.setOffset(-8);
                         document.add(tablenaslov);

                         tablenaslov = getTableNaslov();
                         cellnaslov = new Cell(new Phrase("Od plana "+w_sifplanod+" do plana "+w_sifplando,cour12));
                         cellnaslov.setHorizontalAlignment(1);
                         tablenaslov.addCell(cellnaslov);
                         tablenaslov.setOffset(-8);
                         document.add(tablenaslov);
   

    
             // Investments are joined to plan names with a left join, so an investment whose plan
             // has no name row still appears, with an empty plan name; the four parameters are
             // company, unit from w_trgovina, and the inclusive plan range.
             strsql = "select "+
             "  t1.sifrai,  "+
             "  t1.nazivi,  "+
             "  t1.sifpla,  "+
             "  t1.status,  "+
             "  t1.iznosk,  "+
             "  t2.nazplan, "+
             " t1.datpiv  "+
             "  from i_tinvest t1 "+
             " left join i_tvrplan t2 on "+
             " t1.poduzece = t2.poduzece "+
             " and t1.sifpla   = t2.sifplan "+
             "  where t1.poduzece  = ? and "+
             "        t1.oj        = ? and "+
             "        t1.sifpla between ? and ?";

             // ***** order

             strsql = strsql+ " order by "+orderByColumns(w_order)+", t1.sifrai";


                PreparedStatement stmt = con.prepareStatement(strsql);
                // The argument strings are bound as NUMERIC, so the driver converts them; text
                // that is not a number fails when the query runs.
                stmt.setObject(1, w_poduzece, Types.NUMERIC);
                stmt.setObject(2, w_trgovina, Types.NUMERIC);
                stmt.setObject(3, w_sifplanod, Types.NUMERIC);
                stmt.setObject(4, w_sifplando, Types.NUMERIC);
 
                rs =  stmt.executeQuery();

        	// Two decimals with grouping, for example 1234567.891 prints as 1,234,567.89 in an
        	// English locale; the separators follow the default locale.
        	DecimalFormat fiznos= new DecimalFormat("###,###,##0.00");
                // The column header is printed once before the data, and again after each page
                // break forced by a block that does not fit.
                PageHead();
                Cell cell = null;
                Table datatable = null;


                while (rs.next()) {

                            // The first four characters of datpiv are taken as the investment's
                            // year; a value shorter than four characters or not starting with
                            // digits throws and aborts the report.
                            int godplac = Integer.parseInt(Fun.myGetString(rs, "datpiv").substring(0,4));
                            w_sifrai = Fun.myGetInt(rs, "sifrai");
                            w_nazivi = Fun.myGetString(rs, "nazivi");
                            w_sifpla = Fun.myGetInt(rs, "sifpla");
                            // The planned amount is read through Fun.myGetDoubleInvesticije with
                            // both the report year and the investment year, then rounded to two
                            // decimals before it is added to any total.
                            w_iznosk = Fun.round(Fun.myGetDoubleInvesticije(int_w_godina,godplac,rs, "iznosk"),2);
                            w_statusi = Fun.myGetInt(rs, "status");
                            w_nazplan = Fun.myGetString(rs, "nazplan");

                           if (prvi_prolaz == true ) { 
                               prvi_prolaz = false;
                               old_sifpla = w_sifpla;
                               old_nazplan = w_nazplan;
                           }

                            // Runs before this row's amounts are added, so the printed block holds
                            // only the previous plan; with plans 5, 5, 7 the third row prints plan
                            // 5, zeroes the sp_ totals and then starts plan 7 with its own
                            // amounts.
                            if (old_sifpla != w_sifpla) {
                                  ispisi_ukupno_plan(old_sifpla,old_nazplan,args);
                                  old_sifpla = w_sifpla;
                                  old_nazplan = w_nazplan;

                                  sp_iznosk = 0.0;
                                  sp_ugosnov = 0.0;
                                  sp_ugporez = 0.0;
                                  sp_reosnov = 0.0;
                                  sp_reporez = 0.0;
                                  sp_placeno = 0.0;
                                  sp_akont = 0.0;
                            } 

                           // The planned value is added once per investment row, while the
                           // sub-query totals below may add several rows per investment.
                           sp_iznosk = sp_iznosk + w_iznosk;
                           us_iznosk = us_iznosk + w_iznosk;

                            String sql = "";
                            // For report years 2023 and later, contract rows dated 2022 or earlier
                            // are divided by 7.5345, so an amount of 753.45 is summed as 100.00;
                            // later rows are summed unchanged. For earlier report years rows dated
                            // 2023 or later are multiplied by 7.5345 into kuna instead.
                            if (int_w_godina >= 2023) {
                                // One result row per contract number of this investment; an
                                // investment without contracts adds nothing to the contracted
                                // totals.
                                sql = "select sifugo,"+
                                      "       sum (case when extract('year' from datugo) <= 2022 then ratak/7.5345 else ratak end) as ratak1,"+ 
                                      "       sum (case when extract('year' from datugo) <= 2022 then (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) / 7.5345 else (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) end) as ugosnov, "+ 
                                      "       sum (case when extract('year' from datugo) <= 2022 then (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) / 7.5345 else (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) end) as ugporez "+

                                      " from i_tugovor "+ 
                                      " where poduzece =  ?"+
                                      " and sifrai = "+w_sifrai+
                                      " group by sifugo";
                            } else {
                                sql = "select sifugo, "+
                                       "       sum (case when extract('year' from datugo) >= 2023 then ratak * 7.5345 else ratak end) as ratak1, "+ 
                                       "       sum (case when extract('year' from datugo) >= 2023 then (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) * 7.5345 else (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) end) as ugosnov, "+ 
                                       "       sum (case when extract('year' from datugo) >= 2023 then (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) * 7.5345 else (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) end) as ugporez "+ 

                                       " from i_tugovor "+ 
                                       " where poduzece =  ?"+
                                       " and sifrai = "+w_sifrai+
                                       " group by sifugo";

                            }
                            // Prepared, executed and closed once per investment row; the company
                            // is bound while sifrai is part of the text.
                            PreparedStatement stmt1 = con.prepareStatement(sql);
                            stmt1.setObject(1, w_poduzece, Types.NUMERIC);
                            rs1 =  stmt1.executeQuery();

                            while (rs1.next()) {

                                    w_sifugo = Fun.myGetInt(rs1, "sifugo");
                                    // The contracted base is the converted ratak1 total minus its
                                    // tax, for example ratak1 1250.00 and ugporez 250.00 give
                                    // w_ugosnov 1000.00.
                                    w_ugosnov = Fun.myGetDouble(rs1, "ratak1") - Fun.myGetDouble(rs1, "ugporez");
                                    w_ugporez = Fun.myGetDouble(rs1, "ugporez");

                                    sp_ugosnov = sp_ugosnov + w_ugosnov;
                                    sp_ugporez = sp_ugporez + w_ugporez;

                                    us_ugosnov = us_ugosnov + w_ugosnov;
                                    us_ugporez = us_ugporez + w_ugporez;

                            }
                            rs1.close();
                            stmt1.close();

                            // iznosi iz 2022. i ranije dijele se tecajem kad se lista od 2023. nadalje
                            if (int_w_godina >= 2023) {
                                // The tecaj chosen here is concatenated into the next three
                                // queries, so it must be set before they are built. With 1.0 the
                                // 2022-or-earlier branch divides by one and leaves the amount as
                                // it is; tecajNovi then multiplies rows of 2023 or later into kuna.
                                tecaj = 7.5345;
                                tecajNovi = 1.0;
                            } else {
                                tecaj = 1.0;
                                tecajNovi = 7.5345;
                            }
 
                            // Realized amounts are grouped per redbru, year and unit. Each group's
                            // redbru then becomes the veza key for the payment query below, with
                            // its year and unit, so payments are only counted for documents found
                            // here.
                            String sql1 = "select redbru, godina, oj, " +
                                          "       sum(case when godina <= 2022 then  (osnov + osnov23 + osnov10 + osnov0+ coalesce(osnov25,0) + neoporez + neodbi + nepdv10 + nepdv23 + coalesce(nepdv25,0)) / "+tecaj+
                                          "                                    else  (osnov + osnov23 + osnov10 + osnov0+ coalesce(osnov25,0) + neoporez + neodbi + nepdv10 + nepdv23 + coalesce(nepdv25,0)) * "+tecajNovi+
                                          "           end) as reosnov, "+
                                          "       sum(case when godina <= 2022 then (pdvodbi + pdv23 + pdv10 + coalesce(pdv25,0)) / "+tecaj+
                                          " else (pdvodbi + pdv23 + pdv10 + coalesce(pdv25,0)) * "+tecajNovi+" end) as reporez "+                                          
                                          "  from tufa "+
                                          " where poduzece =  ?"+
                                          "   and sifrai   =  "+w_sifrai+
                                          " group by redbru, godina, oj";

                            // The company is bound here; sifrai is already part of the text of
                            // sql1.
                            PreparedStatement stmt2 = con.prepareStatement(sql1);
                            stmt2.setObject(1, w_poduzece, Types.NUMERIC);
                            rs2 =  stmt2.executeQuery();

                            while (rs2.next()) {

                                   w_veza = Fun.myGetInt(rs2, "redbru");
                                   w_reosnov = Fun.myGetDouble(rs2, "reosnov");
                                   w_reporez = Fun.myGetDouble(rs2, "reporez");
                                   sp_reosnov = sp_reosnov + w_reosnov;
                                   sp_reporez = sp_reporez + w_reporez;

                                   us_reosnov = us_reosnov + w_reosnov;
                                   us_reporez = us_reporez + w_reporez;

                                   // One sum per realized group: payments that share the company,
                                   // year and unit of the group and whose veza equals its redbru.
                                   String sql2 = "select sum(case when godina <= 2022 then placeno / "+tecaj+
                                                 " else placeno * "+tecajNovi+" end) as placeno "+                                                 
                                                 "  from tufup "+
                                                 " where poduzece =  ?"+
                                                 "   and godina   =  ?"+
                                                 "   and oj       =  ?"+
                                                 "   and veza     =  "+w_veza;

                                   PreparedStatement stmt3 = con.prepareStatement(sql2);
                                   stmt3.setObject(1, w_poduzece, Types.NUMERIC);
                                   // Year and unit are read from the current rs2 row, which stays
                                   // positioned there while the nested payment query runs.
                                   stmt3.setInt(2, Fun.myGetInt(rs2, "godina"));
                                   stmt3.setInt(3, Fun.myGetInt(rs2, "oj"));
                                   rs3 =  stmt3.executeQuery();

                                   while (rs3.next()) {
    
                                         w_placeno = Fun.myGetDouble(rs3, "placeno");
                                         sp_placeno = sp_placeno + w_placeno;
                                         us_placeno = us_placeno + w_placeno;
                                   } 
                                   rs3.close();
                                   stmt3.close();
                            } 
                            rs2.close();
                            stmt2.close();

                            // Advances for the investment are the summed ostatak values, converted
                            // with the same rates as the realized and payment amounts.
                            String sql3 = "select  sum(case when godina <= 2022 then ostatak / "+tecaj+
                                          " else ostatak * "+tecajNovi+" end) as akont "+                                                 
                                          "  from takonl "+
                                          " where poduzece =  ?"+
                                          "   and sifrai   =  "+w_sifrai;

                            PreparedStatement stmt4 = con.prepareStatement(sql3);
                            stmt4.setObject(1, w_poduzece, Types.NUMERIC);
                            rs4 =  stmt4.executeQuery();

                            while (rs4.next()) {
    
                                  w_akont = Fun.myGetDouble(rs4, "akont");
                                  sp_akont = sp_akont + w_akont;
                                  us_akont = us_akont + w_akont;

                            }
                            rs4.close();
                            stmt4.close();
                        }

                        // Prints the last plan, which no plan change follows; with an empty result
                        // it still prints one block for plan 0 with an empty name and zero totals.
                        ispisi_ukupno_plan(old_sifpla,old_nazplan,args);

                        // The closing block has two rows of 13 cells laid out like the plan
                        // blocks, with a top border on the first row and a bottom border on the
                        // second.
                        datatable = getTable();
                        datatable.setOffset(5);


                        cell = new Cell(new Phrase("Ukupno",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);
    
                        cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        // Contracted total is base plus tax; the row then shows realized total,
                        // paid, advance, realized tax and the differences between them.
                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_reosnov+us_reporez),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_placeno),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_akont),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_reporez),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        // Contract minus realized, both with tax; for example contracted 1,250.00
                        // and realized 1,000.00 print 250.00.
                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez-(us_reosnov+us_reporez)),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez-us_placeno),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_reosnov+us_reporez-us_placeno),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez-us_placeno-us_akont),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.TOP);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_iznosk),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);
    
                        // The second row repeats the bases without tax: planned, contracted and
                        // realized, then planned minus contracted, contracted minus realized and,
                        // in the last column, planned minus realized.
                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_reosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_reosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_iznosk-us_ugosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_ugosnov-us_reosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase("",cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);

                        cell = new Cell(new Phrase(fiznos.format(us_iznosk-us_reosnov),cour07));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(Rectangle.BOTTOM);
                        datatable.addCell(cell);


                     // If the block would not fit on the current page it moves to a new page below
                     // a fresh header, so the two rows of a block are never split across pages.
                     if (!writer.fitsPage(datatable)) {  
                         document.newPage();
                         PageHead();
                     } 
                     document.add(datatable);

                     // These are closed only when the report finishes normally; after an exception
                     // they are left to the closing of con in main.
                     rs.close();
                     stmt.close();

       } catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Accepts only letters, digits, underscores, dots, commas and whitespace, so "t1.sifpla,
	 * t1.nazivi desc" passes, while null, an empty string or text containing quotes, parentheses
	 * or semicolons throws IllegalArgumentException, which aborts Report0.
	 */
	private static String orderByColumns(String order) {
		if (order == null || !order.matches("[A-Za-z0-9_.,\\s]+")) {
			throw new IllegalArgumentException("order by: " + order);
		}
		return order;
	}

	/**
	 * Each call returns a new 13-column table, so callers can set their own offset and borders;
	 * the relative widths add up to 116, giving the first column about 6.9% and each other column
	 * about 7.8% of the page width between the margins.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Zaglavlje tablice
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Fills the remaining cells of an incomplete row, so a row with fewer than 13 cells still
		// keeps the column grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	/**
	 * One-column table spanning the full width, used for each title line; its offset comes from
	 * F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// Zaglavlje tablice
		Table datatable = new Table(1);
		datatable.setPadding(1);
                datatable.setSpacing(0);
                datatable.setOffset(F_logoOfset); 
                float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return (datatable);
	}

       /**
        * Prints a three-row header: the print date and business year across all 13 columns, then
        * two label rows in the same column order as the data rows of the plan and total blocks. A
        * failure is only printed, so the report goes on without that header.
        */
       private void PageHead() {
                try {
                       BaseFont wtimes=BaseFont.createFont(fontpath,BaseFont.CP1250,true);
                       Font cour08b = new Font(wtimes, 8,0);
       
                       Table zagtable1 = null;
                       Cell cellz = null;
   	    
                       zagtable1 = getTable();
                       // Space above the header table, which is also where a new page starts after
                       // a forced break.
                       zagtable1.setOffset(13);
                       zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
                       // The colspan of 13 makes the date line take a whole row of its own before
                       // the label rows start.
                       cellz = new Cell(new Phrase ("Datum listanja : "+Fun.FormatDate(new Date(), smdateFormat)+"    Listano iz poslovne godine "+w_godina+".",cour08b));
                       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                       cellz.setColspan(13);
                       zagtable1.addCell(cellz);

		      cellz = new Cell(new Phrase ("Plan",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);
  
                      cellz = new Cell(new Phrase ("Ugovoren",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);
                      
                      cellz = new Cell(new Phrase ("Realizir",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Pla\u0107eno",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Pla\u0107.av",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("PDV",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Ug.-real",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Ug.-Pla\u0107",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Rea-pla\u0107",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Ug.-pla\u0107-",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.TOP);
		      zagtable1.addCell(cellz);

   		      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Plan. vr ",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Ug. osnov",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);
                      
                      cellz = new Cell(new Phrase ("Re.osnov",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Osnovica",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Plan-ugov",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("- avans",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);

                      cellz = new Cell(new Phrase ("Plan-rea",cour08b));
		      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);                    
                      cellz.setBorder(Rectangle.BOTTOM);
		      zagtable1.addCell(cellz);
    
                      document.add(zagtable1);
                            
           } catch (Exception e) {
			e.printStackTrace();
	  } 
       }


	// ispisi ukupno plan
	private void ispisi_ukupno_plan(int old_plan, String old_nazplan,String[] args) {
 		try {

                        DecimalFormat fiznos= new DecimalFormat("###,###,##0.00");
                        BaseFont wtimes=BaseFont.createFont(fontpath,BaseFont.CP1250,true);
                        Font cour07 = new Font(wtimes, 7,0);
                        Font cour08 = new Font(wtimes, 8,0);
                        Cell cell = null;
                        Table datatable = null;

                               datatable = getTable();
                               datatable.setOffset(5);


                               // Plan code and name share the first two columns, so this row has
                               // 12 cells filling the 13 columns.
                               cell = new Cell(new Phrase(old_plan+" "+old_nazplan,cour08));
                               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                               cell.setColspan(2);
                               datatable.addCell(cell);
    
                               // For example sp_ugosnov 1000.00 and sp_ugporez 250.00 print
                               // 1,250.00 under "Ugovoren".
                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_reosnov+sp_reporez),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_placeno),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_akont),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_reporez),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez-(sp_reosnov+sp_reporez)),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez-sp_placeno),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_reosnov+sp_reporez-sp_placeno),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez-sp_placeno-sp_akont),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour08));
                               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_iznosk),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);
    
                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_reosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_reosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               // The second row shows planned, contracted and realized bases and
                               // their differences; for example planned 1,500.00 and contracted
                               // base 1,000.00 print 500.00 under "Plan-ugov".
                               cell = new Cell(new Phrase(fiznos.format(sp_iznosk-sp_ugosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_ugosnov-sp_reosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase("",cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);

                               cell = new Cell(new Phrase(fiznos.format(sp_iznosk-sp_reosnov),cour07));
                               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                               cell.setBorder(Rectangle.BOTTOM);
                               datatable.addCell(cell);


                     // Same page-fit check as the closing block, so a plan's two rows always sit
                     // together under a header.
                     if (!writer.fitsPage(datatable)) {
                         document.newPage();
                         PageHead();
                     }
                     document.add(datatable);


                     } catch (Exception e) {
			e.printStackTrace();
	     }
        }
}

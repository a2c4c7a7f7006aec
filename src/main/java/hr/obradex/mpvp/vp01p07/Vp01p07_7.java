/*
 * Builds a landscape PDF journal of invoices with margin. main loads settings through IniXml,
 * creates a uniquely named PDF in pdfDirectory and registers MyPageEvents for the footer. It then
 * has Report0 run one SQL query whose rows come sorted by warehouse, invoice and article. Report0
 * walks the rows with control breaks: invoice lines, warehouse totals and a final grand total. For
 * each row, citaj_pros_cije supplies a weighted average price from which w_nabavna and w_marza are
 * derived. PageHead and PageHead1 repeat the title block and column header after every page break,
 * and main finally closes the connection and hands the file path to Fun.run.
 */
package hr.obradex.mpvp.vp01p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;


/**
 * <p>
 * Glavna klasa za pokretanje i izradu dnevnika faktura sa maržom
 * </p>
 * 
  */

public class Vp01p07_7
{
	/**
	 * Static and shared by main, Report0, PageHead, PageHead1 and the page events; created in main
	 * and closed there after Report0 returns.
	 */
	static Document document = null;
	/**
	 * Report0 uses it for every fitsPage check before adding a table, to decide whether a page
	 * break and repeated headers are needed.
	 */
	static PdfWriter writer;
	/**
	 * Each of these is read in main from IniXml.opcije with "N/A" passed as the default;
	 * sNameOfPdf is then replaced by the temp file's canonical path.
	 */
	public String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "",
	pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "",
	logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "",
	logoposXr = "", logoposYr = "", logoOfset = "", fontpath = "",
	potpisfontpath = "";
	/**
	 * Parsed from logoOfset with Float.parseFloat, which throws NumberFormatException outside any
	 * try if the setting is absent and the "N/A" default is returned, ending main before the PDF
	 * is created.
	 */
	public float F_logoOfset = 0;
	
	// Deklaracija java sql objekata
	public Connection con;

	// Deklaracije globalnih varijabli
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";
	/**
	 * The filter fields w_poduzece to w_operater hold args[0] to args[6] as strings and are pasted
	 * directly into SQL text, so they must be numeric for the queries to parse.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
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
	public String w_orderby="";
	public int w_sifart = 0;     
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	
	public double pom_calc = 0.0;
	/**
	 * Taken from args[17] in Report0 and printed by PageHead as the second, bold title line on
	 * every page.
	 */
	public String w_extra_naslov = " ";
	 


	// *************************************************

	/**
	 *******************************************************************
	 * ulazna metoda za izradu dnevnika faktura sa maržom <br>
	 * <b><code><u>Parametri objekta:</u></code></b>
	 * <li>String[ ] args</li> <br>
	 * <br>
	 *******************************************************************
	 */
	public void main(String args[])
	{
		// main is an instance method, so a caller must construct the object first; args must hold
		// at least 18 entries because Report0 reads up to args[17].
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// INI XML
		try
		{
			// A failure to load the settings is only printed; the reads below still run and then
			// receive the "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		//druge varijable
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Fallback name used only if createTempFile below fails; otherwise it is overwritten with
		// the generated path.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// run-faza
		File pdfDirectoryFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);

		try
		{
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so parallel or repeated runs never write the same file.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf",
					pdfDirectoryFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// logo ako postoji
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	        F_logoOfset = Float.parseFloat(logoOfset);

		try {
   	       // Landscape A4 with margins 26 left, 26 right, 25 top and 25 bottom, in points.
   	       document = new Document(PageSize.A4.rotate(),26,26,25,25);
   	                   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
   	                   // Registered before document.open so that onOpenDocument runs and creates
   	                   // the font and page count template that onEndPage relies on.
   	                   MyPageEvents events=new MyPageEvents();
   	               writer.setPageEvent(events);
//   	   Job naslova
   	                   document.addAuthor("Acme Soft d.o.o.");
   	                   document.addCreator("Mp/Vp.java ver. 1.04");
   	                   document.addSubject("Dnevnik faktura sa marzom po pr. cijenama");

   	                   // Must come before Report0, because nothing can be added to an unopened
   	                   // document.
   	                   document.open();
   	                   // dodavanje stranica u doc
//   	    Procedura za slaganje blokova
   	               Report0(args);
   	               // Closing triggers MyPageEvents.onCloseDocument, which writes the final page
   	               // count into the template already placed on every page.
   	               document.close();
   	        try
   	        	{
   	        	// If the connection never opened, con is null and the NullPointerException is
   	        	// caught here, so Fun.run is still reached.
   	        	con.close();
   	        	}
   	        catch (Exception sqle)
   	        	{
   	        	sqle.printStackTrace();
   	        	System.out.println(sqle.getMessage());
   	        	}
   	          String[] ppp =  {sNameOfPdf	};
   	   // The generated file's canonical path is the only element passed to Fun.run.
   	   Fun.run(ppp);
   	        } catch (Exception e) {
   	                   // Any failure while creating or writing the document lands here and skips
   	                   // Fun.run.
   	                   e.printStackTrace();
   	        }
	}


	//*************************************************************************
	// Glavna procedura s izlistom
	//*************************************************************************	
	private void Report0(String[] args) {
		try {
			//          Generalni parametri za sve izvjestaje
			//          Parametri filtriranja iz forme
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// args[7] and args[8] are the date range in dd.mm.yyyy form; PageHead prints them
			// unchanged in the title.
			String wdatumod = args[7];
			String wdatumdo = args[8];
			// Warehouse range args[9]..args[10] and traffic range args[13]..args[14] are
			// concatenated into the SQL as BETWEEN bounds; args[11] is only shown in the title.
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			String w_where = "";
			// A positive args[12] restricts the rows to that partner code; zero or negative leaves
			// the partner unfiltered.
			if (Integer.parseInt(args[12]) > 0)
				w_where = " and t2.sifpart = " + args[12] + " ";

			int w_vlasnik = Integer.parseInt(args[15].trim());
			// When args[15] is 1 the condition is replaced, not extended: args[12] = 17 gives "
			// and t2.vlapart = 17 " instead of the sifpart test.
			if (w_vlasnik == 1 &&  Integer.parseInt(args[12]) > 0)
				w_where = " and t2.vlapart = " + args[12] + " ";

			// Appended verbatim after w_where, so it must be empty or a complete SQL condition
			// fragment that begins with an operator such as and.
			String w_where1 = args[16];
			w_extra_naslov = args[17];

			// pretvaranje datuma iz oblika dd.mm.yyyy
			String ddd = wdatumod;
			// Fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year, so
			// the separators may be any single character but the day and month need two digits.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// Calendar months are zero based, hence the minus one; the resulting Date is midnight
			// of that day in the default time zone.
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			String databaseDriverName = "", databaseURL = "", databaseLogin = "", databasePassword = "";
			// spajanje na bazu
			try
			{
				//varijable drivera i baze
				databaseDriverName = dbDriver;
				databaseURL = dbUrl;
				databaseLogin = dbUser;
				databasePassword = dbPassword;
				// Loads the JDBC driver class by name so DriverManager can find it for dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(databaseURL, databaseLogin,
						databasePassword);
			} catch (Exception sqle)
			{
				// On failure con stays null, prepareStatement below throws, and the outer catch
				// ends Report0 before any content is added.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The TTF at fontpath is embedded with CP1250 encoding so characters such as š, č and
			// ž in names and labels render.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			//
			//Procedura za skladiste
			//
			String strsql =
							"select t1.sifskla  ,        " +
							"       t1.sifart   ,        " +
							"       t1.kolizl   ,        " +
							"       t2.datfak as datizl   ,        " +
							"       t2.rokdvo   ,        " +
							"       t2.brojfak as brojizd  ,        " +
							"       t1.sifpart  ,        " +
							"       t3.nazpart1 ,        " +
							"       t3.oib ,       " +
							"       sum(t1.vrabat) as vrabat  ,        " +
							"       sum( round(t1.kolizl * t1.vpcije,2) ) as vrijednost," +
							"       sum(case t1.stopapos when 0 then t1.kolizl * t1.vpcije - t1.vrabat " +
							"               else 0 end) as osnovica0  ,        " +
							"       sum(case t1.stopapos when 0 then 0 " +
							"               else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ," +
							"       sum(t1.vporez1) as porez,       " +
							"       sum(t1.vpmarz)  as marza ," +
							"       t4.ambalaza         " +
							"from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4 " +
							"where t1.poduzece  = " + w_poduzece +
							" and " +
							"       t1.sifskla   between " + wsifsklaod +
							" and " + wsifsklado + " and " +
							"       t2.datfak    between ? and ?  and " +
							"       t1.poduzece  = t4.poduzece and " +
							"       t1.sifart    = t4.sifart   and " +
							"       t1.poduzece  = t2.poduzece and " +
							"       t1.sifskla   = t2.sifskla  and " +
							"       t1.godizd    = t2.godizd   and " +
							"       t1.godizd    = " + w_godina + "   and " +
							"       t1.brojizd   = t2.brojizd  and " +
							"       t1.poduzece  = t3.poduzece and " +
							"       t2.brojfak > 0  and " +
							"       t2.sifprom   between " + wsifpromod +
							" and " + wsifpromdo + " and " +
							"       t1.sifpart   = t3.sifpart      " + w_where
							+ w_where1 +
							" group by t1.sifskla  , " +
							"          datfak   , " +
							"          t2.rokdvo   , " +
							"          brojfak  , " +
							"          t1.sifpart  , " +
							"          t3.nazpart1 ,"
							+"          t3.oib ,"
							+"          t1.sifart   , "
							+ "          t1.kolizl   ,"

							+ "          t4.ambalaza  " + 
					         "          order by  t1.sifskla  ,brojfak , t1.sifart  ";
			// Only the two dates are bound as parameters; every other filter is already part of
			// the SQL text.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setDate(1, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(2, new java.sql.Date(w_datumdo.getTime()));
			// Fun.MyDebug receives the prepared statement's text form.
			Fun.MyDebug( stmt.toString()  );
			ResultSet rs = stmt.executeQuery();
			//varijable za izlist
			int w_sifskla = 0; int w_sifskla_old=0;
			// The w_ variables keep the previous row's values, because an invoice is printed only
			// after the row that follows it has been read.
			String w_datizl = "";
			int w_brojizd = 0;
			int w_datdvo =0;
			int w_sifpart = 0;
			double w_vrijednost = 0;
			double w_rabat = 0;
			double w_osnovica0 = 0;
			double w_osnovica22 = 0;
			double w_porez = 0;
			double w_zanaplatu = 0;
			double w_marza = 0;
			double w_nabavna = 0;

			// Three accumulator levels: s_ per invoice, t_ per warehouse, s1_ for all warehouses,
			// each filled with the same eight amounts.
			double t_vrijednost = 0;
			double t_rabat = 0;
			double t_osnovica0 = 0;
			double t_osnovica22 = 0;
			double t_porez = 0;
			double t_zanaplatu = 0;
			double t_marza = 0;
			double t_nabavna = 0;
			
			double s_vrijednost = 0;
			double s_rabat = 0;
			double s_osnovica0 = 0;
			double s_osnovica22 = 0;
			double s_porez = 0;
			double s_zanaplatu = 0;
			double s_marza = 0;
			double s_nabavna = 0;
			
			
			double s1_vrijednost = 0;
			double s1_rabat = 0;
			double s1_osnovica0 = 0;
			double s1_osnovica22 = 0;
			double s1_porez = 0;
			double s1_zanaplatu = 0;
			double s1_marza = 0;
			double s1_nabavna = 0;
			
			
			String w_nazpart = "";
			int w_sifart = 0;
			//
			double w_procije = 0;
			//
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");  // decimalni format za ispis iznosa
			//
			PageHead(args);
			//
			Cell cell = null;
			Table datatable = null;

			// prvi_prolaz marks that no warehouse header has been printed yet; prvi_prolaz_1
			// blocks the invoice break check until one row has been stored.
			boolean prvi_prolaz = true;
			boolean prvi_prolaz_1 = true;

			while (rs.next()) // Dok ima rekorda u resultsetu
			{

				// 
				// promjena sifre izdatnice
				if (!prvi_prolaz_1 )
					if( w_brojizd != rs.getInt("brojizd") || w_sifskla != rs.getInt("sifskla") )
					{  // ispis podtablea za jednu izdatnicu
						//
						datatable = getTable();
						// Header row of the invoice: number, date, the date plus rokdvo days,
						// partner code, and the oib and name spanning the remaining 8 of the 12
						// columns.
						datatable.setOffset(0);
						cell = new Cell(new Phrase(w_brojizd + "", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						datatable.addCell(cell);

						//
						String dd = w_datizl;
						// The code expects datizl as yyyy-mm-dd: year at 0-3, month at 5-6 and day
						// from 8, rearranged into dd.mm.yyyy for printing.
						String dday1 = dd.substring(8);
						String dmonth1 = dd.substring(5,7);
						String dyear1 = dd.substring(0, 4);
						//
						cell = new Cell(new Phrase(dday1 + "." + dmonth1 + "." + dyear1 , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						datatable.addCell(cell);

						//
						int dd1 = Integer.parseInt(w_datizl.substring(8));
						int mm1 = Integer.parseInt(w_datizl.substring(5, 7));
						int gg1 = Integer.parseInt(w_datizl.substring(0, 4));
						// Calendar.add normalises overflow, so a day 28 in a 30-day month plus 5
						// days of rokdvo becomes the 3rd of the next month.
						Calendar dvo = new GregorianCalendar(gg1, mm1 - 1, dd1);
						dvo.add(Calendar.DAY_OF_MONTH, w_datdvo);
						String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");   
						cell = new Cell(new Phrase(wdvo, cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						datatable.addCell(cell);

						//
						//
						cell = new Cell(new Phrase(w_sifpart + "", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(w_nazpart + "", cour10));
						cell.setHorizontalAlignment( Cell.ALIGN_LEFT);  
						cell.setColspan(8);
						datatable.addCell(cell);   
						// kraj podtable 
						if (!writer.fitsPage(datatable) ) 
						{    document.newPage();
						PageHead(args);
						PageHead1(w_sifskla); 
						datatable.setOffset(-5);
						}
						document.add(datatable); 
						// 
						datatable = getTable();
						datatable.setOffset(0);
						// retci tabele 
						// 
						cell = new Cell(new Phrase("", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cell.setColspan(4);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_nabavna) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_marza) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_vrijednost) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_rabat) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_osnovica0),  cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_osnovica22) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						// 
						datatable.setOffset(-22);
						if (!writer.fitsPage(datatable) ) 
						{    document.newPage();
						PageHead(args);
						PageHead1(w_sifskla); 
						datatable.setOffset(-5);
						}
						document.add(datatable);
						// 
						s_rabat = 0;        
						s_vrijednost = 0;
						s_osnovica0 = 0;
						s_osnovica22 = 0;
						s_porez = 0;
						s_zanaplatu = 0;
						s_marza = 0;
						s_nabavna = 0;
					}

				// Warehouse break, evaluated after the invoice break on the same row.
				w_sifskla = rs.getInt("sifskla");
				if (w_sifskla != w_sifskla_old)
				{
					if (prvi_prolaz)
					{
						// First warehouse: only its header is printed, since there are no totals
						// yet.
						prvi_prolaz = false;     
						PageHead1(w_sifskla);
					} else
					{

						//   retci tabele
						datatable = getTable();
						datatable.setOffset(0);
						// retci tabele 
						// 
						cell = new Cell(new Phrase("Ukupno skladište ", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_nabavna) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_marza) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_vrijednost) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_rabat) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica0),  cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_osnovica22) , cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						s1_rabat += t_rabat;
						s1_vrijednost += t_vrijednost;
						s1_osnovica0 += t_osnovica0;
						s1_osnovica22 += t_osnovica22;
						s1_porez += t_porez;
						s1_zanaplatu += t_zanaplatu;
						s1_marza += t_marza;
						s1_nabavna += t_nabavna;

						t_rabat = 0;
						t_vrijednost = 0;
						t_osnovica0 = 0;
						t_osnovica22 = 0;
						t_porez = 0;
						t_zanaplatu = 0;
						t_marza = 0;
						t_nabavna = 0;

						// 
						// kraj podtable 
						if (!writer.fitsPage(datatable))
						{
							document.newPage();
							PageHead(args);
							PageHead1(w_sifskla_old);     
						}
						document.add(datatable);   
						// 
						// zaglavlje izvjestaja
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla); 

					}
					w_sifskla_old = w_sifskla;
				}  
				//
				w_datizl = rs.getString("datizl");
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");
				w_nazpart = rs.getString("oib") + " - " + rs.getString("nazpart1");
				w_rabat = rs.getDouble("vrabat");
				w_datdvo = rs.getInt("rokdvo");  
				w_vrijednost = rs.getDouble("vrijednost"); 
				w_osnovica0 = rs.getDouble("osnovica0"); 
				w_osnovica22 = rs.getDouble("osnovica22"); 
				w_porez =  rs.getDouble("porez");
				// za naplatu
				double ppp = w_vrijednost + w_porez - w_rabat;
				w_zanaplatu =  Fun.round( ppp , 3 ); 
				w_zanaplatu =  Fun.round( w_zanaplatu , 2 );
				// 
				w_sifart = Fun.myGetInt(rs, "sifart");
				// marza je vrijednost minus nabavna vrijednost
				//      po prosjecnoj nabavnoj cijeni artikla na datum do
				//				
				
				ddd = wdatumdo;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				
				// Issues two extra queries per row; the price is the weighted average for this
				// warehouse and article up to the end of the date range.
				w_procije = citaj_pros_cije( Integer.parseInt(w_poduzece), Integer.parseInt(w_godina), w_sifskla, dyear+"-"+dmonth+"-"+dday, w_sifart );
				
				double w_kolizl = Fun.myGetDouble( rs ,"kolizl" );
				// Example: kolizl 4 and w_procije 12.50 give w_nabavna 50.00; with w_vrijednost
				// 80.00, w_marza is 30.00. When no price is found, w_procije is 0 and w_marza
				// equals w_vrijednost.
				w_nabavna = w_kolizl * w_procije;
				w_nabavna =  Fun.round( w_nabavna , 2 );
				w_marza = w_vrijednost - w_nabavna;        
				

				// suma po racunu  
				s_rabat += w_rabat;
				s_vrijednost += w_vrijednost;
				s_osnovica0 += w_osnovica0;
				s_osnovica22 += w_osnovica22;
				s_porez += w_porez;
				s_zanaplatu += w_zanaplatu;
				s_marza += w_marza;
				s_nabavna += w_nabavna;

				//suma po skladistu
				t_rabat += w_rabat;
				t_vrijednost += w_vrijednost;
				t_osnovica0 += w_osnovica0;
				t_osnovica22 += w_osnovica22;
				t_porez += w_porez;
				t_zanaplatu += w_zanaplatu;
				t_marza += w_marza;
				t_nabavna += w_nabavna;

				// From the second row on, the invoice break check at the top of the loop is
				// active.
				if (prvi_prolaz_1)
				{
					prvi_prolaz_1 = false;
				}

			} // kraj while-a ispisa izdatnice------------------------------------------------------------------------------

			//  ispis podtable  kraj za jednu izdatnicu 
			datatable = getTable();
			datatable.setOffset(0);
			cell = new Cell(new Phrase(w_brojizd + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			//
			String dd = w_datizl;
			String dday1 = dd.substring(8);
			String dmonth1 = dd.substring(5,7);
			String dyear1 = dd.substring(0, 4);
			//
			cell = new Cell(new Phrase(dday1 + "." + dmonth1 + "." + dyear1 , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			//
			int dd1 = Integer.parseInt(w_datizl.substring(8));
			int mm1 = Integer.parseInt(w_datizl.substring(5, 7));
			int gg1 = Integer.parseInt(w_datizl.substring(0, 4));
			Calendar dvo = new GregorianCalendar(gg1, mm1 - 1, dd1);
			dvo.add(Calendar.DAY_OF_MONTH, w_datdvo);
			String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");   
			cell = new Cell(new Phrase(wdvo, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);

			//
			//
			cell = new Cell(new Phrase(w_sifpart + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_nazpart + "", cour10));
			cell.setHorizontalAlignment( Cell.ALIGN_LEFT);  
			cell.setColspan(8);
			datatable.addCell(cell);   
			// 
			// kraj podtable 
			if (!writer.fitsPage(datatable) ) 
			{    document.newPage();
			PageHead(args);
			PageHead1(w_sifskla); 

			}
			document.add(datatable); 
			// 
			datatable = getTable();
			datatable.setOffset(0);
			// retci tabele 
			// 
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_nabavna) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_marza) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_vrijednost) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_rabat) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica0),  cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_osnovica22) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 
			datatable.setOffset(-22);
			if (!writer.fitsPage(datatable) ) 
			{    document.newPage();
			PageHead(args);
			PageHead1(w_sifskla); 
			datatable.setOffset(-5);
			}
			document.add(datatable);
			// 
			// Procedura ispisa podtable kraj za jedno skladiste 
			datatable = getTable();
			datatable.setOffset(0);
			// retci tabele 
			// 
			cell = new Cell(new Phrase("Ukupno skladište ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nabavna) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_marza) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_vrijednost) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_rabat) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),  cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			//       
			s1_rabat += t_rabat;
			s1_vrijednost += t_vrijednost;
			s1_osnovica0 += t_osnovica0;
			s1_osnovica22 += t_osnovica22;
			s1_porez += t_porez;
			s1_zanaplatu += t_zanaplatu;
			s1_marza += t_marza;
			s1_nabavna += t_nabavna;
			//
			// 
			cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_nabavna) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_marza) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_vrijednost) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_rabat) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_osnovica0),  cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_osnovica22) , cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s1_zanaplatu), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 
			// Kraj procedure ispisa podtable kraj za jedno skladiste 
			// 
			if (!writer.fitsPage(datatable) ) 
			{    document.newPage();
			PageHead(args);
			PageHead1(w_sifskla); 
			}
			document.add(datatable);
			if (!writer.fitsPage(datatable) ) 
			{    document.newPage();  
			PageHead(args);
			PageHead1(w_sifskla); 
			}


			// Closes only the main query; con stays open for main to close after the document.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//
	//******************************************************************************************************
	//       Ostale globalne procedure
	//******************************************************************************************************
	private String FormatDate(Date date, String pattern) {
		// Formats with the default locale and time zone, creating a new formatter on each call.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}
	//
	//******************************************************************************************************
	//       Glavna procedura dohvata detail dijela
	//******************************************************************************************************
	//  
	private Table getTable()   // od 12 polja
	throws BadElementException, DocumentException {
		// Every data, totals and column header table is built here, so the 12 columns line up
		// across what are separate tables. The relative widths add up to 128, and the table takes
		// 105 percent of the available width. Auto fill completes any short row with empty cells.
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 7, 9 , 9 , 7 , 12 , 12 , 12 , 12 , 12 , 12 , 12 , 12  };      
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);  
		return datatable;
	}
	//
	//******************************************************************************************************
	//       Tablica za retke naslova
	//******************************************************************************************************
	//  
	private Table getTableNaslov()   // od 1 polja
	throws BadElementException, DocumentException {
		// Single full-width column used for each title line and the warehouse name line.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };      
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	//
	//******************************************************************************************************
	//       Zaglavlje izvjestaja na svakoj stranici
	//******************************************************************************************************
	//
	private void PageHead(String[] args) {
		// Prints the title block from the top of the current page: fixed title, w_extra_naslov,
		// then the date, warehouse, partner and traffic ranges from args 7 to 14. Negative offsets
		// pull the lines together. It reloads the font on every call, and a failure only prints
		// the stack trace.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = getTableNaslov();  // ispis zaglavlja
			Cell cellnaslov = new Cell(new Phrase("Dnevnik faktura sa maržom po prosječnim nabavnim cjenama", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(w_extra_naslov, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.setOffset(-10);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " +  args[7] + " do " +  args[8] , cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od skladišta " +  args[9] + " do skladišta " +  args[10] , cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera " +  args[11] + " do partnera " +  args[12], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " +  args[13] + " do " +  args[14], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//
	//******************************************************************************************************
	//       Zaglavlje skladista i stupaca tablice
	//******************************************************************************************************
	//
	private void PageHead1(int wsifskla) {
		// Prints the warehouse line and the column header row. It is always called right after
		// PageHead on a new page, so every page starts with the same header layout.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// 
			//uvijek ispisuj skladiste kod novog prijeloma stranice na novom
			Table tablenaslov = getTableNaslov();  
			Cell cellnaslov =null;
			// Looks up the name with one query on each call, including on every page break.
			String wnazskla = citaj_skladiste( wsifskla ); 
		     cellnaslov = new Cell(new Phrase("Skladište: "+ wsifskla  + " - " + wnazskla ,cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);  
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);  
			//   
			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);

			Cell cellz = null;
			// Header order must match the cell order in the data and totals rows of Report0;
			// changing one means changing both.
			cellz = new Cell(new Phrase("Br. rač.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("DVO", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nabvna vrij.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Marža", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "Vrijednost" , cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 22%", cour10b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Za naplatu", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//*********************************************************************
	//  Potpis zavrsnog postupka
	/**
	 *******************************************************************
	 * Klasa za potpis  <br>
	 * Ispis potpisa i broja stranica u podnozju svake stranice. <br>
	 *******************************************************************
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
	    // This is the contentbyte object of the writer
	    PdfContentByte cb;

	    // we will put the final number of pages in a template
	    PdfTemplate template;

	    // this is the BaseFont we are going to use for the header / footer
	    BaseFont bf = null;
	    
	    /**
	     * Creates the footer font and a 50 by 50 template that holds the total page count, which
	     * is only known at close; exceptions are caught and ignored here.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		    	cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
		    }
 	        catch (DocumentException de) {

	        }
	        catch (IOException ioe) {
	        }
		}

	    /**
	     * Footer on every page: a 4 pt centred signature line at x 24, y 14, and "Strana n  /"
	     * right-aligned so it ends at x 794, y 18. The template is then placed at that same point
	     * so the total follows the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	    	//bottom 
	    	
	    	cb.beginText();
	    	String potpis = "Acme Software Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f,   14f, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana" + "   " + pageN + "  /  " ;
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794f,   18f, 0);
            cb.endText();

            cb.addTemplate(template, 794f,   18f);
          }

	    /**
	     * Runs once at close; the code writes the writer's page number minus one into the shared
	     * template, so every page's footer shows the same final count.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber()-1));
	        template.endText();
	    }	    
	}
	//***************************************************************************************************
	private String citaj_skladiste( int wsifskla)
	   {
	      // Returns the warehouse name for the company in w_poduzece, or the empty string if the
	      // query or the read fails.
	      String wnazskla = "";
	      try
	      {
		  	String sql = "select t1.nazskla   "
			   + "from tskladis t1 "
			   + "where t1.poduzece = " + w_poduzece.trim() 
			   + "   and t1.sifskla  = " + wsifskla
			   + "";
	  	  Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);                  
	      // The result of next is not checked; a missing row only leads to the catch below and the
	      // empty default.
	      rs.next();
		  wnazskla = Fun.myGetString(rs, 1);
		  rs.close();
	      stmt_read.close();
	      }
	      catch (Exception sqle)
		  {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  }
		  return( wnazskla );
	   }
	
	/**
	 * Weighted average price as of p_datpri. Value is the sum of abs(kolicina) times jfakvrije,
	 * less fakrab percent, from tprista_vp. Quantity is the sum of abs(kolicina). Both then get
	 * kolinv and vriinv from tzalihe_mp, matched with siftrg against the warehouse code, and value
	 * is divided by quantity. Example: 10 units at 5.00 with fakrab 20 give 40.00; adding kolinv
	 * 10 and vriinv 60.00 gives 100.00 / 20 = 5.00.
	 */
	private double citaj_pros_cije( int p_poduzece, int p_godina, int p_sifskla, String p_datpri, int p_sifart )
	   {
		  Fun.MyDebug("------p_datpri="+p_datpri);

	      double wprocije = 0;
		  double wkolicina = 0;
		  double wvrijednost = 0;
	      try
	      {
		  	  // p_datpri must be in yyyy-mm-dd form; it is compared as a quoted literal and
		  	  // includes every row up to and including that day.
		  	  String sql = " select  sum (ABS( t1.kolicina )*t1.jfakvrije - ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)  ) as vrijednost , "
		  		 + " sum(abs(t1.kolicina) ) as kolicina  "
			  	 +" from tprista_vp t1 "
				 + " where t1.poduzece = " +p_poduzece
				 + "   and t1.godpri   = " +p_godina
				 + "   and t1.sifskla  = " +p_sifskla
				 + "   and t1.sifart   = " +p_sifart
				 + "   and t1.datpri <=  '" + p_datpri +"' "
				 + "";
	  	   Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);   
           // SUM without GROUP BY returns one row even without matches, and Fun.myGetDouble reads
           // the column values from it.
           if (rs.next())
           {
              wkolicina = Fun.myGetDouble(rs, "kolicina");
   	          wvrijednost = Fun.myGetDouble(rs, "vrijednost");
           }
	       rs.close();
	       stmt_read.close();

	       // Adds the kolinv and vriinv of the first matching tzalihe_mp row for the same company,
	       // year and article.
	       sql = " select  t1.kolinv , t1.vriinv "
	 		 + " from tzalihe_mp t1 "
			 + " where t1.poduzece = " +p_poduzece
			 + "   and t1.godzal   = " +p_godina
			 + "   and t1.siftrg   = " +p_sifskla
			 + "   and t1.sifart   = " +p_sifart
			 + "";
	       stmt_read = con.createStatement();
	       rs = stmt_read.executeQuery(sql);   
	       if (rs.next())
	       {
	          wkolicina += Fun.myGetDouble(rs, "kolinv");
		      wvrijednost += Fun.myGetDouble(rs, "vriinv");
	       }
	       rs.close();
	       stmt_read.close();
	       
	       // With zero or negative total quantity the price stays 0, which avoids dividing by
	       // zero.
	       if( wkolicina > 0 ) 
	    	   wprocije =  wvrijednost/wkolicina;           
		  }
	      catch (Exception sqle)
		  {
		  // Errors are only printed together with the article code, and the price computed so far,
		  // usually 0, is returned.
		  System.out.println(sqle.getMessage()+"-"+p_sifart);
		  }
		  return( wprocije );
	   }

}

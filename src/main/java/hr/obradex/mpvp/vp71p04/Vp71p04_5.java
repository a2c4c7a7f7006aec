/*
 * Builds a landscape A4 PDF, and optionally a semicolon-separated text file, listing one partner's
 * issued articles grouped by issuing warehouse, with price, quantity, amount, margin, margin
 * percent and rebate per article. main loads settings from IniXml, creates a unique PDF file,
 * registers the footer events and opens the document; Report0 then opens the shared connection
 * con, runs one grouped query and walks its rows. Each warehouse block gets a heading from
 * PageHead and a subtotal, and the whole run ends with a grand total. Per-row lookups
 * (citaj_marzu_MP with citaj_marzu, and citaj_cijenu_vp) run extra queries on the same con. The
 * code relies on fields such as w_tekuci_partner, the date parts and the running sums being set
 * before the methods that read them.
 */
package hr.obradex.mpvp.vp71p04;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * The instance fields carry both the command-line filters and the running report state between
 * Report0, PageHead and the citaj_* lookups, so these methods are meant to run on one instance,
 * one report at a time.
 */
public class Vp71p04_5
{

	/**
	 * Static, so every instance shares one document and writer; Report0 and PageHead add to the
	 * document that main opened.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the default offset; every caller
	 * in PageHead overrides it with -10.
	 */
	public float F_logoOfset;

	public Connection con;
	public String naziv_cjenika = "VP_top_art_kup_mpvp_";

	/**
	 * Filter values taken from args; the string ones and the ints are spliced directly into the
	 * SQL texts built in Report0 and the lookup methods.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;

	/**
	 * w_brojst is the first rank to print within each warehouse block and w_brojstdo the last
	 * rank, with 0 meaning no upper limit; see the checks in Report0.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public String w_filter = "";

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";

	public double w_pstp = 0.0d;
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Counts the detail rows printed in the current warehouse block; it is reset to 0 whenever a
	 * new block starts.
	 */
	public int i = 0;
	public double pom_calc = 0.0d;

	/**
	 * Holds the code of the warehouse block being printed (the siftrg column, i.e. t1.sifskla),
	 * not a partner; 0 means no block has started yet. PageHead and citaj_trgovinu read it.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Totals for the current warehouse block, printed and reset to 0 at each subtotal row.
	 */
	public double sum_mp = 0.0d;
	public double sum_mar = 0.0d;
	public double sum_rabvp = 0.0d;

	/**
	 * Grand totals over all printed rows; they are never reset and feed the final total row.
	 */
	public double sum1_mp = 0.0d;
	public double sum1_mar = 0.0d;
	public double sum1_rabvp = 0.0d;

	/**
	 * Parsed date parts from args[13] and args[14] in Report0; citaj_marzu_MP reuses them, so
	 * Report0 must set them before any row lookup.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	int	w_siftrg = 0;
	/**
	 * Partner code from args[19]; citaj_partnera looks up the partner name by this value.
	 */
	int w_partner = 0;
	
	String CRLF=System.getProperty("line.separator");

	/**
	 * boutfile becomes true only when args[27] is non-empty after trim; outstream then receives
	 * the text export alongside the PDF.
	 */
	boolean  boutfile = false;
	String   w_outFile = "";
	DataOutputStream outstream;
	
	/**
	 * Expects at least 28 arguments, since indexes 0-20 and 27 are read here and Report0 reads
	 * 13-16 and 19 as well. Any missing index or non-numeric integer argument throws before the
	 * PDF is created.
	 */
	public void main(String[] args)
	{

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// The rank window for each warehouse block; Report0 skips rows before w_brojst and cuts
		// off after w_brojstdo.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		w_filter = args[20];
		w_outFile = args[27].trim();
		
		Fun.MyDebug("exportiram-" + w_outFile);
		
		// compareTo returns 0 only for the empty string, so any non-blank path turns the export
		// on.
		if ( w_outFile.compareTo("") != 0)
		{
			boutfile = true;
		}

		
		try
		{
			// Loads the settings that IniXml.opcije serves below; a failure is only printed, and
			// every later get then falls back to "N/A".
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

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Initial name, e.g. pdfDirectory "out/" and args[7] "100" give
		// "out/VP_top_art_kup_mpvp_-100.pdf"; pdfDirectory is concatenated without a separator.
		// The temp-file step below replaces this name when it succeeds.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_cjenika);

		try
		{
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs do not overwrite each other; the canonical path is what the writer
			// and Fun.run receive.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Float.parseFloat throws NumberFormatException on "N/A", so a missing logoOfset setting
		// ends main here, before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Landscape A4 with left and right margins of 26 points and top and bottom margins of
			// 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The events must be set before document.open(), because onOpenDocument creates the
			// footer font and the page-count template that onEndPage and onCloseDocument use.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");

			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("Cjenik za dobavljača"));

			document.open();

			// Report0 fills the whole document; on failure it throws RuntimeException, which skips
			// document.close() and jumps to the catch below.
			Report0(args);

			document.close();

			try
			{
				// con was opened inside Report0; it is closed only after document.close(), which
				// has already run onCloseDocument.
				con.close();

			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished PDF's path is handed to Fun.run as its only argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e)
		{
			// Only the connection is closed on failure; the document and writer are left as they
			// are.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same filter arguments again, plus the date range, ranks and partner, so the fields
	 * stay consistent even if main's copies have been changed.
	 */
	private void Report0(String[] args)
	{
		try
		{
			boolean boProlaz = true;
			boolean boKraj = false;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			// Dates are expected as dd.mm.yyyy text: characters 0-1 are the day, 3-4 the month and
			// from 6 onward the year. Date.valueOf later receives year-month-day, so a malformed
			// value throws IllegalArgumentException.
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_partner = Integer.parseInt(args[19]);
			w_sifpart = Integer.parseInt(args[19]);

			try
			{

				String databaseDriverName = dbDriver;

				// The JDBC driver class is loaded by name. If loading or connecting fails, the
				// error is only printed and con stays null, so the first later use of con fails
				// and the outer catch rethrows.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embeds the font from fontpath with the Cp1250 encoding so that Croatian characters
			// render; only cour10 is used in the tables below.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.BOLD);

			// Sums quantity, amount (kolizl*vpcije), rebate, margin and tax per warehouse, source
			// shop (trgovina_iz), partner, group and article. The ORDER BY at the end sorts each
			// warehouse's rows by amount descending, which is what makes the rank window
			// w_brojst..w_brojstdo mean the top articles.
			String sql = "select  t1.sifskla as siftrg, " + 
            " t3.siftrg as trgovina_iz, " + 
            " t1.sifpart, " + 
            " t1.sifart , " + 
            " t2.sifrogr, " + 
            " t2.nazart , " + 
            " sum(t1.kolizl) as kolicina , " + 
            " sum(t1.kolizl * t1.vpcije) as iznos ," + 
            " sum(t1.vrabat)  as rabat ," +  
            " sum(t1.vpmarz)  as marza ," + 
            " sum(t1.vporez1) as porez " + 
	        "  from  tizdsta_vp t1 " + 
	        "        left join tartikli t2 " + 
	        "  on " + 
	        "                   t2.poduzece = t1.poduzece and " +  
	        "                 t2.sifart   = t1.sifart " +  
	        "             left join tpartner t5 " + 
	        "  on " + 
	        "                   t5.poduzece = t1.poduzece and " +  
	        "                 t5.sifpart   = t1.sifpart " +  
	        "             left join tizdgla_vp t3 " + 
	        "  on " + 
	        "                   t3.poduzece = t1.poduzece and " +  
	        "                 t3.godizd   = t1.godizd and " +  
	        "                 t3.sifskla  = t1.sifskla and " +  
	        "                    t3.brojizd  = t1.brojizd " +   
	        "      where t1.poduzece = " + w_poduzece.trim();
			
 			 Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp71p01","OD_PARTNERA").trim());					
			 // Limits the report to the single partner from args[19].
			 sql += " and t1.sifpart = " +  w_sifpart;

			
			 // w_filter is appended as-is between the date condition and GROUP BY, so it must be
			 // empty or start with its own " and ...". The dates are quoted yyyy-mm-dd literals
			 // from Date.valueOf.
			 sql += " and  t1.sifskla  between  " + w_trgod + " and " +  w_trgdo + " and " + 
     		 		" t1.sifart   between  " + w_pluod + " and " +  w_pludo + " and " +
     		 		" t2.sifrogr  between  " + w_rogrod + " and " +  w_rogrdo + " and " +     		 		
     		 		" t1.datizl   between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" + " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'" + 
     		 		w_filter + 
     		 		" group by t1.sifskla,trgovina_iz, t1.sifpart,t2.sifrogr," +  
     		 		" t1.sifart ,t2.nazart  " +   
     		 		" order by t1.sifskla asc, t1.sifpart, " + 
     		 		" iznos desc";

			
			Fun.MyDebug("Vp71p04_5=" + sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);

			// f_cijena3 prints three decimals with grouping, e.g. 1234.5 as 1,234.500 using the
			// default locale's separators. f_csv has no grouping, so the export fields never
			// contain a grouping separator.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			DecimalFormat f_csv = new DecimalFormat("########0.000");
			
			// The first detail row gets an offset of 5; after each row it becomes -8 to pull the
			// one-row tables tightly together.
			float w_ofset = 5;

			i = 0;
			// getBytes uses the platform default charset, so the export's encoding of letters such
			// as Š follows the running system.
			if (boutfile == true)
			{
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			String rec ="";
			if (boutfile == true)
			{
			  // The first export line states the warehouse range; the second holds nine headings
			  // matching the nine fields written per row below.
			  rec = "Od skladišta "+ w_trgod + " do skladišta " + w_trgdo + CRLF; 
			  				
			 
			  outstream.write(rec.getBytes());
//			  naslovi u prvom redu u fajlu
			  rec = "1. Šifra artikla;2. Naziv artikla;3. Cijena;" +
			  		"4. Količina;5. Iznos ;6. Marža MP;" +
			  		"7. Marža  % ;8. Rabat VP;" +
			  		"9. Marža MP-Rabat VP;" + 
			         CRLF;
			  
				  outstream.write(rec.getBytes());				
		}
				
			
			// Each pass handles one row in three steps: start a block if none is active, close the
			// block on a warehouse change or rank cutoff, then print the current row. rs.next()
			// may also be called inside the steps to skip rows.
			while (rs.next())
			{
				// First row only: open the first block and skip w_brojst-1 rows. For example,
				// w_brojst=3 advances twice so the third-ranked article is printed first. If the
				// warehouse changes during the skip, rs stays on the new warehouse's first row and
				// the change branch below handles it.
				if (w_tekuci_partner == 0)
				{
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					PageHead(args);

					int ii = 0;
					// Running out of rows while skipping sets boProlaz false, which ends the main
					// loop at the next check; only the closing totals are then written.
					for (ii = 0; ii < w_brojst - 1; ii++)
					{
						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))
						{
							break;
						}
					}

				}

				if (!boProlaz) break;
				// Warehouse changed: the previous block's subtotal row has only five cells (blank,
				// label over two columns, amount, margin, percent), and auto-filled empty cells
				// complete the nine columns.
				if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))
				{
					Table datatable = getTable();
					datatable.setOffset(10f);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);
					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(sum_mp)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(sum_mar)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Worked example: sum_mar 150 over sum_mp 1200 gives 12.5, printed as 12.500.
					// A zero sum_mp gives Infinity or NaN from double division rather than an
					// exception, so the catch only covers exceptions thrown by Fun.round.
					double posto = 0.0d;
					try
					{
						posto = (double) (sum_mar / sum_mp) * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle)
					{
						posto = 0.0d;
					}


					cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);

					// The block sums must be reset before the new block's first row is added to
					// them.
					sum_mp = 0.0d;
					sum_mar = 0.0d;
					sum_rabvp = 0.0d;


					// The new block starts at the current row, on a fresh page with its own
					// heading, and then skips to rank w_brojst as on the first block.
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;

					document.newPage();
					PageHead(args);

					int ii = 0;
					for (ii = 0; ii < w_brojst - 1; ii++)
					{
						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))
						{
							break;
						}
					}

				}

				if (!boProlaz) break;
				// Cutoff after w_brojstdo - max(w_brojst-1,0) printed rows. For example,
				// w_brojst=3 and w_brojstdo=10 allow 8 rows (ranks 3 to 10), and the check fires
				// before the 11th. With w_brojst 0 or 1, w_brojstdo itself is the row count.
				if (w_brojstdo != 0 && w_brojstdo - Math.max(w_brojst - 1, 0) == i )
				{
					// This subtotal row carries all seven values, including rebate and margin
					// minus rebate, unlike the one in the warehouse-change branch.
					Table datatable = getTable();
					datatable.setOffset(10f);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);
					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(sum_mp)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(sum_mar)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					double posto = 0.0d;
					try	{

						posto = (double) (sum_mar / sum_mp) * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle) {
						posto = 0.0d;
					}



					cell = new Cell(new Phrase((f_cijena3.format(posto)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(sum_rabvp)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase((f_cijena3.format(sum_mar - sum_rabvp)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);


					document.add(datatable);

					sum_mp = 0.0d;
					sum_mar = 0.0d;
					sum_rabvp = 0.0d;
					

					// Skips the remaining lower-ranked rows of the finished warehouse; if the
					// result set ends during this skip, boKraj stops the loop and suppresses the
					// final subtotal, which was just printed.
					while (w_tekuci_partner == Fun.myGetInt(rs, "siftrg"))
					{
						if (!rs.next()) { boKraj = true; break; }
					}
					if (boKraj) break;

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;

					document.newPage();
					PageHead(args);

					int ii = 0;
					for (ii = 0; ii < w_brojst - 1; ii++)
					{
						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))
						{
							break;
						}
					}

				}

				if (!boProlaz) break;
				// Rows are printed only once a block with a nonzero warehouse code is active.
				if (w_tekuci_partner > 0)
				{
					Table datatable = getTable();
 					datatable.setOffset(w_ofset);

					Cell cell = null;


					// marza_mp is the retail margin of the issued quantities, found by one query
					// per issue line plus one per receipt lookup, and vpcije is the latest net VP
					// price. Both cost extra queries for every printed row.
					double marza_mp = citaj_marzu_MP(Fun.myGetInt(rs, "sifart"), Fun.myGetInt(rs, "siftrg"), Fun.myGetInt(rs, "trgovina_iz"));
					double vpcije = citaj_cijenu_vp(Fun.myGetInt(rs, "sifart"), Fun.myGetInt(rs, "sifpart"));


					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(vpcije),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The margin shown is the VP margin (summed vpmarz) plus marza_mp. For
					// example, 40 + 60 = 100; with an amount of 500 the percent is 20.000, and
					// with a rebate of 30 the last column is 70.
					cell = new Cell(new Phrase((f_cijena3.format(Fun.myGetDouble(rs, "marza") + marza_mp)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					double posto = 0.0d;
					
					try
					{
						// A zero amount divides to Infinity or NaN rather than throwing, so the
						// 0.0 fallback applies only to exceptions.
						posto = (double) ((Fun.myGetDouble(rs, "marza") + marza_mp) / Fun.myGetDouble(rs, "iznos")) * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle)
					{
						posto = 0.0d;
					}

					cell = new Cell(new Phrase((f_cijena3.format(posto)),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(Fun.myGetDouble(rs, "rabat"))),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase((f_cijena3.format(Fun.myGetDouble(rs, "marza") + marza_mp - Fun.myGetDouble(rs, "rabat")))
							,cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// fitsPage checks the one-row table against the space left; if it does not
					// fit, a new page with the heading repeated is started, and the offset is set
					// back to 5 so the row is not pulled up into the heading.
					if (!writer.fitsPage(datatable))
					{
						document.newPage();
						PageHead(args);
						datatable.setOffset(5f);
					}

					document.add(datatable);

					// Block and grand sums add the same three values that the row displays, so
					// subtotals match the printed rows.
					sum_mp = sum_mp + Fun.myGetDouble(rs, "iznos");
					sum_mar = sum_mar + Fun.myGetDouble(rs, "marza") + marza_mp;
					sum_rabvp = sum_rabvp + Fun.myGetDouble(rs, "rabat");

					sum1_mp = sum1_mp + Fun.myGetDouble(rs, "iznos");
					sum1_mar = sum1_mar + Fun.myGetDouble(rs, "marza") + marza_mp;
					sum1_rabvp = sum1_rabvp + Fun.myGetDouble(rs, "rabat");
					
					// The export row repeats the nine PDF values in the same order, separated by
					// ";" with a trailing ";" before the line separator; the decimal separator
					// follows the default locale.
					if (boutfile == true)
					{
					         rec = Fun.myGetString(rs, "sifart") + ";" +
					    		   Fun.Convert(Fun.myGetString(rs, "nazart")).trim() + ";" +
					    		   f_csv.format(vpcije) + ";" +
					    		   f_csv.format(Fun.myGetDouble(rs, "kolicina")) + ";" + 
					    		   f_csv.format(Fun.myGetDouble(rs, "iznos")) + ";" +
					    		   f_csv.format(Fun.myGetDouble(rs, "marza") + marza_mp) + ";" +
					    		   f_csv.format(posto) + ";" +
					    		   f_csv.format(Fun.myGetDouble(rs, "rabat")) + ";" +
					    		   f_csv.format((Fun.myGetDouble(rs, "marza") + marza_mp - Fun.myGetDouble(rs, "rabat"))) + ";" + 
					    		   CRLF;
					         
							  outstream.write(rec.getBytes());				
					}							         
				}

				// The offset is changed and i incremented on every pass that reaches here,
				// including passes that printed nothing because no block was active.
				w_ofset = -8;
				i = i + 1;

			}

			// The last block's subtotal is always built, but it is added only when the loop did
			// not end inside the cutoff skip, where it was already printed.
			Table datatable = getTable();
			datatable.setOffset(10f);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			Cell cell = null;

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum_mp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum_mar)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0.0d;
			try
			{
				posto = (double) (sum_mar / sum_mp) * 100;
				posto = Fun.round(posto, 2);

			} catch (Exception sqle)
			{
				posto = 0.0d;
			}

			cell = new Cell(new Phrase((f_cijena3.format(posto)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum_rabvp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum_mar - sum_rabvp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!boKraj) document.add(datatable);

			// The grand total goes on its own page, under a heading for the last warehouse left in
			// w_tekuci_partner.
			document.newPage();
			PageHead(args);

			datatable = getTable();
			
			datatable.setOffset(10f);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum1_mp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum1_mar)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same percent rule as the block totals; for example, sum1_mar 300 over sum1_mp 2000
			// gives 15.000.
			posto = 0.0d;
			try
			{
				posto = (double) (sum1_mar / sum1_mp) * 100;
				posto = Fun.round(posto, 2);

			} catch (Exception sqle)
			{
				posto = 0.0d;
			}

			cell = new Cell(new Phrase((f_cijena3.format(posto)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum1_rabvp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase((f_cijena3.format(sum1_mar - sum1_rabvp)),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// These closes and the export close run only on success; any exception skips them and
			// reaches the catch.
			rs.close();
			stmt.close();

			if (boutfile == true)
			{
				outstream.close();
			}
			
			
		} catch (Exception e)
		{
			// Rethrown so that main's catch runs and skips document.close().
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}

	/**
	 * Builds a full-width one-column table whose only visible border is the bottom edge, giving a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float headerwidths[] =
		{ 100f, };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Nine columns with relative widths 15:30:10 (times seven), which sum to 115, so the article
	 * name gets about 26% of the full page width. PageHead's header table uses the same widths so
	 * that headings line up with the data.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
		float headerwidths[] =
		{ 15f, 30f, 10f, 10f, 10f, 10f, 10f,10f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		
		
		// Auto-fill pads rows with fewer than nine cells, as in the subtotal rows, with empty
		// cells.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column full-width title table without borders; each caller replaces the F_logoOfset
	 * offset with its own.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		// F_logoOfset must already be parsed by main before any heading is built.
		datatable.setOffset(F_logoOfset);
 		float headerwidths[] =
		{ 100f, };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same nine widths as getTable so that column headings align with the data; top and bottom
	 * borders frame the heading row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);

		float headerwidths[] =
		{ 15f, 30f, 10f, 10f, 10f, 10f, 10f, 10f, 10f};
		
 		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the page heading: title, article, tax, group and date ranges, the current warehouse
	 * with its name, the partner line and column headings. Errors are only printed, so a page can
	 * end up with a partial heading.
	 */
	private void PageHead(String[] args)
	{

		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour = new Font(wtimes, 4, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Loads w_nazpart for partner w_partner before the partner line below uses it.
			citaj_partnera();

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Cjenik artikala za dobavljača"),cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls each title line up against the previous one.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Local copies of the date parts, parsed the same way as in Report0, used only for the
			// displayed range.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."	+ dmonth_1 + "." + dyear_1 + "."),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Reads w_tekuci_partner, so callers must set the new warehouse code before calling
			// PageHead.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE  " + w_tekuci_partner + " - " + w_naztrg),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

 			citaj_partnera();
			// The partner line shows the current warehouse code in the first column and the
			// partner name across the next three columns.
			Table zagtable1 = getTable();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			
			cellz = new Cell(new Phrase(((String.valueOf(w_tekuci_partner)) ), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase((w_nazpart.trim()), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
		
			zagtable1.setOffset(0f);
			
			document.add(zagtable1);

			// The heading cells below follow the data columns' order, and their count (nine) must
			// match getTableZaglavlje1's column count.
			zagtable1 = getTableZaglavlje1();
			zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour10b));
			
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			
			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\nMP"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase(Fun.Convert("Rabat VP"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase(Fun.Convert("Marža MP\n-Rabat VP"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			zagtable1.setOffset(0f);
			
			document.add(zagtable1);

		}

		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	/**
	 * Writes a small text footer and a "page N / total" counter; the total is drawn into a shared
	 * template that is filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document)
		{
			try
			{
				// Helvetica with Cp1252 and no embedding is used for the footer only; if creation
				// fails, the exception is swallowed and bf, cb and template stay null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);

				cb = writer.getDirectContent();
				// A 50 by 50 point placeholder that every page references before its content (the
				// total page count) is known.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de)
			{
			} catch (IOException ioe)
			{
			}
		}

		public void onEndPage(PdfWriter writer, Document document)
		{

			cb.beginText();

			String potpis = "Acme Soft Information Systems";

			cb.setFontAndSize(bf, 4);
			// Centered at x=24, y=14 with a 4 point font.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			// The page number text ends at x=534, where the template with the total is placed
			// right after the slash.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();

			// total page count is filled into this template when the document closes
			cb.addTemplate(template, 534, 18);

		}

		/**
		 * At close the writer's page number has already moved one past the last page, so
		 * subtracting 1 gives the total; for example, 4 pages give 5 - 1 = 4.
		 */
		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);

			// Every page's footer shows this one value because all pages share the same template.
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();

		}

	}

	/**
	 * Looks up the partner name for w_partner into w_nazpart. A missing row stores a not-found
	 * text, a failed read stores a different fallback, and any other error leaves w_nazpart
	 * unchanged; the method always returns true.
	 */
	private boolean citaj_partnera()
	{

		try
		{

			String sql = "select poduzece, " +
                         "       nazpart1 " +   
						 "   from tpartner " + 
						 " where poduzece = "+ w_poduzece.trim() +
                         " and   sifpart =  " + w_partner + " order by sifpart";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// The ORDER BY makes the first row deterministic if several rows match.
			if (rs.next())
			{
				try
				{
					w_nazpart = rs.getString("nazpart1");

				} catch (Exception sqle)
				{
					w_nazpart = "Nema partnera";
				}
			} else
			{
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	/**
	 * Loads the name of warehouse w_tekuci_partner into w_naztrg; like citaj_partnera it always
	 * returns true and only prints errors.
	 */
	private boolean citaj_trgovinu()
	{

		try
		{

			String sql = "select t1.nazskla " +
         			               " from tskladis t1 " +
                           " where t1.poduzece = " + w_poduzece.trim() + 
                           " and   t1.sifskla  = "+ w_tekuci_partner ;

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{
				try
				{
					// Cuts the name to 35 characters; a shorter name makes substring throw, and
					// the catch then keeps the full name.
					w_naztrg = rs.getString("nazskla").substring(0,35);

				} catch (Exception sqle)
				{
					w_naztrg = rs.getString("nazskla");
				}
			} else
			{
				// No matching warehouse row gives a fixed fallback text instead of a name.
				w_naztrg = "SKLADISTE misteriozno nestalo!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Sums the retail margin over each issue line of one article, warehouse and partner in the
	 * date range. Each line's quantity is multiplied by the unit margin valid at its issue date in
	 * shop par_trgovina. For example, 10 units at 2.5 plus 4 units at 3.0 give 37.0. On error, the
	 * sum reached so far is returned.
	 */
	private double citaj_marzu_MP(int par_sifart,int par_sifskla,int par_trgovina)
	{

		double result = 0.0d;
		
		try
		{

			// Unlike the main query, this selects individual issue lines and also restricts them
			// to year w_godina.
			String sql = "select  t1.sifskla as siftrg, " +   
            " t3.siftrg as trgovina_iz, " + 
            " t1.sifpart, " + 
            " t1.sifart , " + 
            " t2.sifrogr, " + 
            " t2.nazart , " + 
            " t1.kolizl , " + 
            " t1.kolizl as kolicina , " + 
            " t1.kolizl * t1.vpcije as iznos ," + 
            " t1.vrabat  as rabat ," +  
            " t1.vpmarz  as marza ," + 
            " t1.vporez1 as porez ," +
            " t1.datizl " +	   
	        "  from  tizdsta_vp t1 " + 
	        "        left join tartikli t2 " + 
	        "  on " + 
	        "                   t2.poduzece = t1.poduzece and " +  
	        "                 t2.sifart   = t1.sifart " +  
	        "             left join tizdgla_vp t3 " + 
	        "  on " + 
	        "                   t3.poduzece = t1.poduzece and " +  
	        "                 t3.godizd   = t1.godizd and " +  
	        "                 t3.sifskla  = t1.sifskla and " +  
	        "                    t3.brojizd  = t1.brojizd " +   
	        "      where t1.poduzece = " + w_poduzece.trim() +
			" and  t1.godizd   = " + w_godina.trim();
			// Uses the same partner and date range as Report0, so Report0 must have set the date
			// fields first.
			sql +=" and t1.sifpart = " +  w_sifpart;
			
 			sql +=" and  t1.sifskla  = " +  par_sifskla + 
 					" and  t1.sifart   = " +  par_sifart + 
 			 " and  t2.sifrogr  between  " + w_rogrod + " and " +  w_rogrdo + " and " +
 			 " t1.datizl   between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" + " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'" + 
 			 " order by t1.sifskla asc, t1.sifpart," +
 					"sifart,datizl"; 
	
 		
			Fun.MyDebug("Vp71p04_5_detaljno=" + sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);
			
			// The datizl text is passed on to Date.valueOf, so it must come back in yyyy-mm-dd
			// form.
			while (rs.next())
			{
				
					
				double marza = citaj_marzu(par_sifart,Fun.myGetString(rs,"datizl"),par_trgovina);	
					
				result = result + (marza*Fun.myGetDouble(rs,"kolicina"));	
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;
	}

		
	/**
	 * Returns the unit retail margin from the latest qualifying receipt on or before p_datpri, or
	 * 0.0 when there is none or an error occurs.
	 */
	private double citaj_marzu(long p_sifart,String p_datpri,int par_trgovina)
	{
		double w_result = 0.0d;
		
		try
		{

			// Joins receipt lines to receipt headers and movement types. It keeps receipts with a
			// positive retail price and purchase value, formula other than 8 and dalicije = 0,
			// newest first by date and then by receipt number.
			String sql = "select            t1.sifart, " +
             "             t1.datpri, " +
             "             t1.bropri, " +
             "             t1.brstapri, " +
             "           t1.mpcije, " +
             "             t1.jrabat, " +
             "             t1.jmpmarza, " +
             "           t1.vporez , " +
             "       t1.fakcije    , " +
             "        t1.jporez     , " +
             "        t1.jfakvrije  , " +
             "        t1.jnabvrije  , " +
             "        t1.jmpvrije   , " +
             "        t1.pet        , " +
             "        t1.vpet       , " +
             "        t1.formula     from tprista_mp t1, tprigla_mp t2, tvrprom t3 " +
             " where t1.poduzece = " + w_poduzece.trim() +

             " and  t1.siftrg = " + par_trgovina + 

             " and  t1.formula <> 8" +
             " and  t1.mpcije > 0 " +
             " and  t1.jnabvrije > 0 " +
             " and  t1.poduzece = t2.poduzece " +
             " and  t1.sifart =  " + p_sifart + 
              " and  t1.datpri <=  '" +Date.valueOf(p_datpri) + "'" +
             " and  t1.siftrg = t2.siftrg " +
             " and  t1.godpri = t2.godpri " +
             " and  t1.bropri = t2.bropri " +
             " and  t3.poduzece = t2.poduzece " +
             " and  t2.sifprom = t3.sifprom  "+
             "and t3.dalicije = 0 "+
             " order by sifart asc " + ", datpri desc, bropri desc";


			Fun.MyDebug("marža-mp=" + sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);

			// Only the first, newest row is used.
			if (rs.next())
			{
				// Formula 1 adds the unit rebate to the margin; for example, jmpmarza 2.0 and
				// jrabat 0.5 give 2.5. Any other formula uses jmpmarza alone.
				if (Fun.myGetInt(rs, "formula") == 1)
				{
					w_result = Fun.myGetDouble(rs, "jmpmarza") + Fun.myGetDouble(rs, "jrabat");
				} else
				{
					w_result = Fun.myGetDouble(rs, "jmpmarza");
				}
			}
	
			rs.close();
			stmt.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_result;
	}

	
	/**
	 * Returns the rebated VP price from the newest issue of the article to the partner from
	 * warehouse w_skladiste (args[2]) up to year w_godina, or 0.0 if there is none.
	 */
	private double citaj_cijenu_vp(long p_sifart,int sifpart)
	{
		double w_result = 0.0d;
		
		try
		{

			// The price is net of the rebate percent rabsta; for example, vpcije 100 and rabsta 15
			// give 100 - 15 = 85.
			String sql = " select brojizd, datizl, kolizl, " +
                         " (vpcije-(vpcije*rabsta/100)) as cijena," +
                         " vpcije , sifpart " +
                         "  from tizdsta_vp " + 
                         "  where poduzece    =  " + w_poduzece + " and " +    
                         "       sifart      =  "+ p_sifart + " and " +    
                         "       sifpart     =  "+ sifpart + " and " +    
                         "       sifskla     =  "+ w_skladiste + " and " +    
                         "       godizd      <=  "+ w_godina +   
                         " order by godizd desc , brojizd desc";
			
			Fun.MyDebug("cijena vp =" + sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);

			// Rows are sorted newest first by year and then issue number, so only the first row is
			// read.
			if (rs.next())
			{
				w_result = Fun.myGetDouble(rs, "cijena");
			}
			rs.close();
			stmt.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_result;
	}
	
}

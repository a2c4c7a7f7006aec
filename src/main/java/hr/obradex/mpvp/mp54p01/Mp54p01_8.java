/*
 * Builds a landscape A4 PDF that lists retail invoice lines for a date range, grouped by store,
 * and ends with a grand total. main reads the arguments and the IniXml options, creates a uniquely
 * named PDF in the configured directory, registers the page-number footer and calls Report0.
 * Report0 opens the JDBC connection, runs one query that joins four tables and writes one
 * nine-column row table per result row. It prints the title block (PageHead) and the store header
 * (PageHead1) at the start, on every store change and after every page break. The static document
 * and writer and the con field are shared by all methods, so main must create the document before
 * Report0 runs, and Report0 must open con before PageHead1 looks up store names.
 */
package hr.obradex.mpvp.mp54p01;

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
import hr.obradex.util.MyDouble;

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

/* PDF */
public class Mp54p01_8
{
	/**
	 * Static, so PageHead, PageHead1, Report0 and the page events all write to the one document
	 * that main opened.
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset="";
	public String  fontpath  ="";
	public String  potpisfontpath= "";
	public float F_logoOfset=0f;
	/**
	 * Opened in Report0, read by citaj_skladiste for every store header, and closed by main only
	 * after the document is closed.
	 */
	public Connection con;

	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";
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
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public int w_artikal = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Running total of the rounded line values, printed in the final row; Report0 resets it to
	 * zero before the loop.
	 */
	public double w_suma = 0;

	/**
	 * When this is 1, rows show the sifartc column as the article code; any other value, including
	 * the 0 fallback, shows sifart.
	 */
	public int         w_kljuc001_char_sifra	=  0; 

	/**
	 * main is an instance method, so the caller must construct the object first; Report0 reads
	 * args up to index 18, and args[17] is trimmed without a guard, so it must be present and
	 * non-null.
	 */
	public void main(String args[])
	{

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{
			// A failed load is only printed; each lookup below then returns its "N/A" default
			// argument.
			IniXml.IniXml();
		}
		catch (Exception ep)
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

		// This fixed name is kept only if createTempFile fails; otherwise the temp file gives each
		// run a distinct name with the naziv_liste prefix and a .pdf suffix.
		sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new java.io.File(naziv_liste);
		try
		{
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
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
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be a number in the options, since parseFloat of the "N/A" default throws
		// here, outside any try, before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			// Rotated A4 is 842 by 595 points; the footer coordinates in MyPageEvents (x 794, y 14
			// to 18) assume this landscape size.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so that onOpenDocument runs and creates the font and
			// template that onEndPage needs.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp54p01_8");
			document.addSubject("Dnevnik faktura sa marzom mp");

			document.open();
			// Report0 catches its own exceptions, so a failed query still reaches close and yields
			// a PDF holding whatever was written.
			Report0(args);

			document.close();

			try
			{
				// If the connection never opened, con is null and the resulting exception is only
				// printed.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = { sNameOfPdf };
			// Fun.run gets the path only after close, when the file content is complete.
			Fun.run(ppp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Arguments used: 7 and 8 are the dates as dd.mm.yyyy, 9 and 10 the store range, 11 and 12 the
	 * partner range, 13 and 14 the traffic-type range, 15 and 16 the kolizl bounds, 17 an operator
	 * substring, and 18 an article code.
	 */
	private void Report0(String args[])
	{
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			String w_where = "";
			// operator filter value, bound as a statement parameter
			String w_oper = null;

			// A positive args[12] restricts the query to partners args[11] to args[12]; zero or
			// negative leaves all partners.
			if (Integer.parseInt(args[12]) > 0)
			{
				// Both bounds go through Integer.parseInt first, so only numeric text reaches the
				// SQL; for 100 and 250 this appends " and t2.sifpart between 100 and 250 ".
				w_where = " and t2.sifpart between " + Integer.parseInt(args[11].trim()) + " and " + args[12] + " ";
			}

			int w_vlasnik = 0;
			if (w_vlasnik == 1 && Integer.parseInt(args[12]) > 0)
			{
				w_where = " and t2.vlapart = " + args[12] + " ";
			}

			if (args[17].trim().compareTo("") != 0)
			{
				// This is the only placeholder w_where can add, and it follows the eight fixed
				// ones, so it is bound as parameter 9; for "ana" the bound value is "%ana%".
				w_where = w_where + " and t2.oper  like  ?  ";
				w_oper = "%" + args[17].trim() + "%";
			}

			try
			{
				// A zero, missing or non-numeric args[18] adds no article filter, because the
				// exception is swallowed.
				if (Integer.parseInt(args[18].trim()) != 0)
				{
					w_where = w_where + " and t1.sifart  = " + args[18].trim();
				}
			}
			catch (Exception ep)
			{}

			// An unparsable bound stays 0.0; if both fail, the query keeps only lines whose kolizl
			// is between 0.0 and 0.0.
			double wiznosod = 0.0;
			double wiznosdo = 0.0;
			try
			{
				wiznosod = MyDouble.parseDouble(args[15]);
			}
			catch (Exception ep)
			{}

			try
			{
				wiznosdo = MyDouble.parseDouble(args[16]);
			}
			catch (Exception ep)
			{}

			// The date is read by fixed positions of dd.mm.yyyy (day 0 to 1, month 3 to 4, year
			// from 6); the month is lowered by 1 because GregorianCalendar months start at zero,
			// and the time is local midnight.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			

			// Open JDBC Connection
			try
			{
				String databaseDriverName = dbDriver;
				java.lang.Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try
			{
			// Any failure, including a null connection or a blank value, falls back to 0, which
			// selects the sifart column.
			w_kljuc001_char_sifra	=  Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
			}
			catch(Exception	ep)
			{
			w_kljuc001_char_sifra	=  0;	
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			String strsql = "";

			// The order by sifskla puts each store's rows together, so the loop prints one store
			// header per store except after page breaks; the kolizl bounds are concatenated as
			// double text, such as 0.0.
			strsql = "select t1.sifskla  , " + "       t2.datfak as datizl   , " + "       t2.brojfak as brojizd  , "
					+ "       t1.sifpart  , " + "       t3.nazpart1 , " + "		t1.sifart   , "
					+ "       t4.sifartc  , " + "		t1.kolizl   , " + "       t1.vpcije   , "
					+ "		t4.nazart       from tizdsta_mp t1, tizdgla_mp t2, tpartner t3, tartikli t4 where t1.poduzece  = ? and "
					+ "       t1.sifskla   between ? and ? and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t1.poduzece  = t4.poduzece and "
					+ "       t1.sifart    = t4.sifart   and "
					+ "       t2.brojfak > 0  and "
					+ "       t2.sifprom   between ? and ? and "
					+ "       t1.kolizl    between " + wiznosod + " and " + wiznosdo + " and "
					+ "       t1.sifpart   = t3.sifpart      " + w_where
					+ " order by t1.sifskla, t2.datfak, t2.brojfak ";


			PreparedStatement    stmt 	=  con.prepareStatement(strsql)             ;
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wsifsklaod);
			stmt.setString(3, wsifsklado);
			stmt.setDate(4, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(6, w_godina);
			stmt.setString(7, wsifpromod);
			stmt.setString(8, wsifpromdo);
			// Parameter 9 exists only when the operator condition was appended above.
			if (w_oper != null)
			{
				stmt.setString(9, w_oper);
			}

			
			Fun.MyDebug(stmt.toString());
			ResultSet rs =  stmt.executeQuery();


			int    w_sifskla  =	0; 
			String w_datizl  =	""; 
			int    w_brojizd  =	0; 
			int    w_sifpart  =	0; 
			double w_kolicina =	0; 
			double w_cijena   =	0; 
			String w_sifart   =	""; 
			String w_nazart   =	""; 
			String w_nazpart   =	""; 
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 


			// ispis listu
			PageHead(args);

			/* Naslov + header zaglavlja */
			Cell cell = null;
			Table datatable = null;

			// The store header is printed for the first row and again whenever the store changes.
			boolean prvi_prolaz =  true;
			int     w_prethodna_skla = 0;
			int     w_ofset    = 0;

			w_suma = 0.0;	

			// Each row becomes its own one-row table with the same column widths as the heading
			// table, so the page-fit check can run row by row.
			while (rs.next())
			{
				w_sifskla  =	rs.getInt("sifskla");
				// prvi_prolaz forces the first header even when the first store code equals the
				// initial 0 of w_prethodna_skla.
				if	(	prvi_prolaz	||	w_sifskla != w_prethodna_skla	)
				{
				prvi_prolaz	=	false;	
				w_prethodna_skla	=	w_sifskla;
				PageHead1(w_sifskla);	
				}

				w_datizl  =	rs.getString("datizl");
				w_brojizd  =	rs.getInt("brojizd");
				w_sifpart  =	rs.getInt("sifpart");
				w_kolicina =	rs.getDouble("kolizl");
				w_cijena   =	rs.getDouble("vpcije");
				if	(	w_kljuc001_char_sifra	== 1	)
				{
				 w_sifart   =	Fun.myGetString(rs , "sifartc") ;
				}
				else
				{
				 w_sifart   =	Fun.myGetString(rs , "sifart") ;	
				}
				
				w_nazart   =	Fun.myGetString(rs , "nazart").trim() ;
				w_nazpart   =	Fun.myGetString(rs , "nazpart1").trim() ;
				
				
					datatable = getTable();
					datatable.setOffset(w_ofset);

					cell = new Cell(new Phrase(w_brojizd+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					// The date text is expected in the form yyyy-mm-dd: the day comes from
					// position 8, the month from 5 to 6 and the year from 0 to 3, and they are
					// printed as dd.mm.yyyy.
					dday  = w_datizl.substring(8) ;
					dmonth= w_datizl.substring(5, 7);
					dyear= w_datizl.substring(0, 4);
					cell = new Cell(new Phrase( dday + "." + dmonth + "." + dyear, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifpart +"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart +"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifart +"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazart +"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase( fiznos.format(w_kolicina) , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase( fiznos.format(w_cijena), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The line value is rounded to 2 decimals by Fun.round, and the same rounded
					// value is added to w_suma, so the total equals the sum of the printed values.
					cell = new Cell(new Phrase( fiznos.format(Fun.round(w_cijena*w_kolicina,2)) , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					w_suma = w_suma + Fun.round(w_cijena*w_kolicina,2)  ;	
					// On overflow the row moves to a new page that first repeats the title block
					// and the current store header with the column headings.
					if( !(writer.fitsPage(datatable)) )
					{
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);

					}	
					
					Fun.MyDebug("-----ofset="+w_ofset);
					document.add(datatable);
			}
			rs.close     ();
			stmt.close   ();
	
			//	ispis sume
			datatable = getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase("U K U P N O :", cour10));
			cell.setColspan(7);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_suma), cour10));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		
			if( !(writer.fitsPage(datatable)) )
				{
					document.newPage();
					PageHead(args);
					// w_sifskla holds the last row's store, or 0 when the query returned nothing.
					PageHead1(w_sifskla);

				}	
			document.add(datatable);
			//	ispis sume

		 }  
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Writes a small credit line and "Strana N / " on each page; the total page count is filled
	 * into a shared template only when the document closes.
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
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// The 50 by 50 template stays empty until onCloseDocument; every page shows it as
				// it is finally filled.
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de)
			{} catch (IOException ioe)
			{}
		}

		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();

			String potpis = "Sample Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// 4 point text centered near the bottom-left corner.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24f, 14f, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 794f, 18f, 0);
			cb.endText();
			// Placed at the same point where the right-aligned page text ends, so the total page
			// count appears just after the "/".
			cb.addTemplate(template, 794f, 18f);

		}

		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, getPageNumber is one past the last written page, so 1 is subtracted; after
			// 3 pages it reports 4 and 3 is shown.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	private Table getTable() throws BadElementException, DocumentException
	{
		// Used for the column headings, the data rows and the total row alike, so all nine columns
		// line up; the relative widths sum to 135 and the table is set to 105 percent width.
		Table datatable = new Table(9); // the table has 9 columns (kolona)
		datatable.setPadding(0);
		datatable.setSpacing(6f);

		// Set the relative widths of the columns
		float[] headerwidths = { 10f, 10f, 10f, 25f, 10f, 25f, 15f, 15f, 15f };
		datatable.setWidths(headerwidths); // we define the relative widths.
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Default Cell border to 0
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// A full-width single-column table used for each line of the title and store headers.
		Table datatable = new Table(1); // the table has 1 column (kolona)
		datatable.setPadding(1f);
		datatable.setSpacing(0f);

		// Set the relative widths of the columns
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths); // we define the relative widths.
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Default Cell border to 0
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title and echoes the argument ranges as text; exceptions are only printed, so a
	 * failure leaves the page without its title.
	 */
	private void PageHead(String[] args)
	{
		try
		{
		BaseFont 	wtimes 		 =  BaseFont.createFont(fontpath, "Cp1250", true);
		Font 	    cour10 		 =  new Font(wtimes, 10, Font.NORMAL);
		Font 		cour_naslov_b	 =  new Font(wtimes, 20, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Dnevnik ra\u010duna MP po artiklima", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offsets pull each title line up toward the previous one.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od trgovine " + args[9] + " do trgovine " + args[10], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The range shows args[11] to args[12], the same range the query filters on.
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase("Od vrste prometa " + args[13] + " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs one database lookup per call to print the store name, then writes the bold column
	 * headings in the same order as the data cells in Report0.
	 */
	private void PageHead1(int wsifskla)
	{
		try
		{
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font  cour10 	   =  new Font(wtimes, 10, Font.NORMAL);
		Font  cour10b 	  =  new Font(wtimes, 10, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			// The store code is looked up as a partner code in tpartner.
			String wnazskla = citaj_skladiste(wsifskla);
			cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - " +wnazskla , cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// !! zagtable !!
			Table zagtable1 = getTable();
			// The heading table uses a smaller offset than the title lines to sit close under the
			// store line.
			zagtable1.setOffset(-5f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. ra\u010d.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Artikal", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv artikla", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Koli\u010dina", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Cijena", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vrijednost", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			// !! zagtable !!
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String citaj_skladiste(int wsifskla)
	{
		String wnazskla = "";
		try
		{
			String sql = "select t1.nazpart1   from tpartner t1 where t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			// The returned name stays empty when any step throws, for example when no row matches
			// or con is null.
			rs.next();

			wnazskla = Fun.myGetString(rs, "nazpart1");

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wnazskla;

	}
}

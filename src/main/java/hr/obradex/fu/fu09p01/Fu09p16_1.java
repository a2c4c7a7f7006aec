/*
 * Builds a landscape A4 PDF report, and optionally a semicolon-separated CSV file, listing
 * household objects for a range of partner codes with person counts, proposed and declared volumes
 * and two invoice totals, and refills the wstanstat table with the same rows. The constructor
 * reads settings through IniXml and ten command-line arguments, opens the PDF with a footer
 * page-event handler, then calls Report0. Report0 opens the JDBC connection, runs the object query
 * and, for each row, fetches two invoice sums through citaj_racun2018 and citaj_racun2019 before
 * adding a ten-column table row. PageHead prints the column header at the start and after each
 * page break chosen by writer_fitsPage, and getTable gives header, data and total rows the same
 * layout. The document, writer, connection, CSV writer and prepared statements live in instance
 * fields, so Report0 must run after document.open and before the constructor closes the document,
 * the CSV file and the connection.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Fu09p16_1
{

	/**
	 * Created in the constructor and shared by Report0, PageHead and writer_fitsPage, which all
	 * add content to this one document.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;

	String outFile = "";
	boolean bcsv = false;
	boolean boutfile = false;
	String CRLF = System.getProperty("line.separator");
	BufferedWriter out = null;
	Connection con;

	/**
	 * Prepared once in Report0 and reused for every row; stmt_read2017 holds the sqlrn2018 query,
	 * stmt_read2019 the sqlrn2019 query, and stmt_ins writes one wstanstat row per listed object.
	 */
	PreparedStatement stmt_read2017 = null;
	PreparedStatement stmt_read2019 = null;
	PreparedStatement stmt_ins = null;

	String naziv_liste = "Pregled izjava i racuna - stanovništvo";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int sezobj     = 0;
	  
	String where_uvjet = "";
	PreparedStatement stmt = null;
	
	/**
	 * These defaults are always replaced by args[7] and args[8], which bound the inclusive BETWEEN
	 * on sifpart in the object query.
	 */
	int w_sifpart_od = 1;
	int w_sifpart_do = 999999;
	String w_outFile = "";
	
	/**
	 * Needs at least ten arguments: indexes 0 to 6 are stored as strings, 7 and 8 are parsed as
	 * ints (a non-numeric value throws NumberFormatException), and 9 is the CSV path.
	 */
	public Fu09p16_1(String[] args) throws BMException
	{
		// čitanje konfiguracijskog xml file-a
		try
		{
			// A failure here is only printed; the settings below are still read with their
			// defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// čitanje postavki
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// prepare full pdf file name
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// parametri poziva
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		w_sifpart_od = Integer.parseInt(args[7]);
		w_sifpart_do = Integer.parseInt(args[8]);

		w_outFile = args[9];
		// An empty tenth argument turns the CSV output off; any other value is used as the file
		// path.
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{

			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// in the same directory get separate files; if it fails, sNameOfPdf keeps the name
			// built from pdfDirectory and naziv_liste.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		// Citaj iz ini file-a parametre tiskanja
		//
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// fontpath
		fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");
		// If logoOfset is missing, the default "N/A" makes parseFloat throw NumberFormatException
		// before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Definiraj pdf dokument izlaza i ispis na disk
		try
		{
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			MyPageEventsA4fu09 Events=new MyPageEventsA4fu09();
			// The handler is registered before document.open so its onOpenDocument creates the
			// page-count template before the first page ends.
			writer.setPageEvent(Events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Pregled izjava i računa"));

			document.open();

			// Report0 opens con and, when requested, out; both are closed below only after the
			// report finishes without an exception.
			Report0();
			
			document.close();

			if (boutfile)
				out.close();

			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];

			ppp[0] = sNameOfPdf;

			// Hands the one-element array holding the final PDF path to Fun.run.
			Fun.run(ppp);

		}
		catch (BMException ep)
		{
			// The rethrow skips the closes above, so Report0's own CSV writer and connection are
			// closed here.
			try { if (out != null) out.close(); } catch (Exception e1) { e1.printStackTrace(); }
			try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());

		}
		catch (Exception e)
		{
			// Any other exception is printed and the constructor returns normally, so main shows
			// no error dialog for it.
			e.printStackTrace();
		}

	}

	/**
	 * Runs the whole report: connection, queries, one PDF row, CSV line and wstanstat insert per
	 * object, then a UKUPNO total row; any exception is rethrown as BMException.
	 */
	private void Report0() throws BMException
	{
		try
		{

			try
			{
				String databaseDriverName = dbDriver;

				// Driver and connection failures are only printed; con then stays null, the first
				// prepareStatement below throws, and the outer catch turns that into a
				// BMException.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			
			// broj kanti nakon promjene
			String strsql = "";

			// Selects objects of enterprise 1 and unit 1 with ddo null, one of three tipcije codes
			// and sezobj zero or null, joined to their partner; ordering by sifpart and brojobj
			// fixes the output order.
			strsql = strsql + "select t1.sifpart, t1.brojobj, ";
			strsql = strsql + " (t1.kanta60 * 60 + t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + ";
			strsql = strsql + " t1.kanta360 * 360 + ";
			strsql = strsql + " t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100 + t1.kanta5500 * 5500) as kanta_sada, ";
			strsql = strsql + "  t1.volumen_prije   ,";
			strsql = strsql + "   t2.nazpart1        ,";
			strsql = strsql + "   t2.nazpart2        ,";
			strsql = strsql + "   t1.naziv           ,";
			strsql = strsql + "   t1.ulica           ,";
			strsql = strsql + "   t1.mjesto          ,";
			strsql = strsql + "   t1.izjava_kucanstvo,";
			strsql = strsql + "   t1.kanta_prijedlog ,";
			// Persons come in three groups, redovni, penzic and student, which the loop later
			// weights differently.
			strsql = strsql + "  (t1.pop1 + t1.pop6 + t1.pop7) as  redovni , ";
			strsql = strsql + "  (t1.pop2 + t1.pop3 + t1.pop4) as  penzic  , ";
			strsql = strsql + "   t1.pop5 as  student                      ,";
			strsql = strsql + "    t1.sezobj              ";
			strsql = strsql + "from tobjekt  t1,";
			strsql = strsql + "           tpartner t2      ";
			strsql = strsql + "where t1.poduzece = 1 ";
			strsql = strsql + "   and t1.oj       = 1 ";
			strsql = strsql + "   and ddo is null     ";
			strsql = strsql + "   and t1.tipcije  in ('212','222','223') ";
			strsql = strsql + "   and coalesce(t1.sezobj,0) = 0 ";
			strsql = strsql + "   and t1.poduzece = t2.poduzece ";
			strsql = strsql + "   and t1.sifpart  = t2.sifpart ";
			strsql = strsql + "   and t1.sifpart  between ? and ? ";
			strsql = strsql + "  order by sifpart, brojobj ";


			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, w_sifpart_od);
			stmt.setInt(2, w_sifpart_do);
			ResultSet rs = stmt.executeQuery();
			
			
 
			String sqlrn2018 = "";
			// Sums quantity times price with porez2 added as a percentage, for one object and
			// broobr, leaving out article 800; the aggregate returns a single row.
			sqlrn2018 = sqlrn2018 + "select sum(kolicina*cijena*(1+porez2/100)) ";
			sqlrn2018 = sqlrn2018 + "   from tracun ";
			sqlrn2018 = sqlrn2018 + "   where poduzece =   1 ";
			sqlrn2018 = sqlrn2018 + "      and oj       =   1 ";
			sqlrn2018 = sqlrn2018 + "      and godina   =   2018 ";
			sqlrn2018 = sqlrn2018 + "   and sifpart  =   ? ";
			sqlrn2018 = sqlrn2018 + "   and brojobj  =   ? ";
			sqlrn2018 = sqlrn2018 + "   and broobr   =   ? ";
			sqlrn2018 = sqlrn2018 + "   and sifart   <>  800";
			
			String sqlrn2019 = "";
			sqlrn2019 = sqlrn2019 + "select sum(kolicina*cijena*(1+porez2/100)) ";
			sqlrn2019 = sqlrn2019 + "   from tracun ";
			sqlrn2019 = sqlrn2019 + "   where poduzece =   1 ";
			sqlrn2019 = sqlrn2019 + "      and oj       =   1 ";
			sqlrn2019 = sqlrn2019 + "      and godina   =   2018 ";
			sqlrn2019 = sqlrn2019 + "   and sifpart  =   ? ";
			sqlrn2019 = sqlrn2019 + "   and brojobj  =   ? ";
			sqlrn2019 = sqlrn2019 + "   and broobr   =   ? ";
			sqlrn2019 = sqlrn2019 + "   and sifart   <>  800";
			
			String sql_ins = "";
			// Positional insert, so the eleven parameters must follow the column order of
			// wstanstat.
			sql_ins = sql_ins + "insert into wstanstat    values (?,?,?,?,?,?,?,?,?,?,?) ";
			
			
			stmt_read2017 = con.prepareStatement(sqlrn2018);
			stmt_read2019 = con.prepareStatement(sqlrn2019);
			stmt_ins      = con.prepareStatement(sql_ins);

			// Cp1250 encoding covers Croatian letters such as Š in names and addresses; the font
			// is embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);

			int i = 0;
			PdfPCell cell = null;
			PdfPTable datatable = null;

			// prepare format
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			// fiznos prints two decimals with grouping in threes using the default locale's
			// symbols; fposto prints one decimal, so 123.456 becomes 123.5.
			DecimalFormat fposto = new DecimalFormat("##0.0");

			// napiši header
			PageHead();
			// Running totals for the UKUPNO row, accumulated over the loop.
			int ukanta_prije = 0;
			int uizjava      = 0;
			int ukanta_prijedlog  = 0;
			double urn_prije = 0.0;
			double urn_sada  = 0.0;

			if (boutfile) {
				// The CSV header line is written before any data line; data lines are built in
				// slog alongside the PDF cells.
				out = new BufferedWriter(new FileWriter(w_outFile));
				String rec = "Šif.par./Br.obj.;Naziv partnera;Adresa objekta;Broj osoba;Broj osoba uz popust;Prijedlog;Izjava;Izj./Pr. %;Rn. 2017;Rn. 2019!;%;" + CRLF;
				out.write(rec);
			}
			
			String slog = "";
			double Tbroj_osoba_prije_ukupno = 0.0;
			double Tbroj_osoba_prije_sa_popustom = 0.0;
			// With auto-commit off, the delete and every insert form one transaction that
			// setAutoCommit(true) at the end commits; if an exception interrupts the loop, none of
			// it is committed here.
			con.setAutoCommit(false);
			// This run's statistics replace those of the previous run.
			con.prepareStatement("delete from wstanstat").executeUpdate();
				while (rs.next())
			{

				i++;

				int sifpart = rs.getInt("sifpart");
				int brojobj = rs.getInt("brojobj");
				sezobj      = rs.getInt("sezobj");
				
				int kanta_prije = rs.getInt("volumen_prije");
				int izjava      = rs.getInt("izjava_kucanstvo");
				int kanta_prijedlog  = rs.getInt("kanta_prijedlog");
				
				// These sums are added before the zero-person check below, so skipped objects
				// still count toward the proposal and declaration totals.
				ukanta_prije += kanta_prije;
				uizjava      += izjava;
				ukanta_prijedlog  += kanta_prijedlog;

				slog = "";
				String nazapart = rs.getString("nazpart1").trim();
				String adresa_objekta = rs.getString("ulica").trim() + ", " + rs.getString("mjesto").trim();
				
				double redovni = Fun.myGetDouble(rs, "redovni");
				double penzic  = Fun.myGetDouble(rs, "penzic");
				double student = Fun.myGetDouble(rs, "student");
				double broj_osoba_prije_ukupno = redovni + penzic + student;
				// An object with no persons gets no PDF row, CSV line or wstanstat row, and its
				// invoices are not queried.
				if (broj_osoba_prije_ukupno == 0.0)
					continue;
				    
				Tbroj_osoba_prije_ukupno += broj_osoba_prije_ukupno;
				
				// Pensioners count as 0.8 and students as 0.5 of a person: 2 redovni, 1 penzic and
				// 2 student give 5 in total and 2 + 0.8 + 1.0 = 3.8 weighted.
				redovni = Fun.myGetDouble(rs, "redovni") * 1.0;
				penzic  = Fun.myGetDouble(rs, "penzic")  * 0.80;
				student = Fun.myGetDouble(rs, "student") * 0.50;
				double broj_osoba_prije_sa_popustom = redovni + penzic + student;				
				Tbroj_osoba_prije_sa_popustom += broj_osoba_prije_sa_popustom;

				// ispiši liniju
				System.out.println(Integer.toString(i) + " " + Integer.toString(sifpart));

				datatable = getTable();
				datatable.setSpacingBefore(5);

				
				// Each row must add exactly ten cells to match getTable's ten columns; every cell
				// also sets the matching stmt_ins parameter and slog field.
				cell = new PdfPCell(new Phrase(Integer.toString(sifpart) + "/" + Integer.toString(brojobj), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + Integer.toString(sifpart) + "/" + Integer.toString(brojobj) + ";";
				stmt_ins.setString(1, Integer.toString(sifpart) + "/" + Integer.toString(brojobj));

				
				cell = new PdfPCell(new Phrase(nazapart, times7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + nazapart + ";";
				stmt_ins.setString(2, nazapart);
				
				cell = new PdfPCell(new Phrase(adresa_objekta, times7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + adresa_objekta + ";";
				stmt_ins.setString(3, adresa_objekta);
 
				// Double.toString prints both counts with a decimal part, for example "5.0/3.8".
				cell = new PdfPCell(new Phrase(Double.toString(broj_osoba_prije_ukupno) + "/" + Double.toString(broj_osoba_prije_sa_popustom), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + broj_osoba_prije_ukupno + ";" + broj_osoba_prije_sa_popustom + ";";
				stmt_ins.setDouble(4, broj_osoba_prije_ukupno);
				stmt_ins.setDouble(5, broj_osoba_prije_sa_popustom);

				// Prijedlog
				cell = new PdfPCell(new Phrase(Integer.toString(kanta_prijedlog), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + kanta_prijedlog + ";";
				stmt_ins.setDouble(6, kanta_prijedlog);

				// izjava
				double p1 = 0.0;
				// A zero proposal leaves the percentage at 0.0 instead of dividing by zero; izjava
				// 120 against a proposal of 240 gives 50.0.
				if (kanta_prijedlog != 0)
				  p1 = ((double)izjava / kanta_prijedlog) * 100.0;
				
				cell = new PdfPCell(new Phrase(Integer.toString(izjava), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + izjava + ";";
				stmt_ins.setDouble(7, izjava);
	
				// %
				cell = new PdfPCell(new Phrase(fposto.format(p1), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + fposto.format(p1) + ";";
				stmt_ins.setDouble(8, p1);

				// Rn2018
				double rn_prije = citaj_racun2018(sifpart, brojobj, 21);
				double rn_sada = citaj_racun2019(sifpart, brojobj, 52);
				urn_prije += rn_prije;
				urn_sada  += rn_sada;
				
				double p2 = 0.0;
				// Zero earlier invoices leave the change at 0.0; 1200 against 1000 gives 120.0.
				if (rn_prije != 0.0)
					p2 = (rn_sada / rn_prije) * 100.0;
				
				cell = new PdfPCell(new Phrase(fiznos.format(rn_prije), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + fiznos.format(rn_prije) + ";";
				stmt_ins.setDouble(9, rn_prije);

				// Rn2019!
				cell = new PdfPCell(new Phrase(fiznos.format(rn_sada), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + fiznos.format(rn_sada) + ";";
				stmt_ins.setDouble(10, rn_sada);

				//%
				cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				datatable.addCell(cell);
				slog = slog + fposto.format(p2) + ";" + CRLF;
				stmt_ins.setDouble(11, p2);
				// Runs only after all eleven parameters have been set for this object.
				stmt_ins.executeUpdate();

			    if (boutfile)
				  out.write(slog);

				if (datatable != null)
				{

					// If the remaining space cannot hold the row, a new page starts and the column
					// header is repeated before the row is added.
					if (!writer_fitsPage(writer, datatable.getTotalHeight()))
					{
						document.newPage();
						PageHead();
					}

					document.add(datatable);
					datatable = null;
				}

			}

			
			// Total
			datatable = getTable();
			datatable.setSpacingBefore(5);

			// The total row uses the same ten-column layout, with the two name and address columns
			// left empty.
			cell = new PdfPCell(new Phrase("UKUPNO", times7));				
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", times7));				
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("", times7));				
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			slog = "UKUPNO;;;;" ;

			cell = new PdfPCell(new Phrase(fiznos.format(Tbroj_osoba_prije_ukupno) + "/" + fiznos.format(Tbroj_osoba_prije_sa_popustom), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
 			slog = slog + fiznos.format(Tbroj_osoba_prije_ukupno) + ";" + fiznos.format(Tbroj_osoba_prije_sa_popustom) + ";";

			cell = new PdfPCell(new Phrase(Integer.toString(ukanta_prijedlog), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

 			// izjava
 			double p1 = 0.0;

 			// The total percentage comes from the summed values, not from averaging row
 			// percentages: rows 120/240 and 60/60 give 180/300 = 60.0, not 75.0.
 			if (ukanta_prijedlog != 0)
 				p1 = ((double)uizjava / ukanta_prijedlog) * 100.0;
				
			cell = new PdfPCell(new Phrase(Integer.toString(uizjava), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			slog = slog + uizjava + ";";


			cell = new PdfPCell(new Phrase(fposto.format(p1), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			slog = slog + fposto.format(p1) + ";";

			
			double p2 = 0.0;
			// Computed the same way from summed invoices, with 0.0 when the earlier total is zero.
			if (urn_prije != 0.0)
				p2 = (urn_sada / urn_prije) * 100.0;

			cell = new PdfPCell(new Phrase(fiznos.format(urn_prije), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			slog = slog + fiznos.format(urn_prije) + ";";
			
			cell = new PdfPCell(new Phrase(fiznos.format(urn_sada), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			slog = slog + fiznos.format(urn_sada) + ";";
			
			cell = new PdfPCell(new Phrase(fposto.format(p2), times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			slog = slog + fposto.format(p2) + ";" + CRLF;

		    if (boutfile)
			  out.write(slog);

			if (datatable != null)
			{

				if (!writer_fitsPage(writer, datatable.getTotalHeight()))
				{
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				datatable = null;
			}
			
			// Switching auto-commit back on commits the delete and all inserts made since it was
			// turned off.
			con.setAutoCommit(true);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The constructor catches this BMException, closes the CSV writer and connection, and
			// rethrows it.
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Page-event handler that draws a footer on every page with a fixed label and "Strana N / ",
	 * followed by a shared template that receives the page count only when the document closes.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {

		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica with CP1252 is not embedded, unlike the report font.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50 by 50 point placeholder that every footer references and onCloseDocument
				// fills in.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// Runs as each page ends, drawing the label at x 80 and the page text right-aligned to
			// end at x 800, both at y 18.
			cb.beginText();
			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 6);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 80, 18, 0);
		
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);
			cb.endText();
			// The template is placed where the page text ends, so the count written into it at
			// close appears after "/ " on every page.
			cb.addTemplate(template, 800, 18);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// Writes writer.getPageNumber() minus one into the template once, and every page shows
			// that value.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Gives every row the same ten columns at full page width, so header, data and total rows line
	 * up.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(10);
		
		// The widths are relative and sum to 86, so the first column takes 9/86 of the width,
		// about 10.5%.
		float[] headerwidths = { 9, 20, 17, 10, 5, 5, 5, 5, 5, 5 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);

		return datatable;

	}	
	
	/**
	 * Returns the summed invoice amount from stmt_read2019, or 0.0 when no row comes back or any
	 * exception is printed.
	 */
	private double citaj_racun2019(int sifpart, int brojobj, int broobr)
	{
		double result = 0.0;
		ResultSet rs = null;
		try
		{
			stmt_read2019.setInt(1, sifpart);
			stmt_read2019.setInt(2, brojobj);
			stmt_read2019.setInt(3, broobr);

			rs = stmt_read2019.executeQuery();
			if (rs.next()) result = Fun.myGetDouble(rs, 1);
			rs.close();

		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// rs is null if the query failed; the resulting exception is swallowed here, and a
				// second close of a closed result set has no effect.
				rs.close();
			} catch (Exception e1) {};
			
		}

		return result;
	}

	/**
	 * Same lookup as citaj_racun2019 but through stmt_read2017; returns 0.0 on no row or any
	 * error.
	 */
	private double citaj_racun2018(int sifpart, int brojobj, int broobr)
	{
		double result = 0.0;
		ResultSet rs = null;
		try
		{
			stmt_read2017.setInt(1, sifpart);
			stmt_read2017.setInt(2, brojobj);
			stmt_read2017.setInt(3, broobr);

			rs = stmt_read2017.executeQuery();
			if (rs.next()) result = Fun.myGetDouble(rs, 1);
			rs.close();

		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				rs.close();
			} catch (Exception e1) {};
			
		}

		return result;
	}
	
	/**
	 * Adds the ten-column header row at the current position; errors are printed and swallowed, so
	 * a failed header does not stop the report.
	 */
	private void PageHead()
	{
		try
		{
			// The base font is created again on every call, that is once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);
			PdfPCell cell = null;
			PdfPTable datatable = null;
			datatable = getTable();
			datatable.setSpacingBefore(5);
			
			cell = new PdfPCell(new Phrase("Šif.par./Br.obj.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Naziv partnera", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Adresa objekta", times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);

			cell = new PdfPCell(new Phrase("Br.os./(uz pop.)", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Prijedl.", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Izjava" , times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Izj./Pr. %", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Rn. 2017", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("Rn. 2019!", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			cell = new PdfPCell(new Phrase("%", times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			datatable.addCell(cell);
			
			// Added without a fit check; callers call this right after the document opens or after
			// newPage.
			document.add(datatable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected boolean writer_fitsPage(PdfWriter writer, float pomak)
	{
		// The current y position is measured from the page bottom; at 120 points, an 80-point
		// table leaves 40, below the 50-point limit, so false is returned.
		float trenutna_pozicija = writer.getVerticalPosition(false);

		if (trenutna_pozicija - pomak < 50)
		{
			return false;

		}
		else
		{
			return true;
		}

	}

	public static void main(String[] args)
	{

		try
		{
			// The constructor does all the work, from reading settings to finishing the PDF.
			Fu09p16_1 m = new Fu09p16_1(args);

			try
			{
				m.wait();

			}
			catch (Exception ep)
			{

			}
		}
		catch (BMException e)
		{
			e.printStackTrace();
			// A report failure rethrown as BMException is shown to the user in an error dialog.
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

	

}

/*
 * Builds a PDF specification report from database rows and hands the finished file path to
 * Fun.run. All the work happens in the constructor, in this order: read settings from IniXml, take
 * eight positional arguments, set up colours, create a uniquely named PDF file, open a JDBC
 * connection, load logo overrides from tlogo with citaj_logo, and open the iText document. It then
 * runs Report0, which reads k_tspec rows and writes one table per row plus a total row. Report0
 * calls PageHead once, on the first row, after dat_spec has been filled. MyPageEvents draws a
 * footer on every page, and its shared template receives the total page count when the document
 * closes.
 */
package hr.obradex.kasatrg.ka17p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.DataOutputStream;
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
import java.util.Date;

public class Ka17p01_111
{
	Document document = null;
	PdfWriter writer;

	public  int PAGE_LEN = 60;
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String dateFormat        = "";
	String logoFile          = "";
	String logoX             = "";
	String logoY             = "";
	String logoposX          = "";
	String logoposY          = "";
	String logoposXr         = "";
	String logoposYr         = "";
	String logoOfset         = "";
	String fontpath          = "";
	String fontpathb         = "";


	/**
	 * Filled from the tlogo column pomak_adr in citaj_logo when a matching row exists.
	 */
	public int pomak_adr     = 0;
	/**
	 * Parsed from logoOfset once citaj_logo has run, so a tlogo value wins over the configuration
	 * value; PageHead uses it as the top padding of the spacer below the logo.
	 */
	float F_logoOfset        = 0F;

	

	
	Connection  con;
	
	public int wbrojac        = 0;
	public int ppppp          = 0;
	public int i              = 0;

	String naziv_liste        = "Specifikacija_";
	Date wd_datumod;
	Date wd_datumdo;

	String w_poduzece         = "0";
	String w_nivo             = "0";
	String w_skladiste        = "0";
	String w_trgovina         = "0";
	String w_godina           = "0";
	String w_status           = "0";
	String w_operater         = "0";
	String w_brspec           = "0";

	String w_outFile = ""; 	
	String CRLF       = System.getProperty("line.separator");
	boolean boutfile                   = false; 
	DataOutputStream outstream;

	int w_linecount = 0;

	/**
	 * Vertical offset added to both footer y coordinates in onEndPage; nothing shown here changes
	 * it from 0.
	 */
	int pomak_strane = 0;

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Specification date as dd.MM.yyyy, built from the first result row in Report0; it becomes a
	 * blank placeholder when that value cannot be split.
	 */
	String dat_spec = "";



	/**
	 * Background for the title cell in PageHead and the total row in Report0, looked up by key
	 * once FunColor is initialised.
	 */
	Color C_BOJA_ZAGLAVLJA = null;
	
	Color border_color     = null;




	public Ka17p01_111(String[] args) throws BMException
	{
		// Iniciranje objekta za konfiguraciju
		try 
		{IniXml.IniXml();} 

		catch (Exception ep) { ep.printStackTrace(); }

		// Each lookup falls back to the text "N/A" when the key is absent, and that text would
		// then flow into paths, the driver name and the number parsing below.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Preuzimanje argumenata iz komandne linije
		w_poduzece        = args[0];
		// At least eight arguments are required, in order: company, level, warehouse, shop, year,
		// status, operator and specification number. The warehouse value is used both as sifkasa
		// in the report query and as oj in the logo lookup.
		w_nivo            = args[1];
		w_skladiste       = args[2];
		w_trgovina        = args[3];
		w_godina          = args[4];
		w_status          = args[5];
		w_operater        = args[6];
		w_brspec          = args[7];

		/*
		 ******************************************************************************
		 * DEFINICIJA BOJA
		 ******************************************************************************
		 */
		 FunColor.Init_Color(Integer.parseInt(w_poduzece));

		 // Init_Color must run before this lookup; a non-numeric company argument throws
		 // NumberFormatException there, and that exception is not caught in the constructor.
		 C_BOJA_ZAGLAVLJA = FunColor.donesi_boju("Color_a_1");  

		 border_color     = FunColor.Color_Border;

		// Priprema naziva izlazne datoteke
		sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";

		// pdfDirectory is joined to the file name without a separator, so it must end with one.
		// createTempFile inserts a generated part between "Specifikacija_" and ".pdf" and creates
		// the empty file, so runs do not overwrite each other. If it fails, the plain joined name
		// stays in sNameOfPdf.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try
		{
			// Stvara se unikatna datoteka
			pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);  
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}

		// Učitavanje konfiguracije logo osiguranja ili trgovine
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		// These configuration values are only defaults; citaj_logo can replace the file, the size,
		// the position and the offset, but not logoposXr or logoposYr.
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

		// Učitavanje definicije fonta
		fontpath    = IniXml.opcije.get("fontpath", "N/A");
		fontpathb   = IniXml.opcije.get("fontpathb", "N/A"); // bold

		try
		{
			// Pristup bazi podataka
			String databaseDriverName = dbDriver;

			// The driver class comes from configuration. Any failure here shows a dialog and
			// returns early, leaving document null and the created file empty.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			Fun.ErrDialog(null, sqle.getMessage());
			return;
		}


		// Pripremam logo osiguranja ili trgovine za tisak u PDF dokumentu
		citaj_logo(); 

		// Must come after citaj_logo. If neither the configuration nor tlogo gives a number,
		// parseFloat throws NumberFormatException out of the constructor.
		F_logoOfset  = Float.parseFloat(logoOfset);
		F_logoOfset  = Float.parseFloat(logoOfset);

		try 
		{
			/**
			 * Stvaranje PDF dokumenta
			 */
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The writer has to be bound, and the page events registered, before document.open, so
			// that onOpenDocument fires and builds the footer template.
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			/**
			 * Podaci unutar PDF dokumenta
			 */
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Specifikacija");

			/*
			 ******************************************************************************
			 * POKRENI OBRADU 
			 ******************************************************************************
			 */
			document.open();

			// If Report0 throws BMException, control skips document.close and Fun.run and goes to
			// the handler below, which closes the connection and shows the message.
			Report0();

			// Zavrsava s formiranjem izlaza pdf dokumenta 
			document.close();

			try
			{
				con.close();
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); 
			}


			// Fun.run receives the canonical path of the finished PDF as a one-element array.
			String ppp[] = {sNameOfPdf};

			Fun.run(ppp);
		} 
		catch(BMException ep) 
		{
			try { con.close(); } catch (Exception e1) {}
			Fun.ErrDialog(null, ep.getMessage());
		}  
		catch(Exception e) 
		{
			e.printStackTrace();
		}

	}

  /**
   * Reads the k_tspec rows for one company, year, shop, cash-register code and specification
   * number, ordered by sifkov. Each row becomes its own six-column table with quantity, unit price
   * and the line value, and the line values are summed into a closing total row. The header is
   * written only when at least one row exists, so an empty result gives a document with just the
   * total row showing 0.00. Any exception is printed and rethrown as BMException carrying its
   * message.
   */
  @SuppressWarnings("deprecation")
private void Report0() throws BMException

	{
		try
		{
			PdfPTable zagtable1 = null;

			PdfPCell cellz = null;

			// Running sum of komada*vrikov over all rows, printed in the last table.
			double w_total = 0;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8  = new Font(wtimes, 8,  Font.NORMAL);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			Font cour14b = new Font(wtimes, 14, Font.BOLD);

			Font cour22  = new Font(wtimes, 22, Font.NORMAL);


			String strsql = "";

			strsql = "select   sifkov    ,   "        +
					"komada    ,   "        +
					"oper      ,   "        +
					"komentar  ,   "        +
					"vrikov    ,   "        +
					"datum         "         +
					"from k_tspec where "        + 
					"poduzece  =  ?  "         +
					"  and   godina    =  ?  "         +
					"  and   siftrg    =  ?  "         +
					"  and   sifkasa   =  ?  "         +
					"  and   brojspec  =  ?  "         +
					" order by sifkov ";

			String sql = strsql;

			// The five placeholders are bound as strings in the order they appear in the WHERE
			// clause; w_skladiste fills sifkasa.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, w_skladiste);
			stmt.setString(5, w_brspec);

			ResultSet rs = stmt.executeQuery();

			boolean prvi_prolaz     = true;

			// Formats the quantity as a whole number using DecimalFormat's default half-even
			// rounding, so 2.6 prints as 3 and 2.5 as 2.
			DecimalFormat f_komada = new DecimalFormat("#####0");

			// Grouping and decimal symbols come from the default locale, so 1234.5 prints as
			// 1,234.50 under an English locale.
			DecimalFormat f_iznos  = new DecimalFormat("####,##0.00");

			DecimalFormat f_vrikov  = new DecimalFormat("###0.00");
			
			String ekn = "kn";
			// The currency label switches from "kn" to "€" when the numeric year argument reaches
			// the threshold in the code.
			if(Fun.Str2Int(w_godina) >= 2023) ekn = "€";
			
			while (rs.next()) 
			{

				if(prvi_prolaz)
				{
					try
					{
						// Expects text shaped yyyy-MM-dd: characters 0–4 are the year, 5–7 the
						// month, and everything from 8 on is the day. Any trailing time part
						// therefore stays attached to the day. A null or shorter value throws and
						// falls back to the blank placeholder.
						String novi_datum = Fun.myGetString(rs, "datum");
						String dyear = novi_datum.substring(0, 4); 
						String dmonth = novi_datum.substring(5, 7); 
						String dday  = novi_datum.substring(8); 

						dat_spec = dday + "." + dmonth + "." + dyear;
					}
					catch(Exception sqlf) { dat_spec = "  .  .    "; }

					// PageHead must run before the first data table is added so that the logo and
					// title sit above the rows; it also needs dat_spec, which is set just above.
					PageHead(); // Ovo treba biti prvo jer postavlja zaglavlje

					prvi_prolaz = false;
				}

				// Each row is a separate 300-point table added to the document on its own.
				zagtable1 = getTable();

				int w_sifkov   = Fun.myGetInt(rs, "sifkov");

				double w_komada = Fun.myGetDouble(rs, "komada");

				double w_vrikov = Fun.myGetDouble(rs, "vrikov");

				// For sifkov 19 the comment text fills the first four columns instead of the
				// quantity and price cells; the "=" cell and komada*vrikov are still added,
				// keeping six columns.
				if(w_sifkov == 19)
				{
					cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "komentar").trim(), cour12));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setBorder(Rectangle.BOX);
					cellz.setBorderColor(new BaseColor(border_color));
					cellz.setPaddingBottom(5f);
					cellz.setColspan(4);
					zagtable1.addCell(cellz);
				}
				else
				{	
					cellz = new PdfPCell(new Phrase(Fun.Convert("Kom"), cour12));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setBorder(Rectangle.BOX);
					cellz.setBorderColor(new BaseColor(border_color));
					cellz.setPaddingBottom(5f);
					zagtable1.addCell(cellz);

					cellz = new PdfPCell(new Phrase(f_komada.format(w_komada), cour12));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOX);
					cellz.setBorderColor(new BaseColor(border_color));
					cellz.setPaddingBottom(5f);
					zagtable1.addCell(cellz);

					cellz = new PdfPCell(new Phrase("po "+ekn+" ", cour12));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					cellz.setBorder(Rectangle.BOX);
					cellz.setBorderColor(new BaseColor(border_color));
					cellz.setPaddingBottom(5f);
					zagtable1.addCell(cellz);

					// Boxing through the deprecated Double constructor is why the method is
					// annotated with @SuppressWarnings("deprecation").
					cellz = new PdfPCell(new Phrase(f_vrikov.format(new Double(w_vrikov)), cour12));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOX);
					cellz.setBorderColor(new BaseColor(border_color));
					cellz.setPaddingBottom(5f);
					zagtable1.addCell(cellz);

				}

				cellz = new PdfPCell(new Phrase(" = ", cour12));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOX);
				cellz.setBorderColor(new BaseColor(border_color));
				cellz.setPaddingBottom(5f);
				zagtable1.addCell(cellz);

				// Example: komada 3 and vrikov 2.50 give 7.50, printed as "7.50" and added to
				// w_total.
				double w_ukupno = w_vrikov*w_komada;

				w_total += w_ukupno;

				cellz = new PdfPCell(new Phrase(f_iznos.format(w_ukupno), cour12));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOX);
				cellz.setBorderColor(new BaseColor(border_color));
				cellz.setPaddingBottom(5f);
				zagtable1.addCell(cellz);

				document.add(zagtable1);
			}

			// The label spans five columns and the sum takes the sixth, which fills the same
			// six-column layout as the data rows.
			zagtable1 = getTable();

			cellz = new PdfPCell(new Phrase("U K U P N O", cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));            
			cellz.setColspan(5);
			cellz.setPaddingBottom(5f);
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(f_iznos.format(w_total), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));            
			cellz.setPaddingBottom(5f);
			zagtable1.addCell(cellz);

			// Pridruzivanje retka PDF dokumentu
			document.add(zagtable1); 

			// Reached only when no exception occurs; on failure the result set and statement are
			// left open.
			rs.close();
			stmt.close();

		}catch(Exception e){e.printStackTrace(); throw new BMException(e.getMessage());}
	}

	/**
	 * Six columns with relative widths 5:8:5:8:5:8 (39 units) on a locked 300-point width. Each
	 * narrow column is about 38.5 points and each wide column about 61.5 points, whatever the page
	 * margins are.
	 */
	public  PdfPTable getTable() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(6);
		float[]   headerwidths = {5,8,5,8,5,8};

		datatable.setTotalWidth(300); 
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);

		return datatable;
	}

	/**
	 * A single-column table at the same 300-point width, used for the spacer and title blocks in
	 * PageHead.
	 */
	public  PdfPTable getTable_naslov() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(1);
		float[]   headerwidths = {100};

		datatable.setTotalWidth(300); 
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);

		return datatable;
	}

/**
 * Writes the first-page heading in this order: an invisible spacer row, the logo drawn at an
 * absolute position, a spacer padded by F_logoOfset, and a shaded title holding the specification
 * number and dat_spec. Absolute drawing does not move the flowing text, so the padded spacer is
 * what pushes the title below the logo. Errors are printed and the report continues without the
 * part that failed.
 */
@SuppressWarnings("deprecation")
	private void PageHead()

	{
		// Write headings to new page in PDF
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8  = new Font(wtimes, 8,  Font.NORMAL);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			Font cour14b = new Font(wtimes, 14, Font.BOLD);

			Font cour22  = new Font(wtimes, 22, Font.NORMAL);

			PdfPTable zagtable1 = null;

			PdfPCell cellz = null;

			int iPgN = writer.getPageNumber();

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

			// Postavljanje parametara za izlaznu datoteku
			float  p_x         = 50;
			float  p_y         = 50;

			float       a      = 100f;
			float       b      = 50f;

			float       x      = 400f;
			float       y      = 790f;

			try
			{
				// The values are parsed one after another, so the ones parsed before a failure are
				// kept and the rest stay at the defaults above.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch(Exception e) { e.printStackTrace();}



			zagtable1 = getTable_naslov();
			cellz = new PdfPCell(new Phrase(Fun.Convert(" "), cour8));
			// Removing every side leaves a borderless blank row that only adds vertical space.
			cellz.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			w_linecount++;

			try
			{
				Image jpeg = Image.getInstance(logoFile);

				// scaleToFit keeps the aspect ratio inside the a by b box. The matrix in addImage
				// then places the scaled image with its lower-left corner at x, y in points.
				jpeg.scaleToFit(a, b);

				cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y );
			}
			catch(Exception e) { e.printStackTrace(); }

			zagtable1 = getTable_naslov();
			cellz = new PdfPCell(new Phrase(Fun.Convert(" "), cour8));
			cellz.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setPaddingTop(F_logoOfset);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			w_linecount++;

			zagtable1 = getTable_naslov();

			cellz = new PdfPCell(new Phrase(Fun.Convert("Specifikacija br. " + w_brspec + " od " + dat_spec), cour12b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBorderColor(new BaseColor(border_color));
			cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));            
			cellz.setPaddingBottom(5f);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			w_linecount++;

		}catch(Exception e){e.printStackTrace();}

	} 



	/**
	 * Draws the footer on every page: a small signature line at the left, and "Strana N / "
	 * right-aligned so that it ends at x 534. The shared template is placed at that same point,
	 * and onCloseDocument writes the total page count into it, so every page shows the same total.
	 */
	private class MyPageEvents extends PdfPageEventHelper	{

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf		 = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Builds the footer font, the direct content and a 50x50 template once, when the
				// document opens; onEndPage and onCloseDocument depend on all three.
				bf       = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb       = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} 
			catch (DocumentException de) {
			} 
			catch (IOException ioe) {
			}
		}


		@Override
		public void onStartPage(PdfWriter writer, Document document) {
			boolean w_open    = document.isOpen();
		}

		public void onEndPage(PdfWriter writer, Document document) 
		{
			cb.beginText();

			String potpis = "Example Soft Information Systems";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14 + pomak_strane, 0);

			int pageN = writer.getPageNumber();

			String text = "";

			text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// The text is right-aligned so that it ends exactly where the template is added, which
			// makes the page total read as its continuation.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, (534) , 18 + pomak_strane, 0);

			cb.endText();

			// Ukupan broj strana upisuje se u predlozak pri zatvaranju dokumenta
			cb.addTemplate(template, (534) , 18 + pomak_strane );

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is already one past the last page, so three pages
			// report 4 and the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}


	/*
	 #  Procedura za citanje logotipa iz tablice tlogo
	 */

	private boolean citaj_logo()
	{
		// Looks up the logo settings in tlogo by company and warehouse, read as oj, and uses only
		// the first matching row. That row's values replace the configuration values, with
		// "resources/" put in front of the file name. The method always returns true; if no row
		// matches or an error occurs, the remaining settings keep their configuration values.
		boolean br_vazi = true;
		try 
		{
			String sql = "";

			sql = "select *    from tlogo "   +
					" where poduzece = ? "    +
					" and   oj       = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) 
			{  
				// A null column throws on trim. The catch below absorbs it, so fields assigned
				// earlier keep their new values and the later fields keep their configuration
				// values.
				logoFile = "resources/"+rs.getString("filelong").trim();	
				logoX    = rs.getString("logoxl").trim();
				logoY    = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();	
				logoOfset = rs.getString("logoofsetl").trim();
				pomak_adr = Fun.myGetInt(rs, "pomak_adr");
			}

			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		return br_vazi;
	} 

	// Program za probni rad
	public static void main(String args[])
	{
		try 
		{
			Ka17p01_111 m  = null;

			// The constructor does all the work, from the query to handing the PDF to Fun.run.
			m = new Ka17p01_111(args);

			try 
			{
				// wait is called without holding m's monitor, so it throws
				// IllegalMonitorStateException; the empty catch absorbs it and main returns.
				m.wait();
			} 
			catch (Exception e) 
			{

			}	
		}
		catch(BMException e)
		{
			e.printStackTrace();

			Fun.ErrDialog(null, e.getLocalizedMessage());

		}
	}  
}

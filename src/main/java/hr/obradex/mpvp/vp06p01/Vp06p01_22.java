/*
 * Builds a PDF price list of articles with their barcodes for one company and store, then passes
 * the file path to Fun.run. main reads the arguments and the INI options, opens the JDBC
 * connection, lets citaj_logo override the logo settings from the database, and opens an A4
 * document on a fresh temp file. Report0 then streams the joined price, barcode and article rows,
 * one small table per row. Whenever a row will not fit on the page, PageHead is called again to
 * redraw the logo, the titles and the column header. The document, writer, connection and many
 * working fields are held as shared state across these methods.
 */
package hr.obradex.mpvp.vp06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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

public class Vp06p01_22 {

	/**
	 * Static and shared by every method. main creates both before Report0 and PageHead run, and
	 * PageHead draws the logo through writer's direct content.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory  = "";
	public String sNameOfPdf         = "";
	public String acrobatpath        = "";
	public String pdfDirectory       = "";
	
	public String  dbDriver             = "";
	public String  dbUrl                = "";
	public String  dbUser				= "";
	public String  dbPassword			= "";

	public String logoFile       = "";
	public String logoX          = "";
	public String logoY          = "";
	public String logoposX       = "";
	public String logoposY       = "";
	public String logoOfset      = "";
	public String fontpath       = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main after citaj_logo has run, so a value from the tlogo table wins
	 * over the INI value; getTableNaslov applies it as the vertical offset of title tables.
	 */
	public float  F_logoOfset ;

	public Connection con ;

	/**
	 * Used as the prefix of the temp PDF name; File.createTempFile needs a prefix of at least
	 * three characters, which this meets.
	 */
	public String  naziv_cjenika  = "Cj_artik_01_";

	// argumenti razvijeni
	public String  w_poduzece = "0";
	public String  w_nivo     = "0";
	public String  w_skladiste  = "0";
	public String  w_trgovina = "0";
	public String  w_godina   = "0";
	public String  w_status   = "0";
	public String  w_operater = "0";
	public String  w_barcodod = "";
	public String  w_barcoddo = "";
	public String  w_orderby  = "";
// vrijednosti iz upita 
	public int     w_sifart     = 0 ;
	public String  w_nazart     = "" ;
	public String  w_barcod     = "" ;
	public java.util.Date w_ddd = null ;
	public int     w_sifrogr    = 0 ;
	public String  w_ambalaza   = "" ;
	public int     w_sifpor     = 0 ;
	public String  w_nazmje     = "" ;
	public String  w_naztrg     = "" ;
	public String  w_nazprom    = "" ;
	public double  w_cijena2    = 0 ;
	public double  w_cijena1    = 0 ;
	public int    wbrojac        = 0;
	public int    ppppp			 = 0;
	public int    i				 = 0;
	public double pom_calc = 0;
	
	/**
	 * True until the first data row of a page is added; it decides when rows switch from offset 0
	 * to the tighter offset of -10.
	 */
	boolean  prvi_prolaz = true ;
	
	
	/**
	 * An instance method, not a static entry point, so a caller must create the object first. args
	 * needs at least 14 entries, since index 13 is read; indices 9 to 12 are not used here.
	 */
	public void main(String args[])
	{
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste  = args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_barcodod = args[7];
		w_barcoddo = args[8];
		w_orderby  = args[13];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// IniXml.opcije is only read after IniXml.IniXml() has run; each missing key falls back to
		// "N/A".
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser            = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A") ;
		fontpath          = IniXml.opcije.get("fontpath", "N/A") ;
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A") ;
		
		try
		{
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con =   DriverManager.getConnection(  dbUrl, dbUser ,  dbPassword);
		}
		catch (Exception sqle)
		{
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
		}
		
		// This name, built from the first barcode argument, only stays in use if createTempFile
		// below fails; on success it is replaced by the canonical path of a uniquely named file in
		// pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika +"-" + args[7].trim() + ".pdf";
		File pdffile = new File(pdfDirectory);
		File pdffile2 = new File(naziv_cjenika);
		
		try
		{
			pdffile2=File.createTempFile(naziv_cjenika,".pdf",pdffile);
			sNameOfPdf = pdffile2.getCanonicalPath();
		}
		catch (Exception sqle)
		{
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A") ;
		logoX    = IniXml.opcije.get("logoX", "N/A") ;
		logoY    = IniXml.opcije.get("logoY", "N/A") ;
		logoposX = IniXml.opcije.get("logoposX", "N/A") ;
		logoposY = IniXml.opcije.get("logoposY", "N/A") ;
		logoOfset = IniXml.opcije.get("logoOfset", "N/A") ;

		// Runs after the INI logo values are loaded so a matching tlogo row can overwrite them; it
		// needs con, so it must also follow the connection step.
		citaj_logo() ;
		
		// This parse sits outside any try, so a non-numeric logoOfset (including the "N/A"
		// default) throws out of main before a PDF is opened.
		F_logoOfset   = Float.parseFloat(logoOfset);
		
		// inicijalizacija pdf dokumenta
		try {
			// A4 with margins of 26 left and right and 25 top and bottom, in points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject( Fun.Convert("Cjenik artikala"));
			document.open();
			
			
			// Druk glavne klase
			Report0(args);

			// The document is closed before the connection and before Fun.run receives the path,
			// so the file is complete when it is handed on.
			document.close();
			try {con.close();}
			catch (Exception sqle)
			{
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
			}

			System.out.println("Startam acrobat");

			String [] ppp = new String[1];

			ppp[0]=sNameOfPdf;
			
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reassigns the same argument fields as main, then runs one prepared query and writes each
	 * result row as its own 6-column table. It keeps a running offset so the first row on a page
	 * sits at 0 and later rows at -10. All exceptions are printed and end the report early,
	 * leaving whatever rows were already added.
	 */
	private void Report0(String args[]) 
	{
		try 
			{
			
			w_poduzece  = args[0];
		    w_nivo      = args[1];
		    w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_barcodod  = args[7];
			w_barcoddo  = args[8];
			w_orderby   = args[13];

				// Fontovi 
				BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour12 =  new Font(wtimes  , 12 ,Font.BOLD);
				
				// w_orderby is appended directly after the last placeholder, so it must be empty
				// or start with a space, for example " order by ...". The last two placeholders
				// bound a range of t1.sifart, filled from the barcode arguments as strings.
				String sql =
					"select t1.sifart             , " +
					"       t1.cijena2              , " +
					"       t1.cijena1              , " +
					"       t1.datpri               , " +
					"       t2.barcode              , " +
					"       t3.nazart                  " +
					"from tcijene t1, tbarcod t2, tartikli t3 "+
					" where t1.poduzece = ?" +
					" and  t1.siftrg   = ?" +
					" and t1.poduzece = t2.poduzece" +
					" and t2.poduzece = t3.poduzece" +
					" and t1.sifart = t2.sifart "+
					" and t2.sifart = t3.sifart   " +
					" and t1.sifart between ? and ?" + w_orderby;

				System.out.println(sql);
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_trgovina.trim());
				stmt.setString(3, w_barcodod);
				stmt.setString(4, w_barcoddo);
				ResultSet rs = stmt.executeQuery();
				// inicijalno stanje
				prvi_prolaz = true ;
				// The first page header is drawn before any row, so the column header always
				// precedes the data.
				PageHead(args);
				
				DecimalFormat f_cijena = new DecimalFormat ("###,##0.00");
				int w_ofset = 0;
				while (rs.next()) 
					{

					// Popunjavanje polja iz baze
					w_sifart = rs.getInt("sifart") ;
					String d_dat = "";
					try {
						// datum iz oblika yyyy-MM-dd u dd-MM-yyyy
					    String eddd      = Fun.myGetString(rs,"datpri");
						String edday     = eddd.substring(8);
						String edmonth   = eddd.substring(5,7);
						String edyear    = eddd.substring(0,4);
						String enovi_datum = edday + "-"+ edmonth +"-"+ edyear ;
						d_dat   = enovi_datum ;
					}
					catch (Exception e) {}
					

					// Both prices go through Iznosi_old.Iznosi_old with the row's amount, the date
					// parsed back by Fun.myTo_Date and w_godina as an int; a non-numeric w_godina
					// throws and ends the report.
					double x_euro        = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2") , Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina)) ;
					w_cijena2 =  x_euro ;
					

					x_euro        = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1") , Fun.myTo_Date(d_dat) ,Integer.parseInt(w_godina)) ;
					w_cijena1 =  x_euro ;
					
					w_ddd = rs.getDate("datpri") ;
					w_barcod = rs.getString("barcode") ;
					w_nazart = rs.getString("nazart") ;

					// A new table per row lets writer.fitsPage test that single row before it is
					// added.
					Table datatable = getTable() ;
					datatable.setOffset(w_ofset) ;
					Cell cell = new Cell(new Phrase(w_barcod.trim() , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifart + "" , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Spans two columns so the six cells (barcode, code, name x2, price, date)
					// fill the 6-column layout from getTable.
					cell = new Cell(new Phrase(w_nazart.trim() , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2) ;
					datatable.addCell(cell);

					// Only cijena1 is printed; the format groups thousands and keeps two decimals,
					// so 1234.5 becomes 1,234.50 in the default locale's symbols.
					cell = new Cell(new Phrase(f_cijena.format(w_cijena1) , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					
					cell = new Cell(new Phrase(FormatDate(w_ddd,"dd.MM.yyyy") , cour12));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// test da li red stane na stranu
					if (!writer.fitsPage(datatable)) { 
						document.newPage();
						PageHead(args) ;
						prvi_prolaz = true ;
						w_ofset = 0;
						datatable.setOffset(w_ofset) ;
						}
					
					document.add(datatable);
					// procitao prvi red i pomakni pocetak za -10, dalje race normalno.
					if   (prvi_prolaz) 
						{
						w_ofset = -10 ;
						prvi_prolaz = false ;
						}
				}


				rs.close();
				stmt.close();
		    } 
		
		catch (Exception e) {	e.printStackTrace();	}
	
	// KRAJ REPORTA
	}
   // end of Report0

	private String FormatDate(java.util.Date date, String pattern)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	private Table getTable()throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f); 

		// Relative widths summing to 98, spread over 100 percent of the page width;
		// getTableZaglavlje1 uses the same array so header and data columns line up.
		float[] headerwidths = { 15, 10, 30 , 15 , 15 , 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	private Table getTableNaslov()throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f); 
		// Applies the logo offset from main; PageHead overrides it to -10 on the second and third
		// title lines.
		datatable.setOffset(F_logoOfset) ;

		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTableZaglavlje1()throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f); 

		float[] headerwidths = { 15, 10, 30 , 15 , 15 , 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		// Unlike getTable, this draws thin top and bottom rules, which frame the column header
		// row.
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}
	/**
	 * Draws one page header. The logo is placed at an absolute position through the direct
	 * content, and three one-column title tables and the column header table are added to the
	 * flow. Errors are printed and the rest of the header is skipped.
	 */
	private void PageHead(String[] args) {
		try {
				
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour4u;
				// Fontovi 
				cour4u =  new Font(wtimes , 4, Font.BOLD);
				Font cour10 =  new Font(wtimes , 10, Font.NORMAL);
				Font cour10b =  new Font(wtimes , 10, Font.BOLD);
				Font cour12b =  new Font(wtimes, 12, Font.BOLD);
				Font cour_naslov_b =  new Font(wtimes, 20, Font.BOLD);
				
				Paragraph newLine = new Paragraph("\n", cour4u);
				
				newLine = new Paragraph("\n", cour4u);
				
				PdfContentByte cb = writer.getDirectContent(); 
				
				// Defaults used when parsing fails. The parses run in order, so a failure keeps
				// the default for that value and every later one, while earlier parsed values
				// stay.
				float logoWidth  = 100;
				float logoHeight = 50 ;
				float logoPosX   = 400 ; 
				float logoPosY   = 790 ;
				try{
					logoWidth  = Float.parseFloat(logoX);
					logoHeight = Float.parseFloat(logoY);
					logoPosX   = Float.parseFloat(logoposX); 
					logoPosY   = Float.parseFloat(logoposY);
				}
				catch(Exception e)
				{
					e.printStackTrace() ;
				}

				Image jpeg = Image.getInstance(logoFile);

		        // scaleToFit keeps the aspect ratio inside the width-by-height box; the matrix in
		        // addImage then draws it at that scaled size with its lower-left corner at
		        // logoPosX, logoPosY.
		        jpeg.scaleToFit(logoWidth, logoHeight);
		        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
		       
		        //naslov bez razmaka
		        Table tablenaslov = getTableNaslov();
		        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("VP CJENIK ARTIKALA SA BARCODOVIMA "), cour_naslov_b));
		        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        tablenaslov.setOffset(F_logoOfset) ;
		        tablenaslov.addCell(cellnaslov);
		        document.add(tablenaslov);
		        // druga linija naslova
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od barcoda " + args[7].trim()+" do  "+ args[8].trim()  ), cour12b));
		        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		        tablenaslov.addCell(cellnaslov);
		        tablenaslov.setOffset(-10) ;
		        document.add(tablenaslov);

		        //treca linija naslova
		        citaj_trgovinu() ;
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: " + args[3].trim() + "  " + w_naztrg.trim()), cour10));
		        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		        tablenaslov.addCell(cellnaslov);
		        tablenaslov.setOffset(-10) ;
		        document.add(tablenaslov);

				Table zagtable1 = getTableZaglavlje1();
				Cell cellz;
				cellz = new Cell(new Phrase(" ", cour10b));

				cellz = new Cell(new Phrase(Fun.Convert("Barcode"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);

				// The empty fourth heading sits over the second column spanned by the article name
				// in data rows.
				cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("VP. cijena"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Datum cijene"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				zagtable1.setOffset(0) ;
				document.add(zagtable1);
				
		       
		} catch (Exception e) {	e.printStackTrace();	}
		
	// end of pagehead	
	}
	
	/**
	 * Reads the store name for w_poduzece and w_trgovina into w_naztrg. Names longer than 35
	 * characters are cut to 35; a shorter one makes substring throw and the full name is kept.
	 * With no row, a fixed placeholder text is used. It always returns true, even after an error.
	 */
	private boolean citaj_trgovinu()
	{
		try {
			String sql = 
				"select nazskla "+
				"       from tskladis " +
				"       where poduzece = ?"+
				"        and sifskla  = ?";
		
				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();
		
				if (rs.next()) 
				{
					try	{
						w_naztrg        = rs.getString("nazskla").substring(0,35);
						}
					catch(Exception sqle)
					{
						w_naztrg        = rs.getString("nazskla");
					}
		        }
				else {
					w_naztrg = "Trgovina misteriozno nestala!" ;
				}
				rs.close();
				stmt_read.close();
			} 
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true ;
	}
	/**
	 * Looks up the logo row for the company and w_skladiste. On a match it replaces the file
	 * (prefixed with "resources/"), size, position and offset values; with no row the INI values
	 * stay. It always returns true.
	 */
	private boolean citaj_logo()
	{
		try {
			String sql =
				"select * "+
				"   from tlogo "+
				" where poduzece = ?"+
				" and   oj       = ?";
			
				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				ResultSet rs = stmt_read.executeQuery();
		
				if (rs.next()) 
				{
					logoFile = "resources/" + rs.getString("fileshort").trim(); 
					logoX = rs.getString("logoxs").trim() ;
					logoY = rs.getString("logoys").trim() ;
					logoposX = rs.getString("logoposxs").trim() ;
					logoposY = rs.getString("logoposys").trim() ;
					logoOfset = rs.getString("logoofsets").trim() ;
					
				}
				rs.close();
				stmt_read.close();
			} 
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true ;
	}
	
}

/*
 * Produces a PDF list of incoming invoices for one company, year and organisational unit, limited
 * to an inclusive range of invoice numbers, and then hands the file to Fun.run. main reads
 * settings from IniXml, picks a temporary PDF name, opens the document and writer, and calls
 * Report0. Report0 opens the database connection, draws the logo and titles, then turns each
 * invoice row into its own seven-column table. Before each row is added, it checks whether the row
 * fits the page; if not, it starts a new page and calls PageHead to repeat the column headings.
 * The document and writer fields are shared by every method, so the document must be open before
 * Report0 or PageHead add anything.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Ispis ulaznih faktura.
 **/

public class Li05p13_1 {

	/**
	 * Created and opened in main; Report0, PageHead and the table checks all write into this same
	 * document and writer.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
    public String sNameOfPdf       = "";
    public String acrobatpath      = "";
    public String pdfDirectory     = "";
    public String dbDriver         = "";
    public String dbUrl            = "";
    public String dbUser           = "";
    public String dbPassword       = "";
    public String logoFile         = "";
	public String logoX         = "";
	public String logoY         = "";
	public String logoposX      = "";
	public String logoposY      = "";
	public String logoposXr     = "";
	public String logoposYr     = "";
	public String logoOfset     = "";     
	private String fontpath      = "";
	
	/**
	 * Vertical offset for each title table made by getTableNaslov, parsed from the logoOfset
	 * setting in main.
	 */
	public float F_logoOfset = (float)0.0;
	
	/**
	 * Set in Report0 and used by the queries in Report0 and citaj_oj; main closes it after the
	 * document is closed.
	 */
	public Connection con;
	/**
	 * Prefix for the temporary PDF file name; File.createTempFile adds a random part between it
	 * and ".pdf".
	 */
	public String naziv_liste      = "Listanje_faktura_od_do_";
	/**
	 * The first seven arguments are copied here; only company, year and unit (w_trgovina) filter
	 * the query below.
	 */
	public String w_poduzece       = "0";
	public String w_nivo           = "0";
	public String w_skladiste      = "0";
	public String w_trgovina       = "0";
	public String w_godina         = "0";
	public String w_status         = "0";
	public String w_operater       = "0";
	public String w_nazivoj      = "";
	
	private String w_nazpart       = "";
	private String w_datfak        = "";
	private String w_datupl        = "";
	private String w_opis          = "";
	private int    w_brufa         = 0;
	private int    w_sifpart       = 0;
	private double w_iznospl       = 0;
	/**
	 * Running sum of every listed invoice amount, printed in the closing total row.
	 */
	private double t_iznospl       = 0;

	/**
	 * Inclusive bounds on invoice number redbru, taken from the eighth and ninth arguments.
	 */
	private int    wod         = 0;
	private int    wdo         = 0;
	

	/**
	 * Expects at least nine arguments, because Report0 also reads args[7] and args[8]; with fewer,
	 * Report0 fails and the error is only printed here.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// Loads the settings that IniXml.opcije serves below; missing keys fall back to "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver     = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl        = IniXml.opcije.get("dbUrl","N/A");
	    dbUser       = IniXml.opcije.get("dbUser","N/A");
	    dbPassword   = IniXml.opcije.get("dbPassword","N/A") ;
	    
	    // Fallback path, kept only if creating the temporary file below fails.
	    sNameOfPdf   = pdfDirectory + naziv_liste + ".pdf";
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile = new File(naziv_liste );
	    try {
	      // Creates an empty file with a unique name in pdfDirectory, so repeated runs do not
	      // overwrite each other's output.
	      pdffile = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	      sNameOfPdf   = pdffile.getCanonicalPath();
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    
	    logoFile      = IniXml.opcije.get("logoFile","N/A");
	    logoX         = IniXml.opcije.get("logoX","N/A");
	    logoY         = IniXml.opcije.get("logoY","N/A");
	    logoposX      = IniXml.opcije.get("logoposX","N/A");
	    logoposY      = IniXml.opcije.get("logoposY","N/A");
	    logoposXr     = IniXml.opcije.get("logoposXr","N/A");
	    logoposYr     = IniXml.opcije.get("logoposYr","N/A");
	    logoOfset     = IniXml.opcije.get("logoOfset","N/A");
	    fontpath      = IniXml.opcije.get("fontpath","N/A");
	    // logoOfset must parse as a float; this line sits outside any try block in main.
	    F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins in points: left and right 26, top and bottom 25.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			
			// Page events from Fun are registered before open so they apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje faktura");

			document.open();

			Report0(args);
			
			document.close();
			try {
				// The connection is opened in Report0; a failure to close it is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Only reached when Report0 returned normally, because Report0 rethrows its failures.
			String[] ppp = { this.sNameOfPdf };			
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the whole report body. Any exception is printed and rethrown after the connection is
	 * closed, so main neither closes nor opens the incomplete document.
	 */
	private void Report0(String args[]) {

		try {

			// The same fields are set again from the arguments, so Report0 does not depend on main
			// having set them.
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			
			wod = Integer.parseInt(args[7]);
			wdo = Integer.parseInt(args[8]);

			String strsql = "";
			w_nazivoj = "";
			
			try {
	            String databaseDriverName = this.dbDriver;
	            // If the driver or connection fails, con stays null and the next query throws into
	            // the outer catch, which rethrows, so no report is shown.
	            Class.forName(databaseDriverName).newInstance();
	            this.con = DriverManager.getConnection(dbUrl, this.dbUser, this.dbPassword);
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
			

			// The unit name is looked up once; it appears in the subtitle only when Fun.GetChk
			// returns 1 for "Li05pListe", otherwise the subtitle shows just the number range.
			w_nazivoj = citaj_oj( w_poduzece, w_trgovina);
			int idenaziv=Fun.GetChk(con, w_poduzece,"Li05pListe",1);
			String nazivoj = "";
			if(idenaziv==1) nazivoj = w_nazivoj; 
			
			// Cp1250 encoding with embedding set to true, so Croatian letters such as Š and č in
			// the labels are printed with the configured font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			
			// Default logo box of 100 by 50 points at position (400, 790); values parsed before a
			// failing setting are kept, and the rest stay at these defaults.
			float a = 100,b = 50;
			float x1,y1;
			x1=400; y1=790;
			
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x1 =Float.parseFloat(logoposX) ;
				y1 =Float.parseFloat(logoposY) ;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// scaleToFit keeps the aspect ratio, so a 200 by 50 image in a 100 by 50 box becomes
			// 100 by 25.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// Matrix with only the scaled width and height and no rotation, placing the logo's
			// lower-left corner at (x1, y1) outside the text flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					x1, y1);
			
			Table tablenaslov = this.getTableNaslov(); 

			Cell cellnaslov = new Cell(new Phrase("Lisatnje ulaznih faktura" ,cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			tablenaslov = this.getTableNaslov(); 
			cellnaslov = new Cell(new Phrase(nazivoj + "\nOd UF-a "+wod + " do UF-a "+wdo , cour12 ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			// Negative offset pulls the subtitle up toward the title table.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov );
			
			// Left join keeps invoices with no matching partner; datupl is the latest payment date
			// from tufup for the same company, year, unit and veza, or null when none exists.
			strsql = 
				"select t1.redbru   ,"
				+ "       t1.opis     ,"
				+ "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,"
				+ "       t1.sifpart  ,"
				+ "       t2.nazpart1 ,"
				+ "       t1.iznospl  ,"
				+ "       (select max(datupl)          "  
				+ "          from tufup t3         " 
				+ "         where t1.poduzece = t3.poduzece and                 " 
				+ "               t1.godina   = t3.godina   and                " 
				+ "               t1.oj       = t3.oj       and                "      
				+ "               t1.veza     = t3.veza) as datupl   " 
				+ "         from       tufa   t1"
				+ " left join tpartner t2 on "
				+ "                                                                 t1.poduzece  = t2.poduzece and                   "
				+ "                                                                  t1.sifpart   = t2.sifpart               "
				+ "    where t1.poduzece  = ?"
				+ " and "
				+ "       t1.godina    = ?"
				+ " and "
				+ "       t1.oj        = ?"
				+ " and "
				+ "       t1.redbru    between ?"
				+ " and "
				+ "?"
				+ " order by t1.redbru  ";
			
			// Parameters are bound in the order of the placeholders: company, year, unit, then the
			// lower and upper invoice numbers.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			ResultSet rs = stmt.executeQuery();
			// Grouping and decimal marks follow the default locale; with comma grouping, 1234.5
			// prints as 1,234.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			// Headings for the first page; later pages get theirs from the fitsPage checks.
			PageHead();

			Cell cell=null;
			Table datatable = null;
			while (rs.next()) {

				w_brufa    = Fun.myGetInt(rs, "redbru");
				w_opis     = Fun.myGetString(rs, "opis");
				w_datfak   = Fun.myGetString(rs, "datfak"); 
				w_datupl   = Fun.myGetString(rs, "datupl");
				w_sifpart  = Fun.myGetInt(rs, "sifpart");
				w_nazpart  = Fun.myGetString(rs, "nazpart1");
				w_iznospl  = (double) Fun.myGetDouble(rs,"iznospl"); 
				
				t_iznospl  = t_iznospl + w_iznospl;
				// Each invoice is its own table, so fitsPage can check one row at a time and a row
				// is never split across pages.
				datatable = getTable();
				datatable.setOffset(-5);
				
				cell = new Cell(new Phrase("" + w_brufa , cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifpart , cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_nazpart.trim() , cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(w_datfak , cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datupl, cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznospl) , cour10b) );
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("    " + w_opis.trim(),cour10) );
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell); 

				// When the row does not fit the space left, a new page and fresh headings are
				// added first, then the row.
				if(!writer.fitsPage(datatable)){
					document.newPage();
					PageHead();
				}

				document.add(datatable);
			}
			// TOP border on the default cell draws a line above the total.
			datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			cell = new Cell(new Phrase("Ukupno :" , cour10b) );
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The label spans columns one to five, the sum goes in column six, and autofill leaves
			// column seven empty.
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznospl) , cour10b) );
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Same page check as for data rows, so the total never appears at the top of a page
			// without headings.
			if(!writer.fitsPage(datatable)){
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * Builds the seven-column layout shared by the heading row, the data rows and the total row,
	 * so all columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(7);
		
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths that add up to 100, in column order: number, partner code, partner name,
		// invoice date, payment date, amount, description.
		float[] headerwidths = { 7,8, 25, 10, 10, 15,25 };  // percentage
		
		datatable.setWidths(headerwidths);
		// Set to 105 percent of the usable page width, so rows reach slightly past the side
		// margins.
		datatable.setWidth(105);
	
		// Rows with fewer cells than columns, such as the total row, are completed with empty
		// cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Single full-width borderless column used for the title and the subtitle.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
		
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(this.F_logoOfset);
		
		float[] headerwidths = { 100 };
		
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);  // percentage
		
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Returns the name of unit oj at level 10 for the company, or Fun.Convert's message when no
	 * such unit exists; any query error becomes a BMException carrying the original message.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {

		String nazoj = "";

		try {

			String sql = "select nazorgj  " + "from torgjed "
					+ " where poduzece = ?"
					+ " and   nivoorg  = 10" +   " and   siforgj  = ?";

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			// A read error on the column puts the exception message in place of the name instead
			// of failing the report.
			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			} else {

				nazoj = Fun.Convert("Nije na{ao Oj");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return nazoj;
	}

	/**
	 * Adds one row of column headings with a bottom rule, using the same widths as getTable so the
	 * headings match the data below.
	 */
	private void PageHead(){
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 8, Font.NORMAL);
	        Table zagtable1 = getTable();
	        // Positive offset leaves space between the previous content and the headings.
	        zagtable1.setOffset(14);
	        zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
	        
			Cell cellz = null;
			cellz = new Cell(new Phrase("Ulazni" , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra" , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv partnera" , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum fakt." , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum upl." , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Iznos ra\u010duna" , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis" , cour10b) );
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
		    document.add(zagtable1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

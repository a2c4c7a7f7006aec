/*
 * Produces a PDF listing, per article and country code, the summed quantity, net mass and value
 * for the records that match the filters given on the command line, then passes the finished file
 * to Fun.run. main reads the arguments and the IniXml settings, creates a temporary PDF in
 * pdfDirectory, registers MyPageEvents on the static document and writer, and calls Report0
 * between document.open and document.close. Report0 opens the JDBC connection kept in con and runs
 * one parameterized grouped query. It writes each result row as its own 12-column table and calls
 * PageHead again whenever a row does not fit. PageHead's header table and the data tables use the
 * same column widths, so their columns line up. MyPageEvents stamps a page counter on every page
 * and fills in the total page count once the document closes.
 */
package hr.obradex.mpvp.vp51p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Vp51p01_1 {

	/**
	 * Static, so Report0, PageHead and the page events all share the same document and writer, and
	 * each call to main replaces them.
	 */
	static Document document = null;
    static PdfWriter writer;
	
    // ini vars
	public String databaseDirectory="";
	public String sNameOfPdf		= "";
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
	 * Parsed from logoOfset in main and read by getTableNaslov, so main must set it before
	 * PageHead runs. If the key is missing, the "N/A" default makes Float.parseFloat throw outside
	 * any try, and the exception leaves main.
	 */
	public float F_logoOfset; 
	
	
	/**
	 * Opened in Report0 and closed in main after document.close; citaj_trgovinu also reads it, so
	 * it may only run while the connection is open.
	 */
	public Connection con;
	public String naziv_cjenika		="Top_artikli_VP02_";	
	public String w_poduzece		="0";
	public String w_nivo			="0";
	public String w_skladiste		="0";
	public String w_trgovina		="0";
	public String w_godina			="0";
	public String w_status			="0";
	public String w_operater		="0";
	public String w_pluod			="0";
	public String w_pludo			="0";
	public int  w_porezod			=0;
	public int  w_porezdo			=0;
	public int  w_rogrod			=0;
	public int  w_rogrdo			=0;
	public String w_orderby			="";
	public String w_plu				="";
	public int    w_sifrogr			=0;
	public int    w_sifpor			=0;

	public String w_ddd				="";
	public String w_dday			="";
	public String w_dmonth			="";
	public String w_dyear			="";
	public int w_trgod        		=0;
	public int w_trgdo        		=0;
	public int w_brojst        		=0;
	public int w_brojstdo        	=0;
	public String w_uvjet			="";

	public String w_nazmje			="";
	public String w_naztrg			="";
	public String w_nazart			="";
	public String w_naziv_kase		="";
	public String w_barcode			="";
	public String w_plu_old			="";
	public double w_pstp            =0;
	public int wbrojac              =0 ;
	public int ppppp                =0 ;
	public int i                =0 ;
	public double pom_calc          =0;
	
	/**
	 * This is an instance method, so the caller must build an object first. args needs at least 20
	 * entries (indices 0 to 19), or an ArrayIndexOutOfBoundsException is thrown before any setting
	 * is read.
	 */
	public void main(String args[]) {

		// get params
		w_poduzece	=args[0];
		w_nivo		=args[1];
		w_skladiste	=args[2];
		w_trgovina	=args[3];
		w_godina	=args[4];
		w_status	=args[5];
		w_operater	=args[6];
		w_pluod		=args[7];
		w_pludo		=args[8];
		w_porezod	=Integer.parseInt(args[9]);
		w_porezdo	=Integer.parseInt(args[10]);
		w_rogrod	=Integer.parseInt(args[11]);
		w_rogrdo	=Integer.parseInt(args[12]);

		// These are the first and last record numbers; Report0 uses them to skip rows and to stop
		// printing.
		w_brojst    =Integer.parseInt(args[17]);
		w_brojstdo    =Integer.parseInt(args[18]);
		
		w_uvjet		=args[19];
		
		
		try {
			// Loads the settings into IniXml.opcije. A failure is only printed, and each get below
			// then falls back to "N/A".
			IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}

        // get database file infos from ini.xml
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		// Initial file name, for example pdfDirectory "C:/pdf/" with args[7] "100" gives
		// "C:/pdf/Top_artikli_VP02_-100.pdf". It is kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so repeated runs do
			// not overwrite each other; getCanonicalPath turns it into an absolute path.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		


		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			MyPageEvents events = new MyPageEvents();
			// The event must be registered before document.open so that onOpenDocument sets cb and
			// template before the first onEndPage uses them.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("INTRASTAT artikal"));

			// call report creation
			document.open();
			// Report0 catches its own exceptions, so document.close still runs and writes a valid
			// PDF even when the query fails.
			Report0(args);
			document.close();
		
			//database close
			try  {
				// If the connection was never opened, con is null here and the resulting exception
				// is only printed.
				con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}			

			String []ppp = {sNameOfPdf };		
			// Runs only after document.close, so Fun.run always receives a fully written file.
			Fun.run(ppp);
			
		} catch (Exception e) {
					e.printStackTrace();
			}
		}


		// Report
		private void Report0(String []args) {
			try {
				boolean boProlaz = true;
				String sql = "";
				// Report0 parses the same arguments again rather than relying on main having done
				// it.
				w_poduzece	=args[0];
				w_nivo		=args[1];
				w_skladiste	=args[2];
				w_trgovina	=args[3];
				w_godina	=args[4];
				w_status	=args[5];
				w_operater	=args[6];
				w_pluod		=args[7];
				w_pludo		=args[8];
				w_porezod	=Integer.parseInt(args[9]);
				w_porezdo	=Integer.parseInt(args[10]);
				w_rogrod	=Integer.parseInt(args[11]);
				w_rogrdo	=Integer.parseInt(args[12]);
				
				
				// get data from fields
				String ddd = args[13].trim();
				// Each date argument is split by position: characters 0-1 are the day, 3-4 the
				// month and 6 onward the year, so a separator is expected at positions 2 and 5.
				// Shorter strings throw, and the exception is caught at the end of this method.
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String ddd_1 = args[14].trim();
				String dday_1 = ddd_1.substring(0, 2);
				String dmonth_1 = ddd_1.substring(3, 5);
				String dyear_1 = ddd_1.substring(6);
				
				// These become the bounds of the t1.sifskla range in the query.
				w_trgod   =Integer.parseInt(args[15]);
				w_trgdo   =Integer.parseInt(args[16]);
				

				w_uvjet		=args[19];
				
				// database open
				try {
					
					String databaseDriverName =dbDriver;
					// Loads the driver class so that DriverManager can find it. A failure is only
					// printed, and con stays null on a first run, so prepareStatement below throws
					// into the outer catch.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// define fonts for report
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				
				Font cour8      = new Font(wtimes,8,Font.NORMAL);
				Font cour10b    = new Font(wtimes,4,Font.BOLD);
				Font cour10      = new Font(wtimes,6,Font.NORMAL);
				Font cour_naslov_b = new Font(wtimes,12,Font.BOLD);

				List<String> uvjetVrijednosti = new ArrayList<String>();
				// A non-blank w_uvjet is split into values and replaced by an IN clause with one
				// placeholder per value. For example, "'A','B'" gives two values and " and
				// t2.ambalaza in( ?, ? ) ". A blank w_uvjet is appended to the SQL unchanged.
				if (w_uvjet.trim().compareTo("")!=0) {
					uvjetVrijednosti = splitInList(w_uvjet);
					StringBuilder placeholders = new StringBuilder();
					for (int k = 0; k < uvjetVrijednosti.size(); k++) {
						placeholders.append(k == 0 ? "?" : ", ?");
					}
					w_uvjet= " and  t2.ambalaza in( " +placeholders+" ) ";
				}
				// Groups by article, country code and article name. Value is quantity times vpcije
				// minus vrabat, and net mass is quantity times pakoart. Partners whose sifdrz
				// equals 191 are excluded. The order of the placeholders here fixes the order of
				// the bindings below.
				sql ="select  t1.sifart ,   t5.kod2 as drzava ,   sum(coalesce(t1.kolizl,0) ) as kolicina,  " 
				+"sum(coalesce(t1.kolizl*t2.pakoart,0) ) as netto,  " 
				+"sum(coalesce( (t1.kolizl*t1.vpcije) - t1.vrabat ,0) ) as vrijednost,  " 
				+"sum(( t1.vporez1 ) ) as porez,  "+"sum(t1.kolizl * t1.pet ) as pet,  "
				+"sum(t1.vpmarz-t1.vrabat ) as vri_mar,  "
				+"t2.nazart "
				+" from tizdsta_vp t1, tartikli t2 , tpartner t4, tdrzava t5 "
				+"where t1.poduzece = ?" 
				+" and  t1.godizd = ?" 
				+" and  t1.poduzece = t2.poduzece " 
				+" and  t1.sifart = t2.sifart " 

				+" and  t1.sifskla  between ? and ?"
				
				+" and  t1.sifart  between  ? and ?"
				+" and  t2.sifpor  between ? and ?"
				+" and  t2.sifrogr between ? and ?"
				+w_uvjet
				+" and  t1.datizl  between ?"
				+		" and ?"
				+" and  t4.poduzece  = ?" 
						+" and  t4.sifpart  = t1.sifpart"
						+" and  t4.sifdrz  <> 191 "
						+" and  t4.sifdrz  = t5.sifdrz   "									
				+" group by t1.sifart, t5.kod2, t2.nazart "
				+" order by t1.sifart asc, t5.kod2 asc";


				Fun.MyDebug(sql);	
				PreparedStatement stmt = con.prepareStatement(sql);
				// p holds the next placeholder index. Bindings follow the SQL order: company,
				// year, warehouse range, article range, tax range, group range, any IN values, the
				// two dates, then the partner company. Any change to the SQL must be mirrored
				// here.
				int p = 1;
				setNumeric(stmt, p++, w_poduzece);
				setNumeric(stmt, p++, w_godina);
				stmt.setInt(p++, w_trgod);
				stmt.setInt(p++, w_trgdo);
				stmt.setString(p++, w_pluod);
				stmt.setString(p++, w_pludo);
				stmt.setInt(p++, w_porezod);
				stmt.setInt(p++, w_porezdo);
				stmt.setInt(p++, w_rogrod);
				stmt.setInt(p++, w_rogrdo);
				for (String vrijednost : uvjetVrijednosti) {
					setInListValue(stmt, p++, vrijednost);
				}
				// Reassembles the parts as year-month-day, the form Date.valueOf requires; any
				// other shape throws IllegalArgumentException.
				stmt.setDate(p++, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
				stmt.setDate(p++, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
				setNumeric(stmt, p++, w_poduzece);
				ResultSet rs = stmt.executeQuery();
				
				// The header is printed only after the query has run, so a failed query leaves the
				// page without a header.
				PageHead(args);

				DecimalFormat f_cijena1 = new DecimalFormat("###,##0.00");
				// Three decimals with grouping; for example 1234.5 becomes "1,234.500", with
				// separators that depend on the default locale.
				DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
				
				

				// read all data records
				Table datatable;
				
				// A 5-point offset for the first row; it is set to 0 after each row so that the
				// following rows pack tightly.
				float w_ofset       =5;
				double w_suma       =0;
				double w_suma_m     =0;
				double w_suma_por   =0;
				double w_suma_pet   =0;
				int i=0;
				
				// skip records before the starting record number
				for(i=0;i<w_brojst-1;i++){
					rs.next();
				}
				
				// rs.next runs before the limit check. With w_brojst 3 and w_brojstdo 5, i starts
				// at 2 and rows are printed at i = 2, 3 and 4, which are records 3 to 5. The row
				// fetched when i reaches 5 is read but not printed. A w_brojstdo of 0 prints every
				// remaining row.
				for (; rs.next()&&(w_brojstdo==0||w_brojstdo!=i); i++) {

					// Each row gets its own table so that fitsPage can test one row at a time.
					datatable = getTable();
					datatable.setOffset(w_ofset);
		
					Cell cell =null;
					
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"),cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(),cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					// These four columns (Vrsta posla, Uvjet1, Uvjet2, Vrsta prom.) hold constant
					// text in every row, not values from the query.
					cell = new Cell(new Phrase("11",cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("DAP",cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("2",cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("3",cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					
					// The country code goes in the Zem isp. column, and the Zem por. column is
					// left empty.
					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "drzava")).trim(),cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase("",cour10)); 
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					
					// The cell order must match the header cells in PageHead: net mass, quantity,
					// then vrijednost in both the Iznos and Stat. vri columns.
					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "netto")),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Running totals. w_suma and w_suma_m feed the closing total row.
					w_suma     +=Fun.myGetDouble(rs, "vrijednost");
					w_suma_m   +=Fun.myGetDouble(rs, "vri_mar");
					w_suma_por +=Fun.myGetDouble(rs, "porez");
					w_suma_pet +=Fun.myGetDouble(rs, "pet");
					
					// When the row does not fit, a new page starts, the whole header is printed
					// again and the 5-point first-row offset is restored.
					if (!writer.fitsPage(datatable)) {
							document.newPage(); 
							
							PageHead(args);

							datatable.setOffset(5);
						}						
					
					document.add(datatable);

					w_ofset=0;
					}
				
				// Total row: one empty cell, the label spanning two columns, then the value total,
				// the margin total and the percentage. Autofill pads the remaining columns, and a
				// top border sets the row apart.
				datatable = getTable();
				datatable.setOffset(w_ofset);
				datatable.setBorderWidth(0.1f);
				datatable.setBorder(Cell.TOP);

				Cell cell =null;
				
				cell = new Cell(new Phrase("",cour10)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("U K U P N O ",cour10)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(w_suma),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(w_suma_m),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				double posto=0;
				try {
				// Margin as a percentage of value; for example, a total of 200 and a margin of 50
				// give 25. With a zero total, double division yields NaN or Infinity rather than
				// throwing.
				posto = w_suma_m/w_suma*100;

				posto=Fun.round(posto,2);
				} catch(Exception ep) {
					posto=0;
					}				
				
				cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				document.add(datatable);

				// Closed only on the success path; an earlier exception skips these calls.
				rs.close();
				stmt.close();

			} catch (Exception e) {
				e.printStackTrace();
				}
		}
		
		private void setNumeric(PreparedStatement ps, int index, String value) throws SQLException {
			// Trims the text and binds it as a BigDecimal, so " 12 " binds 12; non-numeric text
			// throws NumberFormatException.
			ps.setBigDecimal(index, new BigDecimal(value.trim()));
		}

		private void setInListValue(PreparedStatement ps, int index, String value) throws SQLException {
			String v = value.trim();
			// A quoted token is bound as a string with the outer quotes removed and doubled quotes
			// collapsed, so 'O''K' becomes O'K. Anything else is bound as a number, including a
			// lone quote, which then fails to parse.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				ps.setString(index, v.substring(1, v.length() - 1).replace("''", "'"));
			} else {
				ps.setBigDecimal(index, new BigDecimal(v));
			}
		}

		/**
		 * Splits on commas outside single quotes. Each quote toggles the quoted state, and the
		 * quote characters stay in the token. For example, 'a,b',3 gives 'a,b' and 3. A doubled
		 * quote toggles twice, so it stays inside the string. Empty input gives one empty token,
		 * and a trailing comma adds an empty last token.
		 */
		private List<String> splitInList(String list) {
			List<String> values = new ArrayList<String>();
			StringBuilder current = new StringBuilder();
			boolean quoted = false;
			for (char c : list.toCharArray()) {
				if (c == '\'') quoted = !quoted;
				if (c == ',' && !quoted) {
					values.add(current.toString());
					current.setLength(0);
				} else {
					current.append(c);
				}
			}
			values.add(current.toString());
			return values;
		}

		private Table getTableCrta() throws BadElementException,
		DocumentException {

			// A one-column, full-width table with a bottom border on the table and its cells.
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			
			float headerwidths[] = {
					100f	
					};
	
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorder(Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.BOTTOM);
			datatable.setBorderWidth(0);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		
		private Table getTable() throws BadElementException,
													  DocumentException {

			// The relative widths add up to 121, so the article name gets 30/121 of the width.
			// setWidth(100) is a percentage of the usable page width. These widths must stay
			// identical to getTableZaglavlje1, or the data will not line up under the header.
			Table datatable = new Table(12);
			datatable.setPadding(0);
			datatable.setSpacing(6f);
	
			  float headerwidths[] = {
						15f
						, 30f
						, 6f
						, 6f
						, 6f
						, 6f
						, 6f
						, 6f
						, 10f
						, 10f
						, 10f
						, 10f
						};
	
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
		
		
		private Table getTableNaslov() throws BadElementException,
		DocumentException {

			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			// Starts at the configured logo offset, but PageHead overrides it with -10 for each
			// title line.
			datatable.setOffset(F_logoOfset);
			
			float headerwidths[] = {
					100f	
					};

			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		private Table getTableZaglavlje1() throws BadElementException,
		DocumentException {

			// Column header table. It has the same 12 widths as getTable, with thin top and bottom
			// borders on the table and on each cell.
			Table datatable = new Table(12);
			datatable.setPadding(0);
			datatable.setSpacing(6f);

			  float headerwidths[] = {
						15f
						, 30f
						, 6f
						, 6f
						, 6f
						, 6f
						, 6f
						, 6f
						, 10f
						, 10f
						, 10f
						, 10f
						};
			
			
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.BOTTOM|Rectangle.TOP);
			datatable.setDefaultCellBorder(Rectangle.BOTTOM|Rectangle.TOP);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		/**
		 * Writes the title and five filter lines (warehouse, article, tax, group and date ranges),
		 * then the column header. Report0 calls it once at the start and again after each page
		 * break; the fonts are rebuilt on every call.
		 */
		private void PageHead(String []args) {
			try {
				// define fonts for report
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				
				Font cour8      = new Font(wtimes,4,Font.BOLD);
				Font cour10      = new Font(wtimes,10,Font.NORMAL);
				Font cour10b     = new Font(wtimes,6,Font.BOLD);
				Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);

				Table tablenaslov;
				Cell cellnaslov;
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Lista za INTRASTAT po artiklima"), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// A negative offset pulls each title line up toward the one before it.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladište "+args[15].trim()+" do "+args[16].trim()), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				

				w_trgod=Integer.parseInt(args[15]);
			    w_trgdo=Integer.parseInt(args[16]);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim() ), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
				// get data params
				String ddd = args[13].trim();
				// Same positional date split as in Report0, shown here as day.month.year.
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String ddd_1 = args[14].trim();
				String dday_1 = ddd_1.substring(0, 2);
				String dmonth_1 = ddd_1.substring(3, 5);
				String dyear_1 = ddd_1.substring(6);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+ dmonth+"."+dyear+"."+" do  "+dday_1+"."+ dmonth_1+"."+dyear_1+"."), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				

				Table zagtable1;
				Cell cellz;
				zagtable1 = getTableZaglavlje1();

				cellz = new Cell(new Phrase(" ", cour10b));

				// The header cells must stay 12, in the same order as the data cells in Report0,
				// so that they fill exactly one row.
				cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Vrsta\nposla"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Uvjet1"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Uvjet2"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Vrsta\nprom."), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Zem\nisp."), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				
				cellz = new Cell(new Phrase(Fun.Convert("Zem\npor."), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				
				cellz = new Cell(new Phrase(Fun.Convert("Neto\nmasa."), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				
				cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Stat. vri"), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				
				zagtable1.setOffset(0);
				document.add(zagtable1);
				
			} catch(Exception e) {
				e.printStackTrace();
				}
		}
		
		/**
		 * Implements a "page N / total" footer; the total is unknown until the end, so it is drawn
		 * into a template that every page references.
		 */
		private class MyPageEvents extends PdfPageEventHelper {
		    // This is the contentbyte object of the writer
		    PdfContentByte cb;

		    // we will put the final number of pages in a template
		    PdfTemplate template;

		    // this is the BaseFont we are going to use for the header / footer
		    BaseFont bf = null;

		    // we override the onOpenDocument method
		    public void onOpenDocument(PdfWriter writer, Document document) {
		        try {
		            // Helvetica with CP1252, not embedded. If creation fails, the exceptions are
		            // swallowed and bf, cb and template stay null.
		            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		            cb = writer.getDirectContent();
		            // A 50 by 50 template placed on every page; it stays empty until
		            // onCloseDocument writes the total into it.
		            template = cb.createTemplate(50, 50);
		        } catch (DocumentException de) {
		        } catch (IOException ea) {
		            }

		    }
		    public void onEndPage(PdfWriter writer, Document document) {
		    	// Fixed x positions: the page counter ends at x 534, and the footer line is
		    	// centered at x 24 near the bottom edge.
		    	float w_noga = 537f;
		    	float w_lijevo = 24f; 
		    	String potpis = "Example Soft Information Systems";
		        cb.beginText();
		        
		        cb.setFontAndSize(bf,4);
		        cb.showTextAligned(Element.ALIGN_CENTER, potpis, w_lijevo, 14, 0);
		        
		        int pageN = writer.getPageNumber();
		        String text = "Strana   " + pageN + "  /  ";

		        cb.setFontAndSize(bf, 8);
		        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, w_noga-3, 18, 0);
		        cb.endText();
		        // The template is placed at the point where the right-aligned counter text ends,
		        // so the total appears just after "/".
		        cb.addTemplate(template, w_noga-3, 18);
		        


		    }
		    public void onCloseDocument(PdfWriter writer, Document document) {
		        template.beginText();
		        template.setFontAndSize(bf, 8);
		        // At close, the writer reports one more than the last page, hence the -1; for
		        // example, 3 pages are reported as 4 and printed as "3".
		        template.showText(String.valueOf(writer.getPageNumber()-1));
		        template.endText();
		    }
		}


/**
 * Looks up the warehouse name for w_poduzece and w_skladiste into w_naztrg, cut to 35 characters.
 * Shorter names make substring throw, and the inner catch then keeps the full name. A missing row
 * stores a fixed message. It returns true in every case and needs con to be open.
 */
private boolean citaj_trgovinu() {
		try {
			String sql = "";


			sql ="select t1.nazskla "
				+" from tskladis t1 "
				+" where t1.poduzece = ?" 
				+" and   t1.sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setNumeric(stmt_read, 1, w_poduzece);
			setNumeric(stmt_read, 2, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
				w_naztrg=rs.getString("nazskla").substring(0, 35);
				} catch(Exception sqle) {
					w_naztrg = rs.getString("nazskla");
				}
			}
			else w_naztrg="Skladiste misteriozno nestalo!";

			rs.close();
			stmt_read.close();


		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


}

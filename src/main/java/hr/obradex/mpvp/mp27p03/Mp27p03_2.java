/*
 * Builds a PDF that lists each tprigla_vp receipt whose sifprom differs from that of the
 * tprigla_mp receipt whose bropri equals the VP komentar. The listing is grouped by the
 * transaction types read from tvrprom. main reads the arguments and the IniXml configuration,
 * opens the document and a JDBC connection in manual-commit mode, and calls Report0. Report0 walks
 * the tvrprom rows and calls stampaj_vp for each one. stampaj_vp starts a page through PageHead,
 * which calls citaj_trgovinu, and writes one line per mismatch or "SVE OK" when there are none.
 * The static document and writer and the public w_ fields are shared state: main and Report0 write
 * them, and the header and query methods read them. MyPageEvents adds a "page N / total" footer.
 * The transaction is committed and the PDF path is passed to Fun.run only when every step
 * succeeds; otherwise the transaction is rolled back and Fun.ErrDialog is shown.
 */
package hr.obradex.mpvp.mp27p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp27p03_2 {

	/**
	 * Static so the inner page-event class and every report method write into the same document;
	 * main sets it before any other method runs.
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
	public String logoX    = "";
	public String logoY    = "";

	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika = "Kon_vrprom_PriVPMP_";
		
	/**
	 * Filter values copied from args in main and again in Report0; the query and header methods
	 * read these fields instead of taking parameters.
	 */
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	public String w_bropri_param = "";
	public int    w_update    = 0;

	public String w_nazpart1  = "";
	public String w_nazpart2  = "";
	public String w_ulpart    = "";
	public String w_opcina    = "";
	public String w_nazmje    = "";
	/**
	 * w_naztrg is filled by citaj_trgovinu and w_nazprom by Report0 for each tvrprom row; PageHead
	 * prints both.
	 */
	public String w_naztrg    = "";
	public String w_nazprom   = "";

	public Double w_kolicina  = new Double(0.00); 
	public Double w_fakcije   = new Double(0.00); 
	public Double w_rabat     = new Double(0.00); 
	public Double w_jrabat    = new Double(0.00); 
	public Double w_zav_tro   = new Double(0.00); 
	public Double w_marza     = new Double(0.00); 
	public Double w_mpcijebez = new Double(0.00); 
	public Double w_porez     = new Double(0.00); 
	public Double w_mpcije    = new Double(0.00); 

	public Double w_rabvrije   = new Double(0.00); 
	public Double w_fakvrije   = new Double(0.00); 
	public Double w_marvrije   = new Double(0.00); 
	public Double w_mpvrijebez = new Double(0.00); 
	public Double w_porvrije   = new Double(0.00); 
	public Double w_porstop    = new Double(0.00); 
	public Double w_mpvrije    = new Double(0.00);

	public Double w_vpet       = new Double(0.00);
	public Double w_vpetkol    = new Double(0.00);

	public double d_mpcije     = 0.0;
	public double d_mpvrije    = 0.0;
	public double k2d_mpvrije  = 0.0;
	
	public Double wuk_marza    = new Double(0.00);

	public Double w_zavtro     = new Double(0.00);
	public Double w_zavtro1    = new Double(0.00);
	public Double w_zavtro2    = new Double(0.00);
	public Double w_zavtro3    = new Double(0.00);
	
 	public double k_kolicina   = 0.0;
  	public double k_fakcije    = 0.0;
  	public double k_rabat      = 0.0;
  	public double k_jrabat     = 0.0;
  	public double k_zav_tro    = 0.0;
  	public double k_marza      = 0.0;
  	public double k_mpcijebez  = 0.0;
  	public double k_porez      = 0.0;
  	public double k_mpcije     = 0.0;
  	public double k_rabvrije   = 0.0;
  	public double k_fakvrije   = 0.0;
  	public double k_marvrije   = 0.0;
  	public double k_mpvrijebez = 0.0;
  	public double k_porvrije   = 0.0;
  	public double k_porstop    = 0.0;
  	public double k_mpvrije    = 0.0;

  	public double k_vpet       = 0.0;
  	public double k_vpetkol    = 0.0;

  	public double k_zavtro     = 0.0;
  	public double k_zavtro1    = 0.0;
  	public double k_zavtro2    = 0.0;
  	public double k_zavtro3    = 0.0;
  	
  	public double k2_rabvrije   = 0.0;
  	public double k2_fakvrije   = 0.0;
  	public double k2_marvrije   = 0.0;
  	public double k2_mpvrijebez = 0.0;
  	public double k2_porvrije   = 0.0;
  	public double k2_mpvrije    = 0.0;
  	public double k2_zavtro     = 0.0;
  	public double k2_vpet       = 0.0;
  	public double k2_vpetkol    = 0.0;

  	public double k3_rabvrije   = 0.0;
  	public double k3_fakvrije   = 0.0;
  	public double k3_marvrije   = 0.0;
  	public double k3_mpvrijebez = 0.0;
  	public double k3_porvrije   = 0.0;
  	public double k3_mpvrije    = 0.0;
  	public double k3_zavtro     = 0.0;
  	public double k3_vpet       = 0.0;
  	public double k3_vpetkol    = 0.0;
  	
  	public String k_ozrab       = "";
  	public String k_oztros1     = "";
  	public String k_oztros2     = "";
  	public String k_oztros3     = "";
  	
	/**
	 * Upper bound of the porezi rows that Report0 clears after each transaction type.
	 */
	public int wbrojac         = 0;
	public int ppppp           = 0;
	public int i               = 0;
	
	public double pom_calc      = 0.0;

	/**
	 * Report0 clears columns 2 to 4 of these rows after each type.
	 */
	public Object[][] porezi  = new Object[1][5];
	public Object[][] porezi1 = new Object[1][5];
	
	ResultSet rs_update;
	
	/**
	 * Expects at least 17 arguments, because indexes 0 to 16 are read here or in Report0, PageHead
	 * and stampaj_vp; with fewer, an ArrayIndexOutOfBoundsException is thrown before any file or
	 * connection is opened.
	 */
	public void main(String args[]) {

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_bropri_param   = args[7];

		w_update      = Integer.parseInt(args[16]);
		
		// A configuration load failure is only printed, so execution continues to the lookups
		// below.
		try {
			IniXml.IniXml(); // Ucitavanje (INI) konfiguracije programa
		}catch(Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        
		acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");

		fontpath        = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath        = IniXml.opcije.get("potpisfontpath","N/A");

		// Fallback name built from the directory, the prefix and args[7]; it is replaced below
		// when the temporary file can be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
				
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile puts a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs get distinct files; if it fails, the fallback name above is kept.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
        }catch(Exception sqle) {
        	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
        }
		
		logoFile    = IniXml.opcije.get("logoFile","N/A");
		logoX       = IniXml.opcije.get("logoX","N/A");
		logoY       = IniXml.opcije.get("logoY","N/A");

		logoposX        = IniXml.opcije.get("logoposX","N/A");
		logoposY        = IniXml.opcije.get("logoposY","N/A");
		logoOfset       = IniXml.opcije.get("logoOfset","N/A");
		
		// This parse is outside any try, so a missing logoOfset key leaves "N/A", parseFloat
		// throws NumberFormatException and main ends before the PDF is opened; getTableNaslov
		// needs this value.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
        	
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26,25,25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

			// The page events are registered before document.open so that onOpenDocument runs and
			// creates the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			
			document.addAuthor("Acme Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kontrola primki VP MP"));
			document.open();

			// If loading the driver or connecting fails, the error is printed and con stays null;
			// the next block then fails, reportOk stays false and the error dialog is shown.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();				
	  		    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	  		}catch(Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
	  		boolean reportOk = false;
	  		try {
				// Auto-commit is off so that all database work done by Report0 forms one
				// transaction, committed only when Report0 returns true and rolled back otherwise.
				con.setAutoCommit(false);
				// A false result from Report0 is turned into an exception so that the rollback
				// branch handles it the same way as a SQL error.
				if (!Report0(args)) {throw new Exception(" Greska kod ažuriranja  !!");}
                con.commit();
                reportOk = true;
            } 
            catch(Exception sqle) {
                try {
                    con.rollback();
                    con.setAutoCommit(true);
		            System.out.println("rollback");
	    	        System.out.println(sqle.getMessage());
                } catch(Exception e) {}
            }
            // Restores auto-commit on both paths before the connection is closed; errors here are
            // ignored.
            try { 
                con.setAutoCommit(true);
            } catch(Exception e) {}
	  		
			// Closing the document triggers onCloseDocument, which writes the total page count,
			// and completes the file before its path is handed to Fun.run.
			document.close();

			try {
		    	con.close();
	  		}catch(Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
			
			// Only a report that succeeded passes the PDF path to Fun.run; any failure shows an
			// error dialog instead.
			if (reportOk) {
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
			} else {
				Fun.ErrDialog(null, "Gre\u0161ka kod izrade izvje\u0161taja !");
			}

		}catch(Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Returns true only if every tvrprom row was processed; any exception, or a false result from
	 * stampaj_vp, returns false, and main then rolls back.
	 */
	private boolean Report0(String args[]) {
		try{
		   	
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_bropri_param   = args[7];
	   	
			// Reads the types for company args[0] whose sifprom lies between args[9] and args[10],
			// ordered by sifprom, so the PDF gets one section per type in that order.
			String sql_vrprom = "Select * from tvrprom "      +
		                        "      where  poduzece = ? " +
		           				" and sifprom between ? " + 
		                        " and ? " +
		                        " order by poduzece,sifprom";
			PreparedStatement stmt_vrprom  = con.prepareStatement(sql_vrprom); 
			stmt_vrprom.setString(1, args[0]);
			stmt_vrprom.setString(2, args[9]);
			stmt_vrprom.setString(3, args[10]);
			ResultSet rs2          = stmt_vrprom.executeQuery();

			while (rs2.next()) { 
				// Column 3 is cut to 35 characters; when it is shorter, substring throws and the
				// full value is used instead.
				try {
					w_nazprom = rs2.getString(3).substring(0,35); 
				}
				catch(Exception sqle) {					
					w_nazprom = rs2.getString(3);
				}
				// Column 2 is the type code; stampaj_vp writes that type's section, and a false
				// result stops the whole report.
				if (! stampaj_vp(args,rs2.getString(2).trim(),porezi, porezi1) ) {return false;}

				// Clears the per-type totals and the porezi amounts so that the next type starts
				// from zero.
				k2_rabvrije   = 0.0;
				k2_fakvrije   = 0.0;
				k2_marvrije   = 0.0;
				k2_mpvrijebez = 0.0;
				k2_porvrije   = 0.0;
				k2_mpvrije    = 0.0;
				k2_zavtro     = 0.0;
			  	k2_vpet       = 0.0;
			  	k2_vpetkol    = 0.0;

				k_rabat      = 0.0;				
				k_fakcije    = 0.0;				
				k_marvrije   = 0.0;				
				k_mpvrijebez = 0.0;				
				k_porvrije   = 0.0;				
				k_mpvrije    = 0.0;				
				k_zavtro     = 0.0;				
			  	k_vpet       = 0.0;
			  	k_vpetkol    = 0.0;

				for ( i = 0; i < wbrojac; i++) { 

					porezi[i][2] = new Double(0.0);
					porezi[i][3] = new Double(0.0);
					porezi[i][4] = new Double(0.0);

				}
				
			} // kraj while rs2
		 	 
		 	rs2.close();
		    stmt_vrprom.close(); 

  		    return true;
		}
		catch(Exception e) {
			System.out.println("Errror exeption report 0");
		  	e.printStackTrace();	
			return false;
		}
	}

    /**
     * Seven equal relative widths (15 each) spread over 100% of the page width, with no borders;
     * the body rows use one cell spanning all seven columns.
     */
    private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 15,15,15,15,15,15,15}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
    }

    /**
     * Single full-width borderless column for header lines; its offset starts at the configured
     * logo offset, and callers replace it with negative values to pull the lines closer together.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
    }
	
    /**
     * Single column whose table border and default cell border are only the bottom edge; callers
     * add one empty cell to it to draw a separator line.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true); 
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
    }

    /**
     * Writes the section header for one type: the title; the receipt, partner and date ranges from
     * args[13]/[14], args[7]/[8] and args[11]/[12]; the store and type names; and the column
     * captions between two separators. Exceptions are printed and swallowed, so a header failure
     * does not stop the report.
     */
    private void PageHead(String args[],String sifprom) {
	  	try {

		    Cell cellnaslov;		
			Table tablenaslov;

		    // Loads the font file at fontpath, embedded, with the Cp1250 encoding.
		    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			
	    	Font cour8 = new Font(wtimes, 8, Font.NORMAL);

	    	Font cour4u = new Font(wtimes,4,Font.BOLD);

	    	Font cour10  = new Font(wtimes, 10, Font.NORMAL);

	    	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

	    	Paragraph newLine = new Paragraph("\n",cour4u);
			
	    	newLine = new Paragraph("\n",cour4u);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("RAZLIKE PRIMKI VP MP "), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od primke " + args[13].trim() + " do  " + args[14].trim()), cour10));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od partnera " + args[7].trim() + " do  " + args[8].trim()), cour10));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Dates are expected as DD.MM.YYYY: characters 0 and 1 give the day, characters 3 and
			// 4 the month, and everything from 6 on the year. The separators at positions 2 and 5
			// are not checked, and a shorter string throws an exception that is caught below.
			String ddd = args[11].trim();
			String dday  = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1  = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
						
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Must run before the store line so that w_naztrg holds this store's name.
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			// w_naztrg is null when the name column is null; in that case an empty name is
			// printed.
			cellnaslov = new Cell(new Phrase (Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + (w_naztrg == null ? "" : w_naztrg.trim())), cour10));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase (Fun.Convert("VRSTA PROMETA: " + sifprom.trim() + "  " + w_nazprom.trim()), cour10));
            cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);			
			document.add(newLine);			
			
			
			// The negative offset pulls the separator up under the previous line.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase ("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);			

			// The seven captions fill the seven columns of getTable in order.
			Table zagtable1 = getTable();
						
			cellz = new Cell(new Phrase (" ",cour8));			
			
			cellz = new Cell(new Phrase (Fun.Convert("Broj Pri."), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Stavka"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase (Fun.Convert("Artikal"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Primka VP"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Suma MP"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Suma VP"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase (Fun.Convert("Razlika"), cour8));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15);
			document.add(zagtable1);			

			crta = getTableCrta();
			cellz = new Cell(new Phrase ("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);			
			
	  	}catch(Exception e) {
			e.printStackTrace();
		}
    }
            
	/**
	 * Page footer: each page gets a small fixed signature at the lower left and "Strana N / " at
	 * the lower right, followed by a template that is filled with the total page count only when
	 * the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

			PdfContentByte cb;
	    	PdfTemplate template;
	    	BaseFont bf = null;
	    	
			public void onOpenDocument (PdfWriter writer, Document document) {
				try {
					
					// Uses built-in Helvetica, not embedded; if creation fails, the exception is
					// ignored and bf stays null.
					bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
					cb = writer.getDirectContent();
					template = cb.createTemplate(50, 50);
				} catch (DocumentException de) {
				} catch (IOException ioe) {
				}
			}

	        public void onEndPage (PdfWriter writer, Document document) {
                	cb.beginText();
    				String potpis = "Acme Software";
	    			cb.setFontAndSize(bf, 4);
                	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);
  	            	// The template is placed at (534, 18), exactly where the right-aligned text
  	            	// ends, so the total appears right after the slash.
  	            	int pageN = writer.getPageNumber();
    	        	String text = "Strana   " + pageN + "  /  ";
        	    	cb.setFontAndSize(bf, 8);
                	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            		cb.endText();
            		cb.addTemplate(template, 534, 18);
	        }

	        public void onCloseDocument (PdfWriter writer, Document document) {
	            template.beginText();
    	        template.setFontAndSize(bf, 8);
        	    // At close the writer's page number is one past the last page, hence the minus
        	    // one; for example, after three pages it returns 4, and "3" appears in the
        	    // template on every page.
        	    template.showText(String.valueOf(writer.getPageNumber()-1));
            	template.endText();
	        }
	}

	/**
	 * Looks up, through the store's partner record, the name of store w_trgovina for company
	 * w_poduzece and stores it in w_naztrg, cut to 35 characters; when no row matches, a fixed
	 * message is stored instead. Always returns true; SQL errors are printed and leave w_naztrg
	 * unchanged.
	 */
	private boolean citaj_trgovinu () {
		
		String sql  = "";
	    PreparedStatement stmt_read;
	    ResultSet rs;
  	    
		try {
			sql =	"select t1.poduzece,        "+
					"t1.siftrg  ,        "+
					"t1.sifpart ,        "+
					"t2.nazpart1    "+
					"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
					" and   t2.poduzece = ? "+
					" and   t1.siftrg   = ? "+
					" and   t1.sifpart = t2.sifpart "+
					" order by 1,2";
	
			stmt_read = con.prepareStatement(sql); 
			// The company is bound twice because both tables are filtered by company.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			rs = stmt_read.executeQuery();
	
			if (rs.next() ) { 
				try {
					w_naztrg = rs.getString(4).substring(0,35); 
				}
				catch(Exception sqle) {					
					w_naztrg = rs.getString(4);
				}				
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			
			rs.close(); 
		    stmt_read.close(); 
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		return true;
		
	}

	/**
	 * For one type, lists the VP receipts whose matching MP receipt has a different type; returns
	 * false on any exception, so Report0 and main roll back.
	 */
	private boolean stampaj_vp(String args[],String sifprom,Object[][] porezi,Object[][] porezi1) {

		String sql;
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			
	    	Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			// Same DD.MM.YYYY splitting as in PageHead.
			String ddd = args[11].trim();
			String dday  = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1  = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
						
			// The inner query selects VP receipts by company, warehouse w_skladiste, year, partner
			// range, type, receipt range and dates, and joins each one to the MP receipt of store
			// w_trgovina and the same year whose bropri equals the VP komentar cast to an integer.
			// The dates go into the SQL text as yyyy-mm-dd, and Date.valueOf throws for a
			// malformed date, which makes the method return false.
			sql = "select              t2.bropri   ,     t2.komentar  , t2.sifprom , t3.sifprom as sifprom_mp"
				+ "   from tprigla_vp t2 , tprigla_mp t3" 
                + "     where t2.poduzece    = ? " + 
                " and   t2.sifskla     = ? " + 
                " and   t2.godpri      = ? " +
                " and   t2.sifpart between ? " + 
                " and ? " + 
                " and   t2.sifprom = ? " +
                " and   t2.bropri  between ? and ? " +  
                " and   t2.datpri  between '"+ Date.valueOf(dyear +"-"+ dmonth +"-"+ dday)  +"'" +
                " and '"+ Date.valueOf(dyear_1 +"-"+ dmonth_1 +"-"+ dday_1)  + "' "  +  
                " and t3.poduzece    = ? " +
                "and   t3.siftrg   = ? " +
                "and   t3.godpri   = ? " +
                "and t3.bropri = cast(t2.komentar as int)" +  
                " order by  1";

			
			// The outer filter keeps only the pairs whose types differ.
			sql = " select * from ( "+ sql + " ) t5 where t5.sifprom <> t5.sifprom_mp ";
			
	       	Fun.MyDebug(sql);
	       	
		    // The eleven parameters follow the placeholders in order: eight for the VP side, then
		    // company, store and year for the MP side.
		    PreparedStatement stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    stmt.setString(2, w_skladiste.trim());
		    stmt.setString(3, w_godina);
		    stmt.setString(4, args[7].trim());
		    stmt.setString(5, args[8].trim());
		    stmt.setString(6, sifprom.trim());
		    stmt.setString(7, args[13].trim());
		    stmt.setString(8, args[14].trim());
		    stmt.setString(9, w_poduzece.trim());
		    stmt.setString(10, w_trgovina.trim());
		    stmt.setString(11, w_godina);
	       	ResultSet rs = stmt.executeQuery();

	       	DecimalFormat g1 = new DecimalFormat("###,###,##0.00");

	       	// Stays 0 until the first row arrives; that row first triggers a new page and the
	       	// header.
	       	int sql_code = 0;

	       	while(rs.next()) { 

    				if (sql_code == 0) { 
    					document.newPage();
    					PageHead(args,sifprom);
    					sql_code++;
    				}		    			
    	            Table datatable = getTable();    		

                    String red = "";                         
        			
        			red = "Primka vp=" + Fun.myGetString(rs,"bropri") + 
        			      "/VR.prom=" + Fun.myGetString(rs,"sifprom") + 
        			      " Ima različitu vrstu promet od primke MP broj " +
        			      Fun.myGetString(rs,"komentar") + "/VR.prom=" + Fun.myGetString(rs,"sifprom_mp");        			

                    
                    // Writes one row per mismatch, with the message spanning all seven columns.
                    Cell cell = new Cell(new Phrase (red.trim(),    cour8));
	                cell.setHorizontalAlignment(cell.ALIGN_LEFT);
                    cell.setColspan(7);
        			datatable.addCell(cell);

                	// If the row would not fit on the rest of the page, a new page with a repeated
                	// header comes first.
                	if (!writer.fitsPage(datatable) ){
        				document.newPage();
    					PageHead(args,sifprom);
        			}
			
        			datatable.setOffset(-19);
                    document.add(datatable);
	    		
	       	}
    		// When this type has no mismatches, a page with the header and "SVE OK" is still
    		// written, and the method returns early without the closing separator.
    		if (sql_code == 0) { 
                String red = "";

				document.newPage();
            	PageHead(args,sifprom);

            	Table datatable = getTable();
                	
			   	red      = "SVE OK ";
                Cell cell = new Cell(new Phrase (red.trim(),    cour8));
                cell.setHorizontalAlignment(cell.ALIGN_LEFT);
                cell.setColspan(7);
    			datatable.addCell(cell);
    			datatable.setOffset(-19);
                document.add(datatable);
			            	
		 	    rs.close(); 
			    stmt.close(); 
    			return true;
    		}

			// Closing separator after the last mismatch row.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase ("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			document.add(crta);			
    		
		 	rs.close(); 
		    stmt.close(); 
		    
			return true;
			   
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return false;
		}		   
	}

}

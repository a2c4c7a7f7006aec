/*
 * Builds a PDF listing, per value of sifprom in a given range, the tprista_mp rows whose rounded
 * jmpvrije differs from the mpcije of the article's latest earlier qualifying row by more than a
 * configured threshold, and optionally rewrites those rows. main reads settings through IniXml,
 * opens the PDF and a JDBC connection, and runs Report0 inside one transaction. Report0 loops over
 * tvrprom rows and calls stampaj_vp for each; stampaj_vp calls citaj_marzu per detail row,
 * citaj_poreze for tax sums and, when the update flag is 1, ctrl_primka. Running totals move
 * through instance fields in three levels (k_ per row, k2_ per sifprom, k3_ overall) and two tax
 * arrays, and stampaj_ukupno prints the overall page last. The order matters: getPorezi must run
 * before any tax summing because it sets wbrojac, which every tax loop uses.
 */
package hr.obradex.mpvp.mp27p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;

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

/**
 * Holds all report state in instance fields shared by its methods, so one instance serves one
 * report run, and main has to run before any other method.
 */
public class Mp27p02_1 {
	/**
	 * Static, so the PDF document and its writer are shared by every method and by MyPageEvents,
	 * which receives the writer through its callbacks.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser   = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for the PDF file name; main also passes it to File.createTempFile as the temp-file
	 * prefix, and that name then replaces the one built from args[7].
	 */
	public String naziv_cjenika = "Rek_Primki_";
	public String w_poduzece   = "0";
	public String w_nivo      = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";
	public String w_bropri_param   = "";
	public int   w_update     = 0;
	public String w_nazpart1   = "";
	public String w_nazpart2   = "";
	public String w_ulpart     = "";
	public String w_opcina     = "";
	public String w_nazmje     = "";
	public String w_naztrg     = "";
	public String w_nazprom    = "";
	public Double w_kolicina   = new Double(0);
	public Double w_fakcije    = new Double(0);
	public Double w_rabat      = new Double(0);
	public Double w_jrabat     = new Double(0);
	public Double w_zav_tro    = new Double(0);
	public Double w_marza      = new Double(0);
	public Double w_mpcijebez  = new Double(0);
	public Double w_porez      = new Double(0);
	public Double w_mpcije     = new Double(0);
	public Double w_rabvrije   = new Double(0);
	public Double w_fakvrije   = new Double(0);
	public Double w_marvrije   = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije   = new Double(0);
	public Double w_porstop    = new Double(0);
	public Double w_mpvrije    = new Double(0);
	public Double w_vpet       = new Double(0);
	public Double w_vpetkol    = new Double(0);
	/**
	 * d_mpcije is set by citaj_marzu as a side effect and read by stampaj_vp right after the call;
	 * k2d_mpvrije adds up d_mpcije times kolicina over every row processed.
	 */
	public double d_mpcije ,d_mpvrije ,k2d_mpvrije=0 ;
	public Double wuk_marza    = new Double(0);
	public Double w_zavtro    = new Double(0);
	public Double w_zavtro1    = new Double(0);
	public Double w_zavtro2    = new Double(0);
	public Double w_zavtro3    = new Double(0);
	/**
	 * Per-row values. stampaj_vp overwrites them for each detail row, and Report0 clears some of
	 * them when it moves to the next sifprom.
	 */
	public double k_kolicina = 0;
	public double k_fakcije  = 0;
	public double k_rabat    = 0;
    public double k_jrabat   = 0;
	public double k_zav_tro  = 0;
	public double k_marza    = 0;
	public double k_mpcijebez= 0;
	public double k_porez    = 0;
	public double k_mpcije   = 0;
	public double k_rabvrije = 0;
	public double k_fakvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;
	public double k_porstop  = 0;
	public double k_mpvrije  = 0;
	public double k_vpet     = 0;
	public double k_vpetkol  = 0;
	public double k_zavtro   = 0;
	public double k_zavtro1   = 0;
	public double k_zavtro2   = 0;
	public double k_zavtro3   = 0;
	/**
	 * Totals for the current sifprom. stampaj_vp adds to them after each row, and Report0 adds
	 * them into the k3_ fields and then sets them back to zero.
	 */
	public double k2_rabvrije = 0;
	public double k2_fakvrije = 0;
	public double k2_marvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije  = 0;
	public double k2_zavtro   = 0;
	public double k2_vpet     = 0;
	public double k2_vpetkol  = 0;
	/**
	 * Overall totals across all sifprom values, printed by stampaj_ukupno.
	 */
	public double k3_rabvrije = 0;
	public double k3_fakvrije = 0;
	public double k3_marvrije = 0;
	public double k3_mpvrijebez = 0;
	public double k3_porvrije = 0;
	public double k3_mpvrije  = 0;
	public double k3_zavtro   = 0;
	public double k3_vpet     = 0;
	public double k3_vpetkol  = 0;

	public String k_ozrab   = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Number of tporez rows for the company, set by getPorezi; every loop over a tax array stops
	 * at this bound.
	 */
	public int wbrojac = 0;
	public int ppppp   = 0;

	/**
	 * Loop index kept as a field and used by Report0, citaj_poreze, stampaj_vp and stampaj_ukupno,
	 * so any method that uses it inside another method's loop changes that loop's position.
	 */
	public int i = 0;
	public double pom_calc = 0;
	public Object[][] porezi  = new Object[1][5];
	public Object[][] porezi1 = new Object[1][5];
	/**
	 * Threshold for the price difference. This is only a default: Report0 replaces it with the
	 * company's RAZLIKA setting before any row is compared.
	 */
	public double razlika = 0.50;
	/**
	 * Adds up kolicina times the signed price difference for every listed row, across all sifprom
	 * values; Report0 resets it once at the start.
	 */
	public double sum_razlika = 0.0;
	/**
	 * Points either at the current row of stampaj_vp's main query or, after citaj_marzu finds a
	 * match, at citaj_marzu's result set; ctrl_primka reads the new values from here.
	 */
	ResultSet rs_update;
	/**
	 * Kept as a field so the result set it produced stays open after citaj_marzu returns and
	 * ctrl_primka can still read it through rs_update; the next citaj_marzu call closes it first.
	 */
	private Statement stmt_marza = null;

	// ================================= S T A R T ========================================
	public void main(String[] args) {

		// args must have at least 17 entries. Indexes 0 to 7 are stored here, 7 and 8 bound
		// sifpart, 9 and 10 bound sifprom, 11 and 12 are the date range, 13 and 14 bound bropri,
		// 15 is appended to ORDER BY, and 16 is the update flag.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_bropri_param   = args[7];
		// Only the value 1 makes stampaj_vp call ctrl_primka; any other integer produces the
		// report without writing to the database, and text that is not an integer throws before
		// the PDF is created.
		w_update     = Integer.parseInt(args[16]);

	    try{
	    	// Exceptions from loading settings are only printed, so every option read below then
	    	// falls back to its "N/A" default.
	    	IniXml.IniXml();
	    } catch(Exception ep) {
	    	ep.printStackTrace();
	    }

	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

	 	// Preliminary name from args[7]; it stays in use only when createTempFile below fails.
	 	sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
//	 	generira pdf naziv na temelju proslijedjenog parametra
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
	 	try {
	    	// Creates a file with a unique name in pdfDirectory, so runs with the same parameters
	    	// do not overwrite each other's output.
	    	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile  = IniXml.opcije.get("logoFile", "N/A");
		logoX     = IniXml.opcije.get("logoX", "N/A");
		logoY     = IniXml.opcije.get("logoY", "N/A");
		logoposX  = IniXml.opcije.get("logoposX", "N/A");
		logoposY  = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	    // logoOfset must hold a number. parseFloat throws on the "N/A" default, and the outer
	    // catch then ends main before the document is created.
	    F_logoOfset = Float.parseFloat((String) logoOfset);

	    try{
				// A4 page with 26pt left and right margins and 25pt top and bottom margins.
				document  = new Document(PageSize.A4,26,26,25,25);
				writer  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

				// The page events must be registered before document.open so that onOpenDocument
				// runs and creates the template used by the footer.
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);

				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("Mp/Vp.java ver. 1.04");
				document.addSubject(Fun.Convert("Rekapitulacija primki Mp27p02_1 "));
				document.open();

		 // connect with the database
		    try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings before the connection is
				// requested. If the connection fails, con stays null and the transaction block
				// below fails at setAutoCommit.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		//start transaction
			boolean reportOk = false;
			try {
				 // Autocommit is turned off so that every update ctrl_primka makes during the
				 // report is committed together, or rolled back together if Report0 returns false.
				 con.setAutoCommit(false);

				// Report0 reports failure by returning false, not by throwing; turning that into
				// an exception sends control to the rollback branch.
				if (!Report0(args)) throw new Exception(" Greska kod ažuriranja  !!");

				con.commit();
				reportOk = true;
		    }
			catch (Exception sqle) {
	      	 // The rollback also undoes ctrl_primka's updates for sifprom values that were already
	      	 // printed, so the PDF may list rows whose change was not saved.
	      	 try { // we have an error, try to rollback
	      	 con.rollback();
			 con.setAutoCommit(true);
	      	 System.out.println("rollback");

	      	 System.out.println(sqle.getMessage());
		 	} catch (Exception e) {
		 	}
			}
			// Restores autocommit on both paths; the empty catch keeps a missing connection from
			// stopping the close steps that follow.
			try { con.setAutoCommit(true); } catch(Exception e) {};

			// Closing the document runs onCloseDocument, which writes the final page count into
			// the footer template, so the file is complete only after this call.
			document.close();



			try {
				 con.close();
				}
				catch (Exception sqle) {
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
				}

			// The finished file path is passed to Fun.run only on success; on failure the same
			// file is still written but an error dialog is shown instead.
			if (reportOk) {
				String [] ppp = {sNameOfPdf};
				Fun.run(ppp);
			} else {
				Fun.ErrDialog(null, "Gre\u0161ka kod izrade izvje\u0161taja !");
			}
	    }
	    catch(Exception e){
		    e.printStackTrace();
	    }
	}

	// ********************************************************************************************************************

	private boolean Report0(String[] args) {


		// Prints one section per tvrprom row in the sifprom range and then the overall page.
		// Returns false when a section fails or anything throws, which makes main roll back.
		try{

			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];
			w_bropri_param   = args[7];


            // The threshold is read per company; MyDouble.parseDouble gets the trimmed text of the
            // RAZLIKA setting for Mp27p02.
            razlika = MyDouble.parseDouble(Fun.GetCheck(con,w_poduzece,"Mp27p02","RAZLIKA").trim()) ;


			// Two separate arrays with the same tax codes: porezi holds one section's sums and is
			// cleared after each sifprom, while porezi1 keeps adding up for the overall page.
			// Calling getPorezi also sets wbrojac.
			Object[][] porezi  = getPorezi();
			Object[][] porezi1 = getPorezi();

		// args[9] and args[10] are put into the SQL as written, so they must be valid numeric
		// literals for sifprom.
		String sql_vrprom = "Select * from tvrprom "+
		  "      where  poduzece = "+args[0]+
		  " and sifprom between "+args[9]+" and "+args[10]+
		  " order by poduzece,sifprom";
			Statement stmt_vrprom = con.createStatement();
			ResultSet rs2 = stmt_vrprom.executeQuery(sql_vrprom);
			sum_razlika=0;
			// Each row is one sifprom; column 3 is the name shown in the section header and column
			// 2 is the code passed to stampaj_vp.
			while(rs2.next()) {
			try{
				     // Keeps the first 35 characters; names shorter than 35 make substring throw,
				     // and the catch then uses the whole name.
				     w_nazprom = rs2.getString(3).substring(0,35);
				     }
					  catch (Exception sqle) {
						w_nazprom = rs2.getString(3);
					}
					// One failing section stops the loop and makes the whole report fail, so main
					// rolls back.
					if(!stampaj_vp(args,rs2.getString(2).trim(),porezi,porezi1)) return false;
					// The section totals are added into the overall totals before being cleared,
					// so stampaj_ukupno later sees the sum over all sections.
					k3_rabvrije = k3_rabvrije + k2_rabvrije;
					k3_fakvrije = k3_fakvrije + k2_fakvrije;
					k3_marvrije = k3_marvrije + k2_marvrije;
					k3_mpvrijebez = k3_mpvrijebez + k2_mpvrijebez;
					k3_porvrije = k3_porvrije + k2_porvrije;
					k3_mpvrije  = k3_mpvrije + k2_mpvrije;
					k3_zavtro   = k3_zavtro + k2_zavtro;
					k3_vpet     = k3_vpet + k2_vpet;
					k3_vpetkol  = k3_vpetkol + k2_vpetkol;

					// Clears the section totals so the next sifprom starts from zero.
					k2_rabvrije = 0;
					k2_fakvrije = 0;
					k2_marvrije = 0;
					k2_mpvrijebez = 0;
					k2_porvrije = 0;
					k2_mpvrije  = 0;
					k2_zavtro   = 0;
					k2_vpet     = 0;
					k2_vpetkol  = 0;

					// Clears the per-row values so they cannot carry into the next section.
					k_rabat     = 0;
					k_fakcije   = 0;
					k_marvrije  = 0;
					k_mpvrijebez= 0;
					k_porvrije  = 0;
					k_mpvrije   = 0;
					k_zavtro    = 0;
					k_vpet      = 0;
					k_vpetkol   = 0;
					i=0;

					// Clears only the amount columns (2 to 4) of porezi and keeps the code and
					// name, so the next section's tax table starts at zero while porezi1 keeps its
					// running sums.
					while (i< wbrojac) {
					porezi[i][2]  = new Double(0.00);
					porezi[i][3]  = new Double(0.00);
					porezi[i][4]  = new Double(0.00);
					i++;
					}
			}

			rs2.close ();
			stmt_vrprom.close();

			 // Cp1250 encoding with embedding on, so the font file at fontpath is embedded in the
			 // PDF.
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font cour10 = new Font(wtimes,10,Font.NORMAL);

			 String p_red = "";

			 // Adds a one-cell, full-width row with empty text after the last section, as spacing
			 // before the overall page.
			 Table datatable = getTable();

				 Cell cell = new Cell(new Phrase(p_red,cour10));
				 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				 // A span of 6 covers all six columns of getTable, so the text runs across the
				 // full page width.
				 cell.setColspan(6);
				 datatable.addCell(cell);

				   // Same page-break pattern used throughout: if the table would not fit, a new
				   // page is started and the header is repeated before adding it. Here the header
				   // gets the code "1" with whatever w_nazprom was last set.
				   if (!writer.fitsPage(datatable)) {
				     document.newPage();
					 PageHead(args,"1");
					}

				 datatable.setOffset(-20f);
				 document.add(datatable);


			// Sets the header text for the overall page; stampaj_ukupno calls PageHead with an
			// empty code, which prints this text.
			w_nazprom = "UKUPNO ZA SVE VRSTE PROMETA";
			stampaj_ukupno(args,porezi1);


			return(true);

		}
		catch (Exception e)
		{
			System.out.println("Errror exeption report 0");
			e.printStackTrace();
			return(false);
		}

	}
	// ********************************************************************************************************************

	private Table getTable() throws BadElementException, DocumentException {
		// Six columns with relative widths 12:12:12:12:12:36, so the last column takes 36 of 96
		// parts; no borders, and auto-filling means a row with fewer cells is padded with empty
		// ones.
		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 36 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// The border value is a bit mask, so the values listed can be added together (for example
		// 2 + 8 gives top and bottom lines).
		datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable1() throws BadElementException, DocumentException {
		// Eight equal columns, one per amount in the header built by getTableZaglavlje2, so totals
		// rows line up under those labels.
		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12 , 12 , 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
			// Single full-width column with only 1pt padding, used for each title line of the page
			// header.
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			// The offset comes from the logoOfset setting; callers other than the first title line
			// replace it with -10 to draw the lines closer together.
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = { 100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
			datatable.setDefaultRowspan(1);
			return datatable;
		}

	private Table getTableCrta() throws BadElementException, DocumentException {
		// One empty cell with only a top border at the default border width, which draws a
		// horizontal rule across the full width.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2); //0=none,2=top,4=right,8=bottom
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableCrta1() throws BadElementException, DocumentException {
	// Same rule as getTableCrta but 80% wide, matching the tax tables and placed to the right with
	// them.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = { 80 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(80);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(2);
	datatable.setDefaultCellBorder(2); //0=none,2=top,4=right,8=bottom
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Same six-column layout as getTable, so the first header row lines up with the detail
		// lines.
		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 36  };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje2() throws BadElementException, DocumentException {
		// Same eight equal columns as getTable1, so each label sits above its totals column.
		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 12, 12, 12  };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// The second setBorderWidth call replaces this value, so the table ends up with border
		// width 0.
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePorZag() throws BadElementException, DocumentException {
		// Five columns at 80% width with relative widths 10:31:13:13:13: code, name, base, tax and
		// total. getTablePorRed has the same layout, so the header and data rows line up.
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {10,31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePorRed() throws BadElementException, DocumentException {
	Table datatable = new Table(5);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = {10,31, 13, 13, 13 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(80);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0); //0=none,2=top,4=right,8=bottom,16=left
	datatable.setDefaultRowspan(1);
	return datatable;
	}

	// ********************************************************************************************************************

	private void PageHead(String[] args,String sifprom){


	    try {

		    // Writes the page header: title, the bropri, partner and date ranges, the shop and
		    // sifprom lines, then two rows of column labels between rules. Exceptions are only
		    // printed, so a failed header leaves the page with part of its header.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes,8,Font.NORMAL);
			Font cour4u = new Font(wtimes,4,Font.BOLD);
			Font cour10 = new Font(wtimes,10,Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			// Fun.Convert is applied to every label and title before it is drawn.
			Cell cellnaslov   = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA PRIMKI PO VRSTAMA PROMETA SA MARŽOM "), cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// args[13] and args[14] are the bropri bounds that stampaj_vp also uses in its query.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke "+args[13].trim()+" do  "+args[14].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The partner range uses args[7] and args[8], the same bounds as the sifpart filter in
			// stampaj_vp.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera "+args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Dates must be at least seven characters: characters 0-1 give the day, 3-4 the month
			// and 6 onward the year, and the separators at positions 2 and 5 are not checked. The
			// same slicing is used in citaj_poreze and stampaj_vp.
			String ddd      = args[11].trim();
			String dday     = ddd.substring(0,2);
			String dmonth   = ddd.substring(3,5);
			String dyear    = ddd.substring(6);
			String ddd_1    = args[12].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Runs a database query for every header, so w_naztrg is refreshed on each new page.
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// sifprom and w_nazprom must not be null, because trim is called on both.
			cellnaslov = new Cell(new Phrase(Fun.Convert("VRSTA PROMETA: "+sifprom.trim()+"  "+w_nazprom.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			// The -20 offset draws the rule tighter against the text above than the table's
			// default spacing would.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);

			// The first Cell built below is replaced at once by the next assignment, so the row
			// starts with the "Broj Dost." label.
			Table zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour8));
			cellz = new Cell(new Phrase(Fun.Convert("Broj Dost."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum dost"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Broj pr."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum pr."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Dobavlja~"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv dobavlja~a"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-15f);
			document.add(zagtable1);

			// The second label row, with one label for each of the eight totals columns produced
			// by getTable1.
			Table zagtable2 = getTableZaglavlje2();
			cellz = new Cell(new Phrase(Fun.Convert("FAK.VRIJE."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("POR.OSN."), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("MP.VRIJE"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("P E T"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			zagtable2.setOffset(-15f);
			document.add(zagtable2);
			// A closing rule under the labels; detail lines are added below it.
			crta = getTableCrta();
						cellz = new Cell(new Phrase("", cour8));
						crta.addCell(cellz);
						crta.setOffset(-20f);
			document.add(crta);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ********************************************************************************************************************

	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * cb and template are created in onOpenDocument; onEndPage and onCloseDocument use them
		 * afterward, so the events work only if onOpenDocument ran first.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		/**
		 * If font or template creation throws, the empty catches leave bf or template null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
		    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		    cb = writer.getDirectContent();
		    // A 50x50pt template is reserved now and filled in only when the document closes, so
		    // every page can show the total page count.
		    template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}
		/**
		 * Writes a short fixed signature at 4pt at the bottom left, then "Strana n  /  "
		 * right-aligned so it ends at x=534, and places the template just after it. On page 3 of 7
		 * the footer reads "Strana   3  /  7" once the template is filled.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
		    String potpis = "Primjer Soft";
		    cb.setFontAndSize(bf, 4);
		    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0);
		    int pageN = writer.getPageNumber();
		    String text = "Strana   " + (pageN) + "  /  ";
		    cb.setFontAndSize(bf, 8);
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		    cb.endText();
		    cb.addTemplate(template, 534, 18);
		}
		/**
		 * When this runs, the writer's page number is one higher than the last page written, so
		 * subtracting 1 gives the total; for 7 pages getPageNumber returns 8 and the template
		 * shows 7.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
		    template.setFontAndSize(bf, 8);
		    template.showText(String.valueOf(writer.getPageNumber()-1));
		    template.endText();
		}
	}
	// ********************************************************************************************************************
	// Citanje naziva trgovine

	private boolean citaj_trgovinu() {
		// Reads the name of the shop in w_trgovina from tpartner, joined through sifpart, into
		// w_naztrg. It always returns true, and errors are only printed.
		try {

			//get some data

			String sql = "select t1.poduzece, t1.siftrg , t1.sifpart , "+
			"       t2.nazpart1 "+
			"  from ttrgovin t1 ,tpartner t2 "+
			"       where t1.poduzece = "+w_poduzece.trim()+
			"       and   t2.poduzece = "+w_poduzece.trim()+
			"       and   t1.siftrg   = "+w_trgovina.trim()+
			"       and   t1.sifpart = t2.sifpart  "+
			"       order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching row is used. If there is no match, a fixed message is put in
			// place of the name so the header line still prints.
			if (rs.next()) {
				try{
			       // Keeps the first 35 characters; a shorter name makes substring throw, and the
			       // catch then keeps the whole name.
			       w_naztrg = rs.getString(4).substring(0,35);
			       }
					  catch (Exception sqle) {
						w_naztrg = rs.getString(4);
					}
			}
			else
				{w_naztrg = "Trgovina misteriozno nestala!";
				}
				rs.close ();
				stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ********************************************************************************************************************
	// Citanje mp marže i mp cijene artikla sa zadnje primke do zadanog datuma

		private double citaj_marzu(long p_sifart,String p_datpri) {
			// Finds the article's latest row up to the given date and returns its jmpmarza,
			// converted by Iznosi_old; as a side effect it sets d_mpcije from mpcije, and
			// rs_update from the result set.
			double w_result = 0;
			try {

				//get some data
				String sql = "select "+
				"           t1.sifart,  "+
				"           t1.datpri,  "+
				"           t1.bropri,  "+
				"           t1.brstapri,"+
				"           t1.mpcije,  "+
				"           t1.jrabat,  "+
				"           t1.jmpmarza,"+
				"           t1.vporez , "+
				"    t1.fakcije     , "+
				"     t1.jporez     , "+
				"     t1.jfakvrije  , "+
				"     t1.jnabvrije  , "+
				"     t1.jmpvrije   , "+
				"     t1.pet        , "+
				"     t1.vpet         "+
				"   from tprista_mp t1, tprigla_mp t2, tvrprom t3 "+
				"       where t1.poduzece = "+w_poduzece.trim()+
				"        and  t1.siftrg = "+w_trgovina.trim()+
				"        and  t1.formula <> 8"+
				"        and  t1.mpcije > 0 "+
				"        and  t1.jnabvrije > 0 "+
				"        and  t1.poduzece = t2.poduzece "+
				"        and  t1.sifart =  "+p_sifart+
				"        and  t1.datpri <=  '"+Date.valueOf(p_datpri)+"'"+
				"        and  t1.siftrg = t2.siftrg "+
				"        and  t1.godpri = t2.godpri "+
				"        and  t1.bropri = t2.bropri "+
				"        and  t3.poduzece = t2.poduzece "+
				"        and  t2.sifprom = t3.sifprom "+
				"		 and  t3.dalicije = 0 "+
				"        order by sifart asc , datpri desc, bropri desc";


				// The previous result set is closed here and not at the end of the method, so that
				// rs_update, which may point at it, stays readable until ctrl_primka has used it.
				if (stmt_marza != null) stmt_marza.close();
				stmt_marza = con.createStatement();
				ResultSet rs = stmt_marza.executeQuery(sql);

				d_mpcije = 0;
				// Only rows with formula not 8, mpcije and jnabvrije above zero, datpri on or
				// before p_datpri, and a tvrprom row with dalicije 0 qualify. The ORDER BY puts
				// the newest datpri, then the highest bropri, first, so the first row is the
				// latest one.
				if (rs.next()) {
					// From here on ctrl_primka writes this row's values, not those of stampaj_vp's
					// current row.
					rs_update = rs;
					String d_dat = "";
					try {
			            // Rearranges datpri from "yyyy-mm-dd" into "dd-mm-yyyy" by position
			            // (characters 8 onward, 5-6, 0-3) before passing it to Fun.myTo_Date.
			            String ddd2 = Fun.myGetString(rs,"datpri");
						String dday2   = ddd2.substring(8);
						String dmonth2 = ddd2.substring(5,7);
						String dyear2  = ddd2.substring(0,4);
						String novi_datum  = dday2+"-"+dmonth2+"-"+dyear2;
						d_dat = novi_datum;
					}
					catch (Exception sqle) {
					}

					Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
					w_result = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

					// When no row qualifies, both d_mpcije and the return value stay 0, so
					// stampaj_vp then compares jmpvrije with 0.
					d_mpcije = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

				}
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return w_result;
		}

		// ********************************************************************************************************************
		// Citanje sifri i naziva poreza

		private Object[][] getPorezi() {
			// Returns one row per tporez code for the company: [code as Integer, name up to 30
			// characters, three Double sums set to 0]. If an exception is thrown, the 1x5 array
			// created here is returned with null entries.
			Object[][] results = new Object[1][5];
			try {
				//get some data

				String sql = "select sifpor,       "+
				"       nazpor   "+
				"from tporez             "+
				"where poduzece = "+w_poduzece.trim()+
				" order by sifpor  ";
				// The count is queried separately so the array can be sized before the rows are
				// read; it also sets wbrojac, which the tax loops elsewhere use.
				String sql_count = "select count(*) from tporez where poduzece = "+w_poduzece.trim();

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				Statement stmt_count = con.createStatement();
				ResultSet rs1 = stmt_count.executeQuery(sql_count);
				rs1.next();
				wbrojac = rs1.getInt(1);
				rs1.close ();
				stmt_count.close();

				// When the company has no tax rows, this becomes a zero-length array and every tax
				// loop does nothing.
				results = new Object[wbrojac][5];
				int i    = 0;
				double a = 0;
				// Stops at whichever ends first, the count or the rows. If rows were deleted
				// between the two queries, the last entries stay null.
				for (i=0;i < wbrojac && rs.next();i++) {
				   // sifpor is read as text and parsed, so a non-numeric code throws and the
				   // method returns the 1x5 fallback array.
				   results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				   try{
				       // Keeps the first 30 characters; shorter names make substring throw, and
				       // the catch keeps the whole name.
				       results[i][1] = rs.getString(2).substring(0,30);
				      }
					  catch (Exception sqle) {
						 results[i][1] = rs.getString(2);
					  }
				   results[i][2] = new Double(a);
				   results[i][3] = new Double(a);
				   results[i][4] = new Double(a);
			     }
				 rs.close ();
				 stmt_read.close();
				 return results;
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return results;
		}

	// ********************************************************************************************************************
	// Zbrajanje osnovica i poreza po sifri poreza za vrstu prometa

			private void citaj_poreze(Object[][] porezi,Object[][] porezi1, String[] args,String sifprom) {
					try {
						// Adds the tax base, the tax and the total per sifpor for one sifprom into
						// both porezi and porezi1, using the same filters as stampaj_vp. Errors
						// are printed, and the arrays keep whatever was added before the error.
						String ddd = args[11].trim();
						String dday   = ddd.substring(0,2);
						String dmonth = ddd.substring(3,5);
						String dyear  = ddd.substring(6);

						String ddd_1 = args[12].trim();
						String dday_1   = ddd_1.substring(0,2);
						String dmonth_1 = ddd_1.substring(3,5);
						String dyear_1  = ddd_1.substring(6);

						//get some data
						String sql = "select t1.sifpor            ,  "+
						" sum(case when (t1.formula=8) then t1.jmpvrije "+
							 "                         else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),   "+
						" sum(case when (t1.formula=8) then t1.vporez "+
							 "                         else (t1.vporez * t1.kolicina) end)   "+
						" from tprista_mp t1 , tprigla_mp t2 "+
						" where t1.poduzece    = "+w_poduzece.trim()+
						" and   t1.siftrg      = "+w_trgovina.trim()+
						" and   t1.godpri      = "+w_godina+
						" and   t1.poduzece    = t2.poduzece "+
						" and   t1.siftrg      = t2.siftrg "+
						" and   t1.godpri      = t2.godpri "+
						" and   t1.bropri      = t2.bropri "+
						" and   t1.formula     < 9 "+
						" and   t2.sifpart between "+args[7].trim()+" and "+args[8].trim()+
						" and   t2.sifprom = "+sifprom.trim()+
						" and   t1.bropri  between "+args[13].trim()+" and "+args[14].trim()+
						" and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
							   " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
						" group by  t1.sifpor";

			            Statement  stmt_porezi = con.createStatement();
			            ResultSet  rs1 = stmt_porezi.executeQuery(sql);

			            while (rs1.next()) {

			            // Column 1 is the tax code; it is matched against the codes loaded by
			            // getPorezi.
			            ppppp = Integer.parseInt(rs1.getString(1));
			            i=0;
			            while (i< wbrojac) {
			            	// A code with no matching entry in the array is silently dropped, so
			            	// its amounts appear in no tax table.
			            	if(((Integer)porezi[i][0]).intValue()==ppppp) {
			            		// Column 2 gets total minus tax; for example a total of 1250.00
			            		// with tax 250.00 adds 1000.00 to the base, 250.00 to column 3 and
			            		// 1250.00 to column 4.
			            		pom_calc = (Double) porezi[i][2] + (rs1.getDouble(2) - rs1.getDouble(3));
								porezi[i][2]=new Double(pom_calc);

								pom_calc = (Double) porezi[i][3] + rs1.getDouble(3);
								porezi[i][3]=new Double(pom_calc);

								pom_calc = (Double) porezi[i][4] + rs1.getDouble(2);
								porezi[i][4]=new Double(pom_calc);

								// The same amounts go into porezi1, which Report0 never clears, so
								// it holds the sums over all sections for stampaj_ukupno.
								pom_calc = (Double) porezi1[i][2] + (rs1.getDouble(2) - rs1.getDouble(3));
								porezi1[i][2]=new Double(pom_calc);

								pom_calc = (Double) porezi1[i][3] + rs1.getDouble(3);
								porezi1[i][3]=new Double(pom_calc);

								pom_calc = (Double) porezi1[i][4] + rs1.getDouble(2);
								porezi1[i][4]=new Double(pom_calc);
			            	   }
			            	   i++;
			               }
				 		}
						 rs1.close ();
						 stmt_porezi.close();
						 return;
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				}
		}


		// ********************************************************************************************************************

     private boolean stampaj_vp(String[] args, String sifprom,Object[][] porezi,Object[][] porezi1) {
		// Prints one sifprom section: for each matching detail row it computes amounts, compares
		// the row's price with the latest earlier one, lists and optionally updates rows where the
		// two differ by more than razlika, then prints the section totals and its tax table.
		// Returns false only on an outer exception or a failed update.
		try {

		     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	    	 Font cour8 = new Font(wtimes,8,Font.NORMAL);
		     Font cour10 = new Font(wtimes,10,Font.NORMAL);
			 Font cour10b = new Font(wtimes,12,Font.BOLD);

			// Splits the start and end dates by position so they can be rebuilt as "yyyy-mm-dd"
			// for Date.valueOf in the query.
			String ddd = args[11].trim();
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);

			// args[15] is appended straight after "t1.godpri" in the ORDER BY, so it must be empty
			// or begin with a comma and further column names.
			String sql = "select                   t1.poduzece   ,  "+
			"       t1.siftrg    ,  "+
			"       t1.godpri    ,  "+
			"       t1.datpri    ,  "+
			"       t1.bropri    ,  "+
			"       t1.brstapri    ,  "+
			"       t1.sifart   ,  "+
			"       t1.sifpart    ,  "+
			"       t1.kolicina    ,  "+
			"       t1.formula    ,  "+
			"       t1.fakcije    ,  "+
			"       t1.fakrab    ,  "+
			"       t1.ozrab    ,  "+
			"       t1.zavtro1   ,  "+
			"       t1.oztros1    ,  "+
			"       t1.zavtro2    ,  "+
			"       t1.oztros2    ,  "+
			"       t1.zavtro3    ,  "+
			"       t1.oztros3    ,  "+
			"       t1.mpmarza    ,  "+
			"       t1.ozmpmar    ,  "+
			"       t1.sifpor    ,  "+
			"       t1.jporez    ,  "+
			"       t1.vporez    ,  "+
			"       t1.mpcije    ,  "+
			"       t1.sifoper    ,  "+
			"       t1.jfakvrije    ,  "+
			"       t1.jnabvrije    ,  "+
			"       t1.jrabat    ,  "+
			"       t1.jtros1    ,  "+
			"       t1.jtros2    ,  "+
			"       t1.jtros3    ,  "+
			"       t1.jmpmarza    ,  "+
			"       t1.stopapor    ,  "+
			"       t1.jmpvrije    ,  "+
			"       t1.pet    ,  "+
			"       t1.vpet    ,  "+
			"       t1.zapisnik    "+
			"   from tprista_mp t1 ,tprigla_mp t2   "+
			"       where t1.poduzece    = "+w_poduzece.trim()+
			"       and   t1.siftrg      = "+w_trgovina.trim()+
			"       and   t1.godpri      = "+w_godina+
			"       and   t1.poduzece    = t2.poduzece "+
			"       and   t1.siftrg      = t2.siftrg "+
			"       and   t1.godpri      = t2.godpri "+
			"       and   t1.bropri      = t2.bropri "+
			"       and   t1.formula     < 9 "+
			"       and   t2.sifpart between "+args[7].trim()+" and "+args[8].trim()+
			"       and   t2.sifprom = "+sifprom.trim()+
			"       and   t1.bropri  between "+args[13].trim()+" and "+args[14].trim()+
	        "       and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
			           " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
			"       order by  t1.poduzece,t1.siftrg,t1.godpri"+args[15].trim();

           Fun.MyDebug(sql);

           Statement stmt = con.createStatement();
		   ResultSet rs = stmt.executeQuery(sql);
		   // Formats amounts with a thousands separator and always two decimals; for example
		   // 1234.5 becomes 1,234.50 in the default locale's symbols.
		   DecimalFormat  f_cijena= new DecimalFormat("###,##0.00");
		   int sql_code=0;
		   // The section's header is written only when the first row arrives, so a sifprom with no
		   // rows produces no page.
		   while (rs.next()) {
			if (sql_code==0)
			{
			    document.newPage();
				PageHead(args,sifprom);
			    sql_code++;
			}


			try{


				double w_kolicina = 0;
				// The k_ and w_ values below are computed from this row; w_kolicina is a local
				// that multiplies each unit amount.
				w_kolicina = rs.getDouble("kolicina");

				// k_fakcije is built from jnabvrije, not the fakcije column; for example jnabvrije
				// 8.00 with kolicina 4 gives 32.00.
				k_fakcije  = rs.getDouble("jnabvrije")*w_kolicina;
				w_fakcije  = new Double(k_fakcije);

				k_rabat    = rs.getDouble("jrabat")*w_kolicina;
				w_jrabat   = new Double(k_rabat);
				k_rabvrije = k_rabat;

				// The three cost amounts are multiplied by kolicina one by one and then added; the
				// sum is what goes into the section's cost total.
				k_zavtro1 = rs.getDouble("jtros1")*w_kolicina;
				k_zavtro2 = rs.getDouble("jtros2")*w_kolicina;
				k_zavtro3 = rs.getDouble("jtros3")*w_kolicina;
				w_zavtro1 = new Double(k_zavtro1);
				w_zavtro2 = new Double(k_zavtro2);
				w_zavtro3 = new Double(k_zavtro3);
				k_zavtro  = k_zavtro1 + k_zavtro2 + k_zavtro3;
			    w_zavtro  = new Double(k_zavtro);

				// vpet is taken as stored, with no multiplication, unlike the other amounts.
				k_vpet     = rs.getDouble("vpet");
				k_vpetkol  = rs.getDouble("kolicina");
				w_vpet     = new Double(k_vpet);
				w_vpetkol  = new Double(k_vpetkol);

				// Column 4 is datpri as "yyyy-mm-dd"; it is sliced by position and rebuilt into
				// the same order for citaj_marzu, which passes it to Date.valueOf.
				ddd = rs.getString(4).trim();
				dday   = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear  = ddd.substring(0,4);

			   // Set before citaj_marzu so that, if no earlier row matches, ctrl_primka reads from
			   // this row.
			   rs_update = rs;
			   double pom_1 = 0;

			   // Also sets d_mpcije, which is read two lines below; the two must stay in this
			   // order.
			   pom_1 = citaj_marzu(rs.getLong("sifart"),dyear+"-"+dmonth+"-"+dday);
			   k_marvrije = pom_1 * w_kolicina;
			   w_marvrije = new Double(pom_1);


			   // Only the current price is rounded to two decimals; d_mpcije is compared as it is.
			   double d_var1 = Fun.round(rs.getDouble("jmpvrije"), 2);

			   // The signed difference is kept separately for sum_razlika before its absolute
			   // value is taken for the threshold test.
			   double d_razlika = d_var1 - d_mpcije;

				double razlika_za_sumu =  w_kolicina * d_razlika;

			   if (d_razlika < 0) {
			   	  d_razlika *= -1;
			   }

				// A strict comparison: with razlika 0.50, prices 10.00 and 9.40 differ by 0.60 and
				// are listed, while 10.00 and 9.50 (difference exactly 0.50) are not.
				if (d_razlika > razlika) {
					sum_razlika = sum_razlika + razlika_za_sumu;

					// The listed line holds bropri, sifart, kolicina, the row's rounded price, the
					// comparison price and the rounded absolute difference, separated by slashes.
					String p_red = " "+rs.getString("bropri").trim()+" / "+rs.getLong("sifart")+" / "+w_kolicina+" / "+
                                    d_var1 + " / " + d_mpcije + " / " + Fun.round(d_razlika,2);

					   Table datatable = getTable();

						Cell cell = new Cell(new Phrase(p_red,cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setColspan(6);
						datatable.addCell(cell);

					 	 // Checked before adding, so a line that would not fit starts a new page
					 	 // that repeats the header.
					 	 if (!writer.fitsPage(datatable)) {
					 	 	document.newPage();
							PageHead(args,sifprom);
						 }

					datatable.setOffset(-20f);
					document.add(datatable);

					// d_mpvrije is computed the same way in both branches; it adds to k2d_mpvrije.
					d_mpvrije = d_mpcije * w_kolicina;
                    // treba korigirati mpcijenu
                    if(w_update == 1) {
                    	// Runs inside main's transaction, so the update is final only if the whole
                    	// report later succeeds. A failed update closes this query and makes the
                    	// section, and the report, fail.
                    	ResultSet rs_pom = rs;
					    if (!ctrl_primka(rs_pom)) { rs.close(); stmt.close(); return(false); }
				    }
               } else {
		          d_mpvrije = d_mpcije * w_kolicina;
			   }

			   // The printed amounts use the row's original jmpvrije even when ctrl_primka has
			   // just rewritten the row.
			   k_mpvrije   = rs.getDouble("jmpvrije")*w_kolicina;
			   w_mpvrije   = new Double(k_mpvrije);

			   // Example: vporez 2.50 with kolicina 4 gives 10.00 tax; with k_mpvrije 50.00 and
			   // vpet 1.00 the base on the next lines is 50.00 - 1.00 - 10.00 = 39.00.
			   k_porvrije = rs.getDouble("vporez")*w_kolicina;
			   w_porvrije = new Double(k_porvrije);

		       // mpvrijebez
			   k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
			   w_mpvrijebez = new Double(k_mpvrijebez);
			 }
			 catch (Exception sqle) {
					// A row that throws counts as zero in every total, and the loop moves on to
					// the next row without failing the section.
					System.out.println("-----catch--"+sqle);
					w_fakcije  = new Double(0.00);
					k_fakcije  = 0;
					w_jrabat   = new Double(0.00);
					k_rabat    = 0;
					k_rabvrije = 0;
					k_zavtro1  = 0;
					k_zavtro2  = 0;
					k_zavtro3  = 0;
					w_zavtro1  = new Double(0.00);
					w_zavtro2  = new Double(0.00);
					w_zavtro3  = new Double(0.00);
					k_zavtro   = 0;
					w_zavtro   = new Double(0.00);
					k_marvrije = 0;
					w_marvrije = new Double(0.00);
					k_vpet     = 0;
					k_vpetkol  = 0;
					w_vpet     = new Double(0.00);
					w_vpetkol  = new Double(0.00);
					k_mpvrije  = 0;
					w_mpvrije  = new Double(0.00);
					k_porvrije = 0;
					w_porvrije = new Double(0.00);
					k_mpvrijebez = 0;
					w_mpvrijebez = new Double(0.00);
					d_mpvrije  = 0;
					}
					//totali
					k2_rabvrije = k2_rabvrije + k_rabat;
					// These lines add the row's values into the section totals. They run after
					// both the normal and the catch path, so a failed row adds zeros.
					k2_fakvrije = k2_fakvrije + k_fakcije;
					k2_marvrije = k2_marvrije + k_marvrije;
					k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
					k2_porvrije = k2_porvrije + k_porvrije;
					k2_mpvrije  = k2_mpvrije + k_mpvrije;
					k2_zavtro   = k2_zavtro + k_zavtro;
					k2_vpet     = k2_vpet + k_vpet;
					k2_vpetkol  = k2_vpetkol + k_vpetkol;
					k2d_mpvrije = k2d_mpvrije + d_mpvrije;

			}
			// kraj loopa

	       if(sql_code==0)	{
			// With no rows, the section prints nothing, not even totals or taxes, and k2_ stays
			// zero for Report0 to add.
			rs.close ();
			stmt.close();

			return(true);
	       }
//---------------------- S V E U K U P N O Z A V R S T U P R O M E T A ------------------------------------------------------------------------------------------------
			Table crta = getTableCrta();
			// From here the section totals are printed: a rule, one eight-column row of amounts,
			// and then the tax table.
			Cell  cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);


			Table datatable = getTable1();

					// The first column prints the cost total minus the margin total, not a stored
					// value.
					Cell cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_marvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					 	 // The totals row is checked as a whole, so if it does not fit it moves to
					 	 // a new page with a repeated header.
					 	 if (!writer.fitsPage(datatable)) {
					 	 	document.newPage();
							PageHead(args,sifprom);
						 }
					 datatable.setOffset(-17f);
					 document.add(datatable);
// Poreze

		 citaj_poreze(porezi,porezi1,args,sifprom);

    	 // By this point citaj_poreze has added this section's sums to porezi and porezi1; what
    	 // follows prints a right-aligned, 80%-wide table with one row per tax code that has a
    	 // non-zero amount.
    	 datatable = getTablePorZag();
// zaglavlje poreza

				  cell = new Cell(new Phrase("Porez",cour10b));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

				   cell = new Cell(new Phrase("Naziv poreza",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Osnovica",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Porez",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Ukupno",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
				    document.newPage();
					PageHead(args,sifprom);
				}
				  // Right alignment places the 80%-wide table against the right margin, under the
				  // amounts columns.
				  datatable.setAlignment(Table.ALIGN_RIGHT);
				  document.add(datatable);

			// The short rule is also 80% wide and right-aligned, so it sits exactly over the tax
			// table.
			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Table.ALIGN_RIGHT);
			document.add(crta);

			// The first tax row is drawn 15pt up and the later ones 18pt up, so the rows sit close
			// together under the header.
			int pomak = -15;

			// This loop uses the shared field i, and nothing called inside the loop changes it.
			for (i=0;i<wbrojac;i++) {

				// Codes where all three sums are exactly zero are skipped, so only taxes present
				// in this section are listed.
				if(((Double)porezi[i][2]).doubleValue()==0 &&
				   ((Double)porezi[i][3]).doubleValue()==0 &&
				   ((Double)porezi[i][4]).doubleValue()==0) continue;

				   datatable = getTablePorRed();
				   cell = new Cell(new Phrase((porezi[i][0]).toString(),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase((porezi[i][1]).toString(),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);

				   pom_calc = ((Double)porezi[i][2]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   pom_calc = ((Double)porezi[i][3]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   pom_calc = ((Double)porezi[i][4]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
				    document.newPage();
					PageHead(args,sifprom);
				}
				 datatable.setOffset(pomak);
				 datatable.setAlignment(Table.ALIGN_RIGHT);
				 document.add(datatable);
                 // Applies to every row after the first, and also to the closing "U K U P N O :"
                 // row.
                 pomak = -18;
			}
			// ukupni redak
			crta = getTableCrta1();
		    // A closing rule and one summary row whose only amount is the section's total value
		    // minus vpet.
		    cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Table.ALIGN_RIGHT);
			document.add(crta);
			datatable = getTablePorRed();
					cell = new Cell(new Phrase("",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O :",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("",cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Uses the section totals directly, not the sum of the tax rows; the two agree
					// only when citaj_poreze matched every row's tax code.
					cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_vpet), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

			 if (!writer.fitsPage(datatable)) {
				    document.newPage();
					PageHead(args,sifprom);
				}
				 datatable.setOffset(pomak);
				 datatable.setAlignment(Table.ALIGN_RIGHT);
				 document.add(datatable);

		    // Both are closed only after the totals are printed, so rs stays readable through the
		    // loop's calls to citaj_marzu and ctrl_primka.
		    rs.close ();
			stmt.close();
			return(true);

		}
		catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);
		}
  }

	// ********************************************************************************************************************
// update primka

	private boolean ctrl_primka(ResultSet rs_pom) {
		try {

	       // Rewrites the tprista_mp row named by rs_pom's bropri and brstapri with values read
	       // from rs_update, which normally is the article's latest earlier row found by
	       // citaj_marzu. It returns false on any exception so that stampaj_vp and main roll back.
	       PreparedStatement stmt = con.prepareStatement(
			"update tprista_mp "+
			"        set                    "+
			"            fakcije   = ? ,    "+
			"            vporez    = ? ,    "+
			"            jporez    = ? ,    "+
			"            mpcije    = ? ,    "+
			"            jfakvrije = ? ,    "+
			"            jnabvrije = ? ,    "+
			"            jmpvrije  = ? ,    "+
			"            pet       = ? ,    "+
			"            vpet      = ? ,    "+
			"             jmpmarza  = ? ,    "+
			"             mpmarza   = ? ,    "+
			"             ozmpmar   = 'F'    "+
			"    where poduzece  = "+w_poduzece+
			"   and siftrg    = "+w_trgovina+
			"   and godpri    = "+w_godina+
			"   and bropri    = "+rs_pom.getString("bropri").trim()+
			"   and brstapri  = "+rs_pom.getString("brstapri").trim());


		         // fakcije, jfakvrije and jnabvrije all get the source row's jnabvrije; jmpvrije
		         // gets its mpcije, and both jmpmarza and mpmarza get its jmpmarza.
		         stmt.setDouble(1,rs_update.getDouble("jnabvrije"));
		         stmt.setDouble(2,rs_update.getDouble("vporez"));
		         stmt.setDouble(3,rs_update.getDouble("jporez"));

		         stmt.setDouble(4,rs_update.getDouble("mpcije"));

		         stmt.setDouble(5,rs_update.getDouble("jnabvrije"));
		         stmt.setDouble(6,rs_update.getDouble("jnabvrije"));
		         stmt.setDouble(7,rs_update.getDouble("mpcije"));
		         stmt.setDouble(8,rs_update.getDouble("pet"));
		         stmt.setDouble(9,rs_update.getDouble("vpet"));
		         stmt.setDouble(10,rs_update.getDouble("jmpmarza"));
		         stmt.setDouble(11,rs_update.getDouble("jmpmarza"));

		         // The row's ozmpmar is also set to 'F' by the statement's fixed text.
		         stmt.executeUpdate();
		         stmt.close();


		         // the same in header
		         PreparedStatement stmt1 = con.prepareStatement(
					"update tprigla_mp "+
					"        set                    "+
					"            status    = 0 "+
					"    where poduzece  = "+w_poduzece+
					"   and siftrg    = "+w_trgovina+
					"   and godpri    = "+w_godina+
					"   and bropri    = "+rs_pom.getString("bropri").trim());

					// The header row of the same bropri is set to status 0 in the same
					// transaction; it is updated once for each listed detail row of that bropri.
					stmt1.executeUpdate();
					stmt1.close();

		         // No check is made on how many rows either statement changed, so a key that
		         // matches nothing still returns true.
		         return(true);
			 }
			 catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return(false);
			 }

		}

	// ********************************************************************************************************************
  private void stampaj_ukupno(String[] args, Object[][] porezi1) {
  try {


		// Prints the overall totals page: the k3_ totals and porezi1, with the same layout and
		// page-break rules as the section totals in stampaj_vp. Errors are only printed, so
		// Report0 still returns true.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	    Font cour8 = new Font(wtimes,8,Font.NORMAL);
		Font cour10b = new Font(wtimes,12,Font.BOLD);

		DecimalFormat  f_cijena= new DecimalFormat("###,##0.00");

		// Always starts a new page. The empty code plus the w_nazprom text set by Report0 make up
		// the header's sifprom line.
		document.newPage();
		PageHead(args,"");
				//---------------------- U K U P N O ---------------------------------------------------------------------
			Table crta = getTableCrta();
			Cell  cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);


			Table datatable = getTable1();

					// As in the section totals, the first column is the overall cost total minus
					// the overall margin total.
					Cell cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije-k3_marvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase(f_cijena.format(k3_rabvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_zavtro), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_marvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_mpvrijebez), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_porvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(k3_vpet), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					 	 if (!writer.fitsPage(datatable)) {
					 	 	document.newPage();
							PageHead(args,"");
						 }
					 datatable.setOffset(-17f);
					 document.add(datatable);
// Poreze

    	 datatable = getTablePorZag();
// zaglavlje poreza

				  cell = new Cell(new Phrase("Porez",cour10b));
				  // Header row of the overall tax table, with the same five columns as the data
				  // rows below.
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);

				   cell = new Cell(new Phrase("Naziv poreza",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Osnovica",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Porez",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase("Ukupno",cour10b));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
				    document.newPage();
					 PageHead(args,"");
				}
				  datatable.setAlignment(Table.ALIGN_RIGHT);
				  document.add(datatable);

			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Table.ALIGN_RIGHT);
			document.add(crta);

			// Same vertical spacing as the section tax table: -15 for the first row, -18 after
			// that.
			int pomak = -15;

			// porezi1 holds each code's sums over all sections, because Report0 clears only porezi
			// between sections.
			for (i=0;i<wbrojac;i++) {

				// Codes with all three sums exactly zero are skipped, so only taxes that occurred
				// in any section are printed.
				if(((Double)porezi1[i][2]).doubleValue()==0 &&
				  ((Double)porezi1[i][3]).doubleValue()==0 &&
				  ((Double)porezi1[i][4]).doubleValue()==0) continue;

				   datatable = getTablePorRed();
				   cell = new Cell(new Phrase((porezi1[i][0]).toString(),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase((porezi1[i][1]).toString(),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				   datatable.addCell(cell);

				   pom_calc =  ((Double)porezi1[i][2]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   pom_calc = ((Double) porezi1[i][3]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   pom_calc = ((Double) porezi1[i][4]).doubleValue() ;
				   cell = new Cell(new Phrase(f_cijena.format(pom_calc),cour8));
				   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
				    document.newPage();
					 PageHead(args,"");
				}
				 datatable.setOffset(pomak);
				 datatable.setAlignment(Table.ALIGN_RIGHT);
				 document.add(datatable);
                 pomak = -18;
			}
			// ukupni redak
			crta = getTableCrta1();
		    cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Table.ALIGN_RIGHT);
			document.add(crta);
			datatable = getTablePorRed();
					cell = new Cell(new Phrase("",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O :",cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The grand total is the overall total value minus the overall vpet, taken
					// from the k3_ fields and not from adding up porezi1.
					cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije-k3_vpet), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				    document.newPage();
					PageHead(args,"");
				}
				 datatable.setOffset(pomak);
				 datatable.setAlignment(Table.ALIGN_RIGHT);
				 document.add(datatable);


	}
	catch (Exception exep) {
	exep.printStackTrace();
	System.out.println(exep.getMessage());
   }
 }

}

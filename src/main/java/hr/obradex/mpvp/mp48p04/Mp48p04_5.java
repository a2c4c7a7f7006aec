/*
 * Builds a PDF decision listing a company's fiscalised business premises, their cash registers and
 * the invoice numbering rule, then passes the finished file's path to Fun.run. All work runs in
 * the constructor, in this order: read settings from IniXml, open a JDBC connection, load header,
 * logo and check settings, open an A4 iText document, render the body through PageHead and
 * Report0, close the document and the connection. The helper methods share state through instance
 * fields rather than return values. citaj_partnera fills the w_nazpart1/w_ulpart/w_nazmje group,
 * and the caller reads those fields right after the call, so that call must come before each row
 * is built. A page-event inner class stamps "Strana N / total" on every page.
 */
package hr.obradex.mpvp.mp48p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;

/**
 * Report generator whose whole life is the constructor call; the fields below carry configuration,
 * request arguments and the last partner read between the private helpers.
 */
public class Mp48p04_5 {

	/**
	 * Created and opened in the constructor; every helper adds its tables to this same document,
	 * so none of them may run before it is opened or after it is closed.
	 */
	Document document = null;
	/**
	 * Kept as a field so the helpers can call fitsPage before each add and PageHead can draw on
	 * its direct content.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver  = "";
	public String dbUrl     = "";
	public String dbUser    = "";
	public String dbPassword= "";
	public String logoFile  = "";
	
	public String logo_pdv = "resources/PDVN.jpg";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	
	public String fontpath = "";
	public String fontpathb  = "";
	public String potpisfontpath = "";
	
	/**
	 * Parsed from logoOfset once citaj_logo has had a chance to replace that string; PageHead only
	 * writes it to the debug log.
	 */
	public float F_logoOfset;
	/**
	 * Shared by every query. citaj_radno_vrijeme replaces it with IniXml.getConnection(), so later
	 * queries and the final close use whichever connection was assigned last.
	 */
	public Connection con;
            
	/**
	 * Prefix for the temporary PDF file name; File.createTempFile requires a prefix of at least
	 * three characters.
	 */
	public String naziv_cjenika = "Interni_akt_";
	
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";

	public String w_bropri_param = "";

	
	/**
	 * Set from args[7] in Report0; when 1, the warehouse-based premises section is rendered.
	 */
	public int    w_tri        = 0;
	/**
	 * Set from args[8] in Report0; when 1, and only inside the warehouse section, each warehouse
	 * is followed by its list of operators.
	 */
	public int    w_tri_oper   = 0;
	
	public int w_pomak_top  = 0;
	public int w_pomak_left = 0;
	
	public String w_opcina = "";
	public String w_pdv   = "";
	public String w_naztrg = "";
	public String w_porupr = "";
	public String w_nackla = "";
	public JTable jt;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public File pdffile3;
	public File pdffile1;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	
	public int    w_redbr        ;
	
	
	// check
	int tip_racuna_1 = 0;
	/**
	 * tip_racuna_1..5 and the flags down to dali_nacotp are filled positionally by read_chk, one
	 * per tchk row, in declaration order.
	 */
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	/**
	 * Starts at 1 rather than 0, so it stays 1 when tchk has fewer than seven rows for the
	 * program.
	 */
	int dali_ziro    = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat    = 0;
	int dali_pm       = 0;
	int dali_sifartc  = 0;
	int dali_sifskla  = 0;
	int dali_komentar_sivi = 0;
	int dali_nacotp = 0;
	
	
	/**
	 * Also filled by read_chk, as the thirteenth tchk value, between dali_sifartc and
	 * dali_sifskla.
	 */
	public int w_desni_prozor = 0;
	/**
	 * Header text taken from tracgla; PageHead prints it instead of the logo when w_daliglava is
	 * not 0.
	 */
	public String w_glava     = "";
	/**
	 * 0 (the default, also kept when tracgla has no row) makes PageHead draw the logo image.
	 */
	public int    w_daliglava = 0;
	
	/**
	 * Read from the check table in the constructor; falls back to 0 whenever the lookup or integer
	 * parse fails.
	 */
	public int pomak_strane  = 0;
	public int pomak_jpg     = 0;
	
	/**
	 * Partner fields overwritten by each citaj_partnera call; they always describe the most
	 * recently read partner.
	 */
	String w_sifpart    = "";
	String w_nazpart1   = "";
	String w_nazpart2   = "";
	String w_ulpart     = "";
	String w_sifmje     = "";
	String w_nazmje     = "";
	String w_oib        = "";
	String w_tipira     = "";
	String w_zirorac    = "";

	String sNameOfPdf_prava  = "resources/cirkular.pdf";
	

	/**
	 * Expects at least nine arguments: company, level, warehouse, store, year, status, operator,
	 * then two integer flags at indexes 7 and 8. Index 7 is also used in the initial file name.
	 * Fewer arguments throw ArrayIndexOutOfBoundsException out of the constructor, which main
	 * catches.
	 */
	public Mp48p04_5(String[] args) {
		
// ucitanje parametara
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];

		try {
			// Loads the settings store; when this fails, the stack trace is printed and the
			// following gets fall back to "unknown".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory=IniXml.opcije.get("databaseDirectory","unknown");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","unknown");
		acrobatpath=IniXml.opcije.get("acrobatpath","unknown");
	
		dbDriver    =IniXml.opcije.get("dbDriver","unknown");
		dbUrl       =IniXml.opcije.get("dbUrl","unknown");
		dbUser      =IniXml.opcije.get("dbUser","unknown");
		dbPassword  =IniXml.opcije.get("dbPassword","unknown");
		fontpath    =IniXml.opcije.get("fontpath","unknown");
		fontpathb   =IniXml.opcije.get("fontpathb","unknown");
		potpisfontpath   =IniXml.opcije.get("potpisfontpath","unknown");	
		
		// Provisional output path, for example pdfDirectory + "Interni_akt_-1.pdf" when args[7] is
		// "1". It stays in use only if the temp-file creation below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// inicijaliziraj konekciju prema bazi
		try {
			// Loads the configured driver class by reflection before asking DriverManager for a
			// connection; on failure con stays null and every later query throws inside its own
			// catch.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		// These locals shadow the pdffile1/pdffile3 fields, which therefore stay null.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Creates a uniquely named file such as Interni_akt_<random>.pdf inside pdfDirectory,
			// so repeated runs never overwrite each other; sNameOfPdf becomes its canonical path.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citaj logo
		logoFile    = IniXml.opcije.get("logoFile",  "N/A");
		// Config values act as defaults; citaj_logo, called next, overwrites all six when tlogo
		// has a row for this company and warehouse.
		logoX       = IniXml.opcije.get("logoX",     "N/A");
		logoY       = IniXml.opcije.get("logoY",     "N/A");
		logoposX    = IniXml.opcije.get("logoposX",  "N/A");
		logoposY    = IniXml.opcije.get("logoposY",  "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

		// Must run before the float parse below so the tlogo value, not the config default, is
		// parsed.
		citaj_logo();
		
		// Not caught here: if logoOfset is still "N/A" or otherwise non-numeric,
		// NumberFormatException leaves the constructor and main prints it, so no PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		
//------------------------------------------------------
// 		Glava stranice
		//------------------------------------------------------

		read_chk();

		
		try {
			String sql = "select *    "
				+ " from tracgla "
				+ " where poduzece = ? "
				+ " and   oj       = ? " ;
			
			// Reads the optional header record for this company and warehouse; only the first row
			// is used.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();
			
			if (rs.next()) { // ako postoji zapis glave
				// daliglava is read as a string and parsed; a null or non-numeric value throws and
				// lands in the catch, leaving the defaults.
				w_daliglava  = Integer.parseInt(rs.getString("daliglava".trim()));
				w_glava      = rs.getString("glava");
			}
			
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
//------------------------------------------------------		
//------------------------------------------------------

		try {
			// The trailing trim() on the literal key has no effect; any exception, such as a
			// missing key or non-numeric text, leaves the offset at 0.
			pomak_strane = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK".trim()).trim());
		} catch (Exception sqle) {
			pomak_strane = 0;
		}

		try {
			pomak_jpg = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK_JPG".trim()).trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}
		
		try {

			// A4 page with margins of 26 pt left and right and 25 pt top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
            // Registered before document.open() so onOpenDocument fires and creates the footer
            // font and page-count template before the first onEndPage.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

		document.addAuthor("Primjer d.o.o.");
		document.addCreator("PRIMJER-IIS java ver. 1.04");
		document.addSubject(Fun.Convert("Interni akt" + " o poslovnim prostorima"));	
		// Metadata has to be added before open(); Report0 is called right after this, and the
		// document is closed right after it returns.
		document.open();

////////////////////////////////////////////////////////////////////////////////
			Report0(args, sNameOfPdf, jt);
////////////////////////////////////////////////////////////////////////////////
		
		
			document.close();
			
			try {
				// Closes whatever connection con holds at this point, which is the one
				// citaj_radno_vrijeme assigned if that method ran.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}	

			// Reached only when the document was built without an uncaught exception; Fun.run
			// receives the generated file's path as its only argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} // try
		catch (Exception e) {
			e.printStackTrace();
		}
	} // constructor

	////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////
	private void Report0(String [] args, String sNameOfPdf, JTable jt) {
		// Renders sections II to IV of the decision after PageHead has written the preamble and
		// section I. Any exception, including a non-integer args[7] or args[8], is printed and
		// stops the rest of the body, but the constructor still closes the document.
		try {
			
			String sql;
			 
			
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];
			
			w_tri         = Integer.parseInt(args[7].trim());
			w_tri_oper    = Integer.parseInt(args[8].trim());

			// Cp1250 with embedding on, so the Croatian letters in the literal texts render with
			// the configured TrueType fonts.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times6n        = new Font(wtimes, 5, Font.NORMAL);
			Font times7n        = new Font(wtimes, 6, Font.NORMAL);
			Font times8n        = new Font(wtimes, 8, Font.NORMAL);
			Font times10n       = new Font(wtimes, 10, Font.NORMAL);
			Font times12n       = new Font(wtimes, 12, Font.NORMAL);
			Font times12b       = new Font(wtimesb, 12, Font.BOLD);
			Font times14b       = new Font(wtimesb, 14, Font.BOLD);
			Font times24b       = new Font(wtimesb, 24, Font.BOLD);
			Font times18b       = new Font(wtimesb, 18, Font.BOLD);

			
			// Must come first: it writes the header and section I, and its citaj_partnera call
			// fills the partner fields with the company itself.
			PageHead(args);

		
//------------------------------------------------------
// trgovine s fiskalizacijom
//------------------------------------------------------
				
		sql =  "select t1.poduzece, "
			+ "           t1.siftrg  , " 
			+ "           t1.sifpart , " 
			+ "           t2.nazpart1 , "
			+ "           t2.napomena , "
			+ "           t1.fiskal      "
	        + " from ttrgovin t1 ,tpartner t2"
			+ " where t1.poduzece = ? " 
			+ " and   t2.poduzece = ? " 
			+ " and   t1.sifpart = t2.sifpart "
			+ " and   t1.fiskal  > 0 "
			+ " order by 1,2" ;

		// Selects stores with fiskal > 0, each joined to its partner row to get the name and note,
		// ordered by company and store code.
		Fun.MyDebug(sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		
		boolean prvi_prolaz = true;
		int brojac          = 1 ;
		int w_ofset         = 0 ;
		Cell cellnaslov = null;
		String red;
		
		while (rs.next()) {
			
			// Section heading, introduction and column header are written only once, on the first
			// store row. With no fiscal stores, section II for stores is skipped entirely and
			// brojac stays 1.
			if (prvi_prolaz) {
				brojac++;
				
				Table tablenaslov7 = getTableNaslov();
				red = "II.";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
				tablenaslov7.addCell(cellnaslov);
				document.add(tablenaslov7);

				tablenaslov7 = getTableNaslov();
				red = "Način slijednosti računa određen je jedinstveno po svakom naplatnom uređaju "
					+ "a počinje s početkom kalendarske godine,"
					+ "na dan 1. siječnja, od rednog broja 1 do broja 'n' na dan 31. prosinca tekuće godine"
					+ " poštujući pravilo slijednosti numeričkih brojeva računa za slijedeći popis"
					+ " poslovnih prostora sa pripadajućim adresama i dodijeljenim oznakama ";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_JUSTIFIED);
				cellnaslov.setLeading(12);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setOffset(0);
				document.add(tablenaslov7);
			
				
				Table tabletrg = getTableTrgovina();
				cellnaslov = new Cell(new Phrase("Oznaka", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase("Opis poslovnog prostora", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase("Adresa poslovnog prostora", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
	

				cellnaslov = new Cell(new Phrase("Račun / Napomena", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The positive offset leaves 10 pt of space above the column header, while the
				// data rows below use -2 to sit tight under it.
				tabletrg.setOffset(10);  // pomak prve linije u odnosu na poziciju
				tabletrg.addCell(cellnaslov);
				document.add(tabletrg);
				prvi_prolaz = false;
				
			}
			
			// Reloads the shared partner fields for this store's partner; the name and address
			// cells below read them, so this call must stay before them.
			citaj_partnera(Integer.toString(Fun.myGetInt(rs, "sifpart"))); 
			
			// A negative offset pulls each row table 2 pt up so consecutive one-row tables join
			// into one continuous grid.
			w_ofset =  -2;

			Table tabletrg = getTableTrgovina();
			tabletrg.setOffset(w_ofset);
			
			// Stores flagged with fiskal 99 get "99" written before their code, for example store
			// 5 shows as "995"; any other positive value shows the plain code.
			if (Fun.myGetInt(rs, "fiskal") == 99) {
				
				cellnaslov = new Cell(new Phrase("99" + Fun.myGetInt(rs, "siftrg"), times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);
				
			} 
			else {	

				cellnaslov = new Cell(new Phrase(Fun.myGetInt(rs, "siftrg") + "", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);
			
			}	

			red = w_nazpart1.trim() + " " + w_nazpart2.trim();
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setBackgroundColor(Color.lightGray);
			tabletrg.addCell(cellnaslov);

			
			red = w_ulpart.trim() + " " + w_sifmje.trim() + " " + w_nazmje.trim();
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setBackgroundColor(Color.lightGray);
			tabletrg.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("", times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setBackgroundColor(Color.lightGray);
			tabletrg.addCell(cellnaslov);
			
			// Each one-row table is checked separately, so a page break can only fall between
			// rows, never inside one.
			if (writer.fitsPage(tabletrg, 0) == false) {
				document.newPage();
			}
			document.add(tabletrg);

			// Second row for the same store: an empty code cell, the label, then the working hours
			// spanning the last two columns.
			tabletrg = getTableTrgovina();
			tabletrg.setOffset(w_ofset);

			cellnaslov = new Cell(new Phrase("", times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);
			
			red = "Radno vrijeme";
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);

			// Looks up working hours in tprostorp by company and store code; an empty string comes
			// back when there is no row.
			red = citaj_radno_vrijeme(w_poduzece, Integer.toString(Fun.myGetInt(rs, "siftrg")));
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			tabletrg.addCell(cellnaslov);
			
			if (writer.fitsPage(tabletrg, 0) == false) {
				document.newPage();
			}
			document.add(tabletrg);
			
			// Lists this store's cash registers directly under its two rows, before the next store
			// starts.
			pisi_kase(args,Fun.myGetInt(rs, "siftrg"));
	
		} // while
		
		rs.close(); stmt_read.close();		
	
//------------------------------------------------------------------------------------------
		Table tablenaslov71 = getTableNaslov();
		// Closing paragraph of the store section; it is printed even when no store rows were
		// found.
		red = "S obzirom na to da je na računu obvezno navesti oznaku operatera na naplatnim uređajima, u prilogu ovog dokumenta za svako se naplatno mjesto prilaže spisak operatera sa pripadajućim podacima izlistan na naplatnom uređaju" 
			  + " (Izlist na master blagajni sadrži i radno vrijeme prostora ) ";

		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_JUSTIFIED);
		cellnaslov.setLeading(12);
		tablenaslov71.addCell(cellnaslov);
		tablenaslov71.setOffset(0);
		
		if (writer.fitsPage(tablenaslov71, 0) == false) {
			document.newPage();
		}
		
		document.add(tablenaslov71);
//------------------------------------------------------------------------------------------


		if (w_tri == 1) {
	
			// Warehouse-based premises: warehouses with fiskal > 0 whose code also exists as a
			// partner code in tpartner.
			sql = "select "
			+ "         t1.poduzece  , "
			+ "         t1.sifskla , "
			+ "         t1.nazskla , "
			+ "         t1.tipskla , "
			+ "         t2.napomena   "
			+ " from tskladis t1 ,tpartner t2 "
			+ " where t1.poduzece = ? " 
			+ " and   t2.poduzece = ? " 
			+ " and   t1.sifskla = t2.sifpart "
			+ " and   t1.fiskal  > 0 "
			+ " order by 1,2" ;
		
			Fun.MyDebug("skl-" + sql);	
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			rs = stmt_read.executeQuery();
			
			prvi_prolaz = true;
			w_ofset     =  0 ;
			while (rs.next()) {
	
				if ( prvi_prolaz ) {
					// Numbering trace: with stores present brojac is 2 before this, becomes 3, and
					// the label stays "III."; with no stores it goes from 1 to 2 and the label
					// becomes "II.".
					brojac++;
					
					Table tablenaslov7 = getTableNaslov();
					red = "III.";
					if (brojac == 2 ) {red = "II.";}
					cellnaslov = new Cell(new Phrase(red, times12n));
					cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setOffset(30);
					
					if (writer.fitsPage(tablenaslov7, 0) == false) {
						document.newPage();
					}
					document.add(tablenaslov7);
		

					tablenaslov7 = getTableNaslov();
					red = "Način slijednosti računa određen je jedinstveno po svakom poslovnom prostoru i počinje s početkom kalendarskegodine, "
						+ "na dan 1. siječnja od rednog broja 1 do broja 'n' na dan 31. prosinca tekuće godine"
						+ " poštujući pravilo slijednosti numeričkih brojeva računa za slijedeći popis"
						+ " poslovnih prostora sa pripadajudim adresama i dodijeljenim oznakama u tablici u nastavku:";
					cellnaslov = new Cell(new Phrase(red, times12n));
					cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_JUSTIFIED);
					cellnaslov.setLeading(12);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setOffset(0);
					
					if (writer.fitsPage(tablenaslov7, 0) == false) {
						document.newPage();
					}
					document.add(tablenaslov7);
				
					
					Table tabletrg = getTableTrgovina();
					cellnaslov = new Cell(new Phrase("Oznaka", times12n));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tabletrg.addCell(cellnaslov);
	
					cellnaslov = new Cell(new Phrase("Opis poslovnog prostora", times12n));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tabletrg.addCell(cellnaslov);
					
					cellnaslov = new Cell(new Phrase("Adresa poslovnog prostora", times12n));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tabletrg.addCell(cellnaslov);
	
					cellnaslov = new Cell(new Phrase("Račun / Napomena", times12n));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tabletrg.setOffset(10);  // pomak prve linije u odnosu na poziciju
					tabletrg.addCell(cellnaslov);
						
					document.add(tabletrg);
					prvi_prolaz = false;
				}
				
				
				Fun.myGetString(rs, "napomena").trim();
				
				// The address columns come from the partner whose code equals the warehouse code,
				// read into the shared fields here.
				citaj_partnera(Integer.toString(Fun.myGetInt(rs, "sifskla"))); 
	
				w_ofset =  -2;
	
				Table tabletrg = getTableTrgovina();
				tabletrg.setOffset(w_ofset);
				
				cellnaslov = new Cell(new Phrase(Fun.myGetInt(rs, "sifskla") + "", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);
					
			
				red = Fun.myGetString(rs, "nazskla").trim();
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);

				
				red = w_ulpart.trim() + " " + w_sifmje.trim() + " " + w_nazmje.trim();
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);
				
				// Fixed numbering pattern per warehouse with device 1, for example warehouse 40
				// gives "(1,2..n)/40/1".
				red = "(1,2..n)/" + Fun.myGetInt(rs, "sifskla") + "/1\n";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setBackgroundColor(Color.lightGray);
				tabletrg.addCell(cellnaslov);
				
				if (writer.fitsPage(tabletrg, 0) == false) {
						document.newPage();
				}
				document.add(tabletrg);
	
				tabletrg = getTableTrgovina();
				tabletrg.setOffset(w_ofset);
	
				
				cellnaslov = new Cell(new Phrase("", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				red = "Radno vrijeme";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				// The warehouse code is used as the premises code when looking up working hours.
				red = citaj_radno_vrijeme(w_poduzece, Integer.toString(Fun.myGetInt(rs, "sifskla")));
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(2);
				tabletrg.addCell(cellnaslov);
				
				if (writer.fitsPage(tabletrg, 0) == false) {
						document.newPage();
				}
				
				document.add(tabletrg);
	
				if (w_tri_oper == 1) {
					pisi_operatere(args,Fun.myGetInt(rs, "sifskla"));
				}
				
			} // while
				
			 rs.close(); stmt_read.close();		
		} 
	

		// Closing section number: stores plus warehouses take brojac from 1 to 4 and give "IV.";
		// only one of the two sections gives 3 and "III.".
		brojac++;
		Table tablenaslov7 = getTableNaslov();
		red = "IV.";
		if (brojac == 3 ) {red = "III.";}
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		// Offset 20 leaves a gap before the closing part of the decision.
		tablenaslov7.setOffset(20);
		if (writer.fitsPage(tablenaslov7, 0) == false) {
			document.newPage();
		}
		document.add(tablenaslov7);
//------------------------------------------------------------------------------------------
		tablenaslov7 = getTableNaslov();
		// Blank lines, to be filled in by hand, for the effective date and, below it, the
		// authorised person's signature.
		red = "Ova Odluka stupa na snagu _____________________ godine. ";
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(0);
		if (writer.fitsPage(tablenaslov7, 0) == false) {
			document.newPage();
		}
		document.add(tablenaslov7);
//------------------------------------------------------------------------------------------
//------------------------------------------------------------------------------------------
		tablenaslov7 = getTableNaslov();
		red = "_____________________________________________ ";
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(30);
		if (writer.fitsPage(tablenaslov7, 0) == false) {
			document.newPage();
		}
		document.add(tablenaslov7);
//------------------------------------------------------------------------------------------
		tablenaslov7 = getTableNaslov();
		red = "     Potpis i pečat ovlaštene osobe                ";
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(0);
		
		if (writer.fitsPage(tablenaslov7, 0) == false) {
			document.newPage();
		}
		document.add(tablenaslov7);
//------------------------------------------------------------------------------------------
	} catch (Exception e) {
		e.printStackTrace();
	}
	
  } // Report0

	
	/**
	 * Writes one four-column row per cash register of store siftrg from tkase, ordered by register
	 * code. The row holds a label (first row only), the register code, its name and its number
	 * pattern. Errors are printed and end only this store's list.
	 */
	private void pisi_kase(String[] args,int siftrg) {

		try {
			
			String sql;
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];
			
			// Fonts are rebuilt on every call, once per store, from the same configured paths.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times6n        = new Font(wtimes, 5, Font.NORMAL);
			Font times7n        = new Font(wtimes, 6, Font.NORMAL);
			Font times8n        = new Font(wtimes, 8, Font.NORMAL);
			Font times10n       = new Font(wtimes, 10, Font.NORMAL);
			Font times12n       = new Font(wtimes, 12, Font.NORMAL);
			Font times12b       = new Font(wtimesb, 12, Font.BOLD);
			Font times14b       = new Font(wtimesb, 14, Font.BOLD);
			Font times24b       = new Font(wtimesb, 24, Font.BOLD);
			Font times18b       = new Font(wtimesb, 18, Font.BOLD);

			
//------------------------------------------------------
// naplatni uredaji trgovine
//------------------------------------------------------
				
		sql =  " select  "
		+ " t1.poduzece  "
		+ " , t1.siftrg  "
		+ " , t1.sifkasa  "
 		+ " , t1.naziv_kase  "
		+ " , t1.path  "
		+ " , t1.username  "
		+ " , t1.pass  "
		+ " , t1.master   "
	    + " from tkase t1 "
		+ " where t1.poduzece = ? " 
		+ " and   t1.siftrg   = ? " 
		+ " order by sifkasa asc" ;
		
		// Only the company, store code, register code and register name are used from this query.
		Fun.MyDebug("kase-" + sql);
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setInt(2, siftrg);
 		ResultSet rs = stmt_read.executeQuery();
	
		boolean prvi_prolaz = true;
		int     brojac      = 1 ;
		int     w_ofset     = -2;
		
		while (rs.next()) {
			
			String red;
			// Column widths 30/10/35/25 come from getTableKase, so the label column is the widest.
			Cell cellnaslov = new Cell(new Phrase("", times12n));
			Table tabletrg = getTableKase();
			tabletrg.setOffset(w_ofset);
			
			if (prvi_prolaz) {
				cellnaslov = new Cell(new Phrase("Naplatni uređaji: ", times12n));
			}
			else {	
				cellnaslov = new Cell(new Phrase("", times12n));
			}
			
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);
			
			red = Fun.myGetInt(rs, "sifkasa") + "";
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);

			red = Fun.myGetString(rs, "naziv_kase").trim();
			cellnaslov = new Cell(new Phrase(red, times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);
			
			// Number pattern per register, for example store 12 and register 3 give
			// "(1,2..n)/12/3".
			cellnaslov = new Cell(new Phrase("(1,2..n)/" + siftrg + "/" + Fun.myGetInt(rs, "sifkasa") , times12n));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tabletrg.addCell(cellnaslov);
			
			if (writer.fitsPage(tabletrg, 0) == false) {
				document.newPage();
			}
			document.add(tabletrg);

			if (prvi_prolaz) {
				prvi_prolaz = false;	
			}

		} // while
		
		rs.close(); stmt_read.close();		
		
		// Still true only when tkase had no rows; then a single row with just the label is
		// written, so every store shows the register line.
		if (prvi_prolaz) {
			
			Cell cellnaslov = new Cell(new Phrase("", times12n));
			Table tabletrg = getTableKase();
			tabletrg.setOffset(w_ofset);

			if (prvi_prolaz) {
				cellnaslov = new Cell(new Phrase("Naplatni uređaji: ", times12n));
			}
			else {	
				cellnaslov = new Cell(new Phrase("", times12n));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				String red = "";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);

				red = "";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				cellnaslov = new Cell(new Phrase("", times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				if (writer.fitsPage(tabletrg, 0) == false) {
					document.newPage();
				}
				document.add(tabletrg);
		}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
////////////////////////////////////////////////////////////////////////////////////////
////
////
//// 	pisi operatere
////
////////////////////////////////////////////////////////////////////////////////////////
		
	private void pisi_operatere(String[] args,int skladiste) {

		// Writes one row per user in tauthor assigned to warehouse skladiste, ordered by username,
		// with a label on the first row and OIB and username in the last two columns. Nothing is
		// written when there are no users.
		try {
			
			String sql;
			w_poduzece    = args[0];
			w_nivo        = args[1];
			w_skladiste   = args[2];
			w_trgovina    = args[3];
			w_godina      = args[4];
			w_status      = args[5];
			w_operater    = args[6];

			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times6n        = new Font(wtimes, 5, Font.NORMAL);
			Font times7n        = new Font(wtimes, 6, Font.NORMAL);
			Font times8n        = new Font(wtimes, 8, Font.NORMAL);
			Font times10n       = new Font(wtimes, 10, Font.NORMAL);
			Font times12n       = new Font(wtimes, 12, Font.NORMAL);
			Font times12b       = new Font(wtimesb, 12, Font.BOLD);
			Font times14b       = new Font(wtimesb, 14, Font.BOLD);
			Font times24b       = new Font(wtimesb, 24, Font.BOLD);
			Font times18b       = new Font(wtimesb, 18, Font.BOLD);

	//------------------------------------------------------
	// operateri skladista
	//------------------------------------------------------
					
			sql =  " select  "
			+ " t1.poduzece  "
			+ " , t1.kor_ime  "
			+ " , t1.pass  "
			+ " , t1.ime  "
			+ " , t1.nivo  "
			+ " , t1.skladiste  "
			+ " , t1.trgovina  "
			+ " , t1.oib   "
			+ " from tauthor t1 "
			+ " where t1.poduzece = ? " 
			+ " and   t1.skladiste = ? " 
			+ " order by kor_ime asc" ;
		
		   // The debug prefix is the same one pisi_kase uses.
		   Fun.MyDebug("kase-" + sql);
		
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setInt(2, skladiste);
		   ResultSet rs = stmt_read.executeQuery();
			
			boolean prvi_prolaz = true;
			int brojac          = 1 ;
			int w_ofset         = -2;
			
			while (rs.next()) {
				
				String red;
				Cell cellnaslov = new Cell(new Phrase("", times12n));
				// Reuses the store layout (10/30/35/25), so the label falls in the wide second
				// column and the first cell is always empty.
				Table tabletrg = getTableTrgovina();
				tabletrg.setOffset(w_ofset);
				
				red = "";
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);

				
				if (prvi_prolaz) {
					cellnaslov = new Cell(new Phrase("OPERATERI: ", times12n));
				}
				else {	
					cellnaslov = new Cell(new Phrase("", times12n));
				}
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				red = Fun.myGetString(rs, "oib").trim();
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);

				red = Fun.myGetString(rs, "kor_ime").trim();
				cellnaslov = new Cell(new Phrase(red, times12n));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tabletrg.addCell(cellnaslov);
				
				if (writer.fitsPage(tabletrg, 0) == false) {
					document.newPage();
				}
				document.add(tabletrg);

				if (prvi_prolaz) {
					prvi_prolaz = false;	
				}

			} // while
			
			rs.close(); stmt_read.close();		
	
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
	////////////////////////////////////////////////////////////////////////////////////////
	////
	//// end pisi operatere
	////
	////////////////////////////////////////////////////////////////////////////////////////

	private Table getTableOper() throws BadElementException, DocumentException {
			// Four bordered columns at 30/10/35/25 percent of the full width; the same layout as
			// getTableKase.
			Table datatable = new Table(4);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = { (float) 30, (float) 10, (float) 35, (float) 25 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setDefaultCellBorder(Rectangle.RIGHT
					| Rectangle.BOTTOM | Rectangle.TOP);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		/**
		 * Single full-width column with no borders, used for every heading and paragraph; empty
		 * cells are filled automatically.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			float[] headerwidths = { (float) 100 };
			datatable.setWidths(headerwidths);
			
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		/**
		 * Two borderless columns at a 5:45 ratio, 50 percent wide; the second setBorderWidth call
		 * overrides the first, leaving the border at 0.
		 */
		private Table getTableNaslov7() throws BadElementException, DocumentException {
			Table datatable = new Table(2);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = { (float) 5, (float) 45 };
			datatable.setWidths(headerwidths);
			
			datatable.setWidth(50);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

		/**
		 * Layout shared by the store, warehouse and operator rows: code 10, description 30,
		 * address 35, note 25 percent. Right, top and bottom borders are drawn on each cell, and
		 * the table border is 0.1 pt.
		 */
		private Table getTableTrgovina() throws BadElementException, DocumentException {
			Table datatable = new Table(4);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = { (float) 10, (float) 30, (float) 35, (float) 25 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0.1f);
			datatable.setDefaultCellBorder(Rectangle.RIGHT
					| Rectangle.BOTTOM | Rectangle.TOP);
			datatable.setDefaultRowspan(1);
			return datatable;
		}


		
		/**
		 * Cash register layout, with a wide first column for the "Naplatni uređaji" label.
		 */
		private Table getTableKase() throws BadElementException, DocumentException {
			Table datatable = new Table(4);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = { (float) 30, (float) 10, (float) 35, (float) 25 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			
			datatable.setBorderWidth(0.1f);
			
			datatable.setDefaultCellBorder(Rectangle.RIGHT
					| Rectangle.BOTTOM | Rectangle.TOP);
			datatable.setDefaultRowspan(1);
			return datatable;
		}


//-----------------------------------	
		private void PageHead(String[] args) {
// 		Zaglavlje na stranici		
//-----------------------------------	

		try {

				// Writes the page header (logo or text), the legal preamble naming the company
				// with its OIB and address, the title of the decision and section I. Any failure,
				// such as a missing logo image, is printed and stops the rest of the header.
				BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

				Font times6n        = new Font(wtimes, 5, Font.NORMAL);
				Font times7n        = new Font(wtimes, 6, Font.NORMAL);
				Font times8n        = new Font(wtimes, 8, Font.NORMAL);
				Font times10n       = new Font(wtimes, 10, Font.NORMAL);
				Font times12n       = new Font(wtimes, 12, Font.NORMAL);
				Font times12b       = new Font(wtimesb, 12, Font.BOLD);
				Font times14b       = new Font(wtimesb, 14, Font.BOLD);
				Font times24b       = new Font(wtimesb, 24, Font.BOLD);
				Font times18b       = new Font(wtimesb, 18, Font.BOLD);

				
//------------------------------------------------------
// Header
//------------------------------------------------------
	
		PdfContentByte cb = writer.getDirectContentUnder();

		// Default logo box and position in points, used when the configured strings do not parse.
		// Parsing stops at the first bad value, so earlier ones are already replaced.
		float a  = 100;
		float b  = 50;
		float x  = 400;
		float y  = 790;
		try {
			a  = Float.parseFloat(logoX);
			b  = Float.parseFloat(logoY);
			x  = Float.parseFloat(logoposX);
			y  = Float.parseFloat(logoposY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drawn on the layer under the content, so text tables can overlap the logo. scaleToFit
		// keeps the aspect ratio within a by b; for example a 400x100 image in a 100x50 box
		// becomes 100x25.
		if (w_daliglava == 0) {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
					jpeg.scaledHeight(), x, y);
		}
		else {
			Table glava = getTableNaslov();
			Cell cellz = new Cell(new Phrase(w_glava,times14b));
			glava.addCell(cellz);
			// The text header is added to the flow with -5 pt offset, while the logo is positioned
			// absolutely and takes no flow space.
			glava.setOffset(-5);
			document.add(glava);
		}
			
//------------------------------------------------------
// Header
//------------------------------------------------------

		citaj_partnera(w_poduzece); 

		// The company reads itself from the partner table: w_poduzece is used as the partner code,
		// which fills the name, OIB, address and tipira used below.
		Table tablenaslov7 = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase("", times12n));
		
		String red = "";

		red = red + "Temeljem čl. 11. st. 2. Zakona o fiskalizaciji u prometu gotovinom (Nar. nov., br. 133/12) ";
		cellnaslov = new Cell(new Phrase(red, times12n));
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(tablenaslov7.ALIGN_JUSTIFIED);
		// The first paragraph is pushed down by 810 - y, so it starts below the logo; with the
		// default y of 790 that is 20 pt. The same offset also applies when the text header is
		// shown.
		tablenaslov7.setOffset(810-y);
		
		Fun.MyDebug("logoofset=" + F_logoOfset + "/" + y);

		document.add(tablenaslov7);

		tablenaslov7 = getTableNaslov();
		red = w_nazpart1.trim() + " " + w_nazpart2.trim() +
			" , OIB: " + w_oib.trim() + 
			", sa sjedištem na adresi: ";
		red = red + w_ulpart.trim() + " " + w_sifmje.trim() + " " + w_nazmje.trim();
			
		cellnaslov = new Cell(new Phrase(red, times12b));
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(tablenaslov7.ALIGN_JUSTIFIED);
		tablenaslov7.setOffset(-10);
		document.add(tablenaslov7);

		
		tablenaslov7 = getTableNaslov();
		
		// Partner type "1" gets the wording naming a director as representative; any other value,
		// including null from the database, gets the neutral wording.
		if (w_tipira.trim().compareTo("1") == 0) {
			red = "i zastupan po direktoru ______________________________________ ( OIB:_______________________ ) ,";
		}
		else {
			red = "i zastupan po  ______________________________________ ( OIB:_______________________ ) ,";
		}
		
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(tablenaslov7.ALIGN_JUSTIFIED);
		tablenaslov7.setOffset(-10);
		document.add(tablenaslov7);
		
		
		
		tablenaslov7 = getTableNaslov();
		
                red = "dana ___________ godine, " +
                        "donosi ";

		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(tablenaslov7.ALIGN_JUSTIFIED);
		tablenaslov7.setOffset(-10);
		document.add(tablenaslov7);
		
		// An empty bold paragraph used only as vertical spacing before the title.
		tablenaslov7 = getTableNaslov();
		red = "";
		
		cellnaslov = new Cell(new Phrase(red, times12b));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setAlignment(tablenaslov7.ALIGN_JUSTIFIED);
		tablenaslov7.setOffset(0);
		document.add(tablenaslov7);

		tablenaslov7 = getTableNaslov();
		red = "O D L U K U br. __________________" ;
		cellnaslov = new Cell(new Phrase(red, times12b));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(0);
		document.add(tablenaslov7);


		tablenaslov7 = getTableNaslov();
		red = "kojom se uređuje popis poslovnih prostora te dodijeljene oznake poslovnih prostora" ;
		cellnaslov = new Cell(new Phrase(red, times12b));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(-10);
		document.add(tablenaslov7);
		

		tablenaslov7 = getTableNaslov();
		red = "i pravilo slijednosti numeričkih brojeva računa" ;
		cellnaslov = new Cell(new Phrase(red, times12b));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(-10);
		document.add(tablenaslov7);

		
		tablenaslov7 = getTableNaslov();
		red = "I." ;
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov7.addCell(cellnaslov);
		document.add(tablenaslov7);

		
		tablenaslov7 = getTableNaslov();
		red = "Ovom Odlukom, sukladno Zakonu o fiskalizaciji u prometu gotovinom, uređuje se popis poslovnih prostora s pripadajućim adresama i oznakama koje će se navoditi na izdanim računima te pravilo slijednosti numeričkih brojeva računa." ;
		cellnaslov = new Cell(new Phrase(red, times12n));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_JUSTIFIED);
		cellnaslov.setLeading(12);
		tablenaslov7.addCell(cellnaslov);
		tablenaslov7.setOffset(0);
		document.add(tablenaslov7);
//------------------------------------------------------------------------------------------
		}
		catch (Exception e) {
                      e.printStackTrace();
           }	
	}

		/**
		 * Replaces the config logo settings with the first tlogo row for this company and
		 * warehouse, adding the resources/ folder to the file name. A null column throws at its
		 * trim(), leaving only the earlier fields replaced. Always returns true; errors are only
		 * printed.
		 */
		private boolean citaj_logo() {
			try {
				String sql = "select *    "
					+ " from tlogo "
					+ " where poduzece =  ? "
					+ " and   oj       = ? " ;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) { // ako postoji zapis loga
					logoFile     = "resources/" + rs.getString("filelong").trim();
					logoX        = rs.getString("logoxl").trim();
					logoY        = rs.getString("logoyl").trim();
					logoposX     = rs.getString("logoposxl").trim();
					logoposY     = rs.getString("logoposyl").trim();
					logoOfset    = rs.getString("logoofsetl").trim();
				}
	
				
				rs.close();
				stmt_read.close();
	
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true;
		}	

		
		
		/**
		 * Reads tchk rows for this company with the fixed program key, ordered by the first three
		 * columns. It copies column 5 of each successive row into the next field, in a fixed
		 * order. Missing rows leave the remaining fields at their defaults; a non-numeric value
		 * stops reading at that point.
		 */
		private boolean read_chk() {
//------------------------------------------------------
// 	Postavke - check
//------------------------------------------------------
			try {
				String sql = "select * from tchk "
					+ " where  poduzece     = ? " 
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					tip_racuna_1  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					tip_racuna_2  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					tip_racuna_3  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					tip_racuna_4  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					tip_racuna_5  = Integer.parseInt(rs.getString(5));
				}

				if (rs.next()) {
					Pdv_broj_na2  = Integer.parseInt(rs.getString(5));
				}

				if (rs.next()) {
					dali_ziro  = Integer.parseInt(rs.getString(5));
				}
				
				
				if (rs.next()) {
					dali_kolicina_0  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_komentar  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_rabat  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_pm  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_sifartc  = Integer.parseInt(rs.getString(5));
				}	
				if (rs.next()) {
					w_desni_prozor  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_sifskla  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_komentar_sivi  = Integer.parseInt(rs.getString(5));
				}
				if (rs.next()) {
					dali_nacotp  = Integer.parseInt(rs.getString(5));
				}
				
				

				rs.close();
				stmt_read.close();

//------------------------------------------------------
// 	Postavke - check
//------------------------------------------------------
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return true;
		}	

		
	/**
	 * Footer handler: each page gets a small signature text at the bottom left and "Strana N /" at
	 * the bottom right. A shared template placed after that text receives the total page count
	 * only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

	
	// This is the contentbyte object of the writer
    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // this is the BaseFont we are going to use for the footer
	BaseFont bf = null;

    /**
     * cb, template and bf are created here once per document; if font creation fails the exception
     * is swallowed and the fields stay null.
     */
    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
		
        cb.beginText();

// 		potpis
		String potpis = "Primjer Software";
		// The 4 pt signature is centred at x 24, y 14, near the bottom left corner.
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  24, 14, 0);

        int pageN = writer.getPageNumber();
        
        String text = "";
        
        text = "Strana   " + pageN + "  /  " ;
		
        cb.setFontAndSize(bf, 8);
        // Right-aligned so the text ends at x 534, the same point where the template is attached,
        // so the total appears directly after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  534, 18, 0);
		 
        cb.endText();
        
		// at this moment you don't know the total number of pages, yet.
		// Therefore you create a placeholder.
        cb.addTemplate(template, 534, 18);

		}

    /**
     * Runs after the last page has ended, when getPageNumber is one past it; for a 3-page document
     * it returns 4, so 3 is written. The template is drawn with this text on every page that
     * referenced it.
     */
    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // when the document closes, write the total page count into the template
			template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();

		}
	}	

		/**
		 * Loads partner sifpart of the current company into the shared w_* fields, then resolves
		 * its place code to a place name through tmjesto. The name and street are cut to 65
		 * characters and the place name to 35. Always returns true.
		 */
		private boolean citaj_partnera(String sifpart)  {
		try {
				//------------------------------------------------------
				//  partner
				//------------------------------------------------------
			String sql = "select * from tpartner  "
				+ " where sifpart = ? "
				+ "   and poduzece= ? ";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				try {
					// substring(0, 65) throws for shorter values, and the catch then keeps the
					// full string, so the result is at most 65 characters.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 65);
				} catch (Exception sqle) {
					w_nazpart1	= rs.getString("nazpart1");
				}
				
				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 65);
				} catch (Exception sqle) {
					w_nazpart2	= rs.getString("nazpart2");
				}
				
				try {
					w_ulpart = rs.getString("ulpart").substring(0, 65);
				} catch (Exception sqle) {
					w_ulpart	= rs.getString("ulpart");
				}
				
				w_sifmje    = rs.getString("sifmje");
				w_pdv       = rs.getString("pdvbroj").trim();
				w_oib       = rs.getString("oib").trim();
				w_tipira    = rs.getString("tipira");
				w_zirorac   = rs.getString("zirorac").trim();
			}
			else {
				// An unknown partner gets visible placeholder texts and place code "0", which is
				// then looked up in tmjesto like any other code.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart   = "Partner ne postoji !";
				w_sifmje   = "0";
				w_oib      = "";
				
			}
			
			rs.close();
			stmt_read.close();

///////////////////////////////////////////////////////////////
////  sifra mjesta
///////////////////////////////////////////////////////////////
			sql = "select *          "
				+ " from tmjesto    "
				+ " where sifmje  = ? "
				+ " order by 1";

			// The second column of the first tmjesto row is taken as the place name.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifmje);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
				w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
				w_nazmje = rs.getString(2);
				}
			}

			else {
				w_nazmje = "Mjesto ne postoji !";
			}
			
			rs.close();
			stmt_read.close();
	
			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	return true;
	}

		/**
		 * Returns the radnovr column of the tprostorp row matching company and premises code,
		 * trimmed, or "" when there is no row or the query fails. It assigns the shared con field
		 * from IniXml.getConnection() on every call.
		 */
		private String citaj_radno_vrijeme(String poduzece, String prostor)  {
			
			String result = "";
			try {
			con = IniXml.getConnection();
			String sql = "select    ulica,         kbr,           dod_kbr,       posta,         naselje,       opcina,        adr_ostali,    radnovr " 
				     + "     from tprostorp  " 
				     + " where  poduzece      = ? "
				     + " and sifpro    = ? ";
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, prostor);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				result = Fun.myGetString(rs, "radnovr").trim();
	
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	return result;
	}

	
	/**
	 * All report work, including writing and handing over the PDF, happens inside the constructor;
	 * the empty catch around the wait swallows any exception the wait raises.
	 */
	public static void main(String[] args) {
		try {
			Mp48p04_5 tf = new Mp48p04_5(args);
			try {
				tf.wait(100);
			} catch (Exception e) {

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

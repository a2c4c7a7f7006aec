/*
 * Renders the documents numbered args[8] through args[10] from a JDBC database into a temporary
 * PDF, titled "Radni nalog br." unless the tcheck option NASLOV is set, and passes the file to
 * Fun.run. The constructor reads positional arguments, IniXml and table settings, and opens the
 * connection and the PdfWriter; Report0 then resets the totals and calls Report1 for each number.
 * Report1 runs one item query on two cursors: one gives PageHead and PageHead1 the document row,
 * the other prints each item as a one-row table so page breaks fall between items. MyPageEvents
 * adds footers and page totals only when a single number is printed.
 */
package hr.obradex.mpvp.vp04p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * All report state lives in fields shared by every method. The constructor fills the settings and
 * the connection. The w_ fields hold the current document's header and partner text, the k_ fields
 * the current item, and the k1_ fields the running totals of the current document.
 */
public class Vp04p03_32 {

	/**
	 * The single iText document. Every table is added to it and page breaks come from its newPage,
	 * so all report methods must run between document.open and document.close in the constructor.
	 */
	Document document = null;

	/**
	 * Writer bound to document. It is used for fitsPage checks, page numbers and the direct
	 * content that draws the logo and the footer.
	 */
	PdfWriter writer;

	//
	// properties
	//
	public String databaseDirectory = "";
	/**
	 * Output path. It is first built from pdfDirectory, the "Izd_Rac_" prefix and args[7], then
	 * replaced by the canonical path of a unique temp file when createTempFile succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings; each one is "nema" when it is missing from the IniXml options.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Logo settings as text: the file, the fit box (logoX, logoY), the absolute position
	 * (logoposX, logoposY) and a vertical table offset. Values from a tlogo row replace the IniXml
	 * values.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	/**
	 * Font file loaded with Cp1250 encoding and embedding for every report font.
	 */
	public String fontpath = "";
	public String potpisfontpath = "";
	
	/**
	 * Set from the first tchk row by read_chk. Report1 forces it to 1 before the totals block, so
	 * the stored value never decides whether totals print.
	 */
	int dali_ukupno = 0;
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	/**
	 * Places the OIB line in the address block: 1 puts it right under the first name line, 0 puts
	 * it after the place line.
	 */
	int Pdv_broj_na2 = 0;
	int dali_ziro = 1;
	int dali_kolicina_0 = 0;
	/**
	 * When 1, PageHead prints a non-empty document komentar in a boxed gray cell.
	 */
	int dali_komentar = 0;
	int dali_rabat = 0;
	/**
	 * Signature text printed at the end of each document; citaj_potpis replaces it when a
	 * tkomentar row exists.
	 */
	public String tractxt_potpis = " Odgovorna osoba ";
	/**
	 * logoOfset parsed in the constructor. It is the starting offset of every getTableNaslov table
	 * and, plus pomak_jpg, the offset of the spacer table under the logo.
	 */
	public float F_logoOfset;

	/**
	 * Opened in the constructor and closed after document.close. Every lookup method runs its
	 * queries on it without closing it.
	 */
	public Connection con;
	public String naziv_cjenika = "Izd_Rac_";
	//
	// parametri
	//
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	/**
	 * First document number. Report0 overwrites it with each number of the range in turn, and
	 * Report1 binds it as the last query parameter.
	 */
	public String w_brojizd = "";
	public String w_brojizddo = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;
	//
	public String w_nazpart1 = "";
	public String w_telefon = "";	
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public int w_avans = 0;
	//
	public Double w_kolicina = new Double(0);
	/**
	 * Boxed copies of the current item's values, used for the formatted cells; the k_ doubles
	 * below hold the same values for arithmetic.
	 */
	public Double w_vpcije = new Double(0);
	public Double w_vpvrije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_zanaplatu = new Double(0);
	public Double w_pet = new Double(0);
	//
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);

	//
	public double k_kolicina = 0.0;
	/**
	 * Values of the current item. They are reset to 0 after each item, so a column whose read
	 * fails counts as 0 instead of keeping the previous item's value.
	 */
	public double k_vpcije = 0.0;
	public double k_vpvrije = 0.0;
	public double k_rabvrije = 0.0;
	public double k_porez = 0.0;
	public double k_porvrije = 0.0;
	public double k_zanaplatu = 0.0;
	public double k_pet = 0.0;
	//
	public double k1_kolicina = 0.0;
	/**
	 * Running totals of the current document, reset by Report0 before each Report1. Only items
	 * with ambalaza R, r or U add to them.
	 */
	public double k1_vpcije = 0.0;
	public double k1_vpvrije = 0.0;
	public double k1_rabvrije = 0.0;
	public double k1_porez = 0.0;
	public double k1_porvrije = 0.0;
	public double k1_porvrije0 = 0.0;
	public double k1_porvrije10 = 0.0;
	public double k1_porvrije22 = 0.0;
	public double k1_porvrije23 = 0.0;
	public double k1_zanaplatu = 0.0;
	/**
	 * Base and tax split by rate: 0, 10, 22, and one bucket that takes every other rate.
	 */
	public double k1_osnovica0 = 0.0;
	public double k1_osnovica10 = 0.0;
	public double k1_osnovica22 = 0.0;
	public double k1_osnovica23 = 0.0;
	public double k1_pet = 0.0;
	//
	public double k_zavtro = 0.0;
	public double k_zavtro1 = 0.0;
	public double k_zavtro2 = 0.0;
	public double k_zavtro3 = 0.0;
	//
	public String w_glava = "";
	/**
	 * 0 draws the logo image in PageHead; any other value prints w_glava as a text header instead.
	 * Both come from the tracgla row.
	 */
	public int w_daliglava = 0;
	//
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	/**
	 * From traccfg. daliprije 1 prints w_prije above the column headers, and dalizag 1 makes
	 * MyPageEvents print up to three lines of w_zag in the footer.
	 */
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
	//
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";
	//	
	public int pomak_strane = 0;
	/**
	 * Title text; Koja_izdatnica overwrites it each time a title is printed.
	 */
	public String w_naziv_dokumenta = "RADNI NALOG";	
	/**
	 * 1 swaps the sides of the first-page header: the date box goes left and the address block
	 * goes right. Otherwise the date is on the right and the address on the left.
	 */
	public int w_desni_prozor = 0;
	/**
	 * Set by PageHead to vlapart, a dash and brojfak of the current document.
	 */
	public String w_pozivnabroj = "partner-ra\u010dN";	
	/**
	 * Number of tax codes counted by getPorezi; it bounds the sifpor matching loop in Report1.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Shared loop index, used by the loops in Report0 and Report1.
	 */
	public int i = 0;
	public double pom_calc = 0.0;
	//
	public int pomak_jpg = 0;	
	//
	public int w_dali_iban = 0;
	//
	//
	Color color_a1;
	Color color_b1;
	Color color_c1;
	Color color_d1;		
	Color color_e1;
	Color color_f1;		
	
	Color color_b2;		
	Color color_c2;		
	
	Color color_b3;
	Color color_c3;			

	
	/**
	 * True until the first item row is read or the first-page column headers overflow. While it is
	 * true, PageHead prints the full first-page header; afterwards every page gets only the short
	 * PageHead1 header.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Header count of the current document. Report1 resets it, each PageHead call increments it,
	 * and PageHead1 prints it as "( strana N)".
	 */
	int broj_strane = 0;
	/**
	 * BEZ_ADRESE option. 1 prints only code, name and phone on one line; 0 prints the full address
	 * block.
	 */
	int w_bez_adrese = 0;
	/**
	 * datizd text of the current document as read in PageHead. Report1 cuts it into a date for the
	 * currency lookup in the grand total line.
	 */
	public String ddd_datpri = "";
	
	//
	// KONSTRUKTOR
	//
	public Vp04p03_32( String [] args )  {

		//
		// parametri
		//
		w_poduzece = args[0] ;
		// Arguments are positional and eleven are needed: args[0] through args[10] fill w_poduzece
		// through w_brojizddo in order, with args[9] as w_tipizda. args[8] and args[10] are the
		// first and last document numbers, and Report0 rewrites args[8] for each document.
		w_nivo = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina = args[3] ;
		w_godina = args[4] ;
		w_status = args[5];
		w_operater = args[6] ;
		w_sifskla = args[7] ;
		w_brojizd = args[8] ;
		w_tipizda = args[9] ;
		w_brojizddo = args[10];
		//
                color_a1 = FunColor.Color_b_1;
                color_b1 = FunColor.Color_b_1;
                color_c1 = FunColor.Color_c_1;
		color_d1 = FunColor.Color_d_1;
		color_e1 = FunColor.Color_e_1;
		color_f1 = FunColor.Color_f_1;
                //
                color_b2 = FunColor.Color_b_2;
                color_c2 = FunColor.Color_c_2;
                //
                color_b3 = FunColor.Color_b_3;
                color_c3 = FunColor.Color_c_3;

		
		// Settings must be loaded before the IniXml.opcije lookups below; a failure here is only
		// printed.
		try { 
			IniXml.IniXml();
		}
		catch ( Exception ep ) {
			ep.printStackTrace();
		}
		//
		// properties
		//
		databaseDirectory = (String) IniXml.opcije.get( "databaseDirectory", "nema" );
		pdfDirectory = (String) IniXml.opcije.get( "pdfDirectory", "nema" );
		acrobatpath =  (String) IniXml.opcije.get( "acrobatpath", "nema" );

		dbDriver = (String) IniXml.opcije.get( "dbDriver", "nema" );
		dbUrl =  (String) IniXml.opcije.get( "dbUrl", "nema" );
		dbUser =  (String) IniXml.opcije.get( "dbUser", "nema" );
		dbPassword =  (String) IniXml.opcije.get( "dbPassword", "nema" );		
		//
		fontpath =(String) IniXml.opcije.get("fontpath","nema");
		potpisfontpath =(String) IniXml.opcije.get("potpisfontpath","nema");

		// The driver class named in dbDriver is loaded by reflection before DriverManager opens
		// the connection. On failure the error is printed and con stays null.
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		//
		// prepare paths ...
		//
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs in
		// pdfDirectory get distinct files. If it throws, the name built above is kept.
		File pdffile3 = new File( pdfDirectory );
		File pdffile1 = new File( naziv_cjenika) ;
		try { 
			pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3 );	
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}		
		//
		// logo settings
		//
		logoFile =  (String) IniXml.opcije.get( "logoFile", "N/A" );
		logoX =  (String) IniXml.opcije.get( "logoX", "N/A" );
		logoY =  (String) IniXml.opcije.get( "logoY", "N/A" );
		logoposX =  (String) IniXml.opcije.get( "logoposX", "N/A" );
		logoposY =  (String) IniXml.opcije.get( "logoposY", "N/A" );		
		logoOfset =  (String) IniXml.opcije.get( "logoOfset", "N/A" );
		// citaj_logo runs after the IniXml logo values are read, so a tlogo row for w_poduzece and
		// w_skladiste overrides them.
		citaj_logo();
		// logoOfset must parse as a float. The "N/A" default with no tlogo row throws here, out of
		// the constructor, and main prints the error.
		F_logoOfset = Float.parseFloat( logoOfset );
		//
		w_dali_iban = Fun.GetChk( con, w_poduzece, "Mp08p01_1", 4 ); 
		
		// dali_kolicina_0 decides in Report1 whether zero-quantity items are selected.
		dali_kolicina_0 = Fun.GetChk( con, w_poduzece, "Vp04p03", 20 ); 
		try {
			// GetCheck returns "" when no tcheck row exists, so parseInt throws and the option
			// falls back to 0.
			w_bez_adrese = Integer.parseInt(GetCheck(w_poduzece,"Vp04p03",  "BEZ_ADRESE").trim());			
		}
		catch ( Exception sqle ) {
			w_bez_adrese = 0;
		}
                //
		try {
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document( PageSize.A4, 26,26,25,25);
			writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			// Footer and page-count events are registered only when the first and last numbers are
			// equal; a range prints without them.
			if (a == b ) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent( events );
			}	
			//
			// fill document
			//
			document.addAuthor( "Northwind d.o.o." );
			document.addCreator( "Mp/Vp.java ver. 1.04" );
			document.addSubject( Fun.Convert("Radni nalog")  );
			// Metadata is set before open; report content is added only after it.
			document.open();
			//
			// report part.
			//

			Report0( args );
			//
			document.close();
			try {
				con.close();			
			}
			catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			System.out.println("Fajront- startam acrobat");
			// The path is handed to Fun.run only after the document and the connection are closed,
			// so the file is complete.
			String[] ppp = { sNameOfPdf };
			Fun.run( ppp );
		}
		catch( Exception e) {
			e.printStackTrace();
		}
	}


	//  REPORT BODY
	private void Report0( String [] args ) {
		// For each number from w_brojizd to w_brojizddo inclusive, clears the per-code sums and
		// all totals, prints the document with Report1 and starts a new page. For example, "5" and
		// "7" give documents 5, 6 and 7, each starting on its own page. A last number below the
		// first prints nothing, and a non-numeric one ends the method through the catch.
		try {
			//
			Object[][] porezi;
			// Reading the tax code list also sets wbrojac, the number of codes.
			porezi = getPorezi();
			//
			int i1 = Integer.parseInt( w_brojizd ); 
			int i2 = Integer.parseInt( w_brojizddo );
			int j = 0;
			for ( j=i1;j < i2+1;j++) {
				// Both are rewritten: the item query binds w_brojizd, and the page titles print
				// args[8].
				w_brojizd = j+"";
			  args[8] =j+"";
				
				for (i=0; i<porezi.length; i++) {
				   					
					// Columns 2 to 4 of each tax row are running sums; index 0 holds the code and
					// 1 the name.
					porezi[i][2] = new Double( 0 );
					porezi[i][3] = new Double( 0 );
					porezi[i][4] = new Double( 0 );	
			        	System.out.println( w_brojizd + "========" + i );			
				    
				}
				
				k_kolicina = 0.0;
				k_vpcije = 0.0;
				k_vpvrije = 0.0;
				k_rabvrije = 0.0;
				k_porez = 0.0;
				k_porvrije = 0.0;
				k_zanaplatu = 0.0;
				//
				k1_kolicina = 0.0;
				k1_vpcije = 0.0;
				k1_vpvrije = 0.0;
				k1_rabvrije = 0.0;
				k1_porez = 0.0;
				k1_porvrije = 0.0;
				k1_porvrije0 = 0.0;
				k1_porvrije10 = 0.0;
				k1_porvrije22 = 0.0;
				k1_porvrije23 = 0.0;				
				k1_zanaplatu = 0.0;
				k1_pet = 0.0;
				k1_osnovica0 = 0.0;
				k1_osnovica10 = 0.0;
				k1_osnovica22 = 0.0;
				k1_osnovica23 = 0.0;
				//
				Report1( args );
				// Each document ends with a page break, so the next one starts on a fresh page.
				document.newPage();
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints one document: layout options, the item query, the first-page header, one table per
	 * item with page-break checks, then the totals lines and the signature. PageHead must run
	 * before the item loop, because it moves the header cursor to the document row and sets
	 * ddd_datpri, which the grand total line parses.
	 */
	private void Report1( String [] args ) {
		try {
			//
			try {
				// pomak_strane comes from program Vp03p01 in tcheck and is passed as the extra
				// margin to every fitsPage check, so a larger value ends pages earlier.
				// MyPageEvents also raises the footer by the same amount.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01",  "POMAK").trim());
				System.out.println("pomak strane = " +pomak_strane);
			}
			catch ( Exception sqle ) {
				pomak_strane = 0;
			}
			//
			try {
				// pomak_jpg is added to F_logoOfset for the spacer table under the logo in
				// PageHead.
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp04p03",  "POMAK_JPG").trim());
			}
			catch ( Exception sqle ) {
				pomak_jpg = 0;
			}
			// read_chk refills the position-based options, including dali_komentar and
			// w_desni_prozor, which PageHead reads.
			read_chk();
			//
			try {
				// Only the first traccfg row counts. Without one, w_prije, w_poslije, w_zag and
				// their flags keep their previous values.
				ResultSet rs = FunRacun.citaj_traccfg(con,  Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste) );
				if ( rs.next() ) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));;
					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));;
			        
				}
				//
				rs.close();
			}
			catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			//
			// učitaj glavu
			//
			try {
				// tracgla supplies the text header. Without a row w_daliglava stays as it was, 0
				// at the start, and the logo image is drawn.
				String sql = 
					  "select *  " 
					+ "  from tracgla "
					+ "  where poduzece = ? "
					+ "  and   oj       = ? "; 
				//

				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setString( 1, w_poduzece.trim() );
				stmt_read.setString( 2, w_skladiste.trim() );
				ResultSet rs = stmt_read.executeQuery();
				if ( rs.next() ) {
					w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					w_glava = rs.getString("glava");
				}
				rs.close();				
				stmt_read.close();
			}
			catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			
			
			// The font is created with Cp1250 and embedding on. cour10b is 12 points bold.
			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
			Font cour8 = new Font( wtimes, 8, Font.BOLD );
			Font cour10 = new Font( wtimes, 10, Font.NORMAL );
			Font cour10b = new Font( wtimes, 12, Font.BOLD );
			
			
			
			
			Object[][] porezi;
			porezi = getPorezi();
			//
			String w_filter = " ";
			// The filter always selects a single document number; Report0 supplies the range.
			w_filter =  " and   t1.brojizd     = ? ";
			
			// Zero-quantity items are left out unless dali_kolicina_0 is 1.
			String w_nula = " and   t2.kolizl <> 0  ";
			if ( dali_kolicina_0 == 1 ) {
			   w_nula = "";			
			}
			// Joins tnalgla_vp (t1), tnalsta_vp (t2) and tartikli (t3) for one w_poduzece,
			// w_sifskla, w_godina and number. Ordering by brstaiz fixes the printed order and the
			// running numbers. w_nula sits between placeholders but adds none, so the eight
			// parameter positions stay the same.
			String sql =   
				  "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd "
				+ "       ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak "
				+ "       ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk  "
                                + "       ,        t1.rabgla     ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat " 
				+ "       ,        t1.datobr " 
				+ "       ,        t1.kamion " 
				+ "       ,        t1.autom " 
				+ "       ,        t1.rokdvo " 
				+ "       ,        t1.nacotp " 
				+ "       ,        t1.izdat " 
				+ "       ,        t1.komentar   ,        t1.sifval " 
				+ "       ,        t1.siftrg " 
				+ "       ,        t1.bropri " 
				+ "       ,        t1.broobr " 
				+ "       ,        t2.brstaiz    ,        t2.sifart " 
				+ "       ,        t2.kolizl " 
				+ "       ,        t2.vpmarz " 
				+ "       ,        t2.vpcije " 
				+ "       ,        t2.vtroizvo "
				+ "       ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3 "
 				+ "       ,        t2.stopapos   ,        t2.stopafix "
				+ "       ,        t2.sifpor " 
				+ "       ,        t2.vrabat "
				+ "       ,        t2.rabsta " 
				+ "       ,        t2.nazart " 
                                + "       ,        t2.jm "   
				+ "       ,        t2.broobr " 
				+ "       ,        t2.tip " 
				+ "       ,        t3.ambalaza "   
				+ "       ,        t2.pet "     
				+ "  from   tnalgla_vp t1 "
				+ "       ,   tnalsta_vp t2"
				+ "       ,   tartikli t3 "
		                + "  where t1.poduzece    = ? "
		                + "   and   t2.poduzece    = ? "
		                + "   and   t3.poduzece    = ? "
		                + "   and   t1.sifskla     = ? "
		                + "   and   t2.sifskla     = ? "
										+ w_nula
		                + "   and   t1.godizd      = ? "
			        + "   and   t2.godizd      = ? "
				+ "   and   t1.brojizd     = t2.brojizd "
		                + "   and   t2.sifart      = t3.sifart  "
				+ w_filter 
				+ " order by  poduzece,godizd,sifskla,brojizd,brstaiz ";
				
			System.out.println(sql);
			PreparedStatement stmt   = con.prepareStatement( sql ); 
			// PageHead moves this cursor with one next() on the first page, and PageHead1 reads
			// its current row. That leaves rs free to walk every item.
			PreparedStatement stmt_1 = con.prepareStatement( sql );
			// Order must match the placeholders: w_poduzece three times, w_sifskla twice, w_godina
			// twice, then the document number.
			String[] w_params = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
					w_sifskla.trim(), w_sifskla.trim(), w_godina.trim(), w_godina.trim(), w_brojizd.trim() };
			for ( int p = 0; p < w_params.length; p++ ) {
				stmt.setString( p + 1, w_params[p] );
				stmt_1.setString( p + 1, w_params[p] );
			}
			ResultSet rs   = stmt.executeQuery();
			// second cursor over the same rows feeds the page header
			ResultSet rs_1 = stmt_1.executeQuery();
			// Reset per document, so the first PageHead prints the full header and the header
			// count starts again at 1.
			prvi_prolaz = true;
			broj_strane = 0;
			PageHead( args, rs_1 );
			//
			DecimalFormat f_kolicina =  new DecimalFormat("##,##0.000");
			DecimalFormat f_porez =  new DecimalFormat("#0.00");
			DecimalFormat f_iznos =  new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat =  new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto =  new DecimalFormat("##0.00");
			//
			Table datatable = getTable();
			Cell cell = new Cell( new Phrase( " ", cour10) );
			int w_broj_stavke = 0;
			while ( rs.next() ) {
				// The first item switches to short-header mode. Every later page break calls
				// PageHead, which then hands off to PageHead1.
				if ( prvi_prolaz == true ) {
					prvi_prolaz = false;
				}
				w_broj_stavke = w_broj_stavke + 1;
				//
				datatable = getTable();
				try {
					cell = new Cell( new Phrase( (w_broj_stavke+""), cour8 ) );
				}
				catch ( Exception sqle ) {
					cell = new Cell( new Phrase( " ", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					cell = new Cell( new Phrase( rs.getString("sifart").trim(), cour8 ) );
				}
				catch ( Exception sqle ) {
					cell = new Cell( new Phrase( "Nema artiklaaaa!!", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					cell = new Cell( new Phrase( rs.getString("nazart").trim(), cour8 ) );
				}
				catch ( Exception sqle ) {
					cell = new Cell( new Phrase( "Nema jm !!", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_LEFT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					cell = new Cell( new Phrase( rs.getString("jm").trim(), cour8 ) );
				}
				catch ( Exception sqle ) {
					cell = new Cell( new Phrase( "Nema jm !!", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					// getDouble returns 0 for SQL NULL, so an item without a quantity prints and
					// counts as zero.
					w_kolicina = new Double( rs.getDouble("kolizl") );
					k_kolicina = rs.getDouble("kolizl");
					cell = new Cell( new Phrase( f_kolicina.format(w_kolicina), cour8 ) );
				}
				catch ( Exception sqle ) {
					w_kolicina = new Double( 0.0  );
					cell = new Cell( new Phrase( " ", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					w_vpcije = new Double(  rs.getDouble("vpcije") );
					k_vpcije = rs.getDouble("vpcije");
					cell = new Cell( new Phrase( f_iznos.format(w_vpcije), cour8 ) );
				}
				catch ( Exception sqle ) {
					cell = new Cell( new Phrase( "??????", cour10 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//				
				double pom = 0;
				// Line amount is quantity times price, passed through Fun.round with 2 decimals;
				// for example 3 × 12.50 gives 37.50.
				pom = k_kolicina * k_vpcije;				
				k_vpvrije = Fun.round( pom, 2 );
				w_vpvrije = new Double( Fun.round( pom, 2 ) );
				try {
					cell = new Cell( new Phrase( f_iznos.format(w_vpvrije), cour8 ) );
				}
				catch ( Exception sqle ) {
					w_kolicina = new Double( 0.0  );
					cell = new Cell( new Phrase( " ", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				// k_rabvrije k_porez
				//
				try {
					// The cell shows the rate and then the amount, for example rate 10 and amount
					// 3.75. The discount amount is read from vrabat, not computed from the rate.
					Double w_rabposto  = new Double(  rs.getDouble("rabsta") );
					w_rabvrije = new Double(  rs.getDouble("vrabat") );
					k_rabvrije = rs.getDouble("vrabat");
					cell = new Cell( new Phrase( f_rabatposto.format(w_rabposto) + "% " + f_rabat.format(w_rabvrije), cour8 ) );
				}
				catch ( Exception sqle ) {
					w_rabvrije = new Double( 0.0  );
					k_rabvrije = 0.0;
					cell = new Cell( new Phrase( " ", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					// stopapos is printed as the rate and also chooses the rate bucket below; the
					// tax amount itself comes from vporez1.
					w_porez = new Double( rs.getDouble("stopapos") );
					k_porez = rs.getDouble("stopapos");
					cell = new Cell( new Phrase( f_porez.format(w_porez), cour8 ) );
				}
				catch ( Exception sqle ) {
					w_porez = new Double( 0.0  );
					k_porez = 0.0;
					cell = new Cell( new Phrase( " ", cour8 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				try {
					w_porvrije = new Double( rs.getDouble("vporez1") );
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell( new Phrase( f_iznos.format(w_porvrije), cour8 ) );
				}
				catch ( Exception sqle ) {
					w_porvrije = new Double( 0.0  );
					k_porvrije = 0.0;
					cell = new Cell( new Phrase( " ", cour10 ) );
				}
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );				
				//
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);
				cell = new Cell( new Phrase( f_iznos.format(k_zanaplatu), cour8 ) );				
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				if ( writer.fitsPage( datatable, pomak_strane ) == false ) {
					//
					// new page and i give up...
					//
					document.newPage();
					PageHead( args, rs_1 );
				}
				// The negative offset pulls each one-row table up against the previous one, so the
				// rows form a continuous grid.
				datatable.setOffset(-2);
				document.add( datatable );
				// Only items whose ambalaza is R, r or U add to the totals. Other items are
				// printed but do not count toward UKUPNO or the rate sums, a null ambalaza
				// included.
				if ( Fun.myGetString(rs, "ambalaza").trim().compareTo("R" ) == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("r" ) == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("U" ) == 0  ) {		
				
					k1_kolicina  += k_kolicina;
					k1_vpcije    += k_vpcije;
					k1_vpvrije   += k_vpvrije;
					k1_rabvrije  += k_rabvrije;
					k1_porez     += k_porez;
					k1_porvrije  += k_porvrije;
					k1_zanaplatu += k_zanaplatu;
					k1_pet       += (rs.getDouble("pet") * k_kolicina );
					//
					if ( k_porez == 0 ) {
						// Zero-rate items add only to the base, and k1_porvrije0 stays 0.
						k1_osnovica0 += k_vpvrije  - k_rabvrije;
						k1_porvrije0 = 0;
						
					}				
					else {
						if ( k_porez == 10 ) {
							k1_osnovica10 += k_vpvrije  - k_rabvrije;
							k1_porvrije10 += k_porvrije;
						}
						else {
							if ( k_porez == 22 ) {
								k1_osnovica22 += k_vpvrije  - k_rabvrije;
								k1_porvrije22 += k_porvrije;
							}
							else {
								// Any rate other than 0, 10 and 22 lands here; for example an item
								// at 25 adds its base and tax to the 23 bucket.
								k1_osnovica23 += k_vpvrije  - k_rabvrije;
								k1_porvrije23 += k_porvrije;
							}
						}
					}

					// The column is read by name: t2.sifpor of the item is matched against the
					// sifpor entries here. The column is numeric, so it is read with getInt.
					ppppp = rs.getInt("sifpor");
					for (i=0; i<wbrojac; i++) {
						if ( ((Integer) porezi[i][0]).intValue() == ppppp ) {
							//
							pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;
							porezi[i][2] = new Double( pom_calc );
							pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez;
							porezi[i][3] = new Double( pom_calc );
						        pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez) ;
							porezi[i][4] = new Double( pom_calc );
						}
					}
					//
				}
			    // Cleared after every item, counted or not, so the next row starts from zero.
			    k_kolicina = 0.0;
			    k_vpcije = 0.0;
			    k_vpvrije = 0.0;
			    k_rabvrije = 0.0;
			    k_porez = 0.0;
			    k_porvrije = 0.0;
			    k_zanaplatu = 0.0;				
			}
			
			// Forced to 1, so the totals block prints whatever read_chk stored.
			dali_ukupno = 1;
			if ( dali_ukupno == 1 ) {
				//
				// UKUPNO !
				//
				datatable = getTable1();  // ukupno
				//
				cell = new Cell( new Phrase( " ", cour8 ) );  // ukupno

				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				// The first width of getTable1, 46, equals the first four item columns (7+7+25+7).
				// With this blank cell spanning two columns, "UKUPNO:" falls under Cijena and the
				// sums fall under Iznos, Rabat, P D V and Za napl.
				cell.setColspan(2);
				datatable.addCell( cell );		
				cell = new Cell( new Phrase( "UKUPNO:", cour8 ) );   // ukupno
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );		
				cell = new Cell( new Phrase( f_iznos.format(k1_vpvrije), cour8 ) );
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				cell = new Cell( new Phrase( f_iznos.format(k1_rabvrije), cour8 ) );
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				cell = new Cell( new Phrase( " ", cour8 ) );
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				cell = new Cell( new Phrase( f_iznos.format(k1_porvrije), cour8 ) );
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				datatable.addCell( cell );
				cell = new Cell( new Phrase( f_iznos.format(k1_zanaplatu), cour8 ) ); 
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				if ( writer.fitsPage( datatable, pomak_strane ) == false ) {
					//
					// new page and i give up...
					//
					document.newPage();
					PageHead( args, rs_1 );
				}
				datatable.setOffset(-2);
				document.add( datatable );
				
				//
				datatable = getTableZaglavlje1();
				// Grand total line on the 11-column grid: a blank cell over five columns, then the
				// total over the last six.
				datatable.setOffset(-2);
				//
				cell = new Cell( new Phrase( " ", cour8 ) );
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell.setColspan(5);
				datatable.addCell( cell );
				//
			        String   ddd = ddd_datpri;	
					// ddd_datpri is cut as yyyy-MM-dd text and reassembled as dd-MM-yyyy for
					// Fun.myTo_Date. A shorter value, such as the empty text left when no document
					// row was read, throws here. The outer catch then skips the rest, signature
					// included.
					String   dday = ddd.substring(8);
					String   dmonth = ddd.substring(5,7);
					String   dyear = ddd.substring(0,4);	
					
					String d_dat = dday + "-" + dmonth + "-" + dyear;
					DecimalFormat f_iznos_euro =  new DecimalFormat("##0.00000");
					// The grand total adds k1_pet, the sum of pet × quantity over counted items,
					// to the amount due. The Iznosi built from that sum and the document date
					// supplies the currency name appended to the line.
					Iznosi x_euro = new Iznosi ( (k1_zanaplatu+k1_pet), Fun.myTo_Date(d_dat) );
				//
				cell = new Cell( new Phrase( "Ukupno  " + f_iznos.format((k1_zanaplatu+k1_pet)) + x_euro.naziv_valute_original, cour10b ) );
				
				cell.setColspan(6);
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cell.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
				datatable.addCell( cell );
				//
				//
				if ( writer.fitsPage( datatable, pomak_strane ) == false ) {
					//
					// new page and i give up...
					//
					document.newPage();
					PageHead( args, rs_1 );
				}
				document.add( datatable );
				
			}
			//
			
			citaj_potpis();
			// Signature table: one cell spanning all seven columns. The +30 offset leaves space
			// above it.
			datatable = getTable1_1();  // potpis
			//
			cell = new Cell( new Phrase( tractxt_potpis, cour10b ) );
			cell.setHorizontalAlignment( Element.ALIGN_LEFT );
			cell.setColspan(7);
			datatable.addCell( cell );		

			if ( writer.fitsPage( datatable, pomak_strane ) == false ) {
					//
					// new page and i give up...
					//
					document.newPage();
					PageHead( args, rs_1 );
			}
			datatable.setOffset(+30);
			document.add( datatable );
			
			
			rs.close();
			stmt.close();
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	//	create template for table
	private Table getTable() throws BadElementException, DocumentException {
		// Item row template: 11 columns whose relative widths (sum 116) must stay equal to
		// getTableZaglavlje1, so that item cells sit under their headers. The table itself has no
		// border; each cell sets its own.
		Table datatable = new Table( 11 );
		datatable.setPadding( 2 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 7, 7, 25,  7, 10, 10, 10, 10, 10, 10, 10};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}

	/**
	 * Totals template: 8 columns with the same total of 116. The 46 column covers RB through JM of
	 * the item grid, and the seven 10s line up with the remaining item columns.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
	        Table datatable = new Table( 8 );
		datatable.setPadding( 2 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 46, 10,  10, 10, 10, 10, 10,10};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}
        // POTPIS
        private Table getTable1_1() throws BadElementException, DocumentException {
	        // Signature template: 7 columns summing to 116, with larger padding. Report1 fills it
	        // with a single cell spanning all columns.
	        Table datatable = new Table( 7 );
		datatable.setPadding( 7 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 46, 10,  10, 10, 10, 10,20};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}

                

	/**
	 * Single full-width column used for title, text header, note and spacer blocks. It starts with
	 * offset F_logoOfset, which most callers replace.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table( 1 );
		datatable.setPadding( 1 );
		datatable.setSpacing( 0 );

		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}

	/**
	 * Address line template at half the page width. An empty narrow first cell serves as indent
	 * and the text goes in the second; PageHead aligns the table left or right through w_prozor.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table( 2 );
		datatable.setPadding( 2 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 5,45};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 50 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0.1f );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}
	
	/**
	 * Three-column spacer placed under the logo. PageHead fills it only with blank cells to push
	 * the following content down.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable = new Table( 3 );
		datatable.setPadding( 2 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 10, 5,20};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0.1f );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}
	
	/**
	 * One cell with only a bottom border. Added with empty text, it draws a horizontal rule above
	 * the column headers.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table( 1 );
		datatable.setPadding( 1 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 100};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorder( Table.BOTTOM );
		datatable.setDefaultCellBorder( Table.BOTTOM );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}
	/**
	 * Column header template with the same 11 widths as getTable; Report1 also uses it for the
	 * grand total line.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table( 11 );
		datatable.setPadding( 2 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 7, 7, 25,  7, 10, 10, 10, 10, 10, 10, 10};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}

	/**
	 * Two-column box holding the "Datum" label and the document date, with padding 5.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
	    Table datatable = new Table( 2 );
		datatable.setPadding( 5 );
		datatable.setSpacing( 0 );
		float headerwidths[] = { 15, 25 };
		datatable.setWidths( headerwidths );
		datatable.setWidth( 40 ); // percentage
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( 0 );
		datatable.setDefaultRowspan( 1 );
		return datatable;
	}
	
	/**
	 * Prints a page header. On a document's first page it draws the logo or text header, moves rs1
	 * to the document row and loads the lookups. It then prints the date, address block, title,
	 * optional notes and column headers. Later pages go to PageHead1. If the first-page column
	 * headers do not fit, it turns off first-page mode and calls itself once, so the next page
	 * gets the short header.
	 */
	private void PageHead( String [] args, ResultSet rs1 ) {
		try {
			// Fonts are rebuilt from fontpath on every call.
			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
			Font cour8 = new Font( wtimes, 8, Font.NORMAL );
			Font cour10 = new Font( wtimes, 10, Font.NORMAL );
			Font cour12 = new Font( wtimes, 12, Font.NORMAL );
			Font cour12b = new Font( wtimes, 12, Font.BOLD );
			Font cour14b = new Font( wtimes, 14, Font.BOLD );
			Font cour_naslov_b = new Font( wtimes, 22, Font.BOLD );
			
			// Counted before the branch, so both header kinds count pages; the number reaches the
			// page only through PageHead1.
			broj_strane = broj_strane + 1;
			//
			int pageN = writer.getPageNumber();
			// later pages get only the short header
			if ( prvi_prolaz == false ) {
				PageHead1( args, rs1 );
				return;
			}
			//
			//
			PdfContentByte cb = writer.getDirectContent();
			// Defaults for the fit box and position. Each parse overwrites one value in order, so
			// a failing value keeps itself and the later ones at these defaults. For example, a
			// bad logoY keeps a from logoX but leaves b, x and y at 50, 400 and 790.
			float a = 100, b=50, x=400, y=790;
			try {
				a = Float.parseFloat( logoX );
				b = Float.parseFloat( logoY );
				x = Float.parseFloat( logoposX );
				y = Float.parseFloat( logoposY );
				//
			}
			catch ( Exception e) {
				e.printStackTrace();
			}
			if ( w_daliglava == 0 ) {  // 0 ... nema glave 1 ... glava

			   // The image is drawn on the direct content at absolute x, y, scaled to fit a × b,
			   // so it takes no space in the flow. The spacer table below uses an offset to clear
			   // it.
			   Image jpeg = Image.getInstance( logoFile  );
			   jpeg.scaleToFit( a, b );
			   

			   cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0,
					jpeg.scaledHeight(), x, y );
			}
			else { // glava je ...
				
				// With a text header, w_glava is printed in 14-point bold instead of the image.
				Table glava = getTableNaslov();
				//

				Cell cellz = new Cell( new Phrase( w_glava,  cour14b ) ); 
				glava.addCell( cellz );
				glava.setOffset(-5);
				//
				document.add( glava );				
				
				
			}
			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell( new Phrase( " ",  cour_naslov_b) ); 
			try {
				// The first next() puts the header cursor on the first item row, whose t1 columns
				// describe the document. PageHead1 later reads datizd from this same row.
				if ( rs1.next() ) {
					citaj_partnera( w_poduzece);
					//

					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(+25);
					cellnaslov = new Cell( new Phrase( "",  cour_naslov_b) );
					cellnaslov.setColspan(2);
					tablenaslov2.addCell( cellnaslov );
					//
					cellnaslov = new Cell( new Phrase( " ",  cour_naslov_b ));
					cellnaslov.setHorizontalAlignment( Element.ALIGN_RIGHT );
					tablenaslov2.addCell( cellnaslov );
					//					
					tablenaslov2.setOffset(F_logoOfset + pomak_jpg );
					// The spacer's offset is F_logoOfset plus pomak_jpg, which sets where the text
					// starts below the logo.
					document.add( tablenaslov2 );
					//

					
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-"  +  rs1.getString("brojfak").trim();
					// citaj_partnera, citaj_trgovinu, citaj_vrprom, citaj_skladiste and
					// citaj_obracpp fill their w_ fields before any of them is printed.
					citaj_partnera( rs1.getString("vlapart").trim() );
					citaj_trgovinu() ;
					citaj_vrprom( rs1.getString("sifprom").trim() );
					citaj_skladiste( rs1.getString("sifskla").trim() );
					citaj_obracpp( rs1.getString("obracpp").trim() );

					
				   String   ddd = rs1.getString("datizd");	
					String   dday = ddd.substring(8);
					String   dmonth = ddd.substring(5,7);
					String   dyear = ddd.substring(0,4);	
					
					// Saved for Report1, which parses it for the grand total line.
					ddd_datpri = Fun.myGetString( rs1, "datizd");	
					
					
					// datizd is read as a date for printing as dd.MM.yyyy and as text for the year
					// shown in the title.
					Date datizd = rs1.getDate("datizd");
					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);	
					Calendar calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
					
					try {
						calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
					}
					catch ( Exception e ) {}
					Table datatable = getTableDatumi();
					Cell cell = null;
					cell = new Cell( new Phrase( "Datum", cour12 ) ); 
					cell.setHorizontalAlignment( Element.ALIGN_LEFT );
					datatable.addCell( cell );

					cell = new Cell( new Phrase( Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12 ) );
					cell.setHorizontalAlignment( Element.ALIGN_LEFT  );
					datatable.addCell( cell );
					// With w_desni_prozor 1, the date box goes left and w_prozor becomes 2,
					// putting the address block right. Otherwise the date goes right and the
					// address left with w_prozor 0. Table alignment 0 means left and 2 means
					// right.
					if ( w_desni_prozor == 1 ) {
						datatable.setAlignment( 0 );  // left
					}	
					else {
						datatable.setAlignment( Table.ALIGN_RIGHT );
					}
					document.add( datatable );
					
					int w_prozor = 0;
					if ( w_desni_prozor == 1 ) {
						w_prozor = 2;
					}					

					// Address lines stack with negative offsets so they sit close together; the
					// first one starts at -20.
					datatable = getTableNaslov7();
					datatable.setOffset(-20);
					cellnaslov = new Cell( new Phrase( "", cour10) );
					datatable.addCell( cellnaslov );
					// With BEZ_ADRESE 1 the name line carries the phone and moves closer, offset
					// -10 replacing -20, and no further address lines follow.
					if ( w_bez_adrese == 1 ) {
						datatable.setOffset(-10);
					   cellnaslov = new Cell( new Phrase( rs1.getString("vlapart").trim() + "-" + w_nazpart1.trim() + " ( " + w_telefon  + " )"  ,  cour12 ) );
					}
					else {
						cellnaslov = new Cell( new Phrase( rs1.getString("vlapart").trim() + "-" + w_nazpart1.trim() ,  cour12 ) );
					}
					cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
					datatable.addCell( cellnaslov );
					datatable.setAlignment( w_prozor );
					document.add( datatable );				


					if ( w_bez_adrese == 0 ) {
						// Second name line only when it is neither null nor empty.
						if ( w_nazpart2 != null && w_nazpart2.compareTo("") != 0 ) {
							datatable = getTableNaslov7();
							datatable.setOffset(-10);
							cellnaslov = new Cell( new Phrase( "", cour12) );
							datatable.addCell( cellnaslov );
							cellnaslov = new Cell( new Phrase( w_nazpart2.trim(), cour12 ) );
							cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
							datatable.addCell( cellnaslov );
							//
							datatable.setAlignment( w_prozor );
							document.add( datatable );				
						}                                                                         
						//
						//
						if ( Pdv_broj_na2 == 1 ) {
							// OIB directly under the name when Pdv_broj_na2 is 1; the block after
							// the place line prints it when Pdv_broj_na2 is 0.
							datatable = getTableNaslov7();
							datatable.setOffset(-10);
							cellnaslov = new Cell( new Phrase( "", cour12 ) );
							datatable.addCell( cellnaslov );
							cellnaslov = new Cell( new Phrase( "OIB: " + w_pdv.trim(), cour12 ) );
							cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
							datatable.addCell( cellnaslov );
							//
							datatable.setAlignment( w_prozor );
							document.add( datatable );       
						}
						//
						//
						if ( w_ulpart.compareTo("") != 0 ) {
							datatable = getTableNaslov7();
							datatable.setOffset(-10);
							cellnaslov = new Cell( new Phrase( "", cour12) );
							datatable.addCell( cellnaslov );
							cellnaslov = new Cell( new Phrase( w_ulpart.trim(), cour12 ) );
							cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
							datatable.addCell( cellnaslov );
							//
							datatable.setAlignment( w_prozor );
							document.add( datatable );				
						}
						//
						//				
						if ( w_opcina.compareTo("") != 0 ) {
							// Place line joins the place code sifmje with the name read from
							// tmjesto.
							datatable = getTableNaslov7();
							datatable.setOffset(-10);
							cellnaslov = new Cell( new Phrase( "", cour12) );
							datatable.addCell( cellnaslov );
							cellnaslov = new Cell( new Phrase( w_opcina.trim() + " " + w_nazmje, cour12 ) );
							cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
							datatable.addCell( cellnaslov );
							//
							datatable.setAlignment( w_prozor );
							document.add( datatable );				
						}
						if ( Pdv_broj_na2 == 0 ) {
							datatable = getTableNaslov7();
							datatable.setOffset(-10);
							cellnaslov = new Cell( new Phrase( "", cour12 ) );
							datatable.addCell( cellnaslov );
							cellnaslov = new Cell( new Phrase( "OIB: " + w_pdv.trim(), cour12 ) );
							cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
							datatable.addCell( cellnaslov );
							//
							datatable.setAlignment( w_prozor );
							document.add( datatable ); 
						}
					}
					//
					tablenaslov = getTableNaslov();
					// Title spacing follows the address block: +20 after the full address, -10
					// after the single line.
					if ( w_bez_adrese == 0 ) {
						tablenaslov.setOffset(+20);
					}
					else {
						tablenaslov.setOffset(-10);						
					}
					//				
					String wbrodok = args[8].trim();
					// The title is the NASLOV text or its default, then the number from args[8]
					// and the year from datizd. For example, number 42 gives "Radni nalog br. 42 /
					// " followed by the four-digit year.
					w_naziv_dokumenta = Koja_izdatnica( w_tipizda );

					cellnaslov = new Cell( new Phrase( w_naziv_dokumenta + " " + wbrodok.trim() + " / " + dyear, cour_naslov_b ) );
					cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
					tablenaslov.addCell( cellnaslov );
					//
					document.add( tablenaslov );



					//
					String w_komentar = rs1.getString("komentar").trim();
					// The komentar read just above is trimmed, so a NULL value throws into the
					// catch below and skips both note blocks; the rule and column headers still
					// print. nacotp is shown only when the operator's BEZ_DOBAVLJACA property for
					// Vp04p03_1 is "1".
					String w_prijevoznice = Fun.myGetString( rs1, "nacotp").trim();
					//
				
					if ( Fun.getUserProp( con, w_operater.trim() ,"Vp04p03_1", "BEZ_DOBAVLJACA" ).compareTo("1") == 0 ) { // bez da se ne vidi koji dobavljac je za otpremnicu
							
						Table tablekomentar = getTableNaslov(); 
						tablekomentar.setOffset(30);
						cellnaslov = new Cell( new Phrase( "Prijevoznice broj: " + w_prijevoznice, cour12 ) );
						cellnaslov.setHorizontalAlignment( Element.ALIGN_JUSTIFIED );
						tablekomentar.addCell( cellnaslov );
						document.add( tablekomentar );
						
					}
					if ( dali_komentar == 1 && w_komentar.compareTo("") != 0 ) {
		    				
						Table tablekomentar = getTableNaslov(); 
						if ( w_bez_adrese == 0 ) {
							tablekomentar.setOffset(30);
						}
						else {
							tablekomentar.setOffset(+10);
						}
						//
						cellnaslov = new Cell( new Phrase( Vp04p03_komentarVg.FormatirajKomentar(w_komentar), cour12 ) );
						// The note text is passed through Vp04p03_komentarVg.FormatirajKomentar
						// and shown justified in a thin-bordered gray cell.
						cellnaslov.setHorizontalAlignment( Element.ALIGN_JUSTIFIED );
						tablekomentar.addCell( cellnaslov );
						cellnaslov.setBorderWidth( 0.1f );
						cellnaslov.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
						cellnaslov.setBackgroundColor(Color.lightGray);
						document.add( tablekomentar );
						
					}
				}
				else {
					// No document row: a notice title built with args[7] takes the place of the
					// date, address and title blocks.
					cellnaslov = new Cell( new Phrase( " ",  cour_naslov_b) );
					cellnaslov = new Cell( new Phrase( Fun.Convert("Izdatnica broj :")  + args[7] + "misteriozno je nestala ???", cour_naslov_b ) );
					cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
					tablenaslov.addCell( cellnaslov );		
					document.add( tablenaslov );
				}
			}
			catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			// Optional text from traccfg, printed above the rule and column headers.
			if ( w_daliprije == 1 ) {
				Table prije = getTableNaslov();
				Cell cellz = new Cell( new Phrase( w_prije,  cour12b ) ); 
				prije.addCell( cellz );
				prije.setOffset(-5);
				document.add( prije );
			}

			//
			// ISPIS ZAGLAVLJA
			//
			Table datatable = getTableCrta();
			Cell cellz = new Cell( new Phrase( "",  cour8 ) ); 
			
			datatable.addCell( cellz );
			datatable.setOffset(0);
			document.add( datatable );
			//
			datatable = getTableZaglavlje1();
			// -8 tucks the header row up under the rule.
			datatable.setOffset(-8);

			// Eleven header cells in the same order as the item cells in Report1, and PageHead1
			// repeats them. A column change therefore touches getTable, getTableZaglavlje1, both
			// header methods and the item loop.
			cellz = new Cell( new Phrase( Fun.Convert("RB"), cour8 ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );

			cellz = new Cell( new Phrase( Fun.Convert("[ifra"), cour8 ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("Naziv robe - usluge"), cour8 ) );
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
          cellz = new Cell( new Phrase( Fun.Convert("JM"), cour8 ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );           
			//
			cellz = new Cell( new Phrase( Fun.Convert("Koli\u010dina"),  cour8 ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("Cijena"), cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("Iznos"), cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("Rabat"), cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("Stopa"), cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			cellz = new Cell( new Phrase( Fun.Convert("P D V"),  cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//			
			cellz = new Cell( new Phrase( Fun.Convert("Za napl."), cour8  ) );
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
			cellz.setBackgroundColor( color_a1 );
			datatable.addCell( cellz );
			//
			if ( writer.fitsPage( datatable, pomak_strane ) == false ) {
				//
				// new page and i give up...
				//
				prvi_prolaz = false;
				// The headers are not added on this page. First-page mode is turned off, so the
				// recursive call prints the short title and the headers on the new page.
				document.newPage();
				PageHead( args, rs1 );
			}
			else {
				document.add( datatable );
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Short header for continuation pages: the title with the header count, the rule and the
	 * column headers. It reads datizd from the row where PageHead left rs1, so rs1 must be on the
	 * document row; otherwise the exception is printed and nothing is added.
	 */
	private void PageHead1( String [] args, ResultSet rs1 ) {
		try {
			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
			Font cour8 = new Font( wtimes, 8, Font.NORMAL );
			Font cour10 = new Font( wtimes, 10, Font.NORMAL );
			Font cour12 = new Font( wtimes, 12, Font.NORMAL );
			Font cour12b = new Font( wtimes, 12, Font.BOLD );
			Font cour14b = new Font( wtimes, 14, Font.BOLD );
			Font cour_naslov_b = new Font( wtimes, 22, Font.BOLD );

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell( new Phrase( " ",  cour_naslov_b) ); 

					String   ddd = rs1.getString("datizd");	
					String   dday = ddd.substring(8);
					String   dmonth = ddd.substring(5,7);
					String   dyear = ddd.substring(0,4);					
					String wbrodok = args[8].trim();
					w_naziv_dokumenta = Koja_izdatnica( w_tipizda );
					
					tablenaslov = getTableNaslov();
					tablenaslov.setOffset(+20);
					// For example, the second header of document 42 reads "Radni nalog br. 42 / ",
					// then the year, then "( strana 2) ".
					cellnaslov = new Cell( new Phrase( w_naziv_dokumenta + " " + wbrodok.trim() + " / " + dyear + " ( strana "+ broj_strane + ") ", cour_naslov_b ) );
					cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
					tablenaslov.addCell( cellnaslov );
					//
					document.add( tablenaslov );
					
					//
					// ISPIS ZAGLAVLJA
					//
					Table datatable = getTableCrta();
					Cell cellz = new Cell( new Phrase( "",  cour8 ) ); 
					
					datatable.addCell( cellz );
					datatable.setOffset(0);
					document.add( datatable );
					//
					
					datatable = getTableZaglavlje1();
					datatable.setOffset(-8);

					cellz = new Cell( new Phrase( Fun.Convert("RB"), cour8 ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );

					cellz = new Cell( new Phrase( Fun.Convert("[ifra"), cour8 ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Naziv robe - usluge"), cour8 ) );
					cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
				          cellz = new Cell( new Phrase( Fun.Convert("JM"), cour8 ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );           
					//
					cellz = new Cell( new Phrase( Fun.Convert("Koli\u010dina"),  cour8 ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Cijena"), cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Iznos"), cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Rabat"), cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Stopa"), cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("P D V"),  cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					//
					cellz = new Cell( new Phrase( Fun.Convert("Za napl."), cour8  ) );
					cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
					cellz.setBorder( Table.BOTTOM | Table.RIGHT | Table.LEFT | Table.TOP );
					cellz.setBackgroundColor( color_a1 );
					datatable.addCell( cellz );
					// Unlike PageHead, this adds the column headers without a fitsPage check.
					document.add( datatable );			
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Page event handler, registered only for a single document. On each page it writes the
	 * optional three-line w_zag text, a small centered line and "Strana n / ". The total page
	 * count after the slash comes from one shared template filled in when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * Direct content of the writer, fetched once at open and reused on every page.
		 */
		PdfContentByte cb;
		/**
		 * 50×50 placeholder drawn on every page. Its text is written once in onCloseDocument, so
		 * every page shows the same total.
		 */
		PdfTemplate template;
		BaseFont bf = null;
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica with Cp1252 is a built-in, non-embedded font. Failures are ignored and
				// leave bf null.
				bf = BaseFont.createFont("Helvetica","Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
					} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			//
			float sredina = (document.left() + document.right()) / 2;
			cb.beginText();
			// Footer text lines sit at 54, 44 and 34 points above the page bottom, centered
			// between the margins.
			if ( w_dalizag == 1 ) {
		            try {
				// JTextArea only splits w_zag at its line breaks. Up to three lines are cut out by
				// line offsets, and a line that does not exist throws and stays empty.
				JTextArea w_komentar = new JTextArea( 2, 50 );
				w_komentar.setText( w_zag );
				//
				String w_red01 = "";
				String w_red02 = "";
				String w_red03 = "";
				//
				try {
					w_red01 = w_komentar.getText().substring( w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0));			
				}
				catch ( Exception e ){}
				try {
					w_red02 = w_komentar.getText().substring( w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1));			
				}
				catch ( Exception e ){}
				try {
					w_red03 = w_komentar.getText().substring( w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2));			
				}
				catch ( Exception e ){}     
				//
		                cb.setFontAndSize( bf, 8 );
				//
				cb.showTextAligned( PdfContentByte.ALIGN_CENTER, w_red01, 
							sredina, 54, 0);
				cb.showTextAligned( PdfContentByte.ALIGN_CENTER, w_red02, 
							sredina, 44, 0);
				cb.showTextAligned( PdfContentByte.ALIGN_CENTER, w_red03, 
							sredina, 34, 0);				
		            }
		            catch ( Exception sqle ) {
		                System.out.println( sqle.getMessage() );
                                cb.setFontAndSize( bf, 8 );
				cb.showTextAligned( PdfContentByte.ALIGN_CENTER, " greskaaaa", 
							sredina, 34, 0);	
	                }
			}
			// centrirani tekst u footeru
			String potpis = "Northwind Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);
			// desno donje
			int pageN = writer.getPageNumber();
			// Right-aligned to end at x 534, where the template is placed. Page 2 of 3, for
			// example, reads "Strana 2 / 3", with wider spacing.
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);		
			cb.endText();
			// total page count is written into the template on close
			cb.addTemplate(template, 534, 18 + pomak_strane);
			
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			// Runs at close, when the writer's page number is one past the last page; subtracting
			// one gives the total, for example 4 − 1 = 3 pages.
			template.beginText();
				template.setFontAndSize(bf, 8);
				template.showText(String.valueOf(writer.getPageNumber()-1));
				template.endText();
		}
	}


	/**
	 * Loads the partner's name lines, street, phone, place code, OIB, tipira and account into the
	 * w_ fields, then the place name from tmjesto. It always returns true; after an error the
	 * fields keep their earlier values.
	 */
	private boolean citaj_partnera( String sifpart) {
		try {
			String sql = "select * from tpartner " 
						+ " where sifpart = ? " +  
						"   and poduzece= ? ";
			System.out.println("----------" + sql);
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, sifpart.trim() );
			stmt_read.setString( 2, w_poduzece.trim() );
			ResultSet rs = stmt_read.executeQuery();
			
			if ( rs.next() ) {
				try {
					
					// Names and street are cut to 35 characters. A shorter value makes substring
					// throw, and the catch keeps it whole: 50 characters become 35, 20 stay 20,
					// and a NULL stays null.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				}
				catch ( Exception sqle ) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				try {
					
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				}
				catch ( Exception sqle ) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				try { 
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				}
				catch ( Exception sqle ) {
					w_ulpart = rs.getString("ulpart");
				}
				try { 
					w_telefon= rs.getString("telefon").trim();
				}
				catch ( Exception sqle ) {
					w_telefon= rs.getString("telefon");
				}				
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("oib").trim();
				w_tipira = Integer.parseInt( rs.getString("tipira") );
				// w_dali_iban 1 selects the iban column; otherwise zirorac is used.
				if ( w_dali_iban == 1 ) {
					w_zirorac = rs.getString("iban").trim();
				}
				else {
					w_zirorac = rs.getString("zirorac").trim();
				}
			}
			else {
					// No partner row: placeholder texts, a blank OIB and place code "0", which the
					// tmjesto query below then uses.
					w_nazpart1 = "Partner ne postoji !";
					w_nazpart2 = "Partner ne postoji !";
					w_ulpart = "Partner ne postoji !";			
					w_pdv = " ";
					w_opcina = "0";
			}
			rs.close();
			stmt_read.close();			
			//
			sql = "select *          " 
				+ "from tmjesto "
				+ "where sifmje  = ? "
				+ " order by 1";

			System.out.println( sql );
			stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_opcina );
			rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				try {
					// Column 2 of tmjesto, cut to 35 characters the same way as the names.
					w_nazmje = rs.getString(2).substring( 0, 35 );
				}
				catch ( Exception sqle ) {
					w_nazmje = rs.getString(2);
				}
			}												
			else {
					w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}	
		return true;
	}
	
	/**
	 * Looks up w_trgovina in ttrgovin joined to tpartner on sifpart, and stores that partner's
	 * nazpart1, cut to 35 characters, in w_naztrg. Without a row it stores a placeholder.
	 */
	private boolean citaj_trgovinu( ) {
		try {
			String sql = "select t1.poduzece, " 
						+ "            t1.siftrg  , " 
						+ "            t1.sifpart , " 
						+ "            t2.nazpart1 "
            + "   from ttrgovin t1 ,tpartner t2"
            + "   where t1.poduzece = ? "
            + "   and   t2.poduzece = ? "
            + "   and   t1.siftrg   = ? "
						+ "   and   t1.sifpart = t2.sifpart " 
						+ "   order by 1,2" ;
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			stmt_read.setString( 2, w_poduzece.trim() );
			stmt_read.setString( 3, w_trgovina.trim() );
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				try {
					w_naztrg = rs.getString(4).substring( 0, 35 );
				}
				catch ( Exception sqle ) {
					w_naztrg = rs.getString(4);
				}
			}
			else {
				w_naztrg = "Trgovina misteriozno nestala!" ;
			}
			 
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}	
		return true;
	}

	/**
	 * Reads tvrprom row sifprom: column 3, cut to 35 characters, into w_nazprom and avans into
	 * w_avans. Without a row w_nazprom gets a placeholder and w_avans is unchanged.
	 */
	private boolean citaj_vrprom( String sifprom) {
		try {
			String sql = 
				      "select * "
                    + " from tvrprom "
                    + " where      poduzece = ? "
                    + "and  sifprom  = ? ";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			stmt_read.setString( 2, sifprom.trim() );
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				try {
					w_nazprom = rs.getString(3).substring( 0, 35 );
					w_avans = rs.getInt( "avans" );
				}
				catch ( Exception sqle ) {
					w_nazprom = rs.getString(3);
					w_avans = 0;
				}
			}
			else {
				w_nazprom = "Vrsta prometa ne postoji!" ;
			}
			 
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}	
		return true;
	}


	//
	// this method gets object array with data from database
	//
	private Object[][] getPorezi() {
		// Builds the tax code table. A count query sizes the array and sets wbrojac, then rows
		// ordered by sifpor fill the code (Integer), the name cut to 30 characters, and three
		// Double sums set to 0. If the count fails, the array sized by the previous wbrojac is
		// returned. Fewer data rows than counted leave the last rows unfilled.
		Object[][] results = new Object[wbrojac][5];
		try {
			//
			String sql = "select sifpor,       nazpor " 
				+ " from tporez "
				+ " where poduzece = ? "
				+ " order by sifpor  ";
			String sql_count = "select count(*) from tporez where poduzece = ? ";
			//
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement( sql_count );
			stmt_count.setString( 1, w_poduzece.trim() );
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// wbrojac is a field, so this count also bounds the matching loop in Report1.
			wbrojac = rs1.getInt( 1 );

			rs1.close();
			stmt_count.close();
			//
			results = new Object[wbrojac][5];
			//
			int i = 0;
			double a = 0;
			for ( i = 0; i < wbrojac; i++ ) {
				if ( rs.next() == false ) {
					break;  // leave in case results number doesn't match
				}
				// sifpor is read as text and parsed; a non-numeric code ends the fill through the
				// catch.
				results[i][0] = new Integer( Integer.parseInt( rs.getString(1) ) ); // sifpor
				try {
					results[i][1] = rs.getString(2).substring( 0, 30 ); // nazpor
				}
				catch ( Exception sqle ) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double( a );
				results[i][3] = new Double( a );
				results[i][4] = new Double( a );
			} 
			//
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return results;
	}
	
	/**
	 * Returns the NASLOV option from tcheck, or "Radni nalog br." when it is empty or the lookup
	 * throws. It also stores the result in w_naziv_dokumenta.
	 */
	private String Koja_izdatnica( String  w_tipizda ) {
		try {
			w_naziv_dokumenta = GetCheck( w_poduzece, "Vp04p03", "NASLOV" ).trim();
			if(w_naziv_dokumenta.trim().compareTo("") == 0) {
				w_naziv_dokumenta = "Radni nalog br.";
			}
		}
		catch ( Exception sqle ) {
			w_naziv_dokumenta =  "Radni nalog br.";
		}
		return new String( w_naziv_dokumenta );	
	}	
	
	/**
	 * Stores nazskla for w_sifskla. Returns true when the row is found, false with a placeholder
	 * when it is not, and true after an error.
	 */
	private boolean citaj_skladiste( String w_sifskla) {
		try {
			//
			String sql = "select sifskla,         nazskla   "
						+ " from tskladis  " 
			      + " where poduzece = ? "
			      + " and   sifskla   = ? "
						+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			stmt_read.setString( 2, w_sifskla.trim() );
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				w_nazskla = rs.getString("nazskla").trim();
				rs.close();
				stmt_read.close();
				return true;
			}
			else {
				w_nazskla = " Skaldiste nestalooooo ";
				return false;
			}
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}	

	/**
	 * Stores nazobrac of tobracpp row w_obracpp in w_nazobracpp, or a placeholder when no row
	 * exists.
	 */
	private boolean citaj_obracpp( String w_obracpp ) {
		try {
			String sql = "select sifobrac,         nazobrac   " 
						+ " from tobracpp  " 
                        + " where poduzece = ? "
                        + "   and sifobrac = ? "
                        + " order by 1,2"; 
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			stmt_read.setString( 2, w_obracpp.trim() );
			ResultSet rs1 = stmt_read.executeQuery();
			if ( rs1.next() ) {
				w_nazobracpp = rs1.getString("nazobrac");
			}
			else {
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}
			//
			rs1.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;
	}
	
	
	/**
	 * Returns the sifra column of the tcheck row for pod, prog and id, or "" when no row exists or
	 * the query fails. Callers parse the result as an int and fall back to 0 on the empty text.
	 */
	private String GetCheck( String  pod, String prog, String  id) {
		String val = "";
		try {
			String sql = " select * from tcheck "
				+ "  where poduzece = ? "
				+ "   and program  = ? "
				+ "   and id  = ? " ;
			System.out.println(sql);
			PreparedStatement stmt_read1 = con.prepareStatement( sql );
			stmt_read1.setString( 1, pod.trim() );
			stmt_read1.setString( 2, prog.trim() );
			stmt_read1.setString( 3, id.trim() );
			ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next()) {
				val = rs1.getString("sifra");
			}
			System.out.println("pomak strane = " +val);
			rs1.close();
			stmt_read1.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return val;		
	}
	
	
	
	// options are taken by their row position in tchk
	private boolean read_chk() { 
          	// Reads the tchk rows of program 'Vp04p03' in order and takes column 5 by position.
          	// Row 1 sets dali_ukupno, row 2 is skipped, rows 3 to 7 set tip_racuna_1 to 5, row 8
          	// sets dali_komentar, rows 9 to 12 are skipped and row 13 sets w_desni_prozor. Adding
          	// or removing a row shifts every later option. A non-numeric value stops reading and
          	// keeps the values already set.
          	try {
               		String sql = "select * from tchk"
				+   " where  poduzece     = ? "
				+   " and program  = 'Vp04p03' " 
                    			+   " order by 1,2,3 ";
              		PreparedStatement stmt_read = con.prepareStatement( sql );
		stmt_read.setString( 1, w_poduzece.trim() );
 		ResultSet rs = stmt_read.executeQuery();
   
              		if (rs.next()) {
		     		dali_ukupno=Integer.parseInt(rs.getString(5));
              		}
             		rs.next();
           		if (rs.next()) {	
				tip_racuna_1=Integer.parseInt(rs.getString(5));
              		}
              		if (rs.next()) {  
				tip_racuna_2=Integer.parseInt(rs.getString(5));
			}	
			if (rs.next()) {  
				tip_racuna_3=Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {  
				tip_racuna_4=Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {  
				tip_racuna_5=Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {  
				dali_komentar=Integer.parseInt(rs.getString(5));
			}
			rs.next();
			rs.next();
			rs.next();
			rs.next();
			if (rs.next()) {
			   w_desni_prozor= Integer.parseInt(rs.getString(5));
			}
       			rs.close();
			stmt_read.close();
       		}
	       	catch ( Exception sqle ) {
               		sqle.printStackTrace();
              		System.out.println( sqle.getMessage() );
       		}
       		return true;
	}

	/**
	 * Overrides the logo settings with the tlogo row for w_poduzece and w_skladiste, prefixing the
	 * file name with "resources/". Without a row the IniXml values stay.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    " 
				+ "  from tlogo "
				+ "  where poduzece = ? "
				+ "  and   oj       = ? "; 
			//

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_poduzece.trim() );
			stmt_read.setString( 2, w_skladiste.trim() );
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
		      logoFile = "resources/" + rs.getString("filelong").trim();
			  logoX    =rs.getString("logoxl").trim();
			  logoY 	=rs.getString("logoyl").trim();		  
			  logoposX	=rs.getString("logoposxl").trim();
			  logoposY =rs.getString("logoposyl").trim();
			  logoOfset =rs.getString("logoofsetl").trim();
			}
			rs.close();				
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}	
		return true;
	}
        
	/**
	 * Replaces tractxt_potpis with vrijednost of tkomentar row 1 for program 'Vp04p03.potpis';
	 * without a row the current text stays.
	 */
	private boolean citaj_potpis() {
		try {
			String sql = "select  poduzece,   program "
				 	+    " ,   redni   ,   opis "
				 	+    " ,   brredova,   vrijednost " 
				 	+    " from tkomentar " 
				 	+    " where      poduzece = ? "
				 	+    " and program  = 'Vp04p03.potpis'" 
				 	+    " and redni    =  1";
			//
			Fun.MyDebug("-----" + sql );
			PreparedStatement stmt_read = con.prepareStatement( sql ); 
			stmt_read.setString( 1, w_poduzece.trim() );
			ResultSet rs = stmt_read.executeQuery();
			//
			if ( rs.next() ) {
				tractxt_potpis = Fun.myGetString(rs,"vrijednost");
			}
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return true;

	}
	
	/**
	 * All work, from reading settings to handing the PDF to Fun.run, happens inside the
	 * constructor.
	 */
	public static void main( String args[] ) {
		try {
			Vp04p03_32 m = new Vp04p03_32( args );
			try {
				m.wait( 100 );
			}
			catch( Exception e ) {}
		}
		catch( Exception e ) {
			e.printStackTrace();
			System.out.println( "Error in main" );
		}
	}		


}

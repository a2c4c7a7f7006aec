/*
 * Renders one retail invoice, chosen by company, warehouse, year and document number from the
 * command line, into a temporary A4 PDF, and passes the file to Fun.run once it is closed. The
 * constructor loads settings and a database connection, opens the document and calls Report0,
 * which runs the item query three times: one cursor drives the item loop, one stays on the first
 * row so PageHead can redraw the header after each page break, and one feeds the first PageHead
 * call. For each item Report0 writes a domestic two-line row and a grey foreign-currency row from
 * a second query. Items whose ambalaza is R, r or U are added into running totals and a per-rate
 * VAT table, and the report ends with totals, the VAT recap, payment and signature lines and a QR
 * code. PageHead and the citaj_ lookups fill public fields that Report0 reads afterwards, and the
 * inner page-event class draws footer text and page numbers from the same fields.
 */
package hr.obradex.mpvp.mp41p01f;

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
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

/**
 * Nearly all state is held in instance fields that the constructor, Report0, PageHead, the lookup
 * methods and the inner page-event class read and overwrite, so the order in which those methods
 * run decides which values each one sees.
 */
public class Mp41p01f_31d {
	
	/**
	 * Red, green and blue parts, 0 to 255, of the background colour that PageHead gives every cell
	 * of the item column header row.
	 */
	public int    w_R_oker   =  246;
    public int    w_G_oker   =  245;
    public int    w_B_oker   =  227;

    public int    w_R_plava  =   86;
    public int    w_G_plava  =  187;
    public int    w_B_plava  =  245;

    public int    w_R_zuta1  =  252;
    public int    w_G_zuta1  =  254;
    public int    w_B_zuta1  =  108;

    public int    w_R_zuta2  =  248;
    public int    w_G_zuta2  =  210;
    public int    w_B_zuta2  =   30;

    public int    w_R_siva   =  173;
    public int    w_G_siva   =  173;
    public int    w_B_siva   =  173;

    public int    w_R_crvena  =  252;
    public int    w_G_crvena  =  170;
    public int    w_B_crvena  =  141;

    public int    w_R_zelena  =  134;
    public int    w_G_zelena  =  254;
    public int    w_B_zelena  =  122;

    public int    w_R_boja  =  252;
    public int    w_G_boja  =  170;
    public int    w_B_boja  =  141;

    /**
     * Border colour for every table cell, taken from FunColor after the constructor runs
     * Init_Color with the company code.
     */
    Color border_color;

	/**
	 * Created and opened in the constructor and closed after Report0 returns; Report0 and PageHead
	 * add to it only in between.
	 */
	Document document  = null;
	/**
	 * Writer bound to the document and the output file; its vertical position drives the page-fit
	 * test, and its direct content receives the logo, the partner address and the QR image.
	 */
	PdfWriter writer;
	/**
	 * Settings read from the IniXml options in the constructor; each falls back to the text "N/A"
	 * when its key is absent, and a missing fontpath only fails later, when a font is created from
	 * it.
	 */
	public String databaseDirectory  = "";
	public String sNameOfPdf         = "";
	public String acrobatpath        = "";
	public String pdfDirectory       = "" ;
	public String dbDriver           = "" ;
	public String dbUrl              = "";
	public String dbUser             = "";
	public String dbPassword         = "";

	/**
	 * Logo settings are read first from the IniXml options; citaj_logo then replaces them with the
	 * tlogo row for this company and store when one exists.
	 */
	public String logoFile           = "";
	public String logoX              = "";
	public String logoY              = "";
	public String logoposX           = "";
	public String logoposY           = "";
	public String logoOfset          = "";
	public String fontpath           = "";
	public String potpisfontpath     = "";

	/**
	 * Parsed from logoOfset in the constructor and used, plus pomak_jpg, as the leading of the
	 * R-1/R-2 cell in PageHead. A logoOfset that does not parse, such as the default "N/A", throws
	 * out of the constructor before any PDF is written.
	 */
	public  float      F_logoOfset;

	/**
	 * Shared connection used by pripremi; get_poslovni_prostor assigns a new one to it, and
	 * citaj_oper opens its own. If opening fails it stays null and each query then fails inside
	 * its own catch block.
	 */
	public Connection con;
	/**
	 * Prefix of both the fallback PDF file name and the temporary file created in the constructor.
	 */
	public String naziv_cjenika = "Rac_MP_";

    /**
     * Selection values copied from args[0] to args[9] in the constructor; the queries bind them as
     * strings, usually after trimming.
     */
    public  String w_poduzece      = "0";
    public  String w_nivo          = "0";
    public  String w_skladiste     = "0";
    public  String w_trgovina      = "0";
    public  String w_godina        = "0";
    public  String w_status        = "0";
    public  String w_operater      = "";
    public  String w_sifskla       ="";
    public  String w_brojizd       ="";
    /**
     * A value of 3 makes PageHead return without drawing anything, 2 or 4 blank the R-1/R-2 label,
     * and any value other than 5 also sets the title through Koja_izdatnica.
     */
    public  String w_tipizda       ="";  // 5: filtar po brojfak, inace po brojizd

	public  int    w_tipiz         = 0;
    /**
     * Partner, place, store, warehouse, trade type and tax type texts filled by the citaj_ lookups
     * that PageHead runs; most are cut to at most 35 characters.
     */
    public  String w_nazpart1      = "";
    public  String w_nazpart2      = "";
    public  String w_ulpart        = "";
    public  String w_opcina        = "";
    public  String w_zirorac       = "";
    public  String w_pdv           = "";
    public  String w_oib           = "";
    public  int    w_tipira        = 0;
    public  int    w_drzava        = 0;
    public  String w_nazmje        = "";
    public  String w_naztrg        = "";
    public  String w_nazskla       = "";
    public  String w_nazobracpp    = "";
    public  String w_nazprom       = "";


    /**
     * Boxed copies of the current item's domestic values, kept for formatting the cells of its
     * second line.
     */
    public Double w_kolicina  = new Double(0);
    public Double w_vpcije    = new Double(0);
    public Double w_vpvrije   = new Double(0);
    public Double w_rabvrije  = new Double(0);
    public Double w_porez     = new Double(0);
    public Double w_porvrije  = new Double(0);
    public Double w_zanaplatu = new Double(0);
    public  double w_osnovica    = new Double(0);

    /**
     * Boxed copies of the current item's foreign-currency values from the tizdstad_mp row, used
     * for the grey row.
     */
    public Double wd_kolicina  = new Double(0);
    public Double wd_vpcije    = new Double(0);
    public Double wd_vpvrije   = new Double(0);
    public Double wd_rabvrije  = new Double(0);
    public Double wd_porez     = new Double(0);
    public Double wd_porvrije  = new Double(0);
    public Double wd_zanaplatu = new Double(0);
    public  Double wd_osnovica    = new Double(0);

    public  Double w_zavtro1  = new Double(0);
    public  Double w_zavtro2  = new Double(0);
    public  Double w_zavtro3  = new Double(0);

    // pomocne varijable
    public double  k_kolicina    = 0;
    /**
     * Raw domestic values of the item being printed. After the row is written they are added into
     * the k1_ totals when the item qualifies and then set back to zero, except k_osnovica, which
     * each row recomputes.
     */
    public double  k_vpcije      = 0;
    public double  k_vpvrije     = 0;
    public double  k_rabvrije    = 0;
    public double  k_porez       = 0;
    public double  k_porvrije    = 0;
    public double  k_zanaplatu   = 0;
    public double  k_osnovica    = 0;

    /**
     * Raw foreign-currency values of the item being printed, read from the tizdstad_mp row; each
     * item overwrites them, and they are not zeroed at its end.
     */
    public double  kd_kolicina   = 0;
    public double  kd_vpcije     = 0;
    public double  kd_vpvrije    = 0;
    public double  kd_rabvrije   = 0;
    public double  kd_porez      = 0;
    public double  kd_porvrije   = 0;
    public double  kd_zanaplatu  = 0;
    public double  kd_osnovica   = 0;

    /**
     * Domestic totals over items whose ambalaza is R, r or U. k1_vpvrije, k1_rabvrije,
     * k1_osnovica, k1_porvrije and k1_zanaplatu appear on the UKUPNO line, k1_pet in the
     * return-fee line and k1_zanaplatu also in the QR amount.
     */
    public double  k1_kolicina   = 0;
    public double  k1_vpcije     = 0;
    public double  k1_vpvrije    = 0;
    public double  k1_rabvrije   = 0;
    public double  k1_porez      = 0;
    public double  k1_porvrije   = 0;
    public double  k1_zanaplatu  = 0;
    public double  k1_osnovica0  = 0;
    public double  k1_osnovica10 = 0;
    public double  k1_osnovica22 = 0;
    public double  k1_osnovica23 = 0;
    public double  k1_pet        = 0;
    public double  k1_osnovica   = 0;

    /**
     * Foreign-currency totals over the same qualifying items; k1d_zanaplatu is the UKUPNO ZA
     * NAPLATU amount and k1d_pet the foreign return fee.
     */
    public double  k1d_kolicina   = 0;
    public double  k1d_vpcije     = 0;
    public double  k1d_vpvrije    = 0;
    public double  k1d_rabvrije   = 0;
    public double  k1d_porez      = 0;
    public double  k1d_porvrije   = 0;
    public double  k1d_zanaplatu  = 0;
    public double  k1d_osnovica0  = 0;
    public double  k1d_osnovica10 = 0;
    public double  k1d_osnovica22 = 0;
    public double  k1d_osnovica23 = 0;
    public double  k1d_pet        = 0;
    public double  k1d_osnovica   = 0;

    public  double  k_zavtro     = 0;
    public  double  k_zavtro1    = 0;
    public  double  k_zavtro2    = 0;
    public  double  k_zavtro3    = 0;

    /**
     * Header text and switch from the tracgla row; with w_daliglava 0 PageHead draws the logo
     * image, otherwise it prints w_glava in a one-column table.
     */
    public java.lang.String w_glava       = "";
    public int           w_daliglava   = 0;

    // za uvjetno prikazivanje zaglavlja i podnožja ispisa racuna
    public  String     w_prije       =  "";
    /**
     * Texts and switches from the traccfg row read in Report0. w_prije is printed by every
     * PageHead, w_poslije once after the payment line, and w_zag as up to three footer lines on
     * every page, each only when its switch is 1.
     */
    public  String     w_poslije     =  "";
    public  String     w_zag         =  "";
    public  int        w_daliprije   =  0;
    public  int        w_daliposlije =  0;
    public  int        w_dalizag     =  0;
    
    public String k_ozrab    =  "";
    public String k_oztros1  =  "";
    public String k_oztros2  =  "";
    public String k_oztros3  =  "";

    /**
     * Read in Report0 from the tcheck value POMAK of program Mp41p01, and 0 when missing or not a
     * number; onEndPage adds it to the y of the signature text, the page number and the page-count
     * template.
     */
    public  int    pomak_strane     = 0;  // pomak u smislu prazno od nožnog dijela strane

    /**
     * Payment method text in the form "(oznfis) - nazplac". It is set again for every item, so the
     * payment line shows the value from the last item row.
     */
    public  String   w_nazplac      = "";
    /**
     * Title word of the document heading; PageHead replaces it with the Koja_izdatnica text unless
     * w_tipizda is 5.
     */
    public  String   w_naziv_dokumenta = "RAČUN";
    public  String   w_pozivnabroj = "partner-račN";

    public int wbrojac = 0;
    public int ppppp = 0;
    /**
     * Shared loop index used by getPorezi and by the VAT recap loop in Report0; because it is a
     * field, each of those loops resets it at its start.
     */
    public  int             i=0;

    /**
     * Scratch sum used when adding an item into the porezi table.
     */
    public  double          pom_calc            = 0;

    // valuta
    public  String          valuta_sifval = "";
    /**
     * Currency code, short name and exchange rate from the document header, set in Report0 from
     * the first row and again in every PageHead. The recap divides domestic amounts by
     * valuta_tecaj, so a rate of 0 yields infinite or NaN foreign values there.
     */
    public  String          valuta_nazval = "";
    public  double          valuta_tecaj =  0;

    /**
     * Default signature line; citaj_potpis replaces it with the tkomentar value when that row
     * exists.
     */
    public String           tractxt_potpis     = "        Fakturirao                                                                                                  Direktor ";
	
    /**
     * 0 by default, which right-aligns the date rows and left-aligns the partner address in
     * PageHead; 1 swaps the two sides.
     */
    public  int             w_desni_prozor        = 0;
    /**
     * Added to 5 to give the width of the indent column of the partner address table in
     * getTableNaslov7.
     */
    public  int             pomak_desno           = 0;
    /**
     * Distance from the page top to the partner address block, taken from tlogo by citaj_logo;
     * PageHead also uses it to size the spacer below the address.
     */
    public  int             pomak_adr             = 0;
    /**
     * Extra leading added to the logo offset under the R-1/R-2 label, read from the tcheck value
     * POMAK_JPG of program Mp41p01_1; 0 when missing or not a number.
     */
    public  int             pomak_jpg             = 0;
	
	// da se izracuna porez
	
	int w_dali_obracun_pdv = 0;
	/**
	 * Background colour of the foreign-currency cells and recap columns; the constructor replaces
	 * the default with FunColor.Color_f_1.
	 */
	Color siva = Color.lightGray;
	
	//  tip obracuna poreza
    public  int        tobracpp_sifobrac     = 0;
    /**
     * Tax calculation type read by citaj_obracpp from tobracpp; tobracpp_opis is printed below the
     * payment line when it is not empty.
     */
    public  String     tobracpp_nazobrac     = "";
    public  int        tobracpp_dalipdv      = 0;
    public  int        tobracpp_sifosl       = 0;
    public  String     tobracpp_opis         = "";
    public  int        tobracpp_siftran      = 0;
    public  String     tobracpp_e_id         = "";
    public  String     tobracpp_e_opis       = "";
    public  String     tobracpp_e_oznaka     = "";

    // za QR
    
    public String TEXT_BC_QR = "";
    
	/**
	 * True while the QR text may still be built from an item row; Report0 sets it before the item
	 * loop and onStartPage clears it.
	 */
	boolean prvi_prolaz    = true;
	
	/**
	 * Does the whole job. args must hold at least ten values, copied in order into the ten
	 * selection fields. Setting and connection failures are only printed, while an unparsable
	 * company code or logo offset throws out of the constructor before the PDF is opened.
	 */
	public Mp41p01f_31d(String[] args) {

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_sifskla    = args[7];
		w_brojizd    = args[8];
		w_tipizda    = args[9];

		try {
			// Loads the option store read below; a failure is only printed and the constructor
			// goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	
		databaseDirectory         = IniXml.opcije.get (  "databaseDirectory", "N/A" );
		pdfDirectory              = IniXml.opcije.get (  "pdfDirectory",      "N/A" );
		acrobatpath               = IniXml.opcije.get (  "acrobatpath",       "N/A" );
		dbDriver                  = IniXml.opcije.get (  "dbDriver","N/A" );
		dbUrl                     = IniXml.opcije.get (  "dbUrl",   "N/A" );
		dbUser                    = IniXml.opcije.get (  "dbUser",  "N/A" );
		dbPassword                = IniXml.opcije.get (  "dbPassword",  "N/A" );
		fontpath                  = IniXml.opcije.get (  "fontpath",  "N/A" );
		potpisfontpath            = IniXml.opcije.get (  "potpisfontpath",  "N/A" );
		
		try {
			// On failure con stays null, so the queries that follow fail in their own catch blocks
			// and leave their fields at their defaults.
			con  = IniXml.getConnection();
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
	    }		

		// Init_Color parses the company code without a catch, so a non-numeric args[0] ends the
		// constructor here.
		FunColor.Init_Color(Integer.parseInt(args[0]));
		border_color = FunColor.Color_Border;
		siva         = FunColor.Color_f_1;

		//----- filename
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// Fallback name built from the directory and args[7]: directory "pdf/" with " 12 " gives
		// "pdf/Rac_MP_-12.pdf". It is kept only if the temporary file cannot be created.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile puts a generated number between the prefix and ".pdf" and creates the
			// empty file in pdfDirectory, so each run writes to a new file whose canonical path
			// replaces sNameOfPdf.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		logoFile = IniXml.opcije.get (  "logoFile", "N/A" );
		logoX    = IniXml.opcije.get (  "logoX",    "N/A" );
		logoY    = IniXml.opcije.get (  "logoY",    "N/A" );
		logoposX = IniXml.opcije.get (  "logoposX", "N/A" );
		logoposY = IniXml.opcije.get (  "logoposY", "N/A" );
		logoOfset= IniXml.opcije.get (  "logoOfset","N/A" );
		
		// Runs after the IniXml logo values are read, so a tlogo row overrides them, and before
		// logoOfset is parsed.
		citaj_logo();

		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
			// pomak jpg
			try {
				// GetCheck returns "" when the key is absent and parseInt then throws, so both a
				// missing and a non-numeric value give 0.
				pomak_jpg = Integer.parseInt(GetCheck( w_poduzece,"Mp41p01_1","POMAK_JPG").trim());
			}
			catch( Exception sqle ) {
				pomak_jpg = 0;
			}
			
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26,25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// The page events must be registered before open so that onOpenDocument creates the
			// footer font and the page-count template.
			MyPageEvents events = new MyPageEvents();  // za potpis
			writer.setPageEvent(events);               // za potpis
			document.addAuthor   ( "Sample Soft d.o.o." 		);
			document.addCreator  ( "Mp/Vp - Mp41p01f_31d" 		);
			document.addSubject  ( Fun.Convert("RaČun")             );
			// Report0 catches its own exceptions, so close runs even after a failed report; the
			// path is handed to Fun.run only after close has written the file.
			document.open();
		    Report0(args);
			document.close();
			// Fun.run receives the path as a one-element argument array.
			String []ppp = { sNameOfPdf };
		    Fun.run( ppp );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the body of the invoice into the open document: configuration rows, fonts, the item
	 * loop, totals, VAT recap, payment, tax description, closing text, signature and QR image, in
	 * that order. Any exception not caught locally ends the method through the outer catch and
	 * leaves in place what was already added.
	 */
	private void Report0(String[] args) {
		try {
			ResultSet rs = null;
			// pomak cijelo
			try {
			   // tcheck value POMAK of program Mp41p01, used by onEndPage; missing or non-numeric
			   // gives 0.
			   pomak_strane = Integer.parseInt(GetCheck( w_poduzece,"Mp41p01","POMAK").trim());
			}
			catch( Exception sqle ) {
			  pomak_strane = 0;
			}
			//*****************************
			// prije poslije i zaglavlje
			try {
			  // The traccfg row for this company and store supplies the before, after and footer
			  // texts; with no row they keep their empty defaults and the switches stay 0.
			  rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina));
			  if( rs.next() == true ) {
				  w_prije       = rs.getString( "prije".trim());
				  w_poslije     = rs.getString( "poslije".trim());
				  w_zag         = rs.getString( "zag".trim());

				  // A null or non-numeric switch throws into the catch below and leaves that
				  // switch and the later ones at their previous values.
				  w_daliprije   = Integer.parseInt(rs.getString("daliprije".trim()));
				  w_daliposlije = Integer.parseInt(rs.getString( "daliposlije".trim()));
				  w_dalizag     = Integer.parseInt(rs.getString( "dalizag".trim()));
			  }
			  rs.close();
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			//*****************************
			// glava
			try {
				  // Header text for this company and store; with no tracgla row w_daliglava stays
				  // 0, so PageHead draws the logo.
				  String sql = "select *    from tracgla  where poduzece = ?" +
		                                                        " and   oj       = ?";
		        PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_trgovina.trim() );
		        ResultSet  rs1 =  stmt_read.executeQuery( );
		        if( rs1.next() == true ) {
		    	  w_daliglava = Integer.parseInt(rs1.getString( "daliglava".trim() ));
		    	  w_glava     =  rs1.getString( "glava" );
		    	}
		        rs1.close( );
		        stmt_read.close();
			 }
			 catch( Exception sqle ) {
				 sqle.printStackTrace();
				 System.out.println( sqle.getMessage() );
			 }
			
			// Embedded Cp1250 font from fontpath; if it cannot be loaded, the outer catch ends the
			// report before any item is written.
			BaseFont   wtimes       = BaseFont.createFont (fontpath, "Cp1250", true);

			Font cour6b      = new Font(wtimes,    6, Font.BOLD);
			Font cour8       = new Font(wtimes,    8, Font.BOLD);
			Font cour10      = new Font(wtimes,   10, Font.NORMAL);
			// cour10b is 12-point bold, the same size as cour12b; it is used for the payable total
			// and the signature line.
			Font cour10b     = new Font(wtimes,   12, Font.BOLD);
			Font cour12b     = new Font(wtimes,   12, Font.BOLD);
			Font poziv       = new Font(wtimes,   12, Font.BOLD);

			String w_filter = " ";
			// Per-rate VAT table from getPorezi, indexed by the whole-number rate; column 2
			// gathers the base and column 3 the tax.
			Object[][] porezi = getPorezi();

			//---------------------
			//
			//         I z d a t n i c e
			//
			//---------------------
            if( w_tipizda.compareTo("5") == 0 )
            	{
    			  // Only the last placeholder changes with the type: type 5 matches w_brojizd
    			  // against brojfak, any other type matches it against brojizd.
    			  w_filter = "  and   t1.brojfak    = ? ";
            	}
            else
               {
      			 w_filter = "  and   t1.brojizd     = ? ";
               }

       		String w_zki = "";
    		String w_jir = "";

    		// Joins header, items, articles, payment types and currencies for one document, skips
    		// item rows with zero quantity, and orders by item number brstaiz. The ten
    		// placeholders are the company five times, the warehouse twice, the year twice and the
    		// document number.
    		String sql = "select t1.poduzece   ,         t1.brojizd    ,"       +
			             "        t1.godizd     ,         t1.datizd"	+
			             "		  ,        t1.sifpart    ,        t1.vlapart    ,         t1.sifprom"	+
			             "        ,        t1.datfak"	+
			             "		  ,        t1.brojfak    ,        t1.sifskla    ,         t1.statusdo"	+
			             "        ,        t1.obracpp    ,        t1.tippart    ,         t1.siftipk"	+
			             "        ,        t1.rabgla"	+
			             "		  ,        t1.tipizda    ,        t1.punidat    ,         t1.sysdat"	+
			             "		  ,        t1.datobr"  +
			             "		  ,        t1.kamion"  +
			             "		  ,        t1.autom"   +
			             "		  ,        t1.rokdvo"  +
			             "		  ,        t1.nacotp"  +
			             "		  ,        t1.izdat"   +
			             "		  ,        t1.komentar"   +
			             "		  ,        t1.sifval"   +
			             "		  ,        t5.kratval as nazval"   +
                         "        ,        t1.tecaj"   +
			             "		  ,        t1.siftrg"   +
			             "		  ,        t1.bropri"  +
     			         "		  ,        t1.broobr" +
			             "        ,        t1.oper " +
                   	     "        ,        t1.sat  " +
                   		 "        ,        t1.zki  " +
                   		 "        ,        t1.jir  " +
                   		 "        ,        t1.retry_num " +
                   		 "        ,        t1.greska " +
                   		 "        ,        t1.paragon " +
                   		 "        ,        t1.zahtjev " +
                   		 "        ,        t1.odgovor " +
                   		 "        ,        t1.fistime " +
			             "        ,        t2.brstaiz"  +
			             "        ,        t2.sifart"   +
		                 "        ,        t2.kolizl"   +
		                 "		  ,        t2.vpmarz"   +
		                 "		  ,        t2.vpcije"   +
		                 "		  ,        t2.vtroizvo"   +
		                 "	      ,        t2.vporez1"   +
		                 "		  ,        t2.vporez2"   +
		                 "		  ,        t2.vporez3"   +
		                 "        ,        t2.stopapos"   +
		                 "	      ,        t2.stopafix"   +
		                 "		  ,        t2.sifpor"   +
		                 "		  ,        t2.vrabat"   +
		                 "        ,        t2.rabsta"   +
		                 "        ,        t2.nazart"   +
		                 "		  ,        t2.jm"       +
		                 "		  ,        t2.broobr"   +
		                 "		  ,        t2.tip"      +
		                 "		  , 	t2.pet" +
						 "		  ,        t3.ambalaza" +
			             "		  ,        t4.oznfis   " +
			             "		  ,        t4.nazplac"  +
						 "		 ,         t5.nazval" +
						 "     	  from     tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 , tvalute t5" +
	 			         "         where    t1.poduzece    = ? " +
	 			     	 "           and    t2.poduzece    = ? " +
                         "           and    t3.poduzece    = ? " +
	 			     	 "			 and    t4.poduzece    = ? " +
	 			     	 "			 and    t5.poduzece    = ? " +
	 			         "             and    t1.sifskla     = ? " +
	 			     	 "           and    t2.sifskla     = ? " +
			             "           and    t2.kolizl <> 0  "  +
 			     	     "			 and    t1.godizd      = ? " +
 			     	     "			 and    t2.godizd      = ? " +
			             "           and    t1.brojizd     = t2.brojizd " +
						 "           and    t2.sifart      = t3.sifart  " +
			             "           and    t1.obracpp     = t4.sifplac  "   +
						 "			 and    t1.sifval      = t5.sifval  "   +
			             w_filter     +
			              " order by  poduzece,godizd,brojizd,brstaiz ";

	    	      Fun.MyDebug("---glavni---->" + sql );
	    		  // The order must match the placeholders: five company codes, the warehouse for
	    		  // header and items, the year for header and items, then the value for w_filter.
	    		  String[] param = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
	    				             w_sifskla.trim(), w_sifskla.trim(), w_godina.trim(), w_godina.trim(), w_brojizd.trim() };
	    		  // Three identical cursors: rs drives the item loop, rs1 is moved to the first
	    		  // row and kept there for the page headers that follow page breaks, and rs2 is
	    		  // given unread to the first PageHead, which advances it itself.
	    		  PreparedStatement  stmt  = pripremi( sql, param );
	    		  PreparedStatement  stmt1 = pripremi( sql, param );
	    		  PreparedStatement  stmt2 = pripremi( sql, param );
	    		  rs = stmt.executeQuery();
	    		  ResultSet rs1 = stmt1.executeQuery();
	    		  ResultSet rs2 = stmt2.executeQuery();
	    		  //ako odgovara kreci s print headerom
	    		  if( rs1.next() == true ) {
	    			 // Currency values from the first row are needed before the item loop because
	    			 // the totals and the recap print them; PageHead sets them again.
	    			 valuta_sifval = "" + Fun.myGetInt(rs1,"sifval");
	    			 //naziv valute
	    			 valuta_nazval = Fun.myGetString(rs1,"nazval");
	    			 //tecaj
	    			 valuta_tecaj  = Fun.myGetDouble(rs1,"tecaj");
	    			 // With no matching row PageHead is not called here, so the first page has no
	    			 // header and the item loop below prints nothing.
	    			 PageHead(args, rs2);
	    		  }
	    		  //
			      // Formatteri za ispis brojeva
			      //
	    		  DecimalFormat f_kolicina    = new DecimalFormat("####0.000");
	    		  // Patterns without grouping: f_kolicina gives three decimals, so 2.5 prints as
	    		  // 2.500, and the amount patterns give two, so 1234.5 prints as 1234.50; the
	    		  // decimal separator follows the default locale.
	    		  DecimalFormat f_porez       = new DecimalFormat("#0.00");
		    	  DecimalFormat f_iznos       = new DecimalFormat("########0.00");
		    	  DecimalFormat f_rabat       = new DecimalFormat("####0.00");
		    	  DecimalFormat f_rabatposto  = new DecimalFormat("##0.00");
		    	  // Placeholder table and cell; each row below gets a fresh table from getTable.
		    	  PdfPTable datatable = getTable( );
		    	  PdfPCell cell       = new PdfPCell(new Phrase(" ",cour10));
		    	  // Running item number printed in the first column, starting at 1.
		    	  int w_broj_stavke = 0;

					//-----------------------
					//    stavke
				    prvi_prolaz = true;
				    // Parts of the header date used for the QR text, kept outside the loop.
				    String ddd = "";
					String dday = "";
					String dmonth = "";
					String dyear = "";
					String p_time = "";
		    	  while( rs.next() == true ) {

		    		if( prvi_prolaz == true ) {
		    		  // The QR text is built once, from the first item row, while prvi_prolaz is
		    		  // still true; the amount is added after the totals. onStartPage sets the flag
		    		  // to false once the document is open.
		    		  TEXT_BC_QR = "https://porezna.gov.hr/rn?zki=";
		    		  TEXT_BC_QR = TEXT_BC_QR + "" +
		    		         Fun.myGetString(rs,"zki").trim() + "&" ;
		    		  // datizd is read as text in the form yyyy-MM-dd: the year is characters 0 to
		    		  // 3, the month 5 and 6, and the day everything from 8 on, so a longer value
		    		  // would carry extra characters into datv.
		    		  ddd = rs.getString("datizd");
			      	  dday = ddd.substring(8);
			          dmonth = ddd.substring(5,7);
			          dyear = ddd.substring(0,4);
		    		  TEXT_BC_QR = TEXT_BC_QR + "datv=" + dyear + dmonth + dday + "_";
		    		  p_time = "  :  :  ";
		    		  try {
						p_time = Fun.myGetString(rs,"sat").trim();
						// sat holds the time as hhmmss without leading zeros; padding to six
						// digits turns 93015 into 093015 and 5 into 000005. A null sat throws, and
						// the blank mask is used.
						if( p_time.length() == 1 ) { p_time = "00000" + p_time; }
						if( p_time.length() == 2 ) { p_time = "0000"  + p_time; }
						if( p_time.length() == 3 ) { p_time = "000"   + p_time; }
						if( p_time.length() == 4 ) { p_time = "00"    + p_time; }
						if( p_time.length() == 5 ) { p_time = "0"     + p_time; }
		    		  }
	                  catch( Exception sqle ) {
			            p_time = "  :  :  ";
		    		  }
		    		  // Only hours and minutes go into the QR text, so 093015 contributes 0930;
		    		  // with the blank mask the first four characters are two spaces, a colon and
		    		  // a space.
		    		  TEXT_BC_QR = TEXT_BC_QR + p_time.substring(0,4) + "&";
		    		}
		    	    // Each item uses three tables (number, code and name; the amounts line; the
		    	    // grey foreign line), and each is checked against the page before it is added.
		    	    w_broj_stavke++;

		    	    // First line: item number, article code and the article name spanning the
		    	    // other eleven columns of the 13-column layout; w_nazplac is refreshed from
		    	    // each row along the way.
		    	    datatable =	getTable( );
		    	    //******************************************************************************
		    		w_nazplac = "(" + Fun.myGetString( rs, "oznfis" ) + ") - " + rs.getString("nazplac");
		    	    //******************************************************************************
		    	    try {
	    	           cell = new PdfPCell ( new Phrase( "" + w_broj_stavke , cour8 ));
		    	    }
		    	    catch( Exception sqle ) {
			    	   cell = new PdfPCell ( new Phrase( " " , cour8 ));
		    	    }
			    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.RIGHT);
			    	cell.setBorderColor( new BaseColor( border_color ));
			        datatable.addCell(cell);	
		    	    try {
	    	           cell = new PdfPCell ( new Phrase( rs.getString("sifart").trim() , cour8 ));
		    	    }
		    	    catch( Exception sqle ) {
			    	   cell = new PdfPCell ( new Phrase( "Nema artiklaaaa!!" , cour8 ));
		    	    }
			    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			    	cell.setBorderColor( new BaseColor( border_color ));
			        datatable.addCell(cell);	
		    	    try {
	    	           cell = new PdfPCell ( new Phrase( rs.getString("nazart").trim() , cour8 ));
		    	    }
		    	    catch( Exception sqle ) {
			    	   cell = new PdfPCell ( new Phrase( "Nema jm !!" , cour8 ));
		    	    }
			    	cell.setColspan(11);
			    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			    	cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT);
			    	cell.setBorderColor( new BaseColor( border_color ));
			        datatable.addCell(cell);	

						  // ekspland page
						  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
							// writer_fitsPage is false when the table would end less than 170
							// points above the page bottom; the new page then gets the full header
							// again before the table is added.
							document.newPage();
					        // Later page headers read rs1, which stays on its first row. When rs1
					        // has no row, PageHead takes its else branch.
					        PageHead (args,rs1 );
						  }
						  
						  document.add(datatable);
						  //***************************
						  // druga linija
                          //***************************
			    	    datatable = getTable( );
	    	            // Second line: three empty columns, then unit, quantity, price, value,
	    	            // discount, base, rate, VAT, amount to pay and the HRK label, 13 columns
	    	            // in all.
	    	            cell = new PdfPCell ( new Phrase( "" , cour8 ));
			           	cell.setColspan(3);
				    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				    	cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);	

				    	//*******************************

				    	
		    	        try {
	                        cell = new PdfPCell ( new Phrase( rs.getString   ("jm").trim() , cour8 ));
			    	    }
			    	    catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "Nema jm !!" , cour8 ));
		    	        }
				    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				    	cell.disableBorderSide(Rectangle.BOX);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);	
				        
				    	try {
                            // On a read failure k_kolicina stays at the 0 set after the previous
                            // item, so the value below becomes 0.
                            w_kolicina = new Double(rs.getDouble("kolizl"));
                            k_kolicina =  rs.getDouble("kolizl");
	    	    	        cell = new PdfPCell ( new Phrase( f_kolicina.format(w_kolicina),cour8 ));
    	    	    	}
		    	    	catch( Exception sqle ) {
			    	    	w_kolicina = new Double(0);
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
	             	    }
				    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				    	cell.disableBorderSide(Rectangle.BOX);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);	
				        // cijena
				    	try {
                            // On a read failure k_vpcije stays at 0 from the previous reset, so
                            // the value becomes 0.
                            w_vpcije = new Double(rs.getDouble("vpcije"));
                            k_vpcije =  rs.getDouble("vpcije");
			    	        cell = new PdfPCell ( new Phrase( f_iznos.format(w_vpcije), cour8 ));
			    	    }
			    	    catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "??????", cour10 ));
			    	    }
				        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					      cell.disableBorderSide(Rectangle.BOX);
					      cell.setBorderColor( new BaseColor( border_color ));
					      datatable.addCell(cell);	
					      
					      double pom =  0;
					      // Value is quantity times price rounded to two decimals; 3 × 1.99 gives
					      // 5.97 even when the product carries a binary tail.
					      pom = k_kolicina * k_vpcije;
					      k_vpvrije = Fun.round( pom, 2 );
					      
                          w_vpvrije = new Double(Fun.round( pom, 2 ));

				    	  try {
				    		cell = new PdfPCell ( new Phrase( f_iznos.format(w_vpvrije), cour8 ));
		    	    	  }
		    	          catch( Exception sqle ) {
			    	    	w_kolicina = new Double(0);
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					      cell.disableBorderSide(Rectangle.BOX);
					      cell.setBorderColor( new BaseColor( border_color ));
					      datatable.addCell(cell);

					      try {
                             // The discount cell shows the percent rabsta and the discount amount
                             // vrabat, for example "10.00% 0.60"; only the amount enters the
                             // calculations.
                             Double w_rabposto = new Double(rs.getDouble("rabsta"));
                             w_rabvrije        = new Double(rs.getDouble("vrabat"));
                             k_rabvrije        = rs.getDouble("vrabat");
		    	    	     cell = new PdfPCell ( new Phrase( f_rabatposto.format(w_rabposto) + "% " + f_rabat.format(w_rabvrije),cour8 ));
    	    	          }
		    	          catch( Exception sqle ) {
			    	    	w_rabvrije = new Double(0);
			    	    	k_rabvrije = 0;
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					      cell.disableBorderSide(Rectangle.BOX);
					      cell.setBorderColor( new BaseColor( border_color ));
					      datatable.addCell(cell);
	
					      try {
						    	// Base is value minus discount minus the item VAT, so the stored
						    	// price is treated as VAT-inclusive: value 5.97, discount 0.47 and
						    	// VAT 1.10 give a base of 4.40. If vporez1 cannot be read, the VAT
						    	// is left out.
						    	k_osnovica = (k_vpvrije - k_rabvrije) - rs.getDouble("vporez1");
		    	    	    	cell = new PdfPCell ( new Phrase( f_iznos.format(k_osnovica),cour8 ));
		                   }
	    	    	       catch( Exception sqle ) {
	    	    	    	   k_osnovica = k_vpvrije - k_rabvrije;
	    			    	   cell = new PdfPCell ( new Phrase( f_iznos.format(k_osnovica),cour8 ));
	    		          }
					      
					      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					      cell.disableBorderSide(Rectangle.BOX);
					      cell.setBorderColor( new BaseColor( border_color ));
					      datatable.addCell(cell);
					      
					      try {
					    	// Rate stopapos is shown as a percent figure; read as a whole number,
					    	// it later selects the porezi row.
					    	w_porez  = new Double(rs.getDouble("stopapos"));
					    	k_porez  = rs.getDouble("stopapos");
	    	    	        cell = new PdfPCell ( new Phrase( f_porez.format(w_porez),cour8 ));
		    	        }
	    	    	    catch( Exception sqle ) {
			    	    	w_porez = new Double(0);
			    	    	k_porez = 0;
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    		    }
	   			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				    	cell.disableBorderSide(Rectangle.BOX);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);

		 				try {	      
		 					w_porvrije = new Double(rs.getDouble("vporez1"));
		 				    k_porvrije = rs.getDouble("vporez1");
			    	        cell = new PdfPCell ( new Phrase( f_iznos.format(w_porvrije),cour8 ));
		    	        }
		    	        catch( Exception sqle ) {
			    	      w_porvrije = new Double(0);
			    	      k_porvrije = 0;
			    	      cell = new PdfPCell ( new Phrase( " ",cour10 ));
		    	        }
				        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					    cell.disableBorderSide(Rectangle.BOX);
					    cell.setBorderColor( new BaseColor( border_color ));
					    datatable.addCell(cell);
							      
						// Amount to pay is value minus discount, VAT included; in the example
						// above 5.97 − 0.47 gives 5.50.
						k_zanaplatu = k_vpvrije - k_rabvrije;
						w_zanaplatu = new Double(k_zanaplatu);

				    	cell = new PdfPCell ( new Phrase( f_iznos.format(k_zanaplatu),cour8 ));
	   			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				    	cell.disableBorderSide(Rectangle.BOX);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);
				    	// The domestic currency label is fixed text, independent of valuta_nazval.
				    	cell = new PdfPCell ( new Phrase( "HRK",cour8 ));
	   			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);

				    	cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				    	cell.setBorderColor( new BaseColor( border_color ));
				        datatable.addCell(cell);
				        
						  // ekspland page
						  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
							document.newPage();
					        PageHead (args,rs1);
						  }
						  
						  document.add(datatable);
		    	          
						  //***********  devizna stavka *****

				    	  datatable = getTable1();

				    	  // Reads the matching row of tizdstad_mp by company, document, year,
				    	  // warehouse and item number brstaiz; its amounts are printed with the
				    	  // document's currency name.
				    	  ResultSet rsd = citaj_deviznu_izdatnicu(Fun.myGetInt(rs,"poduzece"),
				    			                                  Fun.myGetInt(rs,"brojizd"),
				    			                                  Fun.myGetInt(rs,"godizd"),
				    			                                  Fun.myGetInt(rs,"sifskla"),
				    			                                  Fun.myGetInt(rs,"brstaiz"));

				    	  // The foreign-currency row is checked for existence and logged. The
				    	  // kd_ reads below run inside try blocks, so a missing row leaves blanks
				    	  // and zero kd_ values.
				    	  if( rsd.next() == false ) {
				    		  Fun.MyDebug("nema stavke devizne izdatnice-" + Fun.myGetInt(rs,"brstaiz"));
				    		  kd_kolicina = 0;
				    		  kd_vpcije   = 0;
				    	  }
		    	    	  // Foreign line: four empty columns, then quantity, price, value,
		    	    	  // discount, base, rate, VAT, amount and currency name on the grey
		    	    	  // background, 13 cells in all.
		    	    	  datatable = getTable( );
		    	    	  try {
		    	            cell = new PdfPCell ( new Phrase( "",cour8 ));
		    	    	  }
		    	    	  catch( Exception sqle ) {
		    	    		cell = new PdfPCell ( new Phrase( " " , cour8 ));
		    	    	  }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.RIGHT);
				    	  cell.setBorderColor( new BaseColor( border_color ));
				          datatable.addCell(cell);	
				          //*******************************
		    	          try {
	                        cell = new PdfPCell ( new Phrase( "" , cour8 ));
			    	      }
			    	      catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "Nema artiklaaaa!!" , cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    	  cell.setBorderColor( new BaseColor( border_color ));
				          datatable.addCell(cell);	
		    	          try {
	                        cell = new PdfPCell ( new Phrase( "" , cour8 ));
			    	      }
			    	      catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "Nema jm !!" , cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    	  cell.setBorderColor( new BaseColor( border_color ));
				          datatable.addCell(cell);	
		    	          try {
	                        cell = new PdfPCell ( new Phrase( "" , cour8 ));
			    	      }
			    	      catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "Nema jm !!" , cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    	  cell.setBorderColor( new BaseColor( border_color ));
				          datatable.addCell(cell);	
					      // kolicina
		    	    	  try {
	                        wd_kolicina = new Double(rsd.getDouble("kolizl"));
	                        kd_kolicina =  rsd.getDouble("kolizl");
		    	    	    cell = new PdfPCell ( new Phrase( f_kolicina.format(wd_kolicina),cour8 ));
	    	    	      }
			    	      catch( Exception sqle ) {
		    	    	    wd_kolicina = new Double(0);
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
				        }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    	  cell.setBorderColor    ( new BaseColor( border_color ));
				    	  cell.setBackgroundColor( new BaseColor( siva ));
				          datatable.addCell(cell);	
				          // cijena
					      try {
                             wd_vpcije = new Double(rsd.getDouble("vpcije"));
                             kd_vpcije =  rsd.getDouble("vpcije");
			    	        cell = new PdfPCell ( new Phrase( f_iznos.format(wd_vpcije), cour8 ));
			    	      }
			    	      catch( Exception sqle ) {
		    	    	    cell = new PdfPCell ( new Phrase( "??????", cour10 ));
			    	      }
				          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				          cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);	
						  pom = 0;
					      // The foreign value is computed as on the domestic line: quantity times
					      // price, rounded to two decimals.
					      pom = kd_kolicina * kd_vpcije;
					      kd_vpvrije = Fun.round( pom, 2 );
					      
                          wd_vpvrije = new Double(Fun.round( pom, 2 ));
                          // iznos
				    	  try {
				    		cell = new PdfPCell ( new Phrase( f_iznos.format(wd_vpvrije), cour8 ));
		    	    	  }
		    	          catch( Exception sqle ) {
			    	    	wd_kolicina = new Double(0);
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

					      // rabat   
					      try {
                             Double wd_rabposto = new Double(rsd.getDouble("rabsta"));
                             wd_rabvrije        = new Double(rsd.getDouble("vrabat"));
                             kd_rabvrije        = rsd.getDouble("vrabat");
		    	    	     cell = new PdfPCell ( new Phrase( f_rabatposto.format(wd_rabposto) + "% " + f_rabat.format(wd_rabvrije),cour8 ));
    	    	          }
		    	          catch( Exception sqle ) {
			    	    	wd_rabvrije = new Double(0);
			    	    	kd_rabvrije = 0;
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

					      // osnovica
					      try {
						    	// The foreign base mirrors the domestic one: value minus discount
						    	// minus foreign VAT.
						    	kd_osnovica = (kd_vpvrije - kd_rabvrije) - rsd.getDouble("vporez1");
		    	    	    	cell = new PdfPCell ( new Phrase( f_iznos.format(kd_osnovica),cour8 ));
		                  }
	    	    	      catch( Exception sqle ) {
	    	    	    	   kd_osnovica = kd_vpvrije - kd_rabvrije;
	    			    	   cell = new PdfPCell ( new Phrase( f_iznos.format(kd_osnovica),cour8 ));
	    		          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

					      // stopa
					      try {
					    	wd_porez  = new Double(rsd.getDouble("stopapos"));
					    	kd_porez  = rsd.getDouble("stopapos");
	    	    	        cell = new PdfPCell ( new Phrase( f_porez.format(w_porez),cour8 ));
		    	          }
	    	    	      catch( Exception sqle ) {
			    	    	wd_porez = new Double(0);
			    	    	kd_porez = 0;
			    	    	cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    		      }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

					      // porez
		 				  try {	      
		 					wd_porvrije = new Double(rsd.getDouble("vporez1"));
		 				    kd_porvrije = rsd.getDouble("vporez1");
			    	        cell = new PdfPCell ( new Phrase( f_iznos.format(wd_porvrije),cour8 ));
		    	          }
		    	          catch( Exception sqle ) {
			    	        wd_porvrije = new Double(0);
			    	        kd_porvrije = 0;
			    	        cell = new PdfPCell ( new Phrase( " ",cour10 ));
		    	          }
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

					      // The foreign amount to pay is value minus discount; k1d_zanaplatu sums
					      // these for the payable total.
					      kd_zanaplatu = kd_vpvrije - kd_rabvrije;
					      wd_zanaplatu = new Double(kd_zanaplatu);

				    	  cell = new PdfPCell ( new Phrase( f_iznos.format(kd_zanaplatu),cour8 ));
				    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);
					      // naziv valute
				    	  cell = new PdfPCell ( new Phrase( Fun.myGetString(rs,"nazval").trim(),cour8 ));
				    	  // The currency name comes from the item row, not from valuta_nazval, and
				    	  // fills the last column.
				    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    	  cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					      cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT);
					      cell.setBorderColor    ( new BaseColor( border_color ));
					      cell.setBackgroundColor( new BaseColor( siva ));
					      datatable.addCell(cell);

						  // ekspland page
						  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
							document.newPage();
					        PageHead (args,rs1);
						  }
						  
						  document.add(datatable);

						  // zbrajaju se samo stavke s ambalazom R, r ili U
						  if( Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 ||
							  Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 ||
							  Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0 ) {
							  // Only qualifying items reach the totals, the return fee and the VAT
							  // table; other items are printed but add nothing.
							  k1_kolicina   += k_kolicina;
							  k1_vpcije     += k_vpcije;
							  k1_vpvrije    += k_vpvrije;
							  k1_rabvrije   += k_rabvrije;
							  k1_porez      += k_porez;
							  k1_porvrije   += k_porvrije;
							  k1_zanaplatu  += k_zanaplatu;
							  k1_osnovica   += k_osnovica;

							  k1d_kolicina  += kd_kolicina;
							  k1d_vpcije    += kd_vpcije;
							  k1d_vpvrije   += kd_vpvrije;
							  k1d_rabvrije  += kd_rabvrije;
							  k1d_porez     += kd_porez;
							  k1d_porvrije  += kd_porvrije;
							  k1d_zanaplatu += kd_zanaplatu;
							  k1d_osnovica  += kd_osnovica;

							  // povratna naknada
							  double dpet      = Fun.myGetDouble(rsd,"pet");
							  // Return fee is the per-unit fee times the quantity, taken
							  // separately for the foreign and the domestic row; a fee of 0.07 on
							  // 6 units adds 0.42.
							  double dpetvrije = dpet * kd_kolicina;
							  k1d_pet += dpetvrije;
							  double pet       = Fun.myGetDouble(rs,"pet");
							  double petvrije  = pet * k_kolicina;
							  k1_pet += petvrije;

							  if( w_dali_obracun_pdv == 1 ) {
								  // The rate is read as an integer and used as the row of porezi,
								  // so it must lie between 0 and 29. Row 30 holds nulls and a
								  // larger index throws, and either failure ends the report
								  // through the outer catch.
								  int index_porez = Fun.myGetInt(rs,"stopapos");
								  // Base added per rate is value minus discount minus VAT minus
								  // return fee: value 10.00, discount 0, VAT 1.90 and fee 0.10 add
								  // 8.00 to column 2 and 1.90 to column 3.
								  pom_calc = (Double) porezi[index_porez][2] + (k_vpvrije - k_rabvrije - k_porvrije - petvrije);
								  porezi[index_porez][2] = new Double(pom_calc);
								  pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
								  porezi[index_porez][3] = new Double(pom_calc);
							  }
						  }
						  // Clears the per-item domestic values, so a failed read on the next item
						  // leaves zeros instead of this item's figures.
						  k_kolicina  = 0;
						  k_vpcije    = 0;
						  k_vpvrije   = 0;
						  k_rabvrije  = 0;
						  k_porez     = 0;
						  k_porvrije  = 0;
						  k_zanaplatu = 0;
		    	  }

		    	  //***************************
		    	  // ukupno
		    	  //***************************
		    	  datatable = getTable( );
		    	  // Totals line: two empty columns, UKUPNO over four, then the summed value,
		    	  // discount, base, an empty rate column, VAT, amount to pay and the HRK label.
		    	  cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOX);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(2);
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( "UKUPNO:",cour8 ));
		    	  cell.setColspan(4);
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  // The totals use the k1_ sums, so they cover only the qualifying items.
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_vpvrije),cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_rabvrije),cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_osnovica),cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_porvrije),cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_zanaplatu),cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( "HRK",cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  // The totals table gets the same page check as the item rows, and a break
		    	  // repeats the header through rs1.
		    	  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    		  document.newPage();
		    		  PageHead (args,rs1);
		    	  }
		    	  document.add(datatable);

		    	  //***************************
		    	  // ukupno za naplatu
		    	  //***************************
		    	  datatable = getTable( );
		    	  // Payable total in the document currency: two empty columns, the label over
		    	  // five, the amount over four and valuta_nazval over two.
		    	  cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.BOX);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(2);
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( "UKUPNO ZA NAPLATU:",cour10b ));
		    	  cell.setColspan(5);
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  datatable.addCell(cell);
		    	  // k1d_zanaplatu is the foreign amount to pay summed over the qualifying items.
		    	  cell = new PdfPCell ( new Phrase( f_iznos.format(k1d_zanaplatu),cour10b ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(4);
		    	  datatable.addCell(cell);
		    	  cell = new PdfPCell ( new Phrase( valuta_nazval,cour10b ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	  cell.disableBorderSide(Rectangle.TOP | Rectangle.LEFT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(2);
		    	  datatable.addCell(cell);
		    	  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    		  document.newPage();
		    		  PageHead (args,rs1);
		    	  }
		    	  document.add(datatable);

		    	  // razmak
		    	  datatable = getTable1();
		    	  // Empty ten-column spacer row with a leading of 10 points.
		    	  cell = new PdfPCell ( new Phrase( "  ",cour8 ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.disableBorderSide(Rectangle.BOX);
		    	  cell.setLeading(10, 0);
		    	  cell.setColspan(10);
		    	  datatable.addCell(cell);
		    	  document.add(datatable);

		    	  //***************************
		    	  // rekapitulacija PDV-a - zaglavlje
		    	  //***************************
		    	  if( w_dali_obracun_pdv == 1 ) {
		    		  // Recap header: rate, then base, tax and total in HRK, then base, tax and
		    		  // total in the document currency on grey, with an empty tenth column.
		    		  datatable = getTable1();
		    		  // The left half names the HRK columns.
		    		  cell = new PdfPCell ( new Phrase( "PDV",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "Osnovica",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "Porez",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "Ukupno",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "HRK",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  // The right half names the document-currency columns on the grey background.
		    		  cell = new PdfPCell ( new Phrase( "Osnovica",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor    ( new BaseColor( border_color ));
		    		  cell.setBackgroundColor( new BaseColor( siva ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "Porez",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor    ( new BaseColor( border_color ));
		    		  cell.setBackgroundColor( new BaseColor( siva ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "Ukupno",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.setBorderColor    ( new BaseColor( border_color ));
		    		  cell.setBackgroundColor( new BaseColor( siva ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "VAL.",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.setBorderColor    ( new BaseColor( border_color ));
		    		  cell.setBackgroundColor( new BaseColor( siva ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    			  document.newPage();
		    			  PageHead (args,rs1);
		    		  }
		    		  document.add(datatable);
		    	  }

		    	  //***************************
		    	  // rekapitulacija PDV-a po stopama
		    	  //***************************
		    	  int pom_pomak = -5;
		    	  // prvi marks the first rate row printed, so the extra tables below are added
		    	  // only once.
		    	  boolean prvi = true;
		    	  // Walks rates 0 to 29 and prints a row for each rate with a nonzero base or tax,
		    	  // in rising rate order.
		    	  for( i = 0; i < 30; i++ ) {
		    		  double por_osn = (Double) porezi[i][2];
		    		  double por_izn = (Double) porezi[i][3];
		    		  // Rates with zero base and zero tax are skipped; with w_dali_obracun_pdv 0
		    		  // nothing was added, so no rate rows appear.
		    		  if( por_osn != 0 || por_izn != 0 ) {
		    			  datatable = getTable1();
		    			  // The rate label is the row index, so row 25 prints 25%.
		    			  cell = new PdfPCell ( new Phrase( i + "%",cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(por_osn),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(por_izn),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(por_osn + por_izn),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( "HRK",cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  datatable.addCell(cell);
		    			  // Foreign columns divide each domestic amount by valuta_tecaj and round
		    			  // to two decimals: a base of 80.00 at a rate of 7.5 prints 10.67.
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(Fun.round(por_osn / valuta_tecaj, 2)),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor    ( new BaseColor( border_color ));
		    			  cell.setBackgroundColor( new BaseColor( siva ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(Fun.round(por_izn / valuta_tecaj, 2)),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor    ( new BaseColor( border_color ));
		    			  cell.setBackgroundColor( new BaseColor( siva ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( f_iznos.format(Fun.round((por_osn + por_izn) / valuta_tecaj, 2)),cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    			  cell.setBorderColor    ( new BaseColor( border_color ));
		    			  cell.setBackgroundColor( new BaseColor( siva ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( valuta_nazval,cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			  cell.setBorderColor    ( new BaseColor( border_color ));
		    			  cell.setBackgroundColor( new BaseColor( siva ));
		    			  datatable.addCell(cell);
		    			  cell = new PdfPCell ( new Phrase( "",cour8 ));
		    			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    			  cell.setBorderColor( new BaseColor( border_color ));
		    			  cell.disableBorderSide(Rectangle.BOX);
		    			  datatable.addCell(cell);
		    			  // Each rate row gets the page check, and a break repeats the page
		    			  // header.
		    			  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    				  document.newPage();
		    				  PageHead (args,rs1);
		    			  }
		    			  document.add(datatable);
		    			  pom_pomak = -14;
		    			  // After the first printed rate, two more ten-column tables with empty
		    			  // cells are added; the fit test here measures datatable, the rate row
		    			  // just added.
		    			  if( prvi == true ) {
		    				  PdfPTable dt = getTable1();
		    				  PdfPCell  ce = new PdfPCell ( new Phrase( "",cour8 ));
		    				  ce.setHorizontalAlignment(Element.ALIGN_LEFT);
		    				  cell.setBorderColor( new BaseColor( border_color ));
		    				  ce.setColspan(8);
		    				  dt.addCell(ce);
		    				  ce = new PdfPCell ( new Phrase( "",cour8 ));
		    				  ce.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    				  cell.setBorderColor( new BaseColor( border_color ));
		    				  dt.addCell(ce);
		    				  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    					  document.newPage();
		    					  PageHead (args,rs1);
		    				  }
		    				  document.add(dt);
		    				  dt = getTable1();
		    				  ce = new PdfPCell ( new Phrase( "",cour8 ));
		    				  ce.setHorizontalAlignment(Element.ALIGN_LEFT);
		    				  cell.setBorderColor( new BaseColor( border_color ));
		    				  ce.setColspan(8);
		    				  dt.addCell(ce);
		    				  ce = new PdfPCell ( new Phrase( "",cour8 ));
		    				  ce.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    				  cell.setBorderColor( new BaseColor( border_color ));
		    				  dt.addCell(ce);
		    				  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    					  document.newPage();
		    					  PageHead (args,rs1);
		    				  }
		    				  document.add(dt);
		    			  }
		    			  prvi = false;
		    		  }
		    	  }

		    	  //***************************
		    	  // povratna naknada ambalaze
		    	  //***************************
		    	  if( k1_pet != 0 ) {
		    		  // Printed only when the domestic return-fee total is nonzero: the label,
		    		  // k1_pet with HRK, and k1d_pet with the currency name.
		    		  datatable = getTable1();
		    		  cell = new PdfPCell ( new Phrase( "Povratna naknada ambalaže",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  cell.setColspan(3);
		    		  datatable.addCell(cell);
		    		  // Domestic return-fee total in HRK.
		    		  cell = new PdfPCell ( new Phrase( f_iznos.format(k1_pet),cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( "HRK",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( " ",cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  cell.setColspan(2);
		    		  datatable.addCell(cell);
		    		  // Foreign return-fee total, shown with the document's currency name.
		    		  cell = new PdfPCell ( new Phrase( f_iznos.format(k1d_pet),cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  cell = new PdfPCell ( new Phrase( valuta_nazval,cour8 ));
		    		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  datatable.addCell(cell);
		    		  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    			  document.newPage();
		    			  PageHead (args,rs1);
		    		  }
		    		  document.add(datatable);
		    		  pom_pomak = -14;
		    	  }

		    	  //***************************
		    	  // nacin placanja
		    	  //***************************
		    	  datatable = getTable1();
		    	  // Uses w_nazplac from the last item row read.
		    	  cell = new PdfPCell ( new Phrase( "Plaćeno sa " + w_nazplac,poziv ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.disableBorderSide(Rectangle.BOX);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(13);
		    	  cell.setLeading(20, 0);
		    	  datatable.addCell(cell);
		    	  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    		  document.newPage();
		    		  PageHead (args,rs1);
		    	  }
		    	  document.add(datatable);

		    	  // opis obracuna poreza
		    	  if( tobracpp_opis.trim().length() > 0 ) {
		    		  // Tax calculation description from the tobracpp row read in PageHead,
		    		  // printed only when not blank.
		    		  PdfPTable prije = getTableNaslov();
		    		  cell = new PdfPCell ( new Phrase( tobracpp_opis.trim(),cour12b ));
		    		  cell.setLeading(12, 0);
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  prije.addCell(cell);
		    		  document.add(prije);
		    	  }
		    	  // tekst poslije
		    	  if( w_daliposlije == 1 ) {
		    		  // Closing text from traccfg, printed once here; w_prije, by contrast, is
		    		  // repeated by every page header.
		    		  PdfPTable prije = getTableNaslov();
		    		  cell = new PdfPCell ( new Phrase( w_poslije,cour12b ));
		    		  cell.disableBorderSide(Rectangle.BOX);
		    		  cell.setBorderColor( new BaseColor( border_color ));
		    		  prije.addCell(cell);
		    		  document.add(prije);
		    	  }

		    	  // potpis
		    	  datatable = getTable1_1();
		    	  // citaj_potpis runs before the cell is built, so a tkomentar value replaces the
		    	  // default signature line.
		    	  citaj_potpis();
		    	  cell = new PdfPCell ( new Phrase( tractxt_potpis,cour10b ));
		    	  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	  cell.disableBorderSide(Rectangle.BOX);
		    	  cell.setBorderColor( new BaseColor( border_color ));
		    	  cell.setColspan(7);
		    	  datatable.addCell(cell);
		    	  if( writer_fitsPage( writer,datatable.getTotalHeight( )) == false ) {
		    		  document.newPage();
		    		  PageHead (args,rs1);
		    	  }
		    	  document.add(datatable);

		    	  // QR kod
		    	  TEXT_BC_QR = TEXT_BC_QR + "izn=" + f_iznos.format(k1_zanaplatu).replace('.', ',');
		    	  // The amount is the domestic k1_zanaplatu with two decimals and its point turned
		    	  // into a comma, so 123.40 becomes izn=123,40.
		    	  Fun.MyDebug("QR=" + TEXT_BC_QR);
		    	  // 100 by 100 is the requested size; the resulting image is drawn on the layer
		    	  // under the page content of the current page at x 450, y 75, outside the
		    	  // document flow.
		    	  BarcodeQRCode qrcode = new BarcodeQRCode(TEXT_BC_QR, 100, 100, null);
		    	  Image img = qrcode.getImage();
		    	  PdfContentByte cb = writer.getDirectContentUnder();
		    	  float x = 450;
		    	  float y = 75;
		    	  cb.addImage(img, img.getScaledWidth(), 0f, 0f, img.getScaledHeight(), x, y);

		    	  rs.close();
		    	  stmt.close();
		    	  return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Thirteen-column item layout. The relative widths add up to 136, so on the locked width of
	 * 550 points the name column is 25/136 × 550 ≈ 101 points. The width must be locked for
	 * getTotalHeight to give the row height that writer_fitsPage needs before the table is added.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(13);
		float[] headerwidths = { 7, 7, 25, 8, 10, 10, 10, 14, 10, 8, 10, 10, 7 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(550);
		return datatable;
	}

	/**
	 * Ten equal columns on a locked 530-point width, 53 points each, used for spacers, the VAT
	 * recap and the closing rows.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(10);
		float[] headerwidths = { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * Seven-column layout on 530 points with relative widths summing to 116, so the first column
	 * is about 210 points; the signature row spans all seven.
	 */
	private PdfPTable getTable1_1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(7);
		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * One full-width column of 530 points for headings and single text blocks.
	 */
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * Five equal columns of 106 points; the header comment spans all five.
	 */
	private PdfPTable getTableNaslov5() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = { 20, 20, 20, 20, 20 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * One full-width column of 530 points, the same layout as getTableNaslov.
	 */
	private PdfPTable getTableCrta() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * Same thirteen-column layout and 550-point width as getTable.
	 */
	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(13);
		float[] headerwidths = { 7, 7, 25, 8, 10, 10, 10, 14, 10, 8, 10, 10, 7 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(550);
		return datatable;
	}

	/**
	 * Two columns, label and value, on 300 points split 15:25, that is 112.5 and 187.5 points, for
	 * the date, place, delivery and operator rows.
	 */
	private PdfPTable getTableDatumi() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);
		float[] headerwidths = { 15, 25 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(300);
		return datatable;
	}

	/**
	 * Two columns on 300 points split 7:38, about 47 and 253 points, so the long ZKI and JIR codes
	 * get the wide column.
	 */
	private PdfPTable getTablezki() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);
		float[] headerwidths = { 7, 38 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(300);
		return datatable;
	}

	/**
	 * Partner address layout: an indent column of pomak_desno + 5 and a text column of 55 on 530
	 * points; with pomak_desno 0 that is about 44 and 486 points.
	 */
	private PdfPTable getTableNaslov7() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);
		float[] headerwidths = { pomak_desno + 5f, 55 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	/**
	 * Three columns on 530 points split 10:5:20, for the spacer and the R-1/R-2 label in the page
	 * header.
	 */
	private PdfPTable getTableNaslov2() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530);
		return datatable;
	}

	//***************************
	// zaglavlje strane
	//***************************
	private void PageHead(String[] args, ResultSet rs1) {
		// Draws the page header: logo or header text, the R-1/R-2 label, the date, place,
		// delivery, operator, ZKI and JIR rows, the buyer address, the document title and comment,
		// the before-text, the currency line and the item column header. rs1 must be unread or
		// already on its row, and reading it fills the partner, store, trade type, warehouse and
		// tax type fields that Report0 uses later. Errors in the row part are only logged, so the
		// parts after it are still drawn.
		try {
			// Document type 3 gets no header at all, neither on the first page nor after page
			// breaks.
			if( w_tipizda.trim().compareTo("3") == 0 ) {
				return;
			}
			// The fonts are created again on every call because the header runs once per page.
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);

			Font cour8         = new Font(wtimes,  8, Font.NORMAL);
			Font cour10        = new Font(wtimes, 10, Font.NORMAL);
			Font cour12        = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b       = new Font(wtimes, 12, Font.BOLD);
			Font cour14b       = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Absolute drawing layer for the logo and the partner address, which sit at fixed
			// coordinates instead of in the document flow.
			PdfContentByte cb = writer.getDirectContent();
			// logo
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			// The defaults of 100 by 50 at (400, 790) apply to the values not yet parsed when the
			// first bad setting throws; values parsed before it are kept.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch( Exception e ) {
				e.printStackTrace();
			}
			// The logo path comes from citaj_logo or the options; a file that cannot be loaded
			// throws to the outer catch, and the rest of the header is skipped.
			if( w_daliglava == 0 ) {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.getScaledWidth(), 0f, 0f, jpeg.getScaledHeight(), x, y);
			}
			else {
				// With w_daliglava set, the tracgla text is added in the flow as a one-column
				// table instead of the image.
				PdfPTable glava = getTableNaslov();
				PdfPCell cellz = new PdfPCell( new Phrase( w_glava, cour14b ));
				glava.addCell(cellz);
				document.add(glava);
			}

			PdfPTable tablenaslov = getTableNaslov();
			PdfPCell  cellnaslov  = new PdfPCell( new Phrase( " ", cour_naslov_b ));
			float p_x = 50;
			float p_y = 50;
			float visina_tabele_r1   = 0;
			float visina_tabele_data = 0;
			// x and y are reset: y becomes the top margin line of the page, 817 on A4 with a
			// 25-point top margin.
			x = 20;
			y = document.top();
			try {
				// Uses the current row when rs1 is already on one, as after Report0 moved it;
				// otherwise it advances once, as for the unread rs2. A cursor past its last row
				// has no row and goes to the else branch.
				if( rs1.getRow() > 0 || rs1.next() ) {
					// This lookup uses the company code as the partner code; the w_tipira it sets
					// chooses the label and the VAT switch below, before the buyer is read.
					citaj_partnera(w_poduzece);
					String w_zki = Fun.myGetString(rs1,"zki");
					String w_jir = Fun.myGetString(rs1,"jir");

					PdfPTable tablenaslov2 = getTableNaslov2();
					cellnaslov = new PdfPCell( new Phrase( "  ", cour_naslov_b ));
					cellnaslov.setColspan(2);
					cellnaslov.disableBorderSide(Rectangle.BOX);
					cellnaslov.setBorderColor( new BaseColor( border_color ));
					tablenaslov2.addCell(cellnaslov);
					document.add(tablenaslov2);

					cellnaslov = new PdfPCell( new Phrase( "", cour_naslov_b ));
					// Types other than 2 and 4 get R-1 or R-2 for w_tipira 1 or 2; any other
					// combination leaves an empty label.
					if( w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0 ) {
						if( w_tipira == 1 ) {
							cellnaslov = new PdfPCell( new Phrase( "R-1", cour_naslov_b ));
						}
						if( w_tipira == 2 ) {
							cellnaslov = new PdfPCell( new Phrase( "R-2", cour_naslov_b ));
						}
					}
					else {
						if( w_tipira == 1 ) {
							cellnaslov = new PdfPCell( new Phrase( "  ", cour_naslov_b ));
						}
						if( w_tipira == 2 ) {
							cellnaslov = new PdfPCell( new Phrase( "  ", cour_naslov_b ));
						}
					}
					// w_tipira 3 turns off the VAT totals and the recap header in Report0; every
					// other value turns them on.
					if( w_tipira == 3 ) {
						w_dali_obracun_pdv = 0;
					}
					else {
						w_dali_obracun_pdv = 1;
					}
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// The label's leading pushes the following content below the logo: logoOfset
					// 60 with pomak_jpg 10 gives 70 points.
					cellnaslov.setLeading(F_logoOfset + pomak_jpg, 0);
					cellnaslov.disableBorderSide(Rectangle.BOX);
					cellnaslov.setBorderColor( new BaseColor( border_color ));
					tablenaslov2.addCell(cellnaslov);
					document.add(tablenaslov2);
					// Height of the label table, subtracted from the page top to place the partner
					// address.
					visina_tabele_r1 = tablenaslov2.getTotalHeight();

					// These lookups overwrite the partner fields with the buyer (vlapart) and fill
					// the store, trade type, warehouse and tax type fields.
					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste();
					citaj_obracpp(rs1.getString("obracpp").trim());

					// Only dyear is used below, in the title; the parsing is repeated further down
					// with the same result.
					String ddd    = rs1.getString("datizd");
					String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear  = ddd.substring(0,4);
					String s_oib  = "OIB: " + w_oib.trim();
					// Type 5 keeps the title set before; every other type gets the fixed retail
					// invoice title.
					if( w_tipizda.compareTo("5") != 0 ) {
						w_naziv_dokumenta = Koja_izdatnica();
					}
					ddd    = rs1.getString("datizd");
					dday   = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear  = ddd.substring(0,4);

					// w_prozor is passed as the table alignment, where 0 means left and 2 right;
					// the date rows go right unless w_desni_prozor is 1.
					int w_prozor = 2;
					if( w_desni_prozor == 1 ) {
						w_prozor = 0;
					}
					float ofset_desno = -13;

					// datum i vrijeme
					PdfPTable table_datumi = getTableDatumi();
					PdfPCell cell = null;
					cell = new PdfPCell( new Phrase( "Datum i vrijeme", cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					String p_time = "  :  :  ";
					try {
						p_time = Fun.myGetString(rs1,"sat").trim();
						if( p_time.length() == 1 ) { p_time = "00000" + p_time; }
						if( p_time.length() == 2 ) { p_time = "0000"  + p_time; }
						if( p_time.length() == 3 ) { p_time = "000"   + p_time; }
						if( p_time.length() == 4 ) { p_time = "00"    + p_time; }
						if( p_time.length() == 5 ) { p_time = "0"     + p_time; }
						// Formats the padded time as hh:mm:ss, so 093015 becomes 09:30:15; a
						// failure falls back to the blank mask.
						p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4) + ":" + p_time.substring(4);
					}
					catch( Exception sqle ) {
						p_time = "  :  :  ";
					}
					// Date and time use datfak, while the QR text uses datizd.
					cell = new PdfPCell( new Phrase( Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy") + " , " + p_time, cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// mjesto
					table_datumi = getTableDatumi();
					cell = null;
					cell = new PdfPCell( new Phrase( "Mjesto", cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					// The store code is passed in as the key, and citaj_mjesto_skladista uses it
					// as a partner code to find the place name.
					cell = new PdfPCell( new Phrase( citaj_mjesto_skladista(w_trgovina), cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// datum isporuke
					table_datumi = getTableDatumi();
					cell = null;
					cell = new PdfPCell( new Phrase( "Datum isporuke", cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					cell = new PdfPCell( new Phrase( Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy"), cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// operater
					table_datumi = getTableDatumi();
					cell = new PdfPCell( new Phrase( "Operater", cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					// Operator name from tauthor through the static citaj_oper, which gets its own
					// connection.
					cell = new PdfPCell( new Phrase( citaj_oper(w_poduzece, rs1.getString("oper").trim()), cour12 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// ZKI
					table_datumi = getTablezki();
					// ZKI and JIR come from the header row and are printed as stored.
					cell = new PdfPCell( new Phrase( "ZKI", cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					cell = new PdfPCell( new Phrase( w_zki, cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// JIR
					table_datumi = getTablezki();
					cell = new PdfPCell( new Phrase( "JIR", cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					cell = new PdfPCell( new Phrase( w_jir, cour10 ));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.BOX);
					cell.setBorderColor( new BaseColor( border_color ));
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// adresa partnera
					if( Fun.myGetInt(rs1,"vlapart") != 999999 ) {
						// Buyer code 999999 prints no address block; for other buyers the address
						// goes to the side opposite the date rows.
						w_prozor = 0;
						if( w_desni_prozor == 1 ) {
							w_prozor = 2;
						}
						// Each address line is an empty indent cell plus a text cell; the
						// second-name, street and place rows appear only when non-empty, and the
						// OIB row always appears.
						PdfPTable tablenaslov7 = getTableNaslov7();
						cellnaslov = new PdfPCell( new Phrase( "", cour10 ));
						cellnaslov.disableBorderSide(Rectangle.BOX);
						cellnaslov.setBorderColor( new BaseColor( border_color ));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new PdfPCell( new Phrase( w_nazpart1.trim(), cour12 ));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(Rectangle.BOX);
						cellnaslov.setBorderColor( new BaseColor( border_color ));
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setHorizontalAlignment(w_prozor);
						if( w_nazpart2.trim().compareTo("") != 0 ) {
							cellnaslov = new PdfPCell( new Phrase( "", cour12 ));
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell( new Phrase( w_nazpart2.trim(), cour12 ));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setHorizontalAlignment(w_prozor);
						}
						if( w_ulpart.compareTo("") != 0 ) {
							cellnaslov = new PdfPCell( new Phrase( "", cour12 ));
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell( new Phrase( w_ulpart.trim(), cour12 ));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setHorizontalAlignment(w_prozor);
						}
						if( w_opcina.compareTo("") != 0 ) {
							cellnaslov = new PdfPCell( new Phrase( "", cour12 ));
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell( new Phrase( w_opcina.trim() + " " + w_nazmje, cour12 ));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(Rectangle.BOX);
							cellnaslov.setBorderColor( new BaseColor( border_color ));
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setHorizontalAlignment(w_prozor);
						}
						cellnaslov = new PdfPCell( new Phrase( "", cour12 ));
						cellnaslov.disableBorderSide(Rectangle.BOX);
						cellnaslov.setBorderColor( new BaseColor( border_color ));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new PdfPCell( new Phrase( s_oib.trim(), cour12 ));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(Rectangle.BOX);
						cellnaslov.setBorderColor( new BaseColor( border_color ));
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setHorizontalAlignment(w_prozor);

						// With w_desni_prozor 0, w_prozor is 0 here, so the block is written from
						// x 0 and the indent column provides the margin; with 1 it starts at x 20.
						p_x = x;
						p_x = w_prozor;
						if( w_desni_prozor == 1 ) {
							p_x = 20;
						}
						else {
							p_x = w_prozor;
						}
						// The block hangs from the page top less pomak_adr and the label height:
						// 817 − 100 − 70 gives y 647.
						p_y = y - pomak_adr - visina_tabele_r1;
						visina_tabele_data = p_y - table_datumi.getTotalHeight();
						// writeSelectedRows draws rows 0 to 19 at an absolute position on the
						// direct content, so the document's flow position does not move.
						tablenaslov7.writeSelectedRows(0, 20, p_x, p_y, cb);

						PdfPTable naslov = getTableNaslov();
						cellnaslov = new PdfPCell( new Phrase( " ", cour_naslov_b ));
						cellnaslov.disableBorderSide(Rectangle.BOX);
						// A blank cell whose leading of 800 − p_y − pomak_adr − 30 moves the flow
						// below the address; with p_y 647 and pomak_adr 100 that is 23 points.
						cellnaslov.setLeading(800 - p_y - pomak_adr - 30, 0);
						naslov.addCell(cellnaslov);
						document.add(naslov);
					}

					// naslov dokumenta
					cellnaslov = new PdfPCell( new Phrase( " ", cour_naslov_b ));
					PdfPTable naslov = getTableNaslov();
					// The title joins the document word, brojfak, the business premises, the till
					// and the year; brojfak 15, premises 3 and till 2 give ": 15/3/2 - " followed
					// by the year.
					String p_broj = "0";
					p_broj = rs1.getString("brojfak").trim();
					// citaj_kasu gives 0 when no till has master 9 and −1 when more than one has.
					int pom_napl_ur = citaj_kasu(w_poduzece, w_trgovina);
					cellnaslov = new PdfPCell( new Phrase( " ", cour_naslov_b ));
					// get_poslovni_prostor receives the warehouse code from w_sifskla as its store
					// argument.
					cellnaslov = new PdfPCell( new Phrase( w_naziv_dokumenta + " : " + p_broj + "/" +
							get_poslovni_prostor(Integer.parseInt(w_poduzece), Integer.parseInt(w_sifskla)) +
							"/" + pom_napl_ur + " - " + dyear, cour_naslov_b ));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setLeading(30, 0);
					cellnaslov.disableBorderSide(Rectangle.BOX);
					cellnaslov.setBorderColor( new BaseColor( border_color ));
					naslov.addCell(cellnaslov);
					document.add(naslov);

					// komentar
					if( rs1.getString("komentar").trim().compareTo("") != 0 ) {
						// The header comment is printed across five columns, and only when not
						// blank.
						PdfPTable tablekomentar = getTableNaslov5();
						cellnaslov = new PdfPCell( new Phrase( rs1.getString("komentar").trim(), cour12 ));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(Rectangle.BOX);
						cellnaslov.setBorderColor( new BaseColor( border_color ));
						cellnaslov.setColspan(5);
						tablekomentar.addCell(cellnaslov);
						document.add(tablekomentar);
					}
				}
				else {
					// No document row: a single line with args[7], reporting the number as
					// missing, replaces the whole row-based header.
					cellnaslov = new PdfPCell( new Phrase( " ", cour_naslov_b ));
					cellnaslov = new PdfPCell( new Phrase( Fun.Convert("Račun broj :") + args[7] + "misteriozno je nestao ???", cour_naslov_b ));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}

			// tekst prije
			if( w_daliprije == 1 ) {
				// The before-text is repeated on every page header.
				PdfPTable prije = getTableNaslov();
				PdfPCell cellz = new PdfPCell( new Phrase( w_prije, cour12b ));
				cellz.disableBorderSide(Rectangle.BOX);
				cellz.setBorderColor( new BaseColor( border_color ));
				prije.addCell(cellz);
				document.add(prije);
			}

			// valuta i tecaj
			PdfPTable tecaj = getTable();
			getTableZaglavlje1();
			PdfPCell cell = new PdfPCell( new Phrase( " ", cour12 ));
			// The currency fields are reread from rs1 on every header, so they follow whichever
			// cursor was passed.
			valuta_sifval = "" + Fun.myGetInt(rs1,"sifval");
			valuta_nazval = Fun.myGetString(rs1,"nazval");
			valuta_tecaj  = Fun.myGetDouble(rs1,"tecaj");
			cell = new PdfPCell( new Phrase( " Valuta " + Fun.myGetInt(rs1,"sifval") + " - " + Fun.myGetString(rs1,"nazval") +
					"     Tečaj : " + Fun.myGetDouble(rs1,"tecaj"), cour12 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(13);
			cell.setLeading(15, 0);
			cell.disableBorderSide(Rectangle.BOX);
			cell.setBorderColor( new BaseColor( border_color ));
			tecaj.addCell(cell);
			document.add(tecaj);

			// zaglavlje stavki
			PdfPCell cellz = new PdfPCell( new Phrase( "", cour8 ));
			// Item column header: thirteen cells matching getTable's widths, each on the oker
			// background.
			PdfPTable zagtable1 = getTable();
			cellz = new PdfPCell( new Phrase( " ", cour8 ));
			cellz = new PdfPCell( new Phrase( Fun.Convert("Rb"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("[if."), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Naziv robe - usluge"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("JM"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Kol."), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Cijena"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Iznos"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Rabat"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Osnov."), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Stopa"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("P D V"), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert("Za napl."), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell( new Phrase( Fun.Convert(""), cour8 ));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBackgroundColor( new BaseColor( new Color( w_R_oker, w_G_oker, w_B_oker )));
			cellz.setBorderColor( new BaseColor( border_color ));
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Entry point; the constructor does all the work, so main only builds the object, and exceptions
 * that escape it are printed with an error note.
 */
public static void main(String[] args) 

{
	try {
        Mp41p01f_31d m = new Mp41p01f_31d(args);
	    try {
		      m.wait(100);
	    }
	    catch(Exception e )
	    {
	    	
	    }
		
	}
	catch(Exception e )
	{
		e.printStackTrace();
	    System.out.println("Error in main");
	}
}

	/**
	 * Page events for the footer: the footer text block, a fixed signature, and "Strana n /
	 * total", where the total is written into a shared template once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;
		// we will put the final number of pages in a template
		PdfTemplate   template;
		// this is the BaseFont we are going to use for the header / footer
		BaseFont      bf = null;

		/**
		 * Runs once at open: creates the Helvetica footer font and takes the direct content and a
		 * 50 by 50 template for the page total. A failure is swallowed and leaves these fields
		 * null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf       = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb       = writer.getDirectContent();
				// The template is filled only in onCloseDocument.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Clears prvi_prolaz whenever a page starts in the open document, which ends the QR text
		 * building in Report0.
		 */
		public void onStartPage(PdfWriter writer, Document document) {
			if (document.isOpen()) {
				if( prvi_prolaz  == true ) {
					prvi_prolaz = false;
				}
			}
		}

		/**
		 * Runs at the end of every page and draws everything in one text block; the template is
		 * added only after endText.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			
			cb.beginText();
			
			// The footer text is drawn only when traccfg set dalizag to 1.
			if( w_dalizag == 1) {
			// zaglavlje u podnozju strane iz w_zag
			   try { 
				    // The footer text is split into lines with a JTextArea. The trailing line
				    // break of each line, CR LF or bare LF, is stripped. Lines that
				    // do not exist stay empty.
				    JTextArea w_komentar = new JTextArea(2,50);
					// The JTextArea splits w_zag at line breaks; getLineStartOffset and
					// getLineEndOffset give each line's range. Text after the third line is not
					// shown.
					w_komentar.setText( w_zag );
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
                    // red 01
					try {
					  // If a line is missing, the exception is
					  // swallowed and the line stays empty.
					  w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					}
					catch( Exception e ) {
						
					}
	                // red 02
					try {
					  w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					}
					catch( Exception e ) {
						
					}
	                // red 03
					try {
					  w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					}
					catch( Exception e ) {
						
					}

					// Loads the Cp1250 font from fontpath on each page; if that fails, the catch
					// prints a marker in Helvetica on the bottom line.
					BaseFont  wtimes  = BaseFont.createFont (fontpath, "Cp1250", true);
	                cb.setFontAndSize(wtimes,8);
	                // A rule at y 64 and the three lines at 54, 44 and 34 points from the page
	                // bottom, all starting at x 24.
	                cb.showTextAligned(Element.ALIGN_LEFT,"_________________________________________________________________________________________________________________________________________",24,64,0);
	                cb.showTextAligned(Element.ALIGN_LEFT,Fun.Convert(w_red01),24,54,0);
	                cb.showTextAligned(Element.ALIGN_LEFT,Fun.Convert(w_red02),24,44,0);
	                cb.showTextAligned(Element.ALIGN_LEFT,Fun.Convert(w_red03),24,34,0);
			   }
			   catch( Exception sqle ) {
				   System.out.println(sqle.getMessage());
                   // The fallback marker uses the Helvetica font from onOpenDocument.
                   cb.setFontAndSize(bf,8);
                   cb.showTextAligned(Element.ALIGN_LEFT,  " greskaaaa", 24, 34, 0);				   
			   }
			}
			// Signature text drawn at 4 points at y 14 plus pomak_strane.
			String potpis = "Sample Soft Information Systems";
			cb.setFontAndSize(bf,4);
			cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 14+pomak_strane, 0);

			//
			int pageN = writer.getPageNumber();
			// Right-aligned so the text ends at x 534, where the page-total template is placed;
			// with pomak_strane 0 both sit at y 18.
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf,8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);

			cb.endText();
			// The same template is added on every page, so the number written at close shows on
			// all of them.
			cb.addTemplate(template, 534, 18+pomak_strane);
		}

		/**
		 * At close the writer's page number is one past the last page, so after 3 pages it is 4
		 * and the template shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText("" + (writer.getPageNumber() - 1));
			template.endText();
		}

	}

    // citaj partnera iz tabele tpartner
    private boolean citaj_partnera(String sifpart){
      // Fills the partner fields from tpartner for the given code in this company, then the place
      // name from tmjesto. Names and street are cut to 35 characters: substring throws for shorter
      // text and the catch keeps it whole, so "ABC" stays "ABC". A null column leaves the field
      // null, and the method returns true in every case.
      String sql = " select  poduzece    " +
                   " ,  sifpart          " +
                   " ,  nazpart1         " +
                   " ,  nazpart2         " +
                   " ,  ulpart           " +
                   " ,  sifmje           " +
                   " ,  zirorac          " +
                   " ,  kontakt          " +
                   " ,  telefon          " +
                   " ,  fax              " +
                   " ,  napomena         " +
                   " ,  email            " +
                   " ,  url              " +
                   " ,  pdvbroj          " +
                   " ,  tipira           " +
                   " ,  vlapart          " +
                   " ,  tippart          " +
                   " ,  sifdrz           " +
                   " ,  oib              " +
                   " ,  iban             " +
                   " ,  bic              " +
    	           "   from tpartner  where sifpart = ?" +
    	           "   and poduzece= ?";
      try {
          PreparedStatement  stmt_read = pripremi( sql, sifpart.trim(), w_poduzece.trim() );
          ResultSet  rs = stmt_read.executeQuery( );
          if( rs.next() == true ) {
        	 try {
                 w_nazpart1 = rs.getString("nazpart1").substring(0,35);
        	 }
        	 catch( Exception sqle ) {
                 w_nazpart1 = rs.getString("nazpart1");
        	 }
        	 try {
                 w_nazpart2 = rs.getString("nazpart2").substring(0,35);
        	 }
        	 catch( Exception sqle ) {
                 w_nazpart2 = rs.getString("nazpart2");
        	 }
        	 try {
                 w_ulpart = rs.getString("ulpart").substring(0,35);
        	 }
        	 catch( Exception sqle ) {
                 w_ulpart = rs.getString("ulpart");
        	 }

        	 // sifmje is kept untrimmed and becomes the key of the place lookup below.
        	 w_opcina = rs.getString("sifmje");
        	 w_pdv    = rs.getString("pdvbroj").trim();
        	 w_oib    = rs.getString("oib").trim();
        	 // A null or non-numeric tipira throws to the outer catch, which skips the giro
        	 // account, the country and the place lookup.
        	 w_tipira = Integer.parseInt(rs.getString("tipira"));
        	 w_zirorac = rs.getString("zirorac").trim();
        	 w_drzava  = Fun.myGetInt(rs,"sifdrz");
          }
          else
          {
         	 // A missing partner gets placeholder texts and place code "0"; w_pdv, w_oib, w_tipira
         	 // and w_zirorac keep their values from an earlier call.
         	 w_nazpart1 = "Partner ne postoji !";
        	 w_nazpart2 = "Partner ne postoji !";
        	 w_ulpart   = "Partner ne postoji !";
        	 w_opcina   = "0";
        	 w_drzava  = 0;
          }
          rs.close( );
          stmt_read.close();
          
          sql = " select  sifmje "     +
   	            " ,  nazmje "     +
   	            "   from tmjesto "    +
   	            "    where sifmje  = ?" +
   	            " order by 1";

          // Looks up the place name by w_opcina, which is the placeholder "0" when the partner is
          // missing.
          stmt_read = pripremi( sql, w_opcina );
	      rs = stmt_read.executeQuery( );
	      if( rs.next() == true ) {
	    	  try {
	    	    w_nazmje = rs.getString("nazmje").substring(0,35);
	    	  }
	    	  catch( Exception sqle ) {
	    		w_nazmje = rs.getString("nazmje");
	    	  }
	      }
	      else {
	    	w_nazmje = "Mjesto ne postoji !"; 
	      }
          rs.close();
          stmt_read.close();

	      }
	      catch( Exception sqle ) {
		    sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
	      }
          return true;
    }
    
    // trgovina - iz tabele ttrgovin
    private boolean citaj_trgovinu(){
	      // The store name is the partner name (fourth column, nazpart1) of the partner linked to
	      // the store in ttrgovin, cut to 35 characters; a missing store gets a placeholder text.
	      String sql = "select t1.poduzece," +
                  "            t1.siftrg  ," +
				  "            t1.sifpart ," +
				  "            t2.nazpart1 " +
	    		  "   from ttrgovin t1 ," +
				  "tpartner t2" +
	    		  " where t1.poduzece = ? " +
	    		  " and   t2.poduzece = ? " +
	    		  " and   t1.siftrg   = ? " +
	    		  " and   t1.sifpart = t2.sifpart " +
	    		  " order by 1,2";

	      try {
        	  PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim() );
        	  ResultSet  rs = stmt_read.executeQuery( );
        	  if( rs.next() == true ) {
            	  try {
        		      w_naztrg = rs.getString(4).substring(0,35);
            	  }
            	  catch( Exception sqle ) {
        		      w_naztrg = rs.getString(4);
            	  }
        	  }
        	  else {
        		  w_naztrg = "Trgovina misteriozno nestala!";
        	  }
              rs.close( );
              stmt_read.close();
	      }
	      catch( Exception sqle ) {
		    sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
	      }
          return true;
    }

    // vrsta prometa - iz tabele tvrprom
    private boolean citaj_vrprom(String sifprom){

		    // The trade type name is taken from the third column of select *, so it depends on the
		    // column order of tvrprom; a missing row gets a placeholder.
		    String sql = "select * from tvrprom where      poduzece = ?" +
                " and  sifprom  = ?";

    	    try {
          	  PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), sifprom.trim() );
          	  ResultSet  rs = stmt_read.executeQuery( );
          	  if( rs.next() == true ) {
              	  try {
          		      w_nazprom = rs.getString(3).substring(0,35);
              	  }
              	  catch( Exception sqle ) {
          		      w_nazprom = rs.getString(3);
              	  }
          	  }
          	  else {
          		  w_nazprom = "Vrsta prometa ne postoji!";
          	  }
                rs.close( );
                stmt_read.close();
  	      }
  	      catch( Exception sqle ) {
  		    sqle.printStackTrace();
  		    System.out.println( sqle.getMessage() );
  	      }

            return true;
    }
    
    /**
     * Returns the fixed retail invoice title that PageHead uses for every document type except 5.
     */
    private String Koja_izdatnica() {
       String TEXT_IZDATNICA = new String("RAČUN MP  br: ");
       return( TEXT_IZDATNICA );
    }
    // skladiste - iz tabele ttrgovin
    private boolean citaj_skladiste(){
    	
    	  // Runs the same store-partner query as citaj_trgovinu and puts the name into w_nazskla;
    	  // it returns false when there is no row and true otherwise.
    	  String sql = "select t1.poduzece," +
                  "            t1.siftrg  ," +
				  "            t1.sifpart ," +
				  "            t2.nazpart1 " +
	    		  "   from ttrgovin t1 ," +
				  "tpartner t2" +
	    		  " where t1.poduzece = ? " +
	    		  " and   t2.poduzece = ? " +
	    		  " and   t1.siftrg   = ? " +
	    		  " and   t1.sifpart = t2.sifpart " +
	    		  " order by 1,2";



    	   try {
        	  PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim() );
        	  ResultSet  rs = stmt_read.executeQuery( );
        	  if( rs.next() == true ) {
            	  try {
        		      w_nazskla = rs.getString("nazpart1").substring(0,35);
            	  }
            	  catch( Exception sqle ) {
        		      w_nazskla = rs.getString("nazpart1");
            	  }
        	  }
        	  else {
        		  w_nazskla = " Trgovina nestalaaaa ";
        		  return false;
        	  }
              rs.close( );
              stmt_read.close();
	      }
	      catch( Exception sqle ) {
		    sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
	      }
          return true;
    }
     
    //
    //---------------------------------
    //
    // tip obracuna poreza
    // 
    private boolean citaj_obracpp(String w_obracpp){
	     // Reads the tax calculation type for the given code. With no row the fields are cleared,
	     // except tobracpp_e_oznaka, which keeps its earlier value.
	     String sql = "select          sifobrac "+
				      "  ,         nazobrac "+
                      "  ,         dalipdv "+
                      "  ,         sifosl "+
                      "  ,         opis "+
                      "  ,         siftran "+
                      "  ,          e_id "+
                      "  ,          e_opis "+
                      "  ,          e_oznaka "  +
				      "  from tobracpp "+
		              " where poduzece = ?" +
                      "   and sifobrac = ?" +
    	              " order by 1,2";

    	    try {
    	    	PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_obracpp.trim() );
    	    	ResultSet  rs1 = stmt_read.executeQuery( );
    	    	if( rs1.next() == true ) {
                	w_nazobracpp       = rs1.getString("nazobrac");
                	tobracpp_sifobrac  = Fun.myGetInt(rs1,"sifobrac");
                	tobracpp_nazobrac  = Fun.myGetString(rs1,"nazobrac").trim();
                	tobracpp_dalipdv   = Fun.myGetInt(rs1,"dalipdv");
                	tobracpp_sifosl    = Fun.myGetInt(rs1,"sifosl");
                	tobracpp_opis      = Fun.myGetString(rs1,"opis").trim();
                	tobracpp_siftran   = Fun.myGetInt(rs1,"siftran");
                	tobracpp_e_id      = Fun.myGetString(rs1,"e_id").trim();
                	tobracpp_e_opis    = Fun.myGetString(rs1,"e_opis").trim();
                	tobracpp_e_oznaka   = Fun.myGetString(rs1,"e_oznaka").trim();
                	
                	//
                	// default postavka ako e_id nije zadan
                	//
                	if( tobracpp_e_id.trim().compareTo("") == 0 ) {
                		// Default electronic-invoice tax category when e_id is blank.
                		tobracpp_e_id       = "VAT";
                		tobracpp_e_opis     = "StandardRated";
                		tobracpp_e_oznaka   = "S";
                	}
    	    	}
    	    	else {
    	    		w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
                	tobracpp_sifobrac  = 0;
                	tobracpp_nazobrac  = "";
                	tobracpp_dalipdv   = 0;
                	tobracpp_sifosl    = 0;
                	tobracpp_opis      = "";
                	tobracpp_siftran   = 0;
                	tobracpp_e_id      = "";
                	tobracpp_e_opis    = "";
    	    	}
    	    	rs1.close( );
    	    	stmt_read.close();
    	    }
         	  catch( Exception sqle ) {
    		    sqle.printStackTrace();
    		    System.out.println(sqle.getMessage());
    	    }
    	  return true;
     }

    
     /**
      * Returns the sifra column of the tcheck row for company, program and id, or "" when there is
      * no row or the query fails; callers that parse it get an exception on "" and fall back to 0.
      */
     private String GetCheck( String pod, String prog, String id)
	 {
		String val = "";
		try
			{
			String sql =" select * from tcheck " +
			            " where poduzece = ?" +
                        "   and program  = ?" +
                        "   and id  = ?";

	        PreparedStatement  stmt_read1 = pripremi( sql, pod.trim(), prog.trim(), id.trim() );
 	        ResultSet  rs1 = stmt_read1.executeQuery();
			if( rs1.next() == true ) {
			            // Only the first matching row is used.
			            val = rs1.getString( "sifra" );
			}
			rs1.close( );
			stmt_read1.close();

			}
			catch( Exception sqle ) {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			}
	    return( val );
	 }
		
		/**
		 * Overrides the logo settings and pomak_adr from the tlogo row for this company and store;
		 * with no row the IniXml values stay.
		 */
		private boolean citaj_logo()
		{
		try
			{
			  String sql = "select *    from tlogo  where poduzece = ?" +
		                   						 " and   oj       = ?";
		      PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_trgovina.trim() );
		      ResultSet  rs = stmt_read.executeQuery( );
		      if( rs.next() == true ) {
				  // The stored file name is prefixed with the resources folder.
				  logoFile       = "resources/" + rs.getString ( "filelong" ).trim();
				  logoX          = rs.getString ( "logoxl" ).trim();
				  logoY          = rs.getString ( "logoyl" ).trim();
				  logoposX       = rs.getString ( "logoposxl" ).trim();
				  logoposY       = rs.getString ( "logoposyl" ).trim();
				  logoOfset      = rs.getString ( "logoofsetl" ).trim();
				  // pomak_adr is set only here, so it stays 0 without a tlogo row.
				  pomak_adr      = Fun.myGetInt(rs,"pomak_adr");
		      }
			  rs.close( );
			  stmt_read.close();
		    }
		    catch( Exception sqle ) {
		    	sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );
		    }
		    return true;
	   }

		/**
		 * Replaces the signature line with vrijednost from the tkomentar row of program
		 * Mp41p01.potpis, number 1, for this company; otherwise the default stays.
		 */
		private boolean citaj_potpis()
		{
		try
			{
           
			  // Program and row number are fixed in the SQL text, and only the company is bound.
			  String sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost "+
		                             " from tkomentar where      poduzece = ?" +
		                             " and program  = 'Mp41p01.potpis'" +
		                             " and redni    =  1";
			  Fun.MyDebug("-----" + sql );
		      PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim() );
		      ResultSet  rs = stmt_read.executeQuery( );
		      if( rs.next() == true ) {
		    	tractxt_potpis = Fun.myGetString(rs,"vrijednost");
		      }
			  rs.close( );
			  stmt_read.close();
		    }
		    catch( Exception sqle ) {
		    	sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );
		    }
		    return true;
		}
		
		//***************************
		// porezi
		//**************************
		private Object[][] getPorezi() {

			// 31 rows of five columns: rows 0 to 29 hold the rate, a label, and zero base, tax and
			// a fifth zero, while row 30 stays all null. Indexes follow the rate, so rate 25 uses
			// row 25.
			final Object[][] results = new Object[31][5];
			try {
					// Uses the shared field i as its index.
					for( i = 0; i < 30; i++)  {
						results[i][0] = new Integer( i );
						results[i][1] = " PDV " +  i + "%";
						results[i][2] = new Double(0);
						results[i][3] = new Double(0);
						results[i][4] = new Double(0);
					}
					return( results );
		    }
	  	    catch( Exception sqle ) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	        }
		    return results;
		}
		
		//***************************
		// mjesto skladista za potrebe ispisa racuna
		//**************************
		   private String citaj_mjesto_skladista( String w_sifskla ) {
				// Returns the place name of the partner whose code is the argument; "" when there
				// is no partner or the query fails.
				String result = "";
				try {

			      // The left join keeps the partner row even when its place code has no tmjesto
			      // entry.
			      String sql = "select t1.sifmje,         "  +
			                   "       t2.nazmje   "  +
			                   " from tpartner t1     "  +
			              "     left join tmjesto t2   "  +
						  " on t1.sifmje = t2.sifmje  " +
			                   " where poduzece = ?" +
			                   " and   sifpart   = ?" +
			                   " order by 1,2" ;

				 PreparedStatement  stmt_read = pripremi( sql, w_poduzece.trim(), w_sifskla.trim() );
				 ResultSet  rs = stmt_read.executeQuery( );
				 if( rs.next() == true ) {
				    result = Fun.myGetString( rs, "nazmje" );
				 }
				 rs.close( );
				 stmt_read.close();
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			return result;
		}
		
		/**
		 * Static lookup of the operator's full name by company and login; "" when there is no row
		 * or on error.
		 */
		public  static String citaj_oper( String poduzece, String oper ) {
			try {

				// Gets a connection from IniXml.getConnection because a static method cannot use
				// the instance's con.
				Connection con = IniXml.getConnection();

				String rezult = "";

			     String sql = "select            kor_ime         "+
			                          "  ,ime             "+
			                          "  , oib" +
			                          "   from tauthor   where        poduzece  = ?" +
                                  " and  kor_ime = ?";

			     PreparedStatement  stmt_read = con.prepareStatement( sql );
			     stmt_read.setString( 1, poduzece.trim() );
			     stmt_read.setString( 2, oper );
			     ResultSet  rs = stmt_read.executeQuery( );
			     if( rs.next() == true ) {
			    	 rezult = Fun.myGetString( rs, "ime" ).trim();
			     }
			     rs.close( );
			     stmt_read.close();
			     return rezult;
		    }
		    catch( Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );
			    return( "" );
		    }
		  }

		/**
		 * Returns the till code sifkasa of the one till in the store marked master 9; 0 when none
		 * is marked and −1 when a second row exists, each case also logged.
		 */
		private int citaj_kasu( String poduzece, String siftrg )
		{
		  int result = 0;
		  try {

		     String sql = "select sifkasa  from tkase where  poduzece     = ?" +
		               " and siftrg  =  ? and master  =  9" +
                " order by 1";
		     PreparedStatement  stmt_read = pripremi( sql, poduzece.trim(), siftrg.trim() );
		     ResultSet  rs = stmt_read.executeQuery( );
		     if( rs.next() == true ) {
			    result = Fun.myGetInt( rs, "sifkasa" );
		     }
		     else
		     {
			 result = 0;
			 Fun.MyDebug("----error---nema kase s oznakom master = 9");
		     }
		     // A second row after the first means the master mark is not unique, which turns the
		     // result into −1.
		     if( rs.next() == true ) {
			    result = -1;
			    Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
		     }

		     rs.close( );
		     stmt_read.close();
		  }
		  catch( Exception sqle ) {
			    sqle.printStackTrace();
			    System.out.println( sqle.getMessage() );
		  }
		  return result;
		}
		
		/**
		 * Returns an open cursor on the tizdstad_mp item row matching the domestic item, or null
		 * when the query fails. The numbers are written into the SQL text, and only the w_filter
		 * value is bound.
		 */
		private ResultSet citaj_deviznu_izdatnicu(int poduzece,int brojizd,int godizd,int sifskla,int brstaiz){
	    	  ResultSet rs = null;
	    	  try {

	                   String w_filter = " ";
	                   // As in Report0, type 5 compares w_brojizd with brojfak and other types
	                   // compare it with brojizd.
	                   if( w_tipizda.compareTo("5") == 0 )
	                   	{
	           			  w_filter = "  and   t1.brojfak    = ? ";
	                   	}
	                   else
	                      {
	             			 w_filter = "  and   t1.brojizd     = ? ";
	                      }
	           			  
	           			  		    		      // Same columns as the main query, but read from
	           			  		    		      // tizdstad_mp instead of tizdsta_mp and narrowed to
	           			  		    		      // one item by brstaiz.
	           			  		    		      String sql = "select t1.poduzece   ,"  +
	 					    		                           "        t1.brojizd    ,"  +
	 					    	                               "        t1.godizd     ,"  +
	 					    	                               "        t1.datizd     ,"  +
			                                                   "        t1.sifpart    ,"  +
			                                                   "        t1.vlapart    ,"  +
			                                                   "        t1.sifprom    ,"  +
			                                                   "        t1.datfak     ,"  +
			                                                   "        t1.brojfak    ,"  +
			                                                   "        t1.sifskla    ,"  +
			                                                   "        t1.statusdo   ,"  +
			                                                   "        t1.obracpp    ,"  +
			                                                   "        t1.tippart    ,"  +
			                                                   "        t1.siftipk    ,"  +
			                                                   "        t1.rabgla     ,"  +
			                                                   "        t1.tipizda    ,"  +
			                                                   "        t1.punidat    ,"  +
			                                                   "        t1.sysdat     ,"  +
			                                                   "        t1.datobr     ,"  +
			                                                   "        t1.kamion     ,"  +
			                                                   "        t1.autom      ,"  +
			                                                   "        t1.rokdvo     ,"  +
			                                                   "        t1.nacotp     ,"  +
			                                                   "        t1.izdat      ,"  +
			                                                   "        t1.komentar   ,"  +
			                                                   "        t1.sifval     ,"  +
			                                                   "        t5.kratval as nazval  ,"  +
			                                                   "        t1.tecaj      ,"  +
			                                                   "        t1.siftrg     ,"  +
			                                                   "        t1.bropri     ,"  +
			                                                   "        t1.broobr     ,"  +
			                                                   "        t1.oper ,"        +
			                                                   "        t1.sat  ,"        +
			                                                   "        t1.zki  ,"        +
			                                                   "        t1.jir  ,"        +
			                                                   "        t1.retry_num ,"   +
			                                                   "        t1.greska ,"      +
			                                                   "        t1.paragon ,"     +
			                                                   "        t1.zahtjev ,"     +
			                                                   "        t1.odgovor ,"     +
			                                                   "        t1.fistime ,"     +
			                                                   "        t2.brstaiz    ,"  +
			                                                   "        t2.sifart     ,"  +
			                                                   "        t2.kolizl     ,"  +
			                                                   "        t2.vpmarz     ,"  +
			                                                   "        t2.vpcije     ,"  +
			                                                   "        t2.vtroizvo   ,"  +
			                                                   "        t2.vporez1    ,"  +
			                                                   "        t2.vporez2    ,"  +
			                                                   "        t2.vporez3    ,"  +
			                                                   "        t2.stopapos   ,"  +
			                                                   "        t2.stopafix   ,"  +
			                                                   "        t2.sifpor     ,"  +
			                                                   "        t2.vrabat     ,"  +
			                                                   "        t2.rabsta     ,"  +
			                                                   "        t2.nazart     ,"  +
			                                                   "        t2.jm          ,"  +
			                                                   "        t2.broobr     ,"  +
			                                                   "        t2.tip     ,"     +
			                                                   "        t2.pet     ,"     +
			                                                   "        t3.ambalaza   ,"  +
			                                                   "        t4.oznfis    ,"   +
			                                                   "        t4.nazplac   ,"   +
																 "         t5.nazval" +
																 "      	  from tizdgla_mp t1 , tizdstad_mp t2, tartikli t3, tvrplac t4 , tvalute t5" +
			     	 			     	                         "     where    t1.poduzece    = " + poduzece     +
			     	 			     	                         "       and    t2.poduzece    = " + poduzece     +
			    	                                             "       and    t3.poduzece    = " + poduzece     +
			     	 			     	                         "       and    t4.poduzece    = " + poduzece     +
			     	 			     	                         "       and    t5.poduzece    = " + poduzece     +
			     	 			                                 "       and    t1.sifskla     = " + sifskla      +
			     	 			     	                         "       and    t2.sifskla     = " + sifskla      +
	   		                                                     "       and    t2.kolizl <> 0  "                 +
			     	 			     	                         "		and    t1.godizd      = " + godizd			  +
			     	 			     	                         "		and    t2.godizd      = " + godizd			  +
			     	 			     	                         "		and    t1.brojizd     = "  + brojizd          +
				                                                 "      and    t2.brojizd     =  t1.brojizd   "        +
				                                                 "      and    t2.brstaiz     =  " + brstaiz            +
			                                                     "      and    t2.sifart      = t3.sifart  "           +
			                                                     "      and    t1.obracpp     = t4.sifplac  "          +
																   "			 and    t1.sifval      = t5.sifval  "          +
			   			                                          w_filter      +
									    		    			    " order by  poduzece,godizd,brojizd,brstaiz ";


	      				            // The single placeholder comes from w_filter and is bound to
	      				            // w_brojizd.
	      				            PreparedStatement  stmt  = pripremi( sql, w_brojizd.trim() );
			                        rs = stmt.executeQuery();
			                        Fun.MyDebug("devizna stavka-" + sql);

	          		        }
	    	                catch( Exception sqle ) {
	    		                  sqle.printStackTrace();
	    		                  System.out.println( sqle.getMessage() );
	                        }
	                   return( rs );
	    	 }
	    	 
	    	//***************************
			// broj poslovnog prostora
			//**************************
			private String get_poslovni_prostor( int w_poduzece, int w_trgovina ) {
			     // Returns the business premises part of the title: the plain store number when
			     // the FIS/PROSTOR_ERROR check is 0, otherwise the ttrgovin fiskal value 99 put in
			     // front of the store number (store 3 gives "993"), or the plain number for other
			     // fiskal values.
			     String result = "";
			     Fun.MyDebug( "===========" + Fun.GetCheck(con,""+w_poduzece,"FIS","PROSTOR_ERROR").trim());
				 // An empty or non-numeric check value throws here, outside the try, to the
				 // caller.
				 if( Integer.parseInt(Fun.GetCheck(con,""+w_poduzece,"FIS","PROSTOR_ERROR").trim()) == 0) {
					 return( "" + w_trgovina  );
				 }
	    		   try {
						// Replaces the shared connection, so later pripremi calls use the new one.
						con  = IniXml.getConnection();

		    	        String sql = "select        t1.fiskal       "  +
				                "    from ttrgovin t1   "   +
				                " where        t1.siftrg   = " + w_trgovina +
				                "  and t1.poduzece = " + w_poduzece;

		         		Statement  stmt_read = con.createStatement( );
		         		ResultSet  rs = stmt_read.executeQuery( sql );
		         		if( rs.next() == true ) {
		        		   // Fiskal 99 puts 99 in front of the store number; any other value gives
		        		   // the store number alone.
		        		   if( Fun.myGetInt(rs,"fiskal") == 99 ) {
				               result = new String("" + Fun.myGetInt(rs,"fiskal") ).trim() + w_trgovina;
			               }
		        		   else
		        		   {
		        			   result = "" + w_trgovina;
		        		   }		        				 
		                }
		                else {
			         	   Fun.MyDebug( "Fatal ERROR nema trgovine=" + sql );
			         	   // A missing store ends the program at once, before the document is
			         	   // closed.
			         	   System.exit(0);
			         	   return( "0" );
		                }
	

		         			 rs.close( );
		         			 stmt_read.close();
		         			 return( result );
		        }
		        catch( Exception sqle ) {
			           	sqle.printStackTrace();
			            System.out.println( sqle.getMessage() );
			            Fun.MyDebug( "Fatal ERROR nema trgovine=" );
			            System.exit(0);
		        }
	    	  return( "0" );
	    	}
	    	
	 /**
	  * Prepares sql on the shared connection and binds each argument as a string in order from
	  * index 1; the number of arguments must match the placeholders.
	  */
	 private PreparedStatement pripremi( String sql, String... params ) throws SQLException {
		 PreparedStatement ps = con.prepareStatement( sql );
		 for( int k = 0; k < params.length; k++ ) {
			 ps.setString( k + 1, params[k] );
		 }
		 return ps;
	 }

	 /**
	  * Returns false when a block of the given height would end less than 170 points above the
	  * page bottom. At y 300 a 40-point table ends at 260 and fits, while at y 200 it would end at
	  * 160 and needs a new page. The footer lines at y 14 to 64 lie within that band.
	  */
	 protected boolean writer_fitsPage(PdfWriter writer,float pomak) {
		 /***************************************************
		  * sve je u odnosu na donji lijevi kut od strane
		  * 
		  ****************************************************/
		  float trenutna_pozicija = writer.getVerticalPosition(false);
		  if( (trenutna_pozicija - pomak) < 170  ) {
			  return( false );
		  }
		  return( true );
	 }
}

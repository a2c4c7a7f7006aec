/*
 * Builds one PDF report for a single document number: it loads settings through IniXml, opens a
 * JDBC connection, reads per-company logo and colour settings, and creates a uniquely named PDF
 * file in pdfDirectory. Report0 then writes a page header, one single-row table per item row, a
 * totals row and a signature block, and the finished file path is handed to Fun.run. All state is
 * held in instance fields that the methods share: the eight query parameters, the connection,
 * per-row values (k_), per-row totals (k1_), running totals (k2_) and tax buckets. The call order
 * matters. main must set con, the fonts and the colours before Report0 runs. getPorezi must run
 * before the item loop, because it sets wbrojac. PageHead runs first, and again after every page
 * break the fit check forces.
 */
package hr.obradex.mpvp.vp02p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Each run of main uses the fields of one instance, but the PDF document and writer are static and
 * are shared with PageHead and the page-event class.
 */
public class Vp02p01_51 {

	/**
	 * Assigned in main before document.open; PageHead, Report0 and the page events all write into
	 * this same document.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Built first from pdfDirectory, the prefix and args[7], then replaced by the canonical path
	 * of the temporary file if createTempFile succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * The logo size and position are kept as strings; PageHead parses them, and uses defaults of
	 * 100, 50, 400 and 790 when parsing fails.
	 */
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";

	public String logoOfset="";
	public String fontpath = "";
	public String fontpathb = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset; PageHead overwrites it with the header table height when a text
	 * header is used instead of the image.
	 */
	public float F_logoOfset;
	public java.sql.Connection con;

	public String naziv_cjenika="Primka_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_bropri_param="";


	/**
	 * Filled by citaj_partnera, citaj_trgovinu and citaj_vrprom, each capped at 35 characters.
	 */
	public String  w_nazpart1 	=  "";
	public String  w_nazpart2 	=  "";
	public String  w_ulpart   	=  "";
	public String  w_opcina   	=  "";
	public String  w_nazmje   	=  "";
	public String  w_naztrg   	=  "";
	public String  w_nazprom  	=  "";


	/**
	 * Boxed copies of the current row's values; w_kolicina is what the quantity cell formats.
	 */
	public Double w_kolicina   = new Double(0);
	public Double w_fakcije    = new Double(0);
	public Double w_rabat      = new Double(0);
	public Double w_jrabat     = new Double(0);
	public Double w_zav_tro    = new Double(0);
	public Double w_marza      = new Double(0);
	public Double w_mpcijebez  = new Double(0);
	public Double w_porez      = new Double(0);
	public Double w_mpcije     = new Double(0);

	public Double w_rabvrije    = new Double(0);
	public Double w_fakvrije    = new Double(0);
	public Double w_marvrije    = new Double(0);
	public Double w_mpvrijebez  = new Double(0);
	public Double w_porvrije    = new Double(0);
	public Double w_porstop    = new Double(0);
	public Double w_mpvrije     = new Double(0);

	public Double w_zavtro1      = new Double(0);
	public Double w_zavtro2      = new Double(0);
	public Double w_zavtro3      = new Double(0);

	/**
	 * Per-unit values of the current result row, overwritten on every iteration of the item loop.
	 */
	public double k_kolicina		  = 0;
	public double k_fakcije           = 0;
	public double k_rabat             = 0;
	public double k_jrabat            = 0;
	public double k_zav_tro           = 0;
	public double k_marza             = 0;
	public double k_mpcijebez         = 0;
	public double k_porez             = 0;
	public double k_mpcije            = 0;

	public double k_rabvrije      = 0;
	public double k_fakvrije      = 0;
	public double k_marvrije      = 0;
	public double k_mpvrijebez    = 0;
	public double k_porvrije      = 0;
	public double k_porstop      = 0;
	public double k_mpvrije       = 0;

	public double k_vpet           = 0;
	public double k_pet            = 0;
	public double k_kolpet         = 0;

	public double k_zavtro        = 0;
	public double k_zavtro1        = 0;
	public double k_zavtro2        = 0;
	public double k_zavtro3        = 0;

	/**
	 * Line totals for the current row, mostly unit value times quantity; they are zeroed at the
	 * end of each iteration.
	 */
	public double k1_rabvrije      = 0;
	public double k1_fakvrije      = 0;
	public double k1_marvrije      = 0;
	public double k1_mpvrijebez    = 0;
	public double k1_porvrije      = 0;
	public double k1_mpvrije       = 0;
	public double k1_zavtro        = 0;

	public double k1_vpet           = 0;
	public double k1_kolpet         = 0;


	/**
	 * Running totals over the whole document; they are only ever added to, so one instance
	 * supports a single Report0 pass.
	 */
	public double k2_rabvrije      = 0;
	public double k2_fakvrije      = 0;
	public double k2_marvrije      = 0;
	public double k2_mpvrijebez      = 0;
	public double k2_porvrije      = 0;
	public double k2_mpvrije       = 0;
	public double k2_zavtro        = 0;

	public double k2_vpet           = 0;
	public double k2_kolpet         = 0;

	public String k_ozrab      = "";
	public String k_oztros1    = "";
	public String k_oztros2    = "";
	public String k_oztros3    = "";


	/**
	 * Number of tax codes counted by getPorezi; it bounds the bucket scan in the item loop.
	 */
	public int wbrojac = 0;
	/**
	 * Tax code of the current row, parsed from column 22 (sifpor).
	 */
	public int ppppp   = 0;
	public int i       = 0;

	public double pom_calc = 0;


	/**
	 * Border colour from FunColor, applied to every cell in the body tables.
	 */
	Color border_color;
	String BOJA_KOMENTAR 	= "";
	String BOJA_ZAGLAVLJA  	= "";
	String BOJA_ZAG_POR  	= "";


	/**
	 * Converted from the string settings by FunColor.donesi_boju; C_BOJA_ZAGLAVLJA fills the
	 * column-heading backgrounds in PageHead_zag.
	 */
	Color C_BOJA_KOMENTAR   = null;
	Color C_BOJA_ZAGLAVLJA  = null;
	Color C_BOJA_ZAG_POR    = null;

	public  String w_glava="";
	/**
	 * Read from tracgla in Report0. A value of 0, including when no row is found, makes PageHead
	 * draw the logo image; any other value prints w_glava as a text header.
	 */
	public  int w_daliglava=0;
	/**
	 * Read from the POMAK_JPG setting, with 0 on any failure; PageHead resets it to 0 on the
	 * text-header path.
	 */
	public  int pomak_jpg=0;



	public void main(String[] args){

	    w_poduzece    = args[0];
	    w_nivo        = args[1];
	    w_skladiste   = args[2];
	    w_trgovina    = args[3];
	    w_godina      = args[4];
	    w_status      = args[5];
	    w_operater    = args[6];
	    w_bropri_param = args[7];

	    try
	     {
			// A failure here is only printed; each following get passes "N/A" as its fallback
			// value.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");


		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		dbUser         = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		fontpath       = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");



		// Example: pdfDirectory "/out/" and args[7] " 42 " give "/out/Primka_-42.pdf".
		// pdfDirectory is concatenated directly, so it must end with a separator.
		sNameOfPdf     = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";

		try {

			String databaseDriverName = dbDriver;
			// Loads the driver class by name so that DriverManager can find it; if loading or
			// connecting fails, con stays null and each later query fails inside its own try
			// block.
			Class.forName(databaseDriverName).newInstance();


			con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		File pdffile3= new File(pdfDirectory);

		File pdffile1= new File(naziv_cjenika);
		try{
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf     = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX    = IniXml.opcije.get("logoX", "N/A");
		logoY    = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		try { F_logoOfset=Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		// Needs con, w_poduzece and w_skladiste to be set already; a matching tlogo row replaces
		// the ini logo settings read just above.
		citaj_logo();

		try { F_logoOfset=Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }




		fontpath   =IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath= IniXml.opcije.get("potpisfontpath", "N/A");


		// Initialises the company's colour set; the border colour is taken from it right after.
		FunColor.Init_Color(Integer.parseInt(args[0]));
		border_color=FunColor.Color_Border;

		// Each colour is a per-company setting stored under the key "Vp03p01v20_31" and is trimmed
		// before conversion.
		BOJA_KOMENTAR   = Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","BOJA_KOMENTAR").trim();
		BOJA_ZAGLAVLJA  = Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","BOJA_ZAGLAVLJA").trim();
		BOJA_ZAG_POR    = Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","BOJA_ZAG_POR").trim();

		C_BOJA_KOMENTAR  = FunColor.donesi_boju(BOJA_KOMENTAR);
		C_BOJA_ZAGLAVLJA = FunColor.donesi_boju(BOJA_ZAGLAVLJA);
		C_BOJA_ZAG_POR   = FunColor.donesi_boju(BOJA_ZAG_POR);




		// A missing or non-numeric setting falls back to 0.
		try {pomak_jpg   = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK_JPG").trim());}
		catch (Exception sqle) {pomak_jpg    = 0; }




		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4,26.0f,26.0f,25.0f,25.0f);


			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is attached before document.open so that onOpenDocument
			// creates the page-count template before the first onEndPage uses it.
			MyPageEvents event = new MyPageEvents();
			writer.setPageEvent(event);

			// step 3: we open the document
			document.addAuthor("Example Company d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Prijemni list"));

			// Metadata is set before open, and content can only be added after it; Report0 relies
			// on this order.
			document.open();

			// step 4: we add the report to the document
			Report0(args);

			// step 5: we close the document
			document.close();

			// The connection is closed only after the document is closed, because Report0 and
			// PageHead query it while pages are being built.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		   String [] ppp ={sNameOfPdf};
		   // Passes the final PDF path as the only argument.
		   Fun.run(ppp);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the header choice, builds fonts and the tax buckets, and queries the item rows. Each
	 * item row gets its own one-row table, so that every row can be checked for page fit on its
	 * own. It then adds a totals row and the signature block, and checks the fit of each before
	 * adding it.
	 */
	private  void Report0(String [] args ){

		try{

			// Looks up the header setting by company and warehouse. A parse failure on daliglava
			// is caught here, and the defaults are left in place.
			try {
			    String sql ="select *    "+
			                "  from tracgla "+
			                " where poduzece = ?"+
			                " and   oj       = ?";

			     PreparedStatement stmt_read  = con.prepareStatement(sql);
			     stmt_read.setString(1, w_poduzece.trim());
			     stmt_read.setString(2, w_skladiste.trim());
			     ResultSet rs    = stmt_read.executeQuery();

			    if(rs.next()){

			    	w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
			    	w_glava = rs.getString("glava");

			    }
			    rs.close();
			    stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embedded font from fontpath with Cp1250 encoding; PageHead and PageHead_zag build
			// the same font again on every call.
			BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250",  true);

			Font cour8            = new Font(wtimes,8,Font.NORMAL);
			Font cour10           = new Font(wtimes,10,Font.NORMAL);
			Font cour12b          = new Font(wtimes,12,Font.BOLD);

			// Must run before the loop, since it sets wbrojac. Each bucket row holds the tax code,
			// the name, the base sum, the tax sum and the gross sum, with the three sums starting
			// at 0.
			Object [][] porezi = getPorezi();


		    // Left empty, so concatenating it adds no condition.
		    String w_filter = "";

		    // Later reads use column positions: 9 kolicina, 11 fakcije, 22 sifpor, 24 vporez, 25
		    // mpcije, 31 jrabat, 32 to 34 jtros1 to jtros3, 35 jmpmarza. Reordering this select
		    // list shifts those values without any error.
		    String sql ="select t1.poduzece   ,"+
		    "       t1.sifskla    ,"+
		    "       t1.godpri     ,"+
		    "       t1.datpri     ,"+
		    "       t1.bropri     ,"+
		    "       t1.brstapri   ,"+
		    "       t1.sifart     ,"+
		    "       t1.sifpart    ,"+
		    "       t1.kolicina   ,"+
		    "       t1.formula    ,"+
		    "       t1.fakcije    ,"+
		    "       t1.fakrab     ,"+
		    "       t1.ozrab      ,"+
		    "       t1.zavtro1    ,"+
		    "       t1.oztros1    ,"+
		    "       t1.zavtro2    ,"+
		    "       t1.oztros2    ,"+
		    "       t1.zavtro3    ,"+
		    "       t1.oztros3    ,"+
		    "       t1.mpmarza    ,"+
		    "       t1.ozmpmar    ,"+
		    "       t1.sifpor     ,"+
		    "       t1.jporez     ,"+
		    "       t1.vporez     ,"+
		    "       t1.mpcije     ,"+
		    "       t1.sifoper    ,"+
		    "       t2.nazart     ,"+
		    "       t2.jmjere     ,"+
		    "       t1.jfakvrije  ,"+
		    "       t1.jnabvrije  ,"+
		    "       t1.jrabat     ,"+
		    "       t1.jtros1     ,"+
		    "       t1.jtros2     ,"+
		    "       t1.jtros3     ,"+
		    "       t1.jmpmarza   ,"+
		    "       t1.stopapor   ,"+
		    "       t1.jmpvrije   ,"+
		    "       t1.pet        ,"+
		    "       t1.vpet       "+

		    "  from tprista_vp t1 ,"+
		    "       tartikli   t2 "+

		    " where t1.poduzece    = ?"+
		    " and   t2.poduzece    = ?"+
		    " and   t1.sifskla     = ?"+
		    " and   t1.godpri      = ?"+
		    " and   t1.bropri      = ?"+w_filter+
		    " and   t1.sifart      = t2.sifart "+
		    " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri "+
		    "";

		    // The company is bound twice, once for each joined table, followed by warehouse, year
		    // and document number.
		    PreparedStatement stmt  = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    stmt.setString(2, w_poduzece.trim());
		    stmt.setString(3, w_skladiste.trim());
		    stmt.setString(4, w_godina.trim());
		    stmt.setString(5, w_bropri_param.trim());
		    ResultSet rs = stmt.executeQuery();

		    // Writes the first page header before any item row.
		    PageHead(args);

		    // With English symbols, 1234.5 prints as "1,234.50" and a quantity of 2.5 as "2.500";
		    // grouping and decimal symbols follow the default locale.
		    DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
		    DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");


		    PdfPTable datatable = getTableZaglavlje1s();
		    PdfPCell cell       = new PdfPCell(new Phrase(" ", cour8));


			while (rs.next())
			{

				// A fresh seven-column table for each row, with the same widths as the column
				// headings so the columns line up.
				datatable = getTableZaglavlje1s();


	            try{
		  	     // The seven cells must be added in the heading order: brstapri, sifart, nazart,
		  	     // jmjere, quantity, unit price, line total. On a read error a placeholder text is
		  	     // shown instead.
		  	     cell = new PdfPCell(new Phrase(Fun.myGetInt(rs,"brstapri")+"",cour8));
				}catch (Exception sqle) {cell = new PdfPCell(new Phrase(" ",cour8));}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);

	            try{
	                cell= new PdfPCell(new Phrase(Fun.myGetInt(rs,"sifart")+"", cour8));
				}catch (Exception sqle) {cell = new PdfPCell(new Phrase("Nema artiklaaaa!!",cour8));}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);

	            try{cell= new PdfPCell(new Phrase( Fun.myGetString(rs,"nazart").trim()  , cour8));
				}catch (Exception sqle) {cell = new PdfPCell(new Phrase("  Nema nazart !!",cour8));}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);


				try {k_vpet = rs.getDouble("vpet");
				     k_pet  = rs.getDouble("pet") ;
				     k_kolpet  = rs.getDouble("kolicina") ;
				} catch (Exception sqle) { k_vpet = 0;
				                           k_pet  = 0;
				                           k_kolpet  = 0;          }


	            cell= new PdfPCell(new Phrase(Fun.myGetString(rs,"jmjere").trim()    , cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorderColor(new BaseColor(border_color));
				datatable.addCell(cell);


	            try{w_kolicina = new Double(rs.getDouble(9));k_kolicina = rs.getDouble(9);
				}catch (Exception sqle) { w_kolicina   = new Double(0);          }


	            try{w_fakcije  = new Double(rs.getDouble(11));
			        k_fakcije = rs.getDouble(11);
				}catch (Exception sqle) {w_fakcije  = new Double(0);
			                             k_fakcije  = 0;
			                             cell= new PdfPCell(new Phrase(" ", cour8));            }


	            try{w_fakcije  = new Double(rs.getDouble(11));
				    k_fakcije = rs.getDouble(11);
				}catch (Exception sqle) {w_fakcije  = new Double(0);
			                             k_fakcije  = 0;          }


	            // The per-unit jrabat serves as both k_rabat and k_rabvrije.
	            try{w_jrabat  = new Double(rs.getDouble(31));
			        k_rabat = rs.getDouble(31);
			        k_rabvrije = k_rabat;
				}catch (Exception sqle) {w_jrabat  = new Double(0);
			                             k_rabat   = 0;
			                             k_rabvrije = 0;                                        }


	            try{k_zavtro1 = rs.getDouble(32);
		            k_zavtro2 = rs.getDouble(33);
		            k_zavtro3 = rs.getDouble(34);

		            w_zavtro1  = new Double(rs.getDouble(32));
		            w_zavtro2  = new Double(rs.getDouble(33));
		            w_zavtro3  = new Double(rs.getDouble(34));

		            // Each cost line is multiplied by the quantity and passed through Fun.round
		            // with 2 before the three are summed, so rounding is applied per cost line.
		            // k_zavtro is therefore already a line total.
		            k_zavtro = Fun.round((k_zavtro1*k_kolicina),2)
		            + Fun.round((k_zavtro2*k_kolicina),2)
		            + Fun.round((k_zavtro3*k_kolicina),2);


				}catch (Exception sqle) { k_zavtro1  = 0;
			                              k_zavtro2  = 0;
			                              k_zavtro3  = 0;


			                              w_zavtro1  = new Double(0);
			                              w_zavtro2  = new Double(0);
			                              w_zavtro3  = new Double(0);
			                              k_zavtro    = 0;                                       }


	            try{k_marvrije  = rs.getDouble(35);
			        w_marvrije  = new Double(rs.getDouble(35));
				}catch (Exception sqle) {k_marvrije  = 0;
			                             w_marvrije  = new Double(0);          }

	            try{k_vpet = rs.getDouble("vpet");
			        k_pet  = rs.getDouble("pet") ;
			       k_kolpet  = rs.getDouble("kolicina") ;

			        // Net unit value is mpcije minus pet minus vporez; for example, 12.50 minus
			        // 0.50 minus 2.40 gives 9.60.
			        k_mpvrije  = rs.getDouble(25);
			        w_mpvrije  = new Double(rs.getDouble(25));

			        k_porvrije = rs.getDouble(24);
			        w_porvrije  = new Double(rs.getDouble(24));

			        k_mpvrijebez =   k_mpvrije - k_pet - k_porvrije ;
			        w_mpvrijebez = new Double(k_mpvrijebez);
			    }catch (Exception sqle) {k_mpvrije  = 0;
			                             w_mpvrije  = new Double(0);

			                             k_porvrije = 0;
			                             w_porvrije  = new Double(0);                                                }

	            // Unit values times quantity; for example, fakcije 4.00 with quantity 3 gives
	            // 12.00.
	            k1_fakvrije   = k_fakcije * k_kolicina;
	            k1_marvrije   = k_marvrije * k_kolicina;
	            k1_rabvrije   = k_rabvrije * k_kolicina;

	            k1_fakvrije   = k_fakcije * k_kolicina;
	            k1_marvrije   = k_marvrije * k_kolicina;

	            // vpet and the cost sum are taken as they are, not multiplied by quantity.
	            k1_vpet      =  k_vpet ;
	            k1_kolpet    =  k_kolpet;
	            k1_zavtro    =  k_zavtro;


	            k1_mpvrije    = k_mpvrije * k_kolicina;
	            k1_porvrije   = k_porvrije * k_kolicina;

	           	// Line net value; for example, mpcije 12.50 and vporez 2.40 with quantity 2 give
	           	// 25.00 and 4.80, and subtracting a vpet of 1.00 leaves 19.20.
	           	k1_mpvrijebez    = k1_mpvrije -  k_vpet - k1_porvrije ;



		         // Quantity, unit price and line total fill the last three columns.
		         cell= new PdfPCell(new Phrase(f_kolicina.format(w_kolicina), cour8));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         cell.setBorderColor(new BaseColor(border_color));
				 datatable.addCell(cell);


		         cell= new PdfPCell(new Phrase(f_cijena.format(k_mpvrije), cour8));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         cell.setBorderColor(new BaseColor(border_color));
				 datatable.addCell(cell);


		         cell= new PdfPCell(new Phrase(f_cijena.format(k1_mpvrije), cour8));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         cell.setBorderColor(new BaseColor(border_color));
				 datatable.addCell(cell);

		    		  // Works out the row height before adding the row. If the row would go below
		    		  // the threshold in writer_fitsPage, a new page is started and its header is
		    		  // written first.
		    		  if(!writer_fitsPage(writer,datatable.getTotalHeight())){
						  document.newPage();
						  PageHead(args);
					}

				 document.add(datatable);

				// only rows with formula below 9 count toward the totals and tax sums
				if ((rs.getInt("formula")) < 9)
				{
	              k2_rabvrije   += k1_rabvrije;
	              k2_fakvrije   += k1_fakvrije;
	              k2_marvrije   += k1_marvrije;
	              k2_mpvrijebez +=k1_mpvrijebez;

	              k2_porvrije   += k1_porvrije;
	              k2_mpvrije    += k1_mpvrije;
	              k2_zavtro     += k1_zavtro ;


	              k2_vpet      += k1_vpet;
	              k2_kolpet    += k1_kolpet;

				  // A non-numeric tax code throws here, and that exception ends the whole report
				  // in the outer catch.
				  ppppp = Integer.parseInt(rs.getString(22));

				  // Linear scan over the buckets. A matching code adds the net value, the tax and
				  // the gross value minus vpet; a code with no bucket adds nothing, and null
				  // entries left by getPorezi are skipped.
				  for ( i=0 ; i<wbrojac ; i++)
				  {
		           	  if (porezi[i][0] != null && ((Integer)porezi[i][0]).intValue() == ppppp )
		           	  {
		           		  pom_calc = ((Double)porezi[i][2]).doubleValue() + k1_mpvrijebez;
	                      porezi[i][2] = (Double) new Double(pom_calc);

		           		  pom_calc = ((Double)porezi[i][3]).doubleValue() + k1_porvrije;
	                      porezi[i][3] = (Double) new Double(pom_calc);

		           		  pom_calc = ((Double)porezi[i][4]).doubleValue() + k1_mpvrije     - k1_vpet ;

		           	      porezi[i][4] = (Double) new Double(pom_calc);
		           	  }
	              }
				}


				// sada nam za sljedeci redak nista ne ostaje

	            k1_rabvrije   = 0;
	            k1_fakvrije   = 0;
	            k1_marvrije   = 0;
	            k1_mpvrijebez = 0;

	            k1_porvrije   = 0;
	            k1_mpvrije    = 0;
	            k1_zavtro     = 0;

	            k1_vpet      = 0;
		        k1_kolpet    = 0;



			}



	    	  // Same seven columns as the item rows: five borderless blank cells, the label, and
	    	  // k2_mpvrije under the line-total column.
	    	  PdfPTable datatable1 = getTableZaglavlje1s();


	    	  cell= new PdfPCell(new Phrase("", cour8));


	          cell= new PdfPCell(new Phrase(" ", cour8));
	          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          // In iText the border bits are 1 top, 2 bottom, 4 left and 8 right, so 15 removes
	          // all four sides.
	          cell.disableBorderSide(15);
	          cell.setBorderColor(new BaseColor(border_color));
				 datatable1.addCell(cell);


	          cell= new PdfPCell(new Phrase("  ", cour8));
	          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	          cell.disableBorderSide(15);
	          cell.setBorderColor(new BaseColor(border_color));
				 datatable1.addCell(cell);

	          cell= new PdfPCell(new Phrase("", cour8));
	          cell.disableBorderSide(15);
	          cell.setBorderColor(new BaseColor(border_color));

	          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 datatable1.addCell(cell);



		          cell= new PdfPCell(new Phrase(" ", cour8));
		          cell.disableBorderSide(15);
		          cell.setBorderColor(new BaseColor(border_color));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable1.addCell(cell);


		          cell= new PdfPCell(new Phrase(" ", cour8));
		          cell.disableBorderSide(15);
		          cell.setBorderColor(new BaseColor(border_color));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				 datatable1.addCell(cell);



		          cell= new PdfPCell(new Phrase("U K U P N O", cour8));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          cell.setBorderColor(new BaseColor(border_color));

				 datatable1.addCell(cell);


		          cell= new PdfPCell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
		          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		          cell.setBorderColor(new BaseColor(border_color));

				datatable1.addCell(cell);



		    	  if(!writer_fitsPage(writer,datatable1.getTotalHeight())){
					  document.newPage();
					  PageHead(args);
				}


		         document.add(datatable1);

			// One-column table with a blank line, a label and three signature lines; the 20pt top
			// padding leaves writing space above each line.
			PdfPTable tablenaslov = getTableNaslov();


		     PdfPCell cellnaslov = new PdfPCell(new Phrase(" ", cour10));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
			 tablenaslov.addCell(cellnaslov);



		     cellnaslov = new PdfPCell(new Phrase("Komisija:", cour10));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
				 tablenaslov.addCell(cellnaslov);


		     cellnaslov = new PdfPCell(new Phrase("1. ____________________________________", cour10));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
		     cellnaslov.setPaddingTop(20.0f);
				 tablenaslov.addCell(cellnaslov);


		     cellnaslov = new PdfPCell(new Phrase("2. ____________________________________", cour10));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
		     cellnaslov.setPaddingTop(20.0f);

				 tablenaslov.addCell(cellnaslov);

		     cellnaslov = new PdfPCell(new Phrase("3. ____________________________________", cour10));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
		     cellnaslov.setPaddingTop(20.0f);


				 tablenaslov.addCell(cellnaslov);




		    	  // The block is checked as a whole, so it moves to a new page in one piece rather
		    	  // than splitting.
		    	  if(!writer_fitsPage(writer,tablenaslov.getTotalHeight())){
					  document.newPage();
					  PageHead(args);
				}


		         document.add(tablenaslov);


				 rs.close();
				 stmt.close();


		}
		catch(Exception e)
		{
			e.printStackTrace();

		}
	}





	/**
	 * One column locked at 560pt; the locked width lets getTotalHeight return a real height before
	 * the table is added, which the fit checks depend on.
	 */
	public   PdfPTable  getTableNaslov()  throws BadElementException, DocumentException {


			    PdfPTable datatable = new PdfPTable(1);
			    float[] headerwidths = { 100} ; // percentages

				datatable.setTotalWidth(560.0f);
			    datatable.setWidths(headerwidths);

			    datatable.setLockedWidth(true);

		 return datatable ;
	}


	/**
	 * Widths are relative, 10:5:30:1:10:5:24 out of 85, so the first column gets about 560 times
	 * 10 divided by 85, or 65.9pt.
	 */
	public   PdfPTable  getTableNaslov7()  throws BadElementException, DocumentException {


		    PdfPTable datatable = new PdfPTable(7);
		    float[] headerwidths = { 10,5,30,1,10,5,24} ; // percentages

			datatable.setTotalWidth(560.0f);
		    datatable.setWidths(headerwidths);

		    datatable.setLockedWidth(true);

	 return datatable ;
	}


	/**
	 * Relative widths out of 75; the name column gets 25/75 of 560, about 186.7pt. Headings, item
	 * rows and the totals row all use this layout.
	 */
	public   PdfPTable  getTableZaglavlje1s()  throws BadElementException, DocumentException {


			    PdfPTable datatable = new PdfPTable(7);
			    float[] headerwidths = { 4,6,25,10,10,10,10} ; // percentages

				datatable.setTotalWidth(560.0f);
			    datatable.setWidths(headerwidths);

			    datatable.setLockedWidth(true);

		 return datatable ;
	}




	/**
	 * Writes the page top: either a logo drawn at an absolute position or a text header in the
	 * flow, then a spacer, then the title block from tprigla_vp, and then the column headings. It
	 * also fills the partner, shop and traffic fields through the citaj_ methods.
	 */
	private  void PageHead(String [] args){

		try {

BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250",  true);

Font cour7            = new Font(wtimes,7,Font.NORMAL);
Font cour10           = new Font(wtimes,10,Font.NORMAL);
Font cour12           = new Font(wtimes,12,Font.NORMAL);
Font cour_naslov_b    = new Font(wtimes,14,Font.BOLD);
Font cour14b          =new Font(wtimes,12,Font.BOLD);

PdfContentByte cb = writer.getDirectContent();
SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

float p_x = 50;
float p_y = 50;
float a = 100;
float b = 50;
float x = 400;
float y = 790;
// All four values are parsed in one try, so the parse stops at the first bad value. For example,
// logoX "120" with logoY "abc" gives a=120 while b, x and y keep 50, 400 and 790.
try {a = Float.parseFloat(logoX);b = Float.parseFloat(logoY);x = Float.parseFloat(logoposX);y = Float.parseFloat(logoposY);} catch (Exception e) {e.printStackTrace();
		}


// The image is drawn on the direct content at absolute coordinates, so it takes no vertical space
// in the document flow.
if (w_daliglava  == 0 ) {
	try {
		Image jpeg = Image.getInstance(logoFile);
		// Keeps the aspect ratio within a by b; for example, a 400 by 100 image fitted to 100 by
		// 50 becomes 100 by 25.
		jpeg.scaleToFit(a,b);
		// A matrix of scaled width, 0, 0 and scaled height places the image's lower-left corner at
		// (x, y).
		cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),x,y);
	} catch (Exception e) {e.printStackTrace();
	}
}else {


	// On the text-header path the table is added to the flow, and F_logoOfset is set to its
	// height.
	PdfPTable glava = getTableNaslov();

	PdfPCell cellz = new PdfPCell(new Phrase(w_glava,cour14b));

	cellz.disableBorderSide(15);
	glava.addCell(cellz);


	document.add(glava);

	b = glava.getTotalHeight();
	a = glava.getTotalWidth();
	x = 20;
	y = document.top();
	F_logoOfset = glava.getTotalHeight();
	pomak_jpg   = 0;
}





 // Spacer: a single blank, borderless cell.
 PdfPTable tablenaslov7 = getTableNaslov();


     PdfPCell cellnaslovpom = new PdfPCell(new Phrase(" ", cour10));

     cellnaslovpom.disableBorderSide(15);
     cellnaslovpom.setBorderColor(new BaseColor(border_color));

	 tablenaslov7.addCell(cellnaslovpom);

     document.add(tablenaslov7);


		 PdfPTable tablenaslov = getTableNaslov();


		 try {

		    // The header row of the document, looked up with the same four keys as the item query.
		    String sql ="select *        "+
		                "  from tprigla_vp "+
		                " where poduzece    = ?"+

		                " and   sifskla     = ?"+
		                " and   godpri      = ?"+
		                " and   bropri      = ?"+

		                "";

		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece.trim());
		     stmt_read.setString(2, w_skladiste.trim());
		     stmt_read.setString(3, w_godina.trim());
		     stmt_read.setString(4, w_bropri_param.trim());
		     ResultSet rs    = stmt_read.executeQuery();

		    if(rs.next()){

		    String ddd  = rs.getString(7);
		    String dday = ddd.substring(8);
		    String dmonth = ddd.substring(5,7);
		    String dyear = ddd.substring(0,4);

		     PdfPCell cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));



		     cellnaslov = new PdfPCell(new Phrase("Ur.br.: _____________________________________", cour10));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
				 tablenaslov.addCell(cellnaslov);



		     cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
				 tablenaslov.addCell(cellnaslov);


		     // args[7] is printed untrimmed here, unlike the trimmed value used in the queries.
		     cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Zapisnik o donaciji : ")+args[7]+"    od  "+dday+"."+dmonth+"."+dyear+".", cour12));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
				 tablenaslov.addCell(cellnaslov);


		     cellnaslov = new PdfPCell(new Phrase(Fun.myGetString(rs,"komentar"), cour12));
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				 tablenaslov.addCell(cellnaslov);



		     cellnaslov = new PdfPCell(new Phrase(" ", cour10));

		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cellnaslov.disableBorderSide(15);
		     cellnaslov.setBorderColor(new BaseColor(border_color));

		     tablenaslov.addCell(cellnaslov);

			 // Pushes the title block 70pt down from the current position.
			 tablenaslov.setSpacingBefore(70);


	         document.add(tablenaslov);



			 tablenaslov7 = getTableNaslov7();

		     cellnaslov = new PdfPCell(new Phrase("", cour10));

		     tablenaslov7.addCell(cellnaslov);



		     // Column 8 is the partner code and column 10 the traffic code; both are trimmed
		     // before the lookups.
		     citaj_partnera(rs.getString(8).trim());
		     citaj_trgovinu();
		     citaj_vrprom(rs.getString(10).trim());




		    }else{

			     // Shown in place of the title when no header row matches.
			     PdfPCell cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
				 cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Zapisnik o zaprimanju donacije")+" misteriozno je nestao ???", cour_naslov_b));

			     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				 tablenaslov.addCell(cellnaslov);
		         document.add(tablenaslov);
		    }

			 rs.close();
			 stmt_read.close();



		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}




        // The column headings follow the title on every page, including pages started by a fit
        // check.
        PageHead_zag();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	  /**
	   * Draws a footer on every page, with a small text at the left and "Strana N / total" at the
	   * right. The total is a template that stays empty until the document closes.
	   */
	  private class MyPageEvents extends PdfPageEventHelper {
	        PdfContentByte cb;
		    PdfTemplate template;
		    BaseFont bf = null;

	        public void onOpenDocument(PdfWriter writer, Document document) {
	        	try {
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
					cb = writer.getDirectContent();
		            // Reserves a 50 by 50 template; onCloseDocument writes the page count into it,
		            // and every page already shows it.
		            template = cb.createTemplate(50, 50);
				} catch (DocumentException e) {
				} catch (IOException e) {
				}
	        }

		    public void onEndPage(PdfWriter writer, Document document) {
		        // The page text is right-aligned to end at x 534, and the template is placed at
		        // that same point, so the total appears right after the slash.
		        cb.beginText();

	           String potpis = "Example Company";
	            cb.setFontAndSize(bf, 4f);

	            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14, 0);

		    	int pageN = writer.getPageNumber();
		        String text = "Strana   " + pageN + "  /  ";
		        cb.setFontAndSize(bf, 8);
		        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  534, 18, 0);
		        cb.endText();
		        cb.addTemplate(template, 534, 18);
		    }

		    public void onCloseDocument(PdfWriter writer, Document document) {
		        template.beginText();
		        template.setFontAndSize(bf, 8);
		        // At close the writer's page number is one past the last page; for example, with 3
		        // pages it reports 4, and 3 is printed.
		        int ppppp = writer.getPageNumber() - 1;
		        template.showText(String.valueOf(ppppp));
		        template.endText();
		    }
		}




	  /**
	   * Seven heading cells in the same order and widths as the item rows, each boxed on all four
	   * sides, filled with C_BOJA_ZAGLAVLJA and padded 5pt above and below. Any failure, including
	   * building the colour, is printed, and no headings are added.
	   */
	  public   void  PageHead_zag() {


		   try {

			    BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250",  true);
				Font cour8            = new Font(wtimes,8,Font.NORMAL);

			    float pad_top    = 5;
			    float pad_bottom = 5;


			    PdfPTable zagtable1 = getTableZaglavlje1s();

			     PdfPCell cellz = new PdfPCell(new Phrase(Fun.Convert("R.BR."),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);


				 zagtable1.addCell(cellz);

			     cellz = new PdfPCell(new Phrase(Fun.Convert("[IFRA"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);
				 zagtable1.addCell(cellz);

			     cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv ARTIKLA"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);

				zagtable1.addCell(cellz);


			     cellz = new PdfPCell(new Phrase(Fun.Convert("JM"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);

				zagtable1.addCell(cellz);

			     cellz = new PdfPCell(new Phrase(Fun.Convert("Koli\u010dina"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);

				zagtable1.addCell(cellz);

			     cellz = new PdfPCell(new Phrase(Fun.Convert("Cijena"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);

				zagtable1.addCell(cellz);




			     cellz = new PdfPCell(new Phrase(Fun.Convert("Ukupno"),cour8));
			     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 	 cellz.setBorder(15);
				 cellz.setBorderColor(new BaseColor(border_color));
				 cellz.setBackgroundColor(new BaseColor(C_BOJA_ZAGLAVLJA));
				 cellz.setPaddingTop(pad_top);
				 cellz.setPaddingBottom(pad_bottom);

				zagtable1.addCell(cellz);



				 document.add(zagtable1);




		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills w_nazpart1, w_nazpart2, w_ulpart and w_opcina from tpartner, then w_nazmje from
	 * tmjesto using w_opcina. It returns true whether or not a lookup succeeds.
	 */
	private  boolean citaj_partnera(String sifpart) {

		try {


		    String sql ="select * from tpartner "+
		                " where sifpart = ?"+
		                "   and poduzece= ?"+

		                "";


		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, sifpart);
		     stmt_read.setString(2, w_poduzece.trim());
		     ResultSet rs    = stmt_read.executeQuery();

		    if(rs.next()){

				// substring(0,35) throws for values shorter than 35 characters, and the catch then
				// keeps the whole value. So a 50-character name is cut to 35, while a 20-character
				// name stays whole.
				try {    w_nazpart1 = rs.getString("nazpart1").substring(0,35);} catch (Exception sqle) {w_nazpart1 = rs.getString("nazpart1");}
				try {    w_nazpart2 = rs.getString("nazpart2").substring(0,35);} catch (Exception sqle) {w_nazpart2 = rs.getString("nazpart2");}
				try {    w_ulpart   = rs.getString("ulpart").substring(0,35);} catch (Exception sqle) {w_ulpart   = rs.getString("ulpart");}


				w_opcina = rs.getString("sifmje");


		    }else{

			     w_nazpart1 = "Partner ne postoji !";
			     w_nazpart2 = "Partner ne postoji !";
			     w_ulpart   = "Partner ne postoji !";

			     // "0" is then used as the tmjesto key below.
			     w_opcina   = "0";

		    }

			 rs.close();
			 stmt_read.close();







		    sql ="select *          "+
		                " from tmjesto     "+
		                " where sifmje  = ?"+
		                " order by 1  ";


		     stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_opcina);
		     rs    = stmt_read.executeQuery();

		    if(rs.next()){

				// Column 2 of tmjesto, capped at 35 characters in the same way as the partner
				// names.
				try {    w_nazmje = rs.getString(2).substring(0,35);} catch (Exception sqle) {w_nazmje = rs.getString(2);}

		    }else{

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
	 * Finds the shop's partner name by joining ttrgovin and tpartner on sifpart, using w_trgovina;
	 * it returns true in every case.
	 */
	private  boolean citaj_trgovinu() {

		try {


		    String sql ="select t1.poduzece, "+
		                "            t1.siftrg  , "+
		                "            t1.sifpart , "+
		                "            t2.nazpart1  from ttrgovin t1 ,tpartner t2"+
		                " where t1.poduzece = ?"+
		                " and   t2.poduzece = ?"+
		                " and   t1.siftrg   = ?"+
		                " and   t1.sifpart = t2.sifpart "+
		                " order by 1,2"+



		                "";


		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece.trim());
		     stmt_read.setString(2, w_poduzece.trim());
		     stmt_read.setString(3, w_trgovina.trim());
		     ResultSet rs    = stmt_read.executeQuery();

		    if(rs.next()){

				// Column 4 is t2.nazpart1, capped at 35 characters.
				try {    w_naztrg = rs.getString(4).substring(0,35);} catch (Exception sqle) {w_naztrg = rs.getString(4);}

		    }else{

			     w_naztrg = "Trgovina misteriozno nestala!"   ;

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
	 * Looks up the traffic kind by company and code; column 3 is capped at 35 characters, and the
	 * method returns true in every case.
	 */
	private  boolean citaj_vrprom(String sifprom) {

		try {


		    String sql ="select * from tvrprom where "+
		                "      poduzece = ?"+
		                " and  sifprom  = ?";

		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece.trim());
		     stmt_read.setString(2, sifprom);
		     ResultSet rs    = stmt_read.executeQuery();

		    if(rs.next()){

				try {    w_nazprom = rs.getString(3).substring(0,35);} catch (Exception sqle) {w_nazprom = rs.getString(3);}

		    }else{

			     w_nazprom = "Vrsta prometa ne postoji!";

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
	 * Builds the tax buckets used by Report0. The count query sizes the array; rows are then read
	 * in sifpor order, and the loop stops early if there are fewer rows than counted, leaving null
	 * entries.
	 */
	private Object[][] getPorezi() {

 	   Object[][] results = new Object [wbrojac][5];

		try {


		    String sql ="select sifpor,       "+
		                "       nazpor   "+
		                "  from tporez where "+
		                " poduzece = ?"+
		                " order by sifpor  ";

		    String sql_count ="select count(*) from tporez where "+
		                    " poduzece = ?";




		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece.trim());
		     ResultSet rs    = stmt_read.executeQuery();


		     PreparedStatement stmt_count  = con.prepareStatement(sql_count);
		     stmt_count.setString(1, w_poduzece.trim());
		     ResultSet rs1    = stmt_count.executeQuery();

		     rs1.next();
			 // This count is what bounds the bucket scan in Report0's item loop.
			 wbrojac = rs1.getInt(1);

			 rs1.close();
			 stmt_count.close();


		     results = new Object [wbrojac][5];

		     int i=0;

		     double a=0;

		     for (i=0;i<wbrojac;i++){
				   if (  rs.next() ){
				    // The tax code must be numeric; a parse failure ends the loop in the catch,
				    // leaving the remaining entries null.
				    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

					// Names are capped at 30 characters; shorter names are kept whole through the
					// catch.
					try {    results[i][1] = rs.getString(2).substring(0,30);} catch (Exception sqle) {results[i][1] = rs.getString(2);}

				    results[i][2] = new Double(a);
				    results[i][3] = new Double(a);
				    results[i][4] = new Double(a);
				   }
				   else {break;}
			 }

			 rs.close();
			 stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return(results);

	}









	/**
	 * Replaces the ini logo settings with the tlogo row for this company and warehouse. With no
	 * row the ini values stay. A null column throws at trim, leaving the fields assigned before it
	 * already replaced.
	 */
	private boolean citaj_logo() {

		try {



		    String sql ="select *    "+
		                "  from tlogo "+
		                " where poduzece = ?"+
		                " and   oj       = ?";

		     PreparedStatement stmt_read  = con.prepareStatement(sql);
		     stmt_read.setString(1, w_poduzece.trim());
		     stmt_read.setString(2, w_skladiste.trim());
		     ResultSet rs    = stmt_read.executeQuery();

		    if(rs.next()){

		    	 // The file name from the table is resolved under the relative folder
		    	 // "resources/".
		    	 logoFile = "resources/"+ rs.getString("filelong").trim();

		    	 logoX    = rs.getString("logoxl").trim();
		    	 logoY    = rs.getString("logoyl").trim();

		    	 logoposX    = rs.getString("logoposxl").trim();
		    	 logoposY    = rs.getString("logoposyl").trim();

		    	 logoOfset   = rs.getString("logoofsetl").trim();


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
	 * getVerticalPosition(false) gives the current y position in points. A block fits only if y
	 * minus its height stays at or above 75, which is above the 25pt bottom margin and the footer
	 * drawn at heights 14 and 18. For example, y 200 with height 130 leaves 70, so the method
	 * returns false.
	 */
	protected boolean writer_fitsPage( PdfWriter p_writer, float pomak) {

		float trenutna_pozicija = p_writer.getVerticalPosition (false);

		if (trenutna_pozicija-pomak< 75){
			return false ;
		}

		return  true;
	}



}

/*
 * Builds a PDF receipt list for one stock receipt. main reads the company, store, year and receipt
 * number from args, loads paths and the database connection through IniXml, creates a temporary
 * PDF file, hands rendering to Report0 and then passes the finished file to Fun.run. Report0 reads
 * option flags and the company's tax codes, queries the receipt lines joined to article names, and
 * writes one single-row table per line, then a totals row, a per-tax summary, a grand total and
 * signature lines. PageHead prints the receipt header and the two column-header rows, and runs
 * again after every page break. All running values live in instance fields shared by these
 * methods, so read_chk and getPorezi must run before the line loop, and PageHead must run before
 * get_oper.
 */
package hr.obradex.mpvp.mp25p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Prijemni list
 */
public class Mp25p01_41 {

	/**
	 * The document and writer are static, so all instances of this class share one PDF in
	 * progress; main assigns both before Report0, PageHead and the page event write to them.
	 */
	static Document		document	= null;
	static PdfWriter	writer;
	public String		databaseDirectory			= "";	
	public String		sNameOfPdf					= "";
	public String		acrobatpath					= "";
	public String		pdfDirectory				= "";
	public String		dbDriver					= "";
	public String		dbUrl						= "";
	public String		dbUser						= "";
	public String		dbPassword					= "";
	public String		logoFile					= "";
	public String		logoX						= "";
	public String		logoY						= "";
	public String		logoposX					= "";
	public String		logoposY					= "";
	public String		logoOfset					= "";
	public String		fontpath					= "";
	public String		fontpathb					= "";
	public String		potpisfontpath				= "";
	/**
	 * Parsed in main from the logoOfset option; getTableNaslov uses it as the starting vertical
	 * offset of each one-column title table, which callers may override after creation.
	 */
	public float		F_logoOfset;	
	
	public Connection	con;	                    
	/**
	 * Prefix of the output file: main first builds pdfDirectory + prefix + "-" + receipt number +
	 * ".pdf", then replaces that name with a temp file created with this prefix and a ".pdf"
	 * suffix.
	 */
	public String		naziv_cjenika	= "Primka_";
	
	/**
	 * Selection keys copied from args[0] to args[7]; poduzece, trgovina, godina and bropri_param
	 * are trimmed and bound into the receipt header and line queries, so those lookups cover one
	 * company, store, year and receipt.
	 */
	public String       w_poduzece		= "0";
	public String       w_nivo     		= "0";
	public String       w_skladiste		= "0";		//prvi dio sifre poduzec/trgovina/skladiste(magacin
	public String       w_trgovina		= "0";				//drugi --- || --- za trgovinu
	public String       w_godina		= "0";
	public String       w_status		= "0";
	public String       w_operater		= "";				// sifra operatera
	public String		w_bropri_param	= "";				// broj primke
	public String		w_nazpart1		= "";
	public String		w_nazpart2		= "";
	public String		w_ulpart		= "";
	public String		w_opcina		= "";
	public String		w_nazmje		= "";
	public String		w_naztrg		= "";
	public String		w_nazprom		= "";
	/**
	 * Filled by PageHead from the header's kor_ime column and resolved to a display name by
	 * get_oper for the last signature line, so PageHead has to have run before that line is built.
	 */
	public String		w_primku_unesao = "";
																								
	/**
	 * Boxed copies of the current line's values, set next to the matching k_ primitives inside the
	 * Report0 loop; w_kolicina and w_fakcije are the ones passed to the formatters.
	 */
	public Double		w_kolicina		= new Double (0.);
	public Double		w_fakcije		= new Double (0.);
	public Double		w_rabat			= new Double (0.);
	public Double		w_jrabat		= new Double (0.);
	public Double		w_zav_tro		= new Double (0.);
	public Double		w_marza			= new Double (0.);
	public Double		w_mpcijebez		= new Double (0.);
	public Double		w_porez			= new Double (0.);
	public Double		w_mpcije		= new Double (0.);
	public Double		w_rabvrije		= new Double (0.);
	public Double		w_fakvrije		= new Double (0.);
	public Double		w_marvrije		= new Double (0.);
	public Double		w_mpvrijebez	= new Double (0.);
	public Double		w_porvrije		= new Double (0.);
	public Double		w_porstop		= new Double (0.);
	public Double		w_mpvrije		= new Double (0.);

	public Double		w_zavtro1		= new Double (0.);
	public Double		w_zavtro2		= new Double (0.);
	public Double		w_zavtro3		= new Double (0.);

	/**
	 * Per-unit values of the current receipt line, overwritten on each pass of the Report0 loop;
	 * they reach the totals only through the k1_ line values.
	 */
	public double		k_kolicina		= 0.;
	public double		k_fakcije		= 0.;
	public double		k_rabat			= 0.;
	public double		k_jrabat		= 0.;
	public double		k_zav_tro		= 0.;
	public double		k_marza			= 0.;
	public double		k_mpcijebez		= 0.;
	public double		k_porez			= 0.;
	public double		k_mpcije		= 0.;
	public double		k_rabvrije		= 0.;
	public double		k_fakvrije		= 0.;
	public double		k_marvrije		= 0.;
	public double		k_mpvrijebez	= 0.;
	public double		k_porvrije		= 0.;
	public double		k_porstop		= 0.;
	public double		k_mpvrije		= 0.;
	/**
	 * k_pet is used per unit and taken off the unit sale price, while k_vpet is used as an amount
	 * for the whole line and taken off the line sale value once.
	 */
	public double		k_vpet			= 0.;
	public double		k_pet			= 0.;
	public double		k_kolpet		= 0.;  // kolicina za pet

	/**
	 * k_zavtro holds the line's cost total: each of the three per-unit costs times the quantity,
	 * each term passed through Fun.round with 2 before they are added.
	 */
	public double		k_zavtro		= 0.;
	public double		k_zavtro1		= 0.;
	public double		k_zavtro2		= 0.;
	public double		k_zavtro3		= 0.;

	/**
	 * Line values of the current row: unit value times quantity, except k1_vpet, k1_kolpet and
	 * k1_zavtro, which copy line amounts. They are reset to zero at the end of every row, so
	 * nothing carries into the next line.
	 */
	public double		k1_rabvrije		= 0.;
	public double		k1_fakvrije		= 0.;
	public double		k1_marvrije		= 0.;
	public double		k1_mpvrijebez	= 0.;
	public double		k1_porvrije		= 0.;
	public double		k1_mpvrije		= 0.;
	public double		k1_zavtro		= 0.;
	
	public double		k1_vpet			= 0.;
	public double		k1_kolpet		= 0.;   // kolicina za pet;
	public double		k1_kolicina		= 0.;

	/**
	 * Receipt grand totals, summed from the k1_ values only for lines whose formula is below 9;
	 * they feed the U K U P N O row and the final total.
	 */
	public double		k2_rabvrije		= 0.;
	public double		k2_fakvrije		= 0.;
	public double		k2_marvrije		= 0.;
	public double		k2_mpvrijebez	= 0.;
	public double		k2_porvrije		= 0.;
	public double		k2_mpvrije		= 0.;
	public double		k2_zavtro		= 0.;
	
	public double		k2_vpet			= 0.;
	public double		k2_kolpet		= 0.;   // kolicina za pet;
	public double		k2_kolicina		= 0.;
	
	public String       k_ozrab		    = "";
	public String       k_oztros1		= "";
	public String       k_oztros2		= "";
	public String       k_oztros3		= "";

	/**
	 * Number of tax codes for the company; getPorezi sets it from a count query and it bounds both
	 * the tax array size and each loop that scans that array.
	 */
	public int			wbrojac			= 0;
	/**
	 * Tax code of the current line, parsed from column 22 (sifpor) and compared against
	 * porezi[i][0].
	 */
	public int			ppppp			= 0;
	/**
	 * Field-level index reused by the tax-matching loop inside each line and by the tax summary
	 * loop after all lines; the two never run at the same time.
	 */
	public int			i				= 0;
	/**
	 * Scratch value for adding into, or reading out of, the boxed Double cells of the tax array.
	 */
	public double		pom_calc		= 0.;
	/**
	 * Option flags set by read_chk from the first four tchk rows; each stays 0 when its row is
	 * missing. w_dali_0 = 1 keeps zero-quantity lines and numbers rows by brstapri, and
	 * w_dali_kolicina = 1 prints the quantity total.
	 */
	public int			w_dali_barcode	= 0;
	public int			w_dali_char		= 0;
	public int			w_dali_0		= 0;
	public int			w_dali_kolicina	= 0;
	public int			w_dali_euro		= 0;
	/**
	 * Raw receipt date string stored by PageHead from column 7 of the header row.
	 */
	public String       ddd_datpri		= "";

	/**
	 * Instance entry point. args[0] to args[7] are read outside any try block, so fewer than eight
	 * arguments throws ArrayIndexOutOfBoundsException before any file or PDF is created.
	 */
	public void main(String args[]) {

		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		w_bropri_param = args[7];
		try {
			// Any failure here, including an argument list shorter than eleven entries, leaves the
			// flag at 0.
			w_dali_euro=Integer.parseInt(args[10].trim());
		}   
		catch (Exception ep) {
			w_dali_euro=0;
		}            
	try {
	    // A configuration load failure is only printed; execution continues with the option reads
	    // below.
	    IniXml.IniXml();
	}
	catch (Exception ep){ep.printStackTrace();}
	databaseDirectory   = IniXml.opcije.get("databaseDirectory","nema");
	pdfDirectory		= IniXml.opcije.get("pdfDirectory","nema");
	acrobatpath			= IniXml.opcije.get("acrobatpath","nema");


	fontpath			= IniXml.opcije.get("fontpath","nema");
	potpisfontpath		= IniXml.opcije.get("potpisfontpath","nema");
    // Fallback output name, e.g. for receipt "15" it ends in "Primka_-15.pdf"; it stays in use
    // only if the temp file cannot be created below.
    sNameOfPdf			= pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";

	con   = IniXml.getConnection();

	File pdffile3  = new File (pdfDirectory);
	File pdffile1  = new File (naziv_cjenika);

	try {

		// createTempFile adds a generated unique part between prefix and suffix inside
		// pdfDirectory, so repeated runs for the same receipt write separate files; the canonical
		// path then becomes the output name.
		pdffile1  = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	    sNameOfPdf=pdffile1.getCanonicalPath();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	logoFile	= IniXml.opcije.get("logoFile","0");
	logoX		= IniXml.opcije.get("logoX","0");
	logoY		= IniXml.opcije.get("logoY","0");
	logoposX	= IniXml.opcije.get("logoposX","0");
	logoposY	= IniXml.opcije.get("logoposY","0");
	logoOfset	= IniXml.opcije.get("logoOfset","0");

	// Float.parseFloat throws NumberFormatException on a non-numeric option, and this line is
	// outside any try, so main would stop here before the PDF is opened.
	F_logoOfset	= Float.parseFloat(logoOfset);

	// Re-reads the two font paths with "0" as the default instead of "nema"; these are the values
	// Report0 and PageHead pass to BaseFont.createFont.
	fontpath		= IniXml.opcije.get("fontpath","0");
	potpisfontpath	= IniXml.opcije.get("potpisfontpath","0");



     // A4 page with 26-point left and right and 25-point top and bottom margins. The writer must
     // exist and the page event must be attached before open(), so that onOpenDocument runs and
     // builds the footer template.
     try {     document = new Document(PageSize.A4, 26, 26, 25, 25);
               writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
               MyPageEvents events = new MyPageEvents();
			   writer.setPageEvent(events);
               document.addAuthor("Blue Merlin d.o.o.");
               document.addCreator("Mp/Vp.java ver. 1.04 Mp25p01_41");
               document.addSubject (Fun.Convert("Prijemni list"));

               document.open();

			   // Report0 catches its own exceptions, so close() still runs and onCloseDocument
			   // still fills the page total even when the listing stops part way.
			   Report0(args);        //Ispis liste. 
			   document.close();

               // close() has to come first so the file is complete on disk when its path is handed
               // to Fun.run.
               String[] ppp={sNameOfPdf};
			   //poziva funkciju za prikaz pdf file-a
			   Fun.run(ppp);
			   



     }
     catch(Exception e)
     {
          e.printStackTrace();
     }

  
	}


     /**
      * Writes the whole body: options and tax codes first, then the receipt lines in brstapri
      * order, a totals row, a per-tax summary, a grand total and signature lines. Each line is its
      * own 13-column table so a page break can fall between lines, with PageHead reprinted on the
      * new page. Any exception ends the body at that point and is only printed.
      */
     private void Report0(String[] args) {
          try {

			   con   = IniXml.getConnection();
			   // Must come before the query is built, because w_dali_0 decides whether
			   // zero-quantity lines are filtered out in SQL.
			   read_chk();
			   // Cp1250 encoding with the font embedded; cour8 is 8-point, cour10 10-point and
			   // cour10b 12-point bold.
			   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
               Font cour8      = new Font(wtimes,  8, Font.NORMAL);
               Font cour10     = new Font(wtimes, 10, Font.NORMAL);
               Font cour10b    = new Font(wtimes, 12, Font.BOLD);

               // Also sets wbrojac; the per-line tax matching and the tax summary both depend on
               // that count, so this call must stay ahead of the loop.
               Object[][] porezi = getPorezi();

			   String w_filter = "";
               // Without the option, zero-quantity lines are dropped in the query itself; with
               // w_dali_0 = 1 they are listed.
               if (w_dali_0 == 0) w_filter = " and t1.kolicina <> 0 ";
	           con   = IniXml.getConnection();
			   // Lines are joined to articles on company and article code, and most columns are
			   // later read by position: 6 brstapri, 7 sifart, 9 kolicina, 11 fakcije, 22 sifpor,
			   // 24 vporez, 25 mpcije, 27 nazart, 31 jrabat, 32 to 34 jtros1 to jtros3, 35
			   // jmpmarza. Changing the order of the select list shifts every index used below.
			   String sql  = "select t1.poduzece   ,"
				+ "        t1.siftrg     ,"
				+ "        t1.godpri     ,"
				+ "        t1.datpri     ,"
				+ "        t1.bropri     ,"
				+ "        t1.brstapri   ,"
				+ "        t1.sifart     ,"
				+ "        t1.sifpart    ,"
				+ "        t1.kolicina   ,"
				+ "        t1.formula    ,"
				+ "        t1.fakcije    ,"
				+ "        t1.fakrab     ,"
				+ "        t1.ozrab      ,"
				+ "        t1.zavtro1    ,"
				+ "        t1.oztros1    ,"
				+ "        t1.zavtro2    ,"
				+ "        t1.oztros2    ,"
				+ "        t1.zavtro3    ,"
				+ "        t1.oztros3    ,"
				+ "        t1.mpmarza    ,"
				+ "        t1.ozmpmar    ,"
				+ "        t1.sifpor     ,"
				+ "        t1.jporez     ,"
				+ "        t1.vporez     ,"
				+ "        t1.mpcije     ,"
				+ "        t1.sifoper    ,"
				+ "        t2.nazart     ,"
				+ "        t2.jmjere     ,"
				+ "        t1.jfakvrije  ,"
				+ "        t1.jnabvrije  ,"
				+ "        t1.jrabat     ,"
				+ "        t1.jtros1     ,"
				+ "        t1.jtros2     ,"
				+ "        t1.jtros3     ,"
				+ "        t1.jmpmarza   ,"
				+ "        t1.stopapor   ,"
				+ "        t1.jmpvrije   ,"
				+ "        t1.pet        ,"
				+ "        t1.vpet        "
				+ "  from tprista_mp t1 , tartikli t2 "
				+ " where t1.poduzece    = ?"
				+ " and   t2.poduzece    = ?"
				+ " and   t1.siftrg      = ?"
				+ " and   t1.godpri      = ?"
				+ " and   t1.bropri      = ?"
				+ w_filter
				+ " and   t1.sifart      = t2.sifart "
				+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			
               PreparedStatement stmt = con.prepareStatement(sql);
               stmt.setString(1, w_poduzece.trim());
               stmt.setString(2, w_poduzece.trim());
               stmt.setString(3, w_trgovina.trim());
               stmt.setString(4, w_godina.trim());
               stmt.setString(5, w_bropri_param.trim());
               ResultSet rs = stmt.executeQuery();
			   // The first page header is written before any line; it also stores w_primku_unesao
			   // for the signature line at the end.
			   PageHead(args);
			   // Money gets two decimals and quantities three, both grouped in thousands with the
			   // default locale's symbols; in an English locale 1234.5 prints as 1,234.50 and
			   // 1,234.500.
			   DecimalFormat f_cijena     = new DecimalFormat("###,##0.00");     
			   DecimalFormat f_kolicina   = new DecimalFormat("##,##0.000"); 

			   Table datatable   = getTableZaglavlje1s();
			   Cell  cell        = new Cell(new Phrase(" ", cour8));
			   int   i_brsta     = 0;

			  while (rs.next()) {
                    i_brsta++;
                    // A fresh 13-column table per line; cells must be added in the same order as
                    // the header rows in PageHead, 13 per row, for the columns to line up.
                    datatable = getTableZaglavlje1s();
                    try{ 
                         // Row-number column: the stored line number brstapri when zero lines are
                         // shown, otherwise a running counter starting at 1; a null value makes
                         // trim throw and the cell stays blank.
                         if (w_dali_0 == 1) cell = new Cell(new Phrase(rs.getString(6).trim(), cour8));
                         else cell = new Cell(new Phrase(""+i_brsta,cour8));
                    }
                    catch(Exception sqle){ cell = new Cell(new Phrase(" ",cour8));}
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    // A null article code or name makes trim throw, and the catch prints a fixed
                    // placeholder text instead so the row keeps its 13 cells.
                    try {cell = new Cell(new Phrase(rs.getString(7).trim(), cour8) );}
                    catch(Exception sqle){ cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8));}
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell( cell);
               
                    try {cell = new Cell(new Phrase("  "+rs.getString(27).trim(),cour8));}
					catch(Exception sqle){ cell = new Cell(new Phrase("  Nema nazart !!",cour8));}
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell( cell);

					// Fills the PET column with the line's vpet amount; the same three columns are
					// read again further down just before the price arithmetic.
					try { k_vpet  = rs.getDouble("vpet");  
					      k_pet   = rs.getDouble("pet");  
						  k_kolpet= rs.getDouble("kolicina");  
					      cell  = new Cell( new Phrase( f_cijena.format(k_vpet) , cour8));
					}
					catch(Exception sqle) { k_vpet = 0.; 
					                        k_pet  = 0.; 
											k_kolpet=0.;
											cell   = new Cell( new Phrase( " " , cour8 ));
					}
				    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell( cell);

					// Quantity drives every line value below; for example 4 prints as 4.000 and
					// multiplies each unit price.
					try {  w_kolicina = new Double(rs.getDouble(9));
					       k_kolicina = rs.getDouble(9);
						   cell=new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));
					}
					catch(Exception sqle) { w_kolicina = new Double(0);
							cell=new Cell(new Phrase(" ",cour8));
					}
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

                    try {  w_fakcije=new Double(rs.getDouble(11));
					       k_fakcije = rs.getDouble(11);
                           cell = new Cell(new Phrase(f_cijena.format(w_fakcije),cour8));
					}
					catch(Exception sqle) { w_fakcije = new Double(0);
							k_fakcije = 0.;
						   cell=new Cell(new Phrase(" ",cour8));
					}
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    try {  w_fakcije=new Double(rs.getDouble(11));
					       k_fakcije = rs.getDouble(11);
					}
                    catch(Exception sqle) { w_fakcije = new Double(0);
						      k_fakcije =   0.;
                    }
	       
                    // Per-unit discount; k_rabvrije takes the same value and becomes a line value
                    // in k1_rabvrije.
                    try {  w_jrabat  = new Double(rs.getDouble(31));
                           k_rabat   = rs.getDouble(31);
                           k_rabvrije= k_rabat;
                     } 
                     catch(Exception sqle) {  w_jrabat  = new Double(0);
                           k_rabat   = 0.;
                           k_rabvrije= 0.;
                     }
	       
                    try {  k_zavtro1  = rs.getDouble(32);
                           k_zavtro2  = rs.getDouble(33);
                           k_zavtro3  = rs.getDouble(34);

                           w_zavtro1  = new Double(rs.getDouble(32));
                           w_zavtro2  = new Double(rs.getDouble(33));
                           w_zavtro3  = new Double(rs.getDouble(34));
                           // Three separate cost terms are each rounded with Fun.round before
                           // adding, so the line cost is the sum of rounded terms rather than a
                           // rounded sum.
                           k_zavtro   = Fun.round(k_zavtro1*k_kolicina,2)+Fun.round(k_zavtro2*k_kolicina,2)+Fun.round(k_zavtro3*k_kolicina,2);
                     } 
                     catch(Exception sqle) {  k_zavtro1  = 0.;
                           k_zavtro2  = 0.;
                           k_zavtro3  = 0.;
                           w_zavtro1  = new Double(0.);
                           w_zavtro2  = new Double(0.);
                           w_zavtro3  = new Double(0.);
                           k_zavtro   = 0.;
                     }
	       
                    // Per-unit margin from jmpmarza; becomes the margin value column after
                    // multiplication by quantity.
                    try {  k_marvrije  = rs.getDouble(35);
                           w_marvrije  = new Double(rs.getDouble(35));
                     } 
                     catch(Exception sqle) {  k_marvrije  = 0.;
                           w_marvrije  = new Double(0.);
                     }
	       
                    try {  k_vpet  = rs.getDouble("vpet");
                           k_pet   = rs.getDouble("pet");  
						   k_kolpet= rs.getDouble("kolicina");  
                           // Unit sale price less per-unit pet and unit tax gives the net unit
                           // price: mpcije 12.50, pet 0.50 and vporez 2.40 give 9.60.
                           k_mpvrije  = rs.getDouble(25);
                           w_mpvrije  = new Double(rs.getDouble(25));
                           k_porvrije = rs.getDouble(24);
                           w_porvrije = new Double(rs.getDouble(24));

						   // od prodajne se oduzmu k_pet i porez i dobije se OSNOVICA
                           k_mpvrijebez = k_mpvrije - k_pet - k_porvrije;
						   w_mpvrijebez = new Double(k_mpvrijebez);
                     } 
                     catch(Exception sqle) {  k_mpvrije  = 0.;
                           w_mpvrije  = new Double(0.);
                           k_porvrije = 0.;
                           w_porvrije = new Double(0.);
                     }
	       
				
				// Purchase value of the line is unit purchase price times quantity, e.g. 3.20 × 4
				// = 12.80.
				k1_fakvrije = k_fakcije * k_kolicina;
				cell = new Cell(new Phrase(f_cijena.format(k1_fakvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// Margin value of the line, e.g. unit margin 1.50 × 4 = 6.00.
				k1_marvrije = k_marvrije * k_kolicina;
				cell = new Cell(new Phrase(f_cijena.format(k1_marvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				// Line values for the totals and the tax summary; prices and tax are per unit, so
				// each is scaled by the quantity here.
				k1_rabvrije = k_rabvrije   * k_kolicina;
				k1_fakvrije = k_fakcije    * k_kolicina;
				k1_marvrije = k_marvrije   * k_kolicina;
				k1_vpet     = k_vpet;
				k1_kolpet   = k_kolpet;
				k1_zavtro   = k_zavtro;
				k1_mpvrije  = k_mpvrije    * k_kolicina;
				k1_porvrije = k_porvrije   * k_kolicina;
				
				// The net line value takes vpet off once for the whole line: unit price 12.50,
				// unit tax 2.40, quantity 4 and vpet 2.00 give 50.00 − 2.00 − 9.60 = 38.40.
				k1_mpvrijebez = k1_mpvrije - k_vpet   - k1_porvrije;
				// k1_kolicina was reset to 0 after the previous row, so after this addition it
				// equals this row's quantity.
				k1_kolicina   = k1_kolicina + k_kolicina;
				

				// k1_mpvrijebez za razliku od k_mpvrijebez ima oduzet iznos VPET

				cell = new Cell(new Phrase(f_cijena.format(k_mpvrijebez),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k1_mpvrijebez),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k1_porvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k_mpvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k1_mpvrije),cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// fitsPage checks the one-row table against the space left; when it does not fit,
				// a new page starts and the header is reprinted, so a line never splits across
				// pages.
				if(!writer.fitsPage(datatable)){
               document.newPage();
               PageHead(args);
            }
            // A negative offset pulls the row up against the previous table, so consecutive
            // one-row tables read as one continuous grid.
            datatable.setOffset(-5);
				document.add(datatable);
					
				// Lines with formula 9 or higher are still printed, but they are left out of the
				// grand totals and the tax summary.
				if (rs.getInt("formula") < 9) {
					k2_rabvrije    =   k2_rabvrije   + k1_rabvrije;
					k2_fakvrije    =   k2_fakvrije   + k1_fakvrije;
					k2_marvrije    =   k2_marvrije   + k1_marvrije;
					k2_mpvrijebez  =   k2_mpvrijebez + k1_mpvrijebez;
					k2_porvrije    =   k2_porvrije   + k1_porvrije;
					k2_mpvrije     =   k2_mpvrije    + k1_mpvrije;
					k2_zavtro      =   k2_zavtro     + k1_zavtro;
					k2_vpet        =   k2_vpet       + k1_vpet;
					k2_kolpet      =   k2_kolpet     + k1_kolpet;
					k2_kolicina    =   k2_kolicina   + k1_kolicina;

					// Column 22 must hold an integer string; otherwise parseInt throws and the
					// outer catch ends the body after the rows already added.
					ppppp=Integer.parseInt(rs.getString(22));
					i=0;
					// Linear scan of the tax array; each entry whose code matches receives the
					// line's net value, tax and gross value less vpet. A code not present in
					// tporez adds nothing to the summary, although the line still counts in the
					// k2_ totals.
					while (i<wbrojac) {
						if(((Integer)porezi[i][0]).intValue()==ppppp) {
						     pom_calc = ((Double)porezi[i][2]).doubleValue()+k1_mpvrijebez;
							 porezi[i][2]= new Double(pom_calc);

						     pom_calc = ((Double)porezi[i][3]).doubleValue()+k1_porvrije;
							 porezi[i][3]= new Double(pom_calc);

						     // With the line traced above, this bucket grows by 50.00 − 2.00 =
						     // 48.00, which is the net 38.40 plus the tax 9.60.
						     pom_calc = ((Double)porezi[i][4]).doubleValue()+k1_mpvrije-k1_vpet;                   
							 porezi[i][4]= new Double(pom_calc);                                       
						}                           
						i++;
					}
				}
					// Runs for every row, including those with formula 9 or more, so the next line
					// starts from zero line values.
					k1_rabvrije=0.;
					k1_fakvrije=0.;
					k1_marvrije=0.;
					k1_mpvrijebez=0.;
					k1_porvrije=0.;
					k1_mpvrije=0.;
					k1_zavtro=0.;
				
					k1_vpet=0;
					k1_kolpet=0;
					k1_kolicina=0;	

			}
            // Horizontal rule under the last line, pulled up by −15 to sit close to it.
            Table  crta = getTableCrta();
            Cell  cellz   = new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-15);
		    document.add(crta);

			   // Totals row in the same 13-column layout; blank cells leave the unit-price columns
			   // empty so each total sits under its line-value column.
			   Table datatable1   = getTableZaglavlje1s();
			   cell = new Cell(new Phrase("", cour8));
			   cell = new Cell(new Phrase(" ", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell = new Cell(new Phrase("  ", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   datatable1.addCell( cell);


			   cell = new Cell(new Phrase("U K U P N O", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell=new Cell(new Phrase(f_cijena.format(k2_vpet),cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);
			   // The quantity total appears only when the option is 1, and uses the money pattern,
			   // so it shows two decimals rather than three.
			   if (w_dali_kolicina==1) {
                  cell=new Cell(new Phrase(f_cijena.format(k2_kolicina),cour8));
			   }
			   else {
				  cell=new Cell(new Phrase(" ",cour8));
			   }   
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell = new Cell(new Phrase(" ", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell=new Cell(new Phrase(f_cijena.format(k2_fakvrije),cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell=new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);


			   cell = new Cell(new Phrase(" ", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);// uvek ide prazno

			   cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   cell=new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);
			 
			   cell = new Cell(new Phrase(" ", cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);// uvek ide prazno

			   cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
			   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   datatable1.addCell( cell);

			   // Same page-break rule as for the lines: the totals row moves to a new page, after
			   // a fresh header, when it does not fit.
			   if(!writer.fitsPage(datatable1)){
               document.newPage();
               PageHead(args);
               }
               datatable1.setOffset(-5);
			   document.add(datatable1);

            // Tax summary heading: five columns at 80% of the page width, right-aligned so it
            // lines up with the narrower rules and tax rows below.
            datatable = getTablePorZag();
            cell = new Cell(new Phrase("Porez", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);
                                  
            cell = new Cell(new Phrase("Naziv poreza", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("Osnovica", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);
                                  
            cell = new Cell(new Phrase("Porez", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);
                                  
            cell = new Cell(new Phrase("Ukupno", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);
                                  
            if(!writer.fitsPage(datatable)){
               document.newPage();
               PageHead(args);
            }
            datatable.setAlignment(Table.ALIGN_RIGHT);
            document.add(datatable);

            // Rule under the tax heading, 80% wide and right-aligned to match the summary tables.
            crta = getTableCrta1();
            cell = new Cell(new Phrase("", cour8));
            crta.addCell( cell);
            crta.setOffset(-15);
			crta.setAlignment(Table.ALIGN_RIGHT);
            document.add(crta);

            // Vertical offset applied to every tax row and to the summary total, pulling each row
            // up against the one before.
            int pomak=-13;
                                  
            for (i=0; i<wbrojac; i++) {
                // Only tax codes that received a non-zero amount are listed; codes with no counted
                // lines, or whose amounts add to exactly zero, are skipped.
                if(((Double)porezi[i][2]).doubleValue()!=0.||((Double)porezi[i][3]).doubleValue()!=0||((Double)porezi[i][4]).doubleValue()!=0){
                  datatable = getTablePorRed();
                  cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell( cell);
                                  
                  cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  datatable.addCell(cell);

                  pom_calc    = ((Double)porezi[i][2]).doubleValue();
                  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell( cell);
                                  
                  pom_calc    = ((Double)porezi[i][3]).doubleValue();
                  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell( cell);
                                  
                  pom_calc    = ((Double)porezi[i][4]).doubleValue();
                  cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell( cell);
                                  
                  if(!writer.fitsPage(datatable)){
                        document.newPage();
						PageHead(args);
                  }
                  datatable.setOffset(pomak);
				  datatable.setAlignment(Table.ALIGN_RIGHT);
                  document.add(datatable);
                  pomak=-13;
                }
            }
		    // Closing rule of the tax summary, built the same way as the one under its heading.
		    crta = getTableCrta1();
            cell  = new Cell(new Phrase("", cour8));
            crta.addCell( cell);
            crta.setOffset(-15);
			crta.setAlignment(Table.ALIGN_RIGHT);
            document.add(crta);
            
            // Summary total row in the tax-row layout: code, net and tax cells stay empty and only
            // the last column carries an amount.
            datatable = getTablePorRed();
            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);

            cell = new Cell(new Phrase("U K U P N O :", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);
                                  
            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);

            // Equals k2_mpvrije minus k2_vpet, i.e. the sum of k1_mpvrije − k1_vpet over lines
            // with formula below 9, so it matches the sum of the Ukupno column when each such
            // line's tax code exists in tporez.
            cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_vpet), cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell( cell);
                                  
            if(!writer.fitsPage(datatable)){
               document.newPage();
               PageHead(args);
            }
            datatable.setOffset(pomak);
			datatable.setAlignment(Table.ALIGN_RIGHT);
            document.add(datatable);
                                  
            // Full-width rule separating the summary from the signature lines.
            crta = getTableCrta();
            cell = new Cell(new Phrase("", cour8));
            crta.addCell( cell);
            document.add(crta);

            datatable = getTableNaslov();
            // Signature headings on one full-width line; Fun.Convert is applied to the literal
            // before it is printed.
            cell = new Cell(new Phrase(Fun.Convert("  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:") , cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.setOffset(-10);
			datatable.addCell(cell);
			document.add(datatable);


            datatable = getTableNaslov();
            // Leading spaces push the operator's name to the right on the line below the headings;
            // get_oper looks it up with the kor_ime that PageHead stored.
            cell = new Cell(new Phrase( Fun.Convert("                                                                                                                                                    "+get_oper(w_primku_unesao)) , cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.setOffset(-5);
			datatable.addCell(cell);
			document.add(datatable);

                                  
            rs.close();
            stmt.close();

          }
          catch (Exception e) {
               e.printStackTrace();
          }
     }

      /**
       * One full-width borderless column used for titles and single text lines; its offset starts
       * at F_logoOfset and callers may set another offset after creation.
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
       * Seven borderless columns used by PageHead for the supplier and store block: label, code,
       * name, a narrow spacer, then a second label, code and name.
       */
      private Table getTableNaslov7() throws BadElementException, DocumentException {
            Table datatable = new Table(7);
            datatable.setPadding(2);
            datatable.setSpacing(0);
            float[] headerwidths = { 10, 5, 30, 1, 10, 5, 24 };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(.1f);
			datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * Six borderless columns with padding 5 for the document-reference rows in PageHead: label,
       * value, label, number, " OD ", date.
       */
      private Table getTableNaslov6() throws BadElementException, DocumentException {
            Table datatable = new Table(6);
            datatable.setPadding(5);
            datatable.setSpacing(0);
            float[] headerwidths = { 10, 30, 15, 20 ,5 ,10};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * A one-cell, full-width table whose cell has only a bottom border (2 is the bottom-edge
       * flag of the library's Rectangle constants), giving a horizontal rule once the caller adds
       * one empty cell.
       */
      private Table getTableCrta() throws BadElementException, DocumentException {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            float[] headerwidths = { 100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(2);
            datatable.setDefaultCellBorder(2);
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * 80%-wide variant of the rule, matching the width of the tax tables; callers right-align
       * it.
       */
      private Table getTableCrta1() throws BadElementException, DocumentException {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            float[] headerwidths = { 80 };
            datatable.setWidths(headerwidths);
            datatable.setWidth(80);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(2);
            datatable.setDefaultCellBorder(2);
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * Thirteen relative widths summing to 115, scaled by the library to the full table width, so
       * the name column gets about 25/115 ≈ 22% of the line. Both header rows, each line row and
       * the totals row use this layout, so a column change affects all four.
       */
      private Table getTableZaglavlje1s() throws BadElementException, DocumentException {
            Table datatable = new Table(13);
            datatable.setSpacing(0);
            float[] headerwidths = { 4, 6, 25, 8, 8, 8, 8,8,8,8,8,8,8 };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * Tax summary heading layout; it uses the same widths as getTablePorRed so headings sit over
       * the amounts.
       */
      private Table getTablePorZag() throws BadElementException, DocumentException {
            Table datatable = new Table(5);
            datatable.setPadding(5);
            datatable.setSpacing(0);
            float[] headerwidths = { 10 ,31 , 13 ,13 ,13};
            datatable.setWidths(headerwidths);
            datatable.setWidth(80);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      }

      /**
       * Tax row layout: code, name, net, tax and total at relative widths 10, 31, 13, 13, 13
       * inside an 80%-wide table.
       */
      private Table getTablePorRed() throws BadElementException, DocumentException {
            Table datatable = new Table(5);
            datatable.setPadding(5);
            datatable.setSpacing(0);
            float[] headerwidths = { 10 ,31 , 13 ,13 ,13};
            datatable.setWidths(headerwidths);
            datatable.setWidth(80);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0);
            datatable.setDefaultRowspan(1);
            return datatable;
      } 

/**
 * Prints the receipt header and then the two column-header rows. The database part has its own
 * try, so when the header query or any field read fails, the column headers below are still
 * written. Called at the start and after each page break, so the header and partner data are
 * queried again for each page.
 */
private void PageHead(String[] args){

	try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8  = new Font(wtimes,  7, Font.NORMAL);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	
		Table tablenaslov = getTableNaslov();
		try {
			con   = IniXml.getConnection();
			// Header columns are read by position: 6 after the slash in the title, 7 receipt date,
			// 8 supplier code, 9 comment, 10 traffic type code, 12, 14 and 16 dates, 17 the Dop.sa
			// value; brrac, brdost, transdoc and kor_ime are read by name.
			String sql  = "select *"
			   + "        from tprigla_mp"
			   + "     where poduzece    = ?"
			   + " and   siftrg      = ?"
			   + " and   godpri      = ?"
			   + " and   bropri      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina.trim());
			stmt_read.setString(4, w_bropri_param.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_primku_unesao = Fun.myGetString(rs,"kor_ime").trim();
				ddd_datpri=rs.getString(7);
				 String ddd = rs.getString(7);
				// Reorders a year-month-day string: characters 0 to 3 are the year, 5 to 6 the
				// month and everything from index 8 the day, joined as day.month.year. with a
				// trailing dot. A null or too-short value throws and skips the rest of this block.
				String dday = ddd.substring(8);
				String dmonth  = ddd.substring(5,7);
				String dyear   = ddd.substring(0,4);
				Cell cellnaslov = new Cell(new Phrase( " " , cour_naslov_b));
				cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list (kratki) broj: ") + args[7] + " / " + rs.getString(6).trim() + "    od  " + dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell( cellnaslov);

				// −50 lifts the title toward the top margin; in the branch for a missing header
				// the title keeps the F_logoOfset default.
				tablenaslov.setOffset(-50);
				document.add(tablenaslov);

				Table tablenaslov7 = getTableNaslov7();
				cellnaslov=new Cell(new Phrase("" , cour10));
				tablenaslov7.addCell( cellnaslov);
	               
				// These lookups fill w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_nazmje,
				// w_naztrg and w_nazprom, which the cells below print, so they must run before
				// those cells are built.
				citaj_partnera(rs.getString(8).trim());
				citaj_trgovinu();
				citaj_vrprom(rs.getString(10).trim());
				tablenaslov7 = getTableNaslov7();
				cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
			         
				cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
				cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
					  
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
					  
				document.add(tablenaslov7);
					  
				tablenaslov7=getTableNaslov7();
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov7.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
				  
				// Negative offsets on these rows stack the supplier and store lines tightly under
				// one another.
				tablenaslov7.setOffset(-11);
				document.add(tablenaslov7);

				tablenaslov7=getTableNaslov7();
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
				      
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
					  
				cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
				  
				tablenaslov7.setOffset(-10);
				document.add(tablenaslov7);

				tablenaslov7=getTableNaslov7();
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
				      
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov7.addCell( cellnaslov);
				      
				cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell( cellnaslov);
					  
				tablenaslov7.setOffset(-10);
				document.add(tablenaslov7);

				Table tablenaslov6 = getTableNaslov6();
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov6.addCell( cellnaslov);
				      
				cellnaslov=new Cell(new Phrase("", cour10));
				tablenaslov6.addCell( cellnaslov);
				      
				cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN "), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(rs.getString("brrac").trim(), cour10));
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				ddd = rs.getString(14);
				dday = ddd.substring(8);
				dmonth  = ddd.substring(5,7);
				dyear   = ddd.substring(0,4);
				  
				cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
				tablenaslov6.addCell( cellnaslov);

				tablenaslov6.setOffset(-10);
				document.add(tablenaslov6);

				tablenaslov6 = getTableNaslov6();
				cellnaslov=new Cell(new Phrase("Dop.sa:", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				      
				cellnaslov=new Cell(new Phrase(rs.getString(17).trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				      
				cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(rs.getString("brdost").trim(), cour10));
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
 				  
				ddd = rs.getString(12);
				dday = ddd.substring(8);
				dmonth  = ddd.substring(5,7);
				dyear   = ddd.substring(0,4);
				  
				cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
				tablenaslov6.addCell( cellnaslov);
  
				tablenaslov6.setOffset(-10);
				document.add(tablenaslov6);

				tablenaslov6 = getTableNaslov6();
				cellnaslov=new Cell(new Phrase("Komentar", cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(rs.getString(9).trim(), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(Fun.Convert("Trans.Doc."), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(rs.getString("transdoc").trim(), cour10));
				tablenaslov6.addCell( cellnaslov);
				  
				cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov6.addCell( cellnaslov);
				  
				ddd = rs.getString(16);
				dday = ddd.substring(8);
				dmonth  = ddd.substring(5,7);
				dyear   = ddd.substring(0,4);
				   
				cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour10));
				tablenaslov6.addCell( cellnaslov);
				  
				tablenaslov6.setOffset(-10);
				document.add(tablenaslov6);
			}
			else
			{
				// Header row not found: only a title with the receipt number and a fixed message
				// is printed, and the column headers follow as usual.
				Cell cellnaslov = new Cell(new Phrase( " " , cour_naslov_b));

				cellnaslov=new Cell(new Phrase(Fun.Convert("Prijemni list broj :") + args[7]+ "misteriozno je nestao ???", cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell( cellnaslov);

				document.add(tablenaslov);
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Rule between the header block and the column headers.
		Table crta = getTableCrta();
		Cell cellz   = new Cell(new Phrase("", cour8));
		crta.addCell(cellz);
		crta.setOffset(-10);
		document.add(crta);

		// First column-header row; its 13 cells follow the order in which Report0 adds line cells.
		Table zagtable1 = getTableZaglavlje1s();
		cellz = new Cell(new Phrase(" ", cour8));
		cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);


		cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("   NAZIV ARTIKLA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);


		cellz = new Cell(new Phrase(Fun.Convert("KOL."), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("NABAVNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);

		cellz = new Cell(new Phrase(Fun.Convert("NABAVNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		
		cellz = new Cell(new Phrase(Fun.Convert("MAR\u017dA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("PRODAJNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("PRODAJNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("PDV"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("PRODAJNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("PRODAJNA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		zagtable1.setOffset(-5);
		document.add(zagtable1);
		// Second header row holding the sub-headings; it also has 13 cells so both rows share the
		// grid of the line tables.
		zagtable1 = getTableZaglavlje1s();
		
		cellz = new Cell(new Phrase(" ", cour8));
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("   "), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("   "), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("VRIJE."), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);

		cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("VRIJE."), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);

		cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase(Fun.Convert("VRIJE."), cour8));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		zagtable1.setOffset(-8);
		document.add(zagtable1);
	    crta = getTableCrta();
		cellz  = new Cell(new Phrase("", cour8));
		crta.addCell( cellz);
		crta.setOffset(-15);
		document.add(crta);
		} catch (Exception e) {e.printStackTrace();}
}

/**
 * Footer writer: on each page it prints a small fixed caption at the lower left and "Strana N  /
 * " at the lower right, followed by a shared template that receives the page total only when the
 * document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {

      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
// Helvetica with CP1252 is a built-in font and is not embedded; any exception here is ignored,
// leaving cb and template unset.
bf=BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
                   }
               catch (DocumentException de) {
         } catch (IOException ioe) {
         }
      }

      public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();
                                         
         String potpis="Blue Merlin Information Systems";
         cb.setFontAndSize(bf, 4);
         // Coordinates are in points from the lower-left corner of the page: the caption is
         // centred at x 24, y 14 in 4-point text.
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
                                         
         int pageN = writer.getPageNumber();
         String text = "Strana   " + pageN +"  /  ";
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
         cb.endText();
         // The same template object is placed on every page right after the slash, so the number
         // written into it at close appears on all pages.
         cb.addTemplate(template, 534, 18);
      }

      public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
         template.setFontAndSize(bf, 8);
         // ukupan broj stranica
         template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
      }
}

/**
 * Looks up the supplier by code and company, then the place by the supplier's sifmje, cutting each
 * name to 35 characters. Every completed call returns true; failures are only printed and leave
 * the earlier field values in place.
 */
private boolean citaj_partnera(String sifpart) {
	try {
		con   = IniXml.getConnection();
		String sql = "select * from tpartner"
						+ "  where sifpart = ?"
						+ "   and poduzece= ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, sifpart);
		stmt_read.setString(2, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			// substring(0,35) throws for names shorter than 35 characters or null, and the catch
			// then stores the full value, so shorter names pass unchanged and a 40-character name
			// keeps its first 35.
			try{w_nazpart1 = rs.getString("nazpart1").substring(0,35);}
			catch(Exception sqle) { w_nazpart1 = rs.getString("nazpart1");}
			try{w_nazpart2 = rs.getString("nazpart2").substring(0,35);}
			catch(Exception sqle) { w_nazpart2 = rs.getString("nazpart2");}
			try{w_ulpart = rs.getString("ulpart").substring(0,35);}
			catch(Exception sqle) { w_ulpart = rs.getString("ulpart");}
		 	w_opcina = rs.getString("sifmje");
		}
		else {w_nazpart1 = "Partner ne postoji !";
			  // A missing partner gets placeholder texts and place code "0", which the place
			  // lookup below then uses.
			  w_nazpart2 = "Partner ne postoji !";
			  w_ulpart   = "Partner ne postoji !";
			  w_opcina   = "0";
		}
		rs.close();
		stmt_read.close();
		con     = IniXml.getConnection();
		sql     = "select *"
				   + "          from tmjesto"
				   + "     where sifmje  = ?"
				   + " order by 1";

		stmt_read = con.prepareStatement(sql);
		// Runs even when the partner was not found, with the "0" code set above; the place name
		// comes from column 2 of tmjesto.
		stmt_read.setString(1, w_opcina);
		rs = stmt_read.executeQuery();


		if (rs.next()) {
		   try{w_nazmje = rs.getString(2).substring(0,35);}
		   catch(Exception sqle) { w_nazmje = rs.getString(2);}
		}
		else {w_nazmje = "Mjesto ne postoji !";}
		rs.close();
		stmt_read.close();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;  
	}

/**
 * Finds the store's display name as the name of the partner linked to the store for this company,
 * cut to 35 characters, with a fixed message when no row matches; every completed call returns
 * true.
 */
private boolean citaj_trgovinu() {
	try {
		con   = IniXml.getConnection();
		String sql  = "select t1.poduzece,"
			+ "             t1.siftrg  ,"
			+ "             t1.sifpart ,"
			+ "             t2.nazpart1    "
			+ "from ttrgovin t1 ,tpartner t2 "
			+ "where t1.poduzece = ?"
			+ " and   t2.poduzece = ?"
			+ " and   t1.siftrg   = ?"
			+ " and   t1.sifpart = t2.sifpart "
			+ " order by 1,2";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();


		if (rs.next()) {
		   try{w_naztrg = rs.getString(4).substring(0,35);}
		   catch(Exception sqle) { w_naztrg = rs.getString(4);}
		}
		else {w_naztrg = "Trgovina misteriozno nestala!"; }                                        
		rs.close();
		stmt_read.close();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;  
	}

/**
 * Reads the traffic type's name from column 3 of tvrprom for this company and code, cut to 35
 * characters, or a fixed message when no row matches.
 */
private boolean citaj_vrprom(String sifprom) {
	try {
		con   = IniXml.getConnection();
		String sql = "select *"
			 + " from tvrprom"
			 + " where      poduzece = ?"
			 + " and  sifprom  = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, sifprom);
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			try{w_nazprom = rs.getString(3).substring(0,35);}
			catch(Exception sqle) { w_nazprom = rs.getString(3);}
		}
		else {w_nazprom = "Vrsta prometa ne postoji!";}
		rs.close();
		stmt_read.close();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
return true;  
}

/**
 * Builds the tax array, one row per company tax code in ascending sifpor order: [0] the code as
 * Integer, [1] the name up to 30 characters, and [2] net, [3] tax, [4] gross less vpet, each
 * starting at 0.0. The first allocation uses the current wbrojac (0 on the first call), so a
 * failure before the count returns an array of that size.
 */
private Object[][] getPorezi() {

            Object[][] results = new Object[wbrojac][5];
            
            try {
                  con   = IniXml.getConnection();
                  String sql =   "select sifpor,       nazpor"
								+   "   from tporez"
								+   "             where poduzece = ?"
								+   " order by sifpor  ";
                  // The count sizes the array; the fill loop also stops at the end of the ordered
                  // result, so if fewer rows come back the remaining entries stay null.
                  String sql_count = "select count(*) from tporez where poduzece = ?";
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece.trim());
                  ResultSet rs = stmt_read.executeQuery();
                  PreparedStatement stmt_count = con.prepareStatement(sql_count);
                  stmt_count.setString(1, w_poduzece.trim());
                  ResultSet rs1 = stmt_count.executeQuery();
                  rs1.next();
                  wbrojac = rs1.getInt(1);
                  rs1.close();
                  stmt_count.close();
                  results = new Object[wbrojac][5];
                  int i=0;
                  double a=0.;
                  while (i<wbrojac&&rs.next()){                             
                        // sifpor must parse as an integer, because Report0 compares it with the
                        // line's parsed tax code.
                        results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
						try {results[i][1] = rs.getString(2).substring(0,30);}
						catch(Exception sqle) { results[i][1] = rs.getString(2);}
                        results[i][2]= new Double(a);
                        results[i][3]= new Double(a);
                        results[i][4]= new Double(a);
                        i++;
                  }
                  rs.close();
                  stmt_read.close();

				  return results;
            }
            catch(Exception sqle) { 
				 sqle.printStackTrace();
   				 System.out.println(sqle.getMessage());
			}
			  return results;
            
}

/**
 * Reads the status of tchk rows for program 'Mp25p01_4' in redni order and assigns them by
 * position: first row to the barcode flag, second to the char flag, third to the zero-lines flag,
 * fourth to the quantity-total flag. Fewer rows leave the remaining flags unchanged; extra rows
 * are ignored.
 */
private boolean read_chk(){
try {

	  con   = IniXml.getConnection();
	  String sql =   "select status from tchk"
	                +   " where  poduzece     = ?"
					+   " and program  = 'Mp25p01_4'  order by redni";

	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next()) w_dali_barcode = Fun.myGetInt(rs,"status");
	  	  if (rs.next()) w_dali_char  = Fun.myGetInt(rs,"status");
	  	  if (rs.next()) w_dali_0     = Fun.myGetInt(rs,"status");
	  	  if (rs.next()) w_dali_kolicina = Fun.myGetInt(rs,"status");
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
 * Returns the ime of the user with the given kor_ime in this company, " ??????  " when no row
 * matches, or " " when the query fails.
 */
private String get_oper (String w_kor_ime) {
	String result=" ";
	try{
	  con = IniXml.getConnection(); 
	  String sql =   "select ime from tauthor where poduzece = ? and kor_ime = ?";
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  stmt_read.setString(2, w_kor_ime);
	  ResultSet rs = stmt_read.executeQuery();
	  if (!rs.next()) {result=" ??????  ";}
	  else        result=Fun.myGetString(rs,"ime");
	  rs.close();
	  stmt_read.close();
	}
	catch(Exception sqle) { 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return result;
}

}

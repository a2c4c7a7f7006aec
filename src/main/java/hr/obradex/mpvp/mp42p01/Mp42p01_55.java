/*
 * Builds a PDF sheet of product declaration labels for one goods receipt. main reads positional
 * arguments and settings loaded through IniXml, creates a temporary PDF, opens the document and
 * calls Report0. Report0 connects over JDBC, stores the layout arguments as user properties, and
 * reads the receipt lines with positive quantity. For each unit of quantity it calls
 * Stampaj_naljepnicu with the current grid row and column, then advances to the next cell and
 * starts a new page when the grid is full. Per-item values such as supplier name, address and code
 * suffix reach the label method through instance fields rather than parameters.
 */
package hr.obradex.mpvp.mp42p01;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp42p01_55 {
	
	/**
	 * Program key under which Report0 saves the layout arguments through Fun.setUserProp.
	 */
	public String w_prghelp 		= "Mp42p01_55";
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * runs, and Stampaj_naljepnicu draws through writer.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory	= "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX	= "";
	public String logoY	= "";
	public String logoposX	= "";
	public String logoposY	= "";
	public String logoposXr	= "";
	public String logoposYr	= "";
	public String logoOfset	= "";
	public String fontpath = "";
	public String resourcePath = "";

	/**
	 * Parsed in main with Float.parseFloat, which throws NumberFormatException when logoOfset is
	 * missing and holds "N/A"; that call sits outside the try, so the exception leaves main
	 * unwrapped.
	 */
	public float F_logoOfset = (float) 0;
	public Connection con;

    //gotovi PDF
	public String naziv_liste = "Deklaracije_11x4_";
	/**
	 * Hold args[0] to args[6]; main sets them and Report0 sets them again from the same array.
	 */
	public  String w_poduzece	= "0";
	public  String w_nivo		= "0";
	public  String w_skladiste	= "0";
	public  String w_trgovina	= "0";  		// trgovina ili skladište
	public  String w_godina		= "0";
	public  String w_status		= "0";
	public  String w_operater	= "0";

	/**
	 * Grid size in labels, from args[13] and args[14]; reaching i_redova rows triggers a new page.
	 */
	int i_redova = 0;
	int uk_broj_stupaca = 0;
	/**
	 * i_top is subtracted from the page top and i_left is added to every label's x position in
	 * writeSelectedRows.
	 */
	int i_top = 30; // gornja margina arka
	int i_left = 10; // lijeva margina arka
	int i1_top = 0;
	int i1_left = 0;
	
	/**
	 * Label placement values from args[15] to args[18]; d_razmak_k is the x step per column and
	 * d_razmak_r the y step per row.
	 */
	double d_x_ofs = 0.0;
	double d_y_ofs = 0.0;
	double d_razmak_r = 0.0;
	double d_razmak_k = 0.0;

	//  za dohvat artikla
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_bropri = 0;
	
	String w_godpri = "";
	String w_jm = "";
	public double sadrjm;
		
	String username = "";
	
	String CRLF = System.getProperty("line.separator");

	// parametri
	
	public String w_naztrg = "";
	public int w_dali_barcod = 0;
	public int w_dali_grid = 0;
	public int w_dali_dobavljac = 0;
	public int w_dali_zapisnik = 0;
	public String w_barcod = "";
	public String n_nazpart = "";
	
	// za zvjezdice
	int i_zvijezdica = 0;
	public int w_tip = 0;
	
	// za boju
	
	int w_boja_r = 0;
	int w_boja_g = 0;
	int w_boja_b = 0;
	
	/**
	 * Page width in points available for labels; each label table's width is derived by dividing
	 * it by the column count.
	 */
	int tot_width = (585) ;

	// podaci tekuceg artikla
	String wsifartc = "";
	String wnazart = "";
	String wnazpart = "";
	String wdrzava = "";
	int wkolpri = 0;
	String wadresa = "";
	int dobavljac = 0;
	int sifparta = 0;
	int sifpartb = 0;
	int sifpartc = 0;
	String drugasifra_a = "";
	String drugasifra_b = "";
	String drugasifra_c = "";
	String wdrugasif = "";
	/**
	 * Set by Report0 for the current receipt line and read directly by Stampaj_naljepnicu to
	 * finish the code line.
	 */
	String S_wdrugasif = "";


 //****************************** glavni main ****************************
	
	public void main( String[] args ) throws BMException {
		// Needs at least eight arguments here, and Report0 later reads indexes up to 18, so a
		// shorter array ends in ArrayIndexOutOfBoundsException.
		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		w_bropri 	= Integer.parseInt(args[7]);
			
		username = System.getProperty("user.name");
	
		// boja
		try {
			// Missing or non-numeric colour arguments at indexes 23 to 25 reset all three
			// components to 0.
			w_boja_r = Integer.parseInt(args[23]);
			w_boja_g = Integer.parseInt(args[24]);
			w_boja_b = Integer.parseInt(args[25]);
		} catch (Exception ep) {
			w_boja_r = 0;
			w_boja_g = 0;
			w_boja_b = 0;
		}
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Every setting falls back to "N/A" when absent, except resourcePath, which defaults to
		// "resources/".
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl","N/A");
		dbUser 				= IniXml.opcije.get("dbUser","N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword","N/A");
		resourcePath 		= IniXml.opcije.get("resourcePath", "resources/");
		
		// Only kept if temp file creation fails; otherwise createTempFile adds generated
		// characters between the prefix and ".pdf", so each run writes a new file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile 		= IniXml.opcije.get("logoFile", "N/A");
		logoX  			= IniXml.opcije.get("logoX","N/A");
		logoY  			= IniXml.opcije.get("logoY", "N/A");
		logoposX 		= IniXml.opcije.get("logoposX","N/A");
		logoposY 		= IniXml.opcije.get("logoposY","N/A");
		logoposXr 		= IniXml.opcije.get("logoposXr","N/A");
		logoposYr 		= IniXml.opcije.get("logoposYr","N/A");
		logoOfset 		= IniXml.opcije.get("logoOfset","N/A");
		fontpath 		= IniXml.opcije.get("fontpath","N/A");
		
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
		    document = new Document(PageSize.A4 , 10.0f,10.0f,10.0f,10.0f);
		    // The writer must be bound before open, and Report0 must run between open and close
		    // because labels are drawn on the writer's direct content.
		    writer = PdfWriter.getInstance( document,new FileOutputStream(sNameOfPdf) );
		    document.addAuthor("Primjer Softver d.o.o.");
		    document.addCreator("Mp42p01_55");
		    document.addSubject("Deklaracije 11x4");
		    document.open();
			
			Report0(args);
			
			document.close();
			
			try {
				// Runs only after the document is closed; if the connection was never made, con is
				// null and the resulting exception is printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);
			
        } catch ( Exception e ) {
	        // Any failure, including one from Report0, is rethrown as BMException carrying only
	        // the message.
	        throw new BMException(e.getMessage());
	    }
	}


//*************************************************************************************************************************	
	private void Report0(String[] args) throws BMException {
		
        try {
//			[0] ... [f_podruzece]          --> Podruzece
//			[1] ... [w_nivo]               --> Nivo MP  (0) 
//			[2] ... [w_skladiste]          --> ( '0' ) 
//			[3] ... [f_trgovina]           --> ( '1' ) 
//			[4] ... [f_godina]             --> Godina
//			[5] ... [w_status]             --> status ( 0 ) / ( '1' ) 
//			[6] ... [w_operater]           --> korisnik
//
//			[7] ... [w_bropri]   		   --> broj primke
//
//			[13]... [w_redova] 			   -->  broj redova 
//			[14]... [w_stupaca] 		   -->  broj stupaca  

        	w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		
		
		// kod deklaracija: 5x4  11x4 :        
    	i_redova = Fun.Str2Int(args[13]); // broj redova deklaracija 
    	uk_broj_stupaca = Fun.Str2Int(args[14]); // broj stulpaca deklaracija
    	
    	// One is subtracted from the x offset, so an argument of "11" gives 10.
    	d_x_ofs = MyDouble.parseDouble(args[15]) - 1; // offset pocetka x-a
    	d_y_ofs = MyDouble.parseDouble(args[16]);  // offset pocetka y-na
        d_razmak_r = MyDouble.parseDouble(args[17]) ; // duljina deklaracije
    	d_razmak_k = MyDouble.parseDouble(args[18]) ; // sirina deklaracije
	        Fun.MyDebug("Naljepnice " + i_redova + " X " + uk_broj_stupaca);

            // from INI.xml   
			try {
				String databaseDriverName = dbDriver;
				// A failure is only printed; con then stays null, so the later
				// con.prepareStatement call cannot succeed and the outer catch turns that into
				// BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			
			// Saves the six layout arguments for this user under the keys shown, as raw strings
			// rather than parsed values.
			Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
			Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
			Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
			Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);
			
			int cr = 0, ck = 0;
			
			// Grid position shared across all receipt lines and not reset per article, so labels
			// of consecutive articles fill the sheet without gaps.
			int red = 0,stupac = 0; 
				
			// artikli primke za stampanje
			String sql = 
			"select case when ( sifpart = sifparta ) then unesen_art else"
			+ "        case when ( sifpart = sifpartb ) then novikatb   else"
			+ "        case when (sifpart  = sifpartc ) then novikatc   else  null"
			+ "        end end end as dva_sifra, * from "
			+ " ( select t2.sifartc  ,"
			+ "          t2.nazart   ,"
			+ "          t1.sifpart  ,"
			+ "          t3.nazpart1 ,"
			+ "          t3.ulpart   ,"
			+ "          t3.sifmje   ,"
			+ "          t6.nazmje   ,"
			+ "          t4.nazdrz   ,"
			
			+ "          t1.kolicina ,"
			+ "          t1.unesen_art,"
			+ "         t5.sifpart  as sifparta,"
			+ "        t5.sifpart1 as sifpartb,"
			+ "        t5.sifpart2 as sifpartc,"
			+ "        t5.novikat  as novikatb,"
			+ "               t5.novikat1  as novikatc"
			+ "    from tprista_mp t1"
			+ "    left join tartikli_dodacii t5  on t1.poduzece = t5.poduzece "
			+ "           and   t1.sifart   = t5.sifart ,"
		    
			+ "        tartikli   t2, "
			+ "        tpartner   t3, "
			+ "        tdrzava    t4, "
			+ "        tmjesto    t6 "
			
			+ "    where t1.poduzece = ?"
			+ " and   t1.siftrg   = ?" 
			+ " and   t1.bropri   = ?"
			+ " and   t1.godpri   = ?"                           
			+ " and   t1.poduzece = t2.poduzece          "
			+ " and   t1.sifart   = t2.sifart            "
			+ " and   t1.poduzece = t3.poduzece          "
			+ " and   t1.sifpart  = t3.sifpart           "
			+ " and   t3.sifdrz   = t4.sifdrz            "
			+ " and   ( t5.poduzece is null or t1.poduzece = t5.poduzece ) "
			+ " and   ( t5.sifart is null or t1.sifart = t5.sifart ) "
			+ " and   t1.kolicina > 0                    "
			+ " and   t3.sifmje   = t6.sifmje            "
			+ " order by t1.brstapri"
			+ " ) as TT1 "
			+ " order by dva_sifra " ;
			
			
			// The inner query joins receipt lines with article, partner, country and place data
			// and left-joins extra article data holding up to three supplier partner ids and their
			// codes. dva_sifra takes the code whose supplier id matches the line's partner, so the
			// outer order groups labels by that code instead of by receipt line order.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setInt(3, w_bropri);
			stmt_read.setString(4, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
		        
				wsifartc = Fun.myGetString( rs, "sifartc");
				wnazart  = Fun.myGetString( rs, "nazart") ; 	
				wnazpart = Fun.myGetString( rs, "nazpart1") ; 	 
				wdrzava  = Fun.myGetString( rs, "nazdrz") ; 
				wkolpri  = Fun.myGetInt( rs, "kolicina");
				// Address is street, place code and place name joined by single spaces.
				wadresa  = Fun.myGetString(rs, "ulpart" ) + " " + Fun.myGetString(rs ,"sifmje")  + " " + Fun.myGetString( rs, "nazmje") ;
				
				// Local variables, so the fields with the same names are not changed here.
				int dobavljac = Fun.myGetInt( rs, "sifpart") ;
				int sifparta = Fun.myGetInt( rs, "sifparta") ;
				int sifpartb = Fun.myGetInt( rs, "sifpartb") ;
				int sifpartc = Fun.myGetInt( rs, "sifpartc") ;
				// The first supplier's code is taken from the article code itself, so when the
				// partner matches sifparta, wdrugasif equals wsifartc and the suffix becomes a
				// single space.
				String drugasifra_a = Fun.myGetString(rs, "sifartc").trim();
				String drugasifra_b = Fun.myGetString(rs, "novikatb").trim();
				String drugasifra_c = Fun.myGetString(rs, "novikatc").trim();

				// dobavljaceva sifra prema partneru koji je dobavljac
				int wrezati_na = 14;
				wdrugasif = "" ;
				// Checked in the order a, b, c, so a later match overrides an earlier one; with no
				// match wdrugasif stays empty, and an empty value differs from a non-empty article
				// code, giving the suffix " / ".
				if ( dobavljac == sifparta ) {
					
					wdrugasif = drugasifra_a ;
				}

				if ( dobavljac == sifpartb ) {
					
					wdrugasif = drugasifra_b ;
				}
				if ( dobavljac == sifpartc ) {
					
					wdrugasif = drugasifra_c ;
				}
				// rezi dobavljačevu šifru na 14 mjesta
				if ( wdrugasif.length() > wrezati_na ) {
					// For example, an 18-character supplier code is cut to its first 14 characters
					// before being compared and printed.
					wdrugasif = wdrugasif.substring( 0, wrezati_na);
				}
				// dobavljačeva šifra se ispisuje samo ako se razlikuje od šifre artikla
				if ( wdrugasif.trim().compareTo( wsifartc.trim() ) != 0 ) {
					
					S_wdrugasif = " / " + wdrugasif.trim() ;
					
				} else {
					S_wdrugasif = " " ;
					
				}
				
				// One label per unit of quantity. With 4 columns and 11 rows, every fourth label
				// moves to the next row, and the 44th label triggers document.newPage.
				for ( int i = 1 ; i <= wkolpri ; i++ ) {
					
					Stampaj_naljepnicu( red,stupac, wsifartc + "", wnazart, wnazpart, wdrzava );
					
					stupac ++;
					if (stupac == uk_broj_stupaca) {stupac = 0 ; red ++ ;}
					if (red == i_redova ) {
						red = 0 ;
						document.newPage() ;
					  
					}
					
				}
				
			} // end While na tprista_mp
			
	    } catch ( Exception e ) {
	        throw new BMException(e.getMessage());
	    }
		
	}
	
//############# za samo jednu naljepnicu

	private void Stampaj_naljepnicu(int row
			,int col
			, String sifart
			, String nazart, String nazpart
			, String drzava		) {
		
		try {
			// The font is loaded on every label call from resourcePath; CP1250 encoding is needed
			// for Croatian letters such as Š and č in the fixed texts.
			BaseFont warial = BaseFont.createFont( resourcePath + "fonts/arial.ttf",
					BaseFont.CP1250,BaseFont.EMBEDDED);

			Font arial5 = new Font(warial, 5.0f, Font.NORMAL);  
			Font arial6 = new Font(warial, 6.0f, Font.NORMAL);  
			// arial8 is 6 pt like arial6; only the code line uses the 8 pt bold font.
			Font arial8 = new Font(warial, 6.0f, Font.NORMAL);
			
			Font arial8b = new Font(warial, 8.0f, Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContent();
			
			// odredjivanje offseta
			if ( row == 0 ) i1_top = 0 ; else i1_top = - 30 ;
			if ( col == 0 ) i1_left = i_left ; else i1_left = 0 ;

			float padding = 1;
			
			PdfPTable table = new PdfPTable(2);
			table.getDefaultCell().setBorder(0);                    
		    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		    // Replaced by the setTotalWidth call before writing, so that later width is the one
		    // that applies.
		    table.setTotalWidth((float)(tot_width - d_x_ofs)/uk_broj_stupaca);         
             
		    PdfPCell cell = new PdfPCell(new Phrase(8,new Chunk(" ",arial6)));
		    
			String red = "";
			
			String pom_wnazpart = "";
			String pom_adresa = "";
			
			// 1. blok sadrzi : Sifra + naziv + ime dobavljaca

			red = "Šifra: " + sifart + 	S_wdrugasif	;
			
			// Every cell spans both columns, so the two-column table acts as one column of text
			// lines.
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8b )));			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(0); // bez rama	
			cell.setPadding(padding);                     
		    table.addCell(cell);
			
			// Both branches pad and then keep exactly 22 characters, so longer names are cut and
			// shorter ones end in spaces; a 28-character name keeps its first 22.
			if ( nazart.trim().length() < 35 ) {
				red = (nazart + "                                                        ").substring(0,22) ;
				cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			} else {
				red = (nazart + "                                         " ).substring(0,22) ;
				cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setPadding(padding);                  			
			cell.setBorder(0); // bez rama
			// Negative top padding pulls the name line up toward the code line.
			cell.setPaddingTop(-1);
			table.addCell(cell);
			
			// Uses the wnazpart field rather than the nazpart parameter; a trimmed length over 30
			// cuts the line to 31 characters.
			pom_wnazpart = "Dobavljač: " +  wnazpart;
			if ( pom_wnazpart.trim().length() > 30 ) {
				red = (pom_wnazpart + "                                                        ").substring(0,31) ;
			} else {
				red = pom_wnazpart ;
			}
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);

			// 2. blok sadrzi adresu, porijeklo, namjenu i distributera
		    
			pom_adresa = wadresa.trim();
			// Same 31-character limit as the supplier line, applied to the trimmed address.
			if ( pom_adresa.trim().length() > 30 ) {
				red = (pom_adresa + "                                                        ").substring(0,31) ;
			} else {
				red = pom_adresa ;
			}
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);
		    
		    // Fixed text of 23 characters, so the truncation branch is never taken.
		    String porijeklo = "Porijeklo: na proizvodu";
		    if ( porijeklo.trim().length() > 30 ) {
				red = (porijeklo + "                                                        ").substring(0,31) ;
			} else {
				red = porijeklo ;
			}
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);
		    
			red = "Namjena : Prema katalogu" ;
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);
		    
		    	// Fixed distributor lines printed identically on every label.
		    	red = "Distributer : PRIMJER TRGOVINA d.o.o. " ;
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);
		    
		    	red = "Primjerna ulica 1, 00000 Primjerovo" ;
			cell = new PdfPCell(new Phrase(8,new Chunk(red,arial8)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);			
			cell.setColspan(2);
			cell.setBorder(0); // bez rama
			cell.setPadding(padding);                     
		    table.addCell(cell);
			
			// srediti sirinu 
		    table.setTotalWidth( (float)(tot_width/uk_broj_stupaca - d_x_ofs) );
			
			// ispis tabele
			
		    table.writeSelectedRows(0,-1, (float)(d_x_ofs + i_left + d_razmak_k * col)   , (float)(842 -( d_y_ofs + d_razmak_r * row + i_top) ) ,cb );

		} catch (Exception  de) {
			
			// A failed label is only printed; Report0 still advances the grid, so that slot stays
			// empty.
			de.printStackTrace();
		}
	
	}

}

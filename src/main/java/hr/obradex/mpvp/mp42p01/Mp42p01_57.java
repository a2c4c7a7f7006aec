/*
 * Builds a PDF sheet of product labels for the lines of one goods receipt and hands the finished
 * file to Fun.run. main reads positional arguments and settings from IniXml, creates a temporary
 * PDF, opens an A4 document and calls Report0; the document must be open before Report0 runs.
 * Report0 reads the label grid from the arguments, opens the JDBC connection, saves the layout as
 * user properties and queries the receipt lines. For each unit of quantity it calls
 * Stampaj_naljepnicu, which draws one label at absolute coordinates through the static writer.
 * Per-row values such as wadresa, wnazpart and S_wdrugasif pass from Report0 to Stampaj_naljepnicu
 * through instance fields, not parameters.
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

/**
 * Report Mp42p01
 */
public class Mp42p01_57{

	/**
	 * Static, so the document opened in main is the one Report0 pages through and whose writer
	 * Stampaj_naljepnicu draws on.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Program key under which Report0 stores the layout arguments with Fun.setUserProp.
	 */
	public String w_prghelp = "Mp42p01_55";
	
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String resourcePath = "";
	public float F_logoOfset = 0;
	public Connection con;
	/**
	 * Prefix for the temporary PDF name; createTempFile adds a unique middle part before ".pdf".
	 */
	public String naziv_liste = "Deklaracije_11x4_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	int i_redova = 0;
	int uk_broj_stupaca = 0;
	/**
	 * Fixed top and left margins in points, added to every label position in Stampaj_naljepnicu.
	 */
	int i_top = 30;
	int i_left = 10;
	int i1_top = 0;
	int i1_left = 0;
	double d_x_ofs = 0;
	double d_y_ofs = 0;
	double d_razmak_r = 0;
	double d_razmak_k = 0;
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_bropri = 0;
	String w_godpri = "";
	String w_jm = "";
	public double sadrjm;
	String username = "";
	String CRLF = System.getProperty("line.separator");
	String sve_u_jednom_redu = "";
	public String w_naztrg = "";
	public int w_dali_barcod     = 0;
	public int w_dali_grid       = 0;
	public int w_dali_dobavljac = 0; 
	public int w_dali_zapisnik= 0; 
	public String w_barcod = "";
	public String n_nazpart = "";
	int i_zvijezdica = 0;
	public int w_tip = 0;
	int w_boja_r = 0;
	int w_boja_g = 0;
	int w_boja_b = 0;
	/**
	 * Printable width in points that is split among the label columns; integer-divided by
	 * uk_broj_stupaca, so 4 columns give 146, not 146.25.
	 */
	int tot_width = 585;
     
	
	/**
	 * Expects at least eight arguments (0 to 7); indices 13 to 18 are read later by Report0, and
	 * 23 to 25 are optional.
	 */
	public void main(String[] args) throws BMException { 
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri     = Integer.parseInt(args[7]);
		username = System.getProperty("user.name");
		
		// A missing or non-numeric colour argument resets all three components to 0, not just the
		// bad one.
		try{
		w_boja_r     = Integer.parseInt(args[23]);
		w_boja_g     = Integer.parseInt(args[24]);	
		w_boja_b     = Integer.parseInt(args[25]);
		} catch(Exception ep) {
			w_boja_r  = 0;
			w_boja_g  = 0;
			w_boja_b  = 0;
		} 

		// load settings
		   try {   
		    // A settings load failure is only printed; the get calls below then fall back to their
		    // defaults.
		    IniXml.IniXml();
		    } catch( Exception ep ) {
		        ep.printStackTrace();   // Print the stack trace
		    }

		  
	      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
	      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
	      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
	      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
	      dbUser              = IniXml.opcije.get("dbUser", "N/A");
	      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
	      resourcePath        = IniXml.opcije.get("resourcePath", "resources/");
	      
	      // Provisional path; if creating the temp file fails, this concatenated name is used
	      // instead.
	      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	      File  pdffile3 = new File(pdfDirectory);
	      File  pdffile1 = new File(naziv_liste);
	      try {
	    	  pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
	    	  sNameOfPdf = pdffile1.getCanonicalPath(); 
	      }catch(Exception sqle)            {sqle.printStackTrace();System.out.println(sqle.getMessage());    }
	      
	      logoFile            = IniXml.opcije.get("logoFile", "N/A");
	      logoX               = IniXml.opcije.get("logoX", "N/A");
	      logoY               = IniXml.opcije.get("logoY", "N/A");
	      logoposX            = IniXml.opcije.get("logoposX", "N/A");
	      logoposY            = IniXml.opcije.get("logoposY", "N/A");
	      logoposXr           = IniXml.opcije.get("logoposXr", "N/A");
	      logoposYr           = IniXml.opcije.get("logoposYr", "N/A");
	      logoOfset           = IniXml.opcije.get("logoOfset", "N/A");
	      fontpath            = IniXml.opcije.get("fontpath", "N/A");
	      
	      // Runs outside any try block, so a non-numeric logoOfset, including the "N/A" default,
	      // throws NumberFormatException before any PDF is created.
	      F_logoOfset = Float.parseFloat(logoOfset);
		   

		try {
			// A4 with 10-point margins; labels are placed absolutely, so these margins do not move
			// them.
			document = new Document(PageSize.A4, 10, 10, 10, 10); //left, right, top, bottom
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp42p01_55");
			document.addSubject("Deklaracije 11x4");
			document.open();
			// Must run after document.open(), since Report0 calls newPage and Stampaj_naljepnicu
			// draws on the writer's direct content.
			Report0(args);
			
			document.close();
			
			
			// The connection is opened in Report0 and closed here, after the document is finished.
			try {con.close();} catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
            
            String[] ppp ={sNameOfPdf};
            // Fun.run receives the path of the completed PDF, so this call must follow
            // document.close().
            Fun.run(ppp);

		} catch (Exception e) {
 		throw new BMException(e.getMessage());
		}

	}

	
	private void Report0(String[] args) throws BMException {
		
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Grid arguments: rows per page, columns, first-label x and y offsets, then row and
			// column spacing.
			i_redova = Fun.Str2Int(args[13]);  //broj redova
			uk_broj_stupaca = Fun.Str2Int(args[14]);  //broj kolona
			d_x_ofs =  MyDouble.parseDouble(args[15]); //no 1 x offset
			// One point is subtracted from the x offset, so an argument of 5 gives d_x_ofs = 4.
			d_x_ofs = d_x_ofs - 1;
			d_y_ofs = MyDouble.parseDouble(args[16]);  //no 1 y offset
			d_razmak_r = MyDouble.parseDouble(args[17]);
			d_razmak_k = MyDouble.parseDouble(args[18]);
			
			
			Fun.MyDebug("Naljepnice "+i_redova+" X "+uk_broj_stupaca);
			
			int cr = 0;
			int ck = 0;
			int red = 0;
			int stupac = 0;
			// A connection failure is only printed; execution continues with con unchanged, and
			// later failures surface as BMException.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			
			// Stores the raw layout arguments as given, not the parsed or adjusted values.
			Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
			Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
			Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
			Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
			Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);

			
			// The inner query picks positive-quantity lines of one receipt with item, supplier,
			// country and place data, left-joining optional supplier codes. The outer select sets
			// dva_sifra to the code that belongs to whichever of the three supplier columns
			// matches the line's supplier, and sorts the labels by that code.
			String sql =  "select case when ( sifpart = sifparta )"+ 
			" then unesen_art else        "+
			" case when ( sifpart = sifpartb )"+   
			" then novikatb   else        "+
			" case when (sifpart  = sifpartc ) then novikatc   else  null        end end end as dva_sifra,"+
			" * from  ( select t2.sifartc  ,          "+
			"         t2.nazart   ,          "+
			"         t1.sifpart  ,          "+
			"         t3.nazpart1 ,          "+
			"         t3.ulpart   ,          "+
			"         t3.sifmje   ,          "+
			"         t6.nazmje   ,          "+
			"         t4.nazdrz   ,          "+
			"         t1.kolicina ,          "+
			"         t1.unesen_art,         "+
			"         t5.sifpart  as sifparta,        "+
			"        t5.sifpart1 as sifpartb,        "+
			"        t5.sifpart2 as sifpartc,        "+
			"        t5.novikat  as novikatb,        "+
			"       t5.novikat1  as novikatc    "+
			" from    tprista_mp t1    "+
			" left join tartikli_dodacii t5  "+
			" on t1.poduzece = t5.poduzece           "+
			" and   t1.sifart   = t5.sifart ,        "+
			" tartikli   t2,         "+
			" tpartner   t3,         "+
			" tdrzava    t4,         "+
			" tmjesto    t6          "+
			" where   t1.poduzece = ? "+
			" and     t1.siftrg   = ? "+
			" and     t1.bropri   = ? "+
			" and     t1.godpri   = ? "+
			" and     t1.poduzece = t2.poduzece          "+
			" and     t1.sifart   = t2.sifart            "+
			" and     t1.poduzece = t3.poduzece          "+
			" and     t1.sifpart  = t3.sifpart           "+
			" and     t3.sifdrz   = t4.sifdrz            "+
			" and     (t5.sifart is null or t1.poduzece = t5.poduzece) "+
			" and     (t5.sifart is null or t1.sifart   = t5.sifart)   "+
			" and     t1.kolicina > 0                    "+
			" and     t3.sifmje   = t6.sifmje            "+
			" order by t1.brstapri"+
			" ) as TT1 "+
			" order by dva_sifra ";

			
			// Parameters are company, shop, receipt number and year, in that order.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setInt(3, w_bropri);
			stmt_read.setString(4, w_godina);
			ResultSet rs =  stmt_read.executeQuery();  

			while (rs.next()) {

				// Reset per row; Stampaj_naljepnicu rebuilds it for every label.
				sve_u_jednom_redu = "";
				wsifartc = Fun.myGetString(rs,"sifartc");
				wnazart  = Fun.myGetString(rs,"nazart");
				wnazpart = Fun.myGetString(rs,"nazpart1");
				wdrzava  = Fun.myGetString(rs,"nazdrz");
				wkolpri  = Fun.myGetInt(rs,"kolicina");
				wadresa  = Fun.myGetString(rs,"ulpart") +" "+Fun.myGetString(rs,"sifmje")+" "+Fun.myGetString(rs,"nazmje");
				int dobavljac = Fun.myGetInt(rs,"sifpart");
				int sifparta = Fun.myGetInt(rs,"sifparta");
				int sifpartb = Fun.myGetInt(rs,"sifpartb");
				int sifpartc = Fun.myGetInt(rs,"sifpartc");
				String drugasifra_a = (Fun.myGetString(rs,"sifartc")).trim();
				String drugasifra_b = (Fun.myGetString(rs,"novikatb")).trim();
				String drugasifra_c = (Fun.myGetString(rs,"novikatc")).trim();
				
				// Second codes longer than 14 characters are cut to their first 14.
				int wrezati_na = 14;
				wdrugasif = "";
				// Checks run in order, so when several supplier columns match, the c code beats b,
				// which beats a.
				if ( dobavljac == sifparta ) wdrugasif = drugasifra_a;
				if ( dobavljac == sifpartb ) wdrugasif = drugasifra_b;
				if ( dobavljac == sifpartc ) wdrugasif = drugasifra_c;
				if ( wdrugasif.length() > wrezati_na) wdrugasif = wdrugasif.substring(0,wrezati_na);
				// Example: main code "1234" with second code "ABC-99" prints "Šifra: 1234 /
				// ABC-99"; an equal second code prints only the main code followed by a space.
				if ( (wdrugasif.trim()).compareTo(wsifartc.trim()) != 0) {
				  S_wdrugasif = " / "+wdrugasif.trim();
				} else {
					S_wdrugasif = " ";
                }
				// One label per unit of quantity. With 2 columns, 4 rows and quantity 3 from
				// (0,0), labels land at (0,0), (0,1) and (1,0).
				for (int i = 1; i <= wkolpri; i++) {
					Stampaj_naljepnicu(red, stupac, wsifartc+"",wnazart,wnazpart,wdrzava);
					stupac++;
					
					// The column wraps to 0 and the row advances once the last column is filled.
					if(stupac==uk_broj_stupaca) {
						stupac=0;
						red++;
					}
					// After the last row is filled, a new page starts at row 0.
					if(red==i_redova) {
						red =0;
						document.newPage();
					}
				}

			}
		
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}

	}

	    /**
	     * Per-row values set in Report0 and read by Stampaj_naljepnicu; wnazpart, wadresa and
	     * S_wdrugasif reach it only through these fields.
	     */
	    String wsifartc = "";
		String wnazart  = "";
		String wnazpart  = "";
		String wdrzava  = "";
		int wkolpri  = 0;
		String wadresa  = "";
		int dobavljac = 0 ;
		int sifparta = 0;
		int sifpartb = 0;
		int sifpartc = 0; 
		String drugasifra_a = "";
		String drugasifra_b = "";
		String drugasifra_c = "";
		String wdrugasif = "";
		String S_wdrugasif = "";
	
		
		
 /**
  * Catches its own exceptions, so a label that fails to draw is only printed and the loop in
  * Report0 continues.
  */
 private void Stampaj_naljepnicu(int row, int col, String sifart, String nazart,String nazpart,String drzava) {
   	 
		try {
			// Loads the font from resourcePath on every call, embedded with the Cp1250 encoding so
			// Croatian letters render.
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			
			Font arial5 		= new Font(warial, 5, Font.NORMAL);
			Font arial6 		= new Font(warial, 6, Font.NORMAL);
			Font arial8 		= new Font(warial, 6, Font.NORMAL);
			Font arial8b 		= new Font(warial, 8, Font.BOLD);
			
			// Needs writer to have been created in main before the first label.
			PdfContentByte cb = writer.getDirectContent();

			if(row==0) {
				i1_top=0;  //1.red
			}else {
				i1_top=-30;
			}
			if(col==0) {
				i1_left=i_left;
			}else {
				i1_left=0;
			}
			
	 //SETS TABLE PARAMETER
				float padding = 1;
			
				com.itextpdf.text.pdf.PdfPTable table = new com.itextpdf.text.pdf.PdfPTable(2);
				table.getDefaultCell().setBorder(0);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			   
			    // Provisional width; it is reset before writeSelectedRows, which requires a total
			    // width.
			    table.setTotalWidth((float) (tot_width - d_x_ofs)/uk_broj_stupaca );
				PdfPCell cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6)));
				String red = "";
			   
			   //----1-- sifra
			    red = "Šifra: "+sifart+S_wdrugasif;
				// The printed label has the bold code row spanning both columns, followed by the
				// justified summary cell added below.
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8b)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(0);
				cell.setPadding(padding);
				table.addCell(cell);
			   
			    //-----2----- naziv		
				if (nazart.trim().length() < 35 ) {
				red = (nazart+"                                                        ").substring(0,22);	
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				} else {
				red = (nazart+"                                         ").substring(0,22);	
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				}
						
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setPadding(padding);
				cell.setBorder(0);
				cell.setPaddingTop(-1);
				
				// Starts the one-paragraph summary with the full trimmed item name, unpadded.
				sve_u_jednom_redu = nazart.trim()+", ";
			  
			    //----- dobavljac
				String pom_wnazpart ="Dobavljač: " +wnazpart;
				// Supplier text trimmed longer than 30 characters is padded, then cut to 31.
				if (pom_wnazpart.trim().length() > 30 ) {
				 red = (pom_wnazpart+"                                                        ").substring(0,31);		
				} else {
				 red = pom_wnazpart;
				}
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
			    cell.setBorder(0);
				cell.setPadding(padding);
				
				// Appends the supplier from the wnazpart field, not from the nazpart parameter.
				sve_u_jednom_redu = sve_u_jednom_redu + pom_wnazpart.trim()+", ";
				
			  //--- adresa dobavljaca	 
				String pom_adresa = (wadresa).trim();
				if (pom_adresa.trim().length() > 30 ) {
				 red = (pom_adresa+"                                                        ").substring(0,31);		
				} else {
				 red = pom_adresa;
				}
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(0);
				cell.setPadding(padding);
				
				sve_u_jednom_redu = sve_u_jednom_redu + pom_adresa.trim()+", ";
				String porijeklo = "Porijeklo: na proizvodu";
				if (porijeklo.trim().length() > 30 ) {
				 red = (porijeklo+"                                                        ").substring(0,31);		
				} else {
				 red = porijeklo;
				}
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(0);
				cell.setPadding(padding);
				
				// Fixed origin, purpose and distributor lines follow, each ending with ", "; the
				// last one ends with a space.
				sve_u_jednom_redu = sve_u_jednom_redu +  porijeklo.trim()+", ";
				 red = "Namjena : Prema katalogu";
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(0);
				cell.setPadding(padding);
				
				sve_u_jednom_redu = sve_u_jednom_redu + red+", ";
 
				red = "Distributer : Primjer Trgovina d.o.o. ";
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				cell.setBorder(0);
				cell.setPadding(padding);
				
				sve_u_jednom_redu = sve_u_jednom_redu + red+", ";
				
				red = "Primjerna ulica 1, 00000 Mjesto";
				cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)));
				
				sve_u_jednom_redu = sve_u_jednom_redu + red+" ";

				// all label data goes into a single justified cell
				cell = new PdfPCell(new Phrase(8, new Chunk(sve_u_jednom_redu, arial8)));
				
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				cell.setColspan(2);
				
				cell.setBorder(0);
				cell.setPadding(padding);
				// All text after the code line sits in this one justified cell, so long data wraps
				// within the label width.
				table.addCell(cell);
				
				 // Final width: 585/4 = 146 by integer division, minus d_x_ofs 4, gives 142 points
				 // with 4 columns.
				 table.setTotalWidth((float) (tot_width/uk_broj_stupaca - d_x_ofs ));
	         // y counts down from 842, the A4 height in points. Example: d_y_ofs 10, row spacing
	         // 70, row 2 and i_top 30 put the table top at 842 - 180 = 662; x is d_x_ofs + 10 +
	         // column spacing times column.
	         table.writeSelectedRows(0, -1,(float) ( d_x_ofs + i_left + d_razmak_k*col) , (float) ( 842 - (d_y_ofs + d_razmak_r*row + i_top)), cb);
	   
		} catch (Exception de) {
			// Font, table or write errors are only printed, so the sheet is still produced without
			// that label.
			de.printStackTrace();
			
		}
		
	}
	

}

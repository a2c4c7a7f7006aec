/*
 * Builds a PDF sheet of product labels for the lines of one goods receipt and hands the finished
 * file to Fun.run_bez_potpisa. main reads settings from IniXml, creates a uniquely named PDF in
 * pdfDirectory and opens an A4 iText document. It then calls report, which connects to the
 * database, reads the receipt lines and places one label per unit of quantity on a rows-by-columns
 * grid, starting a new page when the grid is full. Stampaj_naljepnicu draws a single label as a
 * table at an absolute position. That position comes from the grid cell and from layout fields
 * that report fills first, so report must run before any label is drawn.
 */
package hr.obradex.mpvp.mp42p01;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Every setting and every value for the current receipt line is held in instance fields, so one
 * instance serves one run of main.
 */
public class Mp42p01_60
// Ispis naljepnica 
{
	/**
	 * Static, so they are shared by all instances; main sets both before report, and
	 * Stampaj_naljepnicu draws through writer's direct content.
	 */
	static Document document = null;
	static PdfWriter writer;

	// inicijalizacija osnovnih varijabli
	public String w_prghelp = "Mp42p01_60";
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
	public String resourcePath = "" ;

	public float F_logoOfset = 0;
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF name and of the fallback name.
	 */
	public String naziv_liste = "Deklaracije_11x4_";

	// varijable potrebne za rad u modulu
//	ulazni parametri pozivnog programa
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Labels per page come from args 13 (rows) and 14 (columns); report moves to a new page once
	 * rows reach i_redova.
	 */
	int i_redova = 0;
	int uk_broj_stupaca = 0;
	
	/**
	 * Fixed top and left margins in points, added into the label position in Stampaj_naljepnicu.
	 */
	int i_top = 30;
	int i_left = 10;
	
	int i1_top = 0;
	int i1_left = 0;
	
	/**
	 * Layout values in points from args 15 to 18: start offsets plus the row and column pitch
	 * between labels.
	 */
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
	
	public String w_naztrg = "";
	public int w_dali_barcod = 0;
	public int w_dali_grid = 0;
	public int w_dali_dobavljac = 0;
	public int w_dali_zapisnik = 0;
	
	public String w_barcod="";
	public String n_nazpart = "";
	
	int i_zvijezdica = 0;
	public int w_tip = 0;
	
	int w_boja_r = 0;
	int w_boja_g = 0;
	int w_boja_b = 0;
	
	/**
	 * Usable page width in points, shared equally among the columns to give each label's width.
	 */
	int tot_width = 585;
	

	/**
	 * Values of the receipt line being printed; Stampaj_naljepnicu reads the code, supplier name
	 * and address from these fields, not from its parameters.
	 */
	String wsifartc = "", wnazart = "", wnazpart = "", wdrzava = "";
	int wkolpri = 0;
	String wadresa = "";

	int dobavljac = 0;
	int sifparta = 0, sifpartb = 0, sifpartc = 0;
	String drugasifra_a = "";
	String drugasifra_b = "";
	String drugasifra_c = "";
	String wdrugasif = "";
	/**
	 * Suffix shown after the article code on the label: either " / " plus the supplier's code or a
	 * single space.
	 */
	String S_wdrugasif = "";
	
	/**
	 * Needs at least eight arguments. args[7] is the receipt number, and a non-numeric value there
	 * throws NumberFormatException before the try block.
	 */
	public void main(String args[]) throws BMException
	  {

		w_poduzece         = args[0];  
		w_nivo             = args[1];  
		w_skladiste        = args[2];  
		w_trgovina         = args[3];  
		w_godina           = args[4];  
		w_status           = args[5];  
		w_operater         = args[6];  
		
		w_bropri           = Integer.parseInt(args[7]);  
		
		username = System.getProperty("user.name");
		
		// Missing or non-numeric colour arguments, including too few args, fall back to black
		// (0,0,0).
		try{  w_boja_r           = Integer.parseInt(args[23]) ;
		      w_boja_g           = Integer.parseInt(args[24]) ;
		      w_boja_b           = Integer.parseInt(args[25]) ; }
		catch(Exception ep)
		{  w_boja_r = 0;
		   w_boja_g = 0 ;
		   w_boja_b = 0 ; }
		
		try {IniXml.IniXml(); }	catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	
		this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		this.dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		
		this.dbUser            = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		this.resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		
		// Fallback name in case the temporary file below cannot be created.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste+".pdf" ;
		
		File pdfDir = new File( this.pdfDirectory);
        File pdfFile = new File(naziv_liste);
        try
        { pdfFile = File.createTempFile(naziv_liste,".pdf", pdfDir); 
        this.sNameOfPdf = pdfFile.getCanonicalPath();   // to get its absolute path.
        }
        catch(Exception sqle)
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
        
		this.logoFile          = IniXml.opcije.get("logoFile", "N/A");
		this.logoX             = IniXml.opcije.get("logoX", "N/A");
		this.logoY             = IniXml.opcije.get("logoY", "N/A");
		
		this.logoposX          = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY          = IniXml.opcije.get("logoposY", "N/A");
		
		this.logoposXr         = IniXml.opcije.get("logoposXr", "N/A");
		this.logoposYr         = IniXml.opcije.get("logoposYr", "N/A");
		
		this.logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		this.fontpath          = IniXml.opcije.get("fontpath", "N/A");
		
	
		// logoOfset must be numeric in the config; otherwise "N/A" throws NumberFormatException
		// here, before the PDF is opened.
		F_logoOfset    = Float.parseFloat(this.logoOfset);

		try
		{
			// A4 with 10 pt margins. Labels are placed at absolute coordinates, so these margins
			// do not move them.
			document = new Document(PageSize.A4, 10,10,10,10);
			
			writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));
			
			  document.addAuthor("Example Author");
			  document.addCreator("Mp42p01_60");
			  document.addSubject("Deklaracije 11x4");

			  // The document must be open before report draws on the writer's direct content, and
			  // must be closed afterwards so the file is complete before it is handed on.
			  document.open();
			

			report(args);
			
		   document.close();
			
			try {this.con.close(); }
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The PDF path is passed as a one-element argument array.
			String[] ppp ={ this.sNameOfPdf } ;
       			Fun.run_bez_potpisa(ppp);
		}
		catch (Exception e)
		{
			// Any failure in this block surfaces as BMException carrying only the message text.
			throw new BMException(e.getMessage());
		}
	}
	
	
	// Method to contruct final result
	private void report(String args[])throws BMException
	{
		// Reads the grid layout, connects, queries the receipt and advances the grid position
		// label by label. Needs at least 19 arguments, and any exception becomes BMException.
		try	
		{
				
				w_poduzece         = args[0];  
				w_nivo             = args[1];  
				w_skladiste        = args[2];  
				w_trgovina         = args[3];  
				w_godina           = args[4];  
				w_status           = args[5];  
				w_operater         = args[6];  
				
				i_redova         = Fun.Str2Int(args[13]);  
				uk_broj_stupaca  = Fun.Str2Int(args[14]);  
				// One point is taken off the x offset, so an argument of 6 gives d_x_ofs = 5.
				d_x_ofs          = MyDouble.parseDouble(args[15]) -1 ; 
				d_y_ofs          =  MyDouble.parseDouble(args[16]);
				
				d_razmak_r       = MyDouble.parseDouble(args[17]);
				d_razmak_k       = MyDouble.parseDouble(args[18]);
		    
		    Fun.MyDebug("Naljepnice " + i_redova + " X " + uk_broj_stupaca );
		    
		 //Load driver and get connection
		    try
		    {
		      // A failed connection is only printed and con stays null. The later prepareStatement
		      // then fails and comes out as BMException.
		      String databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
		    }
		    catch (Exception sqle)
		    {
		    	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }
		    
		    // Stores the six raw layout arguments as user properties under this program's name and
		    // the OS user name.
		    Fun.setUserProp(con,username,w_prghelp,"REDOVA",args[13]);
		    Fun.setUserProp(con,username,w_prghelp,"KOLONA",args[14]);
			 Fun.setUserProp(con,username,w_prghelp,"X_OFS",args[15]);
			 Fun.setUserProp(con,username,w_prghelp,"Y_OFS",args[16]);
			 Fun.setUserProp(con,username,w_prghelp,"RAZMAK_R",args[17]);
			 Fun.setUserProp(con,username,w_prghelp,"RAZMAK_K",args[18]);	
		    

		    int cr = 0;
		    int ck = 0;
		    
				int red = 0;				
				int stupac = 0;
				
    ResultSet rs;
    String sql = "";
 

		// Selects the positive-quantity lines of one receipt, identified by company, shop, receipt
		// number and year. It joins article, partner, country and place data, and left-joins the
		// article extras so articles without extras still appear. dva_sifra picks unesen_art,
		// novikatb or novikatc depending on whether the line's supplier is the first, second or
		// third supplier in the extras, else null. Inner rows are ordered by brstapri, then the
		// result by dva_sifra.
		sql = "select case when ( sifpart = sifparta ) then unesen_art else "+"       case when ( sifpart = sifpartb ) then novikatb   else "+"       case when (sifpart  = sifpartc ) then novikatc   else  null   "+"       end end end as dva_sifra, * from  "+ " ( select t2.sifartc  ,         "+" t2.nazart   ,         "
		+"t1.sifpart  ,         "+"t3.nazpart1 ,         "+"t3.ulpart   ,         "+"t3.sifmje   ,         "
		+"t6.nazmje   ,         "+"t4.nazdrz   ,         "+"t1.kolicina ,         "
		+"t1.unesen_art,        "
		+"t5.sifpart  as sifparta,       "
        +"t5.sifpart1 as sifpartb,       "
        +"t5.sifpart2 as sifpartc,      "
        +"t5.novikat  as novikatb,              "
        +"t5.novikat1  as novikatc    "
        +"from tprista_mp t1    left join tartikli_dodacii t5  on t1.poduzece = t5.poduzece           "
        +"and   t1.sifart   = t5.sifart ,       " 
        
        +" tartikli   t2,          "+"tpartner   t3,         "+"tdrzava    t4,         "+"tmjesto    t6         "
		+"where t1.poduzece = ? and   t1.siftrg   = ? and   t1.bropri   = ? and   t1.godpri   = ?         "
		+"and   t1.poduzece = t2.poduzece          "+"and   t1.sifart   = t2.sifart           " 
		 +"and   t1.poduzece = t3.poduzece          "+"and   t1.sifpart  = t3.sifpart          "
		+"and   t3.sifdrz   = t4.sifdrz            "
		+"and   ( t5.sifart is null or ( t1.poduzece = t5.poduzece          "+"and   t1.sifart   = t5.sifart ) )          "
	   +"and   t1.kolicina > 0                    "
		+"and   t3.sifmje   = t6.sifmje            "
		+"order by t1.brstapri"+" ) as TT1 " +"order by dva_sifra ";




		    // The bind order must match the four placeholders: company, shop, receipt number,
		    // year.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_trgovina.trim());
		    stmt_read.setInt(3, w_bropri);
		    stmt_read.setString(4, w_godina);
			rs = stmt_read.executeQuery();
			while ( rs.next() )
			 {

				wsifartc = Fun.myGetString(rs, "sifartc");
				wnazart  = Fun.myGetString(rs, "nazart");
				wnazpart = Fun.myGetString(rs, "nazpart1");
				wdrzava  = Fun.myGetString(rs, "nazdrz");
				wkolpri  = Fun.myGetInt(rs, "kolicina");
				
				// Street, place code and place name joined with single spaces.
				wadresa = Fun.myGetString(rs, "ulpart")+ " " + Fun.myGetString(rs, "sifmje")+" "+ Fun.myGetString(rs, "nazmje");
						
				int dobavljac = Fun.myGetInt(rs, "sifpart");
				int sifparta =  Fun.myGetInt(rs, "sifparta");
				int sifpartb =  Fun.myGetInt(rs, "sifpartb");
				int sifpartc =  Fun.myGetInt(rs, "sifpartc");
				
				String drugasifra_a = Fun.myGetString(rs, "sifartc").trim();
				String drugasifra_b = Fun.myGetString(rs, "novikatb").trim();
				String drugasifra_c = Fun.myGetString(rs, "novikatc").trim();
						
				int wrezati_na =14 ;
				
				// druga šifra artikla ovisno o tome koji je dobavljač na primci
				wdrugasif =""; 
				// The checks run in order, so a later match wins: if the supplier equals both
				// sifpartb and sifpartc, the novikatc code is used.
				if (dobavljac == sifparta ) 
				{wdrugasif = drugasifra_a; }
				
				if (	dobavljac == sifpartb) 
				{wdrugasif = drugasifra_b; }
				
				if (	dobavljac == sifpartc) 
				{wdrugasif = drugasifra_c; }
				
				
				 // The supplier code is cut to 14 characters before it is compared, so a longer
				 // code that only differs after character 14 counts as equal.
				 if (wdrugasif.length()>wrezati_na)  wdrugasif = wdrugasif.substring(0,wrezati_na);
				 
				 // The supplier code is printed only when it differs from the own article code,
				 // e.g. "Šifra: 1234 / AB-99"; otherwise just a space follows.
				 if (wdrugasif.trim().compareTo(wsifartc.trim())!=0) 
				 {
					 S_wdrugasif = " / " + wdrugasif.trim();
				 }
				 else  S_wdrugasif = " ";
				 
				
				 // One label per unit, so kolicina 3 prints three identical labels in consecutive
				 // grid cells. With 4 columns the position runs (0,0), (0,1), (0,2), (0,3), then
				 // wraps to (1,0).
				 for (int i=1;i<=wkolpri;i++ )
				 {
					 Stampaj_naljepnicu(red,stupac,""+wsifartc,wnazart,wnazpart,wdrzava);
     				stupac++;
	
			    	if ( stupac == uk_broj_stupaca ) 
		    		{   
			    		stupac = 0;
		    	        red++;
		    	        
		    		}
				
					// With an 11 x 4 grid, the 44th label fills the page. newPage is then called
					// at once, and the 45th label starts at row 0, column 0 of the next page.
					if ( red == i_redova )
					{
						red = 0;
					    document.newPage();
					}
				}//for
				
			 }//while
			 
			 
		}
		catch (Exception e)
		{
			throw new BMException(e.getMessage());
		}
	}
	
	//*  **********************************************************************************************************
	//*  ** Function  : Stampaj_naljepnicu
	//*  ** Purpose   : Definiranje odabranog objekta za ispis
	//*  **********************************************************************************************************
	
	
	
	private void Stampaj_naljepnicu(int row, int col, String sifart,String nazart,String nazpart,String drzava)
	{
	
		
		// Builds one label as a two-column borderless table and writes it at the page position for
		// (row, col). Errors here are only printed, so a failed label is skipped and printing goes
		// on.
		try
		{
			// font
			
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf","Cp1250",true); 
			
			
			// The font comes from fonts/arial.ttf under resourcePath, embedded, with Cp1250
			// encoding so letters such as Š and č print. arial8 is also 6 pt.
			Font arial5 = new Font(warial, 4.5f, Font.NORMAL);
			Font arial6 = new Font(warial, 6, Font.NORMAL);
			Font arial8 = new Font(warial, 6, Font.NORMAL);
			Font arial8b = new Font(warial, 8, Font.BOLD);
			
			// Drawing on the direct content bypasses the document flow, so labels do not push each
			// other and the page margins have no effect.
			PdfContentByte cb = writer.getDirectContent();
			 
			if ( row == 0 )
				i1_top = 0;
	 		else
	 			i1_top = -30;
			
			if ( col == 0 )
				i1_left = i_left;
			else
				i1_left = 0;
			
			float padding = 1F;

			// Two columns so that "Uvoznik:" and the logo can share one row; every other row spans
			// both columns.
			PdfPTable table = new PdfPTable(2);
			table.getDefaultCell().setBorder(PdfPCell.NO_BORDER); 
			
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

			// Provisional width; it is set again at the end, and the width in effect when
			// writeSelectedRows runs is the one used.
			table.setTotalWidth ( (float) (tot_width-d_x_ofs) / uk_broj_stupaca ) ;

			

			PdfPCell cell = new PdfPCell(new Phrase(8, new Chunk(" ", arial6) ) );

			
		// 	Sifra
			String red = "";
			// Uses the field wsifartc and S_wdrugasif from report, not the sifart parameter.
			red = "Šifra: " + wsifartc+ S_wdrugasif;

			
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8b) ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding);
			table.addCell(cell);
			
		// Naziv
			nazart = "Naziv: "+nazart ;

			int rezi_na = 35;
			// Both branches give exactly 35 characters. "Naziv: Vijak M8" (15 chars) gets 20
			// trailing spaces, and a longer name is cut at 35.
			if (nazart.trim().length() < 35  )  
			{
			red = (nazart + "                                                        ").substring(0, rezi_na);
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)) );
			}
			else  {red = (nazart + "                                         ").substring(0, rezi_na);
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)) );
			}
			
			String test = red;
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setPadding(padding);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPaddingTop(-1f);
			table.addCell(cell);
			
		// Dobavljac
			String pom_wnazpart = "Dobavljač: "+ wnazpart ; 
			
			// Supplier lines longer than 30 characters after trimming are cut to 31; shorter ones
			// are printed unchanged.
			if (pom_wnazpart.trim().length() > 30  )
			red = (pom_wnazpart + "                                                        ").substring(0, 31);				
			
			else red = pom_wnazpart;
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding);
			table.addCell(cell);
			
			
			
	// 		adresa dobavljaca
			String pom_adresa = wadresa.trim();
			
			
			// Same 30/31 rule as the supplier line, applied to the joined address.
			if (pom_adresa.trim().length() > 30  )              
			red = (pom_adresa + "                                                        ").substring(0, 31); 
			else
				red = pom_adresa; 
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial8)) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding); 
			table.addCell(cell); 
			
			
			
	// 		porijeklo
			String porijeklo = "Porijeklo: na proizvodu, Namjena: prema katalogu";
			cell = new PdfPCell(new Phrase(8, new Chunk(porijeklo, arial5)) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding); 
			table.addCell(cell); 
			
			
	//  naziv uvoznika
			red = "Uvoznik:";
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial5)) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			// Takes one column; the logo cell that follows fills the second column of the same
			// row.
			cell.setColspan(1);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding); 
			table.addCell(cell); 
			
	// 		logo i adresa uvoznika
			URL url = this.getClass().getResource("/hr/obradex/mpvp/mp42p01/istravetura_logo_bez_boje_novi.png");
						
			// The logo is loaded from the classpath for every label and scaled to 20 % of its
			// size.
			Image jpeg = Image.getInstance(url);
			jpeg.scalePercent(20F,20F);
			
			cell = new PdfPCell(jpeg);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding); 
			// A negative indent shifts the logo left, towards the "Uvoznik:" cell.
			cell.setIndent(-45);
			table.addCell(cell); 
			
			red = "Primjerna ulica 1, 10000 Grad, www.uvoznik.example" ;
			cell = new PdfPCell(new Phrase(8, new Chunk(red, arial5)) );
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_TOP);
			cell.setColspan(2);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPadding(padding); 
			table.addCell(cell); 

			
			// Integer division happens first: 585 / 4 = 146, minus d_x_ofs 5 gives 141 pt. Zero
			// columns throws ArithmeticException, which the catch only prints.
			table.setTotalWidth ((float) (tot_width / uk_broj_stupaca - d_x_ofs)) ;

			// The y value is the table's top edge measured from the bottom of the page, and 842 pt
			// is the A4 height. With d_x_ofs 5, column pitch 190 and col 2, x = 5 + 10 + 380 =
			// 395. With d_y_ofs 10, row pitch 76 and row 3, y = 842 - (10 + 228 + 30) = 574.
			table.writeSelectedRows(0,-1, (float) (d_x_ofs + i_left + d_razmak_k * col ) ,(float) (842-(d_y_ofs + d_razmak_r * row +  i_top)),cb);
			
			
		}
		catch (Exception de)
		{
		 	// Only the stack trace is printed; the caller's grid position still advances, so that
		 	// cell stays empty.
		 	de.printStackTrace();
		}	
		
		 
}
 
	
	
}

/*
 * Builds a PDF of shelf price labels from the rows of a Swing table and opens it with Fun.run.
 * main reads the arguments and the IniXml options, creates a uniquely named temporary PDF in
 * pdfDirectory and opens an A4 iText document with zero margins. Report0 then opens the JDBC
 * connection and walks the table rows, placing each label at a grid cell through
 * Stampaj_naljepnicu. The read helpers write their results into shared fields (w_naztrg, sadrjm,
 * w_barcod, n_nazpart), and Stampaj_naljepnicu reads those fields right after each call, so the
 * call order matters. The connection is closed only after the document is closed.
 */
package hr.obradex.mpvp.mp42p06;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p06_42 {
	/**
	 * Static, so every instance shares it: main assigns it, Report0 calls newPage on it and
	 * Stampaj_naljepnicu draws onto its pages.
	 */
	static Document  document   = null;
	/**
	 * Supplies the direct content that labels are written to at absolute page coordinates.
	 */
	static PdfWriter writer;
	public String w_prghelp  = "Mp42p06" ;    
	public String databaseDirectory ="";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";   
	public String pdfDirectory = "";
	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";      
	public String logoFile    = "";
	public String logoX       = "";
	public String logoY       = "";
	public String logoposX    = "";
	public String logoposY    = "";
	public String logoposXr    = "";
	public String logoposYr    = "";      
	public String logoOfset   = "";
	public String fontpath    = ""; 
	public String resourcePath    = ""; 
	/**
	 * Parsed from logoOfset in main outside any try, so a missing key (default "N/A") makes
	 * Float.parseFloat throw NumberFormatException straight out of main.
	 */
	public float  F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed in main after document.close(); each read helper below uses it.
	 */
	public Connection con;
	public String naziv_liste = "Naljepnice_cije_";
	  

	
	  public String 	w_poduzece      ="0";
	  public String 	w_nivo 			="0";
	  public	String	w_skladiste		="0";
	  public String 	w_trgovina		="0";
	  public String 	w_godina		="0";
	  public	String	w_status		="0";
	  public String 	w_operater		="0";
	  /**
	   * Labels per page column (i_redova) and per row (i_kolona), parsed from args[13] and
	   * args[14].
	   */
	  int	 i_redova=0;
	  int	 i_kolona=0;  
	  /**
	   * Page offsets and label spacing in PDF points, from args[15] to args[18];
	   * Stampaj_naljepnicu measures them from the top-left corner of the page.
	   */
	  double d_x_ofs=0;
	  double d_y_ofs=0;
	  double d_razmak_r=0;
	  double d_razmak_k=0;
	  /**
	   * Each flag turns its feature on only when it equals 1: the barcode text, the top border on
	   * the store name cell, and the supplier line.
	   */
	  public int       w_dali_barcod=0;
	  public int       w_dali_grid=0;
	  public int       w_dali_dobavljac=0;
	
	  
  	  /**
  	   * Set by read_art_1, and set to 0 when the article is missing or the query fails;
  	   * Stampaj_naljepnicu turns it into the unit price.
  	   */
  	  public double  sadrjm;
	  int w_godobr=0;
	  int w_mjeobr=0;
	  
	  String username  = "" ;
	  String CRLF = System.getProperty("line.separator");
      
      /**
       * Filled by citaj_trgovinu, read_art_2 and citaj_partnera (get_stara_cijena also clears
       * n_nazpart); each is read by Stampaj_naljepnicu straight after the call that sets it.
       */
      public String w_naztrg		 ="";
      public String w_barcod		 ="";
      public String n_nazpart		 ="";      
      
      
	/**
	 * args must hold at least 22 entries: 0 to 6 are identifiers, 13 to 18 are layout values and
	 * 19 to 21 are flags. A shorter array or a non-numeric flag throws before any PDF is created.
	 */
	public void main(String args[],JTable jtable_mpcijene) throws BMException {

		w_poduzece     = args[ 0];
		w_nivo         = args[ 1];
		w_skladiste    = args[ 2];
		w_trgovina     = args[ 3];
		w_godina       = args[ 4];
		w_status       = args[ 5];
		w_operater     = args[ 6];
		w_dali_barcod  = Integer.parseInt(args[19]);
		w_dali_grid    = Integer.parseInt(args[20]);
		w_dali_dobavljac    = Integer.parseInt(args[21]);
		username       = System.getProperty("user.name") ;
		
        try {
        	// A failure here is only printed, so the get calls below then fall back to their
        	// defaults.
        	IniXml.IniXml();
            } catch (Exception ep) {ep.printStackTrace();}
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
	   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");        
       dbDriver          = IniXml.opcije.get("dbDriver", "N/A") ;
          dbUrl          = IniXml.opcije.get("dbUrl", "N/A") ;
         dbUser          = IniXml.opcije.get("dbUser", "N/A") ;
      dbPassword         = IniXml.opcije.get("dbPassword", "N/A") ;
   	  resourcePath       = IniXml.opcije.get("resourcePath", "resources/") ;	      
       // This is a fallback name; it is kept only if createTempFile below fails.
       sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";

      
      File pdffile3 = new File(pdfDirectory);
      File pdffile    = new File(naziv_liste);
      try {
    	  // createTempFile adds a unique part to the name, so repeated runs in the same
    	  // pdfDirectory do not overwrite earlier PDFs.
    	  pdffile = File.createTempFile(naziv_liste,".pdf",pdffile3);
		  sNameOfPdf = pdffile.getCanonicalPath();
		  
	} catch ( Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
      
	   logoFile    = IniXml.opcije.get("logoFile", "N/A");
	   logoX    = IniXml.opcije.get("logoX", "N/A");
	   logoY    = IniXml.opcije.get("logoY", "N/A");
	   logoposX    = IniXml.opcije.get("logoposX", "N/A");
	   logoposY    = IniXml.opcije.get("logoposY", "N/A");
	   logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
	   logoposYr    = IniXml.opcije.get("logoposYr", "N/A");	   	   
	   logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
	   fontpath     = IniXml.opcije.get("fontpath","N/A");
       F_logoOfset=Float.parseFloat(logoOfset);
	       
       
	      
      try {
      // Zero margins on A4 (595 x 842 points) make the absolute coordinates in Stampaj_naljepnicu
      // match the page edges directly.
      document = new Document(PageSize.A4 , 0.0f, 0.0f, 0.0f, 0.0f);
      writer   = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		document.addAuthor("Primjer d.o.o.");
	    document.addCreator("MpVp ver. 1.00");
	    document.addSubject("Naljepnice s cijenama");
	    // The document must be open before Report0 writes direct content or calls newPage.
	    document.open() ;

	    

		// Report0 also opens con, so the close below depends on it running first. If Report0
		// throws, the document is never closed and only the message survives in the BMException.
		Report0(args,jtable_mpcijene);
	    document.close();
		
		try {
			con.close();
		} catch ( Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
       
		String[] ppp = new String[1];
		ppp[0]=sNameOfPdf;
		// The path is handed to Fun.run only after document.close(), so the PDF is complete on
		// disk by then.
		Fun.run(ppp);
	} catch (	Exception e) {
		throw new BMException(e.getMessage());
	}	      
	    
}
	
	



/**
 * Parses the layout, saves it as user properties, reads the store name once and then draws one
 * label per table row. It moves through the grid left to right and top to bottom, starting a new
 * page when all rows are used.
 */
private void Report0(String args[],JTable jtable_mpcijene) throws BMException {
try {
	  
	  w_poduzece      = args[ 0];
  	  w_nivo          = args[ 1];
  	  w_skladiste     = args[ 2];
  	  w_trgovina      = args[ 3];
  	  w_godina        = args[ 4];
  	  w_status        = args[ 5];
  	  w_operater      = args[ 6];
  	  // Fun.Str2Int and MyDouble do the parsing here, while args[19] goes through
  	  // Integer.parseInt, which throws on non-numeric text.
  	  i_redova     	  = Fun.Str2Int( args[13] );
  	  i_kolona     	  = Fun.Str2Int( args[14] );
  	  d_x_ofs     	  = MyDouble.parseDouble( args[15] );
  	  d_y_ofs     	  = MyDouble.parseDouble( args[16] );
  	  d_razmak_r   	  = MyDouble.parseDouble( args[17] );
  	  d_razmak_k    = MyDouble.parseDouble( args[18] );
  	  w_dali_barcod   = Integer.parseInt( args[19] ); 
  	  
  	 
  		String strsql= "";
  		try {
  			String databaseDriverName = dbDriver;
  			Class.forName(databaseDriverName).newInstance();
  			// A failed driver load or connection is only printed, so con keeps whatever value it
  			// had and the property calls and queries below run with it.
  			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  				} catch ( Exception sqle) {
  					sqle.printStackTrace();
  					System.out.println(sqle.getMessage());
  					                 }
  		
  	 
  	  // The raw argument strings are stored, not the parsed numbers, keyed by the OS user name and
  	  // w_prghelp.
  	  Fun.setUserProp(con, username, w_prghelp ,"REDOVA"  ,args[13]);
  	  Fun.setUserProp(con, username, w_prghelp ,"KOLONA"  ,args[14]);
  	  Fun.setUserProp(con, username, w_prghelp ,"X_OFS"   ,args[15]);
  	  Fun.setUserProp(con, username, w_prghelp ,"Y_OFS"   ,args[16]);
  	  Fun.setUserProp(con, username, w_prghelp ,"RAZMAK_R",args[17]);
  	  Fun.setUserProp(con, username, w_prghelp ,"RAZMAK_K",args[18]);
  	  
  	

  	  



    
  	// cr and ck are the zero-based row and column of the next label on the current page.
  	int cr=0;
  	int ck=0;
  	int petlja=0;

  	// Sets w_naztrg once; every label in the loop reuses it.
  	citaj_trgovinu();
  		String w_sifart=""  ;
  		String w_nazart=""  ;
  		String w_jm=""  ;
  		double w_cijena1 = 0;
  		String w_bropri="";
  		String w_godpri="";
  		int brojac =0;
  	// The loop ends at the first row whose article code is empty, or after the last row.
  	while (petlja == 0 && brojac < jtable_mpcijene.getRowCount()) { // ========= Glavna petlja =========
   	  // Column 0 is the article code. A null cell makes toString throw, and the outer catch turns
   	  // that into a BMException.
   	  w_sifart=( jtable_mpcijene.getValueAt(brojac,0).toString()).trim();
   	  Fun.MyDebug("art="  + w_sifart);
	  // Prazna sifra artikla oznacava kraj popisa
	  if (w_sifart.trim().compareTo("")==0) {
		  petlja =1;
		  return;
	  }
   	  w_jm = (jtable_mpcijene.getValueAt(brojac,2).toString()).trim(); 
   	  w_nazart=( jtable_mpcijene.getValueAt(brojac,1).toString());
   	 try {
   	  // A price that cannot be parsed becomes 0, and the label then shows blanks in place of the
   	  // unit price.
   	  w_cijena1=(double)Double.parseDouble(jtable_mpcijene.getValueAt(brojac,3).toString());
   	 } catch (Exception sqle){
   		 w_cijena1=(double)0;
   	 }
	 try {
	   	  w_bropri=( jtable_mpcijene.getValueAt(brojac,5).toString());
	   	  // Takes the text of column 6 from its seventh character on. If either column fails, both
	   	  // parts fall back to blanks, so a good receipt number is also replaced.
	   	  w_godpri=( jtable_mpcijene.getValueAt(brojac,6).toString().substring(6));
    } catch (Exception sqle){
   	  w_bropri = "      ";
   	  w_godpri = "    ";
    }

   	String trgok=w_bropri+"/"+w_godpri;
  	Stampaj_naljepnicu( cr , ck , ""+w_sifart , w_nazart , trgok , w_cijena1 ,jtable_mpcijene,w_jm);
    
    // Pomak kroz redove i kolone
    ck++;
    // With i_kolona 3, the fourth label goes back to column 0 of the next row.
    if( ck == i_kolona ){
        ck =0;
        cr ++;
    }
    
    // With i_redova 8 and i_kolona 3, the page changes after every 24 labels.
    if( cr == i_redova ){
        cr =0;
        document.newPage();
    }
    
	brojac++;
    	
    }
	
} catch (	Exception e) {
		throw new BMException(e.getMessage());
	}	


}



/**
 * Builds one label as a one-column PdfPTable and writes it at the cell for (row, col). It calls
 * read_art_1, get_stara_cijena, read_art_2 and citaj_partnera along the way. Any exception is
 * printed and only this label is skipped, so the loop in Report0 goes on.
 */
private void Stampaj_naljepnicu( int row , int col , String sifart , String nazart , String trgok , double cijena,JTable jtable_mpcijene,String w_jm){     
try {	
	
	// The font is loaded from resourcePath and embedded with the Cp1250 encoding on every call,
	// once per label.
	BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf"
			  ,"Cp1250", true );
	Font arial8 = new Font(warial, 8, Font.NORMAL);	
	// Despite the names, arial6 is 12 points and arial12b is 24 points.
	Font  arial6 = new Font(warial, 12, Font.NORMAL);
	Font  arial20b = new Font(warial, 20, Font.BOLD);
	Font  arial15b = new Font(warial, 15, Font.BOLD);	
	Font  arial12b = new Font(warial, 24, Font.BOLD);
	
	DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
	PdfContentByte cb = writer.getDirectContent();	
	PdfPTable table = new PdfPTable( 1 );	
	table.getDefaultCell().setBorder( PdfPCell.NO_BORDER);
	table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
	table.setTotalWidth((float)(595-d_x_ofs)/i_kolona);	
    
    // Must run before the unit price below, because it sets sadrjm for this article.
    read_art_1(sifart);
  	table = new PdfPTable( 1 );	
  	// Padding and then cutting gives exactly 20 characters: longer store names are cut and shorter
  	// ones are filled with spaces.
  	String red = w_naztrg+"                    ";red = red.substring(0,20);
  	PdfPCell   cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red , arial6  )));
 	if (w_dali_grid==1){
  		// In iText the value 1 is the TOP border bit, so only a line above the store name is
  		// drawn.
  		cell.setBorder(1);
  	} else {
  		cell.setBorder(PdfPCell.NO_BORDER);
    }
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);  			        
  	table.addCell( cell );
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( "               "+sifart, arial6  )));
 	cell.setBorder(0);
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);  	
	// The negative top padding lifts the right-aligned code onto the store name line.
	cell.setPaddingTop(-10.0f);
	cell.setPaddingRight(15.0f);
  	table.addCell( cell );
    // Kraci nazivi idu vecim fontom
    int broslova=nazart.trim().length();
    // A 15-character name is padded to 23 characters in 20-point bold. A 40-character name is cut
    // to 30 characters in 15-point bold.
    if (broslova<24){
           red = nazart+"                              ";
           broslova=23;
           red = red.substring(0,broslova);
          	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial20b )));
    } else {
           red = nazart+"                              ";
           broslova=30;
           red = red.substring(0,broslova);
        	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial15b )));    	
    }
  	cell.setBorder(PdfPCell.NO_BORDER);
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);
  	cell.setPaddingTop(-3.0f);
  	table.addCell( cell );    
	red = trgok;  
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial6  )));
  	cell.setBorder(PdfPCell.NO_BORDER);
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);  	  	
  	table.addCell( cell );
  	
	// Also clears n_nazpart, so the supplier lookup further down must come after this call.
	double stara_cijena=get_stara_cijena(sifart);
	red = "Stara cijena    "+f_iznos.format(stara_cijena)+" kn";
	
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial6  )));
  	cell.setBorder(PdfPCell.NO_BORDER);
   	cell.setPaddingRight(20.0f);
  	cell.setPaddingTop(-19.0f);
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);  	    
  	table.addCell( cell );
  	// Iznosi is built from the price and the current date; its original currency name replaces the
  	// "kn" default.
  	Iznosi x_euro =new Iznosi(cijena,new Date());
  	String valuta="kn";
  	valuta=x_euro.naziv_valute_original;
	red = "MP:   "+f_iznos.format(cijena)+" "+valuta;

	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial12b )));
  	cell.setBorder(PdfPCell.NO_BORDER);
  	
   	cell.setPaddingRight(20.0f);
  	cell.setPaddingTop(-10.0f);
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);    	
  	table.addCell( cell );


	// Cijena po jedinici mjere
	String kg_jm="1 "+w_jm+" = ";
	double koeficijent=(double) 0;
	if (sadrjm!=0){
	   // When sadrjm is 0, the coefficient stays 0 and a non-zero price prints 0.00 per unit.
	   koeficijent=1/sadrjm;	
	}
	// Example: sadrjm 0.5 gives a coefficient of 2, so a price of 10.00 prints 20.00 per unit.
	double result=Fun.round(cijena*koeficijent,2);
	
	if (cijena==0){
		kg_jm=kg_jm+"          "+"kn";
	} else {
	    kg_jm=kg_jm+f_iznos.format(result)+"kn";
	}
	String s_bc="";
	
	if (w_dali_barcod==1){
		// w_barcod is reset first because read_art_2 leaves it unchanged when no barcode row
		// exists. It is then padded or cut to 13 characters.
		w_barcod = "";
		read_art_2( sifart );
		w_barcod =w_barcod+"                    ";
		w_barcod = w_barcod.substring(0,13);
		w_barcod = "  -  "+w_barcod;
	}
	
  	red =kg_jm+w_barcod;
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial6  )));
  	cell.setBorder(PdfPCell.NO_BORDER);
  	cell.setPaddingRight(20.0f);
  	cell.setPaddingTop(-2.0f);
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);    	
  	table.addCell( cell );
    //================ Dobavljac
	
	if (w_dali_dobavljac==1){	
	     // Fills n_nazpart with the supplier code and name, or leaves it blank.
	     citaj_partnera(sifart);	
  	     red =n_nazpart;
	     cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial8  )));
  	     cell.setBorder(PdfPCell.NO_BORDER);
  	     cell.setPaddingRight(20.0f);
  	     cell.setPaddingTop(0.0f);
	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cell.setVerticalAlignment(Element.ALIGN_TOP);    	
  	       table.addCell( cell );
  	}
	  
	  //.............*********PRIKAZ TECAJA***********
	  
	   DecimalFormat   f_t_euro =new DecimalFormat( "##0.00000" );
	  String 	red_1 	  = "";
	  String 	red_2 	  = "";
	  if (x_euro.naziv_valute_izracunani.trim().compareTo("kn")==0){
		  red_1 	  = "Te\u010daj: 1"+x_euro.naziv_valute_izracunani+" = "+f_t_euro.format(x_euro.tecaj_kn_eu)+x_euro.naziv_valute_original;
	  } else {
		  red_1 	  = "Te\u010daj: 1"+x_euro.naziv_valute_izracunani+" = "+f_t_euro.format(x_euro.tecaj_eu_kn)+x_euro.naziv_valute_original;		  
	  }
	  red_1="Te\u010daj: 1 EUR = 7,53450 kn";
	  // The second line shows the price converted by Iznosi, together with its computed currency
	  // name.
	  red_2 	  = f_iznos.format(x_euro.iznos_izracunani)+" "+x_euro.naziv_valute_izracunani;
	  
	red = red_1;
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial8  )));
	cell.setBorder(0);
	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	cell.setVerticalAlignment(Element.ALIGN_TOP);  
	cell.setPaddingTop(-3.0f);
	table.addCell( cell );
	red = red_2+"        .";  
	cell =new  PdfPCell( new Phrase( 8 , new  Chunk( red, arial8  )));
	cell.setBorder(0);
	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
	cell.setVerticalAlignment(Element.ALIGN_TOP);  	
	cell.setPaddingTop(-9.5f);
  	table.addCell( cell );
	//writeSelectedRows
	table.setTotalWidth((float)(595-d_x_ofs)/i_kolona);
    // PDF y runs upward from the bottom, so the top is 842 minus the offset. Example: y offset 10,
    // row spacing 100, row 2 puts the label top at 842 - 210 = 632.
    table.writeSelectedRows(0,-1,(float)(d_x_ofs+(d_razmak_k*col)), (float)(842-(d_y_ofs+(d_razmak_r*row))), cb);                 
    
 } catch ( Exception de ) {
        de.printStackTrace();
 }
}

//+++++++++++++++++++++++++++++ Procedure u sluzbi naljepnica cijena +++++++++++++++++



private boolean read_art_1(String s ){  
	   // A blank code returns false and leaves sadrjm as it was; a code with no matching row still
	   // returns true, with sadrjm set to 0.
	   if (s.trim().compareTo("")==0){
		   return false;
	   }
	   try {
	   String sql="select * from tartikli "+
	              " where sifart   = ?"+
	              "   and poduzece = ?";
	   
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, s.trim());
	   stmt_read.setString(2, w_poduzece.trim());
       ResultSet rs = stmt_read.executeQuery();
       if (!rs.next()) {
    	   sadrjm=(double) 0;
     } else {
 	      sadrjm  = rs.getDouble("sadrjm");
     }
       stmt_read.close();
       return true;
 	   } catch ( Exception sqle) {
     	  sqle.printStackTrace();
     	  System.out.println(sqle.getMessage());
    	  sadrjm=(double) 0;
     	  return false;
       }
}

/**
 * Uses only the first barcode row found for the article; w_barcod is untouched when there is none.
 */
private boolean read_art_2(String s ){  
	   try {
	   String sql=" select barcode from tbarcod  where sifart = ? and poduzece = ?";
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, s);
	   stmt_read.setString(2, w_poduzece.trim());
       ResultSet rs = stmt_read.executeQuery();
       if (!rs.next()) {
    	   stmt_read.close();
     	   return false;
     } else {
 	      w_barcod  = rs.getString("barcode");
       }
       stmt_read.close();
       return true;
 	   } catch ( Exception sqle) {
     	  sqle.printStackTrace();
     	  System.out.println(sqle.getMessage());
    	  return false;
       }
}

/**
 * Looks up the article's price row for the store to get the receipt number and date, takes the
 * year from that date, then finds the receipt header joined with its partner. An empty date makes
 * substring throw, and the catch leaves n_nazpart as the single space set at the start. It returns
 * true in every case.
 */
private boolean citaj_partnera(String sifart){
	String tcijene_godina=w_godina;
	int i_bropri=0;
	int i_brstapri=0;
	    n_nazpart=" ";	
	try {	

	String sql ="select bropri,brstapri,datpri " +
    "  from tcijene      " +
    " where poduzece  = ?" +
    "   and siftrg    = ?" +
    "   and sifart    = ?";

 	   PreparedStatement stmt_read = con.prepareStatement(sql);
 	   stmt_read.setString(1, w_poduzece);
 	   stmt_read.setString(2, w_trgovina);
 	   stmt_read.setString(3, sifart);
       ResultSet rs = stmt_read.executeQuery();
       if (!rs.next()) {
        	n_nazpart="";
     	    rs.close();
            stmt_read.close();
       		return true;
      }
        
       i_bropri=Fun.myGetInt(rs,"bropri");
       i_brstapri=Fun.myGetInt(rs,"brstapri");
       String ppp_datpri="";
       try {
           ppp_datpri=Fun.myGetString(rs,"datpri");
       } catch (Exception sqlf){
    	   ppp_datpri="";
       }       
       
       // Godina primke iz datuma primke
       tcijene_godina=ppp_datpri.substring(0,4);
   	   rs.close();
       stmt_read.close();
 	   sql = "select t1.sifpart ,t2.nazpart1"+
     "      from tprigla_mp t1, tpartner t2   "+
     "where t1.poduzece  = ?"+
     "   and t1.siftrg    = ?"+
     "   and t1.godpri    = ?" +
     "   and t1.bropri    = ?" + 
     " and   t2.poduzece = ?" +     
     " and   t1.sifpart = t2.sifpart ";
 	   
   	   stmt_read = con.prepareStatement(sql);
   	   stmt_read.setString(1, w_poduzece);
   	   stmt_read.setString(2, w_trgovina);
   	   stmt_read.setString(3, tcijene_godina);
   	   stmt_read.setInt(4, i_bropri);
   	   stmt_read.setString(5, w_poduzece.trim());
       rs = stmt_read.executeQuery();
       if (rs.next()){
         // Only the first matching receipt header is used; without one, n_nazpart stays a single
         // space.
         n_nazpart = Fun.myGetInt(rs,"sifpart")+" - "+Fun.myGetString(rs,"nazpart1").trim();
       }
       rs.close();
       stmt_read.close();
       
     } catch ( Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
       }
      return true;
   } 

/**
 * Reads the article's receipt and stock numbers from its price row, then looks for a price change
 * record matching both numbers in the year w_godina. It returns stcije from the first row in
 * bropri2/brstapri2 descending order, or 0 when a lookup finds nothing or fails.
 */
private double get_stara_cijena(String sifart){
	String tcijene_godina=w_godina;
	int i_bropri=0;
	int i_brstapri=0;
	     n_nazpart="";
	     double result=(double)0;
	try {	

	String sql ="select bropri,brstapri,datpri " +
    "  from tcijene      " +
    " where poduzece  = ?" +
    "   and siftrg    = ?" +
    "   and sifart    = ?";

 	   PreparedStatement stmt_read = con.prepareStatement(sql);
 	   stmt_read.setString(1, w_poduzece);
 	   stmt_read.setString(2, w_trgovina);
 	   stmt_read.setString(3, sifart);
       ResultSet rs = stmt_read.executeQuery();
       if (!rs.next()) {
        	n_nazpart="";
     	    rs.close();
            stmt_read.close();
       		return(double)0;
      }
        
       i_bropri=Fun.myGetInt(rs,"bropri");
       i_brstapri=Fun.myGetInt(rs,"brstapri");
       String ppp_datpri="";
       try {
           ppp_datpri=Fun.myGetString(rs,"datpri");
       } catch (Exception sqlf){
    	   ppp_datpri="";
       }       
       
       rs.close();
       stmt_read.close();
 	   sql = "select t1.stcije      from tpromc t1   "+
     "where t1.poduzece  = ?" +
     "   and t1.siftrg    = ?" +
     "   and t1.godina    = ?" +
     "   and t1.sifart    = ?"+
     "   and t1.bropri2 = ?"+
     "   and t1.brstapri2 = ?" +
     " order by  bropri2 desc, brstapri2 desc  ";
 	   
   	   stmt_read = con.prepareStatement(sql);
   	   stmt_read.setString(1, w_poduzece);
   	   stmt_read.setString(2, w_trgovina);
   	   stmt_read.setString(3, tcijene_godina);
   	   stmt_read.setString(4, sifart);
   	   stmt_read.setInt(5, i_bropri);
   	   stmt_read.setInt(6, i_brstapri);
       rs = stmt_read.executeQuery();
       if (rs.next()){
       	result=Fun.myGetDouble(rs,"stcije");	   
       }
       rs.close();
       stmt_read.close();
     } catch ( Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
       }
      return result;
   } 




/**
 * Reads the store's partner name into w_naztrg, cut to 35 characters. A shorter name makes
 * substring throw, and the catch then uses the full name. When no row matches, a fixed text is
 * used. It returns true in every case.
 */
private boolean citaj_trgovinu(){  
  try {	 
	 String sql=
		 "select t1.poduzece,"+
		 "             t1.siftrg  ,"+ 
		 "             t1.sifpart ,"+
		 "             t2.nazpart1 "+   
		 "   from ttrgovin t1 ,tpartner t2"+
		 " where t1.poduzece = ?" +
		 " and   t2.poduzece = ?" +		 
		 " and   t1.siftrg   = ?" +
		 " and   t1.sifpart = t2.sifpart " +		 
		 " order by 1,2" ;

	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  stmt_read.setString(2, w_poduzece.trim());
	  stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next()){
    	 try {
    	  w_naztrg = rs.getString(4).substring(0,35);
    	 } catch (Exception sqle){
    		 w_naztrg = rs.getString(4);
    	 }
      } else {
    	  w_naztrg = "Trgovina misteriozno nestala!";
      }  
      rs.close();
      stmt_read.close();
  } catch ( Exception sqle) {
     	sqle.printStackTrace();
     	System.out.println(sqle.getMessage());
      }
    return true;
   } 





}

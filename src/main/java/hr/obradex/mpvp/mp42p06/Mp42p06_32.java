/*
 * Builds a PDF sheet of price labels on A4 pages from the rows of a Swing table, then passes the
 * file's path to Fun.run. main reads the selection and layout from the argument array and the
 * paths and database settings from IniXml. It creates a uniquely named PDF in the configured
 * directory, opens the static document and writer, and calls Report0. Report0 connects to the
 * database, stores the layout per user, reads the store name once and draws one label per table
 * row through Stampaj_naljepnicu. Each label is a one-column PdfPTable filled through small query
 * methods that share the connection and fields such as w_barcod and n_nazpart. The connection
 * opened in Report0 is closed by main once the document is closed or a step fails.
 */
package hr.obradex.mpvp.mp42p06;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTable;

public class Mp42p06_32 {

	/**
	 * Static, so every instance shares one document and writer; main must open them before Report0
	 * draws any label, and Stampaj_naljepnicu draws into the writer's direct content.
	 */
	static Document document=null;
    static PdfWriter writer;
    public String w_prghelp 		= "Mp42p06";
    public String databaseDirectory= "";
    public String sNameOfPdf		= "";
    public String acrobatpath		= "";
    public String pdfDirectory		= "";
    public String dbDriver 			= "";
    public String dbUrl 			= "";
    public String dbUser 			= "";
    public String dbPassword 		= "";
    public String logoFile 			= "";
    public String logoX 			= "";
    public String logoY 			= "";
    public String logoposX 			= "";
    public String logoposY 			= "";
    public String logoposXr		 	= "";
    public String logoposYr 		= "";
    public String logoOfset 		= "";
    public String fontpath 			= "";
    public String resourcePath 		= "";
    public float  F_logoOfset 		= 0;
    /**
     * Opened in Report0 and used by every query method; main closes it after the document is
     * closed or when any step fails.
     */
    public Connection   con;
    
	public String naziv_liste    	= "Naljepnice_cije_";
	public String w_poduzece 		= "0";
	public String w_nivo 			= "0";
	public String w_skladiste 		= "0";
	public String w_trgovina 		= "0";
	public String w_godina 			= "0";
	public String w_status 			= "0";
	public String w_operater 		= "0";
	
	/**
	 * Labels per page down and across, then the offset of the first label from the left and top
	 * page edges and the step between rows and columns, in PDF points, taken from args 13 to 18.
	 */
	int  i_redova 		= 0;
	int  i_kolona 		= 0;
	double d_x_ofs 			= 0;
	double d_y_ofs 			= 0;
	double d_razmak_r 		= 0;
	double d_razmak_k 		= 0;
	
    int w_godobr=0;
    int w_mjeobr=0;
	
    String username = "";
    String CRLF =  System.getProperty("line.separator");
    
    public String w_naztrg        ="";
    /**
     * Flags from args 19 to 21; only the value 1 turns on the barcode row, the border on the store
     * line and the supplier line.
     */
    public int    w_dali_barcod   =0;
    public int    w_dali_grid     =0;
    public int    w_dali_dobavljac=0;
    /**
     * Filled by read_art_2, and n_nazpart by citaj_partnera; they are fields so those lookups can
     * hand their results back to Stampaj_naljepnicu.
     */
    public String w_barcod        ="";
    public String n_nazpart       ="";
    
	/**
	 * Expects at least 22 arguments: 0 to 6 fill the selection fields, 13 to 18 the layout and 19
	 * to 21 the flags. A shorter array or a non-numeric flag throws here, before the try below, so
	 * it escapes as an unchecked exception rather than BMException.
	 */
	public void main(String[] args, JTable jt) throws BMException{

		w_poduzece   	= args[0];
		w_nivo        	= args[1];
		w_skladiste   	= args[2];
		w_trgovina 		= args[3];
		w_godina      	= args[4];
		w_status      	= args[5];
		w_operater    	= args[6];
		w_dali_barcod 	= Integer.parseInt(args[19]);
		w_dali_grid   	= Integer.parseInt(args[20]);
		w_dali_dobavljac= Integer.parseInt(args[21]);

		username = System.getProperty("user.name");
		
		try {
			// Loads the settings read through IniXml.opcije below; a failure is only printed, so
			// the run goes on with whatever opcije then holds.
			IniXml.IniXml();	
	    } catch(Exception ep) {
	    	ep.printStackTrace();
	    }
	    
	    databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath   		= IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
	    dbUser 				= IniXml.opcije.get("dbUser", "N/A");
	    dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
	    resourcePath 		= IniXml.opcije.get("resourcePath", "resources/");
	    // Fallback name used only if createTempFile below fails; pdfDirectory is joined without a
	    // separator, so it needs a trailing one.
	    sNameOfPdf          = pdfDirectory+naziv_liste+".pdf";
	    
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs do
			// not overwrite earlier sheets; it throws if pdfDirectory does not exist or cannot be
			// written.
			pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
	    }catch(Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
         
	    logoFile 	    	= IniXml.opcije.get("logoFile", "N/A");
	    logoX      			= IniXml.opcije.get("logoX", "N/A");
	    logoY      			= IniXml.opcije.get("logoY", "N/A");
	    logoposX         	= IniXml.opcije.get("logoposX", "N/A");
	    logoposY         	= IniXml.opcije.get("logoposY", "N/A");
	    logoposXr           = IniXml.opcije.get("logoposXr", "N/A");
	    logoposYr         	= IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset         	= IniXml.opcije.get("logoOfset", "N/A");
	    fontpath         	= IniXml.opcije.get("fontpath", "N/A");
	    // A logoOfset that is missing (N/A) or not a number throws NumberFormatException here,
	    // outside the try, so main ends before the document is created.
	    F_logoOfset         = Float.parseFloat(logoOfset);
		try {
			// Create a new document with a A4 size PDF page
			document = new Document(PageSize.A4, 0f, 0f, 0f, 0f);
	
			// Get an instance of the writer
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// Document properties
			document.addAuthor("Sample Software d.o.o.");
			document.addCreator("MpVp ver. 1.00");
			document.addSubject("Naljepnice s cijenama");
			// The document must be open before Report0 draws; closing it afterwards writes the
			// pages out to the file.
			document.open();

			// Print the labels
			Report0(args, jt);		
			// close the pdf document
		   	document.close();		   	
		   	// The connection is closed only after document.close(), because Report0 leaves it open
		   	// for the label lookups; a failure to close is printed and the PDF is still handed on.
		   	try  {
		       con.close();
		   	}
	    	catch(Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}	
	
			// The finished file's path goes to Fun.run as a single-element array.
			String[] ppp={sNameOfPdf};
			Fun.run (
				ppp
			);
		} catch (Exception e) {
			// Any failure while opening, drawing or handing on the PDF closes the connection, if
			// one was opened, and surfaces as BMException carrying the original message.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Re-reads the selection fields and the barcode flag, then places labels row by row: ck counts
	 * columns and cr rows within the current page. With i_kolona 3 and i_redova 8, labels 1 to 3
	 * fill row 0, the 24th ends row 7, cr wraps to 0 and a new page begins. Both counts must be
	 * positive, since the wrap tests compare for equality after each increment.
	 */
	private void Report0(String[] args, JTable jt) throws BMException{

		try {
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		// The raw strings, not these parsed values, are what setUserProp stores below.
		i_redova   = Fun.Str2Int(args[13]);
		i_kolona   = Fun.Str2Int(args[14]);
		d_x_ofs    = MyDouble.parseDouble((args[15]));
		d_y_ofs    = MyDouble.parseDouble((args[16]));
		d_razmak_r = MyDouble.parseDouble((args[17]));
		d_razmak_k = MyDouble.parseDouble((args[18]));		
		w_dali_barcod    	= Integer.parseInt(args[19]);
		
		String strsql = "";
		try {
			String databaseDriverName = dbDriver;  
			// Loading the driver class registers it so that DriverManager can find it for dbUrl;
			// any failure ends the run with BMException before a label is drawn.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager . getConnection(dbUrl,dbUser, dbPassword);

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException(sqle.getMessage());
		}
	    // The layout values are stored per user under this program's key, presumably so they can
	    // be offered again later. The run stops above when the connection fails.
	    Fun.setUserProp(con,username,w_prghelp,"REDOVA"   ,args[13]);
	    Fun.setUserProp(con,username,w_prghelp,"KOLONA"   ,args[14]);
	    Fun.setUserProp(con,username,w_prghelp,"X_OFS"    ,args[15]);
	    Fun.setUserProp(con,username,w_prghelp,"Y_OFS"    ,args[16]);
	    Fun.setUserProp(con,username,w_prghelp,"RAZMAK_R" ,args[17]);
	    Fun.setUserProp(con,username,w_prghelp,"RAZMAK_K" ,args[18]);
	    
	    int cr=0;
	    int ck=0;
	    int petlja = 0;
	    
	    // Reads the store name once into w_naztrg; every label of the run prints that same value.
	    citaj_trgovinu();
	    
	    String w_sifart="";
	    String w_nazart="";
	    double w_cijena1=0; 
	    String w_bropri="";
	    String w_godpri="";
	    
	    int brojac = 0;
	    while (petlja == 0 && brojac < jt.getRowCount()) {
	    	
	    	// Columns used: 0 article code, 1 name, 3 price, and 5 and 6 the parts joined into
	    	// trgok.
	    	w_sifart = jt.getValueAt(brojac, 0) == null ? "" : jt.getValueAt(brojac, 0).toString().trim();
	    	Fun.MyDebug("art="+w_sifart);
	        
	    	// An empty or null article code in column 0 ends the run. If no such row exists, the
	    	// run ends after the last row of the table.
	    	if (w_sifart.trim().compareTo("")==0) {
	    		petlja=1;
	    		return;
	    	}
	    	
	    	// A null name cell throws here; the outer catch turns this into BMException and stops
	    	// the run.
	    	w_nazart=jt.getValueAt(brojac, 1).toString();
	    
	    	try {
	    		
	    		// Double.parseDouble accepts only a dot as the decimal separator, so a cell such
	    		// as 12,50, or an empty cell, gives a price of 0 instead of stopping the run.
	    		w_cijena1=Double.parseDouble(jt.getValueAt(brojac, 3).toString());

	    	} 
	    	catch(Exception sqle) {
	    		w_cijena1=0;	    		
	    	}
	    	
	    	try {
	    		
	    		w_bropri=jt.getValueAt(brojac, 5).toString();
	    		// substring(6) keeps the text from the seventh character on, so a ten-character
	    		// value yields its last four. A null cell, or one shorter than six characters,
	    		// lands in the catch, which blanks both parts.
	    		w_godpri=jt.getValueAt(brojac, 6).toString().substring(6);	    		
	    		
	    	} 
	    	catch(Exception sqle) {
	    		w_bropri="      ";
	    		w_godpri="    ";
	    	}
	    	
		    // With the fallback this prints six spaces, a slash and four spaces.
		    String trgok = w_bropri+"/"+w_godpri;
		    
	    	System.out.println("w_sifart = "+w_sifart);
		    System.out.println("w_nazart = "+w_nazart);
		    System.out.println("trgok = "+trgok);
		    System.out.println("w_cijena1 = "+w_cijena1);

	    	// A label that fails inside Stampaj_naljepnicu is only printed there; its slot is
	    	// still counted below and stays empty.
	    	Stampaj_naljepnicu(cr, ck, w_sifart+"", w_nazart, trgok, w_cijena1);	    	
	    	
			ck++;
			if (ck==i_kolona) {
				ck=0;
				cr++;
			}
			if (cr==i_redova) {
				cr=0;
				// A new page starts only after the last row is filled, so the next label goes to
				// row 0, column 0 of the fresh page.
				document.newPage();
			}	    	    		    
	    	
	    	brojac ++;
	    }
		
		}
	    catch(Exception e) {
	    	System.out.println (" ne nego ja sam bacio exception ");
	        throw new BMException(e.getMessage()); 
	    }		
	}

	/*
	 * Prints one price label at grid position (row, col), both counted from zero.
	 */
	private void Stampaj_naljepnicu(int row, int col, 
									String sifart, 
									String nazart,
									String trgok, double cijena) {

		// The font is loaded from resourcePath for every label, with Cp1250 encoding and embedded
		// in the PDF; a missing file throws and, through the catch at the end, skips this label.
		try {
			BaseFont            bf = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);
			Font warial6      = new Font(bf, 12, Font.NORMAL);
			Font warial8      = new Font(bf, 8, Font.NORMAL);
			Font warial20b    = new Font(bf, 20, Font.BOLD);
			Font warial15b    = new Font(bf, 15, Font.BOLD);
			Font warial12b    = new Font(bf, 24, Font.BOLD);
	        // Always two decimals, grouped by thousands; the separators follow the default locale,
	        // so 1234.5 prints as 1,234.50 or 1.234,50.
	        DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
	        // Get objects to manipulate pdf code with...
	        PdfContentByte cb = writer.getDirectContent();
	        
	        //picture                                                                            
	        float maxWidth = 300f;
	        float maxHeight = 110f;
	        URL url  = null;
	        
	        url = this.getClass().getResource("/hr/obradex/mpvp/mp42p06/snizeno.jpg");
	        Image jpeg = Image.getInstance(url);
	        jpeg.scaleToFit(maxWidth, maxHeight);
	        	
	    	// top header table parameters
	        /*
	         * Constructor that takes number of columns as a parameter
	         */
		    PdfPTable table = new PdfPTable(1);
		    
		    /*
		     * Sets cell border state 'Invisible'
		     */
		    table.getDefaultCell().setBorder(0);
		    table.getDefaultCell().setHorizontalAlignment( com.lowagie.text.Element.ALIGN_CENTER );
		    table.getDefaultCell().setVerticalAlignment( com.lowagie.text.Element.ALIGN_MIDDLE );
		    
		    /*
		     * Label width: usable page width divided among the columns
		     */
		    table.setTotalWidth(
					(float)(	   (595)
		     				- d_x_ofs
		     		)/i_kolona
		     		)  ;

		    String s_bc="";
		    
		    // The barcode is looked up only when the flag is 1; otherwise w_barcod keeps its
		    // current value, which starts empty.
		    if (w_dali_barcod==1) {
		    	
			    w_barcod="";
			    read_art_2(sifart);
			    // The barcode is padded and then cut to exactly 13 characters. If the article has
			    // no barcode row, w_barcod stays blank.
			    w_barcod=(w_barcod+"                    ").substring(0,13);
		    }
			// A fresh single-column table is built for the label; each addCell adds one full-width
			// row, so cells stack top to bottom in the order added.
			table = new PdfPTable(1);		
		    String red="";
		   
			// The store name is padded with spaces and cut to exactly 20 characters.
			red=(w_naztrg+"               ").substring(0,20);		
			PdfPCell cell = new PdfPCell(new Phrase(8,		
				    new Chunk(red,warial6)));
		    // In iText the border value 1 is the top edge, so only a flag of 1 draws a line above
		    // the store name.
		    if (w_dali_grid==1) {
		    	cell.setBorder(1);
		    }
		    else {
		    	cell.setBorder(0);
		    }	
		    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
		    cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);
		    table.addCell(cell);
		    
			cell = new PdfPCell(new Phrase(8,
				    new Chunk("               "+sifart,warial6)));
			
	 		cell.setBorder(0);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);
	    	cell.setPaddingTop(-10f);
	 		cell.setPaddingRight(15f);
		    table.addCell(cell);	
				
			// Names under 24 characters after trimming get 23 characters at 20 point; longer ones
			// are cut to 30 characters at 15 point. For example, a 40-character name prints its
			// first 30 characters in the smaller font.
			if (nazart.trim().length()<24) {
			
				red=(nazart+"                              ").substring(0,23);
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red,warial20b)));
			} 
			else {
				red=(nazart+"                              ").substring(0,30);
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red,warial15b)));				
			}
	 		cell.setBorder(0);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);		    
	    	cell.setPaddingTop(5f);	    	
		    table.addCell(cell);				
		    
			red=trgok;		    
			cell = new PdfPCell(new Phrase(8,
				    new Chunk(red,warial6)));
	 		cell.setBorder(0);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);		    
		    table.addCell(cell);			
			
		    // Old price for the Stara cijena row; it is 0 when no matching price history is found.
		    double stara_cijena=get_stara_cijena(sifart);
	        
		    // Iznosi receives the new price and the current date; its original currency name
		    // becomes the suffix of the MP line, and its computed amount and currency fill red_2.
		    Iznosi x_euro = new Iznosi(cijena, new Date());
		    String valuta ="kn";
		    valuta = x_euro.naziv_valute_original;
		    
		    // Right-aligned, with a negative top padding that lifts it toward the trgok row.
		    red= "Stara cijena    "+f_iznos.format(stara_cijena)+" kn"; 
			cell = new PdfPCell(new Phrase(8,
				    new Chunk(red,warial6)));
	 		cell.setBorder(0);
	 		cell.setPaddingRight(20f);
	 		cell.setPaddingTop(-15f);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);		    
		    table.addCell(cell);	
		    			
			// Current price in the 24-point bold font, right-aligned.
			red="MP:   "+ f_iznos.format(cijena)+valuta;
			cell = new PdfPCell(new Phrase(8,
				    new Chunk(red,warial12b)));
	 		cell.setBorder(0);
	 		cell.setPaddingRight(20f);
	 		cell.setPaddingTop(-5f);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);		    
		    table.addCell(cell);	
		    
			red=w_barcod;
			cell = new PdfPCell(new Phrase(8,
				    new Chunk(red,warial6)));
	 		cell.setBorder(0);
	 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
	    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);   
	    	cell.setPaddingTop(-15f);
		    table.addCell(cell);	

            DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
		    String red_1="";
		    String red_2="";
		    
		    if (x_euro.naziv_valute_izracunani.trim().compareTo("kn")==0) {
			    red_1="Tečaj: 1"+x_euro.naziv_valute_izracunani+" = "+
                          f_t_euro.format(x_euro.tecaj_kn_eu)+x_euro.naziv_valute_original;
		    }
		    else {
			    red_1="Tečaj: 1"+x_euro.naziv_valute_izracunani+" = "+
                          f_t_euro.format(x_euro.tecaj_eu_kn)+x_euro.naziv_valute_original;
		    }
		    red_1="Tečaj: 1 EUR = 7,53450 kn";
		    
		    // Amount computed by Iznosi with its currency name, printed right-aligned on the last
		    // row.
		    red_2=f_iznos.format(x_euro.iznos_izracunani)+" "+x_euro.naziv_valute_izracunani;
		    
		    // With the supplier flag at 1, a supplier line from citaj_partnera comes before the
		    // two exchange rows; otherwise the same two rows are added with the same settings but
		    // without it.
		    if (w_dali_dobavljac==1) {		    	
		    	citaj_partnera(sifart);
		    	// n_nazpart stays empty when no price row or receipt row is found, so the line
		    	// prints blank.
		    	red=n_nazpart;
				cell = new PdfPCell(new Phrase(8,		
					    new Chunk(red, warial8)));
		 		cell.setBorder(0);
		 		cell.setPaddingRight(20f);
		 		cell.setPaddingTop(0f);
		 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
		    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);		    
			    table.addCell(cell);		    	
				
				red=red_1;
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red, warial8)));
		 		cell.setBorder(0);
		 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
		    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP); 
		    	cell.setPaddingTop(-3f);
			    table.addCell(cell);	
			    
				
				red=red_2+"        .";			
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red, warial8)));
		 		cell.setBorder(0);
		 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
		    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);  
		    	cell.setPaddingTop(-9f);
			    table.addCell(cell);					    
		    }
		    else {
		    	red=red_1;
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red, warial8)));
		 		cell.setBorder(0);
		 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
		    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP); 
		    	cell.setPaddingTop(-3f);
			    table.addCell(cell);	
			    
				red=red_2+"        .";			
				cell = new PdfPCell(new Phrase(8,
					    new Chunk(red, warial8)));
		 		cell.setBorder(0);
		 		cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
		    	cell.setVerticalAlignment(com.lowagie.text.Element.ALIGN_TOP);  
		    	cell.setPaddingTop(-9f);
			    table.addCell(cell);								    	
		    }
		   
		    try {
		    // pom and pom1 serve only the console output. The width set next is what
		    // writeSelectedRows needs, because a table drawn at absolute coordinates must have a
		    // total width. Example: d_x_ofs 20 and i_kolona 3 give (595 - 20) / 3, about 191.67
		    // points per label.
		    double pom = (((595)
	     				- d_x_ofs
	     		)/i_kolona) ;
		    System.out.println(" pom = "+pom);
		    float pom1 = new Float(pom);
		    System.out.println(" pom1 = "+pom1);
		    table.setTotalWidth(
					(float)(	   (595)
		     				- d_x_ofs
		     		)/i_kolona
		     		)  ;
		    } 
		    catch(Exception e){
		    	System.out.println(" nisam ja ");
		    	e.printStackTrace();
		    	System.out.println(" nisam ja iza ");
		    }

	    	// Rows 0 to -1 means all rows, drawn with their top-left corner at the given point.
	    	// 595 by 842 is the A4 size in points, and y runs upward, so the top offset is
	    	// subtracted from 842. Example: d_x_ofs 20, d_razmak_k 190 and col 1 give x 210;
	    	// d_y_ofs 30, d_razmak_r 100 and row 2 give y 612.
	    	table.writeSelectedRows(0, -1,(float)(d_x_ofs+d_razmak_k*col),(float)(842-(d_y_ofs+d_razmak_r*row)), cb);
	    	
	    } catch(Exception de){
				// Any failure is printed and swallowed, so Report0 goes on with the next row.
				System.out.println(" ja sam bacio exception ");
				de.printStackTrace();
				System.out.println(" ja sam bacio exception iza ");
	    }
	}


	/**
	 * Stores the first barcode found for article s in the current company into w_barcod and
	 * returns whether one was found. When there is no row or an error occurs, w_barcod is left
	 * untouched and false is returned; Stampaj_naljepnicu does not use the return value.
	 */
	private boolean read_art_2(String s) {

		try {

			String sql =   " select barcode from tbarcod  where sifart = ?"+
	                       " and poduzece = ?";

		Fun.MyDebug("bc="+sql);
	    
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, s);
		stmt_read.setString(2, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) {
	    	
	    	w_barcod = rs.getString("barcode");

	    	stmt_read.close();
	    	return true; 	    	 	    	
	    	
	    } else {	    	
	    	stmt_read.close();	    	
	    	return false;
	    }	    	    	
	    }
	    catch(Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }
	}	
	
	
	/**
	 * Reads the name of store w_trgovina through its partner record into w_naztrg, keeping at most
	 * 35 characters. substring throws for shorter names, and the catch then keeps the whole name.
	 * With no matching row a fixed notice is used; on a database error w_naztrg keeps its old
	 * value. Always returns true.
	 */
	private boolean citaj_trgovinu() {
		
		try {
			
			String sql="select t1.poduzece,             "+
                        "t1.siftrg  ,             "+
                        "t1.sifpart ,             "+
                        "t2.nazpart1    "+
						"from ttrgovin t1 ,tpartner t2 "+
						"where t1.poduzece = ? and   "+ 
						"t2.poduzece = ? and   "+ 
						"t1.siftrg   = ? and   "+ 
						"t1.sifpart = t2.sifpart "+
					    " order by 1,2";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_poduzece.trim());
		    stmt_read.setString(3, w_trgovina.trim());
		    ResultSet rs = stmt_read.executeQuery();
		    
		    if (rs.next()) {				    	
				try{
				w_naztrg     = (rs.getString(4)).substring(0,35);
				}
				catch(Exception sqle){
					w_naztrg =       rs.getString(4);
				}
				
		    } else {	    	
		    	 w_naztrg = "Trgovina misteriozno nestala!";
		    }		
		    rs.close();    
		    stmt_read.close();	    	
		}//end try  		
		 catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Finds an article's supplier in two steps. The tcijene row for company, store and article
	 * gives bropri, and the first four characters of datpri give the year. Then tprigla_mp with
	 * that year and number, joined to tpartner, gives the partner, stored in n_nazpart as code,
	 * dash and trimmed name, for example 1234 - name. Always returns true.
	 */
	private boolean citaj_partnera(String sifart) {
		
		
		String tcijene_godina=w_godina;
		int i_bropri    = 0;
		int i_brstapri  = 0;
		n_nazpart       ="";
		 
		try {
			
			String sql="select bropri,brstapri,datpri "+
					   "  from tcijene       where "    +
                       "poduzece  = ?   and "+
                       "siftrg    = ?   and "+
                       "sifart    = ?"        ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_trgovina);
		    stmt_read.setString(3, sifart);
		    ResultSet rs = stmt_read.executeQuery();	    
    	 		
	    	if (rs.next()){
				i_bropri   = Fun.myGetInt(rs,"bropri");
				i_brstapri = Fun.myGetInt(rs,"brstapri");
				String ppp_datpri="";
				try {
					ppp_datpri=Fun.myGetString(rs,"datpri");
				}
				catch(Exception sqlf) {
					ppp_datpri="";
				}		
				// An empty datpri makes substring throw; the outer catch prints it and n_nazpart
				// stays empty.
				tcijene_godina=ppp_datpri.substring(0,4);
	    	}
	    	else {
	    		n_nazpart="";
			    rs.close();    
			    stmt_read.close();	
			    return true;
	    	}

		    rs.close();    
		    stmt_read.close();		
		    
		    sql="select t1.sifpart ,t2.nazpart1      "+
					    "from tprigla_mp t1, tpartner t2   where "  +
	                    "t1.poduzece  = ?   and "+
	                    "t1.siftrg    = ?   and "+
	                    "t1.godpri    = ?   and "+
	                    "t1.bropri    = ? and   "+
	                    "t2.poduzece = ? and   "+ 
	                    "t1.sifpart = t2.sifpart ";
		    
	    	 stmt_read = con.prepareStatement(sql);
	    	 stmt_read.setString(1, w_poduzece);
	    	 stmt_read.setString(2, w_trgovina);
	    	 stmt_read.setString(3, tcijene_godina);
	    	 stmt_read.setInt(4, i_bropri);
	    	 stmt_read.setString(5, w_poduzece.trim());
	    	 rs = stmt_read.executeQuery();	    	    	 
	    	 
		    if (rs.next()) {   	
				n_nazpart=Fun.myGetInt(rs,"sifpart")+" - "+
                          Fun.myGetString(rs,"nazpart1").trim();
		    } 			    
		    rs.close();    
		    stmt_read.close();	
		}//end try  		
		 catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}
		return true;
	}
	
	
	/**
	 * Returns stcije from tpromc for the article's tcijene pair bropri and brstapri, with the year
	 * bound to w_godina. It returns 0 when either query finds no row or fails.
	 */
	private double get_stara_cijena(String sifart) {
		
		
		String tcijene_godina=w_godina;
		int i_bropri    = 0;
		int i_brstapri  = 0;
		// Clears the shared n_nazpart as well, so this must run before citaj_partnera for the
		// supplier line to keep its text.
		n_nazpart       ="";
		
		double result = 0;
		 
		try {
			
			String sql="select bropri,brstapri,datpri "+
					   "  from tcijene       where "    +
                       "poduzece  = ?   and "+
                       "siftrg    = ?   and "+
                       "sifart    = ?"        ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_trgovina);
		    stmt_read.setString(3, sifart);
		    ResultSet rs = stmt_read.executeQuery();	    
    	 		
	    	if (rs.next()){
				i_bropri   = Fun.myGetInt(rs,"bropri");
				i_brstapri = Fun.myGetInt(rs,"brstapri");
				String ppp_datpri="";
				try {
					ppp_datpri=Fun.myGetString(rs,"datpri");
				}
				catch(Exception sqlf) {
					ppp_datpri="";
				}		

	    	}
	    	else {
	    		n_nazpart="";
			    rs.close();    
			    stmt_read.close();	
			    return 0;
	    	}

		    rs.close();    
		    stmt_read.close();		
		    
		    sql="select t1.stcije      "+
					    "from tpromc t1   where "  +
	                    "t1.poduzece  = ?   and "+
	                    "t1.siftrg    = ?   and "+
	                    "t1.godina    = ?   and "+
	                    "t1.sifart    = ?   and "+ 
	                    "t1.bropri2 = ?   and "+
	                    "t1.brstapri2 = ?" +
	                    " order by  bropri2 desc, brstapri2 desc  " ;
		    
	    	 stmt_read = con.prepareStatement(sql);
	    	 stmt_read.setString(1, w_poduzece);
	    	 stmt_read.setString(2, w_trgovina);
	    	 stmt_read.setString(3, tcijene_godina);
	    	 stmt_read.setString(4, sifart);
	    	 stmt_read.setInt(5, i_bropri);
	    	 stmt_read.setInt(6, i_brstapri);
	    	 rs = stmt_read.executeQuery();	    	    	 
	    	 
		    if (rs.next()) {   	
				
		    	// Only the first row's stcije is taken.
		    	result = Fun.myGetDouble(rs,"stcije");
		    	
		    } 			    
		    rs.close();    
		    stmt_read.close();	
		}//end try  		
		 catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}
		
		return result;
	}
}

/*
 * Produces a landscape A4 PDF listing of incoming invoices from tufa that are marked rjeseno 8,
 * dated up to the end date and not yet given a processing number, with column totals and a recap
 * split by transaction kind; each printed invoice is then stamped with a new processing number
 * that is also recorded in tobrada_li. main loads settings through IniXml, opens a JDBC connection
 * with autocommit off, reads logo data, opens the iText Document and PdfWriter, calls Report0,
 * then closes everything and hands the file to Fun.run. Report0 runs the invoice loop, asks
 * procitaj_uplate for each row whether to print it, and calls PageHead at the start and after
 * every page break. Instance fields carry all state: w_ fields hold the current row, t_ fields the
 * running totals and R_ arrays the recap. AzurirajPdvObrazac reads the R_ arrays to fill tpdvsta,
 * so it only gives meaningful figures after the loop has finished.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Every value lives in instance fields, and the t_ totals and R_ arrays start at zero with no
 * reset anywhere, so one instance serves one run; calling main again on the same object would add
 * the new invoices on top of the previous totals.
 */
public class Li05p05_1 {
	
	/**
	 * Created in main only after the settings, connection and logo data are ready, then written by
	 * Report0 and PageHead; it is null before that point, so neither of them may run earlier.
	 */
	Document   document 	      = null;
	// all writes to the PDF file are done through PdfWriter instance
	PdfWriter   writer;
	public String databaseDirectory = ""; 
	/**
	 * Path of the PDF being built: main first sets pdfDirectory plus the list name plus ".pdf",
	 * then replaces it with the canonical path of a newly created temp file, and later hands it to
	 * PdfWriter and Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four connection settings come from the IniXml options in main and are used once there,
	 * to load the driver class and open con.
	 */
	public String dbDriver = "";
	public String dbUrl = ""; 
	public String dbUser = "";
	public String dbPassword = "";
	
	
	// podaci o logou
	public String logoFile = "" ;
	/**
	 * Maximum logo width and height in points for scaleToFit in Report0; they start as settings
	 * strings, citaj_logo may overwrite them from tlogo, and Report0 falls back to 100 and 50 when
	 * they do not parse as floats.
	 */
	public String logoX = "" ;
	public String logoY = "" ;
	/**
	 * citaj_logo overwrites these from tlogo and rejects a row where they and the logo size are
	 * all "0", but the image itself is placed with logoposXr and logoposYr.
	 */
	public String logoposX = "" ;
	public String logoposY = "" ;
	/**
	 * Lower-left corner of the logo on the page, parsed in Report0 as floats with 400 and 790 as
	 * fallbacks.
	 */
	public String logoposXr = "" ;
	public String logoposYr = "" ;
	/**
	 * Text form of the title offset; main parses it into F_logoOfset, and a value that does not
	 * parse, such as the "N/A" fallback, leaves F_logoOfset at its previous value after the
	 * exception is printed.
	 */
	public String logoOfset = "";
	
	/**
	 * Font file passed to BaseFont.createFont with the Cp1250 encoding and embedding on, both in
	 * Report0 and in every PageHead call, so it must contain the č, ć and Š used in the labels.
	 */
	private String fontpath = "";
	
	
	// varijable ...
	
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Space placed before every title table built by getTableNaslov; Report0 replaces it with -8
	 * on the subtitle table after creating it.
	 */
	public float F_logoOfset = (float) 0.0;
	

	/**
	 * One connection shared by every method; main turns autocommit off so the tobrada_li insert
	 * and the tufa stamps in Report0 become permanent together at con.commit, and Report0's
	 * finally block turns it back on.
	 */
	public Connection con;
	
	// liste sa kojima smo danas ...

    public  String naziv_liste = "Obracun_poreza_za_obrtnike_";
	
 	// podaci za selekciju ...
	
    public  String w_poduzece = "0";
    /**
     * The selection values arrive as strings from args[0] to args[6], in main and again in
     * Report0, and every query converts them with Fun.Str2Int; w_poduzece, w_godina and w_trgovina
     * feed the poduzece, godina and oj columns of nearly every query.
     */
    public  String w_nivo = "0";
    public  String w_skladiste = "0";
    public  String w_trgovina = "0";
    public  String w_godina = "0";
    public  String w_status = "0";
    public  String w_operater = "0";

	// varijable koje pune razne funkcije
	private String   w_nazpart  = "";
	/**
	 * Invoice date as text, already formatted dd-MM-yyyy by the SQL to_char and printed unchanged
	 * on the first line of each entry.
	 */
	private String   w_datfak   = "";
	/**
	 * Reset to "" for every row before procitaj_uplate runs, and that method fills it only when a
	 * payment row is read and the date formats, so an entry never shows the previous invoice's
	 * payment date.
	 */
	private String   w_datupl   = "";
	private String   w_opis     = "";
	/**
	 * OIB from the left-joined tpartner row, printed trimmed in the entry.
	 */
	String   w_oib      = "";

	/**
	 * redbru of the current tufa row; printed in the first column and used as the key when stmtupd
	 * stamps the row with the processing number.
	 */
	private int      w_brufa    = 0;
	private int      w_sifpart  = 0;
	/**
	 * tipira from tpartner, printed in the last column under the "Tip R." heading.
	 */
	private int      w_ira      = 0;
	/**
	 * veza of the current invoice, the link procitaj_uplate uses to find its payments in tufup.
	 */
	private int      w_veza     = 0;
	/**
	 * Recap slot for the current invoice; Report0 forces any value outside 1 to 4 to 1 before
	 * using it to index the five-slot R_ arrays.
	 */
	private int      w_vrprom   = 0 ;		
	
	/**
	 * Amounts of the current row, overwritten on every pass of the loop; the suffix gives the
	 * rate, osnovica is the base and pdv the tax, while pdvodbi is printed under "Odb.se22%" and
	 * neodbi under "NeOdb.22%", so they pair with the 22% base.
	 */
	private double   w_osnovica22= 0;
	private double   w_osnovica0 = 0;
	private double   w_osnovica10= 0;
	/**
	 * Unrated amount; when the row stores 0, Report0 derives it as whatever part of iznospl is
	 * left after all bases and taxes.
	 */
	private double   w_neoporez  = 0;
	
	/**
	 * Invoice amount printed under the Račun heading and used as the starting point when the
	 * unrated amount is derived.
	 */
	private double   w_iznospl   = 0;
	private double   w_pdvodbi   = 0;
	private double   w_pdv10     = 0;
    private double   w_neodbi    = 0;
	private double   w_nepdv10     = 0;
	private double   w_osnovica23 = 0;
	private double   w_pdv23      = 0 ;
    private double   w_nepdv23    = 0;
    /**
     * Unit name from citaj_oj; it appears in the subtitle only when Fun.GetChk for "Li05pListe"
     * returns 1.
     */
    public  String   w_nazivoj      = "";

    double   w_osnovica25 = 0 ;
    double   w_pdv25      = 0 ;
    double   w_nepdv25    = 0;
    
    double   w_osnovica5  = 0 ;
    double   w_pdv5       = 0 ;
    double   w_nepdv5     = 0;
	
	// totali...
	private double   t_osnovica22  = 0;
	/**
	 * Running totals over printed rows only; rows that procitaj_uplate rejects add nothing, and
	 * the totals block after the loop prints these sums in the same cells as the entries.
	 */
	private double   t_osnovica0   = 0;
	private double   t_osnovica10  = 0;
	private double   t_iznospl     = 0;
	private double   t_pdvodbi     = 0;
	private double   t_pdv10       = 0;
	private double   t_neodbi      = 0;
	private double   t_neoporez    = 0;
	private double   t_nepdv10     = 0;
	
	double   t_osnov22_da  = 0;
	double   t_osnov22_ne  = 0;

	double   t_osnov10_da  = 0;
	double   t_osnov10_ne  = 0;

	private double   t_osnovica23  = 0;

	double   t_osnov23_da  = 0;
	double   t_osnov23_ne  = 0;
	
	private double   t_pdv23       = 0;
	private double   t_nepdv23       = 0;
	
	double   t_osnovica25 = 0;
	double   t_osnov25_da = 0;
	double   t_osnov25_ne = 0;
	double   t_pdv25      = 0;
	double   t_nepdv25    = 0;
	
	double   t_osnovica5 = 0;
	double   t_pdv5      = 0;
	double   t_nepdv5    = 0;
	double   t_osnov5_da = 0;
	double   t_osnov5_ne = 0;
	// rekapitulacije
	
	// 0-ukupno 1-primljenim racunima 2-pri uvozu 3-ino-usl 4-20-5
	private double   [] R_osnovica = {0,0,0,0,0};
	/**
	 * Each R_ pair splits the same way as R_osnovica: slot 0 collects every printed row and slot
	 * w_vrprom (1 to 4) collects that kind only, so slot 0 always equals the sum of slots 1 to 4;
	 * two rows with vrprom 2 and 3 and osnov 100 and 50 give R_osnovica {150, 0, 100, 50, 0}.
	 */
	private double   [] R_porez    = {0,0,0,0,0};
	private double   [] R_osnovica10 = {0,0,0,0,0};
	private double   [] R_porez10    = {0,0,0,0,0};
	private double   [] R_osnovica23 = {0,0,0,0,0};
	private double   [] R_porez23    = {0,0,0,0,0};
	private double   [] R_osnovica25 = {0,0,0,0,0};
	private double   [] R_porez25    = {0,0,0,0,0};
	private double   [] R_osnovica5  = {0,0,0,0,0};
	private double   [] R_porez5     = {0,0,0,0,0};
	
	
	
	
	/**
	 * Verdict of procitaj_uplate for the current row; false skips totals, recap, printing and the
	 * broobr stamp, so the invoice keeps broobr 0 and is picked up again by a later run.
	 */
	private  boolean ispisi_red = true ;
	
	
	/**
	 * Statement created in Report0 but used only to be closed and to send ROLLBACK WORK from the
	 * SQL error handler.
	 */
	Statement stmt = null ;
	
	/**
	 * Period bounds from args[7] and args[8]; wdatumdo is read by position as dd?MM?yyyy in
	 * procitaj_uplate and passed to to_date with the 'dd-MM-yyyy' mask in the invoice query, while
	 * wdatumod only goes into tobrada_li and tpdvsta.
	 */
	private String wdatumod = "" ;
	private String wdatumdo = "" ;
	



	/**
	 * <b> main</b>
	 * <p>
	 * Main metoda <code>main</code> klase <code>Li05p05_1</code>
	 * 
	 */

	public void main ( String [] args ){
		
        // args needs at least seven entries here and Report0 also reads args[7] and args[8], so
        // nine are required; fewer than seven throws here before any setting is read, and seven or
        // eight make Report0 fail after the PDF has been opened.
        w_poduzece = args[0] ;
        w_nivo     = args[1] ; 
        w_skladiste = args[2] ; 
        w_trgovina  = args[3] ;
        w_godina    = args[4] ; 
        w_status    = args[5] ; 
        w_operater  = args[6] ; 
        
        
        // A failure to load the settings is only printed, and the option reads below still run.
        try {
            // utvrdi direktorij baze
    		IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}
    
        // Every option read passes "N/A" as the fallback value.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A" );
        acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
        
		dbDriver = IniXml.opcije.get("dbDriver",     "N/A");
        dbUrl    = IniXml.opcije.get("dbUrl",        "N/A");          
        dbUser   = IniXml.opcije.get("dbUser",       "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
        
        // izmisli ime pdf-filea ...
        
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // If createTempFile fails, sNameOfPdf keeps the plain name built just above, which only
        // forms a valid path when pdfDirectory ends with a separator.
        File dir = new File(pdfDirectory);
        File f = new File(naziv_liste);
        try {
        	// createTempFile makes a new empty file with a unique name that starts with
        	// naziv_liste and ends in ".pdf", so repeated runs write to separate files; PdfWriter
        	// later writes over this empty file.
        	f = File.createTempFile(naziv_liste , ".pdf", dir);
        	sNameOfPdf     = f.getCanonicalPath();
        } catch ( Exception sqle) {
        	sqle.printStackTrace();
 		 	System.out.println(sqle.getMessage());
        }
        
        
		// Setup you database ...
        
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it; any failure here or in
			// getConnection is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			// With autocommit off, all writes made in Report0 stay pending until its con.commit or
			// are discarded by its rollback.
			con.setAutoCommit(false);
		} catch ( Exception sqle) {
			 	sqle.printStackTrace();
     		 	System.out.println(sqle.getMessage());
			}
			
		// putanja do loga i slika
			logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY  = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		
		fontpath  = IniXml.opcije.get("fontpath", "N/A");
		
		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		
		// citaj podatke o malom logou
			
		try {
			// A tlogo row whose size and position are all "0" makes citaj_logo throw BMException,
			// which jumps to the catch at the end of main, so no Document is created and Fun.run
			// is not reached.
			citaj_logo() ;
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			
			
			// PageSize.A4.rotate() gives a landscape page; the margins are 26 points left and
			// right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream( sNameOfPdf ));
			
	            // add your headers and footers
	            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

	            // The page event helper from Fun is attached before open so that it sees every
	            // page.
	            writer.setPageEvent(events);
			// we add some meta info to the document
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Obracun poreza za obrtnike");
			// Metadata has to be set before open, and Report0 needs the document open before it
			// adds any element.
			document.open();
			
			//----------------------------------------------- 
			// spremi u bazu podatke o obra{unu 
			Report0(args);
			//------------------------
	        
	        document.close();
	        // The connection is closed after document.close; a failure to close is only printed
	        // and does not stop the PDF from being opened.
	        try{
	        	con.close();
				}
			catch ( Exception sqle) { 
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			}
	        
	        // otvori napravljeni pdf ...
			String[] runArgs = { sNameOfPdf };

			// Fun.run receives the finished file path as its only argument.
			Fun.run(runArgs);
	        
	        
	        
		 } catch ( Exception e) {
		 	// Failures in the logo, PDF or Report0 steps all end up here and are printed; Report0
		 	// wraps its own errors in RuntimeException, so they arrive here as well.
		 	e.printStackTrace();
		 	}

	
		
	
	}
	
	
	
	/**
	    * report0
	    */
	   private void Report0( String [] args ) {
		   
		   
		   

	        // SQLException and every other exception are handled at the end of this try: both roll
	        // back, close the connection and rethrow as RuntimeException.
	        try {
	        	
	        	// za svaki slu~aj!!!
	        	
	     		
	        	w_poduzece  = args[0] ; 
	        	// args[0] to args[6] are copied again so Report0 works on the same selection as
	        	// main, and args[7] and args[8] add the period bounds.
	        	w_nivo      = args[1] ;
	        	w_skladiste = args[2] ; 
	        	w_trgovina  = args[3] ; 
	        	w_godina    = args[4] ; 
	        	w_status    = args[5] ; 
	        	w_operater  = args[6] ; 
	        	
	        	wdatumod    = args[7] ; 
	        	wdatumdo    = args[8] ; 
	        	
		   
		   
	        	String strsql = "" ;
	        	
	        	
	        	w_nazivoj = "";
	        	// The unit name is read before any output; citaj_oj turns an SQL failure into
	        	// BMException, which the generic catch below turns into a rollback.
	        	w_nazivoj = citaj_oj(w_poduzece , w_trgovina) ;
	        	// nazivoj stays empty unless the check returns 1, in which case the subtitle
	        	// starts with the unit name; otherwise it starts with the line break.
	        	int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);
	        	String nazivoj = "" ;
	        	if ( idenaziv == 1 ) {
	        		nazivoj = w_nazivoj;
	        	} 

	        	//***********************************************************
	        	//             DEFINIRANJE POTREBNIH FONTOVA               *
	        	//***********************************************************
	        	
	        	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	           	// One embedded Cp1250 base font serves all sizes: 8 point for entries, 8 point
	           	// bold for totals, 10 point for the recap, 12 for the subtitle and 20 bold for the
	           	// title.
	           	Font cour08 = new Font(wtimes, 8, Font.NORMAL);	
	           	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	           	Font cour12 = new Font(wtimes, 12, Font.NORMAL);

	           	Font cour08b= new Font(wtimes,  8, Font.BOLD);
	           	
	           	Font cour10b= new Font(wtimes, 10, Font.BOLD);	           	
	           	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

	           	
	           	
	           	
	        	
	            // statick content
	            
	            PdfContentByte directContent = writer.getDirectContent();
	            
            	// Fallback logo box and position; all four values are parsed in one try, so the
            	// first bad value stops the rest: with logoX "120" and logoY "N/A" the width
            	// becomes 120 while the height stays 50 and the position stays 400, 790.
            	float logoWidth     = 100;
            	float logoHeight    = 50;
            	float logoPosX      = 400;
            	float logoPosY      = 790;
            	
            	try {
            		logoWidth     = Float.parseFloat(logoX);
            		logoHeight    = Float.parseFloat(logoY);
            		logoPosX      = Float.parseFloat(logoposXr);
            		logoPosY      = Float.parseFloat(logoposYr);
            	} catch ( Exception ep) {
            		ep.printStackTrace();
            	}
            	
	            	
	            	// A missing or unreadable logo file throws here, before any database write,
	            	// and the generic catch rolls back and rethrows.
	            	Image jpeg = Image.getInstance( logoFile );
	            	// scaleToFit keeps the aspect ratio, so a 400 by 100 image in a 100 by 50 box
	            	// ends up 100 by 25.
	            	jpeg.scaleToFit( logoWidth , logoHeight);
	            	// The matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image unrotated
	            	// at its scaled size with its lower-left corner at logoPosX, logoPosY, apart
	            	// from the document flow.
	            	directContent.addImage(jpeg, 
	            			                   jpeg.scaledWidth(),
	            			                   0, 0, 
	            			                   jpeg.scaledHeight(),
	            			                   logoPosX, 
	            			                   logoPosY);

	                //-------------------
	            	Table tablenaslov  = getTableNaslov();
	            	// The title table comes from getTableNaslov, so it is pushed down by
	            	// F_logoOfset.
	            	Cell cellnaslov = new Cell(new Phrase("Rekapitulacija obra\u010duna pretporeza po pla\u0107enim ra\u010dunima", 
	                    cour_naslov_b));
	        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	        		
	            	tablenaslov.addCell(cellnaslov);
	        		document.add(tablenaslov);
	        		//------------------------------------
	        		
		            tablenaslov  = getTableNaslov(); 
	            	// Dots in the period bounds are shown as dashes, so dd.MM.yyyy input prints as
	            	// dd-MM-yyyy in the subtitle.
	            	cellnaslov = new Cell(new Phrase( nazivoj + 
	            			"\nOd " + args[7].replace('.', '-' ) + " do " + args[8].replace('.', '-' ),
	                    cour12));
	        		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	            	tablenaslov.addCell(cellnaslov);
	            	// A fresh getTableNaslov table also carries F_logoOfset, so the offset is
	            	// replaced with -8 to keep the subtitle close under the title.
	            	tablenaslov.setOffset(-8);
	        		document.add(tablenaslov);
	        		
	        		
	            	
	            	
	            	stmt = con.createStatement();
	            	ResultSet rs = null;
	            	
	            	// Parameters 1 to 3 are bound now; the processing number and the three dates
	            	// (4 to 7) are bound once the next number is known, and oznaka is the literal
	            	// 1.
	            	PreparedStatement stmtins = con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr, " +
	            			"datumod, datumdo, oznaka, sysdat) values ( ?, ?, ?," + 
	            			" ?,?,?,1,?)");
	            	stmtins.setInt(1, Fun.Str2Int( w_poduzece ));
	            	stmtins.setInt(2, Fun.Str2Int( w_trgovina ));
	            	stmtins.setInt(3, Fun.Str2Int( w_godina ));
	            	
	            	// Parameters 2 to 4 stay fixed for the whole loop; 1, the processing number,
	            	// and 5, the redbru, are set for each printed invoice.
	            	PreparedStatement stmtupd = con.prepareStatement("update tufa set broobr = ? " +
	            			" where poduzece  = ? and " + 
	            			"       godina    = ? and " + 
	            			"       oj        = ? and " + 
	            			"       redbru    = ? "
	            			);
	            	stmtupd.setInt(2, Fun.Str2Int( w_poduzece ));
	            	stmtupd.setInt(3, Fun.Str2Int( w_godina ));
	            	stmtupd.setInt(4, Fun.Str2Int( w_trgovina ));
	            	

	            	
	            	// Ordering by broobr descending makes the first row carry the highest
	            	// processing number so far for this company, year and unit.
	            	strsql = "select datumdo     ,        broobr          from tobrada_li" +
	            			 "     where poduzece  = ? and " + 
	            			 "       godina    = ? and " + 
	            			 "       oj        = ?" + 
	            			 " order by broobr desc ";
	            	
	            	int broj_obrade = 0 ; 

		            PreparedStatement stmtobr = con.prepareStatement(strsql);
		            stmtobr.setInt(1, Fun.Str2Int( w_poduzece ));
		            stmtobr.setInt(2, Fun.Str2Int( w_godina ));
		            stmtobr.setInt(3, Fun.Str2Int( w_trgovina ));
		            rs = stmtobr.executeQuery();		
		            
		            // The new number is one past the highest stored: stored numbers 1, 2 and 5
		            // give 6, and no row at all gives 1.
		            if ( rs.next() ) {
		            	broj_obrade = Fun.myGetInt(rs,"broobr") + 1;
		            } else {
		            	broj_obrade = 1;
		            }
		            
	            	// The tobrada_li row is inserted before the listing and belongs to the same
	            	// pending transaction as the stamps that follow.
	            	stmtins.setInt(4, broj_obrade);
	            	stmtins.setDate(5, Fun.myTo_Date( wdatumod ));
	            	stmtins.setDate(6, Fun.myTo_Date( wdatumdo ));
	            	stmtins.setDate(7, Fun.mySysDate());
	            	stmtins.executeUpdate();
	            	// selektiraj neobradjene ulazne racune ...
	            	
	            	
	            		strsql = "select t1.redbru   ,        t1.opis     ,        t1.veza     ,"+
	            					" to_char(t1.datfak,'dd-MM-yyyy') as datfak,       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +
	            					"      t1.sifpart  ,        t2.nazpart1 ,        t2.pdvbroj  ,"+
	            					"        t2.oib      ,        t2.tipira   ,        t1.osnov    ,"+
	            					"        t1.osnov0   ,        t1.osnov10  ,        t1.iznospl  ,"+
	            					"        t1.pdvodbi  ,        t1.pdv10    ,        t1.neodbi   ,"+
	            					"        t1.neoporez ,        t1.nepdv10  ,        t1.vrprom   ,"+
	            					"        t1.osnov23  ,        t1.pdv23    ,        t1.nepdv23  ,"+
	            					"        t1.osnov25  ,        t1.pdv25    ,        t1.nepdv25  ,"+
	            					"        t1.osnov5  ,        t1.pdv5    ,        t1.nepdv5"+
	            					"     from tufa t1 left join tpartner t2 on "+
	            					"                                                                 "+
	            					" t1.poduzece  = t2.poduzece and                                     "+
	            					" t1.sifpart   = t2.sifpart                                             "+
	            					"     where t1.poduzece  = ? and " +
	            					"       t1.godina    = ? and " + 
	            					"       t1.oj        = ? and " + 
	            					"       t1.datfak    <= to_date(?,'dd-MM-yyyy')  and " +
	            					"       t1.rjeseno   = 8  and " +
	            					"       t1.broobr    = 0       " +
	            					" order by " + 
	            					" datfak_jap   ," +
	            			"           t1.redbru     ";
	            	
	                // Selects tufa rows for the company, year and unit dated on or before wdatumdo
	                // with rjeseno 8 and broobr 0, left-joined to tpartner so invoices without a
	                // partner row still appear; they are ordered by the yyyy-MM-dd text of datfak,
	                // whose string order matches date order, then by redbru. There is no lower
	                // date bound, so older unstamped invoices are included too.
	                PreparedStatement stmtufa = con.prepareStatement(strsql);
	                stmtufa.setInt(1, Fun.Str2Int( w_poduzece ));
	                stmtufa.setInt(2, Fun.Str2Int( w_godina ));
	                stmtufa.setInt(3, Fun.Str2Int( w_trgovina ));
	                // wdatumdo is passed as text and converted by to_date with the 'dd-MM-yyyy'
	                // mask.
	                stmtufa.setString(4, wdatumdo);
	                rs = stmtufa.executeQuery();
	            	
            		// Thousands grouping with exactly two decimals: 1234567.891 becomes
            		// 1,234,567.89 with US symbols, while the separator characters follow the
            		// default locale.
            		DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
	            	
	            	// The column heading is placed before the first entry; later headings are
	            	// added only after a page break.
	            	PageHead();
	            	
	           	    Cell cell = null;
	        		Table datatable  = null;
	        		
		                	// An empty result goes straight to the totals and recap, which then
		                	// print zeros, and stmtupd is never executed.
		                	while ( rs.next() ) {
			                	

			                	
			                	 w_brufa = Fun.myGetInt(rs,"redbru");
			                	 w_opis = Fun.myGetString(rs,"opis");
			                	 w_datfak = Fun.myGetString(rs,"datfak");   
			                	 // Cleared so that procitaj_uplate's conditional assignment cannot
			                	 // leave the previous invoice's payment date here.
			                	 w_datupl = "";
			                	 w_sifpart = Fun.myGetInt(rs,"sifpart");
			                	 w_nazpart = Fun.myGetString(rs,"nazpart1");
			                	 Fun.myGetString(rs,"pdvbroj");   
			                	 w_oib = Fun.myGetString(rs,"oib");
			                	 w_osnovica22 = Fun.myGetDouble(rs,"osnov");
			                	 w_osnovica0 = Fun.myGetDouble(rs,"osnov0");
			                	 w_osnovica10 = Fun.myGetDouble(rs,"osnov10");
			                	 w_iznospl = Fun.myGetDouble(rs,"iznospl");
			                	 w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");
			                	 w_pdv10 = Fun.myGetDouble(rs,"pdv10");
			                	 w_neodbi = Fun.myGetDouble(rs,"neodbi");
			                	 w_ira    = Fun.myGetInt(rs,"tipira");
			                	 w_veza    =  Fun.myGetInt(rs,"veza");
			                	 w_neoporez = Fun.myGetDouble(rs, "neoporez");
			                	 w_nepdv10  = Fun.myGetDouble(rs,"nepdv10");
			                	 w_vrprom   = Fun.myGetInt(rs,"vrprom");
			                	  
				                    // ako je vrprom > 4 onda je vrprom = 1
				                    if ( w_vrprom > 4 || w_vrprom < 1 ) w_vrprom = 1 ;

			                	 w_osnovica23  = Fun.myGetDouble(rs,"osnov23");
			                	 w_pdv23       = Fun.myGetDouble(rs,"pdv23");
			                	 w_nepdv23     = Fun.myGetDouble(rs,"nepdv23");

			                	 w_osnovica25  = Fun.myGetDouble(rs,"osnov25");
			                	 w_pdv25       = Fun.myGetDouble(rs,"pdv25");
			                	 w_nepdv25     = Fun.myGetDouble(rs,"nepdv25");

			                	 w_osnovica5  = Fun.myGetDouble(rs,"osnov5");
			                	 w_pdv5       = Fun.myGetDouble(rs,"pdv5");
			                	 w_nepdv5     = Fun.myGetDouble(rs,"nepdv5");

			                	 // When neoporez is stored as 0 it is derived as the remainder of
			                	 // iznospl after every base and tax: iznospl 130 with osnov 100
			                	 // and pdvodbi 22 gives 8, while iznospl 1250 with osnov25 1000
			                	 // and pdv25 250 gives 0; a floating remainder smaller than 0.01
			                	 // in size is forced to 0 so it cannot print as -0.00.
			                	 if ( w_neoporez == 0  ) {
			                		 w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi - w_osnovica22  - w_osnovica0 - w_osnovica10 - w_nepdv10 - w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnovica5 - w_nepdv5 - w_pdv5 ;
			                		 // ako je razlika 0 stvarno 0.00 -> w_neoporez = 0 ;
			                		 if ( Math.abs(w_neoporez) < 0.01 ) w_neoporez = 0 ;
			                	 }

			                	 // procitaj uplate
			                	 ispisi_red = procitaj_uplate();
			                	 

			                	 // Only rows accepted by procitaj_uplate, called just above, are
			                	 // totalled, recapped, printed and stamped.
			                	 if ( ispisi_red  ) {
			                		 
			                		 
					                	 // napravi novi red sa podacima	
					                	 
					                	 // napuni totale
					                	 t_osnovica22 += w_osnovica22 ;
					                	 // The totals add the raw per-row values, so each cell of
					                	 // the totals block is the sum of the matching entry
					                	 // cells.
					                	 t_osnovica0  += w_osnovica0;
					                	 t_osnovica10 += w_osnovica10;
					                	 t_iznospl    += w_iznospl;
					                	 t_pdvodbi    += w_pdvodbi;
					                	 t_pdv10      += w_pdv10;
					                	 t_neodbi     += w_neodbi;
					                	 t_nepdv10    += w_nepdv10;
					                	 t_neoporez   += w_neoporez;
					                	 
					                	 t_osnovica23 += w_osnovica23;
					                	 t_pdv23      += w_pdv23;
					                	 t_nepdv23    += w_nepdv23;

					                	 t_osnovica25 += w_osnovica25;
					                	 t_pdv25      += w_pdv25;
					                	 t_nepdv25    += w_nepdv25;

					                	 t_osnovica5 += w_osnovica5;
					                	 t_pdv5      += w_pdv5;
					                	 t_nepdv5    += w_nepdv5;

					                	 
					                	 // u rekapitulaciju sve to gura~emo po w_vrprom
										 R_osnovica[0] += w_osnovica22 ;
 			 						     // Slot 0 receives every printed row; the 22% base is
 			 						     // paired with pdvodbi as its tax, the same pairing the
 			 						     // recap and tpdvsta use.
 			 						     R_porez[0]    += w_pdvodbi;
 			 						     
										 R_osnovica10[0] += w_osnovica10 ;
 			 						     R_porez10[0]    += w_pdv10;

										 R_osnovica23[0] += w_osnovica23 ;
 			 						     R_porez23[0]    += w_pdv23;

										 R_osnovica25[0] += w_osnovica25 ;
 			 						     R_porez25[0]    += w_pdv25;

										 R_osnovica5[0] += w_osnovica5 ;
 			 						     R_porez5[0]    += w_pdv5;

 			 						     
 			 						     
				 						 // The same amounts go again into the slot for w_vrprom,
				 						 // which the clamp above keeps between 1 and 4.
				 						 R_osnovica[w_vrprom] += w_osnovica22 ;
 			 						     R_porez[w_vrprom]    += w_pdvodbi;

 			 						     R_osnovica10[w_vrprom] += w_osnovica10 ;
			 						     R_porez10[w_vrprom]    += w_pdv10;
			 						     
 			 						     
 				 						 R_osnovica23[w_vrprom] += w_osnovica23 ;
 			 						     R_porez23[w_vrprom]    += w_pdv23;

 				 						 R_osnovica25[w_vrprom] += w_osnovica25 ;
 			 						     R_porez25[w_vrprom]    += w_pdv25;

 				 						 R_osnovica5[w_vrprom] += w_osnovica5 ;
 			 						     R_porez5[w_vrprom]    += w_pdv5;
 			 						     

					                	 
				    				    // Each invoice gets its own two-line table so fitsPage can
				    				    // move the whole entry to a new page instead of splitting
				    				    // its two lines.
				    				    datatable    = getTable();
				    				    datatable.setOffset(   0);
					                	
				    				    
				    				    
				    	                // Cells with rowspan 2 (redbru, opis, partner code,
				    	                // partner name, OIB) cover columns 1, 2, 4, 5 and 6 on
				    	                // both lines, so the first line adds 16 cells and the
				    	                // second only 11, starting with the payment date under the
				    	                // invoice date.
				    	                cell = new Cell( new Phrase( w_brufa + "", cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					        			cell.setBorder(Cell.BOTTOM );
				    				    cell.setRowspan(2);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( w_opis.trim() , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				    				    cell.setRowspan(2);
					        			cell.setBorder(Cell.BOTTOM );
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase ( w_datfak  , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( w_sifpart + "" , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				    				    cell.setRowspan(2);
					        			cell.setBorder(Cell.BOTTOM );
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( w_nazpart.trim() , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					        			cell.setRowspan(2);
					        			cell.setBorder(Cell.BOTTOM );
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( w_oib.trim() , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    				    cell.setRowspan(2);
				    				    // Border code 2 is the same value as Cell.BOTTOM.
				    				    cell.setBorder(2);
                                        datatable.addCell(cell);
                                        // The remaining first-line cells follow the heading order:
                                        // unrated, 10%+5% base, 23% base, invoice amount, all tax,
                                        // then the non-deductible columns and the partner type.
                                        cell = new Cell( new Phrase( fiznos.format(w_neoporez  ), cour08 ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_osnovica10 + w_osnovica5 ), cour08 ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_osnovica23), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_iznospl) , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        // All tax on the invoice, deductible and non-deductible at
                                        // every rate, printed under "Uku.Por.".
                                        cell = new Cell( new Phrase( fiznos.format(w_pdvodbi  + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 + w_pdv25 + w_nepdv25 + w_pdv5  + w_nepdv5  ) , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        // Non-deductible tax at 10% and 5% share one column,
                                        // matching the "NeOdb.10/13%+5%" heading.
                                        cell = new Cell( new Phrase( fiznos.format(w_nepdv10 + w_nepdv5) , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_neodbi)  , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_nepdv23) , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_nepdv25) , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( w_ira             + ""  , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                        datatable.addCell(cell);

                                        // Second line: its 11 cells fill columns 3 and 7 to 16,
                                        // lining up with the second heading line of PageHead.
                                        cell = new Cell( new Phrase( w_datupl , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					        			cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_osnovica0), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_osnovica22), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_osnovica25), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        // Columns 10 and 11 stay blank on the second line, as they
                                        // do in the heading.
                                        cell = new Cell( new Phrase( ""                         , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( ""                         , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        // Deductible 10% and 5% tax share one column, as the two
                                        // bases do on the first line.
                                        cell = new Cell( new Phrase( fiznos.format(w_pdv10  + w_pdv5), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_pdvodbi  ), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_pdv23  ), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( fiznos.format(w_pdv25  ), cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        cell = new Cell( new Phrase( ""  , cour08  ));
				    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				    	                cell.setBorder(Cell.BOTTOM);
                                        datatable.addCell(cell);
                                        
						// If the entry does not fit, a new page starts with its own heading before
						// the entry is added.
						if(!writer.fitsPage(datatable)){
							document.newPage();
							PageHead();
						}	
                        document.add(datatable);
                        // oznaci stavku brojem obrade
                       
                        stmtupd.setInt(1,broj_obrade);
                        // Setting broobr to the processing number keeps this invoice out of every
                        // later selection, which requires broobr 0.
                        stmtupd.setInt(5,w_brufa);
                        stmtupd.executeUpdate();
                        
					} 
		                	 
			                		 
			                
		                }


			    				    // Totals block: same 16-column layout with a top border on
			    				    // cells by default, laid out line for line like an entry.
			    				    datatable    = getTable();
                                    datatable.setOffset(   5);
			    				    datatable.setDefaultCellBorder(Cell.TOP);
			    				    
			    	                // Spans columns 1 to 6 so the first total lands under the
			    	                // unrated column.
			    	                cell = new Cell( new Phrase( "Ukupno :" , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    				    	    cell.setColspan(6);
	    				    	    datatable.addCell(cell);

			    	                cell = new Cell( new Phrase( fiznos.format(t_neoporez  ), cour08b ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_osnovica10 + t_osnovica5 ), cour08b ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_osnovica23), cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_iznospl) , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                // The all-tax total adds the same ten t_ sums as the entry
			    	                // cell adds w_ values.
			    	                cell = new Cell( new Phrase( fiznos.format(t_pdvodbi  + t_neodbi + t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23 + t_pdv25 + t_nepdv25 + t_pdv5 + t_nepdv5) , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_nepdv10 + t_nepdv5) , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_neodbi)  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_nepdv23) , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format(t_nepdv25) , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( "" , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    datatable.addCell(cell);

			                    
			    	                // Second totals line: a blank cell over six columns, then the
			    	                // base totals in columns 7 to 9.
			    	                cell = new Cell( new Phrase( ""  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    				    	    cell.setBorder(2);
                                    cell.setColspan(6);
			    	                datatable.addCell(cell);
			    	                
			    	                cell = new Cell( new Phrase( fiznos.format(t_osnovica0)  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                
			    	                cell = new Cell( new Phrase( fiznos.format(t_osnovica22)  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                
			    	                cell = new Cell( new Phrase( fiznos.format(t_osnovica25)  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    				    cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                
			    	                // Spans columns 10 and 11, which are blank in every entry.
			    	                cell = new Cell( new Phrase( "" , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
	    	                         cell.setColspan(2);
			    	                datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format( t_pdv10 + t_pdv5)  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format( t_pdvodbi )  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format( t_pdv23 )  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( fiznos.format( t_pdv25 )  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
			    	                datatable.addCell(cell);
			    	                cell = new Cell( new Phrase( ""  , cour08b  ));
	    	                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                        cell.setBorder(2);
			    	                datatable.addCell(cell);

			    	                
			    	                
			    					// provjeri dali stane u page i napravi newpage...
					                if (!writer.fitsPage(datatable)) {
					                	// Like the entries, the totals move to a new page with a
					                	// heading when they do not fit.
					                	document.newPage();
					                	PageHead();
					                }

			                document.add(datatable);

			                // rekapitulacija ...
			    				    datatable    = getTableR();
			                // Recap table: 13 columns, a label and twelve amounts; the heading
			                // cell below spans all 13.
			                datatable.setOffset( 0 );
		    	            cell = new Cell( new Phrase( "Rekapitulacija pretporeza po vrstama:", cour10  ));
		    	            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    			cell.setColspan(13);
		    	            datatable.addCell(cell);
			            
		    	            // The first header cell is empty because the first column holds the
		    	            // row labels.
		    	            cell = new Cell( new Phrase( "", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( "Osnovica 5%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "PDV  5%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( "Osnovica 10/13%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "PDV 10/13%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            

		    	            // The "5+10" columns add the two pairs before them, and the "22+23"
		    	            // columns join R_osnovica with R_osnovica23.
		    	            cell = new Cell( new Phrase( "Osnovica 5+10", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "PDV 5+10/13%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);

		    	            
		    	            cell = new Cell( new Phrase( "Osnov.(22+23)%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "PDV(22+23)%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);


		    	            cell = new Cell( new Phrase( "Osnovica 25%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "PDV 25%", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);

		    	            
		    	            // The last two columns sum all five rates for the row.
		    	            cell = new Cell( new Phrase( "Ukup.Osn", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( "Ukup.PDV", cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            // ---- prvi red sa sa~unate ----------
		    	            
		    	            cell = new Cell( new Phrase( "Pretporez u primljenim ra\u010dunima", cour10  ));
	    	                // The first recap row reads slot 1 of every R_ array.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica10[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez10[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            // R_osnovica5[1] of 40 and R_osnovica10[1] of 60 print 100 here.
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[1] + R_osnovica10[1] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[1] + R_porez10[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica[1] + R_osnovica23[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez[1] + R_porez23[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            
		    	            // ukupna osnovica svih stopa
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1]+ R_osnovica23[1] + R_osnovica5[1])  , cour10  ));
	    	                // Total base over all five rates, R_osnovica being the 22% base.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            // ukupni pdv svih stopa
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1]+ R_porez23[1] + R_porez5[1])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
			            // ---- drugi red sa sa~unate ----------
		    	            
		    	            cell = new Cell( new Phrase( "Pla\u0107eni porez pri uvozu", cour10  ));
	    	                // The second recap row reads slot 2 of every R_ array.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica10[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez10[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[2] + R_osnovica10[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[2] + R_porez10[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica[2] + R_osnovica23[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez[2] + R_porez23[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2]+ R_osnovica23[2] + R_osnovica5[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            // ---- tre}i red sa sa~unate ----------

                            cell = new Cell( new Phrase( "Pla\u0107eni pretporez na usluge ino poduzetnika", cour10  ));
	    	                // The third recap row reads slot 3 of every R_ array.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica10[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez10[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[3] + R_osnovica10[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[3] + R_porez10[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica[3] + R_osnovica23[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez[3] + R_porez23[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3]+ R_osnovica23[3] + R_osnovica5[3])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            // ---- ~etvrti red sa sa~unate ----------

                            cell = new Cell( new Phrase( "Ispravci pretporeza prema \u010dl. 20/5", cour10  ));
	    	                // The fourth recap row reads slot 4 of every R_ array.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica10[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez10[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[4] + R_osnovica10[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[4] + R_porez10[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica[4] + R_osnovica23[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez[4] + R_porez23[4] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4]+ R_osnovica23[4] + R_osnovica5[4])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format( R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
			            
			            // ---- peti red sa sa~unate ----------
		    	            
		    	            cell = new Cell( new Phrase( "Ukupno", cour10b  ));
	    	                // The total row reads slot 0, which equals the sum of slots 1 to 4 in
	    	                // every column.
	    	                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    	            datatable.addCell(cell);

		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica10[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez10[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica5[0] + R_osnovica10[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez5[0] + R_porez10[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica[0] + R_osnovica23[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez[0] + R_porez23[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            cell = new Cell( new Phrase( fiznos.format(R_porez25[0])  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
		    	            
		    	            cell = new Cell( new Phrase( fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0]+ R_osnovica23[0]  + R_osnovica5[0] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	            datatable.addCell(cell);
			            
			            
		    	            cell = new Cell( new Phrase( fiznos.format( R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0] )  , cour10  ));
	    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	                datatable.addCell(cell);

			    			
			    	                
			    				 // The recap is kept in one piece: it goes to a new page with a
			    				 // heading when it does not fit.
			    				 if (!writer.fitsPage(datatable)) {
			    					document.newPage();
			    			    	PageHead();
			    					}
			    				document.add(datatable);


			    	    // The tobrada_li insert and every tufa stamp become permanent here
			    	    // together; any failure before this point discards them all.
			    	    con.commit();
			    	    
			    	    // Closes the invoice result set and the statement held for rollback.
			    	    rs.close();
		            	stmt.close();

 		            	
 		            	 // spremi podatke u PDV obrazac ...
 		            	 
 		            	 if ( Fun.GetChk(con,w_poduzece,"Li05p05",1) == 1 ) {
 		            		 // Runs only when the check for "Li05p05" returns 1, after the commit,
 		            		 // so its tbroj and tpdvsta writes form a new pending transaction; the
 		            		 // finally block's setAutoCommit(true) commits it, since JDBC commits
 		            		 // pending work when autocommit is switched on, while a BMException
 		            		 // from it leads to rollback of just those writes.
 		            		 AzurirajPdvObrazac( w_poduzece,  w_trgovina,  broj_obrade,  wdatumod,  wdatumdo );
 		            	 } 
 		            	
		           
	        }catch (SQLException ex){
	            // The error details go to standard output; ROLLBACK WORK is sent as SQL text
	            // through stmt and any error from it is ignored before the connection is closed.
	            System.out.println(ex.getErrorCode());
	            System.out.println(ex.getMessage());
	            System.out.println(ex.getSQLState());
	            try {
				stmt.executeUpdate("ROLLBACK WORK");
	            } catch (SQLException e) {
	            }
	            try { con.close(); } catch ( Exception e2 ) { ; }
	            // The wrapped exception reaches main's catch, which prints it.
	            throw new RuntimeException(ex);
	        }catch (Exception e) {
		    e.printStackTrace();
		    // Non-SQL failures, including BMException from the helper methods, roll back through
		    // the JDBC call instead.
		    try { con.rollback(); } catch ( SQLException ex ) { ; }
		    try { con.close(); } catch ( Exception e2 ) { ; }
		    throw new RuntimeException(e);
	        }
		    finally {
		            // Runs on every exit; after the handlers have closed the connection this call
		            // throws and the error is ignored.
		            try { con.setAutoCommit(true); } catch ( SQLException e) { ; } 
		    }

	        
	   }
	   
	   
	   /**
	    * Shared 16-column layout for entries, totals and the PageHead heading, so changing a width
	    * moves all three together.
	    */
	   private Table getTable() throws BadElementException, DocumentException {

		    Table datatable  = new Table  (16);
		    datatable.setPadding( 0);
		    datatable.setSpacing( 2);
		    // Relative widths summing to 120, so the partner name column gets 17/120, about 14% of
		    // the line, and each amount column 7/120, about 6%.
		    float[] headerwidths = {   4,  11, 7,  5, 17,  9,  7,  7,  7,  7, 7, 7, 7, 7, 7 , 4 };
		    datatable.setWidths( headerwidths );
		    // Width 100 is a percentage: the table spans the full text width between the margins.
		    datatable.setWidth(100);
		    // Rows left short are filled with empty cells.
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    // No border unless a cell sets one, which is how entries draw only bottom lines.
		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);

		    return datatable;

		}
	   /**
	    * Recap layout: a label column, five base and tax pairs, and two total columns.
	    */
	   private Table getTableR() throws BadElementException, DocumentException {

		    Table datatable  = new Table  ( 13);
		    datatable.setPadding( 0);
		    datatable.setSpacing( 1);
		    // Widths sum to 134, giving the label column 20/134, about 15%, each base 10/134 and
		    // each tax 8/134.
		    float[] headerwidths = {   20, 10, 8,  10, 8,  10,  8,  10,  8, 10,8, 12, 12};
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);

		    return datatable;

		}
	   // u zaglavlju
	   private Table getTableNaslov() throws BadElementException, DocumentException {

		    // Single full-width column for the title and subtitle; its offset F_logoOfset is the
		    // space left above the table.
		    Table datatable  = new Table  (  1);
		    datatable.setPadding( 1);
		    datatable.setSpacing( 0);
		    datatable.setOffset( F_logoOfset );
		    float[] headerwidths = {100};
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);

		    return datatable;

		}
/**
 * Adds the two-line column heading at the current position using getTable, so its 16 columns line
 * up with the entries; Report0 calls it at the start and right after each newPage. A new BaseFont
 * is created on every call, and any failure is printed and swallowed, so the listing goes on
 * without a heading.
 */
private void PageHead(){
           
           try {

     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour08b= new Font(wtimes,  8, Font.NORMAL);
                Table zagtable1  = getTable();
                // 14 points of space separate the heading from whatever comes before it.
                zagtable1.setOffset( 14);


                Cell cellz = null;

//level1
     cellz = new Cell(new Phrase( "Ulazni", cour08b));
                // First heading line: one label per column with a top border only, matching the
                // first line of every entry.
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(   "Opis", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase("Datum fakt.", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "\u0160ifra",cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Naziv partnera", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "OIB", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);

     // Headings from column 7 on are right-aligned like the amounts beneath them.
     cellz = new Cell( new Phrase( "Neoporezivo", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Osn.10%+ 5%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Osn.23%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "Ra\u010dun" , cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "Uku.Por.", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);

     cellz = new Cell( new Phrase( "NeOdb.10/13%+5%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "NeOdb.22%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "NeOdb.23%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "NeOdb.25%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     cellz = new Cell( new Phrase( "Tip R.", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.TOP);
                zagtable1.addCell(cellz);
     
     // Second heading line: blank over the five rowspan columns and over columns 10, 11 and 16,
     // with labels where an entry's second line shows payment date, bases and deductible tax.
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM );
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Datum upl.", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);

     cellz = new Cell( new Phrase( "Osnov.0%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Osnov.22%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Osnov.25%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Odb.se10/13% +5%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);
     
     cellz = new Cell( new Phrase( "Odb.se22%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);

     cellz = new Cell( new Phrase( "Odb.se23%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);

     cellz = new Cell( new Phrase( "Odb.se25%", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM);
                zagtable1.addCell(cellz);

     cellz = new Cell( new Phrase( "", cour08b));
                cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellz.setBorder(Cell.BOTTOM );
                zagtable1.addCell(cellz);
                

                // Added straight into the flow, so after newPage it lands at the top of the fresh
                // page.
                document.add(zagtable1);


           }catch (Exception e) {
                       e.printStackTrace();
           }
           
     }
	   
	   /**
		 * Procitaj podatke o uplatama ...
		 */

		protected boolean procitaj_uplate ( ) {

			
			PreparedStatement st = null ;
			ResultSet rs = null ;
			// Starts true, so a row is printed unless its latest payment date is after wdatumdo or
			// the query returns no row.
			boolean result = true ;
			
			Date datupl = null ;
			
			try {		

			
			   // Aggregates all tufup payments of the invoice, matched on veza within company,
			   // year and unit, without GROUP BY, so at most one row comes back.
			   String sqlstr = "select max(datupl)   ,        sum(placeno)      from tufup  " +
					           "    where poduzece  = ? and " + 
			                   "       godina    = ? and " + 
			                   "       oj        = ? and " +
					           "       veza      = ?"       ;
			
				st = con.prepareStatement(sqlstr);
				st.setInt(1, Fun.Str2Int( w_poduzece ));
				st.setInt(2, Fun.Str2Int( w_godina ));
				st.setInt(3, Fun.Str2Int( w_trgovina ));
				// w_veza must already hold the current row's value, so Report0 calls this only
				// after reading the row.
				st.setInt(4, w_veza);

				   try {
					   
					   rs = st.executeQuery();

					   if ( rs.next() ){
						   datupl = Fun.myGetDate(rs,1);
						   String wdata1  =""; 
						   try{
							   // Two forms of the same latest date: dd.MM.yyyy for printing and
							   // yyyyMMdd for the comparison; if formatting fails the printed date
							   // is blank and the comparison text is eight spaces, which sorts
							   // below any digit string, so the row stays printable.
							   w_datupl   = Fun.FormatDate(datupl,stdateFormat);
						       wdata1   = Fun.FormatDate(datupl,"yyyyMMdd");
						   } catch (Exception e ) {
							   w_datupl = "";
							   wdata1   = "        ";
						   }
						   // Rebuilds wdatumdo in yyyyMMdd order by position: characters from 6
						   // give the year, 3 to 4 the month and 0 to 1 the day, so any dd?MM?yyyy
						   // text works, and a payment one day after the end sorts higher and
						   // returns false; a shorter string throws
						   // StringIndexOutOfBoundsException, which the outer catch swallows with
						   // result still true.
						   String wdata2  = wdatumdo.substring(6) + wdatumdo.substring(3,5) + wdatumdo.substring(0,2);
						   // ako je wdata1 > wdata2 onda ne ispisuj
						   if ( wdata1.compareTo(wdata2) > 0 ) result = false;
 					   } else {
 						   // No row at all counts as not printable.
 						   result = false ;
 					   } 
					   

				    } catch ( SQLException ex ) {
					   // SQL errors during the query are printed and leave result unchanged.
					   System.out.println(ex.getErrorCode());
					   System.out.println(ex.getMessage());
					   System.out.println(ex.getSQLState());
				 	}
			   } catch( Exception e) {
				// Anything else, including a failed prepare, is swallowed with result as it stood.
				;
				} finally {
					// Closing is attempted even when rs or st was never assigned; the resulting
					// NullPointerException is caught and ignored.
					try {
						rs.close();
						} catch ( Exception e ) { ;
						}
					try {
						st.close();
						} catch ( Exception e ) { ;
						}		
				    }  

				return result;
			

		}
		
		/**
		 * Writes the recap into tpdvsta for one company, unit, period and processing number: a row
		 * matched on those keys is updated, otherwise a new row with the next redbr from tbroj is
		 * inserted. Both statements list the same 50 parameters in the same order (comment, 44
		 * value columns with broobrli at 38, then poduzece, datumod, datumdo, redbr and oj), so
		 * one binding sequence serves both. Every failure is rethrown as BMException with the
		 * original message.
		 */
		public void AzurirajPdvObrazac( String poduzece, String oj, int broobr, String d_od, String d_do ) throws BMException {
			
			
			try {
				int redbr = 0;
				
				
				String sql = "select * from tpdvsta " +
						"  where poduzece  =  ?" +
						"   and oj        =  ?" +
						"   and datumod   = ?" +
						"   and datumdo   = ?"   +
						"   and broobrli  =  ?";
				
				PreparedStatement stmt_read = con.prepareStatement( sql );	
				stmt_read.setInt(1, Fun.Str2Int( poduzece ) );
				stmt_read.setInt(2, Fun.Str2Int( oj ) );
				stmt_read.setDate(3, Fun.myTo_Date( d_od ) );
				stmt_read.setDate(4, Fun.myTo_Date( d_do ) );
				stmt_read.setInt(5, broobr );
				
				ResultSet rs = stmt_read.executeQuery();
				
				PreparedStatement stmt = null;
				
				// Comment text built from the current time and finished with "update." or
				// "insert." below.
				String komentar = "Dana " + Fun.FormatDate(new Date(),"dd.MM.yyyy") +
				 " u " + Fun.FormatDate(new Date(),"HH:mm:ss") + " napravljen ";
				
				// da li postoji ...
				if ( rs.next() ) {
						// postoji - update
						redbr     = Fun.myGetInt(rs,"redbr");
						
						// The existing redbr is kept so the WHERE clause of the update hits the
						// same row.
						komentar = komentar + "update.";
						
						
						stmt = con.prepareStatement(                  
						"update tpdvsta set " +
								
						"  komentar = ?, " +
						"  p0       = ?, " +
						"  p1       = ?, " +
						"  p11      = ?, " +
						"  p12      = ?, " +
						"  p121     = ?, " +
						"  p122     = ?, " +
						"  p13      = ?, " +
						"  p21      = ?, " +
						"  p22      = ?, " +
						"  p211     = ?, " +
						"  p212     = ?, " +
						"  p221     = ?, " +
						"  p222     = ?, " +
						"  p231     = ?, " +
						"  p232     = ?, " +
						"  p241     = ?, " +
						"  p242     = ?, " +
						"  p251     = ?, " +
						"  p252     = ?, " +
						"  p31      = ?, " +
						"  p32      = ?, " +
						"  p311     = ?, " +
						"  p312     = ?, " +
						"  p321     = ?, " +
						"  p322     = ?, " +
						"  p331     = ?, " +
						"  p332     = ?, " +
						"  p342     = ?, " +
						"  p4       = ?, " +
						"  p5       = ?, " +
						"  p6       = ?, " +
						"  p123     = ?, " +
						"  p351     = ?, " +
						"  p352     = ?, " +
						"  p341     = ?, " +
						"  p362     = ?, " +
						"  broobrli = ?, " + 
						"  p221_23  = ?, " +
						"  p222_23  = ?, " +
						"  p321_23  = ?, " +
						"  p322_23  = ?, " +
						"  p351_23  = ?, " +
						"  p352_23  = ?, " +
						"  p124     = ? " +
						
						
						"  where        poduzece = ? " +
						"   and datumod  = ? " +
						"   and datumdo  = ? " +
						"   and redbr    = ? " +
						"   and oj       = ? " 
						);

				
				} else {
					// ne postoji - insert ..
					// uzmi iz tbroj sljedeci broj ...
					redbr =  citaj_broj_pdva();
					// sad ga upisi ... inkrement ...
					update_broj_pdva(redbr + 1 );
					// The next redbr comes from tbroj and the counter is moved to redbr + 1 before
					// the insert, inside the same pending transaction: a stored 17 makes this row
					// 17 and leaves 18 for the next one.
					komentar = komentar + "insert.";
							
					stmt = con.prepareStatement(                  
					"insert into tpdvsta (  " +
							"  komentar,  " +
							
							"  p0,        " +
							"  p1,        " +
							"  p11,       " +
							"  p12,       " +
							"  p121,      " +
							"  p122,      " +
							"  p13 ,      " +
							"  p21 ,      " +
							"  p22 ,      " +
							"  p211,      " +
							"  p212,      " +
							"  p221,      " +
							"  p222,      " +
							"  p231,      " +
							"  p232,      " +
							"  p241,      " +
							"  p242,      " +
							"  p251,      " +
							"  p252,      " +
							"  p31 ,      " +
							"  p32 ,      " +
							"  p311,      " +
							"  p312,      " +
							"  p321,      " +
							"  p322,      " +
							"  p331,      " +
							"  p332,      " +
							"  p342,      " +
							"  p4 ,       " +
							"  p5 ,       " +
							"  p6 ,       " +
							"  p123 ,     " +
							"  p351 ,     " +
							"  p352 ,     " +
							"  p341 ,     " +
							"  p362 ,     " +
							"  broobrli,  " + 
							"  p221_23,   " +
							"  p222_23,   " +
							"  p321_23,   " +
							"  p322_23,   " +
							"  p351_23,   " +
							"  p352_23,   " +
							"  p124   ,   " +
							
							
							"  poduzece,  " +
							"  datumod,   " +
							"  datumdo,   " +
							"  redbr,     " +
							"  oj        " +
							") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
					);
					
					
					
				}
				// The komentar goes through Fun.safeSetString with 250 as its last argument;
				// positions 2 to 20 and several later ones are written as 0, while the amounts
				// combine R_ slots: position 21 sums all bases of slots 1 to 3, position 22 all
				// tax of slots 1 to 4, and position 30 is the negative of 22, so R_porez25[1] of
				// 250 and R_porez[2] of 22 give 272 and -272.
				Fun.safeSetString(stmt, 1, komentar, 250 );
				  
				  // p0 - nepotrebitno
				   stmt.setDouble(2,  0);
				  
				  // p1 - nepotrebitno
				   stmt.setDouble(3,  0);
				   // p11 nepotrebitno
				   stmt.setDouble(4,  0);
				   // p12 nepotrebitno
				   stmt.setDouble(5,  0);
				   // p121 nepotrebitno
				   stmt.setDouble(6,  0);
				   // p122 nepotrebitno
				   stmt.setDouble(7,  0);
				  
				  // p13 nepotrebitno
				   stmt.setDouble( 8, 0);
				   // p21 nepotrebitno
				   stmt.setDouble( 9, 0);
				   // p22 nepotrebitno
				   stmt.setDouble(10, 0);
				   // p211 nepotrebitno
				   stmt.setDouble(11, 0);
				   // p212 nepotrebitno
				   stmt.setDouble(12, 0);
				   // p221 nepotrebitno
				   stmt.setDouble(13, 0);
				   // p222 nepotrebitno
				   stmt.setDouble(14, 0);
				   
				  // p231 nepotrebitno
				   stmt.setDouble(15, 0);
				   // p232 nepotrebitno
				   stmt.setDouble(16, 0);
				   // p241 nepotrebitno
				   stmt.setDouble(17, 0);
				   // p242 nepotrebitno
				   stmt.setDouble(18, 0);
				   // p251 nepotrebitno
				   stmt.setDouble(19, 0);
				   // p252 nepotrebitno
				   stmt.setDouble(20, 0);
				   // sad p 31 unutra ide ukupna osnovica redova 1-3
				   stmt.setDouble(21, R_osnovica[1] + R_osnovica[2] + R_osnovica[3]+
							   		  R_osnovica5[1] + R_osnovica5[2] + R_osnovica5[3]+
						              R_osnovica10[1] + R_osnovica10[2] + R_osnovica10[3] +
						              R_osnovica23[1] + R_osnovica23[2] + R_osnovica23[3]+
						            R_osnovica25[1] + R_osnovica25[2] + R_osnovica25[3]);
				 // sad p 32 unutra ide ukupno pdv 5, 10/13, 22, 23, 25
				   stmt.setDouble(22, R_porez[1] + R_porez5[1] + R_porez10[1] + R_porez23[1] + R_porez25[1] +
						              R_porez[2] + R_porez5[2] + R_porez10[2] + R_porez23[2] + R_porez25[2] +
						              R_porez[3] + R_porez5[3] + R_porez10[3] + R_porez23[3] + R_porez25[3] +
						              R_porez[4] + R_porez5[4] + R_porez10[4] + R_porez23[4] + R_porez25[4]
						              );


				  // p311 unutra ide 5+10 unutra  osnovica
				   stmt.setDouble(23, R_osnovica5[1] + R_osnovica10[1]);

				   
				   // p312 unutra ide 5+10 unutra  pdv
				   stmt.setDouble(24, R_porez5[1] + R_porez10[1]);
				   
				   // p321 sad unutra ide 22+23 unutra  osnovica
				   stmt.setDouble(25, R_osnovica[1] + R_osnovica23[1]);
				   
				   
				   // p322 sad unutra ide 22+23 pdv
				   stmt.setDouble(26, R_porez[1] + R_porez23[1]);
				   
				   				   
				   // p331 sada unutra ide sva ostala osnovica
				   stmt.setDouble(27, R_osnovica[2] + R_osnovica5[2] + R_osnovica10[2]+ R_osnovica23[2]+ R_osnovica25[2]);
				   
				   // p332 sada unutra ide sva ostala pdv
				   stmt.setDouble(28, R_porez[2] + R_porez5[2] + R_porez10[2] + R_porez23[2] + R_porez25[2]);
				   
				   
				   // p342 ide su~et 5+10,13
				   stmt.setDouble(29, R_porez5[3] + R_porez10[3]);
				   
				   
				   // p4 sada unutra ide  negativan iznos (pdv u ulaznim racunima)
				   stmt.setDouble(30, -( R_porez[1] + R_porez5[1] + R_porez10[1] + R_porez23[1] + R_porez25[1] +
							  R_porez[2] + R_porez5[2] + R_porez10[2] + R_porez23[2] + R_porez25[2] +
					          R_porez[3] + R_porez5[3] + R_porez10[3] + R_porez23[3] + R_porez25[3] +					          
					          R_porez[4] + R_porez5[4] + R_porez10[4] + R_porez23[4] + R_porez25[4]
					          ));
				   
				   // p5 - nepotrebitno
				   stmt.setDouble(31,  0);
				   // p6 - nepotrebitno
				   stmt.setDouble(32,  0);
				   // p123, 33
				   stmt.setDouble(33,  0);   
				   // p351 sada unutra ide sva ostala osnovica 3
				   stmt.setDouble(34,  R_osnovica[3] + R_osnovica23[3]);
				   // p352 sada unutra ide sva ostala pdv 3
				   stmt.setDouble(35,  R_porez[3] + R_porez23[3]);
				   // p341, 36
				   stmt.setDouble(36,  R_osnovica5[3] +  R_osnovica10[3] );
				   // p362 ispravci pdv (red 4) ...
				    stmt.setDouble(37,  R_porez[4] + R_porez5[4] + R_porez10[4] + R_porez23[4] + R_porez25[4]);
				    // broobrli, 38
				    stmt.setInt(38, broobr);
				    // p221_23, 39
				    stmt.setDouble(39,  0);
				    // p222_23, 40
				    stmt.setDouble(40,  0);
				    // p321_23 osnovica 25%
				    stmt.setDouble(41,  R_osnovica25[1]);
				    // p322_23 pdv 25%
				    stmt.setDouble(42,  R_porez25[1]);
				    // p351_23 osnovica 25%
				    stmt.setDouble(43,  R_osnovica25[3]);
				    // p352_23 pdv 25%
				    stmt.setDouble(44,  R_porez25[3]);
				    // p124, 45
				    stmt.setDouble(45, 0);
				  
				 // kljuc

				   
				  // poduzece  
				   stmt.setInt (46, Fun.Str2Int( w_poduzece ));
				   // datumod
				   stmt.setDate(47, Fun.myTo_Date( d_od ));
				   // datumdo
				   stmt.setDate(48, Fun.myTo_Date( d_do ));
				   // redbr
				   stmt.setInt (49, redbr);
				   // oj
				   stmt.setInt (50, Fun.Str2Int( oj ));
				   
		  		 
				   // The statement text is printed to standard output before it runs.
				   System.out.println( stmt.toString());
				   stmt.executeUpdate();
				   
				   stmt.close();
				   

			} catch ( Exception sqle) {
		 	sqle.printStackTrace();
 		 	System.out.println(sqle.getMessage());
				// Any failure, SQL or otherwise, is rethrown as BMException carrying only the
				// message, which Report0's generic catch turns into a rollback.
				throw new BMException ( sqle.getMessage() );
	   }

			
		}
		
		/**
		 * Reads the current counter from tbroj for the company, year and sifdok 400 and returns it
		 * unchanged; the caller increments it. A missing row throws BMException, which the catch
		 * below wraps again with the same message.
		 */
		private int citaj_broj_pdva(  ) throws BMException {
			
			int redbr = 0;
			
			try {
		        // procitaj iz tbroj broj dokumenta 400
		        
				String sql = 
			        " select broj          from tbroj" +
			        "        where poduzece  = ?" + 
			                "   and godina    = ?"+
			        		"   and sifdok    = 400 " ;

				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setInt(1, Fun.Str2Int( w_poduzece ));
				stmt_read.setInt(2, Fun.Str2Int( w_godina ));
				ResultSet rs = stmt_read.executeQuery();
				
				if ( rs.next() ) {
							// The value is read with getInt, so a NULL broj comes back as 0.
							redbr =     rs.getInt("broj");
				} else {
					rs.close();
					stmt_read.close();
					throw new BMException ( "Fale brojevi dokumenta 400 !!!! - fatal error !" );
		        }
				
				rs.close();
				stmt_read.close();
				
			} catch ( Exception sqle) {
			 	sqle.printStackTrace();
	 		 	System.out.println(sqle.getMessage());
				throw new BMException ( sqle.getMessage() );
	        }

			
	        return redbr;
	        
			
		}
		    
		
		/**
		 * Overwrites the tbroj counter for the company, year and sifdok 400 with novi; when no row
		 * matches nothing changes and no error is raised, and AzurirajPdvObrazac calls it only
		 * after citaj_broj_pdva has found that row.
		 */
		private void update_broj_pdva( int novi ) throws BMException {
			 
	        // The doubled braces form a plain nested block and change nothing in behaviour.
	        try{{       		
	        		PreparedStatement stmt = con.prepareStatement(
						" update tbroj         set broj = ? " + 
						"     where poduzece  = ?" +
						"   and godina    = ?" +
						"   and sifdok    =  400 " );
						
	        		stmt.setInt(1, novi );
	        		stmt.setInt(2, Fun.Str2Int( w_poduzece ));
	        		stmt.setInt(3, Fun.Str2Int( w_godina ));
	        		
	        		stmt.executeUpdate();
	        	}
	        }
	        catch ( Exception sqle) {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
				throw new BMException ( sqle.getMessage() );
	        	
	        }
			
		}
		
		
		// -------------- NADJI NAZIV ORGJED --------------------------------------------------
		
		public String citaj_oj(String poduzece, String oj) throws BMException {
			
			// Returns nazorgj of the nivoorg 10 unit; a failure reading the column puts the
			// exception message in its place, no match gives the Fun.Convert placeholder text, and
			// an SQL failure elsewhere becomes BMException.
			String nazoj = "";
			
			try {
				 String sql = "select nazorgj  from torgjed "+ " where poduzece = ?" +
				 " and   nivoorg  = 10" +
				 " and   siforgj  = ?";


				PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setInt(1, Fun.Str2Int( poduzece ));
				stmt_read.setInt(2, Fun.Str2Int( oj ));
				ResultSet rs = stmt_read.executeQuery();
				
	    		
				if ( rs.next() ) {
					try {
	        		  nazoj = Fun.myGetString( rs,"nazorgj" );
					} catch ( Exception sqle ) {
						nazoj = sqle.getMessage();					
					}

	    		} else {
	    			nazoj = Fun.Convert("Nije na{ao Oj");
	    		}
				
				rs.close();
				stmt_read.close();

		} catch ( Exception sqle) {
		 	sqle.printStackTrace();
 		 	System.out.println(sqle.getMessage());
			throw new BMException ( sqle.getMessage() );
	    }
			
			
		return nazoj;
		
		}
		
		
		/**
		 * Overwrites logo file, size, position and offset from tlogo when the company and unit
		 * have a row there. The file is looked up under "resources/". logoposXr and logoposYr are
		 * not changed here, so those keep their configuration values; main parses F_logoOfset
		 * again after this call.
		 */
		private boolean citaj_logo() throws BMException {
			try {

				String sql = "select *    from tlogo"+ " where poduzece = ?" +
				" and   oj       = ?";


				PreparedStatement stmt_read = con.prepareStatement( sql );
				// The ids are trimmed before conversion, unlike in the other queries.
				stmt_read.setInt(1, Fun.Str2Int( w_poduzece.trim() ));
				stmt_read.setInt(2, Fun.Str2Int( w_trgovina.trim() ));
				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() ) {
					// File names in tlogo are relative to resources/, and every value is trimmed
					// so padded database text is cut to its content.
					logoFile = "resources/" + rs.getString("fileshort").trim();
					logoX  = rs.getString("logoxs").trim();
					logoY =  rs.getString("logoys").trim();
					logoposX =  rs.getString("logoposxs").trim();
					logoposY = rs.getString("logoposys").trim();
					logoOfset = rs.getString("logoofsets").trim();
				  
					// compareTo("0") == 0 means exact equality with "0", so "0.0" or "00" does not
					// trigger the error.
					if ( logoX.compareTo("0")  == 0 &&
					     logoY.compareTo("0") == 0 &&
					     logoposX.compareTo("0") == 0 &&
					     logoposY.compareTo("0") == 0 ) {

						throw new BMException ( "Treba unijeti poziciju za mali logo" );
				}
				}



				rs.close();
				stmt_read.close();

				} catch ( BMException e) {
				// The BMException is recreated with the same message and propagates to main.
				throw new BMException ( "Treba unijeti poziciju za mali logo" );
			}
			catch ( Exception sqle) {
				// Other failures are printed and ignored; fields assigned before the failure keep
				// their new values and the rest keep the settings values.
				sqle.printStackTrace();
 		 	System.out.println(sqle.getMessage());

			}
			// Returns true on every path that does not throw, and main does not use the result.
			return true;

			}
	   
		
}

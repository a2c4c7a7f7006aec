/*
 * Builds a PDF inventory list for one shop. It lists each stocked article with its code, name, tax
 * code, unit, retail price and current stock, and leaves ruled blanks where the counted quantity
 * and value are written by hand. Each row can also be copied into a semicolon-separated text file.
 * main reads the arguments and ini settings, creates the PDF and its page-event helper, then calls
 * Report0, which opens the JDBC connection, runs the stock query and adds one single-row table per
 * article, calling PageHead at every page break. The instance fields filled from the arguments are
 * shared by the query, PageHead and citaj_trgovinu, so main must run first.
 */
package hr.obradex.mpvp.mp30p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// Inventurna lista Prazna
/**
 * @shortdesc Inventurna lista Prazna
 * @usage Podaci za rad se dobivaju prilikom pokretanja modula
 */

public class Mp30p02_6_csv {

	// Globalne varijable

    static Document document = null;
    /**
     * Static, so every instance of this class shares one writer and one document; Report0 checks
     * page fit through it.
     */
    static PdfWriter writer;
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
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
	/**
	 * Parsed in main from the ini value logoOfset; getTableNaslov uses it as the default offset of
	 * title tables.
	 */
	public float F_logoOfset;
    
	/**
	 * Opened in Report0 and closed in main; PageHead, citaj_trgovinu, insert_inv and getPorezi all
	 * query through it, so it must be open before any of them runs.
	 */
	public java.sql.Connection con;

    /**
     * Prefix for the temporary PDF name, and also for the fallback name used when the temporary
     * file cannot be created.
     */
    public  String naziv_cjenika = "Invt_list_prazna_";
    public  String w_poduzece = "0";
    public  String w_nivo = "0";
    public  String w_skladiste = "0";
    public  String w_trgovina = "0";
    public  String w_godina = "0";
    public  String w_status = "0";
	public  String w_operater = "0";
    /**
     * Inclusive lower and upper article codes, bound to the BETWEEN on t1.sifart.
     */
    public  int    w_artod = 0;
    public  int    w_artdo = 0;
    /**
     * Inclusive group code range, bound to the BETWEEN on t2.sifrogr.
     */
    public  int    w_robod = 0;
    public  int    w_robdo = 0;
    /**
     * When greater than zero, only articles this partner supplied with a nonzero quantity are
     * listed.
     */
    public  int    w_sifpart = 0;
    public  int    w_random = 0;
    public  int    w_broj_stavaka = 0;
    /**
     * The value 1 drops articles with zero stock; any other value keeps them.
     */
    public  int    w_bez_0 = 0;
    public  int    w_pocetna_strana = 1;
    public  int    w_sort = 1;
    public  int    w_insert_inv = 0;
    public  int    w_charsif = 0;
    public  int    w_stranas = 0;
    /**
     * Starts at w_pocetna_strana and grows by one on each page break in Report0; the page footer
     * takes its numbers from the writer instead.
     */
    public  int    w_strana = 0;
    /**
     * Row number within the current page; Report0 resets it to 1 after each page break.
     */
    public  int    w_redbr = 0;
    public  int    w_sifart = 0;
    public  int    w_sifpor = 0;
    public  double w_kolinv = 0;
    public  double w_kolzal = 0;    
    public  double w_cijena = 0;    
    public  double w_vriinv = 0;    
    public  String w_nazart = "";
    public  String w_sifartc = "";
    public  String w_jmjere = "";
    public  String w_nazmje = "";
    public  String w_naztrg = "";
    public  String w_naziv_kase = "";
    public  Double w_porez = new Double(0); 
    public  double k_porez = 0;
    public  String w_barcode = "";
    
    public	int    w_sifart_old = 0;
	public	double w_sumas = 0;  
	public	double wt_sumas = 0;  

    public	double k1_mpvrijebez = 0;
    public	double k1_porvrije   = 0;
    public	double k1_mpvrije    = 0;

    public	double k2_mpvrijebez = 0;
    public	double k2_porvrije   = 0;
    public	double k2_mpvrije    = 0;

    public  double w_pstp = 0;

    /**
     * Row count of the last getPorezi call; it persists between calls and sizes that method's
     * first array.
     */
    public  int    wbrojac = 0;
    public  int    ppppp = 0;
    public  int    i = 0;
	public double pom_calc = 0;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;

	public double tporstop_stopa2;
	public String tporstop_oznaka2;

	public double tporstop_stopa3;
	public String tporstop_oznaka3;

	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	

    String w_outFile = "";
    String rec="";
    BufferedWriter out = null;
    boolean boutfile = false;
   
    /**
     * Platform line separator, so the CSV line endings depend on the operating system that runs
     * the report.
     */
    String CRLF = System.getProperty("line.separator");



//***********************************************************
public void main(String args[])
//***********************************************************
{
	// Reads indexes 0 to 11, 13 to 17 and 20 outside any try, so fewer than 21 arguments or a
	// non-numeric number here aborts main before the PDF exists.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_artod = Integer.parseInt(args[7]);
	w_artdo = Integer.parseInt(args[8]);
	w_robod = Integer.parseInt(args[9]);
	w_robdo = Integer.parseInt(args[10]);
	w_sifpart = Integer.parseInt(args[11]);
	w_charsif = Integer.parseInt(args[13]);
	w_random = Integer.parseInt(args[14]);
	w_broj_stavaka = Integer.parseInt(args[15]);
	w_pocetna_strana = Integer.parseInt(args[16]);
	w_sort = Integer.parseInt(args[17]);
	
	// Index 20 names the CSV file; an empty string disables the CSV copy.
	w_outFile = args[20]; // file za zapis csv podataka
        if (w_outFile.compareTo("")!=0 ) boutfile = true; 

	try {
	
	// otvaranje inifile
  	IniXml.IniXml();
 	 } catch (Exception ep) {ep.printStackTrace();}
	
	// podaci iz ini file-a
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // generiranje imena PDF datoteke
	sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+ ".pdf";

	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	try {
		// kreiranje jedinstvenog imena pdf file-a u pdf direktoriju
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
	  		sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
    		}
	// LOGO
	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	// Outside any try, so a missing or non-numeric logoOfset ini entry throws here and ends main
	// before the document is created.
	F_logoOfset = Float.parseFloat(logoOfset);
	
	// inicijalizacija PDF dokumenta
  	try {
		// A4 page with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25); 
		writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		
		// The events must be registered before document.open, because open triggers
		// onOpenDocument, which creates the footer font and template.
		MyPageEvents events = new MyPageEvents();  
		writer.setPageEvent(events);

		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Inv. lista prazna"));
   		
		document.open();
		
		// Report0 rethrows any failure as RuntimeException, so the close and handoff lines below
		// run only after a complete report.
		Report0(args);

		// zatvaranje dokumenta
		document.close();
   		
			try {
			// zatvaranje veze
   			con.close();

			} catch (Exception sqle) {
	  			sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
   			}
		// otvaranje PDF dokumenta
   		String ppp[]={sNameOfPdf};
   		// The finished PDF is handed to Fun.run; a failed report body never gets here.
   		Fun.run(ppp);
   	
    }catch(Exception e) { if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); } e.printStackTrace(); }
}
//***********************************************************
private void Report0(String args[])
//***********************************************************
{

try {

	// parametri
	w_poduzece = args[0];
	// Report0 parses the same arguments again, so it sets the same fields as main does.
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_artod = Integer.parseInt(args[7]);
	w_artdo = Integer.parseInt(args[8]);
	w_robod = Integer.parseInt(args[9]);
	w_robdo = Integer.parseInt(args[10]);
	w_sifpart = Integer.parseInt(args[11]);
	w_charsif = Integer.parseInt(args[13]);
	w_random = Integer.parseInt(args[14]);
	w_broj_stavaka = Integer.parseInt(args[15]);
	w_pocetna_strana = Integer.parseInt(args[16]);
	w_sort = Integer.parseInt(args[17]);
	try {
	      // Index 18 is optional: a missing or non-numeric value leaves 0.
	      w_insert_inv = Integer.parseInt(args[18]);
	     } catch(Exception sqle){w_insert_inv=0;}
	try {
	      // Index 19 is optional in the same way: a missing or non-numeric value leaves 0, so zero
	      // stock rows stay in.
	      w_bez_0 = Integer.parseInt(args[19]);
	     } catch(Exception sqle){w_bez_0 = 0;}

   
	// otvaranje veze
  	try {
    		String databaseDriverName = dbDriver;
    		// Loads the driver class named in the ini file. If loading or connecting fails, con
    		// stays null, the prepareStatement below throws, and the whole report is aborted
    		// through the RuntimeException at the end.
    		Class.forName(databaseDriverName).newInstance ();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
	  		sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
   		}
	// Fontovi
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	Font  cour8= new Font(wtimes, 8, Font.NORMAL);
	Font  cour10= new Font(wtimes, 10, Font.NORMAL);
	Font  cour10b= new Font(wtimes, 12, Font.BOLD);
			
	// Select Statement Inventura artikala
	String filter_partner = "";
	if ( (w_sifpart) > 0) {
	  // Its four placeholders come after the seven of the main query, which is why they are bound
	  // as parameters 8 to 11, in the order poduzece, godpri, siftrg, sifpart.
	  filter_partner =   " and   t1.sifart in ( select distinct(t9.sifart) from  tprista_mp t9 where t9.poduzece = ? " +
        			   " and   t9.godpri   = ? " +
        			   " and   t9.siftrg   = ? " +
        			   " and   t9.sifpart  = ? " +
        			   " and   t9.kolicina  <> 0 "           +
        			   " )     ";

	}
	String filter_bez_0 = "";
	if ( w_bez_0 == 1 ) 
		filter_bez_0 = " and t1.kolzal <> 0 ";
		
	// Sort 1 orders by article code then by group (columns 1 and 4); sort 2 reverses that order.
	// Any other value falls back to sort 1.
	String sortirati = " order by 1,4 ";
	if ( w_sort == 2) 
	 sortirati = " order by 4,1 ";
	
 	// Column 1 is sifart and column 4 is sifrogr, the positions the order by clause refers to. A
 	// BETWEEN on t2.sifrogr is false for NULL, so stock rows with no matching article are dropped
 	// despite the left join. Each matching tcijene row produces its own output line.
 	String sql = "select " +
		     " t1.sifart           ," +
		     " t1.kolzal           ," +
		     " t2.sifpor           ," +
		     " t2.sifrogr          ," +
		     " t2.nazart           ," +
		     " t2.sifartc          ," +
		     " t2.jmjere           ," +
		     " t3.datpri           ," +
		     " t3.cijena1           " +


	   	     " from tzalihe_mp t1 " +

		     " left join tartikli t2 on " +
		     "      t1.poduzece = t2.poduzece and " +
		     "      t1.sifart   = t2.sifart   " +

		     " left join tcijene t3 on " +
		     "      t1.poduzece = t3.poduzece and " +
		     "      t1.siftrg   = t3.siftrg   and " +
		     "      t1.sifart   = t3.sifart   " +

		     " where t1.poduzece = ? " +
		     " and   t1.siftrg   = ? " +
		     " and   t1.godzal   = ? " + 
		     " and   t1.sifart  between ? and ? " +
		     " and   t2.sifrogr  between ? and ? " + 
		     filter_partner +
		     filter_bez_0 + 
		     "  " + sortirati;

    // Parameters 1 to 7 follow the WHERE clause order: company, shop, year, article range, group
    // range.
    PreparedStatement   stmt = con.prepareStatement(sql);
    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
    stmt.setInt(3, Integer.parseInt(w_godina.trim()));
    stmt.setInt(4, w_artod);
    stmt.setInt(5, w_artdo);
    stmt.setInt(6, w_robod);
    stmt.setInt(7, w_robdo);
    // Binds the subquery parameters only when filter_partner was added, keeping the placeholder
    // count equal to the bound values.
    if ( (w_sifpart) > 0) {
      stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(9, Integer.parseInt(w_godina.trim()));
      stmt.setInt(10, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(11, w_sifpart);
    }
    ResultSet   rs = stmt.executeQuery();

    String d_dat = "";
    double x_euro = 0;

    // Header of the first page; later headers are added at each page break.
    PageHead(args);  // naslov stranice

    DecimalFormat  f_cijena = new  DecimalFormat("###,##0.00");
    DecimalFormat  f_kolicina = new  DecimalFormat("####0.00");


    w_strana = w_pocetna_strana; // Postavljanje startne stranice

    w_stranas = 1; // Broj stranica
    w_redbr = 0;   // broj redova po stranici
      
    // Inicijalizacija tablice
	Table datatable = getTable();

	if (boutfile) {
			// FileWriter replaces any existing file and uses the platform default encoding for
			// letters such as Š.
			out = new BufferedWriter(new FileWriter(w_outFile));
			// The header fields are separated by " ; " with spaces, while data rows use a bare
			// ";". This local rec shadows the field that the loop reuses.
			String rec = "Rb. ; " +
		                     "Šifra ; " +
		                     "Naziv artikala ; " +
		                     "Por. ;" +
		                     "JM ; " +
		                     "Inventurna količina ; " +
		                     "Maloprod. cijena ; " + 
		                     "Inventurna vrijednost ; " +
		                     "Zaliha  " +
		                     CRLF;
       		out.write(rec);
	      }
	
	while (rs.next()) {
		// iscitava podatke o artiklu
			
	      w_redbr++;

	      // myGetInt and myGetDouble turn SQL NULL or a read error into 0, so an article without a
	      // tcijene row gets price 0.
	      w_sifart  = myGetInt ( rs, "sifart" );
	      w_sifpor  = myGetInt ( rs, "sifpor" );
	      w_cijena  = myGetDouble ( rs, "cijena1" );

	      d_dat = "";
	      try 
	      {	    
	      // Rewrites a yyyy-mm-dd text into dd-mm-yyyy by position. If datpri is null or too
	      // short, the exception leaves d_dat empty.
	      String ddd = Fun.myGetString(rs, "datpri");
	      String dday = ddd.substring(8);
	      String dmonth = ddd.substring(5,7);
	      String dyear = ddd.substring(0,4);
	      String novi_datum = dday + "-" + dmonth + "-" + dyear;
	      d_dat = novi_datum;
	      } catch (Exception e) {}

	      // The price shown and exported is replaced by the Iznosi_old result for this price, the
	      // converted date and the report year.
	      x_euro=Iznosi_old.Iznosi_old(w_cijena, Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
	      w_cijena=x_euro;
	      w_nazart  = myGetString ( rs, "nazart" );
	      w_sifartc = myGetString ( rs, "sifartc" );
	      w_jmjere = myGetString ( rs, "jmjere" );
	      w_kolzal = myGetDouble ( rs, "kolzal" );
	      
	    // The check uses the previous row's table, whose height stands in for the new row, and
	    // asks for 50 points to spare. If it fails, the page gets its closing line with a blank
	    // for the handwritten total, then a new page and header, and numbering restarts at 1.
	    if (!writer.fitsPage(datatable,50))  {
                // bottom table
                Table zagtable2 = getTableZaglavlje2();
                Cell cellz2 = new Cell(new Phrase(" ",cour10b));
		cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable2.addCell(cellz2);
                cellz2 = new Cell(new Phrase("_______________",cour10));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable2.addCell(cellz2);
                zagtable2.setOffset(0);
                document.add(zagtable2);

		document.newPage();
                PageHead(args);
	    	w_strana++;
	    	w_redbr = 1;
            }
		
       	// Each article is its own one-row table, added at once, so the next fitsPage call measures
       	// a single row.
       	datatable = getTable();
		datatable.setOffset(0);
	    // redbr
	    Cell cell = null;
            cell = new Cell(new Phrase((""+w_redbr),cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = w_redbr + ";";
	    
	    // sifart
	    cell = new Cell(new Phrase((""+w_sifart),cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = rec + w_sifart + ";";
		
	    // nazart
	    if (w_charsif == 1) {
	      // With w_charsif 1 the name is prefixed by the character code and a hyphen, in both the
	      // PDF and the CSV.
	      cell  = new Cell(new Phrase(w_sifartc + "-" + Fun.Convert(w_nazart.trim()),cour10));
	       rec = rec + w_sifartc + "-" + Fun.Convert(w_nazart.trim()) + ";";
	    } else {
	      cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
   	      rec = rec + Fun.Convert(w_nazart.trim()) + ";";
	    }
	    
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);    
	    
	    // sifpor
	    cell = new Cell(new Phrase((""+w_sifpor),cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = rec + w_sifpor + ";";;


	    // jmjere
            cell = new Cell(new Phrase(w_jmjere,cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = rec + w_jmjere + ";";
	    
	    
	    // ivn.kol
            cell = new Cell(new Phrase("____________",cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = rec + " " + ";";
	    
	    // cijena na malo
	    cell = new Cell(new Phrase(f_cijena.format(w_cijena),cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
	    rec = rec + f_cijena.format(w_cijena) + ";";
	    
	    // inv vrji
             cell = new Cell(new Phrase("____________",cour10));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);
	     rec = rec + " " + ";";
 	   
	    // zaliha
	    cell = new Cell(new Phrase(f_kolicina.format(w_kolzal),cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            rec = rec + f_kolicina.format(w_kolzal) + ";";
	    
	    // Dodavanje jednog reda u tablicu
	    document.add(datatable);
	    if (boutfile) {
                      // Each data line gets one more ";" here, so it ends with two separators
                      // before the line break.
                      out.write(rec + ";");
                      out.write(CRLF);
		}
    }  
    // zadnja stranica 
    if (boutfile) out.close();
    // bottom table
    Table zagtable2 = getTableZaglavlje2();
    Cell cellz2 = new Cell(new Phrase(" ",cour10b));
    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);
    cellz2 = new Cell(new Phrase("____________",cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);

    cellz2 = new Cell(new Phrase("",cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);

    zagtable2.setOffset(0);
    document.add(zagtable2);



    // The grand total always starts on a fresh page with its own header.
    document.newPage();
    PageHead(args);  // naslov stranice

    zagtable2 = getTableZaglavlje2();
    zagtable2.setOffset(-10);
    cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "),cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);
    cellz2 = new Cell(new Phrase("____________",cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);
    cellz2 = new Cell(new Phrase("",cour10));
    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    zagtable2.addCell(cellz2);
    // This offset replaces the -10 set above, so the totals table sits 20 points below the header.
    zagtable2.setOffset(20);

    // If even the header left too little room, the totals go to yet another page.
    if (!writer.fitsPage(zagtable2))   {
	      	 document.newPage();
               	 PageHead(args);  // naslov stranice
            }
    document.add(zagtable2);


    // A single bottom-bordered cell drawn as a closing rule under the totals.
    Table crta = getTableCrta();
    Cell cellz = new Cell(new Phrase("",cour8)); 
    crta.addCell(cellz);
    crta.setOffset(-15);
    document.add(crta);

      rs.close();
      stmt.close();

  } catch(Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
}
//***********************************************************
private boolean insert_inv(int p_sifart, double w_kolicina, double w_cijena, int w_sifpor, int w_redbr, int w_strana, String w_datumod)
//***********************************************************
{
// The date is read as dd?mm?yyyy by position (characters 0-1, 3-4 and 6 onward) and rebuilt as
// yyyy-mm-dd for Date.valueOf.
try { 

      String ddd = w_datumod;
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);

  
       PreparedStatement stmt = con.prepareStatement(
		  "insert into tinv_mp "+
		  "(        poduzece  "+
		  ", 	  siftrg    " +
		  ", 	  godina    " +
		  ", 	  sifart    " +
		  ", 	  sifpor    " +
		  ", 	  strana    " +
		  ", 	  redbr     " +
		  ", 	  datinv    " +
		  ", 	  cijena    " +
		  ", 	  kolinv    " +
		  ", 	  vriinv   " +
  		   ")" + 
		   " values ( ?,?,?,?,?,?,?,?,?,?,?)");

        // Uses the parameters w_cijena, w_sifpor, w_redbr and w_strana, which shadow the fields of
        // the same names. w_poduzece is parsed without trim, so surrounding spaces make parseInt
        // throw and the method return false.
        stmt.setInt(1, Integer.parseInt(w_poduzece));
        stmt.setInt(2, Integer.parseInt(w_trgovina));
        stmt.setInt(3, Integer.parseInt(w_godina));
        stmt.setInt(4, p_sifart);
        stmt.setInt(5, w_sifpor);
        stmt.setInt(6, w_strana);
        stmt.setInt(7, w_redbr);
        stmt.setDate(8, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
        stmt.setDouble(9,w_cijena);
        stmt.setDouble(10,w_kolicina);
        // The stored value is price times quantity rounded to 2 decimals, for example 12.50 × 3 =
        // 37.50.
        stmt.setDouble(11,Fun.round(w_cijena * w_kolicina,2));

        stmt.executeUpdate();
        stmt.close();

		
   	  } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure, from a short date string to a rejected insert, is printed and reported
			// as false instead of thrown.
			return false;} 
return true;
}
//***********************************************************
private Table getTable() throws BadElementException, DocumentException
//***********************************************************
{
    Table       datatable    = null;

    // we define the table, its width, cell spacing and cell padding
    datatable = new Table(9);    
    datatable.setPadding(0);
    datatable.setSpacing(3);
    
    // we use relative cell widths
    float[] headerwidths = {5,9,31,6,8,14,12,14 ,9};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
}
//***********************************************************
//***********************************************************
private Table getTableNaslov() throws BadElementException, DocumentException
//***********************************************************
{
    Table       datatable    = null;

    // we define the table, its width, cell spacing and cell padding
    datatable = new Table(1);    
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // PageHead overrides this default with its own setOffset before adding each title table.
    datatable.setOffset(F_logoOfset); 

    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage
    
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
}
//***********************************************************
private Table getTableZaglavlje1() throws BadElementException, DocumentException
//***********************************************************
{
    Table       datatable    = null;

    // we define the table, its width, cell spacing and cell padding
    datatable = new Table(9);    
    datatable.setPadding(0);
    datatable.setSpacing(3);
    
    // we use relative cell widths
    float[] headerwidths = {5,9,31,6,8,14,12,14 ,9};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    // Thin rules above and below the header row and each header cell.
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    return datatable;
}

//***********************************************************
private Table getTableZaglavlje2() throws BadElementException, DocumentException
//***********************************************************
{
    Table       datatable    = null;

    // we define the table, its width, cell spacing and cell padding
    datatable = new Table(3);    
    datatable.setPadding(0);
    datatable.setSpacing(6);
    
    // we use relative cell widths
    float[] headerwidths = {81,18,9};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    // Only a top rule, separating the total from the rows above it.
    datatable.setBorder(Rectangle.TOP);
    datatable.setDefaultCellBorder(Rectangle.TOP);

    return datatable;
}
//***********************************************************
private Table getTableCrta() throws BadElementException, DocumentException
//***********************************************************
{
    Table       datatable    = null;
    // we define the table, its width, cell spacing and cell padding
    datatable = new Table(1);    
    datatable.setPadding(1);
    datatable.setSpacing(0);

    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);  // percentage
    
    datatable.setAutoFillEmptyCells(true);
    // Bottom-border settings make this one-cell table draw as a horizontal line.
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);

    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
}
//***********************************************************
private void PageHead(String args[])
//***********************************************************
{
try { 

      // Fonts are rebuilt on every call. Any exception in this method is printed and swallowed, so
      // a bad argument drops the rest of that page's header while the report continues.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font  cour10= new Font(wtimes, 10, Font.NORMAL);
      Font  cour10b= new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b= new Font(wtimes, 20, Font.BOLD);   


      // Reads the shop name into w_naztrg; it is called again below before the name is printed.
      citaj_trgovinu();

	// args[12] must hold the day at positions 0-1, the month at 3-4 and the year from position 6;
	// the title prints them joined with dots.
	String ddd = args[12].trim();
	String dday = ddd.substring(0,2);
	String dmonth = ddd.substring(3,5);
	String dyear = ddd.substring(6);

    Table		tablenaslov	= getTableNaslov();
	Cell	cellnaslov	= new Cell(new Phrase(Fun.Convert("Inventurne liste prazne sa zalihama na dan "+ dday +"."+dmonth+"."+dyear+"."),cour_naslov_b)); 
    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-20);
    	document.add(tablenaslov);

        	tablenaslov	= getTableNaslov();
		// Shows the article range exactly as passed in args[7] and args[8], trimmed.
		cellnaslov	= new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()+" do  "+ args[8].trim()),cour10)); 
	    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
  	        tablenaslov.setOffset(-10);
         	document.add(tablenaslov);


      // Podaci o Trgovini 
      citaj_trgovinu();

            tablenaslov	= getTableNaslov();
	cellnaslov	= new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg),cour10)); 
    	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
  

// zaglavlje 1
      Table zagtable1 = getTableZaglavlje1();
      Cell cellz = new Cell(new Phrase(" ",cour10b)); 
      cellz = new Cell(new Phrase(Fun.Convert("Rb."),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Por."),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Maloprod.\ncijena"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz); 
      cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz); 
      cellz = new Cell(new Phrase(Fun.Convert("Zaliha"),cour10b)); 
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable1.addCell(cellz);


      // Shifts the header row 10 points below the shop line.
      zagtable1.setOffset(10);
      document.add(zagtable1);
  } catch(Exception e) { e.printStackTrace(); }
}


//***********************************************************
private class MyPageEvents extends PdfPageEventHelper
//***********************************************************
{
    // we will put the final number of pages in a template
    PdfContentByte cb;
    /**
     * A single template shared by every page footer; it stays empty until onCloseDocument writes
     * the total page count into it.
     */
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // If the font or template cannot be created, the exception is ignored and bf and
            // template stay null for the later events.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }

    /**
     * Runs at the end of every page and draws the footer text directly on the page, outside the
     * document flow.
     */
    public void onEndPage(PdfWriter writer, Document document) {

        cb.beginText();

        String    potpis ="Primjer Soft Information Systems";
        cb.setFontAndSize(bf, 4);
        // A 4-point signature line centred at x 24, y 14 near the bottom-left corner.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);



        // This is the writer's page number, so it starts at 1 regardless of w_pocetna_strana.
        int pageN = writer.getPageNumber();
 
        String    text = "Strana " + "  " + pageN + "  " + "/"+ "  ";

        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        // The template is placed at the same point where the right-aligned "Strana N /" text ends,
        // so the total appears after the slash.
        cb.addTemplate(template, 534,18);

    }

    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // When this runs, the writer's page number is already one past the last page, so
        // subtracting 1 gives the total; every footer then shows it through the shared template.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();

    }

}

private boolean citaj_trgovinu(){
    try {

		// Joins the shop to its partner record to get the partner name for the header.
		String sql = "select t1.poduzece,       " +
		" t1.siftrg  ,       " +
        " t1.sifpart ,       " +
        " t2.nazpart1         " +

		" from ttrgovin t1 " +
 		",tpartner t2 " +

        " where t1.poduzece = ? " +
        " and   t2.poduzece = ? " +
        " and   t1.siftrg   = ? " +
        " and   t1.poduzece = t2.poduzece "         +
 		" and   t1.sifpart = t2.sifpart "           +
        " order by 1,2" ;

        PreparedStatement   stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
        ResultSet   rs = stmt_read.executeQuery();
        if(rs.next())
        {
         try {
            // Takes only the first row and cuts the name to 35 characters. A shorter name makes
            // substring throw, and the catch then keeps the full name; a null name stays null.
            w_naztrg = rs.getString(4).substring(0, 35);
            } catch (Exception  sqle) 
		{
	  		w_naztrg = rs.getString(4);
   		}
         }
        else {
         // When no shop or partner row matches, the header prints this fixed text instead of a
         // name.
         w_naztrg = "Trgovina misteriozno nestala!";
         }


        rs.close();
        stmt_read.close();

    } catch(Exception  sqle) {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
    } 
// The result is true whether or not the lookup succeeded; failures leave the previous w_naztrg.
return true;
}
//***********************************************************
protected int myGetInt(ResultSet oRs, String val) {
	// Returns 0 for SQL NULL and also for any read error, such as a missing column.
	int rs = 0;
	try {
	    rs = oRs.getInt(val);
	    if (oRs.wasNull())
		rs = 0;
	} catch (Exception e) {}
	return rs;
}
//***********************************************************
protected double myGetDouble(ResultSet oRs, String val) {
	double rs = 0;
	try {
	    rs = oRs.getDouble(val);
	    if (oRs.wasNull())
		rs = 0;
	} catch (Exception e) {}
	return rs;
}
//***********************************************************
protected String myGetString(ResultSet oRs, String val) {
	// SQL NULL gives "", but a read error leaves the result null, so callers such as the trim
	// calls in Report0 can still get null.
	String rs = null;
	try {
	    rs = oRs.getString(val);
	    if (oRs.wasNull())
		rs = "";
	} catch (Exception e) {}
	return rs;
}
//***********************************************************
protected String myGetString(ResultSet oRs, int val) {
	String rs = null;
	try {
	    rs = oRs.getString(val);
	    if (oRs.wasNull())
		rs = "";
	} catch (Exception e) {}
	return rs;
}
//***********************************************************
protected String myGetStringD(ResultSet oRs, int val) {
	String rs = null;
	try {
	    rs = oRs.getString(val);
	    // Like myGetString, but SQL NULL becomes "0"; a read error still gives null.
	    if (oRs.wasNull())
		rs = "0";
	} catch (Exception e) {}
	return rs;
}
//***********************************************************
public Object[][] getPorezi(){

	// Sized by the count from the previous call, 0 the first time; this array is returned only
	// when the queries fail before the resize.
	Object[][] results = new Object[wbrojac][5];

	try {

 		String sql =
 		  "select sifpor" + 
		  ", nazpor " +
		  "  from tporez " +
 		  " where  poduzece = ? " +
 		  " order by sifpor  " ;

		String sql_count =
	 		  "select count(*) from tporez "+
 		  "where  poduzece = ? " ;

      	 PreparedStatement   stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         ResultSet   rs = stmt_read.executeQuery();

      	 PreparedStatement   stmt_count = con.prepareStatement(sql_count);
         stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
         ResultSet   rs1 = stmt_count.executeQuery();

         rs1.next();
         wbrojac = rs1.getInt(1);

          rs1.close();
         stmt_count.close();


         // Resized to the current count. The loop stops at whichever ends first, the count or the
         // result rows, so any unfilled rows stay null.
         results = new Object[wbrojac][5];
	    int i =0;
	    double a = 0;
	    for(i = 0; i < (wbrojac) && rs.next(); i++){

            	// Column 0 is the tax code as an Integer. It is read as text and parsed, so a
            	// non-numeric code throws and the partly filled array is returned.
            	results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		try { 
                     // Tax names are cut to 30 characters; a shorter name throws in substring and
                     // is kept whole.
                     results[i][1] = rs.getString(2).substring(0,30);
                    } catch (Exception  sqle) 
                    {
                        results[i][1] = rs.getString(2);
                    }
            	// Columns 2 to 4 start at zero for every tax code.
            	results[i][2] = new Double(a);
            	results[i][3] = new Double(a);
            	results[i][4] = new Double(a);

         }
        rs.close();
        stmt_read.close();
        return results;

    	} catch(Exception  sqle) { 
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	    }
  	return results; 
}
//***********************************************************
}

///////////////
// KRAJ
///////////////

package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*   
 *   Program Od17p03_1.java kreira rje\u0161enje za godi\u0161nji odmor
 */


public class Od17p03_1
{
	/**
	 * Static, so one document and writer are shared by every instance; main assigns them and
	 * Report0 writes into them, so only one report can be built at a time.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String  databaseDirectory = "";
	public String  sNameOfPdf        = "";

	public String  acrobatpath       = "";
	public String  pdfDirectory      = "";
	
	public String  dbDriver          = "";
	public String  dbUrl             = "";
	public String  dbUser            = "";
	public String  dbPassword        = "";	
	
    public String logoFile  ="";
 	public String logoX     ="";   
 	public String logoY     ="";
 	public String logoposX  ="";
 	public String logoposY  ="";
 	public String logoposXr ="";
 	public String logoposYr ="";
 	public String logoOfset ="";
 	
 	public String fontpath  ="";
 	String fontpathb ="";
	
 	public float  F_logoOfset = 0;
	
	/**
	 * Taken from IniXml in main and used by every query here; main closes it after the document is
	 * closed.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name, and part of the fallback path if the temporary file
	 * cannot be created.
	 */
	public String naziv_liste = "Godisnji_odmori_";  
	
	/**
	 * Filled from args[0]..args[6] in main; all are kept as strings and bound as string parameters
	 * in the queries.
	 */
	public String w_poduzece = "0"; 
	public String w_nivo     = "0"; 
	public String w_skladiste= "0";
	public String w_trgovina = "0";	
	public String w_godina   = "0"; 	
	public String w_status   = "0";
	public String w_operater = "0";	
	
	/**
	 * Range bounds and sort flag, read from args[7]..args[9] in Report0 rather than in main.
	 */
	private String w_sifradod = "0";
	private String w_sifraddo = "0";
	private String w_sort = "";
	String w_order_by = "";
	
	String wskok         = "0";
	int    w_danago      = 0;
	String w_polje1      = "";
	String w_polje2      = "";
	String w_polje3      = "";
	String w_polje4      = "";
	String w_polje5      = "";	
	String w_datumdo     = "";
	
	long w_sifpart   = 0;
	String w_nazpart1= "";
	String w_nazpart2= "";
	String w_ulpart  = "";
	int w_sifmje     = 0;
	String w_mjepart = "";	
	String w_pdvbroj = "";
	
	/**
	 * Per-employee values from the current row of the employee query; Report0 resets them before
	 * each row.
	 */
	String w_prezime = "";	
	Date   w_datpr   = null;
	/**
	 * Reference date for the service-length difference, taken from w_STAZsadacal for each
	 * employee.
	 */
	Date   w_STAZsada = new Date();
	String w_ime     = "";
	String w_nazram  = "";
	int    w_sifrad  = 0;
    /**
     * Replaced in main by 31 December of the requested year.
     */
    Calendar w_STAZsadacal = new GregorianCalendar();
    
    /**
     * Leave days by category, filled by citajPodatkeZaRadnika from the first digit of each code.
     * w_radni_staz holds years of service, and w_stje3 is derived from it rather than read.
     */
    int w_stje1 = 0;
    int w_stje2 = 0;
    int w_stje3 = 0;
    int w_radni_staz = 0;
    int w_stje4 = 0;
    int w_stje5 = 0;
    int w_stje6 = 0;
    int w_stje7 = 0;
    
	/**
	 * Page texts from the ttext table, indexed 1 to 9 by the redni column and loaded once per run
	 * in Report0.
	 */
	String text1="",text2="",text3="",text4="",text5="",text6 = "",text7 = "", text8 = "", text9 = "";
	
	Tlogo logo;
	
	/**
	 * Set once in main from the go_tparams_t parameter with code 301; it stays 0 when that row is
	 * missing or the query fails.
	 */
	public static int w_podijeliRS = 0;
	
    /**
     * Constructor
     */
    public Od17p03_1()
    {               
    }
	/**
	 * Instance method, not the JVM entry point, so a caller must create the object. args must hold
	 * at least 10 elements: main reads indexes 0 to 6 and Report0 reads 7 to 9. Exceptions inside
	 * are printed and not rethrown.
	 */
	public void main(String[] args) throws BMException, Exception 
	{
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
			
		w_status   = args[5];
		w_operater = args[6];
		
		// Fixes the end of the requested year as the date up to which service length is measured;
		// a non-numeric year throws here before any output is made.
		w_STAZsadacal = new GregorianCalendar(Integer.parseInt(w_godina), Calendar.DECEMBER, 31);
		
		
		//3 Connect na server
		con = IniXml.getConnection();

		// A failure to load the INI options is only printed, so the options read below fall back
		// to "N/A".
		try
		{
			//1. Parametri iz INI datoteke ... IniXml.java	
			IniXml.IniXml();
		}				
		catch (Exception ep)  
		{
			ep.printStackTrace();
		}
		
		//2 Uzmi parametre koje je osposobio IniXml.java
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath        = IniXml.opcije.get("fontpath", "N/A");
		fontpathb       = IniXml.opcije.get("fontpathb", "N/A");
		
        //PDF									
	    sNameOfPdf   = pdfDirectory    + naziv_liste + ".pdf";		
        // pdffile1 is only a placeholder until createTempFile replaces it.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
	    try 
		{
	        // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do
	        // not overwrite each other. If it throws, sNameOfPdf keeps the plain pdfDirectory +
	        // prefix + ".pdf" path built above.
	        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	        sNameOfPdf = pdffile1.getCanonicalPath();
	    }
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		
	    }	    
	    
	    // Runs before the document opens and needs the connection already obtained above.
	    w_podijeliRS = daj_brojZaDjeljenje();
        
        try 
        {
            // A4 with 26-point side margins and 25-point top and bottom margins; these are
            // overridden by setMargins below before the document is opened.
            document = new Document(PageSize.A4, 13*2, 13*2, 25, 25);             
            writer =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // step 3: we open the document
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Rje\u0161enje za GO");
            // Margins must be set before open() to take effect on the first page: 70 points on
            // left, right and top, none at the bottom.
            document.setMargins(70, 70, 70, 0);
            
            // Metadata is added before open(), because iText writes document info when it opens.
            document.open();
            
            //PDF        
            Report0(args);
            
            // Closing finishes the PDF file before its path is passed on; Fun.run receives a
            // one-element array holding that path.
            document.close();
            con.close();
 
           	String[] ppp = new String[1];
        	ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        	  
       }
       catch (Exception sqle) 
       {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		
       }
      	
	}

	/**
	 * Writes every employee's decision into the open document. Any exception, including one from
	 * GetTText or a font that cannot be loaded, ends the loop and is printed; pages already added
	 * stay in the document, which main then closes.
	 */
	private void Report0(String[] args) 
	{

	    try  
	    {
			w_sifradod   = args[7];
			w_sifraddo   = args[8];    
			w_sort       = args[9];
			
			// Only "1" selects ordering by surname; any other value, including an empty string,
			// orders by employee code. Only one of the two fixed clauses is appended to the SQL.
			if (w_sort.compareTo("1") == 0)  // sort po prezimenu
			{
		        w_order_by = "  order by t2.prezime ";
			}
			else
			{
		        w_order_by = "  order by t2.sifrad  ";
			}
			
			//Uzmi potrebne tekstove u glavi teksta
			text1 = GetTText(1);
			// All nine texts depend only on the company, so they are read before the loop. A
			// missing row gives an empty string, and a query failure makes GetTText throw, so no
			// page is written.
			text2 = GetTText(2);
			text3 = GetTText(3);
			text4 = GetTText(4);
			text5 = GetTText(5);
			text6 = GetTText(6);
			text7 = GetTText(7);
			text8 = GetTText(8);
			text9 = GetTText(9);			
			 			
			String strsql = "";
			
	        // The third argument embeds the font; Cp1250 encoding is needed for the Croatian
	        // characters in the texts.
	        BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);  //obicno pismo
	        BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); //podebljano pismo 
	        Font     cour10  = new Font(wtimes, 11.5f,  Font.NORMAL);
	        Font     cour10bm  = new Font(wtimesb, 11f,  Font.NORMAL);
	        Font     cour10b  = new Font(wtimesb, 12f,  Font.NORMAL);
	        Font     curs     = new Font(wtimes, 11.5f,  Font.UNDERLINE);
	        
	        // The inner select limits the list to employees who have leave rows for the company
	        // and year. DISTINCT removes the repeats caused by one row per leave category, and the
	        // joins add the name, start date and workplace name.
	        strsql = ("select distinct  "
	  			+ "\tt2.sifrad,     "
	  			+ "\tt2.prezime,    "
	  			+ "\tt2.ime,        "
	  			+ "\tt2.datpr,    "
	  			+ "\tt3.nazram      "   
	    		+ "from   "
				+ "\t(select  sifrad  "
	    		+ "\tfrom go_tradnik_dani  "
				+ "\twhere poduzece = ?"
				+ " \tand godina = ?) t1 "
				+ " left join tradniko t2 "
				+ " \ton t2.sifrad=t1.sifrad "
				+ " left join tradmje t3 "
				+ " \ton t3.sifram=t2.sifram "
				+ " \tand t3.poduzece=t2.poduzece "
				+ " where t2.poduzece = ?"
				+ " \tand t1.sifrad between ?   and ?"
	  			+ w_order_by
	  			 );
	        
	        // Parameter order must match the placeholders: company, year, company again for the
	        // outer filter, then the employee code range.
	        PreparedStatement stmt = con.prepareStatement(strsql);
	        stmt.setString(1, w_poduzece);
	        stmt.setString(2, w_godina);
	        stmt.setString(3, w_poduzece);
	        stmt.setString(4, w_sifradod);
	        stmt.setString(5, w_sifraddo);
	        ResultSet rs1  = stmt.executeQuery();
	        
	        Cell cell = null;
	        Table datatable = null;
	        
			while (rs1.next()) 
			{				
		
				// Resetting before reading ensures that a column the Fun getters cannot fill does
				// not carry over the previous employee's value.
				w_prezime = "";
				w_ime     = "";
				w_nazram  = "";
				w_datpr = null;
				w_sifrad = 0;
				int w_ukupno = 0;
				w_sifrad  = Fun.myGetInt(rs1, "sifrad");
				w_prezime = Fun.myGetString(rs1, "prezime").trim();
				w_ime     = Fun.myGetString(rs1, "ime").trim();				
				w_nazram  = Fun.myGetString(rs1, "nazram").trim();
				w_datpr = Fun.myGetDate(rs1, "datpr");
				
				// Called before the datpr check, so the shared counters always hold this
				// employee's values, even for skipped rows.
				citajPodatkeZaRadnika(w_sifrad);
				
	            // An employee without datpr is skipped, so the remaining employees still get
	            // their decisions.
	            if (w_datpr == null)
	            {
	            	continue;
	            }
	            // Only the year of datpr is used to decide whether the employee started in the
	            // requested year; cal1 is then moved 6 months to give the start of the right.
	            Calendar cal1 = Calendar.getInstance();
	            cal1.setTime(w_datpr);
	            int year = cal1.get(Calendar.YEAR);
	            String w_datumPocetkaGO = "";
	            
	            int[] w_STAZrazlika = new int[3];
	            // Difference from the start date to 31 December of the requested year; index 1 of
	            // the result is compared with 6 below.
	            w_STAZsada = w_STAZsadacal.getTime();
	            w_STAZrazlika = Fun.getDateDifferenceInDDMMYYYY( w_datpr, w_STAZsada);

	            // Example: a start on the 15th of March moves to the 15th of September of the same
	            // year, and that date is printed as dd.MM.yyyy.
	            cal1.add(Calendar.MONTH, 6);
	            Date date = cal1.getTime();	            
	            
	            // Both conditions must hold: the start year equals the requested year and index 1
	            // of the difference is below 6. Otherwise the text stays empty, so [DATPR] in
	            // text4 is replaced by nothing.
	            if ((year == Integer.parseInt(w_godina)) && (w_STAZrazlika[1] < 6)) // ulazak u tekucoj godini manje od 6 mjeseci i datum ulaska
	            {
	            	w_datumPocetkaGO = " Pravo kori\u0161tenja po\u010dinje " +  new SimpleDateFormat("dd.MM.yyyy").format(date) + ".";
	            }
				// w_stje3 is the service-length bonus, not the years. Example: 20 + 2 + 4 + 0 + 1
				// gives 27, which stays 27; a sum of 33 gives a right of 30.
				w_ukupno = w_stje1 + w_stje2 + w_stje3 + w_stje4 + w_stje5;
	            int ukupno_pravo = w_ukupno;
	            
	            // pravo se ogranicava na najvise 30 dana
	            if (w_ukupno > 30)
	            {
	            	ukupno_pravo = 30;
	            }
	            
	            //Uzmi trenutno vrijeme
	            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	        	DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yy");
	        	Calendar cal = Calendar.getInstance();
	        	// Each employee's decision starts on a fresh page; the header, body, days table,
	        	// legal notice, signature and delivery blocks are added in that order.
	        	document.newPage();
	  			
	  			//Za svakog radnog usera novu stranicu
	  	        datatable = getTable();				
	  	        // Each block is a borderless one-column table so that its cells keep the justified
	  	        // layout and leading set per cell.
	  	        datatable.setOffset(0);
	  	        
	  	      	cell = new Cell(new Phrase("" + text1, cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(10);
	  	        datatable.addCell(cell);
	  			
	  	        String datum = dateFormat2.format(cal.getTime());
	  	        // [SIFRAD] becomes the employee code and [DATUM] today's date in dd-MM-yy form, so
	  	        // the number carries a two-digit year. replaceAll treats the placeholder as a
	  	        // regex, hence the escaped brackets.
	  	        cell = new Cell(new Phrase("Broj: " + text2.replaceAll("\\[SIFRAD\\]", Integer.toString(w_sifrad)).replaceAll("\\[DATUM\\]", datum), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	        	cell = new Cell(new Phrase("Pore\u010d, " + dateFormat.format(cal.getTime()) +". godine\n", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	       
	  	        document.add(datatable);
		        
	  	        datatable = getTable();				
	  	        datatable.setOffset(0); 
	  	      	
	  	        cell = new Cell(new Phrase(("     " + text3), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      
	  	        // The decision is for the year after the requested one: requested 2023 gives a
	  	        // title and [GODINA] of 2024. [BRDANA] gets the raw sum and [BRDANAPRAVO] the
	  	        // capped value.
	  	        int godina = Integer.parseInt(w_godina);
	  	      	godina = godina + 1;
	  	        cell = new Cell(new Phrase("\nRJE\u0160ENJE\nO OBRA\u010cUNU GODI\u0160NJEG ODMORA RADNIKA ZA " + godina + ". GODINU", cour10b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	        cell = new Cell(new Phrase("\n" + text4.replaceAll("\\[RADNIK\\]", w_prezime + " " + w_ime).replaceAll("\\[GODINA\\]", Integer.toString(godina)).replaceAll("\\[RADMJ\\]", w_nazram).replaceAll("\\[BRDANA\\]", Integer.toString(w_ukupno)).replaceAll("\\[BRDANAPRAVO\\]", Integer.toString(ukupno_pravo)).replaceAll("\\[DATPR\\]", w_datumPocetkaGO), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("\nObrazlo\u017eenje\n\n", cour10b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      
	  	        // Unlike text4, text5 gets the requested year itself for [GODINA], not the
	  	        // following year.
	  	        cell = new Cell(new Phrase("     " + text5.replaceAll("\\[RADNIK\\]", w_prezime + " " + w_ime).replaceAll("\\[GODINA\\]", w_godina).replaceAll("\\[RADMJ\\]", w_nazram).replaceAll("\\[GODINA\\]", w_godina), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        document.add(datatable);
	  	      	
	  	        // Three columns: label, number of days, and the word for days from Padez; cells
	  	        // fill the rows left to right, three per row.
	  	        datatable = getTableDani();			
	  	        datatable.setOffset(0); 
	  	      	
	  	        cell = new Cell(new Phrase(("          - zakonski minimum"), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_stje1 + "", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_stje1) + ",", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	        // The label shows years of service (w_radni_staz), while the number cell shows the
	  	        // days derived from them (w_stje3).
	  	        cell = new Cell(new Phrase(("          - duljina radnog sta\u017ea od " + w_radni_staz + "  godina"), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_stje3 + "", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_stje3) + ",", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
			    cell = new Cell(new Phrase("          - slo\u017eenost poslova (stru\u010dna sprema)", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_stje2 + "", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_stje2) + ",", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      		      	
	  	        cell = new Cell(new Phrase("          - socijalne prilike (broj djece do 15 godina)", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_stje5 + "", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_stje5) + ",", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  			      	
	  	        cell = new Cell(new Phrase("          - s osnova invaliditeta", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_stje4 + "", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
			    datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_stje4) + ".", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  				      		
	  	        // Blank cells with 3-point leading form a thin spacer row. The bottom borders on
	  	        // the two number columns draw a rule above the total.
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(3);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("            UKUPNO", cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(w_ukupno + "", cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(w_ukupno), cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(3);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        // Width 1.2 gives a heavier rule between the total and the capped figure.
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorderWidth((float) .6*2);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorderWidth((float) .6*2);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	        
	  	        // Shows the value after the 30-day cap, alongside the uncapped total above it.
	  	        cell = new Cell(new Phrase("            OGRANI\u010cENJE IZ AKTA USTANOVE", cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase(ukupno_pravo + "", cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase(Padez(ukupno_pravo), cour10bm));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(3);
	  	        cell.setBorderWidth((float) .6*2);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);	  	      	
	  	      
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorderWidth((float) .6*2);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setLeading(3);
	  	        cell.setBorderWidth((float) .6*2);
	  	        cell.setBorder(Rectangle.BOTTOM);
	  	        datatable.addCell(cell);
	  	        
	  	        document.add(datatable);
	  	      	
	  	        // The closing text, the remedy heading and text8 share one single-column table.
	  	        datatable = getTable();				
	  	        datatable.setOffset(0); 

	  	        cell = new Cell(new Phrase(text6, cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	        cell = new Cell(new Phrase("\nUPUTA O PRAVNOM LIJEKU:\n", cour10b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("     " + text8, cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	      	document.add(datatable);	  	      	
	  	      	
	  	        // Two columns in a 70:30 ratio. Cells alternate, blank left then right, so the
	  	        // title, text7, a spacer and the signature line all sit in the right column.
	  	        datatable = getTablePotpis();				
	  	        datatable.setOffset(0); 
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("RAVNATELJICA", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	      	cell = new Cell(new Phrase(text7, cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	        
	  	        cell = new Cell(new Phrase("____________________", cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);
	  	      	
	  	        document.add(datatable);

	  	        datatable = getTable();				
	  	        datatable.setOffset(0); 
	  	      	
				// text9 gets the employee's full name for [RADNIK], in the same "surname name"
				// order used above.
				cell = new Cell(new Phrase("DOSTAVITI:", cour10b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	        cell = new Cell(new Phrase(text9.replaceAll("\\[RADNIK\\]", w_prezime + " " + w_ime), cour10));
	  	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  	        cell.setLeading(15);
	  	        datatable.addCell(cell);

	  	      	document.add(datatable);	  	      	
				// Ends the employee's page after all blocks have been added; the next iteration
				// asks for a new page again.
				document.newPage();
				
				datatable = getTable();				
				datatable.setOffset(-20);
			}
			// Reached only when the loop finishes normally; after an exception the catch below
			// only prints it.
			rs1.close();
			stmt.close();
		}
		catch (Exception e) 
	    {
			e.printStackTrace();
		}
	}

	/**
	 * Single-column borderless table spanning 105 percent of the text width. Automatic filling
	 * keeps short rows complete.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(1);
	    float[] headerwidths1 = {100f};
		datatable.setWidths(headerwidths1);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Column weights 60:20:25 are relative, so the label takes about 57 percent of the width and
	 * the two number columns about 19 and 24 percent.
	 */
	private Table getTableDani() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(3);
	    float[] headerwidths1 = {60f,20f,25f};
		datatable.setWidths(headerwidths1);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	/**
	 * Two-column borderless table, 70:30, used for the signature block.
	 */
	private Table getTablePotpis() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(2);
	    float[] headerwidths1 = {70f,30f};
		datatable.setWidths(headerwidths1);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	/**
	 * Two-column borderless table with relative widths 6:9, otherwise set up like the others.
	 */
	private Table getTableRedni() throws BadElementException, DocumentException 
	{
		Table datatable = new Table(2);
	    float[] headerwidths1 = {6f,9f};
		datatable.setWidths(headerwidths1);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	/**
	 * Fills the shared leave-day fields for one employee from the rows marked obrada=1 for the
	 * current company and year. Every field is zeroed first, so a category with no row shows 0
	 * days. Errors are printed and leave the fields as far as they were filled.
	 */
	private void citajPodatkeZaRadnika(int sifrad) 
	{
		w_stje1 = 0;
	    w_stje2 = 0;
	    w_stje3 = 0;
	    w_radni_staz = 0;
	    w_stje4 = 0;
	    w_stje5 = 0;
	    w_stje6 = 0;
	    w_stje7 = 0;
		
        ResultSet rs_read = null;
        int w_sifrasjec = 0;
        try
        {
        	String sql = ("select    "
                    + "\tsifra_stje,   "
        			+ "\tbr_dana  "
        			+ "from go_tradnik_dani  "
                    + "where poduzece = ?"
                    + "   and godina = ?"
                    + "   and obrada=1 "
        			+ "   and sifrad    = ?"
                    		);
        	        	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setInt(3, sifrad);
			rs_read = stmt_read.executeQuery();
			while (rs_read.next()) 
			{
				// The category is the first decimal digit of the code: code 301 gives "3" and is
				// read as years of service. Digits other than 1 to 5 are ignored. Two codes with
				// the same first digit overwrite each other, so the last row read wins. A negative
				// code yields "-", which makes parseInt throw and ends the read.
				w_sifrasjec = Fun.myGetInt(rs_read, "sifra_stje");

				// prva znamenka sifre odredjuje vrstu stjecanja
				switch (Integer.parseInt((Integer.toString(w_sifrasjec)).substring(0, 1))) 
				{
				
					case 1:  w_stje1 = Fun.myGetInt(rs_read, "br_dana"); break;
					case 2:  w_stje2 = Fun.myGetInt(rs_read, "br_dana"); break;
					case 3:  w_radni_staz = Fun.myGetInt(rs_read, "br_dana"); break;
					case 4:  w_stje4 = Fun.myGetInt(rs_read, "br_dana"); break;
					case 5:  w_stje5 = Fun.myGetInt(rs_read, "br_dana"); break;
				
				}
			}
			
			// prema radnom stazu odredujem dane
			if (isBetween(w_radni_staz, 1, 4))
			{
				// Example: 12 years falls in 10 to 14 and gives 4 days. Service of 0 or less, or
				// no service row at all, matches no branch, so w_stje3 stays 0.
				w_stje3 = 1;
			}
			else if (isBetween(w_radni_staz, 5, 9))
			{
				w_stje3 = 2;
			}
			else if (isBetween(w_radni_staz, 10, 14))
			{
				w_stje3 = 4;
			}
			else if (isBetween(w_radni_staz, 15, 19))
			{
				w_stje3 = 6;
			}
			else if (isBetween(w_radni_staz, 20, 24))
			{
				w_stje3 = 8;
			}	
			else if (w_radni_staz >= 25)
			{
				w_stje3 = 10;
			}	
				
				
			rs_read.close();
			stmt_read.close();
			
        }
        catch (Exception sqle) 
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }
	}
	
	/**
	 * Inclusive on both ends, so isBetween(4, 1, 4) and isBetween(1, 1, 4) are both true.
	 */
	public static boolean isBetween(int x, int lower, int upper) 
	{
	  if (lower <= x && x <= upper) return true;
	  return false;
	}
	
	/**
	 * Chooses the Croatian word form for a count of days: 1 gives "radni dan", 2 or 3 gives "radna
	 * dana", and every other value, including 0, 4 and 21, gives "radnih dana".
	 */
	public String Padez(int dana)
	{
		String res = "";
		
		if (dana == 1) res = "radni dan";
		else if ((dana == 2) || (dana == 3)) res = "radna dana";
		else res = "radnih dana";
		
		return res;		
	}
		
	/**
	 * Returns the text stored for this program, the current company and sequence number redni. It
	 * returns an empty string when there is no row, and uses only the first row if there are
	 * several. Any failure is rethrown as BMException, which stops Report0 before any page is
	 * written.
	 */
	private String GetTText(int redni) throws BMException 
	{
		//Uzmi tekst
		String tekst = "";
		
        ResultSet rs_read = null;

        try
        {
        	String sql = ("select  "
        			+ "tekst  "
        			+ "from ttext  "
        			+ "where poduzece = ?"
        			+ "   and program='Od17p03'"
        			+ "   and redni    = ?"
                    		);
        	        	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, redni);
			rs_read = stmt_read.executeQuery();
			
			if (rs_read.next()) 
			{
				tekst  = Fun.myGetString(rs_read, "tekst");
			}			
						
			rs_read.close();
			stmt_read.close();
        }
        catch (Exception sqle) 
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
        }
        
        return tekst;
	}
	
	/**
	 * Reads br_dana of parameter 301 from go_tparams_t with a plain statement, since there are no
	 * bound values. It returns 0 when there is no row or the query fails. The result set and
	 * statement are closed in finally on both paths.
	 */
	private int daj_brojZaDjeljenje() throws SQLException 
	{
		int w_brdanaStje = 0;
		String sql;
		ResultSet rs = null;
        Statement stmt_read = null;
        
        try 
        {
        	sql = ("select        "
					+ "br_dana  "
					+ "from go_tparams_t  "
					+ "where sifra = 301 "
									);

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) 
			{
				w_brdanaStje = Fun.myGetInt(rs, "br_dana");
			}

		} 
        catch (SQLException sqle) 
        {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
        finally 
        {
			// A close failure is only printed, so the value already read is still returned.
			try 
			{
				if (rs != null)
					rs.close();
				if (stmt_read != null)
					stmt_read.close();
	
			} 
			catch (SQLException se) 
			{
				se.printStackTrace();
			}
	
		}

        return w_brdanaStje;
	}
}

/*
 * Builds a PDF report of warehouse sales turnover, with an average purchase price for each
 * article. main reads the settings from IniXml.opcije, creates a temporary PDF, opens an iText
 * Document with a footer page-event handler, and calls Report0. After that it closes the document
 * and the connection and passes the file path to Fun.run. Report0 opens the JDBC connection in con
 * and runs one grouped query. It writes one 8-column row per article, a subtotal whenever the
 * warehouse code changes, and a grand total at the end. PageHead and PageHead1 add headings
 * through the static document, and citaj_pros_cije and citaj_skladiste run extra queries on the
 * same con, so they only work after Report0 has connected.
 */
package hr.obradex.mpvp.vp01p07;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Despite the method named main, callers must create an instance and call main(args) with at least
 * twelve arguments, because Report0 reads args[7] to args[11].
 */
public class Vp01p07_8 {
	
	/**
	 * Static so that main, Report0 and both heading methods write into the same PDF; main sets
	 * both before Report0 runs, and every document.add depends on that.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * These settings are filled from IniXml.opcije in main, each lookup passing "N/A" as its
	 * fallback.
	 */
	public String  databaseDirectory     ="";
	public String  sNameOfPdf            ="";
	public String  acrobatpath           ="";
	public String  pdfDirectory          ="";
	public String  dbDriver              ="";
	public String  dbUrl                 ="";
	public String  dbUser                ="";
	public String  dbPassword            ="";
	public String  logoFile              ="";
	public String  logoX                 ="";
	public String  logoY                 ="";
	public String  logoposX     	     ="";
	public String  logoposY     	     ="";
	public String  logoposXr    	     ="";
	public String  logoposYr    	     ="";
	/**
	 * Parsed with Float.parseFloat at the start of main, outside any try, so a non-numeric value
	 * stops main before any PDF is opened.
	 */
	public String  logoOfset             ="";
	public String   fontpath        	 ="";
	public String   potpisfontpath       ="";

	/**
	 * The starting offset of every title table built by getTableNaslov; PageHead and PageHead1
	 * replace it on all title tables except the first.
	 */
	public float F_logoOfset =0;
	
	/**
	 * Opened in Report0, used by citaj_pros_cije and citaj_skladiste during the report, and closed
	 * in main only after document.close().
	 */
	public Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF name, so each run gets its own file in pdfDirectory.
	 */
	public String    naziv_liste     ="Promet_skladista_";    
	
	/**
	 * Filled from args[0] to args[6]; w_poduzece and w_godina are later parsed with
	 * Integer.parseInt for every data row and also pasted into SQL text, so they must hold plain
	 * integers.
	 */
	public String	 w_poduzece      ="0";
	public String	 w_nivo          ="0";
	public String	 w_skladiste     ="0";	
	public String	 w_trgovina      ="0";
	public String	 w_godina        ="0";
	public String	 w_status        ="0";
	public String	 w_operater      ="0";
	public	int      w_artod         =0;
	public	int      w_artdo         =0;
	public	int      w_porezod       =0;
	public	int      w_porezdo       =0;
	public	int      w_rogrod        =0;
	public	int      w_rogrdo        =0;
	public  String   w_orderby        =""; 
	public  int      w_sifart         =0;
	public  String   w_nazart         ="";
	public  String   w_jmjere         ="";
	public  int      w_sifrogr        =0;
	public  String   w_ambalaza       ="";
	public  int      w_sifpor         =0;
	public  String   w_nazskla        ="";
	public  String   w_naztrg         ="";
	public  String   w_nazprom        ="";
	public  int      wbrojac          =0;


	public int      ppppp            =0;
	public int      i                =0;

	public double   pom_calc         =0;
	
	
	/**
	 * Instance entry point: read arguments and settings, prepare the output file, open the PDF,
	 * run the report, close the PDF and connection, then hand the path to Fun.run.
	 */
	public void main(String[] args) {

		String[] ppp = new String[1];
		
		// Fewer than seven arguments throws ArrayIndexOutOfBoundsException here, before any try
		// block.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		//Dohvat imena .ini xml datoteke
		try {
			// A failure here is only printed; the option lookups below still run.
			IniXml.IniXml();
		} catch	(Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"   , "N/A");		
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");

		dbUser            = IniXml.opcije.get("dbUser"     , "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword" , "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, kept only if createTempFile below throws; when it succeeds the path
		// becomes pdfDirectory plus "Promet_skladista_", some generated characters and ".pdf", so
		// earlier reports are not overwritten.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3;
		File pdffile1;
		pdffile3 = new File(pdfDirectory);
		pdffile1 = new File(naziv_liste);
		try 
		{
		pdffile1    = File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}



		logoFile          = IniXml.opcije.get("logoFile"	, "N/A");
		logoX             = IniXml.opcije.get("logoX"	 	, "N/A");
		logoY             = IniXml.opcije.get("logoY"	 	, "N/A");
		logoposX          = IniXml.opcije.get("logoposX"	, "N/A");
		logoposY          = IniXml.opcije.get("logoposY"	, "N/A");
		logoposXr         = IniXml.opcije.get("logoposXr"	, "N/A");
		logoposYr    	  = IniXml.opcije.get("logoposYr"	, "N/A");
		logoOfset    	  = IniXml.opcije.get("logoOfset"	, "N/A");
		
		// The "N/A" fallback is not a number, so the logoOfset key must be present in the
		// settings.
		F_logoOfset = Float.parseFloat(logoOfset);
	
	try {
		// A4 page with 26-point left and right margins and 25-point top and bottom margins.
		document = new Document(PageSize.A4,26f,26f,25f,25f);


		writer = PdfWriter.getInstance(document, new
		             FileOutputStream(sNameOfPdf));
		
		// Registered before document.open() so that onOpenDocument runs and creates the footer
		// font and the page-count template.
		MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events);
		
		document.addAuthor("Northwind d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject("Promet skladišta");
		
		// Must precede Report0, since nothing can be added to a Document that is not open.
		document.open();	  

		//***********************************************************
		//PRIPREMA, OBRADA I ISPIS GLAVNOG DIJELA IZVJESTAJA
		//***********************************************************
		Report0(args);
		
		// Closing fires onCloseDocument, which writes the final page count into the footer
		// template; this must finish before Fun.run receives the file.
		document.close();


		//Gasenje veze s bazom podataka
		try{
			// If Report0 never connected, con is null and the resulting exception is caught and
			// printed here.
			con.close();
		}
		catch(Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		
	ppp[0] = sNameOfPdf;
	// Fun.run receives the finished PDF path as the only element of a one-element array.
	Fun.run(ppp);
	
	} catch(Exception e) {
		e.printStackTrace();
	}

} // end main

	
	/**
	 * Builds the report body. It parses the date range, queries turnover per warehouse and
	 * article, and writes one row per result. Warehouse subtotals are emitted by detecting changes
	 * in sifskla, and each page break repeats both headings. Any exception ends the body early,
	 * and main still closes the document.
	 */
	private void Report0(String[]  args) 	
	{
	try 
	{	
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		//P a r a m e t r i   /   f i l t e r !!!
		
		String wdatumod  =args[7];
		// args[7] and args[8] are the date bounds, args[9] and args[10] the warehouse range pasted
		// into the SQL, and args[11] an extra SQL fragment.
		String wdatumdo  =args[8];
		String wsifsklaod=args[9];
		String wsifsklado=args[10];
		// Appended verbatim right after the join conditions and before GROUP BY, so it must be
		// empty or begin with a connector such as " and ...".
		String wfilter   =args[11];
		
		/* Open the database connection */	

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings; if this or the connection fails, con
			// stays null and createStatement below throws into the outer catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		
		//***********************************************************
		//DEFINIRANJE FONTOVA
		//***********************************************************
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour10 	= new Font(wtimes,10f,Font.NORMAL);
	
		//DATUM pretvaram iz stringa u date radi between
		
		String ddd  = wdatumod;
		// Characters 0 to 1 are taken as the day, 3 to 4 as the month and 6 onward as the year;
		// positions 2 and 5 are skipped as separators, and Date.valueOf then rejects anything that
		// is not a valid yyyy-mm-dd.
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);   
		String dyear  = ddd.substring(6);   

		String ddd_1  = wdatumdo;
		String dday_1  = ddd_1.substring(0,2);
		String dmonth_1 = ddd_1.substring(3,5);   
		String dyear_1  = ddd_1.substring(6);   

		//***********************************************************
		//SQL SELECT
		//***********************************************************
		String strsql = 
			  "select t1.sifskla  , "+
			  "       t1.sifart   , "+
			  "       t1.jm       , "+
			  "       t2.nazart   , "+
			  "       sum(t1.kolizl) as kolicina, "+
			  "       sum(t1.kolizl * t1.vpcije) as vrijednost, "+
			  "       sum(t1.vrabat)  as rabat,"+
			  "       sum(t1.vpmarz)  as marza "+
			  "  from tizdsta_vp t1 , tartikli t2 "+
			  " where t1.poduzece  = "+w_poduzece+" and "+
			  "       t1.sifskla   between "+wsifsklaod+" and "+wsifsklado+" and "+
			  "       t1.datizl    between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'  and "+
			  "                            '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and   "+
			  "      t2.poduzece  = t1.poduzece  and "+
			  "      t2.sifart    = t1.sifart      "+
			  wfilter+
			  " group by t1.sifskla  , "+
			  "          t1.sifart   , "+
			  "       t1.jm          , "+
			  "       t2.nazart        ";
		
		// The query sums quantity, quantity times vpcije, vrabat and vpmarz per warehouse,
		// article, unit and name over datizl between both dates inclusive; the subtotal logic
		// below relies on rows of the same sifskla arriving consecutively.
		Fun.MyDebug(strsql);

		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(strsql);

		//Parametri

		int      w_sifskla  		 =0;
		// Starts at 0, so the first row counts as a warehouse change for any nonzero sifskla and
		// triggers the first warehouse heading.
		int      w_sifskla_old 	 =0;
		String   w_nazart          ="";
		String   w_jm          	   ="";
		int      w_sifart          =0;
		double   w_vrijednost      =0;
		double   w_rabat      	   =0;
		double	 w_pcijena         =0;
		double   w_marza           =0;
		double   w_kolicina        =0;
		// The t_ variables hold the current warehouse's subtotals and the s_ variables the running
		// grand totals; t_ values are folded into s_ and reset at each warehouse change.
		double   t_vrijednost      =0;
		double   t_rabat           =0;
		double	 t_marza           =0;
		double   t_kolicina        =0;
		double   s_vrijednost      =0;
		double   s_rabat           =0;
		double	 s_marza           =0;
		double   s_kolicina        =0;	
		
		// Two fixed decimals with digit grouping; 1234.5 prints as 1,234.50 using the default
		// locale's separator symbols.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		//***********************************************************
		//PageHead - Zaglavlje na svakoj stranici 
		//*********************************************************** 
		PageHead(args);

		Cell  cell              =null;
		Table datatable         =null;

		// On the first warehouse there is no previous subtotal to print, only its heading.
		boolean prvi_prolaz=true;
	
		//***********************************************************
		//P e t l j a   i s p i s a       I z v j e s t a j a
		//***********************************************************
		while (rs.next())
		{
			w_sifskla = rs.getInt("sifskla");

			if(w_sifskla!=w_sifskla_old)
			{
				
				// Later changes first close the previous warehouse with its subtotal, then start a
				// new page for the new one.
				if(prvi_prolaz)
				{
				prvi_prolaz=false;
				PageHead1(w_sifskla);
				}
				else
				{
				//U k u p n o   s k l a d i s t e		
				datatable = getTable();
				// Zero offset keeps each one-row table directly under the previous one, so the
				// separate tables read as one continuous grid.
				datatable.setOffset(0);
							
				cell = new Cell(new Phrase("Ukupno skladište ",cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// Spanning the first four columns puts the three sums under Vrijednost, Marža and
				// Rabat; auto-fill supplies the empty eighth cell.
				cell.setColspan(4);
				datatable.addCell(cell);
								
				cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
					
				cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The finished warehouse's totals go into the grand totals before being reset for
				// the next warehouse.
				s_kolicina   +=t_kolicina;		
				s_rabat      +=t_rabat;
				s_vrijednost +=t_vrijednost;
				s_marza      +=t_marza;
				
				t_kolicina=0;
				t_rabat=0;
				t_vrijednost=0;
				t_marza=0;
							
				// The page break repeats the heading of the warehouse just finished, since
				// w_sifskla_old still holds its code at this point.
				if(!writer.fitsPage(datatable))
				{
					document.newPage();

					//**********************************
					//PageHead - Zaglavlje na svakoj stranici 
					//********************************** 
					PageHead(args);
	
					//**********************
					//PageHead1  - Zaglavlje po skladistu i zag stupaca
					//********************** 
					PageHead1(w_sifskla_old);
				}
				
	    		//Ispis  
		   		document.add(datatable); 
		   	    	   		
				//***********************************************************
				//Prepuni zaglavlje i provjeri prijelom na novu stranicu 
				//***********************************************************

				document.newPage();
				
				//**********************************
				//PageHead - Zaglavlje na svakoj stranici 
				//********************************** 
				PageHead(args);

				//**********************
				//PageHead1  - Zaglavlje po skladistu i zag stupaca
				//********************** 
				PageHead1(w_sifskla);				
			}
				// Updated only on a change, so later rows of the same warehouse skip the whole
				// block.
				w_sifskla_old=w_sifskla;
		}
			
			w_sifart = rs.getInt("sifart");

			w_nazart = Fun.myGetString(rs, "nazart").trim();

			w_jm = Fun.myGetString(rs, "jm").trim();
			
			w_kolicina = rs.getDouble("kolicina");

			w_rabat = rs.getDouble("rabat");

			w_vrijednost = rs.getDouble("vrijednost");

			w_marza = rs.getDouble("marza");
			
			// The average price is computed as of the end date of the range and queried separately
			// for every article row.
			w_pcijena= citaj_pros_cije(Integer.parseInt(w_poduzece),
							           Integer.parseInt(w_godina),
									   w_sifskla,//sifra skladista
									   dyear_1+"-"+dmonth_1+"-"+dday_1, //datum do 
									   w_sifart //sifra artikla
				        );
				t_rabat      += w_rabat;					
				t_vrijednost += w_vrijednost;
				t_marza      += w_marza;
	
		    //SEKCIJA za upis podataka
		    datatable = getTable();
  			datatable.setOffset(0);
	
			cell = new Cell(new Phrase(w_sifart+"",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_nazart,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_jm,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_kolicina),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(w_rabat),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_pcijena),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// fitsPage checks the space left on the page, so a row that would not fit starts a new
			// page with both headings for the current warehouse.
			if(!writer.fitsPage(datatable))
			{
				document.newPage();

			//**********************************
			//PageHead - Zaglavlje na svakoj stranici 
			//********************************** 
				PageHead(args);
	
			//**********************
			//PageHead1  - Zaglavlje po skladistu i zag stupaca
			//********************** 
				PageHead1(w_sifskla);
			}

			//Ispis 
			document.add(datatable); 

		}
		
//		**********************************************************
//		U k u p n o   s k l a d i s t e	 -   z a d n j e   s k l a d i s t e
//		**********************************************************
		datatable = getTable();
		// After the loop, the last warehouse's subtotal and the grand total are written in one
		// table; with an empty result both show zeros and no warehouse heading is printed.
		datatable.setOffset(0);
		
		cell = new Cell(new Phrase("Ukupno skladište ",cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(4);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		// Explicit empty eighth cell completes the subtotal row, so the grand-total label starts
		// on a fresh row.
		cell = new Cell(new Phrase("",cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		// Folds the last warehouse into the grand totals, since no further warehouse change will
		// do it.
		s_rabat      +=t_rabat;
		s_vrijednost +=t_vrijednost;
		s_marza      +=t_marza;
		
		cell = new Cell(new Phrase("Ukupno sva skladišta ",cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setColspan(4);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(s_vrijednost),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(s_marza),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		// Moves the totals to a new page with headings when they do not fit in the remaining
		// space.
		if(!writer.fitsPage(datatable))
		{
			document.newPage();

	//**********************************
	//PageHead - Zaglavlje na svakoj stranici 
	//********************************** 
			PageHead(args);

	//**********************
	//PageHead1  - Zaglavlje po skladistu i zag stupaca
	//********************** 
			PageHead1(w_sifskla);
		}

		//Ispis 
		document.add(datatable); 

		if(!writer.fitsPage(datatable))
		{
			document.newPage();

	//**********************************
	//PageHead - Zaglavlje na svakoj stranici 
	//********************************** 
			PageHead(args);

	//**********************
	//PageHead1  - Zaglavlje po skladistu i zag stupaca
	//********************** 
			PageHead1(w_sifskla);
		}
	
//		Zatvaranje RESULSET i STATEMENT WHILE petlje
		rs.close();
		stmt.close();
		
	}
	catch (Exception e) 
	{
	  // Errors are only printed; rows already added stay in the document.
	  e.printStackTrace();
	}
    
	}

  	/**
  	 * Eight-column layout shared by the column header, data rows and total rows so that all of
  	 * them line up. The widths sum to 107 and are treated as relative, so the name column gets
  	 * about 30/107, or 28 percent, of the full width.
  	 */
  	private Table getTable() throws  BadElementException, DocumentException
    {
  		Table datatable = new Table(8);
  		datatable.setPadding(0);
  		datatable.setSpacing(6);

		float[] headerwidths = {10,30,7,12,12,12,12,12}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultCellBorder(0);
  		datatable.setDefaultRowspan(1);
  		return datatable;
	}
	

  	/**
  	 * Single full-width column without borders, used for titles. It starts at F_logoOfset, and
  	 * callers may change the offset after building it.
  	 */
  	private Table getTableNaslov() throws  BadElementException, DocumentException
    {
  		Table datatable = new Table(1);
  		datatable.setPadding(1);
  		datatable.setSpacing(0);
  		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultCellBorder(0);
  		datatable.setDefaultRowspan(1);
  		return datatable;
	}

  	/**
  	 * Single full-width column whose bottom borders form the horizontal rule that PageHead1 draws
  	 * with one empty cell.
  	 */
  	private Table getTableCrta() throws  BadElementException, DocumentException
    {
  		Table datatable = new Table(1);
  		datatable.setPadding(1);
  		datatable.setSpacing(0);

		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorder(Rectangle.BOTTOM);
  		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultRowspan(1);
  		return datatable;
	}
  	
  	/**
  	 * Adds the report title, the date range from args[7] and args[8] and the warehouse range from
  	 * args[9] and args[10]. It is called at the start and after every page break.
  	 */
  	private void PageHead(String[]  args) 
	{
	try 
	{	
		//***********************************************************
		//DEFINIRANJE FONTOVA 
		//***********************************************************
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);		
		Font cour10 	= new Font(wtimes, 10f,Font.NORMAL);
		Font cour_naslov_b =new Font(wtimes, 20f,Font.BOLD);
  		
	//***********************************************************
	//GLAVNI naslov ispisa 
	//*********************************************************** 
		Table tablenaslov = getTableNaslov();
  		
		Cell cellnaslov = new Cell(new Phrase("Promet skladišta s prosječnim cjenama",cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		
		document.add(tablenaslov);

	//***********************************************************
	//DATUM od do 
	//***********************************************************
		tablenaslov = getTableNaslov();
		
		cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// Negative offsets pull each subtitle up toward the line above it.
		tablenaslov.setOffset(-8);

		document.add(tablenaslov);

	//***********************************************************
	//naslov skladista od do 
	//***********************************************************
		tablenaslov = getTableNaslov();
		
		cellnaslov = new Cell(new Phrase("Od skladišta "+
										args[9]+
										" do skladišta "+
										args[10],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);

		document.add(tablenaslov);
		
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	} 	
	} 
  	
	/**
	 * Adds the warehouse line, a rule, the column titles and a second rule. The column titles must
	 * stay in the same order as the cells Report0 adds to each data row.
	 */
	private void PageHead1(int wsifskla) 
	{
	try 
	{	
	//***********************************************************
	//DEFINIRANJE FONTOVA 
	//***********************************************************
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);	
	
		Font cour10 	= new Font(wtimes, 10f,Font.NORMAL);
		Font cour8 	    = new Font(wtimes, 8f,Font.NORMAL);
		Font cour10b 	= new Font(wtimes, 10f,Font.BOLD);
		
  		//***********************************************************
  		//naslov skladista
  		//*********************************************************** 
  		Table tablenaslov = getTableNaslov();
  		Cell cellnaslov = null;
  		
  		// Each call runs a query for the warehouse name, so headings repeated after page breaks
  		// query it again.
  		String wnazskla = citaj_skladiste(wsifskla);
  					  		
  		cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla,cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);

		document.add(tablenaslov);
  		
	//******************************************************************************
	//ISPIS LINIJE
	//******************************************************************************
		Table crta = getTableCrta();
		Cell cellz = null;
		cellz = new Cell(new Phrase(""+"",cour8 ));
		crta.addCell(cellz);
		// Larger negative offset so the rule sits close under the warehouse line.
		crta.setOffset(-30);
		document.add(crta); 
	//******************************************************************************
	//ZAGLAVLJE TABLICE - naslov stupaca
	//******************************************************************************
		Table zagtable1 = getTable();
		zagtable1.setOffset(-1);
		
		cellz = null;
		cellz = new Cell(new Phrase("Artikal",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Naziv artikla",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("JM",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Količina",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Vrijednost",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Marža",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Rabat",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Pros. cijena",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		document.add(zagtable1);
		
		//******************************************************************************
		//ISPIS LINIJE
		//******************************************************************************
		crta = getTableCrta();
		cellz = new Cell(new Phrase(""+"",cour8 ));
		crta.addCell(cellz);
		crta.setOffset(-10);
		document.add(crta); 
		
		
	}
	catch (Exception e) 
	{
	  e.printStackTrace();
	}
    
	}
	
 	
	/**
	 * Draws the footer on every page. The total page count goes into a shared template that is
	 * only filled when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            // Helvetica with CP1252, not embedded; if creation throws, the exceptions are
	            // ignored and the fields stay null.
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            // The 50 by 50 template reserves room for the total page count, which is unknown
	            // until close.
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }

	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	        
	        //Informacijski sustavi pri dnu stranice
	        String potpis = "Northwind Information Systems";
	        cb.setFontAndSize(bf, 4);
	        // Four-point text centred at x 24, y 14 in page coordinates near the bottom-left
	        // corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

	        //Broj stranice pri dnu stranice
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";

	        cb.setFontAndSize(bf, 8);
	        // The page-number text ends at x 794, and the template is placed at the same point so
	        // the total appears right after the slash.
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
	       
	        cb.endText();
	        cb.addTemplate(template, 794, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number has already moved past the last page, so
	        // subtracting 1 gives the count: after 3 pages it reads 4 and prints 3.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}	

    /**
     * Weighted average price: discounted receipt value plus inventory value, divided by receipt
     * quantity plus inventory quantity. For example, 10 received at 5.00 with fakrab 10 gives 50
     * minus 5, which is 45. Adding an inventory of 5 units worth 30 gives (45 + 30) / 15 = 5.00.
     * It returns 0 when the combined quantity is not positive or a query fails.
     */
    private double citaj_pros_cije(int p_poduzece,
    							    int p_godina,
    							    int p_sifskla,
    							    String p_datpri,
    							    int p_sifart)
    {
    	double wprocije   =0;
    	double wkolicina  =0;
	    double wvrijednost=0;
	    double wkolinv    =0;
	    double wvriinv    =0;
	    
    	try
		{
	    	// P R I S TA 
    		String sql = " select  sum (ABS( t1.kolicina )*t1.jfakvrije - ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)  ) as vrijednost , "+
    		                      " sum(abs(t1.kolicina)) as kolicina "+
    					 "  from tprista_vp t1 "+
    					 " where t1.poduzece = "+p_poduzece+
    					 "   and t1.godpri   = "+p_godina+    						 
    					 "   and t1.sifskla  = "+p_sifskla+    						 
    					 "   and t1.sifart   = "+p_sifart+
    					 "   and t1.datpri <=  '"+p_datpri+"' ";
		          		 
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if(rs.next())
			{
				// Receipts up to and including p_datpri for that year, warehouse and article;
				// quantities are taken as absolute values, so returns also add to the total.
				wkolicina   = Fun.myGetDouble(rs, "kolicina");
				wvrijednost = Fun.myGetDouble(rs, "vrijednost");
			}
			rs.close();
			stmt_read.close();

	    	// I N V E N T U R A 	
    		sql = " select  t1.kolinv , t1.vriinv  "+
    					 "  from tzalihe_mp t1 "+
    					 " where t1.poduzece = "+p_poduzece+
    					 "   and t1.godzal   = "+p_godina+
    					 "   and t1.siftrg   = "+p_sifskla+
    					 "   and t1.sifart   = "+p_sifart;
		          		 
			// The inventory row matches siftrg to the warehouse code; only the first returned row
			// is added.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			if(rs.next())
			{
				wkolicina   +=Fun.myGetDouble(rs, "kolinv");
				wvrijednost +=Fun.myGetDouble(rs, "vriinv");
			}
			rs.close();
			stmt_read.close();
						
	    	// Guards the division and leaves 0 for articles with no positive stock basis.
	    	if(wkolicina>0)
	    	{
	    		wprocije = wvrijednost/wkolicina; 
	    	}
			
			
		}
	    catch(Exception sqle)
	    {
	    	// The article code is printed with the message to identify the failing row; the method
	    	// then returns 0.
	    	System.out.println(sqle.getMessage()+"-"+p_sifart);
	    }
    	
    	return wprocije;
    }

	
    /**
     * Looks up the warehouse name for the heading, using the company code from w_poduzece; returns
     * an empty string when the query throws.
     */
    private String citaj_skladiste(int wsifskla)
    {
    	String wnazskla="";
    	
    	try
		{
    		String sql = "select t1.nazskla "+
    			         "  from tskladis t1"+
    			         " where t1.poduzece = "+w_poduzece.trim()+
    			         "   and t1.sifskla  = "+wsifskla;
    		
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			rs.next();
			wnazskla = Fun.myGetString(rs, 1);
			rs.close();
			stmt_read.close();
    	}
		
		catch(Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}    	
    	return wnazskla;
    }
}

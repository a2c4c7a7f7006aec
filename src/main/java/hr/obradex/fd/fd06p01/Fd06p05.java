/*
 * Builds a PDF of pre-invoices ("predračun") from database rows and hands the finished file to
 * Fun.run. The constructor reads settings through IniXml, takes ten positional arguments, creates
 * a temp PDF in pdfDirectory, opens an A4 iText document with a footer page-event handler, and
 * then calls Report0. Report0 queries the invoice lines ordered by document number and line
 * number. When the number changes it finishes the previous invoice with Rep and starts a new page
 * with Glava; each row is then printed by Stavke. The current row, running totals and the previous
 * document's keys live in shared fields, so Rep must run before those fields move on to the next
 * document.
 */
package hr.obradex.fd.fd06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Fd06p05
{
	// Varijable uzete iz INI datoteke
	Document document = null;
	/**
	 * Bound to document in the constructor; the page event handler receives it in its callbacks.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String FUfakturirao = "";
	float F_logoOfset = 0F;
	
	Connection con;
    /**
     * Prefix for the temp file name; createTempFile appends generated characters and ".pdf".
     */
    String naziv_liste = "PredRacun_" ;

    // Parametri
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_sqlwhere = "";
                               
    // Varijable koje se koriste u select-u
    
    int wsifart    = 0;
    String wnazart = "";
    String wjm     = "";
    double wporez  = 0.0;
    int wredbr     = 0;
    int wbrodok    = 0;
    /**
     * Inclusive document-number range, taken from args[7] and args[8] and written straight into
     * the BETWEEN clause of the query.
     */
    int w_od_racuna = 0;
    int w_do_racuna = 0;
    int wsifpart    = 0; 
    int wsifmje     = 0;
    int w_broobr    = 0;
    
    String    wdvo        = "";
    String    wnazpart1   = "";
    String    wnazpart2   = "";
    String    wulpart     = "";
    String    wnazmje     = "";
    String    wpdvbroj    = "";
    String    wdatum      = "";
    String    wkomentar   = "";
    String    wobjekt     = "";
    String    wtippart    = "";

    double  wkolicina  = 0.0; 
    double  wcijena    = 0.0;
    double  wporez2    = 0.0;
    double  wiznos     = 0.0;
    /**
     * Running sum of rounded line amounts for the current invoice; both tax bases add into it, so
     * it equals wosnpor0 + wosnpor22.
     */
    double  wukupno    = 0.0;

    /**
     * Tax bases for the current invoice, filled in Report0 after each Stavke call and zeroed at
     * the end of Rep.
     */
    double  wosnpor0   = 0.0;    
    double  wosnpor22  = 0.0;
    double  wporez0    = 0.0;
    double  wporez22   = 0.0;
	
    String old_objekt  = "";
    String old_tippart  = "";
    /**
     * Keys of the invoice being printed, kept so Rep can still show the previous invoice's
     * reference after the next row has overwritten wbrodok and wsifpart.
     */
    int old_brodok  = 0;
    int old_sifpart  = 0;
    
    String stdateFormat  = "dd.MM.yyyy";
	
	  /**
	   * fiznos groups thousands and keeps two decimals, so 1234567.5 prints as 1,234,567.50 with
	   * the default locale's separators; fcijena keeps four decimals for unit prices.
	   */
	  DecimalFormat fm2      = new DecimalFormat ("###0.00");
	  DecimalFormat fiznos   = new DecimalFormat ("#,###,##0.00");
	  DecimalFormat fcijena  = new DecimalFormat ("#,###,##0.0000");

		/**
		 * Does the whole job. Returning from the constructor means the PDF is written and opened,
		 * or an error was printed or shown.
		 */
		public Fd06p05(String[] args)
		{
			//inicijalizacija varijabli iz inix datoteke
			try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
			// Every lookup falls back to "N/A" when the key is absent, except dateFormat.
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			// punim varijable parametrima poslanim izprograma poziva
			w_poduzece = args[0];  
		    w_nivo = args[1]; 
		    w_skladiste = args[2]; 
		    w_trgovina = args[3];   
		    w_godina = args[4]; 
		    w_status = args[5];    
		    w_operater = args[6];
		    // args must hold at least ten entries and entries 7 to 9 must be integers; otherwise
		    // the exception leaves the constructor and main prints "Error in main".
		    w_od_racuna = Integer.parseInt(args[7]);      
		    w_do_racuna = Integer.parseInt(args[8]);
		    w_broobr    = Integer.parseInt(args[9]);
			
			//punim filename
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			
			//otvaram file na servisu i cupam njegovo trenutno ime
			File pdffile3 = new File ( pdfDirectory);
			File pdffile1 = new File ( naziv_liste );
			try
			{
		        // Gives each run a unique file in pdfDirectory; if this fails, sNameOfPdf keeps
		        // the pdfDirectory + prefix + ".pdf" name built just above.
		        pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
	            sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch(Exception sqle)
			{
			    sqle.printStackTrace();
			    System.out.println("" + sqle.getMessage());
			}
			
	        // Image related configs
			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX = IniXml.opcije.get("logoX","N/A");
			logoY = IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX","N/A");
			logoposY = IniXml.opcije.get("logoposY","N/A");
			logoposXr = IniXml.opcije.get("logoposXr","N/A");
			logoposYr = IniXml.opcije.get("logoposYr","N/A");
			logoOfset = IniXml.opcije.get("logoOfset","N/A");
			fontpath     = IniXml.opcije.get("fontpath","N/A");
			fontpathb     = IniXml.opcije.get("fontpathb","N/A");
			FUfakturirao     = IniXml.opcije.get("FUfakturirao","N/A");
			
			// Throws NumberFormatException when logoOfset is missing ("N/A"), which ends the
			// constructor before any PDF is opened.
			F_logoOfset = Float.parseFloat(logoOfset);
			// kraj inicijalizacije
			
			// Open the Document.
			FileOutputStream fos = null;
			try
			{
				// Margins are 26 points left and right and 25 points top and bottom.
				document = new Document(PageSize.A4,26f,26f,25f,25f);
				writer = PdfWriter.getInstance(document,fos = new FileOutputStream(sNameOfPdf));
				// Registered before document.open() so that onOpenDocument runs and prepares the
				// footer font and template.
				MyPageEventsA4racuni events = new MyPageEventsA4racuni();
				writer.setPageEvent(events);
		        document.addAuthor("Primjer d.o.o.");
		        document.addCreator("Fd06p05.java ver. 1.00");
		        document.addSubject("Fakturiranje FD");
		        document.open();
		        
		        // Report0 throws BMException when there are no rows. The catch below then closes the
		        // stream, deletes the unfinished file and shows a dialog; nothing opens in a viewer.
		        Report0(); // ispisuje podatke
		        
		        // Close the document
		        document.close();
		        
		    		// If the driver or connection failed in Report0, con is null; the resulting
		    		// exception is printed and the viewer is still launched.
		    		try{ con.close();}
		    	    catch(Exception sqle)
		    	    { sqle.printStackTrace(); System.out.println("" + sqle.getMessage()); }  

		        // Fun.run receives the canonical path of the generated file as its only argument.
		        String [] ppp = new String [1];
	        	ppp[0] = sNameOfPdf;
                Fun.run(ppp);
			}
			catch(BMException ep)
			{
				// fos is still null if the FileOutputStream could not be created; the empty catch
				// absorbs that case.
				try{ fos.close();} catch(Exception e){}
				new File(sNameOfPdf).delete();
				Fun.ErrDialog(null,ep.getMessage());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Exceptions other than BMException are printed and swallowed here, so the constructor
		 * goes on to close the document and open whatever was written.
		 */
		private void Report0()throws BMException
		{
	        ResultSet rs = null;
			try
			{
			    
				// Load the database driver
				try
				{
					String databaseDriverName = dbDriver;
			        // Loads the JDBC driver by class name from the settings; on failure con stays
			        // null.
			        Class.forName( databaseDriverName ).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
			    catch(Exception sqle)
			    {
			        sqle.printStackTrace();
			        System.out.println("" + sqle.getMessage());
			    } 
			    // Joins each pre-invoice line to its partner (same company and partner code) and
			    // the partner to its place. Company, unit and year are bound parameters; the
			    // document range is concatenated from the two ints. Ordering by document number
			    // and then line number keeps each invoice's rows together, which the group-change
			    // logic below depends on.
			    String sqlstr = " SELECT t2.sifpart ,"
			    	  + "         t2.nazpart1,"
			    	  + "         t2.nazpart2,"
			    	  + "         t2.ulpart  ,"
			    	  + "         t2.pdvbroj ,"
			    	  + "         t2.sifmje  ,"
			    	  + "         t2.url     ,"
			    	  + "         t3.nazmje  ,"
			    	  + "         t1.redbr   ,"
			    	  + "         t1.datum   ,"
			    	  + "         t1.brodok  ,"
			    	  + "         t1.komentar,"
			    	  + "         t1.dvo     ,"
			    	  + "         t1.redbr   ,"
			    	  + "         t1.porez2  ,"
			    	  + "         t1.nazart  ,"
			    	  + "         t1.jm      ,"
			    	  + "         t1.kolicina,"
			    	  + "         t1.cijena  ,"
			    	  + "         t1.tippart "
			    	  + "     FROM tpredracun   t1,"
			    	  + "         TPARTNER t2,"
			    	  + "         TMJESTO  t3"
			    	  + "    WHERE T1.PODUZECE = ?"
			    	  + "    AND T1.OJ       = ?"
			    	  + "    AND T1.GODINA   = ?"
			    	  + "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna
			    	  + "    AND T1.PODUZECE = T2.PODUZECE "
			    	  + "    AND T1.SIFPART  = T2.SIFPART  "
			    	  + "    AND T2.SIFMJE   = T3.SIFMJE   "
			    	  + "  ORDER BY T1.BRODOK, T1.REDBR "   ;	
			    	  
		        // A scroll-insensitive result set is required because the emptiness check below
		        // calls beforeFirst after reading the first row.
		        PreparedStatement stmt = con.prepareStatement(
		        	    	sqlstr,
		        	        ResultSet.TYPE_SCROLL_INSENSITIVE,
		        	        ResultSet.CONCUR_READ_ONLY );
		        // parametri se vezu umjesto ugradnje u SQL tekst
		        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		        // Positions 1 to 3 take the company, w_trgovina as the OJ column, and the year;
		        // each is trimmed and parsed as an int.
		        stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		        stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		    	rs = stmt.executeQuery();
			    	
			    // Reading one row proves there is data; beforeFirst rewinds so the loop still
			    // starts with that row. An empty result raises BMException, which makes the
			    // constructor delete the file.
			    if(!rs.next())
			    { throw new BMException(Fun.Convert("Nema podataka za listanje."));} 
			    else
			    { rs.beforeFirst();}
			    // Prolazak kroz recordset
				old_brodok  = 0;
				old_objekt  = "";
				old_tippart  = "";
				old_sifpart = 0;
			    // old_brodok starts at 0, so the first row always counts as a new invoice and no
			    // recap is printed before it.
			    while(rs.next()) 
			    {
				    //dohvatiti podatke iz tekuceg recorda result set-a
			    	wsifpart    = Fun.myGetInt(rs,"sifpart"); 
			    	wnazpart1   = (Fun.myGetString(rs,"nazpart1")).trim();
			    	wnazpart2   = (Fun.myGetString(rs,"nazpart2")).trim();
			    	wulpart     = (Fun.myGetString(rs,"ulpart")).trim();
			    	wsifmje     = Fun.myGetInt(rs,"sifmje");
			    	// For place code 9999 the place name is read from the partner's url column
			    	// instead of the place table.
			    	if(wsifmje==9999)
			    		wnazmje = Fun.myGetString(rs,"url");
			    	else
			    		wnazmje = Fun.myGetString(rs,"nazmje");
			    	
			    	wpdvbroj    = Fun.myGetString(rs,"pdvbroj");

			    	wredbr   = Fun.myGetInt(rs,"redbr");
			    	wdatum   = Fun.FormatDate(Fun.myGetDate(rs,"datum"));
			    	wbrodok   = Fun.myGetInt(rs,"brodok");
			    	// The due date is the document date plus dvo days; a date on the 1st with dvo
			    	// 30 gives the 31st.
			    	wdvo    = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"), Fun.myGetInt(rs,"dvo")));
			    	wkomentar = (Fun.myGetString(rs,"komentar")).trim();

			    	wnazart = Fun.myGetString(rs,"nazart");
			    	wjm     = Fun.myGetString(rs,"jm");

			    	wkolicina= Fun.myGetDouble(rs,"kolicina") ;
			    	wcijena  = Fun.myGetDouble(rs,"cijena") ;
			    	wporez2  = Fun.myGetDouble(rs,"porez2") ;
			    	wtippart = Fun.myGetString(rs,"tippart") ;
			    	
			    	// novi racun: zavrsi prethodni i ispisi zaglavlje novoga
  			    	if(wbrodok != old_brodok)
			    	{   if(old_brodok != 0)
			    		{

			    		   // Closes the previous invoice; it runs before old_brodok and
			    		   // old_sifpart are updated, so the reference number printed by Rep
			    		   // belongs to that invoice.
			    		   Rep();
			               document.newPage();
			     		}

			    		// Prints the header from the fields of the current row; it is the first
			    		// row of the new invoice.
			    		Glava(); // zaglavlje
					    // Remember this invoice's keys; Rep reads old_brodok and old_sifpart when
					    // the next invoice starts or after the loop.
					    old_brodok = wbrodok;
					    old_tippart = wtippart;
					    old_objekt  = wobjekt;
					    old_sifpart = wsifpart;

			    	}

			        // Stavke prints the line and sets wiznos, which the split below uses, so it
			        // must run first.
			        Stavke();

			    	// Only a porez2 of exactly zero counts as the 0% base; any other rate adds to
			    	// the 22% base that Rep taxes at 0.22.
			    	if(wporez2==0)
			    		wosnpor0 += wiznos;  // osnovica bez poreza
			    	else
			    		wosnpor22 += wiznos;

			    }

			    // The loop closes an invoice only when the next one begins, so the last invoice
			    // needs this explicit recap; the earlier check guarantees at least one row.
			    Rep();
				
            	// zatvaranje statementa i rs
			    rs.close();
			    stmt.close();
            
			}
			catch(BMException ep)
		    { throw new BMException(ep.getMessage()); }
			catch(Exception e)
			{ e.printStackTrace(); }
		}
		
		/**
		 * Two equal, borderless columns spanning the full width; Glava uses it for the issuer
		 * lines with an empty left half.
		 */
		private Table getTable0()throws BadElementException, DocumentException
		{
			Table datatable = new Table(2);
			datatable.setPadding(0F);
			datatable.setSpacing(0F);
			float headerwidths[] = {50f,50f}; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);		
			datatable.setDefaultCellBorder(0); 
			datatable.setDefaultRowspan(1);
	        return datatable;
		}
		
		/**
		 * Six-column grid used for the item rows and most single-line blocks; widths are relative
		 * (4, 50, 12, 12, 12, 12), matching Rbr, name, unit, quantity, price and amount. Negative
		 * offsets reduce the gap to the previous element so separate one-row tables stack tightly.
		 */
		private Table getTable()throws BadElementException, DocumentException
		{
			Table datatable = new Table(6);
			datatable.setOffset(-6F);

			datatable.setPadding(0F);
			datatable.setSpacing(2F);
			float headerwidths[] = {4f,50f,12f,12f,12f,12f}; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);		
			datatable.setDefaultCellBorder(0); 
			datatable.setDefaultRowspan(1);
	        return datatable;
		}

		/**
		 * Four-column layout for the tax recap rows: label, base, "PDV" label and tax amount.
		 */
		private Table getTable1()throws BadElementException, DocumentException
		{
			Table datatable = new Table(4);
			datatable.setOffset(-6F);
			datatable.setPadding(0F);
			datatable.setSpacing(2F);
			float headerwidths[] = {25f,15f,50f,12f}; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);		
			datatable.setDefaultCellBorder(0); 
			datatable.setDefaultRowspan(1);
	        return datatable;
		}   
		 
			/**
			 * Three equal columns for the signature line at the bottom of an invoice.
			 */
			private Table getTable2()throws BadElementException, DocumentException
			{
				Table datatable = new Table(3);
				datatable.setOffset(-6F);

				datatable.setPadding(0F);
				datatable.setSpacing(2F);
				float headerwidths[] = {33f,33f,33f}; 
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0f);		
				datatable.setDefaultCellBorder(0); 
				datatable.setDefaultRowspan(1);
		        return datatable;
			}		
			
		/**
		 * Writes the header block of one invoice: issuer lines, customer code, name and address,
		 * place and date, the title with the document number, due date, optional comment and the
		 * item column headings. It also sets wukupno to 0 for the new invoice. Any exception is
		 * printed and the rest of the header is skipped.
		 */
		private void Glava()
		{	Table table = null;
			Cell cell = null;
			try
			{
				// The font file at fontpathb is loaded with Cp1250 encoding and embedded, so
				// Croatian letters such as č and ć render. times18 is actually 24 points.
				BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		    	Font times10 = new Font(wtimesb, 10, Font.NORMAL );
			    Font times12 = new Font(wtimesb, 12, Font.NORMAL );
			    Font times16 = new Font(wtimesb, 16, Font.NORMAL );
			    Font times18 = new Font(wtimesb, 24, Font.NORMAL );
			    
			    float logoWidth = 100;
			    float logoHeight = 50;
			    // Logo size defaults to 100 by 50 points when logoX or logoY cannot be parsed.
			    try
			    {
			    	logoWidth = Float.parseFloat(logoX);
			    	logoHeight = Float.parseFloat(logoY);
			    }
			    catch(Exception e)
			    {
			    	e.printStackTrace();
			    }
			    // Add an image.
		        Image jpeg = Image.getInstance(logoFile);
		        jpeg.scaleToFit(logoWidth, logoHeight);
		        
		        wukupno = 0;
			    table = getTable0();
			    table.setOffset(-20F);
			    
			    //1.red ispis
			 	cell = new Cell(new Phrase("",times16));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 	table.addCell(cell);
	  		 	cell = new Cell(new Phrase("Ustanova Primjergrad",times16));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	        table.addCell(cell);
				document.add(table);			
	  		 	
	  		 	float offs = -8f;
			    //2.red ispis
			    table = getTable0();
			    table.setOffset(offs);			    
			 	cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 	table.addCell(cell);
	  		 	cell = new Cell(new Phrase("Primjerna ulica 1, 10000 Primjergrad, Hrvatska",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	        table.addCell(cell);
				document.add(table);			

			    //3.red ispis
			    table = getTable0();
			    table.setOffset(offs);			    
			 	cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 	table.addCell(cell);
	  		 	cell = new Cell(new Phrase("OIB: 00000000000 Tel. 01/000-000 Fax. 01/000-001",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	        table.addCell(cell);
				document.add(table);			
				
			    //4.red ispis
			    table = getTable0();
			    table.setOffset(offs);			    
			 	cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 	table.addCell(cell);
	  		 	cell = new Cell(new Phrase("email: ured@primjer.example",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	        table.addCell(cell);
				document.add(table);		
										
			    //5.red ispis
			    table = getTable0();
			    table.setOffset(offs);			    
			    cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 	table.addCell(cell);
				cell = new Cell(new Phrase("IBAN: HR0000000000000000000",times16));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			    table.addCell(cell);
		        document.add(table);			

			    // SIFRA KUPCA
			    table = getTable();
			    table.setOffset(-20F);			    
   			 	cell = new Cell(new Phrase(""+wsifpart,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);			
			    // KUPAC
			    table = getTable();
			    table.setOffset(-10F);			    
   			 	cell = new Cell(new Phrase(wnazpart1,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);			
    
   				// The second name line is printed only when it is not blank after trimming.
   				if(wnazpart2.trim().compareTo("") != 0)
   				{
   			    table = getTable();
			    table.setOffset(-10F);			    
   			 	cell = new Cell(new Phrase(wnazpart2,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);	
   				}
			    // ULICA
			    table = getTable();
			    table.setOffset(-10F);			    
   			 	cell = new Cell(new Phrase(wulpart,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);			
				
			    // MJESTO
			    table = getTable();
			    table.setOffset(-10F);			    

	    		// With place code 9999 the name is printed alone; otherwise the code follows it,
	    		// so "Grad" with code 21 prints "Grad 21".
	    		if(wsifmje==9999)
			 		cell = new Cell(new Phrase(wnazmje.trim(),times12));
			 	else
			 		cell = new Cell(new Phrase((wnazmje+" "+wsifmje).trim(),times12));
			 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(4);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("R-1",times16));
   			 	cell = new Cell(new Phrase("",times16));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setColspan(2);
   			 	table.addCell(cell);
				document.add(table);			

   			 	// mjesto i datum
			    table = getTable();
			    table.setOffset(-10F);			    

			 	cell = new Cell(new Phrase("",times12));
			 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(4);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("Primjergrad, "+wdatum,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setColspan(2);
   			 	table.addCell(cell);
				document.add(table);			
			    
				// BROJ RACUNA 
			    table = getTable();
			    // Positive offsets from here on add space above the title, due date and item
			    // headings.
			    table.setOffset(20F);			    
   			 	cell = new Cell(new Phrase("P R E D R A Č U N    br:  "+wbrodok,times18));
   				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);			
				
			    // Vrijedi do
			    table = getTable();
			    table.setOffset(15F);			    
   			 	cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setColspan(6);
   			 	table.addCell(cell);
				document.add(table);			

			    // Komentar
				if(wkomentar.compareTo("")!=0)
				{
			    table = getTable();
			    table.setOffset(0F);			    
    			 	cell = new Cell(new Phrase(wkomentar,times12));
    				cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
    				cell.setColspan(6);
    			 	table.addCell(cell);
				document.add(table);			
				}
			    // Zaglavlje stavki
			    table = getTable();
			    table.setOffset(5F);			    
   			 	cell = new Cell(new Phrase("Rbr",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("Naziv robe - usluge",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("JM",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("Količina",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("Cijena",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
   			 	cell = new Cell(new Phrase("Iznos",times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   				cell.setBorder(Rectangle.BOTTOM);
   			 	table.addCell(cell);
			    
   				document.add(table);			
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Prints one item row and computes its amount. The amount is left in wiznos and added to
		 * wukupno, and Report0 then uses wiznos for the tax split.
		 */
		private void Stavke()
		{	Table table = null;
			Cell cell = null;
			try
			{
				BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
		    	Font times10  = new Font(wtimesb, 10, Font.NORMAL );
                table = getTable();
                
                if(wredbr != 1)
			       table.setOffset(-6F);			    

                cell = new Cell(new Phrase(""+wredbr,times10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
   			 	table.addCell(cell);
			 	cell = new Cell(new Phrase(wnazart,times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   			 	table.addCell(cell);
			 	cell = new Cell(new Phrase(wjm,times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
   			 	table.addCell(cell);
			 	cell = new Cell(new Phrase(fiznos.format(wkolicina),times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			 	table.addCell(cell);
			 	cell = new Cell(new Phrase(fcijena.format(wcijena),times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			 	table.addCell(cell);

   			 	// The amount is quantity times unit price, rounded through Fun.round to 2 places;
   			 	// 3 × 12.3456 = 37.0368 is stored and printed as 37.04.
   			 	wiznos = Fun.round((wkolicina * wcijena),2);
                wukupno+=wiznos;
			 	cell = new Cell(new Phrase(fiznos.format(wiznos),times10));
   				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			 	table.addCell(cell);
   			 	
   			 	document.add(table);			

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Prints the recap for the invoice held in the shared totals and old_ keys. It ends by
		 * zeroing all four totals so the next invoice starts from nothing. Here times10 is 12
		 * points and times18 is 22 points.
		 */
		private void Rep()
		{	Table table = null;
			Cell cell = null;
			try
			{
			    float width = 40;
				float height = 70; 

			  	BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			    
		    	Font times10 = new Font(wtimesb, 12, Font.NORMAL );
			    Font times16 = new Font(wtimesb, 16, Font.NORMAL );
			    Font times18 = new Font(wtimesb, 22, Font.NORMAL );

		    		// RECAPITULATION
				    
			    	//Red1
			    	
				    table = getTable();
				    table.setOffset(-2F);
				    cell = new Cell( new Phrase( "UKUPNO", times10 ));
 				 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 			 	cell.setColspan(5);
  			 	    // A top border on both cells draws the rule separating the items from the
  			 	    // total.
  			 	    cell.setBorder(Rectangle.TOP);
	 				table.addCell( cell );
					cell = new Cell( new Phrase( fiznos.format(wukupno), times10 ) );
 				 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 			 	    cell.setBorder(Rectangle.TOP);
 					table.addCell( cell );
					document.add(table);				    		
	    			
				    //Red2
		    		table = getTable1();
				    table.setOffset(2F);
					cell = new Cell( new Phrase( "Porezna osnovica 0%", times10 ));
				 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table.addCell( cell );
       			 	cell = new Cell( new Phrase( fiznos.format(wosnpor0), times10 ));
       			 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell( cell );
	     			cell = new Cell( new Phrase( "PDV", times10 ));
	     			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	     			table.addCell( cell );
		 			// The 0% base never carries tax, so its tax column is always formatted as
		 			// 0.00.
		 			cell = new Cell( new Phrase( fiznos.format(0L), times10 ));
	     			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     				table.addCell( cell );
     				document.add(table);	
     				
					//Red3
				    table = getTable1();
				    table.setOffset(-8F);
					cell = new Cell( new Phrase( "Porezna osnovica 22%", times10 ));
				 	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table.addCell( cell );
       			 	cell = new Cell( new Phrase( fiznos.format(wosnpor22), times10 ));
       			 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell( cell );
					cell = new Cell( new Phrase( "PDV", times10 ));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell( cell );
					// Tax is computed only for the 22% base; a base of 100.00 gives 22.00.
					wporez22 = (wosnpor22*0.22);
	     			cell = new Cell( new Phrase( fiznos.format(wporez22), times10 ));
     				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     				table.addCell( cell );
     				document.add(table);	
     				
		    	    table = getTable();
				    table.setOffset(0F);
					cell = new Cell( new Phrase( "UKUPNO ZA NAPLATU", times10 ));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(6);
  			 	    cell.setBorder(Rectangle.TOP);
				 	table.addCell( cell );
	     			document.add(table);			
     				
	     			// The payable amount is the net total plus the 22% tax; 50.00 at 0% and 100.00
	     			// at 22% give 150.00 + 22.00 = 172.00.
	     			double w_za_naplatu = wukupno + wporez22;
		    	    table = getTable();
				    // The large negative offset pulls the amount up toward the "UKUPNO ZA NAPLATU"
				    // row above, right-aligned.
				    table.setOffset(-37F);
					cell = new Cell( new Phrase( fiznos.format(w_za_naplatu), times18 ));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(6);
				 	table.addCell( cell );
	     			document.add(table);			
					
		    	    table = getTable();
				    table.setOffset(0F);
					// The payable amount is passed to Fun.Slovima and the result follows the
					// "Slovima :" label.
					cell = new Cell( new Phrase( ("Slovima : "+Fun.Slovima(w_za_naplatu)), times10 ));
					cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
					cell.setColspan(6);
				 	table.addCell( cell );
	     			document.add(table);			
	     			
	     			// The exemption sentence is printed only when the unit parameter is exactly
	     			// "200" after trimming.
	     			if(w_trgovina.trim().compareTo("200") == 0)
        			 {
    		    	    table = getTable();
    				    table.setOffset(0F);
    					cell = new Cell( new Phrase( "Oslobođeno PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.", times10 ));
    					cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
    					cell.setColspan(6);
    				 	table.addCell( cell );
    	     			document.add(table);			
        			 }
	     			
		    	    table = getTable();
				    table.setOffset(5F);
				    Phrase p1 = new Phrase("U prostoru poziv na broj upišite  " ,times10);
				    Chunk c1=null;
				    // The payment reference is document number, a hyphen and partner code, for
				    // example 17-305, set in a larger font inside the sentence.
				    c1= new Chunk( old_brodok+"-"+old_sifpart, times16);
				    p1.add(c1);
				    cell = new Cell( p1 );
				    cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
				    cell.setColspan(6);
				    table.addCell( cell );
	     			document.add(table);			
	     			
	     			table = getTable2();
				    table.setOffset(40F);
				    cell = new Cell( new Phrase( "Fakturirao/la:", times10 ));
				    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 	table.addCell( cell );
				 	cell = new Cell( new Phrase( " ", times10 ));
				 	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 	table.addCell( cell );
					cell = new Cell( new Phrase( "Ravnateljica:", times10 ));
					cell = new Cell( new Phrase( "v.d. Ravnateljice:", times10 ));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				 	table.addCell( cell );
	     			document.add(table);			

				 	// Reset after printing so the next invoice's bases and totals do not include
				 	// this one; a failure earlier in Rep skips this reset.
				 	wporez22 = 0;
				 	wosnpor22 = 0;
				 	wosnpor0 = 0;
				 	wukupno = 0;
        }

      
        catch(Exception e)
		{
			e.printStackTrace();
		}
	}
		
		// Kreiranje Event Handler razreda za definiciju footer-a i header-a grida
		 public static class MyPageEventsA4racuni extends PdfPageEventHelper {

			    PdfContentByte cb;
			    PdfTemplate template;
			    BaseFont bf = null;

			    /**
			     * Runs once on document.open(). It creates the Helvetica font, keeps the writer's
			     * direct content layer and a 50×50 template; creation errors are ignored and leave
			     * bf or template null.
			     */
			    public void onOpenDocument(PdfWriter writer, Document document) {
			        try {
			            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
			            cb = writer.getDirectContent();
			            template = cb.createTemplate(50, 50);
			        }
			        catch (DocumentException e) {
			        }
			        catch (IOException e) {
			        }
			    }

			    /**
			     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(PdfWriter, Document)
			     */
			    public void onEndPage(PdfWriter writer, Document document) {
			        // The footer is drawn in page coordinates: a 4-point line centred at x 24, y
			        // 14, and an 8-point line right-aligned ending at x 570, y 18, on the
			        // 595-point-wide A4 page.
			        cb.beginText();          
			        String potpis = "Primjer Informacijski Sustavi";
			 	    cb.setFontAndSize(bf, 4);
			        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	
			        String text = "Strana   1  /  1";
			        cb.setFontAndSize(bf, 8);
			        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
			        cb.endText();
			        cb.addTemplate(template, 570, 18);
			    }

			    /**
			     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(PdfWriter, Document)
			     */
			    public void onCloseDocument(PdfWriter writer, Document document) {
			    }
			}
	    
		/**
		 * Za pokretanje iz komande linije.
		 */
	    public static void main(String[] args)
	    {
	    	try
	    	{
	    		// All the work happens inside the constructor.
	    		Fd06p05 myprg = new Fd06p05(args);
	    		// wait is called without holding myprg's monitor, so it throws
	    		// IllegalMonitorStateException, which the empty catch absorbs.
	    		try {myprg.wait(100);}
              	catch (Exception e) {}
	    	}
	    	catch(Exception e)
	    	{
	    		// Reached when the constructor throws, for example when fewer than ten arguments
	    		// are given or a numeric argument does not parse.
	    		e.printStackTrace();
	    		System.out.println("Error in main");
	    	}
	    }
}

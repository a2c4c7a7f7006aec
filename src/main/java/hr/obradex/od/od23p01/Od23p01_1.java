/*
 * Builds a landscape A4 PDF that lists change-log rows from table tlog for one company and date
 * range, optionally narrowed to one operator and one worker code, then passes the file path to
 * Fun.run. main reads the arguments and the IniXml.opcije settings, creates a uniquely named PDF
 * in pdfDirectory, and opens the static document and writer. It then calls Report0, which connects
 * to the database, draws the logo, writes the heading through PageHead and adds one six-column
 * table per result row. PageHead runs again whenever a row would not fit, so every page starts
 * with the title and column headings. The connection opened in Report0 is closed back in main.
 */
package hr.obradex.od.od23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Od23p01_1 {

	/**
	 * Static, so shared by all instances; main must assign document and writer before Report0 and
	 * PageHead use them.
	 */
	static Document document = null;
	static PdfWriter writer ;

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
	
    public String logoFile = "";
    public String 	logoX = "";
    public String	logoY = "";
    public String 	logoposX = "";
    public String	logoposY = "";
    public String 	logoposXr = "";
    public String	logoposYr = "";
    public String 	logoOfset = "";
    
	public String fontpath = ""; 

	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the title table's top offset, to
	 * push the title below the logo.
	 */
	public float F_logoOfset=0; 

	public Connection con;
	/**
	 * Serves as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste="Prikaz LOG-ova iz Osobnih dohodaka";

	/**
	 * Filled from args[0] to args[6]; w_poduzece must parse as a long because it becomes the first
	 * query parameter.
	 */
	public String w_poduzece = "0";  
	public String w_nivo = "0";
	public String w_skladiste ="0";
	public String w_trgovina    = "0";      
	public String w_godina    = "0";      
	public String w_status = "0";
	public String w_operater = "0";
	
	public String w_tekst_uvjet = "";
	/**
	 * Optional SQL fragments for the operator and worker filters, appended to the query in
	 * Report0.
	 */
	String o_where = "";	
	String p_where = "";	

	
	/**
	 * An instance method, not a static entry point; it needs at least 11 arguments because Report0
	 * reads up to args[10].
	 */
	public void main(String[] args) 
	{

		w_poduzece   = args[0];  
		w_nivo   = args[1];
		w_skladiste   = args[2];
		w_trgovina  = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		
		try
		{
			// A failure here is only printed; each lookup below passes "N/A" as its fallback
			// value.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}



		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver   = IniXml.opcije.get("dbDriver",  "N/A"); 
		dbUrl      = IniXml.opcije.get("dbUrl",     "N/A"); 
		dbUser     = IniXml.opcije.get("dbUser",    "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
			
		//Naziv pdf-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 =new File(pdfDirectory);
		File pdffile =new File(naziv_liste);
		try
		{
			// createTempFile inserts a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite each other's output.
			pdffile =File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile.getCanonicalPath();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX	 = IniXml.opcije.get("logoX","N/A");
		logoY	 = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");
		// Outside any try, so a missing or non-numeric logoOfset throws here and main ends before
		// any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{
			//Document 
			document=new Document(PageSize.A4.rotate(), 12,12,10,10);  
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			    
			// Registered before document.open() so the handler also sees the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	        writer.setPageEvent(events);
			
			//naslov i podaci o autoru 
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Šifarnik radnika");
		
			//otvori dokument za pisanje
			document.open();
			
			// Report0 rethrows its failures as RuntimeException, which reaches the catch below;
			// that catch closes the connection and rethrows.
			Report0(args);
			
			document.close();

			try{
			      con.close();
			   }
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			
			// Runs only after document.close() has finished writing the file.
			String [] pp = {sNameOfPdf};
			Fun.run(pp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// con stays null if Report0 failed before connecting, hence the null check.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Reads the dates from args[7] and args[8] in dd/MM/yyyy form, as the to_date pattern expects,
	 * the worker code from args[9] and the operator from args[10]; blank values disable those
	 * filters.
	 */
	private void Report0(String[] args) 
	{

		try{

			w_poduzece   = args[0];  
			w_nivo   = args[1];
			w_skladiste   = args[2];
			w_trgovina  = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			String p_datumod = args[7];
			String p_datumdo = args[8];
			String p_radnik  = args[9];
			String p_oper    = args[10];
			
			Date w_datumdo_k = null;
		
		
			String strsql ="";
		
			//priprema za rad prema bazi
			try
			{
				String databaseDriverName = dbDriver;
				// A connection failure is only printed, leaving con null, so con.createStatement()
				// further down throws and the outer catch rethrows it.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
	
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
	
			// Embeds the configured font with the Cp1250 encoding so that Croatian letters render
			// in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);		
			Font cour10 = new Font(wtimes,8, Font.NORMAL);
	
			PdfContentByte cb = writer.getDirectContent();
	
			// Default logo box is 100 by 50 points placed at (400, 790). Values are parsed in
			// order, so if logoY fails, a takes the setting while b, x and y keep their defaults.
			float a=100;
			float b=50;
			float x=400;
			float y= 790;
	
			try
			{    
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left
			// corner at (x, y); it is drawn once, so only on the first page.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), x, y);
	
			
			Date w_datum = null;

			String w_oper = "";
			int w_vrsta = 0;
			String w_opis = "";
			int w_sifrad = 0;
			String w_staro = "";
			String w_novo = "";

			
			
			// The output format dd.MM.yyyy differs from the dd/MM/yyyy format of the input dates.
			String stdateFormat = "dd.MM.yyyy";
		 	SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
			
			//zaglavlje
			PageHead (args);
			
			Cell cell = null;
			
			Table datatable = null;

	
			Statement stmtu = con.createStatement();	

			if (p_oper.trim().compareTo("")!= 0   ) 
			{
				o_where = " and " + " trim(" + "t1" + ".operater" + ")" + " = ? ";
			}

			if (p_radnik.trim().compareTo("")!= 0   ) 
			{
				p_where = " and " + "t1" + ".sifrad"    + " = ? ";
			}

			// The left join keeps log rows with no matching tauthor login, leaving ime null.
			// Casting trenutak to date makes both end days inclusive, and rows come newest first,
			// limited to the four listed prghelp values.
			String sql = " select "  
		    + " t1.trenutak, "    
		    + " t1.operater, "  
		    + " t1.status, "  
		    + " t1.opis, "  
		    + " t1.sifrad, "  
		    + " t1.staro, "  
		    + " t1.novo, "  
		    + " t2.ime "  
		    + " from tlog t1 "  
		    + "      left join tauthor t2 "
		    + " on "  
		    + "         t1.poduzece    = t2.poduzece "  
		    + "         and "  
		    + " t1.operater = t2.kor_ime "  
		    + " where t1.poduzece  = ? "       
		    + "    and t1.trenutak::timestamp::date between to_date(?,'dd/MM/yyyy') "  
		    + "    and to_date(?,'dd/MM/yyyy')  " 
		    + "    and t1.prghelp in ('Od04p01_1', 'Od04p01_2', 'Od02p05_1', 'Od02p05_2')"   + o_where + p_where 
		    + " order by t1.trenutak desc ";

			// parametri upita redom kojim se pojavljuju u SQL-u
			PreparedStatement stmt = con.prepareStatement(sql);
			// Placeholders are bound in SQL order: company, from date, to date, then the operator
			// and the worker only under the same blank checks that added their fragments. Example:
			// operator "ana" with a blank worker gives four parameters, with the operator fourth.
			int param = 1;
			stmt.setLong(param++, Long.parseLong(w_poduzece.trim()));
			stmt.setString(param++, p_datumod);
			stmt.setString(param++, p_datumdo);
			if (p_oper.trim().compareTo("")!= 0   ) 
			{
				stmt.setString(param++, p_oper.trim());
			}
			if (p_radnik.trim().compareTo("")!= 0   ) 
			{
				// A non-numeric worker code throws here and ends the report.
				stmt.setLong(param++, Long.parseLong(p_radnik.trim()));
			}
	
			ResultSet rs = stmt.executeQuery();
				
		    while(rs.next())
		    {
		    	
	
		    	w_datum = Fun.myGetDate(rs, "trenutak");
		    	w_oper = Fun.myGetString(rs, "operater").trim() + " - "; 
		    	w_oper += Fun.myGetString(rs, "ime").trim() ;
		    	w_vrsta = Fun.myGetInt(rs, "status");
		    	w_opis = Fun.myGetString(rs, "opis").trim();
		    	w_sifrad = Fun.myGetInt(rs, "sifrad");
		    	w_staro = Fun.myGetString(rs, "staro").trim();
		    	w_novo = Fun.myGetString(rs, "novo").trim();
		    	
		    	
		    	//Stavka
		    	//=========================================================================================
	 			datatable = getTable();
	 			datatable.setOffset(0);
	
	 			cell = new Cell(new Phrase( (new StringBuilder()).append(df.format(w_datum)).toString(), cour10));
	 			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	 	    	datatable.addCell(cell);
	 	    	
	 			cell = new Cell(new Phrase((new StringBuilder()).append(w_oper).toString(), cour10));
	 			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	    	datatable.addCell(cell);
	 	    	
	 	    	// Worker code 0 prints as "-".
	 	    	if (w_sifrad == 0) 
	 	    	{
	 	 			cell = new Cell(new Phrase( "-", cour10));
	 	    	}
	 	    	else
	 	    	{
	 	 			cell = new Cell(new Phrase((new StringBuilder()).append(w_sifrad).toString(), cour10));
	 	    	}
	 			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	 	    	datatable.addCell(cell);
	 	    	
	 			cell = new Cell(new Phrase((new StringBuilder()).append(w_opis).toString(), cour10));
	 			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	    	datatable.addCell(cell);
	 	    	
	 			cell = new Cell(new Phrase((new StringBuilder()).append(w_staro).toString(), cour10));
	 			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	    	datatable.addCell(cell);
	 	    	
	 			cell = new Cell(new Phrase((new StringBuilder()).append(w_novo).toString(), cour10));
	 			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	    	datatable.addCell(cell);
			    //=========================================================================================
	      
	 			//nova stranica sa zaglavljem ako redak ne stane
	 			if (!writer.fitsPage(datatable, 15))
						   {
							   document.newPage();
							   PageHead(args);
						   }
			    
			    document.add(datatable);		    	
		    	
		    } //while	
		    
		    // These closes run only on success; after an exception, the close of con in main is
		    // all that follows.
		    rs.close();
		    stmt.close();
		    stmtu.close();
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
			
	}



	/* ==================================================================================================================*/
	private Table getTable() throws BadElementException, DocumentException
		{
		  // Relative widths 10:15:5:20:25:25 add up to 100 across the full page width; both the
		  // heading row and the data rows use this table, so their columns line up.
		  Table datatable = new Table(6);		
		  datatable.setPadding(0);
		  datatable.setSpacing(2.5f);

		  float[] headerwidths = { 10, 15, 5, 20, 25, 25 };
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
	
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  	
		 return datatable;
	
		}

	private Table getTableNaslov() throws BadElementException, DocumentException
		{
		  // A single full-width column whose offset F_logoOfset sets the space above the title.
		  Table datatable = new Table(1);		
		  datatable.setPadding(1);
		  datatable.setSpacing(0f);		
		  datatable.setOffset(F_logoOfset);

		  float[] headerwidths = { 100 };
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
	
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  datatable.setDefaultRowspan(1);
		  	
		 return datatable;
	
		}

	/* ==================================================================================================================*/
	private void PageHead(String[] args) 
	{
	 	try
	 	{
		  	
	 	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED);
	       Font cour8b = new Font(wtimes,8, Font.BOLD);
	       Font cour10b = new Font(wtimes,10, Font.BOLD);
	       Font cour12 = new Font(wtimes,12, Font.NORMAL);			        	       
	       
	       Font cour_naslov_b = new Font(wtimes,14, Font.BOLD);       
	       
	       
	       Table tablenaslov = getTableNaslov();

	       Cell cellnaslov = new Cell(new Phrase("Prikaz LOG-ova iz Osobnih dohodaka ", cour_naslov_b));
	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	       tablenaslov.addCell(cellnaslov);

	       document.add(tablenaslov);

		     Table zagtable1 = getTable();
		     // An offset of 5 leaves space above the heading row, while data rows use 0 so
		     // consecutive rows stack tightly.
		     zagtable1.setOffset(5);
		     
		     Cell cellz = null;
		     
		     
		     
		     //celija1
		     cellz = new Cell(new Phrase("Datum" , cour10b));
		     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);   
		     cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);

		     //celija2 
			 cellz = new Cell(new Phrase("Operater" , cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);  
			 cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

		     //celija3 
			 cellz = new Cell(new Phrase("Radnik" , cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			 cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

		     //celija4 
			 cellz = new Cell(new Phrase("Opis promjene" , cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);   
			 cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

			 //celija5 
			 cellz = new Cell(new Phrase("Stari podatak" , cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);   
			 cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

			 //celija6 
			 cellz = new Cell(new Phrase("Novi podatak" , cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);   
			 cellz.setBorder(com.lowagie.text.Rectangle.BOTTOM);
			 zagtable1.addCell(cellz);

			 document.add(zagtable1);


	 		
	 	}
		catch (Exception e)
	 	{
	 		e.printStackTrace();
		}
	}
	
}

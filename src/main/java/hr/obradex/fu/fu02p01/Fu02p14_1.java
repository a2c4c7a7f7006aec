/*
 * Builds a landscape A4 PDF listing the containers collected on one date, with one row per
 * container/partner record and a final totals row. The constructor reads settings from IniXml and
 * positional arguments, creates a uniquely named PDF in the configured directory, opens the
 * document and calls Report0. After that it closes the document and the connection, then passes
 * the file path to Fun.run. Report0 opens the JDBC connection held in con; GetNazivOJ reuses that
 * connection when PageHead builds the page header. PageHead runs for the first page and again
 * whenever a row does not fit on the current page. Per-row values and running totals are kept in
 * fields, so the totals row prints the sums built up across the loop.
 */
package hr.obradex.fu.fu02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

//*****************************************************
//-- Fu02p14_1 -- Evidencija prikupljenih spremnika
//*****************************************************

public class Fu02p14_1 {

	/**
	 * Created in the constructor before Report0 runs. PageHead draws the logo through the writer's
	 * direct content, so both fields must exist before any page content is added.
	 */
	Document document = null;
    PdfWriter writer;
      
	String databaseDirectory = "";
	/**
	 * Output path. It starts as pdfDirectory plus the prefix plus ".pdf" and is replaced by the
	 * canonical path of the temporary file when that file can be created.
	 */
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
	float F_logoOfset = 0;
	/**
	 * Opened by Report0 and shared with GetNazivOJ. The constructor closes it after the document
	 * is closed; Report0's generic catch closes it too.
	 */
	Connection con;
	
	/**
	 * Prefix for the PDF file name. createTempFile adds a unique part between this prefix and
	 * ".pdf".
	 */
	String naziv_liste = "Listanje_evidencije_spremnika_";
	      
	//Argumenti       
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datum = "0";

	//aplikativne varijable   
	int w_sifpart = 0;
	String wnazpart = "";
	String wnaziv = "";
	String wadresa = "";
	String wulica = "";
	String wmjesto = "";

	//ukupno za partnera
	double wm3 = 0;
	double ws60 = 0;
	double ws120 = 0;
	double ws240 = 0;
	double ws360 = 0;
	double ws770 = 0;
	double ws1100 = 0;
    
	//ukupno prikupljeno
	double tm3 = 0;
	double ts60 = 0;
	double ts120 = 0;
	double ts240 = 0;
	double ts360 = 0;
	double ts770 = 0;
	double ts1100 = 0;

	//ukupno dodijeljeno	
	double wnm3 = 0;
	double wns120 = 0;
	double wns240 = 0;
	double wns750 = 0;
	double wns1100 = 0;

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");
	/**
	 * Whole-number format with grouping, used by edita_zero. The separator characters follow the
	 * default locale.
	 */
	DecimalFormat fukupno = new DecimalFormat("#,###,##0");
	
	int w_akt = 0;
	int w_opcina = 0;
	int w_order = 0;
	int w_iz_ulice = 0;
	String w_tipcije = "";
	String w_tipobj = "";
	String w_mjesto = "";
	String w_ulica = "";
	String w_tipcijedo = "";
	int i_vrsta = -1;
	int w_novi_stari = 0;
	boolean boutfile = false;
	String w_outFile= "";
	String w_outFile1= "";
	String CRLF = System.getProperty("line.separator");

   //************************************************************************
   //Konstruktor
   //************************************************************************

	public Fu02p14_1(String args[]){
	  
		try{
			 IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
	   	 
	  //podaci iz xml file-a
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  // Positional arguments: at least ten elements are required because index 9 is read. Of
	  // these, only company, w_trgovina (bound as the unit), year, date and the partner code reach
	  // the query.
	  w_poduzece = args[0];
	  w_nivo = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];
	  w_godina = args[4];
	  w_status = args[5];
	  w_operater = args[6];
	  //moze biti i prazno "" !
	  try{
	     // An empty or non-numeric args[8] gives 0, which Report0 treats as no partner filter.
	     w_sifpart = Integer.parseInt(args[8]);
	  }catch(NumberFormatException e1){
		  w_sifpart = 0;
	  }      
	  w_datum = args[9];

	  // Fallback path, kept if the temporary file below cannot be created.
	  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	  if (w_outFile.compareTo("")!=0) {
		 boutfile = true;
		 w_outFile1 = w_outFile.substring(0,w_outFile.length()-4) + "000" + w_outFile.substring(w_outFile.length()-4);
	  }
	  File pdffile3 = new File(pdfDirectory);
	  File pdffile1 = new File(naziv_liste);

	 try {
	       // Creates a new, empty, uniquely named file in pdfDirectory, so repeated runs do not
	       // overwrite each other. The PdfWriter later writes into this file.
	       pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
	       sNameOfPdf = pdffile1.getCanonicalPath();
	 } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	 }

	  logoFile = IniXml.opcije.get("logoFile", "N/A");
	  logoX = IniXml.opcije.get("logoX", "N/A");
	  logoY = IniXml.opcije.get("logoY", "N/A");
	  logoposX = IniXml.opcije.get("logoposX", "N/A");
	  logoposY = IniXml.opcije.get("logoposY", "N/A");
	  logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	  logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	  logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	  fontpath = IniXml.opcije.get("fontpath", "N/A");
	  fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	  // This parse sits outside any try. A non-numeric logoOfset, including the N/A default,
	  // therefore propagates out of the constructor before the document is created.
	  F_logoOfset = Float.parseFloat(logoOfset);

	   try{
	        // Landscape A4 with 26 pt left and right margins and 25 pt top and bottom margins.
	        document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); 
		    
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    // The page-event helper from Fun is registered before open, so it is in place from the
		    // first page.
		    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events); 
		    
		    document.addAuthor("Example Soft");
		    document.addCreator("Fu02p14_1.java ver. 1.00");
		    document.addSubject("Fakturiranje Usluga Fu");

		    // Metadata has to be added before open, and the document must be open before Report0
		    // adds any table.
		    document.open();

			//---tijelo izvjestaja ---
		    Report0();
		    
		    // Closing the document finishes writing the PDF before the path is handed to Fun.run.
		    // The connection opened in Report0 is closed only after that.
		    document.close();
		    try {
		    	con.close();
			 } catch (Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
			 }
		    
		    String[] ppp = { sNameOfPdf };
		    Fun.run(ppp); 
		   
    	}catch(BMException ep){
    		// BMException carries messages meant for the user, such as the no-data case, and shows
    		// them in a dialog; any other exception is only printed.
    		Fun.ErrDialog(null, ep.getMessage());
		}catch(Exception e){
			e.printStackTrace();
		}

  }

  	//******************************************************************************	  
    //-------------------------------------------------------------------------
  	//-- tijelo izvjestaja --
  	//-------------------------------------------------------------------------
  	//******************************************************************************	 
  
	private void Report0() throws BMException{
		try{
	     
	        try {
	              String databaseDriverName = dbDriver;
	              // Loads the JDBC driver class named in the configuration before DriverManager is
	              // asked for a connection.
	              Class.forName(databaseDriverName).newInstance();
	              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	        } catch (Exception sqle) {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	                // A connection failure becomes a BMException, so the constructor shows its
	                // message in the dialog.
	                throw new BMException(sqle.getMessage());
	        }

	        // The font is loaded from fontpath with Cp1250 encoding and embedded. Here times8 is
	        // size 10 and times10 is size 12 bold.
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	 	    Font times8 = new Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
	 	    Font times10 = new Font(wtimes, 12, com.lowagie.text.Font.BOLD);
	        
	        // Joins container records with partners on company and partner code, restricted to one
	        // company, one unit, one year and one date.
	        String sqlstr = "select t1.sifpart  ,        t2.nazpart1 ,        t2.nazpart2 ,        t1.s60      ," +
	                        "        t1.s120     ,        t1.s360     ,        t1.s240     ,        t1.s770     ," +
	                        "        t1.s1100        from tspremnik t1, tpartner t2  where t1.poduzece = ? and " +
	                        "       t1.oj       = ? and " +
	                        "       t1.godina   = ? and " +
	                        "       t1.poduzece = t2.poduzece        and " +
	                        "       t1.sifpart  = t2.sifpart         and " +
	                        "       t1.datum    = ?";

	         // With a non-zero partner code the list is narrowed to partners whose vlapart equals
	         // it. The setInt at index 5 below must stay paired with this appended placeholder.
	         if (w_sifpart != 0) {
	        	sqlstr = sqlstr + " and t2.vlapart = ?";
	         }

	         // A scrollable result set is required because the code calls beforeFirst after
	         // probing the first row.
	         PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,             ResultSet.CONCUR_READ_ONLY);
	         stmt.setString(1, w_poduzece);
	         stmt.setString(2, w_trgovina);
	         stmt.setString(3, w_godina);
	         // The date argument is converted by Fun.myTo_Date and bound in its string form.
	         stmt.setString(4, String.valueOf(Fun.myTo_Date(w_datum)));
	         if (w_sifpart != 0) {
	        	stmt.setInt(5, w_sifpart);
	         }
	         ResultSet rs = stmt.executeQuery();                
	               
	         // Probes for an empty result and throws the message before any header is drawn.
	         // beforeFirst rewinds the cursor so the loop below still reads the first row.
	         if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
	         rs.beforeFirst();      
	         Cell cell=null;
	         	Table datatable = null;
	         	
            // The header for the first page is drawn once here. Later pages get their header from
            // the fitsPage branch inside the loop.
            PageHead();
	        
            int border = 0;

            
//--- tijelo izvjestaja --- 
		    while (rs.next()){
    	        // w_sifpart is reused to hold the current row's partner code. The filter value was
    	        // already bound to the statement above, so overwriting it does not affect the
    	        // query.
    	        w_sifpart = Fun.myGetInt(rs,"sifpart");
    	        // The name is nazpart1, followed by ", " and nazpart2 only when the trimmed
    	        // nazpart2 is not empty. For example, "Alfa" with "" gives "Alfa", and "Alfa" with
    	        // "d.o.o." gives "Alfa, d.o.o.".
    	        wnazpart = Fun.myGetString(rs,"nazpart1").trim() + 
    	                   (Fun.myGetString(rs,"nazpart2").trim().compareTo("")!=0 ? ", " : "") +
    	                   Fun.myGetString(rs,"nazpart2").trim(); 
    	        
    	        ws60 = Fun.myGetInt(rs,"s60");
    	        ws120 = Fun.myGetInt(rs,"s120");
    	        ws240 = Fun.myGetInt(rs,"s240");
    	        ws360 = Fun.myGetInt(rs,"s360");
    	        ws770 = Fun.myGetInt(rs,"s770");
    	        ws1100 = Fun.myGetInt(rs,"s1100");
    	        
    	        ts60 = ts60 + Fun.myGetInt(rs,"s60");
    	        ts120 = ts120 + Fun.myGetInt(rs,"s120");
	            ts240 = ts240 + Fun.myGetInt(rs,"s240");
	            ts360 = ts360 + Fun.myGetInt(rs,"s360");
	            ts770 = ts770 + Fun.myGetInt(rs,"s770");
	            ts1100 = ts1100 + Fun.myGetInt(rs,"s1100");
    	        
	            
	            // Row volume in liters multiplies each of the six counts by its size, including 60
	            // l and 120 l, which have no column of their own. For example, s240=2 and s1100=1
	            // give 2*240 + 1*1100 = 1580.
	            wm3  =  Fun.myGetInt(rs,"s60") * 60 + 
	                    Fun.myGetInt(rs,"s120") * 120 + 
	                    Fun.myGetInt(rs,"s240") * 240 + 
	                    Fun.myGetInt(rs,"s360") * 360 + 
	                    Fun.myGetInt(rs,"s770") * 770 + 
	                    Fun.myGetInt(rs,"s1100") * 1100;
	            tm3 = tm3 + wm3;
    	              
	            //----- Naziv ---------------------------------------------
	            
	            border = 0;
    	          // Each row is a fresh seven-column table. Setting the offset to 0 replaces the
    	          // -6 set in getTable.
    	          datatable = getTable();
    	          datatable.setOffset((float)0);
//-----------------------------------------------------------------------------------------------------------------------
    	          cell = new Cell(new Phrase("" + w_sifpart, times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);
    	        
    	            cell = new Cell(new Phrase(wnazpart, times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            datatable.addCell(cell);

    	            cell = new Cell(new Phrase(edita_zero(ws1100), times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);

    	            cell = new Cell(new Phrase(edita_zero(ws770), times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);

    	            cell = new Cell(new Phrase(edita_zero(ws360), times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);

    	            cell = new Cell(new Phrase(edita_zero(ws240), times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);

    	            cell = new Cell(new Phrase(edita_zero(wm3), times8));
    	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setBorder(border);
    	            datatable.addCell(cell);

    	        // fitsPage checks whether the row fits in the space left on the page, with a 5 pt
    	        // margin. If it does not, a new page is started and the header is repeated, so the
    	        // row lands under a fresh header.
    	        if (!writer.fitsPage(datatable ,5)){
    	                document.newPage();
    	                PageHead();
    	         }

    	        document.add(datatable);

		    }
	      
//--- ukupno ---
		    datatable = getTable();
     		datatable.setOffset((float)0);
      	    	    
     		cell = new Cell(new Phrase("UKUPNO : ", times10));
     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     		cell.setBorder(1);
     		cell.setColspan(2);
     		datatable.addCell(cell);

  	        cell = new Cell(new Phrase(edita_zero(ts1100), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(1);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(edita_zero(ts770), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(1);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(edita_zero(ts360), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(1);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(edita_zero(ts240), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(1);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(edita_zero(tm3), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setBorder(1);
		    datatable.addCell(cell);
		    
		    document.add(datatable);
      		      
		    rs.close(); 
		    stmt.close();
		    
      } catch (BMException ep) {
            // BMException is rethrown so the constructor can show the message. Any other failure
            // is printed and rethrown as a BMException, so no partial list is shown.
            throw new BMException (ep.getMessage());
      } catch (Exception e){
            // Any other failure is printed here and then rethrown as a BMException.
            e.printStackTrace();
            // Both the connection and the document are closed. Errors raised while closing are
            // ignored, so the original message is the one that gets rethrown.
            try { con.close(); document.close(); } catch (Exception e1) { }
            throw new BMException (e.getMessage());
       }
      
    }  
	  
	//******************************************************************************	  
    //-------------------------------------------------------------------------
  	//-- postavljanje parametara za tablicu stavki  --
  	//-------------------------------------------------------------------------
  	//******************************************************************************	  
    private Table getTable() throws BadElementException, DocumentException{
 	   // Seven columns with relative widths 8:40:7:7:7:7:7 (sum 83). The name column therefore
 	   // gets about 48% of the full width set by setWidth(100).
 	   Table datatable = new Table(7);
 	   // A negative offset pulls each table up against the previous one. Callers that need other
 	   // spacing override it.
 	   datatable.setOffset(- 6f);
 	   datatable.setPadding(0);
 	   datatable.setSpacing(2);
 	   float headerwidths[] = { 8 , 40 ,  7 , 7 , 7 , 7 ,7};
 	   datatable.setWidths(headerwidths);
 	   datatable.setWidth(100);
 	   // Auto-fill pads rows that have fewer cells than columns. This completes rows such as the
 	   // single-cell title and the five-column spacer.
 	   datatable.setAutoFillEmptyCells(true);
 	   datatable.setBorderWidth(0);
 	   datatable.setDefaultCellBorder(0);
 	   datatable.setDefaultRowspan(1);
 	   return datatable;
    }
	  
    //***********************************************************************	  
    //**  -------------- PageHead -----------  	    
    //***********************************************************************	  
    private void PageHead(){
        try{
	       
	 	    // Regular and bold fonts are loaded on every call, which means once per page.
	 	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	 	    BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
	 	    Font times8 = new Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
	 	    Font times8b = new Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
	 	    Font times10b = new Font(wtimesb, 14, com.lowagie.text.Font.BOLD);
	 	    
	 	    PdfContentByte cb = writer.getDirectContent();
	 	    
	 	   // Default logo size and position, used when the configured values do not parse.
	 	   float a = 100;          //duzina
		   float b = 50;         //visina
		   float x = 400;         //pozicija x
		   float y = 790;        //pozicija y
		   
		   // The values are parsed in order and the first failure stops the rest. For example, if
		   // logoY fails, a keeps the configured width while b, x and y keep their defaults.
		   try{
		        a = Float.parseFloat(logoX);
			    b = Float.parseFloat(logoY);
			    x = Float.parseFloat(logoposXr);         //pozicija x
			    y = Float.parseFloat(logoposYr);        //pozicija y
		               
		          } catch (Exception e){
			               	e.printStackTrace();
			           }
	            
	        try {
	        	// If the logo file is missing or unreadable, the error is printed and the header
	        	// continues without the image.
	        	Image jpeg = Image.getInstance(logoFile);
		    	jpeg.scaleToFit(a, b);
	        
	        	// The matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image at its fitted
	        	// size with its lower-left corner at (x, y) in page coordinates, independent of
	        	// the table flow.
	        	cb.addImage(jpeg,
                	jpeg.scaledWidth(), 0, 0,
                	jpeg.scaledHeight(),
                	x, y
                	);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
      
	        Table tablenaslov = getTable();
	        Cell cell = null;
	        // The unit name from GetNazivOJ sits on the left across 3 columns. Today's date,
	        // formatted with dateFormat, sits on the right across the remaining 4.
	        cell = new Cell(new Phrase(GetNazivOJ(w_poduzece , w_trgovina) , times8b));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setColspan(3);
       		tablenaslov.addCell(cell);
       		
       		cell = new Cell(new Phrase(Fun.FormatDate((new Date()), dateFormat),times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setColspan(4);
	        tablenaslov.addCell(cell);
       		document.add(tablenaslov);
	        //Space
       		tablenaslov = getTable();	        
	        // An empty spacer row between the unit line and the title.
	        cell = new Cell(new Phrase("", times8b));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setColspan(5);
       		tablenaslov.addCell(cell);
       		document.add(tablenaslov);
       		//Naslov
       		tablenaslov = getTable();
       		// The title shows the date argument exactly as it was passed in, not the converted
       		// value.
       		Cell cellnaslov = new Cell(new Phrase("Evidencija prikupljenih spremnika na dan " + w_datum, times10b));
       		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
       		tablenaslov.addCell(cellnaslov);
       		cellnaslov.setColspan(7);
       		cellnaslov.setLeading(10);
       		document.add(tablenaslov);
       		
            //---- zaglavlje tablice sifra i naziv i raspon ---
        	Table zagtable1 = getTable();
        	Cell cellz = null;
            
        	// A positive offset leaves space between the title and the column header.
        	zagtable1.setOffset(15);
    		cellz = new Cell(new Phrase("\u0160ifra", times8b));
    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
    		// Border 3 combines the top (1) and bottom (2) lines.
    		cellz.setBorder(3);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase("Naziv partnera", times8b));
    		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
    		cellz.setBorder(3);
    		zagtable1.addCell(cellz);
    		
    		cellz = new Cell(new Phrase("1100 l", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("770 l", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("360 l", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("240 l", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Ukupno l", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellz.setBorder(3);
            zagtable1.addCell(cellz);
            
    		document.add(zagtable1);
    		

        } catch (Exception e){
        	
        	// Any header failure, including a BMException from GetNazivOJ, is only printed. The
        	// report then continues on this page with whatever part of the header was already
        	// added.
        	e.printStackTrace();
       	
        }
    }
 
    //****************************************************************
    //---- nadje se naziv organizacijske jedinice
    //****************************************************************
	 private String GetNazivOJ(String poduzece , String oj) throws BMException {  
	      // Reads the organisational unit name at level 10 for the given company and unit code. It
	      // returns "" when no row matches.
	      String naziv = "";
	      try {

	             String sql = "select nazorgj" +
	             "   from torgjed" +
	            "  where        poduzece = ?" +
	             "   and nivoorg  = 10" +
	             "   and siforgj  = ?";

	             // Uses the connection Report0 opened, so this method can only run after that
	             // connection exists.
	             PreparedStatement stmt_read = con.prepareStatement(sql);
	             stmt_read.setString(1, poduzece);
	             stmt_read.setString(2, oj);
	             ResultSet rs = stmt_read.executeQuery();

	             if (rs.next())  naziv =  Fun.myGetString(rs , "nazorgj").trim();
	             else            naziv = "";
        
	             rs.close();
	             stmt_read.close();

	       } catch (Exception sqle) {
	              sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
	              throw new BMException(sqle.getMessage());

	       }

	       return naziv;
	    } 

    //*********************************************************************
    //-- ISPIS U CHAR TIPU (nula se ispisuje kao prazno)
    //*********************************************************************
    private String edita_zero(double numero){
	        
	        String res = "";
	        
	        // Zero prints as blank so that empty size columns stay clear. Other values are
	        // formatted without decimals; for example, 1580 becomes "1,580" under an English
	        // default locale.
	        if(numero == 0){
	            res = "";
	        }else{ 
	            res = fukupno.format(numero); 
	        }
	        
	        return res;
	    }
 
 }

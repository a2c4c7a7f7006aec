/*
 * Builds an A4 PDF listing of rows from tartikli joined with tbarcod and tdobart_mp, filtered by
 * the positional arguments given to main. main copies args into the w_ fields, loads settings
 * through IniXml, opens a JDBC connection, picks a temp file name, reads logo settings with
 * citaj_logo, opens the iText document and calls Report0. Report0 runs the query and adds one
 * single-row table per result row, calling PageHead first and again whenever the next row would
 * not fit. The static document and writer and the field con are the state these methods share, so
 * main must set them up before Report0 runs; the finished path is then handed to Fun.run.
 */
package hr.obradex.mpvp.mp21p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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

public class Mp21p01_12 {
	
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead use them.
	 */
	static Document document=null;
	static PdfWriter writer;
	
	public String  databaseDirectory="";
	public String  sNameOfPdf="";
	public String  acrobatpath="";
	public String  pdfDirectory="";
	public String  dbDriver="" ;
	public String  dbUrl= "";
	public String  dbUser="";
	public String  dbPassword="";
	public String  logoFile="";
	public String  logoX="";
	public String  logoY="";
	public String  logoposX="";
	public String  logoposY="";
	public String  logoOfset="";
	public String  fontpath="";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the offset of the title tables.
	 */
	public float   F_logoOfset=0;
	
	public Connection con;
	/**
	 * Used as the prefix of the temp PDF file created in main.
	 */
	public String naziv_cjenika="Rek_Art_Sifdob_";
	
	// parametarske varijable
	public String w_poduzece ="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater ="0";
	public int w_artod =0;
	public int w_artdo =0;
	public int w_porezod =0;
	public int w_porezdo =0;
	public int w_rogrod =0;
	public int w_rogrdo =0;
	public String w_orderby ="";
	public int w_sifart =0;
	public String w_nazart ="";
	public String w_jmjere ="";
	public int w_sifrogr =0;
	public String w_ambalaza ="";
	public int w_sifpor =0;
	public String w_uvjet ="";

	
	public String w_nazmje ="";// naziv mjesta		
	public String w_naztrg ="";// naziv trgovine		
	public String w_nazprom ="";// oblik promjene	
	
	public String w_barcode ="";// barcode
	/**
	 * Previous row's sifart. It starts at 0, so the first row always prints in full unless its
	 * sifart is 0.
	 */
	public int    w_sifart_old =0;
	public int    w_sifpart =0;
	public String w_dobart ="";
	
	public String w_nazpart1 ="";
	public String w_nazpart2 ="";
		
	public int wbrojac =0;
	public int ppppp =0;
	public int i=0;  
	public double pom_calc=0;
	
	public int w_rogrod1 =0;
	public int w_rogrdo1 =0;	
	public int w_rogrod2 =0;
	public int w_rogrdo2 =0;
	public int w_rogrod3 =0;
	public int w_rogrdo3 =0;
		 
	/**
	 * Needs at least 23 arguments: a shorter array throws ArrayIndexOutOfBoundsException, and a
	 * non-integer at index 7 to 20 throws NumberFormatException, both before anything is read or
	 * written.
	 */
	public void main(String[] args){
		
		// ucitaj parametre u varijable
		
		w_poduzece= args[0]; 
	
		w_nivo= args[1]; 
	
		w_skladiste= args[2]; 
	
		w_trgovina= args[3]; 
	
		w_godina= args[4]; 
	
		w_status= args[5]; 
	
		w_operater= args[6]; 
	
		w_artod= Integer.parseInt(args[7]); 
	
		w_artdo= Integer.parseInt(args[8]); 
	
		w_porezod= Integer.parseInt(args[9]); 
	
		w_porezdo= Integer.parseInt(args[10]); 
	
		w_rogrod= Integer.parseInt(args[11]); 
	
		w_rogrdo= Integer.parseInt(args[12]); 
	
		w_orderby= args[13]; 
	
		w_sifpart= Integer.parseInt(args[14]); 

 	    
		w_rogrod1= Integer.parseInt(args[15]); 
		w_rogrdo1= Integer.parseInt(args[16]);
		w_rogrod2= Integer.parseInt(args[17]); 
		w_rogrdo2= Integer.parseInt(args[18]);
		w_rogrod3= Integer.parseInt(args[19]); 
		w_rogrdo3= Integer.parseInt(args[20]);	  
		  
	    // Trimmed here, so a blank-only argument counts as empty and disables its filter in
	    // Report0.
	    w_uvjet= args[21].trim();
	    w_ambalaza= args[22].trim();
	    
	    
	 //Pocetak report koda
	    
		 try {
			 // A failure is only printed, and the reads below still run, presumably falling back
			 // to the "N/A" defaults.
			 IniXml.IniXml();
		 } catch (Exception ep){
		     ep.printStackTrace();
		 }
		 
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
			dbUser            = IniXml.opcije.get("dbUser", "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		try{
			String databaseDriverName = dbDriver;
		    // Loads the JDBC driver class by name. If this or getConnection fails, con stays null
		    // and every later query throws inside its own try block.
		    Class.forName(databaseDriverName).newInstance();     
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}      

	    // Provisional name. It is replaced below when the temp file can be created.
	    sNameOfPdf=pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try{
			// Creates an empty uniquely named file such as Rek_Art_Sifdob_<random>.pdf in
			// pdfDirectory, so concurrent runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}      
	    
	    // These ini values are only defaults. citaj_logo, called next, replaces the six logo
	    // settings when tlogo has a matching row, and logoOfset is then parsed as a float outside
	    // any try. A non-numeric value, such as the "N/A" default, therefore throws out of main
	    // before the PDF is created.
	    logoFile=IniXml.opcije.get("logoFile", "N/A");
	    logoX=   IniXml.opcije.get("logoX", "N/A");
	    logoY=IniXml.opcije.get("logoY", "N/A");
	    logoposX= IniXml.opcije.get("logoposX", "N/A");
	    logoposY= IniXml.opcije.get("logoposY", "N/A");
	    logoOfset= IniXml.opcije.get("logoOfset", "N/A");
	    fontpath= IniXml.opcije.get("fontpath", "N/A");
	    
	    // Dodatak za logo teku
	    citaj_logo();
	    // End Dodatak za logo teku
	    
	    F_logoOfset=Float.parseFloat(logoOfset);	    
	    
//		 Kreiraj pdf dokument
	    
	    try{
		      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		      document = new Document(PageSize.A4, 26, 26, 25, 25);
		      // The page-event handler and the metadata are set before document.open(), which
		      // iText needs for them to take effect from the first page.
		      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
  		      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
  		      writer.setPageEvent(events);
   		      document.addAuthor("Primjer Soft d.o.o.");
		      document.addCreator("Mp/Vp.java ver. 1.04");
		      document.addSubject(Fun.Convert("Šifarnik artikala sa šiframa dobavljača"));
			  document.open();		          
		        
			  // Report0 writes all content. close() then finishes the file, and this must happen
			  // before its path goes to Fun.run.
			  Report0(args);			  

			  document.close();
	        
	        
	        // Separate try, so a close failure (including a null con after a failed connection)
	        // does not skip Fun.run.
	        try{
				con.close();
			} catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
			}      
			
	        String [] ppp={sNameOfPdf};
	        Fun.run(ppp);

		} catch (Exception e) {
		      e.printStackTrace();
		}

	}
	
	/**
	 * Queries the articles matching the filters and writes one table row per result row.
	 * Consecutive rows with the same sifart are merged so that only the barcode and dobart columns
	 * repeat. Any exception ends the report early; the document is still closed by main.
	 */
	private void Report0(String[] args){
		
		try{
			
			// ucitaj parametre u varijable
			
			w_poduzece= args[0]; 
		
			// Re-reads the same args main already parsed, so the values match. The
			// sifrogr1–sifrogr3 ranges (args 15–20) are not re-read and keep what main set.
			w_nivo= args[1]; 
		
			w_skladiste= args[2]; 
		
			w_trgovina= args[3]; 
		
			w_godina= args[4]; 
		
			w_status= args[5]; 
		
			w_operater= args[6]; 
		
			w_artod= Integer.parseInt(args[7]); 
		
			w_artdo= Integer.parseInt(args[8]); 
		
			w_porezod= Integer.parseInt(args[9]); 
		
			w_porezdo= Integer.parseInt(args[10]); 
		
			w_rogrod= Integer.parseInt(args[11]); 
		
			w_rogrdo= Integer.parseInt(args[12]); 
		
			w_orderby= args[13]; 
		
			w_sifpart= Integer.parseInt(args[14]); 
		  	    
		    w_uvjet= args[21].trim();
		    w_ambalaza= args[22].trim();
			
	    	// Embedded Cp1250 font from fontpath. If fontpath cannot be loaded, the exception
	    	// skips the whole report body.
	    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);		    
            
            String w_filter="";
            boolean filterAmbalaza = false;
            boolean filterUvjet = false;
            
            //  filter za padajuci mschoice  ambalazu
            if (w_ambalaza.compareTo("")!= 0 && w_ambalaza.compareTo("*")!= 0){
            	w_filter= " and t1.ambalaza = ? "; 	
            	filterAmbalaza = true;
            }  	
            
            //  filter za textualnu komponentu za uvjet		    
            if (w_uvjet.compareTo("") != 0) {
            	// ilike is PostgreSQL's case-insensitive LIKE, and each of the three columns gets
            	// its own placeholder. Percent or underscore typed into w_uvjet also act as
            	// wildcards.
            	w_filter= w_filter + " and (    t1.sifartc   ilike ? "+
            			                  "       or t1.nazart    ilike ? "+
            			                  "       or t1.nazart1   ilike ?) "; 	
            	filterUvjet = true;
            }
		    
	    	// The numeric bounds are concatenated directly. They are parsed ints, so only digits
	    	// and a minus sign can reach the SQL, and BETWEEN includes both ends.
	    	String sql = "select t1.sifart               , "+ 
	    	             "       t1.nazart               , "+
                         "       t1.jmjere               , "+
                         "       t1.sifrogr              , "+
                         "       t1.ambalaza             , "+
                         "       t1.sifpor               , "+
                         "       t2.barcode              , "+
	    	             "       t3.dobart                  "+
                         "from tartikli t1 ,tbarcod t2 ,tdobart_mp t3 "+
                         "where t1.poduzece = ? "+
                         "and   t1.sifart  between "+w_artod+" and "+w_artdo+" "+
                         "and   t1.sifpor  between "+w_porezod+" and "+w_porezdo+" "+
                         
                         "and   t1.sifrogr between "+w_rogrod+" and "+w_rogrdo+" "+
                         "and  t1.sifrogr1 between "+w_rogrod1+" and "+w_rogrdo1+" "+
                         "and  t1.sifrogr2 between "+w_rogrod2+" and "+w_rogrdo2+" "+
                         "and  t1.sifrogr3 between "+w_rogrod3+" and "+w_rogrdo3+" "+    
            	       
                         "and   t3.sifpart  ="+w_sifpart+" "+
                         "and   t1.poduzece = t2.poduzece "+
                         "and   t2.poduzece = t3.poduzece "+
                         "and   t1.sifart      = t2.sifart "+
                         "and   t2.sifart      = t3.sifart "+
                         w_filter+
                         Mp21p01_10.orderByClause(w_orderby);	    	 

	    	// Placeholders are bound in the order they appear in sql: poduzece, then ambalaza,
	    	// then the three uvjet patterns. For example, ambalaza "KOM" with uvjet "mlijeko"
	    	// binds 1=poduzece, 2="KOM", and 3–5="%mlijeko%".
	    	PreparedStatement stmt = con.prepareStatement(sql);
	    	int idx = 1;
	    	stmt.setString(idx++, w_poduzece.trim());
	    	if (filterAmbalaza) {
	    		stmt.setString(idx++, w_ambalaza);
	    	}
	    	if (filterUvjet) {
	    		String uzorak = "%" + w_uvjet + "%";
	    		stmt.setString(idx++, uzorak);
	    		stmt.setString(idx++, uzorak);
	    		stmt.setString(idx++, uzorak);
	    	}
            // The header is printed only after the query succeeds, so a failed query leaves the
            // document without a header.
            ResultSet rs = stmt.executeQuery();
            
            PageHead(args);//print zaglavlje
            
            while (rs.next()){
            	
            	// The myGet helpers turn SQL NULL into 0 or "". w_ambalaza is overwritten per row,
            	// after the filter value has already been bound.
            	w_sifart   = myGetInt(rs,"sifart")     ;
              	w_nazart   = myGetString(rs,"nazart")   ;
              	w_jmjere   = myGetString(rs,"jmjere")   ;
              	w_sifrogr  = myGetInt(rs,"sifrogr")    ;
              	w_ambalaza = myGetString(rs,"ambalaza") ;
              	w_sifpor   = myGetInt(rs,"sifpor")     ;	
              	w_barcode  = myGetString(rs,"barcode")  ;
                w_dobart   = myGetString(rs,"dobart")  ;
              	
          		// A fresh one-row table per result lets fitsPage test each row on its own before
          		// it is added.
          		Table datatable = getTable();
          		// A negative offset pulls each row table up against the previous one, so rows
          		// stack without the default gap.
          		datatable.setOffset(-10);
        		
          		Cell cell;			            
          		// Only adjacent rows are merged, so grouping depends on the order the query
          		// returns. For example, rows 105/A, 105/B, 107/C print the full row for 105 with
          		// barcode A, then a row with only barcode B, then the full row for 107.
          		if (w_sifart!= w_sifart_old) {  //onda  printaj			  
            		cell = new Cell(new Phrase(""+w_sifart , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            		datatable.addCell(cell);				  
                               
            		cell = new Cell(new Phrase(w_barcode , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            		datatable.addCell(cell);				  
 
            		cell = new Cell(new Phrase(w_dobart.trim() , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            		datatable.addCell(cell);				  
                               
                    cell = new Cell(new Phrase(w_nazart.trim() , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            		datatable.addCell(cell);				  
            			            		
            		cell = new Cell(new Phrase(w_jmjere , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            		datatable.addCell(cell);				  
            		
            		cell = new Cell(new Phrase(""+w_sifrogr	, cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            		datatable.addCell(cell);				  
            			            		
            		cell = new Cell(new Phrase(w_ambalaza , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            		datatable.addCell(cell);				  
            			            		
            		cell = new Cell(new Phrase(""+w_sifpor, cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            		datatable.addCell(cell);				  
            		// Updated only on a full row, which is enough because the else branch runs
            		// only when sifart is unchanged.
            		w_sifart_old=w_sifart; //  set staro na zadnje
            			            	  
          		} else {  // samo barkod ispis		      
            		// Blank first cell keeps the barcode under the barcode column. The five cells
            		// not added here are filled by setAutoFillEmptyCells.
            		cell = new Cell(new Phrase("" , cour10));
                    cell.setColspan(1);
            		datatable.addCell(cell);				  
    
            		cell = new Cell(new Phrase(w_barcode , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            		datatable.addCell(cell);				  
                     
            		cell = new Cell(new Phrase(w_dobart.trim() , cour10));
            		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           		    datatable.addCell(cell);				  
		  		  
		  
		            }			  
	
          		//pretvori u pdf
		
          		if (!writer.fitsPage(datatable)) {
			            
//          		 pagebreak
          			document.newPage();
          			// If the row does not fit in the space left on the page, a new page starts and
          			// the header is repeated before the row is added.
          			PageHead(args);//print zaglavlje
			            
          		} 		
		            
          		document.add(datatable);		
            } // while krajj
            
            // Not reached when an exception is thrown above, in which case the statement and
            // result set are left open.
            rs.close();
            stmt.close();

		} catch (Exception e) {
		      e.printStackTrace();
		}
		
	}	
	
	/**
	 * Borderless 8-column layout used for every data row. Its widths must stay equal to
	 * getTableZaglavlje1 so that data lines up under the headings.
	 */
	private Table getTable() 
	throws BadElementException, DocumentException
	{
		//create the  table structure
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// Relative widths summing to 100, so each is a percentage of the table width: for example,
		// the name column takes 30%.
		float[] headerwidths = {10,22,10, 30,6,8,6,8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Lets a row with fewer than 8 added cells, such as the barcode-only row, be completed
		// with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Full-width single-column table for one centred title line in the page header.
	 */
	private Table getTableNaslov() 
		throws BadElementException, DocumentException
	{
		//create the  table structure
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Callers other than the first title line override this with setOffset(-10), so only the
		// first line is placed by the configured logo offset.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Heading row for the data columns, with the same widths as getTable.
	 */
	private Table getTableZaglavlje1() 
	throws BadElementException, DocumentException
	{
		//create the  table structure
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {10,22,10, 30,6,8,6,8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// top and bottom border
		datatable.setBorderWidth(.1f);
		// 3 is iText's TOP|BOTTOM border mask (1|2), applied to the table and to its default cell.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		
		return datatable;
	}
	
	
	/**
	 * Draws the logo, the title lines describing the filters, the partner and trgovina lines, and
	 * the column heading row. It is called at the start and after each page break, so it runs once
	 * per page, and the partner and trgovina lookups are repeated each time.
	 */
	private void PageHead(String[] args){

		try{
	    	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);		    
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);		    
            Font cour10b = new Font(wtimes, 10, Font.BOLD);		    
            Font cour_naslov_b = new Font(wtimes, 14f, Font.BOLD);		    
            
            // A newline paragraph in a 4-point font, used as a small vertical spacer.
            Paragraph newLine = new Paragraph("\n",cour4u);
            newLine = new Paragraph("\n",cour4u);
            
            // Direct content draws at absolute page coordinates, independent of the flowing
            // tables.
            PdfContentByte cb = writer.getDirectContent();
		    
		    
			// Fallback logo box (100×50) and position (400,790) used when the logo settings are
			// not numeric.
			float a   = 100;
			float b   = 50;
			float x   = 400;
			float y   = 790;
			
			// Parsed in order, so a failure keeps the values parsed so far. For example, if logoY
			// is "N/A", a comes from logoX while b, x and y keep their defaults.
			try {
				a   = Float.parseFloat(logoX);
				b   = Float.parseFloat(logoY);
				x   = Float.parseFloat(logoposX);
				y   = Float.parseFloat(logoposY);
			} catch (Exception e) {
			      e.printStackTrace();
			}
			// If the logo file cannot be read, the exception skips the rest of the header on this
			// page.
			Image jpeg = Image.getInstance(logoFile);
			// Scales to fit the box while keeping the aspect ratio. For example, a 300×100 image
			// in a 100×50 box scales by 1/3 to 100×33.3.
			jpeg.scaleToFit(a, b);
			// The transform matrix sizes the image to its scaled dimensions with its lower-left
			// corner at (x,y). On an A4 page, 842 points high, y=790 is near the top.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            // The first title line keeps the F_logoOfset offset from getTableNaslov. The later
            // lines use -10 to pack tightly under it.
            Table tablenaslov = getTableNaslov();
            Cell cellnaslov= new Cell(new Phrase("ŠIFARNIK ARTIKALA DOBAVLJAČA SA BARCODOVIMA", cour_naslov_b));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);	
            
            tablenaslov = getTableNaslov();
            cellnaslov= new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+
            		                               " do  "+args[8].trim()) , cour10));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);	

            tablenaslov = getTableNaslov();
            cellnaslov= new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+
            		                               " do  "+args[10].trim()) , cour10));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);	

            tablenaslov = getTableNaslov();
            cellnaslov= new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+
            		                               " do  "+args[12].trim()) , cour10));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);	

            
            //partner
            
            citaj_partnera(args[14].trim());  
            
            tablenaslov = getTableNaslov();
            // w_nazpart1 was just set by citaj_partnera: either the truncated partner name or its
            // not-found message.
            cellnaslov= new Cell(new Phrase("Za partnera  "+args[14].trim()+" "+w_nazpart1.trim() , cour10));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);	
            
            // This line is only printed when a text filter was given.
            if (w_uvjet.length() > 0 ) {
                tablenaslov = getTableNaslov();
                cellnaslov= new Cell(new Phrase("Za tekstualni uvjet '"+w_uvjet+"'", cour10));		  
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);	
            	
            }
            
            //trgovine
            
            citaj_trgovinu();
            
            tablenaslov = getTableNaslov();
            cellnaslov= new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_trgovina.trim()), cour10));		  
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);	

    		// Two small spacers separate the title block from the column headings.
    		document.add(newLine);
    		document.add(newLine);
            
            // Heading cells must be added in the same order as the data cells in Report0.
            Table zagtable1 = getTableZaglavlje1();

            Cell cellz=new Cell(new Phrase(" ",cour10b));

		    cellz= new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("BARCODE"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("Šifra dob."), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    zagtable1.addCell(cellz);	
		    		    
		    cellz= new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("JM"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("Rob.gr."), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("R/A"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    zagtable1.addCell(cellz);	
		    
		    cellz= new Cell(new Phrase(Fun.Convert("Porez"), cour10b));		  
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);	
		    
		    // Same negative offset as the data rows, so the first data row sits close under the
		    // headings.
		    zagtable1.setOffset(-10);
	   	    document.add(zagtable1);		   	    
	   	    
	   		document.add(newLine);
	   		document.add(newLine);
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Looks up one partner by poduzece and sifpart and stores the names in w_nazpart1 and
     * w_nazpart2. On a missing row, both hold a fixed message. On an exception, they keep their
     * previous values. Always returns true.
     */
    private boolean citaj_partnera(String sifpart) {
    	
        try {
        // citaj podatke od partnera				
            String sql ="select * from tpartner where poduzece = ?" + 
                                                " and sifpart = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()){
				// Padding with 36 spaces before substring(0,35) truncates long names to 35
				// characters and never throws on short ones. For example, "ABC" pads, cuts and
				// trims back to "ABC".
				w_nazpart1 = (Fun.myGetString(rs, "nazpart1").trim()+"                                    ").substring(0,35).trim();
				w_nazpart2 = (Fun.myGetString(rs, "nazpart2").trim()+"                                    ").substring(0,35).trim();
            } else {
            	w_nazpart1 = "Partner ne postoji !";
            	w_nazpart2 = "Partner ne postoji !";
            }
                     
            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }        
        return true;
    } 
    
    /**
     * Reads nazpart1 of the partner linked to the trgovina w_trgovina into w_naztrg, or a fixed
     * message when there is no match. Always returns true.
     */
    private boolean citaj_trgovinu() {
    	
        try {
        // citaj podatke od trgovine
            String sql ="select t1.poduzece, "+
            		    "       t1.siftrg  , "+
            		    "       t1.sifpart , "+
            		    "       t2.nazpart1 "+
            		    "   from ttrgovin t1 ,tpartner t2 "+
            		    "where t1.poduzece = ?" + 
                        " and   t1.siftrg   = ?"+
                        " and   t1.poduzece = t2.poduzece"+
                        " and   t1.sifpart = t2.sifpart "+                         
                         " order by 1,2";
            // Both keys are bound as strings after trimming.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()){
        		// substring(0,35) throws for names shorter than 35 characters, and the catch then
        		// stores the full name. A 50-character name is cut to 35.
        		try {
                   w_naztrg = (rs.getString(4)).substring(0,35);
        		} catch (Exception sqle) {
        		     w_naztrg = rs.getString(4);
        		}
            } else {
            	w_naztrg = "Trgovina misteriozno nestala!";
            }
                     
            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
        
        return true;
    }
    
    /**
     * Returns the int column value, or 0 when the value is SQL NULL or the read throws (for
     * example, an unknown column name).
     */
    protected int myGetInt(ResultSet oRs, String val) {
    	int rs = 0;
    	try { rs = oRs.getInt(val);
    	      if ( oRs.wasNull() ) {
    	    	  rs = 0;
    	      }
    	} catch (Exception e ) {}
    	return(rs);     
    } 

    /**
     * Returns "" for SQL NULL, but null when the read throws, so callers that trim the result
     * depend on the column existing.
     */
    protected String myGetString(ResultSet oRs, String val) {
    	String rs = null;
    	try { rs = oRs.getString(val);
    	      if ( oRs.wasNull() ) {
    	    	  rs = "";
    	      }
    	} catch (Exception e ) {}
    	return(rs);
    }
    
    //Popunjava podatke za logo

    private boolean citaj_logo() {
    	
        // Overrides the logo settings with the tlogo row matching poduzece and w_skladiste. With
        // no row, the ini values stay. A NULL column makes trim() throw, which leaves the settings
        // read before it changed and the rest unchanged.
        try {
        // citaj podatke za logo				
            String sql ="select * "+
                        "   from tlogo "+
                        " where poduzece = ?"+
                        " and   oj       = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()){
            	// The stored file name is resolved relative to a resources directory under the
            	// working directory.
            	logoFile="resources/"+rs.getString("fileshort").trim();
               logoX=rs.getString("logoxs").trim() ;
               logoY= rs.getString("logoys").trim();
               logoposX= rs.getString("logoposxs").trim();
               logoposY= rs.getString("logoposys").trim();
               logoOfset= rs.getString("logoofsets").trim();
            } 
                                 
            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
        // Always returns true. Success is seen only through the changed logo fields.
        return true;
    } 
}

/*
 * Builds an A4 PDF price list for one supplier and hands the finished file's path to Fun.run. main
 * reads settings through IniXml, opens a JDBC connection, picks a temporary output file and lets
 * citaj_logo override the logo settings from table tlogo. Report0 then queries prices from tcijene
 * joined with tartikli and tprigla_mp and adds one five-column table per row. PageHead redraws the
 * logo, titles, store line and column header on each new page, and MyPageEvents writes the footer
 * and the total page count. All of these steps share state through instance fields and the static
 * document and writer, so con must be open before citaj_logo and Report0, and document must be
 * open before PageHead runs.
 */
package hr.obradex.mpvp.mp32p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

	// Cjenik artikala po dobavljacu 
	
	 public class Mp32p01_25 {

	 /**
	  * Static, so every instance shares one document and one writer. main assigns both before
	  * Report0 and PageHead write to them or call fitsPage.
	  */
	 static com.lowagie.text.Document document = null;
	 static PdfWriter writer;
	  
	 public String databaseDirectory = "";
	 public String sNameOfPdf = "";    
	    
	 public String acrobatpath = "";
	 public String pdfDirectory = "";
	    
	 public String dbDriver	   = "";
	 public String dbUrl         = "";
	 public String dbUser      = "";
	 public String dbPassword  = "";
	
	 public String logoFile   = "";
	 public String logoX      = "";
	 public String logoY      = "";
	 public String logoposX   = "";
	 public String logoposY   = "";
	 public String logoOfset  = "";
	 public String fontpath   = "";
	 public String potpisfontpath   = "";
	 
	 /**
	  * Parsed once in main from logoOfset. It is the vertical offset of the first title table in
	  * every page header.
	  */
	 public float F_logoOfset;

	  public Connection con;
	  /**
	   * Used as the prefix of the temporary PDF file and in the fallback file name built from
	   * args[7].
	   */
	  public String naziv_cjenika = "Cj_artik_25_";
	
//	  Paramteri sa ekrana

	  public String w_poduzece  = "0";
	  public String w_nivo      = "0";
	  public String w_skladiste = "0";
	  public String w_trgovina  = "0";
	  public String w_godina    = "0";
	  public String w_status    = "0";
	  public String w_operater  = "0";

	  public int  w_artod       = 0;
	  public int  w_artdo       = 0;
	  public int  w_porezod     = 0;
	  public int  w_porezdo     = 0;
	  public int  w_rogrod      = 0;
	  public int  w_rogrdo      = 0;

	  public String w_orderby    = "";

	  public int      w_sifart    =  0; 
	  public String   w_nazart    =  ""; 
	  public Date     w_ddd       = null; 
	  public int      w_sifrogr   =  0; 
	  public String   w_ambalaza  =  ""; 
	  public int      w_sifpor    =  0; 
	  public int      w_sifpart   =  0; 
	  public String   w_nazmje    =  ""; 
	  public String   w_naztrg    =  ""; 
	  public String   w_nazprom   =  ""; 
	  public double   w_cijena2    =  0; 
	  public double   w_cijena1    =  0; 

	  public int wbrojac = 0;
	  public int ppppp   = 0;
	  public int i       = 0;
	  public double pom_calc = 0;
	  
	  /**
	   * True until the first result row is handled. Report0 sets it back to true before its loop.
	   */
	  boolean prvi_prolaz = true;

	/**
	 * An instance method, not the static entry point. It needs at least 17 arguments: args[0..6]
	 * go into w_poduzece..w_operater as strings, args[7..12] are parsed as int range bounds,
	 * args[13] is the order clause and args[14] is w_sifpart. args[15] and args[16] are the two
	 * date bounds that only Report0 reads.
	 */
	public void main(String[] args) {
	  
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];

      w_artod       = Integer.parseInt(args[7]); 
      w_artdo       = Integer.parseInt(args[8]); 
      w_porezod     = Integer.parseInt(args[9]); 
      w_porezdo     = Integer.parseInt(args[10]);
      w_rogrod      = Integer.parseInt(args[11]);
      w_rogrdo      = Integer.parseInt(args[12]);

      w_orderby     = args[13];
      w_sifpart     = Integer.parseInt(args[14]);
    
//	Citamo postavke

      try {
    	  IniXml.IniXml();
      }
      catch ( Exception ep ) {
       ep.printStackTrace();
      }
    
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
      dbUser         = IniXml.opcije.get("dbUser", "N/A");
      dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
      fontpath       = IniXml.opcije.get("fontpath", "N/A");
      potpisfontpath       = IniXml.opcije.get("potpisfontpath", "N/A");

      // Fallback name, used only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+".pdf";
      
  	try {
        // The driver is loaded by name so DriverManager can find it. If this block fails, con
        // stays null and the first query in citaj_logo or Report0 fails.
        String  databaseDriverName = dbDriver;

		// Load the JDBC driver

         Class.forName(databaseDriverName).newInstance();

		// Get a Connection to the Database

		this.con = DriverManager.getConnection(dbUrl,
                 dbUser,
                 dbPassword);
			
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}

      // pdffile1's initial value is replaced by createTempFile.
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_cjenika);
      try {
          // createTempFile inserts a unique part between the prefix and ".pdf" inside
          // pdfDirectory, so repeated runs do not overwrite each other. The canonical path then
          // replaces the name built earlier.
          pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
      } catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
      }
     

      // The settings-file values are read first, so they remain in effect when tlogo has no
      // matching row.
      logoFile  = IniXml.opcije.get("logoFile", "N/A");
      logoX     = IniXml.opcije.get("logoX", "N/A");
      logoY     = IniXml.opcije.get("logoY", "N/A");
      logoposX  = IniXml.opcije.get("logoposX", "N/A");
      logoposY  = IniXml.opcije.get("logoposY", "N/A");
      logoOfset = IniXml.opcije.get("logoOfset", "N/A");

      // This needs the open connection, which is why it runs only after the connect block.
      citaj_logo();

      // Outside any try, so if logoOfset is still "N/A" the NumberFormatException ends main before
      // a PDF is written.
      F_logoOfset = Float.parseFloat(logoOfset);

//	Postavljamo PDF writer

      try{

       // Margins are 26 points left and right and 25 points top and bottom.
       document = new Document(PageSize.A4, 26, 26, 25, 25);

       writer = PdfWriter.getInstance(
                 document,
                 new FileOutputStream(sNameOfPdf));

          // The page event is registered before document.open(), so onOpenDocument runs and
          // creates the page-count template before any page ends.
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);

          document.addAuthor("Northwind d.o.o.");
          document.addCreator("Mp/Vp.java ver. 1.04");
          document.addSubject(Fun.Convert("Cijenik artikala po dobavljaču"));

          // Report0 must run between open and close. Closing also triggers onCloseDocument, which
          // fills in the page total.
          document.open();
          Report0(args);
          document.close();	
  		try {
			// The connection is closed only after the document, because Report0 and PageHead query
			// it while pages are produced.
			con.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
       String ppp[] = {sNameOfPdf};

       Fun.run(ppp);  

       }catch(Exception e){
            // This also catches the RuntimeException that Report0 throws on any failure, so the
            // connection is closed on that path too.
            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            e.printStackTrace();
       }
      }

       private void Report0 (String args[])
        {
        	
        	try {
	        w_poduzece  = args[0];
	        w_nivo      = args[1];
	        w_skladiste = args[2];
	        w_trgovina  = args[3];
	        w_godina    = args[4];
	        w_status    = args[5];
	        w_operater  = args[6];
	
	        w_artod       = Integer.parseInt(args[7]); 
	        w_artdo       = Integer.parseInt(args[8]); 
	        w_porezod     = Integer.parseInt(args[9]); 
	        w_porezdo     = Integer.parseInt(args[10]);
	        w_rogrod      = Integer.parseInt(args[11]);
	        w_rogrdo      = Integer.parseInt(args[12]);
	
	        w_orderby     = args[13];
	
	        // Both dates are read by fixed positions: characters 0–1 are the day, 3–4 the month
	        // and 6 onward the year, whatever the separators are. For example "dd.MM.yyyy" yields
	        // the parts passed to java.sql.Date.valueOf as yyyy-MM-dd.
	        String ddd  =  args[15].trim();
	        String dday  = ddd.substring(0,2);
	        String dmonth= ddd.substring(3,5);
	        String dyear = ddd.substring(6);
		    
	        String ddd_1  =  args[16].trim();
	        String dday_1  = ddd_1.substring(0,2);
	        String dmonth_1= ddd_1.substring(3,5);
	        String dyear_1 = ddd_1.substring(6);
	        
	//	Postavljamo font		      
	
	        BaseFont wtimes =  BaseFont.createFont(fontpath,
		         		 BaseFont.CP1250,
		           		 BaseFont.EMBEDDED);
	        
	        // Bold 12-point size of the CP1250 font embedded from fontpath, used for every data
	        // cell.
	        Font cour12 = new Font(wtimes,(float) 12, Font.BOLD);
			
			
		    // Selects prices for one company and store within the article range. Each price row
		    // must match a tprigla_mp header for supplier w_sifpart, and its article's tax and
		    // group must fall in the given ranges and its date between the two bounds. valueOf
		    // produces yyyy-MM-dd text for the quoted literals and throws on an impossible date.
		    // The provjeriOrderBy text is appended as is, so it must carry its own "order by" or
		    // be empty.
		    String sql =  "select t1.sifart             ,"+
		                  "        t1.cijena2              ,"+
		                  "        t1.cijena1              ,"+
		                  "        t1.datpri               ,"+
		                  "        t2.nazart                  "+
		                  "from tcijene t1, tartikli t2,"+
		                  " tprigla_mp t3" +
		                  " where t1.poduzece = "+ Integer.parseInt(w_poduzece.trim()) +
                          " and  t1.siftrg   = " + Integer.parseInt(w_trgovina.trim()) + 
		                  " and t1.sifart between "+w_artod+" and " + w_artdo + 
		                  " and t1.poduzece = t2.poduzece "+
		                  " and t1.sifart = t2.sifart "+
		                  " and t3.poduzece = t1.poduzece "+
		                  " and t3.siftrg   = t1.siftrg "+
		                  " and t3.datpri   = t1.datpri "+
		                  " and t3.bropri   = t1.bropri "+
                          " and t3.sifpart  = "+w_sifpart+
		                  " and "+
                          " t2.sifpor  between "+ w_porezod +" and "+ w_porezdo +      
		                  " and   t2.sifrogr between "+ w_rogrod  +" and "+ w_rogrdo +
                          " and   t1.datpri  between "+ "'"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +
		                          "'"+" and "+ "'"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+" "+ provjeriOrderBy(w_orderby) ;


            Statement stmt  =  con.createStatement();
            ResultSet rs    =  stmt.executeQuery(sql); 
            prvi_prolaz = true;
   		   	// The first page's header is written before any row, and later headers only when a row
   		   	// does not fit.
   		   	PageHead(args);
   		   	
		    // Grouping and decimal symbols come from the default locale. Under an English locale
		    // 1234.5 prints as 1,234.50.
		    DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");

   		    int w_ofset = 0;

            while (rs.next()) {
                w_sifart = rs.getInt("sifart");
           
   		  	    String d_dat = "";
   		  	    try {
	   		  	    // The date text is expected as yyyy-MM-dd and is rearranged into dd-MM-yyyy
	   		  	    // for Fun.myTo_Date. If the text is shorter and substring throws, d_dat stays
	   		  	    // empty.
	   		  	    String eddd        = Fun.myGetString(rs,"datpri");
	                String edday       = eddd.substring(8);
	                String edmonth     = eddd.substring(5,7);
	                String edyear      = eddd.substring(0,4);

	                String enovi_datum =  edday+"-"+ edmonth +"-"+ edyear;
	                d_dat = enovi_datum;
            	} catch ( Exception sqle ) {}
                
           	   	// Both prices go through Iznosi_old with the row's date and the year from args[4].
           	   	// The results, not the raw column values, are what the PDF shows.
           	   	double x_euro     = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"),Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
           		w_cijena2         =  x_euro;
           		x_euro            = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
           		w_cijena1         =  x_euro;
           		w_ddd             = rs.getDate("datpri");
                w_nazart          = rs.getString("nazart");
                // Rows whose article name is empty add nothing to the PDF, but they still end the
                // first pass below.
                if (w_nazart.compareTo("") != 0){ 
   					// Each row is its own one-row table, so page breaks can be decided row by row.
   					Table datatable = getTable();
   					// The offset is 0 for the first row. From then on it is -10, which pulls each
   					// row up against the one before it.
   					datatable.setOffset(w_ofset);
   					Cell cell = new Cell(new Phrase(w_sifart+"", cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(w_nazart.trim(), cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(f_cijena.format(w_cijena2),cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(f_cijena.format(w_cijena1),cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    // Column order is code, name, cijena2, cijena1 and date, matching the header
                    // that PageHead builds.
                    cell = new Cell(new Phrase(FormatDate(w_ddd,"dd.MM.yyyy"),cour12));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    // If the row would overflow the page, a new page is started and its header
                    // drawn before the row is added.
                    if ( !writer.fitsPage( datatable )) {	
                    	document.newPage();
                		PageHead(args);
                    }
   		  		    document.add(datatable);
                }                
	   		  		// This flips after the first fetched row even when that row was skipped for an
	   		  		// empty name.
	   		  		if (prvi_prolaz ) {
	   		  		    w_ofset = -10;
	   		  		    prvi_prolaz = false;
	   		  		}
            }

            rs.close();
            stmt.close();
        
        	}catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        	}
        }
       
       private String provjeriOrderBy(String s)
       {
         // Only letters, digits, underscore, whitespace, dots and commas pass, and an empty string
         // passes too. Anything else, or null, aborts Report0 through the exception.
         if (s == null || !s.matches("[\\w\\s.,]*")) {
           throw new IllegalArgumentException("Neispravan redoslijed sortiranja");
         }
         return s;
       }

       private String FormatDate(Date date, String pattern)
       {
         // A new formatter is built on each call. The pattern here is always "dd.MM.yyyy".
         SimpleDateFormat fmt = new SimpleDateFormat(pattern);

         return fmt.format(date);
       }
    
       private Table getTable()
       throws BadElementException,
        com.lowagie.text.DocumentException
       {

            Table datatable = new Table(5);

            datatable.setPadding(0);
            datatable.setSpacing(6);
            // These are relative widths that sum to 100, spread over the full text width
            // (setWidth(100) is a percentage). getTableZaglavlje1 uses the same widths so the
            // header columns line up.
            float headerwidths[]	    = { 12, 42, 16, 16 , 14 };
            datatable.setWidths (headerwidths);
            datatable.setWidth(100);
            // Missing cells in a row are filled with empty cells, so a short row keeps the
            // five-column grid.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;

       }
 
       private Table getTableNaslov()
       throws BadElementException,
        com.lowagie.text.DocumentException
       {

            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            // This default offset applies to the first title. PageHead overrides it with -10 for
            // the following title lines.
            datatable.setOffset(F_logoOfset);
            float headerwidths[]	    = { 100 };
            datatable.setWidths (headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;

       }
 
       private Table getTableZaglavlje1()
       throws BadElementException,
        com.lowagie.text.DocumentException
       {

            Table datatable = new Table(5);
            datatable.setPadding(0);
            datatable.setSpacing(6);
            float headerwidths[]	    = { 12, 42, 16, 16, 14 };
            datatable.setWidths (headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0.1f);
            // The header row gets thin top and bottom rules, which set it apart from the
            // borderless data rows.
            datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM );
            return datatable;
           	
            
       }

       private void PageHead (String args[])
        {
        
        try {
        	
	        BaseFont wtimes =  BaseFont.createFont(fontpath,
	         		 BaseFont.CP1250,
	           		 BaseFont.EMBEDDED);
	        
	        Font cour10 = new Font(wtimes,(float) 10, Font.NORMAL);
	        Font cour10b = new Font(wtimes,(float) 10, Font.BOLD);
	        Font cour_naslov_b = new Font(wtimes,(float) 20, Font.BOLD);

	        // The logo is drawn directly on the page content at absolute coordinates, not through
	        // the text flow.
	        PdfContentByte cb = writer.getDirectContent();
	        
	        // These defaults apply when the logo values are not numbers.
	        float a = 100;
	        float b = 50;
	        float x = 400;
	        float y = 790;
	        
	        // The values are parsed in order, so a failure midway keeps the values parsed so far
	        // and the defaults for the rest.
	        try {
		        a = Float.parseFloat(logoX);
		        b = Float.parseFloat(logoY);
		        x = Float.parseFloat(logoposX);
		        y = Float.parseFloat(logoposY);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
	        try {
		        Image jpeg = Image.getInstance(logoFile);
		        // scaleToFit keeps the aspect ratio within a by b. For example, a 400×100 image
		        // with a=100 and b=50 becomes 100×25.
		        jpeg.scaleToFit(a, b);
		        // The matrix scales the image to its scaled size with no rotation or skew and
		        // places its lower-left corner at x, y.
		        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	        } catch (Exception e) {
	        	// A missing or unreadable logo is only logged, and the header continues without
	        	// it.
	        	e.printStackTrace();
	        }
        
    	    Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("CJENIK ARTIKALA ZA DOBAVLJAČA "+w_sifpart), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
           	tablenaslov.setOffset(F_logoOfset);   		  		    
            document.add(tablenaslov);

    	    tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
           	// A negative offset pulls each subtitle up under the previous title line.
           	tablenaslov.setOffset(-10);
            document.add(tablenaslov);

    	    tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
           	tablenaslov.setOffset(-10);
            document.add(tablenaslov);

    	    tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
           	tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            // The store name is queried again for every page header.
            citaj_trgovinu();

    	    tablenaslov = getTableNaslov();
            // The store name is trimmed, and a null name prints as nothing.
            cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim() + "  " + (w_naztrg == null ? "" : w_naztrg.trim())), cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
           	tablenaslov.setOffset(-10);
            document.add(tablenaslov);

		    // The five header labels follow the same order as the data cells in Report0.
		    Table zagtable1 = getTableZaglavlje1();
            Cell cellz = new Cell(new Phrase(" ", cour10b));

            cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
                
            cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla" ), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("VP. cijena"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("MP.cijena"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Datum cijene"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

           	zagtable1.setOffset(0);   		  		    
            document.add(zagtable1);
           		
        }catch(Exception e){
            e.printStackTrace();
        }
        
      }

	   /**
	    * Draws the footer on each page and reserves a small template where the total page count is
	    * written at close.
	    */
	   private class MyPageEvents extends PdfPageEventHelper {

	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
           try {
               // Helvetica in WinAnsi, not embedded. The exceptions are swallowed, leaving bf or
               // the template null.
               bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
               cb = writer.getDirectContent();
               template = cb.createTemplate(50, 50);
           } catch (DocumentException de) {
           } catch (IOException ioe) {
           }
        }
        
        public void onEndPage(PdfWriter writer, Document document) {
           cb.beginText();
           
           String potpis = "Northwind Systems";

           cb.setFontAndSize(bf, 4);
           // A 4-point signature line near the bottom-left corner.
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
           
           int pageN = writer.getPageNumber();
           String text = "Strana   " + pageN + "  /  ";
           cb.setFontAndSize(bf, 8);
           // The text is right-aligned to x=534, and the template is placed at that same point, so
           // the total appears right after the "/".
           cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
           cb.endText();
           // total page count is written into the template when the document closes
           cb.addTemplate(template, 534, 18);
        }
        
         public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // One is subtracted from the writer's page number at close to get the number of
            // finished pages.
            template.showText(String.valueOf((writer.getPageNumber()-1)));
            template.endText();
         }
        } 

	   	/**
	   	 * Sets w_naztrg to the store's partner name for the current company and store. It always
	   	 * returns true and only logs failures.
	   	 */
	   	private boolean citaj_trgovinu() {
	   	    try {
	           // 	citanje naziva trgovine
	   			String sql =  "select t1.poduzece,"+
	   		                  "        t1.siftrg  ,"+
	   		                  "        t1.sifpart ,"+
	   		                  "        t2.nazpart1 "+
	   		                  "   from ttrgovin t1 ," +
	   		                  "tpartner t2 "+
	   		                  "where t1.poduzece = "+Integer.parseInt(w_poduzece.trim())+
	   		                 " and   t1.siftrg   = "+Integer.parseInt(w_trgovina.trim())+
	   	                     " and t1.poduzece = t2.poduzece "+
	   		                 " and   t1.sifpart = t2.sifpart "+
	   		                 " order by 1,2" ;
	    		Statement stmt_read = con.createStatement();
	    		ResultSet rs = stmt_read.executeQuery(sql);

	    		if (rs.next()) {
	    		  try {
	    		    // Names longer than 35 characters are cut to 35. A shorter name makes
	    		    // substring throw, and the catch takes the whole name: a 20-character name
	    		    // stays 20 characters.
	    		    w_naztrg = rs.getString(4).substring(0,35);
	    		  }catch ( Exception sqle ) {
	        		    w_naztrg = rs.getString(4);
	    		  }
	    	    } else {
	    		    // With no matching row, a fixed message is shown in the header instead of a
	    		    // name.
	    		    w_naztrg = "Trgovina misteriozno nestala!";
	    	    }
	    		rs.close();
	    	    stmt_read.close();
	    	} catch ( Exception sqle ) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	        }
	   	    return true;
	   	}
	   	

	   	/**
	   	 * Overwrites the logo settings with the first tlogo row for the company whose oj equals
	   	 * the store code. With no row, the earlier values stay, and it always returns true.
	   	 */
	   	private boolean citaj_logo() {

	   	    try {

	   			String sql =  "select *" +
	 	                      "    from tlogo " +
	 	                      " where poduzece = " + Integer.parseInt(w_poduzece.trim())     +
	 	                      " and   oj       = " + Integer.parseInt(w_trgovina.trim())     ;

                Statement stmt_read = con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);

	    		if (rs.next() ) {

	    		    // The file name is taken relative to a resources directory. The other columns
	    		    // are kept as text and parsed later by main and PageHead.
	    		    logoFile      = "resources/"+rs.getString("fileshort").trim();
				    logoX         = rs.getString("logoxs").trim();
				    logoY         = rs.getString("logoys").trim();
				    logoposX      = rs.getString("logoposxs").trim();
				    logoposY      = rs.getString("logoposys").trim();
				    logoOfset     = rs.getString("logoofsets").trim();
				    
	    		}
	    		
           	    rs.close();
	    	    stmt_read.close();
	    	} catch ( Exception sqle ) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}
	   	    
	   	    return true;
	   	    
	   	}	   	
	   	
}// end of mp32p01_25.java

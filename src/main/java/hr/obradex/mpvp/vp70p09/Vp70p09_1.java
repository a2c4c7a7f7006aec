/*
 * Builds a PDF report that lists, for each article, the quantity and value from stock rows with a
 * positive kolizl, and adds a write-off amount worked out from a rate; the finished file path is
 * passed to Fun.run. main loads settings from IniXml, picks a temporary output file and opens the
 * shared static document and writer, then calls Report0. Report0 connects to the database, builds
 * a filtered and sorted query from the positional arguments, and writes one table per result row
 * plus a totals row. PageHead prints the title, the filter captions and the column header at the
 * start and again whenever a row no longer fits on the page. MyPageEvents stamps a footer with the
 * page number, and fills in the total page count only when the document closes.
 */
package hr.obradex.mpvp.vp70p09;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Vp70p09_1 {

	
	/**
	 * Held statically so that PageHead, Report0 and the page-event helper all write to the one
	 * document that main opens.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	
	// INI
	public String  databaseDirectory     = ""; // putanja do baze
	/**
	 * Starts as a name built from argument 7, then is replaced by the canonical path of a
	 * temporary file once main creates that file.
	 */
	public String  sNameOfPdf            = ""; // Naziv pdf-a
	public String  acrobatpath           = ""; // putanja do acrobat reader-a
	public String  pdfDirectory          = "";
	public String  dbDriver              = "";
	public String  dbUrl                 = "";
	public String  dbUser                = "";
	public String  dbPassword            = "";
	public String  logoFile         	 = "";
	public String  logoX                 = "";
	public String  logoY                 = "";
	public String  logoposX         	 = "";
	public String  logoposY         	 = "";
	public String  logoOfset         	 = "";
	public String  fontpath         	 = "";
	public String  potpisfontpath        = "";
	/**
	 * Parsed from logoOfset in main and used only as the default offset of caption tables.
	 */
	public float   F_logoOfset;
	
	/**
	 * Opened in Report0 and closed at the end of main; it stays null when loading the driver or
	 * connecting fails, so the later query throws and that exception is caught.
	 */
	public Connection con;                             // Za bazu 
	
	// Parametri

	public String naziv_cjenika          ="Otpis_";
	/**
	 * Filter values copied from the positional arguments; the string values are trimmed and
	 * spliced into the SQL text, and the integer values are parsed from arguments 9 to 12.
	 */
	public String w_poduzece             ="0";  
	public String w_nivo                 ="0"; 
	public String w_skladiste            ="0"; 
	public String w_trgovina             ="0"; 
	public String w_godina               ="0"; 
	public String w_status               ="0"; 
	public String w_operater             ="0"; 
	public String w_pluod                ="0"; 
	public String w_pludo                ="0"; 
	public int    w_porezod              =0; 
	public int    w_porezdo              =0;
	public int    w_rogrod               =0; 
	public int    w_rogrdo               =0; 
	public String w_orderby              =""; 
	
	
	public String  w_plu                 = "";
	public int     w_sifrogr             =0;
	public int     w_sifpor              =0;

	public String w_ddd                  = "";
	public String w_dday                 = "";
	public String w_dmonth               = "";
	public String w_dyear                = "";
	
	/**
	 * Store range from arguments 15 and 16, used for the siftrg between filter.
	 */
	public int    w_trgod                =0;
	public int    w_trgdo                =0;
	/**
	 * 1-based first and last row to print, taken from arguments 17 and 18; see the paging loop in
	 * Report0.
	 */
	public int    w_brojst               =0;
	public int    w_brojstdo             =0;
	/**
	 * Comma-separated list from argument 19; Report0 rewrites it into an ambalaza IN clause, or
	 * leaves it empty so that it adds nothing to the SQL.
	 */
	public String w_uvjet                = "";
	public String w_nazmje               = ""; // Naziv mjesta
	public String w_naztrg               = ""; // Naziv trgovine
	public String w_nazart               = ""; // Naziv artikla
    public String w_naziv_kase           = ""; // Naziv kase
    public String w_barcode              = ""; // barcode
    public String w_plu_old              = "";
    
    public double   w_pstp                 = 0;
		
	
	public int      wbrojac    =  0 ;
	
	public int      ppppp      =   0 ; 
	public int      i          =   0 ; 
	public double   pom_calc   =   0 ; 
	
	/**
	 * Default ordering and caption, kept when argument 20 is missing, cannot be parsed, or is not
	 * 1, 2 or 5.
	 */
	String w_order             = " order by vrijednost desc";
	String w_order_opis        = " sort po vrijednosti "; 
	int sort                   = 0;
	

	/**
	 * Instance method, so a caller must construct the class and pass the argument array; indices
	 * 17 to 19 are read here outside any try block, so a shorter array throws out of this method.
	 */
	public void main (String args[]) {
		

		w_poduzece             = args[0];  
		w_nivo                 = args[1]; 
		w_skladiste            = args[2]; 
		w_trgovina             = args[3]; 
		w_godina               = args[4]; 
		w_status               = args[5]; 
		w_operater             = args[6]; 
		w_pluod                = args[7]; 
		w_pludo                = args[8]; 
		// Integer.parseInt throws NumberFormatException for non-numeric text, and nothing here
		// catches it.
		w_porezod              = Integer.parseInt(args[9]); 
		w_porezdo              = Integer.parseInt(args[10]);
		w_rogrod               = Integer.parseInt(args[11]); 
		w_rogrdo               = Integer.parseInt(args[12]);
        w_brojst               = Integer.parseInt(args[17]);
        w_brojstdo             = Integer.parseInt(args[18]);
        w_uvjet                = args[19];

		// A failure to load the configuration is only printed, and execution goes on to read
		// IniXml.opcije, with "N/A" as the default for each missing key.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
			
		 databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A"); // putanja do baze
		 pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser                = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
		 fontpath              = IniXml.opcije.get("fontpath", "N/A");
		 potpisfontpath        = IniXml.opcije.get("potpisfontpath", "N/A");
		
		// Fallback name: for example, argument 7 of " 100 " gives pdfDirectory followed directly
		// by "Otpis_-100.pdf", with no separator added. It is kept only if the temporary file
		// below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		
		try { 
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		  }
		  catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }

		logoFile         	 = IniXml.opcije.get("logoFile", "N/A");
		logoX                = IniXml.opcije.get("logoX", "N/A");
		logoY                = IniXml.opcije.get("logoY", "N/A");
		logoposX         	 = IniXml.opcije.get("logoposX", "N/A");
		logoposY         	 = IniXml.opcije.get("logoposY", "N/A");
		logoOfset            = IniXml.opcije.get("logoOfset", "N/A");
		
		// Float.parseFloat throws, uncaught in this method, when logoOfset is not a number.
		F_logoOfset          = Float.parseFloat(logoOfset);
	
		
		try {
	            document = new Document(PageSize.A4, 26, 26, 25, 25); // margine: left, right, top, bottom
	           
	            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	            // The event helper must be registered before document.open, so that its
	            // onOpenDocument creates the footer font and the template that onEndPage uses on
	            // every page.
	            MyPageEvents events = new MyPageEvents();
                writer.setPageEvent(events);
	             
	          
	            document.addAuthor("Northwind Software Ltd.");
	            document.addCreator("Mp/Vp.java ver. 1.04");
	            document.addSubject(Fun.Convert("Top lista najprodavanijih artikala VP"));
	            document.open();	      
	                        
	            // Report0 writes every page; the document.close that follows triggers
	            // onCloseDocument, which fills in the total page count.
	            Report0(args);
	            
	            document.close();
		  		// If Report0 could not connect, con is null, and the exception from close is
		  		// caught and printed here.
		  		try {
		    		// Close the connection
		    		con.close();
		  		} catch (Exception sqle) {
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		  		}
		  		
			   	// Fun.run receives the final path as a one-element argument array, only after the
			   	// document has been closed.
			   	String ppp[] = {sNameOfPdf};		
				
				Fun.run(ppp);
	           
		} 
		catch (Exception e) {
			// Any failure while creating or writing the PDF skips Fun.run.
			e.printStackTrace();
		}
		
		
		
	}
	

	

	/**
	 * Re-reads the filter arguments, builds and runs the query, and writes the page header, one
	 * table per result row and a totals row. Every failure, including a rejected numeric argument,
	 * is caught at the end and only printed, and whatever was already added stays in the document.
	 */
	private void Report0(String [] args) {
   	
			   	
		try {
            boolean boProlaz = true;

	    	w_poduzece             = args[0];  
			w_nivo                 = args[1]; 
			w_skladiste            = args[2]; 
			w_trgovina             = args[3]; 
			w_godina               = args[4]; 
			w_status               = args[5]; 
			w_operater             = args[6]; 
			w_pluod                = args[7]; 
			w_pludo                = args[8]; 
			w_porezod              = Integer.parseInt(args[9]); 
			w_porezdo              = Integer.parseInt(args[10]);
			w_rogrod               = Integer.parseInt(args[11]); 
			w_rogrdo               = Integer.parseInt(args[12]);
	
			// Dates are expected with the day at characters 0-1, the month at 3-4 and the year
			// from 6 on; a shorter string throws StringIndexOutOfBoundsException and ends the
			// report. PageHead splits the same arguments again for its caption.
			String ddd             = args[13].trim(); 
			String dday            = ddd.substring(0, 2);
			String dmonth          = ddd.substring(3, 5);
			String dyear           = ddd.substring(6);
	
			String ddd_1             = args[14].trim(); 
			String dday_1            = ddd_1.substring(0, 2);
			String dmonth_1          = ddd_1.substring(3, 5);
			String dyear_1           = ddd_1.substring(6);
			
			w_trgod                = Integer.parseInt(args[15]);
			w_trgdo                = Integer.parseInt(args[16]);
	        w_uvjet                = args[19];
	
			// sort
			try {
	        	// A missing or non-numeric argument 20 is ignored, so sort keeps its previous
	        	// value and the default ordering stays.
	        	sort =  Integer.parseInt(args[20].trim());
	        } 
	        catch (Exception e){}
	        
	        // Only 1, 2 and 5 change the ordering, and 2 repeats the default ordering with a
	        // capitalised caption.
	        if (sort == 1) {
	        	w_order = " order by kolicina desc";
	        	w_order_opis = " Sort po količini";
	        };  
	        if (sort == 2) {
	        	w_order = " order by vrijednost desc";
	        	w_order_opis = " Sort po vrijednosti";
	        };  

	        if (sort == 5) {
	        	w_order = " order by nazart asc";
	        	w_order_opis = " Sort po nazivu artikla";
	        };  
	        
	        
	        
	        
			  try {
		    		String databaseDriverName = dbDriver;
		    		// Loading the driver class by name registers it with DriverManager before the
		    		// connection is requested; on failure the error is printed and con stays null.
		    		Class.forName(databaseDriverName).newInstance();
		    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  		} catch (Exception sqle) {
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		  		}
	
		  		
		  		
			// The font file at fontpath is loaded with the Cp1250 encoding and embedded, so
			// Central European letters in the texts can be printed.
			BaseFont wtimes =
              BaseFont.createFont(fontpath,
                                  		  "Cp1250",
                                  		  true);
            Font f0 =
              new Font(wtimes, 8f, Font.NORMAL);
            Font cour4 =
                  new Font(wtimes, 4.0f, Font.BOLD);
            Font cour10 =
                new Font(wtimes, 10.0f, Font.NORMAL);
            Font cour12b =
                new Font(wtimes, 12.0f, Font.BOLD);
            
            // Collects the quoted values from argument 19 in order. They bind to placeholders 3
            // onward, right after the two article bounds, because the IN clause is spliced in
            // directly after the second ?.
            List<String> uvjetParams = new ArrayList<String>();
            if (w_uvjet.trim().compareTo("") != 0 ) {
            	w_uvjet =  " and  t2.ambalaza in( "+ inList(w_uvjet, uvjetParams) + " ) ";
            }

        
            // Each between pair is inclusive. The store, tax and group ranges come from parsed
            // integers, group ranges 1 to 3 come from arguments 21 to 26 checked by broj, and the
            // article bounds and quoted list items are bound as parameters. The left joins keep
            // articles that have no group or rate, and coalesce turns a missing rate into 0.
            String sql =
                "select  t1.sifart ," + 
                "   t1.kolizl as kolicina, " +
                " t1.vriizl  as vrijednost, " +
                " t2.nazart , coalesce(t4.stopa,0) as stopa " +
                " from tzalihe_mp t1, tartikli t2 " + 
                " left join trobgrup t3 " + 
                " on t2.poduzece = t3.poduzece " +  
                " and  t2.sifrogr1 = t3.sifrogr " +    
                " left join tkalo t4 " +
                " on t3.poduzece = t4.poduzece " +
                " and  t4.sifkalo = t3.sifkalo_vp " +
                " where t1.poduzece = "   + w_poduzece.trim() +
            	" and  t1.godzal = "  + w_godina.trim() +
                " and  t1.poduzece = t2.poduzece " +
            	" and  t1.sifart = t2.sifart " +
            	" and  t1.kolizl > 0 " +
            	" and  t1.siftrg  between "   + w_trgod +
            	" and "   + w_trgdo +   
            	" and  t1.sifart  between  ?" +
            	" and ?" + w_uvjet + 
            	" and  t2.sifpor  between " +  w_porezod +
            	" and "  + w_porezdo +
            	" and  coalesce(t2.sifrogr ,0) between " +  w_rogrod +
            	" and " +  w_rogrdo +
            	" and  coalesce(t2.sifrogr1 ,0) between " +  broj(args[21]) +
            	" and " +  broj(args[22]) +
            	" and  coalesce(t2.sifrogr2 ,0) between " +  broj(args[23]) +
            	" and " +  broj(args[24]) +
            	" and  coalesce(t2.sifrogr3 ,0) between " +  broj(args[25]) +
            	" and " +  broj(args[26]) +

            	w_order;
            
            

            // Prints the SQL text with its placeholders; the bound values do not appear in it.
            Fun.MyDebug(sql);

  
         
	            PreparedStatement stmt = con.prepareStatement(sql);
	            stmt.setString(1, w_pluod);
	            stmt.setString(2, w_pludo);
	            for (int k = 0; k < uvjetParams.size(); k++) {
	            	stmt.setString(3 + k, uvjetParams.get(k));
	            }
	            ResultSet rs = stmt.executeQuery();
	            // The first page header is written only after the query has run.
	            PageHead(args);
	 
//data
	            DecimalFormat fc = new DecimalFormat("###,##0.00");
	            // Three decimals with grouping; the separators follow the default locale.
	            DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
	        
	            // 5 points before the first row under the header, and 0 between later rows.
	            float w_ofset = 5f;
	            double w_suma = 0;
	            double w_sumak = 0;
	            double w_sumao = 0;
	            // Shadows the field i and counts the rows consumed, so the loop below can stop at
	            // the last requested row.
	            int i = 0;
	            // preskoči slogove prije početnog broja sloga
	            for (i = 0; i < w_brojst - 1; i++) {
	            	// The result of next is not checked; if there are fewer rows than the number
	            	// skipped, the loop below finds none.
	            	rs.next();
	            }

	            // Prints rows w_brojst to w_brojstdo inclusive, and an upper value of 0 means all
	            // rows. For example, w_brojst 3 and w_brojstdo 5 skip two rows and leave i at 2,
	            // then print while i is 2, 3 and 4, which are rows 3, 4 and 5. With w_brojst 0 or
	            // 1 nothing is skipped and i starts at 0.
	            while (rs.next() && (w_brojstdo == 0 || w_brojstdo != i)) {
			            // Each row is its own six-column table, so fitsPage can test it alone and
			            // the page can break between rows.
			            Table datatable = getTable();
	
			            datatable.setOffset(w_ofset);
			            Cell cell = null;
			            
			            cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			            datatable.addCell(cell);
	
			            cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			            datatable.addCell(cell);
	
			            cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			            datatable.addCell(cell);
			            
			            cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			            datatable.addCell(cell); 
	
			            cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"stopa")), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			            datatable.addCell(cell);
	
			            // The write-off is quantity times rate over 100, rounded to 2 places by
			            // Fun.round and shown with three decimals: quantity 12.5 at rate 4 gives
			            // 0.5, printed as 0.500.
			            cell = new Cell(new Phrase(f_cijena3.format(Fun.round( (Fun.myGetDouble(rs,"kolicina") * (Fun.myGetDouble(rs,"stopa"))/100),2)), cour10));
			            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			            datatable.addCell(cell);
		
			            
			            
			            // The totals add the values of printed rows only; skipped rows are not
			            // counted.
			            w_suma        =  w_suma  + Fun.myGetDouble(rs,"vrijednost");
			            w_sumak       =  w_sumak + Fun.myGetDouble(rs,"kolicina");
				        w_sumao  =  w_sumao + Fun.round((( Fun.myGetDouble(rs,"kolicina") * (Fun.myGetDouble(rs,"stopa"))/100)),2);
				        
				        
			
			            // When the row does not fit, the new page gets the full header again and
			            // the row is placed 5 points below it, as on the first page.
			            if (!writer.fitsPage(datatable)) {
			            	
			            	 document.newPage();
			            	 PageHead(args);
					         datatable.setOffset(5f);
		
			            }
	
			            document.add(datatable);
			           
			            // After the first row, each later row sits directly under the previous
			            // one.
			            w_ofset = 0f;
 	            	
     	            i++;
	            }
	            
	            // The totals row uses the same column widths as the data rows, so the sums line up
	            // under quantity and value; border 1 is the top edge in iText, which draws a thin
	            // rule above the totals.
	            Table datatable = getTable();
	            datatable.setOffset(w_ofset);
	            datatable.setBorderWidth(0.1f);
	            datatable.setBorder(1);

	            
	            Cell cell = null;
	            cell = new Cell(new Phrase("", cour10));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            datatable.addCell(cell);
	            
	            cell = new Cell(new Phrase("U K U P N O ", cour10));    
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setColspan(1);
	            datatable.addCell(cell);
	           
	            cell = new Cell(new Phrase(f_cijena3.format(w_sumak), cour10));    
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);
	            
	            cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));    
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);

	            cell = new Cell(new Phrase("", cour10));    
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);
	          
	            cell = new Cell(new Phrase("", cour10));    
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);
	            
	            document.add(datatable);
	            
	            
	  
	            rs.close();
	            stmt.close();
	          

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Turns a comma-separated list into SQL IN items. A token wrapped in single quotes becomes a ?
	 * placeholder, and its inner text, with doubled quotes unescaped, is added to params; any
	 * other token must pass broj and is inlined. For example, 'A','B''C',7 returns ?,?,7 and adds
	 * A and B'C to params. An empty token or a lone quote fails broj and throws
	 * IllegalArgumentException.
	 */
	private String inList(String lista, List<String> params) {
		StringBuilder sb = new StringBuilder();
		for (String t : lista.split(",")) {
			t = t.trim();
			if (sb.length() > 0) sb.append(",");
			if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) {
				params.add(t.substring(1, t.length() - 1).replace("''", "'"));
				sb.append("?");
			} else {
				sb.append(broj(t));
			}
		}
		return sb.toString();
	}

	/**
	 * Accepts, after trimming, an optional minus sign, digits and an optional fraction, and
	 * returns the trimmed text. Input such as 1e3, 1,5 or an empty string throws
	 * IllegalArgumentException carrying the original value. Callers concatenate the result into
	 * SQL, so only text matching this pattern reaches the query from these arguments.
	 */
	private String broj(String s) {
		if (!s.trim().matches("-?\\d+(\\.\\d+)?")) throw new IllegalArgumentException(s);
		return s.trim();
	}

	/**
	 * A full-width single-column table whose border and default cell border are 2, the bottom edge
	 * in iText, so it draws a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float headerwidths[] = { 100}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(2);
        datatable.setDefaultCellBorder(2);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
	
	
    /**
     * Six columns with relative widths 15:35:20:20:20:20 across the full text width, so the name
     * column gets 35/130, about 27%. These widths must match getTableZaglavlje1 so that data rows
     * line up with the header.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] = { 15, 35, 20, 20, 20, 20}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
  
    /**
     * A full-width single-column table for centred caption lines; its offset from F_logoOfset is
     * only a default, which PageHead replaces with -10 on every use.
     */
    private Table getTableNaslov() throws BadElementException,DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /**
     * The same columns as getTable, so the labels sit over their data; border 3 combines the top
     * and bottom edges in iText, putting thin rules above and below the header row.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        
    	Table datatable = new Table(6);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float headerwidths[] = { 15, 35, 20, 20, 20, 20}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(3);
        datatable.setDefaultCellBorder(3);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
	

    /**
     * Called before the first row and after every page break, so the fonts are recreated on each
     * call. The -10 offset on each caption pulls the lines closer together than the default
     * leading. A failure, such as a short date argument, is printed and the rest of the header is
     * skipped.
     */
    private void   PageHead(String[] args)  {
        try {
	           	           	
        	BaseFont wtimes =
                BaseFont.createFont(fontpath,
                                    		  "Cp1250",
                                    		  true);
            Font cour4 =
                  new Font(wtimes, 4.0f, Font.BOLD);
            Font cour10 =
                new Font(wtimes, 10.0f, Font.NORMAL);
            Font cour10b =
                  new Font(wtimes, 10.0f, Font.BOLD);
            Font cour_naslov_b =
                new Font(wtimes, 20.0f, Font.BOLD);
  
            
            
            
		            Table tablenaslov = getTableNaslov();
	
		            Cell cellnaslov;
		            cellnaslov = new Cell(new Phrase(Fun.Convert("Prodaja artikala sa obračunom kala "), cour_naslov_b));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);
		            
		            tablenaslov.setOffset(-10f);
		            
		            document.add(tablenaslov);
	  
		            tablenaslov = getTableNaslov();
		            // The captions echo the raw arguments, not the parsed values used in the
		            // query.
		            cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta " + args[15].trim() + " do " + args[16].trim()), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
		            
		            // Re-parses arguments that Report0 has already parsed, so the values do not
		            // change.
		            w_trgod                = Integer.parseInt(args[15]);
		            w_trgdo                = Integer.parseInt(args[16]);
		            
		            tablenaslov = getTableNaslov();
		            cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
	
		            tablenaslov = getTableNaslov();
		            cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
		            
		            tablenaslov = getTableNaslov();
		            // Arguments 21 and 22 are the sifrogr1 bounds in the query.
		            cellnaslov = new Cell(new Phrase(Fun.Convert("Od stope otpisa " + args[21].trim() + " do  " + args[22].trim()), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
		            
		                        
		            String ddd       = args[13].trim(); 
					String dday      = ddd.substring(0, 2);
					String dmonth    = ddd.substring(3, 5);
					String dyear     = ddd.substring(6);
			
					String ddd_1       = args[14].trim(); 
					String dday_1      = ddd_1.substring(0, 2);
					String dmonth_1    = ddd_1.substring(3, 5);
					String dyear_1     = ddd_1.substring(6);
					
					tablenaslov = getTableNaslov();
			        // Reassembled as day.month.year with a trailing dot, using the same character
			        // positions as Report0.
			        cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "."+dmonth + "."+dyear + "."  + " do  "+dday_1 + "."+dmonth_1 + "."+dyear_1+ "." ), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
					
		            
		     		// sort
		            tablenaslov = getTableNaslov();
			        // Shows the caption chosen from argument 20, so Report0 must set it before its
			        // first PageHead call.
			        cellnaslov = new Cell(new Phrase(Fun.Convert( w_order_opis), cour10));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            tablenaslov.addCell(cellnaslov);		           
		            tablenaslov.setOffset(-10f);
		            document.add(tablenaslov);
					
					
		   	        //Zaglavlje

            Table zagtable1 = getTableZaglavlje1();
            
            Cell cellz = null;
            cellz = new Cell(new Phrase(" ", cour10b));
    		cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);  
            
            cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);     
            
            
            cellz = new Cell(new Phrase(Fun.Convert("Otpis%"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);    
            

            cellz = new Cell(new Phrase(Fun.Convert("Otpis"), cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);       
            
            // A zero offset keeps the header directly under the captions; the first data row's
            // 5-point offset then separates the two.
            zagtable1.setOffset(0f);
                 
            document.add(zagtable1);
            

	  
        } catch (Exception e) {
			e.printStackTrace();
		}
    }


    /**
     * Draws a footer on every page, plus a shared template that receives the total page count only
     * when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper
    { 

        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica is a standard PDF font and is not embedded here, so no font file is
                // needed.
                bf = BaseFont.createFont( "Helvetica","Cp1252",false);
                cb = writer.getDirectContent();
                // One 50 by 50 point template is placed on every page, so whatever is drawn into
                // it at close appears on all pages at once.
                template = cb.createTemplate(50, 50);

            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }  
        }
                
        /**
         * Places the signature at 4 points near the bottom left, then right-aligns "Strana N / "
         * so that it ends at x 534, where the template is added to hold the total.
         */
        public void onEndPage(PdfWriter writer, Document document) { 

        	cb.beginText();
        	String potpis = "Northwind Software"; 
        	cb.setFontAndSize(bf, 4); 
        	
        	
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber(); 
           
            String text = "Strana   " + pageN +"  /  ";
            cb.setFontAndSize(bf, 8); 
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText(); 
            cb.addTemplate(template, 534, 18);

        }

        public void onCloseDocument(PdfWriter writer, Document document) { 
            template.beginText(); 
            template.setFontAndSize(bf, 8); 
            // At close, getPageNumber is one past the last page, hence the minus 1: a three-page
            // report writes 3, so every footer reads "Strana n / 3".
            template.showText(String.valueOf(writer.getPageNumber()-1)); 
            template.endText(); 
        }
   }

	
    
    /**
     * Looks up the name of the warehouse given by w_poduzece and w_skladiste and stores it in
     * w_naztrg, cut to 35 characters. A shorter name makes substring throw, so the inner catch
     * stores the full name instead. With no matching row a fixed message is stored. It needs con
     * to be open, prints any error, and always returns true.
     */
    private boolean citaj_trgovinu() {
   	          
    	try {
            
            
            String sql = 
                "select t1.nazskla " +
                " from tskladis t1 " + 
                " where t1.poduzece = "   + w_poduzece.trim() + 
                " and   t1.sifskla  = "   + w_skladiste.trim(); 
            
    		java.sql.Statement stmt_read;
    		java.sql.ResultSet rs;
     		
    		stmt_read = con.createStatement();
    		rs = stmt_read.executeQuery(sql);
    		if (rs.next()){
        		try {
        			w_naztrg =  rs.getString("nazskla").substring(0,35);
        		} catch (Exception sqle) {
        			w_naztrg =  rs.getString("nazskla");
        		}
    		} else {
    			w_naztrg =  "Skladiste misteriozno nestalo!";
    		}
    		

            rs.close();
            stmt_read.close();
		} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
  		}
		
            
        return true;

   }
    
    
    

}

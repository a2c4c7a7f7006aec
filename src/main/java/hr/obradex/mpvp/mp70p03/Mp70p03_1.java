/*
 * Builds a PDF report that ranks partners by the summed iznos of retail document lines, showing
 * marza, its percentage and porez for each partner, followed by a totals row. main reads
 * positional arguments and configuration from IniXml.opcije, opens an A4 PdfWriter on a fresh temp
 * file in pdfDirectory, and then calls Report0. Report0 opens the JDBC connection, runs one
 * grouped query and writes one table per result row. PageHead writes the title lines and the
 * column header at the top of each page, and MyPageEvents stamps a footer and a page-count
 * template on every page. The static document and writer are shared by these methods, so Report0
 * and PageHead can only add content between document.open() and document.close().
 */
package hr.obradex.mpvp.mp70p03;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p03_1 {
	/**
	 * Shared by Report0 and PageHead. main assigns both before Report0 runs, and writer.fitsPage
	 * drives the page breaks in Report0.
	 */
	static Document document = null;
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
    public String fontpath     = "";
    public String potpisfontpath     = "";
    
    /**
     * Parsed from logoOfset in main. getTableNaslov uses it as the starting offset, which PageHead
     * then replaces with -10.
     */
    public float F_logoOfset;
    
	/**
	 * Opened in Report0 and closed by main after document.close(). citaj_trgovinu also reads
	 * through it, so the connection must be open before that method is called.
	 */
	public Connection con;
	/**
	 * Prefix of the temp PDF file name that main creates.
	 */
	public String naziv_cjenika = "Rek_prometa_z05_";
	
	
	public String  w_poduzece = "0";
	public String  w_nivo    = "0";
	public String  w_skladiste = "0";
	public String  w_trgovina    = "0";
	public String  w_godina = "0";
	public String  w_status  = "0";
	public String  w_operater = "0";
	public String  w_pluod = "0";
	public String  w_pludo = "0";
	public int  w_porezod = 0;
	public int  w_porezdo = 0;
	public int  w_rogrod = 0;
	public int  w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu="";
	public int    w_sifrogr=0;
	public int    w_sifpor=0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int   w_trgod = 0;
	public int   w_trgdo = 0;
	public int   w_brojst = 0;
	public int   w_brojstdo = 0;
	public String w_nazmje  = "";
	public String w_naztrg  = "";
	public String w_nazart  = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0D;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0D;
	public String w_uvjet = "";
    
	/**
	 * Positional arguments: args 0 to 8 go to w_poduzece through w_pludo as strings, 9 to 12 are
	 * integer ranges, 13 and 14 are dates, 15 and 16 are the store range, 17 and 18 are the row
	 * window, 19 to 24 are sub-group ranges and 25 is the note filter. Here only 9 to 12, 17 and
	 * 18 are parsed, and Report0 needs at least 26 elements.
	 */
	public void main(String[] args) {
	   
        w_poduzece = args[0];	
        w_nivo = args[1];	
        w_skladiste = args[2];	
        w_trgovina = args[3];
        w_godina = args[4];	
        w_status = args[5];	
        w_operater = args[6];
        w_pluod = args[7];	
        w_pludo  = args[8];
        w_porezod= Integer.parseInt(args[9]);
        w_porezdo= Integer.parseInt(args[10]);	
        w_rogrod = Integer.parseInt(args[11]);	
        w_rogrdo = Integer.parseInt(args[12]);
   	    
        // These bound the window of ranked rows that Report0 prints.
        w_brojst  = Integer.parseInt(args[17]);
        w_brojstdo= Integer.parseInt(args[18]);
   	    
		
  		try {
			// Loads configuration into IniXml.opcije. A load failure is printed, and execution
			// continues with whatever opcije then holds.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Directorij gdje je baza
		databaseDirectory = hr.obradex.util.IniXml.opcije.get( "databaseDirectory", "N/A" );
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get( "pdfDirectory", "N/A" );
		// Directorij gdje je acrobat
		acrobatpath = hr.obradex.util.IniXml.opcije.get( "acrobatpath", "N/A" );
		// driver baze
		dbDriver           = hr.obradex.util.IniXml.opcije.get( "dbDriver", "N/A" );
		dbUrl              = hr.obradex.util.IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser             = hr.obradex.util.IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword           = hr.obradex.util.IniXml.opcije.get( "dbPassword", "N/A" );
		
		fontpath     = hr.obradex.util.IniXml.opcije.get( "fontpath", "N/A" );
		potpisfontpath     = hr.obradex.util.IniXml.opcije.get( "potpisfontpath", "N/A" );
		// This name only survives if createTempFile below fails; otherwise it is replaced by the
		// temp file's canonical path.
		sNameOfPdf   = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
    	File pdffile1 = new File(naziv_cjenika);
    	try {
			 // createTempFile inserts a unique part between the prefix and .pdf and creates a new
			 // file, so repeated runs do not write over an earlier report. The canonical path is
			 // what Fun.run later receives.
			 pdffile1 =  File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
   			 sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Podaci za pdf
		logoFile   = hr.obradex.util.IniXml.opcije.get( "logoFile", "N/A" );
		logoX      = hr.obradex.util.IniXml.opcije.get( "logoX", "N/A" );
		logoY      = hr.obradex.util.IniXml.opcije.get( "logoY", "N/A" );
		logoposX   = hr.obradex.util.IniXml.opcije.get( "logoposX", "N/A" );
		logoposY   = hr.obradex.util.IniXml.opcije.get( "logoposY", "N/A" );
		logoOfset  = hr.obradex.util.IniXml.opcije.get( "logoOfset", "N/A" ); // Razmak u logu
        
		// logoOfset must be a float string. When the key is missing the value is N/A, parseFloat
		// throws, and main ends before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset); 
		
		try {
			// A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    // The page-event handler is registered before open() so that its onOpenDocument runs
		    // and creates the footer font and template.
		    MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);
		    document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			document.open();
		    
			// Report0 writes all the content and also opens con, so the con.close() below depends
			// on it having run.
			Report0(args); 	

			// Closing fires onCloseDocument, which fills in the total page count, and finishes the
			// file before its path is passed to Fun.run.
			document.close();
			
			try {
	            con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}  
			
			String ppp[]={sNameOfPdf};
		    Fun.run(ppp);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Runs the report query and writes its rows. It re-reads the same argument fields as main,
	 * parses the two dates, opens con and binds fifteen parameters. The result is grouped per
	 * sifpart and sorted by iznos descending, so the window set by w_brojst and w_brojstdo is a
	 * window of ranks. Any exception is printed and ends the report, leaving the document as far
	 * as it was written.
	 */
	private void Report0(String[] args){
		
	 try {
		boolean boProlaz = true;
		
		w_poduzece = args[0];	
        w_nivo = args[1];	
        w_skladiste = args[2];	
        w_trgovina = args[3];
        w_godina = args[4];	
        w_status = args[5];	
        w_operater = args[6];
        w_pluod = args[7];	
        w_pludo  = args[8];
        w_porezod= Integer.parseInt(args[9]);
        w_porezdo= Integer.parseInt(args[10]);	
        w_rogrod = Integer.parseInt(args[11]);	
        w_rogrdo = Integer.parseInt(args[12]);
		// Dates are split by position: characters 0-1 are the day, 3-4 the month and 6 onward the
		// year, so dd.mm.yyyy with any single separator works. They are reassembled later as
		// yyyy-mm-dd for Date.valueOf.
		String ddd = args[13].trim();  
		String dday   = ddd.substring(0,2) ; 
		String dmonth = ddd.substring(3,5) ;
		String dyear  = ddd.substring(6) ;  
		String ddd_1 = args[14].trim();  
		String dday_1   = ddd_1.substring(0,2) ; 
		String dmonth_1 = ddd_1.substring(3,5) ;
		String dyear_1  = ddd_1.substring(6) ; 
		
        w_trgod  = Integer.parseInt(args[15]);
        w_trgdo= Integer.parseInt(args[16]);
               
        // args[25] is free text matched against partner notes; a blank value adds no partner
        // filter.
        w_uvjet    = args[25];
        
 		    String   databaseDriverName = dbDriver;
  
 		   try {
				// Load database driver if not already loaded
				Class.forName(databaseDriverName).newInstance();
				// Get a connection
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
 
     		
     		// fontpath must name an embeddable font file. The Cp1250 encoding lets the Central
     		// European characters in names and captions print.
     		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font fontpotpis = new  Font(wtimes, 8, Font.NORMAL);
			Font fontpotpis_fix = new  Font(wtimes, 4, Font.BOLD);
 			
	        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	        Font cour10b = new Font(wtimes, 12, Font.BOLD);
			
			// filter partners by their note text
			if (w_uvjet.trim().compareTo("") != 0){
			    // Case-insensitive substring match against the trimmed napomena, with null treated
			    // as empty. Single quotes are doubled so the text stays inside the SQL literal;
			    // for example, input Ab'c becomes like '%ab''c%'.
			    w_uvjet = " and t1.sifpart in (select sifpart from tpartner t10 where lower(trim(coalesce(t10.napomena,''))) like '%"+
			    w_uvjet.toLowerCase().trim().replace("'", "''")+"%') ";
			    
			}
	     			
			// Aggregates t1 lines per partner. marza adds the jrabat share only for formula 1:
			// kolicina 2, jmpmarza 3 and jrabat 1 give 8, against 6 for other formulas. porez
			// takes vporez as a line total for formula 8 and multiplies it by kolicina otherwise.
			// The tpartner left join keeps lines without a partner row (nazpart1 is then null),
			// but the t12 range conditions in WHERE drop lines whose article has no row. The join
			// to t3 keeps only lines with a matching tprigla_mp header.
			String sql = "select  t1.sifpart, "+
 	                " t2.nazpart1, "+
 	                " sum(kolicina) as kolicina , "+
 	                " sum(kolicina * jnabvrije) as iznos , "+
 	                "sum(jrabat * kolicina) as rabat , "+
 	                " sum(case when (t1.formula=1) "+
           	        "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "+
          	        "           else ((t1.kolicina * t1.jmpmarza )) end)  as marza , "+
         	        " sum(case when (t1.formula=8) then t1.vporez "+
   	                "           else (t1.vporez * t1.kolicina) end)  as porez "+
                    " from tprigla_mp t3, tprista_mp t1 "+
 	                "        left join tpartner t2 "+ 
                 	            " on " +	                  
	 	                   "              t2.poduzece = t1.poduzece and "+ 
	 	                   "              t2.sifpart   = t1.sifpart "+ 
                         
 	                "        left join tartikli t12 "+ 
                    	            " on " +	                  
		                   "              t12.poduzece = t1.poduzece and "+ 
		                   "              t12.sifart   = t1.sifart "+
		        " where t1.poduzece = ? "+
	                           
	                " and  t1.siftrg   between  ? and ? "+
	                " and  t1.sifart   between  ? and ? "+
	                " and  t12.sifrogr  between  ? and ? "+
	                " and  t12.sifrogr1 between ? and ? "+
	                " and  t12.sifrogr2 between ? and ? "+
	                " and  t12.sifrogr3 between ? and ? "+
	                " and  t1.datpri  between ? and ? "+
	                " and t1.poduzece = t3.poduzece "+
	                " and t1.siftrg   = t3.siftrg "+
                    " and t1.godpri   = t3.godpri "+ 
                    " and t1.bropri   = t3.bropri "+

                    w_uvjet+
	                " group by t1.sifpart , t2.nazpart1"+
	                " order by iznos desc ";
			 	
		    Fun.MyDebug(sql);
		    PreparedStatement stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    // Parameters 2-3 take the store range, 4-5 the article range as strings, and 6-7 the
		    // sifrogr range.
		    stmt.setInt(2, w_trgod);
		    stmt.setInt(3, w_trgdo);
		    stmt.setString(4, w_pluod.trim());
		    stmt.setString(5, w_pludo.trim());
		    stmt.setInt(6, w_rogrod);
		    stmt.setInt(7, w_rogrdo);
		    // Parameters 8 to 13 bound sifrogr1, sifrogr2 and sifrogr3 as string pairs from args
		    // 19 to 24.
		    stmt.setString(8, args[19].trim());
		    stmt.setString(9, args[20].trim());
		    stmt.setString(10, args[21].trim());
		    stmt.setString(11, args[22].trim());
		    stmt.setString(12, args[23].trim());
		    stmt.setString(13, args[24].trim());
		    // Date.valueOf throws IllegalArgumentException on a badly rebuilt string, which ends
		    // the report before any heading is written.
		    stmt.setDate(14, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
		    stmt.setDate(15, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
		    ResultSet rs = stmt.executeQuery();
	
		    
	        // The first page heading is written only after the query has succeeded.
	        PageHead(args);
	         
	    	String cijena = "###,##0.00";     
	        DecimalFormat f_cijena = new DecimalFormat(cijena);

	       
	        // Every amount and the percentage are printed with three decimals and thousands
	        // grouping.
	        DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
	                  
	        // The first data table gets an offset of 5 so it sits just below the header; later
	        // tables use 0 so the rows stack closely.
	        float w_ofset = 5;
	        double w_suma = 0D;
	        double w_suma_m = 0D;
	        double w_suma_p = 0D;
	      
	        // i counts rank positions. The for loop below skips w_brojst - 1 rows, which leaves i
	        // at that value, and the while loop after it prints rows until i equals w_brojstdo.
	        // For example, w_brojst 11 and w_brojstdo 20 skip ten rows and print ranks 11 to 20.
	        // If w_brojstdo is below w_brojst - 1 the counter never matches and every remaining
	        // row prints. If the skip uses up the result, only the totals row is written.
	        int i = 0;
	        // skip the rows before the requested start row
	        for(i = 0; i < w_brojst - 1; i++)
	        {
	           rs.next();
	           
	       }while (rs.next() && w_brojstdo  != ( i))  {
		     
			    // Each result row becomes its own one-row table, so fitsPage can test that row
			    // alone before it is added.
			    Table datatable = getTable();
			  
	            datatable.setOffset(w_ofset);

			  	Cell cell = null;
	         
			    Fun.MyDebug(Fun.myGetString(rs,"nazart"));
	 
			   // The column order here must match the six captions in PageHead and the widths in
			   // getTable. Alignment 0 is left and 2 is right.
			   cell = new Cell(new Phrase((Fun.myGetString(rs,"sifpart")),cour10));
		            cell.setHorizontalAlignment(0);
		            datatable.addCell(cell);

		            cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim() ,cour10));
		            cell.setHorizontalAlignment(0);
		            datatable.addCell(cell);

		            
		        	cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"iznos")),cour10));
		        	cell.setHorizontalAlignment(2);
		        	datatable.addCell(cell);
		        	
		        	cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"marza")),cour10));
		        	cell.setHorizontalAlignment(2);
		        	datatable.addCell(cell);
		        	
		        	double posto = 0D;
		        	try {
			        	// Percentage of marza on iznos, rounded to two decimals: marza 50 and
			        	// iznos 200 give 25.0, shown as 25.000. The catch covers failures reading
			        	// the columns; a zero iznos does not throw in double arithmetic but gives
			        	// Infinity or NaN.
			        	posto = (Fun.myGetDouble(rs,"marza") / Fun.myGetDouble(rs,"iznos") ) * 100D;
		        		posto = Fun.round(posto,2);
		        	} catch (Exception sqle) {
		        		posto = 0D;
					}
		        	
		        	cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
		        	cell.setHorizontalAlignment(2);
		        	datatable.addCell(cell);
		        	
		        	cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"porez")),cour10));
		        	cell.setHorizontalAlignment(2);
		        	datatable.addCell(cell);
		        	
		        	// The totals collect only the rows that were printed, so a window shows the
		        	// totals of that window, not of the whole result.
		        	w_suma  += Fun.myGetDouble(rs,"iznos");
		        	w_suma_m  += Fun.myGetDouble(rs,"marza");
		        	w_suma_p  += Fun.myGetDouble(rs,"porez");

	            // Page Break
	            if ( !writer.fitsPage(datatable))
	            {
	            	// When the row does not fit, a new page starts and the title block and column
	            	// header are repeated before the row. The offset of 5 then places the row just
	            	// under the new header.
	            	document.newPage();
	            	PageHead(args);
	                // setOffset accounts for the header
	            	datatable.setOffset(5);
	            }
                // w_ofset drops to 0 after the first row so that later rows stack without the
                // initial gap.
                document.add(datatable);
                w_ofset = 0;

                i++;
	       }

				// The totals row reuses the data layout with only a thin top border. It is added
				// without the fitsPage test used for data rows, so no heading is repeated before
				// it.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				datatable.setBorderWidth(0.1f);
				datatable.setBorder(Rectangle.TOP);
				
			   Cell cell = null;
			   cell = new Cell(new Phrase(""                         ,cour10));
			   cell.setHorizontalAlignment(0);
	           datatable.addCell(cell);
	           cell = new Cell(new Phrase("U K U P N O "         ,cour10));
			   cell.setHorizontalAlignment(0);
	           datatable.addCell(cell);

	           cell = new Cell(new Phrase(f_cijena3.format(w_suma)  ,cour10));
			   cell.setHorizontalAlignment(2);
	           datatable.addCell(cell);
	           
	           cell = new Cell(new Phrase(f_cijena3.format(w_suma_m)  ,cour10));
			   cell.setHorizontalAlignment(2);
	           datatable.addCell(cell);
			   
				double posto = 0D;
				// The overall percentage comes from the summed marza and iznos, not from an
				// average of the row percentages: rows of 10/100 and 30/100 give 40/200, shown as
				// 20.000.
				posto = (w_suma_m / w_suma  ) * 100D;
				posto = Fun.round(posto,2);
	        	
	        	cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
	        	cell.setHorizontalAlignment(2);
	        	datatable.addCell(cell);

	           cell = new Cell(new Phrase(f_cijena3.format(w_suma_p),cour10));
			   cell.setHorizontalAlignment(2);
	           datatable.addCell(cell);

	           document.add(datatable);
	          
	     	// The result set and statement are closed only on success. con stays open until main
	     	// closes it.
	     	rs.close();
			stmt.close();
		 	return  ;
		 	
	 } catch (Exception e) {
		  e.printStackTrace();
		 }
	 
	}
	
	/**
	 * A single full-width column with only bottom borders on the table and its cells, which draws
	 * a horizontal rule once a cell is added.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
	    datatable.setSpacing(0);
	    float[] headerwidths = { 100};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorder(Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six columns with relative widths 10, 30, 15, 15, 15 and 15 across the full page width, with
	 * no borders and a spacing of 6. These widths must stay equal to those in getTableZaglavlje1
	 * so that data cells line up under the captions.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(0);
	    datatable.setSpacing(6);
	    float[] headerwidths = { 10, 30,15, 15,15,15};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}

		/**
		 * A single-column table for one centred title line. Its offset starts from the configured
		 * logoOfset, and PageHead then resets it to -10 to shrink the gap above each line.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException {
	
			Table datatable = new Table(1);
			datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    float[] headerwidths = { 100};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(0);
		    datatable.setDefaultRowspan(1);
			return datatable;
		}

			/**
			 * Header counterpart of getTable, with the same six widths. A 0.1 border on the top
			 * and bottom of the table and of each cell frames the caption row.
			 */
			private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		
				
				Table datatable = new Table(6);
				datatable.setPadding(0);
			    datatable.setSpacing(6);
			    float[] headerwidths = { 10, 30,15, 15,15,15};
			    datatable.setWidths(headerwidths);
			    datatable.setWidth(100);
			    datatable.setAutoFillEmptyCells(true);
			    datatable.setBorderWidth(0.1f);
			    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
			    datatable.setDefaultRowspan(1);
				return datatable;
			}

	/**
	 * Writes the heading block at the current position: a 20-point title, a subtitle, and lines
	 * echoing the ranges in args 15-16, 7-8, 9-10, 11-12 and 13-14, followed by the six-caption
	 * header row. Report0 calls it before the first row and after each page break, so every page
	 * opens with the same block. It rebuilds the font from fontpath on every call, and any
	 * exception is printed without stopping the report.
	 */
	private void PageHead(String[] args )
    {
		
		try {
		  		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

				Font fontpotpis_fix = new  Font(wtimes, 4, Font.BOLD);
		        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		        Font cour10b = new Font(wtimes, 10, Font.BOLD);
		        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		  	 
		        Table tablenaslov = getTableNaslov();
		        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista dobavljača"),cour_naslov_b));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Marža s uključenim rabatom "),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+args[15].trim()+" do "+args[16].trim()),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        // Re-parses the store range into the fields each time the heading is written. A
		        // non-numeric value throws here, and the rest of the heading is skipped.
		        w_trgod  = Integer.parseInt(args[15]);
		        w_trgdo= Integer.parseInt(args[16]);
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        // Same positional split as in Report0, echoed back as day.month.year with a
		        // trailing dot.
		        String ddd = args[13].trim();  
		        String dday   = ddd.substring(0,2) ; 
		        String dmonth = ddd.substring(3,5) ;
		        String dyear  = ddd.substring(6) ;  
		        String ddd_1 = args[14].trim();  
		        String dday_1   = ddd_1.substring(0,2) ; 
		        String dmonth_1 = ddd_1.substring(3,5) ;
		        String dyear_1  = ddd_1.substring(6) ; 
		        
		        
		        tablenaslov = getTableNaslov();
		        cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
		        cellnaslov.setHorizontalAlignment(1);
		        tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
		        document.add(tablenaslov);
		        
		        // Caption order and alignment mirror the data cells that Report0 writes for each
		        // row; \n splits a caption over two lines.
		        Table zagtable1 = getTableZaglavlje1();
		        Cell cellz = new Cell(new Phrase(" ",cour10b));
		        cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"),cour10b)); 
		        cellz.setHorizontalAlignment(0);
		        zagtable1.addCell(cellz);
		        cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour10b)); 
		        cellz.setHorizontalAlignment(1);
		        zagtable1.addCell(cellz);
		        cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n( - PDV)"),cour10b)); 
		        cellz.setHorizontalAlignment(2);
		        zagtable1.addCell(cellz);
		        cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"),cour10b)); 
		        cellz.setHorizontalAlignment(2);
		        zagtable1.addCell(cellz);
		        cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"),cour10b)); 
		        cellz.setHorizontalAlignment(2);
		        zagtable1.addCell(cellz);
		        cellz = new Cell(new Phrase(Fun.Convert("PDV"),cour10b)); 
		        cellz.setHorizontalAlignment(2);
		        zagtable1.addCell(cellz);
                zagtable1.setOffset(0);
		        document.add(zagtable1);
		        
				} catch (Exception e) {
					e.printStackTrace();
				}
	  
}
       
     /**
      * Draws the footer and the total page count. onOpenDocument creates the font and a 50 by 50
      * template. onEndPage writes a small fixed text near the left edge and "Strana N / "
      * right-aligned to x 534, then places the still-empty template at that point. onCloseDocument
      * writes the page total into the template, so the total appears on every page.
      */
     private class MyPageEvents extends PdfPageEventHelper {
 		
 	    // This is the contentbyte object of the writer
 	    PdfContentByte cb;
 	 
 	    // we will put the final number of pages in a template
 	    PdfTemplate template;
 	    
 	    BaseFont bf = null;
 	 
 	    // we override the onOpenDocument method
		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
 	        try {
 	            bf = BaseFont.createFont("Helvetica", "Cp1252",
 	                    false);
 	            
 	            cb = writer.getDirectContent();
 	            // The template is placed on each page before it has content, so whatever is
 	            // written into it at close shows on all pages.
 	            template = cb.createTemplate(50, 50);
 	           
 	        } catch (DocumentException de) {
 	        } catch (IOException ioe) {
	        }
 	    }
 	 
 	    // we override the onEndPage method
 	    @Override
		public void onEndPage(PdfWriter writer, Document document) {
 	    	cb.beginText();
 	    	String potpis = "Example Soft Information Systems";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);
	  		
 	        int pageN = writer.getPageNumber();
 	        String text = "Strana   " + pageN + "  /  " ;
 	        cb.setFontAndSize(bf, 8);			
 	        // Right alignment ends the text at x 534, the same point where the template is placed,
 	        // so the total follows the slash.
 	        cb.showTextAligned(Element.ALIGN_RIGHT, text , 534, 18, 0);
 	        cb.endText();
 	    	cb.addTemplate(template, 534, 18);
 	    }
 	 
 	    // we override the onCloseDocument method
 	    @Override
		public void onCloseDocument(PdfWriter writer, Document document) {
 	        template.beginText();
 	        template.setFontAndSize(bf, 8);
 	        // The minus one allows for the writer's counter, which by close time has moved one
 	        // past the last written page.
 	        template.showText(String.valueOf(writer.getPageNumber() - 1));
 	        template.endText();
 	    }
 	}

	/**
	 * Looks up the nazpart1 of the partner that ttrgovin links to w_poduzece and w_trgovina and
	 * stores it in w_naztrg, cut to 35 characters, or a fixed message when no row matches. SQL
	 * errors are only printed, the method returns true in every case, and con must already be
	 * open.
	 */
	private boolean citaj_trgovinu() { 
		try {
			String sql = "select t1.poduzece, "+ 
		       "       t1.siftrg  , "+ 
		       "       t1.sifpart , "+ 
		       "       t2.nazpart1 "+
		       "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
		                   "   and   t1.siftrg   = ? "+ 
		                   "   and   t1.poduzece = t2.poduzece"+ 
		                   "   and   t1.sifpart = t2.sifpart "+ 
		                   " order by 1,2";
		         
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring throws for names shorter than 35 characters, and the catch then
					// keeps the whole name. A null name also lands in the catch and stays null.
					w_naztrg = rs.getString(4).substring(0,35); 
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4); 
				}
			}else {
				w_naztrg = "Trgovina misteriozno nestala!";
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

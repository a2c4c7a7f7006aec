/*
 * Builds a PDF list of partners ranked by summed purchase value for one company, with an optional
 * semicolon-separated export of the same rows. main reads the positional arguments and the IniXml
 * settings, creates the output PDF, then calls Report0, which opens the JDBC connection, runs one
 * grouped query and writes one six-column table per result row. PageHead repeats the titles and
 * column headings at the top of every page. MyPageEvents adds the footer with "page N / total".
 * The shared document, writer and con fields tie these steps together, so Report0 must run between
 * document.open() and document.close().
 */
package hr.obradex.mpvp.vp70p03;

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

import java.io.DataOutputStream;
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

public class Vp70p03_1 {
	/**
	 * Static and shared by Report0, PageHead and main; the page-event helper gets the writer as a
	 * parameter instead.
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
	public String logoOfset = "" ;
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the default offset of each title
	 * table.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main after the report, so the report must run before the
	 * close.
	 */
	public Connection con;
	
	/**
	 * Prefix of the generated PDF file name, both for the fallback name and for the temporary
	 * file.
	 */
	public String naziv_cjenika = "Top_dobavljaciVP_";
	public String w_poduzece = "0";    
	public String w_nivo = "0";
	public String w_skladiste = "0";    
	public String w_trgovina = "0";    
	public String w_godina = "0";
	public String w_status = "0";    
	public String w_operater = "0";
	public String w_pluod = "0";    
	public String w_pludo = "0";
	public int w_porezod = 0;    
	public int w_porezdo = 0;
	public int w_rogrod = 0;    
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	/**
	 * Warehouse range from arguments 15 and 16; bound to the t1.sifskla between-clause.
	 */
	public int w_trgod = 0;    
	public int w_trgdo = 0;    
	/**
	 * 1-based rank range of rows to print (arguments 17 and 18); w_brojstdo of 0 means no upper
	 * limit.
	 */
	public int w_brojst = 0;    
	public int w_brojstdo = 0;    

	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	
	public double w_pstp = 0;
	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
    String CRLF = System.getProperty("line.separator");
	/**
	 * Set when argument 27 is non-blank; Report0 then also writes the rows to w_outFile.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	 
    DataOutputStream  outstream;
    

    
    /**
     * An instance method, not the static entry point, so callers must create the object first. It
     * reads arguments 0–12, 17, 18 and 27, so args needs at least 28 elements or it throws before
     * any try block.
     */
    public void main(String args[] ) {
    	
    	this.w_poduzece = args[0];    
    	w_nivo = args[1];
    	w_skladiste = args[2];    
    	w_trgovina = args[3];    
    	w_godina = args[4];
    	w_status = args[5];    
    	w_operater = args[6];
    	w_pluod = args[7];    
    	w_pludo = args[8];
    	w_porezod = Integer.parseInt(args[9]);
    	w_porezdo = Integer.parseInt(args[10]);
    	w_rogrod = Integer.parseInt(args[11]);    
    	w_rogrdo = Integer.parseInt(args[12]);

    	w_brojst = Integer.parseInt(args[17]);    
    	w_brojstdo = Integer.parseInt(args[18]);
    	w_outFile = args[27].trim();
    	
    	
    	Fun.MyDebug("exportiram-"+w_outFile);

    	// Any non-empty trimmed name turns the export on.
    	if  ( w_outFile.compareTo("") != 0) boutfile = true;
    	
        	try {
			IniXml.IniXml() ;
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	

		
	  	// Fallback name made from the start article code; it is kept only if createTempFile below
	  	// fails.
	  	sNameOfPdf = pdfDirectory + naziv_cjenika + "-"+args[7].trim()+".pdf";
	  	  
	  	File pdffile3 = new File(pdfDirectory);
	  	File pdffile1 = new File(naziv_cjenika);
	  	try { 
	  		// Makes a new, uniquely named file in pdfDirectory, so repeated runs do not overwrite
	  		// earlier reports.
	  		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Not inside a try, so a missing setting (default "N/A") throws NumberFormatException and
		// stops main before any PDF is written.
		F_logoOfset  = Float.parseFloat(logoOfset);
		
      	try {
            // step 1: creation of a document-object
            document = new Document(PageSize.A4, 26, 26, 25,25);
            // step 2: we create a writer that listens to the document

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	// Must be registered before document.open() so that onOpenDocument runs and creates the footer
	// template.
	writer.setPageEvent(new MyPageEvents());
	  
            // step 3: we add some document information
            document.addAuthor("Northwind Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Top lista dobavljaca VP "));

	    // step 4: we open the document
            document.open();
		// Report0 adds all content and opens con. Its exceptions are caught inside it, so
		// document.close() still runs.
		Report0  (args);
		
		
		document.close();
		
		
	   	try {
            // If the connection never opened, con is null and this throws; the exception is only
            // printed.
            con.close();
	        } catch (Exception sqle) { 
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	        } 
	       
          	String[] ppp = {sNameOfPdf};
		// Passes the final PDF path to Fun.run.
		Fun.run(ppp);
         
    } 

     catch (Exception e) {
          e.printStackTrace();
      }
    

       
}

    /**
     * Parses the filters from sss again and connects to the database. It runs one aggregated query
     * and adds one table per partner row, repeating the heading when a page fills. It ends with a
     * totals row, and the optional CSV file gets the same rows.
     */
    private void  Report0 (String[] sss) {
    	
try {	

   	   boolean boProlaz = true;
   	   String dday_1 = "";
	   String dmonth_1 = "";
	   String dyear_1 = "";
	   String dday = "";
	   String dmonth = "";
	   String dyear = "";

   	   

   	   w_poduzece = sss[0]; 
   	   w_nivo = sss[1];
   	   w_skladiste = sss[2];    
   	   w_trgovina = sss[3];    
   	   w_godina = sss[4];
   	   w_status = sss[5];    
   	   w_operater = sss[6];
   	   w_pluod = sss[7];    
   	   w_pludo = sss[8];
   	   w_porezod =  Integer.parseInt(sss[9]);    
   	   w_porezdo =  Integer.parseInt(sss[10]);

   	   w_rogrod =  Integer.parseInt(sss[11]);    
   	   w_rogrdo =  Integer.parseInt(sss[12]);
   	   
   	   // Expects day, month and year at fixed positions: characters 0–1 are the day, 3–4 the month
   	   // and 6 onward the year. Any one-character separator works, and Date.valueOf then builds
   	   // the yyyy-mm-dd form.
   	   String ddd = sss[13].trim(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
           ddd = sss[14].trim(); dday_1 = ddd.substring(0,2); dmonth_1 = ddd.substring(3,5);dyear_1 = ddd.substring(6);
   	
   	   
   	  w_trgod = Integer.parseInt(sss[15]);
   	  w_trgdo = Integer.parseInt(sss[16]);
   	   
		try {
			String databaseDriverName = dbDriver ;
			// If loading or connecting fails, con stays null and prepareStatement throws, which
			// the outer catch prints.
			Class.forName(databaseDriverName).newInstance();
	    	      	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

    	   // Cp1250 encoding with embedding, so Croatian letters render from the configured font
    	   // file.
    	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    	   Font white10 = new Font(wtimes , 8, Font.NORMAL);
    	   Font white10h = new Font(wtimes , 4, Font.BOLD);

    	   Font cour10 = new Font(wtimes , 10, Font.NORMAL);
    	   Font cour12 = new Font(wtimes, 12, Font.BOLD);
	   // Groups receipt lines per partner and orders them by purchase value, largest first. iznos
	   // is quantity × unit purchase value. Margin adds the unit rebate only when formula is 1.
	   // Tax is taken as stored when formula is 8, otherwise multiplied by quantity. The join to
	   // the header table keeps only lines that have a matching header.
	   String sql =
		"select" +
		"  t1.sifpart," +
		"  t2.nazpart1," +
		"  sum(kolicina) as kolicina ," +
		"  sum(kolicina * jnabvrije) as iznos ," +
		" sum(jrabat * kolicina) as rabat ," +
		"  sum(case when (t1.formula=1)" +
            "            then ((t1.kolicina * t1.jmpmarza ) +"+
            "(t1.kolicina * t1.jrabat )  )"+    
            "            else ((t1.kolicina * t1.jmpmarza )) end)  as marza " +
		",    sum(case when (t1.formula=8) then t1.vporez" +
		"            else (t1.vporez * t1.kolicina) end)  as porez   from tprigla_vp t3, tprista_vp t1" + 
		"         left join tpartner t2 " +
		"  on                   " +
		" t2.poduzece = t1.poduzece and" + 
		"                  t2.sifpart   = t1.sifpart " +
		"       where t1.poduzece = ? and" +
                "  t1.sifskla   between ? and ?" +
		" and  t1.sifart   between ? and ?" + 
		" and  t1.datpri "+ " between ? and ?" +
		" and t1.poduzece = t3.poduzece "+
		" and t1.sifskla  = t3.sifskla "+
		" and t1.godpri   = t3.godpri "+
		" and t1.bropri   = t3.bropri "+ 
     		" group by t1.sifpart , t2.nazpart1"  +
		" order by iznos desc " ;
    	

    	   

    Fun.MyDebug(sql);
	   	   // Parameter order follows the placeholders: company, warehouse from/to, article
	   	   // from/to, date from/to.
	   	   PreparedStatement stmt = con.prepareStatement(sql);
	           stmt.setString(1, w_poduzece.trim());
	           stmt.setInt(2, w_trgod);
	           stmt.setInt(3, w_trgdo);
	           stmt.setString(4, w_pluod.trim());
	           stmt.setString(5, w_pludo.trim());
	           stmt.setDate(6, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	           stmt.setDate(7, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	           ResultSet rs = stmt.executeQuery();
    	   Cell cell = null;
		// The heading is written before the first row, so it also appears when the query returns
		// nothing.
		PageHead(sss);
    	   	   DecimalFormat f_cijena1 = new DecimalFormat("###,##0.00");
		   // f_cijena3 groups thousands with three decimals, for example 1234.5 → "1,234.500" with
		   // the default-locale separators. f_csv has no grouping, so numbers stay easy to parse
		   // in the export.
		   DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
		   DecimalFormat f_csv = new DecimalFormat("########0.000");
    	   	   // The first data table sits 5 points below the heading; every later row uses 0, so
    	   	   // the rows stack without gaps.
    	   	   float w_ofset = 5;	
    	   	   double w_suma = 0;
    	   	   double w_suma_m = 0;
    	   	   double w_suma_p = 0;

    	   	   // After the skip loop, i equals w_brojst − 1, or 0 when w_brojst ≤ 1. With w_brojst
    	   	   // 3 and w_brojstdo 5, i starts at 2 and rows 3, 4 and 5 are printed.
    	   	   int i = 0;
		   // skip rows before the requested starting row
		   for ( i = 0; i < w_brojst - 1; i++) {rs.next();}
    	   	   
    	   	    	   	   String rec ="";
			   // The output file is created or truncated, and the text is written as
			   // platform-default bytes via getBytes().
			   if (boutfile) {
					
					outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			   }

			   	if (boutfile) {
					rec =  "Od skladišta "+w_trgod+" do skladišta "+w_trgdo+CRLF;
					outstream.write(rec.getBytes() );
					rec = 	"1. Šifra\n partnera;2. Naziv partnera;3. Nabavna;" +
					    	"4. Marža\n(+ rabat ) ;5. Marža\n %;6. PDV;"+CRLF ;
					outstream.write(rec.getBytes() );
				}
    	   // The check runs before i is incremented, so printing stops once i reaches w_brojstdo.
    	   // If w_brojstdo is below the starting i, it never matches and all remaining rows print.
    	   while (rs.next() && (w_brojstdo == 0 || w_brojstdo !=  i)) {

			i++;
	   	   Table datatable 	= getTable();
    	   	   datatable.setOffset(w_ofset);
    	   	   
    	   	   
		   Fun.MyDebug(Fun.myGetString(rs,"nazart"));

		   	cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim(), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"iznos")), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"marza")), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Per-row margin percent. For example, marza 250 on iznos 1000 gives 25, shown as
			// "25.000". A zero iznos leaves 0 instead of dividing.
			double posto = 0;
			try {
				if (Fun.myGetDouble(rs,"iznos") != 0) {
					posto = Fun.myGetDouble(rs,"marza")	/ Fun.myGetDouble(rs,"iznos") * 100 ;
					posto = Fun.round(posto,2);
				}
			} catch (Exception sqle) {
				posto = 0 ;
			}
			
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"porez")), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Totals cover only the printed rows, so rows skipped by the rank range are not
			// counted.
			w_suma = w_suma + Fun.myGetDouble(rs,"iznos");
			w_suma_m = w_suma_m + Fun.myGetDouble(rs,"marza");
			w_suma_p = w_suma_p + Fun.myGetDouble(rs,"porez");
			
		
			// The CSV row has the same six values as the PDF row, each followed by ';', including
			// the last.
			if (boutfile) { rec = 	Fun.myGetString (rs,"sifpart") + ";"+
						Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim() + ";"+
						    f_csv.format(Fun.myGetDouble(rs,"iznos")) + ";"+
						    f_csv.format(Fun.myGetDouble(rs,"marza")) +";"+
							 f_csv.format(posto)+";"+
							 f_csv.format(Fun.myGetDouble(rs,"porez")) + ";"+CRLF; 
					outstream.write(rec.getBytes() );
			}
			
			
                        // If this row table does not fit the rest of the page, a new page starts
                        // and the heading is added again. The offset is reset to 5 so the row
                        // clears the heading, just like the first row.
                        if (!writer.fitsPage(datatable)) {document.newPage(); 
			    	PageHead(sss);
			    	datatable.setOffset(5);
				}			 			    
			    document.add(datatable);	
			w_ofset = 0;
			
		}

		// Totals row in the same six-column layout, with a thin top border to separate it from the
		// rows.
		Table datatable 	= getTable();
    	   	datatable.setOffset(w_ofset);
		datatable.setBorderWidth(0.1f);  
		datatable.setBorder(Rectangle.TOP);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Computed from the summed values, not as an average of the row percents. For rows
			// (1000, 250) and (3000, 300) this gives 550 / 4000 × 100 = 13.75, not the mean of 25
			// and 10.
			double posto = 0;
			try {
				if (w_suma != 0) posto = w_suma_m / w_suma * 100 ;
			} catch (Exception e) {};
				posto = Fun.round(posto,2);
			
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			
			
						    
			    document.add(datatable);	

		// Reached only when no exception occurred; on the error path the catch just prints the
		// exception.
		rs.close();
 		stmt.close();
			if (boutfile) {
					outstream.close();
			   }

    	
          } catch (Exception e) {
           	   e.printStackTrace();
          } 
         
         
        
    } //end report
    
 
  /**
   * One full-width column with only a bottom border, usable as a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException, DocumentException 
{ 
   Table datatable = new Table (1); 
   datatable.setPadding(1); 
   datatable.setSpacing(0); 
   float[] headerwidths = {100}; 
   datatable.setWidths (headerwidths); 
   datatable.setWidth(100); 
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorder(Rectangle.BOTTOM);
   datatable.setDefaultCellBorder(Rectangle.BOTTOM);
   datatable.setBorderWidth(0);
   datatable.setDefaultRowspan(1);
   return datatable; 
} 

    /**
     * Six data columns with relative widths 10/30/15/15/15/15, which sum to 100, so the partner
     * name takes 30%. The widths match getTableZaglavlje1 so the values line up under the
     * headings.
     */
    private Table getTable() throws BadElementException, DocumentException 
{ 
   Table datatable = new Table (6); 
   datatable.setPadding(0); 
   datatable.setSpacing(6); 
   float[] headerwidths = {10,30,15,15,15,15}; 
   datatable.setWidths (headerwidths); 
   datatable.setWidth(100); 
   datatable.setAutoFillEmptyCells(true); 
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
   datatable.setDefaultRowspan(1);
   return datatable; 
} 
    /**
     * One centred, borderless, full-width column for title lines. Its default offset is
     * F_logoOfset, but PageHead overrides it.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException 
{ 
   Table datatable = new Table (1); 
   datatable.setPadding(1); 
   datatable.setSpacing(0); 
   datatable.setOffset(F_logoOfset);
   float[] headerwidths = {100}; 
   datatable.setWidths (headerwidths); 
   datatable.setWidth(100); 
   datatable.setAutoFillEmptyCells(true); 
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
   datatable.setDefaultRowspan(1);
   return datatable; 
} 

    /**
     * Column-heading table with the same six widths as getTable, framed by thin top and bottom
     * lines.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException 
{ 
   Table datatable = new Table (6); 
   datatable.setPadding(0); 
   datatable.setSpacing(6); 
   float[] headerwidths = {10, 30,15,15,15,15}; 
   datatable.setWidths (headerwidths); 
   datatable.setWidth(100); 
   datatable.setAutoFillEmptyCells(true); 
   datatable.setBorderWidth(0.1f); 
   // The Rectangle side constants are separate bit flags, so adding them is the same as combining
   // them.
   datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM); 
   datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM); 
   datatable.setDefaultRowspan(1);
   
   return datatable; 
} 
    
   /**
    * Writes the title lines, a subtitle and the filter ranges from sss as separate one-column
    * tables, then the column headings. Report0 calls it once at the start and again after each
    * page break. Exceptions are printed and the heading may be partial.
    */
   private void	 PageHead(String[] sss ) {	    

try {
    	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    	   Font white10h = new Font(wtimes , 4, Font.BOLD);

    	   Font cour10 = new Font(wtimes , 10, Font.NORMAL);
    	   Font cour10b = new Font(wtimes , 10, Font.BOLD);
    	   Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
    	   Table tablenaslov 	= null;	

		    tablenaslov 	= getTableNaslov();					    	
		    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista dobavljača VP "), cour_naslov_b));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    // A negative offset pulls each title line up, so the lines sit close together.
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	

		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Marža s uključenim rabatom "), cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	

		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta "+sss[15].trim()+" do "+sss[16].trim()),
		    					  cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	

		    
		    // Also resets the warehouse-range fields from the same arguments on every call.
		    w_trgod =  Integer.parseInt(sss[15]);
		    w_trgdo =  Integer.parseInt(sss[16]);
		    
		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+sss[7].trim()+" do  "+sss[8].trim()), cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	

		    
              		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+sss[9].trim()+" do  "+sss[10].trim()), cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	

		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+sss[11].trim()+" do  "+sss[12].trim()), cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
  		    document.add(tablenaslov);	
		    
		    // Reads the dates with the same fixed positions as Report0 and shows them with dots
		    // after day, month and year.
		    String ddd = sss[13].trim(); String dday = ddd.substring(0,2); String dmonth = ddd.substring(3,5);String dyear = ddd.substring(6);
                    ddd = sss[14].trim(); String dday_1 = ddd.substring(0,2); String dmonth_1 = ddd.substring(3,5);String dyear_1 = ddd.substring(6);
              		    tablenaslov 	= getTableNaslov();					    	
    	   	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
    	   	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);															    
		    tablenaslov.addCell(cellnaslov);
    	   	    tablenaslov.setOffset(-10); 
		    document.add(tablenaslov);	


    	   	    // Six heading cells in the same order as the data cells added in Report0; the
    	   	    // first Cell is replaced right away.
    	   	    Table zagtable1 	= getTableZaglavlje1();	
					    	        Cell cell = new Cell(new Phrase(" ", cour10b));
		                         cell = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
		                         cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		                         zagtable1.addCell(cell);
                   	         cell = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
					 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		                         zagtable1.addCell(cell);
					
		    	       cell = new Cell(new Phrase(Fun.Convert("Nabavna\n"), cour10b));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                    zagtable1.addCell(cell);

              		       cell = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"), cour10b));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                    zagtable1.addCell(cell);

              		      cell = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                    zagtable1.addCell(cell);
              		    
              		      cell = new Cell(new Phrase(Fun.Convert("PDV"), cour10b));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                    zagtable1.addCell(cell);
		    
		 
	    	   	    zagtable1.setOffset(0); 
			    document.add(zagtable1);	

	

}  catch (Exception e) {
      e.printStackTrace();
 }

}
	    
  /**
   * Page-event handler that draws the footer on each page. The total page count is written into a
   * shared template only when the document closes, so every page can show it.
   */
  private class MyPageEvents extends PdfPageEventHelper {

        PdfContentByte cb;
        /** The template with the total number of pages. */
        PdfTemplate template;

        BaseFont bf = null;
	

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// If creating the font or template fails, the exception is ignored and bf and
				// template stay null, so the footer calls would later fail.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
				
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

    		}
       /**
        * Draws a small 4-point label at the bottom left, then "Strana N  /  " right-aligned so it
        * ends at x=534, y=18.
        */
       public void onEndPage(PdfWriter writer, Document document) {
		
		String potpis = "" ;
		cb.beginText();potpis = "Northwind Soft Information Systems";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
  		int pageN = writer.getPageNumber(); 
        	String text = "Strana   " + pageN+ "  /  " ;
                cb.setFontAndSize(bf, 8);
    		cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
		cb.endText();
		// The template is placed right after the slash; it is still empty at this point and gets
		// the total at close.
		cb.addTemplate(template, 534, 18);
	}
	
	        /**
	         * Fills the shared template once, which updates the footer on every page that used it.
	         */
	        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the page number has already moved one past the last page, so subtracting 1
            // gives the page count. For example, it returns 4 after three pages and 3 is written.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
	


    }
	
    /**
     * Looks up the name of warehouse w_skladiste for company w_poduzece into w_naztrg and returns
     * true in every case. It uses con, so it only works while the connection is open.
     */
    private boolean citaj_trgovinu() {
    	
	    try {
    	     String sql = "select t1.nazskla " +
                        " from tskladis t1  where t1.poduzece = ? and "+
                        "  t1.sifskla  = ?"  ;
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setString(2, w_skladiste.trim());
             ResultSet rs = stmt_read.executeQuery();
	     if ( rs.next() ) {
             // substring(0,35) throws when the name is shorter than 35 characters; the catch then
             // keeps the whole name. Longer names are cut to 35 characters.
             try {w_naztrg = rs.getString("nazskla").substring(0,35);}
             catch (Exception sqle) {
             	w_naztrg = rs.getString("nazskla"); 
    	     } 
    	     } else {
    	      w_naztrg = "Skladiste misteriozno nestalo!";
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

/*
 * Builds a PDF recap of prepared price-change records for one company, year and warehouse, then
 * passes the finished file to Fun.run. main reads positional arguments and IniXml options, creates
 * a temporary PDF in the configured directory, attaches the footer page events and calls Report0.
 * Report0 queries tpromc_prep joined with tartikli and writes two tables per record through
 * red_liste, then a total through red_ukupno. PageHead prints the title lines, the warehouse name
 * (through citaj_trgovinu) and the column header, and runs again on every page break. The static
 * document and writer and the fields w_suma and w_ofset are shared by all these methods, so main
 * must open the document before Report0 draws anything.
 */
package hr.obradex.mpvp.vp46p01;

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
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp46p01_51 {
    /**
     * Static, so every instance shares one document and writer; main assigns both before any
     * drawing method reads them.
     */
    static Document document = null;
   static PdfWriter writer;

    public String databaseDirectory= "";
    public String sNameOfPdf  = "";
    public String acrobatpath  = "";
	public String pdfDirectory  = "";
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";
    public String logoFile     = "";
    public String logoX        = "";
    public String logoY        = "";
    public String logoposX     = "";
    public String logoposY     = "";
    public String logoOfset    = "";
    public String fontpath     = "";
    public String potpisfontpath  = "";
    /**
     * Parsed from the logoOfset option in main and applied by getTableNaslov as the initial offset
     * of each title table.
     */
    public float F_logoOfset    = (float) 0.0;

    public Connection con;
    /**
     * Prefix passed to File.createTempFile, so the PDF name starts with it, followed by a
     * generated part and ".pdf".
     */
    public String naziv_cjenika = "Rek_za_autom_zap_";

    /**
     * Filled from args in main and again in Report0; w_poduzece, w_godina and w_skladiste are
     * bound as query parameters, while the int ranges below are written into the SQL text.
     */
    public String  w_poduzece   = "0";
    public String  w_nivo       = "0";
    public String  w_skladiste  = "0";
    public String  w_trgovina   = "0";
    public String  w_godina     = "0"; 
    public String  w_status     = "0";
    public String  w_operater   = "0";
    public int     w_artod      = 0;
    public int     w_artdo      = 0;
    public int     w_porezod    = 0;
    public int     w_porezdo    = 0;
    public int     w_rogrod     = 0;
    public int     w_rogrdo     = 0;
    public String  w_orderby    = "";
    public int     w_sifart     = 0 ;
    public int     w_sifrogr    = 0 ;
    public int     w_sifpor      = 0 ;
    public String  w_ddd        = ""; 
    public String  w_dday       = ""; 
    public String  w_dmonth     = ""; 
    public String  w_dyear      = "";
    public int  w_odkase       = 0 ;
    public int  w_dokase       = 0 ;
    public int  w_odzap        = 0 ;
    public int  w_dozap        = 0 ; 
    public String  w_uvjet      = ""; 
    public String  w_nazmje     = ""; 
    public String  w_naztrg     = ""; 
    public String  w_nazart     = ""; 
    public String  w_naziv_kase = ""; 
    public String  w_barcode    = "";

    public int    w_sifart_old = 0;
    /**
     * Running total of the amount column: red_liste adds each row's difference and red_ukupno
     * prints it. No shown code resets it, so a second run on the same instance starts from the
     * previous total.
     */
    public double w_suma      = 0;
    public int    wbrojac     = 0 ;
    public int    ppppp       = 0 ;
    public int    i           = 0 ;
    public double  pom_calc   = 0;
    /**
     * Vertical offset of the next data table. PageHead sets 5 so the first row after a header sits
     * lower, and Report0 sets -5 after each row so the following rows pack closer.
     */
    public float   w_ofset   = 0;


    /**
     * An instance method despite its name, so a caller must create the object first. Indexes 0-6
     * hold codes, 7-12 integer ranges, 13-14 dates, 15-16 the status range, and 20-21 flags, so at
     * least 22 elements are needed. Integer.parseInt here is outside any try, so a non-numeric
     * range stops main before the PDF is created.
     */
    public void main(String[] args) {

         w_poduzece       =args[0];
         w_nivo           =args[1]; 
         w_skladiste      =args[2];
         w_trgovina       =args[3];
         w_godina         =args[4];
         w_status         =args[5];
         w_operater       =args[6];
         w_artod          =Integer.parseInt(args[7]);
         w_artdo          =Integer.parseInt(args[8]);
         w_porezod        =Integer.parseInt(args[9]);
         w_porezdo        =Integer.parseInt(args[10]);
         w_rogrod         =Integer.parseInt(args[11]);
         w_rogrdo         =Integer.parseInt(args[12]);
         
        // A configuration load failure is only printed, so the option reads that follow fall back
        // to their "N/A" defaults.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
           ep.printStackTrace();
        }

        databaseDirectory  =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        =  IniXml.opcije.get("acrobatpath","N/A");
        fontpath           =  IniXml.opcije.get("fontpath","N/A");
        potpisfontpath     =  IniXml.opcije.get("potpisfontpath","N/A");



   	   	// The name built from the article-from argument is kept only if createTempFile throws;
   	   	// otherwise the canonical path of the temp file replaces it.
   	   	sNameOfPdf =pdfDirectory + naziv_cjenika  + "-" +  args[7].trim() + ".pdf";
   	   	File pdffile3   = new File(pdfDirectory);
   		File pdffile1 = new File(naziv_cjenika);
   		try {
   			pdffile1 = File.createTempFile(naziv_cjenika ,  ".pdf", pdffile3); 

   			sNameOfPdf = pdffile1.getCanonicalPath();
   		} catch (Exception sqle) { 
   			sqle.printStackTrace();
	        System.out.println( sqle.getMessage() );
   		}

 	   	logoFile   =  IniXml.opcije.get("logoFile","N/A") ;
 	   	logoX      =  IniXml.opcije.get("logoX","N/A") ;
 	   	logoY      =  IniXml.opcije.get("logoY","N/A");
 	   	logoposX   =  IniXml.opcije.get("logoposX","N/A");
 	   	logoposY   =  IniXml.opcije.get("logoposY","N/A");
 	   	logoOfset  =  IniXml.opcije.get("logoOfset","N/A");
 	   	
 	   	// Outside any try, so a missing or non-numeric logoOfset option (for example the "N/A"
 	   	// default) throws NumberFormatException and ends main before a PDF is opened.
 	   	F_logoOfset = Float.parseFloat(logoOfset);


        try {
           // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
           document = new Document(PageSize.A4, 26, 26, 25, 25);
           writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           
           // The events are registered before document.open so that onOpenDocument runs and
           // creates the font and template the footer needs.
           MyPageEvents events = new MyPageEvents();
           writer.setPageEvent(events); 

           document.addAuthor("Acme Soft d.o.o.");
           document.addCreator("Mp/Vp.java ver. 1.04");
           document.addSubject(Fun.Convert("Rekapit.za automatski zapisnik o promjeni cijena"));
           document.open();

   		 
           // Report0 catches its own exceptions, so close and Fun.run still run after a failed
           // query and produce whatever was already written.
           Report0(args);
           document.close();

           // Fun.run receives the path as the only element of an array.
           String[] ppp = {sNameOfPdf};
           Fun.run(ppp);
           
       } catch (Exception e) {
           e.printStackTrace();
       }
    } 
 

   
    /**
     * Re-reads every argument, builds the filtered query, prints the page header, writes each row
     * and finally the total and a closing line. The document must already be open.
     */
    private void Report0(String [] args) {  
        try {
        	
            boolean prvi_prolaz = true ;
        	w_poduzece       =args[0];
        	w_nivo            = args[1]; 
        	w_skladiste       = args[2];
        	w_trgovina        = args[3];
        	w_godina          = args[4];
        	w_status         =args[5];
        	w_operater       =args[6];
       		w_artod     =Integer.parseInt(args[7]);
       		w_artdo     =Integer.parseInt(args[8]);
       	    w_porezod    =Integer.parseInt(args[9]);
       	    w_porezdo   =Integer.parseInt(args[10]);
            w_rogrod    =Integer.parseInt(args[11]);
         	w_rogrdo    =Integer.parseInt(args[12]);

    		 // Dates are read by position, as in dd.mm.yyyy: substring(0,2) is the day, (3,5) the
    		 // month and from 6 the year, with any separator accepted. They are reassembled as
    		 // yyyy-mm-dd for Date.valueOf, which throws IllegalArgumentException on malformed
    		 // parts.
    		 String ddd = args[13].trim();
    		 String dday = ddd.substring(0,2);
    		 String dmonth = ddd.substring(3,5);
    		 String dyear = ddd.substring(6);
    		 String ddd_1 = args[14].trim();
    		 String dday_1 = ddd_1.substring(0,2);
    		 String dmonth_1 = ddd_1.substring(3,5);
    		 String dyear_1 = ddd_1.substring(6);
    		w_odzap   =Integer.parseInt(args[15]);
    		w_dozap   =Integer.parseInt(args[16]);

            // The connection is fetched again before the query, so this first reference is
            // replaced.
            con = IniXml.getConnection();
            // Loads the configured font file with the Cp1250 encoding and embeds it. The same font
            // is created again inside each drawing method.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font courpomocniSins = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

            int butt_kasa=0;
             int butt_primka=0;
             String filter="" ;
            // args[20] and args[21] are flags where "1" means set. If only the second is set, the
            // filter keeps comments containing either of the first two words. If only the first is
            // set, it keeps the other two words. With both set, or neither, filter stays empty and
            // nothing extra is filtered.
            if ( (args[20].trim()).compareTo("1") == 0) butt_kasa=1;
            if ( (args[21].trim()).compareTo("1") == 0) butt_primka=1;
           if ( butt_kasa == 0 && butt_primka == 1)  filter = " and ( komentar like '%primku%' or komentar like '%ulaz%' ) ";
           if ( butt_kasa == 1 && butt_primka == 0)  filter = " and ( komentar like '%izdatnicu%' or komentar like '%izlaz%' ) ";
           if ( butt_kasa == 1 && butt_primka == 1)  filter = "" ;
  				
            	 con = IniXml.getConnection();

               // Company, year and warehouse are bound parameters. The article, tax, group and
               // status ranges and both dates are written into the text. Rows with zero quantity
               // are dropped, and conditions on t2 columns also drop rows without a matching
               // article. Ordering by group and comment gives the printed sequence. The razlika
               // column is returned but red_liste recomputes the same value itself.
               String sql =  "select " +
                		"        t1.poduzece ," +
                		"        t1.siftrg ," +
                		"        t1.godina  ," +
                		"        t1.redni  ," +
                		"        t1.status  ," +
                		"        t1.sifart  ," +
                		"        t2.nazart  ," +
                		"        t2.sifrogr ," +
                		"        t1.datum  ," +
                		"        t1.sifpor  ," +
                		"        t1.bropri1  ," +
                		"        t1.brstapri1  ," +
                		"        t1.bropri2  ," +
                		"        t1.brstapri2  ," +
                		"        t1.kolinv  ," +
                		"        t1.stcije  ," +
                		"        t1.novcije ," +
                		"   (t1.kolinv * t1.novcije)-(t1.kolinv  *  t1.stcije ) as razlika ," +
                		"        t1.komentar  " +
               	     "   from tpromc_prep t1 left join tartikli t2 on " +
                     "                         t2.poduzece = t1.poduzece and  " +
                     "                 t2.sifart   = t1.sifart " +
             		"       where t1.poduzece = ? " + 
             		"   and t1.godina   = ? " + 
             		"   and t1.siftrg   = ? " + 
             		" and  t1.sifart  between " +  w_artod + " and "+   w_artdo + 
                    " and  t2.sifpor  between " +  w_porezod   + " and "+  w_porezdo+
                   	" and  t2.sifrogr between " +  w_rogrod    + " and "+  w_rogrdo+
                    " and  t1.status  between " +  w_odzap     + " and "+   w_dozap + 
             		" and  t1.datum  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" +" and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" +
             		"   and t1.kolinv <> 0 " +  filter + 
             		" order by t1.poduzece , t1.siftrg ,t2.sifrogr, t1.komentar " ;

              Fun.MyDebug(sql);

              // Parameter positions 1-3 follow the order of the three ? markers in the where
              // clause.
              PreparedStatement stmt = con.prepareStatement(sql);
              stmt.setString(1, w_poduzece);
              stmt.setString(2, w_godina);
              stmt.setString(3, w_skladiste);
              ResultSet rs = stmt.executeQuery();

              // Called before the loop, so an empty result still yields a header, a total of 0,000
              // and the closing line.
              PageHead(args);
              DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
              while(rs.next()) {    // uzmi proxli redak baze podataka 

              // On the first row only, stores that row's article code and name and sets the offset
              // to 5.
              if (prvi_prolaz)
               { prvi_prolaz = false;                    
                  w_sifart_old    = Fun.myGetInt(rs,"sifart"); 
                  w_nazart        = (Fun.myGetString(rs,"nazart")).trim(); 
                  w_ofset         = 5;                  
               }

              w_sifart     = Fun.myGetInt(rs,"sifart"); 
              w_sifpor     = rs.getInt("sifpor");
 
              red_liste(args,rs);
              // Each row after the first is drawn with offset -5, unless a page break inside
              // red_liste resets it through PageHead.
              w_ofset        = -5;                  
 
              }  // uzmi proxli redak baze podataka 
                
               // The total and then a bottom-bordered empty table, drawn 15 above its normal spot,
               // close the list.
               red_ukupno(args);
               
               // crta
               Table crta = getTableCrta();
               Cell	cellz = new Cell(new Phrase ( "" , cour8));
               crta.addCell(cellz);
               crta.setOffset(-15);
               document.add(crta);

              rs.close();
              stmt.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    } 
    
    
    /**
     * One full-width borderless column for title lines. PageHead calls setOffset after creating
     * each one, so the F_logoOfset set here is replaced before the table is added.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
    	Table datatable = new Table(1);
 		datatable.setPadding(1);
 		datatable.setSpacing(0);
 		datatable.setOffset(F_logoOfset);
 		float headerwidths[] = { 100f}; 
    	datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0);
 		datatable.setDefaultCellBorder(0);
 		datatable.setDefaultRowspan(1);
 		return datatable;
 	}
    
    /**
     * Single column with only a bottom border. Adding one empty cell draws a horizontal rule
     * across the page.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
    	Table datatable = new Table(1);
 		datatable.setPadding(1);
 		datatable.setSpacing(0);
 		float headerwidths[] = { 100f}; 
    	datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
 		datatable.setBorderWidth(0);
 		datatable.setDefaultRowspan(1);
 		return datatable;
 	}


    
    
    /**
     * Eight columns in the order of PageHead's header: group, article, name, quantity, price 1,
     * price 2, amount and percent. The relative widths sum to 109, so the name column takes about
     * 35/109, or 32%, of the full width.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	Table datatable = new Table(8);
 		datatable.setPadding(0);
 		datatable.setSpacing(6);
 		
 	    float headerwidths[] = {  8f , 12, 35f, 10f, 10f, 10f , 10f, 14f}; 
    	datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0);
 		datatable.setDefaultCellBorder(0);
 		datatable.setDefaultRowspan(1);

 		return datatable;
 	}


    
    /**
     * Same column widths as getTable, but with 0.1-wide top and bottom borders to frame the header
     * row.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
    	Table datatable = new Table(8);
 		datatable.setPadding(0);
 		datatable.setSpacing(6);
 		
 	    float headerwidths[] = {  8f , 12, 35f, 10f, 10f, 10f , 10f, 14f}; 
    	datatable.setWidths(headerwidths); 
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
 		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		 		datatable.setDefaultRowspan(1);

 		return datatable;
 	}
    
    /**
     * Five columns at 80% of the page width. The relative widths 10, 31, 13, 13 and 13 also sum to
     * 80, with 5-unit cell padding and no borders.
     */
    private Table getTablePorZag() throws BadElementException, DocumentException {
    	Table datatable = new Table(5);
 		datatable.setPadding(5);
 		datatable.setSpacing(0);
 		
 	    float headerwidths[] = {  10f , 31f,  13f , 13f, 13f}; 
    	datatable.setWidths(headerwidths); 
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
 		datatable.setDefaultCellBorder(0);
 		 datatable.setDefaultRowspan(1);

 		return datatable;
 	}


    
    /**
     * Same layout as getTablePorZag: five borderless columns at 80% width with padding 5.
     */
    private Table getTablePorRed() throws BadElementException, DocumentException {
    	Table datatable = new Table(5);
    	datatable.setPadding(5);
    	datatable.setSpacing(0);
    				
    	float headerwidths[] = {  10f , 31f,  13f , 13f, 13f}; 
    	datatable.setWidths(headerwidths); 
    	datatable.setWidth(80);
    	datatable.setAutoFillEmptyCells(true);
 		datatable.setBorderWidth(0);
 		datatable.setDefaultCellBorder(0);
 		datatable.setDefaultRowspan(1);

    	return datatable;
    }

   
    

     
 /**
  * Writes one record as two tables. The first holds the eight values, and the second holds the
  * comment across the full width. The amount is also added to w_suma. Each table is checked
  * against the remaining page space before it is added.
  */
 private void red_liste(String [] args,ResultSet rs) {  
           try {
        	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
               Font cour8 = new Font(wtimes, 8, Font.NORMAL);
               Font cour10 = new Font(wtimes, 10, Font.NORMAL);

        	   
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
 
             Table datatable = getTable();
             Cell	cell = null;
    			
             //  cell		
             cell = new Cell(new Phrase ((new Integer(Fun.myGetInt(rs,"sifrogr"))).toString() ,cour10));
    		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		 datatable.addCell(cell);
		 	 cell = new Cell(new Phrase ((new Integer(Fun.myGetInt(rs,"sifart"))).toString() ,cour10));
    		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		 datatable.addCell(cell);
	    	 cell = new Cell(new Phrase (Fun.myGetString(rs,"nazart").trim() ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	         datatable.addCell(cell);
	    	 cell = new Cell(new Phrase (f_cijena3.format(Fun.myGetDouble(rs,"kolinv")) ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);
	         cell = new Cell(new Phrase (f_cijena3.format(Fun.myGetDouble(rs,"stcije")) ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);
	         cell = new Cell(new Phrase (f_cijena3.format(Fun.myGetDouble(rs,"novcije")) ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);
	         // Computes (new - old) × quantity. For example, 2 units going from 10 to 12 gives
	         // 4,000, the same as the SQL razlika, and it is added to the running total.
	         double razlika = (Fun.myGetDouble(rs,"novcije") - Fun.myGetDouble(rs,"stcije") ) * Fun.myGetDouble(rs,"kolinv");
	         w_suma += razlika;
	         cell = new Cell(new Phrase (f_cijena3.format(razlika) ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);
			 // Computes (1 - new/old) × 100. Going from 10 to 12 gives -20, so a price rise shows
			 // as negative. An old price of 0 makes the double division Infinity or NaN, which
			 // DecimalFormat prints without throwing.
			 double posto = (1 - (Fun.myGetDouble(rs,"novcije") / Fun.myGetDouble(rs,"stcije")))  * 100;
	         cell = new Cell(new Phrase (f_cijena3.format(posto) + "%" ,cour8));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);


       
   		   	// If the row does not fit, a new page is started and the header is reprinted. PageHead
   		   	// resets w_ofset to 5, so the row lands just below the new header.
   		   	if ( ! writer.fitsPage(datatable))
   		     {
                 document.newPage();
                 PageHead(args);
   		     }          
   		   	datatable.setOffset(w_ofset);
			document.add(datatable); 

            //  RED_2
             datatable = getTable();

 			// The comment spans all eight columns, so it occupies a line of its own under the
 			// values.
 			cell = new Cell(new Phrase (String.valueOf(Fun.myGetString(rs,"komentar"))  ,cour10));

    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setColspan(8);
    		datatable.addCell(cell);
    		if ( ! writer.fitsPage(datatable))
    		{
                document.newPage();
                PageHead(args);
    		}     
    		// The -15 offset pulls the comment row up close under its data row.
    		datatable.setOffset(-15);
    	    document.add(datatable); 
    	    
         
        } catch (Exception e) {
            // An error is only printed and the loop in Report0 continues with the next row. If the
            // error comes after the sum step, the amount is already counted.
            e.printStackTrace();
        }
        
    }     
 
    		

 /**
  * Draws a rule and then an eight-column row with the label and w_suma. Each of the two is moved
  * to a new page, after a fresh header, when it does not fit.
  */
 private void red_ukupno(String [] args) {  
           try {
        	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
               Font cour8 = new Font(wtimes, 8, Font.NORMAL);
               Font courpomocniSins = new Font(wtimes, 4, Font.BOLD);
               Font cour10b = new Font(wtimes, 12, Font.BOLD);

          
            DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
            DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
            // crta
            Table crta = getTableCrta();
            Cell	cellz = new Cell(new Phrase ( "" ,cour8));
            crta.addCell(cellz);
            // The -10 offset pulls the rule up toward the last comment row.
            crta.setOffset(-10);
            if ( ! writer.fitsPage(crta))
            {
            	document.newPage();
            	PageHead(args);
            }
            document.add(crta); 
           
              // Both this header-style table and the blank cell are replaced right away, so the
              // total row uses the borderless getTable layout.
              Table zagtable1 = getTableZaglavlje1();
              Cell	cellz2 = new Cell(new Phrase ( " " ,cour10b));

              zagtable1 = getTable();
              zagtable1.setOffset(0);
              // The label spans six columns, so the total falls in the seventh, amount, column
              // under the row amounts.
              cellz2 = new Cell(new Phrase (Fun.Convert("UKUPNO  "), cour10b ));
              cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
              cellz2.setColspan(6);
              zagtable1.addCell(cellz2);
              
              cellz2 = new Cell(new Phrase (  f_cijena3.format(w_suma)     ,cour10b ));
              cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
              zagtable1.addCell(cellz2);

              cellz2.setColspan(2);
              
              if ( ! writer.fitsPage(zagtable1))
              {
            	  document.newPage();
            	  PageHead(args);
            	  // After a page break the offset is set to 0 again so the total sits directly
            	  // under the new header.
            	  zagtable1.setOffset(0);
              }
        	  document.add(zagtable1);
    		 
    		 
         } catch (Exception e) {
           e.printStackTrace();
         }

    }
 
 /**
  * Prints the title, the article, tax and group ranges as typed in the arguments, the date range,
  * the warehouse line and the bordered column header. It is called at the start and on every page
  * break, and ends by setting w_ofset to 5 for the next data row.
  */
 private void PageHead(String [] args) {  
       try {
           
         	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	Font courpomocniSins = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            Table tablenaslov = getTableNaslov();
        	Cell	cellnaslov = new Cell(new Phrase ( Fun.Convert(("Rekapitulacija automatskih zapisnika (priprema) VP ")) ,cour_naslov_b ));
        	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
        	tablenaslov.setOffset(-20);
        	document.add(tablenaslov);
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase ( Fun.Convert("Od artikla " + (args[7].trim())   + " do  " + (args[8].trim()) )  ,cour10 ));
        	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
      	    tablenaslov.setOffset(-10);
         	document.add(tablenaslov);

         	tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase ( Fun.Convert("Od poreza " + (args[9].trim())   + " do  " + (args[10].trim()) )  ,cour10 ));
        	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
      	    tablenaslov.setOffset(-10);
         	document.add(tablenaslov);

         	tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase ( Fun.Convert("Od robne grupe " + (args[11].trim())   + " do  " + (args[12].trim()) )  ,cour10 ));
        	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
      	    tablenaslov.setOffset(-10);
         	document.add(tablenaslov);
         	
   		   	 // Same positional date split as in Report0. The parts are shown back as
   		   	 // day.month.year. with a trailing dot.
   		   	 String ddd = args[13].trim();
   		   	 String dday = ddd.substring(0,2);
   		   	 String dmonth = ddd.substring(3,5);
   		   	 String dyear = ddd.substring(6);
   		   	 String ddd_1 = args[14].trim();
   		   	 String dday_1 = ddd_1.substring(0,2);
   		   	 String dmonth_1 = ddd_1.substring(3,5);
   		   	 String dyear_1 = ddd_1.substring(6);

         	tablenaslov = getTableNaslov();
         	cellnaslov = new Cell(new Phrase ( Fun.Convert("Od datuma  " +  dday  + "." + dmonth  + "." + dyear  + "." +
         			                                       " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "." )  ,cour10 ));
         	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         	tablenaslov.addCell(cellnaslov);
         	tablenaslov.setOffset(-10);
         	document.add(tablenaslov);

 		   	// Queries the warehouse name each time a header is printed, once per page.
 		   	citaj_trgovinu();
         	
         	tablenaslov = getTableNaslov();
         	// Shows args[3] together with the name citaj_trgovinu stored in w_naztrg.
         	cellnaslov = new Cell(new Phrase ( Fun.Convert("Skladište: "  +  args[3].trim() + "  " + w_naztrg),cour10 ));
         	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
         	tablenaslov.addCell(cellnaslov);
         	tablenaslov.setOffset(-10);
         	document.add(tablenaslov);
         	
  		//  zaglavlje TABELE sa podacima 
         
            Table zagtable1 = getTableZaglavlje1();
            // The blank cell is replaced immediately by the first header cell.
            Cell	cellz = new Cell(new Phrase ( " " ,cour10b));
            cellz = new Cell(new Phrase (Fun.Convert("Rob.Gr."), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("Artikal"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("Naziv artikla "), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase (Fun.Convert("Količina"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("Cijena1"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("Cijena2"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("Iznos"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase (Fun.Convert("%"), cour10b ));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

   		     // Offset 0 places the header row directly under the warehouse line.
   		     zagtable1.setOffset(0);
               document.add(zagtable1);
         
         w_ofset = 5;                  
      } catch (Exception e) {
          e.printStackTrace();
      }
 
  }

 

 
 /**
  * Page footer. On every page it writes a small signature at the bottom left and a page label at
  * the bottom right. A template stamped after the label receives the total page count once the
  * document closes.
  */
 private class MyPageEvents extends PdfPageEventHelper {

     PdfContentByte cb;
 
     PdfTemplate template;
	   
     BaseFont bf = null;
     
     public void onOpenDocument(PdfWriter writer, Document document) {
         try {

             // Helvetica is a built-in, non-embedded font. Exceptions are ignored here, which
             // leaves bf, cb and template null for the footer methods.
             bf = BaseFont.createFont("Helvetica", "Cp1252", false);

             cb = writer.getDirectContent();
             
             // 50×50 area reserved for the total page count, which is written later in
             // onCloseDocument.
             template = cb.createTemplate(50, 50);
         } catch (DocumentException e) {
         } catch (IOException e) {
         }
     }

 
     public void onEndPage(PdfWriter writer, Document document) {
            
    	  	 cb.beginText();
    	  	 String potpis = "Acme Soft";        
    	  	 cb.setFontAndSize(bf, 4);
   	         // 4 pt signature centred at x 24, y 14.
   	         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            
                int pageN = writer.getPageNumber();

                String text = ("Strana" + "   ");
                String text1 = "  /  ";
                 cb.setFontAndSize(bf, 8);
                 // The label ends right-aligned at x 534, y 18, and the template is placed at that
                 // same point, so the total count follows the slash.
                 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, (text + pageN + text1) , 534, 18, 0);
                 cb.endText();  
                 cb.addTemplate(template,534, 18);
     }
 
     public void onCloseDocument(PdfWriter writer, Document document){
         template.beginText();
         template.setFontAndSize(bf, 8);
         // When the document closes, the writer's page number is one past the last page, so for 3
         // written pages it reports 4 and 3 is shown.
         template.showText(String.valueOf(writer.getPageNumber()-1)); // total # of pages
         template.endText();
     }

 }  
 /**
  * Looks up the partner name of the warehouse whose code is w_skladiste and stores it in w_naztrg
  * for PageHead. A fixed message is used when no row matches. Errors are only printed, and the
  * method returns true in every case.
  */
 private boolean citaj_trgovinu() {
   	   	try {
           String sql = "select t1.poduzece," +
           "       t1.sifskla  ," +
           "       t2.nazpart1    " +
           "from tSkladis t1 ,tpartner t2 " +
           "where t1.poduzece = ? " +
           " and   t1.sifskla  = ? " + 
           " and   t1.poduzece = t2.poduzece" +
           " and   t1.sifskla = t2.sifpart " + 
           " order by 1,2" ;

   	      PreparedStatement stmt_read = con.prepareStatement(sql);
           // Both codes are trimmed before binding, so padded argument values still match.
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_skladiste.trim());
           ResultSet rs = stmt_read.executeQuery();
           
           if (rs.next())
           {
           // If the named read throws, a read by column position is tried as a fallback.
           try
           {
    		  w_naztrg =  ((Fun.myGetString(rs,"nazpart1")).trim());
    		  }
    		  catch(Exception sqle) {
    	         	w_naztrg =   rs.getString(4) ; }   
           }
           else
   		  {
           	w_naztrg =  "Skladište misteriozno nestal !";

   		  } 

           rs.close();
           stmt_read.close();
   	   	}
     catch (Exception sqle) { 
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
     }
        return true ;
 }

 /**
  * Builds one row per tax code of the company: the code, the name cut to 30 characters, and three
  * zero Doubles. A count query sizes the array, and the loop stops at that count or at the end of
  * the rows, whichever comes first. The first allocation uses the wbrojac from any earlier call (0
  * at first) and is what gets returned if an error occurs before the second allocation.
  */
 public Object[][] getPorezi() {
     Object[][] results = new Object[wbrojac][5];
     try {
         String sql = "select sifpor, nazpor   from tporez  where  poduzece = ? " +
         " order by sifpor  ";
         String sql_count = "select count(*) from tporez where  poduzece = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         ResultSet rs = stmt_read.executeQuery();
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setString(1, w_poduzece.trim());
         ResultSet rs1 = stmt_count.executeQuery();
         rs1.next();
         wbrojac = rs1.getInt(1);
         rs1.close();
         stmt_count.close();

         results = new Object[wbrojac][5];
         int i = 0;
         double nula = 0;
         for (i = 0; i < wbrojac && rs.next(); i++) {
             // The code is read as text and converted with parseInt, so a non-numeric value ends
             // the loop through the outer catch.
             results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
             // substring(0, 30) throws for names shorter than 30 characters and for null names.
             // The catch then stores the value returned by getString unchanged.
             try {
                 // naziv skracen na 30 znakova, kraci ostaje cijeli
                 results[i][1] = rs.getString(2).substring(0, 30);
             } catch (Exception sqle) {
                 results[i][1] = rs.getString(2);
             }
             results[i][2] = new Double(nula);
             results[i][3] = new Double(nula);
             results[i][4] = new Double(nula);
         }
         rs.close();
         stmt_read.close();
         return results;
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
     }
     return results;
 }

 /**
  * Returns "" when the named column is SQL NULL and null when getString throws, for example on an
  * unknown column name.
  */
 protected String myGetString(ResultSet oRs, String val) {
     String rs = null;
     try {
         rs = oRs.getString(val);
         if (oRs.wasNull()) {
             rs = "";
         }
     } catch (Exception e) {
     }
     return rs;
 }

 /**
  * Same as the name-based version, but reads the column by its 1-based index.
  */
 protected String myGetString(ResultSet oRs, int val) {
     String rs = null;
     try {
         rs = oRs.getString(val);
         if (oRs.wasNull()) {
             rs = "";
         }
     } catch (Exception e) {
     }
     return rs;
 }

 /**
  * Returns "0" instead of "" for SQL NULL, so numeric text columns can still be parsed. It returns
  * null if the read fails.
  */
 protected String myGetStringD(ResultSet oRs, int val) {
     String rs = null;
     try {
         rs = oRs.getString(val);
         if (oRs.wasNull()) {
             rs = "0";
         }
     } catch (Exception e) {
     }
     return rs;
 }

}

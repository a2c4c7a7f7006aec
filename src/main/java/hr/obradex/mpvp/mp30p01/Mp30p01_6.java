/*
 * Produces a PDF inventory list for one store and one inventory date. The instance method main
 * reads its parameters from the command-line array and its settings from IniXml. It creates a
 * uniquely named PDF in the configured directory and registers MyPageEvents for the footer. It
 * then calls Report0, which opens the JDBC connection and queries the inventory rows grouped by
 * article. Report0 writes one table per article, splits each value into tax base, tax and return
 * fee, and adds these into per-tax-code accumulators from getPorezi. PageHead repeats the title
 * and column header on every page break, and all methods share state through the instance fields.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

//-------------------------------------------------------------------
public class Mp30p01_6 { 
  //-------------------------------------------------------------------
    static Document            document = null;
    /**
     * Static writer used by Report0 and PageHead through fitsPage to decide page breaks, and
     * handed to MyPageEvents callbacks.
     */
    static PdfWriter           writer;    

    /**
     * Settings read from IniXml in main; each key is read with "N/A" passed as the fallback.
     */
    public  String             databaseDirectory           = "";
    public  String             sNameOfPdf                  = "";
    public  String             acrobatpath                 = "";
    public  String             pdfDirectory                = "";
    public  String             dbDriver                    = "";
    public  String             dbUrl                       = "";
    public  String             dbUser                      = "";
    public  String             dbPassword                  = "";
    public  String             logoFile                    = "";
    public  String             logoX                       = "";
    public  String             logoY                       = "";
    public  String             logoposX                    = "";
    public  String             logoposY                    = "";
    public  String             logoOfset                   = "";
    public  String             fontpath                    = "";
    public  String             potpisfontpath              = "";
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the default vertical offset of
     * every title table.
     */
    public  float F_logoOfset;
    /**
     * Opened in Report0 and shared by getPorezi, citaj_trgovinu and the per-row rate lookup; main
     * closes it after the document is closed.
     */
    public  Connection        con;
    /**
     * Prefix of the PDF file name, both for the temp file and for the fallback name.
     */
    public  String             naziv_cjenika               = "Invt_list_02_";
    /**
     * Run parameters copied from args[0] to args[6]; they are bound as trimmed strings to the SQL
     * parameters.
     */
    public  String             w_poduzece                  = "0";
    public  String             w_nivo                      = "0";
    public  String             w_skladiste                 = "0";
    public  String             w_trgovina                  = "0";
    public  String             w_godina                    = "0";
    public  String             w_status                    = "0";
    public  String             w_operater                  = "0";
    /**
     * Article range args[7]..args[8] and page range args[9]..args[10], concatenated as numbers
     * into the main query's BETWEEN clauses.
     */
    public  int                w_artod                     = 0;
    public  int                w_artdo                     = 0;
    public  int                w_strod                     = 0;
    public  int                w_strdo                     = 0;
    public  int                w_novastr                   = 0;
    /**
     * Set to 1 when the first result row is read.
     */
    public  int                w_stranas                   = 0;
    public  int                w_strana                    = 0;
    public  int                w_redbr                     = 0;
    public  int                w_sifart                    = 0;
    public  int                w_sifpor                    = 0;
    /**
     * Values of the current result row, overwritten on each loop pass in Report0.
     */
    public  double             w_kolinv                    = 0.;
    public  double             w_cijena                    = 0.;
    public  double             w_vriinv                    = 0.;
    public  String             w_nazart                    = "";
    public  String             w_jmjere                    = "";
    public  String             w_nazmje                    = "";
    public  String             w_naztrg                    = "";
    public  String             w_naziv_kase                = "";
    public  Double             w_porez                     = new Double(0.);
    public  double             k_porez                     = 0.;
    public  String             w_barcode                   = "";
    public  int                w_sifart_old                = 0;
    /**
     * Both accumulate every row's inventory value; wt_sumas is the one printed as the inventory
     * total.
     */
    public  double             w_sumas                     = 0.;
    public  double             wt_sumas                    = 0.;
    /**
     * Per-row split of the value: return fee, tax and base without tax; recomputed for each row.
     */
    public  double             k1_mpvrijebez               = 0.;
    public  double             k1_porvrije                 = 0.;
    public  double             k1_mpvrije                  = 0.;
    public  double             k1_pet                      = 0.;
    /**
     * Report-wide totals of the k1_ values, plus k2_mpvrije as the sum of full row values
     * including the fee.
     */
    public  double             k2_mpvrijebez               = 0.;
    public  double             k2_porvrije                 = 0.;
    public  double             k2_mpvrije                  = 0.;
    public  double             k2_pet                      = 0.;
    /**
     * Share of tax inside a tax-inclusive price, in percent, derived from tporstop_stopa1.
     */
    public  double             w_pstp                      = 0.;
    /**
     * Number of tax codes, set by getPorezi; it bounds both loops over the porezi array.
     */
    public  int                wbrojac                     = 0;
    /**
     * Tax code of the current row, compared against column 0 of porezi.
     */
    public  int                ppppp                       = 0;
    /**
     * Field used as the loop index by Report0's porezi loops.
     */
    public  int                i                           = 0;
    public  double             pom_calc                    = 0.;
    /**
     * Values from the first active tporstop row for the current tax code; only tporstop_stopa1
     * enters the calculation.
     */
    public  double             tporstop_stopa1;
    public  String             tporstop_oznaka1;
    public  double             tporstop_stopa2;
    public  String             tporstop_oznaka2;
    public  double             tporstop_stopa3;
    public  String             tporstop_oznaka3;
    public  double             tporstop_stopa4;
    public  String             tporstop_oznaka4;
    //-------------------------------------------------------------------
      public void main(String[] args)  {
    //-------------------------------------------------------------------
     
      w_poduzece           = args[0];
      // Needs at least 13 arguments; args[12] is the date, read later in Report0 and PageHead. A
      // non-numeric args[7]..args[11] throws here, before any try block, so main ends with no file
      // created.
      w_nivo               = args[1];  
      w_skladiste          = args[2];
      w_trgovina           = args[3];
      w_godina             = args[4];
      w_status             = args[5];
      w_operater           = args[6];
      w_artod              = Integer.parseInt(args[7]);
      w_artdo              = Integer.parseInt(args[8]);
      w_strod              = Integer.parseInt(args[9]);
      w_strdo              = Integer.parseInt(args[10]);
      w_novastr            = Integer.parseInt(args[11]);
      
        //-- Lokacije elemenata --------------------------
        try{
            // A load failure is only printed; the reads below still run.
            IniXml.IniXml();
        } 
        catch(Exception ep) {
            ep.printStackTrace();
        }
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");    
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        sNameOfPdf        = pdfDirectory + naziv_cjenika +"-"+ args[7].trim()+".pdf";

        File pdffile3   = new File(pdfDirectory);
    
        // Replaced by the result of createTempFile below.
        File pdffile1 = new File(naziv_cjenika);
        
        try {

          // createTempFile inserts a generated part between prefix and ".pdf" so repeated runs do
          // not overwrite each other; its canonical path becomes the output name.
          pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
          sNameOfPdf =  pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        } 
    
         logoFile          = IniXml.opcije.get("logoFile", "N/A");
         logoX             = IniXml.opcije.get("logoX", "N/A");
         logoY             = IniXml.opcije.get("logoY", "N/A");
         logoposX          = IniXml.opcije.get("logoposX", "N/A");
         logoposY          = IniXml.opcije.get("logoposY", "N/A");
         logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
         fontpath          = IniXml.opcije.get("fontpath", "N/A");
         potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
         // parseFloat throws for a missing or non-numeric setting such as "N/A"; this is outside
         // any try, so main stops before the document exists.
         F_logoOfset       =Float.parseFloat(logoOfset);
   
      // Margins of 26 pt left and right and 25 pt top and bottom on A4.
      try {

        // step 1: creation of a document-object
        document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
        //  step 2: we create a writer that listens to the document
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      
          //  tell the writer whom we're listening to
        MyPageEvents events = new MyPageEvents();
        // The event handler must be set before document.open so that onOpenDocument runs and
        // creates the font and page-count template used by onEndPage.
        writer.setPageEvent(events);
        document.addAuthor("Acme Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Inv. lista artik."));
        //  step 6: we open the document
        document.open();
      //---------------------
        Report0(args);
      //---------------------
       
        //  step 5: we close the document
        document.close();
        
        // Report0 opened con; it is closed only after document.close has finished the file, and
        // then the file path is passed to Fun.run as a one-element array.
        try { con.close();} catch (Exception sqle) { sqle.printStackTrace();System.out.println( sqle.getMessage() ); } 
        String ppp [] = {sNameOfPdf}; 
        Fun.run(ppp);
                
      }
        catch(Exception e) {
            // Any failure from document creation or Report0 ends up here; the connection is closed
            // if it was opened, and document.close is not reached.
            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            e.printStackTrace();
    }
    } 
 //-------------------------------------------------------------------
  private void Report0(String[] args) {
  //-------------------------------------------------------------------
        boolean                     boProlaz = true;
    
  // Parses the same arguments again, so Report0 sees the same values main stored.
  try { 
           w_poduzece           = args[0];
           w_nivo               = args[1];  
           w_skladiste          = args[2];
           w_trgovina           = args[3];
           w_godina             = args[4];
           w_status             = args[5];
           w_operater           = args[6];
           w_artod              = Integer.parseInt(args[7]);
           w_artdo              = Integer.parseInt(args[8]);
           w_strod              = Integer.parseInt(args[9]);
           w_strdo              = Integer.parseInt(args[10]);
           w_novastr            = Integer.parseInt(args[11]);
      // args[12] is read by position: characters 0-1 are the day, 3-4 the month and 6 onward the
      // year; the characters at positions 2 and 5 are skipped whatever they are.
      String ddd                = (args[12].trim());
      String dday               = ddd.substring(0,2);
      String dmonth             = ddd.substring(3,5);
      String dyear              = ddd.substring(6);


     try { 

           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

       } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
       } 
       // The font is loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       // kreiranje fontova
       Font  cour8                        = new Font(wtimes,  8, Font.NORMAL);
       // cour10b here is 12 pt bold, while PageHead's font of the same name is 10 pt bold.
       Font  cour4u                       = new Font(wtimes,  4, Font.BOLD);
       Font  cour10                       = new Font(wtimes, 10, Font.NORMAL);
       Font  cour10b                      = new Font(wtimes, 12, Font.BOLD);
       Paragraph        newLine           = new Paragraph("\n", cour4u); 

           newLine     = new Paragraph("\n", cour4u); 

       // Must run before the row loop because it sets wbrojac and supplies the zeroed accumulators
       // the loop adds into.
       Object[][]        porezi           = getPorezi();
       
       // Sums quantity and value per article, tax code, price, name, fee and unit, so one article
       // with two prices yields two rows, ordered by article code. Date.valueOf needs yyyy-mm-dd
       // and throws IllegalArgumentException if the date parts are not numeric.
       String sql = new StringBuilder().append("select ").
                            append("                          t1.sifart           ").
                            append(",         sum(t1.kolinv) as kolinv  ").
                            append(",         sum(t1.vriinv) as vriinv  ").
                            append(",         t1.sifpor           ").
                            append(",         t1.cijena           ").
                            append(",         t2.nazart           ").
                            append(",         t2.pet              ").
                            append(",         t2.jmjere             ").
                            append("from  tinv_mp t1, tartikli t2   ").
                            append("where t1.poduzece = ? ").
                            append(" and  t2.poduzece  = ? ").
                            append(" and  t1.siftrg   = ? ").
                            append(" and  t1.godina = ? ").
                            append(" and  t1.sifart  between ").
                            append(w_artod).append(" and ").
                            append(w_artdo).append(" and  t1.strana  between ").
                            append(w_strod).append(" and ").
                            append(w_strdo).append(" and  t1.datinv  = '").
                    append(Date.valueOf(dyear + "-" + dmonth + "-" + dday)).
                    append("'").
                            append(" and  t1.sifart = t2.sifart").

                            append(" group by  t1.sifart, t1.sifpor,t1.cijena,t2.nazart,t2.pet,t2.jmjere ").
                            append(" order by  t1.sifart").toString();

        // Parameters 1 and 2 both take the company, so the inventory and article tables are each
        // filtered by it.
        PreparedStatement stmt  = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_poduzece.trim());
        stmt.setString(3, w_trgovina.trim());
        stmt.setString(4, w_godina.trim());
        ResultSet       rs      = stmt.executeQuery();
//----------------------        
       PageHead(args);
//----------------------        
       DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
       
       // PageHead has already written the first page's header; each row then becomes its own table
       // so it can be tested for fit separately.
       while(rs.next()) {   
	 // First-row flag, cleared after the first pass.
	 if (boProlaz) {
	   boProlaz = false;
	   w_stranas     = 1;
	 }
	 // Reset on each row, so the page and ordinal columns are printed empty.
	 w_strana     = 0;
	 w_redbr      = 0;
	 // The myGet helpers turn SQL NULL into 0 or "", so an empty column prints as zero.
	 w_sifart     = myGetInt(rs,"sifart");
         w_sifpor     = myGetInt(rs,"sifpor");
	 w_kolinv     = myGetDouble(rs,"kolinv");
	 w_cijena     = myGetDouble(rs,"cijena");
	 w_vriinv     = myGetDouble(rs,"vriinv");
	 w_nazart     = myGetString(rs,"nazart");
	 w_jmjere     = myGetString(rs,"jmjere");

       // Same nine relative widths as the header table from getTableZaglavlje1, so row cells line
       // up under the header; the negative offset pulls the row up against the previous one.
       Table datatable = getTable();
       datatable.setOffset(-15);
       Cell cell = null;
       // The first two cells fill the page and ordinal columns with blanks.
       cell = new Cell(new Phrase("",  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
       datatable.addCell(cell);
		       
       cell = new Cell(new Phrase("",  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
       datatable.addCell(cell); 
              
       cell = new Cell(new Phrase("" + w_sifart,  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);
     
       cell = new Cell(new Phrase("" + w_sifpor,  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
         
       cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
  
       // Quantity and value use grouping and two decimals, e.g. 1234.5 prints as 1,234.50 under
       // the default locale symbols.
       cell = new Cell(new Phrase(f_cijena.format(w_kolinv),  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       // cijene s vise od dvije decimale ispisuju se na cetiri decimale
       String pomS = (w_cijena)+"";
       // The number of digits after the dot in Double.toString decides the format. 12.5 gives "5"
       // and prints with two decimals; 3.125 gives "125" and prints as 3.1250. A value in exponent
       // form such as 1.0E-4 gives "0E-4", also four decimals.
       int pozicija = pomS.indexOf(".");
       String ostatak = pomS.substring(pozicija+1);
       if(ostatak.length()>2){
           DecimalFormat f_cijena4 = new DecimalFormat("###,##0.0000");
           cell = new Cell(new Phrase(f_cijena4.format(w_cijena),  cour10));
       }
       else
           cell = new Cell(new Phrase(f_cijena.format(w_cijena),  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(f_cijena.format(w_vriinv),  cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
	    	
	  
          // The page break and new header come before adding, so a row never starts on a page
          // without the column header.
          if (!writer.fitsPage(datatable)) {
               document.newPage(); PageHead(args);
          }
	  document.add(datatable);     

	  // Both sums receive the full row value, fee included.
	  w_sumas += w_vriinv;
	  wt_sumas += w_vriinv;

         // Looks up the rate for the row's tax code among rows with status 0; the code is
         // concatenated into the SQL as a number.
         try { 

                String   sql1 = new StringBuilder().append("select * from tporstop ").
                                       append(" where poduzece = ? ").
                                       append(" and sifpor = ").
                                       append(w_sifpor).
                                       append(" and status =  0 ").toString();

		PreparedStatement stmt_read = con.prepareStatement(sql1);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet       rs1      = stmt_read.executeQuery();

                // If no active row exists for this tax code, the rate used below is zero.
                tporstop_stopa1 = 0.;
                if(rs1.next())
                    {
		     // Columns 6, 8, 10 and 12 hold rates and 7, 9, 11 and 13 labels; only the first
		     // matching row is read. myGetStringD makes a NULL rate "0". A non-numeric value
		     // throws into the catch below, leaving whatever rates were already assigned.
		     tporstop_stopa1     = Double.parseDouble(myGetStringD(rs1,6).trim());
		     tporstop_oznaka1    = myGetString(rs1,7).trim();
		     
		     tporstop_stopa2     = Double.parseDouble(myGetStringD(rs1,8).trim());
		     tporstop_oznaka2    = myGetString(rs1,9).trim();
		     
		     tporstop_stopa3     = Double.parseDouble(myGetStringD(rs1,10).trim());
		     tporstop_oznaka3    = myGetString(rs1,11).trim();
		     
		     tporstop_stopa4     = Double.parseDouble(myGetStringD(rs1,12).trim());
		     tporstop_oznaka4    = myGetString(rs1,13).trim();

                    }
		stmt_read.close();
    
           }
           catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
           } 
         
     
       
	    	   // ----------------------
		  k1_pet                 = w_kolinv * Fun.myGetDouble(rs,"pet");
	    	  //--------------
		  w_pstp                 = 100. * tporstop_stopa1 / ( 100. + tporstop_stopa1 );
		  // The fee is the per-unit "pet" times quantity, and tax is taken out of the fee-free
		  // value. Example: value 130, quantity 10, pet 0.5 gives fee 5; a rate of 25 gives w_pstp
		  // = 2500/125 = 20, and tax = 125 * 20 / 100 = 25.
		  k1_porvrije            =  (w_vriinv - k1_pet) * w_pstp / 100.;
                  //--------------------------------------------------
		  k1_mpvrijebez          = (w_vriinv - k1_pet ) - k1_porvrije;
                  //--------------------------------------------------    

		  k2_porvrije           += k1_porvrije;
		  // Totals over all rows; k2_mpvrije keeps the fee, so in the example it grows by 130
		  // while the tax-code table below grows by 125.
		  k2_mpvrijebez         += k1_mpvrijebez;
		  k2_mpvrije            += w_vriinv;
		  k2_pet                += k1_pet;
	    
        ppppp = w_sifpor;
        
        // Adds the row into the porezi entry with the same tax code. A code missing from tporez
        // adds to the k2_ totals but to no row of the tax table.
        for(i=0;i < wbrojac; i++)
		{
			if (((Integer)porezi[i][0]).intValue() == ppppp) {  
                         
			  pom_calc = ( (Double)porezi[i][2]).doubleValue() + k1_mpvrijebez;
			  porezi[i][2] = new Double(pom_calc);
			  pom_calc = ( (Double)porezi[i][3]).doubleValue() + k1_porvrije;
			  porezi[i][3] = new Double(pom_calc);
			  // Column 4 is base plus tax, i.e. value minus fee: 130 - 5 = 125 in the example.
			  pom_calc = (((Double)porezi[i][4]).doubleValue() + w_vriinv ) - k1_pet;				
			  porezi[i][4] = new Double(pom_calc);
			  
			  }
		 }
	    	
       }
	
          //------------------------------------------------------
          Table zagtable2 = getTableZaglavlje2();
          // Two columns at 84/16 with only a top border: label on the left, total of all row
          // values on the right.
          zagtable2.setOffset(-10);
                //-----------------------------------------------
	    Cell  cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz2);
	    //-----------------------------------------------
		  cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour10b));
		  cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz2);
	    //-----------------------------------------------
	  zagtable2.setOffset(-10);
	  // Same fit check as for rows: new page and header before adding the total.
	  if (!writer.fitsPage(zagtable2 )) {
		    document.newPage(); PageHead(args);} 
	  document.add(zagtable2);
          // The 4 pt newline paragraph is used as a small vertical spacer.
          document.add(newLine);
	    
     //--------
        Table crta = getTableCrta();
	  // A one-cell table whose cell has only a bottom border, used as a horizontal rule between
	  // sections.
	  Cell cellz = new Cell(new Phrase("", cour8));
	      crta.addCell(cellz);
	     crta.setOffset(-15);
	  document.add(crta);
              
    
     //-----
        Table porZag =  getTablePorZag();
	    // Header of the tax summary, 80% wide with the same five widths as getTablePorRed so the
	    // summary rows line up under it.
	    Cell cellp = new Cell(new Phrase("", cour10b));
	         cellp = new Cell(new Phrase("Porez", cour10b));
		 cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    porZag.addCell(cellp);
	         cellp = new Cell(new Phrase("Naziv poreza", cour10b));
		 cellp.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    porZag.addCell(cellp);
	         cellp = new Cell(new Phrase("Osnovica", cour10b));
		 cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    porZag.addCell(cellp);
	         cellp = new Cell(new Phrase("Porez", cour10b));
		 cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    porZag.addCell(cellp);
	         cellp = new Cell(new Phrase("Ukupno", cour10b));
		 cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    porZag.addCell(cellp);
	    
      if (!writer.fitsPage(porZag)) {
          document.newPage(); PageHead(args);
      } 
       // Right alignment applies to the 80% wide table, placing it against the right margin.
       porZag.setAlignment(Table.ALIGN_RIGHT);
      document.add(porZag);
      
      crta       = getTableCrta();
	 cellz = new Cell(new Phrase("", cour8));
	      crta.addCell(cellz);
	     crta.setOffset(-20);
	     crta.setAlignment(Table.ALIGN_RIGHT);
	  document.add(crta);
      //----
       int pomak = -15;
     // Prints only tax codes whose base, tax or sum is non-zero. The first printed row uses offset
     // -15 and each later one -18.
     for(i=0;i < wbrojac; i++)
		{
	  // Columns 2, 3 and 4 hold base, tax and base plus tax built up in the row loop.
	  if (((Double)porezi[i][2]).doubleValue() != 0 || ((Double)porezi[i][3]).doubleValue() != 0 || ((Double)porezi[i][4]).doubleValue() != 0 )  {
	    Table datatable = getTablePorRed();
	  //-----------------
	  Cell cell = new Cell(new Phrase("", cour10b));
	       cell = new Cell(new Phrase(porezi[i][0].toString() , cour10b));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);

	  //-----------------
	       cell = new Cell(new Phrase(porezi[i][1].toString() , cour10b));
		 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	  //-----------------
	      pom_calc = ((Double)porezi[i][2]).doubleValue();
	       cell = new Cell(new Phrase(f_cijena.format(pom_calc) , cour10));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);
	  //-----------------
	    pom_calc = ((Double)porezi[i][3]).doubleValue();
	       cell = new Cell(new Phrase(f_cijena.format(pom_calc) , cour10));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);
	  //-----------------
	    pom_calc = ((Double)porezi[i][4]).doubleValue();
	       cell = new Cell(new Phrase(f_cijena.format(pom_calc ) , cour10));
		 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    datatable.addCell(cell);
          
	      // As with article rows, a break here also repeats the inventory header.
	      if (!writer.fitsPage(datatable)) {
		  document.newPage(); PageHead(args);
	      } 
		datatable.setOffset(pomak);
		datatable.setAlignment(Table.ALIGN_RIGHT);
	  document.add(datatable);
	 pomak = -18;
	  }
	}
        
               // Rule closing the per-tax rows.
               crta       = getTableCrta();
 	       cellz = new Cell(new Phrase("", cour8));
               crta.addCell(cellz);
	       crta.setOffset(-20);
	       crta.setAlignment(Table.ALIGN_RIGHT);
 	  document.add(crta);

     //-- Povratna naknada (k2_pet) -----
     Table datatable = getTablePorRed();
	       // Return fee row: only the label and the fee total k2_pet are filled. It takes the
	       // current pomak, -15 if no tax row was printed, otherwise -18.
	       Cell cell = new Cell(new Phrase("", cour10b));
	       cell = new Cell(new Phrase("", cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
		  //-----------------
	       cell = new Cell(new Phrase("Povratna naknada:" , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	       datatable.addCell(cell);
	          //-----------------
	       cell = new Cell(new Phrase("" , cour10));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
		  //-----------------
	       cell = new Cell(new Phrase("" , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
	//-----------------
	       cell = new Cell(new Phrase(f_cijena.format(k2_pet) , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);

	      if (!writer.fitsPage(datatable)) {
		    document.newPage(); PageHead(args);
	      } 
		datatable.setOffset(pomak);
		datatable.setAlignment(Table.ALIGN_RIGHT);
	  document.add(datatable);

       //- Ukupno (OSNOVICA+POREZ+POVRATNA NAKNADA) -
    datatable = getTablePorRed();
       		//-----------------
	       cell = new Cell(new Phrase("", cour10b));
	       // Grand total row: the tax column shows all tax, the last column k2_mpvrije. When every
	       // row's code is in porezi, k2_mpvrije equals the sum of the printed tax-code totals
	       // plus the fee, since each row contributes (value - fee) + fee.
	       cell = new Cell(new Phrase("", cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
		   //-----------------
	       cell = new Cell(new Phrase("U K U P N O :" , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	       datatable.addCell(cell);
		  //-----------------
	       cell = new Cell(new Phrase("" , cour10));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
		  //-----------------
	       cell = new Cell(new Phrase(f_cijena.format(k2_porvrije) , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije) , cour10b));
		     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	       datatable.addCell(cell);

	if (!writer.fitsPage(datatable)) {
		    document.newPage(); PageHead(args);
	} 
	    datatable.setOffset(pomak);
	    datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);
	
      //---
	pisi_komisiju();
    //--------
        rs.close();
        // Result set and statement are closed only after the whole report, including the signature
        // block, has been written.
        stmt.close();
      
    
   } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in RuntimeException lets main's catch close the connection; document.close
            // is then skipped.
            throw new RuntimeException(e);
        }
  }
    //-------------------------------------------------------------------
    private boolean  pisi_komisiju() {
    //-------------------------------------------------------------------
     	   
        Table tablenaslov; 
        // Writes the signature block at the end of the report; it always returns true, and errors
        // are only printed.
        Cell cellnaslov; 
        try {
            
       // Its own 12 pt bold font, loaded the same way as in Report0.
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       // kreiranje fontova
       Font  cour10b       = new Font(wtimes, 12, Font.BOLD);
        // The first table keeps the F_logoOfset offset from getTableNaslov; the next two override
        // it with -10.
        tablenaslov    = getTableNaslov  ();
        cellnaslov     = new Cell(new Phrase("Inventurna komisija  završila je s radom dana _______________ u ________ sati.", 
                                             cour10b )); 
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);

        tablenaslov    = getTableNaslov  ();
        cellnaslov     = new Cell(new Phrase("Odgovorna osoba", 
                                                 cour10b )); 
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);

        tablenaslov    = getTableNaslov  ();
        cellnaslov     = new Cell(new Phrase("_______________", cour10b )); 
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);

        tablenaslov    = getTableNaslov  ();
        // The leading spaces push the labels and numbered lines toward the right, because the cell
        // is left aligned.
        cellnaslov     = new Cell(new Phrase(
                                             "                                                           Članovi komisije\n"+
                                             "                                                         1.______________________\n"+
                                             "                                                         2.______________________\n"+
                                             "                                                         3.______________________\n", 
                                             cour10b )); 
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
      return true;
    }

    //----------------------
    private Table getTable() 
    //----------------------
	throws BadElementException, DocumentException {
       	// Nine relative widths that sum to 108 and are scaled to 100% of the page width. They must
       	// match getTableZaglavlje1 for rows to align with the header.
       	Table datatable         = new Table(9);
	datatable.setPadding(0);
	datatable.setSpacing(3);
	float[] headerwidths    = {6,5,9,31,6,8,12,14,17};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
        return datatable;
    }

      
     //---------------------
    private Table  getTableNaslov() 
    //---------------------
    throws BadElementException, DocumentException {
       	    // A single cell across the full width, with no borders, for title and text lines. The
       	    // default offset comes from configuration and callers may override it.
       	    Table datatable     = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            datatable.setOffset(F_logoOfset);
 
                float[] headerwidths = {100};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
         return datatable;
    }

    //---------------------------
    private Table getTableZaglavlje1() 
    //---------------------------
    throws BadElementException, DocumentException {
       	    // Same column layout as getTable, but with 0.1 pt top and bottom borders marking the
       	    // header band.
       	    Table datatable     = new Table(9);
            datatable.setPadding(0);
            datatable.setSpacing(3);
                float[] headerwidths = {6,5,9,31,6,8,12,14,17};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0.1f);
            datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
         return datatable;
    }
    
        //----------------------------
    private Table getTableZaglavlje2() 
    //----------------------------
    throws BadElementException, DocumentException {
       	    // Two columns at 84/16 with only a top border, used for the inventory total line.
       	    Table datatable     = new Table(2);
            datatable.setPadding(0);
            datatable.setSpacing(6);
                float[] headerwidths = {84,16};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0.1f);
            datatable.setBorder(Rectangle.TOP);
            datatable.setDefaultCellBorder(Rectangle.TOP);
         return datatable;
    }

     //---------------------
    private Table getTableCrta() 
    //---------------------
    throws BadElementException, DocumentException {
       	    // A single full-width cell with a bottom border only, used as a horizontal rule.
       	    Table datatable     = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
 
                float[] headerwidths = {100};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(Rectangle.BOTTOM );
            datatable.setDefaultCellBorder(Rectangle.BOTTOM );
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);
         return datatable;
    }
    //---------------------
    private Table getTablePorZag() 
    //---------------------
    throws BadElementException, DocumentException {
       	    // Five columns at 80% width with padding 5 and no borders; it must stay identical to
       	    // getTablePorRed so header and rows align.
       	    Table datatable     = new Table(5);
            datatable.setPadding(5);
            datatable.setSpacing(0);
                float[] headerwidths = {10,28,13,13,16};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(80);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
         return datatable;
    }

    //---------------------------
    private Table getTablePorRed() 
    //---------------------------
    throws BadElementException, DocumentException {
       	    // Layout shared by the tax rows, the return fee row and the grand total row.
       	    Table datatable    = new Table(5);
            datatable.setPadding(5);
            datatable.setSpacing(0);
                float[] headerwidths = {10,28,13,13,16};
                        datatable.setWidths(headerwidths);
            datatable.setWidth(80);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
         return datatable;
    }
   //----------------------
    private void PageHead(String[] args) 
    //----------------------
    {
    // Runs for the first page and after every page break; it builds its fonts each time, and any
    // failure is only printed, leaving that page without a header.
    try {
        
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       // kreiranje fontova
       
       Font  cour4u                       = new Font(wtimes,  4, Font.BOLD);
       Font  cour10                       = new Font(wtimes, 10, Font.NORMAL);
     
       Font  cour10b                      = new Font(wtimes, 10, Font.BOLD);
       Font  cour_naslov_b                = new Font(wtimes,  20, Font.BOLD);
       
       Paragraph        newLine           = new Paragraph("\n", cour4u); 
           newLine     = new Paragraph("\n", cour4u); 
           

          // Loads w_naztrg before the store line is printed; the date is cut from args[12] at the
          // same positions as in Report0.
          citaj_trgovinu();
          String ddd                = (args[12].trim());
          String dday               = ddd.substring(0,2);
          String dmonth             = ddd.substring(3,5);
          String dyear              = ddd.substring(6);
       // naslovna stranaja
        Table tablenaslov   = getTableNaslov  ();
        // Title line with the date rebuilt as day.month.year.
        Cell cellnaslov     = new Cell(new Phrase(Fun.Convert("Inventurna lista na dan "+dday+"."+ dmonth+"."+dyear+"."), cour_naslov_b )); 
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          document.add(tablenaslov); 
        
      //----
        tablenaslov    = getTableNaslov  ();
        // The article and page ranges are printed from the raw arguments, trimmed.
        cellnaslov     = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10) ); 
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10);
          document.add(tablenaslov); 
    
      //-----
        tablenaslov    = getTableNaslov  ();
        cellnaslov     = new Cell(new Phrase(Fun.Convert("Od strane "+args[9].trim()+" do  "+args[10].trim()), cour10) ); 
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10);
          document.add(tablenaslov); 
        
          citaj_trgovinu();

      //-----
        tablenaslov    = getTableNaslov  ();
        // w_naztrg can be null when the store name read fails, hence the guard.
        cellnaslov     = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+(w_naztrg == null ? "" : w_naztrg.trim())), cour10) ); 
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
          tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10);
          document.add(tablenaslov); 
 
        
     // Two 4 pt spacers before the column header.
     document.add (newLine);
     document.add (newLine);
          // Nine header cells in the order the row loop fills them: page, ordinal, code, name, tax
          // code, unit, quantity, price, value.
          Table zagtable1 = getTableZaglavlje1();
          Cell  cellz = new Cell(new Phrase(" ", cour10b));
	        cellz = new Cell(new Phrase(Fun.Convert("Str"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
          
	        cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	   
          
	        cellz = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
          
	        cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
          
	        cellz = new Cell(new Phrase(Fun.Convert("Maloprodajna\ncijena"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	        cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
          
     zagtable1.setOffset(-10);
     document.add(zagtable1);  
     document.add (newLine);
     document.add (newLine);
     
	
  
       } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //-----
    private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Direct content and template come from onOpenDocument; onEndPage uses both, so they must
         * be set before the first page ends.
         */
        PdfContentByte cb;

    
        //we will put the final number of pages in a template
        PdfTemplate template;
        /**
         * Built-in Helvetica with Cp1252, not embedded, used only for footer text.
         */
        BaseFont bf = null;

        /**
         * Reserves a 50 by 50 template that receives the total page count when the document
         * closes; exceptions are swallowed, leaving the fields null.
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
         * Draws a 4 pt text centred at x 24, y 14, and "Strana N / " right-aligned ending at x
         * 534, y 18. The template is placed at that same point, so the final count appears right
         * after the slash on every page.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
        	String potpis = "Acme Soft";
        	cb.setFontAndSize(bf, 4);
        	cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   "+pageN+"  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            cb.addTemplate(template, 534, 18);
        }

        /**
         * Writes the writer's page number minus one into the shared template, so every page shows
         * the same total once the file is closed.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }

    }
 //-------------------------------------------------------------------
  private boolean  citaj_trgovinu() {
  //-------------------------------------------------------------------
        try {
          
              // Joins the store to its partner row by company and partner code and takes the name
              // from the first row.
              String   sql = new StringBuilder().append("select t1.poduzece, ").
                                     append("       t1.siftrg  , ").
                                     append("       t1.sifpart , ").
                                     append("       t2.nazpart1   ").
                                     append("from ttrgovin t1 ,tpartner t2 ").
                                     append("where t1.poduzece = ? ").
                                     append(" and   t2.poduzece = ? ").
                                     append(" and   t1.siftrg   = ? ").
                                     append(" and   t1.poduzece = t2.poduzece ").
                                     append(" and   t1.sifpart = t2.sifpart ").
                                     append(" order by 1,2").toString();
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_poduzece.trim());
              stmt_read.setString(3, w_trgovina.trim());
              ResultSet       rs        = stmt_read.executeQuery();
                if (rs.next()) {
                  
                 try {
                  // substring(0,35) shortens long names; a shorter name throws, and the catch
                  // re-reads the full value, which may be null.
                  w_naztrg    = rs.getString(4).substring(0,35);
                     
                 } catch (Exception sqle) {   
                 w_naztrg    = rs.getString(4);
                   
                                         }
                }
                else {
                  // With no matching row, a fixed text is used as the store name.
                  w_naztrg   = "Trgovina misteriozno nestala!";
                }
                rs.close();
                stmt_read.close();
     } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
     } 
     return true;
   }
   //-------------------------------------------------------------------
    
    protected int myGetInt(ResultSet oRs, String val) {
	// Returns 0 both for SQL NULL and when the read throws, for example on an unknown column name.
	int rs = 0;
	  try {
	    rs = oRs.getInt(val);
	    if(oRs.wasNull()) rs=0;
	  } catch (Exception e) {}
	return rs;
    }

    /**
     * Returns 0.0 for SQL NULL or any exception.
     */
    protected double myGetDouble(ResultSet oRs, String val) {
	double rs = 0;
	  try {
	    rs = oRs.getDouble(val);
	    if(oRs.wasNull()) rs=0.;
	  } catch (Exception e) {}
	return rs;
    }

    /**
     * Returns "" for SQL NULL, but null if the read throws.
     */
    protected String myGetString(ResultSet oRs, String val) {
	String rs = null;
	  try {
	    rs = oRs.getString(val);
	    if(oRs.wasNull()) rs="";
	  } catch (Exception e) {}
	return rs;
    }

    /**
     * Same as the column-name version, but reads by column index.
     */
    protected String myGetString(ResultSet oRs, int val) {
	String rs = null;
	  try {
	    rs = oRs.getString(val);
	    if(oRs.wasNull()) rs="";
	  } catch (Exception e) {}
	return rs;
    }

    /**
     * Returns "0" for SQL NULL so Double.parseDouble on the result yields 0; returns null if the
     * read throws.
     */
    protected String myGetStringD(ResultSet oRs, int val) {
	String rs = null;
	  try {
	    rs = oRs.getString(val);
	    
	    if(oRs.wasNull()) rs="0";
	  } catch (Exception e) {}
	return rs;
    }   
    
    //-------------------------------------------------------------------
    public Object[][] getPorezi() {
    //-------------------------------------------------------------------
    Object[][]               results      = new Object[wbrojac][5];
    try {
          
          // Tax codes and names of the company in code order, plus a separate count query that
          // sizes the array.
          String   sql = new StringBuilder().append("select sifpor, nazpor   ").
                                 append(" from tporez  ").
                                 append("where  poduzece = ? ").
                                 append(" order by sifpor  ").toString();

    String sql_count = new StringBuilder().append("select count(*) from tporez ").
                                    append("where  poduzece = ? ").toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet       rs        = stmt_read.executeQuery();
    PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece.trim());
      ResultSet       rs1        = stmt_count.executeQuery();
        rs1.next();
	wbrojac= rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      // Each entry holds code, name, base, tax and base plus tax; the last three start at 0 and
      // Report0 adds into them.
      results = new Object[wbrojac][5];
      int i=0;
      double zero = 0;
        // The loop stops at the count or at the end of the rows, whichever comes first, so it
        // never writes past the array.
        while( i<wbrojac && rs.next() ) { 
	//-----------------------------------------------
	    results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
	//-----------------------------------------------
	    try {
		// Names longer than 30 characters are cut to 30; shorter ones throw in substring and are
		// stored in full by the catch.
		results[i][1] = rs.getString(2).substring(0,30);
	     } catch (Exception sqle) {   
                results[i][1] = rs.getString(2);
             }                      
	//-----------------------------------------------
	    results[i][2] = new Double(zero);
	//-----------------------------------------------
	    results[i][3] = new Double(zero);
	//-----------------------------------------------
	    results[i][4] = new Double(zero);
 	//-----------------------------------------------
	  i=i+1;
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
    
}

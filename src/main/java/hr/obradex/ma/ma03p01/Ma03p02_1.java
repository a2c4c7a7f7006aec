/*
 * Produces a PDF recapitulation of stock issues for one warehouse and date interval, reading the
 * data from a database and laying it out with iText tables. The constructor reads settings from
 * IniXml and eighteen positional arguments, creates a temporary PDF file, opens the document and
 * calls Report0, then closes the connection and hands the file path to Fun.run. Report0 opens the
 * JDBC connection that CitajNazive and PageHead later use, runs one aggregated query and walks its
 * rows. At group breaks chosen by the subtotal mode it calls UkupnoRG and UkupnoRJ. These methods
 * share the document, writer, connection, parameters and running totals through instance fields,
 * and getTable gives every table the same column layout.
 */
package hr.obradex.ma.ma03p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Each instance builds one report entirely from its constructor; the methods pass data to each
 * other only through the fields below, not through parameters.
 */
public class Ma03p02_1 {

    /**
     * Created and opened in the constructor before Report0 runs; PageHead, UkupnoRG and UkupnoRJ
     * add their tables to it directly.
     */
    Document document = null;
    /**
     * Used for the fitsPage checks made before tables are added, which decide when to start a new
     * page and repeat the header.
     */
    PdfWriter writer;
        
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";

    /**
     * Connection settings and dateFormat come from IniXml in the constructor; dateFormat is only
     * used to parse the two date arguments, while printed dates use stdateFormat.
     */
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";

    String logoFile	   = "";
    String logoX		= "";
    String logoY	    = "";
    String logoposX	   = "";
    String logoposY	   = "";
    String logoposXr	   = "";
    String logoposYr	   = "";
    String logoOfset	   = "";
    /**
     * fontpath and fontpathb name the regular and bold font files that are loaded with Cp1250
     * encoding wherever text is drawn.
     */
    String fontpath		= "";
	String fontpathb	= "";
	/**
	 * Parsed from logoOfset with Float.parseFloat, so a non-numeric setting, including the N/A
	 * default, throws NumberFormatException out of the constructor.
	 */
	float F_logoOfset=0;

	/**
	 * Opened in Report0, then read by CitajNazive and PageHead, and closed by the constructor
	 * after the document has been closed.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste = "RekapitulacijaIzlazaMA_";


	// parametri za listu
    String w_poduzece  				  = "0"; // poduzece
    String w_nivo      				  = "0"; // razina
    String w_skladiste 				  = "0";
    String w_trgovina  				  = "0";
    String w_godina    				  = "0"; // godina
    String w_status    				  = "0"; // status
    String w_operater  				  = "0"; // operater
    
    /**
     * Report filters taken from args[7] to args[17]; an empty goods-group or work-unit code leaves
     * that end of its range open.
     */
    String w_sifskla   				  = "";  // skladiste
    String w_datum  				  = "";  // period
    String w_datumdo 			      = "";  // do datuma
    String w_odsifrogr                = "";  // od robne grupe
    String w_dosifrogr                = "";  // do robne grupe
    String w_odsifradj                = "";  // od radne jedinice
    String w_dosifradj                = "";  // do radne jedinice
    String w_art0       			  = "";  // prikaz stavki sa kolicinom 0
    String w_analitika  			  = "";  // analitika
    String w_podsume            	  = "";  // podsume
    String w_nivorj                   = "";  // nivo organizacijske jedinice grupiranja
    /**
     * Derived in the constructor: b_art0 and b_analitika are true only when the argument text is
     * exactly 1, and i_podsume selects the subtotal mode.
     */
    Date   d_datum                    = null; // datum period
    Date   d_datumdo                  = null; // datum do
    boolean b_art0                    = false;
    boolean b_analitika  			  = false;
    int     i_podsume            	  = 0;
    /**
     * Names for the ends of the ranges, filled by CitajNazive and printed in the page header.
     */
    String w_odnazrogr            	  = "";
    String w_donazrogr            	  = "";
    String w_odnazradj                = "";
    String w_donazradj                = "";
    String stdateFormat               = "dd.MM.yyyy"; // format datuma za datatabele

    /**
     * Filled by CitajNazive for the header.
     */
    String w_nazskla                  = "";
    /**
     * The old_ codes hold the group currently being totalled, and the w_ codes hold the group of
     * the current row; a difference between them triggers a subtotal.
     */
    String old_sifrogr                = "";
    String w_sifrogr                  = "";
    String w_nazrogr                  = "";
    String old_sifradj                = "";
    String w_sifradj                  = "";
    String w_nazradj                  = "";
    /**
     * Values of the current result row; issue number, date and price are only read in analytic
     * mode.
     */
    Date   w_datizd                   = null;
    long   w_brojizd                  = 0;
    int    w_redbr                    = 0;
    String old_sifart                 = "";
    String w_sifart                   = "";
    String w_nazart                   = "";
    /**
     * True once the current article's name and unit have been printed, so later rows of the same
     * article leave those cells empty; reset on an article change, after a subtotal and after each
     * page header.
     */
    boolean b_artnaziv                = false;
    String w_jm                       = "";
    double w_kolicina                 = 0D;
	double w_cijena                   = 0D;
	double w_vrijednost               = 0D;
	
	/**
	 * Running sums of quantity and value: rg_ for the current goods group, rj_ for the current
	 * work unit, uk_ for the whole report. Every row is added to all three, and a group's pair is
	 * zeroed only when its subtotal is printed.
	 */
	double rg_kol                     = 0D;
	double rg_vri                     = 0D;
	double rj_kol                     = 0D;
	double rj_vri                     = 0D;
	double uk_kol                     = 0D;
	double uk_vri                     = 0D;

	/**
	 * True for subtotal modes above 1, which need work-unit columns in the query; mode 1 groups by
	 * goods group only.
	 */
	boolean b_imarj                    = false;
	

    /**
     * Does all the work: setup, query, layout and output. Expects at least 18 arguments; with
     * fewer, ArrayIndexOutOfBoundsException reaches main.
     */
    public Ma03p02_1(String[] args) {

        // IniXml must be initialized before IniXml.opcije is read; a failure here is only printed,
        // and execution continues.
        try { // inicijaliziraj listu
            IniXml.IniXml();            
        }catch ( Exception ep ) {
              ep.printStackTrace();
        }

        // read from ini
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 
        // args[0] to args[6] hold company, level, warehouse, shop, year, status and operator; of
        // these, company and year go into the query.
        w_poduzece        =  args[0];
        w_nivo            =  args[1];
        w_skladiste       =  args[2];
        w_trgovina        =  args[3];
        w_godina          =  args[4];
        w_status          =  args[5];
        w_operater        =  args[6];
        
        w_sifskla         =  args[7];
	    w_datum           =  args[8];  // datum od
			  w_datumdo       =  args[9];  // datum do
        w_odsifrogr       =  args[10]; // od robne grupe
        w_dosifrogr       =  args[11]; // do robne grupe
        w_odsifradj       =  args[12]; // od radne jedinice
        w_dosifradj       =  args[13]; // do radne jedinice
        w_art0            =  args[14]; // i artikli sa kol = 0
        w_analitika       =  args[15]; // analitika
        w_podsume         =  args[16]; // podsume              
        w_nivorj          =  args[17]; // nivo za grupiranje rj

        // Both dates must match dateFormat; Report0 calls getTime on them when binding the query.
        d_datum           =  Fun.Str2Date(w_datum, dateFormat);
        d_datumdo         =  Fun.Str2Date(w_datumdo, dateFormat);
        b_art0            =  (w_art0.compareTo("1") == 0);
        b_analitika       =  (w_analitika.compareTo("1") == 0);
        // Subtotal modes: 0 none, 1 goods group, 2 work unit, 3 work unit nested inside goods
        // group, 4 goods group nested inside work unit.
        i_podsume         =  Fun.Str2Int(w_podsume);
        
        b_imarj = false;
        if (i_podsume>1) b_imarj = true;

	    
        // Fallback name, kept if createTempFile fails; it is plain concatenation, so pdfDirectory
        // must end with a separator for the file to land inside that directory.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile adds a unique part between the prefix and the suffix, so repeated
            // runs do not overwrite each other's PDF.
            pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();          
        }catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage() );        
        }        
              
        logoFile       = IniXml.opcije.get("logoFile","N/A");
        logoX          = IniXml.opcije.get("logoX","N/A");
        logoY          = IniXml.opcije.get("logoY","N/A");
        logoposX       = IniXml.opcije.get("logoposX","N/A");
        logoposY       = IniXml.opcije.get("logoposY","N/A");
        logoposXr      = IniXml.opcije.get("logoposXr","N/A");
        logoposYr      = IniXml.opcije.get("logoposYr","N/A");
        logoOfset      = IniXml.opcije.get("logoOfset","N/A");
        fontpath       = IniXml.opcije.get("fontpath","N/A");
        fontpathb      = IniXml.opcije.get("fontpathb","N/A");
        F_logoOfset    = Float.parseFloat(logoOfset);

		 	try {
				// A4 page with 26pt left and right margins and 25pt top and bottom margins.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				// The page event handler from Fun is registered before open so that it applies
				// from the first page.
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				writer.setPageEvent(events);
				
				document.addAuthor("Example Software d.o.o.");
				document.addCreator("MA java ver. 1.00");
				document.addSubject("Rekapitulacija izlaza");
				// otvori dokument
				document.open();

				// Report0 opens the connection and writes all content, so it has to run between
				// open and close.
				Report0();

				document.close();
				
                // The connection is closed only after the document is finished, because the page
                // header still queries it.
                try {		                    
                    con.close();
                }catch ( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println( sqle.getMessage() );        
                }
                
				// Fun.run receives the path of the finished PDF.
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
		     } catch (BMException ep){
		  		// con may still be null if Report0 failed before connecting.
		  		if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
		  		Fun.ErrDialog(null, ep.getMessage());
     }catch (Exception e) {
		  		e.printStackTrace();
     }    
    }
    
    /**
     * Builds and runs the aggregated issue query, then writes the header, one table per row, the
     * group subtotals and a grand total. Any failure, including an empty result, is reported as a
     * BMException with a message.
     */
    private void Report0() throws  BMException{
    
		try {
		   String sql = ""; 
		   
			 // The outer select reads the pre-aggregated subquery t1 and adds article, goods-group
			 // and, when needed, work-unit names. The optional columns here, in the subquery, in
			 // both group by clauses and in order by must stay in step.
			 sql ="select " ;
			 sql =sql+"    t1.poduzece, "                                  ;
			 if (b_imarj) {
			 sql =sql+" t1.sifradj,  t4.nazradj, ";                          ; 
			 }
			 sql =sql+"   t3.sifrogr,    t3.nazrogr, "                                 ;
			 if (b_analitika) {
			 sql =sql+" t1.brojizd,  t1.datizd ,  t1.redbr  , "              ;
		   }
			 sql =sql+"   t1.sifart,    t2.nazart,    t2.jm,  " ;
			 sql =sql+"   sum(coalesce(t1.koli,0)) as koli,  " ;
			 sql =sql+"   sum(coalesce(t1.vrii,0)) as vrii  " ;
			 // The subquery sums quantity, and quantity times price, per company and article. When
			 // those modes are on, it also groups by the truncated work unit and by the issue
			 // document keys.
			 sql =sql+" from  ( " ;
			 sql =sql+"       select   " ;
		   sql =sql+"         poduzece, " ;
		   sql =sql+"         sifart, " ;
		   if (b_imarj) {
		   // Work-unit codes are cut to their first w_nivorj characters, so units sharing that
		   // prefix merge into one group; e.g. with w_nivorj 2, codes 0101 and 0102 both become
		   // 01.
		   sql =sql+"    substring(sifradj,1,"+sqlNumber(w_nivorj)+") as sifradj, " ; 
		   }
	     if (b_analitika) {
		   sql =sql+"    brojizd,  " ; 
		   sql =sql+"    datizd ,  " ; 
		   sql =sql+"    redbr  , " ; 
	     }
	     sql =sql+"   sum(coalesce(kolicina,0)) as koli,  " ;
	     sql =sql+"   sum(coalesce(kolicina * cijena,0)) as vrii  " ;
       sql =sql+"      from m_tizdsta  " ;
       sql =sql+"       where  " ;
       // Numeric filters are written into the SQL after passing through sqlNumber; string and date
       // filters use placeholders that are bound later.
       sql =sql+"                    poduzece = "+sqlNumber(w_poduzece)+ " ";
       sql =sql+"       and godizd   = "+sqlNumber(w_godina)+ " ";
       sql =sql+"       and sifskla  = "+sqlNumber(w_sifskla)+ " ";
       // Placeholders 1 and 2 are always the date bounds, and between includes both ends.
       sql =sql+"       and datizd   between ? "+ " ";
       sql =sql+" and ? "+ "";
       // With both ends of the work-unit range set, the text becomes and (( code >= ? and code <=
       // ? ) or coalesce(sifradj,'')='' ), so rows without a work unit always pass. With one end
       // only, the matching opener is used and the same closer follows.
       if (w_odsifradj.compareTo("") !=  0) {
       sql =sql+"      "+ "";
       sql =sql+"       and (( trim(' ' from coalesce(sifradj,'')) >= ? " ;
       }
       if (w_dosifradj.compareTo("") !=  0) {
       if (w_odsifradj.compareTo("") !=  0) {
       sql =sql+"       and trim(' ' from coalesce(sifradj,'')) <= ? ";      
       }
       else {
       sql =sql+"       and (( trim(' ' from coalesce(sifradj,'')) <= ? " ;
       }
       }
       if ((w_odsifradj.compareTo("") !=  0) || (w_dosifradj.compareTo("") !=  0)) {
       sql =sql+"       ) or coalesce(sifradj,'')='' ) " ;      
       }
   	   sql =sql+"     group by  " ;
   	   sql =sql+"         poduzece, " ;
       sql =sql+"         sifart " ;
		   if (b_imarj) {
 	     sql =sql+" , substring(sifradj,1,"+sqlNumber(w_nivorj)+") " ; 
 	     }
	     if (b_analitika) {
       sql =sql+"   , brojizd  " ; 
       sql =sql+"   , datizd   " ; 
       sql =sql+"   , redbr    " ; 
       }
       sql =sql+"     ) t1 left join m_tartikli t2 on  " ; 
       sql =sql+"            t2.poduzece = t1.poduzece and " ;
       sql =sql+"           t2.sifart   = t1.sifart  " ; 
       sql =sql+"         left join m_trobgrup t3 on  " ; 
       sql =sql+"          t3.poduzece = t1.poduzece and  " ; 
       sql =sql+"          t3.sifrogr  = t2.robgrup " ; 
       if (b_imarj) {
       sql =sql+"  left join m_tradjed t4 on   " ;
       sql =sql+"          t4.poduzece = t1.poduzece and  " ;
       sql =sql+"          t4.sifradj  = t1.sifradj " ; 
       }
       sql =sql+" where   " ;
	     sql =sql+"   t1.poduzece  = "+sqlNumber(w_poduzece)  ;
	     // The goods-group range is tested on the article's robgrup after the join; an end left
	     // empty adds no condition.
	     if (w_odsifrogr.compareTo("") !=  0) {
	     sql =sql+"   and trim(' ' from coalesce(t2.robgrup,'')) "+ "";
	     sql =sql+"  >= ?";
	     }
	     if (w_dosifrogr.compareTo("") !=  0) {
	     sql =sql+"   and trim(' ' from coalesce(t2.robgrup,'')) " ;
	     sql =sql+" <= ?";
	     }
	     sql =sql+" group by    " ;
	     sql =sql+"    t1.poduzece, " ;
	     if (b_imarj) {
	     sql =sql+"   t1.sifradj,    t4.nazradj, "                    ;
	     }
	     sql =sql+"   t3.sifrogr,    t3.nazrogr, "                    ;
	     if (b_analitika) {
	     sql =sql+"   t1.brojizd,  t1.datizd ,  t1.redbr  , "         ;
	     }
	     sql =sql+"   t1.sifart,    t2.nazart,    t2.jm " ;
	     
	     // Unless zero-quantity articles are requested, groups whose summed quantity is zero are
	     // dropped.
	     if (!b_art0) {
	     	sql =sql+" having    " ;
	     	sql =sql+" sum(coalesce(t1.koli,0)) <> 0 " ;
	     }
	     // Sort keys follow the subtotal mode so that each group's rows are contiguous: mode 1
	     // sorts by goods group, 2 by work unit, 3 by goods group then work unit, 4 by work unit
	     // then goods group. Article and analytic keys come last.
	     sql =sql+"order by " ;
       if (i_podsume == 2 || i_podsume == 4) {
	     sql =sql+"   t1.sifradj, "                    ;
	     }
       if (i_podsume == 1 || i_podsume == 3) {
	     sql =sql+"   t3.sifrogr, "                    ;
	     }
	     if (i_podsume == 3) {
	     sql =sql+"   t1.sifradj, "                    ;
	     }
	     if (i_podsume == 4) {
	     sql =sql+"   t3.sifrogr, "                    ;
	     }
     	 sql =sql+"   t1.sifart" ;
     	 if (b_analitika) {
    	 sql =sql+" ,t1.brojizd  ,t1.datizd   ,t1.redbr   " ;        
       }	         
	     	     
	// The connection is opened here, so CitajNazive and PageHead can only run after this point.
	try {
	     String databaseDriverName = dbDriver;
	      // Loading the named driver class by name lets DriverManager find the driver for dbUrl.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }catch ( Exception sqle ) {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );        
	          throw new BMException(sqle.getMessage());
	    }
	     
	
       // A scroll-insensitive result set is needed for the beforeFirst call after the first row
       // has been read.
       PreparedStatement stmt  = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);	
	     			 stmt.setDate(1,new java.sql.Date(d_datum.getTime()));        
				     stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));  
				     // Optional placeholders are numbered in the order they were appended: from
				     // and to work unit, then from and to goods group. E.g. with only the upper
				     // work-unit end and the lower group end set, they take indexes 3 and 4.
				     int pidx = 3;
				     if (w_odsifradj.compareTo("") !=  0) {
				         stmt.setString(pidx++, w_odsifradj);
				     }
				     if (w_dosifradj.compareTo("") !=  0) {
				         stmt.setString(pidx++, w_dosifradj);
				     }
				     if (w_odsifrogr.compareTo("") !=  0) {
				         stmt.setString(pidx++, w_odsifrogr);
				     }
				     if (w_dosifrogr.compareTo("") !=  0) {
				         stmt.setString(pidx++, w_dosifrogr);
				     }
				     
				  ResultSet rs   = stmt.executeQuery();
           // An empty result stops the report with a BMException before any table is added.
           if (!rs.next()) {
              throw new BMException(Fun.Convert("Nema podataka za listanje.")); 
           }
     		// The first row seeds the old_ codes and names, so the first loop pass sees no break
     		// and prints no empty subtotal.
     		old_sifrogr  = Fun.myGetString(rs, "sifrogr").trim();        
     		w_nazrogr    = Fun.myGetString(rs, "nazrogr").trim();
     		if (b_imarj) {
     		old_sifradj  = Fun.myGetString(rs, "sifradj").trim();        
     		w_nazradj    = Fun.myGetString(rs, "nazradj").trim();
     		}

     		// Rewinds so that the loop starts again at the first row.
     		rs.beforeFirst();

        // Fonts are embedded with Cp1250 encoding so that characters such as Š and č in labels and
        // data render.
        BaseFont wtimes     = BaseFont.createFont(fontpath,  "Cp1250", true);
        BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
        
        Font times8  = new Font(wtimes, 8,  Font.NORMAL);
        Font times9b = new Font(wtimesb, 9,  Font.BOLD);
        
		    // Quantities and amounts print with grouping and exactly two decimals, e.g. 1234.5 as
		    // 1,234.50 under an English locale.
		    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		    Table datatable = null;
		    Cell cell = null; 

		    // Names must be read before the first PageHead, which prints them.
		    CitajNazive(); 

		    PageHead();
   
		    while (rs.next()) {
   	     w_sifrogr  = Fun.myGetString(rs, "sifrogr").trim();        
   	     if (b_imarj) {
   	     w_sifradj  = Fun.myGetString(rs, "sifradj").trim();        
   	     }
          
         // A break prints the subtotal of the group that just ended before the old_ code, the name
         // and that group's sums are replaced. The order matters, because UkupnoRG and UkupnoRJ
         // read the old values.
         switch (i_podsume) {
            case 1 : if (w_sifrogr.compareTo(old_sifrogr) != 0) {   // podsuma na RG
            				   UkupnoRG(); 
            				   old_sifrogr  = w_sifrogr; 
            				   w_nazrogr    = Fun.myGetString(rs, "nazrogr").trim(); 
            				   rg_kol         = 0D;
            				   rg_vri         = 0D;
            				 } 
            				 break;
            case 2 : if (w_sifradj.compareTo(old_sifradj) != 0) { // podsuma na RJ
            			  	 UkupnoRJ(); 
            				   old_sifradj  = w_sifradj; 
            				   w_nazradj    = Fun.myGetString(rs, "nazradj").trim(); 
            				   rj_kol         = 0D;
            				   rj_vri         = 0D;
            				 } 
            				 break;
            // Any change, even of the goods group alone, closes the work-unit subtotal first,
            // because work units are nested inside each goods group. The goods-group total follows
            // only if the group itself changed.
            case 3 : if ((w_sifrogr.compareTo(old_sifrogr) != 0) || (w_sifradj.compareTo(old_sifradj) != 0)) { // podsuma na RJ
            			  	 UkupnoRJ(); 
            			  	 if (w_sifrogr.compareTo(old_sifrogr) != 0) { 
		            				   UkupnoRG(); 
		            				   old_sifrogr  = w_sifrogr; 
		            				   w_nazrogr    = Fun.myGetString(rs, "nazrogr").trim(); 
		            				   rg_kol         = 0D;
		            				   rg_vri         = 0D;
            			  	 }            			  	 
            				   old_sifradj  = w_sifradj; 
            				   w_nazradj    = Fun.myGetString(rs, "nazradj").trim(); 
            				   rj_kol         = 0D;
            				   rj_vri         = 0D;
            				 } 
            				 break;
            // Mirror of mode 3: goods groups are nested in work units, so the goods-group subtotal
            // is always printed first.
            case 4 : if ((w_sifrogr.compareTo(old_sifrogr) != 0) || (w_sifradj.compareTo(old_sifradj) != 0)) { // podsuma na RG
            			  	 UkupnoRG(); 
            			  	 if (w_sifradj.compareTo(old_sifradj) != 0) {
		            				   UkupnoRJ(); 
		            				   old_sifradj  = w_sifradj; 
		            				   w_nazradj    = Fun.myGetString(rs, "nazradj").trim(); 
		            				   rj_kol         = 0D;
		            				   rj_vri         = 0D;   
            			  	 }            			  
            				   old_sifrogr  = w_sifrogr; 
            				   w_nazrogr    = Fun.myGetString(rs, "nazrogr").trim(); 
            				   rg_kol         = 0D;
            				   rg_vri         = 0D;
            				 } 
            				 break;
         }  // kraj switch (i_podsume)
 	     w_sifart  = Fun.myGetString(rs, "sifart").trim();        
         // A new article code makes the next row show the name and unit again.
         if (w_sifart.compareTo(old_sifart) != 0) {   // promjena artikla
            				   old_sifart  = w_sifart; 
            				   b_artnaziv = false;
            				 }  
 	     w_nazart  = Fun.myGetString(rs, "nazart").trim();        
 	     w_jm      = Fun.myGetString(rs, "jm").trim();        
 	     w_kolicina = Fun.myGetDouble(rs, "koli");
 	     w_vrijednost = Fun.myGetDouble(rs, "vrii");

 	     // The average price per row is value divided by quantity, rounded to two places, e.g.
 	     // value 90 over quantity 4 gives 22.50; a zero quantity leaves the price at 0 and skips
 	     // the division.
 	     if (b_analitika) {
 	     w_cijena  = 0D;
 	     if (w_kolicina != 0D) {
			  w_cijena  = Fun.round( w_vrijednost / w_kolicina,2); 
		   }	     
		   w_brojizd = Fun.myGetInt(rs, "brojizd");
		   w_datizd  = Fun.myGetDate(rs, "datizd");
		   w_redbr   = Fun.myGetInt(rs, "redbr");
 	     }

          // Every row is added to all three levels; the levels the mode doesn't use are never
          // printed.
          rg_kol = rg_kol + w_kolicina;
          rg_vri = rg_vri + w_vrijednost;
        
 			    rj_kol = rj_kol + w_kolicina;
			    rj_vri = rj_vri + w_vrijednost;

  		    uk_kol = uk_kol + w_kolicina;
 			    uk_vri = uk_vri + w_vrijednost;
 			    
          // Each row is its own table, so a page break can be checked, and the header repeated,
          // before the row is added.
          datatable = getTable();
          cell = new Cell(new Phrase(w_sifart, times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          // After the first cell the row is tested with a 12pt margin; if it would not fit, a new
          // page and header are written before the rest of the row is filled.
          if (!writer.fitsPage(datatable, 12f)) {
         		document.newPage();                     
           	PageHead();
          }
          // naziv i JM samo u prvom retku artikla
          cell = new Cell(new Phrase((b_artnaziv ? "" : w_nazart), times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase((b_artnaziv ? "" : w_jm), times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          if (!b_artnaziv) {
          	 b_artnaziv = true;	
          }
          // Analytic mode inserts the issue number and date after the unit, and the price after
          // the quantity. That gives eight cells to match getTable's eight columns; otherwise
          // there are five.
          if (b_analitika) {
              cell = new Cell(new Phrase(w_brojizd+"", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              cell = new Cell(new Phrase(Fun.FormatDate(w_datizd, stdateFormat), times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              datatable.addCell(cell);
          }
          cell = new Cell(new Phrase(f_iznos.format(w_kolicina), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if (b_analitika) {
              cell = new Cell(new Phrase(f_iznos.format(w_cijena), times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
          }
          cell = new Cell(new Phrase(f_iznos.format(w_vrijednost), times8));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // Second fit test, on the complete row.
          if (!writer.fitsPage(datatable)) {
         		document.newPage();                     
           	PageHead();
          }
          document.add(datatable);
		    }
		    // Closes the last open groups in the same inner-then-outer order used at breaks.
		    switch (i_podsume) {
            case 1 : UkupnoRG(); break;
            case 2 : UkupnoRJ(); break;
            case 3 : UkupnoRJ(); UkupnoRG(); break;
            case 4 : UkupnoRG(); UkupnoRJ(); break;
         }
		   datatable = getTable();
        datatable.setOffset(-4F);
		   cell = new Cell(new Phrase( "SVEUKUPNO:", times9b));
		   // The label spans every column but the last, 7 or 4, so the grand value lands under the
		   // value column.
		   cell.setColspan((b_analitika ? 7 : 4) );
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setBorder(Rectangle.TOP);
       cell.setLeading(12F);
 	     datatable.addCell(cell);     
		   cell = new Cell(new Phrase(f_iznos.format(uk_vri), times9b));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setBorder(Rectangle.TOP);
       cell.setLeading(12F);

       datatable.addCell(cell);
          if (!writer.fitsPage(datatable)) {
         		document.newPage();                     
           	PageHead();
          }
       document.add(datatable);
       
       rs.close();
       stmt.close();
		    
		} catch (BMException ep){ 
		  		throw new BMException(ep.getMessage());            
  	} catch (Exception e) {
		  		e.printStackTrace();
		  		throw new BMException(e.toString());
   	}
  }
  
  /**
   * Prints the work-unit subtotal row for the group that just ended, using old_sifradj and
   * w_nazradj, so callers must call it before overwriting them. Exceptions are printed and
   * swallowed, so the report continues without that row.
   */
  private void UkupnoRJ() {
     try {        
        BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times8b = new Font(wtimesb, 8,  Font.BOLD);
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        float tlead = 10F;
				Table ltable = getTable();
				Cell cell = null;
        // In mode 3 the row starts with an empty cell, which indents it beneath the goods-group
        // level, and the label span shrinks by one to keep the column count.
        if (i_podsume == 3) {
     		    cell = new Cell(new Phrase("", times8b));
     		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		    cell.setBorder(Rectangle.TOP);
     		    cell.setLeading(tlead);
     		    ltable.addCell(cell);
        }
 		    cell = new Cell(new Phrase(Fun.trans(w_poduzece, "MA", "Ukupno RJ: ")+old_sifradj+" "+w_nazradj, times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 		    cell.setBorder(Rectangle.TOP);
 		    // Span example: without analytics in mode 2, the label covers 3 columns and the
 		    // quantity and value cells bring the row to 5; in mode 3 the indent, a span of 2 and
 		    // the same two cells also make 5.
 		    cell.setColspan((b_analitika?5:3) - (i_podsume == 3 ? 1 : 0));
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
 		    // Quantity is printed only in mode 3; in mode 2 the cell is left blank.
 		    cell = new Cell(new Phrase(( i_podsume == 3 ? fiznos.format(rj_kol) : ""), times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    cell.setBorder(Rectangle.TOP);
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
        // Empty cell under the price column in analytic mode.
        if (b_analitika) {
     		    cell = new Cell(new Phrase("", times8b));
     		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		    cell.setBorder(Rectangle.TOP);
     		    cell.setLeading(tlead);
     		    ltable.addCell(cell);
        }
 		    cell = new Cell(new Phrase(fiznos.format(rj_vri), times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    cell.setBorder(Rectangle.TOP);
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
 		   // Subtotal rows use a smaller 5pt fit margin than data rows.
 		   if (!writer.fitsPage(ltable,5f)) {
          		document.newPage();                     
					PageHead();
 		   }
 		  document.add(ltable);
         // Makes the next article row show its name again after the subtotal line.
         b_artnaziv= false;       
     }catch(Exception e) {
	  		e.printStackTrace();
     }
  }     
  
  /**
   * Same layout as UkupnoRJ for goods groups, reading old_sifrogr and w_nazrogr before the caller
   * replaces them. Here the indent applies in mode 4, the quantity is always shown, and the label
   * is a fixed string that does not go through Fun.trans.
   */
  private void UkupnoRG() {
     try {        
        BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times8b = new Font(wtimesb, 8,  Font.BOLD);
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        float tlead = 10F;
				Table ltable = getTable();
				Cell cell = null;
        if (i_podsume == 4) {
        cell = new Cell(new Phrase("", times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        }
 		    cell = new Cell(new Phrase("Ukupno RG: "+old_sifrogr+" "+w_nazrogr, times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 		    cell.setBorder(Rectangle.TOP);
 		    // In analytic mode 4 the indent, a label span of 4, quantity, empty price and value
 		    // add up to the 8 columns.
 		    cell.setColspan((b_analitika?5:3) - (i_podsume == 4 ? 1 : 0));
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
 		    cell = new Cell(new Phrase(fiznos.format(rg_kol), times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    cell.setBorder(Rectangle.TOP);
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
        if (b_analitika) {
        cell = new Cell(new Phrase("", times8b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.TOP);
        cell.setLeading(tlead);
        ltable.addCell(cell);
        }
 		    cell = new Cell(new Phrase(fiznos.format(rg_vri), times8b));
 		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    cell.setBorder(Rectangle.TOP);
 		    cell.setLeading(tlead);
 		    ltable.addCell(cell);
 		
 		  if (!writer.fitsPage(ltable,5f)) {
          		document.newPage();                     
					PageHead();
 		  }
 		  document.add(ltable);
        b_artnaziv= false;       
     }catch(Exception e) {
	  		e.printStackTrace();
     }
  }

  /**
   * Creates an empty table with 8 columns in analytic mode or 5 otherwise. Every row, subtotal and
   * header table in the report comes from here, so cell counts and spans elsewhere must add up to
   * this width.
   */
  private Table getTable() throws BadElementException, DocumentException {
	    Table datatable = new Table(b_analitika ? 8 : 5 );
      datatable.setOffset(-4F);
	    datatable.setPadding(0F); 
	    datatable.setSpacing(1F);
	    // Widths follow the cell order: code, name, unit, [issue number, date], quantity, [price],
	    // value.
	    float[] headerwidths = null;
	    if (b_analitika) {
	        float[] hw2 = { 12F, 32F, 5F, 10F, 10F, 12F, 12F, 12F };
	    	    headerwidths = hw2;
      }
      else {
        float[] hw1 = { 15F, 40F, 5F, 20F, 20F };
	    	headerwidths = hw1;	    	
      }
	     datatable.setWidths(headerwidths);
	     datatable.setWidth(100F); 
	     // Missing cells in a row are filled with empty ones.
	     datatable.setAutoFillEmptyCells(true); 
       datatable.setBorderWidth(0F); 
	     // Cells have no border unless they set one themselves.
	     datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
	     datatable.setDefaultRowspan( 1);
	     return datatable;
	}
  
  /**
   * Writes the page header: company name and print date, a spacer, the title block with the
   * filters and the names from CitajNazive, and then the column captions. It runs at the start and
   * after every forced page break, and it reads con, so it must come after Report0 connects.
   * Errors are printed and the header is skipped.
   */
  private void PageHead() {
  	    try { 
        BaseFont wtimes     = BaseFont.createFont(fontpath,  "Cp1250", true);
        BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
        
        Font times9  = new Font(wtimes, 9,  Font.NORMAL);

        Font times8b = new Font(wtimesb, 8,  Font.BOLD);
        Font times9b = new Font(wtimesb, 9,  Font.BOLD);
        Font times12b = new Font(wtimesb, 12,  Font.BOLD);
        
        float hdlead = 9F;
	    	  Table tablenaslov = getTable();
        Cell cell = null; 
        // The company name comes from Fun.GetCheck over the open connection. It spans two columns
        // and two rows, leaving 6 or 3 columns for the date row and the empty row beside it.
        cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setRowspan(2);
        cell.setLeading(10F);
        tablenaslov.addCell(cell);
        // The print date is the current time, formatted with stdateFormat.
        cell = new Cell(new Phrase("Datum, "+ Fun.FormatDate(new Date(), stdateFormat), times9));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan((b_analitika ? 6 : 3));
        cell.setLeading(10F);
        tablenaslov.addCell(cell);
        
        cell = new Cell(new Phrase("", times9));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan((b_analitika ? 6 : 3));
        cell.setLeading(10F);
        tablenaslov.addCell(cell);
	      document.add(tablenaslov);

	    	tablenaslov = getTable();

        // Full-width empty row used as a spacer.
        cell = new Cell(new Phrase("", times8b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan((b_analitika ? 8 : 5));
	      tablenaslov.addCell(cell);
	      document.add(tablenaslov);

	    	tablenaslov = getTable();
        Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA IZLAZA", times12b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan((b_analitika ? 8 : 5));
        cellnaslov.setLeading(14F);
        tablenaslov.addCell(cellnaslov);

        if (b_analitika) {
		    cellnaslov = new Cell(new Phrase("Analitika", times9b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setColspan((b_analitika ? 8 : 5));
		    cellnaslov.setLeading(10F);
		    tablenaslov.addCell(cellnaslov);            	
        }
        // The interval shows the parsed arguments again, formatted with stdateFormat.
        cellnaslov = new Cell(new Phrase("Za interval od "+Fun.FormatDate(d_datum, stdateFormat)+ " do "+Fun.FormatDate(d_datumdo, stdateFormat), times9b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan((b_analitika ? 8 : 5));
        cellnaslov.setLeading(10F);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell(new Phrase("Skladište "+w_sifskla+" "+w_nazskla, times9b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan((b_analitika ? 8 : 5));
        cellnaslov.setLeading(10F);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell(new Phrase("Robna grupa od "+w_odsifrogr+" "+w_odnazrogr+" do "+w_dosifrogr+" "+w_donazrogr, times9b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan((b_analitika ? 8 : 5));
        cellnaslov.setLeading(10F);
        tablenaslov.addCell(cellnaslov);
        cellnaslov = new Cell(new Phrase(Fun.trans(w_poduzece, "MA","Radna jedinica od ")+w_odsifradj+" "+w_odnazradj+" do "+w_dosifradj+" "+w_donazradj, times9b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan((b_analitika ? 8 : 5));
        cellnaslov.setLeading(10F);
        tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);
        
//	    	12      32      5       10     10     12      12     12
  	  Table zagtable1 = getTable();
        zagtable1.setOffset(2F);
  	    Cell cellz = null;
  	    cellz = new Cell(new Phrase ("Šifra", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
  	    cellz = new Cell(new Phrase (" Naziv artikla", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
  	    cellz = new Cell(new Phrase ("JM", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        if (b_analitika) {
  	    cellz = new Cell(new Phrase ("Broj izd.", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);        
  	    cellz = new Cell(new Phrase ("Datum", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        }
        cellz = new Cell(new Phrase ("Količina", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        if (b_analitika) {
  	    cellz = new Cell(new Phrase ("Cijena", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        }
  	    cellz = new Cell(new Phrase ("Vrijednost", times8b));
  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        cellz.setLeading(hdlead);
        zagtable1.addCell(cellz);
        
        document.add(zagtable1);        	
        // The first data row after a header repeats the article name, even in the middle of an
        // article.
        b_artnaziv= false;       

  	    } catch (Exception e ) {
	   		e.printStackTrace();	    	    		
  	    }
  }     

  // cita nazive skladista, robnih grupa i radnih jedinica za zaglavlje
  public void CitajNazive()   throws  BMException {
    // Looks up the names of the warehouse and of both ends of the goods-group and work-unit ranges
    // for the header. Requires the connection opened by Report0; any failure becomes a
    // BMException.
    try {        
      String sql = ""; 
	    sql ="select nazskla  from m_tskladis " + " " + "";
	    sql =sql+" where       " + " " + "";
	    sql =sql+" poduzece = "+sqlNumber(w_poduzece)+ " " + "";
	    sql =sql+"   and sifskla  = "+sqlNumber(w_sifskla)+ " " + "";
      Statement stmt_read = con.createStatement();    
      ResultSet rs;
	    rs = stmt_read.executeQuery(sql);
	    if (rs.next()) {
		      w_nazskla   = Fun.myGetString(rs, "nazskla").trim();
	    } else {
          // A missing warehouse prints a placeholder text with its code instead of failing.
          w_nazskla = "Nedefinirano skladište " + w_sifskla;
      }
      // close rsult set
      rs.close();
      sql = "select nazrogr  from m_trobgrup "+ "";
      sql =sql+"where        poduzece = "+sqlNumber(w_poduzece)+ " "; 
      sql =sql+"   and sifrogr  = ?" ;
      // One prepared statement serves both ends of the range by rebinding parameter 1; a code with
      // no match leaves its name empty.
      PreparedStatement ps_rogr = con.prepareStatement(sql);
      ps_rogr.setString(1, w_odsifrogr);
      rs = ps_rogr.executeQuery();
	    if (rs.next()) {
 		      w_odnazrogr = Fun.myGetString(rs, "nazrogr").trim();
	    } else {
          w_odnazrogr = "";
      }
      // close rsult set
      rs.close();
      ps_rogr.setString(1, w_dosifrogr);
      rs = ps_rogr.executeQuery();
	    if (rs.next()) {
 		      w_donazrogr = Fun.myGetString(rs, "nazrogr").trim();
	    } else {
          w_donazrogr = "";
      }
      // close rsult set
      rs.close();
      ps_rogr.close();
      sql = "select nazradj  from m_tradjed "+ "";
      sql =sql+"where        poduzece = "+sqlNumber(w_poduzece)+ " "; 
      sql =sql+"   and sifradj  = ?" ;
      // Same pattern as the goods-group lookup, for work units.
      PreparedStatement ps_radj = con.prepareStatement(sql);
      ps_radj.setString(1, w_odsifradj);
      rs = ps_radj.executeQuery();
	    if (rs.next()) {
 		      w_odnazradj = Fun.myGetString(rs, "nazradj").trim();
	    } else {
          w_odnazradj = "";
      }
      // close rsult set
      rs.close();
      ps_radj.setString(1, w_dosifradj);
      rs = ps_radj.executeQuery();
	    if (rs.next()) {
 		      w_donazradj = Fun.myGetString(rs, "nazradj").trim();
	    } else {
          w_donazradj = "";
      }
      // close rsult set
      rs.close();
      ps_radj.close();
        // close statement
      stmt_read.close();
    } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
          throw new BMException(sqle.getMessage());

    }
  }


	/**
	 * Normalises a numeric argument before it is written into SQL: the text is trimmed and parsed
	 * as a BigDecimal, so non-numeric text throws NumberFormatException and null throws
	 * NullPointerException. E.g. ' 007 ' becomes 7 and 1E+3 becomes 1000.
	 */
	private static String sqlNumber(String value) {
		return new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Constructing the object produces the whole report; exceptions that escape the constructor,
	 * such as a short argument list, are printed and shown through Fun.ErrDialog.
	 */
	public static void main(String[] args){

		try {
			Ma03p02_1 m = new Ma03p02_1(args);
			try{m.wait(1);}catch(Exception e){}
		}
		catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}

	}
  
}  // kraj rutine

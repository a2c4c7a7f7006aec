/*
 * Builds a landscape A4 PDF that lists tufa rows joined to tpartner and tufup for one poduzece, oj
 * and godina and a broobr range, then passes the file path to Fun.run. main copies the
 * command-line arguments and IniXml options into fields, creates the output file and document, and
 * calls Report0. Report0 connects over JDBC, draws the logo, runs the query and adds one table per
 * row, then a totals block and a recap table. PageHead writes the title lines and column header
 * before the loop and after every page break. Totals live in fields and locals that are never
 * reset.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
import java.util.Date;

public class Li05p21_1 {

    /**
     * main creates document and writer, and Report0 and PageHead share them. Both must be set
     * before Report0 runs, because every add and fitsPage call goes through them.
     */
    Document document = null;        
    PdfWriter writer;                
    /**
     * main fills these from IniXml options and passes "N/A" as the fallback for each key. The logo
     * and font values stay strings until they are parsed or used.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = ""; 
    public String dbUrl = "";  
    public String dbUser = "";    
    public String dbPassword = "";
    public String dateFormat = "dd/MM/yyyy";   
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    public String fontpath = "";
    /**
     * Holds logoOfset parsed in main. getTableNaslov gives it to every title table as its offset,
     * which sets the gap above the first title line.
     */
    public float  F_logoOfset = 0;

    /**
     * Report0 opens con and main closes it after the document is closed. If loading the driver or
     * connecting fails, the error is only printed and con keeps its earlier value.
     */
    public Connection con;  
    /**
     * Used as the temp-file prefix and also in the fallback file name built in main.
     */
    public String naziv_liste = "Rekapitulacija_primki_od_do_obrade_";
    /**
     * Hold the first seven command-line arguments as strings. Of these, w_poduzece, w_trgovina and
     * w_godina are trimmed, parsed as long and bound to the query.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0"; 
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    
    /**
     * Recap sums per tax column. Slot 0 takes every counted invoice and slots 1 to 4 take one
     * recap row each, chosen by vrprom, so after the loop slot 0 equals the sum of slots 1 to 4.
     * Example: osnov 100 with vrprom 0 and osnov 40 with vrprom 2 give R_osnovica {140, 100, 40,
     * 0, 0}. Nothing resets these arrays, so a second Report0 on the same object adds to the first
     * run's sums.
     */
    double R_osnovica[] = {0,0,0,0,0};
    double R_porez[] = {0,0,0,0,0} ;
    double R_osnovica10[] = {0,0,0,0,0};
    double R_porez10[] = {0,0,0,0,0} ;
    double R_osnovica23[] = {0,0,0,0,0};
    double R_porez23[] = {0,0,0,0,0} ;
    double R_osnovica25[] = {0,0,0,0,0};
    double R_porez25[] = {0,0,0,0,0} ;
    double R_osnovica5[] = {0,0,0,0,0};
    double R_porez5[] = {0,0,0,0,0} ;
    
    /**
     * Set from argument indexes 7 and 8 in Report0 before PageHead first reads them. They also
     * form the inclusive broobr range bound to the query.
     */
    String wodobrade = ""; 
    String wdoobrade = ""; 
    String w_filter = "";
    /**
     * Stays true only until the first PageHead call. Later calls give the title a negative offset
     * in place of F_logoOfset.
     */
    boolean prvi_prolaz = true;

//------------------------------------------------------------------------------------------------------------------------

    public void main(String[] args) {
        
        // These are copied without a length check, so fewer than seven arguments throws
        // ArrayIndexOutOfBoundsException out of main before any file exists. Report0 copies them
        // again and also needs indexes 7 and 8.
        w_poduzece =  args[0];
        w_nivo =  args[1];
        w_skladiste =  args[2]; 
        w_trgovina =  args[3];
        w_godina =  args[4];
        w_status =  args[5];
        w_operater =  args[6];
        
        try {  
            // A failure while loading options is only printed, and the option reads below run
            // anyway.
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();  }

        databaseDirectory   =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver            = IniXml.opcije.get("dbDriver","N/A");
        dbUrl               = IniXml.opcije.get("dbUrl","N/A");
        dbUser              = IniXml.opcije.get("dbUser","N/A");
        dbPassword          = IniXml.opcije.get("dbPassword","N/A");
        dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Fallback path, kept only if createTempFile below throws. Otherwise it is replaced by the
        // canonical path of the created file.
        sNameOfPdf          = pdfDirectory + naziv_liste + ".pdf";

        
        // createTempFile creates an empty file in pdfDirectory named from naziv_liste, a generated
        // unique part and ".pdf", so repeated runs do not overwrite each other. FileOutputStream
        // then writes into that file.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1=new File(naziv_liste);
        try{
           pdffile1=File.createTempFile (naziv_liste, ".pdf", pdffile3);
           sNameOfPdf=pdffile1.getCanonicalPath();
        }
        catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }            

        
        
        logoFile        = IniXml.opcije.get("logoFile","N/A");
        logoX           = IniXml.opcije.get("logoX","N/A");
        logoY           = IniXml.opcije.get("logoY","N/A");
        logoposX        = IniXml.opcije.get("logoposX","N/A");
        logoposY        = IniXml.opcije.get("logoposY","N/A");
        logoposXr       = IniXml.opcije.get("logoposXr","N/A");
        logoposYr       = IniXml.opcije.get("logoposYr","N/A");
        logoOfset       = IniXml.opcije.get("logoOfset","N/A");
        fontpath        = IniXml.opcije.get("fontpath","N/A");  
        // This line runs outside the try below. A logoOfset that is not a number, including the
        // "N/A" fallback, throws NumberFormatException out of main before the document is created.
        F_logoOfset     = Float.parseFloat(logoOfset);
        try{
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins. The page event is registered before open so it applies from the first page.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate();    // definiraj event
            writer.setPageEvent(events);                                          // postavi event
            document.addAuthor("Example Soft");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");
            // open must come before Report0, which adds tables and draws on the writer's direct
            // content. Report0 catches its own exceptions, so close is still reached after a query
            // or cell error, and the PDF keeps whatever was added before that point.
            document.open(); 
            Report0(args);
            document.close(); 

            try {        
                // Closed only after the document, because Report0 reads the result set while it
                // adds tables. If con was never set, the exception is caught and printed here.
                con.close(); 
            } catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }           
            // Fun.run gets the finished file's path as its only argument, after close has written
            // the whole PDF.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
         }catch(Exception e){  e.printStackTrace(); }    
     }  
  
//------------------------------------------------------------------------------------------------------------------------   
        
    private void Report0(String[] args) {
        
        // One try wraps the whole report. A missing argument 7 or 8, a non-numeric argument, a bad
        // font path or an unreadable logo stops output at that point, and the error is only
        // printed.
        try{
        
            w_poduzece =  args[0];
            w_nivo =  args[1];
            w_skladiste =  args[2]; 
            w_trgovina =  args[3];
            w_godina =  args[4];
            w_status =  args[5];
            w_operater =  args[6];
        
        

            // At least nine arguments are needed. Indexes 7 and 8 become the inclusive broobr
            // range and the text in the subtitle.
            wodobrade = args[7]; 
            wdoobrade = args[8]; 
            String strsql = "";
            try {
                String databaseDriverName=dbDriver; 
                // Loads the driver class named in the options by reflection before connecting. If
                // this step fails, prepareStatement below throws and the report ends with no rows.
                Class.forName (databaseDriverName).newInstance();
                con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);  
            } catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }            
          
            // The font at fontpath is loaded with the Cp1250 encoding and embedded, so labels
            // containing č, ć and š print correctly. Style 0 is normal weight.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
            Font cour10  = new Font(wtimes, 10, 0);
            Font cour12  = new Font(wtimes, 12, 0);
            //****************************************************************            
            PdfContentByte cb = writer.getDirectContent();
    
            // Defaults: a 100 by 50 logo box at 400, 790. Parsing stops at the first value that
            // fails, so logoX "80" with logoY "N/A" gives an 80 by 50 box at the default 400, 790.
            // The image goes on the direct content of the current page, which here is the first
            // page.
            float a = 100,b = 50,x = 400,y = 790;
            try {
               a = Float.parseFloat(logoX);
               b = Float.parseFloat(logoY);
               x = Float.parseFloat(logoposXr);
               y = Float.parseFloat(logoposYr);
            } catch(Exception e) {e.printStackTrace();}
            Image  jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio inside a by b. The matrix then draws the image at
            // its scaled size with the lower-left corner at x, y.
            jpeg.scaleToFit(a,b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); 
            //****************************************************************
            strsql = "select t1.redbru   ,        "+
                     "       t1.sifpart  ,        "+
                     "       t2.nazpart1 ,        "+
                     "       t1.datfak   ,        "+
                     "       t1.osnov    ,        "+
                     "       t1.osnov0   ,        "+
                     "       t1.pdvodbi  ,        "+
                     "       t1.neodbi   ,        "+
                     "       t1.iznospl  ,        "+
                     "       t1.broobr   ,        "+
                     "       t1.vrprom   ,        "+
                     "       t1.primka   ,        "+
                     "       t1.marza    ,        "+
                     "       t1.naiznos  ,        "+
                     "       t1.veiznos  ,        "+
                     "       t1.osnov23  ,        "+
                     "       t1.pdv23    ,        "+
                     "       t1.nepdv23  ,        "+
                     "       t1.osnov25  ,        "+
                     "       t1.pdv25    ,        "+
                     "       t1.nepdv25  ,        "+
                     "       t1.osnov10  ,        "+
                     "       t1.pdv10    ,        "+ 
                     "       t1.nepdv10  ,        "+     
                     "       t1.neoporez ,        "+
                     "       t1.osnov5  ,        "+
                     "       t1.pdv5    ,        "+ 
                     "       t1.nepdv5  ,         "+                        
                     "       coalesce(max(t4.datupl),null) as datupl   "+
                     "from tufa t1 left join tpartner t2 on                                 "+    
                     "                                                                 "+
                     "       t1.poduzece  = t2.poduzece and                                    "+
                     "       t1.sifpart   = t2.sifpart                     "+
                     "left join tufup  t4 on                                                   "+
                     "                                                                 "+
                     "       t4.poduzece = t1.poduzece and                                          "+
                     "       t4.godina   = t1.godina   and                                           "+
                     "       t4.oj       = t1.oj       and                                           "+
                     "       t4.veza     = t1.redbru                                                 "+
              " where t1.poduzece  = ? and      "+
              "       t1.oj        = ? and      "+
              "       t1.godina    = ? and      "+
              "       t2.tipira    < 2 and                       "+
              "       t1.broobr    between ? and ?"
              
              + " group by                                  "
                     + "       t1.redbru   ,        "
                     + "       t1.sifpart  ,        "
                     + "       t2.nazpart1 ,        "
                     + "       t1.datfak   ,        "
                     + "       t1.osnov    ,        "
                     + "       t1.osnov0   ,        "
                     + "       t1.pdvodbi  ,        "
                     + "       t1.neodbi   ,        "
                     + "       t1.iznospl  ,        "
                     + "       t1.broobr   ,        "
                     + "       t1.vrprom   ,        "
                     + "       t1.primka   ,        "
                     + "       t1.marza    ,        "
                     + "       t1.naiznos  ,        "
                     + "       t1.veiznos  ,        "
                     + "       t1.osnov23  ,        "
                     + "       t1.pdv23    ,        "
                     + "       t1.nepdv23  , "
                     + "       t1.osnov25  ,        "
                     + "       t1.pdv25    ,        "
                     + "       t1.nepdv25  , "
                     + "       t1.osnov10  ,        "
                     + "       t1.pdv10    ,        "
                     + "       t1.nepdv10  ,        "
                     + "       t1.neoporez ,        "
                     + "       t1.osnov5  ,        "
                     + "       t1.pdv5    ,        "
                     + "       t1.nepdv5     "
                     + "order by t1.redbru  ";             
            // The placeholders bind, in order, to poduzece, oj (from w_trgovina), godina and the
            // inclusive broobr range. Grouping by every selected tufa column lets max(t4.datupl)
            // return the latest linked tufup date, or null when there is none. Because the where
            // clause tests t2.tipira, rows with no tpartner match drop out, since null < 2 is not
            // true. A non-numeric argument throws NumberFormatException here, which the outer
            // catch handles.
            PreparedStatement stmt  = con.prepareStatement(strsql); 
            stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
            stmt.setLong(3, Long.parseLong(w_godina.trim()));
            stmt.setLong(4, Long.parseLong(wodobrade.trim()));
            stmt.setLong(5, Long.parseLong(wdoobrade.trim()));
            ResultSet rs = stmt.executeQuery();   
            
//------------------------------------------------------------------------------------------------------------------------
   
            
            
             String  w_nazpart  = "";
             // The w_ locals hold the current row's values and are overwritten on every pass of
             // the loop.
             Date    w_datfak   = null;
             Date    w_datupl   = null;
             
             // Hold the previous row's redbru and sifpart so repeats can be detected. Because both
             // start at 0, a first row with redbru 0 and sifpart 0 also counts as a repeat.
             int     o_brufa    =  0;   
             int     o_sifpart  =  0;             
             int     w_brufa         = 0;   
             int     w_sifpart       = 0;             
             int     w_brprimka      = 0;
             int     w_broobr        = 0;
             int     w_vrprom        = 0;
             double  w_osnov         = 0;
             double  w_osnov0        = 0;
             double  w_pdvodbi       = 0;
             double  w_neodbi        = 0;
             double  w_iznospl       = 0;
             double  w_ostatak       = 0;
             double  w_marza         = 0;
             double  w_naiznos       = 0;
             double  w_veiznos       = 0;
             
             double  w_osnov23       = 0;
             double  w_pdv23         = 0;
             double  w_nepdv23       = 0;
             
             double  w_osnov25       = 0;
             double  w_pdv25         = 0;
             double  w_nepdv25       = 0;
             
             double  w_osnovica10    = 0;
             double  w_pdv10         = 0;
             double  w_nepdv10       = 0;
             
             double  w_neoporez      = 0;

             double  w_osnovica5    = 0;
             double  w_pdv5         = 0;
             double  w_nepdv5       = 0;            
             
             
             // Feed the "Ukupno" row. Each rate keeps its own total, and the sum row adds them
             // together again.
             double  t_osnov         = 0;
             double  t_osnov0        = 0;
             double  t_pdvodbi       = 0;
             double  t_iznospl       = 0;
             double  t_ostatak       = 0;
             double  t_marza         = 0;
             double  t_naiznos       = 0;
             double  t_veiznos       = 0;
             
             double  t_osnov23       = 0;
             double  t_pdv23         = 0;
             double  t_nepdv23       = 0;
             
             double  t_osnov25       = 0;
             double  t_pdv25         = 0;
             double  t_nepdv25       = 0;
             
             double  t_osnovica10    = 0;
             double  t_pdv10         = 0;
             double  t_nepdv10       = 0;
             
             double  t_osnovica5    = 0;
             double  t_pdv5         = 0;
             double  t_nepdv5       = 0;

             double  t_neoporez      = 0;    
               
             
             double  tp_osnov    = 0;     //primke
             double  tp_pdvodbi  = 0;
             double  tp_iznospl  = 0;

             // Per-row sums across all five rate columns, reused for printing, for the remainder
             // and for the tp_ totals.
             double  sw_osnov    = 0;
             double  sw_pdvodbi  = 0;
             double  sw_neodbi   = 0;
             
        
             // Always two decimals, with grouping, using the default locale's symbols. For
             // example, 1234567.5 prints as 1,234,567.50 where comma groups and dot marks
             // decimals.
             DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );    

             //-----------------------------------------
             
             PageHead();
             // cell and datatable are reassigned for every row and block, and skipsum is
             // recomputed on each pass.
             Cell  cell    = null; 
             Table datatable = null; 
             boolean  skipsum = false;
            // Each row gets its own 12-column table, so the fit check below can move a single row
            // to a new page that starts with a fresh header.
            while(rs.next()){
           
                // Every value is read by column name through Fun helpers. The names must match the
                // select list, such as "primka" for w_brprimka and "osnov10" for w_osnovica10.
                w_brufa     = Fun.myGetInt(rs,"redbru");                
                w_sifpart   = Fun.myGetInt(rs,"sifpart");
                w_nazpart   = Fun.myGetString(rs,"nazpart1").trim();
                w_datfak    = Fun.myGetDate(rs,"datfak");
                w_datupl    = Fun.myGetDate(rs,"datupl");
                w_broobr    = Fun.myGetInt(rs,"broobr");
                w_vrprom    = Fun.myGetInt(rs,"vrprom");
                w_osnov     = Fun.myGetDouble(rs,"osnov");
                w_osnov0    = Fun.myGetDouble(rs,"osnov0");                
                w_pdvodbi   = Fun.myGetDouble(rs,"pdvodbi");                
                w_neodbi    = Fun.myGetDouble(rs,"neodbi");                
                w_iznospl   = Fun.myGetDouble(rs,"iznospl");                
                w_brprimka  = Fun.myGetInt(rs,"primka");
                w_marza     = Fun.myGetDouble(rs,"marza");                
                w_naiznos   = Fun.myGetDouble(rs,"naiznos");
                w_veiznos   = Fun.myGetDouble(rs,"veiznos");
                

                
                w_osnovica10  =   Fun.myGetDouble(rs,"osnov10");
                w_pdv10       =   Fun.myGetDouble(rs,"pdv10");
                w_nepdv10     =   Fun.myGetDouble(rs,"nepdv10");


                w_osnov23     = Fun.myGetDouble(rs,"osnov23");
                w_pdv23       = Fun.myGetDouble(rs,"pdv23");
                w_nepdv23     = Fun.myGetDouble(rs,"nepdv23");
                
                w_osnov25     = Fun.myGetDouble(rs,"osnov25");
                w_pdv25       = Fun.myGetDouble(rs,"pdv25");
                w_nepdv25     = Fun.myGetDouble(rs,"nepdv25");
                
                w_neoporez  = Fun.myGetDouble(rs,"neoporez");                

               
                w_osnovica5  =   Fun.myGetDouble(rs,"osnov5");
                w_pdv5       =   Fun.myGetDouble(rs,"pdv5");
                w_nepdv5     =   Fun.myGetDouble(rs,"nepdv5");                
                
  
 
                
              // Adds osnov, pdvodbi and neodbi to their 10, 23, 25 and 5 counterparts, giving one
              // total of each kind per row.
              sw_osnov    = w_osnov + w_osnovica10 + w_osnov23 + w_osnov25 + w_osnovica5 ;
              sw_pdvodbi  = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5 ;
              sw_neodbi   = w_neodbi +  w_nepdv10 + w_nepdv23 + w_nepdv25 + w_nepdv5 ;

                // neobjasnjeni ostatak iznosa racuna
                w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi  - w_osnov0 - w_neoporez ;
                
                // Example: iznospl 1250.00, sw_osnov 1000.00, sw_pdvodbi 250.00 and zeros
                // elsewhere give 0. A floating-point leftover such as 0.004 is below 0.01, so it
                // is forced to 0 rather than printing as 0.00 or -0.00 and being added into
                // t_ostatak.
                if (Math.abs(w_ostatak) < 0.01)    w_ostatak = 0;
                
                //-----------------------------------------
                if ( o_brufa   == w_brufa &&      
                     o_sifpart == w_sifpart         ) skipsum = true;
                else {
                    // A new redbru and sifpart pair starts a new invoice. For example, rows
                    // (5,100), (5,100), (6,100) give skipsum false, true, false. The query orders
                    // by redbru only, so (5,100), (5,200), (5,100) all count as new.
                    skipsum = false;
                    o_brufa   = w_brufa ;
                    o_sifpart = w_sifpart ;
                }
                //-----------------------------------------                  
                datatable = getTable();
                // Offset 0 places each row table straight under the previous one. The header and
                // sum tables use larger offsets.
                datatable.setOffset(0);                 
                
                // For a repeated invoice, one empty cell spanning 7 replaces the invoice columns,
                // so the five receipt columns still line up under their headers.
                if (skipsum) {
                    cell = new Cell (new Phrase( "" , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(7);                      
                    datatable.addCell(cell);
                } else {                    
                    //1 Br.UF-a  2 Dat.fak 3 Sif.part 4 Naz.part 5 Osn 6 Porez 7 Neop.
                    cell = new Cell (new Phrase(  w_brufa +"", cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                
                    // Columns 2, 5 and 7 each hold two lines split by a newline, matching the
                    // two-line headers: datfak over datupl, sw_osnov over osnov0 plus neoporez,
                    // and iznospl over the remainder.
                    cell = new Cell (new Phrase(  Fun.FormatDate(w_datfak) + "\n" + Fun.FormatDate(w_datupl), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell(cell);
                
                    cell = new Cell (new Phrase(  w_sifpart +"" , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell (new Phrase(  w_nazpart  , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                
                    cell = new Cell (new Phrase(  fiznos.format(sw_osnov) + "\n" +  fiznos.format(w_osnov0+w_neoporez), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                
                    cell = new Cell (new Phrase(  fiznos.format(sw_pdvodbi) , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                
                    cell = new Cell (new Phrase(  fiznos.format(w_iznospl) + "\n" + fiznos.format(w_ostatak), cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                }
                //8 Br.primke 9 Marza 10 NaIzn 11 VeIzn 12 Br.obr
                cell = new Cell (new Phrase(  w_brprimka +"", cour10));
                // The receipt columns print on every row, repeats included. That is why marza,
                // naiznos and veiznos are totalled outside the skipsum checks.
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell (new Phrase(   fiznos.format(w_marza) , cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell (new Phrase(   fiznos.format(w_naiznos) , cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell (new Phrase(        fiznos.format(w_veiznos) , cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell); 
                    
                cell = new Cell (new Phrase(   w_broobr +"", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                 
                // Only rows with a nonzero receipt number count toward the "by receipts" total,
                // once per invoice. Rows with no receipt (0) are left out of tp_* but still go
                // into the t_* totals.
                if (w_brprimka != 0 && !skipsum) {
                    tp_osnov    += sw_osnov;
                    tp_iznospl  += w_iznospl;
                    tp_pdvodbi  += sw_pdvodbi;
                }
                
                // These t_* totals are added once per invoice. Rows whose invoice columns were
                // left blank are skipped, except for the receipt amounts below.
                if (!skipsum) {
                // t_osnov takes only osnov. The other rates go into their own t_ totals and are
                // added together in the sum row.
                t_osnov    +=  w_osnov;
                t_iznospl  +=  w_iznospl;
                t_pdvodbi  +=  w_pdvodbi;
                t_osnov0   +=  w_osnov0;
                t_ostatak  +=  w_ostatak;                
                //---------------------
                
                t_pdv23   +=  w_pdv23;
                t_nepdv23 +=  w_nepdv23;
                t_osnov23 +=  w_osnov23;
                
                t_pdv25   +=  w_pdv25;
                t_nepdv25 +=  w_nepdv25;
                t_osnov25 +=  w_osnov25;                
                
                
                
                t_neoporez +=  w_neoporez ;
  
                //---------                
                t_osnovica10 += w_osnovica10 ;
                t_pdv10   += w_pdv10 ;
                t_nepdv10 += w_nepdv10 ;

                t_osnovica5  += w_osnovica5 ;
                t_pdv5    += w_pdv5 ;
                t_nepdv5  += w_nepdv5 ;
                }

                
                // Example: invoice 5 spread over two rows with marza 10 and 15 adds 25 to t_marza,
                // while its iznospl is added only once.
                t_marza   += w_marza;                
                t_naiznos += w_naiznos ;
                t_veiznos += w_veiznos ;
                
                if (!skipsum) {
                // Only osnov and pdvodbi go into R_osnovica and R_porez. The recap prints these
                // added to the 23 sums in one column.
                R_osnovica[0] += w_osnov;
                R_porez[0]    += w_pdvodbi;
                
                R_osnovica10[0] += w_osnovica10 ;
                R_porez10[0]    += w_pdv10;
                
                R_osnovica23[0] += w_osnov23 ;
                R_porez23[0]    += w_pdv23;
                
                R_osnovica25[0] += w_osnov25 ;
                R_porez25[0]    += w_pdv25;
                
                R_osnovica5[0] += w_osnovica5 ;
                R_porez5[0]    += w_pdv5;
                
                // vrprom is used directly as an array index, so it must be between 0 and 4. Any
                // other value throws ArrayIndexOutOfBoundsException. That exception is caught at
                // the end of Report0, which stops the listing without writing the sums or the
                // recap. Slots 1 to 4 are the four recap rows: received invoices, import, foreign
                // services, and corrections. A vrprom of 0 is counted under 1.
                if (w_vrprom == 0) w_vrprom = 1;
                // Example: an invoice with vrprom 3, osnov25 200 and pdv25 50 adds to
                // R_osnovica25[3] and R_porez25[3]. It shows in the third recap data row and,
                // through slot 0, in the recap's Ukupno row.
                R_osnovica[w_vrprom] += w_osnov;
                R_porez[w_vrprom]    += w_pdvodbi;
                
                R_osnovica10[w_vrprom] += w_osnovica10 ;
                R_porez10[w_vrprom]    += w_pdv10;
                
                R_osnovica23[w_vrprom] += w_osnov23 ;
                R_porez23[w_vrprom]    += w_pdv23;

                R_osnovica25[w_vrprom] += w_osnov25 ;
                R_porez25[w_vrprom]    += w_pdv25;
                
                R_osnovica5[w_vrprom] += w_osnovica5 ;
                R_porez5[w_vrprom]    += w_pdv5;                
                }
                
                // fitsPage with a margin of 4 checks whether this row fits the space left on the
                // page. If it does not, a new page starts and PageHead repeats the title and
                // header, so each page starts with the column labels.
                if(!writer.fitsPage(datatable,4)){
                    document.newPage();
                    PageHead(); 
                }
                document.add(datatable);
 
            }

             //---------------- sum--------------- 
             datatable = getTable();
             // One 12-column table holds two rows, the totals and the receipt totals. It has a
             // 0.5-point top rule and offset 5 below the last data row.
             datatable.setOffset(5);
             datatable.setBorder(Rectangle.TOP);
             datatable.setBorderWidth (0.5f);       
             
              // The label spans 4 columns, three value cells follow under the Osnovica, Porez and
              // Račun headers, and one blank cell spanning 5 fills the row to 12.
              cell = new Cell (new Phrase(  "Ukupno " , cour12));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setColspan(4);               
              datatable.addCell(cell);               
              
              // Rebuilds the same two-line values as each row: the five base totals over osnov0
              // plus neoporez, the five tax totals, and iznospl over the summed remainders.
              cell = new Cell (new Phrase(  fiznos.format(t_osnov + t_osnov23 + t_osnov25 + t_osnovica10 + t_osnovica5) +"\n"+
                                            fiznos.format(t_osnov0 + t_neoporez) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              
              cell = new Cell (new Phrase(   fiznos.format(t_pdvodbi + t_pdv23 + t_pdv25 + t_pdv10 + t_pdv5) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(   fiznos.format(t_iznospl) +"\n"+
                                             fiznos.format(t_ostatak) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase( "" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setColspan(5);                 
              datatable.addCell(cell);         
              
              
              
              
             //------------ po primkama ---------------- 
              cell = new Cell (new Phrase( "UKUPNO PO PRIMKAMA" , cour10));
              // The cells add up to exactly 12: span 4, three tp_ values, a blank under Broj
              // primke, the marza, naiznos and veiznos totals, and a blank under Obr. Each cell
              // sets TOP and BOTTOM borders, overriding the table's no-border default.
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setColspan(4); 
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);              
              datatable.addCell(cell); 
              
              // tp_ differs from the totals row in two ways: rows with primka 0 are left out, and
              // tp_osnov adds the row's all-rate sw_osnov rather than osnov alone.
              cell = new Cell (new Phrase( fiznos.format(tp_osnov) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase( fiznos.format(tp_pdvodbi) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase( fiznos.format(tp_iznospl) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase( "" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell);   
              
              
              
              
              cell = new Cell (new Phrase( fiznos.format(t_marza) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase( fiznos.format(t_naiznos) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase( fiznos.format(t_veiznos) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell);     

              cell = new Cell (new Phrase( "" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);             
              datatable.addCell(cell); 
             
             
              
              
              
              // Same page check as for rows. The whole two-row block moves to a new page with a
              // header when it does not fit.
              if(!writer.fitsPage(datatable,4)){
                  document.newPage();
                  PageHead();
              }
              document.add(datatable); 
 
              //------------ rekapitulacija -----------
              datatable = getTableR();
              // Offset 10 separates the recap from the sum block. It holds a 13-wide title, a
              // header row, four rows from slots 1 to 4 and a total from slot 0, each row 13
              // cells.
              datatable.setOffset(10);
              cell = new Cell (new Phrase( "Rekapitulacija pretporeza po vrstama:" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setColspan(13);              
              datatable.addCell(cell);
              
              
              // The blank cell sits over the label column. The pairs that follow are 5, 10/13,
              // their sum, the (22+23) column, 25, and grand totals of all five.
              cell = new Cell (new Phrase(  "", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "Osnovica 5%" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "PDV  5%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  "Osnovica 10/13%" , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "PDV 10/13%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  "Osnovica 5+10", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "PDV 5+10/13%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  "Osnov.(22+23)%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "PDV(22+23)%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);   
              
              cell = new Cell (new Phrase(  "Osnovica 25%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "PDV 25%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);   
              
              cell = new Cell (new Phrase(  "Ukup.Osn", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  "Ukup.PDV", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
                            
              
              // Slot 1 row. The cells follow the header order exactly, and the rows for slots 2,
              // 3, 4 and 0 repeat this layout.
              cell = new Cell (new Phrase(  "Pretporez u primljenim računima", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  fiznos.format(R_osnovica10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[1] + R_osnovica10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[1]+R_porez10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);     
              
              
              // The "(22+23)" heading covers R_osnovica plus R_osnovica23, that is, osnov and
              // osnov23 from each counted invoice.
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica[1]+R_osnovica23[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez[1]+R_porez23[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              
     
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              
              // The row total equals the 5+10 cell plus the (22+23) cell plus the 25 cell. For
              // example, 10 + 70 + 20 gives 100.
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[1]+R_porez10[1] +R_porez[1]+R_porez23[1]+R_porez5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              
                          
              
              //----pretporez pri uvozu--------
              
              cell = new Cell (new Phrase(  "Plaćeni porez pri uvozu", cour10));
              // Slot 2 row, same thirteen cells as above. Invoices with vrprom 2 land here.
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  fiznos.format(R_osnovica10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[2] + R_osnovica10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[2]+R_porez10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);     
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica[2]+R_osnovica23[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez[2]+R_porez23[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[2]+R_porez10[2] +R_porez[2]+R_porez23[2]+R_porez5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);   
              
              
              //----- pretporez usluge ino poduzetnika
              
              
              cell = new Cell (new Phrase(  "Plaćeni pretporez na usluge ino poduzetnika", cour10));
              // Slot 3 row, filled only by invoices whose vrprom is 3.
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  fiznos.format(R_osnovica10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[3] + R_osnovica10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[3]+R_porez10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);     
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica[3]+R_osnovica23[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez[3]+R_porez23[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[3]+R_porez10[3] +R_porez[3]+R_porez23[3]+R_porez5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              //----- ispravci pretporeza cl 20 5
              
              
              cell = new Cell (new Phrase(  "Ispravci pretporeza prema čl. 20/5", cour10));
              // Slot 4 row, the last slot vrprom can reach without throwing.
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  fiznos.format(R_osnovica10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[4] + R_osnovica10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[4]+R_porez10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);     
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica[4]+R_osnovica23[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez[4]+R_porez23[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[4]+R_porez10[4] +R_porez[4]+R_porez23[4]+R_porez5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
                            
              //--------------- ukupno                          
              cell = new Cell (new Phrase(  "Ukupno", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);              
              
              // Slot 0 was incremented for every counted invoice, so each cell equals the four
              // rows above added. For example, R_osnovica25 slots 1 to 4 of 100, 0, 30 and 0 give
              // 130 here.
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell (new Phrase(  fiznos.format(R_osnovica10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica5[0] + R_osnovica10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez5[0]+R_porez10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);     
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica[0]+R_osnovica23[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez[0]+R_porez23[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);              
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell); 
              
              cell = new Cell (new Phrase(  fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);  
              
              cell = new Cell (new Phrase(  fiznos.format(R_porez25[0]+R_porez10[0] +R_porez[0]+R_porez23[0]+R_porez5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);               
              
              
              
              // The recap is checked without the margin argument used for the other tables, then
              // moved whole to a new page with a header if needed.
              if (!writer.fitsPage(datatable)){
                  document.newPage();
                  PageHead();
              }     
              document.add(datatable); 
             
             // Reached only when nothing above threw. An earlier exception skips both closes.
             rs.close();
             stmt.close();  
       
       
        } catch(Exception e) { 
           // Printing is the only handling. The caller gets no signal, so main goes on to close
           // the document and pass the path to Fun.run.
           e.printStackTrace(); 
        }
    }
    
//------------------------------------------------------------------------------------------------------------------------    
    
    private Table getTable() throws BadElementException , DocumentException {
        // The same 12-column layout serves the PageHead header, every data row and the sum block.
        // The relative widths total 103, so the partner-name column gets 25/103 of the width.
        // Changing a column means changing the cell counts and colspans in all three places.
        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        float headerwidths[] = { 6, 8, 5, 25, 9, 8, 9, 6, 8, 8, 8, 3};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        // Auto-fill pads a short row with empty cells. With no default border, only cells that set
        // their own border draw lines.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
//------------------------------------------------------------------------------------------------------------------------    
    
    private Table getTableNaslov() throws BadElementException , DocumentException {
        // A single full-width column used for each title line.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Applied on every call. PageHead overrides it with -50 on pages after the first.
        datatable.setOffset(F_logoOfset);                
        float headerwidths[] = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }   
    
//------------------------------------------------------------------------------------------------------------------------    
    
    private Table getTableR() throws BadElementException , DocumentException {
        // 13 recap columns with relative widths totalling 134: 20 for the label, alternating 10
        // and 8 for each base and tax pair, and 12 each for the two totals.
        Table datatable = new Table(13);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float headerwidths[] = { 20, 10, 8, 10, 8, 10, 8, 10, 8 ,10, 8 , 12, 12};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } 
    
//------------------------------------------------------------------------------------------------------------------------    
    
    
    private void PageHead() {
        
        // Called once before the loop and again after each newPage. A failure is only printed, so
        // that page may lack its title or header.
        try{
            
            // -------------------- zaglavlje ------------------------------------
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
            // Style 1 is bold in iText's Font constants. The font is re-created on every call.
            Font cour10b  = new Font(wtimes, 10, 1);
            Font cour12   = new Font(wtimes, 12, Font.NORMAL);
            Font cour_naslov_b  = new Font(wtimes, 20,1);
            
            //---------------   Zaglavlje  ---------------------------------
            Table tablenaslov = getTableNaslov();  
            // The first call keeps the F_logoOfset offset, which leaves room for the logo drawn on
            // page one. Later pages move the title up with -50.
            if(prvi_prolaz) prvi_prolaz = false; 
            else            tablenaslov.setOffset(-50);    
            
            Cell cellnaslov = new Cell (new Phrase("Fakture sa ulaznom kalkulacijom", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov); 
            document.add(tablenaslov);
          
            tablenaslov = getTableNaslov ();  
            // Reads wodobrade and wdoobrade, so Report0 must set them before its first PageHead
            // call, which it does. Offset -8 pulls this line closer to the title.
            cellnaslov = new Cell (new Phrase("Od obrade " + wodobrade + " do obrade " + wdoobrade , cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov); 
            tablenaslov.setOffset(-8);
            document.add(tablenaslov);      
          
            
            
            
            // Uses the getTable layout so the 12 labels sit over the data cells. Their order must
            // match the cell order in Report0's loop.
            Table zagtable1 = getTable();
            zagtable1.setOffset(5);
            
            Cell cellz = null;
            // Each label draws only a bottom border, giving one rule under the header row.
            cellz = new Cell (new Phrase( "Br. UF-a", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase( "Dat. fakt.\nDat. upl." , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase( "Šifra", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Naziv partnera", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Osnovica PDV\nOsnovica 0%",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Porez",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Račun\nNeop. iz.",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Broj\nprimke",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Marža",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Maloprod.\nporez",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Maloprod.\nvrijednost",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            cellz = new Cell (new Phrase("Obr",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
            // The header is added as its own table with offset 5. The first data row then follows
            // at offset 0.
            document.add(zagtable1); 
            
        }catch(Exception e) {e.printStackTrace();}        
          

    }       

    
}

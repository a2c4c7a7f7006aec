/*
 * Builds a landscape A4 PDF of incoming invoices for one company, limited to a date range and a
 * range of book numbers, grouped by plan and then by investment, with subtotals and a grand total.
 * main loads settings through IniXml, picks a unique PDF file name, and opens the iText document
 * and writer. It then hands off to Report0, which connects over JDBC, draws the logo, runs one
 * query and walks the rows as a control-break report. Report0 calls PageHead,
 * ispisi_zaglavlje_novi_plan, ispisi_ukupno_investicija and ispisi_ukupno_stari_plan, all writing
 * through the shared document and writer fields, so document.open() must come before Report0 and
 * close() after it. After closing, the file path is passed to Fun.run.
 */
package hr.obradex.in.in10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.DecimalFormat;

/**
 * A run starts through the instance method main, so a caller creates the object and passes the
 * argument array; Report0 reads positions 0 to 13, so the array needs at least fourteen entries.
 */
public class In10p05_1 {
	/**
	 * Created in main and shared by every drawing method below; none of them can be called before
	 * main has built and opened the document.
	 */
	Document         document = null;
	PdfWriter        writer;
    public String  w_prghelp  = "In10p05_1";
    public String  databaseDirectory="";
    public String  sNameOfPdf = "";
    public String  acrobatpath= "";
    
    public String  pdfDirectory= "";
    public String  dbDriver="";
    public String  dbUrl = "";
    public String  dbUser= "";
    public String  dbPassword= "";
    public String  dateFormat= "dd/MM/yyyy";
    public String  logoFile = "";
    public String  logoX = "";
    public String  logoY = "";
    public String  logoposX = "";
    public String  logoposY = "";
    public String  logoposXr = "";
    public String  logoposYr = "";
    public String  logoOfset = "";
    public String  fontpath = "";
    
    /**
     * Parsed once in main from the logoOfset setting and used by getTableNaslov as the starting
     * offset of every title table.
     */
    public float   F_logoOfset = (float)0;

    /**
     * Opened in Report0 and closed in main on both the normal and the RuntimeException path; it
     * stays null if loading the driver or connecting fails.
     */
    public Connection con;
    
    /**
     * Used as the base of the fallback PDF name and as the createTempFile prefix, which Java
     * requires to be at least three characters long.
     */
    public  String naziv_liste = "Prikaz ulaznih faktura po planovima";
    
    public  String w_poduzece = "0";
    public  String w_nivo   = "0";
    public  String w_skladiste= "0";
    public  String w_trgovina= "0";
    public  String w_godina   = "0";
    public  String w_status   = "0";
    public  String w_operater = "0";
    String wplanod="";
    String wplando="";
    String wdatumod ="";
    String wdatumdo ="";
    String wskok = ""; 

    String wredbruod = "";
    String wredbrudo = "";
    String w_tekuca_godina = "";
    String w_sort = "";
    String w_filter = "";
    String w_order_by = "";

    /**
     * Read and cleared by PageHead, so only the first printed header is marked as first; Report0
     * declares its own local of the same name for the plan loop, and that local never touches this
     * field.
     */
    private boolean prvi_prolaz = true;
    
    /**
     * Report year parsed from args[4] in Report0 and passed with each row's year to
     * Fun.myGetDoubleInvesticije; a non-numeric args[4] throws there and ends the report.
     */
    int int_w_godina = 0;

   
//   -----------------------------------------------------------------------------------------
    public void main(String args[]) throws BMException {   
        // Only the first seven positions are read here; Report0 reads them again together with
        // positions 7 to 13.
        w_poduzece      = args[0];
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];

        // ******************************************************
        // Učitavanje postavki (putanje, baza, logo) iz XML-a
        // ******************************************************
        try {
           	// A failure to load the settings is only printed, and the lookups below still run
           	// against IniXml.opcije.
           	IniXml.IniXml();
		} catch (Exception ep) {
        	ep.printStackTrace();
		}
        // Each setting falls back to the literal "N/A" when absent, and for paths and database
        // values that text is passed on unchanged to the file and JDBC calls below.
        databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory",     "N/A");
        acrobatpath       = (String)IniXml.opcije.get("acrobatpath",      "N/A");
        dbDriver          = (String)IniXml.opcije.get("dbDriver",         "N/A");
        dbUrl             = (String)IniXml.opcije.get("dbUrl",            "N/A");
        dbUser            = (String)IniXml.opcije.get("dbUser",           "N/A");
        dbPassword        = (String)IniXml.opcije.get("dbPassword",       "N/A");
        // This pattern is bound twice into the query as the to_date format for both ends of the
        // range, so the dates in args[7] and args[8] must be written in it.
        dateFormat        = (String)IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");
        
        
        //==============================
        // Jedinstveno ime PDF datoteke u pdf direktoriju
        //==============================
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    	// The fixed name built just above is only the fallback; createTempFile replaces it with a
    	// unique file inside pdfDirectory, so separate runs write separate PDFs.
    	File pdfDirFile = new File(pdfDirectory);
		File pdfFile    = new File(naziv_liste);
		try
		{
			// createTempFile creates an empty file named from the prefix, generated characters and
			// ".pdf"; its canonical path then becomes the output target for the writer.
			pdfFile = java.io.File.createTempFile(naziv_liste,".pdf", pdfDirFile);	//vraca java.io.File
			sNameOfPdf = pdfFile.getCanonicalPath();
		}catch(Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}     
		//=================================
		
        // LOGO PARAMETRI
        logoFile   = (String)IniXml.opcije.get("logoFile",         "N/A");
        logoX      = (String)IniXml.opcije.get("logoX",            "N/A");
        logoY      = (String)IniXml.opcije.get("logoY",            "N/A");
        logoposX   = (String)IniXml.opcije.get("logoposX",         "N/A");
        logoposY   = (String)IniXml.opcije.get("logoposY",         "N/A");
        logoposXr  = (String)IniXml.opcije.get("logoposXr",        "N/A");
        logoposYr  = (String)IniXml.opcije.get("logoposYr",        "N/A");
        logoOfset  = (String)IniXml.opcije.get("logoOfset",        "N/A");
        fontpath   = (String)IniXml.opcije.get("fontpath",         "N/A");
        
        // Not guarded: a missing or non-numeric logoOfset, including the "N/A" fallback, throws
        // NumberFormatException out of main before any document is created.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        // ********************************************************************* 
        

        try {
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(),
                                    26, 26, 25, 25);
            writer    = PdfWriter.getInstance(document, 
                                           new FileOutputStream(sNameOfPdf));
            // The Fun page-event helper is registered before document.open(), so its callbacks are
            // in place from the first page on.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
  
          
            document.addAuthor("Primjer d.o.o.");
            document.addCreator("In.java ver. 1.00");
            document.addSubject("Prikaz ulaznih faktura po planovima");
            // open() has to precede Report0, because Report0 draws on the writer's direct content
            // and adds tables, which needs an open document.
            document.open();
            
            // Report0 turns any failure into a RuntimeException, caught below; the whole args
            // array is forwarded because Report0 and its helpers index further into it.
            Report0(args);
            document.close();
            
            // ---------------------------------------------------
            // Zatvaranje konekcije na bazu
            // ---------------------------------------------------
            try 
            {
                // con is opened inside Report0. If the connection failed there, Report0 has
                // already thrown, so this close is not reached; a failing close is only printed.
                con.close();
            }catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // --------------------------------------------------------
            
            String[] ppp = {sNameOfPdf};
            // Runs only after the document is closed and the connection close has been attempted,
            // handing the finished PDF path to Fun.run.
            Fun.run(ppp);
       }
       catch( RuntimeException e) {
            // Reached when Report0 fails: the connection is closed if it was opened, and the
            // message is rethrown as BMException, the only exception main declares.
            if (con != null) {
                try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            }
            throw new BMException(e.getMessage());
       }
       catch( Exception e) {
            // Other checked failures, such as opening the output stream or creating the writer,
            // are printed, and main returns normally without a BMException.
            e.printStackTrace(); 
       }
    }// main  
    
//   ----------------------------------------------------------------------------------------  
    private void Report0(String[] args) {
       try {
            // These repeat main's assignments and add positions 7 to 13; an array shorter than
            // fourteen throws here, which the outer catch turns into a RuntimeException and main
            // into a BMException.
            w_poduzece      = args[0];
            w_nivo          = args[1];
            w_skladiste     = args[2];
            w_trgovina      = args[3];
            w_godina        = args[4];
            w_status        = args[5];
            w_operater      = args[6];
            wdatumod        = args[7];
            wdatumdo        = args[8];  
            
            wskok           = args[9];
            w_tekuca_godina = args[10];
            w_sort          = args[11];
            wredbruod       = args[12];
            wredbrudo       = args[13];
            
            w_filter        = "";
            w_order_by      = "";
            
            int_w_godina = Integer.parseInt(w_godina);
            
            
            
            // The value "1" orders invoices within an investment by invoice date; any other value
            // orders them by book number redbru.
            if (w_sort.compareTo("1") == 0) {
            	w_order_by = "   ,t1.datfak  ";
            }else {
            	w_order_by = " , t1.redbru  ";
            }
        String strsql = "";
       // ---------------------------
       // -- Spajanje na bazu
       // --------------------------- 
       try 
       {
           String databaseDriverName = dbDriver;
           // Loading the driver class by name registers it with DriverManager. If this or the
           // connection fails, con stays null, the first con.prepareStatement below throws, and
           // the outer catch rethrows that as a RuntimeException.
           Class.forName(databaseDriverName).newInstance(); 
           
           con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       
       // ************************************************************************ 
       BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
       // Cp1250 with embedding lets letters such as Š and č in the labels render; every drawing
       // method builds its fonts from the same fontpath.
       Font     cour10    = new Font(wtimes, 8,  Font.NORMAL);
       Font     cour12    = new Font(wtimes, 9,  Font.NORMAL);
       
       // ************************************************************************   
       
       // LOGO
       PdfContentByte cb    = writer.getDirectContent();
       
       // Defaults are used when parsing fails, and parsing stops at the first bad value: a valid
       // logoX and a bad logoY keep the parsed width but leave height 50 and position 400, 790.
       float logoScaleW=(float)100;
       float logoScaleH=(float)50;
       float logoPosX=(float)400;
       float logoPosY=(float)790;
       
       try {
           logoScaleW=Float.parseFloat(logoX);
           logoScaleH=Float.parseFloat(logoY);
           logoPosX=Float.parseFloat(logoposX);
           logoPosY=Float.parseFloat(logoposY);
       }catch(Exception e){
           e.printStackTrace();
       }
       // Drawn once, on the direct content of the current page, which is the first page, before
       // any table is added; this method adds no logo to later pages.
       Image jpeg=Image.getInstance(logoFile);
       jpeg.scaleToFit(logoScaleW,logoScaleH);
       // The matrix scales the unit image to its fitted width and height with no rotation and puts
       // its lower-left corner at logoPosX, logoPosY in page points.
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),    logoPosX        , logoPosY);
       
       //**************************************************************************    
       strsql = "select t1.redbru   "+ 
                "       , t1.opis     "+
                "       , t1.sifpart  "+ 
                "       , t2.nazpart1 "+  
                "       , t1.iznospl  "+
                "       , t1.opis  "+
                "       , to_char(t1.datfak,'dd-MM-yyyy') as datfak"+
                "       , (coalesce(t1.osnov, 0) + coalesce(t1.osnov0, 0) + coalesce(t1.osnov10,0) + "+
                "        coalesce(t1.osnov23, 0) + coalesce(t1.osnov25, 0)  + coalesce(t1.neoporez, 0)) as osnov "+ 
                "       , (coalesce(t1.neodbi, 0) + coalesce(t1.nepdv10, 0) + " +
                "       coalesce(t1.nepdv23, 0) + coalesce(t1.nepdv25, 0)) + "+
                "       (coalesce(t1.pdvodbi, 0) + coalesce(t1.pdv10, 0) + "+
                "       coalesce(t1.pdv23, 0) + coalesce(t1.pdv25, 0)) as porez "+
                "       , t1.sifrai "+ 
                "       , t3.nazivi"+
                "       , t3.sifpla"+
                "       , t4.nazplan"+     
                "   from tufa t1 left join tpartner t2 on "+                                                                 
                "                                                                t1.poduzece  = t2.poduzece and "+                                     
                "                                                                t1.sifpart  = t2.sifpart                "+
                "                left join i_tinvest t3 on "+                                                                 
                "                                                                t1.poduzece  = t3.poduzece and "+                                     
                "                                                                t1.sifrai   = t3.sifrai                    "+
                "                left join i_tvrplan t4 on "+                                                                 
                "                                                                t1.poduzece  = t4.poduzece and "+                                     
                "                                                                t3.sifpla    = t4.sifplan  "+
                "  where t1.poduzece  = ? and "+
                "      t1.datfak    between to_date(?, ?)  and "+
                "                            to_date(?, ?) and "+
                "      t1.redbru    between "+Fun.Str2Int(wredbruod)+" and "+Fun.Str2Int(wredbrudo)+
                " order by t3.sifpla, t1.sifrai "+w_order_by;
               
       //**************************************************************************
       // -- Declaring variables for storing temp values
       PreparedStatement stmt  = con.prepareStatement(strsql);
       // The query left-joins partner, investment and plan rows, so invoices without a match still
       // appear with empty names. osnov sums six base columns and porez sums two groups of four
       // tax columns, each null counted as 0. The redbru bounds are spliced in as integers from
       // Fun.Str2Int, while the company and the dates are bound here. Ordering by plan, then
       // investment, then date or book number is what the control-break loop below relies on.
       stmt.setInt(1, Fun.Str2Int(w_poduzece));
       stmt.setString(2, wdatumod);
       stmt.setString(3, dateFormat);
       stmt.setString(4, wdatumdo);
       stmt.setString(5, dateFormat);
       ResultSet rs            = stmt.executeQuery();
       int w_brufa = 0;
       String w_opis = "";
       int w_sifpart = 0;
       int w_plan = 0;
       int w_sifrai = 0;
       String w_nazpart = "";
       String w_nazivi = "";
       String w_nazplan = "";
       String old_nazplan = "";
       String w_datfak = "";
       double w_iznos = 0;
       double w_osnov = 0;
       double w_porez = 0;
       double w_placeno = 0;
       double w_razlika = 0;
       // The i_ totals cover the current investment, t_ the current plan and s_ the whole report;
       // the loop resets i_ on each investment change, and both i_ and t_ on each plan change,
       // while s_ is never reset.
       double i_iznos = 0; 
       double i_osnov = 0; 
       double i_porez = 0;
       double t_iznos = 0;
       double t_osnov = 0;
       double t_porez = 0;
       double t_placeno = 0;
       double t_razlika = 0;
       double s_iznos = 0;
       double s_osnov = 0;
       double s_porez = 0;
       double s_placeno = 0;
       double s_razlika = 0;
       // Two decimals with grouping in the default locale's symbols, for example 1234567.5 becomes
       // 1,234,567.50 under an English locale.
       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
       //**************************************************************************                                       
       // -- Print first page header
       PageHead(args);
       // PageHead has already printed the first page's title and column header, so the first
       // detail row lands under it.
       Cell  cell             = null;
       Table datatable        = null;
       
       //**************************************************************************
       int old_plan = 0;     
       int old_sifrai = 0;  
       // Marks the first row only, so that no empty subtotals are printed before the first group.
       boolean prvi_prolaz = true;
       while (rs.next()) 
       { 
    	   // godina iz datuma formata dd-MM-yyyy
    	   int godina_podataka = Integer.parseInt(Fun.myGetString(rs,"datfak").substring(6));
       	   w_brufa     = Fun.myGetInt(rs,"redbru");
           w_opis      = Fun.myGetString(rs,"opis");
           w_sifpart   = Fun.myGetInt(rs,"sifpart");
           w_nazpart   = Fun.myGetString(rs,"nazpart1");
           // Amounts are read through Fun.myGetDoubleInvesticije, which receives the report year
           // and the row's year along with the column name; the text and code columns are read
           // directly.
           w_iznos     = Fun.myGetDoubleInvesticije(int_w_godina,godina_podataka,rs,"iznospl");
           w_datfak    = Fun.myGetString(rs,"datfak");
           w_osnov     = Fun.myGetDoubleInvesticije(int_w_godina,godina_podataka,rs,"osnov");
           w_porez     = Fun.myGetDoubleInvesticije(int_w_godina,godina_podataka,rs,"porez");
          
           w_sifrai     = Fun.myGetInt(rs,"sifrai");           
           w_nazivi     = Fun.myGetString(rs,"nazivi");
           w_plan       = Fun.myGetInt(rs,"sifpla");
           w_nazplan    = Fun.myGetString(rs,"nazplan");
           
           // A plan change is detected against old_plan, which starts at 0, so the first-row
           // branch runs only when the first row's plan is not 0.
           if (w_plan != old_plan){
				// On the first row only the plan heading is printed and the trackers are set;
				// setting old_sifrai here also keeps the investment check below from firing on
				// this row.
				if (prvi_prolaz){
	                prvi_prolaz = false;
	                ispisi_zaglavlje_novi_plan(w_plan,w_nazplan,args);
	                old_plan     = w_plan;  
	                old_nazplan  = w_nazplan;  
	                old_sifrai = w_sifrai;
	            }else {
	                // Order matters: the closing investment subtotal goes out first, then the plan
	                // total, then the new plan heading; the trackers then move to the current row
	                // so the investment check below does not print a second subtotal.
	                ispisi_ukupno_investicija(i_iznos, i_osnov, i_porez, old_sifrai, args);	                          
	                ispisi_ukupno_stari_plan (t_iznos, t_osnov, t_porez, old_plan, old_nazplan, args);
	                ispisi_zaglavlje_novi_plan(w_plan, w_nazplan, args);
	                old_plan     = w_plan;
	                old_nazplan  = w_nazplan;
	                old_sifrai = w_sifrai;
	                i_iznos = 0;
	                i_osnov = 0;
	                i_porez = 0;
	                t_iznos = 0;
	                t_osnov = 0;
	                t_porez = 0;
	            } // if prvi_prolaz
	        } // if plan
           
           
           // Within a plan, a new investment code closes the previous subtotal and restarts its
           // totals; for rows with investments 5, 5, 7 the subtotal for 5 prints just before the
           // row for 7.
           if (w_sifrai != old_sifrai)
           {
                ispisi_ukupno_investicija(i_iznos, i_osnov, i_porez, old_sifrai, args);
                old_sifrai = w_sifrai;
                i_iznos = 0;
                i_osnov = 0;
                i_porez = 0; 
           } // if (w_sifrai != old_sifrai)
                      
           // The row is added to all three levels only after any subtotals above have printed, so
           // it counts toward its new group and not the one just closed.
           i_iznos      = i_iznos  + w_iznos;
           i_osnov      = i_osnov  + w_osnov;
           i_porez      = i_porez + w_porez;
           t_iznos      = t_iznos  + w_iznos;
           t_osnov      = t_osnov  + w_osnov;
           t_porez      = t_porez + w_porez;
           t_placeno    = t_placeno + w_placeno;
           t_razlika    = t_razlika + w_razlika;
  
           s_iznos      = s_iznos  + w_iznos;
           s_osnov      = s_osnov  + w_osnov;
           s_porez      = s_porez + w_porez;
           s_placeno    = s_placeno + w_placeno;
           s_razlika    = s_razlika + w_razlika;
           
           // Each detail row is its own seven-column table, so the page-fit check can move just
           // this row to the next page.
           datatable         = getTable();
           datatable.setOffset(0);
           // Cells are added in the same column order as the header labels built in PageHead.
           cell                 = new Cell(new Phrase(w_sifrai+" "+w_nazivi.trim(), cour10));     //investicija
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(""+w_brufa, cour10));    //broj UF-a
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(w_sifpart+" "+w_nazpart.trim()+" -- "+w_opis.trim(), cour10));    //partner
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(w_datfak, cour10));    //datum
           cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(fiznos.format(w_iznos), cour10));    //iznos
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell                 = new Cell(new Phrase(fiznos.format(w_osnov), cour10));     //osnovica
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell                 = new Cell(new Phrase(fiznos.format(w_porez), cour10));     //porez
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);
          
           // ------------------------------------------------
           // -- Checking new page
           // ------------------------------------------------
           if (!writer.fitsPage(datatable,15))
           {  
                document.newPage();   
                PageHead(args);
           }    
           // A row that fails to add is reported with its book number and plan and then skipped,
           // and the loop carries on.
           try {
                document.add(datatable);
           } catch (Exception e1) {
               System.out.println("UFA = "+w_brufa+"  plan = "+w_plan);
                   e1.printStackTrace();
           }

       } // rs.next
       // After the last row the open investment and plan are closed; with no rows at all, these
       // print zero totals for investment 0 and for plan 0 with an empty name.
       ispisi_ukupno_investicija(i_iznos, i_osnov, i_porez, old_sifrai, args);
       ispisi_ukupno_stari_plan (t_iznos, t_osnov, t_porez, old_plan, old_nazplan, args);

       datatable        = getTable();
       datatable.setOffset(1);
       // The label spans the first four columns, so the three grand sums line up under amount,
       // base and tax.
       cell             = new Cell(new Phrase("Sveukupno :", cour12));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       cell.setColspan(4);
       datatable.addCell(cell);
       cell             = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
       cell             = new Cell(new Phrase(fiznos.format(s_osnov), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
       cell             = new Cell(new Phrase(fiznos.format(s_porez), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
      
       if (!writer.fitsPage(datatable,15))
       {  
            document.newPage();  
            PageHead(args);
       }    
       document.add(datatable);       
       // -- End ---------------------------------------------------------------
       //**************************************************************************
       rs.close();
       stmt.close();
       
    }catch (Exception e) {
         e.printStackTrace();
         // Any failure, including a missing connection or a short argument array, is rethrown
         // unchecked, so main can close the connection and raise BMException.
         throw new RuntimeException(e);
   }
}// Report0()
   
   
//   ---------------------------------------------------------------------------------------- 	  
   private Table getTable() throws BadElementException,DocumentException {

        // Seven columns with relative widths 22, 4, 38, 9, 9, 9, 9, which add up to 100; headers,
        // detail rows and totals all use this layout, so their columns align.
        Table   datatable  = new Table(7);
        // -------------------------------------------    
         datatable.setPadding(0);    
         datatable.setSpacing(2.5f); 
         float[] headerwidths={22f,4f,38f,9f,9f,9f,9f}; 
         
         datatable.setWidths(headerwidths);
         // The width is 105 percent of the available width, so the table reaches slightly past the
         // page margins.
         datatable.setWidth(105);         
         // Cells missing from a row are filled in, so a row built from spanning cells still
         // completes seven columns.
         datatable.setAutoFillEmptyCells(true); 
         datatable.setBorderWidth(0);       

         datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);

       // -------------------------------------------    
       return (datatable);

   }

//   ---------------------------------------------------------------------------------------- 	   
   private Table getTableNaslov() throws BadElementException,DocumentException {

        // One full-width column for title lines; its offset comes from F_logoOfset, and callers
        // override it where a different gap is needed.
        Table   datatable  = new Table(1);
        // -------------------------------------------    
         datatable.setPadding(1);    
         datatable.setSpacing(0); 
         datatable.setOffset(F_logoOfset);
         
         float[] headerwidths={100f}; 
         
         datatable.setWidths(headerwidths);
         datatable.setWidth(100);         
         datatable.setAutoFillEmptyCells(true); 
         datatable.setBorderWidth(0);       

         datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);

       // -------------------------------------------    
       return (datatable);

   }

//   ----------------------------------------------------------------------------------------    
   private void PageHead(String[] args)  
   {
       try {
                               
           BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
           Font     cour10b    = new Font(wtimes,9,  Font.BOLD);
           Font     cour12    = new Font(wtimes,10,  Font.NORMAL);
           Font     cour_naslov_b = new Font(wtimes, 12,  Font.BOLD);

           wskok = args[11];
           // -- NASLOV --------
           Table   tablenaslov  = getTableNaslov();
           // The title keeps the logo offset on the first header and whenever args[11] equals "1";
           // on every other header it is raised with an offset of -50.
           if (prvi_prolaz || wskok.equals("1")) {
        	  prvi_prolaz = false; 
           }else {
        	   tablenaslov.setOffset(-50);
           }
           Cell  cellnaslov   = new Cell(new Phrase("Prikaz  ulaznih faktura po planovima  za godinu "+w_godina, cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);
           
           // -- NASLOV --------
           tablenaslov  = getTableNaslov();
           // A spacer table of two blank cells, pulled up with an offset of -8, separates the
           // title from the column header.
           cellnaslov   = new Cell(new Phrase("", cour12));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-8);
           cellnaslov   = new Cell(new Phrase(" ", cour12));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-8);
           document.add(tablenaslov);

           
           // ZAGLAVLJE 1 ---------------
           Table   zagtable1    = getTable();
           // The column header uses the shared seven-column layout with a bottom rule under each
           // label and is pulled up slightly with an offset of -5.
           zagtable1.setOffset(-5);
         
           Cell cellz = null;
           cellz                = new Cell(new Phrase("Šifra i naziv investicije", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("UF-a", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("Partner - opis", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("Datum računa", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("Iznos rac.", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("Osnovica", cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           cellz                = new Cell(new Phrase("Porez",  cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);
           zagtable1.addCell(cellz);
           document.add(zagtable1);
       
       }catch(Exception e){
          // Any failure here is only printed, so the report goes on even if that page is left
          // without a complete header.
          e.printStackTrace();
       }   
   } // PageHead
 
//   ---------------------------------------------------------------------------------------------------    
   private void ispisi_zaglavlje_novi_plan(int w_plan, String w_nazplan, String[] args)   
    {
       try {           
           BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
           Font     cour12    = new Font(wtimes, 9,  Font.NORMAL);
           
           Table   zagtable1 = getTable();
           zagtable1.setOffset(1);
         
           Cell cellz = null;
           // The plan heading is one centered cell spanning all seven columns; if it does not fit
           // on the page, a new page with a header is started first.
           cellz             = new Cell(new Phrase("Plan "+w_plan+" "+w_nazplan.trim(), cour12));
           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
           cellz.setColspan(7);
           zagtable1.addCell(cellz);          
           if (!writer.fitsPage(zagtable1,15))
           {  
                document.newPage();  
                PageHead(args);
           }      
           document.add(zagtable1);
       
       }catch(Exception e){
          e.printStackTrace();
       }   
   }

//   ----------------------------------------------------------------------------------------     
   private void ispisi_ukupno_stari_plan(double t_iznos, double t_osnov, double t_porez, 
           int old_plan, String w_nazplan, String[] args) 
    {
       // Prints the plan total in bold. The label spans four columns, the three sums sit under
       // amount, base and tax with a top rule, and an empty seven-column row with a bottom rule
       // follows to separate plans.
       try {         
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
           Font     cour10    = new Font(wtimes, 8,  Font.BOLD);
           Font     cour12    = new Font(wtimes, 9,  Font.BOLD);
         
           Table   datatable  = getTable();
           datatable.setOffset(-1);
           Cell cell = null;
          
           cell             = new Cell(new Phrase("UKUPNO ZA PLAN : "+old_plan+" "+w_nazplan.trim(), cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(4);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           
           cell             = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(fiznos.format(t_osnov),cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(fiznos.format(t_porez), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
          
           // ----------------
           cell             = new Cell(new Phrase("", cour10));   
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(7);
           cell.setBorder(Cell.BOTTOM);
           datatable.addCell(cell);
           
          // The fit check covers both rows together, so the total and its closing rule land on the
          // same page.
          if (!writer.fitsPage(datatable,15))
           {  
                document.newPage();  
                PageHead(args);
           }           
           document.add(datatable);
       
       }catch(Exception e){
          e.printStackTrace();
       }   
   }

//   ----------------------------------------------------------------------------------------     
   private void ispisi_ukupno_investicija(double i_iznos, double i_osnov, double i_porez, int old_part, String[] args) 
    {
       // Investment subtotal in normal weight; old_part is the code of the investment that just
       // ended and is printed after the label.
       try {      
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
           BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
           Font     cour10    = new Font(wtimes, 8,  Font.NORMAL);
           Font     cour12    = new Font(wtimes, 9,  Font.NORMAL);
         
           Table   datatable  = getTable();
           datatable.setOffset(-1);
           Cell cell = null;
          
           cell             = new Cell(new Phrase("Ukupno za investiciju : "+old_part, cour12));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(4);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           
           cell             = new Cell(new Phrase(fiznos.format(i_iznos), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(fiznos.format(i_osnov),cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
           cell             = new Cell(new Phrase(fiznos.format(i_porez), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Cell.TOP);
           datatable.addCell(cell);
          
           // ----------------
           cell             = new Cell(new Phrase("", cour10));   
           // This blank full-width row has no border and only adds space after the subtotal.
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(7);
           datatable.addCell(cell);
           
           // ------------------------------------------------
           // -- Checking new page
           // ------------------------------------------------
           if (!writer.fitsPage(datatable,15))
           {  
                // Same 15-point fit check as for detail rows; the title and column header are
                // repeated before the subtotal on the new page.
                document.newPage();   
                PageHead(args);
           }    
           // ------------------------------------------------
                       
           document.add(datatable);
       
       }catch(Exception e){
          e.printStackTrace();
       }   
   }
   
}// kraj klase

/*
 * Builds a landscape A4 PDF journal of invoices, grouped by goods type, from a database query, and
 * prints a subtotal row per type and a grand total at the end. main loads settings through IniXml,
 * creates a uniquely named temp PDF, opens the static document with a footer page event, and then
 * calls Report0. Report0 connects, queries and writes every row, using PageHead and PageHead1 to
 * repeat the headers on each new page. When b_bez_por_po_st is set, each invoice's base and tax
 * figures are rebuilt per rate from Vp03p01v21_21batch. After the document closes, main closes the
 * connection and hands the PDF path to Fun.run.
 */
package hr.obradex.mpvp.vp01p04;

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

import hr.obradex.mpvp.vp03p01v21batch.Vp03p01v21_21batch;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One instance covers one report run: main fills the settings and filter fields, and Report0,
 * PageHead and PageHead1 then read them together with the shared document, writer and connection.
 */
public class Vp01p04_19 {
  /**
   * Static, so PageHead and PageHead1 write into the same document that main opens and closes;
   * writer is used in Report0 for the fitsPage checks.
   */
  static Document document = null;
  static PdfWriter writer;
  /**
   * The fields from here to potpisfontpath are set in main from IniXml.opcije, and each falls back
   * to the text "N/A" when its key is absent.
   */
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
  public String logoposXr = "";
  public String logoposYr = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  public float F_logoOfset = 0.0f;
  public Connection con;
  /**
   * Used as the prefix for the temp file name and for the fallback PDF path.
   */
  public String naziv_liste = "Dnevnik_faktura_vr_";
  /**
   * The filter strings w_poduzece to w_operater come from args[0] to args[6]; main and Report0
   * both assign them.
   */
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="0";
  public int w_artod=0;
  public int w_artdo=0;
  public int w_porezod=0;
  public int w_porezdo=0;
  public int w_rogrod=0;
  public int w_rogrdo=0;
  public String w_orderby="";
  public int w_sifart=0;
  public String w_nazart="";
  public String w_jmjere="";
  public int w_sifrogr=0;
  public String w_ambalaza="";
  public int w_sifpor=0;
  public String w_nazskla = "";
  public String w_naztrg = "";
  public String w_nazprom="";
  public int wbrojac=0;
  public int ppppp=0;
  public int i = 0;
  public double pom_calc = 0d;
  
  /**
   * An instance method, not the JVM entry point. args must hold at least 18 entries, because
   * Report0 and PageHead read indices up to 17. Indices 0 to 6 are read here, outside any try, so
   * a shorter array throws before anything is written.
   */
  public void main(String[] args) {
	  w_poduzece           = args[0]  ;    
	  w_nivo               = args[1]  ;        
	  w_skladiste          = args[2]  ;       
	  w_trgovina           = args[3]  ;       
	  w_godina             = args[4]  ;     
	  w_status             = args[5]  ;     
	  w_operater           = args[6]  ;      
      try {
		// If loading fails, the trace is printed and execution goes on, so every later lookup
		// returns its "N/A" default.
		IniXml.IniXml();
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	dbUser            = IniXml.opcije.get("dbUser","N/A");
	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	
	// Fallback path, kept only when createTempFile below throws.
	sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try{
        // createTempFile creates a new empty file named prefix plus random digits plus ".pdf"
        // inside pdfDirectory, so repeated runs never overwrite an earlier report. The
        // FileOutputStream later writes over that empty file.
        pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
      }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
	logoFile          = IniXml.opcije.get("logoFile","N/A");
	logoX             = IniXml.opcije.get("logoX","N/A");
	logoY             = IniXml.opcije.get("logoY","N/A");
	logoposX          = IniXml.opcije.get("logoposX","N/A");
	logoposY          = IniXml.opcije.get("logoposY","N/A");
	logoposXr         = IniXml.opcije.get("logoposXr","N/A");
	logoposYr         = IniXml.opcije.get("logoposYr","N/A");
	logoOfset         = IniXml.opcije.get("logoOfset","N/A");
	// Sits outside any try, so a missing or non-numeric logoOfset throws NumberFormatException and
	// main ends before the PDF is created.
	F_logoOfset       = Float.parseFloat(logoOfset);
    try {
        // A rotated A4 page is 842 by 595 points in landscape, with 26-point side margins and
        // 25-point top and bottom margins. The footer's x of 794 in MyPageEvents relies on this
        // width.
        document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
        // step 2:
        // we create a writer that listens to the document
        // and directs a PDF-stream to a file
        
        writer =
          PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The event must be registered before document.open, because onOpenDocument creates the
          // font and template that onEndPage and onCloseDocument use.
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);
          
        // step 3: we open the document
        document.addAuthor("Sample Software");
	    document.addCreator("Vp01p04_19");
        document.addSubject("Dnevnik faktura po vrsti robe");
        document.open();
        // Report0 writes all the content. Closing the document afterwards fires onCloseDocument,
        // which fills in the total page count.
        Report0(args);
        // step 5: we close the document
        document.close();
     	   try{
    		    con.close();
    		  }catch (Exception sqle) {
    		    sqle.printStackTrace();
    		    System.out.println(sqle.getMessage());
    		  }
    		  String[] ppp=new String[1];
    		  ppp[0]=sNameOfPdf;
    		 // Fun.run receives a one-element array that holds only the PDF's canonical path.
    		 Fun.run(ppp);
     }catch(Exception e) {
      e.printStackTrace();
      // Failures in document setup or Report0 end up here. The connection is closed when one
      // exists, and Fun.run is skipped.
      try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
    }
  }

  /**
   * Reads the rest of args by position. Indices 7 and 8 are the date range as dd.MM.yyyy, 9 and 10
   * the warehouse range, 12 a partner code, 13 and 14 the traffic-type range, and 16 and 17 the
   * invoice-number range.
   */
  private void Report0(String[] args) {
    try {
      w_poduzece           = args[0]  ;    
      w_nivo               = args[1]  ;        
      w_skladiste          = args[2]  ;       
      w_trgovina           = args[3]  ;       
      w_godina             = args[4]  ;     
      w_status             = args[5]  ;     
      w_operater           = args[6]  ;        
      String wdatumod = args[7];
      String wdatumdo = args[8];
      String wsifsklaod = args[9];
      String wsifsklado = args[10];
      String wsifpromod = args[13];
      String wsifpromdo = args[14];
      String w_where = "";
      // args[12] must parse as an int. Any value above zero limits the query to that one partner,
      // and zero or less leaves partners unfiltered.
      boolean b_sifpart = Integer.parseInt(args[12].toString())>0;
      if(b_sifpart){
          w_where = " and t2.sifpart = ? ";
      } 
      // The partner condition is appended before the invoice-number range, and the bind order at
      // 264 to 268 depends on this.
      w_where += " and t2.brojfak between  ? and ? ";
	    String ddd =  wdatumod ;
		// Positional parsing assumes dd.MM.yyyy: characters 0-1 are the day, 3-4 the month and 6
		// onward the year. The month is reduced by 1 because GregorianCalendar months start at 0,
		// so a month of 12 becomes 11.
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		Date w_datumod = new Date();
		// The Date holds local midnight of the parsed day, and setDate at 259 passes it on as a
		// date-only value.
		w_datumod.setTime(gc.getTimeInMillis());
	    ddd =  wdatumdo ;
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		Date w_datumdo = new Date();
		w_datumdo.setTime(gc.getTimeInMillis());
	    try{
	        String databaseDriverName = dbDriver;
	        // If the driver or the connection fails, the error is only printed and con stays null,
	        // so prepareStatement at 254 throws and the outer catch handles it.
	        Class.forName(databaseDriverName).newInstance();
	        con =
	          DriverManager.getConnection(
	            dbUrl,
	            dbUser,
	            dbPassword);
	      }catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	    // Cp1250 encoding with the embed flag set to true. This font is used for every table cell
	    // in the body.
	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		// Sums invoice lines per goods type, invoice date, rokdvo, invoice number and partner.
		// vrijednost is the sum of each line's quantity times price, rounded to 2 decimals.
		// osnovica0 takes value minus rabat for lines whose stopapos is 0, osnovica22 takes the
		// same for all other lines, and vpet is pet times quantity. The order by ambalaza is
		// required, because the loop below detects a group change by comparing each row with the
		// previous one.
		String strsql =
	          "select t4.ambalaza,"+
	          "        t2.datfak as datizl,"+
	          "        t2.rokdvo   ,"+
	          "        t2.brojfak as brojizd  ,"+
	          "        t1.sifpart  ,"+
	          "        t3.nazpart1 ,"+
	          "        sum(t1.vrabat) as vrabat ,"+
	          "        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"+
	          "        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat "+
	          "               else 0 end) as osnovica0  ,"+
	          "        sum(case t1.stopapos when 0 then 0 "+
	          "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"+
	          "        sum(t1.vporez1) as porez ,"+
	          "        sum(round( t1.pet * t1.kolizl,2) )  as vpet   "+
	          "from tizdsta_vp t1 left join tizdgla_vp t2 on "+
	          "            t2.poduzece  = t1.poduzece and "+
	          "            t2.sifskla   = t1.sifskla  and "+
	          "            t2.godizd    = t1.godizd   and "+
	          "            t2.brojizd   = t1.brojizd "+
	          "            left join tpartner t3 on "+
	          "            t3.poduzece  = t1.poduzece and "+
	          "            t3.sifpart   = t1.sifpart "+
	          "            left join tartikli t4 on "+
	          "            t4.poduzece  = t1.poduzece and "+
	          "            t4.sifart    = t1.sifart"+
	          "       where t1.poduzece  = ? and " +
	          "       t1.sifskla   between ? and ? and " +
	          "       t2.datfak    between ? and ?  and " +
	          "       t1.godizd    = ?   and " +
	          "       t2.sifprom   between ? and ? and " +
              "       t2.brojfak > 0       "+ w_where +
              " group by t4.ambalaza , "+
              "          datfak      , "+
              "          t2.rokdvo   , "+
              "          brojfak     , "+
              "          t1.sifpart  , "+
              "          t3.nazpart1   "+
              " order by  t4.ambalaza, brojfak"
              ;

	    PreparedStatement stmt = con.prepareStatement(strsql);
	    // p advances once per placeholder. The binding order must follow the SQL exactly: company,
	    // warehouse from and to, date from and to, year, traffic from and to, the optional
	    // partner, then invoice number from and to.
	    int p = 1;
	    stmt.setString(p++, w_poduzece);
	    stmt.setString(p++, wsifsklaod);
	    stmt.setString(p++, wsifsklado);
	    stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
	    stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
	    stmt.setString(p++, w_godina);
	    stmt.setString(p++, wsifpromod);
	    stmt.setString(p++, wsifpromdo);
	    if(b_sifpart){
	        stmt.setString(p++, args[12].toString());
	    }
	    stmt.setString(p++, args[16]);
	    stmt.setString(p++, args[17]);
	    Fun.MyDebug(stmt.toString());
	    ResultSet rs = stmt.executeQuery();
	    // The w_ variables hold the current row, t_ the running subtotal of the current goods
	    // type, and s_ the grand total across all types.
	    String  w_ambalaza            = "";
        String  w_ambalaza_old        = "";
		String  w_datizl         = "";
		int     w_brojizd        = 0;
		int     w_datdvo          = 0;
		int     w_sifpart        = 0;
		double  w_vrijednost             = 0.00;
		double  w_rabat                  = 0.00;
		double  w_osnovica0  = 0.00;
		double  w_osnovica22 = 0.00;
		double  w_porez                  = 0.00;
		double  w_zanaplatu              = 0.00;
		double  t_vrijednost             = 0.00;
		double  t_rabat                  = 0.00;
		double  t_osnovica0  = 0.00;
		double  t_osnovica22 = 0.00;
		double  t_porez                  = 0.00;
		double  t_zanaplatu              = 0.00;
		double  s_vrijednost             = 0.00;
		double  s_rabat                  = 0.00;
		double  s_osnovica0  = 0.00;
		double  s_osnovica22 = 0.00;
		double  s_porez                  = 0.00;
		double  s_zanaplatu              = 0.00;
		double  w_vpet                  = 0.00;
		double  t_vpet                  = 0.00;
		double  s_vpet                  = 0.00;
	    // Prints amounts with thousands grouping and exactly two decimals, so 1234567.5 becomes
	    // 1,234,567.50. The actual separator symbols come from the default locale.
	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	    // The report title goes out once here. The type header waits for the first row, because
	    // the type is not known until then.
	    PageHead(args);
	    Cell cell = null;
	    Table datatable = null;
	    // Stays true until the first row arrives, so no subtotal is printed for a group that does
	    // not exist yet.
	    boolean prvi_prolaz = true;
	    // The per-rate recomputation is enabled only when the stored check value for this company
	    // trims and parses to 1. A single batch instance is then reused for every row.
	    boolean b_bez_por_po_st = 1 == Fun.Str2Int(Fun.GetCheck(con,""+w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());
	    Vp03p01v21_21batch ppp_batch = null;
	    if(b_bez_por_po_st)ppp_batch = new Vp03p01v21_21batch();
	    
	    while(rs.next()){
        w_ambalaza = Fun.myGetString(rs,"ambalaza");
        // a new goods type closes the previous group's totals and starts a new page
        if(w_ambalaza.compareTo(w_ambalaza_old) != 0){
           // w_ambalaza_old starts empty, so the first row comes into this branch unless its own
           // type is empty as well.
           if(prvi_prolaz){
        	   prvi_prolaz = false;
        	   PageHead1(w_ambalaza);
           }else{
               // The subtotal label spans the four descriptive columns, and the six amounts fill
               // the rest of the ten-column layout.
               datatable = getTable();
               datatable.setOffset(0);
               cell = new Cell(
                       new Phrase(
                         "Ukupno tip " + w_ambalaza_old, cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.setColspan(4);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_vrijednost), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_rabat), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_osnovica0), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_osnovica22), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_porez), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(
                       new Phrase(
                         fiznos.format(t_zanaplatu), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               // The finished type's subtotals are added to the grand totals and then reset.
               // t_vpet is carried along the same way even though no row prints it.
               s_rabat                  = s_rabat + t_rabat;
               s_vrijednost             = s_vrijednost + t_vrijednost ;
               s_osnovica0  = s_osnovica0  + t_osnovica0  ;
               s_osnovica22 = s_osnovica22 + t_osnovica22 ;
               s_porez                  = s_porez + t_porez  ;
               s_zanaplatu              = s_zanaplatu + t_zanaplatu ;
               s_vpet                   = s_vpet + t_vpet ;
               t_rabat                  = 0;
               t_vrijednost             = 0;
               t_osnovica0  = 0;
               t_osnovica22 = 0;
               t_porez                  = 0;
               t_zanaplatu              = 0;
               t_vpet                   = 0;
               // When the subtotal does not fit, it moves to a fresh page headed with the old
               // type, so the totals stay under their own type's title.
               if(!writer.fitsPage(datatable)){
                 document.newPage();
  	             PageHead(args);
 	             PageHead1(w_ambalaza_old);
               }
               document.add(datatable);
         	   // Every new goods type starts on its own page, with both headers repeated.
         	   document.newPage();
  	           PageHead(args);
  	           PageHead1(w_ambalaza);
           }
           w_ambalaza_old = w_ambalaza;
        }
        // FormatDate's output is parsed again at 463 and assumed to be dd.MM.yyyy.
        w_datizl         = Fun.FormatDate(Fun.myGetDate(rs,"datizl"));
		w_brojizd        = rs.getInt("brojizd");
		w_sifpart        = rs.getInt("sifpart");
		w_rabat                  = rs.getDouble("vrabat");
		w_datdvo         = rs.getInt("rokdvo");
		w_vrijednost             = rs.getDouble("vrijednost");
		w_osnovica0  = rs.getDouble("osnovica0");
		w_osnovica22 = rs.getDouble("osnovica22");
		w_porez                  = rs.getDouble("porez");
		w_vpet                   = rs.getDouble("vpet");
		// The amount due is value + tax − rabat + vpet, rounded first to 3 and then to 2 decimals.
		// For example, 100 + 25 − 10 + 0.5 gives 115.50.
		double ppp = Fun.round(w_vrijednost + w_porez - w_rabat + w_vpet,3);
		w_zanaplatu              = Fun.round(ppp , 2);
	    if(b_bez_por_po_st){
	    	//Sada je potrebno ispoštovati postotak POREZA
		    String [] par = new String[16];
		    for(int i=0;i<15;i++)par[i]="";
		    par[0]=w_poduzece;
		    par[1]=w_nivo;
		    par[2]=w_skladiste;
		    par[3]=w_trgovina;
		    par[4]=w_godina;
		    par[5]=w_status;
		    par[6]="Vp03p01_3";
		    // The invoice number goes into both par[8] and par[10], so the batch handles just this
		    // one invoice.
		    par[7]=w_skladiste;
		    par[8]=w_brojizd+"";
		    par[9]="5";
		    par[10]=w_brojizd+"";
		    par[11]="";
		    par[15]= w_ambalaza_old;

		    // ppp_batch.main fills porezi. Column 2 of each row is read below as a Double base
		    // amount.
		    ppp_batch.main(par,con);
	    	// Rates 0, 5, 10 and 13 are handled one by one here. The loop below picks up every
	    	// other rate below 30.
	    	double p_nulaosn = Fun.round((Double)ppp_batch.porezi[0][2],2);
	    	double p_iznos5 = Fun.round((Double)ppp_batch.porezi[5][2],2);
	    	// For a 5% base of 200, the tax is 10.00 and p_iznos5 becomes 210. The expression
	    	// p_iznos5 − p_vporez5 at 435 gives back the base of 200.
	    	double p_vporez5  = Fun.round(p_iznos5*5d/100d,2);
	    	p_iznos5 += p_vporez5;
	    	double p_10 =  Fun.round((Double)ppp_batch.porezi[10][2],2);
			double p_v10 = Fun.round(p_10*10.00/100.00,2);
			double p_13 =  Fun.round((Double)ppp_batch.porezi[13][2],2);
			double p_v13 = Fun.round(p_13*13.00/100.00,2);
			// The 10% and 13% bands are combined. Bases of 100 at 10% and 50 at 13% give taxes of
			// 10 and 6.5, a p_iznos10 of 166.5 and a p_vporez10 of 16.5, so the net contribution
			// at 435 is 150.
			double p_iznos10 = p_10 + p_13 + p_v10 + p_v13;
			double p_vporez10 = p_v10 + p_v13;
			double s_osnovica = 0d;
			double s1_porez = 0d;
			// the row index is the tax rate in percent
			for (int i = 0; i < 30; i++){
				// Each remaining rate i is taxed as its base times i/100, rounded to 2 decimals,
				// so a base of 80 at 25% gives 20.00. Rows at 30 and above are never read.
				if(!(i == 0 || i == 5 || i == 10 || i == 13)  ){
					double por_osn  = Fun.round((Double)ppp_batch.porezi[i][2],2);
					double por_izn  = Fun.round(por_osn * i/100d,2);
					if(!(por_osn == 0d && por_izn == 0d)){
						s_osnovica += por_osn;
						s1_porez += por_izn;
					}
				}
			}

			w_osnovica0 = p_nulaosn;
			// All taxable bases are summed. With 80 at 25%, 200 at 5%, 100 at 10% and 50 at 13%,
			// the base is 430 and w_porez is 20 + 10 + 16.5 = 46.5.
			w_osnovica22 = s_osnovica + (p_iznos5-p_vporez5) +(p_iznos10 - p_vporez10);
			w_porez = Fun.round(s1_porez + p_vporez5 + p_vporez10,2);
			w_vpet = rs.getDouble("vpet");
			// In this branch the amount due is the recomputed bases plus tax plus vpet. w_rabat
			// and w_vrijednost keep their query values and play no part in it.
			ppp = Fun.round(w_osnovica0 + w_osnovica22 + w_porez + w_vpet,3);
			w_zanaplatu              = Fun.round(ppp , 2);
	    }

		// Rows are accumulated after any recomputation, so each subtotal equals the sum of the
		// printed rows.
		t_rabat                  = t_rabat + w_rabat;
		t_vrijednost             = t_vrijednost + w_vrijednost;
		t_osnovica0  = t_osnovica0  + w_osnovica0 ;
		t_osnovica22 = t_osnovica22 + w_osnovica22;
		t_porez                  = t_porez + w_porez ;
		t_zanaplatu              = t_zanaplatu + w_zanaplatu;
        t_vpet                   = t_vpet + w_vpet;
		// Each invoice is written as its own one-row table, so fitsPage can decide the page break
		// row by row.
		datatable = getTable();
		datatable.setOffset(0);
		cell =
		          new Cell(
		            new Phrase(
		              w_brojizd + "", cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(cell);
		cell =
		          new Cell(
		            new Phrase(
		               w_datizl, cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(cell);
	    // The due date (DVO) is the invoice date plus rokdvo days. Calendar.add carries over month
	    // ends, so day 28 of a 30-day month plus 5 days gives day 3 of the next month.
	    int dd = Integer.parseInt(w_datizl.substring(0,2));
	    int mm = Integer.parseInt(w_datizl.substring(3,5));
	    int gg = Integer.parseInt(w_datizl.substring(6));
	    Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
	    dvo.add(Calendar.DATE, w_datdvo);
	    String wdvo = Fun.FormatDate(dvo.getTime(),"dd.MM.yyyy");
		cell =
		          new Cell(
		            new Phrase(
		               wdvo, cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(cell);
		String w_nazpart1 ="";
	    w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
		cell =
		          new Cell(
		            new Phrase(
		               w_sifpart + "-" + w_nazpart1, cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_vrijednost), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_rabat), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_osnovica0), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_osnovica22), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_porez), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell =
		          new Cell(
		            new Phrase(
		               fiznos.format(w_zanaplatu), cour10));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
        // A 4-point margin is added to the fit check. On overflow, a new page gets the title and
        // the current type's header before the row is added.
        if(!writer.fitsPage(datatable,4f)){
          document.newPage();
          PageHead(args);
          PageHead1(w_ambalaza);
        }
        document.add(datatable);
    }
    // The last type's subtotal and the grand total share one table, so they always stay together
    // on a page. With no rows at all, both show zeros, the label has an empty type, and no column
    // header is printed.
    datatable = getTable();
    datatable.setOffset(0);
    cell = new Cell(
            new Phrase(
              "Ukupno tip " + w_ambalaza_old, cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setColspan(4);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_vrijednost), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_rabat), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_osnovica0), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_osnovica22), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_porez), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(t_zanaplatu), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    s_rabat                  = s_rabat + t_rabat;
    s_vrijednost             = s_vrijednost + t_vrijednost ;
    s_osnovica0  = s_osnovica0  + t_osnovica0  ;
    s_osnovica22 = s_osnovica22 + t_osnovica22 ;
    s_porez                  = s_porez + t_porez  ;
    s_zanaplatu              = s_zanaplatu + t_zanaplatu ;
    s_vpet                   = s_vpet + t_vpet ;
    
    cell = new Cell(
            new Phrase(
              "Sveukupno", cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setColspan(4);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_vrijednost), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_rabat), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_osnovica0), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_osnovica22), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_porez), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    cell = new Cell(
            new Phrase(
              fiznos.format(s_zanaplatu), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    if(!writer.fitsPage(datatable,4f)){
      document.newPage();
      PageHead(args);
      // After the loop, w_ambalaza equals w_ambalaza_old, so any overflow page is headed with the
      // last type.
      PageHead1(w_ambalaza);
    }
    document.add(datatable);
    // The result set and statement are closed only on this success path. The connection is closed
    // in main.
    rs.close();
	stmt.close();

	      
	    }catch (Exception e) {
	      e.printStackTrace();
	      // The exception is rethrown so that main's catch closes the connection and skips
	      // Fun.run.
	      throw new RuntimeException(e);
	    }
  }

  /**
   * Every body table uses this ten-column layout, so header, data and total rows line up. The
   * relative widths add up to 96 and the table spans 100% of the usable width, so the partner
   * column gets 20/96, about 21%. Auto-fill pads a short row with empty cells.
   */
  private Table getTable() throws BadElementException, DocumentException{
    Table datatable = new Table(10);
    datatable.setPadding(0);
    datatable.setSpacing(6);

    float[] headerwidths = { 6, 8, 8, 20, 9, 9, 9, 9, 9, 9};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * A single full-width column with no borders, used for the title and filter lines and for the
   * goods-type line.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = { 100 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


  /**
   * Writes a page footer reading "Strana N / total". The total cannot be known until the document
   * closes, so it goes through a template that is drawn on every page and filled in once at close.
   */
  private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            // Helvetica with WinAnsi encoding and no embedding, used only for the footer. The
	            // cb and template set here are shared by the two methods below.
	            bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }

	    public void onEndPage(PdfWriter writer, Document document) {
	    	cb.beginText();
	    	String potpis = "Sample Software";
	        cb.setFontAndSize(bf, 4);
	    	// A 4-point credit line, centred near the bottom-left corner.
	    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
            // The text is right-aligned to x 794. The template is placed at that same point, so
            // the total appears right after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
	        cb.endText();
	        // total page count is filled into this template when the document closes
	        cb.addTemplate(template, 794, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer already reports one page past the last, so the value is reduced
	        // by 1. A three-page report reports 4 here and prints 3.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}  

  /**
   * Writes the report title and one line for each filter range, taken from args 7 to 14. The
   * negative offsets pull each line up toward the one above. Exceptions are only printed, so a
   * failed header does not stop the report.
   */
  private void PageHead(String[] args) {
	    try {
	    	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    	  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	    	  Table tablenaslov = getTableNaslov();
	    	  Cell cellnaslov = new Cell(new Phrase("Dnevnik faktura po vrsti robe", cour_naslov_b));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  tablenaslov.addCell(cellnaslov);
	    	  document.add(tablenaslov);
	    	  tablenaslov = getTableNaslov();
	    	  // The dates are printed as given in args, not as parsed in Report0.
	    	  cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] , cour10));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset(-8f);
	    	  document.add(tablenaslov);
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov = new Cell(new Phrase("Od skladišta " + args[9] + " do skladišta " + args[10], cour10));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset(-10f);
	    	  document.add(tablenaslov);
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12], cour10));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset(-10f);
	    	  document.add(tablenaslov);
	    	  tablenaslov = getTableNaslov();
	    	  cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13] + " do " + args[14], cour10));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  tablenaslov.addCell(cellnaslov);
	    	  tablenaslov.setOffset(-10f);
	    	  document.add(tablenaslov);
	    	}catch (Exception e) {
	    	      e.printStackTrace();
	    	    }
	    }
  
  /**
   * Writes the goods-type line and the ten column captions. They use getTable's widths, so each
   * caption sits above its data column.
   */
  private void PageHead1(String wambalaza) {
	    try {
	    	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	          Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	          Font cour10b = new Font(wtimes, 10, Font.BOLD);
	      	  Table tablenaslov = getTableNaslov();
	      	  Cell cellnaslov = null;
	          // The type code and its resolved name are shown together, such as a code followed by
	          // " - " and the name.
	          String wnaztip = citaj_tip(wambalaza);
	      	  cellnaslov = new Cell(new Phrase("Vrsta robe: " + wambalaza + " - " + wnaztip, cour10));
	      	  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	      	  tablenaslov.addCell(cellnaslov);
	      	  tablenaslov.setOffset(-10f);
	      	  document.add(tablenaslov);
	          Table zagtable1 = getTable();
	      	  zagtable1.setOffset(-5f);
	          Cell cellz = null;
	          cellz = new Cell(new Phrase("Br. rač.",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Datum",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("DVO",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Partner",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Vrijednost",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Rabat",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Osnovica 0%",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Osnovica PDV",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Porez",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          cellz = new Cell(new Phrase("Za naplatu",cour10b));
	          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          zagtable1.addCell(cellz);
	          document.add(zagtable1);
	         }catch (Exception e) {
	           e.printStackTrace();
	         }
  }

  /**
   * Returns the name for the codes R, A, U and N, and "Nepoznat" for any other code, including an
   * empty one. A null code throws inside the try, so the method returns an empty string.
   */
  private String citaj_tip(String wamb){
	  String wnaztip = ""; 
	  try{
		  if(wamb.compareTo("R")==0)wnaztip = "Roba";
		  if(wamb.compareTo("A")==0)wnaztip = "Ambalaža";
		  if(wamb.compareTo("U")==0)wnaztip = "Usluga";
		  if(wamb.compareTo("N")==0)wnaztip = "Naknada";
		  if(wnaztip.compareTo("")==0){
			  wnaztip = "Nepoznat";
		  }		  
	  }catch (Exception sqle) {
	      sqle.printStackTrace();	      
	      System.out.println(sqle.getMessage());
	    }
	  return wnaztip;
  }

  
}
